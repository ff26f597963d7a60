/*
 * Fetches and displays the PDF the server holds for the employee under EMPID and the current
 * month, and lets the user save a copy to the public Downloads folder. On creation the header and
 * a one-group drawer are filled from default SharedPreferences. SetDataProcess then asks the
 * server how many documents exist for month. A positive count creates a RemotePDFViewPager on
 * downloadUrl(), whose callback onSuccess builds the page adapter and swaps the pager into root.
 * The download button runs filedownloadTask on the same URL and writes a file while a progress
 * dialog from onCreateDialog tracks it.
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
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.AdptMain;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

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
 * 급여명세: this month's pay slip PDF (pdfcheck.aspx / downloads.aspx with month=yyyyMM), the twin of pay_jung.
 */
public class month_pay_data extends AppCompatActivity implements DownloadFile.Listener {

    /**
     * Created only in SetDataProcess when the count is above zero, so onSuccess and updateLayout
     * run only after it exists.
     */
    private RemotePDFViewPager remotePDFViewPager;
    /**
     * Set in onSuccess; stays null when no document was loaded, which onDestroy checks before
     * closing it.
     */
    private PDFPagerAdapter adapter;
    private LinearLayout root;
    /**
     * Handed to RemotePDFViewPager so its download result arrives at onSuccess or onFailure of
     * this activity.
     */
    private DownloadFile.Listener listener = this;
    /**
     * Made visible once a document is confirmed and hidden when the server reports none.
     */
    private LinearLayout sebulayout1;
    /**
     * Assigned when onCreateDialog builds the progress dialog; filedownloadTask's progress updates
     * write to it.
     */
    private ProgressDialog pDialog;
    /**
     * Id passed to showDialog and dismissDialog and matched in onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    private SharedPreferences pref;
    /**
     * Six digits, year then month, taken once in onCreate; the check request, the download URL and
     * the saved file name all use it.
     */
    private String month;

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private ExpandableListView listMain;

    private TextView TxtLoginID;
    private TextView TxtWorkplace;
    private TextView TxtFiscalYear;
    private Button btndownload;

    /**
     * init must run before any view field is touched. Header, drawer and toolbar are then set up
     * from preferences, SetDataProcess starts the check, and the download button is wired to
     * downloadUrl.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_pay_data);
        init();

        root = (LinearLayout) findViewById(R.id.remote_pdf_root);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Fixed from the device clock at creation, so a screen left open into a new month keeps
        // asking for the earlier month.
        month = new SimpleDateFormat("yyyyMM").format(new Date());
        final String beginday = pref.getString("StartDay", "");
        final String endday = pref.getString("EndDay", "");
        // StartDay and EndDay must hold at least eight characters; each is cut 4/2/2 and joined
        // with dots, so yyyyMMdd becomes yyyy.MM.dd, and a shorter stored value throws
        // StringIndexOutOfBoundsException and stops onCreate.
        String beginday1 = beginday.substring(0, 4) + "." + beginday.substring(4, 6) + "." + beginday.substring(6, 8);
        String endday1 = endday.substring(0, 4) + "." + endday.substring(4, 6) + "." + endday.substring(6, 8);

        TxtWorkplace.setText(" 사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE", "") + "]");
        TxtFiscalYear.setText(" 사업연도 : " + beginday1 + "~" + endday1);
        TxtLoginID.setText(" 사원번호 : " + pref.getString("EMPID", "") + "\n 사원명 : " + pref.getString("EMPNM", "")
                + "\n 부서 : " + pref.getString("EMPBooNAME", ""));

        setSupportActionBar(toolbar);
        // arrayGroup and arrayChild must be filled before AdptMain receives them.
        setArrayData();
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));

        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The tapped label is found through its group's name; with a single group,
                // groupPosition is always 0.
                String item = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);

                // Leaving for another menu starts it and finishes this screen, so the back stack
                // does not keep this view; fade and hold replace the default transition.
                if (item.equals("연차신청")) {
                    Intent iYeoncha = new Intent(month_pay_data.this, Yeoncha.class);
                    startActivity(iYeoncha);
                    month_pay_data.this.overridePendingTransition(R.anim.fade, R.anim.hold);
                    month_pay_data.this.finish();
                }

                if (item.equals("급여명세")) {
                    Toast.makeText(month_pay_data.this, "현재 머무르고 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
                }

                if (item.equals("원천징수영수증")) {
                    Intent iPayJung = new Intent(month_pay_data.this, pay_jung.class);
                    startActivity(iPayJung);
                    month_pay_data.this.overridePendingTransition(R.anim.fade, R.anim.hold);
                    month_pay_data.this.finish();
                }

                // false leaves the click unconsumed for the list.
                return false;
            }
        });
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_list_white_48dp);
        actionBar.setLogo(R.mipmap.ic_keyboard_arrow_left_white_48dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The check runs off the UI thread; its onPostExecute decides whether the viewer is
        // created.
        new SetDataProcess().execute();
        toolbar.setLogo(ContextCompat.getDrawable(this.getApplicationContext(), R.mipmap.ic_keyboard_arrow_left_white_48dp));
        // Child index 1 of the toolbar is treated as the logo set just above and closes the
        // screen; this depends on the toolbar's child order.
        toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // UTF-8 is a charset every Java platform supports, so the
                    // UnsupportedEncodingException branch is not reached in practice.
                    new filedownloadTask().execute(downloadUrl());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter exists only after a viewer download succeeded.
        if (this.adapter != null) {
            this.adapter.close();
        }
    }

    /**
     * Database address, name, user and password are URL-encoded as UTF-8, while comcode, sanumber
     * and month are appended as stored, so they need to be URL-safe already. The viewer and the
     * save button both use this URL.
     */
    private String downloadUrl() throws UnsupportedEncodingException {
        return pref.getString("ServerURL", "") + "/AppSvc/Android/downloads.aspx?a=" + URLEncoder.encode(pref.getString("DBServerIP", ""), "UTF-8")
                + "&b=" + URLEncoder.encode(pref.getString("DBNM", ""), "UTF-8") + "&c=" + URLEncoder.encode(pref.getString("DBUserID", ""), "UTF-8") + "&d=" + URLEncoder.encode(pref.getString("DBUserPW", ""), "UTF-8")
                + "&comcode=" + pref.getString("COMCODE", "") + "&sanumber=" + pref.getString("EMPID", "") + "&month=" + month;
    }

