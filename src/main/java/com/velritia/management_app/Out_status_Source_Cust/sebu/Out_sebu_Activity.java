/*
 * Drives a three-tab detail screen for one customer (menu label 출고량), whose tabs cover the base
 * day, the week before it and the month before it, plus a drawer menu that opens sibling screens
 * after a permission check against a local SQLite table. Nearly all state moves through the
 * default SharedPreferences: the base "date", the chosen customer and item codes, and the search
 * results, which the background tasks write as numbered keys and the list-building methods read
 * back. Customer and item searches open dialogs and send the query to a server page on an
 * AsyncTask. They parse the XML reply with JDOM and fill the dialog list through inner
 * BaseAdapters, whose click handlers store the choice and re-attach the pager adapter. onCreate
 * must bind the views first, then set up the pager, the period label, the drawer menu and the
 * header texts in that order.
 */
package com.velritia.management_app.Out_status_Source_Cust.sebu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.Balju_status_Source_Cust.Balju_status_Activity;
import com.velritia.management_app.ETC.Ac_payable_status_Activity;
import com.velritia.management_app.ETC.Account_info_Acitivity;
import com.velritia.management_app.ETC.JeagoList_Activity;
import com.velritia.management_app.ETC.Misu_status_Activity;
import com.velritia.management_app.Jumun_status_Source_Cust.Jumun_Status_Activity;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.Customer_List;
import com.velritia.management_app.adapter.Pyum_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * The inner tasks and adapters are non-static, so they reach the activity's preferences, dialogs,
 * views and pager adapter directly instead of receiving them as arguments; that makes the order in
 * which dialogs bind these fields matter.
 */
public class Out_sebu_Activity extends AppCompatActivity {
    /**
     * Dialog list views: they stay null until the matching search dialog is opened, and the tasks
     * and adapters below use whichever instances the most recently opened dialog bound.
     */
    private ListView Customer_List, Customer_List_NoData, pyumlist, pyumlist1;
    /**
     * Each dialog field is replaced every time its menu action runs, so the row click handlers
     * dismiss the dialog that was opened last.
     */
    private Dialog customerdialog, pyumdialog;
    private LinearLayout Cust_Iayout, Pyum_layout, security, nosecurity;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    /**
     * Single pager adapter instance that is re-attached after every selection change instead of
     * being recreated.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private Spinner spinner;
    private ArrayAdapter<CharSequence> adapter;
    /**
     * Search inputs of the two dialogs; the background tasks read their text when building the
     * request.
     */
    private EditText Txtsearchvalue, TxtPsearchvalue;
    private TextView selectcustomer, selectpyum, TxtLoginID, TxtWorkplace, TxtFiscalYear, TxtDate, menutext;
    /**
     * Progress spinner shared by both searches; each search builds a new one and the result
     * handlers dismiss whichever one this field holds at that moment.
     */
    private ACProgressFlower dialog;

    /**
     * Backing lists for li and li2; initializeVar replaces both lists and both adapters together,
     * so rows from an earlier search do not carry into a new one.
     */
    private ArrayList<Customer_List> Customer_List_Data;
    private ArrayList<Pyum_List> Pyum_List_Data;
    private Customer_Data_List li;
    private Pyum_Data_List li2;
    private ViewPager mViewPager;
    private String StartDate, EndDate;

