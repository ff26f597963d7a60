/*
 * Runs a repeating barcode-lookup loop. onCreate opens the local SQLite database and launches the
 * zxing scanner with CustomScannerActivity. onActivityResult stores a successful scan's text in
 * the shared message field and starts Jeago_Process. That task sends the barcode, today's date and
 * connection values from the default SharedPreferences to the server. Back on the UI thread it
 * parses the XML reply, writes one row per returned item into the jeago table and launches the
 * scanner again, so each handled scan leads to the next. The db handle from onCreate is shared
 * with the task and closed through the helper in onDestroy.
 */
package com.velritia.management_app.ETC;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class jeago_bar_main extends AppCompatActivity {
    /**
     * Static reference to the running instance, set at the end of onCreate and cleared in
     * onDestroy.
     */
    public static Activity AActivity;

    private Cursor mCursor;

    private clsUtil clsUtil;

    private URLManager URLmanager;
    private clsServerConn clsServerConn;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * Holds the contents of the last successful scan; written in onActivityResult before the task
     * starts and read in doInBackground.
     */
    String message = "";

    MySQLiteOpenHelper helper;
    SQLiteDatabase db;

    /**
     * String.valueOf turns a null argument into the text "null" before encoding. Spaces become "+"
     * and reserved characters are percent-escaped, e.g. "a b&c" becomes "a+b%26c"; if encoding
     * throws, the raw text is returned unencoded.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new MySQLiteOpenHelper(this);

        // If the writable open throws, a read-only handle is tried instead; an exception from that
        // second call is not caught here.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
        }

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        IntentIntegrator integ = new IntentIntegrator(this);

        integ.setCaptureActivity(CustomScannerActivity.class);
        // Scanning starts as soon as the activity is created; the result arrives in
        // onActivityResult.
        integ.initiateScan();

        AActivity = this;
    }

    @Override
    protected void onResume() {

        super.onResume();

        System.out.println("바코드메인");
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so a newer instance that has already
        // replaced it keeps its reference.
        if (AActivity == this) {
            AActivity = null;
        }
        // Closing the helper closes db, which makes onPostExecute drop any reply that arrives
        // after this point.
        if (helper != null) {
            helper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        System.out.println("바코드메인 result");

        Log.d("onActivityResult", "onActivityResult: .");
        // -1 is Activity.RESULT_OK. Any other result, such as a cancelled scan, starts no task and
        // no new scan, so the loop stops there.
        if (resultCode == -1) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

            message = result.getContents();

            Log.d("onActivityResult", "onActivityResult: ." + message);

            System.out.println(intent);
            System.out.println(resultCode);

            new Jeago_Process().execute();

        }
    }

    /**
     * Inner class that reads the outer activity's pref, message and db directly; doInBackground
     * runs off the UI thread and onPostExecute runs back on it.
     */
    public class Jeago_Process extends AsyncTask<Void, String, String> {

        /**
         * Receives a copy of the raw server reply in doInBackground.
         */
        private String status;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {

            String strURL = "";
            String result;

            /////////////////////////////// 오늘날짜로 계산하기위해 설정
            Calendar startCalendar = Calendar.getInstance();

            Calendar endCalendar = Calendar.getInstance();


            // Both calendars hold the current time, so both strings are today's date as eight
            // digits, year then month then day; only one of them is sent, as cFrDate.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String datestartCalendar = simpleDateFormat.format(endCalendar.getTime());
            String dateendCalendar = simpleDateFormat.format(startCalendar.getTime());

            /////////////////////////////// 오늘날짜로 계산하기위해 설정

            ////////////////// SharedPreferences 에서 가져오는 정보들
            String strID = pref.getString("ID", "");

            String strcComCanm = pref.getString("COMCODE", "");
            String strDBNM = pref.getString("DB_Name", "");
            String[] DBNMSplit = strDBNM.split("_");
            String strAcCode = "";

            if (!pref.getString("AcCode", "").equals("")){
                strAcCode = pref.getString("AcCode", "");
            }
            // The DB connection values and the barcode go through encodeParam. The company code
            // and date are appended as they are. Search text, account code and company filter are
            // sent empty, and the page number is fixed at 0.
            strURL = "svc=ERP_Jumun" +                        //장비 구분
                    "&DBServerIP=" + encodeParam(pref.getString("DBServerIP", "")) +     //DB 서버명
                    "&DBNM=" + encodeParam(pref.getString("DBNM", "")) +               //DB 명
                    "&DBUserID=" + encodeParam(pref.getString("DBUserID", "")) +             //DB 서버 접근 아이디
                    "&DBUserPW=" + encodeParam(pref.getString("DBUserPW", "")) +             //DB 서버 접근 비밀번호
                    "&cComCode=" + strcComCanm +                        //로그인된 회사 코드
                    "&cFrDate=" + datestartCalendar +                       //검색 날짜 시작
                    "&nScmMode=2" +                        //PDA 모드 구분
                    "&cFrSearch=" +                        //검색어
                    "&cFrAcCode=" +
                    "&nOKComPany=" +                        //수주구분
                    "&Page_NUM=" + Integer.toString(0) +                        //페이지 번호
                    "&cFrBarCode=" + encodeParam(message);

            ////////////////// SharedPreferences 에서 가져오는 정보들 END


            result = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/ERP_Bar_jeago.aspx?" + strURL);

            status = result;

            return result;


        }

        @Override
        protected void onPostExecute(String result) {

            System.out.println(result);

            // Stops when the activity was destroyed before the reply arrived; returning here also
            // skips restarting the scanner.
            if (db == null || !db.isOpen()) {
                return;
            }

            Document doc = null;
            SAXBuilder builder = new SAXBuilder();
            try {

                // A null reply makes getBytes throw NullPointerException, which is handled by the
                // last catch.
                InputStream inputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));

                doc = builder.build(inputStream);
                Element contacts = doc.getRootElement();

                SharedPreferences.Editor edit = pref.edit();


                // The count is saved through commit, which writes synchronously, so the read on
                // the next line sees the new value. A reply without a count child throws
                // NullPointerException.
                edit.putString("JeagoList_Count", contacts.getChild("count").getValue());
                edit.commit();

                String strJeagoList_Count = pref.getString("JeagoList_Count", "");

                // A count of "0" shows the no-barcode message and writes nothing, but the scanner
                // is still restarted below.
                if(strJeagoList_Count.equals("0")){


                    Toast.makeText(jeago_bar_main.this, "바코드가 없습니다", Toast.LENGTH_LONG).show();

                }else{



                    // Item fields are children with a zero-based index suffix; a count of 2 reads
                    // ArtCode0, ARTNAME0, StanDard0, SCAmount0, then the same four names ending in
                    // 1.
                    int nJeago_Count = Integer.parseInt(strJeagoList_Count);


                    /////////////////////////////////////////// 리스트 값 읽어와서 db에 넣기

                    for (int i = 0; i < nJeago_Count; i++) {
                        String strJeagoArtCode = contacts.getChild("ArtCode" + i).getValue();
                        String strJeagoArtName = contacts.getChild("ARTNAME" + i).getValue();
                        String strJeagoStandard = contacts.getChild("StanDard" + i).getValue();
                        String strJeagolSCAmount = contacts.getChild("SCAmount" + i).getValue();


                        // The first column receives null and the four values are bound in order as
                        // parameters, so quotes in item names cannot break the statement.
                        db.execSQL("insert into jeago values(null,?,?,?,?); ",
                                new Object[]{strJeagoArtCode, strJeagoArtName, strJeagoStandard, strJeagolSCAmount});

                        // A zero stock amount only adds a warning; the row is still inserted
                        // above.
                        if(contacts.getChild("SCAmount" + i).getValue().equals("0")){
                            Toast.makeText(jeago_bar_main.this, "재고가 없습니다.", Toast.LENGTH_LONG).show();
                        }


                    }

                }

                // 다음 바코드 스캔 시작
                IntentIntegrator mSBtn = new IntentIntegrator(jeago_bar_main.this);

                // Restarting the scan after a processed reply is what keeps the scan-and-lookup
                // loop going.
                mSBtn.setCaptureActivity(com.velritia.management_app.ETC.CustomScannerActivity.class);

                mSBtn.initiateScan();
            } catch (JDOMException e) {

                // Malformed XML shows an error and still reopens the scanner, so one bad reply
                // does not end the loop.
                Toast.makeText(jeago_bar_main.this, "서버 응답을 처리할 수 없습니다", Toast.LENGTH_LONG).show();

                IntentIntegrator mSBtn = new IntentIntegrator(jeago_bar_main.this);

                mSBtn.setCaptureActivity(com.velritia.management_app.ETC.CustomScannerActivity.class);

                mSBtn.initiateScan();



            } catch (IOException e) {
                // An IOException while reading the reply shows the same text as an empty result
                // before rescanning.
                Toast.makeText(jeago_bar_main.this, "바코드가 없습니다", Toast.LENGTH_LONG).show();

                IntentIntegrator mSBtn = new IntentIntegrator(jeago_bar_main.this);

                mSBtn.setCaptureActivity(com.velritia.management_app.ETC.CustomScannerActivity.class);

                mSBtn.initiateScan();
            }catch (NullPointerException e) {

                // Covers a null reply and any expected child element missing from the reply; rows
                // inserted by earlier iterations stay in the table.
                Log.e("Jeago_Process", "invalid server response", e);
                Toast.makeText(jeago_bar_main.this, "서버 응답을 처리할 수 없습니다", Toast.LENGTH_LONG).show();

                IntentIntegrator mSBtn = new IntentIntegrator(jeago_bar_main.this);

                mSBtn.setCaptureActivity(com.velritia.management_app.ETC.CustomScannerActivity.class);

                mSBtn.initiateScan();

            }

        }
    }
}
