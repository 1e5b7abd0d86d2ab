package com.videogo.hybrid;

import java.util.List;

/**
 * What a web page may change in the screen that shows it, through the JavaScript bridge.
 */
public interface IWebControl {
    /** A title-bar menu entry: its type ("refresh", "copyLink", ...), text and the page's callback. */
    class TitleMenuItem {
        private String type;
        public String callbackId;
        public String text;
        public boolean hide;
        /** The statistics event of a press of the item. */
        public int key;
        /** A page function that the item calls ("refresh" reloads the page). */
        public String func;
        /** The item's icon; 0 for none. */
        public int iconResId;

        public TitleMenuItem() {
        }

        public TitleMenuItem(String type, String callbackId, String text, boolean hide) {
            this.type = type;
            this.callbackId = callbackId;
            this.text = text;
            this.hide = hide;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    void createTitleMenu(boolean reserveRefresh, List<TitleMenuItem> titles);

    void hideTitleMenu();

    void setHistoryBack(boolean historyBack);

    void loadOrderPage(String url);

    void setCallbackId(String callbackId);
}
