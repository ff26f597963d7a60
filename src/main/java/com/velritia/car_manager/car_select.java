/*
 * Shows a full-width, dialog-style list of cars fetched from a server and hands the row the user
 * taps back to the calling activity. Car_SearchProcess sends the stored database settings, the
 * company code and the current search text to the server. It parses the XML reply and copies the
 * count and four fields per row into SharedPreferences under indexed keys. ListDataSetting then
 * reads those keys back into CAR_List_Data, which the CAR_Data_List adapter shows in Car_List.
 * Each search first runs initializeVar so that a fresh list and adapter receive the results, and
 * the search button stays disabled until the list is filled or parsing fails.
 */
package com.velritia.car_manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.CAR_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class car_select extends Activity {

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private Button cancel;
    private LinearLayout BtnSearchL;
    private EditText Txtsearchvalue;

    /**
     * Progress dialog shared with Car_SearchProcess; each task's onPreExecute replaces it with a
     * new one, and the finishing task dismisses whichever dialog this field holds at that moment.
     */
    private ACProgressFlower dialog;
    /**
     * Search text sent with each request; it stays empty until the user searches, so the request
     * made from onCreate sends an empty SearchValue.
     */
    private String SearchValue = "";

    /*Listview*/
    private ArrayList<CAR_List> CAR_List_Data;
    /**
     * Adapter over CAR_List_Data; initializeVar replaces both together, so the adapter always
     * wraps the list currently being filled.
     */
    private CAR_Data_List li;
    private ListView Car_List;
    private ListView Car_List_NoData;

    /*뒤로가기 방지*/
    private final long      FINISH_INTERVAL_TIME = 2000;
    /**
     * Time of the last back press that only showed the hint; starting at zero makes the first
     * press always fall outside the interval.
     */
    private long            backPressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_select);

        // Takes the full display width (the factor 1 leaves it unchanged), so the window spans the
        // screen.
        int width = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()*1;

        getWindow().getAttributes().width = width;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Touches outside the window do not close it; only cancel, a row tap or a double back
        // press end the activity.
        setFinishOnTouchOutside(false);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        initializeView();
        initializeVar();
        // Loads the initial list with an empty search value as soon as the screen opens.
        new Car_SearchProcess().execute();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BtnSearchL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until ListDataSetting, getView or the parse-failure path enables
                // it again, so taps on it are ignored while a search is running.
                BtnSearchL.setEnabled(false);
                SearchValue = Txtsearchvalue.getText().toString();
                System.out.println("검색어는" + SearchValue);
                new Car_SearchProcess().execute();
                // Runs before the task's onPostExecute, which is posted to this same main thread.
                // The results therefore go into a new empty list instead of being appended to the
                // previous search's rows.
                initializeVar();
            }
        });

        Txtsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search key acts like the search button; returning true consumes
                // the action, and any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    SearchValue = Txtsearchvalue.getText().toString();
                    System.out.println("검색어는" + SearchValue);
                    BtnSearchL.setEnabled(false);
                    new Car_SearchProcess().execute();
                    initializeVar();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {

        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - backPressedTime;

        // Example: a first press at 10,000 ms stores that time and shows the toast; a second press
        // at 11,500 ms gives 1,500 ms, which is within 2,000, so the app leaves for login. A
        // negative interval, from a clock set backwards, counts as a first press.
        if (FINISH_INTERVAL_TIME >= intervalTime && 0 <= intervalTime) {
            // Closes the activities of this affinity in the task, then opens the login screen with
            // no transition animation.
            ActivityCompat.finishAffinity(this);
            Intent Back_mainCar_Select = new Intent(this, LoginActivity.class);
            startActivity(Back_mainCar_Select);
            overridePendingTransition(0, 0);
            finish();
        } else {
            backPressedTime = tempTime;
            Toast.makeText(getApplicationContext(), "[뒤로] 버튼을 한번더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
        }
    }

    public void initializeView (){
        cancel = (Button) findViewById(R.id.Cancle);
        BtnSearchL = (LinearLayout) findViewById(R.id.BtnSearchL);
        Txtsearchvalue = (EditText) findViewById(R.id.Txtsearchvalue);

        /*listview 설정*/
        Car_List = (ListView)findViewById(R.id.Car_List);
        Car_List_NoData = (ListView)findViewById(R.id.Car_List_NoData);
    }

    /**
     * Starts a fresh result list and an adapter over it; the adapter is only attached to Car_List
     * later, by setdataList.
     */
    public void initializeVar(){
        // Request에서 사용하는 전역변수 생성
        CAR_List_Data = new ArrayList<>();


        //Listview 셋팅
        li = new CAR_Data_List(this,R.layout.car_list,CAR_List_Data);


    }

    /*Car_List 셋팅*/
    private void ListDataSetting(){
        // Count is written by onPostExecute before this runs; rows 0 to Count-1 are read back from
        // the indexed keys, and a count of zero adds nothing.
        String Count = pref.getString("Count","");
        for (int i=0;i<Integer.parseInt(Count);i++){
            adddataList(pref.getString("LineName"+i,"")
                    ,pref.getString("JUkYo"+i,"")
                    ,pref.getString("SubNAme"+i,"")
                    ,pref.getString("SubCode"+i,""));

        }
        // Attaches the adapter even when no row was added, so an empty result replaces the
        // previous search's rows on screen.
        setdataList();
        BtnSearchL.setEnabled(true);
    }
    /*Car_List 데이터 셋팅*/
    private void adddataList(String LineName,String JUkYo,String SubNAme,String SubCode) {
        // Re-attaches the adapter after every added row; the final call in ListDataSetting covers
        // the zero-row case.
        CAR_List_Data.add(new CAR_List(LineName,JUkYo,SubNAme,SubCode));
        setdataList();
    }
    /*Car_List setadapter 셋팅*/
    private void setdataList() {
        Car_List.setAdapter(li);
    }




    /*Car_List 어댑터*/
    public class CAR_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private clsUtil clsUtil;
        private ArrayList<CAR_List> datalist;
        private LayoutInflater inflater;

        public CAR_Data_List(Context context, int layout, ArrayList<CAR_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.datalist.size();
        }

        /**
         * Get the data item associated with the specified position in the data set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            return this.datalist.get(position);
        }

        public String getLineName(int position) {
            return this.datalist.get(position).LineName;
        }

        public String getJUkYo(int position) {
            return this.datalist.get(position).JUkYo;
        }

        public String getSubNAme(int position) {
            return this.datalist.get(position).SubNAme;
        }

        public String getSubCode(int position) {
            return this.datalist.get(position).SubCode;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        /**
         * Fills a row with the car number, sub code and sub name, and registers the list's
         * item click handler.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

           if (convertView==null) {
               convertView = this.inflater.inflate(this.layout, parent,false);

            }
            TextView LineName = (TextView) convertView.findViewById(R.id.TxtCarNum);
            TextView JUkYo = (TextView) convertView.findViewById(R.id.TxtCarKind);
            TextView SubNAme = (TextView) convertView.findViewById(R.id.TxtCar_person);

            LineName.setText(this.datalist.get(position).LineName);
            // TxtCarKind shows SubCode rather than JUkYo; JUkYo only leaves this screen through
            // the click result.
            JUkYo.setText(this.datalist.get(position).SubCode);
            SubNAme.setText(this.datalist.get(position).SubNAme);

            /*선택한 차량 정보를 결과로 돌려주고 종료*/
            Car_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    System.out.println("포지션" + position);
                    Intent sendData = new Intent();
                    sendData.putExtra("LineName",CAR_Data_List.this.datalist.get(position).LineName);
                    sendData.putExtra("JUkYo",CAR_Data_List.this.datalist.get(position).JUkYo);
                    sendData.putExtra("SubNAme",CAR_Data_List.this.datalist.get(position).SubNAme);
                    sendData.putExtra("SubCode",CAR_Data_List.this.datalist.get(position).SubCode);
                    setResult(RESULT_OK,sendData);
                    finish();
                }
            });
            // Re-enables search once rows are being drawn.
            BtnSearchL.setEnabled(true);
            return convertView;
        }
    }

    public class Car_SearchProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected void onPreExecute() {
            // Spinning progress indicator that stays up from here until onPostExecute dismisses
            // it.
            dialog = new ACProgressFlower.Builder(car_select.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Server address, database settings and company code come from SharedPreferences; each
            // value is URL-encoded before it is joined into the query string.
            String serverurl = pref.getString("ServerURL", "");
            String Com_code = pref.getString("COMCODE","");
            String svc ="ERP_CAR";
            System.out.println("검색어는" + SearchValue);
                String query = "svc=" + svc + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""))
                        + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))+"&SearchValue="+ConnectUrl.encode(SearchValue)+"&ComCode="+ConnectUrl.encode(Com_code);
                // Blocking network call on the worker thread; its reply string is handed to
                // onPostExecute on the main thread.
                status = ConnectUrl.Connect(serverurl + "/AppSvc/Android/Car_search.aspx?" + query);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println(s);
            try {
                // The reply is parsed as UTF-8 XML. Its root holds a count child and children
                // named by field plus index, such as LineName0 and SubCode0.
                InputStream inputStream = new ByteArrayInputStream(s.getBytes("UTF-8"));
                SAXBuilder b = new SAXBuilder();
                // External entities in the response are resolved to empty content
                b.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document document = b.build(inputStream);
                Element rootElement = document.getRootElement();

                SharedPreferences.Editor editor = pref.edit();
                // Count is stored first, so ListDataSetting later reads back the same value.
                editor.putString("Count", rootElement.getChild("count").getValue());
                editor.commit();

                String Count = pref.getString("Count", "");
                // Example: a count of 2 stores LineName0, JUkYo0, SubNAme0 and SubCode0, then the
                // same four keys with index 1. A missing child makes getChild return null, which
                // lands in the catch.
                if (Integer.parseInt(Count) > 0) {
                    for (int i = 0; i < Integer.parseInt(Count); i++) {
                        editor.putString("LineName" + i, rootElement.getChild("LineName" + i).getValue());
                        editor.putString("JUkYo" + i, rootElement.getChild("JUkYo" + i).getValue());
                        editor.putString("SubNAme" + i, rootElement.getChild("SubNAme" + i).getValue());
                        editor.putString("SubCode" + i, rootElement.getChild("SubCode" + i).getValue());
                        editor.commit();
                    }
                    dialog.dismiss();
                } else {
                    // With no rows, the index-0 keys are blanked; ListDataSetting reads none of
                    // them because its loop runs zero times.
                    editor.putString("LineName0", "");
                    editor.putString("JUkYo0", "");
                    editor.putString("SubNAme0", "");
                    editor.putString("SubCode0", "");
                    editor.commit();
                    dialog.dismiss();
                }
                // Runs on the main thread, so it can fill the list and re-enable the search button
                // directly.
                ListDataSetting();
            } catch (JDOMException | IOException | NullPointerException e) {
                // On a malformed reply or a missing element, the dialog is closed and search
                // re-enabled. The new list is never attached, so the screen keeps showing the
                // previous rows.
                dialog.dismiss();
                BtnSearchL.setEnabled(true);
            }
        }
    }
}
