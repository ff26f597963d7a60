/*
 * Runs an order-detail screen, labelled 발주량, for one customer passed in the starting intent. It
 * pages through three fragments (기준일, 일주일, 한달) and shows the query period each implies, computed
 * from the shared "date" preference. The drawer lists other screens; a click looks up that
 * screen's row in the local SQLite "power" table and either refuses or clears this screen's shared
 * selections and opens the target. Options-menu dialogs search customers or items on the server,
 * store the parsed XML rows in SharedPreferences under indexed keys plus a shared "Count", then
 * read them back into the dialog lists through Customer_Data_List and Pyum_Data_List. Choosing a
 * row writes CustCode or cArtCode to the same preferences and sets the pager adapter again so the
 * pages are rebuilt.
 */
package com.velritia.management_app.Balju_status_Source_Cust.sebu;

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
 * Most working state lives in the default SharedPreferences rather than in fields; the fields
 * mostly hold views, the open dialogs and the adapters those dialogs show.
 */
public class Balju_sebu_Activity extends AppCompatActivity {

    //DrawerMenu
    private Toolbar toolbar;
    /**
     * Holds listMain and is wired to the toolbar by drawerToggle near the end of onCreate.
     */
    private DrawerLayout drawer;
    private ExpandableListView listMain;
    /**
     * Group titles for the drawer's expandable list, filled once by setArrayData; their index
     * order is the groupPosition that onChildClick receives.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    /**
     * Maps each group title to its child labels; onChildClick resolves a click through arrayGroup
     * and this map, so labels must match the strings compared there exactly.
     */
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();

    private ViewPager mViewPager;
    /**
     * Created once in onCreate and set on mViewPager again whenever a customer pick, an item pick
     * or a refresh should rebuild the three pages.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;
    // connect server
    private URLManager URLmanager;
    private clsServerConn clsServerConn;
    private SharedPreferences pref;
    private String date;   // the shared "date" this screen opened with
    private SharedPreferences.Editor editor;
    private clsUtil clsUtil;
    /**
     * Progress spinner shown while a search runs; closed by setdataList or setdataList1 when rows
     * arrive, by onPostExecute when the count is zero, or on the ERR003 path.
     */
    private ACProgressFlower dialog;

    //정보 입력
    private ListView pyumlist,pyumlist1,Customer_List,Customer_List_NoData;
    /**
     * Search boxes of the customer and item dialogs; the search tasks read their text when they
     * run.
     */
    private EditText TxtPsearchvalue,Txtsearchvalue;
    /**
     * selectcustomer and selectpyum show the chosen customer and item, TxtDate the query period,
     * menutext the screen label.
     */
    private TextView selectcustomer,selectpyum,TxtDate,menutext;
    private LinearLayout Cust_Iayout,Pyum_layout,nosecurity,security;

    // Drawer Menu Name
    private TextView TxtLoginID,TxtWorkplace,TxtFiscalYear;

    //Customer_Data_List
    private Customer_Data_List li;
    /**
     * Backing list of li; initializeVar replaces both with new empty ones before each search so
     * results do not pile up.
     */
    private ArrayList<Customer_List> Customer_List_Data;
    private Pyum_Data_List li2;
    /**
     * Backing list of li2, reset together with Customer_List_Data by initializeVar.
     */
    private ArrayList<Pyum_List> Pyum_List_Data;

    //맞춤설정
    private Dialog customerdialog,pyumdialog;

    //별도 처리
    MySQLiteOpenHelper helper;
    /**
     * Opened writable in onCreate, readable if that fails; only the drawer's permission checks
     * query it.
     */
    SQLiteDatabase db;
    /**
     * The single cursor the drawer handler keeps; each click closes the previous one before
     * querying, and onDestroy closes the last.
     */
    private Cursor mCursor;
    /**
     * Spinner adapter, rebuilt every time either dialog opens.
     */
    private ArrayAdapter<CharSequence> adapter;
    private Spinner spinner;
    private String StartDate, EndDate;


