/*
 * Shows one day's orders as a paged list, with total money and amount, for the date stored under
 * "date" in the default SharedPreferences. Jumun_Status_Process sends the query on a background
 * thread and parses the XML reply with JDOM. It copies the row count, the totals and each indexed
 * row into SharedPreferences keys. addItem later reads those keys back into Main_List_Data, which
 * Main_Data_List displays. Paging state (listitem, itemcount, PageNum) and the mLockListView flag
 * are shared between onScroll, the task and addItem. A new page is requested only after the
 * previous load has unlocked the list.
 */
package com.velritia.management_app.Out_status_Source_Pyum;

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
import com.velritia.management_app.Out_status_Source_Pyum.sebu.Out_Pyum_sebu_Activity;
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

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * A simple {@link Fragment} subclass.
 */
public class Out_pyum_the_day_Activity extends Fragment implements AbsListView.OnScrollListener {

    /**
     * dayText carries the empty-day message, DayToTal the formatted total money and dayToTaljumun
     * the formatted total amount.
     */
    private TextView dayText, DayToTal, dayToTaljumun;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private ListView dayList;
    private LinearLayout daylistempty, listlayout;
    private ArrayList<Main_List> Main_List_Data;
    /**
     * True while a request is in flight or nothing has been attached yet; onScroll starts a fetch
     * only while it is false, and setdataList or the error path clears it.
     */
    private boolean mLockListView;
    private Main_Data_List listAdapter;
    private LayoutInflater mInflater;
    /**
     * listitem counts pages requested so far, starting at 1; itemcount is the row offset addItem
     * has reached; PageNum is the server row offset sent as Page_NUM and moves forward by 30 after
     * each parsed reply.
     */
    private int listitem, itemcount, PageNum;
    private String StartDate, EndDate;
    /**
     * Replaced by a new dialog for every load; setdataList, the zero-row path and the error path
     * dismiss whichever one is current.
     */
    private ACProgressFlower dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_the_day, container, false);

        // Must run before any load, because setdataList attaches or notifies the adapter built
        // here.
        initializeVar();

        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        dayText = (TextView) rootView.findViewById(R.id.dayText);
        dayToTaljumun = (TextView) rootView.findViewById(R.id.dayToTaljumun);
        DayToTal = (TextView) rootView.findViewById(R.id.DayToTal);
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);
        dayList = (ListView) rootView.findViewById(R.id.dayList);
        daylistempty = (LinearLayout) rootView.findViewById(R.id.daylistempty);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();
        // Seeds the count with "0" so that Integer.parseInt in onScroll has a number before the
        // first reply. With 0, 0/30 = 0 is not above listitem 1, and the else test 0 == 1 fails,
        // so no fetch starts.
        editor.putString("Main_Day_Count", "0");
        editor.commit();

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Locked at the start so scroll callbacks on the empty list cannot start a second request
        // before the first page is attached.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }

        // A load starts only when a date is stored; otherwise the fragment stays empty and no
        // dialog is shown.
        if (!pref.getString("date", "").equals("")) {
            //로딩창
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();

            new Jumun_Status_Process().execute();
        }

        return rootView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        // count is the first-visible index at which the last row is on screen; for example, 30
        // rows with 10 visible gives 20, so firstVisibleItem >= 20 means the bottom has been
        // reached.
        int count = totalItemCount - visibleItemCount;

        // This branch runs while the total still holds more full 30-row pages than have been
        // requested. With 95 rows, 95/30 = 3, so pages are fetched at listitem 1 and 2. At
        // listitem 3 the else branch fetches the last 5 rows, because 95 minus 90 shown is not 0.
        // After that neither test passes.
        if ((Integer.parseInt(pref.getString("Main_Day_Count", "")) / 30) > listitem) {

            // 아래로 드글했고 데이타 로딩이 끝났을때
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {

                // The lock is set before starting the task, so further onScroll callbacks during
                // the same fling cannot queue duplicate requests.
                mLockListView = true;
                listitem++;
                //로딩창
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Jumun_Status_Process().execute();
            }
        } else {

            // 아래로 드글했고 데이타 로딩이 끝났을때
            if (firstVisibleItem >= count && totalItemCount != 0 && (Integer.parseInt(pref.getString("Main_Day_Count", "")) / 30) == listitem && (Integer.parseInt(pref.getString("Main_Day_Count", "")) - totalItemCount) != 0 && mLockListView == false) {

                mLockListView = true;
                listitem++;
                //로딩창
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

    /**
     * Runs 100 ms later through a Handler bound to the calling thread, which is the main thread
     * when called from onPostExecute. size selects the rows to add: 0 means the first page of a
     * list over 30 rows, 30 a later full page, and any other value below 30 the final partial
     * page. The branches only read the row keys that onPostExecute has stored.
     */
    private void addItem(final int size) {
        Runnable run = new Runnable() {
            public void run() {

                // 저장된 항목을 리스트에 추가한다.
                if (Integer.parseInt(pref.getString("Main_Day_Count", "")) > 30 && (size == 0 || size == 30)) {
                    itemcount = itemcount + size;
                    for (int i = (0 + itemcount); i < (30 + itemcount); i++) {
                        adddataList(pref.getString("Day_Out_ARTCODE" + i, ""), pref.getString("Day_Out_CUSTNAME" + i, ""), pref.getString("Day_Out_AMOUNT" + i, ""), pref.getString("Day_Out_Money" + i, ""));
                    }
                } else if (Integer.parseInt(pref.getString("Main_Day_Count", "")) > 30 && size != 0 && size < 30) {
                    for (int i = (30 + itemcount); i < Integer.parseInt(pref.getString("Main_Day_Count", "")); i++) {
                        adddataList(pref.getString("Day_Out_ARTCODE" + i, ""), pref.getString("Day_Out_CUSTNAME" + i, ""), pref.getString("Day_Out_AMOUNT" + i, ""), pref.getString("Day_Out_Money" + i, ""));
                    }
                } else {
                    // A total of 30 or fewer rows is read in one pass; exactly 30 reaches here
                    // through addItem(0), because the count is not above 30.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Day_Count", "")); i++) {
                        adddataList(pref.getString("Day_Out_ARTCODE" + i, ""), pref.getString("Day_Out_CUSTNAME" + i, ""), pref.getString("Day_Out_AMOUNT" + i, ""), pref.getString("Day_Out_Money" + i, ""));
                    }
                }
                SharedPreferences.Editor editor = pref.edit();
                // Records how many rows the list should now hold, as 30 past the current offset.
                editor.putString("ITEM_Count", Integer.toString(30 + itemcount));
                editor.commit();
            }
        };

        Handler handler = new Handler();
        handler.postDelayed(run, 100);
    }

    private void initializeVar() {

        // 리스트 목록용.
        Main_List_Data = new ArrayList<Main_List>();

        // 리스트 어댑터
        listAdapter = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    /**
     * Called once per row, so the adapter is notified, the lock cleared and the dialog dismissed
     * after every row added.
     */
    private void adddataList(String Code, String CustName, String Amount, String Money) {
        // 서브 아이템 목록 추가
        Main_List_Data.add(new Main_List(Code, CustName, Amount, Money));
        // 서브 아이템 목록에 붙이기
        setdataList();
    }

    /**
     * The first call attaches the adapter to the ListView, and later calls only notify it; both
     * paths unlock scrolling.
     */
    private void setdataList() {
        if (dayList.getAdapter() != null) {
            listAdapter.notifyDataSetChanged();
            mLockListView = false;
        } else {
            dayList.setAdapter(listAdapter);
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Adapter over the same ArrayList instance as Main_List_Data, so rows added by adddataList
     * show up once notifyDataSetChanged runs.
     */
    public class Main_Data_List extends BaseAdapter {
        private Context context; //context
        private ArrayList<Main_List> items; // data source of the list adapter
        private clsUtil clsUtil;
        private LayoutInflater inflater;
        private int layout;

        public Main_Data_List(Context context, int layout, ArrayList<Main_List> items) {
            this.context = context;
            this.layout = layout;
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        public String getMain_Code(int position) {
            return items.get(position).Main_Code;
        }

        public String getMain_CustName(int position) {
            return items.get(position).Main_CustName;
        }

        public String getMain_Amount(int position) {
            return items.get(position).Main_Amount;
        }

        public String getMain_Money(int position) {
            return items.get(position).Main_Money;
        }


        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when the ListView passes one in, and inflates the
            // layout only when there is none.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView txtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView txtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView txtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView txtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);

            // Sets the listener on the whole ListView each time a row is drawn, replacing the
            // previous one. Each listener looks up the clicked row by position in the same list,
            // so any instance behaves alike.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), Out_Pyum_sebu_Activity.class);
                    // The detail screen gets the customer name as "pyum" and position 0. The item
                    // code is stored under "code" and "CustCode" is cleared in preferences before
                    // it starts.
                    intent.putExtra("pyum", items.get(position).Main_CustName);
                    intent.putExtra("position", 0);
                    editor = pref.edit();
                    editor.putString("code", items.get(position).Main_Code);
                    editor.putString("CustCode", "");
                    editor.commit();
                    startActivity(intent);
                }
            });


            txtCode.setText(items.get(position).Main_Code);
            txtCustName.setText(items.get(position).Main_CustName);

            // Money and amount must be numeric strings, since Double.parseDouble throws otherwise;
            // "1234567" is shown as "1,234,567 " with a trailing space.
            DecimalFormat df1 = new DecimalFormat("#,##0");
            double Group_Money1 = Double.parseDouble(items.get(position).Main_Money);
            txtMoney.setText(df1.format(Group_Money1) + " ");
            double Group_Amount1 = Double.parseDouble(items.get(position).Main_Amount);
            txtAmount.setText(df1.format(Group_Amount1) + " ");

            return convertView;
        }
    }

    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            Calendar cal = Calendar.getInstance();

            String Month = pref.getString("date", "");
            // Expects the stored date with one separator character after the year and after the
            // month, so "YYYY-MM-DD" becomes "YYYYMMDD".
            String totalM = Month.substring(0, 4) + Month.substring(5, 7) + Month.substring(8, 10);

            SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");
            Date showDate = null;
            try {
                showDate = fm.parse(totalM);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar setTime = Calendar.getInstance();
            setTime.setTime(showDate);

            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            // Parsing and formatting back gives the same yyyyMMdd text for a valid date, so
            // cFrDate and cToDAte both name the selected day and the query covers that single day.
            String dateString = df.format(setTime.getTime());

            String ID = pref.getString("ID", "");
            String COMCODE = pref.getString("COMCODE", "");
            String EMPCODE = pref.getString("EmpCode", "");
            String DBName = pref.getString("DB_Name", "");


            String FrArt, ToArt;
            // An empty article code turns into the range "" to "zzz", which spans every code; a
            // set code becomes a range of that one article.
            if (pref.getString("cArtCode", "").equals("")) {
                FrArt = "";
                ToArt = "zzz";
            } else {
                FrArt = pref.getString("cArtCode", "");
                ToArt = pref.getString("cArtCode", "");
            }

            String FrEmp, ToEmp;
            // Spaces are stripped before the emptiness test, so a blank value also selects the
            // full "" to "zzz" range.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                FrEmp = "";
                ToEmp = "zzz";

            } else {
                FrEmp = pref.getString("EMpCode", "");
                ToEmp = pref.getString("EMpCode", "");
            }

            // The connection settings and the two range pairs pass through ConnectUrl.encode; the
            // other values are appended as they are. cYear comes from the current clock, not from
            // the stored date. Page_NUM carries PageNum, and the reply names its children by
            // absolute row number starting there.
            String postBody = "svc=ERP_Jumun"
                    + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
                    + "&cComCode=" + COMCODE
                    + "&cYear=" + Integer.toString(cal.get(Calendar.YEAR))
                    + "&cFrDate=" + dateString
                    + "&cToDAte=" + totalM
                    + "&cFrCust="
                    + "&cToCust=" + "zzz"
                    + "&cFrEMp="
                    + "&cToEmp=" + "zzz"
                    + "&cFrArt=" + ConnectUrl.encode(FrArt)
                    + "&cToArt=" + ConnectUrl.encode(ToArt)
                    + "&cFrAccode="
                    + "&cToAccode=" + "zzz"
                    + "&cFrHyunCode="
                    + "&cToHyunCode=" + "zzz"
                    + "&cFrKind="
                    + "&cToKind=" + "zzz"
                    + "&cFrCustEmp=" + ConnectUrl.encode(FrEmp)
                    + "&cToCustEmp=" + ConnectUrl.encode(ToEmp)
                    + "&nCustEmp=0"
                    + "&cRecode=1"
                    + "&cSortCode1=2"
                    + "&nJoong=101"
                    + "&nOKComPany=" + DBName
                    + "&cSortCode2=0"
                    + "&cSortCode3=0"
                    + "&cCustBMS=0"
                    + "&cArtBms=0"
                    + "&cHyunBms=0"
                    + "&nDaeMode=0"
                    + "&cFrOrDerNo=1"
                    + "&cToOrderNo=1" + "zzz"
                    + "&nBAnPoomMode=0"
                    + "&cLoginID=" + ID
                    + "&Page_NUM=" + Integer.toString(PageNum);

            String url = "/AppSvc/Android/ERP_Jumunstatus.aspx?";

            // Runs synchronously on the background thread; its string result is handed to
            // onPostExecute on the main thread.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + url + postBody);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println(result);

            // 오류 응답은 다시 파싱하지 않는다.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                if (PageNum > 0) {
                    listitem--;
                }
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            Element rootElement = null;
            try {
                // The reply text is encoded back to UTF-8 bytes for SAXBuilder; a missing child
                // later makes getChild return null, and the resulting NullPointerException is
                // handled as ERR003.
                rootElement = new SAXBuilder().build(new ByteArrayInputStream(result.getBytes("UTF-8")))
                        .getRootElement();

                editor = pref.edit();
                // The new total is saved first, because onScroll and the delayed addItem both read
                // it from preferences.
                editor.putString("Main_Day_Count", rootElement.getChild("count").getValue());
                editor.commit();

                String Day_Main_Count = pref.getString("Main_Day_Count", "");

                if (Integer.parseInt(Day_Main_Count) > 0) {
                    editor.putString("Out_Day_totalMoney", rootElement.getChild("totalMoney").getValue());
                    editor.putString("Out_Day_totalAMOUNT", rootElement.getChild("totalAMOUNT").getValue());
                    editor.commit();

                    // When rows remain past this page, exactly 30 rows from PageNum are copied.
                    // Otherwise the copy stops at the total; with 95 rows and PageNum 90 that is
                    // rows 90–94.
                    if ((PageNum + 30) < Integer.parseInt(Day_Main_Count)) {
                        for (int i = (0 + PageNum); i < (30 + PageNum); i++) {
                            editor.putString("Day_Out_ARTCODE" + i, rootElement.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Out_CUSTNAME" + i, rootElement.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Out_AMOUNT" + i, rootElement.getChild("AMOUNT" + i).getValue());
                            editor.putString("Day_Out_Money" + i, rootElement.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(Day_Main_Count); i++) {
                            editor.putString("Day_Out_ARTCODE" + i, rootElement.getChild("ARTCODE" + i).getValue().trim());
                            editor.putString("Day_Out_CUSTNAME" + i, rootElement.getChild("CUSTNAME" + i).getValue());
                            editor.putString("Day_Out_AMOUNT" + i, rootElement.getChild("AMOUNT" + i).getValue());
                            editor.putString("Day_Out_Money" + i, rootElement.getChild("Money" + i).getValue());
                            editor.commit();
                        }
                    }

                } else {
                    // With no rows, row 0 is blanked and both totals are set to "0", so the totals
                    // below still parse.
                    editor.putString("Day_Out_ARTCODE0", "");
                    editor.putString("Day_Out_CUSTNAME0", "");
                    editor.putString("Day_Out_AMOUNT0", "");
                    editor.putString("Day_Out_Money0", "");
                    editor.putString("Out_Day_totalMoney", "0");
                    editor.putString("Out_Day_totalAMOUNT", "0");
                    editor.commit();

                }

                if (Integer.parseInt(Day_Main_Count) == 0) {
                    daylistempty.setVisibility(daylistempty.VISIBLE);
                    listlayout.setVisibility(listlayout.GONE);
                    dayText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    daylistempty.setVisibility(daylistempty.GONE);
                    listlayout.setVisibility(listlayout.VISIBLE);
                }
                // The totals are read back from preferences, so they show either the server values
                // or the "0" written for an empty day.
                DecimalFormat df = new DecimalFormat("#,###");
                DayToTal.setText(df.format(Double.parseDouble(pref.getString("Out_Day_totalMoney", ""))) + " ");
                dayToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Out_Day_totalAMOUNT", ""))) + " ");

                // On the first page, a total from 1 to 29 is added all at once, 30 or more starts
                // with addItem(0), and zero dismisses the dialog here because addItem will not
                // run. On later pages a full page passes 30; otherwise the remainder count % 30 is
                // passed. For example, 90 rows at PageNum 60 gives 90 <= 90, so addItem(30).
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Main_Day_Count", "")) < 30 && Integer.parseInt(pref.getString("Main_Day_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Main_Day_Count", "")) != 0) {
                        addItem(0);     // 첫 로딩, 리스트 목록을 30 개 추가한다.
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if ((PageNum + 30) <= Integer.parseInt(pref.getString("Main_Day_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Main_Day_Count", "")) % 30);
                    }
                }
                // The offset advances as soon as this reply is parsed, before the delayed addItem
                // runs; addItem tracks its own offset in itemcount.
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
