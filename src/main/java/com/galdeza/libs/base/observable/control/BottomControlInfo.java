/*
 * Holds three string values, type, expend and showTitle, each read and written through a plain
 * getter and setter with no checks, so any of them stays null until it is set.
 */
package com.galdeza.libs.base.observable.control;

/**
 * The choice confirmed in BottomControlActivity.
 */
public class BottomControlInfo {
    private String type;
    private String expend;
    private String showTitle;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExpend() {
        return expend;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
