/*
 * Shows the order detail rows for one chosen day, fetched from a server as XML in pages of 30
 * rows. onCreateView sets which total and list layouts show from the SALEMONEY and MenuGRADE
 * preferences, builds the adapter and starts the first Jumun_Status_Process. That task builds a
 * query from SharedPreferences in the background. On the UI thread it parses the reply and writes
 * the count, totals and each row back into SharedPreferences under indexed keys. addItem then
 * copies those rows into the adapter's list. onScroll starts the next page when the list reaches
 * its end, so PageNum, listitem, itemcount and mLockListView must stay in step across these calls.
 */
package com.velritia.management_app.Jumun_status_Source_Cust.sebu;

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
import com.velritia.management_app.adapter.Sebu_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The fragment is its own scroll listener, so onScroll drives paging.
 */
public class Jumun_sebu_the_day_Activity extends Fragment implements AbsListView.OnScrollListener  {

    private ListView dayList;
    private TextView dayText,DayToTal,DayToTal1,DayToTalAmount,DayToTalCost,DayToTalMoney;
    private LinearLayout daylistempty,show,show1,Gonelayout;
    /**
     * The adapter holds this same list, so rows added here appear after notifyDataSetChanged.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private clsServerConn clsServerConn;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Its row layout is chosen once, in initializeVar, from the sales-amount permission.
     */
    private Sebu_Data_List li;
    /**
     * Replaced with a new dialog for each page request; the last one built is the one dismissed.
     */
    private ACProgressFlower dialog;
    private URLManager URLmanager;
    private String StartDate,EndDate;

    private LinearLayout listlayout;

    private clsUtil clsUtil;

    private LayoutInflater mInflater;

    /**
     * True while a page is being requested or appended, so onScroll does not start a second
     * request; setdataList and the failure branch set it back to false.
     */
    private boolean mLockListView;

    /**
     * Row offset sent as Page_NUM and used to index the reply; it advances by 30 after each parsed
     * page (0, 30, 60...).
     */
    private int PageNum;
    /**
     * listitem counts pages requested so far, starting at 1 for the first load; itemcount is the
     * offset of the first row in the last full page that addItem appended.
     */
    private int listitem,itemcount;

    /**
     * Inflates the view, applies the permission rules, resets paging state and starts the first
     * request, returning the view before any data arrives.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View TheDayView = inflater.inflate( R.layout.activity_the_day, container, false );

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        show = (LinearLayout)TheDayView.findViewById(R.id.show);
        show1 = (LinearLayout)TheDayView.findViewById(R.id.show1);
        Gonelayout = (LinearLayout)TheDayView.findViewById(R.id.GoneLayout);

        //판매 금액 권한

        if(pref.getString("SALEMONEY","").equals("1")){
            // With SALEMONEY "1", only ADMIN sees GoneLayout; any other grade sees show1 instead.
            // show is hidden in every branch.
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN")) {
                Gonelayout.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.GONE);
            }
            else {
                Gonelayout.setVisibility(View.GONE);
                show.setVisibility(View.GONE);
                show1.setVisibility(View.VISIBLE);
            }
        }
        else{
            // Without SALEMONEY "1", the layout matches the ADMIN case.
            Gonelayout.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
            show1.setVisibility(View.GONE);
        }

        //.. 프로그래스바
        dialog = new ACProgressFlower.Builder(getContext())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading..")
                .fadeColor(Color.DKGRAY).build();
        // Shown before the first request; it is dismissed by setdataList, by the zero-count branch
        // or by the failure branch.
        dialog.show();

        // 기간 동안 일자별 판매내역 얻기
        listitem = 1;
        // The first page starts at row 0, with one page counted.
        itemcount = 0;
        PageNum=0;

        //보여주기
        
        dayText = (TextView) TheDayView.findViewById( R.id.dayText );
        DayToTal = (TextView) TheDayView.findViewById(R.id.DayToTal);
        DayToTal1 = (TextView) TheDayView.findViewById(R.id.DayToTal1);
        DayToTalAmount = (TextView) TheDayView.findViewById(R.id.DayToTalAmount);
        DayToTalCost = (TextView)TheDayView.findViewById(R.id.DayToTalCost);
        DayToTalMoney = (TextView) TheDayView.findViewById(R.id.DayToTalMoney);
        dayList = (ListView)TheDayView.findViewById(R.id.dayList);
        daylistempty = (LinearLayout)TheDayView.findViewById(R.id.daylistempty);
        listlayout = (LinearLayout) TheDayView.findViewById(R.id.listlayout);

        // Day_Count must hold a number before the scroll listener is set, because onScroll runs
        // Integer.parseInt on it. A missing key would give "" and throw.
        SharedPreferences.Editor editor = pref.edit();
        //.. 선호설정 Count 초기화
        editor.putString("Day_Count","0");
        editor.commit();

        //..유틸 설정
        clsUtil = new clsUtil(getContext());


        //.. 서버작업
        clsServerConn = new clsServerConn();

        //.. 리스트뷰 초기화
        initializeVar();

        //스크롤뷰

        mLockListView = true;
        // Set to true before the listener is registered, so scroll events fired while the list is
        // empty cannot trigger a fetch.
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dayList.setOnScrollListener(this);

        // Resets the counters to the same values already set above.
        if(!"".equals(pref.getString("selectdeaname",""))){

            listitem = 1;
            itemcount = 0;
            PageNum=0;
        }

        // The request runs off the UI thread; its result comes back in onPostExecute.
        new Jumun_Status_Process().execute();
        return TheDayView;
    }

    //.. 작업
    public class Jumun_Status_Process extends AsyncTask<Void, String, String>{
        /**
         * Raw server reply, or the "ERR003" marker that onPostExecute treats as failure.
         */
        private String status;

