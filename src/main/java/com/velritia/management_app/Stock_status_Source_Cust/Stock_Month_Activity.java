/*
 * Shows a one-month stock report ending at the date saved in preferences, fetched page by page
 * from the server's ERP_Jumunstatus page. onCreateView resets the paging state and starts
 * Stock_Status_Process, which builds the query in the background. onPostExecute parses the XML
 * reply into SharedPreferences keys indexed by row number and then calls addItem. addItem reads
 * those keys back on the main thread into Main_List_Data, which backs the Main_Data_List adapter.
 * Each scroll to the bottom starts the next 30-row request while mLockListView is clear, and
 * PageNum, listitem and itemcount must advance together for the row indexes to line up.
 */
package com.velritia.management_app.Stock_status_Source_Cust;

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
import com.velritia.management_app.Stock_status_Source_Cust.sebu.Stock_sebu_Activity;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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

public class Stock_Month_Activity extends Fragment implements AbsListView.OnScrollListener{

    /**
     * Preferences hold both the query inputs (server, database, company and customer codes) and
     * the parsed rows, which addItem reads back by key.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private ACProgressFlower dialog;
    private clsUtil clsUtil;                                        // 유틸리티 클래스
    private clsServerConn clsServerConn;                            // 서버 접속

    private URLManager URLmanager;
    /**
     * Row offset sent as Page_NUM; it starts at 0 and grows by 30 after each successful response.
     */
    private int PageNum;                                            // 출력 번호
    private ListView monthList;
    private TextView monthText;
    private TextView monthToTal;
    private TextView monthToTaljumun;
    private LinearLayout monthListempty;
    private LinearLayout listlayout;
    /**
     * Index of the first row in the last full 30-row block that addItem appended; the remainder
     * branch reads from itemcount + 30.
     */
    private int itemcount;
    private ArrayList<Main_List> Main_List_Data;
    private LayoutInflater mInflater;
    private Main_Data_List li;
    /**
     * True while a request is in flight; onScroll starts no new request until setdataList or the
     * failure path clears it.
     */
    private boolean mLockListView;


    /**
     * Filled by the background task as yyyyMMdd strings and passed to the detail screen when a row
     * is tapped.
     */
    private String StartDate;
    private String EndDate;

    private int StartYear,StartMonth,StartDay,EndYear,EndMonth,EndDay;

