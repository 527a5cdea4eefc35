// Stand-in for Mosby 3 mvp-lce 3.1.1 on AndroidX (the served aar is Support-Library based): the loading-content-error view.
package com.hannesdorfmann.mosby3.mvp.lce;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface MvpLceView<M> extends MvpView {
    void showLoading(boolean pullToRefresh);

    void showContent();

    void showError(Throwable e, boolean pullToRefresh);

    void setData(M data);

    void loadData(boolean pullToRefresh);
}
