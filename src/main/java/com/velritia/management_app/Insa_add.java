/*
 * Shows a floating form for one leave request and sends it to the server to save or delete. The
 * form holds an applicant date, a start and end date, a leave kind, a start half-day choice, a
 * reason and a summary. Picker callbacks and spinner listeners write the working values into
 * default SharedPreferences and into the day-count field. SaveDataProcess and DeleteDataProcess
 * later read those preference keys back to build their query strings, so those keys are the state
 * the whole screen shares. onCreate seeds every key with today's date, or with the record passed
 * in the Intent when the ValueCheck preference is "1".
 */
package com.velritia.management_app;

import android.annotation.SuppressLint;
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
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.Human_resource_manager.Yeoncha;
import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The date pickers rely on the mYear/mMonth/mDay fields, which are filled at the end of onCreate,
 * so a picker opens on whatever date is on screen then.
 */
public class Insa_add extends Activity {
	private TextView TxtuserID;
	private TextView booname;
	private TextView startdate; 
	private TextView enddate;
	private TextView SetDateText;
	private Spinner kindSdate; //시작일 오전, 오후
	private Spinner kindEdate; //종료일 오전, 오후
	private EditText jukyo;
	private EditText totaldate;
	private Button Save;
	private Spinner kindspinner; //병가,연차 등 종류
	private Button Cancle;
	private EditText COMMENT;
	private ImageView imageView4; //삭제이미지

