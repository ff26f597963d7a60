/*
 * Fragment that shows one day's outgoing line items as a list, fetched 30 rows at a time from a
 * server service and cached in the default SharedPreferences. onCreateView shows a progress dialog
 * and starts Jumun_Status_Process. Its background step builds a query from stored filters. Its
 * onPostExecute parses the XML reply, stores the count, the totals and the current page's rows
 * under indexed preference keys, then calls addItem. addItem reads those keys back after a short
 * delay and appends the rows through adddataList and setdataList, which unlocks scrolling and
 * closes the dialog. onScroll starts the next page when the last row is visible, no load is
 * running and rows remain, using Day_Count, listitem and PageNum as shared paging state.
 */
package com.velritia.management_app.Out_status_Source_Pyum.sebu;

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

/**
 * Implements OnScrollListener itself so onScroll can trigger page loads. The paging state lives in
 * the fields below and in preference keys, not in the adapter.
 */
public class Out_Pyum_sebu_the_day_Activity extends Fragment implements AbsListView.OnScrollListener {

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    /**
     * The default SharedPreferences act as the page cache between onPostExecute and addItem. Rows
     * are written under keys such as DAY_Sebu_Out_DATE plus a row index and are read back by the
     * same index.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Backing list shared with the adapter li. Rows are only appended, so the list grows page by
     * page.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private Sebu_Data_List li;
    private ListView dayList;
    private TextView DayToTal, DayToTal2, dayText, DayToTalAmount, DayToTalCost, DayToTalMoney;
    private LinearLayout listlayout, daylistempty, show, show2, Gonelayout1;

    private String StartDate, EndDate;
    private LayoutInflater mInflater;
    /**
     * Number of 30-row pages requested so far, starting at 1. onScroll compares it with Day_Count
     * / 30, and onPostExecute steps it back when a later page fails.
     */
    private int listitem;
    /**
     * itemcount is the starting row of the last full page added by addItem. PageNum is the row
     * offset sent as Page_NUM; it is advanced by 30 after each parsed reply, so it runs 0, 30, 60.
     */
    private int itemcount, PageNum;
    /**
     * True while a load is pending. It is set before each execute and cleared in setdataList or on
     * error, so onScroll cannot start a second request for the same page.
     */
    private boolean mLockListView;
    /**
     * A new instance is built for each page load. It is dismissed by setdataList, by the
     * empty-result branch or by the error branch.
     */
    private ACProgressFlower dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_the_day, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        show = (LinearLayout) rootView.findViewById(R.id.show);
        show2 = (LinearLayout) rootView.findViewById(R.id.show2);
        Gonelayout1 = (LinearLayout) rootView.findViewById(R.id.GoneLayout1);
        // SALEMONEY "1" with a non-ADMIN MenuGRADE shows only show2; every other combination shows
        // GoneLayout1. The same test is repeated in onPostExecute, initializeVar and getView, so
        // changing it here alone leaves the visible views and the row layout out of step.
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

