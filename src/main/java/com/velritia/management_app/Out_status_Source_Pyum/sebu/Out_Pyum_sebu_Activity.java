/*
 * Shows shipment quantities for one item picked on the previous screen. The figures are split
 * across three pager tabs: the base day, the week before it and the month before it, with the
 * query period shown above them. Default shared preferences are the shared state: the screen reads
 * the base date, the sales-amount flag, the login values and the fiscal-year values from them. Its
 * customer and item search dialogs write their results and the chosen CustCode or cArtCode back,
 * then re-set and notify the pager adapter. Each search runs an AsyncTask that calls a server
 * page, parses the XML reply with JDOM into numbered preference keys, and rebuilds a list adapter
 * from those keys. A navigation drawer lists other status screens, and each entry is opened or
 * refused according to the local SQLite power table.
 */
package com.velritia.management_app.Out_status_Source_Pyum.sebu;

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
 * Most view fields are bound once in initializeView, while the search-related ones (dialogs, their
 * list views, edit texts, spinner adapter, result lists and adapters) are replaced each time a
 * dialog opens or a search starts. The inner adapters and tasks read those fields through the
 * enclosing instance, so they see whatever was assigned last.
 */
public class Out_Pyum_sebu_Activity extends AppCompatActivity{

    private String StartDate;
    private String EndDate;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Drawer menu data: group titles and, per title, the child labels. setArrayData fills both,
     * and onChildClick maps a clicked group and child position back to its label through them, so
     * their order must match what AdptMain receives.
     */
    private ArrayList<String> arrayGroup = new ArrayList<>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<>();
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private Spinner spinner;
    /**
     * Progress spinner for the running search. It is replaced at each search start and dismissed
     * when rows are bound, when the reply reports zero rows, or when parsing fails. Several
     * listeners declare a local AlertDialog.Builder with the same name, which hides this field
     * only inside that branch.
     */
    private ACProgressFlower dialog;
    /**
     * Customer and item search dialogs. Each is rebuilt whenever its menu item is chosen, and a
     * row click in the matching adapter dismisses it.
     */
    private Dialog customerdialog;
    private Dialog pyumdialog;
    /**
     * Result list inside the customer dialog. It is looked up again every time the dialog opens,
     * and Customer_Data_List attaches its row-click listener to it.
     */
    private ListView Customer_List;
    private ArrayList<Customer_List> Customer_List_Data;
    /**
     * Wraps the current Customer_List_Data. initializeVar creates each adapter right after the
     * list it wraps, so an adapter holds the list being filled by the search in progress.
     */
    private Customer_Data_List li;
    private ListView pyumlist;
    private ListView pyumlist1;
    /**
     * Spinner adapter, reassigned by whichever search dialog was opened last.
     */
    private ArrayAdapter<CharSequence> adapter;
    private TextView TxtDate;
    private EditText Txtsearchvalue;
    private EditText TxtPsearchvalue;
    private TextView menutext;
    private LinearLayout nosecurity;
    private LinearLayout security;
    private TextView selectpyum;
    private LinearLayout Pyum_layout;

    /**
     * Banner naming the chosen customer. A customer row click makes it visible, and the refresh
     * item hides it again.
     */
    private LinearLayout Cust_Iayout;
    private TextView selectcustomer;
    private ArrayList<Pyum_List> Pyum_List_Data;
    private Pyum_Data_List li2;

    /**
     * Alternate list shown in place of Customer_List when the customer search reports a count of
     * 0.
     */
    private ListView Customer_List_NoData;
    private ExpandableListView listMain;

    /**
     * The channel between this screen, its dialogs, its search tasks and other screens. The base
     * date, the search type codes, the numbered search rows and the chosen CustCode and cArtCode
     * all pass through here.
     */
    private SharedPreferences pref;
    private String date;   // the shared "date" this screen opened with
    private SharedPreferences.Editor editor;
    /**
     * Local database opened in onCreate. Only the power table is queried, through mCursor, and
     * only when a drawer child is clicked.
     */
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    private Cursor mCursor;
    private Toolbar toolbar;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Drawer header texts for login ID, workplace and fiscal year, filled at the end of onCreate.
     */
    private TextView TxtLoginID;
    private TextView TxtWorkplace;
    private TextView TxtFiscalYear;

