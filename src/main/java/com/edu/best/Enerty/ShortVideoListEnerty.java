/*
 * Holds one page of short videos. ShortVideoListAdapter shows name and image1 and passes vod, id
 * and name on when a cell is tapped. The fields are read-only.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * One page of short videos: id, name, cover image path and the vod id to play.
 */
public class ShortVideoListEnerty {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String image1;
        private String vod;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage1() {
            return image1;
        }

        public String getVod() {
            return vod;
        }
    }
}
