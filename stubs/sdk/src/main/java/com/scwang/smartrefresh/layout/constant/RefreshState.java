// Stand-in for SmartRefreshLayout 1.x (not served): the refresh layout's state.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Only five of the library's states; the library also has others, such as ReleaseToRefresh and
     * RefreshFinish.
     */
    None, PullDownToRefresh, PullUpToLoad, Refreshing, Loading
}
