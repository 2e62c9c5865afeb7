/*
 * Represents one market quote for a stock, fund or index and builds it from market-data JSON.
 * mergeFromJson layers only the keys present in a message onto an existing quote, while fromJson
 * builds a fresh quote from an index message and fills in a display name. Price change is derived
 * from the latest price against a base price (previous close, else open), and the price, change,
 * rate and trading-phase texts are all built from that state, with msgId choosing between the
 * stock and index phase tables. Static helpers keep a list of codes in a local SQLite table
 * through DatabaseHelper; each opens its own connection, closes it before returning, and logs
 * failures instead of throwing them.
 */
package com.pelvania.caijing.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelvania.caijing.common.DatabaseHelper;
import com.pelvania.caijing.util.DecimalFormats;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.StockNameLookup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is boxed so that null means the feed has not supplied that value yet; code, name,
 * symbol and changePercent are inherited rather than declared here.
 */
public class StockQuote3 extends Quote{

	private Long stockNum;
	private Long numTrades;//成交笔数
	private Long totalVolumeTrade;//成交总量
	private Double totalValueTrade;//成交总金额

	private Double hqjsd1;
	private Double hqjsd2;

	/**
	 * Backs getPrice and setPrice, and is filled from the key "New" by mergeFromJson or from
	 * "LastIndex" by fromJson.
	 */
	private Double lastPrice;
	private Double openPrice;//开盘价格
	private Double closePrice;//收盘价
	/**
	 * Used as the base for change only when it is non-null and non-zero; otherwise getBasePrice
	 * falls back to openPrice.
	 */
	private Double preClosePrice;//前收盘价

	private Double peRatio1;
	private Double peRatio2;

	private Double premiumRate;//溢价率

	private Double highPrice;//当日最高
	private Double lowPrice;//当日最低
	private Double highLimit;
	private Double lowLimit;

	private Long totalBidQty;//委托买入数量
	private Double weightedAvgBidPx;//加权平均委买价格
	private Long totalOfferQty;//委托卖出数量
	private Double weightedAvgOfferPx;//加权平均委卖价格

	private Long totalBidNumber;//委托买入笔数
	private Long totalOfferNumber;//委托卖出笔数
	private Long virtualBidQty1;
	private Long virtualAskQty1;
	private Long virtualBidQty2;
	private Long virtualAskQty2;

	private Integer bidTradeMaxDuration;
	private Integer offerTradeMaxDuration;

	private String securityIdSource;//证券编码来源
	private Double netValue;
	private Double preNetValue;
	private Double totalLongPosition;//总持仓量
	private String instrumentStatus;//证券状态
	private String tradingPhaseCode;//交易阶段
	private String mdStreamId;//行情版本

	//基金部分
	private Double altWeightedAvgBidPx;//加权平均处置点参考价
	private Double altWeightedAvgOfferPx;//加权平均申购点参考价
	private Double iopv;//单位份额参考净值
	private Long etfBuyNumber;//累计包含的申购数量
	private Double etfBuyAmount;//累计包含的申购金额
	private Double etfBuyMoney;//累计买进的ETF, 篮子内的成份证券市值

	private Long etfSellNumber;//累计包含的赎回数量
	private Double etfSellAmount;//累计包含的赎回金额
	private Double etfSellMoney;//累计卖出的ETF, 篮子内的成份证券市值

	private Double yieldToMaturity;
	private Double totalWarrantExecQty;
	private Double warLowerPx;//权证下限价格
	private Double warUpperPx;

	private Long withdrawBuyNumber;//	买入总委托笔数-买入总撤单笔数
	private Double withdrawBuyAmount;//	买入总委托数量-买入总撤单数量
	private Double withdrawBuyMoney;//	买入总委托金额-买入总撤单金额

	private Long withdrawSellNumber;//	卖出总委托笔数-卖出总撤单笔数
	private Double withdrawSellAmount;//	卖出总委托数量-卖出总撤单数量
	private Double withdrawSellMoney;//	卖出总委托金额-卖出总撤单金额

	/**
	 * 消息类型
	 */
	private Integer msgId;
	/**
	 * 日期
	 */
	private Integer date;
	/**
	 * 时间
	 */
	private Integer time;

	/**
	 * code and symbol both receive stockCode here, but mergeFromJson and fromJson later update
	 * only symbol, so the two can drift apart after a merge.
	 */
	public StockQuote3(String chineseName, String stockCode,
			 Double lastPrice, Double changePercent) {
		this.code = stockCode;
		this.name = chineseName;
		this.symbol = stockCode;
		this.lastPrice = lastPrice;
		this.changePercent = changePercent;
	}
	/**
	 * Empty quote for the JSON factories and the database loader to fill; every field starts as
	 * null.
	 */
	public StockQuote3() {

	}

