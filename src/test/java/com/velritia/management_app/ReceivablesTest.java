/*
 * Robolectric tests for the receivables and payables status screens. Both are reached by logging
 * in as admin and clicking a main-screen button. The row, totals and list helpers turn rendered
 * list rows and footer totals into pipe-separated strings, so a whole row can be compared in one
 * assertion. pickCustomer drives the options-menu customer dialog through search and selection.
 * The tests check that a pick filters the list and the totals until the refresh menu item restores
 * the full paged list, and that stopping the server leaves both screens empty.
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.velritia.management_app.ETC.Ac_payable_status_Activity;
import com.velritia.management_app.ETC.Misu_status_Activity;
import com.velritia.management_app.Main_Login_Source.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ReceivablesTest extends AppTestBase {

    /**
     * Logs in as admin, clicks the given main-screen button and returns the activity that follow
     * yields for that click. Every test except the outage and drawer ones starts here.
     */
    private static Activity open(int button) {
        Activity main = loginErp("admin", "1234");
        main.findViewById(button).performClick();
        return follow(main);
    }

    /**
     * Code, name and cost are joined with spaces, then the three money columns with pipes. In
     * every expected row the last column equals the first plus the second minus the third, for
     * example 100,000 + 10,400 - 5,000 = 105,400. The trailing spaces in the expected strings come
     * from the rendered text itself.
     */
    private static String row(View row) {
        return text(row, R.id.Txt_six_Code) + " " + text(row, R.id.Txt_six_CustName) + " " + text(row, R.id.Txt_six_Cost) + "|"
                + text(row, R.id.Txt_six_OMoney) + "|" + text(row, R.id.Txt_six_IMoney) + "|" + text(row, R.id.Txt_six_RMoney);
    }

    /**
     * Footer totals in the same pipe layout as a row, so 520,000 + 134,400 - 25,000 = 629,400
     * holds here as well.
     */
    private static String totals(Activity a) {
        return text(a, R.id.TotalCost) + "|" + text(a, R.id.TotalOMoney) + "|" + text(a, R.id.TotalIMoney) + "|" + text(a, R.id.TotalRMoney);
    }

    /**
     * Both screens use the same misuList id, so this one helper serves receivables and payables.
     */
    private static List<View> list(Activity a) {
        return rows((ListView) a.findViewById(R.id.misuList));
    }

    /** The customer dialog from the menu, a search of the kind at that spinner position, then a tap on the first customer found. */
    private static void pickCustomer(Activity a, int kind, String value, boolean byButton) {
        shadowOf(a).clickMenuItem(R.id.customer);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's views need a looper pass before the spinner and field are driven.
        idle();
        ((Spinner) d.findViewById(R.id.deaspinner)).setSelection(kind, false);
        idle();
        EditText field = d.findViewById(R.id.Txtsearchvalue);
        field.setText(value);
        // Covers both triggers: the search button and the keyboard's search action.
        if (byButton) d.findViewById(R.id.btnSearch).performClick();
        else field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ListView found = d.findViewById(R.id.Customer_List);
        List<View> rows = rows(found);
        // The search must match exactly one customer, so the value passed has to be unique in the
        // served data.
        assertEquals(1, rows.size());
        found.performItemClick(rows.get(0), 0, 0);
        idle();
        // Tapping a result must close the dialog, otherwise later menu clicks would land on it.
        assertFalse(d.isShowing());
    }

    @Test
    public void receivablesListEveryCustomersBalanceAsOfTodayAndPageOnScroll() {
        Activity misu = open(R.id.misustatus);
        assertEquals(Misu_status_Activity.class, misu.getClass());
        List<View> rows = list(misu);
        // The first load shows 30 rows, and the footer totals cover the whole data set, not just
        // the visible page.
        assertEquals(30, rows.size());
        assertEquals("C001 가나전자 100,000 |10,400 |5,000 |105,400 ", row(rows.get(0)));
        assertEquals("520,000 |134,400 |25,000 |629,400 ", totals(misu));
        ListView view = misu.findViewById(R.id.misuList);
        // Moving to the last loaded row and then past it triggers the next page, which grows the
        // list from 30 to 40 rows (indices 30 to 39).
        view.setSelection(29);
        idle();
        view.setSelection(39);
        idle();
        rows = list(misu);
        assertEquals(40, rows.size());
        assertEquals("C031 협력업체26 10,000 |0 |0 |10,000 ", row(rows.get(30)));
        assertEquals("C040 협력업체35 10,000 |0 |0 |10,000 ", row(rows.get(39)));
    }

    @Test
    public void aCustomerPickedInTheDialogFiltersTheListUntilRefresh() {
        Activity misu = open(R.id.misustatus);
        shadowOf(misu).clickMenuItem(R.id.customer);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.Txtsearchvalue)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("검색어를 입력해주세요.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        d.dismiss();
        pickCustomer(misu, 0, "가나", false);
        assertEquals("선택거래처 : 가나전자", text(misu, R.id.selectcustomer));
        // The selected-customer bar appears only while a filter is active, and refresh hides it
        // again.
        assertEquals(View.VISIBLE, misu.findViewById(R.id.Cust_Iayout).getVisibility());
        List<View> rows = list(misu);
        assertEquals(1, rows.size());
        assertEquals("C001 가나전자 100,000 |10,400 |5,000 |105,400 ", row(rows.get(0)));
        // The totals follow the filter and drop to that single customer's figures.
        assertEquals("100,000 |10,400 |5,000 |105,400 ", totals(misu));
        shadowOf(misu).clickMenuItem(R.id.refresh);
        idle();
        assertEquals(30, list(misu).size());
        assertEquals(View.GONE, misu.findViewById(R.id.Cust_Iayout).getVisibility());
        assertEquals("520,000 |134,400 |25,000 |629,400 ", totals(misu));
        // Logout starts the login screen and finishes this one.
        shadowOf(misu).clickMenuItem(R.id.Logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(misu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(misu.isFinishing());
    }

    @Test
    public void payablesListTheSuppliersTheSearchButtonFindsOneAndTheyPageOnScroll() {
        Activity pay = open(R.id.ac_payable);
        assertEquals(Ac_payable_status_Activity.class, pay.getClass());
        List<View> rows = list(pay);
        assertEquals(30, rows.size());
        assertEquals("C003 마바상사 40,000 |200,000 |0 |240,000 ", row(rows.get(0)));
        assertEquals("C005 한국부품 120,000 |235,000 |30,000 |325,000 ", row(rows.get(1)));
        // 40,000 + 200,000 - 0 = 240,000 and 335,000 + 435,000 - 30,000 = 740,000, matching the
        // receivables rule.
        assertEquals("335,000 |435,000 |30,000 |740,000 ", totals(pay));
        pickCustomer(pay, 1, "C005", true);   // by code, with the dialog's search button
        assertEquals("선택거래처 : 한국부품", text(pay, R.id.selectcustomer));
        rows = list(pay);
        assertEquals(1, rows.size());
        assertEquals("C005 한국부품 120,000 |235,000 |30,000 |325,000 ", row(rows.get(0)));
        shadowOf(pay).clickMenuItem(R.id.refresh);
        idle();
        assertEquals(30, list(pay).size());
        ListView view = pay.findViewById(R.id.misuList);
        view.setSelection(29);
        idle();
        // After the second page this list stops at 37 rows, not 40, so paging appends only what
        // the server still has.
        view.setSelection(36);
        idle();
        rows = list(pay);
        assertEquals(37, rows.size());
        assertEquals("C040 협력업체35 5,000 |0 |0 |5,000 ", row(rows.get(36)));
        shadowOf(pay).clickMenuItem(R.id.Logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServiceLeavesBothListsEmptyInsteadOfCrashing() {
        Activity main = loginErp("admin", "1234");
        // The server is stopped after login, so only the status screens and their searches run
        // without it.
        server.stop();
        for (int button : new int[]{R.id.misustatus, R.id.ac_payable}) {
            main.findViewById(button).performClick();
            Activity a = follow(main);
            assertEquals(0, list(a).size());
            shadowOf(a).clickMenuItem(R.id.customer);
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.Txtsearchvalue)).setText("가나");
            d.findViewById(R.id.btnSearch).performClick();
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the busy dialog is gone
            // The search returned nothing, yet the dialog stays usable and its list is empty.
            assertEquals(0, rows((ListView) d.findViewById(R.id.Customer_List)).size());
        }
    }

    @Test
    public void theDrawerStaysOnTheOwnScreenAndOpensTheTwin() {
        Activity misu = open(R.id.misustatus);
        ExpandableListView menu = misu.findViewById(R.id.expandableListView1);
        // The item positions assume group 0 is expanded. Clicking the screen's own entry shows a
        // toast and starts nothing.
        menu.expandGroup(0);
        menu.performItemClick(null, 3, 0);   // 미수금현황
        assertEquals("현재 머무르고 있는 화면입니다.", ShadowToast.getTextOfLatestToast());
        menu.performItemClick(null, 6, 0);   // 미지급금현황
        // Clicking the other status entry starts it and finishes the current screen, in both
        // directions.
        Activity pay = follow(misu);
        assertEquals(Ac_payable_status_Activity.class, pay.getClass());
        assertTrue(misu.isFinishing());
        menu = pay.findViewById(R.id.expandableListView1);
        menu.expandGroup(0);
        menu.performItemClick(null, 3, 0);   // 미수금현황
        assertEquals(Misu_status_Activity.class, follow(pay).getClass());
        assertTrue(pay.isFinishing());
    }
}
