/*
 * Shows a week of per-customer shipment rows ending on a chosen date, as a paged list fragment.
 * Out_Status_Process builds a query from shared preferences and fetches XML from the server. It
 * saves the count, the totals and up to 30 rows per page into shared preferences, keyed by
 * absolute row index. addItem then reads those rows back into Main_List_Data, which Main_Data_List
 * renders. onScroll asks for the next page when the last row shows, using listitem, PageNum, the
 * stored Main_Week_Count and mLockListView to avoid overlapping or extra fetches, and tapping a
 * row opens Out_sebu_Activity with the query's date range.
 */
package com.velritia.management_app.Out_status_Source_Cust;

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
import com.velritia.management_app.Out_status_Source_Cust.sebu.Out_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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
 * Implements OnScrollListener itself so the list's scroll events drive paging; only onScroll does
 * any work.
 */
public class Out_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {

    private TextView weekText,WeekToTal,WeekToTaljumun;
    private ListView WeekList;
    private LinearLayout WeekListempty;
    private LinearLayout listlayout;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * PageNum is the row offset sent as Page_NUM and used to index XML children; it grows by 30
     * after each parsed response. listitem counts pages requested so far, starting at 1. itemcount
     * is the offset addItem reads stored rows from.
     */
    private int PageNum,listitem,itemcount ;
    private ArrayList<Main_List> Main_List_Data;
    private Main_Data_List li;
    private ACProgressFlower dialog;
    private URLManager URLmanager;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private LayoutInflater mInflater;
    /**
     * True while a page is loading. It starts true and is cleared in setdataList once rows are
     * shown, so onScroll cannot start a second fetch meanwhile.
     */
    private boolean mLockListView;
    /**
     * yyyyMMdd bounds of the most recent query, set in doInBackground and passed on to the detail
     * screen.
     */
    private String StartDate,EndDate;
    private int StartYear,EndYear,StartMonth,EndMonth,StartDay,EndDay;
    public Out_a_week_Activity() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.activity_a_week, container, false);

        // Paging restarts from the first page every time the view is created.
        listitem = 1;
        itemcount =0;
        PageNum =0;

        initializeVar();

        weekText = (TextView)v.findViewById(R.id.weekText);
        WeekList = (ListView)v.findViewById(R.id.WeekList);
        WeekToTal = (TextView)v.findViewById(R.id.WeekToTal);
        WeekToTaljumun = (TextView)v.findViewById(R.id.WeekToTaljumun);
        WeekListempty = (LinearLayout)v.findViewById(R.id.WeekListempty);
        listlayout = (LinearLayout)v.findViewById(R.id.listlayout);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Resetting the stored count to "0" lets onScroll parse it before the first response
        // arrives; 0/30 is 0, so no fetch is triggered.
        editor.putString("Main_Week_Count", "0");
        editor.commit();
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Stays locked until the first page fills the list.
        mLockListView = true;
        mInflater   = (LayoutInflater)getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        WeekList.setOnScrollListener(this);
        // When the selectdeaname preference is set, the paging counters are given their first-page
        // values.
        if(pref.getString("selectdeaname","")!="")
        {
            listitem =1;
            itemcount =0;
            PageNum =0;

        }
        // A fetch starts only when a date has been stored; otherwise the list stays empty.
        if (!pref.getString("date", "").equals(""))
        {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();

            dialog.show();
            new Out_Status_Process().execute();
        }

            return v;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // loadMore turns true once the last row is on screen. With 30 rows and 8 visible, it
        // becomes true when the first visible index reaches 22.
        boolean loadMore = (firstVisibleItem >=(totalItemCount-visibleItemCount));

        // count/30 is the number of full pages; while it exceeds listitem, another full page is
        // still on the server. With 75 rows, 75/30 is 2, so after the first page (listitem 1) this
        // branch loads page 2.
        if((Integer.parseInt(pref.getString("Main_Week_Count", ""))/30) > listitem)
        {
            if(loadMore) {
                // An empty list or a fetch still in flight blocks another request.
                if((totalItemCount == 0)|| (mLockListView == true))
                {

                }
                else
                {
                    // Lock before fetching; listitem now counts the page being requested.
                    mLockListView = true;
                    listitem++;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();

                    dialog.show();
                    new Out_Status_Process().execute();
                }
            }
        }
        else
        {

            // Once listitem equals the full page count, only a shorter tail page can remain. With
            // 75 rows and 60 shown, 2 equals 2 and 75 minus 60 is 15, so the tail is fetched and
            // listitem becomes 3; afterwards 75/30 no longer equals 3 and loading stops. With
            // exactly 60 rows the difference is 0, so nothing more is fetched.
            if(loadMore) {
                if((totalItemCount == 0)||((Integer.parseInt(pref.getString("Main_Week_Count", ""))/30) != listitem)||((Integer.parseInt(pref.getString("Main_Week_Count", ""))-totalItemCount) == 0)||(mLockListView == true))
                {

                }
                else
                {
                    mLockListView = true;
                    listitem++;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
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
     * Appends the rows just saved to preferences. size is 0 for the first page of a list over 30
     * rows, 30 for a later full page, or the length of a short page, and together with the count
     * it picks the branch. The work runs after 100 ms through a Handler.
     */
    private void addItem(int size)
    {
        Runnable mRunnble = new Runnable() {
            @Override
            public void run () {

                // Full pages: itemcount advances by size, so page 1 (size 0) reads rows 0 to 29
                // and page 2 (size 30) reads rows 30 to 59.
                if((Integer.parseInt(pref.getString("Main_Week_Count", "")) > 30)  && (size == 0 || size == 30))
                {
                    itemcount+=size;

                    for (int i = 0+itemcount; i < 30+itemcount; i++)
                    {
                        adddataList(pref.getString("Week_Out_ARTCODE"+i,""),pref.getString("Week_Out_CUSTNAME"+i,""),pref.getString("Week_Out_AMOUNT"+i,""),pref.getString("Week_Out_Money"+i,""));
                    }
                    editor = pref.edit();
                    // ITEM_Count records 30 plus itemcount in every branch.
                    editor.putString("ITEM_Count","".valueOf(30+itemcount));
                    editor.commit();
                }
                else if(Integer.parseInt(pref.getString("Main_Week_Count", "")) > 30 && size != 0 && size < 30)

                {
                    for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++)
                    {
                        adddataList(pref.getString("Week_Out_ARTCODE"+i,""),pref.getString("Week_Out_CUSTNAME"+i,""),pref.getString("Week_Out_AMOUNT"+i,""),pref.getString("Week_Out_Money"+i,""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count","".valueOf(30+itemcount));
                    editor.commit();
                }
                else
                {
                    // 30 or fewer rows arrive in the first response and are added from row 0. With
                    // exactly 30 rows onPostExecute passes 0, but this branch still adds rows 0 to
                    // 29.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++)
                    {
                        adddataList(pref.getString("Week_Out_ARTCODE"+i,""),pref.getString("Week_Out_CUSTNAME"+i,""),pref.getString("Week_Out_AMOUNT"+i,""),pref.getString("Week_Out_Money"+i,""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count","".valueOf(30+itemcount));
                    editor.commit();
                }

            }
        };
        // The Handler binds to the thread calling addItem, which is the main thread when called
        // from onPostExecute, so list updates happen there.
        Handler mHandler = new Handler();
        mHandler.postDelayed(mRunnble, 100);
    }


    /**
     * The adapter wraps Main_List_Data directly, so appending to that list and notifying is enough
     * to show new rows.
     */
    private void initializeVar(){
        Main_List_Data = new ArrayList<Main_List>();
        li = new Main_Data_List(getContext(),R.layout.main_list_set,Main_List_Data);
    }
    /**
     * Called once per row, and each call refreshes the adapter.
     */
    private void adddataList(String Code,String CustNm,String Amount,String Money)
    {
        Main_List_Data.add(new Main_List(Code,CustNm,Amount,Money));
        setdataList();
    }
    /**
     * The first call attaches the adapter and later calls notify it. Either way the list is
     * unlocked and the loading dialog dismissed, which repeats for every row of a page.
     */
    private void setdataList()
    {
        if(WeekList.getAdapter() != null)
        {
            li.notifyDataSetChanged();
            mLockListView = false;
        }
        else
        {
            WeekList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }
    /**
     * doInBackground builds and sends the request off the main thread; onPostExecute parses the
     * reply, stores it and updates the views on the main thread.
     */
    public class Out_Status_Process extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... arg0) {

            String url = "";
            Calendar cal = null;
            String currentTime = null;
            String currentTime1 = null;
            String currentTime2 = null;

            cal = Calendar.getInstance();
            currentTime = pref.getString("date","");
            // The stored date needs four year digits, then month and day at offsets 5 and 8, each
            // after one separator character; the pieces are joined as yyyyMMdd.
            currentTime2 = currentTime.substring(0, 4) +  currentTime.substring(5, 7) +  currentTime.substring(8, 10);


            SimpleDateFormat simpleDateFormats = new SimpleDateFormat("yyyyMMdd");

            Date StartData;
            try
            {
                StartData = simpleDateFormats.parse(currentTime2);
            } catch (ParseException e) {
                e.printStackTrace();
                StartData = null;
            }
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(StartData);
            // The range starts seven days before the chosen date, with Calendar carrying any month
            // or year change.
            cal2.add(Calendar.DATE, -7);
            currentTime1 = new SimpleDateFormat("yyyyMMdd").format(cal2.getTime());
            StartDate = currentTime1;
            EndDate = currentTime2;


            String jo_userid      = pref.getString("ID","");
            pref.getString("EmpCode","");
            String dbname = pref.getString("DB_Name","");
            // An empty start and a "zzz" end act as an open range for the customer and
            // customer-employee filters, unless a specific code is stored, which then bounds both
            // ends.
            String frcustcode="";
            String tocustcode="zzz";
            String frcustempcode="";
            String tocustempcode="zzz";

            if(!pref.getString("CustCode","").equals(""))
            {
                frcustcode=pref.getString("CustCode","");
                tocustcode=pref.getString("CustCode","");
            }

            // Spaces are removed only for the emptiness test; the stored value is sent unchanged.
            if(!pref.getString("EMpCode","").replaceAll(" ", "").equals(""))
            {
                frcustempcode=pref.getString("EMpCode","");
                tocustempcode=pref.getString("EMpCode","");
            }

            // SERVICE 이름
            String sServiceName = "ERP_Jumun";
            String ssServerIP = pref.getString("DBServerIP", "");
            String ssDBNM = pref.getString("DBNM", "");
            String ssId = pref.getString("DBUserID", "");
            String ssPwd = pref.getString("DBUserPW", "");
            String scComCode = pref.getString("COMCODE", "");

            // 시작날짜 (7일 전)
            String scFrDate = currentTime1;
            // 종료날짜
            String scToDate = currentTime2;
            // 거래처시작
            String scFrCust = frcustcode;
            // 거래처 마지막
            String scToCust = tocustcode;
            // 담당부서 시작
            String scFrEmp = "";
            // 담당부서 마지막
            String scToEmp = "zzz";
            // 제품대표코드 시작
            String scFrArtGroupCode = "";
            // 제품대표코드 마지막
            String scToArtGroupCode = "zzz";
            // 거래처구분 시작
            String scFrCustGroupCode = "";
            // 거래처구분 마지막
            String scToCustGroupCode = "zzz";
            // 거래처담당시작
            String scFrCustEmpName = frcustempcode;
            // 거래처담당마지막
            String scToCustEmpName = tocustempcode;
            // Fixed filter values sent with every request.
            int sNCustEmp = 0;

            String scOrderOption = "1";

            String sDaeGroupCode = "101";

            // 업체코드
            String sOKComPany = dbname;

            String scEmpGroupCode = "0";
            String scDongGroupCode = "0";
            String scCustBMS = "0";
            String scArtBMS = "0";
            String scJeHyeongKindBMS = "0";
            int sbDaeBal = 0;

            String scFrOrderNo = "1";
            String scToOrderNo = "1zzz";
            int sbBanPoomMode = 0;
            String sUserEmp = jo_userid;

            // User-entered values pass through ConnectUrl.encode, while fixed ones are appended as
            // is. cYear comes from the current clock, not from the chosen date.
            url = "svc="+ sServiceName
                    + "&DBServerIP=" + ConnectUrl.encode(ssServerIP) // 서버주소
                    + "&DBNM=" + ConnectUrl.encode(ssDBNM) // 데이터베이스명
                    + "&DBUserID=" + ConnectUrl.encode(ssId) // 아이디
                    + "&DBUserPW=" + ConnectUrl.encode(ssPwd) // 패스워드
                    + "&cComCode=" + ConnectUrl.encode(scComCode)
                    + "&cYear=" + Integer.toString(cal.get(Calendar.YEAR) )
                    + "&cFrDate=" + scFrDate
                    + "&cToDAte=" + scToDate
                    + "&cFrCust=" + ConnectUrl.encode(scFrCust)
                    + "&cToCust=" + ConnectUrl.encode(scToCust)
                    + "&cFrEMp=" + scFrEmp
                    + "&cToEmp=" + scToEmp
                    + "&cFrArt=" + scFrArtGroupCode
                    + "&cToArt=" + scToArtGroupCode
                    + "&cFrAccode=" + scFrCustGroupCode
                    + "&cToAccode=" + scToCustGroupCode
                    + "&cFrHyunCode="
                    + "&cToHyunCode=zzz"
                    + "&cFrKind="
                    + "&cToKind=zzz"
                    + "&cFrCustEmp=" + ConnectUrl.encode(scFrCustEmpName)
                    + "&cToCustEmp=" + ConnectUrl.encode(scToCustEmpName)
                    + "&nCustEmp=" + sNCustEmp
                    + "&cRecode=" + scOrderOption
                    + "&cSortCode1=1"
                    + "&nJoong=" + sDaeGroupCode
                    + "&nOKComPany=" + ConnectUrl.encode(sOKComPany)
                    + "&cSortCode2=" + scEmpGroupCode
                    + "&cSortCode3=" + scDongGroupCode
                    + "&cCustBMS=" + scCustBMS
                    + "&cArtBms=" + scArtBMS
                    + "&cHyunBms=" + scJeHyeongKindBMS
                    + "&nDaeMode=" + sbDaeBal
                    + "&cFrOrDerNo=" + scFrOrderNo
                    + "&cToOrderNo=" + scToOrderNo
                    + "&nBAnPoomMode=" + sbBanPoomMode
                    + "&cLoginID=" + ConnectUrl.encode(sUserEmp)
                    + "&Page_NUM=" + Integer.toString(PageNum); // 현재 페이지 삽입

            // URL 만듬
            url = pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" +url;

            // ConnectUrl.Connect performs the request. Its string goes to onPostExecute, which
            // treats "ERR003" as failure.
            status = ConnectUrl.Connect(url);

            return status;
        }
        @Override
        protected void onPostExecute(String result) {
            // Failure path, also reached from the catch blocks below. When a later page fails,
            // listitem is decremented and the lock released so scrolling can retry it; PageNum was
            // not advanced. The toast is guarded because the fragment may already be detached.
            if ("ERR003".equals(result)) { dialog.dismiss(); if (PageNum > 0) { listitem--; mLockListView = false; } if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show(); return; }

            Document document = null;
            try {
                //xml 파싱이 되도록 루트 엘리먼트가 있는것으로 판단하고 파싱
                SAXBuilder builder = new SAXBuilder();
                // The reply is parsed as UTF-8 XML whose root holds count, the totals and numbered
                // row children.
                document = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));

                Element rootElement = document.getRootElement();
                editor = pref.edit();
                // The count is saved first; the later checks and onScroll read it back from
                // preferences.
                editor.putString("Main_Week_Count", rootElement.getChild("count").getValue());
                editor.commit();

                if (Integer.parseInt(pref.getString("Main_Week_Count", "")) > 0) {

                    editor.putString("Out_Week_totalMoney",rootElement.getChild("totalMoney").getValue());
                    editor.putString("Out_Week_totalAMOUNT",rootElement.getChild("totalAMOUNT").getValue());
                    editor.commit();


                    // Rows are stored under their absolute index, PageNum to PageNum+29, or up to
                    // count on the last page; with 75 rows and PageNum 60, rows 60 to 74 are
                    // stored. A missing child makes getChild return null, and the resulting
                    // NullPointerException is handled below as a failure.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("Main_Week_Count", "")))
                    {
                        for (int i = 0 + PageNum; i < 30 + PageNum ; i++) {
                            editor.putString("Week_Out_ARTCODE"+i,rootElement.getChild("ARTCODE"+i).getValue().trim());
                            editor.putString("Week_Out_CUSTNAME"+i,rootElement.getChild("CUSTNAME"+i).getValue());
                            editor.putString("Week_Out_AMOUNT"+i,rootElement.getChild("AMOUNT"+i).getValue());
                            editor.putString("Week_Out_Money"+i,rootElement.getChild("Money"+i).getValue());

                            editor.commit();

                        }
                    }
                    else
                    {
                        for (int i = 0 + PageNum; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
                            editor.putString("Week_Out_ARTCODE"+i,rootElement.getChild("ARTCODE"+i).getValue().trim());
                            editor.putString("Week_Out_CUSTNAME"+i,rootElement.getChild("CUSTNAME"+i).getValue());
                            editor.putString("Week_Out_AMOUNT"+i,rootElement.getChild("AMOUNT"+i).getValue());
                            editor.putString("Week_Out_Money"+i,rootElement.getChild("Money"+i).getValue());

                            editor.commit();
                        }
                    }
                }
                else
                {
                    // With no rows, row 0 is blanked and the totals set to "0" so they still parse
                    // below.
                    editor.putString("Week_Out_ARTCODE0","");
                    editor.putString("Week_Out_CUSTNAME0","");
                    editor.putString("Week_Out_AMOUNT0","");
                    editor.putString("Week_Out_Money0","");
                    editor.putString("Out_Week_totalMoney","0");
                    editor.putString("Out_Week_totalAMOUNT","0");
                    editor.commit();

                }

                // Totals are grouped by thousands, so 1234567 shows as 1,234,567.
                DecimalFormat formatter = new DecimalFormat("#,###");
                WeekToTal.setText(formatter.format(Double.parseDouble(pref.getString("Out_Week_totalMoney", "")))+" ");
                WeekToTaljumun.setText(formatter.format(Double.parseDouble(pref.getString("Out_Week_totalAMOUNT", "")))+" ");


                if ( Integer.parseInt(pref.getString("Main_Week_Count", "")) == 0)
                {
                    WeekListempty.setVisibility(LinearLayout.VISIBLE);
                    listlayout.setVisibility(LinearLayout.GONE);
                    weekText.setText("해당 기간동안 출고 내역이 없습니다.");
                }
                else
                {
                    WeekListempty.setVisibility(LinearLayout.GONE);
                    listlayout.setVisibility(LinearLayout.VISIBLE);
                }

                // Picks addItem's size. A first page under 30 rows passes the count, and a first
                // page of 30 or more passes 0. A later page passes 30 when full, or else the
                // remainder count%30. With zero rows nothing is added, so the dialog is dismissed
                // here.
                if (PageNum == 0) {
                    if ((Integer.parseInt(pref.getString("Main_Week_Count", "")) < 30)
                            && (Integer.parseInt(pref.getString("Main_Week_Count", "")) != 0)) {
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count", "")));

                    } else {
                        if ((Integer.parseInt(pref.getString("Main_Week_Count", "")) != 0))

                            addItem(0);
                        else
                            dialog.dismiss();
                    }

                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Main_Week_Count", "")))

                        addItem(30);
                    else
                        addItem((Integer.parseInt(pref.getString("Main_Week_Count", ""))) %30);
                }
                // Advanced only after a successful parse, so a failed page keeps its offset.
                PageNum = PageNum + 30;

            } catch (JDOMException e1) {
                // XML errors, read errors and missing elements (NullPointerException) all reuse
                // the ERR003 path.
                onPostExecute("ERR003");

            } catch (IOException e1) {

                onPostExecute("ERR003");

            } catch (NullPointerException e)
            {
                onPostExecute("ERR003");

            }

        }
    }
    /**
     * Adapter over the same Main_List_Data list; the getMain_* accessors each return one field of
     * a row.
     */
    public class Main_Data_List extends BaseAdapter
    {
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return this.datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return this.datalist.get(position);
        }
        public String getMain_Code(int position) {
            return this.datalist.get(position).Main_Code;
        }
        public String getMain_CustName(int position) {
            return this.datalist.get(position).Main_CustName;
        }

        public String getMain_Amount(int position) {
            return this.datalist.get(position).Main_Amount;
        }

        public String getMain_Money(int position)
        {
            return this.datalist.get(position).Main_Money;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Recycled views are reused. The click listener is set on the whole ListView and
         * reinstalled on each call, each install replacing the last.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(convertView==null)
                convertView = inflater.inflate(layout,parent,false);

            final TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            final TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            final TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            final TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);


            WeekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // The detail screen gets the last query's date range and the tapped row's
                    // customer name. The row code travels through preferences, and cArtCode is
                    // cleared, before the activity starts.
                    Intent intent = new Intent(getContext(),Out_sebu_Activity.class);
                    intent.putExtra("StartDate", StartDate);
                    intent.putExtra("EndDate", EndDate);
                    intent.putExtra("Customer", datalist.get(position).Main_CustName);
                    intent.putExtra("position",1);
                    editor = pref.edit();
                    editor.putString("code",datalist.get(position).Main_Code);
                    editor.putString("cArtCode","");
                    editor.commit();
                    startActivity(intent);
                }
            });

            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);

            // The "#,##0" pattern always shows at least one integer digit, so a zero value appears
            // as 0.
            DecimalFormat formatter = new DecimalFormat("#,##0");

            TxtMoney.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Money))+" ");
            TxtAmount.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ");
            return convertView;
        }
    }
    /**
     * Required by OnScrollListener; scroll-state changes are not used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }
}
