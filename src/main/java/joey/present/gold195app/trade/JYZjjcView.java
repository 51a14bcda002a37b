/*
 * Screen for placing a price-conditioned order on the product named by the launching Intent, with
 * optional stop-profit and stop-loss prices. onCreate reads the session and order side, picks
 * per-product settings, and starts an OrderThread in mode 1 and a QuoteThread, which share the
 * handler and the running flag. fetchQuote stores the newest Quote in the quote field, and
 * updatePriceBounds turns it into the band shown in the two bound views. validateAndSubmit checks
 * the entered prices against that band and the read-only base fields. It then either posts a
 * rejection to the handler or shows a spinner and starts an OrderThread in mode 3.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import joey.present.data.DataFetcher;
import joey.present.gold195app.R;
import joey.present.gold195app.trade.xml.HttpHelper;
import joey.present.model.Quote;

public class JYZjjcView extends Activity {

	/**
	 * Hidden in onCreate but still given a click listener.
	 */
	ImageButton backButton;
	
	String productCode;
	String session;
	String userId;
	String departId;
	int realMode;
	/**
	 * "1" selects the buy branch everywhere in this class; any other value, including null, is
	 * handled as sell.
	 */
	String buyOrSell;
	/**
	 * Chooses the product settings in onCreate and fills the code placeholder in fetchQuote.
	 */
	private String priceCode;
	
	TextView volumeView;
	
	private TextView titleView;
	private TextView actionLabel;
	
	/**
	 * Hold the band written by updatePriceBounds; validateAndSubmit parses this text back, so the
	 * check uses the band from the last update.
	 */
	TextView lowerBoundView;
	TextView upperBoundView;
	
	EditText stopProfitInput;
	/**
	 * Disabled in onCreate; these base fields are only compared against the user's stop inputs.
	 */
	EditText stopProfitField;
	EditText stopLossInput;
	EditText stopLossField;
	EditText priceInput;
	Button submitButton;
	
	TextView hintView;
	
	/**
	 * Set per product in onCreate; they stay 0 when priceCode matches no product.
	 */
	float minOffset;
	float maxOffset;
	
	String resultCode = "";
	String messageText = "";
	
	String retCode = "";
	String retMessage = "";
	
	/**
	 * Set before the quote thread starts and by markRunning, cleared by onPause.
	 */
	boolean running;
	Quote quote;
	String statusText;
	QuoteThread quoteThread;
	/**
	 * Half-width of the price band; 0 for an unmatched priceCode, which collapses the band to the
	 * quote itself.
	 */
	float spread;
	
	ProgressDialog progressDialog;
	OrderThread orderThread;
	
	HttpHelper priceParser = new HttpHelper();
	private DataFetcher quoteClient = new DataFetcher();
	
	/**
	 * Receives every rejection and result as a Bundle carrying "total" and "message".
	 */
	final Handler handler = new OrderHandler(this);
	
	static void markRunning(JYZjjcView view) {
		view.running = true;
	}
	
	/**
	 * Synchronized on the activity, like fetchQuote, so a submit and a quote fetch never run at
	 * once. The checks run in order (price present, price outside band, stop-profit, stop-loss),
	 * and the first failure posts one message and returns without starting an order.
	 */
	final synchronized void validateAndSubmit(){
		String inputValue = priceInput.getText().toString();
		if (inputValue != null && !"".equals(inputValue)){
			float thrdPrice = priceParser.parsePrice(inputValue);
			float lower = priceParser.parsePrice(lowerBoundView.getText().toString());
			float upper= priceParser.parsePrice(upperBoundView.getText().toString());
			// Comparisons are strict, so only a price strictly inside the band is rejected. With
			// bounds 1497.39 and 1502.61, a price of 1500 is rejected while 1502.61 or 1510
			// passes.
			if (thrdPrice > lower && thrdPrice < upper){
				// send message directly
				Message msg = handler.obtainMessage();
				Bundle resultBundle = new Bundle();
				// Every rejection in this class tags its Bundle with "total" 4 for the handler.
				resultBundle.putInt("total", 4);
				resultBundle.putString("message", "指价不符合条件！");
				msg.setData(resultBundle);
				handler.sendMessage(msg);
				return;
			} // inside the current price band
			
			// A blank stop-profit skips this check entirely, and the same holds for stop-loss
			// below.
			inputValue = stopProfitInput.getText().toString();
			if (inputValue != null && !"".equals(inputValue)) {
				float stopProfit = priceParser.parsePrice(inputValue);
				float stopProfitBase = priceParser.parsePrice(stopProfitField.getText().toString());
				// For a buy, stop-profit must be at least the base: with base 1510, 1505 is
				// rejected and 1510 accepted. For a sell the test is reversed.
				if ("1".equals(buyOrSell)) {
					if (stopProfit < stopProfitBase) {
						// send message directly
						Message msg = handler.obtainMessage();
						Bundle resultBundle = new Bundle();
						resultBundle.putInt("total", 4);
						resultBundle.putString("message", "止盈价不符合条件！");
						msg.setData(resultBundle);
						handler.sendMessage(msg);
						return;
					}
				} // stopProfit for BUY
				else {
					if (stopProfit > stopProfitBase) {
						// send message directly
						Message msg = handler.obtainMessage();
						Bundle resultBundle = new Bundle();
						resultBundle.putInt("total", 4);
						resultBundle.putString("message", "止盈价不符合条件！");
						msg.setData(resultBundle);
						handler.sendMessage(msg);
						return;
					}
				} // stopProfit for SELL
			} // if input StopProfit
			
			
			inputValue = stopLossInput.getText().toString();
			if (inputValue != null && !"".equals(inputValue)) {
				float stopLoss = priceParser.parsePrice(inputValue);
				float stopLossBase = priceParser.parsePrice(stopLossField.getText().toString());
				// For a buy, stop-loss may not exceed its base; for a sell it may not fall below
				// it.
				if ("1".equals(buyOrSell)) {
					if (stopLoss > stopLossBase) {
						// send message directly
						Message msg = handler.obtainMessage();
						Bundle resultBundle = new Bundle();
						resultBundle.putInt("total", 4);
						resultBundle.putString("message", "止损价不符合条件！");
						msg.setData(resultBundle);
						handler.sendMessage(msg);
						return;
					}
				} // stopLoss for BUY
				else {
					if (stopLoss < stopLossBase) {
						// send message directly
						Message msg = handler.obtainMessage();
						Bundle resultBundle = new Bundle();
						resultBundle.putInt("total", 4);
						resultBundle.putString("message", "止损价不符合条件！");
						msg.setData(resultBundle);
						handler.sendMessage(msg);
						return;
					}
				} // stopLoss for SELL
			} // if input StopLoss
			
			// prompt
			progressDialog = new ProgressDialog(this);  
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
			progressDialog.setMessage("请求...");  
			progressDialog.setTitle("请等待");  
			progressDialog.show();
			// Replaces the reference to the mode-1 thread started in onCreate.
			orderThread = new OrderThread(this, handler);
			orderThread.setMode(3);
			orderThread.start();
		} // if input Price
		else {
			// send message directly
			Message msg = handler.obtainMessage();
			Bundle resultBundle = new Bundle();
			resultBundle.putInt("total", 4);
			resultBundle.putString("message", "未指价");
			msg.setData(resultBundle);
			handler.sendMessage(msg);
		}
	}
	
	// Sets the allowed price band around the current quote
	static void updatePriceBounds(JYZjjcView view) {
		if ("1".equals(view.buyOrSell)) {
			float price = view.priceParser.parsePrice(view.quote.getBuy());
			view.lowerBoundView.setText(String.valueOf(price - view.spread));
			view.upperBoundView.setText(String.valueOf(price + view.spread));
		} else {
			float price = view.priceParser.parsePrice(view.quote.getSell());
			view.lowerBoundView.setText(String.valueOf(price - view.spread));
			view.upperBoundView.setText(String.valueOf(price + view.spread));
		}
	}
	
	final synchronized void fetchQuote(){
		String pre = "http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count";
		// replaceFirst treats its replacement as a pattern replacement, so priceCode must be
		// non-null. The exchange, date and count placeholders get fixed literals.
		String url = pre.replaceFirst("PM_ex", "8")
		.replaceFirst("PM_code", priceCode).replaceFirst("PM_date", "1333605270").replaceFirst("PM_count", "1");
		// Overwrites quote with whatever fetchFirstQuote returns for this URL.
		quote = quoteClient.fetchFirstQuote(url, "8");
	}
	
	/**
	 * Differs from showNotice only in the listener attached to the confirm button.
	 */
	protected final void showAlert(String alertTitle, String msgText) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(msgText);
	    builder.setTitle(alertTitle);
	    builder.setNegativeButton("确认", new OrderAlertOkListener(this));
	    builder.create().show();
	    return;
	}
	
	protected final void showNotice(String alertTitle, String msgText) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(msgText);
	    builder.setTitle(alertTitle);
	    builder.setNegativeButton("确认", new OrderNoticeOkListener(this));
	    builder.create().show();
	    return;
	}
	
	/**
	 * OnCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, which is why this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jyzjjcview);
	        
	        Intent intent = getIntent();
	        // The launching Intent must carry extras; getExtras() returns null otherwise and the
	        // next line throws.
	        Bundle extras = intent.getExtras();
	        userId = extras.getString("userid");
	        session = extras.getString("session");
	        departId = extras.getString("departid");
	        realMode = extras.getInt("real");
	        buyOrSell = extras.getString("buyorsell");
	        priceCode = extras.getString("pricecode");
	        lowerBoundView = (TextView)findViewById(R.id.jyzlowerbound_id);
	        upperBoundView = (TextView)findViewById(R.id.jyzupperbound_id);
	        hintView = (TextView)findViewById(R.id.jyzjjc_hint_id);
	        priceInput = (EditText)findViewById(R.id.jyzjjcprice_id);
	        priceInput.setOnFocusChangeListener(new PriceFocusListener(this));
	        titleView = (TextView)findViewById(R.id.jyzjjcview_jjc_name);
	        actionLabel = (TextView)findViewById(R.id.jyzjjcview_buy_label);
	        volumeView = (TextView)findViewById(R.id.jyzjjc_volume_id);
        	volumeView.setText(extras.getString("volume"));
	        stopProfitInput = (EditText)findViewById(R.id.stopprofit_input_id);
	        stopProfitField = (EditText)findViewById(R.id.stopprofit_field_id);
	        stopProfitField.setEnabled(false);
	        stopLossInput = (EditText)findViewById(R.id.stoploss_input_id);
	        stopLossField = (EditText)findViewById(R.id.stoploss_field_id);
	        stopLossField.setEnabled(false);
	        TextView upArrow = (TextView)findViewById(R.id.stopprofit_label_id);
	        TextView downArrow = (TextView)findViewById(R.id.stoploss_label_id);
	        // The arrows mirror validateAndSubmit: a buy needs stop-profit above its base and
	        // stop-loss below, and a sell swaps both.
	        if ("1".equals(buyOrSell)){
	        	actionLabel.setText("买入");
	        	upArrow.setText(">");
	        	downArrow.setText("<");
	        } else {
	        	actionLabel.setText("卖出");
	        	downArrow.setText(">");
	        	upArrow.setText("<");
	        }
	        
	        // An unmatched priceCode leaves the layout's title, a null productCode, and zero
	        // spread and offsets.
	        if ("XAGUSD".equals(priceCode)){
	        	titleView.setText("现货白银");
	        	productCode = "Ag";
	        	spread = 20f;
	        	minOffset = -10f;
	        	maxOffset = 30f;
	        } else if ("PT".equals(priceCode)){
	        	titleView.setText("铂金");
	        	productCode = "Pt";
	        	spread = 2.61f;
	        	minOffset = 1.81f;
	        	maxOffset = 3.41f;
	        } else if ("PD".equals(priceCode)){
	        	titleView.setText("钯金");
	        	productCode = "Pd";
	        	spread = 2.28f;
	        	minOffset = 1.48f;
	        	maxOffset = 3.08f;
	        } else if ("AG1000".equals(priceCode)) {
	        	titleView.setText("迷你现货白银");
	        	productCode = "Ag1000";
	        	spread = 20f;
	        	minOffset = -10f;
	        	maxOffset = 30f;
	        } else if ("PT100".equals(priceCode)) {
	        	titleView.setText("迷你铂金");
	        	productCode = "Pt100";
	        	spread = 2.61f;
	        	minOffset = 1.81f;
	        	maxOffset = 3.41f;
	        } else if ("PD100".equals(priceCode)) {
	        	titleView.setText("迷你钯金");
	        	productCode = "Pd100";
	        	spread = 2.28f;
	        	minOffset = 1.48f;
	        	maxOffset = 3.08f;
	        }
	        
	        submitButton = (Button)findViewById(R.id.jjcsubmit_id);
	        submitButton.setOnClickListener(new SubmitClickListener(this));
	        ((ImageButton)findViewById(R.id.jyzjjcview_close_id)).setOnClickListener(new CloseClickListener(this));
	        backButton = (ImageButton)findViewById(R.id.jyzjjcback_id);
	        backButton.setVisibility(View.GONE);
	        backButton.setOnClickListener(new ButtonClickListener(this));
	        // Mode 1 here at start-up; validateAndSubmit starts a fresh thread in mode 3.
	        orderThread = new OrderThread(this, handler);
	        orderThread.setMode(1);
	        orderThread.start();
	        
	        quoteThread = null;
	        quoteThread = new QuoteThread(this, handler);
	        // Set before start so the quote thread sees the flag from its first check.
	        running = true;
	        quoteThread.start();
		
	} // OnCreate
	
	/**
	 * OnPause
	 */
	@Override
	protected void onPause() {
		super.onPause();
	    // Clears the flag and drops the reference; the thread itself is not interrupted here.
	    running = false;
	    quoteThread = null;
	} // OnPause
	
	/**
	 * OnResume
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    // Runs on every resume, including the one right after onCreate.
	    new QuoteResumeThread(this).start();
	} // OnResume

}
