/*
 * Holds seventeen String values as public fields, and is Serializable so a whole instance can go
 * through Java serialization as one object. The constructor fills every field at once, and each
 * setter later overwrites a single field; because the fields are public, callers can also read and
 * write them directly, and there are no getters. No value is parsed, checked or converted, so
 * dates and amounts keep whatever text the caller supplied, including null or empty strings.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or renaming a field makes previously serialized instances unreadable.
 */
public class IYuncha implements Serializable {

    public String IYEONJEMOK;
    public String IYEONDATE;
    public String IYEONIAMT;
    public String IYEONOAMT;
    public String IYEONJAMT;
    public String IHOLIREASON;
    /**
     * Each _N field is stored independently of its counterpart without the suffix, so setting one
     * never updates the other.
     */
    public String IHOLITYPES;
    public String IHOLITYPES_N;
    public String IHOLITYPEE;
    public String IHOLITYPEE_N;
    public String IHOLICODE;
    public String IHOLICODE_N;
    public String ISTDATE;
    public String IEDDATE;
    public String IAUDATE;
    public String CFROMRECNO;
    public String JUKYO;

    /**
     * All seventeen parameters are positional Strings, so swapping two arguments still compiles
     * and silently fills the wrong fields; for example, the thirteenth argument lands in ISTDATE
     * and the fourteenth in IEDDATE.
     */
    public IYuncha(String IYEONJEMOK, String IYEONDATE, String IYEONIAMT, String IYEONOAMT, String IYEONJAMT,
                  String IHOLIREASON, String IHOLITYPES, String IHOLITYPES_N, String IHOLITYPEE, String IHOLITYPEE_N,
                  String IHOLICODE, String IHOLICODE_N, String ISTDATE, String IEDDATE, String IAUDATE, String CFROMRECNO,
                  String JUKYO) {
        this.IYEONJEMOK = IYEONJEMOK;
        this.IYEONDATE = IYEONDATE;
        this.IYEONIAMT = IYEONIAMT;
        this.IYEONOAMT = IYEONOAMT;
        this.IYEONJAMT = IYEONJAMT;
        this.IHOLIREASON = IHOLIREASON;
        this.IHOLITYPES = IHOLITYPES;
        this.IHOLITYPES_N = IHOLITYPES_N;
        this.IHOLITYPEE = IHOLITYPEE;
        this.IHOLITYPEE_N = IHOLITYPEE_N;
        this.IHOLICODE = IHOLICODE;
        this.IHOLICODE_N = IHOLICODE_N;
        this.ISTDATE = ISTDATE;
        this.IEDDATE = IEDDATE;
        this.IAUDATE = IAUDATE;
        this.CFROMRECNO = CFROMRECNO;
        this.JUKYO = JUKYO;
    }

    public void setIYEONJEMOK(String IYEONJEMOK) {
        this.IYEONJEMOK = IYEONJEMOK;
    }

    public void setIYEONDATE(String IYEONDATE) {
        this.IYEONDATE = IYEONDATE;
    }

    public void setIYEONIAMT(String IYEONIAMT) {
        this.IYEONIAMT = IYEONIAMT;
    }

    public void setIYEONOAMT(String IYEONOAMT) {
        this.IYEONOAMT = IYEONOAMT;
    }

    public void setIYEONJAMT(String IYEONJAMT) {
        this.IYEONJAMT = IYEONJAMT;
    }

    public void setIHOLIREASON(String IHOLIREASON) {
        this.IHOLIREASON = IHOLIREASON;
    }

    public void setIHOLITYPES(String IHOLITYPES) {
        this.IHOLITYPES = IHOLITYPES;
    }

    public void setIHOLITYPES_N(String IHOLITYPES_N) {
        this.IHOLITYPES_N = IHOLITYPES_N;
    }

    public void setIHOLITYPEE(String IHOLITYPEE) {
        this.IHOLITYPEE = IHOLITYPEE;
    }

    public void setIHOLITYPEE_N(String IHOLITYPEE_N) {
        this.IHOLITYPEE_N = IHOLITYPEE_N;
    }

    public void setIHOLICODE(String IHOLICODE) {
        this.IHOLICODE = IHOLICODE;
    }

    public void setIHOLICODE_N(String IHOLICODE_N) {this.IHOLICODE_N = IHOLICODE_N;}

    public void setISTDATE(String ISTDATE) {
        this.ISTDATE = ISTDATE;
    }

    public void setIEDDATE(String IEDDATE) {
        this.IEDDATE = IEDDATE;
    }

    public void setIAUDATE(String IAUDATE) {
        this.IAUDATE = IAUDATE;
    }

    public void setCFROMRECNO(String CFROMRECNO) {
        this.CFROMRECNO = CFROMRECNO;
    }

    public void setJUKYO(String JUKYO) {
        this.JUKYO = JUKYO;
    }
}