        // Shown before the first request. It stays up until setdataList runs for the first added
        // row, or until the reply proves empty or fails.
        dialog.show();

        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        dayText = (TextView) rootView.findViewById(R.id.dayText);
        DayToTal = (TextView) rootView.findViewById(R.id.DayToTal);
        DayToTal2 = (TextView) rootView.findViewById(R.id.DayToTal2);
        DayToTalAmount = (TextView) rootView.findViewById(R.id.DayToTalAmount1);
        DayToTalCost = (TextView) rootView.findViewById(R.id.DayToTalCost1);
        DayToTalMoney = (TextView) rootView.findViewById(R.id.DayToTalMoney1);
        dayList = (ListView) rootView.findViewById(R.id.dayList);
        daylistempty = (LinearLayout) rootView.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);

        // Day_Count is reset to "0" so that onScroll's Integer.parseInt has a number to read
        // before the first reply arrives. This also stops a count stored by an earlier load from
        // driving paging.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Day_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // Must run before execute, because onPostExecute's addItem path appends to Sebu_List_Data
        // and li.
        initializeVar();

        // Locked until the first page is in the adapter, so scroll callbacks fired during the
        // first layout do not start another load.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);

        // Both branches leave the counters at their first-page values, so the first request always
        // asks for offset 0.
        if (!pref.getString("selectdeaname", "").equals("")) {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // doInBackground runs on a worker thread and onPostExecute on the main thread, where the
        // views and preferences are updated.
        new Jumun_Status_Process().execute();
        return rootView;
    }

    /**
     * Loading depends only on scroll position, so scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The last row is on screen once the first visible position reaches total minus visible.
        // For example, with 60 rows and 8 visible, that is position 52 or later.
        int loadMoreList = totalItemCount - visibleItemCount;

        // Day_Count / 30 is the number of full pages. This branch loads when more full pages exist
        // than have been requested: 75 rows give 2, so listitem 1 triggers page two. Day_Count
        // must hold an integer string here or parseInt throws.
        if (Integer.parseInt(pref.getString("Day_Count", "")) / 30 > listitem) {
            if (firstVisibleItem >= loadMoreList) {
                // An empty list also passes the bottom test (0 >= 0), so it is excluded here.
                if (totalItemCount == 0) {

                } else {

                    if (mLockListView == true) {

                    } else {
                        // The lock is set and the page counted before execute. onPostExecute steps
                        // listitem back on ERR003 for pages after the first, so the same page can
                        // be requested again.
                        mLockListView = true;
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
        } else {
            // Reached when the requested pages already cover every full page, so only a final
            // partial page can remain.
            if (firstVisibleItem >= loadMoreList) {
                if (totalItemCount == 0) {

                } else {
                    // Loads the remainder only when exactly listitem full pages exist and the list
                    // holds fewer rows than Day_Count. With 75 rows, listitem 2 and 60 rows shown,
                    // 15 remain, so page three is requested. With 60 rows of 60 shown, nothing
                    // more loads.
                    if ((Integer.parseInt(pref.getString("Day_Count", "")) / 30) == listitem) {
                        if (Integer.parseInt(pref.getString("Day_Count", "")) - totalItemCount == 0) {

                        } else {
                            if (mLockListView == true) {

                            } else {
                                mLockListView = true;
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
                }
            }
        }
    }

    /**
     * Appends the rows that onPostExecute just stored in preferences. size is 0 for the first page
     * when the count is 30 or more, 30 for a later full page, the remainder for a last partial
     * page, or the whole count when that is below 30. The work is posted 100 ms later on a Handler
     * bound to the calling thread, which is the main thread when called from onPostExecute.
     */
    private void addItem(final int size) {

        Runnable run = new Runnable() {
            public void run() {
                // Above 30 rows the stored rows are read page by page; otherwise every stored row
                // from index 0 is read in one pass.
                if (Integer.parseInt(pref.getString("Day_Count", "")) > 30) {
                    if (size == 0 || size == 30) {
                        // itemcount advances by size before the loop. A first page with size 0
                        // reads rows 0 to 29, the next page with size 30 reads rows 30 to 59, and
                        // a further 30 reads rows 60 to 89.
                        itemcount = itemcount + size;

                        for (int i = 0 + itemcount; i < 30 + itemcount; i++) {

                            adddataList(pref.getString("DAY_Sebu_Out_DATE" + i, ""), pref.getString("DAY_Sebu_Out_ARTCODE" + i, ""),
                                    pref.getString("DAY_Sebu_Out_ARTNAME" + i, ""), pref.getString("DAY_Sebu_Out_STANDARD" + i, ""),
                                    pref.getString("DAY_Sebu_Out_AMOUNT" + i, ""), pref.getString("DAY_Sebu_Out_COST" + i, ""),
                                    pref.getString("DAY_Sebu_Out_Money" + i, ""));

                        }
                        SharedPreferences.Editor editor = pref.edit();
                        // ITEM_Count records 30 past the current page start, which is the number
                        // of rows added after a full page, for example 60 after the second page.
                        editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                        editor.commit();

                    } else {
                        // The start offset takes itemcount as the start of the last full page, so
                        // 30 + itemcount is the first row not yet shown. With 75 rows and
                        // itemcount 30 this reads rows 60 to 74; with 45 rows and itemcount 0 it
                        // reads rows 30 to 44.
                        if (size != 0 && size < 30) {
                            // Last partial page: rows after the pages already shown
                            for (int i = 30 + itemcount; i < Integer.parseInt(pref.getString("Day_Count", "")); i++) {
                                adddataList(pref.getString("DAY_Sebu_Out_DATE" + i, ""), pref.getString("DAY_Sebu_Out_ARTCODE" + i, ""),
                                        pref.getString("DAY_Sebu_Out_ARTNAME" + i, ""), pref.getString("DAY_Sebu_Out_STANDARD" + i, ""),
                                        pref.getString("DAY_Sebu_Out_AMOUNT" + i, ""), pref.getString("DAY_Sebu_Out_COST" + i, ""),
                                        pref.getString("DAY_Sebu_Out_Money" + i, ""));

                            }
                        } else {

                            // Any other size reads every stored row again from index 0.
                            for (int i = 0; i < Integer.parseInt(pref.getString("Day_Count", "")); i++) {

                                adddataList(pref.getString("DAY_Sebu_Out_DATE" + i, ""), pref.getString("DAY_Sebu_Out_ARTCODE" + i, ""),
                                        pref.getString("DAY_Sebu_Out_ARTNAME" + i, ""), pref.getString("DAY_Sebu_Out_STANDARD" + i, ""),
                                        pref.getString("DAY_Sebu_Out_AMOUNT" + i, ""), pref.getString("DAY_Sebu_Out_COST" + i, ""),
                                        pref.getString("DAY_Sebu_Out_Money" + i, ""));

                            }
                        }
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                        editor.commit();
                    }
                } else {
                    // With 30 rows or fewer onPostExecute calls addItem once, and the whole count
                    // is read here. ITEM_Count is still written as 30 + itemcount, which is 30 in
                    // this case.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Day_Count", "")); i++) {
                        adddataList(pref.getString("DAY_Sebu_Out_DATE" + i, ""), pref.getString("DAY_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("DAY_Sebu_Out_ARTNAME" + i, ""), pref.getString("DAY_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("DAY_Sebu_Out_AMOUNT" + i, ""), pref.getString("DAY_Sebu_Out_COST" + i, ""),
                                pref.getString("DAY_Sebu_Out_Money" + i, ""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                    editor.commit();
                }
            }
        };

        // Because of the delay, the rows are added after onPostExecute has already advanced
        // PageNum and returned.
        Handler handler = new Handler();
        handler.postDelayed(run, 100);

    }

    /**
     * Fetches one page for the current PageNum. doInBackground only reads preferences and makes
     * the HTTP call; parsing, preference writes and view updates all happen in onPostExecute.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            Calendar cal = Calendar.getInstance();
            // cYear comes from the device's current year, not from the stored date.
            int year_x = cal.get(Calendar.YEAR);

            // The stored date is cut as year at 0–3, month at 5–6 and day at 8–9, so it must have
            // at least ten characters with separators at 4 and 7, as in yyyy-MM-dd. A shorter
            // string makes substring throw on the worker thread.
            String Datekey = pref.getString("date", "");
            String year_xx = Datekey.substring(0, 4);
            String elemonth_xx = Datekey.substring(5, 7);
            String eledate_xx = Datekey.substring(8, 10);
            String EL_DATE = year_xx + elemonth_xx + eledate_xx;

            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date ELDrop = null;
            // A parse failure only prints the stack trace and leaves ELDrop null for the next
            // step.
            try {
                ELDrop = formatter.parse(EL_DATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar c1 = Calendar.getInstance();
            c1.setTime(ELDrop);

            // startDate is EL_DATE parsed and formatted back, so cFrDate and cToDAte name the same
            // single day.
            String startDate = new SimpleDateFormat("yyyyMMdd").format(c1.getTime());
            String endDate = EL_DATE;


            String UserID = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String ServerIP = pref.getString("DBServerIP", "");
            String DBNM = pref.getString("DBNM", "");
            String DBUserID = pref.getString("DBUserID", "");
            String DBUserPW = pref.getString("DBUserPW", "");

            String db = pref.getString("DB_Name", "");

            String FrCust;
            String ToCust;
            // An empty customer code becomes the open range "" to "zzz"; a set code becomes a
            // one-value range.
            if (pref.getString("CustCode", "").equals("")) {
                FrCust = "";
                ToCust = "zzz";
            } else {
                FrCust = pref.getString("CustCode", "");
                ToCust = pref.getString("CustCode", "");
            }

            String FrCustEmp;
            String ToCustEmp;
            // Read from the key EMpCode. Spaces are removed only for the emptiness test, and the
            // stored value is sent unchanged.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                ToCustEmp = "zzz";
                FrCustEmp = "";
            } else {
                FrCustEmp = pref.getString("EMpCode", "");
                ToCustEmp = pref.getString("EMpCode", "");
            }

            String FrArt;
            String ToArt;
            // When cArtCode is blank, both ends of the item range fall back to the "code"
            // preference, so the item range is always a single value.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                FrArt = pref.getString("code", "");
                ToArt = pref.getString("code", "");
            } else {
                FrArt = pref.getString("cArtCode", "");
                ToArt = pref.getString("cArtCode", "");
            }

            // Values taken from preferences pass through ConnectUrl.encode, while fixed range ends
            // and flags are written literally. Page_NUM carries PageNum, the zero-based row offset
            // of the wanted page, so the first request sends 0 and the next sends 30.
            String Query = "svc=ERP_Jumun&" +
                    "DBServerIP=" + ConnectUrl.encode(ServerIP) + "&" +
                    "DBNM=" + ConnectUrl.encode(DBNM) + "&" +
                    "DBUserID=" + ConnectUrl.encode(DBUserID) + "&" +
                    "DBUserPW=" + ConnectUrl.encode(DBUserPW) + "&" +
                    "cComCode=" + ConnectUrl.encode(COMCODE) + "&" +
                    "cYear=" + Integer.toString(year_x) + "&" +
                    "cFrDate=" + startDate + "&" +
                    "cToDAte=" + endDate + "&" +
                    "cFrCust=" + ConnectUrl.encode(FrCust) + "&" +
                    "cToCust=" + ConnectUrl.encode(ToCust) + "&" +
                    "cFrEMp=&" +
                    "cToEmp=zzz&" +
                    "cFrArt=" + ConnectUrl.encode(FrArt) + "&" +
                    "cToArt=" + ConnectUrl.encode(ToArt) + "&" +
                    "cFrAccode=&" +
                    "cToAccode=zzz&" +
                    "cFrHyunCode=&" +
                    "cToHyunCode=zzz&" +
                    "cFrKind=&" +
                    "cToKind=zzz&" +
                    "cFrCustEmp=" + ConnectUrl.encode(FrCustEmp) + "&" +
                    "cToCustEmp=" + ConnectUrl.encode(ToCustEmp) + "&" +
                    "nCustEmp=0&" +
                    "cRecode=1&" +
                    "cSortCode1=0&" +
                    "nJoong=1&" +
                    "nOKComPany=" + ConnectUrl.encode(db) + "&" +
                    "cSortCode2=0&" +
                    "cSortCode3=0&" +
                    "cCustBMS=0&" +
                    "cArtBms=0&" +
                    "cHyunBms=0&" +
                    "nDaeMode=0&" +
                    "cFrOrDerNo=1&" +
                    "cToOrderNo=1zzz&" +
                    "nBAnPoomMode=0&" +
                    "cLoginID=" + ConnectUrl.encode(UserID) + "&" +
                    "Page_NUM=" + Integer.toString(PageNum);

            String getSvc = "/AppSvc/Android/Sebu_1.aspx";

            String ERPCallURL = pref.getString("ServerURL", "");

            String query = getSvc + "?" + Query;
            String urlInfo = ERPCallURL + query;
            // The whole reply body is returned as one string. onPostExecute treats exactly ERR003
            // as a failure and anything else as XML.
            status = ConnectUrl.Connect(urlInfo);


            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // ERR003 arrives either as the result or from the catch blocks below, which call back
            // into this method. The lock is released so scrolling can try again. listitem is
            // decremented only for pages after the first, undoing onScroll's increment. PageNum
            // was not advanced, so a retry asks for the same offset.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                mLockListView = false;
                if (PageNum > 0) {
                    listitem--;
                }
                if (getContext() != null) {
                    // getContext() is null once the fragment is detached, so the toast, which says
                    // the data could not be loaded, is skipped then.
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder builder = new SAXBuilder();
                // External entities are never loaded
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                // The reply is turned into UTF-8 bytes for parsing. The root element's direct
                // children hold count, the three totals and per-row elements named with an
                // absolute row index, such as DATE30.
                Document doc = builder.build(new ByteArrayInputStream(s.getBytes("UTF-8")));
                Element Res = doc.getRootElement();

                SharedPreferences.Editor editor = pref.edit();
                // Day_Count is committed first because the rest of this method and onScroll read
                // it back from preferences. A missing element makes getChild return null, and the
                // resulting NullPointerException is handled below as ERR003.
                editor.putString("Day_Count", Res.getChild("count").getValue());
                editor.commit();
                int count = Integer.parseInt(pref.getString("Day_Count", ""));
                if (count > 0) {
                    editor.putString("Out_S_Day_totalAmount", Res.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Day_totalCost", Res.getChild("totalCost").getValue());
                    editor.putString("Out_S_Day_totalMoney", Res.getChild("totalMoney").getValue());
                    editor.commit();
                    // Stores at most 30 rows starting at PageNum, stopping at count on the last
                    // page. With count 75, PageNum 0 stores rows 0 to 29, PageNum 30 stores rows
                    // 30 to 59, and PageNum 60 stores rows 60 to 74.
                    if (PageNum + 30 < count) {
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("DAY_Sebu_Out_DATE" + i, Res.getChild("DATE" + i).getValue());
                            // The ARTCODE key is filled from the CUSTNAME element, so the
                            // adapter's ARTCODE field and txtCode carry that value.
                            editor.putString("DAY_Sebu_Out_ARTCODE" + i, Res.getChild("CUSTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTNAME" + i, Res.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_STANDARD" + i, Res.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Out_AMOUNT" + i, Res.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Out_COST" + i, Res.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Out_Money" + i, Res.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = 0 + PageNum; i < count; i++) {
                            editor.putString("DAY_Sebu_Out_DATE" + i, Res.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTCODE" + i, Res.getChild("CUSTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTNAME" + i, Res.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_STANDARD" + i, Res.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Out_AMOUNT" + i, Res.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Out_COST" + i, Res.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Out_Money" + i, Res.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }

                } else {
                    // With no rows the totals are set to "0", so the Double.parseDouble calls
                    // below receive a number.
                    editor.putString("DAY_Sebu_Out_DATE0", "");
                    editor.putString("DAY_Sebu_Out_CUSTNAME0", "");
                    editor.putString("DAY_Sebu_Out_ARTNAME0", "");
                    editor.putString("DAY_Sebu_Out_STANDARD", "");
                    editor.putString("DAY_Sebu_Out_AMOUNT0", "");
                    editor.putString("DAY_Sebu_Out_COST0", "");
                    editor.putString("DAY_Sebu_Out_Money0", "");
                    editor.putString("Out_S_Day_totalAmount", "0");
                    editor.putString("Out_S_Day_totalCost", "0");
                    editor.putString("Out_S_Day_totalMoney", "0");
                    editor.commit();
                }

                DecimalFormat df;
                // Totals are shown with grouping separators, no decimals and a trailing space;
                // 1234567.6 is shown as 1,234,568.
                df = new DecimalFormat("#,###");

                // Uses the same role test as onCreateView, so only the views made visible there
                // are filled. Non-admin users with SALEMONEY "1" get the amount total alone.
                if (pref.getString("SALEMONEY", "").equals("1")) {
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        DayToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount", ""))) + " ");
                        DayToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalCost", ""))) + " ");
                        DayToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalMoney", ""))) + " ");
                    } else {
                        DayToTal2.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount", ""))) + " ");
                    }
                } else {
                    DayToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount", ""))) + " ");
                    DayToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalCost", ""))) + " ");
                    DayToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalMoney", ""))) + " ");
                }

                // Zero rows replace the list with the empty panel and a message that there were no
                // outgoing records in the period.
                if (Integer.parseInt(pref.getString("Day_Count", "")) == 0) {
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 출고 내역이 없습니다.");
                } else {
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }


                // Chooses addItem's size for the page just stored. A first page below 30 passes
                // the count, a first page of 30 or more passes 0, a later full page passes 30, and
                // a last partial page passes count % 30 (75 rows at PageNum 60 pass 15). An empty
                // result never reaches addItem, so the dialog is dismissed here instead.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Day_Count", "")) < 30 && Integer.parseInt(pref.getString("Day_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Day_Count", "")));
                    } else {
                        if (Integer.parseInt(pref.getString("Day_Count", "")) != 0) {
                            addItem(0);
                        } else {
                            dialog.dismiss();
                        }

                    }
                } else {
                    if ((PageNum + 30) <= Integer.parseInt(pref.getString("Day_Count", ""))) {
                        addItem(30);
                    } else {
                        int num = Integer.parseInt(pref.getString("Day_Count", "")) % 30;
                        addItem(num);
                    }
                }
                // PageNum is advanced only after a reply has been parsed, so a failure above
                // leaves the offset for a retry unchanged.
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
     * Creates the empty backing list and the adapter. Non-admin users with SALEMONEY "1" get the
     * sebu_pyum_set row layout; everyone else gets sebu_pyum_set_list. getView repeats the same
     * test to decide which row fields to fill.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<>();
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

    /**
     * Attaches the adapter on the first call and only notifies it afterwards, then unlocks
     * scrolling and dismisses the dialog. It runs once per appended row, so for a 30-row page the
     * list is notified 30 times and dismiss is called 30 times.
     */
    private void setdataList() {

        if (dayList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {


            dayList.setAdapter(li);


            mLockListView = false;
        }
        dialog.dismiss();
    }


    /**
     * Wraps one stored row in a Sebu_List and appends it. The adapter holds the same
     * Sebu_List_Data reference, so the row appears once setdataList notifies it.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money) {
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money));
        setdataList();
    }

    /**
     * Adapter over the fragment's Sebu_List_Data. It is an inner class so that getView can read
     * the fragment's pref for the role test.
     */
    public class Sebu_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;

        private clsUtil clsUtil;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            super();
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

        /**
         * These accessors return the raw string fields of the row at a position; an out-of-range
         * position throws from ArrayList.get.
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

        @Override
        public long getItemId(int position) {
            // The row id is its position, which stays stable because rows are only appended.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A view is inflated only when no recycled one is passed in. The fields shown for the
            // current role are set again for every row, so values from the previous row do not
            // remain in them.
            if (view == null) {
                view = inflater.inflate(layout, viewGroup, false);
            }
            TextView txtDate, txtCode, txtAmount, txtMoney, txtSum;

            txtDate = (TextView) view.findViewById(R.id.txtDate); //출고시간
            txtCode = (TextView) view.findViewById(R.id.txtCode);   //거래처명
            txtAmount = (TextView) view.findViewById(R.id.txtAmount);   //수량
            txtMoney = (TextView) view.findViewById(R.id.txtMoney); //단가
            txtSum = (TextView) view.findViewById(R.id.txtSum); //금액


            // txtCode shows the ARTCODE field, which onPostExecute filled from CUSTNAME.
            txtDate.setText(datalist.get(i).DATE);
            txtCode.setText(datalist.get(i).ARTCODE);

            DecimalFormat df;
            // The pattern #,##0 prints zero as 0 and groups thousands. The row strings must be
            // numeric, because Double.parseDouble throws NumberFormatException on an empty or
            // non-numeric value.
            df = new DecimalFormat("#,##0");
            // With SALEMONEY "1" and a non-ADMIN grade only the amount is filled, matching the
            // sebu_pyum_set layout chosen in initializeVar. Otherwise txtMoney shows COST and
            // txtSum shows Money.
            if (pref.getString("SALEMONEY", "").equals("1")) {
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    txtMoney.setText(df.format(Double.parseDouble(datalist.get(i).COST)) + " ");
                    txtSum.setText(df.format(Double.parseDouble(datalist.get(i).Money)) + " ");
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(i).AMOUNT)) + " ");
                } else {
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(i).AMOUNT)) + " ");
                }

            } else {
                txtMoney.setText(df.format(Double.parseDouble(datalist.get(i).COST)) + " ");
                txtSum.setText(df.format(Double.parseDouble(datalist.get(i).Money)) + " ");
                txtAmount.setText(df.format(Double.parseDouble(datalist.get(i).AMOUNT)) + " ");
            }


            return view;
        }

    }
}
