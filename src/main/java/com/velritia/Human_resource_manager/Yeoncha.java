/*
 * Shows an employee's leave history and leave requests for a chosen date range, in two tabs with a
 * side drawer menu. onCreate binds the views, fills the header from values already in the default
 * SharedPreferences, sets the range to the current calendar year and starts SetDataProcess and
 * SetDataProcess1. Each task calls the server, parses the XML reply with JDOM and copies every row
 * into preferences under indexed keys such as YEONDATE0 and YEONDATE1. ListDataSetting and
 * ListDataSetting1 then read those keys back into the lists behind Main_Data_List and
 * Main_Data_List1. The search button rebuilds both lists and adapters and reruns both tasks, and
 * tapping a request row or the floating button opens Insa_add.
 */
package com.velritia.Human_resource_manager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.Insa_add;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.IYuncha;
import com.velritia.management_app.adapter.Yuncha;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The activity is its own tab listener, so switching tabs calls onTabChanged below with the tag
 * given to newTabSpec.
 */
public class Yeoncha extends AppCompatActivity implements TabHost.OnTabChangeListener {

    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private FloatingActionButton fab;
    private TabHost tab_host;
    private Toolbar toolbar;
    private ExpandableListView listMain;
    /**
     * Drawer menu data: arrayGroup holds the group titles and arrayChild maps each title to its
     * item texts; both are filled once by setArrayData and read back by title in the child click
     * listener.
     */
    private ArrayList<String> arrayGroup = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
    private URLManager URLmanager;
    private SharedPreferences pref; // 저장을 위한 preference
    private SharedPreferences.Editor editor; //preference 편집기
    private clsUtil clsUtil; //유틸클래스
    private clsServerConn clsServerConn;
    private TextView EMPNAME;
    private TextView BOONAME;
    private TextView SetDateText;
    private TextView TxtLoginID;
    private TextView TxtWorkplace;
    private TextView TxtFiscalYear;
    /**
     * Backing values for the end date shown in SetDateText1, written by mDateSetListener1; mMonth
     * is zero-based as DatePicker delivers it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Backing values for the start date shown in SetDateText, written by mDateSetListener; mMonth1
     * is zero-based.
     */
    private int mYear1;
    private int mMonth1;
    private int mDay1;
    private TextView SetDateText1;
    private ListView YeonchaList;
    /**
     * Each adapter keeps a reference to the list passed in its constructor, so adding to
     * Main_List_Data or Main_List_Data1 changes what li and li2 show; initializeVar always
     * replaces a list and its adapter together.
     */
    private Main_Data_List li;
    private ListView iyunchaList;
    private Main_Data_List1 li2;
    private ArrayList<Yuncha> Main_List_Data;
    private ArrayList<IYuncha> Main_List_Data1;

    private ImageButton accountlocation;
    private ImageButton accountinfo;
    private ImageButton p_perfomance;
    private ImageButton jeagolist;
    private ImageButton misustatus;
    private ImageButton ac_payable;
    private ImageButton baljustatus;
    private ImageButton stockstatus;
    private ImageButton outstatus;
    private ImageButton orderstatus;
    private TextView TJAMT;
    private TextView TOAMT;
    private TextView TIAMT;
    private TextView Tjukyo;
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog: 0 opens the start-date
     * picker, 1 the end-date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE1_DIALOG_ID = 1;
    private final long FINISH_INTERVAL_TIME = 2000;
    private ImageButton Searchbtn;
    private long backPressedTime = 0;

