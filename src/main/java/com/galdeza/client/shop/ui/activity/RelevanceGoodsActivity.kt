/*
 * Shows a pager of goods pages, one per category fetched for the current merchant, with a vertical
 * title list kept in step with the pager. The picked goods go back to the caller as the activity
 * result under a private key, which getIntentResult reads back. The pick is held in the companion
 * field mRelevanceGoodsDataBean, which newIntent sets before launch and the sure button checks. A
 * search screen started with request code 888 can also return goods, which close this screen with
 * that result.
 */
package com.galdeza.client.shop.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.model.CategoryTitleDataBean
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.ui.adapter.RelevanceGoodsCategoryTitleAdapter
import com.galdeza.client.shop.ui.fragment.RelevanceGoodsFragment
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.adapter.BaseFragmentStatePagerAdapter
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity

import kotlinx.android.synthetic.main.activity_relevance_goods.*

/**
 * 关联商品列表页
 */
class RelevanceGoodsActivity : MyBaseActivity() {

    private lateinit var mCategoryAdapter: RelevanceGoodsCategoryTitleAdapter
    // Filled once per successful category load, in the same order as the title list, so a page
    // index equals its title position.
    private val mFragments = ArrayList<RelevanceGoodsFragment>()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_relevance_goods)
    }

    override fun initView() {
        mTitleList.layoutManager = LinearLayoutManager(mContext)
        mCategoryAdapter = RelevanceGoodsCategoryTitleAdapter(R.layout.item_relevance_goods_category_title, null)
        mTitleList.adapter = mCategoryAdapter
    }

    override fun initListener() {
        // A title click moves the pager, and onPageSelected then marks that title checked, so both
        // paths end in the same checked state.
        mCategoryAdapter.setOnItemClickListener { _, _, position ->
            mViewPager.currentItem = position
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                mCategoryAdapter.setItemChecked(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        mSureButton.setOnClickListener {
            // Reads the companion field, not instance state, so it stays null unless newIntent was
            // given a bean or the field was set elsewhere.
            if (mRelevanceGoodsDataBean == null) {
                ToastManager.showShortToast("请选择要关联的商品")
                return@setOnClickListener
            }
            // The launching intent is reused as the result data.
            intent.putExtra(SELECTED_GOODS_ID, mRelevanceGoodsDataBean)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        mCouponsHeaderBar.getRightImageView().setOnClickListener { startActivityForResult(CommoditySearchActivity.newIntent(this, ""), 888) }
    }

    override fun processingLogic() {
        CheckMerchantsIdUtils.checkMerchantsId(this) { merchantsId ->
            getGoodsApi().getCategoryList(merchantsId).convertExecute(object : OnRequestListener<List<CategoryTitleDataBean>>(this) {
                override fun onSuccess(bean: List<CategoryTitleDataBean>) {
                    mCategoryAdapter.replaceData(bean)
                    // For three categories, this creates three fragments for indices 0 to 2, each
                    // given its category id, matching titles 0 to 2.
                    for (i in bean.indices) {
                        mFragments.add(RelevanceGoodsFragment.newInstance(bean[i].id))
                    }
                    mViewPager.adapter = BaseFragmentStatePagerAdapter(supportFragmentManager, mFragments)
                    mViewPager.currentItem = 0
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and non-null data are checked, so any returned data finishes with
        // RESULT_OK.
        if (data != null && requestCode == 888) {
            val result = data.getSerializableExtra("goodsDataBeanResult") as RelevanceGoodsDataBean
            intent.putExtra(SELECTED_GOODS_ID, result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        private const val SELECTED_GOODS_ID = "selected_goods_id"
        /**
         * Lives in the companion object, so it outlasts each activity and is seen by every
         * instance.
         */
        var mRelevanceGoodsDataBean: RelevanceGoodsDataBean? = null

        fun newIntent(context: Context, mRelevanceGoodsDataBean: RelevanceGoodsDataBean?): Intent {
            this.mRelevanceGoodsDataBean = mRelevanceGoodsDataBean
            return Intent(context, RelevanceGoodsActivity::class.java)
        }

        fun getIntentResult(data: Intent): RelevanceGoodsDataBean? {
            // Returns null when the extra is absent, otherwise casts the stored value back.
            val result: Any = data.getSerializableExtra(SELECTED_GOODS_ID) ?: return null
            return result as RelevanceGoodsDataBean
        }
    }

}
