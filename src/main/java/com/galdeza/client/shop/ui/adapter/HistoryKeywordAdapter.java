/*
 * Lists saved search keywords, each row with a delete button that removes the keyword from the
 * list stored under a preferences key and from the adapter's own data. After each deletion it
 * tells the listener given to the constructor whether any keywords are left.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.utils.PreferencesSaver;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryKeywordAdapter extends BaseAdapter<String> {

    /**
     * May be null; deletion still happens, but nobody is told.
     */
    private OnIsHasKeywordListener listener;

    public HistoryKeywordAdapter(int layoutResId, List<? extends String> data,OnIsHasKeywordListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final int position, String item) {
        TextView textView = helper.getView(R.id.id_hkl_keyword);
        textView.setText(item);
        ImageView imageView = helper.getView(R.id.id_hkl_delete);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stored list is oldest first, the adapter shows newest first
                ArrayList<String> strList = PreferencesSaver.getStrList(mContext, "preferences_key_keyword_list");
                Collections.reverse(strList);
                if(strList!=null && strList.size()>0){
                    // position indexes the reversed list, so a stored [a, b, c] shown as c, b, a
                    // loses c when row 0 is tapped.
                    strList.remove(position);
                    PreferencesSaver.putStrList(mContext,"preferences_key_keyword_list",strList);
                }
                deleteItem(position);
                if(listener == null){
                    return;
                }
                // The listener receives true only once the last keyword is gone, and false while
                // any remain.
                if(getItemCount()>0){
                    listener.setIsHasKeyword(false);
                }else{
                    listener.setIsHasKeyword(true);
                }
            }
        });

    }

    /**
     * This mutates the list returned by getData, so that list must be modifiable; the full refresh
     * rebinds every row so that each delete button captures its new position.
     */
    private void deleteItem(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    public interface OnIsHasKeywordListener{
        void setIsHasKeyword(boolean isEmpty);
    }
}
