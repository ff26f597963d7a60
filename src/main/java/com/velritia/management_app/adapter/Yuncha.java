/*
 * Serializable holder of five public String fields, set by the constructor and replaceable one at
 * a time by the setters; no value is validated, so null or empty text is stored as given.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class Yuncha implements Serializable {

    public String YEONJEMOK;
    public String YEONDATE;
    public String YEONIAMT;
    public String YEONOAMT;
    public String YEONJAMT;

    /**
     * The five String parameters are positional: new Yuncha(a, b, c, d, e) stores c in YEONIAMT
     * and e in YEONJAMT.
     */
    public Yuncha(String YEONJEMOK, String YEONDATE, String YEONIAMT, String YEONOAMT, String YEONJAMT) {
        this.YEONJEMOK = YEONJEMOK;
        this.YEONDATE = YEONDATE;
        this.YEONIAMT = YEONIAMT;
        this.YEONOAMT = YEONOAMT;
        this.YEONJAMT = YEONJAMT;
    }

    public void setYEONJEMOK(String YEONJEMOK) {
        this.YEONJEMOK = YEONJEMOK;
    }

    public void setYEONDATE(String YEONDATE) {
        this.YEONDATE = YEONDATE;
    }

    public void setYEONIAMT(String YEONIAMT) {
        this.YEONIAMT = YEONIAMT;
    }

    public void setYEONOAMT(String YEONOAMT) {
        this.YEONOAMT = YEONOAMT;
    }

    public void setYEONJAMT(String YEONJAMT) {
        this.YEONJAMT = YEONJAMT;
    }
}
