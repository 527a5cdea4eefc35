/*
 * Runs a store's meal-pickup scanner. A ZBar camera view reads order QR codes, and each result is
 * sent to the repast API's validateOrder call. Successful results go into the bottom sheet
 * fragment, and a running order count is updated. On start, the count and list are seeded from
 * today's orders. Recognition is stopped while each scan is validated. It restarts after success,
 * after a generic failure, or from a dialog button. The camera follows onStart/onStop, and it only
 * starts once the camera permission is granted.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.alibaba.android.arouter.launcher.ARouter
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.TodayFoodsOrdersDataBean
import com.galdeza.client.shop.model.ValidateOrderDataBean
import com.galdeza.client.shop.ui.fragment.RepastBottomSheetFragment
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.PermissionHelper
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.SystemBarUtils

import kotlinx.android.synthetic.main.activity_repast_scan.*

class RepastScanActivity : MyBaseActivity(), QRCodeView.Delegate {

    companion object {
        /**
         * Extra key that newIntent writes and processingLogic reads back.
         */
        private const val STORE_ID = "store_id"


        /**
         * Launch through this builder, because processingLogic reads the store id with !! and
         * throws if the extra is absent.
         */
        fun newIntent(context: Context, storeId: String): Intent {
            val intent = Intent(context, RepastScanActivity::class.java)
            intent.putExtra(STORE_ID, storeId)
            return intent
        }
    }

    private lateinit var mRepastBottomSheetFragment: RepastBottomSheetFragment
    private lateinit var mPermissionHelper: PermissionHelper
    private var mStoreId: String = ""
    // Seeded from today's closeNum, then raised by one for each successful validation instead of
    // being reloaded.
    private var mOrderNumber: Int = 0
    // Last scanned content, kept so that confirming pickup can revalidate the same code.
    private var mId: String = ""
    // Rebuilt on each 402 response; the not-found dialog below is built once and reused.
    private var mOrderTipDialog: AlertDialog? = null
    private var mOrderNonentityTipDialog: AlertDialog? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_repast_scan)
    }

    override fun setStatusBar() {
        SystemBarUtils.setStatusBarTranslucent(this)
    }

    override fun initView() {
        SystemBarUtils.setPaddingTopStatusBarHeight(this, findViewById(R.id.mHeaderBarLayout))

        mRepastBottomSheetFragment = RepastBottomSheetFragment()
        supportFragmentManager.beginTransaction().add(R.id.mFrameLayout, mRepastBottomSheetFragment).commit()
        mPermissionHelper = PermissionHelper(this)

        // Hidden until the permission callback starts the camera and shows it.
        mZBarView.hiddenScanRect()
    }

    override fun initListener() {
        mZBarView.setDelegate(this)

        mPaymentCodeFancyButton.setOnClickListener {
            ARouter.getInstance()
                    .build("/app/qr/QrActivity")
                    .withInt("action", 1002)
                    .navigation()
        }

        mAllOrdersFancyButton.setOnClickListener {
            startActivity(RepastOrderListActivity.newIntent(mContext, mStoreId))
        }
    }

    override fun processingLogic() {
        mStoreId = intent.getStringExtra(STORE_ID)!!

        getTodayFoodsOrders()
    }

    // Permission is requested on every start, because onStop stops the camera and each return must
    // start it again.
    override fun onStart() {
        super.onStart()
        val permissionHelper = object : PermissionHelper.PermissionListener {
            override fun doAfterGrand(vararg permission: String) {
                mZBarView.startCamera()
                //开始识别
                mZBarView.startSpot()
                // 显示扫描框
                mZBarView.showScanRect()
            }

            override fun doAfterDenied(vararg permission: String) {
                // Without permission the screen closes rather than showing an idle camera.
                finish()
            }
        }

        //API大于等于33时只申请摄像头权限
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 only the camera permission is requested; older versions also ask for
            // external storage writes.
            mPermissionHelper.requestPermissions("应用程序需要获取拍照权限，否则无法扫描二维码!", permissionHelper, Manifest.permission.CAMERA)
        } else
            mPermissionHelper.requestPermissions("应用程序需要获取拍照权限和外部存储卡写入权限，否则无法扫描二维码!", permissionHelper, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onStop() {
        mZBarView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // activity 销毁时释放扫描控件
        mZBarView.onDestroy()
        super.onDestroy()
        // Drops the dialog references so that no dialog outlives the activity through these
        // fields.
        mOrderTipDialog = null
        mOrderNonentityTipDialog = null
    }


    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}

    override fun onScanQRCodeSuccess(result: String?) {
        // Stops recognition so that the same code doesn't fire again while its request is pending.
        mZBarView.stopSpot()
        // A null result is sent as an empty id and still validated.
        mId = result ?: ""
        // The first attempt sends an empty type; only the 402 confirmation path resends with "1".
        requestNet("")
    }

    override fun onScanQRCodeOpenCameraError() {
        mZBarView.startSpot()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets the helper call doAfterGrand or doAfterDenied.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun getTodayFoodsOrders() {
        getRepastApi().getTodayFoodsOrdersDelivery(mStoreId, "", "2", "11", "1", "1")
                .convertExecute(object : OnRequestListener<TodayFoodsOrdersDataBean>(this) {

                    override fun onSuccess(bean: TodayFoodsOrdersDataBean) {
                        mRepastBottomSheetFragment.setListData(bean.list)
                        mRepastBottomSheetFragment.show()

                        // Non-numeric closeNum counts as 0, while the label still shows the raw
                        // text. For example, "abc" sets the count to 0 and shows "订单数：abc".
                        mOrderNumber = NumberFormatUtils.toInt(bean.closeNum, 0)
                        mOrderQuantityTextView.text = "订单数：${bean.closeNum}"
                    }

                    // On failure the sheet is not shown and the count stays 0.
                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {}
                }, this)

    }

    private fun requestNet(type: String) {
        getRepastApi().validateOrder(mStoreId, mId, type)
                .convertExecute(object : OnRequestListener<ValidateOrderDataBean>(this) {

                    override fun onSuccess(bean: ValidateOrderDataBean) {
                        mRepastBottomSheetFragment.setSingleData(bean)
                        mRepastBottomSheetFragment.show()

                        // Counts locally. For example, a closeNum of "5" plus one good scan shows
                        // 6.
                        mOrderNumber += 1
                        mOrderQuantityTextView.text = "订单数：${mOrderNumber}"

                        mZBarView.startSpot()
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        // For 401 and 402, recognition stays stopped until a dialog button resumes
                        // it or retries the request; other codes get the listener's default
                        // handling and resume scanning at once.
                        when (status) {
                            401 -> showOrderNonentityTipDialog()//订单不存在
                            402 -> showTipDialog(message)//需确认是否允许取餐
                            else -> {
                                super.onFailed(isResultError, status, message)
                                mZBarView.startSpot()
                            }
                        }
                    }
                }, this)
    }

    private fun showOrderNonentityTipDialog() {
        // Built on the first 401 and kept. Later 401s reshow the same dialog unless it or the
        // pickup dialog is already visible. If it is, the method returns and scanning stays
        // stopped.
        when (mOrderNonentityTipDialog) {
            null -> mOrderNonentityTipDialog = MyDialogUtil.showRepastScanResultDialog(this, "订单不存在！", "扫码支付", "取消", object : MyDialogUtil.OnDialogButtonClickListener {
                // Opens the payment-code screen, with the same route as the payment button, and
                // leaves recognition stopped.
                override fun onLeftButtonClick() {
                    ARouter.getInstance()
                            .build("/app/qr/QrActivity")
                            .withInt("action", 1002)
                            .navigation()
                }

                override fun onRightButtonClick() {
                    mZBarView.startSpot()
                }
            })
            else -> if (mOrderNonentityTipDialog!!.isShowing) {
                return
            } else {
                if (mOrderTipDialog != null && mOrderTipDialog!!.isShowing) {
                    return
                } else {
                    mOrderNonentityTipDialog!!.show()
                }
            }
        }
    }

    private fun showTipDialog(message: String) {

        // The server message may hold literal backslash-n pairs, which become real line breaks. A
        // new dialog replaces the previous reference each time.
        mOrderTipDialog = MyDialogUtil.showRepastScanResultDialog(this, message.replace("\\n", "\n"), "允许取餐", "取消", object : MyDialogUtil.OnDialogButtonClickListener {
            override fun onLeftButtonClick() {
                // Revalidates the stored mId with type "1". Success or a generic failure then
                // restarts recognition.
                requestNet("1")
            }

            override fun onRightButtonClick() {
                mZBarView.startSpot()
            }

        })

        // Shown only when this dialog isn't already visible and the not-found dialog isn't on
        // screen.
        if (!mOrderTipDialog!!.isShowing) {
            if (mOrderNonentityTipDialog != null && mOrderNonentityTipDialog!!.isShowing) {
                return
            } else {
                mOrderTipDialog!!.show()
            }
        }

    }
}
