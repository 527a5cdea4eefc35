// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk, not served): plain stand-in, the callback type only.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
