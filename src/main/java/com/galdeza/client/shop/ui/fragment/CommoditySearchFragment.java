/*
 * Hosts the commodity search screen within the MVP binding fragment base. newInstance stores the
 * search type in the arguments bundle. onViewCreated reads the keyword and type back into public
 * fields before asking the view layer to initialise, so the view can use them.
 */
package com.galdeza.client.shop.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.galdeza.client.shop.R;
import com.galdeza.client.shop.databinding.FragmentCommoditySearchBinding;
import com.galdeza.client.shop.frame.presenter.CommoditySearchPresenter;
import com.galdeza.client.shop.ui.weight.CommoditySearchView;
import com.galdeza.libs.base.frame.fragment.MvpBindingFragment;

public class CommoditySearchFragment extends MvpBindingFragment<CommoditySearchView, CommoditySearchPresenter, Object, FragmentCommoditySearchBinding> {
    public String keyword;
    public int page;
    public String type;

    public CommoditySearchFragment() {
    }

    public static CommoditySearchFragment newInstance(String type) {
        CommoditySearchFragment fragment = new CommoditySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance never puts a "keyword" entry, so Bundle.getString returns null here unless
        // the arguments were filled elsewhere; "" is used only when there are no arguments at all.
        keyword = getArguments() == null ? "" : getArguments().getString("keyword");
        type = getArguments() == null ? "" : getArguments().getString("type");
        getMvpView().initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes the host activity; getActivity() is null once the fragment is detached, hence the
     * check.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
