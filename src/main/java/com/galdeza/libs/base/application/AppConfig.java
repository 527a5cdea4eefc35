/*
 * Keeps app-wide settings in static fields that the rest of the app reads through static getters.
 * init reads the UUID, package name, version name and channel from the Context through the helper
 * utilities, then stores the rest of its arguments. Until init runs, the getters return the field
 * defaults, such as empty strings, a member limit of 10 and debug set to true. After init, single
 * setters overwrite one field each, and a second init call overwrites every field that init sets.
 */
package com.galdeza.libs.base.application;

import android.content.Context;

import com.galdeza.libs.base.util.AppUtil;
import com.galdeza.libs.base.util.ChannelUtil;
import com.galdeza.libs.base.util.UUIDUtils;

public class AppConfig {
    /**
     * Holds 10 until init or setAppSpecialGroupMemberLimit replaces it.
     */
    private static int APP_SPECIAL_GROUP_MEMBER_LIMIT = 10;
    private static String SID = "";

    private static String APP_UUID = "";
    private static String APP_PACKEG = "";
    private static String APP_VERSION = "";
    private static String APP_CHANNEL = "";
    private static String APP_ID = "";
    private static String APP_KEY = "";
    private static String APP_SCERET = "";
    private static String PROMO_FROM = "";
    private static String BAIDU_APP_KEY = "";
    private static String BAIDU_APP_SECRET = "";
    /**
     * Defaults to true, so isDebug reports debug mode for any code that runs before init.
     */
    private static boolean VERSION_AS_DEBUG = true;
    /**
     * 1 means no scaling. init never touches it, so only setFontScale changes it.
     */
    private static float FONT_SCALE = 1f;
    private static String WECHAT_APPID = "";
    /**
     * These share defaults last only until init, which overwrites SHARE_DOWNLOAD and SHARE_ICON
     * with its arguments.
     */
    private static String SHARE_DOWNLOAD = "http://download.example/download/index.html";
    private static String SHARE_ICON = "http://static.example/static/logo.png";
    /**
     * Neither init nor any setter assigns SHARE_LINK, so getShareLink always returns this initial
     * value.
     */
    private static String SHARE_LINK = "http://static.example/static/tab_link.png";
    private static String PAY_ACCOUNT = "";
    private static String SHARE_TITLE = "快来加入中国网家家,优享美好生活!";
    private static String SHARE_SUBTITLE = "中国网家家 让生活更美好!";
    /**
     * USER_PHONE, the country fields and VERIFICATION_CODE are not set by init. Each stays empty
     * until its own setter is called.
     */
    private static String USER_PHONE = "";
    private static String COUNTRY_CODE = "";
    private static String COUNTRY_NAME = "";
    private static String VERIFICATION_CODE = "";
    private static String REPORT_URL = "";


    /**
     * Changed only through setIsTrtcTalking, and false until then.
     */
    private static boolean IS_TRTC_TALKING = false;
    private static String BAIDU_MAP_APP_KEY = "";

    private static String SHOP_PATH = "shop.example"; // 商品服务 根id
    /**
     * Values derived from the Context are stored first, then the arguments in order. Arguments are
     * stored exactly as passed, with no null or empty checks, so a null here makes the matching
     * getter return null.
     */
    public static void init(Context context, String app_id, String app_key, String app_sceret, int special_group_member_limit, boolean debug, String baidu_app_key, String baidu_app_secret, String sid, String wechat_appid, String share_download,String share_icon,String pay_account,String share_title,String share_subtitle,String reportUrl,String baidu_map_app_key,String shopPath) {
        APP_UUID = UUIDUtils.getUUID(context);
        APP_PACKEG = context.getPackageName();
        APP_VERSION = AppUtil.getVersionName(context);
        // The channel read from the APK here can later be replaced by setAppChannel.
        APP_CHANNEL = ChannelUtil.getChannelFromApk(context);
        // Goes through the setter, which stores the value as given, even 0 or a negative number.
        setAppSpecialGroupMemberLimit(special_group_member_limit);
        APP_ID = app_id;
        APP_KEY = app_key;
        APP_SCERET = app_sceret;
        VERSION_AS_DEBUG = debug;
        BAIDU_APP_KEY = baidu_app_key;
        BAIDU_APP_SECRET = baidu_app_secret;
        SID = sid;
        WECHAT_APPID = wechat_appid;
        SHARE_DOWNLOAD = share_download;
        SHARE_ICON = share_icon;
        PAY_ACCOUNT = pay_account;
        SHARE_TITLE = share_title;
        SHARE_SUBTITLE = share_subtitle;
        REPORT_URL = reportUrl;
        BAIDU_MAP_APP_KEY =baidu_map_app_key;
        SHOP_PATH = shopPath;
    }
    public static String getBaiduMapAppKey() {
        return BAIDU_MAP_APP_KEY;
    }

