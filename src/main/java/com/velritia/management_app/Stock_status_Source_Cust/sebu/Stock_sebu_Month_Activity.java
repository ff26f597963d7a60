/*
 * A fragment that lists one month of records for the selected customer, thirty rows at a time, and
 * shows running totals above the list. Jumun_Status_Process sends one page request with the offset
 * PageNum and parses the XML reply. It copies the count, the totals and that page's rows into the
 * default SharedPreferences. addItem then reads the rows back from those keys into Sebu_List_Data,
 * and Sebu_Data_List draws them. onScroll starts the next request when the list reaches its
 * bottom, and mLockListView stops overlapping loads until setdataList clears it. The settings
 * SALEMONEY and MenuGRADE choose between a full view (amount, cost and money) and an amount-only
 * view, and the same choice is repeated in the layout, the row layout, the totals and each row.
 */
package com.velritia.management_app.Stock_status_Source_Cust.sebu;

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
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Registers itself as the list's scroll listener, so paging is driven from onScroll rather than by
 * the adapter.
 */
public class Stock_sebu_Month_Activity extends Fragment implements AbsListView.OnScrollListener{
    private URLManager URLmanager;
    private TextView monthText,MonthToTal,MonthToTal1,MonthToTalAmount,MonthToTalCost,MonthToTalMoney;
    private ListView monthList;
    private LinearLayout monthListempty,listlayout,Gonelayout,show,show1;
    private ACProgressFlower dialog;
    private clsUtil clsUtil;
    private String StartDate,EndDate;
    private clsServerConn clsServerConn;
    /**
     * Backing list that the adapter li holds by reference. Rows appended here show up after
     * notifyDataSetChanged, with no new adapter needed.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private Sebu_Data_List li;
    private LayoutInflater mInflater;
    /**
     * Offset of the first row added by the latest full-page addItem call: 0 after the first page,
     * 30 after the second, and so on.
     */
    private int itemcount;
    /**
     * Number of pages requested so far, starting at 1. onScroll compares it with Month_Count / 30
     * to decide whether another page exists.
     */
    private int listitem;
    /**
     * Row offset sent as Page_NUM and used as the first index when rows are stored. It grows by 30
     * only after a reply has been handled.
     */
    private int PageNum;
    /**
     * True while a request is in flight or rows are still being added. onScroll ignores the bottom
     * of the list while it is set.
     */
    private boolean mLockListView;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_month, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        show = (LinearLayout)view.findViewById(R.id.show);
        show1 = (LinearLayout)view.findViewById(R.id.show1);
        Gonelayout = (LinearLayout)view.findViewById(R.id.GoneLayout);

        // SALEMONEY "1" with a MenuGRADE of ADMIN (trimmed, any case) shows GoneLayout with all
        // three totals. SALEMONEY "1" with any other grade shows only show1, the amount total. Any
        // other SALEMONEY value gets the same layout as an admin. show is hidden in every case.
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

        // The spinner stays up until setdataList dismisses it after a row is added, or
        // onPostExecute dismisses it on an empty reply or an error.
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        // Each new view starts paging again from the first page at offset zero.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        monthText = (TextView)view.findViewById(R.id.monthText);
        MonthToTal = (TextView)view.findViewById(R.id.monthToTal);
        MonthToTal1 = (TextView)view.findViewById(R.id.monthToTal1);
        MonthToTalAmount = (TextView)view.findViewById(R.id.MonthToTalAmount);
        MonthToTalCost = (TextView)view.findViewById(R.id.MonthToTalCost);
        MonthToTalMoney = (TextView)view.findViewById(R.id.MonthToTalMoney);
        monthList = (ListView)view.findViewById(R.id.monthList);
        monthListempty = (LinearLayout)view.findViewById(R.id.monthListempty);
        listlayout = (LinearLayout)view.findViewById(R.id.listlayout);

        // Month_Count is read with Integer.parseInt in onScroll and addItem, so it is set to "0"
        // here. Until the first reply arrives, those reads then see zero rather than a count left
        // from an earlier visit or the empty default, which parseInt rejects.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Month_Count","0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // The adapter must exist before any reply arrives, because adddataList and setdataList use
        // li at once.
        initializeVar();

        // Held until the first page has been added, so scroll events during the first load cannot
        // start a second request.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        monthList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }


        // First request, with PageNum 0.
        new Jumun_Status_Process().execute();

