/*
 * Holds one customer (거래처) entry as a Serializable record of fifteen public strings: name,
 * address, money, employee, CEO, phone and fax numbers, codes, postal code, email, SLeepCust,
 * person in charge and a remark. The constructor sets every field in one step. Single values can
 * later be replaced through the setters or by direct field assignment. No value is parsed, so
 * numeric-looking text such as CHEMONEY or ZIP stays exactly as supplied.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class EachList14 implements Serializable {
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
     * All fifteen parameters are Strings bound by position, so their order must follow the field
     * order from CUSTNAME through REMARKC; an out-of-order call still compiles and stores values
     * in the wrong fields. Null and empty values are stored unchanged.
     */
    public EachList14(String CUSTNAME, String ADDRESS, String CHEMONEY, String EMPNAME, String CEO, String TEL, String CUSTCODE,String CUSTNO,String ZIP,String FAX,String EMAIL,String SLeepCust,String CHARGENAME,String PHONE,String REMARKC) {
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
}
