/*
 * An activity that only hosts one fragment in its frame layout. Its listener and logic hooks are
 * empty.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import com.galdeza.aegis.R
import com.galdeza.aegis.ui.fragment.NewCenterFragment
import com.galdeza.module.common.ui.activity.MyBaseActivity

/**
 * The quick-apply channels of merchant onboarding: hosts NewCenterFragment, which shows the
 * channel list (FastEnterFragment) for the current user.
 */
class FastEnterActivity : MyBaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_fast_enter)
    }

    override fun initView() {
        // After recreation the fragment manager has already restored the fragment, so adding only
        // when the frame is empty avoids a second copy. commitAllowingStateLoss does not throw if
        // state has already been saved.
        if (supportFragmentManager.findFragmentById(R.id.mFastEnterFrameLayout) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mFastEnterFrameLayout, NewCenterFragment.newInstance())
                .commitAllowingStateLoss()
        }
    }

    override fun initListener() {
    }

    override fun processingLogic() {
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, FastEnterActivity::class.java)
    }
}
