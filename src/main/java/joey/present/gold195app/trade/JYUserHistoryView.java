/*
 * Shows the logged-in user's trade history and lets it be filtered by metal and by side. onCreate
 * reads the session, user, department and mode from the Intent extras, sets up two spinners and a
 * list with HistoryAdapter, and starts a UserHistoryThread that shares historyHandler; onResume
 * starts another. queryHistory posts a filled request template and turns each REC element of the
 * reply into an OrderRecord in records. applyFilter maps the spinner positions to a contract code
 * and a side, rebuilds filteredRows as string maps from records, and notifies the adapter. Both
 * methods are synchronized on the activity, so a load and a filter pass never overlap.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import joey.present.model.OrderRecord;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import joey.present.gold195app.R;
import joey.present.gold195app.trade.xml.Constants;
import joey.present.gold195app.trade.xml.HttpHelper;

public class JYUserHistoryView extends Activity {

	private boolean loaded = false;
	private int real;
	private String departId;
	private String userId;
	private String session;
	private Spinner metalSpinner;
	private Spinner sideSpinner;
	HttpHelper tradeClient = new HttpHelper();
	/**
	 * Replaced by a new list on every applyFilter call, after which the adapter is notified.
	 */
	List filteredRows;
	ListView resultList;
	/**
	 * Recreated at the start of each queryHistory, so an exception part-way leaves only the
	 * records parsed before it.
	 */
	private List records;
	UserHistoryThread loadThread;
	LayoutInflater inflater;
	String extraText;
	final Handler historyHandler = new HistoryHandler(this);

	final synchronized void queryHistory() {
		try {
			records=new ArrayList();
			Document dom=null;
			// The two branches use the same template and differ only in the endpoint; real is 0
			// when the extra is absent.
			if(real==0){
				InputStreamReader sessionReader = new InputStreamReader(this.getResources().getAssets().open("getHistoryMONI.xml"));
				BufferedReader sessionBuf = new BufferedReader(sessionReader);
				String sessionline = "";
				String sessionxml = "";
				while ((sessionline = sessionBuf.readLine()) != null) {
					sessionxml += sessionline;
				}
				sessionxml = sessionxml.replace("uuid", UUID.randomUUID().toString());
				sessionxml = sessionxml.replace("para_userid", userId);
				sessionxml = sessionxml.replace("para_session", session);
				dom=this.tradeClient.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet",sessionxml);
			}else{
				InputStreamReader sessionReader = new InputStreamReader(this.getResources().getAssets().open("getHistoryMONI.xml"));
				BufferedReader sessionBuf = new BufferedReader(sessionReader);
				String sessionline = "";
				String sessionxml = "";
				while ((sessionline = sessionBuf.readLine()) != null) {
					sessionxml += sessionline;
				}
				sessionxml = sessionxml.replace("uuid", UUID.randomUUID().toString());
				sessionxml = sessionxml.replace("para_userid", userId);
				sessionxml = sessionxml.replace("para_session", session);
				dom=this.tradeClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet",sessionxml);
			}

			// RETCODE -201 or -2001 posts total 9 to historyHandler, but parsing of REC elements
			// still continues.
			NodeList retcodeList = dom.getElementsByTagName("RESULT");
			
			for(int i=0;i<retcodeList.getLength();i++){
				Element retitem = (Element) retcodeList.item(i);
				String retCode = this.tradeClient.getElementText(retitem, "RETCODE");
				if ("-201".equals(retCode) || "-2001".equals(retCode)) {
					Message msg= this.historyHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("total", 9);
					msg.setData(bundle);
					this.historyHandler.sendMessage(msg);
				}
			}
			
			// Each REC becomes one OrderRecord. For example, CO_I "Pt" with TY "2" gives the
			// platinum name, unit size "1000", the sell label and side "2".
			NodeList history_records = dom.getElementsByTagName("REC");
			for (int i = 0; i < history_records.getLength(); i++) {
				Element costitem = (Element) history_records.item(i);
				OrderRecord record = new OrderRecord();
				record.setCode(this.tradeClient.getElementText(costitem, "CO_I"));//code
				record.setTradeNo(this.tradeClient.getElementText(costitem, "TR_N"));//deal id 成交单号
				// A code outside the six known ones leaves the name and unit size unset.
				if ("Ag".equals(this.tradeClient.getElementText(costitem, "CO_I"))){
					record.setName("现货白银");
					record.setUnitSize("15");
				}else if ("Pt".equals(this.tradeClient.getElementText(costitem, "CO_I"))){
					record.setName("铂金");
					record.setUnitSize("1000");
				}else if ("Pd".equals(this.tradeClient.getElementText(costitem, "CO_I"))){
					record.setName("钯金");
					record.setUnitSize("1000");
				}else if ("Ag1000".equals(this.tradeClient.getElementText(costitem, "CO_I"))){
					record.setName("迷你现货白银");
					record.setUnitSize("1");
				}else if ("Pt100".equals(this.tradeClient.getElementText(costitem, "CO_I"))){
					record.setName("迷你铂金");
					record.setUnitSize("100");
				}else if ("Pd100".equals(this.tradeClient.getElementText(costitem, "CO_I"))){
					record.setName("迷你钯金");
					record.setUnitSize("100");
				}//name
				record.setTime(this.tradeClient.getElementText(costitem, "TI"));//time
				// Only TY "1" is labelled buy; any other value, including an empty one, is
				// labelled sell.
				if ("1".equals(this.tradeClient.getElementText(costitem, "TY"))) //买卖方向
					record.setBuySell("买");
				else
					record.setBuySell("卖");
				// The raw TY value is kept separately because applyFilter compares against it, not
				// against the label.
				record.setSide(this.tradeClient.getElementText(costitem, "TY"));
				record.setPrice(this.tradeClient.getElementText(costitem, "PR"));//成交价格
				record.setVolume(this.tradeClient.getElementText(costitem, "QTY"));//成交量
				// Profit and loss is converted by parsePrice here and formatted with
				// Constants.priceFormat in applyFilter.
				record.setProfitLoss(this.tradeClient.parsePrice(this.tradeClient.getElementText(costitem, "LIQPL")));//盈亏
				record.setCommission(this.tradeClient.getElementText(costitem, "COMM"));//手续费
				this.records.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final synchronized void applyFilter() {
		String filteredMetal = "";
		String filteredSide = "";
		// Spinner positions 1 to 6 map to contract codes; position 0 or any other leaves
		// filteredMetal empty, meaning every metal.
		if (this.metalSpinner.getSelectedItemPosition() == 1)
			filteredMetal = "Ag";
		else if (this.metalSpinner.getSelectedItemPosition() == 2)
			filteredMetal = "Pt";
		else if (this.metalSpinner.getSelectedItemPosition() == 3)
			filteredMetal = "Pd";
		else if (this.metalSpinner.getSelectedItemPosition() == 4)
			filteredMetal = "Ag1000";
		else if (this.metalSpinner.getSelectedItemPosition() == 5)
			filteredMetal = "Pt100";
		else if (this.metalSpinner.getSelectedItemPosition() == 6)
			filteredMetal = "Pd100";
		// Side positions 1 and 2 map to the raw TY values "1" and "2"; position 0 leaves the side
		// unfiltered.
		if (this.sideSpinner.getSelectedItemPosition() == 1)
			filteredSide = "1";//买side标志
		else if (this.sideSpinner.getSelectedItemPosition() == 2)
			filteredSide = "2";//卖side标志

		filteredRows = new ArrayList();
		for (int i = 0; i < this.records.size(); i++) {
			OrderRecord hr = (OrderRecord) this.records.get(i);
			Map<String, String> item = new HashMap<String, String>();
			item.put("Name", hr.getName());
			item.put("buyorsell", hr.getBuySell());
			item.put("volume", hr.getVolume());
			item.put("cjprice", hr.getPrice());
			item.put("ykvalue", String.valueOf(Constants.priceFormat.format(hr.getProfitLoss())));
			item.put("hstime", hr.getTime());
			item.put("dh",hr.getTradeNo());
			item.put("sxf",hr.getCommission());
			// Every row starts with detflag "0".
			item.put("detflag","0");
			
			// Together the four branches keep a record when the metal filter is empty or equals
			// its code, and the side filter is empty or equals its side. For example, metal
			// position 2 with side position 0 keeps Pt records of both sides.
			if ("".equals(filteredMetal) && "".equals(filteredSide))
				filteredRows.add(item);
			else if ("".equals(filteredMetal)
					&& filteredSide.equals(hr.getSide()))
				filteredRows.add(item);
			else if (filteredMetal.equals(hr.getCode())
					&& "".equals(filteredSide))
				filteredRows.add(item);
			else if (filteredMetal.equals(hr.getCode())
					&& filteredSide.equals(hr.getSide()))
				filteredRows.add(item);
		}

		((HistoryAdapter) resultList.getAdapter()).notifyDataSetChanged();
		
		// When nothing matches, a cancelable notice is shown, and the dialog and its Timer are
		// handed to HistoryDismissTask, scheduled 2000 ms later.
		if(filteredRows.size()==0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("未搜索到选定的历史交易记录");
			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
			Timer timer = new Timer();
			timer.schedule(new HistoryDismissTask(this, alert, timer), 2000);
		}
	}

	protected final void showNoticeDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		// The button action is handled by HistoryLoginListener.
		builder.setNegativeButton("确认",new HistoryLoginListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderquery);

		Intent intent = this.getIntent();
		// The launching Intent must carry extras; without them getExtras returns null and the next
		// line throws.
		Bundle data = intent.getExtras();
		this.session = data.getString("session");
		this.userId = data.getString("userid");
		this.departId = data.getString("departid");
		this.real = data.getInt("real");

		ImageButton backButton = (ImageButton) this.findViewById(R.id.title_bar_back_button);
		backButton.setOnClickListener(new HistoryFinishListener(this));

		this.metalSpinner = (Spinner) this.findViewById(R.id.orderquery_spinner_item);
		ArrayAdapter<CharSequence> metalAdapter = ArrayAdapter.createFromResource(this,
				R.array.jysOrderQuery_metalList,R.layout.item_white);
		this.metalSpinner.setAdapter(metalAdapter);
		// Position 0 on both spinners means no filter in applyFilter.
		this.metalSpinner.setSelection(0);
		this.metalSpinner.setOnItemSelectedListener(new MetalSelectListener(this));

		this.sideSpinner = (Spinner) this.findViewById(R.id.orderquery_spinner_item_mmfx);
		ArrayAdapter<CharSequence> sideAdapter = ArrayAdapter.createFromResource(this,R.array.jys_side_type_list,R.layout.item_white);
		this.sideSpinner.setAdapter(sideAdapter);
		this.sideSpinner.setSelection(0);
		this.sideSpinner.setOnItemSelectedListener(new SideSelectListener(this));

		this.resultList = (ListView) this.findViewById(R.id.orderquery_listView1);
		HistoryAdapter adapter = new HistoryAdapter(this);
		this.resultList.setAdapter(adapter);
		
		this.resultList.setOnItemClickListener(new HistoryItemClickListener(this));
		this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	
		
		
		// requestRun is called before start so the load is pending when the thread begins.
		loadThread=new UserHistoryThread(this,historyHandler);
		loadThread.requestRun();
		loadThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new UserHistoryThread is created because a Java thread cannot be started twice.
		loadThread=new UserHistoryThread(this,historyHandler);
		loadThread.requestRun();
		loadThread.start();
	}
	
}
