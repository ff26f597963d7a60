/*
 * Loads the car usage records for one date and one car from a server and shows them as a list in a
 * fragment. onCreateView reads the "date" and "LineName" preferences. When both are set, it shows
 * a progress dialog and runs Car_Process, which builds a query string from stored preferences and
 * fetches XML in the background. onPostExecute writes the record count and every record field back
 * into the default SharedPreferences under indexed "Car_" keys. ListDataSetting then reads those
 * keys into Car_Main_List_Data, which the Car_Main_Data_List adapter shows. Either swipe-refresh
 * layout reruns the task after initializeVar resets the list and adapter.
 */
package com.velritia.car_manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Car_Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class the_day_Search extends Fragment {
   private LayoutInflater mInflater;
   private clsServerConn clsServerConn;
   private URLManager URLmanager;
   private SharedPreferences pref;
   private SharedPreferences.Editor editor;
   private clsUtil clsUtil;
   private TextView dayText;
   private ListView dayList;
   /**
    * Backing list shared by reference with the adapter li; initializeVar always replaces the list
    * and the adapter together, so rows added here appear in li.
    */
   private ArrayList<Car_Main_List> Car_Main_List_Data;
   /**
    * Adapter bound to dayList by setdataList; it is rebuilt by initializeVar before each load.
    */
   private Car_Main_Data_List li;
   private ACProgressFlower dialog;
   private LinearLayout daylistempty,listlayout;
   private SwipeRefreshLayout mSwipeRefresh,mSwipeRefresh1;
   private boolean mLockListView;
   private String StartDate,EndDate;



   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      final View view = inflater.inflate(R.layout.activity_the_day_search, container, false);
      // Must run before any Car_Process, because ListDataSetting appends to Car_Main_List_Data and
      // setdataList attaches li, and both are created here.
      initializeVar();
      dayText = (TextView)view.findViewById(R.id.dayText);
      dayList = (ListView)view.findViewById(R.id.dayList);
      daylistempty = (LinearLayout)view.findViewById(R.id.daylistempty);
      mSwipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swiperefresh);
      mSwipeRefresh1 = (SwipeRefreshLayout)view.findViewById(R.id.swiperefresh1);
      listlayout = (LinearLayout)view.findViewById(R.id.listlayout);
      pref = PreferenceManager.getDefaultSharedPreferences(getContext());
      clsUtil =new clsUtil(getContext());
      clsServerConn = new clsServerConn();
      // Auto-load runs only when both the date and car preferences are non-empty; otherwise no
      // dialog appears and no request is sent until a refresh.
      if(!pref.getString("date", "").equals("") && !pref.getString("LineName","").equals("")){
         dialog = new ACProgressFlower.Builder(getContext())
                 .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                 .themeColor(Color.WHITE)
                 .text("Loading..")
                 .fadeColor(Color.DKGRAY).build();
         // Dismissed by onPostExecute on both the success path and the error path.
         dialog.show();
         System.out.println("카 프로세스 실행");
         new Car_Process().execute();
         }
      mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary,R.color.colorAccent);
      mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
         @Override
         public void onRefresh() {
            // The refresh checks only "date"; when it is empty the spinner is stopped at once,
            // because the substring calls in doInBackground need at least ten characters.
            if (pref.getString("date", "").equals("")) {
               mSwipeRefresh.setRefreshing(false);
               return;
            }
            // Notifying the RefreshListener when the user swipe to refresh is triggered.
            initializeVar();
            new Car_Process().execute();
         }
      });
      // Same handling as mSwipeRefresh; onPostExecute clears the spinner on both layouts, so a
      // refresh started from either one is ended.
      mSwipeRefresh1.setColorSchemeResources(R.color.colorPrimary,R.color.colorAccent);
      mSwipeRefresh1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
         @Override
         public void onRefresh() {
            if (pref.getString("date", "").equals("")) {
               mSwipeRefresh1.setRefreshing(false);
               return;
            }
            // Notifying the RefreshListener when the user swipe to refresh is triggered.
            initializeVar();
            new Car_Process().execute();
         }
      });
      return view;
   }




   /**
    * Creates an empty list and a new adapter over that same list instance, so adddataList only
    * needs to add to the list and reattach li.
    */
   private void initializeVar() {
      Car_Main_List_Data = new ArrayList<Car_Main_List>();
      li = new Car_Main_Data_List(getContext(), R.layout.car_select_layout,Car_Main_List_Data);
   }


   //프로세스 데이터 처리

   public class Car_Process extends AsyncTask<Void,String,String>{
      String status;


    @Override
      protected String doInBackground(Void... voids) {
         Calendar calendar = Calendar.getInstance();//오늘 날짜를 가지고 온다.
         // The local variable hides the EndDate field; the value is read fresh from preferences on
         // every run.
         String EndDate=pref.getString("date", "");
         // Keeps characters 0-3, 5-6 and 8-9, so a ten-character value of the form YYYY-MM-DD
         // becomes YYYYMMDD; any single separator at index 4 and at index 7 works.
         EndDate=EndDate.substring(0,4)+EndDate.substring(5,7)+EndDate.substring(8,10);
         DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
         Date date=null;
         try{
            date = dateFormat.parse(EndDate);
         } catch (ParseException e) {
            e.printStackTrace();
         }
         Calendar now = Calendar.getInstance();
         now.setTime(date);
         // Parsing and reformatting with the same pattern gives StartDate equal to EndDate for a
         // valid date, so cFrDate and cToDAte ask for the same single day.
         String StartDate= new SimpleDateFormat("yyyyMMdd").format(now.getTime());

         String ID=pref.getString("ID","");
         String COMCODE=pref.getString("COMCODE","");
         // Connection settings, login ID, company code and car number are URL-encoded through
         // ConnectUrl.encode; the dates and fixed mode values are appended as they are, since they
         // contain only digits.
         String sParam="svc="+"ERP_Car"+
                    "&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+
                    "&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+
                    "&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+
                    "&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+
                    "&sLoginCD="+ConnectUrl.encode(ID)+
                    "&cComCode="+ConnectUrl.encode(COMCODE)+
                    "&nSLipMode=2"
                    +"&nSeBuMode=1"
                    +"&cFrDate="+StartDate+
                    "&cToDAte="+EndDate+
                    "&cCarNum="+ConnectUrl.encode(pref.getString("LineName",""));
         // The shown code treats only the exact string "ERR003" as a failure; any other result
         // goes to the XML parser.
         status=ConnectUrl.Connect(pref.getString("ServerURL","")+"/AppSvc/Android/Car_list.aspx?"+sParam);
         return status;
      }
      @Override
      protected void onPostExecute(String s) {
         System.out.println(s);
         // Error path: shows an alert, dismisses the progress dialog and stops both spinners,
         // leaving the list as it was.
         if(s.equals("ERR003")){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
               }
            });
            builder.setMessage("네트워크 또는 서버 상태가\n\n불안정합니다.\n\n관리자에게 문의바랍니다.");
            builder.show();
            if (dialog != null) dialog.dismiss();
            mSwipeRefresh.setRefreshing(false);
            mSwipeRefresh1.setRefreshing(false);
         }else{
            try{
               SAXBuilder saxBuilder = new SAXBuilder();
               // The response string is re-encoded as UTF-8 bytes so that SAXBuilder can read it
               // as a stream.
               InputStream stream = new ByteArrayInputStream(s.getBytes("UTF-8"));
               Document doc = saxBuilder.build(stream);
               Element rootNode = doc.getRootElement();
               SharedPreferences.Editor editor = pref.edit();
               // JDOM getChild returns null for a missing element, so a response without "count"
               // raises a NullPointerException here, which the catch below handles.
               editor.putString("Car_Day_Count",rootNode.getChild("count").getValue());
               editor.commit();
               String mCount = pref.getString("Car_Day_Count", "");
               if (Integer.parseInt(mCount) > 0) {
                  listlayout.setVisibility(View.VISIBLE);
                  daylistempty.setVisibility(View.GONE);
                  // Record a's fields are child elements with the index appended, for example
                  // MainNumber0 and MainNumber1 when count is 2. Each is trimmed and stored as
                  // "Car_" plus the name plus the index.
                  for(int a=0; a < Integer.parseInt(mCount); a++){
                     editor.putString("Car_MainNumber"+a,rootNode.getChild("MainNumber"+a).getValue().trim());
                     editor.putString("Car_SebuNumber"+a,rootNode.getChild("SebuNumber"+a).getValue().trim());
                     editor.putString("Car_RealDate"+a,rootNode.getChild("RealDate"+a).getValue().trim());
                     editor.putString("Car_SLipDay"+a,rootNode.getChild("SLipDay"+a).getValue().trim());
                     editor.putString("Car_SlipNo"+a,rootNode.getChild("SlipNo"+a).getValue().trim());
                     editor.putString("Car_CarCode"+a,rootNode.getChild("CarCode"+a).getValue().trim());
                     editor.putString("Car_CarNUM"+a,rootNode.getChild("CarNUM"+a).getValue().trim());
                     editor.putString("Car_UseKIND"+a,rootNode.getChild("UseKIND"+a).getValue().trim());
                     editor.putString("Car_UseKIND_N"+a,rootNode.getChild("UseKIND_N"+a).getValue().trim());
                     editor.putString("Car_EmpCODE"+a,rootNode.getChild("EmpCODE"+a).getValue().trim());
                     editor.putString("Car_EmpNAME"+a,rootNode.getChild("EmpNAME"+a).getValue().trim());
                     editor.putString("Car_DePPlace"+a,rootNode.getChild("DePPlace"+a).getValue().trim());
                     editor.putString("Car_DeSPlace"+a,rootNode.getChild("DeSPlace"+a).getValue().trim());
                     editor.putString("Car_RUNKM"+a,rootNode.getChild("RUNKM"+a).getValue().trim());
                     editor.putString("Car_AAmount"+a,rootNode.getChild("AAmount"+a).getValue().trim());
                     editor.putString("Car_BAmount"+a,rootNode.getChild("BAmount"+a).getValue().trim());
                     editor.putString("Car_Etc"+a,rootNode.getChild("Etc"+a).getValue().trim());
                     editor.putString("Car_KAMOUNT"+a,rootNode.getChild("KAMOUNT"+a).getValue().trim());
                     editor.putString("Car_COMMENT"+a,rootNode.getChild("COMMENT"+a).getValue().trim());

                     // Committing inside the loop writes each record before the next is read. Keys
                     // left over from an earlier, larger count stay in preferences but are
                     // ignored, because every loop is bounded by Car_Day_Count.
                     editor.commit();

                  }
                  mSwipeRefresh.setRefreshing(false);
                  mSwipeRefresh1.setRefreshing(false);
               }else{
                  listlayout.setVisibility(View.GONE);
                  daylistempty.setVisibility(View.VISIBLE);
                  mSwipeRefresh.setRefreshing(false);
                  mSwipeRefresh1.setRefreshing(false);
               }
               // Runs for both branches and rebuilds the rows from the just-committed preference
               // keys.
               ListDataSetting();
               if (dialog != null) dialog.dismiss();
            }catch (JDOMException | IOException | NullPointerException e) {
               // Reuses the ERR003 branch, so a parse failure, an I/O error or a missing element
               // shows the same alert and stops the spinners.
               onPostExecute("ERR003");
            }
         }
      }
   }
   //ListView 데이터 셋팅
   private void ListDataSetting(){
      String mCount = pref.getString("Car_Day_Count", "");
      for(int x=0; x < Integer.parseInt(mCount); x++){
         adddataList(
                 pref.getString("Car_MainNumber"+x,""),
                 pref.getString("Car_SebuNumber"+x,""),
                 pref.getString("Car_RealDate"+x,""),
                 pref.getString("Car_SLipDay"+x,""),
                 pref.getString("Car_SlipNo"+x,""),
                 pref.getString("Car_CarCode"+x,""),
                 pref.getString("Car_CarNUM"+x,""),
                 pref.getString("Car_UseKIND"+x,""),
                 pref.getString("Car_UseKIND_N"+x,""),
                 pref.getString("Car_EmpCODE"+x,""),
                 pref.getString("Car_EmpNAME"+x,""),
                 pref.getString("Car_DePPlace"+x,""),
                 pref.getString("Car_DeSPlace"+x,""),
                 pref.getString("Car_RUNKM"+x,""),
                 pref.getString("Car_AAmount"+x,""),
                 pref.getString("Car_BAmount"+x,""),
                 pref.getString("Car_Etc"+x,""),
                 pref.getString("Car_KAMOUNT"+x,""),
                 pref.getString("Car_COMMENT"+x,""));
         // Debug output of each row's main number and index.
         System.out.println("값은?"+pref.getString("Car_MainNumber"+x,""));
         System.out.println("값은?"+x);
      }//for end
    }
   //ListView 데이터 삽입
   private void adddataList(String MainNumber,String SebuNumber,String RealDate,String SLipDay,String SlipNo,String CarCode,String CarNUM,String UseKIND,String UseKIND_N,
                            String EmpCODE,String EmpNAME,String DePPlace,String DeSPlace,String RUNKM,String AAmount,String BAmount,String Etc,String KAMOUNT,String COMMENT) {

      Car_Main_List_Data.add(new Car_Main_List(MainNumber,SebuNumber,RealDate,SLipDay,SlipNo,CarCode,CarNUM,UseKIND,UseKIND_N,EmpCODE,EmpNAME,DePPlace,DeSPlace,
              RUNKM,AAmount,BAmount,Etc,KAMOUNT,COMMENT));
      setdataList();
   }
   //ListView 데이터 삽입2
   private void setdataList() {
      dayList.setAdapter(li);
      // Scrolls to the last row; with one row the index is 0.
      dayList.setSelection(li.getCount() - 1);
   }
   //ListView 데이터 어댑터
   public class Car_Main_Data_List extends BaseAdapter {

      private clsUtil clsUtil;
      private int layout;
      private Context context;
      private ArrayList<Car_Main_List> datalist;
      private LayoutInflater inflater;

      public Car_Main_Data_List(Context context,int layout, ArrayList<Car_Main_List> datalist) {
         this.context=context;
         this.layout=layout;
         this.datalist=datalist;
         inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }


      @Override
      public int getCount() {
         return datalist.size();
      }

      @Override
      public Object getItem(int i) {
         return datalist.get(i);
      }
      @Override
      public long getItemId(int position) {
         return position;
      }
      /**
       * Position-based accessors; like ArrayList.get, they throw IndexOutOfBoundsException for
       * positions outside 0 to getCount minus 1.
       */
      public String getCar_MainNumber(int position){
         return datalist.get(position).Car_MainNumber;
      }
      public String getCar_SebuNumber(int position){
         return datalist.get(position).Car_SebuNumber;
      }
      public String getCar_RealDate(int position){
         return datalist.get(position).Car_RealDate;
      }
      public String getCar_SlipNo(int position){
         return datalist.get(position).Car_SlipNo;
      }
      public String getCar_CarCode(int position){
         return datalist.get(position).Car_CarCode;
      }
      public String getCar_CarNUM(int position){
         return datalist.get(position).Car_CarNUM;
      }
      public String getCar_UseKIND(int position){
         return datalist.get(position).Car_UseKIND;
      }
      public String getCar_UseKIND_N(int position){
         return datalist.get(position).Car_UseKIND_N;
      }
      public String getCar_EmpCODE(int position){
         return datalist.get(position).Car_EmpCODE;
      }
      public String getCar_EmpNAME(int position){
         return datalist.get(position).Car_EmpNAME;
      }
      public String getCar_DePPlace(int position){
         return datalist.get(position).Car_DePPlace;
      }
      public String getCar_DeSPlace(int position){
         return datalist.get(position).Car_DeSPlace;
      }
      public String getCar_RUNKM(int position){
         return datalist.get(position).Car_RUNKM;
      }
      public String getCar_AAmount(int position){
         return datalist.get(position).Car_AAmount;
      }
      public String getCar_BAmount(int position){
         return datalist.get(position).Car_BAmount;
      }
      /**
       * Reads the Car_ETC field of the row.
       */
      public String getCar_ETC(int position){
         return datalist.get(position).Car_ETC;
      }
      public String getCar_KAMOUNT(int position){
         return datalist.get(position).Car_KAMOUNT;
      }
      public String getCAR_COMMENT(int position){
         return datalist.get(position).CAR_COMMENT;
      }






      @Override
      public View getView(int position, View convertView, ViewGroup viewGroup) {
         // Inflates a row only when no recycled view is supplied; a recycled view keeps whatever
         // text and color it last showed until the code below overwrites it.
         if(convertView==null){
            convertView = inflater.inflate(layout,viewGroup,false);
         }
         TextView txtCarNum = (TextView)convertView.findViewById(R.id.TxtCarNum);
         TextView txtCarKind = (TextView)convertView.findViewById(R.id.TxtCarKind);
         TextView txtCarPerson = (TextView)convertView.findViewById(R.id.TxtCar_person);
         // An empty amount counts as 0. Otherwise it is parsed as a double and truncated toward
         // zero, so "12345.6" becomes 12345 and is shown as "12,345". The Integer.parseInt of the
         // int turned back into a string returns the same number.
         int AAMOUNT=Integer.parseInt((int)Double.parseDouble(datalist.get(position).Car_AAmount.equals("")?"0":datalist.get(position).Car_AAmount)+"");
         DecimalFormat formatt = new DecimalFormat("#,###");
         String sum = formatt.format((long)AAMOUNT);
         txtCarNum.setText(datalist.get(position).Car_RealDate);
         txtCarKind.setText(datalist.get(position).Car_EmpNAME);
         // A trailing ideographic space pads the amount text.
         txtCarPerson.setText(sum+"　");
         final TextView KAMOUNTN = (TextView)convertView.findViewById(R.id.KAMOUNTN);
         // Same truncation as AAMOUNT: "85.9" becomes 85 and an empty string becomes 0.
         int KAMOUNT = (int)Double.parseDouble(datalist.get(position).Car_KAMOUNT.equals("")?"0":datalist.get(position).Car_KAMOUNT);
         DecimalFormat KAMOUNTFormatt = new DecimalFormat("#,###");
         String KAMOUNTSum = KAMOUNTFormatt.format((long)KAMOUNT);

         // The bands test the grouped string with its commas removed: 0 shows blank text, 81 to
         // 100 gets #FFBB00, 51 to 80 gets #FF5E00, and 50 or less, negatives included, gets
         // #FF0000. Values above 100 keep the view's current color, so 90 shows orange-yellow and
         // 150 shows with no color change.
         if(KAMOUNTSum.equals("0")){
            KAMOUNTN.setText(""+"　");
         }else if(Integer.parseInt(KAMOUNTSum.replaceAll(",", ""))<=100 && Integer.parseInt(KAMOUNTSum.replaceAll(",", ""))>80){
            KAMOUNTN.setTextColor(Color.parseColor("#FFBB00"));
            KAMOUNTN.setText(KAMOUNTSum+"　");
         }else if(Integer.parseInt(KAMOUNTSum.replaceAll(",", ""))<=80 && Integer.parseInt(KAMOUNTSum.replaceAll(",", ""))>50){
            KAMOUNTN.setTextColor(Color.parseColor("#FF5E00"));
            KAMOUNTN.setText(KAMOUNTSum+"　");
         }else if(Integer.parseInt(KAMOUNTSum.replaceAll(",", ""))<=50){
            KAMOUNTN.setTextColor(Color.parseColor("#FF0000"));
            KAMOUNTN.setText(KAMOUNTSum+"　");
         }else{
            KAMOUNTN.setText(KAMOUNTSum+"　");
         }
         // The listener is set on the whole ListView and replaced on every getView call. It uses
         // the clicked index i into datalist, not the position of this row.
         dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // Editing opens only when the stored EmpName preference equals the row's
               // Car_EmpNAME exactly; otherwise an alert is shown.
               if(pref.getString("EmpName","").equals(datalist.get(i).Car_EmpNAME)){
                  // The "##" pattern prints no fraction digits and uses DecimalFormat's default
                  // half-even rounding, so "1500.0" becomes "1500", "12.5" becomes "12" and "13.5"
                  // becomes "14".
                  DecimalFormat format = new DecimalFormat ("##");
                  Intent intent = new Intent(getContext(), Car_edit.class);
                  intent.putExtra("MainNumber", datalist.get(i).Car_MainNumber);
                  intent.putExtra("Car_SebuNumber", datalist.get(i).Car_SebuNumber);
                  intent.putExtra("Car_RealDate", datalist.get(i).Car_RealDate);
                  intent.putExtra("Car_SlipNo", datalist.get(i).Car_SlipNo);
                  intent.putExtra("Car_CarCode", datalist.get(i).Car_CarCode);
                  intent.putExtra("Car_CarNUM", datalist.get(i).Car_CarNUM);
                  intent.putExtra("Car_UseKIND", datalist.get(i).Car_UseKIND);
                  intent.putExtra("Car_UseKIND_N",datalist.get(i).Car_UseKIND_N);
                  intent.putExtra("Car_EmpCODE", datalist.get(i).Car_EmpCODE);
                  intent.putExtra("Car_EmpNAME", datalist.get(i).Car_EmpNAME);
                  intent.putExtra("Car_DePPlace", datalist.get(i).Car_DePPlace);
                  intent.putExtra("Car_DeSPlace", datalist.get(i).Car_DeSPlace);
                  // Empty distance and amount strings are sent as "0" rather than as empty text.
                  intent.putExtra("Car_RUNKM",format.format(Double.parseDouble(datalist.get(i).Car_RUNKM.equals("")?"0":datalist.get(i).Car_RUNKM)));
                  intent.putExtra("Car_AAmount",format.format(Double.parseDouble(datalist.get(i).Car_AAmount.equals("")?"0":datalist.get(i).Car_AAmount)));
                  intent.putExtra("Car_BAmount",format.format(Double.parseDouble(datalist.get(i).Car_BAmount.equals("")?"0":datalist.get(i).Car_BAmount)));
                  intent.putExtra("Car_ETC", datalist.get(i).Car_ETC);
                  // Unlike the three amounts above, KAMOUNT, ETC and COMMENT are passed exactly as
                  // stored.
                  intent.putExtra("Car_KAMOUNT", datalist.get(i).Car_KAMOUNT);
                  intent.putExtra("CAR_COMMENT", datalist.get(i).CAR_COMMENT);
                  startActivity(intent);
               }else{
                  AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                  builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                     }
                  });
                  builder.setMessage("작성자가 달라 수정 할 수 없습니다.");
                  builder.show();
               }
            }
         });
         return convertView;
      }
   }


}
