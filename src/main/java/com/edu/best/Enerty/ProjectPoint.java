/*
 * Groups a project's items into three lists. list1 and list2 hold named groups that each have
 * children, while list3 is flat. Every class here is Serializable, and a field of any other type
 * would make writing the arguments fail.
 */
package com.edu.best.Enerty;

import java.io.Serializable;
import java.util.List;

/**
 * A project's item groups: list1 the mock papers, list2 the chapters, list3 the skill items.
 * It is put in fragment arguments whole, so every class here is Serializable.
 */
public class ProjectPoint implements Serializable {
    private List<ListBean> list1;
    private List<ListBean> list2;
    /**
     * Entries of list3 are leaf items with no group level, and unlike ListBean they extend
     * BaseBean.
     */
    private List<ListBean3> list3;

    public List<ListBean> getList1() {
        return list1;
    }

    public List<ListBean> getList2() {
        return list2;
    }

    public List<ListBean3> getList3() {
        return list3;
    }

    /**
     * A group with its items.
     */
    public static class ListBean implements Serializable {
        private String name;
        /**
         * Any of these lists stays null when the reply leaves it out, so a reader must check for
         * null before iterating.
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
     * A leaf item, shared by list1 and list2, carrying only an id and a name.
     */
    public static class Child implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ListBean3 extends BaseBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
