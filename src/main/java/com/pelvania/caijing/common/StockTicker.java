/*
 * Shows a three-row stock ticker that alternates between two sets of three codes. attach stores
 * the context and container, creates the carousel once, and starts a timer that calls fetchStocks
 * at once and then every 8000 ms on the timer thread. Each fetch posts the current set's codes,
 * parses the "stock" array and always sends message 0, so StockHandler fills the rows and starts a
 * carousel step. updateViews then flips useAltCodes, so the next fetch asks for the other set.
 * pause and resume stop and restart both the carousel and the timer.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 股票滚动
 * */
public class StockTicker {

	static StockTicker instance;

	public static synchronized StockTicker getInstance() {
		if (instance == null) {
			instance = new StockTicker();
		}
		return instance;
	}
	Context context;
	private Timer timer;
	/**
	 * Raw list of StockQuote3 that the timer thread refills and updateViews reads on the handler's
	 * thread.
	 */
	private List stocks;

	private int refreshInterval = 8000;
	private int carouselInterval = 2000;
	ImageCarousel carousel;
	RelativeLayout container;
	/**
	 * Selects the code set fetchStocks requests; updateViews flips it after each refresh, giving
	 * primary, alternate, primary and so on.
	 */
	boolean useAltCodes = false;

	private Handler handler = new StockHandler(this);

	/**
	 * Linear search by symbol. A null or empty list, or no match, gives null, which the setters
	 * show as "-".
	 */
	private StockQuote3 findStock(List stocks, String code) {

		if (stocks == null || stocks.isEmpty()) {
			return null;
		}

		for (Object object : stocks) {
			StockQuote3 stock = (StockQuote3) object;
			if (stock.getSymbol().equals(code)) {
				return stock;
			}
		}

		return null;
	}