        /**
         * Builds the query string from preferences and calls the server. Only background-safe work
         * happens here; no view is touched.
         */
        @Override
        protected String doInBackground(Void... voids) {
            String url_xml;

            // 조건 XML

            Calendar calendar = Calendar.getInstance();

            String date = pref.getString("date","");

            // Takes characters 0-3, 5-6 and 8-9 of the stored date, so a value shaped like
            // yyyy-MM-dd becomes yyyyMMdd.
            String EndDate = date.substring(0,4)+date.substring(5,7)+date.substring(8,10);

            //.. 날짜 형식 변환
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date ttoday = null;
            try {
                ttoday = format.parse(EndDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar tcal = Calendar.getInstance();
            tcal.setTime(ttoday);
            // Parses EndDate and formats it back with the same pattern, so StartDate equals
            // EndDate and the query covers that single day. These locals shadow the fields of the
            // same names.
            String StartDate = new SimpleDateFormat("yyyyMMdd").format(tcal.getTime());

            String ID = pref.getString("ID", "");
            String comcode = pref.getString("COMCODE", "");
            String empcode = pref.getString("EmpCode", "");
            String dbname = pref.getString("DB_Name", "");
            String cFrCust="";
            String cToCust="";

            //만일 거래처 코드가 없으면
            if(pref.getString("CustCode","").equals("")){

                //code 검색코드 사용
                cFrCust = pref.getString("code","");
                // When CustCode is empty, the "code" search value is used as both ends of the
                // customer range, so only one customer is matched.
                cToCust = pref.getString("code","");
            }
            else{
                //거래처코드를 사용
                cFrCust = pref.getString("CustCode","");
                cToCust = pref.getString("CustCode","");
            }

            // This filter reads the key EMpCode, spelled differently from the EmpCode read above.
            // A value that is blank after spaces are removed becomes the range "" to "zzz", the
            // same pair used for the fixed filters below.
            String cFrEMp = "";
            String cToEMp = "";

            //만일 직원코드가 없으면
            if("".equals(pref.getString("EMpCode","").replaceAll(" ",""))){
                //비워 놓는다 없으면
                cFrEMp="";
                cToEMp="zzz";
            }
            else{
                //직원 코드를 넣는다
                cFrEMp = pref.getString("EMpCode","");
                cToEMp = pref.getString("EMpCode","");
            }

            String cFrArt = "";
            String cToArt = "";

            //품목코드가 없으면
            if("".equals(pref.getString("cArtCode","").replaceAll(" ",""))){

                cFrArt = "";
                // A blank article code likewise gives the "" to "zzz" range; otherwise both ends
                // are that one code.
                cToArt = "zzz";
            }
            else{
                //품목코드가 있으면
                cFrArt = pref.getString("cArtCode","");
                cToArt = pref.getString("cArtCode","");
            }

            // Each user-supplied value passes through ConnectUrl.encode; constants and dates are
            // added as they are. cYear comes from the device clock, not from the chosen date.
            // Page_NUM carries the row offset PageNum, not a page index.
            url_xml = "svc=ERP_Jumun" +
                        "&DBServerIP="+ConnectUrl.encode(pref.getString("DBServerIP",""))+
                        "&DBNM="+ConnectUrl.encode(pref.getString("DBNM",""))+
                        "&DBUserID="+ConnectUrl.encode(pref.getString("DBUserID",""))+
                        "&DBUserPW="+ConnectUrl.encode(pref.getString("DBUserPW",""))+
                        "&cComCode="+ConnectUrl.encode(comcode)+
                        "&cYear="+Integer.toString(calendar.get(Calendar.YEAR))+
                        "&cFrDate="+StartDate+//시작 날짜
                        "&cToDAte="+EndDate+//종료 날짜
                        "&cFrCust="+ConnectUrl.encode(cFrCust)+
                        "&cToCust="+ConnectUrl.encode(cToCust)+
                        "&cFrEMp="+
                        "&cToEmp=zzz"+
                        "&cFrArt="+ConnectUrl.encode(cFrArt)+
                        "&cToArt="+ConnectUrl.encode(cToArt)+
                        "&cFrAccode="+
                        "&cToAccode=zzz"+
                        "&cFrHyunCode="+
                        "&cToHyunCode=zzz"+
                        "&cFrKind="+
                        "&cToKind=zzz"+
                        "&cFrCustEmp="+ConnectUrl.encode(cFrEMp)+
                        "&cToCustEmp="+ConnectUrl.encode(cToEMp)+
                        "&nCustEmp=0"+
                        "&cRecode=5"+
                        "&cSortCode1=1"+
                        "&nJoong=1"+
                        "&nOKComPany="+ConnectUrl.encode(dbname)+
                        "&cSortCode2=0"+
                        "&cSortCode3=0"+
                        "&cCustBMS=0"+
                        "&cArtBms=0"+
                        "&cHyunBms=0"+
                        "&nDaeMode=0"+
                        "&cFrOrDerNo=1"+
                        "&cToOrderNo=1zzz"+
                        "&nBAnPoomMode=0"+
                        "&cLoginID="+ConnectUrl.encode(ID)+
                        "&Page_NUM="+Integer.toString(PageNum);

            // The ServerURL preference supplies the host part before the fixed service path.
            url_xml = pref.getString("ServerURL","")+"/AppSvc/Android/Sebu.aspx?"+url_xml;

            status = ConnectUrl.Connect(url_xml);

            return status;
        }

        /**
         * Runs on the UI thread. It stores the parsed page in preferences, updates totals and
         * visibility, then hands a size to addItem that selects which rows to append.
         */
        protected void onPostExecute(String aString) {
            if ("ERR003".equals(aString)) {
                dialog.dismiss();
                // onScroll raised listitem before this request. Lowering it again lets the same
                // page be asked for on the next scroll. The first load never raised it, so it is
                // left alone when PageNum is 0.
                if (PageNum > 0) {
                    listitem = listitem - 1;
                }
                // Unlocks scrolling so a retry is possible after the toast.
                mLockListView = false;
                // The fragment may already be detached when the task finishes; then no toast is
                // shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            System.out.println(aString);

            try {
                SAXBuilder sb = new SAXBuilder();
                // 외부 엔티티는 불러오지 않음
                sb.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        // Every external entity resolves to empty input, so the parser reads
                        // nothing outside the reply.
                        return new InputSource(new StringReader(""));
                    }
                });
                // The reply string is encoded as UTF-8 bytes before JDOM reads it.
                InputStream is = new ByteArrayInputStream(aString.getBytes("UTF-8"));
                Document doc = sb.build(is);
                Element ele = doc.getRootElement();

                SharedPreferences.Editor editor = pref.edit();
                // The total row count for the whole query is stored first. Every later branch, and
                // onScroll, reads it back from preferences.
                editor.putString("Day_Count",ele.getChild("count").getValue());
                editor.commit();

                if(Integer.parseInt(pref.getString("Day_Count","")) > 0) {

                    editor.putString("Jumun_S_Day_totalAmount", ele.getChild("totalAmount").getValue());

                    editor.putString("Jumun_S_Day_totalCost", ele.getChild("totalCost").getValue());

                    editor.putString("Jumun_S_Day_totalMoney", ele.getChild("totalMoney").getValue());

                    editor.commit();

                    if((PageNum+30) < Integer.parseInt(pref.getString("Day_Count",""))){
                        // This branch handles a full page: the bound (PageNum+30)-PageNum is
                        // always 30. With PageNum 30 and count 75, it stores rows 30-59. A missing
                        // child makes getChild return null, so getValue throws
                        // NullPointerException and the page fails.
                        for (int i = 0; i < (PageNum+30) - PageNum; i++) {
                            editor.putString("DAY_Sebu_Jumun_DATE" + (i + PageNum), ele.getChild("DATE" + (i + PageNum)).getValue());

                            editor.putString("DAY_Sebu_Jumun_ARTCODE" + (i + PageNum), ele.getChild("ARTCODE" + (i + PageNum)).getValue());

                            editor.putString("DAY_Sebu_Jumun_ARTNAME" + (i + PageNum), ele.getChild("ARTNAME" + (i+PageNum)).getValue());

                            editor.putString("DAY_Sebu_Jumun_STANDARD" + (i + PageNum), ele.getChild("STANDARD" + (i+PageNum)).getValue());

                            editor.putString("DAY_Sebu_Jumun_AMOUNT" + (i + PageNum), ele.getChild("AMOUNT" + (i+PageNum)).getValue());

                            editor.putString("DAY_Sebu_Jumun_COST" + (i + PageNum), ele.getChild("COST" + (i+PageNum)).getValue());

                            editor.putString("DAY_Sebu_Jumun_Money" + (i + PageNum), ele.getChild("Money" + (i+PageNum)).getValue());

                            editor.commit();
                        }
                    }
                    else {
                        // This branch handles the last, partial page, which ends at count-1. With
                        // PageNum 60 and count 75, it stores rows 60-74.
                        for (int i = PageNum; i < Integer.parseInt(pref.getString("Day_Count", "")) ; i++) {
                            editor.putString("DAY_Sebu_Jumun_DATE" + i, ele.getChild("DATE" + i).getValue());

                            editor.putString("DAY_Sebu_Jumun_ARTCODE" + i, ele.getChild("ARTCODE" + i).getValue());

                            editor.putString("DAY_Sebu_Jumun_ARTNAME" + i, ele.getChild("ARTNAME" + i).getValue());

                            editor.putString("DAY_Sebu_Jumun_STANDARD" + i, ele.getChild("STANDARD" + i).getValue());

                            editor.putString("DAY_Sebu_Jumun_AMOUNT" + i, ele.getChild("AMOUNT" + i).getValue());

                            editor.putString("DAY_Sebu_Jumun_COST" + i, ele.getChild("COST" + i).getValue());

                            editor.putString("DAY_Sebu_Jumun_Money" + i, ele.getChild("Money" + i).getValue());

                            editor.commit();
                        }

                    }
                }
                else{
                    // With no rows, row 0 is blanked and the three totals are set to "0", so the
                    // formatting below still parses numbers.
                    editor.putString("DAY_Sebu_Jumun_DATE0","");

                    editor.putString("DAY_Sebu_Jumun_ARTCODE0","");

                    editor.putString("DAY_Sebu_Jumun_ARTNAME0","");

                    editor.putString("DAY_Sebu_Jumun_STANDARD","");

                    editor.putString("DAY_Sebu_Jumun_AMOUNT0","");

                    editor.putString("DAY_Sebu_Jumun_COST0","");

                    editor.putString("DAY_Sebu_Jumun_Money0","");

                    editor.putString("Jumun_S_Day_totalAmount", "0");

                    editor.putString("Jumun_S_Day_totalCost", "0");

                    editor.putString("Jumun_S_Day_totalMoney", "0");

                    editor.commit();
                }


                // Totals are rounded to whole numbers with grouping, so "1234567.6" shows as
                // "1,234,568".
                DecimalFormat df = new DecimalFormat("#,###");

                //판매 권한 유무
                if (pref.getString("SALEMONEY", "").equals("1")) {
                    if (pref.getString("MenuGRADE", "").trim().toUpperCase().equals("ADMIN")) {
                        // ADMIN, and every user without SALEMONEY "1", see amount, cost and money
                        // totals. Other grades see only the amount, shown in DayToTal1.
                        DayToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalAmount", ""))) + " ");
                        DayToTalCost.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalCost", ""))) + " ");
                        DayToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalMoney", ""))) + " ");
                    }
                    else {

                        DayToTal1.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalAmount", ""))));

                    }
                }
                else {
                    DayToTalAmount.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalAmount", ""))) + " ");
                    DayToTalCost.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalCost", ""))) + " ");
                    DayToTalMoney.setText(df.format(Double.parseDouble(pref.getString("Jumun_S_Day_totalMoney", ""))) + " ");
                }


                //만약 카운트에 따라서 리스트뷰 보여줄 수 있다
                if(Integer.parseInt(pref.getString("Day_Count","")) == 0){
                    // The empty-message panel and the list are exclusive; which one shows depends
                    // only on the total count.
                    daylistempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    dayText.setText( "해당 기간동안 주문 내역이 없습니다." );
                }
                else{
                    daylistempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }

                if(PageNum == 0){

                    // On the first page, a count from 1 to 29 is passed as the size. addItem's
                    // last branch then appends rows 0 to count-1.
                    if(Integer.parseInt(pref.getString("Day_Count","")) < 30 && Integer.parseInt(pref.getString("Day_Count","")) != 0){
                        addItem(Integer.parseInt(pref.getString("Day_Count","")));
                    }
                    else if(Integer.parseInt(pref.getString("Day_Count","")) != 0){
                        // A count of 30 or more passes 0. addItem then appends rows 0-29; a count
                        // of exactly 30 falls to its last branch with the same result.
                        addItem(0);
                    }
                    else{
                        // With zero rows, addItem is not called, so the dialog must be dismissed
                        // here.
                        dialog.dismiss();
                    }



                }
                else{

                    // On later pages, a full page passes 30. Otherwise the remainder is passed:
                    // count 75 at PageNum 60 gives 75%30 = 15.
                    if((PageNum+30) <= Integer.parseInt(pref.getString("Day_Count",""))){

                        addItem(30);
                    }
                    else{

                        addItem(Integer.parseInt(pref.getString("Day_Count",""))%30);
                    }

                }

                // Advanced only after a page is parsed. A failure thrown above skips this line, so
                // the same offset is requested again.
                PageNum = PageNum + 30;

            } catch (JDOMException e) {
                // Parsing errors, I/O errors and missing children all fall into the ERR003 branch,
                // which dismisses the dialog and unlocks scrolling.
                onPostExecute("ERR003");
            } catch (IOException e) {
                onPostExecute("ERR003");
            }catch (NullPointerException e){
                onPostExecute("ERR003");
            }

        }

    }

    //스크롤 이동
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // When firstVisibleItem reaches total minus visible, the last row is on screen.
        int endfirstVisibleItem = totalItemCount - visibleItemCount;

        // count/30 is the number of full pages. While more full pages exist than have been
        // requested, reaching the bottom fetches the next one. With count 75, the first bottom hit
        // (2 > 1) fetches rows 30-59.
        if(Integer.parseInt(pref.getString("Day_Count",""))/30 > listitem){
            if ( (firstVisibleItem >=endfirstVisibleItem) && (totalItemCount != 0) && (mLockListView == false) ) {

                mLockListView = true;

                // Raised before the request, so onPostExecute's failure branch can lower it again.
                listitem = listitem + 1;

                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Jumun_Status_Process().execute();
            }
        }
        else{
            // Once listitem equals the number of full pages, one more fetch is allowed only if
            // rows remain past those shown. For count 75 and 60 rows shown, 15 remain and listitem
            // becomes 3. After that neither branch matches. For count 60, nothing remains and no
            // fetch happens.
            if ( (firstVisibleItem >=endfirstVisibleItem) && (totalItemCount != 0) && (Integer.parseInt(pref.getString("Day_Count",""))/30 == listitem && Integer.parseInt(pref.getString("Day_Count",""))-totalItemCount!=0) && (mLockListView == false) ) {
                mLockListView = true;

                listitem = listitem + 1;

                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();

                new Jumun_Status_Process().execute();
            }
        }



    }

    //30개씩 더 추가
    private void addItem(int size){


        // Locked again until setdataList runs inside the delayed Runnable.
        mLockListView = true;


        // Reads the rows that onPostExecute just stored in preferences and appends them. size
        // selects the branch: 0 or 30 for a full page, 1-29 for a last partial page when count is
        // over 30, or anything when count is 30 or less.
        Runnable addItem = new Runnable() {
            @Override
            public void run() {

                //만일 전체 count가 30이상이고 30 으로 나눴을때 0이거나 30일 때
                if(Integer.parseInt(pref.getString("Day_Count","")) > 30 && (size == 0 || size == 30)){
                    // A first page adds 0 and a later full page adds 30, so itemcount is 0 then
                    // 30, 60 and so on. The loop below covers itemcount to itemcount+29.
                    itemcount = itemcount + size;

                    for (int i = itemcount + 0; i < itemcount + 30; i++) {
                        adddataList(pref.getString("DAY_Sebu_Jumun_DATE" + i, ""), pref.getString("DAY_Sebu_Jumun_ARTCODE" + i, ""), pref.getString("DAY_Sebu_Jumun_ARTNAME" + i, ""), pref.getString("DAY_Sebu_Jumun_STANDARD" + i, ""), pref.getString("DAY_Sebu_Jumun_AMOUNT" + i, ""), pref.getString("DAY_Sebu_Jumun_COST" + i, ""),pref.getString("DAY_Sebu_Jumun_Money" + i, ""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();

                }else if(Integer.parseInt(pref.getString("Day_Count","")) > 30 && (size != 0 && size < 30)){

                    // The partial page starts 30 rows after the last full page's offset. With
                    // itemcount 30 and count 75, that is rows 60-74.
                    for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Day_Count", "")); i++){
                        adddataList(pref.getString("DAY_Sebu_Jumun_DATE" + i, ""), pref.getString("DAY_Sebu_Jumun_ARTCODE" + i, ""), pref.getString("DAY_Sebu_Jumun_ARTNAME" + i, ""), pref.getString("DAY_Sebu_Jumun_STANDARD" + i, ""), pref.getString("DAY_Sebu_Jumun_AMOUNT" + i, ""), pref.getString("DAY_Sebu_Jumun_COST" + i, ""),pref.getString("DAY_Sebu_Jumun_Money" + i, ""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();
                }
                else {

                    // Counts of 30 or less arrive here on the first page, and the whole list, rows
                    // 0 to count-1, is appended at once.
                    for (int i = 0; i < Integer.parseInt(pref.getString("Day_Count", "")); i++) {
                        adddataList(pref.getString("DAY_Sebu_Jumun_DATE" + i, ""), pref.getString("DAY_Sebu_Jumun_ARTCODE" + i, ""), pref.getString("DAY_Sebu_Jumun_ARTNAME" + i, ""), pref.getString("DAY_Sebu_Jumun_STANDARD" + i, ""), pref.getString("DAY_Sebu_Jumun_AMOUNT" + i, ""), pref.getString("DAY_Sebu_Jumun_COST" + i, ""),pref.getString("DAY_Sebu_Jumun_Money" + i, ""));
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();

                }
            }
        };

        // The Handler is created on the UI thread, where onPostExecute runs, so the Runnable also
        // runs there and may touch the adapter.
        Handler handler = new Handler();

        // The rows are appended 100 ms later, not at once.
        handler.postDelayed(addItem, 100);
    }

    //리스트 초기화
    private void initializeVar() {
        // The list is empty until the first page's rows are appended; it is never replaced later,
        // since the adapter keeps this reference.
        Sebu_List_Data = new ArrayList<>();


        //판매 금액 권한
        if(pref.getString("SALEMONEY","").equals("1")){

            //관리자 권한 판매금액 : 가능
            if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN"))
            {
                // Only a non-ADMIN user with SALEMONEY "1" gets sebu_list_2. Every other case uses
                // sebu_list_set, matching the totals shown in onCreateView.
                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
            }
            else //일반 : 판매금액 불가
            {

                li = new Sebu_Data_List(getContext(), R.layout.sebu_list_2, Sebu_List_Data);
            }

        }
        else { //사장님 : 판매금액 가능

            li = new Sebu_Data_List(getContext(), R.layout.sebu_list_set, Sebu_List_Data);
        }

    }

    //데이터 추가
    private void adddataList(String date, String artcode, String artname, String standard, String amount, String cost, String sum ) {
        // Each row triggers a refresh, so a 30-row page calls setdataList 30 times.
        Sebu_List_Data.add(new Sebu_List(date, artcode, artname, standard, amount, cost, sum));
        setdataList();
    }

    //리스트뷰 데이터 셋팅
    private void setdataList() {

        // The adapter is attached on the first row only. Later rows just notify it, which keeps
        // the scroll position.
        if(dayList.getAdapter() != null){
            li.notifyDataSetChanged(); // 리스트 새로고침
            mLockListView = false;
        }
        else {
            dayList.setAdapter(li); // 리스트에 리스트 양식 데이터 셋함
            mLockListView = false;
        }
        // Runs for every row; only the first call on a dialog has a visible effect.
        dialog.dismiss();
    }

    // 리스트 어댑터




    public class Sebu_Data_List extends BaseAdapter {

        /**
         * Lists Sebu_List rows in the layout passed in. It reads the fragment's pref to decide
         * which number columns to fill.
         */
        private LayoutInflater inflater;
        private Context context;
        private int layout;
        private ArrayList<Sebu_List> datalist;

        private clsUtil clsUtil;

        /**
         * Keeps the caller's list rather than a copy, so rows the fragment adds are visible
         * through getCount and getView.
         */
        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row position serves as the id.
            return position;
        }
        /**
         * These getters read one field of the row at a position, with the list's bounds checks.
         */
        public String getDATE(int position) {
            return datalist.get(position).DATE;
        }
        public String getARTCODE(int position) {
            return datalist.get(position).ARTCODE;
        }
        public String getARTNAME(int position) {
            return datalist.get(position).ARTNAME;
        }
        public String getSTANDARD(int position) {
            return datalist.get(position).STANDARD;
        }
        public String getAMOUNT(int position) {
            return datalist.get(position).AMOUNT;
        }
        public String getCOST(int position) {
            return datalist.get(position).COST;
        }
        public String getMoney(int position) {
            return datalist.get(position).Money;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused. Every field is set again below so stale values from a
            // previous row are overwritten.
            if(convertView == null){
                convertView = inflater.inflate(layout,parent,false);
            }

            TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            TextView txtCode = (TextView) convertView.findViewById(R.id.txtCode);
            TextView txtpyum_name = (TextView)convertView.findViewById(R.id.txtpyum_name);
            TextView txtstandard = (TextView)convertView.findViewById(R.id.txtstandard);
            TextView txtAmount = (TextView)convertView.findViewById(R.id.txtAmount);
            TextView txtMoney = (TextView)convertView.findViewById(R.id.txtMoney);
            TextView txtSum = (TextView)convertView.findViewById(R.id.txtSum);


            txtDate.setText(datalist.get(position).DATE);
            txtCode.setText(datalist.get(position).ARTCODE);
            txtpyum_name.setText(datalist.get(position).ARTNAME);
            txtstandard.setText(datalist.get(position).STANDARD);

            // The pattern "#,##0" keeps a zero digit, so "0" shows as "0" and "1500" as "1,500",
            // each followed by a space.
            DecimalFormat df = new DecimalFormat("#,##0");

            //판매 금액 권한
            if(pref.getString("SALEMONEY","").equals("1")){

                //관리자 권한 판매금액 : 가능
                if(pref.getString("MenuGRADE","").trim().toUpperCase().equals("ADMIN"))
                {
                    // The same permission split as the totals applies here. Cost and money columns
                    // are filled only where the chosen layout shows them; the other grade gets the
                    // amount alone.
                    txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                    txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }
                else //일반 : 판매금액 불가
                {
                    txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");
                }

            }
            else { //사장님 : 판매금액 가능
                txtMoney.setText(df.format(Double.parseDouble(datalist.get(position).COST)) + " ");
                txtSum.setText(df.format(Double.parseDouble(datalist.get(position).Money)) + " ");
                txtAmount.setText(df.format(Double.parseDouble(datalist.get(position).AMOUNT)) + " ");

            }


            // The returned view is the recycled one whenever convertView was supplied.
            return convertView;
        }

    }
}
