/*
 * Shows a list of pending orders. Background work fills quotes from a quote feed. It also posts an
 * XML request built from an asset template, and the REC records in the reply become OrderRecord
 * objects held in orders. refreshList turns each order into a map of display strings in rows and
 * redraws the list. cancelOrder sends a cancel request for the order at orderIndex and reports the
 * outcome through handler in a Bundle whose "total" key selects the case. realMode chooses the
 * server URL and how order times are shown.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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

public class JYWtmxView extends Activity {
	
	LayoutInflater inflater;
	/**
	 * Set true in onCreate and by markReady, and cleared in onPause.
	 */
	boolean ready = false;
	/**
	 * Raw list of Quote objects, replaced as a whole by loadQuotes; loadOrders reads it to price
	 * each order.
	 */
	private List quotes;
	
	/**
	 * Read from the "real" intent extra; 0 selects the first server and shows order times as
	 * received.
	 */
	int realMode;
	/**
	 * Index into orders of the order that cancelOrder will cancel.
	 */
	int orderIndex;
	QuoteRefreshThread refreshThread;
	DataLoadThread loadThread;
	String session;
	HttpHelper xmlClient = new HttpHelper();
	private DataFetcher quoteClient = new DataFetcher();
	String userId;
	String departId;
	/**
	 * Position of the expanded row, or -1 for none; onResume resets it.
	 */
	int selectedPosition = -1;
	
	List<Map<String, String>> rows;
	List orders;
	String extraText;
	
	final Handler handler = new WtmxMessageHandler(this);
	ListView listView;
	
	/**
	 * Synchronized on the activity, like loadOrders and refreshList, so a quote refresh cannot
	 * replace quotes while orders are being priced or listed.
	 */
	final synchronized void loadQuotes() {
	    quotes = quoteClient.fetchQuotesByType("http://m.fx678.com/quotelist.aspx?key=ttj", "ttj");
	}
	
	
	final synchronized void loadOrders(){
		try{
			// A fresh list is assigned first, so an exception part way through leaves only the
			// orders parsed before it.
			orders = new ArrayList();	
			Document doc = null;
			if (realMode == 0) {
				// The template is read line by line and joined without line breaks; each replace
				// call below substitutes every occurrence of its placeholder.
				InputStreamReader r = new InputStreamReader(getResources()
			            .getAssets().open("getWtmxBuyMONI.xml"));
			    BufferedReader br = new BufferedReader(r);
				
			    String s1 = "";
			    
				String s = null;
				while ((s = br.readLine()) != null) {
					s1 += s;
				}
				
				s1 = s1.replace("uuid",UUID.randomUUID().toString());
				s1 = s1.replace("para_userid",userId);
				s1 = s1.replace("para_session",session);
				
				doc = xmlClient.postForXml(
						"https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", s1);
			}
			else {
				InputStreamReader r = new InputStreamReader(getResources()
			            .getAssets().open("getWtmxBuyMONI.xml"));
			    BufferedReader br = new BufferedReader(r);
				
			    String s1 = "";
			    
				String s = null;
				while ((s = br.readLine()) != null) {
					s1 += s;
				}
				
				s1 = s1.replace("uuid",UUID.randomUUID().toString());
				s1 = s1.replace("para_userid",userId);
				s1 = s1.replace("para_session",session);
				
				doc = xmlClient.postForXml(
						"http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", s1);
			}
			// Each REC element describes one order.
			NodeList nl = doc.getElementsByTagName("REC");
			
			for(int i=0; i < nl.getLength(); i++){
				Element ele = (Element)nl.item(i);
				OrderRecord or = new OrderRecord();
				
				or.setDealNo(xmlClient.getElementText(ele, "OR_N"));
				// The commodity code picks a display name, a lot size used as the profit
				// multiplier, and the quote symbol used for matching below.
				if ("Ag".equals(xmlClient.getElementText(ele, "CO_I"))) {
					or.setName("现货白银");
					or.setLotSize("15");
					or.setSymbol("XAGUSD");
				}
				else if ("Pt".equals(xmlClient.getElementText(ele, "CO_I"))) {
					or.setName("铂金");
					or.setLotSize("1000");
					or.setSymbol("PT");
				}
				else if ("Pd".equals(xmlClient.getElementText(ele, "CO_I"))) {
					or.setName("钯金");
					or.setLotSize("1000");
					or.setSymbol("PD");
				}				
				else if ("Ag1000".equals(xmlClient.getElementText(ele, "CO_I"))) {
					or.setName("迷你现货白银");
					or.setLotSize("1");
					or.setSymbol("AG1000");
				}
				else if ("Pt100".equals(xmlClient.getElementText(ele, "CO_I"))) {
					or.setName("迷你铂金");
					or.setLotSize("100");
					or.setSymbol("PT100");
				}
				else if ("Pd100".equals(xmlClient.getElementText(ele, "CO_I"))) {
					or.setName("迷你钯金");
					or.setLotSize("100");
					or.setSymbol("PD100");
				}
				or.setCommodityCode(xmlClient.getElementText(ele, "CO_I"));
				
				or.setDirection(xmlClient.getElementText(ele, "TYPE"));
				// Direction "1" takes the quote's buy price and any other direction takes its sell
				// price; if several quotes share the symbol, the last match wins.
				for (int j=0; j<quotes.size(); j++){
		    		Quote q = (Quote) quotes.get(j);
		    		if (or.getSymbol().equals(q.getCode())) {
		    			//获取最新价
		    			if ("1".equals(or.getDirection())) {
			    			or.setCurrentPrice(q.getBuy());
		    			}
		    			else {
		    				or.setCurrentPrice(q.getSell());
		    			}
		    		}
    			}
				or.setTime(xmlClient.getElementText(ele, "TIME"));
				
				or.setStopProfit(xmlClient.getElementText(ele, "STOP_PROFIT"));
				or.setStopLoss(xmlClient.getElementText(ele, "STOP_LOSS"));
				
				
				
				if ("1".equals(xmlClient.getElementText(ele, "TYPE"))) {
					or.setDirectionText("买");
				}
				else {
					or.setDirectionText("卖");
				}
				or.setEntrustPrice(xmlClient.getElementText(ele, "PRI"));
				or.setVolume(xmlClient.getElementText(ele, "QTY"));
				
				// Example: current 20.50, entrust 20.00 and lot size 15 give a change of 0.50 and
				// a profit of 0.50 × 15 = 7.5.
				float currentPrice = xmlClient.parsePrice(or.getCurrentPrice());
				float entrustPrice = xmlClient.parsePrice(or.getEntrustPrice());
				float priceChange = currentPrice - entrustPrice;
				
				float lotSize = xmlClient.parsePrice(or.getLotSize());
				float ykprice = priceChange*lotSize;
				
				//根据方向计算盈亏
				if ("2".equals(or.getDirection())) {
					ykprice = ykprice * -1;
				}
				or.setProfit(ykprice);
				or.setMargin(xmlClient.getElementText(ele, "F_MAR"));
				// Only records with STA "1" and SE_F "1" are kept; all others are parsed and then
				// dropped.
				if ("1".equals(xmlClient.getElementText(ele, "STA"))) {
					if ("1".equals(xmlClient.getElementText(ele, "SE_F"))) {
						or.setStatus("已委托");
						orders.add(or);
					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	static void markReady(JYWtmxView view) {
		view.ready = true;
	}
	
	/**
	 * Static, and unlike loadOrders it is not synchronized. If orderIndex is outside orders, the
	 * exception is caught and no request is sent.
	 */
	static void cancelOrder(JYWtmxView view) {
		try{
			OrderRecord or = (OrderRecord)view.orders.get(view.orderIndex);
			Document doc = null;
			if (view.realMode == 0) {
				InputStreamReader r = new InputStreamReader(view.getResources()
			            .getAssets().open("reqCxjcMONI.xml"));
			    BufferedReader br = new BufferedReader(r);
				
			    String s1 = "";
			    
				String s = null;
				while ((s = br.readLine()) != null) {
					s1 += s;
				}
				
				s1 = s1.replace("uuid",UUID.randomUUID().toString());
				s1 = s1.replace("para_userid",view.userId);
				s1 = s1.replace("para_session",view.session);
				// para_dhid receives the deal number of the chosen order, which identifies it to
				// the server.
				s1 = s1.replace("para_dhid",or.getDealNo());
				
				doc = view.xmlClient.postForXml(
						"https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", s1);
				String resp = view.xmlClient.postForString(
						"http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", s1);
				System.out.println("撤销委托 : " + resp);
			}
			else {
				InputStreamReader r = new InputStreamReader(view.getResources()
			            .getAssets().open("reqCxjcMONI.xml"));
			    BufferedReader br = new BufferedReader(r);
				
			    String s1 = "";
			    
				String s = null;
				while ((s = br.readLine()) != null) {
					s1 += s;
				}
				
				s1 = s1.replace("uuid",UUID.randomUUID().toString());
				s1 = s1.replace("para_userid",view.userId);
				s1 = s1.replace("para_session",view.session);
				s1 = s1.replace("para_dhid",or.getDealNo());
				
				doc = view.xmlClient.postForXml(
						"http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", s1);
				String resp = view.xmlClient.postForString(
						"http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", s1);
				System.out.println("撤销委托 : " + resp);
			}
			//会话失效时通知界面
			NodeList nl = doc.getElementsByTagName("RESULT");
			// Sends a message with total 9 for each RESULT whose RETCODE is -201 or -2001.
			for(int i=0; i < nl.getLength(); i++){
				Element ele = (Element)nl.item(i);
				String code = view.xmlClient.getElementText(ele, "RETCODE");
				if ("-201".equals(code) || "-2001".equals(code)) {
					Message msg = view.handler.obtainMessage();
					Bundle data = new Bundle();
					data.putInt("total", 9);
					msg.setData(data);
					view.handler.sendMessage(msg);
				}
			}
			
			// When there are several RESULT elements, the last one's code and message are kept.
			// With none, both stay empty, and the total 2 message below is still sent.
			NodeList resultList = doc.getElementsByTagName("RESULT");
			String retCode = "";
			String retMessage = "";
			for(int i=0; i < resultList.getLength(); i++){
				Element ele = (Element)resultList.item(i);
				retCode = view.xmlClient.getElementText(ele, "RETCODE");
				retMessage = view.xmlClient.getElementText(ele, "MESSAGE");
			}
			Message msg = view.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("total", 2);
			data.putString("message", retMessage);
			data.putString("result", retCode);
			msg.setData(data);
			view.handler.sendMessage(msg);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds every row map from orders. Because it ends by notifying the list adapter, callers
	 * need to be on the UI thread.
	 */
	public final synchronized void refreshList() {
		rows = new ArrayList();
	    
		for (int i = 0; i < orders.size(); i++) {
			OrderRecord or = (OrderRecord)orders.get(i);
			Map data1 = new HashMap();
			data1.put("Name", or.getName());//品种
			data1.put("wtjia", or.getEntrustPrice());//委托价
			data1.put("buyorsell", or.getDirectionText());//买卖
			data1.put("volume", or.getVolume());//手数
			data1.put("cjprice", or.getEntrustPrice());//成交价
			data1.put("nowprice", or.getCurrentPrice());//当前价/最新价
			// The formatted profit string fills both "ykvalue" and "drfd".
			String ykvalue = Constants.priceFormat.format(or.getProfit());
			data1.put("ykvalue", String.valueOf(ykvalue));
			//当前盈亏
			if (realMode==0) {
				data1.put("wttime", or.getTime());
			}
			else {
				String tmptime = or.getTime();
				tmptime = tmptime.substring(0,tmptime.length()-3);
				Long metime = Long.parseLong(tmptime) *1000L;	
				SimpleDateFormat ndf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				data1.put("wttime", ndf.format(new Date(metime)));
			}
			data1.put("wtzt", or.getStatus());//委托状态
			
			data1.put("zsj", or.getStopLoss());//止损价
			data1.put("dh", or.getDealNo());	
			
			//下面是持仓委托
			data1.put("ccj", or.getEntrustPrice());	//开仓价
			data1.put("zyj", or.getStopProfit());//止赢价
			data1.put("bors", or.getDirectionText());
			data1.put("drfd", String.valueOf(ykvalue));//今日浮点
			
			//下面是委托数据
			data1.put("wtj", or.getEntrustPrice());	//委托价
			data1.put("wtl", or.getVolume());
			data1.put("bzj", or.getMargin());
			data1.put("zt", or.getStatus());
			
			// Only the row at selectedPosition gets detflag "1", so at most one row is flagged.
			if (selectedPosition == i) {
				data1.put("detflag", "1");
			}
			else {
				data1.put("detflag", "0");
			}
			
			rows.add(data1);
		}
		((WtmxAdapter) listView.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Builds the dialog on the parent activity rather than on this one.
	 */
	protected final void showAlert(String title, String msg)
	{
		AlertDialog.Builder myDg = new AlertDialog.Builder(this.getParent());
		myDg.setMessage(msg);
		myDg.setTitle(title);
		myDg.setNegativeButton("确认", new WtmxDismissListener(this));
		myDg.create().show();
	}
	
	/**
	 * The confirm button is handled by CancelOrderConfirmListener and the dismiss button by
	 * NoticeDismissListener.
	 */
	protected final void showCancelDialog()
	{
		AlertDialog.Builder myDg = new AlertDialog.Builder(this.getParent());
		myDg.setTitle("请选择");
		myDg.setPositiveButton("撤销委托", new CancelOrderConfirmListener(this));
		myDg.setNegativeButton("取消", new NoticeDismissListener(this));
		myDg.create().show();
	}
	
	protected final void showInfo(String title, String msg)
	{
		AlertDialog.Builder myDg = new AlertDialog.Builder(this.getParent());
		myDg.setMessage(msg);
		myDg.setTitle(title);
		myDg.setNegativeButton("确认", new LoginOkListener(this));
		myDg.create().show();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// requestWindowFeature has to run before setContentView, so it comes first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jywtmx);

        Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Session, user id, depart id and mode all come from intent extras. The session and user
		// id are later substituted into every request template.
		session = b.getString("session");
		userId = b.getString("userid");
		departId = b.getString("departid");
		realMode = b.getInt("real");
		
		listView = (ListView)findViewById(R.id.dingdan);
		WtmxAdapter ordersView = new WtmxAdapter(this);
		listView.setAdapter(ordersView);
		listView.setOnItemClickListener(new WtmxItemClickListener(this));
		
        inflater = (LayoutInflater)getParent().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // The load thread is given handler for results, and resetMode is called before it starts.
        loadThread = new DataLoadThread(this,handler);
        loadThread.resetMode();
		loadThread.start();
		
		refreshThread = new QuoteRefreshThread(this,handler);      
		ready = true;
		refreshThread.start();
			
    }
    
    @Override
    protected void onPause() {
		super.onPause();
		// Clears ready and drops the refresh thread reference.
		ready = false;
		refreshThread = null;
	}
    
    @Override
    protected void onResume() {
		super.onResume();
		// Clears any expanded row before a WtmxStartThread is started.
		selectedPosition = -1;
		
		WtmxStartThread rt = new WtmxStartThread(this);
		rt.start();
	}
}
