/*
 * Lets the user change one friend's remark name. The friend id and current remark arrive as intent
 * extras, and the old remark is prefilled into the text field. The header bar's right button sends
 * the trimmed new text to the IM SDK's friendship manager. On success it posts a sticky
 * EditRemarkSuccessEvent and closes; on failure it stays open and shows the SDK's error
 * description.
 */
package com.galdeza.module.im.uikit

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.im.R
import com.galdeza.module.im.event.EditRemarkSuccessEvent
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMFriendshipManager
import kotlinx.android.synthetic.main.uikit_activity_edit_remark.*
import org.greenrobot.eventbus.EventBus

class EditRemarkActivity : MyBaseActivity() {

    companion object {
        /**
         * NEW_TASK is added because callers such as FriendProfileActivity start this with the
         * application context, not an activity.
         */
        fun newIntent(context: Context, id: String, oldRemark: String): Intent {
            val intent = Intent(context, EditRemarkActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("id", id)
            intent.putExtra("oldRemark", oldRemark)
            return intent
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.uikit_activity_edit_remark)
    }

    /**
     * Read lazily from the launch intent, so a missing extra becomes an empty string rather than
     * null.
     */
    private val mId: String by lazy { intent.getStringExtra("id") ?: "" }
    private val mOldRemark: String by lazy { intent.getStringExtra("oldRemark") ?: "" }

    override fun initView() {

    }

    override fun initListener() {
        mEditRemarkHeaderBar.setRightListener(View.OnClickListener {
            // Whitespace-only input trims to empty and is rejected before any SDK call, so "  "
            // shows the toast instead of clearing the remark.
            val remark = mRemarkContentEt.text.trim().toString()
            if (TextUtils.isEmpty(remark)) {
                ToastManager.showShortToast("备注名不能为空")
                return@OnClickListener
            }
            modifyRemark(remark)
        })
    }

    override fun processingLogic() {
        mRemarkContentEt.setText(mOldRemark)
    }

    private fun modifyRemark(remark: String) {
        val param = HashMap<String, Any>()
        // This map has a single entry, so the remark is the only friend field this request
        // modifies.
        param["Tag_SNS_IM_Remark"] = remark
        TIMFriendshipManager.getInstance().modifyFriend(mId, param, object : TIMCallBack {
            override fun onError(code: Int, desc: String) {
                LogUtil.e("modifyRemark err code = $code, desc = $desc")
                ToastManager.showShortToast("修改失败：$desc")
            }

            override fun onSuccess() {
                LogUtil.e("modifyRemark success")
                ToastManager.showShortToast("修改成功")
                // Posted sticky so a subscriber that registers after this activity finishes still
                // receives the new remark.
                EventBus.getDefault().postSticky(EditRemarkSuccessEvent(remark, 1))
                finish()
            }
        })
    }
}
