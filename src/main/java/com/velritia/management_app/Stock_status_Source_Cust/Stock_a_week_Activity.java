/*
 * Shows a paged list of rows, with money and amount totals, for the seven days leading up to the
 * date stored under "date" in the default SharedPreferences. onCreateView resets the paging
 * counters and, when a date is stored, shows a progress dialog and starts Stock_Status_Process.
 * The task requests one page from the server and parses the XML reply. It saves the count, the
 * totals and that page's rows into preferences under keys indexed by row number, then calls
 * addItem. After 100 ms addItem copies those rows into Main_List_Data, which the adapter wraps.
 * onScroll requests the next 30-row page when the list bottom is reached, and mLockListView keeps
 * loads from overlapping.
 */
package com.velritia.management_app.Stock_status_Source_Cust;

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
import com.velritia.management_app.R;
import com.velritia.management_app.Stock_status_Source_Cust.sebu.Stock_sebu_Activity;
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
 * Registers itself as the list's scroll listener in onCreateView, so that reaching the bottom can
 * trigger the next page request.
 */
public class Stock_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {

    private TextView weekText; //기간설명

    private ListView WeekList; // list 생성할 ListView

    /**
     * Receives the formatted money total from the server reply.
     */
    private TextView WeekToTal;

    /**
     * Receives the formatted amount total from the server reply.
     */
    private TextView WeekToTaljumun;

    /**
     * Preferences act as the hand-off store: the task writes each row here first, and addItem
     * reads the rows back into the list.
     */
    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    private URLManager URLmanager;    //URLManager Class 호출

    private LayoutInflater mInflater;

    private Main_Data_List li;

    private clsServerConn clsServerConn;//서버 연결 Class 호출

    private ACProgressFlower dialog; //작업중

    /**
     * Counts pages requested so far, starting at 1, and is compared with Main_Week_Count / 30 in
     * onScroll.
     */
    private int listitem;//순차적으로 list증가를 위한
    /**
     * Row offset that addItem advances by 30 for each later full page.
     */
    private int itemcount; //페이징 처리리용 변수

    /**
     * Offset sent as Page_NUM; it grows by 30 only after a reply parses without an exception.
     */
    private int PageNum;//전송되는 페이지

    /**
     * Both are set in doInBackground in yyyyMMdd form and passed to the detail screen when a row
     * is tapped.
     */
    private String StartDate,EndDate;
    private int StartYear, StartMonth, StartDay;

    private int EndYear, EndMonth, EndDay;

    private clsUtil clsUtil;

