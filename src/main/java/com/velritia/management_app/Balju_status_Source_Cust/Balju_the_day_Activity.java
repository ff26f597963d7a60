/*
 * Shows one day's order totals per customer in a paged list, fetched as XML from the server and
 * staged in SharedPreferences. onCreateView starts Balju_Status_Process when a "date" preference
 * is set. Its doInBackground builds a one-day query for page PageNum, and onPostExecute stores the
 * count, the totals and up to 30 rows under indexed keys, then calls addItem. addItem copies those
 * rows from preferences into Main_List_Data after a 100 ms delay, and adddataList/setdataList
 * refresh the adapter and release mLockListView. onScroll asks for the next page when the bottom
 * of the list shows and the lock is free, using listitem to count the pages requested.
 */
package com.velritia.management_app.Balju_status_Source_Cust;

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
import com.velritia.management_app.Balju_status_Source_Cust.sebu.Balju_sebu_Activity;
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

/**
 * Implements the scroll listener itself so that scrolling to the bottom can trigger the next page
 * load.
 */
public class Balju_the_day_Activity extends Fragment implements AbsListView.OnScrollListener{

    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    private URLManager URLmanager;

    /**
     * Replaced by each load step. setdataList, onPostExecute and the error path dismiss whichever
     * instance is current.
     */
    private ACProgressFlower dialog;

    private ListView dayList;
    private TextView dayText;

    private TextView DayToTal;
    private TextView dayToTaljumun;

    private LinearLayout daylistempty;
    private LinearLayout listlayout;

    private SharedPreferences pref;

    private SharedPreferences.Editor edit;

    /**
     * Both dates are set to the same yyyyMMdd day by doInBackground and passed to the detail
     * screen when a row is clicked.
     */
    private String StartDate;
    private String EndDate;

    private ArrayList<Main_List> Main_List_Data;
    private Main_Data_List li;

    private int StartYear;
    private int StartMonth;
    private int StartDay;

    private int EndYear;
    private int EndMonth;
    private int EndDay;

    /**
     * Offset of the first row added by the latest full-page addItem. It grows by 30 with each full
     * page after the first.
     */
    private int itemcount;
    /**
     * Index of the first row the next request asks for (0, 30, 60, ...). It is sent as Page_NUM
     * and advances by 30 after each parsed response.
     */
    private int PageNum;

    private LayoutInflater mInflater;
    /**
     * True while a request or row copy is pending; onScroll starts a load only when this is false.
     */
    private boolean mLockListView;
    /**
     * Number of pages requested so far, starting at 1. onScroll compares it with
     * Main_Day_Count/30, and the error path undoes its increment.
     */
    private int listitem;

    /**
     * 초기화 변수 선언
     */
    private void initializeVar(){
        Main_List_Data = new ArrayList<Main_List>();
        // The adapter wraps the same list that adddataList appends to, so notifyDataSetChanged
        // shows new rows without rebuilding it.
        li = new Main_Data_List(getContext(),R.layout.main_list_set,Main_List_Data);
    }

    /***************
     * 어뎁터
     ***************/
    public class Main_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Main_Data_List(Context context, int layout,ArrayList<Main_List> datalist)
        {
            this.context = context;
            this.layout = layout;
            this.datalist =datalist;
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // The row count is the current size of the shared list, so it grows as addItem appends
            // pages.
            return this.datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return this.datalist.get(position);
        }

        public String getMain_Code(int position){
            return this.datalist.get(position).Main_Code;
        }

        public String getMain_CustName(int position){
            return this.datalist.get(position).Main_CustName;
        }

        public String getMain_Amount(int position){
            return this.datalist.get(position).Main_Amount;
        }

