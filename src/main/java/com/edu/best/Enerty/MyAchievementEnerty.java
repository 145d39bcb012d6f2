/*
 * Lists the user's exam results, one entry per exam. Every value is kept as a string.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * The user's exam results: correct answers out of allCount for each exam taken.
 */
public class MyAchievementEnerty {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String id;
        private String examName;
        private String createDate;
        /**
         * correct and allCount are text and must both be parsed before a score is worked out. For
         * example, "18" out of "20" gives 18 / 20 = 90%.
         */
        private String correct;
        private String allCount;

        public String getId() {
            return id;
        }

        public String getExamName() {
            return examName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCorrect() {
            return correct;
        }

        public String getAllCount() {
            return allCount;
        }
    }
}