    /**
     * The same list object is handed to the adapter, so rows appended here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<Main_List> Main_List_Data;

    private LinearLayout WeekListempty;

    private LinearLayout listlayout;
    /**
     * True while a page is loading; setdataList or onReadFailed sets it back to false.
     */
    private boolean mLockListView; //중복 호출방지 bool

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_a_week, container, false);

        // A fresh view always starts again from the first page and an empty offset.
        listitem=1; itemcount=0; PageNum=0;


        // Creates the adapter over an empty list; it is attached to the ListView only when the
        // first row arrives.
        initializeVar();
        weekText=(TextView)v.findViewById(R.id.weekText);

        WeekList=(ListView)v.findViewById(R.id.WeekList);// 생성된 ListView의 Id값 선언

        WeekToTal=(TextView)v.findViewById(R.id.WeekToTal);

        WeekToTaljumun=(TextView)v.findViewById(R.id.WeekToTaljumun);


        WeekList=(ListView)v.findViewById(R.id.WeekList);// 생성된 ListView의 Id값 선언

        WeekListempty=(LinearLayout)v.findViewById(R.id.WeekListempty);
        listlayout=(LinearLayout)v.findViewById(R.id.listlayout);


        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Resets the row count to "0" so that onScroll's Integer.parseInt has a number to read and
        // requests nothing before the first reply.
        editor.putString("Main_Week_Count","0");
        editor.commit();

        clsUtil = new clsUtil(getContext()); //clsUtil class 호출
        clsServerConn = new clsServerConn();//server class 호출

        // Starts locked so that scroll callbacks fired during the first load can't start a second
        // request.
        mLockListView = true;

        mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WeekList.setOnScrollListener(this);




        if(pref.getString("selectdeaname","")!=""){
            listitem=1; itemcount=0; PageNum=0;
        }

        // Loads nothing when no date is stored, which leaves the list and totals unset.
        if(!pref.getString("date","").equals("") ){
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();

            new Stock_Status_Process().execute();
        }
        return v;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // firstVisibleItem >= lastItem means the last row is on screen, e.g. 30 rows with 8
        // visible gives lastItem 22.
        final int lastItem = totalItemCount - visibleItemCount;

        // Integer division counts full pages. With 75 rows, 75/30 = 2, so this branch loads only
        // while listitem is 1.
        if(Integer.parseInt(pref.getString("Main_Week_Count",""))/30>listitem) {//추가로 불러와야할 page가 있을 때

            if (firstVisibleItem >= lastItem) {

                if (totalItemCount == 0) // 스크롤 리스트에서 아이템 전체 숫자가
                    return;
                // 스크롤 중 반복 방지하기 위한 코드
                if (mLockListView)  // 싱글톤 bool 변수
                    return;
                mLockListView = true;

                // Incremented before the request; onReadFailed undoes this if a later page fails.
                listitem++;


                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Stock_Status_Process().execute();
            }
        }else if(firstVisibleItem >= lastItem){//로드할 아이템이 0 이거나 추가로 불러와야할 page가 없을 때

            if (totalItemCount == 0) // 스크롤 리스트에서 아이템 전체 숫자가
                return;


            // Handles the final partial page. With 75 rows, listitem 2 and 60 rows shown, 75/30 ==
            // 2 and 75-60 = 15, so it loads once more. listitem then becomes 3, and neither branch
            // fires again.
            if((Integer.parseInt(pref.getString("Main_Week_Count",""))/30==listitem)&&((Integer.parseInt(pref.getString("Main_Week_Count",""))-totalItemCount)!=0)) {//마지막 listitem일 때 다음에 로드할 아이템 숫자가 있는 경우

                if (mLockListView)  // 싱글톤 bool 변수
                    return;
                mLockListView = true;

                listitem++;


                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Stock_Status_Process().execute();
            }}

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * item comes from onPostExecute: 0 for a full first page, 30 for a later full page, count % 30
     * for the last partial page, or the count itself for a first page under 30 rows.
     */
    private void addItem(int item)
    {
        // Stays locked until setdataList runs for the first copied row.
        mLockListView = true;
        Runnable runnable = new Runnable()
        {
            @Override
            public void run() {

                // For a full page, itemcount moves by item and then copies 30 rows. A first call
                // with 0 copies rows 0..29; a later call with 30 makes itemcount 30 and copies
                // rows 30..59.
                if(Integer.parseInt(pref.getString("Main_Week_Count",""))>30&&(item==0||item==30)) {

                        itemcount += item;

                        for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                            adddataList( pref.getString("Week_Stock_ARTCODE" + i, ""), pref.getString("Week_Stock_CUSTNAME" + i, ""), pref.getString("Week_Stock_AMOUNT" + i, ""), pref.getString("Week_Stock_Money" + i, ""));

                        }
                        editor = pref.edit();
                        editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                        editor.commit();

                }else if(Integer.parseInt(pref.getString("Main_Week_Count",""))>30&&item!=0&&item<30){
                    // Copies the tail from the end of the last full window to the count, e.g.
                    // itemcount 30 and 75 rows copies rows 60..74.
                    for (int i = 0 + itemcount+30; i < Integer.parseInt(pref.getString("Main_Week_Count","")); i++) {
                        adddataList( pref.getString("Week_Stock_ARTCODE" + i, ""), pref.getString("Week_Stock_CUSTNAME" + i, ""), pref.getString("Week_Stock_AMOUNT" + i, ""), pref.getString("Week_Stock_Money" + i, ""));

                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }else {
                    // Reached when the total is 30 or fewer, so all rows are copied from index 0.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Week_Count","")); i++) {
                        adddataList( pref.getString("Week_Stock_ARTCODE" + i, ""), pref.getString("Week_Stock_CUSTNAME" + i, ""), pref.getString("Week_Stock_AMOUNT" + i, ""), pref.getString("Week_Stock_Money" + i, ""));

                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }}


        };

        Handler handler = new Handler();
        // The no-argument Handler binds to the calling thread's Looper, here the main thread from
        // onPostExecute, so the rows are added on the UI thread after 100 ms.
        handler.postDelayed(runnable,100);
//딜레이 후 시작





    }



    private void initializeVar() //li 초기화
    {
        Main_List_Data = new ArrayList<Main_List>();
        // Builds the adapter over Main_List_Data; initializeVar must run before any adddataList
        // call.
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    private void adddataList(String Main_Code, String Main_CustName,String Main_Amount,String Main_Money) //DataList에 데이터 추가
    {
        // setdataList runs once per appended row, so the adapter is notified and the dialog
        // dismissed for every row.
        Main_List_Data.add(new Main_List(Main_Code,Main_CustName, Main_Amount,Main_Money));
        setdataList();
    }

    private void setdataList()
    {

        // The adapter is attached on the first row; after that, rows only trigger
        // notifyDataSetChanged.
        if (itemcount>0 || WeekList.getAdapter() == li) {
            li.notifyDataSetChanged();

            mLockListView = false;
        } else {
            WeekList.setAdapter(li);
            mLockListView = false;

        }
        dialog.dismiss();

    }


    /**
     * Adapter over the fragment's row list; each row shows code, customer name, amount and money.
     */
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;


        public Main_Data_List(Context c, int _layout, ArrayList<Main_List> _datalist) {
            context = c;
            layout = _layout;
            // Keeps the caller's list reference, so later additions to Main_List_Data are visible
            // here.
            datalist = _datalist;
            inflater = (LayoutInflater) c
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
        public View getView(int position, View convertView, ViewGroup parent) {



            // Reuses a recycled row view when one is given and inflates one only otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView TxtCode = (TextView)convertView.findViewById(R.id.TxtCode);
            TextView TxtCustName = (TextView)convertView.findViewById(R.id.TxtCustName);
            TextView TxtAmount = (TextView)convertView.findViewById(R.id.TxtAmount);
            TextView TxtMoney = (TextView)convertView.findViewById(R.id.TxtMoney);

            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);

            // "#,##0" groups thousands and rounds to whole numbers, e.g. 1234567.6 becomes
            // "1,234,568". A non-numeric amount makes parseDouble throw.
            DecimalFormat df = new DecimalFormat("#,##0");

            TxtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ");

            TxtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");

            // The click listener is set again on the whole ListView each time a row is drawn. It
            // reads from the shared list, and the position it uses is the clicked row's, not the
            // drawn one.
            WeekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), Stock_sebu_Activity.class);
                    intent.putExtra("StartDate",StartDate);
                    intent.putExtra("EndDate",EndDate);
                    intent.putExtra("Customer",datalist.get(position).Main_CustName);
                    intent.putExtra("position",1);


                    // The code is committed before startActivity, and cArtCode is blanked for the
                    // screen being opened.
                    editor = pref.edit();
                    editor.putString("code", datalist.get(position).Main_Code);
                    editor.putString("cArtCode","");
                    editor.commit();
                    startActivity(intent);
                }
            });


            return convertView;
        }
    }
    /**
     * Fetches one page for the current PageNum in the background and stores and shows it on the UI
     * thread.
     */
    public class Stock_Status_Process extends AsyncTask<Void, String, String> {//데이터 db에서 호출

        private String status;


        @Override
        protected String doInBackground(Void... params) {
            Calendar cal = Calendar.getInstance();

            String thisDay = pref.getString("date", "");


            // Keeps characters 0-3, 5-6 and 8-9, so a stored date like yyyy-MM-dd becomes
            // yyyyMMdd. A string shorter than 10 characters throws here.
            thisDay = thisDay.substring(0, 4) + thisDay.substring(5, 7) + thisDay.substring(8, 10);




            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date currentTime =null;

            try {

                 currentTime = dateFormat.parse(thisDay);

            } catch (ParseException e) {

                e.printStackTrace();

            }

            Calendar cal2 = Calendar.getInstance();

            cal2.setTime(currentTime);

            // The start date is seven days before the stored date, and the end date is the stored
            // date itself.
            cal2.add(Calendar.DATE, -7);
            String weekDay=new SimpleDateFormat("yyyyMMdd").format(cal2.getTime());
            StartDate = weekDay;
            EndDate = thisDay;


            String UrlQuery = "svc=ERP_Jumun&DBServerIP=";						//Http Query 만들기
            UrlQuery+=ConnectUrl.encode(pref.getString("DBServerIP",""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""));						//Http Query 만들기
            UrlQuery+="&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""));			//Http Query 만들기
            // cYear uses the current clock year from cal, not the year of the stored date.
            UrlQuery+="&cComCode="+ConnectUrl.encode(pref.getString("COMCODE",""))+"&cYear="+Integer.toString(cal.get(Calendar.YEAR))+"&cFrDate="+weekDay+"&cToDAte="+thisDay;
            // With no stored customer code it sends an empty lower bound and "zzz" as the upper
            // bound; otherwise both bounds are the stored code.
            if(pref.getString("CustCode","").equals(""))
                UrlQuery+="&cFrCust=&cToCust=zzz";
            else
                UrlQuery+="&cFrCust="+ConnectUrl.encode(pref.getString("CustCode",""))+"&cToCust="+ConnectUrl.encode(pref.getString("CustCode",""));
            UrlQuery+="&cFrEMp=&cToEmp=zzz&cFrArt=&cToArt=zzz&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz";
            UrlQuery+="&cFrKind=&cToKind=zzz";
            // Spaces are stripped first, so a code made only of spaces is treated like an empty
            // one.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals(""))
                UrlQuery+="&cFrCustEmp=&cToCustEmp=zzz";
            else
            UrlQuery+="&cFrCustEmp="+ConnectUrl.encode(pref.getString("EMpCode",""))+"&cToCustEmp="+ConnectUrl.encode(pref.getString("EMpCode",""));						//Http Query 만들기
            UrlQuery+="&nCustEmp=0&cRecode=2&cSortCode1=1&nJoong=101&nOKComPany="+ConnectUrl.encode(pref.getString("DB_Name",""))+"&cSortCode2=0&cSortCode3=0";	//Http Query 만들기
            UrlQuery+="&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0";						//Http Query 만들기
            UrlQuery+="&cLoginID="+ConnectUrl.encode(pref.getString("ID",""))+"&Page_NUM="+Integer.toString(PageNum);
            // Blocking call on the task's worker thread; the returned text goes to onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + UrlQuery);//ConnectUrl 을 호출하여 xml 받음

            return status; //status 전달
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // A null result throws NullPointerException on getBytes, which the last catch
                // sends to onReadFailed.
                org.jdom2.Document doc = new SAXBuilder().build(new ByteArrayInputStream(result.getBytes("UTF-8")));

                Element Resultroot = doc.getRootElement();

                editor = pref.edit(); //pref 수정
                // The count is stored first so that onScroll and addItem read the same value. A
                // missing tag makes getChild return null, which is caught as a
                // NullPointerException.
                editor.putString("Main_Week_Count",Resultroot.getChild("count").getValue());  //Data 매수, ERR_CODE
                editor.commit();   //즉시 동기화


                String Main_Week_Count=pref.getString("Main_Week_Count","");


                if(Integer.parseInt(Main_Week_Count)>0) {
                    editor = pref.edit(); //pref 수정
                    editor.putString("Stock_Week_totalMoney", Resultroot.getChild("totalMoney").getValue());
                    editor.putString("Stock_Week_totalAMOUNT",Resultroot.getChild("totalAMOUNT").getValue());

                    editor.commit();   //즉시 동기화

                    // Stores up to 30 rows starting at PageNum under absolute indexes, so pages
                    // add up. With 75 rows: PageNum 30 stores rows 30..59, and PageNum 60 stores
                    // rows 60..74.
                    if (PageNum + 30 < Integer.parseInt(Main_Week_Count)) {


                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor = pref.edit(); //pref 수정

                            editor.putString("Week_Stock_ARTCODE" + i, Resultroot.getChild("ARTCODE" + (i)).getValue().trim());
                            editor.putString("Week_Stock_CUSTNAME"+i,Resultroot.getChild("CUSTNAME"+(i)).getValue());
                            editor.putString("Week_Stock_AMOUNT"+i,Resultroot.getChild("AMOUNT"+(i)).getValue());
                            editor.putString("Week_Stock_Money"+i,Resultroot.getChild("Money"+(i)).getValue());
                            editor.commit();   //즉시 동기화
                        }}else{


                            for (int i=0+PageNum;i<Integer.parseInt(Main_Week_Count);i++) { //List 로드
                                editor = pref.edit(); //pref 수정

                                editor.putString("Week_Stock_ARTCODE" + i, Resultroot.getChild("ARTCODE" + (i)).getValue().trim());
                                editor.putString("Week_Stock_CUSTNAME"+i,Resultroot.getChild("CUSTNAME"+(i)).getValue());
                                editor.putString("Week_Stock_AMOUNT"+i,Resultroot.getChild("AMOUNT"+(i)).getValue());
                                editor.putString("Week_Stock_Money"+i,Resultroot.getChild("Money"+(i)).getValue());
                                editor.commit();   //즉시 동기화

                            }
                        }
                }else{

                    // With no rows, the totals are set to "0" so that the parseDouble calls below
                    // still succeed.
                    editor = pref.edit(); //pref 수정
                    editor.putString("Week_Stock_ARTCODE0","");
                    editor.putString("Week_Stock_CUSTNAME0","");
                    editor.putString("Week_Stock_AMOUNT0","");
                    editor.putString("Week_Stock_Money0","");
                    editor.putString("Stock_Week_totalMoney","0");
                    editor.putString("Stock_Week_totalAMOUNT","0");
                    editor.commit();   //즉시 동기화

                }

                DecimalFormat df = new DecimalFormat("#,###");


               WeekToTal.setText(df.format(Double.parseDouble(pref.getString("Stock_Week_totalMoney", "")))+" ");
                WeekToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Stock_Week_totalAMOUNT", "")))+" ");

                if(Integer.parseInt(Main_Week_Count)==0){
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("\ud574\ub2f9 \uae30\uac04\ub3d9\uc548 \uc785\uace0 \ub0b4\uc5ed\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                }else{
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // Picks addItem's argument. With 75 rows: PageNum 0 gives addItem(0), PageNum 30
                // gives addItem(30) since 60 <= 75, and PageNum 60 gives addItem(15). A first page
                // with no rows only dismisses the dialog and leaves the lock set.
                if(PageNum==0){
                    if((Integer.parseInt(pref.getString("Main_Week_Count","")))<30&&(Integer.parseInt(pref.getString("Main_Week_Count","")))!=0){
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count","")));

                    }else if(Integer.parseInt(pref.getString("Main_Week_Count",""))!=0){
                        addItem(0);
                    }else{
                        dialog.dismiss();
                    }
                }else if(PageNum+30<=Integer.parseInt(pref.getString("Main_Week_Count",""))){
                    addItem(30);
                }else if(PageNum+30>Integer.parseInt(pref.getString("Main_Week_Count",""))){
                    addItem(Integer.parseInt(pref.getString("Main_Week_Count","")) % 30);
                }



                // Skipped when an exception is thrown, so a failed page keeps the same offset for
                // the next request.
                PageNum+=30;
            } catch (JDOMException e) {
                onReadFailed(result);
                //XML read 실패
            } catch (IOException e) {
                onReadFailed(result);
                //XML read 실패
            } catch (NullPointerException e) { // XML 태그 검색 실패.
                onReadFailed(result);
            }

        }

        // 오류 코드로 한 번만 다시 처리하고, 그래도 실패하면 로딩 표시를 닫는다
        private void onReadFailed(String result) {
            if (!"ERR003".equals(result)) {
                // "ERR003" is not XML, so this second pass fails again and lands in the else
                // branch.
                onPostExecute("ERR003");
            } else {
                dialog.dismiss();
                // Rolling listitem back, while PageNum stays unchanged, lets the next scroll
                // request the same page again.
                if (PageNum > 0) listitem--;
                mLockListView = false;
                // The fragment may already be detached when the task finishes, so the toast is
                // shown only when a context exists.
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
