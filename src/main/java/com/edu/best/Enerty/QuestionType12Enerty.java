/*
 * Models a single question. data holds the stem and its options, the top-level strings carry the
 * extra material, and countList appears once the question is answered. Option selection lives in
 * answerStatus, which code can change, so those values show the current choice rather than only
 * what was parsed.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * A question of type 1/2 with its options. countList is null until the question is answered;
 * then its first entry holds the result, the right answer and the user's answer.
 */
public class QuestionType12Enerty {
    private Data data;
    /**
     * Check for null and for size before calling get(0), because an empty list would still throw.
     */
    private List<Count> countList;
    private String img;
    private String vod;
    private String vodimg;
    private String notice;
    private String content;
    private String star;

    public Data getData() {
        return data;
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
        private String question;
        /**
         * Options come in list order, and each option's text begins with its letter.
         */
        private List<Answer> list;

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
             * The only setter in this type, so option selection is the only state code changes on
             * a parsed question.
             */
            public void setAnswerStatus(String answerStatus) {
                this.answerStatus = answerStatus;
            }
        }
    }

    /**
     * countVal holds the result. answer and youranswer let a screen show the right answer next to
     * the chosen one.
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
