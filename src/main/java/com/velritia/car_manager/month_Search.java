/*
 * Loads one month of car-usage records for the car stored under "LineName", ending on the day
 * stored under "date", and lists them in a ListView. A fetch starts from onCreateView or from
 * either swipe-to-refresh layout. Car_Process sends the request off the UI thread, and its
 * onPostExecute parses the XML reply and writes each row's fields into SharedPreferences under
 * "Car_Month_…" keys suffixed with the row index. ListDataSetting then reads those keys back into
 * Car_Main_List objects, which Car_Main_Data_List draws. The preferences, the row list and the
 * adapter are shared state, and initializeVar must run before each fetch so that reloaded rows
 * start from an empty list.
 */
package com.velritia.car_manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Car_Main_List;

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

/**
 * Every view field below is bound in onCreateView, so they stay null until the fragment's view has
 * been created.
 */
public class month_Search extends Fragment {
    //스와이프
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Second refresh layout with the same refresh logic as the first; every end of a fetch stops
     * both spinners, because either one may have started it.
     */
    private SwipeRefreshLayout mSwipeRefresh1;

    //클래스 모음
    private LayoutInflater mInflater;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    /**
     * Adapter over Car_Main_List_Data; initializeVar replaces both together, so the adapter always
     * wraps the current list.
     */
    private Car_Main_Data_List li;
    /**
     * Built only on the first load in onCreateView, so a refresh before that load has no dialog,
     * and the dismiss calls check for null.
     */
    private ACProgressFlower dialog;
    //Generate List
    private ArrayList<Car_Main_List> Car_Main_List_Data;
    private boolean mLockListView;
    //표시되는 텍스트
    private TextView dayText;
    //dat_day_list
    private ListView dayList;
    private LinearLayout daylistempty;
    private LinearLayout listlayout;
    private String EndDate;
    private String StartDate;
    /**
     * Holds the inputs (date, car, connection settings, login) and also serves as the cache that
     * parsed rows pass through.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_month_search, container, false);
        // Creates the list and adapter before any fetch can add rows to them.
        initializeVar();

        dayText = (TextView) v.findViewById(R.id.dayText);
        dayList = (ListView) v.findViewById(R.id.dayList);
        daylistempty = (LinearLayout) v.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout) v.findViewById(R.id.listlayout);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        mSwipeRefresh1 = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh1);

        // The first load runs only when both a date and a car are stored; otherwise the list stays
        // empty until a swipe refresh, which checks only the date.
        if (!pref.getString("date", "").equals("")) {
            if (!pref.getString("LineName", "").equals("")) {
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                System.out.println("카 프로세스 실행");
                // doInBackground runs off the UI thread, and the result comes back to
                // onPostExecute on the UI thread.
                new Car_Process().execute();
            }
        }

        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a stored date, the substring calls in doInBackground would throw on the
                // empty string, so the refresh stops here and turns off both spinners.
                if (pref.getString("date", "").equals("")) {
                    mSwipeRefresh.setRefreshing(false);
                    mSwipeRefresh1.setRefreshing(false);
                    return;
                }
                // Starts from a fresh list so rows reloaded from preferences replace the previous
                // rows instead of being appended to them.
                initializeVar();
                new Car_Process().execute();
            }
        });
        mSwipeRefresh1.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        mSwipeRefresh1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pref.getString("date", "").equals("")) {
                    mSwipeRefresh.setRefreshing(false);
                    mSwipeRefresh1.setRefreshing(false);
                    return;
                }
                initializeVar();
                new Car_Process().execute();
            }
        });
        return v;
    }

    /*
     *  초기화 설정을 한다.
     */
    private void initializeVar() {
        Car_Main_List_Data = new ArrayList<>();
        li = new Car_Main_Data_List(getContext(), R.layout.car_select_layout, Car_Main_List_Data);
    }

