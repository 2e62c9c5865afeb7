/*
 * Holds one quote parsed from a JSON object and derives the change figures shown for it. fromJson
 * copies only the keys present, so absent values stay null. getReferencePrice picks the base,
 * which is the previous close or else the open, and getChange and getChangePercent measure against
 * it. The text getters format these with a plus sign while the quote is not falling.
 */
package com.pelvania.caijing.channel;

import com.pelvania.caijing.util.DecimalFormats;

import org.json.JSONException;
import org.json.JSONObject;

public class StockQuote2 extends Quote{
    private String quoteName;
    private String quoteSymbol;
    /**
     * Prices are boxed so a value absent from the JSON stays null, which getChange and
     * getReferencePrice test for.
     */
    private Double latestPrice;
    private Double prevClose;
    private Double open;
    private Double high;
    private Double low;

    private Integer srcDate;//源信息数据日期
    private Integer date;//本信息数据日期
    private Integer time;

    /**
     * Returns null only for a null argument; a JSONException stops parsing midway but still
     * returns the quote with the fields read so far.
     */
    public static StockQuote2 fromJson(JSONObject json) {
        StockQuote2 quote = null;
        if (json != null) {
            quote = new StockQuote2();
            try {
                String symbol = null;
                if (json.has("code")) {
                    symbol = json.getString("code");
                    quote.setSymbol(symbol);
                }
                if (json.has("name")) {
                    quote.setName(json.getString("name"));
                } else {
                    // With no "name" the symbol is used, which is also null when "code" is absent.
                    quote.setName(symbol);
                }
                // The latest price comes from the "new" key.
                if (json.has("new")){
                    quote.setPrice(json.getDouble("new"));
                }
                if (json.has("pclose")){
                    quote.setPrevClose(json.getDouble("pclose"));
                }
                if (json.has("open")){
                    quote.setOpen(json.getDouble("open"));
                }
                if (json.has("high")){
                    quote.setHigh(json.getDouble("high"));
                }
                if (json.has("low")){
                    quote.setLow(json.getDouble("low"));
                }

                if (json.has("srcDate")) {
                    quote.setSrcDate(json.getInt("srcDate"));
                }
                if (json.has("date")) {
                    quote.setDate(json.getInt("date"));
                }
                if (json.has("time")) {
                    quote.setTime(json.getInt("time"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return quote;
    }

    @Override
    public String getName() {
        return this.quoteName;
    }

    public void setOpen(double open) {
        this.open = Double.valueOf(open);
    }

    @Override
    public void setPrice(Double latestPrice) {
        this.latestPrice = latestPrice;
    }

    public void setSrcDate(Integer srcDate) {
        this.srcDate = srcDate;
    }

    @Override
    public void setName(String name) {
        this.quoteName = name;
    }

    @Override
    public String getSymbol() {
        return this.quoteSymbol;
    }

    public void setPrevClose(Double prevClose) {
        this.prevClose = prevClose;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    @Override
    public void setSymbol(String symbol) {
        this.quoteSymbol = symbol;
    }

    @Override
    public Double getPrice() {
        return this.latestPrice;
    }


    public void setHigh(Double high) {
        this.high = high;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Double getPrevClose() {
        return this.prevClose;
    }

    public void setLow(Double low) {
        this.low = low;
    }

    public Double getOpen() {
        return this.open;
    }

    public Double getHigh() {
        return this.high;
    }

    public Double getLow() {
        return this.low;
    }

    @Override
    public Double getChange() {
        // For a reference of 10.00 and a latest price of 10.50 the change is 0.50; it is null
        // whenever either price is missing.
        Double referencePrice = getReferencePrice();
        double change = 0.0D;
        boolean hasChange = false;
        if ((this.latestPrice != null) && (referencePrice != null)) {
            change = this.latestPrice.doubleValue() - referencePrice.doubleValue();
            hasChange = true;
        }
        return hasChange ? Double.valueOf(change) : null;
    }

    public Double getReferencePrice() {
        // A previous close of 0 is passed over in favour of open, e.g. open 9.80 with latest 10.00
        // gives a change of 0.20.
        if ((this.prevClose != null) && (this.prevClose.doubleValue() != 0.0D)) {
            return this.prevClose;
        }
        if (this.open != null) {
            return this.open;
        }
        return null;
    }

    /**
     * Returns a fraction, not scaled by 100: a change of 0.50 on 10.00 gives 0.05.
     */
    public Double getChangePercent() {
        Double change = getChange();
        Double referencePrice = getReferencePrice();
        return (change != null) && (referencePrice != null) ? Double.valueOf(change.doubleValue() / referencePrice.doubleValue()) : null;
    }

    @Override
    public boolean isRising() {
        // A missing change and a change of exactly 0 both count as rising.
        Double change = getChange();
        return (change == null) || (change.doubleValue() >= 0.0D);
    }

    @Override
    public String getPriceText() {
        return DecimalFormats.format(this.latestPrice, "#0.00");
    }

    @Override
    public String getChangeText() {
        // The plus-sign pattern is used only when the change is non-negative or missing; a fall is
        // formatted with the plain pattern.
        String formatter;
        if (isRising()) {
            formatter = "+#0.00";
        } else {
            formatter = "#0.00";
        }
        return DecimalFormats.format(getChange(), formatter);
    }

    @Override
    public String getChangePercentText() {
        // Uses the same sign rule as getChangeText on the fraction from getChangePercent.
        return DecimalFormats.format(getChangePercent(), isRising() ? "+#0.00%" : "#0.00%");
    }

}
