/*
 * Shows one user post (a "dynamic") with its media banner, the author, a linked goods card, its
 * time, the public/hidden state and a paged comment list, and lets the user comment, reply, copy,
 * delete and toggle visibility. processingLogic reads both intent ids and calls getNetData, which
 * fetches the detail; setData then renders the header and also requests the comment list. Comment,
 * reply and delete responses patch the adapter's data in place and adjust
 * mDynamicDesDataBean.comment, and then setComment redraws the counters. mCommentId and
 * mReplyPosition are set when an input is opened and read later in addComment, so a reply depends
 * on the list not changing while the request is in flight.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.DarenDynamicBeanEvent
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.CommentDataBean
import com.galdeza.client.shop.model.DynamicCommentListDataBean
import com.galdeza.client.shop.model.DynamicDesDataBean
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity
import com.galdeza.client.shop.ui.adapter.DarenDynamicDesCommentAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.client.shop.utils.DarenDynamicUtils
import com.galdeza.client.shop.utils.DynamicDesBannerImageLoader
import com.galdeza.client.shop.utils.HappyChinaDialogUtils
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.InputMethodUtils
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.ImageViewPageActivity
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.ui.activity.VideoPlayerActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.CommonShareUtils
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.youth.banner.Banner

import kotlinx.android.synthetic.main.happy_china_activity_dynamic_des.*

import org.greenrobot.eventbus.EventBus

class DynamicDesActivity : MyBaseActivity() {

    private lateinit var mView: View
    private lateinit var smoothScroller: RecyclerView.SmoothScroller
    private lateinit var mClipboardManager: ClipboardManager
    private lateinit var mTopBanner: Banner
    private lateinit var mIndicatorLayout: LinearLayout
    private lateinit var mTitleTextView: TextView
    private lateinit var mLocationAddressTextView: TextView
    private lateinit var mTimeTextView: TextView
    private lateinit var mCommentNumTextView: TextView
    private lateinit var mLikeNumTextView: TextView
    private lateinit var mDarenDynamicDesCommentAdapter: DarenDynamicDesCommentAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    //指示器
    private val mIndicatorImages = ArrayList<ImageView>()
    /**
     * Last page index passed to onPageSelected; it is reset to 0 whenever the indicator dots are
     * rebuilt.
     */
    private var mLastPosition = 0
    private var mDynamicId = ""
    /**
     * Second id from the intent. It is sent with the comment add and delete calls, while
     * mDynamicId selects the post.
     */
    private var mId = ""
    /**
     * Parent comment id for the next addComment call. An empty value means a top-level comment on
     * the post.
     */
    private var mCommentId = ""
    /**
     * Adapter data index of the comment being replied to. It stays -1 until a comment row is
     * tapped.
     */
    private var mReplyPosition = -1
    /**
     * Comment page to request next. It starts at 1 and only grows on load-more.
     */
    var mPage = 1
    /**
     * Draft text saved when the keyboard closes. It is restored by the bottom comment button and
     * cleared by setComment.
     */
    var editTextContent = ""
    private var mDynamicDesDataBean:DynamicDesDataBean? = null
    override fun loadViewLayout() {
        setContentView(R.layout.happy_china_activity_dynamic_des)
    }

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"))
    }

    /**
     * Setup order matters: the adapter and its header view must exist before initListener attaches
     * banner and adapter listeners, and the header's views are found on the inflated mView and not
     * on the activity layout.
     */
    override fun initView() {
        linearLayoutManager = LinearLayoutManager(applicationContext)
        mCommentRecyclerView.layoutManager = linearLayoutManager
        mCommentRecyclerView.setPullRefreshAndLoadingMoreEnabled(false, true)
        // Zero animation durations make addData, removeItem and notifyDataSetChanged redraw rows
        // at once, with no move or fade animations.
        val itemAnimator = mCommentRecyclerView.recyclerView.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.moveDuration = 0
            itemAnimator.addDuration = 0
            itemAnimator.changeDuration = 0
        }
        mDarenDynamicDesCommentAdapter = DarenDynamicDesCommentAdapter(R.layout.happy_china_item_dynamic_comment_list, null)
        mCommentRecyclerView.adapter = mDarenDynamicDesCommentAdapter
        // The header is inflated with no parent and is added to the adapter below, so it scrolls
        // together with the comments.
        mView = LayoutInflater.from(mContext).inflate(R.layout.happy_china_layout_dynamic_des_header, null)
        mTopBanner = mView.findViewById(R.id.mTopBanner)
        mIndicatorLayout = mView.findViewById(R.id.mIndicatorLayout)
        mTitleTextView = mView.findViewById(R.id.mTitleTextView)
        mLocationAddressTextView = mView.findViewById(R.id.mLocationAddressTextView)
        mTimeTextView = mView.findViewById(R.id.mTimeTextView)
        mCommentNumTextView = mView.findViewById(R.id.mCommentNumTextView)
        mLikeNumTextView = mView.findViewById(R.id.mLikeNumTextView)
        mDarenDynamicDesCommentAdapter.addHeaderView(mView)
        mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // SNAP_TO_START scrolls the target row to the top edge of the list, not just into view;
        // addComment uses it after inserting a new comment.
        smoothScroller = object : LinearSmoothScroller(this@DynamicDesActivity) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

    }

    override fun initListener() {
        mDarenHomeTitleAttentionLayout.setOnClickListener {
            // checkData gates every action that needs the loaded post, so taps made before the
            // detail request succeeds do nothing.
            if(CheckUtils.checkData(mDynamicDesDataBean)){
                attention()
            }
        }
        mDynamicDesShareImageView.setOnClickListener {
            if(CheckUtils.checkData(mDynamicDesDataBean)){
                CommonShareUtils.getShareData(this,"6",if(mDynamicDesDataBean?.id == null) "" else mDynamicDesDataBean?.id!!)
            }

        }
        mNestedScrollView.setOnClickListener {
            InputMethodUtils.hideInputMethod(this@DynamicDesActivity)
        }
        // A height change larger than a third of the screen is taken as the soft keyboard opening
        // or closing.
        val keyHeight = PixelUtil.getScreenHeight(applicationContext) / 3
        // The listener only uses bottom and oldBottom, the root layout's bottom edge after and
        // before the change.
        mRootLayout.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->

            //软件盘关闭时
            if ((oldBottom == 0 || bottom == 0 || oldBottom - bottom <= keyHeight) && oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
                mBottomCommentLayout.visibility = View.GONE
                if (mInputCommentEditText.text != null) {
                    editTextContent = mInputCommentEditText.text.toString()
                }
            }
        }
        mTopBanner.setOnBannerListener {
            if(CheckUtils.checkData(mDynamicDesDataBean)){
                // When the post has a video, banner slot 0 is its cover image (see setData), so
                // tapping slot 0 opens the player.
                if(it == 0 && !TextUtils.isEmpty(mDynamicDesDataBean?.video))
                    startActivity(VideoPlayerActivity.newIntent(applicationContext, if(mDynamicDesDataBean!!.video == null) "" else mDynamicDesDataBean?.video!!))
                else{
                    // This maps the banner slot to an index in img. With a video, slot 2 opens
                    // image 1, because slot 0 is taken by the cover; without a video, the slot and
                    // the index are the same.
                    val index = if (TextUtils.isEmpty(mDynamicDesDataBean?.video)) it else it - 1
                    startActivity(ImageViewPageActivity.newIntent(mContext, if(mDynamicDesDataBean?.img == null) arrayListOf() else mDynamicDesDataBean?.img!!, index))
                }
            }
        }
        mDarenDynamicDesCommentAdapter.setOnCommentClickListener(object : DarenDynamicDesCommentAdapter.OnCommentClickListener {
            override fun onItemClick(position: Int) {
                val data = mDarenDynamicDesCommentAdapter.data[position]
                // Remembers which comment the next addComment replies to, together with its row
                // index, which addComment uses to attach the reply.
                mCommentId = data.id ?: ""
                mReplyPosition = position
                showCommentEdit("回复 ${data.user_name}")
            }
        })
        mDarenDynamicDesCommentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = mDarenDynamicDesCommentAdapter.data[position]
            when (view.id) {
                R.id.mCommentLikeNumTextView -> upper(data.id ?: "", "2",position)
            }
        }
        mDarenDynamicDesCommentAdapter.setOnItemLongClickListener { adapter, view, position ->
            val data = mDarenDynamicDesCommentAdapter.data[position]
            // Level 1 marks a top-level comment; the reply long-press below passes level 2 along
            // with the index of the parent row.
            showDealCommentDialog(1,position,data)
            true
        }
        mDarenDynamicDesCommentAdapter.setOnItemItemLongClickListener(object : DarenDynamicDesCommentAdapter.OnItemItemLongClickListener {
            override fun onLongClick(position: Int, item: CommentDataBean) {
                showDealCommentDialog(2,position,item)
            }
        })
        mCommentRecyclerView.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {}
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Each load-more requests the page after the last one requested.
                mPage += 1
                shopUserDynamicCommentList()
            }
        })

        // A retry after a network failure re-requests the current mPage without changing it.
        mCommentRecyclerView.setOnNoNetViewClickListener(View.OnClickListener {
            shopUserDynamicCommentList()
        })
        mBottomBackImageView.setOnClickListener { finish() }
        mBottomCommentTextView.setOnClickListener {
            // A saved draft is put back into the field as text; otherwise the placeholder is used
            // as the hint.
            if(!TextUtils.isEmpty(editTextContent)){
                showPLCommentEdit(editTextContent)
            }else{
                showPLCommentEdit("说点什么...")
            }
        }
        mBottomLikeImageView.setOnClickListener {
            if(CheckUtils.checkData(mDynamicDesDataBean)) {
                upper(mDynamicId, "1",0)
            }
        }
        // The placeholder hint makes showCommentEdit clear mCommentId, so this always starts a
        // top-level comment, not a reply.
        mBottomCommentImageView.setOnClickListener { showCommentEdit("说点什么...") }
        // Turning off horizontal scrolling and removing the line limit lets the comment field wrap
        // onto as many lines as it needs.
        mInputCommentEditText.setHorizontallyScrolling(false)
        mInputCommentEditText.maxLines = Integer.MAX_VALUE
        mInputCommentEditText.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEND == actionId) {
                addComment()
            }
            // Returns true for every editor action, so the IME never gets its default handling;
            // only SEND posts the comment.
            true
        }
    }

    override fun processingLogic() {
        // Both extras are required: a missing one makes !! throw. newIntent always puts both.
        mDynamicId = intent.getStringExtra(PARAM_DYNAMIC_ID)!!
        mId = intent.getStringExtra(PARAM_ID)!!
        getNetData()
    }

    override fun onStart() {
        super.onStart()
        // Auto-play is kept off; start() only (re)displays the banner, and onStop stops any
        // playback.
        mTopBanner.isAutoPlay(false)
        mTopBanner.start()
    }

    override fun onStop() {
        super.onStop()
        mTopBanner.stopAutoPlay()
    }

    private fun getNetData() {
        //动态详情
        CheckMerchantsIdUtils.checkMerchantsId(this){
            // The value supplied by checkMerchantsId is passed as the second request argument; the
            // request is only sent from inside that callback.
            happyChinaApi.shopUserDynamicInfo(mDynamicId,it).convertExecute(object :OnRequestListener<DynamicDesDataBean>(){
                override fun onSuccess(result: DynamicDesDataBean) {
                    setData(result)
                }
            },this)
        }
    }

    fun setData(data: DynamicDesDataBean) {
        // The comment list is requested again every time setData runs, including after setState
        // re-renders, always for the current mPage.
        shopUserDynamicCommentList()
        mDynamicDesDataBean = data
        if (TextUtils.isEmpty(data.user_img)) {
            mDarenHomeTitleUserIconIv.setImageResource(R.mipmap.ic_default_user_icon)
        } else {
            ImageLeader.setImageSmall(data.user_img, mDarenHomeTitleUserIconIv)
        }

        mDarenHomeTitleUserNameTv.text = data.user_name
        setAttention()
        val bannerImages = ArrayList<String>()
        if (!TextUtils.isEmpty(data.video)) {
            // The video cover goes first so that banner slot indexes match the video/image mapping
            // in the banner listener; a null cover becomes an empty string.
            bannerImages.add(if(data.video_img == null)"" else data.video_img!!)
        }
        if (data.img != null) {
            bannerImages.addAll(data.img!!)
        }
        mTopBanner.visibility = if (bannerImages.size > 0) View.VISIBLE else View.GONE
        if (bannerImages.size > 0) {
            mTopBanner.setImages(bannerImages).setImageLoader(DynamicDesBannerImageLoader(data)).start()
            // The dots are rebuilt on every setData; with a single image, createIndicator clears
            // them and adds none.
            createIndicator(bannerImages.size)
        }
        mTitleTextView.visibility = if (TextUtils.isEmpty(data.title)) View.GONE else View.VISIBLE
        mTitleTextView.text = data.title
        val shopCardBean = data.goods
        // The goods card is shown only when goods exists and has a non-empty id; its other views
        // are filled in either way.
        mView.findViewById<ConstraintLayout>(R.id.mShopRecommendGoodsLayoutCl).visibility = if (shopCardBean == null || TextUtils.isEmpty(shopCardBean.id)) View.GONE else View.VISIBLE
        mView.findViewById<ConstraintLayout>(R.id.mShopRecommendGoodsLayoutCl).setOnClickListener {
            //商品推荐点击
            if (shopCardBean != null) startActivity(GoodsDetailActivity.newInstance(applicationContext, shopCardBean.id))
        }
        ImageLeader.setImageBig(if(shopCardBean?.simg == null) "" else shopCardBean.simg!!, mView.findViewById(R.id.mShopRecommendGoodsIv))
        mView.findViewById<TextView>(R.id.mShopRecommendGoodsTitleTv).text =if(shopCardBean?.title == null) "" else shopCardBean.title
        mView.findViewById<TextView>(R.id.mShopRecommendGoodPriceTv).text = "¥ ${StringUtil.saveTwoDecimal(shopCardBean?.price)}"
        mLocationAddressTextView.visibility = if(TextUtils.isEmpty(data.location)) View.GONE else View.VISIBLE
        mLocationAddressTextView.text = data.location
        // addtime is multiplied by 1000, so it is read as seconds; time is passed on as the post's
        // reference "now" for setTime.
        setTime(NumberFormatUtils.toLong(data.addtime) * 1000 , if(data.time == null) "" else data.time!!)

        //状态
        val hideTextView =  mView.findViewById<TextView>(R.id.mDynamicHideTv)
        val publicTextView =  mView.findViewById<TextView>(R.id.mDynamicPublicTv)
        // State "0" and any other value are the only two cases; the same check picks which of the
        // two buttons gets a click listener below.
        DarenDynamicUtils.setHidePublicByState(hideTextView,publicTextView,"0" == data.dynamic_state)
        if(data.dynamic_state == "0"){
            // Only the button for the state the post is not in is clickable, and both call
            // setState, which flips the state and re-renders. The other button's listener is
            // cleared so that a re-render does not leave stale handlers behind.
            mView.findViewById<TextView>(R.id.mDynamicPublicTv).setOnClickListener {
                setState(data)
            }
            mView.findViewById<TextView>(R.id.mDynamicHideTv).setOnClickListener(null)
        }else{
            mView.findViewById<TextView>(R.id.mDynamicPublicTv).setOnClickListener(null)
            mView.findViewById<TextView>(R.id.mDynamicHideTv).setOnClickListener {
                setState(data)
            }
        }

        setComment()
    }

    private fun shopUserDynamicCommentList() {
        CheckMerchantsIdUtils.checkMerchantsId(this){
            //动态评论列表
            happyChinaApi.shopUserDynamicCommentList(mDynamicId,"1",it,mPage.toString()).convertExecute(object :OnRequestListener<DynamicCommentListDataBean>(this){
                override fun onSuccess(result: DynamicCommentListDataBean) {
                    //全部评论列表
                    mCommentRecyclerView.handlerSuccess(mDarenDynamicDesCommentAdapter,result.list)
                }
            },this)
        }
    }

    private fun attention() {
    }

    private fun setAttention() {
        // Only an is_fans value of exactly "1" counts as following; a null bean or any other value
        // shows the follow icon.
        val isAttention = "1" == mDynamicDesDataBean?.is_fans
        mDarenHomeTitleAttentionImageView.visibility = if (isAttention) View.GONE else View.VISIBLE
        mDarenHomeTitleEditProfileTextView.text = if (isAttention) "已关注" else "关注"
    }

    private fun createIndicator(count: Int) {
        mIndicatorImages.clear()
        mIndicatorLayout.removeAllViews()
        mLastPosition = 0
        // The old page listener is detached before the dots are rebuilt, so it cannot index into
        // the cleared list.
        mTopBanner.setOnPageChangeListener(null)
        mIndicatorLayout.visibility = View.VISIBLE
        mIndicatorLayout.gravity = Gravity.END
        // With zero or one image the layout stays visible but empty, and no page listener is
        // attached.
        if (count <= 1) return
        for (i in 0 until count) {
            val images = ImageView(applicationContext)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.leftMargin = PixelUtil.dip2px(applicationContext, 4f)
            params.rightMargin = PixelUtil.dip2px(applicationContext, 4f)
            if (i == 0) {
                images.setImageResource(R.drawable.happy_china_dynamic_des_banner_indicator_selected)
            } else {
                images.setImageResource(R.drawable.happy_china_banner_indicator_normal)
            }
            mIndicatorImages.add(images)
            mIndicatorLayout.addView(images, params)
        }
        mTopBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                // The modulo keeps the index within the dot list even if the page index goes past
                // count; with count 3, page 4 selects dot 1.
                mIndicatorImages[mLastPosition % count].setImageResource(R.drawable.happy_china_banner_indicator_normal)
                mIndicatorImages[i % count].setImageResource(R.drawable.happy_china_dynamic_des_banner_indicator_selected)
                mLastPosition = i
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    private fun upper(id: String,type:String,position: Int) {
    }

    private fun setUpper() {
        mLikeNumTextView.text = "点赞：${mDynamicDesDataBean?.upper?:"0"}"
        mBottomLikeImageView.setImageResource(if ("1" == mDynamicDesDataBean?.is_upper) R.mipmap.happy_china_ic_dynamic_des_bottom_like_checked else R.mipmap.happy_china_ic_dynamic_des_bottom_like_normal)
    }

    fun setComment() {
        // A null count shows as "0", and the badge is hidden unless the value parses to a number
        // above 0.
        val commentNum = mDynamicDesDataBean?.comment ?: "0"
        mCommentNumTextView.text = "全部评论（$commentNum）"
        mCommentNumFancyButton.visibility = if (NumberFormatUtils.toInt(commentNum, 0) > 0) View.VISIBLE else View.GONE
        mCommentNumFancyButton.setText(commentNum)
        // Clearing the draft here means any saved input is dropped after every count refresh,
        // including after each add and delete.
        editTextContent = ""
    }

    /**
     * addTime is in milliseconds; currentTime is in seconds, or empty to fall back to the device
     * clock. The label depends on how far addTime lies before the end of "today".
     */
    private fun setTime(addTime:Long,currentTime:String){
        LogUtil.e("==================================${DateUtils.getYearMonthDayHourMinuteSeconds(addTime)}")
        // Formatting as yyyy-MM-dd and parsing it back trims the reference time down to the
        // midnight that starts its day.
        val todayMillis = DateUtils.getTimeInMillis(DateUtils.getSimpleDateFormatFormat(if(TextUtils.isEmpty(currentTime))System.currentTimeMillis() else NumberFormatUtils.toLong(currentTime) * 1000,"yyyy-MM-dd"),"yyyy-MM-dd")
        val todayEndMillis = todayMillis + 24 * 60 * 60 * 1000
        // startDC is the time in ms from addTime to the next midnight. Something posted at 09:30
        // today gives 14.5 h, which falls in the first window and shows "09:30"; a post from 20:00
        // yesterday gives 28 h, which falls in the second window.
        val startDC = todayEndMillis - addTime
        val todayYear = DateUtils.getSimpleDateFormatFormat(todayMillis,"yyyy")
        val addYear = DateUtils.getSimpleDateFormatFormat(addTime,"yyyy")
        val addTimeFormat = DateUtils.getSimpleDateFormatFormat(addTime,"HH:mm")
        LogUtil.e("=======================$startDC===${DateUtils.getYearMonthDayHourMinuteSeconds(todayEndMillis)}====$todayEndMillis====$addTime")
        // The day products are Int values (86,400,000 times 1, 2 and 3, all below Int.MAX_VALUE)
        // compared against a Long; each window is closed at its upper end and starts 1 ms after
        // the previous one.
        if ((0 + 1) <= startDC && (24 * 60 * 60 * 1000) >= startDC) {
            mTimeTextView.text = "${addTimeFormat}"
        } else if (24 * 60 * 60 * 1000 + 1 <= startDC && 2 * (24 * 60 * 60 * 1000) >= startDC) {
            mTimeTextView.text = "昨天 $addTimeFormat"
        } else if (2 * (24 * 60 * 60 * 1000) + 1 <= startDC && 3 * (24 * 60 * 60 * 1000) >= startDC) {
            mTimeTextView.text = "前天 $addTimeFormat"
        } else {
            // Anything three or more days back, or after the next midnight (startDC at or below
            // 0), shows a date; the year is included only when it differs from the reference day's
            // year.
            mTimeTextView.text = DateUtils.getSimpleDateFormatFormat(addTime,if(addYear != todayYear) "yyyy-MM-dd HH:mm" else "MM-dd")
        }
    }

    private fun showCommentEdit(hint: CharSequence) {
        // The placeholder hint means a new top-level comment, so the reply target is cleared; a
        // reply hint keeps the mCommentId set by the row tap.
        if ("说点什么..." == hint) mCommentId = ""
        if(CheckUtils.checkData(mDynamicDesDataBean)){
            mBottomCommentLayout.visibility = View.VISIBLE
            mInputCommentEditText.hint = hint
            mInputCommentEditText.setText("")
            InputMethodUtils.showInputMethod(applicationContext, mInputCommentEditText)
        }
    }

    /**
     * Always starts a top-level comment. A non-placeholder argument is taken as draft text, put
     * into the field and then cleared from editTextContent.
     */
    private fun showPLCommentEdit(hint: CharSequence?) {
        mCommentId = ""
        if(CheckUtils.checkData(mDynamicDesDataBean)){
            mBottomCommentLayout.visibility = View.VISIBLE
            if(!TextUtils.isEmpty(hint)){
                if("说点什么...".equals(hint)){
                    mInputCommentEditText.hint = hint
                    mInputCommentEditText.setText("")
                }else{
                    mInputCommentEditText.setText(hint)
                    // Puts the cursor after the restored draft so typing continues at its end.
                    mInputCommentEditText.setSelection(hint!!.length)
                    editTextContent = ""
                }
            }else{
                mInputCommentEditText.hint = "说点什么..."
                mInputCommentEditText.setText("")
            }
            InputMethodUtils.showInputMethod(applicationContext, mInputCommentEditText)
        }
    }

    private fun addComment() {
        // Text made only of whitespace is trimmed to empty and is rejected with a toast before any
        // request is sent.
        val content = mInputCommentEditText.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastManager.showShortToast("评论内容不能为空")
            return
        }
        happyChinaApi.addDynamicComment(mDynamicId,mId,content,mCommentId,"1").convertExecute(object :OnRequestListener<CommentDataBean>(this){
            override fun onSuccess(result: CommentDataBean) {
                // mCommentId is read when the response arrives, not when the request was sent, so
                // opening another input before then changes which branch runs.
                if (TextUtils.isEmpty(mCommentId)) {
                    //评论动态
                    mDarenDynamicDesCommentAdapter.addData(0, result)

                    // The new comment is at data index 0; position 1 in the list is the row right
                    // after the header view, which is scrolled to the top.
                    smoothScroller.targetPosition = 1
                    linearLayoutManager.startSmoothScroll(smoothScroller)
                } else {
                    //回复
                    val commentBean = (mDarenDynamicDesCommentAdapter.data[mReplyPosition])
                    val commentListBean = if (commentBean.comment_list != null) commentBean.comment_list else CommentDataBean.CommentListBean()
                    val list = if (commentListBean?.list != null) commentListBean.list!! else ArrayList()
                    list.add(0, result)
                    commentListBean?.list = list
                    commentBean.comment_list = commentListBean
                    mDarenDynamicDesCommentAdapter.notifyDataSetChanged()
                }
                // The count is parsed with a default of 0 and then incremented: "5" becomes "6",
                // and a non-numeric value becomes "1".
                if(mDynamicDesDataBean != null) mDynamicDesDataBean?.comment = ((NumberFormatUtils.toInt(mDynamicDesDataBean?.comment?:"",0)) + 1).toString()
                setComment()
            }
        },this)
    }

    private fun showDealCommentDialog(level: Int,position: Int,item: CommentDataBean) {
        //1:评论  2:回复
        HappyChinaDialogUtils.show(this, item.uid == (UserUtils.getUid(mContext) ?: ""),object : HappyChinaDialogUtils.OnViewClickListener{
            override fun onCopy() {
                val clip = ClipData.newPlainText("Label", item.content)
                // Copies the comment text to the system clipboard as plain text.
                mClipboardManager.primaryClip = clip
            }
            override fun onDelete() {
                deleteComment(level,position,item)
            }

        })
    }

    private fun deleteComment(level:Int,position: Int,item: CommentDataBean) {
        //删除图文动态评论
        happyChinaApi.delDynamicComment(item.id,mId).convertExecute(object :OnRequestListener<BaseResultDataBean>(this){
            override fun onSuccess(result: BaseResultDataBean) {
                //删除成功
                var commentNum = NumberFormatUtils.toInt(mDynamicDesDataBean?.comment ?: "", 0)
                if (1 == level) {
                    //评论
                    commentNum -= NumberFormatUtils.toInt(item.comment_list?.count ?: "0")
                    commentNum -= item.comment_list?.list?.size ?: 0
                    mDarenDynamicDesCommentAdapter.removeItem(item)
                } else if (2 == level) {
                    //回复-删除
                    var secondDynamicComment = mDarenDynamicDesCommentAdapter.data[position].comment_list?.list
                    if (secondDynamicComment != null) secondDynamicComment.remove(item)
                    item.comment_list?.list=secondDynamicComment
                    mDarenDynamicDesCommentAdapter.notifyDataSetChanged()
                }
                commentNum -= 1
                if(mDynamicDesDataBean != null) mDynamicDesDataBean?.comment = commentNum.toString()
                setComment()
            }
        },this)
    }

    private fun setState(item:DynamicDesDataBean?) {
        // The request asks for the opposite state: "0" is sent as "1", and any other value is sent
        // as "0".
        happyChinaApi.stateDynamic(item?.id?:"",UserUtils.getMerchantsId(),if("0" == item?.dynamic_state) "1" else "0").convertExecute(object :OnRequestListener<BaseResultDataBean>(){
            override fun onSuccess(result: BaseResultDataBean) {
                // The same flip is applied locally only after the server call succeeds, so a
                // failed call leaves the state and the buttons unchanged.
                if (item != null) item?.dynamic_state = if("0" == item?.dynamic_state) "1" else "0"
                //刷新UI
                if (item != null) setData(item)
                //更新列表
                EventBus.getDefault().postSticky(DarenDynamicBeanEvent(item?.id,item?.dynamic_state))
            }
        })
    }

    companion object {
        const val PARAM_DYNAMIC_ID = "dynamicId"
        private const val PARAM_ID = "Id"
        /**
         * Builds the only intent this screen reads: both ids are required by processingLogic.
         */
        fun newIntent(context: Context, dynamicId: String,id: String): Intent {
            val intent = Intent(context, DynamicDesActivity::class.java)
            intent.putExtra(PARAM_DYNAMIC_ID, dynamicId)
            intent.putExtra(PARAM_ID, id)
            return intent
        }
    }
}
