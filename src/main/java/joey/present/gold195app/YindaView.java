/*
 * Activity that lists news items fetched as XML through DataFetcher, showing each item's title and
 * time in a ListView. onCreate builds the layout and calls showDialog(0). onCreateDialog then
 * creates the spinner dialog and starts a YindaLoadThread, passing it this activity and its
 * YindaMessageHandler. The options menu offers a single about dialog.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import joey.present.model.NewsItem;
import joey.present.data.DataFetcher;

public class YindaView extends Activity{
		
	private TextView titleView;
	private ListView newsList;
	String errorMessage="";
	private String selectedHead = "";
	private boolean loaded = false;
	private final String typeKey = "newsType";
	/**
	 * Row map keys; the same two keys are passed to the adapter in the same order as the target
	 * view ids, which pairs each title and time with its view.
	 */
	private final String typeHeadKey = "newsTypeHead";
	private final String typeTimeKey = "newsTypeTime";

	/**
	 * Raw List of NewsItem: onCreate sets an empty list, and loadNews replaces it with the fetched
	 * result.
	 */
	List newsItems;
	DataFetcher fetcher = new DataFetcher();
	private final String sourceVersion = "1.00";
	private YindaLoadThread loadThread;
	private boolean refreshing = false;
	private boolean active = false;
	/**
	 * Created while the activity is constructed, so it binds to the Looper of the thread that
	 * creates the activity.
	 */
	final Handler handler = new YindaMessageHandler(this);
    /**
     * Assigned in onCreateDialog and returned there as the managed dialog for id 0.
     */
    ProgressDialog progressDialog;

	/**
	 * Rebuilds the whole adapter from newsItems on each call, one map per item. An empty list
	 * gives an empty ListView.
	 */
	public final void showNewsList(){
		List<Map<String, String>> listItems = new  ArrayList<Map<String,String>>();
		// newsItems must be non-null here, or size() throws.
		for(int i = 0 ; i < newsItems.size(); i++){
			Map<String, String> map = new HashMap<String, String>();
			NewsItem newsItem = (NewsItem) newsItems.get(i);
			map.put(typeHeadKey, newsItem.getTitle());
			map.put(typeTimeKey, newsItem.getTime());
							
			listItems.add(map);
		}
		NewsTypeAdapter adapter = new NewsTypeAdapter(this, this,listItems, 
				new String[] { typeHeadKey, typeTimeKey }, 
				new int[] {R.id.newstype_head, R.id.newstype_time });
		newsList.setAdapter(adapter);
	}

	/**
	 * Blocks while the XML is fetched and parsed, so it belongs on a worker thread; failures reach
	 * the caller as IOException, ParserConfigurationException or SAXException.
	 */
	void loadNews() throws IOException, ParserConfigurationException, SAXException {
		newsItems = fetcher.fetchNewsItems("http://tool.fx678.com/mob/source/yindasudi.xml");
	}

	/**
	 * called when the activity first created.
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView; Android throws if content has
		// already been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yindalist);
		
		// Seeding an empty list lets showNewsList run before any load completes.
		newsItems = new ArrayList<NewsItem>();
		newsList=(ListView)findViewById(R.id.newslist);		
		titleView = (TextView)findViewById(R.id.txtNewsTitle);
		
		// Through the managed-dialog mechanism, onCreateDialog runs only the first time id 0 is
		// shown. Later showDialog(0) calls reuse the cached dialog and start no new load.
		showDialog(0);	
		ImageButton closebutton = (ImageButton)findViewById(R.id.yindaclose);
		closebutton.setOnClickListener(new YindaCloseListener(this));
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// refreshing only picks the message text; it does not change how the load runs.
			if(refreshing){
				progressDialog.setMessage("取得数据...");
			}else{
				progressDialog.setMessage("初始化数据...");
			}		
			progressDialog.setTitle("请等待");		
			progressDialog.setCancelable(true);
			// The load thread starts while the dialog is still being built, before showDialog
			// displays it.
			loadThread = new YindaLoadThread(this,handler);
			loadThread.requestLoad();
			loadThread.start();	
			dialog = progressDialog;
			break;
		}
		// Any id other than 0 returns null, so no dialog is shown for it.
		return dialog;
    }
		
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The single item gets id Menu.FIRST, the id onOptionsItemSelected checks for.
		menu.add(Menu.NONE, Menu.FIRST, 1, "关于");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;				
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuID = item.getItemId();
		// Only Menu.FIRST opens the about dialog; every other id falls through.
		if ( menuID == Menu.FIRST ) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("示例行情\nv1.1.6www.quotes.example");
			builder.setTitle("关于");
			builder.setNegativeButton("确认", new YindaDismissListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		else if ( menuID == Menu.FIRST+1 ) {
			
		}
		// Returns true for every item, marking the selection as handled without calling super.
		return true;
	}
}
