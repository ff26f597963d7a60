/*
 * Fragment that fetches one day's outgoing item rows from the server in pages of 30 and shows them
 * in a ListView along with the day's totals. Jumun_Status_Process requests the page at offset
 * PageNum and copies its rows into default SharedPreferences under keys with an index suffix.
 * addItem then reads those keys back into Sebu_List_Data, which the inner Sebu_Data_List adapter
 * renders. onScroll starts the next request when the last row is visible and the Day_Count saved
 * from the last response shows more rows remain; mLockListView blocks overlapping loads. The
 * SALEMONEY and MenuGRADE preferences decide, by the same three-way test everywhere, which
 * layouts, number formats and total fields appear.
 */
package com.velritia.management_app.Stock_status_Source_Cust.sebu;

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

public class Stock_sebu_the_day_Activity  extends Fragment implements AbsListView.OnScrollListener{
    private boolean mLockListView;   //데이터를 불러올때 중복안되게 하기위한 변수
    private LayoutInflater mInflater;

    private ListView dayList;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private ArrayList<Sebu_List> Sebu_List_Data;
    private Sebu_Data_List listAdapter;
    private LinearLayout listlayout,daylistempty,show,Gonelayout;
    private TextView dayText,DayToTal,DayToTalAmount,DayToTalCost,DayToTalMoney;

    private clsUtil clsUtil;
    private URLManager URLmanager;
    private clsServerConn clsServerConn;

    private int itemcount; //리스트에 이미 추가된 항목의 시작 위치
    private int listitem;  //지금까지 불러온 페이지 수
    /**
     * Row offset sent as Page_NUM in the next request; onPostExecute advances it by 30 after each
     * parsed response, so it runs 0, 30, 60 and so on.
     */
    private int PageNum;

    private String StartDate;
    private String EndDate;

    private ACProgressFlower dialog;

    /**
     * Empty public constructor, as the framework needs to recreate the fragment.
     */
    public Stock_sebu_the_day_Activity() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_the_day, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences( getContext() );
        show =  rootView.findViewById(R.id.show);
        Gonelayout =  rootView.findViewById(R.id.GoneLayout);

