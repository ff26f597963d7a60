/*
 * Shows a week of outgoing records that ends on the date saved under the "date" preference,
 * fetched from a server page 30 rows at a time. onCreateView sets up the views and starts
 * Jumun_Status_Process. That task builds the query and calls the server in the background, then
 * parses the XML reply on the UI thread, writes the totals and every row into SharedPreferences
 * under index-suffixed keys, and calls addItem. addItem reads those rows back from preferences and
 * appends them through adddataList to the list that the Sebu_Data_List adapter wraps. onScroll
 * requests the next page at the bottom of the list, and mLockListView keeps loads from
 * overlapping; the SALEMONEY and MenuGRADE preferences decide which totals, row layout and row
 * fields appear.
 */
package com.velritia.management_app.Out_status_Source_Pyum.sebu;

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
 * Implements the scroll listener itself so onScroll can start the next page load for WeekList.
 */
public class Out_Pyum_sebu_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {
    /**
     * A new dialog is built for each page load; setdataList, the ERR003 path and an empty first
     * page dismiss it.
     */
    private ACProgressFlower dialog;
    

    private ListView WeekList;
    private TextView weekText, WeekToTal, WeekToTal2, WeekToTalAmount, WeekToTalCost, WeekToTalMoney;
    /**
     * Built in initializeVar over Sebu_List_Data, so rows appended to that list appear after
     * notifyDataSetChanged.
     */
    private Sebu_Data_List li;
    /**
     * Holds every row shown so far; rows are only ever appended, page after page.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private LinearLayout WeekListempty;
    /**
     * Starts at 1 and goes up by one each time onScroll starts a load; onScroll compares it with
     * Week_Count / 30.
     */
    private int listitem; //리스트뷰 페이지 설정
    /**
     * Row offset of the next page, sent as Page_NUM and used as the first child index read from
     * the reply; goes up by 30 after each parsed reply.
     */
    private int PageNum;
    private String StartDate, EndDate;
    /**
     * Start offset for addItem; it grows only when addItem receives a size of 0 or 30.
     */
    private int itemcount;
    private LayoutInflater mInflater;
    /**
     * True while a page is loading or being appended; setdataList clears it and the error path
     * releases it, so onScroll starts at most one load at a time.
     */
    private boolean mLockListView;
    private LinearLayout listlayout;
    private LinearLayout show,show2,Gonelayout1;
    private URLManager URLmanager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_a_week, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        show=(LinearLayout)v.findViewById(R.id.show);
        show2=(LinearLayout)v.findViewById(R.id.show2);
        Gonelayout1=(LinearLayout)v.findViewById(R.id.GoneLayout1);
        // SALEMONEY "1" with a non-ADMIN grade shows only show2 and hides Gonelayout1; every other
        // case shows Gonelayout1, and show is always hidden.
        if(pref.getString("SALEMONEY","").equals("1")){//1이면 자동으로 숨기기임
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                Gonelayout1.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);
            }else{
                Gonelayout1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.VISIBLE);
            }
        }else{
            Gonelayout1.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show2.setVisibility(View.GONE);
        }
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // Shown before the first request and dismissed once the first rows are added or the reply
        // turns out empty or fails.
        dialog.show();
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        weekText = (TextView) v.findViewById(R.id.weekText);
        WeekToTal = (TextView) v.findViewById(R.id.WeekToTal);
        WeekToTal2 = (TextView) v.findViewById(R.id.WeekToTal2);
        WeekToTalAmount = (TextView) v.findViewById(R.id.WeekToTalAmount1);
        WeekToTalCost = (TextView) v.findViewById(R.id.WeekToTalCost1);
        WeekToTalMoney = (TextView) v.findViewById(R.id.WeekToTalMoney1);
        WeekList = (ListView) v.findViewById(R.id.WeekList);
        WeekListempty = (LinearLayout) v.findViewById(R.id.WeekListempty);
        listlayout = (LinearLayout) v.findViewById(R.id.listlayout);
        editor = pref.edit();
        // Resets the count so that onScroll, which parses this value, reads "0" until the first
        // reply stores the real count.
        editor.putString("Week_Count", "0");
        editor.commit();
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Must run before any load, because adddataList and setdataList use the list and adapter
        // it creates.
        initializeVar();
        // Locks scrolling-driven loads until the first page has been appended and setdataList
        // clears the flag.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WeekList.setOnScrollListener(this);
        if (pref.getString("selectdeaname","") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // First request, with PageNum at 0.
        new Jumun_Status_Process().execute();
        return v;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the first visible index reaches totalItemCount - visibleItemCount, the last row is
        // on screen.
        int lastItem = totalItemCount - visibleItemCount;
        // Number of full 30-row pages; for example, with a count of 75 this is 2, so the branch
        // below loads the second page while listitem is 1.
        int Totalitem = Integer.parseInt(pref.getString("Week_Count", "")) / 30;
        // With full pages left, any bottom scroll loads more; otherwise the second branch loads
        // once more only when the count has a remainder beyond the rows already in the list (75
        // total with 60 shown loads rows 60 to 74; 60 with 60 shown stops).
        if (Totalitem > listitem) {
            // 스크롤이 끝까지 내려 갔을 때
            if (firstVisibleItem >= lastItem && totalItemCount != 0 && mLockListView == false) {
                // Lock and count the page before the request so repeated scroll callbacks do not
                // start duplicate loads.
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
        } else {
            // 스크롤이 끝까지 내려 갔을 때
            if (firstVisibleItem >= lastItem && totalItemCount != 0 && Integer.parseInt(pref.getString("Week_Count", "")) / 30 == listitem && Integer.parseInt(pref.getString("Week_Count", "")) - totalItemCount != 0 && mLockListView == false) {
                // After this the check listitem == count / 30 no longer holds, so the partial page
                // is requested only once.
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Picks the row layout by the same SALEMONEY / MenuGRADE rule as the header: only the
     * non-ADMIN SALEMONEY "1" case uses sebu_pyum_set, all others sebu_pyum_set_list.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<>();
        if(pref.getString("SALEMONEY","").equals("1")){
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
            }else{
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);
            }
        }else{
            li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }
    }

    /**
     * Appends stored rows according to size: 0 for the first full page, 30 for a later full page,
     * or the remainder for a count of 30 or fewer or for the last partial page; for 75 rows the
     * calls are 0, 30 and 15, adding rows 0 to 29, 30 to 59 and 60 to 74.
     */
    private void addItem(final int size) {
        // Keeps the list locked until the delayed task appends rows and setdataList releases it.
        mLockListView = true;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Full pages of a result larger than 30: itemcount goes up by 0 on the first page
                // and by 30 on later ones, then 30 rows from itemcount are read.
                if (Integer.parseInt(pref.getString("Week_Count", "")) > 30 && (size == 0 || size == 30)) {
                    itemcount += size;
                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""), pref.getString("Week_Sebu_Out_ARTCODE" + i, "") , pref.getString("Week_Sebu_Out_ARTNAME" + i, ""), pref.getString("Week_Sebu_Out_STANDARD" + i, ""), pref.getString("Week_Sebu_Out_AMOUNT" + i, ""), pref.getString("Week_Sebu_Out_COST" + i, ""), pref.getString("Week_Sebu_Out_Money" + i, ""));
                    }
                    editor = pref.edit();
                    // Stores the end of the rows read so far; each branch below writes the same
                    // value.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else if (Integer.parseInt(pref.getString("Week_Count", "")) > 30 && size != 0 && size < 30) {
                    for (int i = 0 + itemcount + 30; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""), pref.getString("Week_Sebu_Out_ARTCODE" + i, "") , pref.getString("Week_Sebu_Out_ARTNAME" + i, ""), pref.getString("Week_Sebu_Out_STANDARD" + i, ""), pref.getString("Week_Sebu_Out_AMOUNT" + i, ""), pref.getString("Week_Sebu_Out_COST" + i, ""), pref.getString("Week_Sebu_Out_Money" + i, ""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    // A count of 30 or fewer is shown in one pass from row 0.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                        adddataList(pref.getString("Week_Sebu_Out_DATE" + i, ""), pref.getString("Week_Sebu_Out_ARTCODE" + i, "") , pref.getString("Week_Sebu_Out_ARTNAME" + i, ""), pref.getString("Week_Sebu_Out_STANDARD" + i, ""), pref.getString("Week_Sebu_Out_AMOUNT" + i, ""), pref.getString("Week_Sebu_Out_COST" + i, ""), pref.getString("Week_Sebu_Out_Money" + i, ""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };

        // Runs the task on the thread that called addItem, which is the UI thread from
        // onPostExecute, about 100 ms later.
        Handler handler = new Handler();
        handler.postDelayed(task, 100);
    }

    /**
     * Fetches one page: doInBackground returns the raw server reply, and onPostExecute parses it,
     * stores it in preferences and hands it to addItem.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;
        @Override
        protected String doInBackground(Void... params) {
            Calendar cal = Calendar.getInstance();
            String sDate = pref.getString("date", "");
            // Keeps characters 0-3, 5-6 and 8-9 of the saved date, so the value must be at least
            // ten characters with separators at index 4 and 7; the result is parsed as yyyyMMdd.
            sDate = sDate.substring(0, 4) + sDate.substring(5, 7) + sDate.substring(8, 10);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date endday = null;
            try {
                endday = formatter.parse(sDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(endday);
            // The range starts seven calendar days before the saved date and ends on it (sent as
            // cToDAte).
            cal2.add(Calendar.DATE, -7);
            String fromDate = new SimpleDateFormat("yyyyMMdd").format(cal2.getTime());
            String ID = pref.getString("ID", "");
            String COM = "";
            String DB_Name = "";
            COM = pref.getString("COMCODE", "");
            pref.getString("EmpCode", "");
            DB_Name = pref.getString("DB_Name", "");
            String FRCUST = "";
            String TOCUST = "";
            // No saved customer sends the range "" to "zzz"; a saved one sends that code as both
            // ends.
            if (pref.getString("CustCode", "").equals("")) {
                FRCUST = "";
                TOCUST = "zzz";
            } else {
                FRCUST = pref.getString("CustCode", "");
                TOCUST = pref.getString("CustCode", "");
            }
            String FromEmp = "";
            String ToEmp2 = "";
            // The salesperson range follows the same rule, using the "EMpCode" key with spaces
            // ignored when testing for empty.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                FromEmp = "";
                ToEmp2 = "zzz";
            } else {
                FromEmp = pref.getString("EMpCode", "");
                ToEmp2 = pref.getString("EMpCode", "");
            }
            String FromArt = "";
            String ToArt = "";
            // Without a saved "cArtCode" the article code comes from the "code" preference; either
            // way one code is used as both ends of the range.
            if (pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                FromArt = pref.getString("code", "");
                ToArt = pref.getString("code", "");
            } else {
                FromArt = pref.getString("cArtCode", "");
                ToArt = pref.getString("cArtCode", "");
            }

            // cYear comes from the current clock, not from the saved date, and Page_NUM carries
            // the PageNum offset.
            String query = "svc=ERP_Jumun&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+"&cComCode=" + ConnectUrl.encode(COM) + "&cYear=" + Integer.toString(cal.get(Calendar.YEAR))
                    + "&cFrDate=" + fromDate + "&cToDAte=" + sDate + "&cFrCust=" + ConnectUrl.encode(FRCUST) + "&cToCust=" + ConnectUrl.encode(TOCUST) + "&cFrEMp=&cToEmp=zzz&cFrArt=" + ConnectUrl.encode(FromArt)
                    + "&cToArt=" + ConnectUrl.encode(ToArt) + "&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp=" + ConnectUrl.encode(FromEmp) + "&cToCustEmp=" + ConnectUrl.encode(ToEmp2) + "&nCustEmp=0&cRecode=1&cSortCode1=0&nJoong=1&nOKComPany=" + ConnectUrl.encode(DB_Name) + "&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID=" + ConnectUrl.encode(ID) + "&Page_NUM=" + Integer.toString(PageNum);
            // The reply is handed unchanged to onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu_1.aspx?" + query);
            return status;
        }
        @Override
        protected void onPostExecute(String strReceive) {
            // an unparsable reply ends here instead of retrying forever
            if ("ERR003".equals(strReceive)) {
                dialog.dismiss();
                // Undoes the listitem increment from onScroll so the same page can be requested
                // again; PageNum has not advanced, so the retry uses the same offset.
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Parses the reply as a UTF-8 XML document with JDOM.
                InputStream txt =new ByteArrayInputStream(strReceive.getBytes("UTF-8"));
                SAXBuilder builder = new SAXBuilder();
                Document doc = builder.build(txt);
                Element rootElement = doc.getRootElement();
                editor = pref.edit();
                // Saved before the rows so later steps, onScroll and addItem all read the new
                // total.
                editor.putString("Week_Count", rootElement.getChild("count").getValue());
                editor.commit();
                if (Integer.parseInt(pref.getString("Week_Count", "")) > 0) {
                    editor.putString("Out_S_Week_totalAmount", rootElement.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Week_totalCost", rootElement.getChild("totalCost").getValue());
                    editor.putString("Out_S_Week_totalMoney", rootElement.getChild("totalMoney").getValue());
                    editor.commit();
                    // Stores only the rows of this page, using their absolute indexes: with 75
                    // rows and PageNum 60, 90 is not below 75, so rows 60 to 74 are stored.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("Week_Count", ""))) {
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("Week_Sebu_Out_DATE" + i, rootElement.getChild("DATE" + i).getValue());
                            // The CUSTNAME child is stored under the ARTCODE key, and that value
                            // is shown in the row's txtCode view.
                            editor.putString("Week_Sebu_Out_ARTCODE" + i, rootElement.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTNAME" + i, rootElement.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Out_STANDARD" + i, rootElement.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Out_AMOUNT" + i, rootElement.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Out_COST" + i, rootElement.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Out_Money" + i, rootElement.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Week_Count", "")); i++) {
                            editor.putString("Week_Sebu_Out_DATE" + i, rootElement.getChild("DATE" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTCODE" + i, rootElement.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Out_ARTNAME" + i, rootElement.getChild("ARTNAME" + i).getValue());
                            editor.putString("Week_Sebu_Out_STANDARD" + i, rootElement.getChild("STANDARD" + i).getValue());
                            editor.putString("Week_Sebu_Out_AMOUNT" + i, rootElement.getChild("AMOUNT" + i).getValue());
                            editor.putString("Week_Sebu_Out_COST" + i, rootElement.getChild("COST" + i).getValue());
                            editor.putString("Week_Sebu_Out_Money" + i, rootElement.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // An empty result sets the totals to "0" so the total formatting below still
                    // parses a number.
                    editor.putString("Week_Sebu_Out_DATE0", "");
                    editor.putString("Week_Sebu_Out_CUSTNAME0", "");
                    editor.putString("Week_Sebu_Out_ARTNAME0", "");
                    editor.putString("Week_Sebu_Out_STANDARD", "");
                    editor.putString("Week_Sebu_Out_AMOUNT0", "");
                    editor.putString("Week_Sebu_Out_COST0", "");
                    editor.putString("Week_Sebu_Out_Money0", "");
                    editor.putString("Out_S_Week_totalAmount", "0");
                    editor.putString("Out_S_Week_totalCost", "0");
                    editor.putString("Out_S_Week_totalMoney", "0");
                    editor.commit();
                }
                // A count of zero swaps the list for the empty view and its message.
                if (Integer.parseInt(pref.getString("Week_Count", "")) == 0) {
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 출고 내역이 없습니다.");
                } else {
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // Shows whole numbers with grouping, for example 1234567.0 as "1,234,567";
                // fractions are rounded with DecimalFormat's default half-even rule.
                DecimalFormat df = new DecimalFormat("#,###");
                // Restricted users (SALEMONEY "1", not ADMIN) see only the amount total in
                // WeekToTal2; others see amount, cost and money.
                if(pref.getString("SALEMONEY","").equals("1")){
                    if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                        WeekToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", ""))) + " ");
                        WeekToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalCost", ""))) + " ");
                        WeekToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalMoney", ""))) + " ");
                    }else{
                        WeekToTal2.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", ""))) + " ");
                    }
                }else{
                    WeekToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalAmount", ""))) + " ");
                    WeekToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalCost", ""))) + " ");
                    WeekToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Week_totalMoney", ""))) + " ");
                }
                // Picks addItem's size: the first page passes the count when it is 1 to 29 and 0
                // otherwise, and later pages pass 30 or the remainder count % 30.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Week_Count", "")) < 30 && Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Week_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Week_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        // Nothing will be appended, so the dialog is closed here instead of in
                        // setdataList.
                        dialog.dismiss();
                    }
                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Week_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Week_Count", "")) % 30);
                    }
                }
                // Runs only after a successful parse, so a failed reply leaves the offset for the
                // retry.
                PageNum += 30;
            } catch (JDOMException e) {
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
            return;
        }
    }

    /**
     * Adapter over the fragment's shared row list; its getView reads the fragment's preferences to
     * decide which numeric fields to fill.
     */
    public class Sebu_Data_List extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;
        private clsUtil clsUtil;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Grows as adddataList appends to the shared list.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            TextView txtCustCode = (TextView) convertView.findViewById(R.id.txtCode);
            TextView txtCustAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            TextView txtCUSTMoney = (TextView) convertView.findViewById(R.id.txtMoney);
            TextView txtSUM = (TextView) convertView.findViewById(R.id.txtSum);
            txtDate.setText(datalist.get(position).DATE);
            // The code view shows the ARTCODE field, which was filled from the CUSTNAME element.
            txtCustCode.setText(datalist.get(position).ARTCODE);
            // Grouped whole numbers, with zero shown as "0"; the amount, cost and money strings
            // must parse as numbers.
            DecimalFormat df = new DecimalFormat("#,##0");
            // Restricted users get only the amount filled; cost and sum are left as inflated.
            if(pref.getString("SALEMONEY","").equals("1")){
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")){
                    txtCUSTMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    txtSUM.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    txtCustAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }else{
                    txtCustAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
            }else{
                txtCUSTMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                txtSUM.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                txtCustAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
            }
            return convertView;
        }

    }

    /**
     * Called once per stored row; each call refreshes the adapter through setdataList.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money) {
        Sebu_List_Data.add(new Sebu_List(
                DATE,
                ARTCODE,
                ARTNAME,
                STANDARD,
                AMOUNT,
                COST,
                Money
        ));
        setdataList();
    }

    private void setdataList() {
        // The first call attaches the adapter, and later calls only notify it; both paths unlock
        // scrolling.
        if (WeekList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            WeekList.setAdapter(li);
            mLockListView = false;
        }
        // Dismisses the current page's dialog after each appended row.
        dialog.dismiss();
    }
}
