// Stand-in for the com.gun0912.tedpermission library, written for this project:
// asks for the permissions not yet granted through a headless fragment of the calling Activity.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        if (denied().isEmpty()) {
            listener.onPermissionGranted();
        } else {
            Request request = new Request();
            // Needs an Activity context, else ClassCastException; the library instead launches its
            // own permission Activity.
            request.ted = this;
            ((Activity) context).getFragmentManager().beginTransaction().add(request, null).commit();
        }
    }

    private ArrayList<String> denied() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void result(Activity activity) {
        ArrayList<String> denied = denied();
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // Unlike the library, which skips this dialog without a denied message and reports
            // denial when it closes, the stub always shows it and reports at once.
            new AlertDialog.Builder(activity).setMessage(deniedMessage).setPositiveButton(android.R.string.ok, null).show();
            listener.onPermissionDenied(denied);
        }
    }

    public static class Request extends Fragment {
        private TedPermission ted;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            requestPermissions(ted.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ted.result(getActivity());
        }
    }
}
