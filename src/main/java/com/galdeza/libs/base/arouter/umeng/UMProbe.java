/*
 * ARouter provider contract for sending statistics events, plus static helpers that build the
 * parameter maps these events take. Each helper starts a new HashMap and adds channelId from
 * AppConfig and userId from the user service, each only when non-empty. createMap and createObjMap
 * then add the caller's key-value pairs on top. Callers look up the provider by PATH, build a map
 * with a helper, and pass it to onEventValue or onEventObject.
 */
package com.galdeza.libs.base.arouter.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galdeza.libs.base.application.AppConfig;
import com.galdeza.libs.base.arouter.user.GaldeZaUserService;
import com.galdeza.libs.base.util.OpenServiceHelpUtil;

import java.util.HashMap;
import java.util.Map;

public interface UMProbe extends IProvider {
    /**
     * Route string that the usage notes below pass to ARouter build() to get the provider.
     */
    String PATH = "/probe/UMService";
    String NAME = "友盟统计接口";
     /**
      * Takes string-valued parameters plus an int value, the shape built by initMap or createMap.
      */
     void onEventValue(String key, Map<String, String> valueMap, int value);

    /**
     * 使用说明：
     *  UMProbe umProbe = (UMProbe) ARouter.getInstance().build(UMProbe.PATH).navigation(this);
     *  Map<String, String> myMap = UMProbe.initMap(this);
     *  if (umProbe != null) {  umProbe.onEventValue("logout_exit", UMProbe.createMap(this, new String[]{"title", titleContent}), 0); }
     */
     void onEventObject(String key, Map<String, Object> valueMap);
     /**
      * 使用说明：
      *  UMProbe umProbe = (UMProbe) ARouter.getInstance().build(UMProbe.PATH).navigation(this);
      *  Map<String, String> myMap = UMProbe.initMap(this);
      *  if (umProbe != null) {  umProbe.onEventObject("logout_exit", UMProbe.createObjMap(this, new String[]{"title", "content"}, new String[]{"entryUrl", entryUrl})); }
      *  视背景去掉 {""}
      */


    /*
     *  该方法不建议主动使用，为组件内部基础方法
     *  如需回调调用方法时使用
     */
     static Map<String, String> initMap(Context context) {
        // A new map on each call, so the caller owns the result and may change it.
        Map<String, String> map = new HashMap<String, String>();
        // TextUtils.isEmpty covers both null and "", so in either case the key is left out rather
        // than stored with an empty value.
        if (!TextUtils.isEmpty(AppConfig.getAppChannel())) {
            map.put("channelId", AppConfig.getAppChannel());
        }

        // With no user service, or with an empty uid, the map holds at most channelId.
        GaldeZaUserService galdeZaUserService = OpenServiceHelpUtil.getUserService(context);
        if (galdeZaUserService != null) {
            String uid = galdeZaUserService.getUid(context);
            if (!TextUtils.isEmpty(uid)) {
                map.put("userId", uid);
            }
        }
        return map;
    }

    /*
     *  该方法不建议主动使用，为组件内部基础方法
     */
     static Map<String, Object> initObjMap(Context context) {
        // Same steps as initMap but typed for onEventObject; the values it stores are still
        // strings.
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(AppConfig.getAppChannel())) {
            map.put("channelId", AppConfig.getAppChannel());
        }

        GaldeZaUserService galdeZaUserService = OpenServiceHelpUtil.getUserService(context);
        if (galdeZaUserService != null) {
            String uid = galdeZaUserService.getUid(context);
            if (!TextUtils.isEmpty(uid)) {
                map.put("userId", uid);
            }
        }
        return map;
    }

    /*
     *  创建传入参数的map 封装channel和 userId
     *  使用示例：
     *  UMProbe.createMap(this, new String[]{"KEY", ""}, new String[]{"KEY", "VALUE"})
     */
     static Map<String, String> createMap(Context context, String[]... arrays) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(AppConfig.getAppChannel())) {
            map.put("channelId", AppConfig.getAppChannel());
        }

        GaldeZaUserService galdeZaUserService = OpenServiceHelpUtil.getUserService(context);
        if (galdeZaUserService != null) {
            String uid = galdeZaUserService.getUid(context);
            if (!TextUtils.isEmpty(uid)) {
                map.put("userId", uid);
            }
        }
        // Caller pairs are applied after channelId and userId, so a pair using either key
        // overwrites it: for example, {"userId", "7"} replaces the uid that was looked up.
        for (String[] array : arrays) {
            // An array that is not exactly two long, or that holds a null key or value, is skipped
            // without error; {"title"} adds nothing.
            if (array.length == 2) {
                if (array[0] != null && array[1] != null) {
                    // For duplicate keys among the caller pairs, the later pair wins.
                    map.put(array[0], array[1]);
                }
            }
        }
        return map;
    }

     static Map<String, Object> createObjMap(Context context, Object[]... arrays) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(AppConfig.getAppChannel())) {
            map.put("channelId", AppConfig.getAppChannel());
        }

        GaldeZaUserService galdeZaUserService = OpenServiceHelpUtil.getUserService(context);
        if (galdeZaUserService != null) {
            String uid = galdeZaUserService.getUid(context);
            if (!TextUtils.isEmpty(uid)) {
                map.put("userId", uid);
            }
        }
        // Same pair rules as createMap, with the same overwrite of channelId and userId.
        for (Object[] array : arrays) {
            if (array.length == 2) {
                if (array[0] != null && array[1] != null) {
                    // The key is made with toString and the value is kept as given, so the pair
                    // {5, 3} stores key "5" with the Integer 3.
                    map.put(array[0].toString(), array[1]);
                }
            }
        }
        return map;
    }
}
