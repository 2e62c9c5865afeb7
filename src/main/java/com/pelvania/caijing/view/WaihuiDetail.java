/*
 * Detail screen for one StockQuote, which arrives as the serializable extra "waihui" put in by
 * launch. onCreate inflates the layout, finds the views in initViews and then fills them in
 * bindData. That order is required, since bindData writes into the views initViews looks up.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StockQuote;

public class WaihuiDetail extends BaseActivity {

    private TextView nameView;
    private TextView codeView;
    private TextView priceView;
    private TextView sellPriceView;
    private TextView buyPriceView;
    private TextView priceChangeView;
    private TextView priceChangePercentView;
    private TextView prevCloseView;
    private StockQuote item;

    private void initViews() {
        // blackStatus 1 turns the title bar black before the shared header is set up.
        if (commonUtil.blackStatus == 1) {
            View v = findViewById(R.id.layout_waihui_detail_title);
            v.setBackgroundResource(R.color.black);
        }
        setHead();
        nameView = (TextView) findViewById(R.id.tv_waihui_detail_name);
        codeView = (TextView) findViewById(R.id.tv_waihui_detail_code);
        priceView = (TextView) findViewById(R.id.tv_waihui_detail_price);
        priceChangeView = (TextView) findViewById(R.id.tv_waihui_detail_priceChange);
        priceChangePercentView = (TextView) findViewById(R.id.tv_waihui_detail_priceChangePercent);
        prevCloseView = (TextView) findViewById(R.id.tv_waihui_detail_pclose);
        buyPriceView = (TextView) findViewById(R.id.tv_waihui_detail_buyPrice1);
        sellPriceView = (TextView) findViewById(R.id.tv_waihui_detail_sellPrice1);
    }

    public static void launch(Context ctx, StockQuote item) {
        Intent intent = new Intent(ctx, WaihuiDetail.class);
        // The key must match the one bindData reads back.
        intent.putExtra("waihui", item);
        ctx.startActivity(intent);
    }

    private void bindData() {
        item = (StockQuote) getIntent().getSerializableExtra("waihui");
        nameView.setText(item.getName());
        codeView.setText(item.getSymbol());
        priceView.setText(item.getPriceText());
        priceChangeView.setText(item.getChangeText());
        priceChangePercentView.setText(item.getChangePercentText());

        // Price, change and change percent share one colour, so all three move together with
        // isRising.
        priceView.setTextColor(getTrendColor());
        priceChangeView.setTextColor(getTrendColor());
        priceChangePercentView.setTextColor(getTrendColor());

        // A null previous close, buy price or sell price shows "-". Otherwise the number is turned
        // to text by string concatenation.
        prevCloseView.setText(item.getPreviousClose() == null ? "-" : item.getPreviousClose() + "");
        buyPriceView.setText(item.getBuyPrice() == null ? "-" : item.getBuyPrice() + "");
        sellPriceView.setText(item.getSellPrice() == null ? "-" : item.getSellPrice() + "");
    }

    /**
     * Any quote that is not rising, unchanged ones included, is shown in green.
     */
    private int getTrendColor() {
        boolean isRising = item.isRising();
        return getResources().getColor(isRising ? R.color.red : R.color.green);
    }

    public void backView(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waihui_detail);
        initViews();
        bindData();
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
