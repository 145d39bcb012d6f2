/*
 * A read-only tree of one course reply: course, chapters, then the lessons in each chapter. There
 * are no setters or constructors with arguments, so the fields can only be filled by a parser that
 * writes fields directly, as Gson does. A missing key leaves its field null, so callers must check
 * list and video before walking them.
 */
package com.edu.best.Enerty;

import java.io.Serializable;
import java.util.List;

/**
 * A course: buy "1" when bought, the course itself (video, handed to checkout in an Intent) and
 * its chapters, each with the lessons whose url is the vod id.
 */
public class VideoInfoEnerty {
    private String buy;
    private Video video;
    private List<ListBean> list;

    public String getBuy() {
        return buy;
    }

    public Video getVideo() {
        return video;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable, and every field is a String, so the whole object can be written into an Intent
     * extra and rebuilt on the other side.
     */
    public static class Video implements Serializable {
        private String name;
        private String des;
        /**
         * Kept as the text the server sent, not a number, so any arithmetic on it needs parsing
         * first.
         */
        private String prices;
        private String image1;
        private String image2;

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getPrices() {
            return prices;
        }

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }
    }

    public static class ListBean extends BaseBean {
        private String name;
        /**
         * The lessons of this chapter. Null when the chapter arrives without a list key.
         */
        private List<Child> list;

        public String getName() {
            return name;
        }

        public List<Child> getList() {
            return list;
        }
    }

    /**
     * Unlike Video this is not Serializable, so a lesson cannot be put into an Intent as an
     * object; callers pass its fields instead.
     */
    public static class Child {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
