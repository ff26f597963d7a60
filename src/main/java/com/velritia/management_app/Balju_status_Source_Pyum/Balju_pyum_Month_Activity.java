/*
 * Shows one month of order rows, fetched from a server in pages of 30 and passed through
 * SharedPreferences before reaching the list. onCreateView seeds the row count and, when a "date"
 * preference exists, starts Balju_Status_Process. That task queries the month ending on that date,
 * parses the XML reply, writes totals and indexed row keys into preferences, then calls addItem.
 * addItem reads those keys back after a short delay and feeds rows through adddataList into the
 * list shared with the Main_Data_List adapter. onScroll starts the next page when the last row is
 * visible and mLockListView is false; the lock is set before each load and cleared by setdataList
 * or by the error path.
 */
package com.velritia.management_app.Balju_status_Source_Pyum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.Balju_status_Source_Pyum.sebu.Balju_pyum_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * 한 달간 발주 현황 리스트
 *
 */
public class Balju_pyum_Month_Activity extends Fragment implements AbsListView.OnScrollListener{

	private URLManager URLmanager;
	private clsServerConn clsServerConn;
	private clsUtil clsUtil;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private ACProgressFlower dialog;
	//리스트 Main 데이터
	private ArrayList<Main_List> Main_List_Data;
	private Main_Data_List li;
	private ListView monthList;
	private LinearLayout monthListempty,listlayout;
	//변수 선언
	private TextView monthText,monthToTaljumun,monthToTal;
	private int StartYear,StartMonth,StartDay,EndYear,EndMonth,EndDay;
	private String StartDate,EndDate;

	/**
	 * True while a page is loading; onScroll starts a new load only when this is false.
	 */
	private boolean mLockListView;//리스트뷰 Lock상태를 저장하는 변수
	private LayoutInflater mInflater;
	/**
	 * listitem counts pages requested, starting at 1 for the first page; itemcount is the row
	 * offset addItem last started from; PageNum is the row offset sent to the server, advanced by
	 * 30 after each parsed reply.
	 */
	private int listitem,itemcount,PageNum;

