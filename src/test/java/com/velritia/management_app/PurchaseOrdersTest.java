/*
 * Checks the purchase-order screens by supplier and by item, with their detail screens, and holds
 * static helpers that ProductionTest imports. Screens are reached by clicking a button and taking
 * the activity it starts; tabs are FragmentPagerAdapter pages found by their tag; a row is read by
 * walking its views for non-blank texts. Each helper that clicks calls idle(), so queued work has
 * run before views are read. The service-down tests stop the shared server and expect empty lists,
 * plus toasts that tell a failed load apart from an empty result.
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velritia.management_app.Balju_status_Source_Cust.Balju_status_Activity;
import com.velritia.management_app.Balju_status_Source_Cust.sebu.Balju_sebu_Activity;
import com.velritia.management_app.Balju_status_Source_Pyum.Balju_Status_Pyum_Activity;
import com.velritia.management_app.Balju_status_Source_Pyum.sebu.Balju_pyum_sebu_Activity;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** 발주 (purchase orders, cRecode 6) by supplier and by item, reached from the main screen; its helpers serve ReceivingTest and ProductionTest too. */
public class PurchaseOrdersTest extends AppTestBase {
    /**
     * Kept as a LocalDate so tests can shift it; its string form is the ISO date the screens show.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void bySupplierTabsListEachPeriodsSuppliersAndTotals() {
        Activity host = open(loginErp("admin", "1234"), R.id.baljustatus);
        assertEquals(Balju_status_Activity.class, host.getClass());
        assertEquals("조회기간 : " + TODAY + "~" + TODAY, text(host, R.id.TxtDate));
        View day = page(host, 0), week = page(host, 1), month = page(host, 2);
        assertEquals(List.of("C005 한국부품 200 100,000"), lines(day, R.id.dayList));
        assertEquals("200 100,000", texts(day, R.id.dayToTaljumun, R.id.DayToTal));
        assertEquals(List.of("C005 한국부품 300 170,000"), lines(week, R.id.WeekList));
        assertEquals("300 170,000", texts(week, R.id.WeekToTaljumun, R.id.WeekToTal));
        assertEquals(List.of("C003 마바상사 300 300,000", "C005 한국부품 300 170,000"), lines(month, R.id.monthList));
        // Month by supplier: 300 + 300 = 600 units and 300,000 + 170,000 = 470,000.
        assertEquals("600 470,000", texts(month, R.id.monthToTaljumun, R.id.monthToTal));
        ((TabLayout) host.findViewById(R.id.tabs)).getTabAt(2).select();
        assertEquals("조회기간 : " + TODAY.minusMonths(1) + "~" + TODAY, text(host, R.id.TxtDate));
    }

    @Test
    public void supplierSearchFiltersTheTabsUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.baljustatus);
        Dialog search = menuDialog(host, R.id.customer);
        search.findViewById(R.id.BtnSearchL).performClick();
        // The empty query is answered by an alert whose text sits in android.R.id.message.
        assertEquals("검색어를 입력해주세요.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        pick(search, R.id.Txtsearchvalue, "마바", R.id.BtnSearchL, R.id.Customer_List, "C003 마바상사 박마바 123-45-67003");
        assertEquals("선택거래처 : 마바상사", text(host, R.id.selectcustomer));
        assertEquals(List.of("C003 마바상사 300 300,000"), lines(page(host, 2), R.id.monthList));
        // The picked supplier has no purchase orders today, so the day tab shows its no-data text.
        assertEquals("해당 기간동안 발주 내역이 없습니다.", text(page(host, 0), R.id.dayText));
        menu(host, R.id.refresh);
        assertEquals(View.GONE, host.findViewById(R.id.Cust_Iayout).getVisibility());
        assertEquals(2, lines(page(host, 2), R.id.monthList).size());
    }

    @Test
    public void pickedDateShowsThatDaysPurchaseOrders() {
        Activity host = open(loginErp("admin", "1234"), R.id.baljustatus);
        LocalDate yesterday = TODAY.minusDays(1);
        Activity again = pickDate(host, yesterday);
        assertEquals(Balju_status_Activity.class, again.getClass());
        assertEquals(yesterday.toString(), text(again, R.id.SetDateText));
        assertEquals(List.of("C005 한국부품 100 70,000"), lines(page(again, 0), R.id.dayList));
    }

    @Test
    public void supplierDetailListsItsLinesAndFiltersByItemUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.baljustatus);
        // Row 1 of the month tab is 한국부품; the detail opens on the month tab, pager item 2.
        Activity detail = openRow(host, page(host, 2), R.id.monthList, 1);
        assertEquals(Balju_sebu_Activity.class, detail.getClass());
        assertEquals("선택거래처 : 한국부품", text(detail, R.id.selectcustomer));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        View month = page(detail, 2);
        assertEquals(List.of(TODAY.minusDays(1) + " I008 알루미늄봉 A6061 20mm 100 700 70,000", TODAY + " I007 강판 SS400 2T 200 500 100,000"),
                lines(month, R.id.monthList));
        // Month totals: amount 100 + 200 = 300, unit cost 700 + 500 = 1,200, money 70,000 +
        // 100,000 = 170,000.
        assertEquals("300 1,200 170,000", texts(month, R.id.MonthToTalAmount, R.id.MonthToTalCost, R.id.MonthToTalMoney));
        assertEquals(List.of(TODAY + " I007 강판 SS400 2T 200 500 100,000"), lines(page(detail, 0), R.id.dayList));
        Dialog items = menuDialog(detail, R.id.pyumselect);
        pick(items, R.id.TxtPsearchvalue, "알루", R.id.BtnSearchL2, R.id.pyumlist, "I008 알루미늄봉 A6061 20mm M");
        assertEquals("선택 품목 : 알루미늄봉", text(detail, R.id.selectpyum));
        assertEquals(1, lines(page(detail, 2), R.id.monthList).size());
        // The picked item was ordered only yesterday, so the day tab turns empty.
        assertEquals(View.VISIBLE, page(detail, 0).findViewById(R.id.daylistempty).getVisibility());
        menu(detail, R.id.refresh);
        assertEquals(2, lines(page(detail, 2), R.id.monthList).size());
        staysAndLogsOut(detail, "발주현황");
    }

    @Test
    public void byItemListsItemsAndItemSearchFiltersUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.baljustatus);
        host.findViewById(R.id.pyum).performClick();
        idle();
        Activity items = follow(host);
        assertEquals(Balju_Status_Pyum_Activity.class, items.getClass());
        View month = page(items, 2);
        // Month by item: 300 + 200 + 100 = 600 and 300,000 + 100,000 + 70,000 = 470,000.
        assertEquals(List.of("I001 볼트 300 300,000", "I007 강판 200 100,000", "I008 알루미늄봉 100 70,000"), lines(month, R.id.monthList));
        assertEquals("600 470,000", texts(month, R.id.monthToTaljumun, R.id.monthToTal));
        assertEquals(List.of("I007 강판 200 100,000"), lines(page(items, 0), R.id.dayList));
        pick(menuDialog(items, R.id.pyumselect), R.id.TxtPsearchvalue, "알루", R.id.BtnSearchL2, R.id.pyumlist, "I008 알루미늄봉 A6061 20mm M");
        assertEquals("선택 품목 : 알루미늄봉", text(items, R.id.selectPyum));
        assertEquals(List.of("I008 알루미늄봉 100 70,000"), lines(page(items, 2), R.id.monthList));
        menu(items, R.id.refresh);
        assertEquals(View.GONE, items.findViewById(R.id.Pyum_Iayout).getVisibility());
        assertEquals(3, lines(page(items, 2), R.id.monthList).size());
        items.findViewById(R.id.cust).performClick();
        idle();
        assertEquals(Balju_status_Activity.class, follow(items).getClass());
        staysAndLogsOut(items, "발주현황");
    }

    @Test
    public void itemDetailListsItsSuppliersAndFiltersBySupplierUntilRefresh() {
        Activity host = open(loginErp("admin", "1234"), R.id.baljustatus);
        host.findViewById(R.id.pyum).performClick();
        idle();
        Activity items = follow(host);
        // Row 0 of the week tab is the item 강판.
        Activity detail = openRow(items, page(items, 1), R.id.WeekList, 0);
        assertEquals(Balju_pyum_sebu_Activity.class, detail.getClass());
        assertEquals("선택품목 : 강판", text(detail, R.id.selectpyum));
        assertEquals(List.of(TODAY + " 한국부품 200 500 100,000"), lines(page(detail, 1), R.id.WeekList));
        assertEquals("200 500 100,000", texts(page(detail, 1), R.id.WeekToTalAmount1, R.id.WeekToTalCost1, R.id.WeekToTalMoney1));
        pick(menuDialog(detail, R.id.customer), R.id.Txtsearchvalue, "마바", R.id.BtnSearchL, R.id.Customer_List, "C003 마바상사 박마바 123-45-67003");
        assertEquals("선택거래처 : 마바상사", text(detail, R.id.selectcustomer));
        // The picked supplier never ordered this item, so the week tab shows its empty view.
        assertEquals(View.VISIBLE, page(detail, 1).findViewById(R.id.WeekListempty).getVisibility());
        menu(detail, R.id.refresh);
        assertEquals(1, lines(page(detail, 1), R.id.WeekList).size());
        staysAndLogsOut(detail, "발주현황");
    }

    @Test
    public void drawerMovesOnOrRefusesAndLogoutReturnsToLogin() {
        Activity host = open(loginErp("kim", "1111"), R.id.baljustatus);
        // kim's own customers (sales rep E002) have no purchase orders
        assertEquals(View.VISIBLE, page(host, 2).findViewById(R.id.monthListempty).getVisibility());
        drawer(host, "주문현황");
        // Without rights, the drawer entry only shows a toast and starts nothing.
        assertEquals("권한이 없습니다", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        staysAndLogsOut(host, "발주현황");
        drawer(host, "입고현황");
        assertEquals(Stock_status_Acitivy.class, follow(host).getClass());
    }

    @Test
    public void unreachableServiceLeavesEmptyListsInsteadOfCrashing() {
        Activity host = open(loginErp("admin", "1234"), R.id.baljustatus);
        Activity detail = openRow(host, page(host, 2), R.id.monthList, 0);
        host.findViewById(R.id.pyum).performClick();
        idle();
        Activity items = follow(host);
        Activity itemDetail = openRow(items, page(items, 2), R.id.monthList, 0);
        server.stop();
        // All four screens were opened while the server still ran; only their refresh after the
        // stop is checked.
        refreshesEmpty(host, detail, items, itemDetail);
        // Each array follows searchesEmpty's layout: screen, menu item, field, button, list.
        for (Object[] s : new Object[][]{{host, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, R.id.Customer_List},
                {itemDetail, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, R.id.Customer_List},
                {items, R.id.pyumselect, R.id.TxtPsearchvalue, R.id.BtnSearchL2, R.id.pyumlist}}) {
            searchesEmpty(s);
        }
    }

    @Test
    public void unreachableServiceIsToldNotShownAsNoPurchaseOrders() {
        Activity host = open(loginErp("admin", "1234"), R.id.baljustatus);
        host.findViewById(R.id.pyum).performClick();
        idle();
        Activity items = follow(host);
        server.stop();
        for (Activity a : new Activity[]{host, items}) {
            // Resetting first makes the latest toast the one raised by this refresh.
            ShadowToast.reset();
            menu(a, R.id.refresh);
            assertEquals("데이터를 불러오지 못했습니다.", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        searchesEmpty(new Object[]{host, R.id.customer, R.id.Txtsearchvalue, R.id.BtnSearchL, R.id.Customer_List});
        // A failed search has its own toast, distinct from the one for a failed load.
        assertEquals("조회에 실패했습니다.", ShadowToast.getTextOfLatestToast());
    }

    /** With the service down: refresh on each screen leaves its three tabs empty. */
    static void refreshesEmpty(Activity... screens) {
        for (Activity a : screens) {
            menu(a, R.id.refresh);
            // An empty List prints as [], so three empty tabs read "[] [] []".
            assertEquals("[] [] []", lines(page(a, 0), R.id.dayList) + " " + lines(page(a, 1), R.id.WeekList) + " " + lines(page(a, 2), R.id.monthList));
        }
    }

