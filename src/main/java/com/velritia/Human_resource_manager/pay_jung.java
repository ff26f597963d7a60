/*
 * Shows one employee's PDF document for the company and employee number saved in default
 * SharedPreferences, with a drawer menu that jumps to sibling screens. onCreate fills the header
 * texts and menu, then starts SetDataProcess, which asks the server's pdfcheck page whether a
 * document exists. If the count is positive, that task builds a RemotePDFViewPager whose download
 * calls back onSuccess, and onSuccess attaches a PDFPagerAdapter and swaps the pager into the root
 * layout. Separately, the download button runs filedownloadTask, which streams the same downloads
 * URL to a dated file on external storage behind a progress dialog from onCreateDialog.
 */
package com.velritia.Human_resource_manager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.AdptMain;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Implements DownloadFile.Listener so the RemotePDFViewPager built in SetDataProcess reports its
 * finished download back to onSuccess or onFailure here.
 */
public class pay_jung extends AppCompatActivity  implements DownloadFile.Listener {

    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;
    private LinearLayout root;
    /**
     * The activity itself, kept in a field so the anonymous AsyncTask code can pass it to
     * RemotePDFViewPager without qualifying this.
     */
    private DownloadFile.Listener listener = this;
    private LinearLayout sebulayout1;
    private ProgressDialog pDialog;
    /**
     * Dialog id passed to showDialog and dismissDialog; onCreateDialog only builds a dialog for
     * this value and returns null for any other.
     */
    public static final int progress_bar_type = 0;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private ExpandableListView listMain;

