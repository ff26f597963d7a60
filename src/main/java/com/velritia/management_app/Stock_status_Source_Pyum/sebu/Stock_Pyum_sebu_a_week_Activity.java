/*
 * Shows one week of outgoing stock movements (the request sends cRecode=2) as a paged list with
 * totals, fetched from the server in pages of 30 rows. Jumun_Status_Process requests one page,
 * parses the XML reply and copies the totals and each row into SharedPreferences under indexed
 * keys. addItem then reads those keys back into Sebu_List_Data, which the Sebu_Data_List adapter
 * displays. onScroll starts the next request when the list reaches its bottom. The counters
 * listitem, itemcount and PageNum, the lock mLockListView and the shared progress dialog keep each
 * page loaded once and in order.
 */
package com.velritia.management_app.Stock_status_Source_Pyum.sebu;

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

/**
 * Registers itself as the list's scroll listener, so onScroll drives paging; onScrollStateChanged
 * is left empty.
 */
public class Stock_Pyum_sebu_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private LayoutInflater mInflater;

    private URLManager URLmanager;

    /**
     * One dialog field is shared by the initial load and each page load; whichever was shown last
     * is the one that setdataList, the error path or the zero-count path dismisses.
     */
    private ACProgressFlower dialog;

    private ListView WeekList;
    private TextView WeekToTal, WeekToTal2;
    private TextView WeekToTalAmount, WeekToTalCost, WeekToTalMoney;
    private TextView weekText;
    private LinearLayout listlayout;
    private LinearLayout WeekListempty;

    /**
     * The adapter is built over this same ArrayList instance, so rows added by adddataList appear
     * after notifyDataSetChanged without re-setting the adapter.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private Sebu_Data_List li;
    /**
     * listitem counts pages requested so far (starting at 1), itemcount is the offset of the last
     * full page added by addItem, and PageNum is the row offset sent as Page_NUM and advanced by
     * 30 after each successful reply.
     */
    private int listitem, itemcount, PageNum;

    private LinearLayout Gonelayout1, show, show2;

    private String StartDate, EndDate;

    /**
     * While true, onScroll will not start another request; setdataList clears it once rows are
     * added, and the error path clears it as well.
     */
    private boolean mLockListView;

    public Stock_Pyum_sebu_a_week_Activity() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_a_week, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        show = (LinearLayout) rootView.findViewById(R.id.show);
        show2 = (LinearLayout) rootView.findViewById(R.id.show2);

        Gonelayout1 = (LinearLayout) rootView.findViewById(R.id.GoneLayout1);
        // Full totals (Gonelayout1) show when SALEMONEY is not "1" or the grade is ADMIN; only a
        // non-admin user with SALEMONEY "1" gets show2 instead. initializeVar and getView repeat
        // the same three-way test, so keep them in step when changing it.
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                Gonelayout1.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);
            } else {
                Gonelayout1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.VISIBLE);
            }
        } else {
            Gonelayout1.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show2.setVisibility(View.GONE);
        }
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // Shown before the first request and dismissed once rows are added, or on an empty or
        // failed reply.
        dialog.show();

        // Paging starts at the first page: offset 0, one page requested.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        weekText = (TextView) rootView.findViewById(R.id.weekText);
        WeekToTal = (TextView) rootView.findViewById(R.id.WeekToTal);
        WeekToTal2 = (TextView) rootView.findViewById(R.id.WeekToTal2);
        WeekToTalAmount = (TextView) rootView.findViewById(R.id.WeekToTalAmount1);
        WeekToTalCost = (TextView) rootView.findViewById(R.id.WeekToTalCost1);
        WeekToTalMoney = (TextView) rootView.findViewById(R.id.WeekToTalMoney1);
        WeekList = (ListView) rootView.findViewById(R.id.WeekList);
        WeekListempty = (LinearLayout) rootView.findViewById(R.id.WeekListempty);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);

        editor = pref.edit();
        // Seeds the count with "0" so the Integer.parseInt calls in onScroll and addItem have a
        // number before the first reply arrives.
        editor.putString("Week_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());    //---- 팝업창을 띄워주기 위한 객체생성
        clsServerConn = new clsServerConn();    //---- 서버연결하여 문자열을 가져오기 위한 객체생성

        // Must run before any reply is handled, because adddataList and setdataList use
        // Sebu_List_Data and li.
        initializeVar();    //---- listView Adapter seting

        // Locked until the first rows are added, so scroll events during the initial load cannot
        // start a second request.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WeekList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            //--- ListView무한 스크롤을 위한 설정값
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // First request, with PageNum 0.
        new Jumun_Status_Process().execute();    //---- 서버연결
        return rootView;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once firstVisibleItem reaches totalItemCount minus visibleItemCount, the last row is on
        // screen and the next page may be requested.
        int Count = totalItemCount - visibleItemCount;
        // Week_Count / 30 is the number of full pages. For a count of 75 that is 2: with listitem
        // 1 this branch loads the second page and raises listitem to 2.
        if (Integer.parseInt(pref.getString("Week_Count", "")) / 30 > listitem) {
            if (firstVisibleItem >= Count && totalItemCount != 0 && mLockListView == false) {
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
        } else {
            // Loads the final partial page. For 75 rows, once listitem is 2 and 60 rows are
            // listed, 75 - 60 is not 0, so one more request runs and listitem becomes 3. After
            // that neither branch matches. For exactly 60 rows the difference is 0, so nothing
            // more is requested.
            if (firstVisibleItem >= Count && totalItemCount != 0 && Integer.parseInt(pref.getString("Week_Count", "")) / 30 == listitem && (Integer.parseInt(pref.getString("Week_Count", "")) - totalItemCount) != 0 && mLockListView == false) {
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Copies rows already stored in SharedPreferences into the list, after a 100 ms delay. size is
     * the value chosen in onPostExecute: 0 for the first full page, 30 for a later full page, or
     * the remainder for a final partial page or a short single page.
     */
    private void addItem(final int size) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // A full page of a result longer than 30 rows. size 0 adds rows 0 to 29 with
                // itemcount still 0. size 30 first moves itemcount up by 30, so the second page
                // adds rows 30 to 59.
                if (Integer.parseInt(pref.getString("Week_Count", "")) > 30 && (size == 0 || size == 30)) {
                    itemcount += size;
                    for (int i = 0 + itemcount; i < itemcount + 30; i++){
                        adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Week_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Week_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Week_Sebu_Out_COST" + i, ""),
                                pref.getString("Week_Sebu_Out_Money" + i, ""));
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    // Records the end offset of the rows added so far; it is written in every
                    // branch but not read in this class.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit(); /** 커밋을 빼먹지 말자 **/
                } else if (Integer.parseInt(pref.getString("Week_Count", "")) > 30 && size != 0 && size < 30) {
                    for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Week_Count", "")); i++)
                        adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTCODE" + i,""),
                                pref.getString("Week_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Week_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Week_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Week_Sebu_Out_COST" + i, ""),
                                pref.getString("Week_Sebu_Out_Money" + i, ""));

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit(); /** 커밋을 빼먹지 말자 **/
                } else {
                    for (int i = 0; i < Integer.parseInt(pref.getString("Week_Count", "")); i++)
                        adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Week_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Week_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Week_Sebu_Out_COST" + i, ""),
                                pref.getString("Week_Sebu_Out_Money" + i, ""));

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit(); /** 커밋을 빼먹지 말자 **/
                }

            }
        };
        // The Handler is created on the thread that calls addItem, which is the UI thread when
        // called from onPostExecute, so the list and adapter are changed there.
        Handler handler = new Handler();
        handler.postDelayed(run, 100);
    }

    /**
     * Chooses the row layout by the same SALEMONEY and MenuGRADE test as onCreateView: only a
     * non-admin with SALEMONEY "1" gets sebu_pyum_set; every other case gets sebu_pyum_set_list.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
            } else {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);
            }
        } else {
            li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }
    }

    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money) {
        // Every single row added refreshes the adapter through setdataList, so a page of 30 rows
        // causes 30 refreshes.
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money));
        setdataList();
    }

    private void setdataList() {
        // The first row ever added attaches the adapter to the ListView; later rows only notify
        // it. Either way the scroll lock is released for the next page.
        if (itemcount > 0 || WeekList.getAdapter() != null) {
            //---- listView 갯수 증가
            li.notifyDataSetChanged();
            //--- ListView 중복호출 막기위한 변수
            mLockListView = false;
        } else {
            WeekList.setAdapter(li);
            //--- ListView 중복호출 막기위한 변수
            mLockListView = false;
        }
        // Also runs once per added row; only the first call affects the visible dialog.
        dialog.dismiss();
    }

    /**
     * Builds the query for one page, starting at the current PageNum, and sends it in the
     * background. On the UI thread it stores the reply in SharedPreferences, updates the totals
     * and hands rows to addItem. A failed reply comes back as "ERR003".
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            Calendar mCal = Calendar.getInstance();
            String EnDate = pref.getString("date", "");
            // Keeps characters 0-3, 5-6 and 8-9 of the stored "date" value, so a ten-character
            // date with separators at index 4 and 7 becomes a plain yyyyMMdd string. That string
            // is both parsed here and sent as cToDAte.
            EnDate = EnDate.substring(0, 4) + EnDate.substring(5, 7) + EnDate.substring(8, 10);
            SimpleDateFormat dt = new SimpleDateFormat("yyyyMMdd");
            Date to = null;
            try {
                to = dt.parse(EnDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar date1 = Calendar.getInstance();
            date1.setTime(to);
            // The start of the range is seven calendar days before the end date, formatted the
            // same yyyyMMdd way for cFrDate.
            date1.add(Calendar.DATE, -7);

            SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyyMMdd");

            String from = dateFormatter2.format(date1.getTime());

            String id = pref.getString("ID", "");
            String ComCode = pref.getString("COMCODE", "");
            String UserWho = pref.getString("EmpCode", "");
            String DB_NAME = pref.getString("DB_Name", "");

            String CustCode = "";
            String tCustCode = "";
            String artcode = "";
            String tartcode = "";
            String ECode = "";
            String tECode = "";

            // An empty start code paired with "zzz" as the end code asks for an open range. A
            // saved customer code is instead used as both ends, so only that customer matches.
            if (pref.getString("CustCode", "").equals("")) {
                CustCode = "";
                tCustCode = "zzz";
            } else {
                CustCode = pref.getString("CustCode", "");
                tCustCode = pref.getString("CustCode", "");
            }

            // The staff code is read from "EMpCode", a different key from the "EmpCode" read for
            // UserWho above. Blank or space-only values take the open range.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                ECode = "";
                tECode = "zzz";
            } else {
                ECode = pref.getString("EMpCode", "");
                tECode = pref.getString("EMpCode", "");
            }

            // An item filter is always sent: "cArtCode" when it has non-space text, otherwise the
            // "code" preference, each used as both ends of the item range.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                artcode = pref.getString("code", "");
                tartcode = pref.getString("code", "");
            } else {
                artcode = pref.getString("cArtCode", "");
                tartcode = pref.getString("cArtCode", "");
            }

            // cYear comes from the device clock when the task runs, not from the selected end
            // date, while the date range itself comes from the "date" preference. Page_NUM carries
            // the row offset of the page being asked for.
            String query = "svc=ERP_Jumun" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +
                    "&cComCode=" + ConnectUrl.encode(ComCode) +
                    "&cYear=" + Integer.toString(mCal.get(Calendar.YEAR)) +
                    "&cFrDate=" + ConnectUrl.encode(from) +                                 //--- 시작날짜
                    "&cToDAte=" + ConnectUrl.encode(EnDate) +                              //--- 마지막날짜
                    "&cFrCust=" + ConnectUrl.encode(CustCode) +                            //--- 거래처 시작코드
                    "&cToCust=" + ConnectUrl.encode(tCustCode) +                           //--- 거래처 마지막코드
                    "&cFrEMp=&cToEmp=zzz" +
                    "&cFrArt=" + ConnectUrl.encode(artcode) +
                    "&cToArt=" + ConnectUrl.encode(tartcode) +
                    "&cFrAccode=&cToAccode=zzz" +
                    "&cFrHyunCode=&cToHyunCode=zzz" +
                    "&cFrKind=&cToKind=zzz" +
                    "&cFrCustEmp=" + ConnectUrl.encode(ECode) +                            //--- 직원 시작코드
                    "&cToCustEmp=" + ConnectUrl.encode(tECode) +                           //--- 직원 마지막코드
                    "&nCustEmp=0" +
                    "&cRecode=2" +      //--- 출고
                    "&cSortCode1=0" +
                    "&nJoong=1" +
                    "&nOKComPany=" + ConnectUrl.encode(DB_NAME) +
                    "&cSortCode2=0" +
                    "&cSortCode3=0" +
                    "&cCustBMS=0" +
                    "&cArtBms=0" +
                    "&cHyunBms=0" +
                    "&nDaeMode=0" +
                    "&cFrOrDerNo=1" +
                    "&cToOrderNo=1" +
                    "zzz&nBAnPoomMode=0" +
                    "&cLoginID=" + ConnectUrl.encode(id) +
                    "&Page_NUM=" + Integer.toString(PageNum);

            // The request URL is built from the saved server base URL; the query string is
            // appended after the trailing question mark.
            String URLSTR = pref.getString("ServerURL", "")+"/AppSvc/Android/Sebu_1.aspx?";
            status = ConnectUrl.Connect(URLSTR + query);
            return status;
        }

        protected void onPostExecute(String status) {
            // Failure path, also reached from the catch blocks below. It dismisses the dialog and
            // undoes the listitem increment made by onScroll for a later page. It unlocks
            // scrolling so the same page can be asked for again, and skips the toast if the
            // fragment is no longer attached.
            if ("ERR003".equals(status)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // The reply is parsed as an XML document from its UTF-8 bytes; a missing child
                // element later gives a NullPointerException, which is routed to the failure path.
                Document doc = new SAXBuilder().build( new ByteArrayInputStream( status.getBytes("UTF-8") ) );

                Element root = doc.getRootElement();
                Element count = root.getChild("count");

                SharedPreferences.Editor editor = pref.edit();
                // The total row count from this reply replaces the stored count; onScroll and
                // addItem read it back from here.
                editor.putString("Week_Count", count.getValue());
                editor.commit(); /** 커밋을 빼먹지 말자 **/

                if (Integer.parseInt(pref.getString("Week_Count", "")) > 0) {
                    Element totalAmount = root.getChild("totalAmount");
                    Element totalCost = root.getChild("totalCost");
                    Element totalMoney = root.getChild("totalMoney");

                    editor.putString("Out_S_Week_totalAmount", totalAmount.getValue());
                    editor.putString("Out_S_Week_totalCost", totalCost.getValue());
                    editor.putString("Out_S_Week_totalMoney", totalMoney.getValue());
                    editor.commit(); /** 커밋을 빼먹지 말자 **/

                    // Stores rows PageNum to PageNum+29 when more rows follow this page, otherwise
                    // rows PageNum to count minus 1. For 75 rows and PageNum 60, that is rows 60
                    // to 74.
                    if ((PageNum + 30) < Integer.parseInt(pref.getString("Week_Count", ""))) {
                        for (int i = 0 + PageNum; i < (PageNum + 30); i++) {
                            Element DATE = root.getChild("DATE" + i);
                            // The CUSTNAME child is stored under the ARTCODE key, so the list's
                            // second column shows that value.
                            Element ARTCODE = root.getChild("CUSTNAME" + i);
                            Element ARTNAME = root.getChild("ARTNAME" + i);
                            Element STANDARD = root.getChild("STANDARD" + i);
                            Element AMOUNT = root.getChild("AMOUNT" + i);
                            Element COST = root.getChild("COST" + i);
                            Element Money = root.getChild("Money" + i);

                            editor.putString("Week_Sebu_Out_DATE" + i, DATE.getValue());
                            editor.putString("Week_Sebu_Out_ARTCODE" + i, ARTCODE.getValue());
                            editor.putString("Week_Sebu_Out_ARTNAME" + i, ARTNAME.getValue());
                            editor.putString("Week_Sebu_Out_STANDARD" + i, STANDARD.getValue());
                            editor.putString("Week_Sebu_Out_AMOUNT" + i, AMOUNT.getValue());
                            editor.putString("Week_Sebu_Out_COST" + i, COST.getValue());
                            editor.putString("Week_Sebu_Out_Money" + i, Money.getValue());
                            editor.commit(); /** 커밋을 빼먹지 말자 **/
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                            Element DATE = root.getChild("DATE" + i);
                            Element ARTCODE = root.getChild("CUSTNAME" + i);
                            Element ARTNAME = root.getChild("ARTNAME" + i);
                            Element STANDARD = root.getChild("STANDARD" + i);
                            Element AMOUNT = root.getChild("AMOUNT" + i);
                            Element COST = root.getChild("COST" + i);
                            Element Money = root.getChild("Money" + i);

                            editor.putString("Week_Sebu_Out_DATE" + i, DATE.getValue());
                            editor.putString("Week_Sebu_Out_ARTCODE" + i, ARTCODE.getValue());
                            editor.putString("Week_Sebu_Out_ARTNAME" + i, ARTNAME.getValue());
                            editor.putString("Week_Sebu_Out_STANDARD" + i, STANDARD.getValue());
                            editor.putString("Week_Sebu_Out_AMOUNT" + i, AMOUNT.getValue());
                            editor.putString("Week_Sebu_Out_COST" + i, COST.getValue());
                            editor.putString("Week_Sebu_Out_Money" + i, Money.getValue());
                            editor.commit(); /** 커밋을 빼먹지 말자 **/
                        }
                    }
                } else {
                    // With no rows, the totals are set to "0" so the Double.parseDouble calls
                    // below still get a number, and row-0 keys are cleared.
                    editor.putString("Week_Sebu_Out_DATE" + 0, "");
                    editor.putString("Week_Sebu_Out_CUSTNAME" + 0, "");
                    editor.putString("Week_Sebu_Out_ARTNAME" + 0, "");
                    editor.putString("Week_Sebu_Out_STANDARD", "");
                    editor.putString("Week_Sebu_Out_AMOUNT" + 0, "");
                    editor.putString("Week_Sebu_Out_COST" + 0, "");
                    editor.putString("Week_Sebu_Out_Money" + 0, "");
                    editor.putString("Out_S_Week_totalAmount", "0");
                    editor.putString("Out_S_Week_totalCost", "0");
                    editor.putString("Out_S_Week_totalMoney", "0");
                    editor.commit(); /** 커밋을 빼먹지 말자 **/
                }

                // A zero count swaps the list for the empty panel and its message.
                if (Integer.parseInt(pref.getString("Week_Count", "")) == 0) {
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 출고 내역이 없습니다.");
                } else {
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // Totals are shown with thousands separators, e.g. 1234567 becomes "1,234,567",
                // followed by a space.
                DecimalFormat format = new DecimalFormat("#,###");

                // Which totals are filled follows the same role test as onCreateView: three totals
                // for ADMIN or SALEMONEY not "1", otherwise only the amount in WeekToTal2.
                if (pref.getString("SALEMONEY", "").equals("1")) {
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        WeekToTalAmount.setText(format.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", "")))+" ");
                        WeekToTalCost.setText(format.format(Double.parseDouble(pref.getString("Out_S_Week_totalCost", "")))+" ");
                        WeekToTalMoney.setText(format.format(Double.parseDouble(pref.getString("Out_S_Week_totalMoney", "")))+" ");
                    } else {
                        WeekToTal2.setText(format.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", "")))+" ");
                    }
                } else {
                    WeekToTalAmount.setText(format.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", "")))+" ");
                    WeekToTalCost.setText(format.format(Double.parseDouble(pref.getString("Out_S_Week_totalCost", "")))+" ");
                    WeekToTalMoney.setText(format.format(Double.parseDouble(pref.getString("Out_S_Week_totalMoney", "")))+" ");
                }

                // Chooses addItem's size. On the first page a count under 30 passes the count
                // itself, a count of 30 or more passes 0, and zero rows only closes the dialog. On
                // later pages a full page passes 30 and a partial one passes count % 30. For 75
                // rows that gives 0, 30, then 15.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Week_Count", "")) < 30 && Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Week_Count", "")));    //--- ListView를 추가하기위한 함수호출
                    } else if (Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                        addItem(0);    //--- ListView를 추가하기위한 함수호출
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Week_Count", ""))) {
                        addItem(30);    //--- ListView를 추가하기위한 함수호출
                    } else {
                        addItem(Integer.parseInt(pref.getString("Week_Count", "")) % 30);
                    }
                }
                // Reached only when the reply was handled without an exception, so the next
                // request asks for the following 30 rows.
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
     * List adapter over the fragment's Sebu_List_Data; it reads the fragment's SharedPreferences
     * in getView to decide which columns to fill.
     */
    public class Sebu_Data_List extends BaseAdapter {

        private int layout;
        private LayoutInflater inflater;
        private ArrayList<Sebu_List> datalist;
        private Context context;
        private clsUtil clsUtil;

        //생성자
        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            // Keeps the list reference it is given rather than a copy, which is why adddataList
            // additions show up after notifyDataSetChanged.
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count is always the current size of the shared list, so it grows as addItem
            // adds pages.
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        public String getDATE(int position) {
            // Each getter reads one field of the row at the given position; an index outside the
            // list throws IndexOutOfBoundsException from ArrayList.get.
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        //**중요 --- ListAdapter를 상속 받고, listview를 getView를 반드시 오버라이딩 해야 한다.


        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // A recycled row view is reused as is, and only a new one is inflated from the layout
            // chosen in initializeVar. Because of that, every text set below must be set again for
            // each position.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            //---------------------------------- 모바일 설정값 입력  -----------------------------------
            final TextView DATE = (TextView) convertView.findViewById(R.id.txtDate);
            // ARTCODE holds the CUSTNAME value from the reply, so this column shows it.
            final TextView ARTCODE = (TextView) convertView.findViewById(R.id.txtCode);
            final TextView AMOUNT = (TextView) convertView.findViewById(R.id.txtAmount);
            final TextView COST = (TextView) convertView.findViewById(R.id.txtMoney);
            final TextView Money = (TextView) convertView.findViewById(R.id.txtSum);

            // "#,##0" keeps at least one digit, so a value of zero shows as "0", e.g. 12500
            // becomes "12,500".
            DecimalFormat format = new DecimalFormat("#,##0");

            DATE.setText(datalist.get(position).DATE);
            ARTCODE.setText(datalist.get(position).ARTCODE);

            // A non-admin with SALEMONEY "1" sees only the amount; all other users also see cost
            // and money. This matches the layout picked in initializeVar.
            if (pref.getString("SALEMONEY", "").equals("1")) {
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    COST.setText(format.format(Double.parseDouble(datalist.get(position).COST))+" ");
                    Money.setText(format.format(Double.parseDouble(datalist.get(position).Money))+" ");
                    AMOUNT.setText(format.format(Double.parseDouble(datalist.get(position).AMOUNT))+" ");
                } else {
                    AMOUNT.setText(format.format(Double.parseDouble(datalist.get(position).AMOUNT))+" ");
                }
            } else {
                COST.setText(format.format(Double.parseDouble(datalist.get(position).COST))+" ");
                Money.setText(format.format(Double.parseDouble(datalist.get(position).Money))+" ");
                AMOUNT.setText(format.format(Double.parseDouble(datalist.get(position).AMOUNT))+" ");
            }

            return convertView;
        }
    }
}
