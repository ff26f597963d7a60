/*
 * Shows a week of car entries for the car and date kept in shared preferences, and opens an edit
 * screen for rows the signed-in employee wrote. onCreateView wires the views and, when the date
 * and the LineName value are set, starts Car_Process; a swipe on either refresh layout resets the
 * list through initializeVar and starts the task again. Car_Process builds a query for the seven
 * days ending on the chosen date and fetches an XML reply in the background. On the main thread it
 * writes the rows into preferences under indexed Car_Week_ keys. ListDataSetting then reads those
 * keys back into Car_Main_List_Data, which the inner adapter renders with KAMOUNT coloured by
 * threshold.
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
import java.io.InputStream;
import java.io.StringReader;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The adapter and Car_Process are inner classes, so they read pref, dayList and the layouts of
 * this fragment directly rather than receiving them as arguments.
 */
public class a_week_Search extends Fragment {
    /**
     * Both layouts start the same reload, so every result path in Car_Process stops the spinner on
     * both, whichever one triggered it.
     */
    private SwipeRefreshLayout mSwipeRefresh;
    private SwipeRefreshLayout mSwipeRefresh1;
    private boolean mLockListView;

    /**
     * Created only for the load started in onCreateView; refreshes never create one, so when
     * Car_Process finishes it may be null or an instance that was already dismissed.
     */
    private ACProgressFlower dialog;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private LinearLayout daylistempty,listlayout;


    private ListView dayList;
    private TextView dayText;
    /**
     * Backing list shared with the adapter li; initializeVar replaces both together so that a
     * reload starts from an empty list.
     */
    private ArrayList<Car_Main_List> Car_Main_List_Data;

    private clsUtil clsUtil;
    private com.velritia.management_app.AppUtil.clsServerConn clsServerConn;
    private com.velritia.management_app.AppUtil.URLManager URLmanager;

    private String StartDate, EndDate;
    private Car_Main_Data_List li;

