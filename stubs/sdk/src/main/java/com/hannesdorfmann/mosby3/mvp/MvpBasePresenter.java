// Stand-in for Mosby 3 mvp 3.1.1 on AndroidX (the served aar is Support-Library based): presenter base holding a weak view reference.
package com.hannesdorfmann.mosby3.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    public interface ViewAction<V> {
        void run(@NonNull V view);
    }

    private WeakReference<V> viewRef;

    @Override
    public void attachView(@NonNull V view) {
        viewRef = new WeakReference<>(view);
    }

    /** The attached view, or null when none is attached (or it was collected). */
    @Deprecated
    @Nullable
    protected final V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /** Runs the action only while a view is attached. */
    protected final void ifViewAttached(@NonNull ViewAction<V> action) {
        V view = getView();
        if (view != null) {
            action.run(view);
        }
    }

    @Override
    @Deprecated
    public void detachView(boolean retainInstance) {
        detachView();
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void destroy() {
    }
}
