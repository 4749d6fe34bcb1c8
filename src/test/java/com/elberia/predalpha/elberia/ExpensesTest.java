/*
 * Tests of the Expenses screen. add() enters an expense through the editor, and rows() reads the
 * list as year headers with totals, each followed by its dated amounts. Editing, deleting, storage
 * and the total taken off on Home are checked in turn, as is the rule that Validate needs an
 * amount above zero.
 */
package com.elberia.predalpha.elberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.elberia.predalpha.elberia.Classes.Expenses.ExpenseData;

import org.junit.Test;

import java.util.List;

public class ExpensesTest extends AppTest {

    /**
     * The date button is found by the text it currently shows, then the picker that opens takes
     * the date.
     */
    private static void add(AppHost host, String amount, int year, int month, int day) {
        host.tap("Add an expense");
        host.type("etAmount", amount);
        host.tap(((Button) host.view("btDate")).getText().toString());
        host.date(year, month, day);
        host.tap("Validate");
    }

    /**
     * Drops the screen's first text, leaving only the list rows.
     */
    private static List<String> rows(AppHost host) {
        List<String> texts = host.texts();
        return texts.subList(1, texts.size());
    }

    @Test
    public void expensesAreListedByYearWithTotalsAndCanBeEditedAndDeleted() {
        AppHost host = AppHost.launch();
        host.tap("Expenses");
        add(host, "12.50", 2025, 3, 1);
        add(host, "7.00", 2026, 5, 2);
        add(host, "3.25", 2026, 6, 1);
        host.tap("2026");
        host.tap("2025");
        // Years run newest first, each with its total (7.00 + 3.25 = 10.25 for 2026) and its
        // expenses newest first, dated as M/d/yy; both year groups were tapped open above.
        assertEquals("[2026, 10.25, 6/1/26, 3.25, 5/2/26, 7.00, 2025, 12.50, 3/1/25, 12.50]", rows(host).toString());

        // The editor opens after the tap's animation, which the main thread is free to play
        host.press("5/2/26");
        assertNull(shadowOf(host.top()).peekNextStartedActivityForResult());
        host.settle();
        host.type("etAmount", "8.00");
        host.tap("Validate");
        // 8.00 + 3.25 = 11.25.
        assertTrue(rows(host).toString().startsWith("[2026, 11.25, "));

        host.tap("3/1/25");
        host.tap("Delete");
        // Removing the only 2025 expense removes that year's group as well.
        assertEquals("[2026, 11.25, 6/1/26, 3.25, 5/2/26, 8.00]", rows(host).toString());

        // A new app instance reads depense.json back
        assertEquals(2, new ExpenseData().Load().size());
        host.back();
        // Home's sixth text, the saved figure, is 0.00 less 11.25 with the default settings.
        assertEquals("-11.25", host.texts().get(5));
    }

    @Test
    public void validateNeedsAnAmountAboveZeroAndCancelChangesNothing() {
        AppHost host = AppHost.launch();
        host.tap("Expenses");
        host.tap("Add an expense");
        assertFalse(host.view("imgBtValidate").isEnabled());
        host.type("etAmount", "0");
        // Zero counts as no amount.
        assertFalse(host.view("imgBtValidate").isEnabled());
        host.type("etAmount", "4");
        assertTrue(host.view("imgBtValidate").isEnabled());
        host.tap("Cancel");

        assertTrue(host.top() instanceof Expenses);
        assertEquals("[]", rows(host).toString());
        assertEquals(0, ((MyApplication) host.top().getApplicationContext()).MyExpenses.getSum(), 0);
    }
}