    private LayoutInflater mInflater;



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_a_week_search, container, false);

        // Needs only the context, so it can run before the views are looked up; the adapter is
        // attached to dayList later, in setdataList.
        initializeVar();

        dayText = (TextView)rootView.findViewById(R.id.dayText);
        dayList = (ListView) rootView.findViewById(R.id.dayList);
        daylistempty = (LinearLayout)rootView.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout)rootView.findViewById(R.id.listlayout);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();

        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        mSwipeRefresh1 = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh1);

        // The first load needs both the selected date and LineName, which is sent as the car
        // number; otherwise no request is made and no progress dialog is shown.
        if (!pref.getString("date", "").equals("")&&!pref.getString("LineName", "").equals("")){

            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..").fadeColor(Color.DKGRAY).build();
            dialog.show();
            System.out.println("카 프로세스 실행");
            new Car_Process().execute();

        }

        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Car_Process cuts fixed substrings from the stored date, which would throw on an
                // empty string, so the spinner is stopped and nothing is fetched.
                if (pref.getString("date", "").equals("")) {
                    mSwipeRefresh.setRefreshing(false);
                    return;
                }
                // Must run before execute: ListDataSetting only appends, so reusing the old list
                // would show every row again after the reloaded ones.
                initializeVar();
                new a_week_Search.Car_Process().execute();
            }
        });
        mSwipeRefresh1.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        mSwipeRefresh1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pref.getString("date", "").equals("")) {
                    mSwipeRefresh1.setRefreshing(false);
                    return;
                }
                initializeVar();
                new Car_Process().execute();
            }
        });
        return rootView;
    }


    /**
     * Creates a fresh backing list and a new adapter over it; nothing is shown until setdataList
     * attaches the adapter after the first row is added.
     */
    private void initializeVar()
    {
        Car_Main_List_Data = new ArrayList<Car_Main_List>();
        li = new a_week_Search.Car_Main_Data_List(getContext(), R.layout.car_select_layout, Car_Main_List_Data);
    }



    /**
     * Reads rows straight from the list it was given, keeping the reference rather than a copy, so
     * adding to Car_Main_List_Data and reattaching is enough to show new rows.
     */
    public class Car_Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private ArrayList<Car_Main_List> datalist;
        private LayoutInflater inflater;
        private com.velritia.management_app.AppUtil.clsUtil clsUtil;

        public Car_Main_Data_List(Context context, int layout, ArrayList<Car_Main_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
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
         * Per-field accessors by position; like ArrayList.get, each throws
         * IndexOutOfBoundsException for a position outside 0 to getCount()-1.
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

        /**
         * Reuses the recycled row view when the ListView passes one. It fills in the date, the
         * employee name and AAmount, then formats KAMOUNT in a colour chosen from its value.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            int rowPosition = position;

            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }


            TextView searchdataView = (TextView) convertView.findViewById(R.id.TxtCarNum);
            TextView daysearchdataView = (TextView) convertView.findViewById(R.id.TxtCarKind);
            TextView daysearchdataView2 = (TextView) convertView.findViewById(R.id.TxtCar_person);
            // An empty amount counts as 0, and the int cast truncates instead of rounding, so
            // "1234.9" becomes 1234, is shown as "1,234" and is followed by a full-width space.
            double editChange1 = Double.parseDouble(datalist.get(rowPosition).Car_AAmount.equals("")?"0":datalist.get(rowPosition).Car_AAmount);
            int gubun = (int)editChange1;
            DecimalFormat formatter = new DecimalFormat("#,###");
            String result = formatter.format(gubun);
            searchdataView.setText(datalist.get(position).Car_RealDate);
            daysearchdataView.setText(datalist.get(position).Car_EmpNAME);
            daysearchdataView2.setText(result+"　");

            final TextView daysearchdataView3 = (TextView) convertView.findViewById(R.id.KAMOUNTN);
            // KAMOUNT is parsed and truncated the same way; the grouped string is later stripped
            // of commas before comparing with the thresholds, so "1,234" is compared as 1234.
            double kmAmount = Double.parseDouble(  datalist.get(rowPosition).Car_KAMOUNT.equals("")?"0":datalist.get(rowPosition).Car_KAMOUNT);
            int kmAmount2 = (int)kmAmount;

            DecimalFormat formatter2 = new DecimalFormat("#,###");
            String kmAmount3 = formatter2.format(kmAmount2);

            // Colour the remaining amount by threshold
            if(kmAmount3.equals("0")){
                // Any value that truncates to zero, including empty text and anything between -1
                // and 1, shows as blank.
                daysearchdataView3.setText(""+"　");
            }else {

                // Bands: 81 to 100 is amber, 51 to 80 orange, and 50 or below, negatives included,
                // red; above 100 the text keeps the view's current colour. For example, 90 is
                // amber, 60 orange, 30 red, and 150 is left uncoloured.
                if (Integer.parseInt(kmAmount3.replaceAll(",", "")) <= 100 && Integer.parseInt(kmAmount3.replaceAll(",", "")) > 80) {
                    daysearchdataView3.setTextColor(Color.parseColor("#FFBB00"));
                    daysearchdataView3.setText(kmAmount3+"　");
                } else if (Integer.parseInt(kmAmount3.replaceAll(",", "")) <= 80 && Integer.parseInt(kmAmount3.replaceAll(",", "")) > 50) {
                    daysearchdataView3.setTextColor(Color.parseColor("#FF5E00"));
                    daysearchdataView3.setText(kmAmount3+"　");
                } else if (Integer.parseInt(kmAmount3.replaceAll(",", "")) <= 50) {
                    daysearchdataView3.setTextColor(Color.parseColor("#FF0000"));
                    daysearchdataView3.setText(kmAmount3+"　");
                } else {
                    daysearchdataView3.setText(kmAmount3+"　");
                }
            }



            // Set on the whole list each time a row is drawn; the callback's own position
            // parameter shadows the outer rowPosition and picks the clicked row.
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int rowPosition, long id) {
                    // Editing is allowed only when the stored EMpCode equals the row's
                    // Car_EmpCODE; any other row gets a notice dialog instead of the edit screen.
                    if (pref.getString("EMpCode", "").equals(datalist.get(rowPosition).Car_EmpCODE)){

                        // With "##" no fraction digits are kept and DecimalFormat rounds
                        // half-even, so 12.6 becomes "13", 12.5 "12" and 13.5 "14". Only RUNKM,
                        // AAmount and BAmount are rounded this way; the other extras are sent as
                        // stored.
                        DecimalFormat ROUND = new DecimalFormat("##");
                        Intent intent = new Intent(getContext(), Car_edit.class);
                        intent.putExtra("MainNumber",datalist.get(rowPosition).Car_MainNumber);
                        intent.putExtra("Car_SebuNumber",datalist.get(rowPosition).Car_SebuNumber);
                        intent.putExtra("Car_RealDate",datalist.get(rowPosition).Car_RealDate);
                        intent.putExtra("Car_SlipNo",datalist.get(rowPosition).Car_SlipNo);
                        intent.putExtra("Car_CarCode",datalist.get(rowPosition).Car_CarCode);
                        intent.putExtra("Car_CarNUM",datalist.get(rowPosition).Car_CarNUM);
                        intent.putExtra("Car_UseKIND",datalist.get(rowPosition).Car_UseKIND);
                        intent.putExtra("Car_UseKIND_N",datalist.get(rowPosition).Car_UseKIND_N);
                        intent.putExtra("Car_EmpCODE",datalist.get(rowPosition).Car_EmpCODE);
                        intent.putExtra("Car_EmpNAME",datalist.get(rowPosition).Car_EmpNAME);
                        intent.putExtra("Car_DePPlace",datalist.get(rowPosition).Car_DePPlace);
                        intent.putExtra("Car_DeSPlace",datalist.get(rowPosition).Car_DeSPlace);
                        intent.putExtra("Car_RUNKM",ROUND.format(Double.parseDouble(datalist.get(rowPosition).Car_RUNKM.equals("")?"0":datalist.get(rowPosition).Car_RUNKM)));
                        intent.putExtra("Car_AAmount",ROUND.format(Double.parseDouble(datalist.get(rowPosition).Car_AAmount.equals("")?"0":datalist.get(rowPosition).Car_AAmount)));
                        intent.putExtra("Car_BAmount",ROUND.format(Double.parseDouble(datalist.get(rowPosition).Car_BAmount.equals("")?"0":datalist.get(rowPosition).Car_BAmount)));
                        intent.putExtra("Car_ETC",datalist.get(rowPosition).Car_ETC);
                        intent.putExtra("Car_KAMOUNT",datalist.get(rowPosition).Car_KAMOUNT);
                        intent.putExtra("CAR_COMMENT",datalist.get(rowPosition).CAR_COMMENT);

                        startActivity(intent);

                    }else{
                        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                        alert.setPositiveButton("확인" ,new  DialogInterface.OnClickListener() {
                            public  void  onClick(DialogInterface  dialog , int  which) {
                                // 확인
                                dialog.dismiss();
                            }
                        });
                        alert.setMessage("작성자가 달라 수정 할 수 없습니다.");
                        alert.show();
                    }
                }});

            return convertView;
        }

        @Override
        public long getItemId(int position) {

            // Row ids are simply positions, so they change whenever the list is rebuilt.
            return position;
        }

    }



    /**
     * Rebuilds rows from the keys Car_Process wrote, for indexes 0 to Car_Week_Count minus 1; the
     * count must already be stored as a number, since parseInt throws on the empty default. The
     * comment is read from Car_COMMENT plus the index, the same key Car_Process writes, so both
     * sides must change together.
     */
    private void ListDataSetting()
    {
        String tCnt = pref.getString("Car_Week_Count","");
        for (int i = 0; i < Integer.parseInt(tCnt); i++) {
            adddataList(pref.getString("Car_Week_MainNumber"+i,""),
                    pref.getString("Car_Week_SebuNumber"+i,""),
                    pref.getString("Car_Week_RealDate"+i,""),
                    pref.getString("Car_Week_SLipDay"+i,""),
                    pref.getString("Car_Week_SlipNo"+i,""),
                    pref.getString("Car_Week_CarCode"+i,""),
                    pref.getString("Car_Week_CarNUM"+i,""),
                    pref.getString("Car_Week_UseKIND"+i,""),
                    pref.getString("Car_Week_UseKIND_N"+i,""),
                    pref.getString("Car_Week_EmpCODE"+i,""),
                    pref.getString("Car_Week_EmpNAME"+i,""),
                    pref.getString("Car_Week_DePPlace"+i,""),
                    pref.getString("Car_Week_DeSPlace"+i,""),
                    pref.getString("Car_Week_RUNKM"+i,""),
                    pref.getString("Car_Week_AAmount"+i,""),
                    pref.getString("Car_Week_BAmount"+i,""),
                    pref.getString("Car_Week_Etc"+i,""),
                    pref.getString("Car_Week_KAMOUNT"+i,""),
                    pref.getString("Car_COMMENT" + i,"")
            );
        }
    }


    /**
     * Appends one row and reattaches the adapter, so for n rows setdataList runs n times and the
     * list ends with the last row selected.
     */
    private void adddataList(String mainNumber, String sebuNumber, String realDate, String slipDay, String slipNo, String carCode, String carNum, String useKind, String useKindN, String empCode, String empName, String depPlace, String desPlace, String runKm, String aAmount, String bAmount, String etc, String kAmount,String comment) {
        Car_Main_List_Data.add(new Car_Main_List(mainNumber, sebuNumber, realDate, slipDay, slipNo, carCode, carNum, useKind, useKindN, empCode, empName, depPlace, desPlace, runKm, aAmount, bAmount, etc, kAmount,comment));
        setdataList();
    }



    private void setdataList() {
        dayList.setAdapter(li);
        dayList.setSelection(li.getCount()-1);
    }



    /**
     * doInBackground only builds the query and calls the server; parsing, preference writes and
     * every view change happen in onPostExecute on the main thread.
     */
    public class Car_Process extends AsyncTask<Void, String, String> {

        private String status;



        protected String doInBackground(Void... params) {
            String URLstr = "";


            //7일 구하기 자바
            Calendar mCal = Calendar.getInstance();
            String info = pref.getString("date","");


            // The stored date must have at least ten characters, with the year at positions 0-3,
            // the month at 5-6 and the day at 8-9; whatever sits at 4 and 7 is dropped to form an
            // eight-digit yyyyMMdd string.
            String years = info.substring(0,4); // 년에 해당


            String months = info.substring(5,7); // 월


            String dates = info.substring(8,10); // 일


            info = years+months+dates;



            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = dataFormat.parse(info);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mCal = Calendar.getInstance();
            mCal.setTime(date);
            // Calendar.add carries across month and year boundaries, so seven days before day 3 of
            // a month falls in the previous month. newDate and info are then sent as the from and
            // to dates.
            mCal.add(Calendar.DAY_OF_MONTH, -7);


            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String newDate = dateFormat.format(mCal.getTime());


            String LoginID=pref.getString("ID", "");
            String COMCODE=pref.getString("COMCODE", "");




            // Every value taken from preferences goes through ConnectUrl.encode; the two dates are
            // digits only and the mode values are fixed text.
            URLstr = "svc=ERP_Car"
                    + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP",""))
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM",""))
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID",""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW",""))
                    + "&sLoginCD=" + ConnectUrl.encode(LoginID)
                    + "&cComCode=" + ConnectUrl.encode(COMCODE)
                    + "&nSLipMode=" + "2"
                    + "&nSeBuMode=" + "1"
                    + "&cFrDate=" + newDate
                    + "&cToDAte=" + info
                    + "&cCarNum="+ConnectUrl.encode(pref.getString("LineName",""));




            // The stored ServerURL is prefixed to a fixed path; the raw reply, or the error code
            // returned by ConnectUrl.Connect, is passed to onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/Car_list.aspx?"+URLstr);

            return status;
        }

        @Override
        protected void onPostExecute(String status) {
                System.out.println(status);
            // The failure branch, also reached from the catch below. It alerts, closes the
            // progress dialog if one exists and stops both spinners, leaving the list as it was.
            if (status.equals("ERR003")) {

                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setPositiveButton("확인" ,new  DialogInterface.OnClickListener() {
                    public  void  onClick(DialogInterface  dialog , int  which) {
                        // 확인
                        dialog.dismiss();
                    }
                });
                alert.setMessage("네트워크 또는 서버 상태가\n\n불안정합니다.\n\n관리자에게 문의바랍니다.");
                alert.show();
                if (dialog != null) dialog.dismiss();
                mSwipeRefresh.setRefreshing(false);
                mSwipeRefresh1.setRefreshing(false);

            } else {
                try {
                    Element count = null;

                    SAXBuilder builder = new SAXBuilder();
                    // Never fetch external entities from the response
                    builder.setEntityResolver(new EntityResolver() {
                        @Override
                        public InputSource resolveEntity(String publicId, String systemId) {
                            return new InputSource(new StringReader(""));
                        }
                    });

                    // getBytes("UTF-8") declares UnsupportedEncodingException, an IOException,
                    // which the catch handles like a server failure.
                    InputStream is = new ByteArrayInputStream(status.getBytes("UTF-8"));

                    Document doc = builder.build(is);

                    Element root = doc.getRootElement();

                    SharedPreferences.Editor editor = pref.edit();

                    // The count element decides how many indexed children are read; if it is
                    // missing, getChild returns null and the resulting NullPointerException leads
                    // to the failure branch.
                    count = root.getChild("count");
                    editor.putString("Car_Week_Count", count.getValue());
                    editor.commit();

                    String tCnt = pref.getString("Car_Week_Count", "");

                    // A count of 0 hides the list and shows the placeholder. Older indexed keys
                    // above the new count stay in preferences but are never read, because
                    // ListDataSetting stops at the count.
                    if (Integer.parseInt(tCnt) > 0) {

                        listlayout.setVisibility(View.VISIBLE);
                        daylistempty.setVisibility(View.GONE);

                        for (int i = 0; i < Integer.parseInt(tCnt); i++) {

                            // Each row needs all nineteen indexed children, MainNumber0 through
                            // COMMENT0 for row 0, and their values are trimmed. One missing child
                            // ends the loop with a NullPointerException, keeping the rows already
                            // committed and showing the failure alert.
                            editor.putString("Car_Week_MainNumber"+i, root.getChild("MainNumber" + i).getValue().trim());
                            editor.putString("Car_Week_SebuNumber"+i, root.getChild("SebuNumber" + i).getValue().trim());
                            editor.putString("Car_Week_RealDate"+i, root.getChild("RealDate" + i).getValue().trim());
                            editor.putString("Car_Week_SLipDay"+i, root.getChild("SLipDay" + i).getValue().trim());
                            editor.putString("Car_Week_SlipNo"+i, root.getChild("SlipNo" + i).getValue().trim());
                            editor.putString("Car_Week_CarCode"+i, root.getChild("CarCode" + i).getValue().trim());
                            editor.putString("Car_Week_CarNUM"+i, root.getChild("CarNUM" + i).getValue().trim());
                            editor.putString("Car_Week_UseKIND"+i, root.getChild("UseKIND" + i).getValue().trim());
                            editor.putString("Car_Week_UseKIND_N"+i, root.getChild("UseKIND_N" + i).getValue().trim());
                            editor.putString("Car_Week_EmpCODE"+i, root.getChild("EmpCODE" + i).getValue().trim());
                            editor.putString("Car_Week_EmpNAME"+i, root.getChild("EmpNAME" + i).getValue().trim());
                            editor.putString("Car_Week_DePPlace"+i, root.getChild("DePPlace" + i).getValue().trim());
                            editor.putString("Car_Week_DeSPlace"+i, root.getChild("DeSPlace" + i).getValue().trim());
                            editor.putString("Car_Week_RUNKM"+i, root.getChild("RUNKM" + i).getValue().trim());
                            editor.putString("Car_Week_AAmount"+i, root.getChild("AAmount" + i).getValue().trim());
                            editor.putString("Car_Week_BAmount"+i, root.getChild("BAmount" + i).getValue().trim());
                            editor.putString("Car_Week_Etc"+i, root.getChild("Etc" + i).getValue().trim());
                            editor.putString("Car_Week_KAMOUNT"+i, root.getChild("KAMOUNT" + i).getValue().trim());
                            editor.putString("Car_COMMENT" + i, root.getChild("COMMENT" + i).getValue().trim());
                            // Each row is committed before ListDataSetting reads these keys back
                            // below, and the rebuilt list depends on those reads.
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

                    // Runs for both counts; with 0 it adds nothing, so no adapter is attached and
                    // dayList keeps its previous adapter behind the placeholder.
                    ListDataSetting();

                        if (dialog != null) dialog.dismiss();

                } catch (JDOMException | IOException |NullPointerException e) {
                    // Calling onPostExecute with ERR003 reuses the failure branch, so to the user
                    // parse errors and missing elements look the same as a network failure.
                    onPostExecute("ERR003");
                }

            }

        }

    }
}
