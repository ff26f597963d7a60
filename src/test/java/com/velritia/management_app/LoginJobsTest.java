/*
 * Robolectric tests of the login flows, driven through the base class helpers startLogin,
 * configure, signIn, loginErp and follow. Most tests configure a business place by its spinner
 * position, HEAD_OFFICE or SECOND_PLANT, then sign in with one of three radio modes. For ERP that
 * mode is radio1, for vehicles radio2 and for HR radio3. Results are read from the latest alert
 * dialog or toast, from started activities and from values stored in prefs(). These values include
 * StartDay, EndDay, COMCODE, EMPID and globalcom. The settings dialog tests cover moving the
 * fiscal year, checking the customer number and the ten-tap reset.
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velritia.Human_resource_manager.Insa_main;
import com.velritia.car_manager.car_manager;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.Main_Login_Source.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void firstRunSetupThenErpLoginLandsOnMainWithItsHeader() {
        // The returned activity's class proves the sign-in reached MainActivity; each header text
        // starts with U+3000, an ideographic space, which exact equality includes.
        Activity main = loginErp("admin", "1234");
        // The head office runs a calendar fiscal year, so the expected period is 0101~1231 of the
        // current year.
        int year = LocalDate.now().getYear();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("\u3000접속 ID : admin", text(main, R.id.LoginID));
        assertEquals("\u3000사업장 : 대한상사 본사[01]", text(main, R.id.businessNo));
        assertEquals("\u3000사업연도 : " + year + ".01.01~" + year + ".12.31", text(main, R.id.aaa3));
    }

    @Test
    public void wrongPasswordShowsItsErrorDialogAndStaysOnLogin() {
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        signIn(login, "admin", "9999", R.id.radio1);
        // An error dialog's message is the localized text, a blank line, the errcode label, then "
        // : " and the code, so a wrong password ends in " : ERR002".
        assertEquals(login.getString(R.string.login_err002_dialog_msg) + "\n\n" + login.getString(R.string.errcode) + " : ERR002",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The ERP radio stays enabled after the failure, so the form can still be used.
        assertTrue(login.findViewById(R.id.radio1).isEnabled());
    }

    @Test
    public void eachLoginErrorCodeShowsItsOwnMessage() {
        LoginActivity login = startLogin();
        configure(login, SECOND_PLANT);
        // Each row holds user, password, expected code and message resource id; the id is kept as
        // a string and parsed back at the assertion, so one String array holds every case.
        String[][] cases = {
                {"nobody", "1", "ERR001", String.valueOf(R.string.login_err001_dialog_msg)},
                {"lee", "2222", "ERR004", String.valueOf(R.string.login_err004_dialog_msg)}};
        for (String[] c : cases) {
            signIn(login, c[0], c[1], R.id.radio1);
            // The latest dialog is read again on each pass, so each case checks the dialog its own
            // sign-in raised.
            String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            assertEquals(login.getString(Integer.parseInt(c[3])) + "\n\n" + login.getString(R.string.errcode) + " : " + c[2], message);
        }
        // Employee credentials are stored before a blank HR sign-in; that path must give ERR005,
        // and only the code suffix is checked.
        prefs().edit().putString("EMPID", "H001").putString("EMPPW", "0000").commit();
        signIn(login, "", "", R.id.radio3);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(" : ERR005"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void vehicleLoginOpensTheVehicleLogOnlyWithItsPermission() {
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        signIn(login, "lee", "2222", R.id.radio2);   // no 차량관리 row: nothing opens
        assertNull(shadowOf(login).getNextStartedActivity());
        signIn(login, "park", "3333", R.id.radio2);
        assertEquals(car_manager.class, follow(login).getClass());
    }

    @Test
    public void hrLoginAsksForTheEmployeeThenOpensHrHome() {
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        // In HR mode, blank ID and password raise an employee dialog rather than an error; its
        // code and password fields are filled, then OK is pressed.
        signIn(login, "", "", R.id.radio3);
        Dialog employee = ShadowDialog.getLatestDialog();
        ((EditText) employee.findViewById(R.id.empcode)).setText("H001");
        ((EditText) employee.findViewById(R.id.EMPPW)).setText("1234");
        employee.findViewById(R.id.OK).performClick();
        idle();
        Activity hr = follow(login);
        assertEquals(Insa_main.class, hr.getClass());
        // A successful employee check stores the code and the employee's name in prefs.
        assertEquals("H001", prefs().getString("EMPID", ""));
        assertEquals("홍길동", prefs().getString("EMPNM", ""));
    }

    @Test
    public void changingTheBusinessPlaceMovesTheFiscalPeriod() {
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        int year = LocalDate.now().getYear();
        // Dates are stored as yyyyMMdd with no separators, e.g. 20240101 when the current year is
        // 2024.
        assertEquals(year + "0101", prefs().getString("StartDay", ""));
        login.findViewById(R.id.seletecCom).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((Spinner) picker.findViewById(R.id.search_spinner)).setSelection(SECOND_PLANT);
        // idle() lets any work queued by the spinner selection run before OK reads it.
        idle();
        picker.findViewById(R.id.OK).performClick();
        // The plant's year runs 0401~0331: the one holding today.
        int start = LocalDate.now().isBefore(LocalDate.of(year, 4, 1)) ? year - 1 : year;
        // Example: on 2024-02-10 start is 2023, giving 20230401 and 20240331; on 2024-05-10 the
        // period is 20240401~20250331.
        assertEquals(start + "0401", prefs().getString("StartDay", ""));
        assertEquals((start + 1) + "0331", prefs().getString("EndDay", ""));
        assertEquals("02", prefs().getString("COMCODE", ""));
        // The place is stored as code "02", and the button label shows the code in brackets ahead
        // of the name.
        assertEquals("[ 02 ] 대한상사 제2공장", text(login, R.id.seletecCom));
    }

    @Test
    public void settingsMoveTheFiscalYearButNotBeforeTheOpeningDay() {
        LoginActivity login = startLogin();
        configure(login, SECOND_PLANT);
        login.findViewById(R.id.ENV_Setting).performClick();
        Dialog env = ShadowDialog.getLatestDialog();
        TextView from = env.findViewById(R.id.startdt), to = env.findViewById(R.id.enddt);
        // The base year comes from the first four characters of StartDay as configure left it.
        int year = Integer.parseInt(prefs().getString("StartDay", "").substring(0, 4));
        ((Spinner) env.findViewById(R.id.search_spinner)).setSelection(SECOND_PLANT);
        idle();
        // Each right tap moves the period one year later and each left tap one year earlier. From
        // base year 2023, right shows 20240401~20250331, and two lefts then show
        // 20220401~20230331.
        env.findViewById(R.id.right).performClick();
        assertEquals((year + 1) + "0401~" + (year + 2) + "0331", from.getText() + "~" + to.getText());
        env.findViewById(R.id.left).performClick();
        env.findViewById(R.id.left).performClick();
        assertEquals((year - 1) + "0401~" + year + "0331", from.getText() + "~" + to.getText());
        // The plant opened on 2018-04-01: a year before that is refused.
        env.findViewById(R.id.check4).performClick();
        EditText fiscalYear = env.findViewById(R.id.yearDT);
        fiscalYear.setText("2017");
        // check3 applies the year typed into yearDT; 2017 is before the 2018 opening, so it is
        // refused with a toast and the period keeps its old value.
        env.findViewById(R.id.check3).performClick();
        assertEquals("개업연도보다 작을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        fiscalYear.setText("2020");
        env.findViewById(R.id.check3).performClick();
        assertEquals("20200401~20210331", from.getText() + "~" + to.getText());
        // OK stores the chosen period's start and its year in prefs.
        env.findViewById(R.id.OK).performClick();
        idle();
        assertEquals("20200401", prefs().getString("StartDay", ""));
        assertEquals("2020", prefs().getString("GetGlobalYear", ""));
    }

    @Test
    public void customerNumbersOfAnotherProductOrUnknownAreRefused() {
        // No configure call runs here, so the settings dialog opens before any customer number has
        // been verified.
        LoginActivity login = startLogin();
        login.findViewById(R.id.ENV_Setting).performClick();
        Dialog env = ShadowDialog.getLatestDialog();
        EditText number = env.findViewById(R.id.Globalcom);
        number.setText("7001");
        // Each check is followed by idle() before the resulting dialog or toast is read.
        env.findViewById(R.id.check).performClick();
        idle();
        assertEquals("K7 Smart 고객입니다.\nK7 MIS 앱을 이용해주세요.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        number.setText("4242");
        env.findViewById(R.id.check).performClick();
        idle();
        assertEquals("해당 고객번호의 정보가없습니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a failed check OK stays disabled, so settings can't be saved with an unverified
        // number.
        assertFalse(env.findViewById(R.id.OK).isEnabled());
        number.setText(GLOBALCOM);
        env.findViewById(R.id.check).performClick();
        idle();
        // Verifying GLOBALCOM succeeds and enables OK; check1 then reopens the number field and
        // disables OK again.
        assertEquals("검증 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(env.findViewById(R.id.OK).isEnabled());
        env.findViewById(R.id.check1).performClick();   // unlock the number again
        assertFalse(env.findViewById(R.id.OK).isEnabled());
        assertTrue(number.isEnabled());
    }

    @Test
    public void noticeCanBeHiddenForGood() {
        // This build passes no launch intent; the maintenance notice appears as an alert dialog
        // during setup.
        org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("시스템 점검 안내", shadowOf(notice).getTitle().toString());
        assertTrue(shadowOf(notice).getMessage().toString().contains("서버 점검이 있습니다.\r\n점검 중에는"));
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // 다시 보지않기
        // Clearing the recorded dialogs means the null assertion below reflects only the second
        // launch, proving the hidden notice did not come back.
        ShadowAlertDialog.reset();
        org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tappingTheSettingsTitleTenTimesClearsEverything() {
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        login.findViewById(R.id.ENV_Setting).performClick();
        View title = ShadowDialog.getLatestDialog().findViewById(R.id.textView29);
        // Exactly ten taps on the dialog title clear globalcom in prefs, show the reset toast and
        // send the user back to LoginActivity.
        for (int i = 0; i < 10; i++) title.performClick();
        assertEquals("모든 데이터가 초기화되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("globalcom", ""));
        assertEquals(LoginActivity.class, follow(login).getClass());
    }
}
