/*
 * Shows the signed-in user's receive-payment QR code and lets them save it as an image or toggle
 * voice alerts. processingLogic builds a JSON payload from the user id with amount "0" and
 * encrypts it with SimpleDES. creataQr wraps the encrypted text with a type field and renders it
 * as a QR bitmap with a logo, which showQr puts into iv_qr and iv_save_qr. Saving snapshots
 * rl_save_qr, compresses the snapshot to JPEG and writes it to storage. initView must create
 * mPermissionHelper before the save button's permission request can reach it.
 */
package com.galdeza.aegis.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil

import com.bumptech.glide.Glide
import com.galdeza.aegis.R
import com.galdeza.aegis.model.QrPayBean
import com.qmuiteam.qmui.util.QMUIDrawableHelper
import com.galdeza.aegis.utils.QRCodeUtil
import com.galdeza.aegis.utils.SharedPreferencesUtils
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.libs.base.util.SimpleDES
import com.galdeza.libs.base.util.ToastUtil
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.SystemBarUtils
import com.galdeza.module.common.utils.UserUtils
import com.google.gson.Gson

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_qr.*

import org.json.JSONException
import org.json.JSONObject

class QrActivity : MyBaseActivity() {
    /**
     * Created in initView; onRequestPermissionsResult forwards results here so the listener passed
     * from the save button gets called.
     */
    var mPermissionHelper: PermissionHelper? = null

    /**
     * Written as the "type" field next to the encrypted content; "qrPay" is the only value this
     * class assigns.
     */
    private var qrType = "qrPay"

    override fun loadViewLayout() {
        setContentView(R.layout.activity_qr)
    }


    override fun setStatusBar() {
        SystemBarUtils.setStatusBarTranslucent(this)
    }


    override fun initView() {
        mPermissionHelper = PermissionHelper(this)
        SystemBarUtils.setPaddingTopStatusBarHeight(this, mQrHeaderBar)
    }