	/**
	 * 将 JSON 中存在的字段合并到给定对象（为空时新建）；jo 为空时原样返回 in。
	 */
	public static StockQuote3 mergeFromJson(StockQuote3 in,
			JSONObject jo) {
		// Fields whose keys are absent from jo keep whatever in already holds, so repeated merges
		// of partial messages build up a full snapshot on the same object.
		StockQuote3 out = in;
		if (jo != null) {
			if(out == null){
				// A new object is created only when there is JSON to fill it; passing null for
				// both in and jo returns null.
				out = new StockQuote3();
			}
			// A JSONException from any getter, such as a key whose value is not a number, stops
			// all later fields; fields set before it stay set, and out is still returned.
			try {
				if (jo.has("msgid")) {
					out.setMsgId(jo.getInt("msgid"));
				}
				if (jo.has("Date")) {
					out.setDate(jo.getInt("Date"));
				}
				if (jo.has("Time")) {
					out.setTime(jo.getInt("Time"));
				}

				if (jo.has("code")) {
					// The JSON code updates only symbol; name and code keep their earlier values.
					out.setSymbol(jo.getString("code"));
				}

				if (jo.has("New")) {
					out.setPrice(jo.getDouble("New"));
				}

				if (jo.has("Open")) {
					out.setOpenPrice(jo.getDouble("Open"));
				}
				// LastPx takes priority over Close when both keys are present, and either one
				// lands in closePrice.
				if (jo.has("LastPx")) {
					out.setClosePrice(jo.getDouble("LastPx"));
				} else if(jo.has("Close")){
					out.setClosePrice(jo.getDouble("Close"));
				}
				if (jo.has("PreClose")) {
					out.setPreClosePrice(jo.getDouble("PreClose"));
				}
				if (jo.has("PremiumRate")) {
					out.setPremiumRate(jo.getDouble("PremiumRate"));
				}
				if (jo.has("High")) {
					out.setHighPrice(jo.getDouble("High"));
				}
				if (jo.has("Low")) {
					out.setLowPrice(jo.getDouble("Low"));
				}
				if (jo.has("HighLimit")) {
					out.setHighLimit(jo.getDouble("HighLimit"));
				}
				if (jo.has("LowLimit")) {
					out.setLowLimit(jo.getDouble("LowLimit"));
				}
				if (jo.has("HQJSD1")) {
					out.setHqjsd1(jo.getDouble("HQJSD1"));
				}
				if (jo.has("HQJSD2")) {
					out.setHqjsd2(jo.getDouble("HQJSD2"));
				}

				if (jo.has("PERatio1")) {
					out.setPeRatio1(jo.getDouble("PERatio1"));
				}
				if (jo.has("PERatio2")) {
					out.setPeRatio2(jo.getDouble("PERatio2"));
				}
				if (jo.has("StockNum")) {
					out.setStockNum(jo.getLong("StockNum"));
				}
				if (jo.has("NumTrades")) {
					out.setNumTrades(jo.getLong("NumTrades"));
				}
				if (jo.has("TotalVolumeTrade")) {
					out.setTotalVolumeTrade(jo.getLong("TotalVolumeTrade"));
				}

				if (jo.has("TotalValueTrade")) {
					out.setTotalValueTrade(jo.getDouble("TotalValueTrade"));
				}
				if (jo.has("TotalBidQty")) {
					out.setTotalBidQty(jo.getLong("TotalBidQty"));
				}

				if (jo.has("TotalOfferQty")) {
					out.setTotalOfferQty(jo.getLong("TotalOfferQty"));
				}
				if (jo.has("WeightedAvgBidPx")) {
					out.setWeightedAvgBidPx(jo.getDouble("WeightedAvgBidPx"));
				}
				if (jo.has("WeightedAvgOfferPx")) {
					out.setWeightedAvgOfferPx(jo.getDouble("WeightedAvgOfferPx"));
				}

				if (jo.has("NetValue")) {
					out.setNetValue(jo.getDouble("NetValue"));
				}
				if (jo.has("PreNetValue")) {
					out.setPreNetValue(jo.getDouble("PreNetValue"));
				}

				if (jo.has("TotalLongPosition")) {
					// optDouble returns NaN rather than throwing when the value is not numeric,
					// unlike the getDouble calls around it, so this one field cannot abort the
					// merge.
					out.setTotalLongPosition(jo.optDouble("TotalLongPosition"));
				}

				if (jo.has("TradingPhaseCode")) {
					out.setTradingPhaseCode(jo.getString("TradingPhaseCode"));
				}

				if (jo.has("MDStreamID")) {
					out.setMdStreamId(jo.getString("MDStreamID"));
				}
				if (jo.has("SecurityIDSource")) {//证券编码来源
					out.setSecurityIdSource(jo.getString("SecurityIDSource"));
				}
				if (jo.has("InstrumentStatus")) {//证券状态
					out.setInstrumentStatus(jo.getString("InstrumentStatus"));
				}

				if (jo.has("AltWeightedAvgBidPx")) {
					out.setAltWeightedAvgBidPx(jo.getDouble("AltWeightedAvgBidPx"));
				}
				if (jo.has("AltWeightedAvgOfferPx")) {
					out.setAltWeightedAvgOfferPx(jo.getDouble("AltWeightedAvgOfferPx"));
				}
				if (jo.has("IOPV")) {
					out.setIopv(jo.getDouble("IOPV"));
				}

				if (jo.has("EtfBuyNumber")) {
					out.setEtfBuyNumber(jo.getLong("EtfBuyNumber"));
				}
				if (jo.has("EtfBuyAmount")) {
					out.setEtfBuyAmount(jo.getDouble("EtfBuyAmount"));
				}
				if (jo.has("EtfBuyMoney")) {
					out.setEtfBuyMoney(jo.getDouble("EtfBuyMoney"));
				}

				if (jo.has("EtfSellNumber")) {
					out.setEtfSellNumber(jo.getLong("EtfSellNumber"));
				}
				if (jo.has("EtfSellAmount")) {
					out.setEtfSellAmount(jo.getDouble("EtfSellAmount"));
				}
				if (jo.has("EtfSellMoney")) {
					out.setEtfSellMoney(jo.getDouble("EtfSellMoney"));
				}

				if (jo.has("YieldToMaturity")) {
					out.setYieldToMaturity(jo.getDouble("YieldToMaturity"));
				}

				if (jo.has("TotalWarrantExecQty")) {
					out.setTotalWarrantExecQty(jo.getDouble("TotalWarrantExecQty"));
				}
				if (jo.has("WarLowerPx")) {//权证下限价格
					out.setWarLowerPx(jo.getDouble("WarLowerPx"));
				}
				if (jo.has("WarUpperPx")) {
					out.setWarUpperPx(jo.getDouble("WarUpperPx"));
				}

				if (jo.has("WithdrawBuyNumber")) {//	买入总委托笔数-买入总撤单笔数
					out.setWithdrawBuyNumber(jo.getLong("WithdrawBuyNumber"));
				}
				if (jo.has("WithdrawBuyAmount")) {//	买入总委托数量-买入总撤单数量
					out.setWithdrawBuyAmount(jo.getDouble("WithdrawBuyAmount"));
				}
				if (jo.has("WithdrawBuyMoney")) {//	买入总委托金额-买入总撤单金额
					out.setWithdrawBuyMoney(jo.getDouble("WithdrawBuyMoney"));
				}

				if (jo.has("WithdrawSellNumber")) {//	卖出总委托笔数-卖出总撤单笔数
					out.setWithdrawSellNumber(jo.getLong("WithdrawSellNumber"));
				}
				if (jo.has("WithdrawSellAmount")) {//	卖出总委托数量-卖出总撤单数量
					out.setWithdrawSellAmount(jo.getDouble("WithdrawSellAmount"));
				}

				if (jo.has("WithdrawSellMoney")) {//	卖出总委托金额-卖出总撤单金额
					out.setWithdrawSellMoney(jo.getDouble("WithdrawSellMoney"));
				}

				if (jo.has("TotalBidNumber")) {
					out.setTotalBidNumber(jo.getLong("TotalBidNumber"));
				}
				if (jo.has("TotalOfferNumber")) {
					out.setTotalOfferNumber(jo.getLong("TotalOfferNumber"));
				}
				if (jo.has("BidTradeMaxDuration")) {
					out.setBidTradeMaxDuration(jo.getInt("BidTradeMaxDuration"));
				}
				if (jo.has("OfferTradeMaxDuration")) {
					out.setOfferTradeMaxDuration(jo.getInt("OfferTradeMaxDuration"));
				}

				if (jo.has("VirtualBidQty1")) {
					out.setVirtualBidQty1(jo.getLong("VirtualBidQty1"));
				}
				if (jo.has("VirtualAskQty1")) {
					out.setVirtualAskQty1(jo.getLong("VirtualAskQty1"));
				}
				if (jo.has("VirtualBidQty2")) {
					out.setVirtualBidQty2(jo.getLong("VirtualBidQty2"));
				}
				if (jo.has("VirtualAskQty2")) {
					out.setVirtualAskQty2(jo.getLong("VirtualAskQty2"));
				}

			} catch (JSONException e) {
				// The exception is printed, not rethrown, so callers receive a partly filled
				// object rather than an error.
				e.printStackTrace();
			}
		}

		return out;
	}

