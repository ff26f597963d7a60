/*
 * Shows a scrolling list of outbound records for the seven days up to a date held in shared
 * preferences, loading them from a server 30 rows at a time. onCreateView builds the views and
 * starts Out_Status_Process. The task's background step sends the query, and its UI-thread step
 * parses the XML reply, writes the count, the totals and each row into preferences, and then calls
 * addItem. After a short delay, addItem copies those rows into the adapter's list. onScroll starts
 * the next page when the user reaches the bottom, guarded by mLockListView, while PageNum,
 * listitem and itemcount track how far paging has gone. Preferences are the shared store between
 * the task, addItem and the scroll handler.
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

public class Out_pyum_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {
    private TextView weekText;              // 출고내역이 없을때 Text
    private TextView WeekToTal;             // 총금액
    private TextView WeekToTaljumun;        // 총수량
    private ListView WeekList;              // 리스트 결과
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ACProgressFlower dialog;
    private LinearLayout WeekListempty;
    private LinearLayout listlayout;

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;

    private String StartDate;   //시작일자
    private String EndDate;     //종료일자
    private int StartYear;
    private int StartMonth;
    private int StartDay;
    private int EndYear;
    private int EndMonth;
    private int EndDay;
    /**
     * Start offset of the page addItem copies; it grows by 30 only when a full later page is
     * added, so it trails PageNum by one page.
     */
    private int itemcount;      //리스트 카운트
    /**
     * Row offset sent to the server as Page_NUM, and the first row index stored in preferences for
     * that reply; it moves up by 30 after each page is parsed.
     */
    private int PageNum;        //페이지Num 30개씩 추가
    /**
     * Count of pages requested so far, compared with Main_Week_Count / 30 in onScroll to decide
     * whether another page exists.
     */
    private int listitem;       //리스트 Add count
    /**
     * True while a page is loading; blocks onScroll from starting a second task until setdataList
     * releases it.
     */
    private boolean mLockListView;

    private Main_Data_List adapter;
    private ArrayList<Main_List> Main_List_Data;
    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_a_week, container, false);
        // Paging restarts from the first page each time the view is created; initializeVar must
        // run before rows arrive, because addItem appends to Main_List_Data.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        initializeVar();

        weekText = (TextView) v.findViewById(R.id.weekText);
        WeekList = (ListView) v.findViewById(R.id.WeekList);
        WeekToTal  = (TextView) v.findViewById(R.id.WeekToTal);
        WeekToTaljumun = (TextView) v.findViewById(R.id.WeekToTaljumun);
        WeekListempty = (LinearLayout) v.findViewById(R.id.WeekListempty);
        listlayout = (LinearLayout) v.findViewById(R.id.listlayout);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Seeds the count with "0" so that onScroll, which parses this value on every scroll
        // event, does not fail before the first reply is stored, and so that a count left from an
        // earlier load cannot trigger paging.
        editor.putString("Main_Week_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Locked until the first page's rows reach the adapter, so scrolling an empty list cannot
        // start a second request.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WeekList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // Nothing is loaded while no date is stored, and the list then stays empty.
        if (!pref.getString("date","").equals("")) {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction( 100)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            new Out_Status_Process().execute();
        }

        return v;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState){
    }

    public void onScroll(AbsListView view, int first, int visible, int total){
        // Example with Main_Week_Count 75: 75 / 30 is 2, so while listitem is 1 the first branch
        // loads the second page. When listitem is 2 the second branch applies, and since 75 minus
        // the 60 rows shown is not 0, it loads the third page; after that neither branch matches.
        int lastItem = first + visible;

        if(Integer.parseInt(pref.getString("Main_Week_Count","")) / 30 > listitem){

            // lastItem >= total means the last row is visible; total != 0 skips the empty list.
            if(lastItem >= total && total != 0){
                if(mLockListView == false){
                    mLockListView = true;
                    // listitem is raised before the task runs; onPostExecute lowers it again if
                    // the page fails.
                    listitem = listitem + 1;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction( 100)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();
                    new Out_Status_Process().execute();
                }
            }
        }else{
            // Reached when as many pages as count / 30 have been requested; loads the leftover
            // rows unless the list already holds all of them.
            if(lastItem >= total && total != 0
                    && Integer.parseInt(pref.getString("Main_Week_Count",""))/30 == listitem
                    && Integer.parseInt(pref.getString("Main_Week_Count",""))-total != 0){
                if(mLockListView == false){
                    mLockListView = true;
                    listitem = listitem + 1;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction( 100)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();
                    new Out_Status_Process().execute();
                }
            }
        }
    }

    /**
     * Copies one page of rows from preferences into the list, choosing the range from size. Size 0
     * means the first page of a result over 30 rows, 30 a later full page, and 1 to 29 the last
     * partial page; a result of 30 rows or fewer gets all its rows. The work is posted with a 100
     * ms delay to a Handler on the calling thread, which is the UI thread because onPostExecute
     * calls it.
     */
    private  void addItem(final int size){
        Runnable addTask = new Runnable() {
            @Override
            public void run() {
                // Full page: itemcount moves to the page's start, e.g. size 30 after the first
                // page makes it 30 and copies rows 30 to 59.
                if(Integer.parseInt(pref.getString("Main_Week_Count","")) > 30 && (size == 0 || size == 30)){
                    itemcount +=  size;
                    for(int i = itemcount +0 ; i < itemcount+30 ; i++){
                        adddataList(pref.getString("Week_Out_ARTCODE"+i,""), pref.getString("Week_Out_CUSTNAME"+i,"")
                                , pref.getString("Week_Out_AMOUNT"+i,""), pref.getString("Week_Out_Money"+i,""));
                    }
                    editor =pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount+30));
                    editor.commit();
                }else{
                    // Last partial page of a larger result: rows run from one page past itemcount
                    // to the end, e.g. count 75 with itemcount 30 copies rows 60 to 74.
                    if(Integer.parseInt(pref.getString("Main_Week_Count","")) > 30 && size != 0 && size < 30){
                        for(int i = itemcount+30 ; i < Integer.parseInt(pref.getString("Main_Week_Count","")); i++){
                            adddataList(pref.getString("Week_Out_ARTCODE"+i,""), pref.getString("Week_Out_CUSTNAME"+i,"")
                                    , pref.getString("Week_Out_AMOUNT"+i,""), pref.getString("Week_Out_Money"+i,""));
                        }
                    }else{
                        // Result of 30 rows or fewer. This includes exactly 30, which arrives with
                        // size 0 but fails the count > 30 test, so all rows from 0 are copied.
                        for(int i = 0 ; i < Integer.parseInt(pref.getString("Main_Week_Count","")); i++){
                            adddataList(pref.getString("Week_Out_ARTCODE"+i,""), pref.getString("Week_Out_CUSTNAME"+i,"")
                                    , pref.getString("Week_Out_AMOUNT"+i,""), pref.getString("Week_Out_Money"+i,""));
                        }
                    }
                    editor =pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();

                }
            }
        };
        Handler h = new Handler();
        h.postDelayed(addTask, 100);

    }

    /**
     * Binds the adapter to the same list that adddataList appends to, so notifyDataSetChanged is
     * enough to show new rows.
     */
    private void initializeVar() {
        Main_List_Data = new ArrayList<>();
        adapter = new Main_Data_List(this.getContext(),R.layout.main_list_set, Main_List_Data);
    }

    /**
     * Each row triggers setdataList, so the adapter is refreshed and the dialog dismissed once per
     * added row.
     */
    private void adddataList(String Code, String CustName, String Amount,String Money){
        Main_List_Data.add(new Main_List(Code, CustName, Amount ,Money));
        setdataList();
    }

    /**
     * Attaches the adapter on the first row and only notifies it afterwards; either way the scroll
     * lock is released so onScroll may request the next page.
     */
    private void setdataList(){
        if(WeekList.getAdapter() != null){
            adapter.notifyDataSetChanged();
            mLockListView = false;
        }else{
            WeekList.setAdapter(adapter);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Renders Main_List rows straight from the list shared with the fragment, so rows added by
     * adddataList appear after notifyDataSetChanged.
     */
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private clsUtil clsUtil;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;

        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View converView, ViewGroup viewGroup) {
            // Reuses a recycled row view when the list offers one and inflates the row layout only
            // otherwise.
            if(converView == null) {
                converView = inflater.inflate(layout, viewGroup, false);
            }

            TextView txtCode = (TextView) converView.findViewById(R.id.TxtCode);
            TextView txtCustName = (TextView) converView.findViewById(R.id.TxtCustName);
            TextView txtAmount = (TextView) converView.findViewById(R.id.TxtAmount);
            TextView txtMoney = (TextView) converView.findViewById(R.id.TxtMoney);

            // The click handler is set on the whole list. It passes the row's customer name and
            // position 1 as extras, and stores the row's code with an empty CustCode in
            // preferences, before opening the detail activity.
            WeekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getContext(), Out_Pyum_sebu_Activity.class);
                    intent.putExtra("pyum", datalist.get(i).Main_CustName);
                    intent.putExtra("position", 1);

                    editor = pref.edit();
                    editor.putString("code", datalist.get(i).Main_Code);
                    editor.putString("CustCode", "");
                    editor.commit();

                    startActivity(intent);
                }
            });
            txtCode.setText(datalist.get(position).Main_Code);
            txtCustName.setText(datalist.get(position).Main_CustName);
            // Amounts are stored as text and parsed here; "#,##0" groups thousands and drops
            // fractions, e.g. "1234567.8" shows as "1,234,568 ". Text that is empty or not numeric
            // makes parseDouble throw.
            DecimalFormat money = new DecimalFormat("#,##0");
            txtMoney.setText(money.format(Double.parseDouble(datalist.get(position).Main_Money))+" ");
            txtAmount.setText(money.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ");


            return converView;
        }
    }

    /**
     * Fetches one page starting at PageNum in the background and applies it on the UI thread; a
     * reply of "ERR003", or one that cannot be parsed, takes the error path.
     */
    public class Out_Status_Process extends AsyncTask<Void,String,String> {
        private String status;
        @Override
        protected String doInBackground(Void... voids) {
            Calendar calender = Calendar.getInstance();
            String Nowdate = pref.getString("date","");
            // Takes characters 0-3, 5-6 and 8-9 of the stored date, so the value must be at least
            // 10 characters, with year, month and day at those places and one separator between
            // them. The result is yyyyMMdd and serves as the range end.
            String QyYear = Nowdate.substring(0,4)+Nowdate.substring(5,7)+ Nowdate.substring(8,10);

            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = dateFormat.parse(QyYear);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();

            cal.setTime(date);

            // The range starts seven days before the stored date; Calendar rolls across month and
            // year ends.
            cal.add(Calendar.DATE, -7);

            String StartDate = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());

            String DBServerIP = pref.getString("DBServerIP","");
            String DBNM = pref.getString("DBNM","");
            String DBUserID = pref.getString("DBUserID","");
            String DBUserPW = pref.getString("DBUserPW","");
            String cComCode = pref.getString("COMCODE","");
            // The year sent as cYear comes from the current clock, not from the stored date.
            int cYear = calender.get(calender.YEAR);
            String ID = pref.getString("ID","");
            String Emp_PK = pref.getString("EmpCode","");
            String DB_Name = pref.getString("DB_Name", "");
            String strArticle_code = "";
            String EndArticle_code = "";

            String local = pref.getString("ServerURL","");
            String str_custemp_cd = "";
            String end_custemp_cd = "";

            // A stored article code restricts the query to that single code; otherwise the range
            // runs from the empty string to "zzz".
            if (!pref.getString("cArtCode", "").equals("")) {
                strArticle_code = pref.getString("cArtCode", "");
                EndArticle_code = pref.getString("cArtCode", "");
            }else{
                strArticle_code = "";
                EndArticle_code = "zzz";
            }

            // The customer employee code counts as empty when it holds only spaces, in which case
            // the same open range is used.
            if (!pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                str_custemp_cd = pref.getString("EMpCode", "");
                end_custemp_cd = pref.getString("EMpCode", "");
            }
            else {
                str_custemp_cd = "";
                end_custemp_cd = "zzz";
            }

            // Free-text values go through ConnectUrl.encode, while the dates and numbers are
            // inserted as they are; Page_NUM carries the row offset of the page requested.
            String QUERY = "svc=ERP_Jumun" +
                    "&DBServerIP="+ ConnectUrl.encode(DBServerIP)+
                    "&DBNM="+ ConnectUrl.encode(DBNM)+
                    "&DBUserID="+ ConnectUrl.encode(DBUserID)+
                    "&DBUserPW="+ ConnectUrl.encode(DBUserPW)+
                    "&cComCode="+ ConnectUrl.encode(cComCode)+
                    "&cYear="+Integer.toString(cYear)+
                    "&cFrDate="+StartDate+
                    "&cToDAte="+QyYear+
                    "&cFrCust=&cToCust=zzz"+
                    "&cFrEMp=&cToEmp=zzz"+
                    "&cFrArt="+ConnectUrl.encode(strArticle_code) +
                    "&cToArt="+ConnectUrl.encode(EndArticle_code) +
                    "&cFrAccode=&cToAccode=zzz"+
                    "&cFrHyunCode=&cToHyunCode=zzz"+
                    "&cFrKind=&cToKind=zzz"+
                    "&cFrCustEmp="+ConnectUrl.encode(str_custemp_cd)+
                    "&cToCustEmp="+ConnectUrl.encode(end_custemp_cd)+
                    "&nCustEmp=0"+
                    "&cRecode=1"+
                    "&cSortCode1=2"+
                    "&nJoong=101"+
                    "&nOKComPany="+ ConnectUrl.encode(DB_Name)+
                    "&cSortCode2=0"+
                    "&cSortCode3=0"+
                    "&cCustBMS=0"+
                    "&cArtBms=0"+
                    "&cHyunBms=0"+
                    "&nDaeMode=0"+
                    "&cFrOrDerNo=1"+
                    "&cToOrderNo=1zzz"+
                    "&nBAnPoomMode=0"+
                    "&cLoginID="+ConnectUrl.encode(ID)+
                    "&Page_NUM=" + Integer.toString(PageNum);
            status = ConnectUrl.Connect(local + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + QUERY);
            return status;
        }

        @Override
        protected void onPostExecute(String html) {
            // Failure path: closes the dialog, undoes the listitem increment made by onScroll (the
            // first page had none) and unlocks scrolling. A later scroll at the bottom then
            // retries the same page, since PageNum is not advanced.
            if ("ERR003".equals(html)) {
                dialog.dismiss();
                if (PageNum > 0) {
                    listitem = listitem - 1;
                }
                mLockListView = false;
                if (getContext() != null) Toast.makeText(getContext(), "출고 내역을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SAXBuilder saxBuilder = new SAXBuilder();
                // external entities in the server response are not resolved
                saxBuilder.setExpandEntities(false);
                // The reply is parsed as UTF-8 XML whose root holds count, totalMoney, totalAMOUNT
                // and per-row children named ARTCODEn, CUSTNAMEn, AMOUNTn and Moneyn.
                Document document = saxBuilder.build(new ByteArrayInputStream(html.getBytes("UTF-8")));
                Element ele = document.getRootElement();

                editor = pref.edit();
                // count is treated as the row total for the whole query, not for this page;
                // onScroll and addItem both read it back from preferences.
                editor.putString("Main_Week_Count", ele.getChild("count").getValue());
                editor.commit();

                if(Integer.parseInt(pref.getString("Main_Week_Count","")) > 0){
                    editor.putString("Out_Week_totalMoney", ele.getChild("totalMoney").getValue());
                    editor.putString("Out_Week_totalAMOUNT", ele.getChild("totalAMOUNT").getValue());
                    editor.commit();
                    // Stores rows PageNum to PageNum+29, or up to count-1 on the last page, under
                    // index-suffixed keys. A missing child element gives a NullPointerException,
                    // which the catch turns into the error path.
                    if(PageNum + 30 < Integer.parseInt(pref.getString("Main_Week_Count",""))){
                        for(int i = PageNum + 0 ; i < PageNum + 30 ; i ++){
                            editor.putString("Week_Out_ARTCODE"+i, ele.getChild("ARTCODE"+i).getValue().trim());
                            editor.putString("Week_Out_CUSTNAME"+i, ele.getChild("CUSTNAME"+i).getValue());
                            editor.putString("Week_Out_AMOUNT"+i, ele.getChild("AMOUNT"+i).getValue());
                            editor.putString("Week_Out_Money"+i, ele.getChild("Money"+i).getValue());
                            editor.commit();
                        }
                    }else{
                        for(int i = PageNum; i < Integer.parseInt(pref.getString("Main_Week_Count",""))  ; i ++){
                            editor.putString("Week_Out_ARTCODE"+i, ele.getChild("ARTCODE"+i).getValue().trim());
                            editor.putString("Week_Out_CUSTNAME"+i, ele.getChild("CUSTNAME"+i).getValue());
                            editor.putString("Week_Out_AMOUNT"+i, ele.getChild("AMOUNT"+i).getValue());
                            editor.putString("Week_Out_Money"+i, ele.getChild("Money"+i).getValue());
                            editor.commit();
                        }
                    }
                }else{
                    // With no rows, row 0 and both totals are cleared so earlier values are not
                    // shown.
                    editor.putString("Week_Out_ARTCODE0", "");
                    editor.putString("Week_Out_CUSTNAME0", "");
                    editor.putString("Week_Out_AMOUNT0", "");
                    editor.putString("Week_Out_Money0", "");
                    editor.putString("Out_Week_totalMoney", "0");
                    editor.putString("Out_Week_totalAMOUNT", "0");
                    editor.commit();
                }

                // Totals use "#,###", e.g. 1234567 shows as "1,234,567 ".
                DecimalFormat money = new DecimalFormat("#,###");

                WeekToTal.setText(money.format(Double.parseDouble(pref.getString("Out_Week_totalMoney",""))) + " ");
                WeekToTaljumun.setText(money.format(Double.parseDouble(pref.getString("Out_Week_totalAMOUNT",""))) + " ");
                if(Integer.parseInt(pref.getString("Main_Week_Count","")) == 0){
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 출고 내역이 없습니다.");
                }else{
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // Picks the size for addItem. The first page passes the count when it is under 30,
                // else 0; later pages pass 30 for a full page or count % 30 for the remainder,
                // e.g. 15 when count is 75 and PageNum is 60.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Main_Week_Count","")) < 30 && Integer.parseInt(pref.getString("Main_Week_Count","")) != 0){
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count","")));
                    }else{
                        if(Integer.parseInt(pref.getString("Main_Week_Count","")) != 0){
                            addItem(0);
                        }else{
                            // No rows to add, so the dialog is closed here instead of by
                            // setdataList.
                            dialog.dismiss();
                        }
                    }

                }else{
                    if(PageNum + 30 <= Integer.parseInt(pref.getString("Main_Week_Count",""))){
                        addItem(30);
                    }else{
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count",""))%30);
                    }
                }

                // Advanced only after the page was stored and handed to addItem, so the next task
                // asks for the following 30 rows.
                PageNum = PageNum + 30;

            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException i) {
                onPostExecute("ERR003");
            } catch (NullPointerException i){
                onPostExecute("ERR003");
            }
        }

    }

}
