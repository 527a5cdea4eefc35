/*
 * Shows the quick-access list in a MyRecyclerView with pull-to-refresh, backed by a lazily built
 * NewFastEnterAdapter. processingLogic makes the first quickAccess request, and pull-to-refresh
 * and a tap on the no-network view repeat the same request. A success passes the returned list to
 * MyRecyclerView.handlerSuccess, and a failure passes the status code to handlerError, so the list
 * widget decides how to show data or errors.
 */
package com.galdeza.aegis.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdeza.aegis.R
import com.galdeza.aegis.ui.adapter.NewFastEnterAdapter
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.QuickAccessDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.widgets.MyRecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class FastEnterFragment : ReuseViewFragment() {

    /**
     * Built on first use, which needs the fragment attached to an activity; it starts with no data
     * and is filled only through handlerSuccess.
     */
    private val mNewFastEnterAdapter by lazy {
        NewFastEnterAdapter(activity!!, R.layout.new_home_item_fast_enter, null)
    }


    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_new_fast_enter, container, false)
    }

    override fun initView() {
        // Refresh is on and load-more is off, since quickAccess takes no page argument and each
        // response replaces the whole list.
        view!!.findViewById<MyRecyclerView>(R.id.mFastEnterMyRecyclerView).setPullRefreshAndLoadingMoreEnabled(
            true,
            false
        )
        view!!.findViewById<MyRecyclerView>(R.id.mFastEnterMyRecyclerView).layoutManager = LinearLayoutManager(context)
        // Caches up to five off-screen item views so scrolling back to them does not rebind them.
        view!!.findViewById<MyRecyclerView>(R.id.mFastEnterMyRecyclerView).getRecyclerView().setItemViewCacheSize(5)
        view!!.findViewById<MyRecyclerView>(R.id.mFastEnterMyRecyclerView).adapter = mNewFastEnterAdapter
    }

    override fun initListener() {
        view!!.findViewById<MyRecyclerView>(R.id.mFastEnterMyRecyclerView).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@FastEnterFragment.quickAccess()
            }
        })

        view!!.findViewById<MyRecyclerView>(R.id.mFastEnterMyRecyclerView).setOnNoNetViewClickListener {
            quickAccess()
        }
    }

    override fun processingLogic() {
        quickAccess()
    }

    private fun quickAccess() {
        goodsApi.quickAccess()
            .convertExecute(object : OnRequestListener<QuickAccessDataBean>(null) {
                override fun onSuccess(bean: QuickAccessDataBean) {
                    // Both callbacks look the list up again through view, so they expect the
                    // fragment's view to still exist when the response arrives.
                    view!!.findViewById<MyRecyclerView>(R.id.mFastEnterMyRecyclerView).handlerSuccess(
                        mNewFastEnterAdapter,
                        bean.list
                    )
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    // The base failure handling runs first, and then the list shows the error
                    // state for this status.
                    super.onFailed(isResultError, status, message)
                    view!!.findViewById<MyRecyclerView>(R.id.mFastEnterMyRecyclerView).handlerError(mNewFastEnterAdapter, status)
                }

            }, this)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            FastEnterFragment().apply {
                // An empty bundle is set so that arguments is non-null even though the fragment
                // takes no parameters.
                arguments = Bundle()
            }
    }
}
