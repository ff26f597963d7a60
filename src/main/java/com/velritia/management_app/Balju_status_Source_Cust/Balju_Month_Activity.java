/*
 * A fragment that lists order rows (code, customer name, amount, money) for the month ending on
 * the date stored under "date" in the default SharedPreferences, fetched from the server in pages
 * of 30. Balju_Status_Process requests one page, parses the XML reply and writes the page's rows
 * into preferences under indexed keys such as Month_Balju_ARTCODE0. addItem then reads those keys
 * back into Main_List_Data, which backs the Main_Data_List adapter. onScroll starts the next
 * request when the list reaches its end. PageNum, listitem, itemcount, mLockListView and dialog
 * are shared by all these steps and must change together.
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
import android.support.annotation.Nullable;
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

public class Balju_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    private TextView monthText;
    private TextView monthToTaljumun;
    private TextView monthToTal;
    private LayoutInflater mInflater;
    private ListView monthList;
    private LinearLayout monthListempty;
    private LinearLayout listlayout;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;

    private URLManager URLmanager;
    /**
     * Backing list for the adapter li; rows are only ever appended, so the list grows page by page
     * and keeps earlier pages.
     */
    private ArrayList<Main_List > Main_List_Data;
    private Main_Data_List li;

    /**
     * Both dates are yyyyMMdd strings set by the background task and passed to the detail screen
     * when a row is clicked.
     */
    private String StartDate;
    private String EndDate;
    private int    StartYear;
    private int    StartMonth;
    private int    StartDay;
    private int    EndYear;
    private int    EndMonth;
    private int    EndDay;

    /**
     * While true, onScroll starts no new request; it is cleared after rows are bound in
     * setdataList or after a failed page load.
     */
    private boolean mLockListView;
    private ACProgressFlower dialog;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Number of pages requested so far, starting at 1; onScroll compares it with Main_Month_Count
     * / 30 to decide whether another page exists.
     */
    private int listitem;
    /**
     * Index of the first row of the page addItem last appended; it grows by 30 per full page.
     */
    private int itemcount;
    /**
     * Index of the first row of the next page to request, sent as Page_NUM; it grows by 30 after
     * each successful response.
     */
    private int PageNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView   = inflater.inflate(R.layout.activity_month,container,false);
        listitem        = 1;
        itemcount       = 0;
        PageNum         = 0;
        initializeVar();
        monthText       = (TextView)rootView.findViewById(R.id.monthText);
        monthToTaljumun = (TextView)rootView.findViewById(R.id.monthToTaljumun);
        monthToTal      = (TextView)rootView.findViewById(R.id.monthToTal);
        monthList       = (ListView)rootView.findViewById(R.id.monthList);
        monthListempty  = (LinearLayout)rootView.findViewById(R.id.monthListempty);
        listlayout      = (LinearLayout)rootView.findViewById(R.id.listlayout);
        // Main_Month_Count is reset to "0" before anything reads it, so onScroll can parse it
        // before the first reply arrives: 0 / 30 is 0, which neither exceeds nor equals listitem
        // 1, so no request starts early.
        pref            = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Main_Month_Count","0");
        editor.commit();
        clsUtil         = new clsUtil(getContext());
        clsServerConn   = new clsServerConn();
        // Starts locked so scrolling cannot start a second request until the first page has been
        // bound.
        mLockListView   = true;
        mInflater       = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener(this);
        if(pref.getString("selectdeaname","") != "") {
            listitem        = 1;
            itemcount       = 0;
            PageNum         = 0;
        }
        mInflater       = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener(this);

        // Nothing is fetched when no date is stored; the list then stays empty with no adapter.
        if(!pref.getString("date","").equals("")) {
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

    /**
     * Runs one page request: builds the query in the background, then parses the reply and updates
     * preferences and views on the main thread.
     */
    public class Balju_Status_Process extends AsyncTask<Void,String , String> {
        private String status;
        public Balju_Status_Process() {

        }
        @Override
        protected String doInBackground(Void... params) {
            Calendar calendar = Calendar.getInstance();
            // The stored date is read by fixed positions: characters 0 to 3 give the year, 5 to 6
            // the month and 8 to 9 the day, so any separator of one character works, and they are
            // joined as yyyyMMdd.
            String date = pref.getString("date","");
            String year = date.substring(0,4);
            String month = date.substring(5,7);
            date = date.substring(8,10);
            String Sdate = year + month + date;
            DateFormat dateformat;
            Date EndDate = null;
            dateformat = new SimpleDateFormat("yyyyMMdd");
            try {
                EndDate = dateformat.parse(Sdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // the range starts one month before the selected date
            Calendar MINUS_WEEk = Calendar.getInstance();
            MINUS_WEEk.setTime(EndDate);
            // Calendar.add moves back one calendar month and clamps the day, so day 31 becomes the
            // last day of a shorter previous month.
            MINUS_WEEk.add(Calendar.MONTH, -1);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String Minus_Date = dateFormat.format(MINUS_WEEk.getTime());
            StartDate = Minus_Date;
            // Qualified with the outer class because the local Date named EndDate hides the field;
            // the field keeps the yyyyMMdd string.
            Balju_Month_Activity.this.EndDate = Sdate;
            String ID = pref.getString("ID","");
            String COMCODE = pref.getString("COMCODE","");
            pref.getString("EmpCode","");
            String AccCode = pref.getString("DB_Name","");
            String cFrCust = "";
            String cToCust = "";
            // With no stored customer code the from/to pair is sent as an empty string and zzz;
            // otherwise both ends carry the same code, limiting the result to that customer.
            if (pref.getString("CustCode","").equals("")) {
                cFrCust = "";
                cToCust = "zzz";
            } else {
                cFrCust = pref.getString("CustCode", "");
                cToCust = pref.getString("CustCode", "");
            }
            String cFrEmp  = "";
            String cToEmp  = "";
            // Spaces are stripped before the emptiness test, so a code made only of blanks counts
            // as empty and the empty/zzz pair is sent.
            if (pref.getString("EMpCode","").replaceAll(" ","").equals("")) {
                cFrEmp = "";
                cToEmp = "zzz";
            } else {
                cFrEmp = pref.getString("EMpCode", "");
                cToEmp = pref.getString("EMpCode", "");
            }

            // Every text value from preferences is URL-encoded; cYear comes from the current
            // clock, not the selected date, and Page_NUM tells the server which row index to start
            // from.
            String query = "svc=ERP_Jumun"
                    + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP",""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM",""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID",""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW",""))
                    + "&cComCode=" + ConnectUrl.encode(COMCODE)
                    + "&cYear=" + Integer.toString(calendar.get(Calendar.YEAR))
                    + "&cFrDate=" + Minus_Date
                    + "&cToDAte=" + Sdate
                    + "&cFrCust=" + ConnectUrl.encode(cFrCust)
                    + "&cToCust=" + ConnectUrl.encode(cToCust)
                    + "&cFrEMp="
                    + "&cToEmp=" + "zzz"
                    + "&cFrArt="
                    + "&cToArt=" + "zzz"
                    + "&cFrAccode="
                    + "&cToAccode=" + "zzz"
                    + "&cFrHyunCode="
                    + "&cToHyunCode=" + "zzz"
                    + "&cFrKind="
                    + "&cToKind=" + "zzz"
                    + "&cFrCustEmp=" + ConnectUrl.encode(cFrEmp)
                    + "&cToCustEmp=" + ConnectUrl.encode(cToEmp)
                    + "&nCustEmp=" + 0
                    + "&cRecode=" + "6"
                    + "&cSortCode1=" + "1"
                    + "&nJoong=" + "101"
                    + "&nOKComPany=" + ConnectUrl.encode(AccCode)
                    + "&cSortCode2=" + 0
                    + "&cSortCode3=" + 0
                    + "&cCustBMS=" + 0
                    + "&cArtBms=" + 0
                    + "&cHyunBms=" + 0
                    + "&nDaeMode=" + 0
                    + "&cFrOrDerNo=" + "1"
                    + "&cToOrderNo=" + "1zzz"
                    + "&nBAnPoomMode=" + 0
                    + "&cLoginID=" + ConnectUrl.encode(ID)
                    + "&Page_NUM=" + Integer.toString(PageNum);
                // The reply body, or an error code such as ERR003, is handed to onPostExecute as a
                // string.
                status = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + query);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // On failure the listitem increment made by onScroll is undone and the lock released,
            // so scrolling to the end again retries the same page.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            Document doc;
            Element ero;
            byte[] b;
            try {
                SAXBuilder sax = new SAXBuilder();
                b = s.getBytes("UTF-8");
                doc = sax.build(new ByteArrayInputStream(b));
                ero = doc.getRootElement();
                SharedPreferences.Editor editor = pref.edit();
                // The total row count from the count element is stored first because every later
                // branch, and onScroll, parses it from preferences.
                editor.putString("Main_Month_Count", ero.getChild("count").getValue());
                editor.commit();
                // Totals and rows are read only when the count is positive; otherwise the else
                // branch stores blank row 0 and zero totals.
                if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 0) {
                    editor.putString("Balju_month_totalMoney", ero.getChild("totalMoney").getValue());
                    editor.putString("Balju_month_totalAMOUNT", ero.getChild("totalAMOUNT").getValue());
                    editor.commit();

                    // Stores rows PageNum to PageNum+29 when more rows follow, else up to count
                    // minus 1; with count 75 the three replies store rows 0-29, 30-59 and 60-74.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("Main_Month_Count", ""))) {
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("Month_Balju_ARTCODE" + i, ero.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Month_Balju_CUSTNAME" + i, ero.getChild("CUSTNAME" + i).getValue().trim());
                            editor.putString("Month_Balju_AMOUNT" + i, ero.getChild("AMOUNT" + i).getValue().trim());
                            editor.putString("Month_Balju_Money" + i, ero.getChild("Money" + i).getValue().trim());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                            editor.putString("Month_Balju_ARTCODE" + i, ero.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Month_Balju_CUSTNAME" + i, ero.getChild("CUSTNAME" + i).getValue().trim());
                            editor.putString("Month_Balju_AMOUNT" + i, ero.getChild("AMOUNT" + i).getValue().trim());
                            editor.putString("Month_Balju_Money" + i, ero.getChild("Money" + i).getValue().trim());
                            editor.commit();
                        }
                    }
                } else {
                    editor.putString("Month_Balju_ARTCODE" + 0, "");
                    editor.putString("Month_Balju_CUSTNAME" + 0, "");
                    editor.putString("Month_Balju_AMOUNT" + 0, "");
                    editor.putString("Month_Balju_Money" + 0, "");
                    editor.putString("Balju_month_totalMoney","0");
                    editor.putString("Balju_month_totalAMOUNT","0");
                    editor.commit();
                }
            DecimalFormat df = new DecimalFormat("#,###");
            // "#,###" adds grouping separators, so a total of 1234567 shows as "1,234,567 ".
            monthToTal.setText(df.format(Double.parseDouble(pref.getString("Balju_month_totalMoney","")))+" ");
            monthToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Balju_month_totalAMOUNT",""))) + " ");
            // A zero count hides the list layout and shows the empty panel with its message
            // instead.
            if ( Integer.parseInt(pref.getString("Main_Month_Count", "")) == 0)
            {
                monthListempty.setVisibility(View.VISIBLE);
                listlayout.setVisibility(View.GONE);
                monthText.setText("해당 기간동안 발주 내역이 없습니다.");
            }
            else
            {
                monthListempty.setVisibility(View.GONE);
                listlayout.setVisibility(View.VISIBLE);
            }
            // The argument tells addItem which page to read: on the first page a count below 30
            // passes the count itself, a larger count passes 0, and zero rows only close the
            // dialog; on later pages a full page passes 30 and the last partial one passes count %
            // 30, e.g. 75 % 30 = 15.
            if ( PageNum == 0){
                if (Integer.parseInt(pref.getString("Main_Month_Count","")) < 30 && Integer.parseInt(pref.getString("Main_Month_Count","")) != 0)
                    addItem(Integer.parseInt(pref.getString("Main_Month_Count", "")));
                else if ( Integer.parseInt(pref.getString("Main_Month_Count","")) != 0)
                    addItem(0);
                else
                    dialog.dismiss();
            }
            else
            {
                if ( PageNum + 30 <= Integer.parseInt(pref.getString("Main_Month_Count","")))
                    addItem(30);
                else
                    addItem(Integer.parseInt(pref.getString("Main_Month_Count","")) % 30);
            }
                // Advanced only after success, so the next onScroll request asks for the following
                // 30 rows.
                PageNum += 30;
                dialog.dismiss();
            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e){
                onPostExecute("ERR003");
            }
        }
    }

    /**
     * Appends one page of cached rows to the list after a 100 ms delay on the main thread; size
     * selects the branch, and the lock stays on until setdataList runs.
     */
    private void addItem(final int size) {
        mLockListView = true;
        Runnable r2 = new Runnable() {
            @Override
            public void run() {
                // Returns if the fragment is no longer attached, since the dialog and preferences
                // need a context.
                if (getContext() == null) return;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                // Full pages when more than 30 rows exist: size 0 keeps itemcount at 0 and reads
                // rows 0-29; each size 30 moves itemcount up by 30, reading 30-59 and so on.
                if((Integer.parseInt(pref.getString("Main_Month_Count","")) > 30) && ((size == 0) || (size == 30))) {
                    itemcount = itemcount + size;
                    for(int i=0 + itemcount; i<30+itemcount; i++)
                        adddataList(pref.getString("Month_Balju_ARTCODE"+i,""),pref.getString("Month_Balju_CUSTNAME"+i,""),pref.getString("Month_Balju_AMOUNT"+i,""),pref.getString("Month_Balju_Money"+i,""));
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }
                else if((Integer.parseInt(pref.getString("Main_Month_Count","")) > 30) && (size != 0) && (size < 30)) {
                    for(int i=0 + itemcount + 30; i<Integer.parseInt(pref.getString("Main_Month_Count","")); i++)
                        adddataList(pref.getString("Month_Balju_ARTCODE"+i,""),pref.getString("Month_Balju_CUSTNAME"+i,""),pref.getString("Month_Balju_AMOUNT"+i,""),pref.getString("Month_Balju_Money"+i,""));
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }
                else {
                    for(int i=0; i<Integer.parseInt(pref.getString("Main_Month_Count","")); i++)
                        adddataList(pref.getString("Month_Balju_ARTCODE"+i,""),pref.getString("Month_Balju_CUSTNAME"+i,""),pref.getString("Month_Balju_AMOUNT"+i,""),pref.getString("Month_Balju_Money"+i,""));
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count",Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };
        // A Handler created on the main thread posts the Runnable there, so the list and adapter
        // are changed on the UI thread.
        Handler h2 = new Handler();
        h2.postDelayed(r2,100);
    }

    /**
     * Creates the backing list and the adapter once per view; the adapter keeps the same list
     * object that adddataList appends to.
     */
    private void initializeVar() {
        Main_List_Data = new ArrayList<>();
        li = new Main_Data_List(getContext(),R.layout.main_list_set,Main_List_Data);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    // loads the next page of 30 rows once the list is scrolled to its end
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When firstVisibleItem reaches this value the last row is on screen.
        int count = totalItemCount - visibleItemCount;

        // While more full pages remain than have been requested, reaching the end starts the next
        // page; with count 75, listitem 1 gives 75 / 30 = 2 > 1, so page two loads.
        if(Integer.parseInt(pref.getString("Main_Month_Count", "")) / 30 > listitem) {
            if (firstVisibleItem >= count && totalItemCount != 0) {
                if (!mLockListView) {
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
        else {
            // Handles the final partial page: with count 75, after 60 rows listitem equals 2 and
            // 75 - 60 = 15 rows remain, so one more request runs; when the count is a multiple of
            // 30 the difference is 0 and no request runs.
            if ((firstVisibleItem >= count && totalItemCount != 0) && (Integer.parseInt(pref.getString("Main_Month_Count", "")) / 30) == listitem && (Integer.parseInt(pref.getString("Main_Month_Count", "")) - totalItemCount) != 0) {
                if (!mLockListView) {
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
    }

    /**
     * Wraps one row in Main_List, appends it and refreshes the list, so a page of 30 rows
     * refreshes it 30 times.
     */
    private void adddataList(String Code,String Name,String Amount,String Money) {
        Main_List m1 = new Main_List(Code,Name,Amount,Money);
        Main_List_Data.add(m1);
        setdataList();
    }

    /**
     * The first call attaches the adapter; later calls only notify it, because an adapter is
     * already set or itemcount has moved past the first page.
     */
    private void setdataList() {
        if(itemcount > 0 || monthList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        }
        else {
            monthList.setAdapter(li);
            mLockListView = false;
        }
        // Closes the dialog that addItem opened; the lock was released just above so scrolling can
        // request the next page.
        dialog.dismiss();
    }

    /**
     * Adapter over the shared Main_List rows; each row shows its code, customer name, amount and
     * money, and a click opens the detail screen.
     */
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private LayoutInflater inflater;
        private ArrayList<Main_List> datalist;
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

        /**
         * Direct field getters for one row; positions outside the list raise an
         * IndexOutOfBoundsException from ArrayList.
         */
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
            // Reuses the recycled row view when the ListView offers one and inflates the layout
            // only when it is null.
            View v = convertView;
            if(v == null){
                v = inflater.inflate(layout, parent, false);
            }

            TextView TxTCode        = (TextView)v.findViewById(R.id.TxtCode);
            TextView TxTCustName    = (TextView)v.findViewById(R.id.TxtCustName);
            TextView TxtAmount      = (TextView)v.findViewById(R.id.TxtAmount);
            TextView TxtMoney       = (TextView)v.findViewById(R.id.TxtMoney);

            // Clicking a row opens Balju_sebu_Activity with the date range, the row's customer
            // name and position 2, and first stores the row's code under "code" and clears
            // "cArtCode" in preferences for that screen to read.
            monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    Intent i = new Intent(getContext(),Balju_sebu_Activity.class);
                    i.putExtra("StartDate",StartDate);
                    i.putExtra("EndDate",EndDate);
                    i.putExtra("Customer",datalist.get(position1).Main_CustName);
                    i.putExtra("position",2);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("code",datalist.get(position1).Main_Code);
                    editor.putString("cArtCode","");
                    editor.commit();
                    startActivity(i);
                }
            });

            TxTCode.setText(datalist.get(position).Main_Code);
            TxTCustName.setText(datalist.get(position).Main_CustName);
            // "#,##0" always shows at least one digit, so a value of 0 prints "0 " and 1500 prints
            // "1,500 "; non-numeric text throws NumberFormatException.
            DecimalFormat df = new DecimalFormat("#,##0");
            TxtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) +" " );
            TxtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount))+ " ");
            return v;
        }
    }
}
