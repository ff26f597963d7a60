/*
 * Drives the customer lookup screen as a user would: sign in to the ERP screens, open it from the
 * main screen, search by a chosen kind, then read the list rows and the dialogs a row opens. Each
 * test gets a new login and a new server from the base class, so edits such as the saved memo do
 * not carry over between tests. The helpers keep no state; they read the activity's views or the
 * latest dialog Robolectric recorded, so each must be called right after the click that opened
 * what it reads.
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.velritia.management_app.ETC.Account_info_Acitivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomerInfoTest extends AppTestBase {

    /**
     * Reaches the screen through the main screen's button and checks that the started activity
     * really is the customer screen before a test uses it.
     */
    private static Activity open() {
        Activity main = loginErp("admin", "1234");
        main.findViewById(R.id.accountinfo).performClick();
        Activity info = follow(main);
        assertEquals(Account_info_Acitivity.class, info.getClass());
        return info;
    }

    /** Picks the search kind (거래처, 대표자명, 담당자명), types the text and searches with the button. */
    private static List<View> search(Activity info, int kind, String value) {
        ((Spinner) info.findViewById(R.id.Search)).setSelection(kind, false);
        // Passing false skips the selection animation; idling lets any selection handling on the
        // looper run before the text is typed.
        idle();
        ((EditText) info.findViewById(R.id.SearchField)).setText(value);
        info.findViewById(R.id.SearchButton).performClick();
        idle();
        // Rows are read only after the idle above has let the search result arrive.
        return list(info);
    }

    private static List<View> list(Activity info) {
        return rows((ListView) info.findViewById(R.id.accountList));
    }

    /**
     * Joins five columns with single spaces, so an empty column shows as two spaces next to each
     * other, as in the paged test's last row.
     */
    private static String row(View row) {
        return text(row, R.id.CustName) + " " + text(row, R.id.CEO) + " " + text(row, R.id.TEL) + " " + text(row, R.id.Phone) + " " + text(row, R.id.EMP);
    }

    /**
     * Opens a row's action dialog, checks that its add and edit buttons are hidden, clicks the
     * given button and returns the dialog that is latest afterwards, which is the one that button
     * opened.
     */
    private static Dialog choose(View row, int button) {
        row.findViewById(R.id.sebuclick).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, choice.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, choice.findViewById(R.id.edit).getVisibility());
        choice.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the standard message view of the most recent dialog, so it only gives the intended
     * text right after the action that shows that dialog.
     */
    private static String message() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void searchByKindAndTextListsTheMatchingCustomers() {
        Activity info = open();
        assertEquals(0, list(info).size());   // nothing loads on open
        // Kind 1 searches by representative name, and exactly one customer matches.
        List<View> rows = search(info, 1, "김가나");
        assertEquals(1, rows.size());
        assertEquals("가나전자 김가나 02-555-1001 010-1234-1001 박과장", row(rows.get(0)));
        ((Spinner) info.findViewById(R.id.Search)).setSelection(2, false);
        idle();
        EditText field = info.findViewById(R.id.SearchField);
        field.setText("담당0");
        // Kind 2 searches by contact person; this time the keyboard's search action starts the
        // lookup instead of the button, and the nine matches come back ordered by their number, 01
        // first and 09 last.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        rows = list(info);
        assertEquals(9, rows.size());
        assertEquals("협력업체01 대표01 02-100-2001 010-2000-3001 담당01", row(rows.get(0)));
        assertEquals("협력업체09 대표09 02-100-2009 010-2000-3009 담당09", row(rows.get(8)));
        // A search with no match hides the list and shows the accountLayout view in its place.
        search(info, 0, "없는회사");
        assertEquals(View.VISIBLE, info.findViewById(R.id.accountLayout).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.accountList).getVisibility());
        // The options item with the Search id hides the search bar.
        shadowOf(info).clickMenuItem(R.id.Search);
        assertEquals(View.GONE, info.findViewById(R.id.SearchLayout).getVisibility());
    }

    @Test
    public void anEmptySearchPagesThroughAllCustomersShowingEachOnce() {
        Activity info = open();
        // An empty text matches every customer but only the first page of 30 rows is loaded.
        assertEquals(30, search(info, 0, "").size());
        ListView view = info.findViewById(R.id.accountList);
        // Selecting the last row asks for the next page; with 30 per page the first pass adds rows
        // 31 to 60 and the next two add nothing, so the unique name count of 60 shows no page was
        // loaded twice.
        for (int i = 0; i < 3; i++) {
            view.setSelection(view.getAdapter().getCount() - 1);
            idle();
        }
        List<View> rows = list(info);
        Set<String> names = new HashSet<>();
        for (View r : rows) names.add(text(r, R.id.CustName));
        assertEquals(60, rows.size());
        assertEquals(60, names.size());
        // This branch row has no office or mobile number, so its joined text has three spaces in a
        // row between the representative and the contact.
        assertEquals("지점20 지점장20   총무20", row(rows.get(59)));
    }

    @Test
    public void aRowsDetailsDialogShowsTheWholeRecord() {
        Activity info = open();
        Dialog details = choose(search(info, 0, "가나").get(0), R.id.sebu);
        // The expected texts keep the screen's own padding: two trailing spaces after the amount
        // and three leading spaces before the e-mail address.
        String[] expected = {"가나전자", "김가나", "123-45-67001", "5000000  ", "02-555-1001", "02-555-1091", "   gana@example.com", "박과장",
                "(06234) 서울시 강남구 테헤란로 1", "010-1234-1001"};
        int[] ids = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7, R.id.a8, R.id.a9, R.id.a10};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(details.getWindow().getDecorView(), ids[i]));
        details.findViewById(R.id.a10).performClick();   // the mobile number dials at once
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dashes of the shown mobile number are dropped in the dialled URI.
        assertEquals("tel:01012341001", call.getDataString());
        details.findViewById(R.id.OK).performClick();
        assertFalse(details.isShowing());
    }

    @Test
    public void aSavedMemoIsShownOnTheNextSearch() {
        Activity info = open();
        Dialog memo = choose(search(info, 0, "가나").get(0), R.id.Memo);
        EditText text = memo.findViewById(R.id.Editmemo);
        // The stored memo comes back with CRLF line breaks; the new text is typed with a plain LF
        // and is expected back with CRLF after saving and searching again.
        assertEquals("월말 결제\r\n납품 전 연락 요망", text.getText().toString());
        text.setText("월말 결제\n2차 견적 #2 확인");
        memo.findViewById(R.id.save).performClick();
        idle();
        // Saving finishes this screen and starts it again, which is why the new memo is read from
        // the restarted activity after a fresh search.
        assertTrue(info.isFinishing());
        Activity again = follow(info);   // the screen starts afresh
        assertEquals(Account_info_Acitivity.class, again.getClass());
        assertEquals(0, list(again).size());
        memo = choose(search(again, 0, "가나").get(0), R.id.Memo);
        assertEquals("월말 결제\r\n2차 견적 #2 확인", ((EditText) memo.findViewById(R.id.Editmemo)).getText().toString());
    }

    @Test
    public void callingANumberAsksForThePermissionConfirmsThenDials() {
        // Denying the call permission first makes the tap go through the system's permission
        // request before any call.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        Activity info = open();
        search(info, 0, "가나").get(0).findViewById(R.id.TEL).performClick();
        idle();
        Intent ask = shadowOf(info).getNextStartedActivity();   // the system's permission request
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Answers the request the way the system's permission screen would: the one asked
        // permission with result 0, which is PERMISSION_GRANTED.
        shadowOf(info).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        idle();
        // Once granted, a confirm dialog names the company and its office number before dialling.
        assertEquals("업체명 : 가나전자\n\n연락처 : 02-555-1001\n\n전화를 연결하시겠습니까?", message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming dials the office number with its dashes removed.
        assertEquals("tel:025551001", call.getDataString());
        search(info, 0, "마바").get(0).findViewById(R.id.Phone).performClick();   // 마바상사 has no mobile number
        idle();
        // A tap on a missing number shows a notice dialog and dials nothing.
        assertEquals("입력된 번호가 없습니다.", message());
    }
}
