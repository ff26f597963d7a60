/*
 * Shows one week of records in a paged list, ending on the date stored under the "date" preference
 * and starting seven days before it. Stock_Status_Process fetches one page over HTTP, parses the
 * XML reply with JDOM, and copies the count, the totals and the page's records into
 * SharedPreferences under indexed keys. addItem then reads those keys back into Main_List_Data,
 * and the Main_Data_List adapter shows them. PageNum, listitem, itemcount and mLockListView are
 * shared by the scroll listener, the task and addItem. Together they pick the next offset and
 * block a second request while one is running. The order of a load is always onCreateView or
 * onScroll, then doInBackground, then onPostExecute, then a delayed addItem.
 */
package com.velritia.management_app.Stock_status_Source_Pyum;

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
 * A simple {@link Fragment} subclass.
 */
public class Stock_pyum_a_week_Activity extends Fragment implements AbsListView.OnScrollListener{
    private ListView WeekList;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private URLManager URLmanager;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    private ArrayList<Main_List> Main_List_Data;
    private LayoutInflater mInflater;
    /**
     * Offset of the first preference index that the paged branch of addItem reads; addItem raises
     * it by the batch size before reading.
     */
    private int itemcount;
    /**
     * Number of pages asked for so far, starting at 1. onScroll compares it with Main_Week_Count /
     * 30 and raises it before each extra load; a failed follow-up page lowers it again.
     */
    private int listitem;
    /**
     * Record offset sent as Page_NUM. It grows by 30 after each successful parse, so it is 0 only
     * for the first request.
     */
    private int PageNum;
    private Main_Data_List li;
    /**
     * True while a request or its rows are pending. setdataList clears it once rows are added, and
     * the failure path in onPostExecute clears it too, so onScroll starts at most one load at a
     * time.
     */
    private boolean mLockListView;
    private ACProgressFlower dialog;

    private TextView WeekToTal,WeekToTaljumun,weekText;

    private String StartDate,EndDate;

