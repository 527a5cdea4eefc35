/*
 * Receives the result of a version check: the update data, or a message otherwise.
 */
package com.galdeza.aegis.version;

import com.galdeza.client.shop.model.VersionDataBean;

public interface OnAppUpdateListener {
    /**
     * 成功
     *
     * @param data
     */
    public void onSuccess(VersionDataBean data);


    public void onFailed(String msg);
}
