/*
 * Sets up one round's goods list, loads it, and shows the scroll position.
 */
package com.seldaria.shoppingguide.page.index.ddq.presenter;

/**
 * Describe:咚咚抢-场次商品列表
 */
public interface IndexDdqListPresenter {
    void initList();

    void loadGoodsList(int type);

    void refreshPosition(int position);
}
