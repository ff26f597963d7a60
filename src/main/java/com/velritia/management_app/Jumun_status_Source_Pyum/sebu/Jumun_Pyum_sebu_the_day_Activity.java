/*
 * Loads one day's order detail lines from the server and shows them in a fragment list, 30 rows
 * per page. onCreateView reads preferences to choose which total panels and which row layout to
 * use, then starts Jumun_Status_Process. That task builds a query from stored preferences, fetches
 * an XML reply, and writes the total count, three totals and each row's fields into
 * SharedPreferences under index-numbered keys. addItem later reads those keys back and appends
 * rows to Sebu_List_Data through adddataList, which refreshes the adapter. onScroll asks for the
 * next page when the last row is visible; PageNum, listitem, itemcount and mLockListView hold the
 * paging state shared by all of these.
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
 * Listens to its own list's scroll events so that reaching the bottom can load the next page.
 */
public class Jumun_Pyum_sebu_the_day_Activity extends Fragment implements AbsListView.OnScrollListener  {
    private URLManager URLmanager;
    private String StartDate,EndDate;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Rebuilt before each fetch; it is dismissed by setdataList, by the zero-count branch of
     * onPostExecute, or by the failure branch.
     */
    private ACProgressFlower dialog;
    /* 스크롤시 Bottom값 가져오기위한 변수 선언*/

    private boolean mLockListView;
    private LayoutInflater mInflater;
    /**
     * listlayout and daylistempty swap visibility by row count, while Gonelayout1, show and show2
     * are chosen once from the SALEMONEY and MenuGRADE preferences.
     */
    private LinearLayout listlayout,
            daylistempty,
            Gonelayout1,show,show2;
    /**
     * DayToTalAmount1, DayToTalCost1 and DayToTalMoney1 receive the three totals; DayToTal2
     * receives only the amount total.
     */
    private TextView dayText,
            DayToTal,
            DayToTal2,
            DayToTalAmount1,
            DayToTalCost1,
            DayToTalMoney1;
    private ListView dayList;
    /**
     * Wraps the same list object as Sebu_List_Data, so rows added to that list appear once
     * notifyDataSetChanged runs.
     */
    private Sebu_Data_List li;

    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    /**
     * Row offset that addItem uses when a page of exactly 30 arrives; it grows by the size passed
     * to addItem.
     */
    private int itemcount;
    /* 리스트 뷰에서 사용할 변수 선언 */
    private ArrayList<Sebu_List> Sebu_List_Data;

    /**
     * Row offset sent as Page_NUM, and the first index written to the stored row keys; it grows by
     * 30 after each parsed reply.
     */
    private int PageNum;
    /**
     * Number of pages requested so far, compared in onScroll against Day_Count / 30.
     */
    private int listitem;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_the_day, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        show = (LinearLayout)view.findViewById(R.id.show) ;
        show2 = (LinearLayout)view.findViewById(R.id.show2) ;
        Gonelayout1 = (LinearLayout)view.findViewById(R.id.GoneLayout1);

