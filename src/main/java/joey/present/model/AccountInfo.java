/*
 * Plain holder of five account figures as strings, each with a getter and setter that store and
 * return the value as given. Nothing is parsed or checked, and each field is null until set.
 */
package joey.present.model;

/**
 * The funds of a trading account.
 */
public class AccountInfo {

	/**
	 * Kept as text, so a caller must parse it before doing any arithmetic.
	 */
	private String availableFunds;
	private String margin;
	private String frozenMargin;
	private String fee;
	private String equity;

	public String getAvailableFunds() {
		return availableFunds;
	}

	public void setAvailableFunds(String availableFunds) {
		this.availableFunds = availableFunds;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public String getFrozenMargin() {
		return frozenMargin;
	}

	public void setFrozenMargin(String frozenMargin) {
		this.frozenMargin = frozenMargin;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getEquity() {
		return equity;
	}

	public void setEquity(String equity) {
		this.equity = equity;
	}

}
