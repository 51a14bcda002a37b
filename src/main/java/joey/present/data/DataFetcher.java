/*
 * Downloads market data and turns it into model objects. Two static methods read XML item lists
 * straight from a URL and let network and parse errors propagate. The instance methods send GET
 * requests through one shared HttpClient, read the whole body, parse it as JSON and map each
 * element onto a Quote, PriceBar or EconomicEvent. Missing JSON keys and XML tags become empty
 * strings and unparsable numbers become 0. Quote methods also derive a change and change percent
 * against a reference price, with two or four decimals chosen from a caller-supplied flag. Every
 * instance call overwrites the shared httpResponse field, prints network or JSON errors and
 * returns whatever it had built so far.
 */
package joey.present.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import joey.present.model.EconomicEvent;
import joey.present.model.NewsCategory;
import joey.present.model.NewsItem;
import joey.present.model.PriceBar;
import joey.present.model.Quote;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class DataFetcher {
    /**
     * Four-decimal format for changes, e.g. 1.23456 becomes "1.2346"; it is applied only where a
     * caller's flag selects it.
     */
    private DecimalFormat fourDecimalFormat;
    
    /**
     * Two-decimal format, e.g. 2.5 becomes "2.50"; every change percent uses it, and so does every
     * change that is not flagged for four decimals.
     */
    private DecimalFormat twoDecimalFormat;
    
    /**
     * Formats the per-row volume differences computed in fetchQuotes.
     */
    private DecimalFormat wholeFormat;
    
    /**
     * One client reused by every instance fetch method for the life of this object.
     */
    private HttpClient httpClient;
    
    /**
     * Holds the latest response; each fetch overwrites it before reading, so it carries nothing
     * meaningful from one call to the next.
     */
    private HttpResponse httpResponse;
    
    /**
     * Builds the formatters and the client once, so that repeated fetches on this instance reuse
     * them.
     */
    public DataFetcher() {
        this.fourDecimalFormat = new DecimalFormat("0.0000");
        this.twoDecimalFormat = new DecimalFormat("0.00");
        this.wholeFormat = new DecimalFormat("");
        this.httpClient = new DefaultHttpClient();
    }
    
    /**
     * Rounds to two decimals by scaling: 3.14159 becomes 314.159, rounds to 314 and divides back
     * to 3.14. String.valueOf(float) drops trailing zeros, so 2.5 gives "2.5", not "2.50".
     */
    public static String toRoundedString(float f) {
        return String.valueOf(Math.round(f * 100F) / 100F);
    }
    
    /**
     * Treats the input as whole seconds since the epoch and appends "000" to make milliseconds, so
     * "60" becomes 60000 ms. The result is formatted in the device's default time zone. Input that
     * does not parse as a long, including a decimal such as "1.5" or null (which String.valueOf
     * turns into "null"), yields an empty string.
     */
    public static String formatDateTime(String s) {
        String s2 = "";
        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            long l = Long.valueOf((new StringBuilder(String.valueOf(s))).append("000").toString());
            s2 = simpledateformat.format(new Date(l));
        } catch (Exception ex) {
            s2 = "";
        }
        return s2;
    }
    
    /**
     * Returns the named value as a string, or an empty string when the key is missing, so a single
     * absent field never aborts the mapping of a row.
     */
    private static String getJsonString(JSONObject jsonobject, String s) {
        String s2 = "";
        try {
            s2 = jsonobject.getString(s);
        } catch (JSONException e) {
            s2 = "";
        }
        return s2;
    }
    
    /**
     * Returns the text of the first descendant with the given tag, or an empty string when there
     * is no such tag or it has no child node. Only the first child node is read, so text split
     * across several child nodes ends at the first one.
     */
    private static String getXmlText(Element element, String s) {
        String s2 = "";
        if (element.getElementsByTagName(s) != null && element.getElementsByTagName(s).item(0) != null && element.getElementsByTagName(s).item(0).getFirstChild() != null) {
            s2 = element.getElementsByTagName(s).item(0).getFirstChild().getNodeValue();
        }
        return s2;
    }
    
    /**
     * Uses the same seconds-to-milliseconds conversion as formatDateTime but prints only hours,
     * minutes and seconds; unparsable input gives an empty string.
     */
    public static String formatTime(String s) {
        String s2 = "";
        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm:ss");
            long l = Long.valueOf((new StringBuilder(String.valueOf(s))).append("000").toString());
            s2 = simpledateformat.format(new Date(l));
        } catch (Exception ex) {
            s2 = "";
        }
        return s2;
    }
    
    /**
     * Behaves exactly like formatTime: a seconds string, the default time zone, time-only output
     * and an empty string on failure.
     */
    public static String formatTimeOfDay(String s) {
        String s2 = "";
        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm:ss");
            long l = Long.valueOf((new StringBuilder(String.valueOf(s))).append("000").toString());
            s2 = simpledateformat.format(new Date(l));
        } catch (Exception ex) {
            s2 = "";
        }
        return s2;
    }
    
    /**
     * Converts a seconds string to date plus time with seconds. PriceBar date text comes from
     * here, so a bar whose date is missing or not a whole number gets an empty date text.
     */
    public static String formatFullDateTime(String s) {
        String s2 = "";
        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            long l = Long.valueOf((new StringBuilder(String.valueOf(s))).append("000").toString());
            s2 = simpledateformat.format(new Date(l));
        } catch (Exception ex) {
            s2 = "";
        }
        return s2;
    }
    
    /**
     * Returns 0 for null, empty or non-numeric input, so the arithmetic downstream never throws;
     * callers cannot tell a real 0 from a failed parse.
     */
    public static float parseFloatSafe(String s) {
        float f = 0;
        try {
            f = Float.valueOf(s);
        } catch (Exception ex) {
            f = 0;
        }
        return f;
    }
    
    /**
     * Reads an XML feed straight from the URL, without the shared HttpClient, and maps each item
     * element to a NewsItem in document order. Network and parse errors reach the caller, and an
     * empty list means the feed had no items.
     */
    public static List fetchNewsItems(String s) throws IOException, ParserConfigurationException, SAXException {
        List list = new ArrayList();
        URL url = new URL(s);
        URLConnection urlconnection = url.openConnection();
        javax.xml.parsers.DocumentBuilder documentbuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document document = documentbuilder.parse(urlconnection.getInputStream());
        NodeList nodelist = document.getElementsByTagName("item");
        int i = 0;
        // The exit test at the top returns the list once every item has been mapped.
        do {
            if (i >= nodelist.getLength()) {
                return list;
            }
            NewsItem newsitem = new NewsItem();
            Element element = (Element) nodelist.item(i);
            newsitem.setTitle(getXmlText(element, "title"));
            String s1 = getXmlText(element, "pubDate");
            // A non-empty pubDate needs at least five space-separated fields, or the indexing
            // below throws out of this method. For a value shaped like "Day, DD Mon YYYY HH:MM:SS
            // zone", the field kept is HH:MM:SS.
            if (s1 != null && s1.length() > 0) {
                // keep only the fifth space-separated field of the date
                s1 = s1.split(" ")[4];
            }
            newsitem.setTime(s1);
            // The ID tag is read as it is; an absent tag leaves an empty id.
            newsitem.setId(getXmlText(element, "ID"));
            list.add(newsitem);
            i++;
        } while (true);
    }
    
    /**
     * Uses the same XML fetch as fetchNewsItems, but each item becomes a NewsCategory built from
     * its typeno, typename, typeupdateurl and autoupdate tags; missing tags give empty strings.
     */
    public static List fetchQuoteTypes(String s) throws IOException, ParserConfigurationException, SAXException {
        List list = new ArrayList();
        URL url = new URL(s);
        URLConnection urlconnection = url.openConnection();
        javax.xml.parsers.DocumentBuilder documentbuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document document = documentbuilder.parse(urlconnection.getInputStream());
        NodeList nodelist = document.getElementsByTagName("item");
        int i = 0;
        do {
            if (i >= nodelist.getLength()) {
                return list;
            }
            NewsCategory newscategory = new NewsCategory();
            Element element = (Element) nodelist.item(i);
            newscategory.setCode(getXmlText(element, "typeno"));
            newscategory.setName(getXmlText(element, "typename"));
            newscategory.setUrl(getXmlText(element, "typeupdateurl"));
            newscategory.setRefreshType(getXmlText(element, "autoupdate"));
            list.add(newscategory);
            i++;
        } while (true);
    }
    
    /**
     * Fetches a JSON array of quotes from URL s; s2 is a precision flag, and "4" selects
     * four-decimal changes. Each element becomes a Quote with a derived change, a change percent
     * and a per-row volume difference. A non-200 answer yields an empty list, and a network or
     * JSON error is printed and returns the quotes mapped before it.
     */
    public final List fetchQuotes(String s, String s2) {
        List list = new ArrayList();
        HttpGet httpget = new HttpGet(s);
        try {
            httpResponse = httpClient.execute(httpget);
            // Only exactly 200 is parsed; any other status, including other 2xx codes, ends with
            // the empty list.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder stringbuilder = new StringBuilder();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                // Lines are joined without their line breaks, which JSON tolerates because raw
                // line breaks can only be whitespace between tokens.
                for (String s5 = bufferedreader.readLine(); s5 != null; s5 = bufferedreader.readLine()) {
                    stringbuilder.append(s5);
                }
                
                // A body that is not a JSON array throws JSONException here; it is caught below
                // and the list stays empty.
                JSONArray jsonarray = new JSONArray(stringbuilder.toString());
                int k = 0;
                do {
                    if (k >= jsonarray.length()) {
                        return list;
                    }
                    Quote quote = new Quote();
                    // Each element must be a JSON object; anything else fails this cast with a
                    // ClassCastException, which none of the catches below handle.
                    JSONObject jsonobject = (JSONObject) jsonarray.get(k);
                    quote.setCode(getJsonString(jsonobject, "Code"));
                    quote.setQuoteTime(getJsonString(jsonobject, "QuoteTime"));
                    quote.setOpen(getJsonString(jsonobject, "Open"));
                    quote.setHigh(getJsonString(jsonobject, "High"));
                    quote.setLast(getJsonString(jsonobject, "Last"));
                    quote.setLow(getJsonString(jsonobject, "Low"));
                    quote.setLastClose(getJsonString(jsonobject, "LastClose"));
                    quote.setLastSettle(getJsonString(jsonobject, "LastSettle"));
                    quote.setVolume(getJsonString(jsonobject, "Volume"));
                    // The reference price is LastClose, except for codes AuT+D and AgT+D, which
                    // use LastSettle whenever it is non-empty; a missing or unparsable price
                    // counts as 0.
                    float f4 = parseFloatSafe(quote.getLastClose());
                    if (("AuT+D".equals(quote.getCode()) || "AgT+D".equals(quote.getCode())) && quote.getLastSettle() != null && !"".equals(quote.getLastSettle())) {
                        f4 = parseFloatSafe(quote.getLastSettle());
                    }
                    // Change is Last minus the reference, and percent is change over reference
                    // times 100: Last 102 against 100 gives "2.00" and "2.00". A reference of 0
                    // does not throw, since float division by zero gives infinity or NaN.
                    float f5 = parseFloatSafe(quote.getLast()) - f4;
                    float f6 = (f5 / f4) * 100;
                    // Four decimals only when the flag is "4" and the code is neither USD nor
                    // USDJPY; every other case gets two.
                    if ("4".equals(s2) && !"USD".equals(quote.getCode()) && !"USDJPY".equals(quote.getCode())) {
                        quote.setChange(String.valueOf(fourDecimalFormat.format(f5)));
                    } else {
                    	quote.setChange(String.valueOf(twoDecimalFormat.format(f5)));
                    }
                    quote.setChangePercent(String.valueOf(twoDecimalFormat.format(f6)));
                    // volume becomes the difference to the next row's volume
                    if (k < jsonarray.length() - 1) {
                        float f = parseFloatSafe(getJsonString(jsonobject, "Volume"));
                        float f1 = parseFloatSafe(getJsonString((JSONObject) jsonarray.get(k + 1), "Volume"));
                        float f2 = f - f1;
                        quote.setVolume(String.valueOf(wholeFormat.format(f2)));
                    }
                    list.add(quote);
                    k++;
                } while (true);
            } else if (httpResponse.getEntity() != null) {
                // The body of any other answer is read off, so the single connection is freed.
                httpResponse.getEntity().consumeContent();
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Reached only after a non-200 status or a caught exception, because a full parse returns
        // from inside the loop.
        return list;
    }
    
    /**
     * Like fetchQuotes, but the precision comes per symbol: s2 is a comma-separated list of codes
     * and s3 a parallel comma-separated list of flags. The quote's code is looked up in s2, and
     * the flag at the same index in s3 picks four or two decimals. Name and TurnOver are also
     * kept, and Volume stays as sent, with no row difference.
     */
    public final List fetchQuotesBySymbols(String s, String s2, String s3) {
        List list = new ArrayList();
        HttpGet httpget = new HttpGet(s);
        try {
            httpResponse = httpClient.execute(httpget);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder stringbuilder = new StringBuilder();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                for (String s7 = bufferedreader.readLine(); s7 != null; s7 = bufferedreader.readLine()) {
                    stringbuilder.append(s7);
                }

                JSONArray jsonarray = new JSONArray(stringbuilder.toString());
                int k = 0;
                do {
                    if (k >= jsonarray.length()) {
                        return list;
                    }
                    Quote quote = new Quote();
                    JSONObject jsonobject = (JSONObject) jsonarray.get(k);
                    quote.setQuoteTime(getJsonString(jsonobject, "QuoteTime"));
                    quote.setOpen(getJsonString(jsonobject, "Open"));
                    quote.setHigh(getJsonString(jsonobject, "High"));
                    quote.setLast(getJsonString(jsonobject, "Last"));
                    quote.setTurnOver(getJsonString(jsonobject, "TurnOver"));
                    quote.setLow(getJsonString(jsonobject, "Low"));
                    quote.setName(getJsonString(jsonobject, "Name"));
                    quote.setCode(getJsonString(jsonobject, "Code"));
                    quote.setLastClose(getJsonString(jsonobject, "LastClose"));
                    quote.setLastSettle(getJsonString(jsonobject, "LastSettle"));
                    quote.setVolume(getJsonString(jsonobject, "Volume"));
                    float f3 = parseFloatSafe(quote.getLastClose());
                    if (("AuT+D".equals(quote.getCode()) || "AgT+D".equals(quote.getCode())) && quote.getLastSettle() != null && !"".equals(quote.getLastSettle())) {
                        f3 = parseFloatSafe(quote.getLastSettle());
                    }
                    float f5 = parseFloatSafe(quote.getLast()) - f3;
                    float f6 = (f5 / f3) * 100;
                    // Scans every code in s2; with duplicates the last match wins, and a code not
                    // in the list falls back to index 0, the first flag.
                    String s8 = quote.getCode();
                    String codes[] = s2.split(",");
                    int position = 0;
                    int m = 0;
                    label0:
                    do {
                        if (m >= codes.length) {
                            break label0;
                        }
                        if (s8.equals(codes[m])) {
                            position = m;
                        }
                        m++;
                    } while (true);
                    // s3 needs an entry at the found index. With s2 "A,B,C", s3 "2,4,2" and code
                    // B, the index is 1 and the flag "4", so the change gets four decimals unless
                    // the code is USD or USDJPY. A shorter s3 throws
                    // ArrayIndexOutOfBoundsException, which the catches below do not handle.
                    if ("4".equals(s3.split(",")[position]) && !"USD".equals(quote.getCode()) && !"USDJPY".equals(quote.getCode())) {
                        quote.setChange(String.valueOf(fourDecimalFormat.format(f5)));
                    } else {
                    	quote.setChange(String.valueOf(twoDecimalFormat.format(f5)));
                    }
                    quote.setChangePercent(String.valueOf(twoDecimalFormat.format(f6)));
                    list.add(quote);
                    k++;
                } while (true);
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }
    
    /**
     * Parses one quote JSON object s into a new Quote, with quote as the previous snapshot for
     * missing reference prices. Returns null when s is not valid JSON or has no non-empty Code, so
     * callers must check for null. The change always has two decimals here, whatever the code.
     */
    public final Quote parseQuote(String s, Quote quote) {
        Quote quote2 = new Quote();
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = getJsonString(jsonobject, "Code");
            // Code decides validity: without it no other field is read.
            if (s1 == null || "".equals(s1)) {
            	quote2 = null;
            } else {
            quote2.setQuoteTime(getJsonString(jsonobject, "QuoteTime"));
            quote2.setLast(getJsonString(jsonobject, "Last"));
            quote2.setTurnOver(getJsonString(jsonobject, "TurnOver"));
            quote2.setOpen(getJsonString(jsonobject, "Open"));
            quote2.setHigh(getJsonString(jsonobject, "High"));
            quote2.setLow(getJsonString(jsonobject, "Low"));
            quote2.setVolume(getJsonString(jsonobject, "Volume"));
            quote2.setTotal(getJsonString(jsonobject, "Total"));
            quote2.setLastClose(getJsonString(jsonobject, "LastClose"));
            quote2.setLastSettle(getJsonString(jsonobject, "LastSettle"));
            quote2.setCode(getJsonString(jsonobject, "Code"));
            quote2.setName(getJsonString(jsonobject, "Name"));
            quote2.setAverage(getJsonString(jsonobject, "Average"));
            quote2.setBid1(getJsonString(jsonobject, "Bid1"));
            quote2.setBid2(getJsonString(jsonobject, "Bid2"));
            quote2.setBid3(getJsonString(jsonobject, "Bid3"));
            quote2.setBid4(getJsonString(jsonobject, "Bid4"));
            quote2.setBid5(getJsonString(jsonobject, "Bid5"));
            quote2.setBidLot1(getJsonString(jsonobject, "BidLot1"));
            quote2.setBidLot2(getJsonString(jsonobject, "BidLot2"));
            quote2.setBidLot3(getJsonString(jsonobject, "BidLot3"));
            quote2.setBidLot4(getJsonString(jsonobject, "BidLot4"));
            quote2.setBidLot5(getJsonString(jsonobject, "BidLot5"));
            quote2.setAsk1(getJsonString(jsonobject, "Ask1"));
            quote2.setAsk2(getJsonString(jsonobject, "Ask2"));
            quote2.setAsk3(getJsonString(jsonobject, "Ask3"));
            quote2.setAsk4(getJsonString(jsonobject, "Ask4"));
            quote2.setAsk5(getJsonString(jsonobject, "Ask5"));
            quote2.setAskLot1(getJsonString(jsonobject, "AskLot1"));
            quote2.setAskLot2(getJsonString(jsonobject, "AskLot2"));
            quote2.setAskLot3(getJsonString(jsonobject, "AskLot3"));
            quote2.setAskLot4(getJsonString(jsonobject, "AskLot4"));
            quote2.setAskLot5(getJsonString(jsonobject, "AskLot5"));
            quote2.setBuy(getJsonString(jsonobject, "Buy"));
            quote2.setSell(getJsonString(jsonobject, "Sell"));
            // fall back to the previous quote's reference prices
            if ("".equals(quote2.getLastClose()) && quote != null) {
                quote2.setLastClose(quote.getLastClose());
                quote2.setLastSettle(quote.getLastSettle());
                quote2.setAverage(quote.getAverage());
            }
            // Applies the same reference rule as fetchQuotes after the fallback, so a close
            // borrowed from the previous quote is used.
            float f3 = parseFloatSafe(quote2.getLastClose());
            if (("AuT+D".equals(quote2.getCode()) || "AgT+D".equals(quote2.getCode())) && quote2.getLastSettle() != null && !"".equals(quote2.getLastSettle())) {
                f3 = parseFloatSafe(quote2.getLastSettle());
            }
            float f5 = parseFloatSafe(quote2.getLast()) - f3;
            // With no previous quote and no LastClose the reference is 0, so Last "5" gives a
            // change of 5.00 and an infinite percent.
            float f6 = (f5 / f3) * 100;
             	quote2.setChange(String.valueOf(twoDecimalFormat.format(f5)));
                quote2.setChangePercent(String.valueOf(twoDecimalFormat.format(f6)));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            quote2 = null;
        }
        return quote2;
    }
    
    /**
     * Fetches a JSON array like fetchQuotes and returns only its first Quote, filled with five bid
     * and five ask levels and their lots. s2 is a flag: "8" also reads Buy and Sell, and "4"
     * selects four-decimal changes except for USD and USDJPY. A failed request, a non-200 status
     * or an empty array returns a new empty Quote rather than null.
     */
    public final Quote fetchFirstQuote(String s, String s2) {
        List list = new ArrayList();
        Quote quote = new Quote();
        HttpGet httpget = new HttpGet(s);
        try {
            httpResponse = httpClient.execute(httpget);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder stringbuilder = new StringBuilder();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                for (String s5 = bufferedreader.readLine(); s5 != null; s5 = bufferedreader.readLine()) {
                    stringbuilder.append(s5);
                }

                JSONArray jsonarray = new JSONArray(stringbuilder.toString());
                int k = 0;
                do {
                    if (k >= jsonarray.length()) {
                        break;
                    }
                    Quote quote1 = new Quote();
                    JSONObject jsonobject = (JSONObject) jsonarray.get(k);
                    quote1.setQuoteTime(getJsonString(jsonobject, "QuoteTime"));
                    quote1.setLast(getJsonString(jsonobject, "Last"));
                    quote1.setTurnOver(getJsonString(jsonobject, "TurnOver"));
                    quote1.setOpen(getJsonString(jsonobject, "Open"));
                    quote1.setHigh(getJsonString(jsonobject, "High"));
                    quote1.setLow(getJsonString(jsonobject, "Low"));
                    quote1.setVolume(getJsonString(jsonobject, "Volume"));
                    quote1.setLastClose(getJsonString(jsonobject, "LastClose"));
                    quote1.setLastSettle(getJsonString(jsonobject, "LastSettle"));
                    quote1.setCode(getJsonString(jsonobject, "Code"));
                    quote1.setAverage(getJsonString(jsonobject, "Average"));
                    quote1.setBid1(getJsonString(jsonobject, "Bid1"));
                    quote1.setBid2(getJsonString(jsonobject, "Bid2"));
                    quote1.setBid3(getJsonString(jsonobject, "Bid3"));
                    quote1.setBid4(getJsonString(jsonobject, "Bid4"));
                    quote1.setBid5(getJsonString(jsonobject, "Bid5"));
                    quote1.setBidLot1(getJsonString(jsonobject, "BidLot1"));
                    quote1.setBidLot2(getJsonString(jsonobject, "BidLot2"));
                    quote1.setBidLot3(getJsonString(jsonobject, "BidLot3"));
                    quote1.setBidLot4(getJsonString(jsonobject, "BidLot4"));
                    quote1.setBidLot5(getJsonString(jsonobject, "BidLot5"));
                    quote1.setAsk1(getJsonString(jsonobject, "Ask1"));
                    quote1.setAsk2(getJsonString(jsonobject, "Ask2"));
                    quote1.setAsk3(getJsonString(jsonobject, "Ask3"));
                    quote1.setAsk4(getJsonString(jsonobject, "Ask4"));
                    quote1.setAsk5(getJsonString(jsonobject, "Ask5"));
                    quote1.setAskLot1(getJsonString(jsonobject, "AskLot1"));
                    quote1.setAskLot2(getJsonString(jsonobject, "AskLot2"));
                    quote1.setAskLot3(getJsonString(jsonobject, "AskLot3"));
                    quote1.setAskLot4(getJsonString(jsonobject, "AskLot4"));
                    quote1.setAskLot5(getJsonString(jsonobject, "AskLot5"));
                    float f3 = parseFloatSafe(quote1.getLastClose());
                    // For AuT+D and AgT+D, LastSettle is used with no emptiness check, and an
                    // empty or missing value parses as 0.
                    if ("AuT+D".equals(quote1.getCode()) || "AgT+D".equals(quote1.getCode())) {
                        f3 = parseFloatSafe(quote1.getLastSettle());
                    }
                    if ("8".equals(s2)) {
                        quote1.setBuy(getJsonString(jsonobject, "Buy"));
                        quote1.setSell(getJsonString(jsonobject, "Sell"));
                    }
                    float f5 = parseFloatSafe(quote1.getLast()) - f3;
                    float f6 = (f5 / f3) * 100;
                    if ("4".equals(s2) && !"USD".equals(quote1.getCode()) && !"USDJPY".equals(quote1.getCode())) {
                        quote1.setChange(String.valueOf(fourDecimalFormat.format(f5)));
                    } else {
                    	quote1.setChange(String.valueOf(twoDecimalFormat.format(f5)));
                    }
                    quote1.setChangePercent(String.valueOf(twoDecimalFormat.format(f6)));
                    // The difference is written with String.valueOf(float), not wholeFormat, so
                    // 500 minus 450 is stored as "50.0"; the returned first quote takes its volume
                    // from the first two rows.
                    if (k < jsonarray.length() - 1) {
                        float f1 = parseFloatSafe(getJsonString(jsonobject, "Volume"));
                        float f2 = parseFloatSafe(getJsonString((JSONObject) jsonarray.get(k + 1), "Volume"));
                        float f4 = f1 - f2;
                        quote1.setVolume(String.valueOf(f4));
                    }
                    list.add(quote1);
                    k++;
                } while (true);
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Quote quote2;
        // The empty Quote created at the start is returned when nothing was parsed, so the result
        // is never null.
        if (list.size() > 0) {
            quote2 = (Quote) list.get(0);
        } else {
            quote2 = quote;
        }
        return quote2;
    }
    
    /**
     * Fetches a JSON array of quotes for the category named by s2, which controls optional fields
     * and precision: "shgold" adds TurnOver, "ttj" adds Buy and Sell, and "wh" selects
     * four-decimal changes except for USD and USDJPY. Volume is kept as sent, with no row
     * difference. Errors behave as in fetchQuotes: an empty list on a non-200 status and a partial
     * list on a caught exception.
     */
    public final List fetchQuotesByType(String s, String s2) {
        List list = new ArrayList();
        HttpGet httpget = new HttpGet(s);
        try {
            httpResponse = httpClient.execute(httpget);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder stringbuilder = new StringBuilder();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                for (String s5 = bufferedreader.readLine(); s5 != null; s5 = bufferedreader.readLine()) {
                    stringbuilder.append(s5);
                }

                JSONArray jsonarray = new JSONArray(stringbuilder.toString());
                int k = 0;
                do {
                    if (k >= jsonarray.length()) {
                        return list;
                    }
                    Quote quote1 = new Quote();
                    JSONObject jsonobject = (JSONObject) jsonarray.get(k);
                    quote1.setQuoteTime(getJsonString(jsonobject, "QuoteTime"));
                    quote1.setOpen(getJsonString(jsonobject, "Open"));
                    quote1.setHigh(getJsonString(jsonobject, "High"));
                    quote1.setLast(getJsonString(jsonobject, "Last"));
                    if ("shgold".equals(s2)) {
                        quote1.setTurnOver(getJsonString(jsonobject, "TurnOver"));
                    }
                    quote1.setLow(getJsonString(jsonobject, "Low"));
                    quote1.setName(getJsonString(jsonobject, "Name"));
                    quote1.setCode(getJsonString(jsonobject, "Code"));
                    quote1.setLastClose(getJsonString(jsonobject, "LastClose"));
                    quote1.setLastSettle(getJsonString(jsonobject, "LastSettle"));
                    if ("ttj".equals(s2)) {
                        quote1.setBuy(getJsonString(jsonobject, "Buy"));
                        quote1.setSell(getJsonString(jsonobject, "Sell"));
                    }
                    quote1.setVolume(getJsonString(jsonobject, "Volume"));
                    float f3 = parseFloatSafe(quote1.getLastClose());
                    if (("AuT+D".equals(quote1.getCode()) || "AgT+D".equals(quote1.getCode())) && quote1.getLastSettle() != null && !"".equals(quote1.getLastSettle())) {
                        f3 = parseFloatSafe(quote1.getLastSettle());
                    }
                    float f5 = parseFloatSafe(quote1.getLast()) - f3;
                    float f6 = (f5 / f3) * 100;
                    if ("wh".equals(s2) && !"USD".equals(quote1.getCode()) && !"USDJPY".equals(quote1.getCode())) {
                        quote1.setChange(String.valueOf(fourDecimalFormat.format(f5)));
                    } else {
                    	quote1.setChange(String.valueOf(twoDecimalFormat.format(f5)));
                    }
                    quote1.setChangePercent(String.valueOf(twoDecimalFormat.format(f6)));
                    list.add(quote1);
                    k++;
                } while (true);
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }
    
    /**
     * Maps a JSON array of bars with the lowercase keys date, close, open, high, low and volume
     * into PriceBars, keeping every value as the server's string. date is read as seconds since
     * the epoch and also rendered into dateText through formatFullDateTime.
     */
    public final List fetchPriceHistory(String s) {
        List list = new ArrayList();
        HttpGet httpget = new HttpGet(s);
        try {
            httpResponse = httpClient.execute(httpget);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder stringbuilder = new StringBuilder();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                for (String s5 = bufferedreader.readLine(); s5 != null; s5 = bufferedreader.readLine()) {
                    stringbuilder.append(s5);
                }

                JSONArray jsonarray = new JSONArray(stringbuilder.toString());
                int k = 0;
                do {
                    if (k >= jsonarray.length()) {
                        return list;
                    }
                    PriceBar pricebar = new PriceBar();
                    JSONObject jsonobject = (JSONObject) jsonarray.get(k);
                    pricebar.setDate(getJsonString(jsonobject, "date"));
                    pricebar.setDateText(formatFullDateTime(pricebar.getDate()));
                    pricebar.setClose(getJsonString(jsonobject, "close"));
                    pricebar.setOpen(getJsonString(jsonobject, "open"));
                    pricebar.setHigh(getJsonString(jsonobject, "high"));
                    pricebar.setLow(getJsonString(jsonobject, "low"));
                    pricebar.setVolume(getJsonString(jsonobject, "volume"));
                    list.add(pricebar);
                    k++;
                } while (true);
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }
    
    /**
     * Identical to fetchPriceHistory in request, parsing and mapping; the result depends only on
     * the URL passed in.
     */
    public final List fetchDailyHistory(String s) {
        List list = new ArrayList();
        HttpGet httpget = new HttpGet(s);
        try {
            httpResponse = httpClient.execute(httpget);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder stringbuilder = new StringBuilder();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                for (String s5 = bufferedreader.readLine(); s5 != null; s5 = bufferedreader.readLine()) {
                    stringbuilder.append(s5);
                }

                JSONArray jsonarray = new JSONArray(stringbuilder.toString());
                int k = 0;
                do {
                    if (k >= jsonarray.length()) {
                        return list;
                    }
                    PriceBar pricebar = new PriceBar();
                    JSONObject jsonobject = (JSONObject) jsonarray.get(k);
                    pricebar.setDate(getJsonString(jsonobject, "date"));
                    pricebar.setDateText(formatFullDateTime(pricebar.getDate()));
                    pricebar.setClose(getJsonString(jsonobject, "close"));
                    pricebar.setOpen(getJsonString(jsonobject, "open"));
                    pricebar.setHigh(getJsonString(jsonobject, "high"));
                    pricebar.setLow(getJsonString(jsonobject, "low"));
                    pricebar.setVolume(getJsonString(jsonobject, "volume"));
                    list.add(pricebar);
                    k++;
                } while (true);
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }
    
    /**
     * Maps a JSON array of calendar entries into EconomicEvents, copying Time, Country, Item,
     * Importance, LastValue, Prediction and Actual as strings; Time is not converted. Errors
     * behave as in fetchQuotes.
     */
    public final List fetchEconomicEvents(String s) {
        List list = new ArrayList();
        HttpGet httpget = new HttpGet(s);
        try {
            httpResponse = httpClient.execute(httpget);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder stringbuilder = new StringBuilder();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                for (String s5 = bufferedreader.readLine(); s5 != null; s5 = bufferedreader.readLine()) {
                    stringbuilder.append(s5);
                }

                JSONArray jsonarray = new JSONArray(stringbuilder.toString());
                int k = 0;
                do {
                    if (k >= jsonarray.length()) {
                        return list;
                    }
                    EconomicEvent economicevent = new EconomicEvent();
                    JSONObject jsonobject = (JSONObject) jsonarray.get(k);
                    economicevent.setTime(getJsonString(jsonobject, "Time"));
                    economicevent.setCountry(getJsonString(jsonobject, "Country"));
                    economicevent.setItem(getJsonString(jsonobject, "Item"));
                    economicevent.setImportance(getJsonString(jsonobject, "Importance"));
                    economicevent.setLastValue(getJsonString(jsonobject, "LastValue"));
                    economicevent.setPrediction(getJsonString(jsonobject, "Prediction"));
                    economicevent.setActual(getJsonString(jsonobject, "Actual"));
                    list.add(economicevent);
                    k++;
                } while (true);
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }
    
    /**
     * Returns the response body with its line breaks removed, or "0" when the status is not 200 or
     * the request fails, so callers cannot tell a failure from a body that is literally 0.
     */
    public final String fetchRawText(String s) {
        String s2 = "0";
        HttpGet httpget = new HttpGet(s);
        try {
            httpResponse = httpClient.execute(httpget);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                StringBuilder stringbuilder = new StringBuilder();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                for(String s68 = bufferedreader.readLine(); s68 != null; s68 = bufferedreader.readLine()) {
                    stringbuilder.append(s68);
                }
                s2 = stringbuilder.toString();
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (ClientProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return s2;
    }
}
