/*
 * Closes one open position at market price. onCreate reads the user, session, department, mode,
 * side, contract code and deal id from the launching Intent's extras, fills the form and wires the
 * listeners. It then starts a CloseRequestThread and a ClosePollingThread, both given this
 * activity and uiHandler. refreshQuote loads one quote for the contract into quote, and
 * showCurrentPrice copies its bid or ask into priceView. submitClose fills an XML request template
 * from assets with those values and the form fields, posts it, and reports every outcome as a
 * Bundle message to uiHandler. running is set in onCreate and by markRunning, and cleared in
 * onPause.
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

import joey.present.model.Quote;
import joey.present.data.DataFetcher;
import joey.present.gold195app.R;
import joey.present.gold195app.trade.xml.HttpHelper;

public class JYSjpcView extends Activity {

	private TextView titleView;
	int realMode;
	EditText volumeInput;
	TextView priceView;
	EditText limitInput;
	private Button submitButton;
	Quote quote;
	String buySell;
	String userId;
	String departId;
	String session;
	String priceCode;
	String dealId;
	String extraText;
	/**
	 * retCode and retMessage are reset to empty before the RESULT scan in submitClose, so a
	 * response with no RESULT element reports empty strings rather than values from an earlier
	 * request.
	 */
	String retCode = "";
	String retMessage = "";
	/**
	 * Filled from the retcode and message attributes of each REP element, whereas retCode and
	 * retMessage come from child elements.
	 */
	String lastRetCode = "";
	String lastMessage = "";
	boolean running;
	HttpHelper httpHelper = new HttpHelper();
	ClosePollingThread pollThread;
	CloseRequestThread quoteThread;
	/**
	 * Each report from submitClose arrives here as a Message whose data Bundle carries an int
	 * "total" (2, 4 or 9), optionally with "message" and "result" strings.
	 */
	final Handler uiHandler = new ClosePositionHandler(this);
	private DataFetcher dataFetcher = new DataFetcher();
	
	/**
	 * Synchronized on the activity. The URL is built by replacing placeholders in order, e.g.
	 * priceCode "Pt" gives code PT and count 1.
	 */
	final synchronized void refreshQuote() {
		String url="http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count";
		String id="";
		url=url.replaceFirst("PM_ex", "8");
		if("Ag".equals(this.priceCode))
			id="XAGUSD";
		else if("Pt".equals(this.priceCode))
			id="PT";
		else if("Pd".equals(this.priceCode))
			id="PD";
		else if("Ag1000".equals(this.priceCode))
			id="AG1000";
		else if("Pt100".equals(this.priceCode))
			id="PT100";
		else if("Pd100".equals(this.priceCode))
			id="PD100";
		
		// A priceCode outside the six known codes leaves id empty, so the request goes out with an
		// empty code.
		url=url.replaceFirst("PM_code", id);
		url=url.replaceFirst("PM_date","1333605270");
		url=url.replaceFirst("PM_count","1");
		
		// quote is replaced as a whole, and showCurrentPrice reads it, so this must have completed
		// before the price is shown.
		this.quote=this.dataFetcher.fetchFirstQuote(url,"8");
	}
	
	// closing a buy position uses the bid price, a sell position the ask price
	static void showCurrentPrice(JYSjpcView view) {
		// Any buySell other than "1", including null, falls through to getBuy; quote must already
		// be set or this throws.
		if ("1".equals(view.buySell))
			view.priceView.setText(String.valueOf(view.quote.getSell()));
		else
			view.priceView.setText(String.valueOf(view.quote.getBuy()));
	}
	
	static void markRunning(JYSjpcView view) {
		view.running = true;
	}
	
	// sends the market close order and reports the result to the handler
	static void submitClose(JYSjpcView view) {
		// Declared at method scope but used only as the index of the final RESULT loop, which
		// starts it at 0.
		int i = 0;
		String volumeText = view.volumeInput.getText().toString();
		// An empty volume field sends nothing and posts total 4 with a fixed prompt instead.
		if (volumeText != null && !"".equals(volumeText)) {
			try {
				Document dom;
				// Both branches read the same asset template and differ only in the endpoint;
				// realMode 0, which is also the default when the extra is missing, takes the first
				// endpoint.
				if (view.realMode == 0) {
					String volume = view.volumeInput.getText().toString();
					String price = view.priceView.getText().toString();
					InputStreamReader reqReader = new InputStreamReader(view.getResources().getAssets().open("reqSjpcMONI.xml"));
					BufferedReader reqBuf = new BufferedReader(reqReader);
					String reqline = "";
					String reqxml = "";
					// readLine drops line terminators, so the template lines are joined without
					// newlines.
					while ((reqline = reqBuf.readLine()) != null) {
						reqxml += reqline;
					}
					// String.replace substitutes every occurrence of each placeholder, not just
					// the first.
					reqxml = reqxml.replace("uuid", UUID.randomUUID().toString());
					reqxml = reqxml.replace("para_userid", view.userId);
					reqxml = reqxml.replace("para_session", view.session);
					// The side code sent is the opposite of the held position: buySell "1" sends
					// "2", and any other value sends "1".
					if ("1".equals(view.buySell))
						reqxml = reqxml.replace("para_buyorsell", "2");
					else
						reqxml = reqxml.replace("para_buyorsell", "1");
					// para_pricecode must be replaced before para_price. para_price is its prefix,
					// so the reverse order would turn para_pricecode into the price followed by
					// "code".
					reqxml = reqxml.replace("para_pricecode", view.priceCode);
					reqxml = reqxml.replace("para_price", price);
					reqxml = reqxml.replace("para_volume", volume);
					// Both of these fields are always sent as "0" from this screen.
					reqxml = reqxml.replace("para_zyj", "0");
					reqxml = reqxml.replace("para_zsj", "0");
					reqxml = reqxml.replace("para_dhid", view.dealId);
					reqxml = reqxml.replace("para_departid", view.departId);
					String limit = view.limitInput.getText().toString();
					// An empty limit field sends "0".
					if (limit != null && !"".equals(limit))
						reqxml = reqxml.replace("para_setlimit", limit);
					else
						reqxml = reqxml.replace("para_setlimit", "0");
					dom = view.httpHelper.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", reqxml);
					NodeList repList = dom.getElementsByTagName("REP");
					// Each REP posts its own total 2 message, so one submit can produce several
					// reports. getNamedItem returns null for an absent attribute, and the
					// resulting NullPointerException lands in the catch block below.
					for (int j = 0; j < repList.getLength(); j++) {
						Element repitem = (Element) repList.item(j);
						view.lastRetCode = repitem.getAttributes().getNamedItem("retcode").getNodeValue();
						System.out.println("市价平仓 result : " + view.lastRetCode);
						view.lastMessage = repitem.getAttributes().getNamedItem("message").getNodeValue();
						System.out.println("市价平仓 message : " + view.lastMessage);
						view.retCode = view.httpHelper.getElementText(repitem, "retcode");
						view.retMessage = view.httpHelper.getElementText(repitem, "message");
						Message msg = view.uiHandler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putInt("total", 2);
						bundle.putString("message", view.lastMessage);
						bundle.putString("result", view.lastRetCode);
						msg.setData(bundle);
						view.uiHandler.sendMessage(msg);
					}
				} else {
					String volume = view.volumeInput.getText().toString();
					String price = view.priceView.getText().toString();
					InputStreamReader reqReader = new InputStreamReader(view.getResources().getAssets().open("reqSjpcMONI.xml"));
					BufferedReader reqBuf = new BufferedReader(reqReader);
					String reqline = "";
					String reqxml = "";
					while ((reqline = reqBuf.readLine()) != null) {
						reqxml += reqline;
					}
					reqxml = reqxml.replace("uuid", UUID.randomUUID().toString());
					reqxml = reqxml.replace("para_userid", view.userId);
					reqxml = reqxml.replace("para_session", view.session);
					if ("1".equals(view.buySell))
						reqxml = reqxml.replace("para_buyorsell", "2");
					else
						reqxml = reqxml.replace("para_buyorsell", "1");
					reqxml = reqxml.replace("para_pricecode", view.priceCode);
					reqxml = reqxml.replace("para_price", price);
					reqxml = reqxml.replace("para_volume", volume);
					reqxml = reqxml.replace("para_zyj", "0");
					reqxml = reqxml.replace("para_zsj", "0");
					reqxml = reqxml.replace("para_dhid", view.dealId);
					reqxml = reqxml.replace("para_departid", view.departId);
					String limit = view.limitInput.getText().toString();
					if (limit != null && !"".equals(limit))
						reqxml = reqxml.replace("para_setlimit", limit);
					else
						reqxml = reqxml.replace("para_setlimit", "0");
					dom = view.httpHelper.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", reqxml);
					NodeList repList = dom.getElementsByTagName("REP");
					for (int j = 0; j < repList.getLength(); j++) {
						Element repitem = (Element) repList.item(j);
						view.lastRetCode = repitem.getAttributes().getNamedItem("retcode").getNodeValue();
						System.out.println("市价平仓 result : " + view.lastRetCode);
						view.lastMessage = repitem.getAttributes().getNamedItem("message").getNodeValue();
						System.out.println("市价平仓 message : " + view.lastMessage);
						view.retCode = view.httpHelper.getElementText(repitem, "retcode");
						view.retMessage = view.httpHelper.getElementText(repitem, "message");
						Message msg = view.uiHandler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putInt("total", 2);
						bundle.putString("message", view.lastMessage);
						bundle.putString("result", view.lastRetCode);
						msg.setData(bundle);
						view.uiHandler.sendMessage(msg);
					}
				}
				
				// A RESULT whose RETCODE is -201 or -2001 posts total 9 with no other data, in
				// addition to the normal report.
				NodeList retcodeList = dom.getElementsByTagName("RESULT");
				for (int j = 0; j < retcodeList.getLength(); j++) {
					Element retitem = (Element) retcodeList.item(j);
					String usercode = view.httpHelper.getElementText(retitem, "RETCODE");
					if ("-201".equals(usercode) || "-2001".equals(usercode)) {
						Message msg = view.uiHandler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putInt("total", 9);
						msg.setData(bundle);
						view.uiHandler.sendMessage(msg);
					}
				}
				
				// The loop leaves the RETCODE and MESSAGE of the last RESULT element, e.g. two
				// RESULT elements report only the second.
				NodeList resultList = dom.getElementsByTagName("RESULT");
				view.retCode = "";
				view.retMessage = "";
				for (; i < resultList.getLength(); i++) {
					Element resultitem = (Element) resultList.item(i);
					view.retCode = view.httpHelper.getElementText(resultitem, "RETCODE");
					view.retMessage = view.httpHelper.getElementText(resultitem, "MESSAGE");
				}
				// This total 2 report is sent after every parsed response, even if REP messages
				// were already sent.
				Message msg = view.uiHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				bundle.putString("message", view.retMessage);
				bundle.putString("result", view.retCode);
				msg.setData(bundle);
				view.uiHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = view.uiHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				bundle.putString("message", "请求异常");
				msg.setData(bundle);
				view.uiHandler.sendMessage(msg);
			}
		} else {
			Message msg = view.uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 4);
			bundle.putString("message", "未填写手数");
			msg.setData(bundle);
			view.uiHandler.sendMessage(msg);
		}
	}
	
	protected final void showInfoDialog(String title, String message) {    
        AlertDialog.Builder builder = new AlertDialog.Builder(this);    
        builder.setMessage(message);    
        builder.setTitle(title);    
        // Single-button dialog whose button action is handled by DismissListener.
        builder.setNegativeButton("确认", new DismissListener(JYSjpcView.this));    
        builder.create().show();    
    }
	
	protected final void showConfirmDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		// Same layout as showInfoDialog, but the button is handled by ClosePositionLoginListener.
		builder.setNegativeButton("确认", new ClosePositionLoginListener(JYSjpcView.this));
		builder.create().show();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.sjpc);
		Intent intent = this.getIntent();
		// getExtras returns null when the Intent carries no extras, which would make the following
		// reads throw; getInt("real") yields 0 if the key is absent.
		Bundle dataBundle = intent.getExtras();
		userId = dataBundle.getString("userid");
		session = dataBundle.getString("session");
		departId = dataBundle.getString("departid");
		realMode = dataBundle.getInt("real");
		buySell = dataBundle.getString("buyorsell");
		priceCode = dataBundle.getString("pricecode");
		dealId = dataBundle.getString("dh");
		this.priceView = (TextView) this.findViewById(R.id.jysjpc_cj_p);
		this.limitInput = (EditText) this.findViewById(R.id.jysjpc_tv_limitprice);
		titleView = (TextView) this.findViewById(R.id.jysjpc_title);
		volumeInput = (EditText) this.findViewById(R.id.jysjpc_et_volumn);
		volumeInput.setText(dataBundle.getString("volume"));
		// An unrecognised priceCode keeps the title from the layout.
		if ("Ag".equals(priceCode))
			this.titleView.setText("现货白银");
		else if ("Pt".equals(priceCode))
			this.titleView.setText("铂金");
		else if ("Pd".equals(priceCode))
			this.titleView.setText("钯金");
		else if ("Ag1000".equals(priceCode))
			this.titleView.setText("迷你现货白银");
		else if ("Pt100".equals(priceCode))
			this.titleView.setText("迷你铂金");
		else if ("Pd100".equals(priceCode))
			this.titleView.setText("迷你钯金");
		this.submitButton = (Button) this.findViewById(R.id.jysjpc_button_sj);
		this.submitButton.setText("#"+dealId+"-市价平仓");
		this.submitButton.setOnClickListener(new ClosePositionClickListener(this));
		ImageButton backButton = (ImageButton) this.findViewById(R.id.title_bar_back_button);
		backButton.setOnClickListener(new ClosePageFinishListener(this));
		// requestRefresh is called before start so the thread has its request pending when it
		// begins.
		quoteThread= new CloseRequestThread(this,uiHandler);
		quoteThread.requestRefresh();
		quoteThread.start();
		pollThread=null;
		pollThread=new ClosePollingThread(this,uiHandler);
		// running is set before pollThread.start so the flag is already true when the thread first
		// runs.
		running=true;
		pollThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the flag and the reference are cleared here; the thread object is not interrupted
		// by this code.
		running=false;
		pollThread=null;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a ClosePositionStarter is started on first
		// display as well as on every return.
		new ClosePositionStarter(this).start();
	}
	
}
