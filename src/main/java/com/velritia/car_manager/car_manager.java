/*
 * Shows a car-management screen where the user picks a car and a base date, then views the data in
 * three tabs: same day, one week and one month. Nearly all state passes through the default
 * SharedPreferences, under keys such as "date", "LineName", "PopUp" and "CAR_AAMOUNT". Choosing a
 * date in the picker stores "date" and restarts the activity, so onCreate redraws everything from
 * that key. Choosing a car through car_select stores its extras and starts AAMOUNT_LOAD_Process.
 * That task fetches an amount from the server as XML, saves it and opens Car_ADD. When Car_ADD
 * returns, the tab setup runs again.
 */
package com.velritia.car_manager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Activity that keeps its working values in SharedPreferences rather than in fields, so the
 * restart done by updateDisplay keeps the chosen car and date.
 */
public class car_manager extends AppCompatActivity {

    /**
     * Request codes that onActivityResult uses to tell the car_select result (1) from the Car_ADD
     * result (2).
     */
    private static final int REQUEST_ACT = 1;
    private static final int REQUEST_ACT1 =2;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;

    private TextView SetDateText;
    private TextView TxtDate;

    private LinearLayout TDate_Iayout;
    private TextView txtDate_Iayout;
    private TextView txtcarselect;

    private clsServerConn clsServerConn;
    private URLManager URLmanager;
    private clsUtil clsUtil;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * Both are set in onCreate from the current time in "yy.MM.dd" form, for example "14.12.03".
     */
    private String StartDate;
    private String EndDate;

    private ExpandableListView listMain;
    private ArrayList<String> arrayGroup = new ArrayList();
    private HashMap<String,ArrayList<String>> arrayChild = new HashMap<String,ArrayList<String>>();

