/*
 * Shows one user's profile and, when that user is a friend, lets the viewer edit the remark, open
 * a one-to-one chat or report the user. Each onResume starts two independent SDK requests, one for
 * the user's profile and one for the whole friend list. Both callbacks fill in the same
 * ContactItemBean and redraw through updateViews. The screen is therefore drawn once per reply,
 * with whatever fields are known by then. Fetching again on every resume makes a remark saved in
 * EditRemarkActivity appear on return.
 */
package com.galdeza.module.im.uikit

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.galdeza.libs.base.application.AppConfig
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.router.AppRouterUtils
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.im.R
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriend
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import kotlinx.android.synthetic.main.uikit_activity_contact_friend_profile.*

class FriendProfileActivity : MyBaseActivity() {

    companion object {
        fun newIntent(context: Context, id: String): Intent {
            val intent = Intent(context, FriendProfileActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("id", id)
            return intent
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.uikit_activity_contact_friend_profile)
    }

    private val mId: String by lazy { intent.getStringExtra("id") ?: "" }
    // Rebuilt on every updateViews call and read only when the complaints view is clicked.
    private var reportUrl: String = ""

    override fun onResume() {
        super.onResume()
        getUsersProfile()
    }

    private fun getUsersProfile() {
        val users = ArrayList<String>()
        users.add(mId)
        val bean = ContactItemBean()
        // Starts as not-friend, and only the friend-list callback can set it to true, so a failed
        // friend-list request leaves the edit button hidden.
        bean.isFriend = false
        TIMFriendshipManager.getInstance().getUsersProfile(users, false, object : TIMValueCallBack<List<TIMUserProfile>> {
            override fun onError(code: Int, desc: String) {
                LogUtil.e("loadUserProfile err code = $code, desc = $desc")
                ToastManager.showErrorToast("Error code = $code, desc = $desc")
            }

            override fun onSuccess(timUserProfiles: List<TIMUserProfile>?) {
                // A reply with anything other than exactly one profile for the single requested id
                // is ignored, leaving the bean untouched.
                if (timUserProfiles == null || timUserProfiles.size != 1) {
                    return
                }
                val profile = timUserProfiles[0]
                bean.nickname = profile.nickName
                bean.id = profile.identifier
                bean.avatarurl = profile.faceUrl
                updateViews(bean)
            }
        })
        TIMFriendshipManager.getInstance().getFriendList(object : TIMValueCallBack<List<TIMFriend>> {
            override fun onError(code: Int, desc: String) {
                LogUtil.e("getFriendList err code = $code, desc = $desc")
                ToastManager.showErrorToast("Error code = $code, desc = $desc")
            }

            override fun onSuccess(timFriends: List<TIMFriend>?) {
                // Scans the full friend list for mId, and the first match ends the loop. If this
                // reply comes after the profile reply, its avatar replaces the profile one.
                if (timFriends != null && timFriends.isNotEmpty()) {
                    for (friend in timFriends) {
                        if (TextUtils.equals(friend.identifier, mId)) {// 如果在好友列表中，那么更新bean里对应的资料
                            bean.isFriend = true
                            bean.remark = friend.remark
                            bean.avatarurl = friend.timUserProfile.faceUrl
                            break
                        }
                    }
                }
                // Redraws even when no match was found, so the non-friend state is shown.
                updateViews(bean)
            }
        })
    }

    private fun updateViews(bean: ContactItemBean) {
        ImageLeader.setImageSmall(bean.avatarurl, mProfileIconIv)
        // Example: an empty remark with nickname "abc" shows "abc"; a remark of "xyz" shows "xyz"
        // whatever the nickname is.
        mRemarkTv.text = if (!TextUtils.isEmpty(bean.remark)) bean.remark else bean.nickname // 有备注名显示备注名，没有显示昵称
        mNicknameTv.text = "昵称：${bean.nickname ?: ""}"
        mEditRemarkButtonTv.visibility = if (bean.isFriend) View.VISIBLE else View.GONE

        // Listeners are reassigned on each redraw, replacing earlier ones, so every click uses the
        // latest bean.
        mEditRemarkButtonTv.setOnClickListener {
            // Passes the currently known remark, which EditRemarkActivity prefills into its field.
            startActivity(EditRemarkActivity.newIntent(applicationContext, mId, bean.remark))
        }

        mSendMessageButtonBtn.setOnClickListener {
            startChatActivity(bean)
        }

        reportUrl = if (AppConfig.isDebug()) {
            "http://report-test.example/report.html"
        } else {
            "http://report.example/report.html"
        }
        // The query uses whatever id the bean holds at this redraw as the reported user.
        reportUrl += "?toSid=" + bean.id + "&rtSource=101"
        val uid = UserUtils.getUid(this) ?: ""
        // Hides the report entry when the viewed profile is the signed-in user's own; a null uid
        // falls back to an empty string.
        complaints.visibility = if (bean.id == uid) View.GONE else View.VISIBLE
        complaints.setOnClickListener {
            AppRouterUtils.jumpToLinkWebViewActivity("complaints", reportUrl)
        }
    }

    private fun startChatActivity(info: ContactItemBean) {
        val conversationId = info.id
        val chatInfo = ChatInfo()
        chatInfo.type = TIMConversationType.C2C
        chatInfo.id = conversationId
        // The chat title falls back from remark to nickname to raw id. For example, no remark and
        // nickname "abc" gives "abc", and with neither set the id is used.
        var chatName = info.id
        if (!TextUtils.isEmpty(info.remark)) {
            chatName = info.remark
        } else if (!TextUtils.isEmpty(info.nickname)) {
            chatName = info.nickname
        }
        chatInfo.chatName = chatName
        startActivity(ChatActivity.newIntent(applicationContext, chatInfo, "", false))
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun processingLogic() {

    }
}