	/**
	 * Shows "-" for a missing quote; otherwise colours the name red when rising and green when
	 * not.
	 */
	private void setStockName(TextView text, StockQuote3 stock) {
		text.setText(stock == null ? "-" : stock.getName());
		if (stock != null) {
			text.setTextColor(stock.isRising() ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.green));
		}
	}

	private void setStockPrice(TextView text, StockQuote3 stock) {
		if (stock == null || stock.getPrice() == null) {
			text.setText("-");
		} else {
			text.setText(stock.getPriceText());
		}
		if (stock != null) {
			text.setTextColor(stock.isRising() ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.green));
		}
	}

	/**
	 * The change cell's text colour is left alone: its background drawable carries red or green,
	 * and a missing quote keeps the previous background.
	 */
	private void setStockChange(TextView text, StockQuote3 stock) {
		if (stock == null || stock.getChange() == null) {
			text.setText("-");
		} else {
			text.setText(stock.getChangeRateText());
			// according to style color
			text.setBackgroundResource(stock.isRising() ? R.drawable.stock_item_pricechange_bg_red : R.drawable.stock_item_pricechange_bg_green);
		}
	}

	private void startTimer() {
		// Cancelling first keeps a single timer when attach or resume runs again; a cancelled
		// Timer cannot be rescheduled, so a new one is made.
		cancelTimer();
		timer = new Timer();

		StockRefreshTask fetchTask = new StockRefreshTask(this);

		timer.schedule(fetchTask, 0, refreshInterval);
	}

	/**
	 * The list is cleared before the request, so a failed request leaves it empty and every row
	 * shows "-".
	 */
	final void fetchStocks() {
		if (stocks == null) {
			stocks = new ArrayList();
		} else {
			stocks.clear();
		}

		try {
			JSONObject root = new JSONObject();

			String stockCodes = null;

			if (useAltCodes) {
				stockCodes = AppConstants.altStockCode1 + "," + AppConstants.altStockCode2 + "," + AppConstants.altStockCode3;
			} else {
				stockCodes = AppConstants.stockCode1 + "," + AppConstants.stockCode2 + "," + AppConstants.stockCode3;
			}

			root.put("codes", stockCodes);

			String sContent = "" + root;
			String singleStockUrl = AppConstants.stockQuoteUrl;
			String json = HttpUtil.post2(singleStockUrl, sContent, context);
			JSONObject jsonroot = new JSONObject(json);
			JSONArray jsonArray = jsonroot.getJSONArray("stock");

			for (int i = 0; i < jsonArray.length(); i++) {
				StockQuote3 s = StockQuote3.fromJson(jsonArray.getJSONObject(i));
				stocks.add(s);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// Sent even when the request fails, so the rows and carousel still update on each
			// tick.
			handler.sendEmptyMessage(0);
		}
	}

	final void updateViews() {

		TextView sn1 = (TextView) container.findViewById(R.id.tv_stock_name1);
		TextView sn2 = (TextView) container.findViewById(R.id.tv_stock_name2);
		TextView sn3 = (TextView) container.findViewById(R.id.tv_stock_name3);

		TextView sp1 = (TextView) container.findViewById(R.id.tv_stock_price1);
		TextView sp2 = (TextView) container.findViewById(R.id.tv_stock_price2);
		TextView sp3 = (TextView) container.findViewById(R.id.tv_stock_price3);

		TextView sc1 = (TextView) container.findViewById(R.id.tv_stock_pricechange1);
		TextView sc2 = (TextView) container.findViewById(R.id.tv_stock_pricechange2);
		TextView sc3 = (TextView) container.findViewById(R.id.tv_stock_pricechange3);

		// Rows use the set just fetched, because fetchStocks read this same flag before it is
		// flipped here.
		if (useAltCodes) {
			StockQuote3 stockQuote1 = findStock(stocks, AppConstants.altStockCode1);
			setStockName(sn1, stockQuote1);
			setStockPrice(sp1, stockQuote1);
			setStockChange(sc1, stockQuote1);
			setClickListener(sn1, stockQuote1);

			StockQuote3 stockQuote2 = findStock(stocks, AppConstants.altStockCode2);
			setStockName(sn2, stockQuote2);
			setStockPrice(sp2, stockQuote2);
			setStockChange(sc2, stockQuote2);
			setClickListener(sn2, stockQuote2);

			StockQuote3 stockQuote3 = findStock(stocks, AppConstants.altStockCode3);
			setStockName(sn3, stockQuote3);
			setStockPrice(sp3, stockQuote3);
			setStockChange(sc3, stockQuote3);
			setClickListener(sn3, stockQuote3);

			useAltCodes = false;

		} else {
			StockQuote3 stockQuote1 = findStock(stocks, AppConstants.stockCode1);
			setStockName(sn1, stockQuote1);
			setStockPrice(sp1, stockQuote1);
			setStockChange(sc1, stockQuote1);
			setClickListener(sn1, stockQuote1);

			StockQuote3 stockQuote2 = findStock(stocks, AppConstants.stockCode2);
			setStockName(sn2, stockQuote2);
			setStockPrice(sp2, stockQuote2);
			setStockChange(sc2, stockQuote2);
			setClickListener(sn2, stockQuote2);

			StockQuote3 stockQuote3 = findStock(stocks, AppConstants.stockCode3);
			setStockName(sn3, stockQuote3);
			setStockPrice(sp3, stockQuote3);
			setStockChange(sc3, stockQuote3);
			setClickListener(sn3, stockQuote3);
			useAltCodes = true;
		}
	}

	/**
	 * Must run before any fetch, because fetchStocks and the colour setters read context. A second
	 * attach keeps the existing carousel but points it at the new container.
	 */
	public void attach(Context context, RelativeLayout container) {
		this.context = context;
		this.container = container;

		if (this.carousel == null) {
			this.carousel = new ImageCarousel(SwitchableImageView.SwitchingStyle.VERTICAL, carouselInterval);
		}
		this.carousel.setContainer(container);

		startTimer();
	}

	public void setClickListener(View tvname, final StockQuote3 s) {
		// The click target is the name view's parent, not the name view itself.
		View view = (View) tvname.getParent();

		view.setOnClickListener(new StockClickListener(this, s));
	}

	public void pause() {
		if (this.carousel != null) {
			this.carousel.pause();
			this.carousel.cancelAnimation();
			cancelTimer();
		}
	}

	public void resume() {
		if (this.carousel != null) {
			this.carousel.resume();
			startTimer();
		}
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}
}
