package com.edu.best.EventBusEnerty;

/**
 * Reply type of getMzczjl and getZyczjl only; no field of it is read.
 */
public class MzEnerty {
}
