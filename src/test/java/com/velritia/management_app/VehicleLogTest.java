/*
 * Robolectric tests of the vehicle log reached by a vehicle login (park at head office, radio2):
 * the day, week and month tabs of a car's trips, the car picker, the date picker, pull to refresh,
 * the add and edit forms with their odometer arithmetic, the version gate, and what each screen
 * does once the test server is stopped. pickedCar() builds the common start state. handBack()
 * returns each finished screen's result to its caller, since Robolectric does not deliver results
 * by itself. shown() and texts() flatten list rows into "|"-joined strings, and the tests also
 * read and write the shared preferences through prefs().
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velritia.car_manager.Car_ADD;
import com.velritia.car_manager.Car_edit;
import com.velritia.car_manager.car_manager;
import com.velritia.car_manager.versioncheck;
import com.velritia.management_app.AppUtil.ConnectUrl;
import com.velritia.management_app.Main_Login_Source.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cc.cloudist.acplibrary.ACProgressFlower;

public class VehicleLogTest extends AppTestBase {
    /**
     * Computed once when the class loads, as yyyy-MM-dd, the form that every date on screen is
     * compared in.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * Indexes of the tabs in the TabLayout and of the pages returned by pages(), which share one
     * order.
     */
    private static final int DAY = 0, WEEK = 1, MONTH = 2;

    @Test
    public void aCarsTripsForTheDayWeekAndMonth() {
        Activity manager = pickedCar();
        assertEquals("12가3456", text(manager, R.id.txtcarselect).trim());
        assertEquals("조회기간 : " + TODAY + "~" + TODAY, text(manager, R.id.TxtDate));
        // Each tab lists its trips oldest first: the week adds the trip three days back, and the
        // month also adds the one ten days back.
        assertEquals(List.of(TODAY + "|박기사|15,275|90"), shown(manager, DAY));
        assertEquals(List.of(day(-3) + "|관리자|15,230|60", TODAY + "|박기사|15,275|90"), shown(manager, WEEK));
        assertEquals(List.of(day(-10) + "|박기사|15,180|30", day(-3) + "|관리자|15,230|60", TODAY + "|박기사|15,275|90"), shown(manager, MONTH));
        TabLayout tabs = manager.findViewById(R.id.tabs);
        tabs.getTabAt(MONTH).select();
        // The month starts on the same day of the previous month; the week starts seven days back,
        // so it spans eight calendar days.
        assertEquals("조회기간 : " + LocalDate.now().minusMonths(1) + "~" + TODAY, text(manager, R.id.TxtDate));
        tabs.getTabAt(WEEK).select();
        assertEquals("조회기간 : " + day(-7) + "~" + TODAY, text(manager, R.id.TxtDate));
        int[] colours = {0xFFFF0000, 0xFFFF5E00, 0xFFFFBB00};   // KAMOUNT up to 50, 80, 100
        // Month rows 0 to 2 carry KAMOUNT 30, 60 and 90, so they take the three colours in order.
        for (int i = 0; i < 3; i++)
            assertEquals(colours[i], ((TextView) rows(page(manager, MONTH)).get(i).findViewById(R.id.KAMOUNTN)).getCurrentTextColor());
    }

    @Test
    public void pickingAnotherCarBySearchReloadsTheTabs() {
        Activity manager = pickedCar();
        manager.findViewById(R.id.txtcarselect).performClick();
        Activity select = follow(manager);
        ((EditText) select.findViewById(R.id.Txtsearchvalue)).setText("쏘나");
        select.findViewById(R.id.BtnSearchL).performClick();
        idle();
        ListView cars = select.findViewById(R.id.Car_List);
        assertEquals(List.of("34나5678|쏘나타|관리자"), texts(cars, R.id.TxtCarNum, R.id.TxtCarKind, R.id.TxtCar_person));
        cars.performItemClick(rows(cars).get(0), 0, 0);
        handBack(manager, select);
        // The picked car is kept in preferences under LineName, and the tabs reload for it.
        assertEquals("34나5678", prefs().getString("LineName", ""));
        assertEquals(List.of(), shown(manager, DAY));
        // The KAMOUNT of that trip is empty, so the joined row ends with a bare "|".
        assertEquals(List.of(day(-2) + "|관리자|42,120|"), shown(manager, WEEK));
    }

    @Test
    public void theDatePickerMovesTheReferenceDay() {
        Activity manager = pickedCar();
        manager.findViewById(R.id.SetDateText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().minusDays(3);
        // DatePicker months count from 0, so a date in March is passed as 2.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming a date finishes the log screen and starts a fresh one, instead of reloading
        // in place.
        assertTrue(manager.isFinishing());
        Activity moved = follow(manager);
        assertEquals(d.toString(), prefs().getString("date", ""));
        assertEquals("조회기간 : " + d + "~" + d, text(moved, R.id.TxtDate));
        assertEquals(List.of(d + "|관리자|15,230|60"), shown(moved, DAY));
        // The restarted screen starts no further screen, so the car picker is not shown again.
        assertNull(shadowOf(moved).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipeRefreshShowsAnotherDriversNewTrip() {
        ShadowView.setUseRealDrawTraversals(true);   // the refresh spinner reports its end when drawn
        try {
            Activity manager = pickedCar();
            // Another driver logs a trip from another phone.
            ConnectUrl.Connect(prefs().getString("ServerURL", "") + "/AppSvc/Android/Car_Save.aspx?svc=ERP_Car&cComCode=01&cSlipDay="
                    + TODAY.replace("-", "") + "&cCarNum=12가3456&cUseKInd=2&cEmpNAME=관리자&nRUNKM=5&nAAmount=15280&nBAmount=15275&KAMOUNT=85");
            // The list does not follow the server by itself: the new trip is absent until a
            // refresh.
            assertEquals(List.of(TODAY + "|박기사|15,275|90"), shown(manager, DAY));
            swipeDown(pages(manager).get(DAY).getView().findViewById(R.id.swiperefresh));
            assertEquals(List.of(TODAY + "|박기사|15,275|90", TODAY + "|관리자|15,280|85"), shown(manager, DAY));
        } finally {
            // Restored so that later tests run with the default draw handling.
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    @Test
    public void aTripAddedIsSavedAndListed() {
        Activity manager = pickedCar();
        // The new-trip form opens with the last reading after (15,275) and the signed-in driver
        // already filled in.
        shadowOf(manager).clickMenuItem(R.id.ADD);
        idle();
        Activity add = follow(manager);
        assertEquals(Car_ADD.class, add.getClass());
        assertEquals("15,275", text(add, R.id.go_meter));
        assertEquals("박기사", text(add, R.id.TxtuserID));
        ((EditText) add.findViewById(R.id.go)).setText("본사");
        ((EditText) add.findViewById(R.id.end)).setText("인천공장");
        ((Spinner) add.findViewById(R.id.kindspinner)).setSelection(1);
        // The distance is the reading after minus the reading before: 15320 − 15275 = 45.
        type(add, R.id.end_meter, "15320");
        ((EditText) add.findViewById(R.id.go_endmeter)).setText("1500");
        assertEquals("15,320|45|1,500", text(add, R.id.end_meter) + "|" + text(add, R.id.total_meter).strip() + "|" + text(add, R.id.go_endmeter));
        add.findViewById(R.id.Save).performClick();
        idle();
        assertEquals("저장이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        handBack(manager, add);
        assertEquals(List.of(TODAY + "|박기사|15,275|90", TODAY + "|박기사|15,320|1,500"), shown(manager, DAY));
        // The saved trip is row 1, after the earlier one, and its form keeps the kind chosen at
        // position 1.
        Activity saved = open(manager, DAY, 1);
        assertEquals("본사|인천공장|15,275|15,320|45", fields(saved));
        assertEquals(1, ((Spinner) saved.findViewById(R.id.kindspinner)).getSelectedItemPosition());
    }

    @Test
    public void anEntryEditedThenDeleted() {
        Activity manager = pickedCar();
        // Row 0 of the day tab is park's own trip, so it opens the edit form.
        Activity edit = open(manager, DAY, 0);
        assertEquals(Car_edit.class, edit.getClass());
        assertEquals("본사|마바상사|15,230|15,275|45", fields(edit));
        assertEquals("견적 방문", text(edit, R.id.jukyo));
        type(edit, R.id.end_meter, "15300");
        edit.findViewById(R.id.Save).performClick();
        idle();
        assertEquals("수정이 완료 되었습니다.", ShadowToast.getTextOfLatestToast());
        // A successful edit closes the form and a new log screen is started, which is why the next
        // screen is followed from the edit form.
        Activity reopened = follow(edit);
        assertEquals(List.of(TODAY + "|박기사|15,300|90"), shown(reopened, DAY));
        edit = open(reopened, DAY, 0);
        // The distance follows the new reading: 15300 − 15230 = 70.
        assertEquals("본사|마바상사|15,230|15,300|70", fields(edit));
        assertEquals(0, ((Spinner) edit.findViewById(R.id.kindspinner)).getSelectedItemPosition());
        // imageView3 asks for confirmation before deleting.
        edit.findViewById(R.id.imageView3).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("삭제하시겠습니까?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("삭제가 완료 되었습니다.", ShadowToast.getTextOfLatestToast());
        Activity after = follow(edit);
        assertEquals(List.of(), shown(after, DAY));
        // With no rows left, the day tab shows its daylistempty view.
        assertEquals(View.VISIBLE, pages(after).get(DAY).getView().findViewById(R.id.daylistempty).getVisibility());
        assertEquals(List.of(day(-3) + "|관리자|15,230|60"), shown(after, WEEK));
    }

    @Test
    public void anotherDriversEntryIsRefused() {
        Activity manager = pickedCar();
        for (int tab : new int[]{WEEK, MONTH}) {   // the week tab compares employee codes, the others names
            // Both rows chosen are the other driver's trip of three days ago: first in the week
            // tab, and second in the month tab, after park's trip ten days back.
            int row = tab == WEEK ? 0 : 1;
            page(manager, tab).performItemClick(rows(page(manager, tab)).get(row), row, row);
            assertEquals("작성자가 달라 수정 할 수 없습니다.", message(ShadowDialog.getLatestDialog()));
            // A refused row starts no edit form.
            assertNull(shadowOf(manager).getNextStartedActivity());
        }
    }

    @Test
    public void menuLogoutReturnsToLogin() {
        Activity manager = pickedCar();
        shadowOf(manager).clickMenuItem(R.id.Logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void versionCheckOffersANewerVersionElseOpensTheVehicleLog() {
        Activity gate = Robolectric.buildActivity(versioncheck.class, new Intent().putExtra("WebVerSion", 1.1f)).setup().get();
        Dialog offer = ShadowDialog.getLatestDialog();
        // With WebVerSion 1.1 the gate offers an update; accepting opens the store page and leaves
        // the gate open.
        assertEquals("업데이트가 있습니다.\n업데이트를 하시겠습니까?", message(offer));
        ((android.support.v7.app.AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.velritia.management_app", shadowOf(gate).getNextStartedActivity().getDataString());
        assertFalse(gate.isFinishing());
        // These stored values let the test check how the gate resets them.
        prefs().edit().putString("date", "2020-01-01").putString("PopUp", "1").commit();
        gate = Robolectric.buildActivity(versioncheck.class, new Intent().putExtra("WebVerSion", 1.0f)).setup().get();
        // With WebVerSion 1.0 no offer appears: the gate goes straight to car_manager and
        // finishes.
        assertEquals(car_manager.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
        // The date is cleared to an empty string and PopUp is set to "0".
        assertEquals("|0", prefs().getString("date", null) + "|" + prefs().getString("PopUp", null));
    }

    @Test
    public void odometerOf1000AndOverLeftWithTheOtherReadingEmpty() {
        Activity manager = pickedCar();
        shadowOf(manager).clickMenuItem(R.id.ADD);
        idle();
        Activity add = follow(manager);
        type(add, R.id.go_meter, "15275");   // the reading after is still empty
        // An empty reading counts as 0, so the distance is 0 − 15275 = −15,275.
        assertEquals("-15,275", text(add, R.id.total_meter).strip());
        add.findViewById(R.id.Cancle).performClick();
        handBack(manager, add);
        shadowOf(manager).clickMenuItem(R.id.ADD);
        idle();
        server.stop();   // the form's own request for the reading before fails: it stays empty
        add = follow(manager);
        assertEquals("", text(add, R.id.go_meter));
        type(add, R.id.end_meter, "15320");
        // An empty reading before counts as 0: 15320 − 0 = 15,320.
        assertEquals("15,320", text(add, R.id.total_meter).strip());
    }

    @Test
    public void saveRefusesAReadingAfterBelowBeforeOrNoReadingBefore() {
        Activity manager = pickedCar();
        shadowOf(manager).clickMenuItem(R.id.ADD);
        idle();
        Activity add = follow(manager);
        type(add, R.id.end_meter, "15000");
        add.findViewById(R.id.Save).performClick();
        // A reading after below the reading before (15000 < 15275) is refused.
        assertEquals("사용 후 거리가 사용 전 거리보다 작을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.go_meter, "0");
        add.findViewById(R.id.Save).performClick();
        // A reading before of 0 is treated as blank.
        assertEquals("사용 전 거리가 공란입니다.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.go_meter, "");   // left empty: the last reading comes back
        assertEquals("15,275", text(add, R.id.go_meter));
        // Refused saves leave the form open with Save still enabled.
        assertFalse(add.isFinishing());
        assertTrue(add.findViewById(R.id.Save).isEnabled());
    }

    @Test
    public void aFailedLoadShowsTheNetworkAlertAndClosesTheLoadingDialog() {
        Activity manager = pickedCar();
        manager.findViewById(R.id.SetDateText).performClick();
        // The server stops after the picker dialog opens but before the date is confirmed, so it
        // is the restarted screen's load that fails.
        server.stop();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        follow(manager);
        assertEquals("네트워크 또는 서버 상태가\n\n불안정합니다.\n\n관리자에게 문의바랍니다.", message(ShadowDialog.getLatestDialog()));
        // No ACProgressFlower busy dialog may still be showing after the failure.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ACProgressFlower && d.isShowing());
    }

    @Test
    public void aSearchWithoutMatchesEmptiesThePickerAndLeavesItUsable() {
        Activity manager = pickedCar();
        manager.findViewById(R.id.txtcarselect).performClick();
        Activity select = follow(manager);
        ListView cars = select.findViewById(R.id.Car_List);
        // The picker lists both cars before any search.
        assertEquals(2, rows(cars).size());
        ((EditText) select.findViewById(R.id.Txtsearchvalue)).setText("트럭");
        select.findViewById(R.id.BtnSearchL).performClick();
        idle();
        // Search is enabled again after the empty result.
        assertTrue(select.findViewById(R.id.BtnSearchL).isEnabled());
        assertEquals(List.of(), texts(cars, R.id.TxtCarNum));
    }

    @Test
    public void theCarPickerWithTheServiceGoneClosesItsLoadingDialog() {
        // Same sign-in as pickedCar(), but the server stops before the car picker makes its
        // request.
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        signIn(login, "park", "3333", R.id.radio2);
        Activity manager = follow(login);
        server.stop();
        Activity select = follow(manager);
        assertTrue(select.findViewById(R.id.BtnSearchL).isEnabled());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ACProgressFlower && d.isShowing());
    }

    @Test
    public void aTripWithoutTheReadingAfterIsRefused() {
        Activity manager = pickedCar();
        shadowOf(manager).clickMenuItem(R.id.ADD);
        idle();
        Activity add = follow(manager);
        assertEquals("15,275", text(add, R.id.go_meter));
        add.findViewById(R.id.Save).performClick();
        // An empty reading after counts as below 15,275, so the same message appears.
        assertEquals("사용 후 거리가 사용 전 거리보다 작을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(add.findViewById(R.id.Save).isEnabled());
    }

    @Test
    public void aSaveThatFailsIsReportedAndTheFormStays() {
        Activity manager = pickedCar();
        // The edit form is opened first and stays open while the add form is opened, so both saves
        // run with the server stopped.
        Activity edit = open(manager, DAY, 0);
        shadowOf(manager).clickMenuItem(R.id.ADD);
        idle();
        Activity add = follow(manager);
        type(add, R.id.end_meter, "15320");
        type(edit, R.id.end_meter, "15300");
        server.stop();
        add.findViewById(R.id.Save).performClick();
        idle();
        assertEquals("저장에 실패했습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(add.findViewById(R.id.Save).isEnabled());
        edit.findViewById(R.id.Save).performClick();
        idle();
        // Each form reports its own failure message and stays open for another try.
        assertEquals("수정에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(edit.findViewById(R.id.Save).isEnabled());
    }

    /** Taps a tab's row: the edit form it opens. */
    private static Activity open(Activity manager, int tab, int row) {
        ListView list = page(manager, tab);
        // The position and the id passed are both the row index.
        list.performItemClick(rows(list).get(row), row, row);
        return follow(manager);
    }

    /** Taps a field, types into it, then taps the next field (the form reacts when a field loses focus). */
    private static void type(Activity form, int id, String value) {
        EditText field = form.findViewById(id);
        field.requestFocus();
        field.setText(value);
        // jukyo takes the focus because it is on both the add form and the edit form.
        form.findViewById(R.id.jukyo).requestFocus();
    }

    /** A trip form's places, readings before and after, and distance. */
    private static String fields(Activity form) {
        return text(form, R.id.go) + "|" + text(form, R.id.end) + "|" + text(form, R.id.go_meter) + "|" + text(form, R.id.end_meter)
                + "|" + text(form, R.id.total_meter).strip();
    }

    private static String message(Dialog d) {
        // Platform and support-library AlertDialogs both put their message in
        // android.R.id.message, so this serves both kinds.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** Vehicle login as park (head office), then the car picker that opens at once: its first car (12가3456) picked. */
    private static Activity pickedCar() {
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        signIn(login, "park", "3333", R.id.radio2);
        Activity manager = follow(login);
        // The log screen opens the car picker by itself right after login.
        Activity select = follow(manager);
        ListView cars = select.findViewById(R.id.Car_List);
        cars.performItemClick(rows(cars).get(0), 0, 0);
        handBack(manager, select);
        Activity add = follow(manager);   // picking a car opens the new-trip form: closed unchanged
        add.findViewById(R.id.Cancle).performClick();
        handBack(manager, add);
        return manager;
    }

    /** Hands the started activity's result back to its caller, as the system does after it finishes. */
    private static void handBack(Activity caller, Activity started) {
        // Fails at once if the started screen did not close.
        assertTrue(started.isFinishing());
        // The result code and data the started screen set are passed with its own start intent, so
        // the caller matches them to its request.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    private static ListView page(Activity manager, int tab) {
        // Reads dayList from the tab page's view, so the page must already have built its view.
        return pages(manager).get(tab).getView().findViewById(R.id.dayList);
    }

    /** A tab's rows as date|driver|reading after|KAMOUNT. */
    private static List<String> shown(Activity manager, int tab) {
        return texts(page(manager, tab), R.id.TxtCarNum, R.id.TxtCarKind, R.id.TxtCar_person, R.id.KAMOUNTN);
    }

    private static List<String> texts(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            StringBuilder b = new StringBuilder();
            // Each field is stripped and "|" goes only between fields, so an empty last field
            // leaves a trailing "|".
            for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(text(row, id).strip());
            out.add(b.toString());
        }
        return out;
    }

    /** A finger drawn down the pull-to-refresh area. */
    private static void swipeDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Thirty move events step y from 30 to 610 by 20 pixels, each stamped y milliseconds after
        // the touch down.
        for (int y = 30; y <= 610; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 610, 0));
        idle();
        // The second pass lets work posted during the first also finish before the rows are read.
        idle();
    }
}
