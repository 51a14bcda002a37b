/*
 * Sends UTF-8 request bodies by HTTP POST through the client from PlainSslSocketFactory, and gets
 * the reply back as a parsed XML Document or as a string. Static helpers read an element's text,
 * round prices to two places, and rate-limit calls across the whole process. Both post methods
 * overwrite the shared request and response fields on every call. Failures are printed and never
 * thrown, so callers get null or "".
 */
package joey.present.gold195app.trade.xml;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class HttpHelper {
	
	private HttpPost request;
	
	private HttpResponse response;
	
	/**
	 * Each HttpHelper builds its own client, with http on port 80 and https on port 443.
	 */
	private HttpClient httpClient = PlainSslSocketFactory.createHttpClient();
	
	/**
	 * Timestamp of the last call that got through, shared by every caller of isDebounced.
	 */
	private static long lastCallTime = 0;
	
	/**
	 * 解析成包含两位小数部分的float数值
	 */
	public final static float parsePrice(String value) {
		float price = 0.0f;
		try {
			// For example, "3.14159" becomes 3.14 and "2.005" rounds half up to 2.01. Any text
			// that doesn't parse, including null, leaves the result at 0.0.
			price = Float.valueOf(value);
			price = new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
		}
		return price;
	}
	
	

	public final static String getElementText(Element body, String nodeName) {
		// Takes the value of the first child of the first element with that name, at any depth. It
		// returns "" when there is no such element or the element has no child.
		if (body.getElementsByTagName(nodeName) != null && body.getElementsByTagName(nodeName).item(0) != null && body.getElementsByTagName(nodeName).item(0).getFirstChild() != null) {
			return (body.getElementsByTagName(nodeName).item(0).getFirstChild().getNodeValue());
		} else {
			return ("");
		}
	}	
	
	public static synchronized boolean isDebounced() {
		long nowCallTime = System.currentTimeMillis();
		// A call counts as debounced if it comes less than 1500 ms after the last accepted call. A
		// debounced call doesn't move the timestamp. For example, calls at 0, 1000 and 1600 ms
		// give false, true, false. A call in the same millisecond (difference 0) is not debounced.
		boolean isDebounced = nowCallTime - lastCallTime > 0 && nowCallTime - lastCallTime < 1500;
		if (!isDebounced) {
			lastCallTime = nowCallTime;
		}
		return isDebounced;
	}
	
	/**
	 * 发送HTTP的Post请求，并返回XML格式的结果
	 * 
	 * @param reqUrl 请求路径
	 * @param reqBody 请求的XML正文
	 * @return 响应的XML正文
	 */
	public final Document postForXml(String reqUrl, String reqBody) {
		// The fields are overwritten here with no locking, so concurrent calls on one instance
		// share them.
		request = new HttpPost(reqUrl);
		Document returnDocument = null;
		try {
			StringEntity strEntity = new StringEntity(reqBody, "UTF-8");
			
			request.setEntity(strEntity);
			response = httpClient.execute(request);
			DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
			// keep external entities in responses from being resolved
			try {
				domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
				domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// the parser does not support these features
			}
			DocumentBuilder dombuilder = null;
			try {
				dombuilder = domfac.newDocumentBuilder();
				InputStream content = response.getEntity().getContent();
				try {
					// On a parse or I/O failure returnDocument stays null, and the stream is
					// closed in the finally either way.
					returnDocument = dombuilder.parse(content);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} finally {
					content.close();
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnDocument;
	}
	
	public final String postForString(String url, String reqBody) {
		request = new HttpPost(url);
		String returnString = "";
		try {
			StringEntity strEntity = new StringEntity(reqBody, "UTF-8");
			request.setEntity(strEntity);
			response = httpClient.execute(request);

			StatusLine status = response.getStatusLine();
			int stateCode = status.getStatusCode();// 返回的状态代码

			// Only a 200 reply returns its body. Other codes return "" after consuming the entity,
			// which frees the connection for reuse.
			if (stateCode == HttpStatus.SC_OK) {
				returnString = EntityUtils.toString(response.getEntity());
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnString;
	}
}
