/*
 * Binds head-office menu goods into rows whose controls depend on two public mode fields. type
 * picks the corner icon and whether the edit view is shown. saleNumberType shows the sale-count
 * box and decides whether it can be edited. Every bind stores the row's count box in a map by
 * position and tags the box with that position; boundBox trusts a map entry only while that tag
 * still matches. getGoodsMenuNums and updateData read counts through boundBox, while the id,
 * checked-count and last-id methods read only the bean list. The mode fields are read during
 * binding, so a change shows only after the rows are bound again.
 */
package com.galdeza.client.shop.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.HeadOfficeMenuDataBean;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.common.utils.ImageLeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadOfficeMenuAdapter extends BaseAdapter<HeadOfficeMenuDataBean.ListBean> {

	/**
	 * 0 hides the corner icon and shows the edit view. 1 shows a delete icon, 2 an add icon, and 3
	 * a checkbox that toggles selection. For any other positive value, this bind shows the icon
	 * but sets no image on it.
	 */
	public int type = 0;

	/**
	 * 0 hides the count box, 1 shows it with a gray background and lets it be edited, and any
	 * other positive value shows it white and disabled.
	 */
	public int saleNumberType = 0;

	// sale number inputs by item position, read back in getGoodsMenuNums and updateData
	private Map<Integer, EditText> map = new HashMap<>();

	public HeadOfficeMenuAdapter(int layoutResId, List<? extends HeadOfficeMenuDataBean.ListBean> data) {
		super(layoutResId, data);
	}

	@Override protected void convert(final BaseViewHolder helper, final int position, final HeadOfficeMenuDataBean.ListBean item) {
		final ImageView mCheckedImageView = helper.itemView.findViewById(R.id.mCheckedImageView);
		ImageView mGoodsImageView = helper.itemView.findViewById(R.id.mGoodsImageView);
		TextView mTitleTextView = helper.itemView.findViewById(R.id.mTitleTextView);
		TextView mEditTextView = helper.itemView.findViewById(R.id.mEditTextView);
		TextView mContentTextView = helper.itemView.findViewById(R.id.mContentTextView);
		TextView mGoodsPriceTextView = helper.itemView.findViewById(R.id.mGoodsPriceTextView);

		final LinearLayout llNumber = helper.itemView.findViewById(R.id.mNumberLayout);
		final EditText number = helper.itemView.findViewById(R.id.mSaleNumberEditText);


		ImageView mErWeiMaImageView = helper.itemView.findViewById(R.id.mErWeiMaImageView);
		mCheckedImageView.setVisibility(type > 0 ? View.VISIBLE : View.GONE);
		llNumber.setVisibility(saleNumberType>0 ? View.VISIBLE : View.GONE);
		llNumber.setBackgroundResource(saleNumberType == 1 ? R.drawable.shape_rectangle_sale_number_edit_gray_bg : R.drawable
				.shape_rectangle_sale_number_edit_white_bg);

		number.setEnabled(saleNumberType == 1);
		// Entries are overwritten by position and never removed, so an entry may point to a box
		// that a recycled view now shows for another row; the tag set next lets boundBox detect
		// that.
		map.put(position,number);
		// The tag is keyed by the box's view id so that it does not collide with other tags on the
		// same view.
		number.setTag(R.id.mSaleNumberEditText, position);



		if (type == 0 || type == 1) {
			mCheckedImageView.setImageResource(R.mipmap.shop_ic_delete_menu);
		} else if (type == 2) {
			mCheckedImageView.setImageResource(R.mipmap.shop_ic_add_menu);
		} else if (type == 3) {
			mCheckedImageView.setImageResource(item.isSelected() ? R.mipmap.shop_ic_foods_menu_checked : R.mipmap.shop_ic_foods_menu_normal);
		}

		mCheckedImageView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// In mode 3 the tap flips the bean's selection and rebinds all rows before the
				// listener runs, so the listener sees the new state; in other modes only the
				// listener is called.
				if (3 == type) {
					item.setSelected(!item.isSelected());
					notifyDataSetChanged();
				}
				if (mOnEditClickListener != null) {
					mOnEditClickListener.OnEditClick(position, item);
				}
			}
		});

		mEditTextView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
		mEditTextView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (mOnEditClickListener != null) {
					// The edit view reports the same callback and arguments as the corner icon, so
					// a listener cannot tell the two apart from its arguments.
					mOnEditClickListener.OnEditClick(position, item);
				}
			}
		});

		mErWeiMaImageView.setVisibility(View.GONE);

        ImageLeader.setImageSmall(item.getSimg(),mGoodsImageView);
		mTitleTextView.setText(item.getTitle());
		mContentTextView.setText(item.getAds());
		// The price is run through StringUtil.saveTwoDecimal and prefixed with a yuan sign.
		mGoodsPriceTextView.setText(String.format("¥%s", StringUtil.saveTwoDecimal(item.getPrice())));
		// A null or empty count shows as "0"; this overwrites whatever was typed in the box, so
		// typed counts survive a rebind only if updateData saved them into the beans first.
		number.setText(TextUtils.isEmpty(item.getNum())?"0":item.getNum());
	}


	public interface OnEditClickListener {
		void OnEditClick(int position, HeadOfficeMenuDataBean.ListBean listBean);
	}

	public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
		mOnEditClickListener = onEditClickListener;
	}

	private OnEditClickListener mOnEditClickListener;


	/**
	 * Counts the beans whose selected flag is set, whatever the current type is.
	 */
	public int getCheckedCount() {
		List<HeadOfficeMenuDataBean.ListBean> listBeen = getData();
		int count = 0;
		for (int i = 0; i < listBeen.size(); i++) {
			if (listBeen.get(i).isSelected()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Joins every id with commas in list order, so ids 5, 8 and 9 give "5,8,9"; an empty list
	 * gives "".
	 */
	public String getGoodsMenuIds() {
		List<HeadOfficeMenuDataBean.ListBean> listBeen = getData();
		String ids = "";
		for (int i = 0; i < listBeen.size(); i++) {
			ids = ids + (TextUtils.isEmpty(ids) ? listBeen.get(i).getId() : "," + listBeen.get(i).getId());
		}
		return ids;
	}

	/**
	 * Reads each row's box by position; a row whose box is not bound to it sends its item's count.
	 */
	public String getGoodsMenuNums() {
		List<HeadOfficeMenuDataBean.ListBean> listBeen = getData();
		String ids = "";
		for (int i = 0; i < listBeen.size(); i++) {
			EditText et = boundBox(i);
			// With a bound box holding "2 " and an unbound row whose num is null, the result is
			// "2,0".
			String num = et != null
					? et.getText().toString().trim() : (TextUtils.isEmpty(listBeen.get(i).getNum()) ? "0" : listBeen.get(i).getNum());
			ids = ids + (TextUtils.isEmpty(ids) ? num : "," + num);
		}
		return ids;
	}

	/**
	 * Copies the trimmed text of each bound box into its bean, leaves beans of unbound rows as
	 * they are, then rebinds all rows so the boxes show the saved counts.
	 */
	public void updateData(){
		List<HeadOfficeMenuDataBean.ListBean> listBeen = getData();
		for (int i = 0; i < listBeen.size(); i++) {
			EditText et = boundBox(i);
			if (et != null) {
				listBeen.get(i).setNum(et.getText().toString().trim());
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The row's count box, or null when no box is bound to that row now.
	 */
	private EditText boundBox(int position) {
		EditText et = map.get(position);
		// equals on the boxed position returns false for a null or non-Integer tag, so such a box
		// is treated as unbound.
		return et != null && Integer.valueOf(position).equals(et.getTag(R.id.mSaleNumberEditText)) ? et : null;
	}


	/**
	 * String concatenation turns the last bean's id into text; an empty list gives "".
	 */
	public String getLastId(){
		List<HeadOfficeMenuDataBean.ListBean> listBeen = getData();
		if(listBeen.size()>0){
			return listBeen.get(listBeen.size()-1).getId()+"";
		}else{
			return "";
		}
	}
}
