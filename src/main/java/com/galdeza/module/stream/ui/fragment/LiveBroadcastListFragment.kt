/*
 * Shows one page of live broadcasts for a single state and loads them 20 at a time from the shop
 * live list API into LiveListItemAdapter through MyRecyclerView's paging helpers. The state comes
 * from the arguments set by newInstance and is read in processingLogic, and every later getNetData
 * call uses it. Data reloads on pull refresh, load more, resume, becoming visible, and whenever
 * UpdateLiveListObservable notifies with a LiveListStatus. Row taps go to CreateStreamActivity or
 * StreamActivity depending on review and live status, and the share button opens a bottom dialog
 * for a poster or a copied link.
 */
package com.galdeza.module.stream.ui.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdeza.libs.base.util.ToastUtil
import com.galdeza.module.base.ext.CMSConvertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.stream.R
import com.galdeza.module.stream.network.getLiveBroadListApi
import com.galdeza.module.stream.network.model.LiveListBean
import com.galdeza.module.stream.observable.UpdateLiveListObservable
import com.galdeza.module.stream.ui.activity.CreateStreamActivity
import com.galdeza.module.stream.ui.activity.StreamActivity
import com.galdeza.module.stream.ui.adapter.LiveListItemAdapter
import com.galdeza.module.stream.util.ShareLiveDialogUtil
import com.galdeza.module.stream.util.StreamStringUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Observable
import java.util.Observer