    // 서버 응답 XML의 외부 엔티티는 불러오지 않음
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // Any external entity the parser asks for resolves to empty input, so its content is
            // not read from the entity's system id.
            return new InputSource(new StringReader(""));
        }
    };


    /**
     * Order matters here: setContentView must come before initializeView so findViewById finds the
     * views, and initializeVar must run before the tasks start so their rows land in live lists
     * with adapters.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yeoncha);

        initializeView();

        initializeVar();

        clsUtil = new clsUtil(this);// 유틸클래스 선언
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);// 서버관련 URL처리 해주는 Manager 생성
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        EMPNAME.setText("사원명 : " + pref.getString("EMPNM", ""));
        BOONAME.setText("부서명 : " + pref.getString("EMPBooNAME", ""));
        // StartDay and EndDay must hold at least eight characters in yyyyMMdd form; the substrings
        // turn that into yyyy.MM.dd, and a shorter or empty value throws
        // StringIndexOutOfBoundsException here.
        String STARTDAY = pref.getString("StartDay", "");
        String ENDDDAY = pref.getString("EndDay", "");
        String SDATE = STARTDAY.substring(0, 4) + "." + STARTDAY.substring(4, 6) + "." + STARTDAY.substring(6, 8);
        String EDATE = ENDDDAY.substring(0, 4) + "." + ENDDDAY.substring(4, 6) + "." + ENDDDAY.substring(6, 8);
        TxtWorkplace.setText(" 사업장 : " + pref.getString("Main_COMNAME", "") + "[" + pref.getString("COMCODE", "") + "]");
        TxtFiscalYear.setText(" 사업연도 : " + SDATE + "~" + EDATE);
        TxtLoginID.setText(" 사원번호 : " + pref.getString("EMPID", "") + "\n 사원명 : " + pref.getString("EMPNM", "") + "\n 부서 : " + pref.getString("EMPBooNAME", ""));
        // Clearing ClickCFRNo and ValueCheck on entry means no row selection left from an earlier
        // visit stays in preferences.
        editor = pref.edit();
        editor.putString("ClickCFRNo", "");
        editor.putString("ValueCheck","0");
        editor.commit();
        // A TabHost obtained through findViewById must be set up before any addTab call, or adding
        // a tab fails.
        tab_host.setup();

        TabHost.TabSpec ts1 = tab_host.newTabSpec("tab1");
        ts1.setIndicator("휴가신청");
        ts1.setContent(R.id.tab1);
        tab_host.addTab(ts1);

        TabHost.TabSpec ts2 = tab_host.newTabSpec("tab2");
        ts2.setIndicator("연차현황");
        ts2.setContent(R.id.tab2);
        tab_host.addTab(ts2);

        tab_host.setCurrentTab(0);
        tab_host.setOnTabChangedListener(this);
        TabWidget tab = (TabWidget) tab_host.findViewById(android.R.id.tabs);

        // Each tab indicator view keeps its label in android.R.id.title; the loop sets every label
        // to 14sp.
        for(int i=0;i<tab.getChildCount();i++){
            TextView  textView = (TextView) tab.getChildTabViewAt(i).findViewById(android.R.id.title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        // Tapping the start text opens dialog 0, whose listener updates mYear1, mMonth1 and mDay1
        // and then rewrites this text through updateDisplay.
        SetDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        SetDateText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE1_DIALOG_ID);
            }
        });

        // The six date fields still hold their default 0 here, so both calls write "0-01-00"; the
        // texts are overwritten just below with the current year's first and last day before
        // either task reads them.
        updateDisplay();
        updateDisplay1();

        // Use the toolbar as the ActionBar
        setSupportActionBar(toolbar);

        // Starts Insa_add with ClickCFRNo empty and ValueCheck "0", the opposite of the row click
        // in Main_Data_List1, which stores the row's CFROMRECNO and "1".
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pref.edit().putString("ClickCFRNo", "").putString("ValueCheck", "0").commit();
                Intent intent = new Intent(Yeoncha.this, Insa_add.class);
                startActivity(intent);
            }
        });

        // The default range is the whole current year, kept in yyyy-MM-dd form, because both tasks
        // remove the dashes to build cFrDate and cToDate.
        Calendar c = Calendar.getInstance();
        SetDateText.setText(c.get(Calendar.YEAR) + "-" + "01" + "-" + "01");
        SetDateText1.setText(c.get(Calendar.YEAR) + "-" + "12" + "-" + "31");
        // The two tasks write separate preference keys (Count and YEON… versus ICount and I…), so
        // neither overwrites the other's rows whichever finishes first.
        new SetDataProcess().execute();
        new SetDataProcess1().execute();

        // initializeVar first swaps in empty lists and adapters, so a new search replaces the
        // previous rows instead of appending to them.
        Searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeVar();
                new SetDataProcess().execute();
                new SetDataProcess1().execute();
            }
        });

        setSupportActionBar(toolbar);

        // 메뉴 리스트 데이터
        setArrayData();

        // Set the adpater
        listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));

        // register the listener for item click
       listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The clicked text is found through the group title; with only the group at index
                // 0, child 1 is "급여명세". "연차신청" is this screen, so it only shows a toast, while the
                // other two items start their activity with a fade and finish this one.
                String text = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
                if (text.equals("연차신청")) {
                    Toast.makeText(Yeoncha.this, "현재 머무르고 있는 메뉴입니다.", Toast.LENGTH_SHORT).show();
                }

                if (text.equals("급여명세")) {

                    Intent intent = new Intent(Yeoncha.this, month_pay_data.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.hold);
                    finish();
                }
                if (text.equals("원천징수영수증")) {

                    Intent intent = new Intent(Yeoncha.this, pay_jung.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.hold);
                    finish();
                }
                return false;

            }
        });

        // Instantiate our drawerToggle
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);

        // Enable drawerToggle for your top navigation
        drawer.setDrawerListener(drawerToggle);

        // Enable the Up button
        ActionBar ab = getSupportActionBar();
        // The home-as-up indicator shows the list icon, and the drawer toggle opens the drawer
        // when it is tapped.
        ab.setHomeAsUpIndicator(R.mipmap.ic_list_white_48dp);
        ab.setLogo(R.mipmap.ic_keyboard_arrow_left_white_48dp);
        ab.setDisplayHomeAsUpEnabled(true);

        toolbar.setLogo(ContextCompat.getDrawable(getApplicationContext(), R.mipmap
                .ic_keyboard_arrow_left_white_48dp));

        // The view at child index 1 depends on the order in which Toolbar added its children after
        // the logo and navigation calls above; tapping it closes this screen.
        toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.out.println("눌렸지롱");
            }
        });
    }

    /**
     * Creates empty lists and new adapters over them; the ListViews keep their old adapters until
     * setdataList or setdataList1 attaches the new ones as rows arrive.
     */
    private void initializeVar() {
        Main_List_Data = new ArrayList<>();
        li = new Main_Data_List(Yeoncha.this, R.layout.yunchalayout, Main_List_Data);

        Main_List_Data1 = new ArrayList< >();
        li2 = new Main_Data_List1(Yeoncha.this, R.layout.iyunchalayout, Main_List_Data1);
    }

    private void initialize() {
        editor = pref.edit();
        editor.putString("CustCode", "");
        editor.putString("cArtCode", "");
        editor.putString("date", "");
        editor.putString("selectdeaname", "");
        editor.putString("Pyum_Code", "");
        editor.putString("TxtArtName", "");
        editor.commit();
    }


    // 선택한 시작일을 표시하고 저장
    private void updateDisplay() {
        // DatePicker months run from 0, so mMonth1 below 9 means a displayed month of 1 to 9 that
        // needs a leading zero; mMonth1 2 with mDay1 5 gives "-03-05" after the year, and mMonth1
        // 10 with mDay1 25 gives "-11-25". Every branch also saves the shown text under date1.
        if (mMonth1 < 9 && mDay1 < 10) {
            SetDateText.setText(new StringBuilder().append(mYear1).append("-")
                    .append("0").append(mMonth1 + 1).append("-").append("0").append(mDay1));
            editor = pref.edit();
            editor.putString("date1", SetDateText.getText().toString());
            editor.commit();
        } else if (mMonth1 < 9 && mDay1 >= 10) {
            SetDateText.setText(new StringBuilder().append(mYear1).append("-")
                    .append("0").append(mMonth1 + 1).append("-").append(mDay1));
            editor = pref.edit();
            editor.putString("date1", SetDateText.getText().toString());
            editor.commit();
        } else if (mMonth1 >= 9 && mDay1 < 10) {
            SetDateText.setText(new StringBuilder().append(mYear1).append("-")
                    .append(mMonth1 + 1).append("-").append("0").append(mDay1));
            editor = pref.edit();
            editor.putString("date1", SetDateText.getText().toString());
            editor.commit();
        } else {
            SetDateText.setText(new StringBuilder().append(mYear1).append("-")
                    .append(mMonth1 + 1).append("-").append(mDay1));
            editor = pref.edit();
            editor.putString("date1", SetDateText.getText().toString());
            editor.commit();
        }

    }

    /**
     * Same padding for the end date from mYear, mMonth and mDay, written to SetDateText1 and saved
     * under date2.
     */
    private void updateDisplay1() {
        if (mMonth < 9 && mDay < 10) {
            SetDateText1.setText(new StringBuilder().append(mYear).append("-")
                    .append("0").append(mMonth + 1).append("-").append("0").append(mDay));
            editor = pref.edit();
            editor.putString("date2", SetDateText1.getText().toString());
            editor.commit();
        } else if (mMonth < 9 && mDay >= 10) {
            SetDateText1.setText(new StringBuilder().append(mYear).append("-")
                    .append("0").append(mMonth + 1).append("-").append(mDay));
            editor = pref.edit();
            editor.putString("date2", SetDateText1.getText().toString());
            editor.commit();
        } else if (mMonth >= 9 && mDay < 10) {
            SetDateText1.setText(new StringBuilder().append(mYear).append("-")
                    .append(mMonth + 1).append("-").append("0").append(mDay));
            editor = pref.edit();
            editor.putString("date2", SetDateText1.getText().toString());
            editor.commit();
        } else {
            SetDateText1.setText(new StringBuilder().append(mYear).append("-")
                    .append(mMonth + 1).append("-").append(mDay));
            editor = pref.edit();
            editor.putString("date2", SetDateText1.getText().toString());
            editor.commit();
        }

    }


    /**
     * Start-date picker result: keeps the raw values, with the month still zero-based, in both
     * fields and preferences, then refreshes SetDateText; the lists are not reloaded until the
     * search button is pressed.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear1 = year;
            mMonth1 = monthOfYear;
            mDay1 = dayOfMonth;
            editor = pref.edit();
            editor.putString("year2", Integer.toString(year));
            editor.putString("monthOfYear1", Integer.toString(monthOfYear));
            editor.putString("dayOfMonth1", Integer.toString(dayOfMonth));
            editor.commit();
            updateDisplay();
        }
    };
    /**
     * End-date picker result: same steps as the start picker, using year3, monthOfYear2 and
     * dayOfMonth2 and refreshing SetDateText1.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            editor = pref.edit();
            editor.putString("year3", Integer.toString(year));
            editor.putString("monthOfYear2", Integer.toString(monthOfYear));
            editor.putString("dayOfMonth2", Integer.toString(dayOfMonth));
            editor.commit();
            updateDisplay1();

        }
    };

    /**
     * The activity keeps the dialog built here for each id, so the default date only applies the
     * first time; later opens show the last date picked in that dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        final Calendar c = Calendar.getInstance();

        switch (id) {

            // Month 0 and day 1 give the first day of the current year, since DatePickerDialog
            // months are zero-based.
            case DATE_DIALOG_ID:

                // 올해 1월 1일을 기본값으로 표시

                return new DatePickerDialog(this, mDateSetListener, c.get(Calendar.YEAR), 0, 1);

            // Month 11 and day 31 give the last day of the current year.
            case DATE1_DIALOG_ID:
                // 올해 12월 31일을 기본값으로 표시
                return new DatePickerDialog(this, mDateSetListener1, c.get(Calendar.YEAR), 11, 31);

        }

        // Any other id gets no dialog.
        return null;
    }

    /**
     * Binds the views from the layout; it must run after setContentView, and every later access to
     * these fields depends on it.
     */
    private void initializeView() {
        tab_host = (TabHost) findViewById(R.id.tabhost);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);

        orderstatus = (ImageButton) findViewById(R.id.orderstatus);
        outstatus = (ImageButton) findViewById(R.id.outstatus);
        baljustatus = (ImageButton) findViewById(R.id.baljustatus);
        stockstatus = (ImageButton) findViewById(R.id.stockstatus);
        ac_payable = (ImageButton) findViewById(R.id.ac_payable);
        misustatus = (ImageButton) findViewById(R.id.misustatus);

        SetDateText1 = (TextView) findViewById(R.id.SetDateText1);
        SetDateText = (TextView) findViewById(R.id.SetDateText);

        jeagolist = (ImageButton) findViewById(R.id.jeagolist);
        p_perfomance = (ImageButton) findViewById(R.id.p_perfomance);
        accountinfo = (ImageButton) findViewById(R.id.accountinfo);
        accountlocation = (ImageButton) findViewById(R.id.accountlocation);

        BOONAME = (TextView) findViewById(R.id.BOONAME);
        EMPNAME = (TextView) findViewById(R.id.EMPNAME);

        YeonchaList = (ListView) findViewById(R.id.YeonchaList);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        TJAMT = (TextView) findViewById(R.id.TJAMT);
        TOAMT = (TextView) findViewById(R.id.TOAMT);
        TIAMT = (TextView) findViewById(R.id.TIAMT);
        Tjukyo = (TextView) findViewById(R.id.Tjukyo);
        Searchbtn = (ImageButton) findViewById(R.id.Searchbtn);
        iyunchaList = (ListView) findViewById(R.id.iyunchaList);
        TxtLoginID = (TextView)findViewById(R.id.aaa1);
        TxtWorkplace = (TextView)findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView)findViewById(R.id.aaa3);
    }

    // setting arrayGroup & arrayChild
    private void setArrayData() {

        // Values are only appended, never cleared, and onCreate calls this once; index 0 is the
        // key for the only group added.
        arrayGroup.add("인사관리");
        ArrayList<String> sub1 = new ArrayList<String>();
        sub1.add("연차신청");
        sub1.add("급여명세");
        sub1.add("원천징수영수증");
        arrayChild.put(arrayGroup.get(0), sub1);
    }

    /**
     * Receives the tag given to newTabSpec; the floating add button is shown only while a tab
     * other than "tab2" is selected.
     */
    @Override
    public void onTabChanged(String arg0) {
        System.out.println(arg0);
        if (arg0.equals("tab2")) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 아답터에 값 채우기
     */
    private void ListDataSetting() {


        // Count was stored by SetDataProcess, which shows the row at index Count-1 in the summary
        // views Tjukyo, TIAMT, TOAMT and TJAMT, so this loop lists only indices 0 to Count-2. With
        // Count "4", rows 0 to 2 are listed; with "0" or "1" the list is empty, but setdataList
        // still attaches the adapter.
        String Count = pref.getString("Count", "");
        setdataList();
        for (int i = 0; i < Integer.parseInt(Count) - 1; i++) {
            adddataList(pref.getString("YEONJEMOK" + i, ""),
                    pref.getString("YEONDATE" + i, ""),
                    pref.getString("YEONIAMT" + i, ""),
                    pref.getString("YEONOAMT" + i, ""),
                    pref.getString("YEONJAMT" + i, ""));
        }
    }

    /**
     * Setting the adapter again after each added row makes the ListView rebuild and show the new
     * item.
     */
    private void adddataList(String YEONJEMOK, String YEONDATE, String YEONIAMT, String YEONOAMT, String YEONJAMT) {

        Main_List_Data.add(new Yuncha(YEONJEMOK, YEONDATE, YEONIAMT, YEONOAMT, YEONJAMT));
        setdataList();
    }

    private void setdataList() {

        YeonchaList.setAdapter(li);
    }



    /**
     * 아답터에 값 채우기
     */
    private void ListDataSetting1() {


        // With ICount "0" the loop still runs once, turning the index-0 keys that SetDataProcess1
        // blanked into one empty row while the list is hidden; ICount "3" adds rows 0, 1 and 2.
        String Count = pref.getString("ICount", "");
        String co2 = Count.equals("0") ? "1" : Count;
        for (int i = 0; i < Integer.parseInt(co2); i++) {
            adddataList1(pref.getString("IYEONJEMOK" + i, ""),
                    pref.getString("IYEONDATE" + i, ""),
                    pref.getString("IYEONIAMT" + i, ""),
                    pref.getString("IYEONOAMT" + i, ""),
                    pref.getString("IYEONJAMT" + i, ""),
                    pref.getString("IHOLIREASON" + i, ""),
                    pref.getString("IHOLITYPES" + i, ""),
                    pref.getString("IHOLITYPES_N" + i, ""),
                    pref.getString("IHOLITYPEE" + i, ""),
                    pref.getString("IHOLITYPEE_N" + i, ""),
                    pref.getString("IHOLICODE" + i, ""),
                    pref.getString("IHOLICODE_N" + i, ""),
                    pref.getString("ISTDATE" + i, ""),
                    pref.getString("IEDDATE" + i, ""),
                    pref.getString("IAUDATE" + i, ""),
                    pref.getString("CFROMRECNO" + i, ""),
                    pref.getString("JUKYO" + i, ""));
        }
    }

    /**
     * Adds one request row and reattaches li2 so iyunchaList shows it.
     */
    private void adddataList1(String IYEONJEMOK, String IYEONDATE, String IYEONIAMT, String IYEONOAMT, String IYEONJAMT, String IHOLIREASON, String IHOLITYPES, String IHOLITYPES_N, String IHOLITYPEE, String IHOLITYPEE_N, String IHOLICODE, String IHOLICODE_N, String ISTDATE, String IEDDATE,String IAUDATE,String CFROMRECNO ,String JUKYO) {

        Main_List_Data1.add(new IYuncha(IYEONJEMOK, IYEONDATE, IYEONIAMT, IYEONOAMT, IYEONJAMT, IHOLIREASON, IHOLITYPES, IHOLITYPES_N, IHOLITYPEE, IHOLITYPEE_N,IHOLICODE, IHOLICODE_N, ISTDATE, IEDDATE,IAUDATE,CFROMRECNO,JUKYO));
        setdataList1();
    }

    private void setdataList1() {
        iyunchaList.setAdapter(li2);
    }


    // 연차 내역(Yuncha) 한 행을 보여주는 어댑터
    public class Main_Data_List extends BaseAdapter {
        private Context context;
        private int layout;
        private LayoutInflater inflater;
        private ArrayList<Yuncha> datalist;
        private clsUtil clsUtil;

        /**
         * The adapter keeps the caller's list itself, not a copy, so rows the activity adds later
         * show up once the adapter is attached again.
         */
        public Main_Data_List(Context context, int layout, ArrayList<Yuncha> arraylist) {
            this.context = context;
            this.layout = layout;
            this.datalist = arraylist;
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
            // The row position also serves as the item id.
            return position;
        }

        public String getYEONJEMOK(int position) {
            return datalist.get(position).YEONJEMOK;
        }

        public String getYEONDATE(int position) {
            return datalist.get(position).YEONDATE;
        }
        public String getYEONIAMT(int position) {return datalist.get(position).YEONIAMT;
        }
        public String getYEONOAMT(int position) {return datalist.get(position).YEONOAMT;
        }
        public String getYEONJAMT(int position) {
            return datalist.get(position).YEONJAMT;
        }




        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so every call sets all five texts; a reused view never keeps the
            // previous item's values. date shows YEONDATE, jukyo YEONJEMOK, and IAMT, OAMT and
            // JAMT the three amounts.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView date = (TextView) convertView.findViewById(R.id.date);
            TextView jukyo = (TextView) convertView.findViewById(R.id.jukyo);
            TextView IAMT = (TextView) convertView.findViewById(R.id.IAMT);
            TextView OAMT = (TextView) convertView.findViewById(R.id.OAMT);
            TextView JAMT = (TextView) convertView.findViewById(R.id.JAMT);

            System.out.println(datalist.get(position).YEONDATE);

            date.setText(datalist.get(position).YEONDATE);
            jukyo.setText(datalist.get(position).YEONJEMOK);
            IAMT.setText(datalist.get(position).YEONIAMT);
            OAMT.setText(datalist.get(position).YEONOAMT);
            JAMT.setText(datalist.get(position).YEONJAMT);
            return convertView;
        }

    }



    /**
     * Adapter for the leave request rows (IYuncha); the getters read one field of the row at a
     * position, and getView decides whether a row can be opened for editing.
     */
    public class Main_Data_List1 extends BaseAdapter {
        private Context context;
        private int layout;
        private LayoutInflater inflater;
        private ArrayList<IYuncha> datalist;
        private clsUtil clsUtil;

        public Main_Data_List1(Context context, int layout, ArrayList<IYuncha> arraylist) {
            this.context = context;
            this.layout = layout;
            this.datalist = arraylist;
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
            return position;
        }

        public String getIYEONJEMOK(int position) {
            return datalist.get(position).IYEONJEMOK;
        }

        public String getIYEONDATE(int position) {
            return datalist.get(position).IYEONDATE;
        }
        public String getIYEONIAMT(int position) {return datalist.get(position).IYEONIAMT;
        }
        public String getIYEONOAMT(int position) {return datalist.get(position).IYEONOAMT;
        }
        public String getIYEONJAMT(int position) {return datalist.get(position).IYEONJAMT;}
        public String getIHOLIREASON(int position) {return datalist.get(position).IHOLIREASON;}
        public String getIHOLITYPES(int position) {return datalist.get(position).IHOLITYPES;}
        public String getIHOLITYPES_N(int position) {return datalist.get(position).IHOLITYPES_N;}
        public String getIHOLITYPEE(int position) {return datalist.get(position).IHOLITYPEE;}
        public String getIHOLITYPEE_N(int position) {return datalist.get(position).IHOLITYPEE_N;}
        public String getIHOLICODE(int position) {return datalist.get(position).IHOLICODE;}
        public String getIHOLICODE_N(int position) {return datalist.get(position).IHOLICODE_N;}
        public String getISTDATE(int position) {
            return datalist.get(position).ISTDATE;
        }
        public String getIEDDATE(int position) {return datalist.get(position).IEDDATE;}
        public String getIAUDATE(int position) {
            return datalist.get(position).IAUDATE;
        }
        public String getCFROMRECNO(int position) {
            return datalist.get(position).CFROMRECNO;
        }
        public String getJUKYO(int position) {
            return datalist.get(position).JUKYO;
        }




        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            TextView idate = (TextView) convertView.findViewById(R.id.idate);
            TextView ikind = (TextView) convertView.findViewById(R.id.ikind);
            TextView isdate = (TextView) convertView.findViewById(R.id.isdate);
            TextView datecount = (TextView) convertView.findViewById(R.id.datecount);
            // Both branches below set the background and the click listener, because a recycled
            // row view would otherwise keep the previous row's gray color or its edit action.
            LinearLayout etwxt = (LinearLayout) convertView.findViewById(R.id.ilayout);

            // 승인일자가 있으면 수정 불가
            if (!"".equals(datalist.get(position).IAUDATE)) {
                // A non-empty IAUDATE marks the row as approved: it turns gray and a tap only
                // shows a toast.
                etwxt.setBackgroundColor(Color.parseColor("#E1E1E1"));
                etwxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), "이미 승인되어 수정할 수 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else{
                etwxt.setBackgroundColor(Color.TRANSPARENT);
                etwxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the row's CFROMRECNO with ValueCheck "1" in preferences and
                        // passes all seventeen row fields as extras; position is final so each
                        // listener keeps its own row.
                        editor = pref.edit();
                        editor.putString("ClickCFRNo",datalist.get(position).CFROMRECNO);
                        editor.putString("ValueCheck","1");
                        editor.commit();
                        Intent intent = new Intent(Yeoncha.this, Insa_add.class);
                        intent.putExtra("IYEONJEMOK", datalist.get(position).IYEONJEMOK);
                        intent.putExtra("IYEONDATE", datalist.get(position).IYEONDATE);
                        intent.putExtra("IYEONIAMT", datalist.get(position).IYEONIAMT);
                        intent.putExtra("IYEONOAMT", datalist.get(position).IYEONOAMT);
                        intent.putExtra("IYEONJAMT", datalist.get(position).IYEONJAMT);
                        intent.putExtra("IHOLIREASON", datalist.get(position).IHOLIREASON);
                        intent.putExtra("IHOLITYPES", datalist.get(position).IHOLITYPES);
                        intent.putExtra("IHOLITYPES_N", datalist.get(position).IHOLITYPES_N);
                        intent.putExtra("IHOLITYPEE", datalist.get(position).IHOLITYPEE);
                        intent.putExtra("IHOLITYPEE_N", datalist.get(position).IHOLITYPEE_N);
                        intent.putExtra("IHOLICODE", datalist.get(position).IHOLICODE);
                        intent.putExtra("IHOLICODE_N", datalist.get(position).IHOLICODE_N);
                        intent.putExtra("ISTDATE", datalist.get(position).ISTDATE);
                        intent.putExtra("IEDDATE", datalist.get(position).IEDDATE);
                        intent.putExtra("IAUDATE", datalist.get(position).IAUDATE);
                        intent.putExtra("CFROMRECNO", datalist.get(position).CFROMRECNO);
                        intent.putExtra("JUKYO",datalist.get(position).JUKYO);
                        startActivity(intent);
                        System.out.println(pref.getString("ClickCFRNo",""));
                    }
                });
            }

           // The row shows the request date, the type name from IHOLICODE_N, the start date and
           // the IYEONOAMT value.
           idate.setText(datalist.get(position).IYEONDATE);
            ikind.setText(datalist.get(position).IHOLICODE_N);
            isdate.setText(datalist.get(position).ISTDATE);
            datecount.setText(datalist.get(position).IYEONOAMT);

            return convertView;
        }

    }


    /**
     * Loads the leave history (cYeonGubun=0) for the chosen range, stores it under Count and the
     * YEON… keys, fills the summary views and refreshes the history list.
     */
    public class SetDataProcess extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            String URL, query;
            String COMCODE = pref.getString("COMCODE", "");
            String EMPCD = pref.getString("ID", "");

            // Dashes are removed from the date texts, so yyyy-MM-dd becomes yyyyMMdd in cFrDate
            // and cToDate.
            query = "svc=ERP_DEA&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))  // DB서버IP
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) //DB명
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) //DB유저ID
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) //DB유저PW
                    + "&cLoginId=" //로그인아이디
                    + "&cComCode=" + COMCODE //회사코드
                    + "&cEmpCode=" + pref.getString("EMPID", "") //사원코드
                    + "&cYeonGubun=0" // 구분

                    + "&cFrDate=" + SetDateText.getText().toString().replaceAll("-", "") //날짜
                    + "&cToDate=" + SetDateText1.getText().toString().replaceAll("-", "") //날짜2
                    + "&nWebMode=1";
            // ServerURL from preferences is the base; the query goes to insa.aspx as a GET
            // parameter string.
            URL = pref.getString("ServerURL", "") + "/AppSvc/Android/insa.aspx?" + query;
            status = ConnectUrl.Connect(URL);// 서버와 통신
            return status;

        }

        @Override
        //doInBackground 실행후 값을 받음
        protected void onPostExecute(String result) {
            System.out.println(result);
            // A null reply or "ERR003" shows the network alert; parse and missing-element failures
            // reach this branch as well through the catch below.
            if (result == null || result.equals("ERR003")) {
                AlertDialog.Builder ad = new AlertDialog.Builder(Yeoncha.this);
                ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            arg0.dismiss();
                        }
                });
                ad.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                ad.show();
            }
            else {

                try {
                    SAXBuilder domBuilder = new SAXBuilder();
                    domBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
                    Element root;

                    // The reply is encoded as UTF-8 before SAXBuilder parses it into a document.
                    Document xmlDoc = domBuilder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));

                    root = xmlDoc.getRootElement();
                    editor = pref.edit();
                    // JDOM's getChild returns null when the element is missing, so a reply without
                    // count throws NullPointerException and ends in the alert.
                    editor.putString("Count", root.getChild("count").getValue());

                    editor.commit();

                    String Data_Count = pref.getString("Count", "");
                    // Each row arrives as separate children named field plus index; count 3 means
                    // YEONJEMOK0 through YEONJEMOK2 and so on. A missing child throws part-way,
                    // and rows committed before that stay in preferences.
                    if (Integer.parseInt(Data_Count) > 0) {
                        for (int i = 0; i < Integer.parseInt(Data_Count); i++) {

                            editor.putString("YEONJEMOK" + i, root.getChild("YEONJEMOK" + i).getValue());
                            editor.putString("YEONDATE" + i, root.getChild("YEONDATE" + i).getValue());
                            editor.putString("YEONIAMT" + i, root.getChild("YEONIAMT" + i).getValue());
                            editor.putString("YEONOAMT" + i, root.getChild("YEONOAMT" + i).getValue());
                            editor.putString("YEONJAMT" + i, root.getChild("YEONJAMT" + i).getValue());
                            editor.commit();
                        }
                    }else{
                        // With no rows, the index-0 keys are blanked so no values from an earlier
                        // search are read back.
                        editor.putString("YEONJEMOK0", "");
                        editor.putString("YEONDATE0", "");
                        editor.putString("YEONIAMT0", "");
                        editor.putString("YEONOAMT0", "");
                        editor.putString("YEONJAMT0", "");
                        editor.commit();
                    }
                    // The last row, at index count-1, feeds the summary views; count 3 reads index
                    // 2, and count 0 reads the key with suffix -1, which no code here writes, so
                    // the views show empty text.
                    Tjukyo.setText(pref.getString("YEONJEMOK" + (Integer.parseInt(Data_Count) -1), ""));
                    TIAMT.setText(pref.getString("YEONIAMT" + (Integer.parseInt(Data_Count) -1), ""));
                    TOAMT.setText(pref.getString("YEONOAMT" + (Integer.parseInt(Data_Count) - 1), ""));
                    TJAMT.setText(pref.getString("YEONJAMT" + (Integer.parseInt(Data_Count) - 1), ""));
                    // Runs only after every key is committed, because ListDataSetting reads the
                    // rows back from preferences.
                    ListDataSetting();//아답터에 값채우기

                } catch (JDOMException | IOException | NullPointerException e) {
                    // Calling again with "ERR003" takes the alert branch, so this retry cannot
                    // repeat.
                    onPostExecute("ERR003");// 오류발생시
                }
            }
        }
    }

    /**
     * Loads the leave requests (cYeonGubun=11) for the same range. Rows are stored under ICount
     * and I-prefixed keys taken from unprefixed XML names, except CFROMRECNO and JUKYO, which keep
     * their names.
     */
    public class SetDataProcess1 extends AsyncTask<Void, String, String> {

        private String status;

        @Override
        protected String doInBackground(Void... voids) {

            String URL, query;
            String COMCODE = pref.getString("COMCODE", "");

            query = "svc=ERP_DEA&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", ""))  // DB서버IP
                    + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) //DB명
                    + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) //DB유저ID
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) //DB유저PW
                    + "&cLoginId=" //로그인아이디
                    + "&cComCode=" + COMCODE //회사코드
                    + "&cEmpCode=" + pref.getString("EMPID", "") //사원코드
                    + "&cYeonGubun=11" // 구분

                    + "&cFrDate=" + SetDateText.getText().toString().replaceAll("-", "") //날짜
                    + "&cToDate=" + SetDateText1.getText().toString().replaceAll("-", "") //날짜2
                    + "&nWebMode=";
            // Same endpoint as SetDataProcess; only cYeonGubun and nWebMode differ in the query.
            URL = pref.getString("ServerURL", "") + "/AppSvc/Android/insa.aspx?" + query;
            status = ConnectUrl.Connect(URL);// 서버와 통신
            return status;

        }

        @Override
        //doInBackground 실행후 값을 받음
        protected void onPostExecute(String result) {
            System.out.println(result);
            // Same failure handling as SetDataProcess: a null reply, "ERR003" or a parse failure
            // caught below shows the network alert.
            if (result == null || result.equals("ERR003")) {
                AlertDialog.Builder ad = new AlertDialog.Builder(Yeoncha.this);
                ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        arg0.dismiss();
                    }
                });
                ad.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
                ad.show();
            }
            else {

                try {
                    SAXBuilder domBuilder = new SAXBuilder();
                    domBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
                    Element root;

                    Document xmlDoc = domBuilder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));

                    root = xmlDoc.getRootElement();
                    editor = pref.edit();
                    // The count element is read and committed before the rows; a missing count
                    // throws NullPointerException and ends in the alert.
                    editor.putString("ICount", root.getChild("count").getValue());

                    editor.commit();

                    String Data_Count = pref.getString("ICount", "");
                    // For index i, the XML child YEONJEMOKi is stored as IYEONJEMOKi, and so on
                    // for each field; a missing child throws and leaves the earlier rows
                    // committed.
                    if (Integer.parseInt(Data_Count) > 0) {
                        for (int i = 0; i < Integer.parseInt(Data_Count); i++) {

                            editor.putString("IYEONJEMOK" + i, root.getChild("YEONJEMOK" + i).getValue());
                            editor.putString("IYEONDATE" + i, root.getChild("YEONDATE" + i).getValue());
                            editor.putString("IYEONIAMT" + i, root.getChild("YEONIAMT" + i).getValue());
                            editor.putString("IYEONOAMT" + i, root.getChild("YEONOAMT" + i).getValue());
                            editor.putString("IYEONJAMT" + i, root.getChild("YEONJAMT" + i).getValue());
                            editor.putString("IHOLIREASON" + i, root.getChild("HOLIREASON" + i).getValue());
                            editor.putString("IHOLITYPES" + i, root.getChild("HOLITYPES" + i).getValue());
                            editor.putString("IHOLITYPES_N" + i, root.getChild("HOLITYPES_N" + i).getValue());
                            editor.putString("IHOLITYPEE" + i, root.getChild("HOLITYPEE" + i).getValue());
                            editor.putString("IHOLITYPEE_N" + i, root.getChild("HOLITYPEE_N" + i).getValue());
                            editor.putString("IHOLICODE" + i, root.getChild("HOLICODE" + i).getValue());
                            editor.putString("IHOLICODE_N" + i, root.getChild("HOLICODE_N" + i).getValue());
                            editor.putString("ISTDATE" + i, root.getChild("STDATE" + i).getValue());
                            editor.putString("IEDDATE" + i, root.getChild("EDDATE" + i).getValue());
                            editor.putString("IAUDATE" + i, root.getChild("AUDATE" + i).getValue());
                            editor.putString("CFROMRECNO" + i, root.getChild("CFROMRECNO" + i).getValue());
                            editor.putString("JUKYO" + i, root.getChild("JUKYO" + i).getValue());
                            editor.commit();
                            // The request list is visible whenever at least one row was stored.
                            iyunchaList.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // With no rows, the index-0 keys are blanked and the list is hidden,
                        // matching the single empty row ListDataSetting1 builds for ICount "0".
                        editor.putString("IYEONJEMOK0", "");
                        editor.putString("IYEONDATE0", "");
                        editor.putString("IYEONIAMT0", "");
                        editor.putString("IYEONOAMT0", "");
                        editor.putString("IYEONJAMT0", "");
                        editor.putString("IHOLIREASON0", "");
                        editor.putString("IHOLITYPES0", "");
                        editor.putString("IHOLITYPES_N0", "");
                        editor.putString("IHOLITYPEE0", "");
                        editor.putString("IHOLITYPEE_N0", "");
                        editor.putString("IHOLICODE0", "");
                        editor.putString("IHOLICODE_N0", "");
                        editor.putString("ISTDATE0", "");
                        editor.putString("IEDDATE0", "");
                        editor.putString("IAUDATE0", "");
                        editor.putString("CFROMRECNO0", "");
                        editor.putString("JUKYO0", "");
                        editor.commit();
                        iyunchaList.setVisibility(View.GONE);
                    }

                    // Fills the request list from the keys just committed.
                    ListDataSetting1();//아답터에 값채우기

                } catch (JDOMException | IOException | NullPointerException e) {
                    // Re-entering with "ERR003" shows the network alert once.
                    onPostExecute("ERR003");// 오류발생시
                }
            }
        }
    }
}
