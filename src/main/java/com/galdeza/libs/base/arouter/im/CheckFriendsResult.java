/*
 * Holds the outcome of a friend-relationship check for one identifier: an error code and text plus
 * a relation type meant to match one of the four TIM_FRIEND_RELATION_TYPE constants. Values are
 * all set by the single constructor and can be changed later through the setters, and nothing
 * limits resultType to the range 0 to 3.
 */
package com.galdeza.libs.base.arouter.im;

public class CheckFriendsResult {
    /**
     * 非好友关系
     */
    public static final int TIM_FRIEND_RELATION_TYPE_NONE = 0;
    /**
     * 我的单向好友
     */
    public static final int TIM_FRIEND_RELATION_TYPE_MY_UNI = 1;
    /**
     * 对方单向好友
     */
    public static final int TIM_FRIEND_RELATION_TYPE_OTHER_UNI = 2;
    /**
     * 双向好友
     */
    public static final int TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 3;
    /**
     * The empty-string defaults are always overwritten by the constructor, so passing null leaves
     * the field null.
     */
    private  String identifier = "";//被校验的id或者手机号
    private  int resultCode;//返回的错误码
    private  String resultInfo = "" ;//返回的错误描述
    /**
     * Compare with the TIM_FRIEND_RELATION_TYPE constants; for example, 3 means each user has the
     * other as a friend.
     */
    private  int resultType;//返回的关系类型

    public CheckFriendsResult(String identifier, int resultCode, String resultInfo, int resultType){
        this.identifier = identifier;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
        this.resultType = resultType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}
