package com.galdeza.client.shop.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.galdeza.client.shop.R
import com.galdeza.module.common.ui.activity.MyBaseActivity

import kotlinx.android.synthetic.main.activity_scan.*

/**
 * Scans a code with the camera (the caller has asked for the camera permission) and hands the text
 * back as the result extra "<type>_code", e.g. "kd_code" for a waybill number.
 */
class ScanActivity : MyBaseActivity(), QRCodeView.Delegate {

    companion object {
        private const val TYPE = "type"

        fun newIntent(context: Context, type: String): Intent {
            val intent = Intent(context, ScanActivity::class.java)
            // started from an application context by ExpressInformationActivity
            intent.putExtra(TYPE, type)
            return intent
        }
    }

    private var mType = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_scan)
    }

    override fun initView() {
        // A missing type becomes empty.
        mType = intent.getStringExtra(TYPE) ?: ""
    }

    override fun initListener() {
        mZBarView.setDelegate(this)
    }

    override fun processingLogic() {
    }

    override fun onStart() {
        super.onStart()
        // The camera runs only while the screen is visible: it opens here and closes in onStop.
        mZBarView.startCamera()
        mZBarView.startSpot()
        mZBarView.showScanRect()
    }

    override fun onStop() {
        // Releases the camera before the rest of the stop handling.
        mZBarView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        mZBarView.onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // a frame without a readable code: keep looking
        if (TextUtils.isEmpty(result)) {
            mZBarView.startSpot()
            return
        }
        // Stops scanning before finishing so no second result arrives.
        mZBarView.stopSpot()
        // The result key is the type plus "_code".
        setResult(Activity.RESULT_OK, Intent().putExtra(mType + "_code", result))
        finish()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}

    override fun onScanQRCodeOpenCameraError() {
        // On a camera error the scan restarts rather than closing the screen.
        mZBarView.startSpot()
    }
}
