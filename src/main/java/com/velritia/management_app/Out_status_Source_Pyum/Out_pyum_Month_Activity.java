/*
 * Shows the outgoing records for the month ending on the date saved under the "date" preference,
 * with grand totals, and fetches them from the server in blocks of 30 rows. onCreateView resets
 * the paging state and starts Balju_Status_Process. Its onPostExecute parses the XML reply, copies
 * the count, the totals and that block's rows into SharedPreferences under indexed keys, then
 * calls addItem. addItem reads those keys back and appends the rows to the adapter. onScroll
 * starts the next request when the user reaches the bottom and rows remain. The fields PageNum,
 * listitem, itemcount and mLockListView are shared across these steps and must move together.
 */
package com.velritia.management_app.Out_status_Source_Pyum;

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
import com.velritia.management_app.Out_status_Source_Pyum.sebu.Out_Pyum_sebu_Activity;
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
 * A Fragment that also acts as its own list's scroll listener, so all paging is driven from
 * onScroll.
 */
public class Out_pyum_Month_Activity extends Fragment implements AbsListView.OnScrollListener  {

    private URLManager URLmanager;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ACProgressFlower dialog;

    private TextView monthText, monthToTaljumun, monthToTal; // 검색한 기간 텍스트뷰
    private ListView monthList;  // 검색한 기간의 데이터 리스트
    private LinearLayout monthListempty; // 검색한 기간중 데이터가 없을시 나타낼 레이아웃
    private LinearLayout listlayout;

    private String StartDate, EndDate; // 시작날자, 끝날자
    private int StartYear, StartMonth, StartDay, EndYear, EndMonth, EndDay;

