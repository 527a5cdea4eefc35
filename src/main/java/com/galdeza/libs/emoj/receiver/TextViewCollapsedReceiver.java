/*
 * Posts a TextViewCollapsed event on the default EventBus, so every subscriber registered for that
 * type receives it.
 */
package com.galdeza.libs.emoj.receiver;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells subscribers (EventBus) that an ExpandTextView was expanded or collapsed.
 */
public class TextViewCollapsedReceiver {

    public static void post(TextViewCollapsed collapsed) {
        EventBus.getDefault().post(collapsed);
    }

    public static class TextViewCollapsed {
        /**
         * True when the text view is expanded.
         */
        private final boolean isExpand;

        public TextViewCollapsed(boolean isExpand) {
            this.isExpand = isExpand;
        }

        public boolean isExpand() {
            return isExpand;
        }
    }
}
