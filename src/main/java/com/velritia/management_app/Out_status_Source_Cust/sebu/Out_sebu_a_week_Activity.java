/*
 * Shows one week of outbound item records, ending on the date held in preferences, as a paged list
 * with quantity, cost and sales totals. Which totals and row columns appear depends on the
 * SALEMONEY and MenuGRADE preferences. onCreateView resets paging state and starts
 * Jumun_Status_Process, which sends the query off the UI thread, then parses the XML reply and
 * copies the count, totals and up to 30 rows into SharedPreferences under indexed keys. addItem
 * reads those keys back into the adapter's list, and onScroll requests the next page when the user
 * reaches the bottom. mLockListView blocks scroll fetches until the previous page's rows are added
 * or its load has failed.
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

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Sebu_List;

import android.widget.Toast;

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
 * Listens to its own list's scrolling so onScroll can drive paging of WeekList.
 */
public class Out_sebu_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {

     /**
      * Holds the quantity, cost and sales totals; hidden only when SALEMONEY is "1" and the grade
      * is not ADMIN, in which case show1 is shown instead.
      */
     private LinearLayout Gonelayout;
     private TextView WeekToTal;
     private TextView WeekToTal1;
     private TextView WeekToTalAmount;
     private TextView WeekToTalCost;
     private TextView WeekToTalMoney;
     private ListView WeekList;
     /**
      * Backing list shared by reference with the adapter li; the code here only appends to it.
      */
     private ArrayList<Sebu_List> Sebu_List_Data;
     private LayoutInflater mInflater;
     private Sebu_Data_List li;
     /**
      * Set while a page is being fetched or its rows are pending; onScroll starts no fetch while
      * it is true.
      */
     private boolean mLockListView;
     /**
      * Pages requested so far, starting at 1; onScroll compares it with Week_Count / 30.
      */
     private int listitem;
     /**
      * Start index of the last full page read by addItem; it advances by addItem's size argument.
      */
     private int itemcount;
     private clsUtil clsUtil;
     private clsServerConn clsServerConn;
     private URLManager URLmanager;
     private SharedPreferences pref;
     private SharedPreferences.Editor editor;
     private TextView weekText;
     private  LinearLayout WeekListempty;
     private  LinearLayout listlayout;
     /**
      * Row offset sent as Page_NUM; it grows by 30 after each stored reply, giving 0, 30, 60 and
      * so on.
      */
     private  int PageNum;
     private LinearLayout show, show1;

     /**
      * Progress dialog; onScroll builds a new one for each fetch, and setdataList or showLoadError
      * dismisses it.
      */
     private ACProgressFlower dialog;

