/*
 * Drives each job of the stock tab through its real screens against StubServer: the four-page
 * pager and its title bar, saved stocks, adding and removing a stock through the search, the
 * HuShen page, the index and forex lists, and the news ticker. Every screen is opened through
 * open, which records its controller so that close can pause it after each test. The static
 * helpers rows, text and percent read cells by view id, and other test classes in the package
 * reuse them. waitFor is used wherever a background fetch must land on the main thread before the
 * test reads a screen.
 */
package com.pelvania.caijing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StockQuote;
import com.pelvania.caijing.channel.StockQuote2;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.common.StockTicker;
import com.pelvania.caijing.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import static com.pelvania.caijing.view.NewsJobsTest.waitFor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The stock tab's jobs, each from its screen against the stand-in server: the four pages and their
 * bar, my stocks, adding and removing through the search, HuShen, the index list and forex.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockTabTest {

    /**
     * Matches an optional minus sign, digits and an optional fraction, such as "1700.0" or "-3",
     * and nothing else, so a wait on it holds only once a real value is shown.
     */
    static final String NUMBER = "-?\\d+(\\.\\d+)?";
    /**
     * Requires an explicit sign and exactly two decimals, such as "+1.19%" or "-0.50%".
     */
    static final String PERCENT = "[+-]\\d+\\.\\d\\d%";

    /**
     * Filled only by open. close pauses each entry, so a screen built any other way keeps its
     * timers running.
     */
    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** Pauses every screen, which cancels its refresh timers. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause();
        }
    }


    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the screen through create, start and resume, and visible attaches its window
        // so that views get laid out and can be clicked.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
        opened.add(c);
        return c.get();
    }

    TabStockView openTab() {
        return open(TabStockView.class, null);
    }

    /** The rows of a list or layout that hold a stock name cell. */
    static List<View> rows(ViewGroup parent) {
        // Only direct children are checked. For a ListView these are the row views currently laid
        // out, not every adapter position. Children without a name cell, such as headers, are
        // skipped.
        List<View> out = new ArrayList<View>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).findViewById(R.id.tv_stock_item_name) != null) {
                out.add(parent.getChildAt(i));
            }
        }
        return out;
    }

    static String text(View row, int id) {
        // Throws NullPointerException if the id is not under row, and ClassCastException if the
        // view found is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static double percent(View row) {
        // Only the percent sign is stripped. Double.parseDouble accepts a leading plus, so
        // "+1.19%" becomes 1.19. A cell showing an absolute change would parse as well.
        return Double.parseDouble(text(row, R.id.tv_stock_item_pricechange).replace("%", ""));
    }

    static View page(TabStockView tab, int index) {
        tab.viewPager.setCurrentItem(index);
        // Idling runs the work posted by the page change, so the fragment at index has created its
        // view before getView is read.
        shadowOf(Looper.getMainLooper()).idle();
        return tab.pagerAdapter.getItem(index).getView();
    }

    static Intent started(Activity from, Class<?> cls) {
        // Each call takes the next started intent off the shadow's queue, so two calls return two
        // different starts. If nothing was started, the next line throws NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void fourPagesAndTheBarFollowsThePager() {
        TabStockView tab = openTab();
        ViewGroup titles = (ViewGroup) tab.findViewById(R.id.layout_tab_stock_titles);
        String[] names = {"自选", "沪深", "外汇", "股指"};
        assertEquals(4, tab.viewPager.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(titles.getChildAt(i), R.id.tv_tab_stock_item_name));
        }
        // Before any change the first title is selected, matching pager item 0.
        assertTrue(titles.getChildAt(0).isSelected());

        // The bar works in both directions: a title click moves the pager, and, below, a direct
        // setCurrentItem moves the selection. In each case only the new title stays selected.
        titles.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tab.viewPager.getCurrentItem());
        assertTrue(titles.getChildAt(2).isSelected());
        assertFalse(titles.getChildAt(0).isSelected());

        tab.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles.getChildAt(3).isSelected());
        assertFalse(titles.getChildAt(2).isSelected());
    }

    @Test
    public void myStocksShowTheirQuotesRefreshAndOpenTheDetail() throws Exception {
        // Two saved stocks make the list non-empty, which is why the add prompt is hidden below.
        StockQuote3.insertIfAbsent(RuntimeEnvironment.getApplication(), "", "600519.SH", "贵州茅台");
        StockQuote3.insertIfAbsent(RuntimeEnvironment.getApplication(), "", "000002.SZ", "万科A");
        final TabStockView tab = openTab();
        final ViewGroup list = (ViewGroup) tab.findViewById(R.id.layout_stock_hushen_priceup);
        assertEquals(View.GONE, tab.findViewById(R.id.re_stock_select).getVisibility());
        // The condition needs both rows present and a numeric price in the first one, so the
        // prices copied next are real quotes.
        waitFor(() -> rows(list).size() == 2 && text(rows(list).get(0), R.id.tv_stock_item_price).matches(NUMBER));

        final List<String> prices = new ArrayList<String>();
        for (View row : rows(list)) {
            prices.add(text(row, R.id.tv_stock_item_price));
            assertTrue(text(row, R.id.tv_stock_item_pricechange).matches(PERCENT));
        }
        // The stock inserted first appears in the second row, so the list puts the later insert on
        // top.
        assertEquals("600519.SH", text(rows(list).get(1), R.id.tv_stock_item_code));
        assertEquals("贵州茅台", text(rows(list).get(1), R.id.tv_stock_item_name));
        // every 5 s the quotes are posted again and the rows redrawn
        waitFor(() -> !prices.equals(List.of(text(rows(list).get(0), R.id.tv_stock_item_price),
                text(rows(list).get(1), R.id.tv_stock_item_price))));

        // The click must start HushenDetail with the same row's symbol in the "stock" extra.
        rows(list).get(1).performClick();
        Intent detail = started(tab, HushenDetail.class);
        assertEquals("600519.SH", ((StockQuote3) detail.getSerializableExtra("stock")).getSymbol());
    }

    @Test
    public void aStockIsAddedAndRemovedThroughTheSearch() throws Exception {
        // the app's start-up reads the local stock list after 7 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // With no saved stocks the tab shows the add prompt instead of a list.
        final TabStockView tab = openTab();
        View prompt = tab.findViewById(R.id.re_stock_select);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        prompt.performClick();
        // The tab starts the search for a result. That intent is needed later to hand the search's
        // result back.
        ShadowActivity.IntentForResult add = shadowOf(tab).getNextStartedActivityForResult();
        // A search by part of the name. The star must go from unselected to selected, and the
        // stock must then exist in the local database.
        View found = toggleStar(add.intent, "茅台", "贵州茅台    ( 600519.SH )", true);
        assertTrue(StockQuote3.existsInDb("600519.SH", tab));
        // The search screen is the controller toggleStar opened last.
        final SelectDetail search = (SelectDetail) opened.get(opened.size() - 1).get();
        // a row tap fetches that stock's quote and opens its detail
        ListView results = (ListView) search.findViewById(R.id.list_search_base);
        // Clearing first leaves any later start from the search to the item click alone.
        shadowOf(search).clearNextStartedActivities();
        results.performItemClick(found, results.getPositionForView(found), 0);
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("600519.SH", ((StockQuote3) started(search, HushenDetail.class).getSerializableExtra("stock")).getSymbol());
        search.onBackPressed();
        // The two screens run under separate controllers, so the search's result code and intent
        // are handed to the tab by hand after the back press.
        shadowOf(tab).receiveResult(add.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        final ViewGroup list = (ViewGroup) tab.findViewById(R.id.layout_stock_hushen_priceup);
        waitFor(() -> rows(list).size() == 1 && "贵州茅台".equals(text(rows(list).get(0), R.id.tv_stock_item_name)));
        // Once a stock is saved the prompt is hidden again.
        assertEquals(View.GONE, prompt.getVisibility());

        tab.toSearch(null);
        ShadowActivity.IntentForResult remove = shadowOf(tab).getNextStartedActivityForResult();
        // This time the search is by code, and the star must go from selected to unselected, which
        // deletes the row from the database.
        toggleStar(remove.intent, "600519", "贵州茅台    ( 600519.SH )", false);
        assertFalse(StockQuote3.existsInDb("600519.SH", tab));
        SelectDetail again = (SelectDetail) opened.get(opened.size() - 1).get();
        again.onBackPressed();
        shadowOf(tab).receiveResult(remove.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // With the only saved stock gone and the result delivered, the prompt returns.
        assertEquals(View.VISIBLE, prompt.getVisibility());
    }

    @Test
    public void deletingTheSearchTextEmptiesTheList() throws Exception {
        // the app's start-up reads the local stock list after 7 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        SelectDetail search = open(SelectDetail.class, null);
        EditText key = (EditText) search.findViewById(R.id.et_key);
        ListView results = (ListView) search.findViewById(R.id.list_search_base);
        // Every text change is followed by idling the main looper so that the filtered list has
        // redrawn before its rows are counted.
        key.setText("600");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rows(results).isEmpty());
        // Clearing the key must empty the list rather than show every stock.
        key.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(results).isEmpty());
    }

    /** Types the key into the search, finds the row and taps its star, which must end as wanted. */
    View toggleStar(Intent intent, String key, final String row, boolean selected) throws Exception {
        // Opened through open, so close pauses it and the callers can fetch it as the last entry
        // of opened.
        SelectDetail search = open(SelectDetail.class, intent);
        ((EditText) search.findViewById(R.id.et_key)).setText(key);
        final ListView results = (ListView) search.findViewById(R.id.list_search_base);
        // A one-element array lets the lambda pass back the row it found. If several rows match,
        // the last one wins.
        final View[] found = new View[1];
        waitFor(() -> {
            for (View r : rows(results)) {
                // Row labels combine the name, four spaces and the code in parentheses, the form
                // passed in as row.
                if (row.equals(text(r, R.id.tv_stock_item_name))) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        });
        ImageView star = (ImageView) found[0].findViewById(R.id.img_stock_item_img);
        // Precondition: the star starts in the opposite state. The click must then flip it
        // straight away, without waiting for anything.
        assertEquals(!selected, star.isSelected());
        star.performClick();
        assertEquals(selected, star.isSelected());
        return found[0];
    }

    @Test
    public void huShenShowsTheIndicesAndTheUpAndDownLists() throws Exception {
        final TabStockView tab = openTab();
        // Page 1 is HuShen. page switches the pager and returns that fragment's view.
        final View hushen = page(tab, 1);
        final int[] indices = {R.id.tv_stock_hushen_shangzhi_price, R.id.tv_stock_hushen_shengcheng_price,
                R.id.tv_stock_hushen_chuangyeban_price};
        final ViewGroup up = (ViewGroup) hushen.findViewById(R.id.layout_stock_hushen_priceup);
        final ViewGroup down = (ViewGroup) hushen.findViewById(R.id.layout_stock_hushen_pricedown);
        // The wait covers the third index price and five rows in each list, so the first two
        // indices and both lists are checked on loaded data.
        waitFor(() -> text(hushen, indices[2]).matches(NUMBER) && rows(up).size() == 5 && rows(down).size() == 5);
        for (int id : indices) {
            assertTrue(text(hushen, id).matches(NUMBER));
        }
        assertTrue(text(hushen, R.id.tv_stock_hushen_shangzhi_pricechange).matches("[+-]\\d+\\.\\d\\d  " + PERCENT));
        for (View row : rows(down)) {
            // The fifth and lowest row of the rising list must not fall below any row of the
            // falling list, so the two lists do not overlap in order.
            assertTrue(percent(rows(up).get(4)) >= percent(row));
        }

        View first = rows(up).get(0);
        first.performClick();
        // The detail receives the tapped row's code and name, not some other quote.
        StockQuote3 opened = (StockQuote3) started(tab, HushenDetail.class).getSerializableExtra("stock");
        assertEquals(text(first, R.id.tv_stock_item_code), opened.getSymbol());
        assertEquals(text(first, R.id.tv_stock_item_name), opened.getName());
    }

    @Test
    public void indexListTogglesTheChangeAndOpensGuzhiDetail() throws Exception {
        final TabStockView tab = openTab();
        // Page 3 is the index list.
        final ListView list = (ListView) page(tab, 3).findViewById(R.id.lv_fragment_stock_base);
        waitFor(() -> rows(list).size() == 6);
        View dji = rows(list).get(0);
        assertEquals("道琼斯", text(dji, R.id.tv_stock_item_name));
        assertTrue(text(dji, R.id.tv_stock_item_pricechange).matches(PERCENT));

        // Tapping the change cell of one row switches every row to absolute change, checked on the
        // second row, which loses its percent sign.
        dji.findViewById(R.id.tv_stock_item_pricechange).performClick();
        waitFor(() -> text(rows(list).get(1), R.id.tv_stock_item_pricechange).matches("[+-]\\d+\\.\\d\\d"));

        // The row view at position 0 is looked up again after the redraw instead of reusing the
        // earlier reference.
        dji = rows(list).get(0);
        list.performItemClick(dji, list.getPositionForView(dji), 0);
        // The started intent carries the row's StockQuote2 as "guzhi", and the same intent then
        // opens the detail, so the shown values can be compared with that quote.
        Intent intent = started(tab, GuzhiDetail.class);
        StockQuote2 quote = (StockQuote2) intent.getSerializableExtra("guzhi");
        GuzhiDetail detail = open(GuzhiDetail.class, intent);
        assertEquals("道琼斯", text(detail.getWindow().getDecorView(), R.id.tv_guzhi_detail_name));
        assertEquals("DJI", text(detail.getWindow().getDecorView(), R.id.tv_guzhi_detail_code));
        assertEquals("38500.5", text(detail.getWindow().getDecorView(), R.id.tv_guzhi_detail_pclose));
        assertEquals(quote.getPriceText(), text(detail.getWindow().getDecorView(), R.id.tv_guzhi_detail_price));
        assertEquals(quote.getChangeText(), text(detail.getWindow().getDecorView(), R.id.tv_guzhi_detail_priceChange));
        // The open price is shown as the plain string form of the value, with no rounding.
        assertEquals("" + quote.getOpen(), text(detail.getWindow().getDecorView(), R.id.tv_guzhi_detail_open));
    }

    @Test
    public void forexPageListsByCurrencyAndOpensWaihuiDetail() throws Exception {
        final TabStockView tab = openTab();
        // Page 2 is forex. Its rows show the currency pair code in the name cell.
        final ListView list = (ListView) page(tab, 2).findViewById(R.id.lv_fragment_stock_base);
        waitFor(() -> rows(list).size() == 6);
        List<String> codes = new ArrayList<String>();
        for (View row : rows(list)) {
            codes.add(text(row, R.id.tv_stock_item_name));
        }
        // The order is fixed by the page, not by price or change.
        assertEquals(List.of("CNHJPY", "USDCNH", "USDJPY", "EURUSD", "GBPUSD", "AUDUSD"), codes);

        View first = rows(list).get(0);
        list.performItemClick(first, list.getPositionForView(first), 0);
        Intent intent = started(tab, WaihuiDetail.class);
        StockQuote quote = (StockQuote) intent.getSerializableExtra("waihui");
        View detail = open(WaihuiDetail.class, intent).getWindow().getDecorView();
        assertEquals("CNHJPY", text(detail, R.id.tv_waihui_detail_name));
        assertEquals("21.35", text(detail, R.id.tv_waihui_detail_pclose));
        assertEquals(quote.getPriceText(), text(detail, R.id.tv_waihui_detail_price));
        assertTrue(text(detail, R.id.tv_waihui_detail_priceChangePercent).matches(PERCENT));
        // The two quote sides differ, and the buy price must be below the sell price.
        assertNotEquals(text(detail, R.id.tv_waihui_detail_buyPrice1), text(detail, R.id.tv_waihui_detail_sellPrice1));
        assertTrue(Double.parseDouble(text(detail, R.id.tv_waihui_detail_buyPrice1))
                < Double.parseDouble(text(detail, R.id.tv_waihui_detail_sellPrice1)));

        // a quote that came without a price shows its change as missing
        intent.putExtra("waihui", StockQuote.fromJson(new JSONObject("{\"code\":\"USDCNH\",\"pclose\":7.2456}")));
        // The same intent is reused with only the "waihui" extra replaced by a quote that has a
        // previous close but no price.
        detail = open(WaihuiDetail.class, intent).getWindow().getDecorView();
        assertEquals("--", text(detail, R.id.tv_waihui_detail_priceChange));
        assertEquals("", text(detail, R.id.tv_waihui_detail_priceChangePercent));
    }

    @Test
    public void newsTickerShowsThreeIndicesAndOpensGuzhiDetail() throws Exception {
        // A bare Activity hosts the news item layout so that the ticker can be attached as the
        // news list would attach it.
        Activity host = open(Activity.class, null);
        View item = LayoutInflater.from(host).inflate(R.layout.view_new_item, null);
        host.setContentView(item);
        RelativeLayout row = (RelativeLayout) item.findViewById(R.id.li_new_199);
        row.setVisibility(View.VISIBLE);
        // as the news list does for a "199" row
        StockTicker.getInstance().attach(host, row);
        try {
            final TextView third = (TextView) row.findViewById(R.id.tv_stock_name3);
            // The third name is checked last because the condition waits on it.
            waitFor(() -> "创业板指".equals(third.getText().toString()));
            assertEquals("上证指数", text(row, R.id.tv_stock_name1));
            assertTrue(text(row, R.id.tv_stock_price3).matches(NUMBER));
            assertTrue(text(row, R.id.tv_stock_pricechange3).matches(PERCENT));

            ((View) third.getParent()).performClick();
            StockQuote2 quote = (StockQuote2) started(host, GuzhiDetail.class).getSerializableExtra("guzhi");
            assertEquals("399006.SZ", quote.getSymbol());
            assertEquals("创业板指", quote.getName());
        } finally {
            // StockTicker is a single shared instance, so it is paused in finally whether or not
            // the assertions pass.
            StockTicker.getInstance().pause();
        }
    }
}
