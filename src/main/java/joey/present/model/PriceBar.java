/*
 * Holds one chart bar as ten text fields with getters and setters, doing no parsing or checks, so
 * every value stays null until set. getTime and setTime reach the same field as getDate and
 * setDate, and setPrice writes close, so line-chart points and candles share one type.
 */
package joey.present.model;

/**
 * One chart point or candle. The time is held as date, the price of a point as close.
 */
public class PriceBar {

	private String date;
	private String dateText;
	private String open;
	private String high;
	private String low;
	private String close;
	private String volume;
	private String amount;
	private String change;
	private String name;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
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

	public String getClose() {
		return close;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns date, so a bar filled with setTime reads back the same through getDate, and the
	 * reverse.
	 */
	public String getTime() {
		return date;
	}

	public void setTime(String time) {
		this.date = time;
	}

	/**
	 * Writes close, so whichever of setPrice and setClose runs last decides the value.
	 */
	public void setPrice(String price) {
		this.close = price;
	}

}
