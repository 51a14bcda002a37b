/*
 * Detail screen for one product, identified by the "code", "ex" and "name" intent extras. onCreate
 * builds the header, an order-book list and a square price chart, shows a spinner, then starts
 * TimeDataLoadThread and LoginThread3. loadQuote fetches the trend points and the latest quote
 * over HTTP and sets the chart's base price. updateDisplay touches views, so it must run on the UI
 * thread; it dismisses the spinner, derives the change values, colors the fields against the
 * previous close, and refreshes the order book and the chart. The exchange value decides which
 * extra fields, drawer and decimal format apply.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.data.DataFetcher;
import joey.present.model.PriceBar;
import joey.present.model.Quote;

public class TimeDataView extends Activity {

  /**
   * Used for the change value when exchange is "4" and the code is neither USD nor USDJPY. All
   * other cases use twoDecimalFormat.
   */
  private DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000");

  private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

  SharedPreferences prefs;

  private TextView timeView;
  private TextView extraLabel1;
  private TextView extraValue1;
  private TextView extraLabel2;
  private TextView extraValue2;
  /**
   * Filled by loadQuote. While it is null or empty, updateDisplay leaves the chart untouched.
   */
  private List trendPoints;
  Quote quote;
  /**
   * Rebuilt as eleven rows: five sell levels from the fifth down to the first, a blank separator,
   * then five buy levels from the first to the fifth.
   */
  List orderBook;
  ProgressDialog progressDialog;
  String productCode;
  String exchange;
  String productName;
  TextView latestPriceView;
  private TextView changeRateView;
  private TextView changeView;
  private TextView volumeView;
  private TextView prevCloseView;
  private TextView highView;
  private TextView lowView;
  private TextView openView;
  boolean active;
  DatagramSocket socket;
  DatagramPacket sendPacket;
  DatagramPacket receivePacket;
  TimeDataReceiveThread receiveThread;
  TimeDataHeartbeatThread heartbeatThread;
  DataFetcher httpClient = new DataFetcher();
  private ListView orderBookList;
  private SlidingDrawer drawer;
  private ImageButton toggleButton;
  private LinearLayout chartContainer;
  private PriceChartView chartView;
  /**
   * Reference price for change and change rate. loadQuote sets it from the previous close, or from
   * the settlement price for AuT+D and AgT+D. A value of zero makes updateDisplay skip the change
   * calculation.
   */
  float previousPrice;
  /**
   * -1 as an int is 0xFFFFFFFF, which equals Color.WHITE. updateDisplay overwrites it on every
   * call.
   */
  int priceColor = -1;

  /**
   * Created with the instance, so it can already be handed to TimeDataLoadThread inside onCreate.
   */
  final Handler handler = new TimeDataMessageHandler(this);

  LayoutInflater inflater;

  String statusMessage;

  TimeDataLoadThread quoteLoader;

  private ImageButton backButton;
  private ImageButton addButton;
  private TextView titleView;

  protected void onCreate(Bundle savedInstanceState) {
    // call parent's oncreate method
    super.onCreate(savedInstanceState);
    setContentView(R.layout.timesharing_view);

    // getExtras is null for an intent without extras, so the caller must always pass code, ex and
    // name.
    Bundle extras = getIntent().getExtras();
    productCode = extras.getString("code");
    exchange = extras.getString("ex");
    productName = extras.getString("name");
    backButton = ((ImageButton)findViewById(R.id.back_button));
    titleView = ((TextView)findViewById(R.id.timedata_title));
    titleView.setText(productName);
    prefs = getSharedPreferences("optionaldata", 0);
    backButton.setOnClickListener(new AddWatchClickListener(this));
    addButton = ((ImageButton)findViewById(R.id.addto_button));
    addButton.setOnClickListener(new FetchDataClickListener(this));

    ((ImageButton)findViewById(R.id.close_button)).setOnClickListener(new CloseClickListener2(this));

    inflater = (LayoutInflater) getSystemService("layout_inflater");

    chartContainer = ((LinearLayout)findViewById(R.id.chart_container));
    orderBookList = ((ListView)findViewById(R.id.order_book));

    TimeDataListAdapter adapter = new TimeDataListAdapter(this, (byte) 0);


    orderBookList.setAdapter(adapter);

    latestPriceView = (TextView)findViewById(R.id.latest_value);
    changeRateView = (TextView)findViewById(R.id.changerate_value);
    changeView = (TextView)findViewById(R.id.change_value);
    volumeView = (TextView)findViewById(R.id.volume_value);

    highView = (TextView)findViewById(R.id.high_value);

    prevCloseView = (TextView)findViewById(R.id.prevclose_value);

    lowView = (TextView)findViewById(R.id.low_value);

    openView = (TextView)findViewById(R.id.open_value);

    timeView = (TextView)findViewById(R.id.time_value);

    extraLabel1 = (TextView)findViewById(R.id.extra_label1);
    extraValue1 = (TextView)findViewById(R.id.extra_value1);
    extraLabel2 = (TextView)findViewById(R.id.extra_label2);
    extraValue2 = (TextView)findViewById(R.id.extra_value2);

    // INVISIBLE hides the extra fields but keeps their layout space, so the other fields do not
    // shift position when exchange is not "8".
    if (!"8".equals(exchange)) {
      extraLabel1.setVisibility(View.INVISIBLE);
      extraValue1.setVisibility(View.INVISIBLE);
      extraLabel2.setVisibility(View.INVISIBLE);
      extraValue2.setVisibility(View.INVISIBLE);
    }

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    // Width and height are both the screen width minus 10 pixels. For example, a 480-pixel-wide
    // screen gives a 470 by 470 chart.
    chartView = new PriceChartView(this, metrics.widthPixels - 10, metrics.widthPixels - 10, exchange);
    chartContainer.addView(chartView);
    chartView.setSymbol(productCode);

    toggleButton = ((ImageButton)findViewById(R.id.drawer_handler));
    toggleButton.setImageResource(R.drawable.pull_down2);

    drawer = ((SlidingDrawer)findViewById(R.id.drawer));

    // The drawer is shown only when exchange is "1".
    if (!"1".equals(exchange)) {
      drawer.setVisibility(View.INVISIBLE);
    }
    // show progress
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage("取得数据...");
    progressDialog.setTitle("请等待");
    // Back can close the spinner early. updateDisplay calls dismiss again later, and dismissing a
    // dialog that is not showing has no effect.
    progressDialog.setCancelable(true);
    progressDialog.show();

    quoteLoader = new TimeDataLoadThread(this, handler);
    quoteLoader.requestLoad();
    quoteLoader.start();

    new LoginThread3(this).start();
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(0,1,1,"关于");
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 1) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage("示例行情\nv1.1.6www.quotes.example");
      dialog.setTitle("关于");
      dialog.setNegativeButton("确认", new TimeDataCancelListener(this));
      dialog.create().show();
    }
    return true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    this.active = false;
    // Closing the socket makes any thread blocked in receive on it throw, which ends that wait.
    // The two thread fields are then cleared.
    socket.close();
    receiveThread = null;
    heartbeatThread = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onResume also runs right after onCreate, so ReconnectThread3 starts on the first display as
    // well as after every pause.
    new ReconnectThread3(this).start();
  }

  public final void updateDisplay() {
    progressDialog.dismiss();
    // The zero check guards the division below. Example: latest 1250.5 and previous 1240.0 give
    // change 10.5 and rate 10.5 / 1240 × 100 ≈ 0.8468, shown as "0.85". The quote's previous close
    // is then replaced by previousPrice.
    if (previousPrice != 0.0F) {
      float change = DataFetcher.parseFloatSafe(quote.getLast()) - previousPrice;
      float changeRate = change / previousPrice * 100.0F;
      // Four decimals keep small moves visible: a change of 0.00123 shows as "0.0012" here but as
      // "0.00" with two decimals.
      if (("4".equals(exchange)) && (!"USD".equals(quote.getCode())) && (!"USDJPY".equals(quote.getCode()))) {
        quote.setChange(String.valueOf(fourDecimalFormat.format(change)));
      } else {
        quote.setChange(String.valueOf(twoDecimalFormat.format(change)));
      }
      quote.setChangePercent(String.valueOf(twoDecimalFormat.format(changeRate)));
      quote.setLastClose(String.valueOf(previousPrice));
    }

    if ("8".equals(exchange)) {
      extraValue1.setText(quote.getBuy());
      extraValue2.setText(quote.getSell());
    }
    // A price above the previous close gets a red background, otherwise green. The equality check
    // that follows runs afterwards and turns the text white, so an unchanged price ends up as
    // white text on green.
    if (DataFetcher.parseFloatSafe(quote.getLast()) - DataFetcher.parseFloatSafe(quote.getLastClose()) > 0.0F) {
      this.latestPriceView.setTextColor(Color.BLACK);
      this.latestPriceView.setBackgroundColor(Color.RED);
      this.priceColor = Color.RED;
      changeRateView.setTextColor(Color.RED);
      changeView.setTextColor(Color.RED);
    } else {
      this.latestPriceView.setBackgroundColor(Color.GREEN);
      this.latestPriceView.setTextColor(Color.BLACK);
      this.priceColor = Color.GREEN;
      changeRateView.setTextColor(Color.GREEN);
      changeView.setTextColor(Color.GREEN);
    }
    if (DataFetcher.parseFloatSafe(quote.getLast()) - DataFetcher.parseFloatSafe(quote.getLastClose()) == 0.0F) {
      this.latestPriceView.setTextColor(Color.WHITE);
      this.priceColor = Color.WHITE;
      changeRateView.setTextColor(Color.WHITE);
      changeView.setTextColor(Color.WHITE);
    }
    this.latestPriceView.setText(quote.getLast());
    changeRateView.setText(quote.getChangePercent() + "%");
    changeView.setText(quote.getChange());

    this.volumeView.setTextColor(Color.YELLOW);
    // Volume is shown in units of ten thousand with two decimals. For example, 1234567 becomes
    // 123.4567, times 100 is 12345.67, which rounds to 12346, giving "123.46" plus the unit.
    float volume = Math.round(DataFetcher.parseFloatSafe(quote.getVolume()) / 10000.0F * 100.0F) / 100.0F;
    this.volumeView.setText(String.valueOf(volume) + "万");
    if (DataFetcher.parseFloatSafe(quote.getHigh()) - DataFetcher.parseFloatSafe(quote.getLastClose()) > 0.0F) {
      highView.setTextColor(Color.RED);
    } else {
      highView.setTextColor(Color.GREEN);
    }
    if (DataFetcher.parseFloatSafe(quote.getHigh()) - DataFetcher.parseFloatSafe(quote.getLastClose()) == 0.0F) {
      highView.setTextColor(Color.WHITE);
    }
    highView.setText(quote.getHigh());
    // Shows previousPrice, not the quote's own previous close, so AuT+D and AgT+D display their
    // settlement price here.
    prevCloseView.setText(String.valueOf(previousPrice));

    if (DataFetcher.parseFloatSafe(quote.getLow()) - DataFetcher.parseFloatSafe(quote.getLastClose()) > 0.0F) {
      lowView.setTextColor(Color.RED);
    } else {
      lowView.setTextColor(Color.GREEN);
    }
    if (DataFetcher.parseFloatSafe(quote.getLow()) - DataFetcher.parseFloatSafe(quote.getLastClose()) == 0.0F) {
      lowView.setTextColor(Color.WHITE);
    }
    lowView.setText(quote.getLow());
    if (DataFetcher.parseFloatSafe(quote.getOpen()) - DataFetcher.parseFloatSafe(quote.getLastClose()) > 0.0F) {
      openView.setTextColor(Color.RED);
    } else {
      openView.setTextColor(Color.GREEN);
    }
    if (DataFetcher.parseFloatSafe(quote.getOpen()) - DataFetcher.parseFloatSafe(quote.getLastClose()) == 0.0F) {
      openView.setTextColor(Color.WHITE);
    }
    openView.setText(quote.getOpen());
    timeView.setText(DataFetcher.formatTime(quote.getQuoteTime()));

    // The order book is rebuilt only when the fifth sell price is not an empty string. A null
    // value also passes this check, because "".equals(null) is false.
    if (!"".equals(quote.getAsk5())) {
      orderBook = new ArrayList();
      orderBook.add(buildOrderRow("卖五", quote.getAsk5(), quote.getAskLot5()));
      orderBook.add(buildOrderRow("卖四", quote.getAsk4(), quote.getAskLot4()));
      orderBook.add(buildOrderRow("卖三", quote.getAsk3(), quote.getAskLot3()));
      orderBook.add(buildOrderRow("卖二", quote.getAsk2(), quote.getAskLot2()));
      orderBook.add(buildOrderRow("卖一", quote.getAsk1(), quote.getAskLot1()));
      orderBook.add(buildOrderRow("  ", "  ", "  "));
      orderBook.add(buildOrderRow("买一", quote.getBid1(), quote.getBidLot1()));
      orderBook.add(buildOrderRow("买二", quote.getBid2(), quote.getBidLot2()));
      orderBook.add(buildOrderRow("买三", quote.getBid3(), quote.getBidLot3()));
      orderBook.add(buildOrderRow("买四", quote.getBid4(), quote.getBidLot4()));
      orderBook.add(buildOrderRow("买五", quote.getBid5(), quote.getBidLot5()));
      // The list is told to redraw after the orderBook field has been replaced.
      TimeDataListAdapter adapter = (TimeDataListAdapter)orderBookList.getAdapter();
      adapter.notifyDataSetChanged();
    }
    PriceBar bar;
    // The chart is marked ready and given the full history, then one bar built from the current
    // quote is appended to it.
    if ((trendPoints != null) && (trendPoints.size() > 0)) {
      chartView.markDataReady();
      chartView.setQuotes(trendPoints);
      bar = new PriceBar();
      bar.setName(quote.getName());
      bar.setPrice(quote.getLast());
      bar.setDateText(DataFetcher.formatFullDateTime(quote.getQuoteTime()));
      bar.setTime(quote.getQuoteTime());
      bar.setLow(quote.getLow());
      bar.setOpen(quote.getOpen());
      bar.setHigh(quote.getHigh());
      bar.setAmount(quote.getTurnOver());
      chartView.appendQuote(bar);
    }
  }

  /**
   * Synchronized on the activity, so two loads cannot interleave. It performs two HTTP fetches in
   * turn, so it must run off the UI thread. The date and count values are passed exactly as
   * written.
   */
  final synchronized void loadQuote(String code) {
    String detailUrl = "http://m.fx678.com/TickChart.aspx?ex=PM_ex&code=PM_code".replaceFirst("PM_ex", exchange).replaceFirst("PM_code", code);

    trendPoints = httpClient.fetchPriceHistory(detailUrl);

    detailUrl = "http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count".replaceFirst("PM_ex", exchange).replaceFirst("PM_code", code).replaceFirst("PM_date", "1333605270").replaceFirst("PM_count", "3");

    quote = httpClient.fetchFirstQuote(detailUrl, exchange);

    previousPrice = DataFetcher.parseFloatSafe(quote.getLastClose());
    // For these two codes the settlement price replaces the previous close as the reference for
    // change.
    if (("AuT+D".equals(code)) || ("AgT+D".equals(code))) {
      previousPrice = DataFetcher.parseFloatSafe(quote.getLastSettle());
    }
    chartView.setBasePrice(previousPrice);
  }

  /**
   * Each row is a map keyed Abname, Ab and Ablot, holding the label, the price and the lot count.
   */
  private static Map buildOrderRow(String marketName, String priceText, String quantity) {
    Map row = new HashMap();
    row.put("Abname", marketName);
    row.put("Ab", priceText);
    row.put("Ablot", quantity);
    return row;
  }

  /**
   * Sets active to true. The only other write in this class, in onPause, sets it to false.
   */
  static void onLoginSent(TimeDataView view) {
    view.active = true;
  }

  /**
   * Confirm routes to ConfirmClickListener and cancel routes to TimeDataDismissListener, each
   * given this activity.
   */
  protected final void showAddWatchConfirm() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setMessage("确认要添加到我的自选吗？");
    dialog.setTitle("提示");
    dialog.setPositiveButton("确认", new ConfirmClickListener(this));
    dialog.setNegativeButton("取消", new TimeDataDismissListener(this));
    dialog.create().show();
  }
}
