/*
 * Checks how server replies reach the screens: convertExecute turning a BaseResp into loading
 * events and data or a toast, and BaseObserver turning server and transport errors into onError
 * calls. Both schedulers are replaced by trampoline before each test, so every chain finishes
 * inside the call and the event log can be asserted right after.
 */
package com.galdeza.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdeza.module.base.data.protocol.BaseResp;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.presenter.view.BaseView;
import com.galdeza.module.base.rx.BaseObserver;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.base.rx.ResultErrorException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Replies of the app's servers as the screens receive them (convertExecute + the base observers). */
@RunWith(RobolectricTestRunner.class)
public class ReplyConversionTest {
    /**
     * Every callback of the view and listener appends here, so the assertions check both which
     * events occur and their order.
     */
    private final List<String> events = new ArrayList<>();
    private final BaseView view = new BaseView() {
        @Override public void showLoading() { events.add("show"); }
        @Override public void hideLoading() { events.add("hide"); }
        @Override public void onError(int status, String message) { events.add("error " + status + " " + message); }
    };

    @Before
    public void synchronous() {
        // Trampoline runs the io and main-thread work on the calling thread; without it the
        // assertions would run before the reply is handled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores the real schedulers so later tests in the same JVM are not left synchronous.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private OnRequestListener<String> listener() {
        return new OnRequestListener<String>(view) {
            @Override public void onSuccess(String bean) { events.add("data " + bean); }
        };
    }

    @Test
    public void code200HandsTheDataOn() {
        BaseExtKt.convertExecute(Observable.just(new BaseResp<>(200, "ok", "shop")), listener());
        // Code 200 passes the data to onSuccess between the loading events; hide is recorded twice
        // after the data, and no toast is shown.
        assertEquals("[show, data shop, hide, hide]", events.toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherCodeBecomesAnErrorWithTheServersMessage() {
        BaseExtKt.convertExecute(Observable.just(new BaseResp<String>(401, "请重新登录", null)), listener());
        assertEquals("[show, hide]", events.toString());
        // A non-200 code produces no data and no onError entry; the server's message is shown as a
        // toast instead, and loading is still hidden.
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baseObserverReportsServerAndTransportErrors() {
        BaseObserver<String> observer = new BaseObserver<String>(view) {
            @Override public void onNext(String s) { events.add("data " + s); }
        };
        Observable.<String>error(new ResultErrorException(500, null)).subscribe(observer);
        Observable.<String>error(new UnknownHostException()).subscribe(observer);
        // Each subscription shows and hides loading before onError: ResultErrorException gives its
        // own status (500) with an empty message where the message was null, and
        // UnknownHostException gives status 0 with a network hint.
        assertEquals("[show, hide, error 500 , show, hide, error 0 请求数据错误，请检查网络或稍候再试]", events.toString());
    }
}