    /**
     * Builds the screen in a fixed order: views and adapters, then preferences and helpers, then
     * the database, the intent's item and tab, the permission layout, pager and tabs, and the
     * period label. The drawer menu and toggle follow, and the header texts come last.
     * initializeView has to run first because nearly every later step writes to the views it
     * finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jumun_pyum_sebu);
        initializeView();
        initializeVar();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Kept so that onRestart can put the same value back after initialize() has blanked the
        // shared key.
        date = pref.getString("date", "");
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);
        menutext.setText("출고량");

        helper = new MySQLiteOpenHelper(this);
        // Falls back to a read-only handle if the writable one cannot be opened. The code in this
        // screen only reads from it.
        try{
            db = helper.getWritableDatabase();
        }catch(SQLiteException ex){
            db = helper.getReadableDatabase();
        }

        Intent intent = getIntent();
        // The launching intent must carry extras. position picks the starting tab (0 base day, 1
        // week, 2 month), and pyum is the item name shown in the banner.
        int position = intent.getExtras().getInt("position");
        String artname = intent.getExtras().getString("pyum");
        selectpyum.setText("선택품목 : "+artname);
        Pyum_layout.setVisibility(View.VISIBLE);

        // The secure layout is shown only when SALEMONEY is "1" and the trimmed, upper-cased
        // MenuGRADE is not ADMIN. For example, SALEMONEY "1" with MenuGRADE " admin " becomes
        // ADMIN and shows the non-secure layout. Any SALEMONEY other than "1" also shows the
        // non-secure layout.
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                security.setVisibility(View.GONE);
                nosecurity.setVisibility(View.VISIBLE);
            }else{
                security.setVisibility(View.VISIBLE);
                nosecurity.setVisibility(View.GONE);
            }
        }else{
            security.setVisibility(View.GONE);
            nosecurity.setVisibility(View.VISIBLE);
        }

        setSupportActionBar(toolbar);
        // The adapter must be attached before setCurrentItem. setupWithViewPager then builds the
        // tabs from getPageTitle and selects the pager's current page.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(position);
        tabLayout.setupWithViewPager(mViewPager);
        // With only three pages, a limit of 2 keeps every page alive from any position, so
        // switching tabs does not destroy the page fragments.
        mViewPager.setOffscreenPageLimit(2);

        // This listener is added after the tabs already show the starting page, so that first
        // selection never reaches it. The initial period label is therefore built separately
        // further down, using the same rules.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With no stored date, the label keeps whatever text it had before.
                if(!pref.getString("date","").isEmpty()){
                    if(tab.getPosition()==0){
                        String Com = pref.getString("date","");
                        // Characters 0-3, 5-6 and 8-9 are kept, so a stored value shaped like
                        // yyyy-MM-dd, with any single-character separator, becomes yyyyMMdd. The
                        // stored value must be at least 10 characters long or substring throws.
                        String date = Com.substring(0,4)+Com.substring(5,7)+Com.substring(8,10);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                        Date dDate = null;
                        try {
                            dDate = sdf.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }  // 당일 날짜

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dDate);

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // For the base-day tab no offset is applied, so the start and the end are
                        // the same day.
                        String strStartDate = formatter.format(cal.getTime());
                        // The end date is rebuilt directly from the digits, so it is the stored
                        // day whatever calendar arithmetic was applied to the start.
                        String strEndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
                        TxtDate.setText("조회기간 : "+strStartDate+"~"+strEndDate);

                        System.out.println("조회기간 : "+strStartDate+"~"+strEndDate);

                    }else if(tab.getPosition()==1){
                        String Com = pref.getString("date","");
                        String date = Com.substring(0,4)+Com.substring(5,7)+Com.substring(8,10);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                        Date dDate = null;
                        try {
                            dDate = sdf.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }  // 당일 날짜

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dDate);
                        // Calendar carries across month and year boundaries. For example, day 3 of
                        // a month that follows a 30-day month becomes day 26 of that previous
                        // month.
                        cal.add(Calendar.DAY_OF_MONTH, -7);

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String strStartDate = formatter.format(cal.getTime());
                        String strEndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
                        TxtDate.setText("조회기간 : "+strStartDate+"~"+strEndDate);

                        System.out.println("조회기간 : "+strStartDate+"~"+strEndDate);

                    }else if(tab.getPosition()==2){
                        String Com = pref.getString("date","");
                        String date = Com.substring(0,4)+Com.substring(5,7)+Com.substring(8,10);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                        Date dDate = null;
                        try {
                            dDate = sdf.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }  // 당일 날짜

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dDate);
                        // Calendar clamps the day to the shorter month. For example, day 31 of a
                        // month that follows a 30-day month gives day 30 of that month as the
                        // start.
                        cal.add(Calendar.MONTH, -1);

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String strStartDate = formatter.format(cal.getTime());
                        String strEndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);

                        TxtDate.setText("조회기간 : "+strStartDate+"~"+strEndDate);

                        System.out.println("조회기간 : "+strStartDate+"~"+strEndDate);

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

        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        // Repeats the tab listener's three calculations, chosen by the intent's position and
        // written into cal2. A position outside 0-2 leaves the label untouched.
        if(!pref.getString("date","").isEmpty()){
            if(position==0){
                String Com = pref.getString("date","");
                String date = Com.substring(0,4)+Com.substring(5,7)+Com.substring(8,10);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                Date dDate = null;
                try {
                    dDate = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }  // 당일 날짜

                cal2.setTime(dDate);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String strStartDate = formatter.format(cal2.getTime());
                String strEndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
                TxtDate.setText("조회기간 : "+strStartDate+"~"+strEndDate);

                System.out.println("조회기간 : "+strStartDate+"~"+strEndDate);
            }else if(position==1){
                String Com = pref.getString("date","");
                String date = Com.substring(0,4)+Com.substring(5,7)+Com.substring(8,10);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                Date dDate = null;
                try {
                    dDate = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }  // 당일 날짜

                cal2.setTime(dDate);
                cal2.add(Calendar.DAY_OF_MONTH, -7);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String strStartDate = formatter.format(cal2.getTime());
                String strEndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
                TxtDate.setText("조회기간 : "+strStartDate+"~"+strEndDate);

                System.out.println("조회기간 : "+strStartDate+"~"+strEndDate);

            }else if(position==2){
                String Com = pref.getString("date","");
                String date = Com.substring(0,4)+Com.substring(5,7)+Com.substring(8,10);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                Date dDate = null;
                try {
                    dDate = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }  // 당일 날짜

                cal2.setTime(dDate);
                cal2.add(Calendar.MONTH, -1);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String strStartDate = formatter.format(cal2.getTime());
                String strEndDate = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);

                TxtDate.setText("조회기간 : "+strStartDate+"~"+strEndDate);

                System.out.println("조회기간 : "+strStartDate+"~"+strEndDate);

            }
        }

        setSupportActionBar(toolbar);

        // The group and child lists must be filled before AdptMain receives them.
        setArrayData();
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));

        // Handles drawer child clicks. The label is looked up from the clicked positions and
        // compared with fixed strings, so it must match setArrayData exactly. For each target
        // screen, the power table row for its program name decides access. IDNumber "9" shows a
        // no-permission toast; any other value clears the shared selection keys and opens the
        // screen. The loop runs once per matching row, so with no row for that program nothing
        // happens.
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String selectedChild =arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);


                if(selectedChild.equals("주문현황")) {
                    // Column 1 is IDNumber. It is compared as a string, so "9" matches but a
                    // stored "09" would not.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    while(mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            //잘못된 아이디값
                            Toast.makeText(getApplicationContext(),"권한이 없습니다", Toast.LENGTH_SHORT).show();

                        } else {
                            // initialize() blanks the shared filters and the date before the next
                            // screen starts. finish() then removes this screen, so Back does not
                            // return to it.
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            finish();
                        }
                    }
                    mCursor.close();
                }

                // Choosing 출고현황 only shows a toast; no navigation happens.
                if(selectedChild.equals("출고현황")){
                    Toast.makeText(getApplicationContext(),"현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
                }


                if(selectedChild.equals("발주현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
                    while(mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            //잘못된 아이디값
                            Toast.makeText(getApplicationContext(),"권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Balju_status_Activity.class);
                            finish();
                        }
                    }
                    mCursor.close();
                }

                if(selectedChild.equals("입고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'", null);
                    while(mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            //잘못된 아이디값
                            Toast.makeText(getApplicationContext(),"권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Stock_status_Acitivy.class);
                            finish();
                        }
                    }
                    mCursor.close();
                }

                if(selectedChild.equals("미수금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while(mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            //잘못된 아이디값
                            Toast.makeText(getApplicationContext(),"권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Misu_status_Activity.class);
                            finish();
                        }
                    }
                    mCursor.close();
                }

                if(selectedChild.equals("미지급금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while(mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            //잘못된 아이디값
                            Toast.makeText(getApplicationContext(),"권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            finish();
                        }
                    }
                    mCursor.close();
                }

                if(selectedChild.equals("재고리스트")) {
                    // Only this query and the customer-info query cap their result at one row.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
                    while(mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            //잘못된 아이디값
                            Toast.makeText(getApplicationContext(),"권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(JeagoList_Activity.class);
                            finish();
                        }
                    }
                    mCursor.close();
                }

                if(selectedChild.equals("생산실적현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while(mCursor.moveToNext()){
                        if(mCursor.getString(1).equals("9")){
                            //잘못된 아이디값
                            Toast.makeText(getApplicationContext(),"권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);
                            finish();
                        }
                    }
                    mCursor.close();
                }


                // Unlike the other entries, this one does not call finish(), so this screen stays
                // on the back stack underneath the opened one.
                if(selectedChild.equals("거래처정보")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while(mCursor.moveToNext()){
                        System.out.println(mCursor.getString(1));
                        if(mCursor.getString(1).equals("9")){
                            //잘못된 아이디값
                            Toast.makeText(getApplicationContext(),"권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }
                    mCursor.close();
                }
                // Returning false reports the click to ExpandableListView as unhandled.
                return false;
            }
        });

        // The toggle is created here and used later by onPostCreate and onConfigurationChanged, so
        // both callbacks depend on onCreate having reached this point.
        drawerToggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);
        ActionBar actionbar = getSupportActionBar();
        // The menu icon replaces the default up arrow on the home button.
        actionbar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionbar.setDisplayHomeAsUpEnabled(true);

        // StartDay and EndDay must be at least 8 characters, shaped as yyyyMMdd; they are shown as
        // yyyy.MM.dd. The locals declared below hide the StartDate and EndDate fields.
        String strSDate = pref.getString("StartDay", "");
        String strEDate = pref.getString("EndDay", "");

        String StartDate = strSDate.substring(0,4) + "." + strSDate.substring(4,6) + "." + strSDate.substring(6,8);
        String EndDate = strEDate.substring(0,4) + "." + strEDate.substring(4,6) + "." + strEDate.substring(6,8);

        // Each header line begins with a full-width (ideographic) space character. The workplace
        // line appends the company code in brackets after the company name.
        TxtLoginID.setText("　접속 ID : "+pref.getString("ID",""));
        TxtWorkplace.setText("　사업장 : "+pref.getString("Main_COMNAME","")+"["+pref.getString("COMCODE","")+"]");
        TxtFiscalYear.setText("　사업연도 : "+StartDate+"~"+EndDate);
    }

    // Shown again after a screen above cleared the shared "date" (거래처정보): the date it opened with goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        // commit() writes synchronously, so the restored date is in place before onStart and
        // onResume run.
        pref.edit().putString("date", date).commit();
    }

    /**
     * Blanks every shared selection key in one commit: customer code, item code, date, customer
     * name, Pyum_Code and item name. The next screen opened from the drawer therefore starts
     * without this screen's filters.
     */
    private void initialize() {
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
     * Binds view fields from activity_jumun_pyum_sebu, so it must run after setContentView. The
     * ids aaa1, aaa2 and aaa3 are the drawer header texts for login ID, workplace and fiscal year.
     */
    private void initializeView(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        mViewPager =(ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        selectcustomer = (TextView)findViewById(R.id.selectcustomer);
        Cust_Iayout = (LinearLayout)findViewById(R.id.Cust_Iayout);
        nosecurity = (LinearLayout)findViewById(R.id.nosecurity);
        security = (LinearLayout)findViewById(R.id.security);
        TxtLoginID = (TextView)findViewById(R.id.aaa1);
        TxtWorkplace = (TextView)findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView)findViewById(R.id.aaa3);
        TxtDate = (TextView)findViewById(R.id.TxtDate);
        menutext = (TextView)findViewById(R.id.menutext);
        selectpyum = (TextView)findViewById(R.id.selectpyum);
        Pyum_layout = (LinearLayout)findViewById(R.id.Pyum_Iayout);
    }

    /**
     * Creates fresh, empty result lists and wraps each one in a new adapter. An adapter keeps the
     * list it was given, so the list and its adapter are replaced together. Callers run this
     * before filling results so that earlier rows are dropped.
     */
    private void initializeVar() {
        Customer_List_Data = new ArrayList<Customer_List>();
        li = new Customer_Data_List(this, R.layout.customer_search, Customer_List_Data);
        Pyum_List_Data = new ArrayList<Pyum_List>();
        li2 = new Pyum_Data_List(this,R.layout.pyumok_list,Pyum_List_Data);
    }

    /**
     * Of the three shared items touched here, this screen shows only the customer item and hides
     * Logout1 and pyumselect.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem logoutItem = menu.findItem(R.id.Logout1) ;
        logoutItem.setVisible(false);
        MenuItem customerItem = menu.findItem(R.id.customer);
        customerItem.setVisible(true);
        MenuItem pyumItem = menu.findItem(R.id.pyumselect);
        pyumItem.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, including ids that have no case. The customer and pyumselect
     * branches build their dialog from scratch each time, so the listeners and view fields point
     * at the dialog just opened.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.Logout:
                // Starts the login screen and closes this one.
                Intent inte = new Intent(this, LoginActivity.class);
                startActivity(inte);
                finish();
                break;

            case R.id.customer:
                customerdialog = new Dialog(Out_Pyum_sebu_Activity.this);
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // The transparent window background lets the layout draw its own background.
                customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customerdialog.setContentView(R.layout.customer_select);
                // Only the Cancel button, a row click or Back closes the dialog; touches outside
                // it do not.
                customerdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams lpCustomer = customerdialog.getWindow().getAttributes();

                Button Cancle = (Button) customerdialog.findViewById(R.id.Cancle);

                LinearLayout BtnSearch = (LinearLayout) customerdialog.findViewById(R.id.BtnSearchL);

                Txtsearchvalue = (EditText) customerdialog.findViewById(R.id.Txtsearchvalue);

                Customer_List = (ListView) customerdialog.findViewById(R.id.Customer_List);
                Customer_List_NoData = (ListView) customerdialog.findViewById(R.id.Customer_List_NoData);

                spinner = (Spinner) customerdialog.findViewById(R.id.deaspinner);
                // The spinner labels map to the DeaSearchValue codes sent as Searchkind: 거래처명 is
                // 2, 코드 is 1, 대표자 is 3 and 사업자No is 4.
                final ArrayList<CharSequence> searchtypes = new ArrayList<CharSequence>();
                searchtypes.add("거래처명");
                searchtypes.add("코드");
                searchtypes.add("대표자");
                searchtypes.add("사업자No");
                adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, searchtypes);
                adapter.setDropDownViewResource
                        (android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // A Spinner reports its initial selection once it is laid out, so opening the
                // dialog stores "2" (거래처명) before the user picks anything.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {

                        String spinnnervalue = String.valueOf(searchtypes.get(position));
                        if (spinnnervalue.equals("거래처명")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "2");
                            editor.commit();
                        } else if (spinnnervalue.equals("코드")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "1");
                            editor.commit();
                        } else if (spinnnervalue.equals("대표자")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "3");
                            editor.commit();
                        } else if (spinnnervalue.equals("사업자No")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "4");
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

                        // Only the keyboard's search action triggers a search. Returning false for
                        // any other action leaves it to the default handling.
                        switch(actionId){
                            case EditorInfo.IME_ACTION_SEARCH:
                                // A blank or whitespace-only term shows an alert and sends no
                                // request.
                                if(Txtsearchvalue.getText().toString().trim().length() == 0){
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(Out_Pyum_sebu_Activity.this);
                                    dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setMessage("검색어를 입력해주세요.");
                                    dialog.show();
                                }else{
                                    // In this branch, dialog is the progress field; the builder of
                                    // the same name exists only in the other branch. Old results
                                    // are dropped before the task starts.
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Out_Pyum_sebu_Activity.this)
                                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE)
                                            .text("Loading..")
                                            .fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    Customer_SearchProcess attemptSearch = new Customer_SearchProcess();
                                    attemptSearch.execute();
                                }
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });

                // The search button applies the same blank check and start sequence as the
                // keyboard action.
                BtnSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(Txtsearchvalue.getText().toString().trim().length() == 0){
                            AlertDialog.Builder dialog = new AlertDialog.Builder(Out_Pyum_sebu_Activity.this);
                            dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setMessage("검색어를 입력해주세요.");
                            dialog.show();
                        }else{
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Out_Pyum_sebu_Activity.this)
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();
                            Customer_SearchProcess attemptSearch = new Customer_SearchProcess();
                            attemptSearch.execute();
                        }

                    }
                });

                Cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customerdialog.dismiss();
                    }
                });

                // The attributes read when the dialog was created are changed now, after
                // setContentView, and written back so the dialog spans the screen width.
                lpCustomer.width = WindowManager.LayoutParams.MATCH_PARENT;
                lpCustomer.height= WindowManager.LayoutParams.WRAP_CONTENT;
                customerdialog.getWindow().setAttributes(lpCustomer);

                customerdialog.show();
                break;

            // Built like the customer dialog, but its spinner stores PyumSearchValue, which is
            // sent as SearchKind: 품목명 is artname, 품목코드 is artcode, 모델 is sojename and 규격 is
            // StanDard. This dialog has no search button, so only the keyboard search action
            // starts PyummokProcess.
            case R.id.pyumselect:
                pyumdialog = new Dialog(Out_Pyum_sebu_Activity.this);
                pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                pyumdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pyumdialog.setContentView(R.layout.pyumok_select);
                pyumdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams lpPyumok = pyumdialog.getWindow().getAttributes();
                Button PCancle = (Button) pyumdialog.findViewById(R.id.PCancle);

                TxtPsearchvalue =(EditText)pyumdialog.findViewById(R.id.TxtPsearchvalue);
                pyumlist = (ListView)pyumdialog.findViewById(R.id.pyumlist);
                pyumlist1 = (ListView)pyumdialog.findViewById(R.id.pyumlist1);

                Spinner Pspinner = (Spinner) pyumdialog.findViewById(R.id.Pspinner);
                final ArrayList<CharSequence> searchtypes2 = new ArrayList<CharSequence>();
                searchtypes2.add("품목명");
                searchtypes2.add("품목코드");
                searchtypes2.add("모델");
                searchtypes2.add("규격");
                adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, searchtypes2);
                adapter.setDropDownViewResource
                        (android.R.layout.simple_spinner_dropdown_item);
                Pspinner.setAdapter(adapter);
                Pspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {

                        String spinnnervalue = String.valueOf(searchtypes2.get(position));
                        if (spinnnervalue.equals("품목명")) {
                            editor = pref.edit();
                            editor.putString("PyumSearchValue", "artname");
                            editor.commit();
                        } else if (spinnnervalue.equals("품목코드")) {
                            editor = pref.edit();
                            editor.putString("PyumSearchValue", "artcode");
                            editor.commit();
                        } else if (spinnnervalue.equals("모델")) {
                            editor = pref.edit();
                            editor.putString("PyumSearchValue", "sojename");
                            editor.commit();
                        } else if (spinnnervalue.equals("규격")) {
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

                        switch(actionId){
                            case EditorInfo.IME_ACTION_SEARCH:
                                if(TxtPsearchvalue.getText().toString().trim().length() == 0){
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(Out_Pyum_sebu_Activity.this);
                                    dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setMessage("검색어를 입력해주세요.");
                                    dialog.show();
                                }else{
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Out_Pyum_sebu_Activity.this)
                                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE)
                                            .text("Loading..")
                                            .fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    PyummokProcess attemptSearch = new PyummokProcess();
                                    attemptSearch.execute();
                                }
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });

                PCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pyumdialog.dismiss();
                    }
                });

                lpPyumok.width = WindowManager.LayoutParams.MATCH_PARENT;
                lpPyumok.height= WindowManager.LayoutParams.WRAP_CONTENT;
                pyumdialog.getWindow().setAttributes(lpPyumok);

                pyumdialog.show();
                break;

            // Clears only the customer filter (CustCode and its name) and hides the customer
            // banner; cArtCode is left unchanged. The pager adapter is then re-set and notified,
            // the same step used after a customer or item is picked.
            case R.id.refresh:
                editor = pref.edit();
                Cust_Iayout.setVisibility(View.GONE);
                editor.putString("CustCode", "");
                editor.putString("selectdeaname","");
                editor.commit();
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mSectionsPagerAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    /**
     * Rebuilds customer rows from the numbered keys written by Customer_SearchProcess. For
     * example, Count "2" reads the keys with suffixes 0 and 1. Count must parse as an integer.
     * Rows go into whichever list the latest initializeVar created.
     */
    private void ListDataSetting(){
        String count = pref.getString("Count", "");
        for(int y = 0; y< Integer.parseInt(count); y++){
            adddataList(pref.getString("DEACUSTCODE"+y,""),pref.getString("DEACUSTNAME"+y,""),pref.getString("DEACEO"+y,""),pref.getString("DEACUSTNO"+y,"")
            );
        }
    }

    /**
     * Does the same for item rows. No is the 1-based row number, so Count "3" gives No values "1",
     * "2" and "3".
     */
    private void ListDataSetting1(){
        String count = pref.getString("Count", "");
        for(int y = 0; y< Integer.parseInt(count); y++){
            adddataList1(pref.getString("PArtCode"+y,""),pref.getString("PArtNAme"+y,""),pref.getString("PStanDard"+y,""),pref.getString("PUnit"+y,""),String.valueOf(y+1)
            );
        }
    }

    /**
     * Each appended row re-binds the adapter and dismisses the progress spinner, so the spinner
     * closes as soon as the first row is added.
     */
    private void adddataList(String DEACUSTCODE,String DEACUSTNAME,String DEACEO,String DEACUSTNO){
        Customer_List_Data.add(new Customer_List(DEACUSTCODE,DEACUSTNAME,DEACEO,DEACUSTNO));
        setdataList();
    }

    private void adddataList1(String PArtCode,String PArtNAme,String PStanDard,String PUnit,String No){
        Pyum_List_Data.add(new Pyum_List(PArtCode,PArtNAme,PStanDard,PUnit,No));
        setdataList1();
    }

    /**
     * Binds li, the adapter made by the latest initializeVar, to the customer result list found in
     * the open dialog.
     */
    private void setdataList(){
        Customer_List.setAdapter(li);
        dialog.dismiss();
    }
    private void setdataList1(){
        pyumlist.setAdapter(li2);
        dialog.dismiss();
    }

    /**
     * Adapter for customer search rows; each accessor reads one field of the row at a position.
     * Its getView also installs the click handler that turns a tapped row into the chosen
     * customer.
     */
    public class Customer_Data_List extends BaseAdapter{
        private Context context;
        private int layout;
        private ArrayList<Customer_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Customer_Data_List(Context context, int layout, ArrayList<Customer_List> datalist){
            this.context=context;
            this.layout=layout;
            this.datalist=datalist;
            this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount(){
            return datalist.size();
        }

        @Override
        public Object getItem(int position){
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
        public long getItemId(int position){
            return position;
        }

        /**
         * Inflates a row only when no recycled view is passed in, then fills its four texts from
         * the row at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView=inflater.inflate(layout, parent, false);
            }

            TextView DEACUSTCODE=(TextView)convertView.findViewById(R.id.TXTDEACUSTCODE);
            TextView DEACUSTNAME=(TextView)convertView.findViewById(R.id.TXTDEACUSTNAM);
            TextView DEACEO=(TextView)convertView.findViewById(R.id.TXTDEACEO);
            TextView DEACUSTNO=(TextView)convertView.findViewById(R.id.TXTDEACUSTNO);

            // The list's click listener is replaced on every getView call, and each version reads
            // from the same datalist. Its position parameter hides the outer one and is the tapped
            // row. A click shows the banner, closes the dialog, stores CustCode and selectdeaname,
            // and re-sets the pager adapter.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Cust_Iayout.setVisibility(View.VISIBLE);
                    customerdialog.dismiss();
                    selectcustomer.setText("선택거래처 : "+datalist.get(position).DEACUSTNAME);
                    editor = pref.edit();
                    editor.putString("CustCode", datalist.get(position).DEACUSTCODE);
                    editor.putString("selectdeaname",datalist.get(position).DEACUSTNAME);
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
     * Adapter for item search rows. The No field is available through getNo, but getView fills
     * only code, name, standard and unit.
     */
    public class Pyum_Data_List extends BaseAdapter{
        private Context context;
        private int layout;
        private ArrayList<Pyum_List> datalist;
        private LayoutInflater inflater;

        public Pyum_Data_List(Context context, int layout, ArrayList<Pyum_List> datalist){
            this.context=context;
            this.layout=layout;
            this.datalist=datalist;
            this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount(){
            return datalist.size();
        }

        @Override
        public Object getItem(int position){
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

        public String getNo(int position){return datalist.get(position).No;}

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView=inflater.inflate(layout, parent, false);
            }

            TextView PArtCode=(TextView)convertView.findViewById(R.id.TXTPArtCode);
            TextView PArtNAme=(TextView)convertView.findViewById(R.id.TXTPArtName);
            TextView PStanDard=(TextView)convertView.findViewById(R.id.TXTPStanDard);
            TextView PUnit=(TextView)convertView.findViewById(R.id.TxtPUnit);

            // A tapped item stores its code as cArtCode, re-sets the pager adapter and closes the
            // item dialog. Unlike a customer choice, it changes no banner text.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    editor = pref.edit();
                    editor.putString("cArtCode", datalist.get(position).PArtCode);
                    editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                    pyumdialog.dismiss();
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
     * Syncs the drawer indicator after state restoration has finished, which is why it runs here
     * rather than in onCreate.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Forwards configuration changes to the drawer toggle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Three fixed pages: 0 is the base day, 1 is one week and 2 is one month, matching the periods
     * built in onCreate. getItem and getPageTitle return null outside 0-2, which getCount keeps
     * from being requested.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Out_Pyum_sebu_the_day_Activity();

                case 1:
                    return new Out_Pyum_sebu_a_week_Activity();

                case 2:
                    return new Out_Pyum_sebu_Month_Activity();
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
     * Two drawer groups. The child labels are compared verbatim in onChildClick, so renaming one
     * here needs the same change there. The second group and its only child share the same label.
     */
    private void setArrayData() {
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");

        ArrayList<String> Group1 = new ArrayList<>();
        Group1.add("주문현황");
        Group1.add("출고현황");
        Group1.add("미수금현황");
        Group1.add("발주현황");
        Group1.add("입고현황");
        Group1.add("미지급금현황");
        Group1.add("생산실적현황");
        Group1.add("재고리스트");

        ArrayList<String> Group2 = new ArrayList<>();
        Group2.add("거래처정보");

        arrayChild.put(arrayGroup.get(0), Group1);
        arrayChild.put(arrayGroup.get(1), Group2);
    }

    /**
     * Item search. doInBackground builds the query from stored connection values and the typed
     * term, then calls pyummok.aspx. onPostExecute runs on the UI thread, stores the reply's rows
     * in numbered preference keys and rebuilds the item list.
     */
    public class PyummokProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... Void) {
            String ComCode = pref.getString("COMCODE","");
            // Connection values go through ConnectUrl.encode and the typed term through
            // Uri.encode; ComCode and SearchKind are added as stored. CustCode is sent empty.
            String svc = "svc=ERP_DEA&DBServerIP="+ ConnectUrl.encode(pref.getString("DBServerIP","")) +
                    "&DBNM="+ ConnectUrl.encode(pref.getString("DBNM","")) +
                    "&DBUserID="+ ConnectUrl.encode(pref.getString("DBUserID","")) +
                    "&DBUserPW="+ ConnectUrl.encode(pref.getString("DBUserPW","")) +
                    "&ComCode="+ComCode +
                    "&SearchKind="+pref.getString("PyumSearchValue","")+
                    "&Search_value=" +Uri.encode(TxtPsearchvalue.getText().toString())+
                    "&CustCode=&IsCustCode=1";
            // The reply string is returned as the result that onPostExecute receives.
            String response = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/pyummok.aspx?" + svc);
            status = response;

            return response;
        }

        protected void onPostExecute(String result) {
            // A null reply or the ERR003 code stops here with a network warning, and no parsing
            // happens.
            if(result == null || "ERR003".equals(result)){
                // Qualified because the builder declared on the next line reuses the name dialog.
                Out_Pyum_sebu_Activity.this.dialog.dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(Out_Pyum_sebu_Activity.this);
                dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                dialog.show();
            }else{
                try {
                    SAXBuilder parser = new SAXBuilder();
                    // External entities in the response are never resolved
                    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // The reply string is turned into UTF-8 bytes for the parser.
                    Document doc = parser.build(new ByteArrayInputStream(result.getBytes("UTF-8"))); // parsing XML data
                    // The expected reply has a root with a count child and, for each row i from 0,
                    // children ArtCode i, ArtNAme i, StanDard i and Unit i. getChild returns null
                    // for a missing child, so a missing element ends in the NullPointerException
                    // handler.
                    Element recordElement = doc.getRootElement();

                    editor = pref.edit();
                    // Count is committed and then read back; both the loop and ListDataSetting1
                    // use this stored value.
                    editor.putString("Count",recordElement.getChild("count").getValue());
                    editor.commit();
                    String count = pref.getString("Count", "");
                    int y = 0;
                    if(Integer.parseInt(count) > 0){
                        for(y = 0; y< Integer.parseInt(count); y++){
                            // Row i from the reply is stored under the P-prefixed key with the
                            // same index, and each row is committed on its own.
                            editor.putString("PArtCode"+y,recordElement.getChild("ArtCode"+y).getValue());
                            editor.putString("PArtNAme"+y,recordElement.getChild("ArtNAme"+y).getValue());
                            editor.putString("PStanDard"+y,recordElement.getChild("StanDard"+y).getValue());
                            editor.putString("PUnit"+y,recordElement.getChild("Unit"+y).getValue());
                            editor.commit();
                        }
                    }else{
                        // With zero rows, the row-0 keys are blanked so that no earlier result
                        // remains under them.
                        editor.putString("PArtCode"+0,"");
                        editor.putString("PArtNAme"+0,"");
                        editor.putString("PStanDard"+0,"");
                        editor.putString("PUnit"+0,"");
                        editor.commit();
                    }

                    // Zero rows dismiss the spinner here and switch to the empty-result list. With
                    // rows, setdataList1 dismisses the spinner as they are added.
                    if(Integer.parseInt(count) == 0){
                        dialog.dismiss();
                        pyumlist1.setVisibility(View.VISIBLE);
                        pyumlist.setVisibility(View.GONE);
                    }else{
                        pyumlist1.setVisibility(View.GONE);
                        pyumlist.setVisibility(View.VISIBLE);
                    }

                    // Creates fresh lists and adapters before filling. This also replaces the
                    // customer list and its adapter.
                    initializeVar();
                    ListDataSetting1();
                } catch (JDOMException | IOException | NullPointerException e ) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "데이터를 처리하지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Customer search. Sends the login ID, company code and employee code, together with the
     * search type and term, to ERP_Customer_Search.aspx. It then stores and shows rows the way
     * PyummokProcess does, under different key names.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... Void) {

            String ID = pref.getString("ID","");
            String COMCODE = pref.getString("COMCODE","");
            String EmpCode = pref.getString("EmpCode","");
            String Searchkind = pref.getString("DeaSearchValue","");
            String SearchValue = Txtsearchvalue.getText().toString();
            // Only the connection values and the search term are encoded; ID, ComCode, EMPCode and
            // Searchkind are added as stored.
            String svc = "svc=ERP_DEA&DBServerIP="+ ConnectUrl.encode(pref.getString("DBServerIP","")) +
                    "&DBNM="+ ConnectUrl.encode(pref.getString("DBNM","")) +
                    "&DBUserID="+ ConnectUrl.encode(pref.getString("DBUserID","")) +
                    "&DBUserPW="+ ConnectUrl.encode(pref.getString("DBUserPW","")) +
                    "&ID=" + ID +
                    "&ComCode=" + COMCODE +
                    "&EMPCode=" + EmpCode +
                    "&Searchkind=" + Searchkind +
                    "&SearchValue=" + Uri.encode(SearchValue);
            String response = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/ERP_Customer_Search.aspx?" + svc);
            status = response;

            return response;
        }

        protected void onPostExecute(String result) {
            // ERR003 closes the spinner and shows no message. A null reply is not checked here:
            // result.getBytes then throws NullPointerException, which lands in the handler below
            // and shows the failure toast.
            if ("ERR003".equals(result)) { dialog.dismiss(); return; }
            try {
                SAXBuilder parser = new SAXBuilder();
                // External entities in the response are never resolved
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document doc = parser.build(new ByteArrayInputStream(result.getBytes("UTF-8"))); // parsing XML data
                Element recordElement = doc.getRootElement();

                editor = pref.edit();
                editor.putString("Count",recordElement.getChild("count").getValue());
                editor.commit();
                String count = pref.getString("Count", "");
                int y = 0;
                if(Integer.parseInt(count) > 0){
                    for(y = 0; y< Integer.parseInt(count); y++){
                        // The server names CUSTCODE, CUSTNAME, CEO and CUSTNO are stored as
                        // DEACUSTCODE, DEACUSTNAME, DEACEO and DEACUSTNO with the same index.
                        // These are the keys ListDataSetting reads.
                        editor.putString("DEACUSTCODE"+y,recordElement.getChild("CUSTCODE"+y).getValue());
                        editor.putString("DEACUSTNAME"+y,recordElement.getChild("CUSTNAME"+y).getValue());
                        editor.putString("DEACEO"+y,recordElement.getChild("CEO"+y).getValue());
                        editor.putString("DEACUSTNO"+y,recordElement.getChild("CUSTNO"+y).getValue());
                        editor.commit();
                    }
                }else{
                    editor.putString("DEACUSTCODE"+0,"");
                    editor.putString("DEACUSTNAME"+0,"");
                    editor.putString("DEACEO"+0,"");
                    editor.putString("DEACUSTNO"+0,"");
                    editor.commit();
                }

                // Zero rows dismiss the spinner and switch the dialog to the empty-result list.
                if(Integer.parseInt(count) == 0){
                    dialog.dismiss();
                    Customer_List_NoData.setVisibility(View.VISIBLE);
                    Customer_List.setVisibility(View.GONE);
                }else{
                    Customer_List_NoData.setVisibility(View.GONE);
                    Customer_List.setVisibility(View.VISIBLE);
                }

                // No initializeVar call here; the lists were already replaced when the search
                // started.
                ListDataSetting();
            } catch (JDOMException | IOException | NullPointerException e ) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "데이터를 처리하지 못했습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
