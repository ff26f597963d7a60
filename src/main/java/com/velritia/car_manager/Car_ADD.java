/*
 * Records one vehicle trip in a dialog-style screen and sends it to the server. onCreate reads the
 * employee name and a yyyy-MM-dd date from SharedPreferences, then starts AAMOUNT_LOAD_Process,
 * which fetches the pre-trip odometer reading for that date and car and puts it into go_meter.
 * When either meter field loses focus, total_meter is recomputed as end minus start. Picking a new
 * date reloads the reading, and choosing a usage kind stores a code in preferences. Save validates
 * the meters, then Car_Save_Process sends every field, returns RESULT_OK and closes the screen.
 * The SharedPreferences instance is the shared state between the UI listeners and both background
 * tasks.
 */
package com.velritia.car_manager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.CustomTextWathcer;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Activity laid out as a title-less, full-width window on a transparent background that touches
 * outside it do not close.
 */
public class Car_ADD extends Activity {
	private SharedPreferences pref; // 쉐어드프리퍼런스 설정 관련 변수
	private SharedPreferences.Editor editor; // 쉐어드프리퍼런스 편집기 관련 변수
	private clsServerConn clsServerConn; // 서버 통신 관련 클래스파일
	private clsUtil clsUtil; // 유틸 관련 클래스파일
	private URLManager URLmanager; // Url 주소 및 파일 경로 관리 클래스파일

	private TextView TxtuserID;// 작성자
	private TextView SetDateText; // 날짜 표시 컨트롤
	private TextView total_meter;
	private EditText go_endmeter;
	private ArrayAdapter<CharSequence> adapter1;
	private Spinner kindspinner;
	private EditText go;
	private EditText end;
	private EditText go_meter;
	private EditText end_meter;
	private EditText jukyo;
	private EditText COMMENT;
	private Button Save;
	private Button Cancle;

	private int mYear;
	private int mMonth;
	private int mDay;


	static final int Date_Dialog_ID = 1; // 다이얼로그
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		setContentView(R.layout.activity_car_add);

