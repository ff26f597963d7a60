/*
 * Shows one week of order detail rows ending on a stored date, loaded from a server in pages of
 * 30. onCreateView resets the shared "Week_Count" preference and starts Jumun_Status_Process. That
 * task builds the query in the background, then in onPostExecute parses the XML reply, copies
 * totals and indexed rows into SharedPreferences and advances PageNum. addItem then reads those
 * indexed preference entries back into Sebu_List_Data, which the Sebu_Data_List adapter renders.
 * onScroll compares the list position with "Week_Count" and listitem to request the next page,
 * while mLockListView holds off new requests until the current batch has been added. The
 * "SALEMONEY" and "MenuGRADE" preferences decide which totals and row columns appear.
 */
package com.velritia.management_app.Balju_status_Source_Pyum.sebu;

import android.annotation.SuppressLint;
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
import java.io.StringReader;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Implements the scroll listener itself so onScroll can trigger page loads; the listener is
 * registered in onCreateView after the adapter and paging counters exist.
 */
public class Balju_pyum_sebu_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private String StartDate,EndDate;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;

    private URLManager URLmanager;

    private ACProgressFlower dialog;

    private TextView weekText;
    private TextView WeekToTal, WeekToTal2, WeekToTalAmount, WeekToTalCost, WeekToTalMoney;
    private ListView WeekList;
    private LinearLayout WeekListempty,listlayout,Gonelayout1,show,show2;
    /**
     * Backing list shared with the adapter li; rows are only ever appended, so positions stay
     * stable across page loads.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;

    /**
     * True while a page request or its row insertion is pending; onScroll starts no request while
     * it is set, and setdataList or the ERR003 path clears it.
     */
    private boolean mLockListView;
    /**
     * Offset of the first row of the most recent full page added by addItem; it grows by 30 per
     * full page and is the base for the final partial page.
     */
    private int itemcount; //카운터
    private Sebu_Data_List li;
    private LayoutInflater mInflater;
    /**
     * Offset of the first row the next request asks for, sent as Page_NUM; onPostExecute adds 30
     * after each parsed reply, so it takes 0, 30, 60 and so on.
     */
    private int PageNum;

    /**
     * Number of pages requested so far, starting at 1; onScroll compares it with Week_Count / 30
     * to decide whether more pages remain.
     */
    private int listitem;

    /**
     * Inflates the layout, picks which totals section is visible, resets paging state and the
     * stored row count, builds the adapter and fires the first request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_a_week, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        show = (LinearLayout) view.findViewById(R.id.show);
        show2 = (LinearLayout) view.findViewById(R.id.show2);
        Gonelayout1 = (LinearLayout) view.findViewById(R.id.GoneLayout1);

        // Only SALEMONEY "1" with a non-ADMIN grade shows show2, which holds the quantity total
        // alone; every other combination shows Gonelayout1 with quantity, cost and money totals,
        // and show stays hidden in all cases. initializeVar and getView follow the same split.
        if(pref.getString("SALEMONEY","").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                Gonelayout1.setVisibility(view.VISIBLE);//청구
                show.setVisibility(view.GONE);
                show2.setVisibility(view.GONE);
            } else {
                Gonelayout1.setVisibility(view.GONE);//일반사용자
                show.setVisibility(view.GONE);
                show2.setVisibility(view.VISIBLE);
            }
        }
        else{
            Gonelayout1.setVisibility(view.VISIBLE);
            show.setVisibility(view.GONE);
            show2.setVisibility(view.GONE);
        }

        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();

        // The dialog stays up until onPostExecute dismisses it after the first reply or on the
        // ERR003 path.
        dialog.show();

        listitem = 1;
        itemcount = 0;
        PageNum=0;

        /*XML id 값 할당*/
        weekText = (TextView) view.findViewById(R.id.weekText);
        WeekToTal = (TextView) view.findViewById(R.id.WeekToTal);
        WeekToTal2 = (TextView) view.findViewById(R.id.WeekToTal2);
        WeekToTalAmount = (TextView) view.findViewById(R.id.WeekToTalAmount1);
        WeekToTalCost = (TextView) view.findViewById(R.id.WeekToTalCost1);
        WeekToTalMoney = (TextView) view.findViewById(R.id.WeekToTalMoney1);
        WeekList = (ListView) view.findViewById(R.id.WeekList);
        WeekListempty = (LinearLayout) view.findViewById(R.id.WeekListempty);

        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);

        // Resetting the count to "0" keeps onScroll from paging before the first reply: 0 / 30 is
        // 0, which is neither above nor equal to listitem 1. It also gives parseInt in onScroll a
        // number rather than an empty string.
        editor = pref.edit();
        editor.putString("Week_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();


        initializeVar();

        // Locked until the first batch of rows reaches setdataList.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);

        WeekList.setOnScrollListener(this);

        if(pref.getString("selectdeaname","") != ""){
            listitem = 1;
            itemcount = 0;
            PageNum=0;
        }

        new Jumun_Status_Process().execute();

        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Requests the next page when the list is scrolled to its end and no request is pending. With
     * Week_Count 75, 75 / 30 = 2 is above listitem 1, so page two loads and listitem becomes 2.
     * Then 2 equals listitem, 60 rows are shown and 75 − 60 ≠ 0, so page three loads. Afterwards
     * listitem 3 exceeds 2 and paging stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The end of the list is reached when the first visible position is at least total minus
        // visible, e.g. 30 rows with 8 visible gives 22.
        final int lastItem = totalItemCount - visibleItemCount;
        if(Integer.parseInt(pref.getString("Week_Count","")) / 30 > listitem) {
            if (firstVisibleItem >= lastItem && totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                dialog.show();
                new Jumun_Status_Process().execute();
            }
        }
        else if(Integer.parseInt(pref.getString("Week_Count","")) / 30 == listitem){
            if (firstVisibleItem >= lastItem && totalItemCount != 0) {
                if(Integer.parseInt(pref.getString("Week_Count",""))-totalItemCount != 0 && mLockListView == false) {
                    mLockListView = true;
                    listitem++;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();

                    dialog.show();
                    new Jumun_Status_Process().execute();
                }
            }
        }


    }

    /**
     * Appends rows read back from the indexed "Week_Sebu_Balju_*" preferences, run after a 100 ms
     * delay through a Handler created here. add_page selects the slice: 0 for the first full page,
     * 30 for a later full page, or the remainder size for a short last page or a short single
     * page.
     */
    private void addItem(final int add_page) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, in which case getContext
                // is null and nothing is added.
                if (getContext() == null) return;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                // Full page: itemcount advances by add_page, so the first call with 0 reads
                // indices 0–29 and a later call with 30 reads the next 30, e.g. 30–59.
                if(Integer.parseInt(pref.getString("Week_Count","")) > 30 && add_page == 0 || Integer.parseInt(pref.getString("Week_Count","")) > 30 && add_page == 30){
                    itemcount = itemcount + add_page;
                    for(int i=0+itemcount; i<0+itemcount+30; i++){
                            adddataList(pref.getString("Week_Sebu_Balju_DATE"+i,"")
                                    ,pref.getString("Week_Sebu_Balju_ARTCODE"+i,"")
                                    ,pref.getString("Week_Sebu_Balju_ARTNAME"+i,"")
                                    ,pref.getString("Week_Sebu_Balju_STANDARD"+i,"")
                                    ,pref.getString("Week_Sebu_Balju_AMOUNT"+i,"")
                                    ,pref.getString("Week_Sebu_Balju_COST"+i,"")
                                    ,pref.getString("Week_Sebu_Balju_Money"+i,""));
                    }
                    editor.putString("ITEM_Count",Integer.toString(itemcount+30));
                    editor.commit();
                }
                else if(Integer.parseInt(pref.getString("Week_Count","")) > 30 && add_page != 0 && add_page < 30){
                    for(int i=0+itemcount+30; i<Integer.parseInt(pref.getString("Week_Count","")); i++) {
                            adddataList(pref.getString("Week_Sebu_Balju_DATE" + i, "")
                                    , pref.getString("Week_Sebu_Balju_ARTCODE" + i, "")
                                    , pref.getString("Week_Sebu_Balju_ARTNAME" + i, "")
                                    , pref.getString("Week_Sebu_Balju_STANDARD" + i, "")
                                    , pref.getString("Week_Sebu_Balju_AMOUNT" + i, "")
                                    , pref.getString("Week_Sebu_Balju_COST" + i, "")
                                    , pref.getString("Week_Sebu_Balju_Money" + i, ""));
                    }
                    editor.putString("ITEM_Count",Integer.toString(itemcount+30));
                    editor.commit();
                }
                else{
                    for(int i=0; i<Integer.parseInt(pref.getString("Week_Count","")); i++){
                            adddataList(pref.getString("Week_Sebu_Balju_DATE" + i, "")
                                    , pref.getString("Week_Sebu_Balju_ARTCODE" + i, "")
                                    , pref.getString("Week_Sebu_Balju_ARTNAME" + i, "")
                                    , pref.getString("Week_Sebu_Balju_STANDARD" + i, "")
                                    , pref.getString("Week_Sebu_Balju_AMOUNT" + i, "")
                                    , pref.getString("Week_Sebu_Balju_COST" + i, "")
                                    , pref.getString("Week_Sebu_Balju_Money" + i, ""));
                    }
                    // ITEM_Count is written as itemcount + 30 in every branch, whatever number of
                    // rows was actually read.
                    editor.putString("ITEM_Count",Integer.toString(itemcount+30));
                    editor.commit();
                }
            }
        };
        Handler mHandler = new Handler();
        mHandler.postDelayed(run, 100);
    }

    /**
     * Chooses the row layout by the same SALEMONEY and MenuGRADE rule as the totals, and binds it
     * to the empty Sebu_List_Data that later pages fill.
     */
    private void initializeVar() {  // 변수 초기화
        Sebu_List_Data = new ArrayList<>();

        if(pref.getString("SALEMONEY","").equals("1")) {
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
            }
            else{
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);
            }
        }
        else{
            li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }
    }

    /**
     * Each appended row refreshes the adapter immediately, so a page of 30 rows triggers 30
     * refreshes.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST,String Money) {
        // 리스트 추가
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money));
        setdataList();
    }

    private void setdataList() {
        // The adapter is set only once, on the first row when no adapter is attached yet;
        // afterwards notifying is enough because li shares Sebu_List_Data. Either path releases
        // the scroll lock.
        if(itemcount > 0 || WeekList.getAdapter() != null){
            li.notifyDataSetChanged();
            mLockListView = false;
        }
        else {  /* 처음에만 set */
            WeekList.setAdapter(li);
            mLockListView = false;
        }
    }

    /**
     * One instance serves one page; the value of PageNum when it runs decides which slice of rows
     * the server returns and under which indices they are stored.
     */
    public class Jumun_Status_Process extends AsyncTask<Void,String,String> {
        private String status;

        /**
         * Builds the query for the seven days ending on the "date" preference and sends it to the
         * Sebu_1.aspx service under "ServerURL", returning the raw response text.
         */
        @Override
        protected String doInBackground(Void... params) {

            Calendar calendar = Calendar.getInstance();
            Date date = null;
            String strResult="";
            String k = pref.getString("date","");
            // Keeps characters 0–3, 5–6 and 8–9, so a ten-character date with one separator after
            // the year and one after the month becomes yyyyMMdd; a shorter value throws
            // StringIndexOutOfBoundsException here.
            k = k.substring(0,4)+k.substring(5,7)+k.substring(8,10);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                date = sdf.parse(k);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Calendar arithmetic rolls across month and year boundaries, so a date early in a
            // month yields a start date in the previous month; the end date sent is k itself.
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DAY_OF_MONTH, -7);

            String frDate = new SimpleDateFormat("yyyyMMdd").format(c.getTime());

            String ID = pref.getString("ID","");
            String COMCODE = pref.getString("COMCODE","");
            pref.getString("EmpCode","");
            String DB_NAME = pref.getString("DB_Name","");

            String FrCust,ToCust,FrEMp,ToEmp,FrArt,ToArt;

            // An empty code widens the customer filter to the range "" to "zzz"; a set code
            // narrows both ends to that one code. The employee filter below follows the same rule
            // but ignores spaces when testing for empty.
            if(pref.getString("CustCode","").equals("")){
                FrCust = "";
                ToCust = "zzz";
            }
            else{
                FrCust = pref.getString("CustCode","");
                ToCust = pref.getString("CustCode","");
            }

            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                FrEMp = "";
                ToEmp = "zzz";
            }
            else{
                FrEMp = pref.getString("EMpCode","");
                ToEmp = pref.getString("EMpCode","");
            }

            // When cArtCode is blank, the item range falls back to the "code" preference for both
            // ends, so the item range always spans a single preference value.
            if(pref.getString("cArtCode","").replaceAll(" ","").equals("")){
                FrArt = pref.getString("code","");
                ToArt = pref.getString("code","");
            }
            else{
                FrArt = pref.getString("cArtCode","");
                ToArt = pref.getString("cArtCode","");
            }

            // cYear comes from the device's current calendar, not from the date value; the
            // preference-based values go through ConnectUrl.encode, while the fixed range bounds
            // are appended as they are.
            strResult = "svc=ERP_Jumun&"+
                    "DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+"&"+
                    "DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+"&"+
                    "DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&"+
                    "DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+"&"+
                    "cComCode="+ConnectUrl.encode(COMCODE)+"&"+
                    "cYear="+Integer.toString(calendar.get(Calendar.YEAR))+"&"+
                    "cFrDate="+frDate+"&"+
                    "cToDAte="+k+"&"+
                    "cFrCust="+ConnectUrl.encode(FrCust)+"&"+
                    "cToCust="+ConnectUrl.encode(ToCust)+"&"+
                    "cFrEMp="+""+"&"+
                    "cToEmp="+"zzz"+"&"+
                    "cFrArt="+ConnectUrl.encode(FrArt)+"&"+
                    "cToArt="+ConnectUrl.encode(ToArt)+"&"+
                    "cFrAccode="+""+"&"+
                    "cToAccode="+"zzz"+"&"+
                    "cFrHyunCode="+""+"&"+
                    "cToHyunCode="+"zzz"+"&"+
                    "cFrKind="+""+"&"+
                    "cToKind="+"zzz"+"&"+
                    "cFrCustEmp="+ConnectUrl.encode(FrEMp)+"&"+
                    "cToCustEmp="+ConnectUrl.encode(ToEmp)+"&"+
                    "nCustEmp="+"0"+"&"+
                    "cRecode="+"6"+"&"+
                    "cSortCode1="+"0"+"&"+
                    "nJoong="+"1"+"&"+
                    "nOKComPany="+ConnectUrl.encode(DB_NAME)+"&"+
                    "cSortCode2="+"0"+"&"+
                    "cSortCode3="+"0"+"&"+
                    "cCustBMS="+"0"+"&"+
                    "cArtBms="+"0"+"&"+
                    "cHyunBms="+"0"+"&"+
                    "nDaeMode="+"0"+"&"+
                    "cFrOrDerNo="+"1"+"&"+
                    "cToOrderNo="+"1zzz"+"&"+
                    "nBAnPoomMode="+"0"+"&"+
                    "cLoginID="+ConnectUrl.encode(ID)+"&"+
                    "Page_NUM="+Integer.toString(PageNum);
            // The reply is parsed as XML later, except for the "ERR003" marker checked first in
            // onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/Sebu_1.aspx?" + strResult);

            return status;
        }

        /**
         * Runs on the main thread: parses the reply, stores the count, totals and this page's rows
         * in preferences, updates the totals and empty-state views, queues addItem for the new
         * rows and advances PageNum by 30.
         */
        @Override
        protected void onPostExecute(String s) {
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                // Undoing the listitem increment from onScroll lets the same page be requested
                // again on the next scroll; PageNum is untouched because it only advances after a
                // successful parse.
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Malformed XML, encoding errors and a missing child element (getChild returning null
            // before getValue) all land in the catches below, which reuse the ERR003 path.
            try {
                SAXBuilder builder = new SAXBuilder();
                // external entities resolve to nothing
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document document = null;
                InputStream is = new ByteArrayInputStream(s.getBytes("UTF-8"));
                document = builder.build(is);
                Element root = document.getRootElement();
                editor = pref.edit();
                // The stored count is the number of rows for the whole week, not for this page;
                // onScroll and addItem both rely on it.
                editor.putString("Week_Count", root.getChild("count").getValue());
                editor.commit();
                String page_count = pref.getString("Week_Count","");
                if(Integer.parseInt(page_count) > 0) {

                    editor.putString("Balju_S_Week_totalAmount", root.getChild("totalAmount").getValue());
                    editor.putString("Balju_S_Week_totalCost", root.getChild("totalCost").getValue());
                    editor.putString("Balju_S_Week_totalMoney", root.getChild("totalMoney").getValue());
                    editor.commit();

                    // Rows carry absolute indices, so page PageNum starts at DATE{PageNum}; a full
                    // page stores 30, otherwise storage stops at the count, e.g. PageNum 60 with
                    // 75 rows stores 60–74.
                    if(PageNum + 30 < Integer.parseInt(page_count)){
                        for(int i=0+PageNum; i<PageNum+30; i++) {
                            editor.putString("Week_Sebu_Balju_DATE"+i, root.getChild("DATE"+i).getValue());
                            // The ARTCODE slot is filled from the reply's CUSTNAME element, and
                            // getView shows it in txtCode.
                            editor.putString("Week_Sebu_Balju_ARTCODE"+i, root.getChild("CUSTNAME"+i).getValue());
                            editor.putString("Week_Sebu_Balju_ARTNAME"+i, root.getChild("ARTNAME"+i).getValue());
                            editor.putString("Week_Sebu_Balju_STANDARD"+i, root.getChild("STANDARD"+i).getValue());
                            editor.putString("Week_Sebu_Balju_AMOUNT"+i, root.getChild("AMOUNT"+i).getValue());
                            editor.putString("Week_Sebu_Balju_COST"+i, root.getChild("COST"+i).getValue());
                            editor.putString("Week_Sebu_Balju_Money"+i, root.getChild("Money"+i).getValue());
                            editor.commit();
                        }
                    }
                    else {
                        for(int i=0+PageNum; i<Integer.parseInt(page_count); i++) {
                            editor.putString("Week_Sebu_Balju_DATE"+i, root.getChild("DATE"+i).getValue());
                            editor.putString("Week_Sebu_Balju_ARTCODE"+i, root.getChild("CUSTNAME"+i).getValue());
                            editor.putString("Week_Sebu_Balju_ARTNAME"+i, root.getChild("ARTNAME"+i).getValue());
                            editor.putString("Week_Sebu_Balju_STANDARD"+i, root.getChild("STANDARD"+i).getValue());
                            editor.putString("Week_Sebu_Balju_AMOUNT"+i, root.getChild("AMOUNT"+i).getValue());
                            editor.putString("Week_Sebu_Balju_COST"+i, root.getChild("COST"+i).getValue());
                            editor.putString("Week_Sebu_Balju_Money"+i, root.getChild("Money"+i).getValue());
                            editor.commit();
                        }
                    }
                }
                else{
                    editor.putString("Week_Sebu_Balju_DATE"+0,"");
                    editor.putString("Week_Sebu_Balju_CUSTNAME"+0,"");
                    editor.putString("Week_Sebu_Balju_ARTNAME","");
                    editor.putString("Week_Sebu_Balju_STANDARD","");
                    editor.putString("Week_Sebu_Balju_AMOUNT","");
                    editor.putString("Week_Sebu_Balju_COST","");
                    editor.putString("Week_Sebu_Balju_Money","");

                    editor.putString("Balju_S_Week_totalAmount","0");
                    editor.putString("Balju_S_Week_totalCost","0");
                    editor.putString("Balju_S_Week_totalMoney","0");
                    editor.commit();
                }

                // An empty week hides the list and shows the message view instead.
                if(Integer.parseInt(page_count) == 0){
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 주문 내역이 없습니다.");
                }
                else{
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                DecimalFormat df = new DecimalFormat("#,###");

                if(pref.getString("SALEMONEY","").equals("1")) {

                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) { // 청구
                        WeekToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Week_totalAmount", ""))) + " ");
                        WeekToTalCost.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Week_totalCost", ""))) + " ");
                        WeekToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Week_totalMoney", ""))) + " ");
                    }
                    else{ // 일반사용자
                        WeekToTal2.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Week_totalAmount","")))+" ");
                    }
                }
                else{
                    WeekToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Week_totalAmount","")))+" ");
                    WeekToTalCost.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Week_totalCost","")))+" ");
                    WeekToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Balju_S_Week_totalMoney","")))+" ");
                }

                // First page: fewer than 30 rows go through addItem's whole-list branch, 30 or
                // more start with the full-page slice from index 0, and zero rows only close the
                // dialog.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Week_Count","")) < 30 && Integer.parseInt(pref.getString("Week_Count","")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Week_Count", "")));
                    }
                    else if(Integer.parseInt(pref.getString("Week_Count","")) != 0){
                        addItem(0);
                    }
                    else{
                        dialog.dismiss();
                    }
                }
                else{   /* 추가되는 부분 */
                    // Later page: a full slice if the page ends at or before the count, else the
                    // remainder, e.g. 75 % 30 = 15 when PageNum is 60.
                    if(PageNum + 30 <= Integer.parseInt(pref.getString("Week_Count",""))) {
                        addItem(30);
                    }
                    else{
                        addItem(Integer.parseInt(pref.getString("Week_Count","")) % 30);
                    }
                }
                // Advances before the delayed addItem runs, which is fine because addItem reads
                // only preferences, itemcount and its add_page argument, not PageNum.
                PageNum = PageNum + 30;
                dialog.dismiss();
            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            }catch (NullPointerException e){
                onPostExecute("ERR003");
            }
        }
    }

    /**
     * Adapter over the shared row list; the layout id chosen by initializeVar is used for every
     * row.
     */
    public class Sebu_Data_List extends BaseAdapter {

        private Context context;    //하나하나의 액티비티를 나타냄
        private int layout;         //현재 리스트가 보여지게될 화면
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater; //layout과 연결시켜주는 일꾼
        private clsUtil clsUtil;

        /**
         * The context is only used here to obtain the inflater.
         */
        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {         //크기 리턴
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {      //index 번째의 객체를 리턴
            return datalist.get(position);
        }

        /**
         * Per-field accessors read the row at position directly and throw
         * IndexOutOfBoundsException for positions outside the list.
         */
        public String getDATE(int position){
            return datalist.get(position).DATE;
        }

        public String getARTCODE(int position){
            return datalist.get(position).ARTCODE;
        }

        public String getARTNAME(int position){
            return datalist.get(position).ARTNAME;
        }

        public String getSTANDARD(int position){
            return datalist.get(position).STANDARD;
        }

        public String getAMOUNT(int position){
            return datalist.get(position).AMOUNT;
        }

        public String getCOST(int position){
            return datalist.get(position).COST;
        }

        public String getMoney(int position){
            return datalist.get(position).Money;
        }

        @Override
        public long getItemId(int position) {       //item 의 ID값을 리턴
            return position;
        }

        /**
         * Reuses a recycled row view when given one, since all rows share one layout, and always
         * fills date and code. Numeric columns go through Double.parseDouble and the "#,##0"
         * pattern, e.g. "1234567" becomes "1,234,567 ".
         */
        @SuppressLint("WrongViewCast")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null)//사용하지 않은 view 들이 convertview 로 넘어옴
                convertView = inflater.inflate(layout, parent, false);

            TextView txtDate,txtCode,txtAmount,txtMoney,txtSum;

            txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            txtCode = (TextView) convertView.findViewById(R.id.txtCode);
            txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            txtMoney = (TextView) convertView.findViewById(R.id.txtMoney);
            txtSum = (TextView) convertView.findViewById(R.id.txtSum);

            txtDate.setText(datalist.get(position).DATE);
            txtCode.setText(datalist.get(position).ARTCODE);

            DecimalFormat df = new DecimalFormat("#,##0");
            // Non-ADMIN users with SALEMONEY "1" see only the quantity; all others also get unit
            // cost and line total.
            if(pref.getString("SALEMONEY","").equals("1")) {    // 단가랑 합게 금액 사용자 구분
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){   // 관리자 일때
                    txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");        //단가
                    txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");         //합계금액
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");      //수량
                }
                else{   // 일반사용자 일때
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");      //수량
                }
            }
            else{
                txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");        //단가
                txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");         //합계금액
                txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");      //수량
            }
            return convertView;
        }
    }
}
