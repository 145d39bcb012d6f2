/*
 * Carries only the payload; the status and errmsg keys of the envelope have no field here.
 */
package com.edu.best.Request;

/**
 * Envelope of the wrapped replies, {"status":1,"errmsg":"成功","data":{...}}. Callers only take
 * the payload; a failing status is turned into an error by CustomGsonConverterFactory.
 */
public class ResponseBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
