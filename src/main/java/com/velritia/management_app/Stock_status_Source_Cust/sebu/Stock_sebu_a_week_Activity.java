/*
 * Shows one week of outbound item rows for a selected customer as a paged list inside a support
 * Fragment. onCreateView shows or hides the totals panels based on the SALEMONEY and MenuGRADE
 * preferences, builds the adapter and starts Jumun_Status_Process. That task requests an XML page
 * from the server in the background and, back on the UI thread, copies the count, the totals and
 * up to 30 indexed rows into SharedPreferences. addItem then reads those rows back out of the
 * preferences after a short delay into Sebu_List_Data, and setdataList attaches or refreshes the
 * adapter. onScroll starts the next page request when the user reaches the bottom, and
 * mLockListView, listitem, PageNum and itemcount are shared across these steps to block
 * overlapping requests and to track which rows are loaded.
 */
package com.velritia.management_app.Stock_status_Source_Cust.sebu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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
 * The fragment is its own scroll listener. Pages are always 30 rows, and that size ties together
 * the server's Page_NUM offset, the preference key indices and the list positions.
 */
public class Stock_sebu_a_week_Activity extends android.support.v4.app.Fragment implements AbsListView.OnScrollListener {

    // 데이터 입력 List ListView 사용을 위한 변수
    private ArrayList<Sebu_List> Sebu_List_Data;
    private ListView WeekList;
    private LayoutInflater mInflater;
    /**
     * True while a page load is pending or before the first rows appear; onScroll starts a request
     * only when it is false, and it is cleared in setdataList after rows are appended or in the
     * ERR003 branch of onPostExecute.
     */
    private boolean mLockListView;
    /**
     * Number of pages requested so far, starting at 1; onScroll compares it with Week_Count / 30,
     * and a failed request rolls it back to PageNum / 30.
     */
    private int listitem;
    /**
     * Index of the first row of the latest full 30-row block appended by addItem; addItem advances
     * it by its size argument (0 or 30).
     */
    private int itemcount;
    /**
     * Row offset sent as Page_NUM and the first preference index written from the next response;
     * it grows by 30 only after a response parses without error.
     */
    private int PageNum;
    private TextView WeekToTal;
    private TextView WeekToTal1;
    private TextView WeekToTalAmount;
    private TextView WeekToTalCost;
    private TextView WeekToTalMoney;
    private TextView weekText;
    /**
     * Wraps the same Sebu_List_Data list this fragment appends to, so rows added in adddataList
     * appear once notifyDataSetChanged runs.
     */
    private Sebu_Data_List li;

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;

    private LinearLayout WeekListempty;
    private LinearLayout listlayout;
    private LinearLayout show, show1,Gonelayout;

