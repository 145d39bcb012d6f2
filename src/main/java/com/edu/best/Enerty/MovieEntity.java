package com.edu.best.Enerty;

/**
 * Reply of top250; no field of it is read. SubjectsBean is used only as an element type.
 */
public class MovieEntity {

    public static class SubjectsBean {
    }
}