        // Only SALEMONEY "1" together with a non-admin MenuGRADE shows the show layout; admins
        // (matched after trim and upper-casing) and any other SALEMONEY value show GoneLayout
        // instead.
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {
                Gonelayout.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
            }else{
                Gonelayout.setVisibility(View.GONE);
                show.setVisibility(View.VISIBLE);
            }
        }else{
            Gonelayout.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // The dialog stays up until setdataList adds a row, or until onPostExecute or loadFailed
        // dismisses it for an empty or failed result.
        dialog.show();

        // First page: one page counted as loaded, no rows placed yet, and offset 0 for the
        // request.
        listitem    = 1;
        itemcount   = 0;
        PageNum    = 0;

        dayText     = (TextView) rootView.findViewById(R.id.dayText);
        DayToTal    = (TextView) rootView.findViewById(R.id.DayToTal);
        DayToTalAmount = (TextView) rootView.findViewById(R.id.DayToTalAmount);
        DayToTalCost    = (TextView) rootView.findViewById(R.id.DayToTalCost);
        DayToTalMoney   = (TextView) rootView.findViewById(R.id.DayToTalMoney);
        dayList     = (ListView) rootView.findViewById(R.id.dayList);

        daylistempty = (LinearLayout) rootView.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);


        // Day_Count is reset to "0" before the scroll listener is attached, so onScroll's
        // Integer.parseInt of it has a number to read before the first response arrives.
        editor = pref.edit();
        editor.putString("Day_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();


        // Creates the adapter only; setdataList attaches it to dayList when the first row arrives.
        initializeVar();

        // Locked until the first batch of rows is added, so scroll events during the first load
        // start no request.
        mLockListView      = true;
        mInflater          = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dayList.setOnScrollListener(this);

        // Resets the same paging values already set above when a selectdeaname preference is
        // present.
        if(!pref.getString("selectdeaname", "").equals("")) {
            listitem   = 1;
            itemcount  = 0;
            PageNum   = 0;
        }
        // The first page request; later pages are started only from onScroll.
        new Stock_sebu_the_day_Activity.Jumun_Status_Process().execute();

        return rootView;
    }

    //ListView의 Item 을 관리할 Adapter
    public  class Sebu_Data_List extends BaseAdapter {
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private Context context;
        private int layout;
        private clsUtil clsUtil;

        /**
         * Keeps a reference to the caller's list rather than a copy, so rows added to
         * Sebu_List_Data show up after notifyDataSetChanged.
         */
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
         * Per-field accessors over the same backing list; an out-of-range position throws from
         * ArrayList.get.
         */
        public String getDATE(int position){
            return datalist.get(position).DATE;}

        public String getARTCODE(int position){
            return datalist.get(position).ARTCODE;}

        public String getARTNAME(int position){
            return datalist.get(position).ARTNAME;}

        public String getSTANDARD(int position){
            return datalist.get(position).STANDARD;}

        public String getAMOUNT(int position){
            return datalist.get(position).AMOUNT;}

        public String getCOST(int position){
            return datalist.get(position).COST;}

        public String getMoney(int position){
            return datalist.get(position).Money;}
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given and fills every text field again each time, so a
         * recycled row never shows stale values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            if (convertView == null) {
                convertView = inflater.inflate(layout, viewGroup, false);
            }

            TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            TextView txtCode = (TextView) convertView.findViewById(R.id.txtCode);
            TextView txtpyumName = (TextView) convertView.findViewById(R.id.txtpyum_name);
            TextView txtstandard = (TextView) convertView.findViewById(R.id.txtstandard);
            TextView txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            TextView txtMoney = (TextView) convertView.findViewById(R.id.txtMoney);
            TextView txtSum = (TextView) convertView.findViewById(R.id.txtSum);

            txtDate.setText(datalist.get(position).DATE);
            txtCode.setText(datalist.get(position).ARTCODE);
            txtpyumName.setText(datalist.get(position).ARTNAME);
            txtstandard.setText(datalist.get(position).STANDARD);
            txtAmount.setText(datalist.get(position).AMOUNT);
            // For example, an AMOUNT of "1234567.0" is shown as "1,234,567 ". Double.parseDouble
            // needs each shown field to hold a numeric string.
            DecimalFormat df = new DecimalFormat("#,##0");
            if(pref.getString("SALEMONEY","").equals("1")) {
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {
                    txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST))+" ");
                    txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money))+" ");
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+" ");
                }else{
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+" ");
                }
            }else{
                txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST))+" ");
                txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money))+" ");
                txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT))+" ");
            }

            return convertView;
        }
    }

    /**
     * Counts stored rows as pages of 30 using Day_Count from SharedPreferences. listitem counts
     * the pages already requested.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 스크롤이 끝이고 데이터를 불러오지 않을시 아래 코드를 실행한다.
        int count = totalItemCount - visibleItemCount;

        // Whole pages still remain. With Day_Count 75 after the first page, 75/30 = 2 > 1, so the
        // second page is requested.
        if(Integer.parseInt(pref.getString("Day_Count",""))/30 > listitem){
            if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false){
                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Stock_sebu_the_day_Activity.Jumun_Status_Process().execute();
            }
        }else{
            // Last, partial page: whole pages equal listitem and fewer rows are shown than exist.
            // With Day_Count 75 and 60 rows shown, 75/30 = 2 == listitem 2 and 75-60 != 0, so the
            // remaining 15 rows are requested. Once listitem is 3 neither branch matches.
            if(firstVisibleItem >= count && totalItemCount != 0 && Integer.parseInt(pref.getString("Day_Count","")) / 30 == listitem && Integer.parseInt(pref.getString("Day_Count","")) - totalItemCount != 0 && mLockListView == false ){
                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Stock_sebu_the_day_Activity.Jumun_Status_Process().execute();
            }
        }

    }
    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

    /**
     * size is the number of rows in the response just stored: 0 for a first page of 30 or more
     * rows, 30 for a later full page, Day_Count%30 for the last partial page, or Day_Count when
     * the whole result is under 30.
     */
    private void addItem(final int size) {
        // 실행될수있도록 핸들러로 감싸준다
        Runnable run = new Runnable() {
            @Override
            public void run() {

                // Page size. The partial-page branch adds it to itemcount to find where the rows
                // stored after the last full page begin.
                int PojangMaxSize = 30;

                // Full page: with Day_Count 75, addItem(0) adds rows 0..29, then addItem(30) moves
                // itemcount to 30 and adds rows 30..59.
                if(Integer.parseInt(pref.getString("Day_Count",""))>30 && (size == 0 || size == 30)){
                    itemcount += size;
                    int List_num = 0 + itemcount;

                    for(int i = List_num ; i < itemcount + 30;i++){
                        adddataList(pref.getString("DAY_Sebu_Out_DATE" + i,""),
                                pref.getString("DAY_Sebu_Out_ARTCODE" + i,""),
                                pref.getString("DAY_Sebu_Out_ARTNAME" + i,""),
                                pref.getString("DAY_Sebu_Out_STANDARD" + i,""),
                                pref.getString("DAY_Sebu_Out_AMOUNT" + i,""),
                                pref.getString("DAY_Sebu_Out_COST" + i,""),
                                pref.getString("DAY_Sebu_Out_Money" + i,"")
                        );
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }else if( Integer.parseInt(pref.getString("Day_Count","")) > 30 && size != 0 && size < 30 ){
                    int List_num = itemcount + PojangMaxSize;
                    for(int i = List_num ; i < Integer.parseInt(pref.getString("Day_Count","")) ;i++){
                        adddataList(pref.getString("DAY_Sebu_Out_DATE" + i,""),
                                pref.getString("DAY_Sebu_Out_ARTCODE" + i,""),
                                pref.getString("DAY_Sebu_Out_ARTNAME" + i,""),
                                pref.getString("DAY_Sebu_Out_STANDARD" + i,""),
                                pref.getString("DAY_Sebu_Out_AMOUNT" + i,""),
                                pref.getString("DAY_Sebu_Out_COST" + i,""),
                                pref.getString("DAY_Sebu_Out_Money" + i,"")
                        );
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }else{
                    // Results of 30 rows or fewer arrive in one response, so every stored row is
                    // added at once.
                    for(int i = 0 ; i < Integer.parseInt(pref.getString("Day_Count","")) ;i++){
                        adddataList(pref.getString("DAY_Sebu_Out_DATE" + i,""),
                                pref.getString("DAY_Sebu_Out_ARTCODE" + i,""),
                                pref.getString("DAY_Sebu_Out_ARTNAME" + i,""),
                                pref.getString("DAY_Sebu_Out_STANDARD" + i,""),
                                pref.getString("DAY_Sebu_Out_AMOUNT" + i,""),
                                pref.getString("DAY_Sebu_Out_COST" + i,""),
                                pref.getString("DAY_Sebu_Out_Money" + i,"")
                        );
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }

            }

        };
        // 화면에 표시하는 작업은 핸들러를 사용한다
        Handler handler = new Handler();
        // Runs the row appends on the main thread 100 ms after onPostExecute has finished writing
        // the row keys.
        handler.postDelayed(run, 100);
    }

    /**
     * Picks the row layout by the same SALEMONEY and MenuGRADE test as onCreateView. Only
     * non-admin users with SALEMONEY "1" get sebu_list_2.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<Sebu_List>();

        if(pref.getString("SALEMONEY","").equals("1")) {
            if ( pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN") ) {
                listAdapter = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
            }else {
                listAdapter = new Sebu_Data_List(getContext(), R.layout.sebu_list_2, Sebu_List_Data);
            }
        }else {
            listAdapter = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
        }
    }
    /**
     * Called once per row; each call refreshes the adapter, unlocks scrolling and dismisses the
     * dialog.
     */
    private void adddataList(String date, String artCode, String artName, String standard, String amount, String cost, String money) {
        Sebu_List_Data.add(new Sebu_List(date, artCode, artName, standard, amount,cost,money));
        setdataList();
    }
    private void setdataList(){
        // The adapter is attached on the first row, and later rows only trigger
        // notifyDataSetChanged.
        if(dayList.getAdapter() != null){
            listAdapter.notifyDataSetChanged();
            mLockListView = false;
        }else{
            dayList.setAdapter(listAdapter);
            mLockListView = false;
        }
        dialog.dismiss();

    }
    /**
     * Runs one page request: the network call happens off the main thread, and parsing plus view
     * updates happen in onPostExecute on the main thread.
     */
    public class  Jumun_Status_Process extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            Calendar calendar     =   Calendar.getInstance();

            String date = pref.getString("date","");
            // Takes characters 0-4, 5-7 and 8-10 of the "date" preference, so a value shaped like
            // yyyy-MM-dd becomes yyyyMMdd. A shorter string throws
            // StringIndexOutOfBoundsException.
            String fromDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);

            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date startDates = null;
            try {
                // If parsing fails, startDates stays null and date1.setTime throws
                // NullPointerException on the background thread.
                startDates = dateFormat.parse(fromDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar date1 = Calendar.getInstance();
            date1.setTime(startDates);

            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
            // Parsing and reformatting with the same pattern gives a start date equal to fromDate,
            // so the request covers a single day.
            String srtdate=format1.format(date1.getTime());

            String ID      = pref.getString("ID","");
            String Comcode = pref.getString("COMCODE","");
            String EMPCODE = pref.getString("EmpCode","");
            String DBNAME  = pref.getString("DB_Name","");

            String frCust="";
            String toCust="";

            // The customer range uses CustCode when it is set, otherwise the "code" preference, as
            // both its from and to bound.
            if(pref.getString("CustCode","").equals("")){
                frCust = pref.getString("code","");
                toCust = pref.getString("code","");
            }else{
                frCust = pref.getString("CustCode","");
                toCust = pref.getString("CustCode","");
            }

            String frEMP="";
            String toEMP="zzz";

            // A blank EMpCode (spaces removed) leaves the range "" to "zzz"; otherwise both bounds
            // are that code. The article range below follows the same rule.
            if(!pref.getString("EMpCode","").replaceAll(" ", "").equals("")){
                frEMP = pref.getString("EMpCode","");
                toEMP = pref.getString("EMpCode","");
            }

            String frPum="";
            String toPum="zzz";

            if(!pref.getString("cArtCode","").replaceAll(" ", "").equals("")){
                frPum = pref.getString("cArtCode","");
                toPum = pref.getString("cArtCode","");
            }


            // Each preference value is passed through ConnectUrl.encode. The year comes from
            // today's calendar, not from the selected date, and Page_NUM carries the current
            // offset.
            String query="svc=ERP_Jumun"+
                    "&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+
                    "&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+
                    "&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+
                    "&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+
                    "&cComCode="+ConnectUrl.encode(Comcode)+
                    "&cYear="+Integer.toString(calendar.get(Calendar.YEAR))+
                    "&cFrDate="+ConnectUrl.encode(srtdate)+
                    "&cToDAte="+ConnectUrl.encode(fromDate)+
                    "&cFrCust="+ConnectUrl.encode(frCust)+
                    "&cToCust="+ConnectUrl.encode(toCust)+
                    "&cFrEMp=&cToEmp=zzz&cFrArt="+ConnectUrl.encode(frPum)+
                    "&cToArt="+ConnectUrl.encode(toPum)+
                    "&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp="+ConnectUrl.encode(frEMP)+
                    "&cToCustEmp="+ConnectUrl.encode(toEMP)+
                    "&nCustEmp=0&cRecode=2&cSortCode1=1&nJoong=1&nOKComPany="+ConnectUrl.encode(DBNAME)+
                    "&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="+ConnectUrl.encode(ID)+
                    "&Page_NUM="+Integer.toString(PageNum);

            // The response string is handed unchanged to onPostExecute for XML parsing.
            status = ConnectUrl.Connect(pref.getString("ServerURL","") +"/AppSvc/Android/Sebu.aspx?"+query);
            return status;
        }
        @Override
        protected void onPostExecute(String s) {
            // Expects a root element with a count child, total children when count is above 0, and
            // children named DATE<i>, ARTCODE<i> and so on for each row index i in the page.
            try {
                SAXBuilder saxBuilder = new SAXBuilder();
                InputStream is = new ByteArrayInputStream(s.getBytes("UTF-8"));
                Document doc = saxBuilder.build(is);
                Element root = doc.getRootElement();

                editor = pref.edit();
                // The total row count for the day is saved so that onScroll and addItem can read
                // it.
                editor.putString("Day_Count",root.getChild("count").getValue());
                editor.commit();

                String dayCount = pref.getString("Day_Count","");
                if(Integer.parseInt(dayCount)>0){
                    editor.putString("Out_S_Day_totalAmount",root.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Day_totalCost",root.getChild("totalCost").getValue());
                    editor.putString("Out_S_Day_totalMoney",root.getChild("totalMoney").getValue());
                    editor.commit();
                    // A full page is copied to keys PageNum..PageNum+29. The last page is copied
                    // from PageNum up to count-1. With count 75 and PageNum 60, that means rows
                    // 60..74.
                    if((PageNum + 30) <Integer.parseInt(dayCount)){
                        for(int i = PageNum + 0 ; i < PageNum + 30;i++){

                            editor.putString("DAY_Sebu_Out_DATE" + i,root.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTCODE" + i,root.getChild("ARTCODE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTNAME" + i,root.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_STANDARD" + i,root.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Out_AMOUNT" + i,root.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Out_COST" + i,root.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Out_Money" + i,root.getChild("Money" + i).getValue());
                            editor.commit();
                        }

                    }else{
                        for(int i = PageNum ; i < Integer.parseInt(dayCount) ;i++){
                            editor.putString("DAY_Sebu_Out_DATE" + i,root.getChild("DATE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTCODE" + i,root.getChild("ARTCODE" + i).getValue());
                            editor.putString("DAY_Sebu_Out_ARTNAME" + i,root.getChild("ARTNAME" + i).getValue());
                            editor.putString("DAY_Sebu_Out_STANDARD" + i,root.getChild("STANDARD" + i).getValue());
                            editor.putString("DAY_Sebu_Out_AMOUNT" + i,root.getChild("AMOUNT" + i).getValue());
                            editor.putString("DAY_Sebu_Out_COST" + i,root.getChild("COST" + i).getValue());
                            editor.putString("DAY_Sebu_Out_Money" + i,root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                }else{
                    // For an empty result, the index-0 keys are blanked and the totals set to "0",
                    // so the total fields below still parse.
                    editor.putString("DAY_Sebu_Out_DATE" + 0,"");
                    editor.putString("DAY_Sebu_Out_ARTCODE" + 0,"");
                    editor.putString("DAY_Sebu_Out_ARTNAME" + 0,"");
                    editor.putString("DAY_Sebu_Out_STANDARD","");
                    editor.putString("DAY_Sebu_Out_AMOUNT" + 0,"");
                    editor.putString("DAY_Sebu_Out_COST" + 0,"");
                    editor.putString("DAY_Sebu_Out_Money" + 0,"");
                    editor.putString("Out_S_Day_totalAmount","0");
                    editor.putString("Out_S_Day_totalCost","0");
                    editor.putString("Out_S_Day_totalMoney","0");
                    editor.commit();
                }

                // The totals go to DayToTalAmount, DayToTalCost and DayToTalMoney, or only the
                // amount to DayToTal for non-admins with SALEMONEY "1", matching the layouts
                // chosen in onCreateView.
                DecimalFormat df = new DecimalFormat("#,###");

                if(pref.getString("SALEMONEY","").equals("1")) {
                    if ( pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN") ) {
                        DayToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount","")))+" ");
                        DayToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalCost","")))+" ");
                        DayToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalMoney","")))+" ");
                    }else {
                        DayToTal.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount","")))+" ");
                    }
                }else {
                    DayToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalAmount","")))+" ");
                    DayToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalCost","")))+" ");
                    DayToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Day_totalMoney","")))+" ");
                }


                // A zero count swaps the list for the empty view and its message.
                if(Integer.parseInt(dayCount) == 0){
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 출고 내역이 없습니다.");
                }else{
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // On the first page, a count under 30 passes the full count to addItem, a larger
                // count passes 0, and an empty result just closes the dialog, so scrolling stays
                // locked.
                if(PageNum == 0){
                    if (Integer.parseInt(pref.getString("Day_Count","")) < 30 && Integer.parseInt(pref.getString("Day_Count","")) != 0 ) {
                        addItem(Integer.parseInt(pref.getString("Day_Count","")));
                    }else {
                        if (Integer.parseInt(pref.getString("Day_Count","")) !=0) {
                            addItem(0);
                        }else {
                            dialog.dismiss();
                        }
                    }
                }else{
                    // On later pages, a full page passes 30. Otherwise count%30 passes the
                    // remainder, for example 75%30 = 15.
                    if ( (PageNum + 30) <= Integer.parseInt(pref.getString("Day_Count","")) ) {
                        addItem(30);
                    }else {
                        addItem(Integer.parseInt(pref.getString("Day_Count","")) % 30);
                    }
                }
                // Advanced after any parsed response, including an empty one, so the next request
                // asks for the following 30 rows.
                PageNum = PageNum + 30;

            } catch (JDOMException e) {
                // Parse failures, I/O failures and a missing child element (a null from getChild)
                // all end in loadFailed.
                loadFailed();
                super.onPostExecute("ERR003");
            } catch (IOException e) {
                loadFailed();
                super.onPostExecute("ERR003");
            } catch (NullPointerException e){
                loadFailed();
                super.onPostExecute("ERR003");
            }
        }

        private void loadFailed() {
            dialog.dismiss();
            // Undoes the listitem increment made by onScroll, so the same page is requested again
            // on the next scroll; the first page has no increment to undo.
            if (PageNum > 0) listitem--;
            mLockListView = false;
            // The fragment may be detached by the time the response arrives; the toast is shown
            // only while a context exists.
            if (getContext() != null)
                Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
