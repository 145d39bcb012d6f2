/*
 * Both classes are empty, so parsing the reply keeps no data.
 */
package com.edu.best.Enerty;

/**
 * Reply of getInfoList; no field of it is read. ListBean is used only as an element type.
 */
public class InfoMationEnerty {

    public static class ListBean {
    }
}
