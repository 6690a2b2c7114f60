package com.seldaria.shoppingguide.model;

import java.io.Serializable;

/**
 * A flash-sale round; status 1 marks the round running now.
 */
public class RushBuyRoundBean implements Serializable {
    private String round;
    private String round_show;
    private int status;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
