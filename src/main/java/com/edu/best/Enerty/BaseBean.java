/*
 * Base type for list items, carrying one boolean flag, difference, that starts false.
 */
package com.edu.best.Enerty;

public class BaseBean {
    public boolean difference=false;

    public boolean isDifference() {
        return difference;
    }

    public void setDifference(boolean difference) {
        this.difference = difference;
    }
}
