/*
 * Hosts SelectShipmentFragment in mFrameLayout and hands it the order id from the intent; the
 * activity itself adds no listeners or logic.
 */
package com.galdeza.client.shop.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import com.galdeza.client.shop.R;
import com.galdeza.client.shop.ui.fragment.SelectShipmentFragment;
import com.galdeza.module.common.ui.activity.MyBaseActivity;

/**
 * Picks the goods of an order to ship in one parcel: the host of SelectShipmentFragment.
 */
public class SelectShipmentActivity extends MyBaseActivity {
    private static final String ORDER_ID = "order_id";

    /**
     * orderId is passed on unchanged, null included, to the fragment through the intent.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, SelectShipmentActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        // callers may hold an application context
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_select_shipment);
    }

    @Override
    public void initView() {
        // Adds the fragment only when none is there yet, since after recreation the manager
        // restores the old one and a second add would stack two copies.
        if (getSupportFragmentManager().findFragmentById(R.id.mFrameLayout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mFrameLayout, SelectShipmentFragment.newInstance(getIntent().getStringExtra(ORDER_ID)))
                    .commit();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void processingLogic() {
    }
}