	/**
	 * 从指数行情 JSON 创建对象；名称缺失时按代码查找，找不到则使用代码。
	 */
	public static StockQuote3 fromJson(JSONObject jo) {
		// Returns null only for a null jo; otherwise a new object is always returned, even when
		// most keys are missing.
		StockQuote3 bsq = null;
		if (jo != null) {
			bsq = new StockQuote3();
			// The name step runs before any price field, so a malformed price value still leaves
			// symbol and name set when the exception stops parsing.
			try {
				if (jo.has("msgid")) {
					bsq.setMsgId(jo.getInt("msgid"));
				}
				if (jo.has("Date")) {
					bsq.setDate(jo.getInt("Date"));
				}
				if (jo.has("Time")) {
					bsq.setTime(jo.getInt("Time"));
				}

				// code stays null when the key is absent, and in that case the name lookup below
				// is called with null.
				String code = null;
				if (jo.has("code")) {
					code = jo.getString("code");
					bsq.setSymbol(code);
				}

				String sname = null;
				if (jo.has("name")) {
					sname = jo.getString("name");
				}
				// The name falls back in order: the JSON name, then StockNameLookup, then the code
				// itself. For example, a message with only code X and no lookup hit gets the name
				// X.
				if(sname == null){
					sname = StockNameLookup.getName(code);
				}
				if(sname == null){
					sname = code;
				}
				bsq.setName(sname);

				// Index messages use the *Index keys, and Turnover for traded value, instead of
				// the stock keys read by mergeFromJson; all of them land in the same fields.
				if (jo.has("LastIndex")) {
					bsq.setPrice(jo.getDouble("LastIndex"));
				}

				if (jo.has("OpenIndex")) {
					bsq.setOpenPrice(jo.getDouble("OpenIndex"));
				}

				if (jo.has("CloseIndex")) {
					bsq.setClosePrice(jo.getDouble("CloseIndex"));
				}

				if (jo.has("PreCloseIndex")) {
					bsq.setPreClosePrice(jo.getDouble("PreCloseIndex"));
				}

				if (jo.has("HighIndex")) {
					bsq.setHighPrice(jo.getDouble("HighIndex"));
				}

				if (jo.has("LowIndex")) {
					bsq.setLowPrice(jo.getDouble("LowIndex"));
				}

				if (jo.has("TradingPhaseCode")) {
					bsq.setTradingPhaseCode(jo.getString("TradingPhaseCode"));
				}
				if (jo.has("NumTrades")) {
					bsq.setNumTrades(jo.getLong("NumTrades"));
				}
				if (jo.has("TotalVolumeTrade")) {
					bsq.setTotalVolumeTrade(jo.getLong("TotalVolumeTrade"));
				}
				if (jo.has("Turnover")) {
					bsq.setTotalValueTrade(jo.getDouble("Turnover"));
				}

				if (jo.has("MDStreamID")) {
					bsq.setMdStreamId(jo.getString("MDStreamID"));
				}

				if (jo.has("SecurityIDSource")) {
					bsq.setSecurityIdSource(jo.getString("SecurityIDSource"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bsq;
	}

	public void setStockNum(Long stockNum) {
		this.stockNum = stockNum;
	}

	public Long getTotalBidQty() {
		return totalBidQty;
	}

	public void setTotalBidQty(Long totalBidQty) {
		this.totalBidQty = totalBidQty;
	}

	public Long getTotalOfferQty() {
		return totalOfferQty;
	}

	public void setTotalOfferQty(Long totalOfferQty) {
		this.totalOfferQty = totalOfferQty;
	}

	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}

	public void setDate(Integer date) {
		this.date = date;
	}

	public void setTime(Integer time) {
		this.time = time;
	}

	public Double getPreClosePrice() {
		return preClosePrice;
	}

	public void setPreClosePrice(Double preClosePrice) {
		this.preClosePrice = preClosePrice;
	}

	public void setPremiumRate(Double premiumRate) {
		this.premiumRate = premiumRate;
	}

	public Double getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(Double highPrice) {
		this.highPrice = highPrice;
	}

	public Double getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(Double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public void setHqjsd1(Double hqjsd1) {
		this.hqjsd1 = hqjsd1;
	}

	public void setHqjsd2(Double hqjsd2) {
		this.hqjsd2 = hqjsd2;
	}

	public void setPeRatio1(Double peRatio1) {
		this.peRatio1 = peRatio1;
	}

	public void setPeRatio2(Double peRatio2) {
		this.peRatio2 = peRatio2;
	}

	public Double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(Double openPrice) {
		this.openPrice = openPrice;
	}

	public void setClosePrice(Double closePrice) {
		this.closePrice = closePrice;
	}

	public Double getHighLimit() {
		return highLimit;
	}

	public void setHighLimit(Double highLimit) {
		this.highLimit = highLimit;
	}

	public Double getLowLimit() {
		return lowLimit;
	}

	public void setLowLimit(Double lowLimit) {
		this.lowLimit = lowLimit;
	}

	/**
	 * 消息类型 3001 或 3201 时使用指数交易阶段文字
	 */
	public boolean isSpecialMsgType(){
		// Without a parsed "msgid" the stock table is used.
		if(msgId != null && (msgId == 3001 || msgId == 3201)){
			return true;
		}
		return false;
	}

	public Long getWithdrawBuyNumber() {
		return withdrawBuyNumber;
	}

	public void setWithdrawBuyNumber(Long withdrawBuyNumber) {
		this.withdrawBuyNumber = withdrawBuyNumber;
	}

	public Double getWithdrawBuyAmount() {
		return withdrawBuyAmount;
	}

	public void setWithdrawBuyAmount(Double withdrawBuyAmount) {
		this.withdrawBuyAmount = withdrawBuyAmount;
	}

	public Double getWithdrawBuyMoney() {
		return withdrawBuyMoney;
	}

	public void setWithdrawBuyMoney(Double withdrawBuyMoney) {
		this.withdrawBuyMoney = withdrawBuyMoney;
	}

	public Long getWithdrawSellNumber() {
		return withdrawSellNumber;
	}

	public void setWithdrawSellNumber(Long withdrawSellNumber) {
		this.withdrawSellNumber = withdrawSellNumber;
	}

	public Double getWithdrawSellAmount() {
		return withdrawSellAmount;
	}

	public void setWithdrawSellAmount(Double withdrawSellAmount) {
		this.withdrawSellAmount = withdrawSellAmount;
	}

	public Double getWithdrawSellMoney() {
		return withdrawSellMoney;
	}

	public void setWithdrawSellMoney(Double withdrawSellMoney) {
		this.withdrawSellMoney = withdrawSellMoney;
	}

	public Long getTotalBidNumber() {
		return totalBidNumber;
	}

	public void setTotalBidNumber(Long totalBidNumber) {
		this.totalBidNumber = totalBidNumber;
	}

	public void setTotalOfferNumber(Long totalOfferNumber) {
		this.totalOfferNumber = totalOfferNumber;
	}

	/**
	 * Returns a raw List of StockQuote3 objects that have only symbol set, taken from the code
	 * column. If an error occurs, it is logged and the rows read before it are returned, which may
	 * be none.
	 */
	public static List loadAllFromDb(Context c) {

		List out = new ArrayList();

		DatabaseHelper helper = new DatabaseHelper(c);
		SQLiteDatabase db = null;
		Cursor cs = null;
		try {
			db = helper.getWritableDatabase();

			// Ordering by id descending puts the most recently inserted code first.
			cs = db.rawQuery("select *  from " + DatabaseHelper.STOCK_TABLE_NAME + "   order by id desc", null);

			StockQuote3 quote = null;

			while (cs.moveToNext()) {
				quote = new StockQuote3();
				quote.setSymbol(cs.getString(cs.getColumnIndex("code")));
				out.add(quote);
			}

		} catch (Exception e) {
			Logger.error(e);
		}
		// Cleanup sits after the catch, so it runs both on success and after a logged failure.
		if (db != null) {
			db.close();
		}
		if(cs != null){
			cs.close();
		}

		return out;
	}

	/**
	 * Adds a row holding sname and code only when code is non-empty and no row already has that
	 * code; otherwise it only logs.
	 */
	public static void insertIfAbsent(Context c,String uid, String code, String sname) {
		DatabaseHelper helper = null;
		SQLiteDatabase db = null;

		// Duplicates are refused by querying first. TextUtils.isEmpty treats both null and "" as
		// empty, so neither is ever inserted.
		if(!existsInDb(code, c) && ! TextUtils.isEmpty(code)){

			helper = new DatabaseHelper(c);
			try{
				db = helper.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("name", sname);
				values.put("code", code);

				db.insert(DatabaseHelper.STOCK_TABLE_NAME, null, values);

			}catch(Exception e){
				Logger.error(e);
			}

			if (db != null) {
				db.close();
			}
		}else{
			// Both the already-present case and the empty-code case end here.
			Logger.log("exit..." + code + sname);
		}

	}

	/**
	 * Returns true when at least one row has this code. Open or query failures are logged and
	 * reported as false, which insertIfAbsent then treats as absent.
	 */
	public static boolean existsInDb(String code, Context c){

		DatabaseHelper helper = new DatabaseHelper(c);
		SQLiteDatabase db = null;
		Cursor cs = null;
		boolean out = false;
		try {
			db = helper.getWritableDatabase();

			// The code is bound as a query argument, not concatenated into the SQL; only the first
			// returned row is checked.
			cs = db.rawQuery("select id  from " + DatabaseHelper.STOCK_TABLE_NAME
				+ " where code=? limit 2", new String[]{code});

			if (cs.moveToNext()) {
				out = true;
			}

		} catch (Exception e) {
			Logger.error(e);
		}
		if (db != null) {
			db.close();
		}
		if(cs != null){
			cs.close();
		}

		return out;
	}

	/**
	 * Removes every row with this code and returns true whenever the statement ran without
	 * throwing, whether or not any row matched.
	 */
	public static boolean deleteFromDb(String code, Context c){

		DatabaseHelper helper = new DatabaseHelper(c);
		SQLiteDatabase db = null;
		boolean out = false;
		try {
			db = helper.getWritableDatabase();

			db.execSQL("delete from " + DatabaseHelper.STOCK_TABLE_NAME
				+ " where code=? ", new Object[]{code});
			out = true;

		} catch (Exception e) {
			Logger.error(e);
		}
		if (db != null) {
			db.close();
		}

		return out;
	}

	public Long getNumTrades() {
		return numTrades;
	}

	public void setNumTrades(Long numTrades) {
		this.numTrades = numTrades;
	}

	public Long getTotalVolumeTrade() {
		return totalVolumeTrade;
	}

	public void setTotalVolumeTrade(Long totalVolumeTrade) {
		this.totalVolumeTrade = totalVolumeTrade;
	}

	public Double getTotalValueTrade() {
		return totalValueTrade;
	}

	public void setTotalValueTrade(Double totalValueTrade) {
		this.totalValueTrade = totalValueTrade;
	}

	public void setSecurityIdSource(String securityIdSource) {
		this.securityIdSource = securityIdSource;
	}

	public void setYieldToMaturity(Double yieldToMaturity) {
		this.yieldToMaturity = yieldToMaturity;
	}

	public void setTotalWarrantExecQty(Double totalWarrantExecQty) {
		this.totalWarrantExecQty = totalWarrantExecQty;
	}

	public void setWarLowerPx(Double warLowerPx) {
		this.warLowerPx = warLowerPx;
	}

	public void setWarUpperPx(Double warUpperPx) {
		this.warUpperPx = warUpperPx;
	}

	public void setNetValue(Double netValue) {
		this.netValue = netValue;
	}

	public void setPreNetValue(Double preNetValue) {
		this.preNetValue = preNetValue;
	}

	public void setTotalLongPosition(Double totalLongPosition) {
		this.totalLongPosition = totalLongPosition;
	}

	public void setInstrumentStatus(String instrumentStatus) {
		this.instrumentStatus = instrumentStatus;
	}

	public void setMdStreamId(String mdStreamId) {
		this.mdStreamId = mdStreamId;
	}

	public void setAltWeightedAvgBidPx(Double altWeightedAvgBidPx) {
		this.altWeightedAvgBidPx = altWeightedAvgBidPx;
	}

	public void setAltWeightedAvgOfferPx(Double altWeightedAvgOfferPx) {
		this.altWeightedAvgOfferPx = altWeightedAvgOfferPx;
	}

	public void setIopv(Double iopv) {
		this.iopv = iopv;
	}

	public void setEtfBuyNumber(Long etfBuyNumber) {
		this.etfBuyNumber = etfBuyNumber;
	}

	public void setEtfBuyAmount(Double etfBuyAmount) {
		this.etfBuyAmount = etfBuyAmount;
	}

	public void setEtfBuyMoney(Double etfBuyMoney) {
		this.etfBuyMoney = etfBuyMoney;
	}

	public void setEtfSellNumber(Long etfSellNumber) {
		this.etfSellNumber = etfSellNumber;
	}

	public void setEtfSellAmount(Double etfSellAmount) {
		this.etfSellAmount = etfSellAmount;
	}

	public void setEtfSellMoney(Double etfSellMoney) {
		this.etfSellMoney = etfSellMoney;
	}

	public void setWeightedAvgBidPx(Double weightedAvgBidPx) {
		this.weightedAvgBidPx = weightedAvgBidPx;
	}

	public void setWeightedAvgOfferPx(Double weightedAvgOfferPx) {
		this.weightedAvgOfferPx = weightedAvgOfferPx;
	}

	public void setBidTradeMaxDuration(Integer bidTradeMaxDuration) {
		this.bidTradeMaxDuration = bidTradeMaxDuration;
	}

	public void setOfferTradeMaxDuration(Integer offerTradeMaxDuration) {
		this.offerTradeMaxDuration = offerTradeMaxDuration;
	}

	public void setVirtualBidQty1(Long virtualBidQty1) {
		this.virtualBidQty1 = virtualBidQty1;
	}

	public void setVirtualAskQty1(Long virtualAskQty1) {
		this.virtualAskQty1 = virtualAskQty1;
	}

	public void setVirtualBidQty2(Long virtualBidQty2) {
		this.virtualBidQty2 = virtualBidQty2;
	}

	public void setVirtualAskQty2(Long virtualAskQty2) {
		this.virtualAskQty2 = virtualAskQty2;
	}

	/**
	 * Quote's price lives in lastPrice here, so getPrice, setPrice and the four-argument
	 * constructor all share that one field.
	 */
	@Override
	public Double getPrice() {
		return lastPrice;
	}

	@Override
	public void setPrice(Double lastPrice) {
		this.lastPrice = lastPrice;
	}

	/**
	 * Formats the latest price with two decimals; for example, 12.3 gives "12.30".
	 */
	@Override
	public String getPriceText() {
		return DecimalFormats.format(lastPrice, "#0.00");
	}

	@Override
	public String getChangePercentText() {
		// The plus sign comes from isRising, which prefers the price change over changePercent.
		// For example, a rising quote with changePercent 1.5 gives "+1.50%".
		String ct = "#0.00";
		if (isRising()) {
			ct = "+" + ct;
		}
		// The percent sign is appended as text, so changePercent is shown as it is: 1.5 becomes
		// 1.50%, not 150%.
		return DecimalFormats.format(changePercent, ct) + "%";
	}

	@Override
	public String getChangeText() {
		String ct = "#0.00";
		if (isRising()) {
			ct = "+" + ct;
		}
		// Absolute change with two decimals. For example, last 10.5 against base 10 gives "+0.50".
		return DecimalFormats.format(getChange(), ct);
	}

	/**
	 * 最新价与基准价之差，任一为空时返回 null
	 */
	@Override
	public Double getChange() {
		// For example, last 10.5 with previous close 10 gives 0.5; with previous close 0 and open
		// 9.8, it gives 0.7.
		Double base = this.getBasePrice();
		Double change = null;
		if (this.lastPrice != null && base != null) {
			change = (this.lastPrice - base);
		}
		return change;
	}

	@Override
	public boolean isRising() {
		// Starts as rising, so a quote with neither change nor changePercent known counts as
		// rising, and a change of exactly zero does too.
		boolean rising = true;
		Double change = this.getChange();
		if (change != null) {
			rising = (change >= 0);
		} else {
			if (this.changePercent != null) {
				rising = (this.changePercent >= 0);
			}
		}
		return rising;
	}

	/**
	 * 前收盘价不为空且不为 0 时取前收盘价，否则取开盘价
	 */
	public Double getBasePrice() {
		// null is tested first, so unboxing for the != 0 comparison cannot throw. Open price is
		// returned whenever it is non-null.
		if(getPreClosePrice() != null && getPreClosePrice() != 0){
			return getPreClosePrice();
		}else if(getOpenPrice() != null ){
			return getOpenPrice();
		}else {
			return null;
		}
	}

	/**
	 * Returns "" when either change or base is null; otherwise it formats change divided by base.
	 */
	public String getChangeRateText() {
		Double chg = getChange();
		Double base = getBasePrice();
		if (chg != null && base != null) {
			String ct = "#0.00%";
			if (isRising()) {
				ct = "+" + ct;
			}
			// The ratio is passed as a fraction with a "%" pattern. For example, last 10.5 over
			// base 10 gives 0.05, shown as "+5.00%".
			return DecimalFormats.format(chg / base, ct);
		}
		return "";
	}

	public void setTradingPhaseCode(String tradingPhaseCode) {
		this.tradingPhaseCode = tradingPhaseCode;
	}

	public Long getTotalOfferNumber() {
		return totalOfferNumber;
	}

	/**
	 * msgId 3001 or 3201 selects the index table, and any other or null msgId selects the stock
	 * table; both read tradingPhaseCode the same way.
	 */
	public String getPhaseText(){
		if(isSpecialMsgType()){
			return getIndexPhaseText();
		}else{
			return getStockPhaseText();
		}
	}

	/**
	 * The first character names the phase and the optional second character gives the tradability
	 * state; characters after the second are ignored. A null or empty code gives "".
	 */
	public String getStockPhaseText(){
		String out = "";
		if(tradingPhaseCode != null && ! tradingPhaseCode.equals("")){
			StringBuffer sb = new StringBuffer();
			// A first character outside the listed letters adds nothing, so the result may start
			// with just the separator.
			char c0 = tradingPhaseCode.charAt(0);
			if(c0 == 'S'){
				sb.append("启动（开市前）");
			}else if(c0 == 'C'){
				sb.append("集合竞价");
			}else if(c0 == 'T'){
				sb.append("连续交易");
			}else if(c0 == 'B'){
				sb.append("休市");
			}else if(c0 == 'E'){
				sb.append("闭市");
			}else if(c0 == 'P'){
				sb.append("产品停牌");
			}else if(c0 == 'M'){
				sb.append("可恢复交易的熔断时段（盘中集合竞价）");
			}else if(c0 == 'N'){
				sb.append("不可恢复交易的熔断时段（暂停交易至闭市）");
			}else if(c0 == 'D'){
				sb.append("集合竞价阶段结束到连续竞价阶段开始之前的时段");
			}

			// A single-character code yields only the phase text, so "T" gives "连续交易". Longer
			// codes add "-" and the meaning of the second character, so "T1" gives "连续交易-可正常交易",
			// and any character other than 0 or 1 leaves a bare trailing "-".
			if(tradingPhaseCode.length() < 2){
				out = sb.toString();
			}else{
				sb.append("-");
				char c1 = tradingPhaseCode.charAt(1);
				if(c1 == '0'){
					sb.append("不可正常交易");
				}else if(c1 == '1'){
					sb.append("可正常交易");
				}
				out = sb.toString();
			}
		}

		return out;
	}

	/**
	 * Same two-character scheme as getStockPhaseText but with a different letter set. For example,
	 * C maps to 收盘集合竞价 here but to 集合竞价 in the stock table, and O, H, A and V appear only here.
	 */
	public String getIndexPhaseText(){
		String out = "";
		if(tradingPhaseCode != null && ! tradingPhaseCode.equals("")){
			StringBuffer sb = new StringBuffer();
			char c0 = tradingPhaseCode.charAt(0);
			if(c0 == 'S'){
				sb.append("启动（开市前）");
			}else if(c0 == 'O'){
				sb.append("开盘集合竞价");
			}else if(c0 == 'T'){
				sb.append("连续竞价");
			}else if(c0 == 'B'){
				sb.append("休市");
			}else if(c0 == 'C'){
				sb.append("收盘集合竞价");
			}else if(c0 == 'E'){
				sb.append("已闭市");
			}else if(c0 == 'H'){
				sb.append("临时停牌");
			}else if(c0 == 'A'){
				sb.append("盘后交易");
			}else if(c0 == 'V'){
				sb.append("波动性中断");
			}

			// The second-character table differs from the stock one: 0 gives 正常状态 and 1 gives
			// 全天停牌. For example, "E0" gives "已闭市-正常状态".
			if(tradingPhaseCode.length() < 2){
				out = sb.toString();
			}else{
				sb.append("-");
				char c1 = tradingPhaseCode.charAt(1);
				if(c1 == '0'){
					sb.append("正常状态");
				}else if(c1 == '1'){
					sb.append("全天停牌");
				}
				out = sb.toString();
			}
		}

		return out;
	}
}