    public Out_sebu_a_week_Activity() {
        // 프래그먼트를 사용하는 경우 꼭 필요한 constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_a_week, container, false);

        pref =  PreferenceManager.getDefaultSharedPreferences(getContext());

        show=(LinearLayout)v.findViewById(R.id.show);
        show1=(LinearLayout)v.findViewById(R.id.show1);
        Gonelayout=(LinearLayout)v.findViewById(R.id.GoneLayout);

        // The same role check recurs in initializeVar, getView and onPostExecute. With SALEMONEY
        // "1", ADMIN gets the full totals and other grades only show1; without it every grade gets
        // the full totals.
        if(pref.getString("SALEMONEY","").equals("1")){ //원가사용
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                //최고관리자
                Gonelayout.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.GONE);
            }else{
                //관리자,

                Gonelayout.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.VISIBLE);
            }
        }else{ //원가미사용
            //최고관리자
            Gonelayout.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show1.setVisibility(View.GONE);

        }
        // 다이얼로그 객체 생성
         dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // Stays up until the first row is added, the result is empty, or loading fails.
        dialog.show();

        listitem=1;
        itemcount =0;
        PageNum=0;

        // TextView Format
        weekText=(TextView)v.findViewById(R.id.weekText);
        WeekToTal=(TextView)v.findViewById(R.id.WeekToTal); //총계
        WeekToTal1=(TextView)v.findViewById(R.id.WeekToTal1); //총계
        WeekToTalAmount=(TextView)v.findViewById(R.id.WeekToTalAmount); //수량
        WeekToTalCost=(TextView) v.findViewById(R.id.WeekToTalCost);// 원가
        WeekToTalMoney=(TextView) v.findViewById(R.id.WeekToTalMoney);// 판매

        //ListView
        WeekList=(ListView)v.findViewById(R.id.WeekList);
        WeekListempty=(LinearLayout)v.findViewById(R.id.WeekListempty);
        listlayout=(LinearLayout) v.findViewById(R.id.listlayout);

        // Resets the stored count to "0", so onScroll has a number to parse before the first reply
        // and does not act on a count left in preferences.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Week_Count","0"); //리스트 총 갯수 넘어오는 변수
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();


        // Must run before any row is added, because setdataList needs li to exist.
        initializeVar();

        // Locked until the first page's rows are added, so scroll callbacks before then start no
        // fetch.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WeekList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            listitem=1; // 리스트뷰 증가 변수
            itemcount =0; // 리스트뷰 총 카운트 
            PageNum=0;   //동적 페이징시 시작 위치 변수
            // 0~30  ,  30~60 ,   60~90 ......
        }
        // First request, sent with PageNum 0.
        new Jumun_Status_Process().execute();

        return v;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first visible index at which the last item is on screen. With 30 rows loaded and 8
        // visible, it is 22.
        int get_count=totalItemCount - visibleItemCount; // 리스트 최대 갯수 - 보여지는 갯수

        // Full pages remain while Week_Count / 30 exceeds the pages requested. For 75 rows, 75 /
        // 30 = 2, so at listitem 1 reaching the bottom fetches page two and sets listitem to 2.
        if(Integer.parseInt(pref.getString("Week_Count","")) / 30 > listitem ) {   // 총갯수 / 페이지수 > 현재 증가한 페이지
            // Fetches only when the bottom is reached, the list is non-empty and nothing is in
            // progress.
            if ((firstVisibleItem >= get_count && totalItemCount != 0) && (mLockListView == false)) {
                mLockListView = true;
                // Counted before the request; showLoadError takes it back if the load fails.
                listitem += 1;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Jumun_Status_Process().execute();
            }
        }else if(((firstVisibleItem >= get_count && totalItemCount != 0) && Integer.parseInt(pref.getString("Week_Count","")) /30 == listitem) &&
                (Integer.parseInt(pref.getString("Week_Count","")) -totalItemCount !=0) &&
                (mLockListView == false)) { //잔여 페이지 나머지값
            // Remainder page: integer division drops a final partial page, which is fetched once
            // when listitem equals Week_Count / 30 and fewer rows are shown than counted. For 75
            // rows at listitem 2 with 60 shown, 75 - 60 = 15 triggers it, and listitem then
            // becomes 3, so neither branch matches again. For 60 rows, 60 - 60 = 0 ends paging
            // after two pages.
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


    /**
     * size picks which stored rows to load: 0 for the first page of a list of 30 or more rows, 30
     * for a later full page, and 1-29 for a short whole list or the remainder page. The work is
     * posted 100 ms later on a Handler bound to the calling thread, which is the UI thread because
     * onPostExecute calls this.
     */
    private void addItem(final int size) {
        mLockListView = true;
        Runnable task = new Runnable() {
            @Override
            public void run() {

                // Full page of a list longer than 30 rows: itemcount advances by size, so the
                // first page (size 0) reads rows 0-29 and the next one (size 30) reads rows 30-59.
                if((Integer.parseInt(pref.getString("Week_Count","")) > 30) && (size == 0 || size == 30)){   // 리스트 최대값이 페이지뷰보다 클때
                    itemcount =itemcount +size;
                    for(int i=0 + itemcount; i< 30 + itemcount; i++){
                        adddataList(pref.getString("Week_Sebu_Out_DATE"+i,""), pref.getString("Week_Sebu_Out_ARTCODE"+i,""),pref.getString("Week_Sebu_Out_ARTNAME"+i,""),
                                pref.getString("Week_Sebu_Out_STANDARD"+i,""), pref.getString("Week_Sebu_Out_AMOUNT"+i,""), pref.getString("Week_Sebu_Out_COST"+i,""), pref.getString("Week_Sebu_Out_Money"+i,""));
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();
                }  else if((Integer.parseInt(pref.getString("Week_Count","")) > 30 ) && (size != 0 ) && (size < 30)) {//남아있는 게시물의 양 표시 할경우 0. (마지막 페이지 게시물이 30미만일 경우)

                    for(int i=0 + itemcount + 30; i< Integer.parseInt(pref.getString("Week_Count","")); i++){
                        adddataList(pref.getString("Week_Sebu_Out_DATE"+i,""), pref.getString("Week_Sebu_Out_ARTCODE"+i,""),pref.getString("Week_Sebu_Out_ARTNAME"+i,""),
                                pref.getString("Week_Sebu_Out_STANDARD"+i,""), pref.getString("Week_Sebu_Out_AMOUNT"+i,""), pref.getString("Week_Sebu_Out_COST"+i,""), pref.getString("Week_Sebu_Out_Money"+i,""));

                    }
                }else{
                    // With the sizes onPostExecute passes, this branch runs only when Week_Count
                    // is 30 or less, and it reads every stored row from 0; for 12 rows that is
                    // 0-11.
                    for(int i=0; i< Integer.parseInt(pref.getString("Week_Count","")); i++){
                        adddataList(pref.getString("Week_Sebu_Out_DATE"+i,""), pref.getString("Week_Sebu_Out_ARTCODE"+i,""),pref.getString("Week_Sebu_Out_ARTNAME"+i,""),
                                pref.getString("Week_Sebu_Out_STANDARD"+i,""), pref.getString("Week_Sebu_Out_AMOUNT"+i,""), pref.getString("Week_Sebu_Out_COST"+i,""), pref.getString("Week_Sebu_Out_Money"+i,""));

                    }
                }

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                editor.commit();

            }
        };
        Handler handler = new Handler();
        handler.postDelayed(task, 100);
    }


    /**
     * Failure path for onPostExecute. If a later page was requested (PageNum > 0), it takes back
     * onScroll's listitem increment, then unlocks scrolling so the same page can be requested
     * again. The toast is shown only while the fragment still has a context.
     */
    private void showLoadError() {
        dialog.dismiss();
        if (PageNum > 0) listitem--;
        mLockListView = false;
        Context c = getContext();
        if (c != null) {
            Toast.makeText(c, "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    // 리스트뷰 데이터 초기화
    private void initializeVar() {
        // A fresh list on each call; the adapter built below keeps this same reference, so
        // adddataList's appends reach it directly.
        Sebu_List_Data = new ArrayList<>();

        // The row layout follows the same role check as the totals: sebu_list_2 only for non-ADMIN
        // grades with SALEMONEY "1".
        if(pref.getString("SALEMONEY","").equals("1")) { //원가사용
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                //최고관리자
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
            } else {
                //관리자,
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_2, Sebu_List_Data);
            }

        }else{ //원가미사용
            li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);


        }

    }

    /**
     * Adds one row and refreshes the list, so setdataList runs once for each stored row.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME , String  STANDARD, String AMOUNT, String COST,String Money) {
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME , STANDARD, AMOUNT,COST ,Money) );
        setdataList();
    }

    //해당문서번호의 리스트 아이템 가져오기
    private void setdataList() {

        // Attaches the adapter on the first row and only notifies it afterwards; both paths unlock
        // scrolling and close the dialog.
        if(WeekList.getAdapter() != null){
            li.notifyDataSetChanged();
            mLockListView = false;
        }else{
            WeekList.setAdapter(li);
            mLockListView = false;
        }

        dialog.dismiss();
    }

    // 판매 리스트 Adapter
    public class Sebu_Data_List extends BaseAdapter {
        private Context context;
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private int layout;
        private clsUtil clsUtil;

        /**
         * Adapter over the fragment's row list; getView reads the fragment's pref to decide which
         * numeric columns to fill.
         */
        public Sebu_Data_List (Context context, int layout, ArrayList<Sebu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return datalist.size(); // 현재 채워저 있는 리스트 사이즈
        }

        public Object getItem(int position) {
            return datalist.get(position);
        }

        /**
         * The position doubles as the id, since rows carry no other key.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Per-field accessors by position; getView reads the row fields directly instead.
         */
        public String getDATE (int position){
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


        public View getView(int position, View convertView, ViewGroup parent){
            // Inflates the layout chosen in initializeVar only when no recycled view is given.
            if(convertView == null)
                convertView = inflater.inflate(layout, parent, false);



            // 레이아웃에 표시될 항목을 정의
            TextView DATE    = (TextView) convertView.findViewById(R.id.txtDate);     // 날짜
            TextView ARTCODE = (TextView) convertView.findViewById(R.id.txtCode);     // 코드
            TextView ARTNAME     = (TextView) convertView.findViewById(R.id.txtpyum_name); // 품명
            TextView STANDARD = (TextView) convertView.findViewById(R.id.txtstandard); // 규격
            TextView AMOUNT = (TextView) convertView.findViewById(R.id.txtAmount); // 수량
            TextView COST = (TextView) convertView.findViewById(R.id.txtMoney); // 원가
            TextView Money = (TextView) convertView.findViewById(R.id.txtSum); // 합계

            DATE.setText(datalist.get(position).DATE);


            ARTCODE.setText(datalist.get(position).ARTCODE);


            ARTNAME.setText(datalist.get(position).ARTNAME);


            STANDARD.setText(datalist.get(position).STANDARD);

            // Groups thousands, shows no decimals and always prints at least one digit, so
            // "1234.6" becomes "1,235". Double.parseDouble throws on an empty or non-numeric
            // string.
            DecimalFormat df = new DecimalFormat("#,##0"); //천 단위 구분 숫자 형식

            // Fills only the columns that the chosen row layout displays; the non-ADMIN layout
            // with SALEMONEY "1" gets only the quantity.
            if(pref.getString("SALEMONEY","").equals("1")) { //원가사용
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    //최고관리자
                    COST.setText(df.format(Double.parseDouble(datalist.get(position).COST))+ " ");
                    Money.setText(df.format(Double.parseDouble(datalist.get(position).Money))+ " ");
                    AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
                } else {
                    //관리자,
                    AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
                }

            }else{ //원가미사용
                //최고관리자
                COST.setText(df.format(Double.parseDouble(datalist.get(position).COST))+ " ");
                Money.setText(df.format(Double.parseDouble(datalist.get(position).Money))+ " ");
                AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
            }



            return convertView;
        }
    }


    /**
     * One page request. doInBackground builds and sends the query on a worker thread and returns
     * the raw reply; onPostExecute then stores and displays it on the UI thread. A new instance is
     * made for each page because an AsyncTask executes only once.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {

        /**
         * Raw reply text, which is also the value passed to onPostExecute.
         */
        private String status;

        protected String doInBackground(Void... params) {
            // dbinfo 정보 + 코드 정보 userid 생성

            Calendar cal = Calendar.getInstance();

            String startDate ="";
            // The end date comes from the "date" preference; characters 0-3, 5-6 and 8-9 must hold
            // year, month and day, as in a yyyy-MM-dd string.
            String endDate=pref.getString("date","");

            String ear_StyleDate= endDate;

            // Drops the separators to form a yyyyMMdd string, which is sent as cToDAte.
            String cYear =ear_StyleDate.substring(0,4)+ear_StyleDate.substring(5,7)+ear_StyleDate.substring(8,10); /// 엔드 데이트 선언.
            String ear_format = "yyyyMMdd";
            DateFormat formatter = new SimpleDateFormat(ear_format);
            Date date = null;
            try {
                // A parse failure is only printed, which leaves date null for the setTime call
                // below.
                date = formatter.parse(cYear);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            Calendar cal1 = Calendar.getInstance();

            cal1.setTime(date);                //cal1에 날짜 세팅.
            // The start date is seven days before the end date; Calendar rolls the month and year
            // back as needed.
            cal1.add(Calendar.DATE, -7);        //cal1에 입력받은 날짜에서 7일을 뺀다.

            ear_format= "yyyyMMdd";                                //시작날짜 포맷 설정.
            SimpleDateFormat ear_dateformat = new SimpleDateFormat(ear_format);            //cal1에 저장된 날짜를 스트링 형태로 저장한다.
            startDate = ear_dateformat.format(cal1.getTime());


            final String cComcode = pref.getString("ID", "");
            final String cCOM_Code = pref.getString("COMCODE", "");
            final String  cCUST_EMP =   pref.getString("EmpCode", "");

            final String   dBName =    pref.getString("DB_Name", "");

            String custFROM;
            String custTO;
            // The customer range collapses to a single code: CustCode when it is set, otherwise
            // the "code" preference, used as both bounds.
            if (pref.getString("CustCode", "").equals("")) {
                custFROM = pref.getString("code", "");
                custTO = pref.getString("code", "");
            }else {
                custFROM = pref.getString("CustCode", "");
                custTO = pref.getString("CustCode", "");
            }

            //담당자별 출고현황
            String empFROM;
            String empTO;

            // Employee range: a blank EMpCode, with spaces ignored, gives bounds "" and "zzz";
            // otherwise both bounds are that code. These feed cFrCustEmp and cToCustEmp.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                empFROM= "";
                empTO= "zzz";
            }else {
                empFROM = pref.getString("EMpCode", "");
                empTO = pref.getString("EMpCode", "");
            }

            String artFROM;
            String artTO;
            // The article range follows the same rule using cArtCode.
            if(pref.getString("cArtCode", "").replaceAll(" ", "").equals("")){
                artFROM= "";
                artTO= "zzz";
            }else{
                artFROM= pref.getString("cArtCode", "");
                artTO= pref.getString("cArtCode", "");
            }


            // Preference values go through ConnectUrl.encode, while the dates, page offset and
            // fixed codes are appended as they are. cYear is the current year from cal, not the
            // end date's year. Page_NUM carries PageNum, so the reply holds rows starting at that
            // offset.
            String opt ="svc=ERP_Jumun&"
                    + "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))+ "&"
                    + "DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))+ "&"
                    + "DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))+ "&"
                    + "DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&"
                    + "cComCode=" + ConnectUrl.encode(cCOM_Code) + "&"
                    +"cYear="+Integer.toString(cal.get(Calendar.YEAR))+"&"   //조회년도
                    +"cFrDate="+startDate+"&"   //시간  시작 DATE
                    + "cToDAte="+cYear + "&"               //종료 Date
                    +"cFrCust="+ConnectUrl.encode(custFROM)+"&"
                    +"cToCust="+ConnectUrl.encode(custTO)+"&"
                    +"cFrEMp="+ "" +"&"
                    +"cToEmp="+"zzz"+"&"
                    + "cFrArt=" +ConnectUrl.encode(artFROM)+"&"
                    + "cToArt=" +ConnectUrl.encode(artTO) +"&"
                    + "cFrAccode="+ "" + "&"
                    +"cToAccode="+"zzz"+"&"
                    +"cFrHyunCode="+ ""+ "&"
                    +"cToHyunCode="+"zzz"+"&"
                    + "cFrKind="+ "" +"&"
                    + "cToKind="+"zzz"+"&"
                    + "cFrCustEmp="+ConnectUrl.encode(empFROM)+"&"
                    + "cToCustEmp="+ConnectUrl.encode(empTO)+"&"
                    +"nCustEmp="+"0"+"&"
                    +"cRecode="+"1"+"&"
                    +"cSortCode1="+"1"+"&"
                    +"nJoong="+"1"+"&"
                    +"nOKComPany="+ ConnectUrl.encode(dBName) +"&"
                    +"cSortCode2="+"0"+"&"
                    +"cSortCode3="+"0"+"&"
                    +"cCustBMS="+"0"+"&"
                    +"cArtBms="+"0"+"&"
                    +"cHyunBms="+"0"+"&"
                    +"nDaeMode="+"0"+"&"
                    + "cFrOrDerNo=1&"
                    + "cToOrderNo=1zzz&"
                    +"nBAnPoomMode="+"0"+"&"
                    + "cLoginID=" +ConnectUrl.encode(cComcode)+"&"
                    + "Page_NUM=" + Integer.toString(PageNum);  // 동적페이징 시작 값  0~30 30, 60~90  이런식이면 +30씩

            // Blocking call made on the worker thread; its result becomes the argument to
            // onPostExecute.
            status = ConnectUrl.Connect( pref.getString("ServerURL", "")+ "/AppSvc/Android/Sebu.aspx?" + opt);

            return status;
        }

        protected void onPostExecute(String result) {
            Element root;
            try {
                SAXBuilder parser=new SAXBuilder();
                // Parses the reply as UTF-8 XML; the root carries count, the three totals, and
                // per-row children named with the row index, such as DATE0.
                ByteArrayInputStream bis = new ByteArrayInputStream(result.getBytes("UTF-8"));
                Document doc = parser.build(bis);

                root = doc.getRootElement();

                SharedPreferences.Editor editor = pref.edit();

                // Week_Count is committed first because every later step reads it back from pref.
                // JDOM's getChild returns null for a missing element, so an absent child ends in
                // the NullPointerException handler.
                editor.putString("Week_Count", root.getChild("count").getValue()) ;   // data

                editor.commit();
               // 총합계 쪽
                if(Integer.parseInt(pref.getString("Week_Count", "")) > 0 ) { // 전체 리스트 값이 넘어올때만

                    // Totals are stored only when at least one row exists.
                    editor.putString("Out_S_Week_totalAmount", root.getChild("totalAmount").getValue());   // 수량
                    editor.putString("Out_S_Week_totalCost", root.getChild("totalCost").getValue());             // 원가
                    editor.putString("Out_S_Week_totalMoney", root.getChild("totalMoney").getValue());         // 판매가
                    editor.commit();

                    // 리스트뷰 출력쪽
                    if(PageNum+30 < Integer.parseInt(pref.getString("Week_Count", ""))) { // 남은 게시물이 30개보다 많을 때만 30개 처리
                        // More than 30 rows remain, so only rows PageNum to PageNum + 29 are
                        // stored. Indices are absolute, so the second page reads DATE30 to DATE59.
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {

                            editor.putString("Week_Sebu_Out_DATE" + i, root.getChild("DATE" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Out_STANDARD" + i, root.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Out_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Out_COST" + i, root.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Out_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();

                        }
                    }else{
                        // Last or only page: stores rows PageNum up to Week_Count - 1; for 75 rows
                        // at PageNum 60, that is rows 60-74.
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {

                            editor.putString("Week_Sebu_Out_DATE" + i, root.getChild("DATE" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Out_STANDARD" + i, root.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Out_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Out_COST" + i, root.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Out_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();

                        }

                    }

                }else{
                    // No rows: clears the first row's keys and sets the totals to "0", so the
                    // formatting below has numbers to parse.
                    editor.putString("Week_Sebu_Out_DATE" + 0, "");
                    editor.putString("Week_Sebu_Out_ARTCODE" + 0, "");
                    editor.putString("Week_Sebu_Out_ARTNAME" + 0, "");
                    editor.putString("Week_Sebu_Out_STANDARD"  , "");
                    editor.putString("Week_Sebu_Out_AMOUNT" + 0, "");
                    editor.putString("Week_Sebu_Out_COST" + 0, "");
                    editor.putString("Week_Sebu_Out_Money" + 0, "");

                    editor.putString("Out_S_Week_totalAmount", "0");   // 수량
                    editor.putString("Out_S_Week_totalCost", "0");             // 원가
                    editor.putString("Out_S_Week_totalMoney", "0");         // 판매가
                    editor.commit();

                }


                if(Integer.parseInt(pref.getString("Week_Count", "")) == 0 ){
                    // An empty result swaps the list for a notice and skips addItem.
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 출고 내역이 없습니다.");
                }else{
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // Totals are read back from pref as doubles, so decimal strings print as whole
                // numbers with thousands separators.
                DecimalFormat df = new DecimalFormat("#,###");

                if(pref.getString("SALEMONEY","").equals("1")) { //원가사용
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        //최고관리자

                        WeekToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", ""))) + " ");
                        WeekToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalCost", ""))) + " ");
                        WeekToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalMoney", ""))) + " ");

                    } else {
                        //관리자,

                        WeekToTal1.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", ""))));
                    }

                }else{ //원가미사용
                    //최고관리자

                    WeekToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", ""))) + " ");
                    WeekToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalCost", ""))) + " ");
                    WeekToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalMoney", ""))) + " ");
                }

                    // 리스트 페이지 처리
                    if (PageNum == 0) {       // 첫페이지시
                        // First page: fewer than 30 rows passes the exact count so addItem reads
                        // them all, 30 or more passes 0 for a first full page, and zero rows only
                        // closes the dialog.
                        if (Integer.parseInt(pref.getString("Week_Count", "")) < 30  && Integer.parseInt(pref.getString("Week_Count", "")) != 0 ) {  // 첫페이지 + 전체 갯수가 게시물 30개보다 작을때
                            addItem(Integer.parseInt(pref.getString("Week_Count", "")));
                        } else {
                            if( Integer.parseInt(pref.getString("Week_Count", "")) != 0 ) {
                                addItem(0);
                            }else{
                                dialog.dismiss();
                            }
                        }
                    } else {                  // 2페이지 이상시
                        // Later pages: a full page passes 30, otherwise the remainder Week_Count %
                        // 30. For 75 rows at PageNum 60, 90 > 75, so it passes 15.
                        if(PageNum+30 <= Integer.parseInt(pref.getString("Week_Count", ""))){
                            addItem(30);
                        }else{
                            addItem(Integer.parseInt(pref.getString("Week_Count", "")) % 30);
                        }
                    }

                // Reached only after the reply was stored and handed to addItem; an exception
                // skips it, so a retry asks for the same offset.
                PageNum=PageNum+30; // 게시물 30개씩추가


            } catch (JDOMException e) {
                // Parse errors and missing elements all end here, leaving PageNum unchanged.
                showLoadError();
            } catch (IOException e) {
                showLoadError();
            }catch (NullPointerException ne){
                showLoadError();
            }

        }
    }



}
