/*
 * Shows one week of order records for a stored reference date: a money total, a quantity total and
 * a list of rows, fetched from the server 30 rows at a time. onCreateView resets the paging
 * counters and, when a "date" preference exists, starts Balju_Status_Process. That task's
 * onPostExecute writes the parsed XML rows into numbered SharedPreferences keys and calls addItem,
 * which reads those keys back into Main_List_Data and shows them through the Main_Data_List
 * adapter. onScroll starts the next page when the list reaches its bottom. The fragment fields and
 * the stored count "Main_Week_Count" hold the paging state that every step reads.
 */
package com.velritia.management_app.Balju_status_Source_Cust;

import android.annotation.SuppressLint;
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
 * Registers itself as the list's scroll listener, so reaching the end of the list is what requests
 * each further page.
 */
public class Balju_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {
    private int EndDay;
    private int EndMonth;
    private int EndYear;
    private LinearLayout WeekListempty;
    private TextView WeekToTal;
    private TextView WeekToTaljumun;
    private TextView weekText;
    private int StartYear = 0;
    private int StartMonth = 0;
    private int StartDay = 0;
    /**
     * Both hold yyyyMMdd strings set by the background task (a week before the reference date, and
     * the reference date), and are passed to the detail screen when a row is tapped.
     */
    private String StartDate;
    private String EndDate;
    private clsUtil clsUtil;
    private ACProgressFlower dialog;
    /**
     * True while a page request or row binding is pending; onScroll starts no new request while it
     * is set, and setdataList clears it.
     */
    private boolean mLockListView;
    private LinearLayout listlayout;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private URLManager URLmanager;
    private clsServerConn clsServerConn;

    /**
     * The same list object is given to the adapter li, so rows appended here appear after
     * notifyDataSetChanged without creating a new adapter.
     */
    private ArrayList<Main_List> Main_List_Data;
    private Main_Data_List li;

    private ListView WeekList;

    /**
     * Number of pages requested so far, starting at 1 for the first page; onScroll compares it
     * with the stored count divided by 30 and raises it before each further request.
     */
    private int listitem;
    /**
     * Offset of the rows already appended when the total exceeds 30; addItem advances it by 30 per
     * full page, so the next loop starts at the right numbered key.
     */
    private int itemcount;
    /**
     * Row offset sent to the server as Page_NUM and used as the first key index when storing a
     * response; onPostExecute raises it by 30 after each page.
     */
    private int PageNum;
    private LayoutInflater mInflater;


