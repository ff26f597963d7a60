/*
 * Robolectric tests of the shipment screens: by customer, by item and the detail screen each one
 * opens. They reuse the list, tab, dialog and drawer helpers from OrdersTest. Expected rows are
 * flattened with cells over fixed column ids and compared against served data, including totals
 * per tab. Further tests cover customer and item filters that refresh clears, returning from a
 * drawer-opened screen through the activity lifecycle, reduced columns for a restricted user, and
 * empty lists while the server is stopped.
 */
package com.velritia.management_app;

import static com.velritia.management_app.OrdersTest.byItem;
import static com.velritia.management_app.OrdersTest.cells;
import static com.velritia.management_app.OrdersTest.drawer;
import static com.velritia.management_app.OrdersTest.list;
import static com.velritia.management_app.OrdersTest.menu;
import static com.velritia.management_app.OrdersTest.page;
import static com.velritia.management_app.OrdersTest.pick;
import static com.velritia.management_app.OrdersTest.pickDate;
import static com.velritia.management_app.OrdersTest.restart;
import static com.velritia.management_app.OrdersTest.search;
import static com.velritia.management_app.OrdersTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.velritia.management_app.ETC.Account_info_Acitivity;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;
import com.velritia.management_app.Out_status_Source_Cust.sebu.Out_sebu_Activity;
import com.velritia.management_app.Out_status_Source_Pyum.Out_Status_Pyum_Activity;
import com.velritia.management_app.Out_status_Source_Pyum.sebu.Out_Pyum_sebu_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

public class ShipmentsTest extends AppTestBase {
    /**
     * Column ids of a summary row: code, name, quantity and money, joined by cells.
     */
    private static final int[] ROW = {R.id.TxtCode, R.id.TxtCustName, R.id.TxtAmount, R.id.TxtMoney};
    /**
     * Detail lines start with their date, so the expected text uses today's ISO date.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * Logs in with the given account, clicks the shipments button and returns the started screen.
     */
    private static Activity shipments(String id, String pw) {
        Activity main = loginErp(id, pw);
        main.findViewById(R.id.outstatus).performClick();
        return follow(main);
    }