    override fun initListener() {
        rl_receipt_record.setOnClickListener {
            startActivity(UserTransactionRecordActivity.newIntent(this, 0))
        }
        tv_save.setOnClickListener {
            // From Android 13 (TIRAMISU) the save runs without asking for WRITE_EXTERNAL_STORAGE;
            // below it, saveQr runs only from doAfterGrand, and a denial does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                saveQr()
            } else {
                mPermissionHelper?.requestPermissions("应用程序需要获取拍照权限和外部存储卡写入权限，否则无法保存图片!",
                    object : PermissionHelper.PermissionListener {
                        override fun doAfterGrand(vararg permission: String?) {
                            saveQr()
                        }

                        override fun doAfterDenied(vararg permission: String?) {

                        }
                    }
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
        rl_more.setOnClickListener { showBottomDialog() }

    }


    private fun showBottomDialog(): Dialog {
        // The stored flag defaults to true when unset. Both the label and the value written on
        // click come from this one read, so a click always stores the opposite of what the label
        // showed when the dialog opened.
        val isBroadcat: Boolean = SharedPreferencesUtils.get(applicationContext, "isBroadcast", true) as Boolean

        val view: View = View.inflate(this@QrActivity, R.layout.layout_voice_tips_dialog, null) as ViewGroup
        val builder: DialogBuilder = DialogBuilder.create(this@QrActivity)
            .setView(view)
        builder.setGravity(Gravity.BOTTOM)
        builder.setAnimations(R.style.bottomDialogAnimation)

        val dialog: Dialog = builder.getDialog()
        val tvClick: TextView = view.findViewById(R.id.voic_text)
        tvClick.setText(if (isBroadcat) "关闭语音提醒" else "开启语音提醒")
        // A transparent window background lets the layout's own background show. MATCH_PARENT
        // width makes the sheet span the screen at bottom gravity.
        val window: Window? = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val window1: Window? = dialog.getWindow()
        if (window1 != null) {
            window1.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // This is the same voic_text view as tvClick, looked up a second time.
        val view_order: TextView = view.findViewById(R.id.voic_text)
        view_order.setOnClickListener { v: View? ->
            SharedPreferencesUtils.put(this@QrActivity, "isBroadcast", !isBroadcat)
            ToastUtil.newBuild().build(this@QrActivity).showToast("操作成功")
            dialog.dismiss()
        }

        val cancle_voice: TextView = view.findViewById(R.id.cancle_voice)
        cancle_voice.setOnClickListener { v: View? -> dialog.dismiss() }


        dialog.show()
        return dialog
    }

    override fun processingLogic() {
        val bean = QrPayBean()
        // A missing id becomes an empty string, so Gson, which skips null fields by default, still
        // writes darenId.
        bean.darenId = UserUtils.getDarenId() ?: ""
        bean.payMoney = "0"
        val json = Gson().toJson(bean)
        creataQr(json)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionHelper?.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun creataQr(json: String) {
        hideLoading()
        var content = JSONObject()

        // The encrypted text goes under "content", which gives a payload shaped like
        // {"content":"<cipher>","type":"qrPay"}.
        val str = SimpleDES.ebotongEncrypto(json, "galdezaIm")

        try {
            content.put("content", str)
            content.put("type", qrType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val qrContent = content.toString()

        // A JSONObject's toString is never empty, so in practice a null encryption result is what
        // leads to the error toast.
        if (qrContent?.length ?: 0 > 0 && qrContent != null && str != null && qrType != null) {
            // runOnUiThread runs the block at once when the caller is already on the main thread,
            // and otherwise posts it there.
            runOnUiThread(Runnable {
                val logo =
                    BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ewm_qr_lcon)
                // The code is drawn at 170dp converted to pixels, with the logo scale 0.2 passed
                // to QRCodeUtil. A null result is skipped here, so nothing is shown and no toast
                // appears.
                val bitmap: Bitmap? = QRCodeUtil.createQRCodeBitmap(
                    qrContent,
                    BGAQRCodeUtil.dp2px(mContext, 170f),
                    logo, 0.2f
                )

                bitmap?.let {
                    showQr(it)
                }
            })

        } else {
            ToastManager.showShortToast("订单异常")
        }
    }

    private fun showQr(bitmap: Bitmap?) {

        if (bitmap != null) {
            iv_qr.setImageBitmap(bitmap)
            Glide.with(this)
                .load(bitmap)
                .into(iv_qr)
        } else {
            ToastManager.showShortToast("二维码生成失败")
        }
        // The same bitmap also goes into iv_save_qr, even when it is null.
        Glide.with(this)
            .load(bitmap)
            .into(iv_save_qr)
        val nameStr = resources.getString(R.string.qr_pay_realname)
        val darenName = (UserUtils.getMerchantsName()) ?: ""
        // A null or empty merchant name falls back to a fixed placeholder before it is formatted
        // into qr_pay_realname.
        val str = if (TextUtils.isEmpty(darenName)) "未知" else darenName
        val text = String.format(nameStr, str)
        tv_name.text = text


    }

    fun saveQr() {
        // The snapshot only holds the QR after showQr has filled the views. Saving earlier
        // captures whatever the layout currently draws.
        var bitmap = QMUIDrawableHelper.createBitmapFromView(rl_save_qr)
        // The file name is the current epoch milliseconds, so 1700000000000 gives
        // "1700000000000.png".
        compressImage(bitmap, System.currentTimeMillis().toString() + "")
    }

    private fun compressImage(bitmap: Bitmap, filename: String): File {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        var options = 100
        // Quality drops 100, 90, … down to 0, so there are at most ten re-encodes. For example,
        // 720 KB at 100 is retried at 90; if that gives 480 KB, the loop stops. An image still
        // over 500 KB at quality 0 is written anyway.
        while (stream.toByteArray().size / 1024 > 500 && options > 0) { //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            stream.reset() //重置stream即让下一次的写入覆盖之前的内容
            options -= 10 //图片质量每次减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream) //将压缩后的图片保存到stream中
        }
        // From Android Q the app-specific external directory is used; earlier versions write under
        // the shared external storage root.
        val rootPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getExternalFilesDir("").toString()
        } else {
            Environment.getExternalStorageDirectory().toString()
        }
        val file = File(rootPath + "/aegis/file/")
        if (!file.exists()) file.mkdirs()
        val file2 = File(rootPath + "/aegis/file/", "$filename.png")
        try {
            val out = FileOutputStream(file2)
            try {
                out.write(stream.toByteArray())
                out.flush()
                out.close()
                AlertUtil.showSuccessToast(this, "保存成功")
                // The scan broadcast asks the media scanner to index the new file so gallery apps
                // can list it.
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file2.absolutePath)
                    )
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastManager.showShortToast(e.message)
        }
        // saveQr does not use the returned File.
        return file2
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, QrActivity::class.java)
            return intent
        }
    }
}
