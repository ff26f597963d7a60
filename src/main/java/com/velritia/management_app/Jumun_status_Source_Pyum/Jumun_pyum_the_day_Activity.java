/*
 * Shows one day's order summary as a scrolling list, fetched from a server in pages of 30 rows and
 * cached in the default SharedPreferences. onCreateView resets the paging state and, when a "date"
 * preference exists, starts Jumun_Status_Process. That task builds the query in the background,
 * then on the main thread parses the XML reply, stores the totals and rows under indexed
 * preference keys, and calls addItem. addItem copies those keys into Main_List_Data, which
 * Main_Data_List displays, and onScroll starts the next fetch when the list reaches its end. The
 * fields mLockListView, listitem, itemcount and PageNum are shared by these steps and stop a new
 * page request from starting while one is pending.
 */
package com.velritia.management_app.Jumun_status_Source_Pyum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.Jumun_status_Source_Pyum.sebu.Jumun_Pyum_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class Jumun_pyum_the_day_Activity extends Fragment implements AbsListView.OnScrollListener {
    private clsUtil clsUtil;
    private ListView dayList;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private LayoutInflater mInflater;
    /**
     * Adapter over Main_List_Data, created in initializeVar and bound to dayList by setdataList on
     * the first row added.
     */
    private Main_Data_List li;
    private LinearLayout listlayout;
    /**
     * Progress spinner shown while a page loads; each new load replaces this reference, and
     * setdataList and onPostExecute dismiss it.
     */
    private ACProgressFlower dialog;
    private URLManager URLmanager;
    /**
     * Rows behind the adapter; rows are only ever appended, one per adddataList call.
     */
    private ArrayList<Main_List> Main_List_Data;
    private clsServerConn clsServerConn;
    private TextView DayToTal, dayToTaljumun, dayText;
    private LinearLayout daylistempty;
    /**
     * listitem counts the pages requested so far, starting at 1 for the first page; itemcount is
     * the row index where the last full page copied by addItem begins.
     */
    private int listitem, itemcount;  // Scroll 및 listView 설정시
    /**
     * Row offset sent to the server as Page_NUM; it grows by 30 after each reply is applied, so it
     * is also the first row index of the next page.
     */
    private int PageNum;
    private String StartDate, EndDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_the_day, container, false);
        // Builds the list and adapter before any reply can arrive, because addItem appends to
        // them.
        initializeVar();
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        dayText = (TextView) rootView.findViewById(R.id.dayText);
        dayToTaljumun = (TextView) rootView.findViewById(R.id.dayToTaljumun);
        DayToTal = (TextView) rootView.findViewById(R.id.DayToTal);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);
        dayList = (ListView) rootView.findViewById(R.id.dayList);
        daylistempty = (LinearLayout) rootView.findViewById(R.id.daylistempty);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pref.edit();
        // Seeds the row count with "0" so that onScroll, which reads it with Integer.parseInt, has
        // a number before the first reply replaces it.
        editor.putString("Main_Day_Count", "0");
        editor.commit();

        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        clsUtil = new clsUtil(getContext());

        clsServerConn = new clsServerConn();

        // Stays locked until the first page is shown, so scroll events fired while the list is
        // still empty start no fetch.
        mLockListView = true;

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dayList.setOnScrollListener(this);

        // Without a selected date no request is made, and the view keeps only its initial layout.
        if (!pref.getString("date", "").equals("")) {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();


            // Requests the first page, with PageNum still at 0.
            new Jumun_Status_Process().execute();
        }

        return rootView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * True while a page is being fetched or not yet shown, so onScroll starts no second request;
     * setdataList and the failure path in onPostExecute reset it to false.
     */
    private boolean mLockListView;

    // 스크롤 페이지 나누기
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The last row is on screen once firstVisibleItem reaches this value; for example, 30 rows
        // with 8 visible gives 22.
        int count = totalItemCount - visibleItemCount;

        // Number of full 30-row pages in the day's total; 75 rows gives 2.
        int pagecount = Integer.parseInt(pref.getString("Main_Day_Count", "")) / 30;

        // More full pages exist than have been requested, so the next one is fetched when the
        // bottom is reached and no request is pending.
        if (pagecount > listitem) {
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;
                // listitem is raised before the request is made; onPostExecute lowers it again if
                // a later page fails.
                listitem = listitem + 1;

                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Jumun_Status_Process().execute();
            }
        } else {
            // Handles the final partial page. It fires only when listitem equals the number of
            // full pages and rows remain past totalItemCount. With 75 rows, after the pages at
            // offsets 0 and 30 listitem is 2 and totalItemCount is 60, so 15 rows remain and
            // listitem becomes 3. After that, 75/30 is 2, not 3, so nothing more is fetched. With
            // exactly 60 rows, 60 - 60 is 0 and no request is made.
            if (firstVisibleItem >= count && totalItemCount != 0) {
                if ((Integer.parseInt(pref.getString("Main_Day_Count", "")) / 30) == listitem) {
                    if ((Integer.parseInt(pref.getString("Main_Day_Count", "")) - totalItemCount) != 0) {
                        if (mLockListView == false) {
                            mLockListView = true;
                            listitem = listitem + 1;

                            dialog = new ACProgressFlower.Builder(getContext())
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();

                            new Jumun_Status_Process().execute();
                        }
                    }
                }
            }
        }
    }

    // Adds the stored rows of the current page to the list
    private void addItem(final int size) {

        // Copies cached rows from SharedPreferences into the list 100 ms after the call. size is 0
        // for the first page of a day with 30 or more rows, 30 for a later full page, or the
        // number of rows left on the last partial page.
        Runnable run = new Runnable() {
            @Override
            public void run() {

                // Full page: itemcount moves forward by size, so the first page (size 0) copies
                // rows 0-29 and the next one (size 30) copies rows 30-59.
                if (Integer.parseInt(pref.getString("Main_Day_Count", "")) > 30 && (size == 0 || size == 30)) {
                    itemcount = itemcount + size;

                    for (int i = 0 + itemcount; i < itemcount + 30; i++) {

                        adddataList(pref.getString("Day_Jumun_ARTCODE" + i, ""),
                                pref.getString("Day_Jumun_CUSTNAME" + i, ""),
                                pref.getString("Day_Jumun_AMOUNT" + i, ""),
                                pref.getString("Day_Jumun_Money" + i, ""));

                    }

                    SharedPreferences.Editor editor = pref.edit();
                    // Records one past the last row index copied; with itemcount 30 that is 60.
                    editor.putString("ITEM_Count", Integer.toString(0 + itemcount + 30));
                    editor.commit();
                    return;
                }

                // Last partial page of a day with more than 30 rows. itemcount still points at the
                // previous full page, so copying starts at itemcount + 30; with 75 rows and
                // itemcount 30 this copies rows 60-74.
                if (Integer.parseInt(pref.getString("Main_Day_Count", "")) > 30 && size != 0 && size < 30) {

                    for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Main_Day_Count", "")); i++) {

                        adddataList(pref.getString("Day_Jumun_ARTCODE" + i, ""),
                                pref.getString("Day_Jumun_CUSTNAME" + i, ""),
                                pref.getString("Day_Jumun_AMOUNT" + i, ""),
                                pref.getString("Day_Jumun_Money" + i, ""));

                    }
                } else {

                    // A day with 30 or fewer rows: every row from index 0 up to the count is
                    // copied in one pass.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Day_Count", "")); i++) {

                        adddataList(pref.getString("Day_Jumun_ARTCODE" + i, ""),
                                pref.getString("Day_Jumun_CUSTNAME" + i, ""),
                                pref.getString("Day_Jumun_AMOUNT" + i, ""),
                                pref.getString("Day_Jumun_Money" + i, ""));

                    }
                }

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(0 + itemcount + 30));
                editor.commit();
            }
        };
        // The Handler binds to the calling thread's looper; addItem is called from onPostExecute,
        // so the runnable runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(run, 100);
    }

    /**
     * Must run before any reply is handled, because the adapter keeps this same list and shows
     * whatever is appended to it later.
     */
    private void initializeVar() {
        Main_List_Data = new ArrayList<>();
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    /**
     * Adapter over the fragment's shared Main_List_Data list; it reads that list live, so rows
     * added by adddataList appear after notifyDataSetChanged.
     */
    public class Main_Data_List extends BaseAdapter {

        private Context context;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private int layout;
        private clsUtil clsUtil;

        public Main_Data_List(Context context, int layout,
                              ArrayList<Main_List> datalist) {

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

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        public String getMain_Code(int position) {
            return datalist.get(position).Main_Code;
        }

        public String getMain_CustName(int position) {
            return datalist.get(position).Main_CustName;
        }

        public String getMain_Amount(int position) {
            return datalist.get(position).Main_Amount;
        }

        public String getMain_Money(int position) {
            return datalist.get(position).Main_Money;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row view only when ListView offers none to reuse.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);

            TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);


            // The listener is set on the whole ListView and is replaced on every getView call; it
            // looks up the clicked row in datalist by position.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    Intent calls = new Intent(getContext(), Jumun_Pyum_sebu_Activity.class);
                    calls.putExtra("pyum", datalist.get(position).Main_CustName);
                    // The customer name and a fixed position of 0 go in the Intent, while the item
                    // code is written to the "code" preference and "CustCode" is cleared before
                    // the activity starts.
                    calls.putExtra("position", 0);

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("code", datalist.get(position).Main_Code);
                    editor.putString("CustCode", "");
                    editor.commit();


                    startActivity(calls);
                }
            });


            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);

            // "#,##0" groups thousands and keeps at least one digit, so 1234567 becomes
            // "1,234,567". Both fields are parsed as doubles, so text that is not a number throws
            // NumberFormatException.
            DecimalFormat nf = new DecimalFormat("#,##0");

            TxtMoney.setText(nf.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
            TxtAmount.setText(nf.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");

            return convertView;
        }
    }

    private void adddataList(String cArtCode,
                             String cEMCode,
                             String nAmount,
                             String nMonrey) {

        // Each call refreshes the list through setdataList, so a 30-row page refreshes it 30
        // times.
        Main_List_Data.add(new Main_List(cArtCode, cEMCode, nAmount, nMonrey));
        setdataList();
    }

    // main display  setting Adapter (listview)
    private void setdataList() {

        // The first call binds the adapter, and later calls only notify it. Either way the lock is
        // released and the spinner dismissed, so scrolling can request the next page.
        if (itemcount > 0 || dayList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            dayList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();

    }

    /**
     * Fetches the page at offset PageNum on a background thread and applies it on the main thread;
     * status holds the raw reply.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... v) {

            // Used only for cYear, which comes from the current clock year, not from the chosen
            // date.
            Calendar mCal = Calendar.getInstance();


            String startT = pref.getString("date", "");


            // Joins characters 0-3, 5-6 and 8-9 of the "date" preference, dropping the separators
            // at positions 4 and 7, to form yyyyMMdd.
            String END_DATE = startT.substring(0, 4) + startT.substring(5, 7) + startT.substring(8, 10);

            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date strDate = null;
            try {
                // For a valid date, parsing and formatting with the same pattern gives a StartDate
                // equal to END_DATE, so the query covers a single day.
                strDate = formatter.parse(END_DATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(strDate);
            String StartDate = new SimpleDateFormat("yyyyMMdd").format(cal1.getTime());


            String DB_ID = pref.getString("ID", "");
            String COM_DB = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String DB_Name = pref.getString("DB_Name", "");

            String Starts;
            String Ends;

            // An empty item code means the full range from "" to "zzz"; otherwise both ends hold
            // the same code, so only that item matches.
            if (pref.getString("cArtCode", "").toLowerCase().equals("")) {
                Starts = "";
                Ends = "zzz";
            } else {
                Starts = pref.getString("cArtCode", "");
                Ends = pref.getString("cArtCode", "");
            }

            String FrEMP;
            String ToEMP;

            // The same range rule applies to the customer employee code, and a value made only of
            // spaces counts as empty.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                FrEMP = "";
                ToEMP = "zzz";
            } else {
                FrEMP = pref.getString("EMpCode", "");
                ToEMP = pref.getString("EMpCode", "");
            }

            // Every value taken from preferences passes through ConnectUrl.encode, and the other
            // parameters are fixed filter codes. Page_NUM carries the row offset of the page.
            String urls = "svc=ERP_Jumun&" +
                    "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&" +
                    "DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&" +
                    "DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&" +
                    "DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&" +
                    "cComCode=" + ConnectUrl.encode(COM_DB) + "&" +
                    "cYear=" + Integer.toString(mCal.get(Calendar.YEAR)) + "&" +
                    "cFrDate=" + StartDate + "&" +
                    "cToDAte=" + END_DATE + "&" +
                    "cFrCust=&" +
                    "cToCust=zzz&" +
                    "cFrEMp=&" +
                    "cToEmp=zzz&" +
                    "cFrArt=" + ConnectUrl.encode(Starts) + "&" +
                    "cToArt=" + ConnectUrl.encode(Ends) + "&" +
                    "cFrAccode=&" +
                    "cToAccode=zzz&" +
                    "cFrHyunCode=&" +
                    "cToHyunCode=zzz&" +
                    "cFrKind=&" +
                    "cToKind=zzz&" +
                    "cFrCustEmp=" + ConnectUrl.encode(FrEMP) + "&" +
                    "cToCustEmp=" + ConnectUrl.encode(ToEMP) + "&" +
                    "nCustEmp=0&" +
                    "cRecode=5&" +
                    "cSortCode1=2&" +
                    "nJoong=101&" +
                    "nOKComPany=" + ConnectUrl.encode(DB_Name) + "&" +
                    "cSortCode2=0&" +
                    "cSortCode3=0&" +
                    "cCustBMS=0&" +
                    "cArtBms=0&" +
                    "cHyunBms=0&" +
                    "nDaeMode=0&" +
                    "cFrOrDerNo=1&" +
                    "cToOrderNo=1" + "zzz" + "&" +
                    "nBAnPoomMode=0&" +
                    "cLoginID=" + ConnectUrl.encode(DB_ID) + "&" +
                    "Page_NUM=" + Integer.toString(PageNum);

            // The reply is returned as it is; onPostExecute treats "ERR003" as a failure.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + urls);


            return status;

        }

        @Override
        protected void onPostExecute(String s) {
            // On failure, the listitem step taken in onScroll is undone for later pages and the
            // list is unlocked, so another scroll can retry. PageNum is not advanced, so the retry
            // asks for the same offset.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) {
                    listitem = listitem - 1;
                }
                mLockListView = false;
                Toast.makeText(dayList.getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            System.out.println(s);

            try {
                SAXBuilder builder = new SAXBuilder();
                // external entities resolve to empty content
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                // The reply is encoded as UTF-8 bytes and parsed as XML; its root holds count, the
                // totals, and row elements with indexed names.
                Document doc = builder.build(new ByteArrayInputStream(s.getBytes("UTF-8")));
                Element photos = doc.getRootElement();

                // 총갯수
                SharedPreferences.Editor editor = pref.edit();

                // JDOM's getChild returns null for a missing element; the NullPointerException
                // that follows is caught below and routed to the failure path.
                Element _Main_Day_Count = photos.getChild("count");
                editor.putString("Main_Day_Count", _Main_Day_Count.getValue());
                editor.commit();


                // Item 카운트가 0이면 존재하지 않음.
                String Main_Day = pref.getString("Main_Day_Count", "");

                // The totals are read only when the day has rows.
                if (Integer.parseInt(Main_Day) > 0) {

                    Element totalMoney = photos.getChild("totalMoney");
                    editor.putString("Jumun_Day_totalMoney", totalMoney.getValue());

                    Element AMOUNT = photos.getChild("totalAMOUNT");
                    editor.putString("Jumun_Day_totalAMOUNT", AMOUNT.getValue());
                    editor.commit();

                    // Stores rows PageNum to PageNum + 29 when more rows follow this page, and
                    // otherwise rows from PageNum to count - 1; with 75 rows and PageNum 60, rows
                    // 60-74 are stored.
                    if (PageNum + 30 < Integer.parseInt(Main_Day)) {
                        for (int i = 0 + PageNum; i < PageNum + 30; i++) {

                            //cartcode  - item code
                            Element EtcCartCode = photos.getChild("ARTCODE" + i);
                            // The item code is trimmed and the other fields are stored as
                            // received; each row is committed before the next one is read.
                            editor.putString("Day_Jumun_ARTCODE" + i, EtcCartCode.getValue().trim());


                            // cem Code - Cust Name
                            Element cemCode = photos.getChild("CUSTNAME" + i);
                            editor.putString("Day_Jumun_CUSTNAME" + i, cemCode.getValue());

                            // nAmount - order count
                            Element nAmount = photos.getChild("AMOUNT" + i);
                            editor.putString("Day_Jumun_AMOUNT" + i, nAmount.getValue());

                            // nMoney - order from cost
                            Element nMonrey = photos.getChild("Money" + i);
                            editor.putString("Day_Jumun_Money" + i, nMonrey.getValue());

                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(Main_Day); i++) {

                            //cartcode  - item code
                            Element EtcCartCode = photos.getChild("ARTCODE" + i);
                            editor.putString("Day_Jumun_ARTCODE" + i, EtcCartCode.getValue().trim());


                            // cem Code - Cust Name
                            Element cemCode = photos.getChild("CUSTNAME" + i);
                            editor.putString("Day_Jumun_CUSTNAME" + i, cemCode.getValue());

                            // nAmount - order count
                            Element nAmount = photos.getChild("AMOUNT" + i);
                            editor.putString("Day_Jumun_AMOUNT" + i, nAmount.getValue());

                            // nMoney - order from cost
                            Element nMonrey = photos.getChild("Money" + i);
                            editor.putString("Day_Jumun_Money" + i, nMonrey.getValue());

                            editor.commit();
                        }
                    }

                } else {
                    // No rows: row 0 is blanked and the totals are set to zero, so the empty-state
                    // check and the total labels below have values to read.
                    editor.putString("Day_Jumun_ARTCODE" + 0, "");
                    editor.putString("Day_Jumun_CUSTNAME" + 0, "");
                    editor.putString("Day_Jumun_AMOUNT" + 0, "");
                    editor.putString("Day_Jumun_Money" + 0, "");
                    editor.putString("Jumun_Day_totalMoney", "0");
                    editor.putString("Jumun_Day_totalAMOUNT", "0");
                    editor.commit();
                }

                DecimalFormat formatter = new DecimalFormat("#,###");

                DayToTal.setText(formatter.format(Double.parseDouble(pref.getString("Jumun_Day_totalMoney", ""))) + " ");
                dayToTaljumun.setText(formatter.format(Double.parseDouble(pref.getString("Jumun_Day_totalAMOUNT", ""))) + " ");
                // Row 0's item code decides between the empty message and the list; on later pages
                // row 0 still holds the first page's value.
                if (pref.getString("Day_Jumun_ARTCODE" + 0, "").equals("")) {
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();

                // First page: a day with fewer than 30 rows passes its count so addItem copies
                // them all, 30 or more rows pass 0 for the first full page, and zero rows add
                // nothing.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Main_Day_Count", "")) < 30 && Integer.parseInt(pref.getString("Main_Day_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Main_Day_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }

                } else {
                    // Later page: a full page when its end fits within the count, and otherwise
                    // count % 30 rows; for 75 rows at PageNum 60, 90 exceeds 75, so the size is
                    // 15.
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Main_Day_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count", "")) % 30);
                    }
                }

                // The offset advances only after a page has been applied, so the next request asks
                // for the following 30 rows.
                PageNum = PageNum + 30;
            } catch (JDOMException e) {
                // Parse errors, I/O errors and missing elements all take the ERR003 path, which
                // dismisses the spinner, rolls back listitem and shows a toast.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }

        }
    }
}
