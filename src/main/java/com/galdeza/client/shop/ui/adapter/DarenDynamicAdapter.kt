/*
 * Binds DarenDynamicBean entries into timeline rows. Each row gets a spacer on the first row only,
 * a year header, a relative time label, the title and location (both hidden when empty), images
 * through DynamicImageListView, comment and like counts, and a like icon chosen from is_upper.
 * setTime measures each timestamp against the day of the reference moment in time and, for the
 * year header, against the previous entry in data. Taps on the two counts go to the
 * OnLikeCommentClickListener if one is set. The private helpers inflate a fixed one-, two- or
 * three-slot image layout and fill each slot with a cover or image URL.
 */
package com.galdeza.client.shop.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.DarenDynamicBean as DynamicListBean
import com.galdeza.client.shop.ui.weight.DynamicImageListView
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils

class DarenDynamicAdapter(layoutResId: Int, data: List<DynamicListBean>?) : BaseAdapter<DynamicListBean>(layoutResId,
        data) {

    /**
     * Null until setOnLikeCommentClickListener is called; until then, count taps do nothing.
     */
    private var listener: OnLikeCommentClickListener? = null
    /**
     * Reference moment in seconds, held as text; when it is empty, setTime measures against the
     * current time instead.
     */
    var time: String = ""
    override fun convert(holder: BaseViewHolder, position: Int, item: DynamicListBean) {
        val topSpace = holder.itemView.findViewById<Space>(R.id.mTopSpace)
        val yearTextView = holder.itemView.findViewById<TextView>(R.id.mYearTextView)
        val timeTextView = holder.itemView.findViewById<TextView>(R.id.mTimeTextView)
        val imagesLayout = holder.itemView.findViewById<DynamicImageListView>(R.id.mImagesLayout)
        val contentTextView = holder.itemView.findViewById<TextView>(R.id.mContentTextView)
        val locationAddressTextView = holder.itemView.findViewById<TextView>(R.id.mLocationAddressTextView)
        val commentNumTextView = holder.itemView.findViewById<TextView>(R.id.mCommentNumTextView)
        val likeNumTextView = holder.itemView.findViewById<TextView>(R.id.mLikeNumTextView)

        topSpace.visibility = if (position == 0) View.VISIBLE else View.GONE
        // addtime is in seconds, so it is multiplied by 1000 to give milliseconds for the date
        // helpers.
        val addTime = NumberFormatUtils.toLong(item.addtime) * 1000

        setTime(position, timeTextView, yearTextView, addTime)

        contentTextView.visibility = if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
        contentTextView.text = item.title

        imagesLayout.setImageList(item.img, item.video, item.video_img)
        locationAddressTextView.visibility = if (TextUtils.isEmpty(item.location)) View.GONE else View.VISIBLE
        locationAddressTextView.text = item.location
        commentNumTextView.text = item.comment
        likeNumTextView.text = item.upper

        val isLike = item.is_upper
        // An is_upper of "1" picks the liked icon; any other value, null included, picks the
        // normal one.
        val tempResource = if ("1" == isLike) R.mipmap.happy_china_ic_dynamic_like_checked else R.mipmap.happy_china_ic_dynamic_like_normal
        TextViewUtils.setImageResources(mContext, tempResource, 3, likeNumTextView)

        // Both handlers pass the bound position along with the item.
        commentNumTextView.setOnClickListener {
            listener?.onCommentClick(position, item)
        }
        likeNumTextView.setOnClickListener {
            listener?.onLikeClick(position, item)
        }
    }


    /**
     * Puts the video cover first when a video URL exists, followed by every entry of img. A
     * combined count of 1 or 2 picks layout style 1 or 2, and anything larger picks style 3.
     * Example: a video plus three images gives four entries and style 3.
     */
    private fun initImagesView(imagesLayout: LinearLayout, item: DynamicListBean) {
        imagesLayout.removeAllViews()
        val imageList = ArrayList<String>()
        if (!TextUtils.isEmpty(item.video)) {
            imageList.add(item.video_img ?: "")
        }
        imageList.addAll(item.img ?: emptyList())

        if (imageList.size > 0) {
            imagesLayout.visibility = View.VISIBLE
            val tempView: View
            when (imageList.size) {
                1 -> tempView = getView(R.layout.happy_china_layout_dynamic_image_style_1).apply {
                    initView1(this, item)
                }
                2 -> tempView = getView(R.layout.happy_china_layout_dynamic_image_style_2).apply {
                    initView2(this, item)
                }
                else -> tempView = getView(R.layout.happy_china_layout_dynamic_image_style_3).apply {
                    initView3(this, item)
                }
            }
            imagesLayout.addView(tempView)
            // The width is set after addView because the view inflated with a null root gets
            // layout params only from its new parent.
            tempView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            imagesLayout.visibility = View.GONE
        }
    }

    private fun getView(layoutId: Int): View {
        val view = View.inflate(mContext, layoutId, null)
        return view
    }

    /**
     * The play marker shows only when the item has a video URL.
     */
    private fun initView1(view: View, item: DynamicListBean) {
        val videoUrl = item.video
        val imageView1 = view.findViewById<ImageView>(R.id.mImageView1)
        val videoPlayerImageView = view.findViewById<ImageView>(R.id.mVideoPlayerImageView)
        videoPlayerImageView.visibility = if (TextUtils.isEmpty(videoUrl)) View.GONE else View.VISIBLE
        setClickImageView(imageView1, 0, item)
    }

    private fun initView2(view: View, item: DynamicListBean) {
        initView1(view, item)
        val imageView2 = view.findViewById<ImageView>(R.id.mImageView2)
        setClickImageView(imageView2, 1, item)
    }

    /**
     * Each initViewN fills its own slot after calling the one before it, so style 3 fills slots 0,
     * 1 and 2 and its layout must contain all three image ids.
     */
    private fun initView3(view: View, item: DynamicListBean) {
        initView2(view, item)
        val imageView3 = view.findViewById<ImageView>(R.id.mImageView3)
        val imageNumTextView = view.findViewById<TextView>(R.id.mImageNumTextView)
        setClickImageView(imageView3, 2, item)
        // The count uses img alone, so a video cover is not included. Example: a video plus 4
        // images shows 共4张.
        val textHint = String.format("共%s张", "" + (item.img?.size ?: 0).toString())
        imageNumTextView.text = textHint
    }

    /**
     * Maps a layout slot to a URL. With a video, slot 0 shows video_img and later slots shift back
     * by one into img. Example: with a video and img [a, b], slot 0 shows the cover, slot 1 shows
     * a and slot 2 shows b; without the video, slot 1 would show b.
     */
    private fun setClickImageView(imageView: ImageView, position: Int, item: DynamicListBean) {
        val hasVideo = !TextUtils.isEmpty(item.video)
        val tempPosition = if (hasVideo) {
            position - 1
        } else {
            position
        }
        val tempUrl = if (hasVideo && position == 0) {
            item.video_img
        } else {
            item.img?.get(tempPosition)
        }
        ImageLeader.setImageBig(tempUrl, imageView)
    }


    private fun setTime(position: Int, timeTextView: TextView, yearTextView: TextView, addTime: Long) {
        LogUtil.e("==================================" + DateUtils.getYearMonthDayHourMinuteSeconds(addTime))
        // Formatting the reference moment as yyyy-MM-dd and parsing it back gives midnight at the
        // start of that day; endTime is the following midnight.
        val startTime = DateUtils.getTimeInMillis(DateUtils.getSimpleDateFormatFormat(if (TextUtils.isEmpty(time)) System.currentTimeMillis() else NumberFormatUtils.toLong(time) * 1000, "yyyy-MM-dd"), "yyyy-MM-dd")
        val endTime = startTime + 1000 * 60 * 60 * 24


        // The gap between the end of the reference day and the item's time, so it grows as the
        // item gets older.
        val duration = endTime - addTime
        val currentYear = DateUtils.getSimpleDateFormatFormat(startTime, "yyyy")

        val itemYear = DateUtils.getSimpleDateFormatFormat(addTime, "yyyy")

        // On the first row the year shows only when it differs from the reference year. On later
        // rows it also hides when the previous item has the same year, so a year appears once at
        // the start of each run of older items.
        if (position == 0) {
            yearTextView.visibility = if (currentYear == itemYear) View.GONE else View.VISIBLE
        } else {
            val beforeItemYear = DateUtils.getSimpleDateFormatFormat(1000 * NumberFormatUtils.toLong(data[position - 1].addtime), "yyyy")
            yearTextView.visibility = if (currentYear == itemYear || beforeItemYear == itemYear) View.GONE else View.VISIBLE
        }
        yearTextView.text = "$itemYear" + "年"

        val time = DateUtils.getSimpleDateFormatFormat(addTime, "HH:mm")
        LogUtil.e("=======================" + duration + "===" + DateUtils.getYearMonthDayHourMinuteSeconds(endTime) + "====" + endTime + "====" + addTime)
        // Buckets by whole days. A duration in (0, 24h] means the reference day and shows HH:mm,
        // the next 24h adds a yesterday prefix, and the 24h after that adds a day-before prefix.
        // Anything else, including items later than the reference day, shows MM-dd. Example: with
        // the reference day starting at 00:00, an item at 21:15 the day before gives 26h45m and
        // shows 昨天 above 21:15.
        when {
            1 <= duration && 1000 * 60 * 60 * 24 >= duration -> timeTextView.text = time
            1000 * 60 * 60 * 24 + 1 <= duration && 1000 * 60 * 60 * 24 * 2 >= duration -> timeTextView.text = "昨天\n" + time
            1000 * 60 * 60 * 24 * 2 + 1 <= duration && 1000 * 60 * 60 * 24 * 3 >= duration -> timeTextView.text = "前天\n" + time
            else -> timeTextView.text = DateUtils.getSimpleDateFormatFormat(addTime, "MM-dd")
        }
    }

    fun setOnLikeCommentClickListener(listener: OnLikeCommentClickListener) {
        this.listener = listener
    }

    interface OnLikeCommentClickListener {
        fun onCommentClick(position: Int, itemBean: DynamicListBean)
        fun onLikeClick(position: Int, itemBean: DynamicListBean)
    }
}
