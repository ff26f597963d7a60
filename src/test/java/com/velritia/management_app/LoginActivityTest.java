/*
 * Robolectric tests for the login screen as the launcher opens it. launch() looks up the app's
 * launch intent and checks that it names LoginActivity. It then builds that activity from the same
 * intent and returns it after idle(). One test checks that the form's fields, radio buttons and
 * settings entry are visible; the other submits a blank ID and checks that only a toast follows.
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velritia.management_app.Main_Login_Source.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    /**
     * The launcher check comes first, so a manifest that points the launcher elsewhere fails here
     * rather than quietly testing some other entry point; setup() takes the activity through
     * create, start and resume.
     */
    private LoginActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    @Test
    public void startsFromTheManifestAndShowsItsForm() {
        LoginActivity activity = launch();
        // Each listed view must be VISIBLE; a view missing from the layout would make findViewById
        // return null and fail with an exception rather than an assertion.
        for (int id : new int[]{R.id.ID, R.id.PW, R.id.btnSignIn, R.id.radio1, R.id.radio2, R.id.radio3, R.id.ENV_Setting}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void emptyIdShowsItsToastAndStartsNothing() {
        LoginActivity activity = launch();
        ((EditText) activity.findViewById(R.id.ID)).setText("");
        ((EditText) activity.findViewById(R.id.PW)).setText("secret");
        activity.findViewById(R.id.btnSignIn).performClick();
        idle();
        assertEquals(activity.getString(R.string.login_edt_id_blank_toast_msg), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null only when no intent was started, which shows the
        // blank-ID check stops sign-in before any screen change.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
