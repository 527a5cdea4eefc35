/*
 * Caches streaming data as Gson JSON strings in SharedPreferencesHelper and reads it back. Each
 * insert method builds a key from a fixed prefix, and its get counterpart must build the identical
 * key. Created-stream data, stream types and start info are keyed by a user id; the permission
 * flag uses the current user from StreamUserUtil; and the market list has one key shared by all
 * users. Writes are skipped silently on bad input, and reads swallow parse errors and return a
 * fallback.
 */
package com.galdeza.module.stream.util;

import android.content.Context;
import android.text.TextUtils;

import com.galdeza.libs.base.util.SharedPreferencesHelper;
import com.galdeza.module.stream.data.CreateStreamPageData;
import com.galdeza.module.stream.data.StreamStartInfo;
import com.galdeza.module.stream.data.StreamTypeData;
import com.galdeza.module.stream.network.model.StreamSpInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StreamSharedPreferencesUtil {


    /**
     * Does nothing for a null context, null data or an empty uid. Otherwise it overwrites the key
     * "created_stream_" + uid with the data's JSON.
     */
    public static void insertCreatedStreamData(Context context, String uid, CreateStreamPageData createStreamPageData) {
        if (context != null && createStreamPageData != null) {
            if (!TextUtils.isEmpty(uid)) {
                SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
                String tag = "created_stream_" + uid;
                Gson gson = new Gson();
                mSharedPreferencesHelper.setValue(tag, gson.toJson(createStreamPageData));
            }
        }
    }


    /**
     * Returns null when the context or uid is missing or parsing throws. Otherwise it returns
     * whatever Gson makes of the stored string.
     */
    public static CreateStreamPageData getCreatedStreamPageData(Context context, String uid) {
        CreateStreamPageData value = null;
        if (context != null) {
            if (!TextUtils.isEmpty(uid)) {
                SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
                String tag = "created_stream_" + uid;
                String json = mSharedPreferencesHelper.getValue(tag);
                Gson gson = new Gson();
                try {
                    value = gson.fromJson(json, CreateStreamPageData.class);
                } catch (Exception e) {
                }

            }
        }
        return value;
    }


    /**
     * 移除本地已开播的直播间
     *
     * @param context
     * @param uid
     */
    public static void removeCreatedStreamPageData(Context context, String uid) {
        // Removes the same key that insertCreatedStreamData writes, so getCreatedStreamPageData no
        // longer finds that user's JSON.
        if (context != null) {
            if (!TextUtils.isEmpty(uid)) {
                SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
                String tag = "created_stream_" + uid;
                mSharedPreferencesHelper.remove(tag);
            }
        }
    }


    /**
     * 是否提示过显示权限未打开
     *
     * @param context
     */
    public static void insertShowPermissionDialog(Context context, boolean value) {
        if (context == null) {
            return;
        }
        // The uid is not checked here. An empty uid stores the flag under the bare prefix, and a
        // null uid is concatenated as the text "null". hasShowPermissionDialog builds its key the
        // same way, so the two methods still match.
        String uid = StreamUserUtil.getUid(context);
        SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        String tag = "permission_has_show_" + uid;
        mSharedPreferencesHelper.setValue(tag, value);
    }

    /**
     * 是否提示过显示权限未打开
     *
     * @param context
     */
    public static boolean hasShowPermissionDialog(Context context) {
        if (context == null) {
            return false;
        }

        String uid = StreamUserUtil.getUid(context);
        SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        String tag = "permission_has_show_" + uid;
        // Defaults to false, so a user with no recorded flag counts as not yet shown.
        return mSharedPreferencesHelper.getBoolean(tag, false);
    }


    /**
     * 缓存开播流信息
     *
     * @param context
     * @param streamStartInfo
     */
    public static void insertStreamingStatus(Context context, StreamStartInfo streamStartInfo) {
        // Saves only when the start info has both an activity id and a publish URL. Any other
        // input leaves a previously cached value in place.
        if (context != null
                && streamStartInfo != null
                && !TextUtils.isEmpty(streamStartInfo.getActivityId())
                && !TextUtils.isEmpty(streamStartInfo.getPublishUrl())) {

            String uid = StreamUserUtil.getUid(context);
            // An empty current uid also skips the write.
            if (TextUtils.isEmpty(uid)) {
                return;
            }

            SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            String tag = "stream_start_info_" + uid;

            Gson gson = new Gson();
            mSharedPreferencesHelper.setValue(tag, gson.toJson(streamStartInfo));
        }

    }


    /**
     * 获取开播流信息
     *
     * @param context
     * @return
     */
    public static StreamStartInfo getStreamStartInfo(Context context) {
        // Starts with an empty StreamStartInfo, which is returned when the context or uid is
        // missing or parsing throws. A successful parse replaces it, and Gson may yield null when
        // the stored text is empty.
        StreamStartInfo streamStartInfo = new StreamStartInfo();

        if (context != null) {

            String uid = StreamUserUtil.getUid(context);
            if (!TextUtils.isEmpty(uid)) {
                SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
                String tag = "stream_start_info_" + uid;
                String value = mSharedPreferencesHelper.getValue(tag);
                Gson gson = new Gson();
                try {
                    streamStartInfo = gson.fromJson(value, StreamStartInfo.class);
                } catch (Exception e) {
                }
            }
        }
        return streamStartInfo;
    }


    /**
     * 缓存直播类型
     *
     * @param context
     * @param typeList typeList
     */
    public static void insertStreamTypeData(Context context, String uid, List<StreamTypeData> typeList) {
        // A null or empty list is not written, so an empty list cannot replace a list that is
        // already cached.
        if (context != null && typeList != null && typeList.size() > 0) {
            if (!TextUtils.isEmpty(uid)) {
                SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
                String tag = "stream_all_type_" + uid;
                Gson gson = new Gson();
                mSharedPreferencesHelper.setValue(tag, gson.toJson(typeList));
            }
        }
    }

    /**
     * 获取直播类型
     *
     * @param context
     * @return
     */
    public static List<StreamTypeData> getStreamType(Context context, String uid) {
        // Defaults to an empty list when the context or uid is missing or parsing fails. A
        // successful parse replaces it, and the result may be null.
        List<StreamTypeData> typeList = new ArrayList<>();
        if (context != null) {
            if (!TextUtils.isEmpty(uid)) {
                SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
                String tag = "stream_all_type_" + uid;
                String json = mSharedPreferencesHelper.getValue(tag);
                Gson gson = new Gson();
                Type type = new TypeToken<List<StreamTypeData>>() {
                }.getType();
                try {
                    typeList = gson.fromJson(json, type);
                } catch (Exception e) {
                }

            }
        }
        return typeList;
    }


    public static void insertStreamSpData(Context context, List<StreamSpInfo> spInfoList) {
        if (context != null && spInfoList != null && spInfoList.size() > 0) {
            SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            // Unlike the other keys, this one carries no uid, so every user on the device shares
            // one market list.
            String tag = "stream_all_sp";
            Gson gson = new Gson();
            mSharedPreferencesHelper.setValue(tag, gson.toJson(spInfoList));
        }
    }


    /**
     * 获取缓存的市场列表
     *
     * @param context
     * @return
     */
    public static List<StreamSpInfo> getStreamSPList(Context context) {
        // Returns the empty list for a null context or a parse error. Otherwise it returns Gson's
        // result, which may be null when the stored text is empty.
        List<StreamSpInfo> list = new ArrayList<>();

        if (context == null) {
            return list;
        }
        SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        String tag = "stream_all_sp";
        String json = mSharedPreferencesHelper.getValue(tag);
        Gson gson = new Gson();
        Type type = new TypeToken<List<StreamSpInfo>>() {
        }.getType();
        try {
            list = gson.fromJson(json, type);
        } catch (Exception e) {
        }

        return list;
    }


}
