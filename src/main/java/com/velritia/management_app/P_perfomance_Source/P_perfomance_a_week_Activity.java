/*
 * Shows a week of production results as a paged list, 30 rows per page. Jeago_Process asks the
 * server for one page for the seven days ending at the stored "date", parses the XML reply and
 * copies the total, the row count and the page's rows into SharedPreferences under index-suffixed
 * keys. addItem then reads those keys back into Main_List_Data, which the Main_Data_List adapter
 * shows. onScroll starts the next fetch when the last row is visible. The fields PageNum,
 * listitem, itemcount and mLockListView are shared between these steps, and the "P_P_Week_Count"
 * preference links them.
 */
package com.velritia.management_app.P_perfomance_Source;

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
import com.velritia.management_app.adapter.Jeago_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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

public class P_perfomance_a_week_Activity extends Fragment implements AbsListView.OnScrollListener {
    private TextView weekText, WeekToTal, WeekToTal1;
    private LinearLayout show, show1, WeekListempty, listlayout;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private clsServerConn clsServerConn;

    private URLManager URLmanager;
    private ACProgressFlower dialog;
    private clsUtil clsUtil;

    private LayoutInflater mInflater;
    /**
     * True while a page request or its row insertion is pending; onScroll starts no fetch while it
     * is set, and setdataList or the error path clears it.
     */
    private boolean mLockListView;

    private ListView WeekList;
    private ArrayList<Jeago_List> Main_List_Data;
    private Main_Data_List li;

    /**
     * Number of pages requested so far, starting at 1 for the first page; onScroll compares it
     * with count / 30 to decide whether another page exists.
     */
    private int listitem = 1;
    /**
     * Start index of the most recent full 30-row block moved into the list; addItem advances it by
     * the size it is given.
     */
    private int itemcount = 0;
    /**
     * Row offset sent to the server as Page_NUM; it grows by 30 after each parsed reply, so it
     * always points at the next page to request.
     */
    private int PageNum = 0;

