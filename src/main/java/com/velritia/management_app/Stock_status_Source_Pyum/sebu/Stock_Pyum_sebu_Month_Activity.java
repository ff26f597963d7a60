/*
 * Shows a paged list of detail rows for a one-month window ending on the date stored under the
 * "date" preference, fetched thirty at a time from the server's Sebu_1 page. onCreateView resets
 * the paging state and starts Jumun_Status_Process. Its doInBackground builds the query from
 * preferences, and its onPostExecute parses the XML reply, copies totals and rows into
 * SharedPreferences under index-suffixed keys, then calls addItem to read those rows back into the
 * Sebu_Data_List adapter. onScroll starts the next fetch when the list reaches its end, guarded by
 * mLockListView. The SALEMONEY and MenuGRADE preferences decide, with the same three-way test in
 * each place, which totals, columns and row layout are shown.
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Fragment that is also the scroll listener of its own list. It keeps its paging state in fields
 * and passes row data to addItem through SharedPreferences.
 */
public class Stock_Pyum_sebu_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    /**
     * MonthToTal2 receives only the amount total, for non-admin users when SALEMONEY is "1"; the
     * three MonthToTal*1 views receive amount, cost and money totals in every other case;
     * monthText carries the empty-result message.
     */
    private TextView monthText , MonthToTal,  MonthToTal2,  MonthToTalAmount1, MonthToTalCost1,  MonthToTalMoney1;
    private LayoutInflater mInflater;
    private ListView monthList;
    private SharedPreferences pref;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    private Sebu_Data_List li;
    private ACProgressFlower dialog;
    private ArrayList<Sebu_List> Sebu_List_Data;
    private URLManager URLmanager;
    private SharedPreferences.Editor editor;
    private LinearLayout monthListempty, Gonelayout1 , show , show2, listlayout;
    // 해당 리스트 위치 int
    private int listitem;
    /**
     * Row offset of the next page to request. It is sent as Page_NUM and grows by 30 after each
     * parsed reply, so it runs 0, 30, 60 and so on.
     */
    private int PageNum;
    /**
     * Rows already appended before the current page on the over-30 path of addItem; it grows by
     * the size passed to addItem, which is 0 for the first page and 30 for later full pages.
     */
    private int itemcount;
    private String StartDate , EndDate;
    /**
     * Set while a fetch is pending so onScroll starts no second one; setdataList or the error path
     * of onPostExecute clears it.
     */
    private boolean mLockListView;
    /**
     * Builds the view, picks the visible total panel, shows the loading dialog, resets paging,
     * creates the adapter and starts the first fetch. The adapter is attached to the list only
     * later, when the first row arrives in setdataList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_month, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        show =(LinearLayout) view.findViewById(R.id.show);
        show2 =(LinearLayout) view.findViewById(R.id.show2);
        Gonelayout1 = (LinearLayout) view.findViewById(R.id.GoneLayout1);


        // Non-admin users with SALEMONEY "1" see only the show2 panel; in both other cases
        // GoneLayout1 is shown. The show panel is hidden in all three.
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
        }else{
                Gonelayout1.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);

        }

        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        // The page counter starts at 1 because the first page is fetched here rather than by
        // scrolling; onScroll compares it with Month_Count / 30.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        monthText = view.findViewById(R.id.monthText);
        MonthToTal = view.findViewById(R.id.monthToTal);
        MonthToTal2 = view.findViewById(R.id.MonthToTal2);
        MonthToTalAmount1 = view.findViewById(R.id.MonthToTalAmount1);
        MonthToTalCost1 = view.findViewById(R.id.MonthToTalCost1);
        MonthToTalMoney1 = view.findViewById(R.id.MonthToTalMoney1);
        monthList = view.findViewById(R.id.monthList);
        monthListempty = view.findViewById(R.id.monthListempty);
        listlayout = view.findViewById(R.id.listlayout);
        editor = pref.edit();
        // Month_Count is set to "0" before the scroll listener is attached, because onScroll
        // parses it as an integer on every callback and would otherwise read a count left from an
        // earlier screen.
        editor.putString("Month_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        initializeVar();
        // Locked until the first page arrives, so scroll callbacks fired during the first layout
        // cannot start a second fetch.
        mLockListView = true;

        mInflater = (LayoutInflater)getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);

        monthList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","")!="") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        new Jumun_Status_Process().execute();

        return view;
    }



    /**
     * Loads another page when the last item is in view, the list is not empty and no fetch is
     * pending. The first branch covers counter values below Month_Count / 30 (integer division).
     * For a count of 75, 75 / 30 is 2, so with listitem 1 the first branch fetches rows 30 to 59
     * and raises listitem to 2.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        int max = totalItemCount - visibleItemCount;
        // Month_Count is the total row count saved by the last reply; onPostExecute overwrites it
        // each time.
        if (Integer.parseInt(pref.getString("Month_Count", "")) / 30 > listitem) {
            if((firstVisibleItem >= max) && (totalItemCount != 0) && !mLockListView) {

                mLockListView = true;

                listitem += 1;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Jumun_Status_Process().execute();
            }


        } else if ((firstVisibleItem >= max) && (totalItemCount != 0) && Integer.parseInt(pref.getString("Month_Count", "")) / 30 == listitem && (Integer.parseInt(pref.getString("Month_Count", "")) - totalItemCount) != 0) {
            // Reached when listitem equals Month_Count / 30 and the list still holds fewer rows
            // than the count. For 75 rows, 75 minus 60 shown rows is 15, so one more fetch runs
            // and listitem becomes 3, after which neither branch matches. For 60 rows, 60 minus 60
            // is 0, so loading stops.
            if (!mLockListView) {

                mLockListView = true;

                listitem += 1;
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
    /**
     * Required by the listener interface; all loading is driven from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    // 월간 세부 내역을 서버에서 받아오는 작업

    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;
        /**
         * Runs off the main thread and builds the request only from preferences and PageNum, then
         * returns the raw reply string. It touches no views, so all UI work waits for
         * onPostExecute.
         */
        @Override
        protected String doInBackground(Void... arg0) {

            String nComCode = pref.getString("COMCODE", "");
            String nOKComPany = pref.getString("DB_Name", "");
            String nBAnPoomMode = "0";

            String cYear;
            String cFrDate;
            String cToDAte;
            String cFrCust;
            String cToCust;
            String cFrEMp;
            String cToEmp;
            String cFrArt;
            String cToArt;
            String cFrAccode;
            String cToAccode;
            String cFrHyunCode;
            String cToHyunCode;
            String cFrKind;
            String cToKind;
            String cFrCustEmp;
            String cToCustEmp;
            String nCustEmp;
            String cRecode;
            String cSortCode1;
            String cSortCode2;
            String cSortCode3;
            String nJoong;
            String cCustBMS;
            String cArtBms;
            String cHyunBms;
            String nDaeMode;
            String cFrOrDerNo;
            String cToOrderNo;
            String cLoginID;
            String Page_NUM;


            String DBServerIP = pref.getString("DBServerIP", "");
            String DBUserID = pref.getString("DBUserID", "");
            String DBUserPW = pref.getString("DBUserPW", "");
            String DBNM = pref.getString("DBNM", "");
            Calendar cal = Calendar.getInstance();
            String year = Integer.toString(cal.get(cal.YEAR));

            // The stored date must have at least ten characters with the year at indexes 0–3, the
            // month at 5–6 and the day at 8–9. Dropping the two separators at indexes 4 and 7
            // gives the yyyyMMdd form that the formatter parses.
            String mouth = pref.getString("date", "");
            mouth = mouth.substring(0, 4) + mouth.substring(5, 7) + mouth.substring(8, 10);

            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = formatter.parse(mouth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date);
            // The start date is the chosen date moved back one calendar month, and the chosen date
            // itself is the end date. cYear, however, comes from the current clock, not from the
            // chosen date.
            cal2.add(cal2.MONTH, -1);

            cFrEMp = "";
            cToEmp = "zzz";
            cFrDate = formatter.format(cal2.getTime());
            cToDAte = mouth;

            cYear = year;
            String empcode = pref.getString("EmpCode", "");
            // Each from/to pair is sent as "" and "zzz" when its preference is blank; when the
            // preference is set, the same code goes in both ends.
            if (pref.getString("CustCode", "").equals("")) {
                cFrCust = "";
                cToCust = "zzz";
            } else {
                cFrCust = pref.getString("CustCode", "");
                cToCust = pref.getString("CustCode", "");
            }
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                cFrCustEmp = "";
                cToCustEmp = "zzz";

            } else {
                cFrCustEmp = pref.getString("EMpCode", "");
                cToCustEmp = pref.getString("EMpCode", "");
            }
            // When cArtCode is blank, the "code" preference is used for both ends instead, so the
            // article filter is never the ""–"zzz" pair.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                cFrArt = pref.getString("code", "");
                cToArt = pref.getString("code", "");
            } else {
                cFrArt = pref.getString("cArtCode", "");
                cToArt = pref.getString("cArtCode", "");
            }

            cFrAccode = "";
            cToAccode = "zzz";
            cFrHyunCode = "";
            cToHyunCode = "zzz";
            cFrKind = "";
            cToKind = "zzz";
            nCustEmp = "0";
            cRecode = "2";
            cSortCode1 = "0";
            cSortCode2 = "0";
            cSortCode3 = "0";
            nJoong = "1";
            cCustBMS = "0";
            cArtBms = "0";
            cHyunBms = "0";
            nDaeMode = "0";
            cFrOrDerNo = "1";
            cToOrderNo = "1zzz";
            cLoginID = pref.getString("ID", "");

            // The offset is sent as text; the reply carries children numbered from this offset,
            // which onPostExecute reads back with the same index.
            Page_NUM = Integer.toString(PageNum);

            // Parameter here - Passed to Server URL + 넘겨줄 변수 명 기입
            String query = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(DBServerIP) + "&DBNM=" + ConnectUrl.encode(DBNM) + "&DBUserID=" + ConnectUrl.encode(DBUserID) + "&DBUserPW=" + ConnectUrl.encode(DBUserPW) + "&cComCode=" + ConnectUrl.encode(nComCode) + "&cYear=" + ConnectUrl.encode(cYear) +
                    "&cFrDate=" + ConnectUrl.encode(cFrDate) + "&cToDAte=" + ConnectUrl.encode(cToDAte) + "&cFrCust=" + ConnectUrl.encode(cFrCust) + "&cToCust=" + ConnectUrl.encode(cToCust) + "&cFrEMp=" + ConnectUrl.encode(cFrEMp) + "&cToEmp=" + ConnectUrl.encode(cToEmp) +
                    "&cFrArt=" + ConnectUrl.encode(cFrArt) + "&cToArt=" + ConnectUrl.encode(cToArt) + "&cFrAccode=" + ConnectUrl.encode(cFrAccode) + "&cToAccode=" + ConnectUrl.encode(cToAccode) + "&cFrHyunCode=" + ConnectUrl.encode(cFrHyunCode) + "&cToHyunCode=" + ConnectUrl.encode(cToHyunCode) +
                    "&cFrKind=" + ConnectUrl.encode(cFrKind) + "&cToKind=" + ConnectUrl.encode(cToKind) + "&cFrCustEmp=" + ConnectUrl.encode(cFrCustEmp) + "&cToCustEmp=" + ConnectUrl.encode(cToCustEmp) + "&nCustEmp=" + ConnectUrl.encode(nCustEmp) + "&cRecode=" + ConnectUrl.encode(cRecode) +
                    "&cSortCode1=" + ConnectUrl.encode(cSortCode1) + "&nJoong=" + ConnectUrl.encode(nJoong) + "&nOKComPany=" + ConnectUrl.encode(nOKComPany) + "&cSortCode2=" + ConnectUrl.encode(cSortCode2) + "&cSortCode3=" + ConnectUrl.encode(cSortCode3) + "&cCustBMS=" + ConnectUrl.encode(cCustBMS) +
                    "&cArtBms=" + ConnectUrl.encode(cArtBms) + "&cHyunBms=" + ConnectUrl.encode(cHyunBms) + "&nDaeMode=" + ConnectUrl.encode(nDaeMode) + "&cFrOrDerNo=" + ConnectUrl.encode(cFrOrDerNo) + "&cToOrderNo=" + ConnectUrl.encode(cToOrderNo) + "&nBAnPoomMode=" + ConnectUrl.encode(nBAnPoomMode)
                    + "&cLoginID=" + ConnectUrl.encode(cLoginID) + "&Page_NUM=" + ConnectUrl.encode(Page_NUM);

            // Server URL call
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu_1.aspx?" + query);

            // The reply goes to onPostExecute unchanged; "ERR003" there marks a failed fetch.
            return status;
        }


        /**
         * Runs on the main thread. It stores the count and totals, copies up to 30 rows into
         * preferences, updates the empty view and totals, then hands the page to addItem and
         * advances PageNum. A parse error, an I/O error or a missing child element all come back
         * here as "ERR003".
         */
        @Override
        protected void onPostExecute(String Jumun_Status) {
            // On failure the page counter is rolled back for any later page so the same page can
            // be requested again, and the list is unlocked. PageNum is not advanced, so the next
            // scroll asks for the same offset.
            if ("ERR003".equals(Jumun_Status)) { if (PageNum > 0) { listitem -= 1; } mLockListView = false; dialog.dismiss();
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show(); return; }
            SAXBuilder builder = new SAXBuilder();

            try {
                // The reply is parsed as a UTF-8 XML document; its root holds count, the three
                // totals and DATEn, CUSTNAMEn, ARTNAMEn, STANDARDn, AMOUNTn, COSTn and Moneyn
                // children.
                Document doc = builder.build(new ByteArrayInputStream(Jumun_Status.getBytes("UTF-8")));
                org.jdom2.Element element = doc.getRootElement();

                editor = pref.edit();

                // Saved first because both the storing loops below and addItem and onScroll read
                // the count back from preferences.
                editor.putString("Month_Count", element.getChild("count").getValue());
                editor.commit();
                String count = pref.getString("Month_Count", "");
                if (Integer.parseInt(count) > 0) {
                    editor.putString("Out_S_Month_totalAmount",  element.getChild("totalAmount").getValue() );
                    editor.putString("Out_S_Month_totalCost",  element.getChild("totalCost").getValue());
                    editor.putString("Out_S_Month_totalMoney",  element.getChild("totalMoney").getValue());
                    editor.commit();
                    // Stores a full page of 30 when more rows remain after it, otherwise only up
                    // to the count. For a count of 75 and PageNum 60, 90 is not below 75, so the
                    // second loop stores rows 60 to 74.
                    if (PageNum + 30 < Integer.parseInt(count)) {
                        for (int i = PageNum+0; i < PageNum+30; i++) {
                            editor.putString("Month_Sebu_Out_DATE" + i, element.getChild("DATE" + i).getValue());
                            // The CUSTNAME child is kept under the ARTCODE key; addItem reads that
                            // key and the adapter shows it in txtCode.
                            editor.putString("Month_Sebu_Out_ARTCODE" + i, element.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTNAME" + i, element.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Out_STANDARD" + i, element.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Out_AMOUNT" + i, element.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Out_COST" + i, element.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Out_Money" + i, element.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(count); i++) {
                            editor.putString("Month_Sebu_Out_DATE" + i, element.getChild("DATE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTCODE" + i, element.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTNAME" + i, element.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Out_STANDARD" + i, element.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Out_AMOUNT" + i, element.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Out_COST" + i, element.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Out_Money" + i, element.getChild("Money" + i).getValue());
                            editor.commit();
                        }

                    }
                } else {
                    // With no rows, the totals are stored as "0" so the Double.parseDouble calls
                    // below still receive a number.
                    editor.putString("Month_Sebu_Out_DATE" + 0, "");
                    editor.putString("Month_Sebu_Out_CUSTNAME" + 0, "");
                    editor.putString("Month_Sebu_Out_ARTNAME" + 0, "");
                    editor.putString("Month_Sebu_Out_STANDARD", "");
                    editor.putString("Month_Sebu_Out_AMOUNT" + 0, "");
                    editor.putString("Month_Sebu_Out_COST" + 0, "");
                    editor.putString("Month_Sebu_Out_Money" + 0, "");
                    editor.putString("Out_S_Month_totalAmount", "0");
                    editor.putString("Out_S_Month_totalCost", "0");
                    editor.putString("Out_S_Month_totalMoney", "0");
                    editor.commit();
                }

                if (Integer.parseInt(count) == 0) {
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // Totals are read back from preferences rather than from the XML, so the zero case
                // above and the normal case share one path.
                DecimalFormat df = new DecimalFormat("#,###");

                if (pref.getString("SALEMONEY", "").equals("1")) {
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        MonthToTalAmount1.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalAmount", ""))) + " ");
                        MonthToTalCost1.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalCost", ""))) + " ");
                        MonthToTalMoney1.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalMoney", ""))) + " ");
                    } else {
                        MonthToTal2.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalAmount", ""))) + " ");
                    }
                } else {
                    MonthToTalAmount1.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalAmount", ""))) + " ");
                    MonthToTalCost1.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalCost", ""))) + " ");
                    MonthToTalMoney1.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalMoney", ""))) + " ");
                }



            // The first page passes the row count when it is 1 to 29, passes 0 when it is 30 or
            // more, and only closes the dialog when it is 0. Later pages pass 30 when a full page
            // fits, otherwise count % 30. For 75 rows the three calls pass 0, 30 and 15.
            if(PageNum==0){
                if (Integer.parseInt(pref.getString("Month_Count", "")) < 30&&Integer.parseInt(pref.getString("Month_Count", ""))!=0) {
                    addItem(Integer.parseInt(pref.getString("Month_Count", "")));
                } else if(Integer.parseInt(pref.getString("Month_Count", ""))!=0){
                    addItem(0);
                }else{
                    dialog.dismiss();
                }
            }else {
                if (PageNum + 30 <= Integer.parseInt(pref.getString("Month_Count", ""))) {
                    addItem(30);
                } else {
                    addItem(Integer.parseInt(pref.getString("Month_Count", "")) % 30);
                }
            }

            // Advanced only after a successful parse, so the error path leaves the offset
            // unchanged for a retry.
            PageNum = PageNum + 30;
            } catch (JDOMException e) {
                Jumun_Status = "ERR003";
                onPostExecute(Jumun_Status);
            } catch (IOException e) {
                Jumun_Status = "ERR003";
                onPostExecute(Jumun_Status);
            } catch( java.lang.NullPointerException e) {
                Jumun_Status = "ERR003";
                onPostExecute(Jumun_Status);
            }
        }
    }

    /**
     * Appends one page from the preference rows to the adapter list, after a 100 ms delay. The
     * size argument selects the branch. With over 30 rows, 0 or 30 adds the 30 rows that start at
     * itemcount after it has grown by size, and any size from 1 to 29 adds the rest from itemcount
     * + 30 to the end. With 30 rows or fewer, the third branch adds rows 0 up to the count.
     */
    private void  addItem(final int size) {
        Runnable run = new Runnable() {
            @Override
            public void run() {

                // For 75 rows the calls go as follows: size 0 keeps itemcount at 0 and adds rows 0
                // to 29; size 30 raises it to 30 and adds rows 30 to 59; size 15 takes the next
                // branch and adds rows 60 to 74.
                if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && (size==0 || size==30)) {

                    itemcount = itemcount+size;
                    for (int i = 0+itemcount; i < 30+itemcount; i++) {
                        adddataList(
                                pref.getString("Month_Sebu_Out_DATE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Out_COST" + i, ""),
                                pref.getString("Month_Sebu_Out_Money" + i, "")
                        );
                    }
                    // ITEM_Count is written as itemcount + 30 in all three branches and is not
                    // read in this class.
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && (size!=0 && size < 30)){
                    // Starts after the last full page, which itemcount + 30 marks, because
                    // itemcount still holds the start of that page.
                    for (int i = 0+itemcount+30; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                        adddataList(
                                pref.getString("Month_Sebu_Out_DATE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Out_COST" + i, ""),
                                pref.getString("Month_Sebu_Out_Money" + i, "")
                        );
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    // Used when there are 30 rows or fewer, including exactly 30, which the first
                    // page passes as size 0.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                        adddataList(
                                pref.getString("Month_Sebu_Out_DATE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Out_COST" + i, ""),
                                pref.getString("Month_Sebu_Out_Money" + i, "")
                        );
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };

        // The Handler is created in onPostExecute on the main thread, so the rows are added on
        // that thread after the delay, and itemcount is read when the runnable runs, not when it
        // is posted.
        Handler handler = new Handler();
        handler.postDelayed(run, 100);
    }

    /**
     * Creates the empty backing list and one adapter for the life of the view. The
     * admin-or-no-SALEMONEY case uses sebu_pyum_set_list, and the non-admin SALEMONEY case uses
     * sebu_pyum_set.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                li = new Stock_Pyum_sebu_Month_Activity.Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list,
                        Sebu_List_Data);
            } else {
                li = new Stock_Pyum_sebu_Month_Activity.Sebu_Data_List(getContext(), R.layout.sebu_pyum_set,
                        Sebu_List_Data);
            }
        } else {
            li = new Stock_Pyum_sebu_Month_Activity.Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list,
                    Sebu_List_Data);
        }
    }

    /**
     * Called once per row, so the adapter is refreshed and the lock and dialog are cleared after
     * every single row, not once per page.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME,
                             String STANDARD, String AMOUNT, String COST, String Money) {
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME,
                STANDARD, AMOUNT, COST, Money));
        setdataList();
    }

    /**
     * The first row of a view attaches the adapter, and every later row only notifies it. In both
     * cases scrolling is unlocked and the loading dialog is closed.
     */
    private void setdataList() {
        if (itemcount > 0 || monthList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }


    /**
     * Adapter over the shared Sebu_List_Data list, which adddataList fills, so each
     * notifyDataSetChanged picks up the rows added so far.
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

            // The inflater comes from the context passed in, which is the fragment's context at
            // the time initializeVar ran.
            this.inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled row views are reused as they are; every text view is refound and reset
            // below because a recycled row still shows the values of its last position.
            if (convertView == null) {

                convertView = inflater.inflate(layout, parent, false);
            }

            // The row layout must hold all five ids, because every case sets the date and code
            // views and the other three are at least looked up.
            TextView txtDate_1 = (TextView) convertView.findViewById(R.id.txtDate);
            TextView txtArt_1 = (TextView) convertView.findViewById(R.id.txtCode);
            TextView txtAmount_1 = (TextView) convertView.findViewById(R.id.txtAmount);
            TextView txtMoney_1 = (TextView) convertView.findViewById(R.id.txtMoney);
            TextView txtSum_1 = (TextView) convertView.findViewById(R.id.txtSum);

            txtDate_1.setText(datalist.get(position).DATE);
            txtArt_1.setText(datalist.get(position).ARTCODE);

            // The "#,##0" pattern keeps at least one digit, so a value of 0 shows as "0" with
            // grouping commas above a thousand. Each numeric field must parse as a double.
            DecimalFormat df = new DecimalFormat("#,##0");
            // 매출 임원 정보 허용 부분입니다.   구분값을 받은뒤 그 정보에 따라 데이터 표시

            if (pref.getString("SALEMONEY", "").equals("1")) {
                // Admins with SALEMONEY "1" see cost, money and amount. Other users in that case
                // see only the amount, which matches the sebu_pyum_set layout chosen in
                // initializeVar.
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    txtMoney_1.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    txtSum_1.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    txtAmount_1.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                } else {

                    txtAmount_1.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
            } else {   txtMoney_1.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                txtSum_1.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                txtAmount_1.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");}
            return convertView;
        }
    }
}
