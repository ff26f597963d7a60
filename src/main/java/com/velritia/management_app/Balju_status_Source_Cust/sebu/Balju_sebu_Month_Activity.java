/*
 * Shows a paged list of item rows, with quantity, cost and money totals, for the month up to a
 * date kept in shared preferences, fetched 30 rows at a time from a server page that answers in
 * XML. onCreateView sets up the views and starts the first Jumun_Status_Process. Its onPostExecute
 * copies the totals and that page's rows into SharedPreferences under indexed keys, and addItem
 * reads them back 100 ms later into the list behind the Sebu_Data_List adapter. onScroll asks for
 * the next page when the list bottom is reached, using mLockListView, listitem, PageNum and
 * itemcount plus the stored Month_Count and ITEM_Count values. The SALEMONEY and MenuGRADE
 * preferences decide which totals, row layout and columns are shown.
 */
package com.velritia.management_app.Balju_status_Source_Cust.sebu;

import android.annotation.SuppressLint;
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
 * A Fragment that is also the scroll listener of its own list, so reaching the bottom of monthList
 * drives the paging in onScroll.
 */
public class Balju_sebu_Month_Activity extends Fragment implements AbsListView.OnScrollListener {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private TextView MonthToTal;
    private TextView MonthToTal1;
    private TextView MonthToTalAmount;
    private TextView MonthToTalCost;
    private TextView MonthToTalMoney;
    private TextView monthText;
    private ListView monthList;
    private LinearLayout monthListempty;
    private LinearLayout listlayout;
    private LinearLayout show;
    private LinearLayout show1;
    private LinearLayout Gonelayout;
    /**
     * Backing list shared by reference with the adapter li; rows are only ever appended to it
     * here, so each page lands after the previous ones.
     */
    private ArrayList<Sebu_List> Sebu_List_Data;
    private Sebu_Data_List li;
    private LayoutInflater mInflater;
    private  ACProgressFlower dialog;
    private clsUtil clsUtil;
    private clsServerConn clsServerConn;
    /**
     * Number of pages requested so far, starting at 1; onScroll compares it with Month_Count / 30
     * to decide whether another page exists.
     */
    private int listitem;
    /**
     * Row offset of the latest full page read back in addItem; addItem grows it by its size
     * argument only when that argument is 0 or 30.
     */
    private int itemcount;
    /**
     * True while a request is in flight or no rows have been shown yet; setdataList clears it once
     * a row reaches the adapter, so one scroll to the bottom starts at most one request.
     */
    private boolean mLockListView;
    private URLManager URLmanager;
    private String StartDate;
    private String EndDate;
    /**
     * Row offset sent to the server as Page_NUM: 0 for the first page, then 30, 60 and so on,
     * advanced only after a response was handled without error.
     */
    private int PageNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.activity_month, container, false );

        pref = PreferenceManager.getDefaultSharedPreferences( this.getContext() );
        show = (LinearLayout) view.findViewById( R.id.show );
        show1 = (LinearLayout) view.findViewById( R.id.show1 );
        Gonelayout = (LinearLayout) view.findViewById( R.id.GoneLayout );

        // Visibility rule: with SALEMONEY "1" only ADMIN users get GoneLayout and other users get
        // show1; without SALEMONEY "1" everyone gets GoneLayout, and show stays hidden in every
        // case.
        if (pref.getString( "SALEMONEY", "" ).equals( "1" )) {
            if (pref.getString( "MenuGRADE", "" ).trim().toUpperCase().equals( "ADMIN" )) {
                Gonelayout.setVisibility( View.VISIBLE );
                show.setVisibility( View.GONE );
                show1.setVisibility( View.GONE );
            } else {
                Gonelayout.setVisibility( View.GONE );
                show.setVisibility( View.GONE );
                show1.setVisibility( View.VISIBLE );

            }
        }else {
            Gonelayout.setVisibility( View.VISIBLE );
            show.setVisibility( View.GONE );
            show1.setVisibility( View.GONE );
        }

        // Shown before the first request; it is dismissed in onPostExecute, on the error path, or
        // in setdataList once rows arrive.
        dialog = new ACProgressFlower.Builder( getContext() )
                .direction( ACProgressConstant.DIRECT_CLOCKWISE )
                .themeColor( Color.WHITE )
                .text( "Loading.." )
                .fadeColor( Color.DKGRAY ).build();
        dialog.show();
        listitem = 1;
        itemcount = 0;
        PageNum = 0;

        monthText = (TextView) view.findViewById( R.id.monthText );
        MonthToTal = (TextView) view.findViewById( R.id.monthToTal );
        MonthToTal1 = (TextView) view.findViewById( R.id.monthToTal1 );
        MonthToTalAmount = (TextView) view.findViewById( R.id.MonthToTalAmount );
        MonthToTalCost = (TextView) view.findViewById( R.id.MonthToTalCost );
        MonthToTalMoney = (TextView) view.findViewById( R.id.MonthToTalMoney );
        monthList = (ListView) view.findViewById( R.id.monthList );

        monthListempty = (LinearLayout) view.findViewById( R.id.monthListempty );
        listlayout = (LinearLayout) view.findViewById( R.id.listlayout );

        // Month_Count is reset to "0" before the scroll listener is attached, so onScroll's
        // Integer.parseInt has a number to read before the first response comes back.
        pref = PreferenceManager.getDefaultSharedPreferences( this.getContext() );
        editor = pref.edit();
        editor.putString( "Month_Count", "0" );
        editor.commit();
        clsUtil = new clsUtil( getContext() );
        clsServerConn = new clsServerConn();
        initializeVar();
        // Locks paging until the first page's rows have been added through setdataList.
        mLockListView = true;
        mInflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        monthList.setOnScrollListener( this );

        // When a selectdeaname preference is set, the paging counters are put back to their start
        // values before the first request.
        if (pref.getString( "selectdeaname", "" ) != "") {
            listitem = 1;
            itemcount = 0;
            PageNum = 0;
        }
        // First request, sent with PageNum 0.
        new Jumun_Status_Process().execute();
        return view;
    }

    // Loads the next page of 30 rows once the end of the list is reached
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index just past the last visible row; when it reaches totalItemCount the list is
        // scrolled to its bottom.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // Number of full pages of 30 in the total, e.g. Month_Count 75 gives 2.
        int pageCount = Integer.parseInt( pref.getString( "Month_Count", "" ) ) / 30;
        // While more full pages exist than have been requested, reaching the bottom asks for the
        // next one; with 75 rows and listitem 1 this requests rows 30 to 59 and makes listitem 2.
        if (pageCount > listitem) {
            if ((lastInScreen >= totalItemCount) && (totalItemCount != 0)) {
                if (!mLockListView) {
                    mLockListView = true;
                    listitem++;
                    dialog = new ACProgressFlower.Builder( getContext() )
                            .direction( ACProgressConstant.DIRECT_CLOCKWISE )
                            .themeColor( Color.WHITE )
                            .text( "Loading.." )
                            .fadeColor( Color.DKGRAY ).build();
                    dialog.show();
                    new Balju_sebu_Month_Activity.Jumun_Status_Process().execute();
                }
            }
        } else {
            // Requests the trailing partial page: only when the full-page count equals listitem
            // and the stored ITEM_Count differs from the total. With 45 rows, after the first page
            // listitem is 1, 45 / 30 is 1 and 45 - 30 is 15, so rows 30 to 44 are fetched; with
            // exactly 60 rows, 60 - 60 is 0 and paging stops.
            if ((lastInScreen >= totalItemCount) && (totalItemCount != 0) && Integer.parseInt( pref.getString( "Month_Count", "" ) ) / 30 == listitem &&
                    Integer.parseInt( pref.getString( "Month_Count", "" ) ) - Integer.parseInt( pref.getString( "ITEM_Count", "" ) ) != 0) {
                if (!mLockListView) {
                    mLockListView = true;
                    listitem++;
                    dialog = new ACProgressFlower.Builder( getContext() )
                            .direction( ACProgressConstant.DIRECT_CLOCKWISE )
                            .themeColor( Color.WHITE )
                            .text( "Loading.." )
                            .fadeColor( Color.DKGRAY ).build();
                    dialog.show();
                    new Balju_sebu_Month_Activity.Jumun_Status_Process().execute();
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Fetches one page from the server on a background thread, then on the UI thread stores it in
     * preferences, updates the totals and hands the new rows to addItem.
     */
    public class Jumun_Status_Process extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... params) {
            Calendar cal = Calendar.getInstance();
            String StartDate, EndDate;
            Date StartDate1 = null;

            String date = pref.getString( "date", "" );

            // Drops the characters at positions 4 and 7 of the stored date, so a value laid out as
            // four year digits, a separator, two month digits, a separator and two day digits
            // becomes yyyyMMdd.
            EndDate = date.substring( 0, 4 ) + date.substring( 5, 7 ) + date.substring( 8, 10 );

            SimpleDateFormat inputFormat = new SimpleDateFormat( "yyyyMMdd" );
            try {
                StartDate1 = inputFormat.parse( EndDate );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime( StartDate1 );
            // Start of the range is one calendar month before the end; Calendar.add clamps the
            // day, so the 31st of a month whose previous month has 30 days becomes the 30th.
            cal2.add( Calendar.MONTH, -1 );

            SimpleDateFormat sdate1 = new SimpleDateFormat( "yyyyMMdd" );
            StartDate = sdate1.format( cal2.getTime() );//StartDate 1달

            String ID = pref.getString( "ID", "" );
            String COMCODE = pref.getString( "COMCODE", "" );
            String EmpCode = pref.getString( "EmpCode", "" );
            String DB_Name = pref.getString( "DB_Name", "" );
            String cFrCust;
            String cToCust;
            // The customer range is a single customer: CustCode when it is set, otherwise the code
            // preference, used as both the lower and upper bound.
            if (pref.getString( "CustCode", "" ).equals( "" )) {
                cFrCust = pref.getString( "code", "" );
                cToCust = pref.getString( "code", "" );
            } else {
                cFrCust = pref.getString( "CustCode", "" );
                cToCust = pref.getString( "CustCode", "" );
            }

            String cFrEMp ;
            String cToEmp;

            // A blank EMpCode (spaces removed) widens the range to "" through "zzz", meaning every
            // employee; otherwise both bounds are that one code.
            if (pref.getString( "EMpCode", "" ).replaceAll( " ", "" ).equals( "" )) {
                cFrEMp ="";
                cToEmp = "zzz";

            }else{
                cFrEMp =pref.getString( "EMpCode", "" );
                cToEmp = pref.getString( "EMpCode", "" );

            }
            String cFrArt;
            String cToArt;
            // The article range works the same way: blank cArtCode gives "" through "zzz",
            // otherwise a single article.
            if (pref.getString( "cArtCode", "" ).replaceAll( " ", "" ).equals( "" )) {
                cFrArt = "";
                cToArt = "zzz";

            } else {
                cFrArt = pref.getString( "cArtCode", "" );
                cToArt = pref.getString( "cArtCode", "" );
            }

            // Preference-supplied values are passed through ConnectUrl.encode, while dates and
            // numeric options go in as written. cYear comes from the current clock, not from the
            // stored date, and Page_NUM carries PageNum so the server returns rows from that
            // offset.
            String URL
                    = "svc=ERP_Jumun" +
                    "&DBServerIP=" + ConnectUrl.encode(pref.getString( "DBServerIP", "" )) +
                    "&DBNM=" + ConnectUrl.encode(pref.getString( "DBNM", "" )) +
                    "&DBUserID=" + ConnectUrl.encode(pref.getString( "DBUserID", "" )) +
                    "&DBUserPW=" + ConnectUrl.encode(pref.getString( "DBUserPW", "" )) +
                    "&cComCode=" + ConnectUrl.encode(COMCODE) +
                    "&cYear=" + Integer.toString( cal.get( Calendar.YEAR ) ) +
                    "&cFrDate=" + StartDate +
                    "&cToDAte=" + EndDate +
                    "&cFrCust=" + ConnectUrl.encode(cFrCust) +
                    "&cToCust=" + ConnectUrl.encode(cToCust) +
                    "&cFrEMp=" + "" +
                    "&cToEmp=" + "zzz" +
                    "&cFrArt=" + ConnectUrl.encode(cFrArt) +
                    "&cToArt=" + ConnectUrl.encode(cToArt) +
                    "&cFrAccode=" + "" +
                    "&cToAccode=" + "zzz" +
                    "&cFrHyunCode=" + "" +
                    "&cToHyunCode=" + "zzz" +
                    "&cFrKind=" + "" +
                    "&cToKind=" + "zzz" +
                    "&cFrCustEmp=" + ConnectUrl.encode(cFrEMp) +
                    "&cToCustEmp=" + ConnectUrl.encode(cToEmp) +
                    "&nCustEmp=" + 0 +
                    "&cRecode=" + 6 +
                    "&cSortCode1=" + 1 +
                    "&nJoong=" + 1 +
                    "&nOKComPany=" + ConnectUrl.encode(DB_Name) +
                    "&cSortCode2=" + 0 +
                    "&cSortCode3=" + 0 +
                    "&cCustBMS=" + 0 +
                    "&cArtBms=" + 0 +
                    "&cHyunBms=" + 0 +
                    "&nDaeMode=" + 0 +
                    "&cFrOrDerNo=" + 1 +
                    "&cToOrderNo=" + 1 + "zzz" +
                    "&nBAnPoomMode=" + 0 +
                    "&cLoginID=" + ConnectUrl.encode(ID) +
                    "&Page_NUM=" + Integer.toString( PageNum );
            // The result string goes to onPostExecute unchanged; "ERR003" is the failure marker
            // tested there.
            status = ConnectUrl.Connect( pref.getString( "ServerURL", "" ) + "/AppSvc/Android/Sebu.aspx?" + URL );
            return status;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            // On failure the dialog is dismissed and paging is unlocked so a later scroll can
            // retry. listitem is set back to PageNum / 30 with a minimum of 1: if fetching page 3
            // (PageNum 60) fails, listitem goes from 3 back to 2, so the same page is asked for
            // again.
            if ("ERR003".equals(result)) {
                dialog.dismiss();
                mLockListView = false;
                listitem = Math.max( 1, PageNum / 30 );
                if (getContext() != null) {
                    Toast.makeText( getContext(), "데이터를 불러오지 못했습니다.", Toast.LENGTH_SHORT ).show();
                }
                return;
            }
            try {
                // The response is treated as a UTF-8 XML document whose root holds count, the
                // three totals and numbered row children such as DATE0 and ARTCODE0.
                InputStream is = new ByteArrayInputStream( result.getBytes( "UTF-8" ) );
                SAXBuilder builder = new SAXBuilder();
                Document doc = builder.build( is );
                Element element = doc.getRootElement();

                editor = pref.edit();
                // The total row count is stored first because every later step, here, in onScroll
                // and in addItem, reads Month_Count back from preferences.
                editor.putString( "Month_Count", element.getChild( "count" ).getValue() );
                editor.commit();

                if (Integer.parseInt( pref.getString( "Month_Count", "" ) ) > 0) {
                    editor.putString( "Balju_S_Month_totalAmount", element.getChild( "totalAmount" ).getValue() );
                    editor.putString( "Balju_S_Month_totalCost", element.getChild( "totalCost" ).getValue() );
                    editor.putString( "Balju_S_Month_totalMoney", element.getChild( "totalMoney" ).getValue() );
                    editor.commit();

                    // Stores only the rows of the page just fetched. With 75 rows and PageNum 30,
                    // 60 < 75, so rows 30 to 59 are stored; with PageNum 60, 90 is not below 75,
                    // so rows 60 to 74 are stored. A missing child makes getChild return null, and
                    // the resulting NullPointerException sends control to the ERR003 path.
                    if (PageNum + 30 < Integer.parseInt( pref.getString( "Month_Count", "" ) )) {
                        for (int i = PageNum + 0; i < PageNum + 30; i++) {

                            editor.putString( "Month_Sebu_Balju_DATE" + i, element.getChild( "DATE" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_ARTCODE" + i, element.getChild( "ARTCODE" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_ARTNAME" + i, element.getChild( "ARTNAME" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_STANDARD" + i, element.getChild( "STANDARD" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_AMOUNT" + i, element.getChild( "AMOUNT" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_COST" + i, element.getChild( "COST" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_Money" + i, element.getChild( "Money" + i ).getValue() );
                            editor.commit();
                        }
                    } else {
                        for (int i = PageNum; i < Integer.parseInt( pref.getString( "Month_Count", "" ) ); i++) {
                            editor.putString( "Month_Sebu_Balju_DATE" + i, element.getChild( "DATE" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_ARTCODE" + i, element.getChild( "ARTCODE" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_ARTNAME" + i, element.getChild( "ARTNAME" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_STANDARD" + i, element.getChild( "STANDARD" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_AMOUNT" + i, element.getChild( "AMOUNT" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_COST" + i, element.getChild( "COST" + i ).getValue() );
                            editor.putString( "Month_Sebu_Balju_Money" + i, element.getChild( "Money" + i ).getValue() );
                            editor.commit();

                        }
                    }
                } else {
                    // With no rows, slot 0 is blanked and the totals are set to "0", so the
                    // Double.parseDouble calls below still get numbers.
                    editor.putString( "Month_Sebu_Balju_DATE" + 0, "" );
                    editor.putString( "Month_Sebu_Balju_ARTCODE" + 0, "" );
                    editor.putString( "Month_Sebu_Balju_ARTNAME" + 0, "" );
                    editor.putString( "Month_Sebu_Balju_STANDARD" + 0, "" );
                    editor.putString( "Month_Sebu_Balju_AMOUNT" + 0, "" );
                    editor.putString( "Month_Sebu_Balju_COST" + 0, "" );
                    editor.putString( "Month_Sebu_Balju_Money" + 0, "" );
                    editor.putString( "Balju_S_Month_totalAmount", "0" );
                    editor.putString( "Balju_S_Month_totalCost", "0" );
                    editor.putString( "Balju_S_Month_totalMoney", "0" );

                    editor.commit();
                }

                // A count of zero swaps the list for the empty view and its no-orders message.
                if (Integer.parseInt( pref.getString( "Month_Count", "" ) ) == 0) {
                    monthListempty.setVisibility( View.VISIBLE );
                    listlayout.setVisibility( View.GONE );
                    monthText.setText( "해당 기간동안 주문 내역이 없습니다." );
                } else {
                    monthListempty.setVisibility( View.GONE );
                    listlayout.setVisibility( View.VISIBLE );
                }
                // Totals are shown with thousands separators and no fraction digits, e.g. 1234567
                // becomes 1,234,567.
                DecimalFormat df = new DecimalFormat( "#,###" );

                // Same rule as in onCreateView: non-ADMIN users with SALEMONEY "1" see only the
                // quantity total in MonthToTal1; everyone else sees quantity, cost and money.
                if (pref.getString( "SALEMONEY", "" ).equals( "1" )) {
                    if (pref.getString( "MenuGRADE", "" ).trim().toUpperCase().equals( "ADMIN" )) {
                        MonthToTalAmount.setText( df.format( Double.parseDouble( pref.getString( "Balju_S_Month_totalAmount", "" ) ) ) + " " );
                        MonthToTalCost.setText( df.format( Double.parseDouble( pref.getString( "Balju_S_Month_totalCost", "" ) ) ) + " " );
                        MonthToTalMoney.setText( df.format( Double.parseDouble( pref.getString( "Balju_S_Month_totalMoney", "" ) ) ) + " " );
                    } else {
                        MonthToTal1.setText( df.format( Double.parseDouble( pref.getString( "Balju_S_Month_totalAmount", "" ) ) ) );
                    }
                }else {
                    MonthToTalAmount.setText( df.format( Double.parseDouble( pref.getString( "Balju_S_Month_totalAmount", "" ) ) ) + " " );
                    MonthToTalCost.setText( df.format( Double.parseDouble( pref.getString( "Balju_S_Month_totalCost", "" ) ) ) + " " );
                    MonthToTalMoney.setText( df.format( Double.parseDouble( pref.getString( "Balju_S_Month_totalMoney", "" ) ) ) + " " );
                }

                // Chooses the addItem size. On the first page a total under 30 passes the total
                // (20 rows gives 20), a larger total passes 0, and zero rows only closes the
                // dialog. On later pages a full page passes 30 and a short final page passes the
                // remainder, e.g. 75 % 30 = 15.
                if (PageNum == 0) {
                    if (Integer.parseInt( pref.getString( "Month_Count", "" ) ) < 30 && Integer.parseInt( pref.getString( "Month_Count", "" ) ) != 0) {
                        addItem( Integer.parseInt( pref.getString( "Month_Count", "" ) ) );
                    } else {
                        if (Integer.parseInt( pref.getString( "Month_Count", "" ) ) != 0) {
                            addItem( 0 );
                        } else {
                            dialog.dismiss();
                        }
                    }

                } else {
                    if (PageNum + 30 <= Integer.parseInt( pref.getString( "Month_Count", "" ) )) {
                        addItem( 30 );
                    } else {
                        addItem( Integer.parseInt( pref.getString( "Month_Count", "" ) ) % 30 );

                    }
                }
                // Advances the request offset by one page, even when the response had no rows.
                PageNum = PageNum + 30;
                dialog.dismiss();
            } catch (JDOMException e) {
                onPostExecute( "ERR003" );
            } catch (IOException e) {
                onPostExecute( "ERR003" );
            } catch (NullPointerException e) {
                onPostExecute( "ERR003" );
            }
        }
    }

    /**
     * Moves stored rows from preferences into Sebu_List_Data, posting the work 100 ms later on a
     * Handler. The size argument picks which range of indices is read, and ITEM_Count is updated
     * for onScroll afterwards.
     */
    private void addItem(final int size) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) return;
                // Builds a new dialog without showing it and replaces the field, so the dismiss in
                // setdataList acts on this one; the loading dialog was already dismissed in
                // onPostExecute.
                dialog = new ACProgressFlower.Builder( getContext() )
                        .direction( ACProgressConstant.DIRECT_CLOCKWISE )
                        .themeColor( Color.WHITE )
                        .text( "Loading.." )
                        .fadeColor( Color.DKGRAY ).build();
                // Full-page case for totals above 30: itemcount grows by size (0 on the first
                // page, 30 after), then rows itemcount to itemcount+29 are read. With 75 rows the
                // first call reads 0 to 29 and the second reads 30 to 59, leaving ITEM_Count at 30
                // and then 60.
                if (Integer.parseInt( pref.getString( "Month_Count", "" ) ) > 30 && (size == 0 || size == 30)) {
                    itemcount = itemcount + size;
                    for (int i = itemcount + 0; i < itemcount + 30; i++) {
                        adddataList( pref.getString( "Month_Sebu_Balju_DATE" + i, "" ),
                                pref.getString( "Month_Sebu_Balju_ARTCODE" + i, "" ),
                                pref.getString( "Month_Sebu_Balju_ARTNAME" + i, "" ),
                                pref.getString( "Month_Sebu_Balju_STANDARD" + i, "" ),
                                pref.getString( "Month_Sebu_Balju_AMOUNT" + i, "" ),
                                pref.getString( "Month_Sebu_Balju_COST" + i, "" ),
                                pref.getString( "Month_Sebu_Balju_Money" + i, "" ) );
                    }
                    editor = pref.edit();
                    editor.putString( "ITEM_Count", Integer.toString( itemcount + 30 ) );
                    editor.commit();
                } else {
                    // Partial last page for totals above 30: reads from itemcount+30 to the end
                    // without moving itemcount. With 75 rows and itemcount 30 this reads rows 60
                    // to 74, and with 45 rows and itemcount 0 it reads 30 to 44.
                    if (Integer.parseInt( pref.getString( "Month_Count", "" ) ) > 30 && size != 0 && size < 30) {
                        for (int i = itemcount + 30; i < Integer.parseInt( pref.getString( "Month_Count", "" ) ); i++) {
                            adddataList( pref.getString( "Month_Sebu_Balju_DATE" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_ARTCODE" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_ARTNAME" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_STANDARD" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_AMOUNT" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_COST" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_Money" + i, "" ) );
                        }
                        editor = pref.edit();
                        editor.putString( "ITEM_Count", Integer.toString( itemcount + 30 ) );
                        editor.commit();
                    } else {
                        // Totals of 30 or fewer: every row from 0 is read in one pass, and
                        // ITEM_Count becomes 30.
                        for (int i = 0; i < Integer.parseInt( pref.getString( "Month_Count", "" ) ); i++) {
                            adddataList( pref.getString( "Month_Sebu_Balju_DATE" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_ARTCODE" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_ARTNAME" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_STANDARD" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_AMOUNT" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_COST" + i, "" ),
                                    pref.getString( "Month_Sebu_Balju_Money" + i, "" ) );
                        }
                        editor = pref.edit();
                        editor.putString( "ITEM_Count", Integer.toString( itemcount + 30 ) );
                        editor.commit();
                    }

                }
            }
        };
        // The Handler is created here on the UI thread that runs onPostExecute, so the rows are
        // added on that thread.
        Handler handler = new Handler();
        handler.postDelayed( run, 100 );
    }

    /**
     * Creates the empty backing list and the adapter. The sebu_list_2 row layout is used only for
     * non-ADMIN users with SALEMONEY "1", and sebu_list_set in every other case.
     */
    private void initializeVar() {
        Sebu_List_Data = new ArrayList<Sebu_List>();
        if (pref.getString( "SALEMONEY", "" ).equals( "1" )) {
            if (pref.getString( "MenuGRADE", "" ).trim().toUpperCase().equals( "ADMIN" )) {
                li = new Sebu_Data_List( this.getContext(), R.layout.sebu_list_set, Sebu_List_Data );
            } else {
                li = new Sebu_Data_List( this.getContext(), R.layout.sebu_list_2, Sebu_List_Data );

            }
        } else {
            li = new Sebu_Data_List( this.getContext(), R.layout.sebu_list_set, Sebu_List_Data );

        }
    }


    /**
     * Appends one row and refreshes the list at once, so a page of 30 rows triggers 30 refreshes.
     */
    private void adddataList(String DATE, String ARTCODE, String ARTNAME, String STANDARD, String AMOUNT, String COST, String Money) {
        Sebu_List_Data.add( new Sebu_List( DATE, ARTCODE, ARTNAME, STANDARD, AMOUNT, COST, Money ) );
        setdataList();
    }

    /**
     * The first row attaches the adapter to the list, and later rows only notify it. Either way
     * paging is unlocked and the current dialog is dismissed.
     */
    private void setdataList() {
        if (itemcount > 0 || monthList.getAdapter() != null) {
            li.notifyDataSetChanged();
            mLockListView = false;
        } else {
            monthList.setAdapter( li );
            mLockListView = false;
        }
        dialog.dismiss();
    }

    /**
     * List adapter over the same ArrayList the fragment appends to, so new rows appear after
     * notifyDataSetChanged without copying.
     */
    public class Sebu_Data_List extends BaseAdapter {
        private clsUtil clsUtil;
        private Context context;
        private int layout = 0;
        private ArrayList<Sebu_List> datalist;
        private LayoutInflater inflater;

        /**
         * Keeps the caller's list reference rather than a copy; that shared reference is what lets
         * setdataList refresh the view.
         */
        public Sebu_Data_List(Context context, int layout, ArrayList<Sebu_List> datalist) {
            this.context = context;
            this.layout = layout;
            this.datalist = datalist;
            this.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        }

        @Override
        public int getCount() {
            return this.datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return this.datalist.get( position );
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getDATE(int position) {
            return this.datalist.get( position ).DATE;
        }

        public String getARTCODE(int position) {
            return this.datalist.get( position ).ARTCODE;
        }

        public String getARTNAME(int position) {
            return this.datalist.get( position ).ARTNAME;
        }

        public String getSTANDARD(int position) {
            return this.datalist.get( position ).STANDARD;
        }

        public String getAMOUNT(int position) {
            return this.datalist.get( position ).AMOUNT;
        }

        public String getCOST(int position) {
            return this.datalist.get( position ).COST;
        }

        public String getMoney(int position) {
            return this.datalist.get( position ).Money;
        }

        /**
         * Reuses convertView when the list supplies one, but looks up the row's TextViews on every
         * call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate( layout, parent, false );
            }
            TextView txtDate = (TextView) convertView.findViewById( R.id.txtDate );
            TextView txtCode = (TextView) convertView.findViewById( R.id.txtCode );
            TextView txtpyum_name = (TextView) convertView.findViewById( R.id.txtpyum_name );
            TextView txtstandard = (TextView) convertView.findViewById( R.id.txtstandard );
            TextView txtAmount = (TextView) convertView.findViewById( R.id.txtAmount );
            TextView txtMoney = (TextView) convertView.findViewById( R.id.txtMoney );
            TextView txtSum = (TextView) convertView.findViewById( (R.id.txtSum) );

            txtDate.setText( datalist.get( (int) position ).DATE );
            txtCode.setText( datalist.get( (int) position ).ARTCODE );
            txtpyum_name.setText( datalist.get( (int) position ).ARTNAME );
            txtstandard.setText( datalist.get( (int) position ).STANDARD );
            txtAmount.setText( datalist.get( (int) position ).AMOUNT );
            // Row numbers use "#,##0", which shows zero as 0 and rounds fractions away, e.g.
            // "1234567.8" becomes 1,234,568.
            DecimalFormat df2 = new DecimalFormat( "#,##0" );

            // Column rule matching the totals: non-ADMIN users with SALEMONEY "1" get only the
            // formatted quantity, while everyone else also gets cost in txtMoney and money in
            // txtSum. Each of these fields must parse as a double.
            if (pref.getString( "SALEMONEY", "" ).equals( "1" )) {
                if (pref.getString( "MenuGRADE", "" ).trim().toUpperCase().equals( "ADMIN" )) {

                    double a = Double.parseDouble( datalist.get( (int) position ).COST );
                    txtMoney.setText( df2.format( a ) + " " );
                    double a1 = Double.parseDouble( datalist.get( (int) position ).Money );
                    txtSum.setText( df2.format( a1 ) + " " );
                    double a2 = Double.parseDouble( datalist.get( (int) position ).AMOUNT );
                    txtAmount.setText( df2.format( a2 ) + " " );

                } else {
                    double a2 = Double.parseDouble( datalist.get( (int) position ).AMOUNT );
                    txtAmount.setText( df2.format( a2 ) + " " );

                }
            }else {
                double a = Double.parseDouble( datalist.get( (int) position ).COST );
                txtMoney.setText( df2.format( a ) + " " );
                double a1 = Double.parseDouble( datalist.get( (int) position ).Money );
                txtSum.setText( df2.format( a1 ) + " " );
                double a2 = Double.parseDouble( datalist.get( (int) position ).AMOUNT );
                txtAmount.setText( df2.format( a2 ) + " " );

            }

            return convertView;
        }

    }
}
