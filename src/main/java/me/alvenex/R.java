package me.alvenex;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int record_focus = 2130772086;

        private anim() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820688;

        private string() {
        }
    }
}
