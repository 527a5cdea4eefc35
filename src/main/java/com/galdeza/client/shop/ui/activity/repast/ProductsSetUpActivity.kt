/*
 * Shows one product-setup page per week day in a ViewPager with a tab indicator. The pages come
 * either from a fixed Monday-to-Sunday list or from week data the server returns. processingLogic
 * reads the intent extras, then either builds the pages at once (jump type 1) or requests the week
 * template detail and builds them in the success callback. setData fills the shared fragment and
 * title lists, binds the pager and indicator, and opens the page marked with state 2. The header's
 * right text opens NewMealTimesActivity for the current page, and each fragment's isCanAdd flag
 * decides whether that text is shown.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.WeekTempDetailDataBean
import com.galdeza.client.shop.ui.adapter.ProductsSetUpCommonNavigatorAdapter
import com.galdeza.client.shop.ui.fragment.ProductsSetUpFragment
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.adapter.BaseFragmentPagerAdapter
import com.galdeza.module.common.ui.activity.MyBaseActivity

import kotlinx.android.synthetic.main.activity_products_set_up.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

 class ProductsSetUpActivity : MyBaseActivity() {
     
    /**
     * fragmentList and titleList are appended in step in setData, so the same index names the same
     * page in the pager, the indicator and onPageSelected.
     */
    private val fragmentList = ArrayList<ProductsSetUpFragment>()
    private val titleList = ArrayList<String>()
    private var fragmentPagerAdapter:BaseFragmentPagerAdapter?=null
    private var indicatorAdapter:ProductsSetUpCommonNavigatorAdapter?=null
    private lateinit var rightTextView:TextView
    /**
     * A value of 1 means template setup, where no server request is made; the value is passed on
     * to every fragment and to NewMealTimesActivity.
     */
    private var mJumpType = 0
    private var mId = ""
    var mStoreId = ""


    override fun loadViewLayout() {
        setContentView(R.layout.activity_products_set_up)
    }

    override fun initView() {
        rightTextView = mHeaderBar.rightTextView
        rightTextView.textSize = 12f
    }

    override fun initListener() {
        mHeaderBar.rightListener = View.OnClickListener {
            // The week passed on is the page index when no server week data was loaded, otherwise the
            // week value of the matching weekArr entry, so page order and weekArr order must stay
            // aligned.
            startActivity(NewMealTimesActivity.newIntent(mContext,mId,(if(null == mWeekTempDetailDataBean?.weekArr) mViewPager.currentItem else mWeekTempDetailDataBean!!.weekArr[mViewPager.currentItem].week).toString(),mJumpType,mStoreId))
        }

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Pages whose fragment has no data yet leave the right text as it is; an isCanAdd
                // of 0 hides it and any other value shows it.
                if(fragmentList[position].weekTempDetailDataBean != null){
                    rightTextView.visibility = if(fragmentList[position].weekTempDetailDataBean?.isCanAdd == 0) View.GONE else View.VISIBLE
                }
            }
        })
    }

    override fun processingLogic() {
        // The !! makes a launch without the ID or STORE_ID extras throw, so callers build the
        // intent with newIntent.
        mId = intent.getStringExtra(ID)!!
        mJumpType = intent.getIntExtra(JUMP_TYPE,0)
        mStoreId = intent.getStringExtra(STORE_ID)!!

        mHeaderBar.titleTextView.text = if(1 == mJumpType) "模板设置" else "餐品设置"
        if(mJumpType == 1){
            //模板设置 则不调用接口
            setData(null)
        }else{
            getWeekTempDetail()
        }
    }

     /**
      * Holds the last bean given to setData, which is null in template mode; the right-text
      * listener reads it to turn the page index into a week value.
      */
     private var mWeekTempDetailDataBean:WeekTempDetailDataBean?=null


     private fun getWeekTempDetail(){
         // Only onSuccess is overridden, so the pages are built only after a successful response.
         repastApi
                .getWeekTempDetail(mId,"0","1")
                .convertExecute(object :OnRequestListener<WeekTempDetailDataBean>(this){
                    override fun onSuccess(bean: WeekTempDetailDataBean) {
                        setData(bean)
                    }
                },this)
     }

     private fun setData(data:WeekTempDetailDataBean?){
         mWeekTempDetailDataBean = data

         var currentItem = 0
         // In the fallback, the week string given to each fragment equals its index, 0 to 6.
         if(null == data || null == data.weekArr){
             val titles = arrayListOf("周一","周二","周三","周四","周五","周六","周日")
             titles.forEachIndexed { index, title ->
                 titleList.add(title)
                 fragmentList.add(ProductsSetUpFragment.newInstance(mId,index.toString(),mJumpType,index))
             }
         }else{
             data.weekArr.forEach {
                 // Turns a literal backslash-n in the server title into a real line break in the
                 // tab label.
                 titleList.add(it.title.replace("\\n","\n"))
                 // The last argument is the page's own index: after the third title is added, size
                 // - 1 is 2.
                 fragmentList.add(ProductsSetUpFragment.newInstance(mId,it.week.toString(),mJumpType,titleList.size - 1))
                 // If several entries have state 2, the last one is selected; if none has it, page
                 // 0 is selected.
                 if(it.state == 2) currentItem = fragmentList.size - 1
             }
         }




         fragmentPagerAdapter = BaseFragmentPagerAdapter(supportFragmentManager,fragmentList)
         // Keeps every page alive, so each fragment's loaded bean stays available when
         // onPageSelected reads it.
         mViewPager.offscreenPageLimit = fragmentList.size
         mViewPager.adapter = fragmentPagerAdapter

         val commonNavigator = CommonNavigator(mContext)
         commonNavigator.isAdjustMode = false

         indicatorAdapter = ProductsSetUpCommonNavigatorAdapter(mViewPager,titleList)
         commonNavigator.adapter = indicatorAdapter
         mMagicIndicator.navigator = commonNavigator
         ViewPagerHelper.bind(mMagicIndicator, mViewPager)

         //设置默认显示的item
         mViewPager.currentItem = currentItem
     }


     /**
      * Returns the pager's selected position, which is the same index used in fragmentList and
      * titleList.
      */
     fun getCurrentItemIndex():Int{
         return mViewPager.currentItem
     }

     /**
      * Follows the same visibility rule as onPageSelected.
      */
     fun setRightTextViewVisible(bean:WeekTempDetailDataBean){
         rightTextView.visibility = if(bean.isCanAdd == 0) View.GONE else View.VISIBLE
     }

     companion object{
         private const val ID = "id"
         private const val JUMP_TYPE = "jump_type"
         private const val STORE_ID = "store_id"
         
        /**
         * Builds the launch intent with the three extras that processingLogic requires.
         */
        fun newIntent(context: Context,id:String,jumpType:Int,storeId:String) :Intent{
            val intent = Intent(context,ProductsSetUpActivity::class.java)
            intent.putExtra(ID,id)
            intent.putExtra(JUMP_TYPE,jumpType)
            intent.putExtra(STORE_ID,storeId)
            return  intent
        }


    }

}
