// Stand-in for the convenientbanner library (not served by any registry): the item-click
// listener that IndexDdqNewListFragment implements.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
