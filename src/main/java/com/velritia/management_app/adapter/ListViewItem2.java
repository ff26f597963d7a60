/*
 * Holds the five strings of one alarm group row, set and read one field at a time with no checking
 * or conversion.
 */
package com.velritia.management_app.adapter;

/**
 * Alarm group row: text = group code, text1 = name, text2 = kind, text3 = title, text4 = message.
 */
public class ListViewItem2 {

    /**
     * Every field starts as null and keeps whatever its setter last stored, null or empty strings
     * included, so a caller that skips a setter reads null back.
     */
    private String text;
    private String text1;
    private String text2;
    private String text3;
    private String text4;

    public void setText(String text) {
        this.text = text;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText() {
        return this.text;
    }

    public String getText1() {
        return this.text1;
    }

    public String getText2() {
        return this.text2;
    }

    public String getText3() {
        return this.text3;
    }

    public String getText4() {
        return this.text4;
    }
}
