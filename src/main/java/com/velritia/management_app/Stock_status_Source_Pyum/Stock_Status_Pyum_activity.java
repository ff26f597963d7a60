/*
 * Shows stock status for one selected item (품목) and reference date, split into three tab fragments
 * covering that day, the week before it and the month before it. Most state passes through the
 * default SharedPreferences: "date", "cArtCode" and "TxtArtName" hold the current filter, and
 * "PyumSearchValue" holds the search field. Item search results are written there under indexed
 * keys and read back for the list. The options-menu dialog runs PyummokProcess, whose XML result
 * is written to preferences and then loaded by ListDataSetting1 into Pyum_List_Data behind the
 * Pyum_Data_List adapter. Choosing a date relaunches the activity, and choosing an item or
 * refreshing re-attaches the pager adapter. Drawer entries check the local SQLite "power" table
 * before starting another screen.
 */
package com.velritia.management_app.Stock_status_Source_Pyum;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.Balju_status_Source_Cust.Balju_status_Activity;
import com.velritia.management_app.ETC.Ac_payable_status_Activity;
import com.velritia.management_app.ETC.Account_info_Acitivity;
import com.velritia.management_app.ETC.JeagoList_Activity;
import com.velritia.management_app.ETC.Misu_status_Activity;
import com.velritia.management_app.Jumun_status_Source_Cust.Jumun_Status_Activity;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.Pyum_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Holds the filter widgets, the drawer menu and the item search dialog together. Every filter
 * change is written to SharedPreferences before the tab pages are reloaded.
 */
public class Stock_Status_Pyum_activity extends AppCompatActivity {

