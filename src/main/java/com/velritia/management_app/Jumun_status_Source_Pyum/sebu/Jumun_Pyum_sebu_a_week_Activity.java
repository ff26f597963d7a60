/*
 * Shows a week of order detail rows in a fragment, fetching them from a server in pages of 30 and
 * caching each page in default SharedPreferences before copying it into the list. onCreateView
 * chooses which totals to show from the price-view setting and user grade, then starts
 * Jumun_Status_Process. Its background step builds a query for the seven days ending at the stored
 * date. onPostExecute parses the XML reply, saves the count, totals and rows under indexed keys,
 * and calls addItem, which reads those keys back on the main thread and feeds rows to the
 * Sebu_Data_List adapter. onScroll asks for the next page when the list end is reached, using
 * Week_Count, listitem and mLockListView to avoid overlapping or extra requests.
 */
package com.velritia.management_app.Jumun_status_Source_Pyum.sebu;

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

public class Jumun_Pyum_sebu_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {


    private LinearLayout show;
    private LinearLayout show2;
    private LinearLayout Gonelayout1;
    /**
     * Start row of the next page, sent as Page_NUM; it grows by 30 only after a reply has been
     * parsed.
     */
    private int PageNum = 0;
    /**
     * True while a page load is pending; setdataList or the error path clears it so onScroll may
     * start another load.
     */
    private boolean mLockListView;
    private LayoutInflater mInflater;
    /**
     * Default preferences serve as settings and as the cache through which fetched rows pass from
     * the task to addItem and the adapter.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ACProgressFlower dialog;
    private TextView weekText;
    private TextView WeekToTal;
    private TextView WeekToTal2;
    private ListView WeekList;
    private LinearLayout WeekListempty;
    private ArrayList<Sebu_List> Sebu_List_Data;
    /**
     * Adapter bound to Sebu_List_Data; the layout it inflates per row is chosen in initializeVar.
     */
    private Sebu_Data_List li;
    private String StartDate, EndDate;
    /**
     * itemcount is the start offset addItem uses for full pages; listitem counts the 30-row pages
     * requested so far, starting at 1 for the first.
     */
    private int itemcount, listitem = 0;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private TextView WeekToTalAmount;
    private TextView WeekToTalCost;
    private TextView WeekToTalMoney;
    private LinearLayout listlayout;
    private URLManager URLmanager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate((R.layout.activity_a_week), container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        show = (LinearLayout) view.findViewById(R.id.show);
        show2 = (LinearLayout) view.findViewById(R.id.show2);
        Gonelayout1 = (LinearLayout)view.findViewById(R.id.GoneLayout1);
        // Three cases: price view on with ADMIN grade, or price view off, shows GoneLayout1; price
        // view on with any other grade shows show2; show is hidden in all three, matching which
        // totals onPostExecute fills.
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                Gonelayout1.setVisibility(View.VISIBLE);
                //판매단가CHECK
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);
            } else {
                Gonelayout1.setVisibility(View.GONE);
                //판매단가CHECK
                show.setVisibility(View.GONE);
                show2.setVisibility(View.VISIBLE);
            }
        }else {
            Gonelayout1.setVisibility(View.VISIBLE);
            //판매단가CHECK
            show.setVisibility(View.GONE);
            show2.setVisibility(View.GONE);
        }
        // Stays up until the first added row, an empty reply or the error path dismisses it.
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        // listitem starts at 1 because the first page is requested below.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        weekText = (TextView) view.findViewById(R.id.weekText);

        WeekToTal = (TextView) view.findViewById(R.id.WeekToTal);
        WeekToTal2 = (TextView) view.findViewById(R.id.WeekToTal2);
        WeekToTalAmount = (TextView) view.findViewById(R.id.WeekToTalAmount1);
        WeekToTalCost = (TextView) view.findViewById(R.id.WeekToTalCost1);
        WeekToTalMoney = (TextView) view.findViewById(R.id.WeekToTalMoney1);
        WeekList = (ListView) view.findViewById(R.id.WeekList);
        WeekListempty = (LinearLayout) view.findViewById(R.id.WeekListempty);
        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);

        editor = pref.edit();
        // Seeds Week_Count with "0" so Integer.parseInt in onScroll gets a number if the list
        // scrolls before the first reply arrives; an empty value would throw
        // NumberFormatException.
        editor.putString("Week_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // Needs pref set, and must run before any row is added, because adddataList writes into
        // the list it creates.
        initializeVar();

        // Blocks scroll-triggered loads until the first page's rows have been added.
        mLockListView = true;
        mInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WeekList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != ""){
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // Fetches the first page with PageNum 0.
        new Jumun_Status_Process().execute();
        return view;

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the last visible row is the last row in the list.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

        // Takes this branch while more full 30-row pages exist than have been requested. With a
        // count of 75, 75/30 is 2; after the first page listitem is 1, so the second page loads.
        if (Integer.parseInt(pref.getString("Week_Count", "")) / 30 > listitem) {
            if (loadMore) {
                // totalItemCount of zero means nothing has been shown yet, and the lock keeps a
                // second task from starting while one is running.
                if (loadMore && totalItemCount != 0 && mLockListView == false) {
                    mLockListView = true;
                    // Incremented before the task runs; the error path in onPostExecute undoes it
                    // for pages after the first.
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
        else{
            // Handles the trailing partial page: full pages equal listitem but rows remain. With
            // 75 rows, after 60 are shown listitem is 2 and 75-60 is 15, so a third load starts;
            // after that 2 no longer equals 3 and loading stops. With exactly 60 rows the
            // difference is 0, so no extra request is made.
            if (loadMore && totalItemCount != 0 && (Integer.parseInt(pref.getString("Week_Count", ""))/30) == listitem && (Integer.parseInt(pref.getString("Week_Count", "")) - totalItemCount) != 0) {
                if (mLockListView == false) {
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

    /**
     * Copies cached rows into the list. size is 0 for a first page of 30 or more rows, 30 for a
     * later full page, the remainder for a last partial page, or the whole count when it is under
     * 30. Example with 75 rows: addItem(0) adds rows 0-29, addItem(30) adds 30-59, addItem(15)
     * adds 60-74.
     */
    private void addItem(final int size) {

        // The Handler is created on the thread that calls addItem, which is the UI thread in
        // onPostExecute, so the runnable and its adapter changes run there.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // Full-page branch, taken only when the total exceeds 30.
                if (Integer.parseInt(pref.getString("Week_Count", "")) > 30 && (size == 0 || size == 30)) {

                    // Moves the offset to the new page: 0 for the first page, then 30, 60 and so
                    // on.
                    itemcount = itemcount+size;
                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Week_Sebu_Jumun_DATE" + i, ""),pref.getString("Week_Sebu_Jumun_ARTCODE" + i, ""),pref.getString("Week_Sebu_Jumun_ARTNAME" + i, ""),pref.getString("Week_Sebu_Jumun_STANDARD" + i, ""),pref.getString("Week_Sebu_Jumun_AMOUNT" + i, ""),pref.getString("Week_Sebu_Jumun_COST" + i, ""),pref.getString("Week_Sebu_Jumun_Money" + i, ""));
                    }
                    editor = pref.edit();
                    // Records the end of the range just added; the early return skips the shared
                    // write below.
                    editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                    editor.commit();
                    return;
                } else if (Integer.parseInt(pref.getString("Week_Count", "")) > 30 && (size != 0 && size < 30)) {
                    for (int i = 30 +itemcount; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Sebu_Jumun_DATE" + i, ""),pref.getString("Week_Sebu_Jumun_ARTCODE" + i, ""),pref.getString("Week_Sebu_Jumun_ARTNAME" + i, ""),pref.getString("Week_Sebu_Jumun_STANDARD" + i, ""),pref.getString("Week_Sebu_Jumun_AMOUNT" + i, ""),pref.getString("Week_Sebu_Jumun_COST" + i, ""),pref.getString("Week_Sebu_Jumun_Money" + i, ""));
                    }
                }
                else {
                    // A total of 30 or fewer fits in one page; exactly 30 also arrives here via
                    // addItem(0).
                    for (int i = 0 ; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Sebu_Jumun_DATE" + i, ""),pref.getString("Week_Sebu_Jumun_ARTCODE" + i, ""),pref.getString("Week_Sebu_Jumun_ARTNAME" + i, ""),pref.getString("Week_Sebu_Jumun_STANDARD" + i, ""),pref.getString("Week_Sebu_Jumun_AMOUNT" + i, ""),pref.getString("Week_Sebu_Jumun_COST" + i, ""),pref.getString("Week_Sebu_Jumun_Money" + i, ""));
                    }
                }
                editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                editor.commit();

            }
        };
        // The 100 ms delay lets onPostExecute finish first, including the PageNum increment.
        handler.postDelayed(r, 100);
    }

    /**
     * Uses the same three-way test as onCreateView: ADMIN grade or price view off gets
     * sebu_pyum_set_list, any other grade with price view on gets sebu_pyum_set. The adapter keeps
     * this list instance, so later adds show after notifyDataSetChanged.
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

    /**
     * Runs setdataList after every single row, so the adapter is notified and the dialog dismissed
     * once per row.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money) {
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money));
        setdataList();
    }

    private void setdataList() {
        // The first row ever added attaches the adapter; each later row only notifies it.
        if (itemcount > 0 || WeekList.getAdapter() != null) {
            li.notifyDataSetChanged();
            // Clearing the lock here lets onScroll load again once rows have arrived.
            mLockListView = false;
        } else {
            WeekList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }





    /**
     * Fetches one 30-row page: the network call runs in the background, and parsing, caching and
     * view updates run in onPostExecute.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {  //백드라운드 프로세스

        private String status;

        @Override
        protected String doInBackground(Void... params) {

            Calendar cal = Calendar.getInstance();


            // The stored date must have its year at characters 0-3, month at 5-6 and day at 8-9;
            // these are joined into yyyyMMdd. A shorter value throws
            // StringIndexOutOfBoundsException.
            String _today = pref.getString("date", "");
            String today = _today.substring(0, 4) + _today.substring(5, 7) + _today.substring(8, 10);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            Date d1 = null;
            try {
                d1 = sdf1.parse(today);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(d1);

            // Seven days before the stored date gives cFrDate; the query covers that day through
            // the stored date.
            cal1.add(Calendar.DATE, -7);

            SimpleDateFormat sdfYmd = new SimpleDateFormat("yyyyMMdd");

            String weekday = sdfYmd.format(cal1.getTime());


            //특정거래처 검색 기능
            String cFrEMpCode = "";
            String cToEMpCode = "";
            String cFrCust = "";
            String cToCustCOde = "";
            String cFrArtCode = "";
            String cToArtCode = "";
            String DbName = pref.getString("DB_Name", "");


            // No stored customer code selects the range "" to "zzz", meaning every customer;
            // otherwise both ends are that one code.
            if (pref.getString("CustCode", "").equals("")) {
                cFrCust = "";
                cToCustCOde = "zzz";
            } else {
                cFrCust = pref.getString("CustCode", "");
                cToCustCOde = pref.getString("CustCode", "");
            }
            // Same rule for the employee code after spaces are removed; these values go to
            // cFrCustEmp and cToCustEmp, while cFrEMp and cToEmp always span "" to "zzz".
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                cFrEMpCode = "";
                cToEMpCode = "zzz";
            } else {
                cFrEMpCode = pref.getString("EMpCode", "");
                cToEMpCode = pref.getString("EMpCode", "");
            }
            // With no cArtCode the article range falls back to the "code" preference, so an
            // article filter is always sent.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                cFrArtCode = pref.getString("code", "");
                cToArtCode = pref.getString("code", "");
            } else {
                cFrArtCode = pref.getString("cArtCode", "");
                cToArtCode = pref.getString("cArtCode", "");
            }


            // cYear comes from the device clock, not from the stored date. Page_NUM tells the
            // server which row the page starts at.
            String URL = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&cComCode=" + ConnectUrl.encode(pref.getString("COMCODE", "")) + "&cYear=" + Integer.toString(cal.get(Calendar.YEAR)) + "&cFrDate=" + weekday + "&cToDAte=" + today + "&cFrCust=" + ConnectUrl.encode(cFrCust) + "&cToCust=" + ConnectUrl.encode(cToCustCOde) + "&cFrEMp=" + "&cToEmp=" + "zzz" + "&cFrArt=" + ConnectUrl.encode(cFrArtCode) + "&cToArt=" + ConnectUrl.encode(cToArtCode) + "&cFrAccode=" + "&cToAccode=" + "zzz" + "&cFrHyunCode=" + "&cToHyunCode=" + "zzz" + "&cFrKind=" + "&cToKind=" + "zzz" + "&cFrCustEmp=" + ConnectUrl.encode(cFrEMpCode) + "&cToCustEmp=" + ConnectUrl.encode(cToEMpCode) + "&nCustEmp=" + 0 + "&cRecode=" + 5 + "&cSortCode1=" + 0 + "&nJoong=" + 1 + "&nOKComPany=" + ConnectUrl.encode(DbName) + "&cSortCode2=0" + "&cSortCode3=0" + "&cCustBMS=0" + "&cArtBms=0" + "&cHyunBms=0" + "&nDaeMode=0" + "&cFrOrDerNo=1" + "&cToOrderNo=1" + "zzz" + "&nBAnPoomMode=0" + "&cLoginID=" + ConnectUrl.encode(pref.getString("ID", "")) + "&Page_NUM=" + Integer.toString(PageNum);
            String strUrl = pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu_1.aspx" + "?" + URL;


            // The reply is passed to onPostExecute as is; the "ERR003" marker is tested there.
            this.status = ConnectUrl.Connect(strUrl);

            return status;

        }

        @Override
        protected void onPostExecute(String status) {
            System.out.println(status);
            // the error marker itself is not XML; stop here instead of retrying it
            if ("ERR003".equals(status)) {
                dialog.dismiss();
                // Only later pages roll listitem back, because onScroll raised it before starting
                // the task; the first page's 1 was set in onCreateView.
                if (PageNum > 0) {
                    listitem--;
                }
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "주문 내역을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder sax = new SAXBuilder();
                // Decodes the reply as UTF-8 before building the XML tree.
                Document doc = sax.build(new ByteArrayInputStream(status.getBytes("UTF-8")));
                Element topc = doc.getRootElement();

                editor = pref.edit();
                // The count is stored first because onScroll, addItem and the branches below all
                // read it from preferences.
                editor.putString("Week_Count", topc.getChild("count").getValue());
                editor.commit();

                if (Integer.parseInt(pref.getString("Week_Count", "")) > 0) {

                    editor.putString("Jumun_S_Week_totalAmount", topc.getChild("totalAmount").getValue());
                    editor.putString("Jumun_S_Week_totalCost", topc.getChild("totalCost").getValue());
                    editor.putString("Jumun_S_Week_totalMoney", topc.getChild("totalMoney").getValue());
                    editor.commit();
                    // Caches rows PageNum to min(PageNum+30, count)-1. With 75 rows and PageNum
                    // 60, 90 is not below 75, so the else loop stores rows 60-74.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("Week_Count", ""))) {
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("Week_Sebu_Jumun_DATE" + i, topc.getChild("DATE" + i).getValue());
                            // The ARTCODE key is filled from the CUSTNAME element, and the adapter
                            // shows it in txtCode.
                            editor.putString("Week_Sebu_Jumun_ARTCODE" + i, topc.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_ARTNAME" + i, topc.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_STANDARD" + i, topc.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_AMOUNT" + i, topc.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_COST" + i, topc.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_Money" + i, topc.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        // A missing numbered element makes getChild return null, and the
                        // NullPointerException is sent to the error path below.
                        for (int i = 0 + PageNum; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                            editor.putString("Week_Sebu_Jumun_DATE" + i, topc.getChild("DATE" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_ARTCODE" + i, topc.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_ARTNAME" + i, topc.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_STANDARD" + i, topc.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_AMOUNT" + i, topc.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_COST" + i, topc.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Jumun_Money" + i, topc.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // An empty result sets the totals to "0" so the Double.parseDouble calls below
                    // get a number.
                    editor.putString("Week_Sebu_Jumun_DATE0", "");
                    editor.putString("Week_Sebu_Jumun_CUSTNAME0", "");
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


                // A zero count swaps the list for the empty-state layout and message.
                if (Integer.parseInt(pref.getString("Week_Count", "")) == 0) {
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // Totals are shown with thousands grouping, e.g. "1234567" becomes "1,234,567".
                DecimalFormat myFormatter = new DecimalFormat("#,###");

                //단가보기 CHECK
                if (pref.getString("SALEMONEY", "").equals("1")) {
                    //관리자 유저
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        // ADMIN users see the quantity, cost and money totals; other users with
                        // price view on see only the quantity total in WeekToTal2.
                        WeekToTalAmount.setText(myFormatter.format(Double.parseDouble(pref.getString("Jumun_S_Week_totalAmount", ""))) + " ");
                        WeekToTalCost.setText(myFormatter.format(Double.parseDouble(pref.getString("Jumun_S_Week_totalCost", ""))) + " ");
                        WeekToTalMoney.setText(myFormatter.format(Double.parseDouble(pref.getString("Jumun_S_Week_totalMoney", ""))) + " ");
                    } else {
                        //일반 유저
                        WeekToTal2.setText(myFormatter.format(Double.parseDouble(pref.getString("Jumun_S_Week_totalAmount", ""))));
                    }
                } else {
                    WeekToTalAmount.setText(myFormatter.format(Double.parseDouble(pref.getString("Jumun_S_Week_totalAmount", ""))) + " ");
                    WeekToTalCost.setText(myFormatter.format(Double.parseDouble(pref.getString("Jumun_S_Week_totalCost", ""))) + " ");
                    WeekToTalMoney.setText(myFormatter.format(Double.parseDouble(pref.getString("Jumun_S_Week_totalMoney", ""))) + " ");
                }


                // First page: a count under 30 is passed as is, 30 or more passes 0 for the
                // full-page branch, and zero only dismisses the dialog because no row will.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Week_Count", "")) < 30 && Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Week_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                        addItem(0);
                    }else{
                        dialog.dismiss();
                    }
                } else {
                    // Later pages pass 30 while a full page fits, otherwise the remainder; with 75
                    // rows and PageNum 60, 90 exceeds 75, so 75%30 = 15.
                    if ((PageNum + 30) <= Integer.parseInt(pref.getString("Week_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Week_Count", ""))%30);//나머지 값만 의미한다.
                    }
                }
                // Advances the offset after addItem is queued; the queued runnable uses its own
                // itemcount, not PageNum.
                PageNum += 30;


            } catch (JDOMException e) {
                // Parse, I/O and missing-element failures all go through the ERR003 branch;
                // PageNum is left unchanged because the increment above was not reached.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }

    }
    /**
     * Adapter over the rows; it reads the outer pref to decide which columns to fill, using the
     * same test as initializeVar.
     */
    public class Sebu_Data_List extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private clsUtil clsUtil;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Field accessors by position; an index outside the list throws IndexOutOfBoundsException
         * from ArrayList.get.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView txtDATE = (TextView) convertView.findViewById(R.id.txtDate);
            TextView txtARTCODE = (TextView) convertView.findViewById(R.id.txtCode);
            TextView txtAMOUNT = (TextView) convertView.findViewById(R.id.txtAmount);
            TextView txtCOST = (TextView) convertView.findViewById(R.id.txtMoney);
            TextView txtMoney = (TextView) convertView.findViewById(R.id.txtSum);

            // Date and the ARTCODE field, which holds the customer name from the reply, are shown
            // in every mode.
            txtDATE.setText(datalist.get(position).DATE);
            txtARTCODE.setText(datalist.get(position).ARTCODE);

            // Row values use "#,##0" grouping, e.g. "2500" becomes "2,500".
            DecimalFormat myFormatter = new DecimalFormat("#,##0");

            //단가보기 CHECK
            if (pref.getString("SALEMONEY", "").equals("1")) {
                //관리자 유저
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    // ADMIN grade fills cost, sum and quantity. Other grades with price view on
                    // fill only quantity, so the cost and sum views keep whatever text the
                    // inflated or recycled row has.
                    txtCOST.setText(myFormatter.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    txtMoney.setText(myFormatter.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    txtAMOUNT.setText(myFormatter.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                } else {
                    //일반 유저
                    txtAMOUNT.setText(myFormatter.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
            } else {
                // With price view off, every row shows all three values, matching the totals
                // onPostExecute shows in that mode.
                txtCOST.setText(myFormatter.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                txtMoney.setText(myFormatter.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                txtAMOUNT.setText(myFormatter.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
            }


            return convertView;
        }
    }

}
