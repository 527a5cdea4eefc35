/*
 * Shows a shop's details on a pager page: placeholder figures are drawn first, then a refresh
 * fetches the seller record for the host activity's shop id and fills the views. initView sets up
 * placeholders and the address-image adapter, and initListener wires clicks that read mBean.
 * getNetData hands a successful response to setData, which stores mBean and shows or hides each
 * section based on which fields are present. The host activity must be a TakeOutShopHomeActivity,
 * because getNetData casts to it to read the shop id.
 */
package com.galdeza.client.shop.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galdeza.client.shop.R
import com.galdeza.client.shop.api.RepastApi
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.FoodsShopAd
import com.galdeza.client.shop.model.FoodsStoreSellerBean
import com.galdeza.client.shop.ui.activity.repast.TakeOutShopHomeActivity
import com.galdeza.client.shop.ui.adapter.ShopInfoAddressImageAdapter
import com.galdeza.client.shop.utils.CallPhoneUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.ImageLeader
import com.zrq.spanbuilder.Spans
import kotlinx.android.synthetic.main.repast_fragment_shop_info.*

class ShopInfoFragment : ViewPageFragment() {

    companion object {

        /**
         * Takes no arguments or bundle, since the shop id is read from the host activity when data
         * is fetched.
         */
        fun newInstance(): ShopInfoFragment {
            return ShopInfoFragment()
        }

    }

