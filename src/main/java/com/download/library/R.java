package com.download.library;

public final class R {

    public static final class string {
        public static final int download_click_open = 2131820834;
        public static final int download_coming_soon_download = 2131820835;
        public static final int download_current_downloaded_length = 2131820836;
        public static final int download_current_downloading_progress = 2131820837;
        public static final int download_download_fail = 2131820838;
        public static final int download_file_download = 2131820841;
        public static final int download_paused = 2131820845;
        public static final int download_tips = 2131820847;
        public static final int download_trickter = 2131820848;

        private string() {
        }
    }

    public static final class xml {
        public static final int download_files_public = 2132017152;

        private xml() {
        }
    }

    private R() {
    }
}
