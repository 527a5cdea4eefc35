/*
 * Builds and shows a bottom-anchored share sheet: a four-column grid of platform icons inside a
 * dialog configured through DialogBuilder. The icon list is built in a fixed order, with two
 * optional leading entries controlled by the boolean flags. Each entry's id string drives a
 * when-dispatch in the click listener. Platform ids pass the ShareBean to
 * PlatformShareManager.shareWebUrl, and the browser id fires a VIEW intent for shareBean.url. The
 * dialog is shown before it is returned, so callers get a dialog that is already visible.
 */
package com.galdeza.aegis.utils.share

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galdeza.aegis.R
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.model.ShareBean
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.galdeza.libs.base.util.ToastUtil

object ShareDialogUtils {

    /**
     * 显示底部分享框
     *
     * @param isShowWjjFriend       是否显示网家家好友
     * @param isShowWjjFriendCircle 是否显示网家家朋友圈
     */
    fun showBottomDialog(activity: Activity, isShowWjjFriend: Boolean, isShowWjjFriendCircle: Boolean, shareBean: ShareBean): Dialog {
        val contentView = View.inflate(activity, R.layout.layout_share_dialog, null) as ViewGroup
        val mPlatformIconRecyclerView = contentView.findViewById<RecyclerView>(R.id.mPlatformIconRecyclerView)
        // With both flags true there are seven icons, laid out as a row of 4 and a row of 3; with
        // both false, five icons give rows of 4 and 1.
        mPlatformIconRecyclerView.layoutManager = GridLayoutManager(activity, 4)

        val builder = DialogBuilder
                .create(activity)
                .setView(contentView)
        //设置位置和动画
        builder.setGravity(Gravity.BOTTOM)
        builder.setAnimations(R.style.bottomDialogAnimation)
        val dialog = builder.dialog
        //设置背景透明
        dialog.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Full width and content height, so the sheet spans the bottom edge instead of taking the
        // default dialog width.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Insertion order is grid order, and each id must match a string in the click dispatch
        // below; an unmatched id only dismisses the dialog.
        val mList = ArrayList<IconInfo>()
        //是否显示网家家好友
        if (isShowWjjFriend) {
            val mIconInfo = IconInfo("wjj_friend", "网家家好友", R.mipmap.ic_wjj_friend)
            mList.add(mIconInfo)
        }
        //是否显示网家家朋友圈
        if (isShowWjjFriendCircle) {
            val mIconInfo = IconInfo("wjj_friend_circle", "网家家朋友圈", R.mipmap.drd_weixin)
            mList.add(mIconInfo)
        }
        val mIconInfo1 = IconInfo("weChat_friend", "微信", R.mipmap.drd_weixin)
        mList.add(mIconInfo1)
        val mIconInfo2 = IconInfo("weChat_circle", "朋友圈", R.mipmap.drd_pengyouquan)
        mList.add(mIconInfo2)
        val mIconInfo3 = IconInfo("qq", "QQ", R.mipmap.drd_qq)
        mList.add(mIconInfo3)
        val mIconInfo4 = IconInfo("webo", "微博", R.mipmap.app_ic_login_weibo)
        mList.add(mIconInfo4)
        val mIconInfo5 = IconInfo("browser", "在浏览器打开", R.mipmap.browser)
        mList.add(mIconInfo5)

        val adapter = ShareDialogListAdapter(R.layout.share_dialog_item, mList)
        // The entry is looked up by position but matched by id, so the dispatch stays correct
        // whichever optional entries were added.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            when (adapter.data[position].id) {
                "wjj_friend" -> {
                }
                "weChat_friend" -> PlatformShareManager.shareWebUrl(activity, Wechat.NAME, shareBean)
                "weChat_circle" -> PlatformShareManager.shareWebUrl(activity, WechatMoments.NAME, shareBean)
                "qq" -> PlatformShareManager.shareWebUrl(activity, QQ.NAME, shareBean)
                "webo" -> PlatformShareManager.shareWebUrl(activity, SinaWeibo.NAME, shareBean)
                "browser" -> {
                    val link = shareBean.url
                    // A null url makes the browser entry do nothing except close the dialog.
                    if (link != null) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val url = Uri.parse(link)
                        intent.data = url
                        try {
                            // If no app can handle the VIEW intent, the ActivityNotFoundException
                            // is caught so the tap does not crash.
                            activity.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }
                "wjj_friend_circle" -> {
                    //网家家朋友圈
                    ToastUtil.newBuild().build(activity).showToast("网家家朋友圈")
                }
            }
            // This runs after every branch, including ids with an empty action, so any tap on an
            // icon closes the sheet.
            dialog.dismiss()
        }
        mPlatformIconRecyclerView.adapter = adapter

        // Both the cancel row and its text view dismiss the dialog, so a tap on either one closes
        // it.
        contentView.findViewById<LinearLayout>(R.id.mShareCancelLayout).setOnClickListener { dialog.dismiss() }
        contentView.findViewById<TextView>(R.id.mShareCancelTextView).setOnClickListener { dialog.dismiss() }
        dialog.show()
        return dialog

    }
}