    /*
    * 서버로 받은 데이터셋팅
     */
    private void ListDataSetting() {
        // Needs "Car_Month_Count" to hold a number; it is only called from onPostExecute after
        // that count is committed. A count of 3 reads the row keys with suffixes 0, 1 and 2, and a
        // missing key reads as "".
        int count = Integer.parseInt(pref.getString("Car_Month_Count", ""));
        for (int i = 0; i < count; i++) {
            // Key names must match those written in onPostExecute, including "Car_COMMENT", which
            // has no "Month" in it.
            adddataList(pref.getString("Car_Month_MainNumber" + i, ""), pref.getString("Car_Month_SebuNumber" + i, ""),
                    pref.getString("Car_Month_RealDate" + i, ""), pref.getString("Car_Month_SLipDay" + i, ""),
                    pref.getString("Car_Month_SlipNo" + i, ""), pref.getString("Car_Month_CarCode" + i, ""),
                    pref.getString("Car_Month_CarNUM" + i, ""), pref.getString("Car_Month_UseKIND" + i, ""),
                    pref.getString("Car_Month_UseKIND_N" + i, ""), pref.getString("Car_Month_EmpCODE" + i, ""),
                    pref.getString("Car_Month_EmpNAME" + i, ""), pref.getString("Car_Month_DePPlace" + i, ""),
                    pref.getString("Car_Month_DeSPlace" + i, ""), pref.getString("Car_Month_RUNKM" + i, ""),
                    pref.getString("Car_Month_AAmount" + i, ""), pref.getString("Car_Month_BAmount" + i, ""),
                    pref.getString("Car_Month_Etc" + i, ""), pref.getString("Car_Month_KAMOUNT" + i, ""),
                    pref.getString("Car_COMMENT" + i, ""));
        }
    }

    /*
     *  ListView에 들어가는 데이터 설정
     */
    private void adddataList(String mainNumber, String sebuNumber, String realDate, String slipDay, String slipNo, String carCode, String carNUM, String useKIND,
                             String useKIND_N, String empCODE, String empNAME, String dePPlace, String deSPlace, String rUNKM, String aAmount, String bAmount, String etc,
                             String kAmount, String cAR_COMMENT) {
        // The argument order must match the Car_Main_List constructor, because every field is a
        // String and a swap would not be caught at compile time.
        Car_Main_List_Data.add(new Car_Main_List(mainNumber, sebuNumber, realDate, slipDay, slipNo, carCode, carNUM, useKIND,
                useKIND_N, empCODE, empNAME, dePPlace, deSPlace, rUNKM, aAmount, bAmount, etc,
                kAmount, cAR_COMMENT));
        // The adapter is reattached after every added row, so the list is redrawn once per row.
        setdataList();
    }

    /*
     * ListView에 어댑터 설정
     */
    private void setdataList() {
        dayList.setAdapter(li);
        // Scrolls to the last row, for example position 2 when three rows are loaded.
        dayList.setSelection(li.getCount() - 1);
    }

    /*
     * 서버로 부터 데이터 파싱
     */
    public class Car_Process extends AsyncTask<Void, String, String> {

        /**
         * Raw server reply, also returned as the task result.
         */
        private String status;

