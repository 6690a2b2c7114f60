package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * Where an entry leads: a jump type and its url.
 */
public class IntentDataBean implements Serializable {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
