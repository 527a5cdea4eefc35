package com.galdeza.libs.emoj.widget.autolink;

/**
 * Clicks on the links CNLLinkify adds; whichField is the link's text.
 */
public interface OnSpanClickListener {
    /**
     * @return whether the click was handled
     */
    boolean onSpanClick(String whichField);

    /**
     * Long press on a link; unlike onSpanClick it returns nothing to say whether it was handled.
     */
    void onSpanLongClick(String whichField);
}
