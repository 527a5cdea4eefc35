/*
 * Shows weekday names with a check icon per row and keeps the checked rows as a set of indices
 * into getData(). Tapping a row toggles its index and rebinds all rows. setDefaultChecked seeds
 * the set from a "、"-joined string of names. The two getters turn the set back into a "、"-joined
 * name string or a comma-joined index string.
 */
package com.galdeza.client.shop.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class WeekAdapter extends BaseAdapter<String> {
    /**
     * A TreeSet keeps indices in ascending order, so both getters follow list order rather than
     * tap order; the indices only stay meaningful while getData() keeps the same order.
     */
    private Set<Integer> sets = new TreeSet<>();

    public WeekAdapter(int layoutResId, List<? extends String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, String week) {
        final TextView mWeekTextView = holder.itemView.findViewById(R.id.mWeekTextView);
        final ImageView mCheckedImageView = holder.itemView.findViewById(R.id.mCheckedImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is boxed for the set lookups; after toggling, notifyDataSetChanged
                // rebinds every row so the icon matches the set.
                if (sets.contains(position)) {
                    sets.remove(position);
                } else {
                    sets.add(position);
                }
                notifyDataSetChanged();
            }
        });
        mWeekTextView.setText(week);
        mCheckedImageView.setImageResource(sets.contains(position) ? R.mipmap.shop_ic_foods_menu_checked : R.mipmap.shop_ic_foods_menu_normal);
    }

    public void setDefaultChecked(String weekSelect) {
        if (sets == null) {
            return;
        }
        if (TextUtils.isEmpty(weekSelect)) {
            return;
        }
        // For example, with data [Mon, Tue, Wed], the input "Mon、Wed" splits into two names and
        // adds indices 0 and 2.
        String[] split = weekSelect.split("、");
        for (String s : split) {
            // A name not found in the data gives -1, which is skipped.
            int index = getData().indexOf(s);
            if (index >= 0) {
                sets.add(index);
            }
        }
        notifyDataSetChanged();
    }

    public String getCheckedWeekString() {
        String weeks = "";
        Set<Integer> set = sets;
        for (Integer w : set) {
            // With checked indices {0, 2} and data [Mon, Tue, Wed], the first name has no
            // separator and later ones are prefixed with "、", giving "Mon、Wed"; an empty set
            // returns "".
            weeks += TextUtils.isEmpty(weeks) ? getData().get(w) : "、" + getData().get(w);
        }
        return weeks;
    }

    public String getCheckedWeekPosition() {
        Set<Integer> set = sets;
        String weeks = "";
        for (Integer w : set) {
            // Same walk as above but emitting the indices, so {0, 2} gives "0,2" and an empty set
            // gives "".
            weeks += TextUtils.isEmpty(weeks) ? w : "," + w;
        }
        return weeks;
    }
}
