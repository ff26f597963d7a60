/*
 * Shows a paged list of rows, each with a code, a name and four amounts, fetched from a remote
 * service for the logged-in company, plus totals, a navigation drawer and a customer filter
 * dialog. Misu_Process builds a query from SharedPreferences, parses the XML reply with JDOM and
 * writes each row into preferences under index-suffixed keys. addItem then reads those keys back
 * into Misu_List_Data, which Misu_Data_List renders. PageNum, itemcount, listitem and
 * mLockListView are shared across these steps and drive paging in steps of 30 rows. Picking a
 * customer or choosing refresh resets those counters before a new fetch.
 */
package com.velritia.management_app.ETC;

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
import android.os.Handler;
import android.preference.PreferenceManager;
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
import android.widget.AbsListView;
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
import com.velritia.management_app.Jumun_status_Source_Cust.Jumun_Status_Activity;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.Customer_List;
import com.velritia.management_app.adapter.Misu_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Implements the scroll listener itself so that onScroll can ask for the next 30-row page when the
 * list reaches its end.
 */
public class Misu_status_Activity extends AppCompatActivity implements AbsListView.OnScrollListener {

    /**
     * Default shared preferences hold two kinds of data: login and server settings, and a staging
     * area for fetched rows. Staged rows use keys like "Misu_ARTCODE" + index, and customer search
     * results use keys like "DEACUSTCODE" + index.
     */
    private SharedPreferences pref;
    /**
     * Reassigned from pref.edit() in many places; each batch of writes here ends with commit(), so
     * the values can be read back at once.
     */
    private SharedPreferences.Editor editor;

    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    /**
     * Replaced by a new progress dialog whenever a fetch starts, so any later dismiss() acts on
     * the dialog built most recently.
     */
    private ACProgressFlower dialog;
    private clsUtil clsUtil;
    private ActionBarDrawerToggle drawerToggle;

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ExpandableListView listMain;

    /**
     * Group labels for the drawer. arrayChild maps each label to its child labels, and both are
     * filled by setArrayData.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
    private Customer_Data_List customerAdapter;
    private Misu_Data_List misuAdapter;
    private LayoutInflater mInflater;

    private TextView selectcustomer, TxtLoginID, TxtWorkplace, TxtFiscalYear;
    private ArrayAdapter<CharSequence> adapter;
    private Dialog customerdialog;
    private EditText Txtsearchvalue;
    private ListView Customer_List, Customer_List_NoData;
    private ListView misuList;
    private Spinner spinner;
    private LinearLayout Cust_Iayout, misuLayout;

    /**
     * Backing lists for the two adapters. initializeVar replaces both with new empty lists.
     */
    private ArrayList<Customer_List> Customer_List_Data;
    private ArrayList<Misu_List> Misu_List_Data;
    /**
     * True while a page fetch is pending. onScroll starts a fetch only when it is false, and
     * setdataList1 clears it once rows have been added.
     */
    private boolean mLockListView;
    /**
     * Number of 30-row pages requested so far. It starts at 1 because the first fetch is made from
     * onCreate rather than from scrolling.
     */
    private int listitem = 1;
    /**
     * Index of the first row of the latest full page read by addItem. It grows by 30 for each
     * later full page.
     */
    private int itemcount = 0;

    private TextView TotalRMoney, TotalIMoney, TotalOMoney, TotalCost;

    /**
     * Local SQLite handle used only for reads of the power table, to decide whether a drawer entry
     * may open its screen.
     */
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    /**
     * Holds the most recent permission query, so the click handler can close it after whichever
     * branch ran.
     */
    private Cursor mCursor;

