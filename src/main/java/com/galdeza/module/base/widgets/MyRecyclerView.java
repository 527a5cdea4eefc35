/*
 * currentPage is the page the caller should request next. The refresh listener resets it to 1, and
 * handlerSuccess raises it after a full page. Callers read getCurrentPage when their load listener
 * fires and report back through handlerSuccess or handlerError, which also end the refresh and
 * load-more states. The constructor sets the layout's refresh and load-more listeners once, and
 * they forward to listener fields that can be replaced later. An empty result shows the caller's
 * emptyView if one is set, otherwise the lazily built default view, which the handler methods
 * switch to the matching state.
 */
package com.galdeza.module.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdeza.module.base.rx.OnRequestListenerKtKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * A paged list: a RecyclerView inside a SmartRefreshLayout. Pull-down loads page 1 again;
 * handlerSuccess puts a page into the adapter (page 1 replaces, later pages append) and moves to
 * the next page while pages come back full (loadSize items); an empty list shows the empty view
 * (by default an EmptyView: no data, no network or other failure, with a refresh button).
 */
public class MyRecyclerView extends FrameLayout {
    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private BaseQuickAdapter<?, ?> baseAdapter;
    private EmptyView defaultEmptyView;
    private View emptyView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * The page count starts at 1 and stays the same after a short or failed page.
     */
    private int currentPage = 1;
    /**
     * A page counts as full when it holds at least this many items.
     */
    private int loadSize = 20;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page and the no-more-data state are reset before the caller's listener runs, so the
        // listener reads page 1, and load-more works again after an earlier last page.
        refreshLayout.setOnRefreshListener(layout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            if (refreshListener != null) {
                refreshListener.onRefresh(layout);
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(layout);
            }
        });
    }

    public void setPullRefreshAndLoadingMoreEnabled(boolean refresh, boolean loadMore) {
        refreshLayout.setEnableRefresh(refresh);
        refreshLayout.setEnableLoadMore(loadMore);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        // One object serves both pull-down and load-more.
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Pull-down as by the user: page 1 is loaded again. */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    public void refreshComplete() {
        refreshLayout.finishRefresh();
    }

    public void refreshAndLoadMoreComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public <T> void handlerSuccess(BaseQuickAdapter<T, ?> adapter, List<T> list) {
        // Page 1 passes the list, null included, to setNewData, while later pages append only a
        // non-null list.
        if (currentPage == 1) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // With loadSize 20, a list of 20 items moves currentPage from 1 to 2 and leaves load-more
        // open; a list of 7 items keeps the page and marks that there is no more data.
        boolean full = list != null && list.size() >= loadSize;
        if (full) {
            currentPage++;
        }
        refreshLayout.finishRefresh();
        // The arguments are the delay, success and no-more-data.
        refreshLayout.finishLoadMore(0, true, !full);
        if (adapter.getData().isEmpty()) {
            showEmptyView(adapter);
            // State calls go only to the default view; a caller's own empty view is shown as it
            // is.
            if (emptyView == null) {
                getDefaultEmptyView().onSuccessNoData();
            }
        }
    }

    /** status is OnRequestListener's failure code: FAILED_STATUS_CODE_NO_NET means no network. */
    public void handlerError(BaseQuickAdapter<?, ?> adapter, int status) {
        refreshLayout.finishRefresh();
        // The load is marked failed but not finished, so the user can pull up again, and the same
        // page is requested because currentPage is unchanged.
        refreshLayout.finishLoadMore(0, false, false);
        if (adapter.getData().isEmpty()) {
            showEmptyView(adapter);
            if (emptyView == null) {
                if (status == OnRequestListenerKtKt.FAILED_STATUS_CODE_NO_NET) {
                    getDefaultEmptyView().onFailedNoNet();
                } else {
                    getDefaultEmptyView().onFailedOther();
                }
            }
        }
    }

    private void showEmptyView(BaseQuickAdapter<?, ?> adapter) {
        View view = emptyView != null ? emptyView : getDefaultEmptyView();
        // The view is set only when the adapter holds a different one, so repeated empty results
        // keep the same instance.
        if (adapter.getEmptyView() != view) {
            adapter.setEmptyView(view);
        }
    }

    private EmptyView getDefaultEmptyView() {
        if (defaultEmptyView == null) {
            defaultEmptyView = new EmptyView(getContext());
            // By default its refresh button pulls down as the user would, which reloads page 1;
            // setOnNoNetViewClickListener replaces this.
            defaultEmptyView.setOnRefreshBtnClickListener(v -> refresh());
        }
        return defaultEmptyView;
    }

    /** The refresh button of the default empty view (it refreshes the list unless set). */
    public void setOnNoNetViewClickListener(View.OnClickListener listener) {
        getDefaultEmptyView().setOnRefreshBtnClickListener(listener);
    }

    /** What the default empty view shows when a load succeeds without data. */
    public void setDefaultEmptyViewSuccessNoDataView(View view) {
        getDefaultEmptyView().setSuccessNoDataView(view);
    }

    /** An own empty view in place of the default one. */
    public void setEmptyView(View view) {
        emptyView = view;
        // The view is applied at once only to an empty adapter given through setAdapter; otherwise
        // it takes effect at the next empty result.
        if (baseAdapter != null && baseAdapter.getData().isEmpty()) {
            baseAdapter.setEmptyView(view);
        }
    }

    public View getEmptyView() {
        // This can be null when no own view is set and the default view has not been built yet.
        return emptyView != null ? emptyView : defaultEmptyView;
    }

    public void addHeaderView(View header) {
        if (baseAdapter != null) {
            baseAdapter.addHeaderView(header);
        }
    }

    public void removeAllHeaderView() {
        if (baseAdapter != null) {
            baseAdapter.removeAllHeaderView();
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLoadSize() {
        return loadSize;
    }

    public void setLoadSize(int loadSize) {
        this.loadSize = loadSize;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // An adapter that is not a BaseQuickAdapter leaves baseAdapter null. That turns
        // setEmptyView's immediate step and the header methods into no-ops.
        baseAdapter = adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter<?, ?>) adapter : null;
        recyclerView.setAdapter(adapter);
    }

    public BaseQuickAdapter<?, ?> getBaseAdapter() {
        return baseAdapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // If this runs from the superclass constructor, recyclerView is not yet assigned and is
        // null.
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }
}
