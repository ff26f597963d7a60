/*
 * Shows order quantities ("발주량") for one item picked on an earlier screen, across three pager
 * pages whose tabs match a range label: the stored base day, the week before it, and the month
 * before it. Most state lives in default SharedPreferences: the base date, login and server
 * details, permission flags, and the customer and item selections that the dialogs write. A
 * customer search runs on an AsyncTask, the XML reply is parsed into numbered preference keys, and
 * those keys are copied into an adapter list. Tapping a row stores the chosen code and re-attaches
 * the pager adapter. A navigation drawer lists other screens; each is gated by a local SQLite
 * permission table, and the shared selection keys are cleared before switching.
 */
package com.velritia.management_app.Balju_status_Source_Pyum.sebu;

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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * The activity and its inner adapters and tasks share its fields directly. For example, the tasks
 * read the search EditTexts, and the adapters dismiss the dialogs, so those fields must be set by
 * onOptionsItemSelected before a search or click can use them.
 */
public class Balju_pyum_sebu_Activity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Drawer menu data: group labels, and each group's child labels keyed by the group label.
     * setArrayData fills both, AdptMain displays them, and the child-click listener reads them
     * back to find the tapped label.
     */
    private ArrayList<String> arrayGroup = new ArrayList<>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<>();
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawer;
    private ExpandableListView listMain;
    private TextView TxtLoginID, TxtWorkplace, TxtFiscalYear,TxtDate,menutext,selectpyum,selectcustomer;
    private URLManager URLmanager;
    private SharedPreferences pref;
    private String date;   // the shared "date" this screen opened with
    private LinearLayout security, nosecurity,Cust_Iayout,Pyum_Iayout;
    private SharedPreferences.Editor editor;
    /**
     * Both dialogs are kept as fields because the row click listeners in the inner adapters
     * dismiss them after a pick.
     */
    private  Dialog pyumdialog,customerdialog;
    /**
     * Each dialog has a result list and a second list that is shown instead when the server
     * reports zero rows. The search tasks switch between them by visibility.
     */
    private ListView pyumlist,Customer_List,Customer_List_NoData,pyumlist1;
    private Spinner spinner;
    /**
     * One progress dialog is shared by both searches. It is replaced on each search and dismissed
     * either when rows are bound, on the zero-row branch, or on the "ERR003" path.
     */
    private ACProgressFlower dialog;
    private ArrayAdapter<CharSequence> adapter;

    private clsServerConn clsServerConn;

    private clsUtil clsUtil;
    private EditText TxtPsearchvalue,Txtsearchvalue;
    /**
     * Adapters over the result lists. initializeVar replaces both lists and both adapters, so a
     * ListView keeps its old adapter until setdataList or setdataList1 binds the new one.
     */
    private Customer_Data_List li;
    private ArrayList<Customer_List> Customer_List_Data;
    private Pyum_Data_List li2;
    private ArrayList<Pyum_List> Pyum_List_Data;

    /**
     * Opened in onCreate and used for the permission lookups on drawer clicks. helper is closed in
     * onDestroy.
     */
    SQLiteDatabase db;
    private Cursor mCursor;
    MySQLiteOpenHelper helper;

    private String StartDate,EndDate;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeView, because every findViewById there searches
        // this content view.
        setContentView(R.layout.activity_jumun_pyum_sebu);

        initializeView();
        initializeVar();

        menutext.setText("발주량");
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // A copy of the base date taken when the screen opens. onRestart writes it back after
        // initialize() has blanked the shared key.
        date = pref.getString("date", "");
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();

        URLmanager = new URLManager(this);

        Intent intent = getIntent();

        // Extras must be present. "position" selects both the opening page (0 day, 1 week, 2
        // month) and which range label is written further down.
        int position = intent.getExtras().getInt("position");
        String pyum = intent.getExtras().getString("pyum");

        selectpyum.setText("선택품목 : "+pyum);

       Pyum_Iayout.setVisibility(View.VISIBLE);

        helper = new MySQLiteOpenHelper(this);
        // If a writable handle cannot be opened, a read-only one is enough, because this screen
        // only runs SELECT queries on it.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }

        if (pref.getString("SALEMONEY", "").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                security.setVisibility(View.GONE);
                nosecurity.setVisibility(View.VISIBLE);
            }else {
                security.setVisibility(View.VISIBLE);
                nosecurity.setVisibility(View.GONE);
            }
        } else {
            security.setVisibility(View.GONE);
            nosecurity.setVisibility(View.VISIBLE);
        }

        setSupportActionBar(toolbar);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // setCurrentItem runs after setAdapter, because a pager without an adapter has no page to
        // move to.
        mViewPager.setCurrentItem(position);
        // A limit of 2 keeps the two neighbouring pages alive on each side, so all three pages
        // stay created while the user swipes.
        mViewPager.setOffscreenPageLimit(2);

        // The listener below is added after setupWithViewPager, so the tab chosen during setup
        // does not trigger it. The opening page's label is therefore written by the separate block
        // after the listener.
        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A blank base date skips the label entirely. A non-blank value must be laid out
                // like YYYY-MM-DD, because fixed character positions are cut out of it.
                if(!pref.getString("date","").equals("")) {
                    if (tab.getPosition() == 0) {
                        String date2 = pref.getString("date", "");

                        // Takes characters 0-3, 5-6 and 8-9, so "YYYY-MM-DD" becomes "YYYYMMDD"
                        // for the yyyyMMdd parser.
                        String date1 = date2.substring(0, 4) + date2.substring(5, 7) + date2.substring(8, 10);
                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date curDate = null;
                        try {
                            curDate = df.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // This local Calendar named date hides the String field of the same name
                        // inside the listener, so nothing here changes the saved base date.
                        Calendar date = Calendar.getInstance();
                        date.setTime(curDate);

                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        String str = sdf.format(date.getTime());

                        // The end of the range is rebuilt straight from the digits rather than
                        // from the Calendar, so it always shows the base date itself.
                        String end = date1.substring(0, 4) + "-" + date1.substring(4, 6) + "-" + date1.substring(6, 8);

                        TxtDate.setText("조회기간 : " + str + "~" + end);

                        System.out.println("조회기간 : " + str + "~" + end);


                    } else if (tab.getPosition() == 1) {
                        String date2 = pref.getString("date", "");

                        String date1 = date2.substring(0, 4) + date2.substring(5, 7) + date2.substring(8, 10);
                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date curDate = null;
                        try {
                            curDate = df.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar date = Calendar.getInstance();
                        date.setTime(curDate);
                        // Week tab: the start is moved back seven days, so the label runs from
                        // seven days before the base date to the base date.
                        date.add(Calendar.DATE, -7);
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        String str = sdf.format(date.getTime());

                        String end = date1.substring(0, 4) + "-" + date1.substring(4, 6) + "-" + date1.substring(6, 8);

                        TxtDate.setText("조회기간 : " + str + "~" + end);

                        System.out.println("조회기간 : " + str + "~" + end);
                    } else if (tab.getPosition() == 2) {
                        String date2 = pref.getString("date", "");

                        String date1 = date2.substring(0, 4) + date2.substring(5, 7) + date2.substring(8, 10);
                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date curDate = null;
                        try {
                            curDate = df.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar date = Calendar.getInstance();
                        date.setTime(curDate);
                        // Month tab: Calendar.add on MONTH keeps the day of month and clamps it
                        // when the previous month is shorter. For example, day 31 becomes the last
                        // day of a 30-day previous month, and moving back from January also lowers
                        // the year.
                        date.add(Calendar.MONTH, -1);

                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        String str = sdf.format(date.getTime());

                        String end = date1.substring(0, 4) + "-" + date1.substring(4, 6) + "-" + date1.substring(6, 8);

                        TxtDate.setText("조회기간 : " + str + "~" + end);

                        System.out.println("조회기간 : " + str + "~" + end);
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

        Calendar datef = Calendar.getInstance();
        // This local Calendar hides the String field date for the rest of onCreate. The blocks
        // below set its time directly.
        Calendar date = Calendar.getInstance();


       // Writes the range label for the page opened from the intent, using the same three rules as
       // the tab listener: same day, back seven days, or back one month.
       if(!pref.getString("date","").equals("")){
            if(position == 0){
                String date2 = pref.getString("date","");

                String date1 = date2.substring(0,4)+date2.substring(5,7)+date2.substring(8,10);
                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date curDate = null;
                try {
                    curDate = df.parse(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.setTime(curDate);

                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                String str = sdf.format(date.getTime());

                String end = date1.substring(0,4)+"-"+date1.substring(4,6)+"-"+date1.substring(6,8);

                TxtDate.setText("조회기간 : "+str+"~"+end);

                System.out.println("조회기간 : "+str+"~"+end);

            }else if(position == 1){
                String date2 = pref.getString("date","");

                String date1 = date2.substring(0,4)+date2.substring(5,7)+date2.substring(8,10);
                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date curDate = null;
                try {
                    curDate = df.parse(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.setTime(curDate);
                date.add(Calendar.DATE,-7);
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                String str = sdf.format(date.getTime());

                String end = date1.substring(0,4)+"-"+date1.substring(4,6)+"-"+date1.substring(6,8);

                TxtDate.setText("조회기간 : "+str+"~"+end);

                System.out.println("조회기간 : "+str+"~"+end);
            }else if(position == 2){
                String date2 = pref.getString("date","");

                String date1 = date2.substring(0,4)+date2.substring(5,7)+date2.substring(8,10);
                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date curDate = null;
                try {
                    curDate = df.parse(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                date.setTime(curDate);
                date.add(Calendar.MONTH,-1);

                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                String str = sdf.format(date.getTime());

                String end = date1.substring(0,4)+"-"+date1.substring(4,6)+"-"+date1.substring(6,8);

                TxtDate.setText("조회기간 : "+str+"~"+end);

                System.out.println("조회기간 : "+str+"~"+end);

            }
        }

        setSupportActionBar(toolbar);

        // The drawer data must be filled before AdptMain is built, because the adapter is given
        // the group list and the child map here.
        setArrayData();
        listMain.setAdapter(new AdptMain(this,arrayGroup,arrayChild));

        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Finds the tapped child's label through its group label. Each branch below
                // compares this label against one screen name.
                String select = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                // Permission gate used by most branches: the power row for a program name is read,
                // and an IDNumber of "9" means no access. Any other value clears the shared
                // selection keys, opens the target screen and finishes this one. If no row
                // matches, nothing happens, and each returned row repeats the check.
                if (select.equals("주문현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    while (mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            finish();
                        }
                    }
                }
                if (select.equals("출고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고원장'", null);
                    while (mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Out_status_Activity.class);
                            finish();
                        }
                    }
                }
                // This screen's own label only shows a notice and runs no query.
                if (select.equals("발주현황")) {
                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
                }
                if (select.equals("입고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'", null);
                    while (mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Stock_status_Acitivy.class);
                            finish();
                        }
                    }
                }
                if (select.equals("미수금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while (mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Misu_status_Activity.class);
                            finish();
                        }
                    }
                }
                if (select.equals("미지급금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while (mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            finish();
                        }
                    }

                }
                if (select.equals("재고리스트")) {
                    // LIMIT 1 caps this lookup at one row, so the target screen can be started at
                    // most once.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
                    while (mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(JeagoList_Activity.class);
                            finish();
                        }
                    }
                }
                if (select.equals("생산실적현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while (mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);
                            finish();
                        }
                    }
                }
                // Unlike the other branches, this one does not call finish(), so this activity
                // stays underneath. onRestart restores the date that initialize() blanked.
                if (select.equals("거래처정보")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while (mCursor.moveToNext()){
                        System.out.println(mCursor.getString(1));
                        if(mCursor.getString(1).equals("9")){
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }else{
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }

                }
                // At most one branch matches a label, so this closes the cursor that the click
                // opened, if one was opened.
                if (mCursor != null) mCursor.close();
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });

        // The toggle links the toolbar's home button to the drawer. onPostCreate and
        // onConfigurationChanged keep its indicator state in step.
        drawerToggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.drawer_open,R.string.drawer_close);

        drawer.setDrawerListener(drawerToggle);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionbar.setDisplayHomeAsUpEnabled(true);

        // StartDay and EndDay are expected as yyyyMMdd strings of at least eight characters. The
        // substrings below turn them into yyyy.MM.dd for the fiscal-year line.
        String SartDayTmp = pref.getString("StartDay","");
        String EndDayTmp = pref.getString("EndDay","");

        String SartDay = SartDayTmp.substring(0,4)+"."+SartDayTmp.substring(4,6)+"."+SartDayTmp.substring(6,8);
        String EndDay = EndDayTmp.substring(0,4)+"."+EndDayTmp.substring(4,6)+"."+EndDayTmp.substring(6,8);

        TxtLoginID.setText("　접속 ID : "+pref.getString("ID",""));
        TxtWorkplace.setText("　사업장 : "+pref.getString("Main_COMNAME","")+"["+pref.getString("COMCODE","")+"]");
        TxtFiscalYear.setText("　사업연도 : "+SartDay+"~"+EndDay);

    }

    /**
     * Percent-encodes a value as UTF-8 for use in a query string. If the charset were refused, the
     * raw value would be returned unchanged.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // Shown again after a screen above cleared the shared "date" (거래처정보): the date it opened with goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        pref.edit().putString("date", date).commit();
    }

    /**
     * Clears the customer, item, date, customer-name, item-code and item-name keys before leaving
     * for another screen, so the next screen starts with no selection. commit writes
     * synchronously, before the next screen is launched.
     */
    private void initialize() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("CustCode","");
        editor.putString("cArtCode","");
        editor.putString("date","");
        editor.putString("selectdeaname","");
        editor.putString("Pyum_Code","");
        editor.putString("TxtArtName","");
        editor.commit();

    }


    /**
     * Looks up every view field from the content view. It must run after setContentView and before
     * any field is used in onCreate.
     */
    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        mViewPager= (ViewPager)findViewById(R.id.viewpager);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        selectcustomer = (TextView)findViewById(R.id.selectcustomer);
        Cust_Iayout =(LinearLayout)findViewById(R.id.Cust_Iayout);

        nosecurity = (LinearLayout) findViewById(R.id.nosecurity);
        security = (LinearLayout) findViewById(R.id.security);

        TxtLoginID = (TextView)findViewById(R.id.aaa1);
        TxtWorkplace = (TextView)findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView)findViewById(R.id.aaa3);
        TxtDate = (TextView)findViewById(R.id.TxtDate);
        menutext = (TextView)findViewById(R.id.menutext);

        selectpyum =(TextView)findViewById(R.id.selectpyum);

        Pyum_Iayout = (LinearLayout)findViewById(R.id.Pyum_Iayout);
        menutext = (TextView)findViewById(R.id.menutext);


    }

    /**
     * Starts fresh, empty result lists with new adapters. It is called before each search, so rows
     * from an earlier search are not mixed into the new one.
     */
    private void initializeVar() {
        Customer_List_Data  = new ArrayList<Customer_List>();
        li = new Customer_Data_List(this, R.layout.customer_search, Customer_List_Data);

        Pyum_List_Data  = new ArrayList<Pyum_List>();
        li2 = new Pyum_Data_List(this, R.layout.pyumok_list, Pyum_List_Data);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Logout1 and pyumselect are hidden and the customer search item is shown, so this screen
        // offers customer filtering from the toolbar.
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.customer).setVisible(true);
        menu.findItem(R.id.pyumselect).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch falls through to return true, so any item, handled or not, is reported as
        // consumed.
        switch (item.getItemId()) {

            case R.id.Logout:
                // Opens the login screen and finishes this one. No preference keys are cleared
                // here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            case R.id.customer:

                // Builds a new customer search dialog each time the item is chosen. The result
                // ListViews and the search field are fetched again from this dialog, so the tasks
                // and adapters always use the latest dialog's views.
                customerdialog = new Dialog(this);
                //다이얼로그 생성
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //다이얼로그에서 사용할 레이아웃입니다.
                customerdialog.setContentView(R.layout.customer_select);
                // Touching outside the dialog does not close it. The Cancle button dismisses it.
                customerdialog.setCanceledOnTouchOutside(false);

                WindowManager.LayoutParams params = customerdialog.getWindow().getAttributes();
                Button btn = (Button) customerdialog.findViewById(R.id.Cancle);
                LinearLayout iv = (LinearLayout) customerdialog.findViewById(R.id.BtnSearchL);
                Txtsearchvalue =(EditText)customerdialog.findViewById(R.id.Txtsearchvalue);

                Customer_List = (ListView)customerdialog.findViewById(R.id.Customer_List);
                Customer_List_NoData = (ListView)customerdialog.findViewById(R.id.Customer_List_NoData);

                spinner = (Spinner)customerdialog.findViewById(R.id.deaspinner);

                // The order of these labels sets the spinner positions that the listener below
                // maps to DeaSearchValue codes.
                ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                list.add("거래처명");
                list.add("코드");
                list.add("대표자");
                list.add("사업자No");

                adapter = new ArrayAdapter<CharSequence>(this,android.R.layout.simple_spinner_item,list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Maps the chosen label to the DeaSearchValue code that Customer_SearchProcess
                // sends as Searchkind: 거래처명→"2", 코드→"1", 대표자→"3", 사업자No→"4". A Spinner reports its
                // initial selection once it is laid out, so "2" is written when the dialog first
                // shows.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                        String item = String.valueOf(list.get(i));
                        if(item.equals("거래처명")){
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue","2");
                            editor.commit();

                        }else if(item.equals("코드")){
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue","1");
                            editor.commit();
                        }else if(item.equals("대표자")){
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue","3");
                            editor.commit();
                        }else if(item.equals("사업자No")){
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue","4");
                            editor.commit();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView adapterView) {

                    }
                });


                // The keyboard search action runs the same check as the search button. Other
                // editor actions return false and keep their default handling.
                Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                                // A blank or whitespace-only term shows an alert and sends no
                                // request.
                                if(Txtsearchvalue.getText().toString().trim().length() == 0){
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Balju_pyum_sebu_Activity.this);
                                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.setMessage("검색어를 입력해주세요.");
                                    alertDialog.show();

                                }else {
                                    // The lists are reset before the progress dialog is shown, and
                                    // the task starts last. The task's onPostExecute later appends
                                    // into the lists created here.
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Balju_pyum_sebu_Activity.this)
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
                // The search area is a LinearLayout used as a button, and it follows the same path
                // as the keyboard search action.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(Txtsearchvalue.getText().toString().trim().length() == 0){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Balju_pyum_sebu_Activity.this);
                            alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setMessage("검색어를 입력해주세요.");
                            alertDialog.show();

                        }else {
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Balju_pyum_sebu_Activity.this)
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();
                            new Customer_SearchProcess().execute();
                        }

                    }
                });

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customerdialog.dismiss();
                    }
                });
                // The window attributes are set after the content view, so the dialog spans the
                // full screen width while its height follows its content.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                customerdialog.getWindow().setAttributes(params);
                customerdialog.show();
                break;
            case R.id.pyumselect:

                // The item search dialog mirrors the customer dialog. Its result rows are bound by
                // Pyum_Data_List, and a tap stores the item code.
                pyumdialog = new Dialog(this);
                //다이얼로그 생성
                pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pyumdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //다이얼로그에서 사용할 레이아웃입니다.
                pyumdialog.setContentView(R.layout.pyumok_select);
                pyumdialog.setCanceledOnTouchOutside(false);

                WindowManager.LayoutParams params2 = pyumdialog.getWindow().getAttributes();

                Button btn2 = (Button) pyumdialog.findViewById(R.id.PCancle);

                TxtPsearchvalue =(EditText)pyumdialog.findViewById(R.id.TxtPsearchvalue);
                pyumlist = (ListView)pyumdialog.findViewById(R.id.pyumlist);
                pyumlist1 = (ListView)pyumdialog.findViewById(R.id.pyumlist1);
                Spinner spinner2 = (Spinner)pyumdialog.findViewById(R.id.Pspinner);

                ArrayList<CharSequence> list2 = new ArrayList<CharSequence>();
                list2.add("품목명");
                list2.add("품목코드");
                list2.add("모델");
                list2.add("규격");

                adapter = new ArrayAdapter<CharSequence>(this,android.R.layout.simple_spinner_item,list2);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner2.setAdapter(adapter);
                // Maps the chosen label to the PyumSearchValue text that PyummokProcess sends as
                // SearchKind: 품목명→"artname", 품목코드→"artcode", 모델→"sojename", 규격→"StanDard".
                spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                        {
                            String item = String.valueOf(list2.get(i));
                            if(item.equals("품목명")){
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("PyumSearchValue","artname");
                                editor.commit();
                            }else if(item.equals("품목코드")){
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("PyumSearchValue","artcode");
                                editor.commit();
                            }else if(item.equals("모델")){
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("PyumSearchValue","sojename");
                                editor.commit();
                            }else if(item.equals("규격")){
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("PyumSearchValue","StanDard");
                                editor.commit();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView adapterView) {

                    }
                });
                TxtPsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                                // A blank item search term shows an alert. Otherwise the lists are
                                // reset, the progress dialog is shown and PyummokProcess starts.
                                if(TxtPsearchvalue.getText().toString().trim().length() == 0){
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Balju_pyum_sebu_Activity.this);
                                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.setMessage("검색어를 입력해주세요.");
                                    alertDialog.show();

                                }else {
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Balju_pyum_sebu_Activity.this)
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


                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pyumdialog.dismiss();
                    }
                });
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                pyumdialog.getWindow().setAttributes(params2);
                pyumdialog.show();
                break;
            case R.id.refresh:
                // Refresh drops the customer filter only. CustCode and selectdeaname are blanked
                // and the label is hidden, while the item code cArtCode is left as it is.
                SharedPreferences.Editor editor = pref.edit();
                Cust_Iayout.setVisibility(View.GONE);
                editor.putString("CustCode","");
                editor.putString("selectdeaname","");
                editor.commit();
                // The keys are committed before the same adapter is re-attached, so the pages are
                // laid out again after the new values are stored.
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mSectionsPagerAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    /**
     * Copies customer rows from the numbered preference keys that Customer_SearchProcess wrote
     * into the adapter list. The loop bound is the shared "Count" key.
     */
    private void ListDataSetting(){
        String Count =pref.getString("Count","");

        // "Count" is shared by both searches, so this loop uses whichever search wrote it last. A
        // count of zero adds no rows.
        for(int i = 0; i < Integer.parseInt(Count); i++ ){

            String DEACUSTCODE = pref.getString("DEACUSTCODE"+i,"");
            String DEACUSTNAME = pref.getString("DEACUSTNAME"+i,"");
            String DEACEO = pref.getString("DEACEO"+i,"");
            String DEACUSTNO = pref.getString("DEACUSTNO"+i,"");

            adddataList(DEACUSTCODE,DEACUSTNAME,DEACEO,DEACUSTNO);
        }
    }

    /**
     * Same copy step for item rows. The row number is one-based: i = 0 gives "1" and i = 4 gives
     * "5".
     */
    private void ListDataSetting1(){
        String Count =pref.getString("Count","");

        for(int i = 0; i < Integer.parseInt(Count); i++ ){

            String PArtCode = pref.getString("PArtCode"+i,"");
            String PArtNAme = pref.getString("PArtNAme"+i,"");
            String PStanDard = pref.getString("PStanDard"+i,"");
            String PUnit = pref.getString("PUnit"+i,"");
            int No = i + 1 ;

            adddataList1(PArtCode,PArtNAme,PStanDard,PUnit,String.valueOf(No));

        }
    }

    /**
     * Adds one row, then binds the adapter and dismisses the progress dialog. Because this happens
     * after every row, the list is bound again for each row added.
     */
    private void adddataList(String cust1,String cust2,String cust3,String cust4){
        Customer_List_Data.add(new Customer_List(cust1,cust2,cust3,cust4));

        setdataList();
    }

    /**
     * Item counterpart of adddataList. It appends one Pyum_List and rebinds through setdataList1.
     */
    private void adddataList1(String pyum1,String pyum2,String pyum3,String pyum4,String pyum5){
        Pyum_List_Data.add(new Pyum_List(pyum1,pyum2,pyum3,pyum4,pyum5));

        setdataList1();
    }

    /**
     * Binds the customer adapter to the dialog's result list and dismisses the progress dialog.
     */
    private void setdataList(){
        Customer_List.setAdapter(li);

        dialog.dismiss();

    }
    /**
     * Binds the item adapter to the item dialog's result list and dismisses the progress dialog.
     */
    private void setdataList1(){
        pyumlist.setAdapter(li2);

        dialog.dismiss();

    }
    @Override
    protected void onDestroy() {
        // The SQLite helper is closed before the superclass finishes destroying the activity.
        helper.close();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's state after the activity's state has been
        // restored.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds two groups. The first lists the screens gated in the child-click listener, and the
     * second holds the customer-information entry. The labels here must match those compared in
     * onChildClick.
     */
    private void setArrayData() {
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");
        ArrayList<String> childList1 = new ArrayList<>();
        childList1.add("주문현황");
        childList1.add("출고현황");
        childList1.add("미수금현황");
        childList1.add("발주현황");
        childList1.add("입고현황");
        childList1.add("미지급금현황");
        childList1.add("생산실적현황");
        childList1.add("재고리스트");

        ArrayList<String> childList2 = new ArrayList<>();
        childList2.add("거래처정보");

        // Children are keyed by the group label strings, so the labels in arrayGroup must be
        // unique.
        arrayChild.put(arrayGroup.get(0), childList1);
        arrayChild.put(arrayGroup.get(1), childList2);

    }

    /**
     * Adapter for item search results. It is an inner class because a row tap writes preferences,
     * re-attaches the pager adapter and closes pyumdialog.
     */
    public class Pyum_Data_List extends BaseAdapter{

        private Context context;
        private int layout;
        private ArrayList<Pyum_List> datalist;
        private LayoutInflater inflater;

        public Pyum_Data_List(Context context, int layout, ArrayList<Pyum_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;

            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }
        public String getPArtCode(int position){
            return datalist.get(position).PArtCode;
        }
        public String getPArtNAme(int position){
            return datalist.get(position).PArtNAme;
        }
        public String getPStanDard(int position){
            return datalist.get(position).PStanDard;
        }
        public String getPUnit(int position){
            return datalist.get(position).PUnit;
        }
        public String getNo(int position){
            return datalist.get(position).No;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row view when there is one, and inflates the item row layout
         * otherwise.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView txtCode = (TextView)convertView.findViewById(R.id.TXTPArtCode);
            TextView txtName = (TextView)convertView.findViewById(R.id.TXTPArtName);
            TextView txtStan = (TextView)convertView.findViewById(R.id.TXTPStanDard);
            TextView txtUnit = (TextView)convertView.findViewById(R.id.TxtPUnit);

            // The click listener is set on the whole list each time a row is bound, replacing the
            // previous one with the same behaviour. The position argument shadows getView's, so
            // the tapped row is the one used.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    SharedPreferences.Editor editor = pref.edit();

                    // Only the item code is stored as the selection.
                    editor.putString("cArtCode",datalist.get(position).PArtCode);


                    editor.commit();

                    // The code is committed first and the same adapter is re-attached afterwards,
                    // so the pages are laid out again with the new item code already stored.
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();



                    pyumdialog.dismiss();
                }
            });

            txtCode.setText(datalist.get(position).PArtCode);
            txtName.setText(datalist.get(position).PArtNAme);

            txtStan.setText(datalist.get(position).PStanDard);
            txtUnit.setText(datalist.get(position).PUnit);

            return convertView;
        }
    }

    /**
     * Adapter for customer search results. Its row tap sets the customer filter shown on this
     * screen.
     */
    public class Customer_Data_List extends BaseAdapter{

        private Context context;
        private int layout;
        private ArrayList<Customer_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Customer_Data_List(Context context, int layout, ArrayList<Customer_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;

            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }
        public String getDEACUSTCODE(int position){
            return datalist.get(position).DEACUSTCODE;
        }
        public String getDEACUSTNAME(int position){
            return datalist.get(position).DEACUSTNAME;
        }
        public String getDEACEO(int position){
            return datalist.get(position).DEACEO;
        }
        public String getDEACUSTNO(int position){
            return datalist.get(position).DEACUSTNO;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles the row view when one is given, then fills the four customer fields from the
         * row at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView txtCode = (TextView)convertView.findViewById(R.id.TXTDEACUSTCODE);
            TextView txtName = (TextView)convertView.findViewById(R.id.TXTDEACUSTNAM);
            TextView txtCEO = (TextView)convertView.findViewById(R.id.TXTDEACEO);
            TextView txtNo = (TextView)convertView.findViewById(R.id.TXTDEACUSTNO);

            // Like the item adapter, this sets one list-wide listener on every bind. The tapped
            // position is read from the listener's own argument.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Shows the customer label, closes the dialog, stores the code and name, then
                    // re-attaches the pager adapter. The refresh menu item undoes the stored
                    // values and the label.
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

            txtCode.setText(datalist.get(position).DEACUSTCODE);
            txtName.setText(datalist.get(position).DEACUSTNAME);
            txtCEO.setText(datalist.get(position).DEACEO);
            txtNo.setText(datalist.get(position).DEACUSTNO);

            return convertView;
        }
    }

    /**
     * Item search. doInBackground sends the request off the main thread, and onPostExecute parses
     * the XML reply on the main thread, where it touches views and dialogs.
     */
    public class PyummokProcess extends AsyncTask<Void, String, String> {
        private String status;
        @Override
        protected String doInBackground(Void... voids) {
            String ComCode = pref.getString("COMCODE","");

            // Sends the stored database connection values, the company code, the chosen search
            // kind and the item search term. CustCode is left empty and IsCustCode is fixed at 1.
            String parm = "svc=ERP_DEA&DBServerIP="+ encodeParam(pref.getString("DBServerIP",""))+"&DBNM="+encodeParam(pref.getString("DBNM",""))+"&DBUserID="+encodeParam(pref.getString("DBUserID",""))
                    +"&DBUserPW="+encodeParam(pref.getString("DBUserPW",""))+"&ComCode="+ComCode+"&SearchKind="+pref.getString("PyumSearchValue","")+"&Search_value="+encodeParam(TxtPsearchvalue.getText().toString())+"&CustCode=&IsCustCode=1";

            status = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/pyummok.aspx?" + parm);

            return status;
        }
        @Override
        protected void onPostExecute(String result) {
            // "ERR003" marks a failed parse. It only dismisses the progress dialog, without a
            // message.
            if ("ERR003".equals(result)) { dialog.dismiss(); return; }
            // A null result shows a network alert.
            if(result == null){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(com.velritia.management_app.Balju_status_Source_Pyum.sebu.Balju_pyum_sebu_Activity.this);
                alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                alertDialog.show();
            }else{
                try{
                    // The reply is parsed as UTF-8 XML. JDOM's getChild returns null for a missing
                    // child, so a missing element raises a NullPointerException, which the catch
                    // sends to the "ERR003" path.
                    Document doc = new SAXBuilder().build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                    Element pElement = doc.getRootElement();

                    String Count = pElement.getChild("count").getValue();
                    SharedPreferences.Editor editor = pref.edit();
                    // The count is stored and then read back, and ListDataSetting1 reads the same
                    // key when it fills the list.
                    editor.putString("Count",Count);
                    editor.commit();

                    String CountData =pref.getString("Count","");
                    if(Integer.parseInt(CountData) > 0){

                        // Children are expected as ArtCode0, ArtNAme0, StanDard0, Unit0 and so on
                        // up to count minus one. Each row's values go into P-prefixed numbered
                        // keys.
                        for(int i = 0; i < Integer.parseInt(CountData); i++ ){
                            editor.putString("PArtCode"+i,pElement.getChild("ArtCode"+i).getValue());
                            editor.putString("PArtNAme"+i,pElement.getChild("ArtNAme"+i).getValue());
                            editor.putString("PStanDard"+i,pElement.getChild("StanDard"+i).getValue());
                            editor.putString("PUnit"+i,pElement.getChild("Unit"+i).getValue());
                            editor.commit();
                        }
                    }else{
                        // On zero rows, row 0's keys are blanked. ListDataSetting1 runs its loop
                        // zero times, so these keys are not read into the list.
                        editor.putString("PArtCode"+0,"");
                        editor.putString("PArtNAme"+0,"");
                        editor.putString("PStanDard"+0,"");
                        editor.putString("PUnit"+0,"");
                        editor.commit();

                    }
                    // With zero rows nothing will call setdataList1, so the progress dialog is
                    // dismissed here and the empty-result list is shown instead.
                    if(Integer.parseInt(CountData) == 0){
                        dialog.dismiss();
                        pyumlist1.setVisibility(View.VISIBLE);
                        pyumlist.setVisibility(View.GONE);
                    }else{
                        pyumlist1.setVisibility(View.GONE);
                        pyumlist.setVisibility(View.VISIBLE);
                    }

                    // The lists are reset again just before filling, so only this reply's rows
                    // appear.
                    initializeVar();
                    ListDataSetting1();
                }
                catch(JDOMException | IOException | NullPointerException e){
                    // Any parse or lookup failure re-enters onPostExecute with the marker, which
                    // dismisses the progress dialog.
                    onPostExecute("ERR003");
                }
            }
        }
    }


    /**
     * Customer search. It follows the same send, parse, store-in-preferences and copy-to-list path
     * as PyummokProcess, with customer keys.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String> {
        private String status;
        @Override
        protected String doInBackground(Void... voids) {
            String ID = pref.getString("ID","");
            String ComCode = pref.getString("COMCODE","");
            String EMPCode = pref.getString("EmpCode","");
            String DeaSearchValue =  pref.getString("DeaSearchValue","");
            String SearchValue = encodeParam(Txtsearchvalue.getText().toString());
            // Sends the stored database connection values, the login ID, the company code, the
            // employee code, the Searchkind code chosen in the spinner and the encoded search
            // term.
            String parm = "svc=ERP_DEA&DBServerIP="+ encodeParam(pref.getString("DBServerIP",""))+"&DBNM="+encodeParam(pref.getString("DBNM",""))+"&DBUserID="+encodeParam(pref.getString("DBUserID",""))
                    +"&DBUserPW="+encodeParam(pref.getString("DBUserPW",""))+"&ID="+ID+"&ComCode="+ComCode+"&EMPCode="+EMPCode+"&Searchkind="+DeaSearchValue+"&SearchValue="+SearchValue;

            status = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/ERP_Customer_Search.aspx?" + parm);

            return status;
        }
        @Override
        protected void onPostExecute(String result) {
                // On the marker, dismisses the progress dialog and shows a network toast.
                if ("ERR003".equals(result)) { dialog.dismiss(); Toast.makeText(getApplicationContext(), "네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.", Toast.LENGTH_SHORT).show(); return; }

                try{
                    // A null result fails at getBytes with a NullPointerException, which is caught
                    // and handled like a parse error, so it also ends in the network toast.
                    Document doc = new SAXBuilder().build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                    Element cElement = doc.getRootElement();


                    String Count = cElement.getChild("count").getValue();
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("Count",Count);
                    editor.commit();

                    String CountData =pref.getString("Count","");
                    if(Integer.parseInt(CountData) > 0){

                        for(int i = 0; i < Integer.parseInt(CountData); i++ ){
                            // Children are expected as CUSTCODE0, CUSTNAME0, CEO0, CUSTNO0 and so
                            // on. They are stored under DEA-prefixed numbered keys that
                            // ListDataSetting reads.
                            editor.putString("DEACUSTCODE"+i,cElement.getChild("CUSTCODE"+i).getValue());
                            editor.putString("DEACUSTNAME"+i,cElement.getChild("CUSTNAME"+i).getValue());
                            editor.putString("DEACEO"+i,cElement.getChild("CEO"+i).getValue());
                            editor.putString("DEACUSTNO"+i,cElement.getChild("CUSTNO"+i).getValue());
                            editor.commit();
                        }
                    }else{
                        editor.putString("DEACUSTCODE"+0,"");
                        editor.putString("DEACUSTNAME"+0,"");
                        editor.putString("DEACEO"+0,"");
                        editor.putString("DEACUSTNO"+0,"");
                        editor.commit();

                    }
                    // On zero rows, the empty-result list is shown and the progress dialog is
                    // dismissed here, because ListDataSetting will add no rows.
                    if(Integer.parseInt(CountData) == 0){
                        Customer_List_NoData.setVisibility(View.VISIBLE);
                        Customer_List.setVisibility(View.GONE);
                        dialog.dismiss();
                    }else{
                        Customer_List_NoData.setVisibility(View.GONE);
                        Customer_List.setVisibility(View.VISIBLE);
                    }

                    // Unlike the item search, the lists are not reset here, so rows go into the
                    // lists that initializeVar created when the search started.
                    ListDataSetting();


                }
                catch(JDOMException | IOException | NullPointerException e){
                    onPostExecute("ERR003");
                }

        }
    }



    /**
     * Supplies the three range pages. The page indexes match the tab positions used for the range
     * label: 0 day, 1 week, 2 month.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return new Balju_pyum_sebu_the_day_Activity();
                case 1:
                    return new Balju_pyum_sebu_a_week_Activity();
                case 2:
                    return new Balju_pyum_sebu_Month_Activity();
            }
            // getCount is 3, so positions outside 0 to 2 are not requested.
            return null;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
        /**
         * The tab titles follow the same order as the pages and the range label rules, so a tab's
         * title, page and label agree.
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

}
