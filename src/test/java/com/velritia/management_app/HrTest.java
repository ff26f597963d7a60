/*
 * Exercises the HR screens end to end: signing in in HR mode with an employee code, the HR home
 * and its buttons, leave requests and the leave ledger, the pay slip and tax receipt PDF screens,
 * and sending a notification. Expected dates are written as day offsets from the first day of the
 * current year through YS and day, so they are worked out anew each year the tests run. Each
 * screen is reached by clicking what starts it and following the started intent; checks read list
 * rows, the latest toast or the latest dialog, so a helper must be called right after the action
 * whose result it reads.
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velritia.Human_resource_manager.Alarm;
import com.velritia.Human_resource_manager.Yeoncha;
import com.velritia.Human_resource_manager.month_pay_data;
import com.velritia.Human_resource_manager.pay_jung;
import com.velritia.management_app.Main_Login_Source.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class HrTest extends AppTestBase {
    /**
     * The first day of the current year; day(n) and each picked date count from it, so day(0) is
     * that first day itself.
     */
    private static final LocalDate YS = LocalDate.now().withDayOfYear(1);

    /** The HR home, reached as a user does: head office, HR mode, the employee's code and password. */
    private static Activity hrHome(String emp, String pw) {
        LoginActivity login = startLogin();
        configure(login, HEAD_OFFICE);
        // HR mode signs in with empty ID and password fields; the employee code and password go
        // into the dialog that the sign-in opens instead.
        signIn(login, "", "", R.id.radio3);
        Dialog employee = ShadowDialog.getLatestDialog();
        ((EditText) employee.findViewById(R.id.empcode)).setText(emp);
        ((EditText) employee.findViewById(R.id.EMPPW)).setText(pw);
        employee.findViewById(R.id.OK).performClick();
        idle();
        return follow(login);
    }

    /**
     * Clicks a button and returns the activity it started, already created, resumed and idled.
     */
    private static Activity open(Activity from, int button) {
        from.findViewById(button).performClick();
        return follow(from);
    }

    /**
     * Returns only the class name of the next started intent without creating that activity; if
     * nothing was started, the null intent makes it throw.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Sets the latest date picker to the given date and confirms it; the picker's months count
     * from 0, so the third month is passed as 2.
     */
    private static void pick(LocalDate d) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * For example day(14) is the fifteenth day of the year, written in yyyy-MM-dd form as the
     * screens show it.
     */
    private static String day(int dayOfYear) {
        return YS.plusDays(dayOfYear).toString();
    }

    /** Each row's texts, joined by "|". */
    private static List<String> texts(ListView list, int... ids) {
        // The bar is added only when the builder already holds text, so if a row's first text is
        // empty the second is appended with no bar before it.
        List<String> l = new ArrayList<>();
        for (View row : rows(list)) {
            StringBuilder b = new StringBuilder();
            for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(text(row, id));
            l.add(b.toString());
        }
        return l;
    }

    private static List<String> requests(Activity yeoncha) {
        // Each request row gives its start date, leave kind and day count, in that order.
        return texts(yeoncha.findViewById(R.id.iyunchaList), R.id.isdate, R.id.ikind, R.id.datecount);
    }

    @Test
    public void hrHomeShowsTheEmployeeAndOpensEachJob() {
        Activity hr = hrHome("H001", "1234");
        // The header shows the signed-in account, the business place chosen in configure and the
        // employee found by the code given at sign-in.
        assertEquals("접속 ID : admin", text(hr, R.id.LogID));
        assertEquals("사업장 : 대한상사 본사[01]", text(hr, R.id.Loginfo));
        assertEquals("사원번호 : [ H001 ] 사원명 : [ 홍길동 ] 부서 : [ 영업부 ]", text(hr, R.id.UserInfo));
        // The two arrays pair up by index; each click is checked only by the class of the intent
        // it started, so no job screen is created here.
        int[] buttons = {R.id.insa, R.id.month_pay, R.id.jungsan, R.id.imageButton4};
        Class<?>[] jobs = {Yeoncha.class, month_pay_data.class, pay_jung.class, Alarm.class};
        for (int i = 0; i < buttons.length; i++) {
            hr.findViewById(buttons[i]).performClick();
            assertEquals(jobs[i].getName(), started(hr));
        }
    }

    @Test
    public void logoutAsksFirstAndBackTwiceLeavesForLogin() {
        Activity hr = hrHome("H001", "1234");
        hr.findViewById(R.id.logout).performClick();
        // Logout asks first; the positive answer starts the login screen and finishes the HR home.
        assertEquals("로그오프하시겠습니까??", message());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), started(hr));
        assertTrue(hr.isFinishing());

        // A new HR home is built because the first one was finished by the logout.
        hr = hrHome("H001", "1234");
        // The first Back only warns with a toast and leaves the screen open; the second starts
        // login and finishes.
        hr.onBackPressed();
        assertEquals("[뒤로] 버튼을 한번더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(hr.isFinishing());
        hr.onBackPressed();
        assertEquals(LoginActivity.class.getName(), started(hr));
        assertTrue(hr.isFinishing());
    }

    @Test
    public void leaveShowsTheRequestsAndTheLedgerWithItsTotals() {
        Activity leave = open(hrHome("H001", "1234"), R.id.insa);
        assertEquals("사원명 : 홍길동", text(leave, R.id.EMPNAME));
        assertEquals("부서명 : 영업부", text(leave, R.id.BOONAME));
        // Four requests are listed: annual leave on days 14, 44 and 70 and one 경조 request on day
        // 85.
        assertEquals(List.of(day(14) + "|연차|2", day(44) + "|연차|0.5", day(70) + "|연차|3", day(85) + "|경조|2"), requests(leave));
        // The ledger holds the grant on day 0 and uses on days 14 and 44; each balance is the
        // previous one plus granted minus used, 15, then 15 - 2 = 13, then 13 - 0.5 = 12.5. The
        // day-70 and day-85 requests, which later tests edit and delete as unapproved, are not in
        // it.
        assertEquals(List.of(day(0) + "|연차발생|15|0|15", day(14) + "|연차사용|0|2|13", day(44) + "|연차사용|0|0.5|12.5"),
                texts(leave.findViewById(R.id.YeonchaList), R.id.date, R.id.jukyo, R.id.IAMT, R.id.OAMT, R.id.JAMT));
        // The totals row sums the granted column (15) and the used column (2 + 0.5 = 2.5) and
        // carries the final balance 12.5.
        assertEquals("합계|15|2.5|12.5", text(leave, R.id.Tjukyo) + "|" + text(leave, R.id.TIAMT) + "|" + text(leave, R.id.TOAMT)
                + "|" + text(leave, R.id.TJAMT));
    }

    @Test
    public void leaveSearchesTheChosenDateRange() {
        Activity leave = open(hrHome("H001", "1234"), R.id.insa);
        leave.findViewById(R.id.SetDateText).performClick();
        // Days 40 to 80 take in only the requests on days 44 and 70.
        pick(YS.plusDays(40));
        leave.findViewById(R.id.SetDateText1).performClick();
        pick(YS.plusDays(80));
        leave.findViewById(R.id.Searchbtn).performClick();
        idle();
        assertEquals(List.of(day(44) + "|연차|0.5", day(70) + "|연차|3"), requests(leave));
        // Within the range the ledger starts from zero because the day-0 grant lies outside it, so
        // the one use of 0.5 leaves a balance of -0.5.
        assertEquals(List.of(day(44) + "|0.5|-0.5"), texts(leave.findViewById(R.id.YeonchaList), R.id.date, R.id.OAMT, R.id.JAMT));
        assertEquals("0.5", text(leave, R.id.TOAMT));
        leave.findViewById(R.id.SetDateText).performClick();
        // Days 200 to 210 hold nothing: the request list is hidden and the ledger has no rows.
        pick(YS.plusDays(200));
        leave.findViewById(R.id.SetDateText1).performClick();
        pick(YS.plusDays(210));
        leave.findViewById(R.id.Searchbtn).performClick();
        idle();
        assertEquals(View.GONE, leave.findViewById(R.id.iyunchaList).getVisibility());
        assertEquals(0, rows(leave.findViewById(R.id.YeonchaList)).size());
    }

    @Test
    public void leaveDrawerMovesToTheOtherHrScreens() {
        Activity leave = open(hrHome("H001", "1234"), R.id.insa);
        ExpandableListView menu = leave.findViewById(R.id.expandableListView1);
        // With group 0 expanded, flat position 0 is its header and 1 and 3 are its children; 1 is
        // the screen already open, so only a toast appears, and 3 starts the tax receipt screen
        // and finishes this one.
        menu.expandGroup(0);
        menu.performItemClick(null, 1, 0);
        assertEquals("현재 머무르고 있는 메뉴입니다.", ShadowToast.getTextOfLatestToast());
        menu.performItemClick(null, 3, 0);
        assertEquals(pay_jung.class.getName(), started(leave));
        assertTrue(leave.isFinishing());
    }

    @Test
    public void newLeaveRequestIsKeptEvenAfterAnotherRowWasOpened() {
        Activity leave = open(hrHome("H001", "1234"), R.id.insa);
        // Row 2 is unapproved, so it opens an edit screen; leaving it with Back means another row
        // was opened before the new request is added.
        rows(leave.findViewById(R.id.iyunchaList)).get(2).findViewById(R.id.ilayout).performClick();
        follow(leave).onBackPressed();   // opened the unapproved request, left it with Back
        leave.findViewById(R.id.fab).performClick();
        Activity add = follow(leave);
        assertEquals("홍길동", text(add, R.id.TxtuserID));
        assertEquals("영업부", text(add, R.id.booname));
        // A new request has no delete button.
        assertEquals(View.GONE, add.findViewById(R.id.imageView4).getVisibility());
        add.findViewById(R.id.startdate).performClick();
        pick(YS.plusDays(100));
        pick(YS.plusDays(98));   // the end date's picker follows: an end before the start is refused
        assertEquals("시작일이 종료일보다 작을수 없습니다.\n 날짜를 다시 선택해주세요.", ShadowToast.getTextOfLatestToast());
        // After the refusal the two pickers come again, so these two picks set a new start and
        // end.
        pick(YS.plusDays(100));
        pick(YS.plusDays(101));
        // Days 100 to 101 count both ends, so the total is 2.
        assertEquals("2", text(add, R.id.totaldate));
        add.findViewById(R.id.enddate).performClick();
        // Moving the end back to day 100 makes a one-day request, which the afternoon-only choice
        // below halves to 0.5.
        pick(YS.plusDays(100));
        ((Spinner) add.findViewById(R.id.kindSdate)).setSelection(2);   // afternoon only
        ((Spinner) add.findViewById(R.id.kindspinner)).setSelection(2);
        // Idling lets the spinner handlers recompute the day count before it is read.
        idle();
        assertEquals("0.5", text(add, R.id.totaldate));
        ((EditText) add.findViewById(R.id.jukyo)).setText("검진");
        ((EditText) add.findViewById(R.id.COMMENT)).setText("건강검진");
        add.findViewById(R.id.Save).performClick();
        idle();
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());
        // The saved request is appended as the fifth row with the kind at position 2 of
        // kindspinner and 0.5 days.
        assertEquals(List.of(day(14) + "|연차|2", day(44) + "|연차|0.5", day(70) + "|연차|3", day(85) + "|경조|2", day(100) + "|보건|0.5"),
                requests(follow(add)));
    }

    @Test
    public void aHalfDayPickedWhileTheDayCountIsClearedIsSavedWithTheRequest() {
        Activity leave = open(hrHome("H001", "1234"), R.id.insa);
        leave.findViewById(R.id.fab).performClick();
        Activity add = follow(leave);
        add.findViewById(R.id.startdate).performClick();
        pick(YS.plusDays(100));
        pick(YS.plusDays(100));
        ((Spinner) add.findViewById(R.id.kindspinner)).setSelection(2);
        idle();
        ((EditText) add.findViewById(R.id.totaldate)).setText("");
        ((Spinner) add.findViewById(R.id.kindSdate)).setSelection(2);   // afternoon only
        // The half day is chosen while the count field is empty and 0.5 is typed back afterwards;
        // reopening row 4 then shows that the afternoon choice at position 2 was still saved with
        // the request.
        idle();
        ((EditText) add.findViewById(R.id.totaldate)).setText("0.5");
        ((EditText) add.findViewById(R.id.jukyo)).setText("검진");
        ((EditText) add.findViewById(R.id.COMMENT)).setText("건강검진");
        add.findViewById(R.id.Save).performClick();
        idle();
        leave = follow(add);
        assertEquals(day(100) + "|보건|0.5", requests(leave).get(4));
        rows(leave.findViewById(R.id.iyunchaList)).get(4).findViewById(R.id.ilayout).performClick();
        assertEquals(2, ((Spinner) follow(leave).findViewById(R.id.kindSdate)).getSelectedItemPosition());
    }

    @Test
    public void aFullDayRequestAfterAHalfDayOneIsSavedWithoutTheHalfDay() {
        Activity leave = open(hrHome("H001", "1234"), R.id.insa);
        for (int half : new int[]{2, 0}) {   // afternoon only, then a whole day
            leave.findViewById(R.id.fab).performClick();
            Activity add = follow(leave);
            add.findViewById(R.id.startdate).performClick();
            // 102 - half gives day 100 for the afternoon-only request and day 102 for the
            // whole-day one.
            pick(YS.plusDays(102 - half));
            pick(YS.plusDays(102 - half));
            ((Spinner) add.findViewById(R.id.kindSdate)).setSelection(half);
            idle();
            add.findViewById(R.id.Save).performClick();
            idle();
            leave = follow(add);
        }
        // The half-day request counts 0.5 and the whole-day one 1, each kept as its own row.
        assertEquals(day(100) + "|연차|0.5", requests(leave).get(4));
        assertEquals(day(102) + "|연차|1", requests(leave).get(5));
        rows(leave.findViewById(R.id.iyunchaList)).get(5).findViewById(R.id.ilayout).performClick();
        Activity edit = follow(leave);
        // Reopening the whole-day row shows position 0 and a count of 1, so the earlier half-day
        // choice did not carry into it.
        assertEquals(0, ((Spinner) edit.findViewById(R.id.kindSdate)).getSelectedItemPosition());
        assertEquals("1", text(edit, R.id.totaldate));
    }

    @Test
    public void aSaveOrDeleteThatFailsIsReportedAndTheRequestStays() {
        Activity leave = open(hrHome("H001", "1234"), R.id.insa);
        rows(leave.findViewById(R.id.iyunchaList)).get(2).findViewById(R.id.ilayout).performClick();
        Activity edit = follow(leave);
        // With the server stopped, both the save and the delete below fail.
        server.stop();
        edit.findViewById(R.id.Save).performClick();
        idle();
        assertEquals("저장에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.imageView4).performClick();
        idle();
        assertEquals("삭제에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        // After the failed calls the edit screen stays open and its fields still hold the
        // request's values.
        assertFalse(edit.isFinishing());
        assertEquals("개인 사유|휴식|3", text(edit, R.id.COMMENT) + "|" + text(edit, R.id.jukyo) + "|" + text(edit, R.id.totaldate));
    }

    @Test
    public void unapprovedRequestsCanBeEditedAndDeletedApprovedOnesNot() {
        Activity leave = open(hrHome("H001", "1234"), R.id.insa);
        rows(leave.findViewById(R.id.iyunchaList)).get(0).findViewById(R.id.ilayout).performClick();
        // Row 0 is approved: tapping it only shows a toast and starts no screen.
        assertEquals("이미 승인되어 수정할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(leave).getNextStartedActivity());

        rows(leave.findViewById(R.id.iyunchaList)).get(2).findViewById(R.id.ilayout).performClick();
        Activity edit = follow(leave);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.imageView4).getVisibility());
        assertEquals("개인 사유|휴식|3", text(edit, R.id.COMMENT) + "|" + text(edit, R.id.jukyo) + "|" + text(edit, R.id.totaldate));
        edit.findViewById(R.id.enddate).performClick();
        // The request ran from day 70 to day 72 for 3 days; moving the end to day 73 raises the
        // count to 4.
        pick(YS.plusDays(73));
        assertEquals("4", text(edit, R.id.totaldate));
        edit.findViewById(R.id.Save).performClick();
        idle();
        leave = follow(edit);
        // The edited request keeps position 2 in the list with its new count.
        assertEquals(day(70) + "|연차|4", requests(leave).get(2));

        rows(leave.findViewById(R.id.iyunchaList)).get(3).findViewById(R.id.ilayout).performClick();
        // Row 3, the 경조 request, is deleted, leaving three rows.
        Activity delete = follow(leave);
        delete.findViewById(R.id.imageView4).performClick();
        idle();
        assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(day(14) + "|연차|2", day(44) + "|연차|0.5", day(70) + "|연차|4"), requests(follow(delete)));
    }

    /** The document screen shows the PDF in its pager, then downloads it to the given file. */
    private static void showsAndDownloads(Activity screen, File saved) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sebulayout1).getVisibility());
        // The PDF pager is the first child of the remote_pdf_root container and holds a single
        // page.
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(R.id.remote_pdf_root)).getChildAt(0);
        assertEquals(R.id.pdfViewPager, pager.getId());
        assertEquals(1, pager.getAdapter().getCount());
        // The file must not exist before the download, so a nonzero length afterwards shows the
        // download wrote it.
        assertFalse(saved.exists());
        screen.findViewById(R.id.btndownload).performClick();
        idle();
        assertEquals("다운로드가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void taxReceiptIsShownAndDownloaded() {
        // The receipt is saved under DownLoad in external storage, named with today's date in
        // yyyyMMdd form.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        showsAndDownloads(open(hrHome("H001", "1234"), R.id.jungsan),
                new File(Environment.getExternalStorageDirectory(), "DownLoad/원천징수영수증" + today + ".pdf"));
    }

    @Test
    public void thisMonthsPaySlipIsShownAndDownloaded() {
        // The pay slip is saved in the public Downloads directory, named with the current year and
        // month.
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        showsAndDownloads(open(hrHome("H001", "1234"), R.id.month_pay),
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "급여명세서" + month + ".pdf"));
    }

    @Test
    public void anEmployeeWithoutTheDocumentsIsToldThereIsNoData() {
        // This employee has neither document: each screen shows the no-data dialog and keeps the
        // PDF area hidden.
        Activity hr = hrHome("H002", "5678");
        for (int button : new int[]{R.id.jungsan, R.id.month_pay}) {
            Activity screen = open(hr, button);
            assertEquals("데이터가 없습니다.", message());
            assertEquals(View.GONE, screen.findViewById(R.id.sebulayout1).getVisibility());
        }
    }

    @Test
    public void withTheServiceGoneScreensWarnOrStayEmptyAndTheDownloadFails() {
        Activity hr = hrHome("H001", "1234");
        Activity receipt = open(hr, R.id.jungsan);
        // The receipt screen was opened while the server ran, so only its download meets the
        // stopped server; screens opened after the stop either warn through a dialog or stay
        // empty.
        server.stop();
        receipt.findViewById(R.id.btndownload).performClick();
        idle();
        assertEquals("다운로드에 실패했습니다.", ShadowToast.getTextOfLatestToast());
        open(hr, R.id.insa);
        // The leave screen reports the unreachable service with a network warning dialog.
        assertEquals("네트워크 연결이 불안정합니다.\nWiFi 나 LTE 신호를 확인해주세요.", message());
        assertEquals(View.GONE, open(hr, R.id.jungsan).findViewById(R.id.sebulayout1).getVisibility());
    }

    @Test
    public void notificationNeedsATickedRecipientThenGoesToEach() {
        Activity alarm = open(hrHome("H001", "1234"), R.id.imageButton4);
        ListView groups = alarm.findViewById(R.id.listview2);
        // Two groups are listed, each with its name and kind; clicking the first loads its title
        // and message into the form.
        assertEquals(List.of("영업팀|부서", "생산팀|부서"), texts(groups, R.id.textView1, R.id.textView2));
        groups.performItemClick(rows(groups).get(0), 0, 0);
        idle();
        assertEquals("주간회의 안내", text(alarm, R.id.title));
        // The message keeps the CRLF line break it is stored with.
        assertEquals("월요일 9시 회의실\r\n자료를 지참해 주세요.", text(alarm, R.id.text));
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.setvisible).getVisibility());
        // This button swaps the message panel for the recipient panel.
        alarm.findViewById(R.id.setbutton1).performClick();
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.setvisible1).getVisibility());
        assertEquals(View.GONE, alarm.findViewById(R.id.setvisible).getVisibility());
        ListView people = alarm.findViewById(R.id.listview1);
        // Each recipient row shows a name, a number and a title prefix; the first row shows two
        // underscores as its prefix.
        assertEquals(List.of("김영업|01011112222|__", "최영업|01022223333|최과장님", "정대리|01033334444|정대리님"),
                texts(people, R.id.textView1, R.id.textView2, R.id.textView3));
        // addho ticks the chk1 box, and addSender then reveals the sender field filled with the
        // signed-in account.
        alarm.findViewById(R.id.addho).performClick();
        assertTrue(((CheckBox) alarm.findViewById(R.id.chk1)).isChecked());
        alarm.findViewById(R.id.addSender).performClick();
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.Senderhide).getVisibility());
        assertEquals("admin", text(alarm, R.id.Sender));
        // Confirming with no recipient ticked shows a dialog and sends nothing.
        alarm.findViewById(R.id.Comfirm).performClick();
        assertEquals("받는사람을 선택해주세요.", message());
        List<View> rows = rows(people);
        ((CheckBox) rows.get(1).findViewById(R.id.checkBox1)).setChecked(true);
        ((CheckBox) rows.get(2).findViewById(R.id.checkBox1)).setChecked(true);
        // With rows 1 and 2 ticked, confirming sends and reports success in a toast.
        alarm.findViewById(R.id.Comfirm).performClick();
        idle();
        assertEquals("전송성공", ShadowToast.getTextOfLatestToast());
    }
}
