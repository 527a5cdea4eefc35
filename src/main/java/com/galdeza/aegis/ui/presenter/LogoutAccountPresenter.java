/*
 * Sends the account cancellation request for the current user and reports the outcome to the
 * attached view. The request runs on an IO thread and its result is delivered on the Android main
 * thread, so both callbacks can touch views directly. Each callback checks getView() because the
 * view may have detached before the response arrives.
 */
package com.galdeza.aegis.ui.presenter;

import com.galdeza.aegis.model.NoDataOneBaseInfo;
import com.galdeza.aegis.ui.activity.LogoutAccountActivity;
import com.galdeza.aegis.ui.view.LogoutAccountView;
import com.galdeza.aegis.utils.OneRequestUtils;
import com.galdeza.module.common.utils.UserUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 注销账号
 */
public class LogoutAccountPresenter extends MvpBasePresenter<LogoutAccountView> {

    /**
     * Returns the subscription so the caller can dispose it when the screen goes away; the user id
     * read from the context is the request's only argument.
     */
    public Disposable logoutAccount(LogoutAccountActivity mContext) {
        String loginSID = UserUtils.getUid(mContext);
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("loginSid", loginSID);
        return OneRequestUtils.cancellationAccount(loginSID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NoDataOneBaseInfo>() {
            @Override
            public void accept(NoDataOneBaseInfo noDataOneBaseInfo) throws Exception {
                if (getView() != null) {
                    getView().successful(noDataOneBaseInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (getView() != null) {
                    // Any error becomes the same fixed retry message; the throwable's details are
                    // not shown to the user.
                    getView().showMessage("提交失败，请稍候再试");
                }
            }
        });
    }
}
