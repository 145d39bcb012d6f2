/*
 * Models a grouped question. Each Data in list is one sub-question with its own qid, question text
 * and options, and the top-level strings belong to the group as a whole. countList lines up with
 * list by index, so the two lists are walked together and the sizes are checked first.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * A question of type 3/4: a shared stem with sub-questions (list), each with its options.
 * countList is null until answered; then entry i belongs to sub-question i.
 */
public class QuestionType34Enerty {
    private List<Data> list;
    /**
     * For example, with three sub-questions answered, countList.get(2) belongs to list.get(2). A
     * countList shorter than list would throw at the missing index.
     */
    private List<Count> countList;
    private String img;
    private String vod;
    private String vodimg;
    private String notice;
    private String content;
    private String star;

    public List<Data> getList() {
        return list;
    }

    public List<Count> getCountList() {
        return countList;
    }

    public String getImg() {
        return img;
    }

    public String getVod() {
        return vod;
    }

    public String getVodimg() {
        return vodimg;
    }

    public String getNotice() {
        return notice;
    }

    public String getContent() {
        return content;
    }

    public String getStar() {
        return star;
    }

    public static class Data {
        /**
         * The sub-question's own id, so one stem's sub-questions can be told apart.
         */
        private String qid;
        private String mainContent;
        private String question;
        private List<Answer> list;

        public String getQid() {
            return qid;
        }

        public String getMainContent() {
            return mainContent;
        }

        public String getQuestion() {
            return question;
        }

        public List<Answer> getList() {
            return list;
        }

        /**
         * An option; its text starts with the option letter. answerStatus "1" marks it chosen.
         */
        public static class Answer {
            private String answer;
            private String answerStatus;

            public String getAnswer() {
                return answer;
            }

            public String getAnswerStatus() {
                return answerStatus;
            }

            /**
             * Every Data has its own options, so setting a status here changes only the choice in
             * that one sub-question.
             */
            public void setAnswerStatus(String answerStatus) {
                this.answerStatus = answerStatus;
            }
        }
    }

    /**
     * Same fields as QuestionType12Enerty.Count, but it is a separate class, so the two types
     * cannot be used in place of each other.
     */
    public static class Count {
        private String countVal;
        private String answer;
        private String youranswer;

        public String getCountVal() {
            return countVal;
        }

        public String getAnswer() {
            return answer;
        }

        public String getYouranswer() {
            return youranswer;
        }
    }
}
