package com.galdeza.module.im

import android.widget.FrameLayout
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.im.ui.fragment.ConversationListFragment

/**
 * IM test screen (opened from the "mine" tab): the plain conversation list of module.im, whose
 * rows open ConversationActivity.
 */
class ImTestActivity : MyBaseActivity() {

    override fun loadViewLayout() {
        // The layout is a single FrameLayout with the id R.id.content, which holds the fragment.
        setContentView(FrameLayout(this).apply { id = R.id.content })
    }

    override fun initView() {
        // After a recreation the fragment manager restores the list by itself, so a second copy is
        // not added.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.content, ConversationListFragment()).commit()
        }
    }

    override fun initListener() {
    }

    override fun processingLogic() {
    }
}
