/*
 * Exercises the seller's goods list against the StubServer tables: its default and price order,
 * taking an item off the shelf, and setting stock through dialogs. It also covers goods search,
 * with its keyword history and a second page of results, and the goods detail for a known and an
 * unknown id. The ids helper reduces the manager adapter's data to goods ids, so that orders
 * compare as plain lists.
 */
package com.galdeza.client.shop.jobs;

import static com.galdeza.client.shop.jobs.ShopJobs.clickInDialog;
import static com.galdeza.client.shop.jobs.ShopJobs.field;
import static com.galdeza.client.shop.jobs.ShopJobs.item;
import static com.galdeza.client.shop.jobs.ShopJobs.loginGoodsSeller;
import static com.galdeza.client.shop.jobs.ShopJobs.start;
import static com.galdeza.client.shop.jobs.ShopJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.RelevanceGoodsDataBean;
import com.galdeza.client.shop.ui.activity.CommoditySearchActivity;
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity;
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsMangerActivity;
import com.galdeza.client.shop.ui.adapter.DarenGoodsManagerAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The goods list (sort, stock, shelving) and a goods item's detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    @Rule
    public StubServer server = new StubServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        loginGoodsSeller();
    }

    private static List<String> ids(DarenGoodsManagerAdapter adapter) {
        List<String> ids = new java.util.ArrayList<>();
        for (RelevanceGoodsDataBean goods : adapter.getData()) ids.add(goods.getId());
        return ids;
    }

    @Test
    public void goodsListSortsEditsStockAndShelves() {
        DarenGoodsMangerActivity activity = start(DarenGoodsMangerActivity.class, DarenGoodsMangerActivity.newIntent(app));
        DarenGoodsManagerAdapter adapter = activity.getMAdapter();
        until("the goods list", () -> adapter.getData().size() == 3);
        // The three stub goods arrive in the order 7003, 7002, 7001.
        assertEquals(java.util.Arrays.asList("7003", "7002", "7001"), ids(adapter));

        // The price sort reorders the same three to 7003, 7001, 7002. From here on, row 1 is 7001,
        // the nuts, and row 2 is 7002, the tea.
        activity.findViewById(R.id.priceChange).performClick();
        until("price order", () -> ids(adapter).equals(java.util.Arrays.asList("7003", "7001", "7002")));

        RecyclerView list = ((com.galdeza.module.base.widgets.MyRecyclerView) activity.findViewById(R.id.mGoodsManagerListRv)).getRecyclerView();
        // the tea (7002, on the shelf) is taken off it, after the confirmation
        item(list, 2).findViewById(R.id.mGoodsManagerGoodsNoPutAwayTv).performClick();
        // The right dialog button confirms. The stub row is checked first, then the adapter's row
        // 2, so that the list shows the new state 1 as well.
        clickInDialog(R.id.mDialogRightButton);
        until("the tea off the shelf", () -> "1".equals(field("goods", "7002", "state")));
        until("the row off the shelf", () -> "1".equals(adapter.getData().get(2).getState()));

        // the nuts' stock is set to 99
        item(list, 1).findViewById(R.id.mGoodsManagerGoodsCountEditButtonTv).performClick();
        // The stock editor is a plain Dialog, fetched as the latest one shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mGoodsCountEt)).setText("99");
        clickInDialog(R.id.mSaveButtonTv);
        until("the new stock", () -> "99".equals(field("goods", "7001", "count")));
        // The row shows a label before the number, so the whole string is compared.
        until("the row's stock", () -> "库存：99".equals(((TextView) item(list, 1).findViewById(R.id.mGoodsManagerGoodsCountTv)).getText().toString()));
    }

    @Test
    public void searchFindsMyGoodsOnTheShelfAndKeepsTheKeyword() {
        CommoditySearchActivity activity = start(CommoditySearchActivity.class, CommoditySearchActivity.newIntent(app, "Commodity"));
        androidx.appcompat.widget.SearchView search = activity.findViewById(R.id.search_view);
        // Submitting the query both runs the search and records the keyword, which then appears as
        // the first child of the history layout.
        search.setQuery("坚果", true);
        RecyclerView results = activity.findViewById(R.id.search_result_recyclerview);
        until("the results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        android.view.ViewGroup history = activity.findViewById(R.id.search_history_float_layout);
        assertEquals("坚果", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchLoadsTheNextPageOfResultsBelowTheFirst() throws Exception {
        // Twenty copies of item 7001 are added before the screen opens, with ids 7101 to 7120 and
        // titles containing the keyword. Together with the one item the keyword already finds, 21
        // goods match. The first page holds 20 and the next page brings exactly 1 more.
        for (int i = 1; i <= 20; i++) {
            // A new HashMap is made so that changing id and title leaves the 7001 row itself as it
            // was.
            java.util.Map<String, Object> goods = new java.util.HashMap<>(ShopJobs.row("goods", "7001"));
            goods.put("id", String.valueOf(7100 + i));
            goods.put("title", "坚果小包 " + i);
            StubServer.table("goods").add(goods);
        }
        CommoditySearchActivity activity = start(CommoditySearchActivity.class, CommoditySearchActivity.newIntent(app, "Commodity"));
        ((androidx.appcompat.widget.SearchView) activity.findViewById(R.id.search_view)).setQuery("坚果", true);
        RecyclerView results = activity.findViewById(R.id.search_result_recyclerview);
        until("the first page", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 20);
        // Scrolling far past the end brings the list to its bottom, the step after which the next
        // page is expected.
        results.scrollBy(0, 100000);
        until("the second page below the first", () -> results.getAdapter().getItemCount() == 21);
    }

    @Test
    public void goodsDetailShowsTheItem() {
        GoodsDetailActivity activity = start(GoodsDetailActivity.class, GoodsDetailActivity.newInstance(app, "7001"));
        TextView title = activity.findViewById(R.id.mTitle);
        until("the detail", () -> "每日坚果礼盒 750g".equals(title.getText().toString()));
        assertEquals("六种坚果 每日一包", ((TextView) activity.findViewById(R.id.mAds)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.mPrice)).getText().toString().contains("89.00"));
    }

    @Test
    public void detailOfAnUnknownItemClosesTheScreen() {
        // Id 404 is used as an unknown item. The detail screen is expected to finish rather than
        // stay open.
        GoodsDetailActivity activity = start(GoodsDetailActivity.class, GoodsDetailActivity.newInstance(app, "404"));
        until("the screen to close", activity::isFinishing);
    }
}
