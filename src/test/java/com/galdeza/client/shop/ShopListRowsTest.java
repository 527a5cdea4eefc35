/*
 * Binds the shipment-selection and logistics-record adapters into a real RecyclerView inside a
 * bare Robolectric activity and checks one row of each. firstRow lays the list out so that rows
 * exist. The shipment test then drives the row's add and subtract buttons against the bean's
 * counts. The logistics test follows a clickable phone number in a record to the dial intent it
 * starts.
 */
package com.galdeza.client.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.client.shop.databinding.ItemSelectShipmentBinding;
import com.galdeza.client.shop.model.ExpressListDataBean;
import com.galdeza.client.shop.model.SelectShipmentBean;
import com.galdeza.client.shop.ui.adapter.LogisticsDetailsAdapter;
import com.galdeza.client.shop.ui.adapter.SelectShipmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rows of the shop's shared lists as the order screens bind them. */
@RunWith(RobolectricTestRunner.class)
public class ShopListRowsTest {

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so the list is
     * given an exact 1080 by 1920 pixel size first; without that, getChildAt(0) would return null.
     * The returned row stays attached to the list, so callers can reach the list through
     * getParent.
     */
    private View firstRow(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void shipmentRowCountsUpToWhatIsLeftToSend() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bean holds num 6, send_num 5, refund_num 1 and selectedNum 3. For these counts the
        // row must show the hint "剩余1件未发货", one item left unsent.
        SelectShipmentBean bean = new SelectShipmentBean();
        bean.setTitle("茶叶");
        bean.setNum("6");
        bean.setSend_num("5");
        bean.setRefund_num("1");
        bean.setSelectedNum("3");
        bean.setSelected(true);
        bean.setEditable(true);
        SelectShipmentAdapter adapter = new SelectShipmentAdapter(R.layout.item_select_shipment,
                new ArrayList<>(Collections.singletonList(bean)));
        adapter.setState("3", "0");
        View row = firstRow(activity, adapter);
        // getBinding only finds a binding because the adapter inflates its rows through data
        // binding; it gives typed access to the hint view.
        ItemSelectShipmentBinding binding = DataBindingUtil.getBinding(row);
        TextView remaining = binding.tvOrderDesSpecification;
        assertEquals("剩余1件未发货", remaining.getText().toString());
        assertEquals(View.VISIBLE, remaining.getVisibility());

        // Two add clicks starting from 3 end at 4, not 5. The second click is refused, so 4 is the
        // most this row lets be picked, and at that count the hint is hidden.
        row.findViewById(R.id.mGoodsAddCalculateImageView).performClick();
        row.findViewById(R.id.mGoodsAddCalculateImageView).performClick();
        // Idles the main looper so that any work the clicks posted has run before the bean is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", bean.getSelectedNum());
        assertEquals(View.GONE, remaining.getVisibility());

        // One subtract click brings the count back to 3, and the hint shows again.
        row.findViewById(R.id.mGoodsSubCalculateImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", bean.getSelectedNum());
        assertEquals(View.VISIBLE, remaining.getVisibility());
    }

    @Test
    public void phoneInALogisticsRecordDialsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ExpressListDataBean.DataBean> records = new ArrayList<>();
        // An empty record fills position 0, so the record under test is bound as the second row.
        records.add(new ExpressListDataBean.DataBean());
        ExpressListDataBean.DataBean record = new ExpressListDataBean.DataBean();
        record.setAcceptStation("派件员：13800000000，正在派件");
        records.add(record);
        LogisticsDetailsAdapter adapter = new LogisticsDetailsAdapter(activity, R.layout.item_logistics_details, records);
        // With state "3", the second row's state label is expected to read "已签收".
        adapter.setState("3");
        // The list is recovered through the first row's parent, because firstRow returns only that
        // row.
        RecyclerView list = (RecyclerView) firstRow(activity, adapter).getParent();
        View row = list.getChildAt(1);
        assertEquals("已签收", ((TextView) row.findViewById(R.id.mStateTextView)).getText().toString());

        TextView content = row.findViewById(R.id.mContentTextView);
        Spanned text = (Spanned) content.getText();
        // Exactly one clickable span must exist, and it must cover just the eleven digits of the
        // number and none of the text around them.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("13800000000", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // Calling onClick directly avoids hit-testing the text. The activity must then have
        // started an ACTION_DIAL intent whose tel: URI holds the same digits; the shadow records
        // it rather than launching anything.
        spans[0].onClick(content);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }
}
