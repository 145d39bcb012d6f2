/*
 * Lists class messages. Each entry's type decides which of id, url and content a reader should
 * use.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * Class messages. type "1" is a plain message, "2" an article at url, "3" an exam paper whose id
 * is the exam id.
 */
public class ClassMsgList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String id;
        /**
         * The type is compared as text, so "1", "2" and "3" are strings, not numbers.
         */
        private String type;
        private String title;
        private String content;
        private String url;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
