/*
 * Loads one month of order detail rows from the server in pages of 30 and shows them with totals
 * in a ListView. The date range ends at the saved "date" preference and starts one month earlier.
 * onCreateView starts Jumun_Status_Process, which fetches XML in the background. Its onPostExecute
 * copies totals and each row's fields into SharedPreferences under indexed keys, then calls
 * addItem, which reads those keys back through adddataList into the list behind Sebu_Data_List.
 * onScroll asks for the next page when the list bottom is reached. It shares Month_Count, PageNum,
 * listitem, itemcount and mLockListView with the task, and the SALEMONEY and MenuGRADE preferences
 * decide which columns and totals are visible.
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

public class Out_Pyum_sebu_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    private TextView monthText, MonthToTal, MonthToTal2, MonthToTalAmount, MonthToTalCost, MonthToTalMoney;
    private ListView monthList;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Row objects behind the adapter; the adapter keeps this same list, so rows appended here
     * appear after notifyDataSetChanged.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private Sebu_Data_List li;
    private LinearLayout Gonelayout1, monthListempty, show, show2, listlayout;

    private LayoutInflater mInflater;
    /**
     * listitem counts pages requested, starting at 1; itemcount is the first row index of the last
     * full batch added; PageNum is the row index where the next response starts, and it is sent as
     * Page_NUM.
     */
    private int listitem, itemcount, PageNum;
    /**
     * True while a page request is in flight, so onScroll cannot start a second one; setdataList
     * and the ERR003 path clear it.
     */
    private boolean mLockListView;
    /**
     * Both hold yyyyMMdd strings built in doInBackground and sent as the cFrDate and cToDate
     * bounds.
     */
    private String StartDate, EndDate;
    private ACProgressFlower dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_month, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        show = v.findViewById(R.id.show);
        show2 = v.findViewById(R.id.show2);
        Gonelayout1 = (LinearLayout) v.findViewById(R.id.GoneLayout1);
        // There are three cases. With SALEMONEY "1", an admin gets the full totals block
        // (GoneLayout1) and a non-admin gets only the show2 block. Without it, everyone gets the
        // full block. initializeVar, the totals code and getView repeat the same test.
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                Gonelayout1.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.GONE);
            } else {
                Gonelayout1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show2.setVisibility(View.VISIBLE);
            }
        } else {
            Gonelayout1.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show2.setVisibility(View.GONE);
        }

        // The dialog is dismissed in setdataList, on the ERR003 path, or when the first response
        // has zero rows.
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY)
                .build();
        dialog.show();
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        monthText = (TextView) v.findViewById(R.id.monthText);
        MonthToTal = (TextView) v.findViewById(R.id.monthToTal);
        MonthToTal2 = (TextView) v.findViewById(R.id.MonthToTal2);
        MonthToTalAmount = (TextView) v.findViewById(R.id.MonthToTalAmount1);
        MonthToTalCost = (TextView) v.findViewById(R.id.MonthToTalCost1);
        MonthToTalMoney = (TextView) v.findViewById(R.id.MonthToTalMoney1);
        monthList = (ListView) v.findViewById(R.id.monthList);
        monthListempty = v.findViewById(R.id.monthListempty);
        listlayout = v.findViewById(R.id.listlayout);
        editor = pref.edit();
        // Resetting Month_Count to "0" gives onScroll a number to parse before the first response
        // arrives, because parseInt("") would throw. It also makes the page count 0, so scrolling
        // starts no load yet.
        editor.putString("Month_Count", "0");
        editor.commit();

        this.clsUtil = new clsUtil(getContext());
        this.clsServerConn = new clsServerConn();
        initializeVar();
        // Locked until the first batch of rows is added, so scroll events during the first load
        // request nothing.
        mLockListView = true;
        this.mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener((AbsListView.OnScrollListener) this);
        if (!pref.getString("selectdeaname", "").equals("")) {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // Fetches the first page, with PageNum 0.
        new Jumun_Status_Process().execute();
        return v;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // Integer division gives the number of full 30-row pages. With Month_Count 75 this is 2,
        // so while listitem is 1 reaching the bottom loads page 2.
        if (Integer.parseInt(pref.getString("Month_Count", "")) / 30 > listitem) {
            if ((lastInScreen >= totalItemCount) && (totalItemCount != 0)) {
                if (!mLockListView) {
                    mLockListView = true;
                    // listitem moves forward before the request and is moved back on ERR003, so a
                    // failed page is retried on the next scroll.
                    listitem++;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY)
                            .build();
                    dialog.show();
                    new Jumun_Status_Process().execute();
                }
            }
        } else {
            // Loads the last, partial page. With Month_Count 75, listitem 2 and 60 rows shown,
            // 75/30 == 2 and 75-60 != 0, so the last 15 rows are requested. With Month_Count 60
            // the difference is 0 and loading stops.
            if ((lastInScreen >= totalItemCount)
                    && (totalItemCount != 0)
                    && Integer.parseInt(pref.getString("Month_Count", "")) / 30 == listitem
                    && (Integer.parseInt(pref.getString("Month_Count", "")) - totalItemCount != 0)) {
                if (!mLockListView) {
                    mLockListView = true;
                    listitem++;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY)
                            .build();
                    dialog.show();
                    new Jumun_Status_Process().execute();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            Calendar cal = Calendar.getInstance();
            String EndDateindex = pref.getString("date", "");
            // Takes characters 0-3, 5-6 and 8-9, so a value laid out as yyyy-MM-dd (any single
            // separator) becomes yyyyMMdd. A shorter value throws StringIndexOutOfBoundsException.
            EndDate = EndDateindex.substring(0, 4) + EndDateindex.substring(5, 7) + EndDateindex.substring(8, 10);

            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyyMMdd");
            Date EndDateFormat = null;
            try {
                EndDateFormat = formatter.parse(EndDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Start date is one month before the selected end date
            Calendar DateFormat = Calendar.getInstance();
            DateFormat.setTime(EndDateFormat);
            // Calendar.add(MONTH, -1) keeps the day of month but clamps it to the last day when
            // the earlier month is shorter.
            DateFormat.add(Calendar.MONTH, -1);
            SimpleDateFormat simpl = new SimpleDateFormat("yyyyMMdd");
            StartDate = simpl.format(DateFormat.getTime());
            String ID = pref.getString("ID", "");
            String MenuCOMCODE = pref.getString("COMCODE", "");
            String MenuEmpCODE = pref.getString("EmpCode", "");
            String DB_Name = pref.getString("DB_Name", "");

            // An empty start and "zzz" end ask for the full customer range. A saved CustCode
            // narrows both bounds to that one customer.
            String Start_cust = "";
            String End_cust = "zzz";

            if (!pref.getString("CustCode", "").equals("")) {
                Start_cust = pref.getString("CustCode", "");
                End_cust = pref.getString("CustCode", "");
            }

            String Start_emp = "";
            String End_emp = "zzz";

            // A value made only of spaces counts as empty and leaves the full "" to "zzz" range.
            if (!pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                Start_emp = pref.getString("EMpCode", "");
                End_emp = pref.getString("EMpCode", "");
            }

            String Start_art = "";
            String End_art = "";
            // Both item bounds come from cArtCode when it is set, otherwise from "code". With
            // neither set, both bounds are empty strings.
            if (!pref.getString("cArtCode", "").replaceAll(" ", "").equals("")) {
                Start_art = pref.getString("cArtCode", "");
                End_art = pref.getString("cArtCode", "");
            } else {
                Start_art = pref.getString("code", "");
                End_art = pref.getString("code", "");
            }

            // cYear comes from the current clock, not from the selected date. The employee filter
            // goes to cFrCustEmp/cToCustEmp, while cFrEMp/cToEmp stay at the full "" to "zzz"
            // range. Page_NUM tells the server the row index where this page starts.
            String values = "svc=ERP_Jumun" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +
                    "&cComCode=" + ConnectUrl.encode(MenuCOMCODE) +
                    "&cYear=" + Integer.toString(cal.get(Calendar.YEAR)) +
                    "&cFrDate=" + StartDate +
                    "&cToDAte=" + EndDate +
                    "&cFrCust=" + ConnectUrl.encode(Start_cust) +
                    "&cToCust=" + ConnectUrl.encode(End_cust) +
                    "&cFrEMp=" + "" +
                    "&cToEmp=" + "zzz" +
                    "&cFrArt=" + ConnectUrl.encode(Start_art) +
                    "&cToArt=" + ConnectUrl.encode(End_art) +
                    "&cFrAccode=" + "" +
                    "&cToAccode=" + "zzz" +
                    "&cFrHyunCode=" + "" +
                    "&cToHyunCode=" + "zzz" +
                    "&cFrKind=" + "" +
                    "&cToKind=" + "zzz" +
                    "&cFrCustEmp=" + ConnectUrl.encode(Start_emp) +
                    "&cToCustEmp=" + ConnectUrl.encode(End_emp) +
                    "&nCustEmp=" + "0" +
                    "&cRecode=" + "1" +
                    "&cSortCode1=" + "0" +
                    "&nJoong=" + "1" +
                    "&nOKComPany=" + ConnectUrl.encode(DB_Name) +
                    "&cSortCode2=" + "0" +
                    "&cSortCode3=" + "0" +
                    "&cCustBMS=" + "0" +
                    "&cArtBms=" + "0" +
                    "&cHyunBms=" + "0" +
                    "&nDaeMode=" + "0" +
                    "&cFrOrDerNo=" + "1" +
                    "&cToOrderNo=" + "1zzz" +
                    "&nBAnPoomMode=" + "0" +
                    "&cLoginID=" + ConnectUrl.encode(ID) + "" +
                    "&Page_NUM=" + Integer.toString(PageNum);
            // Preference values are URL encoded before they are joined into the query string.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Sebu_1.aspx?" + values);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // "ERR003" is handled as a failure whether the server sends it or a catch block below
            // passes it back in. The page counter is rolled back, the list is unlocked and a
            // "could not load data" toast is shown if the fragment still has a context.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                // The first page keeps listitem at 1, since no earlier page exists to fall back
                // to.
                if (listitem > 1) listitem--;
                mLockListView = false;
                if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SAXBuilder builder = new SAXBuilder();
                // External entities resolve to empty input
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });

                // The response string is turned back into UTF-8 bytes for the SAX parser.
                InputStream stream = new ByteArrayInputStream(s.getBytes("UTF-8"));
                Document document = builder.build(stream);

                org.jdom2.Element WebProduct = document.getRootElement();

                editor = pref.edit();
                // Count is stored before the rows, because the row loops below, addItem and
                // onScroll all read it back from preferences.
                editor.putString("Month_Count", WebProduct.getChild("count").getValue());
                editor.commit();
                if (Integer.parseInt(pref.getString("Month_Count", "")) > 0) {
                    editor.putString("Out_S_Month_totalAmount", WebProduct.getChild("totalAmount").getValue());
                    editor.putString("Out_S_Month_totalCost", WebProduct.getChild("totalCost").getValue());
                    editor.putString("Out_S_Month_totalMoney", WebProduct.getChild("totalMoney").getValue());
                    editor.commit();
                    // Child elements are numbered by global row index, so ii starts at PageNum.
                    // With count 75 and PageNum 0, 30 < 75 stores rows 0-29. With PageNum 60, 90
                    // is not below 75, so the second loop stores rows 60-74.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("Month_Count", ""))) {
                        for (int ii = PageNum; ii < PageNum + 30; ii++) {
                            editor.putString("Month_Sebu_Out_DATE" + ii, WebProduct.getChild("DATE" + ii).getValue());
                            // The ARTCODE slot holds the server's CUSTNAME value; adddataList
                            // passes it on as custName and getView shows it in txtCode.
                            editor.putString("Month_Sebu_Out_ARTCODE" + ii, WebProduct.getChild("CUSTNAME" + ii).getValue());
                            editor.putString("Month_Sebu_Out_ARTNAME" + ii, WebProduct.getChild("ARTNAME" + ii).getValue());
                            editor.putString("Month_Sebu_Out_STANDARD" + ii, WebProduct.getChild("STANDARD" + ii).getValue());
                            editor.putString("Month_Sebu_Out_AMOUNT" + ii, WebProduct.getChild("AMOUNT" + ii).getValue());
                            editor.putString("Month_Sebu_Out_COST" + ii, WebProduct.getChild("COST" + ii).getValue());
                            editor.putString("Month_Sebu_Out_Money" + ii, WebProduct.getChild("Money" + ii).getValue());
                            editor.commit();
                        }
                    } else {
                        // Also covers an exact fit: count 30 at PageNum 0 fails the strict < test
                        // above and stores rows 0-29 here.
                        for (int ii = PageNum; ii < Integer.parseInt(pref.getString("Month_Count", "")); ii++) {
                            editor.putString("Month_Sebu_Out_DATE" + ii, WebProduct.getChild("DATE" + ii).getValue());
                            editor.putString("Month_Sebu_Out_ARTCODE" + ii, WebProduct.getChild("CUSTNAME" + ii).getValue());
                            editor.putString("Month_Sebu_Out_ARTNAME" + ii, WebProduct.getChild("ARTNAME" + ii).getValue());
                            editor.putString("Month_Sebu_Out_STANDARD" + ii, WebProduct.getChild("STANDARD" + ii).getValue());
                            editor.putString("Month_Sebu_Out_AMOUNT" + ii, WebProduct.getChild("AMOUNT" + ii).getValue());
                            editor.putString("Month_Sebu_Out_COST" + ii, WebProduct.getChild("COST" + ii).getValue());
                            editor.putString("Month_Sebu_Out_Money" + ii, WebProduct.getChild("Money" + ii).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // With no rows, totals are set to "0" so the Double.parseDouble calls below
                    // still get a number.
                    editor.putString("Month_Sebu_Out_DATE0", "");
                    editor.putString("Month_Sebu_Out_CUSTNAME0", "");
                    editor.putString("Month_Sebu_Out_ARTNAME0", "");
                    editor.putString("Month_Sebu_Out_STANDARD", "");
                    editor.putString("Month_Sebu_Out_AMOUNT0", "");
                    editor.putString("Month_Sebu_Out_COST0", "");
                    editor.putString("Month_Sebu_Out_Money0", "");

                    editor.putString("Out_S_Month_totalAmount", "0");
                    editor.putString("Out_S_Month_totalCost", "0");
                    editor.putString("Out_S_Month_totalMoney", "0");
                    editor.commit();
                }
                // A zero count swaps the list for the empty layout and its no-orders message.
                if (Integer.parseInt(pref.getString("Month_Count", "")) == 0) {
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");

                } else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
               // Groups thousands and shows no decimals, so a total of 1234567.0 shows as
               // "1,234,567".
               DecimalFormat df = new DecimalFormat("#,###");
                // Admins and non-SALEMONEY users see all three totals; a non-admin with SALEMONEY
                // "1" sees only the amount total in MonthToTal2.
                if (pref.getString("SALEMONEY", "").equals("1")) {
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        MonthToTalAmount.setText(df.format(Double.parseDouble((pref.getString("Out_S_Month_totalAmount", "")))) + " ");
                        MonthToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalCost", ""))) + " ");
                        MonthToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalMoney", ""))) + " ");
                    } else {
                        MonthToTal2.setText(df.format(Double.parseDouble((pref.getString("Out_S_Month_totalAmount", "")))) + " ");
                    }
                } else {
                    MonthToTalAmount.setText(df.format(Double.parseDouble((pref.getString("Out_S_Month_totalAmount", "")))) + " ");
                    MonthToTalCost.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalCost", ""))) + " ");
                    MonthToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Out_S_Month_totalMoney", ""))) + " ");
                }

                // The size passed to addItem picks its branch. On the first page a count below 30
                // passes the count itself, any larger count passes 0, and zero rows only closes
                // the dialog. Later pages pass 30 for a full page or count % 30 for the last one;
                // with count 75 at PageNum 60 that is 15.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Month_Count", "")) < 30 && Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")));
                    } else {
                        if (Integer.parseInt(pref.getString("Month_Count", "")) != 0) {
                            addItem(0);
                        } else {
                            dialog.dismiss();
                        }
                    }
                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Month_Count", "")))
                        addItem(30);
                    else {
                        addItem(Integer.parseInt(pref.getString("Month_Count", "")) % 30);
                    }
                }
                // PageNum moves forward after every successful response, including an empty one.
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
     * Reads rows back from preferences by index and appends them. It works from the size chosen in
     * onPostExecute, itemcount and Month_Count.
     */
    private void addItem(final int size) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Trace for count 75: the first page passes size 0, so rows 0-29 are added. The
                // second passes 30, so itemcount becomes 30 and rows 30-59 are added. The third
                // passes 15 and takes the next branch, which adds rows 60-74, starting after the
                // last full batch.
                if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && (size == 0 || size == 30)) {
                    itemcount = itemcount + size;
                    for (int i = 0 + itemcount; i < 30 + itemcount; i++) {
                        adddataList(pref.getString("Month_Sebu_Out_DATE" + i, ""), pref.getString("Month_Sebu_Out_ARTCODE" + i, ""), pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                pref.getString("Month_Sebu_Out_STANDARD" + i, ""), pref.getString("Month_Sebu_Out_AMOUNT" + i, ""), pref.getString("Month_Sebu_Out_COST" + i, ""), pref.getString("Month_Sebu_Out_Money" + i, ""));
                    }

                    editor = pref.edit();
                    // Stores the row count after the batch; the shown code only writes this key.
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    if (Integer.parseInt(pref.getString("Month_Count", "")) > 30 && size != 0 && size < 30) {
                        for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                            adddataList(pref.getString("Month_Sebu_Out_DATE" + i, ""), pref.getString("Month_Sebu_Out_ARTCODE" + i, ""), pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                    pref.getString("Month_Sebu_Out_STANDARD" + i, ""), pref.getString("Month_Sebu_Out_AMOUNT" + i, ""), pref.getString("Month_Sebu_Out_COST" + i, ""), pref.getString("Month_Sebu_Out_Money" + i, ""));
                        }
                    } else {
                        // Reached when the total is 30 or fewer, so the single page is read from
                        // index 0 to the count.
                        for (int i = 0; i < Integer.parseInt(pref.getString("Month_Count", "")); i++) {
                            adddataList(pref.getString("Month_Sebu_Out_DATE" + i, ""), pref.getString("Month_Sebu_Out_ARTCODE" + i, ""), pref.getString("Month_Sebu_Out_ARTNAME" + i, ""),
                                    pref.getString("Month_Sebu_Out_STANDARD" + i, ""), pref.getString("Month_Sebu_Out_AMOUNT" + i, ""), pref.getString("Month_Sebu_Out_COST" + i, ""), pref.getString("Month_Sebu_Out_Money" + i, ""));
                        }
                    }

                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                }
            }
        };
        // new Handler() binds to the calling thread's Looper. addItem runs from onPostExecute on
        // the main thread, so the rows are added there after 100 ms.
        Handler h = new Handler();
        int delay = 100;
        h.postDelayed(r, delay);
    }

    /**
     * Creates the row list and an adapter whose row layout follows the same role test as
     * onCreateView. Only a non-admin with SALEMONEY "1" gets sebu_pyum_set; everyone else gets
     * sebu_pyum_set_list.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if (pref.getString("SALEMONEY", "").equals("1")) {
            if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
            } else {
                li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set, Sebu_List_Data);
            }
        } else {
            li = new Sebu_Data_List(getContext(), R.layout.sebu_pyum_set_list, Sebu_List_Data);
        }
    }

    /**
     * Each appended row refreshes the list straight away through setdataList.
     */
    private void adddataList(String date, String custName, String artName, String standard, String amount, String cost, String money) {
        Sebu_List_Data.add(new Sebu_List(date, custName, artName, standard, amount, cost, money));
        setdataList();
    }

    private void setdataList() {
        // The adapter is attached to the ListView only while none is set, which is the first
        // row. Later rows only notify the existing adapter of new rows.
        if (monthList.getAdapter() != null) {
            li.notifyDataSetChanged();
            // This runs for every row, but all rows of a batch are added inside one main-thread
            // Runnable, so onScroll can only act on the release once the whole batch is in.
            mLockListView = false;
        } else {
            monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Adapter over the fragment's row list; it reads preferences through the outer fragment to
     * decide which number columns to fill.
     */
    public class Sebu_Data_List extends BaseAdapter {
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;
        private Context context;
        private int layout;
        private clsUtil clsUtil;

        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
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
         * These accessors return one field of the row at idx; an idx outside the list throws from
         * ArrayList.get.
         */
        public String getDATE(int idx) {
            return datalist.get(idx).DATE;
        }

        public String getARTCODE(int idx) {
            return datalist.get(idx).ARTCODE;
        }

        public String getARTNAME(int idx) {
            return datalist.get(idx).ARTNAME;
        }

        public String getSTANDARD(int idx) {
            return datalist.get(idx).STANDARD;
        }

        public String getAMOUNT(int idx) {
            return datalist.get(idx).AMOUNT;
        }

        public String getCOST(int idx) {
            return datalist.get(idx).COST;
        }

        public String getMoney(int idx) {
            return datalist.get(idx).Money;
        }

        @Override
        public View getView(int position, View coverView, ViewGroup viewGroup) {
            // A recycled row view is reused and only an absent one is inflated, so every TextView
            // is set again on each call.
            if (coverView == null)
                coverView = inflater.inflate(layout, viewGroup, false);

            TextView txtDate = (TextView) coverView.findViewById(R.id.txtDate);
            TextView txtCode = (TextView) coverView.findViewById(R.id.txtCode);
            TextView txtAmount = (TextView) coverView.findViewById(R.id.txtAmount);
            TextView txtMoney = (TextView) coverView.findViewById(R.id.txtMoney);
            TextView txtSum = (TextView) coverView.findViewById(R.id.txtSum);
            txtDate.setText(datalist.get(position).DATE);
            txtCode.setText(datalist.get(position).ARTCODE);
            // Every number column is parsed as a double, so each row's AMOUNT, COST and Money must
            // be numeric text. The pattern shows 0 as "0" and groups thousands.
            DecimalFormat df = new DecimalFormat("#,##0");
            // A non-admin with SALEMONEY "1" gets only the amount column filled, which matches the
            // narrower sebu_pyum_set layout chosen in initializeVar.
            if (pref.getString("SALEMONEY", "").equals("1")) {
                if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                    txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                } else {
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
            } else {
                txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
            }
            return coverView;

        }
    }
}
