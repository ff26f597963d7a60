/*
 * Shows one day's orders as a paged list with total sales amount and quantity, loading 30 rows per
 * server request. onCreateView resets the paging counters and, when a date is stored in the
 * default SharedPreferences, starts Jumun_Status_Process. Its background step requests the order
 * status page for offset PageNum. onPostExecute parses the XML reply, copies the totals and rows
 * into SharedPreferences under indexed keys, and calls addItem, which reads them back after 100 ms
 * and appends them to the Main_Data_List adapter through adddataList and setdataList. onScroll
 * asks for the next page when the list reaches its end and mLockListView is false; the lock is set
 * before each request and cleared when rows are added or a load fails.
 */
package com.velritia.management_app.Stock_status_Source_Pyum;

import android.app.Activity;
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
import com.velritia.management_app.Stock_status_Source_Pyum.sebu.Stock_Pyum_sebu_Activity;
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
 * Fragment that is also the scroll listener of its own list, so onScroll below decides when to
 * fetch the next page.
 */
public class Stock_pyum_the_day_Activity extends Fragment implements AbsListView.OnScrollListener{

    private URLManager URLmanager;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;

    //리스트
    private ArrayList<Main_List> Main_List_Data;
    /**
     * Adapter over Main_List_Data; both are created in initializeVar, and rows are only ever
     * appended to that list.
     */
    private Main_Data_List li;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * Offset of the first row copied by the latest full-page addItem run; it grows by 30 per later
     * page (0, 30, 60), and the final partial page starts at itemcount + 30.
     */
    private int itemcount;
    /**
     * Row offset sent as Page_NUM; it is raised by 30 only after a reply parses, so a failed page
     * is requested again at the same offset.
     */
    private int PageNum;

    private TextView DayToTal,dayToTaljumun;
    private ListView dayList;
    private LinearLayout daylistempty;
    private LinearLayout listlayout;
    private ACProgressFlower dialog;

    private String StartDate, EndDate;
    private LayoutInflater mInflater;
    /**
     * True while a request or list update is pending, and onScroll starts nothing while it is set.
     * It starts true and is cleared by setdataList or by the ERR003 path.
     */
    private boolean mLockListView;

    /**
     * Count of pages asked for, starting at 1; onScroll compares it with Main_Day_Count / 30 to
     * decide whether another page exists.
     */
    private int listitem;

