/*
 * Drives the restaurant's food screens under Robolectric while the StubServer rule serves the
 * data, and asserts on the rows the server tables hold afterwards. The screens' requests finish on
 * other threads, so await() pumps the main looper until a condition holds. views() forces a tall
 * layout, so RecyclerView rows exist before they are searched. next() takes the activity a screen
 * has just started and runs it, so each test walks the chain of screens a user would. row() and
 * rows() read server tables by field and compare values as strings.
 */
package com.galdeza.client.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.client.shop.ui.activity.repast.AddEditFoodsMenuActivity;
import com.galdeza.client.shop.ui.activity.repast.CreateStoreTemplateActivity;
import com.galdeza.client.shop.ui.activity.repast.EditFoodsTemplateActivity;
import com.galdeza.client.shop.ui.activity.repast.EditMenuListActivity;
import com.galdeza.client.shop.ui.activity.repast.FixedFoodListActivity;
import com.galdeza.client.shop.ui.activity.repast.FoodClassificationListActivity;
import com.galdeza.client.shop.ui.activity.repast.FoodManagementActivity;
import com.galdeza.client.shop.ui.activity.repast.FoodsTemplateListActivity;
import com.galdeza.client.shop.ui.activity.repast.MenuListActivity;
import com.galdeza.client.shop.ui.activity.repast.NewMealTimesActivity;
import com.galdeza.client.shop.ui.activity.repast.ProductsSetUpActivity;
import com.galdeza.client.shop.ui.activity.repast.ReviewEditAddFoodsClassificationActivity;
import com.galdeza.client.shop.ui.activity.repast.StoreTemplateListActivity;
import com.galdeza.client.shop.ui.activity.repast.TakeOutGoodsDetailActivity;
import com.galdeza.client.shop.ui.fragment.HeadOfficeMenuListFragment;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.base.widgets.MyRecyclerView;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.common.weight.MyImageSelectView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The restaurant's dishes, menus, categories, templates, weekly menus and fixed periods (seller uid 10002, store 801). */
@RunWith(RobolectricTestRunner.class)
public class RepastMenuJobsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own StubServer rule.
     */
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void loggedInAsTheRestaurant() {
        // Runs before every test, so each screen opens signed in as uid 10002 with that uid's
        // seeded token.
        UserUtils.INSTANCE.login("10002", "seed-token-10002", "", "13800000002", "家常小馆老板");
    }

    // ---- helpers: the screens' requests run on their own threads, the lists lay out on demand

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Waits for the condition with a 15-second deadline and fails with "timed out" once it
        // passes. Each round idles the main looper so results posted from background threads run,
        // then sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle drains any work queued by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the screen's loading begins at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the activity the given screen started, without waiting, so the click that
        // starts it must already have run.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static FoodManagementActivity hub() {
        // Every hub visit is for store 801.
        return start(FoodManagementActivity.class, FoodManagementActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801"));
    }

    static void collect(View view, int id, List<View> out) {
        // Checks only the view's own visibility flag, not its parents', then walks the children
        // depth-first, so the results come out in layout-tree order.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    static List<View> views(View root, int id) {
        // A 1080 by 8000 layout is tall enough for the lists to bind all their seeded rows before
        // they are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        // Every view found under the id is cast to TextView, so the id must name text views.
        for (View view : views(activity.getWindow().getDecorView(), id)) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** The list row (or a view in it) that shows the text in the view with textId. */
    static View row(View root, int textId, String text, int viewId) {
        // Returns the first laid-out row whose text view shows exactly the text.
        for (View view : views(root, textId)) {
            if (!text.equals(((TextView) view).getText().toString())) continue;
            View item = view;
            while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
            // A viewId of 0 returns the row itself; any other id returns that view inside the row,
            // or null if the row has none.
            return viewId == 0 ? item : item.findViewById(viewId);
        }
        throw new AssertionError("no row shows " + text);
    }

    static Dialog dialog() {
        // Returns the last dialog Robolectric recorded, which may be null or already dismissed.
        return ShadowDialog.getLatestDialog();
    }

    /** The picker on screen: sets its columns to the values, then confirms. */
    static void pick(int... values) throws InterruptedException {
        // Waits until a dialog is showing and holds at least one NumberPicker, because pickers
        // open after their data loads.
        await(() -> dialog() != null && dialog().isShowing() && !numberPickers(dialog().getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        View root = dialog().getWindow().getDecorView();
        List<NumberPicker> columns = numberPickers(root, new ArrayList<>());
        // Values are applied by column position; pick(14, 0) sets the first column to 14 and the
        // second to 0, which the category test later reads back as 14:00. Passing more values than
        // there are columns throws.
        for (int i = 0; i < values.length; i++) columns.get(i).setValue(values[i]);
        // With View.NO_ID, views() collects the views that have no id, and the first of them
        // showing the confirm label is clicked.
        for (View view : views(root, View.NO_ID)) {
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
                break;
            }
        }
        // Idles so the click's callbacks reach the calling screen before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<NumberPicker> numberPickers(View view, List<NumberPicker> out) {
        // The else-if stops the descent at a picker, so only the pickers themselves are collected,
        // in tree order.
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) numberPickers(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static TextView headerRight(Activity activity) {
        return ((HeaderBar) activity.findViewById(R.id.mHeaderBar)).getRightTextView();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Matches on String.valueOf of the field, so numeric and string values compare alike and a
     * missing field becomes "null". Rows keep the table's order.
     */
    static List<Map<String, Object>> rows(String table, String field, String value) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : StubServer.table(table)) {
            if (value.equals(String.valueOf(row.get(field)))) rows.add(row);
        }
        return rows;
    }

    static Map<String, Object> row(String table, String field, String value) throws Exception {
        List<Map<String, Object>> rows = rows(table, field, value);
        // Takes the last match, the row added most recently, or null when nothing matches.
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    static String image() throws Exception {
        // Writes an 8 by 8 PNG to a temp file and returns its absolute path, so the image view has
        // a real file to upload.
        File file = File.createTempFile("dish", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    // ---- one test a job

    /** Head office adds a dish with its photo (uploaded) from the head-office menu. */
    @Test
    public void headOfficeAddsADish() throws Exception {
        FoodManagementActivity hub = hub();
        hub.findViewById(R.id.mHeadOfficeMenuTextView).performClick();
        MenuListActivity menu = next(hub, MenuListActivity.class);
        // The head-office menu is expected to list four dishes once loaded.
        await(() -> texts(menu, R.id.mTitleTextView).size() == 4);
        row(menu.getWindow().getDecorView(), R.id.mTitleTextView, "清蒸鲈鱼", 0).performClick();
        TakeOutGoodsDetailActivity detail = next(menu, TakeOutGoodsDetailActivity.class);
        // The detail's title and price are joined with a space to compare both in one assertion.
        assertEquals("清蒸鲈鱼 ￥58.00", texts(detail, R.id.mFoodGoodsTitleTv).get(0) + " " + texts(detail, R.id.mmFoodGoodsPriceTv).get(0));

        // The header's right text opens the add-dish screen.
        headerRight(menu).performClick();
        AddEditFoodsMenuActivity add = next(menu, AddEditFoodsMenuActivity.class);
        type(add, R.id.mGoodsNameEditText, "宫保鸡丁");
        type(add, R.id.mGoodsPriceTextView, "26.5");
        type(add, R.id.mGoodsStockEditText, "40");
        ArrayList<String> images = new ArrayList<>();
        images.add(image());
        ((MyImageSelectView) add.findViewById(R.id.mMyImageSelectView)).setImageList(images);
        add.findViewById(R.id.mSaveButton).performClick();
        await(add::isFinishing);

        // The price typed as 26.5 is stored as "26.50", and the dish image path must end with the
        // key of the first upload.
        Map<String, Object> dish = row("repast_foods", "title", "宫保鸡丁");
        assertEquals("26.50", dish.get("price"));
        String key = String.valueOf(StubServer.table("uploads").get(0).get("key"));
        assertTrue(String.valueOf(dish.get("simg")).endsWith("/" + key));
    }

    /** The store's menu takes a head-office dish and gives one back. */
    @Test
    public void storeMenuTakesAndRemovesDishes() throws Exception {
        FoodManagementActivity hub = hub();
        hub.findViewById(R.id.mOurMenuTextView).performClick();
        EditMenuListActivity menu = next(hub, EditMenuListActivity.class);
        View list = menu.findViewById(R.id.mMyRecyclerView);
        // The store menu starts with three dishes.
        await(() -> views(list, R.id.mTitleTextView).size() == 3);

        // The edit entry opens a bottom sheet listing the two head-office dishes the store lacks.
        menu.findViewById(R.id.mEditLinearLayout).performClick();
        View sheet = menu.findViewById(R.id.mRepastBottomSheetContentRl);
        await(() -> views(sheet, R.id.mTitleTextView).size() == 2);
        // Ticking a sheet dish adds it to the store list, which grows from 3 to 4, and unticking a
        // list dish removes it, back to 3.
        row(sheet, R.id.mTitleTextView, "清蒸鲈鱼", R.id.mCheckedImageView).performClick();
        await(() -> views(list, R.id.mTitleTextView).size() == 4);
        row(list, R.id.mTitleTextView, "番茄炒蛋", R.id.mCheckedImageView).performClick();
        await(() -> views(list, R.id.mTitleTextView).size() == 3);

        List<String> foods = new ArrayList<>();
        // The store's food links in table order must read 1, 4, 3 once one dish has been added and
        // one removed.
        for (Map<String, Object> link : rows("repast_store_foods", "store_id", "801")) foods.add(String.valueOf(link.get("food_id")));
        assertEquals("[1, 4, 3]", foods.toString());
    }

    /** A period's dish sheet rebuilt by the system, as when the screen turns, still offers the store's own menu. */
    @Test
    public void aRecreatedPeriodScreenKeepsItsSheetOnTheStoresMenu() throws Exception {
        FixedFoodListActivity fixed = start(FixedFoodListActivity.class, FixedFoodListActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801"));
        await(() -> texts(fixed, R.id.mNameTextView).contains("全天供应"));
        row(fixed.getWindow().getDecorView(), R.id.mNameTextView, "全天供应", 0).performClick();
        // The period screen is built by hand, rather than through next(), so its controller can be
        // recreated.
        ActivityController<EditMenuListActivity> dishes = Robolectric.buildActivity(EditMenuListActivity.class, shadowOf(fixed).getNextStartedActivity()).setup();
        dishes.recreate();
        List<String> titles = new ArrayList<>();
        // After recreation, every HeadOfficeMenuListFragment still attached must show the
        // store-menu title; two of them are expected.
        for (Fragment sheet : dishes.get().getSupportFragmentManager().getFragments()) {
            if (sheet instanceof HeadOfficeMenuListFragment) titles.add(((TextView) sheet.requireView().findViewById(R.id.mTitleTextView)).getText().toString());
        }
        assertEquals("[本店菜单, 本店菜单]", titles.toString());
    }

    /** A new category with its time slot. */
    @Test
    public void categoryWithATimeSlotIsAdded() throws Exception {
        FoodClassificationListActivity categories = start(FoodClassificationListActivity.class, FoodClassificationListActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        // Five categories are expected before a new one is added.
        await(() -> texts(categories, R.id.mNameTextView).size() == 5);

        headerRight(categories).performClick();
        ReviewEditAddFoodsClassificationActivity add = next(categories, ReviewEditAddFoodsClassificationActivity.class);
        // Each tap opens a picker that pick() answers: first the store, then the time-limit
        // choice, then start and end times.
        add.findViewById(R.id.mStoreNameTextView).performClick();
        pick(0);
        type(add, R.id.mInputNameEditText, "下午茶");
        type(add, R.id.mInputRankEditText, "6");
        add.findViewById(R.id.mTimeManagementTextView).performClick();
        pick(0);
        add.findViewById(R.id.mStartTimeTextView).performClick();
        pick(14, 0);
        add.findViewById(R.id.mEndTimeTextView).performClick();
        pick(16, 30);
        add.findViewById(R.id.mBottomTextView).performClick();
        await(add::isFinishing);

        Map<String, Object> category = row("repast_groups", "title", "下午茶");
        // Store, limit flag and times are joined into one string, here 801, 1 and 14:00-16:30 from
        // the picks above.
        assertEquals("801 1 14:00-16:30", category.get("store_id") + " " + category.get("is_limit") + " "
                + category.get("starth") + ":" + category.get("startm") + "-" + category.get("stoph") + ":" + category.get("stopm"));
    }

    /** A new template gets a meal period on Monday. */
    @Test
    public void templateIsCreatedAndGetsAPeriod() throws Exception {
        FoodsTemplateListActivity templates = start(FoodsTemplateListActivity.class, FoodsTemplateListActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        await(() -> texts(templates, R.id.mCreateProjectTextView).size() == 1);
        assertTrue(texts(templates, R.id.mTitleTextView).contains("工作日模板"));
        // The row is found by the text of its one create-project view, whatever that text is.
        row(templates.getWindow().getDecorView(), R.id.mCreateProjectTextView, texts(templates, R.id.mCreateProjectTextView).get(0), 0).performClick();
        ((EditText) dialog().findViewById(R.id.et_reason)).setText("周末模板");
        dialog().findViewById(R.id.btn_right).performClick();
        await(() -> shadowOf(templates).peekNextStartedActivity() != null);
        Map<String, Object> template = row("repast_templates", "title", "周末模板");

        ProductsSetUpActivity days = next(templates, ProductsSetUpActivity.class);
        assertEquals("模板设置", ((HeaderBar) days.findViewById(R.id.mHeaderBar)).getTitleTextView().getText().toString());
        headerRight(days).performClick();
        NewMealTimesActivity period = next(days, NewMealTimesActivity.class);
        await(() -> "早餐".contentEquals(((TextView) period.findViewById(R.id.mTitleTextView)).getText()));
        type(period, R.id.mInputNumberEditText, "1");
        period.findViewById(R.id.mSureButton).performClick();
        await(period::isFinishing);

        // The period belongs to the new template through owner_id, and must be saved with kind 4,
        // week 0 and cate_id 1.
        Map<String, Object> added = row("repast_periods", "owner_id", String.valueOf(template.get("id")));
        assertEquals("4 0 1", added.get("kind") + " " + added.get("week") + " " + added.get("cate_id"));

        // a finger on the period's name button opens the period, as one on its row does
        ProductsSetUpActivity reopened = start(ProductsSetUpActivity.class, days.getIntent());
        await(() -> views(reopened.getWindow().getDecorView(), R.id.mMealTimesButton).size() == 1);
        View button = views(reopened.getWindow().getDecorView(), R.id.mMealTimesButton).get(0);
        // The button's centre is its window position plus half its size, and a DOWN then an UP
        // event there go through the decor view's touch dispatch rather than performClick().
        int[] at = new int[2];
        button.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            reopened.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The touch must start the period's dish list, just as a tap on the row does.
        next(reopened, EditMenuListActivity.class);
    }

    /** The store's weekly menu made from a template has the template's periods and dishes. */
    @Test
    public void weeklyMenuFromATemplate() throws Exception {
        FoodManagementActivity hub = hub();
        hub.findViewById(R.id.mWeeklyGourmetLayout).performClick();
        StoreTemplateListActivity menus = next(hub, StoreTemplateListActivity.class);
        await(() -> texts(menus, R.id.mTitleTextView).contains("工作日模板"));
        menus.findViewById(R.id.mAddFoodsLinearLayout).performClick();
        CreateStoreTemplateActivity create = next(menus, CreateStoreTemplateActivity.class);
        await(() -> texts(create, R.id.mTitleTextView).contains("工作日模板"));
        row(create.getWindow().getDecorView(), R.id.mTitleTextView, "工作日模板", 0).performClick();
        // Confirming the template choice creates the weekly menu, and the started screen shows the
        // request finished.
        dialog().findViewById(R.id.btn_right).performClick();
        await(() -> shadowOf(create).peekNextStartedActivity() != null);

        ProductsSetUpActivity days = next(create, ProductsSetUpActivity.class);
        Map<String, Object> menu = row("repast_week_menus", "store_id", "801");
        assertEquals("1", menu.get("is_run"));
        // The menu's Monday period, copied from the template, must have kind 1, week 0 and cate_id
        // 2, and hold food 1.
        Map<String, Object> monday = row("repast_periods", "owner_id", String.valueOf(menu.get("id")));
        assertEquals("1 0 2", monday.get("kind") + " " + monday.get("week") + " " + monday.get("cate_id"));
        assertEquals("1", row("repast_period_foods", "period_id", String.valueOf(monday.get("id"))).get("food_id"));
        assertEquals("餐品设置", ((HeaderBar) days.findViewById(R.id.mHeaderBar)).getTitleTextView().getText().toString());
    }

    /** A fixed period is added for the store, and its dishes' sellable quantity is set. */
    @Test
    public void fixedPeriodAndItsQuantities() throws Exception {
        FoodManagementActivity hub = hub();
        hub.findViewById(R.id.mFixedFoodLayout).performClick();
        FixedFoodListActivity fixed = next(hub, FixedFoodListActivity.class);
        await(() -> texts(fixed, R.id.mNameTextView).contains("全天供应"));

        headerRight(fixed).performClick();
        NewMealTimesActivity period = next(fixed, NewMealTimesActivity.class);
        period.findViewById(R.id.mStoreLinearLayout).performClick();
        // pick(0) chooses the first store, and pick(2) the third category.
        pick(0);
        period.findViewById(R.id.mClassifyLinearLayout).performClick();
        pick(2);
        period.findViewById(R.id.mSureButton).performClick();
        await(period::isFinishing);
        // The new period is found by cate_id 3 and must be saved with kind 3.
        assertEquals("3", row("repast_periods", "cate_id", "3").get("kind"));

        row(fixed.getWindow().getDecorView(), R.id.mNameTextView, "全天供应", 0).performClick();
        EditMenuListActivity dishes = next(fixed, EditMenuListActivity.class);
        await(() -> views(dishes.findViewById(R.id.mMyRecyclerView), R.id.mTitleTextView).size() == 1);
        // The first header tap switches the list into edit mode and relabels the button, and the
        // second tap saves.
        headerRight(dishes).performClick();
        assertEquals("保存", headerRight(dishes).getText().toString());
        ((EditText) views(dishes.findViewById(R.id.mMyRecyclerView), R.id.mSaleNumberEditText).get(0)).setText("120");
        headerRight(dishes).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("120", row("repast_period_foods", "period_id", "3").get("num"));
    }

    /** A period with more dishes than the screen shows saves each dish's own quantity. */
    @Test
    @Config(qualifiers = "h200dp")
    public void quantitiesOfAPeriodLongerThanTheScreenAreSavedRowByRow() throws Exception {
        // The 200dp-high screen set by @Config cannot show every row. These three extra dishes,
        // ids 4 to 6 with food 1 to 3 and quantities 20, 30 and 40, join the one period 3 already
        // has.
        String[][] more = {{"4", "1", "20"}, {"5", "2", "30"}, {"6", "3", "40"}};
        for (String[] dish : more) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", dish[0]);
            row.put("period_id", "3");
            row.put("food_id", dish[1]);
            row.put("num", dish[2]);
            StubServer.table("repast_period_foods").add(row);
        }
        FixedFoodListActivity fixed = start(FixedFoodListActivity.class, FixedFoodListActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801"));
        await(() -> texts(fixed, R.id.mNameTextView).contains("全天供应"));
        row(fixed.getWindow().getDecorView(), R.id.mNameTextView, "全天供应", 0).performClick();
        EditMenuListActivity dishes = next(fixed, EditMenuListActivity.class);
        MyRecyclerView list = dishes.findViewById(R.id.mMyRecyclerView);
        // Waits on the adapter's data, because at this height not all rows are laid out.
        await(() -> list.getBaseAdapter().getData().size() == 4);
        headerRight(dishes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mSaleNumberEditText)).setText("120");
        headerRight(dishes).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        List<String> nums = new ArrayList<>();
        for (Map<String, Object> row : rows("repast_period_foods", "period_id", "3")) nums.add(String.valueOf(row.get("num")));
        // Only id 6, food 3, changes from 40 to 120. That row was at adapter position 0, and the
        // other rows keep 100, 20 and 30.
        assertEquals("[100, 20, 30, 120]", nums.toString());
    }

    // ---- the rules these jobs rest on

    /** A dish without a name or price is refused with the screen's message, and nothing is sent. */
    @Test
    public void dishNeedsANameAndAPrice() throws Exception {
        // A new dish for store 801, with no dish to edit.
        AddEditFoodsMenuActivity add = start(AddEditFoodsMenuActivity.class, AddEditFoodsMenuActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801", null));
        type(add, R.id.mGoodsPriceTextView, "12");
        add.findViewById(R.id.mSaveButton).performClick();
        // Each save is refused with a toast: first the missing name, then the emptied price.
        assertEquals("请设置商品名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.mGoodsNameEditText, "凉拌黄瓜");
        type(add, R.id.mGoodsPriceTextView, "");
        add.findViewById(R.id.mSaveButton).performClick();
        assertEquals("请设置商品价格", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The table still holds its four seeded dishes, so neither refusal sent anything.
        assertEquals(4, StubServer.table("repast_foods").size());
    }

    /** A dish a store still sells is not deleted (401): the screen offers to take it off sale first, then it goes, and leaves the store menu. */
    @Test
    public void dishOnSaleIsTakenOffSaleBeforeItIsDeleted() throws Exception {
        FoodManagementActivity hub = hub();
        hub.findViewById(R.id.mHeadOfficeMenuTextView).performClick();
        MenuListActivity menu = next(hub, MenuListActivity.class);
        await(() -> texts(menu, R.id.mTitleTextView).size() == 4);
        // Opens the dish's own edit button rather than its row.
        row(menu.getWindow().getDecorView(), R.id.mTitleTextView, "红烧肉", R.id.mEditTextView).performClick();
        AddEditFoodsMenuActivity edit = next(menu, AddEditFoodsMenuActivity.class);

        // Deleting a dish still on sale brings up an AlertDialog, and the dish row is still there.
        headerRight(edit).performClick();
        await(() -> dialog() instanceof AlertDialog);
        assertNotNull(row("repast_foods", "title", "红烧肉"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row("repast_period_foods", "period_id", "2"));

        // A second delete now goes through, closing the screen and removing the dish and its store
        // link for food 1.
        row(menu.getWindow().getDecorView(), R.id.mTitleTextView, "红烧肉", R.id.mEditTextView).performClick();
        AddEditFoodsMenuActivity second = next(menu, AddEditFoodsMenuActivity.class);
        headerRight(second).performClick();
        await(second::isFinishing);
        assertNull(row("repast_foods", "title", "红烧肉"));
        assertNull(row("repast_store_foods", "food_id", "1"));
    }

    /** A template needs a name; deleted, it takes its periods and their dishes, and the weekly menu made from it keeps its copies. */
    @Test
    public void templateNeedsANameAndGoesWithItsPeriods() throws Exception {
        FoodsTemplateListActivity templates = start(FoodsTemplateListActivity.class, FoodsTemplateListActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        await(() -> texts(templates, R.id.mTitleTextView).contains("工作日模板"));
        row(templates.getWindow().getDecorView(), R.id.mTitleTextView, "工作日模板", R.id.mEditTextView).performClick();
        EditFoodsTemplateActivity edit = next(templates, EditFoodsTemplateActivity.class);
        // A name of one space is refused, and the delete then removes template 1, its period 1 and
        // that period's dish row 1, while row 2 of the weekly menu stays.
        type(edit, R.id.mTitleEditText, " ");
        edit.findViewById(R.id.mSureTextView).performClick();
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.mDeleteTextView).performClick();
        await(edit::isFinishing);
        assertNull(row("repast_templates", "id", "1"));
        assertNull(row("repast_periods", "id", "1"));
        assertNull(row("repast_period_foods", "id", "1"));
        assertNotNull(row("repast_period_foods", "id", "2"));
    }

    /** A time slot whose end is before its start is refused with the server's message; the screen stays. */
    @Test
    public void categoryEndingBeforeItStartsIsRefused() throws Exception {
        // Opens the add-category screen with 3 and an empty string as its arguments.
        ReviewEditAddFoodsClassificationActivity add = start(ReviewEditAddFoodsClassificationActivity.class,
                ReviewEditAddFoodsClassificationActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), 3, ""));
        add.findViewById(R.id.mStoreNameTextView).performClick();
        pick(0);
        type(add, R.id.mInputNameEditText, "宵夜");
        type(add, R.id.mInputRankEditText, "7");
        add.findViewById(R.id.mTimeManagementTextView).performClick();
        pick(0);
        add.findViewById(R.id.mStartTimeTextView).performClick();
        // A start of 22:00 and an end of 21:00 make the end earlier than the start.
        pick(22, 0);
        add.findViewById(R.id.mEndTimeTextView).performClick();
        pick(21, 0);
        add.findViewById(R.id.mBottomTextView).performClick();
        // The toast carries the server's refusal, the screen stays open, and no category row is
        // saved.
        await(() -> "结束时间需晚于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertNull(row("repast_groups", "title", "宵夜"));
    }
}
