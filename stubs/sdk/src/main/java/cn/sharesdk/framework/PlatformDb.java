// Stand-in for ShareSDK's PlatformDb (cn.sharesdk, not served): plain stand-in, a platform's stored account data from its last sign-in.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> mData = new HashMap<>();

    public String get(String key) {
        return mData.get(key);
    }

    public String getUserId() {
        return mData.get("userID");
    }

    void put(String key, String value) {
        mData.put(key, value);
    }

    void removeAccount() {
        mData.clear();
    }
}
