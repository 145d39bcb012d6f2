package com.edu.best.Enerty;

/**
 * Reply type only; no field of it is read.
 */
public class TestResultEnerty {
}