		// 창 폭을 현재 Device의 화면 폭으로 설정
		int width = (int) (((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() * 1);
		// The width is the display width unchanged, since the factor is 1, and it is applied
		// through the window's attributes after setContentView.
		getWindow().getAttributes().width = width;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFinishOnTouchOutside(false);

		// 쉐어드 프리퍼런스 객체 생성
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		clsUtil = new clsUtil(this); // clsUtil을 선언
		clsServerConn = new clsServerConn(); // clsServerConn 을 사용하기 위해
		URLmanager = new URLManager(this);

		initializeView();

		// The "date" preference must hold text in yyyy-MM-dd form, because the year, month and day
		// are later cut from fixed character positions; an empty or shorter string throws when
		// those fields are parsed.
		TxtuserID.setText(pref.getString("EmpName", ""));
		SetDateText.setText(pref.getString("date", ""));
		// Starts the server load only after SetDateText is filled, because the task reads the date
		// from that view.
		initializeVar();


		go_endmeter.addTextChangedListener(new CustomTextWathcer(go_endmeter));
		go_meter.addTextChangedListener(new CustomTextWathcer(go_meter));
		// On focus loss, an empty start meter is refilled with the last loaded CAR_AAMOUNT, an
		// empty end meter makes the total the negated start value, and otherwise the total is end
		// minus start.
		go_meter.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View view, boolean isFocused) {
				if( !isFocused ) {
					if(go_meter.getText().toString().equals("")) {
						go_meter.setText(pref.getString("CAR_AAMOUNT",""));

					}else if(end_meter.getText().toString().equals("")){
						int a;
						// Commas are stripped before parsing and the double is truncated to int;
						// for example "12,345" becomes 12345 and the total shows "-12,345"
						// followed by a full-width space.
						double value = Double.parseDouble(go_meter.getText().toString().replaceAll(",", ""));
						a=(int)value;
						DecimalFormat formatter = new DecimalFormat("#,###");
						String a1 = formatter.format(a);
						total_meter.setText("-"+a1 + "　");
					}else{
						String a1,b1;
						int a,b,c;

						// Both fields are non-empty in this branch, so the "0" fallbacks are not
						// reached here.
						if (end_meter.getText().toString().length() > 0) {
							a1 = end_meter.getText().toString();
						}
						else {
							a1 = "0";
						}

						if (go_meter.getText().toString().length() > 0) {
							b1 = go_meter.getText().toString();
						}
						else {
							b1 = "0";
						}

						// Integer.parseInt throws an uncaught NumberFormatException if either
						// value still contains a decimal point or other non-digit text after
						// commas are removed.
						a = Integer.parseInt(a1.replaceAll(",", ""));
						b = Integer.parseInt(b1.replaceAll(",", ""));
						c = a-b;

						//세자리수 콤마 넣기//
						DecimalFormat formatter = new DecimalFormat("#,###");
						// With end "15,200" and start "15,000", c is 200, so the total shows
						// "200"; "#,###" adds thousands separators, and a negative c keeps its
						// minus sign.
						String a1p = formatter.format(c);

						System.out.println("a값"+a1);

						System.out.println("b값"+b1);
						System.out.println("c값"+c);




						total_meter.setText(a1p+"　");

					}



				}
			}
		});




		end_meter
				.addTextChangedListener(new CustomTextWathcer(end_meter));
		// On focus loss, an empty end meter is set to "0" with a total of "0", an empty start
		// meter makes the total equal the end value, and otherwise the total is end minus start,
		// as in the start-meter listener.
		end_meter.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View view, boolean isFocused) {
				if( !isFocused ) {
					if(end_meter.getText().toString().equals("")) {
						end_meter.setText("0");
						total_meter.setText("0　");

					}else if (go_meter.getText().toString().equals("")) {
						int a;
						double value = Double.parseDouble(end_meter.getText().toString().replaceAll(",", ""));
						a=(int)value;
						DecimalFormat formatter = new DecimalFormat("#,###");
						String a1 = formatter.format(a);
						total_meter.setText(a1 + "　");
					}else{

						String a1,b1;
						int a,b,c;

						if (end_meter.getText().toString().length() > 0) {
							a1 = end_meter.getText().toString();
						}
						else {
							a1 = "0";
						}

						if (go_meter.getText().toString().length() > 0) {
							b1 = go_meter.getText().toString();
						}
						else {
							b1 = "0";
						}

						a = Integer.parseInt(a1.replaceAll(",", ""));
						b = Integer.parseInt(b1.replaceAll(",", ""));
						c = a-b;

						//세자리수 콤마 넣기//
						DecimalFormat formatter = new DecimalFormat("#,###");
						String a1p = formatter.format(c);

						System.out.println("a값"+a1);

						System.out.println("b값"+b1);
						System.out.println("c값"+c);




						total_meter.setText(a1p+"　");

					}
				}
			}
		});

		//subString 이용해서 날짜 가져오기//
		mYear = Integer.parseInt(SetDateText.getText().toString().substring(0, 4));
		// Characters 5 to 7 hold the month, and 1 is subtracted because DatePickerDialog counts
		// months from 0; for example, month text "03" becomes 2.
		mMonth = Integer.parseInt(SetDateText.getText().toString().substring(5, 7)) - 1;
		mDay = Integer.parseInt(SetDateText.getText().toString().substring(8, 10));

		System.out.println("년도"+mYear);
		System.out.println("월"+mMonth);
		System.out.println("일"+mDay);



		// showDialog goes through onCreateDialog, and Android keeps the managed dialog, so mYear,
		// mMonth and mDay set its starting date only when it is first created.
		SetDateText.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				showDialog(Date_Dialog_ID);

			}
		});

		Cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Save is disabled to block repeated taps; it is re-enabled on each validation
				// failure and on a failed save, while a successful save closes the screen.
				Save.setEnabled(false);
				// Moving focus to jukyo takes focus off a meter field being edited, so that
				// field's focus-loss listener updates total_meter before the values are checked
				// and sent.
				jukyo.requestFocus();

				// The start meter must be non-empty and not exactly "0".
				if(go_meter.getText().toString().equals("0") || go_meter.getText().toString().equals("")){
					Toast toast = Toast.makeText(getApplicationContext(), "사용 전 거리가 공란입니다.", Toast.LENGTH_LONG);
					toast.show();
					Save.setEnabled(true);
				}else if(end_meter.getText().toString().equals("") || Integer.parseInt(go_meter.getText().toString().replaceAll(",", "")) > Integer.parseInt(end_meter.getText().toString().replaceAll(",", ""))){
					Toast toast = Toast.makeText(getApplicationContext(), "사용 후 거리가 사용 전 거리보다 작을 수 없습니다.", Toast.LENGTH_LONG);
					toast.show();
					Save.setEnabled(true);
				}else {
					// The save task reads the views and preferences itself, so nothing is passed
					// to execute.
					new Car_Save_Process().execute();
				}

			}
		});

		// The selection listener matches items by label text, so their order here only sets which
		// item appears first.
		ArrayList<CharSequence> list = new ArrayList<CharSequence>();
		list.add("업무용");
		list.add("출퇴근용");
		list.add("비업무용");
		list.add("기타");
		adapter1 = new ArrayAdapter<CharSequence>(this,android.R.layout.simple_spinner_item, list);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kindspinner.setAdapter(adapter1);


		kindspinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				// Each label writes a pair of codes, and the KindValue code is the one
				// Car_Save_Process sends as cUseKInd. Spinner also reports its initial selection,
				// so the first item's codes are stored even if the user never opens the list.
				String i = String.valueOf(list.get(position));

				if (i.equals("출퇴근용")) {
					editor = pref.edit();
					editor.putString("KindValue", "1");
					editor.putString("KindnValue", "0");
					editor.commit();
				} else if (i.equals("업무용")) {
					editor = pref.edit();
					editor.putString("KindValue", "2");
					editor.putString("KindnValue", "1");
					editor.commit();
				}else if (i.equals("비업무용")) {
					editor = pref.edit();
					editor.putString("KindValue", "3");
					editor.putString("KindnValue", "2");
					editor.commit();
				}else if (i.equals("기타")) {
					editor = pref.edit();
					editor.putString("KindValue", "9");
					editor.putString("KindnValue", "3");
					editor.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView view) {
				// Falls back to the first usage kind when nothing is selected.
				kindspinner.setSelection(0);
			}
		});


	}



	//초기 화면 정의하는 부분
	public void initializeView() {
		// Every view field is bound here, so this must run before onCreate touches any of them.
		TxtuserID = (TextView) findViewById(R.id.TxtuserID); //작성자
		SetDateText= (TextView) findViewById(R.id.SetDateText);// 날짜 표시 컨트롤
		total_meter = (TextView) findViewById(R.id.total_meter);
		go_endmeter = (EditText) findViewById(R.id.go_endmeter);
		kindspinner = (Spinner) findViewById(R.id.kindspinner);
		go = (EditText) findViewById(R.id.go);
		end = (EditText) findViewById(R.id.end);
		go_meter = (EditText) findViewById(R.id.go_meter);
		end_meter = (EditText) findViewById(R.id.end_meter);
		jukyo = (EditText) findViewById(R.id.jukyo);
		Save = (Button) findViewById(R.id.Save);
		Cancle = (Button) findViewById(R.id.Cancle);
		COMMENT = (EditText) findViewById(R.id.COMMENT);

	}

	public void initializeVar() {
		// 선택한 날짜의 사용 전 거리를 서버에서 불러옴
		new AAMOUNT_LOAD_Process().execute();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only Date_Dialog_ID builds a dialog; any other id returns null.
		switch(id) {
			case Date_Dialog_ID:
				return new DatePickerDialog(Car_ADD.this,
						mDateSetListener,
						mYear, mMonth, mDay);
		}
		return null;
	}

	/**
	 * Rebuilds the text as yyyy-MM-dd by zero-padding the month and the day, with one branch for
	 * each padding case, then reloads the pre-trip reading for the new date. mMonth < 9 means the
	 * shown month, mMonth + 1, is below 10; for example, mMonth 8 with mDay 5 gives "-09-05".
	 */
	private void updateDisplay() {
		if (mMonth < 9  && mDay < 10) {
			SetDateText.setText(
					new StringBuilder()
							.append(mYear).append("-")
							.append("0")
							.append((mMonth + 1)).append("-")
							.append("0")
							.append(mDay));
			new AAMOUNT_LOAD_Process().execute();

		} else if ( mMonth < 9  && mDay >= 10) {
			SetDateText.setText(
					new StringBuilder()
							.append(mYear).append("-")
							.append("0")
							.append((mMonth + 1)).append("-")

							.append(mDay));
			new AAMOUNT_LOAD_Process().execute();
		} else if (mMonth >= 9  && mDay < 10) {
			SetDateText.setText(
					new StringBuilder()
							.append(mYear).append("-")
							.append(mMonth + 1).append("-")
							.append("0")
							.append(mDay));
			new AAMOUNT_LOAD_Process().execute();
		} else {
			SetDateText.setText(
					new StringBuilder()
							.append(mYear).append("-")
							.append(mMonth + 1).append("-")
							.append(mDay));
			new AAMOUNT_LOAD_Process().execute();

		}
	}

	//날짜를 선택하고 선택한 날짜를 받기위한 설정
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
				// monthOfYear is zero-based, just like mMonth, so it is stored without adjustment.
				public void onDateSet(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					updateDisplay();
				}
			};


	/**
	 * Fetches the pre-trip odometer reading for the shown date and the car in the "LineName"
	 * preference. It stores the reading as CAR_AAMOUNT, which the start-meter listener also uses
	 * as its refill value.
	 */
	public class AAMOUNT_LOAD_Process extends AsyncTask<Void, String, String> {

		private String status;

		public AAMOUNT_LOAD_Process() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// Removing the dashes from the shown date gives eight digits in yyyyMMdd order.
			String SlipDayD = SetDateText.getText().toString().replaceAll("-","");
			String sCarNum=pref.getString("LineName","");
			String parameters = "svc=ERP_Car";
			parameters += "&DBServerIP="
					+ ConnectUrl.encode(pref.getString("DBServerIP", ""));
			parameters += "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""));
			parameters += "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""));
			parameters += "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""));
			parameters += "&SlipDay=" + SlipDayD;
			parameters += "&CarNum=" + ConnectUrl.encode(sCarNum);



			// The request goes to the "ServerURL" preference followed by the service path and the
			// query string.
			status = ConnectUrl.Connect(pref.getString("ServerURL", "")
					+ "/AppSvc/Android/car_aamount.aspx"+"?"+parameters);

			return status;
		}

		@Override
		protected void onPostExecute(String status) {

			System.out.println("??"+status);

			// The toast below covers three failures: a null status, which throws when getBytes is
			// called; malformed XML, which throws JDOMException; and a missing AAMOUNT child,
			// since getChild then returns null and getValue throws.
			try {


				SAXBuilder saxBuilder = new SAXBuilder();
				InputStream stream = new ByteArrayInputStream(
						status.getBytes("UTF-8"));
				org.jdom2.Document doc = saxBuilder.build(stream);
				Element rootNode = doc.getRootElement();

				SharedPreferences.Editor editor = pref.edit();

				editor.putString("CAR_AAMOUNT", rootNode.getChild("AAMOUNT")
						.getValue());
				editor.commit();

				// The start meter is filled from the value just committed, so the field and
				// CAR_AAMOUNT stay equal.
				go_meter.setText(pref.getString("CAR_AAMOUNT",""));


			} catch (JDOMException | IOException | NullPointerException ex) {
				// 불러오기 실패 시 안내
				Toast.makeText(getApplicationContext(), "사용 전 거리를 불러오지 못했습니다.", Toast.LENGTH_LONG).show();
			}

		}
	}

	//차량 관리 저장시 동작되는 부분을 위한 작업과정
	public class Car_Save_Process extends AsyncTask<Void, String, String> {

		private String status;

		public Car_Save_Process() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// Builds the save request from preferences, the form views and fixed codes, with
			// nSLipMode "2", nSeBuMode "0", and an empty cCarCode and cUseKInd_N. Free-text values
			// are URL-encoded, but the numeric fields are sent raw once their commas are removed.
			String sLoginCD = pref.getString("ID", "");
			String sClientIP = "mobile";
			String cComCode = pref.getString("COMCODE", "");
			String nSLipMode = "2";
			String nSeBuMode = "0";
			String cSlipDay = SetDateText.getText().toString().replaceAll("-","");
			String cCarCode = "";
			String cCarNum=pref.getString("LineName","");
			String cUseKInd =pref.getString("KindValue","");
			String cUseKInd_N = "";
			String cEmpCODE = pref.getString("EMpCode", "");
			String cEmpNAME = pref.getString("EmpName", "");
			String cDePPlace = go.getText().toString();
			String cDeSPlace = end.getText().toString();
			// Removes separators and the trailing full-width space from the total; for example,
			// "1,200" followed by that space becomes "1200".
			String nRUNKM =total_meter.getText().toString().replaceAll(",","").replaceAll("　","");
			String nAAmount = end_meter.getText().toString().replaceAll(",","");
			String nBAmount = go_meter.getText().toString().replaceAll(",","");
			String cEtc = jukyo.getText().toString();
			String nMainNumber = "0";
			String nSebuNumber = "0";
			// KAMOUNT comes from go_endmeter, which is sent as typed apart from comma removal.
			String KAMOUNT=go_endmeter.getText().toString().replaceAll(",","");
			String cCOMMENT= COMMENT.getText().toString();

			String parameters = "svc=ERP_Car";
			parameters += "&DBServerIP="
					+ ConnectUrl.encode(pref.getString("DBServerIP", ""));
			parameters += "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", ""));
			parameters += "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""));
			parameters += "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""));
			parameters += "&sLoginCD=" + ConnectUrl.encode(sLoginCD);
			parameters += "&sClientIP=" + sClientIP;
			parameters += "&cComCode=" +ConnectUrl.encode(cComCode);
			parameters += "&nSLipMode=" + nSLipMode;
			parameters += "&nSeBuMode=" + nSeBuMode;
			parameters += "&cSlipDay=" + cSlipDay;
			parameters += "&cCarCode=" + cCarCode;
			parameters += "&cCarNum=" + ConnectUrl.encode(cCarNum);
			parameters += "&cUseKInd=" + cUseKInd;
			parameters += "&cUseKInd_N=" +cUseKInd_N ;
			parameters += "&cEmpCODE=" + ConnectUrl.encode(cEmpCODE);
			parameters += "&cEmpNAME=" + ConnectUrl.encode(cEmpNAME);
			parameters += "&cDePPlace=" + ConnectUrl.encode(cDePPlace);
			parameters += "&cDeSPlace=" +ConnectUrl.encode(cDeSPlace);
			parameters += "&nRUNKM=" + nRUNKM ;
			parameters += "&nAAmount=" + nAAmount;
			parameters += "&nBAmount=" +nBAmount;
			parameters += "&cEtc=" + ConnectUrl.encode(cEtc);
			parameters += "&nMainNumber=" + nMainNumber;
			parameters += "&nSebuNumber=" + nSebuNumber;
			parameters += "&KAMOUNT=" + KAMOUNT;
			parameters += "&cCOMMENT=" + ConnectUrl.encode(cCOMMENT);



			status = ConnectUrl.Connect(pref.getString("ServerURL", "")
					+ "/AppSvc/Android/Car_Save.aspx"+"?"+parameters);

			return status;
		}

		@Override
		protected void onPostExecute(String status) {


			System.out.println(status);

			// A null reply or one starting with "ERR" counts as failure, and Save is enabled again
			// so the user can retry.
			if (status == null || status.startsWith("ERR")) {
				Toast.makeText(getApplicationContext(), "저장에 실패했습니다.", Toast.LENGTH_SHORT).show();
				Save.setEnabled(true);
				return;
			}

			Toast toast = Toast.makeText(getApplicationContext(), "저장이 완료되었습니다.", Toast.LENGTH_SHORT);
			toast.show();

			// On success the caller gets RESULT_OK with an empty Intent, and the screen closes.
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();

		}


	}




}
