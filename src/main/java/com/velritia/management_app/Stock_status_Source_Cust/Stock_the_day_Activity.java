/*
 * Shows a list of order rows for the date stored under "date", fetched from the server page
 * ERP_Jumunstatus.aspx 30 rows at a time, with total quantity and amount shown above the list.
 * onCreateView starts Jumun_Status_Process, whose onPostExecute parses the XML reply with JDOM and
 * copies the count, totals and each row into SharedPreferences under indexed keys. It then calls
 * addItem, which reads those keys back after 100 ms into Main_List_Data, the list behind the
 * Main_Data_List adapter. onScroll starts the next page when the last rows come into view.
 * mLockListView, PageNum, listitem and itemcount must stay in step across these calls.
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

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class Stock_the_day_Activity extends Fragment implements AbsListView.OnScrollListener {

    private TextView dayText;
    private TextView dayToTaljumun;
    private TextView DayToTal;
    private ListView dayList;
    private LinearLayout daylistempty;
    private LinearLayout listlayout;
    /**
     * Number of pages requested so far, starting at 1; onScroll compares it with the total count
     * divided by 30 to decide whether another page exists.
     */
    private int listitem;
    /**
     * True while a page is loading or rows are being added, so onScroll cannot start a second
     * request; setdataList and the error path clear it.
     */
    private boolean mLockListView;
    /**
     * Index of the first row that the current addItem batch reads back from preferences, advanced
     * by the batch size.
     */
    private int itemcount;
    private Main_Data_List li;
    private ArrayList<Main_List> Main_List_Data;
    private LayoutInflater mInflater;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Row offset sent as Page_NUM and used as the first index when storing rows; it grows by 30
     * after each reply that parses without error.
     */
    private int PageNum;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private String StartDate;
    private String EndDate;
    private ACProgressFlower dialog;
    public Stock_the_day_Activity(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_the_day, container, false);

        initializeVar();

        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        dayText = (TextView)rootView.findViewById(R.id.dayText);
        dayToTaljumun = (TextView)rootView.findViewById(R.id.dayToTaljumun);//총 수량
        DayToTal = (TextView)rootView.findViewById(R.id.DayToTal);//총 금액

        dayList = (ListView)rootView.findViewById(R.id.dayList);//리스트뷰
        daylistempty = (LinearLayout)rootView.findViewById(R.id.daylistempty);//빈 목록 표시
        listlayout = (LinearLayout)rootView.findViewById(R.id.listlayout);//레이아웃

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Seeds the count with "0" so the Integer.parseInt calls in onScroll and addItem never see
        // an empty string before the first reply arrives.
        editor.putString("Main_Day_Count","0");//전체 갯수
        editor.commit();
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Starts locked so scrolling during the first load cannot request page 2; the first
        // setdataList unlocks it.
        mLockListView = true;
        mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") != "")
        {
            //검색한것
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // Nothing is fetched without a stored date, so the list stays empty and no progress dialog
        // is shown.
        if(!pref.getString("date","").equals("")) {

            dialog = new ACProgressFlower.Builder(getContext()).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
            dialog.show();
            new Jumun_Status_Process().execute();
        }
        return rootView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // firstVisibleItem reaching this value means the bottom of the list is visible.
        int count = totalItemCount - visibleItemCount;

        // With more than listitem full pages, another page is loaded at the bottom. For a count of
        // 75, 75/30 = 2 > 1, so the second page is requested and listitem becomes 2.
        if( (Integer.parseInt(pref.getString("Main_Day_Count",""))/30) > listitem)
        {
            if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false)
            {
                mLockListView = true;
                listitem += 1;

                dialog = new ACProgressFlower.Builder(getContext()).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Jumun_Status_Process().execute();
            }
        }else
        {
            // Loads the final partial page. Continuing with a count of 75: 75/30 == 2 == listitem
            // and 75 - 60 rows shown != 0, so the third page loads. After that listitem is 3 and
            // neither branch fires again.
            if(firstVisibleItem >= count && totalItemCount != 0 && (Integer.parseInt(pref.getString("Main_Day_Count","")) / 30 == listitem) && (Integer.parseInt(pref.getString("Main_Day_Count","")) - totalItemCount != 0) && mLockListView == false)
            {
                mLockListView = true;
                listitem += 1;

                dialog = new ACProgressFlower.Builder(getContext()).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Jumun_Status_Process().execute();
            }
        }

    }
    /**
     * Copies one page of cached rows from preferences into the adapter list. size is 0 for a full
     * first page, 30 for a later full page, and count % 30 or the whole count for a short page.
     */
    private void addItem(final int size){
        mLockListView = true;
        Runnable run = new Runnable(){
            public void run() {

                // Full pages when the count exceeds 30. The first page passes 0, leaving itemcount
                // at 0 and adding rows 0-29. The second passes 30, so itemcount becomes 30 and
                // rows 30-59 are added.
                if(Integer.parseInt(pref.getString("Main_Day_Count","")) > 30 && (size == 0 || size == 30))
                {
                    itemcount += size;

                    for(int i=itemcount + 0; i < itemcount + 30; i++)
                    {
                        adddataList(pref.getString("Day_Stock_ARTCODE" + i,""),pref.getString("Day_Stock_CUSTNAME" + i,""),pref.getString("Day_Stock_AMOUNT" + i,""),pref.getString("Day_Stock_Money" + i,""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }else
                {
                    // Short final page after full ones. For a count of 75, the third reply passes
                    // 15 and itemcount is still 30, so rows 60-74 are added.
                    if(Integer.parseInt(pref.getString("Main_Day_Count", "")) > 30 && size != 0 && size < 30)
                    {
                        for(int i = itemcount + 30; i < Integer.parseInt(pref.getString("Main_Day_Count","")); i++)
                        {
                            adddataList(pref.getString("Day_Stock_ARTCODE" + i, ""), pref.getString("Day_Stock_CUSTNAME" + i, ""), pref.getString("Day_Stock_AMOUNT" + i, ""), pref.getString("Day_Stock_Money" + i, ""));
                        }
                    }
                    else {
                        // A total of 30 or fewer rows arrives in one reply, so every cached row
                        // from 0 is added. A count of 12 gives rows 0-11, and a count of exactly
                        // 30 also lands here through addItem(0).
                        for(int i=0; i < Integer.parseInt(pref.getString("Main_Day_Count","")); i++)
                        {
                            adddataList(pref.getString("Day_Stock_ARTCODE" + i,""),pref.getString("Day_Stock_CUSTNAME" + i,""),pref.getString("Day_Stock_AMOUNT" + i,""),pref.getString("Day_Stock_Money" + i,""));
                        }
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };
        Handler hnd = new Handler();
        // The rows are added on the main thread 100 ms after the reply is handled rather than
        // inside onPostExecute.
        hnd.postDelayed(run, 100);
    }

    private void initializeVar() {
        Main_List_Data = new ArrayList<Main_List>();
        // The adapter keeps a reference to this same list, so rows appended by adddataList show up
        // after notifyDataSetChanged.
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }
    /**
     * Runs once per row, so the adapter is refreshed and the dialog dismissed for every added row.
     */
    private void adddataList(String a, String b, String c, String d) {
        Main_List_Data.add(new Main_List(a, b, c, d));
        setdataList();
    }
    private void setdataList() {

        // The adapter is attached on the first row only; after that the existing adapter is told
        // that the data changed.
        if(itemcount > 0 || dayList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;

        }else
        {
            dayList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Adapter that shows Main_List rows from the fragment's list and opens a detail screen when a
     * row is tapped.
     */
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Main_Data_List(Context context, int layout, ArrayList<Main_List> data) {
            this.context = context;
            this.layout = layout;
            this.datalist = data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return datalist.size();
        }

        public Object getItem(int position) {
            return datalist.get(position);
        }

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

        /**
         * Rows are inflated only when no recycled view is offered. Code and customer name are
         * shown as they are, and amount and money are formatted with thousands separators, for
         * example "1234567" becoming "1,234,567 ".
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView Txtcode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);

            // The listener is set again on each getView call; a tap opens Stock_sebu_Activity with
            // the date range and customer name. It also stores the row code under "code" and
            // clears "cArtCode" for that screen to read.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getContext(), Stock_sebu_Activity.class);

                    intent.putExtra("StartDate",StartDate);
                    intent.putExtra("EndDate",EndDate);
                    intent.putExtra("Customer",datalist.get(position).Main_CustName);
                    intent.putExtra("position",0);

                    editor = pref.edit();
                    editor.putString("code",datalist.get(position).Main_Code);
                    editor.putString("cArtCode","");
                    editor.commit();


                    startActivity(intent);
                }
            });



            Txtcode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);
            DecimalFormat formatter = new DecimalFormat("#,##0");
            TxtAmount.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Amount.toString()))+" ");
            TxtMoney.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Money.toString()))+" ");

            return convertView;
        }
    }

    /**
     * Fetches one page of rows off the main thread and then caches and displays it on the main
     * thread.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... params) {
            Calendar today;
            today = Calendar.getInstance();

            String start_date = pref.getString("date","");

            // Expects year, month and day at characters 0-3, 5-6 and 8-9, so a ten-character
            // yyyy-MM-dd value becomes yyyyMMdd.
            start_date = start_date.substring(0,4) + start_date.substring(5,7) + start_date.substring(8,10);

            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date to_date = null;
            try {
                to_date = df.parse(start_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The parsed date is formatted back into the same yyyyMMdd text, so StartDate and
            // EndDate hold equal values and the request covers a single day.
            SimpleDateFormat dtf = new SimpleDateFormat("yyyyMMdd");
            Calendar c = Calendar.getInstance();
            c.setTime(to_date);
            String datestring = dtf.format(c.getTime());
            StartDate = datestring;
            EndDate = start_date;

            String id=pref.getString("ID","");
            String Comcode=pref.getString("COMCODE","");
            pref.getString("EmpCode","");
            String DB_Name=pref.getString("DB_Name","");

            // The year comes from the current clock, not from the stored date. An empty CustCode
            // sends the open range "" to "zzz", and otherwise both bounds are the code. EMpCode
            // works the same way but counts as empty when it has only spaces. Page_NUM carries the
            // current PageNum offset.
            String query = "svc=ERP_Jumun"+"&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+"&cComCode="+ConnectUrl.encode(Comcode)+"&cYear="+Integer.toString(today.get(Calendar.YEAR))+"&cFrDate="+datestring+"&cToDAte="+start_date+
                    "&cFrCust="+ (pref.getString("CustCode","").equals("") ? "" : ConnectUrl.encode(pref.getString("CustCode",""))) + "&cToCust="+ (pref.getString("CustCode","").equals("") ? "zzz" : ConnectUrl.encode(pref.getString("CustCode",""))) +
                    "&cFrEMp=&cToEmp=zzz&cFrArt=&cToArt=zzz&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp="+ (pref.getString("EMpCode","").replaceAll(" ","").equals("") ? "" : ConnectUrl.encode(pref.getString("EMpCode",""))) +"&cToCustEmp="+ (pref.getString("EMpCode","").replaceAll(" ","").equals("") ? "zzz" : ConnectUrl.encode(pref.getString("EMpCode",""))) +"&nCustEmp=0&cRecode=2"+
                    "&cSortCode1=1&nJoong=101&nOKComPany="+ConnectUrl.encode(DB_Name)+"&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0"+
                    "&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="+ConnectUrl.encode(id)+"&Page_NUM="+Integer.toString(PageNum);

            // The reply string is handed to onPostExecute; the text "ERR003" is treated as a
            // failed load.
            status= ConnectUrl.Connect(pref.getString("ServerURL","")+"/AppSvc/Android/ERP_Jumunstatus.aspx?"+query);
            return status;
        }
        protected void onPostExecute(String result) {
            // On failure the page counter is rolled back, except on the first load, so scrolling
            // can request the same page again. The list is then unlocked, and the toast is shown
            // only if the fragment still has a context.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) listitem -= 1;
                mLockListView = false;
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {

                SAXBuilder builder = new SAXBuilder();
                builder.setExpandEntities(false);
                // Entity expansion is turned off before the reply text is parsed as UTF-8 XML.
                Document doc = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));

                Element root = doc.getRootElement();
                editor = pref.edit();
                // The server's total row count is stored first because every later branch and
                // onScroll read it back from preferences.
                editor.putString("Main_Day_Count",root.getChild("count").getValue());
                editor.commit();
                if(Integer.parseInt(pref.getString("Main_Day_Count","")) > 0 ) {
                    editor.putString("Stock_Day_totalMoney", root.getChild("totalMoney").getValue());
                    editor.putString("Stock_Day_totalAMOUNT", root.getChild("totalAMOUNT").getValue());
                    editor.commit();
                    // Stores this page's rows at absolute indexes. With PageNum 0 and a count of
                    // 75, rows 0-29 are stored. With PageNum 60, the else loop stores 60-74. A
                    // missing ARTCODE, CUSTNAME, AMOUNT or Money element throws
                    // NullPointerException and is handled as ERR003.
                    if((PageNum + 30) < Integer.parseInt(pref.getString("Main_Day_Count", ""))) {
                        for (int i = PageNum + 0; i < PageNum + 30; i++) {
                            editor.putString("Day_Stock_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Stock_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Stock_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Day_Stock_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }else
                    {
                        for(int i=PageNum; i < Integer.parseInt(pref.getString("Main_Day_Count",""));i++)
                        {
                            editor.putString("Day_Stock_ARTCODE"+i,root.getChild("ARTCODE"+i).getValue().trim());
                            editor.putString("Day_Stock_CUSTNAME"+i,root.getChild("CUSTNAME"+i).getValue());
                            editor.putString("Day_Stock_AMOUNT"+i,root.getChild("AMOUNT"+i).getValue());
                            editor.putString("Day_Stock_Money"+i,root.getChild("Money"+i).getValue());
                            editor.commit();
                        }
                    }
                }else
                {
                    // With no rows, slot 0 and both totals are reset so the header shows zero
                    // instead of values from an earlier date.
                    editor.putString("Day_Stock_ARTCODE0","");
                    editor.putString("Day_Stock_CUSTNAME0","");
                    editor.putString("Day_Stock_AMOUNT0","");
                    editor.putString("Day_Stock_Money0","");
                    editor.putString("Stock_Day_totalMoney","0");
                    editor.putString("Stock_Day_totalAMOUNT","0");
                    editor.commit();
                }
                // Switches between the empty-state layout with its message and the list layout,
                // based on the stored count.
                if(Integer.parseInt(pref.getString("Main_Day_Count","")) == 0)
                {
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 주문 내역이 없습니다.");
                }else
                {
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                DecimalFormat formatter = new DecimalFormat("#,###");

                DayToTal.setText(formatter.format(Double.parseDouble(pref.getString("Stock_Day_totalMoney","")))+" ");
                dayToTaljumun.setText(formatter.format(Double.parseDouble(pref.getString("Stock_Day_totalAMOUNT","")))+" ");

                // For the first page, a count from 1 to 29 passes the count itself and a larger
                // count passes 0. A zero count only closes the dialog, because addItem would never
                // reach setdataList to dismiss it.
                if(PageNum == 0)
                {
                    if(Integer.parseInt(pref.getString("Main_Day_Count","")) < 30 && Integer.parseInt(pref.getString("Main_Day_Count","")) != 0)
                    {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count","")));
                    }else
                    {
                        if(Integer.parseInt(pref.getString("Main_Day_Count","")) != 0)
                        {
                            addItem(0);
                        }else
                        {
                            dialog.dismiss();
                        }
                    }
                }else
                {
                    // Later pages pass 30 when a full page was stored and count % 30 for the last
                    // partial page, matching the cases in addItem.
                    if((PageNum + 30) <= Integer.parseInt(pref.getString("Main_Day_Count","")))
                    {
                        addItem(30);
                    }else
                    {
                        int a = Integer.parseInt(pref.getString("Main_Day_Count",""));
                        addItem(a % 30);
                    }
                }
                // Advanced only after a reply is handled without error, so a failed page is
                // requested again with the same offset.
                PageNum += 30;
            } catch (JDOMException e) {
                // Parse, I/O and missing-element failures all go through the same ERR003 cleanup.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }
}