    private TextView dayText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_the_day, container, false);

        // Must run before any page loads, since addItem and setdataList append to the list and
        // adapter built here.
        initializeVar();

        listitem = 1;
        //현재 카운트 0으로 시작
        itemcount = 0;
        //페이지 0부터 시작
        PageNum = 0;


        dayText = (TextView)layout.findViewById(R.id.dayText);
        //전체 수량
        dayToTaljumun = (TextView)layout.findViewById(R.id.dayToTaljumun);
        //전체 판매금액
        DayToTal = (TextView)layout.findViewById(R.id.DayToTal);
        //리스트
        dayList = (ListView)layout.findViewById(R.id.dayList);

        daylistempty = (LinearLayout)layout.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout)layout.findViewById(R.id.listlayout);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();

        // Resets the stored total to "0", so onScroll, which parses this value on every scroll
        // event, has a number before the first reply arrives.
        editor.putString("Main_Day_Count","0");
        editor.commit();

        //화면 처리
        clsUtil = new clsUtil(getContext());

        //WebService 호출
        clsServerConn = new clsServerConn();

        //리스트
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Registering here means onScroll can fire before any data is loaded; mLockListView being
        // true keeps it from starting a request.
        dayList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") != ""){
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // Without a stored date nothing is fetched and the list stays empty; the same date is read
        // again in doInBackground.
        if(!pref.getString("date","").equals("")){

            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();

            //주문 현황 가져오기
            Jumun_Status_Process Jumun_Status_Process = new Jumun_Status_Process();
            // First page: PageNum is 0, so rows 0 to 29 of the reply, or fewer, are stored and
            // shown.
            Jumun_Status_Process.execute();
        }

        return layout;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Index of the first visible item once the list is scrolled to its end; firstVisibleItem
        // reaching it means the last row is in view.
        int count = totalItemCount - visibleItemCount;
        // Number of whole pages of 30 in the total; a total of 75 gives 2.
        int main_count = Integer.parseInt(pref.getString("Main_Day_Count",""))/30;

        // While more whole pages exist than have been requested, load the next one. With 75 rows,
        // after page 1 listitem is 1 and 2 > 1, so rows 30 to 59 are fetched and listitem becomes
        // 2.
        if (main_count > listitem){
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                Jumun_Status_Process Jumun_Status_Process = new Jumun_Status_Process();
                Jumun_Status_Process.execute();
            }
        }
        else{

            // Final partial page: listitem equals the whole-page count and the list still holds
            // fewer rows than the total. With 75 rows and 60 shown, 75 / 30 == 2 == listitem and
            // 75 - 60 != 0, so rows 60 to 74 are fetched; afterwards listitem is 3 and neither
            // branch matches. With exactly 60 rows, 60 - 60 == 0 stops it.
            if (firstVisibleItem >= count && totalItemCount != 0 && (Integer.parseInt(pref.getString("Main_Day_Count",""))/30 == listitem && (Integer.parseInt(pref.getString("Main_Day_Count","")) - totalItemCount != 0) && mLockListView == false)) {
                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                Jumun_Status_Process Jumun_Status_Process = new Jumun_Status_Process();
                Jumun_Status_Process.execute();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    /**
     * Fetches one page of the day's orders in the background, then on the UI thread stores it in
     * SharedPreferences and hands it to addItem. A new instance is created for every page.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;
        @Override
        protected String doInBackground(Void... params) {

            // Only the current year is taken from this calendar, for the cYear parameter.
            Calendar cal = Calendar.getInstance(); //오늘날짜 가져오기
            String date = pref.getString("date","");
            // Takes characters 0-3, 5-6 and 8-9 of the stored date, skipping the separators at
            // positions 4 and 7, to build a yyyyMMdd string.
            String toDate = date.substring(0,4)+date.substring(5,7)+date.substring(8,10);
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date parsedDate;
            try {
                parsedDate = dateFormat.parse(toDate);
            }
            catch (ParseException e) {
                e.printStackTrace();
                parsedDate = null;
            }
            // fromDate is toDate parsed and formatted again, so the query's from and to dates name
            // the same single day.
            Calendar fromCal = Calendar.getInstance();
            fromCal.setTime(parsedDate);
            String fromDate = new SimpleDateFormat("yyyyMMdd").format(fromCal.getTime());

            String loginId = pref.getString("ID","");
            String comCode = pref.getString("COMCODE","");
            pref.getString("EmpCode","");
            String dbName = pref.getString("DB_Name","");

            String frArt;
            String toArt;
            // No stored article code means the full range "" to "zzz"; otherwise the range starts
            // and ends at that one code.
            if(pref.getString("cArtCode","").equals("")){
                frArt = "";
                toArt = "zzz";
            }
            else{
                frArt = pref.getString("cArtCode","");
                toArt = pref.getString("cArtCode","");
            }

            String toCustEmp;
            String frCustEmp;
            // Same scheme for the employee code; a value made only of spaces counts as empty.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                toCustEmp = "zzz";
                frCustEmp = "";
            }
            else{
                frCustEmp = pref.getString("EMpCode","");
                toCustEmp = pref.getString("EMpCode","");
            }

            // Stored values go through ConnectUrl.encode, while the fixed ranges and modes are
            // literal. Page_NUM carries the current PageNum offset.
            String query = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP",""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM","")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID",""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW","")) + "&cComCode=" + ConnectUrl.encode(comCode)
                    + "&cYear=" + Integer.toString(cal.get(Calendar.YEAR)) + "&cFrDate=" + ConnectUrl.encode(fromDate) + "&cToDAte=" + ConnectUrl.encode(toDate)
                    + "&cFrCust=&cToCust=zzz&cFrEMp=&cToEmp=zzz&cFrArt=" + ConnectUrl.encode(frArt) + "&cToArt=" + ConnectUrl.encode(toArt)
                    + "&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp=" + ConnectUrl.encode(frCustEmp)
                    + "&cToCustEmp=" + ConnectUrl.encode(toCustEmp) + "&nCustEmp=0&cRecode=2&cSortCode1=2&nJoong=101&nOKComPany=" + ConnectUrl.encode(dbName)
                    + "&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="
                    + ConnectUrl.encode(loginId) + "&Page_NUM=" + Integer.toString(PageNum);

            // The raw reply is returned unchanged; onPostExecute treats the text "ERR003" as a
            // failed load and otherwise parses it as XML.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + query);
            return status;
        }
        @Override
        protected void onPostExecute(String result) {
            // Failure path, also reached from the catch blocks below. It hides the dialog, undoes
            // the listitem increment that onScroll made for this page (the first page was not
            // counted that way), and unlocks the list so the next scroll retries the same PageNum.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SAXBuilder builder;
                builder =  new SAXBuilder();
                // Entity expansion is turned off before the server's reply is parsed.
                builder.setExpandEntities(false);
                Document document = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element list = document.getRootElement();
                // A missing count element throws NullPointerException, which is caught below and
                // routed to the ERR003 path; the same holds for any missing total or row element.
                editor.putString("Main_Day_Count",list.getChild("count").getValue());
                editor.commit();

                int count = Integer.parseInt(pref.getString("Main_Day_Count",""));

                // Rows are stored under keys ending in their absolute index, such as
                // Day_Stock_ARTCODE45, so pages accumulate in SharedPreferences and addItem can
                // read any range back.
                if(count > 0){

                    editor.putString("Stock_Day_totalMoney",list.getChild("totalMoney").getValue());
                    editor.putString("Stock_Day_totalAMOUNT",list.getChild("totalAMOUNT").getValue());
                    editor.commit();


                    // A full page of 30 is stored while rows remain past it; otherwise rows run up
                    // to the total. With a total of 75 and PageNum 60, 90 < 75 fails and rows 60
                    // to 74 are stored.
                    if(PageNum + 30 < Integer.parseInt(pref.getString("Main_Day_Count",""))) {
                        for (int i = PageNum + 0; i < PageNum + 30; i++) {
                            editor.putString("Day_Stock_ARTCODE" + i,list.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Stock_CUSTNAME" + i,list.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Stock_AMOUNT" + i,list.getChild("AMOUNT" + i).getValue());
                            editor.putString("Day_Stock_Money" + i,list.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                    else{
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Main_Day_Count","")); i++) {
                            editor.putString("Day_Stock_ARTCODE" + i,list.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Stock_CUSTNAME" + i,list.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Stock_AMOUNT" + i,list.getChild("AMOUNT" + i).getValue());
                            editor.putString("Day_Stock_Money" + i,list.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }

                }
                else{

                    // An empty day blanks row 0 and sets both totals to "0", so the totals
                    // formatted below are numbers from this reply.
                    editor.putString("Day_Stock_ARTCODE0","");
                    editor.putString("Day_Stock_CUSTNAME0","");
                    editor.putString("Day_Stock_AMOUNT0","");
                    editor.putString("Day_Stock_Money0","");
                    editor.putString("Stock_Day_totalMoney","0");
                    editor.putString("Stock_Day_totalAMOUNT","0");
                    editor.commit();
                }

                if(Integer.parseInt(pref.getString("Main_Day_Count","")) == 0){
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);

                    dayText.setText("해당 기간동안 주문 내역이 없습니다.");
                }
                else{
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // Totals arrive as decimal strings and are shown with thousands grouping.
                DecimalFormat df = new DecimalFormat("#,###");

                //전체 판매 금액
                DayToTal.setText(""+df.format(Double.parseDouble(pref.getString("Stock_Day_totalMoney","")))+" ");
                //전체 수량
                dayToTaljumun.setText(""+df.format(Double.parseDouble(pref.getString("Stock_Day_totalAMOUNT","")))+" ");

                // On the first page, fewer than 30 rows are passed as their count and take
                // addItem's last branch. A total of 30 or more is passed as 0, which adds rows 0
                // to 29. An empty result only closes the dialog, and nothing is added.
                if(PageNum == 0){
                    if((Integer.parseInt(pref.getString("Main_Day_Count","")) < 30) && Integer.parseInt(pref.getString("Main_Day_Count","") )!= 0){
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count","")));
                    }
                    else if(Integer.parseInt(pref.getString("Main_Day_Count","")) != 0){
                        addItem(0);
                    }
                    else{
                        dialog.dismiss();
                    }
                }
                else{
                    // Later pages pass 30 for a full page or the remainder for the last one, e.g.
                    // 75 % 30 = 15 with PageNum 60.
                    if(PageNum + 30 <= Integer.parseInt(pref.getString("Main_Day_Count",""))) {
                        addItem(30);
                    }
                    else{
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count","")) % 30);
                    }
                }
                // Advanced only after a successful parse, so the next request starts at the
                // following 30 rows.
                PageNum = PageNum + 30;
            }
            catch (JDOMException e){
                // Parse, read and missing-element failures all reuse the ERR003 handling by
                // calling onPostExecute again with that text.
                onPostExecute("ERR003");
            }
            catch (IOException e) {
                onPostExecute("ERR003");
            }
            catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }
    /**
     * Appends stored rows to the adapter, choosing the index range from size and the stored total.
     * Sizes 0 and 30 add the 30 rows starting at itemcount + size, a size from 1 to 29 adds the
     * last partial page starting at itemcount + 30, and a total of 30 or fewer adds rows 0 to
     * total - 1.
     */
    private void addItem(final int size) {
        //추가 로딩 중 스크롤 잠금
        mLockListView = true;
        //어뎁터 추가
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // With 75 rows, page 1 passes 0, so itemcount stays 0 and rows 0 to 29 are added;
                // page 2 passes 30, so itemcount becomes 30 and rows 30 to 59 are added.
                if(Integer.parseInt(pref.getString("Main_Day_Count","")) > 30 && (size == 0 || size == 30)){

                    itemcount = itemcount + size;

                    for(int i = 0 + itemcount; i<30+itemcount;i++){
                        adddataList(pref.getString("Day_Stock_ARTCODE"+i,""),pref.getString("Day_Stock_CUSTNAME"+i,""),
                                pref.getString("Day_Stock_AMOUNT"+i,""),pref.getString("Day_Stock_Money"+i,""));
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }
                else if(Integer.parseInt(pref.getString("Main_Day_Count","")) > 30 && size != 0 && size < 30){

                    // Starts after the last full page; with 75 rows and itemcount 30 this adds
                    // rows 60 to 74.
                    for(int i = 0+itemcount+30; i<Integer.parseInt(pref.getString("Main_Day_Count",""));i++){
                        adddataList(pref.getString("Day_Stock_ARTCODE"+i,""),pref.getString("Day_Stock_CUSTNAME"+i,""),
                                pref.getString("Day_Stock_AMOUNT"+i,""),pref.getString("Day_Stock_Money"+i,""));
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }
                else{
                    // With a total of 30 or fewer, onScroll never requests another page, so every
                    // row comes from the first reply and is added here at once.
                    for(int i = 0; i<Integer.parseInt(pref.getString("Main_Day_Count",""));i++){
                        adddataList(pref.getString("Day_Stock_ARTCODE"+i,""),pref.getString("Day_Stock_CUSTNAME"+i,""),
                                pref.getString("Day_Stock_AMOUNT"+i,""),pref.getString("Day_Stock_Money"+i,""));
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };

        // addItem is called from onPostExecute, so this Handler is bound to the UI thread and the
        // rows are added there 100 ms later; mLockListView stays set in between.
        Handler handler = new Handler();
        handler.postDelayed(r,100);
    }

    private void initializeVar(){

        //리스트
        Main_List_Data = new ArrayList<>();
        // The adapter keeps this same list, so rows later added to Main_List_Data show up after
        // notifyDataSetChanged.
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }
    //리스트 추가
    private void adddataList(String Code,String custname,String Amount,String MOney){

        Main_List_Data.add(new Main_List(Code,custname,Amount,MOney));
        setdataList();
    }
    //리스트 갱신
    private void setdataList(){

        // The adapter is attached for the first row only and merely notified afterwards. This runs
        // once per appended row, so the lock is cleared and the dialog dismissed once per row.
        if(itemcount > 0 || dayList.getAdapter() != null){
            li.notifyDataSetChanged();
            mLockListView = false;
        }
        else{
            dayList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Adapter reading directly from the Main_List_Data list that adddataList appends to; it
     * formats each row's amount and money for display.
     */
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;

        public Main_Data_List(Context context, int alayout, ArrayList<Main_List> stringList) {
            this.context = context;
            this.layout = alayout;
            this.datalist = stringList;
            this.inflater = (LayoutInflater) context .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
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
        public String getMain_Amount(int position){return datalist.get(position).Main_Amount; }
        public String getMain_Money(int position){return datalist.get(position).Main_Money; }
        private clsUtil clsUtil;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //Activity에 의해 생성된 리턴 뷰가 없으면 새로 생성함
            if(convertView == null) convertView = inflater.inflate(layout, parent, false);

            TextView selectcode = (TextView)convertView.findViewById(R.id.TxtCode);
            TextView SelectName = (TextView)convertView.findViewById(R.id.TxtCustName);
            TextView SelectAmount = (TextView)convertView.findViewById(R.id.TxtAmount);
            TextView SelectMoney = (TextView)convertView.findViewById(R.id.TxtMoney);

            // The list's click listener is set again each time a row is drawn; the handler uses
            // its own position parameter, the clicked row, which hides getView's position.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getContext(), Stock_Pyum_sebu_Activity.class);
                    // The detail screen gets the customer name as an extra and the article code
                    // through the "code" preference, and CustCode is cleared to empty.
                    intent.putExtra("pyum",datalist.get(position).Main_CustName);
                    intent.putExtra("position",0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("code", datalist.get(position).Main_Code );
                    editor.putString("CustCode", "");
                    editor.commit();

                    startActivity(intent);
                }
            });

            selectcode.setText(datalist.get(position).Main_Code);
            SelectName.setText(datalist.get(position).Main_CustName);
            DecimalFormat df = new DecimalFormat("#,##0");
            // Amount and money must be numeric strings, since Double.parseDouble throws on
            // anything else, including an empty value; "#,##0" shows zero as 0.
            SelectAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount))+ " ");
            SelectMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money))+ " ");

            return convertView;
        }
    }




}