    private SharedPreferences pref;
    private String date;   // the shared "date" this screen opened with
    /**
     * Reassigned wherever preferences are written, so it only ever refers to the most recent edit
     * session.
     */
    private SharedPreferences.Editor editor;
    private DrawerLayout drawer;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private TabLayout tabLayout;
    /**
     * Local permission database; mCursor holds the query of the latest drawer click and is closed
     * at the end of that click handler.
     */
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    private Cursor mCursor;
    //Expandable 관련 변수 및 View
    private ExpandableListView listMain;
    /**
     * Drawer menu model: group labels in display order, and for each group label its list of child
     * labels; onChildClick matches child text against these exact strings.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jumun_sebu);
        // initializeView has to run before anything below sets text, visibility or adapters on a
        // view field.
        initializeView();
        initializeVar();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once here so onRestart can write the same value back after another screen has
        // cleared the key.
        date = pref.getString("date", "");
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);
        menutext.setText("출고량");
        helper = new MySQLiteOpenHelper(this);
        try
        {
            // Opens the local database for the permission lookups in onChildClick; if a writable
            // handle cannot be opened, a read-only one is enough, because this class only runs
            // SELECT queries on it.
            db = helper.getWritableDatabase();

        } catch(SQLiteException ex)
        {
            db = helper.getReadableDatabase();
        }
        Intent intent = getIntent();
        // position selects the opening tab (0 base day, 1 week, 2 month, matching
        // SectionsPagerAdapter) and which period label is built further down; Customer is only
        // shown as text.
        int index = intent.getExtras().getInt("position");
        String Customer = intent.getExtras().getString("Customer");
        selectcustomer.setText("선택거래처 : " + Customer);
        Cust_Iayout.setVisibility(View.VISIBLE);
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                security.setVisibility(View.GONE);
                nosecurity.setVisibility(View.VISIBLE);
            }else{
                security.setVisibility(View.VISIBLE);
                nosecurity.setVisibility(View.GONE);
            }

        } else {
            security.setVisibility(View.GONE);
            nosecurity.setVisibility(View.VISIBLE);
        }
        setSupportActionBar(toolbar);
        // The refresh action and both search dialogs re-attach this same instance after changing
        // the shared preferences, instead of building a new adapter.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(index);
        // A limit of 2 with three pages keeps every page alive whichever tab is current, since two
        // pages on each side of the current one are retained.
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mViewPager);
        // Rebuilds the period label on each tab change; it is registered after the tabs are wired
        // to the pager, and the label for the opening tab is built separately below from index.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Date d = null;
                // With no base date stored nothing is computed, so the label keeps whatever text
                // it had.
                if(!pref.getString("date","").isEmpty()) {
                    if (tab.getPosition() == 0) {
                        String theday = pref.getString("date", "");
                        // Drops the characters at positions 4 and 7: a value laid out as
                        // yyyy-MM-dd, with any single-character separators, becomes yyyyMMdd, so
                        // the stored date needs at least 10 characters.
                        String theday1 = theday.substring(0, 4) + theday.substring(5, 7) + theday.substring(8, 10); //기준일
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        try {
                            d = dateFormat.parse(theday1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar c1 = Calendar.getInstance();
                        c1.setTime(d);

                        // For the base-day tab no offset is applied, so start and end are the same
                        // day, both in yyyy-MM-dd form.
                        String sDay =  new SimpleDateFormat("yyyy-MM-dd").format(c1.getTime());
                        // The end of the range is the base date in every tab, rebuilt from theday1
                        // with dashes instead of being formatted from the Calendar.
                        String eDay =  theday1.substring(0, 4)+"-"+theday1.substring(4, 6)+"-"+theday1.substring(6, 8);

                        TxtDate.setText("조회기간 : " + sDay + "~" + eDay);
                        System.out.println("조회기간 : " + sDay + "~" + eDay);
                    } else if (tab.getPosition() == 1) {
                        String theday = pref.getString("date", "");
                        String theday1 = theday.substring(0, 4) + theday.substring(5, 7) + theday.substring(8, 10); //기준일
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        try {
                            d = dateFormat.parse(theday1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar c1 = Calendar.getInstance();
                        c1.setTime(d);
                        // Start is seven days before the base date; Calendar carries the
                        // subtraction across month and year ends, so day 3 of a month that follows
                        // a 31-day month gives day 27 of that earlier month.
                        c1.add(Calendar.DAY_OF_MONTH, -7);

                        String sDay =  new SimpleDateFormat("yyyy-MM-dd").format(c1.getTime());
                        String eDay =  theday1.substring(0, 4)+"-"+theday1.substring(4, 6)+"-"+theday1.substring(6, 8);

                        TxtDate.setText("조회기간 : " + sDay + "~" + eDay);
                        System.out.println("조회기간 : " + sDay + "~" + eDay);

                    } else if (tab.getPosition() == 2) {
                        String theday = pref.getString("date", "");
                        String theday1 = theday.substring(0, 4) + theday.substring(5, 7) + theday.substring(8, 10);//기준일
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        try {
                            d = dateFormat.parse(theday1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar c1 = Calendar.getInstance();
                        c1.setTime(d);
                        // Start is one calendar month back; Calendar clamps the day when the
                        // earlier month is shorter, so day 31 of a month that follows a 30-day
                        // month gives day 30.
                        c1.add(Calendar.MONTH , -1);
                        String sDay =  new SimpleDateFormat("yyyy-MM-dd").format(c1.getTime());
                        String eDay =  theday1.substring(0, 4)+"-"+theday1.substring(4, 6)+"-"+theday1.substring(6, 8);

                        TxtDate.setText("조회기간 : " + sDay + "~" + eDay);

                        System.out.println("조회기간 : " + sDay + "~" + eDay);
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        Calendar cal2 = Calendar.getInstance(); //Calendar를 사용하기 위해 초기화 과정이 필요함. 현재의 날짜와 시간 정보로 초기화 됨.
        final Calendar cal1 = Calendar.getInstance();
        // Builds the opening label for the tab chosen by index with the same rules as the tab
        // listener: no offset for 0, seven days back for 1, one month back for 2; an index outside
        // 0 to 2 leaves the label as the layout set it.
        Date d = null;
        if(!pref.getString("date","").isEmpty()) {
            if(index == 0){
                String theday = pref.getString("date", "");
                String theday1 = theday.substring(0, 4) + theday.substring(5, 7) + theday.substring(8, 10); //기준일
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                try {
                    d = dateFormat.parse(theday1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // cal1 starts at the current time and is overwritten with the parsed base date
                // here, so only the date part from the preference matters.
                cal1.setTime(d);
                String sDay =  new SimpleDateFormat("yyyy-MM-dd").format(cal1.getTime());
                String eDay =  theday1.substring(0, 4)+"-"+theday1.substring(4, 6)+"-"+theday1.substring(6, 8);
                TxtDate.setText("조회기간 : " + sDay + "~" + eDay);
                System.out.println("조회기간 : " + sDay + "~" + eDay);
            }else if(index ==1){
                String theday = pref.getString("date", "");
                String theday1 = theday.substring(0, 4) + theday.substring(5, 7) + theday.substring(8, 10); //기준일
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                try {
                    d = dateFormat.parse(theday1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal1.setTime(d);
                cal1.add(Calendar.DAY_OF_MONTH, -7);
                String sDay =  new SimpleDateFormat("yyyy-MM-dd").format(cal1.getTime());
                String eDay =  theday1.substring(0, 4)+"-"+theday1.substring(4, 6)+"-"+theday1.substring(6, 8);
                TxtDate.setText("조회기간 : " + sDay + "~" + eDay);
                System.out.println("조회기간 : " + sDay + "~" + eDay);
            }else if (index==2){
                String theday = pref.getString("date", "");
                String theday1 = theday.substring(0, 4) + theday.substring(5, 7) + theday.substring(8, 10); //기준일
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                try {
                    d = dateFormat.parse(theday1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal1.setTime(d);
                cal1.add(Calendar.MONTH , -1);
                String sDay =  new SimpleDateFormat("yyyy-MM-dd").format(cal1.getTime());
                String eDay =  theday1.substring(0, 4)+"-"+theday1.substring(4, 6)+"-"+theday1.substring(6, 8);
                TxtDate.setText("조회기간 : " + sDay + "~" + eDay);
                System.out.println("조회기간 : " + sDay + "~" + eDay);
            }
        }

        setSupportActionBar(toolbar);
        //ExpandableList 관련 호출 함수
        setArrayData();
        // AdptMain receives the same list and map instances setArrayData just filled, so that call
        // has to come first.
        listMain.setAdapter(new AdptMain(Out_sebu_Activity.this, arrayGroup, arrayChild));
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks the clicked child up through its group label; each branch below reads the
                // power row for the matching program name, where IDNumber "9" only shows the
                // no-permission toast and any other value opens the screen.
                String Child = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                if(Child.equals("주문현황")){
                    // Each returned row is handled by the loop, so with no matching row nothing
                    // happens; before leaving, initialize() clears the shared selection keys and
                    // finish() removes this screen from the back stack.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    while (mCursor.moveToNext())
                    {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(),"권한이 없습니다",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            finish();
                        }

                    }

                }
                // Clicking this screen's own entry only shows a notice that the user is already
                // here.
                if(Child.equals("출고현황")){
                    Toast.makeText(getApplicationContext(),"현재 머무르고 있는 화면입니다.",Toast.LENGTH_SHORT).show();
                }
                if(Child.equals("발주현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
                    while (mCursor.moveToNext())
                    {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(),"권한이 없습니다",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            initialize();
                            clsUtil.runIntent(Balju_status_Activity.class);
                            finish();
                        }

                    }
                }
                if(Child.equals("입고현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'", null);
                    while (mCursor.moveToNext())
                    {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(),"권한이 없습니다",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            initialize();
                            clsUtil.runIntent(Stock_status_Acitivy.class);
                            finish();
                        }

                    }
                }
                if(Child.equals("미수금현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while (mCursor.moveToNext())
                    {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(),"권한이 없습니다",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            initialize();
                            clsUtil.runIntent(Misu_status_Activity.class);
                            finish();
                        }

                    }
                }
                if(Child.equals("미지급금현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while (mCursor.moveToNext())
                    {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(),"권한이 없습니다",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            finish();
                        }

                    }
                }
                if(Child.equals("재고리스트")){
                    // This query and the customer-info query use LIMIT 1, so at most one row
                    // decides; the other branches act on every matching row.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
                    while (mCursor.moveToNext())
                    {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(),"권한이 없습니다",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            initialize();
                            clsUtil.runIntent(JeagoList_Activity.class);
                            finish();
                        }

                    }
                }
                if(Child.equals("생산실적현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while (mCursor.moveToNext())
                    {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(),"권한이 없습니다",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);
                            finish();
                        }

                    }
                }
                // Unlike the other entries this branch does not call finish(), so this screen
                // stays underneath and onRestart later restores the base date that initialize()
                // cleared.
                if(Child.equals("거래처정보")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while (mCursor.moveToNext())
                    {
                        // Prints the permission value to standard output before checking it.
                        System.out.println(mCursor.getString(1));
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(),"권한이 없습니다",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }

                }
                // Closes whichever cursor the matched branch opened and resets the field, so the
                // next click starts with no open cursor.
                if (mCursor != null) { mCursor.close(); mCursor = null; }
                // Returning false leaves the click unconsumed, so the list view may still apply
                // its default handling.
                return false;
            }
        });
        // The toggle is synced in onPostCreate and receives configuration changes in
        // onConfigurationChanged, so it must exist before either runs.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);
        ActionBar ab = getSupportActionBar();
        // Replaces the default up arrow on the home button with a menu icon, which the drawer
        // toggle uses to open the drawer.
        ab.setHomeAsUpIndicator(R.mipmap.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        // StartDay and EndDay are expected to start with eight digits in yyyyMMdd form and are
        // shown as yyyy.MM.dd; a stored value shorter than eight characters makes substring throw
        // here.
        String startDay = pref.getString("StartDay","");
        String endDay = pref.getString("EndDay","");
        String year1 = startDay.substring(0,4);
        String month1 = startDay.substring(4,6);
        String day1 = startDay.substring(6,8);
        String stringDate1 = year1+"."+month1+"."+day1;
        String year2 = endDay.substring(0,4);
        String month2 = endDay.substring(4,6);
        String day2 = endDay.substring(6,8);
        String stringDate2 = year2+"."+month2+"."+day2;
        // The leading full-width space in each header label is part of the displayed text.
        TxtLoginID.setText("　접속 ID : "+pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE", "") +"]");
        TxtFiscalYear.setText("　사업연도 : "+stringDate1+"~"+stringDate2);

    }
    /**
     * Binds every view field used outside the dialogs; dialog views are bound only when each
     * dialog is opened from the options menu.
     */
    private void initializeView(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        selectcustomer = (TextView) findViewById(R.id.selectcustomer);
        Cust_Iayout = (LinearLayout) findViewById(R.id.Cust_Iayout);
        nosecurity = (LinearLayout) findViewById(R.id.nosecurity);
        security = (LinearLayout) findViewById(R.id.security);
        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);
        TxtDate = (TextView) findViewById(R.id.TxtDate);
        menutext = (TextView) findViewById(R.id.menutext);
        selectpyum = (TextView) findViewById(R.id.selectpyum);
        Pyum_layout = (LinearLayout) findViewById(R.id.Pyum_Iayout);
    }
    // Shown again after a screen above cleared the shared "date" (거래처정보): the date it opened with goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        // commit() writes synchronously, so the restored date is stored before onRestart returns.
        pref.edit().putString("date", date).commit();
    }

    /**
     * Clears the keys that carry a selection between screens (customer code, item code, base date,
     * customer name, item code and name) so the next screen opened from the drawer does not
     * inherit them.
     */
    private void initialize() {
        editor = pref.edit();
        editor.putString("CustCode", "");
        editor.putString("cArtCode", "");
        editor.putString("date","");
        editor.putString("selectdeaname", "");
        editor.putString("Pyum_Code", "");
        editor.putString("TxtArtName","");
        editor.commit();
    }
    /** Variable **/
    private void initializeVar() {
        // Called before every search and once more after an item reply is parsed, so each result
        // list is built only from the rows of the latest reply.
        Customer_List_Data = new ArrayList<Customer_List>();
        li = new Customer_Data_List(Out_sebu_Activity.this, R.layout.customer_search, Customer_List_Data);
        Pyum_List_Data = new ArrayList<Pyum_List>();
        li2 = new Pyum_Data_List(Out_sebu_Activity.this, R.layout.pyumok_list, Pyum_List_Data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Both items are hidden each time the menu is created, so logout and customer search are
        // not shown in this screen's options menu.
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.customer).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Refresh drops only the item filter: cArtCode is cleared and the item line hidden
            // while CustCode stays, then the same pager adapter is re-attached and notified.
            case R.id.refresh : // 재조회
                Pyum_layout.setVisibility(View.GONE);
                editor = pref.edit();
                editor.putString("cArtCode","");
                editor.commit();
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mSectionsPagerAdapter.notifyDataSetChanged();
                break;
            case R.id.customer : //거래처검색
                // Builds the customer search dialog afresh on each use; the list and search-field
                // members are rebound to this dialog's views, which the task and adapter then use.
                customerdialog = new Dialog(Out_sebu_Activity.this);
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                customerdialog.setContentView(R.layout.customer_select);
                // Touches outside the dialog do not close it; only the close button or a picked
                // row does.
                customerdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params = customerdialog.getWindow().getAttributes();
                final Button Cancle = (Button) customerdialog.findViewById(R.id.Cancle); //닫기 버튼
                final Button Search = (Button) customerdialog.findViewById(R.id.btnSearch); //검색 버튼
                Txtsearchvalue = (EditText) customerdialog.findViewById(R.id.Txtsearchvalue); //검색어 입력
                Customer_List = (ListView) customerdialog.findViewById(R.id.Customer_List); //거래처 검색 리스트
                Customer_List_NoData = (ListView) customerdialog.findViewById(R.id.Customer_List_NoData);//데이터가 없을때 list
                spinner = (Spinner) customerdialog.findViewById(R.id.deaspinner);
                // The order of these labels sets the spinner positions, but onItemSelected
                // compares the label text, not the position.
                final ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                list.add("거래처명");
                list.add("코드");
                list.add("대표자");
                list.add("사업자No");
                adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Stores the server's search-kind code in DeaSearchValue: name 2, code 1,
                // representative 3, business number 4. A Spinner reports its first selection once
                // it is laid out, so the code becomes 2 unless the user picks another entry.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        String prgtype = String.valueOf(list.get(position));
                        if (prgtype.equals("거래처명")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "2");//2번
                            editor.commit();
                        } else if (prgtype.equals("코드")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "1");// 1번
                            editor.commit();
                        } else if (prgtype.equals("대표자")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "3");// 3번
                            editor.commit();
                        } else if (prgtype.equals("사업자No")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "4");// 4번
                            editor.commit();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {

                    }
                });
                Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                                // Only the keyboard search action starts a customer search; a
                                // blank or whitespace-only entry shows an alert instead of
                                // querying.
                                if (Txtsearchvalue.getText().toString().trim().length() == 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Out_sebu_Activity.this);
                                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setMessage("검색어를 입력해주세요.");
                                    builder.show();
                                }else{
                                    // Fresh lists first, then the progress dialog, then the task;
                                    // the result handler dismisses the dialog field, so the dialog
                                    // must be created before execute().
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Out_sebu_Activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    new Customer_SearchProcess().execute();
                                }
                                return true;
                        }
                        return false;
                    }
                });
                Cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customerdialog.dismiss();
                    }
                });
                // Window size is applied before show() so the dialog opens at full width.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                customerdialog.getWindow().setAttributes(params);
                customerdialog.show();
                break;
            case R.id.Logout :
                // Opens the login screen and closes this one; the shared preferences are left
                // untouched.
                Intent in = new Intent(this , LoginActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.pyumselect : // 품목검색
                // Same build steps as the customer dialog, bound to the item layout, list views
                // and search field.
                pyumdialog = new Dialog(Out_sebu_Activity.this);
                pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pyumdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                pyumdialog.setContentView(R.layout.pyumok_select);
                pyumdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params1 = pyumdialog.getWindow().getAttributes();
                // The item dialog offers a search button and the keyboard search action, and both
                // follow the same blank check and start sequence.
                LinearLayout PSearch = (LinearLayout) pyumdialog.findViewById(R.id.BtnSearchL2); //검색 버튼
                final Button PCancle = (Button) pyumdialog.findViewById(R.id.PCancle); //닫기 버튼
                TxtPsearchvalue = (EditText) pyumdialog.findViewById(R.id.TxtPsearchvalue); //검색어 입력
                pyumlist = (ListView) pyumdialog.findViewById(R.id.pyumlist); //품목 검색 리스트
                pyumlist1 = (ListView) pyumdialog.findViewById(R.id.pyumlist1);//데이터가 없을때 list
                final Spinner spinner1 = (Spinner) pyumdialog.findViewById(R.id.Pspinner);
                final ArrayList<CharSequence> list1 = new ArrayList<CharSequence>();
                list1.add("품목명");
                list1.add("품목코드");
                list1.add("모델");
                list1.add("규격");
                adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner1.setAdapter(adapter);
                // Stores the server field name to search in PyumSearchValue: artname, artcode,
                // sojename or StanDard, chosen by the label text.
                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        String prgtype = String.valueOf(list1.get(position));
                        if (prgtype.equals("품목명")) {
                            editor = pref.edit();
                            editor.putString("PyumSearchValue", "artname");
                            editor.commit();
                        } else if (prgtype.equals("품목코드")) {
                            editor = pref.edit();
                            editor.putString("PyumSearchValue", "artcode");
                            editor.commit();
                        } else if (prgtype.equals("모델")) {
                            editor = pref.edit();
                            editor.putString("PyumSearchValue", "sojename");
                            editor.commit();
                        } else if (prgtype.equals("규격")) {
                            editor = pref.edit();
                            editor.putString("PyumSearchValue", "StanDard");
                            editor.commit();
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
                TxtPsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                                if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Out_sebu_Activity.this);
                                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setMessage("검색어를 입력해주세요.");
                                    builder.show();
                                }else{
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Out_sebu_Activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    new PyummokProcess().execute();
                                }
                                return true;
                        }
                        return false;
                    }
                });
                PSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Out_sebu_Activity.this);
                            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setMessage("검색어를 입력해주세요.");
                            builder.show();
                        }else{
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Out_sebu_Activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                            dialog.show();
                            new PyummokProcess().execute();
                        }
                    }
                });
                PCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pyumdialog.dismiss();
                    }
                });
                params1.width = WindowManager.LayoutParams.MATCH_PARENT;
                params1.height = WindowManager.LayoutParams.WRAP_CONTENT;
                pyumdialog.getWindow().setAttributes(params1);
                pyumdialog.show();
                break;

        }

        return true;
    }
    /**
     * Sends the customer search to the server page and fills the dialog list from the XML reply;
     * results travel through SharedPreferences keys before reaching the list.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String> {
        private String status;
        @Override
        protected String doInBackground(Void... params) {
            String ID = pref.getString("ID", "");
            String ComCode = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String Searchkind = pref.getString("DeaSearchValue","");
            // Only the search text is encoded with Uri.encode; ID, company code, employee code and
            // search kind are appended as stored, while the database connection values go through
            // ConnectUrl.encode.
            String SearchValue = Uri.encode(Txtsearchvalue.getText().toString());
            String Parameters = "svc=ERP_DEA" + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))+"&ID="+ID+"&ComCode="+ComCode+"&EMPCode="+EmpCode+"&Searchkind="+Searchkind+"&SearchValue="+SearchValue;
            String url = pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Customer_Search.aspx?" + Parameters;
            // The reply string from ConnectUrl.Connect is handed unchanged to onPostExecute, which
            // runs on the UI thread.
            status = ConnectUrl.Connect(url);
            return status;
            }
        @Override
        protected void onPostExecute(final  String result) {
            try {
                SAXBuilder builder = new SAXBuilder();
                InputStream inputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
                Document document = builder.build(inputStream);
                Element root = document.getRootElement();
                editor = pref.edit();
                // Count is the same key the item search writes, so ListDataSetting must run after
                // this write and before another search overwrites it.
                editor.putString("Count", root.getChild("count").getValue());
                editor.commit();
                String Count = pref.getString("Count", "");
                if(Integer.parseInt(Count)>0) {
                    for (int i = 0; i < Integer.parseInt(Count); i++) {
                        editor.putString("DEACUSTCODE" + i, root.getChild("CUSTCODE" + i).getValue());
                        editor.putString("DEACUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                        editor.putString("DEACEO" + i, root.getChild("CEO" + i).getValue());
                        editor.putString("DEACUSTNO" + i, root.getChild("CUSTNO" + i).getValue());
                        editor.commit();
                    }
                }else{
                    // With no hits index 0 is blanked, but ListDataSetting then loops zero times,
                    // so no row is added.
                    editor.putString("DEACUSTCODE" + 0, "");
                    editor.putString("DEACUSTNAME" + 0, "");
                    editor.putString("DEACEO" + 0, "");
                    editor.putString("DEACUSTNO" + 0, "");
                    editor.commit();
                }
                // On zero hits the progress dialog is dismissed here, because setdataList, which
                // dismisses it otherwise, is never reached.
                if (Integer.parseInt(Count) == 0) {
                    dialog.dismiss();
                    Customer_List_NoData.setVisibility(View.VISIBLE);
                    Customer_List.setVisibility(View.GONE);
                } else {
                    Customer_List_NoData.setVisibility(View.GONE);
                    Customer_List.setVisibility(View.VISIBLE);
                }
                ListDataSetting();
            } catch (JDOMException | IOException | NullPointerException jde) {
                dialog.dismiss();
            }
        }
    }
// 품목찾기
    public class PyummokProcess extends AsyncTask<Void, String, String> {
        /**
         * Holds the reply for the item search; this task follows the same request, preferences and
         * list path as the customer search but with its own keys.
         */
        private String status;
        @Override
        protected String doInBackground(Void... params) {
            String ComCode = pref.getString("COMCODE", "");
            String Parameters = "svc=ERP_DEA" + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))+"&ComCode="+ComCode+"&SearchKind="+pref.getString("PyumSearchValue", "")+"&Search_value="+Uri.encode(TxtPsearchvalue.getText().toString())+"&CustCode=&IsCustCode=" +1;
            String url = pref.getString("ServerURL", "") + "/AppSvc/Android/pyummok.aspx?" + Parameters;
            status = ConnectUrl.Connect(url);
            return status;
        }
        @Override
        protected void onPostExecute(final String result) {
            // ERR003 is what the catch below passes back into this method, so a parse failure ends
            // here with only the progress dialog dismissed.
            if ("ERR003".equals(result)) { dialog.dismiss(); return; }
            // A null reply is treated as a lost connection: an alert asks the user to check the
            // WiFi or LTE signal and the progress dialog is closed.
            if (result == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Out_sebu_Activity.this);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                builder.show();
                dialog.dismiss();
            } else {
                try {
                    SAXBuilder builder = new SAXBuilder();
                    InputStream inputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
                    Document document = builder.build(inputStream);
                    Element root = document.getRootElement();
                    editor = pref.edit();
                    // Same shared Count key as the customer search; ListDataSetting1 reads it
                    // right after these writes.
                    editor.putString("Count", root.getChild("count").getValue());
                    editor.commit();
                    String Count = pref.getString("Count", "");
                    // For count 2, ArtCode0, ArtNAme0, StanDard0, Unit0 and the same names with
                    // suffix 1 are copied into the PArtCode, PArtNAme, PStanDard and PUnit keys
                    // with matching suffixes.
                    if (Integer.parseInt(Count) > 0) {
                        for (int i = 0; i < Integer.parseInt(Count); i++) {
                            editor.putString("PArtCode" + i, root.getChild("ArtCode" + i).getValue());
                            editor.putString("PArtNAme" + i, root.getChild("ArtNAme" + i).getValue());
                            editor.putString("PStanDard" + i, root.getChild("StanDard" + i).getValue());
                            editor.putString("PUnit" + i, root.getChild("Unit" + i).getValue());
                            editor.commit();
                        }
                    } else {

                        editor.putString("PArtCode" + 0, "");
                        editor.putString("PArtNAme" + 0, "");
                        editor.putString("PStanDard" + 0, "");
                        editor.putString("PUnit" + 0, "");
                        editor.commit();
                    }
                    // On zero hits the empty-state list is shown and the progress dialog closed
                    // here, since no row is added to reach setdataList1.
                    if (Integer.parseInt(Count) == 0) {
                        dialog.dismiss();
                        pyumlist1.setVisibility(View.VISIBLE);
                        pyumlist.setVisibility(View.GONE);
                    } else {
                        pyumlist1.setVisibility(View.GONE);
                        pyumlist.setVisibility(View.VISIBLE);
                    }
                    // Lists are replaced once more after parsing, so the rows come only from the
                    // preference keys just written.
                    initializeVar();
                    ListDataSetting1();
                } catch (JDOMException | IOException | NullPointerException jde) {
                    onPostExecute("ERR003");
                }
            }
        }
    }
    private void ListDataSetting() {
        // Count must be a decimal number string as the last search stored it; each index reads its
        // four keys, and a missing key reads as an empty string.
        String Count = pref.getString("Count", "");
        for(int i=0; i<Integer.parseInt(Count); i++)
        {
            adddataList(pref.getString("DEACUSTCODE"+i, ""), pref.getString("DEACUSTNAME"+i, ""), pref.getString("DEACEO"+i, ""), pref.getString("DEACUSTNO"+i, ""));
        }
    }
    private void ListDataSetting1() {
        // Same as ListDataSetting for item rows, plus a running row number starting at 1: with
        // Count 3 the numbers are "1", "2" and "3".
        String Count = pref.getString("Count", "");
        for(int i=0; i<Integer.parseInt(Count); i++)
        {
            adddataList1(pref.getString("PArtCode"+i, ""), pref.getString("PArtNAme"+i, ""), pref.getString("PStanDard"+i, ""), pref.getString("PUnit"+i, ""),String.valueOf(i+1));
        }
    }
    /**
     * Each row is appended to the list li already wraps, then setdataList re-attaches li; with
     * Count 3 the adapter is attached and the progress dialog dismissed three times.
     */
    private void adddataList(String DEACUSTCODE, String DEACUSTNAME, String DEACEO, String DEACUSTNO) {
        Customer_List_Data.add(new Customer_List(DEACUSTCODE, DEACUSTNAME ,DEACEO,DEACUSTNO));
        setdataList();
    }
    private void adddataList1(String PArtCode, String PArtNAme, String PStanDard, String PUnit,String no) {
        // Appends to the list li2 wraps and re-attaches li2 through setdataList1, once per row
        // like the customer path.
        Pyum_List_Data.add(new Pyum_List(PArtCode, PArtNAme ,PStanDard,PUnit,no));
        setdataList1();
    }
    private void setdataList() {
        // Attaches li to whichever customer ListView the open dialog bound, then closes the
        // progress dialog.
        Customer_List.setAdapter(li);
        dialog.dismiss();
    }
    private void setdataList1(){
        // Attaches li2 to the item ListView of the open dialog, then closes the progress dialog.
        pyumlist.setAdapter(li2);
        dialog.dismiss();
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncs the drawer indicator with the drawer's open or closed state once restoration is
        // done.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        super.onConfigurationChanged(newconfig);
        // Passes the new configuration on so the toggle can update its indicator.
        drawerToggle.onConfigurationChanged(newconfig);
    }
    /**
     * Adapter for customer result rows; datalist is the same list initializeVar created, so rows
     * added through adddataList show without handing the list over again.
     */
    public class Customer_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Customer_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;
        public Customer_Data_List(Context context, int layout,
                                  ArrayList<Customer_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return this.datalist.size();
        }
        @Override
        public Object getItem(int position) {
            return this.datalist.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Position-based accessors for the row fields; the list must hold that position or
         * ArrayList throws.
         */
        public String getDEACUSTCODE(int position){return datalist.get(position).DEACUSTCODE;}
        public String getDEACUSTNAME(int position) {
            return datalist.get(position).DEACUSTNAME;
        }
        public String getDEACEO(int position) {
            return datalist.get(position).DEACEO;
        }
        public String getDEACUSTNO(int position) {
            return datalist.get(position).DEACUSTNO;
        }
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row view is inflated only when no recycled view is given.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView DEACUSTCODE = (TextView) convertView
                    .findViewById(R.id.TXTDEACUSTCODE);
            TextView DEACUSTNAME = (TextView) convertView
                    .findViewById(R.id.TXTDEACUSTNAM);
            TextView DEACEO = (TextView) convertView
                    .findViewById(R.id.TXTDEACEO);
            TextView DEACUSTNO = (TextView) convertView
                    .findViewById(R.id.TXTDEACUSTNO);
            // The dialog ListView's click listener is set again each time a row is drawn; it picks
            // the row by itemPosition, not by the position of the row being drawn.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View itemView, int itemPosition, long itemId) {
                    Cust_Iayout.setVisibility(View.VISIBLE);
                    customerdialog.dismiss();
                    // The chosen name replaces the customer line that onCreate filled from the
                    // intent.
                    selectcustomer.setText("선택거래처 : " + datalist.get(itemPosition).DEACUSTNAME);
                    // CustCode and selectdeaname are committed before the pager adapter is
                    // re-attached, so anything reading them during the page rebuild sees the new
                    // customer.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("CustCode",datalist.get(itemPosition).DEACUSTCODE);
                    editor.putString("selectdeaname", datalist.get(itemPosition).DEACUSTNAME);
                    editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                }
            });
            DEACUSTCODE.setText(datalist.get(position).DEACUSTCODE);
            DEACUSTNAME.setText(datalist.get(position).DEACUSTNAME);
            DEACEO.setText(datalist.get(position).DEACEO);
            DEACUSTNO.setText(datalist.get(position).DEACUSTNO);
            return convertView;
        }
    }
    /**
     * Adapter for item result rows, sharing its list with Pyum_List_Data the same way the customer
     * adapter does.
     */
    public class Pyum_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Pyum_List> datalist;
        private LayoutInflater inflater;
        public Pyum_Data_List(Context context, int layout,
                              ArrayList<Pyum_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return this.datalist.size();
        }
        @Override
        public Object getItem(int position) {
            return this.datalist.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Position-based accessors for the item fields, including the row number set by
         * ListDataSetting1.
         */
        public String getPArtCode(int position){return datalist.get(position).PArtCode;}
        public String getPArtNAme(int position){return datalist.get(position).PArtNAme;}
        public String getPStanDard(int position){return datalist.get(position).PStanDard;}
        public String getPUnit(int position){return datalist.get(position).PUnit;}
        public String getNo(int position) {
            return datalist.get(position).No;
        }
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView PArtCode = (TextView) convertView
                    .findViewById(R.id.TXTPArtCode);
            TextView PArtNAme = (TextView) convertView
                    .findViewById(R.id.TXTPArtName);
            TextView PStanDard = (TextView) convertView
                    .findViewById(R.id.TXTPStanDard);
            TextView PUnit = (TextView) convertView
                    .findViewById(R.id.TxtPUnit);
            // Picking an item stores its code as cArtCode, re-attaches the pager adapter, closes
            // the dialog and shows the item name; the refresh action clears that code again.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View itemView, int itemPosition, long itemId) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("cArtCode",datalist.get(itemPosition).PArtCode);
                    editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                    pyumdialog.dismiss();
                    selectpyum.setText("선택 품목 : " + datalist.get(itemPosition).PArtNAme);
                    Pyum_layout.setVisibility(View.VISIBLE);
                }
            });
            PArtCode.setText(datalist.get(position).PArtCode);
            PArtNAme.setText(datalist.get(position).PArtNAme);
            PStanDard.setText(datalist.get(position).PStanDard);
            PUnit.setText(datalist.get(position).PUnit);
            return convertView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages are created through the fragment manager passed in, here the activity's support
         * fragment manager from onCreate.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page order must match the tab titles and the index values used for the period label:
            // 0 base day, 1 week, 2 month.
            switch (position){
                case 0 :
                    return new Out_sebu_the_day_Activity();
                case 1 :
                    return new Out_sebu_a_week_Activity();
                case 2:
                    return new Out_sebu_Month_Activity();
            }
            return null;
        }
        @Override
        public int getCount() {

            // Three pages, so the pager only asks getItem and getPageTitle for positions 0 to 2.
            return 3;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // Titles appear on the tabs through setupWithViewPager in onCreate.
                    return "기준일";
                case 1:
                    return "일주일";
                case 2:
                    return "한달";
            }
            return null;
        }
    }
    /**
     * Called once from onCreate; a second call would append duplicate group labels, because
     * arrayGroup is not cleared first, while the map entries would only be replaced.
     */
    private void setArrayData() {
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");
        ArrayList<String> childList1 = new ArrayList<String>();
        // These child labels must equal the strings compared in onChildClick, or a click on them
        // does nothing.
        childList1.add("주문현황");
        childList1.add("출고현황");
        childList1.add("미수금현황");
        childList1.add("발주현황");
        childList1.add("입고현황");
        childList1.add("미지급금현황");
        childList1.add("생산실적현황");
        childList1.add("재고리스트");
        ArrayList<String> childList2 = new ArrayList<String>();
        childList2.add("거래처정보");
        // Children are keyed by group label; the second group and its only child share the label
        // onChildClick compares for the customer-info screen.
        arrayChild.put(arrayGroup.get(0), childList1);
        arrayChild.put(arrayGroup.get(1), childList2);
    }
}
