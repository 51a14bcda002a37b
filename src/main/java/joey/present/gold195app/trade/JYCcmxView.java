/*
 * Activity that lists the user's open trading positions, lets one be picked for closing or stop
 * settings, and refreshes the figures. onCreate reads session, user and mode from the intent,
 * attaches CcmxAdapter, starts a load thread and a poll thread, and registers a refresh receiver.
 * Data moves through fetchQuoteList, then loadPositions, then buildRows: quotes supply current
 * prices, positions are parsed from the server's XML, and rows are the string maps the adapter
 * draws. Results reach the UI as handler messages tagged by "total".
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import joey.present.data.DataFetcher;
import joey.present.gold195app.R;
import joey.present.gold195app.trade.xml.Constants;
import joey.present.gold195app.trade.xml.HttpHelper;
import joey.present.model.OrderRecord;
import joey.present.model.Quote;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JYCcmxView extends Activity
{
	LayoutInflater layoutInflater;
	HttpHelper tradeClient = new HttpHelper();
	/**
	 * Holds the OrderRecord objects from the last loadPositions call. selectedPosition indexes
	 * into this list for sendStopRequest and showOrderDialog, so it must be in range when they
	 * run.
	 */
	List positions;
	String userId;
	String sessionId;
	int selectedPosition;
	ListView listView;
	CenteredDialog orderDialog;
	// 持仓列表的显示行
	List<Map<String, String>> rows;
	String statusText;
	// 实时行情列表
	private List quotes;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	// 行情获取客户端
	private DataFetcher quoteClient = new DataFetcher();
	CcmxTaskThread loadThread;
	// 持仓轮询线程
	CcmxPollThread refreshThread;
	boolean running = false;
	// 查看详情的行索引
	int detailIndex = -1;
	/**
	 * 0 selects the first server endpoint and raw time strings. Any other value selects the second
	 * endpoint and converts timestamps in buildRows.
	 */
	int realMode;
	
	String departId;
	String accountType;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it hears the refresh action for the
	 * activity's whole life.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
	
	// 按当前选中持仓的单号发送止盈/止损请求，结果交给 handler
	final void sendStopRequest(String stopType) {
	  OrderRecord record = (OrderRecord) positions.get(selectedPosition);
	  try
	  {
	    // Reads the request template from assets and joins its lines without separators.
	    // String.replace then swaps every occurrence of each placeholder token.
	    BufferedReader bReader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("reqCxzMONI.xml")));
	    String body = "";
	    String s;
	    while ((s = bReader.readLine()) != null)
	    {
	      body = body + s;
	    }
	    String postBody = body.replace("uuid", UUID.randomUUID().toString())
	        .replace("para_userid", userId)
	        .replace("para_session", sessionId)
	        .replace("para_dhid", record.getOrderId())
	        .replace("para_ztype", stopType)
	        .replace("para_pricecode", record.getProductCode());
	    String url = (realMode == 0)
	        ? "https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet"
	        : "http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet";
	    Document dom = tradeClient.postForXml(url, postBody);
	    NodeList nodeResultList = dom.getElementsByTagName("RESULT");
	    // Each RESULT carrying either of the two listed return codes sends its own total 9 message
	    // before the final reply.
	    for (int i = 0; i < nodeResultList.getLength(); i++)
	    {
	      Element elementResult = (Element)nodeResultList.item(i);
	      String retCode = HttpHelper.getElementText(elementResult, "RETCODE");
	      if (("-201".equals(retCode)) || ("-2001".equals(retCode)))
	      {
	        Message message = handler.obtainMessage();
	        Bundle b = new Bundle();
	        b.putInt("total", 9);
	        message.setData(b);
	        handler.sendMessage(message);
	      }
	    }
	    String retCode = "";
	    String retMessage = "";
	    // Only the last RESULT's code and message survive this loop. With no RESULT both stay
	    // empty and are still sent under total 3.
	    for (int i = 0; i < nodeResultList.getLength(); i++)
	    {
	      Element elementResult = (Element)nodeResultList.item(i);
	      retCode = HttpHelper.getElementText(elementResult, "RETCODE");
	      retMessage = HttpHelper.getElementText(elementResult, "MESSAGE");
	    }
	    Message message = handler.obtainMessage();
	    Bundle b = new Bundle();
	    b.putInt("total", 3);
	    b.putString("message", retMessage);
	    b.putString("result", retCode);
	    message.setData(b);
	    handler.sendMessage(message);
	  }
	  catch (Exception e)
	  {
	    e.printStackTrace();
	    // A failure also sends total 3, with a fixed message and no result key, so the handler
	    // gets the same kind of message either way.
	    Message message = handler.obtainMessage();
	    Bundle b = new Bundle();
	    b.putInt("total", 3);
	    b.putString("message", "请求异常");
	    message.setData(b);
	    handler.sendMessage(message);
	  }
	}
	
	final void markRunning() {
	    running = true;
	}
	
	/**
	 * Replaces the quote list that loadPositions walks. All three data methods lock the activity,
	 * so the list cannot be swapped mid-walk. loadPositions reads quotes with no null check, so
	 * this must run first; otherwise the exception is caught there and positions stay empty.
	 */
	final synchronized void fetchQuoteList() {
	    quotes = quoteClient.fetchQuotesByType("http://m.fx678.com/quotelist.aspx?key=ttj", "ttj");
	}
	
	final synchronized void loadPositions() {
	  Document dom;
	  try
	  {
		  // A fresh list is set before any network work, so a failure below leaves an empty or
		  // partly filled list, not the previous one.
		  positions = new ArrayList();
	    // Both branches post the same template with uuid, user and session filled in and differ in
	    // endpoint. Mode 0 also posts the body a second time to get the reply as text, which is
	    // only printed.
	    if (realMode == 0)
	    {
	      String body = "";
	      String postBody = "";
	      InputStreamReader inReader = new InputStreamReader(getResources().getAssets().open("getCcmxMONI.xml"));
	      BufferedReader bReader = new BufferedReader(inReader);
	      String s = "";
	      for (;;)
	      {
	        s = bReader.readLine();
	        if (s == null) break;
	        body = body + s;
	      }
	      bReader.close();
	      postBody = body;
	      postBody = postBody.replace("uuid", UUID.randomUUID().toString());
	      postBody = postBody.replace("para_userid", userId);
	      postBody = postBody.replace("para_session", sessionId);
	      dom = tradeClient.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", postBody);
	      
	      String reply = tradeClient.postForString("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", postBody);
	      System.out.println("返回的实盘账户信息 : " + reply);
	    }
	    else
	    {
	      String body = "";
	      String postBody = "";
	      InputStreamReader inReader = new InputStreamReader(getResources().getAssets().open("getCcmxMONI.xml"));
	      BufferedReader bReader = new BufferedReader(inReader);
	      String s = "";
	      for (;;)
	      {
	        s = bReader.readLine();
	        if (s == null) break;
	        body = body + s;
	      }
	      bReader.close();
	      postBody = body;
	      postBody = postBody.replace("uuid", UUID.randomUUID().toString());
	      postBody = postBody.replace("para_userid", userId);
	      postBody = postBody.replace("para_session", sessionId);
	      dom = tradeClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", postBody);
	    }
	    NodeList nodeResultList = dom.getElementsByTagName("RESULT");
	    for (int i = 0; i < nodeResultList.getLength(); i++)
	    {
	      Element elementResult = (Element)nodeResultList.item(i);
	      String retCode = HttpHelper.getElementText(elementResult, "RETCODE");
	      if (("-201".equals(retCode)) || ("-2001".equals(retCode)))
	      {
	    	Message message = handler.obtainMessage();
          	Bundle b = new Bundle();
          	b.putInt("total", 9);
          	message.setData(b);
          	
          	handler.sendMessage(message);
	      }
	    }
	    NodeList nodeRecList = dom.getElementsByTagName("REC");
	    for (int i = 0; i < nodeRecList.getLength(); i++)
	    {
	      Element elementRec = (Element)nodeRecList.item(i);
	      OrderRecord record = new OrderRecord();
	      record.setOrderId(HttpHelper.getElementText(elementRec, "H_ID"));
	      // Maps the reply's product code to a display name, the quote code used for matching
	      // below, and the multiplier used in the profit formula.
	      if ("Ag".equals(HttpHelper.getElementText(elementRec, "CO_I"))) {
	        record.setName("现货白银");
	        record.setCode("XAGUSD");
	        record.setMultiplier("15");
	      } else if ("Pt".equals(HttpHelper.getElementText(elementRec, "CO_I"))) {
	        record.setName("铂金");
	        record.setCode("PT");
	        record.setMultiplier("1000");
	      } else if ("Pd".equals(HttpHelper.getElementText(elementRec, "CO_I"))) {
	        record.setName("钯金");
	        record.setCode("PD");
	        record.setMultiplier("1000");
	      } else if ("Ag1000".equals(HttpHelper.getElementText(elementRec, "CO_I"))) {
	        record.setName("迷你现货白银");
	        record.setCode("AG1000");
	        record.setMultiplier("1");
	      } else if ("Pt100".equals(HttpHelper.getElementText(elementRec, "CO_I"))) {
	        record.setName("迷你铂金");
	        record.setCode("PT100");
	        record.setMultiplier("100");
	      } else if ("Pd100".equals(HttpHelper.getElementText(elementRec, "CO_I"))) {
	        record.setName("迷你钯金");
	        record.setCode("PD100");
	        record.setMultiplier("100");
	      }
	      record.setProductCode(HttpHelper.getElementText(elementRec, "CO_I"));
	      record.setType(HttpHelper.getElementText(elementRec, "TY"));
	      record.setTime(HttpHelper.getElementText(elementRec, "OR_T"));
	      record.setTakeProfitValue(HttpHelper.getElementText(elementRec, "STOP_PROFIT"));
	      record.setStopLossValue(HttpHelper.getElementText(elementRec, "STOP_LOSS"));
	      if ("1".equals(HttpHelper.getElementText(elementRec, "TY"))) {
	        record.setBuySell("买");
	      } else {
	        record.setBuySell("卖");
	      }
	      // Finds the quote whose code equals the record's mapped code. Type 1 takes the quote's
	      // sell price and other types take the buy price. If several quotes match, the last one
	      // wins.
	      Quote quote = null;
	      for (int j = 0; j < quotes.size(); j++)
	      {
	        quote = (Quote)quotes.get(j);
	        if (record.getCode().equals(quote.getCode()))
	        {
	          System.out.println("平仓价格b : " + record.getCode());
	          System.out.println("平仓价格p : " + record.getCode());
	          if ("1".equals(record.getType())) {
	            record.setNowPrice(quote.getSell());
	          } else {
	            record.setNowPrice(quote.getBuy());
	          }
	        }
	      }
	      // Open price and volume must be set before the profit line, which reads them.
	      record.setOpenPrice(HttpHelper.getElementText(elementRec, "H_P"));
	      record.setVolume(HttpHelper.getElementText(elementRec, "C_QTY"));
	      // Profit is (now minus open) times multiplier times volume, as parsePrice reads them,
	      // negated for type 2. Example: open 20.00, now 20.50, multiplier 15, volume 2 gives 0.50
	      // x 15 x 2 = 15, or -15 for type 2.
	      float profit = HttpHelper.parsePrice(record.getNowPrice()) - HttpHelper.parsePrice(record.getOpenPrice());
	      profit *= HttpHelper.parsePrice(record.getMultiplier());
	      profit *= HttpHelper.parsePrice(record.getVolume());
	      if ("2".equals(record.getType())) {
	        profit *= -1.0F;
	      }
	      record.setProfit(profit);
	      record.setMargin(HttpHelper.getElementText(elementRec, "MAR"));
	      record.setPriceRate(HttpHelper.getElementText(elementRec, "PR"));
	      // Records whose volume string is exactly "0" are left out of the list.
	      if (!"0".equals(record.getVolume())) {
	        positions.add(record);
	      }
	    }
	  }
	  catch (Exception e)
	  {
	    e.printStackTrace();
	  }
	}
	
	/**
	 * Rebuilds the adapter's rows from positions, one string map per record. Several values are
	 * stored twice under different keys. The last step notifies the list's adapter, which must be
	 * a CcmxAdapter.
	 */
	public final synchronized void buildRows() {
	    rows = new ArrayList();
	    for (int i = 0; i < positions.size(); i++)
	    {
	      OrderRecord record = (OrderRecord)positions.get(i);
	      Map<String, String> row = new HashMap();
	      
	      row.put("Name", record.getName());
	      
	      row.put("buyorsell", record.getBuySell());
	      row.put("volume", record.getVolume());
	      row.put("cjprice", record.getOpenPrice());
	      row.put("nowprice", record.getNowPrice());
	      row.put("ykvalue", String.valueOf(Constants.priceFormat.format(record.getProfit())));
	      if (realMode == 0) {
	        row.put("jctime", record.getTime());
	      } else {
	        // Outside mode 0, the last three characters are cut and the rest is multiplied by
	        // 1000. For example, "1500000000123" becomes 1500000000000 ms, which is formatted in
	        // the device's default time zone.
	        String str = record.getTime();
	        String newStr = str.substring(0, str.length() - 3);
	        Long lStr = Long.parseLong(newStr);
	        lStr = lStr * 1000;
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        row.put("jctime", sdf.format(new Date(lStr)));
	      }
	      row.put("zsj", record.getStopLossValue());
	      row.put("dh", record.getOrderId());
	      row.put("zyj", record.getTakeProfitValue());
	      row.put("bors", record.getBuySell());
	      row.put("ccj", record.getOpenPrice());
	      row.put("drfd", String.valueOf(Constants.priceFormat.format(record.getProfit())));
	      row.put("ccl", record.getVolume());
	      row.put("bzj", record.getMargin());
	      row.put("pcj", record.getNowPrice());
	      row.put("jcj", record.getOpenPrice());
	      // Only the row at detailIndex gets detflag "1"; -1 marks no row.
	      if (detailIndex == i) {
	        row.put("detflag", "1");
	      } else {
	        row.put("detflag", "0");
	      }
	      rows.add(row);
	    }
	    ((CcmxAdapter) listView.getAdapter()).notifyDataSetChanged();
	  }

    /**
     * Builds the alert on getParent(), the activity this one is embedded in. Any exception is
     * swallowed, so the alert then simply does not appear.
     */
    protected final void showAlert(String strTitle, String strMessage) {
    	try {
    		AlertDialog.Builder adb = new AlertDialog.Builder(getParent());
            adb.setMessage(strMessage);
            adb.setTitle(strTitle);
            adb.setNegativeButton("确认", new CcmxLoginListener(this));
            AlertDialog ad = adb.create();
            ad.show();
    	}
    	catch (Exception e) {
    	}
    }
	
    /**
     * Opens the action dialog for positions.get(selectedPosition), so a record must already be
     * loaded at that index. The take-profit and stop-loss buttons are hidden when the record's
     * value is the string "0", though their listeners are still attached.
     */
    protected final void showOrderDialog() {
    	orderDialog = new CenteredDialog(getParent());
    	Button marketCloseButton = (Button) orderDialog.findViewById(R.id.ccmzpcbuy);
		marketCloseButton.setOnClickListener(new CcmxAction5ZeroListener(this));
		Button limitCloseButton = (Button) orderDialog.findViewById(R.id.ccmzpcsell);
		limitCloseButton.setOnClickListener(new CcmxAction5OneListener(this));
		OrderRecord record = (OrderRecord) positions.get(selectedPosition);
		Button yxzyButton = (Button) orderDialog.findViewById(R.id.ccmsetzy);
		if ("0".equals(record.getTakeProfitValue())) {
			yxzyButton.setVisibility(View.GONE);
		}
		yxzyButton.setOnClickListener(new CcmxAction6TwoListener(this));
		Button yxzsButton = (Button) orderDialog.findViewById(R.id.ccmsetzs);
		if ("0".equals(record.getStopLossValue())) {
			yxzsButton.setVisibility(View.GONE);
		}
		yxzsButton.setOnClickListener(new CcmxAction6OneListener(this));
		Button cancelButton = (Button) orderDialog.findViewById(R.id.ccmcancel);
		cancelButton.setOnClickListener(new CcmxDismissListener(this));
		orderDialog.show();
	}

	/**
	 * Receives every message sent by the threads and request methods above. It is built during
	 * construction, so it exists before onCreate starts any thread.
	 */
	final Handler handler = new CcmxMessageHandler(this);

	protected void onCreate(Bundle savedInstanceState)
	{
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jycc);
		
		// The intent must carry extras. Missing keys come back as null, or 0 for real.
		Bundle bundle = getIntent().getExtras();
	    sessionId = bundle.getString("session");
	    userId = bundle.getString("userid");
	    departId = bundle.getString("departid");
	    realMode = bundle.getInt("real");

	    listView = ((ListView) findViewById(R.id.ccmlist));
	    CcmxAdapter adapter = new CcmxAdapter(this);
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new CcmxItemClickListener(this));
	    
	    layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	    loadThread = new CcmxTaskThread(this, handler);
	    loadThread.reset();
	    loadThread.start();
	    refreshThread = new CcmxPollThread(this, handler);
		running = true;
		refreshThread.start();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("joey.present.gold195app.refresh");
		registerReceiver(refreshReceiver, filter);
		
	}

	@Override
	protected void onPause()
	{
		// Clears running and drops the poll thread reference. onResume does not start a new poll
		// thread; markRunning is the other place that sets running back to true.
		super.onPause();
		running = false;
		refreshThread = null;
	}
	
	protected void onResume()
	{
		super.onResume();
		
		// No row carries detflag "1" on the next buildRows. onResume also runs right after
		// onCreate, so a first start runs both the load thread and this thread.
		detailIndex = -1;
		
		CcmxStartThread clearThread = new CcmxStartThread(this);
	    clearThread.start();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
	
}
