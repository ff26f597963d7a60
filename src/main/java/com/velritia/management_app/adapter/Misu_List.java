/*
 * Serializable holder of six public String fields, set together by the constructor and overwritten
 * singly by the setters. Nothing links Cost, OMoney, IMoney and RMoney, so changing one leaves the
 * others as they were.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class Misu_List implements Serializable {

    public String ARTCODE;
    public String ARTNAME;
    public String Cost;
    public String OMoney;
    public String IMoney;
    public String RMoney;

    public Misu_List(String ARTCODE, String ARTNAME, String cost, String OMoney, String IMoney, String RMoney) {
        this.ARTCODE = ARTCODE;
        this.ARTNAME = ARTNAME;
        this.Cost = cost;
        this.OMoney = OMoney;
        this.IMoney = IMoney;
        this.RMoney = RMoney;
    }

    public void setARTCODE(String ARTCODE) {
        this.ARTCODE = ARTCODE;
    }

    public void setARTNAME(String ARTNAME) {
        this.ARTNAME = ARTNAME;
    }

    /**
     * The field Cost and the parameter cost differ only in case, so no this qualifier is needed.
     */
    public void setCost(String cost) {
        Cost = cost;
    }

    public void setOMoney(String OMoney) {
        this.OMoney = OMoney;
    }

    public void setIMoney(String IMoney) {
        this.IMoney = IMoney;
    }

    public void setRMoney(String RMoney) {
        this.RMoney = RMoney;
    }

}
