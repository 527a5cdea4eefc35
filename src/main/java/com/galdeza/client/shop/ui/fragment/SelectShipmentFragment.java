/*
 * Shows the shipment choices for one order. The order id travels in the arguments bundle from
 * newInstance. onViewCreated reads it, initialises the view layer, and then asks the presenter to
 * load the shipment list for that id.
 */
package com.galdeza.client.shop.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galdeza.client.shop.R;
import com.galdeza.client.shop.databinding.FragmentSelectShipmentBinding;
import com.galdeza.client.shop.frame.presenter.SelectShipmentPresenter;
import com.galdeza.client.shop.frame.view.SelectShipmentView;
import com.galdeza.libs.base.frame.fragment.MvpBindingFragment;

public class SelectShipmentFragment extends MvpBindingFragment<SelectShipmentView, SelectShipmentPresenter, Object, FragmentSelectShipmentBinding> {
    public String orderId;

    public static SelectShipmentFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        SelectShipmentFragment fragment = new SelectShipmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public SelectShipmentFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_shipment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and an empty id both collapse to "", so the presenter always receives
        // a non-null string.
        orderId = getArguments() == null || TextUtils.isEmpty(getArguments().getString("orderId")) ? "" : getArguments().getString("orderId");
        // Either the view or the presenter may be absent, so each call is guarded; initView runs
        // first so the list has views before loading starts.
        if (getMvpView() != null){
            getMvpView().initView();
        }
        if (getPresenter()!=null){
            getPresenter().getShipmentList(orderId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
