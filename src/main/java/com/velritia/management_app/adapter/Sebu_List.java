/*
 * Serializable holder of seven public String fields, filled by the constructor and overwritten one
 * at a time by the setters. AMOUNT, COST and Money are separate strings, so changing one never
 * recomputes another; for example, setting AMOUNT from "2" to "3" leaves Money unchanged.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class Sebu_List implements Serializable {

    public String DATE;
    public String ARTCODE;
    public String ARTNAME;
    public String STANDARD;
    public String AMOUNT;
    public String COST;
    public String Money;

    public Sebu_List(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money) {
        this.DATE = DATE;
        this.ARTCODE = ARTCODE;
        this.ARTNAME = ARTNAME;
        this.STANDARD = STANDARD;
        this.AMOUNT = AMOUNT;
        this.COST = COST;
        this.Money = Money;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public void setARTCODE(String ARTCODE) {
        this.ARTCODE = ARTCODE;
    }

    public void setARTNAME(String ARTNAME) {
        this.ARTNAME = ARTNAME;
    }

    public void setSTANDARD(String STANDARD) {
        this.STANDARD = STANDARD;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public void setCOST(String COST) {
        this.COST = COST;
    }

    /**
     * The parameter money differs from the field Money only in case, so the unqualified assignment
     * targets the field.
     */
    public void setMoney(String money) {
        Money = money;
    }
}
