/*
 * Holds a menu entry's label and the type reported on tap.
 */
package com.galdeza.strike.ui.widget;

public class BottomPreviewMenu {
    public String funName, type;

    public BottomPreviewMenu(String funName, String type) {
        this.funName = funName;
        this.type = type;
    }
}
