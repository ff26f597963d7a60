/*
 * Holds one customer as a Serializable record of four public strings; the constructor fills all
 * four, and the setters or direct field access can replace them later.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class Customer_List implements Serializable {
    public String DEACUSTCODE;
    public String DEACUSTNAME;
    public String DEACEO;
    public String DEACUSTNO;

    /**
     * The arguments are positional Strings in field order, and no value is checked, so null or
     * empty input is kept unchanged.
     */
    public Customer_List(String DEACUSTCODE, String DEACUSTNAME, String DEACEO , String DEACUSTNO) {
        this.DEACUSTCODE = DEACUSTCODE;
        this.DEACUSTNAME = DEACUSTNAME;
        this.DEACEO = DEACEO;
        this.DEACUSTNO = DEACUSTNO;
    }

    public void setDEACUSTCODE(String DEACUSTCODE) {
        this.DEACUSTCODE = DEACUSTCODE;
    }

    public void setDEACUSTNAME(String DEACUSTNAME) {
        this.DEACUSTNAME = DEACUSTNAME;
    }

    public void setDEACEO(String DEACEO) {
        this.DEACEO = DEACEO;
    }

    public void setDEACUSTNO(String DEACUSTNO) {
        this.DEACUSTNO = DEACUSTNO;
    }
}
