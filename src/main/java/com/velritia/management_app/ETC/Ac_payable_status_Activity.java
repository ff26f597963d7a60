/*
 * Shows a paged list of rows, each with a code, a name and four amounts, plus four totals. The
 * data comes as XML from a server page and can be narrowed to one customer picked in a search
 * dialog. The screen sits inside a drawer whose items lead to sibling screens after a permission
 * lookup in local SQLite. Misu_Process requests one page and copies the count, totals and up to 30
 * rows into SharedPreferences under indexed keys; addItem then reads those keys back into
 * Misu_List_Data, which Misu_Data_List displays. onScroll starts the next page once the last row
 * is visible, guarded by mLockListView, while PageNum, itemcount and listitem track progress.
 * Customer_SearchProcess follows the same store-then-read path for the dialog's list.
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
import android.view.MenuInflater;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Implements OnScrollListener so misuList reports its scroll position to onScroll, which decides
 * when the next 30-row page is requested.
 */
public class Ac_payable_status_Activity extends AppCompatActivity implements AbsListView.OnScrollListener {
    /**
     * Local database opened in onCreate; this screen only queries its power table, when a drawer
     * child is clicked.
     */
    SQLiteDatabase db;
    MySQLiteOpenHelper helper;
    private URLManager URLmanager;
    private LayoutInflater mInflater;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private LinearLayout Cust_Iayout,misuLayout;
    /**
     * Rows of the customer search dialog; initializeVar replaces this list together with li, so
     * the two always refer to the same list.
     */
    private ArrayList<Customer_List> Customer_List_Data;
    private ListView Customer_List,Customer_List_NoData;
    private Customer_Data_List li;
    private Spinner spinner;
    private ArrayAdapter<CharSequence> adapter;
    private EditText Txtsearchvalue;
    private TextView selectcustomer,TxtLoginID,TxtWorkplace,TxtFiscalYear;
    private TextView TotalCost,TotalOMoney,TotalRMoney,TotalIMoney;
    private ListView misuList;
    private Cursor mCursor;
    /**
     * Adapter for misuList over Misu_List_Data; initializeVar replaces both, which is why
     * setdataList1 re-attaches li2 whenever itemcount is 0.
     */
    private Misu_Data_List li2;
    private ArrayList<Misu_List> Misu_List_Data;
    private ExpandableListView listMain;
    /**
     * Drawer group labels; each label is also the key of its child list in arrayChild, and
     * onChildClick resolves clicks through this pair.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
    private Dialog customerdialog;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Progress dialog shared by both background tasks; whichever task started last owns it, and it
     * is dismissed after each added row, on an empty result or on ERR003.
     */
    private ACProgressFlower dialog;
    /**
     * Number of 30-row pages requested so far, starting at 1 for the first load; onScroll compares
     * it with Ac_Count / 30 to decide whether another page exists.
     */
    private int listitem = 1;
    /**
     * First row index of the latest full page that addItem appended; it stays 0 for the first
     * page, grows by 30 for each later full page, and also picks setAdapter versus
     * notifyDataSetChanged in setdataList1.
     */
    private int itemcount = 0;
    private DrawerLayout drawer;
    /**
     * Row offset sent as Page_NUM and used as the first index of the stored rows; it advances by
     * 30 after every parsed response.
     */
    private int PageNum=0;
    /**
     * True while a page request is pending, so repeated onScroll calls at the bottom start only
     * one Misu_Process; setdataList1 clears it once a row has been added.
     */
    private boolean mLockListView;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_payable_status);

        // Views have to be looked up before anything touches them, and initializeVar creates the
        // adapters that setdataList1 later attaches.
        initializeView();
        initializeVar();
        helper = new MySQLiteOpenHelper(this);
        // Falls back to a read-only handle when a writable one cannot be opened; this screen only
        // reads from the database.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        // Stores "0" as the row count before the first response arrives. This keeps onScroll's
        // Integer.parseInt from ever seeing an empty string or a count left from an earlier visit.
        editor.putString("Ac_Count","0");
        editor.commit();

        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        // The drawer data must be filled before AdptMain is built from arrayGroup and arrayChild.
        setArrayData();
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks the child label up through its group label; for example, group 0 with
                // child 5 gives "미지급금현황".
                String data = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                // Each branch reads the power row for one PrgName. An IDNumber of "9" blocks
                // navigation with a toast; any other value clears the selection keys through
                // initialize, starts the target screen and finishes this one. When no row matches,
                // the loop body never runs and the click does nothing. The labels are distinct, so
                // at most one branch runs per click.
                if (data.equals("주문현황")) {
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
                if (data.equals("출고현황")) {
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
                if (data.equals("발주현황")) {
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

                if (data.equals("입고현황")) {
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

                if(data.equals("미수금현황")){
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

                // This label is the current screen, so only a toast is shown and no query is made.
                if(data.equals("미지급금현황")){
                    Toast.makeText(getApplicationContext(),"현재 머무르고 있는 화면입니다.",Toast.LENGTH_SHORT).show();
                }

                // LIMIT 1 keeps the loop to a single pass even when the table holds several rows
                // for this PrgName.
                if(data.equals("재고리스트")){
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

                if(data.equals("생산실적현황")){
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


                // Unlike the other branches, this one does not call finish, so this screen stays
                // beneath the started one.
                if (data.equals("거래처정보")) {
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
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

                // Only the cursor from the branch that ran is still open here. The null and
                // isClosed checks cover labels with no branch, such as "거래처위치", which leave
                // mCursor null on a first click or already closed from an earlier one.
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }

        });

        // Links the toolbar's home button to the drawer; onPostCreate and onConfigurationChanged
        // keep the toggle's icon state in step with the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.drawer_open,R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Locked before the first load so onScroll cannot ask for a second page while the first is
        // still pending.
        mLockListView = true;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        misuList.setOnScrollListener(this);
        // First load, with PageNum 0, itemcount 0 and listitem 1.
        new Misu_Process().execute();

        String start = pref.getString("StartDay","");
        String end = pref.getString("EndDay","");
        // Each stored day is cut into 4, 2 and 2 characters joined by dots; a value shorter than
        // eight characters, including the empty default, makes substring throw.
        String S_Start = start.substring(0,4)+"."+start.substring(4,6)+"."+start.substring(6,8);
        String S_End = end.substring(0,4)+"."+end.substring(4,6)+"."+end.substring(6,8);

        TxtLoginID.setText("　접속 ID : " + pref.getString("ID", ""));
        TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME","")+"["+pref.getString("COMCODE","")+"]");
        TxtFiscalYear.setText("　사업연도 : "+S_Start+"~"+S_End);


    }
    /**
     * Clears the customer, item and date selection keys before leaving for another screen, so
     * those keys start out empty there.
     */
    private void initialize(){
        editor = pref.edit();
        editor.putString("CustCode","");
        editor.putString("cArtCode","");
        editor.putString("date","");
        editor.putString("selectdeaname","");
        editor.putString("Pyum_Code","");
        editor.putString("TxtArtName","");
        editor.commit();
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the last row is on screen, firstVisibleItem reaches this value; with 60 rows loaded
        // and 8 visible it is 52.
        int count = totalItemCount - visibleItemCount;

        // Number of full 30-row pages in the result; for example, an Ac_Count of 75 gives 2.
        int Totalcount = Integer.parseInt(pref.getString("Ac_Count", "")) / 30;

        // While more full pages exist than have been requested, reaching the bottom fetches the
        // next one. With 75 rows, after the first page listitem 1 < 2, so rows 30..59 are
        // requested and listitem becomes 2.
        if (Totalcount > listitem) {//Totalcount가 listitem보다 클경우엔 무조건 실행
            if (firstVisibleItem >= count && totalItemCount != 0) {
                if (!mLockListView) {
                    mLockListView = true;
                    listitem++;
                    new Misu_Process().execute();
                }
            }
        } else {
            // Once listitem equals the full-page count, one more request is made only if rows
            // remain beyond those shown. For 75 rows with 60 shown, 75 - 60 = 15, so the last page
            // is requested and listitem becomes 3; after that 2 != 3 and scrolling requests
            // nothing. For exactly 30 rows, 30 - 30 = 0, so nothing is requested.
            if (firstVisibleItem >= count && totalItemCount != 0) {
                if (Integer.parseInt(pref.getString("Ac_Count", "")) / 30 == listitem) {
                    if (Integer.parseInt(pref.getString("Ac_Count", "")) - totalItemCount != 0) {
                        if (!mLockListView) {
                            mLockListView = true;
                            listitem++;
                            new Misu_Process().execute();
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Appends the rows of the latest response from SharedPreferences to Misu_List_Data after a 100
     * ms delay, on a Handler bound to the calling thread, which is the UI thread when
     * onPostExecute calls it. A size of 0 means the first full page and 30 a later full page;
     * 1..29 means either a whole result under 30 rows or the last partial page.
     */
    private void addItem(final int size) {
        Runnable task = new Runnable() {
            @Override
            public void run() {

                // Full-page path. itemcount is advanced by size, so the first page reads rows
                // 0..29 and the second page of a 75-row result reads 30..59 (itemcount 0 + 30 =
                // 30).
                if (Integer.parseInt(pref.getString("Ac_Count", "")) > 30) {
                    if (size == 0 || size == 30) {

                        itemcount = itemcount + size;

                        for (int i = itemcount + 0; i < itemcount + 30; i++) {
                            adddataList1(pref.getString("Misu_ARTCODE" + i, ""), pref.getString("Misu_ARTNAME" + i, ""), pref.getString("Misu_Cost" + i, ""),
                                    pref.getString("Misu_OMoney" + i, ""), pref.getString("Misu_IMoney" + i, ""), pref.getString("Misu_RMoney" + i, ""));
                        }
                        editor = pref.edit();
                        // Records the index just past the appended page.
                        editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                        editor.commit();
                        return;
                    }
                }

                // Last partial page of a result over 30 rows: reads from itemcount + 30 up to
                // Ac_Count - 1. For 75 rows itemcount is 30, so rows 60..74 are added; itemcount
                // itself is not advanced here.
                if (Integer.parseInt(pref.getString("Ac_Count", "")) > 30 && size != 0 && size < 30) {
                    for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Ac_Count", "")); i++) {
                        adddataList1(pref.getString("Misu_ARTCODE" + i, ""), pref.getString("Misu_ARTNAME" + i, ""), pref.getString("Misu_Cost" + i, ""),
                                pref.getString("Misu_OMoney" + i, ""), pref.getString("Misu_IMoney" + i, ""), pref.getString("Misu_RMoney" + i, ""));
                    }
                } else {
                    // Covers a result of at most 30 rows: both a count under 30 passed as size and
                    // exactly 30 passed as 0, which fails the > 30 test. Every stored row
                    // 0..Ac_Count-1 is added, so 20 rows give 0..19.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Ac_Count", "")); i++) {
                        adddataList1(pref.getString("Misu_ARTCODE" + i, ""), pref.getString("Misu_ARTNAME" + i, ""), pref.getString("Misu_Cost" + i, ""),
                                pref.getString("Misu_OMoney" + i, ""), pref.getString("Misu_IMoney" + i, ""), pref.getString("Misu_RMoney" + i, ""));
                    }
                }
                editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                editor.commit();

            }
        };
        Handler handler = new Handler();
        // The delayed task runs after onPostExecute has already advanced PageNum; the indices
        // above depend only on itemcount and Ac_Count.
        handler.postDelayed(task, 100); //딜레이시간
    }

    private void initializeView(){
        toolbar        = (Toolbar) findViewById(R.id.toolbar);
        drawer         = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain       = (ExpandableListView) findViewById(R.id.expandableListView1);
        selectcustomer = (TextView) findViewById(R.id.selectcustomer);
        Cust_Iayout    = (LinearLayout) findViewById(R.id.Cust_Iayout);
        misuLayout     = (LinearLayout) findViewById(R.id.misuLayout);
        misuList       = (ListView) findViewById(R.id.misuList);
        TxtLoginID           = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace           = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear           = (TextView) findViewById(R.id.aaa3);
        TotalRMoney    = (TextView) findViewById(R.id.TotalRMoney);
        TotalIMoney    = (TextView) findViewById(R.id.TotalIMoney);
        TotalOMoney    = (TextView) findViewById(R.id.TotalOMoney);
        TotalCost      = (TextView) findViewById(R.id.TotalCost);
    }
    /**
     * Replaces both row lists and their adapters with empty ones. The refresh and customer-pick
     * paths reset itemcount to 0, so setdataList1 attaches the new li2 rather than notifying one
     * that is no longer in use.
     */
    private void initializeVar(){
        Customer_List_Data= new ArrayList<Customer_List>();
        li   		      = new Customer_Data_List(this, R.layout.customer_search, Customer_List_Data);
        Misu_List_Data    = new ArrayList<Misu_List>();
        li2               = new Misu_Data_List(this, R.layout.six_item_list, Misu_List_Data);
    }
    /**
     * Syncs the drawer toggle's icon once the activity's state has been restored.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        // Hides two menu entries that do not apply to this screen.
        menu.findItem(R.id.Logout1).setVisible(false);
        menu.findItem(R.id.pyumselect).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens LoginActivity and finishes this screen.
            case R.id.Logout:
                Intent i = new Intent(Ac_payable_status_Activity.this,LoginActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.customer:
                // Builds a fresh search dialog each time this item is chosen, so the list and
                // field references below always point at the visible dialog.
                customerdialog = new Dialog(Ac_payable_status_Activity.this);
                customerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                customerdialog.setContentView(R.layout.customer_select);
                customerdialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params = customerdialog.getWindow().getAttributes();

                Button Cancle = (Button)customerdialog.findViewById(R.id.Cancle);
                Button btnSearch = (Button)customerdialog.findViewById(R.id.btnSearch);
                Txtsearchvalue = (EditText)customerdialog.findViewById(R.id.Txtsearchvalue);
                Customer_List = (ListView)customerdialog.findViewById(R.id.Customer_List);
                Customer_List_NoData = (ListView)customerdialog.findViewById(R.id.Customer_List_NoData);
                spinner = (Spinner)customerdialog.findViewById(R.id.deaspinner);
                // Maps the spinner labels to search codes stored in DeaSearchValue ("거래처명" 2, "코드"
                // 1, "대표자" 3, "사업자No" 4); Customer_SearchProcess sends that code as Searchkind.
                final ArrayList<CharSequence> list =new ArrayList<CharSequence>();
                list.add("거래처명");
                list.add("코드");
                list.add("대표자");
                list.add("사업자No");
                adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        String txt = String.valueOf(list.get(position));
                        if(txt.equals("거래처명")){
                            editor = pref.edit();
                            editor.putString("DeaSearchValue","2");
                            editor.commit();

                        }else if(txt.equals("코드")){
                            editor = pref.edit();
                            editor.putString("DeaSearchValue","1");
                            editor.commit();

                        }else if(txt.equals("대표자")){
                            editor = pref.edit();
                            editor.putString("DeaSearchValue","3");
                            editor.commit();
                        }else if(txt.equals("사업자No")){
                            editor = pref.edit();
                            editor.putString("DeaSearchValue","4");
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
                        boolean handled = false;
                        // Serves both the keyboard search key and btnSearch, which replays
                        // IME_ACTION_SEARCH here. A blank or whitespace-only term shows an alert
                        // and sends no request.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String custname = Txtsearchvalue.getText().toString().trim();
                            if(custname.length() == 0){
                                AlertDialog.Builder builder = new AlertDialog.Builder(Ac_payable_status_Activity.this);
                                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setMessage("검색어를 입력해주세요.");
                                builder.show();
                            }else {
                                // Clears the previous search rows. It also replaces Misu_List_Data
                                // and li2, while misuList keeps its current adapter until the next
                                // load with itemcount 0 attaches the new li2.
                                initializeVar();
                                dialog = new ACProgressFlower.Builder(Ac_payable_status_Activity.this)
                                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                        .themeColor(Color.WHITE)
                                        .text("Loading..")
                                        .fadeColor(Color.DKGRAY).build();
                                dialog.show();
                                new Customer_SearchProcess().execute();
                            }
                            // Returns true for every search action, so the key is consumed even
                            // when the term was empty.
                            handled = true;
                        }
                        return handled;
                    }
                });

                btnSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Txtsearchvalue.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    }
                });

                Cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customerdialog.dismiss();
                    }
                });

                // Sets the dialog to full width and content height; the parameters are applied
                // after the listeners are set and before show.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                customerdialog.getWindow().setAttributes(params);
                customerdialog.show();
                break;
            // Drops the customer filter and reloads from the first page. With CustCode empty,
            // Misu_Process sends the "" to "zzz" customer range, and the counters reset so
            // setdataList1 attaches the new adapter.
            case R.id.refresh:
                initializeVar();
                Cust_Iayout.setVisibility(View.GONE);
                editor = pref.edit();
                editor.putString("CustCode","");
                editor.putString("selectdeaname","");
                editor.putString("cArtCode","");
                editor.commit();
                PageNum=0;
                itemcount = 0;
                listitem = 1;
                new Misu_Process().execute();
                break;
        }
        return true;
    }

    /**
     * Reads back the Count rows that Customer_SearchProcess stored under DEACUSTCODEi,
     * DEACUSTNAMEi, DEACEOi and DEACUSTNOi; a Count of 0 adds nothing, and Count must be integer
     * text.
     */
    private void ListDataSetting(){
        String count = pref.getString("Count","");
        for(int i =0; i<Integer.parseInt(count);i++){
            adddataList(
                    pref.getString("DEACUSTCODE" + i, ""),
                    pref.getString("DEACUSTNAME" + i, ""),
                    pref.getString("DEACEO" + i, ""),
                    pref.getString("DEACUSTNO" + i, "")
            );
        }
    }

    private void adddataList(String DEACUSTCODE,String DEACUSTNAME,String DEACEO,String DEACUSTNO){
        Customer_List_Data.add(new Customer_List(DEACUSTCODE,DEACUSTNAME,DEACEO,DEACUSTNO));
        // Attaching the adapter and dismissing the dialog repeat for every row; the end state is
        // li attached with all rows.
        setdataList();
    }
    private void setdataList() {
        this.Customer_List.setAdapter(li);
        dialog.dismiss();
    }

    private void adddataList1(String Misu_ARTCODE,String Misu_ARTNAME,String Misu_Cost,String Misu_OMoney,String Misu_IMoney,String Misu_RMoney) {
        Misu_List_Data.add(new Misu_List(Misu_ARTCODE, Misu_ARTNAME,Misu_Cost,Misu_OMoney,Misu_IMoney,Misu_RMoney));
        setdataList1();
    }
    private void setdataList1() {
        // An itemcount above 0 means a page after the first, so the adapter already attached is
        // notified. Otherwise li2 is attached, which also covers a new li2 made by initializeVar.
        // In both cases the scroll lock is released so the next page can be requested.
        if (itemcount > 0) {
            li2.notifyDataSetChanged();
            mLockListView = false;
        } else {
            this.misuList.setAdapter(li2);
            mLockListView = false;
        }
        dialog.dismiss();
    }


    /**
     * Adapter for the search dialog's list, binding each Customer_List row to four text views; the
     * dialog list's item click is wired from getView.
     */
    public class Customer_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Customer_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;
        public Customer_Data_List(Context context, int layout,
                                  ArrayList<Customer_List> datalist) {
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
        public Object getItem(int i) {
            return datalist.get(i);
        }

        /**
         * Accessors that read one field of the row at position i.
         */
        public String getDEACUSTCODE(int i){
            return datalist.get(i).DEACUSTCODE;
        }

        public String getDEACUSTNAME(int i){
            return datalist.get(i).DEACUSTNAME;
        }

        public String getDEACEO(int i){
            return datalist.get(i).DEACEO;
        }

        public String getDEACUSTNO(int i){
            return datalist.get(i).DEACUSTNO;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(layout, viewGroup, false);
            }
            TextView DEACUSTCODE  = (TextView) view.findViewById(R.id.TXTDEACUSTCODE);
            TextView DEACUSTNAME  = (TextView) view.findViewById(R.id.TXTDEACUSTNAM);
            TextView DEACEO  = (TextView) view.findViewById(R.id.TXTDEACEO);
            TextView DEACUSTNO  = (TextView) view.findViewById(R.id.TXTDEACUSTNO);

            // Sets the item-click listener on the dialog's ListView from getView; each call
            // replaces it with an equivalent one. A click shows Cust_Iayout, stores CustCode and
            // selectdeaname, resets PageNum, itemcount and listitem, and reloads from the first
            // page with that code as both customer bounds.
            Customer_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Cust_Iayout.setVisibility(View.VISIBLE);
                    customerdialog.dismiss();
                    selectcustomer.setText("선택거래처 : " +datalist.get(i).DEACUSTNAME);

                    editor = pref.edit();
                    editor.putString("CustCode",datalist.get(i).DEACUSTCODE);
                    editor.putString("selectdeaname",datalist.get(i).DEACUSTNAME);
                    editor.commit();
                    PageNum=0;
                    itemcount = 0;
                    listitem = 1;
                    new Misu_Process().execute();
                }


            });
            DEACUSTCODE.setText(datalist.get(i).DEACUSTCODE);
            DEACUSTNAME.setText(datalist.get(i).DEACUSTNAME);
            DEACEO.setText(datalist.get(i).DEACEO);
            DEACUSTNO.setText(datalist.get(i).DEACUSTNO);
            return view;
        }


    }


    /**
     * Sends the dialog's search term to the customer search page in the background, then on the UI
     * thread stores the returned rows in preferences and fills the dialog list.
     */
    public class Customer_SearchProcess extends AsyncTask<Void, String, String>{
        private String status;


        @Override
        protected String doInBackground(Void... params) {

            String ID = pref.getString("ID","");
            String ComCode = pref.getString("COMCODE","");
            String EMPCode = pref.getString("EmpCode","");
            String Searchkind = pref.getString("DeaSearchValue","");
            // Only the search term and the four DB fields are URL-encoded; ID, ComCode, EMPCode
            // and Searchkind are inserted as stored.
            String SearchValue = ConnectUrl.encode(Txtsearchvalue.getText().toString());
            String query = "svc=ERP_DEA&" +
                    "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +
                    "&ID="+ ID +
                    "&ComCode="+ ComCode +
                    "&EMPCode="+ EMPCode +
                    "&Searchkind="+ Searchkind +
                    "&SearchValue="+ SearchValue;
            status = ConnectUrl.Connect(pref.getString("ServerURL", "")
                    + "/AppSvc/Android/" + "ERP_Customer_Search.aspx?"
                    + query);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            // ERR003 only dismisses the progress dialog. The catch blocks below re-enter with this
            // value, so malformed XML, I/O errors and missing elements all end the same way.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                return;
            }
            try {
                SAXBuilder b = new SAXBuilder();
                org.jdom2.Document doc = b.build(new ByteArrayInputStream(result
                        .getBytes("UTF-8")));
                Element root = doc.getRootElement();

                editor = pref.edit();
                // count must be integer text, and the rows are then expected as
                // CUSTCODE0..CUSTCODE(n-1) with matching CUSTNAME, CEO and CUSTNO children. A
                // missing child makes getChild return null, and the resulting NullPointerException
                // is routed to ERR003.
                editor.putString("Count", root.getChild("count").getValue());
                editor.commit();

                String sCount = pref.getString("Count","");
                if(Integer.parseInt(sCount) > 0){
                    for(int i = 0; i < Integer.parseInt(sCount); i ++){
                        editor.putString("DEACUSTCODE"+i, root.getChild("CUSTCODE"+i).getValue());
                        editor.putString("DEACUSTNAME"+i, root.getChild("CUSTNAME"+i).getValue());
                        editor.putString("DEACEO"+i, root.getChild("CEO"+i).getValue());
                        editor.putString("DEACUSTNO"+i, root.getChild("CUSTNO"+i).getValue());
                        editor.commit();
                    }
                }else{
                    // With no rows, index 0 is blanked; ListDataSetting still adds nothing because
                    // Count is 0.
                    editor.putString("DEACUSTCODE0","");
                    editor.putString("DEACUSTNAME0","");
                    editor.putString("DEACEO0","");
                    editor.putString("DEACUSTNO0","");
                    editor.commit();
                }

                // Shows the no-data list in place of the result list when the search found
                // nothing.
                if (Integer.parseInt(sCount) == 0) {
                    dialog.dismiss();
                    Customer_List_NoData.setVisibility(View.VISIBLE);
                    Customer_List.setVisibility(View.GONE);
                } else {
                    Customer_List_NoData.setVisibility(View.GONE);
                    Customer_List.setVisibility(View.VISIBLE);
                }
              // Runs for both outcomes; with rows, it is the per-row setdataList call that
              // dismisses the progress dialog.
              ListDataSetting();
            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            }  catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

    /**
     * Passes the new configuration to the drawer toggle so its icon state stays in step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds two drawer groups. Their labels key the child lists in arrayChild, and onChildClick
     * matches clicked labels against the literal strings used here, so a label changed here must
     * also change there.
     */
    private void setArrayData() {
        // Group Data
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");

        // Item Data
        ArrayList<String> array_PurchaseManager = new ArrayList<String>();
        array_PurchaseManager.add("주문현황");
        array_PurchaseManager.add("출고현황");
        array_PurchaseManager.add("미수금현황");
        array_PurchaseManager.add("발주현황");
        array_PurchaseManager.add("입고현황");
        array_PurchaseManager.add("미지급금현황");
        array_PurchaseManager.add("생산실적현황");
        array_PurchaseManager.add("재고리스트");


        ArrayList<String> array_basic = new ArrayList<String>();
        array_basic.add("거래처정보");
        array_basic.add("거래처위치");


        arrayChild.put(arrayGroup.get(0), array_PurchaseManager);
        arrayChild.put(arrayGroup.get(1), array_basic);
    }

    /**
     * Fetches one 30-row page of rows and totals in the background, then on the UI thread stores
     * them in preferences, updates the totals, hands the page to addItem and advances PageNum.
     */
    public class Misu_Process extends AsyncTask<Void, String, String> {
        private String status;


        @Override
        protected void onPreExecute() {
            // The progress dialog is created on the UI thread before the request and kept in the
            // shared dialog field.
            dialog = new ACProgressFlower.Builder(Ac_payable_status_Activity.this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Both calendars hold the current time, so cFrDate and cToDate are both today's date
            // and cYear is the current year.
            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String StartDay = dateFormat.format(cal2.getTime());
            String EndDay = dateFormat.format(cal.getTime());

            String ID = pref.getString("ID","");
            String COMCode = pref.getString("COMCODE","");
            String DBNAME =  pref.getString("DB_Name","");
            String Starttxt,Lasttxt;

            // With no customer selected, the range "" to "zzz" is sent; a selected customer's code
            // is sent as both bounds.
            if(pref.getString("CustCode","").equals("")){
                Starttxt="";
                Lasttxt = "zzz";
            }else{
                Starttxt = pref.getString("CustCode","");
                Lasttxt = pref.getString("CustCode","");
            }


            String EMpTxt = pref.getString("EMpCode","");
            String EMpStart,EMpLast;
            // An EMpCode that is blank once spaces are removed uses the same "" to "zzz" range;
            // otherwise the code is sent as both cFrCustEmp and cToCustEmp.
            if (EMpTxt.replaceAll(" ", "").equals("")) {
                EMpStart = "";
                EMpLast = "zzz";
            } else {
                EMpStart = pref.getString("EMpCode","");
                EMpLast = pref.getString("EMpCode","");
            }


            // The other ranges and modes are sent as fixed values; Page_NUM carries the current
            // row offset PageNum.
            String query = "svc=ERP_Jumun&" +
                    "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +
                    "&cComCode=" + COMCode +
                    "&cYear=" +Integer.toString(cal.get(Calendar.YEAR)) +
                    "&cFrDate=" +StartDay +
                    "&cToDAte=" + EndDay +
                    "&cFrCust=" + Starttxt +
                    "&cToCust=" + Lasttxt +
                    "&cFrEMp=" + "" +
                    "&cToEmp=" + "zzz"  +
                    "&cFrArt=" + "" +
                    "&cToArt=" + "zzz" +
                    "&cFrAccode=" + "" +
                    "&cToAccode=" + "zzz" +
                    "&cFrHyunCode=" + "" +
                    "&cToHyunCode=" + "zzz"+
                    "&cFrKind=" + "" +
                    "&cToKind=" + "zzz"+
                    "&cFrCustEmp=" + EMpStart +
                    "&cToCustEmp=" + EMpLast +
                    "&nCustEmp=" + "0"  +
                    "&cRecode=" + "2"  +
                    "&cSortCode1=" + "1" +
                    "&nJoong=" + "1" +
                    "&nOKComPany=" +DBNAME+
                    "&cSortCode2=" + "0" +
                    "&cSortCode3=" + "0" +
                    "&cCustBMS=" + "0" +
                    "&cArtBms=" + "0" +
                    "&cHyunBms=" + "0" +
                    "&nDaeMode=" + "0" +
                    "&nJibMode=" + "3" +
                    "&nYearCalMode=" + "0" +
                    "&nGyulMode=" + "0" +
                    "&cLoginID=" + ID +
                    "&nForMode="+ "0" +
                    "&nScmMode="+ "0"  +
                    "&Page_NUM="+ Integer.toString(PageNum);
            status = ConnectUrl.Connect(pref.getString("ServerURL", "")
                    + "/AppSvc/Android/" + "ERP_Misu.aspx?"
                    + query);

            return status;
        }
        @Override
        protected void onPostExecute(String result) {
            // On failure the dialog is dismissed and a toast is shown, returning before PageNum is
            // advanced.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                SAXBuilder b = new SAXBuilder();
                org.jdom2.Document doc = b.build(new ByteArrayInputStream(result
                        .getBytes("UTF-8")));
                org.jdom2.Element root = doc.getRootElement();

                editor = pref.edit();
                // The stored count is overwritten by every page; onScroll and addItem both read it
                // back.
                editor.putString("Ac_Count", root.getChild("count").getValue());
                editor.commit();

                String Ac_Count = pref.getString("Ac_Count", "");

                // Totals are read only when rows exist; the empty branch stores "0" for each so
                // the formatting below still parses numbers.
                if(Integer.parseInt(Ac_Count) > 0) {
                    editor.putString("totalCost",root.getChild("totalCost").getValue());
                    editor.putString("totalOMoney",root.getChild("totalOMoney").getValue());
                    editor.putString("totalIMoney",root.getChild("totalIMoney").getValue());
                    editor.putString("totalRMoney",root.getChild("totalRMoney").getValue());
                    editor.commit();
                    // Stores rows PageNum..PageNum+29 when more rows follow this page, otherwise
                    // PageNum..Ac_Count-1. The indices are absolute, so the response must number
                    // its children from PageNum. With PageNum 60 and Ac_Count 75, 90 < 75 is
                    // false, so rows 60..74 are stored.
                    if (PageNum + 30 < Integer.parseInt(Ac_Count)) {
                        for (int i = PageNum+0; i < PageNum+30; i++) {
                            editor.putString("Misu_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Misu_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue().trim());
                            editor.putString("Misu_Cost" + i, root.getChild("Cost" + i).getValue().trim());
                            editor.putString("Misu_OMoney" + i, root.getChild("OMoney" + i).getValue().trim());
                            editor.putString("Misu_IMoney" + i, root.getChild("IMoney" + i).getValue().trim());
                            editor.putString("Misu_RMoney" + i, root.getChild("RMoney" + i).getValue().trim());
                            editor.commit();
                        }
                    }else{
                        for (int i = PageNum+0; i < Integer.parseInt(Ac_Count); i++) {
                            editor.putString("Misu_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Misu_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue().trim());
                            editor.putString("Misu_Cost" + i, root.getChild("Cost" + i).getValue().trim());
                            editor.putString("Misu_OMoney" + i, root.getChild("OMoney" + i).getValue().trim());
                            editor.putString("Misu_IMoney" + i, root.getChild("IMoney" + i).getValue().trim());
                            editor.putString("Misu_RMoney" + i, root.getChild("RMoney" + i).getValue().trim());
                            editor.commit();
                        }
                    }
                }else{
                    // Empty result: blanks row 0 and zeroes the totals; the list is hidden below
                    // and no rows are added.
                    editor.putString("Misu_ARTCODE0","");
                    editor.putString("Misu_ARTNAME0","");
                    editor.putString("Misu_Cost0","");
                    editor.putString("Misu_OMoney0","");
                    editor.putString("Misu_IMoney","");
                    editor.putString("Misu_RMoney","");
                    editor.putString("totalCost","0");
                    editor.putString("totalOMoney","0");
                    editor.putString("totalIMoney","0");
                    editor.putString("totalRMoney","0");
                    editor.commit();
                }

                if (Integer.parseInt(Ac_Count) == 0) {
                    misuLayout.setVisibility(View.VISIBLE);
                    misuList.setVisibility(View.GONE);
                } else {
                    misuLayout.setVisibility(View.GONE);
                    misuList.setVisibility(View.VISIBLE);
                }

                // Groups thousands, so 1234567 becomes "1,234,567"; each stored total must be
                // numeric text.
                DecimalFormat format = new DecimalFormat("#,###");
                TotalCost.setText(format.format(Double.parseDouble(pref.getString("totalCost",""))) + " ");
                TotalIMoney.setText(format.format(Double.parseDouble(pref.getString("totalIMoney",""))) + " ");
                TotalRMoney.setText(format.format(Double.parseDouble(pref.getString("totalRMoney",""))) + " ");
                TotalOMoney.setText(format.format(Double.parseDouble(pref.getString("totalOMoney",""))) + " ");

                // On the first page, a count under 30 is passed as size (for example 20), a larger
                // count passes 0, and an empty result only dismisses the dialog. Later pages pass
                // 30 while a full page fits, otherwise the remainder: with 75 rows, PageNum 30
                // gives 60 <= 75, so 30; PageNum 60 gives 90 > 75, so 75 % 30 = 15.
                if (PageNum == 0) {
                    if ((Integer.parseInt(pref.getString("Ac_Count", ""))) < 30
                            && (Integer.parseInt(pref.getString("Ac_Count", "")) != 0)) {
                        addItem(Integer.parseInt(pref.getString("Ac_Count", "")));
                    } else if ((Integer.parseInt(pref.getString("Ac_Count", ""))) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Ac_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Ac_Count", ""))%30);
                    }
                }

                // Advanced only after a parsed response, so the next request asks for the
                // following 30 rows.
                PageNum = PageNum + 30;

            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }

        }

    }
    /**
     * Paging depends only on scroll position, so scroll-state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    /**
     * Adapter for misuList that binds each Misu_List row to six text views, formatting the four
     * amounts; it reads the same list object that addItem appends to.
     */
    public class Misu_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Misu_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;
        public Misu_Data_List(Context context, int layout,
                              ArrayList<Misu_List> datalist) {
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
        public Object getItem(int i) {
            return datalist.get(i);
        }

        public String getARTCODE(int i){
            return datalist.get(i).ARTCODE;
        }

        public String getARTNAME(int i){
            return datalist.get(i).ARTNAME;
        }

        public String getCost(int i){
            return datalist.get(i).Cost;
        }

        public String getOMoney(int i){
            return datalist.get(i).OMoney;
        }

        public String getIMoney(int i){
            return datalist.get(i).IMoney;
        }

        public String getRMoney(int i){
            return datalist.get(i).RMoney;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(layout, viewGroup, false);
            }
            TextView ARTCODE  = (TextView) view.findViewById(R.id.Txt_six_Code);
            TextView ARTNAME  = (TextView) view.findViewById(R.id.Txt_six_CustName);
            TextView Cost  = (TextView) view.findViewById(R.id.Txt_six_Cost);
            TextView OMoney  = (TextView) view.findViewById(R.id.Txt_six_OMoney);
            TextView IMoney  = (TextView) view.findViewById(R.id.Txt_six_IMoney);
            TextView RMoney  = (TextView) view.findViewById(R.id.Txt_six_RMoney);

            // "#,##0" always prints at least one digit and groups thousands, so 0 shows as "0" and
            // 1234.6 as "1,235". Each amount must be numeric text or parseDouble throws.
            DecimalFormat dFormat = new DecimalFormat("#,##0");
            ARTCODE.setText(datalist.get(i).ARTCODE);
            ARTNAME.setText(datalist.get(i).ARTNAME);
            Cost.setText(dFormat.format(Double.parseDouble(datalist.get(i).Cost))+" ");
            OMoney.setText(dFormat.format(Double.parseDouble(datalist.get(i).OMoney))+" ");
            IMoney.setText(dFormat.format(Double.parseDouble(datalist.get(i).IMoney))+" ");
            RMoney.setText(dFormat.format(Double.parseDouble(datalist.get(i).RMoney))+" ");

            return view;
        }
    }
}
