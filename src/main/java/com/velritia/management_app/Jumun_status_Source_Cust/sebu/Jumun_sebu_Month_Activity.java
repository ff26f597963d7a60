/*
 * Shows in a fragment a list of detail rows (date, item code and name, standard, amount, cost,
 * money) for the month ending on a stored date, loaded from a server thirty rows at a time.
 * Jumun_Status_Process builds a query from SharedPreferences values and fetches an XML reply in
 * the background. It then writes the row count, the totals and each row into SharedPreferences
 * under indexed keys. addItem later reads those keys back into Sebu_List_Data, which the
 * Sebu_Data_List adapter shows. onScroll asks for the next page at the list bottom, with
 * mLockListView keeping requests from overlapping and the stored Month_Count deciding whether
 * pages remain.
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
 * Listens to its own ListView's scrolling; paging state lives partly in fields and partly in
 * SharedPreferences keys such as Month_Count, which onScroll, addItem and the task all read.
 */
public class Jumun_sebu_Month_Activity  extends Fragment implements AbsListView.OnScrollListener {

    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private clsUtil clsUtil;

    /**
     * Row offset sent as Page_NUM; it starts at 0 and grows by 30 after each handled reply, so it
     * is 30 once the first page has arrived and 60 after the second.
     */
    private int PageNum;
    private String StartDate;
    private String EndDate;

    private ArrayList<Sebu_List> Sebu_List_Data;
    /**
     * Built in initializeVar over Sebu_List_Data itself, so rows appended to that list appear
     * after a change notification.
     */
    private Sebu_Data_List li;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ACProgressFlower dialog;

    private TextView monthText, MonthToTal, MonthToTal1, MonthToTalAmount, MonthToTalCost, MonthToTalMoney;
    private ListView monthList;
    private LinearLayout show, show1, Gonelayout, listlayout;


    /* 처음로딩잡아야함*/
    private boolean mLockListView;

