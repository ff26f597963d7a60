/*
 * Runs a stock-status screen with three date-range tabs (기준일, 일주일, 한달), all driven by values kept
 * in the default SharedPreferences. onCreate reads the stored "date", seeds it with today when it
 * is empty, and builds the range label; each tab switch recomputes that label, and a date picked
 * in the DatePickerDialog is written back to "date" before this activity relaunches itself. The
 * navigation drawer checks a local SQLite "power" table before opening another screen, and clears
 * the shared filter keys through initialize first. The customer search dialog runs
 * Customer_SearchProcess, which turns the server's XML into indexed preference keys that
 * ListDataSetting reads back into Customer_Data_List. Tapping a customer row stores CustCode and
 * selectdeaname and resets the pager.
 */
package com.velritia.management_app.Stock_status_Source_Cust;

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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.velritia.management_app.Stock_status_Source_Pyum.Stock_Status_Pyum_activity;
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.Customer_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class Stock_status_Acitivy extends AppCompatActivity {

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Drawer menu data: group titles, and each title's child labels keyed by that title. Both are
     * filled by setArrayData and read back by onChildClick through the title string.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
    private ExpandableListView listMain;

    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;

    private EditText Txtsearchvalue;
    private TextView TxtDate, selectcustomer, TxtCust;
    private ImageView cal;
    private LinearLayout Cust_Iayout;

    private ListView Customer_List, Customer_List_NoData;
    /**
     * Rows of the current customer search. initializeVar replaces this list and its adapter before
     * each search, so results from an earlier search never pile up; the adapter holds this same
     * list object.
     */
    private ArrayList<Customer_List> Customer_List_Data;
    private Customer_Data_List customerAdapter;
    private Dialog customerdialog;

    /**
     * Progress spinner shown while Customer_SearchProcess runs. It is dismissed in setdataList, in
     * the zero-result path, or in the ERR003 path.
     */
    private ACProgressFlower dialog;

    private TextView TxtLoginID,TxtWorkplace,TxtFiscalYear;

    private String StartDate, EndDate;

    private TextView SetDateText ;
    private int WeekDay,M_Month;

    private RadioButton cust, pyum;

    /**
     * One cursor field shared by all drawer branches. It is closed once, at the end of
     * onChildClick, after whichever branch matched.
     */
    private Cursor mCursor;
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;

    private ArrayAdapter<CharSequence> adapter;
    private Spinner spinner;

    private LinearLayout TDate_Iayout;
    private TextView txtDate_Iayout;

    private RadioGroup radioGroup1;

    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int Date_Dialog_ID  =1;
    /**
     * Seed values for the date picker. mMonth is zero-based like Calendar.MONTH, which is why
     * updateDisplay adds 1 before showing it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Order matters here: views are bound and the adapter is built first, then preferences are
     * read, and then the labels, tabs, drawer and listeners are wired up from those preference
     * values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_status);
        // The layout must be inflated before initializeView can look up the views. initializeVar
        // needs no views but must run before any search uses customerAdapter.
        initializeView();
        initializeVar();

        helper = new MySQLiteOpenHelper(this);  //헬퍼를 통해서 데이터베이스생성
        // Falls back to a read-only handle if the database cannot be opened for writing; the
        // drawer only runs SELECT queries on it.
        try {
            db = helper.getWritableDatabase();            //읽기, 쓰기가 가능한 데이터베이스로 열기
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();            //읽기가능한 데이터베이스로 열기
        }

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        // The default radio choice is set before radioCheckedListener is attached, so this call
        // cannot fire the listener and jump to the item screen.
        cust.setChecked(true);

        // With no stored date, today is saved as "yyyy-MM-dd" first, so the code below and the tab
        // handler always find a 10-character value to slice.
        if(pref.getString("date", "").equals("")){
            Cust_Iayout.setVisibility(View.GONE);

            Calendar today = Calendar.getInstance();
            SimpleDateFormat todayFormat=new SimpleDateFormat("yyyy-MM-dd");
            String Today=todayFormat.format(today.getTime());

            editor = pref.edit();
            editor.putString("date", String.valueOf(Today));
            editor.commit();

            final float scale = getResources().getDisplayMetrics().density;
            int padding_in_dp = (int) (5 * scale + 0.5f);
            SetDateText.setText(pref.getString("date",""));
            System.out.println(pref.getString("date",""));
            // The first 10 characters are the "yyyy-MM-dd" part. The base tab shows one day, so
            // the same value is used for both ends of the range.
            String date12 = pref.getString("date","").substring(0,10);

            TDate_Iayout.setVisibility(View.VISIBLE);

            System.out.println(date12);
            TxtDate.setText("조회기간 : " + date12 + "~" +date12);

            // The selected-customer row is shown only when a customer name was stored earlier, by
            // the list click or by another screen sharing these keys.
            if(pref.getString("selectdeaname", "").equals("")){
                Cust_Iayout.setVisibility(View.GONE);
            }else{
                selectcustomer.setText("선택거래처 : "+pref.getString("selectdeaname", ""));
                Cust_Iayout.setVisibility(View.VISIBLE);
            }
        }else{
            final float scale = getResources().getDisplayMetrics().density;
            int padding_in_dp = (int) (5 * scale + 0.5f);
            SetDateText.setText(pref.getString("date",""));
            System.out.println(pref.getString("date",""));
            String date12 = pref.getString("date","").substring(0,10);

            TDate_Iayout.setVisibility(View.VISIBLE);

            System.out.println(date12);
            TxtDate.setText("조회기간 : " + date12 + "~" +date12);

            if(pref.getString("selectdeaname", "").equals("")){
                Cust_Iayout.setVisibility(View.GONE);
            }else{
                selectcustomer.setText("선택거래처 : "+pref.getString("selectdeaname", ""));
                Cust_Iayout.setVisibility(View.VISIBLE);
            }

        }

        setSupportActionBar(toolbar);

        // The pager has three fixed pages. With an offscreen limit of 2, from any page the other
        // two stay alive, so all three fragments are kept while switching.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mViewPager);

        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd");
        StartDate = sdf.format(cal2.getTime());
        EndDate = sdf.format(cal.getTime());

        String Sart = pref.getString("StartDay", "");

        // StartDay and EndDay are read as "yyyyMMdd" and regrouped into "yyyy.MM.dd" for the
        // fiscal-year label. Each needs at least 8 characters, or substring throws.
        String Sday = Sart.substring(0, 4)
                + "." + Sart.substring(4, 6)
                + "." + Sart.substring(6, 8);

        String Eart = pref.getString("EndDay", "");

        String Eday = Eart.substring(0, 4)
                + "." + Eart.substring(4, 6)
                + "." + Eart.substring(6, 8);


        radioGroup1.setOnCheckedChangeListener(radioCheckedListener);


        // These header lines come from the values stored at login. The leading full-width space is
        // part of the shown text.
        TxtLoginID.setText("　접속 ID : "+pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : "+pref.getString("Main_COMNAME","")+"["+pref.getString("COMCODE","")+"]");
        TxtFiscalYear.setText("　사업연도 : "+Sday+"~"+Eday);


        // Recomputes the range label when the tab changes. The end is always the stored date; the
        // start is that date itself (tab 0), 7 days earlier (tab 1), or one calendar month earlier
        // (tab 2).
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if(pref.getString("date","")!="") {
                    if (tab.getPosition() == 0) {
                        String date15 = pref.getString("date", "");
                        // Cuts the dashes out at fixed positions 0-4, 5-7 and 8-10, so this only
                        // works for a "yyyy-MM-dd" value; the result is parsed as "yyyyMMdd".
                        String date16 = date15.substring(0, 4);
                        String date17 = date15.substring(5, 7);
                        String date18 = date15.substring(8, 10);

                        String date19 = date16 + date17 + date18;

                        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        Date date20 = null;
                        try {
                            date20 = formatter.parse(date19);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal21 = Calendar.getInstance();
                        cal21.setTime(date20);

                        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String Today = todayFormat.format(cal21.getTime());

                        // Puts the dashes back, so the end of the range reads the same as the
                        // stored date.
                        String date22 = date19.substring(0,4)+"-"+date19.substring(4,6)+"-"+date19.substring(6,8);

                        TxtDate.setText("조회기간 : " + Today + "~" + date22);

                        System.out.println("조회기간 : " + Today + "~" + date22);
                    } else if (tab.getPosition() == 1) {
                        String date15 = pref.getString("date", "");
                        String date16 = date15.substring(0, 4);
                        String date17 = date15.substring(5, 7);
                        String date18 = date15.substring(8, 10);

                        String date19 = date16 + date17 + date18;

                        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        Date date20 = null;
                        try {
                            date20 = formatter.parse(date19);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal21 = Calendar.getInstance();
                        cal21.setTime(date20);
                        // Calendar.add rolls across month and year borders, so a stored "-03-10"
                        // day becomes "-03-03" as the start.
                        cal21.add(Calendar.DATE, -7);

                        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String Today = todayFormat.format(cal21.getTime());

                        String date22 = date19.substring(0,4)+"-"+date19.substring(4,6)+"-"+date19.substring(6,8);

                        TxtDate.setText("조회기간 : " + Today + "~" + date22);

                        System.out.println("조회기간 : " + Today + "~" + date22);
                    } else if (tab.getPosition() == 2) {
                        String date15 = pref.getString("date", "");
                        String date16 = date15.substring(0, 4);
                        String date17 = date15.substring(5, 7);
                        String date18 = date15.substring(8, 10);

                        String date19 = date16 + date17 + date18;

                        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        Date date20 = null;
                        try {
                            date20 = formatter.parse(date19);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal21 = Calendar.getInstance();
                        cal21.setTime(date20);
                        // When the earlier month is shorter, Calendar clamps the day: a stored
                        // "-05-31" becomes "-04-30" as the start.
                        cal21.add(Calendar.MONTH, -1);

                        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String Today = todayFormat.format(cal21.getTime());

                        String date22 = date19.substring(0,4)+"-"+date19.substring(4,6)+"-"+date19.substring(6,8);

                        TxtDate.setText("조회기간 : " + Today + "~" + date22);

                        System.out.println("조회기간 : " + Today + "~" + date22);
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

        // AdptMain gets the same group list and map that onChildClick reads, so positions here
        // match labels there.
        listMain.setAdapter(new AdptMain(Stock_status_Acitivy.this,arrayGroup,arrayChild));
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Gets the tapped label by looking up the group title's child list, then indexing
                // it by childPosition.
                final String selected2 = (String) ((ArrayList) arrayChild.get(arrayGroup.get(groupPosition))).get(childPosition);

                if(selected2.equals("주문현황")){
                    // The power row for the target program decides access. An IDNumber of "9" only
                    // shows a toast; any other value clears the shared filter keys, opens the
                    // target screen and finishes this one. If no row matches, nothing happens.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    while(mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            finish();
                        }
                    }


                }
                if(selected2.equals("출고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고원장'", null);
                    while(mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Out_status_Activity.class);
                            finish();
                        }
                    }
                }
                if(selected2.equals("발주현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
                    while(mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Balju_status_Activity.class);
                            finish();
                        }
                    }
                }

                // This label belongs to the current screen, so it only shows a notice and does not
                // relaunch.
                if(selected2.equals("입고현황")) {
                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
                }

                if(selected2.equals("미수금현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while(mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Misu_status_Activity.class);
                            finish();
                        }
                    }
                }

                if(selected2.equals("미지급금현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while(mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            finish();
                        }
                    }
                }


                if(selected2.equals("재고리스트")) {
                    // LIMIT 1 means at most one row is checked here. The queries without it run
                    // the branch once for every matching row.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
                    while(mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(JeagoList_Activity.class);
                            finish();
                        }
                    }
                }

                if(selected2.equals("생산실적현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while(mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);
                            finish();
                        }
                    }
                }

                // Unlike the other branches this one does not finish, so this activity stays
                // underneath the new screen and comes back through onRestart.
                if(selected2.equals("거래처정보")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while(mCursor.moveToNext()) {
                        System.out.println(mCursor.getString(1));
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }

                }

                // Only one label branch can match per click, so only that branch's cursor is open
                // here. The isClosed check covers a cursor left over and already closed by an
                // earlier click.
                if (mCursor != null && !mCursor.isClosed()) mCursor.close();
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        // The toggle links the toolbar's home button to the drawer; onPostCreate and
        // onConfigurationChanged keep its icon state in step.
        drawerToggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This is the local Calendar made above, set to now, so the picker opens on today and not
        // on the stored date.
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay =cal.get(Calendar.DAY_OF_MONTH);

        // Tapping the shown date opens the same picker as the DATE menu item.
        SetDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(Date_Dialog_ID); } });

    }

    // Shown again after a screen above cleared the shared "date" (drawer moves, 거래처정보): its own date goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        // Writes back the text this screen is showing, which updateDisplay or onCreate already set
        // in "yyyy-MM-dd" form.
        pref.edit().putString("date", SetDateText.getText().toString()).commit();
    }

    /**
     * Blanks the filter keys that the order, shipment and stock screens share, including "date".
     * It is called before the drawer opens another screen, so that screen starts unfiltered.
     */
    private void initialize()
    {
        editor = pref.edit();
        editor.putString("CustCode","");
        editor.putString("cArtCode","");
        editor.putString("date","");
        editor.putString("selectdeaname","");
        editor.putString("Pyum_Code","");
        editor.putString("TxtArtName","");
        editor.commit();
    }

    /**
     * Picking the pyum radio button swaps to the item-based stock screen. finish plus
     * overridePendingTransition(0,0) make the swap look like a toggle on the same screen rather
     * than a new page.
     */
    RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            pref.edit();

            if (checkedId == R.id.pyum) {
                clsUtil.runIntent(Stock_Status_Pyum_activity.class);
                finish();
                overridePendingTransition(0,0);
            }
        }
    };

    /**
     * Pager adapter with three fixed pages. getCount returns 3, so getItem and getPageTitle are
     * only asked for positions 0 to 2, and those positions match the ones onTabSelected checks.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    Stock_the_day_Activity thedayFragment = new Stock_the_day_Activity();
                    return thedayFragment;
                case 1:
                    Stock_a_week_Activity a_weekFragment = new Stock_a_week_Activity();
                    return a_weekFragment;
                case 2:
                    Stock_Month_Activity Month_Fragment = new Stock_Month_Activity();
                    return Month_Fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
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
     * Stores the picked year, zero-based month and day, then hands them to updateDisplay, which
     * saves them and relaunches.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
    /**
     * Formats the picked date as "yyyy-MM-dd". Month and day each get a leading zero when they
     * would be one digit: mMonth < 9 means the shown month mMonth+1 is 9 or less. Example: mMonth
     * 2 and mDay 5 take the first branch and give "-03-05". Each branch then saves "date" and
     * relaunches this activity, so onCreate rebuilds the labels from the new value.
     */
    private void updateDisplay() {
        if(mMonth<9 && mDay<10){
            SetDateText.setText(
                    new StringBuilder().append(mYear).append("-")
                            .append("0").append((mMonth+1)).append("-")
                            .append("0").append(mDay));

            editor = pref.edit();
            editor.putString("date", String.valueOf(SetDateText.getText().toString()));
            editor.commit();

            // Starting a new instance and finishing this one reruns onCreate, so every label and
            // the pager are rebuilt from the newly saved date.
            Intent i = new Intent(Stock_status_Acitivy.this, Stock_status_Acitivy.class);
            startActivity(i);
            finish();
        }else if(mMonth<9 && mDay>=10){
            SetDateText.setText(
                    new StringBuilder().append(mYear).append("-")
                            .append("0").append((mMonth+1)).append("-")
                            .append(mDay));

            editor = pref.edit();
            editor.putString("date", String.valueOf(SetDateText.getText().toString()));
            editor.commit();

            Intent i = new Intent(Stock_status_Acitivy.this, Stock_status_Acitivy.class);
            startActivity(i);
            finish();
        }else if(mMonth>=9 && mDay<10)
        {
            SetDateText.setText(
                    new StringBuilder().append(mYear).append("-")
                            .append(mMonth+1).append("-")
                            .append("0").append(mDay));

            editor = pref.edit();
            editor.putString("date", String.valueOf(SetDateText.getText().toString()));
            editor.commit();

            Intent i = new Intent(Stock_status_Acitivy.this, Stock_status_Acitivy.class);
            startActivity(i);
            finish();
        }else
        {
            SetDateText.setText(
                    new StringBuilder().append(mYear).append("-")
                            .append(mMonth+1).append("-")
                            .append(mDay));

            editor = pref.edit();
            editor.putString("date", String.valueOf(SetDateText.getText().toString()));
            editor.commit();

            Intent i = new Intent(Stock_status_Acitivy.this, Stock_status_Acitivy.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Activity-managed dialog: the platform calls this the first time Date_Dialog_ID is shown and
     * reuses the result afterwards. Each pick relaunches the activity, so a new picker is made per
     * instance.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case Date_Dialog_ID:

                return new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
        }
        return null;
    }

    /**
     * Binds every view field used later; it must run after setContentView, or findViewById returns
     * null.
     */
    private void initializeView()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        selectcustomer = (TextView) findViewById(R.id.selectcustomer);
        Cust_Iayout = (LinearLayout) findViewById(R.id.Cust_Iayout);

        TxtDate = (TextView) findViewById(R.id.TxtDate);

        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);

        cust = (RadioButton)findViewById(R.id.cust);
        pyum = (RadioButton)findViewById(R.id.pyum);

        TxtCust = (TextView) findViewById(R.id.TxtCust);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);

        txtDate_Iayout = (TextView) findViewById(R.id.txtDate_Iayout);
        TDate_Iayout = (LinearLayout) findViewById(R.id.TDate_Iayout);

        TxtDate = (TextView) findViewById(R.id.TxtDate);

        SetDateText = (TextView) findViewById(R.id.SetDateText);

    }
    /**
     * Makes an empty result list and a new adapter over it. Called before each search and on
     * refresh, so the list shown next starts empty.
     */
    private void initializeVar()
    {
        Customer_List_Data = new ArrayList<Customer_List>();
        customerAdapter= new Customer_Data_List(Stock_status_Acitivy.this,R.layout.customer_search,Customer_List_Data);
    }
    /**
     * Inflates the shared menu and hides the two items this screen does not offer.
     */
    @Override

    public boolean onCreateOptionsMenu(Menu m)
    {
        getMenuInflater().inflate(R.menu.menu, m);
        m.findItem(R.id.Logout1).setVisible(false);
        m.findItem(R.id.pyumselect).setVisible(false);


        return super.onCreateOptionsMenu(m);
    }

    /**
     * Handles the toolbar menu: DATE opens the picker, customer builds the search dialog, Logout
     * returns to LoginActivity, and refresh resets the filters. Every item returns true, so the
     * event is marked handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {

        switch (mi.getItemId()) {

            case R.id.DATE:
                showDialog(Date_Dialog_ID);
                break;

            case R.id.customer:
                // A new dialog is built on each menu tap. The fields bound inside it
                // (Txtsearchvalue, Customer_List, spinner) therefore always point at the dialog
                // that is open now.
                customerdialog = new Dialog(this);
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customerdialog.setContentView(R.layout.customer_select);
                customerdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wm = customerdialog.getWindow().getAttributes();
                Button Cancle = (Button) customerdialog.findViewById(R.id.Cancle);
                LinearLayout BtnSearchL = (LinearLayout)customerdialog.findViewById(R.id.BtnSearchL);
                Txtsearchvalue = (EditText)customerdialog.findViewById(R.id.Txtsearchvalue);
                Customer_List = (ListView)customerdialog.findViewById(R.id.Customer_List);
                Customer_List_NoData = (ListView)customerdialog.findViewById(R.id.Customer_List_NoData);

                spinner         = (Spinner)customerdialog.findViewById(R.id.deaspinner);


                // The spinner's labels map to the DeaSearchValue codes sent to the server as
                // Searchkind: name 2, code 1, representative 3, business number 4. A Spinner
                // reports its first item when laid out, so "2" is stored as soon as the dialog
                // opens.
                ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                list.add("거래처명");
                list.add("코드");
                list.add("대표자");
                list.add("사업자No");

                adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        String SelectDate = String.valueOf(list.get(position));


                        if(SelectDate.equals("거래처명"))
                        {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "2");
                            editor.commit();
                        }else if(SelectDate.equals("코드"))
                        {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "1");
                            editor.commit();
                        }else if(SelectDate.equals("대표자"))
                        {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "3");
                            editor.commit();
                        }else if(SelectDate.equals("사업자No"))
                        {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "4");
                            editor.commit();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {

                    }
                });

                // The keyboard's search key and the search button follow the same path. A blank
                // query only shows an alert; otherwise the list is reset, the spinner is shown,
                // and the request starts.
                Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                        switch (actionID) {
                            case EditorInfo.IME_ACTION_SEARCH:
                                if(Txtsearchvalue.getText().toString().trim().length() == 0){
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stock_status_Acitivy.this);

                                    alertDialog
                                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.setMessage("검색어를 입력해주세요.");
                                    alertDialog.show();

                                }else {

                                    initializeVar();

                                    dialog = new ACProgressFlower.Builder(Stock_status_Acitivy.this).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                                    dialog.show();

                                    new Customer_SearchProcess().execute();
                                }
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                BtnSearchL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(Txtsearchvalue.getText().toString().trim().length() == 0){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stock_status_Acitivy.this);

                            alertDialog
                                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.setMessage("검색어를 입력해주세요.");
                            alertDialog.show();

                        }else {
                            initializeVar();

                            dialog = new ACProgressFlower.Builder(Stock_status_Acitivy.this).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                            dialog.show();

                            new Customer_SearchProcess().execute();
                        }
                    }
                });
                Cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customerdialog.dismiss();
                    }
                });

                // Full screen width with content height, applied through setAttributes before
                // show.
                wm.width = WindowManager.LayoutParams.MATCH_PARENT;
                wm.height = WindowManager.LayoutParams.WRAP_CONTENT;

                customerdialog.getWindow().setAttributes(wm);
                customerdialog.show();
                break;
            case R.id.Logout:
                Intent i = new Intent(Stock_status_Acitivy.this, LoginActivity.class);
                startActivity(i);
                finish();
                break;
            // Clears the customer and item filters and sets "date" to today. It resets the pager
            // in place and does not relaunch, so TxtDate keeps its earlier text until the next tab
            // switch.
            case R.id.refresh:
                initializeVar();

                Cust_Iayout.setVisibility(View.GONE);

                editor = pref.edit();
                editor.putString("CustCode", "");
                editor.putString("selectdeaname", "");
                editor.putString("cArtCode", "");
                editor.putString("TxtArtName", "");

                Calendar today = Calendar.getInstance();
                SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
                String Today = todayFormat.format(today.getTime());

                editor.putString("date", String.valueOf(Today));

                editor.commit();

                SetDateText.setText(pref.getString("date", ""));

                mViewPager.setAdapter(mSectionsPagerAdapter);

                mSectionsPagerAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    /**
     * Rebuilds the result rows from the indexed preference keys written by onPostExecute. When
     * Count is "0" the loop does nothing, and the zero-result path has already dismissed the
     * spinner.
     */
    private void ListDataSetting(){
        String Countstr = pref.getString("Count", "");

        for (int Count =0 ; Count < Integer.parseInt(Countstr); Count ++)
        {
            adddataList(pref.getString("DEACUSTCODE" + Count, ""),
                    pref.getString("DEACUSTNAME"+ Count, ""),
                    pref.getString("DEACEO"+ Count, ""),
                    pref.getString("DEACUSTNO"+ Count, ""));
        }
    }

    /**
     * Adds one row and rebinds the list. setdataList therefore runs once for each row, and each
     * run dismisses the progress spinner.
     */
    private void adddataList(String dealcode, String deaname, String ceo, String deacustno){
        Customer_List_Data.add(new Customer_List(dealcode, deaname, ceo, deacustno));

        setdataList();
    }
    private void setdataList() {
        Customer_List.setAdapter(customerAdapter);
        dialog.dismiss();
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the drawer's two groups. The child labels must match the strings compared in
     * onChildClick exactly, because the click handler chooses its branch by label text. It appends
     * to the lists and is called once, from onCreate.
     */
    private void setArrayData()
    {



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
     * Runs the customer search off the main thread and hands the server's reply string to
     * onPostExecute on the main thread.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String>
    {
        private String status;
        @Override
        protected String doInBackground(Void... params) {

            String URLStr;
            String query;

            // Login values from preferences. The DB fields are passed through ConnectUrl.encode
            // and the search text through Uri.encode, while ID, ComCode, EMPCode and Searchkind
            // are appended as stored.
            String ID = pref.getString("ID","");
            String ComCode = pref.getString("COMCODE","");
            String empcode = pref.getString("EmpCode","");
            String DeaSearch = pref.getString("DeaSearchValue","");
            String DeaSearchV = Txtsearchvalue.getText().toString();

            query = "svc=ERP_DEA"
                    + "&DBServerIP=" +  ConnectUrl.encode(pref.getString("DBServerIP",""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM",""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID",""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW",""))
                    + "&ID=" + ID
                    + "&ComCode=" + ComCode
                    + "&EMPCode=" + empcode
                    +"&Searchkind=" + DeaSearch
                    + "&SearchValue=" + Uri.encode(DeaSearchV);

            // The endpoint is the stored ServerURL followed by a fixed path and the query built
            // above.
            URLStr = pref.getString("ServerURL","")+"/AppSvc/Android/ERP_Customer_Search.aspx?"+query;

            status = ConnectUrl.Connect(URLStr);
            return status;
        }
        /**
         * Reads the reply as XML: a "count" child, then per-row children CUSTCODE{i}, CUSTNAME{i},
         * CEO{i} and CUSTNO{i}. These are copied into the preference keys with the DEA prefix, so
         * a count of 2 writes DEACUSTCODE0 and DEACUSTCODE1, and so on. ListDataSetting then reads
         * them back into the list.
         */
        @Override
        protected void onPostExecute(String str)
        {
            // The error code is checked before parsing because a non-XML reply would fail
            // SAXBuilder; in that case only the spinner is dismissed.
            if ("ERR003".equals(str)) { dialog.dismiss(); return; }
            try {
                Element DataE;
                Element COUNT;

                String Countstr;

                SAXBuilder builder = new SAXBuilder();
                DataE = builder.build(new ByteArrayInputStream(str.getBytes("UTF-8"))).getRootElement();
                COUNT = DataE.getChild("count");

                editor = pref.edit();
                editor.putString("Count",COUNT.getValue());
                editor.commit();

                Countstr = pref.getString("Count","");

                if(Integer.parseInt(Countstr)>0) {
                    for (int Count = 0; Count < Integer.parseInt(Countstr); Count++) {
                        editor.putString("DEACUSTCODE" + Count, DataE.getChild("CUSTCODE" + Count).getValue());
                        editor.putString("DEACUSTNAME" + Count, DataE.getChild("CUSTNAME" + Count).getValue());
                        editor.putString("DEACEO" + Count, DataE.getChild("CEO" + Count).getValue());
                        editor.putString("DEACUSTNO" + Count, DataE.getChild("CUSTNO" + Count).getValue());
                        editor.commit();
                    }
                }else
                {
                    // With no rows, the index-0 keys are blanked so no earlier result is left
                    // under them.
                    editor.putString("DEACUSTCODE0", "");
                    editor.putString("DEACUSTNAME0", "");
                    editor.putString("DEACEO0", "");
                    editor.putString("DEACUSTNO0", "");
                    editor.commit();

                }

                // Zero results shows the no-data list and dismisses the spinner here, because
                // ListDataSetting adds no rows and so never reaches setdataList.
                if(Integer.parseInt(Countstr)==0)
                {
                    Customer_List_NoData.setVisibility(View.VISIBLE);
                    Customer_List.setVisibility(View.GONE);

                    dialog.dismiss();
                }else
                {
                    Customer_List_NoData.setVisibility(View.GONE);
                    Customer_List.setVisibility(View.VISIBLE);
                }

                ListDataSetting();
            }
            catch (JDOMException | IOException | NullPointerException ex) {
                pref.edit().putString("Count", "0").commit();
                Toast.makeText(Stock_status_Acitivy.this, "조회 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                onPostExecute("ERR003");
            }
        }
    }
    /**
     * List adapter over the customer search rows. It fills four text views per row and puts the
     * row-click handler on the dialog's list.
     */
    public class Customer_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private LayoutInflater inflater;
        private ArrayList<Customer_List> datalist;
        private clsUtil clsUtil;


        /**
         * Keeps the list object passed in, so rows that adddataList appends to Customer_List_Data
         * show here without a new adapter.
         */
        public Customer_Data_List(Context context, int layout, ArrayList<Customer_List> data) {
            this.context = context;
            this.layout = layout;
            this.datalist = data;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // The row position doubles as the id.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when the list offers no recycled one; a recycled
            // view is refilled below.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView DEACUSTCODE = (TextView) convertView.findViewById(R.id.TXTDEACUSTCODE);
            TextView DEACUSTNAME = (TextView) convertView.findViewById(R.id.TXTDEACUSTNAM);
            TextView DEACEO = (TextView) convertView.findViewById(R.id.TXTDEACEO);
            TextView DEACUSTNO = (TextView) convertView.findViewById(R.id.TXTDEACUSTNO);

            // The click listener is set on the whole ListView and replaced on every row bind. It
            // uses the clicked position against datalist, so which row was bound last does not
            // matter.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View v,
                                        int position, long arg3) {

                    Cust_Iayout.setVisibility(View.VISIBLE);

                    customerdialog.dismiss();

                    // Stores the chosen customer code and name, which the selected-customer label
                    // and onCreate read. The pager adapter is then set again so the pages are
                    // rebuilt with the new customer filter.
                    editor = pref.edit();
                    editor.putString("CustCode", datalist.get(position).DEACUSTCODE);
                    editor.putString("selectdeaname", datalist.get(position).DEACUSTNAME);
                    editor.commit();
                    selectcustomer.setText("선택거래처 : "+pref.getString("selectdeaname", ""));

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
}
