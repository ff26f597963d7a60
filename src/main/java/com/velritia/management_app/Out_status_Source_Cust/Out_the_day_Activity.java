/*
 * Shows one day's orders grouped by customer, loaded from a web service in pages of 30 rows. The
 * Jumun_Status_Process task builds the request from the selected date and the filters stored in
 * the default SharedPreferences. It parses the XML reply and writes the total count, the two sums
 * and each row back into those preferences under indexed keys. addItem then reads those keys into
 * the in-memory list behind the Main_Data_List adapter, which unlocks scrolling and closes the
 * progress dialog. onScroll starts the next request once the user reaches the bottom and more rows
 * remain, and tapping a row opens the per-customer detail screen.
 */
package com.velritia.management_app.Out_status_Source_Cust;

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
import com.velritia.management_app.Out_status_Source_Cust.sebu.Out_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * The fragment is its own scroll listener so it can request the next page when the list reaches
 * its end.
 */
public class Out_the_day_Activity extends Fragment implements AbsListView.OnScrollListener{
    private Main_Data_List li;
    /**
     * Backing list shared with the adapter li; rows added here appear after notifyDataSetChanged.
     */
    private ArrayList<Main_List> Main_List_Data;
    private ListView dayList;
    private TextView dayText,dayToTaljumun,DayToTal;
    private LinearLayout listlayout,daylistempty;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private URLManager URLmanager;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;

    //ListView 스크롤 처리
    private boolean mLockListView;
    private LayoutInflater mInflater;
    //진행다이얼로그
    private ACProgressFlower dialog ;
    /**
     * itemcount is the row offset addItem last started from; listitem counts the pages requested
     * so far, starting at 1 for the first page, and onScroll compares it with the server's count
     * divided by 30.
     */
    private int itemcount,listitem;
    /**
     * Row offset sent as Page_NUM for the next request; onPostExecute advances it by 30 after each
     * parsed reply, so it reads 0, 30 and 60 for pages one to three.
     */
    private int PageNum;

