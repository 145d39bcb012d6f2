/*
 * Immutable holder: the constructor sets all three fields once, and only name and id can be read
 * back through getters.
 */
package com.edu.best.Enerty;

/**
 * A feedback type label: its text, its type code and whether it starts selected.
 */
public class TestBean {
    private String name;
    private int id;
    private boolean select;

    public TestBean(String name, int id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
