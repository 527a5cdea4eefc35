// Stand-in for Mosby 3 mvp-viewstate 3.1.1 on AndroidX (the served aar is Support-Library based): a view state kept in the saved-instance Bundle.
package com.hannesdorfmann.mosby3.mvp.viewstate;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface RestorableViewState<V extends MvpView> extends ViewState<V> {
    void saveInstanceState(@NonNull Bundle out);

    RestorableViewState<V> restoreInstanceState(Bundle in);
}
