/*
 * Checks the production screen per item, opened from the main screen's p_perfomance button, with
 * helpers imported from PurchaseOrdersTest: open reaches the screen, page finds a tab's view by
 * pager position, and lines reads its rows as space-joined texts. The tests cover the three period
 * tabs and their totals, an item filter cleared by refresh, a picked date with the drawer and
 * logout, and a stopped server.
 */
package com.velritia.management_app;

import static com.velritia.management_app.PurchaseOrdersTest.drawer;
import static com.velritia.management_app.PurchaseOrdersTest.lines;
import static com.velritia.management_app.PurchaseOrdersTest.menu;
import static com.velritia.management_app.PurchaseOrdersTest.menuDialog;
import static com.velritia.management_app.PurchaseOrdersTest.open;
import static com.velritia.management_app.PurchaseOrdersTest.page;
import static com.velritia.management_app.PurchaseOrdersTest.pick;
import static com.velritia.management_app.PurchaseOrdersTest.pickDate;
import static com.velritia.management_app.PurchaseOrdersTest.refreshesEmpty;
import static com.velritia.management_app.PurchaseOrdersTest.searchesEmpty;
import static com.velritia.management_app.PurchaseOrdersTest.staysAndLogsOut;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/** 생산실적 (production, production.aspx) per item, reached from the main screen. */
public class ProductionTest extends AppTestBase {

    @Test
    public void tabsListEachPeriodsProducedItemsAndTotals() {
        Activity host = open(loginErp("admin", "1234"), R.id.p_perfomance);
        assertEquals(P_perfomance_Activity.class, host.getClass());
        // Totals are the sums of the quantities shown: day 5 + 20 = 25, week 15 + 20 = 35, month
        // 15 + 20 + 2 = 37.
        assertEquals(List.of("I003 모터 220V 1HP 5", "I004 브래킷 100x50 20"), lines(page(host, 0), R.id.dayList));
        assertEquals("25", text(page(host, 0), R.id.DayToTal1));
        assertEquals(View.GONE, page(host, 0).findViewById(R.id.show).getVisibility());
        assertEquals(List.of("I003 모터 220V 1HP 15", "I004 브래킷 100x50 20"), lines(page(host, 1), R.id.WeekList));
        assertEquals("35", text(page(host, 1), R.id.WeekToTal1));
        assertEquals(List.of("I003 모터 220V 1HP 15", "I004 브래킷 100x50 20", "I005 제어반 600x800 2"), lines(page(host, 2), R.id.monthList));
        assertEquals("37", text(page(host, 2), R.id.monthToTal1));
    }

    @Test
    public void pickedItemShowsItsQuantitiesUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.p_perfomance);
        // The search must return exactly one hit that reads as given before it is tapped.
        pick(menuDialog(host, R.id.pyumselect), R.id.TxtPsearchvalue, "모터", R.id.BtnSearchL2, R.id.pyumlist, "I003 모터 220V 1HP EA");
        assertEquals("선택 품목 : 모터", text(host, R.id.selectPyum));
        assertEquals(List.of("I003 모터 220V 1HP 5"), lines(page(host, 0), R.id.dayList));
        // With 모터 picked, the week and month totals are both 15, that item's own quantity.
        assertEquals("15 15", text(page(host, 1), R.id.WeekToTal1) + " " + text(page(host, 2), R.id.monthToTal1));
        // an item never produced
        pick(menuDialog(host, R.id.pyumselect), R.id.TxtPsearchvalue, "볼트", R.id.BtnSearchL2, R.id.pyumlist, "I001 볼트 M8x30 EA");
        assertEquals("해당 기간동안 생산실적 내역이 없습니다.", text(page(host, 2), R.id.monthText));
        menu(host, R.id.refresh);
        assertEquals(View.GONE, host.findViewById(R.id.Pyum_Iayout).getVisibility());
        // Refresh restores the unfiltered totals 25, 35 and 37.
        assertEquals("25 35 37", text(page(host, 0), R.id.DayToTal1) + " " + text(page(host, 1), R.id.WeekToTal1)
                + " " + text(page(host, 2), R.id.monthToTal1));
    }

    @Test
    public void pickedDateDrawerAndLogout() {
        Activity host = open(loginErp("admin", "1234"), R.id.p_perfomance);
        LocalDate day = LocalDate.now().minusDays(16);
        // Sixteen days back, the day tab lists only I005; the screen restarts, so the returned
        // activity is used from here on.
        Activity again = pickDate(host, day);
        assertEquals(List.of("I005 제어반 600x800 2"), lines(page(again, 0), R.id.dayList));
        staysAndLogsOut(again, "생산실적현황");
        drawer(again, "입고현황");
        assertEquals(Stock_status_Acitivy.class, follow(again).getClass());
    }

    @Test
    public void unreachableServiceLeavesEmptyListsInsteadOfCrashing() {
        Activity host = open(loginErp("admin", "1234"), R.id.p_perfomance);
        server.stop();
        // The three tabs after a refresh, and then the item search, must come back empty rather
        // than fail.
        refreshesEmpty(host);
        searchesEmpty(new Object[]{host, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, R.id.pyumlist});
    }
}
