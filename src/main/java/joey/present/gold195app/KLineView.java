/*
 * Shows a candlestick chart and a quote panel for one instrument whose code, exchange and name
 * arrive as intent extras. onCreate binds the period, zoom and action buttons to listener objects,
 * places a ChartView sized from the screen width, shows a spinner, and starts a
 * KLineDataLoaderThread and a KLineRefreshThread that share one KLineHandler. loadData fetches 180
 * candles and the latest quote over HTTP and fixes the reference price prevClose. showChart then
 * paints the quote fields against that price, patches the last candle with the live price and
 * redraws. The active flag and the quotePoller field tie polling to the lifecycle: onPause clears
 * both, and onResume sets them again with a fresh poller.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import joey.present.model.PriceBar;
import joey.present.model.Quote;
import joey.present.data.DataFetcher;

public class KLineView extends Activity{
	private ImageButton backButton;
	private Button periodDButton;
	private Button periodEButton;
	private Button periodFButton;
	private Button periodGButton;
	private ImageButton prevButton;
	private ImageButton nextButton;
	private Button periodHButton;
	private Button periodIButton;
	private Button periodJButton;
	private Button periodKButton;
	private LinearLayout chartLayout;
	private TextView changeRateView;
	private TextView changeView;
	private TextView volumeView;
	private TextView highView;
	private TextView openView;
	private TextView lowView;
	private ImageButton addButton;
	private TextView turnoverView;
	private TextView nameView;
	private TextView prevCloseView;
	/**
	 * Formats the change value for exchange "4" quotes other than codes USD and USDJPY; every
	 * other change value and every percentage uses twoDigitFormat.
	 */
	private DecimalFormat fourDigitFormat = new DecimalFormat("0.0000");
	private DecimalFormat twoDigitFormat = new DecimalFormat("0.00");
	private KLineRefreshThread quotePoller;
	/**
	 * One handler, given to both the loader thread and the refresh threads created in this class.
	 */
	final Handler handler = new KLineHandler(this);
	
	/**
	 * Raw list of PriceBar that each loadData replaces; showChart may rewrite the close, high and
	 * low of its last element.
	 */
	List candles;
	String stockCode;
	String stockName;
	String exchangeCode;
	String errorMessage;
	/**
	 * Number of candles handed to chartView.showData on each redraw.
	 */
	int candleCount = 45;
	KLineDataLoaderThread loadThread;
	ProgressDialog progressDialog;
	int color = Color.WHITE;
	Button selectedButton;
	/**
	 * Put into the candle URL as the type parameter; it starts as "1d", matching the day button
	 * highlighted in onCreate.
	 */
	String period = "1d";
	long periodSeconds = 60;
	SharedPreferences prefs;
	private Quote quote;	
	TextView priceView;	
	/**
	 * Candle already patched with a live price; loadData sets it back to null, so a newly fetched
	 * list is patched starting from its own last element.
	 */
	private PriceBar lastCandle = null;
	/**
	 * Zero means no usable reference price, and showChart then keeps the change and percent the
	 * quote already carries.
	 */
	private float prevClose = 0;
	/**
	 * Set by loadData only while a poller exists, and cleared by resetChart and onPause.
	 */
	boolean active = false;
	ChartView chartView;
	
	private DataFetcher quoteService = new DataFetcher();	
	
	/**
	 * Synchronized on the activity, so two threads calling it cannot interleave their writes to
	 * candles, quote and prevClose. Placeholders are swapped with replaceFirst, which reads its
	 * replacement text as a regex replacement, so a code holding $ or a backslash would be altered
	 * or would throw.
	 */
	final synchronized void loadData(String code){
			
		    lastCandle = null;
			// Example: exchange "4", code "ABC" and period "1d" give
			// ex=4&code=ABC&type=1d&count=180.
			String url = "http://m.fx678.com/CandleChart.aspx?ex=PM_ex&code=PM_code&type=PM_type&count=PM_count".replaceFirst("PM_ex", exchangeCode).replaceFirst("PM_code",code).replaceFirst("PM_type", period).replaceFirst("PM_count", "180");
			candles = quoteService.fetchDailyHistory(url);

			// Only the first quote returned is kept; the date and count parameters are fixed
			// values.
			url = "http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count".replaceFirst("PM_ex", exchangeCode).replaceFirst("PM_code",code).replaceFirst("PM_date", "1333605270").replaceFirst("PM_count", "3");
			       
			quote = quoteService.fetchFirstQuote(url, exchangeCode);		
			// The previous close is the default reference price for the change, the percent and
			// the colours in showChart; a zero result counts as no reference.
			prevClose = quoteService.parseFloatSafe(quote.getLastClose());

			// For the codes AuT+D and AgT+D, the previous settlement price is the reference
			// instead.
			if("AuT+D".equals(code) || "AgT+D".equals(code)){
				prevClose = quoteService.parseFloatSafe(quote.getLastSettle());
			}

			if(prevClose == 0){
				prevClose = quoteService.parseFloatSafe(quote.getLastClose());

				if("AuT+D".equals(code) || "AgT+D".equals(code)){
					prevClose = quoteService.parseFloatSafe(quote.getLastSettle());
				}
			}
			// The chart receives the reference price and the code before showChart redraws it.
			chartView.setPrevClose(prevClose);
			
			chartView.setCode(code);
			
			// Not after onPause, which drops the poller: a load finishing then must not restart it.
			active = quotePoller != null;
			
	}	
	
	/**
	 * Leaves quotePoller in place, so the next loadData sets active back to true if a poller still
	 * exists.
	 */
	final void resetChart(){
		active = false;
	}
	
	/**
	 * Touches views, so it has to run on the UI thread. It needs quote to be set by an earlier
	 * loadData, because quote is dereferenced without a null check.
	 */
	public final void showChart(){
            
		this.progressDialog.dismiss();		

		if(prevClose != 0){
		    //调整值
			float change = quoteService.parseFloatSafe(quote.getLast()) - prevClose;
			float changeRate = change / prevClose * 100;
			
		  	// Exchange "4" shows the change with four decimals, except for codes USD and USDJPY.
		  	if("4".equals(exchangeCode) && !"USD".equals(quote.getCode()) && !"USDJPY".equals(quote.getCode())){
		  		quote.setChange(String.valueOf(fourDigitFormat.format(change)));
		  	}else{
		  		quote.setChange(String.valueOf(twoDigitFormat.format(change)));
		  	}
		  	
		  	quote.setChangePercent(String.valueOf(twoDigitFormat.format(changeRate)));
			// Overwriting lastClose makes every colour test below measure against the same
			// reference, including the settlement price for the T+D codes.
			quote.setLastClose(String.valueOf(prevClose));
	
		}
		
		//涨跌幅数值与颜色		
  		if((quoteService.parseFloatSafe(quote.getLast()) - quoteService.parseFloatSafe(quote.getLastClose())) > 0){						
  			  //现价
  			this.priceView.setTextColor(Color.BLACK);
  			this.priceView.setBackgroundColor(Color.RED);
  			// color keeps the chosen direction colour: red when last is above lastClose and green
  			// otherwise; the equality test below turns an exact tie white.
  			color = Color.RED;
  			changeRateView.setTextColor(Color.RED);
  			changeView.setTextColor(Color.RED);
  		}else{
  			this.priceView.setBackgroundColor(Color.GREEN);
  			this.priceView.setTextColor(Color.BLACK);
  			color = Color.GREEN;
  			changeRateView.setTextColor(Color.GREEN);
  			changeView.setTextColor(Color.GREEN);
  		}

  		// Ties are found by exact equality of the two parsed floats, so 1840 and 1840.0 compare
  		// equal and show white.
  		if((quoteService.parseFloatSafe(quote.getLast()) - quoteService.parseFloatSafe(quote.getLastClose())) == 0){
  			this.priceView.setTextColor(Color.WHITE);
  			color = Color.WHITE;
  			changeRateView.setTextColor(Color.WHITE);
  			changeView.setTextColor(Color.WHITE);
  		}
  		
  		//调整后数值
  		this.priceView.setText(quote.getLast());
  		changeRateView.setText(quote.getChangePercent() + "%");
  		changeView.setText(quote.getChange());
  		
  		//总手
  		volumeView.setTextColor(Color.YELLOW);
		// Volume is shown in units of ten thousand, rounded to two places: 1234567 becomes
		// 123.4567, times 100 rounds to 12346, and dividing by 100 gives 123.46.
		float volume = Math.round(quoteService.parseFloatSafe(quote.getVolume()) / 10000 * 100)/100f;
		volumeView.setText(volume + "万");
		
		//调整后数值颜色
  		if((quoteService.parseFloatSafe(quote.getHigh()) - quoteService.parseFloatSafe(quote.getLastClose())) > 0){
  			// High, open and low follow the same rule as the price: red above lastClose, green
  			// below, and white when equal.
  			highView.setTextColor(Color.RED);
  		}else{
  			highView.setTextColor(Color.GREEN);
  		}
  		
  		if((quoteService.parseFloatSafe(quote.getHigh()) - quoteService.parseFloatSafe(quote.getLastClose())) == 0){
  			highView.setTextColor(Color.WHITE);
  		}  		
  		
  		highView.setText(quote.getHigh());
  		// Shows the reference price, which is the settlement price for the T+D codes.
  		prevCloseView.setText(String.valueOf(prevClose));

  		if((quoteService.parseFloatSafe(quote.getOpen()) - quoteService.parseFloatSafe(quote.getLastClose())) > 0){
  			openView.setTextColor(Color.RED);
  		}else{
  			openView.setTextColor(Color.GREEN);
  		}
  		
  		if((quoteService.parseFloatSafe(quote.getOpen()) - quoteService.parseFloatSafe(quote.getLastClose())) == 0){
  			openView.setTextColor(Color.WHITE);
  		}  		
  		
  		openView.setText(quote.getOpen());
  		
  		if((quoteService.parseFloatSafe(quote.getLow()) - quoteService.parseFloatSafe(quote.getLastClose())) > 0){
  			lowView.setTextColor(Color.RED);
  		}else{
  			lowView.setTextColor(Color.GREEN);
  		}
  		
  		if((quoteService.parseFloatSafe(quote.getLow()) - quoteService.parseFloatSafe(quote.getLastClose())) == 0){
  			lowView.setTextColor(Color.WHITE);
  		}  		
  		
  		lowView.setText(quote.getLow());
  		
  		// Despite its name, this field shows the quote time passed through formatTimeOfDay, not a
  		// turnover amount.
  		turnoverView.setText(quoteService.formatTimeOfDay(quote.getQuoteTime()));
		
		//调整数据本地副本
  		//报价时间晚于该K线时不更新该K线
		if(candles != null && candles.size() > 0){

		// This local name shadows the field; it is written back to the field only after a patch.
		PriceBar lastCandle;

			// A candle patched earlier is reused, so repeated refreshes keep adjusting the same
			// bar.
			if(this.lastCandle != null){
				lastCandle = this.lastCandle;
			}else{			
				lastCandle = (PriceBar)candles.get(candles.size()-1);
			}
			//最新价格不同才执行更新
			if(!lastCandle.getClose().equals(quote.getLast())){
				//报价时间未超过该K线时间才执行更新
				if(!(quoteService.parseFloatSafe(quote.getQuoteTime()) > quoteService.parseFloatSafe(lastCandle.getTime()))){
					// Quote time and candle time are compared as parsed floats, so both strings
					// need the same numeric unit. The close takes the live price, and the high or
					// low widens when the price breaks it: a high of 1850 and a last of 1852 make
					// the high 1852.
					lastCandle.setClose(quote.getLast());
					
					PriceBar candle = lastCandle;
					
					if(quoteService.parseFloatSafe(quote.getLast()) > quoteService.parseFloatSafe(candle.getHigh())){
						candle.setHigh(quote.getLast());
					}
					
					if(quoteService.parseFloatSafe(quote.getLast()) < quoteService.parseFloatSafe(candle.getLow())){
						candle.setLow(quote.getLast());
					}
					
					this.lastCandle = lastCandle;
				}
			}
			// Redraws whenever the list is non-empty, whether or not a patch was applied; with no
			// candles, the chart is neither cleared nor redrawn.
			chartView.clear();
			chartView.showData(candles, candleCount);
		}
		
	}
	
	/**
	 * Asks for confirmation before adding the instrument to the user's own list;
	 * AddOptionalConfirmListener handles confirm and DismissDialogListener3 handles cancel.
	 */
	protected final void showAddDialog(){
		AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);  
		alterDialog.setMessage("确认要添加到我的自选吗？");  
		alterDialog.setTitle("提示");  
		
		alterDialog.setPositiveButton("确认",new AddOptionalConfirmListener(this));
		alterDialog.setNegativeButton("取消",new DismissDialogListener3(this));
		
		AlertDialog alert = alterDialog.create(); 
		alert.show();		
	}		
	
	/**
	 * The launching intent must carry the code, ex and name extras, because the extras bundle is
	 * read without a null check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.klinemain);
		final Bundle extras = getIntent().getExtras();
		stockCode = extras.getString("code");
		exchangeCode = extras.getString("ex");
		stockName = extras.getString("name");

		nameView = (TextView)findViewById(R.id.goldName);
		nameView.setText(stockName);
		
		prefs = getSharedPreferences("optionaldata", 0);		

		backButton = (ImageButton)findViewById(R.id.GoldChartBackBtn);
		backButton.setOnClickListener(new AddOptionalClickListener(this));	
		
		ImageButton closeButton = (ImageButton)findViewById(R.id.oTitleClose);
		closeButton.setOnClickListener(new CloseKLineListener(this));
		
		addButton = (ImageButton)findViewById(R.id.myOptionalBtn);
		addButton.setOnClickListener(new StartLoadClickListener(this));

		prevButton = (ImageButton)findViewById(R.id.GoldW1); 
		prevButton.setOnClickListener(new KLineZoomOutListener(this)); 
		nextButton = (ImageButton)findViewById(R.id.GoldW2); 
		nextButton.setOnClickListener(new KLineZoomInListener(this)); 
		
		//****************日K线控件************************//	
		periodEButton = (Button)findViewById(R.id.oKLineDButton);
		// The day button starts highlighted, matching the initial period "1d".
		this.selectedButton = this.periodEButton;
		selectedButton.setBackgroundResource(R.drawable.gold_period_r);
	
		periodEButton.setOnClickListener(new KLineDayPeriodListener(this));	
		
		//****************周K线控件************************//		
		periodFButton = (Button)findViewById(R.id.oKLineWButton);
		periodFButton.setOnClickListener(new KLineWeekPeriodListener(this));	
		
		//****************月K线控件************************//		
		periodGButton = (Button)findViewById(R.id.oKLineMButton);
		periodGButton.setOnClickListener(new KLineMonthPeriodListener(this));	
		
		//****************5分钟K线控件************************//		
		periodHButton = (Button)findViewById(R.id.oKLine5mButton);
		periodHButton.setOnClickListener(new Period5mClickListener(this));	
		
		//****************15分钟K线控件************************//		
		periodIButton = (Button)findViewById(R.id.oKLine15mButton);
		periodIButton.setOnClickListener(new Period15mClickListener(this));	
		
		//****************30分钟K线控件************************//		
		periodJButton = (Button)findViewById(R.id.oKLine30mButton);
		periodJButton.setOnClickListener(new Period30mClickListener(this));	
		
		//****************1小时K线控件************************//		
		periodKButton = (Button)findViewById(R.id.oKLine60mButton);
		periodKButton.setOnClickListener(new Period60mClickListener(this));	
	
		//***************策略选择***************//		
		periodDButton = (Button)findViewById(R.id.GoldTrigerSChoose);
		periodDButton.setOnClickListener(new IndicatorPickClickListener(this));	

		//****************图表布局**************************//		
		
		this.chartLayout = (LinearLayout)findViewById(R.id.GoldChartView);
		
		//****************实时数据**************************//		
		//最新价
		priceView = (TextView)findViewById(R.id.GoldPrice);
		//涨跌幅
		changeRateView = (TextView)findViewById(R.id.GoldRate);
		//涨跌
		changeView = (TextView)findViewById(R.id.GoldUpOrDown);
		//总手
		volumeView = (TextView)findViewById(R.id.myVolume);
		//最高
		highView = (TextView)findViewById(R.id.GoldHight);
		//昨收
		prevCloseView = (TextView)findViewById(R.id.GoldPriceOfYestoday);
		//开盘
		openView = (TextView)findViewById(R.id.GoldOpenDay);
		//最低
		lowView = (TextView)findViewById(R.id.GoldLow);
		//时间
		turnoverView = (TextView)findViewById(R.id.myTurnover);		

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);		
		
		int screenWidth = dm.widthPixels;
		// The height is also taken from widthPixels, so the chart gets a square area as wide as
		// the screen.
		int screenHeight = dm.widthPixels;	
		
		chartView = new ChartView(this, screenWidth, screenHeight,this.exchangeCode);
		this.chartLayout.addView(chartView);
		
		//第一次进入进度提示
		progressDialog = new ProgressDialog(this);  
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);   
		progressDialog.setMessage("取得数据...");   
		progressDialog.setTitle("请等待");   
		progressDialog.setCancelable(true);   
		progressDialog.show();   
		
		// The loader is put in initial mode before it starts; its results come back through
		// handler.
		loadThread = new KLineDataLoaderThread(this, handler);
		loadThread.setInitialMode();
		loadThread.start();	

		//启动刷新线程
		try{
		// This is the first poller; onPause drops this reference and onResume creates a
		// replacement.
		quotePoller = new KLineRefreshThread(this, handler);
		active = true;
		quotePoller.start();	
		}catch(Exception e){
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Item id 1 is the only item that onOptionsItemSelected handles.
    	menu.add(0, 1, 1, "关于");
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	switch (item.getItemId()) {   
        case 1:
        	AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);  
    		alterDialog.setMessage("行情示例\nv1.1.6www.quotes.example");
    		alterDialog.setTitle("关于");  
    		alterDialog.setNegativeButton("确认", new DismissDialogListener4(this));	
    		AlertDialog alert = alterDialog.create(); 
    		alert.show();	
        	break;    
    	}
    	// Returns true for every item, so no selection falls through to the base class.
    	return true;
    }

	@Override
    protected void onPause() {
        super.onPause();
        // The thread itself is not stopped here; only the flag and the reference change.
        this.active = false;
        this.quotePoller = null;
    }
	
	@Override
	protected void onResume() {
		super.onResume();
        // Each resume starts a new poller and marks polling as active again.
        quotePoller = new KLineRefreshThread(this, handler);
		active = true;
		quotePoller.start();	
	}	
	
}