        @Override
        protected String doInBackground(Void... params) {
            // Page name inserted into the request URL.
            String name = "Car_list";
            Calendar cal = Calendar.getInstance();

            // Expects the year at characters 0–3, the month at 5–6 and the day at 8–9, so the
            // separators at 4 and 7 are dropped and the result is in yyyyMMdd form.
            String date3 = pref.getString("date", "");
            String nowYear1 = date3.substring(0, 4);
            String nowMonth1 = date3.substring(5, 7);
            String nowDay1 = date3.substring(8, 10);
            String today = nowYear1 + nowMonth1 + nowDay1;
            // Parsed back into a Date so that Calendar can do the month arithmetic.
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = df.parse(today);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            cal.setTime(date);
            // Steps back one calendar month; Calendar clamps the day, so a 31st in a month whose
            // previous month has 30 days becomes the 30th.
            cal.add(Calendar.MONTH, -1);

            String dep_start_date = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
            String dep_end_date = today;

            String DBServerIP = pref.getString("DBServerIP", "");
            String DBNM = pref.getString("DBNM", "");
            String DBUserID = pref.getString("DBUserID", "");
            String DBUserPW = pref.getString("DBUserPW", "");
            String sLoginCD = pref.getString("ID", "");
            String cComCode = pref.getString("COMCODE", "");
            // Fixed mode values sent as they are; being plain digits, they are not encoded.
            String nSLipMode = "2";
            String nSeBuMode = "1";
            String cFrDate = dep_start_date;
            String cToDAte = dep_end_date;
            String cCarNum = pref.getString("LineName", "");

            // Every preference-derived value goes through ConnectUrl.encode so that spaces or
            // reserved characters do not break the query string.
            String param = "svc=ERP_Car" +
                    "&DBServerIP=" + ConnectUrl.encode(DBServerIP) + "&DBNM=" + ConnectUrl.encode(DBNM) + "&DBUserID=" + ConnectUrl.encode(DBUserID) + "&DBUserPW=" + ConnectUrl.encode(DBUserPW) +
                    "&sLoginCD=" + ConnectUrl.encode(sLoginCD) + "&cComCode=" + ConnectUrl.encode(cComCode) + "&nSLipMode=" + nSLipMode +
                    "&nSeBuMode=" + nSeBuMode + "&cFrDate=" + ConnectUrl.encode(cFrDate) + "&cToDAte=" + ConnectUrl.encode(cToDAte) +
                    "&cCarNum=" + ConnectUrl.encode(cCarNum);

            // The final URL has the form ServerURL + "/AppSvc/Android/Car_list.aspx?" + param.
            String url = pref.getString("ServerURL", "") + "/AppSvc/Android/" + name + ".aspx?" + param;
            // The reply text is handed unchanged to onPostExecute, where "ERR003" is the value
            // treated as a connection failure.
            status = ConnectUrl.Connect(url);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println(result);
            // The catch block below also calls this method with "ERR003", so every failure ends in
            // this same alert and cleanup.
            if (result.equals("ERR003")) {
                AlertDialog.Builder network_ok = new AlertDialog.Builder(getContext());
                network_ok.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                network_ok.setMessage("네트워크 또는 서버 상태가\n\n불안정합니다.\n\n관리자에게 문의바랍니다.");
                network_ok.show();
                // After an error the progress dialog and both refresh spinners are cleared so the
                // screen stays usable.
                if (dialog != null) dialog.dismiss();
                mSwipeRefresh.setRefreshing(false);
                mSwipeRefresh1.setRefreshing(false);
            } else {
                try {

                    SAXBuilder sb = new SAXBuilder();
                    // The reply is decoded as UTF-8 into a JDOM tree whose root holds a "count"
                    // child and numbered row children.
                    Element root = sb.build(new ByteArrayInputStream(result.getBytes("UTF-8"))).getRootElement();
                    SharedPreferences.Editor editor = pref.edit();
                    // The count is committed first and then read back and parsed, so a later
                    // ListDataSetting call sees the same value.
                    editor.putString("Car_Month_Count", root.getChild("count").getValue());
                    editor.commit();

                    int count = Integer.parseInt(pref.getString("Car_Month_Count", ""));
                    // A count of zero or less shows the empty layout and hides the list.
                    if (count > 0) {
                        listlayout.setVisibility(View.VISIBLE);
                        daylistempty.setVisibility(View.GONE);
                        for (int i = 0; i < count; i++) {

                            // Row children are named field plus index, such as "MainNumber0"; a
                            // missing child makes getChild return null, and the resulting
                            // NullPointerException is caught below as an error.
                            editor.putString("Car_Month_MainNumber" + i, root.getChild("MainNumber" + i).getValue().trim());
                            editor.putString("Car_Month_SebuNumber" + i, root.getChild("SebuNumber" + i).getValue().trim());
                            editor.putString("Car_Month_RealDate" + i, root.getChild("RealDate" + i).getValue().trim());
                            editor.putString("Car_Month_SLipDay" + i, root.getChild("SLipDay" + i).getValue().trim());
                            editor.putString("Car_Month_SlipNo" + i, root.getChild("SlipNo" + i).getValue().trim());
                            editor.putString("Car_Month_CarCode" + i, root.getChild("CarCode" + i).getValue().trim());
                            editor.putString("Car_Month_CarNUM" + i, root.getChild("CarNUM" + i).getValue().trim());
                            editor.putString("Car_Month_UseKIND" + i, root.getChild("UseKIND" + i).getValue().trim());
                            editor.putString("Car_Month_UseKIND_N" + i, root.getChild("UseKIND_N" + i).getValue().trim());
                            editor.putString("Car_Month_EmpCODE" + i, root.getChild("EmpCODE" + i).getValue().trim());
                            editor.putString("Car_Month_EmpNAME" + i, root.getChild("EmpNAME" + i).getValue().trim());
                            editor.putString("Car_Month_DePPlace" + i, root.getChild("DePPlace" + i).getValue().trim());
                            editor.putString("Car_Month_DeSPlace" + i, root.getChild("DeSPlace" + i).getValue().trim());
                            editor.putString("Car_Month_RUNKM" + i, root.getChild("RUNKM" + i).getValue().trim());
                            editor.putString("Car_Month_AAmount" + i, root.getChild("AAmount" + i).getValue().trim());
                            editor.putString("Car_Month_BAmount" + i, root.getChild("BAmount" + i).getValue().trim());
                            editor.putString("Car_Month_Etc" + i, root.getChild("Etc" + i).getValue().trim());
                            editor.putString("Car_Month_KAMOUNT" + i, root.getChild("KAMOUNT" + i).getValue().trim());
                            editor.putString("Car_COMMENT" + i, root.getChild("COMMENT" + i).getValue().trim());
                            // Commits after each row, so the stored rows are written row by row.
                            editor.commit();

                        }
                        mSwipeRefresh.setRefreshing(false);
                        mSwipeRefresh1.setRefreshing(false);
                    } else {
                        listlayout.setVisibility(View.GONE);
                        daylistempty.setVisibility(View.VISIBLE);
                        mSwipeRefresh.setRefreshing(false);
                        mSwipeRefresh1.setRefreshing(false);
                    }
                    // Runs in both branches; with a count of zero it adds nothing, so the list
                    // stays empty.
                    ListDataSetting();
                    if (dialog != null) dialog.dismiss();
                } catch (JDOMException | IOException | NullPointerException e) {
                    // Parse failures, read errors and missing elements all show the same network
                    // alert through the "ERR003" branch.
                    onPostExecute("ERR003");
                }
            }
        }
    }

