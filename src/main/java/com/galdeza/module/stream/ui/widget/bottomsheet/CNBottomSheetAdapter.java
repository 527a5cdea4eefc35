/*
 * Backs a bottom-sheet RecyclerView that shows CNBottomSheetItemModel rows, optionally wrapped by
 * one header view and one footer view, in either a list or a grid layout. When a header is present
 * every adapter position is one ahead of its data index, so getItemViewType, onBindViewHolder and
 * the click handler each convert between the two. Selection state is kept in two places:
 * mCheckedIndex for single choice, and each model's selected flag for multiple choice, capped by
 * maxNum. A click updates that state, redraws the whole list, and then passes the data index to
 * the registered listener.
 */
package com.galdeza.module.stream.ui.widget.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.util.StreamStringUtil;

import java.util.ArrayList;
import java.util.List;

public class CNBottomSheetAdapter extends RecyclerView.Adapter {

    /**
     * Holds its own list: setData clears it and adds the caller's items, so the caller's list
     * object is not kept.
     */
    private List<CNBottomSheetItemModel> mData = new ArrayList<>();
    private BottomSheetViewHolder.OnItemClickListener mOnItemClickListener;
    private boolean mNeedMark;
    private boolean mGravityCenter;
    private Context mContext;
    /**
     * Data index of the single-choice row, not counting the header; it starts at 0, so the first
     * row is marked until singleChoose or the builder sets another index.
     */
    private int mCheckedIndex;
    private View mHeaderView, mFooterView;
    private boolean isList;
    private boolean isMultipleChoose;
    /**
     * Stays 0 until setMaxNum is called; while it is 0 in multi-choice mode, every attempt to
     * select an unselected row is refused with the toast.
     */
    private int maxNum;

    /**
     * The three view types only need to differ from one another; header and footer are decided by
     * position, not by data.
     */
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_FOOTER = ITEM_TYPE_HEADER + 1;
    public static final int ITEM_TYPE_NORMAL = ITEM_TYPE_FOOTER + 1;

    public CNBottomSheetAdapter(Context context, boolean mNeedMark, boolean mGravityCenter, boolean isList, boolean isMultipleChoose) {
        this.mContext = context;
        this.mNeedMark = mNeedMark;
        this.mGravityCenter = mGravityCenter;
        this.isList = isList;
        this.isMultipleChoose = isMultipleChoose;
    }

    /**
     * Defaults to the list layout with single choice.
     */
    public CNBottomSheetAdapter(Context context, boolean mNeedMark, boolean mGravityCenter) {
        this(context, mNeedMark, mGravityCenter, true, false);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Only flips the flag; the maxNum cap is enforced in the click handler, not here.
     */
    public void multipleChoose(int index) {
        CNBottomSheetItemModel item = mData.get(index);
        if (item.isSelected()) {
            item.setSelected(false);
        } else {
            item.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes a data index with no bounds check; redrawing every row clears the mark on the
     * previously checked row.
     */
    public void singleChoose(int index) {
        this.mCheckedIndex = index;
        notifyDataSetChanged();
    }

    public int getCheckedIndex() {
        return mCheckedIndex;
    }

    public void setOnItemClickListener(BottomSheetViewHolder.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Header, footer and data are swapped together, and a full notifyDataSetChanged is used
     * because both the count and the view types at each position may change; null data leaves an
     * empty list.
     */
    public void setData(View head, View foot, List<CNBottomSheetItemModel> data) {
        this.mHeaderView = head;
        this.mFooterView = foot;
        this.mData.clear();
        if (data != null) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so with a header, a footer and no data the count is 2:
        // position 0 is the header and position 1 the footer; with a header, 3 items and a footer
        // the footer is position 4.
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && mFooterView != null) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single view supplied in setData; their child-view
        // fields are null when that view lacks the ids, which is harmless because onBindViewHolder
        // skips these types.
        if (viewType == ITEM_TYPE_HEADER) {
            return new BottomSheetViewHolder(mHeaderView);
        }
        if (viewType == ITEM_TYPE_FOOTER) {
            return new BottomSheetViewHolder(mFooterView);
        }
        final BottomSheetViewHolder viewHolder;
        if (isList) {
            viewHolder = new BottomSheetViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cn_bottom_sheet_list_item, parent, false));
        } else {
            viewHolder = new BottomSheetViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cn_bottom_sheet_list_grid_item, parent, false));
        }
        // The listener is attached once when the holder is created, and the position is read when
        // the click happens, so it follows rebinding and recycling.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All click handling, including the selection change, runs only while a listener
                // is set; without one, taps change nothing.
                if (mOnItemClickListener != null) {
                    int pos = viewHolder.getAdapterPosition();
                    // NO_POSITION is returned while the holder is being removed or a data change
                    // is still pending layout, so the tap is ignored.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example: with a header, adapter position 3 maps to data index 2.
                    int truePos = mHeaderView != null ? pos - 1 : pos;
                    if (isMultipleChoose) {
                        // The cap applies only when selecting; deselecting is always allowed.
                        // Example: maxNum 3 with 3 rows selected means tapping a fourth shows the
                        // toast, and the listener is not called.
                        if (!mData.get(truePos).isSelected() && getSelectedList().size() >= maxNum) {
                            AlertUtil.showDeftToast(mContext, "最多可选" + maxNum);
                            return;
                        }
                        multipleChoose(truePos);
                    } else {
                        singleChoose(truePos);
                    }
                    // The listener is called after the selection state has been updated and
                    // receives the data index.
                    mOnItemClickListener.onItemClick(viewHolder, truePos);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer arrive fully built, so they have nothing to bind.
        if (holder.getItemViewType() != ITEM_TYPE_NORMAL) {
            return;
        }
        // Converts the adapter position to the data index that mData and mCheckedIndex use.
        if (mHeaderView != null) {
            position--;
        }
        CNBottomSheetItemModel itemData = mData.get(position);
        render((BottomSheetViewHolder) holder, itemData, position);
    }