    /**
     * One-button alert shared by the no-data and network-failure messages.
     */
    private void showAlert(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(month_pay_data.this);
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setMessage(message);
        alert.show();
    }

    /**
     * Replaces root's current content with the pager at MATCH_PARENT width (-1) and WRAP_CONTENT
     * height (-2).
     */
    public void updateLayout() {
        this.root.removeAllViewsInLayout();
        this.root.addView(this.remotePDFViewPager, -1, -2);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The PDF is opened by the file name extracted from url, and the pager is swapped into
        // view only once that adapter is set.
        this.adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        this.remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    /**
     * A failed viewer download is only logged; root keeps its previous content and no alert is
     * shown.
     */
    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

    /**
     * Viewer download progress is not displayed.
     */
    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    /**
     * Binds the view fields; aaa1 to aaa3 are the employee, workplace and fiscal-year lines.
     */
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
     * Drawer data: group label mapped to its child labels.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();

    /**
     * Labels must match exactly the strings compared in onChildClick.
     */
    private void setArrayData() {
        arrayGroup.add("인사관리");

        ArrayList<String> childItemSingle = new ArrayList<String>();
        childItemSingle.add("연차신청");
        childItemSingle.add("급여명세");
        childItemSingle.add("원천징수영수증");

        arrayChild.put(arrayGroup.get(0), childItemSingle);
    }

    /**
     * showDialog creates a dialog once per id and then reuses it, so pDialog keeps pointing at the
     * same instance across downloads.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("다운로드 진행 중입니다.");
                pDialog.setIndeterminate(false);
                // Max 100 matches the percentage published by filedownloadTask.
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Sent before anything is shown: the XML reply's count element says whether a document exists
     * for month.
     */
    public class SetDataProcess extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Database values go through ConnectUrl.encode; ConnectUrl.Connect keeps their '%'
            // escapes instead of encoding them again.
            String reqdata = "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&comcode=" + pref.getString("COMCODE", "")
                    + "&sanumber=" + pref.getString("EMPID", "") + "&month=" + month;

            return ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/pdfcheck.aspx?" + reqdata);
        }

        /**
         * ConnectUrl.Connect returns ERR003 on any failure. That is not XML, so SAXBuilder throws
         * a JDOMException and the network alert appears, as it does for a missing count
         * (NullPointerException) or a non-numeric one (NumberFormatException). Count 1 creates the
         * viewer; count 0 hides sebulayout1 and shows the no-data alert.
         */
        protected void onPostExecute(String result) {
            try {
                InputStream inputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
                Element root = new SAXBuilder().build(inputStream).getRootElement();
                int count = Integer.parseInt(root.getChild("count").getValue());
                if (count > 0) {
                    // The pager is built on the same URL as the save button; it reports back
                    // through listener and is added to root only in onSuccess.
                    remotePDFViewPager = new RemotePDFViewPager(getApplicationContext(), downloadUrl(), listener);
                    // A view built in code starts with no id, so pdfViewPager is assigned.
                    remotePDFViewPager.setId(R.id.pdfViewPager);
                    sebulayout1.setVisibility(View.VISIBLE);
                } else {
                    sebulayout1.setVisibility(View.GONE);
                    showAlert("데이터가 없습니다.");
                }
            } catch (JDOMException | IOException | NullPointerException | NumberFormatException je) {
                // 서버접속 실패
                showAlert("네트워크 또는 서버 상태가\n\n불안정합니다.\n\n관리자에게 문의바랍니다.");
            }
        }
    }

    /**
     * Saves the document as 급여명세서 followed by month and .pdf in the public Downloads folder,
     * publishing percent progress and reporting success as a Boolean.
     */
    class filedownloadTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opens on the UI thread before the download begins.
            showDialog(progress_bar_type);
        }

        @Override
        protected Boolean doInBackground(String... f_url) {
            int count;
            try {
                URLConnection conection = new URL(f_url[0]).openConnection();
                // -1 when the server sends no length; then nothing is published and the bar stays
                // at 0.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = conection.getInputStream();

                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // Creates the Downloads folder when it does not exist yet.
                dir.mkdirs();
                // An existing file for the same month is overwritten.
                OutputStream output = new FileOutputStream(new File(dir, "급여명세서" + month + ".pdf"));
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50; total is a
                    // long, so total * 100 stays exact for large files.
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        protected void onProgressUpdate(String... progress) {
            // The percentage arrives as text and is parsed back to an int.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        protected void onPostExecute(Boolean done) {
            // Closes the progress dialog whether or not the download worked.
            dismissDialog(progress_bar_type);
            Toast.makeText(month_pay_data.this, done ? "다운로드가 완료되었습니다." : "다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
