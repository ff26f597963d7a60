package com.velritia.management_app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.velritia.management_app.Main_Login_Source.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import standin.erp.ErpServer;

/** Runs each test against a fresh stand-in ERP service on the address the build gave the app (R.string.server_url). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The stand-in's data: the global customer number, its business places and users. */
    protected static final String GLOBALCOM = "1001";
    protected static final int HEAD_OFFICE = 0, SECOND_PLANT = 1;
    protected ErpServer server;

    @Before
    public void startServer() throws Exception {
        server = ErpServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        // The user has granted what the app asks for at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTasks run their background part at once; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run what is due, and what the screens post a moment later (lists are filled 100 ms on). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** LoginActivity as the launcher starts it, its notice (if any) closed. */
    protected static LoginActivity startLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        if (notice != null && notice.isShowing()) {
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        return login;
    }

    /** The settings dialog as a first-time user fills it: customer number verified, OK, then a business place, OK. */
    protected static void configure(LoginActivity login, int place) {
        login.findViewById(R.id.ENV_Setting).performClick();
        Dialog env = ShadowDialog.getLatestDialog();
        ((EditText) env.findViewById(R.id.Globalcom)).setText(GLOBALCOM);
        env.findViewById(R.id.check).performClick();
        idle();
        env.findViewById(R.id.OK).performClick();
        idle();
        Dialog places = ShadowDialog.getLatestDialog();
        ((Spinner) places.findViewById(R.id.search_spinner)).setSelection(place);
        idle();
        places.findViewById(R.id.OK).performClick();
        idle();
    }

    /** Types the ID and password, picks the mode's radio button and signs in. */
    protected static void signIn(LoginActivity login, String id, String pw, int radio) {
        ((EditText) login.findViewById(R.id.ID)).setText(id);
        ((EditText) login.findViewById(R.id.PW)).setText(pw);
        login.findViewById(radio).performClick();
        login.findViewById(R.id.btnSignIn).performClick();
        idle();
    }

    /** The activity that the given one started, created and resumed as the system would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row views a list's adapter makes, whether or not they are on screen. */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The tab pages (fragments) of a screen, in the order its pager created them. */
    protected static List<Fragment> pages(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
    }

    /** A fresh install set up for the head office, signed in to the ERP screens. */
    protected static Activity loginErp(String id, String pw) {
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        signIn(login, id, pw, R.id.radio1);
        return follow(login);
    }
}
