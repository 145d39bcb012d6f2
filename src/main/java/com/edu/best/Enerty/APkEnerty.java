/*
 * Maps the version-check reply three levels deep. A reader must go through getResult().getT() and
 * check each step for null before it uses version, content or url.
 */
package com.edu.best.Enerty;

/**
 * Reply of getAppVersion: result.t carries the newest version, its release notes and the APK URL.
 */
public class APkEnerty {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Stays null when the reply has no t object.
         */
        private TBean t;

        public TBean getT() {
            return t;
        }
    }

    public static class TBean {
        private String version;
        private String content;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
