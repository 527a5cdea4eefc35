// Stand-in for Mosby 3 mvp-viewstate 3.1.1 on AndroidX (the served aar is Support-Library based): fragment that saves its view state and applies it again.
package com.hannesdorfmann.mosby3.mvp.viewstate;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public abstract class MvpViewStateFragment<V extends MvpView, P extends MvpPresenter<V>, VS extends ViewState<V>>
        extends MvpFragment<V, P> {

    protected VS viewState;

    @NonNull
    public abstract VS createViewState();

    public VS getViewState() {
        return viewState;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VS created = createViewState();
        viewState = created;
        // Only a state restored from the Bundle is applied here, always with retained false. The
        // library also keeps the state in memory over configuration changes and applies it with
        // retained true.
        if (savedInstanceState != null && created instanceof RestorableViewState) {
            VS restored = (VS) ((RestorableViewState<V>) created).restoreInstanceState(savedInstanceState);
            if (restored != null) {
                viewState = restored;
                restored.apply(getMvpView(), false);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewState instanceof RestorableViewState) {
            ((RestorableViewState<V>) viewState).saveInstanceState(outState);
        }
    }
}
