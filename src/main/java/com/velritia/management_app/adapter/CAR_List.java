/*
 * Holds one row of four text values (LineName, JUkYo, SubNAme and SubCode) as a Serializable
 * record whose public fields can be read directly or replaced through the setters.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class CAR_List implements Serializable {
    public String LineName;
    public String JUkYo;
    public String SubNAme;
    public String SubCode;

    /**
     * The four Strings are bound by position, so passing two in swapped order still compiles; null
     * or empty values are stored as given.
     */
    public CAR_List(String lineName, String JUkYo,String SubNAme, String SubCode) {
        this.LineName = lineName;
        this.JUkYo = JUkYo;
        this.SubNAme = SubNAme;
        this.SubCode = SubCode;
    }

    public void setLineName(String lineName) {
        LineName = lineName;
    }

    public void setJUkYo(String JUkYo) {
        this.JUkYo = JUkYo;
    }

    public void setSubNAme(String subNAme) {
        SubNAme = subNAme;
    }

    public void setSubCode(String subCode) {
        SubCode = subCode;
    }
}
