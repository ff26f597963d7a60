/*
 * Home screen shown after sign-in. It builds two tabs of ledger shortcut buttons and a navigation
 * drawer holding a two-level menu, and it gates every shortcut on a row of the local SQLite table
 * power. onCreate opens the database and starts MainProcess, which fetches the workplace name from
 * the server and fills the header labels once it is back on the main thread. It then reads power
 * to decide, per ledger, which of two paired button/label views is visible. Each button and each
 * drawer child re-queries power when clicked: an IDNumber of "9" shows a toast, and any other
 * value clears shared filter keys and opens the target screen. Two back presses inside
 * FINISH_INTERVAL_TIME return to LoginActivity.
 */
package com.velritia.management_app.Main_Login_Source;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
import com.velritia.management_app.adapter.AdptMain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class MainActivity extends AppCompatActivity {
	private TabHost tab_host;
	/**
	 * Every ledger has two buttons, the plain name and the name ending in 1. onCreate keeps
	 * exactly one of each pair visible, depending on whether the power row's IDNumber is "9". Both
	 * buttons of a pair run identical click logic, so either one still re-checks the permission
	 * row before opening anything.
	 */
	private ImageButton orderstatus,orderstatus1, // 주문원장
			outstatus1, outstatus,  // 출고원장
			misustatus1, misustatus,//미수원장
			stockstatus1, stockstatus, // 구매원장
			jeagolist1, jeagolist,
			baljustatus1, baljustatus, // 발주원장
			ac_payable1, ac_payable,
			accountinfo1, accountinfo, // 거래처정보 관리
			accountlocation, accountlocation1, // 거래처위치
			p_perfomance1, p_perfomance; //생산실적현황
	/**
	 * The label views follow the same pairing as the buttons and are toggled together with them.
	 * LoginID, businessNo, TxtLoginID, TxtWorkplace and TxtFiscalYear receive their text only in
	 * MainProcess.onPostExecute, after the server reply has been parsed.
	 */
	private TextView LoginID,
	businessNo,txtstockstatus1,txtstockstatus, txtorderstatus1, 	
	txtorderstatus,		txtoutstatus,   txtoutstatus1,		 
	Txtmisustatus1,Txtmisustatus,		fiscalyear,txtjeagolist1,txtjeagolist, txtaccountinfo,  //업무현황관리
	txtaccountinfo1,textccountlocation,textccountlocation1, txtbaljustatus,//거래처 정보
	txtbaljustatus1,txtac_payable1, txtac_payable, TxtLoginID,TxtWorkplace,TxtFiscalYear,
    txtp_perfomance1, txtp_perfomance; //작업실적				
	private ExpandableListView listMain; // 2단 리스트뷰
	/**
	 * The group titles also serve as keys into arrayChild, so the order here decides which
	 * groupPosition maps to which child list in onChildClick.
	 */
	private ArrayList<String> arrayGroup = new ArrayList<>(); // 메뉴제목 배열
	/**
	 * Filled once by setArrayData before the adapter is created. A child label only does something
	 * if onChildClick has a branch comparing against that exact string.
	 */
	private HashMap<String, ArrayList<String>> arrayChild = new HashMap<>(); // 하위메뉴 배열
	/**
	 * A single cursor shared by onCreate and every click handler. Each user of it calls
	 * closeCursor() before assigning a new query, so at most one cursor from this field is open at
	 * a time.
	 */
	private Cursor mCursor; //커서
	private Toolbar toolbar;
	private DrawerLayout drawer; // 드로어 레이아웃
	private ActionBarDrawerToggle drawerToggle; // 드로어 토글 버튼
	/**
	 * Opened in onCreate, writable if possible and readable otherwise; this class only runs SELECT
	 * queries on it.
	 */
	SQLiteDatabase db; 
	MySQLiteOpenHelper helper;

	private clsServerConn clsServerConn;
	private clsUtil clsUtil;
	private URLManager URLmanager;

	/**
	 * Default shared preferences for the app. They are read for the server connection values and
	 * the login details, and written by initialize() and MainProcess.
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	/**
	 * Window in milliseconds within which a second back press leaves the screen.
	 */
	private final long FINISH_INTERVAL_TIME = 2000;
	/**
	 * Starts at 0, so the first press always gives an interval far above 2000 ms and only shows
	 * the toast.
	 */
	private long   backPressedTime = 0;

	/**
	 *       onCreate()
	 *   -  초기화 및 세팅
	 *       onBackPressed()
	 *   -  어플리케이션 종료
	 *       initializeView()
	 *   -  버튼, 레이아웃 id값 정의
	 *       initialize()
	 *   -  값 초기화
	 *       setArrayData()
	 *   -  하위메뉴 정의
	 *       onCreateOptionsMenu()
	 *   -  옵션메뉴 생성
	 *       onOptionsItemSelected()
	 *   -  옵션메뉴 선택시 동작 처리
	 **/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	
	
		// Must come right after setContentView and before anything else here, because the
		// permission loops, tab setup and listeners all dereference the view fields it assigns.
		initializeView(); // id값 정의
		clsUtil = new clsUtil(MainActivity.this);
		clsServerConn = new clsServerConn();
		URLmanager = new URLManager(MainActivity.this);

		// pref has to be assigned before task.execute(), since doInBackground reads the connection
		// values from it on the worker thread.
		pref = PreferenceManager.getDefaultSharedPreferences(this);


		helper = new MySQLiteOpenHelper(this);

		// If the writable open throws SQLiteException, the code falls back to a read-only handle;
		// the queries below only read, so either handle serves.
		try{
			db = helper.getWritableDatabase();
		}catch(SQLiteException ex){
			db = helper.getReadableDatabase();
		}		

		// Runs asynchronously. The header labels stay empty until onPostExecute runs, which is
		// after onCreate has already returned.
		MainProcess task = new MainProcess();
		task.execute();


		// LIMIT 1 makes this loop body run at most once. If there is no such row, neither branch
		// runs and the layout's own visibility settings stay in effect.
		mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName ='거래처코드 관리'  LIMIT 1", null);// PrgName 항목의 값을 가져옴 
		while(mCursor.moveToNext()){

			// A "9" switches both the customer-info pair and the customer-location pair to their 1
			// variants; any other value shows the plain variants of both.
			if(mCursor.getString(1).equals("9")){

				accountinfo.setVisibility(View.GONE);
				accountinfo1.setVisibility(View.VISIBLE);
				txtaccountinfo.setVisibility(View.GONE);
				txtaccountinfo1.setVisibility(View.VISIBLE);
				accountlocation.setVisibility(View.GONE);
				accountlocation1.setVisibility(View.VISIBLE);
				textccountlocation.setVisibility(View.GONE);
				textccountlocation1.setVisibility(View.VISIBLE);


			}else{



				accountinfo1.setVisibility(View.GONE);
				accountinfo.setVisibility(View.VISIBLE);
				txtaccountinfo1.setVisibility(View.GONE);
				txtaccountinfo.setVisibility(View.VISIBLE);
				accountlocation.setVisibility(View.VISIBLE);
				accountlocation1.setVisibility(View.GONE);
				textccountlocation.setVisibility(View.VISIBLE);
				textccountlocation1.setVisibility(View.GONE);
			}

		}	

		// Releases the single-row cursor before the field is reused for the full table scan.
		closeCursor();
		// Reads every row of power. Each row is matched against the ledger names below, so a
		// ledger with several rows ends up with the visibility chosen by the last one, and a
		// ledger with no row keeps the layout defaults. This cursor stays open until the next
		// closeCursor() call.
		mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power", null);// PrgName 항목의 값을 가져옴 
		while(mCursor.moveToNext()){

			// Each block below compares the row's PrgName with one ledger name. The blocks are
			// independent ifs, so a row matching none of them changes nothing.
			if(mCursor.getString(0).equals("주문원장")){

				if(mCursor.getString(1).equals("9")){

					orderstatus.setVisibility(View.GONE);
					orderstatus1.setVisibility(View.VISIBLE);
					txtorderstatus.setVisibility(View.GONE);
					txtorderstatus1.setVisibility(View.VISIBLE);
				}else{

					orderstatus1.setVisibility(View.GONE);
					orderstatus.setVisibility(View.VISIBLE);
					txtorderstatus1.setVisibility(View.GONE);
					txtorderstatus.setVisibility(View.VISIBLE);
				}
			}
			if(mCursor.getString(0).equals("판매원장")){

				if(mCursor.getString(1).equals("9")){

					outstatus.setVisibility(View.GONE);
					outstatus1.setVisibility(View.VISIBLE);
					txtoutstatus.setVisibility(View.GONE);
					txtoutstatus1.setVisibility(View.VISIBLE);
				}else{

					outstatus1.setVisibility(View.GONE);
					outstatus.setVisibility(View.VISIBLE);
					txtoutstatus1.setVisibility(View.GONE);
					txtoutstatus.setVisibility(View.VISIBLE);
				}

			}
			if(mCursor.getString(0).equals("미수금원장")){

				if(mCursor.getString(1).equals("9")){

					misustatus.setVisibility(View.GONE);
					misustatus1.setVisibility(View.VISIBLE);
					Txtmisustatus.setVisibility(View.GONE);
					Txtmisustatus1.setVisibility(View.VISIBLE);

				}else{
					misustatus1.setVisibility(View.GONE);
					misustatus.setVisibility(View.VISIBLE);
					Txtmisustatus1.setVisibility(View.GONE);
					Txtmisustatus.setVisibility(View.VISIBLE);
				}
			}
			if(mCursor.getString(0).equals("발주원장")){

				if(mCursor.getString(1).equals("9")){

					baljustatus.setVisibility(View.GONE);
					baljustatus1.setVisibility(View.VISIBLE);
					txtbaljustatus.setVisibility(View.GONE);
					txtbaljustatus1.setVisibility(View.VISIBLE);
				}else{

					baljustatus1.setVisibility(View.GONE);
					baljustatus.setVisibility(View.VISIBLE);
					txtbaljustatus1.setVisibility(View.GONE);
					txtbaljustatus.setVisibility(View.VISIBLE);
				}
			}
			if(mCursor.getString(0).equals("구매원장")){

				if(mCursor.getString(1).equals("9")){

					stockstatus.setVisibility(View.GONE);
					stockstatus1.setVisibility(View.VISIBLE);
					txtstockstatus.setVisibility(View.GONE);
					txtstockstatus1.setVisibility(View.VISIBLE);
				}else{

					stockstatus1.setVisibility(View.GONE);
					stockstatus.setVisibility(View.VISIBLE);
					txtstockstatus1.setVisibility(View.GONE);
					txtstockstatus.setVisibility(View.VISIBLE);
				}
			}
			if(mCursor.getString(0).equals("미지급원장")){

				if(mCursor.getString(1).equals("9")){

					ac_payable.setVisibility(View.GONE);
					ac_payable1.setVisibility(View.VISIBLE);
					txtac_payable.setVisibility(View.GONE);
					txtac_payable1.setVisibility(View.VISIBLE);
				}else{

					ac_payable1.setVisibility(View.GONE);
					ac_payable.setVisibility(View.VISIBLE);
					txtac_payable1.setVisibility(View.GONE);
					txtac_payable.setVisibility(View.VISIBLE);
				}
			}
			if(mCursor.getString(0).equals("생산원장")){

				if(mCursor.getString(1).equals("9")){

					p_perfomance.setVisibility(View.GONE);
					p_perfomance1.setVisibility(View.VISIBLE);
					txtp_perfomance.setVisibility(View.GONE);
					txtp_perfomance1.setVisibility(View.VISIBLE);
				}else{
					p_perfomance1.setVisibility(View.GONE);
					p_perfomance.setVisibility(View.VISIBLE);
					txtp_perfomance1.setVisibility(View.GONE);
					txtp_perfomance.setVisibility(View.VISIBLE);
				}
			}
			// Unlike its click handlers, this scan has no LIMIT, so every matching row re-applies
			// the toggle.
			if(mCursor.getString(0).equals("재고리스트")){


				if(mCursor.getString(1).equals("9")){

					jeagolist.setVisibility(View.GONE);
					jeagolist1.setVisibility(View.VISIBLE);
					txtjeagolist.setVisibility(View.GONE);
					txtjeagolist1.setVisibility(View.VISIBLE);
				}else{

					jeagolist1.setVisibility(View.GONE);
					jeagolist.setVisibility(View.VISIBLE);
					txtjeagolist1.setVisibility(View.GONE);
					txtjeagolist.setVisibility(View.VISIBLE);
				}
			}

		}	


		// 탭 호스트 설정
		tab_host.setup();

		// 위젯 구성시작_1
		TabHost.TabSpec  ts1 = tab_host.newTabSpec("tab1"); // 탭 스펙 생성
		// The indicator text doubles as the tab title, and the loop at the end of tab setup
		// resizes it.
		ts1.setIndicator("영업현장관리"); // 탭 제목 설정
		// Tab content is an existing view in the layout rather than an intent, so both tabs live
		// inside this activity.
		ts1.setContent(R.id.tab1); // 탭 내용 설정
		tab_host.addTab(ts1); // 탭 호스트에 추가
		// 위젯 구성끝_1

		// 위젯 구성시작_2
		TabHost.TabSpec  ts2 = tab_host.newTabSpec("tab2"); // 탭 스펙 생성
		ts2.setIndicator("거래처정보"); // 탭 제목 설정
		ts2.setContent(R.id.tab2); // 탭 내용 설정
		tab_host.addTab(ts2); // 탭 호스트에 추가
		// 위젯 구성끝_2

		// 첫 번째 탭을 현재 탭으로 설정
		tab_host.setCurrentTab(0);

		// 탭 글자 크기 설정
		TabWidget tabWidget = (TabWidget) tab_host.findViewById(android.R.id.tabs);
		// Walks every tab indicator and sets its title TextView to 14sp. With the two tabs added
		// above, it runs for i = 0 and 1.
		for(int i = 0; i < tabWidget.getChildCount(); i++)
		{
			TextView tv = (TextView) tabWidget.getChildTabViewAt(i).findViewById(android.R.id.title);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}

		// Must run before getSupportActionBar() further down; otherwise that call has no
		// toolbar-backed action bar to return.
		setSupportActionBar(toolbar); // ToolBar를 액션바로 사용
		// Appends to the group and child lists, so it must run exactly once before the adapter is
		// built; a second call would duplicate both groups.
		setArrayData(); // 데이터 세팅
		// The adapter receives the same list and map instances that onChildClick reads, so
		// positions reported by the view index straight into them.
		listMain.setAdapter(new AdptMain(MainActivity.this, arrayGroup, arrayChild)); // 어댑터 등록

		// ListView Item Click Listener
		listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// 선택된 목록의 내용(메뉴명)
				String strMsg = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);
				// Closes whatever cursor is left open, usually the full-table scan from onCreate
				// or a previous click, before a branch below reassigns mCursor.
				closeCursor();
		        
				// The menu label is checked against each known label in turn. Each branch queries
				// the matching power row and loops over the results, so a PrgName with no row does
				// nothing, and one with several rows runs the body once per row.
				if(strMsg.equals("주문현황"))
				{ 
					mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							// 조건에 만족하는 곳으로 이동
							///////////////////
							System.out.println("선택값" +mCursor.getString(1) + mCursor.getString(0) + "" );
							// Every path that launches a screen clears the six filter keys first,
							// so they hold empty strings when the new activity starts.
							initialize();
							// 조건에 만족하는 곳으로 이동
							clsUtil.runIntent(Jumun_Status_Activity.class);	
							///////////////////
						}
					}
				}
		        // The menu label and the PrgName it checks differ here; this label is gated on the
		        // same row as the outstatus buttons.
		        if(strMsg.equals("출고현황"))
				{
		        	mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='판매원장'", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							System.out.println(mCursor.getString(1));
				        	initialize();
				        	clsUtil.runIntent(Out_status_Activity.class);
						}
					}
		        	
				}
		        if(strMsg.equals("발주현황"))
				{
		        	mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							System.out.println(mCursor.getString(1));
				        	initialize();
				        	clsUtil.runIntent(Balju_status_Activity.class);
						}
					}
		        	
				}
		        // This label is gated on the same row as the stockstatus buttons and opens
		        // Stock_status_Acitivy.
		        if(strMsg.equals("입고현황"))
				{
		        	mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='구매원장'", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							System.out.println(mCursor.getString(1));
							initialize();
							// 조건에 만족하는 곳으로 이동
							clsUtil.runIntent(Stock_status_Acitivy.class);		
						}
					}
		        	
				}
		        if(strMsg.equals("미수금현황"))
				{
		        	mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							System.out.println(mCursor.getString(1));
				        	initialize();
				        	clsUtil.runIntent(Misu_status_Activity.class);
						}
					}
		        	
				}
		        if(strMsg.equals("미지급금현황"))
				{
		        	mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
				        	initialize();
				        	clsUtil.runIntent(Ac_payable_status_Activity.class);
						}
					}
		        	
				}
		           if(strMsg.equals("재고리스트"))
				{

		        	   // As in the matching button handlers, this query is limited to one row, so
		        	   // at most one toast or one launch results.
		        	   mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							initialize();
							// 조건에 만족하는 곳으로 이동
							clsUtil.runIntent(JeagoList_Activity.class);	
						}
					}			
				}
		          if(strMsg.equals("생산실적현황"))
				{		        	   
		        	  mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							initialize();
							// 조건에 만족하는 곳으로 이동
							clsUtil.runIntent(P_perfomance_Activity.class);	
						}
					}
				
				}
		          // The customer-info and customer-location labels are both gated on the same
		          // single power row.
		          if(strMsg.equals("거래처정보"))
				{		        	   
		        	  mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							initialize();
							// 조건에 만족하는 곳으로 이동
							clsUtil.runIntent(Account_info_Acitivity.class);	
						}
					}
					
				}
		          // On success this branch only shows an informational dialog and opens no other
		          // screen, so initialize() is not called here.
		          if(strMsg.equals("거래처위치"))
				{		        	   
		        	  mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
					while(mCursor.moveToNext()){
						System.out.println(mCursor.getString(1));
						if(mCursor.getString(1).equals("9")){
							Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
						}else{	
							// A dialog with a single confirm button that just dismisses it; the
							// message text is fixed.
							AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);

							dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								}
							});
							dialog.setMessage("서비스 일시중지\n" +"(2019년 4월 서비스 예정)");
							dialog.show();
						}
					}
					
				}


				// Returning false reports the child click as not consumed, leaving the list's
				// default handling in place.
				return false;
			}
		});

		// 네비게이션 드로어 토글 버튼 세팅
		drawerToggle = new ActionBarDrawerToggle( this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
		drawer.setDrawerListener(drawerToggle);

		// 액션바 HomeButton 설정
		ActionBar actionBar = getSupportActionBar();
		// Replaces the default up arrow with the menu icon, which the next line then makes
		// visible.
		actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
		actionBar.setDisplayHomeAsUpEnabled(true); // 이걸 안넣어주면 저 이미지가 안나옴
		
		
	// All button listeners below use one pattern: close the shared cursor, query the ledger's
	// power row, toast on "9", otherwise clear the filter keys and open the ledger screen. Plain
	// and 1 buttons of the same ledger share the same query and target.
	orderstatus.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			
			 mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);// PrgName 항목의 값을 가져옴 
				while(mCursor.moveToNext()){
					System.out.println(mCursor.getString(1));
					if(mCursor.getString(1).equals("9")){
						Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
					}else{	
						// 조건에 만족하는 곳으로 이동
						///////////////////
						System.out.println("선택값" +mCursor.getString(1) + mCursor.getString(0) + "" );
						initialize();
						// 조건에 만족하는 곳으로 이동
						clsUtil.runIntent(Jumun_Status_Activity.class);	
						///////////////////
					}
				}
		}
	});
	// Visible instead of orderstatus when the order row's IDNumber is "9". It still re-queries, so
	// a click only shows the toast unless the row has since changed.
	orderstatus1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			 mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'", null);// PrgName 항목의 값을 가져옴 
				while(mCursor.moveToNext()){
					System.out.println(mCursor.getString(1));
					if(mCursor.getString(1).equals("9")){
						Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
					}else{	
						// 조건에 만족하는 곳으로 이동
						///////////////////
						System.out.println("선택값" +mCursor.getString(1) + mCursor.getString(0) + "" );
						initialize();
						// 조건에 만족하는 곳으로 이동
						clsUtil.runIntent(Jumun_Status_Activity.class);	
						///////////////////
					}
		
			
		
		}
		
			}		
	});
	outstatus.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			 mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='판매원장'", null);// PrgName 항목의 값을 가져옴 
				while(mCursor.moveToNext()){
					System.out.println(mCursor.getString(1));
					if(mCursor.getString(1).equals("9")){
						Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
					}else{	
						initialize();
						// 조건에 만족하는 곳으로 이동
						clsUtil.runIntent(Out_status_Activity.class);
					}
				}
		
		
		}
	});	
	outstatus1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			 mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='판매원장'", null);// PrgName 항목의 값을 가져옴 
				while(mCursor.moveToNext()){
					System.out.println(mCursor.getString(1));
					if(mCursor.getString(1).equals("9")){
						Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
					}else{	
						initialize();
						// 조건에 만족하는 곳으로 이동
						clsUtil.runIntent(Out_status_Activity.class);
					}
				}
		}
	});	
	baljustatus.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Balju_status_Activity.class);	
				}
			}
		}
	});
	baljustatus1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Balju_status_Activity.class);	
				}
			}
		}
	});
	// The stock buttons check the same PrgName as the drawer's stock-receipt label, so both routes
	// lead to the same permission decision.
	stockstatus.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();

			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='구매원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Stock_status_Acitivy.class);	
				}
			}
			
		}
	});
	stockstatus1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='구매원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Stock_status_Acitivy.class);	
				}
			}
		}
	});
	misustatus.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Misu_status_Activity.class);	
				}
			}
		
		
		}
	});	
	misustatus1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Misu_status_Activity.class);	
				}
			}
		
		
		}
	});	
	ac_payable.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Ac_payable_status_Activity.class);	
				}
			}
		
		
		}
	});	
	ac_payable1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Ac_payable_status_Activity.class);	
				}
			}
		
		}
	});	
	jeagolist.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {   
			closeCursor();
			// LIMIT 1, unlike most other handlers, so duplicate rows for this ledger cannot cause
			// repeated launches.
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					// 조건에 만족하는 곳으로 이동
					///////////////////
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(JeagoList_Activity.class);	
					///////////////////
				}
			}
		}
	});
	jeagolist1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='재고리스트' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					// 조건에 만족하는 곳으로 이동
					///////////////////
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(JeagoList_Activity.class);	
					///////////////////
				}
			}
		
		
		}
	});	
	p_perfomance.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(P_perfomance_Activity.class);		
				}
			}
		
		}
	});
	p_perfomance1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(P_perfomance_Activity.class);		
				}
			}
		
		}
	});
	// Both customer-info buttons use the LIMIT 1 row that onCreate read to choose between them.
	accountinfo.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {   		
			closeCursor();
			 mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Account_info_Acitivity.class);
				}
			}
		}
	});
	accountinfo1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {   		
			closeCursor();
			 mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					initialize();
					// 조건에 만족하는 곳으로 이동
					clsUtil.runIntent(Account_info_Acitivity.class);
				}
			}
		}
	});	
	// Both location buttons pass the same permission check as customer info but only show the
	// fixed dialog.
	accountlocation.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {  
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);

					dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						}
					});
					dialog.setMessage("서비스 일시중지\n" +"(2019년 4월 서비스 예정)");
					dialog.show();
				}
			}
		
		
		}
	});
	accountlocation1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {  
			closeCursor();
			mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1", null);// PrgName 항목의 값을 가져옴 
			while(mCursor.moveToNext()){
				System.out.println(mCursor.getString(1));
				if(mCursor.getString(1).equals("9")){
					Toast.makeText(getApplicationContext(),"권한이 없습니다", 0 ).show();
				}else{	
					AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);

					dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						}
					});
					dialog.setMessage("서비스 일시중지\n" +"(2019년 4월 서비스 예정)");
					dialog.show();
				}
			}
		
		
		}
	});	
		

	}


	@Override
	public void onBackPressed () {
		// Measures the time since the last press that showed the toast.
		long tempTime = System.currentTimeMillis();
		long intervalTime = tempTime - backPressedTime;

		// The lower bound rejects a negative interval if the clock moved backwards. For example,
		// presses at 10000 and 11500 ms give 1500, which is at most 2000, so the screen exits; a
		// second press at 12500 gives 2500, so the toast shows again and the window restarts from
		// 12500.
		if(0 <= intervalTime && FINISH_INTERVAL_TIME >= intervalTime) {
			// Finishes every activity in this task before LoginActivity starts, so back from the
			// login screen cannot return here. overridePendingTransition(0, 0) removes the switch
			// animation.
			ActivityCompat.finishAffinity(this);
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(0, 0);
			finish();
		}else {
			// Only a press outside the window records its time, so the two-second window is always
			// measured from the press that showed the toast.
			backPressedTime = tempTime;
			Toast.makeText(getApplicationContext(),"[뒤로] 버튼을 한번더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show(); 
			
		}

	}



	/**
	 * Safe to call repeatedly: it does nothing when no cursor has been made yet or the current one
	 * is already closed.
	 */
	private void closeCursor(){
		if(mCursor != null && !mCursor.isClosed()) mCursor.close();
	}

	@Override
	protected void onDestroy() {
		// Releases the last cursor left open by onCreate or a click handler.
		closeCursor();
		super.onDestroy();
	}

	/**
	 * Overwrites six shared keys with empty strings. commit() writes synchronously, so the values
	 * are stored before the caller's next line starts the new activity.
	 */
	private void initialize(){
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("CustCode", "");
		editor.putString("cArtCode", "");
		editor.putString("date", "");	
		editor.putString("selectdeaname", "");
		editor.putString("Pyum_Code", "");
		editor.putString("TxtArtName", "");
		editor.commit();
	}


	/**
	 * Binds every view field from activity_main; it must run after setContentView, or findViewById
	 * returns null for all of them.
	 */
	private void initializeView()
	{
		tab_host = (TabHost) findViewById(R.id.tabhost);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		listMain = (ExpandableListView) findViewById(R.id.expandableListView1); // 2단 리스트

		orderstatus = (ImageButton) findViewById(R.id.orderstatus);
		outstatus = (ImageButton) findViewById(R.id.outstatus);
		baljustatus = (ImageButton) findViewById(R.id.baljustatus);
		stockstatus = (ImageButton) findViewById(R.id.stockstatus);
		ac_payable = (ImageButton) findViewById(R.id.ac_payable);
		misustatus = (ImageButton) findViewById(R.id.misustatus);
		LoginID = (TextView) findViewById(R.id.LoginID);
		businessNo = (TextView) findViewById(R.id.businessNo);
		fiscalyear = (TextView) findViewById(R.id.fiscalyear);
		jeagolist = (ImageButton) findViewById(R.id.jeagolist); // 재고리스트
		p_perfomance = (ImageButton) findViewById(R.id.p_perfomance); //작업실적
		accountinfo = (ImageButton) findViewById(R.id.accountinfo);
		accountinfo1 = (ImageButton) findViewById(R.id.accountinfo1);
		accountlocation = (ImageButton) findViewById(R.id.accountlocation);
		accountlocation1 = (ImageButton) findViewById(R.id.accountlocation1);
		
		// These three labels show the same login, workplace and fiscal-year text that MainProcess
		// writes.
		TxtLoginID = (TextView) findViewById(R.id.aaa1);
		TxtWorkplace = (TextView) findViewById(R.id.aaa2);
		TxtFiscalYear = (TextView) findViewById(R.id.aaa3);
		textccountlocation = (TextView) findViewById(R.id.textccountlocation);
		textccountlocation1 = (TextView) findViewById(R.id.textccountlocation1);
		txtaccountinfo = (TextView) findViewById(R.id.txtaccountinfo);
		txtaccountinfo1 = (TextView) findViewById(R.id.txtaccountinfo1);
		txtorderstatus = (TextView) findViewById(R.id.txtorderstatus);
		txtorderstatus1 = (TextView) findViewById(R.id.txtorderstatus1);
		Txtmisustatus = (TextView) findViewById(R.id.Txtmisustatus);
		Txtmisustatus1 = (TextView) findViewById(R.id.Txtmisustatus1);
		txtoutstatus = (TextView) findViewById(R.id.txtoutstatus);
		txtoutstatus1 = (TextView) findViewById(R.id.txtoutstatus1);
		txtbaljustatus = (TextView) findViewById(R.id.txtbaljustatus);
		txtbaljustatus1 = (TextView) findViewById(R.id.txtbaljustatus1);
		txtstockstatus = (TextView) findViewById(R.id.txtstockstatus);
		txtstockstatus1 = (TextView) findViewById(R.id.txtstockstatus1);
		txtac_payable = (TextView) findViewById(R.id.txtac_payable);
		txtac_payable1 = (TextView) findViewById(R.id.txtac_payable1);
		txtp_perfomance = (TextView) findViewById(R.id.txtp_perfomance);
		txtp_perfomance1 = (TextView) findViewById(R.id.txtp_perfomance1);
		txtjeagolist = (TextView) findViewById(R.id.txtjeagolist);
		txtjeagolist1 = (TextView) findViewById(R.id.txtjeagolist1);
		orderstatus1 = (ImageButton) findViewById(R.id.orderstatus1);
		outstatus1 = (ImageButton) findViewById(R.id.outstatus1);
		baljustatus1 = (ImageButton) findViewById(R.id.baljustatus1);
		stockstatus1 = (ImageButton) findViewById(R.id.stockstatus1);
		ac_payable1 = (ImageButton) findViewById(R.id.ac_payable1);
		misustatus1 = (ImageButton) findViewById(R.id.misustatus1);
		jeagolist1 = (ImageButton) findViewById(R.id.jeagolist1); // 재고리스트
		p_perfomance1 = (ImageButton) findViewById(R.id.p_perfomance1); //작업실적
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// The shared menu resource is inflated, and these four items are hidden on this screen.
		menu.findItem(R.id.customer).setVisible(false);
		menu.findItem(R.id.pyumselect).setVisible(false);
		menu.findItem(R.id.refresh).setVisible(false);
		menu.findItem(R.id.Logout).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only Logout1 is acted on: it starts LoginActivity and finishes this screen. Every item,
		// handled or not, returns true.
		int itemID = item.getItemId();
		// 로그아웃 버튼이 클릭된 경우 로그인 액티비티로 이동한 후 현재 액티비티를 종료한다.
				if (itemID == R.id.Logout1) {	
					startActivity(new Intent(this, LoginActivity.class));
					finish();
				}
		
		return true;
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// syncState runs after the activity state is restored, so the toggle icon matches whether
		// the drawer is open.
		super.onPostCreate(savedInstanceState);

		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Passes the new configuration to the toggle so its indicator is refreshed.
		super.onConfigurationChanged(newConfig);

		drawerToggle.onConfigurationChanged(newConfig);
	}

	private void setArrayData()
	{
		// Two groups, in the same order as the two tabs.
		arrayGroup.add("영업현장관리");
		arrayGroup.add("거래처정보");


		// Eight labels for the first group. Each one must equal a string tested in onChildClick to
		// have any effect.
		ArrayList<String> child_1 = new ArrayList<>();
		child_1.add("주문현황"); 
		child_1.add("출고현황"); 
		child_1.add("미수금현황");  
		child_1.add("발주현황");//행별 추가
		child_1.add("입고현황");	
		child_1.add("미지급금현황");  
		child_1.add("생산실적현황");
		child_1.add("재고리스트");



		// Two labels for the second group, both gated on the same power row in onChildClick.
		ArrayList<String> child_2 = new ArrayList<>();
		child_2.add("거래처정보");
		child_2.add("거래처위치");


		// Keyed by the group title strings, matching the lookup
		// arrayChild.get(arrayGroup.get(groupPosition)).
		arrayChild.put(arrayGroup.get(0), child_1); // 1차 메뉴의 하위메뉴 등록
		arrayChild.put(arrayGroup.get(1), child_2); // 2차 메뉴의 하위메뉴 등록

	}



	/**
	 *       MainProcess
	 *   -  비동기 처리. 사업장 코드로 사업장 정보 가져오기
	 **/
	public class MainProcess extends AsyncTask<Void, String, String>{
		/**
		 * Holds the raw server reply that doInBackground returns and onPostExecute receives.
		 */
		private String status;


		// 백그라운드 작업 시작 전 호출됨
		protected void onPreExecute() {
		}

		// 백그라운드 스레드에서 서버에 사업장 정보를 요청한다.
		protected String doInBackground(Void... params) {

			// The company code is appended as stored, while the four database values pass through
			// ConnectUrl.encode before joining the query string.
			String COMNO = pref.getString("COMCODE", "");
			// Builds the query string for the Main service from values saved in preferences during
			// sign-in.
			String pram = "svc=Main"
					+"&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))
					+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))
					+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))
					+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))
					+"&COMCODE="+COMNO;

			// Sends the request to the saved base URL plus the fixed Main.aspx path; whatever text
			// ConnectUrl.Connect returns goes to onPostExecute.
			status = ConnectUrl.Connect(pref.getString("ServerURL","")+"/AppSvc/Android/Main.aspx?"+pram);

			return status;
		}

		// doInBackground 메소드가 실행된 후에 메인스레드에서 호출되는 함수
		// 여기서 doInBackground() 작업이 끝난 후에 처리해야 할 동작들을 수행한다.
		protected void onPostExecute(String result) {

			// Runs on the main thread, which is why it may write straight to the label fields.
			System.out.println(result);
			// 오류 응답은 다시 처리하지 않음
			if ("ERR003".equals(result)) {
				// "ERR003" ends processing at once. The catch blocks below re-enter this method
				// with it, so any failure leaves the labels as they were.
				return;
			}
			try{
				// Parses the reply as UTF-8 XML. A null reply throws NullPointerException at
				// getBytes, which the last catch turns into the "ERR003" path.
				SAXBuilder builder = new SAXBuilder(); 
				ByteArrayInputStream is = new ByteArrayInputStream( result.getBytes("UTF-8") );

				Document doc;
				doc = builder.build( is );					
				Element root_a = doc.getRootElement();

				SharedPreferences.Editor editor = pref.edit();
				// Requires a COMNAME child of the root element; without it, getChild returns null
				// and the NullPointerException goes to the "ERR003" path. The name is stored first
				// because the label lines read it back from preferences.
				editor.putString("Main_COMNAME", root_a.getChild("COMNAME").getValue());
				editor.commit();



				// StartDay and EndDay must hold at least eight characters; each is split after
				// characters 4 and 6, so "ABCDEFGH" becomes "ABCD.EF.GH".
				String date_to = pref.getString("StartDay", "");
				String date_to1 = pref.getString("EndDay", "");

				String date_to2 = date_to.substring(0,4) + "." + date_to.substring(4,6) + "." + date_to.substring(6,8);
				String date_to3 = date_to1.substring(0,4) + "." + date_to1.substring(4,6) + "." + date_to1.substring(6,8);
				// The tab header and the drawer header get identical text, and each line begins
				// with a full-width space.
				LoginID.setText("　" + "접속 ID : " +pref.getString("ID", ""));
				businessNo.setText("　" + "사업장 : " +pref.getString("Main_COMNAME", "") + "[" +pref.getString("COMCODE", "") + "]");
				TxtLoginID.setText("　" + "접속 ID : " +pref.getString("ID", ""));
				TxtWorkplace.setText("　" + "사업장 : " +pref.getString("Main_COMNAME", "") + "[" +pref.getString("COMCODE", "") + "]");
				// Shows the start and end values joined by a tilde, both already reformatted
				// above.
				TxtFiscalYear.setText("　" + "사업연도 : " + date_to2 + "~" + date_to3);
				return;

			}catch (JDOMException e) {
				// Re-entering with "ERR003" returns immediately, so a malformed reply ends here
				// without updating any label.
				onPostExecute("ERR003");
			} catch (IOException e) {
				onPostExecute("ERR003");
			} catch(NullPointerException e)	{
				onPostExecute("ERR003");
			}
		}
	}
}
