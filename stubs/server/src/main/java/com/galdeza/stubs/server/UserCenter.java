// Server stand-in for the user centre, user-api.example: SMS codes (logged, not sent), phone login, users, third-party accounts.
package com.galdeza.stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Every call is a POST with its parameters in the query string, signed (Sign). Answers are
 * OneBaseInfo: errorCode "0" and data, or an error code and message.
 */
final class UserCenter extends Area {
    static final String BAD_SIGN = "40001";
    static final String MISSING = "40002";
    static final String BAD_CODE = "40003";
    static final String BAD_TOKEN = "40004";
    static final String TAKEN = "40005";
    /** A third-party account that no user is bound to yet: the app then asks for a phone number. */
    static final String NOT_BOUND = "42013";
    static final long CODE_VALID_MS = 5 * 60 * 1000;
    /** thirdPartyPlat as the app sends it: "1" Weibo, "2" QQ, "3" WeChat. */
    private static final Map<String, String> PLATFORM_FIELD = new LinkedHashMap<>();

    static {
        PLATFORM_FIELD.put("1", "sinaUid");
        PLATFORM_FIELD.put("2", "qqUid");
        PLATFORM_FIELD.put("3", "wxUid");
    }

    UserCenter(Store store) {
        super(store);
        on("/open/api2/user/sendVerifyCode4server", this::sendCode);
        on("/open/api2/user/loginInQuickly4server", this::quickLogin);
        on("/open/api2/user/readUserById", this::readUser);
        on("/open/api2/user/loginIn3rdForWJJ", this::thirdPartyLogin);
        on("/open/api2/user/loginIn3rdAndBindMobile4server", this::thirdPartyLoginWithPhone);
        on("/open/api2/user/bind3rd4server", this::bindThirdParty);
        on("/open/api2/user/unBind3rd", this::unbindThirdParty);
        on("/open/api2/user/sendVerifyCodeForUnRegistered4server", this::sendCodeToNewNumber);
        on("/open/api2/user/updateMobileById4server", this::updateMobile);
    }

    @Override
    public Answer handle(Request request) {
        if (!Sign.valid(store, request.query)) return Answer.account(BAD_SIGN, "签名错误", null);
        return super.handle(request);
    }

