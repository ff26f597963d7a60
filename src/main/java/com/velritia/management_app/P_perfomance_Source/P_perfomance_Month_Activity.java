/*
 * Shows one month of production records from a server as a paged list of 30 rows per page, with a
 * grand total. onCreateView starts a Jeago_Process task when a "date" preference is set. The task
 * queries the server, copies the XML reply into SharedPreferences under indexed keys, and calls
 * addItem, which reads those keys back into the adapter's list after a 100 ms delay. Scrolling to
 * the end of the list starts the next task. The fields listitem, itemcount, PageNum and
 * mLockListView, together with the "P_P_Month_Count" preference, decide which page is requested
 * next and whether a request is already running.
 */
package com.velritia.management_app.P_perfomance_Source;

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
import com.velritia.management_app.adapter.Jeago_List;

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
 * The fragment is its own scroll listener, so onScroll can request the next page when the list
 * reaches its end.
 */
public class P_perfomance_Month_Activity extends Fragment implements AbsListView.OnScrollListener {

    private TextView monthText,monthToTal,monthToTal1;
    private ListView monthList;
    // Util
    private SharedPreferences pref;
    private URLManager URLmanager;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    private LayoutInflater mInflater;
    private SharedPreferences.Editor editor;
    private  ACProgressFlower dialog;
    private LinearLayout monthListempty, listlayout,show1,show;
    /**
     * Adapter bound to Main_List_Data; rows appended to that list appear after setdataList calls
     * setAdapter or notifyDataSetChanged.
     */
    private Main_Data_List li;
    /**
     * Number of pages requested so far, starting at 1 for the first page; onScroll compares it
     * with the server count divided by 30 and raises it before each further request.
     */
    private int listitem;
    /**
     * Offset of the first row of the page appended last; addItem advances it, and setdataList uses
     * it to tell the first fill from later ones.
     */
    private int itemcount;
    /**
     * True while a request is in flight, so onScroll does not start a second one; it is cleared in
     * setdataList after rows are added and in the error path of onPostExecute.
     */
    private boolean mLockListView;
    private ArrayList<Jeago_List> Main_List_Data;
    private String StartDate;
    private String EndDate;
    /**
     * Row offset sent to the server as Page_NUM and the first index the reply is stored under;
     * onPostExecute adds 30 after each parsed reply.
     */
    private int PageNum;



