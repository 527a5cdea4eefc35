/*
 * Binds rows that each carry a checkbox image, a title button, a time label and a count label, and
 * tracks which rows are checked. setVisible shows or hides the checkbox column for every row and
 * rebinds the list. Tapping a checkbox flips that item's checked flag and rebinds. getCheckedIds
 * then reads the flags back from the adapter's data and joins the checked ids with commas.
 */
package com.galdeza.client.shop.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.WeekTempDetailDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class ProductsSetUpAdapter extends BaseAdapter<WeekTempDetailDataBean.DetailBean> {

    /**
     * Shared by every row: when false, each bound row hides its checkbox image (GONE). It changes
     * only through setVisible, which rebinds all rows.
     */
    private boolean isVisible = false;//是否可见

    public ProductsSetUpAdapter(int layoutResId, List<? extends WeekTempDetailDataBean.DetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final WeekTempDetailDataBean.DetailBean item) {
        ImageView mCheckedImageView = helper.itemView.findViewById(R.id.mCheckedImageView);
        FancyButton mMealTimesButton = helper.itemView.findViewById(R.id.mMealTimesButton);
        TextView mTimeTextView = helper.itemView.findViewById(R.id.mTimeTextView);
        TextView mGoodsNumberTextView = helper.itemView.findViewById(R.id.mGoodsNumberTextView);

        //可选状态可见
        mCheckedImageView.setVisibility(this.isVisible ? View.VISIBLE : View.GONE);

        // The icon follows the checked flag stored on the data bean, so the state survives view
        // recycling.
        mCheckedImageView.setImageResource(item.isChecked() ? R.mipmap.shop_ic_foods_menu_checked : R.mipmap.shop_ic_foods_menu_normal);

        // Falls back to the group name when the title is empty. The shown text is cut to its first
        // 4 chars, so a 6-char title shows only its first 4.
        String title = TextUtils.isEmpty(item.getTitle()) ? item.getGroup_name() : item.getTitle();
        // 拼写名称时，需要对名称进行截取中文4字
        mMealTimesButton.setText(title.length() > 4 ? title.substring(0, 4) : title);

        //餐厅提供的时间段
        mTimeTextView.setText(TextUtils.isEmpty(item.getTimes()) ? item.getEat_time() : item.getTimes());

        //菜品数量
        mGoodsNumberTextView.setText(String.valueOf(TextUtils.isEmpty(item.getTotalNum()) ? item.getFood_num() : item.getTotalNum()));


        //选择
        mCheckedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Flips the flag on the bound item itself. notifyDataSetChanged then rebinds all
                // rows, so each icon is redrawn from its flag.
                item.setChecked(!item.isChecked());
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    public boolean getVisible() {
        return isVisible;
    }

    /**
     * 设置可见
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
        notifyDataSetChanged();
    }

    /**
     * 选中的类型id
     */
    public String getCheckedIds() {
        // Checked ids are appended in list order: the first goes in bare and later ones get a
        // leading comma. For example, checked ids 3 and 7 give "3,7", and no checked rows give an
        // empty string.
        String ids = "";

        for (WeekTempDetailDataBean.DetailBean itemBean : getData()) {
            if (itemBean.isChecked()) {
                //,以英文逗号分隔
                ids += TextUtils.isEmpty(ids) ? itemBean.getId() : ("," + itemBean.getId());
            }

        }

        return ids;
    }

}