    /**
     * Reads the intent, sets the visible panels, builds the pager and drawer, then writes the
     * login details into the drawer header. initializeView must run first because every later step
     * touches the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jumun_sebu);

        initializeView();
        initializeVar();

        // "date" is copied into a field here so onRestart can put it back after another screen
        // clears it.
        pref = PreferenceManager.getDefaultSharedPreferences(Balju_sebu_Activity.this);
        date = pref.getString("date", "");
        clsUtil = new clsUtil(Balju_sebu_Activity.this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(Balju_sebu_Activity.this);
        menutext.setText("발주량");

        helper = new MySQLiteOpenHelper(Balju_sebu_Activity.this);

        // getWritableDatabase can fail, for example when storage is full; a readable handle is
        // enough because this screen only runs SELECTs.
        try{
            db = helper.getWritableDatabase();
        }catch (SQLiteException e){
            db  = helper.getReadableDatabase();
        }

        Intent intent = getIntent();
        // The intent must carry extras with "position" (the starting tab, 0 to 2) and "Customer"
        // (the name shown); if getExtras() returned null this line would throw.
        int position = intent.getExtras().getInt("position");

        String Customer = intent.getExtras().getString("Customer");
        // Shown immediately with the intent's customer name; picking another customer later
        // overwrites this label.
        selectcustomer.setText("선택거래처 : " + Customer);
        Cust_Iayout.setVisibility(View.VISIBLE);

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
        // FragmentPagerAdapter keeps its fragments in this manager and only detaches them, so
        // getItem is called only for a position that has no fragment yet.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // set up the viewpager
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The starting tab comes from the intent; setupWithViewPager below then selects the
        // matching tab.
        mViewPager.setCurrentItem(position);
        // A limit of 2 with 3 pages keeps every page alive whichever one is current, so swiping
        // between them does not recreate them.
        mViewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(mViewPager);

        // Recomputes the period label whenever a different tab is picked. The listener is added
        // after setupWithViewPager has already selected the starting tab, so it gets no call for
        // that tab; the same calculation therefore runs again below for the starting position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // With no stored date the label keeps its previous text. Otherwise "date" must
                // have at least ten characters, with the year at 0–3, the month at 5–6 and the day
                // at 8–9; the separators at 4 and 7 are skipped, and a shorter value throws
                // StringIndexOutOfBoundsException.
                if(!pref.getString("date","").isEmpty()){
                    if(tab.getPosition() == 0){
                        //기준일설정
                        String date = pref.getString("date","");
                        // Rebuilds the date as eight digits, yyyyMMdd, so that the parser below
                        // accepts it.
                        String year = date.substring(0,4);
                        String month = date.substring(5,7);
                        String day = date.substring(8,10);
                        String date1 = year+month+day;

                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date ddd = null;
                        try {
                            // If parsing fails, ddd stays null and cal3.setTime below throws, so
                            // the stored digits must form a yyyyMMdd date.
                            ddd = df.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal3 = Calendar.getInstance();
                        cal3.setTime(ddd);

                        DateFormat sdffff = new SimpleDateFormat("yyyy-MM-dd");

                        // On the 기준일 tab, start and end are both the base date: one is formatted
                        // through Calendar, the other sliced from the digits, and both come out as
                        // yyyy-MM-dd.
                        String start = sdffff.format(cal3.getTime());
                        String end = date1.substring(0,4) + "-" + date1.substring(4,6) + "-" + date1.substring(6,8);
                        TxtDate.setText("조회기간 : " + start + "~" +end);
                        System.out.println("조회기간 : " + start + "~" + end);

                    }else if (tab.getPosition() == 1) {
                        //일주일설정
                        String date = pref.getString("date","");
                        String year = date.substring(0,4);
                        String month = date.substring(5,7);
                        String day = date.substring(8,10);
                        String date1 = year+month+day;

                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date ddd = null;
                        try {
                            ddd = df.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal3 = Calendar.getInstance();
                        cal3.setTime(ddd);

                        DateFormat sdffff = new SimpleDateFormat("yyyy-MM-dd");

                        // Calendar.add carries across month and year boundaries: base day 3 minus
                        // 7 days, after a 30-day month, gives day 26 of that previous month.
                        cal3.add(Calendar.DATE,-7) ;
                        String start = sdffff.format(cal3.getTime());
                        // In this branch the end of the period is the base date itself, rebuilt
                        // from its digits.
                        String end = date1.substring(0,4) + "-" + date1.substring(4,6) + "-" + date1.substring(6,8);
                        TxtDate.setText("조회기간 : " + start + "~" +end);
                        System.out.println("조회기간 : " + start + "~" + end);

                    }else if(tab.getPosition() == 2){
                        //일개월설정
                        String date = pref.getString("date","");
                        String year = date.substring(0,4);
                        String month = date.substring(5,7);
                        String day = date.substring(8,10);
                        String date1 = year+month+day;

                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date ddd = null;
                        try {
                            ddd = df.parse(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal3 = Calendar.getInstance();
                        cal3.setTime(ddd);

                        DateFormat sdffff = new SimpleDateFormat("yyyy-MM-dd");

                        // Going back one month keeps the day of the month when it exists and
                        // otherwise clamps to the last day: day 31, after a 30-day month, becomes
                        // day 30.
                        cal3.add(Calendar.MONTH,-1) ;
                        String start = sdffff.format(cal3.getTime());
                        String end = date1.substring(0,4) + "-" + date1.substring(4,6) + "-" + date1.substring(6,8);
                        TxtDate.setText("조회기간 : " + start + "~" +end);
                        System.out.println("조회기간 : " + start + "~" + end);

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

        // 조회기간 날짜

        final Calendar cal1 = Calendar.getInstance() ;
        final Calendar cal2 = Calendar.getInstance();

        // Same three cases as the tab listener, chosen by the intent's position instead of a tab;
        // any other position leaves TxtDate as laid out.
        if(!pref.getString("date","").isEmpty()){
            if(position == 0){
                //기준일설정
                String date1 = pref.getString("date","");
                String year = date1.substring(0,4);
                String month = date1.substring(5,7);
                String day = date1.substring(8,10);
                String date2 = year+month+day;

                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date ddd = null;
                try {
                    ddd = df.parse(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar cal3 = Calendar.getInstance();
                cal3.setTime(ddd);

                DateFormat sdffff = new SimpleDateFormat("yyyy-MM-dd");
                String start = sdffff.format(cal3.getTime());
                String end = date2.substring(0,4) + "-" + date2.substring(4,6) + "-" + date2.substring(6,8);
                TxtDate.setText("조회기간 : " + start + "~" +end);
                System.out.println("조회기간 : " + start + "~" + end);

            }else if(position == 1){
                //일주일설정
                String date1 = pref.getString("date","");
                String year = date1.substring(0,4);
                String month = date1.substring(5,7);
                String day = date1.substring(8,10);
                String date2 = year+month+day;

                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date ddd = null;
                try {
                    ddd = df.parse(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar cal3 = Calendar.getInstance();
                cal3.setTime(ddd);

                DateFormat sdffff = new SimpleDateFormat("yyyy-MM-dd");
                cal3.add(Calendar.DATE,-7) ;
                String start = sdffff.format(cal3.getTime());
                String end = date2.substring(0,4) + "-" + date2.substring(4,6) + "-" + date2.substring(6,8);
                TxtDate.setText("조회기간 : " + start + "~" +end);
                System.out.println("조회기간 : " + start + "~" + end);

            }else if(position == 2){
                //일개월설정
                String date1 = pref.getString("date","");
                String year = date1.substring(0,4);
                String month = date1.substring(5,7);
                String day = date1.substring(8,10);
                String date2 = year+month+day;

                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date ddd = null;
                try {
                    ddd = df.parse(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar cal3 = Calendar.getInstance();
                cal3.setTime(ddd);

                DateFormat sdffff = new SimpleDateFormat("yyyy-MM-dd");
                cal3.add(Calendar.MONTH,-1) ;
                String start = sdffff.format(cal3.getTime());
                String end = date2.substring(0,4) + "-" + date2.substring(4,6) + "-" + date2.substring(6,8);
                TxtDate.setText("조회기간 : " + start + "~" +end);
                System.out.println("조회기간 : " + start + "~" + end);

            }
        }

        //DrawerMenu
        setSupportActionBar(toolbar);
        // setArrayData must fill arrayGroup and arrayChild before AdptMain receives them; a second
        // call would append the groups again.
        setArrayData();

        listMain.setAdapter(new AdptMain(Balju_sebu_Activity.this,arrayGroup,arrayChild));

        // Resolves the clicked label through arrayGroup and arrayChild, then gates navigation on
        // the local power table. A row whose IDNumber is "9" only shows a refusal; any other row
        // clears this screen's shared selections, opens the target and finishes this screen. With
        // no matching row, nothing happens.
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Closing here keeps at most one drawer cursor open; each branch below reassigns
                // mCursor.
                if (mCursor != null && !mCursor.isClosed()) mCursor.close();
                String itemName = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                if(itemName.equals("주문현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);

                    // Each matching row is handled in turn; the 재고리스트 and 거래처정보 queries add LIMIT
                    // 1, so they see at most one row.
                    while(mCursor.moveToNext()){
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        // initialize() runs before the next screen starts so that it does not
                        // inherit this screen's customer, item or date.
                        initialize();
                        clsUtil.runIntent(Jumun_Status_Activity.class);
                        finish();
                    }
                }
                if(itemName.equals("출고현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고원장'", null);

                    while(mCursor.moveToNext()){
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        initialize();
                        clsUtil.runIntent(Out_status_Activity.class);
                        finish();
                    }
                }
                // No permission check for this label: it names the current screen, so only a
                // notice is shown.
                if(itemName.equals("발주현황")){
                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
                }

                if(itemName.equals("입고현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'", null);

                    while(mCursor.moveToNext()){
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        initialize();
                        clsUtil.runIntent(Stock_status_Acitivy.class);
                        finish();
                    }
                }

                if(itemName.equals("미수금현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);

                    while(mCursor.moveToNext()){
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        initialize();
                        clsUtil.runIntent(Misu_status_Activity.class);
                        finish();
                    }
                }

                if(itemName.equals("미지급금현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);

                    while(mCursor.moveToNext()){
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        initialize();
                        clsUtil.runIntent(Ac_payable_status_Activity.class);
                        finish();
                    }
                }

                if(itemName.equals("재고리스트")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);

                    while(mCursor.moveToNext()){
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        initialize();
                        clsUtil.runIntent(JeagoList_Activity.class);
                        finish();
                    }
                }

                if(itemName.equals("생산실적현황")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);

                    while(mCursor.moveToNext()){
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        initialize();
                        clsUtil.runIntent(P_perfomance_Activity.class);
                        finish();
                    }
                }

                // Unlike the other entries this one does not finish, so this screen stays
                // underneath with "date" cleared by initialize().
                if(itemName.equals("거래처정보")){
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);

                    while(mCursor.moveToNext()){
                        System.out.println(mCursor.getString(1));
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        initialize();
                        clsUtil.runIntent(Account_info_Acitivity.class);
                    }
                }
                // Returning false reports the click as not handled, leaving the list's default
                // child-click handling in place.
                return false;
            }
        });

        // drawerToggle is a field declared further down; onPostCreate and onConfigurationChanged
        // call into it, so it must be set here.
        drawerToggle = new ActionBarDrawerToggle(Balju_sebu_Activity.this,drawer,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);

        ActionBar actionBar = getSupportActionBar();
        // Puts the menu icon in the action bar's home slot in place of the default up arrow.
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // StartDay and EndDay are read as eight-character yyyyMMdd values and shown as yyyy.MM.dd;
        // a value shorter than eight characters throws here.
        String Start = pref.getString("StartDay","");
        String End = pref.getString("EndDay","");

        String startday = Start.substring(0,4) + "." + Start.substring(4,6) + "." + Start.substring(6,8);
        String Endday = End.substring(0,4) + "." + End.substring(4,6) + "." + End.substring(6,8);

        // The leading full-width space indents each header line.
        TxtLoginID.setText("　접속 ID : " + pref.getString("ID",""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME","") + "[" +pref.getString("COMCODE","") +"]");
        TxtFiscalYear.setText("　사업연도 : " + startday + "~" + Endday);
    }

    // Shown again after a screen above cleared the shared "date" (거래처정보): the date it opened with goes back.
    @Override
    protected void onRestart() {
        super.onRestart();
        pref.edit().putString("date", date).commit();
    }

    /**
     * Blanks the six shared selection keys in one commit; the drawer handler calls it before
     * leaving. The date field keeps its own copy, which onRestart relies on.
     */
    private void initialize(){
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("CustCode", "");
        editor.putString("cArtCode", "");
        editor.putString("date","");
        editor.putString("selectdeaname","");
        editor.putString("Pyum_Code","");
        editor.putString("TxtArtName","");
        editor.commit();
    }

