/*
 * Carries the home banner list. Every entry field has a setter, so entries can be built or changed
 * in code as well as filled from the reply.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * Home banner images: image path, link url (may be empty) and title.
 */
public class AppMainImageEnerty {
    /**
     * Null when the reply has no list, so a reader must check it before counting banners.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String image;
        private String url;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
