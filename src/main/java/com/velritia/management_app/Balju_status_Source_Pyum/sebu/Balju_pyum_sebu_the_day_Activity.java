/*
 * Shows one day's order detail rows in a fragment and loads them from a server XML service 30 rows
 * at a time. onCreateView sets up the views and the adapter, then starts Jumun_Status_Process.
 * That task builds a query from SharedPreferences, fetches XML in the background, and in
 * onPostExecute copies the page's rows and totals back into SharedPreferences under indexed keys.
 * addItem then reads those keys into Sebu_List_Data after a short delay, and setdataList binds or
 * refreshes the adapter and unlocks scrolling. onScroll starts the next fetch when the last row
 * comes into view, using the PageNum offset, the listitem page counter and the Day_Count total
 * held in preferences.
 */
package com.velritia.management_app.Balju_status_Source_Pyum.sebu;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class Balju_pyum_sebu_the_day_Activity extends Fragment implements AbsListView.OnScrollListener {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Backing list of the adapter li. adddataList only appends to it, so rows from every loaded
     * page stay in it.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    /**
     * Adapter over Sebu_List_Data, built in initializeVar with a row layout chosen by the
     * SALEMONEY and MenuGRADE preferences.
     */
    private Sebu_Data_List li;
    private ListView dayList;
    private LinearLayout daylistempty, listlayout;
    private boolean mLockListView;                                                  // ListView OnScroll 이벤트 컨트롤 플래그값
    private TextView DayToTal,DayToTal2, DayToTalAmount1, dayText, DayToTalMoney1, DayToTalCost1; // 총금액
    private LayoutInflater mInflater;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    private URLManager URLmanager;
    private int listitem;                                                           // 현재까지 불러온 페이지 수
    private int itemcount;                                                          // ListView 현재 아이템 갯수
    private int PageNum;                                                            // 총 발주내역 페이지 오프셋
    private LinearLayout Gonelayout1,show,show2;
    private String StartDate, EndDate;                                              // 시작날자 & 종료날자 변수선언

    /**
     * Progress spinner. onScroll and addItem replace it, and onPostExecute, setdataList and the
     * error path dismiss whichever instance the field holds at that moment.
     */
    private ACProgressFlower dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_the_day,container,false);

        pref= PreferenceManager.getDefaultSharedPreferences(getContext());

        show = (LinearLayout) rootView.findViewById(R.id.show);
        show2 = (LinearLayout) rootView.findViewById(R.id.show2);

        // 권한에 따라 합계 레이아웃 표시 여부 결정
        Gonelayout1 = (LinearLayout) rootView.findViewById(R.id.GoneLayout1);
        // Three cases: SALEMONEY "1" with an ADMIN grade shows the full totals block GoneLayout1;
        // SALEMONEY "1" without ADMIN shows only show2; any other SALEMONEY value also shows
        // GoneLayout1. The show layout is hidden in every case.
        if(pref.getString("SALEMONEY","").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                Gonelayout1.setVisibility(LinearLayout.VISIBLE);
                show.setVisibility(LinearLayout.GONE);
                show2.setVisibility(LinearLayout.GONE);
            } else {
                Gonelayout1.setVisibility(LinearLayout.GONE);
                show.setVisibility(LinearLayout.GONE);
                show2.setVisibility(LinearLayout.VISIBLE);
            }
        }else{
            Gonelayout1.setVisibility(LinearLayout.VISIBLE);
            show.setVisibility(LinearLayout.GONE);
            show2.setVisibility(LinearLayout.GONE);
        }

        // Shown before the first fetch and dismissed in onPostExecute once the first page is
        // handled.
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        // Paging starts at page one, with no rows added and a server row offset of 0.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        dayText = (TextView) rootView.findViewById(R.id.dayText);
        DayToTal = (TextView) rootView.findViewById(R.id.DayToTal);
        DayToTal2 = (TextView) rootView.findViewById(R.id.DayToTal2);
        DayToTalAmount1 = (TextView) rootView.findViewById(R.id.DayToTalAmount1);
        DayToTalCost1 = (TextView) rootView.findViewById(R.id.DayToTalCost1);
        DayToTalMoney1 = (TextView) rootView.findViewById(R.id.DayToTalMoney1);

        dayList = (ListView) rootView.findViewById(R.id.dayList);
        daylistempty = (LinearLayout) rootView.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);

        editor = pref.edit();
        // Resetting Day_Count to "0" means onScroll, which parses it with Integer.parseInt on
        // every scroll callback, has a number before the first response arrives and does not use a
        // count left over from an earlier view.
        editor.putString("Day_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // Needs pref to be set already, because the adapter layout depends on it. It must also run
        // before the first addItem, which appends to Sebu_List_Data.
        initializeVar();

        // Blocks onScroll from starting another fetch until setdataList binds the first rows or
        // the error path unlocks it.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dayList.setOnScrollListener(this);
        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // Fetches the first page (PageNum 0); later pages are started only from onScroll.
        new Jumun_Status_Process().execute();

        return rootView;
    };

    /**
     * Adapter that shows one Sebu_List per row, inflating the layout it was given when no recycled
     * view is passed in.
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

        public int getCount() {
            return datalist.size();
        }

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

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the ListView supplies one, so the text of every field is set
         * again on each call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = inflater.inflate(layout, parent, false);
            }

            TextView Date = (TextView) v.findViewById(R.id.txtDate); // 날자
            TextView Code = (TextView) v.findViewById(R.id.txtCode); // 코드
            TextView Amount = (TextView) v.findViewById(R.id.txtAmount); // 수량
            TextView Money = (TextView) v.findViewById(R.id.txtMoney); // 단가
            TextView Sum = (TextView) v.findViewById(R.id.txtSum); // 금액

            Date.setText(datalist.get(position).DATE);
            Code.setText(datalist.get(position).ARTCODE);

            // Each value is parsed with Double.parseDouble and printed with thousands grouping and
            // no decimals, plus a trailing space. A value of 1234.6 shows as "1,235 ", and an
            // empty or non-numeric string throws NumberFormatException.
            DecimalFormat df = new DecimalFormat("#,##0");
            // Admins, and every user when SALEMONEY is not "1", see quantity, unit price (COST in
            // txtMoney) and amount (Money in txtSum). Non-admins with SALEMONEY "1" get only the
            // quantity.
            if(pref.getString("SALEMONEY","").equals("1")){
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                    Money.setText(df.format(Double.parseDouble(datalist.get(position).COST))+ " ");
                    Sum.setText(df.format(Double.parseDouble(datalist.get(position).Money))+ " ");
                    Amount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
                }else{
                    Amount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
                }
            }else{
                Money.setText(df.format(Double.parseDouble(datalist.get(position).COST))+ " ");
                Sum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                Amount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
            }

            return v;
        }
    }

    /**
     * Fetches one page of the day's orders on a background thread and, on the UI thread, stores it
     * in preferences and hands it to addItem. Each call to execute needs a new instance, which is
     * why onCreateView and onScroll both create one.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {

        private String status;// 문자열

        @Override
        protected String doInBackground(Void... params) {
            // Only the year of c1 is used, for cYear, and it comes from the current clock rather
            // than from the selected date.
            Calendar c1 = Calendar.getInstance();
            String strToday = pref.getString("date", "");
            // Takes characters 0–3, 5–6 and 8–9 of the "date" preference. A ten-character value
            // with separators at positions 4 and 7 therefore becomes eight yyyyMMdd digits.
            String strToday1 = strToday.substring(0, 4) + strToday.substring(5, 7)
                    + strToday.substring(8, 10);
            // 파라메터의 날자형식을 변환
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMdd");

            Date d1 = null;
            try {
                d1 = sdformat.parse(strToday1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d1);

            // Formatting the parsed date with the same pattern gives str the same text as
            // strToday1, so cFrDate and cToDAte below name the same single day.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
            String str = simpledateformat.format(c2.getTime());
            String ID = pref.getString("ID", "");
            String CompanyCode = pref.getString("COMCODE", "");
            pref.getString("EmpCode", "");
            String OKComPany = pref.getString("DB_Name", "");
            String FromCustCode = "";
            String ToCustCode = "";

            String FromEmpCode = "";
            String ToEmpCode = "";
            String FromArtCode = "";
            String ToArtCode = "";

            // A stored customer code filters to that one customer. A blank one sends a range from
            // empty to "zzz" as the widest bounds.
            if (!pref.getString("CustCode", "").equals("")) { // 거래처
                FromCustCode = pref.getString("CustCode", ""); // Start
                ToCustCode = pref.getString("CustCode", ""); // End
            } else {
                FromCustCode = "";
                ToCustCode = "zzz";
            }



            // The employee filter follows the same rule as the customer filter, but these bounds
            // go to the customer-contact parameters cFrCustEmp and cToCustEmp.
            if (!pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) { // 직원
                FromEmpCode = pref.getString("EMpCode", ""); // Start
                ToEmpCode = pref.getString("EMpCode", ""); // End
            } else {
                FromEmpCode = "";
                ToEmpCode = "zzz";
            }

            // The item filter uses cArtCode when it is set and otherwise the "code" preference. In
            // both cases both bounds are the same value, so a single item is requested.
            if (!pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) { // 품목
                FromArtCode = pref.getString("cArtCode", ""); // Start
                ToArtCode = pref.getString("cArtCode", ""); // End
            } else {
                FromArtCode = pref.getString("code", "");
                ToArtCode = pref.getString("code", "");
            }

            // Preference values and user-specific fields pass through ConnectUrl.encode, and the
            // remaining parameters are fixed. cFrEMp/cToEmp always span empty to "zzz", and
            // Page_NUM sends PageNum as the offset of the first row wanted.
            String strUrl = "svc=ERP_Jumun"
                    + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
                    + "&cComCode="+ConnectUrl.encode(CompanyCode)
                    + "&cYear="+Integer.toString(c1.get(Calendar.YEAR))
                    + "&cFrDate="+str
                    + "&cToDAte="+strToday1
                    + "&cFrCust="+ConnectUrl.encode(FromCustCode)
                    + "&cToCust="+ConnectUrl.encode(ToCustCode)
                    + "&cFrEMp="
                    + "&cToEmp=zzz"
                    + "&cFrArt="+ConnectUrl.encode(FromArtCode)
                    + "&cToArt="+ConnectUrl.encode(ToArtCode)
                    + "&cFrAccode="
                    + "&cToAccode=zzz"
                    + "&cFrHyunCode="
                    + "&cToHyunCode=zzz"
                    + "&cFrKind="
                    + "&cToKind=zzz"
                    + "&cFrCustEmp="+ConnectUrl.encode(FromEmpCode) // 거래처 담당자
                    + "&cToCustEmp="+ConnectUrl.encode(ToEmpCode)
                    + "&nCustEmp=0"
                    + "&cRecode=6"
                    + "&cSortCode1=0"
                    + "&nJoong=1"
                    + "&nOKComPany="+ConnectUrl.encode(OKComPany)
                    + "&cSortCode2=0"
                    + "&cSortCode3=0"
                    + "&cCustBMS=0"
                    + "&cArtBms=0"
                    + "&cHyunBms=0"
                    + "&nDaeMode=0"
                    + "&cFrOrDerNo=1"
                    + "&cToOrderNo=1zzz"
                    + "&nBAnPoomMode=0"
                    + "&cLoginID="+ConnectUrl.encode(ID)
                    + "&Page_NUM="+Integer.toString(PageNum);

            String ServerIP = "";

            // The endpoint is the ServerURL preference plus a fixed path, and the query is added
            // as a GET query string.
            ServerIP= pref.getString("ServerURL","")+"/AppSvc/Android/Sebu_1.aspx";
            ServerIP+="?"+strUrl;

            // The response text goes straight to onPostExecute, where "ERR003" is treated as a
            // failure.
            status = ConnectUrl.Connect(ServerIP);

            return status;
        }

        @Override
        protected void onPostExecute(String Data){
            // Failure path, also reached from the catch blocks. For later pages it undoes the
            // listitem increment made in onScroll; PageNum has not advanced, so the next scroll to
            // the bottom asks for the same offset again. It unlocks scrolling, dismisses the
            // spinner and shows a toast only while the fragment still has a context.
            if ("ERR003".equals(Data)) { if (PageNum > 0) listitem = listitem - 1; mLockListView = false; dialog.dismiss(); if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show(); return; }

            try {
                SAXBuilder Sax = new SAXBuilder();
                // The response is turned back into UTF-8 bytes so JDOM's SAXBuilder can parse it
                // as an XML stream.
                InputStream RGC = new ByteArrayInputStream(Data.getBytes("UTF-8"));

                org.jdom2.Document doc = Sax.build(RGC);
                Element rootNode = doc.getRootElement();

                editor = pref.edit();
                // The count child holds the total number of rows for the day, not the size of this
                // page. A missing child makes getChild return null, and the resulting
                // NullPointerException sends control to the failure path.
                editor.putString("Day_Count", rootNode.getChild("count").getValue());
                editor.commit();

                // A. 발주 당일 새로고침 document ------------------------------------------------------------------------------
                String month_COUNT = pref.getString("Day_Count", "");

                // Totals are written only when rows exist. The empty branch writes "0" for them
                // instead, so the label parsing below always has a number.
                if (Integer.parseInt(month_COUNT) > 0) {

                    editor.putString("Balju_S_Day_totalAmount",rootNode.getChild("totalAmount").getValue());
                    editor.putString("Balju_S_Day_totalCost",rootNode.getChild("totalCost").getValue());
                    editor.putString("Balju_S_Day_totalMoney",rootNode.getChild("totalMoney").getValue());
                    editor.commit();

                    // Copies only this page's window of rows, with absolute indices as key
                    // suffixes. For a count of 75: offset 0 stores 0–29, offset 30 stores 30–59,
                    // and offset 60 falls to the else branch and stores 60–74.
                    if (PageNum+30 < Integer.parseInt(month_COUNT)) {
                        for (int i = PageNum+0; i < PageNum+30; i++) {
                            editor.putString("DAY_Sebu_Balju_DATE"+ i, rootNode.getChild("DATE" + i).getValue());
                            // The ARTCODE keys are filled from the CUSTNAME elements, so txtCode
                            // in getView shows these values.
                            editor.putString("DAY_Sebu_Balju_ARTCODE"+ i, rootNode.getChild("CUSTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_ARTNAME"+ i, rootNode.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_STANDARD"+ i, rootNode.getChild("STANDARD"+ i).getValue());
                            editor.putString("DAY_Sebu_Balju_AMOUNT"+ i, rootNode.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_COST"+ i, rootNode.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_Money"+ i, rootNode.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }else{
                        for (int i = PageNum; i < Integer.parseInt(month_COUNT); i++) {
                            editor.putString("DAY_Sebu_Balju_DATE"+ i, rootNode.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_ARTCODE"+ i, rootNode.getChild("CUSTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_ARTNAME"+ i, rootNode.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_STANDARD"+ i, rootNode.getChild("STANDARD"+ i).getValue());
                            editor.putString("DAY_Sebu_Balju_AMOUNT"+ i, rootNode.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_COST"+ i, rootNode.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_Money"+ i, rootNode.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // No rows: the first slot's keys are blanked and the totals are set to "0".
                    editor.putString(	"DAY_Sebu_Balju_DATE" + 0, "");
                    editor.putString(	"DAY_Sebu_Balju_CUSTNAME" + 0, "");
                    editor.putString(	"DAY_Sebu_Balju_ARTNAME" + 0, "");
                    editor.putString("DAY_Sebu_Balju_STANDARD", "");
                    editor.putString("DAY_Sebu_Balju_AMOUNT" + 0, "");
                    editor.putString("DAY_Sebu_Balju_COST" + 0, "");
                    editor.putString("DAY_Sebu_Balju_Money" + 0, "");
                    editor.putString("Balju_S_Day_totalAmount", "0");
                    editor.putString("Balju_S_Day_totalCost", "0");
                    editor.putString("Balju_S_Day_totalMoney", "0");
                    editor.commit();
                }
                // B. 당일 새로고침 라벨들 -----------------------------------------------------------------------------------

                // 금액포맷
                DecimalFormat df = new DecimalFormat("#,###");

                // Admins, and every user when SALEMONEY is not "1", get all three totals in
                // GoneLayout1. Non-admins with SALEMONEY "1" get only the total quantity, in
                // DayToTal2, which sits in show2.
                if(pref.getString("SALEMONEY","").equals("1")){

                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                        // 당일 총수량
                        DayToTalAmount1.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalAmount", ""))) + " ");

                        // 단가 총합
                        DayToTalCost1.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalCost", ""))) + " ");

                        // 당일 총금액
                        DayToTalMoney1.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalMoney", ""))) + " ");
                    }else{
                        DayToTal2.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalAmount", ""))) + " ");
                    }
                }else{
                    // 당일 총수량
                    DayToTalAmount1.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalAmount", ""))) + " ");

                    // 단가 총합
                    DayToTalCost1.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalCost", ""))) + " ");

                    // 당일 총금액
                    DayToTalMoney1.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalMoney", ""))) + " ");
                }

                // C. 당일 리스트(EMPTY / LIST) -------------------------------------------------------------------------------
                if (Integer.parseInt(month_COUNT) == 0) {
                    // A count of zero swaps the list for the empty-state layout and its message.
                    // Any other count shows the list.
                    daylistempty.setVisibility(LinearLayout.VISIBLE);
                    listlayout.setVisibility(LinearLayout.GONE);
                    dayText.setText("해당 기간동안 발주 내역이 없습니다.");
                } else {
                    daylistempty.setVisibility(LinearLayout.GONE);
                    listlayout.setVisibility(LinearLayout.VISIBLE);
                }

                // D. 당일 리스트 추가('1페이지' / '2페이지')------------------------------------------------------------------
                if (PageNum == 0) {
                    // First page: fewer than 30 rows passes the exact count, e.g. 20 makes addItem
                    // load rows 0–19. 30 or more passes 0, which addItem treats as "first full
                    // page". A count of zero only closes the spinner, because no row is added and
                    // so setdataList never runs.
                    if (Integer.parseInt(pref.getString("Day_Count", "")) < 30
                            && Integer.parseInt(pref.getString("Day_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Day_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Day_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    // Later pages: a full window passes 30, and the final partial window passes
                    // the remainder. For a count of 75 at offset 60, 90 is more than 75, so
                    // addItem(75 % 30 = 15) loads rows 60–74.
                    if (PageNum+30 <= Integer.parseInt(pref.getString("Day_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Day_Count", "")) % 30);
                    }
                }
                // 페이지 넘버링
                PageNum = PageNum + 30;

                // Runs before addItem's delayed Runnable, so the spinner shown for this page
                // closes here. The dialog addItem creates is dismissed later by setdataList.
                dialog.dismiss();
            } catch (JDOMException e) {
                // Parse failures, I/O errors and null elements all go back through this method as
                // "ERR003" so they share one failure path.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // When firstVisibleItem reaches tCount, the last row is on screen, which is the trigger
        // for loading more.
        int tCount = totalItemCount - visibleItemCount;

        // Day_Count/30 is the number of full pages. While more full pages exist than have been
        // requested, reaching the bottom fetches the next one. For a count of 75, 75/30 = 2 > 1,
        // so page two is requested.
        if (Integer.parseInt(pref.getString("Day_Count", ""))/30 > listitem) {
            if (firstVisibleItem >= tCount && totalItemCount != 0
                    && mLockListView == false) {

                // Locking before the fetch stops the many onScroll callbacks during one fling from
                // starting duplicate tasks. setdataList or the failure path clears the lock.
                mLockListView = true;
                listitem = listitem + 1;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Jumun_Status_Process().execute();
            }
        } else {
            // Fetches the final partial page once the full pages are requested and the list still
            // holds fewer rows than Day_Count. For 75 rows, listitem 2 and 60 rows shown, 75 − 60
            // ≠ 0 starts page three. With 60 rows the difference is 0, so nothing more loads.
            if (firstVisibleItem >= tCount && totalItemCount != 0 && Integer.parseInt(pref.getString("Day_Count", ""))/30 == listitem && Integer.parseInt(pref.getString("Day_Count", ""))-totalItemCount!= 0 && mLockListView == false) {
                mLockListView = true;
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

    /**
     * Appends rows already stored in preferences to the list. num is 0 for the first full page, 30
     * for a later full page, or the row count of the last or only partial page. The work runs 100
     * ms later on the Handler's thread.
     */
    private void addItem(final int num) {

        Runnable run = new Runnable() {
            public void run() {
                // Skips the work if the fragment has been detached while the Runnable was waiting.
                if (getContext() == null) return;

                // This dialog is built but not shown. It replaces the field so that setdataList's
                // dismiss targets it and not the spinner already closed in onPostExecute.
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                // Full-page case for counts above 30. The first page passes 0 and leaves itemcount
                // at 0, so rows 0–29 load. Each later full page passes 30 and moves itemcount up
                // by 30, so the second page loads rows 30–59.
                if (Integer.parseInt(pref.getString("Day_Count", "")) >30 && num == 0 || Integer.parseInt(pref.getString("Day_Count", "")) >30 && num == 30) {

                    itemcount += num;

                    // 초기 갯수가 설정되어 있는 상태에서 아이템을 추가
                    for (int i =0+itemcount; i < 30+itemcount; i++) {
                        adddataList(pref.getString("DAY_Sebu_Balju_DATE"+i,""),
                                pref.getString("DAY_Sebu_Balju_ARTCODE"+i,""),
                                pref.getString("DAY_Sebu_Balju_ARTNAME"+i,""),
                                pref.getString("DAY_Sebu_Balju_STANDARD" + i,""),
                                pref.getString("DAY_Sebu_Balju_AMOUNT"+i,""),
                                pref.getString("DAY_Sebu_Balju_COST"+i,""),
                                pref.getString("DAY_Sebu_Balju_Money"+i,""));
                    }

                        editor = pref.edit();
                        // Records the row position after this batch; nothing else in this class
                        // reads ITEM_Count.
                        editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                        editor.commit();

                } else if (Integer.parseInt(pref.getString("Day_Count", "")) >30 && num != 0 && num < 30 ) {

                    // Last partial page for counts above 30. It starts 30 rows past itemcount,
                    // which points at the page after the last full one, and runs to Day_Count. For
                    // 45 rows, itemcount stays 0 and rows 30–44 load; for 75 rows, itemcount is 30
                    // and rows 60–74 load.
                    for (int i =30+itemcount; i <Integer.parseInt(pref.getString("Day_Count","")); i++) {
                        adddataList(pref.getString("DAY_Sebu_Balju_DATE"+i,""),
                                pref.getString("DAY_Sebu_Balju_ARTCODE"+i,""),
                                pref.getString("DAY_Sebu_Balju_ARTNAME"+i,""),
                                pref.getString("DAY_Sebu_Balju_STANDARD" + i,""),
                                pref.getString("DAY_Sebu_Balju_AMOUNT"+i,""),
                                pref.getString("DAY_Sebu_Balju_COST"+i,""),
                                pref.getString("DAY_Sebu_Balju_Money"+i,""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();

                }else {

                    // Counts of 30 or fewer fit on one page, so every stored row from 0 to
                    // Day_Count − 1 loads.
                    for (int i = 0; i <Integer.parseInt(pref.getString("Day_Count","")); i++) {
                        adddataList(pref.getString("DAY_Sebu_Balju_DATE"+i,""),
                                pref.getString("DAY_Sebu_Balju_ARTCODE"+i,""),
                                pref.getString("DAY_Sebu_Balju_ARTNAME"+i,""),
                                pref.getString("DAY_Sebu_Balju_STANDARD" + i,""),
                                pref.getString("DAY_Sebu_Balju_AMOUNT"+i,""),
                                pref.getString("DAY_Sebu_Balju_COST"+i,""),
                                pref.getString("DAY_Sebu_Balju_Money"+i,""));
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();
                }
            }
        };
        // The Handler is bound to the thread that calls addItem, which is the UI thread when
        // called from onPostExecute. The 100 ms delay lets onPostExecute finish, including its own
        // dismiss, before the rows are added.
        Handler mHandler = new Handler();
        mHandler.postDelayed(run, 100);
    }

    /**
     * Creates the empty backing list and the adapter. Non-admin users with SALEMONEY "1" get the
     * sebu_pyum_set row layout; every other case gets sebu_pyum_set_list.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
            }else{
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);
            }
        }else{
            li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }
    }

    /**
     * Each appended row calls setdataList, so a batch of 30 rows notifies the adapter 30 times.
     */
    private void adddataList(String Date,String ARTCODE, String ARTNAME, String STANDARD ,String AMOUNT,String COST,String Money) {
        Sebu_List_Data.add(new Sebu_List(Date, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money));
        setdataList();
    }

    /**
     * The first call attaches the adapter to the ListView, and later calls only notify it of new
     * rows. Both paths clear mLockListView, which lets onScroll request the next page.
     */
    private void setdataList() {
        if (dayList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            dayList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

}
