/*
 * Custom View that draws candlesticks and one technical indicator from a list of PriceBar objects.
 * Callers feed it through showData, setIndicator, setPrevClose and setCode. Every setter except
 * setCode and clear posts message 0 to redrawHandler instead of drawing directly. compute is
 * costly, so its result is cached in series and rebuilt by onDraw only after the candle list or
 * indicator changes. All plot geometry is fixed in the constructor from the given width and
 * height.
 */
package joey.present.gold195app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

import joey.present.data.DataFetcher;
import joey.present.model.PriceBar;

/**
 * K-line chart: the last visibleCount candles with price labels and a dashed previous-close line in
 * the upper 70%, the chosen indicator over the same candles in the lower 30%.
 */
public final class ChartView extends View {
	/**
	 * Colours of indicator lines by index; compute returns one or three lines, so three colours
	 * cover every case.
	 */
	private static final int[] LINE_COLORS = { Color.WHITE, Color.YELLOW, Color.MAGENTA };
	private String exchange;
	private String code;
	private float prevClose = 0;
	private List candles = null;
	/**
	 * Number of candle slots across the plot. Slot width is the plot width divided by this value
	 * even when fewer bars exist, so a short list leaves the right side empty.
	 */
	private int visibleCount = 45;
	/**
	 * Any name compute does not recognise is drawn as MACD.
	 */
	private String indicator = "MACD";
	/**
	 * Indicator lines over the whole candle list, worked out again on the next draw when null.
	 */
	float[][] series = null;
	private Paint paint = new Paint();
	final Handler redrawHandler = new ChartRefreshHandler(this);
	/**
	 * The 80-pixel left margin holds the right-aligned labels drawn at plotLeft - 2.
	 */
	private float plotLeft = 80;
	private float plotTop = 15;
	private float right;
	private float priceBottom;
	private float panelTop;
	private float plotBottom;

	/**
	 * Layout example for height 500: plotBottom = 480 and priceBottom = 15 + 465 × 0.7 = 340.5, so
	 * the indicator panel spans 360.5 to 480. right = width - 1 keeps the frame's right edge
	 * inside the view.
	 */
	public ChartView(Context context, int width, int height, String exchange) {
		super(context);
		this.exchange = exchange;
		this.right = width - 1;
		this.plotBottom = height - 20;
		this.priceBottom = plotTop + (plotBottom - plotTop) * 0.7f;
		this.panelTop = priceBottom + 20;
	}

	public final void setPrevClose(float prevClose) {
		this.prevClose = prevClose;
		redrawHandler.sendEmptyMessage(0);
	}

	public final void setCode(String code) {
		this.code = code;
	}

	/**
	 * Drops only the cached lines; the next onDraw recomputes them from the same candles.
	 */
	public final void clear() {
		series = null;
	}

	public final void showData(List candles, int visibleCount) {
		// The comparison is by identity. A different list object invalidates the cache, while
		// changes inside the same list keep the old lines until clear or setIndicator runs.
		if (candles != this.candles) {
			series = null;
		}
		this.candles = candles;
		this.visibleCount = visibleCount;
		redrawHandler.sendEmptyMessage(0);
	}

	public final void setIndicator(String indicator) {
		this.indicator = indicator;
		series = null;
		redrawHandler.sendEmptyMessage(0);
	}

	/**
	 * Field 0 to 4 selects open, high, low, close or volume. All five strings are read on each
	 * call, and only the chosen one is parsed.
	 */
	private static float value(Object bar, int field) {
		PriceBar b = (PriceBar) bar;
		String[] v = { b.getOpen(), b.getHigh(), b.getLow(), b.getClose(), b.getVolume() };
		return DataFetcher.parseFloatSafe(v[field]);
	}

	/**
	 * EMA seeded with the first value, with weight 2/(n+1). For example, n = 12 and x = [10, 23]
	 * give e = [10, 10 + 13 × 2/13] = [10, 12].
	 */
	private static float[] ema(float[] x, int n) {
		float[] e = new float[x.length];
		for (int i = 0; i < x.length; i++) {
			e[i] = i == 0 ? x[0] : e[i - 1] + (x[i] - e[i - 1]) * 2 / (n + 1);
		}
		return e;
	}

	/**
	 * up and all are running averages, with weight 1/n, of gains and of absolute changes; both
	 * start at 0. The first bar has no change, and a flat series gives 50. For example, n = 6 and
	 * closes [10, 12] give r = [50, 100].
	 */
	private static float[] rsi(float[] c, int n) {
		float[] r = new float[c.length];
		float up = 0;
		float all = 0;
		for (int i = 0; i < c.length; i++) {
			float d = i == 0 ? 0 : c[i] - c[i - 1];
			up = (Math.max(d, 0) + (n - 1) * up) / n;
			all = (Math.abs(d) + (n - 1) * all) / n;
			r[i] = all == 0 ? 50 : up / all * 100;
		}
		return r;
	}

