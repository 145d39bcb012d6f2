/*
 * Lists the selectable projects as id, name and creation date, all strings. Every entry extends
 * BaseBean.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * The projects (question banks) the user can choose from.
 */
public class ProjectEnerty {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String id;
        private String name;
        private String createDate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
