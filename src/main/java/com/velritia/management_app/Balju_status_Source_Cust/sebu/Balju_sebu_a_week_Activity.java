/*
 * Shows one week of order lines (date, article code, name, standard, amount, cost, money) that
 * ends on a date stored in preferences, and loads them from the server 30 rows at a time.
 * onCreateView sets which views are visible, shows a progress dialog, resets Week_Count, builds
 * the adapter and starts Jumun_Status_Process. The task builds a query from preference values,
 * fetches XML, and writes the count, the totals and each row into SharedPreferences under indexed
 * keys. addItem then reads those keys back into the list. Scrolling to the bottom starts the next
 * fetch, and mLockListView stops a second fetch from starting while one is pending.
 */
package com.velritia.management_app.Balju_status_Source_Cust.sebu;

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
 * Fragment that is also its own ListView scroll listener, so reaching the bottom of the list can
 * request the next 30 rows.
 */
public class Balju_sebu_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {

    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private URLManager URLmanager;  // URL 관련 메서드 클래스
    private clsUtil clsUtil;  //util 메서드 클래스

    /**
     * Rows shown by the list; the same instance is handed to the adapter, so adding here and
     * notifying li refreshes the view.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    /**
     * Adapter built in initializeVar; it is attached to WeekList on the first setdataList call.
     */
    private Sebu_Data_List li;

    private clsServerConn clsServerConn;
    /**
     * Progress dialog reference; each load builds a new one, and onPostExecute dismisses whichever
     * one the field holds at that moment.
     */
    private ACProgressFlower dialog;

    private ListView WeekList;
    private LinearLayout WeekListempty;
    private LinearLayout listlayout;

    private TextView weekText;
    private TextView WeekToTal;
    private TextView WeekToTal1;

    private TextView WeekToTalAmount; // 수량
    private TextView WeekToTalCost; // 단가
    private TextView WeekToTalMoney;
    private String StartDate; // 시작일자
    private String EndDate; // 끝일자.

    /**
     * Server-side row offset sent as Page_NUM; onPostExecute advances it by 30 after each
     * successful response (0, 30, 60, ...).
     */
    private int PageNum; // 스크롤 뷰 관련 변수

    /**
     * Count of pages requested so far; onScroll compares it with Week_Count / 30 to decide whether
     * another fetch is due.
     */
    private int listitem;
    /**
     * Offset of the current page inside the stored rows; addItem advances it by the page size
     * before reading.
     */
    private int itemcount;

    private LayoutInflater mInflater;
    /**
     * True while a fetch is pending; setdataList clears it once rows are added, and onScroll sets
     * it before starting a fetch.
     */
    private boolean mLockListView;