        public String getMain_Money(int position){
            return this.datalist.get(position).Main_Money;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only a missing one is inflated.
            if(convertView == null){
                convertView = inflater.inflate(layout,parent,false);
            }

            TextView Main_TxtCode= (TextView)convertView.findViewById(R.id.TxtCode);
            TextView Main_TxtCustName= (TextView)convertView.findViewById(R.id.TxtCustName);
            TextView Main_TxtAmount= (TextView)convertView.findViewById(R.id.TxtAmount);
            TextView Main_TxtMoney= (TextView)convertView.findViewById(R.id.TxtMoney);

            // The list's click listener is reassigned on every getView call. The handler uses its
            // own position argument, not the outer one, to pick the clicked row.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getContext(), Balju_sebu_Activity.class);

                    intent.putExtra("StartDate",StartDate);
                    intent.putExtra("EndDate",EndDate);
                    intent.putExtra("Customer",datalist.get(position).Main_CustName);
                    intent.putExtra("position",0);
                    // The row's code is stored as "code" and "cArtCode" is cleared. Both are
                    // committed before startActivity, so the values are saved by the time the new
                    // activity starts.
                    SharedPreferences.Editor et = pref.edit();
                    et.putString("code",datalist.get(position).Main_Code);
                    et.putString("cArtCode","");
                    et.commit();

                    startActivity(intent);
                }
            });
            // 아이템 별 해당 리스트 정보 (리스트별 필드값) 구분해당 가지고오기 (textview 등등)
            Main_TxtCode.setText((String)datalist.get(position).Main_Code);
            Main_TxtCustName.setText((String)datalist.get(position).Main_CustName);

            // The pattern #,##0 groups thousands and prints 0 for zero, e.g. 1234567 becomes
            // "1,234,567", followed by a space. Money and amount must be numeric strings, or
            // parseDouble throws NumberFormatException.
            DecimalFormat df = new DecimalFormat("#,##0");

            String Main_Money = df.format(Double.parseDouble(datalist.get(position).Main_Money))+" ";
            String Main_Amount = df.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ";

            Main_TxtMoney.setText(Main_Money);
            Main_TxtAmount.setText(Main_Amount);


            return convertView;
        }
    }

    //오늘

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The counters are reset so that each newly created view starts paging from row 0.
        View view = inflater.inflate(R.layout.activity_the_day, container,false); //프래그먼트
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        initializeVar();


        dayText = (TextView)view.findViewById(R.id.dayText);

        dayToTaljumun = (TextView)view.findViewById(R.id.dayToTaljumun);

        DayToTal = (TextView)view.findViewById(R.id.DayToTal);

        dayList = (ListView)view.findViewById(R.id.dayList);
        daylistempty = (LinearLayout)view.findViewById(R.id.daylistempty);

        listlayout = (LinearLayout)view.findViewById(R.id.listlayout);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        edit = pref.edit();
        // Seeded with "0" so that onScroll's parseInt works before the first response arrives.
        edit.putString("Main_Day_Count","0");
        edit.commit();

        clsUtil = new clsUtil(getContext());


        clsServerConn = new clsServerConn();

        // Locked until the first page's rows are added, so scroll callbacks during the first
        // layout start no request.
        mLockListView = true;
        mInflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") != ""){
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // Loading starts only after a date has been stored; otherwise the view stays as inflated.
        if(!pref.getString("date","").equals("")){
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            new Balju_Status_Process().execute();
        }


        return view;
    }



    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastItem is one past the last visible row. The test below reduces to lastItem >=
        // totalItemCount, meaning the bottom of the list is showing.
        int lastItem = firstVisibleItem + visibleItemCount;

        // Main_Day_Count/30 is the number of full pages. While it exceeds listitem (the else
        // branch), each bottom hit loads another page. Once it equals listitem, one more request
        // fetches the partial last page only if rows remain. With 75 rows: 75-60 != 0 loads rows
        // 60-74, then 2 < 3 stops. With 60 the remainder check gives 0 and stops. With 20, 0 != 1,
        // so no request is made.
        if(Integer.parseInt(pref.getString("Main_Day_Count","")) / 30 <= listitem){
            if((lastItem - visibleItemCount)>= (totalItemCount-visibleItemCount) && totalItemCount != 0){
                if(Integer.parseInt(pref.getString("Main_Day_Count","")) / 30 == listitem){
                    if(Integer.parseInt(pref.getString("Main_Day_Count","")) - totalItemCount != 0)  {
                        if(!mLockListView){
                            // The lock is set before the request so repeated scroll callbacks
                            // cannot start a second one.
                            mLockListView = true;
                            listitem = listitem + 1;
                            dialog = new ACProgressFlower.Builder(getContext())
                                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                    .themeColor(Color.WHITE)
                                    .text("Loading..")
                                    .fadeColor(Color.DKGRAY).build();
                            dialog.show();
                            new Balju_Status_Process().execute();
                        }
                    }
                }
            }
        }else{
            if((lastItem - visibleItemCount)>= (totalItemCount-visibleItemCount) && totalItemCount != 0){
                if(!mLockListView){
                    mLockListView = true;
                    listitem = listitem + 1;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();
                    new Balju_Status_Process().execute();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /************
     * ListView 데이터 추가
     ************/
    private void addItem(final int size) {

        // Locked again until setdataList runs for the first copied row.
        mLockListView = true;

        Runnable run = new Runnable(){

            @Override
            public void run() {
                // The delayed run may fire after the fragment is detached; without a context there
                // is nothing to show.
                if (getContext() == null) return;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                // There are three cases: a full page of a list over 30 rows (size 0 for the first
                // page, 30 later), the partial last page of such a list, or a list of 30 rows or
                // fewer. Trace with 75 rows: addItem(0) adds rows 0-29, addItem(30) moves
                // itemcount to 30 and adds 30-59, and addItem(15) adds from 30+itemcount = 60 to
                // 74.
                if(Integer.parseInt(pref.getString("Main_Day_Count","")) > 30 && (size ==  0|| size == 30)){
                    itemcount = itemcount + size;
                    for(int i = 0 + itemcount; i < 30+itemcount; i++) {
                        adddataList(pref.getString("Day_Balju_ARTCODE"+i, ""),
                                pref.getString("Day_Balju_CUSTNAME"+i,""),
                                pref.getString("Day_Balju_AMOUNT"+i,""),
                                pref.getString("Day_Balju_Money"+i,""));

                    }
                    SharedPreferences.Editor edit = pref.edit();
                    // ITEM_Count is set to itemcount+30 in every branch.
                    edit.putString("ITEM_Count",Integer.toString(itemcount+30));
                    edit.commit();

                }else if(Integer.parseInt(pref.getString("Main_Day_Count","")) > 30 && size != 0 && size < 30){
                    // Starts after the last full page, so itemcount must still hold that page's
                    // offset from the previous call.
                    for(int i = 30+itemcount; i < Integer.parseInt(pref.getString("Main_Day_Count","")) ; i++){

                        adddataList(pref.getString("Day_Balju_ARTCODE"+i, ""),
                                pref.getString("Day_Balju_CUSTNAME"+i,""),
                                pref.getString("Day_Balju_AMOUNT"+i,""),
                                pref.getString("Day_Balju_Money"+i,""));

                    }
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("ITEM_Count",Integer.toString(itemcount+30));
                    edit.commit();
                }else{
                    // Lists of 30 rows or fewer arrive in one response and are copied from row 0.
                    for(int i = 0; i < Integer.parseInt(pref.getString("Main_Day_Count","")) ; i++){
                        adddataList(pref.getString("Day_Balju_ARTCODE"+i, ""),
                                pref.getString("Day_Balju_CUSTNAME"+i,""),
                                pref.getString("Day_Balju_AMOUNT"+i,""),
                                pref.getString("Day_Balju_Money"+i,""));

                    }
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("ITEM_Count",Integer.toString(itemcount+30));
                    edit.commit();

                }


            }

        };

        // The Handler is tied to the calling thread. onPostExecute calls this on the main thread,
        // so the list is changed there after 100 ms.
        new Handler().postDelayed(run,100);
    }

    /************
     * ListView 데이터 set
     ************/
    private void setdataList(){
        // The adapter is attached the first time rows arrive and notified afterwards. In both
        // cases the lock is released and the dialog dismissed, which happens once per added row.
        if(dayList.getAdapter() == li){
            li.notifyDataSetChanged();
            mLockListView = false;
        }else{
            dayList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }
    private void adddataList(String code,String mCustName,String mBaljuTotal,String mMoney){
        // Each appended row triggers a refresh through setdataList.
        Main_List_Data.add(new Main_List(code,mCustName,mBaljuTotal,mMoney));
        setdataList();
    }


    /**
     * Fetches one page in the background and returns the raw response text to onPostExecute.
     */
    public class Balju_Status_Process extends AsyncTask<Void,String,String>{


        private String Status;
        @Override
        protected String doInBackground(Void... voids) {

            // Used only for cYear, which is the device's current year, not the year of the chosen
            // date.
            Calendar calendar = Calendar.getInstance();
            String mNowDate = pref.getString("date","");
            // Keeps characters 0-3, 5-6 and 8-9 of the stored date, so a yyyy-MM-dd-shaped value
            // becomes yyyyMMdd. The value must be at least 10 characters long, or substring
            // throws.
            String mDate = mNowDate.substring(0,4) + mNowDate.substring(5,7) + mNowDate.substring(8,10);

            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date dt = null;
            try {
                dt = df.parse(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(dt);
            SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");

            // Parsing and reformatting with the same pattern gives back the same day, so the
            // from-date and to-date are equal and the query covers one day.
            String mFromDate = sd.format(dateCalendar.getTime());
            String mToDate = mDate;
            StartDate = mFromDate;
            EndDate = mToDate;
            String mID = pref.getString("ID","");
            String mCom = pref.getString("COMCODE","");
            String mEmpCode = pref.getString("EmpCode","");
            String mDBNAME = pref.getString("DB_Name","");


            String mFromCust ="";
            String mToCust ="";
            // An empty customer code queries the whole range "" to "zzz"; otherwise both ends are
            // the same code, which selects one customer.
            if(pref.getString("CustCode","").equals("")){
                mFromCust ="";
                mToCust="zzz";
            }else{
                mFromCust = pref.getString("CustCode","");
                mToCust = pref.getString("CustCode","");
            }

            String mFromEmp ="";
            String mToEmp ="";
            // The same rule applies to the employee filter, except that a value made only of
            // spaces also counts as empty.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                mFromEmp ="";
                mToEmp="zzz";
            }else{
                mFromEmp = pref.getString("EMpCode","");
                mToEmp = pref.getString("EMpCode","");
            }

            // Page_NUM carries PageNum. onPostExecute expects the reply's row elements to be
            // numbered from that offset, e.g. ARTCODE30 onward for the second page.
            String restUrl = pref.getString("ServerURL","")+"/AppSvc/Android/ERP_Jumunstatus.aspx?svc=ERP_Jumun&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+
                    "&cComCode="+ConnectUrl.encode(mCom)+"&cYear="+Integer.toString(calendar.get(Calendar.YEAR))+"&cFrDate="+mFromDate+"&cToDAte="+mToDate+"&cFrCust="+ConnectUrl.encode(mFromCust)+"&cToCust="+ConnectUrl.encode(mToCust)+"&cFrEMp="+
                    "&cToEmp=zzz&cFrArt=&cToArt=zzz&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp="+ConnectUrl.encode(mFromEmp)+"&cToCustEmp="+ConnectUrl.encode(mToEmp)+
                    "&nCustEmp=0&cRecode=6&cSortCode1=1&nJoong=101&nOKComPany="+ConnectUrl.encode(mDBNAME)+
                    "&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="+ConnectUrl.encode(mID)+"&Page_NUM="+Integer.toString(PageNum);
            Status = ConnectUrl.Connect(restUrl);
            return Status;
        }

        @Override
        protected void onPostExecute(String s) {
            // ERR003 marks a failed load, whether ConnectUrl.Connect returned it or the catch
            // blocks below passed it in. The dialog closes, listitem is decremented for pages
            // after the first so onScroll can request again, and the lock is released.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // 추출
            try {
                // XML의 정보를 Document형태로 가져오기 (JDOM)
                Document doc = new SAXBuilder().build(new ByteArrayInputStream(s.getBytes("UTF-8")));
                // XML의 가장 큰 요소 root
                Element root = doc.getRootElement();


                SharedPreferences.Editor edit = pref.edit();
                // The count is stored first because the rest of this method, addItem and onScroll
                // all read it back from preferences.
                edit.putString("Main_Day_Count",root.getChild("count").getValue());
                edit.commit();

                String mainCOunt = pref.getString("Main_Day_Count","");
                if( Integer.parseInt(mainCOunt)> 0){

                    edit.putString("Balju_Day_totalMoney",root.getChild("totalMoney").getValue());
                    edit.putString("Balju_Day_totalAMOUNT",root.getChild("totalAMOUNT").getValue());
                    edit.commit();
                    // Copies this page's rows: 30 when more rows follow, otherwise up to the
                    // count. For example, count 75 at PageNum 60 gives 90 > 75, so rows 60-74 are
                    // copied. A missing element makes getChild return null, and the
                    // NullPointerException catch reports ERR003.
                    if((PageNum+30) < Integer.parseInt(mainCOunt)){
                        for(int i = 0+PageNum; i<30+PageNum; i++){
                            edit.putString("Day_Balju_ARTCODE"+i,root.getChild("ARTCODE"+i).getValue().trim());
                            edit.putString("Day_Balju_CUSTNAME"+i,root.getChild("CUSTNAME"+i).getValue());
                            edit.putString("Day_Balju_AMOUNT"+i,root.getChild("AMOUNT"+i).getValue());
                            edit.putString("Day_Balju_Money"+i,root.getChild("Money"+i).getValue());
                            edit.commit();
                        }
                    }else{
                        for(int i = PageNum; i<Integer.parseInt(mainCOunt) ; i++){
                            edit.putString("Day_Balju_ARTCODE"+i,root.getChild("ARTCODE"+i).getValue().trim());
                            edit.putString("Day_Balju_CUSTNAME"+i,root.getChild("CUSTNAME"+i).getValue());
                            edit.putString("Day_Balju_AMOUNT"+i,root.getChild("AMOUNT"+i).getValue());
                            edit.putString("Day_Balju_Money"+i,root.getChild("Money"+i).getValue());
                            edit.commit();
                        }
                    }


                }else{
                    // With no rows, row 0 and both totals are overwritten so values from an
                    // earlier query do not carry over.
                    edit.putString("Day_Balju_ARTCODE0","");
                    edit.putString("Day_Balju_CUSTNAME0","");
                    edit.putString("Day_Balju_AMOUNT0","");
                    edit.putString("Day_Balju_Money0","");
                    edit.putString("Balju_Day_totalMoney","0");
                    edit.putString("Balju_Day_totalAMOUNT","0");
                    edit.commit();
                }


                // Groups thousands, e.g. 1234567.0 becomes "1,234,567"; each total is followed by
                // a space.
                DecimalFormat df = new DecimalFormat("#,###");
                String mTotoalMoney = df.format(Double.parseDouble(pref.getString("Balju_Day_totalMoney","")))+" ";
                String mTotoalAMOUNT = df.format(Double.parseDouble(pref.getString("Balju_Day_totalAMOUNT","")))+" ";

                DayToTal.setText(mTotoalMoney);
                dayToTaljumun.setText(mTotoalAMOUNT);


                // A zero count swaps the list for the empty-state layout and its message.
                if(Integer.parseInt(mainCOunt) == 0){
                    daylistempty.setVisibility(LinearLayout.VISIBLE);
                    listlayout.setVisibility(LinearLayout.GONE);
                    dayText.setText("해당 기간동안 발주 내역이 없습니다.");
                }else{
                    daylistempty.setVisibility(LinearLayout.GONE);
                    listlayout.setVisibility(LinearLayout.VISIBLE);
                }

                // The first page passes addItem the row count when it is under 30, and 0 when it
                // is 30 or more. Later pages pass 30 for a full page or count%30 for the last
                // page, e.g. 75 at PageNum 60 gives 15. A zero count only closes the dialog.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Main_Day_Count","")) < 30 && Integer.parseInt(pref.getString("Main_Day_Count","")) != 0){
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count","")));
                    }else if(Integer.parseInt(pref.getString("Main_Day_Count","")) != 0){
                        addItem(0);
                    }else{
                        dialog.dismiss();
                    }
                }else{
                    if(PageNum+30 <= Integer.parseInt(pref.getString("Main_Day_Count",""))){
                        addItem(30);
                    }else{
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count",""))%30);
                    }
                }
                // Advanced after the copy is scheduled; the delayed copy reads itemcount and the
                // size argument, not PageNum.
                PageNum = PageNum + 30;
                dialog.dismiss();
            } catch (JDOMException e) {
                // Parse failures, I/O errors and missing elements all reuse the ERR003 handling at
                // the top of this method.
                onPostExecute("ERR003");

            } catch (IOException e) {
                onPostExecute("ERR003");

            }catch(NullPointerException npe){
                onPostExecute("ERR003");

            }
        }

    }




}