    /**
     * Set by the background task to the selected day in yyyyMMdd form and passed on to the detail
     * screen when a row is tapped.
     */
    private String  EndDate, StartDate;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_the_day, container, false);
        //인스턴스 생성
        initializeVar();
        //변수 초기화
        listitem = 1; itemcount = 0; PageNum = 0;

        dayText         = v.findViewById(R.id.dayText);
        dayToTaljumun   = v.findViewById(R.id.dayToTaljumun);
        DayToTal        = v.findViewById(R.id.DayToTal);

        listlayout      = v.findViewById(R.id.listlayout);
        dayList         = v.findViewById(R.id.dayList);
        daylistempty    = v.findViewById(R.id.daylistempty);

        //SharedPerferens 선언
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Resets the stored total to zero so that onScroll, which parses this key on every scroll
        // event, finds no pages to load before the first reply arrives; with 0, both of its
        // conditions are false.
        editor.putString("Main_Day_Count","0");
        editor.commit();
        //유틸리티 클래스 변수
        clsUtil = new clsUtil(getContext());
        //서버통신 클래스 변수
        clsServerConn = new clsServerConn();

        //리스트뷰 스크롤
        mLockListView = true;
        mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Scrolling starts locked (mLockListView is true), so no page request fires before the
        // first reply; setdataList unlocks it once rows are shown.
        dayList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") !=""){
            listitem = 1; itemcount = 0; PageNum = 0;
        }

        // The list is fetched only when a date has been stored; otherwise the fragment stays empty
        // and no dialog is shown.
        if (!pref.getString("date", "").equals("")) {
            //진행상황 다이얼로그 표시
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();

            new Jumun_Status_Process().execute();
        }

        return v;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // count is the first-visible index at which the last row is on screen, so firstVisibleItem
        // >= count means the user has reached the bottom.
        int count = totalItemCount - visibleItemCount;
        // Integer division of the server count by 30 gives the number of full pages; while it
        // exceeds the pages already requested, another full page can be fetched. With 75 rows it
        // is 2, so the second page loads while listitem is 1.
        if (Integer.parseInt(pref.getString("Main_Day_Count","")) / 30 > listitem) {
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                // Locking before the request stops further scroll events from starting duplicate
                // requests until setdataList unlocks.
                mLockListView = true;
                listitem++;

                //진행상황 다이얼로그 표시
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Jumun_Status_Process().execute();
            }
        }else{
            // Covers the last, partial page: the full-page count equals listitem and the rows held
            // are fewer than the total. With 75 rows, after two pages listitem is 2 and 75 - 60 =
            // 15, so a third request runs; with 60 rows the difference is 0 and nothing more
            // loads.
            if (firstVisibleItem >= count && totalItemCount != 0 && Integer.parseInt(pref.getString("Main_Day_Count", ""))/30 == listitem &&
                    (Integer.parseInt(pref.getString("Main_Day_Count",""))-totalItemCount != 0) && mLockListView == false ) {
                mLockListView = true;
                listitem++;

                //진행상황 다이얼로그 표시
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
    /**
     * Copies rows from the preferences into the list; size is 0 for a first page of 30 or more
     * rows, 30 for a following full page, or the row count of a short page.
     */
    private void addItem(final int size) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Full pages: itemcount advances by size, so with 75 rows the first call (size 0)
                // adds rows 0 to 29 and the second (size 30) adds rows 30 to 59.
                if ((Integer.parseInt(pref.getString("Main_Day_Count","")) > 30) && (size == 0 || size == 30)) {
                    itemcount += size;
                    //한번에 쪼갠 페이지의 수만큼 화면에 출력
                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        //리스트 데이터 항목 손님 코드,손님명,공급금액,판매금액
                        adddataList(pref.getString("Day_Out_ARTCODE" + i, ""), pref.getString("Day_Out_CUSTNAME" + i, ""), pref.getString("Day_Out_AMOUNT" + i, ""),
                                pref.getString("Day_Out_Money" + i, ""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }else if ((Integer.parseInt(pref.getString("Main_Day_Count","")) > 30) && (size != 0 && size < 30)) {
                    // A short last page starts 30 past the previous offset; with 75 rows itemcount
                    // is 30 after the second page, so size 15 adds rows 60 to 74. When the total
                    // is 30 or fewer, the final branch adds rows 0 up to the count in one pass.
                    for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Main_Day_Count","")); i++) {
                        //리스트 데이터 항목 손님 코드,손님명,공급금액,판매금액
                        adddataList(pref.getString("Day_Out_ARTCODE" + i, ""), pref.getString("Day_Out_CUSTNAME" + i, ""), pref.getString("Day_Out_AMOUNT" + i, ""),
                                pref.getString("Day_Out_Money" + i, ""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }else{
                    //페이지 쪼개지 않은 데이터
                    for (int i = 0 + 0; i < Integer.parseInt(pref.getString("Main_Day_Count","")); i++) {
                        //리스트 데이터 항목 손님 코드,손님명,공급금액,판매금액
                        adddataList(pref.getString("Day_Out_ARTCODE" + i, ""), pref.getString("Day_Out_CUSTNAME" + i, ""), pref.getString("Day_Out_AMOUNT" + i, ""),
                                pref.getString("Day_Out_Money" + i, ""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };
        // The rows are added after a 100 ms delay on a Handler bound to the calling thread, which
        // is the main thread because addItem is called from onPostExecute.
        Handler handle = new Handler();
        handle.postDelayed(run, 100);
    }

    private void initializeVar() {
        Main_List_Data = new ArrayList<>();
        // The adapter holds this same list instance, so adding to Main_List_Data is what changes
        // the display.
        li = new Main_Data_List(getContext(), R.layout.main_list_set,Main_List_Data);
    }

    private void adddataList(String Code, String Name, String Amount, String Money) {
        Main_List_Data.add(new Main_List(Code, Name, Amount, Money));
        // Called once per row, so the adapter is notified, the list unlocked and the dialog
        // dismissed for every added row, not only after the last.
        setdataList();
    }

    private void setdataList() {
        // The adapter is attached for the first row and only notified after that.
        if (dayList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            dayList.setAdapter(li);
            mLockListView = false;
        }
        // Dismisses whichever dialog was created last, by onCreateView or onScroll.
        dialog.dismiss();
    }

    //리스트뷰 어댑터
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private ArrayList<Main_List> datalist;
        private clsUtil clsUtil;
        private int layout;
        private LayoutInflater inflater;

        /**
         * Binds each Main_List to one row of the given layout, showing the code, the customer name
         * and the two amounts.
         */
        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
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
            // Row ids are simply positions.
            return position;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and their views are looked up again on each call.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            //객체에 항목을 하나씩 넣게됨.
            TextView Code       = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView CustName   = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView Price      = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView Money      = (TextView) convertView.findViewById(R.id.TxtMoney);

            //손님별 세부내역 리스트로 이동하는 메소드
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The listener is set on the whole list from inside getView, so each bound row
                // replaces it with an equivalent one. The position used is the clicked row's, from
                // onItemClick, not the one being bound.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), Out_sebu_Activity.class);
                    intent.putExtra("StartDate",StartDate);
                    intent.putExtra("EndDate",EndDate);
                    // Hands the date range and the customer name to the detail screen; position is
                    // passed as a fixed 0.
                    intent.putExtra("Customer",datalist.get(position).Main_CustName);
                    intent.putExtra("position",0);

                    //날짜 검증
                    System.out.println(StartDate);
                    System.out.println(EndDate);
                    System.out.println(datalist.get(position).Main_CustName);

                    // The customer code goes through the preferences rather than the intent, and
                    // cArtCode is cleared before the detail screen starts.
                    editor = pref.edit();
                    editor.putString("code",datalist.get(position).Main_Code);
                    editor.putString("cArtCode","");
                    editor.commit();

                    startActivity(intent);
                }
            });

            Code.setText(datalist.get(position).Main_Code);
            CustName.setText(datalist.get(position).Main_CustName);

            DecimalFormat formatter = new DecimalFormat("#,##0");
            // Amounts arrive as numeric strings and are shown with thousands separators and no
            // decimals, so "1234567.4" becomes "1,234,567 "; a non-numeric value throws
            // NumberFormatException here.
            Money.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Money))+" ");
            Price.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ");

            return convertView;
        }
    }

    /**
     * Fetches one page of the day's order status on a background thread, then stores and displays
     * it on the main thread.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        /**
         * Keeps the raw reply of the last request.
         */
        private String status;

        @Override
        protected String doInBackground(Void... params) {
            //선택한 날짜를 yyyyMMdd 형식으로 변환

            Calendar cal = Calendar.getInstance();
            String sDate1 = pref.getString("date", "");
            // The stored date is read as fixed-width text: characters 0 to 3 are the year, 5 and 6
            // the month, 8 and 9 the day, so one-character separators at positions 4 and 7 are
            // dropped. A shorter string throws StringIndexOutOfBoundsException.
            String DateYear = sDate1.substring(0, 4);
            String DateMonth = sDate1.substring(5, 7);
            String DateDay = sDate1.substring(8, 10);
            String DateTotal_str = DateYear + DateMonth + DateDay;

            DateFormat format_date = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = format_date.parse(DateTotal_str);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar sdate = Calendar.getInstance();
            sdate.setTime(date);
            // For a valid date, parsing and re-formatting with the same pattern gives StartDate
            // the same text as EndDate, so the query covers a single day.
            StartDate = new SimpleDateFormat("yyyyMMdd").format(sdate.getTime());
            EndDate = DateTotal_str;

            String ServerURL = pref.getString("ServerURL", "");
            String cComCode = pref.getString("COMCODE", "");
            String cFrCust, cToCust;
            String cFrEmp, cToEmp;
            String cLoginID = pref.getString("ID", "");
            String nDaeMode = "0";
            String nJoong = "101";
            String cCustBms = "0";
            String nOKComPany = pref.getString("DB_Name", "");

            String EmpCode = pref.getString("EmpCode", "");

            if ((pref.getString("CustCode", ""))
                    .equals("")) {
                // An empty customer code becomes the open range "" to "zzz"; otherwise both bounds
                // equal the stored code. The sales employee range below follows the same rule,
                // ignoring spaces when testing for empty.
                cFrCust = "";
                cToCust = "zzz";
            } else {
                cFrCust = pref.getString("CustCode", "");
                cToCust = pref.getString("CustCode", "");
            }

            if (pref.getString("EMpCode","").replaceAll(" ","")
                    .equals("")) {
                cFrEmp = "";
                cToEmp = "zzz";
            } else {
                cFrEmp = pref.getString("EMpCode","");
                cToEmp = pref.getString("EMpCode","");
            }
            // Every other range field is sent as "" to "zzz". cYear comes from the current clock
            // rather than the selected date, and Page_NUM carries the row offset of the page
            // wanted.
            String strquery = "svc=" + "ERP_Jumun"
                    + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
                    + "&cComCode=" + ConnectUrl.encode(cComCode)
                    + "&cYear=" + Integer.toString(cal.get(Calendar.YEAR))
                    + "&cFrDate=" + StartDate
                    + "&cToDAte=" + EndDate
                    + "&cFrCust=" + ConnectUrl.encode(cFrCust)
                    + "&cToCust=" + ConnectUrl.encode(cToCust)
                    + "&cFrEMp=&cToEmp=zzz"
                    + "&cFrArt=&cToArt=zzz"
                    + "&cFrAccode=&cToAccode=zzz"
                    + "&cFrHyunCode=&cToHyunCode=zzz"
                    + "&cFrKind=&cToKind=zzz"

                    + "&cFrCustEmp=" + ConnectUrl.encode(cFrEmp) //영업사원
                    + "&cToCustEmp=" + ConnectUrl.encode(cToEmp) //영업사원
                    + "&nCustEmp=" + "0" //조회 기준
                    + "&cRecode=" + "1"//매출 미납
                    + "&cSortCode1=" + "1" //합계 조건
                    + "&nJoong=" + nJoong //전표 구분
                    + "&nOKComPany=" + ConnectUrl.encode(nOKComPany)
                    + "&cSortCode2=" + "0"
                    + "&cSortCode3=" + "0"
                    + "&cCustBMS=" + cCustBms
                    + "&cArtBms=" + "0"
                    + "&cHyunBms=" + "0"
                    + "&nDaeMode=" + nDaeMode //상품별 조회
                    + "&cFrOrDerNo=" + "1"
                    + "&cToOrderNo=" + "1zzz"
                    + "&nBAnPoomMode=" + "0"
                    + "&cLoginID=" + ConnectUrl.encode(cLoginID)
                    + "&Page_NUM=" + Integer.toString(PageNum);


            // The query string is appended to ERP_Jumunstatus.aspx under the stored server URL,
            // and the reply text from ConnectUrl.Connect is handed to onPostExecute.
            String strSVCAddress = ServerURL + "/AppSvc/Android" + "/ERP_Jumunstatus.aspx?" + strquery;

            return status = ConnectUrl.Connect(strSVCAddress);
        }

        @Override
        protected void onPostExecute(String result) {
            //xml 사용하여 주문 내역 파싱
            System.out.println(result);
            // 오류 응답은 다시 파싱하지 않음
            if ("ERR003".equals(result)) {
                // This error path is shared with every parse failure below. It closes the dialog
                // and undoes the listitem increment made by onScroll; the first page, at PageNum
                // 0, never incremented it. It also unlocks scrolling so that scrolling again
                // retries. The toast is skipped when the fragment is detached.
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            SAXBuilder builder = new SAXBuilder();
            Element rootElement;

            try {
                // The reply is read as XML whose root holds count, totalMoney, totalAMOUNT and
                // indexed ARTCODE, CUSTNAME, AMOUNT and Money children. A missing child makes
                // getChild return null, which lands in the NullPointerException handler.
                org.jdom2.Document document = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                rootElement = document.getRootElement();

                editor = pref.edit();
                Element COUNT = rootElement.getChild("count");
                // The total row count is stored first because every later step, including
                // onScroll, reads it back from the preferences.
                editor.putString("Main_Day_Count", COUNT.getValue());
                editor.commit();

                if (Integer.parseInt(pref.getString("Main_Day_Count","")) > 0) {
                    //금액 합계 저장(공급금액,판매금액)
                    Element totalMoney = rootElement.getChild("totalMoney");
                    editor.putString("Out_Day_totalMoney", totalMoney.getValue());

                    Element totalAMOUNT = rootElement.getChild("totalAMOUNT");
                    editor.putString("Out_Day_totalAMOUNT", totalAMOUNT.getValue());

                    editor.commit();

                    // Only the rows of the requested page are stored, each under the same index:
                    // PageNum to PageNum+29 when more rows follow, otherwise PageNum up to the
                    // count. With 75 rows and PageNum 60, rows 60 to 74 are written.
                    if ((PageNum + 30) < Integer.parseInt(pref.getString("Main_Day_Count",""))) {
                        //한번에 쪼갠 페이지의 수만큼 처리
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            // Codes are trimmed; the other fields are stored as sent.
                            Element xmlCode = rootElement.getChild("ARTCODE" + i);
                            editor.putString("Day_Out_ARTCODE" + i, xmlCode.getValue().trim());

                            Element xmlName = rootElement.getChild("CUSTNAME" + i);
                            editor.putString("Day_Out_CUSTNAME" + i, xmlName.getValue());

                            Element xmlPrice = rootElement.getChild("AMOUNT" + i);
                            editor.putString("Day_Out_AMOUNT" + i, xmlPrice.getValue());

                            Element xmlMoney = rootElement.getChild("Money" + i);
                            editor.putString("Day_Out_Money" + i, xmlMoney.getValue());
                            editor.commit();
                        }
                    } else {
                        //페이지를 쪼개지 않은 데이터
                        for (int i = 0 + PageNum; i < Integer.parseInt(pref.getString("Main_Day_Count","")); i++) {
                            Element xmlCode = rootElement.getChild("ARTCODE" + i);
                            editor.putString("Day_Out_ARTCODE" + i, xmlCode.getValue().trim());

                            Element xmlName = rootElement.getChild("CUSTNAME" + i);
                            editor.putString("Day_Out_CUSTNAME" + i, xmlName.getValue());

                            Element xmlPrice = rootElement.getChild("AMOUNT" + i);
                            editor.putString("Day_Out_AMOUNT" + i, xmlPrice.getValue());

                            Element xmlMoney = rootElement.getChild("Money" + i);
                            editor.putString("Day_Out_Money" + i, xmlMoney.getValue());
                            editor.commit();
                        }
                    }
                } else{
                    //항목 등록 은 0 0 0 으로만 들어가면됨.
                    editor.putString("Day_Out_ARTCODE" + 0, "");
                    // With no rows, row 0 is blanked and both sums are set to "0" so that the
                    // totals below parse cleanly.
                    editor.putString("Day_Out_CUSTNAME" + 0, "");
                    editor.putString("Day_Out_AMOUNT" + 0, "");
                    editor.putString("Day_Out_Money" + 0, "");

                    //금액의 합계 0 처리
                    editor.putString("Out_Day_totalMoney",
                            "0");
                    editor.putString("Out_Day_totalAMOUNT",
                            "0");
                    editor.commit();
                }

                // A zero count swaps the list for the empty view and its message.
                if (Integer.parseInt(pref.getString("Main_Day_Count","")) == 0) {
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 주문 내역이 없습니다.");
                }else {
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                DecimalFormat formatter = new DecimalFormat("#,###");

                DayToTal.setText(formatter.format(Double.parseDouble(pref.getString("Out_Day_totalMoney","")))+" ");
                dayToTaljumun.setText(formatter.format(Double.parseDouble(pref.getString("Out_Day_totalAMOUNT","")))+" ");

                // Picks the addItem argument. On the first page a count under 30 passes the count,
                // 30 or more passes 0, and 0 only closes the dialog. Later pages pass 30 when a
                // full page fits and count % 30 otherwise. With 75 rows the calls are 0, 30 and
                // 15.
                if (PageNum == 0) {
                    //30개 이하(페이지 분할 안했을때)
                    if (Integer.parseInt(pref.getString("Main_Day_Count","")) < 30 && Integer.parseInt(pref.getString("Main_Day_Count","")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count","")));
                    } else{
                        // 30개 이상이거나 데이터 0개일때
                        if (Integer.parseInt(pref.getString("Main_Day_Count", "")) != 0) {
                            addItem(0);
                        }else{
                            dialog.dismiss();
                        }
                    }
                } else {
                    //페이지를 분할 했을때 페이지 번호가 총 아이템 개수보다 적은지 큰지 판별
                    if ((PageNum + 30) <= Integer.parseInt(pref.getString("Main_Day_Count",""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count","")) % 30);
                    }
                }
                // Advanced only after a successful parse, so a failed page is requested again with
                // the same offset.
                PageNum = PageNum + 30;

            } catch (JDOMException e) {
                // Any parse or missing-element failure is handled as the ERR003 reply; the ERR003
                // check at the top returns before parsing, so this call does not recurse further.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

}
