/*
 * Serializable holder of four public String fields, filled by the constructor and overwritten one
 * at a time by the setters.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class Jeago_List implements Serializable {

    public String ArtCode;

    /**
     * Java names are case-sensitive, so artCode and ArtCode are different names and the bare
     * assignment reaches the field.
     */
    public void setArtCode(String artCode) {
        ArtCode = artCode;
    }

    public void setArtName(String artName) {
        ArtName = artName;
    }

    public void setStanDard(String stanDard) {
        StanDard = stanDard;
    }

    public void setCAmount(String CAmount) {
        this.CAmount = CAmount;
    }

    public String ArtName;
    public String StanDard;
    public String CAmount;

    public Jeago_List(String artCode, String artName, String stanDard, String CAmount) {
        this.ArtCode = artCode;
        this.ArtName = artName;
        this.StanDard = stanDard;
        this.CAmount = CAmount;
    }
}
