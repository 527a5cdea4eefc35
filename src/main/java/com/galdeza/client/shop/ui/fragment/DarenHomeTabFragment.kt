/*
 * Shows a shop's goods in a two-column grid that can be filtered by a top row of categories and an
 * optional panel of subcategories. Tapping a category either loads its goods or toggles the
 * subcategory panel, and in that panel a pick is only marked until the confirm button loads it.
 * Every load goes through getNetListData, which remembers the chosen class id so that paging and
 * onResume reuse it. getGroupData fills the category row and also sets the wording, picture and
 * add button of the shared empty view. The fragment subscribes to EventBus in initView and
 * unsubscribes in onDestroy.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.RefreshGoodsListEvent
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.client.shop.model.ShopGroupChildData
import com.galdeza.client.shop.model.ShopGroupData
import com.galdeza.client.shop.model.ShopUserDynamicTopBean
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsAddAndEditActivity
import com.galdeza.client.shop.ui.activity.repast.AddEditFoodsMenuActivity
import com.galdeza.client.shop.ui.adapter.DarenShopContentListAdapter
import com.galdeza.client.shop.ui.adapter.ShopChildListAdapter
import com.galdeza.client.shop.ui.adapter.ShopGroupListAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.UserUtils

import kotlinx.android.synthetic.main.happy_china_fragment_daren_home_tab.*
import kotlinx.android.synthetic.main.happy_china_view_daren_shop_no_data.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 达人（店铺）
 */
