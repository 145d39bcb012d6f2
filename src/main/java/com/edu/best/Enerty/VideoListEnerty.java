/*
 * The reply holds a list of flat course summaries; each getter returns the parsed value unchanged.
 * A missing list key leaves list null.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * The courses of a project.
 */
public class VideoListEnerty {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * A string, not a number, so it can be passed on as an extra unchanged.
         */
        private String id;
        private String name;
        private String des;
        private String image1;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getImage1() {
            return image1;
        }
    }
}
