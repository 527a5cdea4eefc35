/*
 * On every resume, reads the current user id and shows one of two child fragments in
 * R.id.mFrameLayout. With no id, slot 0 is shown at once. Otherwise the goods API is asked whether
 * the user is a seller, and a returned state of "4" picks slot 1. switchFragment keeps the
 * children in a two-slot array and hides whichever exist before showing or adding the chosen one.
 * It records the uid in mSaveUid, so the next switch can tell whether the user changed.
 */
package com.galdeza.aegis.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galdeza.aegis.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.utils.UserUtils

class NewCenterFragment : ViewPageFragment() {

    /**
     * Index 0 and 1 match the positions passed to switchFragment. A slot is created lazily and
     * reused across resumes, and null means not yet created or removed.
     */
    private val fragments = arrayOfNulls<Fragment>(2)
    /**
     * Uid seen at the last switch, and "" when there was none. The "-1" start value is never
     * compared in practice, because slot 1 is still null on the first switch.
     */
    private var mSaveUid = "-1"

    companion object {
        @JvmStatic
        fun newInstance(): NewCenterFragment {
            val newCenterFragment = NewCenterFragment()
            newCenterFragment.arguments = Bundle()
            return newCenterFragment
        }
    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_center, container, false)
    }

    override fun initView() {

    }

    override fun initListener() {
    }

    override fun refreshOnceData() {
    }

    override fun processingLogic() {

    }

    override fun onResume() {
        super.onResume()
        // Running on every resume reflects a login, logout or seller-state change made while the
        // fragment was away.
        checkUserState()
    }

    private fun checkUserState() {
        // A null uid is folded into "", so both cases take the logged-out branch. The fragment
        // must be attached here.
        val uid = UserUtils.getUid(context!!) ?: ""
        if (TextUtils.isEmpty(uid)) {
            switchFragment(0, null)
            return
        }
        // The reply arrives asynchronously, and only onSuccess is overridden in this listener.
        goodsApi.isSeller(uid).convertExecute(object : OnRequestListener<SellerDataBean>(null) {
            override fun onSuccess(bean: SellerDataBean) {
                // State "4" gives slot 1, and any other state gives slot 0.
                switchFragment(if ("4" == bean.state) 1 else 0, bean)
                LogUtil.e("==================================$$$$$2")
            }
        }, this)

    }

    private fun switchFragment(position: Int, mSellerDataBean: SellerDataBean?) {
        // One transaction does all the hides, removes and the final show or add, and it is
        // committed once.
        val trPosition = childFragmentManager.beginTransaction()
        if (null != fragments[0]) {
            trPosition.hide(fragments[0]!!)
        }
        if (null != fragments[1]) {
            //同一用户就隐藏，换了用户就移除，之后重新创建
            if (mSaveUid == UserUtils.getUid(context!!)) {
                trPosition.hide(fragments[1]!!)
            } else {
                trPosition.remove(fragments[1]!!)
                fragments[1] = null
            }
        }
        when (position) {
            0 -> {
                //个人中心
                if (null == fragments[position]) {
                    fragments[position] = FastEnterFragment.newInstance()
                }
            }
            1 -> {
                //店铺个人中心
                if (null == fragments[position]) {
                    fragments[position] = FastEnterFragment.newInstance()
                }
            }
        }
        // Calling add on a fragment that is already added makes FragmentManager throw, so an
        // existing child is shown instead. Position must be 0 or 1.
        if (fragments[position]?.isAdded!!) {
            // commitAllowingStateLoss lets a switch from the async callback go through even after
            // state is saved, but such a change may not survive a restore.
            trPosition.show(fragments[position]!!).commitAllowingStateLoss()
        } else {
            trPosition.add(R.id.mFrameLayout, fragments[position]!!).commitAllowingStateLoss()
        }
        // Example: user "12" is replaced by user "34", so on the next switch slot 1 is removed and
        // nulled because "12" differs from "34".
        mSaveUid = UserUtils.getUid(context!!) ?: ""
    }
}