class DarenHomeTabFragment : ViewPageFragment(){
    //大的分类
    val mShopGroupListAdapter:ShopGroupListAdapter= ShopGroupListAdapter(R.layout.item_shop_group,null)
    //小的分类
    private val mShopChildListAdapter= ShopChildListAdapter(R.layout.item_shop_child,null)
    //内容
    val mDarenShopContentListAdapter= DarenShopContentListAdapter(R.layout.item_daren_shop_content,null)
    /**
     * Inflated once on first use and handed to the list as its empty view, so getGroupData's
     * changes to its text, image and button show whenever a load returns no goods.
     */
    private val mNoDataView:View by lazy {
        LayoutInflater.from(context).inflate(R.layout.happy_china_view_daren_shop_no_data,null)
    }
    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view=inflater.inflate(R.layout.happy_china_fragment_daren_home_tab, container, false)
        return view
    }

    override fun initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView call from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        mShopListRv.setLayoutManager(GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false))
        // Pull-to-refresh is off and load-more is on, so paging forward only happens through the
        // load-more listener.
        mShopListRv.setPullRefreshAndLoadingMoreEnabled(false,true)
        mShopListRv.setDefaultEmptyViewSuccessNoDataView(mNoDataView)
        mShopListRv.setAdapter(mDarenShopContentListAdapter)
        mShopGroupListRv.adapter=mShopGroupListAdapter
        mShopChildListRv.adapter=mShopChildListAdapter
        // Tapping the dimmed area behind the subcategory panel closes it and leaves the
        // highlighted category unchanged.
        mShopChildLayoutBgView.setOnClickListener { view: View? ->
            setShopChildLayoutShow(false,null,null)
        }
    }

    override fun initListener() {
        mShopListRv.setOnLoadMoreListener {
            // Loads the next page with the class id from the last load, keeping the current
            // filter.
            getNetListData(mSelectedClassId)
        }
        mShopGroupListAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val item=mShopGroupListAdapter.getItem(position) as ShopGroupData
            // A category with subcategories only toggles the panel and loads nothing; for example,
            // tapping it while the panel is open hides the panel again.
            if(item.child!=null&&item.child.size>0){
                val groupVisibility=mShopChildLayoutGroup.visibility
                if(groupVisibility==View.VISIBLE){
                    setShopChildLayoutShow(false,position,null)
                }else{
                    setShopChildLayoutShow(true,position,item.child)
                }
            }else{
                // A category without subcategories closes the panel and reloads from page 1 with
                // its own id; the "全部" entry that getGroupData adds has only a title, so its id is
                // whatever ShopGroupData leaves by default.
                setShopChildLayoutShow(false,position,null)
                mShopListRv.setCurrentPage(1)
                getNetListData(item.id)
            }
        }
        mShopChildListAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val item=mShopChildListAdapter.getItem(position) as ShopGroupChildData
            // Only marks the subcategory; the goods list changes only when the confirm button is
            // pressed.
            mShopChildListAdapter.setSelectedId(item.id)
            mShopChildListAdapter.notifyDataSetChanged()
        }
        mShopChildResetButtonTv.setOnClickListener {
            mShopChildListAdapter.setSelectedId(null)
            mShopChildListAdapter.notifyDataSetChanged()
        }
        mShopChildConfigButtonTv.setOnClickListener {
            val selectedId=mShopChildListAdapter.selectedId
            // Confirming with nothing selected shows a toast and keeps the panel open.
            if(selectedId==null){
                ToastManager.showShortToast("请选择分类")
            }else{
                setShopChildLayoutShow(false,null,null)
                mShopListRv.setCurrentPage(1)
                getNetListData(mShopChildListAdapter.selectedId)
            }
        }
        mDarenShopContentListAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val item=mDarenShopContentListAdapter.data[position]
            if(item!=null){
                startActivity(GoodsDetailActivity.newInstance(context!!,item.id))
            }
        }
        mNoDataView.mNewAddGoodsFancyButton.setOnClickListener {
            // Asks the server whether the current user is a seller before opening an editor,
            // sending an empty uid when none is stored.
            convertExecute(goodsApi.isSeller(UserUtils.getUid()?:""),object:OnRequestListener<SellerDataBean>(null){
                override fun onSuccess(bean: SellerDataBean) {
                    // Only state "4" may add goods, and type "3" opens the food menu editor with
                    // the seller id, while any other type opens the goods editor.
                    if("4"==bean.state){
                        if("3"==bean.type){
                            startActivity(AddEditFoodsMenuActivity.newIntent(context!!,bean.id,null))
                        }else{
                            startActivity(DarenGoodsAddAndEditActivity.newIntent(context!!,true))
                        }
                    }else{
                        ToastManager.showShortToast("未认证成功，不能操作")
                    }
                }

            },this)
        }
    }
    /**
     * Starts as an empty string, so the first load sends an empty class id; getNetListData
     * overwrites it on every call.
     */
    private var mSelectedClassId: String?="";
    /**
     * A null selectedPosition keeps the current highlight, and the subcategory data is replaced
     * only when the panel is shown, so hiding the panel leaves the old list in the adapter.
     */
    private fun setShopChildLayoutShow(isShow: Boolean,selectedPosition:Int?,child: ArrayList<ShopGroupChildData>?){
        mShopChildLayoutGroup.visibility=if(isShow) View.VISIBLE else View.GONE
        if(isShow){
            mShopChildListAdapter.setNewData(child)
        }
        if(selectedPosition!=null){
            mShopGroupListAdapter.setSelectedPosition(selectedPosition)
        }
        mShopGroupListAdapter.setExpanded(isShow)
        mShopGroupListAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the categories and page 1 of the last chosen
        // class are fetched again, for example after adding goods in an editor.
        getGroupData()
        mShopListRv.setCurrentPage(1)
        getNetListData(mSelectedClassId)
    }

    override fun refreshOnceData() {

    }

    override fun processingLogic() {

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    fun refreshGoodsList(event: RefreshGoodsListEvent) {
        processingLogic();
    }
    private fun getNetListData(selectedClassId: String?) {
        // Stored before the merchant check so that load-more and onResume use this id even if the
        // request fails.
        this.mSelectedClassId=selectedClassId
        CheckMerchantsIdUtils.checkMerchantsId(this) {
            // A null class id is sent as an empty string, and the page number comes from the
            // list's current page, so callers set it to 1 first when starting a new filter.
            convertExecute(goodsApi.shopGoodsList("","",mSelectedClassId?:"",it,"4","desc",mShopListRv.getCurrentPage().toString()),object:OnRequestListener<List<RelevanceGoodsDataBean>>(this){
                override fun onSuccess(bean: List<RelevanceGoodsDataBean>) {
                    // The reply can arrive after the fragment has left its activity, so it is
                    // dropped then, before any view is touched.
                    if(activity==null) return;
                    mShopListRv.handlerSuccess(mDarenShopContentListAdapter,bean)
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    if(activity==null) return;
                    mShopListRv.handlerError(mDarenShopContentListAdapter,status)
                }

            })
        }

    }

    private fun getGroupData() {
        CheckMerchantsIdUtils.checkMerchantsId(this) {
            val observable = happyChinaApi.shopUserDynamicTop(it,it);
            convertExecute(observable,object:OnRequestListener<ShopUserDynamicTopBean>(this){
                override fun onSuccess(bean: ShopUserDynamicTopBean) {
                    // When the server returns categories, a "全部" entry is put at index 0, so
                    // adapter positions are one more than their index in the server list.
                    if(bean.group!=null&&bean.group.size>0){
                        mGroupLayoutCl.visibility=View.VISIBLE
                        val data= ShopGroupData()
                        data.setTitle("全部")
                        bean.group.add(0,data)
                        mShopGroupListAdapter.setNewData(bean.group)
                    }else{
                        mGroupLayoutCl.visibility=View.GONE
                    }
                    // The empty view depends on whether categories exist. With categories it says
                    // the class has no goods and hides the add button. Without them it invites the
                    // user to add goods and shows the button.
                    mNoDataView.mNoDataImageView.setImageResource(if(mGroupLayoutCl.visibility== View.VISIBLE) R.mipmap.ic_daren_classification_no_goods else R.mipmap.ic_goods_list_no_data)
                    mNoDataView.mNewAddGoodsFancyButton.visibility = if (mGroupLayoutCl.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    mNoDataView.mNoDataTitleTextView.setText(if(mGroupLayoutCl.visibility== View.VISIBLE)"该分类下没有商品" else "暂无商品，去新增商品吧")
                }

            },this)
        }

    }

    companion object {

        fun newInstance(): DarenHomeTabFragment {
            return DarenHomeTabFragment()
        }
    }
}
