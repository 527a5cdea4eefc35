/*
 * Binds one food entry to a row: image, title, description, remaining count and price. The minus
 * button and quantity show only when the entry's count is above zero. Tapping plus shows a toast
 * saying the merchant side cannot buy goods, and the minus button gets a listener of its own.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.FoodsBean;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.base.utils.ToastManager;
import com.galdeza.module.common.utils.ImageLeader;
import com.galdeza.module.common.utils.NumberFormatUtils;

import java.util.List;

public class TakeOutContentItemItemAdapter extends BaseAdapter<FoodsBean> {


    /**
     * Package-private, so only classes in this adapter package can create it.
     */
    TakeOutContentItemItemAdapter(int layoutResId, List<? extends FoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, int position, final FoodsBean bean) {
        ImageView idImage = helper.getView(R.id.id_image);
        TextView idTitle = helper.getView(R.id.id_title);
        TextView idContent = helper.getView(R.id.id_content);
        TextView idResidueNumber = helper.getView(R.id.id_residue_number);
        TextView idPrice = helper.getView(R.id.id_price);
        ImageView idReduce = helper.getView(R.id.id_reduce);
        TextView idGoodsNumber = helper.getView(R.id.id_goods_number);
        ImageView idAdd = helper.getView(R.id.id_add);

        ImageLeader.setImageSmall(bean.getSimg(), idImage);
        idTitle.setText(bean.getTitle());
        idContent.setText(bean.getAds());
        idResidueNumber.setText(String.format("剩余%s份", bean.getNum()));
        idPrice.setText(String.format("¥%s", StringUtil.subZeroAndDot(bean.getPrice())));
        // The count string goes through NumberFormatUtils.toInt, so "0" or a negative value takes
        // this branch. Both branches set visibility explicitly because row views are reused, and a
        // row that last showed a positive count would otherwise keep its minus button.
        if (NumberFormatUtils.toInt(bean.getCount())<=0) {
            idReduce.setVisibility(View.GONE);
            idGoodsNumber.setVisibility(View.GONE);
            idGoodsNumber.setText("1");
        } else {
            idReduce.setVisibility(View.VISIBLE);
            idGoodsNumber.setVisibility(View.VISIBLE);
            idGoodsNumber.setText(bean.getCount());
        }
        NumberFormatUtils.toInt(bean.getNum(), 0);
        NumberFormatUtils.toInt(bean.getCount(), 0);
        idAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastManager.showShortToast("商家端无法购买商品");
            }
        });
        idReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }





}
