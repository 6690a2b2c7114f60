/*
 * Serializable goods reference that GoodsDetailActivity reads from its "intent_goods" extra to
 * show the name above the id; fromType is carried too, but that screen does not read it.
 */
package com.seldaria.shoppingguide.model;

import java.io.Serializable;

public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private String goodsName;
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
