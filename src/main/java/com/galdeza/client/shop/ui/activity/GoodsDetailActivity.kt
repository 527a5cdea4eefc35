/*
 * Shows one product's detail page, filled either from a GoodsDetail passed serialized in the
 * intent or from a goods API request made with the "id" extra. setDate builds the banner (an
 * optional video first, then images), the title, price and gift area, a key/value table, the
 * notice text and the detail image list. It also fills imageListBan and imageListCon, which the
 * click listeners later hand to ImageViewPageActivity. Scrolling fades the toolbar background and
 * cross-fades two stacked pairs of back and share icons. Tapping the table renders it to a bitmap,
 * saves it as a JPEG and opens that file in the image viewer.
 */
package com.galdeza.client.shop.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.model.GoodsDetail
import com.galdeza.client.shop.model.ImgBean
import com.galdeza.client.shop.ui.adapter.GoodsImageAdapter
import com.galdeza.client.shop.ui.weight.BannerImageAndVideoLoader
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.ImageViewPageActivity
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.ui.activity.VideoPlayerActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.CommonShareUtils
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.PixelUtil
import com.youth.banner.listener.OnBannerListener
import com.zrq.spanbuilder.Spans
import kotlinx.android.synthetic.main.activity_goods_detail.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable

class GoodsDetailActivity : MyBaseActivity() {

    /**
     * Read from the "id" extra in initView. It stays null when the screen is opened through the
     * GoodsDetail overload, so sharing then shows the preview toast and processingLogic does not
     * request data.
     */
    private var mId: String? = null
    /**
     * `as?` gives null when the "goodsDetail" extra is missing or is not a GoodsDetail, and
     * processingLogic then falls back to fetching by mId.
     */
    private val mGoodsDetail: GoodsDetail? by lazy {
        intent.getSerializableExtra("goodsDetail") as? GoodsDetail
    }
    private var mImageAdapter: GoodsImageAdapter? = null
    private var mBannerImageAndVideoLoader: BannerImageAndVideoLoader? = null
    /**
     * 25dp converted to pixels in loadViewLayout; initView reads it, so loadViewLayout has to run
     * first.
     */
    private var statusHeight : Int = 0
    /**
     * Holds the data last passed to setDate; the banner click reads it to decide whether banner
     * index 0 is the video.
     */
    private var allData: GoodsDetail? = null
    private var imageListCon:ArrayList<String>?=null//所有详情的图片
    private var imageListBan:ArrayList<String>?=null//所有banner图片
    private var imageListGener:ArrayList<String>?=null//生成的长图片

    override fun loadViewLayout() {
        setContentView(R.layout.activity_goods_detail)
        statusHeight = PixelUtil.dip2px(this,25f)
    }

