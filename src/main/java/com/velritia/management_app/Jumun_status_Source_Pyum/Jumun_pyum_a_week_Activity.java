/*
 * Shows the orders for the seven days up to the date saved under "date" in the default
 * SharedPreferences, thirty rows per page, with money and quantity totals. onCreateView starts a
 * Jumun_Status_Process task. Its onPostExecute parses the server's XML, writes the count, totals
 * and that page's rows to SharedPreferences under indexed keys, then calls addItem, which after
 * 100 ms reads those keys back into Main_List_Data for the Main_Data_List adapter. onScroll asks
 * for the next page when the list reaches its end. PageNum, listitem and itemcount must advance
 * together, and mLockListView blocks new requests until a response has been handled.
 */
package com.velritia.management_app.Jumun_status_Source_Pyum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.widget.AbsListView.OnScrollListener;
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
import com.velritia.management_app.Jumun_status_Source_Pyum.sebu.Jumun_Pyum_sebu_Activity;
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

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * The fragment is its own list's scroll listener, so paging is driven from onScroll.
 */
public class Jumun_pyum_a_week_Activity extends Fragment implements OnScrollListener{
	private LayoutInflater mInflater;
	private ListView WeekList;
	private TextView WeekToTal,WeekToTaljumun;
	private SharedPreferences pref;
	private LinearLayout WeekListempty,listlayout;
	private TextView weekText;

