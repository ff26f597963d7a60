/*
 * Shows the order rows for the seven days ending at a date kept in shared preferences, with
 * totals, and pages through them in blocks of 30 rows. onCreateView starts Balju_Status_Process:
 * its background step builds the query and calls the server, and its onPostExecute parses the XML
 * reply, copies the count, the totals and each row into SharedPreferences under indexed keys, then
 * calls addItem. addItem reads those keys back after a short delay and appends the rows through
 * adddataList and setdataList to the Main_Data_List adapter. onScroll starts the next fetch when
 * the list reaches its end, guarded by mLockListView, while PageNum, listitem and itemcount track
 * how far paging has gone. Tapping a row opens the detail activity.
 */
package com.velritia.management_app.Balju_status_Source_Pyum;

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
import com.velritia.management_app.Balju_status_Source_Pyum.sebu.Balju_pyum_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Acts as its own scroll listener, so reaching the bottom of WeekList can trigger the next 30-row
 * fetch.
 */
public class Balju_pyum_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {

    private ListView WeekList;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Main_Data_List li;
    private ArrayList<Main_List> Main_List_Data;
    private clsServerConn clsServerConn;

    /**
     * Row offset of the next block to request. It is sent as Page_NUM, used as the first pref
     * index when the reply is stored, and raised by 30 after each parsed reply.
     */
    private int PageNum;
    private URLManager URLmanager;

    /**
     * True while a fetch or row append is in progress; onScroll starts no fetch while it is set,
     * and setdataList clears it once rows reach the adapter.
     */
    private boolean mLockListView;
    private TextView WeekToTal, WeekToTaljumun,weekText;

    private String StartDate, EndDate;
    private int StartMonth, StartDay, StartYear, EndDay, EndMonth, EndYear;

    /**
     * listitem counts the pages requested so far, starting at 1 for the first page; itemcount is
     * the pref index from which addItem reads a full block.
     */
    private int listitem, itemcount;
    private LayoutInflater mInflater;
    private clsUtil clsUtil;

    private LinearLayout WeekListempty,listlayout;


    private ACProgressFlower dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = (View) inflater.inflate(
                R.layout.activity_a_week, container, false);

        // Paging starts again from the first page each time the view is created.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        initializeVar();


        weekText= (TextView)  rootView.findViewById(R.id.weekText);

        WeekList = (ListView) rootView.findViewById(R.id.WeekList);

        WeekToTal = (TextView) rootView.findViewById(R.id.WeekToTal);
        WeekToTaljumun = (TextView) rootView.findViewById(R.id.WeekToTaljumun);

        WeekListempty = (LinearLayout) rootView.findViewById(R.id.WeekListempty);
        listlayout= (LinearLayout) rootView.findViewById(R.id.listlayout);

        //PreferenceManager
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();

        // onScroll and addItem parse this value with Integer.parseInt, so it is seeded with "0"
        // before any reply arrives; an empty string would throw.
        editor.putString("Main_Week_Count","0");

        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // Stays locked until the first page is appended, so scroll callbacks before then request
        // nothing.
        mLockListView = true;


        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WeekList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // Nothing is fetched without a selected date, because the task derives its date range from
        // it.
        if(!pref.getString("date","").equals("")) {
            dialog=new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();

            Balju_Status_Process Balju_status = new Balju_Status_Process();
            Balju_status.execute();
        }


        return  rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first-visible index at which the last row is on screen; for example, 30 rows with 8
        // visible gives 22.
        int tlistemCount = totalItemCount - visibleItemCount;



