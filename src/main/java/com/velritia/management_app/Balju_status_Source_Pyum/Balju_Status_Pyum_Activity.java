/*
 * Shows order status filtered by a single item, as a three-tab pager of fragments for the base
 * day, one week and one month. Its state is kept in default SharedPreferences, chiefly "date" plus
 * the chosen item's "cArtCode" and "TxtArtName". onCreate reads those keys back into the header,
 * builds the tabs and a navigation drawer whose entries are gated by rows of a local SQLite power
 * table, and wires a date picker whose choice is saved before the activity restarts itself. The
 * options menu opens an item-search dialog that runs PyummokProcess to fetch matching items from
 * the server as XML, copies them into indexed preference keys and lists them through
 * Pyum_Data_List. Tapping a row stores the item and re-attaches the pager adapter; leaving through
 * the drawer first clears the shared filter keys with initialize().
 */
package com.velritia.management_app.Balju_status_Source_Pyum;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.Pyum_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Holds the views, preference handle and database handle that its inner listeners, pager adapter,
 * search task and list adapter all reach directly as inner classes.
 */
public class Balju_Status_Pyum_Activity extends AppCompatActivity {

    private TextView TxtLoginID, TxtWorkplace, TxtFiscalYear, selectPyum;
    private RadioGroup radioGroup1;
    private RadioButton cust, pyum;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    /**
     * Date picker state. mMonth is zero-based as Calendar and DatePicker use it, so updateDisplay
     * adds 1 before printing it.
     */
    private int mYear, mMonth, mDay;
    private int WeekDay;
    private int M_Month;
    /**
     * Id passed to showDialog by the date text's click listener and matched in onCreateDialog to
     * build the picker.
     */
    static final int Date_Dialog_ID = 1;
    private LinearLayout Pyum_Iayout;
    private LinearLayout TDate_Iayout;
    private TextView TxtDate;
    /**
     * Both are set to today in yy.MM.dd form during onCreate; onCreate and the tab listener each
     * declare a local StartDate that shadows this field.
     */
    private String StartDate,EndDate;
    private ListView Customer_List, Customer_List_NoData;
    private TextView txtDate_Iayout,SetDateText;
    private ExpandableListView listMain;
    /**
     * Drawer menu data: group titles in display order, and for each title its child entries.
     * setArrayData fills both; AdptMain and the child-click handler read them.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
    /**
     * Adapter over Pyum_List_Data; initializeVar replaces both together, so each search fills a
     * fresh list.
     */
    private Pyum_Data_List li2;
    private ListView pyumlist, pyumlist1;
    private ArrayList<Pyum_List> Pyum_List_Data;
    /**
     * Progress spinner shown while PyummokProcess runs; it is dismissed in setdataList1, on a zero
     * count, or on the ERR003 path.
     */
    private ACProgressFlower dialog;
    private TextView TxtPsearchvalue;
    /**
     * Item search dialog, built anew each time the menu entry is chosen and dismissed by its
     * cancel button or by picking a row.
     */
    private Dialog pyumdialog;
    private Spinner spinner;
    private ArrayAdapter<CharSequence> adapter;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Local SQLite access used only for the drawer permission checks. mCursor holds the latest
     * permission query and is closed before the next query and in onDestroy.
     */
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    private Cursor mCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balju_status_pyum);
        // Views must be found first, because the following steps call setChecked, setText and
        // setVisibility on them.
        initializeView();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);
        // Checked before radioCheckListener is attached further down, so setting the initial state
        // fires no listener.
        pyum.setChecked(true);


        helper = new MySQLiteOpenHelper(this);
        // Falls back to a readable handle when a writable one can't be opened; only SELECT queries
        // run on it in this class.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }

        // A non-empty saved date restores the header: the picker text, the period line and, when
        // an item was chosen, the item banner.
        if (!(pref.getString("date", "").equals(""))) {

            SetDateText.setText(pref.getString("date", ""));
            System.out.println(pref.getString("date", ""));
            StringBuilder StartDate = new StringBuilder();


            // Keeps the first ten characters, the yyyy-MM-dd part. The value must be at least that
            // long, which the zero padding in updateDisplay and the refresh format both give for
            // four-digit years. The period line starts with that date on both sides, matching tab
            // 0, which is selected on start.
            StartDate.append(pref.getString("date", "").substring(0, 10));
            TDate_Iayout.setVisibility(View.VISIBLE);
            System.out.println(StartDate.toString());
            TxtDate.setText("조회기간 : " + StartDate.toString() + "~" + StartDate.toString());


            // With no item name stored, the banner stays hidden; otherwise it shows the stored
            // name.
            if (pref.getString("TxtArtName", "").equals("")) {
                Pyum_Iayout.setVisibility(View.GONE);
            } else {

                selectPyum.setText("선택 품목 : " + pref.getString("TxtArtName", ""));
                Pyum_Iayout.setVisibility(View.VISIBLE);

            }


        }




        setSupportActionBar(toolbar);
        // The pager holds three fragments. An offscreen limit of 2 keeps every page within two
        // positions of the current one alive, so with three pages none is torn down on a tab
        // switch.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);

        // setupWithViewPager creates one tab per page, using getPageTitle for the labels.
        tabLayout.setupWithViewPager(mViewPager);


        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();


        // Both calendars hold the current time, so StartDate and EndDate come out equal.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat
                ("yy.MM.dd");
        StartDate = simpleDateFormat.format(cal1.getTime());
        EndDate = simpleDateFormat.format(cal.getTime());

        // StartDay and EndDay are read as yyyyMMdd. Each needs at least eight characters, or the
        // substring calls below throw.
        String Start = pref.getString("StartDay", "");
        String End = pref.getString("EndDay", "");

        StringBuilder sb = new StringBuilder();
        // Inserts dots after the year and month digits: characters 0-3, 4-5 and 6-7 become
        // yyyy.MM.dd for the fiscal-year line.
        sb.append(Start.substring(0, 4)).append(".").append(Start.substring(4, 6)).append(".").append(Start.substring(6, 8));
        StringBuilder sb1 = new StringBuilder();
        sb1.append(End.substring(0, 4)).append(".").append(End.substring(4, 6)).append(".").append(End.substring(6, 8));

        // Attached after pyum.setChecked, so only later user changes reach the listener.
        radioGroup1.setOnCheckedChangeListener(radioCheckListener);
        TxtLoginID.setText("　접속 ID : " + pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE", "") + "]");
        TxtFiscalYear.setText("　사업연도 : " + sb.toString() + "~" + sb1.toString());

        // Recomputes the period line on tab selection, and only while a date is saved. The end is
        // the saved date; the start is that same date for tab 0, seven days earlier for tab 1 and
        // one month earlier for tab 2.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (!(pref.getString("date", "").equals(""))) {

                    if (tab.getPosition() == 0) {
                        String StartDate = pref.getString("date", "");
                        // Removes the dashes by joining characters 0-3, 5-6 and 8-9 of yyyy-MM-dd
                        // into yyyyMMdd, the pattern parsed just below.
                        StartDate = StartDate.substring(0, 4) + StartDate.substring(5, 7) + StartDate.substring(8, 10);
                        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        Date cal1 = null;
                        try {
                            cal1 = dateFormat.parse(StartDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTime(cal1);

                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat
                                ("yyyy-MM-dd");
                        StringBuilder sb = new StringBuilder();
                        // Puts the dashes back for display, so the end of the range shows the
                        // saved date unchanged.
                        sb.append(StartDate.substring(0, 4)).append("-").append(StartDate.substring(4, 6)).append("-").append(StartDate.substring(6, 8));
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(simpleDateFormat1.format(cal2.getTime()));
                        StartDate = sb.toString();

                        // For tab 0, cal2 is not shifted, so both sides of the range show the same
                        // day.
                        TxtDate.setText("조회기간 : " + sb1.toString() + "~" + StartDate);

                        System.out.println("조회기간 : " + sb1.toString() + "~" + StartDate);
                    } else if (tab.getPosition() == 1) {
                        String StartDate = pref.getString("date", "");
                        StartDate = StartDate.substring(0, 4) + StartDate.substring(5, 7) + StartDate.substring(8, 10);
                        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        Date cal1 = null;
                        try {
                            cal1 = dateFormat.parse(StartDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTime(cal1);
                        // Calendar.add rolls across month and year boundaries, so a saved day 3
                        // yields a start on a day near the end of the previous month.
                        cal2.add(Calendar.DATE, -7);

                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat
                                ("yyyy-MM-dd");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StartDate.substring(0, 4)).append("-").append(StartDate.substring(4, 6)).append("-").append(StartDate.substring(6, 8));
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(simpleDateFormat1.format(cal2.getTime()));

                        StartDate = sb.toString();

                        TxtDate.setText("조회기간 : " + sb1.toString() + "~" + StartDate);

                        System.out.println("조회기간 : " + sb1.toString() + "~" + StartDate);

                    }else if(tab.getPosition() == 2){
                        String StartDate = pref.getString("date", "");
                        StartDate = StartDate.substring(0, 4) + StartDate.substring(5, 7) + StartDate.substring(8, 10);
                        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        Date cal1 = null;
                        try {
                            cal1 = dateFormat.parse(StartDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTime(cal1);
                        // Subtracting a month clamps the day to the target month's length: day 31
                        // of the third month becomes day 28 or 29 of the second.
                        cal2.add(Calendar.MONTH, -1);

                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat
                                ("yyyy-MM-dd");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StartDate.substring(0, 4)).append("-").append(StartDate.substring(4, 6)).append("-").append(StartDate.substring(6, 8));
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(simpleDateFormat1.format(cal2.getTime()));

                        StartDate = sb.toString();

                        TxtDate.setText("조회기간 : " + sb1.toString() + "~" + StartDate);

                        System.out.println("조회기간 : " + sb1.toString() + "~" + StartDate);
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


        setSupportActionBar(toolbar);
        // The lists must be filled before AdptMain receives them. setArrayData appends, and it
        // runs once per onCreate.
        setArrayData();
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));

        // Maps the tapped drawer entry to a screen. Most branches read the power rows for a
        // program name: IDNumber "9" shows the no-permission toast; any other value clears the
        // shared filter keys, opens that screen and finishes this one.
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, final View v,
                                        int groupPosition, int childPosition, final long id) {

                // Looks up the child label through its group title, which is the key setArrayData
                // used in arrayChild.
                String selected = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                // Releases the previous permission query before mCursor is reused below.
                if (mCursor != null) mCursor.close();

                if (selected.equals("주문현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    // The loop acts once per matching row. With no row for the program name, the
                    // tap does nothing; with several rows, each one is acted on.
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {

                            initialize();

                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            finish();
                        }
                    }

                }
                if (selected.equals("출고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {

                            initialize();
                            clsUtil.runIntent(Out_status_Activity.class);
                            finish();
                        }
                    }
                }
                // This entry is the current screen, so it only shows a toast and no query runs.
                if (selected.equals("발주현황")) {
                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();

                }
                if (selected.equals("입고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {

                            initialize();

                            clsUtil.runIntent(Stock_status_Acitivy.class);
                            finish();
                        }
                    }
                }
                if (selected.equals("미수금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {

                            initialize();

                            clsUtil.runIntent(Misu_status_Activity.class);
                            finish();
                        }
                    }
                }
                if (selected.equals("미지급금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {

                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            finish();
                        }
                    }
                }
                if (selected.equals("재고리스트")) {
                    // LIMIT 1 caps this check at one row, so at most one toast or one navigation
                    // results.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(JeagoList_Activity.class);
                            finish();
                        }
                    }

                }
                if (selected.equals("생산실적현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);
                            finish();
                        }
                    }
                }


                // This branch does not call finish, so this activity stays below the opened screen
                // and comes back through onRestart.
                if (selected.equals("거래처정보")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while (mCursor.moveToNext()) {
                        System.out.println(mCursor.getString(1));
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }
                }

                // Returning false reports the child click as not consumed. The 거래처위치 entry matches
                // no branch, so tapping it has no effect.
                return false;
            }
        });

        // The toggle ties the toolbar's navigation button to the drawer; onPostCreate and
        // onConfigurationChanged keep its indicator in step.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Seeds the picker with today. Because a pick restarts the activity, the next instance
        // starts from today again rather than from the saved date.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        SetDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDialog routes through onCreateDialog with Date_Dialog_ID to get the
                // DatePickerDialog.
                showDialog(Date_Dialog_ID);

            }
        });


    }

    // Shown again after a screen above cleared the shared "date" (drawer moves, 거래처정보): its own date goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        // commit writes synchronously, so the restored value is stored before this call returns.
        pref.edit().putString("date", SetDateText.getText().toString()).commit();
    }

    /**
     * Blanks the six filter keys shared with other screens. The drawer handler calls it just
     * before opening another screen, so none of these values carry over.
     */
    private void initialize() {
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("CustCode", "");
        editor.putString("cArtCode", "");
        editor.putString("date", "");
        editor.putString("selectdeaname", "");
        editor.putString("Pyum_Code", "");
        editor.putString("TxtArtName", "");
        editor.commit();
    }

    /**
     * Copies the picked values into the picker fields first, since updateDisplay formats from
     * those fields rather than from its arguments.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    // Stores the picked date as zero-padded yyyy-MM-dd and reloads the screen
    private void updateDisplay() {


        // The four branches cover the padding cases. A month index below 9 means months 1 to 9,
        // which need a leading zero, and a day below 10 needs one too. For example, mMonth 2 with
        // mDay 5 takes this branch and gives yyyy-03-05.
        if (mMonth < 9 && mDay < 10) {
            SetDateText.setText(new StringBuilder()
                    .append(mYear).append("-")
                    .append("0").append(mMonth + 1).append("-").append("0")
                    .append(mDay));

            SharedPreferences.Editor editor = pref.edit();

            editor.putString("date", SetDateText.getText().toString());

            editor.commit();

            // Starting a new instance makes onCreate reread "date" and rebuild the header and
            // pager; finish removes this instance so only one stays.
            startActivity(new Intent(this, Balju_Status_Pyum_Activity.class));
            finish();

        } else if (mMonth < 9 && mDay >= 10) {
            SetDateText.setText(new StringBuilder()
                    .append(mYear).append("-")
                    .append("0").append(mMonth + 1).append("-")
                    .append(mDay));

            SharedPreferences.Editor editor = pref.edit();

            editor.putString("date", SetDateText.getText().toString());

            editor.commit();
            startActivity(new Intent(this, Balju_Status_Pyum_Activity.class));
            finish();
        } else if (mMonth >= 9 && mDay < 10) {
            SetDateText.setText(new StringBuilder()
                    .append(mYear).append("-")
                    .append(mMonth + 1).append("-").append("0")
                    .append(mDay));

            SharedPreferences.Editor editor = pref.edit();

            editor.putString("date", SetDateText.getText().toString());

            editor.commit();

            startActivity(new Intent(this, Balju_Status_Pyum_Activity.class));
            finish();
        } else {
            SetDateText.setText(new StringBuilder()
                    .append(mYear).append("-")
                    .append(mMonth + 1).append("-")
                    .append(mDay));

            SharedPreferences.Editor editor = pref.edit();

            editor.putString("date", SetDateText.getText().toString());

            editor.commit();

            startActivity(new Intent(this, Balju_Status_Pyum_Activity.class));
            finish();
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only Date_Dialog_ID builds a dialog; any other id returns null.
        switch (id) {
            case Date_Dialog_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Only the customer option acts: it swaps to the customer-based order screen. Choosing the
     * item option does nothing, because this is already the item screen.
     */
    RadioGroup.OnCheckedChangeListener radioCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            SharedPreferences.Editor editor = pref.edit();


            switch (checkedId) {

                case R.id.cust:
                    clsUtil.runIntent(Balju_status_Activity.class);
                    // Disables the transition animation so the swap looks like an in-place toggle
                    // of the same screen.
                    overridePendingTransition(0, 0);
                    finish();
                    break;
            }

        }

    };

    /**
     * TxtPsearchvalue found here comes from the activity layout. Opening the search dialog
     * replaces it with the dialog's field, and PyummokProcess reads whichever is current.
     */
    private void initializeView() {
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        listMain = findViewById(R.id.expandableListView1);
        mViewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        selectPyum = findViewById(R.id.selectPyum);
        TxtDate = findViewById(R.id.TxtDate);
        TxtLoginID = findViewById(R.id.aaa1);
        TxtWorkplace = findViewById(R.id.aaa2);
        TxtFiscalYear = findViewById(R.id.aaa3);
        cust = findViewById(R.id.cust);
        pyum = findViewById(R.id.pyum);
        TxtPsearchvalue = findViewById(R.id.TxtPsearchvalue);
        radioGroup1 = findViewById(R.id.radioGroup1);
        txtDate_Iayout = findViewById(R.id.txtDate_Iayout);
        TDate_Iayout = findViewById(R.id.TDate_Iayout);
        TxtDate = findViewById(R.id.TxtDate);
        Pyum_Iayout = findViewById(R.id.Pyum_Iayout);
        SetDateText = findViewById(R.id.SetDateText);
    }

    /**
     * Creates a new empty list and a new adapter over it. The list view keeps showing the previous
     * adapter until setdataList1 sets this one.
     */
    private void initializeVar() {
        Pyum_List_Data = new ArrayList<>();
        li2 = new Pyum_Data_List(this, R.layout.pyumok_list, Pyum_List_Data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        // On this screen the menu shows item selection and hides the Logout1 and customer entries.
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.pyumselect).setVisible(true);
        menu.findItem(R.id.customer).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {



            // Opens the login screen and finishes this one; the stored preference keys are left as
            // they are.
            case R.id.Logout:
                startActivity(new Intent(Balju_Status_Pyum_Activity.this, LoginActivity.class));
                finish();

                break;
            // Builds the search dialog each time the entry is chosen, and rebinds the fields that
            // PyummokProcess and the list adapter use to this dialog's views.
            case R.id.pyumselect:
                pyumdialog = new Dialog(this);
                pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent background lets the shape of the dialog's own layout show instead
                // of the default frame.
                pyumdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                pyumdialog.setContentView(R.layout.pyumok_select);
                pyumdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams lp = pyumdialog.getWindow().getAttributes();
                LinearLayout BtnSearchL2;
                Button PCancle;
                BtnSearchL2 = pyumdialog.findViewById(R.id.BtnSearchL2);
                PCancle = pyumdialog.findViewById(R.id.PCancle);
                TxtPsearchvalue = pyumdialog.findViewById(R.id.TxtPsearchvalue);
                pyumlist = pyumdialog.findViewById(R.id.pyumlist);
                pyumlist1 = pyumdialog.findViewById(R.id.pyumlist1);
                spinner = pyumdialog.findViewById(R.id.Pspinner);

                // The four spinner labels map in order to the search kinds artname, artcode,
                // sojename and StanDard sent to the server.
                final ArrayList<String> list = new ArrayList<>();
                list.add("품목명");
                list.add("품목코드");
                list.add("모델");
                list.add("규격");
                adapter = new ArrayAdapter<CharSequence>(Balju_Status_Pyum_Activity.this, android.R.layout.simple_spinner_item, (List) list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Spinner normally reports its first item once laid out, so PyumSearchValue
                // becomes "artname" by default when the dialog shows.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        String Selectcheck = String.valueOf(list.get(position));
                        if (Selectcheck.equals("품목명")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "artname");
                            editor.commit();
                        } else if (Selectcheck.equals("품목코드")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "artcode");
                            editor.commit();
                        } else if (Selectcheck.equals("모델")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "sojename");
                            editor.commit();
                        } else if (Selectcheck.equals("규격")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "StanDard");
                            editor.commit();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {

                    }
                });

                // The keyboard's search action and the search button do the same thing: blank or
                // whitespace-only input shows an alert, anything else starts a search.
                TxtPsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                                if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                                    AlertDialog.Builder ad = new AlertDialog.Builder(Balju_Status_Pyum_Activity.this);
                                    ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    ad.setMessage("검색어를 입력해주세요.");
                                    ad.show();
                                } else {
                                    // Resets the list and shows the spinner before the task
                                    // starts; PyummokProcess dismisses the spinner on each of its
                                    // normal end paths.
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Balju_Status_Pyum_Activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE)
                                            .text("Loading..")
                                            .fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    new PyummokProcess().execute();
                                }
                                // Every search action is consumed, blank or not; other editor
                                // actions return false.
                                return true;
                        }
                        return false;
                    }
                });
                BtnSearchL2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                            AlertDialog.Builder ad = new AlertDialog.Builder(Balju_Status_Pyum_Activity.this);
                            ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            ad.setMessage("검색어를 입력해주세요.");
                            ad.show();
                        } else {
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Balju_Status_Pyum_Activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();
                            new PyummokProcess().execute();
                        }
                    }
                });

                PCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pyumdialog.dismiss();
                    }
                });

                // Width and height are applied through setAttributes before show, so the dialog
                // opens full width and only as tall as its content.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                pyumdialog.getWindow().setAttributes(lp);
                pyumdialog.show();


                break;

            // Clears the item and customer filters, resets the saved date to today in yyyy-MM-dd,
            // and hides the item banner. Pyum_Code is left untouched, unlike in initialize().
            case R.id.refresh:
                initializeVar();

                Pyum_Iayout.setVisibility(View.GONE);

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("CustCode", "");
                editor.putString("selectdeaname", "");
                editor.putString("cArtCode", "");
                editor.putString("TxtArtName", "");

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat
                        ("yyyy-MM-dd");
                Calendar cal1 = Calendar.getInstance();
                editor.putString("date",simpleDateFormat1.format(cal1.getTime()));

                editor.commit();

                SetDateText.setText(pref.getString("date",""));

                // Setting the same adapter again and notifying is how the pager is refreshed after
                // the preference changes.
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mSectionsPagerAdapter.notifyDataSetChanged();
                break;


        }

        // Returning true consumes every item id, including ones no case handles.
        return true;
    }

    /**
     * Rebuilds rows from the indexed keys PyummokProcess stored. A Count of "3" reads indexes 0 to
     * 2 and numbers the rows "1" to "3"; "0" adds nothing. Count must parse as an integer.
     */
    private void ListDataSetting1() {
        String Count = pref.getString("Count", "");

        for (int i = 0; i < Integer.parseInt(Count); i++) {
            String PArtCode = pref.getString("PArtCode" + i, "");
            String PArtNAme = pref.getString("PArtNAme" + i, "");
            String PStanDard = pref.getString("PStanDard" + i, "");
            String PUnit = pref.getString("PUnit" + i, "");
            adddataList1(PArtCode, PArtNAme, PStanDard, PUnit, String.valueOf(i+1));
        }
    }

    /**
     * Called once per row; each call appends to Pyum_List_Data and then reattaches the adapter
     * through setdataList1.
     */
    private void adddataList1(String artCode, String artName, String standard, String unit, String cnt) {
        Pyum_List_Data.add(new Pyum_List(artCode, artName, standard, unit,cnt));
        setdataList1();
    }

    /**
     * Setting the adapter again makes the list show the rows added so far. The first call
     * dismisses the spinner, and later calls act on a dialog already dismissed.
     */
    private void setdataList1() {
        pyumlist.setAdapter(li2);
        dialog.dismiss();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator after state restore so it matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Closes the last permission cursor before the helper, which closes the database it
        // opened.
        if (mCursor != null) mCursor.close();
        helper.close();
        super.onDestroy();
    }

    /**
     * Group titles are the keys into arrayChild, so a child list is found by its group's title.
     * 거래처정보 is both a group title and one of its own children.
     */
    private void setArrayData() {

        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");

        ArrayList<String> Type1 = new ArrayList<String>();
        Type1.add("주문현황");
        Type1.add("출고현황");
        Type1.add("미수금현황");
        Type1.add("발주현황");
        Type1.add("입고현황");
        Type1.add("미지급금현황");
        Type1.add("생산실적현황");
        Type1.add("재고리스트");

        ArrayList<String> Type2 = new ArrayList<String>();
        Type2.add("거래처정보");
        Type2.add("거래처위치");

        arrayChild.put(arrayGroup.get(0), Type1);
        arrayChild.put(arrayGroup.get(1), Type2);

    }

    /**
     * Pages 0, 1 and 2 are the base-day, one-week and one-month fragments; any other position gets
     * null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    Balju_pyum_the_day_Activity tab1 = new Balju_pyum_the_day_Activity();
                    return tab1;

                case 1:
                    Balju_pyum_a_week_Activity tab2 = new Balju_pyum_a_week_Activity();
                    return tab2;

                case 2:
                    Balju_pyum_Month_Activity tab3 = new Balju_pyum_Month_Activity();
                    return tab3;

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Three pages, matching the cases in getItem and getPageTitle and relying on the
            // offscreen limit of 2 set in onCreate.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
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
     * Runs the item search: doInBackground builds a query URL from preferences and the search text
     * and fetches it, and onPostExecute parses the XML reply on the UI thread and fills the
     * dialog's list.
     */
    public class PyummokProcess extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            final String KEY_svc = "svc";
            final String VALUE_svc = "ERP_DEA";

            final String KEY_DBServerIP = "DBServerIP";
            // Connection values go through ConnectUrl.encode, the search text through Uri.encode,
            // and ComCode and SearchKind are inserted as stored.
            final String VALUE_DBServerIP = ConnectUrl.encode(pref.getString("DBServerIP", ""));
            final String KEY_DBNM = "DBNM";
            final String VALUE_DBNM = ConnectUrl.encode(pref.getString("DBNM", ""));
            final String KEY_DBUserID = "DBUserID";
            final String VALUE_DBUserID = ConnectUrl.encode(pref.getString("DBUserID", ""));
            final String KEY_DBUserPW = "DBUserPW";
            final String VALUE_DBUserPW = ConnectUrl.encode(pref.getString("DBUserPW", ""));
            final String KEY_ComCode = "ComCode";
            final String VALUE_ComCode = pref.getString("COMCODE", "");
            final String KEY_SearchKind = "SearchKind";
            final String VALUE_SearchKind = pref.getString("PyumSearchValue", "");
            final String KEY_Search_value = "Search_value";
            // Reads the dialog's text field from the worker thread, so the text in it when the
            // task starts is what gets sent.
            final String VALUE_Search_value = TxtPsearchvalue.getText().toString();
            final String KEY_CustCode = "CustCode";
            // This screen always sends an empty CustCode with IsCustCode "1".
            final String VALUE_CustCode = "";
            final String KEY_IsCustCode = "IsCustCode";
            final String VALUE_IsCustCode = "1";

            final String url = pref.getString("ServerURL", "") + "/AppSvc/Android/pyummok.aspx?" +
                    KEY_svc + "=" + VALUE_svc + "&"
                    + KEY_DBServerIP + "=" + VALUE_DBServerIP + "&"
                    + KEY_DBNM + "=" + VALUE_DBNM + "&"
                    + KEY_DBUserID + "=" + VALUE_DBUserID + "&"
                    + KEY_DBUserPW + "=" + VALUE_DBUserPW + "&"
                    + KEY_ComCode + "=" + VALUE_ComCode + "&"
                    + KEY_SearchKind + "=" + VALUE_SearchKind + "&"
                    + KEY_Search_value + "=" + Uri.encode(VALUE_Search_value) + "&"
                    + KEY_CustCode + "=" + VALUE_CustCode + "&"
                    + KEY_IsCustCode + "=" + VALUE_IsCustCode;
            // The reply becomes onPostExecute's argument, which treats "ERR003" and null as
            // failures.
            status = ConnectUrl.Connect(url);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // On "ERR003" the spinner is dismissed and a network toast shown; returning early
            // skips parsing.
            if ("ERR003".equals(s)) { dialog.dismiss(); Toast.makeText(getApplicationContext(), "네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.", Toast.LENGTH_SHORT).show(); return; }
            if (s == null) {
                AlertDialog.Builder ad = new AlertDialog.Builder(Balju_Status_Pyum_Activity.this);
                ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                ad.show();
            } else {
                try {
                    // The reply is parsed as UTF-8 XML. The root needs a count child plus indexed
                    // children ArtCode0, ArtNAme0, StanDard0 and Unit0 up to count minus one.
                    InputStream is = new ByteArrayInputStream(s.getBytes("UTF-8"));
                    SAXBuilder builder = new SAXBuilder();
                    Document doc = builder.build(is);
                    Element root = doc.getRootElement();

                    SharedPreferences.Editor editor = pref.edit();
                    // Stored and read back so ListDataSetting1 can later use the same count from
                    // preferences.
                    editor.putString("Count", root.getChild("count").getValue());

                    editor.commit();

                    String Count = pref.getString("Count", "");


                    if (Integer.parseInt(Count) > 0) {
                        for (int x = 0; x < Integer.parseInt(Count); x++) {
                            // For a count of n, indexes 0 to n-1 are copied into keys with a P
                            // prefix. A missing child makes getChild return null, and the
                            // resulting NullPointerException is caught below.
                            editor.putString("PArtCode" + x, root.getChild("ArtCode" + x).getValue());
                            editor.putString("PArtNAme" + x, root.getChild("ArtNAme" + x).getValue());
                            editor.putString("PStanDard" + x, root.getChild("StanDard" + x).getValue());
                            editor.putString("PUnit" + x, root.getChild("Unit" + x).getValue());

                            editor.commit();
                        }
                    } else {
                        // With a zero count only index 0 is blanked. Keys left by an earlier,
                        // larger result remain, but ListDataSetting1 reads no further than Count.
                        editor.putString("PArtCode0", "");
                        editor.putString("PArtNAme0", "");
                        editor.putString("PStanDard0", "");
                        editor.putString("PUnit0", "");

                        editor.commit();
                    }

                    // Zero results dismiss the spinner here and show the no-data list, because
                    // ListDataSetting1 will add no rows and so never calls setdataList1.
                    if (Integer.parseInt(Count) == 0) {
                        dialog.dismiss();
                        pyumlist1.setVisibility(View.VISIBLE);
                        pyumlist.setVisibility(View.GONE);
                    } else {
                        pyumlist1.setVisibility(View.GONE);
                        pyumlist.setVisibility(View.VISIBLE);
                    }

                    // A fresh list and adapter, then one row per stored index.
                    initializeVar();
                    ListDataSetting1();

                } catch (JDOMException | IOException | NullPointerException e) {
                    // Parse errors and missing elements reuse the ERR003 branch, which dismisses
                    // the spinner and shows the network toast.
                    onPostExecute("ERR003");
                }
            }
        }
    }

    /**
     * BaseAdapter over a list it shares by reference with Pyum_List_Data, so rows appended after
     * creation appear the next time the adapter is set or the list redraws.
     */
    public class Pyum_Data_List extends BaseAdapter {

        private int layout;
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<Pyum_List> datalist;

        public Pyum_Data_List(Context context, int layout, ArrayList<Pyum_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        /**
         * Per-index getters that read the Pyum_List fields directly; an index outside the list
         * throws as ArrayList.get does.
         */
        public String getPArtCode(int i) {
            return datalist.get(i).PArtCode;
        }

        public String getPArtNAme(int i) {
            return datalist.get(i).PArtNAme;
        }

        public String getPStanDard(int i) {
            return datalist.get(i).PStanDard;
        }

        public String getPUnit(int i) {
            return datalist.get(i).PUnit;
        }

        public String getNo(int i) {
            return datalist.get(i).No;
        }


        @Override
        public long getItemId(int i) {
            // Row ids are simply positions.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates only when no recycled row is offered; a reused view keeps its child views
            // and only their text is replaced below.
            if (view == null) {
                view = inflater.inflate(layout, viewGroup, false);
            }

            TextView TXTPArtCode, TXTPArtName, TXTPStanDard, TxtPUnit;
            TXTPArtCode = view.findViewById(R.id.TXTPArtCode);
            TXTPArtName = view.findViewById(R.id.TXTPArtName);
            TXTPStanDard = view.findViewById(R.id.TXTPStanDard);
            TxtPUnit = view.findViewById(R.id.TxtPUnit);

            // Sets the list's click listener on every getView call, each replacing the last with
            // an equivalent one that reads the same datalist. Its position parameter shadows the
            // outer i.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    SharedPreferences.Editor editor = pref.edit();
                    // The picked item's code and name go to the shared keys that the header banner
                    // and the filter reset logic use.
                    editor.putString("cArtCode", datalist.get(i).PArtCode);
                    editor.putString("TxtArtName", datalist.get(i).PArtNAme);

                    editor.commit();

                    // Re-attaching the pager adapter is the same refresh step used by the refresh
                    // menu entry.
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();

                    selectPyum.setText("선택 품목 : " + datalist.get(i).PArtNAme);

                    Pyum_Iayout.setVisibility(View.VISIBLE);

                    // Closing the search dialog ends the pick. A later search opens a new dialog,
                    // so these views are not reused.
                    pyumdialog.dismiss();
                }
            });

            TXTPArtCode.setText(datalist.get(i).PArtCode);
            TXTPArtName.setText(datalist.get(i).PArtNAme);
            TXTPStanDard.setText(datalist.get(i).PStanDard);
            TxtPUnit.setText(datalist.get(i).PUnit);

            return view;
        }

    }

}