    /**
     * Count of pages requested so far, compared in onScroll with the total count divided by 30.
     */
    private int listitem;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_month, container, false);
        initializeVar();

        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        // find View
        monthText = (TextView) view.findViewById(R.id.monthText);
        monthToTaljumun = (TextView) view.findViewById(R.id.monthToTaljumun);
        monthToTal = (TextView) view.findViewById(R.id.monthToTal);
        monthList = (ListView) view.findViewById(R.id.monthList);
        monthListempty = (LinearLayout) view.findViewById(R.id.monthListempty);
        listlayout = (LinearLayout)view.findViewById(R.id.listlayout);


        // Sharedpreferences
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Resetting the count to "0" means the parseInt calls in onScroll never see a count left
        // over from an earlier screen, or an empty string, before the first reply arrives.
        editor.putString("Main_Month_Count", "0");
        editor.commit();

        // 유틸리티 클래스
        this.clsUtil = new clsUtil(getContext());

        // 서버 접속
        this.clsServerConn = new clsServerConn();

        // Locked from the start so that scroll callbacks fired while the list is still empty
        // cannot start a second request.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener(this);

        if(pref.getString("selectdeaname", "") != ""){
            listitem = 1;
            itemcount = 0;
            PageNum  = 0;
        }

        //리스트 스크롤
        mInflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener(this);

        // Nothing is fetched and no dialog is shown until a report date has been stored.
        if (!pref.getString("date","").equals("")) {
            // 프로그래스 다이얼로그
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

    /**
     * Runs one page request: the network call happens in doInBackground, while parsing, preference
     * writes and view updates happen in onPostExecute on the main thread.
     */
    public class Stock_Status_Process extends AsyncTask<Void, String, String> {

        private String status;
        @Override
        protected String doInBackground(Void... params) {

            // 현재 날짜 받기
            Calendar calendar = Calendar.getInstance();

            // 현재 날짜 택스트
            String Date = pref.getString("date","");
            // 포맷 변경
            String formatDate = "";
            // Takes characters 0-3, 5-6 and 8-9, so the stored date must be ten characters with
            // separators at positions 4 and 7; the result is eight yyyyMMdd digits.
            formatDate += Date.substring(0,4);
            formatDate += Date.substring(5,7);
            formatDate += Date.substring(8,10);
            // dater 에 입력
            Date date = null;
            //-----------------------------------------------------------------//

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                date = dateFormat.parse(formatDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date);

            // 현재 날짜에서 1개월을 뺀 값
            cal2.add(Calendar.MONTH, -1);

            //-----------------------------------------------------------------//
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMdd");
            // The start is the same day one month earlier; Calendar clamps a day that the previous
            // month lacks to that month's last day.
            String first = sdfs.format(cal2.getTime());
            StartDate = first;
            EndDate = formatDate;
            //-----------------------------------------------------------------//

            //아이디 값
            String Id = pref.getString("ID","");
            // 선택된 업체 코드
            String cCode = pref.getString("COMCODE","");
            //영업 사원 코드
            String EmpCode = pref.getString("EmpCode","");

            String DB_Name = pref.getString("DB_Name","");


            // Customer bounds default to the pair "" and "zzz"; a stored CustCode narrows both
            // ends to that one code.
            String cFrCust = "";
            String cToCust = "zzz";
            if(!pref.getString("CustCode","").equals("")){
                cFrCust = pref.getString("CustCode","");
                cToCust = pref.getString("CustCode","");
            }

            String cFrEmpCust = "";
            String cToEmpCust = "zzz";
            // The check strips spaces, so a value made only of blanks keeps the default range, but
            // a non-blank value is sent unstripped.
            if(!pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                cFrEmpCust = pref.getString("EMpCode","");
                cToEmpCust = pref.getString("EMpCode","");
            }


            // uRL
            String data = "svc=ERP_Jumun" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP","")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM","")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID","")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW","")) +
                    "&cComCode=" + ConnectUrl.encode(cCode) +
                    "&cYear=" + Integer.toString(calendar.get(Calendar.YEAR)) +
                    "&cFrDate=" + first +
                    "&cToDAte=" + formatDate +
                    "&cFrCust=" + ConnectUrl.encode(cFrCust) +
                    "&cToCust=" + ConnectUrl.encode(cToCust) +
                    "&cFrEMp=&cToEmp=zzz&cFrArt=&cToArt=zzz&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz" +
                    "&cFrCustEmp=" + ConnectUrl.encode(cFrEmpCust) +
                    "&cToCustEmp=" + ConnectUrl.encode(cToEmpCust) +
                    "&nCustEmp=0&cRecode=2" +
                    "&cSortCode1=1" +
                    "&nJoong=101"+
                    "&nOKComPany="+ConnectUrl.encode(DB_Name)+
                    "&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0" +
                    "&cLoginID="+ConnectUrl.encode(Id)+
                    "&Page_NUM=" + Integer.toString(PageNum);

            // The server's reply is returned unchanged; the string "ERR003" is treated as a
            // failure in onPostExecute.
            String strXml = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + data);

            return status =strXml;
        }

        @Override
        protected void onPostExecute(String xml) {
            // On failure the dialog is closed and the scroll lock released so the user can scroll
            // again to retry.
            if ("ERR003".equals(xml)) {
                dialog.dismiss();
                // Undoes the listitem increment made in onScroll, so the page that failed is
                // requested again; the first page has no such increment to undo.
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                InputSource is = new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8")));
                SAXBuilder sax = new SAXBuilder();
                // 외부 엔티티는 불러오지 않고 빈 내용으로 대체
                sax.setEntityResolver(new EntityResolver() {
                    // Every external entity resolves to an empty source, so a DOCTYPE in the reply
                    // still parses without any further fetch.
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = sax.build(is);
                Element root = doc.getRootElement();
                editor = pref.edit();
                // The count element holds the total number of rows across all pages, not just this
                // page.
                editor.putString("Main_Month_Count", root.getChild("count").getValue());
                editor.commit();

                String Main_Count = pref.getString("Main_Month_Count", "");

                if (Integer.parseInt(Main_Count) > 0) {
                    editor.putString("Stock_month_totalMoney", root.getChild("totalMoney").getValue());
                    editor.putString("Stock_month_totalAMOUNT", root.getChild("totalAMOUNT").getValue());
                    editor.commit();

                    // Stores at most 30 rows starting at PageNum; for example, with count 75 the
                    // first three replies store rows 0-29, 30-59 and 60-74.
                    if (PageNum + 30 < Integer.parseInt(Main_Count)) {
                        for (int i = 0 + PageNum; i < 0 + PageNum + 30; i++) {
                            editor.putString("Month_Stock_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Month_Stock_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Month_Stock_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Stock_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(Main_Count); i++) {
                            editor.putString("Month_Stock_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Month_Stock_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Month_Stock_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Stock_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }

                } else {
                    // With no rows, blank row 0 and zero totals are written so the totals
                    // formatting below still has numbers to parse.
                    editor.putString("Month_Stock_ARTCODE0","");
                    editor.putString("Month_Stock_CUSTNAME0","");
                    editor.putString("Month_Stock_AMOUNT0","");
                    editor.putString("Month_Stock_Money0", "");
                    editor.putString("Stock_month_totalMoney","0");
                    editor.putString("Stock_month_totalAMOUNT","0");
                    editor.commit();
                }
                DecimalFormat df = new DecimalFormat("#,###");
                monthToTal.setText(df.format(Double.parseDouble(pref.getString("Stock_month_totalMoney",""))) + " ");
                monthToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Stock_month_totalAMOUNT","")))+ " ");

                if (Integer.parseInt(Main_Count)== 0){
                    monthListempty.setVisibility(LinearLayout.VISIBLE);
                    listlayout.setVisibility(LinearLayout.GONE);
                    monthText.setText("해당 기간동안 입고 내역이 없습니다.");
                } else {
                    monthListempty.setVisibility(LinearLayout.GONE);
                    listlayout.setVisibility(LinearLayout.VISIBLE);
                }

                // Chooses the size for addItem: on the first page it is the count if below 30 and
                // otherwise 0; on later pages it is 30 for a full page and count % 30 for the last
                // partial one.
                if(PageNum == 0){
                    if(Integer.parseInt(pref.getString("Main_Month_Count","")) < 30
                            && Integer.parseInt(pref.getString("Main_Month_Count","")) != 0){
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count","")));
                    } else if(Integer.parseInt(pref.getString("Main_Month_Count","")) != 0){
                        addItem(0);
                    } else{
                        // With zero rows no item is added, so setdataList never runs and the
                        // dialog must be closed here.
                        dialog.dismiss();
                    }
                } else{
                    if((PageNum + 30) <= Integer.parseInt(pref.getString("Main_Month_Count",""))){
                        addItem(30);
                    } else{
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count","")) % 30);
                    }
                }


                // Advanced only after a reply parses, so a failed page keeps its offset for the
                // retry.
                PageNum = PageNum + 30;

            } catch(JDOMException e1){
                // A missing child element throws NullPointerException from
                // getChild(...).getValue(); that case and parse errors all reuse the ERR003
                // failure path.
                onPostExecute("ERR003");
            } catch(IOException e3){
                onPostExecute("ERR003");
            } catch(NullPointerException e2){
                onPostExecute("ERR003");
            }
        }
    }

    /**
     * Appends one page of rows from preferences after a 100 ms delay on the main thread; size 0
     * marks the first full page, 30 a later full page, and 1-29 the final partial page.
     */
    private void addItem(final int size){
        Runnable run = new Runnable() {
            @Override
            public void run() {

                // 전체 데이터가 30개를 넘고 30개 단위로 추가하는 경우
                if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30
                        && (size == 0 || size == 30)) {
                    // With count 75, size 0 keeps itemcount at 0 and adds rows 0-29, then size 30
                    // moves it to 30 and adds rows 30-59.
                    itemcount = itemcount + size;
                    for (int i = 0 + itemcount; i < itemcount + 30; i++) {
                        adddataList(pref.getString("Month_Stock_ARTCODE" + i, ""), pref.getString("Month_Stock_CUSTNAME" + i, ""), pref.getString("Month_Stock_AMOUNT" + i, ""), pref.getString("Month_Stock_Money" + i, ""));
                    }
                } else if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30
                        && size != 0 && size < 30) {
                    // The last partial page starts after the block at itemcount; with count 75 and
                    // itemcount 30, this adds rows 60-74.
                    for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Stock_ARTCODE" + i, ""), pref.getString("Month_Stock_CUSTNAME" + i, ""), pref.getString("Month_Stock_AMOUNT" + i, ""), pref.getString("Month_Stock_Money" + i, ""));
                    }
                } else {
                    // Covers totals of 30 or fewer, where the single page holds every row.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Stock_ARTCODE" + i, ""), pref.getString("Month_Stock_CUSTNAME" + i, ""), pref.getString("Month_Stock_AMOUNT" + i, ""), pref.getString("Month_Stock_Money" + i, ""));
                    }
                }

                editor = pref.edit();
                // Records itemcount + 30 as the number of rows now covered.
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                editor.commit();
            }
        };
        new Handler().postDelayed(run, 100);
    }

    private void initializeVar() {
        Main_List_Data = new ArrayList<Main_List>();
        // The adapter holds the same list instance that adddataList appends to, so
        // notifyDataSetChanged picks up each new row.
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    private void adddataList(String code, String cust, String amount, String money) {
        Main_List_Data.add(new Main_List(code, cust, amount, money));

        // Refreshes after every single row, so setdataList and its dialog.dismiss run once for
        // each appended item.
        setdataList();
    }


    private void setdataList() {

        // The first row attaches the adapter to the ListView; later rows only notify it, and both
        // paths release the scroll lock.
        if (itemcount > 0 || monthList.getAdapter() != null) {
            ((BaseAdapter) li).notifyDataSetChanged();
            mLockListView = false;

        } else {
            monthList.setAdapter(li);
            mLockListView = false;
        }

        // 프로그래스바 지우기
        dialog.dismiss();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 리스트 최대 스크롤 값(리스트 사이즈 - 카드리스트 보이는 아이템 값)
        int count = totalItemCount - visibleItemCount;

        // While more full 30-row pages remain than have been requested, reaching the bottom
        // requests the next page; with count 75, 75 / 30 = 2 exceeds listitem 1 and the second
        // page loads.
        if (Integer.parseInt(pref.getString("Main_Month_Count", "")) / 30 > listitem) {
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;

                listitem += 1;
                // 프로그래스 다이얼로그
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Stock_Status_Process().execute();
            }
        } else if ( firstVisibleItem >= count && totalItemCount != 0 && Integer.parseInt(pref.getString("Main_Month_Count",""))/ 30 == listitem
                && (Integer.parseInt(pref.getString("Main_Month_Count", "")) - totalItemCount )!= 0 && mLockListView == false) {
            // Once the full pages are exhausted, one more request fetches the remainder if shown
            // rows are fewer than the count; with count 75 and 60 rows shown this loads rows
            // 60-74, while count 60 with 60 shown stops.
            mLockListView = true;

            listitem += 1;
            // 프로그래스 다이얼로그
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();

            new Stock_Status_Process().execute();
        }

    }

    /**
     * Binds each Main_List row to main_list_set, showing amount and money as grouped whole
     * numbers.
     */
    public class Main_Data_List extends BaseAdapter {

        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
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

        @Override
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(layout, parent, false);

            TextView Txtcode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView TxtcustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView StandardValue = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView Tellvalue = (TextView) convertView.findViewById(R.id.TxtMoney);


            // Each getView call installs a listener on the whole ListView; a tap opens
            // Stock_sebu_Activity for the tapped row using the period computed by the last
            // request.
            monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getContext(), Stock_sebu_Activity.class);
                    intent.putExtra("StartDate", StartDate);
                    intent.putExtra("EndDate", EndDate);
                    intent.putExtra("Customer",datalist.get(position).Main_CustName);
                    // Alongside the customer name, the row's code is passed through preferences
                    // under "code", and cArtCode is cleared there.
                    intent.putExtra("position",2);

                    editor = pref.edit();
                    editor.putString("code", datalist.get(position).Main_Code);
                    editor.putString("cArtCode","");
                    editor.commit();
                    startActivity(intent);
                }
            });

            Txtcode.setText(datalist.get(position).Main_Code);
            TxtcustName.setText(datalist.get(position).Main_CustName);
            DecimalFormat df = new DecimalFormat("#,##0");
            // Amount and money are stored as strings and parsed at display time, so each must be a
            // number for the row to render.
            StandardValue.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");
            Tellvalue.setText(df.format (Double.parseDouble((datalist.get(position).Main_Money))) + " ");

            return convertView;
        }
    }
}
