/*
 * Plain holder of five strings with matching getters and setters; values are stored as given, and
 * each reads null until set.
 */
package joey.present.model;

/**
 * A news category: its name, code, feed URL and auto-update type.
 */
public class NewsCategory {

	/**
	 * id and code are separate fields; this class ties neither one to the other.
	 */
	private String id;
	private String name;
	private String code;
	private String url;
	/**
	 * Free text; no allowed values are checked here.
	 */
	private String refreshType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(String refreshType) {
		this.refreshType = refreshType;
	}

}
