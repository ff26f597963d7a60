/*
 * Shows one day's outbound detail rows for a customer as a list with quantity, cost and money
 * totals, loading 30 rows per server request. onCreateView sets up the views by permission, resets
 * the stored row count and starts Jumun_Status_Process. Its background step builds a query from
 * SharedPreferences and calls the server; onPostExecute parses the XML reply, caches the totals
 * and each row in SharedPreferences under indexed keys, fills the total views and calls addItem.
 * addItem reads the cached rows back into Sebu_List_Data, which backs the Sebu_Data_List adapter.
 * onScroll asks for the next page at the list bottom, and PageNum, listitem and itemcount must
 * advance together so that offsets line up.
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

/**
 * Acts as its own scroll listener, so paging is driven from onScroll below rather than by the
 * adapter.
 */
public class Out_sebu_the_day_Activity extends Fragment implements AbsListView.OnScrollListener {

    private ListView dayList;
    private TextView dayText;

    /**
     * Shown in place of listlayout when the server reports zero rows.
     */
    private LinearLayout daylistempty;

    private LinearLayout listlayout;

    // 인자변수
    private String StartDate;
    private String EndDate;
    private ArrayList<Sebu_List> Sebu_List_Data;
    //인터넷클래스 변수
    private URLManager URLmanager;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private clsServerConn clsServerConn;
    private clsUtil clsUtil;

    /**
     * Gonelayout holds the full totals and show holds the single-total view; exactly one is
     * visible, chosen by the SALEMONEY/MenuGRADE test in onCreateView.
     */
    private LinearLayout Gonelayout;
    private LinearLayout show;
    private TextView DayToTal;
    private TextView DayToTalAmount;
    private TextView DayToTalCost;
    private TextView DayToTalMoney;

