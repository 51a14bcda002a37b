/*
 * Screen for setting stop-profit and stop-loss prices on an existing position, identified by dhId,
 * and sending the close request. onCreate reads the session, side, product and position from the
 * Intent, then starts a ZjpcTaskThread and a ZjpcPollThread that share the handler and the running
 * flag. fetchQuote maps the product code to the quote service's code and stores the Quote.
 * updateQuoteViews derives the latest price and the two base prices from that Quote. submitClose
 * checks the stop inputs against those bases, fills an XML template from assets, posts it, and
 * reports each outcome to the handler as a Bundle.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import joey.present.gold195app.R;
import joey.present.gold195app.trade.xml.HttpHelper;
import joey.present.model.Quote;

public class JYZjpcView extends Activity {
	
	String productCode;
	String session;
	String userId;
	String departId;
	int realMode;
	/**
	 * "1" takes the buy branch; any other value, including null, is handled as sell.
	 */
	String buyOrSell;
	/**
	 * Holds a product code such as "Ag", which fetchQuote maps to the quote code and submitClose
	 * places in the request.
	 */
	String priceCode;
	
	/**
	 * Read from the "dh" extra; shown on the submit button and sent as para_dhid.
	 */
	String dhId;
	
	private TextView titleView;
	TextView volumeView;
	TextView latestPriceView;
	
	EditText stopProfitInput;
	EditText stopProfitField;
	EditText stopLossInput;
	EditText stopLossField;
	private Button submitButton;

	/**
	 * Filled from child elements of RESULT, while retCode and retMessage come from attributes of
	 * REP.
	 */
	String resultCode = "";
	String resultMessage = "";
	
	String retCode = "";
	String retMessage = "";
	
	boolean running;
	/**
	 * Fixed at 20 in onCreate for every product.
	 */
	float spread;
	Quote quote;
	String statusText;
	ZjpcTaskThread refreshTask;
	ZjpcPollThread quoteRefresher;
	
	HttpHelper priceParser = new HttpHelper();
	private DataFetcher quoteClient = new DataFetcher();
	
	final Handler handler = new ZjpcMessageHandler(this);

	/**
	 * An unmatched priceCode leaves code empty, so the URL carries an empty code value.
	 */
	final synchronized void fetchQuote() {
		String pre = "http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count";
		String url = pre.replaceFirst("PM_ex", "8");
		String code = "";
		if ("Ag".equals(priceCode))
			code = "XAGUSD";
		else if ("Pt".equals(priceCode))
			code = "PT";
		else if ("Pd".equals(priceCode))
			code = "PD";
		else if ("Ag1000".equals(priceCode))
			code = "AG1000";
		else if ("Pt100".equals(priceCode))
			code = "PT100";
		else if ("Pd100".equals(priceCode))
			code = "PD100";
		url = url.replaceFirst("PM_code", code).replaceFirst("PM_date", "1333605270")
				.replaceFirst("PM_count", "1");
		quote = quoteClient.fetchFirstQuote(url, "8");
	}
	
	// Shows the latest quote and the base prices for stop-profit and stop-loss
	static void updateQuoteViews(JYZjpcView view) {
		if ("1".equals(view.buyOrSell)) {
			view.latestPriceView.setText(String.valueOf(view.quote.getSell()));
			float price = view.priceParser.parsePrice(view.quote.getSell());
			view.stopProfitField.setText(String.valueOf(view.spread + price));
			view.stopLossField.setText(String.valueOf(price - view.spread));
		} else {
			view.latestPriceView.setText(String.valueOf(view.quote.getBuy()));
			float price = view.priceParser.parsePrice(view.quote.getBuy());
			view.stopProfitField.setText(String.valueOf(price - view.spread));
			view.stopLossField.setText(String.valueOf(price + view.spread));
		}
	}
	
	static void markRunning(JYZjpcView view) {
		view.running = true;
	}
	
	/**
	 * Needs at least one non-blank stop input, otherwise it posts one message with "total" 4. A
	 * failed check posts "total" 2 and returns; after that the request is built, sent, and its
	 * reply reported.
	 */
	static void submitClose(JYZjpcView view) {
		String stopProfit = view.stopProfitInput.getText().toString();
		String stopLoss = view.stopLossInput.getText().toString();
		// && binds tighter than ||, so this reads as "profit non-blank, or loss non-blank".
		if (stopProfit != null && !"".equals(stopProfit) || stopLoss != null && !"".equals(stopLoss)) {
			if (stopProfit != null && !"".equals(stopProfit)) {
				float stopProfitPrice = view.priceParser.parsePrice(stopProfit);
				float stopProfitBase = view.priceParser.parsePrice(view.stopProfitField.getText().toString());
				if ("1".equals(view.buyOrSell)) {
					// For a buy, stop-profit must be at least its base; a sell needs it at most
					// the base.
					if (stopProfitPrice < stopProfitBase) {
						// send message directly
						Message msg = view.handler.obtainMessage();
						Bundle resultBundle = new Bundle();
						resultBundle.putInt("total", 2);
						resultBundle.putString("message", "止盈价不符合条件！");
						msg.setData(resultBundle);
						view.handler.sendMessage(msg);
						return;
					}
				} // stopProfit for BUY
				else if (stopProfitPrice > stopProfitBase) {
					// send message directly
					Message msg = view.handler.obtainMessage();
					Bundle resultBundle = new Bundle();
					resultBundle.putInt("total", 2);
					resultBundle.putString("message", "止盈价不符合条件！");
					msg.setData(resultBundle);
					view.handler.sendMessage(msg);
					return;
				} // stopProfit for SELL
			} // if input StopProfit
			
			if (stopLoss != null && !"".equals(stopLoss)) {
				float stopLossPrice = view.priceParser.parsePrice(stopLoss);
				float stopLossBase = view.priceParser.parsePrice(view.stopLossField.getText().toString());
				if ("1".equals(view.buyOrSell)) {
					// For a buy, stop-loss may not exceed its base; for a sell it may not fall
					// below it.
					if (stopLossPrice > stopLossBase) {
						// send message directly
						Message msg = view.handler.obtainMessage();
						Bundle resultBundle = new Bundle();
						resultBundle.putInt("total", 2);
						resultBundle.putString("message", "止损价不符合条件！");
						msg.setData(resultBundle);
						view.handler.sendMessage(msg);
						return;
					}
				} // stopLoss for BUY
				else if (stopLossPrice < stopLossBase) {
					// send message directly
					Message msg = view.handler.obtainMessage();
					Bundle resultBundle = new Bundle();
					resultBundle.putInt("total", 2);
					resultBundle.putString("message", "止损价不符合条件！");
					msg.setData(resultBundle);
					view.handler.sendMessage(msg);
					return;
				} // stopLoss for SELL
			} // if input StopLoss
			
			try {
				String serverUrl;
				// realMode 0 selects the first endpoint, and every other value selects the second.
				if (view.realMode == 0) {
					serverUrl = "https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet";
				} else {
					serverUrl = "http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet";
				}
				// load the request template
				BufferedReader reader = new BufferedReader(new InputStreamReader(view.getResources().getAssets()
						.open("reqZjpcMONI.xml")));
				String template = "";
				String line;
				// Lines are joined without separators, so the template's line breaks are dropped.
				while ((line = reader.readLine()) != null) {
					template = template + line;
				}
				reader.close();
				String volume = view.volumeView.getText().toString();
				String profitText = view.stopProfitInput.getText().toString();
				String lossText = view.stopLossInput.getText().toString();
				// String.replace swaps every literal occurrence, and each call gets a fresh UUID.
				// escapeXml passes null through, and replace rejects a null replacement, so
				// userId, session, buyOrSell, priceCode, dhId and volume must be non-null.
				String request = template.replace("uuid", UUID.randomUUID().toString())
						.replace("para_userid", escapeXml(view.userId)).replace("para_session", escapeXml(view.session))
						.replace("para_buyorsell", escapeXml(view.buyOrSell)).replace("para_pricecode", escapeXml(view.priceCode))
						.replace("para_dhid", escapeXml(view.dhId)).replace("para_volume", escapeXml(volume));
				// A blank stop price is sent as "0".
				if (profitText != null && !"".equals(profitText)) {
					request = request.replace("para_zyj", escapeXml(profitText));
				} else {
					request = request.replace("para_zyj", "0");
				}
				request = lossText != null && !"".equals(lossText) ? request.replace("para_zsj", escapeXml(lossText))
						: request.replace("para_zsj", "0");
				Document document = view.priceParser.postForXml(serverUrl, request);
				NodeList reps = document.getElementsByTagName("REP");
				// Each REP posts its own message. A missing retcode or message attribute makes
				// getNamedItem return null, which throws and lands in the catch below.
				for (int k = 0; k < reps.getLength(); k++) {
					Element element = (Element) reps.item(k);
					view.retCode = element.getAttributes().getNamedItem("retcode").getNodeValue();
					System.out.println("市价平仓 result : " + view.retCode);
					view.retMessage = element.getAttributes().getNamedItem("message").getNodeValue();
					System.out.println("市价平仓 message : " + view.retMessage);
					view.resultCode = view.priceParser.getElementText(element, "retcode");
					view.resultMessage = view.priceParser.getElementText(element, "message");
					Message msg = view.handler.obtainMessage();
					Bundle resultBundle = new Bundle();
					resultBundle.putInt("total", 2);
					resultBundle.putString("message", view.retMessage);
					resultBundle.putString("result", view.retCode);
					msg.setData(resultBundle);
					view.handler.sendMessage(msg);
				}
				
				// The last RESULT element wins, and the message after this loop is posted even
				// when none exist, with empty code and text. A reply with one REP therefore
				// produces two messages.
				NodeList results = document.getElementsByTagName("RESULT");
				view.resultCode = "";
				view.resultMessage = "";
				for (int k = 0; k < results.getLength(); k++) {
					Element element = (Element) results.item(k);
					view.resultCode = view.priceParser.getElementText(element, "RETCODE");
					view.resultMessage = view.priceParser.getElementText(element, "MESSAGE");
				}
				Message msg = view.handler.obtainMessage();
				Bundle resultBundle = new Bundle();
				resultBundle.putInt("total", 2);
				resultBundle.putString("message", view.resultMessage);
				resultBundle.putString("result", view.resultCode);
				msg.setData(resultBundle);
				view.handler.sendMessage(msg);
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				Message msg = view.handler.obtainMessage();
				Bundle resultBundle = new Bundle();
				resultBundle.putInt("total", 2);
				resultBundle.putString("message", "请求异常");
				msg.setData(resultBundle);
				view.handler.sendMessage(msg);
			}
		} else {
			// send message directly
			Message msg = view.handler.obtainMessage();
			Bundle resultBundle = new Bundle();
			resultBundle.putInt("total", 4);
			resultBundle.putString("message", "未设定任何止盈止损");
			msg.setData(resultBundle);
			view.handler.sendMessage(msg);
		}
	}
	
	/**
	 * "&" is replaced first so the entities added afterwards are not escaped again: "a<b&c"
	 * becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Differs from showNotice only in the listener on the confirm button.
	 */
	protected final void showAlert(String alertTitle, String msgText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msgText);
		builder.setTitle(alertTitle);
		builder.setNegativeButton("确认",
				new joey.present.gold195app.trade.DismissClickListener(this));
		builder.create().show();
	}

	protected final void showNotice(String alertTitle, String msgText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msgText);
		builder.setTitle(alertTitle);
		builder.setNegativeButton("确认",
				new joey.present.gold195app.trade.UserManageClickListener(this));
		builder.create().show();
	}
	
	
	/**
	 * OnCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jyzjpcview);
		
		Intent intent = getIntent();
		// The Intent must carry extras; a null Bundle makes the next line throw.
		Bundle extras = intent.getExtras();
		userId = extras.getString("userid");
		session = extras.getString("session");
		departId = extras.getString("departid");
		realMode = extras.getInt("real");
		buyOrSell = extras.getString("buyorsell");
		priceCode = extras.getString("pricecode");
		dhId = extras.getString("dh");
		latestPriceView = (TextView) findViewById(R.id.jyzlatest_price_id);
		titleView = (TextView) findViewById(R.id.jyzjjcview_jjc_name);

		// An unmatched priceCode keeps the layout's default title.
		if ("Ag".equals(priceCode))
			titleView.setText("现货白银");
		else if ("Pt".equals(priceCode))
			titleView.setText("铂金");
		else if ("Pd".equals(priceCode))
			titleView.setText("钯金");
		else if ("Ag1000".equals(priceCode))
			titleView.setText("迷你现货白银");
		else if ("Pt100".equals(priceCode))
			titleView.setText("迷你铂金");
		else if ("Pd100".equals(priceCode))
			titleView.setText("迷你钯金");
		
		volumeView = (TextView) findViewById(R.id.jyzjpc_volume_id);
		volumeView.setText(extras.getString("volume"));
		stopProfitInput = (EditText) findViewById(R.id.stopprofit_input_id);
		stopProfitField = (EditText) findViewById(R.id.stopprofit_field_id);
		stopProfitField.setEnabled(false);
		stopLossInput = (EditText) findViewById(R.id.stoploss_input_id);
		stopLossField = (EditText) findViewById(R.id.stoploss_field_id);
		stopLossField.setEnabled(false);
		spread = 20f;
		TextView upArrow = (TextView) findViewById(R.id.stopprofit_label_id);
		TextView downArrow = (TextView) findViewById(R.id.stoploss_label_id);
		// The arrows mirror the checks in submitClose: a buy wants stop-profit above its base and
		// stop-loss below.
		if ("1".equals(buyOrSell)) {
			upArrow.setText(">");
			downArrow.setText("<");
		} else {
			downArrow.setText(">");
			upArrow.setText("<");
		}

		submitButton = (Button) findViewById(R.id.jjcsubmit_id);
		// A missing "dh" extra shows as "#null" here.
		submitButton.setText("#"+dhId+"-指价平仓");
		submitButton.setOnClickListener(new ZjpcSubmitListener(this));
		((ImageButton) findViewById(R.id.jyzjjcview_close_id))
				.setOnClickListener(new FinishClickListener2(this));
		refreshTask = new ZjpcTaskThread(this, handler);
		// reset() is called before start on the freshly built thread.
		refreshTask.reset();
		refreshTask.start();

		quoteRefresher = null;
		quoteRefresher = new ZjpcPollThread(this, handler);
		// Set before start so the poll thread sees the flag from its first check.
		running = true;
		quoteRefresher.start();

	}
	
	/**
	 *  OnPause
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Clears the flag and drops the reference without interrupting the thread.
		running = false;
		quoteRefresher = null;
	}

	/**
	 * OnResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the one right after onCreate.
		new ZjpcStartThread(this).start();
	}
	
}
