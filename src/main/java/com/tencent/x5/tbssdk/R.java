package com.tencent.x5.tbssdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820688;

        private string() {
        }
    }
}
