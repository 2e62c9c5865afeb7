/*
 * Runs the HuShen stock detail screen against StubServer and checks the quote-related rules it
 * depends on. The screen receives a thin StockQuote3 row, fills in the full quote from the server
 * and later redraws with a new quote. Two plain tests check the phase text that
 * StockQuote3.mergeFromJson builds, and the unit rules of HushenDetail's volume and money
 * formatters. Text is read through the static helpers of StockTabTest.
 */
package com.pelvania.caijing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.server.StubServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The live stock detail against the stand-in server, and the rules its fields rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockDetailTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void hushenDetailShowsTheLiveQuoteInItsUnitsAndRefreshes() throws Exception {
        // as a HuShen row hands it over: name, code, price and change % only
        StockQuote3 row = new StockQuote3("贵州茅台", "600519.SH", 1700.0, 1.19);
        // The row goes in as the serializable extra "stock" with only name, code, price and change
        // filled in, so every other field checked below must come from the server's answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HushenDetail.class).putExtra("stock", row);
        ActivityController<HushenDetail> c = Robolectric.buildActivity(HushenDetail.class, intent).setup().visible();
        final View page = c.get().getWindow().getDecorView();
        try {
            // The condition holds only once the price cell reads as a plain number such as
            // "1700.0", so the fields read afterwards belong to a loaded quote.
            NewsJobsTest.waitFor(() -> StockTabTest.text(page, R.id.tv_stock_detail_price).matches(StockTabTest.NUMBER));
            // The first price is kept so that the last wait can tell when a later quote has
            // replaced it.
            final String price = StockTabTest.text(page, R.id.tv_stock_detail_price);
            assertEquals("贵州茅台", StockTabTest.text(page, R.id.tv_stock_detail_name));
            // Absolute change, then percent change, separated by two spaces, each signed with two
            // decimals, for example "+20.00  +1.19%".
            assertTrue(StockTabTest.text(page, R.id.tv_stock_detail_priceChange).matches("[+-]\\d+\\.\\d\\d  [+-]\\d+\\.\\d\\d%"));
            // The limits are ten percent either side of the previous close: 1680.0 × 1.1 = 1848.0
            // and 1680.0 × 0.9 = 1512.0.
            assertEquals("1680.0", StockTabTest.text(page, R.id.tv_stock_detail_preClose));
            assertEquals("1848.0", StockTabTest.text(page, R.id.tv_stock_detail_highLimit));
            assertEquals("1512.0", StockTabTest.text(page, R.id.tv_stock_detail_lowLimit));
            assertTrue(StockTabTest.text(page, R.id.tv_stock_detail_totalVolumeTrade).matches("\\d+(手|万手|亿手)"));
            assertTrue(StockTabTest.text(page, R.id.tv_stock_detail_totalValueTrade).matches("\\d+\\.\\d\\d(万|亿)"));
            assertTrue(StockTabTest.text(page, R.id.tv_stock_detail_withdrawBuyAmount).matches("\\d+\\.\\d\\d万?"));
            assertTrue(StockTabTest.text(page, R.id.tv_stock_detail_tradingPhaseState).endsWith("-可正常交易"));
            // every 5 s the code is posted again and the new quote merged in
            NewsJobsTest.waitFor(() -> !price.equals(StockTabTest.text(page, R.id.tv_stock_detail_price)));
        } finally {
            // Runs even when an assertion fails, so the screen's repeating refresh stops before
            // the next test.
            c.pause();
        }
    }

    @Test
    public void phaseTextWithoutMessageTypeUsesTheStockTable() throws Exception {
        // A null first argument makes the merge build a new quote, which has a phase code but no
        // message id.
        StockQuote3 q = StockQuote3.mergeFromJson(null, new JSONObject("{\"code\":\"600000.SH\",\"TradingPhaseCode\":\"B0\"}"));
        assertEquals("休市-不可正常交易", q.getPhaseText());
        // The second JSON has only a msgid, yet the phase text changes, so the merge keeps the
        // earlier phase code and the message id decides how that code is read.
        q = StockQuote3.mergeFromJson(q, new JSONObject("{\"msgid\":3201}"));
        assertEquals("休市-正常状态", q.getPhaseText());
    }

    @Test
    public void volumeIsShownInLotsAndMoneyInWanAndYi() {
        // Below one lot (100 shares) the count stays bare. 12345 gives 123 lots, and 3456789 gives
        // 34567 lots, which shows as whole 万手 rounded down to 3.
        assertEquals("99", HushenDetail.formatVolume(99L));
        assertEquals("123手", HushenDetail.formatVolume(12345L));
        assertEquals("3万手", HushenDetail.formatVolume(3456789L));
        assertEquals("2亿手", HushenDetail.formatVolume(20000000000L));
        // Below 10000 the amount has two decimals and no unit. 56789 is 5.6789万, which rounds to
        // 5.68.
        assertEquals("9999.50", HushenDetail.formatMoney(9999.5));
        assertEquals("5.68万", HushenDetail.formatMoney(56789.0));
        assertEquals("1.23亿", HushenDetail.formatMoney(123456789.0));
    }
}