    public static void setBaiduMapAppKey(String baiduMapAppKey) {
        BAIDU_MAP_APP_KEY = baiduMapAppKey;
    }
    public static String getAppUUID() {
        return APP_UUID;
    }

    public static String getAppPackeg() {
        return APP_PACKEG;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getAppSceret() {
        return APP_SCERET;
    }

    public static String getAppChannel() {
        return APP_CHANNEL;
    }

    public static void setAppChannel(String appChannel) {
        // Unlike the other setters, this one turns null into an empty string, so a null passed
        // here never reaches getAppChannel.
        APP_CHANNEL = appChannel == null ? "" : appChannel;
    }

    public static boolean isDebug() {
        return VERSION_AS_DEBUG;
    }

    public static int getAppSpecialGroupMemberLimit() {
        return APP_SPECIAL_GROUP_MEMBER_LIMIT;
    }

    public static String getPromoFrom() {
        return PROMO_FROM;
    }

    public static void setPromoFrom(String promoFrom) {
        PROMO_FROM = promoFrom;
    }

    public static String getBaiduAppKey() {
        return BAIDU_APP_KEY;
    }

    public static String getBaiduAppSecret() {
        return BAIDU_APP_SECRET;
    }

    public static void setAppSpecialGroupMemberLimit(int appSpecialGroupMemberLimit) {
        APP_SPECIAL_GROUP_MEMBER_LIMIT = appSpecialGroupMemberLimit;
    }

    public static String getSid() {
        return SID;
    }

    public static void setSid(String sid) {
        SID = sid;
    }

    public static String getWechatAppid() {
        return WECHAT_APPID;
    }

    public static float getFontScale() {
        return FONT_SCALE;
    }

    public static void setFontScale(float fontScale) {
        // Any float is stored as given, with no range check.
        FONT_SCALE = fontScale;
    }

    public static String getShareDownload() {
        return SHARE_DOWNLOAD;
    }

    public static String getShareIcon() {
        return SHARE_ICON;
    }

    public static String getShareLink() {
        return SHARE_LINK;
    }

    public static String getPayAccount() {
        return PAY_ACCOUNT;
    }

    public static void setPayAccount(String payAccount) {
        PAY_ACCOUNT = payAccount;
    }

    public static void setShareDownload(String shareDownload) {
        SHARE_DOWNLOAD = shareDownload;
    }

    public static void setShareIcon(String shareIcon) {
        SHARE_ICON = shareIcon;
    }

    public static String getShareTitle() {
        return SHARE_TITLE;
    }

    public static void setShareTitle(String shareTitle) {
        SHARE_TITLE = shareTitle;
    }

    public static String getShareSubtitle() {
        return SHARE_SUBTITLE;
    }

    public static void setShareSubtitle(String shareSubtitle) {
        SHARE_SUBTITLE = shareSubtitle;
    }


    public static String getUserPhone() {
        return USER_PHONE;
    }

    public static void setUserPhone(String userPhone) {
        USER_PHONE = userPhone;
    }

    public static String getCountryCode() {
        return COUNTRY_CODE;
    }

    public static void setCountryCode(String countryCode) {
        COUNTRY_CODE = countryCode;
    }

    public static String getVerificationCode() {
        return VERIFICATION_CODE;
    }

    public static void setVerificationCode(String verificationCode) {
        VERIFICATION_CODE = verificationCode;
    }

    public static void setReportUrl(String reportUrl) {
        REPORT_URL = reportUrl;
    }

    public static String getReportUrl() {
        return REPORT_URL;
    }

    public static boolean isIsTrtcTalking() {
        return IS_TRTC_TALKING;
    }

    public static void setIsTrtcTalking(boolean isTrtcTalking) {
        IS_TRTC_TALKING = isTrtcTalking;
    }

    public static String getCountryName() {
        return COUNTRY_NAME;
    }

    public static void setCountryName(String countryName) {
        COUNTRY_NAME = countryName;
    }

    public static String getShopPath() {
        return SHOP_PATH;
    }

    public static void setShopPath(String shopPath) {
        SHOP_PATH = shopPath;
    }
}
