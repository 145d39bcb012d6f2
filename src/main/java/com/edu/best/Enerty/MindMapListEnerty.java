/*
 * Lists a project's mind maps as name and url pairs. Only the items are Serializable, so an Intent
 * can carry the items or a list of them, but not the outer object.
 */
package com.edu.best.Enerty;

import java.io.Serializable;
import java.util.List;

/**
 * Mind maps of a project. The items travel to the image browser in an Intent, so ListBean is
 * Serializable.
 */
public class MindMapListEnerty {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean implements Serializable {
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