    /**
     * Adapter over Sebu_List_Data; its row layout is picked by the same permission test in
     * initializeVar.
     */
    private Sebu_Data_List li;
    private ACProgressFlower dialog;
    /**
     * Count of 30-row pages requested so far, starting at 1; onScroll compares it with Day_Count /
     * 30, and a failed request sets it back to PageNum / 30.
     */
    private int listitem;
    /**
     * Offset of the first row of the latest full page appended by addItem; it grows by 30 for each
     * full page after the first.
     */
    private int itemcount;
    /**
     * While true, onScroll starts no new request; setdataList and the error path clear it.
     */
    private boolean mLockListView;
    private LayoutInflater mInflater;
    /**
     * Row offset sent to the server as Page_NUM; it grows by 30 only after a reply parses without
     * error.
     */
    private int PageNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_the_day, parent, false);

        // 저장된 파일에서 읽기 위함.
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        show = (LinearLayout) view.findViewById(R.id.show);
        Gonelayout = (LinearLayout) view.findViewById(R.id.GoneLayout);

        // Restricted mode is SALEMONEY "1" with a grade other than ADMIN: only the single total is
        // shown; every other case shows the full totals layout.
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                Gonelayout.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
            }else{
                Gonelayout.setVisibility(View.GONE);
                show.setVisibility(View.VISIBLE);
            }
        }else{
            Gonelayout.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }

        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // Dismissed by setdataList once rows are added, or by onPostExecute when the reply is
        // empty or fails.
        dialog.show();

        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        dayText = (TextView) view.findViewById(R.id.dayText);
        DayToTal = (TextView) view.findViewById(R.id.DayToTal);
        DayToTalAmount = (TextView) view.findViewById(R.id.DayToTalAmount);
        DayToTalCost = (TextView) view.findViewById(R.id.DayToTalCost);
        DayToTalMoney = (TextView) view.findViewById(R.id.DayToTalMoney);

        dayList = (ListView) view.findViewById(R.id.dayList);
        daylistempty = (LinearLayout) view.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);

        // Day_Count is parsed with Integer.parseInt in onScroll and addItem, so it is set to "0"
        // before the scroll listener is attached; with 0, onScroll finds no further page until a
        // reply stores the real count.
        this.editor = pref.edit();
        this.editor.putString("Day_Count", "0");
        this.editor.commit();

        clsUtil = new clsUtil(getContext());
        this.clsServerConn = new clsServerConn();

        // Must run before the first setdataList call, which uses li and Sebu_List_Data.
        initializeVar();

        // Locked from the start so scrolling cannot start a second request before the first page
        // arrives.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") != ""){
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // First request, always with PageNum 0.
        new Jumun_Status_Process().execute();
        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the first visible item at which the last row is on screen; firstVisibleItem >=
        // count means the list is at its bottom.
        int count = totalItemCount - visibleItemCount;

        // Day_Count / 30 is the number of full pages; while fewer have been requested, reaching
        // the bottom loads the next one. With 75 rows, 75 / 30 = 2, so at listitem 1 the bottom
        // asks for rows 30 to 59.
        if(Integer.parseInt(pref.getString("Day_Count","")) / 30 > this.listitem){
            if(firstVisibleItem >= count && totalItemCount!=0 && !mLockListView){
                mLockListView = true;
                listitem = this.listitem + 1;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Jumun_Status_Process().execute();
            }
        }else{
            // Handles the last partial page. With 75 rows and listitem 2 after 60 rows are shown,
            // 75 - 60 = 15 is not zero, so rows 60 to 74 are requested; when the counts match,
            // everything is loaded and nothing happens.
            if(firstVisibleItem >= count && totalItemCount!=0){
                if(Integer.parseInt(pref.getString("Day_Count","")) / 30 == this.listitem){
                    if(Integer.parseInt(pref.getString("Day_Count","")) - totalItemCount == 0){

                    }else{
                        if(!mLockListView){
                            mLockListView = true;
                            listitem = this.listitem + 1;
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

    // 로딩 중 리스트 처리
    private void addItem(final int size) {
        // Handler on the calling thread's looper; addItem is called from onPostExecute, so the
        // rows are added on the main thread.
        Handler handler = new Handler();
        Runnable a = new Runnable() {
            @Override
            public void run() {
                // More than 30 rows means paging; size is 0 for the first page, 30 for a later
                // full page and Day_Count % 30 for the last partial page.
                if (Integer.parseInt(pref.getString("Day_Count", "")) > 30) {
                    // With 75 rows, the first call (size 0) adds rows 0 to 29, and the second
                    // (size 30) moves itemcount to 30 and adds rows 30 to 59.
                    if (size == 0 || size == 30) {
                        itemcount = itemcount + size;

                        for(int i = 0 + itemcount; i < 30 + itemcount; i++){
                            adddataList(pref.getString("DAY_Sebu_Out_DATE" + i,""),pref.getString("DAY_Sebu_Out_ARTCODE" + i,""),pref.getString("DAY_Sebu_Out_ARTNAME" + i,""),pref.getString("DAY_Sebu_Out_STANDARD" + i,""),pref.getString("DAY_Sebu_Out_AMOUNT" + i,""),pref.getString("DAY_Sebu_Out_COST" + i,""),pref.getString("DAY_Sebu_Out_Money" + i,""));
                        }

                        editor = pref.edit();
                        editor.putString("ITEM_Count", Integer.toString((itemcount + 30)));
                        editor.commit();
                    }else{
                        // Partial last page: starts one page past itemcount, so with 75 rows and
                        // itemcount 30 it adds rows 60 to 74.
                        for(int i = itemcount + 30; i < Integer.parseInt(pref.getString("Day_Count", "")); i++){
                            adddataList(pref.getString("DAY_Sebu_Out_DATE" + i,""),pref.getString("DAY_Sebu_Out_ARTCODE" + i,""),pref.getString("DAY_Sebu_Out_ARTNAME" + i,""),pref.getString("DAY_Sebu_Out_STANDARD" + i,""),pref.getString("DAY_Sebu_Out_AMOUNT" + i,""),pref.getString("DAY_Sebu_Out_COST" + i,""),pref.getString("DAY_Sebu_Out_Money" + i,""));
                        }

                        editor = pref.edit();
                        editor.putString("ITEM_Count", Integer.toString((itemcount + 30)));
                        editor.commit();
                    }
                } else {
                    // Both branches add every cached row 0 to Day_Count - 1, since 30 or fewer
                    // rows arrive in one reply.
                    if (size < 30 && size != 0) {
                        for (int j = 0; j < Integer.parseInt(pref.getString("Day_Count", "")); j++) {
                            adddataList(pref.getString("DAY_Sebu_Out_DATE" + j, ""), pref.getString("DAY_Sebu_Out_ARTCODE" + j, ""), pref.getString("DAY_Sebu_Out_ARTNAME" + j, ""), pref.getString("DAY_Sebu_Out_STANDARD" + j, ""), pref.getString("DAY_Sebu_Out_AMOUNT" + j, ""), pref.getString("DAY_Sebu_Out_COST" + j, ""), pref.getString("DAY_Sebu_Out_Money" + j, ""));
                        }
                    } else {

                        for (int i = 0; i < Integer.parseInt(pref.getString("Day_Count", "")); i++) {
                            adddataList(pref.getString("DAY_Sebu_Out_DATE" + i, ""), pref.getString("DAY_Sebu_Out_ARTCODE" + i, ""), pref.getString("DAY_Sebu_Out_ARTNAME" + i, ""), pref.getString("DAY_Sebu_Out_STANDARD" + i, ""), pref.getString("DAY_Sebu_Out_AMOUNT" + i, ""), pref.getString("DAY_Sebu_Out_COST" + i, ""), pref.getString("DAY_Sebu_Out_Money" + i, ""));
                        }
                    }

                    // ITEM_Count is written as itemcount + 30 in every branch, whatever number of
                    // rows was actually added.
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString((itemcount + 30)));
                    editor.commit();
                }
            }
        };

        // Runs the row copy 100 ms after the call, not inside onPostExecute itself.
        handler.postDelayed(a, 100);
    }

    //인자 초기화
    private void initializeVar() {
        // The same list object is handed to the adapter, so rows appended later show up after
        // notifyDataSetChanged.
        Sebu_List_Data = new ArrayList<Sebu_List>();

        // Restricted mode uses sebu_list_2; ADMIN and non-SALEMONEY users get sebu_list_set,
        // matching the branches in getView.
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

    private void adddataList(String date, String ARTCODE, String name, String station, String quantity, String Supplevalue,String Vatvalue) {

        // Each row calls setdataList, so the adapter is notified once per row added.
        Sebu_List_Data.add(new Sebu_List(date, ARTCODE, name, station, quantity, Supplevalue,Vatvalue));

        setdataList();
    }

    private void setdataList() {
        // The adapter is attached on the first row and only notified afterwards; either way the
        // scroll lock is released.
        if (dayList.getAdapter() != null) {
            li.notifyDataSetChanged();

            mLockListView = false;
        }else{
            dayList.setAdapter(li);

            mLockListView = false;
        }
        // Called per row, so the dialog closes as soon as the first row of a page is added.
        dialog.dismiss();
    }
    // 리스트 아답터
    public class Sebu_Data_List extends BaseAdapter {

        private clsUtil clsUtil;
        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;

        /**
         * Keeps a reference to the caller's list instead of a copy, so rows added by adddataList
         * are seen by getCount and getView.
         */
        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;

            // 화면에 있는 컨트롤을 설정 및 세팅해주기 위함.
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }


        public String getDATE(int i) {
            return datalist.get(i).DATE;
        }
        public String getARTCODE(int i) {
            return datalist.get(i).ARTCODE;
        }
        public String getARTNAME(int i) {
            return datalist.get(i).ARTNAME;
        }
        public String getSTANDARD(int i) {
            return datalist.get(i).STANDARD;
        }
        public String getAMOUNT(int i) {
            return datalist.get(i).AMOUNT;
        }
        public String getCOST(int i) {
            return datalist.get(i).COST;
        }
        public String getMoney(int i) {
            return datalist.get(i).Money;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {

            // Reuses a recycled row view when the ListView passes one in, otherwise inflates the
            // chosen layout.
            if (view == null) {
                view = this.inflater.inflate(this.layout, parent, false);
            }

            TextView date = (TextView) view.findViewById(R.id.txtDate);
            TextView txtCode = (TextView) view.findViewById(R.id.txtCode);
            TextView txtpyum_name = (TextView) view.findViewById(R.id.txtpyum_name);
            TextView txtstandard = (TextView) view.findViewById(R.id.txtstandard);
            TextView txtAmount = (TextView) view.findViewById(R.id.txtAmount);
            TextView txtMoney = (TextView) view.findViewById(R.id.txtMoney);
            TextView txtSum = (TextView) view.findViewById(R.id.txtSum);


            date.setText(datalist.get(i).DATE);
            txtCode.setText(datalist.get(i).ARTCODE);
            txtpyum_name.setText(datalist.get(i).ARTNAME);
            txtstandard.setText(datalist.get(i).STANDARD);
            // Amounts arrive as strings and are parsed as doubles, then shown with grouping and at
            // least one digit, so "12345.0" becomes "12,345".
            DecimalFormat formatter = new DecimalFormat("#,##0");
            // In restricted mode only the quantity is written; the other modes fill cost, money
            // and quantity, in step with the layout choice in initializeVar.
            if(pref.getString("SALEMONEY","").equals("1")){
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                    txtMoney.setText(formatter.format(Double.parseDouble(datalist.get(i).COST)) + " ");
                    txtSum.setText(formatter.format(Double.parseDouble(datalist.get(i).Money)) + " ");
                    txtAmount.setText(formatter.format(Double.parseDouble(datalist.get(i).AMOUNT)) + " ");
                }else{
                    txtAmount.setText(formatter.format(Double.parseDouble(datalist.get(i).AMOUNT)) + " ");
                }
            }else{
                txtMoney.setText(formatter.format(Double.parseDouble(datalist.get(i).COST)) + " ");
                txtSum.setText(formatter.format(Double.parseDouble(datalist.get(i).Money)) + " ");
                txtAmount.setText(formatter.format(Double.parseDouble(datalist.get(i).AMOUNT)) + " ");
            }
            return view;
        }

    }

    /**
     * Fetches one 30-row page for offset PageNum on a background thread and applies it on the main
     * thread in onPostExecute.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            DateFormat dateFormat;

            String str;
            Date convertedDate = null;

            str = pref.getString("date","");
            // The stored date must be at least ten characters shaped YYYY?MM?DD; the separators at
            // indexes 4 and 7 are dropped to give YYYYMMDD.
            str = str.substring(0,4) + str.substring(5,7) + str.substring(8,10);

            dateFormat = new SimpleDateFormat("yyyyMMdd");
            // A parse failure is only printed, leaving convertedDate null.
            try {
                convertedDate = dateFormat.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // cYear comes from the device clock, not from the selected date.
            Calendar now = Calendar.getInstance();

            String cDbNM = "";
            String cComCode = "";
            String cLoginID = "";


            cLoginID = pref.getString("ID", "");
            cDbNM = pref.getString("DB_Name", "");
            cComCode = pref.getString("COMCODE", "");

            String cFrCust = "";
            String cToCust = "";
            String cFrEMp = "";
            String cToEmp = "";
            String cFrArt = "";
            String cToArt = "";

            // The customer range is a single code: CustCode when set, otherwise the "code"
            // preference.
            if(pref.getString("CustCode", "").equals("")){
                cFrCust = pref.getString("code", "");
                cToCust = pref.getString("code", "");
            } else {
                cFrCust = pref.getString("CustCode", "");
                cToCust = pref.getString("CustCode", "");
            }
            // A blank employee code (spaces removed) becomes the full range "" to "zzz"; otherwise
            // the range is that one code. The article filter below follows the same rule.
            if(pref.getString("EMpCode", "").replaceAll(" ","").equals("")){
                cFrEMp = "";
                cToEmp = "zzz";
            } else {
                cFrEMp = pref.getString("EMpCode", "");
                cToEmp = pref.getString("EMpCode", "");
            }

            if(pref.getString("cArtCode", "").replaceAll(" ","").equals("")){
                cFrArt = "";
                cToArt = "zzz";
            } else {
                cFrArt = pref.getString("cArtCode", "");
                cToArt = pref.getString("cArtCode", "");
            }


            // Both the from and to dates are the selected day. The database credentials and
            // customer, employee and article values go through ConnectUrl.encode, while cComCode,
            // cDbNM and cLoginID are appended as stored. The employee range is sent as
            // cFrCustEmp/cToCustEmp, and cFrEMp/cToEmp are fixed to "" and "zzz".
            status = "svc=ERP_Jumun&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP", ""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM", ""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID", ""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW", ""))+"&cComCode="+cComCode+"&cYear="+Integer.toString(now.get(Calendar.YEAR))+"&cFrDate="+dateFormat.format(convertedDate)+"&cToDAte="+str+"&cFrCust="+ConnectUrl.encode(cFrCust)+"&cToCust="+ConnectUrl.encode(cToCust)+"&cFrEMp="+""+"&cToEmp="+"zzz"+"&cFrArt="+ConnectUrl.encode(cFrArt)+"&cToArt="+ConnectUrl.encode(cToArt)+"&cFrAccode="+""+"&cToAccode="+"zzz"+"&cFrHyunCode="+""+"&cToHyunCode="+"zzz"+"&cFrKind="+""+"&cToKind="+"zzz"+"&cFrCustEmp="+ConnectUrl.encode(cFrEMp)+"&cToCustEmp="+ConnectUrl.encode(cToEmp)+"&nCustEmp=0&cRecode=1&cSortCode1=1&nJoong=1&nOKComPany=" + cDbNM+"&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1"+"zzz"+"&nBAnPoomMode=0&cLoginID="+cLoginID+"&Page_NUM="+Integer.toString(PageNum)+"";
            // The reply text is returned as is and parsed in onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu.aspx?" + status);


            return status;
        }

        @Override
        protected void onPostExecute(String str) {
            // Failure path, used for an "ERR003" reply and re-entered from the catch blocks below;
            // it leaves PageNum unchanged so the same page can be asked for again.
            if ("ERR003".equals(str)) {
                dialog.dismiss();
                mLockListView = false;
                // Rolls back the page count that onScroll raised. After two pages PageNum is 60,
                // onScroll set listitem to 3, and a failure sets it back to 60 / 30 = 2.
                if (PageNum > 0) { listitem = PageNum / 30; }
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SAXBuilder builder = new SAXBuilder();
                // The reply is parsed as UTF-8 XML whose root carries count, the totals and
                // indexed row children.
                InputStream stream = new ByteArrayInputStream(str.getBytes("UTF-8"));
                Document doc = builder.build(stream);
                Element element = doc.getRootElement();

                editor = pref.edit();
                // Day_Count is the total row count for the day, not just the rows in this reply.
                editor.putString("Day_Count",element.getChild("count").getValue());
                editor.commit();

                if (Integer.parseInt(pref.getString("Day_Count", "")) > 0) {
                    editor.putString("Out_S_Day_totalAmount",element.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Day_totalCost",element.getChild("totalCost").getValue());
                    editor.putString("Out_S_Day_totalMoney",element.getChild("totalMoney").getValue());
                    editor.commit();

                    int getIntS_Day_count = Integer.parseInt(pref.getString("Day_Count", ""));

                    // Caches rows PageNum to PageNum + 29 when more follow, otherwise PageNum to
                    // Day_Count - 1. With 75 rows and PageNum 60, indexes 60 to 74 are stored. A
                    // missing child makes getValue throw NullPointerException, which is caught
                    // below.
                    if ((PageNum + 30) < getIntS_Day_count) {
                        for(int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("DAY_Sebu_Out_DATE" + i,element.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTCODE" + i,element.getChild("ARTCODE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTNAME" + i,element.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_STANDARD" + i,element.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Out_AMOUNT" + i,element.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Out_COST" + i,element.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Out_Money" + i,element.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }else{
                        for(int i = PageNum; i < getIntS_Day_count; i++) {
                            editor.putString("DAY_Sebu_Out_DATE" + i,element.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTCODE" + i,element.getChild("ARTCODE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTNAME" + i,element.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_STANDARD" + i,element.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Out_AMOUNT" + i,element.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Out_COST" + i,element.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Out_Money" + i,element.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // With no rows, totals are stored as "0" so the parsing below still finds
                    // numbers.
                    editor.putString("DAY_Sebu_Out_DATE0", "");
                    editor.putString("DAY_Sebu_Out_ARTCODE0", "");
                    editor.putString("DAY_Sebu_Out_ARTNAME0", "");
                    editor.putString("DAY_Sebu_Out_STANDARD","");
                    editor.putString("DAY_Sebu_Out_AMOUNT0","");
                    editor.putString("DAY_Sebu_Out_COST0","");
                    editor.putString("DAY_Sebu_Out_Money0","");
                    editor.putString("Out_S_Day_totalAmount","0");
                    editor.putString("Out_S_Day_totalCost","0");
                    editor.putString("Out_S_Day_totalMoney","0");
                    editor.commit();
                }

                // Totals use "#,###" grouping, while rows use "#,##0".
                DecimalFormat formatter = new DecimalFormat("#,###");


                // Same three-way permission test as in onCreateView; restricted mode writes only
                // the quantity total into DayToTal.
                if(pref.getString("SALEMONEY","").equals("1")){
                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                        DayToTalAmount.setText(formatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount", ""))) + " ");
                        DayToTalCost.setText(formatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalCost", ""))) + " ");
                        DayToTalMoney.setText(formatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalMoney", ""))) + " ");
                    }else{
                        DayToTal.setText(formatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount", ""))));
                    }
                }else{
                    DayToTalAmount.setText(formatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount", ""))) + " ");
                    DayToTalCost.setText(formatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalCost", ""))) + " ");
                    DayToTalMoney.setText(formatter.format(Double.parseDouble(pref.getString("Out_S_Day_totalMoney", ""))) + " ");
                }

                // Zero rows shows the empty panel with its message and hides the list.
                if (Integer.parseInt(pref.getString("Day_Count", "")) == 0) {
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 출고 내역이 없습니다.");
                }else{
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // First page: fewer than 30 rows passes the exact count, otherwise 0; with no rows
                // there is nothing to add, so the dialog is closed here.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Day_Count","")) < 30 && Integer.parseInt(pref.getString("Day_Count","")) != 0){
                        addItem(Integer.parseInt(pref.getString("Day_Count","")));
                    }else{
                        if(Integer.parseInt(pref.getString("Day_Count","")) != 0) {
                            addItem(0);
                        }else{
                            dialog.dismiss();
                        }
                    }
                }else{
                    // A later page passes 30 when a full page fits, else the remainder. With 75
                    // rows and PageNum 60, 90 > 75 so 75 % 30 = 15 is passed.
                    if(PageNum + 30 <= Integer.parseInt(pref.getString("Day_Count",""))){
                        addItem(30);
                    }else{
                        addItem(Integer.parseInt(pref.getString("Day_Count","")) % 30);
                    }
                }

                // Advanced only after a successful parse, so the next request asks for the
                // following offset.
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
     * Required by AbsListView.OnScrollListener; paging needs only onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