        return view;
    }

    public void onScroll(AbsListView v, int first, int visible, int count) { // 제일 윗부분의 위치, 화면에 보이는 갯수, 전체 갯수
        // When the first visible position reaches count - visible, the last row is on screen.
        int last = count - visible;

        // More whole pages of thirty remain than have been requested. Example: with 95 rows, 95 /
        // 30 = 3, so pages 2 and 3 load through this branch while listitem is 1 and then 2.
        if(Integer.parseInt(pref.getString("Month_Count","")) / 30 > listitem){
            if (first >= last && count != 0 && !mLockListView) {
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

        }else {
            // All whole pages have been requested, but the shown rows are fewer than Month_Count,
            // so a last partial page remains. With 95 rows, listitem 3 and 90 rows shown, 95 - 90
            // = 5 rows are still due. When count equals Month_Count, loading stops.
            if (first >= last && count != 0 && (Integer.parseInt(pref.getString("Month_Count", ""))) / 30 == listitem
                    && Integer.parseInt(pref.getString("Month_Count", "")) - count != 0) {
                // 맨 아래이며 더 받아올 항목이 있을 경우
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
    }

    public void onScrollStateChanged(AbsListView v, int s) {

    }

    /**
     * Copies rows from the preference cache into the list. size says which part of a reply to
     * take: 0 means the first full page, 30 means a later full page, and 1 to 29 means either a
     * short first page or the final remainder.
     */
    private void addItem(final int size) {
        // 항목 추가 요청, 목록 갱신
        Handler handler = new Handler();
        // Runs after 100 ms on a Handler made on the UI thread that called addItem. The adapter
        // and views are therefore changed on that thread after onPostExecute has returned.
        handler.postDelayed(new Runnable() {
            public void run() {
                // Full page when there are more than thirty rows in total. The first page (size 0)
                // keeps itemcount at 0 and adds rows 0–29. Each later page adds 30 first, so the
                // second page adds rows 30–59.
                if (Integer.parseInt(pref.getString("Month_Count","")) > 30 && (size == 0 || size == 30)) {
                    itemcount += size;
                    int ii;

                    for (ii = 0 + itemcount; ii < 30 + itemcount; ii++) {
                        adddataList(pref.getString("Month_Sebu_Out_DATE" + ii, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + ii, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + ii, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + ii, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + ii, ""),
                                pref.getString("Month_Sebu_Out_COST" + ii, ""),
                                pref.getString("Month_Sebu_Out_Money" + ii, ""));
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    // ITEM_Count records the row index just past the latest full page. The
                    // branches below write the same value.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                } else if (Integer.parseInt(pref.getString("Month_Count","")) > 30 && size != 0 && size < 30) {
                    int ii;

                    for (ii = 30 + itemcount; ii < Integer.parseInt(pref.getString("Month_Count","")); ii++) {
                        adddataList(pref.getString("Month_Sebu_Out_DATE" + ii, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + ii, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + ii, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + ii, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + ii, ""),
                                pref.getString("Month_Sebu_Out_COST" + ii, ""),
                                pref.getString("Month_Sebu_Out_Money" + ii, ""));

                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    int ii;
                    for (ii = 0; ii < Integer.parseInt(pref.getString("Month_Count","")); ii++) {
                        adddataList(pref.getString("Month_Sebu_Out_DATE" + ii, ""),
                                pref.getString("Month_Sebu_Out_ARTCODE" + ii, ""),
                                pref.getString("Month_Sebu_Out_ARTNAME" + ii, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + ii, ""),
                                pref.getString("Month_Sebu_Out_AMOUNT" + ii, ""),
                                pref.getString("Month_Sebu_Out_COST" + ii, ""),
                                pref.getString("Month_Sebu_Out_Money" + ii, ""));

                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        }, 100);
    }


    /**
     * Picks the row layout by the same settings as the header. The amount-only case uses
     * sebu_list_2, and every other case uses sebu_list_set.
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
     * Called once per row, so the adapter is refreshed and the spinner dismissed after each
     * addition.
     */
    private void adddataList(String DATE,String ARTCODE,String ARTNAME,
                             String STANDARD,String AMOUNT,String COST,String Money) {
        Sebu_List_Data.add(new Sebu_List(DATE,ARTCODE,ARTNAME,STANDARD,AMOUNT,COST,Money));
        setdataList();
    }


    private void setdataList() {
        // The first row ever added (itemcount 0, no adapter yet) attaches li to the list. Later
        // rows only notify it. Both paths unlock scrolling.
        if (itemcount > 0 || monthList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            monthList.setAdapter(li);

            mLockListView = false;

        }
        // Dismissing a dialog that is already gone is harmless here, since this runs for every row
        // of a page.
        dialog.dismiss();
    }

    /**
     * Sends one page request off the UI thread. The reply is then handled on the UI thread in
     * onPostExecute, which updates the preference cache, the totals and the list.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        String status;

        @Override
        protected String doInBackground(Void... params) {

            Calendar calendar = Calendar.getInstance();
            String EtaDate1;
            EtaDate1 = pref.getString("date","");
            // Keeps characters 0–3, 5–6 and 8–9 of the stored date, so a ten-character value with
            // a separator after the year and after the month becomes eight digits for yyyyMMdd.
            EtaDate1 = EtaDate1.substring(0,4)+EtaDate1.substring(5,7)+EtaDate1.substring(8,10);

            DateFormat firstDate = new SimpleDateFormat("yyyyMMdd");
            Date OFT1 = null;

            try {
                OFT1 = firstDate.parse(EtaDate1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar revisionDate = Calendar.getInstance();

            revisionDate.setTime(OFT1);
            // The range starts one calendar month before the chosen day. Calendar.add pins the day
            // to the shorter month's last day, so the 31st falls back to the 30th when the
            // previous month has thirty days.
            revisionDate.add(Calendar.MONTH,-1);

            String cLongID, cLoginID;
            cLongID = pref.getString("ID", "");
            cLoginID = cLongID;

            String conCode, dbName;
            String usrEMpCode;
            conCode = pref.getString("COMCODE", "");
            usrEMpCode = pref.getString("EmpCode","");
            dbName = pref.getString("DB_Name", "");

            String cFrCode,cToCode,cFrEMp,cToEmp,cFrArt,cToArt,urlName;
            // CustCode wins when it is set. Otherwise code is used. Both ends of the range are the
            // same code, which limits the query to one customer.
            if (pref.getString("CustCode", "").equals("")) {
                cFrCode = pref.getString("code", "");
                cToCode = pref.getString("code", "");
            } else {
                cFrCode = pref.getString("CustCode", "");
                cToCode = pref.getString("CustCode", "");
            }
            // A blank EMpCode (spaces removed) becomes the open range "" to "zzz". A set code
            // becomes a single-value range. Only the cFrCustEmp and cToCustEmp parameters carry
            // these values, while cFrEMp and cToEmp are sent as "" and "zzz".
            if(pref.getString("EMpCode", "").replaceAll(" ", "").equals("")){
                cFrEMp = "";
                cToEmp = "zzz";
            }else{
                cFrEMp = pref.getString("EMpCode", "");
                cToEmp = pref.getString("EMpCode", "");
            }
            // The item filter follows the same rule: blank means "" to "zzz", otherwise one item
            // code at both ends.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                cFrArt = "";
                cToArt = "zzz";
            } else {
                cFrArt = pref.getString("cArtCode", "");
                cToArt = pref.getString("cArtCode", "");
            }
            urlName = "/AppSvc/Android/Sebu.aspx";
            // cYear comes from the device's current year, not from the chosen date. The four
            // database connection values and the customer and item codes go through
            // ConnectUrl.encode. Page_NUM carries the current row offset.
            String URL = pref.getString("ServerURL","") + urlName + "?svc=ERP_Jumun&"
                    + "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP",""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM",""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID",""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW",""))
                    + "&cComCode=" + conCode
                    + "&cYear=" + Integer.toString(calendar.get(Calendar.YEAR))
                    + "&cFrDate=" + firstDate.format(revisionDate.getTime())
                    + "&cToDAte=" + EtaDate1
                    + "&cFrCust=" + ConnectUrl.encode(cFrCode)
                    + "&cToCust=" + ConnectUrl.encode(cToCode)
                    + "&cFrEMp="
                    + "&cToEmp=zzz"
                    + "&cFrArt=" + ConnectUrl.encode(cFrArt)
                    + "&cToArt=" + ConnectUrl.encode(cToArt)
                    + "&cFrAccode="
                    + "&cToAccode=zzz"
                    + "&cFrHyunCode="
                    + "&cToHyunCode=zzz"
                    + "&cFrKind="
                    + "&cToKind=zzz"
                    + "&cFrCustEmp=" + cFrEMp
                    + "&cToCustEmp=" + cToEmp
                    + "&nCustEmp=" + "0"
                    + "&cRecode=2"
                    + "&cSortCode1=1"
                    + "&nJoong=1"
                    + "&nOKComPany=" + dbName
                    + "&cSortCode2=0"
                    + "&cSortCode3=0"
                    + "&cCustBMS=0"
                    + "&cArtBms=0"
                    + "&cHyunBms=0"
                    + "&nDaeMode=0"
                    + "&cFrOrDerNo=1"
                    + "&cToOrderNo=1zzz"
                    + "&nBAnPoomMode=0"
                    + "&cLoginID=" + cLoginID
                    + "&Page_NUM="+ Integer.toString(PageNum);
            // The raw reply text goes unchanged to onPostExecute, including the "ERR003" marker
            // that onPostExecute checks for.
            status = ConnectUrl.Connect(URL);

            return status;
        }

        protected void onPostExecute(String result) {
            // Also reached from the catch blocks below, so parse failures end the same way.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                // Steps the page counter back so that the next bottom-of-list scroll asks for the
                // same page again. Example: a failed third page leaves PageNum at 60, and listitem
                // goes from 3 back to 2.
                if (PageNum > 0) listitem = PageNum / 30;
                mLockListView = false;
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SAXBuilder saxBuilder = new SAXBuilder();
                // The reply is re-encoded as UTF-8 bytes and parsed with JDOM. Its root holds a
                // count element, total elements, and numbered row elements such as DATE0 and
                // ARTCODE0.
                Document doc = saxBuilder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element container = doc.getRootElement();
                SharedPreferences.Editor editor = pref.edit();
                // Each reply overwrites Month_Count. That is how the paging checks learn the total
                // number of rows.
                editor.putString("Month_Count", container.getChild("count").getValue());
                editor.commit();

                String temp_cnt = pref.getString("Month_Count", "");
                int cnt = Integer.parseInt(temp_cnt);
                // Totals are only read from a reply that has rows.
                if(cnt > 0) {
                    editor.putString("Out_S_Month_totalAmount", container.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Month_totalCost", container.getChild("totalCost").getValue());
                    editor.putString("Out_S_Month_totalMoney", container.getChild("totalMoney").getValue());

                    editor.commit();
                    // Not the last page: the thirty elements with indices PageNum to PageNum+29
                    // are stored under the same index. Otherwise only the indices up to count - 1
                    // are stored. Any missing numbered element throws NullPointerException, which
                    // the catch below handles.
                    if(PageNum + 30 < Integer.parseInt(temp_cnt)) {
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("Month_Sebu_Out_DATE" + i, container.getChild("DATE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTCODE" + i, container.getChild("ARTCODE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTNAME" + i, container.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Out_STANDARD" + i, container.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Out_AMOUNT" + i, container.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Out_COST" + i, container.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Out_Money" + i, container.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }else {
                        for (int i = PageNum; i < Integer.parseInt(temp_cnt); i++) {
                            editor.putString("Month_Sebu_Out_DATE" + i, container.getChild("DATE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTCODE" + i, container.getChild("ARTCODE" + i).getValue());
                            editor.putString("Month_Sebu_Out_ARTNAME" + i, container.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Out_STANDARD" + i, container.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Out_AMOUNT" + i, container.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Out_COST" + i, container.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Out_Money" + i, container.getChild("Money" + i).getValue());

                            editor.commit();
                        }
                    }
                }else {
                    // With no rows, the totals are set to "0", so the header below still parses
                    // and shows zero.
                    editor.putString("Month_Sebu_Out_DATE0","");
                    editor.putString("Month_Sebu_Out_ARTCODE0","");
                    editor.putString("Month_Sebu_Out_ARTNAME0","");
                    editor.putString("Month_Sebu_Out_STANDARD","");
                    editor.putString("Month_Sebu_Out_AMOUNT0","");
                    editor.putString("Month_Sebu_Out_COST0","");
                    editor.putString("Month_Sebu_Out_Money0","");
                    editor.putString("Out_S_Month_totalAmount", "0");
                    editor.putString("Out_S_Month_totalCost", "0");
                    editor.putString("Out_S_Month_totalMoney", "0");
                    editor.commit();

                }

                // Zero rows replace the list with the empty panel and its message.
                if (Integer.parseInt(temp_cnt) == 0) {
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }


                // Totals must parse as numbers. Example: 1234567 is shown as "1,234,567 " with a
                // trailing space.
                DecimalFormat m_df = new DecimalFormat("#,###");

                // Fills only the total views that the visibility choice in onCreateView left on
                // screen.
                if(pref.getString("SALEMONEY","").equals("1")){
                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                        MonthToTalAmount.setText(   m_df.format( Double.parseDouble(pref.getString("Out_S_Month_totalAmount",""))) +" ");
                        MonthToTalCost.setText(   m_df.format( Double.parseDouble(pref.getString("Out_S_Month_totalCost",""))) +" ");
                        MonthToTalMoney.setText(   m_df.format( Double.parseDouble(pref.getString("Out_S_Month_totalMoney",""))) +" ");
                    }else{
                        MonthToTal1.setText(   m_df.format( Double.parseDouble(pref.getString("Out_S_Month_totalAmount",""))) +" ");
                    }
                }else{
                    MonthToTalAmount.setText(   m_df.format( Double.parseDouble(pref.getString("Out_S_Month_totalAmount",""))) +" ");
                    MonthToTalCost.setText(   m_df.format( Double.parseDouble(pref.getString("Out_S_Month_totalCost",""))) +" ");
                    MonthToTalMoney.setText(   m_df.format( Double.parseDouble(pref.getString("Out_S_Month_totalMoney",""))) +" ");
                }


                // First reply: fewer than thirty rows are passed as their exact count, so addItem
                // adds them all. A full or larger first page is passed as 0. An empty result just
                // closes the spinner.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Month_Count", "")) < 30 && Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")));
                    } else {
                        if(Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                            addItem(0);
                        }else {
                            dialog.dismiss();
                        }
                    }
                }else{
                    // Later replies pass 30 while a whole page fits. Otherwise they pass the
                    // remainder. With 65 rows and PageNum 60, 60 + 30 > 65, so 65 % 30 = 5.
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Month_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem((Integer.parseInt(pref.getString("Month_Count", "")) % 30));
                    }
                }

                // Moves the offset only after a handled reply, so the next request asks for the
                // following thirty rows.
                PageNum += 30;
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
     * Adapter over Sebu_List_Data, which it shares by reference with the fragment. It draws each
     * row with the layout chosen in initializeVar.
     */
    public class Sebu_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> dataItem) {

            this.context = context;

            this.layout = layout;
            this.datalist = dataItem;

            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        @Override
        public int getCount() {
            return this.datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        /**
         * Per-position field accessors. Each reads from the same list that getView uses.
         */
        public String getDATE(int position) {return datalist.get(position).DATE; }
        public String getARTCODE(int position) {
            return datalist.get(position).ARTCODE;      }
        public String getARTNAME(int position) {
            return datalist.get(position).ARTNAME;        }

        public String getSTANDARD(int position) {
            return datalist.get(position).STANDARD;     }

        public String getAMOUNT(int position) {
            return datalist.get(position).AMOUNT;     }
        public String getCOST(int position) {
            return datalist.get(position).COST;     }

        public String getMoney(int position) { return datalist.get(position).Money; }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one row from the Sebu_List at position. Date, code, name and standard are always
         * set, and the number cells depend on the settings.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A recycled row view is reused and only inflated when none is given. Every field
            // below is overwritten, so no old values remain.
            if (view == null) {
                view = inflater.inflate(layout, parent, false);
            }

            TextView date = (TextView) view.findViewById(R.id.txtDate);
            TextView code = (TextView) view.findViewById(R.id.txtCode);
            TextView name = (TextView) view.findViewById(R.id.txtpyum_name);
            TextView standard = (TextView) view.findViewById(R.id.txtstandard);
            TextView boxamount = (TextView) view.findViewById(R.id.txtAmount);
            TextView MoneyU = (TextView) view.findViewById(R.id.txtMoney);
            TextView Money = (TextView) view.findViewById(R.id.txtSum);

            date.setText(datalist.get(position).DATE);
            code.setText(datalist.get(position).ARTCODE);
            name.setText(datalist.get(position).ARTNAME);
            standard.setText(datalist.get(position).STANDARD);
            // Amount, cost and money must parse as numbers. They are shown with thousands
            // separators and at least one digit, so a zero value still shows "0 ".
            DecimalFormat m_df = new DecimalFormat("#,##0");

            // In the amount-only case, only the amount cell is filled, matching the sebu_list_2
            // layout. Every other case fills amount, cost and money.
            if(pref.getString("SALEMONEY","").equals("1")){
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                    MoneyU.setText(m_df.format(Double.parseDouble(datalist.get(position).COST)) +" ");
                    Money.setText(m_df.format(Double.parseDouble(datalist.get(position).Money)) +" ");
                    boxamount.setText( m_df.format(Double.parseDouble(datalist.get(position).AMOUNT)) +" ");
                }else{
                    boxamount.setText( m_df.format(Double.parseDouble(datalist.get(position).AMOUNT)) +" ");
                }
            }else{
                MoneyU.setText(m_df.format(Double.parseDouble(datalist.get(position).COST)) +" ");
                Money.setText(m_df.format(Double.parseDouble(datalist.get(position).Money)) +" ");
                boxamount.setText( m_df.format(Double.parseDouble(datalist.get(position).AMOUNT)) +" ");
            }

            return view;
        }
    }
}
