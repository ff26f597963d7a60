/*
 * Holds one customer entry as a Serializable record with the same fifteen strings as EachList14,
 * plus two more, X and Y, for seventeen public fields in all. The constructor sets every field at
 * once. The setters, or direct assignment to the public fields, replace single values later. No
 * field is parsed or validated.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class EachList15 implements Serializable {
    public String CUSTNAME; //거래처명
    public String ADDRESS;  //주소
    public String CHEMONEY;
    public String EMPNAME;
    public String CEO;
    public String TEL;
    public String CUSTCODE;
    public String CUSTNO;
    public String ZIP;
    public String FAX;
    public String EMAIL;
    public String SLeepCust;
    public String CHARGENAME; //거래처담당자
    public String PHONE;
    public String REMARKC;
    /**
     * X and Y are kept as plain text, just like the other fields; any numeric use of them has to
     * convert the strings itself and handle null or non-numeric values.
     */
    public String X;
    public String Y;
    /**
     * Seventeen positional String parameters follow the field order, with X and Y last; because
     * every parameter is a String, swapping two of them compiles without error and stores wrong
     * values.
     */
    public EachList15(String CUSTNAME, String ADDRESS, String CHEMONEY, String EMPNAME, String CEO, String TEL, String CUSTCODE, String CUSTNO, String ZIP, String FAX, String EMAIL, String SLeepCust, String CHARGENAME, String PHONE, String REMARKC,String X,String Y) {
        this.CUSTNAME = CUSTNAME;
        this.ADDRESS = ADDRESS;
        this.CHEMONEY = CHEMONEY;
        this.EMPNAME = EMPNAME;
        this.CEO = CEO;
        this.TEL = TEL;
        this.CUSTCODE = CUSTCODE;
        this.CUSTNO = CUSTNO;
        this.ZIP = ZIP;
        this.FAX = FAX;
        this.EMAIL = EMAIL;
        this.FAX = FAX;
        this.SLeepCust = SLeepCust;
        this.CHARGENAME = CHARGENAME;
        this.PHONE = PHONE;
        this.REMARKC = REMARKC;
        this.X = X;
        this.Y = Y;
    }
    public void setCUSTNAME(String CUSTNAME) {
        this.CUSTNAME = CUSTNAME;
    }
    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }
    public void setCHEMONEY(String CHEMONEY) {
        this.CHEMONEY = CHEMONEY;
    }
    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }
    public void setTEL(String TEL) {
        this.TEL = TEL;
    }
    public void setCUSTCODE(String CUSTCODE) {
        this.CUSTCODE = CUSTCODE;
    }
    public void setCUSTNO(String CUSTNO) {
        this.CUSTNO = CUSTNO;
    }
    public void setZIP(String ZIP) {
        this.ZIP = ZIP;
    }
    public void setFAX(String FAX) {
        this.FAX = FAX;
    }
    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }
    public void setSLeepCust(String SLeepCust) {
        this.SLeepCust = SLeepCust;
    }
    public void setCHARGENAME(String CHARGENAME) {
        this.CHARGENAME = CHARGENAME;
    }
    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }
    public void setREMARKC(String REMARKC) {
        this.REMARKC = REMARKC;
    }
    public void setX(String X) {
        this.X = X;
    }
    public void setY(String Y) {
        this.Y = Y;
    }
}
