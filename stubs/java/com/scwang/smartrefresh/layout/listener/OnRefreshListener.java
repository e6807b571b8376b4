// Stands in for SmartRefreshLayout 1.x's OnRefreshListener (com.scwang.smartrefresh.layout.listener)
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the content down past the trigger distance. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
