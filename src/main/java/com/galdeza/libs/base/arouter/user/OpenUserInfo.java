package com.galdeza.libs.base.arouter.user;

/**
 * The signed-in user as other modules see it (GaldeZaUserService.getUserInfo); no fields are read in this app.
 */
public class OpenUserInfo {
}
