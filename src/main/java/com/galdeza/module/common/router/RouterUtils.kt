/*
 * Object whose initializer, run on first access, asks ARouter to inject route parameters into the
 * object itself.
 */
package com.galdeza.module.common.router

import com.alibaba.android.arouter.launcher.ARouter

object RouterUtils {

    init {
        /**
         * 注意该方法的调用位置
         * 将该方法的调用放在BaseActivity
         * 在有的界面, 其他类中实例化Activity时, 对应的Activity内初始化(赋值参数)顺序>父类BaseActivity的显式调用
         * 会得不到参数
         */
        ARouter.getInstance()
            .inject(this)
    }
}
