/*
 * Builds quotes from JSON rows and derives their change from the current price and the previous
 * close. Symbol, name and price live in separate fields that the overridden setters and getters
 * use, so the inherited Quote fields stay unset on these objects. fromJson fills only the keys
 * that are present. fromJsonArray groups rows by code prefix, so CNH, USD, EUR, JPY and GBP rows
 * come first in that order and all others come last, each group keeping its input order. The text
 * methods compute change and percent each time instead of storing them.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.util.DecimalFormats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockQuote extends Quote {

	/**
	 * These three fields shadow Quote's symbol, name and price and are reached only through the
	 * overrides below.
	 */
	private String symbol2;
	private String name2;
	private Double price2;
	private Double previousClose;
	/**
	 * Raw integers from the "Date" and "Time" keys, stored without interpretation.
	 */
	private Integer date;
	private Integer time;
	private Double buyPrice;
	private Double sellPrice;

	public Double getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(Double buyPrice) {
		this.buyPrice = buyPrice;
	}

	public Double getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(Double sellPrice) {
		this.sellPrice = sellPrice;
	}

	/**
	 * Returns null for null input; "code" fills both symbol and name. A present key of the wrong
	 * type throws JSONException, which is printed and stops parsing, so later fields stay null
	 * while the partly filled quote is still returned.
	 */
	public static StockQuote fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		StockQuote stockQuote = new StockQuote();
		try {
			if (json.has("code")) {
				stockQuote.setSymbol(json.getString("code"));
				stockQuote.setName(json.getString("code"));
			}

			if (json.has("price")) {
				stockQuote.setPrice(json.getDouble("price"));
			}
			if (json.has("pclose")) {
				stockQuote.setPreviousClose(json.getDouble("pclose"));
			}
			if (json.has("buyPrice1")) {
				stockQuote.setBuyPrice(json.getDouble("buyPrice1"));
			}
			if (json.has("sellPrice1")) {
				stockQuote.setSellPrice(json.getDouble("sellPrice1"));
			}
			if (json.has("Date")) {
				stockQuote.setDate(json.getInt("Date"));
			}
			if (json.has("Time")) {
				stockQuote.setTime(json.getInt("Time"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stockQuote;
	}

	/**
	 * Rows without "code" are skipped. Each row goes to the first prefix that matches, so "USDCNH"
	 * lands in the USD group and "CNHUSD" in the CNH group. Errors from getJSONObject or getString
	 * propagate to the caller.
	 */
	public static List fromJsonArray(JSONArray jsonArray) throws JSONException {
		List quoteList = new ArrayList<>();
		List cnhList = new ArrayList<>();
		List usdList = new ArrayList<>();
		List eurList = new ArrayList<>();
		List jpyList = new ArrayList<>();
		List gbpList = new ArrayList<>();
		List otherList = new ArrayList<>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			if (!json.has("code")) {
				continue;
			}
			String code = json.getString("code");
			if (code.startsWith("CNH")) {
				cnhList.add(StockQuote.fromJson(json));
			} else if (code.startsWith("USD")) {
				usdList.add(StockQuote.fromJson(json));
			} else if (code.startsWith("EUR")) {
				eurList.add(StockQuote.fromJson(json));
			} else if (code.startsWith("JPY")) {
				jpyList.add(StockQuote.fromJson(json));
			} else if (code.startsWith("GBP")) {
				gbpList.add(StockQuote.fromJson(json));
			} else {
				otherList.add(StockQuote.fromJson(json));
			}
		}
		quoteList.addAll(cnhList);
		quoteList.addAll(usdList);
		quoteList.addAll(eurList);
		quoteList.addAll(jpyList);
		quoteList.addAll(gbpList);
		quoteList.addAll(otherList);

		return quoteList;
	}

	public String getName() {
		return this.name2;
	}

	@Override
	public void setPrice(Double price) {
		this.price2 = price;
	}

	public void setDate(Integer date) {
		this.date = date;
	}

	@Override
	public void setName(String name) {
		this.name2 = name;
	}

	public String getSymbol() {
		return symbol2;
	}

	public void setPreviousClose(Double previousClose) {
		this.previousClose = previousClose;
	}

	public void setTime(Integer time) {
		this.time = time;
	}

	@Override
	public void setSymbol(String symbol) {
		this.symbol2 = symbol;
	}

	public Double getPrice() {
		return this.price2;
	}

	public Double getPreviousClose() {
		return this.previousClose;
	}

	/**
	 * Change is price minus previous close, for example 7.25 - 7.20 = 0.05, and it is null when
	 * either value is missing.
	 */
	public Double getChange() {
		return (this.price2 != null && this.previousClose != null) ? this.price2 - this.previousClose : null;
	}

	public boolean isRising() {
		Double change = this.getChange();
		// A missing change counts as rising, so the text methods then choose the plus-prefixed
		// patterns.
		return change == null || change >= 0;
	}

	public String getPriceText() {
		// This pattern keeps at least one and up to four decimals, finer than Quote's two.
		return DecimalFormats.format(this.price2, "#0.0###");
	}

	public String getChangeText() {
		// A price of exactly 0 returns null instead of a difference to the previous close.
		if (this.price2 != null && this.price2 == 0) {
			return null;
		}
		String format = this.isRising() ? "+#0.0###" : "#0.0###";
		return DecimalFormats.format(this.getChange(), format);
	}

	public String getChangePercentText() {
		if (this.price2 != null && this.price2 == 0) {
			return null;
		}
		Double change = this.getChange();
		if (change == null || this.previousClose == null) {
			return null;
		}
		// The ratio is change over previous close, for example 0.05 / 7.20 ≈ 0.0069. The pattern
		// itself carries the percent sign instead of appending it as Quote does.
		Double ratio = change / this.previousClose;
		String format = this.isRising() ? "+#0.00%" : "#0.00%";
		return DecimalFormats.format(ratio, format);
	}

}
