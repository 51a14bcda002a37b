/*
 * Builds a news screen that first loads the list of news categories, then shows some of them as
 * buttons and one category's headlines as a list. onCreate opens progress dialog 0, whose creation
 * starts a NewsDataLoaderThread, and the work then goes through the shared handler to the static
 * helpers here. loadCategories reads the remote update descriptor and either fetches fresh
 * categories or rebuilds them from SharedPreferences. showCategoryButtons trims newsItems, adds
 * one button per category and starts three content loaders. loadNewsList and showNewsList fill
 * newsTypes and bind it to the list view.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import joey.present.data.DataFetcher;
import joey.present.model.NewsCategory;
import joey.present.model.NewsItem;

public class NewsView
	extends
		Activity
{
	
	/**
	 * Picks which slice of categories becomes buttons and which one starts selected. onCreate
	 * overwrites it from the "btn" extra.
	 */
	String newsBtn = "2";
	/**
	 * Set once the category buttons exist and cleared in onDestroy, so it also tracks whether the
	 * activity is still alive.
	 */
	boolean loaded = false;
	SharedPreferences prefs;
	private final String newsTypeKey = "newsType";
	private final String newsTypeHeadKey = "newsTypeHead";
	private final String newsTypeTimeKey = "newsTypeTime";
	private final String versionValue = "1.00";
	private HorizontalScrollView scrollView;
	private ListView typeListView;
	List newsItems;
	List newsIds;
	List newsTypes;
	LinearLayout buttonContainer;
	Button selectedButton;
	private boolean dialogShown;
	String contentUrl;
	String lastTitle;
	String currentCategory;
	TextView titleView;
	String errorMessage;
	ProgressDialog progressDialog;
	/**
	 * One parser instance is kept for the activity's lifetime and used by every loader that calls
	 * the static helpers.
	 */
	DataFetcher newsParser;
	NewsDataLoaderThread initThread;
	
	public NewsView()
	{
		dialogShown = false;
		lastTitle = "";
		currentCategory = "";
		errorMessage = "";
		newsParser = new DataFetcher();
		started = false;
		// The handler is created with this activity, so messages from the loader threads come back
		// to this instance.
		handler = new NewsViewMessageHandler(this);
	}
	
	private boolean started;
	final Handler handler;
	
	
	/**
	 * Called after loadCategories has filled newsItems. It needs at least five categories, or the
	 * subList bounds are invalid.
	 */
	static void showCategoryButtons(
			NewsView view)
	{
		// "0" shows all but the last five categories, otherwise the trailing ones are shown
		if ("0".equals(view.newsBtn))
		{
			// With 12 categories this keeps indices 0–6, and the else branch keeps 7–10. The
			// result is a subList view, so later structural changes to the original list would
			// invalidate it.
			view.newsItems = view.newsItems.subList(
				0,
				view.newsItems.size() - 5);
		}
		else
		{
			view.newsItems = view.newsItems.subList(
				view.newsItems.size() - 5,
				view.newsItems.size() - 1);
		}
		for (int i = 0; i < view.newsItems.size(); i++)
		{
			NewsCategory category = (NewsCategory) view.newsItems.get(i);
			Button button = new Button(view);
			button.setText(category.getName());
			button.setTextColor(-1);
			button.setBackgroundResource(2130903078);
			button.setTextSize(0, 21.0F);
			button.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			button.setOnClickListener(new NewsCategoryClickListener(view));
			// For "0" the first button starts highlighted. For "1" the button whose name matches
			// the fixed string starts highlighted and also sets the page title. Any other value
			// leaves selectedButton null.
			if (i == 0 && "0".equals(view.newsBtn))
			{
				view.selectedButton = button;
				view.selectedButton.setTextColor(-16777216);
				view.selectedButton.setBackgroundResource(2130837596);
				view.currentCategory = (String) button.getText();
			}
			if ("1".equals(view.newsBtn) && "\u4ea4\u6613\u7b56\u7565".equals(category.getName()))
			{
				view.selectedButton = button;
				view.selectedButton.setTextColor(-16777216);
				view.selectedButton.setBackgroundResource(2130837596);
				view.currentCategory = (String) button.getText();
				view.titleView.setText(category.getName());
			}
			view.buttonContainer.addView(button);
		}
		// The three loaders start only after every button is in place. Each one gets its own type,
		// and all of them report to the same handler.
		view.loaded = true;
		NewsRefreshThread loader1 = new NewsRefreshThread(view, view.handler);
		loader1.setRefreshType("1");
		loader1.start();
		NewsRefreshThread loader2 = new NewsRefreshThread(view, view.handler);
		loader2.setRefreshType("2");
		loader2.start();
		NewsRefreshThread loader3 = new NewsRefreshThread(view, view.handler);
		loader3.setRefreshType("3");
		loader3.start();
	}
	
	static void loadNewsList(
			NewsView view,
			String title,
			boolean append) throws IOException, ParserConfigurationException, SAXException
	{
		// index is shared by the append loop below, so it counts from 0 only once per call.
		int index = 0;
		// the last category whose name matches the title
		NewsCategory found = null;
		for (int i = 0; i < view.newsItems.size(); i++)
		{
			NewsCategory category = (NewsCategory) view.newsItems.get(i);
			if (title.equals(category.getName()))
			{
				found = category;
			}
		}
		if (found != null)
		{
			// In append mode the fetched items are added to the existing newsTypes instead of
			// replacing it, and the method returns early.
			if (append)
			{
				List list = view.newsParser.fetchNewsItems(found.getUrl());
				for (; index < list.size(); index++)
				{
					view.newsTypes.add((NewsItem) list.get(index));
				}
				return;
			}
			String url = found.getUrl();
			view.newsTypes = view.newsParser.fetchNewsItems(url);
		}
		else
		{
			// If no category name matches, the first category is used. An empty newsItems throws
			// IndexOutOfBoundsException here.
			String url = ((NewsCategory) view.newsItems.get(0)).getUrl();
			view.newsTypes = view.newsParser.fetchNewsItems(url);
		}
	}
	
	static void loadCategories(
			NewsView view) throws IOException, ParserConfigurationException, SAXException
	{
		// Stays empty when the remote read fails, and that sends control to the cached path below.
		String updateTime = "";
		Document document = null;
		try
		{
			SharedPreferences.Editor editor = view.prefs.edit();
			// The version entry is saved before any network access, so it is stored even when the
			// download fails.
			editor.putString("version", "1.00");
			editor.commit();
			URLConnection connection = new URL("http://tool.fx678.com/mob/upfirst.xml").openConnection();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				// Turning off DOCTYPE declarations keeps the remote XML from pulling in external
				// entities or DTDs.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException unsupported)
			{
				// not every parser knows this feature
				factory.setExpandEntityReferences(false);
			}
			try (InputStream in = connection.getInputStream())
			{
				document = factory.newDocumentBuilder().parse(in);
			}
			// A missing element or empty text makes this throw, and the catch below handles that
			// like a failed download.
			updateTime = document.getElementsByTagName("isinfoupdate").item(0).getFirstChild().getNodeValue();
			view.contentUrl = document.getElementsByTagName("newscontentURL").item(0).getFirstChild().getNodeValue();
		}
		catch (Exception e)
		{
			// cached categories are used when the server can't be read
			if (view.prefs.getInt("newsCount", 0) <= 0)
			{
				throw e;
			}
		}
		// An empty updateTime means the descriptor was not read, so document may be null. Only the
		// cache is used on this path.
		if (updateTime == null || "".equals(updateTime))
		{
			int count = view.prefs.getInt("newsCount", 0);
			for (int i = 0; i < count; i++)
			{
				// Each cached entry is "name;code;url". Entries with fewer than three fields are
				// skipped, while ids still follow the saved index, so they can have gaps.
				String[] parts = view.prefs.getString("news_" + i, "").split(";");
				if (parts.length > 2)
				{
					NewsCategory category = new NewsCategory();
					category.setId(String.valueOf(i));
					category.setName(parts[0]);
					category.setCode(parts[1]);
					category.setUrl(parts[2]);
					view.newsIds.add(category.getName());
					view.newsItems.add(category);
				}
			}
			return;
		}
		// A changed update marker starts a fresh category fetch. newsItems is replaced, and the
		// new list, its count and the marker are written back together in a single commit.
		if (!updateTime.equals(view.prefs.getString("updateTime", "")))
		{
			String updateUrl = document.getElementsByTagName("infoupdateurl").item(0).getFirstChild().getNodeValue();
			view.newsItems = view.newsParser.fetchQuoteTypes(updateUrl);
			SharedPreferences.Editor editor = view.prefs.edit();
			editor.putString("updateTime", updateTime);
			editor.putInt("newsCount", view.newsItems.size());
			for (int i = 0; i < view.newsItems.size(); i++)
			{
				NewsCategory category = (NewsCategory) view.newsItems.get(i);
				view.newsIds.add(category.getName());
				String saved = category.getName() + ";" + category.getCode() + ";" + category.getUrl();
				editor.putString("news_" + i, saved);
			}
			editor.commit();
			return;
		}
		// The marker matches the saved one, so the categories are rebuilt from the same cache
		// format.
		int count = view.prefs.getInt("newsCount", 0);
		for (int i = 0; i < count; i++)
		{
			String[] parts = view.prefs.getString("news_" + i, "").split(";");
			if (parts.length > 2)
			{
				NewsCategory category = new NewsCategory();
				category.setId(String.valueOf(i));
				category.setName(parts[0]);
				category.setCode(parts[1]);
				category.setUrl(parts[2]);
				view.newsIds.add(category.getName());
				view.newsItems.add(category);
			}
		}
	}
	
	public final void showNewsList()
	{
		List rows = new ArrayList();
		for (int i = 0; i < newsTypes.size(); i++)
		{
			// The map keys must match the from-array given to the adapter, or the rows stay blank.
			Map row = new HashMap();
			NewsItem item = (NewsItem) newsTypes.get(i);
			row.put(
				"newsTypeHead",
				item.getTitle());
			row.put(
				"newsTypeTime",
				item.getTime());
			rows.add(row);
		}
		NewsListAdapter adapter = new NewsListAdapter(
			this,
			this,
			rows,
			new String[]
			{
				"newsTypeHead",
				"newsTypeTime"
			},
			new int[]
			{
				R.id.txt_news_type_head,
				R.id.txt_news_type_time
			});
		typeListView.setAdapter(adapter);
		// Each call replaces the adapter, so the list always reflects the current newsTypes.
		typeListView.setOnItemClickListener(
			new NewsItemClickListener(this));
	}
	
	protected final void showMessageDialog(
			String title,
			String body)
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
			this);
		builder.setMessage(
			body);
		builder.setTitle(
			title);
		builder.setNegativeButton(
			"确认",
			new android.content.DialogInterface.OnClickListener()
			{
				
				public void onClick(
						DialogInterface dialog,
						int i)
				{
					dialog.dismiss();
				}
			}

		);
		builder.create().show();
	}
	
	@Override
	public void onCreate(
			Bundle saved)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(
			saved);
		setContentView(
			R.layout.activity_news);
		Bundle extra = getIntent().getExtras();
		// Bundle.getString returns null for a missing key, and "".equals(null) is false, so
		// started is true unless the extra is exactly empty. The extras bundle itself must be
		// present.
		if (!("".equals(
			extra.getString(
				"started"))))
		{
			started = true;
		}
		newsBtn = extra.getString(
			"btn");
		// The lists and views are set up before showDialog, because creating dialog 0 starts the
		// loader thread that uses them.
		newsItems = new ArrayList();
		newsIds = new ArrayList();
		newsTypes = new ArrayList();
		scrollView = (HorizontalScrollView)findViewById(
			R.id.horiz_scroll_view);
		typeListView = (ListView)findViewById(
			R.id.list_news_types);
		titleView = (TextView)findViewById(
			R.id.newsTitle);
		buttonContainer = (LinearLayout)findViewById(
			R.id.btnLayout);
		prefs = getSharedPreferences(
			"newsTypePref",
			0);
		showDialog(
			0);
		android.widget.ImageButton topback = (ImageButton)findViewById(
			R.id.newsExitBtn);
		topback.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				
				public void onClick(
						View v)
				{
					finish();
				}
			}

		);
	}
	
	/**
	 * Activity keeps dialogs made here, so the loader thread is started only when the dialog is
	 * first created, not on every showDialog call. Both ids run the same loader and differ only in
	 * its mode and the message text.
	 */
	protected Dialog onCreateDialog(
			int id)
	{
		Dialog dialog = null;
		
		switch (id)
		{
			case 0: // '\0'
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(0);
			// The message depends on whether the caller marked the screen as already started.
			if (started)
			{
				progressDialog.setMessage("取得数据...");
			}
			else
			{
				progressDialog.setMessage("初始化数据...");
			}
			progressDialog.setTitle("请等待");
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			initThread = new NewsDataLoaderThread(
				this,
				handler);
			initThread.setMode(0);
			initThread.start();
			break;
			case 1: // '\001'
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(0);
			progressDialog.setMessage("取得数据...");
			progressDialog.setTitle("请等待");
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			initThread = new NewsDataLoaderThread(
				this,
				handler);
			initThread.setMode(1);
			initThread.start();
			break;
		}
		return dialog;
	}
	
	public boolean onCreateOptionsMenu(
			Menu menu)
	{
		// The item id 1 added here is the one onOptionsItemSelected checks.
		menu.add(
			0,
			1,
			1,
			"\u5173\u4E8E");
		return super.onCreateOptionsMenu(
			menu);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// Clearing loaded lets code that checks the flag see that the screen is gone.
		loaded = false;
	}
	
	public boolean onOptionsItemSelected(
			MenuItem item)
	{
		switch (item.getItemId())
		{
			case 1: // '\001'
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
			builder.setMessage(
				"\u5927\u94F6\u5BB6\u8D35\u91D1\u5C5E\nv1.1.6www.metals-app.example");
			builder.setTitle(
				"\u5173\u4E8E");
			builder.setNegativeButton(
				"\u786E\u8BA4",
				new android.content.DialogInterface.OnClickListener()
				{
					
					public void onClick(
							DialogInterface dialog,
							int i)
					{
						dialog.dismiss();
					}
				}

			);
			builder.create().show();
			break;
		}
		// Returning true for every item marks all selections as handled, including ids other than
		// 1.
		return true;
	}
	
	
}
