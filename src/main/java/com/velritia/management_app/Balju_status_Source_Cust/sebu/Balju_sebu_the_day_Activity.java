/*
 * Shows one day's order detail rows in a list that loads 30 rows at a time, with totals whose
 * placement depends on the SALEMONEY and MenuGRADE preferences. Each page is fetched in the
 * background by Jumun_Status_Process using the PageNum offset, parsed as XML, and written into
 * SharedPreferences under per-row indexed keys, together with the row count ("Day_Count") and the
 * totals. addItem later reads those keys back into Sebu_List_Data, and the Sebu_Data_List adapter
 * renders that list. onScroll starts the next fetch when the list reaches its end, using listitem,
 * Day_Count and mLockListView to avoid overlapping or surplus requests.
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
 * Registers itself as the scroll listener of its own list so that reaching the bottom can trigger
 * the next page load.
 */
public class Balju_sebu_the_day_Activity extends Fragment implements AbsListView.OnScrollListener {

    private LayoutInflater mInflater;
    private TextView dayText,DayToTal,DayToTal1;
    private TextView DayToTalAmount, DayToTalCost, DayToTalMoney;
    private ListView dayList;
    private LinearLayout daylistempty, listlayout,show,show1,Gonelayout;

    private SharedPreferences pref;//preference
    private SharedPreferences.Editor editor;

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;


    /**
     * Backing list shared with the adapter li, which holds this same object, so rows appended here
     * appear after notifyDataSetChanged.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private Sebu_Data_List li;
    /**
     * Row offset sent to the server as Page_NUM; starts at 0 and grows by 30 after each
     * successfully parsed response, so the third request asks for offset 60.
     */
    private int PageNum;    //출력값
    /**
     * listitem counts pages requested so far, starting at 1 for the first page; itemcount is the
     * start index of the latest full 30-row batch that addItem copies into the list.
     */
    private int itemcount,listitem; //리스트뷰 전용
    /**
     * True while a page is loading; onScroll starts a fetch only when it is false, and setdataList
     * and the failure path set it back to false.
     */
    private boolean mLockListView; //리스트뷰전용
    /**
     * Replaced by a new instance at each load; onPostExecute and setdataList dismiss whichever
     * instance the field holds at that moment.
     */
    private ACProgressFlower dialog;
    private String StartDate;
    private String EndDate;
    private URLManager URLmanager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_the_day, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        show = (LinearLayout) view.findViewById(R.id.show);
        show1 = (LinearLayout)view.findViewById(R.id.show1);
        Gonelayout = (LinearLayout)view.findViewById(R.id.GoneLayout);