    /**
     * 뷰페이저 전용 선언
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    /**
     * Views must be bound by initializeView before the preference-driven labels below are filled
     * in, because each branch writes straight into those TextViews.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);

        initializeView();
        initializeVar();

        SharedPreferences.Editor editor = pref.edit();

        // An empty "LineName" means no car has been stored yet, so a placeholder label is shown;
        // otherwise the stored name is shown with a trailing space.
        if(pref.getString("LineName", "").equals("")){
            txtcarselect.setText("차량선택 ");
        }else{
            txtcarselect.setText(pref.getString("LineName","")+" ");

        }

        // The car picker opens automatically only when "PopUp" is exactly "0". Either branch then
        // writes "1", so later creations, including the restarts from updateDisplay, do not reopen
        // it.
        if(pref.getString("PopUp","").equals("0")){
            editor.putString("PopUp","1");
            editor.commit();

            CarSelectPopup();
        }else{
            editor.putString("PopUp","1");
            editor.commit();

        }

        //날짜 탭 셋팅
        Settablayout();

        System.out.println("날짜:" + pref.getString("date", ""));

        // When no date is stored, today is saved as yyyy-MM-dd, for example "2014-12-03". Later
        // substring calls here and in Settablayout read fixed positions of that 10-character form.
        if(pref.getString("date","").equals("")) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String seldate = sdf.format(calendar.getTime());

            editor.putString("date", seldate);
            editor.commit();

            // Converts 5 dp to pixels: at density 3.0 this gives Math.round(15.0) = 15 px of left
            // padding.
            int pix = Math.round(5 * this.getResources().getDisplayMetrics().density);
            txtDate_Iayout.setPadding(pix, 0, 0, 0);

            SetDateText.setText(pref.getString("date", "") + " ");//              날짜 텍스트에 먼저 뿌려줍니다(ex: 2014-12-03)

            System.out.println(pref.getString("date", ""));
            String a = pref.getString("date", "").substring(0, 10);
            TDate_Iayout.setVisibility(View.VISIBLE);
            System.out.println(a);

            // With one stored date the initial period shows the same day on both sides, for
            // example "2014-12-03~2014-12-03", which matches the first tab.
            TxtDate.setText("조회기간 : " + a + "~" + a);
        }else{
            // Same display as above, but built from the date already stored by an earlier run or
            // by updateDisplay.
            int pix = Math.round(5 * this.getResources().getDisplayMetrics().density);
            txtDate_Iayout.setPadding(pix, 0, 0, 0);

            SetDateText.setText(pref.getString("date","")+" ");// 날짜 텍스트에 먼저 뿌려줍니다(ex: 2014-12-03)

            System.out.println(pref.getString("date",""));
            String a = pref.getString("date","").substring(0,10);
            TDate_Iayout.setVisibility(View.VISIBLE);
            System.out.println(a);

            TxtDate.setText("조회기간 : " +a+"~"+a);
        }

        setSupportActionBar(toolbar);
        tabLayout.setupWithViewPager(mViewPager);

        // c and s both read the current time, so StartDate and EndDate are formatted from the same
        // moment.
        Calendar c = Calendar.getInstance(); // java.util.Calendar
        Calendar s = Calendar.getInstance();

        SimpleDateFormat simpl = new SimpleDateFormat("yy.MM.dd");
        StartDate = simpl.format(s.getTime());
        EndDate = simpl.format(c.getTime());

        // The picker's initial selection is today, not the stored "date"; Calendar.MONTH is
        // zero-based, so December is 11.
        mYear = c.get(Calendar.YEAR); // 현재 년도
        mMonth = c.get(Calendar.MONTH); // 현재 월
        mDay = c.get(Calendar.DAY_OF_MONTH); // 현재 일

        SetDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handled by onCreateDialog, which builds the DatePickerDialog for this id.
                showDialog(Date_Dialog_ID);
            }
        });

        txtcarselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as CarSelectPopup; the result comes back through onActivityResult
                // under REQUEST_ACT.
                Intent intent = new Intent(getApplication(), car_select.class);
                startActivityForResult(intent, REQUEST_ACT);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode first; a cancelled result from either child screen changes
        // nothing.
        switch (resultCode) {
            case RESULT_OK:
                if(requestCode == REQUEST_ACT){
                    // The four extras are saved to preferences so that AAMOUNT_LOAD_Process and
                    // the restarted screen can read the chosen car without passing it along.
                    String LineName = data.getStringExtra("LineName");
                    String JUkYo =data.getStringExtra("JUkYo");
                    String SubNAme=data.getStringExtra("SubNAme");
                    String SubCode=data.getStringExtra("SubCode");

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("LineName", LineName);
                    editor.putString("JUkYo", JUkYo);
                    editor.putString("SubNAme", SubNAme);
                    editor.putString("SubCode", SubCode);

                    editor.commit();

                    txtcarselect.setText(LineName + " ");

                    // Starts the amount request right after a car is chosen; Car_ADD opens only
                    // when that request succeeds.
                    CarADDPopup();
                    System.out.println("현재날짜???"+pref.getString("date",""));
                    // Settablayout builds a new pager adapter, so the pages are recreated from the
                    // updated preferences.
                    Settablayout();
                }else if(requestCode == REQUEST_ACT1){
                    System.out.println("일루옴");
                    // Returning from Car_ADD rebuilds the tab pages so they reflect whatever
                    // Car_ADD saved.
                    Settablayout();
                }
                break;
            case RESULT_CANCELED:
                break;

        }

    }
////////달력///////////////////////////////////////////////////////////////////////////////////////
    static final int Date_Dialog_ID =1;
    /**
     * Hold the picker's selection; mMonth stays zero-based, as DatePickerDialog reports it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Copies the picked year, month and day into the fields, then rebuilds the screen through
     * updateDisplay.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    //  Updates the TextView to display the selected date and reloads the screen.
    private void updateDisplay() {

        // The four branches zero-pad month and day to two digits. Because mMonth is zero-based,
        // mMonth < 9 means months 1 to 9. Example: year 2014, mMonth 11, day 3 takes the third
        // branch and gives "2014-12-03 ".
        if(mMonth < 9 && mDay <10){
            SetDateText.setText(
                    new StringBuilder().append(mYear).append("-")
                            .append("0").append(mMonth+1).append("-").append("0").append(mDay)
                            .append(" "));

            SharedPreferences.Editor editor = pref.edit();
            // The stored value has the trailing space removed, so "date" keeps the 10-character
            // yyyy-MM-dd form that onCreate and Settablayout slice by position.
            editor.putString("date", SetDateText.getText().toString().replaceAll(" ",""));//공백을 없애기 위함
            editor.commit();

            // Restarts this activity with no transition animation and finishes the current
            // instance, so onCreate redraws every label and tab from the new "date".
            Intent main = new Intent(this,car_manager.class);
            startActivity(main);
            overridePendingTransition(0, 0);
            finish();

        }else if(mMonth < 9 && mDay >=10){
            SetDateText.setText(
                    new StringBuilder().append(mYear).append("-")
                            .append("0").append(mMonth+1).append("-").append(mDay)
                            .append(" "));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString().replaceAll(" ",""));//공백을 없애기 위함
            editor.commit();

            Intent main = new Intent(this,car_manager.class);
            startActivity(main);
            overridePendingTransition(0, 0);
            finish();

        }else if(mMonth >=9 && mDay <10){
            SetDateText.setText(
                    new StringBuilder().append(mYear).append("-")
                            .append(mMonth+1).append("-").append("0").append(mDay)
                            .append(" "));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString().replaceAll(" ",""));//공백을 없애기 위함
            editor.commit();

            Intent main = new Intent(this,car_manager.class);
            startActivity(main);
            overridePendingTransition(0, 0);
            finish();

        }else{
            SetDateText.setText(
                    new StringBuilder().append(mYear).append("-")
                            .append(mMonth+1).append("-").append(mDay)
                            .append(" "));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("date", SetDateText.getText().toString().replaceAll(" ",""));//공백을 없애기 위함
            editor.commit();

            Intent main = new Intent(this,car_manager.class);
            startActivity(main);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case Date_Dialog_ID:
                return new DatePickerDialog(this, mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Looks up every view this class uses; it runs first in onCreate, before any field is touched.
     */
    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        SetDateText = (TextView) findViewById(R.id.SetDateText);
        TxtDate = (TextView) findViewById(R.id.TxtDate);
        TxtDate = (TextView) findViewById(R.id.TxtDate);

