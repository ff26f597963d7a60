/*
 * Robolectric tests of the main screen after an ERP login. They cover its buttons, the grey copies
 * shown for programs the user may not open, the two tabs, the drawer, logout and back. started()
 * reads the class name of the next started intent. drawer() and message() are static helpers
 * borrowed from OrdersTest. The users admin and kim differ in permissions, which decides which
 * button of each pair is visible.
 */
package com.velritia.management_app;

import static com.velritia.management_app.OrdersTest.drawer;
import static com.velritia.management_app.OrdersTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.velritia.management_app.Balju_status_Source_Cust.Balju_status_Activity;
import com.velritia.management_app.ETC.Ac_payable_status_Activity;
import com.velritia.management_app.ETC.Account_info_Acitivity;
import com.velritia.management_app.ETC.JeagoList_Activity;
import com.velritia.management_app.ETC.Misu_status_Activity;
import com.velritia.management_app.Jumun_status_Source_Cust.Jumun_Status_Activity;
import com.velritia.management_app.Main_Login_Source.LoginActivity;
import com.velritia.management_app.Out_status_Source_Cust.Out_status_Activity;
import com.velritia.management_app.P_perfomance_Source.P_perfomance_Activity;
import com.velritia.management_app.Stock_status_Source_Cust.Stock_status_Acitivy;

import org.junit.Test;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
    /**
     * The same suspended-service text is expected from the account location button and from its
     * drawer entry.
     */
    private static final String SUSPENDED = "서비스 일시중지\n(2019년 4월 서비스 예정)";

    /**
     * getNextStartedActivity removes the intent it returns, so within a loop each call sees only
     * the latest click's start.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreenAndClearsTheSelections() {
        Activity main = loginErp("admin", "1234");
        // buttons and screens are parallel arrays: index i pairs a button with the screen it must
        // open.
        int[] buttons = {R.id.orderstatus, R.id.outstatus, R.id.misustatus, R.id.baljustatus, R.id.stockstatus, R.id.ac_payable,
                R.id.p_perfomance, R.id.jeagolist, R.id.accountinfo};
        Class<?>[] screens = {Jumun_Status_Activity.class, Out_status_Activity.class, Misu_status_Activity.class, Balju_status_Activity.class,
                Stock_status_Acitivy.class, Ac_payable_status_Activity.class, P_perfomance_Activity.class, JeagoList_Activity.class,
                Account_info_Acitivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Both values are seeded before each click; reading back "" rather than "xx" shows the
            // click stores them as empty strings instead of removing them.
            prefs().edit().putString("date", "2020-01-01").putString("CustCode", "C001").commit();
            assertEquals(View.VISIBLE, main.findViewById(buttons[i]).getVisibility());
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
            assertEquals("", prefs().getString("date", "x") + prefs().getString("CustCode", "x"));
        }
        // For admin the grey order status copy is hidden because the real button is shown.
        assertEquals(View.GONE, main.findViewById(R.id.orderstatus1).getVisibility());
        main.findViewById(R.id.accountlocation).performClick();
        assertEquals(SUSPENDED, message());
        // The suspended entry shows only a message, and the main screen stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aProgramDeniedToTheUserShowsItsGreyTwinWhichRefuses() {
        // kim lacks the order status program: its real button is gone, while the grey copy, its
        // label and the grey payable copy show; outstatus is still visible.
        Activity main = loginErp("kim", "1111");
        assertEquals(View.GONE, main.findViewById(R.id.orderstatus).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.orderstatus1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtorderstatus1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ac_payable1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.outstatus).getVisibility());
        main.findViewById(R.id.orderstatus1).performClick();
        assertEquals("권한이 없습니다", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Clearing toasts ensures the next assertion sees a toast raised by the drawer, not the
        // earlier one.
        ShadowToast.reset();
        // Drawer group 0, entry 0 is order status, as the ordering in drawerOpensTheSameScreens
        // shows; the drawer refuses it the same way as the grey button.
        drawer(main, 0, 0);
        assertEquals("권한이 없습니다", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void twoTabsHoldTheSalesAndTheCustomerButtons() {
        TabHost tabs = loginErp("admin", "1234").findViewById(R.id.tabhost);
        assertEquals("tab1", tabs.getCurrentTabTag());
        ShadowTabHost.ShadowTabSpec sales = shadowOf(shadowOf(tabs).getSpecByTag("tab1"));
        ShadowTabHost.ShadowTabSpec customers = shadowOf(shadowOf(tabs).getSpecByTag("tab2"));
        // Label and content view id are joined so one assertion checks both for each tab.
        assertEquals("영업현장관리 " + R.id.tab1, sales.getIndicatorLabel() + " " + sales.getContentViewId());
        assertEquals("거래처정보 " + R.id.tab2, customers.getIndicatorLabel() + " " + customers.getContentViewId());
    }

    @Test
    public void drawerOpensTheSameScreens() {
        Activity main = loginErp("admin", "1234");
        Class<?>[] screens = {Jumun_Status_Activity.class, Out_status_Activity.class, Misu_status_Activity.class, Balju_status_Activity.class,
                Stock_status_Acitivy.class, Ac_payable_status_Activity.class, P_perfomance_Activity.class, JeagoList_Activity.class};
        // Group 0 lists the eight sales screens in the button order; group 1 holds account info,
        // then the suspended location entry.
        for (int i = 0; i < screens.length; i++) {
            drawer(main, 0, i);
            assertEquals(screens[i].getName(), started(main));
        }
        drawer(main, 1, 0);
        assertEquals(Account_info_Acitivity.class.getName(), started(main));
        drawer(main, 1, 1);
        assertEquals(SUSPENDED, message());
    }

    @Test
    public void logoutReturnsToLogin() {
        Activity main = loginErp("admin", "1234");
        // The Logout1 menu item starts LoginActivity and finishes the main screen.
        shadowOf(main).clickMenuItem(R.id.Logout1);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceLeavesForLogin() {
        Activity main = loginErp("admin", "1234");
        // The first back press only warns with a toast and starts nothing; the second, made
        // straight after, starts LoginActivity and finishes the main screen.
        main.onBackPressed();
        assertEquals("[뒤로] 버튼을 한번더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }
}
