// Stand-in for Mosby 3 mvp-lce 3.1.1 on AndroidX (the served aar is Support-Library based): fragment switching between its loading, content and error views.
package com.hannesdorfmann.mosby3.mvp.lce;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * The layout holds views with the ids {@code loadingView}, {@code contentView} and {@code errorView}
 * (a TextView); clicking the error view loads again.
 */
public abstract class MvpLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpFragment<V, P> implements MvpLceView<M> {

    protected View loadingView;
    protected CV contentView;
    protected TextView errorView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadingView = view.findViewById(idOf("loadingView"));
        contentView = view.findViewById(idOf("contentView"));
        errorView = view.findViewById(idOf("errorView"));
        if (loadingView == null || contentView == null || errorView == null) {
            throw new NullPointerException("The layout needs views with the ids loadingView, contentView and errorView");
        }
        errorView.setOnClickListener(v -> loadData(false));
        super.onViewCreated(view, savedInstanceState);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", requireContext().getPackageName());
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh) {
            show(loadingView);
        }
    }

    @Override
    public void showContent() {
        show(contentView);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A pull-to-refresh error shows nothing; the library shows its message in a toast.
        if (!pullToRefresh) {
            errorView.setText(e == null ? null : e.getMessage());
            show(errorView);
        }
    }

    private void show(View shown) {
        // Switches at once; the library animates the change.
        loadingView.setVisibility(shown == loadingView ? View.VISIBLE : View.GONE);
        contentView.setVisibility(shown == contentView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(shown == errorView ? View.VISIBLE : View.GONE);
    }
}
