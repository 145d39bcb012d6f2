/*
 * Lists the questions of one set as ids plus status strings. Every field is a String, so a reader
 * compares the codes as text.
 */
package com.edu.best.Enerty;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of a chapter, paper or personal set. ListBean travels in an Intent, so it is
 * Serializable. type "1"/"2" is a single question, "3"/"4" a sub-question grouped by mainId;
 * done "1" means answered and res "1" answered correctly.
 */
public class QuestionListEnerty {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        /**
         * The display number, kept as text as received.
         */
        private String no;
        private String type;
        /**
         * Sub-questions with the same mainId belong to one stem, so grouping by this value
         * rebuilds the grouped question.
         */
        private String mainId;
        private String done;
        /**
         * Has meaning only with done: done "1" with res not "1" is a question that was answered
         * but not correctly.
         */
        private String res;

        public String getId() {
            return id;
        }

        public String getNo() {
            return no;
        }

        public String getType() {
            return type;
        }

        public String getMainId() {
            return mainId;
        }

        public String getDone() {
            return done;
        }

        public String getRes() {
            return res;
        }
    }
}
