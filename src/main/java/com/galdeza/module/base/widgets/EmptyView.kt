/*
 * Builds a full-size placeholder that inflates its own layout and switches between a no-data area,
 * a failure area with a refresh button, and an optional header bar with a back button. Callers may
 * first supply custom views through setSuccessNoDataView and setFailedView, then call one state
 * method (onSuccessNoData, onSuccessEmptyNoData, onFailedNoNet, onFailedOther) to choose what is
 * visible. The click listeners are read at click or assignment time, so they may be set after
 * construction.
 */
package com.galdeza.module.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.galdeza.module.base.R
import kotlinx.android.synthetic.main.base_layout_empty_view.view.*

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), EmptyViewAllState {
    var onRefreshBtnClickListener :View.OnClickListener? =null

    var onBackBtnClickListener :View.OnClickListener? =null
        set(value) {
            field = value
            // The header is already inflated by init, so a listener assigned later must be pushed
            // to it here.
            findViewById<HeaderBar>(R.id.mEmptyViewHeaderBar)?.setLeftListener(value)
        }

    // Renamed for the JVM because the property setter already takes the name
    // setOnRefreshBtnClickListener.
    @JvmName("onRefreshBtnClickListener")
    fun setOnRefreshBtnClickListener(listener: View.OnClickListener?) {
        onRefreshBtnClickListener = listener
    }

    init {
        init(context)
    }

    private fun init(context: Context) {
        addView(
            View.inflate(context, R.layout.base_layout_empty_view, null),
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // The property is read on each click, so a refresh listener set after construction still
        // fires.
        findViewById<TextView>(R.id.mEmptyViewRefreshBtnTv)?.setOnClickListener {
            onRefreshBtnClickListener?.onClick(it)
        }
        // Runs during construction, when the back listener is still null.
        findViewById<HeaderBar>(R.id.mEmptyViewHeaderBar)?.setLeftListener(onBackBtnClickListener)
        setViewIsNestedScrollingEnabled(false)
    }

    /**
     * 设置根布局是否允许嵌套滑动
     * */
    fun setViewIsNestedScrollingEnabled(isNestedScrollingEnabled: Boolean) {
        mEmptyViewRootView?.isNestedScrollingEnabled = isNestedScrollingEnabled
    }

    /**
     *设置 请求成功 数据为空时 要显示布局视图
     */
    fun setSuccessNoDataView(successNoDataView: View) {
        mEmptyViewSuccessNoDataLayoutFl.removeAllViews()
        mEmptyViewSuccessNoDataLayoutFl.addView(successNoDataView)
    }

    /**
     *设置 请求失败 时 要显示布局视图
     */
    fun setFailedView(failedView: View) {
        mFailedView=failedView
        mEmptyViewFailedLayoutLl.removeAllViews()
        mEmptyViewFailedLayoutLl.addView(failedView)
    }

    // Stays null until setFailedView is called, which decides between the custom failed view and
    // the built-in hint text.
    private var mFailedView:View? =null

    /**
     * 显示返回按钮
     */
    fun showBackBtn(showBackBtn:Boolean,statusBarHeight :Int){
        // Fresh params on each call; the top margin keeps the header below a status bar of the
        // given height.
        var mHeaderBarParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        mHeaderBarParams.topMargin =statusBarHeight
        mEmptyViewHeaderBar.layoutParams =mHeaderBarParams
        mEmptyViewHeaderBar.visibility = if (showBackBtn) View.VISIBLE else View.GONE
    }

    object Helper{
        /**
         * 空页面工具类
         */
        @JvmStatic
        fun setEmptyViewIsShow(emptyView :View, contentView :View, isShowEmptyView: Boolean){
            // Exactly one of the two views ends up visible.
            emptyView.visibility =if (isShowEmptyView) View.VISIBLE else View.GONE
            contentView.visibility =if (isShowEmptyView) View.GONE else View.VISIBLE

        }
    }

    /*********************************EmptyViewFailedState 、EmptyViewAllState 实现类需要实现的方法 */
    override fun onSuccessNoData(){
        // A view added through setSuccessNoDataView gives childCount 1, so it is shown; with 0
        // children the failure area shows a plain hint instead.
        if (mEmptyViewSuccessNoDataLayoutFl.childCount > 0) {
            mEmptyViewSuccessNoDataLayoutFl.visibility = View.VISIBLE
            mEmptyViewFailedLayoutLl.visibility = View.GONE
        } else {
            mEmptyViewSuccessNoDataLayoutFl.visibility = View.GONE
            mEmptyViewFailedLayoutLl.visibility = View.VISIBLE
            mEmptyViewStateHintTv.text ="暂无数据哦～"
        }
    }

    // Unlike onSuccessNoData, this ignores any custom no-data view and hides the refresh button.
    fun onSuccessEmptyNoData() {
        mEmptyViewSuccessNoDataLayoutFl.visibility = View.GONE
        mEmptyViewFailedLayoutLl.visibility = View.VISIBLE
        mEmptyViewRefreshBtnTv.visibility = View.GONE
        mEmptyViewStateHintTv.text ="暂无数据哦～"
    }

    override fun onFailedNoNet(){
        setFailedLayout(isNoNet = true)
    }

    override fun onFailedOther() {
        setFailedLayout(isNoNet = false)
    }

    private fun setFailedLayout(isNoNet :Boolean){
        mEmptyViewSuccessNoDataLayoutFl.visibility = View.GONE
        mEmptyViewFailedLayoutLl.visibility = View.VISIBLE
        mEmptyViewRefreshBtnTv.visibility =View.VISIBLE
        //判断是否自定设置了 mFailedView，设置了就使用 EmptyViewFailedState 方法
        mFailedView?.let {
            // A custom view that does not implement EmptyViewFailedState is shown unchanged and
            // the hint text is not set.
            if (mFailedView is EmptyViewFailedState) {
                if (isNoNet){
                    (mFailedView as EmptyViewFailedState).onFailedNoNet()
                }else{
                    (mFailedView as EmptyViewFailedState).onFailedOther()
                }
            }
        }?:let {
            mEmptyViewStateHintTv.text =if (isNoNet) "网络异常" else "数据错误"
        }

    }

}