    private LayoutInflater mInflater;
    /**
     * Number of pages requested so far, starting at 1 for the first page; onScroll compares it
     * with Month_Count / 30, and the error path lowers it again.
     */
    private int listitem;
    /**
     * Offset of the last full 30-row page copied into the list; addItem adds the incoming size
     * before copying, so it stays 0 for the first page and becomes 30 for the second.
     */
    private int itemcount;
    private LinearLayout monthListempty;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_month, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());


        //금액 안보여주기 위해 추가//

        show = (LinearLayout) rootView.findViewById(R.id.show);
        show1 = (LinearLayout) rootView.findViewById(R.id.show1);
        Gonelayout = (LinearLayout) rootView.findViewById(R.id.GoneLayout);

        // With SALEMONEY set to 1, only an ADMIN grade sees GoneLayout, and the grade is compared
        // after trimming and upper-casing, so " admin " also matches; other grades see show1.
        // Without that flag everyone gets GoneLayout, and show is hidden in every case.
        if(pref.getString("SALEMONEY", "").equals("1")){
            if(pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")){
                Gonelayout.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.GONE);
            }else {
                Gonelayout.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.VISIBLE);
            }
        }else {
            Gonelayout.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show1.setVisibility(View.GONE);
        }

        //금액 안보여주기

        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // The dialog is closed by setdataList once the first row lands, by the ERR003 path, or
        // directly when the result count is zero.
        dialog.show();
        // Paging starts fresh: the first page is requested, no rows have been copied, and the
        // server offset is 0.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        //총건수를 0으로 초기화
        editor = pref.edit();
        // Month_Count is kept as text and parsed with Integer.parseInt by onScroll and addItem;
        // seeding it with "0" keeps those parses valid before the first reply, and onScroll then
        // sees no further pages.
        editor.putString("Month_Count", "0");
        editor.commit();

        // The adapter is created here but only attached to monthList when the first row is added.
        initializeVar();
        monthText = (TextView) rootView.findViewById(R.id.monthText);
        MonthToTal = (TextView) rootView.findViewById(R.id.monthToTal);
        MonthToTal1 = (TextView) rootView.findViewById(R.id.monthToTal1);
        MonthToTalAmount = (TextView) rootView.findViewById(R.id.MonthToTalAmount);
        MonthToTalCost = (TextView) rootView.findViewById(R.id.MonthToTalCost);
        MonthToTalMoney = (TextView) rootView.findViewById(R.id.MonthToTalMoney);

        monthList = (ListView) rootView.findViewById(R.id.monthList);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);
        // Locked until the first page's rows reach the list, so scroll callbacks fired while the
        // list is empty or loading cannot start a second request.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* 비어있는 경우 처리 */
        monthListempty = (LinearLayout) rootView.findViewById(R.id.monthListempty);
        monthList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // First request, with PageNum 0; its onPostExecute fills the list and advances PageNum to
        // 30.
        new Jumun_Status_Process().execute();
        return rootView;
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

    /**
     * The bottom is reached when firstVisibleItem >= totalItemCount - visibleItemCount.
     * Month_Count / 30 in integer division counts the full pages. While that count exceeds
     * listitem, another full page is fetched. When it equals listitem, one more request fetches
     * leftover rows, but only if the list holds fewer than Month_Count. With 75 rows, 75 / 30 = 2,
     * so page 2 loads at listitem 1, and the 15-row rest loads at listitem 2 because 75 - 60 != 0.
     * Then listitem is 3 and nothing more is asked. With 60 rows, 60 - 60 = 0 stops it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int count = totalItemCount - visibleItemCount;

        if (Integer.parseInt(pref.getString("Month_Count", "")) / 30 > listitem) {
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                // Locking before the request keeps further scroll callbacks from queuing a
                // duplicate; listitem is raised now and lowered again by onPostExecute on ERR003.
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
        } else {
            if (firstVisibleItem >= count && totalItemCount != 0) {
                if (Integer.parseInt(pref.getString("Month_Count", "")) / 30 == listitem) {
                    // Compares the total with the rows already in the list, so a total that is an
                    // exact multiple of 30 stops after its last full page.
                    if (Integer.parseInt(pref.getString("Month_Count", "")) - totalItemCount != 0) {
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
        }
    }

    /**
     * Copies rows from SharedPreferences into the list. A size of 0 means the first full page, 30
     * a later full page, and 1 to 29 the leftover of the last page. When Month_Count is at most
     * 30, the third branch copies rows 0 to Month_Count - 1 whatever the size is.
     */
    private void addItem(final int size) {
        //30개씩 추가
        Runnable run =  new Runnable() {
            @Override public void run() {
                /* 30개 단위 페이지를 추가할 때 */
                if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && (size == 0 || size == 30)) {
                    // Advancing itemcount by size before the loop selects the page: 0 keeps rows
                    // 0-29 for the first page, and 30 moves to rows 30-59 for the second.
                    itemcount += size;

                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Month_Sebu_Jumun_DATE" + i, ""), pref.getString("Month_Sebu_Jumun_ARTCODE" + i, ""), pref.getString("Month_Sebu_Jumun_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Jumun_STANDARD" + i, ""), pref.getString("Month_Sebu_Jumun_AMOUNT" + i, ""), pref.getString("Month_Sebu_Jumun_COST"+i,""), pref.getString("Month_Sebu_Jumun_Money"+i,""));
                    }

                    editor = pref.edit();
                    // ITEM_Count is written as itemcount + 30, which gives 60 after the second
                    // page.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    /* 마지막 페이지의 남은 건을 추가할 때 */
                    if ((Integer.parseInt(pref.getString("Month_Count", "")) > 30) && (size != 0 && size < 30)) {
                        // The leftover starts right after the last full page: with 75 rows and
                        // itemcount 30, i runs from 60 to 74.
                        for (int i = 0 + (itemcount + 30); i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                            adddataList(pref.getString("Month_Sebu_Jumun_DATE" + i, ""), pref.getString("Month_Sebu_Jumun_ARTCODE" + i, ""), pref.getString("Month_Sebu_Jumun_ARTNAME" + i, ""),
                                    pref.getString("Month_Sebu_Jumun_STANDARD" + i, ""), pref.getString("Month_Sebu_Jumun_AMOUNT" + i, ""), pref.getString("Month_Sebu_Jumun_COST"+i,""), pref.getString("Month_Sebu_Jumun_Money"+i,""));
                        }
                    } else {
                        // For a result of at most 30 rows, every stored row from 0 to Month_Count
                        // - 1 is copied; a count of exactly 30 arrives here with size 0.
                        for (int i = 0; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                            adddataList(pref.getString("Month_Sebu_Jumun_DATE" + i, ""), pref.getString("Month_Sebu_Jumun_ARTCODE" + i, ""), pref.getString("Month_Sebu_Jumun_ARTNAME" + i, ""),
                                    pref.getString("Month_Sebu_Jumun_STANDARD" + i, ""), pref.getString("Month_Sebu_Jumun_AMOUNT" + i, ""), pref.getString("Month_Sebu_Jumun_COST"+i, ""), pref.getString("Month_Sebu_Jumun_Money"+i,""));
                        }
                    }
                    editor = pref.edit();
                    // itemcount is not advanced on this path, so the stored value is itemcount +
                    // 30 even when fewer rows were copied.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };
        // The Handler uses the calling thread's Looper, which is the main thread because
        // onPostExecute calls addItem. The 100 ms delay makes the copy run after onPostExecute has
        // returned, including its PageNum update.
        Handler handler = new Handler();
        handler.postDelayed(run, 100);
    }

    /**
     * Picks the row layout by the same SALEMONEY/MenuGRADE rule as the header: sebu_list_2 only
     * for a non-ADMIN grade when SALEMONEY is 1, and sebu_list_set otherwise.
     */
    private void initializeVar() {

        Sebu_List_Data = new ArrayList<Sebu_List>();
        if(pref.getString("SALEMONEY", "").equals("1")){
            if(pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")){
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
            }else {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_2, Sebu_List_Data);
            }
        }else {
            li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
        }

    }

    /**
     * Appends one row and refreshes at once, so a 30-row page causes 30 refreshes, and the first
     * of them already unlocks scrolling.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME,String STANDARD,String AMOUNT, String COST, String Money) {
        Sebu_List_Data.add(new Sebu_List(DATE,ARTCODE,ARTNAME,STANDARD,AMOUNT,COST,Money));

        setdataList();
    }

    private void setdataList() {
        // The adapter is attached on the first row only; after that a change notification is
        // enough because the adapter holds the same list.
        if (monthList.getAdapter() != null) {

            li.notifyDataSetChanged();

            mLockListView = false;
        }else {
            monthList.setAdapter(li);

            mLockListView = false;
        }

        // dismiss runs for every added row, not just the last one.
        dialog.dismiss();
    }



    /* 세부 리스트 표시 클래스 */
    public class Sebu_Data_List extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<Sebu_List> datalist;
        private int layout;
        private clsUtil clsUtil;

        /**
         * Keeps the list by reference, so the fragment's later additions to Sebu_List_Data are
         * what getCount and getView see.
         */
        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> Sebu_List) {
            this.context = context;
            this.layout = layout;
            this.datalist = Sebu_List;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Follows the shared list, which grows by one per adddataList call.
         */
        public int getCount() {
            return datalist.size();
        }

        public Object getItem(int position) {
            return datalist.get(position);
        }

        /**
         * Row ids are just the positions; there is no id taken from the data.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Accessors by position; like getItem, they throw IndexOutOfBoundsException for positions
         * outside the list.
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

        public String getCOST(int position) {return datalist.get(position).COST;}
        public String getMoney(int position) {return datalist.get(position).Money;}

        /**
         * Reuses convertView when one is given and inflates the chosen layout otherwise; the child
         * views are looked up again on every call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (convertView == null) {
                v = inflater.inflate(layout, parent, false);
            }
            TextView DATE = (TextView) v.findViewById(R.id.txtDate);
            TextView ARTCODE = (TextView) v.findViewById(R.id.txtCode);
            TextView ARTNAME = (TextView) v.findViewById(R.id.txtpyum_name);
            TextView STANDARD = (TextView) v.findViewById(R.id.txtstandard);
            TextView AMOUNT = (TextView) v.findViewById(R.id.txtAmount);
            // COST is shown in txtMoney and Money in txtSum, following the layout ids.
            TextView COST = (TextView) v.findViewById(R.id.txtMoney);

            TextView Money = (TextView) v.findViewById(R.id.txtSum);

            DATE.setText(datalist.get(position).DATE);
            ARTCODE.setText(datalist.get(position).ARTCODE);
            ARTNAME.setText(datalist.get(position).ARTNAME);
            STANDARD.setText(datalist.get(position).STANDARD);

            // Numbers show with grouping and no decimals, so "1234567" becomes "1,234,567 " with a
            // trailing space. COST, Money and AMOUNT must hold numeric text, since
            // Double.parseDouble throws NumberFormatException otherwise.
            DecimalFormat df = new DecimalFormat("#,##0");
            if (pref.getString("SALEMONEY", "").equals("1")) {
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    COST.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    Money.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                } else {
                    // A non-ADMIN grade with SALEMONEY 1 uses sebu_list_2, and only the amount is
                    // filled in.
                    AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
            }else {
                COST.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                Money.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");

            }
            return v;
        }

    }

    /* 서버처리 */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {

        /**
         * Holds the raw reply from ConnectUrl.Connect, which is also the value handed to
         * onPostExecute.
         */
        private String status;

        @Override
        protected String doInBackground(Void... params) {
            // The year sent as cYear comes from the device clock, not from the stored date.
            Calendar CurYear = Calendar.getInstance();
            String DATE = pref.getString("date", "");
            // Keeps characters 0-3, 5-6 and 8-9, turning a ten-character date with one separator
            // after the year and one after the month into eight digits for yyyyMMdd. A shorter
            // value makes substring throw.
            DATE = DATE.substring(0, 4) + DATE.substring(5, 7) + DATE.substring(8, 10);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date nDate = null;
            try {
                nDate = sdf.parse(DATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar c = Calendar.getInstance();
            c.setTime(nDate);



            // The start date is one calendar month before the stored date. Calendar clamps the day
            // when the earlier month is shorter, so day 31 maps to that month's last day.
            c.add(Calendar.MONTH, -1);

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            String DATE30 = sdf2.format(c.getTime());



            final String LoginID = pref.getString("ID", ""); // 로그인 계정
            final String COMCODE = pref.getString("COMCODE", "");

            String EMPCODE = pref.getString("EmpCode", "");
            final String dataname = pref.getString("DB_Name","");
            String FromcCustCode;
            String ToCustCode;
            String tEMPCODE;
            String Artcode;
            String Artcode1;

            /*거래처*/
            if(pref.getString("CustCode","").equals("")){

                // Without a CustCode, the value under "code" is used; either way the from and to
                // bounds are the same code, so the query covers one customer.
                FromcCustCode = pref.getString("code", "");
                ToCustCode = pref.getString("code", "");
            }else {
                FromcCustCode = pref.getString("CustCode", "");
                ToCustCode = pref.getString("CustCode", "");
            }

            // A blank EMpCode, after removing spaces, sends an empty lower bound with zzz as the
            // upper bound, the same pattern used for the fixed ranges in the query; otherwise both
            // bounds are that code.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                tEMPCODE = "";
                EMPCODE ="zzz";
            }else {
                tEMPCODE = pref.getString("EMpCode", "");
                EMPCODE = pref.getString("EMpCode","");
            }

            // Items follow the same rule: a blank cArtCode gives the range from empty to zzz,
            // otherwise a single item.
            if(pref.getString("cArtCode","").replaceAll(" ","").equals("")){
                Artcode = "";
                Artcode1 = "zzz";
            }else {
                Artcode = pref.getString("cArtCode", "");
                Artcode1 = pref.getString("cArtCode", "");
            }

            // Preference values go through ConnectUrl.encode, while the dates, fixed flags and
            // range ends are appended as they are. The order-number bounds come out as 1 and
            // "1zzz" because the int 1 is concatenated with "zzz". Page_NUM carries PageNum, the
            // row offset of the requested page.
            String Url = "svc=ERP_Jumun" +
                    "&DBServerIP="+ ConnectUrl.encode(pref.getString("DBServerIP", ""))+
                    "&DBNM="+ ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))+
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))+
                    "&cComCode="+ConnectUrl.encode(COMCODE)+
                    "&cYear="+Integer.toString(CurYear.get(Calendar.YEAR)) +     /*연도*/
                    "&cFrDate="+DATE30+               /*시작일*/
                    "&cToDAte="+DATE+                 /*종료일*/
                    "&cFrCust="+ConnectUrl.encode(FromcCustCode)+                              /*사업자 from*/
                    "&cToCust="+ConnectUrl.encode(ToCustCode)+                               /*사업자 to*/
                    "&cFrEMp=" +                                 /*사원 from*/
                    "&cToEmp=zzz" +                              /*사원 to*/
                    "&cFrArt="+ ConnectUrl.encode(Artcode) +                                /*품목 from*/
                    "&cToArt="+ ConnectUrl.encode(Artcode1) +                             /*품목 to*/
                    "&cFrAccode="+
                    "&cToAccode="+"zzz" +
                    "&cFrHyunCode=" +
                    "&cToHyunCode="+"zzz"+
                    "&cFrKind="+
                    "&cToKind="+"zzz"+
                    "&cFrCustEmp="+ConnectUrl.encode(tEMPCODE)+
                    "&cToCustEmp="+ConnectUrl.encode(EMPCODE)+
                    "&nCustEmp=0" +
                    "&cRecode=5" +               /*구분*/
                    "&cSortCode1=1" +                                /*정렬유무*/
                    "&nJoong=1" +
                    "&nOKComPany="+ConnectUrl.encode(dataname)+
                    "&cSortCode2=0" +
                    "&cSortCode3=0" +
                    "&cCustBMS=0" +
                    "&cArtBms=0" +
                    "&cHyunBms=0" +
                    "&nDaeMode=0" +
                    "&cFrOrDerNo="+ 1      +            /*주문번호 from*/
                    "&cToOrderNo=" +1 +"zzz" +                                /*주문번호 to*/
                    "&nBAnPoomMode=0" +
                    "&cLoginID="+ConnectUrl.encode(LoginID)+"&Page_NUM="+Integer.toString(PageNum);
            // The base address comes from the ServerURL preference; Connect runs here on the
            // background thread.
            String URL = pref.getString("ServerURL", "")+"/AppSvc/Android/Sebu.aspx?"+Url;

            status = ConnectUrl.Connect(URL);
            return status;

        }

        @Override
        protected void onPostExecute(String result) {
            // A failed load closes the dialog. For a later page it undoes the listitem increment
            // made in onScroll, and the unlock lets scrolling to the bottom again retry that page.
            // The toast only appears while the fragment still has a Context.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) { listitem--; }
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder builder = new SAXBuilder();
                // Parses the reply as UTF-8 XML with JDOM. A missing child makes getChild return
                // null and getValue throw NullPointerException, which the catch below turns into
                // the error path.
                Document docXml = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element root = docXml.getRootElement();

                editor = pref.edit();
                // Committed first because the rest of this method and onScroll read the count back
                // from the preferences.
                editor.putString("Month_Count", root.getChild("count").getValue());
                editor.commit();

                String Month_totalcount = pref.getString("Month_Count", "");   //검색 결과 총 건수

                if (Integer.parseInt(Month_totalcount) > 0) {
                    editor = pref.edit();  //합계 데이터 셋

                    editor.putString ("Jumun_S_Month_totalAmount", root.getChild("totalAmount").getValue());
                    editor.putString ("Jumun_S_Month_totalCost", root.getChild("totalCost").getValue());
                    editor.putString ("Jumun_S_Month_totalMoney", root.getChild("totalMoney").getValue());

                    editor.commit();

                    // Decides how many rows this reply covers: a full 30 from PageNum when more
                    // remain after it, otherwise rows from PageNum to Month_Count - 1, so a count
                    // of 75 at PageNum 60 gives rows 60-74. Child names carry the absolute row
                    // index, such as DATE61, and the preference keys reuse that index.
                    if ((PageNum + 30) < Integer.parseInt(Month_totalcount)) {
                        editor = pref.edit();

                        for (int i = 0 + PageNum; i < 0 + PageNum + 30; i++) {
                            editor.putString("Month_Sebu_Jumun_DATE" + i, root.getChild("DATE" + i).getValue());
                            editor.putString ("Month_Sebu_Jumun_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_ARTNAME" +i, root.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_STANDARD" + i, root.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_COST" + i, root.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = 0 + PageNum; i < Integer.parseInt(Month_totalcount); i++) {
                            editor = pref.edit();
                            editor.putString("Month_Sebu_Jumun_DATE" + i, root.getChild("DATE" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_STANDARD" + i, root.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_COST" + i, root.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // With no rows, the totals are reset to "0" so the header parsing below still
                    // gets numbers, and several row keys are blanked.
                    editor = pref.edit();

                    editor.putString("Month_Sebu_Jumun_DATE0", "");
                    editor.putString("Month_Sebu_Jumun_ARTCODE0", "");
                    editor.putString("Month_Sebu_Jumun_ARTNAME", "");
                    editor.putString("Month_Sebu_Jumun_STANDARD", "");
                    editor.putString("Month_Sebu_Jumun_AMOUNT0", "");
                    editor.putString("Month_Sebu_Jumun_COST0", "");
                    editor.putString("Month_Sebu_Jumun_Money0", "");

                    editor.putString("Jumun_S_Month_totalAmount", "0");
                    editor.putString("Jumun_S_Month_totalCost", "0");
                    editor.putString("Jumun_S_Month_totalMoney", "0");
                    editor.commit();
                }

                // Zero rows swaps the list for the empty view and shows the no-orders message.
                if (Integer.parseInt(Month_totalcount) == 0) {
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // Header totals use grouping without decimals. The views that get them follow the
                // SALEMONEY/MenuGRADE rule, and in the non-ADMIN case MonthToTal1 shows only the
                // amount.
                DecimalFormat tf = new DecimalFormat("#,###");
                if (pref.getString("SALEMONEY", "").equals("1")) {
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        MonthToTalAmount.setText(tf.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalAmount", ""))) + " ");  /*수량*/
                        MonthToTalCost.setText(tf.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalCost", ""))) + " ");     /*원가*/
                        MonthToTalMoney.setText(tf.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalMoney", ""))) + " ");  /*Money*/
                    } else {
                        MonthToTal1.setText(tf.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalAmount", ""))));                              /*수량*/
                    }
                }else {
                    MonthToTalAmount.setText(tf.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalAmount", ""))) + " ");  /*수량*/
                    MonthToTalCost.setText(tf.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalCost", ""))) + " ");     /*원가*/
                    MonthToTalMoney.setText(tf.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalMoney", ""))) + " ");  /*Money*/
                }
                // On the first page, a count of 1 to 29 passes itself as size so addItem copies
                // all rows, 30 or more passes 0 for the first full page, and zero just closes the
                // dialog. Later pages pass 30 while a full page fits, otherwise count % 30, so a
                // count of 75 at PageNum 60 gives 15.
                if (PageNum == 0) {
                    if(Integer.parseInt(pref.getString("Month_Count", ""))<30 && Integer.parseInt(pref.getString("Month_Count", ""))!=0){
                        addItem(Integer.parseInt(pref.getString("Month_Count","")));
                    }else if(Integer.parseInt(pref.getString("Month_Count", ""))!=0)
                        addItem(0);
                    else{
                        dialog.dismiss();
                    }
                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Month_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")) % 30);
                    }
                }
                // Advances the offset for the next request even when nothing was added; at this
                // point addItem has only been scheduled and has not run.
                PageNum = PageNum + 30;
            }  catch (JDOMException e) {
                // Parse and missing-element failures reuse the ERR003 path by calling this method
                // again with that code.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }

        }

    }
}
