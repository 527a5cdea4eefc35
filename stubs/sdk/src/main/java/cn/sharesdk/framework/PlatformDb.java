// Stand-in for ShareSDK's PlatformDb (cn.sharesdk, not served): plain stand-in, a platform's stored account data, empty as no sign-in ever succeeds here.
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

    void removeAccount() {
        mData.clear();
    }
}
