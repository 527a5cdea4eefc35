/*
 * Keeps a list of picked media for a grid: an "add image" slot at index 0, an optional "add video"
 * slot at index 1 that turns into the chosen video, then the picked images from mImageStartIndex
 * on. Tapping an add slot asks for permissions through mHelper and then opens the Matisse picker
 * with a request code. The host must set activity, call init, and forward onActivityResult and
 * handleRequestPermissionsResult here so that picks and grants reach the list. getSelectList
 * returns the chosen media without the add slots.
 */
package com.galdeza.module.common.ui.adapter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.R
import com.galdeza.module.common.event.HideAssociatedGoodsFragmentEvent
import com.galdeza.module.common.model.ImageVideoBean
import com.galdeza.module.common.ui.activity.ImageViewPageActivity
import com.galdeza.module.common.ui.activity.VideoPlayerActivity
import com.galdeza.module.common.utils.CameraResultUtil
import com.galdeza.module.common.utils.Glide4Engine
import com.galdeza.module.common.utils.ImageLeader
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import org.greenrobot.eventbus.EventBus

class ImageVideoSelectAdapter(
    layoutResId: Int,
    data: List<ImageVideoBean>?,
    private val isImageSupportHomePage: Boolean
) : BaseAdapter<ImageVideoBean>(layoutResId, data) {

    /**
     * Must be assigned before any tap or permission call, since the click handlers and the lazy
     * mHelper read it and a lateinit read throws while it is unset.
     */
    lateinit var activity: Activity

    /**
     * Index of the first image row: 1 without a video slot and 2 with one, as set by init. The
     * image at this index is labelled as the home page.
     */
    private var mImageStartIndex: Int = 0
    /**
     * These defaults are used only until init replaces them with prefix + 1 and prefix + 2, so a
     * prefix of 300 gives 301 and 302.
     */
    private var mRequestImage: Int = 1001
    private var mRequestVideo: Int = 1002

    /**
     * Cap on all images. The picker may return at most this cap minus the images already in the
     * list.
     */
    private var mMaxImageSize: Int = 10

    /**
     * init stores this so that setImageAndVideoNewData rebuilds the same slot layout.
     */
    private var mIsSelectVideo: Boolean = true

    var onDeleteListener: OnDeleteListener? = null

    override fun convert(holder: BaseViewHolder, position: Int, item: ImageVideoBean) {
        val showIv = holder.getView<ImageView>(R.id.mSelectShowIv)
        val playButtonIv = holder.getView<ImageView>(R.id.mSelectPlayButtonIv)
        val deleteButtonIv = holder.getView<ImageView>(R.id.mSelectDeleteButtonIv)
        val homePageTv: TextView = holder.getView(R.id.mSelectHomePageContentTv)

        // Rows are recycled, so the label is hidden first and only the image branch shows it
        // again.
        homePageTv.visibility = View.GONE
        if (item.type == ITEM_ADD_IMAGE) {
            playButtonIv.visibility = View.GONE
            deleteButtonIv.visibility = View.GONE
            showIv.setImageResource(R.mipmap.common_ic_add_select_image)
            showIv.setOnClickListener { selectImageOrVideo(true) }
        } else if (item.type == ITEM_ADD_VIDEO) {
            playButtonIv.visibility = View.GONE
            deleteButtonIv.visibility = View.GONE
            showIv.setImageResource(R.mipmap.common_ic_add_select_video)
            showIv.setOnClickListener { selectImageOrVideo(false) }
        } else if (item.type == ITEM_VIDEO) {
            playButtonIv.visibility = View.VISIBLE
            deleteButtonIv.visibility = View.VISIBLE

            val urlStr = item.pathStr
            // Remote addresses are passed as strings and local paths are wrapped in a File.
            if (urlStr.startsWith("http")) {
                ImageLeader.setImageRaw(urlStr, showIv)
            } else {
                val file = File(urlStr)
                ImageLeader.setImageRaw(file, showIv)
            }

            showIv.setOnClickListener {
                activity.startActivity(VideoPlayerActivity.newIntent(mContext, urlStr))
            }
            deleteButtonIv.setOnClickListener {
                // Deleting the video keeps the row and turns it back into the add-video slot, so
                // index 1 stays reserved for video.
                data[position] = ImageVideoBean(ITEM_ADD_VIDEO, "")
                notifyItemChanged(position)
                if (onDeleteListener != null) {
                    onDeleteListener!!.onDelete()
                }
            }
        } else if (item.type == ITEM_IMAGE) {
            playButtonIv.visibility = View.GONE
            deleteButtonIv.visibility = View.VISIBLE

            if (isImageSupportHomePage) {
                homePageTv.visibility = View.VISIBLE
                // 主页颜色 FEF4E4  F5A623
                // 设置主页 EAEAEA  787878
                if (position == mImageStartIndex) {
                    homePageTv.text = "主页"
                    homePageTv.setBackgroundColor(Color.parseColor("#FEF4E4"))
                    homePageTv.setTextColor(Color.parseColor("#F5A623"))
                    homePageTv.setOnClickListener(null)
                } else {
                    homePageTv.text = "设置主页"
                    homePageTv.setBackgroundColor(Color.parseColor("#EAEAEA"))
                    homePageTv.setTextColor(Color.parseColor("#787878"))
                    // Swaps this image with the current home image and redraws every row. For
                    // example, with a video slot, tapping the image at 4 moves it to 2 and moves
                    // the old home image to 4.
                    homePageTv.setOnClickListener {
                        val oldHomePath = data[mImageStartIndex]
                        data[mImageStartIndex] = item
                        data[position] = oldHomePath
                        notifyDataSetChanged()
                    }
                }
            }

            val urlStr = item.pathStr
            if (urlStr.startsWith("http")) {
                ImageLeader.setImageSmall(urlStr, showIv)
            } else {
                val file = File(urlStr)
                ImageLeader.setImageRaw(file, showIv)
            }

            showIv.setOnClickListener {
                // Only image paths are collected, so the viewer pages through images alone and
                // starts at this image's index. indexOf picks the first match if a path appears
                // twice.
                val list = ArrayList(getSelectList(ITEM_IMAGE).map { it.pathStr })
                activity.startActivity(
                    ImageViewPageActivity.newIntent(
                        mContext,
                        list,
                        list.indexOf(urlStr)
                    )
                )
            }
            deleteButtonIv.setOnClickListener {
                // Later images shift up one row, so removing the home image makes the next image
                // the home image.
                remove(position)
                if (onDeleteListener != null) {
                    onDeleteListener!!.onDelete()
                }
            }
        }
    }

    private fun selectImageOrVideo(isImage: Boolean) {

        val listener = object : PermissionHelper.PermissionListener {
            override fun doAfterGrand(vararg permission: String?) {

                // Posted as sticky so that a subscriber that registers later still receives it.
                EventBus.getDefault().postSticky(HideAssociatedGoodsFragmentEvent())

                // Videos are always picked one at a time. For images, a cap of 10 with 7 already
                // chosen allows 3, and a cap of 10 with 10 chosen shows the toast and opens
                // nothing.
                val maxSize = if (isImage) mMaxImageSize - getSelectList(ITEM_IMAGE).size else 1
                if (maxSize < 1) {
                    ToastManager.showShortToast("您选择的图片已超出数量")
                    return
                }
                // Images allow PNG or JPEG plus camera capture, while video allows MP4 only with
                // no capture. The capture authority is built from the package name, so the app
                // must declare a file provider under that name.
                Matisse.from(activity)
                    .choose(if (isImage) MimeType.of(MimeType.PNG, MimeType.JPEG) else MimeType.of(MimeType.MP4))
                    .capture(isImage)
                    .showSingleMediaType(true)
                    .maxSelectable(maxSize)
                    .captureStrategy(
                        CaptureStrategy(
                            true,
                            "${activity.packageName}.common.fileprovider",
                            "image"
                        )
                    )
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(Glide4Engine())
                    .forResult(if (isImage) mRequestImage else mRequestVideo)
            }

            // A denial leaves the list unchanged and shows nothing.
            override fun doAfterDenied(vararg permission: String?) {
            }
        }
        // From Android 13 on, the granular media read permissions are requested in place of the
        // storage ones. The camera is requested on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mHelper.requestPermissions(
                "请授予[读写][拍照]权限，否则无法拍照和读取本地图片",
                listener,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA
            )
        } else {
            mHelper.requestPermissions(
                "请授予[读写][拍照]权限，否则无法拍照和读取本地图片",
                listener,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with one of this adapter's two codes is handled, so the host can forward
        // every result and others are ignored.
        if (requestCode == mRequestImage && resultCode == Activity.RESULT_OK) {
            var picList: List<String>? = Matisse.obtainPathResult(data)
            if (!picList.isNullOrEmpty()) {
                // Only the first path is rotated and rewritten. Any other picked paths pass
                // through unchanged.
                picList = changeOrantial(picList)
                val images: List<ImageVideoBean?>? = picList.map { ImageVideoBean(ITEM_IMAGE, it) }

                // New images are appended after the existing ones, so the current home image keeps
                // its place.
                addData(images!!)
            }
        } else if (requestCode == mRequestVideo && resultCode == Activity.RESULT_OK) {
            val picList: List<String?>? = Matisse.obtainPathResult(data)
            if (!picList.isNullOrEmpty()) {
                // Writes into index 1, which is the video slot only when init was called with
                // selectVideo true.
                this.data[1] = ImageVideoBean(ITEM_VIDEO, picList[0]!!)
                notifyItemChanged(1)
            }
        }
    }

    /**
     * Decodes the first image downsampled, rotates it by its EXIF orientation (90, 180 and 270 are
     * handled) and saves it under a millisecond-timestamp name, returning a copy of the list whose
     * first entry is the new path.
     */
    private fun changeOrantial(mutableList: List<String>): MutableList<String> {

        val filePath = mutableList[0]

        // The helper supplies the downsampling factor. An inSampleSize of 4 decodes at a quarter
        // of the width and height.
        val isSampleSize = CameraResultUtil.calculateBitmapSampleSize(activity, filePath)

        val opts = BitmapFactory.Options()
        opts.inSampleSize = isSampleSize   // 图片缩小的倍数
        val matrix = Matrix()

        val bitmap = BitmapFactory.decodeFile(filePath, opts)

        // 利用Matrix将Bitmap旋转还原
        val exifInterface = ExifInterface(filePath)

        // Any other orientation value, including the mirrored ones, leaves the matrix as identity,
        // so the saved copy is not rotated.
        when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }

        // With the identity matrix this is a same-size copy. With 90 or 270 the width and height
        // swap.
        val newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        val currentTime = System.currentTimeMillis()
        // The file name is the current time in milliseconds followed by .jpg.
        val localPath = CameraResultUtil.saveSignImageBox(activity, "$currentTime.jpg", newBmp)
        val newMutableList = mutableList.toMutableList()
        newMutableList[0] = localPath

        return newMutableList
    }

    fun handleRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The listener in selectImageOrVideo fires only after the host forwards its permission
        // results here.
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Clears the list and re-seeds the add slots, so it must run before any picks and any later
     * call discards them.
     */
    fun init(selectVideo: Boolean, maxSelectImageNum: Int, requestCodePrefix: Int) {
        data.clear()
        addData(ImageVideoBean(ITEM_ADD_IMAGE, ""))
        if (selectVideo) {
            addData(ImageVideoBean(ITEM_ADD_VIDEO, ""))
        }
        mIsSelectVideo = selectVideo
        mMaxImageSize = maxSelectImageNum
        mRequestImage = requestCodePrefix + 1
        mRequestVideo = requestCodePrefix + 2

        // Images always start right after the add slots.
        mImageStartIndex = if (selectVideo) 2 else 1
    }

    /**
     * Rebuilds the list from saved data. A video is placed only when a video slot exists (size
     * above 1) and the URL is not empty. Null or empty image entries become empty paths.
     */
    fun setImageAndVideoNewData(videoUrl:String?=null, imageList: List<String?>?) {
        data.clear()
        addData(ImageVideoBean(ITEM_ADD_IMAGE, ""))
        if (mIsSelectVideo) {
            addData(ImageVideoBean(ITEM_ADD_VIDEO, ""))
        }
        if (data.size>1 && !TextUtils.isEmpty(videoUrl)) {
            data[1] = ImageVideoBean(ITEM_VIDEO, videoUrl!!)
        }
        if (!imageList.isNullOrEmpty()) {
            data.addAll(imageList.map { ImageVideoBean(ITEM_IMAGE, if (it.isNullOrEmpty()) "" else it) })
        }
        notifyDataSetChanged()
    }

    @JvmOverloads
    fun getSelectList(filterType: Int = ITEM_All): ArrayList<ImageVideoBean> {
        val list = ArrayList<ImageVideoBean>()
        this.data.forEach { item ->
            if (item.type == ITEM_ADD_IMAGE || item.type == ITEM_ADD_VIDEO) {
                return@forEach
            }
            if (filterType == ITEM_All) {
                list.add(item)
            } else {
                if (item.type == filterType) {
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Called after an image is removed or the video is cleared. It is not called when images are
     * added or when the home image is swapped.
     */
    interface OnDeleteListener {
        fun onDelete()
    }

    /**
     * Built from activity on first use, so activity must be set before the first tap.
     */
    private val mHelper by lazy {
        PermissionHelper(activity)
    }

    companion object {
        const val ITEM_ADD_IMAGE = 1
        const val ITEM_ADD_VIDEO = 2
        const val ITEM_VIDEO = 3
        const val ITEM_IMAGE = 4
        /**
         * A filter value for getSelectList only; no row is ever stored with this type.
         */
        const val ITEM_All = 5
    }

}