        // SALEMONEY "1" with grade ADMIN shows Gonelayout1 (all three totals); SALEMONEY "1" with
        // any other grade shows show2 (amount only); any other SALEMONEY value shows Gonelayout1.
        // show stays hidden in all three cases.
        if(pref.getString("SALEMONEY","").equals("1")) {
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {   //관리자
                Gonelayout1.setVisibility(View.VISIBLE) ;
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);
            } else {
                Gonelayout1.setVisibility(View.GONE) ;
                show.setVisibility(View.GONE);
                show2.setVisibility(View.VISIBLE);
            }
        } else {
            Gonelayout1.setVisibility(View.VISIBLE) ;
            show.setVisibility(View.GONE);
            show2.setVisibility(View.GONE);
        }
        dialog = new ACProgressFlower.Builder(this.getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // Shown before the first fetch so the screen is covered until the first rows are bound.
        dialog.show();
        // Paging starts at page 1, offset 0, so the first request sends Page_NUM=0.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        dayText = (TextView)view.findViewById(R.id.dayText);
        DayToTal = (TextView) view.findViewById(R.id.DayToTal);
        DayToTal2 = (TextView) view.findViewById(R.id.DayToTal2);
        DayToTalAmount1 = (TextView) view.findViewById(R.id.DayToTalAmount1);
        DayToTalCost1 = (TextView) view.findViewById(R.id.DayToTalCost1);
        DayToTalMoney1 = (TextView) view.findViewById(R.id.DayToTalMoney1);
        dayList = (ListView) view.findViewById(R.id.dayList);
        daylistempty = (LinearLayout) view.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);


        // Day_Count is set to "0" so that onScroll can parse a number before the first reply. With
        // 0, 0 / 30 = 0 is not above listitem 1, and 0 does not equal 1, so no load starts early.
        SharedPreferences.Editor editor1 = pref.edit();
        editor1.putString("Day_Count","0") ;
        editor1.commit();

        clsUtil = new clsUtil(this.getContext());
        clsServerConn = new clsServerConn();

        // Must run before the fetch, because adddataList and setdataList use the list and adapter
        // it creates.
        initializeVar();
        // Keeps onScroll from starting a second load while the first page is still being fetched;
        // setdataList clears it.
        mLockListView = true;
        /* 인플레이터를 초기화 한다. */
        mInflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // Starts the first page fetch; the list fills in onPostExecute and addItem.
        new Jumun_Status_Process().execute();

        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // count is the first visible index when the list is at its end, so firstVisibleItem >=
        // count means the last row is on screen.
        int count = totalItemCount - visibleItemCount;

        // Integer division gives the number of full 30-row pages. With Day_Count 75, 75 / 30 = 2,
        // so while listitem is 1 reaching the bottom requests page 2 (offset 30).
        if(Integer.parseInt(pref.getString("Day_Count","")) / 30 > listitem) {
            if(firstVisibleItem >= count && totalItemCount != 0) {
                if(mLockListView == false) {
                    // Locks first so further scroll callbacks during this load do nothing.
                    mLockListView = true;

                    listitem++;
                    dialog = new ACProgressFlower.Builder(this.getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();
                    new Jumun_Status_Process().execute();

                }
            }
        } else {
            // Handles the last, partial page. With 75 rows and listitem 2, 75 / 30 == 2 and 75 −
            // 60 shown ≠ 0, so one more load fetches rows 60–74. listitem then becomes 3, and
            // neither branch matches again. With 60 rows, 60 − 60 = 0, so nothing more is
            // requested.
            if(firstVisibleItem >= count && totalItemCount != 0  &&
                    Integer.parseInt(pref.getString("Day_Count","")) / 30 == listitem &&
                    Integer.parseInt(pref.getString("Day_Count","")) -
                            totalItemCount != 0) {
                if(mLockListView == false) {
                    mLockListView = true;
                    listitem++;


                    dialog = new ACProgressFlower.Builder(this.getContext())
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
     * Adapter over the fragment's row list. getView reads the outer fragment's preferences to
     * decide which number columns to fill.
     */
    public class Sebu_Data_List extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private clsUtil clsUtil;  /* 유틸 클래스의 변수 선언*/

        /**
         * Keeps the given list itself rather than a copy of it, so the fragment's later additions
         * are visible to getCount and getView.
         */
        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> data) {
            this.context = context;
            this.layout = layout; // 항목 레이아웃
            this.datalist = data; // 가져온 데이터
            this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return this.datalist.get(position);
        }


        /**
         * Each field getter reads the row at that position; ArrayList.get throws
         * IndexOutOfBoundsException when the position is outside the list.
         */
        public String getDATE(int position) {
            return this.datalist.get(position).DATE;
        }

        public String getARTCODE(int position) {
            return this.datalist.get(position).ARTCODE;
        }

        public String getARTNAME(int position) {
            return this.datalist.get(position).ARTNAME;
        }

        public String getSTANDARD(int position) {
            return this.datalist.get(position).STANDARD;
        }

        public String getAMOUNT(int position) {
            return this.datalist.get(position).AMOUNT;
        }

        public String getCOST(int position) {
            return this.datalist.get(position).COST;
        }

        public String getMoney(int position) {
            return this.datalist.get(position).Money;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates the chosen layout
            // otherwise; the child views are looked up again on every call.
            View v = convertView;
            if(v == null) {
                v = inflater.inflate(layout,parent, false);
            }

            TextView txtdate; // 주문일자
            txtdate = (TextView)v.findViewById(R.id.txtDate);

            TextView txtcode;
            txtcode = (TextView)v.findViewById(R.id.txtCode);

            TextView txtamount; // 주문수량
            txtamount = (TextView)v.findViewById(R.id.txtAmount);

            TextView txtmoney; // 단가
            txtmoney = (TextView)v.findViewById(R.id.txtMoney);

            TextView txtSum; // 합계
            txtSum = (TextView)v.findViewById(R.id.txtSum);

            txtdate.setText(datalist.get(position).DATE);
            // The ARTCODE field holds the server's CUSTNAME value, because onPostExecute stores
            // CUSTNAMEi under the ARTCODE key.
            txtcode.setText(datalist.get(position).ARTCODE);
            // Groups thousands and keeps a leading zero, so "1234567" prints as "1,234,567". The
            // stored values must be numeric strings, because Double.parseDouble throws
            // NumberFormatException on anything else.
            DecimalFormat formatPrice = new DecimalFormat("#,##0");

            // Uses the same rule as the panels in onCreateView. Admin users, and users with any
            // SALEMONEY value other than "1", see quantity, unit price and sum; other users with
            // SALEMONEY "1" see only quantity.
            if(pref.getString("SALEMONEY","").equals("1")) {
                // 영업금액 보이게 하나 유저그레드가 admin 일때만 있고
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {
                    txtmoney.setText(formatPrice.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    txtSum.setText(formatPrice.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    txtamount.setText(formatPrice.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                } else {
                    txtamount.setText(formatPrice.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }

            } else {
                txtmoney.setText(formatPrice.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                txtSum.setText(formatPrice.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                txtamount.setText(formatPrice.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
            }
            return v;
        }
    }

    /**
     * Chooses the row layout by the same visibility rule and creates a fresh, empty list. Calling
     * it again would detach the rows already shown from the new adapter.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if (pref.getString("SALEMONEY","").equals("1")) {
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {
                li = new Sebu_Data_List(this.getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
            } else {
                li = new Sebu_Data_List(this.getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);
            }
        }else {
            li = new Sebu_Data_List(this.getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }
    }

    /**
     * Appends one row with the fields in the order given, then refreshes the list at once. Because
     * it refreshes per row, a 30-row page triggers 30 refreshes.
     */
    private void adddataList (String inputDate,
                              String inputArtCode,
                              String inputArtName,
                              String inputStandard,
                              String inputqty,
                              String inputmoney,
                              String inputSum) {
        Sebu_List_Data.add(new Sebu_List(inputDate,
                inputArtCode,
                inputArtName,
                inputStandard,
                inputqty,
                inputmoney,
                inputSum));
        setdataList();

    }

    /**
     * The first call, with itemcount still 0 and no adapter attached, attaches li; every later
     * call only notifies it. Each call also releases mLockListView and dismisses the dialog, so
     * both happen as soon as the first row of a page is appended.
     */
    private void setdataList() {
        //어댑터에 연결해줍니다.
        if(itemcount > 0 || dayList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            dayList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Copies stored rows into the list after a 100 ms delay. size is 0 for a first page of 30 or
     * more rows, 30 for a later full page, or the row count of a short page.
     */
    private void addItem(final int size) {
        mLockListView = true;

        //딜레이를 위해서 핸들러를 사용한다.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Full-page case when more than 30 rows exist. With size 0, itemcount stays 0 and
                // rows 0–29 are added; with size 30 on the second page, itemcount becomes 30 and
                // rows 30–59 are added.
                if (Integer.parseInt(pref.getString("Day_Count","")) > 30
                        && (size == 0 || size == 30)) {
                    itemcount = itemcount + size;
                    // 인터넷한 데이터를 포함한 페이지 뿌려줌
                    for(int i = 0 + itemcount ; i < 30+itemcount ; i++) {
                        adddataList(pref.getString("DAY_Sebu_Jumun_DATE" + i, ""),
                                pref.getString("DAY_Sebu_Jumun_ARTCODE" + i, ""),
                                pref.getString("DAY_Sebu_Jumun_ARTNAME" + i, ""),
                                pref.getString("DAY_Sebu_Jumun_STANDARD" + i, ""),
                                pref.getString("DAY_Sebu_Jumun_AMOUNT" + i, ""),
                                pref.getString("DAY_Sebu_Jumun_COST" + i, ""),
                                pref.getString("DAY_Sebu_Jumun_Money" + i, ""));
                    }

                    SharedPreferences.Editor pref_editor = pref.edit();
                    // ITEM_Count records the index just past the last row added, for example 60
                    // after the second page.
                    pref_editor.putString("ITEM_Count", Integer.toString(30 + itemcount));// -- 일 접수 item count
                    pref_editor.commit(); // SharedPreferences 값 저장.

                } else {
                    // Short last page of a list longer than 30. With 75 rows, the first branch has
                    // already raised itemcount to 30, so the loop starts at 60 and adds rows
                    // 60–74. With 45 rows, itemcount is still 0, so it adds rows 30–44.
                    if(Integer.parseInt(pref.getString("Day_Count","")) > 30 &&
                            size != 0 &&
                            size < 30) {
                        // 인터넷한 데이터를 포함한 페이지 뿌려줌
                        for(int i = 30 + itemcount ; i < Integer.parseInt(pref.getString("Day_Count","")); i++) {
                            adddataList(pref.getString("DAY_Sebu_Jumun_DATE" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_ARTCODE" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_ARTNAME" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_STANDARD" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_AMOUNT" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_COST" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_Money" + i, ""));
                        }
                    } else {
                        // 인터넷한 데이터를 포함한 페이지 뿌려줌
                        for(int i = 0;i < Integer.parseInt(pref.getString("Day_Count",""));i++) {
                            adddataList(pref.getString("DAY_Sebu_Jumun_DATE" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_ARTCODE" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_ARTNAME" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_STANDARD" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_AMOUNT" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_COST" + i, ""),
                                    pref.getString("DAY_Sebu_Jumun_Money" + i, ""));
                        }
                    }

                    SharedPreferences.Editor pref_editor = pref.edit();
                    pref_editor.putString("ITEM_Count", Integer.toString(itemcount + 30)); // 일 접수 item count
                    pref_editor.commit(); // SharedPreferences 값 저장.
                }
            }

        };

        // onPostExecute runs on the main thread, so this Handler posts the row copy back to the
        // main thread after the 100 ms delay.
        new Handler().postDelayed(run, 100);
    }

    /**
     * Fetches one page. doInBackground builds the query and calls the server off the main thread,
     * and onPostExecute parses the reply, stores it and updates the views on the main thread.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            Calendar cal = Calendar.getInstance();
            String date1 = pref.getString("date","");
            // Takes characters 0–3, 5–6 and 8–9 of the stored date, so a 10-character value with
            // separators at index 4 and 7 becomes yyyyMMdd. A shorter value throws
            // StringIndexOutOfBoundsException.
            String date2 = date1.substring(0,4) + date1.substring(5,7) + date1.substring(8,10);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date eDate = null;
            try {
                eDate = dateFormat.parse(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal_end = Calendar.getInstance();
            cal_end.setTime(eDate);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd");

            // 시작일
            String sNAM = dateFormat2.format(cal_end.getTime());
            String UserID = pref.getString("ID","");
            // 회사코드
            String COMCODE = pref.getString("COMCODE","");
            String EmpCode = pref.getString("EmpCode","");
            String DB_Name = pref.getString("DB_Name","");
            String CustCode = "";
            String CustCode2 = "";

            /* 거래처 코드 처리 */
            if(pref.getString("CustCode","").equals("")) {
                CustCode = "";
                CustCode2 = "zzz";
            } else {
                CustCode = pref.getString("CustCode","");
                CustCode2 = pref.getString("CustCode","");
            }


            // The year comes from the current clock, not from the selected date.
            String year =  Integer.toString(cal.get(Calendar.YEAR));

            /* 사원코드 처리 */

            String EmpCode_min = "";
            String EmpCode_max = "";

            // A value that is blank after spaces are removed asks for the full "" to "zzz" staff
            // range; otherwise both bounds hold the one code.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")) {
                EmpCode_min = "";
                EmpCode_max = "zzz";

            } else {
                EmpCode_min = pref.getString("EMpCode","");
                EmpCode_max = pref.getString("EMpCode","");
            }

            /* 제품코드 체크 처리 */
            String ArtCode_min = "";
            String ArtCode_max = "";

            // With no cArtCode set, both product bounds fall back to the "code" preference, so the
            // query always names a single product range.
            if(pref.getString("cArtCode","").replaceAll(" ","").equals("")) {
                ArtCode_min = pref.getString("code", "");
                ArtCode_max = pref.getString("code", "");

            } else {
                ArtCode_min = pref.getString("cArtCode","");
                ArtCode_max = pref.getString("cArtCode","");
            }


            // Preference values pass through ConnectUrl.encode, while year, both dates and PageNum
            // are appended as they are. Page_NUM tells the server which 30-row offset to return.
            String param = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
                    + "&cComCode=" + ConnectUrl.encode(COMCODE) + "&cYear=" + year
                    + "&cFrDate=" + sNAM + "&cToDAte=" + date2
                    + "&cFrCust=" + ConnectUrl.encode(CustCode) + "&cToCust=" + ConnectUrl.encode(CustCode2)
                    + "&cFrEMp=" +""+ "&cToEmp=zzz" + "&cFrArt=" + ConnectUrl.encode(ArtCode_min) + "&cToArt=" + ConnectUrl.encode(ArtCode_max)
                    + "&cFrAccode=" + "" + "&cToAccode=zzz" + "&cFrHyunCode=" + "" + "&cToHyunCode=zzz"
                    + "&cFrKind=" + "" + "&cToKind=zzz" + "&cFrCustEmp=" + ConnectUrl.encode(EmpCode_min) + "&cToCustEmp=" + ConnectUrl.encode(EmpCode_max)
                    + "&nCustEmp=0&cRecode=5&cSortCode1=0&nJoong=1&nOKComPany=" + ConnectUrl.encode(DB_Name)
                    + "&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="+ConnectUrl.encode(UserID)
                    + "&Page_NUM="+ Integer.toString(PageNum);

            // The raw reply is handed to onPostExecute unchanged.
            status = ConnectUrl.Connect(pref.getString("ServerURL","") +"/AppSvc/Android/Sebu_1.aspx?"+param);


            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            // Failure path, also reached from the catch blocks below. It rolls listitem back for a
            // scroll load but leaves PageNum alone, so the next scroll retries the same offset. It
            // also unlocks the list and shows a toast only while the fragment is still attached.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) {
                    listitem--;
                }
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "주문 내역을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            System.out.println(result);

            try
            {
                SAXBuilder parser = new SAXBuilder();
                // 외부 엔티티/DTD 를 불러오지 않는다.
                parser.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = parser.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element root = doc.getRootElement();
                SharedPreferences.Editor pref_editor = pref.edit();
                // A reply without a count element makes getChild return null, and the
                // NullPointerException sends control to the failure path.
                pref_editor.putString("Day_Count", root.getChild("count").getValue());
                pref_editor.commit();

                String day_cnt = pref.getString("Day_Count","");

                if(Integer.parseInt(day_cnt) > 0) {
                    pref_editor.putString("Jumun_S_Day_totalAmount",root.getChild("totalAmount").getValue());
                    pref_editor.putString("Jumun_S_Day_totalCost",root.getChild("totalCost").getValue());
                    pref_editor.putString("Jumun_S_Day_totalMoney",root.getChild("totalMoney").getValue());
                    pref_editor.commit();

                    // Stores rows from PageNum up to either 30 rows or the total count, whichever
                    // comes first. With 75 rows at offset 60, 90 is not below 75, so indexes 60–74
                    // are stored. Element names carry the absolute row index, not the index within
                    // the page.
                    if (PageNum + 30 < Integer.parseInt(day_cnt)) {

                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            pref_editor.putString("DAY_Sebu_Jumun_DATE" + i, root.getChild("DATE" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_ARTCODE" + i, root.getChild("CUSTNAME" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_STANDARD" + i, root.getChild("STANDARD" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_COST" + i, root.getChild("COST" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_Money" + i, root.getChild("Money" + i).getValue());
                            // Commits after every row, so rows stored before a missing element
                            // remains in preferences if the loop stops with an exception.
                            pref_editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(day_cnt); i++) {

                            pref_editor.putString("DAY_Sebu_Jumun_DATE" + i, root.getChild("DATE" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_ARTCODE" + i, root.getChild("CUSTNAME" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_STANDARD" + i, root.getChild("STANDARD" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_COST" + i, root.getChild("COST" + i).getValue());
                            pref_editor.putString("DAY_Sebu_Jumun_Money" + i, root.getChild("Money" + i).getValue());
                            pref_editor.commit();

                        }
                    }
                } else {
                    // With no rows, the first row's keys are blanked and the totals set to "0", so
                    // the total views below parse a valid number.
                    pref_editor.putString("DAY_Sebu_Jumun_DATE" + "0", "");
                    pref_editor.putString("DAY_Sebu_Jumun_CUSTNAME" + "0", "");
                    pref_editor.putString("DAY_Sebu_Jumun_ARTNAME" + "0", "");
                    pref_editor.putString("DAY_Sebu_Jumun_STANDARD", "");
                    pref_editor.putString("DAY_Sebu_Jumun_AMOUNT" + "0", "");
                    pref_editor.putString("DAY_Sebu_Jumun_COST" + "0", "");
                    pref_editor.putString("DAY_Sebu_Jumun_Money" + "0", "");
                    pref_editor.putString("Jumun_S_Day_totalAmount","0");
                    pref_editor.putString("Jumun_S_Day_totalCost","0");
                    pref_editor.putString("Jumun_S_Day_totalMoney","0");
                    pref_editor.commit();
                }

                DecimalFormat formatPrice = new DecimalFormat("#,###");
                // Fills the same total views that onCreateView made visible, with the same
                // SALEMONEY and MenuGRADE rule.
                if(pref.getString("SALEMONEY","").equals("1")) {
                    // 영업금액 보이게 하나 유저그레드가 admin 일때만 있고
                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {
                        DayToTalAmount1.setText(formatPrice.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalAmount","")))+ " ");
                        DayToTalCost1.setText(formatPrice.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalCost","")))+ " ");
                        DayToTalMoney1.setText(formatPrice.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalMoney","")))+ " ");
                    } else {
                        DayToTal2.setText(formatPrice.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalAmount","")))+ " ");
                    }

                } else {
                    DayToTalAmount1.setText(formatPrice.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalAmount","")))+ " ");
                    DayToTalCost1.setText(formatPrice.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalCost","")))+ " ");
                    DayToTalMoney1.setText(formatPrice.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalMoney","")))+ " ");
                }
                /*  결과값이 0일때 접수가 존재하지 않음  */

                if (Integer.parseInt(day_cnt) == 0) {
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 주문 내역이 없습니다.");
                }else {
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // On the first page, 1–29 rows pass their count to addItem, 30 or more pass 0, and
                // 0 rows only dismiss the dialog.
                if(PageNum == 0) {
                    /* 첫 페이지이고, 주문 목록수가 30 미만이며 0이 아닐 때 */
                    if (Integer.parseInt(pref.getString("Day_Count", "")) < 30
                            && Integer.parseInt(pref.getString("Day_Count", "")) != 0) {

                        addItem(Integer.parseInt(pref.getString("Day_Count", "")));

                        /* 첫 페이지이고, 주문 목록수가 30 이상일 때 */
                    } else if (Integer.parseInt(pref.getString("Day_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }

                } else {

                    // On later pages, a page that fits within the count is full (30); otherwise
                    // the remainder is used. With 75 rows at offset 60, 90 > 75 gives 75 % 30 =
                    // 15.
                    if(PageNum + 30 <= Integer.parseInt(pref.getString("Day_Count","")))   {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Day_Count","")) %30);
                    }
                }

                // Advances only after a reply has parsed; addItem's delayed copy uses itemcount,
                // not PageNum, so this increment does not change it.
                PageNum = PageNum + 30;

            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException npe) {
                onPostExecute("ERR003");
            }

        }
    }
}
