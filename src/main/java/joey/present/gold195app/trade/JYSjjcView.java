/*
 * Places a market-price open-position order for one metal contract. onCreate reads the user,
 * session, department, real flag, direction, price code and volume from the extras, and maps the
 * price code to a short contract symbol. It then starts a price thread and a status thread that
 * report through the shared handler. fetchQuote loads the latest quote, and showQuotePrice copies
 * its buy or sell price into the price label. submitOrder fills an XML request template from
 * assets with these values, posts it, and sends the parsed result to the handler under "total" 2.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import joey.present.data.DataFetcher;
import joey.present.gold195app.trade.xml.HttpHelper;
import joey.present.model.Quote;

public class JYSjjcView extends Activity {

	/**
	 * The symbol written into the order request; it stays null if priceCode is none of the six
	 * mapped codes.
	 */
	private String priceSymbol;
	String buyOrSell;
	String priceCode;
	private TextView metalNameLabel;
	TextView priceLabel;
	private TextView dealTypeLabel;
	private TextView volumeLabel;
	String sessionId;
	String userId;
	TextView titleLabel;
	private EditText limitInput;
	boolean loaded;
	OpenPollingThread statusThread;
	OpenRequestThread priceThread;
	String departId;
	private HttpHelper xmlClient = new HttpHelper();
	private DataFetcher quoteFetcher = new DataFetcher();
	final Handler handler = new OpenPositionHandler(this);
	Button submitButton;
	ImageButton closeButton;
	ProgressDialog progressDialog;
	Quote quote;
	/**
	 * Filled from REP attributes; resultCode and resultMessage come from RESULT elements and are
	 * the values passed to the handler.
	 */
	String orderMessage = "";
	String resultCode = "";
	String resultMessage = "";
	String orderRetCode = "";
	String extraText;
	int real;

	/**
	 * Synchronized on the activity, together with fetchQuote, so submissions are serialized. The
	 * progress dialog is created and shown at the start, but this method dismisses it only in the
	 * catch block.
	 */
	final synchronized void submitOrder() {
		try {
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.progressDialog.setMessage("请求...");
			this.progressDialog.setTitle("请等待");
			this.progressDialog.show();
			Document mktDoc;
			// A real value of 0 and any other value take separate branches that build the request
			// the same way and differ only in the endpoint posted to.
			if (this.real == 0) {
				InputStreamReader inputReader = new InputStreamReader(
						getResources().getAssets().open(
								"reqSjjcMONI.xml"));
				BufferedReader bufferedReader = new BufferedReader(inputReader);
				// Read the request template from the assets
				String template = "";
				String line = "";
				// readLine strips line breaks, so the template ends up joined into a single line.
				while ((line = bufferedReader.readLine()) != null) {
					template += line;
				}

				String limitPrice = this.limitInput.getText().toString();
				String priceText = priceLabel.getText().toString();
				String volume = this.volumeLabel.getText().toString();
				
				// String.replace swaps every occurrence and throws if a replacement is null, so
				// userId, sessionId, buyOrSell, priceSymbol and departId must all be set.
				String orderXml = template.replace("uuid", UUID.randomUUID().toString());
				orderXml = orderXml.replace("para_userid", userId);
				orderXml = orderXml.replace("para_session", sessionId);
				orderXml = orderXml.replace("para_buyorsell", buyOrSell);
				// An empty limit field is sent as "0".
				if( limitPrice != null && !"".equals(limitPrice)){
					orderXml = orderXml.replace("para_setlimit", limitPrice);
				}else{
					orderXml = orderXml.replace("para_setlimit", "0");
				}
				// para_pricecode must be replaced before para_price, since para_price is its
				// prefix; with price "5.10" done first, para_pricecode would become "5.10code" and
				// the symbol would never be filled in.
				orderXml = orderXml.replace("para_pricecode", priceSymbol);
				orderXml = orderXml.replace("para_price", priceText);
				orderXml = orderXml.replace("para_volume", volume);
				// Both of these extra price fields are always sent as 0 from this screen.
				orderXml = orderXml.replace("para_zyj", "0");
				orderXml = orderXml.replace("para_zsj", "0");
				orderXml = orderXml.replace("para_departid", departId);
				
				mktDoc = this.xmlClient.postForXml(
						"https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet",
						orderXml);
				// If several REP elements come back, the last one's values stay. A missing
				// attribute makes getNamedItem return null, so the chained getNodeValue throws and
				// control goes to the catch block.
				NodeList orderNodes = mktDoc.getElementsByTagName("REP");
				for (int i = 0; i < orderNodes.getLength(); i++) {
					Element orderNode = (Element) orderNodes.item(i);
					this.orderRetCode = orderNode.getAttributes()
							.getNamedItem("retcode").getNodeValue();
					System.out.println("市价建仓 result : " + this.orderRetCode);
					this.orderMessage = orderNode.getAttributes()
							.getNamedItem("message").getNodeValue();
					System.out.println("市价建仓 message : " + this.orderMessage);
				}
			} else {
				InputStreamReader inputReader = new InputStreamReader(
						getResources().getAssets().open(
								"reqSjjcMONI.xml"));
				BufferedReader bufferedReader = new BufferedReader(inputReader);
				// Read the request template from the assets
				String template = "";
				String line = "";
				while ((line = bufferedReader.readLine()) != null) {
					template += line;
				}

				String limitPrice = this.limitInput.getText().toString();
				String priceText = priceLabel.getText().toString();
				String volume = this.volumeLabel.getText().toString();
				
				String orderXml = template.replace("uuid", UUID.randomUUID().toString());
				orderXml = orderXml.replace("para_userid", userId);
				orderXml = orderXml.replace("para_session", sessionId);
				orderXml = orderXml.replace("para_buyorsell", buyOrSell);
				if( limitPrice != null && !"".equals(limitPrice)){
					orderXml = orderXml.replace("para_setlimit", limitPrice);
				}else{
					orderXml = orderXml.replace("para_setlimit", "0");
				}
				orderXml = orderXml.replace("para_pricecode", priceSymbol);
				orderXml = orderXml.replace("para_price", priceText);
				orderXml = orderXml.replace("para_volume", volume);
				orderXml = orderXml.replace("para_zyj", "0");
				orderXml = orderXml.replace("para_zsj", "0");
				orderXml = orderXml.replace("para_departid", departId);
				
				mktDoc = this.xmlClient.postForXml(
						"http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet",
						orderXml);

				NodeList orderNodes = mktDoc.getElementsByTagName("REP");
				for (int i = 0; i < orderNodes.getLength(); i++) {
					Element orderNode = (Element) orderNodes.item(i);
					this.orderRetCode = orderNode.getAttributes()
							.getNamedItem("retcode").getNodeValue();
					System.out.println("市价建仓 result : " + this.orderRetCode);
					this.orderMessage = orderNode.getAttributes()
							.getNamedItem("message").getNodeValue();
					System.out.println("市价建仓 message : " + this.orderMessage);
				}
			}
			// Any RESULT whose RETCODE is -201 or -2001 sends a message with total 9 first; the
			// general result message below is still sent afterwards.
			NodeList resultNodes = mktDoc.getElementsByTagName("RESULT");
			for (int i = 0; i < resultNodes.getLength(); i++) {
				Element resultNode = (Element) resultNodes.item(i);
				String retCode = HttpHelper.getElementText(resultNode,
						"RETCODE");
				System.out.println("实盘rescode : " + retCode);
				if ("-201".equals(retCode) || "-2001".equals(retCode)) {
					Message msg = this.handler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("total", 9);
					msg.setData(bundle);
					this.handler.sendMessage(msg);
				}
			}
			// A second pass over the same RESULT elements keeps the last one's code and message;
			// when there are none, the fields keep their earlier values, which are empty on first
			// use.
			NodeList resultItems = mktDoc.getElementsByTagName("RESULT");
			for (int i = 0; i < resultItems.getLength(); i++) {
				Element resultNode = (Element) resultItems.item(i);
				this.resultCode = HttpHelper.getElementText(resultNode,
						"RETCODE");
				System.out.println("实盘result : " + this.resultCode);
				this.resultMessage = HttpHelper.getElementText(resultNode,
						"MESSAGE");
				System.out.println("实盘message : " + this.resultMessage);
			}
			// On success this is sent with total 2, carrying message and result; the catch path
			// uses the same total with a fixed message and no result key, so a handler reading
			// "result" there gets null.
			Message msg = this.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 2);
			bundle.putString("message", this.resultMessage);
			bundle.putString("result", this.resultCode);
			msg.setData(bundle);
			this.handler.sendMessage(msg);
		} catch (Exception e) {
			this.progressDialog.dismiss();
			e.printStackTrace();
			Message msg = this.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 2);
			bundle.putString("message", "请求异常");
			msg.setData(bundle);
			this.handler.sendMessage(msg);
		}
	}

	// Shows the buy price for a buy order, otherwise the sell price.
	static void showQuotePrice(JYSjjcView view) {
		// Needs quote to have been fetched, since a null quote throws here; only "1" counts as a
		// buy.
		if ("1".equals(view.buyOrSell)) {
			view.priceLabel.setText(view.quote.getBuy());
		} else {
			view.priceLabel.setText(view.quote.getSell());
		}
	}

	/**
	 * Fills the four URL placeholders in turn with replaceFirst, using this screen's price code,
	 * and stores the first quote returned; it shares the instance lock with submitOrder, so the
	 * two never run at once.
	 */
	final synchronized void fetchQuote() {
		String url = "http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count";
		url = url.replaceFirst("PM_ex", "8");
		url = url.replaceFirst("PM_code", this.priceCode);
		url = url.replaceFirst("PM_date", "1333605270");
		url = url.replaceFirst("PM_count", "1");
		this.quote = this.quoteFetcher.fetchFirstQuote(url, "8");
	}

	static void markLoaded(JYSjjcView view) {
		view.loaded = true;
	}

	/**
	 * Shows a title and message with one confirm button whose listener gets this activity; it must
	 * be called on the UI thread.
	 */
	protected final void showAlert(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new SjjcLoginListener(this));
		builder.create().show();
	}

	protected void onCreate(Bundle savedInstanceState) {

		// Hide the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(2130903060);
		Bundle extras = getIntent().getExtras();
		this.userId = extras.getString("userid");
		this.sessionId = extras.getString("session");
		this.departId = extras.getString("departid");
		this.real = extras.getInt("real");
		this.buyOrSell = extras.getString("buyorsell");
		this.priceCode = extras.getString("pricecode");
		titleLabel = ((TextView) findViewById(2131296370));
		this.limitInput = ((EditText) findViewById(2131296371));
		this.metalNameLabel = ((TextView) findViewById(2131296312));
		this.dealTypeLabel = ((TextView) findViewById(2131296313));
		this.priceLabel = ((TextView) findViewById(2131296316));
		this.volumeLabel = ((TextView) findViewById(2131296314));
		// The volume is shown in a label, and submitOrder reads it back from this label rather
		// than from the extras.
		this.volumeLabel.setText(extras.getString("volume"));
		if ("1".equals(this.buyOrSell)) {
			this.dealTypeLabel.setText("买入");
		} else {
			this.dealTypeLabel.setText("卖出");
		}
		// Maps each of the six price codes to a name label and to the symbol used in the order
		// request; for example "PD100" gives "Pd100".
		if ("XAGUSD".equals(this.priceCode)) {
			this.metalNameLabel.setText("\u73b0\u8d27\u767d\u94f6");
			this.priceSymbol = "Ag";
		} else if ("PT".equals(this.priceCode)) {
			this.metalNameLabel.setText("\u94c2\u91d1");
			this.priceSymbol = "Pt";
		} else if ("PD".equals(this.priceCode)) {
			this.metalNameLabel.setText("\u94af\u91d1");
			this.priceSymbol = "Pd";
		} else if ("AG1000".equals(this.priceCode)) {
			this.metalNameLabel.setText("\u8ff7\u4f60\u73b0\u8d27\u767d\u94f6");
			this.priceSymbol = "Ag1000";
		} else if ("PT100".equals(this.priceCode)) {
			this.metalNameLabel.setText("\u8ff7\u4f60\u94c2\u91d1");
			this.priceSymbol = "Pt100";
		} else if ("PD100".equals(this.priceCode)) {
			this.metalNameLabel.setText("\u8ff7\u4f60\u94af\u91d1");
			this.priceSymbol = "Pd100";
		}
		this.submitButton = ((Button) findViewById(2131296372));
		this.submitButton.setOnClickListener(new OpenPositionClickListener(this));
		((ImageButton) findViewById(2131296266))
				.setOnClickListener(new PageFinishListener(this));
		this.closeButton = ((ImageButton) findViewById(2131296366));
		// Starts hidden with its listener already attached, so making it visible is enough for it
		// to work.
		this.closeButton.setVisibility(View.GONE);
		this.closeButton.setOnClickListener(new ToMainTabListener(
				this));
		// The price thread is set up with requestRefresh before it starts.
		this.priceThread = new OpenRequestThread(this, handler);
		this.priceThread.requestRefresh();
		this.priceThread.start();
		this.statusThread = null;
		this.statusThread = new OpenPollingThread(this, handler);
		// loaded is set before the status thread starts, so the flag is already true when that
		// thread first runs; onPause sets it back to false.
		this.loaded = true;
		this.statusThread.start();
	}

	protected void onPause() {
		super.onPause();
		// Clears loaded and drops the status thread reference; the thread itself is not
		// interrupted here.
		this.loaded = false;
		this.statusThread = null;
	}

	protected void onResume() {
		super.onResume();
		// A new starter runs on every resume, including the one right after onCreate, which has
		// already started its own threads.
		new OpenPositionStarter(this).start();
	}

}
