/*
 * Binds each top-level comment row: avatar, name, author badge, like count with a checked or
 * normal icon, text and post time, plus a nested reply list. Each bind builds its own child
 * adapter and fills it from the bean's comment_list. Tapping the "view replies" link sets
 * isShowProgressBar on the bean and rebinds, so the spinner shows. It then calls loadMoreData,
 * which fetches the next page using the last loaded reply's id as a cursor. That call appends the
 * replies, stores the new count, clears the flag and rebinds everything again.
 * setOnCommentClickListener must be called before any reply button is tapped, since the click
 * handler dereferences the listener with !!.
 */
package com.galdeza.client.shop.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.model.CommentDataBean
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.strike.happychina.ui.adapter.DarenDynamicDesCommentItemAdapter
import com.makeramen.roundedimageview.RoundedImageView

import mehdi.sakout.fancybuttons.FancyButton

class DarenDynamicDesCommentAdapter(
    layoutResId: Int,
    data: MutableList<CommentDataBean>?
) :
    BaseAdapter<CommentDataBean>(layoutResId, data) {

    /**
     * Receives the outer row's position together with the reply that was long-pressed in that
     * row's nested list.
     */
    private var mOnItemItemLongClickListener: OnItemItemLongClickListener? = null

    /**
     * Invoked with the row position when the reply button is tapped; convert forces it non-null at
     * that moment.
     */
    private var listener: OnCommentClickListener? = null

    override fun convert(holder: BaseViewHolder, position: Int, item: CommentDataBean) {
        val userImageView = holder.getView<RoundedImageView>(R.id.mCommentUserImageView)
        val userNameTextView = holder.getView<TextView>(R.id.mCommentUserNameTextView)
        val authorButton = holder.getView<FancyButton>(R.id.mCommentAuthorFancyButton)
        val likeNumTextView = holder.getView<TextView>(R.id.mCommentLikeNumTextView)
        val contentTextView = holder.getView<TextView>(R.id.mCommentContentTextView)
        val timeTextView = holder.getView<TextView>(R.id.mCommentTimeTextView)

        val childListLayout = holder.getView<LinearLayout>(R.id.mChildListLayout)
        val childRecyclerView = holder.getView<RecyclerView>(R.id.mCommentChildRecyclerView)
        childRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // A fresh child adapter is created on every bind, so the long-click lambda below captures
        // this row's position and this row's replies.
        val mDynamicDesCommentItemAdapter = DarenDynamicDesCommentItemAdapter(
            R.layout.happy_china_item_item_dynamic_comment_list,
            null
        )
        childRecyclerView.isNestedScrollingEnabled = false
        childRecyclerView.adapter = mDynamicDesCommentItemAdapter
        val childCommentBottomLayout =
            holder.getView<RelativeLayout>(R.id.mChildCommentBottomLayout)
        val checkAllCommentTextView = holder.getView<TextView>(R.id.mCheckAllCommentTextView)
        val progressBar = holder.getView<ProgressBar>(R.id.mProgressBar)

        // 设置用户头像
        ImageLeader.setImageSmall(item.user_img, userImageView)

        userNameTextView.text = item.user_name

        // The badge shows only when is_author is the exact string "1"; any other value, including
        // null, hides it.
        authorButton.visibility = if ("1" == item.is_author) View.VISIBLE else View.GONE

        likeNumTextView.text = item.upper
        if ("1" == item.is_upper) {
            TextViewUtils.setImageResources(
                mContext,
                R.mipmap.happy_china_ic_dynamic_like_checked,
                5,
                likeNumTextView
            )
        } else {
            TextViewUtils.setImageResources(
                mContext,
                R.mipmap.happy_china_ic_dynamic_like_normal,
                5,
                likeNumTextView
            )
        }

        contentTextView.text = item.content

        // addtime is treated as seconds and scaled to milliseconds, e.g. "1000" becomes 1000000 ms
        // before formatting as month-day hour:minute.
        timeTextView.text = DateUtils.getSimpleDateFormatFormat(
            NumberFormatUtils.toLong(item.addtime) * 1000,
            "MM-dd HH:mm"
        )

        // Falls back to an empty list when comment_list or its list is null, so the child adapter
        // is cleared instead of keeping stale replies.
        val mutableListOf = item.comment_list?.list ?: arrayListOf()
        mDynamicDesCommentItemAdapter.replaceData(mutableListOf)

        // count is parsed with 0 given as the default; it drives the bottom bar and the link text
        // independently of how many replies are loaded.
        val count = NumberFormatUtils.toInt(item.comment_list?.count, 0)

        val size = mDynamicDesCommentItemAdapter.data.size

        // The whole reply block is hidden only when no replies are loaded and the count is zero or
        // negative.
        childListLayout.visibility =
            if (mutableListOf.isEmpty() and (count <= 0)) View.GONE else View.VISIBLE
        childCommentBottomLayout.visibility = if (count > 0) View.VISIBLE else View.GONE

        // INVISIBLE rather than GONE keeps both views' space, so the link and the spinner swap
        // without shifting the layout.
        checkAllCommentTextView.visibility =
            if (item.isShowProgressBar || count <= 0) View.INVISIBLE else View.VISIBLE
        progressBar.visibility =
            if (item.isShowProgressBar) View.VISIBLE else View.INVISIBLE

        // Examples: count 0 with 3 loaded gives an empty string; count 5 with 2 loaded gives "查看 5
        // 回复"; count 5 with 3 loaded gives "查看更多回复".
        checkAllCommentTextView.text =
            when {
                count <= 0 && size > 0 -> ""
                count > 0 && size <= 2 -> "查看 $count 回复"
                else -> "查看更多回复"
            }

        holder.addOnClickListener(R.id.mCommentLikeNumTextView)

        holder.getView<FancyButton>(R.id.mCommentReplyFancyButton)
            .setOnClickListener {
                listener!!.onItemClick(position)
            }


        // position is the outer comment row and position1 is the index within this row's replies;
        // returning true consumes the long press.
        mDynamicDesCommentItemAdapter.setOnItemLongClickListener { _, _, position1 ->
            mOnItemItemLongClickListener?.apply {
                onLongClick(position, mDynamicDesCommentItemAdapter.data[position1])
            }
            true
        }

        childCommentBottomLayout?.apply {
            checkAllCommentTextView.setOnClickListener {
                // The flag lives on the bean, so the full rebind from notifyDataSetChanged shows
                // the spinner before the request starts.
                item.isShowProgressBar = true
                notifyDataSetChanged()
                loadMoreData(item)
            }
        }

        // Records the row view's current height on the bean; a view that has not been laid out yet
        // reports 0.
        item.height = holder.itemView.height
    }

    /**
     * Loads the next page of replies for one comment and returns at once, without a request, when
     * no merchant id is available.
     */
    private fun loadMoreData(item: CommentDataBean) {
        val merchantsId = UserUtils.getMerchantsId()
        if (merchantsId == null) return

        val mutableListOf = item.comment_list?.list ?: arrayListOf()
        // Uses the last loaded reply's id as the paging cursor, or "0" when nothing is loaded yet.
        val lastBean = if (mutableListOf.size > 0) mutableListOf[mutableListOf.size - 1] else null
        happyChinaApi.shopUserDynamicCommentChild(
            if (lastBean != null) lastBean.id else "0",
            item.id,
            merchantsId
        ).convertExecute(
            object :
                OnRequestListener<CommentDataBean.CommentListBean>(null) {
                override fun onSuccess(bean: CommentDataBean.CommentListBean) {
                    // Appends to the same list that was read above, then writes it back along with
                    // the server's count.
                    mutableListOf.addAll(bean.list ?: arrayListOf())
                    item.comment_list?.count = bean.count
                    item.comment_list?.list = mutableListOf
                    item.isShowProgressBar = false
                    notifyDataSetChanged()
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    super.onFailed(isResultError, status, message)
                    // On failure the loaded replies stay unchanged; only the spinner flag is
                    // cleared and the list is rebound.
                    item.isShowProgressBar = false
                    notifyDataSetChanged()
                }
            })

    }


    fun setOnItemItemLongClickListener(mOnItemItemLongClickListener: OnItemItemLongClickListener?) {
        this.mOnItemItemLongClickListener = mOnItemItemLongClickListener
    }

    fun setOnCommentClickListener(listener: OnCommentClickListener) {
        this.listener = listener
    }


    interface OnItemItemLongClickListener {
        fun onLongClick(position: Int, item: CommentDataBean)
    }

    interface OnCommentClickListener {
        fun onItemClick(position: Int)
    }
}
