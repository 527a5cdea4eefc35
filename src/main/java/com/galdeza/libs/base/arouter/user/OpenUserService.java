/*
 * Declares an ARouter provider with three userHasLogin overloads that report login state for a
 * URI, optionally with an action, flags and a route. Unlike the other contracts here, it defines
 * no PATH constant.
 */
package com.galdeza.libs.base.arouter.user;

import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OpenUserService extends IProvider {

	public boolean userHasLogin(String clientUri);

	public boolean userHasLogin(String uri, String action, boolean needNeedDialog);

	public boolean userHasLogin(String uri, String action, boolean needLogin,
			boolean needFilter, Uri route);

}
