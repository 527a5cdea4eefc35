// Stand-in for ShareSDK's Platform (cn.sharesdk, not served): plain stand-in for a share/sign-in platform; no client or service can be reached, so a share reports an error, and an authorization or user query signs in as the platform user that -Dsharesdk.user names (the user cancels when none is named).
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;
    private boolean mSsoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return mDb;
    }

    public PlatformActionListener getPlatformActionListener() {
        return mListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disabled) {
        mSsoDisabled = disabled;
    }

    public boolean isAuthValid() {
        return mDb.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.removeAccount();
    }

    /**
     * Signs in from the sharesdk.user property in this stub, unlike ShareSDK, which asks the
     * platform itself to authorize the user.
     */
    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    /** The key of the user's id in a sign-in's result; the stored data holds it as userID and unionid. */
    protected String userIdKey() {
        return "userID";
    }

    /** Signs in as the platform user that -Dsharesdk.user names; with none named, the user cancels. */
    private void signIn(int action) {
        if (mListener == null) {
            return;
        }
        String userId = System.getProperty("sharesdk.user");
        if (userId == null || userId.isEmpty()) {
            mListener.onCancel(this, action);
            return;
        }
        mDb.put("userID", userId);
        mDb.put("unionid", userId);
        HashMap<String, Object> res = new HashMap<>();
        res.put(userIdKey(), userId);
        res.put("nickname", userId);
        mListener.onComplete(this, action, res);
    }

    /**
     * Always reports onError in this stub, unlike ShareSDK, which shares through the platform's
     * client or service.
     */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        if (mListener != null) {
            mListener.onError(this, action,
                    new UnsupportedOperationException(getName() + " is not available in this build"));
        }
    }

    public static class ShareParams {

        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private String wxUserName;
        private String wxPath;
        private String titleUrl;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWxUserName() {
            return wxUserName;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public String getWxPath() {
            return wxPath;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