    private TextView TxtLoginID;
    private TextView TxtWorkplace;
    private TextView TxtFiscalYear;
    private Button btndownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_jung);
        // Must run before the setText calls below, because it is what assigns the TextView,
        // Button, toolbar and list fields.
        init();
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);



        root = (LinearLayout) findViewById(R.id.remote_pdf_root);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values are cut at fixed offsets 0-4, 4-6 and 6-8, so each must hold at least eight
        // characters, or substring throws; a value ABCDEFGH is shown as ABCD.EF.GH.
        final String beginday = pref.getString("StartDay", "");
        final String endday = pref.getString("EndDay", "");
        String beginday1 = beginday.substring(0, 4) + "." + beginday.substring(4, 6) + "." + beginday.substring(6, 8);
        String endday1 = endday.substring(0, 4) + "." + endday.substring(4, 6) + "." + endday.substring(6, 8);


        TxtWorkplace.setText(" 사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE", "") + "]");
        TxtFiscalYear.setText(" 사업연도 : " + beginday1 + "~" + endday1);


        TxtLoginID.setText(" 사원번호 : " + pref.getString("EMPID", "") + "\n 사원명 : " + pref.getString("EMPNM", "")
                + "\n 부서 : " + pref.getString("EMPBooNAME", "")
        );




        // Installs the toolbar as the action bar; getSupportActionBar further down depends on this
        // call coming first.
        setSupportActionBar(toolbar);
        // The lists must be filled before AdptMain is created, since the adapter is given these
        // same list and map objects.
        setArrayData();
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));

        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children are looked up by the group's title, so arrayGroup entries must match
                // keys in arrayChild exactly.
                String item = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);

                if (item.equals("연차신청")) {
                    Intent iYeoncha = new Intent(pay_jung.this, Yeoncha.class);
                    startActivity(iYeoncha);
                    pay_jung.this.overridePendingTransition(R.anim.fade, R.anim.hold);
                    // Finishing here replaces this screen with the chosen one rather than leaving
                    // it underneath on the back stack.
                    pay_jung.this.finish();
                }

                if (item.equals("급여명세")) {
                    Intent iMonthPay = new Intent(pay_jung.this, month_pay_data.class);
                    startActivity(iMonthPay);
                    pay_jung.this.overridePendingTransition(R.anim.fade, R.anim.hold);
                    pay_jung.this.finish();
                }

                // Picking the entry for this screen only shows a toast instead of restarting the
                // activity.
                if (item.equals("원천징수영수증")) {
                    Toast.makeText(pay_jung.this, "현재 머무르고 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();

                }

                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
        // Ties the drawer to the toolbar's home button so tapping it opens and closes the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_list_white_48dp);
        actionBar.setLogo(R.mipmap.ic_keyboard_arrow_left_white_48dp);

        actionBar.setDisplayHomeAsUpEnabled(true);


        // Starts the existence check; remotePDFViewPager stays null until that task's
        // onPostExecute runs on the UI thread.
        new SetDataProcess().execute();
        toolbar.setLogo(ContextCompat.getDrawable(this.getApplicationContext(), R.mipmap.ic_keyboard_arrow_left_white_48dp));
        // Index 1 is taken to be the logo view set just above, so this depends on the toolbar's
        // child order; tapping it closes the screen.
        toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.out.println("눌렸지롱");
            }
        });

        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String downloadurl = null;

                try {
                    // Same downloads URL as the viewer uses; database fields are URL-encoded,
                    // while COMCODE and EMPID are appended raw.
                    downloadurl = pref.getString("ServerURL", "") + "/AppSvc/Android/downloads.aspx?a=" + URLEncoder.encode(pref.getString("DBServerIP", ""), "UTF-8")
                            + "&b=" + URLEncoder.encode(pref.getString("DBNM", ""), "UTF-8") + "&c=" + URLEncoder.encode(pref.getString("DBUserID", ""), "UTF-8") + "&d=" + URLEncoder.encode(pref.getString("DBUserPW", ""), "UTF-8")
                            + "&comcode=" + pref.getString("COMCODE", "") + "&sanumber=" + pref.getString("EMPID", "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // If encoding threw, downloadurl is still null, new URL(null) fails inside
                // doInBackground, and the task reports failure through a null result.
                new filedownloadTask().execute(downloadurl);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is only assigned in onSuccess, so it is null when no PDF was shown.
        if (this.adapter != null) {
            this.adapter.close();
        }
    }

    public void updateLayout() {
        // Clears the placeholder contents and adds the pager with width -1 (MATCH_PARENT) and
        // height -2 (WRAP_CONTENT).
        this.root.removeAllViewsInLayout();
        this.root.addView(this.remotePDFViewPager, -1, -2);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter opens the file by the name extracted from the URL rather than by
        // destinationPath.
        this.adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        this.remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are only logged; the layout keeps whatever it showed before.
        e.printStackTrace();
    }

    /**
     * Download progress of the viewer is ignored; only filedownloadTask drives a progress bar.
     */
    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    public void init() {

        sebulayout1 = (LinearLayout) findViewById(R.id.sebulayout1);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        btndownload = (Button) findViewById(R.id.btndownload);
        TxtLoginID = (TextView) findViewById(R.id.aaa1);
        TxtWorkplace = (TextView) findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView) findViewById(R.id.aaa3);
    }

    /**
     * Group titles in display order; each title keys its child list in arrayChild below.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();

    private void setArrayData() {
        arrayGroup.add("인사관리");

        ArrayList<String> childItemSingle = new ArrayList<String>();

        childItemSingle.add("연차신청");
        childItemSingle.add("급여명세");
        childItemSingle.add("원천징수영수증");


        // One group with three children; adding a group needs both an arrayGroup entry and a
        // matching map key.
        arrayChild.put(arrayGroup.get(0), childItemSingle);


    }


    /**
     * Called by showDialog(progress_bar_type) in filedownloadTask.onPreExecute; stores the dialog
     * in pDialog so onProgressUpdate can set its 0-100 value.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("다운로드 진행 중입니다.");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Runs the server check off the UI thread and, on the UI thread, either builds the PDF viewer
     * or hides the document area and shows an alert.
     */
    public class SetDataProcess extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... params) {
            String COMCODE = pref.getString("COMCODE", "");
            String reqdata = "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&comcode=" + COMCODE
                    + "&sanumber=" +
                    pref.getString("EMPID", "");

            // The whole response body is returned as a string and parsed as XML in onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/pdfcheck.aspx?" + reqdata);
            return status;
        }

        protected void onPostExecute(String result) {
            Element root = null;

            try {
                // A null result throws NullPointerException here, which the catch below turns into
                // the network-error toast.
                InputStream inputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
                SAXBuilder parser = new SAXBuilder();
                root = parser.build(inputStream).getRootElement();
                String COMCODE = pref.getString("COMCODE", "");
                // Reads the count child of the root element; a missing child throws
                // NullPointerException and lands in the same catch.
                int count = Integer.parseInt(root.getChild("count").getValue());
                if (count > 0) {
                    // Creating the pager starts its download; the result arrives later through
                    // listener at onSuccess, which adds the pager to the layout.
                    remotePDFViewPager = new RemotePDFViewPager(getApplicationContext(), pref.getString("ServerURL", "") + "/AppSvc/Android/downloads.aspx?a=" + URLEncoder.encode(pref.getString("DBServerIP", ""), "UTF-8")
                            + "&b=" + URLEncoder.encode(pref.getString("DBNM", ""), "UTF-8") + "&c=" + URLEncoder.encode(pref.getString("DBUserID", ""), "UTF-8") + "&d=" + URLEncoder.encode(pref.getString("DBUserPW", ""), "UTF-8")
                            + "&comcode=" + pref.getString("COMCODE", "") + "&sanumber=" + pref.getString("EMPID", ""), listener);
                    remotePDFViewPager.setId(R.id.pdfViewPager);
                    // Made visible only when a document exists; the else branch hides it.
                    sebulayout1.setVisibility(View.VISIBLE);
                } else {
                    sebulayout1.setVisibility(View.GONE);
                    // No document: the alert's one button just dismisses it, and the early return
                    // skips any viewer setup.
                    AlertDialog.Builder alert = new AlertDialog.Builder(pay_jung.this);
                    alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.setMessage("데이터가 없습니다.");
                    alert.show();
                    return;
                }
            } catch (JDOMException | IOException | NullPointerException je) {
                // 서버접속 실패
                Toast.makeText(pay_jung.this, "네트워크 또는 서버 상태가\n\n불안정합니다.\n\n관리자에게 문의바랍니다.", Toast.LENGTH_LONG).show();
                return;
            }
        }

    }

    /**
     * Saves the PDF at the given URL to external storage, publishing percent progress to the
     * dialog and returning the URL on success or null on any exception.
     */
    class filedownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opens the progress dialog before the background work starts; onPostExecute dismisses
            // it with the same id.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // The file name carries today's date as yyyyMMdd, so a second download on the same
                // day overwrites the first file.
                long mNow = System.currentTimeMillis();
                Date mReDate = new Date(mNow);
                SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
                String mPullDate = mFormat.format(mReDate);


                // Output stream to write file
                new File(Environment.getExternalStorageDirectory(), "DownLoad").mkdirs();
                // The DownLoad folder is created just above, because FileOutputStream fails when
                // the parent directory is missing.
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/DownLoad/원천징수영수증" + mPullDate + ".pdf"); // 파일 출력 스트림 생성
                byte data[] = new byte[1024];

                long total = 0;

                // Progress is the share of bytes read so far against the content length, e.g.
                // 51200 of 102400 bytes publishes "50".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // The URL doubles as the success marker for onPostExecute; the catch path returns
                // null instead.
                return f_url[0];
            } catch (Exception e) {
                // Any failure, such as a bad URL, I/O error or missing storage, ends here, and the
                // method falls through to return null.
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        /**
         * Updates the progress dialog with the downloaded percentage
         **/
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as a decimal string from publishProgress and is parsed back to an
            // int for the dialog.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(progress_bar_type);

            // A non-null result means the copy loop finished and the streams were closed.
            Toast.makeText(pay_jung.this, file_url != null ? "다운로드가 완료되었습니다." : "다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
        }
    }




}