	private Editor editor;
	private ArrayList<Main_List> Main_List_Data;
	/**
	 * Adapter created once over Main_List_Data; rows are appended to that list and the adapter is
	 * notified.
	 */
	private Main_Data_List li;
	/**
	 * While true, onScroll starts no request; setdataList and the failure path in onPostExecute
	 * clear it.
	 */
	private boolean mLockListView;
	/**
	 * listitem counts pages requested (starting at 1), PageNum is the row offset sent as Page_NUM
	 * and grows by 30 per good response, itemcount is the first index of the last full 30-row
	 * block added.
	 */
	private int itemcount,PageNum,listitem;
	private clsServerConn clsServerConn;
	private clsUtil clsUtil;
	private String StartDate,EndDate;
	private URLManager URLmanager;
	private ACProgressFlower dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_a_week, container, false);
		listitem=1;
		itemcount=0;
		PageNum =0;
		initializeVar();
		listlayout=(LinearLayout) rootView.findViewById(R.id.listlayout);
		weekText=(TextView) rootView.findViewById(R.id.weekText);

		
		WeekList=(ListView) rootView.findViewById(R.id.WeekList);
		WeekToTal=(TextView) rootView.findViewById(R.id.WeekToTal);//합계
		WeekToTaljumun=(TextView) rootView.findViewById(R.id.WeekToTaljumun);//합계
		
		WeekListempty=(LinearLayout) rootView.findViewById(R.id.WeekListempty);
		
		
		pref= PreferenceManager.getDefaultSharedPreferences(getContext());
		
		editor=pref.edit();
		// onScroll and addItem parse this key with Integer.parseInt, so it needs a number before
		// the first response arrives; "0" also keeps a count left from an earlier view from being
		// used.
		editor.putString("Main_Week_Count", "0");
		editor.commit();
		
		clsUtil=new clsUtil(getContext());
		clsServerConn=new clsServerConn();
		
		// Locked until the first page's rows reach the list, so scrolling an empty list cannot
		// start a second request.
		mLockListView = true;
		mInflater=(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		WeekList.setOnScrollListener(this);
		
		if(pref.getString("selectdeaname","")!=""){
			listitem=1;
			itemcount=0;
			PageNum =0;
		}
		

		// With no stored date no request is made and the list stays empty.
		if(!pref.getString("date","").equals("")){
			dialog=new ACProgressFlower.Builder(getContext())
			.direction(ACProgressConstant.DIRECT_CLOCKWISE)
			.themeColor(Color.WHITE)
			.text("Loading..")
			.fadeColor(Color.DKGRAY).build();
			dialog.show();
			new Jumun_Status_Process().execute();
		}
		
		return rootView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scroll position at which the last row is on screen; with 30 rows and 10 visible,
		// lastItem is 20.
		int lastItem=totalItemCount-visibleItemCount;
		// Integer division: with 75 rows, 75/30 is 2, so while listitem is 1 this branch fetches
		// page two and sets listitem to 2.
		if(Integer.parseInt(pref.getString("Main_Week_Count", ""))/30>listitem){
			if(firstVisibleItem>=lastItem&&totalItemCount!=0){
				if(mLockListView == false){
					mLockListView=true;
					listitem=listitem+1;
					dialog=new ACProgressFlower.Builder(getContext())
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.themeColor(Color.WHITE)
					.text("Loading..")
					.fadeColor(Color.DKGRAY).build();
					dialog.show();
					new Jumun_Status_Process().execute();
				}
			}
		}else{
			// Handles the last partial page: with 75 rows and listitem 2, 75-60 is 15, so page
			// three is fetched; afterwards listitem 3 matches neither branch and paging stops.
			// With 60 rows the difference is 0 and nothing more is fetched.
			if(firstVisibleItem>=lastItem&&totalItemCount!=0 && Integer.parseInt(pref.getString("Main_Week_Count", ""))/30==listitem && (Integer.parseInt(pref.getString("Main_Week_Count", ""))-totalItemCount)!=0){
				if(mLockListView == false){
					mLockListView=true;
					listitem=listitem+1;
					dialog=new ACProgressFlower.Builder(getContext())
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.themeColor(Color.WHITE)
					.text("Loading..")
					.fadeColor(Color.DKGRAY).build();
					dialog.show();
					new Jumun_Status_Process().execute();
				}	
			}
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * size is chosen in onPostExecute: 0 for a first page when there are 30 or more rows, 30 for a
	 * later full page, and the remainder for a short page. With 75 rows, the calls add indices
	 * 0-29, then 30-59, then 60-74.
	 */
	private void addItem(final int size) {
		Runnable run = new Runnable() {
			public void run() {
				// A full block moves itemcount forward by size before reading 30 rows, so size 0
				// reads 0-29 and then size 30 reads 30-59.
				if(Integer.parseInt(pref.getString("Main_Week_Count", ""))>30&& (size==0||size==30)){
					itemcount=itemcount+size;
					for(int i=0+itemcount; i<itemcount+30; i++){
						adddataList(pref.getString("Week_Jumun_ARTCODE"+i, ""),pref.getString("Week_Jumun_CUSTNAME"+i, ""),pref.getString("Week_Jumun_AMOUNT"+i, ""),pref.getString("Week_Jumun_Money"+i, ""));
					}
					
					editor = pref.edit();
					editor.putString("ITEM_Count", Integer.toString(itemcount+30));
					editor.commit();
				}else{
					// The last partial page starts just after the last full block, at
					// itemcount+30.
					if(Integer.parseInt(pref.getString("Main_Week_Count", ""))>30&&size!=0&&size<30){
						for(int i=0+itemcount+30; i<Integer.parseInt(pref.getString("Main_Week_Count", "")); i++){
							adddataList(pref.getString("Week_Jumun_ARTCODE"+i, ""),pref.getString("Week_Jumun_CUSTNAME"+i, ""),pref.getString("Week_Jumun_AMOUNT"+i, ""),pref.getString("Week_Jumun_Money"+i, ""));
						}
					}else{
						// At most 30 rows in total, so everything is read from index 0.
						for(int i=0; i<Integer.parseInt(pref.getString("Main_Week_Count", "")); i++){
							adddataList(pref.getString("Week_Jumun_ARTCODE"+i, ""),pref.getString("Week_Jumun_CUSTNAME"+i, ""),pref.getString("Week_Jumun_AMOUNT"+i, ""),pref.getString("Week_Jumun_Money"+i, ""));
						}
					}
					
					editor = pref.edit();
					editor.putString("ITEM_Count", Integer.toString(itemcount+30));
					editor.commit();
				}
			}
		};
		// The Handler binds to the calling thread's looper; onPostExecute runs on the main thread,
		// so rows are added there 100 ms later, after PageNum has already advanced.
		Handler handler = new Handler();
		// 0.1초 후에 실행
		handler.postDelayed(run, 100);

	}

	private void initializeVar() {
		Main_List_Data = new ArrayList<Main_List>();
		li=new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
	}

	/**
	 * Each row notifies the adapter separately, so a 30-row page refreshes the list 30 times.
	 */
	private void adddataList(String Code, String CustName, String Amount, String Money) {
		Main_List_Data.add(new Main_List(Code, CustName, Amount, Money));

		setdataList();
	}

	private void setdataList() {
		// 커스텀한 list를 Adapter를 만들어 리스트설정
		if(itemcount>0||WeekList.getAdapter()!=null){
			li.notifyDataSetChanged();
			mLockListView = false;
		}else{
			WeekList.setAdapter(li);
			mLockListView = false;
		}
		dialog.dismiss();
	}
	/**
	 * Adapter over the same list object the fragment appends to, so notifyDataSetChanged is enough
	 * to show new rows.
	 */
	public class Main_Data_List extends BaseAdapter {

		private Context context;
		private int layout;
		private java.util.ArrayList<Main_List> datalist;
		private LayoutInflater inflater;
		private clsUtil clsUtil;

		// 데이터와 layout을 받아와 Adapter를 생성
		public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
			this.context = context;
			this.layout = layout;
			this.datalist = datalist;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// listview의 총 개수를 반환
			return datalist.size();
		}

		@Override
		public Object getItem(int arg0) {
			// listview의 해당하는 인덱스의 값을 반환
			return datalist.get(arg0);
		}

		/**
		 * Field accessors by row index; they throw for indices outside the list.
		 */
		public String getMain_Code(int arg0) {
			return datalist.get(arg0).Main_Code;
		}
		public String getMain_CustName(int arg0) {
			return datalist.get(arg0).Main_CustName;
		}
		public String getMain_Amount(int arg0) {
			return datalist.get(arg0).Main_Amount;
		}
		public String getMain_Money(int arg0) {
			return datalist.get(arg0).Main_Money;
		}

		@Override
		public long getItemId(int arg0) {
			// listview의 해당하는 지정의 아이디값을 반환
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 각 인덱스에 해당하는 view를 반환한다.
			if (convertView == null)
				convertView = inflater.inflate(layout, parent, false);

			TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
			TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
			TextView TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
			TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);
			
			// The click listener is registered again on every getView call and the last one
			// replaces the others. Inside it, position is the clicked row's, shadowing getView's
			// parameter.
			WeekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Intent i = new Intent(getContext(), Jumun_Pyum_sebu_Activity.class);
					i.putExtra("pyum", datalist.get(position).Main_CustName);
					i.putExtra("position",1);
					editor = pref.edit();
					// The detail screen gets the code through preferences, not the Intent, and
					// CustCode is reset to empty.
					editor.putString("code", datalist.get(position).Main_Code);//전표
					editor.putString("CustCode","");//기본 값
					editor.commit();
					startActivity(i);
				}
			});
			
			TxtCode.setText(datalist.get(position).Main_Code);
			TxtCustName.setText(datalist.get(position).Main_CustName);
			
			// Money and amount strings are parsed as doubles and grouped: "1234567" becomes
			// "1,234,567 ", and "12.6" rounds to "13 ".
			DecimalFormat df = new DecimalFormat("#,##0");
			
			TxtMoney.setText(df.format(Double.parseDouble(datalist.get(position).Main_Money))+" ");
			TxtAmount.setText(df.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ");

			return convertView;
		}

	}
	/*****************************처리항목 데이터 호출 ************************************/
	public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
		/**
		 * Raw server response, also returned to onPostExecute.
		 */
		private String status;
		@Override
		protected String doInBackground(Void... params) {
			String query;
			Calendar cal = Calendar.getInstance(); 
			//-7일
			String date=pref.getString("date",""); //현재 데이트픽커 연 월 일
			// Expects separators at positions 4 and 7, as in a yyyy-MM-dd value, and turns it into
			// yyyyMMdd.
			String dateMonth=date.substring(0, 4)+date.substring(5, 7)+date.substring(8, 10);//yyyymmdd
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			Date WeekDate_=null;
			try{
				WeekDate_=dateFormat.parse(dateMonth);
			}catch(ParseException e){e.printStackTrace();}
			
			Calendar cal_ = Calendar.getInstance(); 
			cal_.setTime(WeekDate_);
			// Calendar handles month and year rollover, so the start date is always seven days
			// before the chosen date.
			cal_.add(Calendar.DATE, -7);
			SimpleDateFormat ftime = new SimpleDateFormat ("yyyyMMdd");
			String weekStartDate=ftime.format(cal_.getTime());
			
			String loginID,comcode,DB_NM,EMpcode,ArtCode,CustEmpCode,cFrArt,cToArt,cFrCust,cToCust;
			loginID=pref.getString("ID", "");
			comcode=pref.getString("COMCODE", "");
			EMpcode=pref.getString("EmpCode", "");
			DB_NM=pref.getString("DB_Name", "");
			ArtCode=pref.getString("cArtCode", "");//품목검색
			CustEmpCode=pref.getString("EMpCode", "");
			
			// An empty item code queries the range "" to "zzz"; otherwise the same code is used at
			// both ends to match one item.
			if(ArtCode.equals("")||ArtCode.equals(null)){cFrArt="";cToArt="zzz";}
			else{cFrArt=pref.getString("cArtCode", "");cToArt=pref.getString("cArtCode", "");}
			
			// The same range rule applies to the employee code, which is sent as cFrCustEmp and
			// cToCustEmp.
			if(CustEmpCode.replaceAll(" ", "").equals("")){cFrCust="";cToCust="zzz";}
			else{cFrCust=pref.getString("EMpCode", "");cToCust=pref.getString("EMpCode", "");}
			
			// cYear is the current calendar year from cal, not the year of the chosen date;
			// Page_NUM carries PageNum as the row offset.
			query="svc=ERP_Jumun&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+"&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+"&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+"&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+"&cComCode="+ConnectUrl.encode(comcode)+"&cYear="+Integer.toString(cal.get(Calendar.YEAR))+"&cFrDate="+weekStartDate+"&cToDAte="+dateMonth+
					"&cFrCust=&cToCust=zzz&cFrEMp=&cToEmp=zzz&cFrArt="+ConnectUrl.encode(cFrArt)+"&cToArt="+ConnectUrl.encode(cToArt)+"&cFrAccode=&cToAccode=zzz&cFrHyunCode=&cToHyunCode=zzz&cFrKind=&cToKind=zzz&cFrCustEmp="+ConnectUrl.encode(cFrCust)+"&cToCustEmp="+ConnectUrl.encode(cToCust)+
					"&nCustEmp=0&cRecode=5&cSortCode1=2&nJoong=101&nOKComPany="+ConnectUrl.encode(DB_NM)+"&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1zzz&nBAnPoomMode=0&cLoginID="+ConnectUrl.encode(loginID)+"&Page_NUM="+Integer.toString(PageNum);
			this.status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + query);
			return this.status;
		}
		@Override
		protected void onPostExecute(String result) {
			// On failure PageNum is not advanced, so listitem is stepped back and the next scroll
			// to the end asks for the same page again.
			if ("ERR003".equals(result)) {
				dialog.dismiss();
				// The first request never incremented listitem, so it is only rolled back for
				// later pages.
				if(PageNum>0){
					listitem=listitem-1;
				}
				mLockListView = false;
				if(getContext()!=null){
					Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			try {
				SAXBuilder parser = new SAXBuilder();

				org.jdom2.Document doc = parser.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
				Element element = doc.getRootElement();
				editor = pref.edit();
				// Committed first because the checks below read the count back from preferences.
				editor.putString("Main_Week_Count", element.getChild("count").getValue());
				editor.commit();
				if(Integer.parseInt(pref.getString("Main_Week_Count", ""))>0){
					editor.putString("Jumun_Week_totalMoney", element.getChild("totalMoney").getValue());//합계
					editor.putString("Jumun_Week_totalAMOUNT", element.getChild("totalAMOUNT").getValue());//합계
					editor.commit();
					// Only this page's rows are stored: PageNum to PageNum+29, or up to the count
					// on the last page, so with 75 rows and PageNum 60 indices 60-74 are written.
					if(PageNum+30<Integer.parseInt(pref.getString("Main_Week_Count", ""))){
						for (int i = 0+PageNum; i < PageNum+30; i++) {
							editor.putString("Week_Jumun_ARTCODE"+i, element.getChild("ARTCODE"+i).getValue().trim());
							editor.putString("Week_Jumun_CUSTNAME"+i, element.getChild("CUSTNAME"+i).getValue());
							editor.putString("Week_Jumun_AMOUNT"+i, element.getChild("AMOUNT"+i).getValue());
							editor.putString("Week_Jumun_Money"+i, element.getChild("Money"+i).getValue());
							editor.commit();
						}
					}else{
						for (int i = 0+PageNum; i < Integer.parseInt(pref.getString("Main_Week_Count", "")); i++) {
							editor.putString("Week_Jumun_ARTCODE"+i, element.getChild("ARTCODE"+i).getValue().trim());
							editor.putString("Week_Jumun_CUSTNAME"+i, element.getChild("CUSTNAME"+i).getValue());
							editor.putString("Week_Jumun_AMOUNT"+i, element.getChild("AMOUNT"+i).getValue());
							editor.putString("Week_Jumun_Money"+i, element.getChild("Money"+i).getValue());
							editor.commit();
						}
					}
				}else{
					// With no rows, the totals are set to "0" so the total labels below still
					// parse a number.
					editor.putString("Week_Jumun_ARTCODE0", "");
					editor.putString("Week_Jumun_CUSTNAME0", "");
					editor.putString("Week_Jumun_AMOUNT0", "");
					editor.putString("Week_Jumun_Money0", "");
					editor.putString("Jumun_Week_totalMoney","0");
					editor.putString("Jumun_Week_totalAMOUNT","0");
					editor.commit();
				}
				DecimalFormat df = new DecimalFormat("#,###"); 
				WeekToTal.setText(df.format(Double.parseDouble(pref.getString("Jumun_Week_totalMoney", "")))+" ");//합계
				WeekToTaljumun.setText(df.format(Double.parseDouble(pref.getString("Jumun_Week_totalAMOUNT", "")))+" ");//합계
			
				// An empty result swaps the list for the empty view and its message.
				if(Integer.parseInt(pref.getString("Main_Week_Count", ""))==0){
					WeekListempty.setVisibility(View.VISIBLE);
					listlayout.setVisibility(View.GONE);
					weekText.setText("해당 기간동안 주문 내역이 없습니다.");
				}else{
					WeekListempty.setVisibility(View.GONE);
					listlayout.setVisibility(View.VISIBLE);
				}
				
				
				// The first page passes the count when it is between 1 and 29, otherwise 0. Later
				// pages pass count%30 when this page is short, otherwise 30.
				if(PageNum==0){
					if(Integer.parseInt(pref.getString("Main_Week_Count", ""))<30&&Integer.parseInt(pref.getString("Main_Week_Count", ""))!=0){
						addItem(Integer.parseInt(pref.getString("Main_Week_Count", "")));
					}else{
						if(Integer.parseInt(pref.getString("Main_Week_Count", ""))!=0){
							addItem(0);
						}else{
							// With no rows addItem never calls setdataList, so the dialog is
							// closed here instead.
							dialog.dismiss();
						}
						
					}
				}else{
					if(PageNum+30>Integer.parseInt(pref.getString("Main_Week_Count", ""))){
						addItem(Integer.parseInt(pref.getString("Main_Week_Count", ""))%30);
					}else{
						addItem(30);
					}
					
				}
				
				// Reached only when parsing succeeded; exceptions above skip this, so the page
				// offset stays the same on failure.
				PageNum=PageNum+30;

			} catch (JDOMException e) {

				// Malformed XML, encoding errors and missing child elements (getChild returns
				// null) all take the "ERR003" path.
				onPostExecute("ERR003");
			} catch (IOException e) {

				onPostExecute("ERR003");
			} catch (NullPointerException e) {
				onPostExecute("ERR003");
			}
		}
	}
	
}
