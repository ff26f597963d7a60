/*
 * Shows one day's orders as a paged list with totals, fetched from an ERP web service in pages of
 * 30 rows. onCreateView resets the paging counters and, when a "date" preference exists, starts
 * Balju_Status_Process. Its background step builds the query from preferences. Its onPostExecute
 * parses the XML reply, copies totals and rows into SharedPreferences under indexed keys, and
 * calls addItem. After a 100 ms delay, addItem reads those rows back into Main_List_Data, which
 * the inner Main_Data_List adapter shows. onScroll asks for the next page at the list end, and
 * mLockListView blocks a new request until rows are added or a failure is handled.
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
 * Implementing OnScrollListener lets the fragment register itself on dayList in onCreateView and
 * receive its scroll callbacks.
 */
public class Balju_pyum_the_day_Activity extends Fragment implements AbsListView.OnScrollListener {

    /**
     * Each new load replaces this dialog, so later dismiss calls act on the most recent one.
     */
    private ACProgressFlower dialog;

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private LayoutInflater mInflater;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * Start offset into the preference-cached rows for addItem's full-page branch. It grows by the
     * size passed to addItem, so it is 0 for the first page and rises by 30 per later full page.
     */
    private int itemcount; //서버연동table의 시작위치 값이 바뀌는 것
    /**
     * Starts at 1 for the first page. onScroll compares it with Main_Day_Count / 30, and an ERR003
     * reply undoes its increment.
     */
    private int listitem; //화면에 뿌려지는 item의 개수세는 것
    /**
     * Sent as Page_NUM. onPostExecute stores rows from this index and advances it by 30 only after
     * a reply was parsed, so a failed page is requested again with the same offset.
     */
    private int PageNum; //PagenNum설정 서버연동시 파라미터로 넘겨지는 값. for문의 시작위치 값

    /**
     * Set true before each load and cleared in setdataList or on failure; onScroll only starts a
     * load while it is false.
     */
    private boolean mLockListView; //화면다 읽혒ㅕ졌으면 더이상 읽히지 않도록 막아주는 것

    private ListView dayList;
    private TextView dayText; //해당기간 발주내역이 없습니다 문구

    private TextView DayToTal; //합계 총금액
    private TextView dayToTaljumun; //합계 총수량
    private ArrayList<Main_List> Main_List_Data; //ListView mData
    private Main_Data_List li; //설정된 ListView_Data의 Adapter

    private String StartDate;
    private String EndDate;

