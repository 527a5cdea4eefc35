/*
 * Lists expiration-date choices through data binding and lets the user pick one by tapping a row's
 * name. A tap clears the selected flag on every item, sets it on the tapped item and redraws the
 * list. The tap is ignored if that row is already selected, and it is refused with a toast while
 * StreamConstant has no price. getSelectedDate reads the result back as the first item whose flag
 * is set.
 */
package com.galdeza.module.stream.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.ExpirationDateData;
import com.galdeza.module.stream.databinding.ItemExpirationDateBinding;
import com.galdeza.aegis.ui.adapter.DataBindingViewHolder;
import com.galdeza.strike.moudle.base.adapter.BaseRecyclerAdapter;
import com.galdeza.module.stream.util.StreamConstant;

public class ExpirationDateAdapter extends BaseRecyclerAdapter<ExpirationDateData> {
    private Context mContext;

    public ExpirationDateAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_expiration_date with data binding and stores the binding on the holder, so
        // onBindViewHolder can cast it back to ItemExpirationDateBinding.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.mContext), R.layout.item_expiration_date, parent, false);
        DataBindingViewHolder viewHolder = new DataBindingViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null item leaves the row as it was, with no data or listener bound.
        if (getItem(position) == null){
            return;
        }
        DataBindingViewHolder dataBindingViewHolder = (DataBindingViewHolder) holder;
        ItemExpirationDateBinding binding = (ItemExpirationDateBinding) dataBindingViewHolder.getBinding();
        final ExpirationDateData dateData = getItem(position);
        binding.setData(dateData);
        binding.expirationDateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so a selection is never
                // cleared by tapping it again.
                if (getItem(position).isSelect()){
                    return;
                }
                // No selection is allowed while StreamConstant has no price; the toast asks for
                // one and all flags stay unchanged.
                if (TextUtils.isEmpty(StreamConstant.getaPrice())){
                    AlertUtil.showDeftToast(mContext,mContext.getString(R.string.stream_setting_pay_count));
                    return;
                }
                // Clearing every flag first leaves only one item set; with three items and the
                // second selected, tapping the third leaves only the third selected.
                for (ExpirationDateData data : getList()){
                    data.setSelect(false);
                }
                // The loop has just cleared this item's flag, so toggling it here sets it.
                dateData.setSelect(!dateData.isSelect());
                // A full refresh is used because the row that lost its selection can be anywhere
                // in the list.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the first selected item in list order, or null when the list is null, empty or has
     * nothing selected.
     */
    public ExpirationDateData getSelectedDate(){
        if (getList() != null && getList().size() > 0){
            for (ExpirationDateData data : getList()){
                if (data.isSelect()){
                   return  data;
                }
            }
        }
        return null;
    }
}
