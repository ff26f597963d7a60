/*
 * Holds the three strings of one alarm recipient row; each setter stores its value as given and
 * each getter returns it, so a field stays null until its setter runs.
 */
package com.velritia.management_app.adapter;

/**
 * Alarm recipient row: text = name, text1 = number, text2 = title prefix.
 */
public class ListViewItem {

    private String text;
    private String text1;
    private String text2;

    public void setText(String text) {
        this.text = text;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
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
}
