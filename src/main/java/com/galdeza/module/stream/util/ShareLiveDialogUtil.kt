/*
 * Builds and shows a share dialog for a live stream, and can save that dialog's content as an
 * image on the device. The only public entry is showLiveQr, which hands its arguments to
 * creatLiveQr. creatLiveQr turns the qrImg string into a QR bitmap on the UI thread and opens the
 * dialog through showShareLiveDialog. The dialog's save button captures the tops layout through
 * saveQrPic. compressImage then lowers the JPEG quality, writes the bytes to external storage and
 * asks the media scanner to index the file.
 */
package com.galdeza.module.stream.util

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.stream.R
import com.makeramen.roundedimageview.RoundedImageView
import com.qmuiteam.qmui.util.QMUIDrawableHelper

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 直播分享的二维码
 */
object ShareLiveDialogUtil {

    /**
     * Passes every argument unchanged to creatLiveQr.
     */
    fun showLiveQr(activity: Activity, typetitle: String?, share_live_img: String?, previewTime: String?, mshopLogo: String?,
                   shoptitle: String?, qrImg: String?, liveStatus:Int) {
        creatLiveQr(activity, typetitle, share_live_img, previewTime, mshopLogo, shoptitle, qrImg, liveStatus)
    }

    private fun creatLiveQr(activity: Activity, typetitle: String?, share_live_img: String?, previewTime: String?, mshopLogo: String?, shoptitle: String?, qrImg: String?, liveStatus:Int) {
        val mQrCode = qrImg
        // If qrImg is null or empty, only an error toast appears and no dialog opens.
        if (mQrCode != null && mQrCode.isNotEmpty()) {
            // The QR bitmap is built and the dialog shown on the UI thread. If createQRCodeBitmap
            // returns null, nothing is shown and no toast appears.
            activity.runOnUiThread {
                // The QR side is 170 dp, converted to pixels for this activity.
                val qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(mQrCode, BGAQRCodeUtil.dp2px(activity, 170f), null, 0.2f)
                qrCodeBitmap?.let {
                    showShareLiveDialog(activity, typetitle, share_live_img, previewTime, mshopLogo, shoptitle, it,liveStatus)
                }
            }
        } else {
            ToastManager.showShortToast("直播分享信息有误")
        }
    }

    private fun showShareLiveDialog(activity: Activity, typetitle: String?, share_live_img: String?, previewTime: String?,
                                    mshopLogo: String?, shoptitle: String?, qrImg: Bitmap?, liveStatus:Int): Dialog {
        val view: ViewGroup = View.inflate(activity, R.layout.dialog_share_live_view, null) as ViewGroup
        // The dialog is shown before its views are filled. The calls below then set text and
        // images on the same inflated view.
        val dialogBuilder = DialogBuilder.create(activity)
                .setView(view)
                .setWidthScale(0.75)
                .show()
        val typeTitle = view.findViewById<TextView>(R.id.type_title)
        val shareLiveImg = view.findViewById<RoundedImageView>(R.id.mshare_live_img)
        val previewTimeText = view.findViewById<TextView>(R.id.preview_time)
        val mshopLogoView = view.findViewById<RoundedImageView>(R.id.mshop_logo)
        val shopTitle = view.findViewById<TextView>(R.id.shop_title)
        val qrPic = view.findViewById<ImageView>(R.id.qr_pic)
        val saveImages = view.findViewById<TextView>(R.id.saveImages)
        val closeDialog = view.findViewById<ImageView>(R.id.close_dialog)
        val previewLogo = view.findViewById<ImageView>(R.id.preview_logo)

        // 4：直播已结束，显示回放
        if(liveStatus == 4){
            previewLogo.setImageResource(R.mipmap.live_playback)
            previewTimeText.text = "直播已结束，扫码可查看回放"
        }else{
            previewLogo.setImageResource(R.mipmap.live_preview)
            previewTimeText.text = previewTime
        }
        val tops = view.findViewById<RelativeLayout>(R.id.tops)
        typeTitle.text = typetitle
        // Null image URLs are passed to ImageLeader as empty strings.
        ImageLeader.setImageBig(share_live_img ?: "",shareLiveImg)
        ImageLeader.setImageSmall(mshopLogo ?: "",mshopLogoView)
        shopTitle.text = shoptitle
        qrPic.setImageBitmap(qrImg)
        saveImages.setOnClickListener {
            // The close icon is hidden before the capture, so it is left out of the saved image if
            // it sits inside tops.
            closeDialog.visibility = View.GONE
            saveQrPic(activity, tops)
            // saveQrPic runs synchronously in this click handler, so the dialog is dismissed only
            // after the file is written or the write fails.
            dialogBuilder.dismiss()
        }
        closeDialog.setOnClickListener {
            dialogBuilder.dismiss()
        }
        // creatLiveQr ignores the returned dialog.
        return dialogBuilder.dialog
    }

    private fun saveQrPic(activity: Activity, tops: RelativeLayout) {//这个是保存整个view的内容

        val bitmap = QMUIDrawableHelper.createBitmapFromView(tops)
        // The file name is the current time in milliseconds, so each save gets a new file.
        compressImage(activity, bitmap, "" + System.currentTimeMillis().toString())
    }

    /**
     * 压缩bitmap大小并且保存到手机中
     */
    private fun compressImage(activity: Activity, bmp: Bitmap, filename: String): File? {
        // options holds the current JPEG quality. It starts at 100 and drops in steps of 10.
        var options = 100
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Each pass lowers JPEG quality by 10 until the encoded size is at most 500 KB (integer
        // KB, so up to 500.99 KB passes). The loop stops at quality 0, so a bitmap still over
        // 500 KB there is saved as is.
        while (baos.toByteArray().size / 1024 > 500 && options > 0) {    //循环判断如果压缩后图片是否大于500kb,再压缩
            baos.reset()//重置baos即清空baos
            options -= 10//每次都减少10
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos)//这里压缩options%，把压缩后的数据存放到baos中
        }
        // 路径
        val sdPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.getExternalFilesDir("").toString()
        } else {
            Environment.getExternalStorageDirectory().toString()
        }
        // The result of mkdirs is ignored. A failure here shows up later as a
        // FileNotFoundException.
        val appDir = File("$sdPath/aegis/file/")
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        val file = File("$sdPath/aegis/file/", "$filename.png") // 将要保存图片的路径
        val fos: FileOutputStream
        try {
            // If the stream cannot be opened, the exception message is shown as a toast, and the
            // File object is still returned.
            fos = FileOutputStream(file)
            try {
                fos.write(baos.toByteArray())
                fos.flush()
                // The success toast and the scan broadcast happen only after write, flush and
                // close all succeed. An IOException is only printed.
                fos.close()
                AlertUtil.showSuccessToast(activity, "保存成功")
                activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.absolutePath)))
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastManager.showShortToast(e.message)
        }
        // saveQrPic ignores this return value.
        return file
    }
}
