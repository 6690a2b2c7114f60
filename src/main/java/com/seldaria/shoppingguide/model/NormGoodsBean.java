package com.seldaria.shoppingguide.model;

/**
 * A goods item of a list; invalid marks a favourite that is no longer sold.
 */
public class NormGoodsBean {
    private String id;
    private String title;
    private String price;
    private boolean invalid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
