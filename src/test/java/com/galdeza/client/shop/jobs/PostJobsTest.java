/*
 * Covers four flows on the merchant side. The merchant homepage is checked with its three tabs.
 * The post list is checked for capping a post's images. A post is published with its place taken
 * from the location picker. On a post's detail, comments are added, deleted and paged, and the
 * post is hidden. Data comes from the StubServer tables; some rows are changed or added through
 * ShopJobs.row before a screen starts, so that the screen loads them. The fragment and rows
 * helpers find a tab's fragment by type and count its list, letting until wait on lists whose
 * adapter is not set yet.
 */
package com.galdeza.client.shop.jobs;

import static com.galdeza.client.shop.jobs.ShopJobs.clickInDialog;
import static com.galdeza.client.shop.jobs.ShopJobs.field;
import static com.galdeza.client.shop.jobs.ShopJobs.idle;
import static com.galdeza.client.shop.jobs.ShopJobs.item;
import static com.galdeza.client.shop.jobs.ShopJobs.loginGoodsSeller;
import static com.galdeza.client.shop.jobs.ShopJobs.start;
import static com.galdeza.client.shop.jobs.ShopJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdeza.StubServer;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.CommentDataBean;
import com.galdeza.client.shop.ui.activity.daren.DarenHomeActivity;
import com.galdeza.client.shop.ui.activity.daren.DynamicDesActivity;
import com.galdeza.client.shop.ui.activity.daren.ReleaseDynamicActivity;
import com.galdeza.client.shop.ui.activity.repast.LocationActivity;
import com.galdeza.client.shop.ui.fragment.DarenDynamicListFragment;
import com.galdeza.client.shop.ui.fragment.DarenFansListFragment;
import com.galdeza.client.shop.ui.fragment.DarenHomeTabFragment;
import com.galdeza.module.base.widgets.MyRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The merchant homepage, publishing a post, a post's detail and comments, the fans. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {
    @Rule
    public StubServer server = new StubServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        loginGoodsSeller();
    }

    /**
     * Returns the first added fragment of the given type, and fails the test with the type's name
     * if there is none.
     */
    private static <T extends Fragment> T fragment(DarenHomeActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(Fragment fragment, int listId) {
        RecyclerView.Adapter<?> adapter = ((MyRecyclerView) fragment.requireView().findViewById(listId)).getRecyclerView().getAdapter();
        // A null adapter counts as zero rows, so a check that runs before the list is built fails
        // the condition instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void homepageShowsTheShopItsPostsGoodsAndFans() {
        DarenHomeActivity activity = start(DarenHomeActivity.class, DarenHomeActivity.newIntent(app));
        TextView name = activity.findViewById(R.id.mDarenHomeBgUserNameTv);
        until("the shop's header", () -> "好物小店".equals(name.getText().toString()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.mDarenHomeBgUserFansNumTv)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.mDarenHomeBgUserPraiseNumTv)).getText().toString());
        // The certification time shows as a label, a line break and a formatted date.
        assertEquals("认证时间\n2025年03月18日", ((TextView) activity.findViewById(R.id.mDarenHomeCompanyAddTimeTv)).getText().toString());

        DarenDynamicListFragment posts = fragment(activity, DarenDynamicListFragment.class);
        until("the posts", () -> rows(posts, R.id.mDynamicListMyRecyclerView) == 1);

        // Each tab is selected on the pager before its fragment is looked up and its list counted.
        ViewPager pager = activity.findViewById(R.id.mDarenHomeTabsViewPager);
        pager.setCurrentItem(1);
        DarenHomeTabFragment goods = fragment(activity, DarenHomeTabFragment.class);
        until("the shop's goods on the shelf", () -> rows(goods, R.id.mShopListRv) == 2);

        pager.setCurrentItem(2);
        DarenFansListFragment fans = fragment(activity, DarenFansListFragment.class);
        until("the fans", () -> rows(fans, R.id.mDarenFansListMR) == 2);
        RecyclerView fansList = ((MyRecyclerView) fans.requireView().findViewById(R.id.mDarenFansListMR)).getRecyclerView();
        assertEquals("爱吃坚果的小王", ((TextView) item(fansList, 0).findViewById(R.id.mFansNameTextView)).getText().toString());
    }

    @Test
    public void aPostWithTenImagesShowsNineAndTheCount() {
        List<String> images = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) images.add("https://static.example/img/nuts.png");
        // Post 81's image list is replaced by ten copies of one link before the homepage opens.
        ShopJobs.row("dynamics", "81").put("img", images);
        DarenHomeActivity activity = start(DarenHomeActivity.class, DarenHomeActivity.newIntent(app));
        DarenDynamicListFragment posts = fragment(activity, DarenDynamicListFragment.class);
        until("the posts", () -> rows(posts, R.id.mDynamicListMyRecyclerView) == 1);
        RecyclerView list = ((MyRecyclerView) posts.requireView().findViewById(R.id.mDynamicListMyRecyclerView)).getRecyclerView();
        // A row with the nine-slot grid carries a hint view with the total, 共10张 for ten images; a
        // null hint means that layout was not used.
        TextView hint = item(list, 0).findViewById(R.id.mImageSizeHintTv);
        assertNotNull("the nine-slot image grid", hint);
        assertEquals("共10张", hint.getText().toString());
    }

    @Test
    public void publishesAPostWithAPlacePickedOnTheMap() throws Exception {
        ReleaseDynamicActivity activity = start(ReleaseDynamicActivity.class, ReleaseDynamicActivity.newIntent(app, "501"));
        // An empty post is refused with a toast before any location is asked for.
        activity.findViewById(R.id.mReleaseButtonTv).performClick();
        assertEquals("请填写发布内容或选择发布视频或图片", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.mReleaseContentEt)).setText("周末上新：手工曲奇");
        activity.findViewById(R.id.mReleaseLocationLayoutLl).performClick();
        // The location tap starts LocationActivity for a result. Robolectric records the request,
        // and the picker is then started by hand from its intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), request.intent.getComponent().getClassName());

        // the map opens at the device's position and lists the places near it, nearest first
        LocationActivity picker = start(LocationActivity.class, request.intent);
        RecyclerView places = picker.findViewById(R.id.mLocationRecyclerView);
        until("the nearby places", () -> places.getAdapter().getItemCount() > 0);
        // The first place listed is the nearest one, and it is the place the confirm below
        // returns.
        assertEquals("人民广场", ((TextView) item(places, 0).findViewById(R.id.id_li_location)).getText().toString());
        picker.findViewById(R.id.mLocationConfirmTv).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed back by hand as the result of the same request
        // intent. idle then lets the publishing screen apply it before the location text is read.
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("人民广场", ((TextView) activity.findViewById(R.id.mReleaseLocationTv)).getText().toString());

        activity.findViewById(R.id.mReleaseButtonTv).performClick();
        until("the screen to close", activity::isFinishing);
        List<Map<String, Object>> posts = StubServer.table("dynamics");
        // The new post is the last row appended to the dynamics table. shop_id 501 comes from the
        // id passed to newIntent, and the latitude is stored as a string taken from the picked
        // place.
        Map<String, Object> post = posts.get(posts.size() - 1);
        assertEquals("周末上新：手工曲奇", post.get("title"));
        assertEquals("人民广场", post.get("location"));
        assertEquals("31.231706", post.get("latitude"));
        assertEquals("501", post.get("shop_id"));
    }

    @Test
    public void postDetailTakesACommentAndIsHidden() {
        DynamicDesActivity activity = start(DynamicDesActivity.class, DynamicDesActivity.Companion.newIntent(app, "81", "501"));
        // the post is the list's header; its comments follow it
        RecyclerView comments = ((MyRecyclerView) activity.findViewById(R.id.mCommentRecyclerView)).getRecyclerView();
        // A count of 2 is the post header plus its one stub comment. The header's title is also
        // checked, so the wait ends only once the post itself has loaded.
        until("the post and its comment", () -> comments.getAdapter().getItemCount() == 2
                && "新到的每日坚果，欢迎品尝".equals(((TextView) item(comments, 0).findViewById(R.id.mTitleTextView)).getText().toString()));

        activity.findViewById(R.id.mBottomCommentTextView).performClick();
        EditText input = activity.findViewById(R.id.mInputCommentEditText);
        input.setText("谢谢支持");
        // Sending goes through the editor's IME send action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The stub stores the new comment as id 93 with pid 0. The list then grows to 3, header
        // included.
        until("the comment stored", () -> ShopJobs.row("dynamic_comments", "93") != null);
        assertEquals("谢谢支持", field("dynamic_comments", "93", "content"));
        assertEquals("0", field("dynamic_comments", "93", "pid"));
        until("the comment listed", () -> comments.getAdapter().getItemCount() == 3);

        // The hide control sits on the header row at position 0; hiding sets the post row's state
        // to 0.
        item(comments, 0).findViewById(R.id.mDynamicHideTv).performClick();
        until("the post hidden", () -> "0".equals(field("dynamics", "81", "state")));
    }

    @Test
    public void loadingMoreCommentsAfterDeletingOneRepeatsNone() throws Exception {
        // Twenty-one copies of comment 91 are added, with ids 101 to 121 and each addtime one
        // later than the one before, so 121 is the newest.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> comment = new java.util.HashMap<>(ShopJobs.row("dynamic_comments", "91"));
            comment.put("id", String.valueOf(100 + i));
            comment.put("content", "评论" + i);
            comment.put("addtime", String.valueOf(1765300300 + i));
            StubServer.table("dynamic_comments").add(comment);
        }
        ShopJobs.row("dynamic_comments", "121").put("uid", "10001"); // the newest is the shop's own
        DynamicDesActivity activity = start(DynamicDesActivity.class, DynamicDesActivity.Companion.newIntent(app, "81", "501"));
        RecyclerView comments = ((MyRecyclerView) activity.findViewById(R.id.mCommentRecyclerView)).getRecyclerView();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) comments.getAdapter();
        // The wait is on the adapter's data list holding a first page of 20 comments.
        until("the first page of comments", () -> adapter.getData().size() == 20);

        // Position 1 is the first comment below the post header, which is the newest, 121. A long
        // click opens the menu whose delete entry removes it from both the stub and the list.
        item(comments, 1).performLongClick();
        clickInDialog(R.id.mDeleteTextView);
        until("the comment deleted", () -> ShopJobs.row("dynamic_comments", "121") == null && adapter.getData().size() == 19);

        comments.scrollBy(0, 100000);
        // After the delete the list holds 19, so any growth means the next page has arrived.
        until("the next page", () -> adapter.getData().size() > 19);
        List<String> ids = new java.util.ArrayList<>();
        for (Object comment : adapter.getData()) ids.add(((CommentDataBean) comment).getId());
        // The next page is requested after one comment was removed. A LinkedHashSet keeps first
        // occurrences in order, so the list equals its de-duplicated copy only if no comment id
        // appears twice.
        assertEquals(new java.util.ArrayList<>(new java.util.LinkedHashSet<>(ids)), ids);
    }
}
