/*
 * Shows the records a server query returns for one selected date, each with a code, name, standard
 * and amount, plus their total, in a ListView filled thirty rows at a time. onCreateView starts a
 * Jeago_Process task. Its onPostExecute parses the XML reply, copies that page's rows into
 * SharedPreferences under index-suffixed keys and calls addItem. addItem reads those keys back
 * after a short delay and appends rows through adddataList and setdataList to the Main_Data_List
 * adapter. onScroll starts the next task when the list reaches its end, guarded by mLockListView,
 * while PageNum, listitem and itemcount track how far paging has gone.
 */
package com.velritia.management_app.P_perfomance_Source;

import android.content.Context;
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
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Jeago_List;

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

public class P_perfomance_the_day_Activity extends Fragment implements AbsListView.OnScrollListener{

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private TextView dayText,DayToTal,DayToTal1;
    private ListView dayList;

    private LayoutInflater mInflater;
    /**
     * Counts the pages requested so far, starting at 1; onScroll compares it with the server count
     * divided by 30 to decide whether another page exists.
     */
    private int listitem;
    /**
     * Holds the index of the first row of the latest full page appended; addItem raises it by 30
     * for each later full page, and setdataList takes a value above zero to mean the adapter is
     * already attached.
     */
    private int itemcount;
    private int PageNum;//서버 조회 시작 위치 (30개 단위)
    private LinearLayout show,show1; //레이아웃 표시 전환용
    private LinearLayout listlayout,daylistempty; //ListView 출력 및 데이터가 없을시

