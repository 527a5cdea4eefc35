// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: keeps the current section's header row drawn at the top of the list.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mPinnedHeaderType;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedHeaderType = builder.mPinnedHeaderType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == mPinnedHeaderType) {
                headerPosition = p;
                break;
            }
        }
        // No section above, or its own row is still fully in place.
        if (headerPosition == RecyclerView.NO_POSITION
                || (headerPosition == firstPosition && first.getTop() >= parent.getPaddingTop())) {
            return;
        }
        if (adapter != mAdapter || mHeaderHolder == null) {
            mAdapter = adapter;
            mHeaderHolder = adapter.createViewHolder(parent, mPinnedHeaderType);
            mHeaderPosition = RecyclerView.NO_POSITION;
        }
        if (headerPosition != mHeaderPosition) {
            adapter.bindViewHolder(mHeaderHolder, headerPosition);
            mHeaderPosition = headerPosition;
        }
        View header = mHeaderHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next section's header pushes this one up as it arrives.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && adapter.getItemViewType(position) == mPinnedHeaderType) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < header.getHeight()) {
                    offset = top - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {

        private final int mPinnedHeaderType;

        /**
         * Only the pinned view type is taken here, while the library's Builder also offers divider
         * and header-click settings. The stub adds no touch handling, so touches on the drawn
         * header reach the row beneath it.
         */
        public Builder(int pinnedHeaderType) {
            mPinnedHeaderType = pinnedHeaderType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
