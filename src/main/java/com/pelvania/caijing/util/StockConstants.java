/*
 * Holds the quote request base address and three stock codes, all taken from AppConstants when
 * this class loads.
 */
package com.pelvania.caijing.util;

/**
 * The quote address and the three index codes of the news list's stock panel, with the values of
 * the AppConstants names they meet.
 */
public class StockConstants {

	/** The codes are appended, comma separated. */
	public static final String STOCK_URL = AppConstants.STOCK_QUOTE_URL + "?codes=";
	/**
	 * Each code is the AppConstants stockCode field with the same number.
	 */
	public static final String STOCK_CODE_1 = AppConstants.stockCode1;
	public static final String STOCK_CODE_2 = AppConstants.stockCode2;
	public static final String STOCK_CODE_3 = AppConstants.stockCode3;
}