    // Holds the last record passed to setData and stays null until the first successful response;
    // the click handlers read it.
    private var mBean: FoodsStoreSellerBean? = null
    // Assigned in initView, and initListener registers a click listener on it, so initView must
    // run first or the lateinit access throws.
    private lateinit var mShopInfoAddressImageAdapter: ShopInfoAddressImageAdapter

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.repast_fragment_shop_info, container, false)
    }

    override fun initView() {
        // Placeholders drawn before data arrives; setData redraws them in the same format, falling
        // back to "- -" per null field.
        setItemInfoBySpans("¥- -", "人均消费", mShopInfoPerPriceTv)
        setItemInfoBySpans("- -", "订单数量", mShopInfoOrderNumTv)
        setItemInfoBySpans("- -", "访问次数", mShopInfoVisitsTv)

        // Starts with no data; setData fills it through setNewData.
        mShopInfoAddressImageAdapter = ShopInfoAddressImageAdapter(R.layout.repast_item_shop_info_address_image, null)
        mShopInfoAddressImagesRv.adapter = mShopInfoAddressImageAdapter
    }

    override fun initListener() {
        //点击顶部图片
        mShopInfoTopImageIv.setOnClickListener {

        }
        //点击品牌故事
        mShopInfoBrandStoryLayoutCl.setOnClickListener {
            if (CheckUtils.checkData(mBean)) {
                mBean?.let {
                    it.shop?.let {
                        it.brand_url?.let {

                        }
                    }
                }
            }
        }
        //点击打电话
        mShopInfoCallPhoneIv.setOnClickListener {
            if (CheckUtils.checkData(mBean)) {
                // With mBean null, mBean?.phone is null, and TextUtils.isEmpty treats null as
                // empty, so no call is attempted.
                if (!TextUtils.isEmpty(mBean?.phone)) {
                    // The cast needs the fragment to be attached to an activity when the icon is
                    // tapped.
                    CallPhoneUtils.callPhone(activity as Activity, mBean?.phone)
                }
            }
        }
        //点击地址图片
        mShopInfoAddressImageAdapter.setOnItemClickListener { _, _, position ->
            val path = mShopInfoAddressImageAdapter.getItem(position)
            path?.let {

            }
        }

        //查看营业资质
        mShopInfoBusinessQualificationTv.setOnClickListener {
            if (CheckUtils.checkData(mBean)) {
                mBean?.let {
                    it.store_content?.let {

                    }
                }
            }
        }
    }

    override fun refreshOnceData() {
        getNetData()
    }

    override fun processingLogic() {
    }

    /**
     * 获取数据
     */
    private fun getNetData() {
        val repastApi: RepastApi = getRepastApi()
        // Only onSuccess is overridden, so on a failed request this code leaves the placeholder
        // values in place.
        convertExecute(
            repastApi.foodsStoreSeller((activity as TakeOutShopHomeActivity).mShopId), object : OnRequestListener<FoodsStoreSellerBean>(
                this
            ) {
                override fun onSuccess(bean: FoodsStoreSellerBean) {
                    setData(bean)
                }
            }, this
        )
    }

    /**
     * 设置数据
     */
    private fun setData(bean: FoodsStoreSellerBean) {
        mBean = bean

        // shop may be null; then every field read below is null, which hides the top image, the
        // brand story and the divider.
        bean.shop.let {
            //顶部图片
            if (!TextUtils.isEmpty(it?.brand_top_img)) {
                mShopInfoTopImageIv.visibility = View.VISIBLE
                ImageLeader.setImageBig(it?.brand_top_img, mShopInfoTopImageIv)
            } else {
                mShopInfoTopImageIv.visibility = View.GONE
            }
            //品牌故事
            if (TextUtils.isEmpty(it?.brand_banner) || TextUtils.isEmpty(it?.brand_title) || TextUtils.isEmpty(it?.brand_desc)) {
                mShopInfoBrandStoryLayoutCl.visibility = View.GONE
            } else {
                mShopInfoBrandStoryLayoutCl.visibility = View.VISIBLE
                ImageLeader.setImageBig(it?.brand_banner, mShopInfoBrandImageIv)
                mShopInfoBrandTitleTv.text = it?.brand_title
                mShopInfoBrandDescTv.text = it?.brand_desc
            }
            //分割线
            mShopInfoSeeLineView.visibility = if (mShopInfoTopImageIv.visibility != View.GONE || mShopInfoBrandStoryLayoutCl.visibility != View.GONE) View.VISIBLE else View.GONE
        }

        //菜肴推荐
        bean.foods_shop_ads.let {
            // Only the first five ads are used. Example: size 1 shows image 1, makes image 2
            // INVISIBLE and hides 3–5 with GONE. Size 3 shows 1–3 and makes 4–5 INVISIBLE, so they
            // keep their space.
            if (it != null && it.isNotEmpty()) {
                mShopInfoImagesLayoutCv.visibility = View.VISIBLE
                setFoodsShopAdsImages(mShopInfoImage1Iv, it[0], View.INVISIBLE)
                setFoodsShopAdsImages(mShopInfoImage2Iv, if (it.size > 1) it[1] else null, View.INVISIBLE)
                setFoodsShopAdsImages(mShopInfoImage3Iv, if (it.size > 2) it[2] else null, if (it.size > 2) View.INVISIBLE else View.GONE)
                setFoodsShopAdsImages(mShopInfoImage4Iv, if (it.size > 3) it[3] else null, if (it.size > 2) View.INVISIBLE else View.GONE)
                setFoodsShopAdsImages(mShopInfoImage5Iv, if (it.size > 4) it[4] else null, if (it.size > 2) View.INVISIBLE else View.GONE)
            } else {
                mShopInfoImagesLayoutCv.visibility = View.GONE
            }
        }

        //人均
        setItemInfoBySpans("¥${bean.price ?: "- -"}", "人均消费", mShopInfoPerPriceTv)
        //订单数量
        setItemInfoBySpans("${bean.sale_count ?: "- -"}", "订单数量", mShopInfoOrderNumTv)
        //访问次数
        setItemInfoBySpans("${bean.pv ?: "- -"}", "访问次数", mShopInfoVisitsTv)
        //地址
        mShopInfoAddressTv.text = bean.address ?: "- -"
        //地址图片
        if (bean.address_img != null && bean.address_img!!.isNotEmpty()) {
            mShopInfoAddressImagesRv.visibility = View.VISIBLE
            mShopInfoAddressImageAdapter.setNewData(bean.address_img)
        } else {
            mShopInfoAddressImagesRv.visibility = View.GONE
        }
        //查看营业资质
        mShopInfoBusinessQualificationTv.visibility = if (bean.is_store_content() == "1") View.VISIBLE else View.GONE
        //配送服务
        mShopInfoDeliveryServiceTv.text = "配送服务：${bean.delivery ?: "- -"}"
        //配送时间
        mShopInfoDeliveryTimeTv.text = "配送时间：${bean.starttime ?: ""}-${bean.stoptime ?: ""}"

    }

    /**
     * 设置菜肴推荐内容
     */
    private fun setFoodsShopAdsImages(imageView: ImageView, foodsShopAd: FoodsShopAd?, goneOrInvisible: Int) {
        // For a missing ad, the caller picks INVISIBLE or GONE, and the listener is cleared so the
        // view drops any handler set by earlier data.
        if (foodsShopAd != null) {
            imageView.visibility = View.VISIBLE
            ImageLeader.setImageBig(foodsShopAd.img, imageView)
            imageView.setOnClickListener {

            }
        } else {
            imageView.visibility = goneOrInvisible
            imageView.setOnClickListener(null)
        }
    }

    /**
     * 构建信息项 TextView Spans
     * @param content   内容
     * @param tips      提示语
     * @param textView  显示的TextView
     */
    private fun setItemInfoBySpans(content: String, tips: String, textView: TextView) {
        // The content is on the first line in dark grey #333333, and the tip is on the second line
        // in lighter #999999.
        textView.text = Spans.builder().text("$content\n").color(Color.parseColor("#333333")).text(tips).color(Color.parseColor("#999999")).build()
    }

}
