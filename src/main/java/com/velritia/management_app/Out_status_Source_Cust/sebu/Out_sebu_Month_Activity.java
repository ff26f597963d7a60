/*
 * Shows one month of item rows fetched from a server page by page, with totals for the whole
 * range, in a list inside a Fragment. onCreateView sets up the views and adapter and starts
 * Jumun_Status_Process. That task builds a query from SharedPreferences and sends it in the
 * background, then parses the XML reply on the UI thread. It writes the count, totals and rows
 * back into preferences under indexed keys, and addItem then copies those rows into the adapter's
 * list. onScroll starts the next page once the last row is visible, and mLockListView lets only
 * one load run at a time.
 */
package com.velritia.management_app.Out_status_Source_Cust.sebu;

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

public class Out_sebu_Month_Activity  extends Fragment implements AbsListView.OnScrollListener {

    /**
     * Holds the server and user settings and also buffers each downloaded row under keys such as
     * Month_Sebu_Out_DATE plus a row index, which addItem reads back.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private URLManager URLmanager;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;

    private LayoutInflater mInflater;

    /**
     * Backing list shared with the adapter li, so rows appended here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private Sebu_Data_List li;

    private TextView monthText, MonthToTal, MonthToTal1, MonthToTalAmount, MonthToTalCost, MonthToTalMoney;
    private ListView monthList;
    private LinearLayout monthListempty,listlayout,show,show1,Gonelayout;

    /**
     * Offset of the first row in the most recent full page copied by addItem; it grows by 30 per
     * later full page.
     */
    private int itemcount = 0;
    /**
     * True while a page request is in flight; setdataList clears it after rows are added and
     * onPostExecute clears it on failure.
     */
    private boolean mLockListView;
    private ACProgressFlower dialog;
    /**
     * Number of pages requested so far, starting at 1; onScroll compares it with Month_Count / 30
     * to decide whether another page exists.
     */
    private int listitem;
    private String StartDate;
    private String EndDate;
    /**
     * Row offset sent as Page_NUM; it starts at 0 and moves forward by 30 only after a reply is
     * parsed, so a failed page is requested again at the same offset.
     */
    private int PageNum = 0;