	/**
	 * The lines of an indicator over bars (oldest first), with the usual parameters: MACD 12/26/9
	 * (DIF, DEA, bars), VOL, RSI 6/12/24, BOLL 20 ± 2σ (mid, up, down), KDJ 9/3/3, OBV, CCI 14, PSY
	 * 12. Windows shorter than the parameter at the start use the bars there are.
	 */
	static float[][] compute(String name, List bars) {
		int n = bars.size();
		// Bars are stored column-wise as b[field][bar], so every indicator works on plain float
		// arrays.
		float[][] b = new float[5][n];
		for (int i = 0; i < n; i++) {
			for (int f = 0; f < 5; f++) {
				b[f][i] = value(bars.get(i), f);
			}
		}
		float[] h = b[1], l = b[2], c = b[3], v = b[4];
		// Three output rows are preallocated. Single-line indicators return only their one array.
		float[][] out = new float[3][n];
		if ("VOL".equals(name)) {
			return new float[][] { v };
		} else if ("RSI".equals(name)) {
			return new float[][] { rsi(c, 6), rsi(c, 12), rsi(c, 24) };
		} else if ("BOLL".equals(name)) {
			for (int i = 0; i < n; i++) {
				// The window holds up to 20 closes ending at i, and the deviation divides by the
				// count. For example, closes [1, 3] at i = 1 give mean 2, deviation 1, and bands 4
				// and 0.
				int from = Math.max(0, i - 19);
				float sum = 0;
				float sq = 0;
				for (int k = from; k <= i; k++) {
					sum += c[k];
				}
				out[0][i] = sum / (i - from + 1);
				for (int k = from; k <= i; k++) {
					sq += (c[k] - out[0][i]) * (c[k] - out[0][i]);
				}
				float sd = (float) Math.sqrt(sq / (i - from + 1));
				out[1][i] = out[0][i] + 2 * sd;
				out[2][i] = out[0][i] - 2 * sd;
			}
		} else if ("KDJ".equals(name)) {
			float k = 50;
			float d = 50;
			for (int i = 0; i < n; i++) {
				float hh = h[i];
				float ll = l[i];
				// The loop looks back up to eight earlier bars, plus bar i, for the nine-bar
				// highest high and lowest low. When the high equals the low, rsv is 50, which
				// avoids a division by zero.
				for (int m = Math.max(0, i - 8); m < i; m++) {
					hh = Math.max(hh, h[m]);
					ll = Math.min(ll, l[m]);
				}
				float rsv = hh == ll ? 50 : (c[i] - ll) / (hh - ll) * 100;
				// K and D each keep two thirds of their previous value, starting from 50.
				k = out[0][i] = (2 * k + rsv) / 3;
				d = out[1][i] = (2 * d + k) / 3;
				out[2][i] = 3 * k - 2 * d;
			}
		} else if ("OBV".equals(name)) {
			// OBV starts at 0 on the first bar and then adds or subtracts each bar's volume by the
			// sign of the close change. An unchanged close adds nothing.
			for (int i = 1; i < n; i++) {
				out[0][i] = out[0][i - 1] + Math.signum(c[i] - c[i - 1]) * v[i];
			}
			return new float[][] { out[0] };
		} else if ("CCI".equals(name)) {
			// out[1] serves as scratch space for typical prices and is not returned. A window with
			// zero mean deviation yields 0 instead of dividing by zero.
			float[] tp = out[1];
			for (int i = 0; i < n; i++) {
				tp[i] = (h[i] + l[i] + c[i]) / 3;
				int from = Math.max(0, i - 13);
				float ma = 0;
				float md = 0;
				for (int m = from; m <= i; m++) {
					ma += tp[m] / (i - from + 1);
				}
				for (int m = from; m <= i; m++) {
					md += Math.abs(tp[m] - ma) / (i - from + 1);
				}
				out[0][i] = md == 0 ? 0 : (tp[i] - ma) / (0.015f * md);
			}
			return new float[][] { out[0] };
		} else if ("PSY".equals(name)) {
			for (int i = 0; i < n; i++) {
				// Counts rising closes among up to the last 12 changes, each worth 100/12. Bar 0
				// has no change, and before bar 12 fewer changes exist, so even an all-rising
				// start stays below 100.
				for (int m = Math.max(1, i - 11); m <= i; m++) {
					out[0][i] += c[m] > c[m - 1] ? 100f / 12 : 0;
				}
			}
			return new float[][] { out[0] };
		} else {
			// DIF is EMA12 minus EMA26 of the closes, DEA is EMA9 of DIF, and the third row, 2 ×
			// (DIF - DEA), is drawn as a histogram.
			out[0] = ema(c, 12);
			float[] slow = ema(c, 26);
			for (int i = 0; i < n; i++) {
				out[0][i] -= slow[i];
			}
			out[1] = ema(out[0], 9);
			for (int i = 0; i < n; i++) {
				out[2][i] = 2 * (out[0][i] - out[1][i]);
			}
		}
		return out;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(Color.RED);
		canvas.drawRect(plotLeft, plotTop, right, priceBottom, paint);
		canvas.drawRect(plotLeft, panelTop, right, plotBottom, paint);
		// Three inner lines split the price area into quarters, matching the five price labels
		// drawn later.
		for (int i = 1; i < 4; i++) {
			float y = plotTop + (priceBottom - plotTop) * i / 4;
			canvas.drawLine(plotLeft, y, right, y, paint);
		}
		List list = candles;
		// With no candles, only the frame and grid are drawn.
		if (list == null || list.size() == 0) {
			return;
		}
		if (series == null) {
			series = compute(indicator, list);
		}
		float[][] lines = series;
		// Bars beyond the length of the cached lines are not drawn.
		int size = Math.min(list.size(), lines[0].length);
		// Only the newest visibleCount bars are drawn. With 100 bars and 45 slots, bars 55 to 99
		// fill the slots from left to right.
		int first = Math.max(0, size - visibleCount);
		float w = (right - plotLeft) / visibleCount;
		float max = -Float.MAX_VALUE;
		float min = Float.MAX_VALUE;
		for (int i = first; i < size; i++) {
			max = Math.max(max, value(list.get(i), 1));
			min = Math.min(min, value(list.get(i), 2));
		}
		// Maps the visible [min, max] onto the price area. A flat range uses 1 as the divisor.
		float scale = (priceBottom - plotTop) / (max > min ? max - min : 1);
		paint.setStyle(Style.FILL);
		for (int i = first; i < size; i++) {
			float o = value(list.get(i), 0);
			float c = value(list.get(i), 3);
			float x = plotLeft + w * (i - first) + w / 2;
			// Candles that close at or above their open are red; falling candles are green.
			paint.setColor(c >= o ? Color.RED : Color.GREEN);
			canvas.drawLine(x, priceBottom - (value(list.get(i), 1) - min) * scale, x, priceBottom - (value(list.get(i), 2) - min) * scale, paint);
			// The +1 keeps a body at least one pixel tall when open equals close.
			canvas.drawRect(x - w / 3, priceBottom - (Math.max(o, c) - min) * scale, x + w / 3, priceBottom - (Math.min(o, c) - min) * scale + 1, paint);
		}
		// Exchange "4" uses four decimals, except for codes USD and USDJPY; everything else uses
		// two.
		DecimalFormat format = new DecimalFormat("4".equals(exchange) && !"USD".equals(code) && !"USDJPY".equals(code) ? "0.0000" : "0.00");
		paint.setColor(Color.WHITE);
		paint.setTextSize(18);
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.RIGHT);
		for (int i = 0; i <= 4; i++) {
			canvas.drawText(format.format(max - (max - min) * i / 4), plotLeft - 2, plotTop + (priceBottom - plotTop) * i / 4 + 6, paint);
		}
		// Drawn only when a previous close is set and lies in the visible range. The path effect
		// is cleared afterwards because the same Paint draws everything else.
		if (prevClose != 0 && prevClose >= min && prevClose <= max) {
			paint.setColor(Color.YELLOW);
			paint.setPathEffect(new DashPathEffect(new float[] { 6, 8 }, 1));
			canvas.drawLine(plotLeft, priceBottom - (prevClose - min) * scale, right, priceBottom - (prevClose - min) * scale, paint);
			paint.setPathEffect(null);
		}
		// For MACD and VOL the range starts at 0, so the histogram baseline is always inside the
		// panel. Other indicators take their range from the lines alone.
		boolean bars = "MACD".equals(indicator) || "VOL".equals(indicator);
		float top = bars ? 0 : -Float.MAX_VALUE;
		float bottom = bars ? 0 : Float.MAX_VALUE;
		for (int k = 0; k < lines.length; k++) {
			for (int i = first; i < size; i++) {
				top = Math.max(top, lines[k][i]);
				bottom = Math.min(bottom, lines[k][i]);
			}
		}
		float panelScale = (plotBottom - panelTop) / (top > bottom ? top - bottom : 1);
		paint.setColor(Color.WHITE);
		canvas.drawText(format.format(top), plotLeft - 2, panelTop + 12, paint);
		canvas.drawText(format.format(bottom), plotLeft - 2, plotBottom, paint);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText(indicator, plotLeft + 2, panelTop - 4, paint);
		for (int k = 0; k < lines.length; k++) {
			for (int i = first; i < size; i++) {
				float x = plotLeft + w * (i - first) + w / 2;
				float y = plotBottom - (lines[k][i] - bottom) * panelScale;
				// Only the last line of a histogram indicator becomes bars rising from zero; VOL
				// bars take their colour from the candle and MACD bars from their sign. Other
				// lines join each point to the previous one, so the first visible point starts no
				// segment.
				if (bars && k == lines.length - 1) {
					boolean up = "VOL".equals(indicator) ? value(list.get(i), 3) >= value(list.get(i), 0) : lines[k][i] >= 0;
					paint.setColor(up ? Color.RED : Color.GREEN);
					canvas.drawLine(x, plotBottom - (0 - bottom) * panelScale, x, y, paint);
				} else if (i > first) {
					paint.setColor(LINE_COLORS[k]);
					canvas.drawLine(x - w, plotBottom - (lines[k][i - 1] - bottom) * panelScale, x, y, paint);
				}
			}
		}
		paint.setAntiAlias(false);
	}
}