    public Balju_a_week_Activity() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_a_week, container, false);
        //일주일
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        initializeVar();

        weekText  = (TextView) rootView.findViewById(R.id.weekText);
        WeekList = (ListView) rootView.findViewById(R.id.WeekList);
        WeekToTal = (TextView) rootView.findViewById(R.id.WeekToTal);
        WeekToTaljumun = (TextView) rootView.findViewById(R.id.WeekToTaljumun);
        WeekListempty = (LinearLayout) rootView.findViewById(R.id.WeekListempty);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Stores "0" before the scroll listener is attached, so onScroll's Integer.parseInt always
        // finds a number, and a count left from an earlier visit cannot start paging before the
        // first response arrives.
        editor.putString("Main_Week_Count", "0");
        editor.commit();
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Locked until the first rows are bound, so scroll events from the empty list start no
        // request.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WeekList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // The server is queried only when a reference date has been stored; otherwise the layout
        // stays as inflated and no progress dialog is shown.
        if (!pref.getString("date", "").equals("")) {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            new Balju_Status_Process().execute();
        }
        return rootView;
    }

    // 리스트 스크롤시 동작

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Pages are loaded only when the last visible row reaches the end of the list. With a count of
     * 75, the first branch runs while 75/30 = 2 is greater than listitem. Once listitem reaches 2,
     * the second branch loads the final partial page because 75 − 60 rows shown is not 0.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When firstVisibleItem reaches totalItemCount − visibleItemCount, the last row is on
        // screen.
        int count = totalItemCount - visibleItemCount;
        // Integer division gives the number of full 30-row pages; while that exceeds the pages
        // already requested, a further full page exists.
        if (Integer.parseInt(pref.getString("Main_Week_Count", "")) / 30 > listitem) {
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Balju_Status_Process().execute();
            }
        } else {

            // Handles the last partial page. When the count is an exact multiple of 30, count −
            // totalItemCount becomes 0 after the last full page, so no extra request is sent.
            if (firstVisibleItem >= count && totalItemCount != 0 &&
                    Integer.parseInt(pref.getString("Main_Week_Count", "")) / 30 == listitem &&
                    Integer.parseInt(pref.getString("Main_Week_Count", "")) - totalItemCount != 0 &&
                    mLockListView == false) {
                mLockListView = true;
                listitem++;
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

    /**
     * size tells which stored keys to copy: 0 means the first page, 30 a later full page, 1–29 the
     * tail of a list longer than 30 or a whole list shorter than 30. The copy runs 100 ms later on
     * the Handler.
     */
    private void addItem(final int size) {
        Runnable runnable = new Runnable() {
            public void run() {
                // The fragment may be detached during the delay; without a context the dialog
                // cannot be built.
                if (getContext() == null) return;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                // Full-page path for lists over 30 rows. addItem(0) copies keys 0–29 and leaves
                // itemcount at 0; a later addItem(30) moves itemcount to 30 and copies keys 30–59.
                if (Integer.parseInt(pref.getString("Main_Week_Count", "")) > 30 &&
                        (size == 0 || size == 30)) {
                    itemcount += size;
                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Week_Balju_ARTCODE" + i, ""), pref.getString("Week_Balju_CUSTNAME" + i, ""),
                                pref.getString("Week_Balju_AMOUNT" + i, ""), pref.getString("Week_Balju_Money" + i, ""));
                    }
                    editor = pref.edit();
                    // Records how far the list has been filled: itemcount + 30.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else if (Integer.parseInt(pref.getString("Main_Week_Count", "")) > 30 &&
                        size != 0 && size < 30) {
                    // Tail of a list over 30 rows. With a count of 75 and itemcount 30, keys 60–74
                    // are copied; the 15 passed in only chooses this branch and is not used as a
                    // bound.
                    for (int i = 30 + itemcount; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Balju_ARTCODE" + i, ""), pref.getString("Week_Balju_CUSTNAME" + i, ""),
                                pref.getString("Week_Balju_AMOUNT" + i, ""), pref.getString("Week_Balju_Money" + i, ""));

                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                } else {
                    // Lists of 30 rows or fewer fit in one page, so keys 0 to count − 1 are copied
                    // directly.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Balju_ARTCODE" + i, ""), pref.getString("Week_Balju_CUSTNAME" + i, ""),
                                pref.getString("Week_Balju_AMOUNT" + i, ""), pref.getString("Week_Balju_Money" + i, ""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }

        };
        // A Handler created without a Looper argument posts to the calling thread's looper. Here
        // that is the main thread, because addItem is called from onPostExecute.
        new Handler().postDelayed(runnable, 100);
    }

    // ***************************** 리스트******************************************************
    private void initializeVar() {
        // Creates the backing list and its adapter before any view lookups; adddataList and
        // setdataList rely on both existing.
        Main_List_Data = new ArrayList<Main_List>();
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);//리스트화면 layout(main_lit_set)에 대한 정보
    }

    //********** ArrayList DataList Values *******************
    private void adddataList(String Main_Code, String Main_CustName, String Main_Amount, String Main_Money) {
        // Each row is appended and then setdataList runs, so the adapter is refreshed once per
        // row, not once per page.
        Main_List_Data.add(new Main_List(Main_Code, Main_CustName, Main_Amount, Main_Money));
        setdataList();
    }

    //********** ArrayList DataList ******************************
    private void setdataList() {
        // The adapter is attached only the first time; after that, the shared list is changed in
        // place and the adapter is only notified.
        if (itemcount > 0 || WeekList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            WeekList.setAdapter(li);
            mLockListView = false;
        }

        // Runs after every row, so the dialog addItem showed is closed after the first row it
        // adds, and mLockListView is cleared at the same point.
        dialog.dismiss();

    }

    /**
     * Binds Main_List entries to the main_list_set layout. It reads the list that the fragment
     * appends to, so getCount grows as pages are added.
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

        @SuppressWarnings("unused")
        public String getMain_Code(int position) {
            return datalist.get(position).Main_Code;
        }

        @SuppressWarnings("unused")
        public String getMain_CustName(int position) {
            return datalist.get(position).Main_CustName;
        }

        @SuppressWarnings("unused")
        public String getMain_Amount(int position) {
            return datalist.get(position).Main_Amount;
        }

        @SuppressWarnings("unused")
        public String getMain_Money(int position) {
            return datalist.get(position).Main_Money;
        }


        /**
         * The row position doubles as its id, since rows are never removed or reordered.
         */
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongViewCast")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only their four text fields are reset below.
            if (convertView == null)
                convertView = inflater.inflate(layout, parent, false);

            TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);


            // Runs again on every bind and replaces the list's single click listener each time.
            // Each one reads the shared datalist by the clicked position, so any of them opens the
            // right row.
            WeekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent(getContext(), Balju_sebu_Activity.class);
                    intent.putExtra("StartDate", StartDate);
                    intent.putExtra("EndDate", EndDate);
                    intent.putExtra("Customer", datalist.get(position).Main_CustName);
                    intent.putExtra("position", 1);
                    // The row's code is stored and cArtCode is cleared in preferences before the
                    // detail activity starts, so the new screen can read them at startup.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("code", datalist.get(position).Main_Code);
                    editor.putString("cArtCode", "");
                    editor.commit();
                    startActivity(intent);
                }
            });
            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);
            // Values are parsed as doubles and grouped with no decimals: "1234567" is shown as
            // "1,234,567 ", with a trailing space.
            DecimalFormat df = new DecimalFormat("#,##0");
            TxtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
            TxtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");
            return convertView;
        }
    }
