/*
 * Runs the app's sign-in screen: it checks a customer number against the server to get database
 * connection settings, loads that customer's business sites with their opening and fiscal dates,
 * lets the user pick a site and fiscal year, then logs in and opens one of three modules chosen by
 * the radio buttons. Most state passes through the default SharedPreferences rather than fields.
 * GetDBConnProcess writes the DB keys and DBConnCheck, GetComCodeProcess reads those keys to fill
 * list and datelist, the two site dialogs write COMCODE and the StartDay/EndDay range, and
 * LoginProcess reads them all. The steps depend on that order: the site list needs stored DB
 * settings, and sign-in (outside the third radio mode) will not start without a stored COMCODE.
 * Each server call is an AsyncTask whose background half only fetches a string, while its
 * onPostExecute parses the XML reply and updates views on the UI thread.
 */
package com.velritia.management_app.Main_Login_Source;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.Human_resource_manager.Insa_main;
import com.velritia.car_manager.car_manager;
import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.VersionCheck;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.dd.processbutton.iml.ActionProcessButton;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * The AsyncTasks are inner classes, so their onPostExecute methods run on the UI thread and can
 * reach this activity's views, fields and preferences directly.
 */
public class LoginActivity extends Activity {

    // UI references.
    private ActionProcessButton btnSignIn;
    private ImageButton Env_Set;
    private CheckBox LoginChkBox;
    private EditText ID, PW;
    private RadioButton radio1, radio2, radio3;
    /**
     * Opens the local database whose power table LoginProcess empties and refills with the
     * permission rows returned on each successful login.
     */
    MySQLiteOpenHelper helper;
    /**
     * Writable when possible; onCreate falls back to a readable handle if opening for write
     * throws.
     */
    SQLiteDatabase db;
    private Cursor mCursor;
    private TextView seletecCom;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    private VersionCheck version;
    private URLManager URLmanager;
    private Float WebVersion, AppVerSion;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private String saup = "1";
    /**
     * Receives the customer number typed in the settings dialog just before GetDBConnProcess
     * starts, because that task's background thread reads this field rather than the view.
     */
    private String global, ERROR = "0";
    /**
     * Display strings in the form "[ CODE ] NAME", index-aligned with datelist. GetComCodeProcess
     * replaces the object instead of clearing it, so an adapter built earlier keeps showing the
     * list it was given.
     */
    private List<String> list = new ArrayList<String>();
    private EditText globalcom;
    /**
     * Set in onCreate and used as the dialog context in the version check and as the package
     * lookup context in Save_Log_Process.
     */
    private Context mcontext;
    /**
     * ENV_dialog holds the settings and fiscal-year form, COM_dialog holds only the site picker,
     * and EMP_dialog asks for employee credentials in the third radio mode.
     */
    private Dialog ENV_dialog, COM_dialog, EMP_dialog;
    /**
     * Kept as fields because GetDBConnProcess toggles them after verification; they always point
     * at the views of the most recently built settings dialog.
     */
    private Button btnOK, btnCancle, check, check1, check3, check4;
    /**
     * Menu label that LoginProcess sets just before starting Save_Log_Process, which sends it with
     * the login log.
     */
    private String getMenu;
    /**
     * Rows of the settings dialog that hold the site and fiscal-year controls; they are visible
     * only when a customer number is stored and the preference "saup" is "0".
     */
    private LinearLayout hs, hs1, hs2, hs3, hs4, hs5, hs6, hs7, hs8;
    /**
     * Shows the selected site's opening date with a leading space, which is why every reader trims
     * it or strips spaces before parsing.
     */
    private TextView startD;
    private EditText yearDT;
    /**
     * Taps on the hidden label in the settings dialog. It is an activity field, so taps add up
     * across dialog openings until the tenth one clears all preferences.
     */
    int count = 0;
    /**
     * Each entry is "OPENDAY;STARTDAY;ENDDAY" for the site at the same index in list. The
     * fiscal-date code reads characters 4 to 8 of the last two parts as MMDD.
     */
    private List<String> datelist;//개업일자 세팅 리스트^^


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Every later step reads and writes this default preference store, which also carries
        // state from one launch to the next.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        version = new VersionCheck(this);
        URLmanager = new URLManager(this);
        // Binds the view fields, so it must run after setContentView and before any code below
        // touches ID, PW, the radios or seletecCom.
        initializeVar();



        /**
         * SQLite Class 생성 및 DATABASE 생성
         */
        helper = new MySQLiteOpenHelper(this);

        /**
         * 서버 URL 설정
         */

        SharedPreferences.Editor editor = pref.edit();
        // Written on every creation and before the version check starts, because each AsyncTask
        // reads ServerURL from preferences to build its request, including after the hidden reset
        // clears the store.
        editor.putString("ServerURL", getString(R.string.server_url)); // 서버 URL: 빌드 속성 server.url (pom.xml)
        editor.commit();

        mcontext = this;

