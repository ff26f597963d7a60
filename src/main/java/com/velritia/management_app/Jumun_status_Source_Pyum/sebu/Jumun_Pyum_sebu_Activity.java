/*
 * Shows a three-page pager (기준일, 일주일, 한달) for the item named in the launching intent, and labels
 * the date range each page covers, worked out from the shared "date" preference. The drawer menu
 * opens other screens after checking the local SQLite power table. The options menu opens a
 * customer-search dialog, and an item-search dialog exists too. Each search runs an AsyncTask that
 * calls a server page, parses its XML reply and stores every row under indexed preference keys;
 * the list adapters are then rebuilt from those keys. Tapping a row writes its code to preferences
 * and rebinds the pager. Default shared preferences are the state that ties this activity, its
 * dialogs and its tasks together.
 */
package com.velritia.management_app.Jumun_status_Source_Pyum.sebu;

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
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.Customer_List;
import com.velritia.management_app.adapter.Pyum_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class Jumun_Pyum_sebu_Activity extends AppCompatActivity {

    private URLManager URLmanager;

    //-----------------------------드로워-------------------------------//
    // 내비게이션 드로어 관련
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawer;
    /**
     * Drawer menu data: the group labels in display order, and for each label the list of its
     * child entries. setArrayData fills both, AdptMain displays them, and the child-click handler
     * maps a group and child index back to a label through them.
     */
    private ArrayList<String> arrayGroup = new ArrayList<>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<>();
    private ExpandableListView listMain;

    //-----------------------------탭-------------------------------//
    //--- 프래그먼트 관리 변수 ---//
    private SectionsPagerAdapter mSectionsPagerAdapter;
    //--- 뷰페이저 변수 ---//
    private ViewPager mViewPager;
    //--- 탭 변수 ---//
    private TabLayout tabLayout;

    private String StartDate;
    private String EndDate;

    //------------------------------------------------------//

    //-------------------Customer_List값 넣을어레이-------------------//
    private ArrayList<Customer_List> Customer_List_Data;
    private ArrayList<Pyum_List> Pyum_List_Data;
    //-------------------리스트뷰-------------------//
    private ListView Customer_List, pyumlist, pyumlist1;
    /**
     * Shown in the customer dialog instead of Customer_List when a search returns zero rows.
     */
    private ListView Customer_List_NoData;
    MySQLiteOpenHelper helper;
    /**
     * Opened in onCreate. The drawer click handler runs its permission queries against the power
     * table through this handle.
     */
    SQLiteDatabase db;
    /**
     * Holds the cursor of the latest drawer permission query, so the click handler can close it
     * after all the label checks.
     */
    private Cursor mCursor;
    private clsServerConn clsServerConn;
    /**
     * Default shared preferences. They carry login and server settings, the chosen search kinds,
     * the raw search results, and the selected customer and item between this screen, its dialogs
     * and its tasks.
     */
    private SharedPreferences pref;
    private String date;   // the shared "date" this screen opened with
    private SharedPreferences.Editor editor;
    private clsUtil clsUtil;
    /**
     * Built anew each time the matching menu item is chosen. Cancel or a row tap dismisses them,
     * because touches outside are switched off.
     */
    private Dialog customerdialog, pyumdialog;
    private Spinner spinner;
    private Toolbar toolbar;
    /**
     * Spinner adapter, replaced by whichever search dialog was opened last.
     */
    private ArrayAdapter<CharSequence> adapter;
    /**
     * Row adapters over Customer_List_Data and Pyum_List_Data. initializeVar replaces both
     * adapters together with their lists.
     */
    private Customer_Data_List li;
    private Pyum_Data_List li2;


    //---------------검색어입력---------------//
    private EditText Txtsearchvalue, TxtPsearchvalue;
    /**
     * Progress spinner shared by both searches. It is shown before a task starts and dismissed by
     * setdataList/setdataList1 as rows are added, or directly on the zero-row path.
     */
    private ACProgressFlower dialog;
    private TextView TxtDate, TxtLoginID, TxtWorkplace, TxtFiscalYear, selectcustomer, selectpyum;
    private LinearLayout Cust_Iayout, Pyum_Iayout, nosecurity, security;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jumun_pyum_sebu);

        //--------- 컴포넌트 초기화 ---------//
        initializeView();

        //--------- 변수 초기화 ---------//
        initializeVar();

        // pref must be set before anything below reads it. initializeView and initializeVar above
        // do not touch it, so their order does not matter.
        pref = PreferenceManager.getDefaultSharedPreferences(Jumun_Pyum_sebu_Activity.this);
        date = pref.getString("date", "");

        clsUtil = new clsUtil(Jumun_Pyum_sebu_Activity.this);
        clsServerConn = new clsServerConn();

        URLmanager = new URLManager(this);

        // getWritableDatabase can throw SQLiteException, for example when storage is full. The
        // read-only fallback still serves the SELECT queries in the drawer handler.
        helper = new MySQLiteOpenHelper(this);
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            db = helper.getReadableDatabase();
        }


        //---------------인텐트----------------//
        final Intent intent = getIntent();
        // getExtras must be non-null. 'position' picks the first page (0..2) and reads as 0 when
        // absent. 'pyum' is the item label, and a missing value prints as "null" after the prefix.
        int position = intent.getExtras().getInt("position");
        String pyum = intent.getExtras().getString("pyum");
        selectpyum.setText("선택품목 : " + pyum);
        // The item always comes from the intent on this screen, so its label row is shown without
        // any condition.
        Pyum_Iayout.setVisibility(View.VISIBLE);
        String loginmode = pref.getString("SALEMONEY", "");
        if (loginmode.equals("1")) {
            String mode = pref.getString("MenuGRADE", "").trim().toUpperCase();
            if (mode.equals("ADMIN")) {
                security.setVisibility(View.GONE);
                nosecurity.setVisibility(View.VISIBLE);
            } else {
                security.setVisibility(View.VISIBLE);
                nosecurity.setVisibility(View.GONE);
            }
        } else {
            security.setVisibility(View.GONE);
            nosecurity.setVisibility(View.VISIBLE);
        }

        //--------- 툴바 설정 ---------//
        setSupportActionBar(toolbar);

        //--------- 프래그먼트 세팅 ---------//
        // 프래그먼트 관리 객체 생성
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // 뷰페이저와 프래그먼트 관리 객체를 연결
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Opens on the page the caller asked for. An index outside 0..2 is clamped by ViewPager to
        // the nearest page, but the label block below then leaves the label unset.
        mViewPager.setCurrentItem(position);

        //--- 최대 제공 페이지 : 3개 ---//
        mViewPager.setOffscreenPageLimit(2);
        // Tabs take their titles from getPageTitle and follow the pager. With the offscreen limit
        // of 2 set above, all three pages stay created from any position.
        tabLayout.setupWithViewPager(mViewPager);


        // Recomputes the range label when the user switches tab. The listener is added after
        // setupWithViewPager has already selected the starting tab, so that first selection never
        // reaches it. This is why the same computation is repeated after the listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // These locals shadow the date field and the StartDate/EndDate fields, so none of
                // those fields change here.
                String date = "";
                DateFormat parser = null;
                Date d = null;

                // Without a stored date the label stays as it is. The value is read as yyyy?MM?dd:
                // characters 0-3, 5-6 and 8-9 are taken and the separators at 4 and 7 are skipped.
                // A value shorter than 10 characters throws from substring.
                if (!pref.getString("date", "").equals("")) {
                    // Page 0 covers only the stored day, so start and end are the same date.
                    if (tab.getPosition() == 0) {
                        String Scanday = pref.getString("date", "");
                        String year = Scanday.substring(0, 4);
                        String month = Scanday.substring(5, 7);
                        String day = Scanday.substring(8, 10);
                        date = year+month+day;
                        // A parse failure is only printed. d then stays null and cal.setTime(d)
                        // throws NullPointerException.
                        parser = new SimpleDateFormat("yyyyMMdd");
                        try {
                            d = parser.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(d);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String StartDate = formatter.format(cal.getTime());
                        // EndDate puts dashes back into the compacted digits, so it reads
                        // yyyy-MM-dd whatever separator was stored. For example, a value with '/'
                        // at positions 4 and 7 still ends with dashes.
                        String EndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
                        TxtDate.setText("조회기간 : " + StartDate + "~" + EndDate);
                        System.out.println("조회기간 : " + StartDate + "~" + EndDate);
                    } else if (tab.getPosition() == 1) {
                        String Scanday = pref.getString("date", "");
                        String year = Scanday.substring(0, 4);
                        String month = Scanday.substring(5, 7);
                        String day = Scanday.substring(8, 10);
                        date = year+month+day;
                        parser = new SimpleDateFormat("yyyyMMdd");
                        try {
                            d = parser.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(d);
                        cal.add(Calendar.DATE, -7);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String StartDate = formatter.format(cal.getTime());
                        String EndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);

                        TxtDate.setText("조회기간 : " + StartDate + "~" + EndDate);
                        System.out.println("조회기간 : " + StartDate + "~" + EndDate);
                    } else if (tab.getPosition() == 2) {
                        String Scanday = pref.getString("date", "");
                        String year = Scanday.substring(0, 4);
                        String month = Scanday.substring(5, 7);
                        String day = Scanday.substring(8, 10);
                        date = year+month+day;
                        parser = new SimpleDateFormat("yyyyMMdd");
                        try {
                            d = parser.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(d);
                        cal.add(Calendar.MONTH, -1);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String StartDate = formatter.format(cal.getTime());
                        String EndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);

                        TxtDate.setText("조회기간 : " + StartDate + "~" + EndDate);
                        System.out.println("조회기간 : " + StartDate + "~" + EndDate);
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

        Calendar today = Calendar.getInstance();
        // dday is set from the stored day and then shifted back by the starting page's period.
        Calendar dday = Calendar.getInstance();
        String Scanday = "";
        String year = "";
        String month = "";
        String day = "";
        String date = "";
        DateFormat parser = null;
        Date d = null;
        // Same derivation as in onTabSelected, keyed on the intent's page instead of the selected
        // tab. Any other position leaves TxtDate as the layout set it.
        if (!pref.getString("date", "").equals("")) {
            if (position == 0) {
                Scanday = pref.getString("date", "");
                year = Scanday.substring(0, 4);
                month = Scanday.substring(5, 7);
                day = Scanday.substring(8, 10);
                date = year+month+day;
                parser = new SimpleDateFormat("yyyyMMdd");
                try {
                    d = parser.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // As in the tab handler, a parse failure leaves d null and setTime throws here.
                dday.setTime(d);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String StartDate = formatter.format(dday.getTime());
                String EndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
                TxtDate.setText("조회기간 : " + StartDate + "~" + EndDate);
                System.out.println("조회기간 : " + StartDate + "~" + EndDate);
            } else if (position == 1) {
                Scanday = pref.getString("date", "");
                year = Scanday.substring(0, 4);
                month = Scanday.substring(5, 7);
                day = Scanday.substring(8, 10);
                date = year+month+day;
                parser = new SimpleDateFormat("yyyyMMdd");
                try {
                    d = parser.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dday.setTime(d);

                dday.add(Calendar.DATE, -7);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String StartDate = formatter.format(dday.getTime());
                String EndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);

                TxtDate.setText("조회기간 : " + StartDate + "~" + EndDate);
                System.out.println("조회기간 : " + StartDate + "~" + EndDate);
            } else if (position == 2) {
                Scanday = pref.getString("date", "");
                year = Scanday.substring(0, 4);
                month = Scanday.substring(5, 7);
                day = Scanday.substring(8, 10);
                date = year+month+day;
                parser = new SimpleDateFormat("yyyyMMdd");
                try {
                    d = parser.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dday.setTime(d);

                dday.add(Calendar.MONTH, -1);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String StartDate = formatter.format(dday.getTime());
                String EndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);

                TxtDate.setText("조회기간 : " + StartDate + "~" + EndDate);
                System.out.println("조회기간 : " + StartDate + "~" + EndDate);
            }
        }

        //--------- 툴바 설정 ---------//
        setSupportActionBar(toolbar);
        //--------- 메뉴 처리 ---------//
        setArrayData();

        // setArrayData must have run first. The lists grow with each call, so calling it again
        // would add the two groups a second time.
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));

        // Maps the tapped child to its label. For the label that matches, it looks up that
        // program's row in the power table by PrgName. IDNumber "9" means no access and shows a
        // toast; any other value clears the selection keys with initialize, then opens the target
        // screen. If power has no row for the program, nothing happens.
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group index and i1 the child index. Group 0, child 1 resolves to
                // "출고현황", and group 1, child 0 to "거래처정보".
                String selectMenu1 = arrayChild.get(arrayGroup.get(i)).get(i1);

                if (selectMenu1.equals("주문현황")){
                    // The loop body runs once for each row the query returns. finish then removes
                    // this screen, so Back from the opened screen does not come back here.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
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
                if (selectMenu1.equals("출고현황")){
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
                if (selectMenu1.equals("발주현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Balju_status_Activity.class);
                            finish();
                        }
                    }
                }
                if (selectMenu1.equals("입고현황")){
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
                if (selectMenu1.equals("미수금현황")){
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
                if (selectMenu1.equals("미지급금현황")){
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
                if (selectMenu1.equals("재고리스트")){
                    // This query, like the 거래처정보 one, ends in LIMIT 1, so at most one row is
                    // checked.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName=\'재고리스트\' LIMIT 1", null);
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
                if (selectMenu1.equals("생산실적현황")){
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
                // Unlike the other entries, this branch does not call finish, so this screen stays
                // beneath Account_info_Acitivity. initialize has already cleared 'date' by the
                // time it opens.
                if (selectMenu1.equals("거래처정보")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName=\'거래처코드 관리\' LIMIT 1", null);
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
                // The labels are all different, so at most one branch ran and this closes the
                // cursor it opened. Returning false reports the click as not consumed.
                if (mCursor != null) mCursor.close();
                return false;
            }
        });

        // The toggle draws the menu icon and opens and closes the drawer from the toolbar.
        // onPostCreate and onConfigurationChanged forward to it so its state keeps up.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);

        // 액션바 아이콘 변경(Back, Next)
        ActionBar actionBar = getSupportActionBar();
        // Replaces the default up arrow with the menu icon, while keeping the home button active
        // so the toggle receives taps.
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // StartDay and EndDay are expected as 8-digit yyyyMMdd strings and are shown as
        // yyyy.MM.dd. Digits 1-4 become the year, 5-6 the month and 7-8 the day. A missing or
        // shorter value throws from substring.
        String StartDay = pref.getString("StartDay", "");
        String EndDay = pref.getString("EndDay", "");
        String start = StartDay.substring(0, 4) + "." + StartDay.substring(4, 6) + "." + StartDay.substring(6, 8);
        String end = EndDay.substring(0, 4) + "." + EndDay.substring(4, 6) + "." + EndDay.substring(6, 8);

        // The first character of these labels is a full-width space, used as indentation.
        TxtLoginID.setText("　접속 ID : " + pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME", "")+"[" + pref.getString("COMCODE", "")+"]");
        TxtFiscalYear.setText("　사업연도 : " + start + "~" + end);
    }

    // Shown again after a screen above cleared the shared "date" (거래처정보): the date it opened with goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        pref.edit().putString("date", date).commit();
    }

    /**
     * Blanks the customer, item, date and name selection keys before another screen opens, so that
     * screen does not receive this screen's choices through these keys. commit writes
     * synchronously, so the keys are stored before runIntent starts the next activity.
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
     * Binds every view field used later. It must run after setContentView, because findViewById
     * searches the inflated layout and returns null for ids that are absent.
     */
    private void initializeView() {
        //--- 툴바 속성 변경 ---//
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 내비게이션 드로어 설정
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        selectcustomer = (TextView) findViewById(R.id.selectcustomer);
        Cust_Iayout = (LinearLayout) findViewById(R.id.Cust_Iayout);
        selectpyum = (TextView) findViewById(R.id.selectpyum);
        Pyum_Iayout = (LinearLayout) findViewById(R.id.Pyum_Iayout);
        nosecurity = (LinearLayout) findViewById(R.id.nosecurity);
        security = (LinearLayout) findViewById(R.id.security);
        TxtDate = (TextView) findViewById(R.id.TxtDate);
        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);
    }

    /**
     * Replaces both row lists and the adapters that wrap them with empty ones. Each adapter keeps
     * the very list instance it was given, so a new list needs a new adapter. The searches call
     * this before starting so earlier rows are dropped.
     */
    private void initializeVar() {
        Customer_List_Data = new ArrayList<Customer_List>();
        li = new Customer_Data_List(this, R.layout.customer_search, Customer_List_Data);

        Pyum_List_Data = new ArrayList<Pyum_List>();
        li2 = new Pyum_Data_List(this, R.layout.pyumok_list, Pyum_List_Data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Logout1 and pyumselect are hidden and customer is shown. The item search dialog
        // therefore has no visible menu entry on this screen.
        getMenuInflater().inflate(R.menu.menu, menu);
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.customer).setVisible(true);
        menu.findItem(R.id.pyumselect).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids that no case handles.
        switch (item.getItemId()) {
            case R.id.pyumselect:
                // The item dialog has no title and a transparent window background. It cannot be
                // closed by touching outside, only by Cancel or by a row tap.
                pyumdialog = new Dialog(Jumun_Pyum_sebu_Activity.this);
                pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pyumdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pyumdialog.setContentView(R.layout.pyumok_select);
                pyumdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams Pylp = pyumdialog.getWindow().getAttributes();

                final Button PCancle = (Button) pyumdialog.findViewById(R.id.PCancle);
                TxtPsearchvalue = (EditText) pyumdialog.findViewById(R.id.TxtPsearchvalue);
                pyumlist = (ListView) pyumdialog.findViewById(R.id.pyumlist);
                pyumlist1=(ListView)pyumdialog.findViewById(R.id.pyumlist1);
                final Spinner Pspinner = (Spinner) pyumdialog.findViewById(R.id.Pspinner);
                final ArrayList<CharSequence> list1 = new ArrayList<CharSequence>();
                list1.add("품목명");
                list1.add("품목코드");
                list1.add("모델");
                list1.add("규격");
                adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                Pspinner.setAdapter(adapter);

                // Each label maps to the column name stored under PyumSearchValue and sent as
                // SearchKind: 품목명 to artname, 품목코드 to artcode, 모델 to sojename, 규격 to StanDard. The
                // spinner reports its first selection once it is laid out, so artname is stored
                // unless another kind is picked.
                Pspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String s = String.valueOf(list1.get(position));
                        if (s.equals("품목명")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "artname");
                            editor.commit();
                        } else if (s.equals("품목코드")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "artcode");
                            editor.commit();
                        } else if (s.equals("모델")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "sojename");
                            editor.commit();
                        } else if (s.equals("규격")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue", "StanDard");
                            editor.commit();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Searches only on the keyboard's search action. Other actions return false, so
                // the default handling applies. A blank or whitespace-only query shows an alert
                // and sends no request.
                TxtPsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        //Enter키 입력 시 이벤트 구현
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Jumun_Pyum_sebu_Activity.this);
                                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setMessage("검색어를 입력해주세요.");
                                builder.show();
                            } else {
                                // Old rows are dropped and the spinner shown before the task
                                // starts. The task reads TxtPsearchvalue when it runs, so the text
                                // at that moment is what gets sent.
                                initializeVar();
                                dialog = new ACProgressFlower.Builder(Jumun_Pyum_sebu_Activity.this)
                                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                        .themeColor(Color.WHITE)
                                        .text("Loading..")
                                        .fadeColor(Color.DKGRAY).build();

                                dialog.show();
                                new PyummokProcess().execute();
                            }

                            return true;

                        }

                        return false;
                    }
                });

                PCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pyumdialog.dismiss();
                    }


                });

                // Size is set after the content so the dialog spans the screen width and is as
                // tall as its content.
                Pylp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                Pylp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                pyumdialog.getWindow().setAttributes(Pylp);
                pyumdialog.show();
                break;
            case R.id.Logout:
                // Returns to the login screen and closes this one. The stored preferences are left
                // as they are.
                startActivity(new Intent(Jumun_Pyum_sebu_Activity.this, LoginActivity.class));
                finish();
                break;
            case R.id.customer:
                // Same dialog shape as the item search: untitled, transparent, and closed only by
                // Cancel or a row tap.
                customerdialog = new Dialog(Jumun_Pyum_sebu_Activity.this);
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customerdialog.setContentView(R.layout.customer_select);
                customerdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams Clp = customerdialog.getWindow().getAttributes();

                final Button Cancle = (Button) customerdialog.findViewById(R.id.Cancle);
                LinearLayout BtnSearchL = (LinearLayout) customerdialog.findViewById(R.id.BtnSearchL);
                Txtsearchvalue = (EditText) customerdialog.findViewById(R.id.Txtsearchvalue);
                Customer_List = (ListView) customerdialog.findViewById(R.id.Customer_List);
                Customer_List_NoData = (ListView) customerdialog.findViewById(R.id.Customer_List_NoData);
                spinner = (Spinner) customerdialog.findViewById(R.id.deaspinner);
                final ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                list.add("거래처명");
                list.add("코드");
                list.add("대표자");
                list.add("사업자No");
                adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinner.setAdapter(adapter);

                // Each label maps to the code stored under DeaSearchValue and sent as Searchkind:
                // 거래처명 "2", 코드 "1", 대표자 "3", 사업자No "4". The spinner's first selection is reported
                // once it is laid out, so "2" is stored unless the user picks another kind.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String s = String.valueOf(list.get(position));
                        if (s.equals("거래처명")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "2");
                            editor.commit();
                        } else if (s.equals("코드")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "1");
                            editor.commit();
                        } else if (s.equals("대표자")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "3");
                            editor.commit();
                        } else if (s.equals("사업자No")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "4");
                            editor.commit();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Same rule as the item search: only IME_ACTION_SEARCH searches, and a blank query
                // gives an alert instead of a request.
                Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            if (Txtsearchvalue.getText().toString().trim().length() == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Jumun_Pyum_sebu_Activity.this);
                                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setMessage("검색어를 입력해주세요.");
                                builder.show();
                            } else {
                                initializeVar();
                                dialog = new ACProgressFlower.Builder(Jumun_Pyum_sebu_Activity.this)
                                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                        .themeColor(Color.WHITE)
                                        .text("Loading..")
                                        .fadeColor(Color.DKGRAY).build();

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
                // The search button applies the same empty check and runs the same task as the
                // keyboard search action.
                BtnSearchL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Txtsearchvalue.getText().toString().trim().length() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Jumun_Pyum_sebu_Activity.this);
                            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setMessage("검색어를 입력해주세요.");
                            builder.show();
                        } else {
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Jumun_Pyum_sebu_Activity.this)
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();

                            dialog.show();
                            new Customer_SearchProcess().execute();

                        }
                    }


                });
                Clp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                Clp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                customerdialog.getWindow().setAttributes(Clp);
                customerdialog.show();
                break;
            case R.id.refresh:
                // Drops the chosen customer (CustCode and selectdeaname) and hides its label, but
                // keeps the item in cArtCode. Setting the same adapter on the pager again and
                // notifying it makes the pager lay out its pages again.
                SharedPreferences.Editor editor = pref.edit();
                Cust_Iayout.setVisibility(View.GONE);
                editor.putString("CustCode", "");
                editor.putString("selectdeaname", "");
                editor.commit();
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mSectionsPagerAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    /**
     * Rebuilds the customer rows from the preference slots that Customer_SearchProcess writes, for
     * n equal to the stored Count. With Count "3", slots 0, 1 and 2 of DEACUSTCODE, DEACUSTNAME,
     * DEACEO and DEACUSTNO are read. Higher slots left over from a longer earlier search are not
     * read. Count must be an integer string.
     */
    private void ListDataSetting() {
        String Count = pref.getString("Count", "");
        for (int i = 0; i < Integer.parseInt(Count); i++) {

            String code = pref.getString("DEACUSTCODE" + i, "");
            String name = pref.getString("DEACUSTNAME" + i, "");
            String ceo = pref.getString("DEACEO" + i, "");
            String no = pref.getString("DEACUSTNO" + i, "");

            adddataList(code, name, ceo, no);
        }
    }

    /**
     * Same rebuild for items from the P-prefixed slots. The row number is 1-based, so slot 0 is
     * numbered "1" and slot 2 "3".
     */
    private void ListDataSetting1() {
        String Count = pref.getString("Count", "");
        for (int i = 0; i < Integer.parseInt(Count); i++) {

            String code = pref.getString("PArtCode" + i, "");
            String name = pref.getString("PArtNAme" + i, "");
            String standard = pref.getString("PStanDard" + i, "");
            String Unit = pref.getString("PUnit" + i, "");
            String no = String.valueOf(i + 1);

            adddataList1(code, name, standard, Unit, no);
        }
    }

    /**
     * Each added row sets the adapter on the list again and dismisses the spinner, so with n rows
     * this happens n times. With zero rows it never happens, which is why the tasks dismiss the
     * spinner themselves on that path.
     */
    private void adddataList(String code, String name, String ceo, String no) {
        Customer_List_Data.add(new Customer_List(code, name, ceo, no));
        setdataList(); // 리스트에 변경 값을 적용합니다.
    }

    private void adddataList1(String code, String name, String standard, String unit, String no) {
        Pyum_List_Data.add(new Pyum_List(code, name, standard, unit, no));
        setdataList1(); // 리스트에 변경 값을 적용합니다.
    }

    private void setdataList() {
        // Customer_List here is the ListView field, which wins over the row type of the same name
        // inside an expression. It gets its view only when the customer dialog is built, so that
        // dialog must have been opened first.
        Customer_List.setAdapter(li);
        dialog.dismiss();
    }

    private void setdataList1() {
        // pyumlist is bound when the item dialog is built, so that dialog must have been opened
        // before rows are added.
        pyumlist.setAdapter(li2);
        dialog.dismiss();
    }

    // XML parser that does not load external entities or DTDs
    private static SAXBuilder newXmlParser() {
        // The resolver is asked for every external reference in the reply and returns an empty
        // reader each time. The parse therefore sees empty content in place of anything outside
        // the reply string.
        SAXBuilder parser = new SAXBuilder();
        parser.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return parser;
    }

    /**
     * Row adapter for customer results. It holds the same list object initializeVar created, so
     * rows added to Customer_List_Data appear here once the adapter is set on the list again.
     */
    public class Customer_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Customer_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Customer_Data_List(Context context, int layout, ArrayList<Customer_List> objects_e) {
            this.context = context;
            this.layout = layout;
            this.datalist = objects_e;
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

        public String getDEACUSTCODE(int position) {
            return datalist.get(position).DEACUSTCODE;
        }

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
        public long getItemId(int position) {
            // The row position serves as the id, because the rows carry no numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is passed in, and inflates the row layout only
            // for new rows.
            if (convertView == null)
                convertView = inflater.inflate(layout, parent, false);

            TextView code = (TextView) convertView.findViewById(R.id.TXTDEACUSTCODE);
            TextView name = (TextView) convertView.findViewById(R.id.TXTDEACUSTNAM);
            TextView ceo = (TextView) convertView.findViewById(R.id.TXTDEACEO);
            TextView no = (TextView) convertView.findViewById(R.id.TXTDEACUSTNO);

            // The listener is set on the whole ListView each time a row is bound, replacing the
            // one set before. It looks up the tapped position in this adapter's datalist. A tap
            // shows the customer label, closes the dialog, stores CustCode and selectdeaname, and
            // rebinds the pager.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Cust_Iayout.setVisibility(View.VISIBLE);
                    customerdialog.dismiss();
                    selectcustomer.setText("선택거래처 : " + datalist.get(position).DEACUSTNAME);

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("CustCode", datalist.get(position).DEACUSTCODE);
                    editor.putString("selectdeaname", datalist.get(position).DEACUSTNAME);
                    editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                }
            });

            code.setText(datalist.get(position).DEACUSTCODE);
            name.setText(datalist.get(position).DEACUSTNAME);
            ceo.setText(datalist.get(position).DEACEO);
            no.setText(datalist.get(position).DEACUSTNO);

            return convertView;
        }
    }

    /**
     * Row adapter for item results, built the same way and holding the same list object as
     * Pyum_List_Data.
     */
    public class Pyum_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Pyum_List> datalist;
        private LayoutInflater inflater;

        public Pyum_Data_List(Context context, int layout, ArrayList<Pyum_List> objects_e) {
            this.context = context;
            this.layout = layout;
            this.datalist = objects_e;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(layout, parent, false);

            TextView code = (TextView) convertView.findViewById(R.id.TXTPArtCode);
            TextView name = (TextView) convertView.findViewById(R.id.TXTPArtName);
            TextView standard = (TextView) convertView.findViewById(R.id.TXTPStanDard);
            TextView Unit = (TextView) convertView.findViewById(R.id.TxtPUnit);

            // Tapping an item stores only cArtCode, rebinds the pager and closes the dialog.
            // Unlike a customer tap, it changes no label on screen.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("cArtCode", datalist.get(position).PArtCode);
                    editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                    pyumdialog.dismiss();
                }
            });

            code.setText(datalist.get(position).PArtCode);
            name.setText(datalist.get(position).PArtNAme);
            standard.setText(datalist.get(position).PStanDard);
            Unit.setText(datalist.get(position).PUnit);

            return convertView;
        }
    }

    //---------------------- 내비게이션 드로어 설정 ----------------------//
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Called after the state is restored, so the toggle icon matches whether the drawer is
        // open or closed.
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle adjust its icon and layout to the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    //---------------------- 메뉴 데이터 설정 ----------------------//
    private void setArrayData() {
        // Two groups: the first holds eight status screens, the second the single 거래처정보 entry.
        // Child lists are keyed by group label, so the labels must stay unique. Each child label
        // must equal a string the click handler compares against, or tapping it does nothing.
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");

        ArrayList<String> arrayChild1 = new ArrayList<>();
        arrayChild1.add("주문현황");
        arrayChild1.add("출고현황");
        arrayChild1.add("미수금현황");
        arrayChild1.add("발주현황");
        arrayChild1.add("입고현황");
        arrayChild1.add("미지급금현황");
        arrayChild1.add("생산실적현황");
        arrayChild1.add("재고리스트");

        ArrayList<String> arrayChild2 = new ArrayList<>();
        arrayChild2.add("거래처정보");

        arrayChild.put(arrayGroup.get(0), arrayChild1);
        arrayChild.put(arrayGroup.get(1), arrayChild2);
    }


    //-------------------------------뷰페이저 시작-------------------------------//
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the page exists in the
         * fragment manager yet. The pages are kept and reattached after that, so getItem does not
         * run again on a rebind. Default is never reached while getCount returns 3.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {

                case 0:
                    return new Jumun_Pyum_sebu_the_day_Activity();

                case 1:
                    return new Jumun_Pyum_sebu_a_week_Activity();

                case 2:
                    return new Jumun_Pyum_sebu_Month_Activity();

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle. The tab handler and the label code
            // in onCreate also assume exactly pages 0, 1 and 2.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles become the tab captions through setupWithViewPager and follow the page order
            // of getItem.
            switch (position) {
                case 0:
                    return "기준일";

                case 1:
                    return "일주일";

                case 2:
                    return "한달";

                default:
                    return null;
            }
        }
    }

    /**
     * Sends the customer search on a background thread. On the UI thread it then parses the reply,
     * stores each row under indexed preference keys, switches between the result and no-data
     * lists, and rebuilds the rows from those keys.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... Void) {

            // Read when the task starts on its worker thread. Txtsearchvalue belongs to the
            // customer dialog, so that dialog must have been opened.
            String ID = pref.getString("ID", "");
            String Comcode = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String Deasearchkind = pref.getString("DeaSearchValue", "");
            String DEASerarchValue = Txtsearchvalue.getText().toString();

            //--------------------파라미터------------------------//
            String params = "svc=ERP_DEA&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&ID=" + ID + "&ComCode=" + Comcode + "&EMPCode=" + EmpCode
                    + "&Searchkind=" + Deasearchkind + "&SearchValue=" + ConnectUrl.encode(DEASerarchValue);

            // The database settings and the search text pass through ConnectUrl.encode. ID,
            // ComCode, EMPCode and Searchkind are appended as stored. The request goes to
            // ServerURL with the fixed page path added.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Customer_Search.aspx?" + params);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            // A reply of "ERR003" is taken as a failed request. A null reply throws at getBytes,
            // and the catch below re-enters with "ERR003", so null replies and parse failures show
            // the same toast.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SAXBuilder parser = newXmlParser();
                Document document = parser.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element root = document.getRootElement();
                SharedPreferences.Editor editor = pref.edit();

                // The root must have a count child. If it is missing, getChild returns null and
                // getValue throws NullPointerException, which the catch turns into the network
                // message.
                editor.putString("Count", root.getChild("count").getValue());
                editor.commit();

                String Count = pref.getString("Count", "");

                if (Integer.parseInt(Count) > 0) {

                    // Row i comes from the children CUSTCODEi, CUSTNAMEi, CEOi and CUSTNOi. A
                    // count of 2 reads CUSTCODE0 and CUSTCODE1, and each row is committed under
                    // the DEA-prefixed keys. A missing child for any i ends in the catch.
                    for (int i = 0; i < Integer.parseInt(Count); i++) {


                        editor.putString("DEACUSTCODE" + i, root.getChild("CUSTCODE" + i).getValue());
                        editor.putString("DEACUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                        editor.putString("DEACEO" + i, root.getChild("CEO" + i).getValue());
                        editor.putString("DEACUSTNO" + i, root.getChild("CUSTNO" + i).getValue());
                        editor.commit();
                    }

                } else {
                    // With zero rows, slot 0 is blanked and the other slots are left as they were.
                    editor.putString("DEACUSTCODE" + 0, "");
                    editor.putString("DEACUSTNAME" + 0, "");
                    editor.putString("DEACEO" + 0, "");
                    editor.putString("DEACUSTNO" + 0, "");
                    editor.commit();
                }

                // With zero rows ListDataSetting adds nothing and never reaches setdataList, so
                // the spinner is dismissed here. The no-data list takes the place of the result
                // list.
                if (Integer.parseInt(Count) == 0) {
                    dialog.dismiss();
                    Customer_List_NoData.setVisibility(View.VISIBLE);
                    Customer_List.setVisibility(View.GONE);
                } else {

                    Customer_List_NoData.setVisibility(View.GONE);
                    Customer_List.setVisibility(View.VISIBLE);
                }
                // Reads Count back from preferences, so the loop length is the count just stored.
                ListDataSetting();
            } catch (JDOMException | IOException | NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

    /**
     * Sends the item search on a background thread, then parses the reply into P-prefixed
     * preference slots and rebuilds the item rows from them.
     */
    public class PyummokProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... Void) {

            String Comcode = pref.getString("COMCODE", "");

            String Searchkind = pref.getString("PyumSearchValue", "");
            // TxtPsearchvalue belongs to the item dialog, so it is read from that dialog's field
            // when the task starts.
            String Search_value = TxtPsearchvalue.getText().toString();


            //--------------------파라미터------------------------//
            String params = "svc=ERP_DEA&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&ComCode=" + Comcode
                    + "&SearchKind=" + Searchkind + "&Search_value=" + ConnectUrl.encode(Search_value) + "&CustCode=" + "&IsCustCode=" + 1;

            // SearchKind is sent as stored and the search text is encoded. The fixed tail becomes
            // "&CustCode=&IsCustCode=1", with an empty customer code.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/pyummok.aspx?" + params);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {

            // Reached when the server call returns null, and also from the catch below after a
            // parse failure. It shows the network alert with a single confirm button.
            if (result == null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Jumun_Pyum_sebu_Activity.this);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                builder.show();
            } else {
                try {
                    SAXBuilder parser = newXmlParser();
                    Document document = parser.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                    Element root = document.getRootElement();
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("Count", root.getChild("count").getValue());
                    editor.commit();

                    String Count = pref.getString("Count", "");

                    if (Integer.parseInt(Count) > 0) {

                        // Row i comes from ArtCodei, ArtNAmei, StanDardi and Uniti. The keys
                        // written must match those ListDataSetting1 reads, including the capitals
                        // in PArtNAme.
                        for (int i = 0; i < Integer.parseInt(Count); i++) {


                            editor.putString("PArtCode" + i, root.getChild("ArtCode" + i).getValue());
                            editor.putString("PArtNAme" + i, root.getChild("ArtNAme" + i).getValue());
                            editor.putString("PStanDard" + i, root.getChild("StanDard" + i).getValue());
                            editor.putString("PUnit" + i, root.getChild("Unit" + i).getValue());
                            editor.commit();
                        }

                    } else {
                        // With zero rows, slot 0 is blanked and the higher slots stay as they
                        // were.
                        editor.putString("PArtCode" + 0, "");
                        editor.putString("PArtNAme" + 0, "");
                        editor.putString("PStanDard" + 0, "");
                        editor.putString("PUnit" + 0, "");
                        editor.commit();
                    }

                    // With zero rows ListDataSetting1 adds nothing and never reaches setdataList1,
                    // so the spinner is dismissed here and pyumlist1 takes the place of pyumlist.
                    if (Integer.parseInt(Count) == 0) {
                        dialog.dismiss();
                        pyumlist1.setVisibility(View.VISIBLE);
                        pyumlist.setVisibility(View.GONE);
                    } else {

                        pyumlist1.setVisibility(View.GONE);
                        pyumlist.setVisibility(View.VISIBLE);
                    }
                    // Replaces the lists and adapters once more, although the search handler
                    // already did so before the task started. The item rows are then built only
                    // from the slots just stored, and the customer rows are emptied as well.
                    initializeVar();
                    ListDataSetting1();
                } catch (JDOMException | IOException | NullPointerException e) {
                    // Dismisses the spinner first, then re-enters with null to show the network
                    // alert.
                    dialog.dismiss();
                    onPostExecute(null);
                }
            }
        }
    }
}
