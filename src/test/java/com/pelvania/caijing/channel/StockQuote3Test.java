/*
 * Checks StockQuote3's JSON parsing, its merging of partial updates into an earlier quote, and its
 * static my-stocks table helpers, all through the public getters and static calls.
 */
package com.pelvania.caijing.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockQuote3Test {

    @Test
    public void indexKeysParseWithIndexPhase() throws Exception {
        // With index keys, a price of 3300.5 against PreCloseIndex 3000 gives a change of 300.50
        // and a rate of 300.5 / 3000 = 10.0167%, shown as +10.02%. With no name key the name falls
        // back to the code, and Turnover becomes the total value traded.
        StockQuote3 q = StockQuote3.fromJson(new JSONObject("{\"code\":\"000001.SH\",\"msgid\":3001,"
                + "\"LastIndex\":3300.5,\"PreCloseIndex\":3000,\"TradingPhaseCode\":\"T1\",\"Turnover\":12345678}"));
        assertEquals("000001.SH", q.getSymbol());
        assertEquals("000001.SH", q.getName());
        assertEquals("3300.50", q.getPriceText());
        assertEquals("+300.50", q.getChangeText());
        assertEquals("+10.02%", q.getChangeRateText());
        assertTrue(q.isSpecialMsgType());
        assertEquals(12345678d, q.getTotalValueTrade(), 0);
    }

    @Test
    public void stockKeysMergeIntoEarlierQuote() throws Exception {
        // A null earlier quote starts a fresh one. The second merge carries only New, so the code
        // and PreClose 10 must survive it. The change is 9.0 - 10 = -1.00, taken from New rather
        // than from LastPx 9.6 or Close.
        StockQuote3 q = StockQuote3.mergeFromJson(null, new JSONObject("{\"code\":\"600000.SH\",\"msgid\":3202,"
                + "\"New\":9.5,\"PreClose\":10,\"LastPx\":9.6,\"Close\":1,\"TotalValueTrade\":5}"));
        q = StockQuote3.mergeFromJson(q, new JSONObject("{\"New\":9.0}"));
        assertEquals("600000.SH", q.getSymbol());
        assertEquals("-1.00", q.getChangeText());
        assertFalse(q.isRising());
        assertFalse(q.isSpecialMsgType());
    }

    @Test
    public void myStocksTableInsertsOnceAndDeletes() {
        Context c = RuntimeEnvironment.getApplication();
        // The repeated insert must not add a row and the empty code must be skipped, which leaves
        // two rows, with 000002.SZ expected at index 0.
        StockQuote3.insertIfAbsent(c, "", "600000.SH", "浦发银行");
        StockQuote3.insertIfAbsent(c, "", "600000.SH", "浦发银行");
        StockQuote3.insertIfAbsent(c, "", "000002.SZ", "万科A");
        StockQuote3.insertIfAbsent(c, "", "", "empty");
        List rows = StockQuote3.loadAllFromDb(c);
        assertEquals(2, rows.size());
        assertEquals("000002.SZ", ((StockQuote3) rows.get(0)).getSymbol());
        assertTrue(StockQuote3.existsInDb("600000.SH", c));
        StockQuote3.deleteFromDb("600000.SH", c);
        assertFalse(StockQuote3.existsInDb("600000.SH", c));
    }
}