    private Answer sendCode(Request r) {
        String mobile = r.required("mobile");
        if (mobile == null) return missing("mobile");
        String countryCode = r.required("countryCode") == null ? "86" : r.required("countryCode");
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        store.table("sms_codes").removeIf(row -> mobile.equals(Store.str(row, "mobile")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("countryCode", countryCode);
        row.put("code", code);
        row.put("sent_at", String.valueOf(System.currentTimeMillis()));
        store.insert("sms_codes", row);
        System.out.println("[stand-in SMS] to +" + countryCode + " " + mobile + ": verification code " + code);
        return Answer.account("0", "success", null);
    }

    /** A code for a number that no user has yet (the new number of a user who changes it). */
    private Answer sendCodeToNewNumber(Request r) {
        String mobile = r.required("mobile");
        if (mobile != null && store.find("users", "mobile", mobile) != null) return Answer.account(TAKEN, "该手机号已注册", null);
        return sendCode(r);
    }

    /** The user's number becomes the new one once its code is right. */
    private Answer updateMobile(Request r) {
        Map<String, Object> user = authorised(r);
        if (user == null) return Answer.account(BAD_TOKEN, "登录已失效，请重新登录", null);
        String mobile = r.required("mobile");
        String code = r.required("verificationCode");
        if (mobile == null || code == null) return missing("mobile, verificationCode");
        if (store.find("users", "mobile", mobile) != null) return Answer.account(TAKEN, "该手机号已注册", null);
        if (!useCode(mobile, code)) return Answer.account(BAD_CODE, "验证码错误或已过期", null);
        user.put("mobile", mobile);
        String countryCode = r.required("countryCode");
        user.put("countryCode", countryCode == null ? "86" : countryCode);
        return Answer.account(mobile);
    }

    /** Logs in with phone and code; a phone number not seen before becomes a new user. */
    private Answer quickLogin(Request r) {
        String mobile = r.required("userName");
        String code = r.required("verificationCode");
        if (mobile == null || code == null) return missing("userName, verificationCode");
        if (!useCode(mobile, code)) return Answer.account(BAD_CODE, "验证码错误或已过期", null);
        Map<String, Object> user = userByMobile(mobile, r.param("countryCode"), null);
        return Answer.account(userData(login(user)));
    }

    private Answer readUser(Request r) {
        Map<String, Object> user = authorised(r);
        if (user == null) return Answer.account(BAD_TOKEN, "登录已失效，请重新登录", null);
        Map<String, Object> target = store.find("users", "uid", r.required("srcUid"));
        return target == null ? Answer.account(MISSING, "用户不存在", null) : Answer.account(userData(target));
    }

    private Answer thirdPartyLogin(Request r) {
        String field = PLATFORM_FIELD.get(r.param("thirdPartyPlat"));
        String openId = r.required("thirdPartyId");
        if (field == null || openId == null) return missing("thirdPartyPlat, thirdPartyId");
        Map<String, Object> user = store.find("users", field, openId);
        if (user == null) return Answer.account(NOT_BOUND, "该账号未绑定手机号", null);
        return Answer.account(userData(login(user)));
    }

    /** A third-party account not bound yet: the phone's user (or a new one) gets it and is logged in. */
    private Answer thirdPartyLoginWithPhone(Request r) {
        String field = PLATFORM_FIELD.get(r.param("thirdPartyPlat"));
        String openId = r.required("thirdPartyId");
        String mobile = r.required("mobile");
        String code = r.required("verificationCode");
        if (field == null || openId == null || mobile == null || code == null) {
            return missing("thirdPartyPlat, thirdPartyId, mobile, verificationCode");
        }
        if (!useCode(mobile, code)) return Answer.account(BAD_CODE, "验证码错误或已过期", null);
        Map<String, Object> owner = store.find("users", field, openId);
        if (owner != null && !mobile.equals(Store.str(owner, "mobile"))) {
            return Answer.account(TAKEN, "该第三方账号已绑定其他手机号", null);
        }
        Map<String, Object> user = userByMobile(mobile, r.param("countryCode"), r.param("nickName"));
        if (!Store.str(user, field).isEmpty() && !openId.equals(Store.str(user, field))) {
            return Answer.account(TAKEN, "该手机号已绑定其他第三方账号", null);
        }
        user.put(field, openId);
        return Answer.account(userData(login(user)));
    }

    private Answer bindThirdParty(Request r) {
        Map<String, Object> user = authorised(r);
        if (user == null) return Answer.account(BAD_TOKEN, "登录已失效，请重新登录", null);
        String field = PLATFORM_FIELD.get(r.param("thirdPartyPlat"));
        String openId = r.required("thirdPartyId");
        if (field == null || openId == null) return missing("thirdPartyPlat, thirdPartyId");
        Map<String, Object> owner = store.find("users", field, openId);
        if (owner != null && owner != user) return Answer.account(TAKEN, "该第三方账号已绑定其他用户", null);
        user.put(field, openId);
        return Answer.account(userData(user));
    }

    private Answer unbindThirdParty(Request r) {
        Map<String, Object> user = authorised(r);
        if (user == null) return Answer.account(BAD_TOKEN, "登录已失效，请重新登录", null);
        String field = PLATFORM_FIELD.get(r.param("thirdPartyPlat"));
        if (field == null) return missing("thirdPartyPlat");
        if (Store.str(user, field).isEmpty() || !Store.str(user, field).equals(r.param("thirdPartyId"))) {
            return Answer.account(MISSING, "未绑定该第三方账号", null);
        }
        user.put(field, "");
        return Answer.account("0", "success", null);
    }

    /** The user named by uid when the request's token is that user's current one. */
    private Map<String, Object> authorised(Request r) {
        Map<String, Object> user = store.find("users", "uid", r.required("uid"));
        String token = r.required("token");
        return user != null && token != null && token.equals(Store.str(user, "token")) ? user : null;
    }

    /** True once for the last code sent to the number within its validity; the code is then used up. */
    private boolean useCode(String mobile, String code) {
        Map<String, Object> sent = store.find("sms_codes", "mobile", mobile);
        if (sent == null || !code.equals(Store.str(sent, "code"))) return false;
        store.table("sms_codes").remove(sent);
        return System.currentTimeMillis() - Long.parseLong(Store.str(sent, "sent_at")) <= CODE_VALID_MS;
    }

    private Map<String, Object> userByMobile(String mobile, String countryCode, String nickName) {
        Map<String, Object> user = store.find("users", "mobile", mobile);
        if (user != null) return user;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("countryCode", countryCode == null || countryCode.isEmpty() ? "86" : countryCode);
        row.put("nickName", nickName == null || nickName.isEmpty()
                ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : nickName);
        row.put("faceUrl", "");
        row.put("wxUid", "");
        row.put("qqUid", "");
        row.put("sinaUid", "");
        Map<String, Object> added = store.insert("users", row);
        added.put("uid", String.valueOf(20000 + Long.parseLong(Store.str(added, "id"))));
        return added;
    }

    /** A new session token for the user (the previous one stops working). */
    private static Map<String, Object> login(Map<String, Object> user) {
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return user;
    }

    private static Map<String, Object> userData(Map<String, Object> user) {
        return Store.pick(user, "uid", "token", "faceUrl", "mobile", "nickName", "countryCode", "wxUid", "qqUid", "sinaUid");
    }

    /** The account hosts' answer to a call without a required parameter. */
    static Answer missing(String names) {
        return Answer.account(MISSING, "缺少参数: " + names, null);
    }
}
