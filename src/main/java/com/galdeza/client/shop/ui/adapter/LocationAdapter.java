/*
 * Shows AMap POI search results as rows with an optional check icon and tracks one selected index.
 * Callers move the selection with setLastSelection and read it back with getSelection or
 * getPoiItem.
 */
package com.galdeza.client.shop.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class LocationAdapter extends BaseAdapter<PoiItem> {

    /**
     * Starts at 0, so the first result counts as selected before any call; it is not checked
     * against the list size when set.
     */
    private int lastSelection = 0;

    /**
     * Fixed at construction; when false the icon is hidden, though its image is still set on each
     * bind.
     */
    private boolean isShowCheckedView;

    public LocationAdapter(int layoutResId, boolean isShowCheckedView, List<? extends PoiItem> data) {
        super(layoutResId, data);
        this.isShowCheckedView = isShowCheckedView;
    }

    @Override
    public void convert(BaseViewHolder helper, final int position, PoiItem item) {
        TextView textView = helper.getView(R.id.id_li_location);
        TextView detailTextView = helper.getView(R.id.id_li_detail_location);
        ImageView imageView = helper.getView(R.id.id_li_image);

        imageView.setVisibility(isShowCheckedView ? View.VISIBLE : View.GONE);

        if(lastSelection == position){
            imageView.setImageResource(R.mipmap.shop_ic_foods_menu_checked);
        }else{
            imageView.setImageResource(R.mipmap.shop_ic_foods_menu_normal);
        }
        // Empty titles and snippets collapse their views; a non-empty snippet is prefixed by the
        // city and area names, so "X", "Y" and "Z" show as "XYZ".
        if(TextUtils.isEmpty(item.getTitle())){
             textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getTitle());
        }
        if(TextUtils.isEmpty(item.getSnippet())){
            detailTextView.setVisibility(View.GONE);
        }else{
            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText( String.format("%s%s%s", item.getCityName(), item.getAdName(), item.getSnippet()));
        }
    }

    /**
     * This does not refresh the rows, so the check icon moves only after a notify call rebinds
     * them.
     */
    public void setLastSelection(int lastSelection) {
        this.lastSelection = lastSelection;

    }

    public int getSelection(){
        return lastSelection;
    }

    public PoiItem getPoiItem(){
        // An index at or past the end yields null, as with an empty result list and the default 0.
        if(lastSelection<getData().size()){
            return getData().get(lastSelection);
        }else{
            return null;
        }
    }
}