        // Main_Week_Count/30 is the number of full 30-row pages. While more full pages exist than
        // have been requested, reaching the bottom fetches another one; for example, a count of 75
        // gives 2, so with listitem 1 the second page is fetched and listitem becomes 2.
        if (Integer.parseInt(pref.getString("Main_Week_Count", ""))/30 > listitem) {

            if (firstVisibleItem >= tlistemCount && totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;
                listitem++;
                dialog=new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                Balju_Status_Process Balju_status = new Balju_Status_Process();
                Balju_status.execute();
            }
        }else{
            // Once every full page is requested, one more fetch is made only for a remainder still
            // missing from the list. For a count of 75 after 60 rows, 75/30 == 2 == listitem and
            // 75-60 = 15, so the last 15 rows are fetched and listitem becomes 3, after which
            // neither branch matches.
            if (firstVisibleItem >= tlistemCount && totalItemCount != 0 && Integer.parseInt(pref.getString("Main_Week_Count", ""))/30==listitem && Integer.parseInt(pref.getString("Main_Week_Count", ""))-totalItemCount!=0 && mLockListView == false) {
                mLockListView = true;
                listitem++;
                dialog=new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                Balju_Status_Process Balju_status = new Balju_Status_Process();
                Balju_status.execute();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * size selects which stored rows to append: 0 for the first page of a result over 30 rows, 30
     * for a later full page, and the remaining row count for a partial page or a result of 30 rows
     * or fewer.
     */
    private void addItem(final int size) {


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached during the delay; in that case no rows are added
                // and the lock stays set.
                if (getContext() == null) return;

                // The new dialog is stored in the field, so setdataList dismisses this one after
                // the rows are added.
                dialog=new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                // Full block: itemcount advances by size before reading, so for a count of 75,
                // addItem(0) reads indices 0 to 29 and the next addItem(30) reads 30 to 59.
                if (Integer.parseInt(pref.getString("Main_Week_Count", "")) > 30 && (size == 0 || size == 30)) {
                    //30개 단위 페이지 처리
                    itemcount = itemcount + size;
                    for (int i = (0 + itemcount); i < (30 + itemcount); i++) {
                        adddataList(pref.getString("Week_Balju_ARTCODE" + i, ""), pref.getString("Week_Balju_CUSTNAME" + i, ""), pref.getString("Week_Balju_AMOUNT" + i, ""), pref.getString("Week_Balju_Money" + i, ""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else if (Integer.parseInt(pref.getString("Main_Week_Count", "")) > 30 && size != 0 && size < 30) {
                    for (int i = 30 + itemcount; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Balju_ARTCODE" + i, ""), pref.getString("Week_Balju_CUSTNAME" + i, ""), pref.getString("Week_Balju_AMOUNT" + i, ""), pref.getString("Week_Balju_Money" + i, ""));

                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Balju_ARTCODE" + i, ""), pref.getString("Week_Balju_CUSTNAME" + i, ""), pref.getString("Week_Balju_AMOUNT" + i, ""), pref.getString("Week_Balju_Money" + i, ""));

                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }


            }
        };

        // new Handler() binds to the calling thread's Looper; addItem is called from
        // onPostExecute, so the runnable runs on the main thread, where the adapter and views may
        // be touched.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 100);

    }


    /**
     * The backing list and the adapter exist before the views do; the adapter is attached to
     * WeekList only by setdataList.
     */
    private void initializeVar() {

        Main_List_Data = new ArrayList<>();

        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);

    }

    /**
     * Adapter over Main_List_Data: each row shows code, customer name, amount and money, and a tap
     * opens the detail screen for that row.
     */
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private int layout;
        private ArrayList<Main_List> datalist;
        private clsUtil clsUtil;


        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) this.context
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getMain_Code(int i) {
            return datalist.get(i).Main_Code;
        }

        public String getMain_CustName(int i) {
            return datalist.get(i).Main_CustName;
        }

        public String getMain_Amount(int i) {
            return datalist.get(i).Main_Amount;
        }

        public String getMain_Money(int i) {
            return datalist.get(i).Main_Money;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when the ListView has none to reuse,
            // while the text views are looked up again on every call.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);

            }
            final TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            final TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            final TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            final TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);

            // The listener belongs to the whole ListView and is replaced on each getView call.
            // Every instance reads the tapped row from the same datalist by position, so whichever
            // was set last behaves the same.
            WeekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Intent Balju_yearIntent = new Intent(getContext(), Balju_pyum_sebu_Activity.class);
                    Balju_yearIntent.putExtra("pyum", datalist.get(position).Main_CustName);
                    Balju_yearIntent.putExtra("position", 1);

                    // The row's code reaches the detail activity through the "code" pref, and
                    // "CustCode" is cleared before the activity starts; the customer name travels
                    // as the "pyum" extra, and "position" is fixed at 1.
                    editor = pref.edit();
                    editor.putString("code", datalist.get(position).Main_Code);
                    editor.putString("CustCode", "");
                    editor.commit();

                    startActivity(Balju_yearIntent);
                }
            });

            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);
            DecimalFormat df = new DecimalFormat("#,##0");
            // The stored strings are parsed as doubles and grouped with no decimals, so "1234567"
            // shows as "1,234,567 " with a trailing space; a non-numeric string throws
            // NumberFormatException here.
            TxtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
            TxtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");

            return convertView;
        }
    }

    /**
     * Appends one row and refreshes the adapter at once, so the list is redrawn once per row
     * added.
     */
    private void adddataList(String Main_Code, String Main_CustName, String Main_Amount, String Main_Money) {

        //adapter에 추가
        Main_List_Data.add(new Main_List(Main_Code, Main_CustName, Main_Amount, Main_Money));

        setdataList();
    }

    private void setdataList() {

        // The adapter is attached once, when the first row is added. Later rows only notify the
        // adapter already attached. This runs once per added row.
        if (itemcount > 0 || WeekList.getAdapter() == li) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            WeekList.setAdapter(li);
            mLockListView = false;
        }
        // Runs once per row, so the loading dialog closes as soon as the first row of a block is
        // added.
        dialog.dismiss();
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception cannot arise in practice
     * and is rethrown unchecked.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches one 30-row page: doInBackground makes the network call off the main thread, and
     * onPostExecute stores and shows the result on it.
     */
    public class Balju_Status_Process extends AsyncTask<Void, String, String> {


        /**
         * Holds the raw reply string from the server call.
         */
        private String status;

        //AsyncTask함수
        @Override
        protected String doInBackground(Void... voids) {

            Calendar cal = Calendar.getInstance();
            String day = pref.getString("date", "");
            // Expects the stored date with separators at positions 4 and 7, in a yyyy-MM-dd style,
            // and strips them to give yyyyMMdd; a shorter string throws
            // StringIndexOutOfBoundsException.
            day = day.substring(0, 4) + day.substring(5, 7) + day.substring(8, 10);
            java.text.SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            java.util.Date to = null;
            try {
                to = formatter.parse(day);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar dayTime = Calendar.getInstance();
            dayTime.setTime(to);

            // The range start is seven days before the selected date, and the selected date is
            // sent as the range end.
            dayTime.add(Calendar.DATE,-7);
            SimpleDateFormat dayTime1 = new SimpleDateFormat("yyyyMMdd");
            String strday = dayTime1.format(dayTime.getTime());

            String LoginID = pref.getString("ID", "");                 //사용자 ID 보낼게요.
            String StrComCode = pref.getString("COMCODE", "");    //회사코드 보낼게요.
            pref.getString("EmpCode", "");       // 사원 코드 조회사원이라서 필요없는데
            String DBName = pref.getString("DB_Name", "");
            String Arttemp1 = "";
            String Arttemp2 = "";
            // An empty article code is sent as the open range "" to "zzz"; a set code is sent as
            // both bounds, so only that article matches.
            if (pref.getString("cArtCode", "").equals("")) {
                Arttemp1 = "";
                Arttemp2 = "zzz";
            } else {
                Arttemp1 = pref.getString("cArtCode", "");
                Arttemp2 = pref.getString("cArtCode", "");
            }

            String Custemp1 = "";
            String Custemp2 = "";
            // The stored "EMpCode" value bounds cFrCustEmp and cToCustEmp the same way, with
            // spaces removed before the emptiness test.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                Custemp1 = "";
                Custemp2 = "zzz";
            } else {
                Custemp1 = pref.getString("EMpCode", "");
                Custemp2 = pref.getString("EMpCode", "");
            }


            // Each stored free-text value is URL-encoded. cYear comes from the device's current
            // year, not from the selected date, and Page_NUM carries PageNum so the server returns
            // the block at that offset.
            String postData = "svc=ERP_Jumun" +
                    "&DBServerIP=" + encodeParam(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + encodeParam(pref.getString("DBNM", "")) +
                    "&DBUserID=" + encodeParam(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + encodeParam(pref.getString("DBUserPW", "")) +
                    "&cComCode=" + encodeParam(StrComCode) +
                    "&cYear=" + Integer.toString(cal.get(Calendar.YEAR)) +
                    "&cFrDate=" + strday +
                    "&cToDAte=" + day +//endDate
                    "&cFrCust=" +
                    "&cToCust=zzz" +
                    "&cFrEMp=" +
                    "&cToEmp=zzz" +
                    "&cFrArt=" + encodeParam(Arttemp1) +
                    "&cToArt=" + encodeParam(Arttemp2) +
                    "&cFrAccode=" +
                    "&cToAccode=zzz" +
                    "&cFrHyunCode=" +
                    "&cToHyunCode=zzz" +
                    "&cFrKind=" +
                    "&cToKind=zzz" +
                    "&cFrCustEmp=" + encodeParam(Custemp1) +
                    "&cToCustEmp=" + encodeParam(Custemp2) +
                    "&nCustEmp=0" +
                    "&cRecode=6" +
                    "&cSortCode1=2" +
                    "&nJoong=101" +
                    "&nOKComPany=" + encodeParam(DBName) +
                    "&cSortCode2=0" +
                    "&cSortCode3=0" +
                    "&cCustBMS=0" +
                    "&cArtBms=0" +
                    "&cHyunBms=0" +
                    "&nDaeMode=0" +
                    "&cFrOrDerNo=1" +
                    "&cToOrderNo=1zzz" +
                    "&nBAnPoomMode=0" +
                    "&cLoginID=" + encodeParam(LoginID) +
                    "&Page_NUM=" + Integer.toString(PageNum);

            //발주 현황 조회 경로
            String url = pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + postData;

            // The parameters travel in the URL's query string; the string ConnectUrl.Connect
            // returns is handed to onPostExecute as is.
            status = ConnectUrl.Connect(url);

            return status;
        }

        //서버를 별도의 Thread로 연결했기 때문에 결과를 받기 위해서는 꼭 오버라이드 해야함

        //doInBackground의 결과를 받는 함수

        @Override
        protected void onPostExecute(String result) {
            //오류 응답은 다시 파싱하지 않음
            if ("ERR003".equals(result)) {
                // A failed later page undoes the listitem increment made in onScroll and unlocks
                // the list, so the same page is requested again on the next scroll to the end;
                // PageNum is not advanced. On the first page the lock stays set.
                if (PageNum > 0) {
                    listitem--;
                    mLockListView = false;
                }
                dialog.dismiss();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder sb = new SAXBuilder();
                //외부 엔티티는 불러오지 않음
                sb.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                // A null reply throws NullPointerException at getBytes and, like a parse failure,
                // ends in the ERR003 branch.
                InputStream stream = new ByteArrayInputStream(result.getBytes("UTF-8"));
                Document doc = sb.build(stream);
                Element root = doc.getRootElement();

                editor = pref.edit();
                // JDOM's getChild returns null for a missing element, so a reply without the
                // count, the totals or any indexed row throws NullPointerException and is handled
                // as ERR003.
                editor.putString("Main_Week_Count", root.getChild("count").getValue());
                editor.commit();
                String count = pref.getString("Main_Week_Count", "");

                // Rows are stored in prefs as "Week_Balju_*" plus the absolute row index, which is
                // the same index addItem uses to read them back.
                if (Integer.parseInt(count) > 0) {
                    editor.putString("Balju_Week_totalMoney", root.getChild("totalMoney").getValue());
                    editor.putString("Balju_Week_totalAMOUNT", root.getChild("totalAMOUNT").getValue());
                    editor.commit();

                    // A full block stores indices PageNum to PageNum+29; otherwise it stores
                    // indices from PageNum up to count-1, so PageNum 60 with a count of 75 stores
                    // 60 to 74.
                    if ((PageNum + 30) < Integer.parseInt(count)) {
                        for (int i = (0 + PageNum); i < (30 + PageNum); i++) {
                            editor.putString("Week_Balju_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Week_Balju_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Week_Balju_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Balju_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(count); i++) {
                            editor.putString("Week_Balju_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Week_Balju_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Week_Balju_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Balju_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // With no rows, the totals are set to "0" so the Double.parseDouble calls
                    // below have a number to parse.
                    editor.putString("Week_Balju_ARTCODE0", "");
                    editor.putString("Week_Balju_CUSTNAME0", "");
                    editor.putString("Week_Balju_AMOUNT0", "");
                    editor.putString("Week_Balju_Money0", "");
                    editor.putString("Balju_Week_totalMoney", "0");
                    editor.putString("Balju_Week_totalAMOUNT", "0");

                    editor.commit();
                }

                DecimalFormat com = new DecimalFormat("#,###");
                WeekToTal.setText(com.format(Double.parseDouble(pref.getString("Balju_Week_totalMoney", ""))) + " ");
                WeekToTaljumun.setText(com.format(Double.parseDouble(pref.getString("Balju_Week_totalAMOUNT", ""))) + " ");

                // Zero rows replaces the list with the empty-state layout and its message.
                if (Integer.parseInt(count) == 0) {

                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 발주 내역이 없습니다.");
                } else {
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // Picks addItem's size. On the first page, a count under 30 passes the count, a
                // larger count passes 0 for the first full block, and zero rows adds nothing; on
                // later pages a full block passes 30 and the last passes count % 30, so 75 % 30 =
                // 15.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Main_Week_Count", "")) < 30 && Integer.parseInt(pref.getString("Main_Week_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Main_Week_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if ((PageNum + 30) <= Integer.parseInt(pref.getString("Main_Week_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count", "")) % 30);
                    }
                }
                // The next request starts 30 rows further on.
                PageNum = PageNum + 30;
// Closes the dialog shown when this fetch began; addItem's delayed runnable shows its own.
dialog.dismiss();
            } catch (org.jdom2.JDOMException e) {
                // Parse failures and missing elements re-enter this method with "ERR003", so they
                // share the error branch.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }

        }


    }


}
