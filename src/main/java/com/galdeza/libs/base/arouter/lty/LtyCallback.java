/*
 * Callback that LtyUtil.checkLtyAuth runs only when the reported state is YES.
 */
package com.galdeza.libs.base.arouter.lty;

/**
 * @description: 领头雁鉴定完成后跳转操作
 */
public interface LtyCallback {

    void doNext();
}
