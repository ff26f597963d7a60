/*
 * Shows an editable form for an existing car-use record whose values arrive as Intent extras. It
 * keeps a running distance total as the before and after meter fields lose focus, and sends either
 * an update or a delete request to the server. onCreate binds the views, fills them from the
 * extras, parses the record date and installs the listeners. The usage-kind spinner stores its
 * chosen codes in default SharedPreferences, and Car_Save_Process later reads them back as
 * cUseKInd. Both AsyncTasks build a GET query from stored connection preferences and call
 * ConnectUrl.Connect off the UI thread; on a reply not starting with "ERR" they restart
 * car_manager and finish this screen.
 */
package com.velritia.car_manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.CustomTextWathcer;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Car_edit extends Activity {

	/**
	 * pref is shared state: the spinner listener writes KindValue and KindnValue through editor,
	 * and both background tasks read server and user settings from it.
	 */
	private SharedPreferences pref;private SharedPreferences.Editor editor;private clsUtil clsUtil;private clsServerConn clsServerConn;private URLManager URLmanager;
	private TextView TxtuserID, SetDateText,total_meter;private EditText  go, end,go_meter,end_meter,jukyo,go_endmeter,COMMENT;
	private Spinner kindspinner;private ArrayAdapter<CharSequence> adapter1;private Button Save,Cancle;private ImageView imageView3;private String CAR_COMMENT;

	/**
	 * mYear, mMonth and mDay hold the record date parsed from SetDateText, with mMonth zero-based;
	 * DIALOG_ID is the key that onCreateDialog answers with the delete confirmation.
	 */
	private int mYear, mMonth, mDay;private static final int DIALOG_ID = 1;

	/**
	 * Copies of the launching Intent's extras; MainNumber1 and Car_SebuNumber identify the record
	 * on save, and Car_SebuNumber alone identifies it on delete.
	 */
	private String  MainNumber1,Car_SebuNumber,Car_RealDate,Car_RUNKM,Car_AAmount,Car_BAmount,Car_ETC,Car_KAMOUNT,Car_SlipNo,Car_CarCode,Car_CarNUM,Car_UseKIND,Car_UseKIND_N,Car_EmpCODE,Car_EmpNAME,Car_DePPlace,Car_DeSPlace;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_edit);

		WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

		/** 디스플레이 화면의 크기 구하기 */
		Display display = windowManager.getDefaultDisplay();

		/**
		 * Dialog 의 화면크기를 디스플레이 화면의 크기로 하기
		 */
		int dialog_width = (int) (display.getWidth() * 1);

		// The window takes the full display width (the factor of 1 keeps it equal), so the
		// dialog-styled activity spans the screen.
		getWindow().getAttributes().width = dialog_width;
		/** Window 의 backgound 를 transparent */
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside the window do not close it, so edits are left only through Save, Cancle
		// or delete.
		this.setFinishOnTouchOutside(false);

		/** 쉐어드 초기화하기 **/
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		clsUtil=new clsUtil(this);
		clsServerConn=new clsServerConn();
		URLmanager=new URLManager(this);
		// initializeView has to run before the extras below are written into views, because every
		// view field is null until it does.
		initializeView();

		initializeVar();

		Intent intent = getIntent();  // 이전 액티비티에서 보낸 intent 추출

		//번들 없이 값을 직접 받아오기
		MainNumber1 = intent.getStringExtra("MainNumber");
		Car_SebuNumber = intent.getStringExtra("Car_SebuNumber");
		Car_RealDate = intent.getStringExtra("Car_RealDate");
		Car_SlipNo =   intent.getStringExtra("Car_SlipNo");
		Car_CarCode =  intent.getStringExtra("Car_CarCode");
		Car_CarNUM =  intent.getStringExtra("Car_CarNUM");
		Car_UseKIND = intent.getStringExtra("Car_UseKIND");
		Car_UseKIND_N = intent.getStringExtra("Car_UseKIND_N");
		Car_EmpCODE = intent.getStringExtra("Car_EmpCODE");
		Car_EmpNAME = intent.getStringExtra("Car_EmpNAME");
		Car_DePPlace =  intent.getStringExtra("Car_DePPlace");
		Car_DeSPlace =  intent.getStringExtra("Car_DeSPlace");
		Car_RUNKM =  intent.getStringExtra("Car_RUNKM");
		Car_AAmount = intent.getStringExtra("Car_AAmount");
		Car_BAmount = intent.getStringExtra("Car_BAmount");
		Car_ETC =  intent.getStringExtra("Car_ETC");
		Car_KAMOUNT =  intent.getStringExtra("Car_KAMOUNT");
		CAR_COMMENT=  intent.getStringExtra("CAR_COMMENT");

		System.out.println(CAR_COMMENT);
		COMMENT.setText(CAR_COMMENT);

		System.out.println("메인넘버"+MainNumber1);
		System.out.println("세부넘버"+Car_SebuNumber);
		System.out.println("전표번호"+Car_SlipNo);

		TxtuserID.setText(Car_EmpNAME);
		SetDateText.setText(Car_RealDate);
		go.setText(Car_DePPlace);
		end.setText(Car_DeSPlace);

		// An empty amount becomes "0" so that Double.parseDouble below does not throw
		// NumberFormatException.
		if(Car_KAMOUNT.equals("")){
			Car_KAMOUNT="0";
		}


		// The int cast truncates and "#,###" groups thousands, so "12345.7" is shown as "12,345".
		double myNum =Double.parseDouble(Car_KAMOUNT);
		int a =(int) myNum;
		DecimalFormat df = new DecimalFormat("#,###");

		String dfs=df.format(a);
		go_endmeter.addTextChangedListener(new CustomTextWathcer(go_endmeter));
		go_endmeter.setText(dfs);


		go_meter.setText(clsUtil.DecimalFormatNumber(Car_BAmount));
		end_meter.setText(clsUtil.DecimalFormatNumber(Car_AAmount));

		jukyo.setText(Car_ETC);



		// Tapping imageView3 asks for the delete confirmation; showDialog calls onCreateDialog
		// with DIALOG_ID the first time and reuses that dialog afterwards.
		imageView3.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				showDialog(DIALOG_ID);
			}
		});

