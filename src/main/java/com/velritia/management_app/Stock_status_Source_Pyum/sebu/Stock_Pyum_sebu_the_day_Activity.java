/*
 * Shows the outgoing (shipment) detail rows for one selected day in a paged list. A background
 * task sends the date and filters from shared preferences to the server, and its XML reply is
 * copied into preference keys indexed by row number. onPostExecute then fills the totals and calls
 * addItem, which after a short delay reads those keys back into the adapter's list, 30 rows at a
 * time. onScroll asks for the next page at the bottom of the list. PageNum, listitem, itemcount
 * and the Day_Count preference hold the shared paging state, and mLockListView blocks a second
 * request while one is pending.
 */
package com.velritia.management_app.Stock_status_Source_Pyum.sebu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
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

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Needs an attached context when onCreateView runs, because preferences, the dialog and the
 * inflater all come from getContext(). It registers itself as the list's scroll listener, so
 * paging runs through onScroll below.
 */
public class Stock_Pyum_sebu_the_day_Activity extends Fragment  implements AbsListView.OnScrollListener {

    private URLManager URLmanager;
    private clsServerConn clsServerConn;
    private ACProgressFlower dialog;
    private String StartDate;
    private String EndDate;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Row offset of the next page asked from the server, sent as Page_NUM. It starts at 0 and
     * grows by 30 after each successfully parsed reply, so it runs 0, 30, 60.
     */
    private int PageNum;
    /**
     * Offset of the last full 30-row block copied into the adapter. addItem moves it only when
     * given 0 or 30, and a partial last page starts at 30 plus this value.
     */
    private int itemcount;
    private LayoutInflater mInflater;
    /**
     * Adapter over Sebu_List_Data. initializeVar picks its row layout from the same permission
     * preferences that decide which totals are shown.
     */
    private Sebu_Data_List li;
    private ArrayList<Sebu_List> Sebu_List_Data;
    private ListView dayList;
    /**
     * True while a request or row load is pending, and onScroll starts nothing while it is set.
     * setdataList clears it once rows reach the adapter, and the error path in onPostExecute
     * clears it too.
     */
    private boolean mLockListView;
    private TextView DayToTal;
    private TextView dayText;
    private LinearLayout daylistempty;
    private LinearLayout listlayout;
    private clsUtil clsUtil;
    /**
     * Number of pages requested so far, starting at 1 for the first page. onScroll compares it
     * with Day_Count / 30 to decide whether another page exists, and a failed later page takes it
     * back by one.
     */
    private int listitem;

    private TextView DayToTal2;

    private TextView DayToTalAmount1;
    private TextView DayToTalCost1;
    private TextView DayToTalMoney1;
    private LinearLayout Gonelayout1;
    private LinearLayout show;
    private LinearLayout show2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_the_day, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        show = (LinearLayout)rootView.findViewById(R.id.show);
        show2 = (LinearLayout)rootView.findViewById(R.id.show2);
        Gonelayout1 = (LinearLayout) rootView.findViewById(R.id.GoneLayout1);

