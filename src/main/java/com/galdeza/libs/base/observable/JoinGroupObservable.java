/*
 * Broadcasts group status changes through one lazily created shared instance. Each joinGroupStatus
 * call wraps the group type, id, page type and optional event in a new JoinGroupInfo, then hands
 * it to each registered observer's update method on the calling thread. The public string
 * constants supply values for the page type and event arguments.
 */
package com.galdeza.libs.base.observable;

import java.util.Observable;

/**
 * 加入圈子的observable
 */

public class JoinGroupObservable extends Observable {

    /**
     * 首页type
     */
    public static String TYPE_HOMEPAGE = "homepage";
    /**
     * TYPE_SP 时光页
     */
    public static String TYPE_SP = "sp";
    /**
     * TYPE_OTHER  其他页
     */
    public static String TYPE_OTHER = "other";
    /**
     * GROUP_EVENT_DELETE 删除
     */
    public static String GROUP_EVENT_DELETE = "delete";

    /**
     * volatile, so a thread that reads a non-null reference also sees a fully constructed object
     * under the double-checked locking below.
     */
    private static volatile JoinGroupObservable instance;

    public static JoinGroupObservable getInstance() {
        //第一次判断，如果instance不为null，不进入抢锁阶段，直接返回实例
        if (instance == null) {
            // The class lock serializes first creation; the second null check stops a thread that
            // waited here from building a second instance.
            synchronized (JoinGroupObservable.class) {
                //第二次判断
                if (instance == null) {
                    instance = new JoinGroupObservable();
                }
            }
        }
        return instance;
    }

    public void joinGroupStatus(int groupType, String groupId, String pageType) {
        // setChanged must come first, because Observable.notifyObservers does nothing unless the
        // changed flag is set, and it clears the flag after notifying.
        setChanged();
        JoinGroupInfo joinGroupInfo = new JoinGroupInfo(groupType, groupId, pageType);
        notifyObservers(joinGroupInfo);
    }

    /**
     * Same as the three-argument form but also records groupEvent, such as GROUP_EVENT_DELETE;
     * with the shorter form groupEvent stays null.
     */
    public void joinGroupStatus(int groupType, String groupId, String pageType, String groupEvent) {
        setChanged();
        JoinGroupInfo joinGroupInfo = new JoinGroupInfo(groupType, groupId, pageType, groupEvent);
        notifyObservers(joinGroupInfo);
    }

    /**
     * Mutable payload passed as the notification argument; every observer gets the same object, so
     * a setter called by one observer is visible to the ones after it.
     */
    public static class JoinGroupInfo {
        private int groupType;
        private String groupId;
        private String pageType;
        private String groupEvent;

        public JoinGroupInfo(int groupType, String groupId, String pageType) {
            this.groupType = groupType;
            this.groupId = groupId;
            this.pageType = pageType;
        }

        public JoinGroupInfo(int groupType, String groupId, String pageType, String groupEvent) {
            this.groupType = groupType;
            this.groupId = groupId;
            this.pageType = pageType;
            this.groupEvent = groupEvent;
        }


        /**
         * 获取
         * groupType
         */
        public int getGroupType() {
            return groupType;
        }

        /**
         * 设置
         * groupType
         */
        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        /**
         * 获取
         * groupId
         */
        public String getGroupId() {
            return groupId;
        }

        /**
         * 设置
         * groupId
         */
        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * 获取
         * pageType
         */
        public String getPageType() {
            return pageType;
        }

        /**
         * 设置
         * pageType
         */
        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getGroupEvent() {
            return groupEvent;
        }

        public void setGroupEvent(String groupEvent) {
            this.groupEvent = groupEvent;
        }
    }
}