	/**
	 * pref is the shared store for the screen: the date keys date1/date2/date3,
	 * KindValue/KindnValue, HoliTYpeS/HoliTypeS_N and the integer Startdatekind are written here
	 * and read back by the listeners and the two server tasks.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences pref;
	private ArrayAdapter<CharSequence> adapter1; // 종류 콤보박스
	private ArrayAdapter<CharSequence> adapter2; // 오전, 오후 콤보박스
	private ArrayAdapter<CharSequence> adapter3;

	private clsUtil clsUtil; //공통 유틸
	private clsServerConn clsServerConn; //서버정보얻기위함
	private URLManager URLmanager; // url
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws when the
		// feature is requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_insa_add);

	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
	    int width = display.getWidth(); //디바이스 가로 사이즈를 구한다. 
	    int capwidth = 1;
	    width*=capwidth; //디바이스 가로 사이즈를 1 곱한다. 
	   
	   // The window is made as wide as the default display and given a transparent background, so
	   // the layout appears as a floating panel over the previous screen.
	   getWindow().getAttributes().width = width;
	   getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    
	  //바깥 레이어 클릭시 안닫히게
	  this.setFinishOnTouchOutside(false);
	   
		// editor is kept as a field and used only for the initial seeding here and in the
		// edit-mode block; the listeners open their own editors.
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();

		
		//객체 생성
		clsUtil = new clsUtil(this);
		clsServerConn = new clsServerConn();
		URLmanager = new URLManager(this);

		// 뷰객체 얻기
		initializeView();
		//연차 추가하기 항목 - 프로그램접속시 초기화면 나타내주기
		String currentdate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()); //오늘날짜.
		System.out.println("값은? " + pref.getInt("Startdatekind", 0));
		// All three date fields start at today's date in yyyy-MM-dd, the only format the substring
		// parsing at the end of onCreate accepts.
		startdate.setText(currentdate);
		enddate.setText(currentdate);
		SetDateText.setText(currentdate);
		// date1 is the applicant date, date2 the start and date3 the end. They are seeded so that
		// diffOfDate and SaveDataProcess have values even if no picker is ever opened.
		editor.putString("date1", currentdate);
		editor.putString("date2", currentdate);
		editor.putString("date3", currentdate);
		editor.commit();
		
		SetDateText.setOnClickListener(new OnClickListener() {	
            @Override
            public void onClick(View view) {
                // showDialog passes the id to onCreateDialog, which picks the matching picker and
                // listener.
                showDialog(DATE_DIALOG_ID);  //날짜 선택 다이얼로그 띄어주기
            }
        });
		
		startdate.setOnClickListener(new OnClickListener() {	
            @Override
            public void onClick(View view) {
                showDialog(DATE1_DIALOG_ID);  //날짜 선택 다이얼로그 띄어주기
            }
        });
		
		enddate.setOnClickListener(new OnClickListener() {	
            @Override
            public void onClick(View view) {
                showDialog(DATE2_DIALOG_ID);  //날짜 선택 다이얼로그 띄어주기
            }
        });
		

		Save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task is created per click because an AsyncTask instance can be executed
				// only once.
				SaveDataProcess mSave = new SaveDataProcess();
				mSave.execute();
		}// end onClick
	});
		
		// 캘린더 객체 얻기
				Calendar deltime = Calendar.getInstance();
				Calendar deltime1 = Calendar.getInstance();
				Calendar deltime2 = Calendar.getInstance();

				imageView4.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// DeleteDataProcess removes the record whose number is stored under
						// ClickCFRNo.
						DeleteDataProcess mDelete = new DeleteDataProcess();
						mDelete.execute();
					}
				});
				
				// The employee name and department name shown at the top come from preferences,
				// with empty text when they are absent.
				TxtuserID.setText(pref.getString("EMPNM", ""));
				booname.setText(pref.getString("EMPBooNAME", ""));
				
				
				//취소
				Cancle.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Clearing ClickCFRNo and setting ValueCheck to "0" makes the next
						// onCreate skip the edit-mode block. It also means SaveDataProcess sends
						// an empty cFrNo unless something sets the key again.
						SharedPreferences.Editor prefEditor = pref.edit();
						prefEditor.putString("ClickCFRNo", "");
						prefEditor.putString("ValueCheck", "0");
						prefEditor.commit();// end edit
						finish();
					}
				});
				
				// The order of this list is fixed: the edit-mode block selects positions 0 to 6 by
				// server code, and the selection listener maps each label back to that code.
				final ArrayList<CharSequence> kindList = new ArrayList<CharSequence>();
				kindList.add("연차");
				kindList.add("경조");
				kindList.add("보건");
				kindList.add("공무");
				kindList.add("병가");
				kindList.add("출산");
				kindList.add("기타");
			
				adapter1 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,kindList);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				kindspinner.setAdapter(adapter1);
				kindspinner.setOnItemSelectedListener(new OnItemSelectedListener()
				{
					// The codes are not sequential: 병가 is 8, 출산 is 5 and 기타 is 9. The edit-mode
					// block uses the reverse mapping, so both tables must change together.
					public void onItemSelected(AdapterView parent, View view, int position, long id){
						String s = String.valueOf(kindList.get(position));
						if(s.equals("연차"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("KindValue", "1"); //연차
							prefEditor.putString("KindnValue", "연차");
							prefEditor.commit();
						}else if(s.equals("경조"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("KindValue", "2");
							prefEditor.putString("KindnValue", "경조");
							prefEditor.commit();
						}else if(s.equals("보건"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("KindValue", "3");
							prefEditor.putString("KindnValue", "보건");
							prefEditor.commit();
						}else if(s.equals("공무"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("KindValue", "4");
							prefEditor.putString("KindnValue", "공무");
							prefEditor.commit();
						}else if(s.equals("병가"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("KindValue", "8");
							prefEditor.putString("KindnValue", "병가");
							prefEditor.commit();
						}else if(s.equals("출산"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("KindValue", "5");
							prefEditor.putString("KindnValue", "출산");
							prefEditor.commit();
						}else if(s.equals("기타"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("KindValue", "9");
							prefEditor.putString("KindnValue", "기타");
							prefEditor.commit();
						}
					}
					
					public void onNothingSelected(AdapterView paramAnonymousAdapterView)
					{
						// With no selection the spinner falls back to the first kind, so KindValue
						// is written as "1".
						kindspinner.setSelection(0);
					}
				});
				
				// The blank first entry means no half day. Its position 0 matches Startdatekind 0,
				// 오전 (position 1) matches 1 and 오후 (position 2) matches 2.
				final ArrayList<CharSequence> halfDayList = new ArrayList<CharSequence>();
				halfDayList.add("");
				halfDayList.add("오전");
				halfDayList.add("오후");
				 adapter2 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, halfDayList);	
				 adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 kindSdate.setAdapter(adapter2);
				 kindSdate.setOnItemSelectedListener(new OnItemSelectedListener()
				 {
					// Adjusts the day total by 0.5 when the start half-day changes and records the
					// new choice in Startdatekind, so the next change knows whether half a day was
					// already removed.
					public void onItemSelected(AdapterView parent, View view, int position, long id){
						String strA = String.valueOf(halfDayList.get(position));
						// A NumberFormatException from an empty or non-numeric total is swallowed.
						// HoliTYpeS is already committed by then, while the total and
						// Startdatekind stay as they were.
						try {
						
						if(strA.equals(""))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("HoliTYpeS", ""); //오전, 오후 코드
							prefEditor.putString("HoliTypeS_N", ""); //오전. 오후구분을 말한다.
							prefEditor.commit();
							
							// The date strings are compared as stored, so a same-day range means
							// date2 and date3 are the identical text.
							if(pref.getString("date2", "").equals(pref.getString("date3", "")))
							{
								Double totalAtime = Double.parseDouble(totaldate.getText().toString());
								
								// Same-day case. A total of 0.5 becomes 1.0, while a total of 1
								// would become 1.5, fails the test and is left at 1. This keeps
								// one day as the upper limit.
								if(totalAtime+0.5<1.5) //시작날짜와 끝날짜가 같으면 0.5일인 경우에만 다시 더한다.
								{
									totalAtime = totalAtime+0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 0);
									prefEditor.commit();// end edit
								}
							}else //시작날짜 끝날짜가 다른경우
							{
								// Multi-day case. When either half day was chosen before (kind 1
								// or 2), the half day it removed is added back, for example 2.5
								// becomes 3.0. With kind 0 nothing is added.
								if((pref.getInt("Startdatekind", 0))==2)
								{
									Double totalAtime = Double.parseDouble(totaldate.getText().toString());
									totalAtime = totalAtime+0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 0);
									prefEditor.commit();// end edit
								}else if((pref.getInt("Startdatekind", 0))==1)
								{
									Double totalAtime = Double.parseDouble(totaldate.getText().toString());
									totalAtime = totalAtime+0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 0);
									prefEditor.commit();// end edit
								}
							}		
						}else if(strA.equals("오전"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("HoliTYpeS", "1"); //오전, 오후 코드
							prefEditor.putString("HoliTypeS_N", "오전"); //오전. 오후구분을 말한다.
							prefEditor.commit();
							
							// Same-day case. A total of 1 becomes 0.5 and kind 1. If the total is
							// already 0.5, subtracting would reach 0, so nothing changes and
							// Startdatekind keeps its previous value.
							if(pref.getString("date2", "").equals(pref.getString("date3", "")))
							{
								Double totalAtime = Double.parseDouble(totaldate.getText().toString());
								
								if(totalAtime-0.5!=0)
								{
									totalAtime = totalAtime-0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 1);
									prefEditor.commit();// end edit
								}
							}else
							{
								// Switching from 오후 to 오전 on a multi-day range adds 0.5 and then
								// subtracts it again. The total is unchanged and only
								// Startdatekind moves to 1.
								if((pref.getInt("Startdatekind", 0))==2) //오후인경우
								{
									Double totalAtime = Double.parseDouble(totaldate.getText().toString());
									totalAtime = totalAtime+0.5;
									totaldate.setText(Double.toString(totalAtime));
									totalAtime = Double.parseDouble(totaldate.getText().toString());
									totalAtime = totalAtime-0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 1);
									prefEditor.commit();// end edit
								}else if((pref.getInt("Startdatekind", 0))==0)
								{
									// From no half day, half a day is removed, for example 3.0
									// becomes 2.5. Any other previous kind leaves the total
									// untouched.
									Double totalAtime = Double.parseDouble(totaldate.getText().toString());
									totalAtime = totalAtime-0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 1);
									prefEditor.commit();// end edit
								}
							}
						}else if (strA.equals("오후"))
						{
							SharedPreferences.Editor prefEditor = pref.edit();
							prefEditor.putString("HoliTYpeS", "2"); //오전, 오후 코드
							prefEditor.putString("HoliTypeS_N", "오후"); //오전. 오후구분을 말한다.
							prefEditor.commit();
							
							if(pref.getString("date2", "").equals(pref.getString("date3", "")))
							{
								Double totalAtime = Double.parseDouble(totaldate.getText().toString());
								
								// Mirrors the 오전 branch: 1 becomes 0.5 with kind 2, while a total
								// already at 0.5 is left as is without updating Startdatekind.
								if(totalAtime-0.5!=0)
								{
									totalAtime = totalAtime-0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 2);
									prefEditor.commit();// end edit
								}
							}else
							{
								// Switching from 오전 to 오후 on a multi-day range keeps the total and
								// only changes Startdatekind to 2.
								if((pref.getInt("Startdatekind", 0))==1) //오전인경우
								{
									Double totalAtime = Double.parseDouble(totaldate.getText().toString());
									totalAtime = totalAtime+0.5;
									totaldate.setText(Double.toString(totalAtime));
									totalAtime = Double.parseDouble(totaldate.getText().toString());
									totalAtime = totalAtime-0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 2);
									prefEditor.commit();// end edit
								}else if((pref.getInt("Startdatekind", 0))==0)
								{
									Double totalAtime = Double.parseDouble(totaldate.getText().toString());
									totalAtime = totalAtime-0.5;
									totaldate.setText(Double.toString(totalAtime));
									totaldate.setSelection(totaldate.length());
									prefEditor.putInt("Startdatekind", 2);
									prefEditor.commit();// end edit
								}
							}
						}
						} catch (NumberFormatException e) {
						}
					}
					
					public void onNothingSelected(AdapterView paramAnonymousAdapterView)
					{
						// With no selection the spinner returns to the blank entry, which runs the
						// blank-entry branch above.
						kindSdate.setSelection(0);
					}
				});

				// ValueCheck "1" means an existing record is opened for editing. Its values come
				// from the Intent extras, and the delete image is shown.
				if((pref.getString("ValueCheck", "")).equals("1"))
				{
					 Intent intent = getIntent();
					 String istrEmpID = intent.getStringExtra("IYEONJEMOK");
					 String istrDTime = intent.getStringExtra("IYEONDATE");
					 String istrIAmt = intent.getStringExtra("IYEONIAMT");
					 String istrOAmt = intent.getStringExtra("IYEONOAMT");
					 String istrJAmt = intent.getStringExtra("IYEONJAMT");
					 String istrHReason = intent.getStringExtra("IHOLIREASON");
					 String istrHTypeS = intent.getStringExtra("IHOLITYPES"); //1이면 오전, 2이면 오후
					 String istrHTypeS_N = intent.getStringExtra("IHOLITYPES_N");
					 String istrHTypeE = intent.getStringExtra("IHOLITYPEE");
					 String istrHTypeE_N = intent.getStringExtra("IHOLITYPEE_N");
					 String istrHCode = intent.getStringExtra("IHOLICODE");
					 String istrHCode_N = intent.getStringExtra("IHOLICODE_N");
					 String istrSTDATE = intent.getStringExtra("ISTDATE");
					 String istrEDDATE = intent.getStringExtra("IEDDATE");
					 String istrAOTime = intent.getStringExtra("IAUDATE");
					 String istrFToNO = intent.getStringExtra("CFROMRECNO");
					 String istrJukYo = intent.getStringExtra("JUKYO");
					 imageView4.setVisibility(View.VISIBLE);
					 
					 // Reverse of the kind listener's mapping. Codes 1, 2, 3, 4, 8, 5 and 9 select
					 // positions 0 to 6. Any other code leaves the spinner at its default position
					 // 0.
					 if (istrHCode.equals("1")) {
						 kindspinner.setSelection(0);
					} else if(istrHCode.equals("2")){
						kindspinner.setSelection(1);
					}else if(istrHCode.equals("3")){
						kindspinner.setSelection(2);
					}
					else if(istrHCode.equals("4")){
						kindspinner.setSelection(3);
					}
					else if(istrHCode.equals("8")){
						kindspinner.setSelection(4);
					}
					else if(istrHCode.equals("5")){
						kindspinner.setSelection(5);
					}
					else if(istrHCode.equals("9")){
						kindspinner.setSelection(6);
					}

					 // The Intent dates must be in yyyy-MM-dd, because they are copied into the
					 // date keys and parsed by substring below.
					 SetDateText.setText(istrDTime);
					 startdate.setText(istrSTDATE);
					 enddate.setText(istrEDDATE);
					 editor.putString("date1", SetDateText.getText().toString());
					 editor.putString("date2", startdate.getText().toString());
					 editor.putString("date3", enddate.getText().toString());
					 editor.commit();
						
					// Startdatekind is set to the loaded half-day before the spinner is moved.
					// When the half-day listener runs for that selection, it finds the kind
					// already matching and, for a multi-day range, leaves the total alone.
					if(istrHTypeS.equals("")) //없으면
					{
						editor.putInt("Startdatekind", 0);
						editor.commit();
						kindSdate.setSelection(0);
					}else if(istrHTypeS.equals("1")) //오전
					{
						editor.putInt("Startdatekind", 1); //오전
						editor.commit();
						kindSdate.setSelection(1);
					}else if(istrHTypeS.equals("2")) //오후
					{
						editor.putInt("Startdatekind", 2); //오후
						editor.commit();
						kindSdate.setSelection(2);
					}
					
					 // The loaded total is written after the spinner selections, so it replaces
					 // whatever the field held before.
					 totaldate.setText(istrOAmt); //총연차량
					 COMMENT.setText(istrHReason);
					 jukyo.setText(istrJukYo);
					}
					
					// Splits yyyy-MM-dd at fixed offsets to seed the three pickers. One is
					// subtracted from the month because DatePickerDialog counts months from 0, so
					// "03" becomes 2.
					mYear = Integer.parseInt(SetDateText.getText().toString().substring(0, 4));
					mMonth = Integer.parseInt(SetDateText.getText().toString().substring(5, 7))-1;
					mDay = Integer.parseInt(SetDateText.getText().toString().substring(8, 10));
					mYear1 = Integer.parseInt(startdate.getText().toString().substring(0, 4));
					mMonth1 = Integer.parseInt(startdate.getText().toString().substring(5, 7))-1;
					mDay1 = Integer.parseInt(startdate.getText().toString().substring(8, 10));
					mYear2 = Integer.parseInt(enddate.getText().toString().substring(0, 4));
					mMonth2 = Integer.parseInt(enddate.getText().toString().substring(5, 7))-1;
					mDay2 = Integer.parseInt(enddate.getText().toString().substring(8, 10));
					// Moves the cursor to the end of the total so further typing appends to it.
					totaldate.setSelection(totaldate.length());
	} //end on_create

	//뷰객체 얻기
	public void initializeView() {
		// Binds every view field to the layout. onCreate calls this before any listener is
		// attached, because the listeners use these fields.
		TxtuserID = (TextView) findViewById(R.id.TxtuserID);
		booname = (TextView) findViewById(R.id.booname);
		startdate = (TextView) findViewById(R.id.startdate);
		enddate = (TextView) findViewById(R.id.enddate);
		SetDateText = (TextView) findViewById(R.id.SetDateText);
		kindSdate = (Spinner) findViewById(R.id.kindSdate);
		kindEdate = (Spinner) findViewById(R.id.kindEdate);
		kindspinner = (Spinner) findViewById(R.id.kindspinner);
		jukyo = (EditText) findViewById(R.id.jukyo);
		totaldate = (EditText) findViewById(R.id.totaldate);
		Save = (Button) findViewById(R.id.Save);
		Cancle = (Button) findViewById(R.id.Cancle);
		COMMENT = (EditText) findViewById(R.id.COMMENT);
		imageView4 = (ImageView) findViewById(R.id.imageView4); //삭제버튼 이미지
	} 
	
/**********날짜 선택 Dialog 프로세스 시작***********/
	static final int DATE_DIALOG_ID = 0; //신청일
	/**
	 * These ids are passed to showDialog. The same id always yields the same picker.
	 */
	static final int DATE1_DIALOG_ID = 1; //시작일
	static final int DATE2_DIALOG_ID = 2; //끝날일
	/**
	 * Picker state, one set per date: no suffix for the applicant date, 1 for the start and 2 for
	 * the end. Months here are 0-based.
	 */
	private int mYear,mYear1,mYear2;  
	private int mMonth,mMonth1,mMonth2;  
	private int mDay,mDay1,mDay2;  

