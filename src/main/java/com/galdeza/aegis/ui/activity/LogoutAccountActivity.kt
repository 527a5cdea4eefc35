/*
 * A thin activity over the MVP binding base. It supplies the layout id and forwards creation and
 * destruction to the view object that the base provides.
 */
package com.galdeza.aegis.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.galdeza.aegis.R
import com.galdeza.aegis.databinding.ActivityLogoutAccountBinding
import com.galdeza.aegis.ui.presenter.LogoutAccountPresenter
import com.galdeza.aegis.ui.view.LogoutAccountView
import com.galdeza.libs.base.frame.activity.MvpBindingActivity
import java.util.Objects

/**
 * 注销账号: the cancellation terms page, the consent box and the cancel button; LogoutAccountView
 * does the work.
 */
class LogoutAccountActivity : MvpBindingActivity<LogoutAccountView, LogoutAccountPresenter, Objects, ActivityLogoutAccountBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_logout_account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate, so initView runs after everything the base does in
        // onCreate.
        mvpView.initView()
    }

    override fun onDestroy() {
        // The view's cleanup runs before the base's onDestroy.
        mvpView.onDestroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun startLogoutAccount(activity: Activity) {
            activity.startActivity(Intent(activity, LogoutAccountActivity::class.java))
        }
    }
}