    /**
     * Inflates the layout, picks which header block is visible, resets paging state and starts the
     * first request.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.activity_month, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        show = (LinearLayout) view.findViewById(R.id.show);
        show1 = (LinearLayout) view.findViewById(R.id.show1);
        Gonelayout = (LinearLayout) view.findViewById(R.id.GoneLayout);

        // SALEMONEY "1" with an ADMIN grade, or any other SALEMONEY value, shows GoneLayout.
        // SALEMONEY "1" without ADMIN shows show1 only. The show block is hidden in all three
        // branches, and initializeVar picks the row layout by the same test.
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                Gonelayout.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.GONE);
            }else{
                Gonelayout.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.VISIBLE);
            }

        } else {
            Gonelayout.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show1.setVisibility(View.GONE);
        }

        // The progress dialog stays up until setdataList or onPostExecute dismisses it.
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        listitem = 1;
        itemcount = 0;
        PageNum = 0;


        monthText = (TextView) view.findViewById(R.id.monthText);
        MonthToTal = (TextView) view.findViewById(R.id.monthToTal);
        MonthToTal1 = (TextView) view.findViewById(R.id.monthToTal1);
        MonthToTalAmount = (TextView) view.findViewById(R.id.MonthToTalAmount);
        MonthToTalCost = (TextView) view.findViewById(R.id.MonthToTalCost);
        MonthToTalMoney = (TextView) view.findViewById(R.id.MonthToTalMoney);
        monthList = (ListView) view.findViewById(R.id.monthList);
        monthListempty = (LinearLayout) view.findViewById(R.id.monthListempty);
        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);


        // Stores "0" so that onScroll, which parses Month_Count, sees no rows before the first
        // reply. With 0, count is 0 and 0 / 30 never equals listitem 1, so no extra load starts.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Month_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        initializeVar();
        // Locked until the first page is added, so scrolling during layout cannot start a second
        // request.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        monthList.setOnScrollListener(this);
        if (!pref.getString("selectdeaname", "").equals("")) {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // First request with PageNum 0; later pages are started only from onScroll.
        Jumun_Status_Process task = new Jumun_Status_Process();
        task.execute();


        return view;
    }

    /**
     * p is the first index at which the last row is on screen, so firstVisibleItem >= p means the
     * list is scrolled to its end.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int p = totalItemCount - visibleItemCount;
        int count;

        // Whole pages reported by the server; for 75 rows this is 2.
        count = Integer.parseInt(pref.getString("Month_Count", "")) / 30;
        // More full pages exist than have been requested. With 75 rows and listitem 1, page 2
        // loads and listitem becomes 2.
        if (count > listitem) { // 스크롤 되는 양
            if (firstVisibleItem >= p && totalItemCount != 0 && mLockListView == false) {
                // 끝에 도달한 시점
                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                Jumun_Status_Process task = new Jumun_Status_Process();
                task.execute();
            }
        } else {
            // On the last full page, a remainder is fetched only if rows are still missing. With
            // 75 rows and 60 shown, 75 - 60 is 15, so page 3 loads. With exactly 60 rows the
            // difference is 0 and nothing loads. Once listitem passes count, neither branch runs.
            if (firstVisibleItem >= p && totalItemCount != 0 && Integer.parseInt(pref.getString("Month_Count", "")) / 30 == listitem) {
                if (Integer.parseInt(pref.getString("Month_Count", "")) - totalItemCount != 0) {
                    // 끝에 도달한 시점
                    if (mLockListView == false) {
                        mLockListView = true;
                        listitem++;
                        dialog = new ACProgressFlower.Builder(getContext())
                                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                .themeColor(Color.WHITE)
                                .text("Loading..")
                                .fadeColor(Color.DKGRAY).build();
                        dialog.show();
                        Jumun_Status_Process task = new Jumun_Status_Process();
                        task.execute();
                    }
                }
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 자동으로 목록 업데이트 하는 메소드
    private void addItem(final int size) {
        Runnable run = new Runnable() {
            public void run() {
                // With 75 rows, the first page calls addItem(0) and copies rows 0 to 29. The
                // second calls addItem(30), itemcount becomes 30 and rows 30 to 59 are copied.
                if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && (size == 0 || size == 30)) {
                    itemcount = itemcount + size;

                    for (int i = 0 + itemcount; i < itemcount + 30; i++) {
                        adddataList(pref.getString("Month_Sebu_Out_DATE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Out_COST" + i, ""),
                                pref.getString("Month_Sebu_Out_Money" + i, ""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    // Stores the end offset of the loaded rows under ITEM_Count in all three
                    // branches.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                } else if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && (size != 0 && size < 30)) {
                    for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Sebu_Out_DATE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Out_COST" + i, ""),
                                pref.getString("Month_Sebu_Out_Money" + i, ""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    for (int i = 0; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Sebu_Out_DATE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Out_COST" + i, ""),
                                pref.getString("Month_Sebu_Out_Money" + i, ""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };

        // The Handler is created on the calling thread, which is the UI thread when called from
        // onPostExecute, so the rows are added there after 100 ms.
        new Handler().postDelayed(run, 100);
    }

    /**
     * Builds the empty backing list and the adapter. The reduced sebu_list_2 row layout is used
     * only for SALEMONEY "1" without an ADMIN grade.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<Sebu_List>();


        if (pref.getString("SALEMONEY", "").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
            } else {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_2, Sebu_List_Data);
            }
        } else {
            li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
        }


    }

    /**
     * Called once per row, so each row appended also triggers setdataList.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money) {

        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money));
        setdataList();
    }

    /**
     * The first call attaches the adapter and later calls only notify it. Each call unlocks
     * scrolling and dismisses the dialog, so the lock is released as soon as the first row of a
     * page is added.
     */
    private void setdataList() {
        if (monthList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;

        } else {
            monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }


    /**
     * Fetches one page at offset PageNum. doInBackground only builds the query and calls the
     * server, while onPostExecute parses, stores and displays the result on the UI thread.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        protected String doInBackground(Void... string) {
            Calendar today = Calendar.getInstance();

            // Takes characters 0 to 3, 5 to 6 and 8 to 9 of the stored date, so the value must
            // have a separator at positions 4 and 7 to become yyyyMMdd.
            String str1 = pref.getString("date", "");
            String year = str1.substring(0,4);
            String month = str1.substring(5,7);
            String day = str1.substring(8,10);

            String EndDate = year+month+day;


            DateFormat df1 = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = df1.parse(EndDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // 조회 시작일은 종료일 한 달 전
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar clamps the day when the previous month is shorter, so an end day of 31
            // becomes day 30 of a 30-day previous month.
            cal.add(Calendar.MONTH, -1);
            String apartDay = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
            String StartDate = apartDay;

            String ID = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String DB_NM = pref.getString("DB_Name", "");

            String code = "";
            String CustCode = "";

            // The customer range has the same start and end value, taken from CustCode or, when
            // that is empty, from code, so the query covers a single customer.
            if (pref.getString("CustCode", "").equals("")) {


                CustCode = pref.getString("code", "");
                code = pref.getString("code", "");

            } else {

                CustCode = pref.getString("CustCode", "");
                code = pref.getString("CustCode", "");
            }

            String strAppcode = pref.getString("EMpCode", "");
            String strzzz = "zzz";

            // A value that is empty or only spaces sends the open range "" to "zzz". Otherwise
            // both bounds equal the stored EMpCode, which limits the query to that one value.
            if (strAppcode.replaceAll(" ", "").equals("")) {
                strAppcode ="";
                strzzz = "zzz";
            }else{

                strAppcode = pref.getString("EMpCode", "");
                strzzz = pref.getString("EMpCode", "");
            }

            String strArtnumber = pref.getString("cArtCode", "");
            String strArtzz = "zzz";

            // The same open-range or single-value rule applied to the item code from cArtCode.
            if (strArtnumber.replaceAll(" ", "").equals("")) {
                strArtnumber ="";
                strArtzz = "zzz";
            }else{

                strArtnumber =  pref.getString("cArtCode", "");
                strArtzz =  pref.getString("cArtCode", "");
            }


            String result = "";
            // cYear comes from the device's current year, not from the stored date. Page_NUM
            // carries the row offset of this page: 0, 30, 60 and so on.
            String query = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
                    + "&cComCode=" + ConnectUrl.encode(COMCODE) + "&cYear=" + Integer.toString(today.get(Calendar.YEAR)) + "&cFrDate=" + StartDate + "&cToDAte=" + EndDate
                    + "&cFrCust=" + ConnectUrl.encode(CustCode) + "&cToCust=" + ConnectUrl.encode(code) + "&cFrEMp=&cToEmp=zzz" + "&cFrArt=" + ConnectUrl.encode(strArtnumber)
                    + "&cToArt=" + ConnectUrl.encode(strArtzz) + "&cFrAccode=&cToAccode=zzz" + "&cFrHyunCode="
                    + "&cToHyunCode=zzz"
                    + "&cFrKind=&cToKind=zzz" + "&cFrCustEmp=" + ConnectUrl.encode(strAppcode) + "&cToCustEmp=" + ConnectUrl.encode(strzzz) + "&nCustEmp=0&cRecode=1&cSortCode1=1&nJoong=1&nOKComPany=" + ConnectUrl.encode(DB_NM) + "&cSortCode2=0&cSortCode3=0"
                    + "&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1" + "zzz" + "&nBAnPoomMode=0&cLoginID=" + ConnectUrl.encode(ID) + "&Page_NUM=" + Integer.toString(PageNum);

            // The reply is returned as text; "ERR003" is handled as the failure value in
            // onPostExecute.
            result = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu.aspx?" + query);

            status = result;
            return status;

        }

        /**
         * Parses the XML reply, stores the count, totals and this page's rows in preferences,
         * updates the empty view and totals, and hands the new rows to addItem.
         */
        protected void onPostExecute(String result) {
            // Failure path, reached either from the reply or from the catch blocks below. listitem
            // is rolled back only for later pages because onScroll incremented it before this
            // request; the first page keeps listitem at 1.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {

                SAXBuilder xmlParser = new SAXBuilder();
                InputStream inputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
                Document xmlDoc = xmlParser.build(inputStream);
                Element rootTag = xmlDoc.getRootElement();

                SharedPreferences.Editor editor = pref.edit();
                // The total row count from the count element replaces Month_Count; onScroll and
                // addItem read it from here on.
                editor.putString("Month_Count", rootTag.getChild("count").getValue());
                editor.commit();

                if (Integer.parseInt(pref.getString("Month_Count", "")) > 0) {

                    editor.putString("Out_S_Month_totalAmount", rootTag.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Month_totalCost", rootTag.getChild("totalCost").getValue());
                    editor.putString("Out_S_Month_totalMoney", rootTag.getChild("totalMoney").getValue());
                    editor.commit();


                    // Row elements are named by absolute index, such as DATE30. With 75 rows,
                    // offset 30 stores rows 30 to 59 because 60 < 75, and offset 60 stores rows 60
                    // to 74 in the else branch. getChild returns null for a missing element, so
                    // the resulting NullPointerException leads to the failure path.
                    if ((PageNum + 30) < Integer.parseInt(pref.getString("Month_Count", ""))) {
                        for (int i = (0 + PageNum); i < (PageNum + 30); i++) {

                            editor.putString("Month_Sebu_Out_DATE" + i, rootTag.getChild("DATE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTCODE" + i, rootTag.getChild("ARTCODE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTNAME" + i, rootTag.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Out_STANDARD" + i, rootTag.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Out_AMOUNT" + i, rootTag.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Out_COST" + i, rootTag.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Out_Money" + i, rootTag.getChild("Money" + i).getValue());
                            editor.commit();

                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                            editor.putString("Month_Sebu_Out_DATE" + i, rootTag.getChild("DATE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTCODE" + i, rootTag.getChild("ARTCODE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTNAME" + i, rootTag.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Out_STANDARD" + i, rootTag.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Out_AMOUNT" + i, rootTag.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Out_COST" + i, rootTag.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Out_Money" + i, rootTag.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    editor.putString("Month_Sebu_Out_DATE" + 0, "");
                    editor.putString("Month_Sebu_Out_ARTCODE" + 0, "");
                    editor.putString("Month_Sebu_Out_ARTNAME" + 0, "");
                    editor.putString("Month_Sebu_Out_STANDARD", "");
                    editor.putString("Month_Sebu_Out_AMOUNT" + 0, "");
                    editor.putString("Month_Sebu_Out_COST" + 0, "");
                    editor.putString("Month_Sebu_Out_Money" + 0, "");

                    editor.putString("Out_S_Month_totalAmount", "" + 0 + "");
                    editor.putString("Out_S_Month_totalCost", "" + 0 + "");
                    editor.putString("Out_S_Month_totalMoney", "" + 0 + "");
                    editor.commit();
                }
                if (Integer.parseInt(pref.getString("Month_Count", "")) == 0) {

                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");

                } else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }


                // Groups thousands and rounds away the fraction, so 1234567.8 is shown as
                // "1,234,568".
                DecimalFormat df = new DecimalFormat("#,###");


                // Same grade test as the header layout; the non-admin sales view shows only the
                // total amount, in MonthToTal1.
                if (pref.getString("SALEMONEY", "").equals("1")) {
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {

                        MonthToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalAmount", ""))) + " ");
                        MonthToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalCost", ""))) + " ");
                        MonthToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalMoney", ""))) + " ");

                    } else {
                        MonthToTal1.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalAmount", ""))));
                    }
                } else {
                    MonthToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalAmount", ""))) + " ");
                    MonthToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalCost", ""))) + " ");
                    MonthToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalMoney", ""))) + " ");
                }

                // For the first page, a count under 30 is passed as is and copied whole by
                // addItem, a count of 30 or more passes 0, and zero rows only closes the dialog
                // because setdataList will not run.
                if (PageNum == 0) {

                    if (Integer.parseInt(pref.getString("Month_Count", "")) < 30 && Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }

                } else {
                    // For later pages, a full page passes 30 and the last page passes the
                    // remainder. With 60 rows, offset 30 gives 60 <= 60 and addItem(30); with 75
                    // rows, offset 60 gives 75 % 30 = 15.
                    if ((PageNum + 30) <= Integer.parseInt(pref.getString("Month_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")) % 30);
                    }
                }

                // Advances only after a successful parse. The catch blocks return before this
                // line, so a retry uses the same offset.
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
     * Row adapter over the fragment's Sebu_List_Data list, with a row layout chosen in
     * initializeVar.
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
            this.inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        /**
         * These accessors read one field of the row at the given position.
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
         * Reuses the recycled row view when one is given, but looks up its child views on every
         * call.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            TextView txtDate = null;
            TextView txtCode = null;
            TextView txtpyum_name = null;
            TextView txtstandard = null;
            TextView txtAmount = null;
            TextView txtSum = null;
            TextView txtMoney = null;




            if (view == null) {
                view = inflater.inflate(layout, viewGroup, false);

            }

            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtCode = (TextView) view.findViewById(R.id.txtCode);
            txtpyum_name = (TextView) view.findViewById(R.id.txtpyum_name);
            txtstandard = (TextView) view.findViewById(R.id.txtstandard);
            txtAmount = (TextView) view.findViewById(R.id.txtAmount);
            txtSum = (TextView) view.findViewById(R.id.txtMoney);
            txtMoney = (TextView) view.findViewById(R.id.txtSum);


            txtDate.setText(datalist.get(position).DATE);
            txtCode.setText(datalist.get(position).ARTCODE);
            txtpyum_name.setText(datalist.get(position).ARTNAME);
            txtstandard.setText(datalist.get(position).STANDARD);
            DecimalFormat df = new DecimalFormat("#,##0");

            // Uses the same grade test as initializeVar. The sebu_list_2 layout gets only the
            // amount, while the full layout also gets cost and money, each parsed as a number and
            // grouped with "#,##0".
            if (pref.getString("SALEMONEY", "").equals("1")) {
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    txtSum.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                } else {
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
            } else {
                txtSum.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
            }

            return view;
        }


    }

}
