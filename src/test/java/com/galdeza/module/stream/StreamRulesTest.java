/*
 * Runs GetTimeStamp, ShopStreamRequest and CheckLiveUtil against the StubServer rule, then reads
 * the server's stream state through LiveTests.live. The entry for an id is null once the stream is
 * gone, and it counts state checks under "checks". The calls answer asynchronously, so each test
 * stores its callback's result in a one-element array that starts at a sentinel. It then waits
 * with LiveTests.until until the sentinel changes. The @After method stops the periodic check so a
 * running check does not leak into the next test.
 */
package com.galdeza.module.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdeza.StubServer;
import com.galdeza.module.stream.network.ShopStreamRequest;
import com.galdeza.module.stream.network.StreamCmsService;
import com.galdeza.module.stream.util.CheckLiveUtil;
import com.galdeza.module.stream.util.GetTimeStamp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The rules under live streaming: the server clock, signed live requests and their error codes, the 10-second state check. */
@RunWith(RobolectricTestRunner.class)
public class StreamRulesTest {
    @Rule
    public StubServer server = new StubServer();
    @Rule
    public LiveTests live = new LiveTests();

    @After
    public void stopChecks() {
        CheckLiveUtil.stopCheckLiveState();
    }

    @Test
    public void serverTimeDifferenceComesFromTheOpenHost() throws Exception {
        // Zeroed first, so the assertTrue below shows that this call set the server time.
        GetTimeStamp.server_time = 0;
        // Long.MIN_VALUE is the sentinel because a real difference may be zero or negative.
        long[] diff = {Long.MIN_VALUE};
        GetTimeStamp.getTimestamp(RuntimeEnvironment.getApplication(), timeDiff -> diff[0] = timeDiff);
        LiveTests.until(() -> diff[0] != Long.MIN_VALUE);
        assertTrue(GetTimeStamp.server_time > 0);
        // The reported difference is server time minus device time; the 5-second delta absorbs the
        // time that passes between the answer and this line.
        assertEquals(GetTimeStamp.server_time - System.currentTimeMillis(), diff[0], 5_000);
    }

    @Test
    public void signedRequestsChangeTheStateAndRefusalsKeepTheServersCode() throws Exception {
        int[] code = {Integer.MIN_VALUE};
        String[] message = {null};
        // A non-null sentinel, so the assertNull at the end proves the callback passed null rather
        // than never writing data.
        Object[] data = {"unset"};
        Map<String, String> params = new HashMap<>();
        params.put("appId", "");
        params.put("merchantsId", "501");
        params.put("activityId", "L3");
        // The first cancel finds stream L3, answers code 0 and removes it, so the second identical
        // request is refused.
        ShopStreamRequest.service(StreamCmsService.class, cms -> cms.cancelShopLive(params))
                .subscribe(RuntimeEnvironment.getApplication(), (c, m, d) -> code[0] = c);
        LiveTests.until(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
        assertNull(LiveTests.live("L3"));

        // the stream is gone now: the server's code and message reach the caller, without data
        code[0] = Integer.MIN_VALUE;
        ShopStreamRequest.service(StreamCmsService.class, cms -> cms.cancelShopLive(params))
                .subscribe(RuntimeEnvironment.getApplication(), (c, m, d) -> {
                    code[0] = c;
                    message[0] = m;
                    data[0] = d;
                });
        LiveTests.until(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(40004, code[0]);
        assertEquals("直播不存在", message[0]);
        assertNull(data[0]);
    }

    @Test
    public void liveStateIsCheckedEveryTenSecondsUntilStopped() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on clock, so the check's 10-second period
        // passes only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        CheckLiveUtil.startCheckLiveState(RuntimeEnvironment.getApplication(), "L1");
        // Runs the work due at time zero, which is the first check.
        clock.triggerActions();
        // The check's request is answered asynchronously, so the count is polled rather than read
        // at once.
        LiveTests.until(() -> checks() == 1);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        LiveTests.until(() -> checks() == 2);
        CheckLiveUtil.stopCheckLiveState();
        // Had stopping failed, 30 seconds would add three more checks, giving 5 instead of 2.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        LiveTests.idle();
        assertEquals(2, checks());
        // no activity id, no checks
        CheckLiveUtil.startCheckLiveState(RuntimeEnvironment.getApplication(), "");
        // Nothing was scheduled for the empty id, so advancing the clock adds no check.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertEquals(2, checks());
    }

    /**
     * Returns L1's server-side check count, or 0 before any check. If L1 has no entry, the
     * NullPointerException is wrapped in an IllegalStateException. Parsing toString accepts the
     * count whether it is stored as a number or as text.
     */
    private static long checks() {
        try {
            Object n = LiveTests.live("L1").get("checks");
            return n == null ? 0 : Long.parseLong(n.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
