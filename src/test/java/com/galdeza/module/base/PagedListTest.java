/*
 * Checks MyRecyclerView's paging with a BaseAdapter: a full page advances the page counter, a
 * short page appends without advancing, refresh restarts at page 1 and replaces the data, and an
 * error after an empty page shows its message in the empty view. The adapter binds nothing, since
 * only row counts and the page number matter.
 */
package com.galdeza.module.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.base.widgets.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The paging rule of the app's lists (MyRecyclerView with a BaseAdapter). */
@RunWith(RobolectricTestRunner.class)
public class PagedListTest {

    /**
     * A page of the given number of identical rows, mutable because the adapter may keep or change
     * the list.
     */
    private static List<String> page(int size) {
        return new ArrayList<>(Collections.nCopies(size, "order"));
    }

    @Test
    public void fullPagesAdvanceShortPageEndsRefreshStartsAgainErrorsShowInEmptyView() {
        MyRecyclerView list = new MyRecyclerView(RuntimeEnvironment.getApplication());
        BaseAdapter<String> adapter = new BaseAdapter<String>(android.R.layout.simple_list_item_1, null) {
            @Override
            protected void convert(BaseViewHolder holder, int position, String item) {
            }
        };
        list.setAdapter(adapter);
        List<Integer> requestedPages = new ArrayList<>();
        // Records the page that refresh asks for, read at the moment the listener runs.
        list.setOnRefreshListener(layout -> requestedPages.add(list.getCurrentPage()));

        list.handlerSuccess(adapter, page(20));
        // A page of 20 rows counts as full here, so the next request would be for page 2.
        assertEquals(2, list.getCurrentPage());
        list.handlerSuccess(adapter, page(5));
        assertEquals(25, adapter.getData().size());
        // 5 rows is a short page: they are appended (20 + 5 = 25) but the page stays 2.
        assertEquals(2, list.getCurrentPage());

        list.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        // refresh resets the counter to 1 before the listener runs, and exactly one request is
        // made.
        assertEquals(Collections.singletonList(1), requestedPages);
        list.handlerSuccess(adapter, page(3));
        // After a refresh, the first page replaces the earlier 25 rows rather than adding to them.
        assertEquals(3, adapter.getData().size());

        list.handlerSuccess(adapter, new ArrayList<>());
        list.handlerError(adapter, -1);
        TextView hint = list.getEmptyView().findViewById(com.galdeza.module.base.R.id.mEmptyViewStateHintTv);
        // An empty result followed by error -1 leaves the empty view showing "网络异常".
        assertEquals("网络异常", hint.getText().toString());
    }
}
