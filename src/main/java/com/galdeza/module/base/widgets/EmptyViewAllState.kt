package com.galdeza.module.base.widgets

/**
 * 全部状态 实现类需要实现的方法
 */
interface EmptyViewAllState:EmptyViewFailedState {

    /**
     * 请求成功，并且数据为空时（和当前布局有关系）
     */
    fun onSuccessNoData()
}
