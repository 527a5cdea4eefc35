/*
 * Declares an ARouter provider contract for the current user: reading the id, the login and online
 * state and the profile, logging out, opening a login screen or login dialog, and reloading user
 * info. Callers reach the implementation through PATH, and every method takes a Context.
 */
package com.galdeza.libs.base.arouter.user;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GaldeZaUserService extends IProvider {
    public String PATH = "/openService/GaldeZaUserService";
    public String NAME = "开放用户信息的服务接口";

    public String getUid(Context context);

    public boolean isUserLogin(Context context);

    public boolean isUserOnline(Context context);

    public OpenUserInfo getUserInfo(Context context);

    public void userLogout(Context context);

    public void jumpToLoginActivity(Context context);

    public void jumpToLoginActivity(Context context, String from);

    public void jumpToLoginDialog(Context context);

    public void jumpToLoginDialog(Context context, String from);

    public void reloadUserInfo(Context context);
}