    /**
     * Binds every view in the activity layout; dialog views are bound later, when each dialog
     * opens.
     */
    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        selectcustomer = (TextView) findViewById(R.id.selectcustomer);
        Cust_Iayout = (LinearLayout) findViewById(R.id.Cust_Iayout);
        selectpyum = (TextView) findViewById(R.id.selectpyum);
        Pyum_layout = (LinearLayout) findViewById(R.id.Pyum_Iayout);
        nosecurity = (LinearLayout) findViewById(R.id.nosecurity);
        security = (LinearLayout) findViewById(R.id.security);
        TxtDate = (TextView) findViewById(R.id.TxtDate);
        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);
        menutext = (TextView) findViewById(R.id.menutext);

    }

    /**
     * Creates empty lists and new adapters over them. The new adapters reach the screen only when
     * setdataList or setdataList1 sets them on a list, so calling this alone does not clear a list
     * already shown.
     */
    private void initializeVar() {
        Customer_List_Data = new ArrayList<Customer_List>();
        li = new Balju_sebu_Activity.Customer_Data_List(Balju_sebu_Activity.this, R.layout.customer_search, Customer_List_Data);
        Pyum_List_Data = new ArrayList<Pyum_List>();
        li2 = new Balju_sebu_Activity.Pyum_Data_List(Balju_sebu_Activity.this,R.layout.pyumok_list,Pyum_List_Data);
    }

    /**
     * Inflates the menu and hides Logout1 and customer; the other items stay as the menu resource
     * defines them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.customer).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every path returns true, marking the item as handled, including ids that have no case
        // here.
        switch (item.getItemId()) {

            case R.id.Logout: //로그아웃 버튼

                // Opens the login screen and finishes this one; the shared preferences are left as
                // they are.
                Intent intent = new Intent(Balju_sebu_Activity.this,LoginActivity.class);
                startActivity(intent);
                finish();

                break;

            case R.id.customer: //거래처 선택
                // Builds a borderless dialog that an outside touch cannot dismiss; its search box
                // and lists go into fields so that the search task and adapter can reach them.
                customerdialog = new Dialog(Balju_sebu_Activity.this);
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                customerdialog.setContentView(R.layout.customer_select);
                customerdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wlp = customerdialog.getWindow().getAttributes();
                Button CancleBtn = customerdialog.findViewById(R.id.Cancle);
                Button searchbtn = customerdialog.findViewById(R.id.btnSearch);
                Txtsearchvalue = customerdialog.findViewById(R.id.Txtsearchvalue);
                Customer_List  = customerdialog.findViewById(R.id.Customer_List);
                Customer_List_NoData = customerdialog.findViewById(R.id.Customer_List_NoData);

                spinner = customerdialog.findViewById(R.id.deaspinner);
                final List<CharSequence> items = new ArrayList<>();
                items.add("거래처명");
                items.add("코드");
                items.add("대표자");
                items.add("사업자No");

                adapter = new ArrayAdapter<CharSequence>(Balju_sebu_Activity.this, android.R.layout.simple_spinner_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                // Maps the chosen label to the code sent as Searchkind: 거래처명 2, 코드 1, 대표자 3, 사업자No
                // 4. A Spinner reports its first item once after layout, so opening the dialog
                // writes 2 unless another item is chosen.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        String str = String.valueOf(items.get(position));
                        if (str.equals("거래처명")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "2");
                            editor.commit();
                        } else if (str.equals("코드")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "1");
                            editor.commit();
                        } else if (str.equals("대표자")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "3");
                            editor.commit();
                        } else if (str.equals("사업자No")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "4");
                            editor.commit();
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });

                // Only the keyboard's search action runs a search; the listener returns true to
                // consume that action and false for any other.
                Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        switch(actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                                // Blank or whitespace-only text only raises an alert. Otherwise
                                // the lists are reset, the spinner is shown and the customer
                                // search starts.
                                if (Txtsearchvalue.getText().toString().trim().length() == 0) {
                                    // 확인창 어떠한 메세지가 표시되는 창
                                    AlertDialog.Builder ad = new AlertDialog.Builder(Balju_sebu_Activity.this);
                                    ad.setPositiveButton("확인",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    ad.setMessage("검색어를 입력해주세요.");
                                    ad.show();
                                } else {
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Balju_sebu_Activity.this)
                                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE)
                                            .text("Loading..")
                                            .fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    new Balju_sebu_Activity.Customer_SearchProcess().execute();
                                }
                                return true;
                        }

                        return false;
                    }
                });

                CancleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customerdialog.dismiss();
                    }
                });

                // Width and height are applied after setContentView so the dialog spans the screen
                // width and wraps its content.
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                customerdialog.getWindow().setAttributes(wlp);

                customerdialog.show();
                break;

            case R.id.pyumselect: //품목 선택

                // Item dialog, built like the customer one; here both the keyboard search action
                // and a tap on the search layout start PyummokProcess.
                pyumdialog = new Dialog(Balju_sebu_Activity.this);
                pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pyumdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                pyumdialog.setContentView(R.layout.pyumok_select);
                pyumdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wlp1 = pyumdialog.getWindow().getAttributes();

                LinearLayout searchbtnL = pyumdialog.findViewById(R.id.BtnSearchL2);
                Button PCancleBtn = pyumdialog.findViewById(R.id.PCancle);
                TxtPsearchvalue = pyumdialog.findViewById(R.id.TxtPsearchvalue);
                pyumlist = pyumdialog.findViewById(R.id.pyumlist);
                pyumlist1 = pyumdialog.findViewById(R.id.pyumlist1);

                // A local Spinner; the spinner field still refers to the customer dialog's
                // spinner.
                Spinner spinner = pyumdialog.findViewById(R.id.Pspinner);

                final List<CharSequence> items1 = new ArrayList<>();
                items1.add("품목명");
                items1.add("품목코드");
                items1.add("모델");
                items1.add("규격");

                adapter = new ArrayAdapter<CharSequence>(Balju_sebu_Activity.this,android.R.layout.simple_spinner_item,items1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                // Stores the column name sent as SearchKind: 품목명 artname, 품목코드 artcode, 모델
                // sojename, 규격 StanDard. The first item is reported after layout, so artname is
                // the default.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id){
                        String item = String.valueOf(items1.get(position));
                        if(item.equals("품목명")){
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue","artname");
                            editor.commit();
                        }else if(item.equals("품목코드")){
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue","artcode");
                            editor.commit();
                        }else if (item.equals("모델")){
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue","sojename");
                            editor.commit();
                        }else if (item.equals("규격")){
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("PyumSearchValue","StanDard");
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
                                if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                                    // 확인창 어떠한 메세지가 표시되는 창
                                    AlertDialog.Builder ad = new AlertDialog.Builder(Balju_sebu_Activity.this);
                                    ad.setPositiveButton("확인",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    ad.setMessage("검색어를 입력해주세요.");
                                    ad.show();
                                } else {
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Balju_sebu_Activity.this)
                                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE)
                                            .text("Loading..")
                                            .fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    new Balju_sebu_Activity.PyummokProcess().execute();

                                }
                                return true;
                        }
                        return false;
                    }
                });

                // Same check and start as the keyboard search action above, triggered by a tap on
                // the search layout.
                searchbtnL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TxtPsearchvalue.getText().toString().trim().length() == 0) {
                            // 확인창 어떠한 메세지가 표시되는 창
                            AlertDialog.Builder ad = new AlertDialog.Builder(Balju_sebu_Activity.this);
                            ad.setPositiveButton("확인",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            ad.setMessage("검색어를 입력해주세요.");
                            ad.show();
                        } else {
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Balju_sebu_Activity.this)
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();
                            new Balju_sebu_Activity.PyummokProcess().execute();

                        }
                    }
                });

                PCancleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pyumdialog.dismiss();
                    }
                });

                wlp1.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp1.height = WindowManager.LayoutParams.WRAP_CONTENT;

                pyumdialog.getWindow().setAttributes(wlp1);

                pyumdialog.show();

                break;
            case R.id.refresh: //새로고침
                // Refresh drops only the item filter: cArtCode is blanked and its label hidden
                // while CustCode stays, and the pager adapter is set again to rebuild the pages.
                Pyum_layout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("cArtCode","");
                editor.commit();
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mSectionsPagerAdapter.notifyDataSetChanged();
                break;
        }

        return true;
    }

    /**
     * Reads back the customer rows Customer_SearchProcess stored and adds each one to the list.
     * "Count" must hold a number, because an empty value makes parseInt throw; with a count of 0
     * no row is added.
     */
    private void ListDataSetting() {
        String count = pref.getString("Count", "");
        int a = Integer.parseInt(count);
        for (int i = 0; i < a; i++) {
            String No = pref.getString("DEACUSTCODE" + i, "");
            String No1 = pref.getString("DEACUSTNAME" + i, "");
            String No2 = pref.getString("DEACEO" + i, "");
            String No3 = pref.getString("DEACUSTNO" + i, "");

            adddataList(No, No1, No2, No3);
        }
    }

    /**
     * Reads the stored item rows the same way and numbers them from 1: i = 0 gives No "1", i = 4
     * gives "5".
     */
    private void ListDataSetting1() {
        String count = pref.getString("Count", "");
        int a = Integer.parseInt(count);
        for(int i = 0; i<a; i++){
            String No = pref.getString("PArtCode" + i,"");
            String No1 = pref.getString("PArtNAme" + i,"");
            String No2 = pref.getString("PStanDard" + i,"");
            String No3 = pref.getString("PUnit" + i,"");
            String plusNo = Integer.toString(i+1);

            adddataList1(No,No1,No2,No3,plusNo);
        }
    }

    /**
     * Appends one row and sets the adapter again; with n rows the adapter is set and the spinner
     * dismissed n times, and dismissing an already closed dialog has no effect.
     */
    private void adddataList(String DEACUSTCODE, String DEACUSTNAME, String DEACEO, String DEACUSTNO) {
        Customer_List_Data.add(new Customer_List(DEACUSTCODE, DEACUSTNAME, DEACEO, DEACUSTNO));
        setdataList();
    }

    private void adddataList1(String PArtCode, String PArtNAme, String PStanDard, String PUnit, String No) {
        Pyum_List_Data.add(new Pyum_List(PArtCode, PArtNAme, PStanDard, PUnit, No));
        setdataList1();
    }

    /**
     * Customer_List is bound only when the customer dialog opens, so this needs that dialog to
     * have been built.
     */
    private void setdataList() {
        Customer_List.setAdapter(li);
        dialog.dismiss();
    }

    /**
     * pyumlist is bound only when the item dialog opens, so this needs that dialog to have been
     * built.
     */
    private void setdataList1() {
        pyumlist.setAdapter(li2);
        dialog.dismiss();
    }

    //DrawerMenu

    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // syncState after the state is restored makes the toggle's icon match whether the drawer
        // is open.
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Closes the last drawer query before the database helper, because the cursor reads from
        // the open database.
        if (mCursor != null && !mCursor.isClosed()) mCursor.close();
        helper.close();
        super.onDestroy();
    }

    //DrawerMenu
    private void setArrayData() {
        // 항목 추가
        arrayGroup.add("영업현장관리");
        // The second group has one child that repeats its title; a group click only expands the
        // group, so navigation needs that child.
        arrayGroup.add("거래처정보");

        // Child labels in display order; each string must match a branch in onChildClick,
        // otherwise a click does nothing.
        ArrayList<String> data = new ArrayList<String>();
        data.add("주문현황");
        data.add("출고현황");
        data.add("미수금현황");
        data.add("발주현황");
        data.add("입고현황");
        data.add("미지급금현황");
        data.add("생산실적현황");
        data.add("재고리스트");

        ArrayList<String> data1 = new ArrayList<String>();
        data1.add("거래처정보");

        // Keyed by the group titles, so two groups with the same title would share one child list.
        arrayChild.put(arrayGroup.get(0), data);
        arrayChild.put(arrayGroup.get(1), data1);
    }

    /**
     * Supplies the three period fragments in tab order; getItem, getCount and getPageTitle must
     * agree on positions 0 to 2.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is made only when the fragment manager holds none for this position;
            // the pager asks only for positions below getCount, so the null return is not reached
            // for 0 to 2.
            switch(position)
            {

                case 0:
                    Balju_sebu_the_day_Activity day = new Balju_sebu_the_day_Activity();
                    return day;
                case 1:
                    Balju_sebu_a_week_Activity week = new Balju_sebu_a_week_Activity();
                    return week;
                case 2:
                    Balju_sebu_Month_Activity month = new Balju_sebu_Month_Activity();
                    return month;

            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        /**
         * The titles become the tab labels through setupWithViewPager, in the same order as
         * getItem.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position){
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

    //Customer_Search Adaptor
    public class Customer_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Customer_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        /**
         * Keeps the caller's list by reference, so rows added to Customer_List_Data appear when
         * the list redraws.
         */
        public Customer_Data_List(Context context, int layout, ArrayList<Customer_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public String getDEACUSTCODE(int position) { return datalist.get(position).DEACUSTCODE; }

        public String getDEACUSTNAME(int position) {
            return datalist.get(position).DEACUSTNAME;
        }

        public String getDEACEO(int position) {
            return datalist.get(position).DEACEO;
        }

        public String getDEACUSTNO(int position) {
            return datalist.get(position).DEACUSTNO;
        }

        /**
         * Reuses convertView when one is given, then fills the four text views from the row at
         * position.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView DEACUSTCODE = convertView.findViewById(R.id.TXTDEACUSTCODE);
            TextView DEACUSTNAME = convertView.findViewById(R.id.TXTDEACUSTNAM);
            TextView DEACEO = convertView.findViewById(R.id.TXTDEACEO);
            TextView DEACUSTNO = convertView.findViewById(R.id.TXTDEACUSTNO);

            // Sets the ListView's click listener on every getView call, each replacing the last;
            // the handler reads the row at the clicked position, not the one being drawn.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Choosing a customer shows its name, stores its code and name as CustCode and
                    // selectdeaname, then sets the pager adapter again so the pages rebuild with
                    // the new selection.
                    Cust_Iayout.setVisibility(View.VISIBLE);
                    customerdialog.dismiss();
                    Balju_sebu_Activity.this.selectcustomer.setText("선택거래처 : " + datalist.get(position).DEACUSTNAME);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("CustCode", datalist.get(position).DEACUSTCODE);
                    editor.putString("selectdeaname", datalist.get(position).DEACUSTNAME);
                    editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                }
            });

            // Text is set on every call, so a recycled view does not keep the previous row's
            // values.
            DEACUSTCODE.setText(datalist.get(position).DEACUSTCODE);
            DEACUSTNAME.setText(datalist.get(position).DEACUSTNAME);
            DEACEO.setText(datalist.get(position).DEACEO);
            DEACUSTNO.setText(datalist.get(position).DEACUSTNO);

            return convertView;
        }
    }

    //pyumok Adaptor
    public class Pyum_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Pyum_List> datalist;
        private LayoutInflater inflater;

        /**
         * Keeps the caller's list by reference, as Customer_Data_List does, and recycles views the
         * same way.
         */
        public Pyum_Data_List(Context context, int layout, ArrayList<Pyum_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public String getPArtCode(int position) { return datalist.get(position).PArtCode; }

        public String getPArtNAme(int position) {
            return datalist.get(position).PArtNAme;
        }

        public String getPStanDard(int position) {
            return datalist.get(position).PStanDard;
        }

        public String getPUnit(int position) {
            return datalist.get(position).PUnit;
        }

        /**
         * The 1-based row number assigned by ListDataSetting1.
         */
        public String getNo(int position){ return datalist.get(position).No;}

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView PArtCode = convertView.findViewById(R.id.TXTPArtCode);
            TextView PArtNAme = convertView.findViewById(R.id.TXTPArtName);
            TextView PStanDard = convertView.findViewById(R.id.TXTPStanDard);
            TextView PUnit = convertView.findViewById(R.id.TxtPUnit);

            // Same listener pattern as the customer adapter; a click stores the item's code as
            // cArtCode, rebuilds the pages, closes the dialog and shows the item name.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("cArtCode", datalist.get(position).PArtCode);
                    editor.commit();
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                    pyumdialog.dismiss();
                    Balju_sebu_Activity.this.selectpyum.setText("선택 품목 : " + datalist.get(position).PArtNAme);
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

    //거래처 검색
    public class Customer_SearchProcess extends AsyncTask<Void, String, String> {
        /**
         * Raw server response, returned from doInBackground and handed to onPostExecute.
         */
        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            // Builds the query from the stored login and connection values plus the search box
            // text. The four DB values and the search text pass through ConnectUrl.encode; ID,
            // ComCode, EMPCode and Searchkind are appended as stored.
            String ID = pref.getString("ID","");
            String Company = pref.getString("COMCODE", "");
            String EmpCodeS = pref.getString("EmpCode", "");
            String Searchkind = pref.getString("DeaSearchValue","");
            String SearchValue = Txtsearchvalue.getText().toString();

            String data = "svc=ERP_DEA";
            data += "&DBServerIP="  + ConnectUrl.encode(pref.getString("DBServerIP", ""));
            data += "&DBNM="        + ConnectUrl.encode(pref.getString("DBNM", ""));
            data += "&DBUserID="    + ConnectUrl.encode(pref.getString("DBUserID", ""));
            data += "&DBUserPW="    + ConnectUrl.encode(pref.getString("DBUserPW", ""));
            data += "&ID=" + ID;
            data += "&ComCode=" + Company;
            data += "&EMPCode=" + EmpCodeS;
            data += "&Searchkind="+ Searchkind;
            data += "&SearchValue=" + ConnectUrl.encode(SearchValue);

            String url ="/AppSvc/Android/ERP_Customer_Search.aspx?";
            // The request URL is ServerURL, then the page path ending in ?, then the parameters.
            String result = ConnectUrl.Connect(pref.getString("ServerURL", "") + url + data);

            status = result;

            return status;
        }

        @Override
        protected void onPostExecute(String result) {

            // Expects an XML root with a count child and children CUSTCODE0, CUSTNAME0, CEO0,
            // CUSTNO0 and so on up to count minus 1, each copied to DEACUSTCODE{i} and its sibling
            // keys for ListDataSetting. A missing child makes getChild return null and getValue
            // throw NullPointerException, which goes to the catch below.
            try {

                SAXBuilder builder = new SAXBuilder();
                Document document = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element rootNode = (Element) document.getRootElement();

                SharedPreferences.Editor editor = pref.edit();
                // "Count" is shared with the item search; whichever search finished last decides
                // how many rows the list readers take.
                editor.putString("Count", rootNode.getChild("count").getValue());
                editor.commit();

                String count = pref.getString("Count","");
                int a = Integer.parseInt(count);

                if(a > 0) {
                    for (int i = 0; i < a; i++) {
                        editor.putString("DEACUSTCODE" + i,rootNode.getChild("CUSTCODE"+i).getValue());
                        editor.putString("DEACUSTNAME"+i,rootNode.getChild("CUSTNAME"+i).getValue());
                        editor.putString("DEACEO"+i,rootNode.getChild("CEO"+i).getValue());
                        editor.putString("DEACUSTNO"+i,rootNode.getChild("CUSTNO"+i).getValue());
                        editor.commit();
                    }
                }else{
                    // With zero rows only slot 0 is blanked; rows from an earlier search at higher
                    // indices remain, but none are read because Count is 0.
                    editor.putString("DEACUSTCODE" + 0,"");
                    editor.putString("DEACUSTNAME"+0,"");
                    editor.putString("DEACEO"+0,"");
                    editor.putString("DEACUSTNO"+0,"");
                    editor.commit();
                }

                // Zero results close the spinner here, because no row will reach setdataList, and
                // show the no-data view in place of the list.
                if(Integer.parseInt(count) == 0){
                    dialog.dismiss();
                    Customer_List_NoData.setVisibility(View.VISIBLE);
                    Customer_List.setVisibility(View.GONE);
                }else{
                    Customer_List_NoData.setVisibility(View.GONE);
                    Customer_List.setVisibility(View.VISIBLE);
                }

                ListDataSetting();

            }catch (JDOMException | IOException | NullPointerException e ) {
                // "ERR003" itself cannot be parsed, so stop here instead of recursing forever
                if ("ERR003".equals(result)) {
                    // Example: a null result throws NullPointerException at getBytes, the retry
                    // with "ERR003" fails to parse, and this branch closes the spinner and shows
                    // the network toast.
                    dialog.dismiss();
                    Toast.makeText(Balju_sebu_Activity.this, "네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    onPostExecute("ERR003");
                }
            }
        }
    }

    //품목 검색
    public class PyummokProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            // CustCode is sent empty and IsCustCode is fixed at "1", so the item search does not
            // use the chosen customer.
            String Company = pref.getString("COMCODE", "");
            String Pyum_SearchKind = pref.getString("PyumSearchValue","");
            String Pyum_searchvalue = TxtPsearchvalue.getText().toString();
            String CustCode = "";
            String IsCustCode = "1";

            String data = "svc=ERP_DEA";
            data += "&DBServerIP="  + ConnectUrl.encode(pref.getString("DBServerIP", ""));
            data += "&DBNM="        + ConnectUrl.encode(pref.getString("DBNM", ""));
            data += "&DBUserID="    + ConnectUrl.encode(pref.getString("DBUserID", ""));
            data += "&DBUserPW="    + ConnectUrl.encode(pref.getString("DBUserPW", ""));
            data += "&ComCode=" + Company;
            data += "&SearchKind="+ Pyum_SearchKind;
            data += "&Search_value=" + ConnectUrl.encode(Pyum_searchvalue);
            data += "&CustCode=" + CustCode;
            data += "&IsCustCode=" + IsCustCode;

            String url ="/AppSvc/Android/pyummok.aspx?";
            String result = ConnectUrl.Connect(pref.getString("ServerURL", "") + url + data);

            status = result;

            return status;
        }

        @Override
        protected void onPostExecute(String result) {

            // A null response gets an alert and is not parsed; other text that fails to parse goes
            // through the ERR003 path below.
            if(result == null){
                // 확인창 어떠한 메세지가 표시되는 창
                AlertDialog.Builder ad = new AlertDialog.Builder(Balju_sebu_Activity.this);
                ad.setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
                ad.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                ad.show();
            }else{

                try {

                    SAXBuilder builder = new SAXBuilder();
                    Document document = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                    Element rootNode = (Element) document.getRootElement();

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("Count", rootNode.getChild("count").getValue());
                    editor.commit();

                    String count = pref.getString("Count","");
                    int a = Integer.parseInt(count);

                    if(a > 0) {
                        for (int i = 0; i < a; i++) {
                            // Item children are ArtCode{i}, ArtNAme{i}, StanDard{i} and Unit{i},
                            // copied to PArtCode{i} and its sibling keys for ListDataSetting1.
                            editor.putString("PArtCode" + i,rootNode.getChild("ArtCode"+i).getValue());
                            editor.putString("PArtNAme"+i,rootNode.getChild("ArtNAme"+i).getValue());
                            editor.putString("PStanDard"+i,rootNode.getChild("StanDard"+i).getValue());
                            editor.putString("PUnit"+i,rootNode.getChild("Unit"+i).getValue());
                            editor.commit();
                        }
                    }else{
                        editor.putString("PArtCode" + 0,"");
                        editor.putString("PArtNAme"+0,"");
                        editor.putString("PStanDard"+0,"");
                        editor.putString("PUnit"+0,"");
                        editor.commit();
                    }

                    // As in the customer search, zero results close the spinner here and show
                    // pyumlist1 in place of pyumlist.
                    if(Integer.parseInt(count) == 0){
                        dialog.dismiss();
                        pyumlist1.setVisibility(View.VISIBLE);
                        pyumlist.setVisibility(View.GONE);
                    }else{
                        pyumlist1.setVisibility(View.GONE);
                        pyumlist.setVisibility(View.VISIBLE);
                    }

                    // Resets the lists again after parsing so ListDataSetting1 fills fresh ones;
                    // this also replaces the customer adapter li.
                    initializeVar();
                    ListDataSetting1();

                }catch (JDOMException | IOException | NullPointerException e ) {
                    // "ERR003" itself cannot be parsed, so stop here instead of recursing forever
                    if ("ERR003".equals(result)) {
                        dialog.dismiss();
                        Toast.makeText(Balju_sebu_Activity.this, "네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.", Toast.LENGTH_SHORT).show();
                    } else {
                        onPostExecute("ERR003");
                    }
                }
            }
        }
    }
}