    @Override
    public int getItemCount() {
        // Example: 5 items plus a header and a footer gives 7.
        return mData.size() + (mHeaderView == null ? 0 : 1) + (mFooterView == null ? 0 : 1);
    }

    /**
     * Returns a new list of the selected models in data order; it returns null, not an empty list,
     * when there is no data or the adapter is in single-choice mode.
     */
    public List<CNBottomSheetItemModel> getSelectedList() {
        if (mData != null && mData.size() > 0 && isMultipleChoose) {
            List<CNBottomSheetItemModel> selectedList = new ArrayList<>();
            for (CNBottomSheetItemModel itemModel : mData) {
                if (itemModel != null && itemModel.isSelected()) {
                    selectedList.add(itemModel);
                }
            }
            return selectedList;
        }
        return null;
    }

    /**
     * Binds the title and icon the same way for both layouts, then shows the selection in the way
     * that suits the layout.
     */
    private void render(BottomSheetViewHolder holder, CNBottomSheetItemModel itemData, int position) {
        if (holder == null || itemData == null) {
            return;
        }
        initItem(holder, itemData);
        if (isList) {
            initListItem(holder, itemData, position);
        } else {
            initGridItem(holder, itemData, position);
        }
    }

    private void initItem(BottomSheetViewHolder holder, CNBottomSheetItemModel itemData) {
        if (itemData == null) {
            return;
        }
        holder.title.setText(StreamStringUtil.getEffectiveStr(itemData.getTitle()));
        // -1 means no icon; GONE lets the row collapse the space the icon would take.
        if (itemData.getImgRes() == -1) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(itemData.getImgRes());
        }

    }

    /**
     * A markRes of -1 is replaced with a default and written back into the model, so later binds
     * of the same item skip this step.
     */
    private void initListItem(BottomSheetViewHolder holder, CNBottomSheetItemModel itemData, int position) {
        if (itemData.getMarkRes() == -1) {
            itemData.setMarkRes(isMultipleChoose ? R.mipmap.stream_selected_icon : R.mipmap.stream_selected_icon);
        }
        if (isMultipleChoose) {
            if (mNeedMark && itemData.isSelected()) {
                holder.mark.setVisibility(View.VISIBLE);
                holder.mark.setImageResource(itemData.getMarkRes());
            } else {
                holder.mark.setImageResource(R.drawable.stream_multi_un_choose);
            }
        } else {
            // In single choice the mark is shown only on the row whose data index equals
            // mCheckedIndex, and only if marks are enabled.
            if (mNeedMark && position == mCheckedIndex) {
                holder.mark.setVisibility(View.VISIBLE);
                holder.mark.setImageResource(itemData.getMarkRes());
            } else holder.mark.setVisibility(View.GONE);
        }

        // The cast needs the title's parent in the list item layout to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        if (mGravityCenter) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        holder.title.setLayoutParams(params);
    }

    /**
     * The grid keeps the mark hidden and shows selection through the cell background and the title
     * colour instead: the model's markRes background with a blue title when selected, the normal
     * tag background with a grey title when not.
     */
    private void initGridItem(BottomSheetViewHolder holder, CNBottomSheetItemModel itemData, int position) {
        if (itemData.getMarkRes() == -1) {
            itemData.setMarkRes(R.drawable.stream_tag_selected);
        }
        holder.mark.setVisibility(View.GONE);
        if (isMultipleChoose) {
            if (mNeedMark && itemData.isSelected()) {
                holder.bottomSheetItemLayout.setBackgroundResource(itemData.getMarkRes());
                holder.title.setTextColor(mContext.getResources().getColor(R.color.stream_color_48A7F9));
            } else {
                holder.bottomSheetItemLayout.setBackgroundResource(R.drawable.stream_tag_normal);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.stream_color_999999));
            }
        } else {
            if (mNeedMark && position == mCheckedIndex) {
                holder.bottomSheetItemLayout.setBackgroundResource(itemData.getMarkRes());
                holder.title.setTextColor(mContext.getResources().getColor(R.color.stream_color_48A7F9));
            } else {
                holder.bottomSheetItemLayout.setBackgroundResource(R.drawable.stream_tag_normal);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.stream_color_999999));
            }
        }
    }

    /**
     * Looks up the row's child views once per holder; any id missing from the inflated view leaves
     * that field null.
     */
    static class BottomSheetViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout bottomSheetItemLayout;
        public ImageView icon;
        public TextView title;
        public ImageView point;
        public ImageView mark;

        public BottomSheetViewHolder(View view) {
            super(view);
            bottomSheetItemLayout = view.findViewById(R.id.bottom_sheet_item_layout);
            icon = view.findViewById(R.id.bottom_dialog_list_item_img);
            title = view.findViewById(R.id.bottom_dialog_list_item_title);
            point = view.findViewById(R.id.bottom_dialog_list_item_point);
            mark = view.findViewById(R.id.bottom_dialog_list_item_mark);
        }

        /**
         * Receives the holder and the data index, not the adapter position.
         */
        interface OnItemClickListener {
            void onItemClick(BottomSheetViewHolder holder, int position);
        }
    }
}
