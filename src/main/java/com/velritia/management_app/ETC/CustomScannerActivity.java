/*
 * Shows a stock list read from the local SQLite table jeago next to a live barcode scanner view,
 * inside a screen with a left navigation drawer. onCreate sets up preferences, helper classes and
 * the database. It builds the drawer menu, fills the drawer header from saved preferences, starts
 * decoding through CaptureManager, and loads each jeago row into the list adapter. Tapping a
 * drawer item looks up that program in the power table and, for each matching row whose IDNumber
 * is not "9", clears search preferences with initialize and opens the matching screen. Lifecycle
 * callbacks forward to CaptureManager and the drawer toggle, and the database opened in onCreate
 * is closed in onDestroy.
 */
package com.velritia.management_app.ETC;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velritia.management_app.AppUtil.URLManager;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.AppUtil.clsUtil;
import com.velritia.management_app.Balju_status_Source_Cust.Balju_status_Activity;
import com.velritia.management_app.Jumun_status_Source_Cust.Jumun_Status_Activity;
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.R;
import com.velritia.management_app.SQLITE.MySQLiteOpenHelper;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
import com.velritia.management_app.adapter.AdptMain;
import com.velritia.management_app.adapter.Jeago_List;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CustomScannerActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    //바코드에서 데이터 불러오기 및 변환 관련
    SQLiteDatabase db;
    /**
     * Opens the local database; db is taken from it in onCreate and is used by every query in this
     * class.
     */
    MySQLiteOpenHelper helper;
    /**
     * Shared by every query in this class; each loop closes it before the next query reuses the
     * field.
     */
    private Cursor mCursor;
    private clsServerConn clsServerConn;
    private URLManager URLmanager; // 수많은 url 관리를 도와주는 class 입니다
    private clsUtil clsUtil;
    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    private ImageButton switchFlashlightButton; // 손전등버튼 버튼
    private Context mContext;
    private Boolean switchFlashlightButtonCheck; // 버튼이 눌려젔나 체크해줘서
    private ImageButton setting_btn;
    private ArrayAdapter<CharSequence> adapter;
    private Spinner Search;
    //조회 스피너
    private ListView JeagoList;
    private TextView TxtLoginID;
    private TextView TxtWorkplace;
    private TextView TxtFiscalYear;


    //왼쪽 네비게이션 바 관련
    private ArrayList<String> arrayGroup = new ArrayList<>();
    /**
     * arrayGroup holds the drawer group titles, and arrayChild maps each title to its child
     * labels; both are filled once by setArrayData.
     */
    private HashMap<String,ArrayList<String>> arrayChild = new HashMap<>();
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Supplies the login header values and holds the search conditions that initialize and initi
     * reset.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ExpandableListView listMain;

    // 뒤로가기 시 함께 종료할 이전 액티비티
    private jeago_bar_main aActivity = (jeago_bar_main)jeago_bar_main.AActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeView, because findViewById returns views only
        // from the inflated layout.
        setContentView(R.layout.activity_custom_scanner);


        pref = PreferenceManager.getDefaultSharedPreferences(this);
        clsUtil = new clsUtil(this);
        clsServerConn = new clsServerConn();
        URLmanager = new URLManager(this);
        helper = new MySQLiteOpenHelper(this);

        // Must run before setSupportActionBar and listMain.setAdapter below, which use the views
        // it looks up.
        initializeView(); //관심변수 초기화
        // Creates the empty row list and its adapter before the jeago rows are added at the end of
        // onCreate.
        initializeVar();  //재고 리스트 초기화

        mContext = this;
        //쓰기 가능한 DB를 열고, 실패하면 읽기 전용으로 연다
        try{
            db = helper.getWritableDatabase();
        }catch (SQLiteException e){
            db = helper.getReadableDatabase();
        }

        System.out.println("바코드 서브");

        // Must precede getSupportActionBar() below; without it that call returns null.
        setSupportActionBar(toolbar);
        // Runs before the adapter is built, because AdptMain receives these same two collections.
        setArrayData();  //group /Child 데이터 입력
        listMain.setAdapter(new AdptMain(this,arrayGroup,arrayChild)); //아답터 생성

        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
               // Looks up the child list by group title, then takes the child by index; for
               // example, group 0 and child 2 give "미수금현황".
               String parm = arrayChild.get(arrayGroup.get(groupPosition)).get(childPosition);

                // Each branch maps a menu label to a power PrgName that differs from it (주문현황
                // checks 주문원장). The loop runs once per matching row, so if there is no row nothing
                // happens, and if there are several rows the check repeats for each.
                if (parm.equals("주문현황")) {
                    //권한 확인: IDNumber가 9이면 권한 없음
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='주문원장'",null);
                    while (mCursor.moveToNext()) {
                        if (!(mCursor.getString(1).equals("9"))) {
                            // Clears the shared search conditions so the screen about to open
                            // starts without filters left from an earlier search.
                            initialize();
                            clsUtil.runIntent(Jumun_Status_Activity.class);//출처 ClsUtil
                            // Closing this screen keeps the back button from returning to the
                            // scanner.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }
                    }
                    mCursor.close();
                }
                    // Same pattern as the branch above, with 출고원장 as the key and
                    // Out_status_Activity as the target.
                    if (parm.equals("출고현황")) {
                        //권한 확인: IDNumber가 9이면 권한 없음
                        mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='출고원장'",null);
                        while (mCursor.moveToNext()) {
                            if (!(mCursor.getString(1).equals("9"))) {
                                initialize();
                                clsUtil.runIntent(Out_status_Activity.class);//출처 ClsUtil
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            }
                        }
                        mCursor.close();
                    }
                    if(parm.equals("발주현황")){
                        //권한 확인: IDNumber가 9이면 권한 없음
                        mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='발주원장'",null);
                        while (mCursor.moveToNext()) {
                            if (!(mCursor.getString(1).equals("9"))) {
                                initialize();
                                clsUtil.runIntent(Balju_status_Activity.class);//출처 ClsUtil
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            }
                        }
                        mCursor.close();
                    }
                    // The 입고현황 label checks 입고원장 and opens Stock_status_Acitivy.
                    if(parm.equals("입고현황")){
                        //권한 확인: IDNumber가 9이면 권한 없음
                        mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='입고원장'",null);
                        while (mCursor.moveToNext()) {
                            if (!(mCursor.getString(1).equals("9"))) {
                                initialize();
                                clsUtil.runIntent(Stock_status_Acitivy.class);//출처 ClsUtil
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            }
                        }
                        mCursor.close();
                    }

                    if(parm.equals("미수금현황")){
                        //권한 확인: IDNumber가 9이면 권한 없음
                        mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미수금원장'",null);
                        while (mCursor.moveToNext()) {
                            if (!(mCursor.getString(1).equals("9"))) {
                                initialize();
                                clsUtil.runIntent(Misu_status_Activity.class);//출처 ClsUtil
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            }
                        }
                        mCursor.close();
                    }

                    if(parm.equals("미지급금현황")){
                        //권한 확인: IDNumber가 9이면 권한 없음
                        mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='미지급원장'",null);
                        while (mCursor.moveToNext()) {
                            if (!(mCursor.getString(1).equals("9"))) {
                                initialize();
                                clsUtil.runIntent(Ac_payable_status_Activity.class);//출처 ClsUtil
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                            }
                        }
                        mCursor.close();
                    }

                // No permission check or navigation; it only tells the user they are already on
                // this screen.
                if(parm.equals("재고리스트")){


                        Toast.makeText(getApplicationContext(), "현재 머무르고 있는 화면입니다.", Toast.LENGTH_SHORT).show();

                }

                if(parm.equals("생산실적현황")){

                    //권한 확인: IDNumber가 9이면 권한 없음
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='생산원장'",null);
                    while (mCursor.moveToNext()) {
                        if (!(mCursor.getString(1).equals("9"))) {
                            initialize();
                            clsUtil.runIntent(P_perfomance_Activity.class);//출처 ClsUtil
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }
                    }
                    mCursor.close();
                }


                // LIMIT 1 means the loop body runs at most once. This branch does not call finish,
                // so the scanner screen stays under the opened screen.
                if(parm.equals("거래처정보")){

                    //권한 확인: IDNumber가 9이면 권한 없음
                    mCursor = db.rawQuery("SELECT PrgName,IDNumber FROM power where PrgName='거래처코드 관리' LIMIT 1",null);
                    while (mCursor.moveToNext()) {
                        System.out.println(mCursor.getString(1));

                        if (!(mCursor.getString(1).equals("9"))) {
                            initialize();
                            clsUtil.runIntent(Account_info_Acitivity.class);//출처 ClsUtil

                        } else {
                            Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();
                        }
                    }
                    mCursor.close();
                }

                        // Returning false reports the click as not consumed.
                        return false;
                }
        });

                 // Links the drawer to the toolbar's home button; onPostCreate syncs its state and
                 // onConfigurationChanged forwards to it.
                 drawerToggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.drawer_open, R.string.drawer_close);
                 drawer.setDrawerListener(drawerToggle);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 액션바의 Home 버튼에 메뉴 아이콘을 즉 서랍 아이콘을 지정합니다.

        String StringDate1 = pref.getString("StartDay","");
        // Expects an 8-digit yyyyMMdd value and turns it into yyyy.MM.dd. A stored value shorter
        // than 8 characters makes substring throw StringIndexOutOfBoundsException.
        String StartDay = StringDate1.substring(0,4) + "." + StringDate1.substring(4,6) + "." + StringDate1.substring(6,8);
        String StringDate2 = pref.getString("EndDay","");
        String EndDay = StringDate2.substring(0,4) + "." + StringDate2.substring(4,6) + "." + StringDate2.substring(6,8);

        TxtLoginID.setText("　접속 ID : "+pref.getString("ID",""));
        // Shows the workplace as its name followed by its code in brackets.
        TxtWorkplace.setText("　사업장 : "+pref.getString("Main_COMNAME","")+"["+pref.getString("COMCODE","")+"]");
        TxtFiscalYear.setText("　사업연도 : "+StartDay+"~"+EndDay);

        switchFlashlightButtonCheck = true; // true == 손전등 버튼이 꺼져있는 상태
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // Registers this activity so that onTorchOn and onTorchOff keep the flashlight icon and
        // flag in step with the torch.
        barcodeScannerView.setTorchListener(this);
        switchFlashlightButton = (ImageButton) findViewById(R.id.switch_flashlight);
        /*
         * CaptureManager: 스캐너의 카메라 동작과 수명주기를 관리한다.
         */
        capture = new CaptureManager(this, barcodeScannerView);
        // Applies the scan options carried by the launching intent and restores any capture state
        // saved by onSaveInstanceState; decode then starts decoding on barcodeScannerView.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        // Columns are read by position: columns 1 to 4 become the art code, name, standard and
        // amount passed to adddataList1.
        mCursor = db.rawQuery("SELECT * FROM jeago ",null);
        System.out.println("?????");
        // cn counts rows only for the debug print; it starts at 1, so the first row prints 2.
        int cn=1;
        while (mCursor.moveToNext()) {
            cn++;
            System.out.println("???????"+cn);

            // Each row also sets the adapter again through setdataList1.
            adddataList1((mCursor.getString(1)), (mCursor.getString(2)), (mCursor.getString(3)), (mCursor.getString(4)));
        }
        mCursor.close();

    }

    /**
     * Note: 하단 함수처럼 capture.onResume()를 해줘야 해
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the scanner view together with the activity so the camera runs only while the
        // screen is in the foreground.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the scanner view while the screen is not in the foreground.
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
        // Closes the database opened in onCreate; the click listener's queries cannot run after
        // this.
        db.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Saves the capture state that initializeFromIntent reads back on recreation.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() { // 백버튼 이벤트 설정
        // Back ends both the earlier jeago_bar_main instance and this screen, so neither is shown
        // again.
        aActivity.finish();
        finish();
    }

    // 화면 이동 전 조회 조건 초기화
    private void initialize(){
        // A local editor is used; commit writes the cleared keys synchronously before the next
        // screen starts and reads them.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("CustCode","");
        editor.putString("cArtCode","");
        editor.putString("date","");
        editor.putString("selectdeaname","");
        editor.putString("Pyum_Code","");
        editor.putString("TxtArtName","");
        editor.commit();
    }
    /*
       flash 기능을 포함하고 있는지
      true == 가지고 있다, false == 가지고 있지 않다
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
    // 토치 관련 이벤트 리스너(Torch -> flash of light)
    @Override
    public void onTorchOn() {
        // The icon shows that the torch is lit, and the flag becomes false, which means the torch
        // is on.
        switchFlashlightButton.setImageResource(R.drawable.ic_flash_on_white_36dp);
        switchFlashlightButtonCheck = false;
    }
    @Override
    public void onTorchOff() {
        switchFlashlightButton.setImageResource(R.drawable.ic_flash_off_white_36dp);
        switchFlashlightButtonCheck = true;
    }

    private void setArrayData(){
        // The order matters: these indexes are read back with get(0) and get(1) below, and the
        // click listener looks up groups by position.
        arrayGroup.add("영업현장관리");
        arrayGroup.add("거래처정보");

        ArrayList<String> arrayChild1 = new ArrayList<>();
        arrayChild1.add("주문현황");
        arrayChild1.add("출고현황");
        arrayChild1.add("미수금현황");
        arrayChild1.add("발주현황");
        arrayChild1.add("입고현황");
        arrayChild1.add("미지급금현황");
        arrayChild1.add("생산실적현황");
        arrayChild1.add("재고리스트");

        ArrayList<String> arrayChild2 = new ArrayList<>();
        arrayChild2.add("거래처정보");
        arrayChild2.add("거래처위치");

        // Child lists are keyed by group title; "거래처정보" is both the second group's title and its
        // first child label.
        arrayChild.put(arrayGroup.get(0),arrayChild1);
        arrayChild.put(arrayGroup.get(1),arrayChild2);
    }

    public void initi() {
        SharedPreferences.Editor editor = pref.edit();
        // Resets more keys than initialize does; SRadioGroup and selectdate go to "0" rather than
        // an empty string.
        editor.putString("SRadioGroup", "0");
        editor.putString("totalMoney","");
        editor.putString("totalAMOUNT","");
        editor.putString("selectdate", "0");
        editor.putString("selectdeaname", "");
        editor.putString("Pyum_Code", "");
        editor.putString("TxtArtName", "");
        editor.putString("CustCode","");
        editor.putString("date","");
        editor.putString("cArtCode","");
        editor.putString("AcCode","");

        editor.commit();
    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer state after any restored state has been
        // applied.
        drawerToggle.syncState();
    }

    private void initializeView(){


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        listMain = (ExpandableListView) findViewById(R.id.expandableListView1);
        // These three header views are filled in onCreate from the ID, workplace and fiscal-year
        // preferences.
        TxtLoginID = (TextView)findViewById(R.id.aaa1);
        TxtWorkplace = (TextView)findViewById(R.id.aaa2);
        TxtFiscalYear = (TextView)findViewById(R.id.aaa3);

        Search = (Spinner) findViewById(R.id.Search);
        JeagoList = (ListView) findViewById(R.id.JeagoList);

    }

    //리스트의 정보를 가져오는 부분 입니다 //
    private ArrayList<Jeago_List> Jeago_List_Data;
    /**
     * li2 wraps Jeago_List_Data itself, so rows added to the list appear once the adapter is set
     * on JeagoList.
     */
    private Jeago_Data_List li2;

    private void initializeVar(){

        Jeago_List_Data = new ArrayList<Jeago_List>();
        // Each row is inflated from R.layout.pm_list, which must contain the four TextView ids
        // that getView looks up.
        li2 = new Jeago_Data_List(this, R.layout.pm_list, Jeago_List_Data);

    }



    // 재고 목록에 한 행을 추가한다
    private void adddataList1(String TXTPArtCode, String TXTPArtName, String TXTPStanDard, String TxtAmount) {
        System.out.println(TXTPArtCode);
        System.out.println(TXTPArtName);
        System.out.println(TXTPStanDard);
        System.out.println(TxtAmount);
        // The row is added to the list that li2 shares, and the list view is then pointed at li2
        // again.
        Jeago_List_Data.add(new Jeago_List(TXTPArtCode, TXTPArtName, TXTPStanDard, TxtAmount));
        setdataList1();
    }

    // Adapter 객체를 ListView에 적용한다
    private void setdataList1(){
        // Passing the same adapter on each call makes the ListView rebuild its rows from the
        // current list.
        JeagoList.setAdapter(li2);
    }

    /**
     * BaseAdapter over the row list it shares with the activity; getView reuses recycled rows and
     * fills the four columns, with the amount formatted.
     */
    public class Jeago_Data_List extends BaseAdapter{
        private Context context;
        private int layout;
        private ArrayList<Jeago_List> datalist;
        private LayoutInflater inflater;
        private clsUtil clsUtil;

        public Jeago_Data_List(Context context, int layout, ArrayList<Jeago_List> data) {
            this.context = context;
            this.layout = layout;
            this.datalist = data;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the shared list on each call, so rows the activity adds are counted.
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        public String getArtCode(int position) {
            return datalist.get(position).ArtCode;
        }

        public String getArtName(int position) {
            return datalist.get(position).ArtName;
        }

        public String getStanDard(int position) {
            return datalist.get(position).StanDard;
        }

        public String getCAmount(int position) {
            return datalist.get(position).CAmount;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position in the list.
            return position;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (view == null) {
                view = inflater.inflate(layout, parent, false);
            }
            TextView TXTPArtCode = (TextView) view.findViewById(R.id.TXTPArtCode);
            TextView TXTPArtName = (TextView) view.findViewById(R.id.TXTPArtName);
            TextView TXTPStanDard = (TextView) view.findViewById(R.id.TXTPStanDard);
            TextView TxtAmount = (TextView) view.findViewById(R.id.TxtAmount);
            String sDataAmount = datalist.get(position).CAmount;
            // CAmount must parse as a number, or parseDouble throws NumberFormatException. The
            // absolute value is formatted, and the sign is added back from the original text
            // below.
            Double dAmount = Math.abs(Double.parseDouble(datalist.get(position).CAmount));
            // The pattern groups thousands and drops the fraction with rounding; for example,
            // "-1234.6" gives abs 1234.6, which formats as "1,235" and is then shown as "-1,235 ".
            DecimalFormat formatter = new DecimalFormat("#,###"); //천 단위 구분

            // The sign comes from the first character of the original string, so "-0.4" shows as
            // "-0 " even though it rounds to 0.
            if (sDataAmount.substring(0,1).equals("-")){
                TxtAmount.setText("-"+formatter.format(dAmount)+" ");
            }else{
                TxtAmount.setText(formatter.format(dAmount)+" ");
            }
            TXTPArtCode.setText(datalist.get(position).ArtCode);
            TXTPArtName.setText(datalist.get(position).ArtName);
            TXTPStanDard.setText(datalist.get(position).StanDard);
            return view;
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the drawer toggle can adjust to the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);

    }

}