class LiveBroadcastListFragment : LiveViewPageFragment(), Observer {
    companion object {
        /**
         * The key "state" must match the one read back in processingLogic.
         */
        private fun newBundle(state: String):Bundle{
            val bundle = Bundle()
            bundle.putString("state",state)
            return bundle
        }

        fun newInstance(state:String): LiveBroadcastListFragment {
            val liveBroadcastListFragment = LiveBroadcastListFragment()
            liveBroadcastListFragment.arguments = newBundle(state)
            return liveBroadcastListFragment
        }
    }
    /**
     * Holds "" until processingLogic copies the value from the arguments.
     */
    private var state:String = ""
    private lateinit var liveListItemAdapter:LiveListItemAdapter
    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_live_broadcast_list,container,false)
    }

    override fun initView() {
        // Registered here and removed in onDestroy, so the shared observable stops calling
        // getNetData on a destroyed fragment.
        UpdateLiveListObservable.getInstance().addObserver(this)
        requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).layoutManager = LinearLayoutManager(context)
        // Both gestures start enabled. The empty-result branch in onSuccess turns load more off.
        requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).setPullRefreshAndLoadingMoreEnabled(true,true)
    }

    override fun initListener() {
        //刷新&加载监听
        requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getNetData(state)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getNetData(state)
            }

        })
    }

    override fun processingLogic() {
        // arguments!! throws if the fragment was built without arguments. A missing key becomes
        // "".
        state = arguments!!.getString("state")?:""
        liveListItemAdapter = LiveListItemAdapter(activity as BaseActivity,state,R.layout.item_live_list,null)
        requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).adapter = liveListItemAdapter

        liveListItemAdapter.setShareClickListener(object :LiveListItemAdapter.doShareClickListener{
            override fun onClickListener(bean: LiveListBean.ListBean, shareType: Int, position: Int) {
            showBottomDialog(bean)
            }
        })
        liveListItemAdapter.setJumpClickListener(object : LiveListItemAdapter.doJumpActivityClickListener{

            override fun onClickListener(bean: LiveListBean.ListBean, jumpType: Int, position: Int) {
                // reviewStatus 2 or 3 takes priority over live status and opens
                // CreateStreamActivity with that same code. For example, with reviewStatus 1,
                // liveStatus 0 and state "1", tapping start_live opens the stream and any other
                // view opens CreateStreamActivity with 4.
                if(2 == bean.reviewStatus){
                    CreateStreamActivity.startActivity(context,2,bean)
                }else if(3 == bean.reviewStatus){
                    CreateStreamActivity.startActivity(context,3,bean)
                }else{
                    if(bean.liveStatus == 0 && "1" == state){
                        if(jumpType == R.id.start_live){
                            // 跳转直播
                            StreamActivity.startStream(activity,bean)
                        }else{
                            CreateStreamActivity.startActivity(context,4,bean)
                        }
                    }else{
                        // Outside that not-started case, only liveStatus 1 (open the stream) and 4
                        // (CreateStreamActivity with 5) react. Other values do nothing.
                        if(1 ==bean.liveStatus ){
                            // 正在直播
                            StreamActivity.startStream(activity,bean)
                        } else if(4 ==bean.liveStatus ){

                            // 直播结束
                            CreateStreamActivity.startActivity(context,5,bean)
                        }
                    }

                }

            }

        })
    }

    /**
     * LiveViewPageFragment calls this once the page is both visible and initialized. The null
     * check skips the refresh if the list view is not found.
     */
    override fun refreshOnceData() {
        // 防止刷新空的view
        if(requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView) !=null){
            requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).refresh()
        }
    }

    private fun getNetData(type:String){

        // Sends the merchant id (the !! throws if it is null), the state as the list type, the
        // current page as a string and a fixed page size of 20.
        CMSConvertExecute<LiveListBean>(getLiveBroadListApi().getShopLiveList(
                UserUtils.getMerchantsId()!!,
                type,
                requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).currentPage.toString(),
                "20"
                ),
                object : OnRequestListener<LiveListBean>(this@LiveBroadcastListFragment){
                    override fun onSuccess(bean: LiveListBean) {
                        //正常返回是的处理
                        if(view?.findViewById<MyRecyclerView>(R.id.mliveRecyclerView) == null){
                            return
                        }


                        if(bean.list != null){

                            // The tip shows only for state "1" when more than one item came back
                            // and the first one is live. Two items with the first live shows it,
                            // while a single live item hides it.
                            if("1"==type&&bean.list!!.size>1&&1==bean.list!![0].liveStatus){
                                requireView().findViewById<TextView>(R.id.stream_tips).visibility = View.VISIBLE
                            }else{
                                requireView().findViewById<TextView>(R.id.stream_tips).visibility = View.GONE
                            }

                            requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).handlerSuccess(liveListItemAdapter,bean.list)
                        }else{
                            // A null list is treated as no data: the tip is hidden, the loading
                            // indicators stop, load more is disabled and the empty layout is set.
                            requireView().findViewById<TextView>(R.id.stream_tips).visibility = View.GONE
                            requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).refreshAndLoadMoreComplete()
                            requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).setPullRefreshAndLoadingMoreEnabled(true,false)

                            requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).setEmptyView(LayoutInflater.from(context).inflate(R.layout.live_list_empty,null))
                        }

                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        super.onFailed(isResultError, status, message)
                        // The base listener's handling runs first. This check then keeps a
                        // destroyed view from being touched.
                        if(view?.findViewById<MyRecyclerView>(R.id.mliveRecyclerView) == null){
                            return
                        }
                        requireView().findViewById<MyRecyclerView>(R.id.mliveRecyclerView).handlerError(liveListItemAdapter,status)
                    }
                })
    }

    /**
     * 底部弹框
     */
    private fun showBottomDialog(info: LiveListBean.ListBean): Dialog {
        val dialogView = View.inflate(activity, R.layout.layout_share_live_dialog, null) as ViewGroup
        val builder = DialogBuilder.create(activity!!).setView(dialogView)
        builder.setGravity(Gravity.BOTTOM)
        // 设置动画
        builder.setAnimations(R.style.bottomDialogAnimation)
        val curDialog = builder.dialog
        // ColorDrawable(0) is fully transparent, so only the inflated layout shows. setLayout
        // makes the sheet full width.
        curDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        curDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // liveStatus 4 switches both labels to replay wording. Any other status gets the preview
        // wording.
        dialogView.findViewById<TextView>(R.id.live_pic_share).text = if(4 == info.liveStatus)"直播海报" else "直播预热海报"
        dialogView.findViewById<TextView>(R.id.live_link_share).text = if(4 == info.liveStatus)"直播回放链接" else "直播预热链接"
        // If the begin and end days differ, the time label inserts the next-day marker "次日" before
        // the end hour and minute.
        var beganTime = StreamStringUtil.toDay(info.beginTime)
        var endTime = StreamStringUtil.toDay(info.endTime)
        dialogView.findViewById<TextView>(R.id.live_pic_share).setOnClickListener {
            // The poster also needs the shop logo and merchant name. Each is forced with !!, so a
            // missing value throws on tap.
            ShareLiveDialogUtil.showLiveQr(activity!!,info.activityName,info.coverImgUrl,
                    "${DateUtils.getYearMonthDayHourMinute(info.beginTime)}~${if(beganTime == endTime) "" else "次日"}${StreamStringUtil.Hourmin(info.endTime)}直播",
                    UserUtils.getShopLogofun()!!,UserUtils.getMerchantsName()!!,info.shareUrl,info.liveStatus

            )

            curDialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.live_link_share).setOnClickListener {
            // Copies shareUrl as plain text with no label, confirms with a toast, then closes the
            // dialog.
            val clipboardManager = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val copyText: ClipData = ClipData.newPlainText(null, info.shareUrl)
            clipboardManager.setPrimaryClip(copyText)
            ToastUtil.newBuild().build(activity).showToast("复制成功")
            curDialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.cancle_share).setOnClickListener {
            curDialog.dismiss()
        }
        curDialog.show()
        return curDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addObserver in initView.
        UpdateLiveListObservable.getInstance().deleteObserver(this)
    }
    /**
     * Only notifications from UpdateLiveListObservable that carry a LiveListStatus argument
     * trigger a reload. Anything else is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if(o is UpdateLiveListObservable){
            if(arg is UpdateLiveListObservable.LiveListStatus){
                getNetData(state)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from CreateStreamActivity or StreamActivity shows
        // current data.
        getNetData(state)
    }
}
