package com.galdeza.module.stream.network.model;

import java.util.List;

/**
 * A page of the shop's live streams.
 */
public class LiveListBean {
    /**
     * Null, not empty, when the response carries no list, so it must be checked before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One live stream: its application (title, cover, time, tags and goods as JSON text), its
     * review status (2 under review, 3 rejected), its live status (0 not started, 1 live, 4 ended)
     * and, once approved, where and for which shop it is pushed.
     */
    public static class ListBean {
        private String activityId;
        private String activityName;
        private String coverImgUrl;
        private String duration;
        private String tags;
        /**
         * JSON text of LiveGoodsInfo entries. It is not parsed here, and tags are likewise left as
         * text.
         */
        private String goods;
        private String spId;
        private String spName;
        private String shareUrl;
        private long beginTime;
        private long endTime;
        /**
         * 0 not started, 1 live, 4 ended. The default 0 is indistinguishable from a missing value.
         */
        private int liveStatus;
        /**
         * 2 under review, 3 rejected. It is 0 when the response omits it.
         */
        private int reviewStatus;
        private boolean show;
        /**
         * Null until the stream is approved and has push details.
         */
        private CreateStreamInfo liveBean;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getDuration() {
            return duration;
        }

        public String getTags() {
            return tags;
        }

        public String getGoods() {
            return goods;
        }

        public String getSpId() {
            return spId;
        }

        public String getSpName() {
            return spName;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public int getReviewStatus() {
            return reviewStatus;
        }

        public boolean getShow() {
            return show;
        }

        public CreateStreamInfo getLiveBean() {
            return liveBean;
        }
    }
}