    private LinearLayout WeekListempty,listlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_a_week, container,false);
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        initializeVar();

        weekText = (TextView)view.findViewById(R.id.weekText);
        WeekList = (ListView) view.findViewById(R.id.WeekList);

        WeekToTal = (TextView)view.findViewById(R.id.WeekToTal);
        WeekToTaljumun = (TextView)view.findViewById(R.id.WeekToTaljumun);

        WeekList = (ListView) view.findViewById(R.id.WeekList);
        WeekListempty = (LinearLayout)view.findViewById(R.id.WeekListempty);
        listlayout = (LinearLayout)view.findViewById(R.id.listlayout);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();

        // Resets the count to "0" so the Integer.parseInt calls in onScroll get a number before
        // the first reply. With 0, neither branch there can start a load (0 / 30 is not greater
        // than 1 or equal to 1).
        editor.putString("Main_Week_Count","0");
        editor.commit();


        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // Starts locked so scrolling cannot start a second request before the first batch is
        // shown.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        WeekList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") != ""){
            listitem = 1;
            itemcount=0;
            PageNum = 0;
        }

        // A request is made only when a date is stored. doInBackground cuts that string at fixed
        // positions, so it must be at least ten characters long, with the year, month and day at
        // offsets 0, 5 and 8.
        if(!pref.getString("date","").equals("")){
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            new Stock_Status_Process().execute();
        }

        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index that the first visible row reaches when the list is scrolled to its end; for
        // example, 30 rows with 8 visible gives 22.
        final int lastItem = totalItemCount - visibleItemCount;
        // Full-page case: with a count of 75, 75 / 30 = 2 > listitem 1, so reaching the bottom
        // loads the second page.
        if (Integer.parseInt(pref.getString("Main_Week_Count", "")) / 30 > listitem) {

            // The lock check stops the repeated onScroll calls made during one fling from queueing
            // several identical requests.
            if (firstVisibleItem >= lastItem && totalItemCount != 0 && !mLockListView) {
                mLockListView = true;

                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Stock_Status_Process().execute();
            }

        } else if (firstVisibleItem >= lastItem && totalItemCount != 0
                && Integer.parseInt(pref.getString("Main_Week_Count", "")) / 30 == listitem
                && Integer.parseInt(pref.getString("Main_Week_Count", "")) - totalItemCount != 0) {

            if (!mLockListView) {
                mLockListView = true;

                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Stock_Status_Process().execute();
            }
        }
    }


    /**
     * size is the number of records in the batch just stored, or 0 for a full first page. The rows
     * are added from a Runnable posted 100 ms later on the thread that calls this, which is the
     * main thread when onPostExecute calls it.
     */
    private void addItem(final int size) {

        mLockListView = true;
        Runnable recyclerRunnable = new Runnable() {
            @Override
            public void run() {
                // Paged case for counts above 30: itemcount grows by size and then 30 slots are
                // read from it. The first page (size 0) reads 0–29, and the next full page (size
                // 30) reads 30–59.
                if(Integer.parseInt(pref.getString("Main_Week_Count",""))>30 && (size == 0 || size ==30)){
                    itemcount+=size;
                    for(int j = 0+itemcount ; j < 30+itemcount; j++){
                        adddataList(pref.getString("Week_Stock_ARTCODE"+ j,""),
                                pref.getString("Week_Stock_CUSTNAME"+ j,""),
                                pref.getString("Week_Stock_AMOUNT"+ j,""),
                                pref.getString("Week_Stock_Money"+ j,""));
                    }

                    editor.putString("ITEM_Count", Integer.toString(30+itemcount));
                    editor.commit();

                }else{
                    // Short last page: reading starts 30 past itemcount and runs up to the count.
                    // For example, with a count of 75 and itemcount 30, slots 60–74 are read.
                    if( Integer.parseInt(pref.getString("Main_Week_Count","")) > 30 && size != 0  && size < 30 ) {
                        for (int j = 30 + itemcount; j < Integer.parseInt(pref.getString("Main_Week_Count", "")); j++) {
                            adddataList(pref.getString("Week_Stock_ARTCODE" + j, ""),
                                    pref.getString("Week_Stock_CUSTNAME" + j, ""),
                                    pref.getString("Week_Stock_AMOUNT" + j, ""),
                                    pref.getString("Week_Stock_Money" + j, ""));
                        }
                    }else{
                        // Counts of 30 or less fit in one page, so every stored slot from 0 up to
                        // the count is read.
                        for (int j = 0; j < Integer.parseInt(pref.getString("Main_Week_Count","")); j++) {
                            adddataList(pref.getString("Week_Stock_ARTCODE"+ j,""),
                                    pref.getString("Week_Stock_CUSTNAME"+ j,""),
                                    pref.getString("Week_Stock_AMOUNT"+ j,""),
                                    pref.getString("Week_Stock_Money"+ j,""));
                        }
                    }

                    editor.putString("ITEM_Count", Integer.toString(30+itemcount));
                    editor.commit();
                }

            }
        };
        Handler mHandler = new Handler();
        mHandler.postDelayed(recyclerRunnable, 100);

    }

    private void initializeVar() {
        Main_List_Data = new ArrayList<>();
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);

    }

    /**
     * Adds one row and refreshes the list at once, so every record triggers an adapter refresh and
     * a dialog dismiss.
     */
    private void adddataList(String Main_Code,String Main_CustName,String Main_Amount,String Main_Money){

        Main_List_Data.add(new Main_List(Main_Code,Main_CustName,Main_Amount,Main_Money));
        setdataList();
    }

    private void setdataList(){
        // The first row attaches the adapter to the list; later rows only notify it. Both paths
        // unlock scrolling.
        if(itemcount>0 || WeekList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        }else {
            WeekList.setAdapter(li);
            mLockListView =false;
        }
        // Dismisses the dialog most recently built by onCreateView or onScroll.
        dialog.dismiss();
    }

    /**
     * Adapter over the same ArrayList that adddataList fills, so rows added there show up after
     * notifyDataSetChanged.
     */
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Main_Data_List(Context context, int layout,ArrayList<Main_List> data){
            this.context = context;
            this.layout = layout;
            this.datalist = data;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        public String getMain_Code(int position){ return datalist.get(position).Main_Code; }
        public String getMain_CustName(int position){ return datalist.get(position).Main_CustName; }
        public String getMain_Amount(int position){ return datalist.get(position).Main_Amount; }
        public String getMain_Money(int position){ return datalist.get(position).Main_Money; }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if(v == null) v = inflater.inflate(layout,parent,false);

            TextView Main_Code = (TextView)v.findViewById(R.id.TxtCode);
            TextView Main_CustName = (TextView)v.findViewById(R.id.TxtCustName);
            TextView Main_Amount = (TextView)v.findViewById(R.id.TxtAmount);
            TextView Main_Money = (TextView)v.findViewById(R.id.TxtMoney);

            // Each row draw sets the list's item listener. A click opens Stock_Pyum_sebu_Activity
            // with the row's customer name as "pyum" and position 1. It also stores the row's code
            // under "code" and clears "CustCode" before starting the activity.
            WeekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), Stock_Pyum_sebu_Activity.class);
                    intent.putExtra("pyum", datalist.get(position).Main_CustName);
                    intent.putExtra("position", 1);
                    editor = pref.edit();
                    editor.putString("code",datalist.get(position).Main_Code);
                    editor.putString("CustCode","");
                    editor.commit();
                    startActivity(intent);
                }
            });

            Main_Code.setText(datalist.get(position).Main_Code);
            Main_CustName.setText(datalist.get(position).Main_CustName);

            // Rounds to a whole number with thousands grouping, so an amount of "1234567.8" is
            // shown as "1,234,568 ". A value that is not numeric makes Double.parseDouble throw.
            DecimalFormat df = new DecimalFormat("#,##0");

            Main_Amount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");
            Main_Money.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");

            return v;
        }
    }

    /**
     * Runs one page request. doInBackground returns the raw server reply, and onPostExecute stores
     * it in the preferences and starts addItem.
     */
    public class Stock_Status_Process extends AsyncTask<Void,String,String> {
        private String status;

        public Stock_Status_Process(){}

        @Override
        protected String doInBackground(Void... params) {
            Calendar cal = Calendar.getInstance();

            // Keeps the year, month and day digits from fixed offsets and drops the characters
            // between them, which gives a yyyyMMdd string.
            String date = pref.getString("date","");
            String nE = date.substring(0,4);
            String nE1 = date.substring(5,7);
            String nE2 = date.substring(8,10);
            String nE3 = nE+nE1+nE2;

            Date dt = null;
            DateFormat format1 = new SimpleDateFormat("yyyyMMdd");

            try {
                dt = format1.parse(nE3);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(dt);
            // The start date is seven days before the end date. Calendar handles month and year
            // rollover before the result is formatted back to yyyyMMdd.
            cal1.add(Calendar.DAY_OF_MONTH, -7);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String startDate = format.format(cal1.getTime());
            String endDate = nE3;


            String strID = pref.getString("ID","");
            String strComCode = pref.getString("COMCODE","");
            String strEmpCode = pref.getString("EmpCode","");

            String DB_Name = pref.getString("DB_Name","");

            String cFrArtCode = "",cToArtCode = "";
            // An empty cArtCode selects the whole range from "" to "zzz"; otherwise both ends are
            // the same code, so only that code matches.
            if(pref.getString("cArtCode","").equals("")){
                cFrArtCode = "";
                cToArtCode = "zzz";
            }else{
                cFrArtCode = pref.getString("cArtCode","");
                cToArtCode = pref.getString("cArtCode","");
            }

            String cFrEmpCode = "",cToEmpCode = "";

            // Reads the key "EMpCode", which is a separate key from "EmpCode" read above. A value
            // made only of spaces counts as empty and gives the full "" to "zzz" range.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                cFrEmpCode = "";
                cToEmpCode = "zzz";
            }else{
                cFrEmpCode = pref.getString("EMpCode","");
                cToEmpCode = pref.getString("EMpCode","");
            }

            // Each value taken from the preferences is passed through ConnectUrl.encode, and the
            // fixed literals are sent as they are. cYear is the current calendar year, not the
            // year of the stored date.
            String urlStr =  "svc=ERP_Jumun" +
                    "&DBServerIP="+ ConnectUrl.encode(pref.getString("DBServerIP",""))+
                    "&DBNM="+ ConnectUrl.encode(pref.getString("DBNM",""))+
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID",""))+
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW",""))+
                    "&cComCode="+ConnectUrl.encode(strComCode)+
                    "&cYear="+Integer.toString(cal.get(Calendar.YEAR))+
                    "&cFrDate="+ConnectUrl.encode(startDate)+
                    "&cToDAte="+ConnectUrl.encode(endDate)+
                    "&cFrCust=&cToCust=zzz"+
                    "&cFrEMp=&cToEmp=zzz"+
                    "&cFrArt="+ ConnectUrl.encode(cFrArtCode)+
                    "&cToArt="+ ConnectUrl.encode(cToArtCode)+
                    "&cFrAccode=&cToAccode=zzz"+
                    "&cFrHyunCode=&cToHyunCode=zzz"+
                    "&cFrKind=&cToKind=zzz"+
                    "&cFrCustEmp="+ConnectUrl.encode(cFrEmpCode)+
                    "&cToCustEmp="+ConnectUrl.encode(cToEmpCode)+
                    "&nCustEmp=0"+
                    "&cRecode=2"+
                    "&cSortCode1=2"+
                    "&nJoong=101"+
                    "&nOKComPany="+ConnectUrl.encode(DB_Name)+
                    "&cSortCode2=0"+
                    "&cSortCode3=0"+
                    "&cCustBMS=0"+
                    "&cArtBms=0"+
                    "&cHyunBms=0"+
                    "&nDaeMode=0"+
                    "&cFrOrDerNo=1"+
                    "&cToOrderNo=1zzz"+
                    "&nBAnPoomMode=0"+
                    "&cLoginID="+ConnectUrl.encode(strID)+
                    "&Page_NUM=" + Integer.toString(PageNum) ;

            // The reply string goes unchanged to onPostExecute, which treats "ERR003" as a
            // failure.
            status = ConnectUrl.Connect(pref.getString("ServerURL","")+"/AppSvc/Android/ERP_Jumunstatus.aspx?"+urlStr);

            return status;


        }

        @Override
        protected void onPostExecute(String s) {
            // Failure path: it undoes the page count raised by onScroll when this was a follow-up
            // page, unlocks scrolling, and shows the toast only while the fragment still has a
            // context.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SAXBuilder b = new SAXBuilder();
                // do not resolve external entities from the server response
                b.setFeature("http://xml.org/sax/features/external-general-entities", false);
                b.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document doc = b.build(new ByteArrayInputStream(s.getBytes("UTF-8")));
                Element root = doc.getRootElement();
                editor = pref.edit();
                // The count is saved first because the branches below, addItem and onScroll all
                // read it back from the preferences.
                editor.putString("Main_Week_Count", root.getChild("count").getValue());
                editor.commit();

                int FromOutCount = Integer.parseInt(pref.getString("Main_Week_Count",""));

                if (FromOutCount > 0) {
                    editor.putString("Stock_Week_totalMoney",root.getChild("totalMoney").getValue());
                    editor.putString("Stock_Week_totalAMOUNT",root.getChild("totalAMOUNT").getValue());
                    editor.commit();
                    // Stores slots from PageNum on. The last page stops at the count (PageNum 60
                    // with a count of 75 stores 60–74); any other page stores 30. Each child name
                    // carries the absolute index, so a missing child causes a
                    // NullPointerException, which is handled as a failure.
                    if (PageNum + 30 >= FromOutCount) {
                        for (int n = 0 + PageNum; n < FromOutCount; n++) {
                            editor.putString("Week_Stock_ARTCODE" + n, root.getChild("ARTCODE" + n).getValue().trim());
                            editor.putString("Week_Stock_CUSTNAME" + n, root.getChild("CUSTNAME" + n).getValue());
                            editor.putString("Week_Stock_AMOUNT" + n, root.getChild("AMOUNT" + n).getValue());
                            editor.putString("Week_Stock_Money" + n, root.getChild("Money" + n).getValue());
                            editor.commit();
                        }
                    }else{
                        for (int n = 0 +PageNum; n < PageNum + 30; n++) {
                            editor.putString("Week_Stock_ARTCODE" + n, root.getChild("ARTCODE" + n).getValue().trim());
                            editor.putString("Week_Stock_CUSTNAME" + n, root.getChild("CUSTNAME" + n).getValue());
                            editor.putString("Week_Stock_AMOUNT" + n, root.getChild("AMOUNT" + n).getValue());
                            editor.putString("Week_Stock_Money" + n, root.getChild("Money" + n).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // With no records, slot 0 is blanked and both totals are set to "0", so the
                    // total formatting below still parses a number.
                    editor.putString("Week_Stock_ARTCODE" + 0, "");
                    editor.putString("Week_Stock_CUSTNAME" + 0, "");
                    editor.putString("Week_Stock_AMOUNT" + 0, "");
                    editor.putString("Week_Stock_Money" + 0, "");

                    editor.putString("Stock_Week_totalMoney", "0");
                    editor.putString("Stock_Week_totalAMOUNT", "0");

                    editor.commit();
                }

                DecimalFormat df = new DecimalFormat("#,###");
                WeekToTal.setText(df.format(Double.parseDouble(pref.getString("Stock_Week_totalMoney","")))+" ");
                WeekToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Stock_Week_totalAMOUNT","")))+" ");

                // Zero records swaps the list for the empty-state layout and message; any other
                // count shows the list.
                if(FromOutCount == 0){
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 입고 내역이 없습니다.");
                }else{
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // First page: a count from 1 to 29 passes the count itself, so all of it is read,
                // and 30 or more passes 0. Later pages pass 30 when full, or the remainder
                // otherwise (75 % 30 = 15). A count of zero only closes the dialog.
                if(PageNum == 0){
                    if( FromOutCount < 30 && FromOutCount != 0){
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count","")));
                    }else{
                        if(Integer.parseInt(pref.getString("Main_Week_Count","")) != 0){
                            addItem(0);
                        }else{
                            dialog.dismiss();
                        }
                    }
                }else{
                    if(PageNum + 30 <= FromOutCount){
                        addItem(30);
                    }else{
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count","")) % 30);
                    }
                }

                // Runs only after the parse succeeds, because every caught failure leaves before
                // this line. That way a failed page is asked for again at the same offset.
                PageNum = PageNum + 30;

            } catch (JDOMException e) {
                // JDOM parse errors, IO errors and missing XML children are all sent back through
                // the "ERR003" path, which dismisses the dialog and unlocks the list.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            }catch (NullPointerException e){
                onPostExecute("ERR003");
            }
        }
    }
}
