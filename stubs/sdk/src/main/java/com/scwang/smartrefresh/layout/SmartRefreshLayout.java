// Stand-in for SmartRefreshLayout 1.x (not served): holds its content, refreshes on pull-down or autoRefresh(), loads more on pull-up or on reaching the list's end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Children: the content (any view), plus an optional header and footer. The header sits above the
 * content and the footer below it; while pulling, refreshing or loading, all are shifted so the
 * header or footer shows. Refresh and load-more run until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private View content;
    private View header;
    private View footer;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollBoundaryDecider boundaryDecider;
    private RecyclerView watchedList;

    private float downY;
    private float lastY;
    private int offset;

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Load-more starts here whenever a downward scroll reaches the list's end, with no
            // switch for it in this stub, unlike the library, where setEnableAutoLoadMore can turn
            // this off.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != header && child != footer
                && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader refreshHeader) {
        header = replaceFixedView(header, refreshHeader.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter refreshFooter) {
        footer = replaceFixedView(footer, refreshFooter.getView());
        return this;
    }

    private View replaceFixedView(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) {
            // The header and footer here always move with the content by translation, unlike the
            // library, whose headers and footers can choose other spinner styles such as fixed
            // behind or scale.
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        applyOffset(offset);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private void applyOffset(int newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(newOffset);
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getMeasuredHeight();
    }

    // ---- load more at the list's end ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchedList = findList(content);
        if (watchedList != null) {
            watchedList.addOnScrollListener(endWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (watchedList != null) {
            watchedList.removeOnScrollListener(endWatcher);
            watchedList = null;
        }
        super.onDetachedFromWindow();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible scrollable view in the content: its position tells whether the content is at an edge. */
    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                View found = child.getVisibility() == VISIBLE ? findScrollable(child) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View scrollTarget() {
        View scrollable = findScrollable(content);
        return scrollable == null ? content : scrollable;
    }

    // ---- pull gestures ----

    private boolean canPullDown() {
        if (!enableRefresh || state != RefreshState.None || content == null) {
            return false;
        }
        if (boundaryDecider != null) {
            return boundaryDecider.canRefresh(content);
        }
        return !scrollTarget().canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None || content == null) {
            return false;
        }
        if (boundaryDecider != null) {
            return boundaryDecider.canLoadMore(content);
        }
        return !scrollTarget().canScrollVertically(1);
    }

    /** Begins a pull once the finger has moved past the touch slop towards an edge the content is at. */
    private boolean startPull(float y) {
        float dy = y - downY;
        if (dy > touchSlop && canPullDown()) {
            state = RefreshState.PullDownToRefresh;
        } else if (dy < -touchSlop && canPullUp()) {
            state = RefreshState.PullUpToLoad;
        } else {
            return false;
        }
        lastY = y;
        return true;
    }

    private boolean isPulling() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return isPulling() || startPull(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (isPulling() || startPull(ev.getY())) {
                    int moved = offset + (int) ((ev.getY() - lastY) / 2);
                    // The drag rate here is fixed at half the finger's movement, unlike the
                    // library, where it defaults to a half but can be changed with setDragRate.
                    applyOffset(state == RefreshState.PullDownToRefresh ? Math.max(0, moved) : Math.min(0, moved));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPulling()) {
                    RefreshState pulled = state;
                    state = RefreshState.None;
                    int threshold = Math.max(touchSlop, pulled == RefreshState.PullDownToRefresh ? headerHeight() : footerHeight());
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= threshold;
                    applyOffset(0);
                    if (released && pulled == RefreshState.PullDownToRefresh) {
                        startRefresh();
                    } else if (released) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---- refresh and load more ----

    private void startRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return;
        }
        state = RefreshState.Refreshing;
        // The header jumps straight to its full height here, with no animation, unlike the
        // library, which animates it open before refreshing.
        applyOffset(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) {
            return;
        }
        state = RefreshState.Loading;
        applyOffset(-footerHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Starts a refresh (on the main thread's next turn) as a pull-down would; false if it cannot start now. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        handler.post(this::startRefresh);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The content goes back at once here, with no delay or animation, unlike the library,
        // which animates the header closed.
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
            applyOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    /** Ends loading more after {@code delayed} ms; {@code noMoreData} stops further load-more. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        // The success flag is ignored in this stub, unlike the library, where it makes the footer
        // show a finished or a failed message.
        Runnable finish = () -> {
            if (state == RefreshState.Loading) {
                state = RefreshState.None;
                applyOffset(0);
            }
            // Here no-more-data only blocks further load-more, unlike the library, whose classic
            // footer also shows a no-more-data message.
            if (noMoreData) {
                setNoMoreData(true);
            }
        };
        if (delayed > 0) {
            handler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        boundaryDecider = boundary;
        return this;
    }
}
