/*
 * Only Data.Answer has fields, the option text and its answerStatus. Both have getters only, so
 * the chosen state cannot be changed through this type.
 */
package com.edu.best.Enerty;

/**
 * Exam question of type 1/2; only its options (Data.Answer) are read.
 */
public class ExamQuestionType12Enerty {

    public static class Data {

        public static class Answer {
            private String answer;
            private String answerStatus;

            public String getAnswer() {
                return answer;
            }

            public String getAnswerStatus() {
                return answerStatus;
            }
        }
    }
}
