/*
 * Shows outbound records ("출고현황") filtered by item, with a navigation drawer, a pager of three
 * period tabs, and an options menu holding an item search dialog, a refresh entry and a logout
 * entry. Most screen state lives in the default SharedPreferences, not in fields: the chosen date
 * under "date", the chosen item under "cArtCode" and "TxtArtName", and search results under
 * "Count" plus indexed keys, so each step reads back what the step before it committed. Picking a
 * date commits it and relaunches this activity, whose onCreate reads it back, while picking an
 * item commits it and re-sets the pager adapter. The item search runs PyummokProcess off the UI
 * thread, stores the parsed XML reply in preferences, and then ListDataSetting1 rebuilds
 * Pyum_Data_List from those entries. Each drawer entry checks a local SQLite "power" table before
 * opening another screen.
 */
package com.velritia.management_app.Out_status_Source_Pyum;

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
import android.view.MenuInflater;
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
import android.widget.EditText;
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
import java.text.DateFormat;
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
 * The adapters and the AsyncTask are inner classes, so they read pref, dialog, pyumlist and the
 * other fields of the running instance directly.
 */
public class Out_Status_Pyum_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private ExpandableListView listMain;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private TextView selectPyum,TxtDate,TxtLoginID,TxtWorkplace,TxtFiscalYear;
    private EditText Txtsearchvalue;
    private RadioButton cust,pyum;
    private TextView TxtPsearchvalue;
    private Dialog pyumdialog;
    /**
     * Progress spinner shown for each item search; it is dismissed either by setdataList1 once
     * rows are bound or by onPostExecute on zero results and on errors.
     */
    private ACProgressFlower dialog;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private clsUtil clsUtil;
    /**
     * pyumlist holds the search hits, and pyumlist1 is the other list, made visible when the
     * server reports zero items; both belong to the dialog built in onOptionsItemSelected and stay
     * null until that dialog opens.
     */
    private ListView pyumlist,pyumlist1;
    private URLManager URLmanager;
    private clsServerConn clsServerConn;
    private ArrayAdapter<CharSequence> adapter; // 어댑터
    /**
     * Backing rows for li2; initializeVar replaces both with fresh objects, so a reference kept
     * from before a search points at the old list.
     */
    private ArrayList<Pyum_List> Pyum_List_Data;
    private Pyum_Data_List li2;

    private RadioGroup radioGroup1;
    private Spinner spinner;
    private LinearLayout TDate_Iayout , Pyum_Iayout ;
    private TextView txtDate_Iayout;
    /**
     * Drawer group titles and, keyed by title, their child labels; setArrayData fills them once,
     * and both AdptMain and the child-click handler read them, the handler matching on the label
     * text.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
    private Cursor mCursor;
    /**
     * onCreate sets these to today's date in yy.MM.dd form, then declares locals with the same
     * names, so the fiscal-year lines there work on the locals and not on these fields.
     */
    private String StartDate,EndDate;
    private TextView SetDateText;

    /**
     * The date the picker opens on. onCreate sets it to today, and every pick relaunches the
     * activity, so the picker starts from today again rather than from the stored "date"; mMonth
     * is 0-based, as in Calendar and DatePicker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Identifier passed to showDialog and matched in onCreateDialog.
     */
    static final int Date_Dialog_ID = 1;
    private int WeekDay,M_Month;
    private ListView Customer_List, Customer_List_NoData;

    /**
     * Local database holding the "power" table that the drawer entries consult; onCreate opens it.
     */
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;

    /**
     * Views and the result adapter are bound first because every later step touches them; the rest
     * restores the stored date and item and wires the pager, the tabs, the drawer and the date
     * picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_status_pyum);

        initializeView(); // 뷰 생성하기
        initializeVar();  // 변수 생성하기
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        // Checked before radioCheckedListener is attached below, so this call does not fire the
        // listener and does not jump to the customer screen.
        pyum.setChecked(true);
        helper = new MySQLiteOpenHelper(this);
        // Falls back to a read-only handle if opening for writing throws SQLiteException; the
        // drawer only runs SELECTs, so either handle serves it.
        try {
            db = helper.getWritableDatabase();
        } catch(SQLiteException ex) {
            db = helper.getReadableDatabase();
        }
        // With a stored "date", the header shows a one-day range for it; with none, the date and
        // item rows keep the visibility set in the layout.
        if (!pref.getString("date", "").equals("")) {
            SetDateText.setText(pref.getString("date", ""));
            System.out.println(pref.getString("date", ""));
            // Takes the first ten characters, matching the padded yyyy-MM-dd strings written by
            // updateDisplay and by refresh; a shorter stored text makes substring throw here.
            String DateAfterConv2 = pref.getString("date", "").substring(0, 10);
            TDate_Iayout.setVisibility(View.VISIBLE);
            System.out.println(DateAfterConv2);
            TxtDate.setText("조회기간 : " + DateAfterConv2 + "~" + DateAfterConv2);
            // The selected-item line appears only once an item name has been committed, which the
            // list click in Pyum_Data_List does; initialize and refresh clear it again.
            if (pref.getString("TxtArtName", "").equals("")) {
                Pyum_Iayout.setVisibility(View.GONE);
            } else {
                selectPyum.setText("선택 품목 : " + pref.getString("TxtArtName", ""));
                Pyum_Iayout.setVisibility(View.VISIBLE);
            }
        }
        //메인 메뉴 바
        setSupportActionBar(toolbar);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        //메인 하단 메뉴 바
        mViewPager.setAdapter(mSectionsPagerAdapter); // 페이저 어댑터 만들어주기
        // A limit of 2 with three pages keeps every tab's fragment alive, so moving between tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mViewPager);  // 페이지 밑 하단 집어 넣어 주기

        // Both calendars read the current time; date_date also supplies the picker's starting
        // year, month and day further down.
        Calendar date_date =  Calendar.getInstance();
        Calendar weakkday = Calendar.getInstance();
        SimpleDateFormat sdfnow = new SimpleDateFormat("yy.MM.dd");
        StartDate = sdfnow.format(weakkday.getTime());
        EndDate = sdfnow.format(date_date.getTime());

        // The fiscal-year bounds are stored as eight-character yyyyMMdd strings. Each is split
        // 4/2/2 and rejoined with dots into yyyy.MM.dd; a key shorter than eight characters makes
        // substring throw.
        String StartDate = pref.getString("StartDay", "");
        String EndDate = pref.getString("EndDay", "");
        String ChStartDate1 = StartDate.substring(0, 4);
        String ChStartDate2 = StartDate.substring(4, 6);
        String ChStartDate3 = StartDate.substring(6, 8);
        String ChStartDate = ChStartDate1 + "." + ChStartDate2 + "." + ChStartDate3;
        String ChEndDate1 = EndDate.substring(0, 4);
        String ChEndDate2 = EndDate.substring(4, 6);
        String ChEndDate3 = EndDate.substring(6, 8);
        String ChEndDate = ChEndDate1 + "." + ChEndDate2 + "." + ChEndDate3;

        // The listener acts only on the customer button; see radioCheckedListener.
        radioGroup1.setOnCheckedChangeListener(radioCheckedListener);
        TxtLoginID.setText("　접속 ID : " + pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE","") + "]");
        TxtFiscalYear.setText("　사업연도 : " + ChStartDate + "~" + ChEndDate);

        // Rewrites the period header for the newly selected tab. The listener fires on a change
        // only, so the first tab's text comes from the code above, and it does nothing while
        // "date" is empty.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(!pref.getString("date","").equals("")) {
                    if(tab.getPosition() == 0){
                        String DateAfterConv2 = pref.getString("date", "");
                        // Drops the dashes at positions 4 and 7 of the stored yyyy-MM-dd value to
                        // get yyyyMMdd for the parser.
                        String DateAfterConv4 = DateAfterConv2.substring(0, 4) + DateAfterConv2.substring(5, 7) + DateAfterConv2.substring(8, 10);
                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date d = null;
                        try {
                            d = df.parse(DateAfterConv4);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar c = Calendar.getInstance();

                        // Tab 0 applies no offset, so the start and the end print the same day.
                        c.setTime ( d );
                        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = sdf1.format(c. getTime());
                        // The end of the range is rebuilt from the stored string rather than from
                        // the calendar, so it always equals the selected date.
                        String DateAfterConv3 = DateAfterConv4.substring(0, 4) + "-" + DateAfterConv4.substring(4, 6) + "-" + DateAfterConv4.substring(6, 8);
                        TxtDate.setText("조회기간 : " + formattedDate + "~" + DateAfterConv3);
                        System.out.println("조회기간 : " + formattedDate + "~" + DateAfterConv3);
                    }else if(tab.getPosition() == 1){

                        String DateAfterConv2 = pref.getString("date", "");
                        String DateAfterConv4 = DateAfterConv2.substring(0, 4) + DateAfterConv2.substring(5, 7) + DateAfterConv2.substring(8, 10);
                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date d = null;
                        try {
                            d = df.parse(DateAfterConv4);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar c = Calendar.getInstance();

                        c.setTime ( d );
                        // Tab 1 starts seven days earlier, and Calendar rolls across month and
                        // year ends. For example, day 3 of a month gives day 24 to 27 of the month
                        // before, depending on that month's length.
                        c.add(Calendar.DATE, -7);
                        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = sdf1.format(c. getTime());
                        String DateAfterConv3 = DateAfterConv4.substring(0, 4) + "-" + DateAfterConv4.substring(4, 6) + "-" + DateAfterConv4.substring(6, 8);
                        TxtDate.setText("조회기간 : " + formattedDate + "~" + DateAfterConv3);
                        System.out.println("조회기간 : " + formattedDate + "~" + DateAfterConv3);

                    }else if(tab.getPosition() == 2){

                        String DateAfterConv2 = pref.getString("date", "");
                        String DateAfterConv4 = DateAfterConv2.substring(0, 4) + DateAfterConv2.substring(5, 7) + DateAfterConv2.substring(8, 10);
                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date d = null;
                        try {
                            d = df.parse(DateAfterConv4);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar c = Calendar.getInstance();

                        c.setTime ( d );
                        // Tab 2 starts one calendar month earlier, and Calendar clamps the day, so
                        // day 31 moved back into a 30-day month lands on day 30.
                        c.add(Calendar.MONTH, -1);
                        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = sdf1.format(c. getTime());
                        String DateAfterConv3 = DateAfterConv4.substring(0, 4) + "-" + DateAfterConv4.substring(4, 6) + "-" + DateAfterConv4.substring(6, 8);
                        TxtDate.setText("조회기간 : " + formattedDate + "~" + DateAfterConv3);
                        System.out.println("조회기간 : " + formattedDate + "~" + DateAfterConv3);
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
        setArrayData();

        // AdptMain renders arrayGroup as the headers and the arrayChild lists as their children;
        // setArrayData has to run first, as it does on the line above.
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Resolves the label from the group title and then the child index. Every branch
                // below compares this text, so renaming a label in setArrayData needs the same
                // change here.
                String selected = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                if(selected.equals("주문현황")) {
                    // Each guarded entry looks up its program name in the local power table. If
                    // column 1 equals "9", a no-permission toast appears; any other value clears
                    // the shared selections, opens the target screen and finishes this one. With
                    // no matching row, nothing happens.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    while(mCursor.moveToNext()) {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            // Cleared before leaving so the next screen does not inherit this
                            // screen's customer, item or date selection.
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            finish();}
                    }
                }
                // This entry is the screen already showing, so it only shows a toast.
                if(selected.equals("출고현황")) {
                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
                }
                if(selected.equals("발주현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
                    while(mCursor.moveToNext()) {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Balju_status_Activity.class);
                            finish();
                        }
                    }
                }
                if(selected.equals("입고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'", null);
                    while(mCursor.moveToNext()) {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Stock_status_Acitivy.class);
                            finish();
                        }
                    }
                }
                if(selected.equals("미수금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while(mCursor.moveToNext()) {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Misu_status_Activity.class);
                            finish();
                        }
                    }
                }
                if(selected.equals("미지급금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while(mCursor.moveToNext()) {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            finish();
                        }
                    }
                }
                if(selected.equals("재고리스트")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
                    while(mCursor.moveToNext()) {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(JeagoList_Activity.class);
                            finish();
                        }
                    }
                }
                if(selected.equals("생산실적현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while(mCursor.moveToNext()) {
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);
                            finish();
                        }
                    }
                }
                if(selected.equals("거래처정보")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while(mCursor.moveToNext()) {
                        System.out.println(mCursor.getString(1));
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            // Unlike the other entries, this one does not call finish, so this
                            // activity stays on the back stack under the opened screen.
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }
                }
                // Only one label can match a click, so this closes the single cursor that the
                // matching branch opened.
                if (mCursor != null) mCursor.close();
                // Returning false leaves the click unconsumed, so the list also applies its own
                // default child-click handling.
                return false;
            }
        });

        //슬라이더
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        // The toggle draws the menu icon and opens or closes the drawer; it also needs syncState
        // and configuration updates, which onPostCreate and onConfigurationChanged supply.
        drawer.setDrawerListener(drawerToggle);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        //슬라이더
        mYear = date_date.get(Calendar.YEAR);
        mMonth = date_date.get(Calendar.MONTH);
        mDay = date_date.get(Calendar.DAY_OF_MONTH);

        // Tapping the date text opens the managed DatePickerDialog built in onCreateDialog.
        SetDateText.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                showDialog(Date_Dialog_ID);
            }
        });
    }

    // Shown again after a screen above cleared the shared "date" (drawer moves, 거래처정보): its own date goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        pref.edit().putString("date", SetDateText.getText().toString()).commit();
    }

    /**
     * Blanks the six shared selection keys in a single commit; the drawer calls it just before
     * switching screens.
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

    /* 여기서는 DatePickerDialog.OnDateSetListener 에서 정의되어 있는 추상 함수인
    public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth) 함수를 정의한다.
    이 함수는 날자가 설정되었을 때 호출되는 콜백 함수이다.*/
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear; //mMonth 변수를 0~11 여기에 1이 더해져야 제대로 된 날자가 보인다.
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    private void updateDisplay() {    //mMonth + 1) 더해줘야함 아니면 실제 달과 차이 난다.
        // The four branches differ only in zero padding, which gives the fixed yyyy-MM-dd string
        // that the substring offsets in onCreate and in the tab listener rely on. For example,
        // mMonth 8 with mDay 5 yields month "09" and day "05", while mMonth 9 with mDay 12 yields
        // "10" and "12" unchanged.
        if(mMonth < 9 && mDay < 10 ) {

            SetDateText.setText(new StringBuilder()
                    .append(mYear).append("-")
                    .append("0").append(mMonth + 1).append("-")
                    .append("0").append(mDay));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString());
            editor.commit();
            // Each branch commits the date, starts a fresh copy of this activity and finishes this
            // one, so onCreate runs again and re-reads "date" for the header and the tabs.
            Intent in1 = new Intent(this, Out_Status_Pyum_Activity.class);
            startActivity(in1) ;
            finish();

        } else if(mMonth < 9 && mDay >= 10) {
            SetDateText.setText(new StringBuilder()
                    .append(mYear).append("-")
                    .append("0").append(mMonth + 1).append("-")
                    .append(mDay));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString());
            editor.commit();
            Intent in1 = new Intent(this, Out_Status_Pyum_Activity.class);
            startActivity(in1) ;
            finish();
        } else if(mMonth >= 9 && mDay < 10) {
            SetDateText.setText(new StringBuilder()
                    .append(mYear).append("-")
                    .append(mMonth + 1).append("-")
                    .append("0").append(mDay));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString());
            editor.commit();
            Intent in1 = new Intent(this, Out_Status_Pyum_Activity.class);
            startActivity(in1) ;
            finish();
        }else{
            SetDateText.setText(new StringBuilder()
                    .append(mYear).append("-")
                    .append(mMonth + 1).append("-")
                    .append(mDay));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString());
            editor.commit();
            Intent in1 = new Intent(this, Out_Status_Pyum_Activity.class);
            startActivity(in1) ;
            finish();
        }

    }
    /*날자를 선택할 수 있는 다이얼로그를 생성하여 돌려주는 함수이다.
    여기서 현재 날자를 구하여 다이얼로그가 생성될때 넘겨준다.
    다이얼로그가 생서되면 사용자가 날자를 변경할 수 있고
    변경이 되면 도중에 OnDateSetListener가 호출된다.
*/
    @Override
    protected Dialog onCreateDialog(int id) {
        // Reached through the deprecated showDialog mechanism, where the activity keeps the
        // returned dialog for later calls; any other id yields null.
        switch (id) {
            case Date_Dialog_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Binds the views from the activity layout; this has to run before anything in onCreate
     * touches them.
     */
    private void initializeView() { // 뷰 생성하기
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        selectPyum = (TextView) findViewById(R.id.selectPyum);
        TxtDate = (TextView) findViewById(R.id.TxtDate);

        // onCreate fills these three header lines with the login ID, the workplace and the fiscal
        // year.
        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);

        cust = (RadioButton) findViewById(R.id.cust);
        pyum = (RadioButton) findViewById(R.id.pyum);

        // Looked up in the activity layout; onOptionsItemSelected later points this field at the
        // search dialog's EditText, which PyummokProcess reads.
        TxtPsearchvalue = (TextView) findViewById(R.id.TxtPsearchvalue);

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);

        txtDate_Iayout = (TextView) findViewById(R.id.txtDate_Iayout);
        TDate_Iayout = (LinearLayout) findViewById(R.id.TDate_Iayout);
        TxtDate = (TextView) findViewById(R.id.TxtDate);

        Pyum_Iayout = (LinearLayout) findViewById(R.id.Pyum_Iayout);
        SetDateText = (TextView) findViewById(R.id.SetDateText);

    }

    /**
     * Replaces the result list and its adapter with empty ones. It is called before each search
     * and again when results arrive, so rows do not pile up across searches.
     */
    private void initializeVar() {

        Pyum_List_Data = new ArrayList<Pyum_List>();
        li2 = new Pyum_Data_List(this, R.layout.pyumok_list, Pyum_List_Data);

    }

    /**
     * Uses the shared menu resource, and of the three entries toggled here only the item search is
     * shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.pyumselect).setVisible(true);
        menu.findItem(R.id.customer).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, returns true at the end.
        switch (item.getItemId()) {
            case R.id.Logout:
                Intent in = new Intent(this, LoginActivity.class);
                startActivity(in);
                finish();
                return true;
            // Builds a new dialog on each selection and rebinds pyumlist, pyumlist1 and
            // TxtPsearchvalue to its views.
            case R.id.pyumselect:
                pyumdialog = new Dialog(this);
                pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        // 다이얼로그에서 타이틀영역을 제거
                pyumdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pyumdialog.setContentView(R.layout.pyumok_select);            // 다이얼로그에 사용될 xml 파일을 불러옴
                pyumdialog.setCanceledOnTouchOutside(false); // 다이얼로그 바깥을 눌러도 다이얼로그가 사라지지 않는다.

                //dialog 가로 크기 늘리기 & 세로 크기 늘리기
                WindowManager.LayoutParams params = pyumdialog.getWindow().getAttributes();
                LinearLayout btnSearchL = (LinearLayout) pyumdialog.findViewById(R.id.BtnSearchL2);
                Button PCancle = (Button) pyumdialog.findViewById(R.id.PCancle);
                TxtPsearchvalue = (EditText) pyumdialog.findViewById(R.id.TxtPsearchvalue);
                pyumlist = (ListView) pyumdialog.findViewById(R.id.pyumlist);
                pyumlist1 = (ListView) pyumdialog.findViewById(R.id.pyumlist1);
                // This local spinner is separate from the spinner field, which stays unset.
                Spinner spinner = (Spinner) pyumdialog.findViewById(R.id.Pspinner);

                final ArrayList<CharSequence> list1 = new ArrayList<CharSequence>();
                list1.add("품목명");
                list1.add("품목코드");
                list1.add("모델");
                list1.add("규격");
                adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Maps the chosen label to the search field name that is stored under
                // "PyumSearchValue" and sent as SearchKind. A Spinner also reports its initial
                // selection, so "artname" is stored as soon as the dialog lays out.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        String selected = String.valueOf(list1.get(position));
                        if (selected.equals("품목명")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "artname");
                            editor.commit();
                        } else if (selected.equals("품목코드")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "artcode");
                            editor.commit();
                        } else if (selected.equals("모델")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "sojename");
                            editor.commit();
                        } else if (selected.equals("규격")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "StanDard");
                            editor.commit();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });

                // The keyboard's search action and the search button follow the same path. A blank
                // term shows an alert; otherwise the old results are dropped, the progress spinner
                // is shown and PyummokProcess starts. Other editor actions return false and keep
                // their default handling.
                TxtPsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                                AlertDialog.Builder ad = new AlertDialog.Builder(Out_Status_Pyum_Activity.this);
                                ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                ad.setMessage("검색어를 입력해주세요.");
                                AlertDialog alert = ad.show();
                            } else {
                                // Clears the previous hits before the request goes out.
                                initializeVar();
                                dialog = new ACProgressFlower.Builder(Out_Status_Pyum_Activity.this)
                                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                        .themeColor(Color.WHITE)
                                        .text("Loading..")
                                        .fadeColor(Color.DKGRAY).build();
                                dialog.show();
                                // A new task instance is needed for each search, because an
                                // AsyncTask can execute only once.
                                new PyummokProcess().execute();
                            }
                            return true;
                        }
                        return false;
                    }
                });

                btnSearchL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                            AlertDialog.Builder ad = new AlertDialog.Builder(Out_Status_Pyum_Activity.this);
                            ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            ad.setMessage("검색어를 입력해주세요.");
                            AlertDialog alert = ad.show();
                        } else {
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Out_Status_Pyum_Activity.this)
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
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
                    public void onClick(View v) {
                        pyumdialog.dismiss();
                    }
                });
                // Stretches the dialog to the full width, while the height follows its content.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                pyumdialog.getWindow().setAttributes(params);
                pyumdialog.show();

                break;

            // Clears the customer and item selection, resets "date" to today in yyyy-MM-dd form
            // and re-sets the pager adapter in place, without relaunching the activity.
            case R.id.refresh:
                initializeVar();
                Pyum_Iayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("CustCode", "");
                editor.putString("selectdeaname", "");
                editor.putString("cArtCode", "");
                editor.putString("TxtArtName", "");

                DateFormat dfToday = new SimpleDateFormat("yyyy-MM-dd");
                String DateToday = dfToday.format(Calendar.getInstance().getTime());
                editor.putString("date", DateToday);
                editor.commit();
                SetDateText.setText(pref.getString("date", ""));

                // Re-setting the adapter and then notifying is how this screen asks the pager to
                // redraw after a preference change; the item click in Pyum_Data_List does the
                // same.
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mSectionsPagerAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    /**
     * Rebuilds the rows from the preference keys that PyummokProcess wrote: "Count" gives the
     * number of rows, and slot i holds the code, name, spec and unit. "Count" must parse as an
     * integer.
     */
    private void ListDataSetting1() {
        // 검색 결과로 저장해 둔 품목 데이터를 목록에 채운다.
        String PCount = pref.getString("Count", "");
        for (int ArtCodes = 0; ArtCodes < Integer.parseInt(PCount); ArtCodes++) {

            String ArtCodes1 = pref.getString("PArtCode" + ArtCodes, "");   //품목코드
            String ArtNAmes1 = pref.getString("PArtNAme" + ArtCodes, "");   //품목명
            String StanDards1 = pref.getString("PStanDard" + ArtCodes, "");   //규격
            String Units1 = pref.getString("PUnit" + ArtCodes, "");   //단위
            // The display number is one-based, so slot 0 shows "1".
            String Nos1 = String.valueOf(ArtCodes + 1);  // 번호

            adddataList1(ArtCodes1, ArtNAmes1, StanDards1, Units1, Nos1);
        }
    }

    /**
     * Adds one row and rebinds the adapter at once, so with n results the adapter is set and the
     * spinner dismissed n times. With zero results this never runs, and onPostExecute dismisses
     * the spinner itself.
     */
    private void adddataList1(String PArtCode, String PArtNAme, String PStanDard, String PUnit, String No) {
        Pyum_List_Data.add(new Pyum_List(PArtCode, PArtNAme, PStanDard, PUnit, No));
        setdataList1();
    }

    private void setdataList1() {

        pyumlist.setAdapter(li2);
        // Runs after every added row; calling dismiss on a dialog that is already dismissed has no
        // effect.
        dialog.dismiss();

    }

    /**
     * Brings the drawer icon in line with the restored open or closed state once creation has
     * finished.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Passes configuration changes such as rotation on to the toggle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Fixed drawer content: two groups, with eight children under the first and two under the
     * second, keyed by group title.
     */
    private void setArrayData() {
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");

        ArrayList<String> arrayChild1 = new ArrayList<String>();
        arrayChild1.add("주문현황");
        arrayChild1.add("출고현황");
        arrayChild1.add("미수금현황");
        arrayChild1.add("발주현황");
        arrayChild1.add("입고현황");
        arrayChild1.add("미지급금현황");
        arrayChild1.add("생산실적현황");
        arrayChild1.add("재고리스트");

        ArrayList<String> arrayChild2 = new ArrayList<String>();
        arrayChild2.add("거래처정보");
        arrayChild2.add("거래처위치");

        arrayChild.put(arrayGroup.get(0), arrayChild1);
        arrayChild.put(arrayGroup.get(1), arrayChild2);
    }

    /**
     * Supplies the three period tabs in the order the tab listener's offsets assume: page 0 is the
     * base day, page 1 goes one week back and page 2 one month back.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions outside 0 to 2 return null; getCount keeps the pager within that range.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Out_pyum_the_day_Activity();
                case 1:
                    return new Out_pyum_a_week_Activity();
                case 2:
                    return new Out_pyum_Month_Activity();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * The tab labels read "base date", "one week" and "one month".
         */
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
     * Sends the item search request, turns the XML reply into preference entries and refreshes the
     * result list. doInBackground runs off the UI thread, while onPostExecute runs on it and does
     * all the view work.
     */
    public class PyummokProcess extends AsyncTask<Void, String, String> {

        private String status;
        /**
         * Read when the task is constructed on the UI thread, so the background step never touches
         * the EditText.
         */
        private final String mSearchValue = TxtPsearchvalue.getText().toString();

        @Override
        protected String doInBackground(Void... params) {

            // The search term and the database connection values are URL-encoded; ComCode and
            // SearchKind go in as stored, and CustCode is sent empty.
            String searchValue = ConnectUrl.encode(mSearchValue);
            String ComCode = pref.getString("COMCODE", "");
            String query = "svc=ERP_DEA" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +
                    "&ComCode=" + ComCode +
                    "&SearchKind=" + pref.getString("PyumSearchValue", "") +
                    "&Search_value=" + searchValue +
                    "&CustCode=" +
                    "&IsCustCode=1";

            // The result string, or null, is passed straight to onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/pyummok.aspx?" + query);

            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // "ERR003" is the marker that the catch below passes back in, so in that case this
            // only closes the spinner.
            if ("ERR003".equals(s)) { dialog.dismiss(); return; }
            System.out.println(s);
            // A null reply produces an alert about an unstable network connection.
            if (s == null) {
                AlertDialog.Builder ad = new AlertDialog.Builder(Out_Status_Pyum_Activity.this);
                ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                AlertDialog alert = ad.show();
            } else {

                try {
                    // Expects a root element whose "count" child gives the number of items and
                    // whose ArtCode{i}, ArtNAme{i}, StanDard{i} and Unit{i} children hold item i,
                    // for i from 0 to count minus 1.
                    Document doc = new SAXBuilder().build(new ByteArrayInputStream(s.getBytes("UTF-8")));
                    Element elmParent = doc.getRootElement();

                    SharedPreferences.Editor editor = pref.edit();
                    // Committed before the loop so that ListDataSetting1 later reads the same
                    // count.
                    editor.putString("Count", elmParent.getChild("count").getValue());
                    editor.commit();

                    String PCount = pref.getString("Count", "");

                    // Item i is copied to PArtCode{i}, PArtNAme{i}, PStanDard{i} and PUnit{i}.
                    // Slots beyond the new count keep their older values, but ListDataSetting1
                    // stops at "Count" and never reads them.
                    if (Integer.parseInt(PCount) > 0) {

                        for (int ArtCodes = 0; ArtCodes < Integer.parseInt(PCount); ArtCodes++) {
                            editor.putString("PArtCode" + ArtCodes, elmParent.getChild("ArtCode" + ArtCodes).getValue());
                            editor.putString("PArtNAme" + ArtCodes, elmParent.getChild("ArtNAme" + ArtCodes).getValue());
                            editor.putString("PStanDard" + ArtCodes, elmParent.getChild("StanDard" + ArtCodes).getValue());
                            editor.putString("PUnit" + ArtCodes, elmParent.getChild("Unit" + ArtCodes).getValue());
                            editor.commit();
                        }
                    } else {
                        // With zero hits, only slot 0 is blanked.
                        editor.putString("PArtCode0", "");
                        editor.putString("PArtNAme0", "");
                        editor.putString("PStanDard0", "");
                        editor.putString("PUnit0", "");
                        editor.commit();
                    }

                    // With zero hits, the other list is shown and the spinner is dismissed here,
                    // because ListDataSetting1 then adds no rows and so never reaches
                    // setdataList1.
                    if (Integer.parseInt(PCount) == 0) {
                        dialog.dismiss();
                        pyumlist1.setVisibility(View.VISIBLE);
                        pyumlist.setVisibility(View.GONE);
                    } else {
                        pyumlist1.setVisibility(View.GONE);
                        pyumlist.setVisibility(View.VISIBLE);
                    }

                    // Another fresh list, so the rows from this reply replace whatever the adapter
                    // held instead of extending it.
                    initializeVar();
                    ListDataSetting1();

                } catch (JDOMException | IOException | NullPointerException e) {
                    // 예외처리
                    onPostExecute("ERR003");
                    // A missing child element makes getChild return null and its getValue throw.
                    // That case, malformed XML and a read error all land here, and the spinner is
                    // closed through the ERR003 path before the toast appears.
                    Toast.makeText(getApplicationContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Only a check on the customer button acts: it opens the customer-based outbound screen with
     * no transition animation and closes this one. The item button stands for this screen, so
     * checking it does nothing.
     */
    RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            SharedPreferences.Editor editor = pref.edit();
            switch (checkedId) {
                case R.id.cust:
                    clsUtil.runIntent(Out_status_Activity.class);
                    overridePendingTransition(0, 0);
                    finish();
                    break;
            }
        }
    };

    /**
     * List adapter over Pyum_List rows for the search dialog. datalist is the list object passed
     * in, so rows added to it show up on the next rebind.
     */
    public class Pyum_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Pyum_List> datalist;
        private LayoutInflater inflater;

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
        public Object getItem(int position) {
            return datalist.get(position);
        }

        public String getPArtCode(int position) {
            return datalist.get(position).PArtCode;
        }

        public String getPArtNAme(int position) {

            return datalist.get(position).PArtNAme;
        }

        public String getPStanDard(int position) {

            return datalist.get(position).PStanDard;
        }

        public String getPUnit(int position) {

            return datalist.get(position).PUnit;
        }

        public String getNo(int position) {
            return datalist.get(position).No;
        }

        @Override
        public long getItemId(int position) {
            // Rows carry no other id, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when the list passes one and inflates a new one only
            // when none is given.
            if (convertView == null)
                convertView = inflater.inflate(layout, parent, false);

            TextView TXTPArtCode = (TextView) convertView.findViewById(R.id.TXTPArtCode);
            TextView TXTPArtName = (TextView) convertView.findViewById(R.id.TXTPArtName);
            TextView TXTPStanDard = (TextView) convertView.findViewById(R.id.TXTPStanDard);
            TextView TxtPUnit = (TextView) convertView.findViewById(R.id.TxtPUnit);

            // Set again on every row bind, each time to an equivalent listener. Its position
            // parameter shadows the outer one, so it reads the clicked row, not the last row
            // bound.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    SharedPreferences.Editor editor = pref.edit();
                    // Commits the chosen code and name, re-sets the pager so the tabs redraw,
                    // closes the dialog and shows the name in the header line.
                    editor.putString("cArtCode", getPArtCode(position));
                    editor.putString("TxtArtName", getPArtNAme(position));

                    editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                    pyumdialog.dismiss();
                    selectPyum.setText("선택 품목 : " + pref.getString("TxtArtName", ""));
                    Pyum_Iayout.setVisibility(View.VISIBLE);
                }
            });

            // Fills the four columns from the row at this position; the row number is not shown
            // here.
            TXTPArtCode.setText(datalist.get(position).PArtCode);
            TXTPArtName.setText(datalist.get(position).PArtNAme);
            TXTPStanDard.setText(datalist.get(position).PStanDard);
            TxtPUnit.setText(datalist.get(position).PUnit);

            return convertView;
        }
    }
}
