/*
 * Serializable holder of five public String fields, set together by the constructor and singly by
 * the setters; No is stored as a String like the rest, not as a number.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class Pyum_List implements Serializable {

    public String PArtCode;
    public String PArtNAme;
    public String PStanDard;
    public String PUnit;
    public String No;

    public Pyum_List(String PArtCode, String PArtNAme, String PStanDard, String PUnit, String no) {
        this.PArtCode = PArtCode;
        this.PArtNAme = PArtNAme;
        this.PStanDard = PStanDard;
        this.PUnit = PUnit;
        this.No = no;
    }

    public void setPArtCode(String PArtCode) {
        this.PArtCode = PArtCode;
    }

    public void setPArtNAme(String PArtNAme) {
        this.PArtNAme = PArtNAme;
    }

    public void setPStanDard(String PStanDard) {
        this.PStanDard = PStanDard;
    }

    public void setPUnit(String PUnit) {
        this.PUnit = PUnit;
    }

    /**
     * The parameter has the same name as the field, so this.No is required; a bare No = No would
     * assign the parameter to itself.
     */
    public void setNo(String No) {this.No = No; }
}