    private ACProgressFlower dialog; //Data를 가져오고 있음을 알리는 Dialog
    private ArrayList<Jeago_List> Main_List_Data;
    private clsServerConn clsServerConn;
    private clsUtil clsUtil;
    private Main_Data_List li; //ListView Adapter
    private URLManager URLmanager;
    private String StartDate,EndDate;//조회 시작날짜,끝 날짜
    /**
     * True while a request is pending or before the first page arrives, so onScroll does not start
     * overlapping requests; setdataList clears it after rows are added.
     */
    private boolean mLockListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_the_day, container, false);
        // Paging state is reset on every view creation, so a recreated view starts again from the
        // first page with a fresh row list.
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        initializeVar();
        dayText = (TextView) v.findViewById(R.id.dayText);
        dayList = (ListView)v.findViewById(R.id.dayList);//ListView 출력
        DayToTal = (TextView)v.findViewById(R.id.DayToTal);//ListView Title
        DayToTal1 =(TextView)v.findViewById(R.id.DayToTal1); //생산실적 총금액 출력
        listlayout = (LinearLayout)v.findViewById(R.id.listlayout);//ListView 출력 여부
        show = (LinearLayout)v.findViewById(R.id.show);
        show1 = (LinearLayout)v.findViewById(R.id.show1);
        daylistempty = (LinearLayout)v.findViewById(R.id.daylistempty);//ListView 출력 여부
        pref = PreferenceManager.getDefaultSharedPreferences(getContext()); //SharePreference 값 가져오기
        SharedPreferences.Editor editor = pref.edit(); //SharePreference editor
        // Seeding the count with "0" lets onScroll parse it as a number before the first reply
        // stores the real count.
        editor.putString("P_P_Day_Count", "0"); // 조회 건수 초기화
        editor.commit(); //데이터 쓰기
        show.setVisibility(View.GONE);
        show1.setVisibility(View.VISIBLE);
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Scroll-triggered loading stays blocked until the first page has been added.
        mLockListView = true;
        mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);
        if(pref.getString("selectdeaname","")!="")
        {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // No request, dialog or list is created when no date has been chosen; the date text must
        // be laid out so doInBackground can cut year, month and day from fixed positions.
        if (!pref.getString("date", "").equals("")) {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            Jeago_Process fj = new Jeago_Process(); //Server 에서 생산실적 데이터를 가져온다
            fj.execute();
        }
        return v;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {//스크롤 상태 확인
        // Down_scroll is the first-visible index at which the last row is on screen; for example,
        // 30 rows with 8 visible gives 22.
        int Down_scroll = totalItemCount - visibleItemCount;
        // Whole pages beyond those already requested remain, so a full next page is fetched. With
        // a count of 75, 75 / 30 = 2 exceeds listitem 1 after the first page, so the second page
        // is requested.
        if (((Integer.parseInt(pref.getString("P_P_Day_Count", "")) / 30) > listitem)) {
            if (firstVisibleItem >= Down_scroll && totalItemCount != 0 && mLockListView == false) { //아래로 스크롤
                mLockListView = true;
                listitem = listitem + 1;
                Jeago_Process fj = new Jeago_Process(); //Server 에서 다음 페이지 데이터를 가져온다
                fj.execute();
            }
        }
        else if (firstVisibleItem >= Down_scroll && totalItemCount != 0 && (Integer.parseInt(pref.getString("P_P_Day_Count", "")) / 30) == listitem && (Integer.parseInt(pref.getString("P_P_Day_Count", "")) - totalItemCount) != 0 && mLockListView == false) {
            //마지막 페이지: 아직 추가되지 않은 항목이 남아 있으면 추가 조회
            mLockListView = true;
            // This branch fetches the final partial page. Continuing the count of 75, after 60
            // rows listitem equals 2 and 75 - 60 = 15 rows remain, so listitem becomes 3 and a
            // request for offset 60 is sent; after that neither branch matches and paging stops.
            listitem = listitem + 1;
            Jeago_Process fj = new Jeago_Process(); //Server 에서 다음 페이지 데이터를 가져온다
            fj.execute();
        }
    }

    /**
     * Picks the index range from the stored total and from count. A count of 0 or 30 means a full
     * page, 1 to 29 means the final remainder when the total exceeds 30, and a total up to 30
     * loads every stored row at once.
     */
    private void addItem(int count) {//저장된 데이터를 리스트에 추가 count = 이번에 추가할 갯수 (0 또는 30 = 30개 단위)

        Runnable a = new Runnable() {
            @Override
            public void run () {
                // Full-page case for totals above 30: count 0 keeps itemcount at 0 and reads rows
                // 0-29, while count 30 moves it to the next block, so itemcount 30 reads rows
                // 30-59.
                if (Integer.parseInt(pref.getString("P_P_Day_Count", "")) > 30 && count == 0||Integer.parseInt(pref.getString("P_P_Day_Count","")) > 30 && count ==30) {//30개 이상의 데이터 중 30개 단위로 추가할 때
                    itemcount = itemcount + count;
                    for (int I = 0 + itemcount; I < (30 + itemcount); I++) {
                        adddataList(pref.getString("Day_Production_ARTCODE" + I, ""), pref.getString("Day_Production_ARTNAME" + I, ""), pref.getString("Day_Production_StanDard" + I, ""), pref.getString("Day_Production_iAmount" + I, ""));
                        //ListView에 리스트 추가
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
                else if (Integer.parseInt(pref.getString("P_P_Day_Count", "")) > 30 && count != 0 && count < 30) {
                    // The remainder starts just past the last full block; with a total of 75 and
                    // itemcount 30 this reads rows 60-74, and itemcount is left unchanged.
                    for (int I = 30 + itemcount; I < Integer.parseInt(pref.getString("P_P_Day_Count", "")); I++) {
                        adddataList(pref.getString("Day_Production_ARTCODE" + I, ""), pref.getString("Day_Production_ARTNAME" + I, ""), pref.getString("Day_Production_StanDard" + I, ""), pref.getString("Day_Production_iAmount" + I, ""));
                        //ListView에 리스트 추가
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
                else {
                    // Totals of 30 or fewer, including exactly 30, which arrives as addItem(0),
                    // are read in one pass from index 0.
                    for (int I = 0; I < Integer.parseInt(pref.getString("P_P_Day_Count", "")); I++) {
                        adddataList(pref.getString("Day_Production_ARTCODE" + I, ""), pref.getString("Day_Production_ARTNAME" + I, ""), pref.getString("Day_Production_StanDard" + I, ""), pref.getString("Day_Production_iAmount" + I, ""));
                        //ListView에 리스트 추가
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }
            }
        };
        // The runnable runs 100 ms after posting on the thread that created the Handler, here the
        // UI thread because addItem is called from onPostExecute, so list and view updates happen
        // on that thread.
        Handler delayhandler = new Handler();
        delayhandler.postDelayed(a,100);
    }

    private void initializeVar(){ // ArrayList을 생성해줌
        Main_List_Data = new ArrayList<Jeago_List>();
        // The adapter holds the same ArrayList instance as Main_List_Data, so rows added by
        // adddataList become visible after notifyDataSetChanged.
        li = new Main_Data_List(getContext(),R.layout.pm_list,Main_List_Data);
    }

    /**
     * Adapter over the shared row list; each row shows the code, name, standard and a formatted
     * amount.
     */
    public class Main_Data_List extends BaseAdapter {


        private Context context;
        private clsUtil clsUtil;
        private int layout;
        private ArrayList<Jeago_List> datalist;
        private LayoutInflater inflater;

        public Main_Data_List(Context context, int layout,ArrayList<Jeago_List> datalist){
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {return datalist.size(); } // ListView에 등록된 데이터 갯수

        @Override
        public Object getItem(int position) {    return datalist.get(position); }   // ListView의 index번째 Item을 얻어오기 위함.

        public String getArtCode(int position){return datalist.get(position).ArtCode;}

        public String getArtName(int position){return datalist.get(position).ArtName;}

        public String getStanDard(int position){return datalist.get(position).StanDard;}

        public String getCAmount(int position){return datalist.get(position).CAmount;}

        @Override
        public long getItemId(int position) {  return position;     } // Adapter에 등록된 데이터의 index를 반환함

        @Override

        public View getView(int position, View convertView, ViewGroup parent){

            // Recycled row views are reused; a new one is inflated only when the ListView supplies
            // none.
            if(convertView == null) {

                convertView = inflater.inflate(layout,parent,false);

            }

            TextView ArtCode = (TextView)convertView.findViewById(R.id.TXTPArtCode);

            TextView ArtName = (TextView)convertView.findViewById(R.id.TXTPArtName);

            TextView StanDard = (TextView)convertView.findViewById(R.id.TXTPStanDard);

            TextView CAmount = (TextView)convertView.findViewById(R.id.TxtAmount);

            String Check_Amount = datalist.get(position).CAmount;

            // The amount is formatted from its absolute value and the sign is taken from the raw
            // text, so "-12345" becomes "-12,345 " and "12345" becomes "12,345 "; the "#,###"
            // pattern rounds away fraction digits.
            Double Amount = Math.abs(Double.parseDouble(datalist.get(position).CAmount));

            DecimalFormat Decimal_formet=new DecimalFormat("#,###");

            if (Check_Amount.substring(0,1).equals("-"))
            {
                CAmount.setText("-"+Decimal_formet.format(Amount)+" ");
            }
            else
            {
                CAmount.setText(Decimal_formet.format(Amount)+" ");
            }

            ArtCode.setText(datalist.get(position).ArtCode);

            ArtName.setText(datalist.get(position).ArtName);

            StanDard.setText(datalist.get(position).StanDard);

            return convertView;

        }

    }

    /**
     * Each added row triggers setdataList, so the adapter is refreshed, the scroll lock cleared
     * and the dialog dismissed once per row rather than once per batch.
     */
    private void adddataList(String artcode,String artname,String stanDard,String Amount){ //추가

        Jeago_List item = new Jeago_List(artcode,artname,stanDard,Amount); //ArrayAdapter List Setting

        Main_List_Data.add(item);

        setdataList();

    }

    private void setdataList(){
        // itemcount is 0 while the first page is being added, so the adapter is attached then;
        // later pages only notify the adapter that is already attached.
        if(itemcount > 0) {
            li.notifyDataSetChanged();
            mLockListView = false;
        }
        else
        {
            dayList.setAdapter(li); //set
            mLockListView = false;
        }
        dialog.dismiss(); //Dialog 지우기

    }

    /**
     * Reached from onPostExecute when a reply, or the "ERR003" sentinel, cannot be parsed; the
     * context null check skips the toast once the fragment is no longer attached.
     */
    private void showLoadError() { //데이터를 불러오지 못했을 때 Dialog 지우고 알림
        dialog.dismiss();
        if (getContext() != null) Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each instance performs one request for the offset held in PageNum; onCreateView and onScroll
     * create a new instance for each page.
     */
    public class Jeago_Process extends AsyncTask<Void, String, String> {// 서버접속

        private String status;

        @Override
        protected String doInBackground(Void... params) { //비동기 서버 조회

            final Calendar calendar = Calendar.getInstance(); //getYear(년도 가져오기용)

            String daystring = pref.getString("date","");
            // Characters 0-3, 5-6 and 8-9 of the stored date are joined into an eight-digit
            // yyyyMMdd string, skipping whatever separators sit at positions 4 and 7.
            String EndDate = daystring.substring(0,4) + daystring.substring(5,7) + daystring.substring(8,10);
            DateFormat simpleDate = new SimpleDateFormat("yyyyMMdd"); //String 값을 date 형식으로


            Date tempStartDate = null;
            try {
                tempStartDate = simpleDate.parse(EndDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.setTime(tempStartDate);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            // Parsing and reformatting with the same pattern makes StartDate equal to EndDate, so
            // the query covers a single day.
            String StartDate = sdf1.format(tempCal.getTime());

            String COMCODE, FrEmp, ToEmp, Art, ToArt, Url;

            pref.getString("ID", "");
            COMCODE = pref.getString("COMCODE", "");

            pref.getString("DB_Name", "");

            // An empty code widens the range to "" through "zzz"; otherwise both bounds equal the
            // stored code, limiting the query to it.
            if (pref.getString("Pyum_Code", "").equals("")) {

                Art = "";
                ToArt = "zzz";

            } else {

                Art = pref.getString("Pyum_Code", "");

                ToArt = pref.getString("Pyum_Code", "");

            }

            // The employee range follows the same rule, except that a value made only of spaces
            // also counts as empty.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {

                FrEmp = "";
                ToEmp = "zzz";

            } else {

                FrEmp = pref.getString("EMpCode", "");
                ToEmp = pref.getString("EMpCode", "");

            }

            // Only the database connection values are URL-encoded; the other values are appended
            // as stored. cYear comes from the device's current year rather than from the selected
            // date, and Page_NUM passes the row offset held in PageNum.
            Url = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) +

                    "&cComCode=" + COMCODE + "&cYear=" + Integer.toString(calendar.get(Calendar.YEAR)) + "&cFrDate=" + StartDate + "&cToDAte=" + EndDate + "" +

                    "&cFrCust=&cToCust=" + "zzz" + "&cFrEMp=&cToEmp=" + "zzz" +

                    "&cFrArt=" + Art + "&cToArt=" + ToArt + "&cFrAccode=&cToAccode=" + "zzz" + "&cFrHyunCode=&cToHyunCode=" + "zzz" +

                    "&cFrKind=&cToKind=" + "zzz" + "&cFrCustEmp=" + FrEmp + "&cToCustEmp=" + ToEmp + "&nCustEmp=0&cRecode=7" +

                    "&cSortCode1=1&nJoong=1&nSubulComPany=2&cSortCode2=0&cSortCode3=0&cCustBMS=0&cArtBms=0&cHyunBms=0" +

                    "&nDaeMode=0&cFrOrDerNo=1&cToOrderNo=1" + "zzz&Page_NUM=" +Integer.toString(PageNum);
            // The reply text is returned and handed to onPostExecute on the UI thread.
            status = ConnectUrl.Connect(pref.getString("ServerURL","")+"/AppSvc/Android/production.aspx?"+Url);


            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println(result);

            try {
                SAXBuilder saxBuilder = new SAXBuilder();

                /////////Read XML file Start////////////////

                InputStream in = new ByteArrayInputStream(result.getBytes("UTF-8"));
                // The reply must be an XML document whose root holds a count element, a
                // totaliAmount element, and per-row elements named ArtCode, ARTNAME, StanDard and
                // iAmount, each suffixed with the absolute row index.
                Document doc = saxBuilder.build(in);

                Element root = doc.getRootElement();


                SharedPreferences.Editor editor = pref.edit();
                // The server count replaces the seeded "0" and is the total across all pages,
                // which onScroll and addItem read back.
                editor.putString("P_P_Day_Count", root.getChild("count").getValue());
                editor.commit();
                String Sv_Count = pref.getString("P_P_Day_Count", "");
                if (Integer.parseInt(Sv_Count) > 0) {
                    editor.putString("P_P_Day_totaliAmount", root.getChild("totaliAmount").getValue());
                    editor.commit();
                    // Rows are stored under the same absolute index the reply uses, so addItem can
                    // read them by position; with a count of 75, PageNum 30 stores rows 30-59 and
                    // PageNum 60 stores rows 60-74.
                    if (PageNum + 30 < Integer.parseInt(Sv_Count)) {
                        //남은 항목이 30개보다 많을 때 30개만 저장
                        for (int i = 0 + PageNum; i < 30 + PageNum; i++) {
                            editor.putString("Day_Production_ARTCODE" + i, root.getChild("ArtCode" + i).getValue());
                            editor.putString("Day_Production_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            editor.putString("Day_Production_StanDard" + i, root.getChild("StanDard" + i).getValue());
                            editor.putString("Day_Production_iAmount" + i, root.getChild("iAmount" + i).getValue());
                            editor.commit();
                        }
                    } else {
                        //남은 항목 모두 저장
                        for (int i = PageNum; i < Integer.parseInt(Sv_Count); i++) {
                            editor.putString("Day_Production_ARTCODE" + i, root.getChild("ArtCode" + i).getValue());
                            editor.putString("Day_Production_ARTNAME" + i, root.getChild("ARTNAME" + i).getValue());
                            editor.putString("Day_Production_StanDard" + i, root.getChild("StanDard" + i).getValue());
                            editor.putString("Day_Production_iAmount" + i, root.getChild("iAmount" + i).getValue());
                            editor.commit();
                        }
                    }
                } else {
                    //조회 결과가 없을 때
                    editor.putString("Day_Production_ARTCODE0", "");
                    editor.putString("Day_Production_ARTNAME0", "");
                    editor.putString("Day_Production_StanDard0", "");
                    editor.putString("Day_Production_iAmount0", "");
                    // The total is set to "0" so the formatting below still has a number to parse.
                    editor.putString("P_P_Day_totaliAmount", "0");
                    editor.commit();
                }
                DecimalFormat Decimal_formet=new DecimalFormat("#,###");
                DayToTal1.setText(Decimal_formet.format(Double.parseDouble(pref.getString("P_P_Day_totaliAmount", ""))));

                if (Integer.parseInt(Sv_Count) == 0) {
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText("해당 기간동안 생산실적 내역이 없습니다.");
                } else {
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);

                }
                if (PageNum == 0) { //첫 페이지: 리스트 새로 만들기
                    // First page: a count of 1-29 is passed through so addItem loads every row at
                    // once, a count of 30 or more passes 0 to load rows 0-29, and a count of 0
                    // only closes the dialog.
                    if (Integer.parseInt(pref.getString("P_P_Day_Count", "")) < 30 && Integer.parseInt(pref.getString("P_P_Day_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("P_P_Day_Count", "")));
                    } else if (Integer.parseInt(pref.getString("P_P_Day_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        dialog.dismiss();
                    }
                } else {//다음 페이지: 리스트 추가
                    // Later pages pass 30 for a full block and otherwise the remainder count % 30,
                    // which is 15 for a count of 75 at PageNum 60.
                    if (0 + PageNum + 30 <= Integer.parseInt(pref.getString("P_P_Day_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("P_P_Day_Count", "")) % 30);
                    }
                }
                // The offset advances only after a reply is parsed, so the next request asks for
                // the following 30 rows; after a failure PageNum keeps its value.
                PageNum = PageNum + 30;
            } catch (JDOMException e) {
                // A reply that cannot be parsed re-enters onPostExecute with "ERR003". That text
                // is not XML, so the nested call fails again and, since result now equals
                // "ERR003", shows the load error instead of recursing further.
                if (!"ERR003".equals(result)) {
                    onPostExecute("ERR003"); //에러코드 - 데이터 파싱 불가를 위한 에러코드입니다.
                } else {
                    showLoadError();
                }
            } catch (IOException e) {
                if (!"ERR003".equals(result)) {
                    onPostExecute("ERR003"); //에러코드 - 데이터 파싱 불가를 위한 에러코드입니다.
                } else {
                    showLoadError();
                }
            } catch (NullPointerException e) {
                // A null pointer here comes from a null reply or a missing child element, since
                // getChild returns null when no element has that name; it follows the same single
                // retry into showLoadError.
                if (!"ERR003".equals(result)) {
                    onPostExecute("ERR003"); //에러코드 - 데이터 파싱 불가를 위한 에러코드입니다.
                } else {
                    showLoadError();
                }
            }
        }
    }
}
