/*
 * Hosts the UI kit's ContactLayout with its default setup and removes the entry at index 1 of the
 * contact group data. Tapping any row beyond the first two opens a friend profile.
 */
package com.galdeza.module.im.uikit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.im.R
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView

class ContactLayoutFragment :ReuseViewFragment(){

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.uikit_fragment_contact_layout, container, false)
    }

    /**
     * Removing index 1 of groupData shifts every later entry down by one, so the entry that was at
     * index 2 now sits at index 1.
     */
    override fun initView() {
        view!!.findViewById<ContactLayout>(R.id.contact_layout).initDefault()
        val contacts = view!!.findViewById<ContactLayout>(R.id.contact_layout)
        val contactList = contacts.contactListView

        //获取联系人列表的所有数据
        val data = contactList.groupData
        //移除联系人列表中的群聊项目以及它的分组
        data.removeAt(1)
    }

    override fun initListener() {
        val contacts = view!!.findViewById<ContactLayout>(R.id.contact_layout)
        contacts.contactListView.setOnItemClickListener(object : ContactListView.OnItemClickListener{
            // Positions 0 and 1 are ignored. Any other position opens FriendProfileActivity with
            // the contact's id, or with an empty string when the id is null.
            override fun onItemClick(position: Int, contact: ContactItemBean) {
                //前两项不处理
                if (position == 0) {
                } else if (position == 1) {
                } else {
                    //进入好友资料界面
                    startActivity(FriendProfileActivity.newIntent(context!!,contact.id?:""))
                }
            }
        })
    }

    override fun processingLogic() {
    }
}
