/*
 * Builds a paged expression panel in code: a vertical LinearLayout holds a ViewPager that fills
 * the free height, above a row of dots. Subclasses supply the pages through setupData, and each
 * page becomes an ExpressionGridFragment made from that PageData. A page-change listener keeps the
 * dot of the current page fully opaque and dims the others.
 */
package com.galdeza.libs.emoj;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A panel that pages through expression grids (one ExpressionGridFragment per PageData from
 * setupData), with a row of dots for the pages when isNeedCirclePageIndicator.
 */
public abstract class BaseInsideFragment extends Fragment {

    /**
     * Kept for subclasses through getmPageDate; onCreateView does not read it.
     */
    private String[][] mPageDate;

    public void setPageDate(String[][] pageDate) {
        mPageDate = pageDate;
    }

    public String[][] getmPageDate() {
        return mPageDate;
    }

    protected abstract ArrayList<ExpressionGridFragment.PageData> setupData();

    protected abstract boolean isNeedCirclePageIndicator();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupData runs on each view creation, and the adapter and the dots both use this same
        // list.
        final ArrayList<ExpressionGridFragment.PageData> pages = setupData();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager viewPager = new ViewPager(inflater.getContext());
        // A fragment pager adapter adds its pages into the pager by view id, so a pager built in
        // code needs a generated id.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height the dots row leaves.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final LinearLayout dots = new LinearLayout(inflater.getContext());
        dots.setGravity(Gravity.CENTER);
        // A single page gets no dots, and the row is then added empty.
        if (isNeedCirclePageIndicator() && pages.size() > 1) {
            // Six dp in pixels: at density 3 each dot is 18 px wide with 9 px at each side and 18
            // px above and below.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(inflater.getContext());
                dot.setBackgroundResource(R.drawable.circle_bg);
                dot.setAlpha(i == 0 ? 1f : 0.3f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, size, size / 2, size);
                dots.addView(dot, params);
            }
        }
        root.addView(dots);
        // The child fragment manager makes the pages children of this fragment.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                ExpressionGridFragment.PageData page = pages.get(position);
                return ExpressionGridFragment.newInstance(page.getExpressionName(), page.getNumColumns(), page.getType(), page.getGifPacketModule());
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Loops over the dots that exist, so with no dots it does nothing.
                for (int i = 0; i < dots.getChildCount(); i++) {
                    dots.getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
                }
            }
        });
        return root;
    }
}
