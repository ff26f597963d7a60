/*
 * Shows a three-page status screen (기준일, 일주일, 한달) for one base date, together with a navigation
 * drawer and a customer search dialog. The activity and its pages share their state through the
 * default SharedPreferences: "date" holds the base date as yyyy-MM-dd, and "CustCode" with
 * "selectdeaname" hold the chosen customer. Picking a date writes "date" and restarts the
 * activity, so onCreate rebuilds every label from preferences. Drawer entries are checked against
 * the local SQLite "power" table before moving to another screen. A customer search runs
 * Customer_SearchProcess, which saves the server's XML rows into preferences; ListDataSetting then
 * reads them back into the dialog list.
 */
package com.velritia.management_app.Out_status_Source_Cust;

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
import android.util.DisplayMetrics;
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
import com.velritia.management_app.Out_status_Source_Pyum.Out_Status_Pyum_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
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

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class Out_status_Activity extends AppCompatActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private Toolbar toolbar;
    /**
     * Backing list for li. initializeVar replaces both before each search, so rows from an earlier
     * search never mix with a new one.
     */
    private ArrayList<Customer_List> Customer_List_Data;
    private ListView Customer_List;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Adapter over Customer_List_Data. Customer_List shows it once setdataList attaches it.
     */
    private Customer_Data_List li;
    private clsUtil clsUtil;
    private URLManager URLmanager;
    private TabLayout tabLayout;
    private TextView TxtCust;
    RadioGroup.OnCheckedChangeListener radioGroupChangeListener;
    private EditText Txtsearchvalue;
    private ListView Customer_List_NoData;
    private RadioGroup radioGroup1;
    private RadioButton cust, pyum;
    private Dialog customerdialog;
    private Spinner spinner;
    private ArrayAdapter<CharSequence> adapter;
    private clsServerConn clsServerConn;
    private ACProgressFlower dialog;
    private ExpandableListView listMain;
    private TextView TxtLoginID, TxtWorkplace, TxtFiscalYear;
    private LinearLayout Cust_Iayout, TDate_Iayout;
    private TextView selectcustomer, TxtDate, txtDate_Iayout, SetDateText;
    /**
     * Shared by every branch of the drawer child listener. Each branch reassigns it, and only the
     * cursor assigned last is closed at the end of that listener.
     */
    private Cursor mCursor;
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    /**
     * Drawer groups and their child titles. arrayChild is keyed by the group title strings
     * themselves, so a child lookup goes through arrayGroup to find the key.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
    private String StartDate, EndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_status);

        // Checking pyum swaps this screen for Out_Status_Pyum_Activity with no transition
        // animation. Checking cust does nothing because this screen is already the cust view. The
        // handler reads pref only when it fires, and by then onCreate has already set pref.
        radioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor editor = pref.edit();

                switch (checkedId) {
                    case R.id.cust:

                        break;
                    case R.id.pyum:
                        clsUtil.runIntent(Out_Status_Pyum_Activity.class);
                        finish();
                        overridePendingTransition(0, 0);

                        break;
                }
            }
        };


        initializeView();
        // initializeView must run before this block, because the code below writes straight into
        // the views it looks up.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        // Checked before the listener is registered further down, so this default selection does
        // not trigger radioGroupChangeListener.
        cust.setChecked(true);

        helper = new MySQLiteOpenHelper(this);
        // Falls back to a read-only handle if the database cannot be opened for writing. The
        // drawer listener below only runs SELECT queries on it.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }

        // On first entry, or after initialize() has cleared "date", today's date in yyyy-MM-dd is
        // saved first. From then on both branches fill the same labels from the stored value.
        if (pref.getString("date", "").equals("")) {

            Cust_Iayout.setVisibility(View.GONE);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date currentTime = Calendar.getInstance().getTime();
            String dateString = formatter.format(currentTime);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", dateString);
            editor.commit();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int dpValue = 5;
            float d = dm.density;
            int dp = Math.round(dpValue * d);

            SetDateText.setText(pref.getString("date", ""));
            System.out.println(pref.getString("date", ""));

            // substring(0, 10) needs the stored date to be at least 10 characters long. A shorter
            // value throws StringIndexOutOfBoundsException. The date range starts out as a single
            // day, which matches the first tab.
            String date = pref.getString("date", "").substring(0, 10);
            TDate_Iayout.setVisibility(View.VISIBLE);
            System.out.println(date);
            TxtDate.setText("조회기간 : " + date + "~" + date);
            if (pref.getString("selectdeaname", "").equals("")) {
                Cust_Iayout.setVisibility(View.GONE);
            } else {
                selectcustomer.setText("선택거래처 : " + pref.getString("selectdeaname", ""));
                Cust_Iayout.setVisibility(View.VISIBLE);
            }


        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int dpValue = 5;
            float d = dm.density;
            int dp = Math.round(dpValue * d);

            SetDateText.setText(pref.getString("date", ""));
            System.out.println(pref.getString("date", ""));

            String date = pref.getString("date", "").substring(0, 10);
            TDate_Iayout.setVisibility(View.VISIBLE);
            System.out.println(date);
            TxtDate.setText("조회기간 : " + date + "~" + date);

            if (pref.getString("selectdeaname", "").equals("")) {
                Cust_Iayout.setVisibility(View.GONE);
            } else {
                selectcustomer.setText("선택거래처 : " + pref.getString("selectdeaname", ""));
                Cust_Iayout.setVisibility(View.VISIBLE);
            }
        }


        setSupportActionBar(toolbar);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate neighbouring fragments.
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mViewPager);

        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yy.MM.dd");
        StartDate = df.format(calendar1.getTime());
        EndDate = df.format(calendar.getTime());
        // StartDay and EndDay must be at least 8 characters in the form yyyyMMdd. They are sliced
        // into year, month and day and rejoined with dots, so YYYYMMDD becomes YYYY.MM.DD for the
        // fiscal year label.
        String theDate = pref.getString("StartDay", "");
        String endDate = pref.getString("EndDay", "");
        String text1 = theDate.substring(0, 4);
        String text2 = theDate.substring(4, 6);
        String text3 = theDate.substring(6, 8);

        String text4 = endDate.substring(0, 4);
        String text5 = endDate.substring(4, 6);
        String text6 = endDate.substring(6, 8);
        theDate = text1 + "." + text2 + "." + text3;
        endDate = text4 + "." + text5 + "." + text6;
        radioGroup1.setOnCheckedChangeListener(radioGroupChangeListener);
        TxtLoginID.setText("　접속 ID : " + pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE", "") + "]");
        TxtFiscalYear.setText("　사업연도 : " + theDate + "~" + endDate);
        // Recomputes the start of the query period shown in TxtDate for the selected tab. The end
        // is always the stored date, and tab positions match SectionsPagerAdapter pages 0 to 2.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (pref.getString("date", "") != "") {
                    if (tab.getPosition() == 0) {
                        // The stored yyyy-MM-dd value is stripped to yyyyMMdd, parsed, and
                        // formatted back with dashes. For tab 0 no offset is applied, so "-03-15"
                        // shows as "-03-15~-03-15" after the year.
                        String beforDate = pref.getString("date", "");
                        String year = beforDate.substring(0, 4);
                        String month = beforDate.substring(5, 7);
                        String day = beforDate.substring(8, 10);
                        String originDate = year + month + day;

                        String dateson = "yyyyMMdd";
                        DateFormat son = new SimpleDateFormat(dateson);
                        Date fbxcrawltime = null;
                        try {
                            fbxcrawltime = son.parse(originDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(fbxcrawltime);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = formatter.format(cal.getTime());

                        String a = originDate.substring(0, 4);
                        String a1 = originDate.substring(4, 6);
                        String a2 = originDate.substring(6, 8);

                        originDate = a + "-" + a1 + "-" + a2;
                        TxtDate.setText("조회기간 : " + strDate + "~" + originDate);
                        System.out.println("조회기간 : " + strDate + "~" + originDate);

                    } else if (tab.getPosition() == 1) {
                        String beforDate = pref.getString("date", "");
                        String year = beforDate.substring(0, 4);
                        String month = beforDate.substring(5, 7);
                        String day = beforDate.substring(8, 10);
                        String originDate = year + month + day;

                        String dateson = "yyyyMMdd";
                        DateFormat son = new SimpleDateFormat(dateson);
                        Date fbxcrawltime = null;
                        try {
                            fbxcrawltime = son.parse(originDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(fbxcrawltime);
                        // Seven days back from the stored date. For example, "-03-15" after the
                        // year gives a period starting at "-03-08". Calendar rolls the month or
                        // year over when needed.
                        cal.add(Calendar.DATE, -7);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = formatter.format(cal.getTime());

                        String a = originDate.substring(0, 4);
                        String a1 = originDate.substring(4, 6);
                        String a2 = originDate.substring(6, 8);

                        originDate = a + "-" + a1 + "-" + a2;
                        TxtDate.setText("조회기간 : " + strDate + "~" + originDate);
                        System.out.println("조회기간 : " + strDate + "~" + originDate);
                    } else if (tab.getPosition() == 2) {
                        String beforDate = pref.getString("date", "");
                        String year = beforDate.substring(0, 4);
                        String month = beforDate.substring(5, 7);
                        String day = beforDate.substring(8, 10);
                        String originDate = year + month + day;

                        String dateson = "yyyyMMdd";
                        DateFormat son = new SimpleDateFormat(dateson);
                        Date fbxcrawltime = null;
                        try {
                            fbxcrawltime = son.parse(originDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(fbxcrawltime);
                        // One calendar month back. Calendar clamps the day to the shorter month,
                        // so "-05-31" becomes "-04-30" rather than spilling into the next month.
                        cal.add(Calendar.MONTH, -1);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = formatter.format(cal.getTime());

                        String a = originDate.substring(0, 4);
                        String a1 = originDate.substring(4, 6);
                        String a2 = originDate.substring(6, 8);

                        originDate = a + "-" + a1 + "-" + a2;
                        TxtDate.setText("조회기간 : " + strDate + "~" + originDate);
                        System.out.println("조회기간 : " + strDate + "~" + originDate);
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

        AdptMain adapter = new AdptMain(this, arrayGroup, arrayChild);

        listMain.setAdapter(adapter);

        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // Looks up the tapped title through the group title key. A title with no matching
                // branch below, such as 거래처위치, falls through to the cursor close and does nothing
                // else.
                String selectedChild = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                if (selectedChild.equals("주문현황")) {
                    // Each drawer target follows the same pattern. It reads the rows of "power"
                    // for one program name; a row whose IDNumber is "9" gets a toast, and
                    // otherwise shared selections are cleared before the switch and this screen
                    // finishes. If no row matches, nothing happens.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString((1)).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            finish();
                        }
                    }
                }
                // This screen is the 출고현황 entry, so tapping it only shows a toast.
                if (selectedChild.equals("출고현황")) {
                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
                }
                if (selectedChild.equals("발주현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString((1)).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Balju_status_Activity.class);
                            finish();
                        }
                    }
                }
                if (selectedChild.equals("입고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString((1)).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Stock_status_Acitivy.class);
                            finish();
                        }
                    }
                }
                if (selectedChild.equals("미수금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString((1)).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Misu_status_Activity.class);
                            finish();
                        }
                    }
                }
                if (selectedChild.equals("미지급금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString((1)).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            finish();
                        }
                    }
                }
                if (selectedChild.equals("재고리스트")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString((1)).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(JeagoList_Activity.class);
                            finish();
                        }
                    }
                }
                if (selectedChild.equals("생산실적현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString((1)).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);
                            finish();
                        }
                    }
                }
                // Unlike the other targets, this one does not call finish(). This screen stays
                // underneath, and onRestart puts its date back after initialize() has cleared it.
                if (selectedChild.equals("거래처정보")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while (mCursor.moveToNext()) {
                        System.out.println(mCursor.getString((1)));
                        if (mCursor.getString((1)).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }
                }

                // Closes whichever cursor the matched branch opened. The null and isClosed checks
                // cover taps that ran no query, where mCursor is either unset or still holds an
                // earlier cursor that is already closed.
                if (mCursor != null && !mCursor.isClosed()) mCursor.close();
                // Returning false leaves the click unconsumed, so ExpandableListView still
                // performs its default handling.
                return false;
            }
        });


        // Ties the drawer to the toolbar's home button. onPostCreate and onConfigurationChanged
        // keep its indicator in sync.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        );
        drawer.setDrawerListener(drawerToggle);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The picker starts at today's date taken from calendar, not at the stored "date" value.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        SetDateText.setOnClickListener(new View.OnClickListener() {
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
     * Clears the customer, item, date and code selections that this screen and the pages share,
     * before handing over to another drawer screen. This way the next screen starts from defaults.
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

    // Stores the picked date as yyyy-MM-dd and restarts this screen with it.
    private void updateDisplay() {

        // mMonth is zero-based, so mMonth < 9 means the month number is 1 to 9 and needs a leading
        // zero; days below 10 are padded the same way. For example, monthOfYear 2 and day 5 give
        // "-03-05" after the year.
        if (mMonth < 9 && mDay < 10) {
            SetDateText.setText(new StringBuilder().append(mYear).append("-")
                    .append("0").append(mMonth + 1).append("-").append("0").append(mDay));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString());
            editor.commit();
            // A fresh instance of this screen reruns onCreate with the new "date", and finish()
            // drops the old one.
            Intent intent = new Intent(Out_status_Activity.this, Out_status_Activity.class);
            startActivity(intent);
            finish();

        } else if (mMonth < 9 && mDay >= 10) {
            SetDateText.setText(new StringBuilder().append(mYear).append("-")
                    .append("0").append(mMonth + 1).append("-").append(mDay));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString());
            editor.commit();
            Intent intent = new Intent(Out_status_Activity.this, Out_status_Activity.class);
            startActivity(intent);
            finish();
        } else if (mMonth >= 9 && mDay < 10) {
            SetDateText.setText(new StringBuilder().append(mYear).append("-")
                    .append(mMonth + 1).append("-").append("0").append(mDay));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString());
            editor.commit();
            Intent intent = new Intent(Out_status_Activity.this, Out_status_Activity.class);
            startActivity(intent);
            finish();
        } else {
            SetDateText.setText(new StringBuilder().append(mYear).append("-")
                    .append(mMonth + 1).append("-").append(mDay));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString());
            editor.commit();
            Intent intent = new Intent(Out_status_Activity.this, Out_status_Activity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Picker state. mMonth follows Calendar and DatePicker in counting January as 0.
     */
    private int mYear, mMonth, mDay;
    /**
     * Request code passed to showDialog and matched in onCreateDialog.
     */
    static final int Date_Dialog_ID = 1;

    /**
     * Returns null for any other id. Date_Dialog_ID is the only id this screen requests.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case Date_Dialog_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Copies the picked values into the fields before updateDisplay reads them to build the stored
     * string.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view,
                              int year, int monthOfYear, int dayOfMonth) {

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    private void initializeView() {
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
        cust = (RadioButton) findViewById(R.id.cust);
        pyum = (RadioButton) findViewById(R.id.pyum);
        TxtCust = (TextView) findViewById(R.id.TxtCust);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        txtDate_Iayout = (TextView) findViewById(R.id.txtDate_Iayout);
        TDate_Iayout = (LinearLayout) findViewById(R.id.TDate_Iayout);
        TxtDate = (TextView) findViewById(R.id.TxtDate);
        SetDateText = (TextView) findViewById(R.id.SetDateText);
    }

    /**
     * Called before every search and on refresh. Each call gives a new list and an adapter bound
     * to it, but does not attach that adapter to Customer_List.
     */
    private void initializeVar() {
        Customer_List_Data = new ArrayList<Customer_List>();
        li = new Customer_Data_List(Out_status_Activity.this, R.layout.customer_search, Customer_List_Data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Hides the two menu items this screen does not offer. Logout, customer and refresh
        // remain.
        menu.findItem(R.id.pyumselect).setVisible(false);
        menu.findItem(R.id.Logout1).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Starts the login screen and finishes this one. The shared preferences are left
            // untouched here.
            case R.id.Logout:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.customer:
                // Builds the customer search dialog each time the menu item is chosen. The fields
                // assigned here (Customer_List, Txtsearchvalue, spinner) are what the search task
                // and the list adapter later read.
                customerdialog = new Dialog(this);
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customerdialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                customerdialog.setContentView(R.layout.customer_select);
                customerdialog.setCanceledOnTouchOutside(false);

                WindowManager.LayoutParams lpCall = customerdialog.getWindow().getAttributes();
                Button btnCancel = (Button) customerdialog.findViewById(R.id.Cancle);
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
                // Maps the chosen search field to the code sent as Searchkind: 거래처명 is "2", 코드
                // "1", 대표자 "3", 사업자No "4". Android fires this once when the adapter is attached,
                // so a code is stored even if the user never touches the spinner.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView arg0, View view, int arg2, long arg3) {
                        String item = String.valueOf(list.get(arg2));
                        if (item.equals("거래처명")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "2");
                            editor.commit();

                        } else if (item.equals("코드")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "1");
                            editor.commit();
                        } else if (item.equals("대표자")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "3");
                            editor.commit();
                        } else if (item.equals("사업자No")) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("DeaSearchValue", "4");
                            editor.commit();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView arg0) {

                    }
                });
                // Only the keyboard search action starts a search, and it returns true to consume
                // the action. Other actions return false so the default handling still runs.
                Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH: {

                                // A blank or whitespace-only query shows an alert instead of
                                // contacting the server.
                                if (Txtsearchvalue.getText().toString().trim().length() == 0) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Out_status_Activity.this);
                                    alert.setPositiveButton("확인",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                    dialog.dismiss();
                                                }
                                            });
                                    alert.setMessage("검색어를 입력해주세요.");
                                    alert.show();
                                } else {
                                    // The list is reset and the progress dialog is shown before
                                    // the task starts. onPostExecute and setdataList dismiss this
                                    // same dialog field.
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Out_status_Activity.this)
                                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE)
                                            .text("Loading..")
                                            .fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    Customer_SearchProcess mAuthTask1 = new Customer_SearchProcess();
                                    mAuthTask1.execute((Void) null);
                                }


                            }
                            return true;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                // The search button follows the same path as the keyboard search action.
                BtnSearchL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Txtsearchvalue.getText().toString().trim().length() == 0) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(Out_status_Activity.this);
                            alert.setPositiveButton("확인",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            dialog.dismiss();
                                        }
                                    });
                            alert.setMessage("검색어를 입력해주세요.");
                            alert.show();
                        } else {
                            initializeVar();
                            dialog = new ACProgressFlower.Builder(Out_status_Activity.this)
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();
                            Customer_SearchProcess mAuthTask1 = new Customer_SearchProcess();
                            mAuthTask1.execute((Void) null);
                        }
                    }

                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customerdialog.dismiss();
                    }
                });
                // The dialog spans the full screen width and sizes its height to the content.
                // Attributes are applied after the views are set up and before show().
                lpCall.width = WindowManager.LayoutParams.MATCH_PARENT;
                lpCall.height = WindowManager.LayoutParams.WRAP_CONTENT;
                customerdialog.getWindow().setAttributes(lpCall);
                customerdialog.show();
                break;
            // Clears the chosen customer and item, resets the base date to today and hides the
            // customer label. Re-setting the pager adapter afterwards reloads the pages against
            // the cleared preferences.
            case R.id.refresh:
                initializeVar();
                Cust_Iayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("CustCode", "");
                editor.putString("selectdeaname", "");
                editor.putString("cArtCode", "");
                editor.putString("TxtArtName", "");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date currentTime = Calendar.getInstance().getTime();
                String dateString = formatter.format(currentTime);
                editor.putString("date", dateString);
                editor.commit();
                SetDateText.setText(pref.getString("date", ""));
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mSectionsPagerAdapter.notifyDataSetChanged();

                break;

        }
        return true;
    }

    /**
     * Reads the rows that Customer_SearchProcess saved under indexed keys (DEACUSTCODE0,
     * DEACUSTNAME0, …). It relies on "Count" already holding a number, since Integer.parseInt on
     * an empty string throws NumberFormatException.
     */
    private void ListDataSetting() {

        String countdata = pref.getString("Count", "");
        for (int a = 0; a < Integer.parseInt(countdata); a++) {

            adddataList(pref.getString("DEACUSTCODE" + a, ""), pref.getString("DEACUSTNAME" + a, ""),pref.getString("DEACEO" + a, ""),pref.getString("DEACUSTNO" + a, ""));
        }
    }

    /**
     * Called once per row. Each call re-attaches li and dismisses the progress dialog, so n
     * results do this n times.
     */
    private void adddataList(String DEACUSTCODE, String DEACUSTNAME, String DEACEO, String DEACUSTNO) {
        this.Customer_List_Data.add(new Customer_List(DEACUSTCODE, DEACUSTNAME, DEACEO, DEACUSTNO));
        setdataList();
    }

    /**
     * Attaching li to Customer_List is what makes the fresh list from initializeVar visible.
     */
    private void setdataList() {
        this.Customer_List.setAdapter(li);
        dialog.dismiss();
    }

    /**
     * Adapter for the search results. A tap on a row stores that customer as the shared selection
     * and closes the dialog.
     */
    public class Customer_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Customer_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Customer_Data_List(Context context, int layout, ArrayList<Customer_List> datalist) {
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

        /**
         * Index-based field accessors. They throw IndexOutOfBoundsException for positions outside
         * datalist.
         */
        public String getDEACUSTCODE(int a) {
            return this.datalist.get(a).DEACUSTCODE;
        }

        public String getDEACUSTNAME(int a) {
            return this.datalist.get(a).DEACUSTNAME;
        }

        public String getDEACEO(int a) {
            return this.datalist.get(a).DEACEO;
        }

        public String getDEACUSTNO(int a) {
            return this.datalist.get(a).DEACUSTNO;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates a new one only when
            // needed.
            if (view == null) {
                view = inflater.inflate(layout, parent, false);
            }

            final TextView DEACUSTCODE = (TextView) view.findViewById(R.id.TXTDEACUSTCODE);
            final TextView DEACUSTNAME = (TextView) view.findViewById(R.id.TXTDEACUSTNAM);
            final TextView DEACEO = (TextView) view.findViewById(R.id.TXTDEACEO);
            final TextView DEACUSTNO = (TextView) view.findViewById(R.id.TXTDEACUSTNO);
            // Sets the same tap handler on the whole list each time a row is drawn. The listener
            // takes its row from the click position, not from the position being drawn.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Cust_Iayout.setVisibility(View.VISIBLE);
                    customerdialog.dismiss();
                    SharedPreferences.Editor editor = pref.edit();
                    // Both keys are read elsewhere: CustCode filters the pages and selectdeaname
                    // fills the 선택거래처 label on later entries to this screen.
                    editor.putString("CustCode", datalist.get(position).DEACUSTCODE);
                    editor.putString("selectdeaname", datalist.get(position).DEACUSTNAME);
                    editor.commit();
                    selectcustomer.setText("선택거래처 : " + pref.getString("selectdeaname", ""));
                    // The pager adapter is re-set and notified so that the pages are reloaded
                    // after the customer selection changes.
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                }

            });

            DEACUSTCODE.setText(datalist.get(position).DEACUSTCODE);
            DEACUSTNAME.setText(datalist.get(position).DEACUSTNAME);
            DEACEO.setText(datalist.get(position).DEACEO);
            DEACUSTNO.setText(datalist.get(position).DEACUSTNO);

            return view;
        }
    }

    /**
     * Called once from onCreate. It only appends, so a second call would duplicate the groups.
     */
    private void setArrayData() {
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");

        ArrayList<String> item0 = new ArrayList<String>();
        item0.add("주문현황");
        item0.add("출고현황");
        item0.add("미수금현황");
        item0.add("발주현황");
        item0.add("입고현황");
        item0.add("미지급금현황");
        item0.add("생산실적현황");
        item0.add("재고리스트");

        ArrayList<String> item1 = new ArrayList<String>();
        item1.add("거래처정보");

        item1.add("거래처위치");



        arrayChild.put(arrayGroup.get(0), item0);
        arrayChild.put(arrayGroup.get(1), item1);
    }

    /**
     * Supplies the three pages in the order that the tab listener expects: 0 is the same day, 1 is
     * one week, 2 is one month.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Out_the_day_Activity();
                case 1:
                    return new Out_a_week_Activity();
                case 2:
                    return new Out_Month_Activity();
            }
            // Only reached for positions beyond getCount's 3, which the pager never requests.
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

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle's indicator with the drawer state after the activity has restored it.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Runs the customer search request off the main thread. The result is parsed and the list
     * filled in onPostExecute, on the main thread.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... params) {
            String serverURL1;
            // The database connection settings go through ConnectUrl.encode. The search text goes
            // through Uri.encode, and the remaining values are appended as they are stored.
            String DBServerIP = ConnectUrl.encode(pref.getString("DBServerIP", ""));
            String DBNM = ConnectUrl.encode(pref.getString("DBNM", ""));
            String DBUserID = ConnectUrl.encode(pref.getString("DBUserID", ""));
            String DBUserPW = ConnectUrl.encode(pref.getString("DBUserPW", ""));
            String ID = pref.getString("ID", "");
            String ComCode = pref.getString("COMCODE", "");
            String EMPCode = pref.getString("EmpCode", "");
            String Searchkind = pref.getString("DeaSearchValue", "");
            String SearchValue = Uri.encode(Txtsearchvalue.getText().toString());
            String str = "svc=ERP_DEA&" + "DBServerIP=" + DBServerIP + "&" + "DBNM=" + DBNM + "&" + "DBUserID=" + DBUserID + "&" + "DBUserPW=" + DBUserPW + "&" + "ID=" + ID + "&" + "ComCode=" + ComCode + "&" + "EMPCode=" + EMPCode + "&" + "Searchkind=" + Searchkind + "&" + "SearchValue=" + SearchValue;
            serverURL1 = pref.getString("ServerURL", "");

            // The response text from ConnectUrl.Connect is handed to onPostExecute unchanged.
            status = ConnectUrl.Connect(serverURL1 + "/AppSvc/Android/ERP_Customer_Search.aspx?" + str);

            return status;
        }

        @Override
        protected void onPostExecute(final String result) {
            // "ERR003" is handled as a failed request: only the progress dialog is closed and the
            // list stays as it was.
            if ("ERR003".equals(result)) { dialog.dismiss(); return; }
            try {

                SAXBuilder mSAXBuilder = new SAXBuilder();
                // Expects an XML document whose root has a "count" child and, for each index a,
                // children CUSTCODEa, CUSTNAMEa, CEOa and CUSTNOa.
                Document document = mSAXBuilder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element rootElement = document.getRootElement();

                SharedPreferences.Editor editor = pref.edit();

                Element CountElem = rootElement.getChild("count");
                String countdata = CountElem.getValue();
                editor.putString("Count", countdata);
                editor.commit();

                String count = pref.getString("Count", "");
                // Each row's four values are copied into preferences under DEA-prefixed indexed
                // keys. ListDataSetting later rebuilds the list from these keys rather than from
                // the XML.
                if (Integer.parseInt(count) > 0) {
                    for (int a = 0; a < Integer.parseInt(count); a++) {
                        Element DEACUSTCODE = rootElement.getChild("CUSTCODE" + a);
                        String DEACUSTCODE1 = DEACUSTCODE.getValue();
                        editor.putString("DEACUSTCODE" + a, DEACUSTCODE1);
                        editor.commit();

                        Element DEACUSTNAME = rootElement.getChild("CUSTNAME" + a);
                        String DEACUSTNAME1 = DEACUSTNAME.getValue();
                        editor.putString("DEACUSTNAME" + a, DEACUSTNAME1);
                        editor.commit();

                        Element DEACEO = rootElement.getChild("CEO" + a);
                        String DEACEO1 = DEACEO.getValue();
                        editor.putString("DEACEO" + a, DEACEO1);
                        editor.commit();

                        Element DEACUSTNO = rootElement.getChild("CUSTNO" + a);
                        String DEACUSTNO1 = DEACUSTNO.getValue();
                        editor.putString("DEACUSTNO" + a, DEACUSTNO1);
                        editor.commit();
                    }
                } else {
                    // When there are no results, only the index-0 keys are blanked. Because Count
                    // is 0, ListDataSetting reads none of them.
                    editor.putString("DEACUSTCODE" + 0, "");
                    editor.commit();

                    editor.putString("DEACUSTNAME" + 0, "");
                    editor.commit();

                    editor.putString("DEACEO" + 0, "");
                    editor.commit();


                    editor.putString("DEACUSTNO" + 0, "");
                    editor.commit();
                }
                // With no results the progress dialog is closed here, since adddataList never runs
                // to close it. Otherwise the dialog stays open until the first row is added.
                if (Integer.parseInt(count) == 0) {
                    dialog.dismiss();
                    Customer_List_NoData.setVisibility(View.VISIBLE);
                    Customer_List.setVisibility(View.GONE);
                } else {
                    Customer_List_NoData.setVisibility(View.GONE);
                    Customer_List.setVisibility(View.VISIBLE);
                }

                ListDataSetting();

            } catch (JDOMException | IOException | NullPointerException e) {
                // A missing child element makes getChild return null, and getValue then throws the
                // caught NullPointerException. A non-numeric count throws NumberFormatException
                // instead, which this catch does not list.
                Toast.makeText(getApplicationContext(), "거래처 조회에 실패했습니다.", Toast.LENGTH_SHORT).show();
                // Re-entering with "ERR003" reuses the failure branch above to dismiss the
                // progress dialog.
                onPostExecute("ERR003");
            }
        }

    }
}
