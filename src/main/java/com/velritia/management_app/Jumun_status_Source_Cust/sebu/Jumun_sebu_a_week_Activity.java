/*
 * Shows one customer's order lines from seven days before a stored date up to that date, loading
 * them from the server 30 rows at a time as the list is scrolled to its end. onCreateView resets
 * the paging state and starts Jumun_Status_Process. Its background step builds the query from
 * preferences. Its result step parses the XML reply, copies the totals and that page's rows into
 * shared preferences under keys numbered by row, and calls addItem, which reads the rows back
 * after a 100 ms delay and appends them to the list behind the Sebu_Data_List adapter. onScroll
 * starts later page requests, and mLockListView stops a second request until rows arrive or the
 * request fails.
 */
package com.velritia.management_app.Jumun_status_Source_Cust.sebu;

import android.content.Context;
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
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Sebu_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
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
 * Acts as its own scroll listener for WeekList, so the paging checks in onScroll share fields with
 * the request task and the adapter below.
 */
public class Jumun_sebu_a_week_Activity extends Fragment implements AbsListView.OnScrollListener  {

    private ListView WeekList;

    /**
     * Adapter for WeekList, built in initializeVar around Sebu_List_Data, so rows appended to that
     * list appear after notifyDataSetChanged.
     */
    private Sebu_Data_List li;

    /**
     * Backing list for li; rows are only appended, in the order addItem reads them from
     * preferences.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;

    private TextView weekText;
    private TextView WeekToTal, WeekToTal1;
    private TextView WeekToTalAmount;
    private TextView WeekToTalCost;
    private TextView WeekToTalMoney;

    /**
     * Progress indicator shown before each page request and dismissed by setdataList when a row is
     * appended, or on the empty and failure paths.
     */
    private ACProgressFlower dialog;
    private LayoutInflater mInflater;

    private LinearLayout WeekListempty;

    private LinearLayout listlayout, show, show1;

    private String StartDate;
    private String EndDate;

    /**
     * Row offset sent as Page_NUM; starts at 0 and grows by 30 only after a reply has been parsed,
     * so a failed request leaves it unchanged and the same page is asked for again.
     */
    private int PageNum;

    /**
     * Start index of the most recent full 30-row page that addItem appended; a trailing partial
     * page starts at itemcount + 30.
     */
    private int itemcount;

    /**
     * True while a request is outstanding; onScroll starts no new request until setdataList or the
     * failure path clears it.
     */
    private boolean mLockListView;

    /**
     * Number of pages requested so far, 1 for the first load; onScroll compares it with Week_Count
     * / 30 to decide whether more rows remain.
     */
    private int listitem;

    private LinearLayout Gonelayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_a_week, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        show = (LinearLayout)view.findViewById(R.id.show);
        show1 = (LinearLayout)view.findViewById(R.id.show1);
        Gonelayout = (LinearLayout)view.findViewById(R.id.GoneLayout);

