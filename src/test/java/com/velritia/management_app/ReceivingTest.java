/*
 * Robolectric tests of the receiving screens: the by-supplier host with day, week and month tabs,
 * its per-supplier detail, the by-item screen and its per-item detail. Navigation, tab,
 * dialog-picking and outage helpers come from PurchaseOrdersTest, so changes there affect these
 * tests too. Each test logs in and opens the host from the main screen's stockstatus button. It
 * then checks rendered row text and tab totals against the served data, and checks that a supplier
 * or item pick filters until the refresh menu item clears it. The last tests stop the server and
 * check for empty lists, empty searches and the failure toast.
 */
package com.velritia.management_app;

import static com.velritia.management_app.PurchaseOrdersTest.drawer;
import static com.velritia.management_app.PurchaseOrdersTest.lines;
import static com.velritia.management_app.PurchaseOrdersTest.menu;
import static com.velritia.management_app.PurchaseOrdersTest.menuDialog;
import static com.velritia.management_app.PurchaseOrdersTest.open;
import static com.velritia.management_app.PurchaseOrdersTest.openRow;
import static com.velritia.management_app.PurchaseOrdersTest.page;
import static com.velritia.management_app.PurchaseOrdersTest.pick;
import static com.velritia.management_app.PurchaseOrdersTest.pickDate;
import static com.velritia.management_app.PurchaseOrdersTest.refreshesEmpty;
import static com.velritia.management_app.PurchaseOrdersTest.searchesEmpty;
import static com.velritia.management_app.PurchaseOrdersTest.staysAndLogsOut;
import static com.velritia.management_app.PurchaseOrdersTest.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.velritia.management_app.Balju_status_Source_Cust.Balju_status_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;
import com.velritia.management_app.Stock_status_Source_Cust.sebu.Stock_sebu_Activity;
import com.velritia.management_app.Stock_status_Source_Pyum.Stock_Status_Pyum_activity;
import com.velritia.management_app.Stock_status_Source_Pyum.sebu.Stock_Pyum_sebu_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** 입고 (receiving, cRecode 2) by supplier and by item, reached from the main screen. */
public class ReceivingTest extends AppTestBase {
    /**
     * Expected dates are built from this, since the served lines are dated relative to the current
     * day, such as four days back.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void bySupplierTabsListEachPeriodsSuppliersAndTotals() {
        Activity host = open(loginErp("admin", "1234"), R.id.stockstatus);
        assertEquals(Stock_status_Acitivy.class, host.getClass());
        // Tab pages 0, 1 and 2 are day, week and month. Each has its own list and total ids.
        View day = page(host, 0), week = page(host, 1), month = page(host, 2);
        assertEquals(List.of("C005 한국부품 100 50,000"), lines(day, R.id.dayList));
        assertEquals("100 50,000", texts(day, R.id.dayToTaljumun, R.id.DayToTal));
        assertEquals(List.of("C005 한국부품 150 85,000"), lines(week, R.id.WeekList));
        assertEquals("150 85,000", texts(week, R.id.WeekToTaljumun, R.id.WeekToTal));
        // Month totals add the two suppliers: 200 + 150 = 350 and 200,000 + 85,000 = 285,000.
        assertEquals(List.of("C003 마바상사 200 200,000", "C005 한국부품 150 85,000"), lines(month, R.id.monthList));
        assertEquals("350 285,000", texts(month, R.id.monthToTaljumun, R.id.monthToTal));
    }

    @Test
    public void supplierSearchFiltersTheTabsUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.stockstatus);
        // Passes the search field, term, search button, result list and the result line expected
        // for the pick.
        pick(menuDialog(host, R.id.customer), R.id.Txtsearchvalue, "한국", R.id.BtnSearchL, R.id.Customer_List, "C005 한국부품 정한국 123-45-67005");
        assertEquals("선택거래처 : 한국부품", text(host, R.id.selectcustomer));
        assertEquals(List.of("C005 한국부품 150 85,000"), lines(page(host, 2), R.id.monthList));
        menu(host, R.id.refresh);
        // Refresh brings the month tab back to both suppliers.
        assertEquals(2, lines(page(host, 2), R.id.monthList).size());
    }

    @Test
    public void supplierDetailMonthShowsTheMonthsLinesAndFiltersByItemUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.stockstatus);
        // Row 1 of the month list is the second supplier, whose detail screen opens here.
        Activity detail = openRow(host, page(host, 2), R.id.monthList, 1);
        assertEquals(Stock_sebu_Activity.class, detail.getClass());
        assertEquals("선택거래처 : 한국부품", text(detail, R.id.selectcustomer));
        assertEquals("입고량", text(detail, R.id.menutext));
        View month = page(detail, 2);
        // Lines run oldest first. Each money value is quantity times unit price: 50 × 700 = 35,000
        // and 100 × 500 = 50,000.
        assertEquals(List.of(TODAY.minusDays(4) + " I008 알루미늄봉 A6061 20mm 50 700 35,000", TODAY + " I007 강판 SS400 2T 100 500 50,000"),
                lines(month, R.id.monthList));
        // The middle total adds the unit prices (700 + 500 = 1,200), while quantity and money add
        // as sums: 150 and 85,000.
        assertEquals("150 1,200 85,000", texts(month, R.id.MonthToTalAmount, R.id.MonthToTalCost, R.id.MonthToTalMoney));
        // The week tab also has both lines, because the older one is only four days back.
        assertEquals(2, lines(page(detail, 1), R.id.WeekList).size());
        pick(menuDialog(detail, R.id.pyumselect), R.id.TxtPsearchvalue, "강판", R.id.BtnSearchL2, R.id.pyumlist, "I007 강판 SS400 2T KG");
        assertEquals("선택 품목 : 강판", text(detail, R.id.selectpyum));
        assertEquals(List.of(TODAY + " I007 강판 SS400 2T 100 500 50,000"), lines(page(detail, 2), R.id.monthList));
        menu(detail, R.id.refresh);
        assertEquals(2, lines(page(detail, 2), R.id.monthList).size());
        // Checks the drawer entry for this screen stays put and that logout works.
        staysAndLogsOut(detail, "입고현황");
    }

    @Test
    public void byItemListsItemsForThePickedDateAndItemSearchFiltersUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.stockstatus);
        // The pyum button switches from by-supplier to by-item.
        host.findViewById(R.id.pyum).performClick();
        idle();
        Activity items = follow(host);
        assertEquals(Stock_Status_Pyum_activity.class, items.getClass());
        // Item totals match the supplier view: 200 + 100 + 50 = 350 and 200,000 + 50,000 + 35,000
        // = 285,000.
        assertEquals(List.of("I001 볼트 200 200,000", "I007 강판 100 50,000", "I008 알루미늄봉 50 35,000"), lines(page(items, 2), R.id.monthList));
        assertEquals("350 285,000", texts(page(items, 2), R.id.monthToTaljumun, R.id.monthToTal));
        pick(menuDialog(items, R.id.pyumselect), R.id.TxtPsearchvalue, "볼트", R.id.BtnSearchL2, R.id.pyumlist, "I001 볼트 M8x30 EA");
        assertEquals("선택 품목 : 볼트", text(items, R.id.selectPyum));
        assertEquals(List.of("I001 볼트 200 200,000"), lines(page(items, 2), R.id.monthList));
        menu(items, R.id.refresh);
        assertEquals(3, lines(page(items, 2), R.id.monthList).size());
        LocalDate day = TODAY.minusDays(4);
        // Picking a date yields a new activity, whose label shows that day as both start and end.
        // Its day tab shows only the line from that day.
        Activity again = pickDate(items, day);
        assertEquals("조회기간 : " + day + "~" + day, text(again, R.id.TxtDate));
        assertEquals(List.of("I008 알루미늄봉 50 35,000"), lines(page(again, 0), R.id.dayList));
        // The cust button returns to the by-supplier screen.
        again.findViewById(R.id.cust).performClick();
        idle();
        assertEquals(Stock_status_Acitivy.class, follow(again).getClass());
        staysAndLogsOut(again, "입고현황");
    }

    @Test
    public void itemDetailMonthShowsTheMonthsLinesAndFiltersBySupplierUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.stockstatus);
        host.findViewById(R.id.pyum).performClick();
        idle();
        Activity items = follow(host);
        // Row 1 of the item month list is the second item.
        Activity detail = openRow(items, page(items, 2), R.id.monthList, 1);
        assertEquals(Stock_Pyum_sebu_Activity.class, detail.getClass());
        assertEquals("선택품목 : 강판", text(detail, R.id.selectpyum));
        // the line 50 days back lies outside the month
        assertEquals(List.of(TODAY + " 한국부품 100 500 50,000"), lines(page(detail, 2), R.id.monthList));
        assertEquals("100 500 50,000", texts(page(detail, 2), R.id.MonthToTalAmount1, R.id.MonthToTalCost1, R.id.MonthToTalMoney1));
        // This supplier has no lines for the item, so the empty view shows instead of rows.
        pick(menuDialog(detail, R.id.customer), R.id.Txtsearchvalue, "마바", R.id.BtnSearchL, R.id.Customer_List, "C003 마바상사 박마바 123-45-67003");
        assertEquals("선택거래처 : 마바상사", text(detail, R.id.selectcustomer));
        assertEquals(View.VISIBLE, page(detail, 2).findViewById(R.id.monthListempty).getVisibility());
        menu(detail, R.id.refresh);
        assertEquals(1, lines(page(detail, 2), R.id.monthList).size());
        staysAndLogsOut(detail, "입고현황");
    }

    @Test
    public void drawerMovesOnOrStaysAndLogoutReturnsToLogin() {
        Activity host = open(loginErp("admin", "1234"), R.id.stockstatus);
        // Checks the own-screen drawer entry first; the drawer then moves to the other status
        // screens.
        staysAndLogsOut(host, "입고현황");
        drawer(host, "발주현황");
        assertEquals(Balju_status_Activity.class, follow(host).getClass());
        drawer(host, "생산실적현황");
        assertEquals(P_perfomance_Activity.class, follow(host).getClass());
    }

    @Test
    public void unreachableServiceLeavesEmptyListsInsteadOfCrashing() {
        Activity host = open(loginErp("admin", "1234"), R.id.stockstatus);
        // All four screens are opened while the server is up, so the outage checks run on screens
        // that already loaded once.
        Activity detail = openRow(host, page(host, 2), R.id.monthList, 0);
        host.findViewById(R.id.pyum).performClick();
        idle();
        Activity items = follow(host);
        Activity itemDetail = openRow(items, page(items, 2), R.id.monthList, 0);
        server.stop();
        refreshesEmpty(host, detail, items, itemDetail);
        // Each entry holds a screen, its search menu item, field, search button and result list
        // for searchesEmpty.
        for (Object[] s : new Object[][]{{host, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, R.id.Customer_List},
                {itemDetail, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, R.id.Customer_List},
                {items, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, R.id.pyumlist},
                {detail, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, R.id.pyumlist}}) {
            searchesEmpty(s);
        }
    }

    @Test
    public void aFailedListLoadTellsTheUser() {
        Activity host = open(loginErp("admin", "1234"), R.id.stockstatus);
        server.stop();
        // A refresh that cannot reach the server reports the failure in a toast.
        menu(host, R.id.refresh);
        assertEquals("데이터를 불러오지 못했습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemDetailRowsShowCostAndMoneyForAGradeStoredWithSpaces() {
        Activity main = loginErp("choi", "4444");
        // The grade is stored with a trailing space after login. The detail row must still show
        // the unit price and money columns.
        prefs().edit().putString("MenuGRADE", "ADMIN ").commit();
        Activity host = open(main, R.id.stockstatus);
        host.findViewById(R.id.pyum).performClick();
        idle();
        Activity items = follow(host);
        Activity detail = openRow(items, page(items, 2), R.id.monthList, 1);
        assertEquals(List.of(TODAY + " 한국부품 100 500 50,000"), lines(page(detail, 1), R.id.WeekList));
    }
}
