/*
 * Contract: init prepares the views once, then loadData fetches by load type.
 */
package com.seldaria.shoppingguide.page.index.nine.presenter;

/**
 * Describe:9.9包邮-合集商品列表
 */
public interface NineGatherPresenter {
    void init();

    void loadData(int type);
}
