// Stand-in for ShareSDK's Platform (cn.sharesdk, not served): plain stand-in for a share/sign-in platform; no client or service can be reached, so every share, authorization and user query reports an error through the listener, never a success.
package cn.sharesdk.framework;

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

    /** No authorization is ever obtained here. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.removeAccount();
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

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