    private String StartDate;
    private String EndDate;

    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    /**
     * Replaced by a new dialog before each request; the latest instance is dismissed by
     * setdataList, by the zero-count case or by the error branch.
     */
    private ACProgressFlower dialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.activity_a_week, container, false);


        // SharedPreferences (Cache) 사용을 위한 선언 및 데이터 꺼내오기 [예)String ID = pref.getString("ID", ""); : Key값 "ID"의 데이터를 String ID에  저장]
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        show = (LinearLayout)rootView.findViewById(R.id.show);
        show1 = (LinearLayout)rootView.findViewById(R.id.show1);
        Gonelayout = (LinearLayout)rootView.findViewById(R.id.GoneLayout);

        // With SALEMONEY "1" and an ADMIN grade (trimmed, case-insensitive) only GoneLayout shows;
        // with SALEMONEY "1" and any other grade only show1 shows; any other SALEMONEY shows
        // GoneLayout. show is hidden in every branch, and the same split picks the row layout in
        // initializeVar and the totals filled in onPostExecute.
        if(pref.getString("SALEMONEY", "").equals("1")){
            if(pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")){
                show1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                Gonelayout.setVisibility(View.VISIBLE);
            }else {
                show1.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                Gonelayout.setVisibility(View.GONE);
            }
        }else{
            Gonelayout.setVisibility(View.VISIBLE);
            show1.setVisibility(View.GONE);
            show.setVisibility(View.GONE);
        }

        //AsyncTask 시작할 때부터 로딩창 나오게 해주기

        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // Dismissed later in setdataList once rows are appended, or in onPostExecute when the
        // count is 0 or the request fails.
        dialog.show();

        // 초기화 작업
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        weekText = (TextView)rootView.findViewById(R.id.weekText);
        WeekToTal = (TextView) rootView.findViewById(R.id.WeekToTal);
        WeekToTal1 = (TextView) rootView.findViewById(R.id.WeekToTal1);
        WeekToTalAmount = (TextView) rootView.findViewById(R.id.WeekToTalAmount);
        WeekToTalCost = (TextView) rootView.findViewById(R.id.WeekToTalCost);
        WeekToTalMoney = (TextView) rootView.findViewById(R.id.WeekToTalMoney);
        WeekList = (ListView) rootView.findViewById(R.id.WeekList);
        WeekListempty=(LinearLayout)rootView.findViewById(R.id.WeekListempty);
        listlayout=(LinearLayout)rootView.findViewById(R.id.listlayout);
        // 주 리스트 개수 초기화
        SharedPreferences.Editor editor = pref.edit();
        // Resetting to "0" gives onScroll's Integer.parseInt a number before the first response
        // arrives and keeps a count left from an earlier load from enabling page requests.
        editor.putString("Week_Count", "0");
        editor.commit();

        // 여러 Util 사용을 위한 선언
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // 데이터 입력 List ListView 사용을 위한 변수 셋팅
        initializeVar();

        // ListView Scroll 막기
        mLockListView = true;
        mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // ListView 설정
        WeekList.setOnScrollListener(this);

        if((pref.getString("selectdeaname","")) != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // The scroll listener is already registered, but mLockListView was set true above, so
        // onScroll starts nothing until setdataList clears it. This first request runs with
        // PageNum 0.
        Jumun_Status_Process jobTask = new Jumun_Status_Process();
        jobTask.execute();
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // 한 화면에 보이는 리스트 수 : visibleItemCount
        // 한 화면에 보이는 리스트 중 가장 첫번째 위치한게 몇번째 리스트 인지 : firstVisibleItem

        // lastitem : 전체 리스트 수에서 한 화면에 보이는 리스트 수를 뺀 값 (마지막 화면의 첫번째 위치)

        int lastitem = totalItemCount - visibleItemCount;

        // Week_Count / 30 is the number of full pages. With 75 rows it is 2: after the first page
        // listitem is 1, so this branch fetches rows 30–59 and listitem becomes 2. The else-if
        // branch then sees 2 == 2 and 75 − 60 = 15 rows left, so it fetches them, and listitem 3
        // stops further requests. With exactly 60 rows the else-if finds 60 − 60 = 0 and requests
        // nothing.
        if((Integer.parseInt(pref.getString("Week_Count", ""))/30) > listitem)
        {
            // True once the last screenful is reached; for example, with 30 rows and 8 visible,
            // lastitem is 22.
            if(firstVisibleItem >= lastitem)
            {
                // Keeps an empty list, before any rows are attached, from triggering a load.
                if(totalItemCount != 0)
                {
                    if(!mLockListView)
                    {
                        // The lock and the page counter change before the task starts; the ERR003
                        // branch undoes both if the request fails.
                        mLockListView = true;
                        listitem++;

                        dialog = new ACProgressFlower.Builder(getContext())
                                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                .themeColor(Color.WHITE)
                                .text("Loading..")
                                .fadeColor(Color.DKGRAY).build();
                        dialog.show();

                        Jumun_Status_Process jobTask = new Jumun_Status_Process();
                        jobTask.execute();
                    }
                }
            }
        }
        else if((Integer.parseInt(pref.getString("Week_Count", ""))/30) == listitem)
        {
            if(firstVisibleItem >= lastitem)
            {
                if(totalItemCount != 0)
                {
                    // On the last partial page this compares the server count with the rows
                    // already shown, so loading stops when nothing remains.
                    if((Integer.parseInt(pref.getString("Week_Count", "")) - totalItemCount) != 0)
                    {
                        if(!mLockListView)
                        {
                            mLockListView = true;
                            listitem++;

                            dialog = new ACProgressFlower.Builder(getContext())
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();

                            Jumun_Status_Process jobTask = new Jumun_Status_Process();
                            jobTask.execute();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    /**
     * Each instance runs once. doInBackground builds the query and fetches the response off the UI
     * thread; onPostExecute parses it on the UI thread, stores the rows in preferences and hands
     * them to addItem.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String>
    {
        private String status;
        @Override
        protected String doInBackground(Void... unused)
        {
            /* 인풋 파라메터값 생성 */
            String param = "";

            // Used only for cYear, so the year sent is the device's current year, not the year of
            // the date preference.
            final java.util.Calendar calendar = java.util.Calendar.getInstance();
            /* 환경 설정 데이터 가져와서 넣기 */
            String date =pref.getString("date","");

            // The "date" preference must be at least ten characters with the year at 0–3, the
            // month at 5–6 and the day at 8–9; the characters at 4 and 7 are dropped to form
            // yyyyMMdd.
            date = date.substring(0,4)+date.substring(5,7)+date.substring(8,10);

            java.text.DateFormat dateFormatP = new SimpleDateFormat("yyyyMMdd");
            Date dateP = null;
            try {
                dateP = dateFormatP.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(dateP);

            // 1주전 날짜 구하기 //
            calendar1.add(Calendar.DATE, -7);

            java.text.DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            // The range sent runs from seven days before the selected day up to the selected day
            // itself, both as yyyyMMdd; Calendar handles month and year rollover.
            String AfterTwoWeekDate=dateFormat.format(calendar1.getTime()); //1주전 날짜 String 형태로

            String ID = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String DB_Name = pref.getString("DB_Name", "");


            String CustFrom = "";
            String CustTo = "";

            // A single customer is queried: CustCode when it is non-empty, otherwise "code", used
            // at both ends of the range. This check does not strip spaces, unlike the two below.
            if(pref.getString("CustCode","").equals("")){
                CustFrom = pref.getString("code","");
                CustTo = pref.getString("code","");
            }else{
                CustFrom = pref.getString("CustCode","");
                CustTo = pref.getString("CustCode","");
            }

            String EmpFrom = "";
            String EmpTo = "zzz";

            String AtrFrom = "";
            String AtrTo = "zzz";


            // If EMpCode is blank after removing spaces, the range is "" to "zzz" so that it
            // covers all codes; otherwise it is the one code at both ends.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")) {
                EmpFrom = "";
                EmpTo = "zzz";
            }else{
                EmpFrom = pref.getString("EMpCode","");
                EmpTo = pref.getString("EMpCode","");
            }


            // Same rule for the article range, using cArtCode.
            if(pref.getString("cArtCode","").replaceAll(" ","").equals("")){
                AtrFrom = "";
                AtrTo = "zzz";
            }else{
                AtrFrom = pref.getString("cArtCode","");
                AtrTo = pref.getString("cArtCode","");

            }

            // Text values pass through ConnectUrl.encode, while the dates, year and Page_NUM are
            // appended as they are. EmpFrom/EmpTo feed cFrCustEmp/cToCustEmp, and cFrEMp/cToEmp
            // stay fixed at "" to "zzz". Page_NUM carries PageNum, the row offset that matches the
            // preference indices written in onPostExecute.
            param = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&cComCode=" + ConnectUrl.encode(COMCODE) +
                    "&cYear="+Integer.toString(calendar.get(Calendar.YEAR))+"&cFrDate="+AfterTwoWeekDate+"&cToDAte="+date+
                    "&cFrCust="+ConnectUrl.encode(CustFrom)+"&cToCust="+ConnectUrl.encode(CustTo)+"&cFrEMp=&cToEmp=zzz&cFrArt="+ConnectUrl.encode(AtrFrom)+"&cToArt="+ConnectUrl.encode(AtrTo)+
                    "&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz"+
                    "&cFrCustEmp="+ConnectUrl.encode(EmpFrom)+"&cToCustEmp="+ConnectUrl.encode(EmpTo)+"&nCustEmp=0"+
                    "&cRecode=2&cSortCode1=1&nJoong=1&nOKComPany="+ConnectUrl.encode(DB_Name)+"&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0"+
                    "&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="+ConnectUrl.encode(ID)+"&Page_NUM="+Integer.toString((PageNum));

            // onPostExecute treats the result "ERR003" as failure and anything else as XML.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu.aspx?"+param);

            return status;
        }

        @Override
        protected void onPostExecute(String status)
        {
            // This branch also handles the catch blocks below, which call back in with "ERR003".
            // PageNum only advances after success, so if PageNum is 30 and onScroll raised
            // listitem to 2, listitem resets to 30 / 30 = 1 and the next scroll to the bottom asks
            // for the same page again.
            if ("ERR003".equals(status)) {
                dialog.dismiss();
                if (PageNum > 0) listitem = PageNum / 30;
                mLockListView = false;
                // The toast is shown only while the fragment still has a context.
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            // JDOM 파서 생성
            try
            {
                // The resolver returns empty input, so any external entity the response refers to
                // resolves to nothing instead of being loaded.
                SAXBuilder builder = new SAXBuilder();
                // 외부 엔티티는 불러오지 않음
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });

                // String 타입의 XML 문자열을 stDOM 변수 타입으로 변환
                Document doc = builder.build(new ByteArrayInputStream(status.getBytes("UTF-8")));
                Element stDOM = null;

                // The root is expected to hold count, the three totals and row children named with
                // an absolute index suffix, such as DATE30 for the first row of the second page.
                stDOM = doc.getRootElement();

                SharedPreferences.Editor editor = pref.edit();

                // count 값 꺼내오기
                editor.putString("Week_Count", stDOM.getChild("count").getValue());
                // Each response overwrites Week_Count; onScroll and addItem read it back from the
                // preferences rather than from a field.
                editor.commit();

                // A missing count child makes getChild return null, and the resulting
                // NullPointerException takes the error path.
                String count = pref.getString("Week_Count", "");

                // count 값이 0이 아닐 경우 다른 값들도 꺼내오기
                if(Integer.parseInt(count) > 0)
                {
                    // 기본 데이터 값 꺼내오기
                    editor.putString("Out_S_Week_totalAmount", stDOM.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Week_totalCost", stDOM.getChild("totalCost").getValue());
                    editor.putString("Out_S_Week_totalMoney", stDOM.getChild("totalMoney").getValue());
                    editor.commit();

                    // listview에 30개 이상의 Data가 들어갈 경우
                    if((PageNum + 30) < Integer.parseInt(count))
                    {
                        // Used when more rows remain after this page: with PageNum 30 and count
                        // 75, 60 < 75, so indices 30–59 are stored. A missing row child raises
                        // NullPointerException and takes the error path.
                        for(int i = (PageNum + 0); i < (PageNum + 30); i++)
                        {
                            editor.putString("Week_Sebu_Out_DATE"+i, stDOM.getChild("DATE"+i).getValue());
                            editor.putString("Week_Sebu_Out_ARTCODE"+i, stDOM.getChild("ARTCODE"+i).getValue());
                            editor.putString("Week_Sebu_Out_ARTNAME"+i, stDOM.getChild("ARTNAME"+i).getValue());
                            editor.putString("Week_Sebu_Out_STANDARD"+i, stDOM.getChild("STANDARD"+i).getValue());
                            editor.putString("Week_Sebu_Out_AMOUNT"+i, stDOM.getChild("AMOUNT"+i).getValue());
                            editor.putString("Week_Sebu_Out_COST"+i, stDOM.getChild("COST"+i).getValue());
                            editor.putString("Week_Sebu_Out_Money"+i, stDOM.getChild("Money"+i).getValue());
                            editor.commit();
                        }
                    }
                    // listview에 30개 미만의 Data가 들어갈 경우
                    else
                    {
                        // Last or only page: with PageNum 60 and count 75 this stores indices
                        // 60–74; with PageNum 0 and count 12 it stores 0–11.
                        for (int i = PageNum; i < Integer.parseInt(count); i++)
                        {
                            editor.putString("Week_Sebu_Out_DATE" + i, stDOM.getChild("DATE" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTCODE" + i, stDOM.getChild("ARTCODE" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTNAME" + i, stDOM.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Out_STANDARD" + i, stDOM.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Out_AMOUNT" + i, stDOM.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Out_COST" + i, stDOM.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Out_Money" + i, stDOM.getChild("Money" + i).getValue());

                            editor.commit();
                        }
                    }
                }

                else{
                    // With no rows, slot 0 is blanked and the totals are set to "0", so the
                    // Double.parseDouble calls on the totals below still receive numbers.
                    editor.putString("Week_Sebu_Out_DATE0", "");
                    editor.putString("Week_Sebu_Out_ARTCODE0", "");
                    editor.putString("Week_Sebu_Out_ARTNAME0", "");
                    editor.putString("Week_Sebu_Out_STANDARD", "");
                    editor.putString("Week_Sebu_Out_AMOUNT0", "");
                    editor.putString("Week_Sebu_Out_COST0", "");
                    editor.putString("Week_Sebu_Out_Money0", "");
                    editor.putString("Out_S_Week_totalAmount", "0");
                    editor.putString("Out_S_Week_totalCost", "0");
                    editor.putString("Out_S_Week_totalMoney", "0");
                    editor.commit();
                }

                //count 값이 0일 경우 리스트를 숨기고 안내 문구 표시
                if (Integer.parseInt(count) == 0) {
                    // No rows: the list area is hidden and the message shown instead.
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);


                    weekText.setText("해당 기간동안 출고 내역이 없습니다.");
                } else
                {
                    //자료가 있을 경우 리스트를 보이게 함
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // "#,###" groups thousands and drops the fraction, so 1234567 shows as
                // "1,234,567"; the totals are read from the preferences just written.
                DecimalFormat dec = new DecimalFormat("#,###");
                // 합계 표시
                if(pref.getString("SALEMONEY","").equals("1")) {
                    // MenuGRADE가 ADMIN권한일때만 모두 보이게
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        // ADMIN with SALEMONEY "1", or any SALEMONEY other than "1", fills the
                        // three total views; a non-ADMIN with SALEMONEY "1" gets only the amount,
                        // in WeekToTal1.
                        WeekToTalAmount.setText(dec.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", "")))+" ");
                        WeekToTalCost.setText(dec.format(Double.parseDouble(pref.getString("Out_S_Week_totalCost", "")))+" ");
                        WeekToTalMoney.setText(dec.format(Double.parseDouble(pref.getString("Out_S_Week_totalMoney", "")))+" ");
                        //ADMIN권한이 아닐 경우 totalAmount만 표시
                    } else {
                        WeekToTal1.setText(dec.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", ""))));
                    }
                }else{ //SALEMONEY가 1이 아니면 모두 보이게
                    WeekToTalAmount.setText(dec.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", ""))) +" ");
                    WeekToTalCost.setText(dec.format(Double.parseDouble(pref.getString("Out_S_Week_totalCost", "")))+" ");
                    WeekToTalMoney.setText(dec.format(Double.parseDouble(pref.getString("Out_S_Week_totalMoney", "")))+" ");
                }
                // 데이터 가져오는 회차가 첫번째(PageNum = 0)일 경우, 추가 로직 구현
                if(PageNum == 0)
                {
                    // count 값이 30보다 적고 0이 아닐 때,  ListView에 count값 만큼만 추가
                    if (Integer.parseInt(pref.getString("Week_Count", "")) < 30 && Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                        // First page with 1–29 rows: addItem(count) reaches the fallback loop in
                        // run and appends rows 0 to count − 1.
                        addItem(Integer.parseInt(pref.getString("Week_Count", "")));
                    }
                    // count 값이 0이 아닐때, ListView에 30 추가
                    else if (Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                        // First page with 30 or more rows: addItem(0) leaves itemcount at 0 and
                        // appends rows 0–29 when the count exceeds 30; at exactly 30 the fallback
                        // loop appends all 30.
                        addItem(0);
                    }
                    // count가 0이면, 데이터가 없으므로 로딩창 강제 종료
                    else {
                        // No rows means addItem and setdataList are never reached, so the dialog
                        // has to be closed here.
                        dialog.dismiss();
                    }
                }
                // 다음 위치가 count값 이하일 때 ListView에 30 추가
                else if((PageNum + 30) <= Integer.parseInt(pref.getString("Week_Count", "")))
                {
                    // A later full page: addItem(30) raises itemcount from 0 to 30 and appends
                    // rows 30–59. PageNum then grows by 30 below.
                    addItem(30);
                }
                // 남은 데이터(count % 30)만큼 추가
                else
                {
                    // Last partial page: with count 75 this passes 15, and run appends from
                    // itemcount + 30 = 60 to 74, relying on itemcount sitting 30 below PageNum.
                    addItem(Integer.parseInt(pref.getString("Week_Count", "")) % 30);
                }

                // 30씩 넘길 PageNum 증가
                PageNum += 30;

            }
            catch (JDOMException ex)
            {
                // All three catches route through the ERR003 branch, which dismisses the dialog,
                // rolls back listitem, clears the lock and shows the toast.
                onPostExecute("ERR003");
            }
            catch (IOException ex)
            {
                onPostExecute("ERR003");
            }
            catch (NullPointerException ex){
                onPostExecute("ERR003");
            }

        }
    }


    /* addItem : ListView에 Data 추가 (Handler로 지연 후 실행) */
    private void addItem(final int size)
    {
        // Runnable 객체 생성
        Runnable loadTask = new Runnable()
        {
            // The Handler below is created without a Looper argument, so it binds to the calling
            // thread's looper (the UI thread, since addItem is called from onPostExecute) and this
            // runs there about 100 ms later.
            @Override
            public void run()
            {
                // 서버로 부터 count 값이 30보다 클 경우,
                if (Integer.parseInt(pref.getString("Week_Count", "")) > 30) {

                    // size가 0이거나 30일때, itemcount의 값을 size만큼 증가 시키고, itemcount부터, itemcount + 30까지의 값을 가져옴
                    if (size == 0 || size == 30) {
                        // itemcount : 출발지점의 count
                        itemcount = itemcount + size;
                        // load는 itemcount를 시작으로 itemcount + 30까지 load
                        for (int i = (0 + itemcount); i < (itemcount + 30); i++) {
                            // Appends rows itemcount to itemcount + 29 from the preferences; a key
                            // that is absent yields "".
                            adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""),
                                    pref.getString("Week_Sebu_Out_ARTCODE" + i, ""),
                                    pref.getString("Week_Sebu_Out_ARTNAME" + i, ""),
                                    pref.getString("Week_Sebu_Out_STANDARD" + i, ""),
                                    pref.getString("Week_Sebu_Out_AMOUNT" + i, ""),
                                    pref.getString("Week_Sebu_Out_COST" + i, ""),
                                    pref.getString("Week_Sebu_Out_Money" + i, ""));
                        }

                        SharedPreferences.Editor editor = pref.edit();
                        // Records itemcount + 30 as ITEM_Count, then returns so that the partial
                        // and fallback loops below are skipped.
                        editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                        editor.commit();
                        return;
                    }
                }

                // count 값이 30보다 크고 size에 입력된 값이 30 미만일때
                // 시작 지점을 itemcount + 30부터, count (전체 데이터 개수) 보다 적게 load
                if (Integer.parseInt(pref.getString("Week_Count", "")) > 30 && size != 0 && size < 30) {
                    // Partial tail: itemcount still marks the start of the last full block, so
                    // loading starts 30 rows past it; with itemcount 30 and count 75 this appends
                    // rows 60–74.
                    for (int i = (itemcount + 30); i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Week_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Week_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Week_Sebu_Out_COST" + i, ""),
                                pref.getString("Week_Sebu_Out_Money" + i, ""));
                    }
                }
                // 0부터 count만큼 출력
                else {
                    // Fallback when the count is 30 or less (or the size does not match the cases
                    // above): appends every stored row from index 0.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTCODE" + i, ""),
                                pref.getString("Week_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Week_Sebu_Out_STANDARD" + i, ""),
                                pref.getString("Week_Sebu_Out_AMOUNT" + i, ""),
                                pref.getString("Week_Sebu_Out_COST" + i, ""),
                                pref.getString("Week_Sebu_Out_Money" + i, ""));
                    }
                }

                SharedPreferences.Editor editor = pref.edit();
                // Written as itemcount + 30 whatever number of rows this run appended.
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                editor.commit();
            }
        };

        // 딜레이 적용된 handler
        Handler loadHandler = new Handler();

        // 딜레이 시간 조정
        loadHandler.postDelayed(loadTask, 100);
    }

    /**
     * Starts an empty row list and picks the row layout with the same split as the panels:
     * sebu_list_2 for a non-ADMIN with SALEMONEY "1", and sebu_list_set otherwise.
     */
    private void initializeVar()
    {
        // 데이터 입력 List ListView 사용을 위한 변수 (Sebu_List_Data : 데이터 입력 List, 객체 생성) : 30개씩 잘라내서 노출 ListView
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
            }else {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_2, Sebu_List_Data);
            }
        }else{
            li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
        }

    }

    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money)
    {
        // Rows are appended one at a time, and setdataList runs after each one, so the adapter is
        // refreshed once per row.
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money));
        setdataList();
    }

    private void setdataList()
    {
        // The very first row, when itemcount is 0 and no adapter is attached yet, attaches the
        // adapter; after that each row only triggers notifyDataSetChanged. Each call clears the
        // lock and dismisses the current dialog.
        if(itemcount > 0 || WeekList.getAdapter() != null)
        {
            li.notifyDataSetChanged();
            mLockListView = false;
        }
        else
        {
            WeekList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Row adapter over the shared list; it reads SALEMONEY and MenuGRADE from the fragment's
     * preferences on each getView call to decide the formatting.
     */
    public class Sebu_Data_List extends BaseAdapter
    {
        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> dataval)
        {
            this.context = context;
            this.layout = layout;
            this.datalist = dataval;
            // The inflater comes from the context passed in, and layout is the row resource chosen
            // in initializeVar.
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return datalist.size();
        }

        @Override
        public Object getItem(int position)
        {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the row id.
            return position;
        }

        /**
         * Each positional accessor returns one column of the row at that position, and
         * ArrayList.get throws for a position outside the list.
         */
        public String getDATE(int position)
        {
            return datalist.get(position).DATE;
        }

        public String getARTCODE(int position)
        {
            return datalist.get(position).ARTCODE;
        }

        public String getARTNAME(int position)
        {
            return datalist.get(position).ARTNAME;
        }

        public String getSTANDARD(int position)
        {
            return datalist.get(position).STANDARD;
        }

        public String getAMOUNT(int position)
        {
            return datalist.get(position).AMOUNT;
        }

        public String getCOST(int position)
        {
            return datalist.get(position).COST;
        }
        public String getMoney(int position)
        {
            return datalist.get(position).Money;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView sDATE;
            TextView sARTCODE;
            TextView sARTNAME;
            TextView sSTANDARD;
            TextView sAMOUNT;
            TextView sCOST;
            TextView sMoney;

            // A recycled row view is reused; its child views are looked up by id again on every
            // call.
            if(convertView == null)
                convertView = inflater.inflate(layout, parent, false);

            sDATE = (TextView) convertView.findViewById(R.id.txtDate);
            sARTCODE = (TextView) convertView.findViewById(R.id.txtCode);
            sARTNAME = (TextView) convertView.findViewById(R.id.txtpyum_name);
            sSTANDARD = (TextView) convertView.findViewById(R.id.txtstandard);
            sAMOUNT = (TextView) convertView.findViewById(R.id.txtAmount);
            sCOST = (TextView) convertView.findViewById(R.id.txtMoney);
            sMoney = (TextView) convertView.findViewById(R.id.txtSum);

            // Raw strings are set first; AMOUNT is overwritten with its formatted form in every
            // branch below, while COST and Money are set only outside the non-ADMIN SALEMONEY "1"
            // case.
            sDATE.setText(datalist.get(position).DATE);
            sARTCODE.setText(datalist.get(position).ARTCODE);
            sARTNAME.setText(datalist.get(position).ARTNAME);
            sSTANDARD.setText(datalist.get(position).STANDARD);
            sAMOUNT.setText(datalist.get(position).AMOUNT);

            // "#,##0" keeps at least one digit, so 0 shows as "0". Fractions are rounded
            // half-even, so 1234.5 becomes "1,234", and each value must be numeric text for
            // Double.parseDouble.
            final DecimalFormat dec = new DecimalFormat("#,##0");
            if(pref.getString("SALEMONEY","").equals("1")) {
                // MenuGRADE가 ADMIN권한일때만 모두 보이게
                if (!pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    //ADMIN권한이 아닐 경우 AMOUNT만 표시
                    sAMOUNT.setText(dec.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }else {
                    sCOST.setText(dec.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    sMoney.setText(dec.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    sAMOUNT.setText(dec.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
            }else{
                sCOST.setText(dec.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                sMoney.setText(dec.format(Double.parseDouble(datalist.get(position).Money))+" ");
                sAMOUNT.setText(dec.format(Double.parseDouble(datalist.get(position).AMOUNT))+" ");
            }
            return convertView;
        }
    }
}
