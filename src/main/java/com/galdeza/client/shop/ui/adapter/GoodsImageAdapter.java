/*
 * Shows each detail image of a goods item in a row and reports taps, by row position, to one
 * optional listener.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.GoodsDetail;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.common.utils.ImageLeader;

import java.util.List;

public class GoodsImageAdapter extends BaseAdapter<GoodsDetail.DetailImgBean> {

    private OnImageClickListener listener;

    public GoodsImageAdapter(int layoutResId, List<? extends GoodsDetail.DetailImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final int positio, GoodsDetail.DetailImgBean item) {
        ImageView imageView = helper.getView(R.id.id_gdi_image);
        // The bean's simg value is handed to ImageLeader, which puts the image into this row's
        // view.
        ImageLeader.setContentImage(item.getSimg(),imageView);
        // The click captures the position from bind time, so tapping the third image reports 2,
        // which the listener can use to index the same list.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.imageClick(positio);
                }
            }
        });
    }

    /**
     * The callback gets the index of the tapped image in the adapter's data.
     */
    public interface OnImageClickListener{
        void imageClick(int position);
    }

    public void setOnImageClickListener(OnImageClickListener listener){
        this.listener = listener;
    }
}
