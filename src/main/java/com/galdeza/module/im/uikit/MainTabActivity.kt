/*
 * Hosts a three-page pager of conversations, contacts and a blank page, with tab titles matched to
 * fragments by list index.
 */
package com.galdeza.module.im.uikit

import androidx.fragment.app.Fragment
import com.galdeza.module.base.ui.adapter.BaseFragmentStatePagerAdapter
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.im.R
import kotlinx.android.synthetic.main.uikit_activity_main_tab.*

class MainTabActivity : MyBaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.uikit_activity_main_tab)
    }

    override fun initView() {
        val fragmentList = arrayListOf<Fragment>()
        fragmentList.add(ConversationLayoutFragment())
        fragmentList.add(ContactLayoutFragment())
        // A plain empty Fragment fills the third slot so that its title has a page.
        fragmentList.add(Fragment())

        val titleList: ArrayList<String> = ArrayList()
        titleList.add("消息")
        titleList.add("通讯录")
        titleList.add("我的")
        val mViewPagerAdapter = BaseFragmentStatePagerAdapter(supportFragmentManager, fragmentList, titleList)
        // The limit equals the page count, so all three pages stay alive instead of being
        // recreated after being swiped away.
        pager.offscreenPageLimit = titleList.size
        pager.adapter = mViewPagerAdapter
    }

    override fun processingLogic() {

    }

    override fun initListener() {

    }
}
