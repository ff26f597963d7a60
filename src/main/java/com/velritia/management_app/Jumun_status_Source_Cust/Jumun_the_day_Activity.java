/*
 * Shows one day's order summary in a paged list fragment. When a date is stored in the default
 * SharedPreferences, onCreateView starts Jumun_Status_Process. Its background step builds a query
 * from stored login, database and filter values and fetches XML from the server. Its onPostExecute
 * saves the count, totals and up to 30 rows starting at PageNum under indexed preference keys.
 * addItem reads those keys back after a short delay and appends them through adddataList to the
 * list behind the Main_Data_List adapter. onScroll asks for the next 30 rows when the last row is
 * visible and mLockListView is clear, and tapping a row opens Jumun_sebu_Activity for that
 * customer.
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

public class Jumun_the_day_Activity extends Fragment implements AbsListView.OnScrollListener{

    /**
     * dayText carries the no-orders message, dayToTaljumun the formatted total amount and DayToTal
     * the formatted total money, all filled in onPostExecute.
     */
    private TextView dayText, dayToTaljumun, DayToTal;
    //서버 연결을 위한 변수
    private clsServerConn clsServerConn;
    //로딩창 변수
    private ACProgressFlower dialog;
    //공용작업을 위한 변수
    private clsUtil clsUtil;

    //데이터 리스트를 보여줄 변수
    private ListView dayList;
    /**
     * Exactly one of these two is visible after a response: daylistempty when row 0 has an empty
     * code, listlayout otherwise.
     */
    private LinearLayout daylistempty, listlayout;
    /**
     * The same list instance is handed to the adapter in initializeVar, so appending here and
     * calling notifyDataSetChanged is how new rows reach the screen.
     */
    private ArrayList<Main_List> Main_List_Data;
    /**
     * Built once in initializeVar and attached to dayList only by the first setdataList call.
     */
    private Main_Data_List li; //아답터
    private LayoutInflater mInflater;

    //스크롤업 다운 처리를 위한 변수
    private int listitem, itemcount, PageNum;
    /**
     * True while a request is in flight or before the first rows are shown, which keeps onScroll
     * from starting a second task. setdataList and the ERR003 branch clear it.
     */
    private boolean mLockListView;

    /**
     * Besides settings, the default preferences hold each response's count, totals and rows, so
     * addItem and onScroll read results from here rather than from the parsed document.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * Filled by the background task with the same yyyyMMdd day and forwarded to the detail screen
     * on a row tap.
     */
    private String StartDate, EndDate;

    //서버 연결을 위한 URL변수
    private URLManager URLmanager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lists are created before the counters and views are set, so the adapter exists before
        // any response arrives.
        View view = inflater.inflate(R.layout.activity_the_day,container,false);

        //초기화
        initializeVar();

        // Paging starts fresh on every view creation: listitem counts pages requested, itemcount
        // is the first row of the newest full page shown, and PageNum is the row offset sent as
        // Page_NUM.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        dayText = (TextView)view.findViewById(R.id.dayText);
        dayToTaljumun = (TextView)view.findViewById(R.id.dayToTaljumun);
        DayToTal = (TextView)view.findViewById(R.id.DayToTal);
        listlayout = (LinearLayout)view.findViewById(R.id.listlayout);
        dayList = (ListView)view.findViewById(R.id.dayList);
        daylistempty = (LinearLayout)view.findViewById(R.id.daylistempty);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Resetting the stored count to "0" keeps the Integer.parseInt calls in onScroll from
        // meeting an old or missing value before the first response.
        editor.putString("Main_Day_Count","0");
        editor.commit();
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Scrolling stays locked until the first batch of rows is attached.
        mLockListView = true;

        if(pref.getString("selectdeaname","") != ""){
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The fragment itself drives paging through onScroll.
        dayList.setOnScrollListener(this);

        // Nothing is requested, and the list stays empty, when no date has been stored.
        if(!pref.getString("date","").equals("")){
            //로딩표시 시작
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();

            dialog.show();
            // The dialog created here is the one dismissed by onPostExecute or setdataList.
            new Jumun_Status_Process().execute();
        }

        return view;
    }

    //처음 화면을 띄우면 실행, 초기화 작업을 진행함
    private void initializeVar(){
        // ListView 및 Adapter 생성 -> 도착일시 기준 리스트
        Main_List_Data = new ArrayList<>();
        // Rows are inflated from main_list_set by the adapter's getView.
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    // 주문 현황 통신 AsyncTask
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        /**
         * Keeps the raw server response returned by doInBackground.
         */
        private String status;
        @Override
        protected String doInBackground(Void... params) {

            // 현재날짜/시간을 기준으로 날짜를 매겨주는 작업
            Calendar StartDate = Calendar.getInstance();

            String cYear = Integer.toString(StartDate.get(Calendar.YEAR));
            // 날짜 포맷 작업을 적용시켜 준다.
            String cTodate1 = pref.getString("date","");
            // Drops the separators from the stored date by taking characters 0–3, 5–6 and 8–9. A
            // value shaped like yyyy-MM-dd therefore becomes yyyyMMdd, and the date needs at least
            // 10 characters.
            String cTodate = cTodate1.substring(0,4) + cTodate1.substring(5,7) + cTodate1.substring(8,10);
            String cFrdate = "";
            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                // The parse only validates the day. It is formatted back with the same pattern
                // below, so cFrdate ends up equal to cTodate and the query covers a single day.
                date = (Date)formatter.parse(cTodate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal= Calendar.getInstance();
            cal.setTime(date);
            DateFormat sdfFormate = new SimpleDateFormat("yyyyMMdd");
            cFrdate = sdfFormate.format(cal.getTime());
            // The local Calendar named StartDate hides the field, so the outer instance is named
            // to store the range.
            Jumun_the_day_Activity.this.StartDate = cFrdate;
            Jumun_the_day_Activity.this.EndDate = cTodate;
            //로그인 아이디
            String cLoginID = pref.getString("ID", "");
            //로그인 아이디의 업체코드
            String CompCode = pref.getString("COMCODE", "");
            String CustCode, ToCustCode, EMpCode;
            String EmpCode = pref.getString("EmpCode", "");
            //DB명
            String sJoong = pref.getString("DB_Name","");

            // With no stored customer, the range "" to "zzz" asks for every customer. Otherwise
            // both ends are the same code, which limits the query to that customer.
            if(pref.getString("CustCode","").equals("")){
                CustCode = "";
                ToCustCode = "zzz";
            }else{
                //거래처코드
                CustCode = pref.getString("CustCode","");
                ToCustCode = pref.getString("CustCode","");
            }

            // The same range pattern applies to the customer-side staff filter, keyed on "EMpCode"
            // after removing spaces. Both branches assign EmpCode, so the value read under
            // "EmpCode" above is always replaced.
            if(pref.getString("EMpCode", "").replaceAll(" ", "").equals("")){
                EmpCode = "";
                EMpCode = "zzz";
            }else{
                //'담당영업사원'코드
                EmpCode = pref.getString("EMpCode", "");
                EMpCode = pref.getString("EMpCode", "");
            }
            String sParam = "";
            //// :: 각 회사마다 DB IP 주소 및 DB 명, 유저 아이디 및 유저비밀번호 value값을 가져오는 작업 :: ////
            sParam += "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP","")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM","")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID","")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW",""));
            sParam += "&cComCode=" + ConnectUrl.encode(CompCode);                   //업체코드(로그인정보를 참조)
            sParam += "&cYear=" + cYear;                         //년도(현재년도 사용)
            sParam += "&cFrDate=" + cFrdate;                     //Start날짜(Sub 기준일)
            sParam += "&cToDAte=" +cTodate;                      //End날짜(Sub 기준일)
            sParam += "&cFrCust=" + ConnectUrl.encode(CustCode);                    //FROM거래처코드
            sParam += "&cToCust=" + ConnectUrl.encode(ToCustCode);                  //TO거래처코드
            sParam += "&cFrEMp=";                                //FROM 담당사원 코드
            sParam += "&cToEmp=zzz";                             //TO 담당사원 코드
            sParam += "&cFrArt=";                                //FROM 품목코드
            sParam += "&cToArt=zzz";                             //TO 품목코드
            sParam += "&cFrAccode=";                             //FROM 사용구분 코드
            sParam += "&cToAccode=zzz";                          //TO 사용구분 코드
            sParam += "&cFrHyunCode=";                             //FROM 현장코드
            sParam += "&cToHyunCode=zzz";                          //TO 현장코드
            sParam += "&cFrKind=";                               //FROM 품목종류
            sParam += "&cToKind=zzz";                            //TO 품목종류
            sParam += "&cFrCustEmp=" + ConnectUrl.encode(EmpCode);                         //FROM 거래처담당자
            sParam += "&cToCustEmp=" + ConnectUrl.encode(EMpCode);          //TO 거래처담당자
            sParam += "&nCustEmp=0";                             //0:담당자표시 안함,1:담당자별 소계, 2:담당자 표시
            sParam += "&cRecode=5";                              //2:마감일자, 3:마감일자+품목코드, 1:일반, 4:문서일련번호, 5: 과신기준
            sParam += "&cSortCode1=1";                           //2:거래처분류,3:품목보여주기,4:위탁보여주기
            sParam += "&nJoong=101";                             //1:합판,2:예산판매마진관리
            sParam += "&nOKComPany=" + ConnectUrl.encode(sJoong);                  //DB명
            sParam += "&cSortCode2=0";                                                         //모두 인쇄:0, 거래처 일일이요청: 1, 거래처 일괄요청: 2
            sParam += "&cSortCode3=0";                                                         //정렬 :: 도착일시 오름차순: 1, 도착일시 내림차순: 2
            sParam += "&cCustBMS=0";                                                           //담당영업사원 No :: 0, 담당영업사원 YES: 1
            sParam += "&cArtBms=0";
            sParam += "&cHyunBms=0";
            sParam += "&nDaeMode=0";
            sParam += "&cFrOrDerNo=1";
            sParam += "&cToOrderNo=1" + "zzz";                                                 //발주번호
            sParam += "&nBAnPoomMode=0";
            // Page_NUM carries the current row offset, so each request returns the rows for the
            // next block of 30.
            sParam += "&cLoginID=" + ConnectUrl.encode(cLoginID) + "&Page_NUM=" + Integer.toString(PageNum);                            //로그인아이디

            // The request goes to the server address stored at login, and its body is returned
            // as-is for onPostExecute to parse.
            String ServerUrl = pref.getString("ServerURL","") +  "/AppSvc/Android/ERP_Jumunstatus.aspx?" + sParam;
            return status = ConnectUrl.Connect(ServerUrl);
        }
        @Override
        protected void onPostExecute(final String result) {
            System.out.println("데이" + result);
            // 오류 응답은 다시 파싱하지 않고 종료
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                // A failed later page undoes the listitem increment made in onScroll, so scrolling
                // to the bottom again retries the same page.
                if (PageNum > 0) {
                    listitem = listitem - 1;
                }
                // Unlocking lets onScroll start a new request after the failure.
                mLockListView = false;
                // The fragment may already be detached when the task finishes, so the toast needs
                // a live context.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "주문 현황을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            Document doc = null;
            InputStream is = null;
            try {
                SAXBuilder parser = new SAXBuilder();
                is = new ByteArrayInputStream(result.getBytes("UTF-8"));
                doc = parser.build(is);

                Element rootElement = doc.getRootElement();
                SharedPreferences.Editor editor = pref.edit();
                //총 몇건인지
                editor.putString("Main_Day_Count", rootElement.getChild("count").getValue());
                editor.commit();

                String TotalCount = pref.getString("Main_Day_Count","");

                //총합 알아오기
                if(Integer.parseInt(TotalCount) > 0){
                    editor.putString("Jumun_Day_totalMoney",rootElement.getChild("totalMoney").getValue());
                    editor.putString("Jumun_Day_totalAMOUNT",rootElement.getChild("totalAMOUNT").getValue());
                    editor.commit();

                    // Stores at most 30 rows from PageNum. With a count of 75, PageNum 30 stores
                    // rows 30–59 because 60 < 75. PageNum 60 takes the else branch and stores rows
                    // 60–74.
                    if(PageNum+30 < Integer.parseInt(TotalCount)){
                        for(int i=PageNum; i<PageNum+30; i++){
                            editor.putString("Day_Jumun_ARTCODE" + i, rootElement.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Jumun_CUSTNAME" + i, rootElement.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Jumun_AMOUNT"+ i, rootElement.getChild("AMOUNT"+ i).getValue());
                            editor.putString("Day_Jumun_Money"+ i, rootElement.getChild("Money"+ i).getValue());
                            editor.commit();
                        }
                    }else{
                        for(int i=PageNum; i<Integer.parseInt(TotalCount); i++){
                            editor.putString("Day_Jumun_ARTCODE" + i, rootElement.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Jumun_CUSTNAME" + i, rootElement.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Jumun_AMOUNT"+ i, rootElement.getChild("AMOUNT"+ i).getValue());
                            editor.putString("Day_Jumun_Money"+ i, rootElement.getChild("Money"+ i).getValue());
                            editor.commit();
                        }
                    }
                }else{
                    editor.putString("Day_Jumun_ARTCODE" + 0, "");
                    editor.putString("Day_Jumun_CUSTNAME" + 0, "");
                    editor.putString("Day_Jumun_AMOUNT" + 0, "");
                    editor.putString("Day_Jumun_Money" + 0, "");
                    editor.putString("Jumun_Day_totalMoney","0");
                    editor.putString("Jumun_Day_totalAMOUNT","0");
                    editor.commit();
                }

                DecimalFormat df = new DecimalFormat("#,###");

                // Totals are read back from preferences, so the zeros written in the empty branch
                // give 0 on screen. Totals and row values must be numeric strings for parseDouble.
                DayToTal.setText(df.format(Double.parseDouble(pref.getString("Jumun_Day_totalMoney",""))) + " ");
                dayToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Jumun_Day_totalAMOUNT",""))) + " ");

                // Row 0 decides the layout: an empty code means no orders for the day.
                if(pref.getString("Day_Jumun_ARTCODE" + 0,"").equals("")){
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 주문 내역이 없습니다.");
                }else{
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();

                // Picks the size passed to addItem. On the first page it is the count itself when
                // the count is between 1 and 29, or 0 for 30 or more. On later pages it is 30 for
                // a full block, or count % 30 for the last partial block (15 for a count of 75). A
                // count of 0 adds nothing.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Main_Day_Count","")) < 30 && Integer.parseInt(pref.getString("Main_Day_Count","")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count","")));
                    } else if (Integer.parseInt(pref.getString("Main_Day_Count","")) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if (PageNum+30 <= Integer.parseInt(pref.getString("Main_Day_Count",""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count","")) % 30);
                    }
                }
                // Advanced only after a successful parse, so the next request asks for the
                // following 30 rows.
                PageNum = PageNum + 30;
            } catch (JDOMException e) {
                // Reuses the ERR003 path to dismiss the dialog, roll back paging and notify the
                // user.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem >= totalItemCount - visibleItemCount holds once the last row is on
        // screen.
        int count = totalItemCount - visibleItemCount;
        // count / 30 is the number of full pages. While it exceeds the pages already requested,
        // another full page is loaded at the bottom of the list. With a count of 75 and listitem
        // 1, the test 2 > 1 loads page 2.
        if(Integer.parseInt(pref.getString("Main_Day_Count","")) / 30 > listitem){
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                // Locking before starting the task stops repeated scroll callbacks from launching
                // duplicate requests.
                mLockListView = true;
                listitem = listitem+1;

                //로딩표시 시작
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                dialog.show();
                new Jumun_Status_Process().execute();
            }
        }else{
            // Loads the final partial page once. The full pages have all been requested, and rows
            // are still missing from the list. With a count of 75, listitem 2 and 60 rows shown,
            // 75 - 60 = 15 triggers one more request. After that listitem becomes 3, so the check
            // fails. With a count of 60, the difference is 0 and nothing more is loaded.
            if (firstVisibleItem >= count && totalItemCount != 0 && Integer.parseInt(pref.getString("Main_Day_Count","")) / 30 == listitem &&
                    Integer.parseInt(pref.getString("Main_Day_Count","")) - totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;
                listitem = listitem+1;

                //로딩표시 시작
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
     * 필요할경우 Data 목록 추가 시킨다
     */
    private void addItem(final int size) {//도착일시 기준
        // Runs 100 ms later on a Handler tied to the calling thread's looper, here the main thread
        // from onPostExecute. Rows are read back from the indexed preference keys written by
        // onPostExecute.
        Runnable run = new Runnable() {

            public void run() {
                // Full pages when the count is over 30. Size 0 (first page) shows rows 0–29 with
                // itemcount 0. Size 30 advances itemcount to 30 and shows rows 30–59.
                if(Integer.parseInt(pref.getString("Main_Day_Count","")) > 30 && (size == 0 || size == 30)){
                    itemcount = itemcount + size;
                    for(int i=0+itemcount; i<itemcount + 30; i++){
                        adddataList(pref.getString("Day_Jumun_ARTCODE" + i,""),  pref.getString("Day_Jumun_CUSTNAME" + i,""),  pref.getString("Day_Jumun_AMOUNT" + i,""), pref.getString("Day_Jumun_Money" + i,""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }else if(Integer.parseInt(pref.getString("Main_Day_Count","")) > 30 && size != 0 && size < 30){
                    for(int i=itemcount+30; i<Integer.parseInt(pref.getString("Main_Day_Count","")); i++){
                        adddataList(pref.getString("Day_Jumun_ARTCODE" + i,""),  pref.getString("Day_Jumun_CUSTNAME" + i,""),  pref.getString("Day_Jumun_AMOUNT" + i,""), pref.getString("Day_Jumun_Money" + i,""));
                    }
                }else{
                    for(int i=0; i<Integer.parseInt(pref.getString("Main_Day_Count","")); i++){
                        adddataList(pref.getString("Day_Jumun_ARTCODE" + i,""),  pref.getString("Day_Jumun_CUSTNAME" + i,""),  pref.getString("Day_Jumun_AMOUNT" + i,""), pref.getString("Day_Jumun_Money" + i,""));
                    }
                }
                // Stores the row count the list should now reach, itemcount + 30.
                editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                editor.commit();
            }
        };
        Handler mHandler = new Handler();
        mHandler.postDelayed(run, 100);
    }

    private void adddataList(String dataMain_Code, String dataMain_Name,String dataMain_Price, String dataMain_Money){
        // Each row is added and the adapter refreshed one at a time, so the list grows while
        // addItem loops.
        Main_List_Data.add(new Main_List(dataMain_Code, dataMain_Name, dataMain_Price, dataMain_Money));
        setdataList();
    }

    private void setdataList() {
        // The adapter is attached only the first time, when no rows have been offset and dayList
        // has none. Later calls just notify it. Both paths unlock paging and close the loading
        // dialog.
        if (itemcount > 0 || dayList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            dayList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Adapter over the fragment's row list. It shows each row's code and customer name with money
     * and amount formatted as #,##0, and installs the row-tap handler.
     */
    public class Main_Data_List extends BaseAdapter {

        //데이터 영업지원부를 보여주기 위한 데이터리스트
        private Context context;
        private int layout;  //layout 파일
        private ArrayList<Main_List> datalist;  //매립시킬 리스트 데이터
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        /**
         * Keeps the list reference rather than a copy, so rows added by adddataList appear after
         * notifyDataSetChanged.
         */
        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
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

        @Override
        public long getItemId(int position) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the ListView supplies one, and inflates the layout
            // only otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            //view 호출
            TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);

            // The listener is set on the whole ListView and replaced on every getView call. The
            // tapped row is looked up by position through li, not by the row being bound here.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(getContext(), Jumun_sebu_Activity.class);
                    i.putExtra("StartDate",StartDate);
                    i.putExtra("EndDate",EndDate);
                    // The detail screen gets the day range, the tapped customer's name and
                    // position 0. The row code and a cleared cArtCode go through preferences
                    // rather than the intent.
                    i.putExtra("Customer",((Main_List)li.getItem(position)).Main_CustName);
                    i.putExtra("position",0);
                    editor = pref.edit();
                    editor.putString("code",((Main_List)li.getItem(position)).Main_Code);
                    editor.putString("cArtCode","");
                    editor.commit();
                    startActivity(i);
                }
            });

            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);
            // "#,##0" prints at least one digit and groups thousands, so 0 shows as "0" and
            // 1234567 as "1,234,567". The row's money and amount must parse as numbers.
            DecimalFormat df = new DecimalFormat("#,##0");
            TxtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
            TxtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");

            return convertView;
        }
    }

    /**
     * Paging depends only on positions reported to onScroll, so scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
