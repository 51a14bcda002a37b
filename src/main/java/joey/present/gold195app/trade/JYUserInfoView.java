/*
 * Shows a trading account's funds and open positions on a screen with two tabs. onCreate reads
 * session, userid, departid and real from the intent extras and passes the same extras to both tab
 * activities. It then starts a load thread and a refresher thread, and both post to uiHandler.
 * fetchAccountInfo, fetchQuotes and loadPositions fill accountInfo, quotes and positions from XML
 * and quote services, and showAccountInfo renders them. The three fetch methods synchronize on the
 * activity, so they never run at the same time. loadPositions prices each position from the list
 * that fetchQuotes must already have filled.
 */
package joey.present.gold195app.trade;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import joey.present.gold195app.R;
import joey.present.model.AccountInfo;
import joey.present.model.OrderRecord;
import joey.present.model.Quote;
import joey.present.data.DataFetcher;
import joey.present.gold195app.trade.xml.Constants;
import joey.present.gold195app.trade.xml.HttpHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JYUserInfoView extends TabActivity {


    /**
     * Session token that replaces para_session in every request template.
     */
    private String session;
    private String userId;
    private String departId;
    /**
     * Chooses the trade endpoint: 0 posts to the HTTPS servlet on port 443, and any other value
     * posts to the servlet on port 8808.
     */
    private int real;
    /**
     * Formats the total profit with exactly two decimals, e.g. 3.1 becomes "3.10" and -7.5 becomes
     * "-7.50".
     */
    DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    /**
     * Replaced with a new object on every fetchAccountInfo call; showAccountInfo reads whatever
     * that call managed to fill.
     */
    AccountInfo accountInfo;
    /**
     * Raw list returned by fetchQuotes; loadPositions casts each element to Quote.
     */
    private List quotes;
    UserInfoLoadThread loadThread;
    private UserInfoRefresher refreshThread;
    TabHost tabHost;
    String errorMessage;
    /**
     * Positions with nonzero quantity, rebuilt as a new list on each loadPositions call and summed
     * by showAccountInfo.
     */
    List positions; 
    /**
     * Assigned by createTabView while the tabs are built, and must be set before onCreate colors
     * the buttons.
     */
    Button holdTabButton;
    Button entrustTabButton;
    TextView equityText;
    TextView profitText;
    TextView availableFundsText;
    TextView marginText;
    TextView frozenMarginText;
    TextView feeText;
    Bundle args ;
    /**
     * Set in onCreate just before the refresher starts, and Thread.start makes the write visible
     * to that thread, so the refresher sees true.
     */
    boolean initialized = false;
    /**
     * Posts the XML requests and extracts child text and numbers from the replies.
     */
    private HttpHelper tradeClient = new HttpHelper();
    private DataFetcher quoteClient = new DataFetcher();
    
    
    /**
     * Shared by both background threads and by loadPositions, which sends it a message carrying
     * total = 9 on certain return codes.
     */
    final Handler uiHandler = new UserInfoTabHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_view);
        // Extras must be present, because a null bundle makes the following getString calls throw.
        args = this.getIntent().getExtras();
        session = args.getString("session");
        userId = args.getString("userid");
        departId = args.getString("departid");
        real = args.getInt("real");
        tabHost = getTabHost();

        /* 持仓明细页 */
        Intent intent = new Intent(this,JYCcmxView.class);
        // Both tabs receive the full extras, so the child activities get the same session, userid,
        // departid and real.
        intent.putExtras(args);
        TabHost.TabSpec holdTab = tabHost
                .newTabSpec("tab1")
                .setIndicator(createTabView("持仓明细",0))
                .setContent(intent);
        // addFlags changes the intent in place and returns it, so the tab content is the same
        // intent, now carrying FLAG_ACTIVITY_CLEAR_TOP.
        holdTab.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        tabHost.addTab(holdTab);

        /* 委托明细页 */
        intent = new Intent(this,JYWtmxView.class);
        intent.putExtras(args);
        TabHost.TabSpec entrustTab = tabHost
                .newTabSpec("tab2")
                .setIndicator(createTabView("委托明细",1))
                .setContent(intent);
        entrustTab.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        tabHost.addTab(entrustTab);
        
        // 通过反射重置 TabHost 的当前标签索引
        try {
            // Depends on the private mCurrentTab field of the platform TabHost; if the lookup
            // fails, the exception is only printed and setCurrentTab(0) still runs.
            Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
            field.setAccessible(true);
            field.setInt(tabHost, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabHost.setCurrentTab(0);
        
        // holdTabButton and entrustTabButton exist here only because createTabView ran for indices
        // 0 and 1 above; the first tab starts highlighted and the second gray.
        holdTabButton.setBackgroundColor(Constants.accentColor);
        entrustTabButton.setBackgroundColor(Color.GRAY);
        
        // These views must be bound before showAccountInfo runs, since it writes to each of them.
        equityText = (TextView) findViewById(R.id.equity_text) ;
        profitText = (TextView) findViewById(R.id.profit_text) ;
        availableFundsText = (TextView) findViewById(R.id.available_funds_text) ;
        marginText = (TextView) findViewById(R.id.margin_text) ;
        frozenMarginText = (TextView) findViewById(R.id.frozen_margin_text) ;
        feeText  = (TextView) findViewById(R.id.fee_text);
        ImageButton closeButton = (ImageButton) this.findViewById(R.id.usermanage_close);
        closeButton.setOnClickListener(new UserInfoCloseListener(this));
        
        // The initial load is requested before the thread starts, and both threads report through
        // the shared uiHandler.
        loadThread = new UserInfoLoadThread(this, uiHandler);
        loadThread.requestRun();
        loadThread.start();
        
        refreshThread = new UserInfoRefresher(this, uiHandler);
        initialized = true;
        refreshThread.start();
    }
    
    
    /**
     * 设置标签样式。
     */
    View createTabView(String name, int tabIndex) {
        // Each tab indicator is a freshly inflated tabs_bg layout, and its button text is the tab
        // name.
        View view = LayoutInflater.from(this).inflate(
                R.layout.tabs_bg, null);
        Button button = (Button) view.findViewById(R.id.tabs_text);
        button.setText(name);
        // The button handles the click itself and passes its tab index to the listener.
        button.setOnClickListener(new TabClickListener(this,tabIndex));
        
        // Index 0 is kept as holdTabButton and any other index as entrustTabButton, so a later
        // call with the same index replaces the stored button.
        if (tabIndex == 0) {
            holdTabButton = button;
        } else {
            entrustTabButton = button;
        }
        
        return view;
    }
    
    /**
     * 显示账户资金信息和持仓总盈亏
     */
    void showAccountInfo() {
        // Requires accountInfo and positions to be non-null, meaning fetchAccountInfo and
        // loadPositions have already run.
        equityText.setText(accountInfo.getEquity());
        availableFundsText.setText(accountInfo.getAvailableFunds());
        marginText.setText(accountInfo.getMargin());
        frozenMarginText.setText(accountInfo.getFrozenMargin());
        feeText.setText(accountInfo.getFee());
        // Total profit is the sum of the profits of all kept positions, e.g. 12.5 and -20 give
        // -7.5, which is shown as "-7.50".
        float totalProfit = 0.0F;
        for (int i = 0; i < positions.size(); i++) {
            totalProfit += ((OrderRecord) positions.get(i)).getProfit();
        }
        // A loss is drawn green, while zero or a gain is drawn red.
        if (totalProfit < 0.0F) {
            profitText.setTextColor(Color.GREEN);
        } else {
            profitText.setTextColor(Color.RED);
        }
        profitText.setText(String.valueOf(twoDecimalFormat.format(totalProfit)));
    }
    
    /**
     * 读取账户资金信息
     */
    final synchronized void fetchAccountInfo() {
        Document doc ;
        try {
            // A fresh object is created first, so a failed request leaves accountInfo holding only
            // the fields set before the failure.
            accountInfo = new AccountInfo();
            InputStream is;
            Element recElement;
            NodeList recList;
            // Both branches build the request the same way from the getUserInfoMONI.xml asset and
            // differ only in the endpoint they post to.
            if (this.real == 0) {
                is = this.getResources().getAssets()
                        .open("getUserInfoMONI.xml");
                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader bReader = new BufferedReader(reader);
                String line = "";
                String xml = "";
                // Lines are concatenated without separators, so the template's line breaks are
                // dropped.
                while ((line = bReader.readLine()) != null) {
                    xml += line;
                }
                // String.replace swaps every occurrence, and each request gets a new random UUID;
                // a null userId or session makes replace throw, which the catch below only prints.
                xml = xml.replace("uuid", UUID.randomUUID()
                        .toString());
                xml = xml.replace("para_userid",
                        userId);
                xml = xml.replace("para_session",
                        session);
                
                doc = this.tradeClient
                        .postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet",
                                xml);
                // Every REC element overwrites the same five fields, so with several REC elements
                // the last one wins; with none, accountInfo stays unfilled.
                recList = doc.getElementsByTagName("REC");
                for (int i = 0; i < recList.getLength(); i++) {
                    recElement = (Element) recList.item(i);
                    accountInfo.setAvailableFunds(tradeClient.getElementText(recElement, "UF")); 
                    accountInfo.setMargin(tradeClient.getElementText(recElement, "RM")); 
                    accountInfo.setFrozenMargin(tradeClient.getElementText(recElement, "OR_F_M")); 
                    accountInfo.setFee(tradeClient.getElementText(recElement, "FEE")); 
                    accountInfo.setEquity(tradeClient.getElementText(recElement, "EQT")); 
                }
                
            } else {
                is = this.getResources().getAssets()
                        .open("getUserInfoMONI.xml");
                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader bReader = new BufferedReader(reader);
                String line = "";
                String xml = "";
                while ((line = bReader.readLine()) != null) {
                    xml += line;
                }
                xml = xml.replace("uuid", UUID.randomUUID()
                        .toString());
                xml = xml.replace("para_userid",
                        userId);
                xml = xml.replace("para_session",
                    session);
     doc = this.tradeClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", xml);
     recList = doc.getElementsByTagName("REC");
                
                for (int i = 0; i < recList.getLength(); i++) {
                    recElement = (Element) recList.item(i);
                    accountInfo.setAvailableFunds(tradeClient.getElementText(recElement, "UF")); 
                    accountInfo.setMargin(tradeClient.getElementText(recElement, "RM")); 
                    accountInfo.setFrozenMargin(tradeClient.getElementText(recElement, "OR_F_M")); 
                    accountInfo.setFee(tradeClient.getElementText(recElement, "FEE")); 
                    accountInfo.setEquity(tradeClient.getElementText(recElement, "EQT")); 
                }
            }
        } catch (Exception e) {
            // Any I/O, network or parse failure is printed and swallowed, so callers get no signal
            // beyond the state of accountInfo.
            e.printStackTrace();
        }

    }
    
    /**
     * 读取行情信息
     */
    final synchronized void fetchQuotes() {
        // The key value appears both in the URL query and as the separate argument to
        // fetchQuotesByType.
        String hqUrl = "http://m.fx678.com/quotelist.aspx?key=ttj";  
        String hqKey = "ttj";
        // quotes is replaced by whatever fetchQuotesByType returns, and loadPositions iterates it
        // without a null check.
        quotes = quoteClient.fetchQuotesByType(hqUrl, hqKey);
    }
    
    /**
     * 加载持仓信息。主要方式是请求交易服务，传回持仓明细，然后根据持仓明细收录相关的品种，更新报价，最后设置即时盈亏。
     */
    final synchronized void loadPositions() {
        Document doc ;
        try {
               // A new list is assigned before any request, so a failure leaves positions empty or
               // partly filled rather than keeping the previous list.
               positions = new ArrayList();
               InputStream is ;
               InputStreamReader reader; BufferedReader bReader; String line; String xml; NodeList resultList;
               Element recElement; NodeList recList;
                
               // Builds the request the same way as fetchAccountInfo, but from the getCcmxMONI.xml
               // template.
               if (this.real==0) {
                    is = this.getResources().getAssets()
                            .open("getCcmxMONI.xml");
                    reader = new InputStreamReader(is);
                    bReader = new BufferedReader(reader);
                    line = "";
                    xml = "";
                    while ((line = bReader.readLine()) != null) {
                        xml += line;
                    }
                    xml = xml.replace("uuid", UUID.randomUUID()
                            .toString());
                    xml = xml.replace("para_userid",
                            this.userId);
                    xml = xml.replace("para_session",
                            session);
                    
                    doc = this.tradeClient
                            .postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet",
                                    xml);
                } else {
                    is = this.getResources().getAssets()
                            .open("getCcmxMONI.xml");
                    reader = new InputStreamReader(is);
                    bReader = new BufferedReader(reader);
                    line = "";
                    xml = "";
                    while ((line = bReader.readLine()) != null) {
                        xml += line;
                    }
                    xml = xml.replace("uuid", UUID.randomUUID()
                            .toString());
                    xml = xml.replace("para_userid",
                            this.userId);
                    xml = xml.replace("para_session",
                        session);
              doc = this.tradeClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", xml);
              // In this branch the same XML is posted a second time to get the raw reply text,
              // which is only printed to standard output.
              String reply = this.tradeClient.postForString("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", xml);
              System.out.println("最后解析的xml文件 : "+reply);
                }

                // Each RESULT whose RETCODE is -201 or -2001 sends uiHandler a message with total
                // = 9, and parsing of positions continues afterwards.
                resultList = doc.getElementsByTagName("RESULT");
                
                for(int i=0; i<resultList.getLength(); i++)
                {
                    recElement = (Element) resultList.item(i);
                    String retCode = this.tradeClient.getElementText(recElement, "RETCODE");
                    if ("-201".equals(retCode) || "-2001".equals(retCode)) {
                        Message msg = uiHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putInt("total", 9);
                        msg.setData(b);
                        uiHandler.sendMessage(msg);
                    }
                }
                
                // 解析持仓明细
                recList = doc.getElementsByTagName("REC");
                for(int i=0;i<recList.getLength();i++){
                    recElement = (Element) recList.item(i);
                    OrderRecord position = new OrderRecord();
                    position.setHoldId(this.tradeClient.getElementText(recElement, "H_ID"));
                    // CO_I picks the display name, quote code and contract size, e.g. Ag maps to
                    // XAGUSD with size 15 and Pt100 to PT100 with size 100; any other CO_I leaves
                    // these unset.
                    if ("Ag".equals(this.tradeClient.getElementText(recElement, "CO_I"))) {
                        position.setName("现货白银");
                        position.setCode("XAGUSD");
                        position.setContractSize("15");
                    } else if ("Pt".equals(this.tradeClient.getElementText(recElement, "CO_I"))){
                        position.setName("铂金");
                        position.setCode("PT");
                        position.setContractSize("1000");
                    } else if ("Pd".equals(this.tradeClient.getElementText(recElement, "CO_I"))) {
                        position.setName("钯金");
                        position.setCode("PD");
                        position.setContractSize("1000");
                    } else if ("Ag1000".equals(this.tradeClient.getElementText(recElement, "CO_I"))) {
                        position.setName("迷你现货白银");
                        position.setCode("AG1000");
                        position.setContractSize("1");
                    } else if ("Pt100".equals(this.tradeClient.getElementText(recElement, "CO_I"))) {
                        position.setName("迷你铂金");
                        position.setCode("PT100");
                        position.setContractSize("100");
                    } else if ("Pd100".equals(this.tradeClient.getElementText(recElement, "CO_I"))) {
                        position.setName("迷你钯金");
                        position.setCode("PD100");
                        position.setContractSize("100");
                    }
                    position.setCommodityId(this.tradeClient.getElementText(recElement, "CO_I"));
                    position.setType(this.tradeClient.getElementText(recElement, "TY"));
                    position.setOrderTime(this.tradeClient.getElementText(recElement, "OR_T"));
                    position.setStopProfit(this.tradeClient.getElementText(recElement, "STOP_PROFIT"));
                    position.setStopLoss(this.tradeClient.getElementText(recElement, "STOP_LOSS"));
                    // TY "1" is labeled 买 and every other TY value 卖.
                    if ("1".equals(this.tradeClient.getElementText(recElement, "TY"))) {
                        position.setBuySell("买");
                    } else {
                        position.setBuySell("卖");
                    }
                    //根据查询到的持仓，更新报价
                    for (int j = 0; j < quotes.size(); j++) {
                        Quote quote = (Quote) quotes.get(j);
                        if (position.getCode().equals(quote.getCode())) {
                            // Type 1 positions take the quote's sell price and all others the buy
                            // price; if several quotes share the code, the last match wins.
                            if ("1".equals(position.getType())) {
                                position.setCurrentPrice(quote.getSell());
                            } else {
                                position.setCurrentPrice(quote.getBuy());
                            }
                        }
                    }
                    position.setHoldPrice(this.tradeClient.getElementText(recElement, "H_P"));
                    position.setQuantity(this.tradeClient.getElementText(recElement, "C_QTY"));
                    // Profit = (current − hold) × contract size × quantity, e.g. current 3.20,
                    // hold 3.00, size 15 and quantity 2 give 6.0 in float arithmetic.
                    float profit = (tradeClient.parsePrice(position.getCurrentPrice()) - tradeClient.parsePrice(position.getHoldPrice()))
                            * tradeClient.parsePrice(position.getContractSize()) * tradeClient.parsePrice(position.getQuantity());
                    // Only TY "2" flips the sign, so the example above becomes -6.0 for such a
                    // position.
                    if ("2".equals(position.getType())) {
                        profit = profit * -1;
                    }
                    position.setProfit(profit);
                    position.setMargin(this.tradeClient.getElementText(recElement, "MAR"));
                    position.setPrice(this.tradeClient.getElementText(recElement, "PR"));
                    // Positions whose C_QTY text is exactly "0" are dropped, since the quantity is
                    // compared as a string.
                    if (!"0".equals(position.getQuantity())) {
                        positions.add(position);
                    }
                }
        } catch (Exception e) {
            // A failure stops parsing at that record, and positions keeps the records added so
            // far.
            e.printStackTrace();
        }
    }
    
    
    /**
     * 弹出警告窗口
     */
    protected final void showAlert(String title, String message) {        
        // Any exception while building or showing the dialog is swallowed, so in that case the
        // alert simply does not appear.
        try {
            // The dialog is built on the parent activity that hosts this tab activity, not on this
            // activity itself.
            AlertDialog.Builder builder = new AlertDialog.Builder(this
                    .getParent());
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setNegativeButton("确认",
                    new UserInfoLogoutListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }
    }
}
