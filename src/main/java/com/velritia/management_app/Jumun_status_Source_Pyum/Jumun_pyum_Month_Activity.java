/*
 * Shows one month of order rows in a paged list, fetched 30 at a time from an ERP web service.
 * When the fragment's view is built and a "date" preference exists, Jumun_Status_Process sends a
 * query for the month ending on that date. Its onPostExecute parses the XML reply and copies the
 * count, the totals and each row into SharedPreferences under index-suffixed keys. addItem then
 * reads those keys back on the main thread into Main_List_Data, which Main_Data_List renders.
 * onScroll starts the next page when the last row is visible, and uses PageNum, listitem and
 * mLockListView to keep one request running at a time.
 */
package com.velritia.management_app.Jumun_status_Source_Pyum;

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
import com.velritia.management_app.Jumun_status_Source_Pyum.sebu.Jumun_Pyum_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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
 * A simple {@link Fragment} subclass.
 */
public class Jumun_pyum_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    private clsUtil clsUtil;
    private TextView monthText;
    private TextView monthToTal;
    private TextView monthToTaljumun;
    private ListView monthList; // 리스트
    private LinearLayout listlayout;
    private LinearLayout monthListempty;
    private String StartDate; // 시작 날짜
    private String EndDate; // 끝 날짜
    private ACProgressFlower dialog;

    /*header 변수*/
    private int StartYear; // 시작 년도
    private int StartMonth; // 시작 달
    private int StartDay; // 시작일
    private int EndYear; // 끝 년도
    private int EndMonth; // 끝 달
    private int EndDay; // 끝일

    /**
     * Row offset sent as Page_NUM. It starts at 0 and grows by 30 after each parsed reply, so it
     * is also the absolute index of the first row in that reply.
     */
    private int PageNum; // page 수
    /**
     * Rows shown by the list. The adapter holds this same list, so rows added here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<Main_List> Main_List_Data;
    private LayoutInflater mInflater;
    // 리스트 갯수 추가
    private int listitem;
    /**
     * itemcount is the row offset addItem last appended from. listitem counts the pages requested
     * so far, starting at 1, and onScroll compares it with the stored row count divided by 30.
     */
    private int itemcount;

    /**
     * True while a page is loading or before the first page is shown. onScroll starts no load
     * while it is set; setdataList and the failure branch clear it.
     */
    private boolean mLockListView;
    private SharedPreferences pref;  //형식 저장 객체 선언
    private SharedPreferences.Editor editor; // 저장 편집 객체 선언
    private Main_Data_List adapter; // 리스트 어뎁터 선언

    private clsServerConn clsServerConn; // 서버 클래스 선언
    private URLManager URLmanager; // 경로 꺼내는 클래스

    public Jumun_pyum_Month_Activity() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_month, container, false);

        // Builds an empty row list and an adapter that shares it. It is called a second time after
        // the preferences are read, and that second pair is the one later attached to the list.
        initializeVar(); // 변수 초기화
        listitem = 1;
        itemcount = 0;
        PageNum = 0; // 페이지 기본값 설정
        listlayout = (LinearLayout) rootView.findViewById(R.id.listlayout);
        monthText = (TextView) rootView.findViewById(R.id.monthText);
        monthToTaljumun = (TextView) rootView.findViewById(R.id.monthToTaljumun);
        monthToTal = (TextView) rootView.findViewById(R.id.monthToTal);
        monthList = (ListView) rootView.findViewById(R.id.monthList);
        monthListempty = (LinearLayout) rootView.findViewById(R.id.monthListempty);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = pref.edit();

        // Resetting the stored count to "0" lets onScroll parse it before any reply arrives. With
        // 0 neither of its load branches can fire, because 0/30 is neither above nor equal to
        // listitem 1.
        editor.putString("Main_Month_Count", "0");
        editor.commit();
        initializeVar();
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn(); // 서버 클래스 객체 생성
        // Scroll loading stays locked until setdataList has added the first page's rows.
        mLockListView = true;

        if (pref.getString("selectdeaname", "") != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0; // 페이지 기본값 설정
        }

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener(this);

        // Nothing is fetched unless a date has been chosen; without one the list stays empty.
        if (!pref.getString("date", "").equals("")) {
            dialog = new ACProgressFlower.Builder(getContext())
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // count is how many items lie above the visible window, so firstVisibleItem reaching it
        // means the last row is on screen.
        int count = totalItemCount - visibleItemCount;

        // More than listitem full pages exist, so another full page is still to come. With 75
        // rows, 75/30 = 2 is greater than 1 after the first page, so the second page is requested.
        if (Integer.parseInt(pref.getString("Main_Month_Count", "")) / 30 > listitem) {
            if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {

                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                new Jumun_Status_Process().execute();

            }

        } else if (firstVisibleItem >= count && totalItemCount != 0 && Integer.parseInt(pref.getString("Main_Month_Count", "")) / 30 == listitem
                && Integer.parseInt(pref.getString("Main_Month_Count", "")) - totalItemCount != 0 && mLockListView == false) {


            // Handles the last, partial page. With 75 rows after two pages, 75/30 = 2 equals
            // listitem 2 and 75 minus 60 shown rows is 15, so a third request fetches rows 60 to
            // 74. With exactly 60 rows the difference is 0 and nothing more is loaded.
            mLockListView = true;
            listitem++;
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
            new Jumun_Status_Process().execute();

        }

    }

    /**
     * Fetches one page in the background, then on the main thread stores it in preferences and
     * hands it to addItem. Every failure is routed into the "ERR003" branch of onPostExecute.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... voids) {
            Calendar cal = Calendar.getInstance();
            String finaldate = pref.getString("date", "");
            // The stored date must have at least ten characters, with the year in positions 0-3,
            // the month in 5-6 and the day in 8-9. The separators are dropped to get yyyyMMdd.
            finaldate = finaldate.substring(0, 4) + finaldate.substring(5, 7) + finaldate.substring(8, 10);
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = df.parse(finaldate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal1 = Calendar.getInstance();

            cal1.setTime(date);
            // The range starts one calendar month before the chosen day. Calendar clamps the day,
            // so the 31st maps to the last day of a shorter previous month.
            cal1.add(Calendar.MONTH, -1);
            String beforeDate = new SimpleDateFormat("yyyyMMdd").format(cal1.getTime());

            String svc = "ERP_Jumun";

            String DBServerIP = pref.getString("DBServerIP", "");
            String DBNM = pref.getString("DBNM", "");
            String DBUserID = pref.getString("DBUserID", "");
            String DBUserPW = pref.getString("DBUserPW", "");
            String cComCode = pref.getString("COMCODE", ""); // 회사코드값
            String DB_Name = pref.getString("DB_Name", "");
            // cYear comes from the current clock, not from the chosen date.
            String cYear = Integer.toString(cal.get(Calendar.YEAR)); // 달력 년도 가져오기
            String cFrDate = beforeDate; // 시작 날짜
            String cToDate = finaldate; // 끝 날짜
            String ErpCode = "";
            // The item range defaults to everything from "" to "zzz". A stored cArtCode is sent as
            // both bounds, so only that item matches.
            String ErPlastCode = "zzz";

            /*если от кого поставить пусто то передаем конечное значение*/
            if (pref.getString("cArtCode", "").equals("")) {
                ErpCode = "";
                ErPlastCode = "zzz";
            } else {
                ErpCode = pref.getString("cArtCode", "");
                ErPlastCode = pref.getString("cArtCode", "");
            }

            //전달할때 공백은 문제가 발생 할수 있음으로 ReplaceAll 함수에 "" 전달 (사원)
            String CustemrCodeFrom;
            String CustemrCodeTo;

            // A value of only spaces counts as empty and gives the full "" to "zzz" range.
            // Otherwise the stored code is sent unchanged as both bounds of cFrCustEmp and
            // cToCustEmp.
            if (pref.getString("EMpCode", "").replaceAll(" ", "").equals("")) {
                //전달할때 공백은 문제가 발생 할수 있음으로 ReplaceAll 함수에 "" 전달 (사원)
                CustemrCodeFrom = "";
                CustemrCodeTo = "zzz";
            } else {
                CustemrCodeFrom = pref.getString("EMpCode", "");
                CustemrCodeTo = pref.getString("EMpCode", "");
            }

            String Page_NUM = Integer.toString(PageNum); // 페이지 수

            // Query string for the service. Values read from preferences go through
            // ConnectUrl.encode, while the fixed codes and the "zzz" upper bounds are appended as
            // they are.
            String Data = "svc=" + svc + "&" +
                    "DBServerIP=" + ConnectUrl.encode(DBServerIP) + "&" +
                    "DBNM=" + ConnectUrl.encode(DBNM) + "&" +
                    "DBUserID=" + ConnectUrl.encode(DBUserID) + "&" +
                    "DBUserPW=" + ConnectUrl.encode(DBUserPW) + "&" +
                    "cComCode=" + ConnectUrl.encode(cComCode) + "&" +
                    "cYear=" + cYear + "&" +
                    "cFrDate=" + cFrDate + "&" +
                    "cToDAte=" + cToDate + "&" +
                    "cFrCust=" + "&" +
                    "cToCust=" + "zzz" + "&" +
                    "cFrEMp=" + "&" +
                    "cToEmp=" + "zzz" + "&" +
                    "cFrArt=" + ConnectUrl.encode(ErpCode) + "&" +
                    "cToArt=" + ConnectUrl.encode(ErPlastCode) + "&" +
                    "cFrAccode=" + "&" +
                    "cToAccode=" + "zzz" + "&" +
                    "cFrHyunCode=" + "&" +
                    "cToHyunCode=" + "zzz" + "&" +
                    "cFrKind=" + "&" +
                    "cToKind=" + "zzz" + "&" +
                    "cFrCustEmp=" + ConnectUrl.encode(CustemrCodeFrom) + "&" +
                    "cToCustEmp=" + ConnectUrl.encode(CustemrCodeTo) + "&" +
                    "nCustEmp=" + "0" + "&" +
                    "cRecode=" + "5" + "&" +
                    "cSortCode1=" + "2" + "&" +
                    "nJoong=" + "101" + "&" +
                    "nOKComPany=" + ConnectUrl.encode(DB_Name) + "&" +
                    "cSortCode2=" + "0" + "&" +
                    "cSortCode3=" + "0" + "&" +
                    "cCustBMS=" + "0" + "&" +
                    "cArtBms=" + "0" + "&" +
                    "cHyunBms=" + "0" + "&" +
                    "nDaeMode=" + "0" + "&" +
                    "cFrOrDerNo=" + "1" + "&" +
                    "cToOrderNo=" + "1" +
                    "zzz" + "&" +
                    "nBAnPoomMode=" + "0" + "&" +
                    "cLoginID=" + ConnectUrl.encode(pref.getString("ID", "")) + "&" +
                    "Page_NUM=" + Page_NUM;
            String DataUrl = pref.getString("ServerURL", "");
            String URL = DataUrl + "/AppSvc/Android/ERP_Jumunstatus.aspx?" + Data;
            // The returned text goes to onPostExecute, which handles it as a failure when it
            // equals "ERR003" and otherwise parses it as XML.
            status = ConnectUrl.Connect(URL);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            // Failure branch, also reached from the catch blocks below. PageNum was not advanced,
            // so stepping listitem back lets the next bottom scroll ask for the same page again.
            // On the first page nothing is stepped back.
            if ("ERR003".equals(s)) {
                dialog.dismiss();
                if (PageNum > 0) listitem--; // 다음 스크롤 때 같은 페이지를 다시 요청
                mLockListView = false;
                // The fragment may have been detached while the request ran.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            try {
                SAXBuilder jdomBuilder = new SAXBuilder();
                // 외부 엔티티는 읽지 않음
                jdomBuilder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                // The reply is parsed as UTF-8 XML. Its root holds count, totalMoney, totalAMOUNT
                // and per-row children named ARTCODEi, CUSTNAMEi, AMOUNTi and Moneyi, where i is
                // the absolute row index.
                Document jdomDoc = jdomBuilder.build(new ByteArrayInputStream(s.getBytes("UTF-8")));
                Element rootElement = jdomDoc.getRootElement();

                editor =pref.edit();
                // The count is written to preferences first, because onScroll and addItem read it
                // back from there rather than from a field.
                editor.putString("Main_Month_Count", rootElement.getChild("count").getValue());
                editor.commit();

                String Main_Month_Count = pref.getString("Main_Month_Count", "");
                if (Integer.parseInt(Main_Month_Count) > 0) {
                    editor.putString("Jumun_month_totalMoney", rootElement.getChild("totalMoney").getValue());
                    editor.putString("Jumun_month_totalAMOUNT", rootElement.getChild("totalAMOUNT").getValue());
                    editor.commit();
                    // Copies this page's rows into preferences. With 75 rows and PageNum 30, 60 <
                    // 75, so rows 30-59 are stored; at PageNum 60 the else branch stores rows
                    // 60-74. If a child is missing, getChild returns null and the resulting
                    // NullPointerException ends in the ERR003 branch.
                    if (PageNum + 30 < Integer.parseInt(Main_Month_Count)) {
                        for (int i = PageNum + 0; i < PageNum + 30; i++) {
                            editor.putString("Month_Jumun_ARTCODE" + i, rootElement.getChild("ARTCODE" + i).getValue().trim()); // 품목 코드
                            editor.putString("Month_Jumun_CUSTNAME" + i, rootElement.getChild("CUSTNAME" + i).getValue()); // 거래처이름
                            editor.putString("Month_Jumun_AMOUNT" + i, rootElement.getChild("AMOUNT" + i).getValue()); // 주문수량
                            editor.putString("Month_Jumun_Money" + i, rootElement.getChild("Money" + i).getValue()); // 주문금액
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt(Main_Month_Count); i++) {
                            editor.putString("Month_Jumun_ARTCODE" + i, rootElement.getChild("ARTCODE" + i).getValue().trim()); // 품목 코드
                            editor.putString("Month_Jumun_CUSTNAME" + i, rootElement.getChild("CUSTNAME" + i).getValue()); // 거래처이름
                            editor.putString("Month_Jumun_AMOUNT" + i, rootElement.getChild("AMOUNT" + i).getValue()); // 주문수량
                            editor.putString("Month_Jumun_Money" + i, rootElement.getChild("Money" + i).getValue()); // 주문금액
                            editor.commit();
                        }
                    }
                } else {
                    // With no rows, row 0 is blanked so the emptiness check below sees an empty
                    // code. The totals are set to "0" so the formatting below can parse them.
                    editor.putString("Month_Jumun_ARTCODE" + 0, ""); // 품목 코드
                    editor.putString("Month_Jumun_CUSTNAME" + 0, ""); // 거래처이름
                    editor.putString("Month_Jumun_AMOUNT" + 0, ""); // 주문수량
                    editor.putString("Month_Jumun_Money" + 0, ""); // 주문금액
                    editor.putString("Jumun_month_totalMoney", "0");
                    editor.putString("Jumun_month_totalAMOUNT", "0");
                    editor.commit();
                }

                DecimalFormat dec = new DecimalFormat("#,###");

                monthToTal.setText( dec.format(Double.parseDouble(pref.getString("Jumun_month_totalMoney", ""))) + " ");
                monthToTaljumun.setText( dec.format(Double.parseDouble(pref.getString("Jumun_month_totalAMOUNT", ""))) + " ");

                // Row 0's code decides between the empty message and the list. Once the first page
                // is stored, row 0 stays filled.
                if (pref.getString("Month_Jumun_ARTCODE" + 0, "").equals("")) {
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 주문 내역이 없습니다.");
                } else {
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }
                // Chooses how many rows addItem takes. On the first page it passes the exact count
                // when that is under 30, and otherwise 0, meaning a full first page. Later pages
                // pass 30 or the remainder, e.g. 75 % 30 = 15 for the third page of 75 rows.
                if (PageNum == 0) {
                    if (Integer.parseInt(pref.getString("Main_Month_Count", "")) < 30 && Integer.parseInt(pref.getString("Main_Month_Count", "")) != 0) {
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count", "")));
                    } else if (Integer.parseInt(pref.getString("Main_Month_Count", "")) != 0) {
                        addItem(0);
                    } else {
                        // No rows will be added, so setdataList never runs and the dialog is
                        // closed here instead.
                        dialog.dismiss();

                    }
                } else {
                    if (PageNum + 30 <= Integer.parseInt(pref.getString("Main_Month_Count", ""))) {
                        addItem(30);
                    } else {
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count", "")) % 30);
                    }
                }

                // Advanced only after a successful parse, so a failed page keeps its offset.
                PageNum = PageNum + 30;

                dialog.dismiss();
            } catch (JDOMException e) {
                // Parse errors and missing-element errors reuse the failure branch by calling this
                // method again with "ERR003".
                onPostExecute("ERR003");
            }  catch (IOException e) {
                onPostExecute("ERR003");
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

    // 리스트에 데이터 추가하는 부분
    private void addItem(final int size) {
        // Reads rows back from preferences and appends them. A size of 0 (full first page) or 30
        // appends the 30 rows starting at itemcount + size. A size of 1 to 29 with more than 30
        // rows appends from itemcount + 30 up to the count. Otherwise, with 30 rows or fewer, all
        // rows are appended from 0. For 75 rows, sizes 0, 30 and 15 give rows 0-29, 30-59 and
        // 60-74.
        Runnable run = new Runnable() {
            public void run() {
                if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && size == 0 || Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && size == 30) {
                    itemcount = itemcount + size;
                    for (int i = itemcount + 0; i < itemcount + 30; i++) {
                        adddataList(pref.getString("Month_Jumun_ARTCODE" + i, ""), pref.getString("Month_Jumun_CUSTNAME" + i, ""), pref.getString("Month_Jumun_AMOUNT" + i, ""), pref.getString("Month_Jumun_Money" + i, ""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && size != 0 && size < 30) {
                    for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Jumun_ARTCODE" + i, ""), pref.getString("Month_Jumun_CUSTNAME" + i, ""), pref.getString("Month_Jumun_AMOUNT" + i, ""), pref.getString("Month_Jumun_Money" + i, ""));
                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                } else {
                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Jumun_ARTCODE" + i, ""), pref.getString("Month_Jumun_CUSTNAME" + i, ""), pref.getString("Month_Jumun_AMOUNT" + i, ""), pref.getString("Month_Jumun_Money" + i, ""));

                    }
                    editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount + 30));
                    editor.commit();
                }

            }
        };
        Handler mHandler = new Handler();
        // The Handler is bound to the calling thread, which is the main thread when called from
        // onPostExecute. Rows are therefore appended on the UI thread about 100 ms later.
        mHandler.postDelayed(run, 100);
    }

    // 변수 초기화 관리
    private void initializeVar() {
        // Replaces both the row list and the adapter, and the new adapter shares the new list.
        Main_List_Data = new ArrayList<>();
        adapter = new Main_Data_List(getContext(), R.layout.main_list_set, Main_List_Data);
    }

    // 데이터 추가하는 부분
    private void adddataList(String Code, String CustName, String Amount, String Money) {
        Main_List_Data.add(new Main_List(Code, CustName, Amount, Money));
        setdataList(); // 데이터 설정하는 부분으로 들어감
    }

    private void setdataList() {
        // The adapter is attached only for the first row, and only while the list has none; later
        // rows just notify it. Each added row also clears mLockListView and dismisses the dialog,
        // so scrolling unlocks as soon as the first row of a page is added.
        if (itemcount > 0 || monthList.getAdapter() != null) {
            adapter.notifyDataSetChanged();
            mLockListView = false;
        } else {
            monthList.setAdapter(adapter); // 어뎁터 설정
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * Adapter over the shared row list that inflates the given layout for each row.
     */
    public class Main_Data_List extends BaseAdapter {  // 리스트 뷰 양식
        private Context context; // 부른곳
        private int layout; // 양식
        private ArrayList<Main_List> datalist; // 데이터 리스트
        private clsUtil clsUtil;

        private LayoutInflater inflater; // 매니저 대리인


        public Main_Data_List(Context context, int layout, ArrayList<Main_List> datalist) {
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
            return position;
        }

        /*code 가져오기*/
        public String getMain_Code(int position) {
            // Each accessor reads the row at position directly, so an out-of-range position throws
            // from ArrayList.get.
            return datalist.get(position).Main_Code;
        }

        public String getMain_CustName(int position) {
            return datalist.get(position).Main_CustName;
        }

        public String getMain_Amount(int position) {
            return datalist.get(position).Main_Amount;
        }

        public String getMain_Money(int position) {
            return datalist.get(position).Main_Money;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list passes one and inflates only when it is null.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }

            // UI와 연동

            TextView Listcode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView ListCustName = (TextView) convertView.findViewById(R.id.TxtCustName);
            TextView ListAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
            TextView ListMoney = (TextView) convertView.findViewById(R.id.TxtMoney);

             //리스트 버튼 이벤트 리스너

            monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap opens the detail screen with the row's name as the "pyum" extra and 2
                    // as "position". Before starting it, the row's code is stored in the "code"
                    // preference and "CustCode" is cleared.
                    Intent intent = new Intent(getContext(), Jumun_Pyum_sebu_Activity.class);
                    intent.putExtra("pyum", datalist.get(position).Main_CustName);
                    intent.putExtra("position", 2);
                    editor = pref.edit();
                    editor.putString("code", datalist.get(position).Main_Code);
                    editor.putString("CustCode", "");
                    editor.commit();
                    startActivity(intent);
                }
            });

            Listcode.setText(datalist.get(position).Main_Code);
            ListCustName.setText(datalist.get(position).Main_CustName);
            // Money and Amount must be numeric strings for Double.parseDouble. The "#,##0" pattern
            // groups thousands and shows 0 for zero.
            final DecimalFormat dec = new DecimalFormat("#,##0");
            ListMoney.setText( dec.format(Double.parseDouble(datalist.get(position).Main_Money)) + " ");
            ListAmount.setText(  dec.format(Double.parseDouble(datalist.get(position).Main_Amount)) + " ");

            return convertView;
        }


    }
}
