package com.galdeza.module.base.widgets

/**
 * 加载数据失败所需实现类的方法
 */
interface EmptyViewFailedState {
    /**
     * 请求失败 没网的情况
     */
    fun onFailedNoNet()

    /**
     * 请求失败 有网的情况
     */
    fun onFailedOther()
}
