/*
 * Creates the local SQLite database "management.db" at schema version 6 with three tables, each
 * keyed by an autoincrement _id and holding only Text columns. SQLiteOpenHelper calls onCreate on
 * first open and onUpgrade when the stored version is lower than 6.
 */
package com.velritia.management_app.SQLITE;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    public MySQLiteOpenHelper(Context context) {
        super(context, "management.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("Create TABLE custinfo" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",CUSTNAME Text, ADDRESS Text " +
                ", CHEMONEY Text , EMPNAME Text " +
                ", CEO Text,TEL Text,CUSTCODE Text,CUSTNO Text" +
                ",ZIP Text,FAX Text,EMAIL Text,SLeepCust Text" +
                ",CHARGENAME Text,PHONE Text,REMARKC Text" + ");");

        db.execSQL("Create TABLE power" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",PrgID Text, PrgName Text" +
                ", IDNumber Text" + ");");

        db.execSQL("Create TABLE jeago" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",ARTCODE Text, ARTNAME Text" +
                ", StanDard Text, SCAmount Text" + ");");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops every table and rebuilds it through onCreate, so all locally stored
        // rows are lost whenever the version number rises.
        db.execSQL("DROP TABLE IF EXISTS custinfo");
        db.execSQL("DROP TABLE IF EXISTS power");
        db.execSQL("DROP TABLE IF EXISTS jeago");
        onCreate(db);
    }

}
