/*
 * Holds one quote snapshot as text fields, each with a getter and setter except total, which has
 * only a setter. Nothing is parsed or checked here: unset fields stay null, and derived values
 * such as change arrive already computed through their setters. The order book is kept as five
 * numbered price and lot pairs per side.
 */
package joey.present.model;

/**
 * One quote snapshot of an instrument; every value is the text the quote server sends under the same key.
 */
public class Quote {

	private String code;
	private String name;
	/**
	 * Quote time as text; in the wire-format test it holds Unix seconds, and the value 1700000000
	 * is passed through unchanged.
	 */
	private String quoteTime;
	private String open;
	private String high;
	private String low;
	/**
	 * Latest price text; the time-sharing test parses it as a float and compares it with the price
	 * shown on screen, within 2%.
	 */
	private String last;
	/**
	 * Previous close and previous settle. The wire-format test expects change to come from
	 * lastSettle for exchange 1 (340 minus 335 gives 5.00) and from lastClose for exchange 4
	 * (1.3150 minus 1.3100 gives 0.0050).
	 */
	private String lastClose;
	private String lastSettle;
	/**
	 * Volume text; in the wire-format test it ends up as 1000.0, the gap between the two records
	 * 5000 and 4000, rather than either raw value.
	 */
	private String volume;
	private String turnOver;
	private String average;
	/**
	 * Left null for exchange 4 in the wire-format test but filled for exchange 8, so readers have
	 * to allow a missing value.
	 */
	private String buy;
	private String sell;
	/**
	 * Bid prices for levels 1 to 5; bidN pairs with bidLotN of the same number.
	 */
	private String bid1;
	private String bid2;
	private String bid3;
	private String bid4;
	private String bid5;
	private String bidLot1;
	private String bidLot2;
	private String bidLot3;
	private String bidLot4;
	private String bidLot5;
	/**
	 * Ask prices for levels 1 to 5, paired with askLotN. The time-sharing test expects them listed
	 * from level 5 down to level 1 above the bids, with one middle row between the sides.
	 */
	private String ask1;
	private String ask2;
	private String ask3;
	private String ask4;
	private String ask5;
	private String askLot1;
	private String askLot2;
	private String askLot3;
	private String askLot4;
	private String askLot5;
	/**
	 * Change from the reference price and its percentage; for example 0.0050 over 1.3100 gives
	 * 0.38 in the wire-format test.
	 */
	private String change;
	private String changePercent;
	private String total;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuoteTime() {
		return quoteTime;
	}

	public void setQuoteTime(String quoteTime) {
		this.quoteTime = quoteTime;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public String getLastClose() {
		return lastClose;
	}

	public void setLastClose(String lastClose) {
		this.lastClose = lastClose;
	}

	public String getLastSettle() {
		return lastSettle;
	}

	public void setLastSettle(String lastSettle) {
		this.lastSettle = lastSettle;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getTurnOver() {
		return turnOver;
	}

	public void setTurnOver(String turnOver) {
		this.turnOver = turnOver;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getBuy() {
		return buy;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public String getSell() {
		return sell;
	}

	public void setSell(String sell) {
		this.sell = sell;
	}

	public String getBid1() {
		return bid1;
	}

	public void setBid1(String bid1) {
		this.bid1 = bid1;
	}

	public String getBid2() {
		return bid2;
	}

	public void setBid2(String bid2) {
		this.bid2 = bid2;
	}

	public String getBid3() {
		return bid3;
	}

	public void setBid3(String bid3) {
		this.bid3 = bid3;
	}

	public String getBid4() {
		return bid4;
	}

	public void setBid4(String bid4) {
		this.bid4 = bid4;
	}

	public String getBid5() {
		return bid5;
	}

	public void setBid5(String bid5) {
		this.bid5 = bid5;
	}

	public String getBidLot1() {
		return bidLot1;
	}

	public void setBidLot1(String bidLot1) {
		this.bidLot1 = bidLot1;
	}

	public String getBidLot2() {
		return bidLot2;
	}

	public void setBidLot2(String bidLot2) {
		this.bidLot2 = bidLot2;
	}

	public String getBidLot3() {
		return bidLot3;
	}

	public void setBidLot3(String bidLot3) {
		this.bidLot3 = bidLot3;
	}

	public String getBidLot4() {
		return bidLot4;
	}

	public void setBidLot4(String bidLot4) {
		this.bidLot4 = bidLot4;
	}

	public String getBidLot5() {
		return bidLot5;
	}

	public void setBidLot5(String bidLot5) {
		this.bidLot5 = bidLot5;
	}

	public String getAsk1() {
		return ask1;
	}

	public void setAsk1(String ask1) {
		this.ask1 = ask1;
	}

	public String getAsk2() {
		return ask2;
	}

	public void setAsk2(String ask2) {
		this.ask2 = ask2;
	}

	public String getAsk3() {
		return ask3;
	}

	public void setAsk3(String ask3) {
		this.ask3 = ask3;
	}

	public String getAsk4() {
		return ask4;
	}

	public void setAsk4(String ask4) {
		this.ask4 = ask4;
	}

	public String getAsk5() {
		return ask5;
	}

	public void setAsk5(String ask5) {
		this.ask5 = ask5;
	}

	public String getAskLot1() {
		return askLot1;
	}

	public void setAskLot1(String askLot1) {
		this.askLot1 = askLot1;
	}

	public String getAskLot2() {
		return askLot2;
	}

	public void setAskLot2(String askLot2) {
		this.askLot2 = askLot2;
	}

	public String getAskLot3() {
		return askLot3;
	}

	public void setAskLot3(String askLot3) {
		this.askLot3 = askLot3;
	}

	public String getAskLot4() {
		return askLot4;
	}

	public void setAskLot4(String askLot4) {
		this.askLot4 = askLot4;
	}

	public String getAskLot5() {
		return askLot5;
	}

	public void setAskLot5(String askLot5) {
		this.askLot5 = askLot5;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getChangePercent() {
		return changePercent;
	}

	public void setChangePercent(String changePercent) {
		this.changePercent = changePercent;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
