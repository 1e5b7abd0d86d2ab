/*
 * Plain data for a three-level tab tree: a tab holds categories, each category holds kinds, and
 * every level has an id and a display name.
 */
package com.veltatix.video.engine.asset.bean;

import java.util.List;

public class TabInfo {

    public String id;
    public String displayName;
    public List<TabCat> categories;

    public static class TabCat {
        /**
         * Prints id and displayName only; kinds are left out.
         */
        @Override
        public String toString() {
            return "Tab{" +
                    "id='" + id + '\'' +
                    ", displayName='" + displayName + '\'' +
                    '}';
        }

        public String id;
        public String displayName;
        public List<TabKind> kinds;
    }

    public static class TabKind {
        public String id;
        public String displayName;

    }
}
