/*
 * Collects the string codes sent as the type parameter when reporting a score task through
 * addLtyScore. Each constant names one triggering event, such as publishing a topic, commenting on
 * one, or having it liked. The nested TaskType annotation has source retention only and lists no
 * allowed values. It marks intent, but the compiler enforces nothing, so any string can still be
 * passed.
 */
package com.galdeza.libs.base.arouter.lty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LtyScoreTaskType {

    public static final String FILE_NAME = "LtyScoreType";

    // --- 用户任务积分相关固定参数 开始 ---
    /**
     * 发布话题成功
     */
    public static final String TYPE_TOPIC_RELEASE_SUCCESS = "releaseTopic";
    /**
     * 话题评论成功 与 回复评论类型一致
     */
    public static final String TYPE_COMMENT_TOPIC = "topicComment";
    /**
     * 话题被评论成功
     */
    public static final String TYPE_TOPIC_HAS_OTHER_COMMENT = "topicBeComment";
    /**
     * 话题被点赞成功
     */
    public static final String TYPE_TOPIC_HAS_LIKE = "topicBeGive";
    /**
     * 话题内容是否合规审核
     */
    public static final String TYPE_CHECK_TOPIC = "topicAudit";
    /**
     * 话题内容是否合规审核 未通过
     */
    public static final String TYPE_TOPIC_CHECK_NOT_PASS = "auditReject";
    /**
     * 直播电台节目结束后发表留言
     */
    public static final String TYPE_AFTER_CLASS_HAS_COMMENT = "hourComment";
    /**
     * 重点回答
     */
    public static final String TYPE_BEST_COMMENT = "huida";
    /**
     * 竞猜答题正确取得老师点赠的红花
     */
    public static final String TYPE_GET_RED_FLOWER = "honghua";
    /**
     * 点播收听
     */
    public static final String TYPE_HAS_FINISH_EXAM = "tingke";
    /**
     * Ugc直播
     */
    public static final String TYPE_UGC = "ugcLive";
    /**
     * 成为班主任时进行加分
     */
    public static final String TYPE_TO_BE_ADMIN = "admin";
    /**
     * 成为领头雁时进行加分
     */
    public static final String TYPE_TO_BE_OWNER = "owner";

    /**
     * 对应的状态标记，作为请求参数的type，全部为字符串类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {}
    // --- 用户任务积分相关固定参数 结束 ---
}
