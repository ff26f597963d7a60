/*
 * Loads one month of order detail rows from a server page by page, 30 rows at a time, and shows
 * them in a ListView with totals for amount, cost and money. onCreateView sets up the views and
 * adapter and starts Jumun_Status_Process. The task's background step builds the query, and its UI
 * step parses the XML reply and writes the count, totals and each row into SharedPreferences under
 * keys ending in the row's absolute index. addItem then reads those keys back on a delayed Handler
 * post and appends rows to the adapter's list. onScroll starts the next page when the list bottom
 * is reached and mLockListView is false; PageNum, listitem, itemcount and the "Month_Count"
 * preference carry the paging state between these steps.
 */
package com.velritia.management_app.Jumun_status_Source_Pyum.sebu;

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
 * Listens to its own list's scrolling, which is what triggers loading each page after the first.
 */
public class Jumun_Pyum_sebu_Month_Activity extends Fragment implements AbsListView.OnScrollListener
{
    private LayoutInflater mInflater;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Wraps Sebu_List_Data by reference, so rows added to that list appear after
     * notifyDataSetChanged without re-creating the adapter.
     */
    private Sebu_Data_List li;
    private ArrayList<Sebu_List> Sebu_List_Data;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private ListView monthList;
    private LinearLayout monthListempty,listlayout,Gonelayout1;
    private TextView monthText,MonthToTal , MonthToTal2 , MonthToTalAmount1 , MonthToTalCost1 , MonthToTalMoney1;
    /**
     * Number of pages requested so far, starting at 1 for the first page; onScroll raises it
     * before each fetch and the error path lowers it again when a later page fails.
     */
    private int listitem = 1;
    /**
     * Base offset used by addItem; on a full page it grows by the size passed in (0 for the first
     * page, 30 for later ones).
     */
    private int itemcount = 0;
    private ACProgressFlower dialog;
    /**
     * True while a fetch is running; onScroll starts a new fetch only when it is false, and
     * setdataList or the error branch clears it.
     */
    private boolean mLockListView;
    /**
     * Both dates are yyyyMMdd strings filled in by doInBackground.
     */
    private String StartDate;
    private String EndDate;
    /**
     * Index of the first row of the page to request; sent as Page_NUM and advanced by 30 after
     * each successful reply.
     */
    private int PageNum = 0;
    private LinearLayout show,show2;
    private URLManager URLmanager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_month, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // VISIBLE - 화면에 뷰가 표시되게 설정. 기본 설정값.
        // INVISIBLE - 뷰는 보이지 않으나 공간은 차지한다.
        // GONE - 뷰가 보이지 않으면서 공간도 없이 사라진다.
        show = view.findViewById(R.id.show);
        show2 = view.findViewById(R.id.show2);
        Gonelayout1 = (LinearLayout) view.findViewById(R.id.GoneLayout1);

