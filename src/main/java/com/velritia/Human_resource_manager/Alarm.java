/*
 * Builds a group-messaging screen backed by a server. On start, alarmProcess fetches a group list
 * as XML, stores it in SharedPreferences under indexed keys and shows it in list2. Tapping a group
 * copies its template title and body into the editors, saves the group code and name, clears the
 * recipient selection and runs alarm_ListProcess, which fills list with that group's recipients
 * the same way. Ticking recipient rows fills the parallel recipientNumbers and recipientTitles
 * lists. The confirm button then runs alarm_SendProcess, which makes one server request per
 * selected recipient and reports one combined result.
 */
package com.velritia.Human_resource_manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.AppUtil.clsServerConn;
import com.velritia.management_app.R;
import com.velritia.management_app.adapter.ListViewItem;
import com.velritia.management_app.adapter.ListViewItem2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Owns every widget and the shared state that the inner tasks and adapters read and write
 * directly, so none of the inner classes work outside a live instance of this activity.
 */
public class Alarm extends AppCompatActivity {

    private clsServerConn serverConn;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ImageView BTNimageView, BTNimageView1, BTNimageView2, BTNimageView3;
    private LinearLayout setbutton, setvisible, setbutton1, setvisible1, Senderhide,addho,addSender;
    private ArrayAdapter<String> adapter;
    private List<String> data;
    private ListView list, list2;
    /**
     * Shared by alarm_ListProcess and the send path: whichever starts a request builds and shows
     * it, and that task's onPostExecute dismisses it.
     */
    private ACProgressFlower dialog;
    /**
     * Parallel to recipientTitles: index k in both lists describes the same checked row, so every
     * add and remove must touch both lists at the same index.
     */
    private List<String> recipientNumbers = new ArrayList<>();
    private List<String> recipientTitles = new ArrayList<>();
    private EditText title, text, Sender, Sender1;
    /**
     * Scratch value overwritten on each loop pass of alarm_SendProcess; it holds the number of the
     * recipient currently being sent to.
     */
    private String sendernumber;
    private CheckBox chk1, chk2;
    private Button Comfirm;
    /**
     * Per-recipient scratch like sendernumber; compared with "__" to decide whether it prefixes
     * the message body.
     */
    private String TxtHo;
    private Toolbar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        mActionBar = (Toolbar) findViewById(R.id.action_bar);
        mActionBar.setTitle("한빛알리미");
        mActionBar.setTitleTextColor(Color.WHITE);
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before any listener is attached below, because it assigns every widget field
        // those listeners dereference.
        init();
        serverConn = new clsServerConn();
        // Assigned before the task starts on the next line, since its doInBackground reads pref
        // straight away; swapping the two lines would hand the task a null pref.
        pref = PreferenceManager.getDefaultSharedPreferences(Alarm.this);
        new alarmProcess().execute();

