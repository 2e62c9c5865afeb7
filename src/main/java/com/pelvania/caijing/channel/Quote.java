/*
 * Holds one market quote's name, price, change and change percent and formats them as display
 * text. The plus sign on both change texts follows changePercent rather than change. StockQuote
 * extends it and overrides most accessors with its own fields.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.util.DecimalFormats;

import java.io.Serializable;

public class Quote implements Serializable {

	protected String symbol;
	protected String name;
	protected Double price;
	protected Double change;
	protected Double changePercent;
	protected String code;

	public Quote() {
	}

	public Quote(String name, Double current, Double change, Double changeRatio) {
		this.code = "";
		this.name = name;
		this.symbol = "";
		this.price = current;
		this.change = change;
		this.changePercent = changeRatio;
	}

	public void setChange(Double change) {
		this.change = change;
	}

	public String getName() {
		return name;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public Double getPrice() {
		return this.price;
	}

	public Double getChange() {
		return this.change;
	}

	/**
	 * changePercent must be set, since unboxing null throws; a percent of exactly zero counts as
	 * rising.
	 */
	public boolean isRising() {
		return this.changePercent >= 0;
	}

	public String getPriceText() {
		// Uses plain concatenation, so 12.5 becomes "12.5" and a null price becomes "null".
		return "" + this.price;
	}

	public String getChangeText() {
		// Rising values get a literal plus prefix and both patterns keep two decimals.
		String format = this.isRising() ? "+#0.00" : "#0.00";
		return DecimalFormats.format(this.change, format);
	}

	public String getChangePercentText() {
		String format = this.changePercent.doubleValue() >= 0.0 ? "+#0.00" : "#0.00";
		// The percent sign is appended after formatting, so changePercent must already be in
		// percent units.
		return DecimalFormats.format(this.changePercent, format)+"%";
	}

	
}
