/*
 * Robolectric tests that sign into the ERP side as admin, open the stock list screen and check its
 * lookups against the fixed data the test server returns. open() reaches the screen, list() turns
 * each row into code, name, spec and amount, select() moves a spinner and lets the looper settle,
 * and scan() plays back a scanner result. Searches go by typed text with a field chosen in
 * Search2, by account class in Search with paging on scroll, or by barcode through a lookup screen
 * that restarts its scanner after every code.
 */
package com.velritia.management_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.velritia.management_app.ETC.CustomScannerActivity;
import com.velritia.management_app.ETC.JeagoList_Activity;
import com.velritia.management_app.ETC.jeago_bar_main;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class StockTest extends AppTestBase {

    /**
     * Each test starts here: the stock button on the ERP main screen must start
     * JeagoList_Activity, or the assertion stops the test.
     */
    private static Activity open() {
        Activity main = loginErp("admin", "1234");
        main.findViewById(R.id.jeagolist).performClick();
        Activity stock = follow(main);
        assertEquals(JeagoList_Activity.class, stock.getClass());
        return stock;
    }

    private static List<String> list(Activity a) {
        List<String> lines = new ArrayList<>();
        for (View r : rows((ListView) a.findViewById(R.id.JeagoList))) {
            // The fields are joined without trimming, so the amount text brings its own trailing
            // space into rows such as "I001 볼트 M8x30 644 ".
            lines.add(text(r, R.id.TXTPArtCode) + " " + text(r, R.id.TXTPArtName) + " " + text(r, R.id.TXTPStanDard) + " " + text(r, R.id.TxtAmount));
        }
        return lines;
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position, false);
        // idle() lets the selection listener and any lookup it starts finish before the list is
        // read.
        idle();
    }

    /** Hands the scanner's result back to the lookup screen as the scanner does when it has read a code. */
    private static void scan(Activity lookup, Activity scanner, String code) {
        // The scanner's own start intent is passed as the request, so the lookup screen gets the
        // result as the answer to the scan it asked for.
        shadowOf(lookup).receiveResult(scanner.getIntent(), Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, code).putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"));
        idle();
    }

    @Test
    public void searchByKindListsItemsWithTheirSignedStock() {
        Activity stock = open();
        // With an empty field no lookup is made and only the hint dialog appears.
        stock.findViewById(R.id.SearchButton).performClick();   // nothing typed
        assertEquals("검색어를 한 글자 이상 입력해주세요.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        EditText field = stock.findViewById(R.id.SearchFIled);
        field.setText("볼트");
        stock.findViewById(R.id.SearchButton).performClick();
        idle();
        assertEquals("[I001 볼트 M8x30 644 ]", list(stock).toString());
        select(stock, R.id.Search2, 3);   // 규격
        field.setText("300x");
        // Later searches come from the keyboard's search action rather than the button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // A spec beginning "300x" finds one item whose stock is below zero, shown signed as -4.
        assertEquals("[I006 커버 300x300 -4 ]", list(stock).toString());
        select(stock, R.id.Search2, 1);   // 품목코드
        field.setText("I01");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // "I01" matches three codes, and an item with 0 in stock is still listed.
        assertEquals("[I010 포장박스 500x400 12 , I011 윤활유 20L 7 , I012 수입센서 PX-1 0 ]", list(stock).toString());
        field.setText("X99");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, stock.findViewById(R.id.JeagoLayout).getVisibility());
    }

    @Test
    public void anAccountClassListsItsItemsAtOnceAndPagesOnScroll() {
        Activity stock = open();
        // Choosing an account class lists its items at once, with nothing typed.
        select(stock, R.id.Search, 6);   // 부재료
        List<String> rows = list(stock);
        assertEquals(30, rows.size());
        assertEquals("I010 포장박스 500x400 12 ", rows.get(0));
        ListView view = stock.findViewById(R.id.JeagoList);
        view.setSelection(29);
        idle();
        // Moving past the 30th loaded row fetches the next page, which adds 2 rows: 30 + 2 = 32,
        // the last being M030.
        view.setSelection(31);
        idle();
        rows = list(stock);
        assertEquals(32, rows.size());
        assertEquals("M030 소모품30 표준 300 ", rows.get(31));
        select(stock, R.id.Search, 3);   // 반제품
        // A new class replaces the list rather than adding to it: 32 rows become 1.
        assertEquals("[I006 커버 300x300 -4 ]", list(stock).toString());
        // Refresh clears the rows and puts both the class spinner and the heading back to their
        // starting texts.
        shadowOf(stock).clickMenuItem(R.id.refresh);
        assertEquals(0, list(stock).size());
        assertEquals("계정선택", ((Spinner) stock.findViewById(R.id.Search)).getSelectedItem());
        assertEquals("　품목검색", text(stock, R.id.selectcustomer));
    }

    @Test
    public void scannedBarcodesAreLookedUpAndListedUnderTheScanner() {
        Activity stock = open();
        stock.findViewById(R.id.barcoderead).performClick();
        // The barcode button opens jeago_bar_main, which starts the scanner at once, so two
        // follows are needed.
        Activity lookup = follow(stock);
        assertEquals(jeago_bar_main.class, lookup.getClass());
        Activity scanner = follow(lookup);
        assertEquals(CustomScannerActivity.class, scanner.getClass());
        assertEquals(0, list(scanner).size());
        DecoratedBarcodeView camera = scanner.findViewById(R.id.zxing_barcode_scanner);
        camera.setTorchOn();   // the torch button shows the torch's state
        assertEquals(R.drawable.ic_flash_on_white_36dp, shadowOf(((ImageButton) scanner.findViewById(R.id.switch_flashlight)).getDrawable()).getCreatedFromResId());
        camera.setTorchOff();
        assertEquals(R.drawable.ic_flash_off_white_36dp, shadowOf(((ImageButton) scanner.findViewById(R.id.switch_flashlight)).getDrawable()).getCreatedFromResId());
        scan(lookup, scanner, "8801000000011");
        // After each result the lookup screen starts a new scanner, and that one lists every item
        // found so far.
        scanner = follow(lookup);   // the next scan lists what was found so far
        assertEquals("[I001 볼트 M8x30 644 ]", list(scanner).toString());
        scan(lookup, scanner, "8809999999999");
        // An unknown code only raises a toast, and the list stays at one row.
        assertEquals("바코드가 없습니다", ShadowToast.getTextOfLatestToast());
        scanner = follow(lookup);
        assertEquals(1, list(scanner).size());
        scan(lookup, scanner, "8801000000127");
        // A known item with no stock raises a toast but is still added, with amount 0.
        assertEquals("재고가 없습니다.", ShadowToast.getTextOfLatestToast());
        scanner = follow(lookup);
        assertEquals("[I001 볼트 M8x30 644 , I012 수입센서 PX-1 0 ]", list(scanner).toString());
        scanner.onBackPressed();
        // Back on the scanner closes the lookup screen as well.
        assertTrue(lookup.isFinishing());
        assertTrue(scanner.isFinishing());
    }
}
