/*
 * Draws an intraday price chart on a black canvas: a close-price line and a running
 * volume-weighted average line in the upper 70% of the plot, with volume bars in the lower 30%.
 * The expected order is the constructor for screen geometry, setSymbol for the slot count and time
 * labels, setBasePrice, then setQuotes for the initial bars. After that, appendQuote handles each
 * live update: it merges or appends a bar, recomputes the averages and the symmetric price range,
 * and triggers a redraw through RedrawHandler. Until markDataReady is called, draw shows only the
 * grid with placeholder labels.
 */
package joey.present.gold195app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import joey.present.data.DataFetcher;
import joey.present.model.PriceBar;

public final class PriceChartView extends View {
	private String symbol;
	/**
	 * Used only for its helpers: parseFloatSafe turns each PriceBar's string fields into floats,
	 * and formatDateTime yields the strings compared in appendQuote.
	 */
	private DataFetcher quoteParser = new DataFetcher();
	/**
	 * Chart type code that selects slot count and session labels in setSymbol; the constructor
	 * overwrites this default, and "4" also switches draw to four-decimal prices for most symbols.
	 */
	private String chartType = "1";
	/**
	 * False until markDataReady; selects between the placeholder branch and the full branch of
	 * draw.
	 */
	private boolean dataReady = false;
	/**
	 * Dash-separated time labels split in draw; while it is empty, split yields one element and no
	 * time labels are drawn.
	 */
	private String sessionTimes = "";
	private Paint paint = null;
	/**
	 * One slot per bar across the plot width; 38 remains only if setSymbol matches neither a chart
	 * type nor a symbol.
	 */
	private int slotCount = 38;
	/**
	 * Start values that any real high or low replaces; these extremes and maxVolume only widen
	 * across setQuotes and appendQuote calls and are never reset.
	 */
	private float maxPrice = 0;
	private float minPrice = 1000000;
	/**
	 * Reference price drawn on the middle gridline; the vertical scale is centred on it.
	 */
	private float basePrice = 0;
	/**
	 * Bar passed to the previous appendQuote; null before the first call, so that call merges or
	 * appends nothing.
	 */
	private PriceBar lastQuote = null;
	private float maxVolume = 0;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private DecimalFormat fxPriceFormat = new DecimalFormat("0.0000");
	private DecimalFormat volumeFormat = new DecimalFormat("");
	public float xPosition = -1;
	/**
	 * quotes holds PriceBar objects; vwapList holds one Float per bar at the same index.
	 */
	public List quotes = null;
	public List vwapList = null;
	private int zoomLevel = 1;
	/**
	 * appendQuote calls dispatchMessage on it directly, so handleMessage runs on the caller's
	 * thread rather than being queued.
	 */
	final Handler redrawHandler = new RedrawHandler(this);
	/**
	 * Pixel layout fixed by the constructor; priceRange and slotWidth are set later by appendQuote
	 * and setQuotes.
	 */
	private float rightEdge;
	private float bottomEdge;
	private float plotBottom;
	private float plotWidth;
	private float plotLeft;
	private float rightMargin;
	private float plotTop;
	private float plotHeight;
	private float volumeHeight;
	/**
	 * Half the span of the price axis: the larger distance from basePrice to the highest or lowest
	 * price.
	 */
	private float priceRange;
	private float slotWidth;

	/**
	 * Call only after setQuotes, because the ready branch of draw dereferences quotes.
	 */
	public final void markDataReady() {
		this.dataReady = true;
	}
	
