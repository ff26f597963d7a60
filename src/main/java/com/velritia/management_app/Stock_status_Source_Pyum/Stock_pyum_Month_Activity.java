/*
 * Shows one month of order-status rows for a stored end date, fetched from an ERP web service and
 * shown 30 rows at a time. onCreateView resets the stored row count and, if a "date" preference
 * exists, starts Stock_Status_Process. The task builds the query in the background, then parses
 * the XML reply on the UI thread and copies the count, totals and each row into SharedPreferences
 * under indexed keys. addItem reads those keys back into Main_List_Data after a short delay, and
 * setdataList refreshes the adapter. onScroll asks for the next page once the last row is visible,
 * and mLockListView keeps requests from overlapping.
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
import com.velritia.management_app.R;
import com.velritia.management_app.Stock_status_Source_Pyum.sebu.Stock_Pyum_sebu_Activity;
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

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Fragment that owns the list, its adapter and the paging counters, and acts as the list's scroll
 * listener.
 */
public class Stock_pyum_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    private ACProgressFlower dialog;
    /**
     * Adapter bound to Main_List_Data; setdataList attaches it to monthList the first time rows
     * arrive.
     */
    private Stock_pyum_Month_Activity.Main_Data_List li;
    private int StartYear, EndYear, StartMonth, StartDay;
    private int EndMonth, EndDay;
    private String StartDate, EndDate;
    /**
     * True while a page is loading or before the first page is shown; onScroll starts no request
     * while it is set.
     */
    private boolean mLockListView;

    private TextView monthToTal, monthToTaljumun;
    private ListView monthList;
    private TextView monthText;
    private LinearLayout listlayout;
    private LinearLayout monthListempty;
    private LayoutInflater mInflater;
    private URLManager URLmanager;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;

    private ArrayList<Main_List> Main_List_Data;
    /**
     * Number of pages requested so far; it starts at 1 and is raised before each scroll-triggered
     * load.
     */
    private int listitem;
    /**
     * Offset of the first row added by the current addItem call when the total is above 30.
     */
    private int itemcount;
    /**
     * Row offset sent to the server as Page_NUM and used as the first index of the preference keys
     * written for the page.
     */
    private int PageNum;

    /**
     * Preferences Load
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;


    public Stock_pyum_Month_Activity() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_month, container, false);

        this.initializeVar();

        // Paging starts from the first page each time the view is created.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        monthText=(TextView) view.findViewById(R.id.monthText);
        monthToTaljumun = (TextView) view.findViewById(R.id.monthToTaljumun);
        monthToTal = (TextView) view.findViewById(R.id.monthToTal);
        monthList = (ListView) view.findViewById(R.id.monthList);
        monthListempty = (LinearLayout) view.findViewById(R.id.monthListempty);
        listlayout = (LinearLayout) view.findViewById(R.id.listlayout) ;

        // 데이터 저장용
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pref.edit();

        // The count is reset to "0" so that onScroll, which parses it on every scroll event, has a
        // number before the first reply arrives.
        editor.putString("Main_Month_Count", "0");

        editor.commit();
        // URL 관리
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        // Locked until setdataList adds the first rows, so that scrolling an empty list sends no
        // request.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        monthList.setOnScrollListener(this);
        if(pref.getString("selectdeaname","") != "")
        {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }



        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

       monthList.setOnScrollListener(this);

        // Data is only requested when an end date is stored; otherwise the list stays empty and
        // locked.
        if(!pref.getString("date","").equals(""))
        {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            new Stock_pyum_Month_Activity.Stock_Status_Process().execute();
        }


        return view;
    }

    /**
     * Sends one page request and turns the XML reply into preference entries and list rows. Each
     * run reads PageNum and advances it by 30 on success, so runs must not overlap.
     */
    public class Stock_Status_Process extends AsyncTask<Void, String, String> {

        /**
         * Raw reply text, kept so that doInBackground can hand it to onPostExecute.
         */
        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            Calendar c1 = Calendar.getInstance();
            // The stored date is expected to put year, month and day at character positions 0-3,
            // 5-6 and 8-9, with one separator before the month and one before the day.
            String EndDate = pref.getString("date","");

            // Drops the separators to get a yyyyMMdd string for the request and for parsing.
            String m_EndDate = EndDate.substring(0, 4) + EndDate.substring(5, 7) + EndDate.substring(8, 10);

            DateFormat df = new SimpleDateFormat("yyyyMMdd");

            Date refinenedDate = null;

            try {
                refinenedDate = df.parse(m_EndDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar c2 = Calendar.getInstance();
            c2.setTime(refinenedDate);
            // The start of the window is the same day one month before the end date.
            c2.add(Calendar.MONTH, -1);
            SimpleDateFormat dayTime = new SimpleDateFormat("yyyyMMdd");
            String m_StartDate = dayTime.format(c2.getTime());


            // 변수 값
            String ID = pref.getString("ID", "");
            String ComCode = pref.getString("COMCODE", "");

            // Range bounds for customer, employee, customer employee and item; each runs from an
            // empty string to "zzz" unless a code is stored below.
            String cFrCust = "";
            String cToCust = "zzz";
            String cFrEmp = "";
            String cToEmp = "zzz";
            String cFrCustEmp = "";
            String cToCustEmp = "zzz";
            String cFrArt = "";
            String cToArt = "zzz";

            String DBName = pref.getString("DB_Name", "");

            //파라메터 초기화
            String Receipe = "2";
            String Receipeb = "2";

            // A stored item code narrows the item range to that single code.
            if (pref.getString("cArtCode", "").equals("")) {
            } else {
                cFrArt = pref.getString("cArtCode", "");
                cToArt = pref.getString("cArtCode", "");
            }
            // A customer employee code that is blank or only spaces is ignored; otherwise both
            // bounds take the stored value, spaces included.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {

            } else {
                cFrCustEmp = pref.getString("EMpCode", "");
                cToCustEmp = pref.getString("EMpCode", "");
            }
            String url="";



            // cYear is the current calendar year, taken from c1 and not from the stored date, and
            // Page_NUM carries the row offset of the page.
            url = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&cComCode="+ ConnectUrl.encode(ComCode)+"&cYear="+ Integer.toString(c1.get(Calendar.YEAR))+"&cFrDate="+ConnectUrl.encode(m_StartDate)+"&cToDAte="+ConnectUrl.encode(m_EndDate)+
                    "&cFrCust="+ConnectUrl.encode(cFrCust)+"&cToCust="+ConnectUrl.encode(cToCust)+"&cFrEMp="+ConnectUrl.encode(cFrEmp)+"&cToEmp="+ConnectUrl.encode(cToEmp)+"&cFrArt="+ConnectUrl.encode(cFrArt)+"&cToArt="+ConnectUrl.encode(cToArt)+"&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp="+ConnectUrl.encode(cFrCustEmp)+"&cToCustEmp="+ConnectUrl.encode(cToCustEmp)+"&nCustEmp=0&cRecode="+ConnectUrl.encode(Receipe) +"&cSortCode1="+ConnectUrl.encode(Receipeb) +"&nJoong=101&nOKComPany="+ConnectUrl.encode(DBName) +"&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="+ConnectUrl.encode(ID)+"&Page_NUM="+ Integer.toString(PageNum)+"";


            // The request runs on the worker thread; its result goes to onPostExecute unchanged.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + url);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // "ERR003" is handled as a failed load, whether ConnectUrl.Connect returns it or a
            // catch block below passes it in. On a later page, listitem is rolled back and the
            // lock released so that scrolling can retry.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) {
                    listitem = listitem - 1;
                    mLockListView = false;
                }
                if (getContext() != null)
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                SAXBuilder builder = new SAXBuilder();
                InputStream stream = new ByteArrayInputStream(s.getBytes("UTF-8"));
                Document xmlDoc = (Document) builder.build(stream);
                Element rootNode = xmlDoc.getRootElement();

                SharedPreferences.Editor editor = pref.edit();
                // The total row count is saved first; later steps, onScroll and addItem all read
                // it back from preferences rather than from the XML.
                editor.putString("Main_Month_Count", rootNode.getChild("count").getValue());
                editor.commit();
                String count = pref.getString("Main_Month_Count", "");

                // Totals are read from the XML only when rows exist; otherwise zeros are stored so
                // the formatting below still gets numbers.
                if(Integer.parseInt(count)>0) {
                    editor.putString("Stock_month_totalMoney",rootNode.getChild("totalMoney").getValue());
                    editor.putString("Stock_month_totalAMOUNT",rootNode.getChild("totalAMOUNT").getValue());
                    editor.commit();

                    // Only this page's rows are copied, keyed by their absolute index. With count
                    // 75 and PageNum 30 this copies rows 30 to 59; with PageNum 60 the else branch
                    // copies rows 60 to 74.
                    if ((PageNum + 30) < Integer.parseInt(count)) {

                        for (int i = (0 + PageNum); i < (PageNum + 30); i++) {
                            // Item codes are trimmed; the other fields are stored as received.
                            editor.putString("Month_Stock_ARTCODE" + i, rootNode.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Month_Stock_CUSTNAME" + i, rootNode.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Month_Stock_AMOUNT" + i, rootNode.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Stock_Money" + i, rootNode.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(count); i++) {
                            editor.putString("Month_Stock_ARTCODE" + i, rootNode.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Month_Stock_CUSTNAME" + i, rootNode.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Month_Stock_AMOUNT" + i, rootNode.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Stock_Money" + i, rootNode.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                }else{
                    // With no rows, the row-0 keys are cleared so that no values from an earlier
                    // load remain under them.
                    editor.putString("Month_Stock_ARTCODE"+0,"");
                    editor.putString("Month_Stock_CUSTNAME"+0,"");
                    editor.putString("Month_Stock_AMOUNT"+0,"");
                    editor.putString("Month_Stock_Money"+0,"");
                    editor.putString("Stock_month_totalMoney","0");
                    editor.putString("Stock_month_totalAMOUNT","0");
                    editor.commit();
                }
                DecimalFormat formatter = new DecimalFormat("#,###");
                // Totals are formatted with grouping separators, for example 1234567 becomes
                // "1,234,567", followed by a space.
                monthToTal.setText(formatter.format (Double.parseDouble(pref.getString("Stock_month_totalMoney",""))) + " ");
                monthToTaljumun.setText(formatter.format (Double.parseDouble(pref.getString("Stock_month_totalAMOUNT",""))) + " ");


                // A zero count swaps the list for the empty view and its message.
                if(Integer.parseInt(count)==0){
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 입고 내역이 없습니다.");
                }else{
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                // The first page uses addItem(count) for fewer than 30 rows and addItem(0)
                // otherwise; with zero rows nothing is added, so the dialog is dismissed here.
                if (PageNum == 0) {

                    if (Integer.parseInt(pref.getString("Main_Month_Count", "")) < 30 && Integer.parseInt(pref.getString("Main_Month_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count", "")));

                    } else if (Integer.parseInt(pref.getString("Main_Month_Count", "")) != 0) {
                        addItem(0);

                    } else {
                        dialog.dismiss();
                    }
                } else {

                    // Later pages pass 30 for a full page and count % 30 for the last partial one.
                    // For count 75 the third page passes 15, and addItem then adds rows 60 to 74.
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Main_Month_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count", ""))%30);
                    }

                }

                // PageNum advances only after a successful parse, so a failed page is requested
                // again at the same offset.
                PageNum = PageNum + 30;
            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }


    //리스트 스크롤 리스너
    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastPos is the first-visible index at which the final row is on screen.
        int lastPos = totalItemCount - visibleItemCount;
        // Number of full 30-row pages in the total, for example 2 for a count of 75.
        int templong = Integer.parseInt(pref.getString("Main_Month_Count", ""))/30;

        // While more full pages remain than have been requested, reaching the bottom loads the
        // next one. For count 75 this fires once, raising listitem from 1 to 2.
        if (templong  >listitem) {

            if (firstVisibleItem >= lastPos && totalItemCount != 0 && !mLockListView) {
                mLockListView = true;
                this.listitem = this.listitem + 1;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Stock_pyum_Month_Activity.Stock_Status_Process().execute();
            }

        } else {

            // When the requested pages equal the full pages, one more load fetches the partial
            // remainder, but only if the list holds fewer rows than the total. For count 75 and 60
            // shown rows it loads rows 60 to 74, and for count 30 it does not fire.
            if (firstVisibleItem >= lastPos && totalItemCount != 0 && (Integer.parseInt(pref.getString("Main_Month_Count", ""))/30 == listitem)&&
                    (Integer.parseInt(pref.getString("Main_Month_Count", ""))-totalItemCount)!=0&&!mLockListView) {
                mLockListView = true;
                this.listitem = this.listitem + 1;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Stock_pyum_Month_Activity.Stock_Status_Process().execute();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Copies stored rows into the list after a 100 ms delay, on the handler of the calling thread.
     * size is 0 for a first page of 30 or more, 30 for a full later page, and the remainder for a
     * last page or a short first page.
     */
    private void addItem(final int size) {
        final Runnable updateaddListR = new Runnable() {
            @Override
            public void run() {
                // With a total above 30, a size of 0 or 30 adds 30 rows starting at the updated
                // itemcount. For example, addItem(30) after the first page moves itemcount to 30
                // and adds rows 30 to 59.
                if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30) {


                    if (size == 0 || size == 30) {
                        itemcount = itemcount + size;

                        for (int i = (0 + itemcount); i < (itemcount + 30); i++) {
                            adddataList(pref.getString("Month_Stock_ARTCODE" + i, ""), pref.getString("Month_Stock_CUSTNAME" + i, ""), pref.getString("Month_Stock_AMOUNT" + i, ""), pref.getString("Month_Stock_Money" + i, ""));
                        }

                    } else if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && size != 0 && size < 30) {
                        for (int i = (0 + itemcount+30); i < (Integer.parseInt(pref.getString("Main_Month_Count", ""))); i++) {
                            adddataList(pref.getString("Month_Stock_ARTCODE" + i, ""), pref.getString("Month_Stock_CUSTNAME" + i, ""), pref.getString("Month_Stock_AMOUNT" + i, ""), pref.getString("Month_Stock_Money" + i, ""));
                        }
                    } else {
                        // Reached with a total above 30 only for a size greater than 30, and then
                        // adds every stored row from 0.
                        for (int i = 0; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                            adddataList(pref.getString("Month_Stock_ARTCODE" + i, ""), pref.getString("Month_Stock_CUSTNAME" + i, ""), pref.getString("Month_Stock_AMOUNT" + i, ""), pref.getString("Month_Stock_Money" + i, ""));
                        }
                    }
                } else {
                    // A total of 30 or less fits on one page, so all rows are added from index 0.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Stock_ARTCODE" + i, ""), pref.getString("Month_Stock_CUSTNAME" + i, ""), pref.getString("Month_Stock_AMOUNT" + i, ""), pref.getString("Month_Stock_Money" + i, ""));
                    }
                }

                SharedPreferences.Editor editor = pref.edit();
                // Records the row count reached as itemcount + 30.
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                editor.commit();
            }
        };

        Handler handler = new Handler();
        handler.postDelayed(updateaddListR, 100);
    }

    /**
     * Creates the backing list and the adapter once, before any rows arrive, so that adddataList
     * and setdataList always have a target.
     */
    private void initializeVar() {
        Main_List_Data = new ArrayList<Main_List>();
        li = new Stock_pyum_Month_Activity.Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    /**
     * Appends one row and refreshes the list, so a page of 30 rows refreshes the adapter 30 times.
     */
    private void adddataList(final String Main_Code, final String Main_CustName, final String Main_Amount, final String Main_Money) {
        Main_List_Data.add(new Main_List(Main_Code, Main_CustName,Main_Amount, Main_Money));
        setdataList();
    }

    /**
     * Attaches the adapter on first use and later only notifies it. Either way it releases the
     * scroll lock and closes the loading dialog, which allows the next page request.
     */
    private void setdataList() {
        if (monthList.getAdapter() == li) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    // 데이터 Adapter
    public class Main_Data_List extends BaseAdapter{
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        /**
         * Adapter over the fragment's Main_List_Data; it reads the live list, so rows added by
         * adddataList appear after notifyDataSetChanged.
         */
        public Main_Data_List(Context context, int layout, ArrayList<Main_List> main_list) {
            this.context = context;
            this.layout = layout;
            this.datalist = main_list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        /**
         * Field accessors by position; each one throws for an index outside the list, as getItem
         * does.
         */
        public String getMain_Code(int position){
            return datalist.get(position).Main_Code;
        }

        public String getMain_CustName(int position){
            return datalist.get(position).Main_CustName;
        }

        public String getMain_Amount(int position){
            return datalist.get(position).Main_Amount;
        }

        public String getMain_Money(int position){
            return datalist.get(position).Main_Money;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused when ListView supplies one; only a missing view is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView txtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView txtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView txtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView txtMoney =(TextView) convertView.findViewById(R.id.TxtMoney);

            // The click listener is set again on the whole list for each row drawn. It looks up
            // the clicked row by its position in this adapter's list.
            monthList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), Stock_Pyum_sebu_Activity.class);
                    // The detail screen receives the row's name and a fixed position value of 2 as
                    // extras.
                    intent.putExtra("pyum", datalist.get(position).Main_CustName);
                    intent.putExtra("position", 2);
                    SharedPreferences.Editor editor = pref.edit();
                    // The item code is passed through the "code" preference, and "CustCode" is
                    // cleared so that no customer filter from an earlier selection carries over.
                    editor.putString("code",datalist.get(position).Main_Code);
                    editor.putString("CustCode","");
                    editor.commit();
                    startActivity(intent);
                }
            });

            txtCode.setText(datalist.get(position).Main_Code);
            txtCustName.setText(datalist.get(position).Main_CustName);
            // Amount and money are parsed as doubles and shown with grouping and at least one
            // digit, so 0 shows as "0" and 1500 as "1,500". A non-numeric value, such as an empty
            // string, throws NumberFormatException.
            DecimalFormat formatter = new DecimalFormat("#,##0");

            txtAmount.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ");
            txtMoney.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Money))+" ");
            return convertView;
        }



    }
}