    public P_perfomance_Month_Activity()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_month, container, false);
        // Object 초기화
        listitem = 1;
        // The counters are reset so each new view starts from the first page.
        itemcount = 0;
        PageNum = 0;
        // Creates the empty list and adapter; the adapter is attached to the ListView only when
        // the first rows arrive in setdataList.
        initializeVar();
        monthText = (TextView) v.findViewById(R.id.monthText);
        monthList = (ListView) v.findViewById(R.id.monthList);
        // 합계
        monthToTal = (TextView) v.findViewById(R.id.monthToTal);
        monthToTal1 = (TextView) v.findViewById(R.id.monthToTal1);
        listlayout =(LinearLayout)v.findViewById(R.id.listlayout);

        show = (LinearLayout)v.findViewById(R.id.show);
        show1 = (LinearLayout)v.findViewById(R.id.show1);
        show.setVisibility(View.GONE);
        show1.setVisibility(View.VISIBLE);

        monthListempty = (LinearLayout) v.findViewById(R.id.monthListempty);

        // Preference 초기화
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The stored count is reset to "0" before any request, so onScroll and addItem can parse
        // it as a number before the first reply arrives.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("P_P_Month_Count","0");
        editor.commit();
        // Util
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Stays locked until the first page has been added, so scroll callbacks fired while the
        // list is empty or loading start no request.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener(this);
        if (pref.getString("selectdeaname", "") != ""){
            // Object 초기화
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // loading dialog
        if(!pref.getString("date","").equals("")){
            // The loading dialog is shown and the first page requested only when a date is stored;
            // otherwise the list stays empty and dialog stays null.
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            Jeago_Process Rk_process = new Jeago_Process();
            Rk_process.execute();
        }

        return v;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // lastItem is the index from which the last visible screen reaches the end of the list, so
        // firstVisibleItem at or past it means the bottom is in view; with 30 rows and 8 visible,
        // lastItem is 22.
        final int lastItem = totalItemCount - visibleItemCount;
        // Integer division gives the number of full 30-row pages on the server. While more full
        // pages exist than have been requested, reaching the bottom fetches another; with 75 rows,
        // 75/30 = 2, so at listitem 1 the second page is fetched and listitem becomes 2.
        if(Integer.parseInt(pref.getString("P_P_Month_Count",""))/30 > listitem) {
            if (firstVisibleItem >= lastItem) {
                if (totalItemCount == 0) // 목록이 비어 있으면 무시
                    return;

                if(mLockListView == true)
                    return;

                mLockListView = true;
                listitem +=1;
                // 작업 수행
                Jeago_Process Rk_process = new Jeago_Process();
                Rk_process.execute();

            }
        }else{
            // Otherwise only a trailing partial page can be left to load.
            if (firstVisibleItem >= lastItem) {
                if (totalItemCount == 0) // 목록이 비어 있으면 무시
                    return;

                // When all full pages are requested, the partial tail is fetched once. With 75
                // rows and listitem 2, 75 minus the 60 rows shown leaves 15, so one more request
                // runs and listitem becomes 3, after which scrolling does nothing; with exactly 60
                // rows the difference is 0 and no request is made.
                if(Integer.parseInt(pref.getString("P_P_Month_Count",""))/30 == listitem ){
                    if(Integer.parseInt(pref.getString("P_P_Month_Count",""))-totalItemCount==0){
                        return;
                    }
                    if(mLockListView==true){
                        return;
                    }
                    mLockListView = true;
                    listitem +=1;
                    // 작업 수행
                    Jeago_Process Rk_process = new Jeago_Process();
                    Rk_process.execute();
                }

            }

        }

    }
    /**
     * Appends one page of rows from the indexed preference keys written by onPostExecute. The size
     * chosen there is 0 for a first page of 30 or more, 30 for a later full page, the remainder
     * for the last partial page, or the whole count when it is under 30. The work is posted to a
     * Handler created on the calling thread, here the UI thread of onPostExecute, and runs 100 ms
     * later.
     */
    private void addItem(final int size) {
        Runnable run = new Runnable() {
            public void run() {
                // More than 30 rows in total and a full page: itemcount grows by size (0 on the
                // first page, 30 after), then indices itemcount to itemcount+29 are read; for 75
                // rows this loads 0–29, then 30–59.
                if(Integer.parseInt(pref.getString("P_P_Month_Count",""))> 30 && (size == 0 || size ==30) ) {
                    itemcount = itemcount + size;
                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Month_Production_ARTCODE" + i, ""),
                                pref.getString("Month_Production_ARTNAME" + i, ""),
                                pref.getString("Month_Production_StanDard" + i, ""),
                                pref.getString("Month_Production_iAmount" + i, ""));

                    }
                    SharedPreferences.Editor editor = pref.edit();
                    // ITEM_Count records the index just past the rows now listed.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }else if( Integer.parseInt(pref.getString("P_P_Month_Count",""))> 30 && size != 0 && size<30 ){
                    itemcount = itemcount + 30;
                    for (int i = 0 + itemcount; i < Integer.parseInt(pref.getString("P_P_Month_Count","")); i++) {
                        adddataList(pref.getString("Month_Production_ARTCODE" + i, ""),
                                pref.getString("Month_Production_ARTNAME" + i, ""),
                                pref.getString("Month_Production_StanDard" + i, ""),
                                pref.getString("Month_Production_iAmount" + i, ""));

                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount));
                    editor.commit();
                } else {
                    // 30 rows or fewer in total: all rows from index 0 are read in one pass and
                    // itemcount stays 0.
                    for (int i = 0; i < Integer.parseInt(pref.getString("P_P_Month_Count","")); i++) {
                        adddataList(pref.getString("Month_Production_ARTCODE" + i, ""),
                                pref.getString("Month_Production_ARTNAME" + i, ""),
                                pref.getString("Month_Production_StanDard" + i, ""),
                                pref.getString("Month_Production_iAmount" + i, ""));


                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }

            }
        };


        Handler hnd = new Handler();
        hnd.postDelayed(run,100);

    }

    /**
     * The adapter holds the same list object as Main_List_Data, so rows added to that list are
     * what the ListView shows.
     */
    private void initializeVar() {
        Main_List_Data = new ArrayList<Jeago_List>();
        li = new Main_Data_List(getContext(), R.layout.pm_list,
                Main_List_Data);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Runs once per appended row. While itemcount is 0 (the first page) it attaches the adapter;
     * later pages only notify it. Either way scrolling is unlocked for the next request.
     */
    private void setdataList() {
        if (itemcount > 0) {
            li.notifyDataSetChanged();
            mLockListView = false;

        } else {
            monthList.setAdapter(li);
            mLockListView = false;
        }

        // Closes the loading dialog, which must have been built in onCreateView.
        dialog.dismiss();

    }
    /**
     * Wraps the four stored strings in a Jeago_List and refreshes the list at once.
     */
    private void adddataList(String ArtCode,
                             String ArtName, String StanDard, String CAmount) {

        Main_List_Data.add(new Jeago_List(ArtCode, ArtName,
                StanDard, CAmount));
        setdataList();
    }

    /**
     * BaseAdapter over the fragment's Jeago_List rows; each row view shows code, name, standard
     * and a formatted amount.
     */
    public class Main_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Jeago_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Main_Data_List(Context context, int layout,
                              ArrayList<Jeago_List> dataList) {
            this.context = context;
            this.layout = layout;
            // The list is kept by reference, so rows added by adddataList show up on the next
            // refresh.
            this.datalist = dataList;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
            // The row position also serves as the item id.
            return position;
        }

        public String getArtCode(int position) {
            return datalist.get(position).ArtCode;
        }

        public String getArtName(int position) {
            return datalist.get(position).ArtName;
        }

        public String getStanDard(int position) {
            return datalist.get(position).StanDard;
        }

        public String getCAmount(int position) {
            return datalist.get(position).CAmount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered; a recycled view has all
            // four texts overwritten below.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView TXTPArtCode = (TextView) convertView.findViewById(R.id.TXTPArtCode);
            TextView TXTPArtName = (TextView) convertView.findViewById(R.id.TXTPArtName);
            TextView TXTPStanDard = (TextView) convertView.findViewById(R.id.TXTPStanDard);
            TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);

            String motor = datalist.get(position).CAmount;
            // The amount text must parse as a number. Its absolute value is grouped by thousands,
            // and DecimalFormat's default half-even rounding drops the fraction, so "-1234.6"
            // gives "1,235".
            Double num =Double.parseDouble(datalist.get(position).CAmount);
            num = Math.abs(num); // 절대값
            DecimalFormat formatter = new DecimalFormat("#,###");// 세 자리 포맷
            // The sign is read from the original text, not from the number, and put back in front,
            // followed by a trailing space, e.g. "-1,235 ".
            if (  motor.substring(0,1).equals("-")) {
                TxtAmount.setText("-"+formatter.format(num)+" ");// 내역 금액 값
            } else {
                TxtAmount.setText(formatter.format(num)+" ");// 내역 금액 값
            }
            TXTPArtCode.setText(datalist.get(position).ArtCode);
            TXTPArtName.setText(datalist.get(position).ArtName);
            TXTPStanDard.setText(datalist.get(position).StanDard);


            return convertView;
        }
    }

    /**
     * Runs one page request. doInBackground builds the query and calls the server off the UI
     * thread; onPostExecute parses the XML reply on the UI thread, stores the rows in preferences,
     * updates the total and empty-state views, and calls addItem.
     */
    public class Jeago_Process extends AsyncTask<Void, String, String> {

        /**
         * Raw server reply, also returned as the task result.
         */
        private String status;

        @Override
        protected String doInBackground(Void... params) {

            // Only the year of the current clock is taken from this calendar, sent as cYear; the
            // date range comes from the stored date.
            Calendar cal = Calendar.getInstance();
            String date = pref.getString("date","");
            // Characters 0–3, 5–6 and 8–9 of the stored date are joined into yyyyMMdd, so the
            // value needs one separator after the year and one after the month; a shorter value
            // throws in substring.
            String todate = date.substring(0, 4)
                    + date.substring(5, 7)
                    +date.substring(8, 10);
            String Formatter = "yyyyMMdd";
            DateFormat df = new SimpleDateFormat(Formatter);
            Date days = null;
            try {
                days = df.parse(todate);
            } catch (ParseException e) {
                e.printStackTrace();
            } // String convert
            // The start date is the end date moved back one calendar month; Calendar clamps the
            // day, so the 31st becomes the last day of a shorter previous month.
            Calendar fromCal = Calendar.getInstance();
            fromCal.setTime(days);
            // 한 달 전
            fromCal.add(Calendar.MONTH, -1);
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMdd");

            String fromdate = sdformat.format(fromCal.getTime());// String 으로 반환
            //preference
            String DBServerIP = pref.getString("DBServerIP","");
            String DBNM = pref.getString("DBNM","");
            String DBUserID = pref.getString("DBUserID","");
            String DBUserPW = pref.getString("DBUserPW","");
            String ID = pref.getString("ID","");
            String COMCODE = pref.getString("COMCODE","");
            String DBName = pref.getString("DB_Name","");
            String pyumFrom;
            String pyumTO;
            String EmpFrom;
            String EmpTo;
            // With no product code stored the range is "" to "zzz"; otherwise both ends use the
            // stored code, so only that product is selected.
            if(pref.getString("Pyum_Code","").equals("")){
                pyumFrom = "";
                pyumTO = "zzz";
            }else {
                pyumFrom = pref.getString("Pyum_Code","");
                pyumTO = pref.getString("Pyum_Code","");
            }
            // The employee code follows the same rule, but a value made only of spaces also counts
            // as empty.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                EmpTo ="zzz";
                EmpFrom="";
            }else {
                EmpFrom = pref.getString("EMpCode","");
                EmpTo = pref.getString("EMpCode","");
            }

            // main
            String strUrl =  pref.getString("ServerURL","")+"/AppSvc/Android/production.aspx?";
            // Free-text values pass through ConnectUrl.encode before joining the query, while
            // fixed range and option parameters are sent as written. Page_NUM tells the server
            // which 30-row slice to return.
            String strParam = "svc=ERP_Jumun"
                    +"&DBServerIP="+ConnectUrl.encode(DBServerIP)
                    +"&DBNM="+ConnectUrl.encode(DBNM)
                    +"&DBUserID="+ConnectUrl.encode(DBUserID)
                    +"&DBUserPW="+ConnectUrl.encode(DBUserPW)
                    +"&cComCode="+ConnectUrl.encode(COMCODE)
                    +"&cYear=" + Integer.toString(cal.get(Calendar.YEAR))
                    +"&cFrDate=" + fromdate
                    +"&cToDAte=" + todate
                    +"&cFrCust=&cToCust=zzz&cFrEMp=&cToEmp=zzz"
                    +"&cFrArt=" + ConnectUrl.encode(pyumFrom)
                    +"&cToArt=" + ConnectUrl.encode(pyumTO)
                    +"&cFrAccode=&cToAccode=zzz"
                    +"&cFrHyunCode=&cToHyunCode=zzz"
                    +"&cFrKind=&cToKind=zzz"
                    +"&cFrCustEmp=" + ConnectUrl.encode(EmpFrom)
                    +"&cToCustEmp=" + ConnectUrl.encode(EmpTo)
                    +"&nCustEmp=0&cRecode=7&cSortCode1=1&nJoong=1&nSubulComPany=2"
                    +"&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0"
                    +"&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz"
                    +"&Page_NUM="+Integer.toString(PageNum);

            // The reply from ConnectUrl.Connect is parsed in onPostExecute.
            status = ConnectUrl.Connect(strUrl + strParam);

            return status;
        }

        @Override
        protected void onPostExecute(String strxml) {
            // Prints the raw reply to standard output.
            System.out.println(strxml);
            // 오류 응답은 다시 파싱하지 않음
            if ("ERR003".equals(strxml)) {
                // onScroll raised listitem before starting this request, so on a later page it is
                // lowered again and the same page can be requested on the next scroll. The first
                // page was requested with listitem already at 1, so it is left alone.
                if (PageNum > 0) {
                    listitem -= 1;
                }
                // Unlocking lets a later scroll retry. The toast is shown only while the fragment
                // still has a context.
                mLockListView = false;
                dialog.dismiss();
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try
            {
                SAXBuilder jdomBuilder = new SAXBuilder();
                // Entity references in the reply are not expanded while the document is built.
                jdomBuilder.setExpandEntities(false);
                Document jdomDocument = null;
                // The reply string is encoded as UTF-8 bytes so SAXBuilder can read it as a
                // stream.
                InputStream xml = new ByteArrayInputStream(strxml.getBytes("UTF-8"));
                jdomDocument = jdomBuilder.build(xml);
                Element rootElement = jdomDocument.getRootElement();
                SharedPreferences.Editor editor = pref.edit();

                // total_count 값 설정
                editor.putString("P_P_Month_Count", rootElement.getChild("count").getValue());
                // The total row count from the count element is stored first, because onScroll and
                // addItem read it back from preferences; a missing element throws
                // NullPointerException, which is handled as ERR003.
                editor.commit();
                // item 갯수 설정 변수
                String ITEMCount = pref.getString("P_P_Month_Count","");
                // The grand total is stored only when there are rows.
                if(Integer.parseInt(ITEMCount) > 0)
                {
                    // 전체 합계 금액
                    editor.putString("P_P_Month_totaliAmount", rootElement.getChild("totaliAmount").getValue());
                    editor.commit();
                    // Stores at most 30 rows, from PageNum to PageNum+29, or up to the last row
                    // when fewer remain. The server's child names carry the absolute index, e.g.
                    // ArtCode30 to ArtCode59 for PageNum 30, and each row is committed at once.
                    if(PageNum + 30 < Integer.parseInt(ITEMCount)){
                        for(int i = 0+PageNum; i < PageNum + 30 ;i++){
                            // item 데이터 넣기
                            editor.putString("Month_Production_ARTCODE"+i, rootElement.getChild("ArtCode"+i).getValue());
                            editor.putString("Month_Production_ARTNAME"+i, rootElement.getChild("ARTNAME"+i).getValue());
                            editor.putString("Month_Production_StanDard"+i, rootElement.getChild("StanDard"+i).getValue());
                            editor.putString("Month_Production_iAmount"+i, rootElement.getChild("iAmount"+i).getValue());
                            editor.commit();
                        }
                    }else{
                        for(int i = 0+PageNum; i < Integer.parseInt(ITEMCount) ; i++){ // 데이터 넣기
                            // item 데이터 넣기
                            editor.putString("Month_Production_ARTCODE"+i, rootElement.getChild("ArtCode"+i).getValue());
                            editor.putString("Month_Production_ARTNAME"+i, rootElement.getChild("ARTNAME"+i).getValue());
                            editor.putString("Month_Production_StanDard"+i, rootElement.getChild("StanDard"+i).getValue());
                            editor.putString("Month_Production_iAmount"+i, rootElement.getChild("iAmount"+i).getValue());
                            editor.commit();
                        }
                    }
                }
                else      // 가져온 DB가 없을 시
                {
                    // With no rows, index 0 is blanked and the total set to "0", so the total
                    // shown below parses as zero.
                    for(int i = 0; i < 1; i++)
                    {
                        editor.putString("Month_Production_ARTCODE"+i, "");
                        editor.putString("Month_Production_ARTNAME"+i, "");
                        editor.putString("Month_Production_StanDard"+i, "");
                        editor.putString("Month_Production_iAmount"+i, "");
                        editor.putString("P_P_Month_totaliAmount", "0");
                        editor.commit();

                    }
                }
                // 합계 값
                DecimalFormat formatter1 = new DecimalFormat("#,###");// 세 자리 포맷 수
                // Shows the stored total with thousands grouping.
                monthToTal1.setText(formatter1.format(Double.parseDouble(pref.getString("P_P_Month_totaliAmount", ""))));
                // Zero rows shows the empty-state layout and sets its message text; otherwise the
                // list layout is shown.
                if(Integer.parseInt(ITEMCount) == 0){ // item count가 0이면 데이터 없음 출력
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("\ud574\ub2f9 \uae30\uac04\ub3d9\uc548 \uc0dd\uc0b0\uc2e4\uc801 \ub0b4\uc5ed\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                }else{
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // Chooses addItem's size. On the first reply, fewer than 30 rows passes the count,
                // 30 or more passes 0, and no rows only closes the dialog. On later replies a full
                // remaining page passes 30 and a short tail passes count % 30; with 75 rows and
                // PageNum 60, 60+30 exceeds 75, so addItem(15) runs.
                if(PageNum == 0)
                {  //최초 로딩시 30개 미만인 경우
                    if (Integer.parseInt(pref.getString("P_P_Month_Count", "")) < 30 && Integer.parseInt(pref.getString("P_P_Month_Count", "")) != 0)
                    {
                        addItem(Integer.parseInt(pref.getString("P_P_Month_Count", "")));
                    }
                    else if (Integer.parseInt(pref.getString("P_P_Month_Count", "")) != 0)
                    { // 최초 로딩시 30개 이상일 때
                        addItem(0);
                    }else{
                        // The dialog is closed here because no row is added, so setdataList never
                        // runs.
                        dialog.dismiss();
                    }
                }
                else
                {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("P_P_Month_Count", "")))
                    { // 30개 셋팅 후 남은 데이터 0 이상
                        addItem(30);
                    }
                    else
                    {// 더 로드 할 데이터가 없을 시 (30개 이하)
                        addItem(Integer.parseInt(pref.getString("P_P_Month_Count", "")) % 30);
                    }
                }

                // The server offset advances only after a reply has parsed, so the next request
                // asks for the following 30 rows.
                PageNum = PageNum + 30;

            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) { // 수신받은 erpData 가 데이터가 없을 시
                onPostExecute("ERR003");
            }
        }
    }
}