    private LinearLayout show;
    private LinearLayout show1;
    private LinearLayout Gonelayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_a_week, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());


        // pref 영업사원 여부 판독


        show        = (LinearLayout) view.findViewById(R.id.show);
        Gonelayout        = (LinearLayout) view.findViewById(R.id.GoneLayout);
        show1        = (LinearLayout) view.findViewById(R.id.show1);
        // With SALEMONEY "1", only a user whose MenuGRADE is ADMIN gets Gonelayout; other users
        // get show1. Without SALEMONEY "1" everyone gets Gonelayout, and show is hidden in every
        // case. initializeVar, onPostExecute and getView branch on the same two values and must
        // stay in step with this.
        if(pref.getString("SALEMONEY", "").equals("1") ) {


            // 관리자라면 Gonelayout, 아니면 show1
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                Gonelayout.setVisibility(LinearLayout.VISIBLE);
                show.setVisibility(LinearLayout.GONE);
                show1.setVisibility(LinearLayout.GONE);
            }else{
                Gonelayout.setVisibility(LinearLayout.GONE);
                show.setVisibility(LinearLayout.GONE);
                show1.setVisibility(LinearLayout.VISIBLE);
            }
        }else{
            Gonelayout.setVisibility(LinearLayout.VISIBLE);
            show.setVisibility(LinearLayout.GONE);
            show1.setVisibility(LinearLayout.GONE);
        }



        // The first dialog is shown before the first fetch and is dismissed in onPostExecute.
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        this.listitem = 1; //list Item 크기 페이지 수
        itemcount = 0; //item 전체 카운트
        PageNum = 0; //Page 수


        weekText = (TextView) view.findViewById(R.id.weekText);
        WeekToTal = (TextView) view.findViewById(R.id.WeekToTal);
        WeekToTal1 = (TextView) view.findViewById(R.id.WeekToTal1);
        WeekToTalAmount = (TextView) view.findViewById(R.id.WeekToTalAmount);
        WeekToTalCost = (TextView) view.findViewById(R.id.WeekToTalCost);
        WeekToTalMoney = (TextView) view.findViewById(R.id.WeekToTalMoney);

        WeekList = (ListView) view.findViewById(R.id.WeekList);
        WeekListempty = (LinearLayout) view.findViewById(R.id.WeekListempty);
        listlayout  = (LinearLayout) view.findViewById(R.id.listlayout);

        //Week 갯수 원상복귀
        SharedPreferences.Editor editor = pref.edit();
        // Resetting Week_Count to "0" means onScroll, which parses this key, cannot start a page
        // load from a count left by an earlier view before the first response arrives.
        editor.putString("Week_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn =  new clsServerConn();


        // The adapter must exist before the first setdataList call attaches it to WeekList.
        initializeVar();

        // Locked until the first rows are added, so scroll callbacks that fire during the initial
        // layout do not start a second fetch.
        mLockListView = true;
        mInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WeekList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") != ""){
            // 페이지 관련 값 초기화
            this.listitem = 1; //list Item 크기 페이지 수
            itemcount = 0; //item 전체 카운트
            PageNum = 0; //Page 수
        }

        // First fetch; PageNum is 0 here, so the response fills rows 0 to 29 at most.
        new Jumun_Status_Process().execute();
        return view;
    }





    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the list is scrolled to the end, the first visible index equals totalItemCount -
        // visibleItemCount; for example, 30 rows with 10 visible give 20, so firstVisibleItem >=
        // 20 means the bottom is reached.
        int lastItem = totalItemCount - visibleItemCount;




        // 해당아이템이 30개 넘어서 페이지 처리 필요할 때? 처리 가능하게 만드는 거

        //해당 갯수가 30개 넘을 때

        if(Integer.parseInt(pref.getString("Week_Count", "")) / 30 > this.listitem) {
            if (firstVisibleItem >= lastItem && totalItemCount != 0 && mLockListView == false) {   //처리 가능하게 만드는 거


                // The lock is set before the task starts, so the many onScroll calls that follow
                // cannot launch duplicate fetches for the same page.
                mLockListView = true;  //처리 불가능하게 만드는 거
                listitem = listitem + 1;

                // A new dialog is built for this load; onPostExecute dismisses it.
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();


                new Jumun_Status_Process().execute();

            }
        }else{

            // 해당 갯수가 30보다 값이하거나 같고, 해당갯수가 30의 배수가 아니라면?
            if(firstVisibleItem >= lastItem && totalItemCount != 0 && Integer.parseInt(pref.getString("Week_Count", "")) / 30 == listitem && Integer.parseInt(pref.getString("Week_Count","")) - totalItemCount != 0 && mLockListView == false){
                mLockListView = true;  //처리 불가능하게 만드는 거


                listitem = listitem + 1;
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}


    /**
     * Copies one page of stored rows into the list after a 100 ms delay. size selects the case: 0
     * for the first page when there are 30 or more rows, 30 for a middle page, the remainder for
     * the last page, or the whole count when there are fewer than 30 rows.
     */
    private void addItem(final int size){
        Runnable runnable = new Runnable(){
            public void run(){
                // Stops if the fragment is no longer attached, since reading views and creating a
                // dialog need a context.
                if (getContext() == null) return;
                // onPostExecute has already dismissed the shown dialog before this delayed code
                // runs, so building one here only replaces the field reference.
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                // 30개가 넘을 때 30개 단위로 처리
                if(Integer.parseInt(pref.getString("Week_Count", "")) > 30 && (size == 0 || size == 30)){
                    itemcount = itemcount + size;
                    for(int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Week_Sebu_Balju_DATE"+i,""),pref.getString("Week_Sebu_Balju_ARTCODE"+i,""),pref.getString("Week_Sebu_Balju_ARTNAME"+i,""),pref.getString("Week_Sebu_Balju_STANDARD"+i,""),pref.getString("Week_Sebu_Balju_AMOUNT"+i,""),pref.getString("Week_Sebu_Balju_COST"+i,""),pref.getString("Week_Sebu_Balju_Money"+i,""));
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    // Records itemcount + 30 under ITEM_Count; nothing in this class reads that
                    // key back.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                }else{
                    //배송장 갯수가  30보다 클 때,
                    //마지막 페이지에 30개 미만으로 남은 항목을 처리하는 부분
                    if(Integer.parseInt(pref.getString("Week_Count", "")) > 30 && size != 0 && size < 30){
                        for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                            adddataList(pref.getString("Week_Sebu_Balju_DATE"+i,""),pref.getString("Week_Sebu_Balju_ARTCODE"+i,""),pref.getString("Week_Sebu_Balju_ARTNAME"+i,""),pref.getString("Week_Sebu_Balju_STANDARD"+i,""),pref.getString("Week_Sebu_Balju_AMOUNT"+i,""),pref.getString("Week_Sebu_Balju_COST"+i,""),pref.getString("Week_Sebu_Balju_Money"+i,""));

                        }
                    }else {
                        //30이하일 때
                        for (int i = 0; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                            adddataList(pref.getString("Week_Sebu_Balju_DATE"+i,""),pref.getString("Week_Sebu_Balju_ARTCODE"+i,""),pref.getString("Week_Sebu_Balju_ARTNAME"+i,""),pref.getString("Week_Sebu_Balju_STANDARD"+i,""),pref.getString("Week_Sebu_Balju_AMOUNT"+i,""),pref.getString("Week_Sebu_Balju_COST"+i,""),pref.getString("Week_Sebu_Balju_Money"+i,""));
                        }
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                }
            }
        };
        // The Handler binds to the calling thread's looper. addItem is only called from
        // onPostExecute, so the rows are added on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 100);

    }

    /**
     * Picks the row layout with the same SALEMONEY and MenuGRADE rule used for the visible
     * sections: sebu_list_2 only for a non-admin with SALEMONEY "1", otherwise sebu_list_set.
     */
    private void initializeVar(){
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if(pref.getString("SALEMONEY", "").equals("1") ) {
            // MenuGRADE가 ADMIN이라면 sebu_list_set, 아니면 sebu_list_2
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                li = new Sebu_Data_List(this.getContext(),R.layout.sebu_list_set,Sebu_List_Data);
            }else{
                li = new Sebu_Data_List(this.getContext(),R.layout.sebu_list_2,Sebu_List_Data);
            }
        }else{
            li = new Sebu_Data_List(this.getContext(),R.layout.sebu_list_set,Sebu_List_Data);
        }
    }

    /**
     * Each appended row also calls setdataList, so the adapter is notified once per row instead of
     * once per page.
     */
    private void adddataList(String DATE,String ARTCODE,String ARTNAME,String STANDARD,String AMOUNT,String COST,String Money){
        Sebu_List_Data.add(new Sebu_List(DATE,ARTCODE,ARTNAME,STANDARD,AMOUNT,COST,Money));

        this.setdataList();
    }

    /**
     * The first call attaches the adapter, and later calls only notify it. Both paths release
     * mLockListView, which lets the next scroll to the bottom start another fetch.
     */
    private void setdataList(){
        if(itemcount >0 || WeekList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;  //list가 바뀌었으므로 다시 실행할 수 있도록 false
        }else{
            WeekList.setAdapter(li);
            mLockListView = false;  //list가 바뀌었으므로 다시 실행할 수 있도록 false
        }
    }

    /**
     * Fetches one 30-row page for the week. doInBackground builds and sends the query off the main
     * thread, and onPostExecute parses the XML, stores the rows in preferences and hands the page
     * to addItem.
     */
    public class Jumun_Status_Process extends AsyncTask<Void,String,String> {

        private String status;
        @Override

        protected String doInBackground(Void... voids) {
            String Allurl;
            String DataUrl;

            // 선택일자 기준 1주일 조회

            Calendar c = Calendar.getInstance();

                        // The stored date is cut with substring(0,4), (5,7) and (8,10), so it
                        // needs at least ten characters with the year, month and day at those
                        // positions; a shorter value makes substring throw.
                        String datetext = pref.getString("date", "");
                        String yyyy = datetext.substring(0, 4);
                        String mm = datetext.substring(5, 7);
                        String dd = datetext.substring(8, 10);
                        // The compact yyyyMMdd form is sent as cToDAte; this local hides the field
                        // of the same name.
                        String EndDate = yyyy + mm + dd;
                        Date dt = null;

                        SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");
                        try {
                            dt = fm.parse(EndDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar d = Calendar.getInstance();
                        d.setTime(dt);
                        // The start date is seven days before the end date. Calendar arithmetic
                        // rolls across month and year boundaries, and the result is formatted back
                        // to yyyyMMdd for cFrDate.
                        d.add(Calendar.DAY_OF_MONTH, -7);
                        String monday = new SimpleDateFormat("yyyyMMdd").format(d.getTime());

                        String ID = pref.getString("ID", "");
                        String COMCODE = pref.getString("COMCODE", "");
                        String EmpCode = pref.getString("EmpCode", "");
                        String DB_Name = pref.getString("DB_Name", "");
                        String cCust_s = "";
                        String cCust_e = "";
                        String cCustEmp_s = "";
                        String cCustEmp_e = "";
                        String cArt_s = "";
                        String cArt_e = "";
                        String DateType = "0";

                        // 전체 고객인지 판독


                        if(pref.getString("CustCode","").equals("")){
                            cCust_s = pref.getString("code",""); // 현재 선택 거래처(cust_code)
                            cCust_e = pref.getString("code",""); // 현재 선택 거래처(cust_code)

                        }else{
                            cCust_s = pref.getString("CustCode",""); // 현재 선택 거래처(cust_code)
                            cCust_e = pref.getString("CustCode",""); // 현재 선택 거래처(cust_code)
                        }
                        // 전체 영업사원 체크.
                        if(pref.getString("EMpCode","").replaceAll(" ", "").equals("")){
                            cCustEmp_s = ""; // 전체 영업사원 체크
                            cCustEmp_e = "zzz"; // 전체 영업사원 체크
                        }else{
                            cCustEmp_s = pref.getString("EMpCode",""); // 전체 영업사원 체크
                            cCustEmp_e = pref.getString("EMpCode",""); // 전체 영업사원 체크
                        }

                        // 전체 품번 체크
                        if(pref.getString("cArtCode","").replaceAll(" ", "").equals("")){
                            cArt_s = ""; // 전체 품번 체크
                            cArt_e = "zzz"; // 전체 품번 체크
                        }else{
                            cArt_s = pref.getString("cArtCode",""); // 전체 품번 체크
                            cArt_e = pref.getString("cArtCode",""); // 전체 품번 체크
                        }


                        // Each preference-derived value is passed through ConnectUrl.encode before
                        // it joins the query. The other range pairs are fixed as empty to "zzz",
                        // and cYear comes from the current calendar year, not from the selected
                        // date. Page_NUM carries PageNum so that the server returns the rows from
                        // that offset.
                        DataUrl = "svc=ERP_Jumun&" +
                                "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP","")) + "&" +
                                "DBNM=" + ConnectUrl.encode(pref.getString("DBNM","")) + "&" +
                                "DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID","")) + "&" +
                                "DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW","")) + "&" +
                                "cComCode=" + ConnectUrl.encode(COMCODE)  + "&" + // 회사 코드
                                "cYear=" + Integer.toString(c.get(Calendar.YEAR)) + "&" + // 연도
                                "cFrDate="+ monday + "&" + // 시작일자
                                "cToDAte="+ EndDate + "&" + // 끝일자
                                "cFrCust="+ConnectUrl.encode(cCust_s) + "&" + // 거래처 시작 코드
                                "cToCust="+ConnectUrl.encode(cCust_e) + "&" + // 거래처 끝 코드
                                "cFrEMp=" + "&" +
                                "cToEmp="+ "zzz" + "&" +
                                "cFrArt=" +ConnectUrl.encode(cArt_s) + "&" + // 품번 시작 코드
                                "cToArt=" +ConnectUrl.encode(cArt_e) + "&" + // 품번 끝 코드
                                "cFrAccode=" + "&" +
                                "cToAccode=" + "zzz" + "&" +
                                "cFrHyunCode=" + "&" +
                                "cToHyunCode=" + "zzz" + "&" +
                                "cFrKind=" + "&" +
                                "cToKind=" + "zzz" + "&" +
                                "cFrCustEmp="+ConnectUrl.encode(cCustEmp_s) + "&" + // 시작사원 코드
                                "cToCustEmp="+ConnectUrl.encode(cCustEmp_e) + "&" + // 끝사원코드
                                "nCustEmp="+DateType + "&" +
                                "cRecode="+6 + "&" +
                                "cSortCode1="+1 + "&" + // 출력순서 ( 1 : 거래처별 2 : 일자별 3 : 품번별 )
                                "nJoong="+1 + "&" + // 거래처와 영업사원 묶기
                                "nOKComPany="+ConnectUrl.encode(DB_Name) +"&" +
                                "cSortCode2="+0 + "&" + // 제 1순위가 동일은 경우 1 : 거래처별 2 : 일자별 3 : 품번별
                                "cSortCode3="+0 + "&" + // 제 2순위가 동일은 경우 1 : 거래처별 2 : 일자별 3 : 품번별
                                "cCustBMS="+0 + "&" + //거래처별 BomCODE별 소팅
                                "cArtBms="+0 + "&" + //품번별 BOMCODE별 소팅
                                "cHyunBms="+0 + "&" + //출력내역 BOMCODE별 소팅
                                "nDaeMode="+0 + "&" +
                                "cFrOrDerNo="+1 + "&" +
                                "cToOrderNo="+"1zzz" + "&" +
                                "nBAnPoomMode="+0 + "&" +
                                "cLoginID="+ConnectUrl.encode(ID) + "&" +
                                "Page_NUM=" + Integer.toString(PageNum);


                        Allurl = "/AppSvc/Android/Sebu.aspx?";

                        // The response body is returned as a string; onPostExecute treats "ERR003"
                        // as a failed request.
                        status = ConnectUrl.Connect(pref.getString("ServerURL", "") + Allurl + DataUrl);
                        return  status;
        }
        @Override
        protected void onPostExecute(String s) {
            // Failure path: the dialog is closed and the lock released. For a later page, listitem
            // is stepped back, so scrolling to the bottom again retries the same page. PageNum is
            // left unchanged, so the retry asks for the same offset.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) listitem = listitem - 1;
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder builder = new SAXBuilder();
                // The response is parsed as UTF-8 XML. A missing child element makes getChild
                // return null, and the NullPointerException catch below routes that case into the
                // failure path too.
                Document doc = builder.build(new ByteArrayInputStream(s.getBytes("UTF-8")));
                Element rootNode = doc.getRootElement();

                // 전체 갯수를 구한당.
                SharedPreferences.Editor editor = pref.edit();
                // The total row count is stored first, because everything below, as well as
                // onScroll and addItem, reads it back from preferences.
                editor.putString("Week_Count", rootNode.getChild("count").getValue());
                editor.commit();


                if (Integer.parseInt(pref.getString("Week_Count", "")) > 0) {

                    editor.putString("Balju_S_Week_totalAmount", rootNode.getChild("totalAmount").getValue());
                    editor.putString("Balju_S_Week_totalCost", rootNode.getChild("totalCost").getValue());
                    editor.putString("Balju_S_Week_totalMoney", rootNode.getChild("totalMoney").getValue());
                    editor.commit();
                    // Stores at most 30 rows starting at PageNum, under keys that carry the
                    // absolute index i, which matches the child names DATE{i}, ARTCODE{i} and so
                    // on. With 95 rows and PageNum 90, only rows 90 to 94 are stored.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("Week_Count", ""))) {
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("Week_Sebu_Balju_DATE" + i, rootNode.getChild("DATE" + i).getValue());
                            editor.putString("Week_Sebu_Balju_ARTCODE" + i, rootNode.getChild("ARTCODE" + i).getValue());
                            editor.putString("Week_Sebu_Balju_ARTNAME" + i, rootNode.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Balju_STANDARD" + i, rootNode.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Balju_AMOUNT" + i, rootNode.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Balju_COST" + i, rootNode.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Balju_Money" + i, rootNode.getChild("Money" + i).getValue());
                            editor.commit();
                        }

                    } else {
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {

                            editor.putString("Week_Sebu_Balju_DATE" + i, rootNode.getChild("DATE" + i).getValue());
                            editor.putString("Week_Sebu_Balju_ARTCODE" + i, rootNode.getChild("ARTCODE" + i).getValue());
                            editor.putString("Week_Sebu_Balju_ARTNAME" + i, rootNode.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Balju_STANDARD" + i, rootNode.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Balju_AMOUNT" + i, rootNode.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Balju_COST" + i, rootNode.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Balju_Money" + i, rootNode.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                }else{
                    // With no rows, the totals are set to "0" so that the parsing and formatting
                    // below still succeed and the summary shows zeros.
                    editor.putString("Week_Sebu_Balju_DATE0", "");
                    editor.putString("Week_Sebu_Balju_ARTCODE0", "");
                    editor.putString("Week_Sebu_Balju_ARTNAME", "");
                    editor.putString("Week_Sebu_Balju_STANDARD", "");
                    editor.putString("Week_Sebu_Balju_AMOUNT", "");
                    editor.putString("Week_Sebu_Balju_COST", "");
                    editor.putString("Week_Sebu_Balju_Money", "");

                    editor.putString("Balju_S_Week_totalAmount", "0");
                    editor.putString("Balju_S_Week_totalCost", "0");
                    editor.putString("Balju_S_Week_totalMoney", "0");
                    editor.commit();

                }

                // Zero rows swap the list for the empty-state layout and message.
                if(Integer.parseInt(pref.getString("Week_Count", "")) == 0){
                    WeekListempty.setVisibility(LinearLayout.VISIBLE);
                    listlayout.setVisibility(LinearLayout.GONE);
                    weekText.setText("해당 기간동안 주문 내역이 없습니다.");
                }else{
                    WeekListempty.setVisibility(LinearLayout.GONE);
                    listlayout.setVisibility(LinearLayout.VISIBLE);
                }

                // 합계 값이 여기서 들어가고.
                DecimalFormat commaFormat = new DecimalFormat("#,###");
                // An admin, or any user without SALEMONEY "1", sees amount, cost and money totals.
                // A non-admin with SALEMONEY "1" sees only the amount total, in WeekToTal1.
                if(pref.getString("SALEMONEY", "").equals("1") ) {
                    // 관리자라면?
                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                        WeekToTalAmount.setText(commaFormat.format(Double.parseDouble(pref.getString("Balju_S_Week_totalAmount", ""))) + " ");
                        WeekToTalCost.setText(commaFormat.format(Double.parseDouble(pref.getString("Balju_S_Week_totalCost", ""))) + " ");
                        WeekToTalMoney.setText(commaFormat.format(Double.parseDouble(pref.getString("Balju_S_Week_totalMoney", ""))) + " ");
                    }else{
                        WeekToTal1.setText(commaFormat.format(Double.parseDouble(pref.getString("Balju_S_Week_totalAmount", ""))));
                    }
                }else{
                    WeekToTalAmount.setText(commaFormat.format(Double.parseDouble(pref.getString("Balju_S_Week_totalAmount", ""))) + " ");
                    WeekToTalCost.setText(commaFormat.format(Double.parseDouble(pref.getString("Balju_S_Week_totalCost", ""))) + " ");
                    WeekToTalMoney.setText(commaFormat.format(Double.parseDouble(pref.getString("Balju_S_Week_totalMoney", ""))) + " ");
                }

                // The first response picks the addItem case. Between 1 and 29 rows are passed as
                // their count, 30 or more as 0 (the first full page), and with zero rows only the
                // dialog is closed.
                if (PageNum == 0) {

                    if (Integer.parseInt(pref.getString("Week_Count", "")) < 30 && Integer.parseInt(pref.getString("Week_Count", "")) != 0 ) {    //데이터 30개 이하일때 ( 추가 로딩 필요없음 )
                        addItem(Integer.parseInt(pref.getString("Week_Count", "")));
                    } else {  //데이터 30개 이상일때 ( 추가 로딩 필요 )
                        if(Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                            addItem(0);
                        }
                        else{
                            dialog.dismiss();
                        }
                    }
                } else { //데이터 30개 이상<-- 그 추가된 이후 로딩 부분
                    // For later pages, the last one passes the remainder, such as 95 % 30 = 5; any
                    // other page passes 30.
                    if (PageNum + 30 > Integer.parseInt(pref.getString("Week_Count", ""))) {  //마지막 로딩 했을때 정보가 몇개 안될때.
                        addItem(Integer.parseInt(pref.getString("Week_Count", ""))  % 30); //전체 갯수를 30으로 나눈 나머지
                    } else {  //그 사이에 있는 것
                        addItem(30);
                    }


                }
                // PageNum moves only after a successful parse, because the failure path returns
                // before reaching this point.
                PageNum = PageNum + 30;

                // Dismissed here, before the delayed addItem runnable runs.
                dialog.dismiss();




            }catch (JDOMException e){
                // Parse, I/O and null failures all reuse the ERR003 branch for the dialog, lock
                // and page rollback.
                this.onPostExecute("ERR003");
            }catch (IOException e){
                this.onPostExecute("ERR003");
            }catch (NullPointerException e){
                this.onPostExecute("ERR003");
            }
        }
    }


    /**
     * List adapter over the shared row list. Its layout is chosen by initializeVar, and it formats
     * numbers according to the same SALEMONEY and MenuGRADE rule.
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
         * Field accessors by position; each reads straight from the shared list, so position must
         * be below getCount().
         */
        public String getDATE(int position) { return datalist.get(position).DATE; }
        public String getARTCODE(int position) { return datalist.get(position).ARTCODE; }
        public String getARTNAME(int position) { return datalist.get(position).ARTNAME; }
        public String getSTANDARD(int position) { return datalist.get(position).STANDARD; }
        public String getAMOUNT(int position) { return datalist.get(position).AMOUNT; }
        public String getCOST(int position) { return datalist.get(position).COST; }
        public String getMoney(int position) { return datalist.get(position).Money; }



        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView ord_date = (TextView) convertView.findViewById(R.id.txtDate);
            TextView o_ord_no = (TextView) convertView.findViewById(R.id.txtCode);
            TextView oi_gubun = (TextView) convertView.findViewById(R.id.txtpyum_name);
            TextView oi_name = (TextView) convertView.findViewById(R.id.txtstandard);
            TextView oi_price = (TextView) convertView.findViewById(R.id.txtAmount);
            TextView oi_sum = (TextView) convertView.findViewById(R.id.txtMoney);
            TextView oi_sum_mon = (TextView) convertView.findViewById(R.id.txtSum);
            ord_date.setText(datalist.get(position).DATE);
            o_ord_no.setText(datalist.get(position).ARTCODE);
            oi_gubun.setText(datalist.get(position).ARTNAME);
            oi_name.setText(datalist.get(position).STANDARD);
            oi_price.setText(datalist.get(position).AMOUNT);


            // "#,##0" groups thousands and always prints at least one digit; for example, 1500.0
            // becomes "1,500" and 0 becomes "0". Each value must parse as a number, or
            // Double.parseDouble throws.
            DecimalFormat commaFormat = new DecimalFormat("#,##0");

            // Cost and money are filled for an admin or a user without SALEMONEY "1". A non-admin
            // with SALEMONEY "1" only gets the formatted amount, which overwrites the raw text set
            // above.
            if(pref.getString("SALEMONEY", "").equals("1") ) {
                // 관리자라면?
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                    oi_sum.setText(commaFormat.format(Double.parseDouble(datalist.get(position).COST))  + " ");
                    oi_sum_mon.setText(commaFormat.format(Double.parseDouble(datalist.get(position).Money))  + " ");
                    oi_price.setText(commaFormat.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }else{


                    oi_price.setText(commaFormat.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");

                }
            }else{
                oi_sum.setText(commaFormat.format(Double.parseDouble(datalist.get(position).COST))  + " ");
                oi_sum_mon.setText(commaFormat.format(Double.parseDouble(datalist.get(position).Money))  + " ");
                oi_price.setText(commaFormat.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
            }


            return convertView;
        }


    }

}
