package com.seldaria.shoppingguide.page.index.nine.bean;

import com.seldaria.shoppingguide.model.NormGoodsBean;

import java.util.List;

/**
 * One row of the 9.9 lists: a navigation entry, a tab or a module, told apart by type.
 */
public class NineNewListDataBean {
    private String id;
    private String type;
    private String title;
    private int total;
    private List<NormGoodsBean> list;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }
}
