/*
 * Shows a paged, searchable list of customer records fetched from a server, with a side drawer for
 * moving to other screens. A search from the keyboard or the search button resets the paging
 * counters and starts account_info_process. That task requests one 30-row page by row offset,
 * parses the XML reply, and writes the total count and each row's fields into default
 * SharedPreferences under keys ending in the row index. addItem reads those keys back after a
 * short delay and appends rows to listdata1, which the listdata_3 adapter displays; onScroll asks
 * for the next page when the list end comes into view. Each row can dial its numbers after a
 * CALL_PHONE check, open a detail dialog, or edit a memo that MemoSave sends before restarting the
 * screen.
 */
package com.velritia.management_app.ETC;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.text.Editable;
import android.text.Selection;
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
import com.velritia.management_app.adapter.EachList14;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The activity is its own scroll listener, registered on accountList in onCreate, so onScroll can
 * drive the paging of the customer list.
 */
public class Account_info_Acitivity extends AppCompatActivity implements AbsListView.OnScrollListener{

    private ListView Customer_List;
    private ListView Customer_List_NoData;


    private LinearLayout Cust_Iayout;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    /**
     * Backs the search-kind spinner; its three labels are mapped to stored codes in the spinner's
     * selection listener.
     */
    private ArrayAdapter<CharSequence> adapter;
    private ActionBarDrawerToggle drawerToggle;
    private clsServerConn clsServerConn;
    /**
     * Guards against overlapping page requests: set true when a request starts and cleared in
     * setdataList1 once rows arrive, or on the error path, so repeated scroll callbacks at the
     * list end do not start another load while one is pending.
     */
    private boolean mLockListView;
    SQLiteDatabase db;
    /**
     * Opens the local database used by the drawer's permission checks.
     */
    MySQLiteOpenHelper helper;
    /**
     * Shared by every branch of the child click handler and closed at its end.
     */
    private Cursor mCursor;
    /**
     * Central store for login settings, search inputs and fetched rows; the background tasks take
     * all their inputs from here rather than from arguments.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Spinner spinner;
    private LinearLayout sebuclick;
    private clsUtil clsUtil;
    private ExpandableListView listMain;
    /**
     * Holds the row action chooser; dialog1 holds the memo or detail dialog opened from it,
     * replaced on each open.
     */
    private Dialog dialog;
    /**
     * Adapter over listdata1, recreated together with it by initializeVar for every button or
     * keyboard search.
     */
    private listdata_3 li2;

    private Dialog dialog1;
    private TextView selectcustomer;
    private Spinner Search;

    private LinearLayout accountLayout;
    private ListView accountList;
    /**
     * Rows currently shown; the same list object is passed to li2, so appending here is what the
     * adapter sees.
     */
    private ArrayList<EachList14> listdata1;

    /**
     * Pages requested so far, starting at 1 for the first page; onScroll compares it with
     * Account_Count / 30, and the error path decrements it when a later page fails.
     */
    private int listitem = 1;
    /**
     * Start index of the last full page appended by addItem; zero means the first page of a
     * search, during which setdataList1 attaches the adapter rather than notifying it.
     */
    private int itemcount = 0;
    /**
     * Row offset sent as Page_NUM and used as the first index written by onPostExecute; it
     * advances by 30 after each parsed reply, giving 0, 30, 60.
     */
    private int PageNum = 0;
    private URLManager URLmanager;

    private TextView TxtLoginID, TxtWorkplace, TxtFiscalYear;

    /**
     * Progress dialog built in onPreExecute of each page request; closed by setdataList1 after
     * rows are added, when a search returns no rows, or on error.
     */
    private ACProgressFlower dialog2;

    private LayoutInflater mInflater;
    private EditText SearchField;

    private LinearLayout SearchButton;

    private LinearLayout SearchLayout;

    private Dialog customerdialog;
    private TextView TxtDate;
    private EditText Txtsearchvalue;