    override fun initView() {
        if (intent?.extras != null) {
            mId = intent?.extras?.getString("id")
        }
        // The toolbar starts fully transparent over the banner; the scroll listener raises the
        // alpha.
        mToolbar.background.alpha = 0
        // Splits the 25dp evenly between top and bottom padding.
        mToolbar.setPadding(0, statusHeight / 2, 0, statusHeight / 2)
        mImagesList.layoutManager = LinearLayoutManager(this)
        mImagesList.isNestedScrollingEnabled=false
        id_gd_scroll.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                when {
                    scrollY <= 0 -> {   //设置标题的背景颜色
                        mToolbar.background.alpha = 0
                        leftBackImage.setImageResource(R.mipmap.ic_product_photo_back)
                        leftBackImages.setImageResource(R.mipmap.base_ic_back_arrow)
                        shareButton.setImageResource(R.mipmap.sharebutton)
                        shareButtons.setImageResource(R.mipmap.shares)
                        isAlphaShow=true
                        setTitleAlpha(1f)
                    }
                    // For example, with a toolbar 200px tall and scrollY 50, scale is 0.25 and
                    // alpha is (255*0.25).toInt() = 63. The icons get 0.75 when the top was
                    // reached last and 0.25 when the toolbar's height was last passed.
                    scrollY <= mToolbar.height -> {   //滑动距离小于标题栏高度时，背景透明度渐变
                        val scale= scrollY*1f/mToolbar.height
                        val alpha = (255 * scale).toInt()
                        mToolbar.background.alpha = alpha
                        setTitleAlpha(if(isAlphaShow)1- scale else scale)//按钮透明度渐变
                    }
                    else -> {
                        mToolbar.background.alpha = 255
                        leftBackImage.setImageResource(R.mipmap.base_ic_back_arrow)
                        leftBackImages.setImageResource(R.mipmap.ic_product_photo_back)
                        shareButton.setImageResource(R.mipmap.shares)
                        shareButtons.setImageResource(R.mipmap.sharebutton)
                        isAlphaShow=false
                        setTitleAlpha(1f)
                    }
                }
            }
        })
        // Created with no data; it is attached to mImagesList only at the end of setDate.
        mImageAdapter = GoodsImageAdapter(R.layout.adapter_goods_detail_image, null)
    }

    override fun initListener() {
        leftBackImage.setOnClickListener { finish() }
        shareButton.setOnClickListener {
            // mId is empty when the page was opened with a GoodsDetail object rather than an id.
            if (mId.isNullOrEmpty()) {
                ToastManager.showShortToast("当前为预览模式，不支持分享")
            } else {
                CommonShareUtils.getShareData(this, "2", mId ?: "")
            }
        }
        // position indexes imageListCon, which setDate fills in the same order as the detail_img
        // list given to this adapter, so a tapped image opens at the same place in the viewer.
        mImageAdapter?.setOnImageClickListener(object : GoodsImageAdapter.OnImageClickListener {
            override fun imageClick(position: Int) {
                startActivity(
                    ImageViewPageActivity.newIntent(
                        mContext,
                        imageListCon ?: arrayListOf(),
                        position
                    )
                )
            }
        })
        mBannder.setOnBannerListener(object :OnBannerListener{
            override fun OnBannerClick(index: Int) {
                if (CheckUtils.checkData(allData)){
                    //判断有视频
                    val realIndex=if (allData?.video?.video_url.isNullOrEmpty()){
                        index
                    }else{
                        if (index==0){
                            //播放视频
                            if (!allData?.video?.video_url.isNullOrEmpty()){
                                startActivity(VideoPlayerActivity.newIntent(applicationContext,allData?.video?.video_url?:""))
                                return
                            }
                        }
                        //去除视频的index值
                        index-1
                    }
                    startActivity(
                            ImageViewPageActivity.newIntent(
                                    mContext,
                                    imageListBan ?: arrayListOf(),
                                    realIndex
                            )
                    )
                }
            }
        })
       // saveImage sets imageListGener before the viewer starts, so the viewer receives a list
       // holding only the newly saved path.
       mTableLayout.setOnClickListener {
           //生成bitmap
           generateBit = chengeView(findViewById<LinearLayout>(R.id.mTableLayout))
           saveImage(generateBit!!)
           startActivity(
                   ImageViewPageActivity.newIntent(
                           mContext,
                           imageListGener ?: arrayListOf(),
                           0
                   )
           )
       }
    }

    /**
     * Replaced on each table tap by a fresh render of mTableLayout.
     */
    private var generateBit :Bitmap ?=null
    /**
     * 保存图片
     */
    private fun saveImage(bitmap: Bitmap) {
        // Re-encodes at quality 90, 80 and so on while the JPEG exceeds 500 KB, stopping at
        // quality 0. For example, an 800 KB first pass is redone at 90. Because the check uses
        // integer division, 500*1024 + 1023 bytes still counts as 500 and ends the loop.
        var baos: ByteArrayOutputStream = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos) //质量压缩方法
        while (baos.toByteArray().size/1024 > 500 && options > 0) { //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset() //重置baos即清空baos
            options -= 10 //每次减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos) //这里压缩options%，把压缩后的数据存放到baos中

        }
        var rootFile:String
        // From Android Q on, the app-specific external files directory is used; on older versions
        // the shared external storage root is used.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            rootFile = getExternalFilesDir("").toString()
        }else{
           rootFile = Environment.getExternalStorageDirectory().toString()
        }
        val file = File(rootFile + "/aegis/file/")
        if (!file.exists()) {
            file.mkdirs()
        }
        // The timestamp gives each tap its own file instead of overwriting the previous one.
        val paths = File(rootFile + "/aegis/file/", "aegins_generate${System.currentTimeMillis()}.jpg")
        //生成文件
        var fileOutputStream:FileOutputStream ?= null
        //开启流
        try {
            // A FileNotFoundException shows its message in a toast; an IOException during the
            // write is only printed.
            fileOutputStream = FileOutputStream(paths)
            try {
                fileOutputStream.write(baos.toByteArray())
                fileOutputStream.flush()
                fileOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastManager.showShortToast(e.message)
        }
        // Reset to hold just this one path, whether or not the write succeeded.
        imageListGener = arrayListOf()
        imageListGener?.add(paths.path)
    }

    override fun processingLogic() {
        // A serialized detail takes priority. Otherwise mId!! requires the "id" extra and throws
        // when neither extra was supplied.
        if (mGoodsDetail != null) {
            setDate(mGoodsDetail)
        } else {
            getGoodsDetail(mId!!)
        }
    }
    override fun onStart() {
        super.onStart()
        // Autoplay is turned off and the banner is restarted each time the screen becomes visible;
        // onStop stops it and tells the loader.
        mBannder.isAutoPlay(false)
        mBannder.start()
    }

    override fun onStop() {
        super.onStop()
        mBannder.stopAutoPlay()
        if (mBannerImageAndVideoLoader!=null){
            mBannerImageAndVideoLoader?.onStop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBannerImageAndVideoLoader?.onDestroy()
    }
    /**
     * True after the scroll last reached the top, false after it last passed the toolbar height;
     * it sets the direction of the icon fade.
     */
    private var isAlphaShow=true
    /**
     * Each pair gets complementary alphas that sum to 1, e.g. 0.75 for the front icon and 0.25 for
     * its twin.
     */
    private fun setTitleAlpha(alpha: Float) {
        leftBackImage.alpha = alpha
        leftBackImages.alpha = -alpha+1
        shareButton.alpha = alpha
        shareButtons.alpha =  -alpha+1
    }
    /**
     * A status of 400 closes the page; other failures get only the base listener's handling.
     */
    private fun getGoodsDetail(mId: String) {
        getGoodsApi().goodsInfo(mId)
            .convertExecute(object : OnRequestListener<GoodsDetail>(this) {
                override fun onSuccess(bean: GoodsDetail) {
                    setDate(bean)
                }
                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    super.onFailed(isResultError, status, message)
                    if (status == 400) {
                        finish()
                    }
                }
            }, this)
    }

    /**
     * A deleted product ("-1" is_del) only triggers a toast; the page is still filled.
     */
    private fun setDate(data: GoodsDetail?) {
        if (data == null) return
        if ("-1" == data.is_del) ToastManager.showLongToast("该商品商家已删除")
        allData=data
        // Both lists are recreated so that a repeated setDate does not append duplicates.
        imageListCon = arrayListOf()
        imageListBan = arrayListOf()
        val listBan: ArrayList<ImgBean> = arrayListOf()
        //是否存在视频
        if (data.video != null &&!TextUtils.isEmpty(data.video?.video_url)){
            val mVideo= ImgBean()
            mVideo.mediaType=1
            mVideo.video_url = data.video?.video_url
            mVideo.simg = data.video?.video_img
            listBan.add(mVideo)
        }

        //产品多选中 图片
        data.image?.let {
            if (it.isNotEmpty()){
                for (i in it.indices){
                    val mImage= ImgBean()
                    mImage.mediaType=0
                    mImage.simg = it[i]?.simg
                    listBan.add(mImage)
                    imageListBan?.add(it[i]?.simg.toString())
                }
            }
        }
        // A new loader is created on every call and replaces the one onStop and onDestroy talk to.
        mBannerImageAndVideoLoader = BannerImageAndVideoLoader(mBannder)
        mBannder.setImages(listBan)
                .setImageLoader(mBannerImageAndVideoLoader)
                .start()

        TextViewUtils.setText(mTitle, data.title)
        TextViewUtils.setText(mAds, data.ads)
        mPrice.text = Spans.builder().text("￥${data.price}").size(40).build()
        //礼品描述
        val giftImg = data.give_goods_img
        // Visible only when there is a gift image and is_gift is "1"; the image is loaded either
        // way.
        mGiftLayout.visibility =
            if ((!TextUtils.isEmpty(giftImg)&&"1"==data.is_gift)) View.VISIBLE else View.GONE
        ImageLeader.setImageMiddle(giftImg, mGiftImageView)
        //阳光表格
        if (mTableLayout.childCount > 0) {
            mTableLayout.removeAllViews()
            mTableLayout.addView(
                LayoutInflater.from(applicationContext)
                    .inflate(R.layout.view_table_top_line, null)
            )
        }
        // Row order is the attr pairs, then packing, then shelf life (term), then the storage_arr
        // pairs.
        if (data.attr.isNotEmpty()) {
            for (i in data.attr.indices) {
                val kv = data.attr[i]
                addTableView(kv.k, kv.v)
            }
        }
        data.packing?.let {
            if (!it.isEmpty()) {
                addTableView("包装", it)
            }
        }
        data.term?.let {
            if (!it.isEmpty()) {
                addTableView("保质期", it)
            }
        }
        if (data.storage_arr.isNotEmpty()) {
            for (i in data.storage_arr.indices) {
                val kv = data.storage_arr[i]
                addTableView(kv.k, kv.v)
            }
        }
        //阳光须知
        val know=data?.desc
        // The notice area is shown when desc is non-empty and is not hidden again here.
        if (!TextUtils.isEmpty(know)){
            mKownLayout.visibility=View.VISIBLE
            mKown.text=know
        }
        //阳光详情
        mImageAdapter?.replaceData(data.detail_img)
        // Copies each simg in adapter order; `!!` throws if any detail image lacks simg.
        for (i in data.detail_img.indices){
            val path = data.detail_img[i]
            imageListCon?.add(path.simg!!)
        }
        mImagesList.adapter = mImageAdapter
    }

    /**
     * Every added row also makes the table and its tip visible, so both appear as soon as any row
     * exists.
     */
    private fun addTableView(key: String?, value: String?) {
        mTableLayout.visibility = View.VISIBLE
        mTableLayoutTip.visibility = View.VISIBLE
        val inflate = LayoutInflater.from(this).inflate(R.layout.view_table_layout,null)
        val keyTableView = inflate.findViewById<TextView>(R.id.id_table_key)
        val valueTableView = inflate.findViewById<TextView>(R.id.id_table_value)
        TextViewUtils.setText(keyTableView, key)
        TextViewUtils.setText(valueTableView, value)
        mTableLayout.addView(inflate)
    }
    /**
     * Draws the view into a new bitmap the size of its current layout bounds, so the view must
     * already be laid out. RGB_565 is chosen when the view is opaque or has a non-transparent
     * cache background color, and ARGB_8888 otherwise. The canvas is shifted by the negative
     * scroll offset so the visible content lands at the origin, and then it is detached from the
     * bitmap.
     */
    private fun chengeView(view: View): Bitmap {
        val width = view.right - view.left
        val height = view.bottom - view.top
        val bitmap = Bitmap.createBitmap(
                this.resources.displayMetrics,
                width,
                height,
                if (view.drawingCacheBackgroundColor != Color.TRANSPARENT || view.isOpaque) Bitmap.Config.RGB_565 else when (view.drawingCacheQuality) {
                    View.DRAWING_CACHE_QUALITY_AUTO, View.DRAWING_CACHE_QUALITY_LOW, View.DRAWING_CACHE_QUALITY_HIGH -> Bitmap.Config.ARGB_8888

                    else -> Bitmap.Config.ARGB_8888
                })
        bitmap.density = resources.displayMetrics.densityDpi
        if (view.drawingCacheBackgroundColor != Color.TRANSPARENT || view.isOpaque) bitmap.setHasAlpha(false)
        val useCache: Boolean = view.drawingCacheBackgroundColor != Color.TRANSPARENT
        val canvas = Canvas(bitmap)
        if (useCache) {
            bitmap.eraseColor(view.drawingCacheBackgroundColor)
        }
        view.computeScroll()
        val restoreCount = canvas.save()
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        view.draw(canvas)
        canvas.restoreToCount(restoreCount)
        canvas.setBitmap(null)
        return bitmap
    }
    companion object {

        /**
         * Opens the page by id, so the data is fetched and sharing is enabled.
         */
        @JvmStatic
        fun newInstance(context: Context, id: String): Intent {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("id", id)
            intent.putExtras(bundle)

            return intent
        }


        /**
         * Opens the page from a ready GoodsDetail without an id, which is the preview mode in
         * which sharing is refused.
         */
        @JvmStatic
        fun newInstance(context: Context, goodsDetail: GoodsDetail): Intent {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            intent.putExtra("goodsDetail", goodsDetail as Serializable)

            return intent
        }
    }
}
