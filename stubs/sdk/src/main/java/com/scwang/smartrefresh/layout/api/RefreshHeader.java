// Stand-in for SmartRefreshLayout 1.x (not served): a header shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshHeader {
    @NonNull
    View getView();
}
