/*
 * Runs one of three background jobs chosen by mode and reports to a handler through bundles whose
 * "total" int picks the JYZjjcView handler branch. Modes 1 and 2 call fetchQuote and send 1 or 4
 * on success, or 2 with no message on failure. Mode 3 fills an asset XML template from the view's
 * fields, posts it, copies reply codes into the view and sends 2 with message and result. Mode
 * must be set before start; any other value makes run return without work.
 */
package joey.present.gold195app.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import joey.present.gold195app.trade.xml.HttpHelper;

final class OrderThread extends Thread {
	/**
	 * Read once when run starts; 1 and 2 refresh the quote, 3 places an order.
	 */
	int mode;
	final JYZjjcView view;
	Handler handler;

	OrderThread(JYZjjcView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Replaces the five XML special characters with entities so typed values cannot break the
	 * request, for example a<b becomes a&lt;b; null stays null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public final void run() {
		if (1 == this.mode) {
			try {
				this.view.fetchQuote();
				Message msg = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 1);
				msg.setData(bundle);
				this.view.statusText = "";
				this.handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				msg.setData(bundle);
				this.view.statusText = "无法取得数据！请稍后再试。";
				this.handler.sendMessage(msg);
			}
		} else if (2 == this.mode) {
			try {
				this.view.fetchQuote();
				Message msg = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 4);
				msg.setData(bundle);
				this.view.statusText = "";
				this.handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = this.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				msg.setData(bundle);
				this.view.statusText = "无法取得数据！请稍后再试。";
				this.handler.sendMessage(msg);
			}
		} else if (3 == this.mode) {
			try {
				NodeList ret = null;
				Document doc = null;
				InputStreamReader inputReader = null;
				// Both branches read the same template and differ only in the endpoint they post
				// to.
				if (this.view.realMode == 0) {
					inputReader = new InputStreamReader(
							this.view.getResources().getAssets()
							.open("reqZjjcMONI.xml"));
					BufferedReader bufReader = new BufferedReader(
							inputReader);
					String line = "";
					String template = "";
					// Lines are joined without separators, so the template must not rely on line
					// breaks.
					while ((line = bufReader.readLine()) != null) {
						template = template + line;
					}
					bufReader.close();
					// A fresh UUID per request replaces every "uuid" placeholder in the template.
					String uuid = UUID.randomUUID().toString();
					String vol = escapeXml(this.view.volumeView.getText().toString());
					String price = escapeXml(this.view.priceInput.getText().toString());
					String zyj = escapeXml(this.view.stopProfitInput.getText()
							.toString());
					String zsj = escapeXml(this.view.stopLossInput.getText().toString());
					// para_pricecode must be replaced before para_price, because replacing
					// para_price first would turn para_pricecode into the price followed by
					// "code".
					String xmlRequest = template.replace("uuid", uuid)
							.replace("para_userid", this.view.userId)
							.replace("para_session", this.view.session)
							.replace("para_buyorsell", this.view.buyOrSell)
							.replace("para_pricecode", this.view.productCode)
							.replace("para_price", price)
							.replace("para_volume", vol);
					// An empty take-profit or stop-loss field is sent as "0".
					if ((zyj != null) && (!"".equals(zyj))) {
						xmlRequest = xmlRequest.replace("para_zyj", zyj);
					} else {
						xmlRequest = xmlRequest.replace("para_zyj", "0");
					}

					if ((zsj != null) && (!"".equals(zsj))) {
						xmlRequest = xmlRequest.replace("para_zsj", zsj);
					} else {
						xmlRequest = xmlRequest.replace("para_zsj", "0");
					}

					xmlRequest = xmlRequest.replace("para_departid",
							this.view.departId);
					// Any network or parse error jumps to the catch block, which still sends a
					// total 2 reply.
					doc = this.view.priceParser.postForXml(
							"https://trade.example:443/tradeweb/httpXmlServlet",
							xmlRequest);
					NodeList resp = doc.getElementsByTagName("REP");
					// If several REP elements exist, the last one's retcode and message are kept;
					// a missing attribute throws and lands in the catch block.
					for (int i = 0; i < resp.getLength(); i++) {
						Element element = (Element) resp.item(i);
						this.view.retCode = element.getAttributes()
								.getNamedItem("retcode").getNodeValue();
						System.out.println("指价建仓 result : " + this.view.retCode);
						this.view.retMessage = element.getAttributes()
								.getNamedItem("message").getNodeValue();
						System.out.println("指价建仓 message : "
								+ this.view.retMessage);
					}

				} else {
					// Same steps as the branch above, posting to the other endpoint.
					inputReader = new InputStreamReader(
							this.view.getResources().getAssets()
									.open("reqZjjcMONI.xml"));
					BufferedReader bufReader = new BufferedReader(
							inputReader);
					String line = "";
					String template = "";
					while ((line = bufReader.readLine()) != null) {
						template = template + line;
					}
					bufReader.close();
					String uuid = UUID.randomUUID().toString();
					String vol = escapeXml(this.view.volumeView.getText().toString());
					String price = escapeXml(this.view.priceInput.getText().toString());
					String zyj = escapeXml(this.view.stopProfitInput.getText()
							.toString());
					String zsj = escapeXml(this.view.stopLossInput.getText().toString());
					String xmlRequest = template.replace("uuid", uuid)
							.replace("para_userid", this.view.userId)
							.replace("para_session", this.view.session)
							.replace("para_buyorsell", this.view.buyOrSell)
							.replace("para_pricecode", this.view.productCode)
							.replace("para_price", price)
							.replace("para_volume", vol);
					if ((zyj != null) && (!"".equals(zyj))) {
						xmlRequest = xmlRequest.replace("para_zyj", zyj);
					} else {
						xmlRequest = xmlRequest.replace("para_zyj", "0");
					}

					if ((zsj != null) && (!"".equals(zsj))) {
						xmlRequest = xmlRequest.replace("para_zsj", zsj);
					} else {
						xmlRequest = xmlRequest.replace("para_zsj", "0");
					}

					xmlRequest = xmlRequest.replace("para_departid",
							this.view.departId);
					doc = this.view.priceParser.postForXml(
							"http://demo-trade.example:8808/tradeweb/httpXmlServlet",
							xmlRequest);
					NodeList resp = doc.getElementsByTagName("REP");
					for (int i = 0; i < resp.getLength(); i++) {
						Element element = (Element) resp.item(i);
						this.view.retCode = element.getAttributes()
								.getNamedItem("retcode").getNodeValue();
						System.out.println("指价建仓 result : " + this.view.retCode);
						this.view.retMessage = element.getAttributes()
								.getNamedItem("message").getNodeValue();
						System.out.println("指价建仓 message : "
								+ this.view.retMessage);
					}

				}
				// A session error code sends the user back to the login screen
				ret = doc.getElementsByTagName("RESULT");
				// Each matching RESULT sends a total 9 message, and the normal total 2 reply below
				// is still sent afterwards.
				for (int i = 0; i < ret.getLength(); i++) {
					Element element = (Element) ret.item(i);
					String code = HttpHelper.getElementText(element,
							"RETCODE");
					if (("-201".equals(code))
							|| ("-2001".equals(code))) {
						Message msg = this.view.handler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putInt("total", 9);
						msg.setData(bundle);
						this.view.handler.sendMessage(msg);
					}

				}

				ret = doc.getElementsByTagName("RESULT");
				// Reset so a reply without any RESULT element yields empty strings rather than the
				// previous order's values.
				this.view.resultCode = "";
				this.view.messageText = "";
				for (int i = 0; i < ret.getLength(); i++) {
					Element element = (Element) ret.item(i);
					this.view.resultCode = HttpHelper.getElementText(
							element, "RETCODE");
					this.view.messageText = HttpHelper.getElementText(
							element, "MESSAGE");
				}

				// Sent on every completed request, success or not; the handler decides using
				// result together with retCode.
				Message msg = this.view.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				bundle.putString("message", this.view.messageText);
				bundle.putString("result", this.view.resultCode);
				msg.setData(bundle);
				this.view.handler.sendMessage(msg);
			}

			catch (Exception e) {
				// The catch reply has no "result" key, so the handler's outcome then depends only
				// on the view's retCode.
				e.printStackTrace();
				Message msg = this.view.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("total", 2);
				bundle.putString("message", "请求异常");
				msg.setData(bundle);
				this.view.handler.sendMessage(msg);
			}
		}
	}
}