	/**
	 * Resets the paging counters and builds the adapter before any view is bound, so later loads
	 * start from page 0.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_month, container, false);

		listitem = 1;
		itemcount = 0;
		PageNum = 0;
		//배열 초기화
		initializeVar();
		monthText = (TextView)view.findViewById(R.id.monthText);//내역이 없을때 나오는 문구
		monthToTaljumun = (TextView)view.findViewById(R.id.monthToTaljumun);//총수주액
		monthToTal = (TextView)view.findViewById(R.id.monthToTal);//총금액
		monthList = (ListView)view.findViewById(R.id.monthList);
		monthListempty = (LinearLayout)view.findViewById(R.id.monthListempty);
		listlayout = (LinearLayout)view.findViewById(R.id.listlayout);
		//환경설정 값 불러오기
		pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = pref.edit();
		// Seeds the count with "0" so onScroll's Integer.parseInt of this key has a number before
		// the first reply arrives; an empty value would make parseInt throw.
		editor.putString("Main_Month_Count", "0");
		editor.commit();

		clsUtil = new clsUtil(getContext());
		clsServerConn = new clsServerConn();

		mLockListView = true;// 리스트뷰 락 상태로 시작
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		monthList.setOnScrollListener(this);
		if(pref.getString("selectdeaname", "") != ""){
			listitem = 1;
			itemcount = 0;
			PageNum = 0;
		}
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		monthList.setOnScrollListener(this);

		// Without a stored date nothing is requested, and the list stays empty with no dialog
		// shown.
		if(!pref.getString("date","").equals("")){

			dialog = new ACProgressFlower.Builder(getContext())
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.themeColor(Color.WHITE)
					.text("Loading..")
					.fadeColor(Color.DKGRAY).build();
			dialog.show();
			new Balju_Status_Process().execute();
		}

		return view;
	}

	//리스트 스크롤 상태가 변할때
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	//화면에 아이템이 위치가 바뀔때
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// count is how many rows lie above the visible window, so firstVisibleItem >= count means
		// the last row is on screen. The first branch loads while total/30 (integer division)
		// exceeds listitem; the second loads one final partial page when total/30 equals listitem
		// and not all rows are shown yet. With 75 rows: after page 1, 75/30=2 > 1 loads page 2 and
		// listitem becomes 2; then 2 == 2 and 75-60 != 0 loads page 3; after that listitem is 3
		// and neither branch fires.
		int count = totalItemCount - visibleItemCount;
		//남은 페이지가 더 있는 경우
		if(Integer.parseInt(pref.getString("Main_Month_Count", "")) / 30 > listitem){
			//리스트의 아래로 내려간 상태
			if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false){

				mLockListView = true;//무한스크롤을 막기위해서 스크롤이 내려가면 true로 변환
				listitem++;//스크롤이 내려간 횟수
				//다시 로딩

				dialog = new ACProgressFlower.Builder(getContext())
						.direction(ACProgressConstant.DIRECT_CLOCKWISE)
						.themeColor(Color.WHITE)
						.text("Loading..")
						.fadeColor(Color.DKGRAY).build();
				dialog.show();
				new Balju_Status_Process().execute();
			}
		}else if(firstVisibleItem >= count && totalItemCount != 0
				&& Integer.parseInt(pref.getString("Main_Month_Count", "")) / 30 == listitem
				&& Integer.parseInt(pref.getString("Main_Month_Count", "")) - totalItemCount != 0
				&& mLockListView == false){
			// Same lock and counter step as the first branch, here for the final partial page.
			mLockListView = true;//무한스크롤을 막기위해서 스크롤이 내려가면 true로 변환
			listitem++;//스크롤이 내려간 횟수
			dialog = new ACProgressFlower.Builder(getContext())
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.themeColor(Color.WHITE)
					.text("Loading..")
					.fadeColor(Color.DKGRAY).build();
			dialog.show();
			new Balju_Status_Process().execute();
		}
	}
	//무한스크롤에 들어가는 데이터
	private void addItem(final int size)
	{
		//리스트의 아래로 내려가면 락상태를 true로,
		mLockListView = true;
		//소량의 딜레이 후 실행
		Runnable r = new Runnable() {
			// Runs on the handler 100 ms after onPostExecute, which has already dismissed its own
			// dialog; this shows a new one, which setdataList dismisses as soon as the first row
			// is added.
			public void run() {
				if (getContext() == null) return;
				dialog = new ACProgressFlower.Builder(getContext())
						.direction(ACProgressConstant.DIRECT_CLOCKWISE)
						.themeColor(Color.WHITE)
						.text("Loading..")
						.fadeColor(Color.DKGRAY).build();
				dialog.show();

				// Picks which stored indices to show. With more than 30 rows in total, size 0
				// (first page) or 30 (a full later page) moves itemcount by size and shows 30 rows
				// from there. A smaller nonzero size is the final partial page and shows from
				// itemcount+30 up to the total. Otherwise all rows from 0 are shown. With 75 rows:
				// addItem(0) shows 0–29, addItem(30) moves itemcount to 30 and shows 30–59,
				// addItem(15) shows 60–74.
				if(Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && (size == 0 || size == 30)){
					itemcount = itemcount + size;
					for (int i = (0 + itemcount); i < (30 + itemcount); i++) {

						adddataList(pref.getString("Month_Balju_ARTCODE" + i, ""), pref.getString("Month_Balju_CUSTNAME" + i, ""), pref.getString("Month_Balju_AMOUNT" + i, ""), pref.getString("Month_Balju_Money" + i, ""));
					}
					SharedPreferences.Editor editor = pref.edit();
					// ITEM_Count is written as itemcount+30 in all three branches, whatever number
					// of rows was actually added.
					editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
					editor.commit();
				}else if(Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && (size != 0 && size < 30)){
					for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {

						adddataList(pref.getString("Month_Balju_ARTCODE" + i, ""), pref.getString("Month_Balju_CUSTNAME" + i, ""), pref.getString("Month_Balju_AMOUNT" + i, ""), pref.getString("Month_Balju_Money" + i, ""));
					}
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
					editor.commit();
				}else{
					for (int i = 0; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {

						adddataList(pref.getString("Month_Balju_ARTCODE" + i, ""), pref.getString("Month_Balju_CUSTNAME" + i, ""), pref.getString("Month_Balju_AMOUNT" + i, ""), pref.getString("Month_Balju_Money" + i, ""));
					}
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
					editor.commit();
				}
			}
		};
		// The Handler binds to the calling thread's looper; addItem is called from onPostExecute
		// on the UI thread, so the runnable runs there too.
		Handler handler = new Handler();
		handler.postDelayed(r, 100);
	}

	private void initializeVar() {
		Main_List_Data = new ArrayList<Main_List>();
		// The adapter holds this same ArrayList instance, so rows added to Main_List_Data appear
		// after notifyDataSetChanged without handing the list over again.
		li = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
	}
	//리스트뷰 데이터 추가
	private void adddataList(String dateName, String SubCode, String Time, String Violation){
		Main_List_Data.add(new Main_List(dateName, SubCode,Time,Violation));
		setdataList();
	}

	//리스트뷰 셋팅
	private void setdataList(){
		//무한스크롤을 사용하므로 어댑터가 이미 설정되어 있으면 새로 로딩
		if(itemcount > 0 || monthList.getAdapter() != null){
			// The very first row sets the adapter; every later row only notifies it. Each added
			// row unlocks scrolling and dismisses the current dialog.
			li.notifyDataSetChanged();
			//한번 리스트 로딩이 끝나면 다시 false로 변환
			mLockListView = false;
		}
		// 처음 리스트 로딩
		else{
			monthList.setAdapter(li);
			mLockListView = false;
		}
		dialog.dismiss();
	}
	// 커스텀 리스트 작성
	public class Main_Data_List extends BaseAdapter {
		private Context context;
		private int layout;
		private clsUtil clsUtil;

		private LayoutInflater inflater;
		private ArrayList<Main_List>  datalist;

		public Main_Data_List(Context context, int layout, ArrayList<Main_List>  datalist) {
			this.context = context;
			this.layout = layout;
			this.datalist = datalist;
			this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return this.datalist.size();
		}

		@Override
		public Object getItem(int position) {
			return this.datalist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public String getMain_Code(int position){
			return this.datalist.get(position).Main_Code;
		}
		public String getMain_CustName(int position){
			return this.datalist.get(position).Main_CustName;
		}
		public String getMain_Amount(int position){
			return this.datalist.get(position).Main_Amount;
		}
		public String getMain_Money(int position){
			return this.datalist.get(position).Main_Money;
		}

		/**
		 * Reuses convertView when one is given, but looks up the four text views on every call.
		 * Money and Amount go through Double.parseDouble, so both must be numeric text; "#,##0"
		 * turns 1234567 into "1,234,567" and prints at least one digit.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(convertView == null) {
				convertView = this.inflater.inflate(this.layout, parent, false);
			}
			TextView TxtCode = (TextView)convertView.findViewById(R.id.TxtCode);
			TextView TxtCustName = (TextView)convertView.findViewById(R.id.TxtCustName);
			TextView TxtAmount = (TextView)convertView.findViewById(R.id.TxtAmount);
			TextView TxtMoney = (TextView)convertView.findViewById(R.id.TxtMoney);

			// This sets one listener on the whole ListView on every getView call, each replacing
			// the last. It reads the clicked position, not getView's, so every instance behaves
			// the same.
			monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
										View view,
										int position, long id) {

					//항목 데이터 상세보기
					Intent intent = new Intent(getContext(), Balju_pyum_sebu_Activity.class);
					intent.putExtra("pyum",datalist.get(position).Main_CustName);
					intent.putExtra("position", 2);

					// The row's code goes into the "code" preference and "CustCode" is cleared,
					// both committed before startActivity.
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("code", datalist.get(position).Main_Code);
					editor.putString("CustCode", "");
					editor.commit();
					//액티비티 이동
					startActivity(intent);

				}
			});

			TxtCode.setText(datalist.get(position).Main_Code);
			TxtCustName.setText(datalist.get(position).Main_CustName);
			DecimalFormat df = new DecimalFormat("#,##0");
			TxtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
			TxtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");
			return convertView;
		}
	}

	public class Balju_Status_Process extends AsyncTask<Void, String, String> {
		private String status;

		/**
		 * Runs off the UI thread and returns the raw server text. The "date" preference needs at
		 * least 10 characters, with the year at 0–3, month at 5–6 and day at 8–9. The queried
		 * range runs from one calendar month before that day to the day itself, both as yyyyMMdd.
		 */
		@Override
		protected String doInBackground(Void... arg0) {
			Calendar cal = Calendar.getInstance();
			String date = pref.getString("date","");
			String servicedate = date.substring(0,4)+date.substring(5,7)+date.substring(8,10);
			//현재 한달 전
			DateFormat df = new SimpleDateFormat("yyyyMMdd");
			Date d = null;
			try {
				d = df.parse(servicedate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cal3 = Calendar.getInstance();
			cal3.setTime(d);
			cal3.add(cal3.MONTH, -1);
			DateFormat df3 = new SimpleDateFormat("yyyyMMdd");
			String servicedate2 = df3.format(cal3.getTime()).toString();
			String urlname ="";
			String ID = pref.getString("ID","");
			String COMCODE = pref.getString("COMCODE","");
			String EMpCode = pref.getString("EmpCode","");
			String DB_Name = pref.getString("DB_Name","");
			//자재코드 없는경우
			String cFrCode,cToCode;
			//담당자
			String cFrEmp,cToEmp;
			// An empty article code becomes the range "" to "zzz"; otherwise both ends hold the
			// same code, narrowing the query to that one article.
			if(pref.getString("cArtCode","").equals("")){
				cFrCode ="";
				cToCode="zzz";
			}else{
				cFrCode = pref.getString("cArtCode","");
				cToCode= pref.getString("cArtCode","");
			}
			// Same range rule for the employee code, which counts as empty once spaces are
			// removed.
			if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
				cFrEmp ="";
				cToEmp="zzz";
			}else{
				cFrEmp = pref.getString("EMpCode","");
				cToEmp= pref.getString("EMpCode","");
			}
			urlname += "svc=ERP_Jumun";
			urlname += "&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""));
			urlname += "&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""));
			urlname += "&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""));
			urlname += "&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""));
			urlname += "&cComCode="+ConnectUrl.encode(COMCODE);
			// cYear comes from the device clock, not from the stored date.
			urlname += "&cYear="+Integer.toString(cal.get(Calendar.YEAR));
			urlname += "&cFrDate="+servicedate2;
			urlname += "&cToDAte="+servicedate;
			urlname += "&cFrCust="+"";
			urlname += "&cToCust="+"zzz";
			// The employee range here is fixed to "" to "zzz"; the employee filter built above
			// goes into cFrCustEmp and cToCustEmp instead.
			urlname += "&cFrEMp="+"";
			urlname += "&cToEmp="+"zzz";
			urlname += "&cFrArt="+ConnectUrl.encode(cFrCode);
			urlname += "&cToArt="+ConnectUrl.encode(cToCode);
			urlname += "&cFrAccode="+"";
			urlname += "&cToAccode="+"zzz";
			urlname += "&cFrHyunCode="+"";
			urlname += "&cToHyunCode="+"zzz";
			urlname += "&cFrKind="+"";
			urlname += "&cToKind="+"zzz";
			urlname += "&cFrCustEmp="+ConnectUrl.encode(cFrEmp);
			urlname += "&cToCustEmp="+ConnectUrl.encode(cToEmp);
			urlname += "&nCustEmp="+"0";
			urlname += "&cRecode="+"6";
			urlname += "&cSortCode1="+"2";
			urlname += "&nJoong="+"101";
			urlname += "&nOKComPany="+ConnectUrl.encode(DB_Name);
			urlname += "&cSortCode2="+"0";
			urlname += "&cSortCode3="+"0";
			urlname += "&cCustBMS="+"0";
			urlname += "&cArtBms="+"0";
			urlname += "&cHyunBms="+"0";
			urlname += "&nDaeMode="+"0";
			//오더넘버 from 부터 to 까지
			urlname += "&cFrOrDerNo="+"1";
			urlname += "&cToOrderNo="+"1zzz";
			urlname += "&nBAnPoomMode="+"0";
			urlname += "&cLoginID="+ConnectUrl.encode(ID);
			// Page_NUM is the page's row offset (0, 30, 60 and so on), since onPostExecute adds 30
			// after each parsed reply.
			urlname += "&Page_NUM="+Integer.toString(PageNum); //스크롤 넘버

			String param = pref.getString("ServerURL","") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + urlname;
			status = ConnectUrl.Connect(param);
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure, listitem is rolled back for later pages so onScroll can request the same
			// page again, and scrolling is unlocked. PageNum is unchanged, so the retry uses the
			// same offset. The toast is skipped once the fragment has no context.
			if ("ERR003".equals(result)) {
				dialog.dismiss();
				if (PageNum > 0) listitem--;
				mLockListView = false;
				if (getContext() != null) {
					Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
				}
				return;
			}

			try {
				ByteArrayInputStream stream = new ByteArrayInputStream(result.getBytes("UTF-8"));

				SAXBuilder builder = new SAXBuilder();
				Document document = builder.build(stream);
				Element element = document.getRootElement();

				SharedPreferences.Editor editor = pref.edit();
				//총데이터양
				editor.putString("Main_Month_Count", element.getChild("count").getValue());
				editor.commit();
				final String MonthCount = pref.getString("Main_Month_Count", "");


				if(Integer.parseInt(MonthCount) > 0){
					//총금액
					editor.putString("Balju_month_totalMoney", element.getChild("totalMoney").getValue());
					//총수주액
					editor.putString("Balju_month_totalAMOUNT", element.getChild("totalAMOUNT").getValue());
					editor.commit();

					//남은 데이터가 30개를 넘을경우 이번 페이지 30개의 데이터만 불러옴
					if(PageNum + 30 < Integer.parseInt(MonthCount)){
						// Stores at most 30 rows starting at PageNum, keyed by absolute index, so
						// earlier pages' keys stay in place. Each index i needs ARTCODEi,
						// CUSTNAMEi, AMOUNTi and Moneyi in the reply. With 75 rows and PageNum 60,
						// 90 is not below 75, so the else loop stores 60–74.
						for (int i = (0 + PageNum); i < (PageNum + 30) ; i++) {
							//자재코드
							editor.putString("Month_Balju_ARTCODE" + i,element.getChild("ARTCODE"+i).getValue().trim());
							//PYUM
							editor.putString("Month_Balju_CUSTNAME" + i,element.getChild("CUSTNAME"+i).getValue().trim());
							//수주수량
							editor.putString("Month_Balju_AMOUNT" + i,element.getChild("AMOUNT"+i).getValue().trim());
							//출고금액
							editor.putString("Month_Balju_Money" + i,element.getChild("Money"+i).getValue().trim());
							editor.commit();
						}
					}
					//그 외에는 남은 데이터 전체 불러옴
					else{
						for (int i = PageNum; i < Integer.parseInt(MonthCount); i++) {
							editor.putString("Month_Balju_ARTCODE" + i,element.getChild("ARTCODE"+i).getValue().trim());
							//PYUM
							editor.putString("Month_Balju_CUSTNAME" + i,element.getChild("CUSTNAME"+i).getValue().trim());
							//수주수량
							editor.putString("Month_Balju_AMOUNT" + i,element.getChild("AMOUNT"+i).getValue().trim());
							//출고금액
							editor.putString("Month_Balju_Money" + i,element.getChild("Money"+i).getValue().trim());
							editor.commit();
						}
					}
				}else{
					// With no rows, only index 0 and the totals are reset; totals of "0" keep the
					// parseDouble calls below from failing.
					editor.putString("Month_Balju_ARTCODE0","");
					editor.putString("Month_Balju_CUSTNAME0","");
					editor.putString("Month_Balju_AMOUNT0","");
					editor.putString("Month_Balju_Money0","");
					editor.putString("Balju_month_totalMoney","0");
					editor.putString("Balju_month_totalAMOUNT","0");
					editor.commit();
				}

				DecimalFormat df = new DecimalFormat("#,###");
				monthToTal.setText(df.format(Double.parseDouble(pref.getString("Balju_month_totalMoney", ""))) + " ");
				monthToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Balju_month_totalAMOUNT", ""))) + " ");

				if(Integer.parseInt(MonthCount) == 0){
					monthListempty.setVisibility(View.VISIBLE);
					listlayout.setVisibility(View.GONE);
					monthText.setText("\ud574\ub2f9 \uae30\uac04\ub3d9\uc548 \ubc1c\uc8fc \ub0b4\uc5ed\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
				}else{
					monthListempty.setVisibility(View.GONE);
					listlayout.setVisibility(View.VISIBLE);
				}

				// Chooses the size passed to addItem. On the first page, a count below 30 is
				// passed as is, a larger count passes 0, and zero rows just close the dialog.
				// Later pages pass 30 when a full page fits, else count % 30; with 75 rows at
				// PageNum 60, 90 > 75 gives 75 % 30 = 15.
				if(PageNum == 0){
					if(Integer.parseInt(pref.getString("Main_Month_Count","")) < 30
							&& Integer.parseInt(pref.getString("Main_Month_Count","")) != 0){
						addItem(Integer.parseInt(pref.getString("Main_Month_Count","")));
					}else{
						if(Integer.parseInt(pref.getString("Main_Month_Count","")) != 0){
							addItem(0);
						}else{
							dialog.dismiss();
						}
					}
				}else{
					if(PageNum+30 <= Integer.parseInt(pref.getString("Main_Month_Count",""))){
						addItem(30);
					}else{
						addItem(Integer.parseInt(pref.getString("Main_Month_Count","")) % 30);
					}
				}
				// 다음 페이지 번호 설정
				PageNum = PageNum + 30;
				dialog.dismiss();
			} catch (JDOMException e) {
				// Parse, stream and missing-element failures all reuse the ERR003 branch by
				// calling this method again with that code.
				onPostExecute("ERR003");
			} catch (IOException e) {
				onPostExecute("ERR003");
			} catch (NullPointerException e){
				onPostExecute("ERR003");
			}
		}
	}
}
