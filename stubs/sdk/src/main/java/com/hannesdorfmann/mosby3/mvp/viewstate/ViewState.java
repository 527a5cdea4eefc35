// Stand-in for Mosby 3 mvp-viewstate 3.1.1 on AndroidX (the served aar is Support-Library based): a view's state, applied to the view again.
package com.hannesdorfmann.mosby3.mvp.viewstate;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ViewState<V extends MvpView> {
    void apply(V view, boolean retained);
}
