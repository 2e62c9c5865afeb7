/*
 * Detail page for one quote. start packs a serializable StockQuote2 into the Intent under the key
 * "guzhi", and onCreate inflates the layout, binds the text views in initViews and then fills them
 * in showData. Price, change and change-percent share one colour chosen from the quote's rising
 * flag. Missing open, high, low or previous-close values show as a dash.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StockQuote2;

public class GuzhiDetail extends BaseActivity {
    private TextView nameView, codeView, priceView, priceChangeView, priceChangePercentView;

    private TextView preCloseView, openView, highView, lowView;

    private StockQuote2 guzhi;

    private void initViews() {
        if (commonUtil.blackStatus == 1) {
            findViewById(R.id.layout_guzhi_detail_title).setBackgroundResource(
                    R.color.black);
        }
        setHead();
        nameView = (TextView) findViewById(R.id.tv_guzhi_detail_name);
        codeView = (TextView) findViewById(R.id.tv_guzhi_detail_code);

        priceView = (TextView) findViewById(R.id.tv_guzhi_detail_price);
        priceChangeView = (TextView) findViewById(R.id.tv_guzhi_detail_priceChange);
        priceChangePercentView = (TextView) findViewById(R.id.tv_guzhi_detail_priceChangePercent);

        preCloseView = (TextView) findViewById(R.id.tv_guzhi_detail_pclose);
        openView = (TextView) findViewById(R.id.tv_guzhi_detail_open);
        highView = (TextView) findViewById(R.id.tv_guzhi_detail_high);
        lowView = (TextView) findViewById(R.id.tv_guzhi_detail_low);
    }

    /**
     * The key "guzhi" must match the one read back in showData.
     */
    public static  void start(Context context, StockQuote2 stock) {
        Intent intent = new Intent(context, GuzhiDetail.class);
        intent.putExtra("guzhi", stock);
        context.startActivity(intent);
    }

    private void showData() {
        // The quote from the Intent is kept in guzhi so that getChangeColor can read it.
        guzhi = (StockQuote2) getIntent().getSerializableExtra("guzhi");
        nameView.setText(guzhi.getName());
        codeView.setText(guzhi.getSymbol());

        priceView.setText(guzhi.getPriceText());
        priceChangeView.setText(guzhi.getChangeText());
        priceChangePercentView.setText(guzhi.getChangePercentText());
        priceView.setTextColor(getChangeColor());
        priceChangeView.setTextColor(getChangeColor());
        priceChangePercentView.setTextColor(getChangeColor());

        // A null field shows "-"; otherwise string concatenation turns the value into text.
        preCloseView.setText(guzhi.getPrevClose() == null ? "-" : "" + guzhi.getPrevClose());
        openView.setText(guzhi.getOpen() == null ? "-" : "" + guzhi.getOpen());
        highView.setText(guzhi.getHigh() == null ? "-" : "" + guzhi.getHigh());
        lowView.setText(guzhi.getLow() == null ? "-" : "" + guzhi.getLow());
    }

    /**
     * Red for a rising quote and green in every other case. guzhi must be set before this is
     * called.
     */
    private int getChangeColor() {
        boolean isRising = guzhi.isRising();
        return getResources().getColor(isRising ? R.color.red : R.color.green);
    }

    public void backView(View view) {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guzhi_detail);
        // initViews has to come first, because showData writes into the views it binds.
        initViews();
        showData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
