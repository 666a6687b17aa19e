package com.zaltevex.lwm;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131427328;
    }

    public static final class xml {
        private xml() {
        }

        public static final int wallpaper = 2131623937;
    }
}
