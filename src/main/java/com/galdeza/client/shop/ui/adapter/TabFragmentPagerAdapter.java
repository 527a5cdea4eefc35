/*
 * Supplies a pager with a list of fragments and a matching list of titles, both indexed by the
 * same position. It can also inflate a custom tab view that shows a page's title. The page count
 * comes from the fragment list alone, so the title list needs at least as many entries.
 */
package com.galdeza.client.shop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdeza.client.shop.R;

import java.util.List;

/**
 * 描述: 自定义Tab的FragmentPagerAdapter
 **/
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> mFragmentsTitles;
    private List<Fragment> mFragments;

    /**
     * Set only by the four-argument constructor. getTabView inflates with it, so custom tabs need
     * that constructor.
     */
    private Context context;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> mFragmentsTitles) {
        super(fm);
        this.mFragments = mFragments;
        this.mFragmentsTitles = mFragmentsTitles;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> mFragments, List<String> mFragmentsTitles) {
        super(fm);
        this.mFragments = mFragments;
        this.mFragmentsTitles = mFragmentsTitles;
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance for the position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentsTitles.get(position);
    }

    /**
     * =======================================Tab部局======================================================
     */

    /**
     * @param position tab 位置
     */
    public View getTabView(int position) {
        // Inflated without a parent; the caller places the returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.local_life_view_mall_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.id_mt_title);
        tv.setText(mFragmentsTitles.get(position));
        ImageView img = (ImageView) v.findViewById(R.id.id_mt_image);
        return v;
    }
}
