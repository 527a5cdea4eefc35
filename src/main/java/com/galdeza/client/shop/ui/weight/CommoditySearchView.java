/*
 * Runs the commodity search screen for its fragment. It keeps a row of search-history chips, sends
 * queries to the fragment's presenter, and shows paged results with pull-to-refresh and load-more.
 * It then either opens or returns the goods the user picks. Submitting a query, tapping a sort
 * toggle and refreshing all set fragment.page to 1 and call goodsSearch with sort code "1", "2" or
 * "3", chosen from isNewestClick and priceState. Load-more increments the page instead. Results
 * come back through updateItems, which restarts or extends shownItems and an adapter picked by
 * fragment.type. initView wires the listeners, so the other callbacks only fire after it has run.
 */
package com.galdeza.client.shop.ui.weight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdeza.client.shop.R;
import com.galdeza.client.shop.databinding.FragmentCommoditySearchBinding;
import com.galdeza.client.shop.model.RelevanceGoodsDataBean;
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity;
import com.galdeza.client.shop.ui.adapter.CommoditySearchAdapter;
import com.galdeza.client.shop.ui.adapter.CommoditySearchManagerAdapter;
import com.galdeza.client.shop.ui.fragment.CommoditySearchFragment;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.emoj.widget.ExpressionEditText;
import com.galdeza.module.common.utils.UserUtils;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommoditySearchView implements MvpView,
        View.OnClickListener, CommoditySearchAdapter.OnResultItemClickListener,
        OnRefreshLoadMoreListener, CommoditySearchManagerAdapter.OnResultItemClickListener {
    /**
     * Shared with the fragment: this view reads and writes its public binding, keyword, page and
     * type fields and calls its presenter.
     */
    public CommoditySearchFragment fragment;
    /**
     * Result adapter for every fragment.type other than "Commodity". updateItems creates it when
     * the first page of results arrives.
     */
    private CommoditySearchAdapter adapter;
    /**
     * Result adapter for fragment.type "Commodity". Like the other adapter, updateItems creates it
     * when the first page arrives.
     */
    private CommoditySearchManagerAdapter adapter1;
    /**
     * Flipped by each tap on timeChange and cleared by a tap on priceChange. While it is true,
     * load-more and refresh send sort code "1" whatever priceState holds.
     */
    private Boolean isNewestClick = false;// 是否按时间排序
    /**
     * Cycles 1 → 2 → 3 → 1 on price taps. A value of 2 requests code "2", 3 requests "3", and 1 or
     * any other value requests "1".
     */
    private int priceState = 1;// 按价格排序时候的状态
    /**
     * Holds every page shown for the current search. Page 1 clears it first, and each load-more
     * page is appended to it.
     */
    private final List<RelevanceGoodsDataBean> shownItems = new ArrayList<>();// 当前已显示的全部结果

    public CommoditySearchView(CommoditySearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 初始化外部控件
     */
    public void initView() {
        // If the fragment is detached, nothing is wired and later taps, queries and refreshes
        // never reach this object.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        initSearchView();    //初始化SearchView
        initSearchHistoryView();    //初始化搜索记录的表格布局
        //设置点击事件监听
        fragment.binding.setOnClick(this);
        //下拉刷新, 上拉加载初始化
        ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.setRefreshHeader(new ClassicsHeader(fragment.getActivity()));
        ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.setRefreshFooter(new ClassicsFooter(fragment.getActivity()));
        ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /******************************** 历史记录 ************************************/

    /**
     * 初始化历史记录展示区域
     */
    public void initSearchHistoryView() {
        ((FragmentCommoditySearchBinding) fragment.binding).searchHistoryFloatLayout.removeAllViews();
        // The stored list is reversed before chips are added in order, so the last stored keyword
        // becomes the first chip.
        List<String> historys = fragment.getPresenter().loadHistorys(fragment.getActivity());
        // With no history only the clear button is hidden. The chip container was already emptied
        // just above.
        if (historys == null || historys.size() <= 0) {
            ((FragmentCommoditySearchBinding) fragment.binding).clearHistory.setVisibility(View.GONE);
            return;
        }
        hideHistory(false);
        // Reverses the presenter's list in place rather than a copy.
        Collections.reverse(historys);
        for (String keyword : historys) {
            addItemToFloatLayout(keyword, false);
        }
    }

    /**
     * @param flag 如果需要隐藏搜索记录,则需要传入true,显示搜索记录则需要传入false
     *             隐藏搜索记录的条件:清空历史记录的时候
     *             显示搜索记录的条件:有搜索记录或提交新的搜索的时候
     */
    private void hideHistory(boolean flag) {
        //为true时,隐藏这两个控件并显示EmptyHistory控件;为false时,显示这两个控件并隐藏EmptyHistory控件
        ((FragmentCommoditySearchBinding) fragment.binding).searchHistoryFloatLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
        ((FragmentCommoditySearchBinding) fragment.binding).clearHistory.setVisibility(flag ? View.GONE : View.VISIBLE);
        ((FragmentCommoditySearchBinding) fragment.binding).emptyHistory.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    /**
     * 添加一个Item
     */
    public void addItemToFloatLayout(final String keyword, boolean isReverse) {
        // Skipped for a detached fragment, because every step below needs the activity as a
        // Context.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        //新建输入框控件并设置一些基本的属性
        ExpressionEditText temp = new ExpressionEditText(fragment.getActivity());
        // Not focusable in touch mode, so a tap on the edit-text chip fires the click listener
        // instead of starting text editing.
        temp.setFocusableInTouchMode(false);
        int pV = QMUIDisplayHelper.dp2px(fragment.getActivity(), 5);
        int pH = QMUIDisplayHelper.dp2px(fragment.getActivity(), 9);
        temp.setPadding(pH, pV, pH, pV);
        temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        temp.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.black_666666));
        // Long keywords are shortened by hand. For example, a 14-character keyword shows its first
        // 10 characters plus "...". The click listener below still submits the full keyword.
        if (keyword.length() > 10) {
            temp.setText(keyword.substring(0, 10) + "...");
        } else {
            temp.setText(keyword);
        }
        temp.setGravity(Gravity.CENTER);
        // The max-ems, single-line and end-ellipsize settings add a layout-level cap on top of the
        // manual cut.
        temp.setMaxEms(11);
        temp.setSingleLine();
        temp.setEllipsize(TextUtils.TruncateAt.END);
        temp.setMinWidth(QMUIDisplayHelper.dp2px(fragment.getActivity(), 50));
        temp.setBackgroundResource(R.drawable.bg_item_search_history);
        // Both sizes wrap content. isReverse chooses between index 0, used for a newly submitted
        // query, and appending, used when the list is rebuilt.
        ViewGroup.LayoutParams margin = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //新记录插到最前面
        if (isReverse) {
            ((FragmentCommoditySearchBinding) fragment.binding).searchHistoryFloatLayout.addView(temp, 0, margin);
        } else {
            ((FragmentCommoditySearchBinding) fragment.binding).searchHistoryFloatLayout.addView(temp, margin);
        }
        //为temp设置点击监听器
        temp.setOnClickListener(new View.OnClickListener() {
            // Passing true submits the query, which goes through onQueryTextSubmit. That records
            // the keyword again and searches from page 1.
            @Override
            public void onClick(View v) {
                ((FragmentCommoditySearchBinding) fragment.binding).searchView.setQuery(keyword, true);
            }
        });
    }

    /**
     * 重新加载所有的标签
     */
    public void moveItemToFirst() {
        //清空容器
        ((FragmentCommoditySearchBinding) fragment.binding).searchHistoryFloatLayout.removeAllViews();
        //拿到保存的关键字
        List<String> historys = fragment.getPresenter().loadHistorys(fragment.getActivity());
        // Same ordering as initSearchHistoryView, but empty keywords are skipped and the history
        // visibility is left unchanged.
        Collections.reverse(historys);
        //遍历,重新添加
        for (String keyword : historys) {
            // Blank stored entries get no chip.
            if (!TextUtils.isEmpty(keyword)) {
                addItemToFloatLayout(keyword, false);
            }
        }
    }


    /************************** 结果搜索结果 **********************************/

    /**
     * 初始化SearchView
     */
    private void initSearchView() {
        // Looks up the SearchView's internal text field and close button by their appcompat ids so
        // they can be styled and overridden.
        TextView searchText = (TextView) ((FragmentCommoditySearchBinding) fragment.binding).searchView.findViewById(R.id.search_src_text);
        ImageView closeButton = (ImageView) ((FragmentCommoditySearchBinding) fragment.binding).searchView.findViewById(R.id.search_close_btn);
        // The one-argument setTextSize uses sp units.
        searchText.setTextSize(13);
        //限制输入的字数
        searchText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ((FragmentCommoditySearchBinding) fragment.binding).searchView.setQueryHint("请输入你要搜索的商品");
        ((FragmentCommoditySearchBinding) fragment.binding).searchView.setQuery("", false);

        // Replaces the close button's default handling: it empties the query without submitting
        // and switches the screen back to the history view.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentCommoditySearchBinding) fragment.binding).searchView.setQuery("", false);
                clearSearchResult();
            }
        });

        ((FragmentCommoditySearchBinding) fragment.binding).searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stored on the fragment so that load-more, refresh and both sort toggles re-query
                // the same keyword.
                fragment.keyword = query;
                hideHistory(false);
                // If insertHistory returns true, one chip is put at the front. If it returns
                // false, the whole chip row is rebuilt from storage.
                if (fragment.getPresenter().insertHistory(fragment.getActivity(), query)) {
                    addItemToFloatLayout(query, true);
                } else {
                    moveItemToFirst();
                }
                // The price arrow is reset, but isNewestClick is left as it was. Both states map
                // to code "1" at priceState 1, so later load-more requests use "1" either way.
                priceState = 1;
                // The assignment expression resets fragment.page to 1 and passes that 1 as the
                // page argument.
                fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), query, fragment.page = 1, "1");
                //默认排列的字体颜色以及箭头
                ((FragmentCommoditySearchBinding) fragment.binding).timeChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.newest));
                ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.unnewsest));
                // setCompoundDrawables draws a drawable inside its current bounds, so the bounds
                // are set to the drawable's minimum size first.
                Drawable unchecked = fragment.getActivity().getResources().getDrawable(R.mipmap.unchecked);
                unchecked.setBounds(0, 0, unchecked.getMinimumWidth(), unchecked.getMinimumHeight());//这一步必须之前,否则不显示!
                ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setCompoundDrawables(null, null, unchecked, null);
                ((FragmentCommoditySearchBinding) fragment.binding).searchView.clearFocus();
                // Returning false leaves SearchView free to run its own default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never searches; only submit does.
                return false;
            }
        });
    }

    /**
     * 清空搜索结果的所有显示
     */
    public void clearSearchResult() {
        // Only runs when the list still has child views. It removes them and drops the footer from
        // one existing adapter, the general one taking precedence.
        if (((FragmentCommoditySearchBinding) fragment.binding).searchResultRecyclerview.getChildCount() > 0) {
            ((FragmentCommoditySearchBinding) fragment.binding).searchResultRecyclerview.removeAllViews();
            //有FooterView,就代表adapter已经加载过item,移除掉,防止再次搜索的时候显示
            if (adapter != null) {
                // The footer marks an adapter that has already loaded items; removing it keeps it
                // from showing on the next search.
                adapter.removeAllFooterView();
            } else if (adapter1 != null) {
                adapter1.removeAllFooterView();
            }
        }
        ((FragmentCommoditySearchBinding) fragment.binding).searchHistoryLayout.setVisibility(View.VISIBLE);
        ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.setVisibility(View.GONE);
        ((FragmentCommoditySearchBinding) fragment.binding).typesearch.setVisibility(View.GONE);
    }

    /**
     * 更新Items
     */
    public void updateItems(List<RelevanceGoodsDataBean> items) {
        //结果列表使用LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
        // 加载更多时沿用已有的adapter,并把新一页追加到已显示的结果后面
        boolean loadMore = fragment.page > 1 && ("Commodity".equals(fragment.type) ? adapter1 != null : adapter != null);
        // A load-more page needs page > 1 and an adapter for the current type. For example, page 2
        // with type "Commodity" and adapter1 already set keeps shownItems and appends the new
        // page. Page 1 starts over.
        if (!loadMore) {
            // A first page or a refresh replaces everything shown.
            shownItems.clear();
        }
        shownItems.addAll(items);
        if (!loadMore && "Commodity".equals(fragment.type)) {
            // Each new search builds a fresh adapter. A load-more page keeps the existing adapter
            // and its layout manager.
            adapter1 = new CommoditySearchManagerAdapter(R.layout.item_daren_commodity_manager, items);
            ((FragmentCommoditySearchBinding) fragment.binding).searchResultRecyclerview.setAdapter(adapter1);
        } else if (!loadMore) {
            adapter = new CommoditySearchAdapter(R.layout.item_search_result_goods, items);
            ((FragmentCommoditySearchBinding) fragment.binding).searchResultRecyclerview.setAdapter(adapter);
        }
        //设置layoutManager
        if (!loadMore) {
            ((FragmentCommoditySearchBinding) fragment.binding).searchResultRecyclerview.setLayoutManager(layoutManager);
        }
        //设置item点击事件
        if (adapter != null) {
            // Only one adapter gets the listener. When both exist, the general adapter is chosen.
            adapter.setItemClickListener(this);
        } else if (adapter1 != null) {
            adapter1.setItemClickListener(this);
        }
        ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.setNoMoreData(false);
        // Pages are taken to hold 20 items. A full page of 20 leaves load-more open, reset by
        // setNoMoreData(false) above. A short page of, say, 7 finishes load-more at once and marks
        // no more data.
        if (items.size() < 20) {
            ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.finishLoadMore(0, true, true);
        }
        //当推荐结果不为0的时候,设置结果列表可见,隐藏掉搜索历史列表;否则反之
        if (items.size() > 0) {
            ((FragmentCommoditySearchBinding) fragment.binding).searchHistoryLayout.setVisibility(View.GONE);
            ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.setVisibility(View.VISIBLE);
        }
        // shownItems is empty only when page 1 returned nothing. An empty later page still leaves
        // the earlier pages here.
        if (shownItems.isEmpty()) {
            // Shows the toast, then clearSearchResult returns the screen to the history view.
            AlertUtil.showDeftToast(fragment.getActivity(), "未搜索到相关结果");
            // With no results at all the whole result area is cleared. An empty load-more page
            // keeps the results already shown.
            clearSearchResult();
        } else {
            // The adapter built for the current type gets the full accumulated list, not just the
            // newest page.
            if ("Commodity".equals(fragment.type)) {
                adapter1.setActivity(fragment.getActivity());
                adapter1.setKeyword(fragment.keyword);
                // Hands over a fresh copy, so later clear() and addAll() calls on shownItems don't
                // touch the list the adapter was given.
                adapter1.replaceData(new ArrayList<>(shownItems));
            } else {
                adapter.setKeyword(fragment.keyword);
                // Same hand-off for the general result adapter.
                adapter.replaceData(new ArrayList<>(shownItems));
            }
        }
        // Ends both indicators, whichever one started this request.
        finishRefresh();
    }


    /**
     * Stops both the pull-down refresh indicator and the load-more indicator, so one call works no
     * matter which gesture triggered the request.
     */
    public void finishRefresh() {
        ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.finishRefresh();
        ((FragmentCommoditySearchBinding) fragment.binding).refreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        // Taps after the fragment has detached are ignored.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // Cancel closes the activity without setting a result.
        if (v.getId() == R.id.search_cancel) {
            // Finishes the host activity.
            fragment.getActivity().finish();
        } else if (v.getId() == R.id.clear_history) {
            // Clears the stored keywords, removes the chips, and shows the empty-history state.
            fragment.getPresenter().clearKeywords(fragment.getActivity());
            ((FragmentCommoditySearchBinding) fragment.binding).searchHistoryFloatLayout.removeAllViews();
            // Hides the chips and clear button and shows the empty-history view.
            hideHistory(true);
        } else if (v.getId() == R.id.timeChange) {
            ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.unnewsest));
            Drawable unchecked = fragment.getActivity().getResources().getDrawable(R.mipmap.unchecked);
            unchecked.setBounds(0, 0, unchecked.getMinimumWidth(), unchecked.getMinimumHeight());//这一步必须之前,否则不显示!
            ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setCompoundDrawables(null, null, unchecked, null);
            // Each tap flips the time toggle, and the price arrow always falls back to its neutral
            // state.
            isNewestClick = !isNewestClick;
            // Tapping the time toggle puts the price cycle back to its start.
            priceState = 1;
            // Only the time toggle's text colour shows whether it is on.
            if (isNewestClick) {
                ((FragmentCommoditySearchBinding) fragment.binding).timeChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.newest));
            } else {
                ((FragmentCommoditySearchBinding) fragment.binding).timeChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.unnewsest));
            }
            // Sends code "1" whether the toggle was just turned on or off, starting again from
            // page 1.
            fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, fragment.page = 1, "1");
        } else if (v.getId() == R.id.priceChange) {
            // A price tap switches the time toggle off, so load-more and refresh follow priceState
            // again.
            isNewestClick = false;
            ((FragmentCommoditySearchBinding) fragment.binding).timeChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.unnewsest));
            // Trace: at 1 a tap moves to 2, shows the low-high arrow and sends "2". At 2 a tap
            // moves to 3, shows high-low and sends "3". At 3, or any other value, a tap returns to
            // 1 with the neutral arrow and sends "1".
            switch (priceState) {
                case 1:
                    priceState = 2;
                    Drawable lowhigh = fragment.getActivity().getResources().getDrawable(R.mipmap.lowhigh);
                    lowhigh.setBounds(0, 0, lowhigh.getMinimumWidth(), lowhigh.getMinimumHeight());//这一步必须之前,否则不显示!
                    ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.newest));
                    ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setCompoundDrawables(null, null, lowhigh, null);
                    // Page reset to 1, ascending code.
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, fragment.page = 1, "2");
                    break;
                case 2:
                    priceState = 3;
                    Drawable highlow = fragment.getActivity().getResources().getDrawable(R.mipmap.highlow);
                    highlow.setBounds(0, 0, highlow.getMinimumWidth(), highlow.getMinimumHeight());//这一步必须之前,否则不显示!
                    ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.newest));
                    ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setCompoundDrawables(null, null, highlow, null);
                    // Page reset to 1, descending code.
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, fragment.page = 1, "3");
                    break;
                default:
                    priceState = 1;
                    Drawable unchecked = fragment.getActivity().getResources().getDrawable(R.mipmap.unchecked);
                    unchecked.setBounds(0, 0, unchecked.getMinimumWidth(), unchecked.getMinimumHeight());//这一步必须之前,否则不显示!
                    ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setTextColor(fragment.getActivity().getResources().getColor(R.color.unnewsest));
                    ((FragmentCommoditySearchBinding) fragment.binding).priceChange.setCompoundDrawables(null, null, unchecked, null);
                    // Back to neutral: page 1, default code "1".
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, fragment.page = 1, "1");
                    break;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The pre-increment sends the next page, for example page 2 after page 1, and stores it on
        // the fragment. The sort code matches the one the current list was built with.
        if (isNewestClick) {
            // Time toggle on: code "1".
            fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, ++fragment.page, "1");
        } else {
            // Java matches cases 2 and 3 even though default is listed first.
            switch (priceState) {
                default:
                    // priceState 1 or any unexpected value falls back to code "1".
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, ++fragment.page, "1");
                    break;
                case 2:
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, ++fragment.page, "2");
                    break;
                case 3:
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, ++fragment.page, "3");
                    break;
            }
        }

    }

    /**
     * Same code mapping as load-more, but the page is reset to 1.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (isNewestClick) {
            // Time toggle on: reload page 1 with code "1".
            fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, fragment.page = 1, "1");
        } else {
            // Reload page 1 with the code for the current price state.
            switch (priceState) {
                default:
                    // Neutral price state reloads with code "1".
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, fragment.page = 1, "1");
                    break;
                case 2:
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, fragment.page = 1, "2");
                    break;
                case 3:
                    fragment.getPresenter().goodsSearch(UserUtils.getMerchantsId(), fragment.keyword, fragment.page = 1, "3");
                    break;
            }
        }
    }

    /**
     * Called by whichever result adapter is active when a row is tapped.
     */
    @Override
    public void onItemClick(int itemPosition, RelevanceGoodsDataBean productsDataBean) {
        // Nothing happens once the fragment has detached.
        if (fragment.getActivity() == null) {
            return;
        }
        // For "Commodity" the goods detail screen opens and this screen stays.
        if ("Commodity".equals(fragment.type)) {
            // Passes only the goods id to the detail screen.
            fragment.getActivity().startActivity(GoodsDetailActivity.newInstance(fragment.getActivity(), productsDataBean.getId()));
        } else {
            // For every other type this screen acts as a picker and hands the whole bean back to
            // its caller.
            Intent intent = new Intent();
            // The extra key depends on fragment.type: "pop" uses "selected_goods_id", and any
            // other type uses "goodsDataBeanResult".
            intent.putExtra("pop".equals(fragment.type) ? "selected_goods_id" : "goodsDataBeanResult", productsDataBean);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            // Finishes after setting RESULT_OK so the caller receives the picked goods.
            fragment.getActivity().finish();
        }
    }

    /**
     * Toasts a message, doing nothing once the fragment has detached.
     */
    public void showToast(String msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        AlertUtil.showDeftToast(fragment.getActivity(), msg);
    }
}