    private LayoutInflater mInflater;
    private Main_Data_List li; // 데이터 리스트
    private ArrayList<Main_List> Main_List_Data; // 데이터 리스트
    /**
     * listitem counts the pages requested and starts at 1 for the first block. itemcount is the
     * start index of the last full 30-row block added. PageNum is the row offset sent as Page_NUM,
     * and it grows by 30 after each parsed reply.
     */
    private int listitem, itemcount, PageNum;  // 리스트뷰의 갯수, 페이지 갯수, 데이터 갯수, 다음 데이터를 불러올때 사용
    /**
     * True while a request is pending. onScroll fires repeatedly at the bottom, so the lock makes
     * it start only one request; setdataList or the ERR003 path clears it.
     */
    private boolean mLockListView; // 리스트뷰의 끝인지 체크


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_month, container, false);

        //----------------------------------------------------------------------
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        // Creates an empty row list and a new adapter bound to it.
        initializeVar();
        monthText = (TextView)view.findViewById(R.id.monthText);
        monthToTaljumun = (TextView)view.findViewById(R.id.monthToTaljumun);
        monthToTal = (TextView)view.findViewById(R.id.monthToTal);

        monthList = (ListView)view.findViewById(R.id.monthList);
        monthListempty = (LinearLayout)view.findViewById(R.id.monthListempty);
        listlayout = (LinearLayout)view.findViewById(R.id.listlayout);
        //----------------------------------------------------------------------

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor =  pref.edit();

        // Reset to "0" so that onScroll, which parses this value, works before the first reply and
        // does not act on a count left from an earlier search.
        editor.putString("Main_Month_Count","0");   // 전체 리스트 갯수를 저장할 변수
        editor.commit();

        // Replaces the list and adapter built above with new empty ones; the adapter is attached
        // to the ListView only later, in setdataList.
        initializeVar();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn() ;

        // Locked until the first rows are shown, so scroll callbacks during the initial load start
        // no request.
        mLockListView = true;

        // Applies the same starting values again when a selectdeaname preference is present.
        if (!pref.getString("selectdeaname","").equals("")){
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        //-----------------------------------------------------------------------
        //-----------------------------------------------------------------------
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        monthList.setOnScrollListener(this);

        // Without a saved "date" nothing is fetched and the list stays empty. Otherwise the first
        // block (PageNum 0) is requested behind a progress dialog, which setdataList or the error
        // path dismisses.
        if(pref.getString("date","").equals("")){
        }else{
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();

            Balju_Status_Process sendsearch = new Balju_Status_Process();
            sendsearch.execute();
        }

        return view;
    }


    // 스크롤 이벤트
    @Override
    public void onScroll(AbsListView absListView, int firstvisible, int visibleItemCount, int totalItemCount) {

        // The first-visible position at which the last item is on screen; for example, 30 items
        // with 8 visible gives 22.
        int lastindex = totalItemCount - visibleItemCount;
        // Number of full 30-row pages in the result, by integer division: 75 rows give 2, and 20
        // rows give 0.
        int dataListCount = Integer.parseInt(pref.getString("Main_Month_Count",""))/30;

        // While more full pages exist than have been requested, reaching the bottom requests the
        // next full block and counts it in listitem.
        if (dataListCount>listitem){// 페이지 수가 1보다 크면

            if (firstvisible >= lastindex && totalItemCount != 0 && mLockListView == false) { // 페이지의 맨아래에 왔을경우 데이터를 추가한다

                mLockListView = true;
                // 다음데이터를 불러온다
                listitem++;

                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                Balju_Status_Process sendsearch = new Balju_Status_Process();
                sendsearch.execute();
            }

        }else{ // 스크롤을 하여 카운트만큼 데이터를 불러온다
            // Otherwise only a final partial block can remain. With 75 rows, once listitem is 2
            // and 60 rows are shown, 75/30 == 2 and 75-60 = 15, so one more request is made and
            // listitem becomes 3; after that neither branch matches. With exactly 60 rows the
            // difference is 0, so no request is made.
            if (firstvisible >= lastindex  && totalItemCount != 0){

                if( (Integer.parseInt(pref.getString("Main_Month_Count",""))/30 == listitem) && (Integer.parseInt(pref.getString("Main_Month_Count",""))-totalItemCount) != 0 && mLockListView == false ){
                    mLockListView = true;

                    // 다음데이터를 불러온다
                    listitem++;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();
                    Balju_Status_Process sendsearch = new Balju_Status_Process();
                    sendsearch.execute();

                }
            }
        }
    }


    /*
       @Method  : addItem
       @param   : size - 리스트에 추가될 갯수 (30개 또는 마지막 페이지의 남은 갯수 (15 -18 - 27게) )
   */
    // 리스트 에 데이터를 추가시킨다
    private void addItem(final int size) {
        // Runs 100 ms later on a Handler and reads rows back from the preferences that
        // onPostExecute has just written.
        Runnable task = new Runnable() {
            public void run() {

                // A size of 0 marks the first block of a result over 30 rows, and 30 marks a later
                // full block. itemcount advances by size, so the blocks added are 0..29, then
                // 30..59, and so on.
                if ((Integer.parseInt(pref.getString("Main_Month_Count","")) > 30) && (size == 0 || size == 30)) { // 출고 데이터가 30개 이상 일때
                    itemcount += size;

                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Month_Out_ARTCODE" + (i),""), pref.getString("Month_Out_CUSTNAME" + (i),""), pref.getString("Month_Out_AMOUNT" + (i),""), pref.getString("Month_Out_Money" + (i),""));
                    }

                    editor =  pref.edit();
                    // Records itemcount+30, the end of the current full block.
                    editor.putString("ITEM_Count",Integer.toString(itemcount+30));
                    editor.commit();
                } else {

                // A size from 1 to 29 is the remainder in the last block, added after the last
                // full block; for example, 75 rows with itemcount 30 add indices 60 to 74.
                if(Integer.parseInt(pref.getString("Main_Month_Count",""))>30 && size != 0 && size < 30) {
                    for (int i = 0 + itemcount+30; i < Integer.parseInt(pref.getString("Main_Month_Count","")) ; i++) {
                        adddataList(pref.getString("Month_Out_ARTCODE" + (i),""), pref.getString("Month_Out_CUSTNAME" + (i),""), pref.getString("Month_Out_AMOUNT" + (i),""), pref.getString("Month_Out_Money" + (i),""));
                    }
                }else {
                    // A result of 30 rows or fewer arrives in one block and is added from index 0,
                    // whatever size was passed.
                    for (int i = 0 ; i < Integer.parseInt(pref.getString("Main_Month_Count","")); i++) {
                        adddataList(pref.getString("Month_Out_ARTCODE" + i,""), pref.getString("Month_Out_CUSTNAME" + i,""), pref.getString("Month_Out_AMOUNT" + i,""), pref.getString("Month_Out_Money" + i,""));
                    }
                }

                    editor =  pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount+30));
                    editor.commit();
                }
            }

        };

        // The Handler binds to the calling thread's looper; addItem is called from onPostExecute,
        // so the task runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(task, 100);
    }

    /**
     * Scroll state changes are ignored; paging depends only on onScroll positions.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    //--------------------------------------------------------------------------------------------------------------------------
    /*
        @Class   : Balju_Status_Process
        @discript: 출고 리스트 데이터를 가져오는 쓰레드
    */
    public class Balju_Status_Process extends AsyncTask<Void , String,String> {

        /**
         * Raw reply text from the server for this request.
         */
        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            String Date,Date2,ret;
            Calendar c = Calendar.getInstance();
            Date = pref.getString("date","");
            // The saved date must have the year at characters 0-3, the month at 5-6 and the day at
            // 8-9, with one separator between each; the result is a compact yyyyMMdd string.
            Date2 = Date.substring(0, 4) + Date.substring(5, 7) + Date.substring(8, 10);

            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date dt1 = null;
            try {
                dt1 = formatter.parse(Date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(dt1);
            // The range starts one month before the saved date and ends on that date. Calendar
            // clamps the day, so the 31st becomes the last day of the previous month.
            cal1.add(Calendar.MONTH, -1);
            Date date1 = cal1.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            ret = sdf.format(date1);

            String ServerUrl = pref.getString("ServerURL", "");
            String UserID = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String DB_NAME = pref.getString("DB_Name","");

            String cArtCode_01,cArtCode_02 = "";
            // With no article code, the range runs from empty to "zzz" so that every code matches.
            // With a code, both ends equal it, which limits the query to that article.
            if(pref.getString("cArtCode","").equals("")){
                cArtCode_01 = "";
                cArtCode_02 = "zzz";
            }else{
                cArtCode_01 = pref.getString("cArtCode","");
                cArtCode_02 = pref.getString("cArtCode","");
            }

            String cEMpCode_01,cEMpCode_02 = "";
            // The same range rule applies to the employee code, which counts as empty when it
            // holds only spaces.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                cEMpCode_01 = "";
                cEMpCode_02 = "zzz";
            }else{
                cEMpCode_01 = pref.getString("EMpCode","");
                cEMpCode_02 = pref.getString("EMpCode","");
            }

            // The svc value names the service and carries the database server, name, user and
            // password taken from preferences, each URL-encoded.
            String SourceManagement = "ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""));
            // The fixed "" to "zzz" pairs cover every value of those filters. cYear comes from the
            // current calendar year, not from the saved date. Page_NUM passes PageNum, the offset
            // of the block wanted.
            String URLPage = "svc=" + SourceManagement +
                    "&cComCode=" + COMCODE + // 회사코드
                    "&cYear=" + Integer.toString(c.get(Calendar.YEAR)) + // 날자
                    "&cFrDate=" + ret +  // 시작날자
                    "&cToDAte=" + Date2 +// 끝날자
                    "&cFrCust=" + "" + // 시작 거래처명
                    "&cToCust="+ "zzz" + // 끝 거래처명
                    "&cFrEMp="+"" +
                    "&cToEmp="+ "zzz" +
                    "&cFrArt=" + ConnectUrl.encode(cArtCode_01) +
                    "&cToArt=" + ConnectUrl.encode(cArtCode_02) +
                    "&cFrAccode="+ "" +
                    "&cToAccode=" + "zzz" +
                    "&cFrHyunCode="+ ""+
                    "&cToHyunCode=" + "zzz"+
                    "&cFrKind=" + ""+
                    "&cToKind=" + "zzz" +
                    "&cFrCustEmp="+ ConnectUrl.encode(cEMpCode_01) +
                    "&cToCustEmp=" + ConnectUrl.encode(cEMpCode_02) +
                    "&nCustEmp=" +0+
                    "&cRecode=" + Integer.toString(1)+
                    "&cSortCode1=" + Integer.toString(2)+
                    "&nJoong=" +101+
                    "&nOKComPany=" + DB_NAME+
                    "&cSortCode2=" +0 + // 정렬 코드
                    "&cSortCode3="+0+ // 그룹
                    "&cCustBMS=" +0+ // 발주처
                    "&cArtBms=" +0+ // 자재
                    "&cHyunBms="+0+// 현장
                    "&nDaeMode="+0+// 합계
                    "&cFrOrDerNo="+1+// 시작주문번호
                    "&cToOrderNo=" + "1zzz"+ // 끝 주문번호
                    "&nBAnPoomMode="+0+// 수배구분
                    "&cLoginID=" + UserID+
                    "&Page_NUM=" + Integer.toString(PageNum);
            // The reply is handed to onPostExecute, which treats "ERR003" as failure.
            status = ConnectUrl.Connect(ServerUrl + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + URLPage);

            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // On failure, the listitem increment made in onScroll is undone; the first request
            // never raised it. The lock is released so scrolling can retry, and PageNum is left
            // unchanged, so a retry asks for the same block.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                // getContext is null once the fragment is detached, so the toast is skipped then.
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            InputStream is;
            Document doc;

            try{

                is = new ByteArrayInputStream(s.getBytes("UTF-8"));
                SAXBuilder builder = new SAXBuilder();
                // The root element is expected to hold count, totalMoney, totalAMOUNT and indexed
                // children ARTCODEn, CUSTNAMEn, AMOUNTn and Moneyn.
                doc = builder.build(is);

                Element recordset = doc.getRootElement();

                editor =  pref.edit();

                // The total row count is stored before anything else so that onScroll and addItem
                // page against the full result size.
                editor.putString("Main_Month_Count",recordset.getChild("count").getValue()); // 데이터 갯수 저장
                editor.commit();
                String Sql = pref.getString("Main_Month_Count","");

                if (Integer.parseInt(Sql) > 0){ // 공정중 데이터가 있다면
                    editor.putString("Out_month_totalMoney",recordset.getChild("totalMoney").getValue());
                    editor.putString("Out_month_totalAMOUNT",recordset.getChild("totalAMOUNT").getValue());
                    editor.commit();

                    // Reads indices PageNum to PageNum+29 when more rows lie beyond that block,
                    // otherwise up to the total; for example, PageNum 60 with 75 rows reads 60 to
                    // 74. A missing child makes getChild return null, and the resulting
                    // NullPointerException sends the reply down the error path.
                    if(PageNum + 30 < Integer.parseInt(Sql)) { // 각리스트를 저장한다

                        for (int i = 0 + PageNum; i < 30 +PageNum ; i++) {
                            editor.putString("Month_Out_ARTCODE" + (i),recordset.getChild("ARTCODE" + (i)).getValue().trim());
                            editor.putString("Month_Out_CUSTNAME" + (i),recordset.getChild("CUSTNAME" + (i)).getValue());
                            editor.putString("Month_Out_AMOUNT" + (i),recordset.getChild("AMOUNT" + (i)).getValue());
                            editor.putString("Month_Out_Money" + (i),recordset.getChild("Money" + (i)).getValue());
                            editor.commit();
                        }

                    }else {
                        for (int i = 0 + PageNum ; i < Integer.parseInt(Sql) ; i++) {
                            editor.putString("Month_Out_ARTCODE" + (i),recordset.getChild("ARTCODE" + (i)).getValue().trim());
                            editor.putString("Month_Out_CUSTNAME" + (i),recordset.getChild("CUSTNAME" + (i)).getValue());
                            editor.putString("Month_Out_AMOUNT" + (i),recordset.getChild("AMOUNT" + (i)).getValue());
                            editor.putString("Month_Out_Money" + (i),recordset.getChild("Money" + (i)).getValue());
                            editor.commit();
                        }
                    }
                }else{
                    // An empty result stores a blank row 0 and zero totals, so the totals below
                    // still parse as numbers.
                    editor.putString("Month_Out_ARTCODE0","");
                    editor.putString("Month_Out_CUSTNAME0","");
                    editor.putString("Month_Out_AMOUNT0","");
                    editor.putString("Month_Out_Money0","");

                    editor.putString("Out_month_totalMoney","0");
                    editor.putString("Out_month_totalAMOUNT","0");
                    editor.commit();
                }

                // 천단위 쉼표 표시 양사 합계
                DecimalFormat df = new DecimalFormat("#,###");
                // The totals are parsed as doubles and shown with grouping commas, for example
                // 1234567 as "1,234,567 ".
                monthToTal.setText(df.format(Double.parseDouble(pref.getString("Out_month_totalMoney", ""))) + " ");
                monthToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Out_month_totalAMOUNT", ""))) + " ");

                if(Integer.parseInt(Sql) == 0){
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 출고 내역이 없습니다.");
                }else{
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // For the first block: fewer than 30 rows passes the count, which addItem adds
                // from index 0. Zero rows adds nothing, so the dialog is closed here. Thirty or
                // more passes 0, the first-block marker.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Main_Month_Count","")) < 30 && Integer.parseInt(pref.getString("Main_Month_Count","")) != 0){
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count","")));
                    }else if(Integer.parseInt(pref.getString("Main_Month_Count",""))==0){
                        dialog.dismiss();
                    }else {
                        addItem(0);
                    }
                }else {
                    // Later blocks pass 30 while a whole block fits, otherwise the remainder; for
                    // example, PageNum 60 with 75 rows gives 15.
                    if(PageNum + 30 <= Integer.parseInt(pref.getString("Main_Month_Count","")) ){
                        addItem(30);
                    }else {
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count","")) % 30 );
                    }
                }
                // Advanced only after a successful parse, so the next request asks for the
                // following block.
                PageNum += 30;

            }catch (JDOMException e){ onPostExecute("ERR003");
            }catch (IOException e){ onPostExecute("ERR003");
            }catch (NullPointerException e){ onPostExecute("ERR003");
            }
        }
    }
    //--------------------------------------------------------------------------------------------------------------------------

    private void initializeVar() {
        // The adapter keeps this same list, so rows appended by adddataList appear after
        // notifyDataSetChanged.
        Main_List_Data = new ArrayList<Main_List>();
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    // 리스트에 데이터 추가
    private void adddataList(String Main_Code, String Main_CustName, String Main_Amount, String Main_Money) {

        // Each row triggers setdataList, so the adapter is refreshed and the dialog dismissed once
        // for every row added.
        Main_List_Data.add(new Main_List(Main_Code, Main_CustName, Main_Amount, Main_Money));
        setdataList();
    }

    private void setdataList() {

        // The first call attaches the adapter and later calls only notify it. Either way the
        // scroll lock is released as soon as rows begin to arrive.
        if (monthList.getAdapter() != null){ // 더보기를 누르면 카운트를 추가하고 현재 리스트 아답터를 갱신한다
            li.notifyDataSetChanged();
            mLockListView = false;
        }else {// 체크 한뒤 리스트 아답터를 추가시킨다
            monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    //--------------------------------------------------------------------------------------------------------------------------
    /*
        @Class   : Main_Data_List
        @discript: 리스트 데이터를 쌓는다 클래스
    */
    public class Main_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        /**
         * Holds the fragment's list itself, so getCount and getView see every row added to
         * Main_List_Data.
         */
        public Main_Data_List(Context context, int layout,
                              ArrayList<Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        /**
         * Each getter returns one field of the row at index i; an index outside the list throws
         * IndexOutOfBoundsException.
         */
        public String getMain_Code(int i) {
            return datalist.get(i).Main_Code;
        }

        public String getMain_CustName(int i) {
            return datalist.get(i).Main_CustName;
        }

        public String getMain_Amount(int i) {
            return datalist.get(i).Main_Amount;
        }

        public String getMain_Money(int i) {
            return datalist.get(i).Main_Money;
        }

        @Override
        public long getItemId(int i) {
            // List positions also serve as item ids.
            return i;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled row views are reused; a layout is inflated only when convertView is null.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView txtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView txtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView txtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView txtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);

            // Each getView call sets a click listener on the whole ListView, replacing the
            // previous one; it looks up the clicked row in datalist by its position.
            monthList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // code 값 던져줄 것     "code","CustCode"
                    Intent goOut_Pyum_sebu_Activity = new Intent(getContext(), Out_Pyum_sebu_Activity.class);
                    // The detail screen receives the customer name as "pyum" and 2 as "position"
                    // through extras. The article code goes through the "code" preference, and
                    // "CustCode" is cleared.
                    goOut_Pyum_sebu_Activity.putExtra("pyum", datalist.get(i).Main_CustName);
                    goOut_Pyum_sebu_Activity.putExtra("position", 2);
                    editor =  pref.edit();
                    editor.putString("code", datalist.get(i).Main_Code);
                    editor.putString("CustCode", "");
                    editor.commit();
                    startActivity(goOut_Pyum_sebu_Activity);
                }
            });

            txtCode.setText(datalist.get(position).Main_Code);

            txtCustName.setText(datalist.get(position).Main_CustName);

            DecimalFormat df = new DecimalFormat("#,##0"); // 천단위 표시

            // Money and amount must be numeric text, or parseDouble throws. "#,##0" prints
            // grouping commas and at least one digit, for example 0 as "0 " and 12345.6 as "12,346
            // ".
            txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money))+" ");

            txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ");

            return convertView;
        }
    }
}
