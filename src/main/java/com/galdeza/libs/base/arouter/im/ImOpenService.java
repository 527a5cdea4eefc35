package com.galdeza.libs.base.arouter.im;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * Cross-module IM operations looked up through ARouter; asynchronous results arrive through
 * CNValueCallBack.
 */
public interface ImOpenService extends IProvider {

    boolean hasJoinGroup(String groupId);

    /**
     * The list is delivered through the callback's onSuccess, or an error code and message through
     * onError.
     */
    void getFriendList(CNValueCallBack<List<FriendListData>> cnValueCallBack);

    long getGroupUnReadCount(String groupId);

    void getSelfInfoInGroup(String groupId, CNValueCallBack<JoinGroupState> cnValueCallBack);

    /**
     * 获取指定id的备注信息
     * @param userId 用户id
     * @return
     */
    String getFriendRemarkName(String userId);

    /**
     * 获取用户的昵称
     * @param userId
     * @param defaultName
     * @return
     */
    String getUserName(String userId, String defaultName);

    /**
     * 检查用户之间的关系
     * @param identifier 需要检查的账号ID
     * @param cnCallBack 回调刷新
     */
    void checkFriends(String identifier, CNValueCallBack<CheckFriendsResult> cnCallBack);

    /**
     * 检查用户是否有加群的权限（非群成员或者没有被邀请加群时）
     * @param groupId 群聊ID
     * @param activityName 当前跳转页面的身份
     * @param fromRouter 判断是否从路由跳转，以供返回了去之能用
     */
    void checkAndJoinGroup(Activity activity, String groupId, String activityName, String fromRouter);

    /**
     * 查看群信息后刷新验证用
     * @param groupId
     */
    void getLocalAndNetGroupMemberInfo(String groupId);

    /**
     * 通知我的易校家园更新数据
     * @param action 传到那个页面的身份
     * @param status 对应状态
     */
    void notifyUpdateFamilyData(String action, String status);

    /**
     * Callback for operations that only report success or failure; onError carries a numeric code
     * and its description.
     */
    interface CNCallBack{
        /**
         * 回调成功时
         */
        void onSuccess();
        /**
         * 回调错误时,返回数字和错误的解释
         * @param i
         * @param s
         */
        void onError(int i, String s);
    }

    /**
     * Same contract as CNCallBack, but success delivers a typed value.
     */
    interface CNValueCallBack<T> {
        void onSuccess(T data);
        void onError(int i, String s);
    }
}
