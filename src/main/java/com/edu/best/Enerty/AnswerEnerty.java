/*
 * Plain mutable holder that pairs a question id with its answer text. Both fields start null and
 * stay null until their setters run.
 */
package com.edu.best.Enerty;

/**
 * One locally saved exam answer: the page's question id and its answer text ("id,letter", or
 * several joined with ";").
 */
public class AnswerEnerty {
    private String id;
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
