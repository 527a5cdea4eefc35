/*
 * Measures the offset between the server clock and the device clock and keeps the latest value in
 * static fields. getTimestamp fetches the server time, multiplies it by 1000 to get milliseconds,
 * and reports server minus local time to the listener. On any failure or non-positive timestamp it
 * reports the last stored difference instead, which is 0 until a fetch succeeds.
 */
package com.galdeza.module.stream.util;

import android.content.Context;

import com.galdeza.module.stream.data.TimeStampInfo;
import com.galdeza.module.stream.network.ShopStreamRequest;
import com.galdeza.module.stream.network.StreamOpenService;

public class GetTimeStamp {

    public static final String URL_TIME_SERVER = "https://api.videoservice.example/open/api2/timestamp";

    public static long server_time = 0;
    public static long serverTimeDiff = 0;
    /**
     * time_diff is an absolute value, so it is never below 0, and every call goes to the server.
     */
    private static final long cache_duration = 0;  //缓存时长，为0时每次都向服务器同步时间

    public static void getTimestamp(Context context, final GetServerTimeListener listener) {
        // Without a listener nothing is fetched, because the result could not be delivered.
        if (null == listener) {
            return;
        }
        final long local_time = System.currentTimeMillis();//本地时间的毫秒数
        // Measures the distance from the last stored server time, not the time since the last
        // fetch.
        long time_diff = Math.abs(server_time - local_time);//大于0  小于0 都可能
        if (time_diff < cache_duration) {  //在缓存时长内直接返回上次的时间差
            listener.serverTimeDiff(serverTimeDiff);
            return;
        }

        ShopStreamRequest
                .service(StreamOpenService.class, openService -> openService.getTimestamp())
                .subscribe(context, (code, msg, response) -> {
                    if (code == 0) {
                        TimeStampInfo data = (TimeStampInfo) response.getData();
                        long new_time = data.getTimestamp();
                        if (new_time > 0) {
                            server_time = new_time * 1000;
                            // Example: a timestamp of 1000 becomes 1000000 ms; with a local clock
                            // of 999000 ms the difference is +1000, meaning the server is one
                            // second ahead.
                            serverTimeDiff = server_time - System.currentTimeMillis();
                            listener.serverTimeDiff(serverTimeDiff);
                        } else {
                            listener.serverTimeDiff(serverTimeDiff);
                        }
                    } else {
                        listener.serverTimeDiff(serverTimeDiff);
                    }
                });
    }

    public interface GetServerTimeListener {
        void serverTimeDiff(long timeDiff);
    }

}
