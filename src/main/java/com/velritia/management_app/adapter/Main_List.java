/*
 * Serializable holder of four public String fields; the constructor sets all four and each setter
 * replaces one, with no parsing of the Main_Amount or Main_Money text.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

public class Main_List implements Serializable {

    public String Main_Code;
    public String Main_CustName;
    public String Main_Amount;
    public String Main_Money;

    /**
     * Arguments are positional Strings, so passing them out of order compiles but stores, say, the
     * value meant for Main_CustName in Main_Code.
     */
    public Main_List(String main_Code, String main_CustName, String main_Amount, String main_Money) {
        this.Main_Code = main_Code;
        this.Main_CustName = main_CustName;
        this.Main_Amount = main_Amount;
        this.Main_Money = main_Money;
    }

    public void setMain_Code(String main_Code) {
        this.Main_Code = main_Code;
    }

    public void setMain_CustName(String main_CustName) {
        this.Main_CustName = main_CustName;
    }

    public void setMain_Amount(String main_Amount) {
        this.Main_Amount = main_Amount;
    }

    public void setMain_Money(String main_Money) {
        this.Main_Money = main_Money;
    }

}