    private String StartDate, EndDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_a_week, container, false);

        // onCreateView can run again on the same fragment instance, so paging restarts from the
        // first page each time the view is rebuilt.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        initializeVar();

        show = (LinearLayout) view.findViewById(R.id.show);
        show1 = (LinearLayout) view.findViewById(R.id.show1);

        weekText = (TextView) view.findViewById(R.id.weekText);

        WeekList = (ListView) view.findViewById(R.id.WeekList);

        WeekToTal = (TextView) view.findViewById(R.id.WeekToTal);
        WeekToTal1 = (TextView) view.findViewById(R.id.WeekToTal1);

        listlayout = (LinearLayout) view.findViewById(R.id.listlayout);
        WeekListempty = (LinearLayout) view.findViewById(R.id.WeekListempty);

        show.setVisibility(View.GONE);
        show1.setVisibility(View.VISIBLE);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pref.edit();

        // Seeds the count with "0" so that the parseInt calls in onScroll succeed before the first
        // reply arrives, and so that a count left from an earlier load does not trigger paging.
        editor.putString("P_P_Week_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());

        clsServerConn = new clsServerConn();

        // The list stays locked until the first batch of rows is added, so scroll events during
        // the initial load start no request.
        mLockListView = true;

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WeekList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;

        }

        // A fetch happens only when a date has been chosen; the dialog is created here and later
        // dismissed by setdataList or by the failure path.
        if (!pref.getString("date", "").equals("")) {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();

            dialog.show();

            new Jeago_Process().execute();
        }

        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the last loaded row is on screen, e.g. first visible 50 with 10 visible of 60
        // total gives 50 >= 50.
        boolean loadMore = firstVisibleItem >= (totalItemCount - visibleItemCount);

        // Number of full 30-row pages in the result: a count of 75 gives 2.
        int c = (Integer.parseInt(pref.getString("P_P_Week_Count", ""))) / 30;

        // With a count of 75, listitem 1 is below 2, so page 2 is fetched. Then the else branch
        // sees 75 / 30 == 2 and 75 - 60 != 0 and fetches the last 15 rows as page 3. After that,
        // neither branch matches.
        if (c > listitem) {
            if (loadMore && (totalItemCount == 0) == false && !mLockListView) {
                mLockListView = true;
                listitem = listitem + 1;
                new Jeago_Process().execute();
            }
        } else {
            // Fetches the final partial page only when rows remain beyond the full pages; with a
            // count of exactly 60, 60 - 60 is 0, so nothing more is requested.
            if (
                    loadMore
                            && (totalItemCount == 0) == false
                            && (Integer.parseInt(pref.getString("P_P_Week_Count", "")) / 30) == listitem
                            && (Integer.parseInt(pref.getString("P_P_Week_Count", "")) - totalItemCount) != 0
                            && !mLockListView
                    ) {

                mLockListView = true;
                listitem = listitem + 1;

                new Jeago_Process().execute();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Moves rows from preferences into the list. size is 0 for the first page of a result with 30
     * or more rows, 30 for later full pages, and the leftover count for a short page. With a count
     * of 75, the calls are addItem(0) (rows 0-29), addItem(30) (itemcount becomes 30, rows 30-59)
     * and addItem(15) (rows 60-74).
     */
    private void addItem(final int size) {
        Runnable run = new Runnable() {
            public void run() {
                if (
                    Integer.parseInt(pref.getString("P_P_Week_Count", "")) > 30
                        && (size == 0 || size == 30)
                    ){

                    // itemcount is advanced before the loop, so a size of 30 moves the window to
                    // the next block, while a size of 0 keeps it at the first.
                    itemcount = itemcount + size;

                    for (int i = 0 + itemcount; i < 30 + itemcount; ++i) {
                        adddataList(
                                pref.getString("Week_Production_ARTCODE" + i, ""),
                                pref.getString("Week_Production_ARTNAME" + i, ""),
                                pref.getString("Week_Production_StanDard" + i, ""),
                                pref.getString("Week_Production_iAmount" + i, ""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();

                } else {
                    // Tail page of a result longer than 30 rows: it starts just past the last full
                    // block (itemcount + 30) and stops at the total count.
                    if (Integer.parseInt(pref.getString("P_P_Week_Count", "")) > 30 && size != 0 && size < 30) {
                        for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("P_P_Week_Count", "")); ++i) {
                            adddataList(
                                    pref.getString("Week_Production_ARTCODE" + i, ""),
                                    pref.getString("Week_Production_ARTNAME" + i, ""),
                                    pref.getString("Week_Production_StanDard" + i, ""),
                                    pref.getString("Week_Production_iAmount" + i, ""));
                        }
                    } else {
                        // Results of at most 30 rows, including exactly 30 (which reaches here
                        // with size 0), are added from index 0 in one pass.
                        for (int i = 0; i < Integer.parseInt(pref.getString("P_P_Week_Count", "")); ++i) {
                            adddataList(
                                    pref.getString("Week_Production_ARTCODE" + i, ""),
                                    pref.getString("Week_Production_ARTNAME" + i, ""),
                                    pref.getString("Week_Production_StanDard" + i, ""),
                                    pref.getString("Week_Production_iAmount" + i, ""));
                        }
                    }

                    // "ITEM_Count" is set to the end index of the current 30-row window; nothing
                    // in this file reads it.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };

        // The Handler is built on the thread that calls addItem, which is the main thread when
        // called from onPostExecute, so the adapter is changed on the UI thread after a 100 ms
        // delay.
        new Handler().postDelayed(run, 100);
    }

    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Jeago_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        /**
         * The adapter keeps a reference to the list it is given, so rows appended to
         * Main_List_Data appear after notifyDataSetChanged without a new adapter.
         */
        public Main_Data_List(Context context, int layout, ArrayList<Jeago_List> datalist) {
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
        public Object getItem(int i) {
            return datalist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public String getArtCode(int position) {
            return datalist.get(position).ArtCode;
        }

        public String getArtName(int position) {
            return datalist.get(position).ArtName;
        }

        public String getStanDard(int position) {
            return datalist.get(position).StanDard;
        }

        public String getCAmount(int position) {
            return datalist.get(position).CAmount;
        }

        @Override
        public View getView(int position, View postView, ViewGroup parent) {
            // Recycled row views are reused, and only a missing one is inflated from the given
            // layout.
            if (postView == null) {
                postView = inflater.inflate(layout, parent, false);
            }

            TextView TXTPArtCode = (TextView) postView.findViewById(R.id.TXTPArtCode);
            TextView TXTPArtName = (TextView) postView.findViewById(R.id.TXTPArtName);
            TextView TXTPStanDard = (TextView) postView.findViewById(R.id.TXTPStanDard);
            TextView TxtAmount = (TextView) postView.findViewById(R.id.TxtAmount);

            String Amount = datalist.get(position).CAmount;
            // The magnitude is formatted separately from the sign: "-1234.5" gives abs 1234.5,
            // which "#,###" renders as "1,234" (no fraction digits).
            Double getvalue = Math.abs(Double.parseDouble(datalist.get(position).CAmount));

            DecimalFormat df = new DecimalFormat("#,###"); //콤마 찍기

            // The sign is read from the raw string because Math.abs dropped it, and it is put back
            // in front of the formatted digits.
            String tmpamount = Amount.substring(0, 1);

            if (tmpamount.equals("-")) {
                TxtAmount.setText("-" + df.format(getvalue) + " ");
            } else {
                TxtAmount.setText(df.format(getvalue) + " ");
            }

            TXTPArtCode.setText(datalist.get(position).ArtCode);
            TXTPArtName.setText(datalist.get(position).ArtName);
            TXTPStanDard.setText(datalist.get(position).StanDard);

            return postView;
        }
    }

    private void initializeVar() {
        Main_List_Data = new ArrayList<>();

        li = new Main_Data_List(getContext(), R.layout.pm_list, Main_List_Data);
    }

    /**
     * Called once per row, so setdataList runs for every appended item.
     */
    private void adddataList(String _ArtCode, String _ArtName, String _StanDard, String _CAmount) {
        Jeago_List mItem = new Jeago_List(_ArtCode, _ArtName, _StanDard, _CAmount);

        Main_List_Data.add(mItem);
        setdataList();
    }

    private void setdataList() {
        // Before the first full block has moved past index 0 (itemcount 0), the adapter is
        // attached, or reattached, to the ListView; after that, a data-change notice is enough.
        // Both paths release the scroll lock.
        if (itemcount > 0) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            WeekList.setAdapter(li);
            mLockListView = false;
        }
        // Dismissing on every row is harmless after the first call, and it ensures that the dialog
        // closes once any row is shown.
        dialog.dismiss();
    }

    //처리
    public class Jeago_Process extends AsyncTask<Void, String, String> {
        private String status;

        /**
         * Runs the network request off the UI thread. The stored "date" gives the end of the
         * range, and the start is seven days before it.
         */
        @Override
        protected String doInBackground(Void... params) {
            String ID, COMCODE, DB_Name, db_name, Pyum, Custemp_Emp, Custemp_Fr;

            Calendar calendar = Calendar.getInstance();

            String StartDate;
            String EndDate = pref.getString("date", "");
            // Takes characters 0-3, 5-6 and 8-9, so a separated yyyy-MM-dd value becomes the
            // compact yyyyMMdd form that the request uses.
            String EndDate2 = EndDate.substring(0, 4) + EndDate.substring(5, 7) + EndDate.substring(8, 10);

            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date eDate = null;

            try {
                eDate = dateFormat.parse(EndDate2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(eDate);
            // The start date is the end date moved back seven calendar days; Calendar handles
            // month and year boundaries.
            cal.add(Calendar.DATE, -7); //일주일 전

            dateFormat = new SimpleDateFormat("yyyyMMdd");

            StartDate = dateFormat.format(cal.getTime());

            ID = pref.getString("ID", "");
            COMCODE = pref.getString("COMCODE", "");

            DB_Name = pref.getString("DB_Name", "");

            // With no item code selected, the item range runs from an empty string to "zzz", which
            // covers all codes. Otherwise both bounds are the selected code, so only that code is
            // in range.
            if (pref.getString("Pyum_Code", "").equals("")) {
                Pyum = "";
                db_name = "zzz";
            } else {
                Pyum = pref.getString("Pyum_Code", "");
                db_name = pref.getString("Pyum_Code", "");
            }

            // An employee code that is blank after spaces are removed means all employees ("" to
            // "zzz"); otherwise the range covers only that one code.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                Custemp_Emp = "zzz";
                Custemp_Fr = "";
            } else {
                Custemp_Emp = pref.getString("EMpCode", "");
                Custemp_Fr = pref.getString("EMpCode", "");
            }

            String query;

            // The fiscal year comes from the device's current date, not from the end date.
            // Page_NUM carries the row offset, so each request asks for the page that starts at
            // PageNum.
            query = "svc=" + "ERP_Jumun"
                    + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
                    + "&cComCode=" + COMCODE
                    + "&cYear=" + Integer.toString(calendar.get(Calendar.YEAR)) // 회계년도
                    + "&cFrDate=" + StartDate + "&cToDAte=" + EndDate2
                    + "&cFrCust=" + "&cToCust=" + "zzz"
                    + "&cFrEMp=" + "&cToEmp=" + "zzz"
                    + "&cFrArt=" + Pyum + "&cToArt=" + db_name
                    + "&cFrAccode=" + "&cToAccode=" + "zzz"
                    + "&cFrHyunCode=" + "&cToHyunCode=" + "zzz"
                    + "&cFrKind=" + "&cToKind=" + "zzz"
                    + "&cFrCustEmp=" + Custemp_Fr + "&cToCustEmp=" + Custemp_Emp
                    + "&nCustEmp=" + "0"
                    + "&cRecode=" + "7"
                    + "&cSortCode1=" + "1"
                    + "&nJoong=" + "1"
                    + "&nSubulComPany=" + "2"
                    + "&cSortCode2=" + "0"
                    + "&cSortCode3=" + "0"
                    + "&cCustBMS=" + "0"
                    + "&cArtBms=" + "0"
                    + "&cHyunBms=" + "0"
                    + "&nDaeMode=" + "0"
                    + "&cFrOrDerNo=" + "1"
                    + "&cToOrderNo=" + "1zzz"
                    + "&Page_NUM=" + Integer.toString(PageNum);

            // The raw response text is handed to onPostExecute on the UI thread.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/production.aspx?" + query);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            // On failure, the page counter that onScroll advanced is rolled back (only after the
            // first page), so the same page can be requested again on the next scroll.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) {
                    listitem = listitem - 1;
                }
                mLockListView = false;
                Toast.makeText(WeekList.getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            System.out.println(result);

            try {
                Element root;
                SAXBuilder builder = new SAXBuilder();
                org.jdom2.Document doc = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                root = doc.getRootElement();

                //넘어온 데이터 var에 나눠서 담아 주기
                SharedPreferences.Editor editor = pref.edit();
                // The total row count is stored first, because every later branch, and onScroll,
                // reads it back from preferences.
                editor.putString("P_P_Week_Count", root.getChild("count").getValue());
                editor.commit();

                if (Integer.parseInt(pref.getString("P_P_Week_Count", "")) > 0) {

                    editor.putString("P_P_Week_totaliAmount", root.getChild("totaliAmount").getValue());
                    editor.commit();

                    // Copies at most 30 rows starting at PageNum: with a count of 75 and PageNum
                    // 60, 90 is not below 75, so only rows 60-74 are copied. A missing element
                    // raises NullPointerException, which is routed to the failure path.
                    if (PageNum + 30 < Integer.parseInt(pref.getString("P_P_Week_Count", ""))) {
                        for (int j = 0 + PageNum; j < PageNum + 30; j++) {
                            editor.putString("Week_Production_ARTCODE" + j, root.getChild("ArtCode" + j).getValue());
                            editor.putString("Week_Production_ARTNAME" + j, root.getChild("ARTNAME" + j).getValue());
                            editor.putString("Week_Production_StanDard" + j, root.getChild("StanDard" + j).getValue());
                            editor.putString("Week_Production_iAmount" + j, root.getChild("iAmount" + j).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int j = PageNum; j < Integer.parseInt(pref.getString("P_P_Week_Count", "")); j++) {
                            editor.putString("Week_Production_ARTCODE" + j, root.getChild("ArtCode" + j).getValue());
                            editor.putString("Week_Production_ARTNAME" + j, root.getChild("ARTNAME" + j).getValue());
                            editor.putString("Week_Production_StanDard" + j, root.getChild("StanDard" + j).getValue());
                            editor.putString("Week_Production_iAmount" + j, root.getChild("iAmount" + j).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    // An empty result clears the index-0 row keys and sets the total to "0", so
                    // the total display below still has a number to parse.
                    editor.putString("Week_Production_ARTCODE0", "");
                    editor.putString("Week_Production_ARTNAME0", "");
                    editor.putString("Week_Production_StanDard0", "");
                    editor.putString("Week_Production_iAmount0", "");

                    editor.putString("P_P_Week_totaliAmount", "0");
                    editor.commit();
                }

                // A zero count swaps the list area for the empty-state view and its message.
                if (Integer.parseInt(pref.getString("P_P_Week_Count", "")) == 0) {
                    WeekListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    weekText.setText("해당 기간동안 생산실적 내역이 없습니다.");
                } else {
                    WeekListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                DecimalFormat df = new DecimalFormat("#,###"); //콤마 찍기
                // The total is shown with thousands separators, e.g. "1234567" becomes
                // "1,234,567".
                WeekToTal1.setText(df.format(Double.parseDouble(pref.getString("P_P_Week_totaliAmount", ""))));

                // First page: a count below 30 passes the exact size, a count of 30 or more passes
                // 0, and an empty result just closes the dialog. Later pages pass 30 while a full
                // block remains, otherwise count % 30 (75 gives 15).
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("P_P_Week_Count", "")) < 30 && Integer.parseInt(pref.getString("P_P_Week_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("P_P_Week_Count", "")));
                    } else {
                        if (Integer.parseInt(pref.getString("P_P_Week_Count", "")) != 0) {
                            addItem(0);
                        } else {
                            dialog.dismiss();
                        }
                    }
                } else {

                    if (PageNum + 30 <= Integer.parseInt(pref.getString("P_P_Week_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("P_P_Week_Count", "")) % 30);
                    }
                }
                // Advanced after each parsed reply, so the next request starts at the following
                // 30-row block.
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
}
