/*
 * Plain holder of seven strings for one calendar entry, each with a getter and a setter that keep
 * the value exactly as given. There is no parsing, validation or default, so a field that was
 * never set reads as null.
 */
package joey.present.model;

/**
 * One event of the economic calendar.
 */
public class EconomicEvent {

	private String time;
	private String country;
	private String item;
	/**
	 * Free text: nothing here limits its values or gives them an order.
	 */
	private String importance;
	private String lastValue;
	private String prediction;
	/**
	 * Independent of prediction; no comparison between the two is made here.
	 */
	private String actual;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getImportance() {
		return importance;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public String getLastValue() {
		return lastValue;
	}

	public void setLastValue(String lastValue) {
		this.lastValue = lastValue;
	}

	public String getPrediction() {
		return prediction;
	}

	public void setPrediction(String prediction) {
		this.prediction = prediction;
	}

	public String getActual() {
		return actual;
	}

	public void setActual(String actual) {
		this.actual = actual;
	}

}
