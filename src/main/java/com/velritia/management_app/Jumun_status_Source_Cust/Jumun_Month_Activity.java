/*
 * Shows, per customer, the orders and money for the month ending on the date saved under the
 * "date" preference, loading rows from the server 30 at a time. Jumun_Status_Process sends a GET
 * request, parses the XML reply with JDOM and copies the total row count, the two totals and each
 * row into SharedPreferences under index-suffixed keys. addItem then reads those keys back on the
 * main thread into Main_List_Data, which Main_Data_List shows. onScroll starts the next request
 * when the last row is visible, and PageNum, listitem, itemcount and mLockListView are shared by
 * the task, the scroll listener and addItem to track loaded rows and any running request. Tapping
 * a row opens Jumun_sebu_Activity.
 */
package com.velritia.management_app.Jumun_status_Source_Cust;

import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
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
import com.velritia.management_app.Jumun_status_Source_Cust.sebu.Jumun_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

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
 * Fragment for Jumun Status Source to Cust , Month
 * Lists the orders per customer for the month up to the selected date
 */
public class Jumun_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    private ListView monthList;
    private TextView monthText; //해당 기간 동안 내역이 없습니다. text
    private TextView monthToTal; // TotalMoney
    private TextView monthToTaljumun; //TotalAMOUNT
    private LinearLayout monthListempty; // 해당 기간 동안 내역이 없습니다.
    private LinearLayout listlayout; // ListView

    private clsUtil clsUtil = null;
    private clsServerConn clsServerConn = null;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ACProgressFlower dialog;
    /**
     * Index of the first row of the latest full 30-row page added by addItem; a remainder page
     * starts 30 rows after it.
     */
    private int itemcount;
    /**
     * Index of the first row the next request asks for; sent as Page_NUM and advanced by 30 only
     * after a reply parses, so a failed page is requested again.
     */
    private int PageNum = 0;
    /**
     * Number of pages requested so far, 1 after the first load; onScroll compares it with the
     * count of full 30-row pages, and the error path takes it back by one.
     */
    private int listitem;

    private LayoutInflater mInflater;
    private Main_Data_List li;
    private ArrayList<Main_List> Main_List_Data;
    /**
     * True while a request is running or before the first page is shown, so onScroll does not
     * start a second request; setdataList and the error path clear it.
     */
    private boolean mLockListView;

    /**
     * yyyyMMdd bounds of the last request, set in the background task and passed to the detail
     * screen when a row is tapped.
     */
    private String StartDate;
    private String EndDate ;
    private int StartYear;
    private int StartMonth;
    private int StartDay;
    private int EndYear;
    private int EndMonth;
    private int EndDay;
    private URLManager URLmanager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_month, container, false);

        initializeVar();
        // Paging starts at page 1 and row 0; onScroll expects listitem to be 1 once this first
        // request is shown.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        monthText = (TextView)rootView.findViewById(R.id.monthText);
        monthToTaljumun = (TextView)rootView.findViewById(R.id.monthToTaljumun);
        monthToTal = (TextView)rootView.findViewById(R.id.monthToTal);
        monthList = (ListView)rootView.findViewById(R.id.monthList);
        listlayout  = (LinearLayout)rootView.findViewById(R.id.listlayout);
        monthListempty  = (LinearLayout)rootView.findViewById(R.id.monthListempty);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());     //환경설정 값
        editor = pref.edit();
        // Resetting the count to "0" before any reply means onScroll, which parses this key, sees
        // no pages to load until the first reply arrives.
        editor.putString("Main_Month_Count","0");
        editor.commit();
        initializeVar();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Locked until the first page is shown, so scrolling the still-empty list cannot start a
        // request.
        mLockListView = true;
        if(pref.getString("selectdeaname","") !=""){
            listitem  = 1;
            itemcount = 0;
            PageNum = 0;
        }

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener(this); //리스트뷰 스크롤감지 리스너 등록

        // Without a saved date no request is made, the dialog is never built and the list stays
        // empty.
        if(!pref.getString("date","").equals("")){
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            new Jumun_Status_Process().execute();
        }

        return rootView;
    }
    /**
     * Jumun Status Source Cust Connect Process (using AsyncTask)
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... params) {

            // Holds the current time; only its year is sent, as cYear, not the year of the
            // selected date.
            Calendar cal = Calendar.getInstance();


            String date = pref.getString("date","");
            // Takes characters 0-3, 5-6 and 8-9, so the saved date needs one separator character
            // at positions 4 and 7 to give a yyyyMMdd string.
            String txt_start =date.substring(0,4)+date.substring(5,7)+date.substring(8,10);

            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date startDate = null;
            try {
                startDate = df.parse(txt_start);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(startDate);
            // Calendar.add moves one month back and clamps the day when that month is shorter, so
            // day 31 becomes that month's last day; the request covers that day up to the selected
            // date.
            cal2.add(Calendar.MONTH, -1);
            SimpleDateFormat dateFormat2=new SimpleDateFormat("yyyyMMdd");
            String FirstDate = dateFormat2.format(cal2.getTime());
            String lastDate = txt_start;
            StartDate = FirstDate;
            EndDate = lastDate;

            String Id = pref.getString("ID","");
            String ComCode = pref.getString("COMCODE", "");

            pref.getString("EmpCode", "");
            String dbName = pref.getString("DB_Name","");    //DB명
            String cFrCust;
            String cToCust;
            // An empty customer code requests the whole range from "" to "zzz"; otherwise both
            // ends are that one code, limiting the reply to one customer.
            if(pref.getString("CustCode","").equals("")){
                cFrCust = "";
                cToCust = "zzz";
            }else{
                cFrCust = pref.getString("CustCode","");
                cToCust = pref.getString("CustCode","");
            }
            String  cToEmp;
            String  cFrEmp;
            // The "EMpCode" value, with spaces removed, sets the cFrCustEmp/cToCustEmp range the
            // same way, while cFrEMp/cToEmp are always sent as the full "" to "zzz" range.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                cFrEmp = "";
                cToEmp = "zzz";
            }else{
                cFrEmp = pref.getString("EMpCode","");
                cToEmp = pref.getString("EMpCode","");
            }

            // Values read from preferences go through ConnectUrl.encode; the dates, year and page
            // number are digits and are sent as they are.
            String param = "svc=ERP_Jumun&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP", ""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM", ""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID", ""))
                    +"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW", ""))+"&cComCode=" + ConnectUrl.encode(ComCode) + "&cYear=" + Integer.toString(cal.get(Calendar.YEAR)) +"&cFrDate="+ FirstDate
                    + "&cToDAte=" + lastDate + "&cFrCust="+ConnectUrl.encode(cFrCust)+"&cToCust="+ConnectUrl.encode(cToCust)+"&cFrEMp=&cToEmp=zzz&cFrArt=&cToArt=zzz&cFrAccode=&cToAccode=zzz" +
                    "&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp="+ConnectUrl.encode(cFrEmp)+"&cToCustEmp="+ConnectUrl.encode(cToEmp)+"&nCustEmp=0&cRecode=5" +
                    "&cSortCode1=1&nJoong=101&nOKComPany="+ConnectUrl.encode(dbName)+"&cSortCode2=0&cSortCode3=0&cCustBMS=0" +
                    "&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="+ConnectUrl.encode(Id)+"&Page_NUM="+ Integer.toString(PageNum);

            String link = pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + param;       //Get방식
            // The raw reply string is returned unchanged and handed to onPostExecute on the main
            // thread.
            status = ConnectUrl.Connect(link);
            return status;
        }
        @Override
        protected void onPostExecute(String status) {
            System.out.println(status);
            // error marker: stop here instead of parsing it again
            if ("ERR003".equals(status)) {
                dialog.dismiss();
                // Unlocking lets the next scroll retry; PageNum is left as is, so the retry asks
                // for the same page.
                mLockListView = false;
                // onScroll raised listitem before any later page, so it is taken back here; the
                // first page is started from onCreateView without raising it.
                if (PageNum > 0) {
                    listitem = listitem - 1;
                }
                // The fragment may already be detached when the reply arrives, so the toast is
                // shown only while a context exists.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder builder = new SAXBuilder();   // 통로 열기
                // A null reply throws NullPointerException here and bad XML throws JDOMException;
                // both are caught below and re-enter this method as "ERR003".
                InputStream stream = new ByteArrayInputStream(status.getBytes("UTF-8"));        // 스트림으로 변환
                Document document = builder.build(stream);  // dom 트리구조로 반환
                Element root = document.getRootElement();   // root <>

                editor = pref.edit();
                // count is the row total for the whole period, not for this page; it is saved
                // first because the steps below and onScroll read it back from preferences.
                editor.putString("Main_Month_Count",root.getChild("count").getValue());
                editor.commit();
                String count = pref.getString("Main_Month_Count","");
                if(Integer.parseInt(count) > 0){
                    // Totals are only taken from the reply when there are rows; otherwise they are
                    // set to "0" below.
                    editor.putString("Jumun_month_totalMoney",root.getChild("totalMoney").getValue());
                    editor.putString("Jumun_month_totalAMOUNT",root.getChild("totalAMOUNT").getValue());
                    editor.commit();
                    // Rows are saved under their absolute index, so for PageNum 30 the reply must
                    // carry children named ARTCODE30 to ARTCODE59. A full page covers PageNum to
                    // PageNum+29; with 75 rows and PageNum 60 the else loop saves rows 60 to 74. A
                    // missing child raises NullPointerException, handled as ERR003.
                    if(PageNum + 30 < Integer.parseInt(count)){
                        for(int x = PageNum + 0; x < PageNum+30; x++) {
                            // Only the code is trimmed; name, amount and money are stored as
                            // received.
                            editor.putString("Month_Jumun_ARTCODE" + x, root.getChild("ARTCODE" + x).getValue().trim());
                            editor.putString("Month_Jumun_CUSTNAME" + x, root.getChild("CUSTNAME" + x).getValue());
                            editor.putString("Month_Jumun_AMOUNT" + x, root.getChild("AMOUNT" + x).getValue());
                            editor.putString("Month_Jumun_Money" + x, root.getChild("Money" + x).getValue());
                            editor.commit();
                        }
                    }else{
                        for(int x = PageNum; x < Integer.parseInt(count); x++){
                            editor.putString("Month_Jumun_ARTCODE" + x, root.getChild("ARTCODE" + x).getValue().trim());
                            editor.putString("Month_Jumun_CUSTNAME" + x, root.getChild("CUSTNAME" + x).getValue());
                            editor.putString("Month_Jumun_AMOUNT" + x, root.getChild("AMOUNT" + x).getValue());
                            editor.putString("Month_Jumun_Money" + x, root.getChild("Money" + x).getValue());
                            editor.commit();
                        }
                    }
                }else{
                    // Clearing row 0's code is what switches the screen to the empty-period
                    // message below.
                    editor.putString("Month_Jumun_ARTCODE0", "");
                    editor.putString("Month_Jumun_CUSTNAME0", "");
                    editor.putString("Month_Jumun_AMOUNT0", "");
                    editor.putString("Month_Jumun_Money0", "");
                    editor.putString("Jumun_month_totalMoney","0");
                    editor.putString("Jumun_month_totalAMOUNT","0");
                    editor.commit();
                }
                // Totals are parsed as double and shown with thousands separators, e.g. 1234567
                // becomes "1,234,567".
                DecimalFormat df =new DecimalFormat("#,###");
                monthToTal.setText(df.format(Double.parseDouble(pref.getString("Jumun_month_totalMoney",""))) + " ");
                monthToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Jumun_month_totalAMOUNT",""))) + " ");

                if(pref.getString("Month_Jumun_ARTCODE0","").equals("")) {
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");
                }else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // Chooses how many rows addItem appends: on the first page a count below 30 is
                // passed as is and 30 or more as 0, meaning a full page; later pages pass 30 while
                // a full page remains, else the remainder, e.g. 75 rows at PageNum 60 pass 15.
                // With zero rows nothing is added and only the dialog is closed.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Main_Month_Count","")) < 30 &&  Integer.parseInt(pref.getString("Main_Month_Count","")) != 0){
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count","")));
                    }else if(Integer.parseInt(pref.getString("Main_Month_Count","")) == 0){

                        dialog.dismiss();
                    }else{
                        addItem(0);
                    }
                }else{
                    if(PageNum+30 <= Integer.parseInt(pref.getString("Main_Month_Count",""))){
                        addItem(30);

                    }else{
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count",""))%30);

                    }
                }
                // Advanced only after a successful parse, so it points at the first row not yet
                // requested.
                PageNum = PageNum+30;
                dialog.dismiss();
            } catch (JDOMException e) {
                // Each parse failure re-enters this method with the error marker, which closes the
                // dialog, unlocks the list and shows the toast.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            }catch (NullPointerException e){
                onPostExecute("ERR003");
            }
        }

    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // firstVisibleItem >= count means the last row is on screen; totalItemCount != 0 keeps an
        // empty list from triggering a load.
        int count = totalItemCount - visibleItemCount;
        // count/30 is the number of full pages; while it exceeds listitem another page is fetched.
        // With 75 rows and listitem 1, 2 > 1 fetches rows 30-59.
        if(Integer.parseInt(pref.getString("Main_Month_Count","")) / 30 > listitem){
            if(firstVisibleItem >= count && totalItemCount != 0)
                if(mLockListView == false) {
                    // Locked before starting, because onScroll fires repeatedly during one fling
                    // and would otherwise start duplicate requests.
                    mLockListView = true;
                    listitem = listitem+1;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();
                    new Jumun_Status_Process().execute();
                }

        }else{
            if(firstVisibleItem >= count && totalItemCount != 0)
                if(Integer.parseInt(pref.getString("Main_Month_Count","")) / 30 == listitem){
                    if(Integer.parseInt(pref.getString("Main_Month_Count","")) -  totalItemCount != 0){
                        if(mLockListView == false) {
                            mLockListView = true;
                            listitem = listitem+1;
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    /**
     * Appends rows from preferences after a 100 ms delay. With more than 30 rows, a count of 0 or
     * 30 means a full page: itemcount grows by count and rows itemcount to itemcount+29 are added,
     * so page one adds 0-29 and each later call moves on by 30. A count of 1 to 29 adds the
     * remainder from itemcount+30 to the end, e.g. 60-74 of 75. With 30 rows or fewer, rows 0 to
     * total-1 are added.
     */
    private void addItem(final int count) {
        //handler 포스팅


        final Runnable r = new Runnable() {

            @Override
            public void run() {
                //list에 데이터넣기
                if(Integer.parseInt(pref.getString("Main_Month_Count","")) > 30 && (count == 0 || count == 30)){
                    itemcount = itemcount+count;
                    for(int x = 0+itemcount; x < 30+itemcount; x++){
                        adddataList(pref.getString("Month_Jumun_ARTCODE" + x, ""),pref.getString("Month_Jumun_CUSTNAME" + x, "")
                                ,pref.getString("Month_Jumun_AMOUNT" + x, ""), pref.getString("Month_Jumun_Money" + x, ""));
                    }
                }else {
                    if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && count != 0 && count < 30) {
                        for (int x = 30 + itemcount; x < Integer.parseInt(pref.getString("Main_Month_Count", "")); x++) {
                            adddataList(pref.getString("Month_Jumun_ARTCODE" + x, ""), pref.getString("Month_Jumun_CUSTNAME" + x, "")
                                    , pref.getString("Month_Jumun_AMOUNT" + x, ""), pref.getString("Month_Jumun_Money" + x, ""));
                        }
                    } else {
                        for (int x = 0; x < Integer.parseInt(pref.getString("Main_Month_Count", "")); x++) {
                            adddataList(pref.getString("Month_Jumun_ARTCODE" + x, ""), pref.getString("Month_Jumun_CUSTNAME" + x, "")
                                    , pref.getString("Month_Jumun_AMOUNT" + x, ""), pref.getString("Month_Jumun_Money" + x, ""));
                        }
                    }
                }
                editor = pref.edit();
                // Stores the end index of the latest full page, one page past itemcount.
                editor.putString("ITEM_Count",Integer.toString(itemcount+30));
                editor.commit();
            }
        };
        //핸들러를 사용하여 포스팅
        Handler mHandler = new Handler();
        mHandler.postDelayed(r, 100);
    }

    /**
     * Builds an empty row list and an adapter holding that same list, so rows appended by
     * adddataList appear after notifyDataSetChanged.
     */
    private void initializeVar() {
        Main_List_Data = new ArrayList<Main_List>();
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }
    /**
     * Runs once per row; each call also refreshes the adapter through setdataList.
     */
    private void adddataList(String Code, String CustName, String Amount, String Money){
        Main_List_Data.add(new Main_List(Code, CustName, Amount, Money));
        setdataList();

    }
    private void setdataList(){
        // The adapter is attached on the first row only; after that the shared list is just
        // re-announced. Each call unlocks scrolling and closes the dialog, so both happen as soon
        // as a page's first row is added.
        if(itemcount  > 0 || monthList.getAdapter() != null){

            li.notifyDataSetChanged();
            mLockListView = false;
        }else{
            monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }
    /**
     * Adapter over the fragment's row list, showing code, customer name, amount and money for each
     * row.
     */
    public class Main_Data_List extends BaseAdapter {
        private clsUtil clsUtil = null;

        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist; //리스트 항목
        private LayoutInflater inflater;


        public Main_Data_List(Context context, int layout,
                              ArrayList<Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        public String getMain_Code(int position) {
            return datalist.get(position).Main_Code;
        }
        public String getMain_CustName(int position) {
            return datalist.get(position).Main_CustName;
        }
        public String getMain_Amount(int position) {
            return datalist.get(position).Main_Amount;
        }
        public String getMain_Money(int position) {
            return datalist.get(position).Main_Money;
        }




        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row view when the ListView passes one, inflating only when none is
            // given.
            if(view == null){
                view = inflater.inflate(layout, parent, false);
            }

            TextView Code = (TextView) view.findViewById(R.id.TxtCode);
            TextView CustName = (TextView) view.findViewById(R.id.TxtCustName);
            TextView Amount = (TextView) view.findViewById(R.id.TxtAmount);
            TextView Money = (TextView) view.findViewById(R.id.TxtMoney);
            // The list keeps one click listener, so this replaces the previous one on every drawn
            // row; it reads the tapped row from datalist by position.
            monthList.setOnItemClickListener(
                    new AdapterView.OnItemClickListener(){
                        @Override
                        public void onItemClick(AdapterView<?> parent , View v,
                                                int position, long id) {
                            Intent intent = new Intent(getContext(), Jumun_sebu_Activity.class);
                            // The detail screen gets the last request's date range and customer
                            // name as extras, while the row's code goes through preferences under
                            // "code" with "cArtCode" cleared.
                            intent.putExtra("StartDate",StartDate);
                            intent.putExtra("EndDate",EndDate);
                            intent.putExtra("Customer",datalist.get(position).Main_CustName);
                            intent.putExtra("position",2);
                            editor = pref.edit();
                            editor.putString("code", datalist.get(position).Main_Code);
                            editor.putString("cArtCode", "");
                            editor.commit();

                            startActivity(intent);
                        }
                    }
            );

            Code.setText(datalist.get(position).Main_Code);
            CustName.setText(datalist.get(position).Main_CustName);

            // Rounds to a whole number with thousands separators, e.g. 1234.6 becomes "1,235", and
            // shows 0 for zero.
            DecimalFormat df = new DecimalFormat("#,##0");
            Money.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
            Amount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");

            return view;
        }

    }
}
