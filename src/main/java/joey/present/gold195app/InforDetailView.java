/*
 * Activity that shows one article, filled in off the UI thread. Creating dialog 0 starts
 * DetailLoadThread, which calls loadDetail, and DetailHandler receives the result on handler. Two
 * font buttons change textSize through their own listeners, starting from defaultTextSize.
 * showAlert gives a simple titled message with a single dismiss button.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Shows one article. loadDetail reads the page at the "link" extra, XML whose first item holds
 * title, time, source and content; the progress dialog with id 0 starts it on a DetailLoadThread.
 */
public class InforDetailView extends Activity {

	ProgressDialog progressDialog;
	String errorMessage = "";
	TextView titleView;
	TextView infoView;
	TextView contentView;
	String title = "";
	String time = "";
	String source = "";
	String content = "";
	int defaultTextSize = 14;
	/**
	 * Current content text size in scaled pixels, starting at defaultTextSize.
	 */
	int textSize;
	private String link;
	final Handler handler = new DetailHandler(this);

	/**
	 * Blocks on network and XML parsing, so it runs on the DetailLoadThread; a missing item throws.
	 */
	void loadDetail() throws Exception {
		// The whole response is parsed into a DOM first. getElementsByTagName searches all
		// descendants, so the first item can sit at any depth.
		Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new URL(link).openConnection().getInputStream()).getElementsByTagName("item").item(0);
		title = text(item, "title");
		time = text(item, "time");
		source = text(item, "source");
		content = text(item, "content");
	}

	private static String text(Element item, String tag) {
		// Takes the text of the first element with this tag under item, including its nested text.
		// A missing tag makes item(0) null, and getTextContent then throws out of loadDetail.
		return item.getElementsByTagName(tag).item(0).getTextContent();
	}

	protected final void showAlert(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new DismissDialogListener(this));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infor_detail);
		link = getIntent().getExtras().getString("link");
		titleView = (TextView)findViewById(R.id.detail_title);
		infoView = (TextView)findViewById(R.id.detail_info);
		contentView = (TextView)findViewById(R.id.detail_content);
		// The chained assignment keeps textSize and the view's size equal from the start.
		contentView.setTextSize(textSize = defaultTextSize);
		findViewById(R.id.detail_close).setOnClickListener(new CloseDetailListener(this));
		findViewById(R.id.detail_font_up).setOnClickListener(new IncreaseTextSizeListener(this));
		findViewById(R.id.detail_font_down).setOnClickListener(new DecreaseTextSizeListener(this));
		// Creating dialog 0 also starts the background load.
		showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 0) {
			return null;
		}
		// Managed dialogs are created only on their first showDialog. A later showDialog(0) reuses
		// this dialog without starting another load.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("取得数据...");
		progressDialog.setTitle("请等待");
		// Cancelling only closes the dialog; nothing here stops DetailLoadThread.
		progressDialog.setCancelable(true);
		new DetailLoadThread(this, handler).start();
		return progressDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "关于");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("示例行情\nv1.1.6www.quotes.example");
			builder.setTitle("关于");
			builder.setNegativeButton("确认", new DismissDialogListener2(this));
			builder.create().show();
		}
		return true;
	}
}
