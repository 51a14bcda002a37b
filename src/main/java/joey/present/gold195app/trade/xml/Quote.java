/*
 * Holds a title and value pair of strings through plain getters and setters, with no checks.
 */
package joey.present.gold195app.trade.xml;

public final class Quote {
	
	private String title;
	
	private String value;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
	
}
