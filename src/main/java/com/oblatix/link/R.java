package com.oblatix.link;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f060069;
        public static final int purple_200 = 0x7f060310;
        public static final int purple_500 = 0x7f060311;
        public static final int purple_700 = 0x7f060312;
        public static final int teal_200 = 0x7f06035e;
        public static final int teal_700 = 0x7f06035f;
        public static final int white = 0x7f0603bb;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f080531;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 0x7f1201d3;

        private string() {}
    }
}
