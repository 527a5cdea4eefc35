/*
 * Builds analytics event keys and reports them through a class named GaldeZaProbe, which is found
 * by reflection. A key is a type marker followed by channel, sid, device UUID, pid and URI-encoded
 * title, each after its own marker, and it ends with DATA. Count and share keys go to onEvent, and
 * duration keys go to a begin or an end call. Sharing takes two calls in order: Probe_ShareTimes
 * stores a key prefix, then Probe_ShareTimes_To adds the target and reports it.
 */
package com.galdeza.libs.base.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.galdeza.libs.base.application.AppConfig;

import java.lang.reflect.Method;

@Deprecated
public class AppProbeUtil {
    public static String DAREN_HOME = "daren";
    public static String APP = "app";

    public static String TYPE_QQ_FRIEND = "qq_friend";
    public static String TYPE_WX_FRIEND = "wx_friend";
    public static String TYPE_WX_MOMENT = "wx_moment";
    public static String TYPE_WJJ_FRIEND = "wjj_friend";
    public static String TYPE_WJJ_MOMENT = "wjj_moment";
    public static String TYPE_BROWSER = "browser";


    /**
     * Field markers; each value follows its marker directly, in the fixed order that every probe
     * method uses.
     */
    private static String COUNT_TYPE = "type__count";
    private static String CHANNEL = "-channel__";
    private static String SID = "-sid__";
    private static String UID = "-uid__";
    private static String PID = "-pid__";
    private static String TITLE = "-title__";
    private static String DATA = "-data_";
    private static String DURATION_TYPE = "type__duration";
    private static String SHARE_TYPE = "type__share";
    private static String TO = "-to__";


    /**
     * Reports one view count; an empty or null channel sends nothing. Example: channel "c", sid
     * null, pid "p" and title "a b" give type__count-channel__c-sid__-uid__ followed by the UUID,
     * then -pid__p-title__a%20b-data_.
     */
    @Deprecated
    public static void Probe_ContentTimes(Context context, String channel, String sid, String pid, String title) {
        if (TextUtils.isEmpty(channel)) return;
        String content = COUNT_TYPE
                .concat(CHANNEL).concat(channel)
                .concat(SID).concat(sid == null ? "" : sid)
                .concat(UID).concat(AppConfig.getAppUUID())
                .concat(PID).concat(TextUtils.isEmpty(pid) ? "" : pid)
                .concat(TITLE).concat(Uri.encode(TextUtils.isEmpty(title) ? "" : title))
                .concat(DATA);
        onEvent(context, content);
    }

    /**
     * Uses the count layout with the duration type, so a begin call and an end call with equal
     * arguments build equal keys; only the end call passes context.
     */
    @Deprecated
    public static void Probe_ContentDuration(Context context, String channel, String sid, String pid, String title, boolean start) {
        if (TextUtils.isEmpty(channel)) return;
        String content = DURATION_TYPE.concat(CHANNEL).concat(channel)
                .concat(SID).concat(sid == null ? "" : sid)
                .concat(UID).concat(AppConfig.getAppUUID())
                .concat(PID).concat(TextUtils.isEmpty(pid) ? "" : pid)
                .concat(TITLE).concat(Uri.encode(TextUtils.isEmpty(title) ? "" : title))
                .concat(DATA);
        if (start) {
            onEventBegin(content);
        } else {
            onEventEnd(context, content);
        }
    }

    /**
     * Reports nothing: it stores the key up to the title, without DATA, for Probe_ShareTimes_To to
     * complete; context is not used.
     */
    @Deprecated
    public static void Probe_ShareTimes(Context context, String channel, String sid, String pid, String title) {
        if (TextUtils.isEmpty(channel)) return;
        String contentStart = SHARE_TYPE
                .concat(CHANNEL).concat(channel)
                .concat(SID).concat(sid == null ? "" : sid)
                .concat(UID).concat(AppConfig.getAppUUID())
                .concat(PID).concat(TextUtils.isEmpty(pid) ? "" : pid)
                .concat(TITLE).concat(Uri.encode(TextUtils.isEmpty(title) ? "" : title));
        setShareEventIdBase(contentStart);
    }

    /**
     * Does nothing until Probe_ShareTimes has stored a prefix. The prefix is kept afterwards, so
     * each further call reports against the most recent share.
     */
    @Deprecated
    public static void Probe_ShareTimes_To(Context context, String to) {
        if (TextUtils.isEmpty(getShareEventIdBase())) return;
        String content = getShareEventIdBase()
                .concat(TO).concat(TextUtils.isEmpty(to) ? "" : to)
                .concat(DATA);
        onEvent(context, content);
    }

    /**
     * The class is looked up by name on every call. Any failure, such as the class being absent,
     * is logged at debug level and the event is dropped. The Class object passed as receiver is
     * ignored when the invoked method is static.
     */
    private static void onEvent(Context context, String key) {
        try {
            Class reportIdExport = Class.forName("com.galdeza.libs.base.analytics.GaldeZaProbe");
            Method onEvent = reportIdExport.getMethod("onEvent", Context.class, String.class);
            onEvent.invoke(reportIdExport, context, key);
        } catch (Exception e) {
            Log.d("DebugEvent", "", e);
        }
    }


    private static void onEventBegin(String key) {
        try {
            Class reportIdExport = Class.forName("com.galdeza.libs.base.analytics.GaldeZaProbe");
            Method onEventBegin = reportIdExport.getMethod("onEventBegin", String.class);
            onEventBegin.invoke(reportIdExport, key);
        } catch (Exception e) {
            Log.d("DebugEvent", "", e);
        }
    }

    private static void onEventEnd(Context context, String key) {
        try {
            Class reportIdExport = Class.forName("com.galdeza.libs.base.analytics.GaldeZaProbe");
            Method onEventEnd = reportIdExport.getMethod("onEventEnd", Context.class, String.class);
            onEventEnd.invoke(reportIdExport, context, key);
        } catch (Exception e) {
            Log.d("DebugEvent", "", e);
        }
    }

    private static String shareEventIdBase;

    private static void setShareEventIdBase(String shareEventIdBase) {
        AppProbeUtil.shareEventIdBase = shareEventIdBase;
    }

    private static String getShareEventIdBase() {
        return shareEventIdBase;
    }
}
