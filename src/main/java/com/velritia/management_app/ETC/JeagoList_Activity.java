/*
 * Shows a searchable, paged list of rows from a server, each with code, name, standard and amount,
 * plus a navigation drawer that opens sibling screens after a local permission check. Every way of
 * starting a search (keyboard search action, search button, account spinner, item pick) resets the
 * paging fields and runs Jeago_Process. That task builds a query from SharedPreferences, fetches
 * XML on a worker thread and copies up to 30 rows into numbered preference keys. addItem then
 * reads those keys back into Jeago_List_Data, which Jeago_Data_List renders. onScroll requests the
 * next 30-row page at the bottom of the list, using mLockListView and the stored total
 * JeagoList_Count to decide.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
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
import com.velritia.management_app.adapter.Jeago_List;
import com.velritia.management_app.adapter.Pyum_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Implements AbsListView.OnScrollListener itself so that onScroll, registered on JeagoList in
 * onCreate, can drive page loading.
 */
public class JeagoList_Activity extends AppCompatActivity implements AbsListView.OnScrollListener {

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Drawer menu whose two groups and their children are built by setArrayData and shown through
     * AdptMain.
     */
    private ExpandableListView listMain;
    /**
     * Bound to R.id.selectcustomer; shows either the default search label or the name of the item
     * picked in the item dialog.
     */
    private TextView pyumName;
    private TextView selectcustomer;
    private LinearLayout Cust_Iayout;
    /**
     * Placeholder layout shown instead of JeagoList when the server reports zero rows.
     */
    private LinearLayout JeagoLayout;
    private ListView JeagoList;
    private TextView TxtLoginID;
    private TextView TxtWorkplace;
    private TextView TxtFiscalYear;
    private Spinner Search2;
    private Spinner Search;
    private LinearLayout SearchLayout;
    private LinearLayout spinnerLayout;
    private LinearLayout SearchButton;
    private EditText SearchFIled;
    private EditText Txtsearchvalue;
    private TextView TxtPsearchvalue;
    private Button barcoderead;

    /**
     * Adapter and backing list for the item picker; its getView wires the click handler on
     * pyumlist.
     */
    private Pyum_Data_List li;
    private ArrayList<Pyum_List> Pyum_List_Data;

    private Dialog pyumdialog;
    private ListView pyumlist;
    private ListView pyumlist1;
    /**
     * Progress dialog replaced by every Jeago_Process in onPreExecute; dismissed by setdataList1,
     * by the zero-row path, or by the failure path.
     */
    private ACProgressFlower dialog;

    /**
     * Holds only the result of the most recent permission query made by the drawer click handler.
     */
    private Cursor mCursor;


    /**
     * True while a page request is pending; onScroll starts a new request only when it is false.
     * setdataList1 and the failure path clear it.
     */
    private boolean mLockListView;
    private LayoutInflater mInflater;
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();

    private ArrayAdapter<CharSequence> adapter;
    private ArrayAdapter<CharSequence> adapter1;

    private  Jeago_Data_List li2;

    /**
     * Rows shown by li2; cleared before each new search and appended one row at a time by
     * adddataList1.
     */
    private ArrayList<Jeago_List> Jeago_List_Data;

    /**
     * Count of 30-row pages requested so far, starting at 1 for the first page; onScroll compares
     * it with JeagoList_Count / 30.
     */
    private int listitem = 1;
    /**
     * Row offset used by addItem for full pages; it grows by 30 for each full page after the
     * first.
     */
    private int itemcount = 0;
    /**
     * Row offset sent to the server as Page_NUM; advanced by 30 after each parsed response.
     */
    private int PageNum = 0;

    /**
     * Local database opened in onCreate; used for permission lookups in the drawer and for the
     * jeago table cleared by the barcode button.
     */
    SQLiteDatabase db;

