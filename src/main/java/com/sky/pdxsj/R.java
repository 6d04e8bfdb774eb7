package com.sky.pdxsj;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 0x7f050029;
        public static int colorPrimary = 0x7f05002a;
        public static int colorPrimaryDark = 0x7f05002b;

        private color() {}
    }

    public static final class drawable {
        public static int icon = 0x7f070068;
        public static int logo = 0x7f07006e;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 0x7f0c001c;

        private string() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f0f0001;

        private xml() {}
    }
}
