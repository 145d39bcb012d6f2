/*
 * Mutable row model for a payment chooser. Every field starts empty (type and payName null, id 0,
 * ischeck false) and is filled through setters.
 */
package com.edu.best.Enerty;

/**
 * A payment method in the chooser: type code, display name, logo drawable id and whether it is
 * the checked one.
 */
public class PayTypeEnerty {
    private String type;
    private String payName;
    private int id;
    /**
     * The getter and setter keep the name ischeck, so isIscheck and setIscheck are the accessors
     * for this flag.
     */
    private boolean ischeck;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