        // With SALEMONEY 1, only admins (MenuGRADE trimmed and uppercased) get the three-total
        // layout, and everyone else gets the amount-only layout. Any other SALEMONEY value shows
        // all three totals. The show layout is hidden in every branch.
        if(pref.getString("SALEMONEY","").equals("1")){ //1이면 출력

            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                Gonelayout1.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);
            }else{
                Gonelayout1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.VISIBLE);
            }

        }else{ //0이면 미출력
            Gonelayout1.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show2.setVisibility(View.GONE);
        }


        // Shown before the first request. It is dismissed by setdataList, by the error path, or by
        // the zero-row branch of onPostExecute.
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        // Paging starts at the first page: one page counted, nothing copied to the adapter yet,
        // and server offset 0.
        this.listitem = 1;
        this. itemcount = 0;
        this.PageNum = 0;

        this.dayText = (TextView) rootView.findViewById(R.id.dayText);
        this.DayToTal = (TextView) rootView.findViewById(R.id.DayToTal);

        this.DayToTal2= (TextView) rootView.findViewById(R.id.DayToTal2);

        this.DayToTalAmount1 = (TextView) rootView.findViewById(R.id.DayToTalAmount1);
        this.DayToTalCost1 = (TextView) rootView.findViewById(R.id.DayToTalCost1);
        this.DayToTalMoney1 = (TextView) rootView.findViewById(R.id.DayToTalMoney1);

        this.dayList = (ListView) rootView.findViewById(R.id.dayList);
        this.daylistempty = (LinearLayout) rootView.findViewById(R.id.daylistempty);
        this.listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);
        // Day_Count is reset to 0 so onScroll can parse a number before the first reply arrives.
        // It also keeps a count left from an earlier load from driving paging.
        SharedPreferences.Editor editor=pref.edit();
        editor.putString("Day_Count", "0");
        editor.commit();
        this.clsUtil = new clsUtil(getContext());
        this.clsServerConn = new clsServerConn();
        // Must run before the task starts, since addItem and setdataList use the list and adapter
        // it creates.
        initializeVar();
        // Locked until the first page reaches the adapter, so scroll callbacks during the initial
        // layout start no second request.
        this.mLockListView = true;
        this.mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dayList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {

            this.listitem = 1;
            this. itemcount = 0;
            this.PageNum = 0;
        }
        // First page request. Every later step, including further requests, follows from its
        // onPostExecute.
        Stock_Pyum_sebu_the_day_Activity.Jumun_Status_Process jumun_list = new Stock_Pyum_sebu_the_day_Activity.Jumun_Status_Process();
        jumun_list.execute();


        return  rootView;
    }

    /**
     * Paging is driven only from onScroll, so scroll state changes do nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Requests the next page when the last row is on screen and no load is pending. lastitem is
     * the number of full 30-row pages in Day_Count. While it exceeds the pages already counted,
     * the first branch fetches. Once they are equal, the second branch fetches a final partial
     * page only if rows remain beyond those in the list. With 75 rows: 2 > 1 fetches page 2, then
     * 2 == 2 with 75 - 60 = 15 left fetches page 3, after which nothing matches and loading stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // Total row count from the last reply, or 0 before any reply.
        int DayCount = (Integer.parseInt(pref.getString("Day_Count", "")));
        int lastitem = DayCount / 30;
        if (lastitem > this.listitem) {
            // totalItemCount != 0 keeps an empty list from triggering a request.
            if(lastInScreen >= totalItemCount && totalItemCount != 0 && !mLockListView){
                // The lock and page count are set before the task starts, so repeated scroll
                // callbacks cannot start it twice.
                this.mLockListView = true;
                this.listitem ++;
                this.dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                this.dialog.show();
                Stock_Pyum_sebu_the_day_Activity.Jumun_Status_Process jumun_list = new Stock_Pyum_sebu_the_day_Activity.Jumun_Status_Process();
                jumun_list.execute();
            }
        } else {
            // With 60 rows, 60 / 30 equals listitem 2 but 60 - 60 is 0, so nothing is fetched.
            // With 40 rows, 40 / 30 is 1 and the 10 leftover rows are fetched once.
            if (lastInScreen >= totalItemCount && totalItemCount != 0
                    && (Integer.parseInt(pref.getString("Day_Count", "")) / 30) == this.listitem
                    && (Integer.parseInt(pref.getString("Day_Count", ""))
                    - totalItemCount) != 0
                    && !mLockListView)
            {
                this.mLockListView = true;
                this.listitem ++;
                this.dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                this.dialog.show();
                Stock_Pyum_sebu_the_day_Activity.Jumun_Status_Process jumun_list = new Stock_Pyum_sebu_the_day_Activity.Jumun_Status_Process();
                jumun_list.execute();
            }
        }
    }

    /**
     * Binds Sebu_List rows from the list passed in, which is the same object the fragment appends
     * to; the fragment then calls notifyDataSetChanged. It reads the fragment's preferences on
     * every bind to choose which numeric columns to fill.
     */
    public class Sebu_Data_List extends BaseAdapter {

        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private int layout;
        private Context context;
        private clsUtil clsUtil=null;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return this.datalist.get(i);
        }

        public String getDATE(int i) {
            return this.datalist.get(i).DATE;
        }

        /**
         * Holds the value the server sent as CUSTNAME, because onPostExecute stores that element
         * under the ARTCODE key.
         */
        public String getARTCODE(int i) {
            return this.datalist.get(i).ARTCODE;
        }

        public String getARTNAME(int i) {
            return this.datalist.get(i).ARTNAME;
        }

        public String getSTANDARD(int i) {
            return this.datalist.get(i).STANDARD;
        }

        public String getAMOUNT(int i) {
            return this.datalist.get(i).AMOUNT;
        }

        public String getCOST(int i) {
            return this.datalist.get(i).COST;
        }

        public String getMoney(int i) {
            return this.datalist.get(i).Money;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the recycled row view when one is given and inflates the chosen layout only
         * otherwise. Numeric fields must hold numeric text, because Double.parseDouble throws on
         * anything else. #,##0 groups thousands and drops decimals, so 1234567 shows as 1,234,567
         * followed by a space.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if(view == null) {
                view = this.inflater.inflate(this.layout, viewGroup, false);

            }

            TextView TxtDATE    = (TextView)view.findViewById(R.id.txtDate);
            TextView TxtARTCODE     = (TextView)view.findViewById(R.id.txtCode);
            TextView TxtAMOUNT  = (TextView)view.findViewById(R.id.txtAmount);
            TextView TxtMoney = (TextView)view.findViewById(R.id.txtMoney);
            TextView TxtSum = (TextView)view.findViewById(R.id.txtSum);

            TxtDATE.setText(this.datalist.get(i).DATE);
            // The code column shows the customer name stored from the CUSTNAME element.
            TxtARTCODE.setText(this.datalist.get(i).ARTCODE);

            DecimalFormat moneyFormat = new DecimalFormat("#,##0"); // 정수만 표현
            // Non-admins with SALEMONEY 1 use the amount-only layout, so only the amount is filled
            // and the cost and sum views are not touched.
            if(pref.getString("SALEMONEY","").equals("1")) {
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    TxtMoney.setText(moneyFormat.format(Double.parseDouble(this.datalist.get(i).COST)) + " ");
                    TxtSum.setText(moneyFormat.format(Double.parseDouble(this.datalist.get(i).Money)) + " ");
                    TxtAMOUNT.setText(moneyFormat.format(Double.parseDouble(this.datalist.get(i).AMOUNT)) + " ");
                } else {
                    TxtAMOUNT.setText(moneyFormat.format(Double.parseDouble(this.datalist.get(i).AMOUNT)) + " ");
                }
            }else{
                TxtMoney.setText(moneyFormat.format(Double.parseDouble(this.datalist.get(i).COST)) + " ");
                TxtSum.setText(moneyFormat.format(Double.parseDouble(this.datalist.get(i).Money)) + " ");
                TxtAMOUNT.setText(moneyFormat.format(Double.parseDouble(this.datalist.get(i).AMOUNT)) + " ");

            }

            return view;
        }
    }

    /**
     * Copies rows already stored in preferences into the adapter list after 100 ms. The Handler
     * belongs to the calling thread, and onPostExecute calls this on the main thread. cntx picks
     * the rows. With more than 30 rows in total, 0 or 30 moves itemcount by cntx and adds the next
     * full block of 30, and 1 to 29 adds the leftover rows from 30 + itemcount to the end. In
     * every other case, including totals of 30 or fewer, all rows from 0 are added.
     */
    private void addItem(final int cntx) {
        // 로딩 후 다음 데이터 불러오기 실행될 핸들러
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // With 75 rows, the first call passes 0 and adds rows 0 to 29. The second passes
                // 30, moves itemcount to 30 and adds rows 30 to 59.
                if ((Integer.parseInt(pref.getString("Day_Count", "")) > 30) && (cntx == 0 || cntx == 30) ) {
                    itemcount = itemcount + cntx;
                    for (int i = 0 + itemcount; i <(30+itemcount); i++) {
                        adddataList(pref.getString("DAY_Sebu_Out_DATE" + i, ""),
                                pref.getString("DAY_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("DAY_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("DAY_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("DAY_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("DAY_Sebu_Out_COST" + i, ""),
                                pref.getString("DAY_Sebu_Out_Money" + i, ""));

                    }
                    SharedPreferences.Editor editor=pref.edit();
                    // Records the end offset of the loaded block, 30 + itemcount, which is 60
                    // after the second page of 75 rows.
                    editor.putString("ITEM_Count", Integer.toString(30+itemcount));
                    editor.commit();
                }else{
                    // For the third page of 75 rows, cntx is 75 % 30 = 15 and itemcount is still
                    // 30, so rows 60 to 74 are added.
                    if (Integer.parseInt(pref.getString("Day_Count", "")) > 30 && cntx != 0
                            && cntx < 30) {

                        for (int i = 30+itemcount; i < Integer.parseInt(pref.getString("Day_Count", "")); i++) {
                            adddataList(pref.getString("DAY_Sebu_Out_DATE"+ i, ""),
                                    pref.getString("DAY_Sebu_Out_ARTCODE"+ i, ""),
                                    pref.getString("DAY_Sebu_Out_ARTNAME"+ i, ""),
                                    pref.getString("DAY_Sebu_Out_STANDARD"+ i, ""),
                                    pref.getString("DAY_Sebu_Out_AMOUNT"+ i, ""),
                                    pref.getString("DAY_Sebu_Out_COST"+ i, ""),
                                    pref.getString("DAY_Sebu_Out_Money"+ i, ""));
                        }
                    } else {
                        // Totals of 30 or fewer land here. For example, 20 rows with cntx 20 adds
                        // rows 0 to 19.
                        for (int i = 0; i < Integer.parseInt(pref.getString("Day_Count", "")); i++)
                        {
                            adddataList(pref.getString("DAY_Sebu_Out_DATE"+ i, ""),
                                    pref.getString("DAY_Sebu_Out_ARTCODE" + i, ""),
                                    pref.getString("DAY_Sebu_Out_ARTNAME" + i, ""),
                                    pref.getString("DAY_Sebu_Out_STANDARD" + i, ""),
                                    pref.getString("DAY_Sebu_Out_AMOUNT" + i, ""),
                                    pref.getString("DAY_Sebu_Out_COST" + i, ""),
                                    pref.getString("DAY_Sebu_Out_Money" + i, ""));

                        }
                    }
                    SharedPreferences.Editor editor=pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(30+itemcount));
                    editor.commit();
                }
            }
        };
        // 100ms 뒤에 핸들러를 수행한다
        handler.postDelayed(runnable, 100);
    }

    /**
     * Creates an empty row list and the adapter over it. The adapter uses sebu_pyum_set for
     * non-admins under SALEMONEY 1 and sebu_pyum_set_list otherwise. setdataList attaches it to
     * the list later.
     */
    private void initializeVar() {

        Sebu_List_Data = new ArrayList<Sebu_List>();
        if(pref.getString("SALEMONEY","").equals("1")){ //1이면 출력
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){

                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);

            }else{

                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);

            }

        }else{ //0이면 미출력

            li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }


    }


    /**
     * Appends one row and refreshes the list right away, so a 30-row block refreshes it 30 times.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money) {
        this.Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money));
        this.setdataList();
    }

    /**
     * The first call attaches the adapter; later calls only notify it, since getAdapter is then
     * not null. Every call unlocks scrolling and dismisses the dialog, so both happen as soon as
     * the first row of a block is added.
     */
    private void setdataList() {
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
     * Fetches one page of the day's rows. doInBackground builds a query from preferences and calls
     * the server off the main thread. onPostExecute parses the XML reply on the main thread,
     * stores rows and totals in preferences, and hands them to addItem. PageNum is read when the
     * query is built and advanced by 30 only after a successful parse.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status = "";

        @Override
        protected String doInBackground(Void... unused) {

            Calendar cal = Calendar.getInstance();

            String String_date = "";
            String String_date2;
            String str_date_year = "";
            String str_date_month = "";
            String str_date_day = "";
            String date_from = "";
            String date_to = "";
            String cFrCust = "";
            String cToCust = "";
            String cFrEMp = "";
            String cToEMp = "";
            String cFrArt = "";
            String cToArt = "";
            String cFrAccode = "";
            String cToAccode = "";
            String cFrHyunCode = "";
            String cToHyunCode = "";
            String cFrKind = "";
            String cToKind = "";
            String cFrCustEmp = "";
            String cToCustEmp = "";

            String ServerURI = "";
            String cComCode = "";
            String cYear = "";
            String cRecode = "";
            String nCustEmp = "";
            String cSortCode1 = "";
            String nJoong = "";
            String nOKComPany = "";
            String cSortCode2 = "";
            String cSortCode3 = "";
            String cCustBMS = "";
            String cArtBms = "";
            String cHyunBMS = "";
            String nDaeMode = "";
            String cFrOrDerNo = "";
            String cToOrderNo = "";
            String nBAnPoomMode = "";

            String cLoginID = "";

            String con_arr_insert = "";

            SimpleDateFormat formatter = null;
            Date date = null;

            // The date preference is cut at fixed positions (year 0-3, month 5-6, day 8-9). It
            // must be at least ten characters, with one separator after the year and one after the
            // month.
            String_date2 =  pref.getString("date","");

            str_date_year = String_date2.substring(0,4);
            str_date_month = String_date2.substring(5,7);
            str_date_day = String_date2.substring(8,10);

            String_date = str_date_year+str_date_month+str_date_day;

            // Parsing and reformatting with yyyyMMdd turns those digits into the start date.
            // date_from and date_to therefore name the same day, and the query covers one day.
            formatter = new SimpleDateFormat("yyyyMMdd");
            try {
                date = formatter.parse(String_date);
            } catch (ParseException ee) {
                ee.printStackTrace();
            }

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date);

            SimpleDateFormat sdformat11 = new SimpleDateFormat("yyyyMMdd");

            date_from = sdformat11.format(cal2.getTime());
            date_to  = String_date;

            cComCode = pref.getString("COMCODE", "");
            // cYear comes from the device's current year, not from the selected date.
            cYear = Integer.toString(cal.get(Calendar.YEAR));

            // An empty customer code widens the range to run from an empty string to zzz. A set
            // code narrows both bounds to that one code.
            if (pref.getString("CustCode", "").equals("")) {
                cFrCust = "";
                cToCust = "zzz";
            } else {
                cFrCust = pref.getString("CustCode", "");
                cToCust = pref.getString("CustCode", "");
            }

            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {

                cFrEMp = "";
                cToEMp = "zzz";
            } else {
                cFrEMp = pref.getString("EMpCode", "");
                cToEMp = pref.getString("EMpCode", "");
            }

            // Without cArtCode, the article range falls back to the code preference. Both bounds
            // always hold one value, which is empty when neither preference is set.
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

            // The employee code reaches the server through the customer-employee range. The
            // query's own cFrEMp and cToEmp parameters are fixed to empty and zzz.
            cFrCustEmp = cFrEMp;
            cToCustEmp = cToEMp;
            nCustEmp = "0";

            cRecode = "2";
            cSortCode1 = "0";
            nJoong = "1";
            nOKComPany = pref.getString("DB_Name", "");
            cSortCode2 = "0";
            cSortCode3 = "0";

            cCustBMS = "0";
            cArtBms = "0";
            cHyunBMS = "0";

            nDaeMode = "0";

            cFrOrDerNo = "1";

            cToOrderNo = "1zzz";

            nBAnPoomMode = "0";

            cLoginID = pref.getString("ID", "");


            // Each filter value, the connection settings and the login ID go through
            // ConnectUrl.encode before being joined. Page_NUM carries PageNum, the page's row
            // offset: 0 first, then 30, 60.
            con_arr_insert = "svc=ERP_Jumun&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP", ""))+"&DBNM="
                    +ConnectUrl.encode(pref.getString("DBNM", ""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID", ""))+"&DBUserPW="
                    +ConnectUrl.encode(pref.getString("DBUserPW", ""))+"&cComCode="+ConnectUrl.encode(cComCode)+"&cYear="+ConnectUrl.encode(cYear)+"&cFrDate="
                    +ConnectUrl.encode(date_from)+"&cToDAte="+ConnectUrl.encode(date_to)+
                    "&cFrCust="+ConnectUrl.encode(cFrCust)+"&cToCust="+ConnectUrl.encode(cToCust)+"&cFrEMp=&cToEmp=zzz"+
                    "&cFrArt="+ConnectUrl.encode(cFrArt)+"&cToArt="+ConnectUrl.encode(cToArt)+"&cFrAccode="+ConnectUrl.encode(cFrAccode)+"&cToAccode="+ConnectUrl.encode(cToAccode)+
                    "&cFrHyunCode="+ConnectUrl.encode(cFrHyunCode)+"&cToHyunCode="+ConnectUrl.encode(cToHyunCode)+"&cFrKind="+ConnectUrl.encode(cFrKind)+
                    "&cToKind="+ConnectUrl.encode(cToKind)+"&cFrCustEmp="+ConnectUrl.encode(cFrCustEmp)+"&cToCustEmp="+ConnectUrl.encode(cToCustEmp)+"&nCustEmp="+ConnectUrl.encode(nCustEmp)+
                    "&cRecode="+ConnectUrl.encode(cRecode)+"&cSortCode1="+ConnectUrl.encode(cSortCode1)+"&nJoong="+ConnectUrl.encode(nJoong)+"&nOKComPany="+ConnectUrl.encode(nOKComPany)+
                    "&cSortCode2="+ConnectUrl.encode(cSortCode2)+"&cSortCode3="+ConnectUrl.encode(cSortCode3)+"&cCustBMS="+ConnectUrl.encode(cCustBMS)+
                    "&cArtBms="+ConnectUrl.encode(cArtBms)+"&cHyunBms="+ConnectUrl.encode(cHyunBMS)+"&nDaeMode="+ConnectUrl.encode(nDaeMode)+"&cFrOrDerNo="+ConnectUrl.encode(cFrOrDerNo)+
                    "&cToOrderNo="+ConnectUrl.encode(cToOrderNo)+"&nBAnPoomMode="+ConnectUrl.encode(nBAnPoomMode)+"&cLoginID="+ConnectUrl.encode(cLoginID)+
                    "&Page_NUM="+PageNum;

            ServerURI = pref.getString("ServerURL", "")+"/AppSvc/Android/Sebu_1.aspx?";

            // Returns the response text. onPostExecute treats ERR003 as failure and anything else
            // as XML.
            status = ConnectUrl.Connect(ServerURI+con_arr_insert);

            return status;
        }

        @Override
        protected void onPostExecute(String result){
            // On failure the page counted by onScroll is taken back, so the same offset can be
            // asked again. Scrolling is unlocked and PageNum stays unchanged.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                // The first page is never counted by onScroll, so listitem is reduced only for
                // later pages.
                if (PageNum > 0) listitem--;
                mLockListView = false;
                Toast.makeText(dayList.getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            InputStream stream;
            SAXBuilder builder;
            Document document;
            Element element;
            try {

                builder = new SAXBuilder();

                stream = new ByteArrayInputStream(result.getBytes("UTF-8"));
                document = builder.build(stream);
                element = document.getRootElement();

                SharedPreferences.Editor editor=pref.edit();

                // count is the day's total number of rows, not the rows in this reply. onScroll
                // and addItem read it back from preferences.
                editor.putString("Day_Count", element.getChild("count").getValue());
                editor.commit();

                if (Integer.parseInt(pref.getString("Day_Count", ""))  > 0){

                    editor.putString("Out_S_Day_totalAmount", element.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Day_totalCost", element.getChild("totalCost").getValue());
                    editor.putString("Out_S_Day_totalMoney", element.getChild("totalMoney").getValue());
                    editor.commit();

                    // When more rows remain after this page, rows PageNum to PageNum + 29 are
                    // stored; otherwise rows up to count - 1. With 75 rows and PageNum 60, 90 < 75
                    // is false, so rows 60 to 74 are stored. Each row needs all seven child
                    // elements carrying its index. A missing one throws NullPointerException,
                    // which ends in the error path.
                    if ((PageNum + 30) < (Integer.parseInt(pref.getString("Day_Count", "")))) {
                        for (int i = 0 + PageNum; i < (30 + PageNum); i++) {
                            editor.putString("DAY_Sebu_Out_DATE" + i, element.getChild("DATE" + i).getValue());
                            // The CUSTNAME element is stored under the ARTCODE key, and that is
                            // what the adapter shows in its code column.
                            editor.putString("DAY_Sebu_Out_ARTCODE" + i, element.getChild("CUSTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTNAME" + i, element.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_STANDARD" + i, element.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Out_AMOUNT" + i, element.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Out_COST" + i, element.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Out_Money" + i, element.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = 0 + PageNum; i < (Integer.parseInt(pref.getString("Day_Count", ""))); i++) {
                            editor.putString("DAY_Sebu_Out_DATE" + i, element.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTCODE" + i, element.getChild("CUSTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTNAME" + i, element.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_STANDARD" + i, element.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Out_AMOUNT" + i, element.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Out_COST" + i, element.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Out_Money" + i, element.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                }else{

                    // With no rows, row 0 is blanked and all three totals are set to 0, so the
                    // total views below can still parse them.
                    editor.putString("DAY_Sebu_Out_DATE" + 0, "");
                    editor.putString("DAY_Sebu_Out_CUSTNAME" + 0, "");
                    editor.putString("DAY_Sebu_Out_ARTNAME" + 0,"");
                    editor.putString("DAY_Sebu_Out_STANDARD", "");
                    editor.putString("DAY_Sebu_Out_AMOUNT" + 0, "");
                    editor.putString("DAY_Sebu_Out_COST" + 0,"");
                    editor.putString("DAY_Sebu_Out_Money" + 0, "");
                    editor.putString("Out_S_Day_totalAmount", "0");
                    editor.putString("Out_S_Day_totalCost", "0");
                    editor.putString("Out_S_Day_totalMoney", "0");
                    editor.commit();

                }

                // Totals group thousands and drop decimals, so 1234567.4 shows as 1,234,567.
                DecimalFormat myFormatter = new DecimalFormat("#,###");

                // The same SALEMONEY and MenuGRADE rule as in onCreateView decides which total
                // views are filled.
                if(pref.getString("SALEMONEY","").equals("1")){ //1이면 출력


                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){

                        DayToTalAmount1.setText(myFormatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount",""))) + " " );
                        DayToTalCost1.setText(myFormatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalCost",""))) + " " );
                        DayToTalMoney1.setText(myFormatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalMoney",""))) + " " );

                    }else{

                        //나머지는 다 비출력
                        DayToTal2.setText(myFormatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount",""))) + " " );

                    }

                }else{ //0이면 미출력

                    //모두 다 표시

                    DayToTalAmount1.setText(myFormatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount",""))) + " " );
                    DayToTalCost1.setText(myFormatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalCost",""))) + " " );
                    DayToTalMoney1.setText(myFormatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalMoney",""))) + " " );

                }


                // A zero count swaps the list for the empty-state layout and its message.
                if (Integer.parseInt(pref.getString("Day_Count", "")) == 0) {
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 출고 내역이 없습니다.");
                } else {
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);

                }

                // On the first page, fewer than 30 rows passes the count so addItem copies them
                // all, 30 or more passes 0 for the first full block, and no rows only closes the
                // dialog. Later pages pass 30 while a full page fits in the count and the
                // remainder otherwise, for example 75 % 30 = 15 on the third page.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Day_Count", "")) < 30 && Integer.parseInt(pref.getString("Day_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Day_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Day_Count", "")) != 0){
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if ((PageNum + 30) <= (Integer.parseInt(pref.getString("Day_Count", "")))) {
                        addItem(30);
                    } else {
                        addItem((Integer.parseInt(pref.getString("Day_Count", "")) % 30));
                    }
                }

                // Advanced only after a successful parse, so the next request asks for the
                // following 30 rows.
                PageNum = PageNum + 30;
            }
            catch (JDOMException ex){
                // Parse, read and missing-element failures are sent through the ERR003 branch,
                // which closes the dialog and unlocks paging.
                onPostExecute("ERR003");
            }
            catch (IOException ex){
                onPostExecute("ERR003");
            }
            catch (NullPointerException ex){
                onPostExecute("ERR003");
            }
        }

    }
}