	/**
	 * Opened in onCreate and only used for the permission lookups on the "power" table in the
	 * drawer click handler.
	 */
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
	/**
	 * Shared by every drawer branch; each branch replaces it with a new query and the handler
	 * closes it at the end.
	 */
	private Cursor mCursor;
	private clsUtil clsUtil;
	private ACProgressFlower dialog;
	/**
	 * Replaced together with pyumListAdapter by every initializeVar call, so the adapter always
	 * wraps the list currently being filled.
	 */
	private ArrayList<Pyum_List> Pyum_List_Data;
	private Pyum_Data_List pyumListAdapter;
	private SharedPreferences pref;
	private Toolbar toolbar;
	private ViewPager mViewPager;
	private TabLayout tabLayout;
	private ExpandableListView listMain;
	private ArrayList<String> arrayGroup = new ArrayList<>();
	/**
	 * Child labels keyed by the group titles in arrayGroup; the ExpandableListView adapter and
	 * onChildClick both look children up through those titles.
	 */
	private HashMap<String, ArrayList<String>> arrayChild = new HashMap<>();
	private ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawer;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private SharedPreferences.Editor editor;
	private ListView Customer_List;
	private ListView Customer_List_NoData;
	private ListView pyumlist;
	private ListView pyumlist1;
	private EditText Txtsearchvalue;
	private clsServerConn clsServerConn;
	private RadioButton cust;
	private RadioButton pyum;
	private RadioGroup radioGroup1;
	private TextView selectPyum;
	private Dialog pyumdialog;
	private String StartDate;
	private int WeekDay;
	private String EndDate;
	private int M_Month;
	private TextView TxtLoginID;
	private TextView TxtWorkplace;
	private TextView TxtFiscalYear;
	private ArrayAdapter<CharSequence> adapter;
	private Spinner spinner;
	private TextView TxtPsearchvalue;
	private TextView TxtDate;
	/**
	 * Only the customer button reacts: it opens the customer-based stock screen with no transition
	 * animation and finishes this one, so the two screens replace each other.
	 */
	RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int i) {
			pref.edit();
			switch (i) {
				case R.id.cust:
					clsUtil.runIntent(Stock_status_Acitivy.class);
					overridePendingTransition(0, 0);
					finish();
					break;
			}
		}
	};
	private TextView txtDate_Iayout;
	private LinearLayout TDate_Iayout;
	private LinearLayout Pyum_Iayout;
	private TextView SetDateText;
	private ImageView cal;
	private int mDay;
	private int mMonth;
	private int mYear;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int Date_Dialog_ID = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_status_pyum);

		// Must follow setContentView so that findViewById can find the layout's views;
		// initializeVar then creates the empty result list and its adapter.
		initializeView();
		initializeVar();
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		clsUtil= new clsUtil(this);
		clsServerConn = new clsServerConn();
		URLmanager = new URLManager(this);
		// Checked before the radio listener is attached further down, so this call does not
		// trigger the switch to the customer screen.
		pyum.setChecked(true);

		helper = new MySQLiteOpenHelper(this);
		// Falls back to a read-only handle if the writable open fails; the handle is only read
		// from here.
		try{
			db = helper.getWritableDatabase();
		}catch (SQLiteException e){
			db = helper.getReadableDatabase();
		}
		/**
		 * 공유데이터에 날짜 (오늘날짜)빈값이 아닐경우
		 */
		if(!pref.getString("date","").equals("")){
			SetDateText.setText(pref.getString("date",""));
			System.out.println(pref.getString("date",""));
			String sdate = pref.getString("date","");
			sdate=sdate.substring(0,10);
			TDate_Iayout.setVisibility(View.VISIBLE);
			System.out.println(sdate);
			// The default period is the single stored day, so both ends of the range show the same
			// date.
			TxtDate.setText("조회기간" + " : " + sdate + "~" + sdate);
			// The selected-item row stays hidden until an item name has been stored by the item
			// dialog.
			if(pref.getString("TxtArtName", "").equals(""))
			{
				Pyum_Iayout.setVisibility(View.GONE);
			}else
			{
				selectPyum.setText("선택 품목" + " : " + pref.getString("TxtArtName",""));
				Pyum_Iayout.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * 툴바 세팅
		 */
		setSupportActionBar(toolbar);
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		/**
		 * 데이터 업데이트 후 부드러운 화면전환을 위해서 프레그먼트를 2개 까지 유지
		 */
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// The current page plus two off-screen pages covers all three tabs, so none of the
		// fragments is destroyed when the user switches tabs.
		mViewPager.setOffscreenPageLimit(2);
		tabLayout.setupWithViewPager(mViewPager);

        // This local Calendar hides the ImageView field of the same name for the rest of onCreate;
        // con is used again below to seed the date picker.
        Calendar cal = Calendar.getInstance();
        Calendar con = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat( "yy.MM.dd");
        /**
         현재 날짜
         */
        StartDate = sdf.format(cal.getTime());
        EndDate = sdf.format(con.getTime());
		/**
		 시작날자 20160202
		 */
        String date= pref.getString("StartDay","");
		/**
		 마감날자 20160202
		 */
		String date2= pref.getString("EndDay", "");
		// Fiscal-year bounds are stored as eight digits, e.g. "20160202" becomes "2016.02.02". A
		// stored value shorter than eight characters would throw here.
		String selectdate1 = date.substring(0,4)+"."+date.substring(4,6)+"."+date.substring(6,8);
		String selectdate2 = date2.substring(0,4)+"."+date2.substring(4,6)+"."+date2.substring(6,8);

		/**
		 * 라디오 버튼 리스너
		 */
		radioGroup1.setOnCheckedChangeListener(radioCheckedListener);
		TxtLoginID.setText("　접속 ID : " + pref.getString("ID", ""));
		TxtWorkplace.setText("　사업장 : " + pref.getString("Main_COMNAME", "") + "[" +pref.getString("COMCODE", "") +"]");
		TxtFiscalYear.setText("　사업연도 : " + selectdate1 + "~" + selectdate2);

		// Rebuilds the period label for the chosen tab from the stored date. The end date is
		// always the stored day, and only the start differs by tab. Nothing is shown while no date
		// is stored.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if(!pref.getString("date","").equals("")){
					if(tab.getPosition()==0){
						String sdate = pref.getString("date","");
						// "2016-02-02" is reduced to "20160202" and parsed as yyyyMMdd, so the
						// Calendar arithmetic below works on a real date.
						String sdate1 = sdate.substring(0,4)+sdate.substring(5,7)+sdate.substring(8,10);
						DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd");
						Date newDate = null;
						try {
							newDate = sdFormat.parse(sdate1);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Calendar cal = Calendar.getInstance();
						cal.setTime(newDate);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String date = sdf.format(cal.getTime());
						String date1 = sdate1.substring(0, 4) + "-" + sdate1.substring(4, 6) + "-" + sdate1.substring(6, 8);
						// Day tab: start and end are the same day, e.g. "2016-02-02~2016-02-02".
						TxtDate.setText("조회기간" + " : " + date + "~" + date1);
						System.out.println("조회기간" + " : " + date + "~" + date1);
					}else if(tab.getPosition()==1){
						String sdate = pref.getString("date","");
						String sdate1 = sdate.substring(0, 4) + sdate.substring(5, 7) + sdate.substring(8, 10);
						DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd");
						Date newDate = null;
						try {
							newDate = sdFormat.parse(sdate1);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Calendar cal = Calendar.getInstance();
						cal.setTime(newDate);
						// Week tab: seven days back, e.g. 2016-02-02 gives a start of 2016-01-26.
						cal.add(Calendar.DATE, -7);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String date = sdf.format(cal.getTime());
						String date1 = sdate1.substring(0, 4) + "-" + sdate1.substring(4, 6) + "-" + sdate1.substring(6, 8);
						TxtDate.setText("조회기간" + " : " + date + "~" + date1);
						System.out.println("조회기간" + " : " + date + "~" + date1);
					}else if(tab.getPosition()==2){
						String sdate = pref.getString("date","");
						String sdate1 = sdate.substring(0, 4) + sdate.substring(5, 7) + sdate.substring(8, 10);
						DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd");
						Date newDate = null;
						try {
							newDate = sdFormat.parse(sdate1);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Calendar cal = Calendar.getInstance();
						cal.setTime(newDate);
						// Month tab: Calendar.add clamps to the shorter month, e.g. 2016-03-31
						// minus one month gives 2016-02-29.
						cal.add(Calendar.MONTH, -1);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String date = sdf.format(cal.getTime());
						String date1 = sdate1.substring(0, 4) + "-" + sdate1.substring(4, 6) + "-" + sdate1.substring(6, 8);
						TxtDate.setText("조회기간" + " : " + date + "~" + date1);
						System.out.println("조회기간" + " : " + date + "~" + date1);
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
		setSupportActionBar(toolbar);
		/**
		 * NavigationView 메뉴 세팅
		 */
		setArrayData();
		listMain.setAdapter(new AdptMain(this, arrayGroup, arrayChild));

		/**
		 * NavigationView 자식 리스너 설정
		 */
		listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			// 메뉴가 클릭할때
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The clicked label chooses the branch; the labels must match the strings added in
				// setArrayData exactly.
				String selectedMovies = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
				if(selectedMovies.equals("주문현황")){
					// Each branch has the same pattern. For every row of the program's "power"
					// entry, IDNumber "9" shows a no-permission toast. Any other value clears the
					// shared filter with initialize and starts the target screen. When no row
					// matches, nothing happens.
					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);
					while (mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
						}else{
							System.out.println("선택값" + mCursor.getString(1) + mCursor.getString(0));

							initialize();
							clsUtil.runIntent(Jumun_Status_Activity.class);
						}
					}

				}
				if(selectedMovies.equals("출고현황")){
					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='판매원장'", null);
					while (mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
						}else{
							System.out.println(mCursor.getString(1));
							initialize();
							clsUtil.runIntent(Out_status_Activity.class);
						}
					}
				}
				if(selectedMovies.equals("발주현황")){
					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);
					while (mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
						}else{
							System.out.println(mCursor.getString(1));
							initialize();
							clsUtil.runIntent(Balju_status_Activity.class);
						}
					}
				}
				// The inbound-status entry only tells the user that this screen is already
				// showing.
				if(selectedMovies.equals("입고현황")){
					Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();
				}
				if(selectedMovies.equals("미수금현황")){
					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);
					while (mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
						}else{
							System.out.println(mCursor.getString(1));
							initialize();
							clsUtil.runIntent(Misu_status_Activity.class);
						}
					}
				}
				if(selectedMovies.equals("미지급금현황")){
					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);
					while (mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
						}else{
							initialize();
							clsUtil.runIntent(Ac_payable_status_Activity.class);
						}
					}
				}
				if(selectedMovies.equals("재고리스트")){
					// LIMIT 1 allows at most one start. This branch also finishes this activity
					// instead of leaving it on the back stack.
					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);
					while (mCursor.moveToNext()){
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
						}else{
							initialize();
							clsUtil.runIntent(JeagoList_Activity.class);
							finish();
						}
					}
				}
				if(selectedMovies.equals("생산실적현황")){

					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산실적현황'", null);
					while (mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
						}else{
							initialize();
							clsUtil.runIntent(P_perfomance_Activity.class);
						}
					}
				}
				if(selectedMovies.equals("거래처정보")){
					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);
					while (mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
						}else{
							initialize();
							clsUtil.runIntent(Account_info_Acitivity.class);
						}
					}
				}
				// Closes the cursor left in mCursor after the branches.
				if (mCursor != null) {
					mCursor.close();
				}
				// Returning false tells the ExpandableListView the click was not consumed.
				return false;
			}
		});
		// Links the toolbar's navigation button to the drawer; its indicator is synced in
		// onPostCreate and onConfigurationChanged.
		drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.drawer_open, R.string.drawer_close);
		drawer.setDrawerListener(drawerToggle);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The date picker opens on today's date until the user picks one.
		mYear = con.get(Calendar.YEAR);
		mMonth = con.get(Calendar.MONTH);
		mDay = con.get(Calendar.DAY_OF_MONTH);
		SetDateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The deprecated managed-dialog call goes through onCreateDialog with
				// Date_Dialog_ID.
				showDialog(Date_Dialog_ID);
			}
		});
	}
	// Shown again after a screen above cleared the shared "date" (drawer moves, 거래처정보): its own date goes back.
	@Override
	protected void onRestart() {
		super.onRestart();
		pref.edit().putString("date", SetDateText.getText().toString()).commit();
	}

	/**
	 * Clears the shared customer, item and date filters before another screen starts, so that
	 * screen does not inherit this one's selection. onRestart writes this screen's date back when
	 * it is shown again.
	 */
	private void initialize() {
		SharedPreferences.Editor editor;
		editor = pref.edit();
		editor.putString("CustCode", "");
		editor.putString("cArtCode", "");
		editor.putString("date", "");
		editor.putString("selectdeaname", "");
		editor.putString("Pyum_Code", "");
		editor.putString("TxtArtName", "");
		editor.commit();
	}
	/**
	 *  선택한 날짜를 저장하고 화면을 다시 불러옴
	 */
	private void updateDisplay()
	{
		// mMonth is zero-based, so mMonth<9 means months 1 to 9, which need a leading zero. For
		// example, 2016, mMonth 1 and mDay 5 give "2016-02-05".
		if(mMonth<9&&mDay<10)
			SetDateText.setText(new StringBuilder().append(mYear).append("-").append("0").append(mMonth + 1).append("-").append("0").append(mDay));
		else if(mMonth<9&&mDay>=10)
			SetDateText.setText(new StringBuilder().append(mYear).append("-").append("0").append(mMonth + 1).append("-").append(mDay));
		else if(mMonth>=9&&mDay<10)
			SetDateText.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append("0").append(mDay));
		else
			SetDateText.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
		// The picked date is saved before the relaunch below, so the new instance's onCreate reads
		// it as its filter.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("date",SetDateText.getText().toString());
		editor.commit();
		if (cal != null) {
			cal.setVisibility(View.GONE);
		}
		// The activity restarts itself and finishes this instance, so the labels and tab fragments
		// are all rebuilt for the new date.
		Intent intent = new Intent(this, Stock_Status_Pyum_activity.class);
		startActivity(intent);
		finish();
	}
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		// The DatePicker reports a zero-based month, which is kept as is in mMonth; updateDisplay
		// adds one when formatting.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Only Date_Dialog_ID produces a dialog, seeded with the current mYear, mMonth and mDay;
		// any other id yields null.
		switch (id) {
			case Date_Dialog_ID:
				return new DatePickerDialog(this, this.mDateSetListener, mYear, mMonth, mDay);
		}
		return null;
	}
	/**
	 * TxtPsearchvalue is looked up here in the activity layout, but the item dialog later replaces
	 * it with the dialog's own search box.
	 */
	private void initializeView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		selectPyum = (TextView) findViewById(R.id.selectPyum);
		TxtDate = (TextView)findViewById(R.id.TxtDate);
		TxtLoginID = (TextView) findViewById(R.id.aaa1);
		TxtWorkplace = (TextView) findViewById(R.id.aaa2);
		TxtFiscalYear = (TextView) findViewById(R.id.aaa3);
		cust = (RadioButton) findViewById(R.id.cust);
		pyum = (RadioButton) findViewById(R.id.pyum);
		TxtPsearchvalue = (TextView) findViewById(R.id.TxtPsearchvalue);
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		txtDate_Iayout = (TextView) findViewById(R.id.txtDate_Iayout);
		TDate_Iayout = (LinearLayout)findViewById(R.id.TDate_Iayout);
		TxtDate = (TextView)findViewById(R.id.TxtDate);
		Pyum_Iayout = (LinearLayout)findViewById(R.id.Pyum_Iayout);
		SetDateText = (TextView)findViewById(R.id.SetDateText);

	}
	/**
	 * Discards earlier results by creating a new list and a new adapter. It runs before each
	 * search and again before results are loaded.
	 */
	private void initializeVar() {

		Pyum_List_Data = new ArrayList<>();
		pyumListAdapter = new Pyum_Data_List(this, R.layout.pyumok_list, Pyum_List_Data);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/**
		 * 옵션 메뉴 세팅 및 설정
		 */
		getMenuInflater().inflate(R.menu.menu, menu);
		// This screen hides the login-menu and customer items and shows only the item-selection
		// entry.
		menu.findItem(R.id.Logout1).setVisible(false);
		menu.findItem(R.id.pyumselect).setVisible(true);
		menu.findItem(R.id.customer).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.Logout:
				Intent logoutintent = new Intent(this, LoginActivity.class);
				startActivity(logoutintent);
				finish();
				break;
				/**
				 * 품목선택 다이얼로그
				 */
			case R.id.pyumselect:
				// A new dialog is built every time the menu item is chosen, and the fields below
				// are rebound to its views.
				pyumdialog = new Dialog(this);
				pyumdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				pyumdialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				pyumdialog.setContentView(R.layout.pyumok_select);
				pyumdialog.setCanceledOnTouchOutside(false);
				WindowManager.LayoutParams params = pyumdialog.getWindow()
						.getAttributes();
				final LinearLayout BtnSearchL2 = (LinearLayout) pyumdialog.findViewById(R.id.BtnSearchL2);
				final Button Pbtncancle = (Button) pyumdialog.findViewById(R.id.PCancle);
				// The field now points at the dialog's search box. PyummokProcess reads the search
				// text from this field, so the assignment must happen before any search runs.
				TxtPsearchvalue = (EditText) pyumdialog.findViewById(R.id.TxtPsearchvalue);
				pyumlist = (ListView) pyumdialog.findViewById(R.id.pyumlist);
				pyumlist1 = (ListView) pyumdialog.findViewById(R.id.pyumlist1);
				Spinner spinner = (Spinner) pyumdialog.findViewById(R.id.Pspinner);
				/**Spinner*/
				final ArrayList<CharSequence> searchKinds = new ArrayList<CharSequence>();
				searchKinds.add("품목명");
				searchKinds.add("품목코드");
				searchKinds.add("모델");
				searchKinds.add("규격");
				adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, searchKinds);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					/** 선택한 검색 구분을 저장 */
					@Override
					public void onItemSelected(AdapterView parent, View view, int position, long id) {
						String select=String.valueOf(searchKinds.get(position));
						if(select.equals("품목명")) {
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("PyumSearchValue", "artname");
							editor.commit();
						}else if
						(select.equals("품목코드")){
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("PyumSearchValue", "artcode");
							editor.commit();
						}else if
						(select.equals("모델")){
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("PyumSearchValue", "sojename");
							editor.commit();
						}else if
						(select.equals("규격")){
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("PyumSearchValue", "StanDard");
							editor.commit();
						}
					}
					@Override
					public void onNothingSelected(AdapterView parent) {
					}
				});

				// The keyboard search action behaves like the search button below.
				TxtPsearchvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						boolean handled = false;
						switch (actionId) {
							case EditorInfo.IME_ACTION_SEARCH:
								// Blank or whitespace-only input only shows an alert. Otherwise
								// the result list is reset, a progress spinner is shown, and the
								// request starts.
								if (TxtPsearchvalue.getText().toString().trim().length() == 0) {//EditText 미입력시
									// 입력하세요
									AlertDialog.Builder alert = new AlertDialog.Builder(Stock_Status_Pyum_activity.this);
									alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									alert.setMessage("검색어를 입력해주세요.");
									alert.show();
								}else{
									initializeVar();
									dialog = new ACProgressFlower.Builder(Stock_Status_Pyum_activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
											.themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
									dialog.show();
									new PyummokProcess().execute();
								}
								// Consuming the search action keeps the keyboard from running its
								// default action as well.
								handled = true;
								break;
							default:
								break;
						}
						return handled;
					}
				});
				BtnSearchL2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TxtPsearchvalue.getText().toString().trim().length() == 0) {//EditText 미입력시
							// 입력하세요
							AlertDialog.Builder alert = new AlertDialog.Builder(Stock_Status_Pyum_activity.this);
							alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alert.setMessage("검색어를 입력해주세요.");
							alert.show();

						}else{
							initializeVar();
							dialog = new ACProgressFlower.Builder(Stock_Status_Pyum_activity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
									.themeColor(Color.WHITE).text("Loading..").fadeColor(Color.DKGRAY).build();
							dialog.show();
							new PyummokProcess().execute();
						}
					}
				});
				Pbtncancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						pyumdialog.dismiss();
					}
				});
				// Widens the dialog to the screen width after the content has been set.
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				pyumdialog.getWindow().setAttributes(params);
				pyumdialog.show();
				break;
			case R.id.refresh:
				// Refresh clears the customer and item filters and resets the date to today in
				// yyyy-MM-dd. It then hides the item label and re-attaches the pager adapter so
				// the tabs reload with the cleared values.
				initializeVar();
				Pyum_Iayout.setVisibility(View.GONE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("CustCode","");
				editor.putString("selectdeaname","");
				editor.putString("cArtCode","");
				editor.putString("TxtArtName", "");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar sdate = Calendar.getInstance();
				String sDate=sdf.format(sdate.getTime());
				editor.putString("date",sDate);
				editor.commit();
				SetDateText.setText(pref.getString("date",""));
				mViewPager.setAdapter(mSectionsPagerAdapter);
				mSectionsPagerAdapter.notifyDataSetChanged();
				break;
		}
		return true;
	}

	private URLManager URLmanager;
	// 서버에서 불러와 리스트 안에 있는 데이터 값 받아
	/****
	 *	PyummokProcess
	 * ***/

	public class PyummokProcess extends AsyncTask<Void, String, String> {
		private String status;
		@Override
		protected String doInBackground(Void... params) {
			String state = pref.getString("COMCODE","");
			// Connection values pass through ConnectUrl.encode and the search text through
			// Uri.encode. ComCode and SearchKind are inserted as stored, CustCode is sent empty
			// and IsCustCode is 1.
			String urlParam = "svc=ERP_DEA&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+"&ComCode="+state+"&SearchKind="+pref.getString("PyumSearchValue","")+"&Search_value="+Uri.encode(TxtPsearchvalue.getText().toString())+"&CustCode="+"" +"&IsCustCode=1";
			String strURL = pref.getString("ServerURL","")+"/AppSvc/Android/pyummok.aspx?" + urlParam;
			// A null result is treated by onPostExecute as a network failure.
			status = ConnectUrl.Connect(strURL);
			return status;
		}
		@Override
		protected void onPostExecute(String args) {
			// "ERR003" is also the value the catch block below passes back in, so a failed parse
			// only closes the progress spinner.
			if ("ERR003".equals(args)) { dialog.dismiss(); return; }
			if (args == null) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Stock_Status_Pyum_activity.this);
				alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.setMessage("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.");
				alert.show();
			} else {
				// Expects a root with a "count" child plus ArtCode0, ArtNAme0, StanDard0 and Unit0
				// and so on, one set per index. A missing child gives null from getChild, which
				// ends in the NullPointerException catch.
				try {
					SAXBuilder builder = new SAXBuilder();
					InputStream stream = new ByteArrayInputStream(args.getBytes("UTF-8"));
					Document doc = builder.build(stream); // 응답 문자열을 Document 형태로 파싱
					Element root = doc.getRootElement(); // 최상위 부모노드 얻기
					int i;
					SharedPreferences.Editor editor = pref.edit();
					// Count is kept in preferences because ListDataSetting1 reads it back from
					// there, not from the parsed document.
					editor.putString("Count", root.getChild("count").getValue());
					editor.commit();
					String count = pref.getString("Count", "");
					// For example, a count of "3" writes PArtCode0 to PArtCode2 and the matching
					// name, standard and unit keys.
					if (Integer.parseInt(count)> 0) {
						for (i = 0; i < Integer.parseInt(count); i++) {
							editor.putString("PArtCode"+i, root.getChild("ArtCode"+i).getValue());
							editor.putString("PArtNAme"+i, root.getChild("ArtNAme"+i).getValue());
							editor.putString("PStanDard"+i, root.getChild("StanDard" + i).getValue());
							editor.putString("PUnit"+i, root.getChild("Unit"+i).getValue());
							editor.commit();
						}
					}else{
						// With no results, only index 0 is blanked; entries from earlier searches
						// at higher indexes stay in preferences but are not read because Count is
						// 0.
						editor.putString("PArtCode"+0, "");
						editor.putString("PArtNAme"+0, "");
						editor.putString("PStanDard"+0, "");
						editor.putString("PUnit"+0, "");
						editor.commit();
					}
					// With no rows, setdataList1 is never reached, so the spinner must be
					// dismissed here; the second list view is shown in place of the result list.
					if (Integer.parseInt(count)== 0) {
						dialog.dismiss();
						pyumlist1.setVisibility(View.VISIBLE);
						pyumlist.setVisibility(View.GONE);
					} else {
						pyumlist1.setVisibility(View.GONE);
						pyumlist.setVisibility(View.VISIBLE);
					}
					// A fresh list and adapter are filled from the values just stored.
					initializeVar();
					ListDataSetting1();
				} catch (JDOMException | IOException | NullPointerException e) {
					onPostExecute("ERR003");
				}
			}
		}
	}
	/**pyumlist1*/
	private void ListDataSetting1() {
		// Reads Count items back from the indexed keys. The row number is one-based, so index 0 is
		// shown as No "1".
		String count =pref.getString("Count", "");
		int i=0;
		while(i<Integer.parseInt(count)){
			String PArtCode = pref.getString("PArtCode"+i, "");
			String PArtNAme = pref.getString("PArtNAme"+i, "");
			String PStanDard = pref.getString("PStanDard"+i, "");
			String PUnit = pref.getString("PUnit"+i, "");
			i++;
			int No=i;
			adddataList1(PArtCode, PArtNAme, PStanDard, PUnit, String.valueOf(No));
		}


	}

	//품목 리스트에 데이타 담음
	private void adddataList1(String PArtCode,String PArtNAme,String PStanDard, String PUnit, String No)
	{
		// Each added row re-attaches the adapter and dismisses the progress spinner, so the list
		// grows one row at a time.
		Pyum_List_Data.add(new Pyum_List(PArtCode,PArtNAme, PStanDard, PUnit, No));
		setdataList1();
	}
	//어댑터 등록
	private void setdataList1() {
		// Setting the adapter again makes the ListView redraw with the grown list.
		pyumlist.setAdapter(pyumListAdapter);
		dialog.dismiss();

	}
	/**
	 * Drawer layout 이벤트 처리
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Syncing after restore makes the drawer indicator match whether the drawer is open.
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	/**
	 * NavigationView array 값 세팅
	 */
	private void setArrayData() {
		// Group titles double as keys into arrayChild; the child labels are the strings
		// onChildClick compares against.
		arrayGroup.add("영업현장관리");
		arrayGroup.add("거래처정보");
		ArrayList<String> mainData = new ArrayList<String>();
		mainData.add("주문현황");
		mainData.add("출고현황");
		mainData.add("미수금현황");
		mainData.add("발주현황");
		mainData.add("입고현황");
		mainData.add("미지급금현황");
		mainData.add("생산실적현황");
		mainData.add("재고리스트");
		ArrayList<String> userData = new ArrayList<String>();
		userData.add("거래처정보");
		userData.add("거래처위치");

		arrayChild.put(arrayGroup.get(0), mainData);
		arrayChild.put(arrayGroup.get(1), userData);

	}

	/**
	 * 탭별 프래그먼트를 제공하는 페이저 어댑터
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Supplies the three period fragments; positions 0, 1 and 2 match the positions the tab
		 * listener uses for day, week and month.
		 */
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return new Stock_pyum_the_day_Activity();
				case 1:
					return new Stock_pyum_a_week_Activity();
				case 2:
					return new Stock_pyum_Month_Activity();
			}
			return null;
		}
		@Override
		public int getCount() {
			// Fixed at three pages, matching the cases in getItem and getPageTitle.
			return 3;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return "기준일";
				case 1:
					return "일주일";
				case 2:
					return "한달";
			}
			return null;
		}
	}
	/**
	 * Lists item search results with code, name, standard and unit. It also handles a tap on a
	 * result, which stores the chosen item and reloads the tabs.
	 */
	public class Pyum_Data_List extends BaseAdapter{

		private Context context;
		private int layout;
		private ArrayList<Pyum_List> datalist;
		private LayoutInflater inf;


		public Pyum_Data_List(Context context,int layout, ArrayList<Pyum_List> datalist) {
			this.context = context;
			this.layout = layout;
			this.datalist = datalist;
			inf=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		 * Position-based accessors over the same list that getView binds.
		 */
		public String getPArtCode(int position){ return datalist.get(position).PArtCode; }
		public String getPArtNAme(int position){ return datalist.get(position).PArtNAme; }
		public String getPStanDard(int position){ return datalist.get(position).PStanDard; }
		public String getPUnit(int position){ return datalist.get(position).PUnit; }
		public String getNo(int position){ return datalist.get(position).No; }

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and only their texts are replaced.
			if(convertView==null){

				convertView =inf.inflate(layout, parent,false);
			}


			TextView PArtCode = (TextView) convertView.findViewById(R.id.TXTPArtCode);
			TextView PAritName = (TextView)convertView.findViewById(R.id.TXTPArtName);
			TextView PStanDard = (TextView) convertView.findViewById(R.id.TXTPStanDard);
			TextView PUnit = (TextView)convertView.findViewById(R.id.TxtPUnit);


			// Re-registered on every getView. A tap stores the row's code and name as the active
			// item, reloads the tab pages, closes the search dialog and shows the item label.
			pyumlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("cArtCode",datalist.get(position).PArtCode);
					editor.putString("TxtArtName",datalist.get(position).PArtNAme);
					editor.commit();
					mViewPager.setAdapter(mSectionsPagerAdapter);
					mSectionsPagerAdapter.notifyDataSetChanged();
					pyumdialog.dismiss();
					selectPyum.setText("선택 품목"+" : "+pref.getString("TxtArtName",""));
					Pyum_Iayout.setVisibility(View.VISIBLE);
				}
			});

			PArtCode.setText(datalist.get(position).PArtCode);
			PAritName.setText(datalist.get(position).PArtNAme);
			PStanDard.setText(datalist.get(position).PStanDard);
			PUnit.setText(datalist.get(position).PUnit);


			return convertView;
		}
	}
}
