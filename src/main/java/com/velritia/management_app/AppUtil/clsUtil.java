/*
 * Wraps a host Activity to give screens shared helpers: toasts, screen switching, alert and custom
 * dialogs, a notification-sound picker, hiding the soft keyboard, resource strings,
 * thousands-grouped numbers and a great-circle distance. Each instance method acts through the
 * activity field, which only the Activity constructor sets. calcDistance is static and needs no
 * instance.
 */
package com.velritia.management_app.AppUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.DecimalFormat;

public class clsUtil extends Activity {
    private Activity activity;
    private Context context;

    public clsUtil(Activity _activity) {
        this.activity = _activity;
    }
    public clsUtil(Context context) {
        this.context = context;
    }

    public void runToast_S(String message) {
        Toast toast = Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void runToast_L(String message) {
        Toast toast = Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    public void runToast_OneSec(String message) {
        Toast toast = Toast.makeText(activity.getBaseContext(), message, 1000);
        toast.show();
    }

    public void runIntent(Class _class) {
        // An explicit intent names the target class, which is resolved within this app's package
        // through the wrapped activity's context.
        Intent intent = new Intent(activity, _class);
        this.activity.startActivity(intent); /* 레이아웃이 바뀐다 */
        finish();
    }

    /**
     * Returns the builder unshown so the caller can add buttons, and nothing appears until the
     * caller calls show().
     */
    public AlertDialog.Builder runAlertDialog(int icon, String _title, String _message) {
        AlertDialog.Builder builder_alert = new AlertDialog.Builder(activity);
        builder_alert.setIcon(icon);
        builder_alert.setTitle(_title);
        builder_alert.setMessage(_message);
        return builder_alert;
    }
    public AlertDialog.Builder runExceptionAlert(int icon, String title, String message, Exception e){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(icon);
        builder.setTitle(title);
        // The exception text follows a blank line, so "Save failed" with cause "timeout" shows as
        // Save failed, an empty line, then the error label and timeout.
        builder.setMessage(message + "\n\n오류 : " + e.getMessage());
        builder.setPositiveButton("확인", null);
        // The dialog is already shown here, so the returned builder is only useful for building
        // another copy.
        builder.show();
        return builder;
    }

    public void runRingtone(int code, String title) {
        Intent oIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        oIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title);
        // -- 무음을 포함할 것인가?
        oIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        // -- 기본으로 포함된 소리종류
        oIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
        oIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        // The chosen sound comes back through the activity's onActivityResult with this request
        // code.
        this.activity.startActivityForResult(oIntent, code);
    }

    public void SoftKeyDown(View view) {
        InputMethodManager imm;
        // 소프트 키 내리기.
        imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view supplies the window token, so it must be attached to a window. Flag 0 sets no
        // extra conditions for hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public View runCustomDialog(View parent, int _id){
        LayoutInflater li = (LayoutInflater) activity.getApplication().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout's own root layout params are not applied at inflation.
        View dialogLayout = li.inflate(_id, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());
        builder.setView(dialogLayout);
        builder.show();
        // Returns the inflated layout rather than the dialog, so the caller can find and wire its
        // child views.
        return dialogLayout;
    }

    /* Get R . String */
    public String getResString(int _resid) {
        return activity.getResources().getString(_resid);
    }

    /* Decimal Format - Number */
    public String DecimalFormatNumber(String number) {
        // The cast truncates toward zero, so "1234.9" becomes 1234 and formats as "1,234".
        // Non-numeric text throws NumberFormatException.
        int _val = (int) Double.parseDouble(number);
        DecimalFormat format = new DecimalFormat("#,###");
        return format.format(_val);
    }
    /* 거리 구하기 */
    public static String calcDistance(double lat1, double lon1, double lat2, double lon2) {
        double dis = 0;
        final int earthR = 6371000; // meters
        // Converts degrees to radians. The longitudes are converted as a difference inside the
        // cosine below.
        double rlat1 = Math.PI / 180 * lat1;
        double rlat2 = Math.PI / 180 * lat2;
        // 여기서 acos의 인자값이 1을 넘어서면 NaN 이 발생할 수 있음
        dis = Math.acos(Math.sin(rlat1) * Math.sin(rlat2) + Math.cos
                (rlat1) * Math.cos(rlat2) * Math.cos((lon1 - lon2) * (Math.PI / 180)));
        // The spherical law of cosines gives the central angle in radians, and multiplying by the
        // earth radius gives the arc in metres.
        double m = earthR * dis;
        // Math.round(m) is a long, so dividing by 1000 truncates: 2999.7 m rounds to 3000 and
        // gives 3, while 2999.4 m gives 2.
        double km = Math.round( Math.round(m) / 1000 );
        // The result is in metres: whole metres under 1 km ("400" for 400 m), whole km in metres
        // otherwise, so 1500 m returns "1000". Note that 999.6 m rounds to 1000 and takes the km
        // branch.
        return (km == 0)
                ? Long.toString(Math.round(m))
                : Integer.toString( (int) km * 1000 )
                ;
    }
}