    /**
     * Order matters here: the views and lists must exist before listeners and adapters are
     * attached, and preferences must be loaded before the header text and date fields are read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);

        initializeView();
        initializeVar();


        // Tries a writable database and falls back to a readable one if opening for writing throws
        // SQLiteException; this activity only runs SELECT queries on it.
        helper = new MySQLiteOpenHelper(this);
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException E) {
            db = helper.getReadableDatabase();
        }
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Seeds the total row count with "0" so onScroll and addItem can parse it before any reply
        // has arrived, and so a count left by an earlier visit does not steer paging.
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString("Account_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        setSupportActionBar(toolbar);
        // Starts locked; the first page load unlocks scroll-driven paging in setdataList1.
        mLockListView = true;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Scroll events from the customer list go to this activity's onScroll.
        accountList.setOnScrollListener(this);
        setSupportActionBar(toolbar);
        // The group and child lists must be filled before AdptMain is built on the next line.
        setArrayData();

        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));


        // Maps each drawer child label to a screen. Labels without a branch here do nothing except
        // close the cursor, and returning false leaves the click unconsumed.
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int j, long l) {

                // Child index j picks from the list stored under the group's label, so the two
                // collections must stay in step with setArrayData.
                final String selected = (String) arrayChild.get(arrayGroup.get(i)).get(j);

                if (selected.equals("주문현황")) {
                    // Permission rows are matched by program name and checked row by row; IDNumber
                    // "9" shows a toast, any other value clears the shared keys, opens the screen
                    // and finishes this one. With no matching row nothing happens.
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


                if (selected.equals("발주현황")) {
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
                    // Unlike the other checks, this query adds LIMIT 1, so at most one permission
                    // row is examined.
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
                // The entry for this screen only shows a toast; no query runs.
                if (selected.equals("거래처정보")) {

                    Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();

                }

                // mCursor stays null until some branch has queried once; after that it holds the
                // most recent cursor, which is closed here.
                if (mCursor != null) {
                    mCursor.close();
                }
                return false;
            }
        });

        // The toggle ties the toolbar's home button to the drawer; syncState in onPostCreate then
        // sets its indicator.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);
        ActionBar getActionBar = Account_info_Acitivity.this.getSupportActionBar();
        // Replaces the default up arrow with the menu icon.
        getActionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        getActionBar.setDisplayHomeAsUpEnabled(true);

        // The spinner choices map in order to the search-kind codes "2", "3" and "5", which the
        // fetch task sends as sSearchKind.
        final ArrayList<CharSequence> spinnerItems = new ArrayList<CharSequence>();
        spinnerItems.add("거래처");
        spinnerItems.add("대표자명");
        spinnerItems.add("담당자명");

        adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Search.setAdapter(adapter);
        // Selection only stores the kind in preferences; the search itself starts from the button
        // or the keyboard action.
        Search.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = String.valueOf(spinnerItems.get(position));

                if (selected.equals("거래처")) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("account_info_Value", "2");
                    editor.commit();
                } else if (selected.equals("대표자명")) {
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putString("account_info_Value", "3");
                    editor1.commit();
                } else if (selected.equals("담당자명")) {
                    SharedPreferences.Editor editor2 = pref.edit();
                    editor2.putString("account_info_Value", "5");
                    editor2.commit();
                }

            }

            // With nothing selected, the previously stored kind stays in effect.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Both values must hold at least eight characters or substring throws; an eight-digit
        // value such as 12345678 is shown as 1234.56.78.
        final String start = pref.getString("StartDay", "");
        final String end = pref.getString("EndDay", "");

        final String start1 = start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8);
        final String end2 = end.substring(0, 4) + "." + end.substring(4, 6) + "." + end.substring(6, 8);

        // A button search rebinds the views and creates a fresh list and adapter, so rows from the
        // earlier search are dropped instead of appended to.
        SearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initializeView();
                initializeVar();
                SharedPreferences.Editor editor1 = pref.edit();
                // The search text goes through preferences because the fetch task reads its inputs
                // only from there.
                editor1.putString("account_info_Dea", SearchField.getText().toString());
                editor1.commit();

                // listitem 1, itemcount 0 and PageNum 0 are the first-page state that the math in
                // onScroll, addItem and onPostExecute expects.
                listitem = 1;
                itemcount = 0;
                PageNum = 0;
                new account_info_process().execute();

            }
        });

        // Header values come from preferences; a missing key shows as empty text.
        TxtLoginID.setText("　접속 ID : " + pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE", "") + "]");
        TxtFiscalYear.setText("　사업연도 : " + start1 + "~" + end2);


        // The keyboard search mirrors the button but skips initializeView. It handles only
        // IME_ACTION_SEARCH and returns false for other actions, so they keep their default
        // handling.
        SearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        initializeVar();
                        SharedPreferences.Editor editor1 = pref.edit();
                        editor1.putString("account_info_Dea", SearchField.getText().toString());
                        editor1.commit();

                        listitem = 1;
                        itemcount = 0;
                        PageNum = 0;
                        new account_info_process().execute();

                        return true;
                }

                return false;
            }
        });


    }

    /**
     * Clears the selection keys shared with other screens before a drawer entry launches one, so
     * those keys are empty when the next screen starts.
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
     * Paging is driven from onScroll alone; scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Worked case with Account_Count 75, where 75 / 30 is 2. With listitem 1, the first branch
     * loads page two at the end. With listitem 2, the else branch sees 2 == 2 and 75 minus 60
     * loaded rows is nonzero, so page three loads. With listitem 3, neither branch fires.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //목록 끝까지 내렸을 때의 첫 번째 보이는 항목 번호
        int lastAccItem = totalItemCount - visibleItemCount;

        //전체 건수(30개 단위)가 현재까지 불러온 페이지 수보다 많으면 다음 페이지를 불러온다

        if ((Integer.parseInt(pref.getString("Account_Count", ""))) / 30 > listitem) {

            // Fires only once the last row is in view; a totalItemCount of 0 keeps an empty list
            // from triggering a request.
            if (firstVisibleItem >= lastAccItem && totalItemCount != 0) {

                if (mLockListView == false) {

                    // Lock and bump listitem before starting the task, so further scroll events
                    // during the request fall through.
                    mLockListView = true;
                    listitem++;
                    new account_info_process().execute();
                }
            }
        } else { //그렇지 않다면 남은 항목이 있을 때 마지막 페이지를 불러온다

            if (firstVisibleItem >= lastAccItem && totalItemCount != 0) {
                // Fetches only the partial page after the last full one. With 60 rows, listitem 2
                // equals 60 / 30, but 60 minus 60 loaded is zero, so nothing loads.
                if ((Integer.parseInt(pref.getString("Account_Count", ""))) / 30 == listitem) {

                    if ((Integer.parseInt(pref.getString("Account_Count", ""))) - (totalItemCount) != 0) {

                        if (mLockListView == false) {

                            mLockListView = true;
                            listitem++;
                            new account_info_process().execute();
                        }
                    }


                }
            }
        }


    }


    /**
     * Appends one page of rows from preferences to listdata1 100 ms later, on a Handler bound to
     * the calling thread; it is called from onPostExecute, so the runnable runs on the main
     * thread. size is 0 for a first page of 30 or more, 30 for later full pages, or the row count
     * of a short page.
     */
    private void addItem(final int size) {

        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {

                // Full pages when more than 30 rows exist: size 0 leaves itemcount at 0 and copies
                // indices 0 to 29, while size 30 moves itemcount from 0 to 30 and copies 30 to 59.
                if (Integer.parseInt(pref.getString("Account_Count", "")) > 30) {
                    if (size == 0 || size == 30) {

                        itemcount = itemcount + size;


                        for (int i = 0 + itemcount; i < 30 + itemcount; i++) {

                            adddataList1(pref.getString("CUSTNAME" + i, ""), pref.getString("ADDRESS" + i, ""),
                                    pref.getString("CHEMONEY" + i, ""), pref.getString("EMPNAME" + i, ""),
                                    pref.getString("CEO" + i, ""),pref.getString("TEL" + i, ""),
                                    pref.getString("CUSTCODE" + i, ""),pref.getString("CUSTNO" + i, ""),
                                    pref.getString("ZIP" + i, ""),pref.getString("FAX" + i, ""),
                                    pref.getString("EMAIL" + i, ""),pref.getString("SLeepCust" + i, ""),
                                    pref.getString("CHARGENAME" + i, ""),pref.getString("PHONE" + i, ""),
                                    pref.getString("REMARKC" + i, ""));
                        }


                        // Stores one past the last index shown, then returns so the branches below
                        // do not append again.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("ITEM_Count", Integer.toString(itemcount + 30));

                        editor.commit();
                        return;
                    }
                }

                //나머지 리스트가 30 이하일 경우
                if ((Integer.parseInt(pref.getString("Account_Count", ""))) > 30 && size != 0 && size < 30) {

                    // For a short last page, copying starts 30 past itemcount, which still points
                    // at the previous full page. With 75 rows, itemcount is 30 after page two, so
                    // indices 60 to 74 are copied; with 45 rows it is 0, so 30 to 44 are copied.
                    for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Account_Count", "")); i++) {

                        adddataList1(pref.getString("CUSTNAME" + i, ""), pref.getString("ADDRESS" + i, ""),
                                pref.getString("CHEMONEY" + i, ""), pref.getString("EMPNAME" + i, ""),
                                pref.getString("CEO" + i, ""),pref.getString("TEL" + i, ""),
                                pref.getString("CUSTCODE" + i, ""),pref.getString("CUSTNO" + i, ""),
                                pref.getString("ZIP" + i, ""),pref.getString("FAX" + i, ""),
                                pref.getString("EMAIL" + i, ""),pref.getString("SLeepCust" + i, ""),
                                pref.getString("CHARGENAME" + i, ""),pref.getString("PHONE" + i, ""),
                                pref.getString("REMARKC" + i, ""));

                    }

                } else {

                    //전체 건수가 30 이하일 경우

                    for (int i = 0; i < Integer.parseInt(pref.getString("Account_Count", "")); i++) {

                        // When the whole result fits in one page, indices from 0 to the total
                        // minus one are copied; with 12 rows that is 0 to 11.
                        adddataList1(pref.getString("CUSTNAME" + i, ""), pref.getString("ADDRESS" + i, ""),
                                pref.getString("CHEMONEY" + i, ""), pref.getString("EMPNAME" + i, ""),
                                pref.getString("CEO" + i, ""),pref.getString("TEL" + i, ""),
                                pref.getString("CUSTCODE" + i, ""),pref.getString("CUSTNO" + i, ""),
                                pref.getString("ZIP" + i, ""),pref.getString("FAX" + i, ""),
                                pref.getString("EMAIL" + i, ""),pref.getString("SLeepCust" + i, ""),
                                pref.getString("CHARGENAME" + i, ""),pref.getString("PHONE" + i, ""),
                                pref.getString("REMARKC" + i, ""));
                    }
                }

                // Same marker as the full-page branch; it is always itemcount plus 30, even when
                // fewer rows were added.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));

                editor.commit();



            }
        };
        handler.postDelayed(run, 100);// 0.1초 뒤에 목록에 항목을 추가한다.
    }


    /**
     * Looks up every view the activity uses, so it must run after setContentView; the button
     * search calls it again and gets the same views.
     */
    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        selectcustomer = (TextView) findViewById(R.id.selectcustomer);

        Cust_Iayout = (LinearLayout) findViewById(R.id.Cust_Iayout);
        accountLayout = (LinearLayout) findViewById(R.id.accountLayout);
        accountList = (ListView) findViewById(R.id.accountList);
        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);


        Search = (Spinner) findViewById(R.id.Search);
        SearchLayout = (LinearLayout) findViewById(R.id.SearchLayout);
        SearchField = (EditText) findViewById(R.id.SearchField);
        SearchButton = (LinearLayout) findViewById(R.id.SearchButton);

    }
    /**
     * Creates a new empty list and an adapter over that same list object, so rows appended in
     * adddataList1 reach the adapter without copying.
     */
    private void initializeVar() {

        listdata1 = new ArrayList<>();

        li2 = new listdata_3(this,R.layout.account_info_list,listdata1);

    }

    /**
     * drawerToggle is created in onCreate, which runs before this, so syncState can set the drawer
     * icon.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }


    /**
     * Hides four items of the shared menu resource on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        menu.findItem(R.id.pyumselect).setVisible(false);
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.customer).setVisible(false);
        menu.findItem(R.id.Logout).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Logout1 opens the login screen and closes this one; Search toggles the search bar between
     * visible and gone. Returns true for every item, including unmatched ones.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        switch (id) {
            case R.id.Logout1:

                startActivity(new Intent(this, LoginActivity.class));
                finish();

                break;


            case R.id.Search:

                if (SearchLayout.getVisibility() == View.GONE) {

                    SearchLayout.setVisibility(View.VISIBLE);

                } else {
                    SearchLayout.setVisibility(View.GONE);
                }

                break;
        }

        return true;
    }


    //그룹/차일드 어댑터 세팅
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    /**
     * Child lists keyed by group label; the drawer click handler looks its children up through
     * that label.
     */
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();

    /**
     * Runs once from onCreate; another call would append the group labels again while put replaced
     * the child lists.
     */
    private void setArrayData() {
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");

        //그룹요소안의 차일드 요소를 정의하기 위한 배열 선언
        ArrayList<String> array1 = new ArrayList<String>();
        array1.add("주문현황");
        array1.add("출고현황");
        array1.add("미수금현황");
        array1.add("발주현황");
        array1.add("입고현황");
        array1.add("미지급금현황");
        array1.add("생산실적현황");
        array1.add("재고리스트");

        ArrayList<String> array2 = new ArrayList<String>();
        array2.add("거래처정보");
        array2.add("거래처위치");


        // Keyed through arrayGroup, so renaming a group label here keeps the lookup in the click
        // handler consistent.
        arrayChild.put(this.arrayGroup.get(0),array1);
        arrayChild.put(this.arrayGroup.get(1),array2);
    }

    /**
     * Wraps one row's fifteen values in an EachList14 and refreshes the list after every single
     * row, not once per page.
     */
    private void adddataList1(String CUSTNAME, String ADDRESS, String CHEMONEY, String EMPNAME,
                              String CEO, String TEL ,String CUSTCODE, String CUSTNO,String ZIP, String FAX,
                              String EMAIL, String SLeepCust,String CHARGENAME, String PHONE, String REMARKC) {

        listdata1.add(new EachList14(CUSTNAME, ADDRESS, CHEMONEY, EMPNAME, CEO, TEL, CUSTCODE, CUSTNO,ZIP, FAX
                , EMAIL , SLeepCust, CHARGENAME , PHONE, REMARKC));


        setdataList1();
    }



    /**
     * While itemcount is zero, each added row attaches the adapter to accountList; later pages
     * only notify it. Either way paging is unlocked and the progress dialog closed, which happens
     * once per row added.
     */
    private void setdataList1() {
        if (itemcount > 0) {
            li2.notifyDataSetChanged();
            mLockListView = false;
            dialog2.dismiss();
        } else {

            accountList.setAdapter(li2);
            mLockListView = false;
            dialog2.dismiss();
        }

    }

    /**
     * Adapter over the activity's row list. It holds the same reference as listdata1, so it sees
     * rows as they are appended, and each row it binds also wires call actions and an action
     * chooser.
     */
    public class listdata_3 extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<EachList14> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public listdata_3(Context context, int layout, ArrayList<EachList14> datalist){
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
            // The row id is simply the position.
            return position;
        }

        /**
         * The per-field getters index the list directly and throw for a position outside it.
         */
        public String getCUSTNAME(int position){return datalist.get(position).CUSTNAME;}
        public String getADDRESS(int position){return datalist.get(position).ADDRESS;}
        public String getCHEMONEY(int position){return datalist.get(position).CHEMONEY;}
        public String getEMPNAME(int position){return datalist.get(position).EMPNAME;}
        public String getCEO(int position){return datalist.get(position).CEO;}
        public String getTEL(int position){return datalist.get(position).TEL;}
        public String getCUSTCODE(int position){return datalist.get(position).CUSTCODE;}


        public String getCUSTNO(int position){return datalist.get(position).CUSTNO;}
        public String getZIP(int position){return datalist.get(position).ZIP;}
        public String getFAX(int position){return datalist.get(position).FAX;}
        public String getEMAIL(int position){return datalist.get(position).EMAIL;}
        public String getSLeepCust(int position){return datalist.get(position).SLeepCust;}
        public String getCHARGENAME(int position){return datalist.get(position).CHARGENAME;}
        public String getPHONE(int position){return datalist.get(position).PHONE;}
        public String getREMARKC(int position){return datalist.get(position).REMARKC;}

        /**
         * convertView is reused when given, but the texts are rebound and all three click
         * listeners replaced on every call, so the listeners always refer to the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView txtCustName = (TextView) convertView.findViewById(R.id.CustName);
            TextView txtCEO = (TextView) convertView.findViewById(R.id.CEO);
            TextView txtTEL = (TextView) convertView.findViewById(R.id.TEL);
            TextView txtPHONE = (TextView) convertView.findViewById(R.id.Phone);
            TextView txtEmp = (TextView) convertView.findViewById(R.id.EMP);
            LinearLayout sebuclick = (LinearLayout) convertView.findViewById(R.id.sebuclick);

            txtCustName.setText(datalist.get(position).CUSTNAME);
            txtCEO.setText(datalist.get(position).CEO);
            txtTEL.setText(datalist.get(position).TEL);
            txtPHONE.setText(datalist.get(position).PHONE);
            txtEmp.setText(datalist.get(position).CHARGENAME);


            // Tapping the TEL text first asks for CALL_PHONE; only when it is granted does the
            // code check the number and ask for confirmation.
            txtTEL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PermissionListener permissionlistener = new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {

                            // A blank or whitespace-only number shows an alert instead of dialing.
                            if(datalist.get(position).TEL.trim().equals("")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(Account_info_Acitivity.this);
                                builder.setPositiveButton("확인",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                                builder.setMessage("입력된 번호가 없습니다.");
                                builder.show();
                            }else{


                                AlertDialog.Builder builder = new AlertDialog.Builder(Account_info_Acitivity.this);

                                builder.setMessage("업체명 : " + datalist.get(position).CUSTNAME + "\n\n연락처 : "+datalist.get(position).TEL+"\n\n전화를 연결하시겠습니까?")
                                        .setCancelable(false)
                                        .setPositiveButton("확인", new DialogInterface.OnClickListener() { // 확인 버튼을 생성해준다.
                                            public void onClick(DialogInterface dialog, int id) { // 확인 버튼을 눌렀을 때 이벤트를 구현한다.

                                                SharedPreferences.Editor editor = pref.edit();
                                                // Hyphens are removed and the number passes through
                                                // the "number" key before dialing; for example
                                                // 02-123-4567 becomes tel:021234567.
                                                editor.putString("number",(datalist.get(position).TEL.replaceAll("-","")));
                                                editor.commit();

                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                callIntent.setData(Uri.parse("tel:" + pref.getString("number", "")));
                                                startActivity(callIntent);
                                            }
                                        }).setNegativeButton("취소", new DialogInterface.OnClickListener() { // 취소 버튼을 생성해준다.
                                    // Cancel only closes the confirmation dialog.
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                                AlertDialog messageDialog = builder.create();
                                messageDialog.show(); // 이 메소드를 사용하지 않을 경우에는 보이지 않는다.

                            }

                        }

                        // Denial does nothing in this callback; the denied message set below is
                        // handed to the library.
                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        }

                    };
                    new TedPermission(context)
                            .setPermissionListener(permissionlistener)
                            .setDeniedMessage("권한을 거부 할경우 서비스를 이용 할 수 없습니다.\n\n 권한을 설정해주세요. [설정] > [권한]")
                            .setPermissions(Manifest.permission.CALL_PHONE)
                            .check();

                }
            });

            // Same flow as the TEL tap, but for the row's PHONE value.
            txtPHONE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PermissionListener permissionlistener = new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {

                            if(datalist.get(position).PHONE.trim().equals("")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(Account_info_Acitivity.this);
                                builder.setPositiveButton("확인",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                                builder.setMessage("입력된 번호가 없습니다.");
                                builder.show();
                            }else{


                                AlertDialog.Builder builder = new AlertDialog.Builder(Account_info_Acitivity.this);

                                builder.setMessage("업체명 : " + datalist.get(position).CUSTNAME + "\n\n연락처 : "+datalist.get(position).PHONE+"\n\n전화를 연결하시겠습니까?")
                                        .setCancelable(false)
                                        .setPositiveButton("확인", new DialogInterface.OnClickListener() { // 확인 버튼을 생성해준다.
                                            public void onClick(DialogInterface dialog, int id) { // 확인 버튼을 눌렀을 때 이벤트를 구현한다.

                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.putString("number",(datalist.get(position).PHONE.replaceAll("-","")));
                                                editor.commit();

                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                callIntent.setData(Uri.parse("tel:" + pref.getString("number", "")));
                                                startActivity(callIntent);
                                            }
                                        }).setNegativeButton("취소", new DialogInterface.OnClickListener() { // 취소 버튼을 생성해준다.
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                                AlertDialog messageDialog = builder.create();
                                messageDialog.show(); // 이 메소드를 사용하지 않을 경우에는 보이지 않는다.

                            }

                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        }

                    };
                    new TedPermission(context)
                            .setPermissionListener(permissionlistener)
                            .setDeniedMessage("권한을 거부 할경우 서비스를 이용 할 수 없습니다.\n\n권한을 설정해주세요. [설정] > [권한]")
                            .setPermissions(Manifest.permission.CALL_PHONE)
                            .check();

                }
            });



            // The row's action area opens a chooser with only the memo and detail buttons visible;
            // the add and edit buttons are hidden.
            sebuclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog = new Dialog(Account_info_Acitivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.setContentView(R.layout.choice);
                    Button btn1 = (Button) dialog.findViewById(R.id.Memo);
                    Button btn2 = (Button) dialog.findViewById(R.id.sebu);
                    Button btn3 = (Button) dialog.findViewById(R.id.add);
                    Button btn4 = (Button) dialog.findViewById(R.id.edit);
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.GONE);
                    btn4.setVisibility(View.GONE);

                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The memo editor replaces the chooser, which is dismissed once the
                            // new dialog has its layout.
                            dialog1 = new Dialog(Account_info_Acitivity.this);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog1.setContentView(R.layout.memo);
                            dialog.dismiss();

                            TextView cancle = (TextView) dialog1.findViewById(R.id.cancle);
                            TextView save = (TextView) dialog1.findViewById(R.id.save);

                            final EditText Editmemo = (EditText) dialog1.findViewById(R.id.Editmemo);
                            Editmemo.requestFocus(); // 커서 포커스 위치 설정
                            // Stored remarks carry HTML-style tokens: &nbsp; becomes a space and
                            // <br/> becomes a line break for editing.
                            Editmemo.setText(datalist.get(position).REMARKC.replaceAll("&nbsp;" ," ").replaceAll("<br/>", "\r\n"));
                            Editable etext = Editmemo.getText();
                            // Places the cursor after the existing text.
                            Selection.setSelection(etext, etext.length());

                            cancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog1.dismiss();
                                }
                            });

                            // Save passes the text and the row's CUSTCODE to MemoSave through
                            // preferences, because MemoSave takes no arguments; both must be
                            // committed before execute.
                            save.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("Memo", Editmemo.getText().toString());
                                    editor.putString("MCustCode", datalist.get(position).CUSTCODE);
                                    editor.commit();

                                    new  MemoSave().execute();
                                    dialog1.dismiss();
                                }
                            });

                            Window window = dialog1.getWindow();
                            WindowManager.LayoutParams wlp = window.getAttributes();

                            // Stretches the dialog to full width, with height following its
                            // content.
                            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                            dialog1.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlp);
                            dialog1.show();


                        }
                    });

                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Detail dialog; it is not cancelable, so only OK closes it.
                            dialog1 = new Dialog(Account_info_Acitivity.this);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog1.setContentView(R.layout.info4);
                            dialog1.setCancelable(false);

                            dialog.dismiss();

                            TextView a1 = (TextView) dialog1.findViewById(R.id.a1);
                            TextView a2 = (TextView) dialog1.findViewById(R.id.a2);
                            TextView a3 = (TextView) dialog1.findViewById(R.id.a3);
                            TextView a4 = (TextView) dialog1.findViewById(R.id.a4);
                            TextView a5 = (TextView) dialog1.findViewById(R.id.a5);
                            TextView a6 = (TextView) dialog1.findViewById(R.id.a6);
                            TextView a7 = (TextView) dialog1.findViewById(R.id.a7);
                            TextView a8 = (TextView) dialog1.findViewById(R.id.a8);
                            TextView a9 = (TextView) dialog1.findViewById(R.id.a9);
                            TextView a10 = (TextView) dialog1.findViewById(R.id.a10);

                            Button ok = (Button) dialog1.findViewById(R.id.OK);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });

                            // Fills the ten detail fields from the row: a9 combines ZIP and
                            // address, and a10 shows PHONE.
                            a1.setText(datalist.get(position).CUSTNAME);
                            a2.setText(datalist.get(position).CEO);
                            a3.setText(datalist.get(position).CUSTNO); //사업자번호
                            a4.setText(datalist.get(position).CHEMONEY + "  ");
                            a5.setText(datalist.get(position).TEL); //전화번호

                            a6.setText(datalist.get(position).FAX); //팩스
                            a7.setText("   " + datalist.get(position).EMAIL); //이메일
                            a8.setText(datalist.get(position).CHARGENAME);
                            a10.setText(datalist.get(position).PHONE);
                            // ZIP is bracketed before the address, for example (12345) followed by
                            // the address text.
                            a9.setText("(" + datalist.get(position).ZIP + ") " + datalist.get(position).ADDRESS);

                            // Blue marks the two numbers that dial on tap.
                            a5.setTextColor(Color.parseColor("#0054FF"));
                            a10.setTextColor(Color.parseColor("#0054FF"));

                            // Unlike the list row taps, these dial as soon as permission is
                            // granted, with no confirmation dialog.
                            a5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    PermissionListener permissionlistener = new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {

                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.putString("number",(datalist.get(position).TEL.replaceAll("-","")));
                                                editor.commit();

                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                callIntent.setData(Uri.parse("tel:" + pref.getString("number", "")));
                                                startActivity(callIntent);
                                        }

                                        @Override
                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                        }

                                    };
                                    new TedPermission(context)
                                            .setPermissionListener(permissionlistener)
                                            .setDeniedMessage("권한을 거부 할경우 서비스를 이용 할 수 없습니다.\n\n 권한을 설정해주세요. [설정] > [권한]")
                                            .setPermissions(Manifest.permission.CALL_PHONE)
                                            .check();

                                }
                            });

                            a10.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    PermissionListener permissionlistener = new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {

                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.putString("number",(datalist.get(position).PHONE.replaceAll("-","")));
                                                editor.commit();

                                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                callIntent.setData(Uri.parse("tel:" + pref.getString("number", "")));
                                                startActivity(callIntent);
                                        }

                                        @Override
                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                        }

                                    };
                                    new TedPermission(context)
                                            .setPermissionListener(permissionlistener)
                                            .setDeniedMessage("권한을 거부 할경우 서비스를 이용 할 수 없습니다.\n\n권한을 설정해주세요. [설정] > [권한]")
                                            .setPermissions(Manifest.permission.CALL_PHONE)
                                            .check();

                                }
                            });

                            Window window = dialog1.getWindow();
                            WindowManager.LayoutParams wlp = window.getAttributes();

                            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                            dialog1.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlp);
                            dialog1.show();

                        }
                    });

                    // The chooser is also stretched to full width before showing.
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlp);
                    dialog.show();
                }
            });

            return convertView;
        }
    }

    /**
     * Sends the memo in the Memo key for the customer in MCustCode to the server's memo page; the
     * save button writes both keys just before execute.
     */
    public class MemoSave extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            String strQuery = "";
            // Each newline is replaced by a fixed marker string before URL encoding.
            String MeMo = pref.getString("Memo","").replaceAll("\n","_\u3148_\u315c_\u3139_");


            // Connection settings go through ConnectUrl.encode and the memo through Uri.encode;
            // ComCode and CustCode are appended as stored.
            strQuery = "svc=Memo" + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP","")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM","")) + "&DBUserID=" +ConnectUrl.encode(pref.getString("DBUserID","")) +"&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW",""))
                    + "&MeMo=" + Uri.encode(MeMo) + "&ComCode=" + pref.getString("COMCODE","") + "&CustCode=" + pref.getString("MCustCode","");

            status = ConnectUrl.Connect(pref.getString("ServerURL","") +"/AppSvc/Android/MeMo.aspx?" + strQuery);

            return status;
        }

        @Override
        protected void onPostExecute(String params) {


            // A null reply is treated as a network failure: an alert shows and the screen stays as
            // it is.
            if (params == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Account_info_Acitivity.this);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                builder.show();
                return;
            }

            // Any non-null reply restarts this activity and closes the current instance, so the
            // new onCreate resets the stored count and the paging state.
            clsUtil.runIntent(Account_info_Acitivity.class);
            finish();

        }
    }


    /**
     * Fetches one page starting at PageNum and turns the XML reply into indexed preference
     * entries, then passes the rows to addItem. onPostExecute runs on the main thread and calls
     * itself again with "ERR003" when parsing fails.
     */
    public class account_info_process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected void onPreExecute(){

            // Built for every request and kept in dialog2 so that setdataList1 or the error branch
            // can close it.
            dialog2  = new ACProgressFlower.Builder(Account_info_Acitivity.this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog2.show();
        }
        @Override
        protected String doInBackground(Void... voids) {
            String strQuery = "";

            // Page_NUM carries the row offset, not a page number: 0, 30, 60. The search kind and
            // text are the values the spinner and the search actions stored.
            strQuery = "svc=Depositinofo" + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP","")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM","")) + "&DBUserID=" +ConnectUrl.encode(pref.getString("DBUserID","")) +"&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW",""))
                    + "&id=" + pref.getString("ID","") + "&ComCode=" + pref.getString("COMCODE","") + "&sSearchKind=" + pref.getString("account_info_Value","")
                    + "&sSearchValue=" + Uri.encode(pref.getString("account_info_Dea","")) + "&EMPCODE=" + pref.getString("EMpCode","") + "&cbox=1"
                    + "&Page_NUM=" + Integer.toString(PageNum);

            // The request runs on this background thread, and its reply is passed to onPostExecute
            // unchanged.
            status = ConnectUrl.Connect(pref.getString("ServerURL","") +"/AppSvc/Android/account_info.aspx?" + strQuery);

            return status;
        }

        @Override
        protected void onPostExecute(String params) {
            System.out.println(params);

            // 오류 코드로 다시 호출된 경우에는 더 이상 파싱하지 않는다
            if ("ERR003".equals(params)) {
                // Closes the progress dialog, rolls back the listitem bump that onScroll made for
                // a later page, and unlocks paging so scrolling can retry; a first-page failure
                // leaves listitem at 1.
                dialog2.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                Toast.makeText(getApplicationContext(), "네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {

                // External entities resolve to an empty input instead of being fetched.
                SAXBuilder builder = new SAXBuilder();
                // 외부 엔티티는 읽지 않고 빈 입력으로 대체한다
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                // A null reply throws NullPointerException here and takes the ERR003 path, as does
                // any missing child, since getChild returns null for it.
                Document document = builder.build(new ByteArrayInputStream(params.getBytes("UTF-8")));

                Element rootNode = document.getRootElement();

                SharedPreferences.Editor editor = pref.edit();
                // Stores the total row count for the whole search, not just this page; every
                // paging decision reads it.
                editor.putString("Account_Count",rootNode.getChild("count").getValue());
                editor.commit();

                if(Integer.parseInt(pref.getString("Account_Count","")) > 0) {

                    // 반복문을 통해 자료를 추출하여 환경설정에 저장

                    if((PageNum + 30) - Integer.parseInt(pref.getString("Account_Count","")) < 0){
                        // Full page when PageNum plus 30 is below the total: with 75 rows and
                        // PageNum 30, 60 - 75 < 0, so indices 30 to 59 are stored.
                        for (int i = 0 + PageNum; i < PageNum+30; i++) {

                            editor.putString("CUSTNAME" + i, rootNode.getChild("CUSTNAME" + i).getValue());
                            editor.putString("ADDRESS" + i, rootNode.getChild("ADDRESS" + i).getValue());
                            editor.putString("CHEMONEY" + i, rootNode.getChild("CHEMONEY" + i).getValue());
                            editor.putString("EMPNAME" + i, rootNode.getChild("EMPNAME" + i).getValue());
                            editor.putString("CEO" + i, rootNode.getChild("CEO" + i).getValue());
                            editor.putString("TEL" + i, rootNode.getChild("TEL" + i).getValue());
                            editor.putString("CUSTCODE" + i, rootNode.getChild("CUSTCODE" + i).getValue());
                            editor.putString("CUSTNO" + i, rootNode.getChild("CUSTNO" + i).getValue());
                            editor.putString("ZIP" + i, rootNode.getChild("ZIP" + i).getValue());
                            editor.putString("FAX" + i, rootNode.getChild("FAX" + i).getValue());
                            editor.putString("EMAIL" + i, rootNode.getChild("EMAIL" + i).getValue());
                            editor.putString("SLeepCust" + i, rootNode.getChild("SLeepCust" + i).getValue());
                            editor.putString("CHARGENAME" + i, rootNode.getChild("CHARGENAME" + i).getValue());
                            editor.putString("PHONE" + i, rootNode.getChild("PHONE" + i).getValue());
                            editor.putString("REMARKC" + i, rootNode.getChild("REMARKC" + i).getValue());

                            editor.commit();
                        }
                    }else{


                        // Last page: stores up to the total, so PageNum 60 with 75 rows writes
                        // indices 60 to 74. Keys use the absolute index, so earlier pages keep
                        // their entries.
                        for (int i = 0 + PageNum; i < Integer.parseInt(pref.getString("Account_Count",""));i++ ) {

                            editor.putString("CUSTNAME" + i, rootNode.getChild("CUSTNAME" + i).getValue());
                            editor.putString("ADDRESS" + i, rootNode.getChild("ADDRESS" + i).getValue());
                            editor.putString("CHEMONEY" + i, rootNode.getChild("CHEMONEY" + i).getValue());
                            editor.putString("EMPNAME" + i, rootNode.getChild("EMPNAME" + i).getValue());
                            editor.putString("CEO" + i, rootNode.getChild("CEO" + i).getValue());
                            editor.putString("TEL" + i, rootNode.getChild("TEL" + i).getValue());
                            editor.putString("CUSTCODE" + i, rootNode.getChild("CUSTCODE" + i).getValue());
                            editor.putString("CUSTNO" + i, rootNode.getChild("CUSTNO" + i).getValue());
                            editor.putString("ZIP" + i, rootNode.getChild("ZIP" + i).getValue());
                            editor.putString("FAX" + i, rootNode.getChild("FAX" + i).getValue());
                            editor.putString("EMAIL" + i, rootNode.getChild("EMAIL" + i).getValue());
                            editor.putString("SLeepCust" + i, rootNode.getChild("SLeepCust" + i).getValue());
                            editor.putString("CHARGENAME" + i, rootNode.getChild("CHARGENAME" + i).getValue());
                            editor.putString("PHONE" + i, rootNode.getChild("PHONE" + i).getValue());
                            editor.putString("REMARKC" + i, rootNode.getChild("REMARKC" + i).getValue());

                            editor.commit();
                        }
                    }

                } else {
                    // 조회 자료가 없으면 첫 항목을 비운다
                    editor.putString("CUSTNAME0", "");
                    // With no rows, only index 0 is emptied, so it holds no values from an earlier
                    // search.
                    editor.putString("ADDRESS0", "");
                    editor.putString("CHEMONEY0", "");
                    editor.putString("EMPNAME0", "");
                    editor.putString("CEO0", "");
                    editor.putString("TEL0", "");
                    editor.putString("CUSTCODE0", "");
                    editor.putString("CUSTNO0", "");
                    editor.putString("ZIP0", "");
                    editor.putString("FAX0", "");
                    editor.putString("EMAIL0", "");
                    editor.putString("SLeepCust0", "");
                    editor.putString("CHARGENAME0", "");
                    editor.putString("PHONE0", "");
                    editor.putString("REMARKC0", "");
                    editor.commit();
                }

                // A zero total shows the empty-state layout in place of the list.
                if(Integer.parseInt(pref.getString("Account_Count","")) == 0){
                    accountLayout.setVisibility(View.VISIBLE);
                    accountList.setVisibility(View.GONE);
                }else{
                    accountLayout.setVisibility(View.GONE);
                    accountList.setVisibility(View.VISIBLE);
                }

                // First page: below 30 rows passes the exact count, 30 or more passes 0 for a full
                // page, and zero rows only closes the progress dialog, since there is nothing to
                // add.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Account_Count",""))  < 30 &&
                            Integer.parseInt(pref.getString("Account_Count",""))  != 0 ) {
                        addItem(Integer.parseInt(pref.getString("Account_Count","")));
                    }else if(Integer.parseInt(pref.getString("Account_Count",""))  != 0){
                        addItem(0);
                    }else{
                        dialog2.dismiss();
                    }
                }else{
                    // Later pages pass 30 when a full page fits within the total, otherwise the
                    // remainder; for the page at offset 60 with 75 rows that is 75 % 30 = 15.
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Account_Count","")) &&
                            Integer.parseInt(pref.getString("Account_Count",""))  != 0) {
                        addItem(30);
                    }else {
                        addItem(Integer.parseInt(pref.getString("Account_Count","")) % 30);
                    }
                }

                // The offset advances only after a successful parse, so a failed page is requested
                // again at the same offset.
                PageNum = PageNum + 30;
            }catch (JDOMException ex1) {
                // Parse errors, read errors and missing data all go through the ERR003 branch
                // above.
                onPostExecute("ERR003");
            } catch (IOException ex2) {
                onPostExecute("ERR003");
            } catch(NullPointerException ex3){
                onPostExecute("ERR003");
            }
        }
    }
}