    /*
     * ListView 설정
     */
    public class Car_Main_Data_List extends BaseAdapter {
        /**
         * Supplied by the outer fragment's context and used only to get the layout inflater.
         */
        private Context context;
        private int layout;
        private LayoutInflater inflater;
        private ArrayList<Car_Main_List> datalist;

        private clsUtil clsUtil;

        /**
         * Stores the list reference without copying it, so later additions to the fragment's list
         * show up in getCount.
         */
        public Car_Main_Data_List(Context context, int layout, ArrayList<Car_Main_List> datalist) {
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
            // A row's position serves as its id, because the rows carry no separate numeric key.
            return position;
        }

        /**
         * Each getter reads one field of the row at a position, and an out-of-range position
         * throws from ArrayList.get.
         */
        public String getCar_MainNumber(int position) {
            return datalist.get(position).Car_MainNumber;
        }

        public String getCar_SebuNumber(int position) {
            return datalist.get(position).Car_SebuNumber;
        }

        public String getCar_RealDate(int position) {
            return datalist.get(position).Car_RealDate;
        }

        public String getCar_SlipNo(int position) {
            return datalist.get(position).Car_SlipNo;
        }

        public String getCar_CarCode(int position) {
            return datalist.get(position).Car_CarCode;
        }

        public String getCar_CarNUM(int position) {
            return datalist.get(position).Car_CarNUM;
        }

