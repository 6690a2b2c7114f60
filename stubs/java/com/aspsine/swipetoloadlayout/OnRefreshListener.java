// Stand-in for the swipetoloadlayout library (not served by any registry): the refresh callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
