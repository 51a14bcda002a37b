/*
 * Plain holder of three strings, each with a getter and setter that store the value as given; a
 * field that was never set reads null.
 */
package joey.present.model;

/**
 * A headline: its title, time and article id.
 */
public class NewsItem {

	private String title;
	private String time;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