        public String getCar_UseKIND(int position) {
            return datalist.get(position).Car_UseKIND;
        }

        public String getCar_UseKIND_N(int position) {
            return datalist.get(position).Car_UseKIND_N;
        }

        public String getCar_EmpCODE(int position) {
            return datalist.get(position).Car_EmpCODE;
        }

        public String getCar_EmpNAME(int position) {
            return datalist.get(position).Car_EmpNAME;
        }

        public String getCar_DePPlace(int position) {
            return datalist.get(position).Car_DePPlace;
        }

        public String getCar_DeSPlace(int position) {
            return datalist.get(position).Car_DeSPlace;
        }

        public String getCar_RUNKM(int position) {
            return datalist.get(position).Car_RUNKM;
        }

        public String getCar_AAmount(int position) {
            return datalist.get(position).Car_AAmount;
        }

        public String getCar_BAmount(int position) {
            return datalist.get(position).Car_BAmount;
        }

        public String getCar_ETC(int position) {
            return datalist.get(position).Car_ETC;
        }

        public String getCar_KAMOUNT(int position) {
            return datalist.get(position).Car_KAMOUNT;
        }

        public String getCAR_COMMENT(int position) {
            return datalist.get(position).CAR_COMMENT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates a new one only when none
            // is.
            if (convertView == null)
                convertView = inflater.inflate(layout, parent, false);

            TextView txtNumber = (TextView) convertView.findViewById(R.id.TxtCarNum);
            TextView txtName = (TextView) convertView.findViewById(R.id.TxtCarKind);
            TextView txtPerson = (TextView) convertView.findViewById(R.id.TxtCar_person);
            String comma3;
            // An empty amount counts as 0, and the int cast drops the fraction, so "1234.9"
            // becomes 1234 and is shown as "1,234".
            double dd = Double.parseDouble(datalist.get(position).Car_AAmount.equals("") ? "0" : datalist.get(position).Car_AAmount);
            int d = (int) dd;
            DecimalFormat df = new DecimalFormat("#,###");
            comma3 = df.format(d);

            txtNumber.setText(datalist.get(position).Car_RealDate);
            txtName.setText(datalist.get(position).Car_EmpNAME);
            // A full-width space is appended after the amount text.
            txtPerson.setText(comma3 + "　");

            TextView KAMOUNTN = (TextView) convertView.findViewById(R.id.KAMOUNTN);
            String comma4;
            // KAMOUNT goes through the same empty-to-zero, truncate-and-group steps as the amount
            // above.
            double dd2 = Double.parseDouble(datalist.get(position).Car_KAMOUNT.equals("") ? "0" : datalist.get(position).Car_KAMOUNT);
            int d2 = (int) dd2;
            DecimalFormat df2 = new DecimalFormat("#,###");
            comma4 = df2.format(d2);

            // A value of zero is shown as blank instead of "0".
            if (comma4.equals("0"))
                KAMOUNTN.setText("" + "　");
            else {
                // Commas are removed before comparing. The bands are 81–100, 51–80 and 50 or less,
                // each with its own text color, and values above 100 set no color; for example,
                // "85.7" becomes 85 and falls into the first band.
                if (Integer.parseInt(comma4.replaceAll(",", "")) <= 100 && Integer.parseInt(comma4.replaceAll(",", "")) > 80) {
                    KAMOUNTN.setTextColor(Color.parseColor("#FFBB00"));
                    KAMOUNTN.setText(comma4 + "　");
                } else if (Integer.parseInt(comma4.replaceAll(",", "")) <= 80 && Integer.parseInt(comma4.replaceAll(",", "")) > 50) {
                    KAMOUNTN.setTextColor(Color.parseColor("#FF5E00"));
                    KAMOUNTN.setText(comma4 + "　");
                } else if (Integer.parseInt(comma4.replaceAll(",", "")) <= 50) {
                    KAMOUNTN.setTextColor(Color.parseColor("#FF0000"));
                    KAMOUNTN.setText(comma4 + "　");
                } else {
                    KAMOUNTN.setText(comma4 + "　");
                }
            }
            // The listener is set on the whole ListView every time a row is drawn; its own
            // position parameter hides the getView one, so it always acts on the tapped row.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 작성자 본인의 항목만 수정 화면으로 이동
                    if(pref.getString("EmpName","").equals(datalist.get(position).Car_EmpNAME)) {
                        // The "##" pattern rounds to a whole number (12.6 gives "13") and is used
                        // for RUNKM, AAmount and BAmount, with empty values treated as 0.
                        DecimalFormat fm = new DecimalFormat("##");
                        Intent it = new Intent(getContext(), Car_edit.class);
                        it.putExtra("MainNumber", datalist.get(position).Car_MainNumber);
                        it.putExtra("Car_SebuNumber", datalist.get(position).Car_SebuNumber);
                        it.putExtra("Car_RealDate", datalist.get(position).Car_RealDate);
                        it.putExtra("Car_SlipNo", datalist.get(position).Car_SlipNo);
                        it.putExtra("Car_CarCode", datalist.get(position).Car_CarCode);
                        it.putExtra("Car_CarNUM", datalist.get(position).Car_CarNUM);
                        it.putExtra("Car_UseKIND", datalist.get(position).Car_UseKIND);
                        it.putExtra("Car_UseKIND_N", datalist.get(position).Car_UseKIND_N);
                        it.putExtra("Car_EmpCODE", datalist.get(position).Car_EmpCODE);
                        it.putExtra("Car_EmpNAME", datalist.get(position).Car_EmpNAME);
                        it.putExtra("Car_DePPlace", datalist.get(position).Car_DePPlace);
                        it.putExtra("Car_DeSPlace", datalist.get(position).Car_DeSPlace);
                        it.putExtra("Car_RUNKM", fm.format(Double.parseDouble(datalist.get(position).Car_RUNKM.equals("") ? "0" : datalist.get(position).Car_RUNKM)));
                        it.putExtra("Car_AAmount", fm.format(Double.parseDouble(datalist.get(position).Car_AAmount.equals("") ? "0" : datalist.get(position).Car_AAmount)));
                        it.putExtra("Car_BAmount", fm.format(Double.parseDouble(datalist.get(position).Car_BAmount.equals("") ? "0" : datalist.get(position).Car_BAmount)));
                        it.putExtra("Car_ETC", datalist.get(position).Car_ETC);
                        // KAMOUNT, ETC and COMMENT are passed on as stored, without number
                        // formatting.
                        it.putExtra("Car_KAMOUNT", datalist.get(position).Car_KAMOUNT);
                        it.putExtra("CAR_COMMENT", datalist.get(position).CAR_COMMENT);
                        // Launched from the fragment, so Car_edit opens above this screen's
                        // activity.
                        startActivity(it);
                    }else{
                        AlertDialog.Builder permission = new AlertDialog.Builder(getContext());
                        permission.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Shown when the stored EmpName differs from the row's employee name, so
                        // the row cannot be edited.
                        permission.setMessage("작성자가 달라 수정 할 수 없습니다.");
                        permission.show();
                    }
                }
            });
            return convertView;
        }
    }
}
