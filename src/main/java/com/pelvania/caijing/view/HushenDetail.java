/*
 * Detail page for one StockQuote3 quote passed in through the Intent. onCreate reads the quote and
 * binds every text view in initViews. While the page is in front, a Timer started in onResume runs
 * HushenStockRefreshTask at once and then every five seconds, and onPause cancels it. showData
 * writes each quote field into its view, shows "-" for missing values and shortens large money and
 * volume figures with formatMoney and formatVolume.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.DecimalFormats;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;

public class HushenDetail extends BaseActivity {
    private TextView nameView, priceView, priceChangeView;
    private TextView openView, preCloseView, highView, lowView, highLimitView;
    private TextView lowLimitView, numTradesView, totalVolumeView, totalValueView;
    private TextView totalBidQtyView, totalOfferQtyView, phaseStateView;
    private TextView totalBidNumberView, totalOfferNumberView;

    private TextView withdrawBuyNumberView, withdrawBuyAmountView, withdrawBuyMoneyView;
    private TextView withdrawSellNumberView, withdrawSellAmountView, withdrawSellMoneyView;
    StockQuote3 stock;

    private Timer refreshTimer;

    Handler handler = new HushenDetailHandler(this);

    /**
     * Shortens an amount using 万 (10^4) and 亿 (10^8) units with two decimals. For example, 5678.9
     * gives "5678.90"; 123456.0 is moved four places to 12.3456 and gives "12.35万"; and
     * 250000000.0 gives "2.50亿". money must not be null, because it is unboxed; the callers check
     * for null first.
     */
    public static String formatMoney(Double money) {

        BigDecimal decimal = BigDecimal.valueOf(money);
        DecimalFormat df = new DecimalFormat("#0.00");
        String result = "";
        if (money < 1e4) {// 小于1万
            result = df.format(decimal);
        } else if (money < 1e8) {// 大于1万小于1亿
            decimal = decimal.movePointLeft(4);
            result = df.format(decimal) + "万";
        } else {// 大于1亿
            decimal = decimal.movePointLeft(8);
            result = df.format(decimal) + "亿";
        }
        return result;
    }

    /**
     * Converts a share count to 手 (100 shares each) with no decimals. Below 100 the raw count is
     * shown, below 1,000,000 it is divided by 100, below 10^10 it is divided by 10^6 for 万手, and
     * above that by 10^10 for 亿手. For example, 5000 gives "50手", and 3,400,000 gives 3.4,
     * formatted as "3万手". volume must not be null.
     */
    public static String formatVolume(Long volume) {

        DecimalFormat df = new DecimalFormat("0");
        String result = "";
        if (volume < 100) { // 小于1手
            result = "" + df.format(volume);
        } else if (volume < 1e6) {// 大于1手小于1百万
            result = df.format(volume / 100.0) + "手";
        } else if (volume < 1e10) { // 大于1百万小于100亿
            result = df.format(volume / 1e6) + "万手";
        } else { // 大于100亿
            result = df.format(volume / 1e10) + "亿手";
        }
        return result;
    }

    /**
     * Needs stock to be set first, because the name is written here once. The other views are only
     * bound here and are filled by showData.
     */
    private void initViews() {
        if (commonUtil.blackStatus == 1) {
            findViewById(R.id.layout_stock_detail_title).setBackgroundResource(
                    R.color.black);
        }
        setHead();
        nameView = (TextView) findViewById(R.id.tv_stock_detail_name);
        nameView.setText(stock.getName());
        priceView = (TextView) findViewById(R.id.tv_stock_detail_price);
        priceChangeView = (TextView) findViewById(R.id.tv_stock_detail_priceChange);
        openView = (TextView) findViewById(R.id.tv_stock_detail_open);
        preCloseView = (TextView) findViewById(R.id.tv_stock_detail_preClose);
        highView = (TextView) findViewById(R.id.tv_stock_detail_high);
        lowView = (TextView) findViewById(R.id.tv_stock_detail_low);
        highLimitView = (TextView) findViewById(R.id.tv_stock_detail_highLimit);
        lowLimitView = (TextView) findViewById(R.id.tv_stock_detail_lowLimit);
        numTradesView = (TextView) findViewById(R.id.tv_stock_detail_numTrades);
        totalVolumeView = (TextView) findViewById(R.id.tv_stock_detail_totalVolumeTrade);
        totalValueView = (TextView) findViewById(R.id.tv_stock_detail_totalValueTrade);
        totalBidQtyView = (TextView) findViewById(R.id.tv_stock_detail_totalBidQty);
        totalOfferQtyView = (TextView) findViewById(R.id.tv_stock_detail_totalOfferQty);
        phaseStateView = (TextView) findViewById(R.id.tv_stock_detail_tradingPhaseState);

        withdrawBuyNumberView = (TextView) findViewById(R.id.tv_stock_detail_withdrawBuyNumber);
        withdrawBuyAmountView = (TextView) findViewById(R.id.tv_stock_detail_withdrawBuyAmount);
        withdrawBuyMoneyView = (TextView) findViewById(R.id.tv_stock_detail_withdrawBuyMoney);

        withdrawSellNumberView = (TextView) findViewById(R.id.tv_stock_detail_withdrawSellNumber);
        withdrawSellAmountView = (TextView) findViewById(R.id.tv_stock_detail_withdrawSellAmount);
        withdrawSellMoneyView = (TextView) findViewById(R.id.tv_stock_detail_withdrawSellMoney);

        totalBidNumberView = (TextView) findViewById(R.id.tv_stock_detail_totalBidNumber);
        totalOfferNumberView = (TextView) findViewById(R.id.tv_stock_detail_totalOfferNumber);
    }

    /**
     * The key "stock" must match the one onCreate reads back.
     */
    public static void start(Context context, StockQuote3 stock) {
        Intent intent = new Intent(context, HushenDetail.class);
        intent.putExtra("stock", stock);
        context.startActivity(intent);
    }

    /**
     * Does nothing when no quote is present. Price and change share one colour: red for a rising
     * quote and green otherwise.
     */
    final void showData() {
        if (stock != null) {
            int color = getResources().getColor(stock.isRising() ? R.color.red : R.color.green);
            priceView.setTextColor(color);
            priceChangeView.setTextColor(color);
            // Concatenating a null price gives the text "null", so this check is what shows "-"
            // for a missing price.
            if (TextUtils.isEmpty(stock.getPrice() + "") || "null".equals(stock.getPrice() + "")) {
                priceView.setText("-");
            } else {
                priceView.setText(stock.getPrice() + "");
            }

            // The change and its rate share one view, separated by two spaces, or it shows "-"
            // when the change is null.
            priceChangeView.setText(stock.getChange() == null ? "-" : stock.getChangeText() + "  " + stock.getChangeRateText());

            openView.setText(stock.getOpenPrice() == null ? "-" : "" + stock.getOpenPrice());
            preCloseView.setText(stock.getPreClosePrice() == null ? "-" : "" + stock.getPreClosePrice());
            highView.setText(stock.getHighPrice() == null ? "-" : "" + stock.getHighPrice());
            lowView.setText(stock.getLowPrice() == null ? "-" : "" + stock.getLowPrice());
            highLimitView.setText(stock.getHighLimit() == null ? "-" : "" + stock.getHighLimit());
            lowLimitView.setText(stock.getLowLimit() == null ? "-" : "" + stock.getLowLimit());
            numTradesView.setText(stock.getNumTrades() == null ? "-" : "" + stock.getNumTrades());
            totalVolumeView.setText(stock.getTotalVolumeTrade() == null ? "-" : "" + formatVolume(stock.getTotalVolumeTrade()));
            totalValueView.setText(stock.getTotalValueTrade() == null ? "-" : "" + formatMoney(stock.getTotalValueTrade()));
            totalBidQtyView.setText(stock.getTotalBidQty() == null ? "-" : "" + stock.getTotalBidQty());
            totalOfferQtyView.setText(stock.getTotalOfferQty() == null ? "-" : "" + stock.getTotalOfferQty());
            totalBidNumberView.setText(stock.getTotalBidNumber() == null ? "-" : "" + stock.getTotalBidNumber());
            totalOfferNumberView.setText(stock.getTotalOfferNumber() == null ? "-" : "" + stock.getTotalOfferNumber());
            phaseStateView.setText(stock.getPhaseText());

            withdrawBuyNumberView.setText(stock.getWithdrawBuyNumber() == null ? "-" : "" + stock.getWithdrawBuyNumber());
            // Withdrawn amounts use DecimalFormats.formatAmount, while withdrawn money uses
            // formatMoney.
            withdrawBuyAmountView.setText(stock.getWithdrawBuyAmount() == null ? "-" : DecimalFormats.formatAmount(stock.getWithdrawBuyAmount()));
            withdrawBuyMoneyView.setText(stock.getWithdrawBuyMoney() == null ? "-" : "" + formatMoney(stock.getWithdrawBuyMoney()));

            withdrawSellNumberView.setText(stock.getWithdrawSellNumber() == null ? "-" : "" + stock.getWithdrawSellNumber());
            withdrawSellAmountView.setText(stock.getWithdrawSellAmount() == null ? "-" : DecimalFormats.formatAmount(stock.getWithdrawSellAmount()));
            withdrawSellMoneyView.setText(stock.getWithdrawSellMoney() == null ? "-" : "" + formatMoney(stock.getWithdrawSellMoney()));
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a new one is made on each resume. A delay of
     * 0 and a period of 5000 ms run the task at once and then every five seconds on the Timer's
     * own thread.
     */
    private void startRefresh() {
        refreshTimer = new Timer();
        HushenStockRefreshTask task = new HushenStockRefreshTask(this);
        refreshTimer.schedule(task, 0, 5000);
    }

    private void stopRefresh() {
        if (refreshTimer != null) {
            // The null check covers onPause before any onResume. After cancel no further runs are
            // scheduled, but a run already in progress still finishes.
            refreshTimer.cancel();
        }
    }

    public void backView(View view) {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_detail);
        // The quote is read from the Serializable extra that start stored, before initViews uses
        // it.
        stock = (StockQuote3) getIntent().getSerializableExtra("stock");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing runs only between onResume and onPause, so a paused page stops polling.
        startRefresh();
    }
}