    private LinearLayout daylistempty;
    private LinearLayout listlayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_the_day, container, false);

        // Each new view starts paging from one requested page at offset 0.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        // Must run before any rows arrive, because adddataList writes into the list created here.
        initializeVar();


        dayText = (TextView) v.findViewById(R.id.dayText);


        dayToTaljumun = (TextView) v.findViewById(R.id.dayToTaljumun);
        DayToTal = (TextView) v.findViewById(R.id.DayToTal);

        dayList = (ListView) v.findViewById(R.id.dayList);
        daylistempty=(LinearLayout)v.findViewById(R.id.daylistempty);
        listlayout=(LinearLayout)v.findViewById(R.id.listlayout);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pref.edit();

        // onScroll parses this value with Integer.parseInt, so storing "0" gives it a number
        // before the first reply arrives. It also keeps a count left from an earlier load from
        // steering paging.
        editor.putString("Main_Day_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();


        // Stays locked until the first page's rows are added, so scroll events fired while the
        // list is empty or loading do not start a second request.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dayList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
                listitem = 1;
                itemcount = 0;
                PageNum = 0;
        }

        // Without a stored day no request is made and the list stays empty.
        if (!pref.getString("date", "").equals("")) {

                dialog = new ACProgressFlower.Builder(getContext()).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Balju_Status_Process().execute();
        }
        return v;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // loadMore turns true once the last visible item reaches the last loaded one. Example: 60
        // loaded rows, 10 visible, first visible at 50.
        boolean loadMore = firstVisibleItem >= totalItemCount - visibleItemCount;

        // This branch handles full 30-row pages beyond those already requested. With 75 rows,
        // 75/30 = 2 > 1, so the second page is requested and listitem becomes 2.
        if (Integer.parseInt(pref.getString("Main_Day_Count", "")) / 30 > listitem) {
            if (loadMore && totalItemCount != 0 && !mLockListView) {
                mLockListView = true;
                listitem++;

                dialog = new ACProgressFlower.Builder(getContext()).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Balju_Status_Process().execute();
            }
        } else if (loadMore && totalItemCount != 0 && Integer.parseInt(pref.getString("Main_Day_Count", "")) / 30 == listitem && Integer.parseInt(pref.getString("Main_Day_Count", "")) - totalItemCount != 0) {
            if (!mLockListView) {
                mLockListView = true;
                listitem++;


                dialog = new ACProgressFlower.Builder(getContext()).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Balju_Status_Process().execute();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * size picks which rows to copy: 0 for the first page of a list over 30 rows, 30 for a later
     * full page, count % 30 for the last partial page, or the whole count when it is below 30.
     */
    private void addItem(final int size) {

        // Locks at once so no scroll-triggered load can start during the 100 ms delay before rows
        // are added.
        mLockListView = true;

        Runnable task = new Runnable() {
            public void run() {
                // The fragment may be detached by the time the delayed task runs; returning early
                // avoids building a dialog without a context.
                if (getContext() == null) return;
                dialog = new ACProgressFlower.Builder(getContext()).direction(ACProgressConstant.DIRECT_CLOCKWISE).themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
                dialog.show();

                // Pages of a list over 30 rows. Size 0 keeps itemcount at 0 and copies rows 0..29;
                // size 30 moves it to 30 and copies 30..59, and so on.
                if (Integer.parseInt(pref.getString("Main_Day_Count", "")) > 30 && (size == 0 || size == 30)) {

                    itemcount = itemcount + size;

                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Day_Balju_ARTCODE" + i, ""), pref.getString("Day_Balju_CUSTNAME" + i, ""), pref.getString("Day_Balju_AMOUNT" + i, ""), pref.getString("Day_Balju_Money" + i, ""));
                    }


                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();


                } else if (Integer.parseInt(pref.getString("Main_Day_Count", "")) > 30) {
                    // Last partial page. With 75 rows and itemcount 30 after the second page, this
                    // copies rows 60..74.
                    if (size != 0 && size < 30) {
                        for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Main_Day_Count", "")); i++) {
                            adddataList(pref.getString("Day_Balju_ARTCODE" + i, ""), pref.getString("Day_Balju_CUSTNAME" + i, ""), pref.getString("Day_Balju_AMOUNT" + i, ""), pref.getString("Day_Balju_Money" + i, ""));
                        }
                    }
                } else {
                    // A list of at most 30 rows arrives in one page and is copied from index 0 to
                    // Main_Day_Count - 1.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Day_Count", "")); i++) {
                        adddataList(pref.getString("Day_Balju_ARTCODE" + i, ""), pref.getString("Day_Balju_CUSTNAME" + i, ""), pref.getString("Day_Balju_AMOUNT" + i, ""), pref.getString("Day_Balju_Money" + i, ""));
                    }
                }

                // Stores under ITEM_Count the index just past the rows the full-page branch
                // placed.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                editor.commit();

            }
        };
        // A Handler built this way posts to the calling thread's looper. addItem is called from
        // onPostExecute, so the rows are added on the main thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(task, 100);

    }

    // Variable을 선언 및 초기화
    private void initializeVar() {
        Main_List_Data = new ArrayList<Main_List>();
        li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    // Adapter에 추가 데이터 삽입
    private void adddataList(String code, String CustName, String Amount, String Money) {
        // Each row also goes through setdataList, so a page of 30 rows refreshes the adapter and
        // dismisses the dialog 30 times.
        Main_List_Data.add(new Main_List(code, CustName, Amount, Money));
        setdataList();
    }

    // ListView에 Adapter 설정
    private void setdataList() {

        // The adapter is attached on the first row only. Later rows just notify it, since it holds
        // the same Main_List_Data object.
        if (dayList.getAdapter() != null) {

            li.notifyDataSetChanged();
            // Unlocking here lets onScroll start the next page load.
            mLockListView = false;
        } else {
            dayList.setAdapter(li);

            mLockListView = false;
        }

        // Closes the dialog that addItem's delayed task opened.
        dialog.dismiss();

    }

    /**
     * Reads the fragment's Main_List_Data list directly, so rows added by adddataList appear after
     * notifyDataSetChanged.
     */
    public class Main_Data_List extends BaseAdapter { //Main_Data_List라는 하나의 Adapter생성
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
         * Reuses a recycled row view when one is given and inflates main_list_set only when none
         * is available.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) { //만약 convertView 널값이면 inflating
                convertView = inflater.inflate(layout, parent, false);
            }


            TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);

            // The list's click listener is replaced on every row draw. The handler uses the
            // clicked position it receives, not the position of the row being drawn.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long arg3) {
                    Intent a = new Intent(getContext(), Balju_pyum_sebu_Activity.class);
                    a.putExtra("pyum", datalist.get(position).Main_CustName);
                    a.putExtra("position", 0);

                    // The detail screen gets the item code and a blank CustCode through
                    // preferences, committed before the activity starts. The customer name and
                    // position 0 go as intent extras.
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("code", datalist.get(position).Main_Code);
                    editor.putString("CustCode", "");
                    editor.commit();
                    startActivity(a);
                }
            });


            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);
            // The money and amount strings must parse as numbers. They show with thousands
            // separators and a trailing space, e.g. "1234567" becomes "1,234,567 ".
            DecimalFormat df = new DecimalFormat("#,##0");

            TxtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
            TxtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");

            return convertView;
        }
    }

    /**
     * doInBackground runs the HTTP request off the main thread and returns the raw reply.
     * onPostExecute runs on the main thread and updates preferences, views and the list.
     */
    public class Balju_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        protected String doInBackground(Void... params) {


            // c supplies only cYear, which is the device's current year rather than the year of
            // the stored date.
            Calendar c = Calendar.getInstance();

            String date = pref.getString("date", "");

            // Keeps characters 0-3, 5-6 and 8-9 of the stored date, which drops the separators at
            // index 4 and 7 and leaves yyyyMMdd digits.
            date = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);

            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date Ddate = null;
            try {
                Ddate = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Parsing and reformatting gives StartDate in the same yyyyMMdd form, so cFrDate and
            // cToDAte name the same day and the query covers one day.
            Calendar cal = Calendar.getInstance();
            cal.setTime(Ddate);
            SimpleDateFormat sdfToday = new SimpleDateFormat("yyyyMMdd");
            String StartDate = sdfToday.format(cal.getTime());

            String ID = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            String EmpCode = pref.getString("EmpCode", "");
            String DB_Name = pref.getString("DB_Name", "");
            String ArtFrom = "";
            String ArtTo = "";
            String CustFrom = "";
            String CustTo = "";

            // With no item code stored, the item range is "" to "zzz". With one stored, both ends
            // equal that code, narrowing the query to it.
            if (pref.getString("cArtCode", "").equals("")) {


                ArtFrom = "";
                ArtTo = "zzz";
            } else {
                ArtFrom = pref.getString("cArtCode", "");
                ArtTo = pref.getString("cArtCode", "");
            }

            // Spaces are removed only for this check, so a blank-only value also yields the "" to
            // "zzz" range, while a non-blank value is sent as stored.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {

                CustFrom = "";
                CustTo = "zzz";
            } else {
                CustFrom = pref.getString("EMpCode", "");

                CustTo = pref.getString("EMpCode", "");

            }


            String OKServerIP = pref.getString("DBServerIP", "");
            String OKDBNM = pref.getString("DBNM", "");
            String OKDBUserID = pref.getString("DBUserID", "");
            String OKDBUserPW = pref.getString("DBUserPW", "");
            String cComCode = COMCODE;

            String cYear = Integer.toString(c.get(Calendar.YEAR));

            String cFrDate = StartDate;
            String cToDAte = date;

            String cFrCust = ""; //거래처 코드 from
            String cToCust = "zzz"; //거래처 코드로 설정시 To값

            String cFrEMp = "";
            String cToEmp = "zzz";

            String cFrArt = ArtFrom;
            String cToArt = ArtTo;
            String cFrAccode = "";
            String cToAccode = "zzz";
            String cFrHyunCode = "";
            String cToHyunCode = "zzz";
            String cFrKind = "";
            String cToKind = "zzz";
            String cFrCustEmp = CustFrom;
            String cToCustEmp = CustTo;
            String nCustEmp = "0";
            String cRecode = "6";
            String cSortCode1 = "2";
            String nJoong = "101";
            String nOKComPany = DB_Name;
            String cSortCode2 = "0";
            String cSortCode3 = "0";
            String cCustBMS = "0";
            String cArtBms = "0";
            String cHyunBms = "0";
            String nDaeMode = "0";
            String cFrOrDerNo = "1";
            String cToOrderNo = "1zzz";
            String nBAnPoomMode = "0";
            String cLoginID = ID;
            // Carries the row offset (0, 30, 60, ...), not a page index.
            String Page_Num = Integer.toString(PageNum);

            // Only some values pass through ConnectUrl.encode; the fixed codes and the yyyyMMdd
            // dates are appended as they are.
            String param =
                    "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(OKServerIP) +
                            "&DBNM=" + ConnectUrl.encode(OKDBNM) +
                            "&DBUserID=" + ConnectUrl.encode(OKDBUserID) +
                            "&DBUserPW=" + ConnectUrl.encode(OKDBUserPW) +
                            "&cComCode=" + ConnectUrl.encode(cComCode) +
                            "&cYear=" + cYear +
                            "&cFrDate=" + cFrDate +
                            "&cToDAte=" + cToDAte +
                            "&cFrCust=" + cFrCust +
                            "&cToCust=" + cToCust +
                            "&cFrEMp=" + cFrEMp +
                            "&cToEmp=" + cToEmp +
                            "&cFrArt=" + ConnectUrl.encode(cFrArt) +
                            "&cToArt=" + ConnectUrl.encode(cToArt) +
                            "&cFrAccode=" + cFrAccode +
                            "&cToAccode=" + cToAccode +
                            "&cFrHyunCode=" + cFrHyunCode +
                            "&cToHyunCode=" + cToHyunCode +
                            "&cFrKind=" + cFrKind +
                            "&cToKind=" + cToKind +
                            "&cFrCustEmp=" + ConnectUrl.encode(cFrCustEmp) +
                            "&cToCustEmp=" + ConnectUrl.encode(cToCustEmp) +
                            "&nCustEmp=" + nCustEmp +
                            "&cRecode=" + cRecode +
                            "&cSortCode1=" + cSortCode1 +
                            "&nJoong=" + nJoong +
                            "&nOKComPany=" + ConnectUrl.encode(nOKComPany) +
                            "&cSortCode2=" + cSortCode2 +
                            "&cSortCode3=" + cSortCode3 +
                            "&cCustBMS=" + cCustBMS +
                            "&cArtBms=" + cArtBms +
                            "&cHyunBms=" + cHyunBms +
                            "&nDaeMode=" + nDaeMode +
                            "&cFrOrDerNo=" + cFrOrDerNo +
                            "&cToOrderNo=" + cToOrderNo +
                            "&nBAnPoomMode=" + nBAnPoomMode +
                            "&cLoginID=" + ConnectUrl.encode(cLoginID) +
                            "&Page_NUM=" + Page_Num;

            String ServerURL = pref.getString("ServerURL", "");

            // The reply goes to onPostExecute unchanged, which treats "ERR003" as a failure.
            status = ConnectUrl.Connect(ServerURL + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + param);
            return status;

        }

        protected void onPostExecute(String xml) {
            // listitem is lowered only when PageNum > 0, because only later pages raised it in
            // onScroll. PageNum stays put, so the next scroll retries the same offset.
            if ("ERR003".equals(xml)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {

                // If getChild finds no element it returns null, and the getValue call then throws
                // NullPointerException, which ends in the ERR003 branch below.
                InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));

                SAXBuilder builder = new SAXBuilder();
                org.jdom2.Document doc = builder.build(is);

                Element root = doc.getRootElement();

                SharedPreferences.Editor editor = pref.edit();

                // The count is stored before the rows, so onScroll and addItem page against the
                // total for the whole day, not the page size.
                editor.putString("Main_Day_Count", root.getChild("count").getValue());
                editor.commit();

                String A = pref.getString("Main_Day_Count", "");

                if (Integer.parseInt(A) > 0) {
                    editor.putString("Balju_Day_totalMoney", root.getChild("totalMoney").getValue());
                    editor.putString("Balju_Day_totalAMOUNT", root.getChild("totalAMOUNT").getValue());
                    editor.commit();


                    // Stores one page under keys indexed by the absolute row number. With 75 rows,
                    // offset 0 stores 0..29 and offset 30 stores 30..59. At offset 60, 90 >= 75,
                    // so the else branch stores 60..74.
                    if (PageNum + 30 < Integer.parseInt(A)) {
                        for (int i = 0 + PageNum; i < PageNum + 30; i++) {
                            editor.putString("Day_Balju_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Balju_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Balju_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Day_Balju_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(A); i++) {
                            editor.putString("Day_Balju_ARTCODE" + i, root.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Balju_CUSTNAME" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Balju_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Day_Balju_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }

                    }
                } else {

                    // Setting the totals to "0" gives the formatting below a number to parse when
                    // there are no rows; row 0 is blanked.
                    editor.putString("Day_Balju_ARTCODE" + 0, "");
                    editor.putString("Day_Balju_CUSTNAME" + 0, "");
                    editor.putString("Day_Balju_AMOUNT" + 0, "");
                    editor.putString("Day_Balju_Money" + 0, "");
                    editor.putString("Balju_Day_totalMoney", "0");
                    editor.putString("Balju_Day_totalAMOUNT", "0");
                    editor.commit();
                }

                // Groups digits by thousands with no decimals, e.g. 1234567 shows as "1,234,567".
                DecimalFormat mFormat = new DecimalFormat("#,###");

                DayToTal.setText(mFormat.format(Double.parseDouble(pref.getString("Balju_Day_totalMoney", ""))) + " ");
                dayToTaljumun.setText(mFormat.format(Double.parseDouble(pref.getString("Balju_Day_totalAMOUNT", ""))) + " ");
                // A zero count swaps the list area for the empty-day message.
                if(Integer.parseInt(A)==0){
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 발주 내역이 없습니다.");

                }else{
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // On the first page, fewer than 30 rows passes the count so addItem copies all of
                // them. 30 or more passes 0, so it copies rows 0..29. Zero rows just closes the
                // dialog.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Main_Day_Count", "")) < 30 && Integer.parseInt(pref.getString("Main_Day_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Main_Day_Count", "")) != 0) {
                        addItem(0);
                    } else {

                        dialog.dismiss();

                    }

                } else {
                    // Later pages pass 30 for a full page, otherwise the remainder, e.g. 75 % 30 =
                    // 15 at offset 60.
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Main_Day_Count", ""))) {
                        addItem(30);

                    } else {
                        addItem((Integer.parseInt(pref.getString("Main_Day_Count", "")) % 30));

                    }

                }

                // Advances only after this page's rows are stored, so the next request asks for
                // the following 30 rows.
                PageNum = PageNum + 30;


                // Closes this load's dialog. addItem's delayed task then opens its own, which
                // setdataList closes.
                dialog.dismiss();

            } catch (JDOMException je) {
                // Parse errors and missing elements reuse the ERR003 path, so they unlock the
                // list, undo the listitem increment and show the same toast.
                this.onPostExecute("ERR003");
            } catch (IOException ioe) {
                this.onPostExecute("ERR003");
            } catch (NullPointerException ne) {
                this.onPostExecute("ERR003");
            }


        }
    }


}