        // getWritableDatabase can throw when the database cannot be opened for writing; the
        // readable fallback still lets the activity start.
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            db = helper.getReadableDatabase();
        }

        // Runs on every creation, and its outcome only shows an update prompt or a notice, so
        // login never waits on it.
        chkversionProcess chkversion = new chkversionProcess();
        chkversion.execute();


        // A stored customer number means verification already succeeded earlier, so the site list
        // is fetched again to give the spinner data; without one the site selector stays hidden.
        if (!pref.getString("globalcom", "").equals("")) {
            GetComCodeProcess getcomcode = new GetComCodeProcess();
            getcomcode.execute();
            seletecCom.setVisibility(View.VISIBLE);
        } else {
            seletecCom.setVisibility(View.GONE);
        }

        // The default of true means a first launch also takes this branch and copies whatever ID
        // and PW are stored. LoginProcess stores those values from the server reply, not from
        // these fields.
        if (pref.getBoolean("LoginChkBox", true)) {
            ID.setText(pref.getString("ID", ""));
            PW.setText(pref.getString("PW", ""));
            LoginChkBox.setChecked(true);
        }

        // Shows a prompt until one of the site pickers has written selectCOM.
        if (pref.getString("selectCOM", "").equals("")) {
            seletecCom.setText("사업장을 선택해주세요.");
        } else {
            seletecCom.setText(pref.getString("selectCOM", ""));
        }

        seletecCom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ShowEnvDialog1();
            }

        });

        Env_Set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShowEnvDialog();
            }
        });

        // Progress 0 is the idle state; the click handler moves it to 1 and ENDLESS, and
        // LoginProcess raises it to 50, 75 and 100.
        btnSignIn.setFocusable(true);
        /** progress bar init*/
        btnSignIn.setMode(ActionProcessButton.Mode.PROGRESS);
        btnSignIn.setProgress(0);


        // Locks the radios, the remember checkbox and the settings button so the mode and stored
        // settings cannot change mid-request. Every path that ends without starting LoginProcess
        // unlocks them again.
        btnSignIn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ID.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(PW.getWindowToken(), 0);
                radio1.setEnabled(false);
                radio2.setEnabled(false);
                radio3.setEnabled(false);
                LoginChkBox.setEnabled(false);
                Env_Set.setEnabled(false);
                String str1 = pref.getString("globalcom", "");

                // The third mode skips the ID, PW and site checks. It asks for employee
                // credentials only when both stored values are empty; if either one is set, it
                // logs in straight away with the stored pair.
                if (radio3.isChecked()) {
                    if (pref.getString("EMPID", "").equals("") && pref.getString("EMPPW", "").equals("")) {
                        EMP_dialog = new Dialog(LoginActivity.this);
                        EMP_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        EMP_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                Color.TRANSPARENT));

                        EMP_dialog.setContentView(R.layout.emplogin);
                        EMP_dialog.setCanceledOnTouchOutside(false);

                        WindowManager.LayoutParams params = EMP_dialog.getWindow().getAttributes();

                        Button btnOK = (Button) EMP_dialog.findViewById(R.id.OK);
                        Button btnCancle = (Button) EMP_dialog.findViewById(R.id.CanCle);
                        final EditText empcode = (EditText) EMP_dialog.findViewById(R.id.empcode);
                        final EditText EMPPW = (EditText) EMP_dialog.findViewById(R.id.EMPPW);

                        btnOK.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                radio1.setEnabled(true);
                                radio2.setEnabled(true);
                                radio3.setEnabled(true);
                                LoginChkBox.setEnabled(true);
                                Env_Set.setEnabled(true);

                                // Saved to preferences before the task starts, because
                                // LoginProcess reads EMPID and EMPPW from the store rather than
                                // from this dialog.
                                SharedPreferences.Editor editor = pref.edit();

                                editor.putString("EMPID", empcode.getText().toString());
                                editor.putString("EMPPW", EMPPW.getText().toString());
                                editor.commit();
                                EMP_dialog.dismiss();

                                // Setting progress above 0 before switching to ENDLESS starts the
                                // button's animation; onPreExecute then sets 50.
                                btnSignIn.setProgress(1);
                                btnSignIn.setMode(ActionProcessButton.Mode.ENDLESS);

                                LoginProcess loginprocess = new LoginProcess();
                                loginprocess.execute();
                            }
                        });
                        // Cancelling only unlocks the controls; nothing is saved, so the next
                        // click opens this dialog again.
                        btnCancle.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                EMP_dialog.dismiss();
                                radio1.setEnabled(true);
                                radio2.setEnabled(true);
                                radio3.setEnabled(true);
                                LoginChkBox.setEnabled(true);
                                Env_Set.setEnabled(true);
                            }
                        });


                        // Width and height are applied after show-time attributes are read so the
                        // dialog spans the screen width and wraps its height.
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        EMP_dialog.getWindow().setAttributes(params);

                        EMP_dialog.show();
                    } else {
                        btnSignIn.setProgress(1);
                        btnSignIn.setMode(ActionProcessButton.Mode.ENDLESS);

                        LoginProcess loginprocess = new LoginProcess();
                        loginprocess.execute();
                    }
                } else {

                    // Checks run in order ID, password, then stored COMCODE, and the first failure
                    // shows a toast and unlocks the controls. COMCODE is present only after a site
                    // was chosen in one of the pickers.
                    if (ID.getText().toString().equals("")) {
                        clsUtil.runToast_S(clsUtil.getResString(R.string.login_edt_id_blank_toast_msg));
                        ID.requestFocus();
                        radio1.setEnabled(true);
                        radio2.setEnabled(true);
                        radio3.setEnabled(true);
                        LoginChkBox.setEnabled(true);
                        Env_Set.setEnabled(true);
                    } else if (PW.getText().toString().equals("")) {
                        clsUtil.runToast_S(clsUtil.getResString(R.string.login_edt_pw_blank_toast_msg));
                        PW.requestFocus();
                        radio1.setEnabled(true);
                        radio2.setEnabled(true);
                        radio3.setEnabled(true);
                        LoginChkBox.setEnabled(true);
                        Env_Set.setEnabled(true);
                    } else if (pref.getString("COMCODE", "").equals("")) {
                        clsUtil.runToast_S(clsUtil.getResString(R.string.login_edt_comcode_blank_toast_msg));
                        PW.requestFocus();
                        radio1.setEnabled(true);
                        radio2.setEnabled(true);
                        radio3.setEnabled(true);
                        LoginChkBox.setEnabled(true);
                        Env_Set.setEnabled(true);
                    } else {
                        /**progress bar mode endless*/
                        btnSignIn.setProgress(1);
                        // Reached only when ID, password and a stored site code are all present.
                        btnSignIn.setMode(ActionProcessButton.Mode.ENDLESS);

                        LoginProcess loginprocess = new LoginProcess();
                        loginprocess.execute();
                    }


                }

            }
        });

        // Both callbacks are empty; on denial the library shows the message set below, and nothing
        // here reacts to the result.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            }
        };

        // Asks for the phone, fine location and external storage permissions each time the
        // activity is created.
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("권한을 거부 할경우 서비스를 이용 할 수 없습니다." + "\n\n" + "권한을 설정해주세요. [설정] > [권한]")
                .setPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();

    } // OnCreate()

    /**
     * Looks up the views in activity_login; the casts assume the layout types match.
     */
    @SuppressWarnings("ConstantConditions")
    private void initializeVar() {
        btnSignIn = (ActionProcessButton) findViewById(R.id.btnSignIn);
        Env_Set = (ImageButton) findViewById(R.id.ENV_Setting);
        LoginChkBox = (CheckBox) findViewById(R.id.LoginChkBox);
        ID = (EditText) findViewById(R.id.ID);
        PW = (EditText) findViewById(R.id.PW);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        seletecCom = (TextView) findViewById(R.id.seletecCom);
    }

    /**
     * Builds a new settings dialog on every call and rebinds the shared button fields to it. The
     * user verifies the customer number with check (GetDBConnProcess), which enables OK; OK then
     * saves the values and triggers the site-list load.
     */
    private void ShowEnvDialog() {
        ENV_dialog = new Dialog(LoginActivity.this);
        ENV_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ENV_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        ENV_dialog.setContentView(R.layout.env_dialog);
        ENV_dialog.setCanceledOnTouchOutside(false);

        // The attributes are changed and written back just before show, after all listeners are
        // set.
        WindowManager.LayoutParams params = ENV_dialog.getWindow().getAttributes();
        btnOK = (Button) ENV_dialog.findViewById(R.id.OK);
        btnCancle = (Button) ENV_dialog.findViewById(R.id.CanCle);
        globalcom = (EditText) ENV_dialog.findViewById(R.id.Globalcom);
        final EditText empcode = (EditText) ENV_dialog.findViewById(R.id.empcode);
        final EditText EMPPW = (EditText) ENV_dialog.findViewById(R.id.EMPPW);
        check = (Button) ENV_dialog.findViewById(R.id.check);
        check1 = (Button) ENV_dialog.findViewById(R.id.check1);
        check3 = (Button) ENV_dialog.findViewById(R.id.check3);
        check4 = (Button) ENV_dialog.findViewById(R.id.check4);
        TextView textView29 = (TextView) ENV_dialog.findViewById(R.id.textView29);
        //회계연도 설정 시작~~
        hs = (LinearLayout) ENV_dialog.findViewById(R.id.hs);
        hs1 = (LinearLayout) ENV_dialog.findViewById(R.id.hs1);
        hs2 = (LinearLayout) ENV_dialog.findViewById(R.id.hs2);
        hs3 = (LinearLayout) ENV_dialog.findViewById(R.id.hs3);
        hs4 = (LinearLayout) ENV_dialog.findViewById(R.id.hs4);
        hs5 = (LinearLayout) ENV_dialog.findViewById(R.id.hs5);
        hs6 = (LinearLayout) ENV_dialog.findViewById(R.id.hs6);
        hs7 = (LinearLayout) ENV_dialog.findViewById(R.id.hs7);
        hs8 = (LinearLayout) ENV_dialog.findViewById(R.id.hs8);
        startD = (TextView) ENV_dialog.findViewById(R.id.startD);     //개업일자start
        yearDT = (EditText) ENV_dialog.findViewById(R.id.yearDT);    // 회기년도
        final TextView startdt = (TextView) ENV_dialog.findViewById(R.id.startdt);    //회계시작일자
        final TextView enddt = (TextView) ENV_dialog.findViewById(R.id.enddt);    //회계종료일자
        ImageButton left = (ImageButton) ENV_dialog.findViewById(R.id.left);     //왼쪽 1년 이동
        ImageButton right = (ImageButton) ENV_dialog.findViewById(R.id.right);    //오른쪽 1년 이동
        // Current year used as the fiscal year when none has been saved.
        Calendar cal1 = Calendar.getInstance();
        int year1 = cal1.get(Calendar.YEAR);
        //회계연도 설정

        //회계년도 없음 긁어오기
        System.out.println("사업연도" + pref.getString("GetGlobalYear", ""));

        // Both branches lock the year box and show check4; they differ only in the start text,
        // e.g. no saved year in 2024 shows "2024", otherwise the saved GetGlobalYear.
        if (pref.getString("GetGlobalYear", "").length() < 1) {
            System.out.println("사업연도가없다고?" + pref.getString("GetGlobalYear", ""));
            yearDT.setEnabled(false);//수정불가
            yearDT.setText(Integer.toString(year1));//현재 년도 넣기
            check3.setVisibility(View.GONE);//초록(완료)버튼 제거
            check4.setVisibility(View.VISIBLE);//체크버튼 생성
        } else {
            System.out.println("사업연도?????" + pref.getString("GetGlobalYear", ""));
            yearDT.setEnabled(false);//수정불가
            yearDT.setText(pref.getString("GetGlobalYear", ""));//저장된 회계년도 넣기
            check3.setVisibility(View.GONE);//초록(완료)버튼 제거
            check4.setVisibility(View.VISIBLE);//체크버튼 생성
        }

        // Confirms an edited fiscal year: it rejects a year before the opening year, rewrites the
        // start and end dates with the new year, saves GetGlobalYear and locks the box again.
        check3.setOnClickListener(new OnClickListener() {//저장될버튼 (체크버튼 -> 초록초가선택)
            @Override
            public void onClick(View v) {
                //현재 년도 및 월 가져오기
                Calendar c1 = Calendar.getInstance();
                int year = c1.get(Calendar.YEAR);
                int month = c1.get(Calendar.MONTH) + 1;
                // The current date is needed only for the MMDD comparison in the second branch
                // below.
                int daye = c1.get(Calendar.DAY_OF_MONTH);


                //개업일자는 회계년도안에 들어갈 수 없음
                if (Integer.parseInt(startD.getText().toString().trim().substring(0, 4)) > Integer.parseInt(yearDT.getText().toString().trim())) {
                    // Reached when the opening year, the first four characters of startD after
                    // trimming its leading space, is later than the typed year, e.g. " 20150301"
                    // against 2014.
                    Toast.makeText(LoginActivity.this, "개업연도보다 작을 수 없습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    //회계시작일자에 년도 저장하기(입력한 년도 를 시작일입자에 넣음)
                    if (startdt.getText().toString().substring(4, 8).trim().equals("0101")) {
                        // A fiscal year starting on 0101 falls in one calendar year, so start and
                        // end both take the typed year, e.g. 2023 gives 20230101 to 2023 plus the
                        // end's stored MMDD.
                        startdt.setText(yearDT.getText().toString() + startdt.getText().toString().substring(4, 8).trim());
                        enddt.setText(yearDT.getText().toString() + enddt.getText().toString().substring(4, 8).trim());
                    } else if (Integer.parseInt(Integer.toString(year) + startdt.getText().toString().substring(4, 8).trim())
                            > Integer.parseInt(Integer.toString(year) + String.format("%02d%02d", month, daye))) {
                        // Both remaining branches give the start the typed year and the end the
                        // typed year plus one, e.g. start MMDD 0401 and year 2023 give 20230401 to
                        // 2024 plus the end's MMDD. The condition prepends the same year to both
                        // sides, so it compares only MMDD, such as 20240401 against 20240315.
                        startdt.setText(Integer.toString(Integer.parseInt(yearDT.getText().toString())) + startdt.getText().toString().substring(4, 8).trim());
                        //회계종료일자에 년도 저장하기
                        enddt.setText(Integer.toString(Integer.parseInt(yearDT.getText().toString()) + 1) + enddt.getText().toString().substring(4, 8).trim());
                    } else {
                        startdt.setText(Integer.toString(Integer.parseInt(yearDT.getText().toString())) + startdt.getText().toString().substring(4, 8).trim());
                        //회계종료일자에 년도 저장하기
                        enddt.setText(Integer.toString(Integer.parseInt(yearDT.getText().toString()) + 1) + enddt.getText().toString().substring(4, 8).trim());
                    }

                    // Stored at once, independent of the dialog's OK button, and shown as the year
                    // the next time the dialog opens.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("GetGlobalYear", yearDT.getText().toString());
                    editor.commit();
                    check3.setVisibility(View.GONE);//초록(완료)버튼 제거
                    check4.setVisibility(View.VISIBLE);//체크버튼 생성
                    yearDT.setEnabled(false);//수정불가
                }
            }
        });
        //년도 버튼 체크하면 check4(초록)버튼은 나타나게하기
        check4.setOnClickListener(new OnClickListener() {

            // Unlocks the year box and swaps check4 for check3 so the next tap goes through the
            // validation above.
            @Override
            public void onClick(View v) {
                check4.setVisibility(View.GONE);//체크버튼 제거
                check3.setVisibility(View.VISIBLE);//초록(완료)버튼 생성
                yearDT.setEnabled(true);//수정가능
                yearDT.selectAll();//년도 전체 선택(수정하기편하게)

            }
        });
        //년도 수정하기 쉽개 누르면 전체 선택되게..
        yearDT.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            // Selecting the whole year on focus lets a typed year replace the old one.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    yearDT.selectAll();
                }
            }
        });

        // Declared final because the item listener below reads startdt, enddt and yearDT, which
        // are captured the same way.
        final SearchableSpinner spinner = (SearchableSpinner) ENV_dialog.findViewById(R.id.search_spinner);

        //왼쪽버튼 누를경우 (사업년도 회계년도 1년 감소)
        left.setOnClickListener(new OnClickListener() {

            // Moves the fiscal range back one year, but never to a start before the opening date.
            @Override
            public void onClick(View v) {
                // Each date starts as the current time, so a parse failure leaves that date at now
                // instead of null.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                java.util.Date currentTime = new java.util.Date();
                Date actvdt = currentTime;
                Date opdate = currentTime;
                Date afbdt = currentTime;
                // startD is stripped of spaces before parsing, because its text carries a leading
                // space.
                try {
                    actvdt = formatter.parse(startdt.getText().toString());//회계시작일(a)
                    opdate = formatter.parse(startD.getText().toString().replaceAll(" ", ""));//개업일자(b)
                    afbdt = formatter.parse(enddt.getText().toString());//회계종료일

                } catch (ParseException e2) {
                    e2.printStackTrace();
                }

                //-1년
                Calendar cal1 = Calendar.getInstance();
                // Both shifted dates are computed up front, but they are applied only when the
                // start is after the opening date.
                cal1.setTime(actvdt);   // actvdt에 대한 Calendar 설정
                cal1.add(Calendar.YEAR, -1);  // 년 더하기  (1년뺀회계시작일)

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(afbdt);   // afbdt에 대한 Calendar 설정
                cal2.add(Calendar.YEAR, -1);  // 년 더하기 (1년뺀회계종료일)

                //개업일과 회계일비교
                System.out.println(actvdt);
                System.out.println(opdate);
                // Compares the unshifted start with the opening date.
                int compare = actvdt.compareTo(opdate);//a-b

                // Example: start 20230401, end 20240331, opening 20200315 gives 20220401 to
                // 20230331.
                if (compare > 0) {
                    startdt.setText(formatter.format(cal1.getTime()));//(회계시작일자.setText(=연도 -1))
                    enddt.setText(formatter.format(cal2.getTime()));//(회계종료일자.setText(=연도 -1))
                } else if (compare < 0) {//(개업일보다 회계일이 작게설정되어있을때)
                    // A start before the opening date is clamped to the opening date; the end date
                    // is left unchanged.
                    startdt.setText(startD.getText().toString().replaceAll(" ", ""));//회계시작일에 개업일 값 넣기
                } else {
                    // When the start already equals the opening date, it stays there, so the back
                    // arrow cannot move the range earlier.
                    startdt.setText(startD.getText().toString().replaceAll(" ", ""));//회계시작일에 개업일 값 넣기
                }//if문 end
            }
        });

        //오른쪽 버튼 증가 (사업년도 회계년도 1씩 증가 시키는곳)
        right.setOnClickListener(new OnClickListener() {

            // Moves the fiscal range forward one year; the year box itself is not changed by
            // either arrow.
            @Override
            public void onClick(View v) {
                // Unparseable text leaves the default current time, as in the back arrow.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                java.util.Date currentTime = new java.util.Date();
                Date actvdt = currentTime;
                Date opdate = currentTime;   //개업일자(b)
                Date afbdt = currentTime;
                try {
                    actvdt = formatter.parse(startdt.getText().toString());//회계시작일(a)
                    opdate = formatter.parse(startD.getText().toString().replaceAll(" ", ""));//개업일자(b)
                    afbdt = formatter.parse(enddt.getText().toString());    //회계종료일
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }

                //+1년
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(actvdt);   // actvdt에 대한 Calendar 설정
                cal1.add(Calendar.YEAR, 1);  // 년 더하기  (회계시작일자)

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(afbdt);   // afbdt에 대한 Calendar 설정
                cal2.add(Calendar.YEAR, 1);  // 년 더하기  (회계종료일자)

                //개업일과 회계일비교
                System.out.println(actvdt);
                System.out.println(opdate);
                int compare = actvdt.compareTo(opdate);//a-b
                // A start after the opening date shifts both ends, e.g. 20220401 to 20230331
                // becomes 20230401 to 20240331.
                if (compare > 0) {
                    startdt.setText(formatter.format(cal1.getTime()));
                    enddt.setText(formatter.format(cal2.getTime()));
                } else if (compare < 0) {//(개업일보다 회계일이 작게설정되어있을때)
                    // A start before the opening date is first snapped to the opening date without
                    // shifting; the next tap then shifts from there.
                    startdt.setText(startD.getText().toString().replaceAll(" ", ""));//회계시작일에 개업일 값 넣기
                } else {
                    // When the start equals the opening date, moving forward is allowed, so both
                    // ends shift by one year.
                    startdt.setText(formatter.format(cal1.getTime()));
                    enddt.setText(formatter.format(cal2.getTime()));
                }
            }
        });        //회계연도 설정 끝~~

        //숨겨진 초기화 (10번 누르면 설정 전체 삭제)
        textView29.setOnClickListener(new OnClickListener() {

            // Hidden reset on the label.
            @Override
            public void onClick(View v) {
                // Never reset here, so every tap after the tenth skips the check below.
                count = count + 1;

                // The tenth tap clears the whole store, including the DB settings, saved ID,
                // password and site.
                if (count == 10) {
                    SharedPreferences.Editor editor = pref.edit();

                    // clear plus commit runs synchronously, so the restarted activity sees an
                    // empty store and onCreate writes ServerURL again.
                    editor.clear();
                    editor.commit();
                    // Restarts this activity and finishes the current one, leaving a fresh screen
                    // in place of the old one.
                    Intent it = new Intent(LoginActivity.this, LoginActivity.class);
                    startActivity(it);
                    finish();
                    Toast.makeText(LoginActivity.this, "모든 데이터가 초기화되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        System.out.println("휴" + saup);
        // The fiscal-year rows are shown only when a customer number is stored and the preference
        // "saup" is "0". An empty or "1" value hides them.
        if (!pref.getString("globalcom", "").equals("")) {
            if (pref.getString("saup", "").equals("0") == true) {
                hs.setVisibility(View.VISIBLE);
                hs1.setVisibility(View.VISIBLE);
                hs2.setVisibility(View.VISIBLE);
                hs3.setVisibility(View.VISIBLE);
                hs4.setVisibility(View.VISIBLE);
                hs5.setVisibility(View.VISIBLE);
                hs6.setVisibility(View.VISIBLE);
                hs7.setVisibility(View.VISIBLE);
                hs8.setVisibility(View.VISIBLE);
            } else {
                hs.setVisibility(View.GONE);
                hs1.setVisibility(View.GONE);
                hs2.setVisibility(View.GONE);
                hs3.setVisibility(View.GONE);
                hs4.setVisibility(View.GONE);
                hs5.setVisibility(View.GONE);
                hs6.setVisibility(View.GONE);
                hs7.setVisibility(View.GONE);
                hs8.setVisibility(View.GONE);
            }
        } else {
            hs.setVisibility(View.GONE);
            hs1.setVisibility(View.GONE);
            hs2.setVisibility(View.GONE);
            hs3.setVisibility(View.GONE);
            hs4.setVisibility(View.GONE);
            hs5.setVisibility(View.GONE);
            hs6.setVisibility(View.GONE);
            hs7.setVisibility(View.GONE);
            hs8.setVisibility(View.GONE);
        }

        // Built on the current list object, so a reload later in the dialog's life does not reach
        // this adapter.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinnerlist, R.id.item, list);
        spinner.setTitle("사업장 선택");
        spinner.setPositiveButton("취소");
        spinner.setAdapter(adapter);
        System.out.println("응??" + pref.getString("ERROR", ""));
        if (list != null) {
            if (pref.getString("COMCODEPOSITION", "") != "") {
                // Restores the previous choice by index. That index matches the same site only
                // while the server returns the sites in the same order.
                spinner.setselect(Integer.parseInt(pref.getString("COMCODEPOSITION", "")));
            }
        }


        // Stores the chosen site and fills the fiscal range views for it. Dates saved earlier are
        // reused only when the choice matches the site already shown.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int position, long id) {


                // Items have the form built by GetComCodeProcess, "[ CODE ] NAME".
                final String currentItemValue = (String) parent.getItemAtPosition(position);

                // Splitting "[ 01 ] Main" on "[" gives " 01 ] Main"; splitting that on "]" and
                // taking the first part gives " 01 ", and the spaces are removed when it is
                // stored. An item without "[" throws here.
                String str[] = currentItemValue.split("\\[");
                String value = str[1].split("\\]")[0];
                ;
                System.out.println("1뭐지" + datelist.get(position).toString());
                // Parts 0, 1 and 2 are the opening, fiscal start and fiscal end dates at the same
                // position as the list item.
                String str1[] = datelist.get(position).toString().split(";");

                // The leading space is the one every reader of startD strips or trims.
                startD.setText(" " + str1[0]);
                SharedPreferences.Editor editor = pref.edit();

                // COMCODE is the site code LoginProcess sends, and the sign-in check requires it
                // outside the third mode.
                editor.putString("COMCODE", value.replaceAll(" ", ""));
                editor.putString("COMCODEPOSITION", Integer.toString(position));
                // SSDATE keeps the chosen site's opening date.
                editor.putString("SSDATE", str1[0]);

                //회계년도 세팅을 위한 연도 가져오기
                Calendar cal = Calendar.getInstance();
                // Today's year, month and day decide which fiscal year is the current one below.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int daye = cal.get(Calendar.DAY_OF_MONTH);


                //사업장 중복 에러 방지(같을경우 끝까지 차이 방지)
                System.out.println("현재사업장" + seletecCom.getText().toString());
                // The text in seletecCom still names the previous site here, because it is updated
                // only at the end of this method; the comparison further down depends on that
                // order.
                System.out.println("선택값" + currentItemValue);

                // With no saved fiscal start, the range is derived from the site's fiscal start
                // and end MMDD and today's date.
                if (pref.getString("StartDay", "").replaceAll(" ", "").equals("")) {
                    System.out.println("월일" + str1[1].substring(4, 8));
                    // Calendar-year fiscal periods, starting on 0101, use this year for both ends.
                    if (str1[1].substring(4, 8).equals("0101")) {
                        startdt.setText(Integer.toString(year) + str1[1].substring(4, 8));
                        enddt.setText(Integer.toString(year) + str1[2].substring(4, 8));
                        yearDT.setText(Integer.toString(year));
                    } else if (Integer.parseInt(Integer.toString(year) + str1[1].substring(4, 8)) > Integer.parseInt(Integer.toString(year) + String.format("%02d%02d", month, daye))) {
                        // A site start later in the year than today means the current fiscal year
                        // began last year, e.g. 2024-03-15 with 0401 gives 20230401 to 2024 plus
                        // the end MMDD, and the year box shows 2023.
                        startdt.setText(Integer.toString(year - 1) + str1[1].substring(4, 8));
                        enddt.setText(Integer.toString(year) + str1[2].substring(4, 8));
                        yearDT.setText(Integer.toString(year - 1));
                    } else {
                        // Otherwise the current fiscal year began this year and ends next year,
                        // e.g. 2024-05-10 with 0401 gives 20240401 to 2025 plus the end MMDD.
                        startdt.setText(Integer.toString(year) + str1[1].substring(4, 8));
                        enddt.setText(Integer.toString(year + 1) + str1[2].substring(4, 8));
                        yearDT.setText(Integer.toString(year));
                    }
                } else {
                    // Picking the site already shown restores the saved StartDay and EndDay, so a
                    // fiscal range adjusted earlier is not recomputed.
                    if (seletecCom.getText().toString().trim().equals(currentItemValue.trim())) {
                        //회계연도 세팅값 불러오기
                        startdt.setText(pref.getString("StartDay", ""));
                        // The year box keeps whatever text it already had here.
                        enddt.setText(pref.getString("EndDay", ""));
                    } else if (seletecCom.getText().toString().trim() != currentItemValue.trim()) {
                        // A different site recomputes the range with the same three cases as
                        // above.
                        if (str1[1].substring(4, 8).equals("0101")) {
                            startdt.setText(Integer.toString(year) + str1[1].substring(4, 8));
                            enddt.setText(Integer.toString(year) + str1[2].substring(4, 8));
                            yearDT.setText(Integer.toString(year));
                        } else if (Integer.parseInt(Integer.toString(year) + str1[1].substring(4, 8)) > Integer.parseInt(Integer.toString(year) + String.format("%02d%02d", month, daye))) {
                            startdt.setText(Integer.toString(year - 1) + str1[1].substring(4, 8));
                            enddt.setText(Integer.toString(year) + str1[2].substring(4, 8));
                            yearDT.setText(Integer.toString(year - 1));
                        } else {
                            startdt.setText(Integer.toString(year) + str1[1].substring(4, 8));
                            enddt.setText(Integer.toString(year + 1) + str1[2].substring(4, 8));
                            yearDT.setText(Integer.toString(year));
                        }
                    }//end-else-if
                }


                // Committed together with COMCODE, COMCODEPOSITION and SSDATE from the same
                // editor.
                editor.putString("selectCOM", currentItemValue);
                editor.commit();
                // Updated last, so the next selection compares against this site.
                seletecCom.setText(currentItemValue);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Prefills the form from preferences, so reopening the dialog shows the stored customer
        // number and employee credentials.
        globalcom.setText(pref.getString("globalcom", ""));
        empcode.setText(pref.getString("EMPID", ""));
        EMPPW.setText(pref.getString("EMPPW", ""));
        // Starts unverified, then lets DBConnCheck override it: "1" is written only when
        // GetDBConnProcess succeeds, and "0" when it fails.
        btnOK.setEnabled(false);
        globalcom.setEnabled(true);
        check.setVisibility(View.VISIBLE);
        check1.setVisibility(View.GONE);
        System.out.println("DBConnCheck" + pref.getString("DBConnCheck", ""));
        System.out.println("여기오니");
        // Verified state: the customer number is locked, OK is enabled and check1 offers a way
        // back to editing.
        if (pref.getString("DBConnCheck", "").equals("1")) {
            btnOK.setEnabled(true);
            globalcom.setEnabled(false);
            check.setVisibility(View.GONE);
            check1.setVisibility(View.VISIBLE);
        } else {
            btnOK.setEnabled(false);
            globalcom.setEnabled(true);
            check.setVisibility(View.VISIBLE);
            check1.setVisibility(View.GONE);
        }

        check1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns only the views to the unverified state and hides the site rows and
                // selector; DBConnCheck stays as stored, so reopening the dialog shows the
                // verified state again.
                btnOK.setEnabled(false);
                globalcom.setEnabled(true);
                check.setVisibility(View.VISIBLE);
                check1.setVisibility(View.GONE);
                hs.setVisibility(View.GONE);
                hs1.setVisibility(View.GONE);
                hs2.setVisibility(View.GONE);
                hs3.setVisibility(View.GONE);
                hs4.setVisibility(View.GONE);
                hs5.setVisibility(View.GONE);
                hs6.setVisibility(View.GONE);
                hs7.setVisibility(View.GONE);
                hs8.setVisibility(View.GONE);
                seletecCom.setVisibility(View.GONE);
            }
        });

        check.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copied on the UI thread because GetDBConnProcess reads this field from its
                // background thread.
                global = globalcom.getText().toString();
                GetDBConnProcess getdbinfo = new GetDBConnProcess();
                getdbinfo.execute();
                System.out.println("디비검사");

            }
        });

        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the form; the fiscal dates and year are written only when a start date has
                // been filled, so a dialog closed before choosing a site keeps the old range.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("globalcom", globalcom.getText().toString());
                editor.putString("EMPID", empcode.getText().toString());
                editor.putString("EMPPW", EMPPW.getText().toString());
                if (!startdt.getText().toString().equals("")) {
                    editor.putString("StartDay", startdt.getText().toString());
                    editor.putString("EndDay", enddt.getText().toString());

                    editor.putString("GetGlobalYear", yearDT.getText().toString());

                }
                editor.commit();
                System.out.println("saup값은?" + pref.getString("saup", ""));
                // && binds tighter than ||, so this reads (customer set and "saup" is "1") or
                // "saup" empty. Example: an empty customer number with "saup" empty still starts
                // the load.
                if (!pref.getString("globalcom", "").equals("") && pref.getString("saup", "").equals("1") || pref.getString("saup", "").equals("")) {
                    GetComCodeProcess getcomcode = new GetComCodeProcess();
                    getcomcode.execute();
                } else if (!pref.getString("globalcom", "").equals("") && pref.getString("saup", "").equals("0")) {
                    // Reloads the site list when a customer number is stored and the "saup"
                    // preference is "0".
                    GetComCodeProcess getcomcode = new GetComCodeProcess();
                    getcomcode.execute();
                } else {
                    // Any other "saup" value, or an empty customer number with "saup" "1" or "0",
                    // resets "saup" and hides the selector.
                    editor.putString("saup", "");
                    seletecCom.setVisibility(View.GONE);
                    editor.commit();
                }


                // Dismissed at once; GetComCodeProcess may reopen this dialog when its reply
                // arrives and "saup" is still empty.
                ENV_dialog.dismiss();
            }
        });


        btnCancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling saves nothing from the form, but it marks "saup" as "0" and shows the
                // selector and the first two site rows.
                ENV_dialog.dismiss();
                seletecCom.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("saup", "0");
                editor.commit();
                hs.setVisibility(View.VISIBLE);
                hs1.setVisibility(View.VISIBLE);
            }
        });


        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ENV_dialog.getWindow().setAttributes(params);

        // Shown as soon as it is built; the spinner has data only if the site list was already
        // loaded.
        ENV_dialog.show();
    }

    /**
     * Lightweight site picker opened from the selector text. Unlike the settings dialog, it writes
     * the derived fiscal range straight into preferences instead of into text views.
     */
    private void ShowEnvDialog1() {
        COM_dialog = new Dialog(LoginActivity.this);
        COM_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        COM_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        COM_dialog.setContentView(R.layout.selectcomcode);
        COM_dialog.setCanceledOnTouchOutside(false);

        // Screen-width sizing is applied just before show, as in the other dialogs.
        WindowManager.LayoutParams params = COM_dialog.getWindow().getAttributes();
        Button btnOK = (Button) COM_dialog.findViewById(R.id.OK);
        final SearchableSpinner spinner = (SearchableSpinner) COM_dialog.findViewById(R.id.search_spinner);
        // The adapter wraps the list loaded by GetComCodeProcess, and the stored index restores
        // the last selection.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinnerlist, R.id.item, list);
        spinner.setTitle("사업장 선택");
        spinner.setPositiveButton("취소");
        spinner.setAdapter(adapter);
        if (list != null) {
            if (pref.getString("COMCODEPOSITION", "") != "") {
                spinner.setselect(Integer.parseInt(pref.getString("COMCODEPOSITION", "")));
            }
        }
        // Same item format and dates parsing as the settings dialog's spinner.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int position, long id) {


                // The item text is later saved as selectCOM and shown in the selector.
                final String currentItemValue = (String) parent.getItemAtPosition(position);

                String str[] = currentItemValue.split("\\[");
                String value = str[1].split("\\]")[0];
                ;
                System.out.println("뭐지" + datelist.get(position).toString());
                // The position indexes both list and datelist, which GetComCodeProcess fills
                // together.
                String str1[] = datelist.get(position).toString().split(";");

                // The site choice is committed first; the fiscal dates below go through the same
                // editor with their own commits.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("selectCOM", currentItemValue);
                System.out.println("여기오나요?????");
                editor.putString("COMCODE", value.replaceAll(" ", ""));
                editor.putString("COMCODEPOSITION", Integer.toString(position));
                editor.putString("SSDATE", str1[0]);

                editor.commit();
                //회계연도 세팅을 위한 연도 가져오기
                Calendar cal = Calendar.getInstance();
                // Today's year, month and day choose between the previous and the current fiscal
                // year, as in ShowEnvDialog.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int daye = cal.get(Calendar.DAY_OF_MONTH);
                //사업장 중복 에러 방지(같을경우 끝까지 차이 방지)
                System.out.println(seletecCom.getText().toString());
                System.out.println(currentItemValue);

                // Without a saved range, StartDay and EndDay are derived from the site's MMDD
                // values and today's date.
                if (pref.getString("StartDay", "").replaceAll(" ", "").equals("")) {
                    System.out.println("월일" + str1[1].substring(4, 8));
                    if (str1[1].substring(4, 8).equals("0101")) {
                        // A 0101 start keeps the whole fiscal year inside the current calendar
                        // year.
                        editor.putString("StartDay", Integer.toString(year) + str1[1].substring(4, 8));
                        editor.putString("EndDay", Integer.toString(year) + str1[2].substring(4, 8));
                        editor.commit();
                    } else if (Integer.parseInt(Integer.toString(year) + str1[1].substring(4, 8)) > Integer.parseInt(Integer.toString(year) + String.format("%02d%02d", month, daye))) {
                        // A start MMDD later than today's MMDD means the fiscal year began last
                        // year, e.g. 2024-03-15 with 0401 saves StartDay 20230401.
                        editor.putString("StartDay", Integer.toString(year - 1) + str1[1].substring(4, 8));
                        editor.putString("EndDay", Integer.toString(year) + str1[2].substring(4, 8));
                        editor.commit();
                    } else {
                        // Otherwise the fiscal year runs from this year to next year, e.g.
                        // 2024-05-10 with 0401 saves StartDay 20240401.
                        editor.putString("StartDay", Integer.toString(year) + str1[1].substring(4, 8));
                        editor.putString("EndDay", Integer.toString(year + 1) + str1[2].substring(4, 8));
                        editor.commit();
                    }
                } else {
                    // With a saved range, it is recomputed only when the choice differs from the
                    // site currently shown; choosing the same site keeps StartDay and EndDay
                    // unchanged.
                    if (!seletecCom.getText().toString().trim().equals(currentItemValue.trim())) {
                        //회계연도 세팅
                        System.out.println("흠..." + str1[1]);
                        // Same three cases as the empty-range branch above.
                        if (str1[1].substring(4, 8).equals("0101")) {
                            System.out.println("흠...1");
                            editor.putString("StartDay", Integer.toString(year) + str1[1].substring(4, 8));
                            editor.putString("EndDay", Integer.toString(year) + str1[2].substring(4, 8));
                            editor.commit();
                        } else {
                            System.out.println("흠...2");
                            if (Integer.parseInt(Integer.toString(year) + str1[1].substring(4, 8)) > Integer.parseInt(Integer.toString(year) + String.format("%02d%02d", month, daye))) {
                                System.out.println("흠...3");
                                editor.putString("StartDay", Integer.toString(year - 1) + str1[1].substring(4, 8));
                                editor.putString("EndDay", Integer.toString(year) + str1[2].substring(4, 8));
                                editor.commit();
                            } else {
                                System.out.println("흠...4");
                                editor.putString("StartDay", Integer.toString(year) + str1[1].substring(4, 8));
                                editor.putString("EndDay", Integer.toString(year + 1) + str1[2].substring(4, 8));
                                editor.commit();
                            }
                        }//end-else
                    }//end-else-if
                }
                System.out.println("뭐지" + datelist.get(position).toString());
                System.out.println("뭐지" + pref.getString("StartDay", ""));
                System.out.println("뭐지" + pref.getString("EndDay", ""));
                // Updated after the comparison above, so that comparison sees the previously shown
                // site.
                seletecCom.setText(currentItemValue);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = pref.edit();
                // The selection is already stored by the listener, so OK only marks "saup" as "0",
                // which makes the settings dialog show its site rows.
                editor.putString("saup", "0");
                editor.commit();
                COM_dialog.dismiss();
            }
        });


        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        COM_dialog.getWindow().setAttributes(params);

        COM_dialog.show();
    }

    /**
     * Shows a server notice unless it matches, as a whole string, the one the user muted with
     * "don't show again"; any change to the text shows it again.
     */
    private void alertnoti(final String title, final String contents) {
        System.out.println("공지사항" + contents);
        System.out.println("저장된내용" + pref.getString("popupccontents", ""));
        if (contents.equals(pref.getString("popupccontents", "")) == false) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mcontext);
            builder.setTitle(title);
            // The notice carries HTML line breaks and non-breaking spaces, converted to CRLF and
            // plain spaces for the plain-text dialog.
            builder.setMessage(contents.replaceAll("<br/>", "\r\n").replaceAll("&nbsp;", " "));

            builder.setNegativeButton("다시 보지않기", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = pref.edit();
                    // Storing the full text is what mutes it; only the next different notice will
                    // be shown.
                    editor.putString("popupccontents", contents);
                    editor.commit();
                }
            });
            // Closing leaves the stored text unchanged, so the same notice appears again on the
            // next qualifying launch.
            builder.setPositiveButton("닫기", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.show();
        } else {
            System.out.println("이미 공지를 봤군요?");

        }

    }

    /**
     * Fetches the customer's business sites using the DB settings stored by GetDBConnProcess and
     * rebuilds list and datelist from the XML reply.
     */
    public class GetComCodeProcess extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            // Each DB value is URL-encoded before it goes into the query string.
            String post_arg = "DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" +
                    ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""));

            // The reply is returned as-is; all parsing happens on the UI thread in onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/getcomcode.aspx?" + post_arg);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println(s);
            try {
                // A null reply throws NullPointerException at getBytes, and a non-XML reply throws
                // JDOMException; both land in the error branches below.
                Element rootElement = new SAXBuilder().build(new ByteArrayInputStream(s.getBytes("UTF-8"))).getRootElement();

                // New lists replace the old ones, so a failed parse after this point leaves them
                // partly filled.
                list = new ArrayList<String>();
                datelist = new ArrayList<String>();
                // Reads count as a decimal string; a missing count or item child throws
                // NullPointerException and goes to the error branch.
                for (int i = 0; i < Integer.parseInt(rootElement.getChild("count").getValue()); i++) {
                    // Items are numbered from 0, e.g. COMCODE0 and COMNAME0, and formatted as "[
                    // CODE ] NAME" for the spinner parsing.
                    list.add("[ " + rootElement.getChild("COMCODE" + i).getValue() + " ] " + rootElement.getChild("COMNAME" + i).getValue());
                    // The same index supplies the ';'-joined dates, so list and datelist stay
                    // aligned.
                    datelist.add(rootElement.getChild("OPENDAY" + i).getValue() + ";" + rootElement.getChild("STARTDAY" + i).getValue() + ";" + rootElement.getChild("ENDDAY" + i).getValue());
                }

                // An empty "saup" marks the first load after verification: it becomes "0" and the
                // settings dialog reopens with its site rows visible so the user can pick a site.
                if (pref.getString("saup", "").equals("")) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("saup", "0");
                    editor.commit();
                    ShowEnvDialog();
                }

                // A successful load always shows the selector and resets the ERROR flag.
                seletecCom.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString("ERROR", "0");
                editor.commit();
                System.out.println(list);

            } catch (JDOMException e) {
                // Parse errors, I/O errors and missing elements all get the same alert. Clearing
                // COMCODE makes the sign-in check stop until a site is chosen again.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage("서버정보오류\n서버 URL을 다시 확인해주세요.");
                builder.show();
                // Clearing "saup" makes the next successful load reopen the settings dialog.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("saup", "");
                editor.putString("COMCODE", "");
                editor.putString("ERROR", "1");
                editor.commit();
                seletecCom.setVisibility(View.GONE);
            } catch (IOException e) {
                // Same handling as a parse error.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage("서버정보오류\n서버 URL을 다시 확인해주세요.");
                builder.show();
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("saup", "");
                editor.putString("COMCODE", "");
                editor.putString("ERROR", "1");
                editor.commit();
                seletecCom.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                // Also covers a null reply or missing elements, with the same reset as the other
                // failures.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage("서버정보오류\n서버 URL을 다시 확인해주세요.");
                builder.show();
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("saup", "");
                editor.putString("COMCODE", "");
                editor.putString("ERROR", "1");
                editor.commit();
                seletecCom.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Asks the server for version and notice data; the reply either prompts an update or shows a
     * dated notice.
     */
    public class chkversionProcess extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            // Fixed query with no user data, so it can run before any setting is stored.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/chkversion.aspx?SVC=VersionCheck&AppName=K1MIS_Android");
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println(s);
            // Every parse failure, whether null reply, bad XML or missing element, is swallowed by
            // the empty catches below, so the screen simply carries on.
            try {
                // The reply must contain Subject, Contents, Version, UpdateCheck and frdate; a
                // missing one throws NullPointerException.
                Element rootElement = new SAXBuilder().build(new ByteArrayInputStream(s.getBytes("UTF-8"))).getRootElement();
                String Subject = rootElement.getChild("Subject").getValue();
                String Contents = rootElement.getChild("Contents").getValue();
                String Version = rootElement.getChild("Version").getValue();
                String UpdateCheck = rootElement.getChild("UpdateCheck").getValue();
                String frdate = rootElement.getChild("frdate").getValue();

                // Stays empty if the package lookup fails, which then never equals a server
                // version.
                String versionName = "";
                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // UpdateCheck "1" switches to update mode; any other value treats the reply as a
                // notice.
                if (UpdateCheck.equals("1")) {
                    // Exact string comparison, so any difference from the installed versionName
                    // prompts, including a server version lower than the installed one.
                    if (Version.equals(versionName) == false) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mcontext);
                        builder.setTitle(Subject);
                        builder.setMessage(Contents.replaceAll("<br/>", "\r\n").replaceAll("&nbsp;", " "));

                        builder.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The update button opens this app's own store page.
                                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    // Tries the store app's URI first and falls back to a browser
                                    // URL when no activity handles it.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        });
                        // Closing does nothing, so the prompt returns on the next launch while the
                        // versions differ.
                        builder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        builder.show();
                    }
                } else {
                    // Formatting today and parsing it back drops the time of day, so the
                    // comparison is by calendar day only.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date Rselect_Date = new Date();
                    System.out.println("응?");
                    try {
                        String select_date = sdf.format(Rselect_Date);
                        System.out.println(sdf.format(Rselect_Date));
                        // frdate must be yyyy-MM-dd; otherwise ParseException is caught and no
                        // notice is shown.
                        Date day1 = sdf.parse(select_date);
                        Date day2 = sdf.parse(frdate);

                        // The notice shows through the end date, e.g. today 2024-03-15 and frdate
                        // 2024-03-20 gives compare < 0, so it is shown.
                        int compare = day1.compareTo(day2);
                        if (compare > 0) {
                            System.out.println("day1 > day2");

                        } else if (compare < 0) {
                            // alertnoti still suppresses it if the user muted this exact text.
                            alertnoti(Subject, Contents);
                            System.out.println("day1 < day2");
                        } else {
                            alertnoti(Subject, Contents);

                            System.out.println("day1 = day2");
                        }
                    } catch (ParseException e) {
                        System.out.println("오류");
                        e.printStackTrace();
                    }
                }

            } catch (JDOMException e) {
            } catch (IOException e) {
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Verifies the customer number typed in the settings dialog and stores the returned database
     * connection values used by the site and login requests.
     */
    public class GetDBConnProcess extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            String post_arg;
            System.out.println("????");
            // Built from the field copied on the UI thread; the value is appended without
            // encoding.
            post_arg = "globalcom=" + global;


            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/getdbconn.aspx?" + post_arg);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("???");
            System.out.println("???" + s.length());
            // Newlines are removed before comparing, since the reply may end with one. ERR000
            // marks a customer of another app, and the dialog offers to install it instead of
            // storing anything.
            if (s.replaceAll("\n", "").equals("ERR000")) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("로그인 실패");
                builder.setMessage("K7 Smart 고객입니다.\nK7 MIS 앱을 이용해주세요.");
                // Opens the other app's store page, with the same URI-then-browser fallback as the
                // update prompt.
                builder.setPositiveButton("설치", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.k7_mis_app")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.k7_mis_app")));
                        }
                    }
                });
                builder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            } else {


                try {
                    // Any reply other than ERR000 is parsed as XML; a non-XML reply reaches the
                    // JDOMException branch.
                    Element rootElement = new SAXBuilder().build(new ByteArrayInputStream(s.getBytes("UTF-8"))).getRootElement();


                    SharedPreferences.Editor editor = pref.edit();


                    // These keys are read by GetComCodeProcess and LoginProcess for every later
                    // request.
                    editor.putString("DBServerIP", rootElement.getChild("DBServerIP").getValue());

                    editor.putString("DBNM", rootElement.getChild("DBNM").getValue());
                    editor.putString("DBUserID", rootElement.getChild("DBUserID").getValue());
                    editor.putString("DBUserPW", rootElement.getChild("DBUserPW").getValue());
                    // "1" makes later openings of the settings dialog start in the verified state.
                    editor.putString("DBConnCheck", "1");
                    editor.commit();
                    // These fields refer to the most recent settings dialog, which is the one
                    // whose check button started this task.
                    btnOK.setEnabled(true);
                    globalcom.setEnabled(false);
                    check.setVisibility(View.GONE);
                    check1.setVisibility(View.VISIBLE);
                    // The editor can be reused after commit; this second commit only resets ERROR.
                    editor.putString("ERROR", "0");
                    editor.commit();
                    Toast.makeText(LoginActivity.this, "검증 완료되었습니다.", Toast.LENGTH_SHORT).show();


                } catch (JDOMException e) {
                    // A failed verification clears the customer number, site code and "saup", and
                    // writes DBConnCheck "0", so the user starts over from the settings dialog.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("해당 고객번호의 정보가없습니다.");
                    builder.show();

                    // Clearing globalcom also keeps onCreate from reloading sites on the next
                    // launch.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("saup", "");
                    editor.putString("COMCODE", "");
                    editor.putString("globalcom", "");
                    editor.putString("ERROR", "1");
                    editor.putString("DBConnCheck", "0");
                    editor.commit();
                    seletecCom.setVisibility(View.GONE);
                    hs.setVisibility(View.GONE);
                    hs1.setVisibility(View.GONE);
                } catch (IOException e) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("해당 고객번호의 정보가없습니다.");
                    builder.show();

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("saup", "");
                    editor.putString("COMCODE", "");
                    editor.putString("globalcom", "");
                    editor.putString("ERROR", "1");
                    editor.putString("DBConnCheck", "0");
                    editor.commit();
                    seletecCom.setVisibility(View.GONE);
                    hs.setVisibility(View.GONE);
                    hs1.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("해당 고객번호의 정보가없습니다.");
                    builder.show();

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("saup", "");
                    editor.putString("COMCODE", "");
                    editor.putString("globalcom", "");
                    editor.putString("DBConnCheck", "0");
                    editor.putString("ERROR", "1");
                    editor.commit();
                    seletecCom.setVisibility(View.GONE);
                    hs.setVisibility(View.GONE);
                    hs1.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Sends the credentials, site code and mode to the server, stores the returned user data and
     * permission rows, then opens the module chosen by the radio buttons.
     */
    public class LoginProcess extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, moving the button to half progress.
            btnSignIn.setProgress(50);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String post_arg;
            String id, pw, empid, emppw;

            // The old permission rows are deleted before the request, so after a failed login the
            // table stays empty until the next success.
            db.execSQL("delete from power;");


            // Stores the remember flag that onCreate reads to decide whether to prefill ID and PW.
            if (LoginChkBox.isChecked()) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("LoginChkBox", true);
                editor.commit();
            } else {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("LoginChkBox", false);
                editor.commit();
            }
            // The view text is read here on the background thread.
            id = ID.getText().toString();
            pw = PW.getText().toString();
            // Employee credentials come from preferences, written by the employee dialog or by a
            // previous third-mode login.
            empid = pref.getString("EMPID", "");
            emppw = pref.getString("EMPPW", "");
            String Rvalue;
            // Mode code sent as RValue: "0" for the first radio, "1" for the second, and "2" when
            // neither is checked.
            if (radio1.isChecked()) {
                Rvalue = "0";
            } else if (radio2.isChecked()) {
                Rvalue = "1";
            } else {
                Rvalue = "2";
            }


            // Only the password values and DB settings are URL-encoded; id, comcode and EMPCODE
            // are appended as they are.
            post_arg = "svc=login&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" +
                    ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&id=" + id + "&pw=" + ConnectUrl.encode(pw) + "&comcode=" + pref.getString("COMCODE", "") +
                    "&EMPCODE=" + empid + "&EMPPW=" + ConnectUrl.encode(emppw) + "&RValue=" + Rvalue;
            // Returns the raw reply; an error code or XML is told apart in onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Login.aspx?" + post_arg);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {

            System.out.println("로그인");
            // 75 marks that a reply arrived, before it is checked.
            btnSignIn.setProgress(75);
            if (s.replaceAll("\n", "") == null) {


                btnSignIn.setProgress(0);
                //만약 서버에서 NULL 값을 받을 경우 로그인정보가 없다는 메세지 창을 보여준다
                AlertDialog.Builder builder = clsUtil.runAlertDialog(
                        android.R.drawable.ic_dialog_alert,
                        clsUtil.getResString(R.string.login_error_dialog_title)
                        , clsUtil.getResString(R.string.login_NULL_dialog_msg)
                                + "\n\n" + clsUtil.getResString(R.string.errcode) + " : " + "ERR006");

                builder.setPositiveButton(clsUtil.getResString(R.string.dialog_button_confirm), null);
                builder.show();

                radio1.setEnabled(true);
                radio2.setEnabled(true);
                radio3.setEnabled(true);
                LoginChkBox.setEnabled(true);
                Env_Set.setEnabled(true);


            } else if (s.replaceAll("\n", "").equals("ERR001")) {
                // ERR001 to ERR005 each show their own resource message with the reply appended as
                // the code, reset progress and unlock the controls so the user can try again.
                btnSignIn.setProgress(0);
                AlertDialog.Builder builder = clsUtil.runAlertDialog(
                        android.R.drawable.ic_dialog_alert,
                        clsUtil.getResString(R.string.login_error_dialog_title)
                        , clsUtil.getResString(R.string.login_err001_dialog_msg)
                                + "\n\n" + clsUtil.getResString(R.string.errcode) + " : " + s);
                builder.setPositiveButton(clsUtil.getResString(R.string.dialog_button_confirm), null);
                builder.show();

                radio1.setEnabled(true);
                radio2.setEnabled(true);
                radio3.setEnabled(true);
                LoginChkBox.setEnabled(true);
                Env_Set.setEnabled(true);
            } else if (s.replaceAll("\n", "").equals("ERR002")) {
                btnSignIn.setProgress(0);
                AlertDialog.Builder builder = clsUtil.runAlertDialog(
                        android.R.drawable.ic_dialog_alert,
                        clsUtil.getResString(R.string.login_error_dialog_title)
                        , clsUtil.getResString(R.string.login_err002_dialog_msg)
                                + "\n\n" + clsUtil.getResString(R.string.errcode) + " : " + s);
                builder.setPositiveButton(clsUtil.getResString(R.string.dialog_button_confirm), null);
                builder.show();

                radio1.setEnabled(true);
                radio2.setEnabled(true);
                radio3.setEnabled(true);
                LoginChkBox.setEnabled(true);
                Env_Set.setEnabled(true);
            } else if (s.replaceAll("\n", "").equals("ERR003")) {
                btnSignIn.setProgress(0);
                AlertDialog.Builder builder = clsUtil.runAlertDialog(
                        android.R.drawable.ic_dialog_alert,
                        clsUtil.getResString(R.string.login_error_dialog_title)
                        , clsUtil.getResString(R.string.login_err003_dialog_msg)
                                + "\n\n" + clsUtil.getResString(R.string.errcode) + " : " + s);
                builder.setPositiveButton(clsUtil.getResString(R.string.dialog_button_confirm), null);
                builder.show();

                radio1.setEnabled(true);
                radio2.setEnabled(true);
                radio3.setEnabled(true);
                LoginChkBox.setEnabled(true);
                Env_Set.setEnabled(true);
            } else if (s.replaceAll("\n", "").equals("ERR004")) {
                btnSignIn.setProgress(0);
                AlertDialog.Builder builder = clsUtil.runAlertDialog(
                        android.R.drawable.ic_dialog_alert,
                        clsUtil.getResString(R.string.login_error_dialog_title)
                        , clsUtil.getResString(R.string.login_err004_dialog_msg)
                                + "\n\n" + clsUtil.getResString(R.string.errcode) + " : " + s);
                builder.setPositiveButton(clsUtil.getResString(R.string.dialog_button_confirm), null);
                builder.show();

                radio1.setEnabled(true);
                radio2.setEnabled(true);
                radio3.setEnabled(true);
                LoginChkBox.setEnabled(true);
                Env_Set.setEnabled(true);
            } else if (s.replaceAll("\n", "").equals("ERR005")) {
                btnSignIn.setProgress(0);
                AlertDialog.Builder builder = clsUtil.runAlertDialog(
                        android.R.drawable.ic_dialog_alert,
                        clsUtil.getResString(R.string.login_error_dialog_title)
                        , clsUtil.getResString(R.string.login_err005_dialog_msg)
                                + "\n\n" + clsUtil.getResString(R.string.errcode) + " : " + s);
                builder.setPositiveButton(clsUtil.getResString(R.string.dialog_button_confirm), null);
                builder.show();

                radio1.setEnabled(true);
                radio2.setEnabled(true);
                radio3.setEnabled(true);
                LoginChkBox.setEnabled(true);
                Env_Set.setEnabled(true);
            } else {
                // Anything that is not one of the known codes is treated as an XML success reply.
                try {

                    // A reply that is not well-formed XML throws here and is shown as ERR003 by
                    // the catch branches.
                    Element rootElement = new SAXBuilder().build(new ByteArrayInputStream(s.getBytes("UTF-8"))).getRootElement();

                    SharedPreferences.Editor editor = pref.edit();

                    // These overwrite the ID and PW that onCreate prefills when the remember flag
                    // is set.
                    editor.putString("ID", rootElement.getChild("ID").getValue());
                    editor.putString("PW", rootElement.getChild("PW").getValue());
                    editor.putString("MenuGRADE", rootElement.getChild("MenuGRADE").getValue());
                    editor.putString("EMpCode", rootElement.getChild("EMpCode").getValue());
                    // The same employee code is stored under two spellings of the key, so readers
                    // using either one find it.
                    editor.putString("EmpCode", rootElement.getChild("EMpCode").getValue());
                    editor.putString("EmpName", rootElement.getChild("EmpName").getValue());
                    editor.putString("SALEMONEY", rootElement.getChild("SALEMONEY").getValue());
                    editor.putString("INVMONEY", rootElement.getChild("INVMONEY").getValue());
                    editor.putString("DB_Name", rootElement.getChild("DB_Name").getValue());

                    // In the third mode the server's employee values replace the stored ones, so
                    // the employee dialog is skipped next time.
                    if (radio3.isChecked()) {
                        editor.putString("EMPID", rootElement.getChild("empID").getValue());
                        editor.putString("EMPPW", rootElement.getChild("empPW").getValue());
                        editor.putString("EMPNM", rootElement.getChild("empNM").getValue());
                        editor.putString("EMPBooCode", rootElement.getChild("empBooCode").getValue());
                        editor.putString("EMPBooNAME", rootElement.getChild("empBooNAME").getValue());
                    }

                    // The count is stored and also bounds the loop below.
                    editor.putString("powercount", rootElement.getChild("powercount").getValue());
                    for (int i = 0; i < Integer.parseInt(rootElement.getChild("powercount").getValue()); i++) {
                        // Rows are numbered from 0, e.g. PrgID0, PrgName0 and IDNumber0, with null
                        // in the first column; a missing child aborts midway, leaving the rows
                        // inserted so far.
                        db.execSQL("insert into power values(null,?,?,?); ", new Object[]{rootElement.getChild("PrgID" + i).getValue(), rootElement.getChild("PrgName" + i).getValue(), rootElement.getChild("IDNumber" + i).getValue()});
                    }

                    //입력 액션용 변수

                    editor.putString("LineName", "");
                    // These input-action keys are reset on each login so later screens start from
                    // empty values.
                    editor.putString("JUkYo", "");
                    editor.putString("SubNAme", "");
                    editor.putString("SubCode", "");
                    editor.putString("date", "");
                    //팝업용 변수
                    editor.putString("PopUp", "0");
                    // Everything above is committed in one go, before any module starts and reads
                    // it.
                    editor.commit();
                    btnSignIn.setProgress(100);
                    btnSignIn.setMode(ActionProcessButton.Mode.ENDLESS);

                    // The first mode always opens the main screen and logs its menu label; finish
                    // removes the login screen from the back stack.
                    if (radio1.isChecked()) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                        getMenu = "ERP현황";
                        Save_Log_Process savelog = new Save_Log_Process();
                        savelog.execute();
                    } else if (radio2.isChecked()) {
                        // The second mode needs the power row for car management. IDNumber "9"
                        // means no access and shows a toast; with no such row the loop does not
                        // run and nothing opens, but the log is still sent.
                        mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='차량관리' LIMIT 1", null);
                        while (mCursor.moveToNext()) {
                            if (mCursor.getString(1).equals("9")) {
                                Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), car_manager.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                        // The cursor is closed whether or not a row was found.
                        mCursor.close();
                        getMenu = "차량운행관리";
                        Save_Log_Process savelog = new Save_Log_Process();
                        savelog.execute();
                    } else if (radio3.isChecked()) {
                        // The third mode opens the human resources module without a permission
                        // check.
                        Intent intent = new Intent(getApplicationContext(), Insa_main.class);
                        startActivity(intent);
                        finish();
                        getMenu = "인사관리";
                        Save_Log_Process savelog = new Save_Log_Process();
                        savelog.execute();
                    }

                    // Restores the controls for the cases where the activity stays open, such as a
                    // denied or missing car permission.
                    radio1.setEnabled(true);
                    radio2.setEnabled(true);
                    radio3.setEnabled(true);
                    LoginChkBox.setEnabled(true);
                    Env_Set.setEnabled(true);
                    btnSignIn.setProgress(0);

                } catch (JDOMException e) {
                    // Parse failures and missing elements reuse the ERR003 branch by calling
                    // onPostExecute again with that code.
                    onPostExecute("ERR003");
                } catch (IOException e) {
                    onPostExecute("ERR003");
                } catch (NullPointerException e) {
                    onPostExecute("ERR003");
                }

            }
        }


    }

    /**
     * Sends a login log entry to the server after a module opens; the reply is only printed.
     */
    public class Save_Log_Process extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            // Only the day is sent, not the time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String today = formatter.format(new java.util.Date());
            // Stays null if the package lookup fails, and then string concatenation sends the text
            // "null".
            String versionName = null;
            try {
                versionName = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            // The fields are appended without encoding; Login_ID is read from the ID view at the
            // time the task runs.
            String post_arg = "svc=LOG&App_Name=K1 MIS&Cust_No=" + pref.getString("globalcom", "") +
                    "&Login_ID=" + ID.getText().toString() + "&Login_Menu=" + getMenu +
                    "&Login_Date=" + today + "&Login_Device=android&Login_Version=" + versionName;
            // Uses the same ServerURL preference that onCreate writes.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/Save_Log.aspx?" + post_arg);
            return status;
        }

        /**
         * The result is ignored apart from printing, so a failed log does not affect the screen
         * that was opened.
         */
        @Override
        protected void onPostExecute(String s) {
            System.out.println(s);
        }
    }

}
