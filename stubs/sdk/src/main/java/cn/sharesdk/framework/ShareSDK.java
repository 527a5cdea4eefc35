// Stand-in for ShareSDK (cn.sharesdk, not served): plain stand-in that hands out the four platforms the app names; none of them can share, and sign-in is as Platform says.
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> sPlatforms = new HashMap<>();
    private static WeakReference<Activity> sActivity;

    /** The platform of that name, one instance each; null for a name ShareSDK does not know. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            sPlatforms.put(name, platform);
        }
        return platform;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity == null ? null : new WeakReference<>(activity);
    }
}