    /**
     * Row offset sent as Page_NUM. It is advanced by 30 after each reply that parses without
     * error, for example 0, then 30, then 60.
     */
    private int PageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misu_status);
        // Views are bound before anything else, because the rest of onCreate attaches adapters and
        // listeners to them.
        initializeView();
        initializeVar();

        helper = new MySQLiteOpenHelper(this);

        // If a writable handle cannot be opened, it falls back to a readable one; this class only
        // queries, so either handle serves.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        // Seeds Misu_Count with "0" so that onScroll and addItem, which run Integer.parseInt on
        // it, get a number before the first reply arrives. Integer.parseInt("") would throw.
        editor.putString("Misu_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        setSupportActionBar(toolbar);

        // Locks scroll-driven loading until the first page of rows has been added.
        mLockListView = true;

        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        setSupportActionBar(toolbar);

        // The drawer data must be filled before AdptMain is built over the two collections.
        setArrayData();

        listMain.setAdapter(new AdptMain(Misu_status_Activity.this, arrayGroup, arrayChild));

        // For each drawer label except the current screen, it looks up the power row whose PrgName
        // matches that screen. If IDNumber is "9", it shows a toast and stays here. Otherwise it
        // clears the filter keys, opens the target activity and, for most targets, finishes this
        // one.
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Resolves the tapped label through the group label, because arrayChild is keyed
                // by group text rather than by position.
                String selectedChild = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                if (selectedChild.equals("주문현황")) {
                    // When no row in power has that PrgName, the loop body never runs, so the tap
                    // does nothing.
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

                if (selectedChild.equals("출고현황")) {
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

                if (selectedChild.equals("발주현황")) {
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

                if (selectedChild.equals("입고현황")) {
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

                // The label for this screen runs no query and only shows a toast.
                if (selectedChild.equals("미수금현황")) {
                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
                }

                if (selectedChild.equals("미지급금현황")) {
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

                if (selectedChild.equals("재고리스트")) {
                    // LIMIT 1 makes the loop act on at most one matching row.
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

                if (selectedChild.equals("생산실적현황")) {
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

                if (selectedChild.equals("거래처정보")) {
                    // Unlike the other branches, this one does not call finish(), so this activity
                    // stays on the back stack under the opened screen.
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while (mCursor.moveToNext()) {
                        // Prints the IDNumber of each matched row to standard output before the
                        // permission check.
                        System.out.println(mCursor.getString(1));

                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        } else {
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);
                        }
                    }
                }

                // Closes the cursor left by whichever query ran last. The null check covers a
                // first tap on a label that runs no query, and isClosed skips a cursor already
                // closed by an earlier tap.
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }

                // Returning false does not mark the child click as consumed.
                return false;
            }
        });

        // Links the toolbar's home button to the drawer; onPostCreate and onConfigurationChanged
        // keep the toggle's indicator in step.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);

        final ActionBar actionBar = getSupportActionBar();
        // Replaces the default up arrow with the menu icon, which opens the drawer through the
        // toggle.
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        misuList.setOnScrollListener(this);

        // The first fetch starts here with PageNum 0. It runs asynchronously, so the header text
        // below is set while the request is still pending.
        new Misu_Process().execute();

        // StartDay and EndDay must each be at least 8 characters long, or substring throws
        // StringIndexOutOfBoundsException.
        String from = pref.getString("StartDay", "");
        String to = pref.getString("EndDay", "");

        // Splits the first 8 characters as 4, 2 and 2 joined by dots, for example "12345678"
        // becomes "1234.56.78".
        String start1 = from.substring(0, 4) + "." + from.substring(4, 6) + "." + from.substring(6, 8);
        String end1 = to.substring(0, 4) + "." + to.substring(4, 6) + "." + to.substring(6, 8);

        TxtLoginID.setText("　접속 ID : " + pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE", "") + "]");
        TxtFiscalYear.setText("　사업연도 : " + start1 + "~" + end1);
    }

    /**
     * Blanks the filter keys in shared preferences before another screen is opened, so the
     * selections made here are not left stored there.
     */
    private void initialize() {
        editor = pref.edit();
        editor.putString("CustCode", "");
        editor.putString("cArtCode", "");
        editor.putString("date", "");
        editor.putString("selectdeaname", "");
        editor.putString("Pyum_Code", "");
        editor.putString("TxtArtName", "");
        editor.commit();
    }

    /**
     * Left empty because paging is driven entirely from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Decides whether reaching the bottom should fetch another page. Num is the count of full
     * 30-row pages in Misu_Count. While more full pages exist than have been requested, the next
     * page is fetched. Once listitem equals Num, one more fetch is made only if rows remain beyond
     * totalItemCount.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // firstVisibleItem >= totalItemCount - visibleItemCount holds once the last row is on
        // screen.
        int count = totalItemCount - visibleItemCount;

        int Num = Integer.parseInt(pref.getString("Misu_Count", "")) / 30;
        // Example with Misu_Count 75, so Num is 2. With 30 rows shown and listitem 1, this branch
        // fetches and listitem becomes 2. With 60 rows shown, the else branch sees 75 - 60 = 15
        // and fetches the last 15 rows, and listitem becomes 3. After that neither branch fetches.
        if (Num > listitem) {
            if (firstVisibleItem >= count && totalItemCount != 0) {
                if (!mLockListView) {
                    // Setting the lock before execute() keeps the many scroll callbacks during a
                    // pending request from starting duplicate fetches.
                    mLockListView = true;

                    listitem++;

                    new Misu_Process().execute();
                }
            }
        } else {
            // With exactly 60 rows in Misu_Count and 60 shown, 60 - 60 is 0, so no extra empty
            // fetch is made.
            if (firstVisibleItem >= count && totalItemCount != 0 && Integer.parseInt(pref.getString("Misu_Count", "")) / 30 == listitem
                    && Integer.parseInt(pref.getString("Misu_Count", "")) - totalItemCount != 0) {
                if (!mLockListView) {
                    mLockListView = true;

                    listitem++;

                    new Misu_Process().execute();
                }
            }
        }
    }

    /**
     * Copies the just-staged rows from preferences into Misu_List_Data. It runs on a Handler 100
     * ms after being posted. size says which kind of page arrived: 0 for the first full page, 30
     * for a later full page, or the remainder below 30 for the last partial page.
     */
    private void addItem(final int size) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // With 30 or fewer rows in total, it reads all of them from index 0; this also
                // covers a first page that passed its own row count as size.
                if (Integer.parseInt(pref.getString("Misu_Count", "")) <= 30) {
                    int limit = Integer.parseInt(pref.getString("Misu_Count", ""));

                    for (int i = 0; i < limit; i++) {
                        adddataList1(pref.getString("Misu_ARTCODE" + i, ""), pref.getString("Misu_ARTNAME" + i, ""),
                                pref.getString("Misu_Cost" + i, ""), pref.getString("Misu_OMoney" + i, ""),
                                pref.getString("Misu_IMoney" + i, ""), pref.getString("Misu_RMoney" + i, ""));
                    }
                } else {
                    // For a full page, itemcount is advanced by size and 30 rows are read from
                    // there. The first page (size 0) reads rows 0–29, and the second (size 30)
                    // sets itemcount to 30 and reads rows 30–59.
                    if (size == 0 || size == 30) {
                        itemcount = itemcount + size;

                        for (int i = itemcount + 0; i < itemcount + 30; i++) {
                            adddataList1(pref.getString("Misu_ARTCODE" + i, ""), pref.getString("Misu_ARTNAME" + i, ""),
                                    pref.getString("Misu_Cost" + i, ""), pref.getString("Misu_OMoney" + i, ""),
                                    pref.getString("Misu_IMoney" + i, ""), pref.getString("Misu_RMoney" + i, ""));
                        }

                    } else if (Integer.parseInt(pref.getString("Misu_Count", "")) > 30 && size < 30) {
                        // For the last partial page, reading starts at itemcount + 30 and runs to
                        // the total. Example: with 75 rows after two full pages, itemcount is 30,
                        // so rows 60–74 are read.
                        for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Misu_Count", "")); i++) {
                            adddataList1(pref.getString("Misu_ARTCODE" + i, ""), pref.getString("Misu_ARTNAME" + i, ""),
                                    pref.getString("Misu_Cost" + i, ""), pref.getString("Misu_OMoney" + i, ""),
                                    pref.getString("Misu_IMoney" + i, ""), pref.getString("Misu_RMoney" + i, ""));
                        }
                    } else {
                        // Any other size re-reads every staged row from index 0.
                        for (int i = 0; i < Integer.parseInt(pref.getString("Misu_Count", "")); i++) {
                            adddataList1(pref.getString("Misu_ARTCODE" + i, ""), pref.getString("Misu_ARTNAME" + i, ""),
                                    pref.getString("Misu_Cost" + i, ""), pref.getString("Misu_OMoney" + i, ""),
                                    pref.getString("Misu_IMoney" + i, ""), pref.getString("Misu_RMoney" + i, ""));
                        }
                    }
                }

                editor = pref.edit();
                // Stores itemcount + 30, for example 60 after the second full page has been read.
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                editor.commit();
            }
        };

        // The Handler is bound to the calling thread's looper. Since addItem is called from
        // onPostExecute, the rows are added on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(run, 100);
    }

    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);

        selectcustomer = (TextView) findViewById(R.id.selectcustomer);
        Cust_Iayout = (LinearLayout) findViewById(R.id.Cust_Iayout);

        misuLayout = (LinearLayout) findViewById(R.id.misuLayout);
        misuList = (ListView) findViewById(R.id.misuList);

        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);

        TotalRMoney = (TextView) findViewById(R.id.TotalRMoney);
        TotalIMoney = (TextView) findViewById(R.id.TotalIMoney);
        TotalOMoney = (TextView) findViewById(R.id.TotalOMoney);
        TotalCost = (TextView) findViewById(R.id.TotalCost);
    }

    /**
     * Creates fresh empty lists and new adapters over them. A new misuAdapter takes effect only
     * when setdataList1 calls setAdapter, which it does when itemcount is 0.
     */
    private void initializeVar() {
        Customer_List_Data = new ArrayList<Customer_List>();
        customerAdapter = new Customer_Data_List(this, R.layout.customer_search, Customer_List_Data);

        Misu_List_Data = new ArrayList<Misu_List>();
        misuAdapter = new Misu_Data_List(this, R.layout.six_item_list, Misu_List_Data);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Inflates the shared menu resource and hides two of its items on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem logout = menu.findItem(R.id.Logout1);
        logout.setVisible(false);

        MenuItem pyumSelect = menu.findItem(R.id.pyumselect);
        pyumSelect.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.customer:
                // A new dialog and new listeners are built on every tap. The search view fields
                // point to the views of the latest dialog.
                customerdialog = new Dialog(Misu_status_Activity.this);
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customerdialog.setContentView(R.layout.customer_select);
                customerdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params = customerdialog.getWindow().getAttributes();

                Button calcelButton = (Button) customerdialog.findViewById(R.id.Cancle);
                Button btnSearch = (Button) customerdialog.findViewById(R.id.btnSearch);

                Txtsearchvalue = (EditText) customerdialog.findViewById(R.id.Txtsearchvalue);
                Customer_List = (ListView) customerdialog.findViewById(R.id.Customer_List);
                Customer_List_NoData = (ListView) customerdialog.findViewById(R.id.Customer_List_NoData);
                spinner = (Spinner) customerdialog.findViewById(R.id.deaspinner);
                final ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                list.add("거래처명");
                list.add("코드");
                list.add("대표자");
                list.add("사업자No");
                adapter = new ArrayAdapter<CharSequence>(Misu_status_Activity.this, android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Maps the chosen search field to a numeric code stored as DeaSearchValue, which
                // Customer_SearchProcess sends as Searchkind. The spinner also reports its initial
                // selection, so the code starts as "2".
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView parent, View v, int position, long id) {
                        String pyum = String.valueOf(list.get(position));
                        if (pyum.equals("거래처명")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "2");
                            editor.commit();
                        } else if (pyum.equals("코드")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "1");
                            editor.commit();
                        } else if (pyum.equals("대표자")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "3");
                            editor.commit();
                        } else if (pyum.equals("사업자No")) {
                            editor = pref.edit();
                            editor.putString("DeaSearchValue", "4");
                            editor.commit();
                        }
                    }

                    public void onNothingSelected(AdapterView parent) {

                    }
                });

                // Whitespace-only input shows an alert and nothing is sent. Otherwise the lists
                // are reset, a progress dialog is shown and the customer search starts.
                Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                                if (Txtsearchvalue.getText().toString().trim().length() == 0) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Misu_status_Activity.this);
                                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    alertDialog.setMessage("검색어를 입력해주세요.");
                                    alertDialog.show();
                                } else {
                                    initializeVar();
                                    dialog = new ACProgressFlower.Builder(Misu_status_Activity.this)
                                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                            .themeColor(Color.WHITE)
                                            .text("Loading..")
                                            .fadeColor(Color.DKGRAY).build();
                                    dialog.show();
                                    new Customer_SearchProcess().execute();
                                }
                                return true;
                            default:
                                break;
                        }
                        return false;
                    }
                });

                btnSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button goes through the same editor-action handler, so both the
                        // button and the keyboard action check and search the same way.
                        Txtsearchvalue.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    }
                });

                calcelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customerdialog.dismiss();
                    }
                });

                // Stretches the dialog to full screen width while its height fits the content.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                customerdialog.getWindow().setAttributes(params);
                customerdialog.show();

                break;

            case R.id.refresh:
                // Refresh clears the customer filter, hides the selected-customer bar and resets
                // all three paging counters. The next fetch then starts at offset 0, and
                // setdataList1 attaches the new adapter.
                initializeVar();

                Cust_Iayout.setVisibility(View.GONE);

                editor = pref.edit();
                editor.putString("CustCode", "");
                editor.putString("selectdeaname", "");
                editor.putString("cArtCode", "");
                editor.commit();

                PageNum = 0;
                itemcount = 0;
                listitem = 1;

                new Misu_Process().execute();
                break;

            // Opens the login screen and finishes this activity.
            case R.id.Logout:
                startActivity(new Intent(Misu_status_Activity.this, LoginActivity.class));
                finish();
                break;
        }
        return true;
    }

    /**
     * Reads the Count customer rows staged by Customer_SearchProcess. When Count is "0", the loop
     * does not run.
     */
    private void ListDataSetting() {
        String Count = pref.getString("Count", "");

        for (int i = 0; i < Integer.parseInt(Count); i++) {
            adddataList(pref.getString("DEACUSTCODE" + i, ""), pref.getString("DEACUSTNAME" + i, ""), pref.getString("DEACEO" + i, ""),
                    pref.getString("DEACUSTNO" + i, ""));
        }
    }

    /**
     * Appends one customer row, then setdataList sets the adapter and dismisses the progress
     * dialog for that row.
     */
    private void adddataList(String CUSTCODE, String CUSTNAME, String CEO, String CUSTNO) {
        Customer_List_Data.add(new Customer_List(CUSTCODE, CUSTNAME, CEO, CUSTNO));

        setdataList();
    }

    private void setdataList() {
        Customer_List.setAdapter(customerAdapter);

        dialog.dismiss();
    }

    /**
     * Appends one row to the list that misuAdapter already wraps, then updates the view.
     */
    private void adddataList1(String ARTCODE, String ARTNAME, String Cost, String OMoney, String IMoney, String RMoney) {
        Misu_List_Data.add(new Misu_List(ARTCODE, ARTNAME, Cost, OMoney, IMoney, RMoney));

        setdataList1();
    }

    /**
     * When itemcount is above 0, a later page is being added to the attached adapter, so
     * notifyDataSetChanged is enough. For the first chunk, setAdapter attaches the current
     * misuAdapter. Either way the scroll lock is released and the progress dialog closed.
     */
    private void setdataList1() {
        if (itemcount > 0) {
            misuAdapter.notifyDataSetChanged();

            mLockListView = false;
        } else {
            misuList.setAdapter(misuAdapter);

            mLockListView = false;
        }

        dialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Fetches one page of rows for the current filters, stages them in preferences, updates the
     * totals and empty state, and hands the page to addItem. It advances PageNum only when the
     * reply parses.
     */
    public class Misu_Process extends AsyncTask<Void, String, String> {

        String status;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request, and stores the new dialog in the shared
            // field for later dismiss() calls.
            dialog = new ACProgressFlower.Builder(Misu_status_Activity.this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // c and year_c both take the current time, so cFrDate and cToDAte are the same
            // yyyyMMdd date, and cYear is the current year.
            Calendar c = Calendar.getInstance();
            Calendar year_c = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            String startDay = sdf.format(year_c.getTime());
            String endDay = sdf.format(c.getTime());

            String ID = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            String DB_NM = pref.getString("DB_Name", "");

            String CustCode1, CustCode2;
            // With no customer chosen, the range goes from the empty string to "zzz". With a
            // customer chosen, both ends are that code.
            if (pref.getString("CustCode", "").equals("")) {
                CustCode1 = "";
                CustCode2 = "zzz";
            } else {
                CustCode1 = pref.getString("CustCode", "");
                CustCode2 = pref.getString("CustCode", "");
            }

            // 사원 From, To
            String EmpCode1, EmpCode2;

            // The same rule applies to the employee range, except that a value of only spaces also
            // counts as empty.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                EmpCode1 = "";
                EmpCode2 = "zzz";
            } else {
                EmpCode1 = pref.getString("EMpCode", "");
                EmpCode2 = pref.getString("EMpCode", "");
            }

            // The four database connection values pass through ConnectUrl.encode; PageNum goes in
            // as Page_NUM and selects the row offset.
            String QueryString = "svc=ERP_Jumun" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +
                    "&cComCode=" + COMCODE +
                    "&cYear=" + Integer.toString(c.get(Calendar.YEAR)) +
                    "&cFrDate=" + startDay + "&cToDAte=" + endDay +
                    "&cFrCust=" + CustCode1 + "&cToCust=" + CustCode2
                    + "&cFrEMp=&cToEmp=zzz"
                    + "&cFrArt=&cToArt=zzz"
                    + "&cFrAccode=&cToAccode=zzz"
                    + "&cFrHyunCode=&cToHyunCode=zzz"
                    + "&cFrKind=&cToKind=zzz"
                    + "&cFrCustEmp=" + EmpCode1 + "&cToCustEmp=" + EmpCode2
                    + "&nCustEmp=0&cRecode=1&cSortCode1=1&nJoong=1"
                    + "&nOKComPany=" + DB_NM + ""
                    + "&cSortCode2=0&cSortCode3=0&cCustBMS=0"
                    + "&cArtBms=0&cHyunBms=0&nDaeMode=0&nJibMode=3"
                    + "&nYearCalMode=0&nGyulMode=0&cLoginID=" + ID + "&nForMode=0&nScmMode=0"
                    + "&Page_NUM=" + Integer.toString(PageNum);

            // The raw reply goes to onPostExecute, where the string "ERR003" is treated as
            // failure.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Misu.aspx?" + QueryString);

            return status;
        }

        @Override
        protected void onPostExecute(String back) {
            // This path also handles parse failures, because the catch blocks call
            // onPostExecute("ERR003") again. It closes the progress dialog, shows a toast and
            // returns before PageNum moves.
            if ("ERR003".equals(back)) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SAXBuilder sb = new SAXBuilder();
                // Never fetch external entities or DTDs referenced by the response
                sb.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                // The reply is parsed as UTF-8 bytes, and the root element holds count, the four
                // totals and the indexed row elements.
                Document doc = sb.build(new ByteArrayInputStream(back.getBytes("UTF-8")));
                Element result = doc.getRootElement();

                editor = pref.edit();
                editor.putString("Misu_Count", result.getChild("count").getValue());
                editor.commit();

                String Misu_Cnt = pref.getString("Misu_Count", "");

                // Row element names use the absolute row index, such as ARTCODE60 on the third
                // page. So each page's reply must contain children with those exact indices. A
                // missing child makes getChild return null, and the resulting NullPointerException
                // lands in the error path.
                if (Integer.parseInt(Misu_Cnt) > 0) {
                    editor.putString("totalCost", result.getChild("totalCost").getValue());
                    editor.putString("totalOMoney", result.getChild("totalOMoney").getValue());
                    editor.putString("totalIMoney", result.getChild("totalIMoney").getValue());
                    editor.putString("totalRMoney", result.getChild("totalRMoney").getValue());
                    editor.commit();

                    // If more than 30 rows lie past PageNum, it copies 30 rows starting at
                    // PageNum. Otherwise it copies up to the total, for example rows 60–74 when
                    // count is 75 and PageNum is 60.
                    if (PageNum + 30 < Integer.parseInt(Misu_Cnt)) {
                        for (int i = PageNum + 0; i < PageNum + 30; i++) {
                            editor.putString("Misu_ARTCODE" + i, result.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Misu_ARTNAME" + i, result.getChild("ARTNAME" + i).getValue().trim());
                            editor.putString("Misu_Cost" + i, result.getChild("Cost" + i).getValue().trim());
                            editor.putString("Misu_OMoney" + i, result.getChild("OMoney" + i).getValue().trim());
                            editor.putString("Misu_IMoney" + i, result.getChild("IMoney" + i).getValue().trim());
                            editor.putString("Misu_RMoney" + i, result.getChild("RMoney" + i).getValue().trim());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(Misu_Cnt); i++) {
                            editor.putString("Misu_ARTCODE" + i, result.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Misu_ARTNAME" + i, result.getChild("ARTNAME" + i).getValue().trim());
                            editor.putString("Misu_Cost" + i, result.getChild("Cost" + i).getValue().trim());
                            editor.putString("Misu_OMoney" + i, result.getChild("OMoney" + i).getValue().trim());
                            editor.putString("Misu_IMoney" + i, result.getChild("IMoney" + i).getValue().trim());
                            editor.putString("Misu_RMoney" + i, result.getChild("RMoney" + i).getValue().trim());
                            editor.commit();
                        }
                    }
                } else {
                    // With no rows, the totals are set to "0" so that the Double.parseDouble calls
                    // below still get a number.
                    editor.putString("Misu_ARTCODE0", "");
                    editor.putString("Misu_ARTNAME0", "");
                    editor.putString("Misu_Cost0", "");
                    editor.putString("Misu_OMoney0", "");
                    editor.putString("Misu_IMoney", "");
                    editor.putString("Misu_RMoney", "");

                    editor.putString("totalCost", "0");
                    editor.putString("totalOMoney", "0");
                    editor.putString("totalIMoney", "0");
                    editor.putString("totalRMoney", "0");
                    editor.commit();
                }
                // Formats each total with grouping separators and a trailing space, for example
                // 1234567 becomes "1,234,567 ".
                DecimalFormat format = new DecimalFormat("#,###");
                TotalCost.setText(format.format(Double.parseDouble(pref.getString("totalCost", ""))) + " ");
                TotalIMoney.setText(format.format(Double.parseDouble(pref.getString("totalIMoney", ""))) + " ");
                TotalRMoney.setText(format.format(Double.parseDouble(pref.getString("totalRMoney", ""))) + " ");
                TotalOMoney.setText(format.format(Double.parseDouble(pref.getString("totalOMoney", ""))) + " ");

                // Shows the empty-state layout instead of the list when the count is zero.
                if (Integer.parseInt(Misu_Cnt) == 0) {
                    misuLayout.setVisibility(View.VISIBLE);
                    misuList.setVisibility(View.GONE);
                } else {
                    misuLayout.setVisibility(View.GONE);
                    misuList.setVisibility(View.VISIBLE);
                }

                // Chooses the size passed to addItem. On the first page, 1–29 rows pass the count
                // itself, zero only closes the progress dialog, and 30 or more pass 0. On later
                // pages, a full page passes 30 and the last partial page passes count % 30, for
                // example 75 % 30 = 15.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Misu_Count", "")) < 30 && Integer.parseInt(pref.getString("Misu_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Misu_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Misu_Count", "")) == 0) {
                        dialog.dismiss();
                    } else {
                        addItem(0);
                    }
                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Misu_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Misu_Count", "")) % 30);
                    }
                }

                // Advanced after every successful parse, including one with zero rows.
                PageNum = PageNum + 30;
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            } catch (JDOMException e) {
                onPostExecute("ERR003");
            }
        }
    }

    /**
     * Runs the customer search typed in the dialog. The caller has already shown the progress
     * dialog, so this task has no onPreExecute.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String> {

        String status;

        @Override
        protected String doInBackground(Void... params) {
            String IDNUM = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            // The EmpCode preference is sent as the EMPCode parameter, and the search text goes
            // through Uri.encode.
            String CustCode = pref.getString("EmpCode", "");
            String SearchKind = pref.getString("DeaSearchValue", "");
            String SerachName = Txtsearchvalue.getText().toString();

            String QueryString = "svc=ERP_DEA" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +
                    "&ID=" + IDNUM + "&ComCode=" + COMCODE + "&EMPCode=" + CustCode + "&Searchkind=" + SearchKind
                    + "&SearchValue=" + Uri.encode(SerachName);

            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Customer_Search.aspx?" + QueryString);
            return status;
        }

        @Override
        protected void onPostExecute(String back) {
            // On failure, it only closes the progress dialog; no message is shown.
            if ("ERR003".equals(back)) {
                dialog.dismiss();
                return;
            }
            try {
                SAXBuilder sb = new SAXBuilder();
                // Never fetch external entities or DTDs referenced by the response
                sb.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = sb.build(new ByteArrayInputStream(back.getBytes("UTF-8")));

                Element result = doc.getRootElement();

                editor = pref.edit();
                // Stages each result row from the CUSTCODE, CUSTNAME, CEO and CUSTNO children
                // under DEA-prefixed keys, indexed from 0.
                editor.putString("Count", result.getChild("count").getValue());
                editor.commit();

                String Cnt = pref.getString("Count", "");
                if (Integer.parseInt(Cnt) > 0) {
                    for (int i = 0; i < Integer.parseInt(Cnt); i++) {
                        editor.putString("DEACUSTCODE" + i, result.getChild("CUSTCODE" + i).getValue());
                        editor.putString("DEACUSTNAME" + i, result.getChild("CUSTNAME" + i).getValue());
                        editor.putString("DEACEO" + i, result.getChild("CEO" + i).getValue());
                        editor.putString("DEACUSTNO" + i, result.getChild("CUSTNO" + i).getValue());
                        editor.commit();
                    }
                } else {
                    editor.putString("DEACUSTCODE0", "");
                    editor.putString("DEACUSTNAME0", "");
                    editor.putString("DEACEO0", "");
                    editor.putString("DEACUSTNO0", "");
                    editor.commit();
                }

                // With no results, it closes the progress dialog and shows the no-data list.
                // Otherwise the result list is shown and ListDataSetting fills it, closing the
                // dialog as rows are added.
                if (Integer.parseInt(Cnt) == 0) {
                    dialog.dismiss();

                    Customer_List_NoData.setVisibility(View.VISIBLE);
                    Customer_List.setVisibility(View.GONE);

                } else {
                    Customer_List_NoData.setVisibility(View.GONE);
                    Customer_List.setVisibility(View.VISIBLE);
                }

                ListDataSetting();

            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            }
        }
    }

    /**
     * Adapter over the same list object that adddataList1 appends to, so new rows appear after
     * notifyDataSetChanged without rebuilding the adapter.
     */
    public class Misu_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Misu_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Misu_Data_List(Context context, int layout, ArrayList<Misu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
         * Position-based accessors for each field of a row. Each reads straight from datalist and
         * expects a position within getCount().
         */
        public String getARTCODE(int position) {
            return datalist.get(position).ARTCODE;
        }

        public String getARTNAME(int position) {
            return datalist.get(position).ARTNAME;
        }

        public String getCost(int position) {
            return datalist.get(position).Cost;
        }

        public String getOMoney(int position) {
            return datalist.get(position).OMoney;
        }


        public String getIMoney(int position) {
            return datalist.get(position).IMoney;
        }

        public String getRMoney(int position) {
            return datalist.get(position).RMoney;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, and inflates the six-column row layout only when
         * it is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView ARTCODE = (TextView) convertView.findViewById(R.id.Txt_six_Code);
            TextView ARTNAME = (TextView) convertView.findViewById(R.id.Txt_six_CustName);
            TextView Cost = (TextView) convertView.findViewById(R.id.Txt_six_Cost);
            TextView OMoney = (TextView) convertView.findViewById(R.id.Txt_six_OMoney);
            TextView IMoney = (TextView) convertView.findViewById(R.id.Txt_six_IMoney);
            TextView RMoney = (TextView) convertView.findViewById(R.id.Txt_six_RMoney);

            // Each amount string must parse as a double. It is shown with grouping separators, for
            // example "1234567" becomes "1,234,567 ".
            DecimalFormat format = new DecimalFormat("#,##0");

            ARTCODE.setText(datalist.get(position).ARTCODE);
            ARTNAME.setText(datalist.get(position).ARTNAME);
            Cost.setText(format.format(Double.parseDouble(datalist.get(position).Cost)) + " ");
            OMoney.setText(format.format(Double.parseDouble(datalist.get(position).OMoney)) + " ");
            IMoney.setText(format.format(Double.parseDouble(datalist.get(position).IMoney)) + " ");
            RMoney.setText(format.format(Double.parseDouble(datalist.get(position).RMoney)) + " ");

            return convertView;
        }

    }

    /**
     * Fills the drawer with two groups. Each child label must match exactly a string compared in
     * onChildClick, or tapping it does nothing.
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
     * Adapter for the customer search results. Tapping a result sets the customer filter and
     * reloads the main list from the first page.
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
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView DEACUSTCODE = (TextView) convertView.findViewById(R.id.TXTDEACUSTCODE);
            TextView DEACUSTNAM = (TextView) convertView.findViewById(R.id.TXTDEACUSTNAM);
            TextView DEACEO = (TextView) convertView.findViewById(R.id.TXTDEACEO);
            TextView DEACUSTNO = (TextView) convertView.findViewById(R.id.TXTDEACUSTNO);

            // The list's click listener is reattached every time a row view is built. Every copy
            // acts the same way, reading the tapped row from datalist by position.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Cust_Iayout.setVisibility(View.VISIBLE);
                    customerdialog.dismiss();

                    selectcustomer.setText("선택거래처 : " + datalist.get(position).DEACUSTNAME);

                    editor = pref.edit();
                    // Stores the chosen customer code, which Misu_Process sends as both cFrCust
                    // and cToCust.
                    editor.putString("CustCode", datalist.get(position).DEACUSTCODE);
                    editor.putString("selectdeaname", datalist.get(position).DEACUSTNAME);
                    editor.commit();

                    // Resets paging so that the next fetch requests offset 0 and addItem reads
                    // from row 0 again.
                    PageNum = 0;
                    itemcount = 0;
                    listitem = 1;

                    new Misu_Process().execute();
                }
            });

            DEACUSTCODE.setText(datalist.get(position).DEACUSTCODE);
            DEACUSTNAM.setText(datalist.get(position).DEACUSTNAME);
            DEACEO.setText(datalist.get(position).DEACEO);
            DEACUSTNO.setText(datalist.get(position).DEACUSTNO);

            return convertView;
        }

    }
}