	@Override
	protected Dialog onCreateDialog(int id) { //showDialog(DATE_DIALOG_ID); 의 id의 값이 넘어오는것이다.
		// Activity.showDialog calls this only the first time for each id and then reuses the
		// cached dialog. The initial date therefore comes from these fields only on the first
		// opening.
		switch (id) {  
	        case DATE_DIALOG_ID:  
	            DatePickerDialog dpdt = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay); 
	            dpdt.setTitle("신청일");
	            return dpdt;  
	        case DATE1_DIALOG_ID:  
	            DatePickerDialog dpd1 = new DatePickerDialog(this,  mDateSetListener1, mYear1, mMonth1, mDay1);  
	            dpd1.setTitle("시작날짜");
	            return dpd1;  
	        case DATE2_DIALOG_ID:  
	            DatePickerDialog dpd2 = new DatePickerDialog(this,  mDateSetListener2, mYear2, mMonth2, mDay2);  
	            dpd2.setTitle("종료날짜");
	            return dpd2;  
		}
		return null;  
	}
	
	/**
	 * Applicant-date callback: stores the chosen values in the fields and in preferences, then
	 * formats the text through updateDisplay.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {  
        @Override  
        public void onDateSet(DatePicker view, int year, int monthOfYear,  int dayOfMonth) {  
            mYear = year;  
            mMonth = monthOfYear;  
            mDay = dayOfMonth;  
            SharedPreferences.Editor prefEditor = pref.edit();
			// The month is stored 0-based as the picker returns it, for example "2" for the third
			// month.
			prefEditor.putString("year2", Integer.toString(year)); //신청일
			prefEditor.putString("monthOfYear1", Integer.toString(monthOfYear)); //신청일
			prefEditor.putString("dayOfMonth1", Integer.toString(dayOfMonth)); //신청일
			prefEditor.commit();// end edit
            updateDisplay();  
        }  
    };  
  
    /**
     * Start-date callback. updateDisplay1 recomputes the day count and then opens the end-date
     * picker, so choosing a start always leads on to choosing an end.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {  
        @Override  
        public void onDateSet(DatePicker view, int year, int monthOfYear,  int dayOfMonth) {  
            mYear1 = year;  
            mMonth1 = monthOfYear;  
            mDay1 = dayOfMonth;  
            SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("year3", Integer.toString(year)); //시작일
			prefEditor.putString("monthOfYear2", Integer.toString(monthOfYear)); //시작일
			prefEditor.putString("dayOfMonth2", Integer.toString(dayOfMonth)); //시작일
			prefEditor.commit();// end edit
            updateDisplay1();  
        }  
    };  
  
    /**
     * End-date callback. updateDisplay2 recomputes the day count and sends the user back to the
     * start picker if the range is reversed.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {  
        @Override  
        public void onDateSet(DatePicker view, int year, int monthOfYear,  int dayOfMonth) {  
            mYear2 = year;  
            mMonth2 = monthOfYear;  
            mDay2 = dayOfMonth;  
            SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("year4", Integer.toString(year)); //끝일
			prefEditor.putString("monthOfYear3", Integer.toString(monthOfYear)); //끝일
			prefEditor.putString("dayOfMonth3", Integer.toString(dayOfMonth)); //끝일
			prefEditor.commit();// end edit
            updateDisplay2(); 
            
        }  
    };  
	
    /**
     * Builds yyyy-MM-dd from the 0-based month and stores it as date1. A month index below 9
     * (displayed 1 to 9) and a day below 10 get a leading zero; for example month index 2 and day
     * 5 give "-03-05".
     */
    private void updateDisplay() //신청일
    {
    	if((mMonth < 9) &&  mDay < 10)
		{
    		SetDateText.setText(    
                   new StringBuilder()  
                   .append(mYear).append("-") 
                   .append("0").append(mMonth + 1).append("-").append("0").append(mDay)); 
    		SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date1", SetDateText.getText().toString()); //신청일
			prefEditor.commit();// end edit
		}
		else if((mMonth < 9) && mDay >= 10)
		{
			SetDateText.setText(    
	                new StringBuilder()  
	                .append(mYear).append("-") 
	                .append("0").append(mMonth + 1).append("-").append(mDay)); 
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date1", SetDateText.getText().toString()); //신청일
			prefEditor.commit();// end edit
		}
		else if((mMonth >= 9) && mDay < 10)
		{
			SetDateText.setText(    
	                new StringBuilder()  
	                .append(mYear).append("-") 
	                .append(mMonth + 1).append("-").append("0").append(mDay)); 
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date1", SetDateText.getText().toString()); //신청일
			prefEditor.commit();// end edit
		}
		else
		{
			SetDateText.setText(    
	                new StringBuilder()  
	                .append(mYear).append("-") 
	                .append(mMonth + 1).append("-").append(mDay)); 
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date1", SetDateText.getText().toString()); //신청일
			prefEditor.commit();// end edit
		}
    	
    }
    
    /**
     * Same zero-padding as updateDisplay, applied to the start date and stored as date2.
     */
    private void updateDisplay1() //시작일
    {
    	if((mMonth1 < 9) && mDay1 < 10) 
		{
    		startdate.setText(    
                  new StringBuilder() 
                  .append(mYear1).append("-") 
                  .append("0").append(mMonth1 + 1).append("-").append("0").append(mDay1)); 
    		SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date2", startdate.getText().toString()); //시작일
			prefEditor.commit();// end edit
		}
		else if((mMonth1 < 9) && mDay1 >= 10)
		{
			startdate.setText(    
	                new StringBuilder()  
	                .append(mYear1).append("-") 
	                .append("0").append(mMonth1 + 1).append("-").append(mDay1)); 	
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date2", startdate.getText().toString()); //시작일
			prefEditor.commit();// end edit
		}
		else if((mMonth1 >= 9) && mDay1 < 10)
		{
			startdate.setText(    
	                new StringBuilder()  
	                .append(mYear1).append("-") 
	                .append(mMonth1 + 1).append("-").append("0").append(mDay1)); 	
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date2", startdate.getText().toString()); //시작일
			prefEditor.commit();// end edit
		}
		else
		{
			startdate.setText(    
	                new StringBuilder()  
	                .append(mYear1).append("-") 
	                .append(mMonth1 + 1).append("-").append(mDay1)); 	
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date2", startdate.getText().toString()); //시작일
			prefEditor.commit();// end edit
		}
    	// Dashes are removed to match the yyyyMMdd pattern diffOfDate parses. The end date at this
    	// point may still be older than the new start.
    	String strSTDATE = (pref.getString("date2", "")).replace("-", "");
    	String strEDDATE = (pref.getString("date3", "")).replace("-", "");
    	diffOfDate(strSTDATE,strEDDATE);
    	// Opening the end picker here chains the two choices together.
    	showDialog(DATE2_DIALOG_ID); //이어서 종료일 선택 다이얼로그 띄우기
    }
    
    /**
     * Same zero-padding as updateDisplay, applied to the end date and stored as date3.
     */
    private void updateDisplay2() //끝일
    {
    	if((mMonth2 < 9) && mDay2 < 10) 
		{
			enddate.setText(    
                  new StringBuilder() 
                  .append(mYear2).append("-") 
                  .append("0").append(mMonth2 + 1).append("-").append("0").append(mDay2)); 
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date3", enddate.getText().toString()); //끝일
			prefEditor.commit();// end edit
		}
		else if((mMonth2 < 9) && mDay2 >= 10)
		{
			enddate.setText(    
	                new StringBuilder()  
	                .append(mYear2).append("-") 
	                .append("0").append(mMonth2 + 1).append("-").append(mDay2)); 	
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date3", enddate.getText().toString()); //끝일
			prefEditor.commit();// end edit
		}
		else if((mMonth2 >= 9) && mDay2 < 10)
		{
			enddate.setText(    
	                new StringBuilder()  
	                .append(mYear2).append("-") 
	                .append(mMonth2 + 1).append("-").append("0").append(mDay2)); 	
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date3", enddate.getText().toString()); //끝일
			prefEditor.commit();// end edit
		}
		else
		{
			enddate.setText(    
	                new StringBuilder()  
	                .append(mYear2).append("-") 
	                .append(mMonth2 + 1).append("-").append(mDay2)); 
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("date3", enddate.getText().toString()); //끝일
			prefEditor.commit();// end edit
		}
    	String strSTDATE = (pref.getString("date2", "")).replace("-", "");
    	String strEDDATE = (pref.getString("date3", "")).replace("-", "");
    	diffOfDate(strSTDATE,strEDDATE); //며칠동안인지 체크
    	
    	// diffOfDate has just written a whole-number count, so parseInt can read it. A count below
    	// 1 means the end is before the start: the user is warned and the start picker reopens,
    	// which leads on to the end picker again.
    	if(Integer.parseInt(totaldate.getText().toString())<1)
    	{
    		Toast.makeText(getApplicationContext(),
					"시작일이 종료일보다 작을수 없습니다.\n 날짜를 다시 선택해주세요.",
					Toast.LENGTH_SHORT).show();
    		showDialog(DATE1_DIALOG_ID); //시작일부터 다시 선택
    	}
    }

