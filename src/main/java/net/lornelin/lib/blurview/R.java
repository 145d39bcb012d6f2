package net.lornelin.lib.blurview;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820802;
    }

    public static final class raw {
        private raw() {
        }

        public static final int contrast = 2131755009;
        public static final int stackblur = 2131755010;
    }
}