        // With SALEMONEY "1", only ADMIN users get the full totals block and other users get the
        // reduced one; any other SALEMONEY value shows the full block. initializeVar and the total
        // formatting follow the same three-way rule.
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {
                Gonelayout.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.GONE);
            }else{
                Gonelayout.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.VISIBLE);
            }
        }else{
            Gonelayout.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show1.setVisibility(View.GONE);
        }
        // Shown until the first page has been parsed and rendered.
        dialog = new ACProgressFlower.Builder(this.getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        // Resets paging so a recreated view starts again from the first 30 rows.
        listitem= 1;
        itemcount = 0;
        PageNum = 0;

        dayText = (TextView)view.findViewById(R.id.dayText); //공지
        DayToTal = (TextView) view.findViewById(R.id.DayToTal); //합계 명칭 세부사항 명칭
        DayToTal1 = (TextView) view.findViewById(R.id.DayToTal1); //체크 금액관리
        DayToTalAmount = (TextView) view.findViewById(R.id.DayToTalAmount); //합계금액
        DayToTalCost = (TextView) view.findViewById(R.id.DayToTalCost); //합계 단가
        DayToTalMoney = (TextView) view.findViewById(R.id.DayToTalMoney); //합계

        dayList = (ListView) view.findViewById(R.id.dayList); //세부사항 리스트 뷰
        daylistempty = (LinearLayout) view.findViewById(R.id.daylistempty); //공지 레이아웃(발주내역이 없습니다.)
        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);


        // onScroll and addItem run Integer.parseInt on this value, so it must hold a number before
        // the first response arrives; "0" also keeps a count left over from an earlier screen from
        // enabling scroll loads.
        editor = pref.edit();
        editor.putString("Day_Count","0");
        editor.commit();


        clsUtil = new clsUtil(this.getContext());
        clsServerConn = new clsServerConn();

        //공통
        this.initializeVar();

        // Locked before the scroll listener is attached, so scroll callbacks that fire before the
        // first page is shown cannot start a second request.
        mLockListView = true; //처음 데이터 불러올때 리스트뷰 lock시킴.
        mInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);
        //거래처명 변경시 페이지번호 초기화
        if(pref.getString("selectdeaname","") != ""){
            // When a selected name is stored, the paging counters are set to their first-page
            // values again.
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // First request, sent with PageNum 0.
        Jumun_Status_Process task = new Jumun_Status_Process();
        task.execute();

        return view;
    }

    //리스트뷰 스크롤링 이벤트 처리
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // count is the first-visible index at which the last row is on screen; with 30 rows and 8
        // visible, count is 22, so firstVisibleItem >= 22 means the list is at its end.
        int count = totalItemCount - visibleItemCount;
            // Day_Count/30 is the number of full pages (integer division). While more full pages
            // exist than have been requested, reaching the bottom loads the next one: with 75
            // rows, 75/30 = 2 > 1, so listitem becomes 2 and the rows from offset 30 are fetched.
            if(Integer.parseInt(pref.getString("Day_Count", ""))/30 > listitem ){
                if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                    // Locks before the asynchronous task starts, so further scroll events during
                    // the load do nothing.
                    mLockListView = true; //item이 30개작 추가될때마다 잠깐 Lock 걸기 위함.
                    listitem++;
                    dialog = new ACProgressFlower.Builder(this.getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();

                    Jumun_Status_Process task = new Jumun_Status_Process();
                    task.execute();
                }
           }else{
                // Handles the last, partial page: it loads only when the full-page count equals
                // listitem and the loaded row count is still short of Day_Count. With 75 rows,
                // after 60 are shown, 2 == 2 and 75 - 60 != 0, so page 3 loads; with 60 rows, 60 -
                // 60 == 0 and loading stops.
                if (firstVisibleItem >= count && totalItemCount != 0 && ((Integer.parseInt(pref.getString("Day_Count",""))/30) == listitem) && ((Integer.parseInt(pref.getString("Day_Count",""))) - totalItemCount != 0) && mLockListView == false) {
                    mLockListView = true; //item이 30개작 추가될때마다 잠깐 Lock 걸기 위함.
                    listitem++;
                    dialog = new ACProgressFlower.Builder(this.getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();

                    Jumun_Status_Process task = new Jumun_Status_Process();
                    task.execute();
                }
           }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    //리스트뷰 추가
    private void addItem(final int size) {


        // Runs on the thread that created the Handler below; addItem is called from onPostExecute,
        // so this is the UI thread, where the list and adapter may be changed.
        final Runnable r = new Runnable() {
            public void run() {
                // The fragment may have been detached during the delay, in which case getContext
                // returns null and nothing is added.
                if (getContext() == null) return;

                // This new dialog is never shown; setdataList dismisses it, because the dialog
                // shown for the load has already been dismissed in onPostExecute.
                dialog = new ACProgressFlower.Builder(Balju_sebu_the_day_Activity.this.getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                    // size 0 marks the first page and size 30 a later full page. Both copy the 30
                    // rows starting at itemcount: the first page takes rows 0 to 29, and the next
                    // addItem(30) raises itemcount to 30 and takes rows 30 to 59.
                    if (Integer.parseInt(pref.getString("Day_Count","")) > 30 && (size == 0 || size == 30)) { //각 전표마다 뿌려지는 값이 다름.
                        itemcount = itemcount + size;
                        for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                            adddataList(pref.getString("DAY_Sebu_Balju_DATE" + i,""),
                                    pref.getString("DAY_Sebu_Balju_ARTCODE" + i,""), pref.getString("DAY_Sebu_Balju_ARTNAME" + i,""),
                                    pref.getString("DAY_Sebu_Balju_STANDARD" + i,""), pref.getString("DAY_Sebu_Balju_AMOUNT" + i,""),
                                    pref.getString("DAY_Sebu_Balju_COST" + i,""), pref.getString("DAY_Sebu_Balju_Money" + i,""));

                        }
                    } else if (Integer.parseInt(pref.getString("Day_Count","")) > 30 && (size != 0 && size < 30)) { //각 전표마다 뿌려지는 값이 다름.
                        // A partial last page starts right after the last full batch. For example,
                        // with 75 rows, itemcount is 30 after the second page, so addItem(15)
                        // copies rows 60 to 74.
                        for (int i = 30 + itemcount; i < Integer.parseInt(pref.getString("Day_Count","")); i++) {
                            adddataList(pref.getString("DAY_Sebu_Balju_DATE" + i,""), pref.getString("DAY_Sebu_Balju_ARTCODE" + i,""),
                                    pref.getString("DAY_Sebu_Balju_ARTNAME" + i,""), pref.getString("DAY_Sebu_Balju_STANDARD" + i,""),
                                    pref.getString("DAY_Sebu_Balju_AMOUNT" + i,""), pref.getString("DAY_Sebu_Balju_COST" + i,""),
                                    pref.getString("DAY_Sebu_Balju_Money" + i,""));
                        }
                    } else { //데이터가 30개 이하일 때
                        // With at most 30 rows, all of them come in one pass, including exactly
                        // 30, which onPostExecute sends as addItem(0).
                        for (int i = 0; i < Integer.parseInt(pref.getString("Day_Count","")); i++) {
                            adddataList(pref.getString("DAY_Sebu_Balju_DATE" + i,""), pref.getString("DAY_Sebu_Balju_ARTCODE" + i,""),
                                    pref.getString("DAY_Sebu_Balju_ARTNAME" + i,""), pref.getString("DAY_Sebu_Balju_STANDARD" + i,""),
                                    pref.getString("DAY_Sebu_Balju_AMOUNT" + i,""), pref.getString("DAY_Sebu_Balju_COST" + i,""),
                                    pref.getString("DAY_Sebu_Balju_Money" + i,""));
                        }
                    }

                // Records how many rows the list should hold after this batch (30 + itemcount);
                // that value is not read anywhere in this file.
                editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                editor.commit();

            }
        };
        // The 100 ms delay defers the copy until after onPostExecute has finished its own work.
        new Handler().postDelayed(r, 100);
    }


    //변수설정시 공통되는 부분
    private void initializeVar() {
        // The adapter layout follows the same SALEMONEY/MenuGRADE rule as the totals: the reduced
        // row layout only for non-ADMIN users when SALEMONEY is "1".
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                li = new Sebu_Data_List(this.getContext(), R.layout.sebu_list_set, Sebu_List_Data);
            }else{
                    li = new Sebu_Data_List(this.getContext(), R.layout.sebu_list_2, Sebu_List_Data);
            }
        }else{
            li = new Sebu_Data_List(this.getContext(), R.layout.sebu_list_set, Sebu_List_Data);
        }
    }

    //첫 데이터 리스트뷰 설정 (메소드)
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT , String COST , String Money) {
        // Each appended row calls setdataList, so a 30-row batch triggers 30 notifications and 30
        // dismiss calls.
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT,COST,Money));
        setdataList();
    }

    //두번째 이후 데이터 리스트뷰 설정 (메소드)
    private void setdataList() {
        // The adapter is attached to the list only the first time; after that, the same list
        // object is modified and only a change notification is needed.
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
     * Adapter over the fragment's row list; getView reads preferences through the outer fragment's
     * pref, so it depends on the fragment's state.
     */
    public class Sebu_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;
        //생성자
        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> data) {
            this.context = context;
            this.layout = layout;
            this.datalist = data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        public String getDATE(int position) {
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

        //(화면&데이터)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row view when the list provides one and inflates the chosen layout
            // only for new rows.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView DATE = (TextView)convertView.findViewById(R.id.txtDate);
            TextView ARTCODE = (TextView)convertView.findViewById(R.id.txtCode);
            TextView ARTNAME = (TextView)convertView.findViewById(R.id.txtpyum_name);
            TextView STANDARD = (TextView)convertView.findViewById(R.id.txtstandard);
            TextView AMOUNT = (TextView)convertView.findViewById(R.id.txtAmount);
            TextView COST = (TextView)convertView.findViewById(R.id.txtMoney);
            TextView Money = (TextView)convertView.findViewById(R.id.txtSum);

            DATE.setText(datalist.get(position).DATE);
            ARTCODE.setText(datalist.get(position).ARTCODE);
            ARTNAME.setText(datalist.get(position).ARTNAME);
            STANDARD.setText(datalist.get(position).STANDARD);
            AMOUNT.setText(datalist.get(position).AMOUNT);
            // Numeric columns are parsed as doubles and grouped with no decimals, for example
            // "1234567" becomes "1,234,567 ". A non-numeric value makes Double.parseDouble throw
            // during drawing.
            DecimalFormat df = new DecimalFormat("#,##0");
            // Same role rule as the totals: ADMIN users, or any user when SALEMONEY is not "1",
            // get formatted cost, money and amount.
            if(pref.getString("SALEMONEY","").equals("1")){
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")){
                    COST.setText(df.format(Double.parseDouble(datalist.get(position).COST))+ " ");
                    Money.setText(df.format(Double.parseDouble(datalist.get(position).Money))+ " ");
                    AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
                } else {
                    // Non-ADMIN users with SALEMONEY "1" get only the amount formatted; cost and
                    // money are left as the layout or recycled view has them.
                    AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
                }
            }else{
                COST.setText(df.format(Double.parseDouble(datalist.get(position).COST))+ " ");
                Money.setText(df.format(Double.parseDouble(datalist.get(position).Money))+ " ");
                AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+ " ");
            }



            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row id.
            return position;
        }
    }

    //---------------------------------------------------------------발주현황 데이터 다 뿌려주기..-----------------------------------------------------------------
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {

        /**
         * Raw response body from the server, handed to onPostExecute.
         */
        private String status;

        @Override
        protected String doInBackground(Void... params) {

            //다른 Thread 영역

            Calendar today = Calendar.getInstance();

            // The stored date is read by position: characters 0-3, 5-6 and 8-9 are joined into the
            // compact yyyyMMdd form, so the string needs single-character separators after the
            // year and the month.
            String nowDate = pref.getString("date", "");

            String ToDate = nowDate.substring(0, 4) + nowDate.substring(5, 7) + nowDate.substring(8, 10);

            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date d = null;
            try {
                // A ParseException is only printed; d then stays null.
                d = df.parse(ToDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar StartDate = Calendar.getInstance();

            // Reformatting the parsed day gives back the same compact string, so the from-date and
            // to-date in the request are the same day.
            StartDate.setTime(d);
            DateFormat dfs = new SimpleDateFormat("yyyyMMdd");

            String StDate = dfs.format(StartDate.getTime());

            String ID = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String DB_Name = pref.getString("DB_Name", "");

            String CustFrom = "";
            String CustTo = "";
            // A stored CustCode takes priority over code; both ends of the customer range use the
            // same value, so the query covers a single customer.
            if(pref.getString("CustCode","").equals("")) {
                CustFrom = pref.getString("code", "");
                CustTo = pref.getString("code", "");
            }else{
                CustFrom = pref.getString("CustCode", "");
                CustTo = pref.getString("CustCode", "");
            }
            String EMPFrom = "";
            String EMPTo = "";

            // "EMpCode" is a separate key from the "EmpCode" read above, because preference keys
            // are case-sensitive. If it is blank after removing spaces, the range runs from "" to
            // "zzz"; otherwise both ends use the one stored code.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                EMPFrom = "";
                EMPTo = "zzz";
            } else {
                EMPFrom = pref.getString("EMpCode", "");
                EMPTo = pref.getString("EMpCode", "");
            }
            String ArtCodeFrom = "";
            String ArtCodeto = "";
            // The article filter follows the same rule: blank selects the "" to "zzz" range,
            // anything else selects that one article.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                ArtCodeFrom = "";
                ArtCodeto = "zzz";
            } else {
                ArtCodeFrom = pref.getString("cArtCode", "");
                ArtCodeto = pref.getString("cArtCode", "");
            }
            // Every preference-derived value goes through ConnectUrl.encode before it is added to
            // the query. cYear is taken from the device's current year rather than from the
            // selected date, and Page_NUM carries the current PageNum offset.
            String ServiceUrl = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
                    + "&cComCode=" + ConnectUrl.encode(COMCODE) + "&cYear=" + Integer.toString(today.get(Calendar.YEAR)) + "&cFrDate=" + StDate + "&cToDAte=" + ToDate + "&cFrCust=" + ConnectUrl.encode(CustFrom) + "&cToCust=" + ConnectUrl.encode(CustTo) + "&cFrEMp=&cToEmp=zzz"
                    + "&cFrArt=" + ConnectUrl.encode(ArtCodeFrom) + "&cToArt=" + ConnectUrl.encode(ArtCodeto) + "&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp=" + ConnectUrl.encode(EMPFrom)
                    + "&cToCustEmp=" + ConnectUrl.encode(EMPTo) + "&nCustEmp=0&cRecode=6&cSortCode1=1&nJoong=1&nOKComPany=" + ConnectUrl.encode(DB_Name) + "&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0"
                    + "&cLoginID=" + ConnectUrl.encode(ID) +"&Page_NUM="+ Integer.toString(PageNum);

            // The result may be null or the "ERR003" marker, and onPostExecute treats both as a
            // failure.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu.aspx?" + ServiceUrl);

            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            //대표 Thread 영역
            // 오류 응답은 파싱하지 않고 로딩 종료 및 리스트뷰 lock 해제
            if (status == null || status.equals("ERR003")) {
                // Undoes the listitem increment made by onScroll for the failed page, so scrolling
                // to the bottom again retries that page; the first request made no increment.
                // PageNum is not advanced on this path.
                if (PageNum > 0) {
                    listitem--;
                }
                // Unlocking here is needed because setdataList, which normally unlocks, is not
                // reached on failure.
                mLockListView = false;
                dialog.dismiss();
                // The task can finish after the fragment is detached; in that case the toast is
                // skipped.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder builder = new SAXBuilder();

                // The response string is parsed as UTF-8 XML into a JDOM tree.
                Document doc = builder.build(new ByteArrayInputStream(status.getBytes("UTF-8")));
                Element rootNode = doc.getRootElement();

                editor = pref.edit();
                // If the root has no count child, getChild returns null, and the resulting
                // NullPointerException is routed to the failure path by the catch below.
                editor.putString("Day_Count",rootNode.getChild("count").getValue());
                editor.commit();
                String Day_Count = pref.getString("Day_Count","");



                if(Integer.parseInt(Day_Count) > 0 ){

                    // Totals are stored before the rows so that the formatting below can read them
                    // back from preferences.
                    editor.putString("Balju_S_Day_totalAmount",rootNode.getChild("totalAmount").getValue());
                    editor.putString("Balju_S_Day_totalCost",rootNode.getChild("totalCost").getValue());
                    editor.putString("Balju_S_Day_totalMoney",rootNode.getChild("totalMoney").getValue());

                    editor.commit();

                    // The rows for this request run from PageNum up to 30 rows or the end of the
                    // data. With 75 rows and PageNum 30, 60 < 75 gives rows 30 to 59; with PageNum
                    // 60, 90 < 75 fails, so rows 60 to 74 are stored from children DATE60 through
                    // Money74.
                    if(PageNum +30 < Integer.parseInt(Day_Count)){
                        for(int i=0 + PageNum; i<30 + PageNum; i++) {

                            editor.putString("DAY_Sebu_Balju_DATE" + i, rootNode.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_ARTCODE" + i, rootNode.getChild("ARTCODE" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_ARTNAME" + i, rootNode.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_STANDARD" + i, rootNode.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_AMOUNT" + i, rootNode.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_COST" + i, rootNode.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_Money" + i, rootNode.getChild("Money" + i).getValue());

                            // Each row is committed as soon as it is written, so the preference
                            // file is written once per row.
                            editor.commit();
                        }
                    }else{
                        for(int i=0 + PageNum; i<Integer.parseInt(Day_Count); i++) {

                            editor.putString("DAY_Sebu_Balju_DATE" + i, rootNode.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_ARTCODE" + i, rootNode.getChild("ARTCODE" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_ARTNAME" + i, rootNode.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_STANDARD" + i, rootNode.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_AMOUNT" + i, rootNode.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_COST" + i, rootNode.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Balju_Money" + i, rootNode.getChild("Money" + i).getValue());

                            editor.commit();

                        }
                    }

                }else{
                    // With no rows, the index-0 keys are cleared and the totals are set to "0", so
                    // the Double.parseDouble calls below still get a number.
                    editor.putString("DAY_Sebu_Balju_DATE" + 0, "");
                    editor.putString("DAY_Sebu_Balju_ARTCODE" + 0,"");
                    editor.putString("DAY_Sebu_Balju_ARTNAME" + 0, "");
                    editor.putString("DAY_Sebu_Balju_STANDARD" , "");
                    editor.putString("DAY_Sebu_Balju_AMOUNT" + 0, "");
                    editor.putString("DAY_Sebu_Balju_COST" + 0, "");
                    editor.putString("DAY_Sebu_Balju_Money" + 0, "");


                    editor.putString("Balju_S_Day_totalAmount","0");
                    editor.putString("Balju_S_Day_totalCost","0");
                    editor.putString("Balju_S_Day_totalMoney","0");

                    editor.commit();
                }

                // Groups the totals with no decimals, for example "1234567" becomes "1,234,567";
                // the SALEMONEY/MenuGRADE rule chooses between the three-field block and the
                // single DayToTal1 field.
                DecimalFormat df = new DecimalFormat("#,###");
                if(pref.getString("SALEMONEY","").equals("1")){
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")){
                        DayToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalAmount","")))+ " ");
                        DayToTalCost.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalCost","")))+ " ");
                        DayToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalMoney","")))+ " ");
                    } else {
                        DayToTal1.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalAmount",""))));
                    }
                }else{
                    DayToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalAmount","")))+ " ");
                    DayToTalCost.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalCost","")))+ " ");
                    DayToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Day_totalMoney","")))+ " ");
                }

                //데이터가 없는 경우 (거래처명 변경시)
                if(Integer.parseInt(Day_Count) == 0){
                    // A count of zero replaces the list with the empty-state message.
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 발주 내역이 없습니다.");
                } else { //해당하는 날이 있을때
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                //리스트뷰 처리
                if(PageNum == 0) {
                    //사이즈가 30개 미만일때 이때까진 addItem함수가 불려지면 무조건 추가함
                    if (Integer.parseInt(pref.getString("Day_Count", "")) < 30 && Integer.parseInt(pref.getString("Day_Count", "")) != 0) {
                        // For the first page: fewer than 30 rows are sent as their count, 30 or
                        // more as addItem(0), which addItem treats as the first full batch; no
                        // rows just closes the dialog.
                        addItem(Integer.parseInt(pref.getString("Day_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Day_Count", "")) != 0) { //데이터가 있을때만
                        addItem(0); //시작시 추가를 위해 리스트 뷰 호출
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    // For later pages: a full page is sent as 30, and a last partial page as the
                    // remainder, so 75 rows at PageNum 60 gives 75 % 30 = 15.
                    if((PageNum+30) <= Integer.parseInt(pref.getString("Day_Count", ""))){
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Day_Count", ""))%30);
                    }
                }
                // Advanced only after a successful parse, so the next request asks for the
                // following 30 rows.
                PageNum = PageNum + 30;   //출력값
                dialog.dismiss();

            } catch (JDOMException e) {
                // Malformed XML, read errors and missing child elements all go back through this
                // method with "ERR003", reusing its failure branch to unlock the list, dismiss the
                // dialog and show the toast.
                onPostExecute("ERR003");
            } catch (IOException ioe) {
                onPostExecute("ERR003");
            } catch (NullPointerException npe) {
                onPostExecute("ERR003");
            }
        }

    }


}