	/**
	 * Reserves 20 px below the plot for time labels, 80 px on the left for axis labels and 15 px
	 * at the top, then splits the remaining height 70/30 between price and volume. For 480x300
	 * this gives plotTop 15.1, plotBottom 279.9, plotHeight 185.36, volumeHeight 79.44, plotLeft
	 * 80.1 and plotWidth 398.8.
	 */
	public PriceChartView(Context context, float screenWidth, float screenHeight, String chartType) {
		super(context);
		this.paint = new Paint();
		this.rightEdge = screenWidth + (float) 0.1;
		this.bottomEdge = screenHeight + (float) 0.1;
		this.plotBottom = screenHeight - 20 - (float) 0.1;
		this.plotLeft = 60 + 20 + (float) 0.1;
		this.rightMargin = (float) 1.1;
		this.plotTop = 15 + (float) 0.1;
		this.plotHeight = (this.plotBottom - this.plotTop) * (float) 0.7;
		this.volumeHeight = this.plotBottom - this.plotHeight - this.plotTop;
		this.plotWidth = screenWidth - this.rightMargin - this.plotLeft;
		this.chartType = chartType;
	}
	
	public final void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}

	/**
	 * The chart type sets defaults first; the symbol checks then run in order and any match
	 * overrides them, so "DAX" gets 600 slots whatever the chart type. Call this before setQuotes,
	 * which derives slotWidth from slotCount.
	 */
	public final void setSymbol(String symbol) {
		this.symbol = symbol;
		if ("1".equals(chartType)) {
			slotCount = 600;
			// Four pieces: draw puts the first two at the plot's ends and the last two on either
			// side of the centre line.
			sessionTimes = "21:00-15:30-2:30-/9:00";
		}
		else if ("2".equals(chartType)) {
			slotCount = 288;
			sessionTimes = "06:00-06:00";
		}
		else if ("3".equals(chartType)) {
			slotCount = 550;
			sessionTimes = "09:00-15:30";
		} 
		else if ("4".equals(chartType)) {
			slotCount = 288;
			sessionTimes = "06:00-06:00";
		} 
		else if ("5".equals(chartType)) {
			slotCount = 276;
			sessionTimes = "06:00-05:00";
		} 
		else if ("6".equals(chartType)) {
			slotCount = 286;
			sessionTimes = "21:10-21:00";
		} 
		else if ("7".equals(chartType)) {
			slotCount = 144;
			sessionTimes = "18:00-06:00";
		} 
		else if ("8".equals(chartType)) {
			slotCount = 264;
			sessionTimes = "06:00-04:00";
		}
		if ("1A0001".equals(symbol) || "2A01".equals(symbol)) {
			slotCount = 240;
			// Same four-piece layout: start and end at the edges, the middle pair meeting at the
			// centre line.
			sessionTimes = "09:30-15:00-11:30-13:00";
		}
		if ("AOI".equals(symbol)) {
			slotCount = 420;
			sessionTimes = "07:00-14:00";
		}
		// ftse dax cac40
		if ("FTSE".equals(symbol) || "DAX".equals(symbol) || "CAC40".equals(symbol)) {
			slotCount = 600;
			sessionTimes = "15:00-00:30";
		}
		// nasdaq dji spx 
		if ("NASDAQ".equals(symbol) || "DJIA".equals(symbol) || "SP500".equals(symbol) || "CRB".equals(symbol)) {
			slotCount = 450;
			sessionTimes = "21:30-05:00";
		}
		// nikki kse
		if ("NIKKI".equals(symbol) || "KSE".equals(symbol)) {
			slotCount = 360;
			sessionTimes = "08:00-14:00";
		}
		// sti klse
		if ("STI".equals(symbol) || "KLSE".equals(symbol)) {
			slotCount = 480;
			sessionTimes = "09:00-17:00";
		}
		// pcomp
		if ("PCOMP".equals(symbol)) {
			slotCount = 330;
			sessionTimes = "09:30-15:00";
		}
		// twi
		if ("TWI".equals(symbol)) {
			slotCount = 270;
			sessionTimes = "09:00-13:30";
		}
		// set
		if ("SET".equals(symbol)) {
			slotCount = 390;
			sessionTimes = "11:00-17:30";
		}
		// sensex
		if ("SENSEX".equals(symbol)) {
			slotCount = 390;
			sessionTimes = "10:30-17:00";
		}
	}

	/**
	 * Keeps the caller's list itself, which appendQuote later edits or extends. The average is
	 * cumulative: entry i is the sum of close times volume over the sum of volume for bars 0 to i,
	 * so closes 10 and 12 with volume 2 each give 10, then 11. priceRange is left unchanged here.
	 */
	public final void setQuotes(List quotes) {
		this.quotes = quotes;
		this.vwapList = new ArrayList();
		// Example: 398.8 px over 240 slots gives about 1.66 px per bar.
		slotWidth = this.plotWidth / slotCount;
		float vwapAT = 0;
		float vwapY = 0;
		for (int i = 0; i < this.quotes.size(); i++) {
			float closePrice = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getClose());
			float volume = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getVolume());
			vwapAT = vwapAT + closePrice * volume;
			vwapY = vwapY + volume;
			// The float result is autoboxed to Float, which draw casts back; while cumulative
			// volume is still zero, 0/0 stores NaN.
			vwapList.add(vwapAT / vwapY);
			float priceMin = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getLow());  
			float priceMax = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getHigh()); 
			float curVolume = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getVolume());
			if (this.maxPrice < priceMax) {
				this.maxPrice = priceMax;
			}
			if (this.minPrice > priceMin) {
				this.minPrice = priceMin;
			}
			if (this.maxVolume < curVolume) {
				this.maxVolume = curVolume;
			}
		}
	}
	
	public final void appendQuote(PriceBar quote) {
		// On the first call this block is skipped, so the list stays as setQuotes gave it and only
		// the recomputation below runs.
		if (this.lastQuote != null) {
			String lastUTCS = this.lastQuote.getTime();
			String lastDateS = quoteParser.formatDateTime(lastUTCS);
			// Both times go through Long.valueOf, so a non-numeric time throws
			// NumberFormatException; their difference is compared with 3 * 60 = 180.
			String curUTCS = quote.getTime();
			String curDateS = quoteParser.formatDateTime(curUTCS);
			// same day or within three minutes
			if (curDateS.equals(lastDateS) || (Long.valueOf(curUTCS) - Long.valueOf(lastUTCS)) <= (3 * 60)) { 
				// modify last quote
				PriceBar lastQuote = (PriceBar) this.quotes.get(this.quotes.size() - 1);
				// Edits the final element of quotes in place; that element is the same object as
				// lastQuote only when the previous update was appended.
				lastQuote.setOpen(quote.getOpen());
				lastQuote.setClose(quote.getClose());
				lastQuote.setChange(quote.getChange());
				lastQuote.setTime(quote.getTime());
				lastQuote.setHigh(quote.getHigh());
				lastQuote.setLow(quote.getLow());
				lastQuote.setAmount(quote.getAmount());
				lastQuote.setVolume(quote.getVolume());
			} else {
				// add new quote
				this.quotes.add(quote);
			}
		}
		// Rebuilt from scratch over the whole list on every update; the extremes are compared
		// against their earlier values, so they never narrow.
		this.vwapList = new ArrayList();
		float vwapAT = 0;
		float vwapY = 0;
		for (int i = 0; i < this.quotes.size(); i++) {
			float closePrice = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getClose());
			float volume = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getVolume());
			vwapAT = vwapAT + closePrice * volume;
			vwapY = vwapY + volume;
			vwapList.add(vwapAT / vwapY);
			float priceMin = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getLow());  
			float priceMax = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getHigh()); 
			float curVolume = quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getVolume());
			if (this.maxPrice < priceMax) {
				this.maxPrice = priceMax;
			}
			if (this.minPrice > priceMin) {
				this.minPrice = priceMin;
			}
			if (this.maxVolume < curVolume) {
				this.maxVolume = curVolume;
			}
		}
		// Example: basePrice 100, max 103 and min 98 give 3 against 2, so the range is 3 and the
		// axis spans 97 to 103; with max 95 and min 90 the else branch gives 10.
		priceRange = 0;
		if ((maxPrice - basePrice) > (basePrice - minPrice)) {
			priceRange = maxPrice - basePrice;
		}
		else {
			priceRange = basePrice - minPrice;
		}
		// Negative only when max is below basePrice and min above it, as with the start values
		// before any bar; for example, base 100 gives -100, which is flipped to 100.
		if (priceRange < 0) { 
			priceRange = 0 - priceRange; 
		}
		this.lastQuote = quote;
		// RedrawHandler answers with postInvalidate, which, unlike invalidate, may be called off
		// the UI thread.
		Message m = redrawHandler.obtainMessage();
		redrawHandler.dispatchMessage(m);
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		// 0xFF000000, opaque black; adding 0xFF00 and 0xFFFF00 below yields opaque green and
		// opaque yellow.
		int ts = -16777216;
		canvas.drawColor(ts);
		if (this.dataReady) {
			// Pixels per price unit, since the price area covers 2 * priceRange around basePrice.
			// With plotHeight 200 and range 4 this is 25, so basePrice + 2 sits 150 px above the
			// area's bottom, on the first quarter gridline.
			double currentHeight = this.plotHeight / (priceRange * 2); 
			float perVolumeHeight = 0;
			// Left at 0 when maxVolume is 0, which gives zero-height bars instead of dividing by
			// zero.
			if (maxVolume > 0) {
				perVolumeHeight = this.volumeHeight / this.maxVolume;
			}
			this.paint.setStyle(Style.FILL);
			this.paint.setStrokeWidth((float)0.5);
			this.paint.setColor(Color.RED);
			
			// outer line
			canvas.drawLine(1 + (float) 0.1, this.plotTop + this.plotHeight, this.rightEdge - this.rightMargin, this.plotTop + this.plotHeight, this.paint);
			canvas.drawLine(1 + (float) 0.1, this.plotBottom, this.rightEdge - this.rightMargin, this.plotBottom, this.paint);
			canvas.drawLine(1 + (float) 0.1, this.plotTop, this.rightEdge - this.rightMargin, this.plotTop, this.paint);
			// The centre vertical lies midway between plotLeft and the right border, where the
			// middle pair of session labels meet.
			canvas.drawLine((this.rightEdge - this.rightMargin + this.plotLeft)  / 2, this.plotBottom, (this.rightEdge - this.rightMargin + this.plotLeft) / 2, this.plotTop, this.paint);
			canvas.drawLine(1 + (float) 0.1, this.plotBottom, 1 + (float) 0.1, this.plotTop, this.paint);
			canvas.drawLine(this.plotLeft, this.plotBottom, this.plotLeft, this.plotTop, this.paint);
			canvas.drawLine(this.rightEdge - this.rightMargin, this.plotBottom, this.rightEdge - this.rightMargin, this.plotTop, this.paint);
			
			// inner line
			PathEffect effects = new DashPathEffect(new float[]{6,8,6,8}, 1);
			// The dash stays on paint until it is cleared below; these gridlines split the price
			// area into quarters and the volume area in half.
			paint.setPathEffect(effects);
			for (int i = 1; i < 4; i++) {
				canvas.drawLine(this.plotLeft, this.plotTop + this.plotHeight * i / 4, this.rightEdge - this.rightMargin, this.plotTop + this.plotHeight * i / 4, this.paint);
			}
			canvas.drawLine(this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) / 4, this.plotBottom, this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) / 4, this.plotTop, this.paint);
			canvas.drawLine(this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) * 3 / 4, this.plotBottom, this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) * 3 / 4, this.plotTop, this.paint);
			canvas.drawLine(this.plotLeft, this.plotTop + 2 + this.plotHeight + this.volumeHeight / 2, this.rightEdge - this.rightMargin, this.plotTop + 2 + this.plotHeight + this.volumeHeight / 2, this.paint);
			// text
			this.paint.setStyle(Style.FILL);
			// Cleared so that text, price lines and volume bars draw solid.
			this.paint.setPathEffect(null);
			this.paint.setAntiAlias(true);
			this.paint.setStrokeWidth(1);
			this.paint.setTextSize((float)18);
			this.paint.setTextAlign(Align.RIGHT);
			DecimalFormat curPriceFormat = priceFormat;
			// Chart type "4" uses four decimals except for USD and USDJPY, which keep two.
			if ("4".equals(this.chartType) && (!"USD".equals(this.symbol) && !"USDJPY".equals(this.symbol))) {
				curPriceFormat = this.fxPriceFormat;
			}
			// From top to bottom: base + range, base + range/2, base, base - range/2 and base -
			// range, at the top, quarter, middle, three-quarter and bottom of the price area. The
			// upper two are red, the middle one white and the lower two green.
			canvas.drawText(String.valueOf(curPriceFormat.format(basePrice + priceRange)), this.plotLeft, this.plotTop + 15, this.paint);
			canvas.drawText(String.valueOf(curPriceFormat.format(basePrice + priceRange / 2)), this.plotLeft, this.plotTop + 8 + this.plotHeight * 1 / 4, this.paint);
			this.paint.setColor(Color.WHITE);
			canvas.drawText(String.valueOf(curPriceFormat.format(basePrice)), this.plotLeft, this.plotTop + 6 + this.plotHeight * 1 / 2, this.paint);
			this.paint.setColor(ts + 0xFF00);
			canvas.drawText(String.valueOf(curPriceFormat.format(basePrice - priceRange / 2)), this.plotLeft, this.plotTop + 6 + this.plotHeight * 3 / 4, this.paint);
			canvas.drawText(String.valueOf(curPriceFormat.format(basePrice - priceRange)), this.plotLeft, this.plotTop - 5 + this.plotHeight, this.paint);
			this.paint.setColor(ts + 0xFFFF00);
			// Volume axis: maxVolume at the top of the volume area and half of it at the midline,
			// both truncated to int.
			canvas.drawText(String.valueOf((int) this.maxVolume), this.plotLeft, this.plotTop + 2 + this.plotHeight + 13, this.paint);
			canvas.drawText(String.valueOf((int) (this.maxVolume / 2)), this.plotLeft, this.plotTop + 9 + this.plotHeight + this.volumeHeight / 2, this.paint);
			// Two pieces label the ends, four add a pair at the centre, and six add the two
			// quarter marks.
			String day[] = this.sessionTimes.split("-");
			this.paint.setTextAlign(Align.LEFT);
			if (day.length >= 2) {
				canvas.drawText(day[0], this.plotLeft, this.plotBottom + 14, this.paint);
				// Left-aligned, starting 44 px before the right border so the label sits at that
				// end.
				canvas.drawText(day[1], this.rightEdge - this.rightMargin - 44, this.plotBottom + 14, this.paint);
			}
			this.paint.setTextAlign(Align.RIGHT);
			if (day.length >= 4) {
				// day[2] is right-aligned and day[3] left-aligned at the same x, so one ends and
				// the other begins on the centre line.
				canvas.drawText(day[2], (this.rightEdge - this.rightMargin + this.plotLeft) / 2, this.plotBottom + 14, this.paint);
				this.paint.setTextAlign(Align.LEFT);
				canvas.drawText(day[3], (this.rightEdge - this.rightMargin + this.plotLeft) / 2, this.plotBottom + 14, this.paint);
			}
			if (day.length >= 6) {
				this.paint.setTextAlign(Align.CENTER);
				canvas.drawText(day[4], this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) / 4, this.plotBottom + 14, this.paint);
				canvas.drawText(day[5], this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) * 3 / 4, this.plotBottom + 14, this.paint);
			}
			this.paint.setStyle(Paint.Style.STROKE);
			// Bar i is centred at plotLeft + slotWidth * i + slotWidth / 2; each segment joins the
			// centres of bars i - 1 and i, so lines start at i = 1 while volume bars start at 0.
			int slotsCount = this.quotes.size();
			for (int i = 0; i < slotsCount; i++) {
				if (i > 0) {
					this.paint.setColor(Color.WHITE);
					// y = plotTop + plotHeight - (close - (base - range)) * currentHeight, which
					// puts base - range on the bottom line of the price area and base + range on
					// its top.
					canvas.drawLine(this.plotLeft + slotWidth * i + slotWidth / 2 - slotWidth, (float) (this.plotTop + this.plotHeight - (quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i - 1)).getClose()) - (basePrice - priceRange)) * currentHeight), 
							this.plotLeft + slotWidth * i + slotWidth / 2, (float) (this.plotTop + this.plotHeight -  (quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getClose()) - (basePrice - priceRange)) * currentHeight), this.paint);
					this.paint.setColor(ts + 0xFFFF00);
					// Same mapping for the average, with vwapList indexed in step with quotes.
					canvas.drawLine(this.plotLeft + slotWidth * i + slotWidth / 2 - slotWidth, (float) (this.plotTop + this.plotHeight - ((Float) vwapList.get(i - 1) - (basePrice - priceRange)) * currentHeight), 
							this.plotLeft + slotWidth * i + slotWidth / 2, (float) (this.plotTop + this.plotHeight - ((Float) vwapList.get(i) - (basePrice - priceRange)) * currentHeight), this.paint);
				}

				// 成交量柱默认红色
				this.paint.setColor(Color.RED);
				// 下跌时为绿色
				if (i > 0) {
					// A close equal to the previous one keeps the bar red.
					if (quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i - 1)).getClose()) > quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getClose())) {
						this.paint.setColor(Color.GREEN);
					}
				}
				// Bars grow up from plotBottom; a bar whose volume equals maxVolume reaches the
				// full volumeHeight.
				canvas.drawLine(this.plotLeft + slotWidth * i + slotWidth / 2, this.plotBottom, this.plotLeft + slotWidth * i + slotWidth / 2, this.plotBottom - quoteParser.parseFloatSafe(((PriceBar) this.quotes.get(i)).getVolume()) * perVolumeHeight, this.paint);
			}
		} else {
			// Placeholder branch: the same grid with a shorter dash and fixed "0.00" price labels;
			// the volume labels still show the stored maxVolume, which is 0 until bars arrive.
			this.paint.setStyle(Style.FILL);
			this.paint.setStrokeWidth((float)0.5);
			this.paint.setColor(Color.RED);

			// outer line
			canvas.drawLine(1, this.plotTop + this.plotHeight, this.rightEdge - this.rightMargin, this.plotTop + this.plotHeight, this.paint);
			canvas.drawLine(1, this.plotBottom, this.rightEdge - this.rightMargin, this.plotBottom, this.paint);
			canvas.drawLine(1, this.plotTop, this.rightEdge - this.rightMargin, this.plotTop, this.paint);
			canvas.drawLine((this.rightEdge - this.rightMargin + this.plotLeft)  / 2, this.plotBottom, (this.rightEdge - this.rightMargin + this.plotLeft) / 2, this.plotTop, this.paint);
			canvas.drawLine(1, this.plotBottom, 1, this.plotTop, this.paint);
			canvas.drawLine(this.plotLeft, this.plotBottom, this.plotLeft, this.plotTop, this.paint);
			canvas.drawLine(this.rightEdge - this.rightMargin, this.plotBottom, this.rightEdge - this.rightMargin, this.plotTop, this.paint);

			// inner line
			PathEffect effects = new DashPathEffect(new float[]{4,6,4,6}, 1);
			this.paint.setPathEffect(effects);
			for (int i = 1; i < 4; i++) {
				canvas.drawLine(this.plotLeft, this.plotTop + this.plotHeight * i / 4, this.rightEdge - this.rightMargin, this.plotTop + this.plotHeight * i / 4, this.paint);
			}
			canvas.drawLine(this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) / 4, this.plotBottom, this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) / 4, this.plotTop, this.paint);
			canvas.drawLine(this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) * 3 / 4, this.plotBottom, this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) * 3 / 4, this.plotTop, this.paint);
			canvas.drawLine(this.plotLeft, this.plotTop + 2 + this.plotHeight + this.volumeHeight / 2, this.rightEdge - this.rightMargin, this.plotTop + 2 + this.plotHeight + this.volumeHeight / 2, this.paint);
			// text
			this.paint.setStyle(Style.FILL);
			this.paint.setPathEffect(null);
			this.paint.setStrokeWidth(1);
			this.paint.setTextSize((float)18);
			this.paint.setTextAlign(Align.RIGHT);
			canvas.drawText(String.valueOf("0.00"), this.plotLeft, this.plotTop + 15, this.paint);
			canvas.drawText(String.valueOf("0.00"), this.plotLeft, this.plotTop + 8 + this.plotHeight * 1 / 4, this.paint);
			this.paint.setColor(Color.WHITE);
			canvas.drawText(String.valueOf("0.00"), this.plotLeft, this.plotTop + 6 + this.plotHeight * 1 / 2, this.paint);
			this.paint.setColor(ts + 0xFF00);
			canvas.drawText(String.valueOf("0.00"), this.plotLeft, this.plotTop + 6 + this.plotHeight * 3 / 4, this.paint);
			canvas.drawText(String.valueOf("0.00"), this.plotLeft, this.plotTop - 5 + this.plotHeight, this.paint);
			this.paint.setColor(ts + 0xFFFF00);
			canvas.drawText(String.valueOf((int) this.maxVolume), this.plotLeft, this.plotTop + 2 + this.plotHeight + 13, this.paint);
			canvas.drawText(String.valueOf((int) (this.maxVolume / 2)), this.plotLeft, this.plotTop + 9 + this.plotHeight + this.volumeHeight / 2, this.paint);
			String day[] = this.sessionTimes.split("-");
			this.paint.setTextAlign(Align.LEFT);
			if (day.length >= 2) {
				canvas.drawText(day[0], this.plotLeft, this.plotBottom + 14, this.paint);
				canvas.drawText(day[1], this.rightEdge - this.rightMargin - 44, this.plotBottom + 14, this.paint);
			}
			this.paint.setTextAlign(Align.RIGHT);
			if (day.length >= 4) {
				canvas.drawText(day[2], (this.rightEdge - this.rightMargin + this.plotLeft) / 2, this.plotBottom + 14, this.paint);
				this.paint.setTextAlign(Align.LEFT);
				canvas.drawText(day[3], (this.rightEdge - this.rightMargin + this.plotLeft) / 2, this.plotBottom + 14, this.paint);
			}
			if (day.length >= 6) {
				this.paint.setTextAlign(Align.CENTER);
				canvas.drawText(day[4], this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) / 4, this.plotBottom + 14, this.paint);
				canvas.drawText(day[5], this.plotLeft + (this.rightEdge - this.rightMargin - this.plotLeft) * 3 / 4, this.plotBottom + 14, this.paint);
			}
		}
		// Anti-aliasing is turned on only in the ready branch; switching it off here leaves paint
		// in the same state for the next call.
		this.paint.setAntiAlias(false);
	}
	
	/**
	 * getX and setX are overridden to read and write xPosition, which starts at -1, rather than
	 * the view's own position.
	 */
	@Override
	public final float getX() {
		return this.xPosition;
	}
	
	@Override
	public final void setX(float x) {
		this.xPosition = x;
	}
	
}