        // Three-way visibility rule: SALEMONEY "1" with MenuGRADE ADMIN (trimmed, any case) shows
        // Gonelayout1; SALEMONEY "1" without ADMIN shows only show2; any other SALEMONEY shows
        // Gonelayout1. The same test is repeated in onPostExecute, initializeVar and getView, so
        // all four places must change together.
        if(pref.getString("SALEMONEY","").equals("1"))
        {
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN"))
            {
                Gonelayout1.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);
            }else
            {
                Gonelayout1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.VISIBLE);
            }
        }else{
            Gonelayout1.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show2.setVisibility(View.GONE);
        }
        //라이브러리 사용으로 로딩다이얼로그
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();

        // Shown before the first fetch; it is dismissed by setdataList, by the error branch, or by
        // the zero-count branch in onPostExecute.
        dialog.show();

        // Paging state is reset each time the view is created, so a re-created view starts again
        // from row 0.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        editor = pref.edit();

        // Written before any reply arrives so that onScroll, which parses this key on every scroll
        // event, has a number to read; with "0", 0 / 30 is not greater than listitem and no fetch
        // starts.
        editor.putString("Month_Count", "0");
        editor.commit();

        // Needs pref from above; it builds the adapter, but the adapter is only attached to the
        // list later, in setdataList.
        initializeVar();

        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);

        monthText = (TextView) view.findViewById(R.id.monthText);
        MonthToTal = (TextView) view.findViewById(R.id.monthToTal);
        MonthToTal2 = (TextView) view.findViewById(R.id.MonthToTal2);
        MonthToTalAmount1 = (TextView)view.findViewById(R.id.MonthToTalAmount1);
        MonthToTalCost1 = (TextView)view.findViewById(R.id.MonthToTalCost1);
        MonthToTalMoney1 = (TextView)view.findViewById(R.id.MonthToTalMoney1);
        monthList = (ListView) view.findViewById(R.id.monthList);


        // Locked during the first fetch so scroll events that arrive before it finishes cannot
        // start a second request.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        monthListempty = (LinearLayout) view.findViewById(R.id.monthListempty);

        monthList.setOnScrollListener(this);
        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // First fetch, with PageNum 0.
        Jumun_Status_Process jumun_process = new Jumun_Status_Process();
        jumun_process.execute();
        return view;
    }

    /**
     * doInBackground builds the request URL and returns the raw reply; onPostExecute runs on the
     * UI thread, parses the reply, stores it in preferences and fills the views.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String>
    {
        private String status = null;
        @Override
        protected String doInBackground(Void... voids)
        {
            // Used only for cYear, which is the current year rather than the year of the stored
            // date.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String StartDate2 = pref.getString("date", "");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            // Keeps characters 0-3, 5-6 and 8-9, so a ten-character value shaped like yyyy-MM-dd
            // becomes yyyyMMdd; the separators may be any character.
            StartDate2 = StartDate2.substring(0, 4) + StartDate2.substring(5, 7) + StartDate2.substring(8, 10);

            // The window ends on the stored day itself.
            EndDate = StartDate2;
            try {
                date = format1.parse(StartDate2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal2 = Calendar.getInstance();

            cal2.setTime(date);
            // Calendar.add clamps the day of month, so a 31st stepped back into a shorter month
            // lands on that month's last day.
            cal2.add(Calendar.MONTH, -1);
            StartDate = sdf.format(cal2.getTime());

            String id = pref.getString("ID", "");
            String comcode = pref.getString("COMCODE", "");
            String Emp = pref.getString("EmpCode", "");
            String Emp2;
            String DB_Name = pref.getString("DB_Name", "");
            String CustCode;
            String CustCode2;

            //하이픈 없는 날짜로 서버에 넘겨야함

            if (pref.getString("CustCode", "").equals("")) {
                CustCode = "";
                CustCode2 = "zzz";
            } else {
                CustCode = pref.getString("CustCode", "");
                CustCode2 = pref.getString("CustCode", "");
            }

            // Reads the key "EMpCode", spelled differently from "EmpCode" read above, and both
            // branches overwrite Emp, so the earlier value is not sent.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                Emp = "";
                Emp2 = "zzz";
            } else {
                Emp = pref.getString("EMpCode", "");
                Emp2 = pref.getString("EMpCode", "");
            }

            String ARTCODE;
            String ARTCODE2;
            // A blank cArtCode (spaces removed) falls back to the "code" preference; in both cases
            // From and To carry the same article code.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                ARTCODE = pref.getString("code", "");
                ARTCODE2 = pref.getString("code", "");
            } else {
                ARTCODE = pref.getString("cArtCode", "");
                ARTCODE2 = pref.getString("cArtCode", "");

            }


            // Values taken from preferences go through ConnectUrl.encode, while the dates, fixed
            // flags and page number are appended unencoded; Page_NUM tells the server which row
            // index to start from.
            String params = "svc=ERP_Jumun&" +
                    "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&" +
                    "DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&" +
                    "DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&" +
                    "DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&" +
                    "cComCode=" + ConnectUrl.encode(comcode) + "&" +
                    "cYear=" + Integer.toString(cal.get(Calendar.YEAR)) + "&" +
                    "cFrDate=" + StartDate + "&" +
                    "cToDAte=" + EndDate + "&" +
                    "cFrCust=" + ConnectUrl.encode(CustCode) + "&" +
                    "cToCust=" + ConnectUrl.encode(CustCode2) + "&" +
                    "cFrEMp=" + "" + "&" +
                    "cToEmp=" + "zzz" + "&" +
                    "cFrArt=" + ConnectUrl.encode(ARTCODE) + "&" +
                    "cToArt=" + ConnectUrl.encode(ARTCODE2) + "&" +
                    "cFrAccode=" + "" + "&" +
                    "cToAccode=" + "zzz" + "&" +
                    "cFrHyunCode=" + "" + "&" +
                    "cToHyunCode=" + "zzz" + "&" +
                    "cFrKind=" + "" + "&" +
                    "cToKind=" + "zzz" + "&" +
                    "cFrCustEmp=" + ConnectUrl.encode(Emp) + "&" +
                    "cToCustEmp=" + ConnectUrl.encode(Emp2) + "&" +
                    "nCustEmp=" + "0" + "&" +
                    "cRecode=5&" +
                    "cSortCode1=0&" +
                    "nJoong=1&" +
                    "nOKComPany=" + ConnectUrl.encode(DB_Name) + "&" +
                    "cSortCode2=0&" +
                    "cSortCode3=0&" +
                    "cCustBMS=0&" +
                    "cArtBms=0&" +
                    "cHyunBms=0&" +
                    "nDaeMode=0&" +
                    "cFrOrDerNo=1&" +
                    "cToOrderNo=1" + "zzz&" +
                    "nBAnPoomMode=0&" +
                    "cLoginID=" + ConnectUrl.encode(id) + "&" +
                    "Page_NUM=" + Integer.toString(PageNum);


            // The reply text is handed to onPostExecute unchanged; "ERR003" there marks a failed
            // load.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu_1.aspx?" + params);
            return status;
        }

        protected void onPostExecute(String result) {
            // Error path: it closes the dialog, undoes the listitem increment onScroll made when a
            // later page failed, and clears the lock so scrolling can retry. The catch blocks
            // below also end here by calling this method with "ERR003".
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) {
                    listitem = listitem - 1;
                }
                mLockListView = false;
                Toast.makeText(monthList.getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            System.out.println(result);
            try {
                SAXBuilder builder = new SAXBuilder();
                // The reply is parsed as UTF-8 XML. The root needs a "count" child; without one
                // getChild returns null, getValue throws NullPointerException, and the catch below
                // sends it to the error path.
                Document ductXML = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element root = ductXML.getRootElement();

                editor = pref.edit();
                // Stored and read back because onScroll and addItem read the row count from this
                // same key.
                editor.putString("Month_Count", root.getChild("count").getValue());
                editor.commit();

                String count = pref.getString("Month_Count", "");

                // For a zero or negative count the totals are set to "0", so the number formatting
                // further down still has a value to parse.
                if(!(Integer.parseInt(count) > 0))
                {

                    editor.putString("Month_Sebu_Jumun_DATE" + 0, "");
                    editor.putString("Month_Sebu_Jumun_CUSTNAME" + 0, "");
                    editor.putString("Month_Sebu_Jumun_ARTNAME", "");
                    editor.putString("Month_Sebu_Jumun_STANDARD",  "" );
                    editor.putString("Month_Sebu_Jumun_AMOUNT" + 0, "");
                    editor.putString("Month_Sebu_Jumun_COST" + 0, "");
                    editor.putString("Month_Sebu_Jumun_Money" + 0, "");
                    editor.putString("Jumun_S_Month_totalAmount", "0");
                    editor.putString("Jumun_S_Month_totalCost", "0");
                    editor.putString("Jumun_S_Month_totalMoney", "0");
                    editor.commit();
                }
                else {

                    // Totals come from the whole result, not only the current page.
                    editor.putString("Jumun_S_Month_totalAmount",root.getChild("totalAmount").getValue()) ;
                    editor.putString("Jumun_S_Month_totalCost",root.getChild("totalCost").getValue()) ;
                    editor.putString("Jumun_S_Month_totalMoney",root.getChild("totalMoney").getValue()) ;
                    editor.commit();

                    // Rows are stored under their absolute index. With count 75: at PageNum 30, 60
                    // < 75, so rows 30-59 are stored; at PageNum 60, 90 is not below 75, so the
                    // else loop stores rows 60-74. A missing child element for any index throws
                    // NullPointerException and goes to the error path.
                    if (PageNum + 30 < Integer.parseInt(count)) {
                        for (int i = (PageNum + 0); i < (PageNum + 30); i++) {
                            editor.putString("Month_Sebu_Jumun_DATE" + i, root.getChild("DATE" + i).getValue());
                            // The ARTCODE key holds the text of the CUSTNAME element; getView
                            // shows this key in the code column.
                            editor.putString("Month_Sebu_Jumun_ARTCODE" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_STANDARD" + i, root.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_COST" + i, root.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(count); i++) {
                            editor.putString("Month_Sebu_Jumun_DATE" + i, root.getChild("DATE" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_ARTCODE" + i, root.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_STANDARD" + i, root.getChild("STANDARD" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_AMOUNT" + i, root.getChild("AMOUNT" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_COST" + i, root.getChild("COST" + i).getValue());
                            editor.putString("Month_Sebu_Jumun_Money" + i, root.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }

                }



                // Switches between the empty message and the list depending on whether any rows
                // were returned.
                if (Integer.parseInt(count) == 0) {
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // "#,###" groups thousands and prints no fraction, using the default half-even
                // rounding, so 1234.5 prints as "1,234".
                DecimalFormat df = new DecimalFormat("#,###");
                // Same three-way rule as onCreateView; only the totals views that the rule shows
                // are written.
                if(pref.getString("SALEMONEY","").equals("1"))
                {
                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN"))
                    {
                        MonthToTalAmount1.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalAmount", ""))) + " ");
                        MonthToTalCost1.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalCost", ""))) + " ");
                        MonthToTalMoney1.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalMoney", ""))) + " ");
                    }else
                    {
                        MonthToTal2.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalAmount", ""))) + " ");
                    }
                }else
                {
                    MonthToTalAmount1.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalAmount", ""))) + " ");
                    MonthToTalCost1.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalCost", ""))) + " ");
                    MonthToTalMoney1.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Month_totalMoney", ""))) + " ");
                }

                // Chooses addItem's size. First page: count 12 gives addItem(12), which adds rows
                // 0-11; count 75 gives addItem(0), which adds rows 0-29; count 30 also gives
                // addItem(0), but since 30 is not above 30, addItem's last branch adds rows 0-29.
                // Later pages: PageNum 30 with count 75 gives addItem(30), rows 30-59; PageNum 60
                // gives addItem(75 % 30 = 15), rows 60-74.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Month_Count", "")) < 30 && Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")));
                    } else {
                        if (Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                            addItem(0);
                        }else
                        {
                            // No addItem call happens for zero rows, so the dialog is closed here
                            // instead of in setdataList.
                            dialog.dismiss();
                        }
                    }
                } else {
                    if ((PageNum + 30) <= Integer.parseInt(pref.getString("Month_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")) % 30);
                    }
                }

                // Advanced right away even though addItem runs about 100 ms later; that is
                // harmless because the Runnable reads only preferences and itemcount, not PageNum.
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

    /**
     * Fetches a page when the first visible row is at or beyond totalItemCount minus
     * visibleItemCount, meaning the list end is visible. With count 75, 75 / 30 = 2: at listitem
     * 1, 2 > 1, so page two loads and listitem becomes 2. Then the else branch applies: 2 == 2 and
     * 75 - 60 = 15 is not 0, so the last partial page loads. With count 60, the same check gives
     * 60 - 60 = 0 and nothing more loads.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        int lastninInListView = totalItemCount - visibleItemCount;
        if((Integer.parseInt(pref.getString("Month_Count", "")) / 30) > listitem)
        {
            if(firstVisibleItem >= lastninInListView && totalItemCount != 0 && mLockListView == false)
            {
                // The lock is set before the task starts; a new dialog is built each time because
                // the previous one has already been dismissed.
                mLockListView = true;
                listitem = listitem + 1;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();

                dialog.show();
                Jumun_Status_Process jumun_process = new Jumun_Status_Process();
                jumun_process.execute();

            }
        }
        else
        {
            // Reached when no full pages beyond listitem remain; it only loads the final partial
            // page that is still missing.
            if(firstVisibleItem >= lastninInListView && totalItemCount != 0)
            {
                if((Integer.parseInt(pref.getString("Month_Count", "")) / 30) == listitem && ((Integer.parseInt(pref.getString("Month_Count", "")) - totalItemCount) != 0) && mLockListView == false)
                {
                    mLockListView = true;
                    listitem = listitem + 1;

                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();

                    dialog.show();
                    Jumun_Status_Process jumun_process = new Jumun_Status_Process();
                    jumun_process.execute();
                }
            }

        }

    }

    /**
     * Empty; this method exists only because OnScrollListener requires it.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    /**
     * Called from onPostExecute on the UI thread, so the Handler posts to that thread; the 100 ms
     * delay runs the Runnable after onPostExecute has returned. The Runnable rebuilds rows from
     * the indexed preference keys that onPostExecute just wrote.
     */
    private void addItem(final int size)
    {
        Runnable run = new Runnable()
        {
            public void run()
            {
                int Count = Integer.parseInt(pref.getString("Month_Count", ""));


                // 데이터를 추가합니다.
                if (Count > 30 && (size == 0 || size == 30)) {
                    itemcount = itemcount + size;                                       // itemcount 초기값 0 +size
                    for (int i = itemcount + 0; i < itemcount + 30; i++)
                    {
                        System.out.println("for문 초기값 : " + itemcount + "마지막값 : " + (itemcount + 30));
                        adddataList(pref.getString("Month_Sebu_Jumun_DATE" + i, ""),
                                pref.getString("Month_Sebu_Jumun_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Jumun_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Jumun_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Jumun_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Jumun_COST" + i, ""),
                                pref.getString("Month_Sebu_Jumun_Money" + i, ""));
                    }
                    // 프래퍼런스에 로딩개수 갱신 시킨다.
                    editor = pref.edit();
                    // Records the loaded total; the return below means the shared write after the
                    // branches does not run again for this branch.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                    return;
                } else if (Integer.parseInt(pref.getString("Month_Count", "")) > 30  && size != 0 && size < 30) {
                    int first = itemcount + 30;
                    for (int i = first; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                        System.out.println("for문 초기값 : " + (itemcount + 30) + "마지막값 : " + Integer.parseInt(pref.getString("Month_Count", "")));
                        adddataList(pref.getString("Month_Sebu_Jumun_DATE" + i, ""),
                                pref.getString("Month_Sebu_Jumun_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Jumun_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Jumun_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Jumun_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Jumun_COST" + i, ""),
                                pref.getString("Month_Sebu_Jumun_Money" + i, ""));
                    }

                } else {
                    // Reached whenever count is 30 or less, whatever the size; rows 0 to count - 1
                    // are added in one pass.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Sebu_Jumun_DATE" + i, ""),
                                pref.getString("Month_Sebu_Jumun_ARTCODE" + i, ""),
                                pref.getString("Month_Sebu_Jumun_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Jumun_STANDARD" + i, ""),
                                pref.getString("Month_Sebu_Jumun_AMOUNT" + i, ""),
                                pref.getString("Month_Sebu_Jumun_COST" + i, ""),
                                pref.getString("Month_Sebu_Jumun_Money" + i, ""));
                    }
                }
                editor = pref.edit();
                editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                editor.commit();
            }
        };

        Handler mHandler = new Handler();
        mHandler.postDelayed(run, 100);
    }

    /**
     * Creates the empty row list and the adapter over it; the layout follows the same rule:
     * sebu_pyum_set for SALEMONEY "1" without ADMIN, sebu_pyum_set_list otherwise.
     */
    private void initializeVar()
    {
        Sebu_List_Data = new ArrayList<>();
        if(pref.getString("SALEMONEY","").equals("1"))
        {
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN"))
            {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
            }else {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);
            }
        }else
        {
            li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }
    }

    /**
     * Each appended row calls setdataList, so the adapter is notified, the lock cleared and the
     * dialog dismissed once per row rather than once per page.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money)
    {
        Sebu_List_Data.add(new Sebu_List(DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST,Money));
        setdataList();
    }

    /**
     * The first call attaches the adapter and later calls only notify it; both paths clear the
     * lock so the next scroll can fetch.
     */
    private void setdataList()
    {
        if(monthList.getAdapter() != null)
        {
            li.notifyDataSetChanged();
            mLockListView = false;
        }
        else
        {
            monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Inner, non-static adapter that shares the fragment's row list and also reads the fragment's
     * pref in getView to pick which columns to fill.
     */
    public class Sebu_Data_List extends BaseAdapter
    {
        private Context context;
        private int layout;

        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist)
        {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return datalist.size();
        }

        public Object getItem(int position) {
            return datalist.get(position);
        }

        /**
         * Per-field getters read the same shared list by position and do no bounds checking beyond
         * the list's own.
         */
        public String getDATE(int position) {
            return datalist.get(position).DATE;
        }

        public String getARTCODE(int position) {
            return datalist.get(position).ARTCODE;
        }

        public String getARTNAME(int position) {
            return datalist.get(position).ARTNAME;
        }

        public String getSTANDARD(int position) {
            return datalist.get(position).STANDARD;
        }

        public String getAMOUNT(int position) {
            return datalist.get(position).AMOUNT;
        }

        public String getCOST(int position) {
            return datalist.get(position).COST;
        }
        public String getMoney(int position) {
            return datalist.get(position).Money;
        }
        /**
         * The row position serves as the id.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, so every field a branch writes must be written
         * again for each row. Both layouts chosen in initializeVar are looked up with the same
         * view ids. For SALEMONEY "1" without ADMIN only AMOUNT is written.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView DATE = (TextView) convertView.findViewById(R.id.txtDate);
            // This column shows the ARTCODE field, which onPostExecute filled from the CUSTNAME
            // element.
            TextView ARTCODE = (TextView) convertView.findViewById(R.id.txtCode);
            TextView AMOUNT = (TextView) convertView.findViewById(R.id.txtAmount);
            TextView COST = (TextView) convertView.findViewById(R.id.txtMoney);
            TextView Money = (TextView) convertView.findViewById(R.id.txtSum);


            DATE.setText(datalist.get(position).DATE);
            ARTCODE.setText(datalist.get(position).ARTCODE);
            // "#,##0" always prints at least one digit, so 0 shows "0", and 1234567.6 rounds to
            // "1,234,568"; each value is parsed as a double first.
            DecimalFormat df = new DecimalFormat("#,##0");
            if(pref.getString("SALEMONEY","").equals("1"))
            {
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN"))
                {
                    COST.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    Money.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }else
                {
                    AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
            }else
            {
                COST.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                Money.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                AMOUNT.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
            }
            return convertView;
        }
    }
}