        TDate_Iayout = (LinearLayout) findViewById(R.id.TDate_Iayout);
        txtDate_Iayout = (TextView) findViewById(R.id.txtDate_Iayout);

        txtcarselect = (TextView) findViewById(R.id.txtcarselect);

    }

    private void initializeVar() {

    }

    ////////////////////////////////////
    @Override
    public void onBackPressed() {
        // Back does not leave this screen; it reopens the car picker instead, whose result is
        // handled under REQUEST_ACT.
        CarSelectPopup();
    }

    private void CarSelectPopup() {
        Intent intent = new Intent(getApplication(), car_select.class);
        startActivityForResult(intent, REQUEST_ACT);
    }

    private void CarADDPopup() {
        // Runs the network request off the UI thread; onPostExecute then opens Car_ADD or shows an
        // error.
        new AAMOUNT_LOAD_Process().execute();// 차량정보받기
    }

    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.car_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * ADD starts the same amount request that follows a car choice. Logout opens LoginActivity and
     * finishes this screen. Every item, handled or not, returns true.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        switch (id){
            case R.id.ADD:
                CarADDPopup();
                break;

            case R.id.Logout:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
        return true;
    }

    /**
     * Registers a listener that rewrites the period label from the stored "date" when a tab is
     * selected. Tab 0 uses the same day, tab 1 goes seven days back and tab 2 goes one month back;
     * the end of the range is always the stored date. It then attaches a new three-page adapter.
     */
    public void Settablayout(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(pref.getString("date","")!="") {
                    if (tab.getPosition() == 0) {
                        String date = pref.getString("date", "");
                        // Removes the dashes by position, assuming yyyy-MM-dd: "2014-12-03"
                        // becomes "20141203", which the yyyyMMdd formatter then parses.
                        String sDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);

                        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        Date dDate = null;
                        try {
                            dDate = formatter.parse(sDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        System.out.println("현재날짜"+pref.getString("date",""));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dDate);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String startDate = sdf.format(cal.getTime());
                        // Rebuilds the stored date with dashes, so the end of the range equals
                        // "date" itself.
                        String endDate = sDate.substring(0, 4) + "-" + sDate.substring(4, 6) + "-" + sDate.substring(6, 8);
                        TxtDate.setText("조회기간 : " + startDate + "~" + endDate);
                        System.out.println("조회기간 : " + startDate + "~" + endDate);
                    } else if (tab.getPosition() == 1) {
                        System.out.println("현재날짜"+pref.getString("date",""));
                        String date = pref.getString("date", "");
                        String sDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);

                        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        Date dDate = null;
                        try {
                            dDate = formatter.parse(sDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dDate);
                        // Example: from 2014-12-03, going back 7 days gives 2014-11-26, so the
                        // label reads "2014-11-26~2014-12-03".
                        cal.add(Calendar.DATE, -7);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String startDate = sdf.format(cal.getTime());
                        String endDate = sDate.substring(0, 4) + "-" + sDate.substring(4, 6) + "-" + sDate.substring(6, 8);
                        TxtDate.setText("조회기간 : " + startDate + "~" + endDate);
                        System.out.println("조회기간 : " + startDate + "~" + endDate);
                    } else if (tab.getPosition() == 2) {
                        String date = pref.getString("date", "");
                        String sDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);
                        System.out.println("현재날짜"+pref.getString("date",""));

                        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        Date dDate = null;
                        try {
                            dDate = formatter.parse(sDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dDate);
                        // Calendar clamps the day when the previous month is shorter, so
                        // 2014-03-31 minus one month gives 2014-02-28.
                        cal.add(Calendar.MONTH, -1);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String startDate = sdf.format(cal.getTime());
                        String endDate = sDate.substring(0, 4) + "-" + sDate.substring(4, 6) + "-" + sDate.substring(6, 8);
                        TxtDate.setText("조회기간 : " + startDate + "~" + endDate);
                        System.out.println("조회기간 : " + startDate + "~" + endDate);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);/*setOffscreenPageLimit : 현재보이는 화면 기준으로 좌측, 우측의 페이지를 몇개나
                                        미리 로딩해 놓을것인가를 지정한다. 미리 로딩해 놓는다는 의미는 페이지가 전환될때 마다 계속해서
                                        onCreateView, onViewCreated 같은 생명주기 메소드를 호출하지 않는다는 것이다.
                                        한번 로딩되면 계속해서 재사용한다. (이것을 off-screen caching 이라고 부름)
                                        이 값을 지정하지 않으면 디폴트는 1로 되어 있다.*/
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Fetches the amount for the selected car and date. The request carries the database
     * connection values from preferences, the date as shown in SetDateText with dashes and spaces
     * removed ("2014-12-03 " becomes "20141203"), and the stored car name.
     */
    public class AAMOUNT_LOAD_Process extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            //서버와통신하는 부분
            String WSDate = SetDateText.getText().toString().replaceAll("-", "").replaceAll(" ", "");//날짜
            String WSCarNum = pref.getString("LineName", "");//차량번호

            String strQry = "svc=ERP_Car&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM="+ ConnectUrl.encode(pref.getString("DBNM","")) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID","")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW","")) + "" +
                    "&SlipDay=" + ConnectUrl.encode(WSDate) + "&CarNum="+ ConnectUrl.encode(WSCarNum) ;

            // The whole response text becomes the task's result and is passed unchanged to
            // onPostExecute.
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/car_aamount.aspx?" + strQry);

            // 쿼리에 DB 비밀번호가 들어 있으므로 주소만 출력
            System.out.println(pref.getString("ServerURL", "") + "/AppSvc/Android/car_aamount.aspx");

            return status;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            System.out.println("??"+aVoid);
            //서버 불안정 및 비정상 적인 값들이 넘어오면 메시지 출력
            if (aVoid.equals("ERR003")) {

                AlertDialog.Builder alert = new AlertDialog.Builder(car_manager.this);
                alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                alert.setMessage("네트워크 또는 서버 상태가\n\n불안정합니다.\n\n관리자에게 문의바랍니다.");
                alert.show();

            } else {
                try {
                    SAXBuilder builder = new SAXBuilder();
                    // The response is encoded to UTF-8 bytes so SAXBuilder can read it from a
                    // stream.
                    org.jdom2.Document doc2 = builder.build(new ByteArrayInputStream(aVoid.getBytes("UTF-8")));
                    Element root = doc2.getRootElement();

                    SharedPreferences.Editor editor = pref.edit();
                    // getChild returns null when AAMOUNT is missing, and the NullPointerException
                    // from getValue is caught below like a parse error.
                    editor.putString("CAR_AAMOUNT", root.getChild("AAMOUNT").getValue());
                    editor.commit();

                    Intent intent = new Intent(getApplication(), Car_ADD.class);
                    // Uses REQUEST_ACT1, so returning from Car_ADD only rebuilds the tabs in
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_ACT1);

                } catch (JDOMException | IOException | NullPointerException e3) {
                    // Any parse, I/O or missing-element failure calls this method again with
                    // "ERR003", so it shows the same server-error alert instead of opening
                    // Car_ADD.
                    onPostExecute("ERR003");
                }
            }

        }

    }

    /**
     * Supplies the three tab pages in the same order as the positions that Settablayout's listener
     * checks: 0 is the base day, 1 is one week and 2 is one month.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {

                case 0:
                    return new the_day_Search();// 기준일

                case 1:
                    return new a_week_Search();//일주일

                case 2:
                    return new month_Search();//한달

                default:
                    break;
            }

            // Positions outside 0 to 2 return null; getCount caps the pager at 3, so those
            // positions are not requested.
            return null;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles shown by the TabLayout through setupWithViewPager; each one matches the
            // fragment at the same position in getItem.
            switch (position) {
                case 0:
                    return "기준일";

                case 1:
                    return "일주일";

                case 2:
                    return "한달";

                default:
                    break;
            }
            return null;
        }
    }
}
