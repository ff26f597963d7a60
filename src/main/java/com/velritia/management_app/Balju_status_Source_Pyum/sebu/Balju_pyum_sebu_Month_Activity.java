/*
 * Shows a month's order detail rows from a remote service in pages of 30, loading the next page
 * when the list is scrolled to its bottom. onCreateView chooses which total and row layouts are
 * visible from the SALEMONEY and MenuGRADE preferences, then starts the first Jumun_Status_Process
 * task. That task builds a query for the month ending at the "date" preference and parses the XML
 * reply. It copies the count, the totals and each row into SharedPreferences under keys ending in
 * the row's absolute index. addItem reads those rows back after a short delay and appends them
 * through adddataList to the Sebu_Data_List adapter. PageNum, listitem, itemcount and
 * mLockListView are shared by onScroll, onPostExecute and addItem to track which rows were
 * requested and shown, and to keep one load in flight at a time.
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
import java.io.StringReader;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The fragment is its own scroll listener, so onScroll sees every scroll of monthList and can
 * start the next page fetch itself.
 */
public class Balju_pyum_sebu_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    // 설정값을 불러오기 위한 함수
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private clsUtil clsUtil;            // 문자관련 모듈
    private clsServerConn clsServerConn; // 서버 모듈

    private URLManager URLmanager;

    /**
     * Replaced by a new instance before each fetch and inside addItem; setdataList and the error
     * path dismiss whichever instance the field holds at that moment.
     */
    private ACProgressFlower dialog;

    private TextView monthText;   // 조회내역이 없을 때 나타날 텍스트
    private TextView MonthToTal;
    private TextView MonthToTal2; // ADMIN이 아닌 경우 합계 표시
    private TextView MonthToTalAmount1;
    private TextView MonthToTalCost1;
    private TextView MonthToTalMoney1;

    private LinearLayout monthListempty;    // 조회내역이 없게 되면 나타나는 레이아웃
    private LinearLayout listlayout;    //  소비 리스트 레이아웃
    private LinearLayout show;
    private LinearLayout show2;

    private LinearLayout Gonelayout1;
    /**
     * Backing list shared with the adapter li. Rows are only appended, so its size equals the
     * number of rows shown so far.
     */
    private ArrayList<Sebu_List> Sebu_List_Data; //오더 매출 구조체
    private ListView monthList; //오더매출 리스트
    private Sebu_Data_List li;

    // 추가 로딩 중복을 막기 위한 잠금 변수
    private boolean mLockListView;
    // 현재까지 불러온 페이지 번호
    private int listitem;
    // item count (현재까지 출력된 아이템 수)
    private int itemcount;
    //현재문서가 몇번째까지 출력되었는지 알려줌
    private int PageNum;


    private String StartDate; // 시작날짜
    private String EndDate; // 종료날짜
    private LayoutInflater mInflater;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_month, container, false);

        //환경설정값 불러오기위한 함수
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());


        show = (LinearLayout) rootView.findViewById(R.id.show);
        show2 =(LinearLayout) rootView.findViewById(R.id.show2);

        Gonelayout1 = (LinearLayout) rootView.findViewById(R.id.GoneLayout1);
        // SALEMONEY "1" with ADMIN grade, and SALEMONEY not "1" at all, both show the per-row
        // total layout Gonelayout1. Only a non-admin with SALEMONEY sees show2 instead, and show
        // is hidden in every case.
        if (pref.getString("SALEMONEY", "").equals("1")) //소비자 단가에대한 권한이 있는경우
        {
            if(pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")){  //사용자 등급이 ADMIN일경우
                Gonelayout1.setVisibility(View.VISIBLE);    // 월별보기 개별 금액을 표시
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);
            }
            else  // 사용자 등급이 일반 사용자일경우
            {
                Gonelayout1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.VISIBLE);  // 사용자 구분별 보여주어야할 레이아웃
            }
        } else { // 소비자 단가에 대한 권한이 없을 경우
            Gonelayout1.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show2.setVisibility(View.GONE);

        }
        //로딩바 시작
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // This dialog stays up until the first reply is handled; setdataList or onPostExecute
        // dismisses it.
        dialog.show();


        // listitem counts 30-row pages requested so far, and itemcount is where the last full page
        // added by addItem starts. PageNum is the row offset sent as Page_NUM and used to store
        // the next reply; all three start at the first page here.
        listitem = 1; // 불러온 페이지 번호 (추가 리스트를 가져올 때마다 1씩 증가)
        itemcount = 0; // 현재 listview 위치 출력
        PageNum = 0; // 현재 페이지 번호 토탈값


        monthText = (TextView) rootView.findViewById(R.id.monthText);
        MonthToTal = (TextView) rootView.findViewById(R.id.monthToTal);
        // MonthToTal2 receives only the amount total and is filled just for non-admin users with
        // SALEMONEY.
        MonthToTal2 = (TextView) rootView.findViewById(R.id.MonthToTal2);

        MonthToTalAmount1 = (TextView) rootView.findViewById(R.id.MonthToTalAmount1);    // id값 매핑
        MonthToTalCost1 = (TextView) rootView.findViewById(R.id.MonthToTalCost1);      //  id값 매핑
        MonthToTalMoney1 = (TextView) rootView.findViewById(R.id.MonthToTalMoney1);   //  id값 매핑

        monthList = (ListView) rootView.findViewById(R.id.monthList);
        monthListempty = (LinearLayout) rootView.findViewById(R.id.monthListempty);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pref.edit();
        // onScroll runs Integer.parseInt on Month_Count for every scroll event, which can come
        // before the first reply. Parsing the empty default would throw, so a numeric "0" is
        // committed first.
        editor.putString("Month_Count", "0");  // 월별 건수를 0 으로 초기화
        editor.commit();


        // class 초기화
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        //initializeVar() 함수  호출
        initializeVar();

        //첫 조회가 끝날 때까지 추가 로딩 잠금
        mLockListView = true;

        //getSystemService 값이  LayoutInflater 반환하는 함수
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //리스트스크롤 리스너 (무한스크롤 구현부)
        monthList.setOnScrollListener(this);

        //상호가 선택된 경우
        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1; // 불러온 페이지 번호 (추가 리스트를 가져올 때마다 1씩 증가)
            itemcount = 0; // 현재 listview 위치 출력
            PageNum = 0; // 현재 페이지 번호 토탈값
        }
        // The lock set above stays on until setdataList adds the first row, so scrolling cannot
        // start a second fetch while this one runs. With an empty reply no row is added and the
        // lock is never released.
        new Jumun_Status_Process().execute();   // 네트워크 처리를 위한 함수( 각종 조건값과  동기화)
        return rootView;
    }

    // 리스트를 설정하는 함수
    private void initializeVar() {
        // The row layout follows the same permission split as the totals. Only a non-admin with
        // SALEMONEY gets sebu_pyum_set; every other case gets sebu_pyum_set_list, whose cost and
        // money fields getView also fills.
        Sebu_List_Data = new ArrayList<Sebu_List>();

        //소비자 단가가 참인경우
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if(pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")){  // 관리자인경우
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);  // 리스트와 동기화하는 함수 (어댑터 연결시 필요)
            }else  // 관리자가 아닌경우
            {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);
            }
        } else {
            li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }

    }
    private void adddataList(String DATE, String ARTCODE, String ARTNAME,  String STANDARD, String AMOUNT, String COST, String Money ) {
        // Each appended row triggers a refresh at once, so a 30-row page causes 30 notify calls
        // and 30 dismiss calls on the current dialog.
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD,AMOUNT, COST, Money));
        setdataList();  // 어댑터에 리스트 반영
    }

    private void setdataList() {
        // The adapter is attached only when the first row ever is added, while there is no adapter
        // and itemcount is still 0; later calls just notify it. In both cases the scroll lock is
        // released, which lets onScroll request the next page once rows are on screen.
        if (itemcount > 0 || monthList.getAdapter() != null) {
            //변경된 데이터를 화면에 다시 반영
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }


    /**
     * Adapter over the fragment's shared row list. The layout id passed in decides which of
     * txtMoney, txtSum and txtAmount exist, and getView fills them using the same preference
     * check.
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
            // The inflater comes from the given context, so each row is inflated with that
            // context's theme.
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.datalist.size();
        }

        @Override
        public Object getItem(int position) {
            // Like the field getters below, this throws IndexOutOfBoundsException for a position
            // outside the list.
            return datalist.get(position);
        }

        public String getDATE (int position){
            return datalist.get(position).DATE;
        }

        public String getARTCODE (int position){
            return datalist.get(position).ARTCODE;
        }

        public String getARTNAME (int position){
            return datalist.get(position).ARTNAME;
        }

        public String getSTANDARD (int position){
            return datalist.get(position).STANDARD;
        }

        public String getAMOUNT (int position){
            return datalist.get(position).AMOUNT;
        }

        public String getCOST (int position){
            return datalist.get(position).COST;
        }

        public String getMoney (int position){
            return datalist.get(position).Money;
        }


        @Override
        public long getItemId(int position) {
            // The position doubles as the id because rows are only appended, never reordered or
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled without a holder, so each call looks up the five TextViews again
            // and overwrites the fields the current permission branch sets.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            TextView txtCode = (TextView) convertView.findViewById(R.id.txtCode);
            TextView txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            TextView txtMoney = (TextView) convertView.findViewById(R.id.txtMoney);
            TextView txtSum = (TextView) convertView.findViewById(R.id.txtSum);

            txtDate.setText(datalist.get(position).DATE);
            txtCode.setText(datalist.get(position).ARTCODE);

            // #,##0 keeps at least one integer digit, so 0 shows as "0" and 1234567.0 as
            // "1,234,567". Each value gets a trailing space.
            DecimalFormat df = new DecimalFormat("#,##0");
            // This must mirror the branch in initializeVar. For the non-admin SALEMONEY layout
            // only txtAmount is set, and txtMoney and txtSum are left untouched.
            if (pref.getString("SALEMONEY", "").equals("1")) {
                if(pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")){ // 사용자 등급이 ADMIN인 경우
                    // String,double수치문자로 toDouble
                    txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST))+ " ");
                    txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) +" ");
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
                }else // 어드민이 아닌경우
                {
                    // String,double수치문자로 toDouble
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");

                }
            }
            else{
                txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST))+ " ");
                txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) +" ");
                txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
            }
            return convertView;
        }
    }

    // 주문 세부 내역 조회
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        /**
         * Raw reply from ConnectUrl.Connect, returned from doInBackground and handed to
         * onPostExecute unchanged.
         */
        private String status;

        @Override
        protected String doInBackground(Void... Void) {
            // c is used only for cYear, so the year sent is the current calendar year, not the
            // year of the chosen date.
            Calendar c = Calendar.getInstance();

            String EDate;
            String SDate;

            String id = "";

            // Each filter is sent as a from/to pair: "" and "zzz" when no code is set, or the same
            // code at both ends when a preference supplies one.
            String cEmp1 = "";  //거래처 사원
            String cEmp2 = "zzz"; // 거래처사원 Fr To~~~
            String cCust1 = "";  //거래처코드
            String cCust2 = "zzz"; //거래처 코드
            String cArt1 = ""; //품목코드
            String cArt2 = ""; // 품목코드
            String cComCode = "";  //회사코드

            String querystring = "";

            // 종료날짜 설정
            EDate = pref.getString("date", "").substring(0, 4) + pref.getString("date", "").substring(5, 7) + pref.getString("date", "").substring(8, 10);
            // EDate joins characters 0-3, 5-6 and 8-9 of the "date" preference, so a yyyy-MM-dd
            // style value becomes yyyyMMdd, the pattern this formatter parses. A value shorter
            // than ten characters makes substring throw.
            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date Eductday = null;
            try {
                Eductday = formatter.parse(EDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            // 설정한 날짜 (년 월 일)
            cal.setTime(Eductday);
            // Calendar.add clamps the day, so stepping back one month from day 31 lands on the
            // last day of a 30-day month. SDate is therefore one calendar month before EDate.
            cal.add(Calendar.MONTH, -1); // 1달 전 날짜

            SDate = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
            id = pref.getString("ID", "");

            cComCode = pref.getString("COMCODE", "");   //회사코드
            pref.getString("EmpCode", "");
            // DB_Name is sent as nOKComPany, while the DBNM parameter in the query comes from the
            // separate "DBNM" preference.
            String DBNM = pref.getString("DB_Name", "");




            //거래처, 사원, 품목 조건값 설정
            if (pref.getString("CustCode", "").equals("")) {
                cCust1 = "";
                cCust2 = "zzz";
            } else {
                cCust1 = pref.getString("CustCode", "");
                cCust2 = pref.getString("CustCode", "");
            }

            // The employee filter reads the "EMpCode" key and strips spaces before the blank
            // check. These values go out as cFrCustEmp/cToCustEmp, while cFrEMp/cToEmp are always
            // sent as "" to "zzz".
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                cEmp1 = "";
                cEmp2 = "zzz";
            } else {
                cEmp1 = pref.getString("EMpCode", "");
                cEmp2 = pref.getString("EMpCode", "");
            }

            // With no cArtCode set, the item range falls back to the "code" preference at both
            // ends, which may itself be empty.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                cArt1 = pref.getString("code", "");
                cArt2 = pref.getString("code", "");
            } else {
                cArt1 = pref.getString("cArtCode", "");
                cArt2 = pref.getString("cArtCode", "");
            }
            // Preference-derived values pass through ConnectUrl.encode, and literal pieces are
            // joined as they are. So cToOrderNo becomes "1zzz", the char '0' adds the digit 0, and
            // Page_NUM carries the offset of the page being fetched (0, 30, 60, ...).
            querystring = "svc=ERP_Jumun" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))+
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))+
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))+
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))+
                    "&cComCode=" + ConnectUrl.encode(cComCode) +
                    "&cYear=" + Integer.toString(c.get(Calendar.YEAR)) +
                    "&cFrDate=" + SDate +
                    "&cToDAte=" + EDate +
                    "&cFrCust=" + ConnectUrl.encode(cCust1) +
                    "&cToCust=" + ConnectUrl.encode(cCust2)+
                    "&cFrEMp=" + ""+
                    "&cToEmp=" + "zzz" +
                    "&cFrArt=" + ConnectUrl.encode(cArt1)+
                    "&cToArt=" + ConnectUrl.encode(cArt2)+
                    "&cFrAccode=" + ""+
             "&cToAccode=" + "zzz" +
                    "&cFrHyunCode=" + ""+
                    "&cToHyunCode=" + "zzz" +
                    "&cFrKind=" + ""+
                    "&cToKind=" + "zzz" +
                    "&cFrCustEmp="+ConnectUrl.encode(cEmp1)+
                    "&cToCustEmp="+ConnectUrl.encode(cEmp2)+
                    "&nCustEmp="+0+
                    "&cRecode=" + "6"+
                    "&cSortCode1=" +'0'+
                    "&nJoong=" +1+
                    "&nOKComPany="+ConnectUrl.encode(DBNM)+
                    "&cSortCode2=" + '0'+
                    "&cSortCode3=" + '0'+
                    "&cCustBMS=" + "0" +
                    "&cArtBms=" +"0" +
                    "&cHyunBms=" +"0" +
                    "&nDaeMode=" +0 +
                    "&cFrOrDerNo=" +"1" +
                    "&cToOrderNo=" +"1"+  "zzz" +
                    "&nBAnPoomMode=" +0+
                    "&cLoginID=" +ConnectUrl.encode(id)+
                    "&Page_NUM=" +Integer.toString(PageNum)
            ;

            // 원격 서버에서 xml 형식으로 결과값을 return
            String ServerURL = pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu_1.aspx?" + querystring;

            // ServerURL에 지정한 웹서비스의 주소로 연결하여 지정한 쿼리스트링값을 넘겨주고 그 결과값을 받음.
            status = ConnectUrl.Connect(ServerURL);

            // The string "ERR003" is the one reply onPostExecute treats as failure; any other
            // string is parsed as XML.
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // This error path is also reached when the catch blocks call onPostExecute("ERR003").
            // For a later page, listitem is rolled back so the next scroll asks for the same page
            // again. PageNum is untouched, the lock is cleared, and the toast shows only while the
            // fragment still has a context.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "조회 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // xml 파싱 (xml의 구문분석)
            try {
                SAXBuilder parser = new SAXBuilder();
                // 외부 엔티티를 불러오지 않도록 빈 입력으로 대체
                parser.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = parser.build(new ByteArrayInputStream(s.getBytes("UTF-8")));
                Element rootElement = doc.getRootElement();

                SharedPreferences.Editor editor = pref.edit();
                // Month_Count is committed first because the checks below, onScroll and addItem
                // all read it back from preferences. A missing count element throws
                // NullPointerException, which ends in the ERR003 path.
                editor.putString("Month_Count", rootElement.getChild("count").getValue()); // 주문 매출 건수
                editor.commit();

                if (Integer.parseInt(pref.getString("Month_Count", "")) > 0) {
                    editor.putString("Balju_S_Month_totalAmount", rootElement.getChild("totalAmount").getValue());
                    editor.putString("Balju_S_Month_totalCost", rootElement.getChild("totalCost").getValue());
                    editor.putString("Balju_S_Month_totalMoney", rootElement.getChild("totalMoney").getValue());
                    editor.commit();

                    // At most 30 rows are copied from offset PageNum, or up to Month_Count when
                    // fewer remain. For example, with Month_Count 75 and PageNum 60, 90 is not
                    // below 75, so rows 60-74 are copied.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("Month_Count", ""))) {
                        for (int i = PageNum + 0; i < PageNum + 30; i++) {
                            // Keys and child names use the absolute index i, so the reply for
                            // offset 30 must contain DATE30, DATE31 and so on. The CUSTNAME child
                            // is stored under the ARTCODE key, which getView shows in txtCode.
                            editor.putString("Month_Sebu_Balju_DATE" + String.valueOf(i), rootElement.getChild("DATE" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_ARTCODE" + String.valueOf(i), rootElement.getChild("CUSTNAME" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_ARTNAME" + String.valueOf(i), rootElement.getChild("ARTNAME" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_STANDARD" + String.valueOf(i), rootElement.getChild("STANDARD" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_AMOUNT" + String.valueOf(i), rootElement.getChild("AMOUNT" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_COST" + String.valueOf(i), rootElement.getChild("COST" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_Money" + String.valueOf(i), rootElement.getChild("Money" + String.valueOf(i)).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                            editor.putString("Month_Sebu_Balju_DATE" + String.valueOf(i), rootElement.getChild("DATE" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_ARTCODE" + String.valueOf(i), rootElement.getChild("CUSTNAME" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_ARTNAME" + String.valueOf(i), rootElement.getChild("ARTNAME" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_STANDARD" + String.valueOf(i), rootElement.getChild("STANDARD" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_AMOUNT" + String.valueOf(i), rootElement.getChild("AMOUNT" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_COST" + String.valueOf(i), rootElement.getChild("COST" + String.valueOf(i)).getValue());
                            editor.putString("Month_Sebu_Balju_Money" + String.valueOf(i), rootElement.getChild("Money" + String.valueOf(i)).getValue());
                            editor.commit();
                        }
                    }


                } else {  // 해당 업체의 기록이 존재하지않을때의 화면을 나타내는 부분을 초기화시켜주는 코드
                    // With no rows, slot 0 and the three totals are reset, so the totals below
                    // parse "0" instead of keeping an earlier query's values or failing on an
                    // empty default.
                    editor.putString("Month_Sebu_Balju_DATE"+ String.valueOf(0), "");
                    editor.putString("Month_Sebu_Balju_CUSTNAME"+ String.valueOf(0), "");   // 해당 업체 상호
                    editor.putString("Month_Sebu_Balju_ARTNAME"+ String.valueOf(0), "");
                    editor.putString("Month_Sebu_Balju_STANDARD"+String.valueOf(0), "");
                    editor.putString("Month_Sebu_Balju_AMOUNT"+ String.valueOf(0), "");
                    editor.putString("Month_Sebu_Balju_COST"+ String.valueOf(0), "");
                    editor.putString("Month_Sebu_Balju_Money"+ String.valueOf(0), "");
                    editor.putString("Balju_S_Month_totalAmount", "0");
                    editor.putString("Balju_S_Month_totalCost", "0");
                    editor.putString("Balju_S_Month_totalMoney", "0");
                    editor.commit();
                }

                //리스트에 출력할 아이템이 없을 경우
                if (Integer.parseInt(pref.getString("Month_Count", "")) == 0) {
                    monthListempty.setVisibility(View.VISIBLE); //없음을 표시
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // #,### differs from the rows' #,##0; 1234567.0 still formats as "1,234,567".
                // Totals follow the permission split in onCreateView: three fields for admins or
                // without SALEMONEY, otherwise only the amount in MonthToTal2.
                DecimalFormat format = new DecimalFormat("#,###");
                if (pref.getString("SALEMONEY", "").equals("1")) {//소비자 단가의 필요여부
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {//사용자 등급이 ADMIN인 경우
                        MonthToTalAmount1.setText(format.format(Double.parseDouble(pref.getString("Balju_S_Month_totalAmount", ""))) + " ");
                        MonthToTalCost1.setText(format.format(Double.parseDouble(pref.getString("Balju_S_Month_totalCost", ""))) + " ");
                        MonthToTalMoney1.setText(format.format(Double.parseDouble(pref.getString("Balju_S_Month_totalMoney", ""))) + " ");
                    } else {
                        MonthToTal2.setText(format.format(Double.parseDouble(pref.getString("Balju_S_Month_totalAmount", ""))) + " ");
                    }
                } else {
                    MonthToTalAmount1.setText(format.format(Double.parseDouble(pref.getString("Balju_S_Month_totalAmount", ""))) + " ");
                    MonthToTalCost1.setText(format.format(Double.parseDouble(pref.getString("Balju_S_Month_totalCost", ""))) + " ");
                    MonthToTalMoney1.setText(format.format(Double.parseDouble(pref.getString("Balju_S_Month_totalMoney", ""))) + " ");
                }

                // addItem's argument selects its branch. On the first page, a count below 30
                // passes the count and a larger one passes 0; later pages pass 30 for a full page
                // or count % 30 for the last partial one. With Month_Count 75, the replies give
                // addItem(0) for rows 0-29, addItem(30) for rows 30-59 and addItem(15) for rows
                // 60-74.
                if (PageNum == 0) {
                    //리스트에 할당할 아이템 수가 30개 미만일 경우는 아이템수 만큼만 리스트에 할당
                    if (Integer.parseInt(pref.getString("Month_Count", "")) < 30 && Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")));
                    } else {
                        if (Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                            //리스트에 아이템 30개 할당
                            addItem(0);
                        } else {   //다이얼로그 종료
                            dialog.dismiss();
                        }
                    }

                } else {
                    //리스트에 할당할 아이템 수가 30개 또는 그 이상일 경우 30개 리스트에 할당
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Month_Count", ""))) {
                        addItem(30);
                    } else {
                        //그게 아닌경우 나머지 만큼 할당
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")) % 30);
                    }
                }
                // PageNum advances by 30 even after the last partial page, so it can pass
                // Month_Count. onScroll stops further fetches through listitem, not PageNum.
                PageNum = PageNum + 30;
                dialog.dismiss();
            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

    //서브리스트 스크롤
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    //리스트가 스크롤 될때마다 호출됨 (여기서 리스트의 관한 처리를 해주면 됨).
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //마지막 스크롤인지 아닌지를 알수있는 부분
        int count = totalItemCount - visibleItemCount;

        //아직 불러올 30개 단위 페이지가 남아 있는 경우
        if (Integer.parseInt(pref.getString("Month_Count", "")) / 30 > listitem) {
            // Month_Count / 30 is the number of full pages, and while it exceeds listitem a full
            // page remains. count is the first visible index once the list is at its bottom, so
            // firstVisibleItem >= count means the last row is on screen. A fetch starts only with
            // rows present and no load in flight.
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView != true) {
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
            //마지막 페이지의 나머지 아이템을 불러오는 부분
        } else if (firstVisibleItem >= count && totalItemCount != 0 && Integer.parseInt(pref.getString("Month_Count", "")) / 30 == listitem && Integer.parseInt(pref.getString("Month_Count", "")) - totalItemCount != 0 && mLockListView != true) {
            // When listitem equals the full-page count, one more fetch runs only if rows are still
            // missing. With Month_Count 45, 45/30 is 1, equal to listitem 1, and 45 - 30 leaves
            // 15, so the final page is fetched. Afterwards listitem is 2 and neither branch
            // matches again.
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

    /**
     * The runnable goes to a Handler on the calling thread, the main thread when called from
     * onPostExecute. It runs 100 ms later and returns early if the fragment has lost its context
     * by then.
     */
    private void addItem(final int List_Num) {
        //핸들러 생성.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) return;
                // A fresh dialog is built but not shown, so the dismiss calls in setdataList act
                // on this instance. The one shown for the fetch was already dismissed in
                // onPostExecute.
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                // Full-page branch, taken only when Month_Count is above 30. List_Num 0 (first
                // page) or 30 (a later full page) moves itemcount to that page's start, then 30
                // stored rows are copied into the list.
                if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && (List_Num == 0 || List_Num == 30)) {
                    //전체 리스트에 보여줄 리스트의 아이템수가 30이상이면서 두번째 리스트 부터.
                    itemcount = itemcount + List_Num; // 현재 아이템 카운터에 아이템 갯수를 할당

                    //보여줄 리스트의 시작번호(0.30.60....)
                    for (int i = 0 + itemcount; i < itemcount + 30; i++) {
                        adddataList(
                                pref.getString("Month_Sebu_Balju_DATE" + String.valueOf(i), ""),
                                pref.getString("Month_Sebu_Balju_ARTCODE" + String.valueOf(i), ""),
                                pref.getString("Month_Sebu_Balju_ARTNAME" + String.valueOf(i), ""),
                                pref.getString("Month_Sebu_Balju_STANDARD" + String.valueOf(i), ""),
                                pref.getString("Month_Sebu_Balju_AMOUNT" + String.valueOf(i), ""),
                                pref.getString("Month_Sebu_Balju_COST" + String.valueOf(i), ""),
                                pref.getString("Month_Sebu_Balju_Money" + String.valueOf(i), "")
                        );
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    // ITEM_Count is set to itemcount + 30, the end of the page just added.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && List_Num != 0 && List_Num < 30) {
                        //전체 아이템이 30개 보다 많을때 마지막 남은 아이템 할당
                        for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                            adddataList(
                                    pref.getString("Month_Sebu_Balju_DATE" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_ARTCODE" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_ARTNAME" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_STANDARD" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_AMOUNT" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_COST" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_Money" + String.valueOf(i), "")
                            );
                        }
                    } else { //리스트에 아이템이 30개 이하인 경우
                        // Reached when the total is 30 or fewer, so the whole result arrives in
                        // one page and is read from index 0.
                        for (int i = 0; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {

                            adddataList(
                                    pref.getString("Month_Sebu_Balju_DATE" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_ARTCODE" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_ARTNAME" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_STANDARD" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_AMOUNT" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_COST" + String.valueOf(i), ""),
                                    pref.getString("Month_Sebu_Balju_Money" + String.valueOf(i), "")
                            );
                        }
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    // The same formula runs here, so after a partial or single page ITEM_Count
                    // holds itemcount + 30 rather than the exact number of rows shown.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(run, 100); //0.1초 후에 핸들러 실행
    }

}