    @Test
    public void shipmentsByCustomerShowTheDataOnEachTab() {
        Activity a = shipments("admin", "1234");
        assertEquals(Out_status_Activity.class, a.getClass());
        // Day totals: 6 + 3 = 9 and 7,200 + 9,000 = 16,200. Week totals: 6 + 3 + 2 = 15 more
        // precisely 10 + 3 + 2 = 15 and 10,400 + 9,000 + 30,000 = 49,400.
        assertEquals(List.of("C001 | 가나전자 | 6 | 7,200", "C002 | 다라산업 | 3 | 9,000"), cells(list(a, 0), ROW));
        assertEquals("9 / 16,200", page(a, 0, R.id.dayToTaljumun, R.id.DayToTal));
        assertEquals(List.of("C001 | 가나전자 | 10 | 10,400", "C002 | 다라산업 | 3 | 9,000", "C003 | 마바상사 | 2 | 30,000"), cells(list(a, 1), ROW));
        assertEquals("15 / 49,400", page(a, 1, R.id.WeekToTaljumun, R.id.WeekToTal));
        assertEquals("C004 | 사아유통 | 10 | 25,000", cells(list(a, 2), ROW).get(3));
        assertEquals("25 / 74,400", page(a, 2, R.id.monthToTaljumun, R.id.monthToTal));
        // Drawer group 0, child 1 is this screen: a toast appears and no activity is started.
        drawer(a, 0, 1);
        assertEquals("현재 머무르고 있는 화면입니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pickedDateShowsTheNoShipmentsViewAndLogoutReturnsToLogin() {
        LocalDate day = LocalDate.now().minusDays(30);
        // Thirty days back, the day and week tabs show their empty views, while the month tab
        // still lists one line.
        Activity a = pickDate(shipments("admin", "1234"), day);
        assertEquals("조회기간 : " + day + "~" + day, text(a, R.id.TxtDate));
        assertEquals(View.VISIBLE, tab(a, 0).findViewById(R.id.daylistempty).getVisibility());
        assertEquals("해당 기간동안 출고 내역이 없습니다.", text(tab(a, 1), R.id.weekText));
        assertEquals(List.of("C002 | 다라산업 | 50 | 60,000"), cells(list(a, 2), ROW));
        menu(a, R.id.Logout);
        assertEquals(LoginActivity.class, follow(a).getClass());
    }

    @Test
    public void shipmentsByItemFilterByAnItemAndRefreshClearsIt() {
        Activity p = byItem(shipments("admin", "1234"));
        assertEquals(Out_Status_Pyum_Activity.class, p.getClass());
        // The by-item week tab adds up the same as the by-customer one: 6 + 3 + 2 + 4 = 15 and
        // 7,200 + 9,000 + 30,000 + 3,200 = 49,400.
        assertEquals(List.of("I001 | 볼트 | 6 | 7,200", "I002 | 너트 | 3 | 9,000", "I003 | 모터 | 2 | 30,000", "I006 | 커버 | 4 | 3,200"),
                cells(list(p, 1), ROW));
        assertEquals("25 / 74,400", page(p, 2, R.id.monthToTaljumun, R.id.monthToTal));
        drawer(p, 0, 1);
        assertEquals("현재 머무르고 있는 화면입니다.", ShadowToast.getTextOfLatestToast());
        // Searches the item dialog and picks result 0.
        pick(search(p, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "볼트").findViewById(R.id.pyumlist), 0);
        assertEquals("선택 품목 : 볼트", text(p, R.id.selectPyum));
        assertEquals(List.of("I001 | 볼트 | 6 | 7,200"), cells(list(p, 2), ROW));
        menu(p, R.id.refresh);
        // Refresh hides the selected-item bar and restores all five month items.
        assertEquals(View.GONE, p.findViewById(R.id.Pyum_Iayout).getVisibility());
        assertEquals(5, cells(list(p, 2), ROW).size());
        p.findViewById(R.id.cust).performClick();
        assertEquals(Out_status_Activity.class, follow(p).getClass());
    }

    @Test
    public void detailOfACustomerShowsItsShipmentsAndAnItemPickedThereEndsWithRefresh() {
        Activity a = shipments("admin", "1234");
        // Row 0 of the week tab is the first customer, whose detail screen opens.
        pick(list(a, 1), 0);
        Activity s = follow(a);
        assertEquals(Out_sebu_Activity.class, s.getClass());
        assertEquals("출고량", text(s, R.id.menutext));
        assertEquals("선택거래처 : 가나전자", text(s, R.id.selectcustomer));
        int[] line = {R.id.txtDate, R.id.txtCode, R.id.txtpyum_name, R.id.txtstandard, R.id.txtAmount, R.id.txtMoney, R.id.txtSum};
        // Quantity times unit price: 4 × 800 = 3,200 and 6 × 1,200 = 7,200. The week total of 10 /
        // 10,400 matches that customer's week row.
        String cover = LocalDate.now().minusDays(6) + " | I006 | 커버 | 300x300 | 4 | 800 | 3,200";
        assertEquals(List.of(cover, TODAY + " | I001 | 볼트 | M8x30 | 6 | 1,200 | 7,200"), cells(list(s, 1), line));
        assertEquals("10 / 10,400", page(s, 1, R.id.WeekToTalAmount, R.id.WeekToTalMoney));
        pick(search(s, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "커버").findViewById(R.id.pyumlist), 0);
        assertEquals("선택 품목 : 커버", text(s, R.id.selectpyum));
        assertEquals(List.of(cover), cells(list(s, 2), line));
        // After going back, refresh on the host must still leave the by-item day tab with two
        // rows.
        s.onBackPressed();
        menu(a, R.id.refresh);
        assertEquals(2, cells(list(byItem(a), 0), ROW).size());
    }

    /** The screen that from started, kept with its controller so that it can be left and come back to. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // The controller stays in hand so the screen's lifecycle can be stepped by hand later.
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return screen;
    }

    /** Customer info from the drawer, then Back to the screen. */
    private static void customerInfoAndBack(ActivityController<?> screen) {
        // Group 1, child 0 starts the account info screen, which is checked but not created.
        drawer(screen.get(), 1, 0);
        assertEquals(Account_info_Acitivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // This sequence of steps mimics leaving for the other screen and coming back.
        screen.pause().stop().restart().start().resume();
    }

    @Test
    public void backFromCustomerInfoOpenedInTheDrawerTheListsStillLoad() {
        Activity main = loginErp("admin", "1234");
        main.findViewById(R.id.outstatus).performClick();
        ActivityController<Out_status_Activity> screen = open(main, Out_status_Activity.class);
        customerInfoAndBack(screen);
        // After the return, picking a row still opens the detail, and the detail's own search
        // still works.
        pick(list(screen.get(), 1), 0);
        ActivityController<Out_sebu_Activity> detail = open(screen.get(), Out_sebu_Activity.class);
        customerInfoAndBack(detail);
        Activity s = detail.get();
        pick(search(s, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "커버").findViewById(R.id.pyumlist), 0);
        assertEquals(List.of(LocalDate.now().minusDays(6) + " | I006 | 커버 | 300x300 | 4 | 800 | 3,200"),
                cells(list(s, 2), R.id.txtDate, R.id.txtCode, R.id.txtpyum_name, R.id.txtstandard, R.id.txtAmount, R.id.txtMoney, R.id.txtSum));
    }

    @Test
    public void detailOfAnItemShowsItsShipmentsAndFiltersByCustomer() {
        Activity p = byItem(shipments("admin", "1234"));
        // Row 1 of the item day tab is the second item: 3 × 3,000 = 9,000.
        pick(list(p, 0), 1);
        Activity s = follow(p);
        assertEquals(Out_Pyum_sebu_Activity.class, s.getClass());
        assertEquals("선택품목 : 너트", text(s, R.id.selectpyum));
        int[] line = {R.id.txtDate, R.id.txtCode, R.id.txtAmount, R.id.txtMoney, R.id.txtSum};
        assertEquals(List.of(TODAY + " | 다라산업 | 3 | 3,000 | 9,000"), cells(list(s, 0), line));
        assertEquals("3 / 9,000", page(s, 0, R.id.DayToTalAmount1, R.id.DayToTalMoney1));
        pick(search(s, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, "가나").findViewById(R.id.Customer_List), 0);
        assertEquals("선택거래처 : 가나전자", text(s, R.id.selectcustomer));
        // This customer has no lines for the item, so the empty text shows.
        assertEquals("해당 기간동안 출고 내역이 없습니다.", text(tab(s, 0), R.id.dayText));
        menu(s, R.id.refresh);
        assertEquals(1, cells(list(s, 0), line).size());
    }

    @Test
    public void aSalesRepSeesHisCustomersOnlyAndNoMoneyInTheDetails() {
        Activity a = shipments("kim", "1111");
        // This account sees only its two customers: 3 + 10 = 13 and 9,000 + 25,000 = 34,000.
        assertEquals(List.of("C002 | 다라산업 | 3 | 9,000", "C004 | 사아유통 | 10 | 25,000"), cells(list(a, 2), ROW));
        assertEquals("13 / 34,000", page(a, 2, R.id.monthToTaljumun, R.id.monthToTal));
        menu(a, R.id.customer);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.deaspinner)).setSelection(1);   // 코드
        idle();
        ((EditText) d.findViewById(R.id.Txtsearchvalue)).setText("C00");
        d.findViewById(R.id.BtnSearchL).performClick();
        idle();
        // A code search for the same prefix also returns just those two customers.
        assertEquals(List.of("C002", "C004"), cells(d.findViewById(R.id.Customer_List), R.id.TXTDEACUSTCODE));
        d.findViewById(R.id.Cancle).performClick();
        pick(list(a, 0), 0);
        Activity s = follow(a);
        // For this user the detail switches to the restricted layout. Rows have no money view at
        // all, so findViewById returns null, and the total shows the quantity only.
        assertEquals(View.VISIBLE, s.findViewById(R.id.security).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.nosecurity).getVisibility());
        ListView lines = list(s, 0);
        assertEquals(List.of(TODAY + " | I002 | 너트 | M8 | 3"),
                cells(lines, R.id.txtDate, R.id.txtCode, R.id.txtpyum_name, R.id.txtstandard, R.id.txtAmount));
        assertNull(rows(lines).get(0).findViewById(R.id.txtMoney));
        assertEquals(View.GONE, tab(s, 0).findViewById(R.id.GoneLayout).getVisibility());
        assertEquals("3", page(s, 0, R.id.DayToTal));
        s.onBackPressed();
        Activity p = byItem(a);
        pick(list(p, 0), 0);
        Activity t = follow(p);
        lines = list(t, 0);
        assertEquals(List.of(TODAY + " | 다라산업 | 3"), cells(lines, R.id.txtDate, R.id.txtCode, R.id.txtAmount));
        assertNull(rows(lines).get(0).findViewById(R.id.txtSum));
        // The item detail uses its own restricted views, show2 and DayToTal2, for the same rule.
        assertEquals(View.VISIBLE, tab(t, 0).findViewById(R.id.show2).getVisibility());
        assertEquals("3", page(t, 0, R.id.DayToTal2));
    }

    @Test
    public void anAdminGradeUserWithRestrictedMoneySeesPricesAndMoneyInTheDetails() {
        // This account is restricted on money but has an admin grade, and still sees unit prices
        // and sums.
        Activity a = shipments("choi", "4444");
        pick(list(a, 0), 0);
        Activity s = follow(a);
        assertEquals(View.GONE, s.findViewById(R.id.security).getVisibility());
        int[] line = {R.id.txtDate, R.id.txtCode, R.id.txtAmount, R.id.txtMoney, R.id.txtSum};
        String bolts = TODAY + " | I001 | 6 | 1,200 | 7,200";
        assertEquals(List.of(bolts), cells(list(s, 0), line));
        assertEquals(List.of(LocalDate.now().minusDays(6) + " | I006 | 4 | 800 | 3,200", bolts), cells(list(s, 1), line));
        // Both lines fall within the week and the month, so those two tabs list the same lines.
        assertEquals(cells(list(s, 1), line), cells(list(s, 2), line));
    }

    @Test
    public void withTheServiceGoneARefreshTellsTheUserTheListsCouldNotBeLoaded() {
        Activity a = shipments("admin", "1234");
        // The lists were loaded before the stop, so only the refresh fails and shows the toast.
        server.stop();
        menu(a, R.id.refresh);
        assertEquals("데이터를 불러오지 못했습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheServiceGoneEveryListAndSearchStaysUpEmpty() throws Exception {
        Activity a = shipments("admin", "1234");
        server.stop();
        // A detail opened during the outage shows three empty tabs, and its item search returns
        // without failing.
        pick(list(a, 0), 0);
        Activity s = follow(a);
        assertTrue(rows(list(s, 0)).isEmpty() && rows(list(s, 1)).isEmpty() && rows(list(s, 2)).isEmpty());
        search(s, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "볼트");
        s.onBackPressed();
        search(a, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, "가나");
        menu(a, R.id.refresh);
        assertTrue(rows(list(a, 1)).isEmpty() && rows(list(a, 2)).isEmpty());
        Activity p = byItem(a);
        assertTrue(rows(list(p, 1)).isEmpty() && rows(list(p, 2)).isEmpty());
        search(p, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "볼트");
        // The server is restarted and reassigned so that the by-item day tab has a row to pick. It
        // is stopped again before the item detail opens.
        server = restart();
        menu(p, R.id.refresh);
        server.stop();
        pick(list(p, 0), 0);
        Activity t = follow(p);
        assertTrue(rows(list(t, 0)).isEmpty() && rows(list(t, 2)).isEmpty());
        search(t, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, "가나");
    }
}
