/*
 * Set up once, then load by type or cancel requests still running.
 */
package com.seldaria.shoppingguide.page.favorite.presenter;

/**
 * Describe:收藏-数据加载和管理
 */
public interface FavoritePresenter {
    void init();

    void loadData(int type);

    void cancelRequests();
}