        // Same SALEMONEY and MenuGRADE test as initializeVar and the total display, so the summary
        // matches the row layout: admin users, or any SALEMONEY other than "1", get GoneLayout,
        // and other users with SALEMONEY "1" get show1.
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                Gonelayout.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.GONE);
            }else{
                Gonelayout.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.VISIBLE);
            }
        }else{
            Gonelayout.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show1.setVisibility(View.GONE);
        }


        // Stays up until setdataList appends the first row, or until the reply reports no rows or
        // fails.
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        listitem = 1;

        itemcount = 0;

        PageNum = 0;
        weekText = (TextView) view.findViewById(R.id.weekText);

        WeekToTal = (TextView) view.findViewById(R.id.WeekToTal);
        WeekToTal1 = (TextView) view.findViewById(R.id.WeekToTal1);
        WeekToTalAmount = (TextView) view.findViewById(R.id.WeekToTalAmount);
        WeekToTalCost = (TextView) view.findViewById(R.id.WeekToTalCost);
        WeekToTalMoney = (TextView) view.findViewById(R.id.WeekToTalMoney);

        WeekList = (ListView) view.findViewById(R.id.WeekList);

        WeekListempty = (LinearLayout) view.findViewById(R.id.WeekListempty);

        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);


        //주간 건수 초기화
        SharedPreferences.Editor editor = pref.edit();
        // onScroll and addItem parse Week_Count as an integer, so it holds "0" until a reply
        // arrives instead of a count left from an earlier screen.
        editor.putString("Week_Count", "0");
        editor.commit();


        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // Must run before any row is appended, since adddataList and setdataList use the list and
        // adapter it creates.
        initializeVar();

        // Locked until the first page is appended, so scroll callbacks during the initial load
        // start no second request.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WeekList.setOnScrollListener(this);


        // Sets the same starting paging values already set above.
        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;

            itemcount = 0;

            PageNum = 0;
        }

        // First page request, sent with PageNum 0.
        Jumun_Status_Process jumun_status_process = new  Jumun_Status_Process();
        jumun_status_process.execute();

        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The list is at its end once firstVisibleItem reaches this value; the checks below also
        // need totalItemCount above zero, so an empty list never triggers a load.
        int count = totalItemCount - visibleItemCount;

        // Integer division gives the number of full 30-row pages; while it exceeds listitem a
        // further full page exists. With 75 rows, 75 / 30 = 2, so reaching the end after the first
        // page (listitem 1) requests rows 30 to 59 and listitem becomes 2.
        if(Integer.parseInt(pref.getString("Week_Count", "")) / 30 > listitem){
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {

                mLockListView = true;

                // Raised before the request; the failure path in onPostExecute lowers it again
                // when PageNum is above 0.
                listitem++;

                // A new dialog replaces the field for each page, so setdataList and the failure
                // path dismiss the one belonging to the current request.
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();


                Jumun_Status_Process jumun_status_process = new  Jumun_Status_Process();
                jumun_status_process.execute();

            }
        }else{
            // Reached when no full page remains beyond those requested; only a trailing partial
            // page may still be loaded.
            if (firstVisibleItem >= count && totalItemCount != 0) {

                if(Integer.parseInt(pref.getString("Week_Count", "")) / 30 == listitem){

                    // Rows not yet listed. Continuing with 75 rows: after 60 are shown, listitem 2
                    // equals 75 / 30, CountNum is 75 - 60 = 15, so rows 60 to 74 are requested and
                    // listitem becomes 3, after which neither branch matches again. With exactly
                    // 60 rows CountNum is 0 and nothing more is requested.
                    int CountNum = Integer.parseInt(pref.getString("Week_Count", "")) - totalItemCount ;

                    if(CountNum != 0){
                        if (mLockListView == false) {
                            mLockListView = true;

                            listitem++;

                            dialog = new ACProgressFlower.Builder(getContext())
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();

                            Jumun_Status_Process jumun_status_process = new  Jumun_Status_Process();
                            jumun_status_process.execute();

                        }
                    }

                }

            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 안쓰임.
    }

    /**
     * Appends the rows onPostExecute has just stored in preferences. size is 0 for a first page of
     * 30 or more rows, 30 for a later full page, and the row count or remainder for a partial
     * page; each case picks the index range read.
     */
    private void addItem(final int size) {
        // 맨 처음 데이터 담을 때, 한번만 수행, 하지만 밀면 addItem을 수행함.

        Runnable task = new Runnable() {
            // The Handler is created here, on the main thread where onPostExecute runs, so the
            // list and adapter are changed on that thread.
            public void run() {

                // Week_Count is the whole week's row count, not this page's.
                int nItemCount = Integer.parseInt(pref.getString("Week_Count", ""));

                // Full-page case for lists above 30 rows. With 75 rows the first call passes 0 and
                // reads indices 0 to 29; the second passes 30, moving itemcount to 30, and reads
                // 30 to 59.
                if (nItemCount > 30 && (size == 0 || size == 30)) {

                    int addNum = size;

                    itemcount += addNum;

                    // Keys carry absolute row numbers, matching the numbering onPostExecute used
                    // when storing them.
                    for (int nSpot = itemcount + 0; nSpot < itemcount + 30; nSpot++) {

                        // 리스트 정보 객체 생성 및 추가
                        adddataList(pref.getString("Week_Sebu_Jumun_DATE" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_ARTCODE" + nSpot, ""),
                                pref.getString("Week_Sebu_Jumun_ARTNAME" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_STANDARD" + nSpot ,""),
                                pref.getString("Week_Sebu_Jumun_AMOUNT" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_COST" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_Money" + nSpot,""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    // Records itemcount + 30 under ITEM_Count; every branch writes the same value.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();


                } else if (Integer.parseInt(pref.getString("Week_Count", "")) > 30 && size != 0 && size < 30) {

                    // Partial last page, starting after the last full page: with 75 rows and
                    // itemcount 30, size 15 reads indices 60 to 74.
                    for (int nSpot = itemcount + 30; nSpot < Integer.parseInt(pref.getString("Week_Count", "")); nSpot++) {

                        // 리스트 정보 객체 생성 및 추가
                        adddataList(pref.getString("Week_Sebu_Jumun_DATE" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_ARTCODE" + nSpot, ""),
                                pref.getString("Week_Sebu_Jumun_ARTNAME" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_STANDARD" + nSpot ,""),
                                pref.getString("Week_Sebu_Jumun_AMOUNT" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_COST" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_Money" + nSpot,""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                } else {

                    // Lists of 30 rows or fewer arrive in one page, so every stored row from 0 is
                    // appended; exactly 30 rows lands here because the first test needs more than
                    // 30.
                    for (int nSpot = 0; nSpot < Integer.parseInt(pref.getString("Week_Count", "")); nSpot++){

                        // 리스트 정보 객체 생성 및 추가
                        adddataList(pref.getString("Week_Sebu_Jumun_DATE" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_ARTCODE" + nSpot, ""),
                                pref.getString("Week_Sebu_Jumun_ARTNAME" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_STANDARD" + nSpot ,""),
                                pref.getString("Week_Sebu_Jumun_AMOUNT" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_COST" + nSpot,""),
                                pref.getString("Week_Sebu_Jumun_Money" + nSpot,""));
                    }



                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                }
            }
        };

        // 100ms 뒤에 실행
        Handler handler = new Handler();
        // The delay runs the appends after onPostExecute has returned, including its PageNum += 30
        // step.
        handler.postDelayed(task, 100);

    }

    /**
     * Picks the row layout by the same role test as the summary in onCreateView: sebu_list_2 only
     * for non-admin users with SALEMONEY "1".
     */
    private void initializeVar() {

        Sebu_List_Data = new ArrayList<Sebu_List>();

        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
            }else{
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_2, Sebu_List_Data);
            }
        }else{
            li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
        }
    }

    /**
     * Called once per row; each call also refreshes the adapter through setdataList.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD,
                            String AMOUNT, String COST, String Money) {

        //리스트의 인스턴스를 생성해서 데이터추가
        Sebu_List_Data.add(new Sebu_List(DATE,ARTCODE,ARTNAME,STANDARD,AMOUNT,COST,Money));

        setdataList();
    }
    /**
     * The first call attaches li to WeekList and later calls only notify it. Both clear
     * mLockListView so onScroll may request the next page, and both dismiss the progress dialog.
     */
    private void setdataList() {

        if (WeekList.getAdapter() != null){

            li.notifyDataSetChanged();

            mLockListView = false;
        }
        else {
            WeekList.setAdapter(li);

            mLockListView = false;

        }
            dialog.dismiss();
    }

    /**
     * Fetches one 30-row page of order lines: doInBackground builds the query and returns the raw
     * reply, and onPostExecute, on the main thread, stores the page in preferences and passes it
     * to addItem.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        /**
         * Holds the last raw reply.
         */
        private  String status ;

        @Override
        protected String doInBackground(Void... arg0) {

            Calendar cal = Calendar.getInstance();

            String date =pref.getString("date","");

            // Expects "date" laid out as yyyy-MM-dd, with any single separator at positions 4 and
            // 7; the three digit groups are joined into yyyyMMdd.
            String edDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            Date today = null;
            try {
                today = sdf.parse(edDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c1 = Calendar.getInstance();
            c1.setTime(today);
            // The queried range therefore runs from seven days before the stored date up to the
            // stored date itself.
            c1.add(Calendar.DAY_OF_MONTH, -7);
            // 빼야하는 일수를 음수로 적어주면 이전으로 간다.

            SimpleDateFormat mformat = new SimpleDateFormat("yyyyMMdd");

            String stDate = mformat.format(c1.getTime());

            String cComCode = pref.getString("COMCODE", "");

            String LoginID = pref.getString("ID", "");

            String cEmpCode = pref.getString("EmpCode", "");

            String ccomCode = pref.getString("DB_Name", "");

            String custemp;
            String custemptop;
            String cfrArt = "";
            String ctoArt = "zzz";

            // Both customer bounds get the same code, so the query covers one customer: CustCode
            // when set, else "code".
            if(!pref.getString("CustCode", "").equals("")){
                custemp = pref.getString("CustCode", "");
                custemptop = pref.getString("CustCode", "");
            }else{
                custemp = pref.getString("code", "");
                custemptop = pref.getString("code", "");
            }

            String custemp1;
            String custemp1top;

            // A blank EMpCode (spaces removed) widens the range to "" through "zzz"; otherwise
            // both bounds hold that one code. cArtCode below follows the same rule.
            if(pref.getString("EMpCode", "").replaceAll(" ", "").equals("")){
                custemp1 = "";
                custemp1top = "zzz";
            }else{
                custemp1 = pref.getString("EMpCode", "");
                custemp1top = pref.getString("EMpCode", "");
            }

            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {

            } else {
                cfrArt = pref.getString("cArtCode", "");

                ctoArt = pref.getString("cArtCode", "");
            }


            // Most filter and sort values are fixed, and each empty lower bound pairs with a "zzz"
            // upper bound. cYear is the current calendar year, not the year of the stored date.
            // Page_NUM carries PageNum, the offset of the page wanted.
            String param2 = "svc=ERP_Jumun" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP","")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM","")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID",""))  +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW","")) +
                    "&cComCode=" + ConnectUrl.encode(cComCode) +
                    "&cYear=" +  Integer.toString(cal.get(Calendar.YEAR)) +
                    "&cFrDate=" + stDate +
                    "&cToDAte=" + edDate +

                    "&cFrCust=" + ConnectUrl.encode(custemp) +
                    "&cToCust=" + ConnectUrl.encode(custemptop) +

                    "&cFrEMp=" +
                    "&cToEmp=zzz" +

                    "&cFrArt=" + ConnectUrl.encode(cfrArt) +
                    "&cToArt=" + ConnectUrl.encode(ctoArt) +

                    "&cFrAccode=" +
                    "&cToAccode=zzz" +

                    "&cFrHyunCode=" +
                    "&cToHyunCode=zzz" +

                    "&cFrKind=" +
                    "&cToKind=zzz" +

                    "&cFrCustEmp=" + ConnectUrl.encode(custemp1) +
                    "&cToCustEmp=" + ConnectUrl.encode(custemp1top) +

                    "&nCustEmp=0" +

                    "&cRecode=5" +
                    "&cSortCode1=1" +
                    "&nJoong=1" +
                    "&nOKComPany=" + ConnectUrl.encode(ccomCode) +
                    "&cSortCode2=0" +
                    "&cSortCode3=0" +
                    "&cCustBMS=0" +
                    "&cArtBms=0" +
                    "&cHyunBms=0" +
                    "&nDaeMode=0" +

                    "&cFrOrDerNo=1" +
                    "&cToOrderNo=1zzz" +
                    "&nBAnPoomMode=0" +
                    "&cLoginID=" + ConnectUrl.encode(LoginID) +

                    "&Page_NUM=" + Integer.toString(PageNum);

            // onPostExecute treats the reply "ERR003" as a failed request; any other reply is
            // parsed as XML.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu.aspx?" + param2);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            // Failure path, also entered from the catch blocks below. It undoes onScroll's
            // listitem increment for later pages and unlocks the list, so the next scroll asks
            // again for the same PageNum; the toast is skipped when the fragment has no context.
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

                // Expected under the root: count, totalAmount, totalCost, totalMoney, plus DATE,
                // ARTCODE, ARTNAME, STANDARD, AMOUNT, COST and Money, each suffixed with the
                // absolute row index. A missing element makes getChild return null, and the
                // NullPointerException leads to the failure path.
                InputStream is = new ByteArrayInputStream(result.getBytes("UTF-8"));
                SAXBuilder parser = new SAXBuilder();
                Element rootNode = parser.build(is).getRootElement();

                SharedPreferences.Editor editor = pref.edit();

                // The whole week's row count, not this page's; onScroll and addItem both read it
                // back from preferences.
                editor.putString("Week_Count", rootNode.getChild("count").getValue());
                editor.commit();


                // Totals are read only when rows exist; otherwise "0" totals are stored so the
                // display below can still parse them.
                if (Integer.parseInt(pref.getString("Week_Count", "")) > 0) {

                    editor.putString("Jumun_S_Week_totalAmount", rootNode.getChild("totalAmount").getValue());
                    editor.putString("Jumun_S_Week_totalCost", rootNode.getChild("totalCost").getValue());
                    editor.putString("Jumun_S_Week_totalMoney", rootNode.getChild("totalMoney").getValue());
                    editor.commit();

                    // 남은 개수가 30개를 넘는지에 따라 구분
                    if (PageNum + 30 < Integer.parseInt((pref.getString("Week_Count", "")))) {

                        // Full page: indices PageNum to PageNum + 29 are stored. With 75 rows and
                        // PageNum 30, 60 < 75, so rows 30 to 59.
                        int mJumun_Page_NUM = PageNum + 0;

                        for (int num = mJumun_Page_NUM; num < PageNum + 30; num++) {

                            editor.putString("Week_Sebu_Jumun_DATE" + num, rootNode.getChild("DATE" + num).getValue());
                            editor.putString("Week_Sebu_Jumun_ARTCODE" + num, rootNode.getChild("ARTCODE" + num).getValue());
                            editor.putString("Week_Sebu_Jumun_ARTNAME" + num, rootNode.getChild("ARTNAME" + num).getValue());
                            editor.putString("Week_Sebu_Jumun_STANDARD" + num, rootNode.getChild("STANDARD" + num).getValue());
                            editor.putString("Week_Sebu_Jumun_AMOUNT" + num, rootNode.getChild("AMOUNT" + num).getValue());
                            editor.putString("Week_Sebu_Jumun_COST" + num, rootNode.getChild("COST" + num).getValue());
                            editor.putString("Week_Sebu_Jumun_Money" + num, rootNode.getChild("Money" + num).getValue());
                            editor.commit();

                        }

                    } else {

                        // Last page, stored up to count - 1: rows 60 to 74 for 75 rows at PageNum
                        // 60.
                        for (int nNum = PageNum; nNum < Integer.parseInt((pref.getString("Week_Count", ""))); nNum++) {

                            editor.putString("Week_Sebu_Jumun_DATE" + nNum, rootNode.getChild("DATE" + nNum).getValue());
                            editor.putString("Week_Sebu_Jumun_ARTCODE" + nNum, rootNode.getChild("ARTCODE" + nNum).getValue());
                            editor.putString("Week_Sebu_Jumun_ARTNAME" + nNum, rootNode.getChild("ARTNAME" + nNum).getValue());
                            editor.putString("Week_Sebu_Jumun_STANDARD" + nNum, rootNode.getChild("STANDARD" + nNum).getValue());
                            editor.putString("Week_Sebu_Jumun_AMOUNT" + nNum, rootNode.getChild("AMOUNT" + nNum).getValue());
                            editor.putString("Week_Sebu_Jumun_COST" + nNum, rootNode.getChild("COST" + nNum).getValue());
                            editor.putString("Week_Sebu_Jumun_Money" + nNum, rootNode.getChild("Money" + nNum).getValue());
                            editor.commit();
                        }
                    }

                } else {
                    editor.putString("Week_Sebu_Jumun_DATE" + 0, "");
                    editor.putString("Week_Sebu_Jumun_ARTCODE" + 0, "");
                    editor.putString("Week_Sebu_Jumun_ARTNAME", "");
                    editor.putString("Week_Sebu_Jumun_STANDARD", "");
                    editor.putString("Week_Sebu_Jumun_AMOUNT", "");
                    editor.putString("Week_Sebu_Jumun_COST", "");
                    editor.putString("Week_Sebu_Jumun_Money", "");
                    editor.putString("Jumun_S_Week_totalAmount", "0");
                    editor.putString("Jumun_S_Week_totalCost", "0");
                    editor.putString("Jumun_S_Week_totalMoney", "0");
                    editor.commit();
                }

                // With no rows in the week the empty message replaces the list.
                if (Integer.parseInt(pref.getString("Week_Count", "")) == 0) {
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // Groups thousands, so 1234567 becomes "1,234,567"; the stored totals must parse
                // as numbers.
                DecimalFormat formatter = new DecimalFormat("#,###");

                // Non-admin users with SALEMONEY "1" see only the amount total, in WeekToTal1; the
                // others see amount, cost and money.
                if(pref.getString("SALEMONEY","").equals("1")){
                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                        WeekToTalAmount.setText(formatter.format(Double.parseDouble((pref.getString("Jumun_S_Week_totalAmount", ""))))+" ");
                        WeekToTalCost.setText(formatter.format(Double.parseDouble((pref.getString("Jumun_S_Week_totalCost", ""))))+" ");
                        WeekToTalMoney.setText(formatter.format(Double.parseDouble((pref.getString("Jumun_S_Week_totalMoney", ""))))+" ");
                    }else{
                        WeekToTal1.setText(formatter.format(Double.parseDouble((pref.getString("Jumun_S_Week_totalAmount", ""))))+"");
                    }
                }else{
                    WeekToTalAmount.setText(formatter.format(Double.parseDouble((pref.getString("Jumun_S_Week_totalAmount", ""))))+" ");
                    WeekToTalCost.setText(formatter.format(Double.parseDouble((pref.getString("Jumun_S_Week_totalCost", ""))))+" ");
                    WeekToTalMoney.setText(formatter.format(Double.parseDouble((pref.getString("Jumun_S_Week_totalMoney", ""))))+" ");
                }


                // First page. Fewer than 30 rows pass their count, and 30 or more pass 0. Zero
                // rows only close the dialog, because no appended row will do it.
                if (PageNum == 0) {
                    // 실행하는 횟수가 30개 미만 일 때,
                    // ListView 보여주를 위한 수행.
                    if (Integer.parseInt(pref.getString("Week_Count", "")) < 30 && Integer.parseInt(pref.getString("Week_Count", "")) != 0) {

                        int AddNum = Integer.parseInt(pref.getString("Week_Count", ""));

                        addItem(AddNum);
                    }

                    // 데이터의 정보가 없을 때.
                    else if(Integer.parseInt(pref.getString("Week_Count", "")) == 0){
                        dialog.dismiss();
                    }
                    else {
                        // 30개 이상일 때, 30개 별로 데이터 담기.
                        addItem(0);
                    }
                } else {
                    // 한 번 밀었을 때는, 여기서 작업.

                    if (PageNum + 30 <= Integer.parseInt((pref.getString("Week_Count", "")))) {
                        // Another full page follows: 75 rows at PageNum 30 give 60 <= 75, so
                        // addItem(30).
                        addItem(30);
                    }
                    else {
                        // Size of the trailing partial page, e.g. 75 % 30 = 15.
                        int AddNum = Integer.parseInt((pref.getString("Week_Count", ""))) % 30;

                        addItem(AddNum);
                    }
                }

                // Moves to the next offset before the delayed addItem runs; the next request asks
                // for the following page.
                PageNum += 30;

            } catch (JDOMException e1) {

                // Parse and read failures reuse the "ERR003" path to restore the paging state and
                // tell the user.
                onPostExecute("ERR003");

            } catch (IOException e1) {

                onPostExecute("ERR003");

            } catch (NullPointerException e1) {

                onPostExecute("ERR003");

            }

        }
    }


    /**
     * Reads straight from the list it is given, which is Sebu_List_Data, so rows added there show
     * once it is notified.
     */
    public class Sebu_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Grows as addItem appends, with one notify per row.
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        /**
         * Per-field accessors by position; positions outside the list throw
         * IndexOutOfBoundsException.
         */
        public String getDATE(int position) {
            return datalist.get(position).DATE;
        }

        public String getARTCODE(int position) {
            return datalist.get(position).ARTCODE;
        }

        public String getARTNAME(int position) {
            return datalist.get(position).ARTNAME;
        }

        public String getSTANDARD(int position) {
            return datalist.get(position).STANDARD;
        }

        public String getAMOUNT(int position) {
            return datalist.get(position).AMOUNT;
        }

        public String getCOST(int position) {
            return datalist.get(position).COST;
        }

        public String getMoney(int position) {
            return datalist.get(position).Money;
        }

        /**
         * The position serves as the id; rows are only appended, never reordered.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Reuses convertView when the ListView passes one, and inflates the chosen row layout only
         * when none is given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            TextView txtCode = (TextView) convertView.findViewById(R.id.txtCode);
            TextView txtpyum_name = (TextView) convertView.findViewById(R.id.txtpyum_name);
            TextView txtstandard = (TextView) convertView.findViewById(R.id.txtstandard);
            TextView txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            TextView txtMoney = (TextView) convertView.findViewById(R.id.txtMoney);

            TextView txtSum = (TextView)convertView.findViewById(R.id.txtSum);

            txtDate.setText(datalist.get(position).DATE);
            txtCode.setText(datalist.get(position).ARTCODE);
            txtpyum_name.setText(datalist.get(position).ARTNAME);
            txtstandard.setText(datalist.get(position).STANDARD);

            // Groups thousands and keeps at least one digit: 12500 becomes "12,500" and 0 stays
            // "0".
            DecimalFormat formatter = new DecimalFormat("#,##0");

            // Same role test as elsewhere: with the sebu_list_2 layout only the amount is written,
            // and the other cases fill cost, money and amount, which must parse as numbers.
            if(pref.getString("SALEMONEY","").equals("1")){
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                    txtMoney.setText(formatter.format(Double.parseDouble((datalist.get(position).COST))) + " ");
                    txtSum.setText(formatter.format(Double.parseDouble((datalist.get(position).Money))) + " ");
                    txtAmount.setText(formatter.format(Double.parseDouble((datalist.get(position).AMOUNT))) +" ");
                }else{
                    txtAmount.setText(formatter.format(Double.parseDouble((datalist.get(position).AMOUNT))) +" ");
                }
            }else{
                txtMoney.setText(formatter.format(Double.parseDouble((datalist.get(position).COST))) + " ");
                txtSum.setText(formatter.format(Double.parseDouble((datalist.get(position).Money))) + " ");
                txtAmount.setText(formatter.format(Double.parseDouble((datalist.get(position).AMOUNT))) +" ");
            }


            return convertView;

        }
    }

}
