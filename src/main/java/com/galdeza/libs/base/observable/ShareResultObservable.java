/*
 * Relays share outcomes to observers. Callers build a ShareResultInfo holding a share type, a
 * result state and a URL, and update passes that object to each observer of the single shared
 * instance.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * 分享结果 被观察者.
 */
public class ShareResultObservable extends Observable {


    private static ShareResultObservable instance;

    /**
     * 单例
     */
    public static ShareResultObservable getInstance() {
        // Every call takes the class lock before checking, so at most one instance is ever
        // created.
        synchronized (ShareResultObservable.class) {
            if (instance == null) {
                instance = new ShareResultObservable();
            }
        }
        return instance;
    }

    public void update(ShareResultInfo shareResultState) {
        setChanged();
        notifyObservers(shareResultState);
    }



    /**
     * Mutable holder of the share type, the result state and the URL; observers read it through
     * its getters.
     */
    public static class ShareResultInfo{

        int shareType;
        int ShareResultState;
        String shareUrl;

        public ShareResultInfo(int shareType, int shareResultState, String shareUrl) {
            this.shareType = shareType;
            // The field and the parameter differ only in letter case, so this assignment needs no
            // this prefix.
            ShareResultState = shareResultState;
            this.shareUrl = shareUrl;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareResultState() {
            return ShareResultState;
        }

        public void setShareResultState(int shareResultState) {
            ShareResultState = shareResultState;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
