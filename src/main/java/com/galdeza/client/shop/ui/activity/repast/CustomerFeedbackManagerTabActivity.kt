/*
 * Hosts three feedback lists (complaints, after-sale, refunds) in one frame and swaps between them
 * with three toggle buttons. The fragments sit in a three-slot array indexed by tab, are created
 * on first use, and afterwards are only hidden or shown, so each keeps its state. The selected
 * index is saved in the instance state and read back before super.onCreate. Fragments that the
 * fragment manager restores return to their slots through onAttachFragment, so switching tabs
 * shows them again instead of adding copies. The shop id from the intent is exposed through
 * shopId.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ui.fragment.AfteSaleListFragment
import com.galdeza.client.shop.ui.fragment.CompLainListTabFragment
import com.galdeza.client.shop.ui.fragment.RefundListFragment
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.SystemBarUtils
import kotlinx.android.synthetic.main.activity_customer_feedback_manager_tab.*

import mehdi.sakout.fancybuttons.FancyButton

/**
 * @description: 顾客反馈管理
 */
class CustomerFeedbackManagerTabActivity : MyBaseActivity() {

    /**
     * Slot 0 holds complaints, 1 after-sale and 2 refunds. A null slot means that fragment has not
     * been created or restored yet.
     */
    private val fragments = arrayOfNulls<Fragment>(3)
    private var mPosition = 0
    private var mShopId = ""

    val shopId: String
        get() = mShopId

    override fun onAttachFragment(fragment: Fragment) {
        // Each slot is filled only by the first attached fragment of its type, so a later attach
        // can't replace an entry already in use.
        if (fragments[0] == null && fragment is CompLainListTabFragment) {
            fragments[0] = fragment
        }
        if (fragments[1] == null && fragment is AfteSaleListFragment) {
            fragments[1] = fragment
        }
        if (fragments[2] == null && fragment is RefundListFragment) {
            fragments[2] = fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the restored index is already set when initView calls
        // switchTab(mPosition). A fresh start uses tab 0.
        mPosition = savedInstanceState?.getInt("position", 0) ?: 0
        super.onCreate(savedInstanceState)
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_customer_feedback_manager_tab)
    }

    override fun initView() {
        // Falls back to an empty id when the extra is absent.
        mShopId = intent?.extras?.getString(PARAM_SHOP_ID) ?: ""
        switchTab(mPosition)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"))
    }

    override fun initListener() {
        mComplaintFancyButton.setOnClickListener { switchTab(0) }
        mAfterSaleFancyButton.setOnClickListener { switchTab(1) }
        mRefundFancyButton.setOnClickListener { switchTab(2) }
    }

    override fun processingLogic() {
    }

    private fun switchFragment(position: Int) {
        mPosition = position
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every existing fragment first, so only the selected one is visible once the
        // transaction commits.
        fragments.forEach {
            if (it != null) {
                transaction.hide(it)
            }
        }
        when (position) {
            0 ->
                if (fragments[position] == null) {
                    fragments[position] = CompLainListTabFragment.newInstance()
                }
            1 ->
                if (fragments[position] == null) {
                    fragments[position] = AfteSaleListFragment.newInstance()
                }
            2 ->
                if (fragments[position] == null) {
                    fragments[position] = RefundListFragment.newInstance()
                }
            else -> {
            }
        }
        val fragment = fragments[position]!!
        // An added fragment is only shown, because adding it again would put a second copy in the
        // frame.
        if (fragment.isAdded) {
            transaction.show(fragment).commit()
        } else {
            transaction.add(R.id.mFrameLayout, fragment).commit()
        }
    }

    private fun switchTab(position: Int) {
        // For example, switchTab(1) gives the after-sale button white text on teal and the other
        // two teal text on white. It then shows slot 1, creating it if empty.
        setButtonColor(mComplaintFancyButton, position, 0)
        setButtonColor(mAfterSaleFancyButton, position, 1)
        setButtonColor(mRefundFancyButton, position, 2)
        switchFragment(position)
    }

    private fun setButtonColor(mFancyButton: FancyButton, position: Int, index: Int) {
        mFancyButton.setTextColor(Color.parseColor(if (index == position) "#FFFFFF" else "#28C1C6"))
        mFancyButton.setBackgroundColor(Color.parseColor(if (index == position) "#28C1C6" else "#FFFFFF"))
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Lets onCreate restore the same tab after the activity is recreated.
        outState.putInt("position", mPosition)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val PARAM_SHOP_ID = "param_shop_id"

        fun newIntent(context: Context, shopId: String): Intent {
            return Intent(context, CustomerFeedbackManagerTabActivity::class.java).apply {
                val bundle = Bundle()
                // Stored under PARAM_SHOP_ID, the key initView reads.
                bundle.putString(PARAM_SHOP_ID, shopId)
                putExtras(bundle)
            }
        }
    }

}
