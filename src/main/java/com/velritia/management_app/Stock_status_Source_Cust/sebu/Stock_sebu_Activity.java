/*
 * Hosts a three-page pager whose header shows a query period derived from the shared preference
 * "date", with a navigation drawer and two search dialogs around it. onCreate takes the opening
 * page and customer name from the launching intent, computes the period label and builds the
 * drawer menu. Each drawer entry checks the local "power" table before it clears the shared
 * selection keys and switches screens. The customer and item dialogs run a server search on an
 * AsyncTask, write each XML row into SharedPreferences and read the rows back into a list adapter.
 * That adapter's item click stores the chosen code and re-binds the pager, so the default
 * preference store is the state these parts share.
 */
package com.velritia.management_app.Stock_status_Source_Cust.sebu;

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
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.Customer_List;
import com.velritia.management_app.adapter.Pyum_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * Single activity for the screen that the drawer's 입고현황 entry refers to. Its inner adapters and
 * tasks reach straight into the views, preferences and progress dialog held below.
 */
public class Stock_sebu_Activity extends AppCompatActivity {
    /**
     * Adapter for the item dialog's result list; initializeVar replaces it together with
     * Pyum_List_Data, so the two always point at the same list.
     */
    private Pyum_Data_List li2;
    /**
     * Rows for the item dialog; each search starts from a fresh list created by initializeVar
     * rather than clearing this one.
     */
    private ArrayList<Pyum_List> Pyum_List_Data;
    /**
     * These lists live in the dialogs and are looked up only when a dialog opens. The adapters'
     * getView and the set-adapter helpers assume the matching dialog has been built.
     */
    private ListView Customer_List_NoData,Customer_List,pyumlist,pyumlist1;
    /**
     * The field shares its type's name, so inside this class clsUtil.runIntent resolves to this
     * instance created in onCreate, not to a static member.
     */
    private clsUtil clsUtil;private Dialog customerdialog,pyumdialog;
    /**
     * One spinner adapter field serves whichever dialog opened last; the search fields are read
     * from the background tasks when they build their requests.
     */
    private ArrayAdapter<CharSequence> adapter;private EditText Txtsearchvalue,TxtPsearchvalue;
    private clsServerConn clsServerConn;private URLManager URLmanager;
    /**
     * TxtDate carries the period label written by onCreate and by the tab listener; selectcustomer
     * and selectpyum show the current customer and item choices.
     */
    private  String StartDate,EndDate;private TextView TxtDate;private TextView selectcustomer,selectpyum;
    /**
     * mCursor is reassigned by each drawer permission query and closed once at the end of the
     * click handler; db is opened in onCreate.
     */
    private SharedPreferences pref;private Cursor mCursor;SQLiteDatabase db;
    private String date;   // the shared "date" this screen opened with
    /**
     * Rows that become visible once a customer or an item is chosen; editor is refetched from
     * pref.edit() before each batch of writes.
     */
    private LinearLayout Cust_Iayout,Pyum_layout;private SharedPreferences.Editor editor;
    MySQLiteOpenHelper helper;
    /**
     * Given mSectionsPagerAdapter again whenever a customer or item is picked or the menu refresh
     * runs.
     */
    private ViewPager mViewPager;
    /**
     * Progress spinner shared by both search tasks. A new one is built and shown right before each
     * execute, and the task's result path dismisses it.
     */
    private android.support.v7.widget.Toolbar toolbar;private ACProgressFlower dialog;
    /**
     * The toggle must be synced in onPostCreate and fed configuration changes; both are forwarded
     * further down.
     */
    private DrawerLayout drawer;private ActionBarDrawerToggle drawerToggle;
    /**
     * Fixed three-page adapter. Positions 0, 1 and 2 line up with the tab listener branches, the
     * index_key branches in onCreate and the titles below.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) { super(fm); }
        /**
         * Builds a new fragment for each position the pager asks for. The pager only asks for
         * positions below getCount, so the null fallback is not reached through it.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return new Stock_sebu_the_day_Activity();
                case 1: return new Stock_sebu_a_week_Activity();
                case 2: return new Stock_sebu_Month_Activity();
            }
            return null;
        }@Override
        public int getCount() {
            // Must equal the number of cases in getItem and getPageTitle; a larger value would
            // hand the pager a null page.
            return 3;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow page order: base day, one week, one month. TabLayout reads them
            // through setupWithViewPager.
            switch (position) {
                case 0: return "기준일";
                case 1: return "일주일";
                case 2: return "한달";
            }
            return null;
        }
    }
    /**
     * li is the customer dialog's result adapter, recreated by initializeVar along with
     * Customer_List_Data.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;private Customer_Data_List li;
    /**
     * The login, workplace and fiscal-year texts live in the drawer header, and listMain is the
     * drawer's expandable menu.
     */
    private TextView TxtLoginID,TxtWorkplace,TxtFiscalYear,menutext;private ExpandableListView listMain;
    /**
     * Group labels double as keys into arrayChild, so each label must be unique for its child list
     * to be found on click.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
    /**
     * Two alternative layouts, exactly one visible, chosen in onCreate from the SALEMONEY and
     * MenuGRADE preferences.
     */
    private LinearLayout nosecurity,security;private ArrayList<Customer_List> Customer_List_Data;
    private TabLayout tabLayout;private Spinner spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeView must run right after setContentView, because every later step in onCreate
        // touches the views it looks up.
        setContentView(R.layout.activity_jumun_sebu);
        initializeView();
        initializeVar();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Captured once here so that onRestart can write it back after a screen opened from the
        // drawer has emptied it.
        date = pref.getString("date", "");
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);
        helper = new MySQLiteOpenHelper(this);
        // If a writable handle can't be opened, a readable one is used instead; the shown code
        // only runs SELECT queries on it.
        try {
            db = helper.getWritableDatabase();
        }catch (SQLiteException sqlE){
            db = helper.getReadableDatabase();
        }


        Intent intent = getIntent();
        // The "position" extra picks the opening page (0, 1 or 2) and also which period label
        // branch runs further down.
        int index_key = intent.getExtras().getInt("position");
        String Customername = intent.getExtras().getString("Customer");
        // The screen is opened already scoped to a customer, so its name row is shown from the
        // start.
        selectcustomer.setText("선택거래처 : "+Customername);
        Cust_Iayout.setVisibility(View.VISIBLE);

        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                security.setVisibility(View.GONE);
                nosecurity.setVisibility(View.VISIBLE);
            }else
            {
                security.setVisibility(View.VISIBLE);
                nosecurity.setVisibility(View.GONE);
            }
        }else{
            security.setVisibility(View.GONE);
            nosecurity.setVisibility(View.VISIBLE);
        }
        setSupportActionBar(toolbar);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The page is selected before the tabs are linked, so setupWithViewPager starts with the
        // tab that matches index_key.
        mViewPager.setAdapter(mSectionsPagerAdapter);mViewPager.setCurrentItem(index_key);
        // With three pages, a limit of two on each side keeps every page alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mViewPager);
        // Added after setupWithViewPager, so the initial tab selection does not reach this
        // listener; the block after it computes the opening label instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // An empty stored date leaves the label as it was, because every branch below
                // slices fixed positions out of the string.
                if(!pref.getString("date","").equals(""))
                {
                    if(tab.getPosition()==0){
                        String STdate = pref.getString("date","");
                        // Keeps characters 0-3, 5-6 and 8-9, dropping the separators at index 4
                        // and 7, so a ten-character yyyy?MM?dd value becomes the eight digits
                        // yyyyMMdd expects.
                        String STMonth = STdate.substring(0,4)+STdate.substring(5,7)+STdate.substring(8,10);
                        SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMdd");
                        Date nDate = null;
                        try {
                            nDate = dformat.parse(STMonth);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(nDate);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        // For the base-day tab nothing is subtracted, so the period starts and
                        // ends on the stored day.
                        String StartDay = df.format(cal.getTime());
                        // The end of the period is rebuilt straight from the digits with dashes,
                        // not from the Calendar.
                        String EndDay = STMonth.substring(0,4)+"-"+STMonth.substring(4,6)+"-"+STMonth.substring(6,8);
                        TxtDate.setText("조회기간 : "+StartDay+"~"+EndDay);System.out.println("조회기간 : "+StartDay+"~"+EndDay);
                    }else if(tab.getPosition()==1){
                        String weekly = pref.getString("date","");
                        String week = weekly.substring(0,4)+weekly.substring(5,7)+weekly.substring(8,10);
                        SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMdd");
                        Date nDate = null;
                        try {
                            nDate = dformat.parse(week);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(nDate);
                        // Seven days back, rolling into the previous month as needed. Day 03, with
                        // a 31-day month before it, starts the period on day 27 of that month.
                        cal.add(Calendar.DAY_OF_MONTH, -7);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String StartDay = df.format(cal.getTime());
                        String EndDay = week.substring(0,4)+"-"+week.substring(4,6)+"-"+week.substring(6,8);
                        TxtDate.setText("조회기간 : "+StartDay+"~"+EndDay);System.out.println("조회기간 : "+StartDay+"~"+EndDay);
                    }else if (tab.getPosition()==2){
                        String Onemonth = pref.getString("date","");
                        String Onemonths = Onemonth.substring(0,4)+Onemonth.substring(5,7)+Onemonth.substring(8,10);
                        SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMdd");
                        Date nDate = null;
                        try {
                            nDate = dformat.parse(Onemonths);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(nDate);
                        // One calendar month back; Calendar clamps the day, so a 31st whose
                        // previous month has 30 days starts on that month's 30th.
                        cal.add(Calendar.MONTH, -1);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String StartDay = df.format(cal.getTime());
                        String EndDay = Onemonths.substring(0,4)+"-"+Onemonths.substring(4,6)+"-"+Onemonths.substring(6,8);
                        TxtDate.setText("조회기간 : "+StartDay+"~"+EndDay);System.out.println("조회기간 : "+StartDay+"~"+EndDay);
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        // Only one branch below runs, chosen by the intent's position, so one Calendar instance is
        // enough. The three branches mirror the tab listener's.
        Calendar cal = Calendar.getInstance();
        if(!pref.getString("date","").equals(""))
        {
            if(index_key==0){
                String STdate = pref.getString("date","");
                String STMonth = STdate.substring(0,4)+STdate.substring(5,7)+STdate.substring(8,10);
                SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMdd");
                Date nDate = null;
                try {
                    nDate = dformat.parse(STMonth);
                } catch (ParseException e) {
                    e.printStackTrace();
                }cal.setTime(nDate);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String StartDay = df.format(cal.getTime());
                String EndDay = STMonth.substring(0,4)+"-"+STMonth.substring(4,6)+"-"+STMonth.substring(6,8);
                TxtDate.setText("조회기간 : "+StartDay+"~"+EndDay);System.out.println("조회기간 : "+StartDay+"~"+EndDay);
            }else if(index_key==1){
                String weekly = pref.getString("date","");
                String week = weekly.substring(0,4)+weekly.substring(5,7)+weekly.substring(8,10);
                SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMdd");
                Date nDate = null;
                try {
                    nDate = dformat.parse(week);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.setTime(nDate);
                cal.add(Calendar.DAY_OF_MONTH, -7);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String StartDay = df.format(cal.getTime());
                String EndDay = week.substring(0,4)+"-"+week.substring(4,6)+"-"+week.substring(6,8);
                TxtDate.setText("조회기간 : "+StartDay+"~"+EndDay);System.out.println("조회기간 : "+StartDay+"~"+EndDay);
            }else if(index_key==2){
                String Onemonth = pref.getString("date","");
                String Onemonths = Onemonth.substring(0,4)+Onemonth.substring(5,7)+Onemonth.substring(8,10);
                SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMdd");
                Date nDate = null;
                try {
                    nDate = dformat.parse(Onemonths);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal.setTime(nDate);
                cal.add(Calendar.MONTH, -1);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String StartDay = df.format(cal.getTime());
                String EndDay = Onemonths.substring(0,4)+"-"+Onemonths.substring(4,6)+"-"+Onemonths.substring(6,8);
                TxtDate.setText("조회기간 : "+StartDay+"~"+EndDay);System.out.println("조회기간 : "+StartDay+"~"+EndDay);
            }
        }
        // Header caption for this screen's figures.
        menutext.setText("입고량");
        setSupportActionBar(toolbar);
        // Must fill the group and child lists before AdptMain is built over them.
        setArrayData();
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Resolves the clicked label through its group label; the branches below compare
                // it against fixed labels, so only one of them can match a click.
                ArrayList<String> al = arrayChild.get(arrayGroup.get(groupPosition));
                String strMenu = al.get(childPosition);
                if(strMenu.equals("주문현황")) {
                    // Each guarded entry reads the IDNumber for its program name from the local
                    // power table. If no row matches, nothing happens and no toast appears.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    while (mCursor.moveToNext()) {
                        // An IDNumber of "9" only shows the no-permission toast; any other value
                        // clears the shared selection keys, opens the target screen and closes
                        // this one.
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            // The shared keys are cleared before the next screen starts, so it
                            // does not pick up this screen's customer, item or date.
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            Stock_sebu_Activity.this.finish();
                        }
                    }
                }

                if(strMenu.equals("출고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Out_status_Activity.class);
                            Stock_sebu_Activity.this.finish();
                        }
                    }
                }

                if(strMenu.equals("발주현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Balju_status_Activity.class);
                            Stock_sebu_Activity.this.finish();
                        }
                    }
                }
                if(strMenu.equals("입고현황")){
                    // Picking this screen's own entry only shows a toast; no query runs and
                    // nothing is cleared.
                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
                }

                if(strMenu.equals("미수금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Misu_status_Activity.class);
                            Stock_sebu_Activity.this.finish();
                        }
                    }
                }

                if(strMenu.equals("미지급금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            Stock_sebu_Activity.this.finish();
                        }
                    }
                }

                if(strMenu.equals("재고리스트")) {
                    // This query and the 거래처정보 one are capped at one row, so they can launch their
                    // screen at most once per click.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(JeagoList_Activity.class);Stock_sebu_Activity.this.finish();
                        }
                    }
                }

                if(strMenu.equals("생산실적현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);Stock_sebu_Activity.this.finish();
                        }
                    }
                }

                if(strMenu.equals("거래처정보")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while (mCursor.moveToNext()) {
                        System.out.println(mCursor.getString(1));
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            // Unlike the other entries, this one does not finish the activity. It
                            // stays underneath the opened screen with its shared "date" cleared by
                            // initialize.
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }
                }

                // At most one query runs per click, so closing the last assigned cursor here
                // releases it.
                if (mCursor != null) { mCursor.close(); }
                return false;
            }
        });



        // Links the drawer to the toolbar's home button; the listener keeps the toggle's icon in
        // step with the drawer sliding.
        drawerToggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Replaces the default up arrow with a menu icon, so the home button reads as the drawer
        // opener.
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        String StartDay = pref.getString("StartDay", ""); String EndDay = pref.getString("EndDay", "");
        // StartDay and EndDay are read as eight-character strings; characters 0-3, 4-5 and 6-7 are
        // joined with dots, so YYYYMMDD shows as YYYY.MM.DD.
        String StartDays = StartDay.substring(0,4)+"."+StartDay.substring(4,6)+"."+StartDay.substring(6,8);String EndDays = EndDay.substring(0,4)+"."+EndDay.substring(4,6)+"."+EndDay.substring(6,8);
        TxtLoginID.setText("　접속 ID : "+pref.getString("ID", ""));
        // Workplace line shows the company name followed by its code in brackets, both taken from
        // preferences.
        TxtWorkplace.setText("　사업장 : "+pref.getString("Main_COMNAME", "")+"["+pref.getString("COMCODE", "")+"]");
        TxtFiscalYear.setText("　사업연도 : "+StartDays+"~"+EndDays);

    }
    // Shown again after a screen above cleared the shared "date" (거래처정보): the date it opened with goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        pref.edit().putString("date", date).commit();
    }

    /**
     * Empties the six selection keys shared across screens in one commit, before this screen hands
     * over to another one.
     */
    private void initialize() {
        editor = pref.edit();
        editor.putString("CustCode", ""); editor.putString("cArtCode", ""); editor.putString("date", "");editor.putString("selectdeaname","");
        editor.putString("Pyum_Code", "");editor.putString("TxtArtName","");editor.commit();
    }
    private void initializeView() {
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);selectcustomer = (TextView)findViewById(R.id.selectcustomer);Cust_Iayout = (LinearLayout)findViewById(R.id.Cust_Iayout);
        selectpyum = (TextView)findViewById(R.id.selectpyum);Pyum_layout = (LinearLayout) findViewById(R.id.Pyum_Iayout);
        nosecurity = (LinearLayout) findViewById(R.id.nosecurity);security = (LinearLayout)findViewById(R.id.security);TxtDate = (TextView)findViewById(R.id.TxtDate);
        TxtLoginID = (TextView)findViewById(R.id.aaa1);TxtWorkplace = (TextView)findViewById(R.id.aaa2);TxtFiscalYear = (TextView)findViewById(R.id.aaa3);
        menutext =(TextView)findViewById(R.id.menutext);
    }
    private void initializeVar() {
        // Starts both result lists empty and builds new adapters over them. Each search calls this
        // first, so earlier rows are dropped instead of appended to.
        Customer_List_Data = new ArrayList<>();li = new Customer_Data_List(Stock_sebu_Activity.this, R.layout.customer_search, Customer_List_Data);
        Pyum_List_Data = new ArrayList<>();li2 = new Pyum_Data_List(Stock_sebu_Activity.this, R.layout.pyumok_list, Pyum_List_Data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Hides the alternate logout entry and the customer-picker entry, leaving the item picker,
        // refresh and logout visible on this screen.
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.customer).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout opens the login screen and closes this one. Later checks still run, but the item
        // id cannot match them.
        if (item.getItemId() == R.id.Logout) {
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);this.finish();
        }
        if(item.getItemId() == R.id.customer){
            // Builds the customer picker as a title-less dialog on a transparent window, so only
            // the customer_select layout's own background shows.
            customerdialog = new Dialog(this);
            customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            customerdialog.setContentView(R.layout.customer_select);
            // Taps outside the dialog do nothing; it closes only through Cancle or by picking a
            // row.
            customerdialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams params = customerdialog.getWindow().getAttributes();
            Button Cancle = (Button) customerdialog.findViewById(R.id.Cancle);Button btnSearch = (Button) customerdialog.findViewById(R.id.btnSearch);
            Txtsearchvalue = (EditText)customerdialog.findViewById(R.id.Txtsearchvalue);Customer_List = (ListView) customerdialog.findViewById(R.id.Customer_List);
            Customer_List_NoData = (ListView) customerdialog.findViewById(R.id.Customer_List_NoData);spinner = (Spinner)customerdialog.findViewById(R.id.deaspinner);
            final List<CharSequence> list = new ArrayList<CharSequence>();
            list.add("거래처명");list.add("코드");list.add("대표자");list.add("사업자No");
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // Stores the chosen search field as a code that the customer task sends as Searchkind:
            // name 2, code 1, CEO 3, business number 4. Setting the adapter selects position 0, so
            // a code is stored before any search runs.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                    String spinnercase = String.valueOf(list.get(i));
                    if (spinnercase.equals("거래처명")) {
                        editor = pref.edit();
                        editor.putString("DeaSearchValue","2");editor.commit();
                    } else if (spinnercase.equals("코드")) {
                        editor = pref.edit();
                        editor.putString("DeaSearchValue","1");editor.commit();
                    }else if (spinnercase.equals("대표자")){
                        editor = pref.edit();
                        editor.putString("DeaSearchValue","3");editor.commit();
                    }else if (spinnercase.equals("사업자No")){
                        editor = pref.edit();
                        editor.putString("DeaSearchValue","4");editor.commit();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView adapterView) {
                }
            });
            Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the keyboard's search action triggers a query; other editor actions
                    // pass through unhandled.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // A blank or whitespace-only term shows an alert instead of querying, so
                        // the server never receives an empty search.
                        if(Txtsearchvalue.getText().toString().trim().length()==0){
                            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(Stock_sebu_Activity.this);
                            alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialoge, int witch) { dialoge.dismiss();} });
                            alert_confirm.setMessage("검색어를 입력해주세요.").show();
                        } else {
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Stock_sebu_Activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                            dialog.show();new Customer_SearchProcess().execute();
                        }
                        handled = true;
                    }
                    return handled;
                }
            });
            Cancle.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { customerdialog.dismiss(); } });
            // Stretches the dialog to the full screen width; the attributes are applied before
            // show so the first layout already uses them.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            customerdialog.getWindow().setAttributes(params);customerdialog.show();
        }

        if (item.getItemId() == R.id.pyumselect) {
            pyumdialog = new Dialog(this);
            pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pyumdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            pyumdialog.setContentView(R.layout.pyumok_select);
            pyumdialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams params = pyumdialog.getWindow().getAttributes();
            LinearLayout BtnSearchL2 = (LinearLayout) pyumdialog.findViewById(R.id.BtnSearchL2);Button PCancle = (Button) pyumdialog.findViewById(R.id.PCancle);
            TxtPsearchvalue = (EditText)pyumdialog.findViewById(R.id.TxtPsearchvalue);pyumlist = (ListView) pyumdialog.findViewById(R.id.pyumlist);
            pyumlist1 = (ListView) pyumdialog.findViewById(R.id.pyumlist1);Spinner Pspinner = (Spinner)pyumdialog.findViewById(R.id.Pspinner);
            final List<CharSequence> list = new ArrayList<CharSequence>();
            // Item search field codes sent as SearchKind: artname, artcode, sojename or StanDard,
            // in the order shown in the spinner.
            list.add("품목명");list.add("품목코드");list.add("모델");list.add("규격");
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Pspinner.setAdapter(adapter);
            Pspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                    String spinnercase = String.valueOf(list.get(i));
                    if (spinnercase.equals("품목명")) {
                        editor = pref.edit();
                        editor.putString("PyumSearchValue","artname");editor.commit();
                    } else if (spinnercase.equals("품목코드")) {
                        editor = pref.edit();
                        editor.putString("PyumSearchValue","artcode");editor.commit();
                    }else if (spinnercase.equals("모델")){
                        editor = pref.edit();
                        editor.putString("PyumSearchValue","sojename");editor.commit();
                    }else if (spinnercase.equals("규격")){
                        editor = pref.edit();
                        editor.putString("PyumSearchValue","StanDard");editor.commit();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView adapterView) { }
            });

            TxtPsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if(TxtPsearchvalue.getText().toString().trim().length()==0){
                            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(Stock_sebu_Activity.this);
                            alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialoge, int witch) { dialoge.dismiss();} });
                            alert_confirm.setMessage("검색어를 입력해주세요.").show();
                        } else {
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Stock_sebu_Activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                            dialog.show();new PyummokProcess().execute();
                        }
                        handled = true;
                    }
                    return handled;
                }
            });
            // The search button repeats the keyboard search path: the blank check, a fresh list
            // and adapter, progress, then PyummokProcess.
            BtnSearchL2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TxtPsearchvalue.getText().toString().trim().length()==0){
                        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(Stock_sebu_Activity.this);
                        alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialoge, int witch) { dialoge.dismiss();} });
                        alert_confirm.setMessage("검색어를 입력해주세요.").show();
                    } else {
                        initializeVar();
                        dialog = new ACProgressFlower.Builder(Stock_sebu_Activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                        dialog.show();new PyummokProcess().execute();
                    }
                }
            });
            PCancle.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { pyumdialog.dismiss();}
            });
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            pyumdialog.getWindow().setAttributes(params);pyumdialog.show();
        }
        if(item.getItemId() == R.id.refresh){
            // Refresh drops only the item filter, hiding its row and emptying cArtCode; the chosen
            // customer stays. The pager is then re-bound.
            Pyum_layout.setVisibility(View.GONE);
            editor = pref.edit();
            editor.putString("cArtCode","");editor.commit();
            mViewPager.setAdapter(mSectionsPagerAdapter);
            mSectionsPagerAdapter.notifyDataSetChanged();
        }
        return true;
    }
    /**
     * Rebuilds the customer rows from the DEACUST* preference entries for indexes 0 up to Count
     * minus one, so it must run after the task has committed them.
     */
    private void ListDataSetting() {
        String Count = pref.getString("Count", "");
        for (int i = 0; i < Integer.parseInt(Count); i++) {
            String DEACUSTCODE = pref.getString("DEACUSTCODE" + i, "");
            String DEACUSTNAME = pref.getString("DEACUSTNAME" + i, "");
            String DEACEO = pref.getString("DEACEO" + i, "");
            String DEACUSTNO = pref.getString("DEACUSTNO" + i, "");
            adddataList(DEACUSTCODE, DEACUSTNAME, DEACEO, DEACUSTNO);
        }
    }
    /**
     * Same read-back for item rows. It numbers them from one: index 0 gets No "1", and index 4
     * gets "5".
     */
    private void ListDataSetting1() {
        String Count = pref.getString("Count", "");
        for (int i = 0; i < Integer.parseInt(Count); i++) {
            String PArtCode = pref.getString("PArtCode" + i, "");
            String PArtNAme = pref.getString("PArtNAme" + i, "");
            String PStanDard = pref.getString("PStanDard" + i, "");
            String PUnit = pref.getString("PUnit" + i, "");
            int no = i + 1;
            adddataList1(PArtCode,PArtNAme,PStanDard,PUnit,String.valueOf(no));
        }
    }
    /**
     * Each row appended also re-binds the list and dismisses the progress, so the spinner closes
     * once the first row is in.
     */
    private void adddataList(String DEACUSTCODE, String DEACUSTNAME, String DEACEO,String DEACUSTNO) {
        Customer_List_Data.add(new Customer_List(DEACUSTCODE,DEACUSTNAME,DEACEO,DEACUSTNO));
        setdataList();
    }
    private void adddataList1(String PArtCode, String PArtNAme, String PStanDard, String PUnit,String No) {
        Pyum_List_Data.add(new Pyum_List(PArtCode,PArtNAme,PStanDard,PUnit,No));
        setdataList1();
    }
    private void setdataList(){
        Customer_List.setAdapter(li);dialog.dismiss();
    }
    private void setdataList1(){
        pyumlist.setAdapter(li2);dialog.dismiss();
    }
    /**
     * Encodes a user-typed term for a query string, so spaces become '+' and '&' or '=' can't
     * split the parameters. UTF-8 is a charset every Java platform must support, which is why the
     * checked exception is rethrown unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Customer search task. It reads the term and the DeaSearchValue code, calls
     * ERP_Customer_Search.aspx off the main thread, then parses the XML reply on the main thread.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String> {private String status; @SuppressWarnings("deprecation")
    @Override
    protected String doInBackground(Void... unsued) {
        String ID = pref.getString("ID", "");
        String COMCODE = pref.getString("COMCODE", "");
        String EMPCODE = pref.getString("EmpCode", "");
        String SearchKind = pref.getString("DeaSearchValue", "");
        String Search_Value = encodeQueryValue(Txtsearchvalue.getText().toString());
        // Only the database fields and the search term are escaped; ID, ComCode and EMPCode go
        // into the URL as stored.
        String param = "svc=ERP_DEA&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+"&ID="+ID+"&ComCode="+COMCODE+"&EMPCode="+EMPCODE+"&Searchkind="+SearchKind+"&SearchValue="+Search_Value;
        String urlAdr = pref.getString("ServerURL","") + "/AppSvc/Android/ERP_Customer_Search.aspx?"+param;
        status = ConnectUrl.Connect(urlAdr);
        return status;
    }
        @Override
        protected void onPostExecute(String gettext) {
            // "ERR003" is the failure marker, from the connection result or from the catch below;
            // it just closes the progress.
            if ("ERR003".equals(gettext)) { dialog.dismiss(); return; }
            try {
                ByteArrayInputStream istream = new ByteArrayInputStream(gettext.getBytes("UTF-8"));
                SAXBuilder builder = new SAXBuilder();
                Document doc = builder.build(istream);
                Element Root = doc.getRootElement();
                editor = pref.edit();
                // The reply's count element says how many indexed CUSTCODEn, CUSTNAMEn, CEOn and
                // CUSTNOn children to read, starting at index 0.
                String value = Root.getChild("count").getValue();
                editor.putString("Count", value); editor.commit();
                String Count = pref.getString("Count", "");
                if(Integer.parseInt(Count) > 0) {
                    for (int i = 0; i < Integer.parseInt(Count); i++) {
                        String CUSTCODE = Root.getChild("CUSTCODE" + i).getValue();
                        String CUSTNAME = Root.getChild("CUSTNAME" + i).getValue();
                        String CEO = Root.getChild("CEO" + i).getValue();
                        String CUSTNO = Root.getChild("CUSTNO" + i).getValue();
                        // Rows pass through preferences under the DEACUST* keys and are read back
                        // by ListDataSetting, so Count and these entries must agree.
                        editor.putString("DEACUSTCODE" + i, CUSTCODE);editor.putString("DEACUSTNAME" + i, CUSTNAME);editor.putString("DEACEO" + i, CEO);editor.putString("DEACUSTNO" + i, CUSTNO);
                        editor.commit();
                    }
                }else{
                    // With no rows, index 0 entries are blanked; ListDataSetting still reads
                    // nothing, because Count is zero.
                    editor.putString("DEACUSTCODE" + 0, ""); editor.putString("DEACUSTNAME" + 0, ""); editor.putString("DEACEO" + 0, ""); editor.putString("DEACUSTNO" + 0, ""); editor.commit();
                }
                // Zero rows switches to the no-data list and closes the progress here, since no
                // row will trigger setdataList.
                if(Integer.parseInt(Count) == 0){dialog.dismiss();Customer_List_NoData.setVisibility(View.VISIBLE);Customer_List.setVisibility(View.GONE);}
                else {Customer_List_NoData.setVisibility(View.GONE);Customer_List.setVisibility(View.VISIBLE);}
                ListDataSetting();
            } catch (JDOMException | IOException | NullPointerException e) { onPostExecute("ERR003"); }
        }
    }
    /**
     * Item search task. It queries pyummok.aspx with the chosen field and escaped term, always
     * sending an empty CustCode with IsCustCode=1.
     */
    public class PyummokProcess extends AsyncTask<Void, String, String> {
        private String status;@SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Void... unsued) {
            String Comcode = pref.getString("COMCODE", "");
            String param = "svc=ERP_DEA&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+"&ComCode="+Comcode+
                    "&SearchKind="+pref.getString("PyumSearchValue","")+"&Search_value="+encodeQueryValue(TxtPsearchvalue.getText().toString())+"&CustCode=&IsCustCode=1";
            String urlAdr = pref.getString("ServerURL","")+"/AppSvc/Android/pyummok.aspx?"+param;
            status = ConnectUrl.Connect(urlAdr);
            return status;
        }
        @Override
        protected void onPostExecute(String gettext) {
            if ("ERR003".equals(gettext)) { dialog.dismiss(); return; }
            // A null reply shows a network warning instead of parsing.
            if (gettext == null) {
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(Stock_sebu_Activity.this);
                alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoge, int witch) { dialoge.dismiss(); }
                });
                alert_confirm.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.").show();
            } else {
                try {
                    ByteArrayInputStream istream = new ByteArrayInputStream(gettext.getBytes("UTF-8"));
                    SAXBuilder builder = new SAXBuilder();
                    Document doc = builder.build(istream);
                    Element Root = doc.getRootElement();
                    editor = pref.edit();
                    // The reply's count is written to the same "Count" key the customer task uses,
                    // so the later read-back depends on whichever search finished last.
                    String value = Root.getChild("count").getValue();
                    editor.putString("Count", value);
                    editor.commit();
                    String Count = pref.getString("Count", "");
                    if (Integer.parseInt(Count) > 0) {
                        for (int i = 0; i < Integer.parseInt(Count); i++) {
                            // Children are read as ArtCoden, ArtNAmen, StanDardn and Unitn for
                            // each index below count; a missing child jumps to the catch.
                            String PArtCode = Root.getChild("ArtCode" + i).getValue();
                            String PArtNAme = Root.getChild("ArtNAme" + i).getValue();
                            String PStanDard = Root.getChild("StanDard" + i).getValue();
                            String PUnit = Root.getChild("Unit" + i).getValue();
                            editor.putString("PArtCode" + i, PArtCode);
                            editor.putString("PArtNAme" + i, PArtNAme);
                            editor.putString("PStanDard" + i, PStanDard);
                            editor.putString("PUnit" + i, PUnit);
                            editor.commit();
                        }
                    } else {
                        editor.putString("PArtCode" + 0, "");
                        editor.putString("PArtNAme" + 0, "");
                        editor.putString("PStanDard" + 0, "");
                        editor.putString("PUnit" + 0, "");
                        editor.commit();
                    }
                    if (Integer.parseInt(Count) == 0) {
                        dialog.dismiss();pyumlist1.setVisibility(View.VISIBLE);pyumlist.setVisibility(View.GONE);}
                    else {pyumlist1.setVisibility(View.GONE);pyumlist.setVisibility(View.VISIBLE);}
                    // Lists are reset again right before the read-back, so only this reply's rows
                    // end up in pyumlist.
                    initializeVar();
                    ListDataSetting1();
                } catch (JDOMException | IOException | NullPointerException e) {
                    onPostExecute("ERR003");
                }
            }
        }
    }
    /**
     * Adapter for customer search rows; it also owns the row-click behaviour, which is set on
     * Customer_List from getView.
     */
    public class Customer_Data_List extends BaseAdapter {
        private Context context;private int layout;private ArrayList<Customer_List> datalist;
        private LayoutInflater inflater;
        public Customer_Data_List(Context context, int layout, ArrayList<Customer_List> datalist) {
            this.context = context;this.layout = layout;this.datalist = datalist;
            inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() { return datalist.size(); }
        @Override
        public Object getItem(int i) { return datalist.get(i); }
        /**
         * Field accessors by position; an index outside 0 to size minus one throws from
         * ArrayList.get.
         */
        public String getDEACUSTCODE (int i){
            return datalist.get(i).DEACUSTCODE;
        }
        public String getDEACUSTNAME (int i){
            return datalist.get(i).DEACUSTNAME;
        }
        public String getDEACEO (int i){
            return datalist.get(i).DEACEO;
        }
        public String getDEACUSTNO (int i){
            return datalist.get(i).DEACUSTNO;
        }
        @Override
        public long getItemId(int i) { return i; }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) { if(convertView == null){
            convertView = inflater.inflate(layout,parent,false);
        }
            TextView TXTDEACUSTCODE = (TextView) convertView.findViewById(R.id.TXTDEACUSTCODE);TextView TXTDEACUSTNAM = (TextView)convertView.findViewById(R.id.TXTDEACUSTNAM);
            TextView TXTDEACEO = (TextView)convertView.findViewById(R.id.TXTDEACEO);TextView TXTDEACUSTNO = (TextView)convertView.findViewById(R.id.TXTDEACUSTNO);
            // Re-installed on each bind; only the latest listener is kept, and it reads this
            // adapter's list.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Cust_Iayout.setVisibility(View.VISIBLE);customerdialog.dismiss();selectcustomer.setText("선택거래처 : "+datalist.get(position).DEACUSTNAME);
                    // The chosen code and name are committed before the pager is re-bound below,
                    // so whatever reads them afterwards sees the new customer.
                    editor = pref.edit();editor.putString("CustCode",datalist.get(position).DEACUSTCODE);editor.putString("selectdeaname",datalist.get(position).DEACUSTNAME);editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);mSectionsPagerAdapter.notifyDataSetChanged();
                }
            });TXTDEACUSTCODE.setText(datalist.get(position).DEACUSTCODE);
            TXTDEACUSTNAM.setText(datalist.get(position).DEACUSTNAME);TXTDEACEO.setText(datalist.get(position).DEACEO);
            TXTDEACUSTNO.setText(datalist.get(position).DEACUSTNO);
            return convertView;
        }
    }
    /**
     * Adapter for item search rows, built like the customer adapter; its row click sets the item
     * filter instead of the customer.
     */
    public class Pyum_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Pyum_List> datalist;
        private LayoutInflater inflater;
        public Pyum_Data_List(Context context, int layout, ArrayList<Pyum_List> datalist) {
            this.context = context;this.layout = layout;this.datalist = datalist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() { return datalist.size(); }
        @Override
        public Object getItem(int i) { return datalist.get(i); }
        public String getPArtCode(int i){
            return datalist.get(i).PArtCode;
        }
        public String getPArtNAme(int i){
            return datalist.get(i).PArtNAme;
        }
        public String getPStanDard(int i){
            return datalist.get(i).PStanDard;
        }
        public String getPUnit(int i){
            return datalist.get(i).PUnit;
        }
        /**
         * Display number assigned in ListDataSetting1, one-based.
         */
        public String getNo(int i){
            return datalist.get(i).No;
        }
        @Override
        public long getItemId(int i) { return i; }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = inflater.inflate(layout,parent,false);
            }
            TextView TXTPArtCode = (TextView) convertView.findViewById(R.id.TXTPArtCode);
            TextView TXTPArtName = (TextView)convertView.findViewById(R.id.TXTPArtName);
            TextView TXTPStanDard = (TextView)convertView.findViewById(R.id.TXTPStanDard);
            TextView TxtPUnit = (TextView)convertView.findViewById(R.id.TxtPUnit);
            // Re-installed on every bind, like the customer list; it writes cArtCode, re-binds the
            // pager, closes the dialog and shows the chosen item's name.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    editor = pref.edit();
                    editor.putString("cArtCode",datalist.get(position).PArtCode);editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);mSectionsPagerAdapter.notifyDataSetChanged();
                    pyumdialog.dismiss();selectpyum.setText("선택 품목 : "+datalist.get(position).PArtNAme);Pyum_layout.setVisibility(View.VISIBLE);
                }
            });
            TXTPArtCode.setText(datalist.get(position).PArtCode);
            TXTPArtName.setText(datalist.get(position).PArtNAme);TXTPStanDard.setText(datalist.get(position).PStanDard);TxtPUnit.setText(datalist.get(position).PUnit);
            return convertView;
        }
    }
    /**
     * Syncs the toggle's indicator after the activity state is restored, so the icon matches
     * whether the drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Passes configuration changes to the toggle so its indicator stays consistent.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Appends to the group and child collections instead of replacing them, so it runs once per
     * onCreate; a second call would duplicate the groups.
     */
    private void setArrayData()
    {
        arrayGroup.add("영업현장관리");arrayGroup.add("거래처정보");
        ArrayList<String> arrayChild1 = new ArrayList<String>();
        arrayChild1.add("주문현황");arrayChild1.add("출고현황");arrayChild1.add("미수금현황");arrayChild1.add("발주현황");arrayChild1.add("입고현황");
        arrayChild1.add("미지급금현황");arrayChild1.add("생산실적현황");arrayChild1.add("재고리스트");
        ArrayList<String> arrayChild2 = new ArrayList<String>();arrayChild2.add("거래처정보");

        // Each child list is stored under its group label at the same index, which is how
        // onChildClick finds the clicked entry.
        arrayChild.put(arrayGroup.get(0), arrayChild1);
        arrayChild.put(arrayGroup.get(1), arrayChild2);
    }
}
