/*
 * Fragment that loads, in pages of 30 rows, the records for the month ending at the saved "date"
 * preference from a server call returning XML, and lists each row's code, customer name, amount
 * and money with period totals above. onCreateView resets the paging counters and starts a
 * Balju_Status_Process task. Its background step builds the query and fetches the page;
 * onPostExecute parses the XML, copies totals and rows into SharedPreferences under index-suffixed
 * keys, then calls addItem. addItem reads those keys back after a short delay and appends them to
 * the list shared with the Main_Data_List adapter. onScroll starts the next task when the list
 * reaches its end, with mLockListView stopping it while a load is pending.
 */
package com.velritia.management_app.Out_status_Source_Cust;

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
import com.velritia.management_app.Out_status_Source_Cust.sebu.Out_sebu_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.Main_List;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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
 * Implements OnScrollListener itself so that onScroll can drive paging; the fields below are
 * shared between the main thread and the task's background step.
 */
public class Out_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    private TextView monthText;
    private TextView monthToTal;
    private TextView monthToTaljumun;
    private ListView monthList;

    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    private URLManager URLmanager;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private LinearLayout monthListempty;
    /**
     * Backing list handed to the adapter li; rows are only appended, so positions follow the order
     * rows were read from preferences.
     */
    private ArrayList<Main_List> Main_List_Data;
    private Main_Data_List li;
    private LayoutInflater mInflater;
    /**
     * StartDate and EndDate are yyyyMMdd strings filled in by the background step and passed on
     * when a row is tapped.
     */
    private String StartDate;
    private String EndDate;
    private ACProgressFlower dialog;
    private LinearLayout listlayout;
    private int StartYear;
    private int StartMonth;
    private int StartDay;
    private int EndYear;
    private int EndMonth;
    private int EndDay;
    /**
     * listitem counts pages requested so far, starting at 1 for the first page; onScroll compares
     * it with count/30 to decide whether another page exists.
     */
    private int listitem;
    /**
     * itemcount is the row offset addItem uses for full pages; it grows by the Size passed in, 0
     * for the first page and 30 for each later full page.
     */
    private int itemcount;

    /**
     * PageNum is the row offset of the next request, sent as Page_NUM and raised by 30 after each
     * parsed response.
     */
    private int PageNum;

    /**
     * True while a load is pending; onScroll starts a request only when it is false, and only
     * setdataList and the error path clear it.
     */
    private boolean mLockListView;



    /**
     * Resets paging state each time the view is created, so a recreated view starts again from the
     * first page with an empty list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_month, container,
                false);
        listitem = 1;
        itemcount = 0;
        PageNum = 0;
        initializeVar();

        monthText = (TextView)view.findViewById(R.id.monthText);
        monthToTaljumun = (TextView)view.findViewById(R.id.monthToTaljumun);
        monthToTal = (TextView)view.findViewById(R.id.monthToTal);
        monthList = (ListView) view.findViewById(R.id.monthList);
        monthListempty = (LinearLayout)view.findViewById(R.id.monthListempty);
        listlayout = (LinearLayout)view.findViewById(R.id.listlayout);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pref.edit();

        // Main_Month_Count is set to "0" before the scroll listener is registered, because
        // onScroll parses it with Integer.parseInt and the empty default would not parse;
        // registering the listener can call onScroll at once.
        editor.putString("Main_Month_Count","0");
        editor.commit();


        // Called a second time, this replaces the list and adapter made above with fresh empty
        // ones; the adapter is attached to monthList only later, in setdataList.
        initializeVar();
        clsUtil = new clsUtil(getContext());
        clsServerConn = new clsServerConn();
        // Locked until the first page's rows reach the list, so scrolling cannot start a second
        // request before the first answers.
        mLockListView = true;
        if(pref.getString("selectdeaname","")!="") {
            listitem=1;
            itemcount=0;
            PageNum=0;

        }


        mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        monthList.setOnScrollListener(this);
        // Nothing is loaded when no date was saved; otherwise the dialog is built here and
        // dismissed once rows arrive or the load ends in the error path.
        if(!pref.getString("date","").equals("")) {
            dialog = new ACProgressFlower.Builder(getContext())
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY)
                    .build();

            dialog.show();
            new Balju_Status_Process().execute();
        }
        return view;
    }

    /**
     * Fetches one page for the current PageNum off the main thread and, back on it, stores the
     * result in preferences and hands rows to addItem. A new instance is made for each page, as an
     * AsyncTask runs only once.
     */
    public class Balju_Status_Process extends AsyncTask<Void,String,String> {
        private String status;
        @Override
        protected String doInBackground(Void... params) {

            // calendar supplies only the current year for cYear; the period itself comes from the
            // saved date.
            Calendar calendar = Calendar.getInstance();
            String date1 = pref.getString("date","");
            // Keeps characters 0-3, 5-6 and 8-9, so a saved value shaped like yyyy-MM-dd becomes
            // yyyyMMdd; the separators may be any single characters.
            String date = date1.substring(0,4)+date1.substring(5,7)+date1.substring(8,10);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date tempDate = null;
            try {
                tempDate = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(tempDate);
            // The start of the period is the saved date moved back one calendar month; when that
            // day is past the end of the shorter previous month, Calendar clamps it to that
            // month's last day.
            cal.add(Calendar.MONTH, -1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String previousdate = simpleDateFormat.format(cal.getTime());

            String mFmDate = previousdate;
            String MTODATE = date;
            // Kept in fields so the row click handler can pass the same period to the detail
            // screen.
            StartDate = mFmDate;
            EndDate = MTODATE;
            String mComCode = pref.getString("COMCODE", "");
            String mArtCode = "";
            String mDBNM = pref.getString("DB_Name", "");
            String mCustCode = "";
            String toCustcode = "";
            // With no saved customer the range sent is "" to "zzz"; with one, both ends are that
            // code, selecting a single customer.
            if(pref.getString("CustCode","").equals("")){
                mCustCode ="";
                toCustcode = "zzz";
            }
            else{
                mCustCode = pref.getString("CustCode", "");
                toCustcode = pref.getString("CustCode", "");
            }
            String mcEmpCode ="";
            String mcToEmpCode= "";
            // Spaces are stripped only for the emptiness test; a non-blank employee code is sent
            // unchanged as both ends of the range.
            if(pref.getString("EMpCode","").replaceAll(" ","").equals("")){
                mcToEmpCode= "zzz";
                mcEmpCode= "";
            }
            else{
                mcEmpCode = pref.getString("EMpCode","");
                mcToEmpCode = pref.getString("EMpCode","");
            }
            // The remaining from/to pairs are fixed: an empty lower bound and "zzz" upper bound
            // for each, plus constant mode and sort flags.
            String mcToEmp= "zzz";
            String mcKind= "";
            String mcToKind= "zzz";
            String mcHyunCode = "";
            String mcToHyunCode = "zzz";
            String mcAccCode = "";
            String mcToAccCode = "zzz";
            String mcToArt = "zzz";
            int mnJoong =101;

            String cRecode=1+"";
            String cSortCode1=1+"";
            String cSortCode2=0+"";
            String cSortCode3=0+"";
            String cCustBMS=0+"";
            String cArtBms=0+"";
            String cHyunBms=0+"";
            int nDaeMode =0;
            String cFrOrDerNo=1+"";
            String cToOrderNo=1+"";
            int nBAnPoomMode =0;

            // Values read from preferences pass through ConnectUrl.encode, while the fixed codes
            // and dates are appended as they are; Page_NUM carries PageNum, and onPostExecute then
            // reads elements numbered from PageNum.
            String query = "svc=ERP_Jumun&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", "")) + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&cComCode=" + ConnectUrl.encode(mComCode) + "&cYear="+ Integer.toString(calendar.get(Calendar.YEAR))+"&cFrDate="+mFmDate+"&cToDAte="+MTODATE+"&cFrCust="+ConnectUrl.encode(mCustCode)+"&cToCust="+ConnectUrl.encode(toCustcode)+"" +
                    "&cFrEMp="+"&cToEmp="+mcToEmp+"&cFrArt="+ConnectUrl.encode(mArtCode)+"&cToArt="+ConnectUrl.encode(mcToArt)+"&cFrAccode="+mcAccCode+"&cToAccode="+mcToAccCode+"&cFrHyunCode="+mcHyunCode+"&cToHyunCode="+mcToHyunCode+"" +
                    "&cFrKind="+mcKind+"&cToKind="+mcToKind+"&cFrCustEmp="+ConnectUrl.encode(mcEmpCode) +"&cToCustEmp="+ ConnectUrl.encode(mcToEmpCode)+"&nCustEmp="+ 0+"&cRecode="+ cRecode+"&cSortCode1="+cSortCode1+"&nJoong="+mnJoong+"&nOKComPany="
                    + ConnectUrl.encode(mDBNM)+"&cSortCode2="+cSortCode2+"&cSortCode3="+cSortCode3+"&cCustBMS="+cCustBMS+"&cArtBms="+cArtBms+"&cHyunBms="+cHyunBms+"&nDaeMode="+nDaeMode+"&cFrOrDerNo="+cFrOrDerNo+"&cToOrderNo="+cToOrderNo+"zzz&nBAnPoomMode="+nBAnPoomMode+"" +
                    "&cLoginID=" + ConnectUrl.encode(pref.getString("ID", ""))+"&Page_NUM="+Integer.toString(PageNum)+"";


            // The returned text goes to onPostExecute unchanged, where the string "ERR003" is
            // treated as a failed load.
            status = ConnectUrl.Connect( pref.getString("ServerURL","")+"/AppSvc/Android/ERP_Jumunstatus.aspx?" +query);

            return status;

        }

        /**
         * Runs on the main thread. "ERR003", or any parse error rerouted to it, dismisses the
         * dialog, undoes the listitem increment onScroll made, unlocks scrolling and shows a
         * toast.
         */
        @Override
        protected void onPostExecute(String page){
            if ("ERR003".equals(page)) {
                dialog.dismiss();
                // Only later pages are preceded by listitem++ in onScroll, so a failed first page
                // leaves it at 1.
                if (PageNum > 0) listitem--;
                mLockListView = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            try  {
                SAXBuilder builder = new SAXBuilder();

                // A null page makes getBytes throw NullPointerException, which the catch below
                // turns into the error path.
                Document doc = builder.build(new ByteArrayInputStream(page.getBytes("UTF-8")));
                Element rootNode = doc.getRootElement();
                SharedPreferences.Editor editor = pref.edit();
                // count is the total number of rows for the whole period, not for this page; it is
                // saved and then read back as the string the rest of the code parses.
                Element count_Main = rootNode.getChild("count");
                editor.putString("Main_Month_Count",   count_Main.getValue());
                editor.commit();
                String mcount = pref.getString("Main_Month_Count","");
                // Totals are stored only when there are rows; otherwise the else branch writes "0"
                // so the formatter below always has a number to parse.
                if(Integer.parseInt(mcount)>0){
                    Element Moneysum = rootNode.getChild("totalMoney");
                    editor.putString("Out_month_totalMoney",   Moneysum.getValue()   );
                    Element MoneyAmountsum = rootNode.getChild("totalAMOUNT");
                    editor.putString("Out_month_totalAMOUNT",   MoneyAmountsum.getValue()   );
                    editor.commit();

                    // Copies at most 30 rows numbered from PageNum; element and key suffixes are
                    // absolute row numbers, so with count 75 and PageNum 60 the else branch copies
                    // rows 60 to 74.
                    if((PageNum+30)<Integer.parseInt(mcount)) {
                        // A missing element for any index makes getValue throw
                        // NullPointerException, which sends the whole page down the error path.
                        for (int i = PageNum + 0; i < PageNum + 30; i++) {
                            Element Main_Code = rootNode.getChild("ARTCODE" + i);
                            editor.putString("Month_Out_ARTCODE" + i, Main_Code.getValue().trim());
                            Element Main_CustName = rootNode.getChild("CUSTNAME" + i);
                            editor.putString("Month_Out_CUSTNAME" + i, Main_CustName.getValue());
                            Element Main_Amount = rootNode.getChild("AMOUNT" + i);
                            editor.putString("Month_Out_AMOUNT" + i, Main_Amount.getValue());
                            Element Main_Money = rootNode.getChild("Money" + i);
                            editor.putString("Month_Out_Money" + i, Main_Money.getValue());
                            editor.commit();
                        }
                    }
                    else{
                        for (int i = PageNum; i < Integer.parseInt(mcount); i++) {
                            Element Main_Code = rootNode.getChild("ARTCODE" + i);
                            editor.putString("Month_Out_ARTCODE" + i, Main_Code.getValue().trim());
                            Element Main_CustName = rootNode.getChild("CUSTNAME" + i);
                            editor.putString("Month_Out_CUSTNAME" + i, Main_CustName.getValue());
                            Element Main_Amount = rootNode.getChild("AMOUNT" + i);
                            editor.putString("Month_Out_AMOUNT" + i, Main_Amount.getValue());
                            Element Main_Money = rootNode.getChild("Money" + i);
                            editor.putString("Month_Out_Money" + i, Main_Money.getValue());

                            editor.commit();
                        }
                    }
                }
                else{
                    // With no rows only slot 0 is cleared and both totals are set to "0".
                    editor.putString("Month_Out_ARTCODE"+0, "");
                    editor.putString("Month_Out_CUSTNAME"+0,"");
                    editor.putString("Month_Out_AMOUNT"+0, "");
                    editor.putString("Month_Out_Money"+0, "");
                    editor.putString("Out_month_totalMoney","0");
                    editor.putString("Out_month_totalAMOUNT","0");
                    editor.commit();
                }
                // #,### adds grouping separators and drops any fraction, so 1234567.8 shows as
                // 1,234,568.
                DecimalFormat formatter = new DecimalFormat("#,###");
                monthToTal.setText(formatter.format(Double.parseDouble(pref.getString("Out_month_totalMoney",""))) + " ");
                monthToTaljumun.setText(formatter.format(Double.parseDouble(pref.getString("Out_month_totalAMOUNT",""))) + " ");

                // With no rows the empty panel and message replace the list.
                if(Integer.parseInt(mcount)==0){
                    monthListempty.setVisibility(View.VISIBLE);
                    listlayout.setVisibility(View.GONE);
                    monthText.setText("해당 기간동안 출고 내역이 없습니다.");

                }
                else{
                    monthListempty.setVisibility(View.GONE);
                    listlayout.setVisibility(View.VISIBLE);
                }


                // On the first page Size is the count when under 30 and 0 when 30 or more, which
                // addItem reads as a full page starting at row 0; with no rows the dialog is just
                // dismissed.
                if(PageNum==0){
                    if(!(Integer.parseInt(pref.getString("Main_Month_Count",""))>=30) && Integer.parseInt(pref.getString("Main_Month_Count",""))!=0){
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count","")));
                    }
                    else if(Integer.parseInt(pref.getString("Main_Month_Count",""))!=0){
                        addItem(0);
                    }
                    else{
                        dialog.dismiss();
                    }
                }
                else{

                    // Later pages pass 30 for a full page or count % 30 for the last partial one,
                    // so with count 75 and PageNum 60 the call is addItem(15).
                    if(PageNum+30<=Integer.parseInt(pref.getString("Main_Month_Count",""))){
                        addItem(30);
                    }
                    else{
                        addItem(Integer.parseInt(pref.getString("Main_Month_Count","")) % 30 );
                    }

                }

                // Advanced after the rows are queued, so the next request asks for the following
                // 30; any exception skips this line and keeps the same offset.
                PageNum = PageNum+30;

            }
            catch(JDOMException e ){
                // Parse errors reuse the "ERR003" path so the dialog, lock and listitem are
                // restored the same way.
                onPostExecute("ERR003");

            }
            catch(IOException ioe ){

                onPostExecute("ERR003");

            }
            catch(NullPointerException npe){

                onPostExecute("ERR003");
            }
        }
    }


    /**
     * lastItem is the first visible index at which the bottom row shows, so firstVisibleItem >=
     * lastItem means the list is scrolled to its end; totalItemCount != 0 skips an empty list.
     */
    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

        final int lastItem = totalItemCount - visibleItemCount;

        // Main_Month_Count/30 is the number of full pages; while more exist than listitem has
        // requested, reaching the end asks for one more. With count 75 and listitem 1 this fetches
        // rows 30-59, then the test becomes 2 > 2.
        if(Integer.parseInt(pref.getString("Main_Month_Count",""))/30 > listitem ) {
            if (firstVisibleItem >= lastItem && totalItemCount != 0) {
                // The lock keeps repeated scroll callbacks from starting duplicate tasks until
                // setdataList or the error path clears it.
                if (mLockListView == false) {
                    mLockListView = true;
                    listitem++;
                    dialog = new ACProgressFlower.Builder(getContext())
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY)
                            .build();

                    dialog.show();
                    new Balju_Status_Process().execute();
                }
            }
        }
        else if(firstVisibleItem >= lastItem && totalItemCount != 0 &&
                Integer.parseInt(pref.getString("Main_Month_Count",""))/30 == listitem &&
                Integer.parseInt(pref.getString("Main_Month_Count",""))-totalItemCount!=0){

            if (mLockListView == false) {
                mLockListView = true;
                listitem++;
                dialog = new ACProgressFlower.Builder(getContext())
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.WHITE)
                        .text("Loading..")
                        .fadeColor(Color.DKGRAY)
                        .build();

                dialog.show();
                new Balju_Status_Process().execute();
            }
        }

    }
    /**
     * Appends rows from the Month_Out_* preference keys after a 100 ms delay on a Handler bound to
     * the calling thread's looper; being called from onPostExecute, the rows are added on the main
     * thread.
     */
    private void addItem(final int Size) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Full page when the total exceeds 30: itemcount advances by Size, then rows
                // itemcount to itemcount+29 are added, so the second page gives itemcount 30 and
                // rows 30-59.
                if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && (Size == 0 || Size == 30)) {
                    itemcount=itemcount+ Size;
                    for (int i = itemcount + 0; i < itemcount + 30; i++) {
                        adddataList(pref.getString("Month_Out_ARTCODE" + i, ""), pref.getString("Month_Out_CUSTNAME" + i, ""), pref.getString("Month_Out_AMOUNT" + i, "") ,pref.getString("Month_Out_Money" + i, ""));

                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();

                } else if (Integer.parseInt(pref.getString("Main_Month_Count", "")) > 30 && Size != 0 && Size < 30) {
                    for (int i = itemcount + 30; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Out_ARTCODE" + i, ""), pref.getString("Month_Out_CUSTNAME" + i, ""), pref.getString("Month_Out_AMOUNT" + i, "") ,pref.getString("Month_Out_Money" + i, ""));

                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();
                } else {

                    for (int i = 0; i < Integer.parseInt(pref.getString("Main_Month_Count", "")); i++) {
                        adddataList(pref.getString("Month_Out_ARTCODE"+i,""), pref.getString("Month_Out_CUSTNAME"+i,""), pref.getString("Month_Out_AMOUNT"+i,""),pref.getString("Month_Out_Money" + i, ""));

                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ITEM_Count", Integer.toString(itemcount+30));
                    editor.commit();
                }



            }
        };

        Handler hanlder = new Handler();
        hanlder.postDelayed(runnable, 100);
    }

    /**
     * Creates an empty backing list and an adapter over that same list, so rows added through
     * adddataList appear once the adapter is notified.
     */
    private void initializeVar() {
        Main_List_Data = new ArrayList<Main_List>();
        li = new Main_Data_List(getContext(), R.layout.main_list_set,Main_List_Data);

    }
    /**
     * Adapter over Main_List rows; positions index straight into datalist, and getView also sets
     * the list's row click handler.
     */
    public class Main_Data_List extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private int layout;
        private ArrayList<Main_List> datalist;
        private clsUtil clsUtil;
        /**
         * objlst is kept by reference, so rows appended to Main_List_Data show up through getCount
         * and getView.
         */
        public Main_Data_List(Context c, int i, ArrayList<Main_List> objlst) {
            context = c;
            layout = i;
            datalist = objlst;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }



        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int arg0) {
            return datalist.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Row ids are the positions themselves.
            return arg0;
        }

        /**
         * These getters each return one field of the row at a position.
         */
        public String getMain_Code(int position) {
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








        /**
         * Reuses convertView when given and inflates the row layout otherwise, then fills the four
         * text views from the row at position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
            TextView TxtCode = (TextView) convertView.findViewById(R.id.TxtCode);
            TextView TxtCustName = (TextView) convertView.findViewById(R.id.TxtCustName);

            TextView TxtAmount = (TextView) convertView.findViewById((R.id.TxtAmount));
            TextView TxtMoney = (TextView) convertView.findViewById(R.id.TxtMoney);
            // Sets the click listener on the whole ListView, replacing the one set by the previous
            // getView call; the handler uses the position passed to onItemClick, which shadows the
            // one given to getView.
            monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {


                        // The detail screen gets this list's period, the customer name and a fixed
                        // position extra of 2; the row code goes through preferences under "code",
                        // with "cArtCode" cleared, committed before the activity starts.
                        Intent mIntent = new Intent(getContext(), Out_sebu_Activity.class);
                        mIntent.putExtra("StartDate", StartDate);
                        mIntent.putExtra("EndDate", EndDate);
                        mIntent.putExtra("Customer", datalist.get(position).Main_CustName);
                        mIntent.putExtra("position", 2);

                        SharedPreferences.Editor putdata = pref.edit();
                        putdata.putString("code", datalist.get(position).Main_Code);
                        putdata.putString("cArtCode", "");
                        putdata.commit();



                        startActivity(mIntent);

                }
            });

            TxtCode.setText(datalist.get(position).Main_Code);
            TxtCustName.setText(datalist.get(position).Main_CustName);

            // #,##0 keeps at least one digit and drops fractions, so 1234.5 shows as 1,234 and 0
            // as 0.
            DecimalFormat formatter = new DecimalFormat("#,##0");

            // Money and amount are stored as text and must parse as numbers here.
            TxtMoney.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Money))+" ");
            TxtAmount.setText(formatter.format(Double.parseDouble(datalist.get(position).Main_Amount))+" ");


            return convertView;
        }


        }





    /**
     * Scroll state changes are not used; paging relies only on onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }







    /**
     * Runs after each added row: the first call attaches the adapter to monthList, later calls
     * notify it, and each clears the lock and dismisses the dialog so scrolling can request the
     * next page.
     */
    private void setdataList() {



        if (monthList.getAdapter() != null) {
        li.notifyDataSetChanged();
            mLockListView = false;
        }else {
        monthList.setAdapter(li);
            mLockListView = false;
        }
        dialog.dismiss();

    }

    /**
     * Appends a Main_List built from the four values and refreshes through setdataList, so a page
     * of 30 rows triggers 30 refreshes.
     */
    private void adddataList(String MAinCODE, String Maincustname, String MainAmount, String Maincustaddress) {
        Main_List_Data.add(new Main_List(MAinCODE, Maincustname,  MainAmount, Maincustaddress));
        setdataList();
    }



}
