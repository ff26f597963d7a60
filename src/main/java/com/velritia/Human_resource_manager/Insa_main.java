/*
 * Main menu screen. On creation it opens the local SQLite database, binds its views, and resets a
 * fixed set of shared-preference keys to blank or "0" defaults. It then starts a background
 * request whose XML reply gives the company name, which is shown next to login details already
 * held in preferences. An alarm button and three menu layouts each open another activity with a
 * fade, and logout asks for confirmation before returning to login. A second back press within two
 * seconds closes the task and reopens login.
 */
package com.velritia.Human_resource_manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class Insa_main extends AppCompatActivity {

	/**
	 * Opened writable in onCreate, or readable if that fails, and closed in onDestroy together
	 * with its helper.
	 */
	SQLiteDatabase db;
	
	
	private static ExpandableListView expandableListView;
	private static ExpandableListView expandableListView1;
	private ScrollView m_coverScroll;
	private static ExpandableListAdapter adapter;
	private static ExpandableListAdapter adapter1;
	private ImageButton imageButton1;
	private ImageButton imageButton2;
	private ImageButton imageButton3;
	private ImageButton imageButton4;
	private FrameLayout text;
	private ImageView imgView;
	private List<String> marker=new ArrayList<String>();
	private SearchableSpinner searchableSpinner;
	private TextView LogID;
	private TextView Loginfo;
	private TextView LogSince;
	private TextView UserInfo;
	private ImageButton logout;

	private LinearLayout insa;
	private LinearLayout month_pay;
	private LinearLayout jungsan;

	private SharedPreferences.Editor editor;
	private SharedPreferences pref;
	private Cursor mCursor;
	MySQLiteOpenHelper helper;

	//////뒤로가기 버튼/////////////
	private final long FINISH_INTERVAL_TIME = 2000;
	/**
	 * Time of the last back press that only showed the toast. Starting at 0 means the first press
	 * is always far more than 2000 ms later and so never exits.
	 */
	private long backPressedTime = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insa_main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_insa_main);
		pref = PreferenceManager.getDefaultSharedPreferences(this);

		helper = new MySQLiteOpenHelper(this);
		// getWritableDatabase can throw SQLiteException, for example when the database cannot be
		// opened for writing. The readable fallback still gives this activity a handle to close
		// later.
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException e) {
			db = helper.getReadableDatabase();
		}

		//////초기화 변수 설정 ///////
		init();
		//////초기값 설정 /////////
		initialize();


		//메인 정보 가져오기 스레드 실행
		new MainProcess().execute();

		//알람창 이동 버튼 클릭시
		imageButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("클릭했어");
				Intent intent = new Intent(Insa_main.this, Alarm.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});

		//로그아웃 버튼 클릭시
		logout.setOnClickListener(new OnClickListener() {

			// The dialog is not cancelable, so it closes only through one of its two buttons.
			// Confirming starts LoginActivity and finishes this activity, so back from login does
			// not return here.
			public void onClick(View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(Insa_main.this);
				alert.setMessage("로그오프하시겠습니까??")
						.setCancelable(false).setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Insa_main.this, LoginActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.fade, R.anim.hold);
								finish();
							}
						}).setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							// Left empty: the dialog dismisses itself on either button, so
							// cancelling only closes it.
							public void onClick(DialogInterface dialog,
												int whichButton) {
							}
						}).create().show();


			}
		});




		// This menu layout and the two after it are clickable containers. Each starts its own
		// activity on top of this one without finishing it, so back returns here.
		insa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Insa_main.this, Yeoncha.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});

		month_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Insa_main.this, month_pay_data.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});


		jungsan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Insa_main.this, pay_jung.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Both are null-checked because onCreate assigns them, and destruction should not fail if
		// creation did not get that far.
		if (db != null) {
			db.close();
		}
		if (helper != null) {
			helper.close();
		}
		super.onDestroy();
	}

	//////////////////Backpress//////////////
	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms stores 10000 and shows the toast. A press at 11500 ms gives
		// an interval of 1500, which is at most 2000, so the exit branch runs. A press at 13000 ms
		// gives 3000, so it only resets the timer.
		long tempTime = System.currentTimeMillis();
		long intervalTime = tempTime - backPressedTime;
		// The intervalTime >= 0 test stops a clock that moved backwards from counting as a quick
		// second press.
		if (intervalTime >= 0 && FINISH_INTERVAL_TIME >= intervalTime) {
			// finishAffinity closes every activity of this task first, so the login screen started
			// next is left on its own.
			ActivityCompat.finishAffinity(this);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
		else {
			backPressedTime = tempTime;
			Toast.makeText(getApplicationContext(), "[뒤로] 버튼을 한번더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
		}
	}


	////////////////초기값 설정//////////////
	private void initialize() {
		// Writes blank or "0" defaults over keys that other screens read, plus useTableSetting
		// false. commit saves them synchronously before onCreate moves on to the request.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("CustCode","");
		editor.putString("cArtCode", "");
		editor.putString("date", "");
		editor.putString("selectdeaname", "");
		editor.putString("Pyum_Code","");
		editor.putString("TxtArtName","");
		editor.putString("selectdate","0"); // 날짜선택까지 했는지
		editor.putString("SoGyeMOde","1");
		editor.putString("SRadioGroup", "0");

		editor.putBoolean("useTableSetting",false);

		editor.putString("수량", "0");
		editor.putString("수량", "0");
		editor.putString("단가", "0");
		editor.putString("금액", "0");
		editor.putString("외화금액", "0");
		editor.putString("외화환율", "0");
		editor.putString("외화수량", "0");
		editor.putString("외화단가", "0");


		editor.commit();
	}
	/**
	 * Must run after setContentView and before the listeners are attached in onCreate, since every
	 * listener and onPostExecute use these fields.
	 */
	public void init()
	{
		
		
		imageButton4 =(ImageButton) findViewById(R.id.imageButton4);
		LogID = (TextView) findViewById(R.id.LogID);
		Loginfo = (TextView) findViewById((R.id.Loginfo));
		LogSince = (TextView) findViewById(R.id.LogSince);
		logout = (ImageButton) findViewById(R.id.logout);
		UserInfo = (TextView) findViewById(R.id.UserInfo);

		insa = (LinearLayout) findViewById(R.id.insa);
		month_pay = (LinearLayout) findViewById(R.id.month_pay);
		jungsan = (LinearLayout) findViewById(R.id.jungsan);

	}
	/**
	 * A separate reset with a different key set: it adds totalMoney, totalAMOUNT and AcCode and
	 * leaves out the amount and flag keys that initialize writes.
	 */
	public void initi()
	{
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("SRadioGroup", "0");
		editor.putString("totalMoney", "");
		editor.putString("totalAMOUNT", "");
		editor.putString("selectdate", "0"); // 날짜선택까지 했는지
		editor.putString("selectdeaname", "");
		editor.putString("Pyum_Code", "");
		editor.putString("TxtArtName","");
		editor.putString("CustCode", "");
		editor.putString("date", "");
		editor.putString("cArtCode","");
		editor.putString("AcCode", "");
		editor.commit();
	}




	/**
	 * doInBackground runs the network call on a worker thread. onPostExecute then gets its return
	 * value on the UI thread, where touching the TextViews is allowed.
	 */
	public class MainProcess extends AsyncTask< Void, String, String>
	{
		private String status;
		@Override
		protected void onPreExecute()
		{

		}

		@Override
		protected String doInBackground(Void... paramVarArgs)
		{
			String com_code=pref.getString("COMCODE","");
			// Builds the query string from stored connection settings. The four database values go
			// through ConnectUrl.encode, but COMCODE is added as stored.
			String Data = "svc=" + "Main" +
					"&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) +
					"&DBNM=" + ConnectUrl.encode(pref.getString("DBNM","")) +
					"&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID","")) +
					"&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW","")) +
					"&COMCODE=" + com_code;


			// The raw reply text is returned and becomes onPostExecute's result argument.
			status = ConnectUrl.Connect(pref.getString("ServerURL","") + "/AppSvc/Android/Main.aspx?" + Data);
			return status;
		}

		@Override
		protected void onPostExecute(String result)
		{
			System.out.println(result);
			try{
				Element Root;
				SAXBuilder parser = new SAXBuilder();
				// A null result throws NullPointerException at getBytes, and bad XML throws
				// JDOMException. Both land in the catch below, so no label is updated.
				Document opDocument = parser.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
				Root = opDocument.getRootElement();
				SharedPreferences.Editor editor = pref.edit();
				// Root.getChild returns null when COMNAME is missing, and that
				// NullPointerException is also caught. The stored name is read back a few lines
				// down for Loginfo.
				editor.putString("Main_COMNAME", Root.getChild("COMNAME").getValue());
				editor.commit();

				String CSDATE = pref.getString("StartDay","");
				String CEDATE = pref.getString("EndDay","");
				// Expects at least eight characters and splits them 4, 2 and 2 joined by dots. A
				// shorter StartDay or EndDay throws StringIndexOutOfBoundsException, which this
				// catch does not include.
				String SDATE = CSDATE.substring(0,4)+"."+CSDATE.substring(4,6)+"."+CSDATE.substring(6,8);
				String EDATE = CEDATE.substring(0,4)+"."+CEDATE.substring(4,6)+"."+CEDATE.substring(6,8);
				LogID.setText("접속 ID : "+pref.getString("ID",""));
				Loginfo.setText("사업장 : "+pref.getString("Main_COMNAME","")+"["+pref.getString("COMCODE","")+"]");
				LogSince.setText("사업연도 : "+ SDATE + "~" + EDATE);
				UserInfo.setText("사원번호 : [ " + pref.getString("EMPID","") + " ]" +
						" 사원명 : [ " + pref.getString("EMPNM","") + " ] "+
						"부서 : [ "+pref.getString("EMPBooNAME", "")+ " ]");
			}

			catch (JDOMException | IOException | NullPointerException e) {
				// 서버 응답을 해석할 수 없으면 안내 메시지 표시
				e.printStackTrace();
				// On failure the labels keep their layout text. Only Main_COMNAME could have been
				// saved, and only if parsing got past that line.
				Toast.makeText(getApplicationContext(), "메인 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();

			}



		}
	}

}
