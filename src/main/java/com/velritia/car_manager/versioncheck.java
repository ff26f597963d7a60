/*
 * Startup check that clears the stored "date" and sets "PopUp" to "0". It then compares the float
 * extra "WebVerSion" from the launching Intent with the installed versionName parsed as a float. A
 * newer server version shows a non-cancelable prompt; otherwise the app goes straight to
 * car_manager.
 */
package com.velritia.car_manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.velritia.management_app.R;

public class versioncheck extends AppCompatActivity {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versioncheck);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        // An empty "date" keeps the_day_Search from auto-loading or refreshing until a date is
        // stored again.
        editor.putString("date", "");
        editor.putString("PopUp", "0");
        editor.commit();
        System.out.println("날짜:"+pref.getString("date",""));
        Bundle extras = getIntent().getExtras();
        // getExtras must be non-null here, and the "WebVerSion" float extra is read from it.
        Float WebVerSion = extras.getFloat("WebVerSion");

        Float WebPhoneSion = null;
        try {
            // versionName must be a plain float string: "1.2" gives 1.2f, while a value such as
            // "1.2.3" throws NumberFormatException.
            WebPhoneSion = Float.parseFloat(getPackageManager().getPackageInfo(getPackageName(),0).versionName);
            System.out.println("웹버전저장된버전"+WebPhoneSion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both Floats are unboxed for the comparison; for example, a server value of 1.3 against
        // an installed 1.2 shows the prompt.
        if(WebVerSion>WebPhoneSion) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("업데이트가 있습니다.\n업데이트를 하시겠습니까?")
                    .setCancelable(false)
                    .setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                        // Opens the store details page through ACTION_VIEW without finishing, so
                        // this activity stays underneath.
                        public void onClick(final DialogInterface dialog, final int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.velritia.management_app"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        // Declining continues to car_manager and finishes this activity, the same
                        // as when no update exists.
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivity(new Intent(versioncheck.this, car_manager.class));
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }else{
            startActivity(new Intent(this, car_manager.class));
            finish();
        }
    }

}