/**********날짜 선택 Dialog 프로세스 끝***********/

    //시작날짜, 끝날짜를 계산하여 총며칠동인지 계산해준다.
    @SuppressLint("SimpleDateFormat")
	private void diffOfDate(String begin, String end) {
    	// Both dates are parsed as yyyyMMdd at midnight, so the difference in milliseconds is a
    	// whole number of days.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date beginDate = null;
        try{
                beginDate = formatter.parse(begin);
        }catch (ParseException e) {
                e.printStackTrace();
        }
        Date endDate = null;
        try{
            endDate = formatter.parse(end);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        
        // Milliseconds are converted to seconds and then to days by integer division.
        long sec = (endDate.getTime() - beginDate.getTime()) / 1000;
        // One is added so both end days count. Dates two days apart give 172800 seconds, which is
        // 2 days plus 1, so 3. The same day gives 1, and an end one day before the start gives 0.
        long days = (sec / (60*60*24)) + 1; //begin 00:00:00 부터 end 00:00:00 까지
        
        SharedPreferences.Editor prefEditor = pref.edit();
		// Startdatekind is reset before the half-day spinner goes back to its blank entry. The
		// blank-entry handler then sees 0 and adds nothing back for a multi-day range; for a
		// one-day total, 1 + 0.5 fails its limit and the total stays 1.
		prefEditor.putInt("Startdatekind", 0);
		prefEditor.commit();
        totaldate.setText(Long.toString(days));
        totaldate.setSelection(totaldate.length());
        kindSdate.setSelection(0);
        kindEdate.setSelection(0);
}
    
	/**
	 * Runs the delete request off the main thread. On success it returns to the Yeoncha screen; on
	 * failure it stays on this form.
	 */
	public class DeleteDataProcess extends AsyncTask<Void, String, String> {
		private String status = null;

		@Override
		protected String doInBackground(Void... params) {

		String CompanyCallMethod_DEA = "";
		String comCode = pref.getString("COMCODE", ""); 
		
			// The connection values are URL-encoded, and the record number from ClickCFRNo is
			// appended as stored.
			CompanyCallMethod_DEA = "svc=ERP_DEA&DBServerIP="
						+ ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM="
						+ ConnectUrl.encode(pref.getString("DBNM", ""))
						+ "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))
						+ "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", ""))
						+ "&cFrNo=" + pref.getString("ClickCFRNo", "");
			

			// The server answer is returned as a plain string and passed to onPostExecute on the
			// main thread.
			status = ConnectUrl.Connect(pref.getString("ServerURL", "")
					+ "/AppSvc/Android/insa_delete.aspx?"
					+ CompanyCallMethod_DEA);

			return status;
		}// end doInBackground

		 @Override
		protected void onPostExecute(String st) {
					System.out.println(st);
					// A reply starting with "ERR" counts as failure: a toast is shown and the form
					// stays open so the user can retry.
					if (st.startsWith("ERR")) {
						Toast.makeText(getApplicationContext(), "삭제에 실패하였습니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					// FLAG_ACTIVITY_CLEAR_TOP brings an existing Yeoncha back and drops the
					// screens above it. Passing 0, 0 to overridePendingTransition switches without
					// animation before this form finishes.
					Intent intent = new Intent(getApplicationContext(), Yeoncha.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				finish();  //삭제되었다고 알림
				Toast.makeText(getApplicationContext(),"삭제되었습니다.",Toast.LENGTH_SHORT).show();
		}// end onPostExecute
		
	} // end DeleteProcess
	
	/**
	 * Sends the form to the save endpoint and reacts to the reply the same way DeleteDataProcess
	 * does.
	 */
	public class SaveDataProcess extends AsyncTask<Void, String, String> {
		private String status = null;

		@Override
		protected String doInBackground(Void... params) {

		String CompanyCallMethod_DEA = "";
		String comCode = pref.getString("COMCODE", ""); 
		
			// Dates are sent as yyyyMMdd with the dashes removed. The reason and summary text go
			// through ConnectUrl.encode; the preference codes and the total are appended as they
			// are. The total may be a whole number from diffOfDate or a decimal such as "2.5" from
			// the half-day logic.
			CompanyCallMethod_DEA = "svc=ERP_DEA&DBServerIP="
						+ ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM="
						+ ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID="
						+ ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW="
						+ ConnectUrl.encode(pref.getString("DBUserPW", ""))
						+ "&cLoginId=" + "" + "&cEmpCode="
						+ pref.getString("EMPID", "") + "&cComCode="
						+ comCode + "&nSaveNum=" + "0" + "&cFrNo="
						+ pref.getString("ClickCFRNo", "") + "&cYeonGubun=" + "11"
						+ "&cYeonDate="
						+ (pref.getString("date1", "")).replaceAll("-", "") //신청일
						+ "&cStDate="
						+ (pref.getString("date2", "")).replaceAll("-", "") //시작일
						+ "&cEdDate="
						+ (pref.getString("date3", "")).replaceAll("-", "") //끝날일
						+ "&cHoliReaSon="
						+ ConnectUrl.encode(COMMENT.getText().toString()) //사유
						+ "&cDualTime="
						+ ""
						+ "&cHoliCode="
						+ pref.getString("KindValue", "") //연차구분
						+ "&cHoliCode_N="
						+ pref.getString("KindnValue", "") //종류구분(일반연차, 경조연차)
						+ "&cHoliTYpeS="
						+ pref.getString("HoliTYpeS", "") //오전 1, 오후 2
						+ "&cHoliTypeS_N="
						+ pref.getString("HoliTypeS_N", "") //오전, 오후
						+ "&nYeonOAmt=" //총연차량
						+ ""+totaldate.getText().toString() 
						+ "&cDEMpCode=" + "" 
						+ "&cDEMpNAme=" + "" //대직자
						+ "&cJukYo="
						+ ConnectUrl.encode(jukyo.getText().toString()) 
						+ "&cHoliTYpeE=" //끝날짜 오전, 오후
						+ pref.getString("HoliTYpeE", "")
						+ "&cHoliTypeE_N=" //끝날짜 오전, 오후 글자
						+ pref.getString("HoliTypeE_N", "")
						+ "&cCalTime=" + "" + "&nCalSec=" + "0"
						+ "&cFixTime=";

			// Save and delete share the same server base URL from preferences and differ only in
			// the endpoint path and parameters.
			status = ConnectUrl.Connect(pref.getString("ServerURL", "")
					+ "/AppSvc/Android/insa_save.aspx?"
					+ CompanyCallMethod_DEA);

			return status;
		}// end doInBackground

		 @Override
		protected void onPostExecute(String st) {
					System.out.println(st);
					// A reply starting with "ERR" keeps the form open with a failure toast. Any
					// other reply counts as saved.
					if (st.startsWith("ERR")) {
						Toast.makeText(getApplicationContext(), "저장에 실패하였습니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					// On success the user returns to Yeoncha with the same flags and no animation
					// as after a delete.
					Intent intent = new Intent(getApplicationContext(), Yeoncha.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				finish();  //저장되었다고 알림
				Toast.makeText(getApplicationContext(),"저장되었습니다.",Toast.LENGTH_SHORT).show();
		}// end onPostExecute
		
	} // end SaveDataProcess

}
