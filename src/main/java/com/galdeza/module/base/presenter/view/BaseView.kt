/*
 * Contract a screen implements to show loading and report request errors.
 */
package com.galdeza.module.base.presenter.view

interface BaseView {
    fun showLoading()

    fun hideLoading()

    fun onError(status: Int, message: String)
}
