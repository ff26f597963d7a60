/*
 * Drives the orders screens end to end under Robolectric: a login yields the main screen, its
 * order button opens the by-customer screen, and the tests work the radio buttons, tab pager,
 * menu, search dialogs, date picker and drawer through the static helpers below. Each helper that
 * clicks runs idle() afterwards, so the screen's queued work, such as loading from the server held
 * in the base class's server field, has finished before any view is read. Rows are read as strings
 * of their cells, so a whole list compares in one assertEquals. Tabs are located by the list id
 * their view contains.
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.velritia.management_app.Jumun_status_Source_Cust.Jumun_Status_Activity;
import com.velritia.management_app.Jumun_status_Source_Cust.sebu.Jumun_sebu_Activity;
import com.velritia.management_app.Jumun_status_Source_Pyum.Jumun_Status_Pyum_Activity;
import com.velritia.management_app.Jumun_status_Source_Pyum.sebu.Jumun_Pyum_sebu_Activity;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.erp.ErpServer;

import java.net.URI;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class OrdersTest extends AppTestBase {
    /**
     * tab() and list() index this array by tab number, so its order is what the tab numbers in the
     * tests mean.
     */
    private static final int[] LIST = {R.id.dayList, R.id.WeekList, R.id.monthList};
    /**
     * Column ids that cells() reads for by-customer and by-item rows, in the same order as the
     * parts of each expected string: code, name, amount, money.
     */
    private static final int[] ROW = {R.id.TxtCode, R.id.TxtCustName, R.id.TxtAmount, R.id.TxtMoney};
    /**
     * Taken once when the class loads, in LocalDate's ISO year-month-day form, which is what the
     * date text and period labels are compared against.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Orders by customer, opened from the main screen. */
    static Activity orders(String id, String pw) {
        // loginErp comes from the base class; the main screen it returns carries the order-status
        // button clicked next.
        Activity main = loginErp(id, pw);
        main.findViewById(R.id.orderstatus).performClick();
        // The first test checks that the screen returned here is Jumun_Status_Activity.
        return follow(main);
    }

    /** The by-item screen, switched to with the radio button. */
    static Activity byItem(Activity byCustomer) {
        // The pyum radio button starts the by-item screen; a test expects the by-customer screen
        // to be finishing afterwards.
        byCustomer.findViewById(R.id.pyum).performClick();
        return follow(byCustomer);
    }

    /** The page of a tab (0 day, 1 week, 2 month), whatever order the pager made them in. */
    static View tab(Activity a, int tab) {
        // Pages are matched by the list id they hold rather than by position, so the fragment
        // order from pages(a) does not matter; a page whose view has not been created is skipped.
        for (Fragment f : pages(a)) if (f.getView() != null && f.getView().findViewById(LIST[tab]) != null) return f.getView();
        // Reached when no page with a view holds that tab's list.
        throw new AssertionError("no tab " + tab);
    }

    static ListView list(Activity a, int tab) {
        // Looks the list up inside that tab's own page.
        return tab(a, tab).findViewById(LIST[tab]);
    }

    /** The cells of a list's rows, each row as "a | b | c". */
    static List<String> cells(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (View r : rows(list)) {
            StringBuilder b = new StringBuilder();
            // Cells are trimmed and joined in the order of ids, e.g. ROW on the first day row
            // gives "C001 | 가나전자 | 15 | 27,000"; the separator is added only once the builder
            // already holds text.
            for (int id : ids) b.append(b.length() == 0 ? "" : " | ").append(text(r, id).trim());
            out.add(b.toString());
        }
        return out;
    }

    /**
     * Reads a tab's footer totals joined by " / ", e.g. the day tab's order count and money give
     * "35 / 51,000", the sums 15 + 20 and 27,000 + 24,000 of its rows.
     */
    static String page(Activity a, int tab, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() == 0 ? "" : " / ").append(text(tab(a, tab), id).trim());
        return b.toString();
    }

    static void menu(Activity a, int id) {
        // Robolectric's shadow fires the options-menu item as if it were tapped; idle then lets
        // the handler's work finish.
        shadowOf(a).clickMenuItem(id);
        idle();
    }

    /** Opens a search dialog from the menu, types the text and runs the search. */
    static Dialog search(Activity a, int menu, int field, int button, String what) {
        menu(a, menu);
        // The search dialog is taken to be the latest dialog Robolectric recorded, so the menu
        // item must open one.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(what);
        d.findViewById(button).performClick();
        idle();
        // Returned so a test can type into the same dialog again, as the customer-search test does
        // after an empty query.
        return d;
    }

    /** The message of the dialog shown last (the screens use the support library's AlertDialog). */
    static String message() {
        // Looks up android.R.id.message in the dialog window's view tree, where the AlertDialog
        // places its message text.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    static void pick(ListView list, int row) {
        // Clicks the real row view, with position and id both set to the row index; row must be
        // below rows(list).size() or get() throws.
        list.performItemClick(rows(list).get(row), row, row);
        idle();
    }

    /** Opens a drawer menu's group and taps one of its entries. */
    static void drawer(Activity a, int group, int child) {
        ExpandableListView menu = a.findViewById(R.id.expandableListView1);
        // All groups are collapsed first, so the flat position computed below counts exactly one
        // row for each earlier group, whatever an earlier step expanded.
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++) menu.collapseGroup(g);
        menu.expandGroup(group);
        // Flat position = the group headers up to and including this one, plus the child index;
        // e.g. group 0, child 1 gives 0 + 1 + 1 = 2.
        int pos = group + 1 + child;
        // The clicked view is built by the adapter at that flat position, as the list would draw
        // it.
        menu.performItemClick(menu.getAdapter().getView(pos, null, menu), pos, pos);
        idle();
    }

    static Activity pickDate(Activity a, LocalDate day) {
        a.findViewById(R.id.SetDateText).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so LocalDate's 1-based month is lowered by one,
        // e.g. March (3) is set as 2.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Picking a date starts the screen again, so callers must carry on with the returned
        // activity.
        return follow(a);
    }

    @Test
    public void ordersByCustomerShowEachTabsRowsAndTotals() {
        Activity a = orders("admin", "1234");
        assertEquals(Jumun_Status_Activity.class, a.getClass());
        assertEquals(TODAY, text(a, R.id.SetDateText));
        assertEquals("조회기간 : " + TODAY + "~" + TODAY, text(a, R.id.TxtDate));
        assertEquals(List.of("C001 | 가나전자 | 15 | 27,000", "C002 | 다라산업 | 20 | 24,000"), cells(list(a, 0), ROW));
        // Day totals are the sums of the two rows: 15 + 20 = 35 orders and 27,000 + 24,000 =
        // 51,000.
        assertEquals("35 / 51,000", page(a, 0, R.id.dayToTaljumun, R.id.DayToTal));
        assertEquals(List.of("C001 | 가나전자 | 23 | 47,000", "C002 | 다라산업 | 20 | 24,000", "C003 | 마바상사 | 3 | 45,000"),
                cells(list(a, 1), ROW));
        // Week totals: 23 + 20 + 3 = 46 and 47,000 + 24,000 + 45,000 = 116,000.
        assertEquals("46 / 116,000", page(a, 1, R.id.WeekToTaljumun, R.id.WeekToTal));
        // The month tab shows only its first 30 rows until the list is scrolled to the end, as the
        // paging tests below show.
        assertEquals(30, rows(list(a, 2)).size());
        assertEquals("157 / 1,627,300", page(a, 2, R.id.monthToTaljumun, R.id.monthToTal));
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Selecting a tab changes the period label: the week tab reaches back seven days, the
        // month tab one calendar month.
        tabs.getTabAt(1).select();
        assertEquals("조회기간 : " + LocalDate.now().minusDays(7) + "~" + TODAY, text(a, R.id.TxtDate));
        tabs.getTabAt(2).select();
        assertEquals("조회기간 : " + LocalDate.now().minusMonths(1) + "~" + TODAY, text(a, R.id.TxtDate));
    }

    @Test
    public void scrollingToTheEndOfTheMonthLoadsTheRowsPast30() {
        Activity a = orders("admin", "1234");
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        ListView month = list(a, 2);
        // Selecting row 29, the last of the first 30, counts as reaching the end and loads the
        // rest: 39 rows in all, the last being C040.
        month.setSelection(29);
        idle();
        List<String> rows = cells(month, ROW);
        assertEquals(39, rows.size());
        assertEquals("C040 | 협력업체35 | 1 | 800", rows.get(38));
    }

    @Test
    public void theRowsPast30StayWhereTheUserScrolledToWhenTheyArrive() {
        Activity a = orders("admin", "1234");
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        ListView month = list(a, 2);
        month.setSelection(29);
        idle();
        assertEquals(39, rows(month).size());
        // A first visible position above 0 shows that the list kept the user's scroll when the new
        // rows arrived, instead of jumping back to the top.
        assertTrue(month.getFirstVisiblePosition() > 0);
    }

    @Test
    public void aPageThatFailedToLoadLoadsOnTheNextScrollOnceTheServiceIsBack() throws Exception {
        Activity a = orders("admin", "1234");
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        ListView month = list(a, 2);
        // With the server stopped the next page fails to load, and the list must keep its first 30
        // rows.
        server.stop();
        month.setSelection(29);
        idle();
        assertEquals(30, rows(month).size());
        server = restart();
        // Moving back to the top first makes the next selection of row 29 a fresh scroll to the
        // end, which retries the page that failed.
        month.setSelection(0);
        idle();
        month.setSelection(29);
        idle();
        assertEquals(39, rows(month).size());
        assertEquals("C040 | 협력업체35 | 1 | 800", cells(month, ROW).get(38));
    }

    @Test
    public void aWholePageListIsShownOnceAfterAnotherTabPagedFurther() {
        LoginActivity login = startLogin();
        // With SECOND_PLANT configured, the month tab grows to 60 rows after one scroll, while a
        // later scroll in the week tab leaves it at 30, with nothing appended.
        configure(login, SECOND_PLANT);
        signIn(login, "admin", "1234", R.id.radio1);
        Activity main = follow(login);
        main.findViewById(R.id.orderstatus).performClick();
        Activity a = follow(main);
        ListView month = list(a, 2), week = list(a, 1);
        month.setSelection(29);
        idle();
        assertEquals(60, rows(month).size());
        week.setSelection(29);
        idle();
        assertEquals(30, rows(week).size());
    }

    @Test
    public void pickedDateMovesEveryTabAndADayWithoutOrdersShowsTheNoDataView() {
        LocalDate day = LocalDate.now().minusDays(30);
        // Thirty days back has no orders in the day or week range, but it falls within the month
        // range, which lists one customer.
        Activity a = pickDate(orders("admin", "1234"), day);
        assertEquals(day.toString(), text(a, R.id.SetDateText));
        assertEquals("조회기간 : " + day + "~" + day, text(a, R.id.TxtDate));
        View empty = tab(a, 0);
        // An empty range shows the no-data layout and hides the list layout, and the totals drop
        // to 0 / 0.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.daylistempty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listlayout).getVisibility());
        assertEquals("해당 기간동안 주문 내역이 없습니다.", text(empty, R.id.dayText));
        assertEquals("0 / 0", page(a, 0, R.id.dayToTaljumun, R.id.DayToTal));
        assertEquals(View.VISIBLE, tab(a, 1).findViewById(R.id.WeekListempty).getVisibility());
        assertEquals(List.of("C001 | 가나전자 | 100 | 120,000"), cells(list(a, 2), ROW));
    }

    @Test
    public void customerSearchFiltersTheListsAndRefreshClearsIt() {
        Activity a = orders("admin", "1234");
        Dialog d = search(a, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, "");
        // An empty query raises an alert instead of searching; the same dialog is then used again.
        assertEquals("검색어를 입력해주세요.", message());
        ((EditText) d.findViewById(R.id.Txtsearchvalue)).setText("없는회사");
        d.findViewById(R.id.BtnSearchL).performClick();
        idle();
        // A name that matches nothing shows the no-data view in place of the list.
        assertEquals(View.VISIBLE, d.findViewById(R.id.Customer_List_NoData).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.Customer_List).getVisibility());
        d = search(a, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, "다라");
        ListView found = d.findViewById(R.id.Customer_List);
        assertEquals(List.of("C002 | 다라산업 | 이다라 | 123-45-67002"),
                cells(found, R.id.TXTDEACUSTCODE, R.id.TXTDEACUSTNAM, R.id.TXTDEACEO, R.id.TXTDEACUSTNO));
        // Picking a hit filters the screen: the selection banner appears and every tab lists only
        // that customer.
        pick(found, 0);
        assertEquals("선택거래처 : 다라산업", text(a, R.id.selectcustomer));
        assertTrue(a.findViewById(R.id.Cust_Iayout).isShown());
        assertEquals(List.of("C002 | 다라산업 | 20 | 24,000"), cells(list(a, 0), ROW));
        assertEquals(List.of("C002 | 다라산업 | 24 | 36,000"), cells(list(a, 2), ROW));
        // Refresh drops the filter: the banner hides, and the lists and month totals return to the
        // unfiltered values of the first test.
        menu(a, R.id.refresh);
        assertEquals(View.GONE, a.findViewById(R.id.Cust_Iayout).getVisibility());
        assertEquals(2, rows(list(a, 0)).size());
        assertEquals("157 / 1,627,300", page(a, 2, R.id.monthToTaljumun, R.id.monthToTal));
    }

    @Test
    public void ordersByItemShowTheirTabsFollowThePickedDateAndSwitchBack() {
        Activity a = orders("admin", "1234");
        Activity p = byItem(a);
        assertEquals(Jumun_Status_Pyum_Activity.class, p.getClass());
        // Switching to by-item finishes the by-customer screen.
        assertTrue(a.isFinishing());
        // The same day totals as by customer, split by item instead: 30 + 5 = 35 and 36,000 +
        // 15,000 = 51,000.
        assertEquals(List.of("I001 | 볼트 | 30 | 36,000", "I002 | 너트 | 5 | 15,000"), cells(list(p, 0), ROW));
        assertEquals("35 / 51,000", page(p, 0, R.id.dayToTaljumun, R.id.DayToTal));
        assertEquals(List.of("I001 | 볼트 | 30 | 36,000", "I002 | 너트 | 5 | 15,000", "I003 | 모터 | 3 | 45,000", "I004 | 브래킷 | 8 | 20,000"),
                cells(list(p, 1), ROW));
        assertEquals(6, rows(list(p, 2)).size());
        assertEquals("157 / 1,627,300", page(p, 2, R.id.monthToTaljumun, R.id.monthToTal));
        // The by-item screen also restarts on a picked date, so p is replaced.
        p = pickDate(p, LocalDate.now().minusDays(30));
        assertEquals(View.VISIBLE, tab(p, 0).findViewById(R.id.daylistempty).getVisibility());
        assertEquals(List.of("I001 | 볼트 | 100 | 120,000"), cells(list(p, 2), ROW));
        // The cust radio button leads back to the by-customer screen.
        p.findViewById(R.id.cust).performClick();
        assertEquals(Jumun_Status_Activity.class, follow(p).getClass());
    }

    @Test
    public void itemSearchFiltersTheByItemListsAndRefreshClearsIt() {
        Activity a = orders("admin", "1234");
        Activity p = byItem(a);
        // An unknown item shows the dialog's no-data view pyumlist1.
        Dialog d = search(p, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "없는품목");
        assertEquals(View.VISIBLE, d.findViewById(R.id.pyumlist1).getVisibility());
        d = search(p, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "볼트");
        ListView found = d.findViewById(R.id.pyumlist);
        assertEquals(List.of("I001 | 볼트 | M8x30 | EA"), cells(found, R.id.TXTPArtCode, R.id.TXTPArtName, R.id.TXTPStanDard, R.id.TxtPUnit));
        pick(found, 0);
        assertEquals("선택 품목 : 볼트", text(p, R.id.selectPyum));
        // With I001 picked, both the day and week tabs list that item only.
        assertEquals(List.of("I001 | 볼트 | 30 | 36,000"), cells(list(p, 0), ROW));
        assertEquals(List.of("I001 | 볼트 | 30 | 36,000"), cells(list(p, 1), ROW));
        menu(p, R.id.refresh);
        assertEquals(View.GONE, p.findViewById(R.id.Pyum_Iayout).getVisibility());
        assertEquals(2, rows(list(p, 0)).size());
        assertEquals(6, rows(list(p, 2)).size());
    }

    @Test
    public void anItemSearchedByAStandardHoldingAHashFindsThatItemOnly() {
        Activity p = byItem(orders("admin", "1234"));
        menu(p, R.id.pyumselect);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.Pspinner)).setSelection(3);   // 규격
        idle();
        ((EditText) d.findViewById(R.id.TxtPsearchvalue)).setText("#40");
        d.findViewById(R.id.BtnSearchL2).performClick();
        idle();
        // A query containing '#' still returns just the one item whose standard holds #40.
        assertEquals(List.of("I020 | 연마지 | #40 230x280"), cells(d.findViewById(R.id.pyumlist), R.id.TXTPArtCode, R.id.TXTPArtName, R.id.TXTPStanDard));
    }

    @Test
    public void refreshByCustomerAlsoDropsAnItemPickedInADetail() {
        Activity a = orders("admin", "1234");
        // Tapping a day row opens that customer's detail screen, where an item filter is then
        // picked.
        pick(list(a, 0), 0);
        Activity s = follow(a);
        pick(search(s, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "너트").findViewById(R.id.pyumlist), 0);
        s.onBackPressed();
        // Refresh on the by-customer screen must also clear the item picked in the detail: the
        // by-item day tab shows both items afterwards.
        menu(a, R.id.refresh);
        assertEquals(2, rows(list(byItem(a), 0)).size());
    }

    @Test
    public void detailOfACustomerShowsItsLinesPerTabAndFiltersByItem() {
        Activity a = orders("admin", "1234");
        // A row tapped in the week tab opens the detail on that same tab, index 1, with the week
        // period label.
        pick(list(a, 1), 0);
        Activity s = follow(a);
        assertEquals(Jumun_sebu_Activity.class, s.getClass());
        assertEquals("선택거래처 : 가나전자", text(s, R.id.selectcustomer));
        assertEquals(1, ((TabLayout) s.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals("조회기간 : " + LocalDate.now().minusDays(7) + "~" + TODAY, text(s, R.id.TxtDate));
        assertEquals(View.VISIBLE, s.findViewById(R.id.nosecurity).getVisibility());
        int[] line = {R.id.txtDate, R.id.txtCode, R.id.txtpyum_name, R.id.txtstandard, R.id.txtAmount, R.id.txtMoney, R.id.txtSum};
        String fiveDaysAgo = LocalDate.now().minusDays(5) + " | I004 | 브래킷 | 100x50 | 8 | 2,500 | 20,000";
        List<String> today = List.of(TODAY + " | I001 | 볼트 | M8x30 | 10 | 1,200 | 12,000", TODAY + " | I002 | 너트 | M8 | 5 | 3,000 | 15,000");
        assertEquals(today, cells(list(s, 0), line));
        assertEquals("15 / 27,000", page(s, 0, R.id.DayToTalAmount, R.id.DayToTalMoney));
        // The week holds the line from five days ago plus today's two: 8 + 10 + 5 = 23 and 20,000
        // + 12,000 + 15,000 = 47,000.
        assertEquals(List.of(fiveDaysAgo, today.get(0), today.get(1)), cells(list(s, 1), line));
        assertEquals("23 / 47,000", page(s, 1, R.id.WeekToTalAmount, R.id.WeekToTalMoney));
        assertEquals(3, rows(list(s, 2)).size());
        pick(search(s, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "너트").findViewById(R.id.pyumlist), 0);
        assertEquals("선택 품목 : 너트", text(s, R.id.selectpyum));
        // Filtering by 너트 keeps only today's second line in the day tab.
        assertEquals(List.of(today.get(1)), cells(list(s, 0), line));
        menu(s, R.id.refresh);
        assertEquals(View.GONE, s.findViewById(R.id.Pyum_Iayout).getVisibility());
        assertEquals(3, rows(list(s, 1)).size());
    }

    @Test
    public void anAdminGradeStoredWithSpacesShowsTheDetailLinesWithTheirMoney() {
        Activity a = orders("choi", "4444");
        // The grade is rewritten after login with a trailing space; the detail is expected to
        // still treat it as ADMIN.
        prefs().edit().putString("MenuGRADE", "ADMIN ").commit();
        pick(list(a, 0), 0);
        Activity s = follow(a);
        assertEquals(View.VISIBLE, s.findViewById(R.id.nosecurity).getVisibility());
        // Only the columns listed here are compared; the unit price and sum columns are filled, as
        // for admin.
        assertEquals(List.of(TODAY + " | I001 | 10 | 1,200 | 12,000", TODAY + " | I002 | 5 | 3,000 | 15,000"),
                cells(list(s, 0), R.id.txtDate, R.id.txtCode, R.id.txtAmount, R.id.txtMoney, R.id.txtSum));
    }

    @Test
    public void detailOfAnItemShowsItsLinesAndFiltersByCustomer() {
        Activity a = orders("admin", "1234");
        Activity p = byItem(a);
        pick(list(p, 0), 0);
        Activity s = follow(p);
        assertEquals(Jumun_Pyum_sebu_Activity.class, s.getClass());
        assertEquals("선택품목 : 볼트", text(s, R.id.selectpyum));
        int[] line = {R.id.txtDate, R.id.txtCode, R.id.txtAmount, R.id.txtMoney, R.id.txtSum};
        // The item detail lists customers instead: 10 + 20 = 30 units and 12,000 + 24,000 =
        // 36,000.
        assertEquals(List.of(TODAY + " | 가나전자 | 10 | 1,200 | 12,000", TODAY + " | 다라산업 | 20 | 1,200 | 24,000"), cells(list(s, 0), line));
        assertEquals("30 / 36,000", page(s, 0, R.id.DayToTalAmount1, R.id.DayToTalMoney1));
        pick(search(s, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, "가나").findViewById(R.id.Customer_List), 0);
        assertEquals("선택거래처 : 가나전자", text(s, R.id.selectcustomer));
        assertEquals(List.of(TODAY + " | 가나전자 | 10 | 1,200 | 12,000"), cells(list(s, 0), line));
        menu(s, R.id.refresh);
        assertEquals(View.GONE, s.findViewById(R.id.Cust_Iayout).getVisibility());
        assertEquals(2, rows(list(s, 0)).size());
    }

    @Test
    public void drawerMovesToShipmentsAndLogoutReturnsToLogin() {
        // Starts from a picked date, so the prefs check below can see the stored date cleared when
        // moving away.
        Activity a = pickDate(orders("admin", "1234"), LocalDate.now().minusDays(1));
        drawer(a, 0, 1);
        assertEquals(Out_status_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The default "x" tells an absent key apart from one stored as empty; moving to another
        // module must leave the date stored empty.
        assertEquals("", prefs().getString("date", "x"));
        assertTrue(a.isFinishing());
        menu(a, R.id.Logout);
        assertEquals(LoginActivity.class, follow(a).getClass());
    }

    /** The stand-in again, on the address the app has (after a test stopped it). */
    static ErpServer restart() throws Exception {
        // Reads the port from the server_url resource, so the new server listens where the app
        // already connects after a test has stopped the old one.
        return ErpServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @Test
    public void withTheServiceGoneEveryListAndSearchStaysUpEmpty() throws Exception {
        Activity a = orders("admin", "1234");
        // Every step below must run without crashing, and each list read must be empty.
        server.stop();
        pick(list(a, 0), 0);
        Activity s = follow(a);
        assertTrue(rows(list(s, 0)).isEmpty() && rows(list(s, 1)).isEmpty() && rows(list(s, 2)).isEmpty());
        s.onBackPressed();
        search(a, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, "가나");
        menu(a, R.id.refresh);
        assertTrue(rows(list(a, 1)).isEmpty());
        Activity p = byItem(a);
        assertTrue(rows(list(p, 0)).isEmpty() && rows(list(p, 1)).isEmpty() && rows(list(p, 2)).isEmpty());
        search(p, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, "볼트");
        // The server comes back for one refresh only and is stopped again before the item detail
        // opens, whose day and month tabs must then be empty.
        server = restart();
        menu(p, R.id.refresh);
        server.stop();
        pick(list(p, 0), 0);
        Activity t = follow(p);
        assertTrue(rows(list(t, 0)).isEmpty() && rows(list(t, 2)).isEmpty());
        search(t, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, "가나");
    }
}