// The stored run distance is truncated and grouped the same way, so "230.0" becomes "230".
double dd=Double.parseDouble(Car_RUNKM);
		int ii =(int) dd;
       dfs=df.format(ii);

		// The trailing full-width space is display padding, and Car_Save_Process strips it again
		// before sending nRUNKM.
		total_meter.setText(dfs+"　");

		go_meter.addTextChangedListener(new CustomTextWathcer(go_meter));
						// On leaving go_meter, an empty field gets the original Car_BAmount back.
						// With no end reading, the total becomes the negated start reading;
						// otherwise it becomes end minus start.
						go_meter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					//Left Focus code
					if(go_meter.getText().toString().equals("")){
						go_meter.setText(clsUtil.DecimalFormatNumber(Car_BAmount));
					}else{
						if(end_meter.getText().toString().equals("")){

								// Commas are removed before parsing because the displayed text
								// carries grouping separators.
								double myNum =Double.parseDouble(go_meter.getText().toString().replaceAll(",",""));
								int a =(int) myNum;
								DecimalFormat df = new DecimalFormat("#,###");

								String dfs=df.format(a);


							// With only a start reading, for example "1,200", the total reads
							// "-1,200".
							total_meter.setText("-"+dfs+"　");

						}else{

							String a ="";
							String b = "";
							if(end_meter.getText().toString().length() > 0){
								a  = end_meter.getText().toString();
							}else{
								a = "0";
							}

							if(go_meter.getText().toString().length() > 0){
								b  = go_meter.getText().toString();
							}else{
								b = "0";
							}


							// Worked example: end "15,300" and start "15,050" give 15300 - 15050 =
							// 250, which is shown as "250".
							int c = Integer.parseInt(a.replaceAll(",","")) - Integer.parseInt(b.replaceAll(",",""));

							DecimalFormat df = new DecimalFormat("#,###");

							String dfs=df.format(c);
							System.out.println("a값"+a);
							System.out.println("b값"+b);
							System.out.println("c값"+c);
							total_meter.setText(dfs+"　");
						}
					}
				}
			}
		});
		end_meter.addTextChangedListener(new CustomTextWathcer(end_meter));
		// On leaving end_meter, an empty field resets both end_meter and the total to 0. With no
		// start reading, the total equals the end reading; otherwise it is end minus start, as in
		// the go_meter listener.
		end_meter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					//Left Focus code
					if(end_meter.getText().toString().equals("")){
						end_meter.setText("0");
						total_meter.setText("0"+"　");
					}else{
						if(go_meter.getText().toString().equals("")){

							double myNum =Double.parseDouble(end_meter.getText().toString().replaceAll(",",""));
							int a =(int) myNum;
							DecimalFormat df = new DecimalFormat("#,###");

							String dfs=df.format(a);


							total_meter.setText(dfs+"　");

						}else{

							String a ="";
							String b = "";
							if(end_meter.getText().toString().length() > 0){
								a  = end_meter.getText().toString();
							}else{
								a = "0";
							}

							if(go_meter.getText().toString().length() > 0){
								b  = go_meter.getText().toString();
							}else{
								b = "0";
							}


							int c = Integer.parseInt(a.replaceAll(",","")) - Integer.parseInt(b.replaceAll(",",""));

							DecimalFormat df = new DecimalFormat("#,###");

							String dfs=df.format(c);
							System.out.println("a값"+a);
							System.out.println("b값"+b);
							System.out.println("c값"+c);
							total_meter.setText(dfs+"　");
						}
					}
				}
			}
		});


		// The date text is read as "YYYY-MM-DD": characters 0-3 are the year, 5-6 the month and
		// 8-9 the day. The month is shifted to be zero-based, so "MM" = 01 gives 0. Text in any
		// other shape throws here.
		mYear = Integer.parseInt(SetDateText.getText().toString().substring(0,4));
		mMonth = Integer.parseInt(SetDateText.getText().toString().substring(5,7))-1;
		mDay = Integer.parseInt(SetDateText.getText().toString().substring(8,10));


		System.out.println("년도"+mYear);
		System.out.println("월"+mMonth);
		System.out.println("일"+mDay);



		// 취소 버튼 클릭 시
		Cancle.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		// 저장 버튼 클릭 시
		Save.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				// Save is disabled at once to block repeated taps. Each validation failure
				// re-enables it, and Car_Save_Process re-enables it when the server reports an
				// error.
				Save.setEnabled(false);
				// Moving focus to jukyo takes focus away from a meter field that is being edited,
				// so its listener recomputes total_meter before the checks run and before the task
				// reads it.
				jukyo.requestFocus();

				// A start reading that is empty or exactly "0" is rejected.
				if(go_meter.getText().toString().equals("0") || go_meter.getText().toString().equals("")){
					Toast.makeText(getApplicationContext(), "사용 전 거리가 공란입니다.", 1).show();
					Save.setEnabled(true);
				}
				else if(end_meter.getText().toString().equals("") || (Integer.parseInt(go_meter.getText().toString().replaceAll(",","")) >( Integer.parseInt(end_meter.getText().toString().replaceAll(",",""))))){
					Toast.makeText(getApplicationContext(), "사용 후 거리가 사용 전 거리보다 작을 수 없습니다.", 1).show();
					Save.setEnabled(true);
				}
				else {
					new Car_Save_Process().execute();

				}
			}
		});
		// Spinner positions: 0 is 업무용, 1 is 출퇴근용, 2 is 비업무용 and 3 is 기타.
		final ArrayList<String> items1 = new ArrayList<String>();

		items1.add("업무용");
		items1.add("출퇴근용");
		items1.add("비업무용");
		items1.add("기타");

		adapter1 = new ArrayAdapter(this,android.R.layout.simple_spinner_item, items1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kindspinner.setAdapter(adapter1);

		// Maps the incoming Car_UseKIND code to a spinner position: 1 goes to 1, 2 to 0, 3 to 2,
		// and any other code to 3. This mirrors the KindValue codes the listener writes below
		// ("1", "2", "3", "9").
		int Select_INT = Integer.parseInt(Car_UseKIND);

		if(Select_INT==1){
			Select_INT = 1;
		}
		else if(Select_INT==2){
			Select_INT = 0;
		}
		else if(Select_INT==3){
			Select_INT = 2;
		}else{
			Select_INT = 3;
		}
		kindspinner.setSelection(Select_INT);


		kindspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				// Each choice stores KindValue, which is sent as cUseKInd on save, and KindnValue,
				// which equals the chosen position. commit writes synchronously before the
				// callback returns.
				String Select_Kind =String.valueOf(items1.get(position));
				if(Select_Kind.equals("출퇴근용")){

					editor = pref.edit();
					editor.putString("KindValue", "1");
					editor.putString("KindnValue", "0");
					editor.commit();
				}
				else if(Select_Kind.equals("업무용")){
					editor = pref.edit();
					editor.putString("KindValue", "2");
					editor.putString("KindnValue", "1");
					editor.commit();

				}
				else if(Select_Kind.equals("비업무용")){
					editor = pref.edit();
					editor.putString("KindValue", "3");
					editor.putString("KindnValue", "2");
					editor.commit();

				}

				else if(Select_Kind.equals("기타")){
					editor = pref.edit();
					editor.putString("KindnValue", "3");
					editor.putString("KindValue", "9");

					editor.commit();

				}
			}

			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent) {

			}
		});


	}


	/**
	 * Builds the non-cancelable delete confirmation for DIALOG_ID; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch(id){
			case DIALOG_ID:
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

				alt_bld.setMessage("삭제하시겠습니까?")

						.setCancelable(false)

						.setPositiveButton("네",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {


										// Yes starts Car_Delete_Process and the screen stays open
										// until it reports back; No only cancels the dialog.
										new Car_Delete_Process().execute();
										dialog.dismiss();
									}
								})

						.setNegativeButton("아니요",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});


				AlertDialog alert = alt_bld.create();

				return alert;
		}
		return null;
	}

	public void initializeVar() {

	}

	/**
	 * Percent-encodes one query value as UTF-8. String.valueOf turns a null into the text "null",
	 * so an absent extra is sent as that word. UTF-8 is always supported, so the catch is not
	 * expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Binds every view field from activity_car_edit, so it needs setContentView to have run first.
	 */
	public void initializeView() {
		TxtuserID = (TextView) findViewById(R.id.TxtuserID);
		SetDateText = (TextView) findViewById(R.id.SetDateText);
		total_meter = (TextView) findViewById(R.id.total_meter);
		kindspinner = (Spinner) findViewById(R.id.kindspinner);
		go = (EditText) findViewById(R.id.go);
		end = (EditText) findViewById(R.id.end);
		go_meter = (EditText) findViewById(R.id.go_meter);
		end_meter = (EditText) findViewById(R.id.end_meter);
		jukyo = (EditText) findViewById(R.id.jukyo);
		Save = (Button) findViewById(R.id.Save);
		Cancle = (Button) findViewById(R.id.Cancle);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		go_endmeter = (EditText) findViewById(R.id.go_endmeter);
		COMMENT = (EditText) findViewById(R.id.COMMENT);

	}



	/**
	 * Sends the edited record as an update, reading its values from the views and from pref, and
	 * returns the raw server reply to onPostExecute on the UI thread.
	 */
	public class Car_Save_Process extends AsyncTask<Void, String, String> {

		private String status;


		@Override
		protected String doInBackground(Void... params) {

			String temp;
			temp="";

			// Each missing preference key yields the empty string temp.
			String sLoginCD = pref.getString("ID", temp);
			String cComCode = pref.getString("COMCODE", temp);
			// Dashes are removed, so "YYYY-MM-DD" is sent as "YYYYMMDD".
			String cSlipDay = SetDateText.getText().toString().replaceAll("-","");
			String cCarNum = pref.getString("LineName", temp);
			String cUseKInd = pref.getString("KindValue", temp);
			String cEmpCODE = pref.getString("EMpCode", temp);
			String cEmpNAME = pref.getString("EmpName", temp);
			String cDePPlace= go.getText().toString();
			String cDeSPlace= end.getText().toString();
			String nRUNKM = total_meter.getText().toString().replaceAll(",","").replaceAll("　","");
			String nAAmount = end_meter.getText().toString().replaceAll(",","");
			String nBAmount = go_meter.getText().toString().replaceAll(",","");
			String cEtc = jukyo.getText().toString();
			String nMainNumber =MainNumber1;
			String nSebuNumber= Car_SebuNumber;
			String KAMOUNT =  go_endmeter.getText().toString().replaceAll(",","");
			String COMMENT1 = COMMENT.getText().toString();


			String strURL = pref.getString("DBServerIP", temp);
			String strDBNM = pref.getString("DBNM", temp);
			String strDBUserID = pref.getString("DBUserID", temp);
			String strDBUserPW = pref.getString("DBUserPW", temp);

			// nSLipMode and nSeBuMode are fixed values, cCarCode and cUseKInd_N are sent empty,
			// and every other value goes through encodeParam.
			String param = "svc=ERP_Car&DBServerIP=" + encodeParam(strURL) + "&DBNM=" + encodeParam(strDBNM) + "&DBUserID=" + encodeParam(strDBUserID)
					+ "&DBUserPW=" + encodeParam(strDBUserPW) + "&sLoginCD=" + encodeParam(sLoginCD) + "&sClientIP=mobile&cComCode=" + encodeParam(cComCode)
					+ "&nSLipMode=2&nSeBuMode=0&cSlipDay=" + encodeParam(cSlipDay) + "&cCarCode=&cCarNum=" + encodeParam(cCarNum)
					+ "&cUseKInd=" + encodeParam(cUseKInd) + "&cUseKInd_N=&cEmpCODE=" + encodeParam(cEmpCODE) + "&cEmpNAME=" + encodeParam(cEmpNAME)
					+ "&cDePPlace=" + encodeParam(cDePPlace) + "&cDeSPlace=" + encodeParam(cDeSPlace) + "&nRUNKM=" + encodeParam(nRUNKM)
					+ "&nAAmount=" + encodeParam(nAAmount) + "&nBAmount=" + encodeParam(nBAmount) + "&cEtc=" + encodeParam(cEtc)
					+ "&nMainNumber=" + encodeParam(nMainNumber) + "&nSebuNumber=" + encodeParam(nSebuNumber) + "&KAMOUNT=" + encodeParam(KAMOUNT)
					+ "&cCOMMENT=" + encodeParam(COMMENT1);

			// All parameters travel in the GET query string appended to the Car_Save.aspx path.
			String reqURL= pref.getString("ServerURL", temp) + "/AppSvc/Android/Car_Save.aspx?" + param;

			status = ConnectUrl.Connect(reqURL);

			return status;
		}



		@Override
		protected void onPostExecute(String json) {

			// A null reply or one starting with "ERR" counts as failure: Save is re-enabled for a
			// retry and the user stays on the form.
			if (json == null || json.startsWith("ERR")) {
				Toast.makeText(getApplicationContext(), "수정에 실패하였습니다.", 0).show();
				Save.setEnabled(true);
				return;
			}

			Toast.makeText(getApplicationContext(), "수정이 완료 되었습니다.", 0).show();

			// FLAG_ACTIVITY_CLEAR_TOP brings back an existing car_manager instance and removes the
			// activities above it, and finish then closes this screen.
			Intent intent = new Intent(getApplicationContext(),car_manager.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  // 기존에 A, B 액티비티 스택에 있으면 제거
			startActivity(intent);  // 인텐트 실행
			overridePendingTransition(0, 0);  // 트랜지션 없애기

			finish();


		}

	}

	/**
	 * Deletes the record identified only by Car_SebuNumber, using the same connection preferences
	 * as the save task.
	 */
	public class Car_Delete_Process extends AsyncTask<Void, String, String> {

		private String status;


		@Override
		protected String doInBackground(Void... params) {

			String temp;
			temp="";

			String strURL = pref.getString("DBServerIP", temp);
			String strDBNM = pref.getString("DBNM", temp);
			String strDBUserID = pref.getString("DBUserID", temp);
			String strDBUserPW = pref.getString("DBUserPW", temp);



			String param = "svc=ERP_Car&DBServerIP=" + encodeParam(strURL) + "&DBNM=" + encodeParam(strDBNM) + "&DBUserID=" + encodeParam(strDBUserID)
					+ "&DBUserPW=" + encodeParam(strDBUserPW) + "&nSebuNumber=" + encodeParam(Car_SebuNumber);

			String reqURL= pref.getString("ServerURL", temp) + "/AppSvc/Android/delete_Car.aspx?" + param;

			status = ConnectUrl.Connect(reqURL);





			return status;
		}



		@Override
		protected void onPostExecute(String json) {

			// On failure the toast is shown and the screen stays open; there is no Save button
			// state to restore here.
			if (json == null || json.startsWith("ERR")) {
				Toast.makeText(getApplicationContext(), "삭제에 실패하였습니다.", 0).show();
				return;
			}

			Toast.makeText(getApplicationContext(), "삭제가 완료 되었습니다.", 0).show();

			Intent intent = new Intent(getApplicationContext(),car_manager.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  // 기존에 A, B 액티비티 스택에 있으면 제거
			startActivity(intent);  // 인텐트 실행
			overridePendingTransition(0, 0);  // 트랜지션 없애기

			finish();


		}

	}

}
