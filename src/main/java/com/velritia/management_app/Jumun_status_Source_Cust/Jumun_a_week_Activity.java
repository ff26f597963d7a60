/*
 * Shows a week of orders in a list that fills page by page as the user scrolls. onCreateView
 * resets the paging counters and, when a "date" preference exists, starts Jumun_Status_Process.
 * That task queries the server for the range ending on that date and copies the rows of the XML
 * reply into SharedPreferences under indexed keys. addItem then reads those keys back into
 * Main_List_Data and refreshes the Main_Data_List adapter. onScroll starts the next fetch when the
 * end of the list is visible and mLockListView is clear; the lock is set before each fetch and
 * released when rows arrive or a fetch fails.
 */
package com.velritia.management_app.Jumun_status_Source_Cust;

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
import com.velritia.management_app.Jumun_status_Source_Cust.sebu.Jumun_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Implements OnScrollListener itself, so onScroll can drive paging once onCreateView registers the
 * fragment on the list.
 */
public class Jumun_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {

    public Jumun_a_week_Activity() {
        // Required empty public constructor
    }

    /**
     * Number of 30-row pages requested so far, starting at 1; onScroll compares it with total/30
     * to decide whether another page exists, and the failure path rolls it back.
     */
    private int listitem;
    /**
     * Offset of the latest full page added by addItem; it grows by 30 for each full page after the
     * first and stays put for a final partial page.
     */
    private int itemcount;
    /**
     * True while a fetch is pending, so onScroll never starts a second one; setdataList and the
     * failure path clear it.
     */
    private boolean mLockListView;
    /**
     * Index of the first row the next request asks for, sent as Page_NUM and advanced by 30 after
     * each successful reply.
     */
    private int PageNum;
    private TextView WeekToTal, WeekToTaljumun;
    private LinearLayout WeekListempty;
    private LayoutInflater mInflater;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private URLManager URLmanager;
    private ACProgressFlower dialog;
    /**
     * Backing list shared with the adapter li, so rows added here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<Main_List> Main_List_Data;
    private Main_Data_List li;
    private ListView WeekList;
    private LinearLayout listlayout;
    /**
     * yyyyMMdd range set by the background task and passed on to the detail screen when a row is
     * clicked.
     */
    private String StartDate, EndDate;
    private TextView weekText;

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_a_week, container, false);

        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        //클래스 실행시 데이터를 초기화
        initializeVar();
        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);
        weekText = (TextView) view.findViewById(R.id.weekText);
        WeekList = (ListView) view.findViewById(R.id.WeekList);

        WeekToTal = (TextView) view.findViewById(R.id.WeekToTal);
        WeekToTaljumun = (TextView) view.findViewById(R.id.WeekToTaljumun);

        WeekListempty = (LinearLayout)view.findViewById(R.id.WeekListempty);

        // Main_Week_Count is reset to "0" before any fetch, so the Integer.parseInt calls in
        // onScroll get a number even if scrolling happens before the first reply; otherwise a
        // count left from an earlier view would be used.
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        editor.putString("Main_Week_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // Locked from the start so no scroll-triggered load can run before the first page has been
        // shown.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WeekList.setOnScrollListener(this);

        // Without a selected date nothing is fetched and the list stays empty; the task also needs
        // this value to build its date range.
        if(!pref.getString("date", "").equals("")) {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();

            dialog.show();
            new Jumun_Status_Process().execute();
        }

        return view;
    }

    @Override
    // ListView 가 스크롤하는 동안 상태가 바뀔 때마다 호출된다.
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    @Override
    // ListView 가 스크롤하는 동안 지속적으로 호출된다.
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When firstVisibleItem reaches this value, the last row is on screen.
        int count = totalItemCount - visibleItemCount;

        // Integer division of the total by 30 gives the number of full pages; while it exceeds
        // listitem another full page is available. With 75 rows it is 2, so only the first load
        // after page one passes this test.
        if((Integer.parseInt(pref.getString("Main_Week_Count", ""))/30) > listitem) {

            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;

                // 다음 페이지 읽기
                listitem++;

                // The dialog stays up until setdataList or the failure path dismisses it.
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                dialog.show();
                new Jumun_Status_Process().execute();

            }
        }else {
            // Handles the last partial page: full pages equal listitem and the server total still
            // exceeds the rows shown. With 75 rows and 60 shown, 2 == 2 and 75 - 60 = 15, so one
            // more load starts; with exactly 60 rows the difference is 0 and loading stops.
            if (firstVisibleItem >= count && totalItemCount != 0 && (Integer.parseInt(pref.getString("Main_Week_Count", ""))/30) == listitem && Integer.parseInt(pref.getString("Main_Week_Count", "")) - totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;

                // 다음 페이지 읽기
                listitem++;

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



    // 아이템 추가
    private void addItem(final int size) {

        // Posted to a Handler 100 ms later on the main thread instead of running inline. size is 0
        // for the first page of a total over 30, 30 for a later full page, the remainder for a
        // final partial page, or the total when it is under 30.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // First or full page: itemcount moves forward by size, then rows itemcount to
                // itemcount+29 are added. With 75 rows, addItem(0) adds rows 0-29, and addItem(30)
                // sets itemcount to 30 and adds rows 30-59.
                if(Integer.parseInt(pref.getString("Main_Week_Count", "")) > 30 && (size == 0 || size == 30)){

                    itemcount = itemcount + size;
                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Week_Jumun_ARTCODE" + i, ""), pref.getString("Week_Jumun_CUSTNAME" + i, ""), pref.getString("Week_Jumun_AMOUNT" + i, ""), pref.getString("Week_Jumun_Money" + i, ""));
                    }

                    editor = pref.edit();
                    // ITEM_Count records 30 + itemcount, the end of the highest full page added;
                    // all three branches write the same value.
                    editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                    editor.commit();

                }else if(Integer.parseInt(pref.getString("Main_Week_Count", "")) > 30 && size != 0 && size < 30){

                    // Final partial page: rows start just after the last full page (30 +
                    // itemcount) and run to the total. With 75 rows and itemcount 30, addItem(15)
                    // adds rows 60-74.
                    for (int i = 30 + itemcount; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Jumun_ARTCODE" + i, ""), pref.getString("Week_Jumun_CUSTNAME" + i, ""), pref.getString("Week_Jumun_AMOUNT" + i, ""), pref.getString("Week_Jumun_Money" + i, ""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                    editor.commit();

                }else {
                    // A total of 30 or fewer arrives in one page and is added from row 0. A total
                    // of exactly 30 lands here because the first branch needs more than 30.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Jumun_ARTCODE" + i, ""), pref.getString("Week_Jumun_CUSTNAME" + i, ""), pref.getString("Week_Jumun_AMOUNT" + i, ""), pref.getString("Week_Jumun_Money" + i, ""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                    editor.commit();
                }
            }
        };

        Handler handle = new Handler();
        handle.postDelayed(run, 100);
    }


    // 초기화
    private void initializeVar() {

        // 주문 리스트
        Main_List_Data = new ArrayList<Main_List>();
        // The adapter keeps this same list object rather than a copy of it.
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    // 주문 데이터를 갖는다.
    private void adddataList(String code, String Custname , String Amount, String Money) {

        // Each row calls setdataList, so the adapter is refreshed and the dialog dismissed once
        // per row added.
        Main_List_Data.add(new Main_List(code, Custname, Amount, Money));

        setdataList();
    }

    // 주문 리스트를 보여준다.
    private void setdataList() {

        // The adapter is attached only on the first call; after that the attached one is told its
        // list changed.
        if(itemcount > 0 || WeekList.getAdapter() != null) {
            li.notifyDataSetChanged();
            // Clearing the lock here lets onScroll ask for the next page once rows are on screen.
            mLockListView = false;

        }else{
            WeekList.setAdapter(li);
            mLockListView = false;

        }

        dialog.dismiss();

    }


    // 주문 리스트 클래스
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        // 생성자를 정한다.
        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // 배열의 갯수
        @Override
        public int getCount() {
            return datalist.size();
        }

        // 배열의 위치값
        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        // 배열의 위치값을 long type 으로 변환
        @Override
        public long getItemId(int i) {
            // The row's position doubles as its id.
            return i;
        }

        //----------------------- 아이템값 받아오는 값으로 변경 ------------------------------------//
        public String getMain_Code(int i) {
            return datalist.get(i).Main_Code;
        }
        public String getMain_CustName(int i) {
            return datalist.get(i).Main_CustName;
        }
        public String getMain_Amount(int i) {
            return datalist.get(i).Main_Amount;
        }
        public String getMain_Money(int i) {
            return datalist.get(i).Main_Money;
        }

        //----------------------------------------------------------------------------------//
        // 어댑터에 의해 반환되는 화면값을 listview 에 나타낸다.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row view when the ListView supplies one and inflates main_list_set
            // only otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            // 각각의 값을 생성한다.
            TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView TxMoney = (TextView) convertView.findViewById(R.id.TxtMoney);
            TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);

            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);

            // Money and amount strings are parsed as doubles and shown with thousands separators
            // and no decimals; "1234567.5" becomes "1,234,568" under DecimalFormat's default
            // half-even rounding.
            DecimalFormat Money = new DecimalFormat("#,##0");
            TxMoney.setText(Money.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
            TxtAmount.setText(Money.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");

            // This listener replaces the ListView's click listener on each getView call; its
            // position parameter shadows getView's and is the clicked row.
            WeekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Opens the detail screen for the clicked customer over the same date range,
                    // with position 1 as an extra. The row's code travels through the "code"
                    // preference, and "cArtCode" is cleared before the screen starts.
                    Intent intent = new Intent(getContext(), Jumun_sebu_Activity.class);
                    intent.putExtra("StartDate", StartDate);
                    intent.putExtra("EndDate", EndDate);
                    intent.putExtra("Customer", datalist.get(position).Main_CustName);
                    intent.putExtra("position", 1);

                    editor = pref.edit();
                    editor.putString("code", datalist.get(position).Main_Code);
                    editor.putString("cArtCode","");
                    editor.commit();

                    startActivity(intent);
                }
            });


            return convertView;
        }
    }



    /**
     * Sends the request off the main thread, then in onPostExecute turns the XML reply into
     * preference entries and list rows on the main thread.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... params) {

            Calendar now = Calendar.getInstance(); // 현재 날짜/시간 등의 각종 정보 얻기

            String custName = "";
            String custCode = "";
            String FrEMpCoe = "";
            String EMpCoe = "";

            String EndDate, StartDate;

            // date is expected as ten characters with separators at indexes 4 and 7; the
            // substrings keep year, month and day to form yyyyMMdd.
            EndDate = pref.getString("date","");

            EndDate = EndDate.substring(0, 4) + EndDate.substring(5, 7) + EndDate.substring(8, 10);

            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = formatter.parse(EndDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The start date is set seven days before the end date.
            cal.add(Calendar.DATE, - 7); //minus number would decrement the days

            StartDate = (new SimpleDateFormat("yyyyMMdd").format(cal.getTime()));
            // Copied to the fragment's fields so the item click handler can pass the same range to
            // the detail screen.
            Jumun_a_week_Activity.this.StartDate = StartDate;
            Jumun_a_week_Activity.this.EndDate = EndDate;

            // An empty customer code sends a range from "" to "zzz" instead of one code; otherwise
            // both ends carry the stored code.
            if(pref.getString("CustCode","").equals("")){
                custName = "";
                custCode = "zzz";
            }else{
                custName = pref.getString("CustCode","");
                custCode = pref.getString("CustCode","");
            }

            // The employee code is checked after removing spaces, so a value made only of blanks
            // also falls back to the "" to "zzz" range.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                EMpCoe = "zzz";
                FrEMpCoe = "";
            }else{

                FrEMpCoe = pref.getString("EMpCode","");
                EMpCoe = pref.getString("EMpCode","");
            }


            // Asks for the page starting at PageNum. cYear comes from the device's current year,
            // not from the requested dates, and every preference value in the query passes through
            // ConnectUrl.encode.
            String param = "svc=ERP_Jumun"
                    + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
                    + "&cComCode=" + ConnectUrl.encode(pref.getString("COMCODE", ""))
                    + "&cYear=" + Integer.toString(now.get(Calendar.YEAR))
                    + "&cFrDate=" + StartDate
                    + "&cToDAte=" + EndDate
                    + "&cFrCust=" + ConnectUrl.encode(custName)
                    + "&cToCust=" + ConnectUrl.encode(custCode)
                    + "&cFrEMp=&cToEmp=zzz"
                    + "&cFrArt=&cToArt=zzz"
                    + "&cFrAccode=&cToAccode=zzz"
                    + "&cFrHyunCode=&cToHyunCode=zzz"
                    + "&cFrKind=&cToKind=zzz"
                    + "&cFrCustEmp=" + ConnectUrl.encode(FrEMpCoe)
                    + "&cToCustEmp=" + ConnectUrl.encode(EMpCoe)
                    + "&nCustEmp=0"
                    + "&cRecode=" + 5
                    + "&cSortCode1=" + 1
                    + "&nJoong=101"
                    + "&nOKComPany=" + ConnectUrl.encode(pref.getString("DB_Name", ""))
                    + "&cSortCode2=0"
                    + "&cSortCode3=0"
                    + "&cCustBMS=0"
                    + "&cArtBms=0"
                    + "&cHyunBms=0"
                    + "&nDaeMode=0"
                    + "&cFrOrDerNo=1"
                    + "&cToOrderNo=1" + "zzz"
                    + "&nBAnPoomMode=0"
                    + "&cLoginID=" + ConnectUrl.encode(pref.getString("ID", ""))
                    + "&Page_NUM=" + Integer.toString(PageNum);


            // The reply text is returned unchanged; onPostExecute treats "ERR003" as failure.
            status = ConnectUrl.Connect( pref.getString("ServerURL","") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + param);

            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            // Failure path: the dialog closes and, for a later page, listitem is rolled back so
            // the next scroll asks for the same page again; for the first page listitem stays 1.
            // The lock is released, and a toast appears only while the fragment still has a
            // context.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) {
                    listitem = listitem - 1;
                }
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {

                final org.jdom2.input.SAXBuilder saxBuilder = new SAXBuilder();
                // A null result throws NullPointerException here, and the catch blocks below turn
                // it into the "ERR003" path.
                final org.jdom2.Document document = saxBuilder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));

                Element rootNode = document.getRootElement();

                editor = pref.edit();
                // count is the total number of rows over all pages, stored so onScroll and addItem
                // can read it.
                org.jdom2.Element opCode = rootNode.getChild("count");

                editor.putString("Main_Week_Count", opCode.getValue());
                editor.commit();

                if(Integer.parseInt(pref.getString("Main_Week_Count","")) > 0) {

                    opCode = rootNode.getChild("totalMoney");
                    editor.putString("Jumun_Week_totalMoney", opCode.getValue());
                    editor.commit();

                    opCode = rootNode.getChild("totalAMOUNT");
                    editor.putString("Jumun_Week_totalAMOUNT", opCode.getValue());
                    editor.commit();

                    // Only the requested page is stored: 30 rows from PageNum when more remain
                    // beyond them, else rows from PageNum up to the total. With 75 rows and
                    // PageNum 60, rows 60-74 are stored. An element missing from the reply makes
                    // getChild return null, which ends in the NullPointerException handler.
                    if(PageNum + 30 < Integer.parseInt(pref.getString("Main_Week_Count", ""))) {
                        for (int i = PageNum + 0; i < PageNum + 30; i++) {

                            opCode = rootNode.getChild("ARTCODE" + i);
                            editor.putString("Week_Jumun_ARTCODE" + i, opCode.getValue().trim());

                            opCode = rootNode.getChild("CUSTNAME" + i);
                            editor.putString("Week_Jumun_CUSTNAME" + i, opCode.getValue());

                            opCode = rootNode.getChild("AMOUNT" + i);
                            editor.putString("Week_Jumun_AMOUNT" + i, opCode.getValue());

                            opCode = rootNode.getChild("Money" + i);
                            editor.putString("Week_Jumun_Money" + i, opCode.getValue());

                            editor.commit();
                        }
                    }else{
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {

                            opCode = rootNode.getChild("ARTCODE" + i);
                            editor.putString("Week_Jumun_ARTCODE" + i,  opCode.getValue().trim());

                            opCode = rootNode.getChild("CUSTNAME" + i);
                            editor.putString("Week_Jumun_CUSTNAME" + i, opCode.getValue());

                            opCode = rootNode.getChild("AMOUNT" + i);
                            editor.putString("Week_Jumun_AMOUNT" + i, opCode.getValue());

                            opCode = rootNode.getChild("Money" + i);
                            editor.putString("Week_Jumun_Money" + i, opCode.getValue());

                            editor.commit();
                        }
                    }
                }else{

                    // With no rows, row 0 is blanked and both totals are set to "0", so the totals
                    // parse below still gets numbers.
                    editor.putString("Week_Jumun_ARTCODE0", "");

                    editor.putString("Week_Jumun_CUSTNAME0","");

                    editor.putString("Week_Jumun_AMOUNT0", "");

                    editor.putString("Week_Jumun_Money0", "");

                    editor.putString("Jumun_Week_totalMoney","0");

                    editor.putString("Jumun_Week_totalAMOUNT","0");

                    editor.commit();
                }

                DecimalFormat formatter = new DecimalFormat("#,###");

                WeekToTal.setText(formatter.format( Double.parseDouble( pref.getString("Jumun_Week_totalMoney","")))+" ");
                WeekToTaljumun.setText(formatter.format( Double.parseDouble( pref.getString("Jumun_Week_totalAMOUNT","")))+" ");

                // A zero total swaps the list for the empty-state layout and its message.
                if(Integer.parseInt(pref.getString("Main_Week_Count","")) == 0) {
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);

                    weekText.setText("해당 기간동안 주문 내역이 없습니다.");
                }else{
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // The first page passes the total when it is under 30 and 0 otherwise, matching
                // addItem's branches. With zero rows only the dialog is closed, because
                // setdataList never runs.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Main_Week_Count","")) < 30 && Integer.parseInt(pref.getString("Main_Week_Count", "")) != 0){
                        // 아이템을 추가하고 어댑터를 갱신한다.
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count","")));
                    }else if(Integer.parseInt(pref.getString("Main_Week_Count", "")) != 0){
                        // 아이템을 추가하고 어댑터를 갱신한다.
                        addItem(0);
                    }else{
                        dialog.dismiss();
                    }
                }else{
                    // Later pages pass 30 while a full page fits within the total, else the
                    // remainder: with 75 rows, PageNum 30 gives addItem(30) and PageNum 60 gives
                    // addItem(75 % 30 = 15).
                    if(PageNum + 30 <= Integer.parseInt(pref.getString("Main_Week_Count", ""))){
                        // 아이템을 추가하고 어댑터를 갱신한다.
                        addItem(30);
                    }else{
                        // 아이템을 추가하고 어댑터를 갱신한다.
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count", ""))%30);
                    }
                }

                // Advanced only after a successful parse, so a failed page is requested again with
                // the same Page_NUM.
                PageNum = PageNum + 30;


            } catch (JDOMException e) {
               // Parse, read and missing-element errors all go through the failure path at the top
               // of this method.
               onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e){
                onPostExecute("ERR003");
            }

        }
    }
}