    /** With the service down: a search dialog {screen, menu item, field, button, list} finds nothing. */
    static void searchesEmpty(Object[] s) {
        // Indexes of s: 0 screen, 1 menu item, 2 query field, 3 search button, 4 result list; an
        // entry of the wrong type fails its cast.
        Dialog d = menuDialog((Activity) s[0], (int) s[1]);
        ((EditText) d.findViewById((int) s[2])).setText("가");
        d.findViewById((int) s[3]).performClick();
        idle();
        assertEquals(List.of(), lines((ListView) d.findViewById((int) s[4])));
    }

    /** The drawer entry of the screen's own module only says so; Logout goes back to the login. */
    static void staysAndLogsOut(Activity a, String own) {
        drawer(a, own);
        // Tapping the entry of the current screen's own module only raises this toast.
        assertEquals("현재 머무르고 있는 화면입니다.", ShadowToast.getTextOfLatestToast());
        menu(a, R.id.Logout);
        // Only the started intent is checked; the login screen itself is not built here.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the day in the screen's date dialog; the screen starts again for it. */
    static Activity pickDate(Activity a, LocalDate day) {
        a.findViewById(R.id.SetDateText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog counts months from 0, so e.g. June (6) is set as 5.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return follow(a);
    }

    static Activity open(Activity main, int button) {
        main.findViewById(button).performClick();
        idle();
        return follow(main);
    }

    /** The view of the pager's tab (FragmentPagerAdapter tags each page with the pager's id and its position). */
    static View page(Activity host, int tab) {
        // Tags take the form android:switcher:<pager id>:<position>; a page the pager has not
        // created yet has no fragment under its tag.
        return ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    static void menu(Activity a, int item) {
        shadowOf(a).clickMenuItem(item);
        idle();
    }

    static Dialog menuDialog(Activity a, int item) {
        menu(a, item);
        return ShadowDialog.getLatestDialog();
    }

    /** Types a search, runs it and taps the hit that reads as expected. */
    static void pick(Dialog d, int field, String query, int button, int list, String hit) {
        ((EditText) d.findViewById(field)).setText(query);
        d.findViewById(button).performClick();
        idle();
        ListView l = d.findViewById(list);
        // Exactly one hit is expected; the click then goes to position 0 with a null view, so the
        // dialog's handler has to work from the position alone.
        assertEquals(List.of(hit), lines(l));
        l.performItemClick(null, 0, 0);
        idle();
    }

    static Activity openRow(Activity host, View page, int list, int row) {
        ListView l = page.findViewById(list);
        // The rows are fetched first; the click that follows carries only the position, with a
        // null view.
        rows(l);
        l.performItemClick(null, row, row);
        idle();
        return follow(host);
    }

    static void drawer(Activity a, String child) {
        ExpandableListView l = a.findViewById(R.id.expandableListView1);
        ExpandableListAdapter ad = l.getExpandableListAdapter();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            // Each group is expanded before its children are compared, and earlier groups stay
            // expanded; getFlatListPosition turns the packed group/child position into the row
            // index the click needs, counting those open groups.
            l.expandGroup(g);
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                // Children are matched with equals, so an adapter child must equal the label
                // string itself.
                if (child.equals(ad.getChild(g, c))) {
                    l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    idle();
                    return;
                }
            }
        }
        // Reached only when no group holds a child equal to the label.
        throw new AssertionError("no drawer entry " + child);
    }

    static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        // Values are trimmed and joined by one space, e.g. 200 and 100,000 give "200 100,000".
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(text(v, id).trim());
        return s.toString();
    }

    static List<String> lines(View page, int list) {
        return lines((ListView) page.findViewById(list));
    }

    /** Each row as its non-empty texts, trimmed and joined by a space. */
    static List<String> lines(ListView l) {
        List<String> out = new ArrayList<>();
        for (View r : rows(l)) {
            List<String> t = new ArrayList<>();
            collect(r, t);
            out.add(String.join(" ", t));
        }
        return out;
    }

    private static void collect(View v, List<String> t) {
        // Walks the tree in pre-order: a view's own text comes before its children's, so the
        // joined row follows layout order; blank texts are dropped, so an empty cell leaves no
        // double space.
        if (v instanceof TextView && !((TextView) v).getText().toString().trim().isEmpty()) t.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), t);
    }
}