        // Tapping the whole row toggles chk1, which controls whether each recipient's third field
        // is prefixed to the message body at send time.
        addho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!chk1.isChecked()){
                    chk1.setChecked(true);
                }else{
                    chk1.setChecked(false);
                }
            }
        });

        // Toggles chk2 and shows or hides the sender block with it, so the visible block always
        // matches the flag that adds a sender footer to each message.
        addSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!chk2.isChecked()){
                    chk2.setChecked(true);
                    Senderhide.setVisibility(View.VISIBLE);

                }else{
                    chk2.setChecked(false);
                    Senderhide.setVisibility(View.GONE);
                }
            }
        });

        // Prefills the sender name with the stored login ID; the user can still edit it before
        // sending.
        Sender.setText(pref.getString("ID",""));


        Comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks sending with an empty selection, so alarm_SendProcess never runs its loop
                // zero times and return a null status.
                if(recipientNumbers.size()<1){
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Alarm.this);
                    alertBuilder.setPositiveButton("확인",  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alertBuilder.setMessage("받는사람을 선택해주세요.");
                    alertBuilder.show();
                }else{
                    // The progress dialog is dismissed in alarm_SendProcess.onPostExecute once
                    // every request has finished.
                    dialog = new ACProgressFlower.Builder(Alarm.this)
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.WHITE)
                            .text("Loading..")
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();
                    sendMessages();

                    System.out.println(recipientTitles);
                    System.out.println(recipientNumbers);
                }



            }
        });

        // The two header rows act as an accordion: opening this panel (setvisible) also closes the
        // other panel and resets its arrow icons, while a second tap only closes this one. The
        // icon visibility doubles as the open/closed state.
        setbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BTNimageView.getVisibility() == View.VISIBLE) {

                    Animation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(1000);
                    setvisible.setVisibility(View.VISIBLE);
                    setvisible.setAnimation(alphaAnimation);
                    BTNimageView.setVisibility(View.GONE);
                    BTNimageView1.setVisibility(View.VISIBLE);

                    BTNimageView2.setVisibility(View.VISIBLE);
                    BTNimageView3.setVisibility(View.GONE);
                    setvisible1.setVisibility(View.GONE);
                } else {
                    BTNimageView.setVisibility(View.VISIBLE);
                    BTNimageView1.setVisibility(View.GONE);
                    setvisible.setVisibility(View.GONE);
                }
            }
        });

        // Mirror of the handler above for the second panel (setvisible1); opening it also closes
        // the first panel and resets BTNimageView and BTNimageView1.
        setbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BTNimageView2.getVisibility() == View.VISIBLE) {
                    Animation alphaAnimation1 = new AlphaAnimation(0, 1);
                    alphaAnimation1.setDuration(1000);
                    setvisible1.setVisibility(View.VISIBLE);
                    setvisible1.setAnimation(alphaAnimation1);
                    BTNimageView2.setVisibility(View.GONE);
                    BTNimageView3.setVisibility(View.VISIBLE);

                    BTNimageView.setVisibility(View.VISIBLE);
                    BTNimageView1.setVisibility(View.GONE);
                    setvisible.setVisibility(View.GONE);
                } else {
                    BTNimageView2.setVisibility(View.VISIBLE);
                    BTNimageView3.setVisibility(View.GONE);

                    setvisible1.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Sends the composed message to each selected recipient, one request per recipient, and
     * returns a single status string for the whole batch.
     */
    public class alarm_SendProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Reads the editors, checkboxes and recipient lists as they are when the task runs;
            // changing the selection while it runs changes what is sent.
            String ComCode = pref.getString("COMCODE", "");
            for(int i=0;i<recipientNumbers.size();i++){
                sendernumber = recipientNumbers.get(i);
                TxtHo = recipientTitles.get(i);
                String contents_var;
                if(chk1.isChecked()){
                    // Example with chk1 ticked: a third field of "101" and a body of "hi" give
                    // "101 hi". A third field of "__" leaves the body without a prefix.
                    if(TxtHo.equals("__")){
                        contents_var = text.getText().toString();
                    }else{
                        contents_var= TxtHo +" "+text.getText().toString();
                    }
                }else {
                    contents_var= text.getText().toString();
                }
                // With chk2 ticked, a fixed marker string and the sender in brackets are appended.
                // Sender "A" with an empty phone gives " [ A ]", and with phone "B" gives " [ A-B
                // ]".
                if(chk2.isChecked()){
                    if(Sender1.getText().toString().equals("")){
                        contents_var+= "_ㅈ_ㅜ_ㄹ_발송 [ " + Sender.getText() + " ]";
                    }else{
                        contents_var+= "_ㅈ_ㅜ_ㄹ_발송 [ " + Sender.getText() + "-"+ Sender1.getText().toString() + " ]";
                    }
                }
                BasicNameValuePair svc = new BasicNameValuePair("svc", "alarm");
                BasicNameValuePair Send_PhoneNum = new BasicNameValuePair("Send_PhoneNum", sendernumber);
                BasicNameValuePair Title = new BasicNameValuePair("Title", title.getText().toString());
                BasicNameValuePair Contents = new BasicNameValuePair("Contents", contents_var);
                BasicNameValuePair CustCode = new BasicNameValuePair("CustCode", pref.getString("DB_Name", ""));
                BasicNameValuePair Save_ID = new BasicNameValuePair("Save_ID", pref.getString("ID", ""));
                // The local variable named Sender shadows the EditText field, so the field is
                // reached through Alarm.this.
                BasicNameValuePair Sender = new BasicNameValuePair("Sender", Alarm.this.Sender.getText().toString());
                BasicNameValuePair Sender_Phone = new BasicNameValuePair("Sender_Phone", Sender1.getText().toString());
                // Carries the group name saved when a group row was tapped, not a value typed on
                // this screen.
                BasicNameValuePair Sys_kind = new BasicNameValuePair("Sys_kind", pref.getString("선택그룹이름", ""));

                List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                nameValuePairs.add(svc);
                nameValuePairs.add(Send_PhoneNum);
                nameValuePairs.add(Title);
                nameValuePairs.add(Contents);
                nameValuePairs.add(CustCode);
                nameValuePairs.add(Save_ID);
                nameValuePairs.add(Sender);
                nameValuePairs.add(Sender_Phone);
                nameValuePairs.add(Sys_kind);
                System.out.println(nameValuePairs);
                // Builds the send endpoint from the stored ServerURL and passes the nine pairs to
                // serverConn together with the value 30.
                String res = serverConn.getResponse(pref.getString("ServerURL", "") + "/AppSvc/Android/SendMessage.aspx", nameValuePairs, 30);
                // The first response is always kept, and later responses replace it only while it
                // still reads "Success", so the first non-success sticks. Example: responses
                // Success, Fail, Success leave status at Fail.
                if (i == 0 || "Success".equals(status)) status = res;

            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {

            System.out.println(result);
            try {
                // A null result throws here and is caught below, which re-enters this method with
                // "ERR003"; that code fails the equals check, so the dialog is still dismissed
                // without a success toast.
                if (result.equals("Success")) {
                    Toast.makeText(getApplicationContext(), "전송성공", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            } catch (NullPointerException e) {
                onPostExecute("ERR003");
            }
        }
    }

        /**
         * Only entry point for sending; the caller must already have shown dialog, because the
         * task's onPostExecute dismisses it.
         */
        public void sendMessages(){

            new alarm_SendProcess().execute();
        }


      /**
       * Binds every view field from activity_alarm; all other methods assume these lookups
       * succeeded.
       */
      public void init()
      {
          Comfirm = (Button)findViewById(R.id.Comfirm);
        title = (EditText)findViewById(R.id.title);
        text = (EditText)findViewById(R.id.text);
        Sender = (EditText)findViewById(R.id.Sender);
        Sender1 = (EditText)findViewById(R.id.Sender1);

        list = (ListView)findViewById(R.id.listview1);
        list2 = (ListView)findViewById(R.id.listview2);

        setbutton = (LinearLayout)findViewById(R.id.setbutton);
        setvisible = (LinearLayout)findViewById(R.id.setvisible);
        setbutton1 = (LinearLayout)findViewById(R.id.setbutton1);
        setvisible1 = (LinearLayout)findViewById(R.id.setvisible1);
        Senderhide = (LinearLayout)findViewById(R.id.Senderhide);

        addho = (LinearLayout)findViewById(R.id.addho);
        addSender = (LinearLayout)findViewById(R.id.addSender);

        BTNimageView = (ImageView)findViewById(R.id.BTNimageView);
        BTNimageView1 = (ImageView)findViewById(R.id.BTNimageView1);
        BTNimageView2 = (ImageView)findViewById(R.id.BTNimageView2);
        BTNimageView3 = (ImageView)findViewById(R.id.BTNimageView3);

        chk1 = (CheckBox)findViewById(R.id.chk1);
        chk2 = (CheckBox)findViewById(R.id.chk2);

      }

    /**
     * Loads the recipients of the group whose code was saved at group-click time and rebuilds list
     * with a fresh adapter, which also discards every earlier check state.
     */
    public class alarm_ListProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected void onPreExecute() {

            // Built here rather than by the caller, so each group tap gets its own dialog; the
            // shared field then points at the newest one.
            dialog = new ACProgressFlower.Builder(Alarm.this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("Loading..")
                    .fadeColor(Color.DKGRAY).build();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String ComCode = pref.getString("COMCODE", "");
            // Same query as alarmProcess plus the saved group code, so this task needs a group
            // click to have written that preference first.
            String localUrl = "svc=alarm" + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&globalcom=" + ComCode + "&groupcode="+ pref.getString("선택그룹", "");
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/alarm_list.aspx?" + localUrl);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {

            System.out.println(result);
            try {
                Document doc = null;
                SAXBuilder builder = new SAXBuilder();
                // Leaves entity references in the response unexpanded instead of resolving them
                // while parsing.
                builder.setExpandEntities(false);
                doc = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element rootNode = doc.getRootElement();
                editor = pref.edit();
                // The root's count child gives how many indexed children exist. Example: a count
                // of 2 means RECEIVENAME0 and RECEIVENAME1, along with matching NO and CALL
                // children, must all be present.
                int cnt = Integer.parseInt(rootNode.getChild("count").getValue());

                for (int j = 0; j < cnt; j++) {

                    // A missing indexed child makes getChild return null, and the
                    // NullPointerException falls to the catch, which only dismisses the dialog and
                    // leaves the list empty.
                    editor.putString("RECEIVENAME" + j, rootNode.getChild("RECEIVENAME" + j).getValue());
                    editor.putString("RECEIVENO" + j, rootNode.getChild("RECEIVENO" + j).getValue());
                    editor.putString("RECEIVECALL" + j, rootNode.getChild("RECEIVECALL" + j).getValue());
                    // The read-back loop below takes its values from pref, so each row's keys are
                    // committed before use. Keys above cnt left over from a larger earlier list
                    // are kept but never read.
                    editor.commit();

                }
                CustomChoiceListViewAdapter adapter = new CustomChoiceListViewAdapter();
                list.setAdapter(adapter);
                for (int i = 0; i < cnt; i++) {
                    // Rows are added after setAdapter without a data-change notification; they
                    // appear because getCount reads the live list whenever the view next lays out.
                    adapter.addItem(pref.getString("RECEIVENAME" + i, ""), pref.getString("RECEIVENO" + i, ""), pref.getString("RECEIVECALL" + i, ""));
                }
                dialog.dismiss();
            } catch (JDOMException | IOException | NullPointerException exeption) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Recipient list adapter whose checkboxes drive the shared recipientNumbers and
     * recipientTitles lists.
     */
    public class CustomChoiceListViewAdapter extends BaseAdapter {

        private ArrayList<ListViewItem> listViewItemList = new ArrayList<ListViewItem>();
        /**
         * Keeps the checked state by position, so recycled row views show the right tick instead
         * of the state of whichever row used the view before.
         */
        private SparseBooleanArray checkedPositions = new SparseBooleanArray();

        public CustomChoiceListViewAdapter() {

        }
        @Override
        public int getCount() {
            return listViewItemList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Copied into a final local so the checkbox listener created below keeps the position
            // of the row it was built for.
            final int pos = position;
            final Context context = parent.getContext();

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_item, parent, false);
            }
            ListViewItem listViewItem = listViewItemList.get(position);
            TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
            TextView textView2 = (TextView) convertView.findViewById(R.id.textView2);
            TextView textView3 = (TextView) convertView.findViewById(R.id.textView3);
            CheckBox checkBox1 = (CheckBox) convertView.findViewById(R.id.checkBox1);
            textView1.setText(listViewItem.getText());
            textView2.setText(listViewItem.getText1());
            textView3.setText(listViewItem.getText2());

            // The old listener is removed before restoring the saved tick; otherwise setChecked
            // would fire it and add the same recipient again every time a row scrolls back into
            // view.
            checkBox1.setOnCheckedChangeListener(null);
            checkBox1.setChecked(checkedPositions.get(pos));
            checkBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedPositions.put(pos, isChecked);
                    if(isChecked){
                        // Adds the row's second and third fields, the number and call values from
                        // the XML, at the same index of both lists.
                        recipientNumbers.add(listViewItemList.get(pos).getText1());
                        recipientTitles.add(listViewItemList.get(pos).getText2());
                        System.out.println(recipientNumbers);
                        System.out.println(recipientTitles);
                    }else {
                        // Removes only the first entry whose number and third field both match, so
                        // two identical rows ticked twice still leave one entry after one is
                        // unticked.
                        for (int k = 0; k < recipientNumbers.size(); k++) {
                            if (recipientNumbers.get(k).equals(listViewItemList.get(pos).getText1())
                                    && recipientTitles.get(k).equals(listViewItemList.get(pos).getText2())) {
                                recipientNumbers.remove(k);
                                recipientTitles.remove(k);
                                break;
                            }
                        }
                        System.out.println(recipientNumbers);
                        System.out.println(recipientTitles);
                    }
                }
            });

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Positions double as IDs, since rows have no other stable key.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return listViewItemList.get(position);
        }

        /**
         * Stores name, number and call as the item's first, second and third fields; getView and
         * the recipient lists read them back in that order.
         */
        public void addItem(String name, String num, String call) {
            ListViewItem item = new ListViewItem();

            item.setText(name);
            item.setText1(num);
            item.setText2(call);

            listViewItemList.add(item);
        }
    }
    /**
     * Fetches the group list once at startup. Unlike alarm_ListProcess it shows no progress
     * dialog, and on failure it reports through a toast.
     */
    public class alarmProcess extends AsyncTask<Void, String, String> {
        private String status;

        @Override
        protected String doInBackground(Void... arg0) {
            String ComCode = pref.getString("COMCODE", "");
            // Builds the query from the stored database settings and company code; each database
            // value goes through ConnectUrl.encode, but ComCode is appended as stored.
            String localUrl = "svc=alarm" + "&DBServerIP=" + ConnectUrl.encode(pref.getString("DBServerIP", "")) + "&DBNM=" + ConnectUrl.encode(pref.getString("DBNM", "")) + "&DBUserID=" + ConnectUrl.encode(pref.getString("DBUserID", ""))
                    + "&DBUserPW=" + ConnectUrl.encode(pref.getString("DBUserPW", "")) + "&globalcom=" + ComCode;
            status = ConnectUrl.Connect(pref.getString("ServerURL", "") + "/AppSvc/Android/alarm_group.aspx?" + localUrl);
            return status;
        }

        @Override
        protected void onPostExecute(String result) {

            System.out.println(result);
            try {
                Document doc = null;
                SAXBuilder builder = new SAXBuilder();
                builder.setExpandEntities(false);
                doc = builder.build(new ByteArrayInputStream(result.getBytes("UTF-8")));
                Element rootNode = doc.getRootElement();
                editor = pref.edit();
                // Each group needs five indexed children; any missing one raises a
                // NullPointerException and ends in the failure toast, with the partial list never
                // attached to list2.
                int cnt = Integer.parseInt(rootNode.getChild("count").getValue());
                for (int j = 0; j < cnt; j++) {
                    editor.putString("GROUPCODE" + j, rootNode.getChild("GROUPCODE" + j).getValue());
                    editor.putString("GROUPNAME" + j, rootNode.getChild("GROUPNAME" + j).getValue());
                    editor.putString("GROUPKIND" + j, rootNode.getChild("GROUPKIND" + j).getValue());
                    editor.putString("JEMOK" + j, rootNode.getChild("JEMOK" + j).getValue());
                    editor.putString("MSG" + j, rootNode.getChild("MSG" + j).getValue());
                    editor.commit();
                }

                CustomChoiceListViewAdapter1 adapter = new CustomChoiceListViewAdapter1();
                list2.setAdapter(adapter);
                for (int i = 0; i < cnt; i++) {
                    adapter.addItem(pref.getString("GROUPCODE" + i, ""), pref.getString("GROUPNAME" + i, "")    , pref.getString("GROUPKIND" + i, ""),
                            pref.getString("JEMOK" + i, "") , pref.getString("MSG" + i, ""));
                }
            } catch (JDOMException | IOException | NullPointerException exeption) {
                Toast.makeText(getApplicationContext(), "그룹 목록을 불러오지 못했습니다.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Group list adapter: rows show the group name and kind, while the code, template title and
     * template body are kept for the click handler.
     */
    public class CustomChoiceListViewAdapter1 extends BaseAdapter {

        private ArrayList<ListViewItem2> listViewItemList1 = new ArrayList<ListViewItem2>();

        public CustomChoiceListViewAdapter1() {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Context context = parent.getContext();

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_item2, parent, false);
            }
            ListViewItem2 listViewItem = listViewItemList1.get(position);
            TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
            TextView textView2 = (TextView) convertView.findViewById(R.id.textView2);
            // Every rendered row reinstalls a list-wide click listener on list2. It uses the
            // position passed to the click rather than this row's position, so the last one
            // installed serves any row.
            list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    title.setText(listViewItemList1.get(position).getText3());
                    // The template body comes back with HTML spacing markup; non-breaking space
                    // entities become spaces and br tags become CRLF line breaks in the editor.
                    text.setText(listViewItemList1.get(position).getText4().replaceAll("&nbsp;"," ").replaceAll("<br/>","\r\n"));
                    // Forces the first panel open and the second closed, the same end state as
                    // tapping setbutton while it is collapsed.
                    BTNimageView.setVisibility(View.GONE);
                    BTNimageView1.setVisibility(View.VISIBLE);
                    setvisible.setVisibility(View.VISIBLE);
                    BTNimageView2.setVisibility(View.VISIBLE);
                    BTNimageView3.setVisibility(View.GONE);
                    setvisible1.setVisibility(View.GONE);
                    editor = pref.edit();
                    // These two keys are read later: the group code by alarm_ListProcess's query,
                    // and the group name as the Sys_kind value sent with each message.
                    editor.putString("선택그룹", listViewItemList1.get(position).getText());
                    editor.putString("선택그룹이름", listViewItemList1.get(position).getText1());
                    editor.commit();
                    // Cleared before the new recipient list loads, because the old checked rows
                    // belong to a different group and the new adapter starts with no ticks.
                    recipientNumbers.clear();
                    recipientTitles.clear();
                    new alarm_ListProcess().execute();

                }
            });
            System.out.println(listViewItem.getText());
            System.out.println(listViewItem.getText1());
            System.out.println(listViewItem.getText2());
            System.out.println(listViewItem.getText3());
            textView1.setText(listViewItem.getText1());
            textView2.setText(listViewItem.getText2());


            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return listViewItemList1.get(position);
        }

        @Override
        public int getCount() {
            return listViewItemList1.size();
        }

        /**
         * Field order matters: text is the group code, text1 the name, text2 the kind, text3 the
         * template title and text4 the template body, as the row and the click handler read them.
         */
        public void addItem(String groupcode, String groupname, String groupkind, String jemok, String msg) {
            ListViewItem2 item = new ListViewItem2();

            item.setText(groupcode);
            item.setText1(groupname);
            item.setText2(groupkind);
            item.setText3(jemok);
            item.setText4(msg);
            listViewItemList1.add(item);
        }
    }




}
