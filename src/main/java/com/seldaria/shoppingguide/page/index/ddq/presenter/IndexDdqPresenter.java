/*
 * Contract for a presenter that loads the round list and can cancel its pending requests.
 */
package com.seldaria.shoppingguide.page.index.ddq.presenter;

/**
 * Describe:咚咚抢-场次
 */
public interface IndexDdqPresenter {
    void loadRoundList();

    void cancelRequests();
}