    MySQLiteOpenHelper helper;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeago_list);
        initializeView();
        initializeVar();

        helper = new MySQLiteOpenHelper(this);
        // A writable handle is tried first because the barcode button deletes from and may create
        // a table; if opening it throws, a readable handle is kept instead.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        setSupportActionBar(toolbar);

        // Seeds the total with "0" so that the Integer.parseInt calls in onScroll and addItem have
        // a number before the first response arrives.
        editor = pref.edit();
        editor.putString("JeagoList_Count", "0");
        editor.commit();

        // Starts locked so that scrolling cannot trigger a page request before the first page has
        // been added.
        mLockListView = true;
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);



        setSupportActionBar(toolbar);



        // Group and child lists must be filled before AdptMain receives them.
        setArrayData();
        AdptMain adapt = new AdptMain(this, arrayGroup, arrayChild);
        listMain.setAdapter(adapt);

        // Child clicks are matched by their label text, so the strings here must equal those added
        // in setArrayData.
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                String clickedItem = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                // Each navigation branch looks up the program name in the local power table. An
                // IDNumber of "9" shows a no-permission toast; any other value clears the
                // selection preferences, opens the target screen through clsUtil.runIntent and
                // finishes this one. The action runs once for every matching row.
                if (clickedItem.equals("주문현황")) {

                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
                    while (mCursor.moveToNext()) {

                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        } else {
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);
                            finish();
                        }

                    }

                }

                if (clickedItem.equals("출고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고원장'", null);
                    while (mCursor.moveToNext()) {

                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        } else {
                            initialize();
                            clsUtil.runIntent(Out_status_Activity.class);
                            finish();
                        }

                    }
                }
                if (clickedItem.equals("발주현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
                    while (mCursor.moveToNext()) {

                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        } else {
                            initialize();
                            clsUtil.runIntent(Balju_status_Activity.class);
                            finish();
                        }

                    }
                }

                if (clickedItem.equals("입고현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'", null);
                    while (mCursor.moveToNext()) {

                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        } else {
                            initialize();
                            clsUtil.runIntent(Stock_status_Acitivy.class);
                            finish();
                        }

                    }
                }


                if (clickedItem.equals("미수금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
                    while (mCursor.moveToNext()) {
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        } else {
                            initialize();
                            clsUtil.runIntent(Misu_status_Activity.class);
                            finish();
                        }
                    }
                }

                if (clickedItem.equals("미지급금현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
                    while (mCursor.moveToNext()) {

                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        } else {
                            initialize();
                            clsUtil.runIntent(Ac_payable_status_Activity.class);
                            finish();
                        }

                    }
                }

                // The entry for this screen only shows a toast and runs no query.
                if (clickedItem.equals("재고리스트")) {
                    Toast.makeText(getApplicationContext(),"현재 머무르고 있는 화면입니다.",Toast.LENGTH_SHORT).show();

                }

                if (clickedItem.equals("생산실적현황")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);
                    while (mCursor.moveToNext()) {

                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        } else {
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);
                            finish();
                        }

                    }
                }

                // Unlike the other lookups this one has LIMIT 1, so at most one row decides, and
                // the branch does not call finish, so this activity stays on the back stack.
                if (clickedItem.equals("거래처정보")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
                    while (mCursor.moveToNext()) {
                        System.out.println(mCursor.getString(1));
                        if (mCursor.getString(1).equals("9")) {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            continue;
                        } else {
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);

                        }

                    }
                }

                // Only the cursor from the last query run is held in mCursor, and it is closed
                // here. Returning false leaves the click unconsumed.
                if (mCursor != null) {
                    mCursor.close();
                }
                return false;
            }
        });

        barcoderead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empties the jeago table before opening the barcode screen. If the delete throws,
                // for example because the table does not exist yet, the table is created with an
                // autoincrement _id and four text columns instead.
                try {
                    db.execSQL("delete from " + "jeago;");
                } catch (Exception ex) {
                    db.execSQL("Create TABLE IF NOT EXISTS jeago" + "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT ," + "ARTCODE Text, ARTNAME Text, StanDard Text, SCAmount Text);");
                }

                Intent i = new Intent(getApplicationContext(), jeago_bar_main.class);
                startActivity(i);
            }
        });



        // The toggle links the toolbar's home button to the drawer; its indicator is synced in
        // onPostCreate and updated in onConfigurationChanged.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both values default to "", and the substring calls below need at least eight characters.
        String StartDay = pref.getString("StartDay","");
        String EndDay = pref.getString("EndDay","");
        JeagoList.setOnScrollListener(this);

        // Splits each value into its first four, next two and next two characters, joined by dots,
        // for the fiscal-year label.
        String START_Year = StartDay.substring(0,4) + "." + StartDay.substring(4,6) + "." + StartDay.substring(6,8);
        String END_Year = EndDay.substring(0,4) + "." + EndDay.substring(4,6) + "." + EndDay.substring(6,8);

        // Index 0 is a placeholder; the other entries map to account codes in onItemSelected.
        final ArrayList<CharSequence> list1 = new ArrayList<CharSequence>();
        list1.add("계정선택");
        list1.add("상품");
        list1.add("제품");
        list1.add("반제품");
        list1.add("재공품");
        list1.add("원재료");
        list1.add("부재료");
        list1.add("미착품");

        adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Search.setAdapter(adapter);

        // Choosing an account stores its code in AcCode and fetches at once through AccodeSelecte;
        // the codes run 1310 to 1370 in steps of 10, following list order. The placeholder only
        // clears AcCode. A spinner also reports its initial selection, so AcCode is cleared when
        // the screen opens.
        Search.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView adapter, View v, int position, long id) {
                String key = String.valueOf(list1.get(position));

                if (key.equals("계정선택")) {
                    editor = pref.edit();
                    editor.putString("AcCode", "");
                    editor.commit();
                }

                if (key.equals("상품")) {
                    editor = pref.edit();
                    editor.putString("AcCode", "1310");
                    editor.commit();
                    AccodeSelecte();
                }

                if (key.equals("제품")) {
                    editor = pref.edit();
                    editor.putString("AcCode", "1320");
                    editor.commit();
                    AccodeSelecte();
                }
                if (key.equals("반제품")) {
                    editor = pref.edit();
                    editor.putString("AcCode", "1330");
                    editor.commit();
                    AccodeSelecte();
                }
                if (key.equals("재공품")) {
                    editor = pref.edit();
                    editor.putString("AcCode", "1340");
                    editor.commit();
                    AccodeSelecte();
                }
                if (key.equals("원재료")) {
                    editor = pref.edit();
                    editor.putString("AcCode", "1350");
                    editor.commit();
                    AccodeSelecte();
                }
                if (key.equals("부재료")) {
                    editor = pref.edit();
                    editor.putString("AcCode", "1360");
                    editor.commit();
                    AccodeSelecte();
                }
                if (key.equals("미착품")) {
                    editor = pref.edit();
                    editor.putString("AcCode", "1370");
                    editor.commit();
                    AccodeSelecte();
                }


            }

            @Override
            public void onNothingSelected(AdapterView adapter) {

            }

        });

        // Choices for which field the search text is matched against.
        final ArrayList<CharSequence> list2 = new ArrayList<CharSequence>();
        list2.add("품목명");
        list2.add("품목코드");
        list2.add("모델");
        list2.add("규격");

        adapter1 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list2);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Search2.setAdapter(adapter1);

        // Stores "1" to "4" in PyumSearchValue, in list order, without fetching; doInBackground
        // sends it as nScmMode.
        Search2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView adapter, View v, int position, long id) {
                String key = String.valueOf(list2.get(position));

                if (key.equals("품목명")) {

                    editor = pref.edit();
                    editor.putString("PyumSearchValue", "1");
                    editor.commit();
                }

                if (key.equals("품목코드")) {

                    editor = pref.edit();
                    editor.putString("PyumSearchValue", "2");
                    editor.commit();
                }
                if (key.equals("모델")) {

                    editor = pref.edit();
                    editor.putString("PyumSearchValue", "3");
                    editor.commit();
                }
                if (key.equals("규격")) {

                    editor = pref.edit();
                    editor.putString("PyumSearchValue", "4");
                    editor.commit();
                }


            }

            @Override
            public void onNothingSelected(AdapterView adapter) {

            }

        });

        SearchFIled.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The text is trimmed here, so whitespace-only input is rejected, whereas
                    // selectmenu checks the untrimmed length.
                    if(SearchFIled.getText().toString().trim().length() == 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                JeagoList_Activity.this);
                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setMessage("검색어를 입력해주세요.").show();
                    }
                    else{
                        // Clears the old rows and resets the counters to the first page, so that
                        // addItem takes its first-page path and setdataList1 attaches the adapter
                        // again.
                        Jeago_List_Data.clear();
                        li2.notifyDataSetChanged();
                        PageNum = 0;
                        itemcount = 0;
                        listitem = 1;
                        new Jeago_Process().execute();
                    }

                    // Reports the search action as handled even when the input was rejected.
                    handled = true;
                }
                return handled;
            }
        });

        SearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectmenu();

            }
        });

        // Header labels built from login preferences and from the formatted fiscal-year range.
        TxtLoginID.setText("　접속 ID : "+pref.getString("ID",""));
        TxtWorkplace.setText("　사업장 : "+pref.getString("Main_COMNAME","")+"["+pref.getString("COMCODE","")+"]");
        TxtFiscalYear.setText("　사업연도 : "+START_Year+"~"+END_Year);
    }

    /**
     * Blanks the selection-related preference keys before another screen is opened, so they are
     * empty when that screen starts.
     */
    private void initialize() {
        editor = pref.edit();
        editor.putString("CustCode","");
        editor.putString("cArtCode", "");
        editor.putString("date", "");
        editor.putString("selectdeaname", "");
        editor.putString("Pyum_Code", "");
        editor.putString("TxtArtName", "");
        editor.commit();
    }

    /**
     * Performs the same reset and fetch as a text search but without checking the search field, so
     * it can fetch with empty search text.
     */
    private void  AccodeSelecte() {
        Jeago_List_Data.clear();
        li2.notifyDataSetChanged();
        PageNum = 0;
        itemcount = 0;
        listitem = 1;
        new Jeago_Process().execute();
    }

    /**
     * Checks the untrimmed length, so a query made only of spaces passes here.
     */
    private void selectmenu() {

        if(SearchFIled.getText().toString().length()>0){
            Jeago_List_Data.clear();
            li2.notifyDataSetChanged();
            PageNum = 0;
            itemcount = 0;
            listitem = 1;
            new Jeago_Process().execute();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    JeagoList_Activity.this);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setMessage("검색어를 한 글자 이상 입력해주세요.").show();
        }

    }

    /**
     * Binds the views used throughout onCreate; it must run before any listener or text is set on
     * them.
     */
    private void initializeView(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        pyumName = (TextView) findViewById(R.id.selectcustomer);
        Cust_Iayout = (LinearLayout) findViewById(R.id.Cust_Iayout);
        JeagoLayout = (LinearLayout) findViewById(R.id.JeagoLayout);
        JeagoList = (ListView) findViewById(R.id.JeagoList);
        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);
        Search = (Spinner) findViewById(R.id.Search);
        Search2 = (Spinner) findViewById(R.id.Search2);
        SearchLayout = (LinearLayout) findViewById(R.id.SearchLayout);
        spinnerLayout = (LinearLayout) findViewById(R.id.spinnerLayout);
        SearchButton = (LinearLayout) findViewById(R.id.SearchButton);
        SearchFIled = (EditText) findViewById(R.id.SearchFIled);
        barcoderead = (Button) findViewById(R.id.barcoderead);
    }

    /**
     * Creates both adapters around their lists; li2 must exist before any fetch, because the
     * search paths and setdataList1 use it.
     */
    private void initializeVar(){
        Pyum_List_Data = new ArrayList<>();
        li = new Pyum_Data_List(this,R.layout.pyumok_list,Pyum_List_Data);

        Jeago_List_Data = new ArrayList<>();
        li2 = new Jeago_Data_List(this,R.layout.pm_list,Jeago_List_Data);

    }


    /**
     * Syncs the drawer indicator after the activity state has been restored.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();

    }

    /**
     * Among the listed menu items, only Logout and refresh are made visible on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.customer).setVisible(false);
        menu.findItem(R.id.Logout).setVisible(true);
        menu.findItem(R.id.refresh).setVisible(true);
        menu.findItem(R.id.refresh1).setVisible(false);
        menu.findItem(R.id.pyumselect).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Logging out opens LoginActivity and finishes this screen.
            case R.id.Logout:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            // Refresh hides the customer layout, clears the customer, item and account filters,
            // resets paging and the visible list, and restores the default labels.
            case R.id.refresh:
                Cust_Iayout.setVisibility(View.GONE);
                editor = pref.edit();
                editor.putString("CustCode","");
                editor.putString("selectdeaname", "");
                editor.putString("Pyum_Code", "");
                editor.putString("AcCode", "");
                editor.commit();
                PageNum = 0;
                itemcount = 0;
                listitem = 1;
                Jeago_List_Data.clear();
                li2.notifyDataSetChanged();
                pyumName.setText("　품목검색");
                // Returning the account spinner to its placeholder also makes its listener clear
                // AcCode if the selection changed.
                Search.setSelection(0);
                SearchFIled.setText("");
                JeagoLayout.setVisibility(View.GONE);
                JeagoList.setVisibility(View.VISIBLE);
                break;

        }
        // Returns true for every item id, including ones with no case.
        return true;
    }

    /**
     * Loads the next page when the last row is visible, the list is not empty and no request is
     * pending. Tracing a total of 75: 75 / 30 = 2 > listitem 1, so page 2 loads and listitem
     * becomes 2. Then 2 == 2 and 75 - 60 rows shown = 15, so the partial page loads and listitem
     * becomes 3. After that neither branch fires.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (Integer.parseInt(pref.getString("JeagoList_Count", "")) / 30 > (listitem)) {
            // True once the last visible position reaches the end of the adapter's items.
            if (firstVisibleItem >= (totalItemCount - visibleItemCount) && totalItemCount != 0) {
                if (!mLockListView) {
                    mLockListView = true;
                    listitem = listitem + 1;
                    new Jeago_Process().execute();

                }
            }
        } else {
            // Handles the final partial page. With a total of 60, after two pages 60 - 60 = 0, so
            // no extra request is made.
            if (firstVisibleItem >= (totalItemCount - visibleItemCount) && totalItemCount != 0) {
                if (Integer.parseInt(pref.getString("JeagoList_Count", "")) / 30 == (listitem)) {
                    if (Integer.parseInt(pref.getString("JeagoList_Count", "")) - totalItemCount != 0) {
                        if (!mLockListView) {
                            mLockListView = true;
                            listitem = listitem + 1;
                            new Jeago_Process().execute();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    /**
     * Copies rows stored by onPostExecute from preference keys into Jeago_List_Data. The size is 0
     * for a full first page, 30 for later full pages, or the row count of a short page.
     */
    private void addItem(final int size) {
        // 데이터 추가 부분

        Runnable r = new Runnable() {
            @Override
            public void run() {

                // Full page: itemcount advances by size and rows itemcount to itemcount + 29 are
                // added. With a total of 75, the first call (size 0) adds rows 0–29 and the second
                // (size 30) adds rows 30–59.
                if (Integer.parseInt(pref.getString("JeagoList_Count", "")) > 30 && (size == 0 || size == 30)) {

                    itemcount = itemcount + size;
                    int realnum = 0;
                    realnum = itemcount + 0;

                    for (int i = realnum; i < (realnum + 30); i++) {
                        adddataList1(pref.getString("Jeago_ARTCODE" + i, ""), pref.getString("Jeago_ARTNAME" + i, ""), pref.getString("Jeago_StanDard"+ i,""), pref.getString("Jeago_SCAmount" + i, ""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                }else if(Integer.parseInt(pref.getString("JeagoList_Count", "")) > 30 && (size != 0 && size < 30)){

                    int realnum = 0;
                    realnum = itemcount + 30;
                    for (int i = realnum; i < (Integer.parseInt(pref.getString("JeagoList_Count",""))); i++) {
                        adddataList1(pref.getString("Jeago_ARTCODE" + i, ""), pref.getString("Jeago_ARTNAME" + i, ""), pref.getString("Jeago_StanDard"+ i,""), pref.getString("Jeago_SCAmount" + i, ""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
                else {
                    for (int i = 0; i < (Integer.parseInt(pref.getString("JeagoList_Count", ""))); i++) {
                        adddataList1(pref.getString("Jeago_ARTCODE" + i, ""), pref.getString("Jeago_ARTNAME" + i, ""), pref.getString("Jeago_StanDard"+ i,""), pref.getString("Jeago_SCAmount" + i, ""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };
        // The Handler is created on the UI thread from onPostExecute, so the run method executes
        // there 100 ms later and the list is changed on the main thread.
        Handler h = new Handler();
        h.postDelayed(r, 100);
    }

    /**
     * Each appended row also calls setdataList1, which refreshes the list and dismisses the dialog
     * once per row.
     */
    private void adddataList1(String artCode,String artName,String standard,String amount) {
        Jeago_List_Data.add(new Jeago_List(artCode, artName, standard, amount));
        setdataList1();
    }

    /**
     * While itemcount is 0 (first page, or any list of 30 rows or fewer) the adapter is attached
     * again; otherwise the existing adapter is notified. Either way the scroll lock is released.
     */
    private void setdataList1() {
        if (itemcount > 0) {
            li2.notifyDataSetChanged();
            mLockListView = false;
        } else {
            JeagoList.setAdapter(li2);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)

    {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds two groups; each child list is stored under its group's label in arrayChild, and the
     * labels are what the click handler compares against.
     */
    private void setArrayData() {
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");


        ArrayList<String> items1 = new ArrayList<String>();
        items1.add("주문현황");
        items1.add("출고현황");
        items1.add("미수금현황");
        items1.add("발주현황");
        items1.add("입고현황");
        items1.add("미지급금현황");
        items1.add("생산실적현황");
        items1.add("재고리스트");

        ArrayList<String> items2 = new ArrayList<String>();
        items2.add("거래처정보");
        items2.add("거래처위치");

        arrayChild.put(arrayGroup.get(0), items1);
        arrayChild.put(arrayGroup.get(1), items2);

    }

    /**
     * Adapter for item picker rows with code, name, standard and unit.
     */
    public class Pyum_Data_List extends BaseAdapter {
        private Context context;
        private ArrayList<Pyum_List> datalist;
        private int layout;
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

        public String getNo(int position){
            return datalist.get(position).No;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                convertView = inflater.inflate(layout, parent, false);
            }

            final TextView TxtPArtCode = (TextView) convertView.findViewById(R.id.TXTPArtCode);
            final TextView TxtPArtName = (TextView) convertView.findViewById(R.id.TXTPArtName);
            final TextView TxtPStanDard = (TextView) convertView.findViewById(R.id.TXTPStanDard);
            final TextView TxtPUnit = (TextView) convertView.findViewById(R.id.TxtPUnit);

            // The click listener is set on pyumlist again on every getView call. A click stores
            // the item code in Pyum_Code, resets the paging counters, shows the item name, fetches
            // the first page and closes the picker dialog.
            pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    editor = pref.edit();
                    editor.putString("Pyum_Code", datalist.get(position).PArtCode);
                    editor.commit();
                    PageNum = 0;
                    itemcount = 0;
                    listitem = 1;
                    pyumName.setText("　선택된 품목 : "+datalist.get(position).PArtNAme);

                    new Jeago_Process().execute();

                    pyumdialog.dismiss();
                }
            });

            TxtPArtCode.setText(datalist.get(position).PArtCode);
            TxtPArtName.setText(datalist.get(position).PArtNAme);
            TxtPStanDard.setText(datalist.get(position).PStanDard);
            TxtPUnit.setText(datalist.get(position).PUnit);

            return convertView;
        }
    }

    /**
     * Adapter for the main list; rows come from Jeago_List_Data, which is shared with the
     * activity.
     */
    public class Jeago_Data_List extends BaseAdapter {
        private Context context;
        private ArrayList<Jeago_List> datalist;
        private int layout;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Jeago_Data_List(Context context, int layout, ArrayList<Jeago_List> datalist) {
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

        public String getArtCode(int position) {
            return datalist.get(position).ArtCode;
        }

        public String getArtName(int position) {
            return datalist.get(position).ArtName;
        }

        public String getStanDard(int position) {
            return datalist.get(position).StanDard;
        }


        public String getCAmount(int position) {
            return datalist.get(position).CAmount;
        }



        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                convertView = inflater.inflate(layout, parent, false);
            }

            final TextView Txtartcode = (TextView) convertView.findViewById(R.id.TXTPArtCode);
            final TextView Txtartname = (TextView) convertView.findViewById(R.id.TXTPArtName);
            final TextView Txtstandard = (TextView) convertView.findViewById(R.id.TXTPStanDard);
            final TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);

            // The amount is parsed as a double and its absolute value is formatted with thousands
            // grouping and no decimals. A minus sign is added back when the raw text starts with
            // "-". For example, "-1234.5" gives "-1,234 " because DecimalFormat rounds half-even.
            String rawAmount = datalist.get(position).CAmount;
            Double absAmount = Math.abs(Double.parseDouble(datalist.get(position).CAmount));
            DecimalFormat formatter = new DecimalFormat("#,###");

            if(rawAmount.substring(0,1).equals("-")){
                TxtAmount.setText("-" + formatter.format(absAmount) + " ");
            }else {
                TxtAmount.setText(formatter.format(absAmount) + " ");
            }


            Txtartcode.setText(datalist.get(position).ArtCode);
            Txtartname.setText(datalist.get(position).ArtName);
            Txtstandard.setText(datalist.get(position).StanDard);


            return convertView;
        }
    }

    /**
     * Fetches one page: onPreExecute shows progress, doInBackground performs the request, and
     * onPostExecute parses it, stores the rows and schedules addItem.
     */
    public class Jeago_Process extends AsyncTask<Void, String, String>{

        /**
         * Raw response text returned by ConnectUrl.Connect.
         */
        private String status;

        /**
         * A new progress dialog is built for each run and replaces the one in the activity's
         * dialog field.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ACProgressFlower.Builder(JeagoList_Activity.this)

                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)

                    .themeColor(Color.WHITE)

                    .text("Loading..")

                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... unused) {

            String ComCode = "";
            String DataBase = "";
            String DB_Name = "";
            String COMCODE = "";
            String nDate = "";

            // Today's date in yyyyMMdd form is sent as cFrDate.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            nDate = sdf.format(calendar.getTime());

            ComCode = pref.getString("ID","");
            COMCODE = pref.getString("COMCODE","");
            DB_Name = pref.getString("DB_Name","");
            DataBase = DB_Name.split("_")[0];
            String AcName = "";

            // An empty AcCode is sent as an empty cFrAcCode, meaning no account filter.
            if (pref.getString("AcCode","").equals("")){
                AcName = "";
            }else{
                AcName = pref.getString("AcCode","");
            }

            // Database connection settings and the search text go through ConnectUrl.encode, while
            // COMCODE, PyumSearchValue, the account code and PageNum are appended as they are.
            // Page_NUM carries the row offset of the page.
            String params = "svc=ERP_Jumun&DBServerIP="+ ConnectUrl.encode(pref.getString("DBServerIP", ""))+ "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&cComCode="+COMCODE+"&cFrDate="+nDate+"&nScmMode="+ pref.getString("PyumSearchValue","")+"&cFrSearch="+ ConnectUrl.encode(SearchFIled.getText().toString()) + "&cFrAcCode="+AcName+"&nOKComPany=&Page_NUM=" + Integer.toString(PageNum);
            // Runs on the worker thread; the returned string is passed to onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_jeago.aspx?" + params);

            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            System.out.println(status);

            try {
                SAXBuilder sb = new SAXBuilder();

                // Parses the response as UTF-8 XML. A null status or non-XML text ends in one of
                // the catch blocks below.
                Document doc = sb.build(new ByteArrayInputStream(status.getBytes("UTF-8")));

                Element root = doc.getRootElement();


                editor = pref.edit();

                // The count element holds the total row count. If it is missing, JDOM's getChild
                // returns null and the NullPointerException catch handles it.
                editor.putString("JeagoList_Count", root.getChild( "count").getValue());

                editor.commit();

                String Total_Count = pref.getString("JeagoList_Count",""); //총개수

                if (Integer.parseInt(Total_Count) > 0){
                    // Rows are read from child elements suffixed with their absolute index, from
                    // PageNum up to PageNum + 30 or the total, whichever is smaller. With a total
                    // of 75 and PageNum 60, the else loop stores rows 60–74.
                    if (PageNum + 30 < Integer.parseInt(Total_Count)) {

                        for (int i = (PageNum + 0); i < (PageNum + 30); i++) {
                            editor.putString("Jeago_ARTCODE" + i, root.getChild( "ArtCode" + i).getValue());
                            editor.putString("Jeago_ARTNAME" + i, root.getChild( "ARTNAME" + i).getValue());
                            editor.putString("Jeago_StanDard"+ i, root.getChild( "StanDard" + i).getValue());
                            editor.putString("Jeago_SCAmount" + i, root.getChild( "SCAmount" + i).getValue());
                            editor.commit();
                        }

                    }else{
                        for (int i = (PageNum ); i < Integer.parseInt(Total_Count); i++) {
                            editor.putString("Jeago_ARTCODE" + i, root.getChild( "ArtCode" + i).getValue());
                            editor.putString("Jeago_ARTNAME" + i, root.getChild( "ARTNAME" + i).getValue());
                            editor.putString("Jeago_StanDard"+ i, root.getChild( "StanDard" + i).getValue());
                            editor.putString("Jeago_SCAmount" + i, root.getChild( "SCAmount" + i).getValue());
                            editor.commit();
                        }
                    }
                }else{
                    // With no rows, only slot 0 is blanked.
                    editor.putString("Jeago_ARTCODE" + 0, "");
                    editor.putString("Jeago_ARTNAME" + 0, "");
                    editor.putString("Jeago_StanDard"+ 0, "");
                    editor.putString("Jeago_SCAmount" + 0, "");
                    editor.commit();
                }

                // Shows the empty placeholder instead of the list when the total is zero.
                if (Integer.parseInt(pref.getString("JeagoList_Count","")) == 0) {
                    JeagoLayout.setVisibility(View.VISIBLE);
                    JeagoList.setVisibility(View.GONE);
                } else {
                    JeagoLayout.setVisibility(View.GONE);
                    JeagoList.setVisibility(View.VISIBLE);
                }

                // Chooses the size for addItem. On the first page, a total of 1–29 passes the
                // total, a total of 30 or more passes 0, and zero just dismisses the progress.
                // Later pages pass 30 when a full page fits; otherwise they pass total % 30, for
                // example 75 % 30 = 15.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("JeagoList_Count", "")) < 30 && Integer.parseInt(pref.getString("JeagoList_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("JeagoList_Count", "")));
                    } else if (Integer.parseInt(pref.getString("JeagoList_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("JeagoList_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("JeagoList_Count", "")) % 30);
                    }
                }
                // Advancing the offset here does not change the scheduled addItem, which reads
                // itemcount and the stored keys rather than PageNum.
                PageNum = PageNum + 30;
            }
            catch(JDOMException e) {
                // "ERR003" is not XML itself, so only retry once
                if (!"ERR003".equals(status)) {
                    // The second pass parses "ERR003", which fails again and so reaches the else
                    // branch, where the failure cleanup runs.
                    onPostExecute("ERR003");
                } else {
                    dialog.dismiss();
                    // A request with PageNum above 0 came from onScroll, which had already raised
                    // listitem, so the count is lowered again and the same page can be requested
                    // later.
                    if (PageNum > 0) listitem--;
                    // Unlocking lets a later scroll retry the request.
                    mLockListView = false;
                    Toast.makeText(getApplicationContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
            catch(IOException e) {
                // Same handling for read or encoding errors raised while building the document.
                if (!"ERR003".equals(status)) {
                    onPostExecute("ERR003");
                } else {
                    dialog.dismiss();
                    if (PageNum > 0) listitem--;
                    mLockListView = false;
                    Toast.makeText(getApplicationContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
            catch(NullPointerException e) {
                // Same handling for a null response or a missing child element.
                if (!"ERR003".equals(status)) {
                    onPostExecute("ERR003");
                } else {
                    dialog.dismiss();
                    if (PageNum > 0) listitem--;
                    mLockListView = false;
                    Toast.makeText(getApplicationContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