// MainList 끝!


    public class Balju_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... Unused) {
            Calendar calendar = Calendar.getInstance();

            // 기준 날짜(yyyy-MM-dd)를 yyyyMMdd 형식으로 변환
            String date = pref.getString("date", "");
            // Removes the separators at index 4 and 7 of a yyyy-MM-dd string. Any other stored
            // format breaks the substring calls.
            date = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date d = null;
            try {
                d = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            // If parsing failed, d is still null when passed to setTime.
            cal.setTime(d);
            // 기준 날짜로부터 일주일 전
            cal.add(Calendar.DATE, -7);

            String oneWeek = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
            // These fields are written on the background thread and later read by the row click
            // listener.
            StartDate = oneWeek;
            EndDate = date;
            String comCode = pref.getString("COMCODE", "");
            String loginId = pref.getString("ID", "");

            String startcust = "";
            String endcust = "";
            String startemp = "";
            String endemp = "";

            // An empty customer code sends the range "" to "zzz", which asks for every customer; a
            // stored code sends that single code as both ends of the range.
            if (pref.getString("CustCode", "").equals("")) {
                startcust = "";
                endcust = "zzz";
            } else {
                startcust = pref.getString("CustCode","");
                endcust = pref.getString("CustCode","");
            }

            // The employee code counts as empty after its spaces are removed; a non-empty value is
            // sent with its spaces kept, as both ends of the range.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                startemp = "";
                endemp = "zzz";
            } else {
                startemp =  pref.getString("EMpCode","");
                endemp = pref.getString("EMpCode","");
            }

            String dbName = pref.getString("DB_Name", "");

            // cYear comes from today's calendar, not from the reference date. Page_NUM carries the
            // current PageNum offset, so each request asks for the next block of rows.
            String URL_STR = "svc=ERP_Jumun" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +
                    "&cComCode=" + ConnectUrl.encode(comCode) +
                    "&cYear=" + Integer.toString(calendar.get(Calendar.YEAR)) +
                    "&cFrDate=" + oneWeek +
                    "&cToDAte=" + date +
                    "&cFrCust=" + ConnectUrl.encode(startcust) +
                    "&cToCust=" + ConnectUrl.encode(endcust)  +
                    "&cFrEMp=" + "&cToEmp=zzz" +
                    "&cFrArt=" + "&cToArt=zzz" +
                    "&cFrAccode=" + "&cToAccode=zzz" +
                    "&cFrHyunCode=" + "&cToHyunCode=zzz" +
                    "&cFrKind=" + "&cToKind=zzz" +
                    "&cFrCustEmp=" + ConnectUrl.encode(startemp) +
                    "&cToCustEmp=" + ConnectUrl.encode(endemp) +
                    "&nCustEmp=0" +
                    "&cRecode=6" +
                    "&cSortCode1=1" +
                    "&nJoong=101" +
                    "&nOKComPany=" + ConnectUrl.encode(dbName) +
                    "&cSortCode2=0" +
                    "&cSortCode3=0" +
                    "&cCustBMS=0" +
                    "&cArtBms=0" +
                    "&cHyunBms=0" +
                    "&nDaeMode=0" +
                    "&cFrOrDerNo=1" +
                    "&cToOrderNo=1zzz" +
                    "&nBAnPoomMode=0" +
                    "&cLoginID=" + ConnectUrl.encode(loginId) +
                    "&Page_NUM=" + Integer.toString(PageNum);
            // The result is the raw body, or whatever string ConnectUrl.Connect returns.
            // onPostExecute treats "ERR003" as failure.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx" + "?" + URL_STR);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            // Failure path, also reached from the catch blocks below. It closes the dialog and,
            // for later pages, undoes the listitem increment from onScroll so scrolling can retry
            // the same page.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                // PageNum is not raised on failure, so a retry asks for the same offset.
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder sb = new SAXBuilder();
                // The response must be one XML document with a count element, and rows named
                // ARTCODEn, CUSTNAMEn, AMOUNTn and Moneyn, numbered from 0 across the whole
                // result.
                Document doc = sb.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element root = doc.getRootElement();
                editor = pref.edit();


                // The total row count, not this page's count; onScroll and addItem both plan their
                // paging from it.
                editor.putString("Main_Week_Count", root.getChild("count").getValue());
                editor.commit();

                if (Integer.parseInt(pref.getString("Main_Week_Count", "")) > 0) {
                    editor.putString("Balju_Week_totalMoney", root.getChild("totalMoney").getValue());
                    editor.putString("Balju_Week_totalAMOUNT", root.getChild("totalAMOUNT").getValue());
                    editor.commit();
                    // Stores at most 30 rows starting at PageNum. With a count of 75 and PageNum
                    // 60, the test 90 < 75 fails, so keys 60–74 are stored.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("Main_Week_Count", ""))) {
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("Week_Balju_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Week_Balju_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Week_Balju_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Balju_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = 0 + PageNum; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
                            editor.putString("Week_Balju_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Week_Balju_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Week_Balju_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Balju_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // With no rows, the first slot is blanked and both totals are set to "0", so
                    // the total fields below still parse.
                    editor.putString("Week_Balju_ARTCODE" + 0, "");
                    editor.putString("Week_Balju_CUSTNAME" + 0, "");
                    editor.putString("Week_Balju_AMOUNT" + 0, "");
                    editor.putString("Week_Balju_Money" + 0, "");
                    editor.putString("Balju_Week_totalMoney", "0");
                    editor.putString("Balju_Week_totalAMOUNT", "0");
                    editor.commit();
                }

                DecimalFormat df = new DecimalFormat("#,###");

                // The totals cover the whole week, so they are rewritten with every page response.
                WeekToTal.setText(df.format(Double.parseDouble(pref.getString("Balju_Week_totalMoney", ""))) + " ");
                WeekToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Balju_Week_totalAMOUNT", ""))) + " ");


                // Swaps the list layout for the empty-state message when the query matched
                // nothing.
                if (Integer.parseInt(pref.getString("Main_Week_Count", "")) == 0) {
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 발주 내역이 없습니다.");
                } else {
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }


                // The first page passes the count itself when under 30, and 0 when 30 or more. A
                // zero count adds nothing and only closes the dialog. For later pages, 30 means a
                // full page; otherwise count % 30 selects the tail branch in addItem.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Main_Week_Count", "")) < 30 && Integer.parseInt(pref.getString("Main_Week_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count", "")));
                    } else if(Integer.parseInt(pref.getString("Main_Week_Count", ""))!=0){
                        addItem(0);
                    }else{
                        dialog.dismiss();
                    }
                } else {
                    if ((PageNum + 30) <= Integer.parseInt(pref.getString("Main_Week_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Main_Week_Count", "")) % 30);
                    }
                }
                // Raised even though addItem runs 100 ms later; addItem uses its own itemcount
                // rather than PageNum.
                PageNum += 30;

                // Closes the dialog shown by onScroll or onCreateView. addItem shows a new one,
                // which setdataList closes.
                dialog.dismiss();

            } catch (JDOMException e) {
                // Parse failures, and missing elements whose getChild returns null, take the same
                // path as a server error.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

}
