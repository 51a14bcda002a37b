/*
 * Login screen for the trade account. It fills the user id, password and account type from the
 * starting intent, and on submit it checks the network and both fields before it shows a spinner
 * and starts LogonFileThread. Requests are XML templates read from assets, with their placeholders
 * replaced, posted through HttpHelper to one of two servlet endpoints chosen by the calling
 * method. One path fetches a Base64 image into imageSource and then signals imageHandler. The
 * other logs on and keeps the session id when the reply's RETCODE is 0.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

import org.w3c.dom.Document;

import joey.present.gold195app.R;
import joey.present.gold195app.trade.xml.HttpHelper;

/**
 * 交易登录：实盘(0) / 模拟(1)
 */
public class JYLoginView extends Activity {

	EditText userIdInput;
	EditText passwordInput;
	Spinner userTypeSpinner;
	ImageView imageView;
	String imageSource = "";
	String userId = "";
	String password = "";
	String userName = "";
	String departId = "";
	String departName = "";
	String session = "";
	boolean remember;
	boolean rememberChecked;
	SharedPreferences prefs;
	ProgressDialog progressDialog;
	Document departDoc;
	Document nameDoc;
	final Handler handler = new LoginResultHandler(this);
	final Handler imageHandler = new ImageUpdateHandler(this);
	private HttpHelper tradeClient = new HttpHelper();

	/**
	 * Returns null instead of throwing when the text isn't valid Base64; BitmapFactory also gives
	 * null for bytes it can't read as an image.
	 */
	static Bitmap decodeImage(String base64) {
		try {
			byte[] data = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}

	protected final void showAlert(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new DialogDismissListener(this));
		builder.create().show();
	}

	void checkNetwork() {
		NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Checks run in order: connectivity first, then the two fields. The dialog is shown and
		// the thread started only when both pass.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			showAlert("登录", "无法连接网络，请检查网络设置");
		} else if ("".equals(userIdInput.getText().toString()) || "".equals(passwordInput.getText().toString())) {
			showAlert("登录", "用户名或密码为空");
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("登录...");
			progressDialog.setTitle("请等待");
			progressDialog.show();
			LogonFileThread thread = new LogonFileThread(this, handler);
			// setMode is called before start, so it takes effect before the thread runs.
			thread.setMode();
			thread.start();
		}
	}

	private String readAsset(String name) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open(name)));
		String s = "";
		String line;
		// Lines are joined with no separator, so line breaks in the asset are dropped; the reader
		// uses the platform's default charset.
		while ((line = reader.readLine()) != null) {
			s = s + line;
		}
		reader.close();
		return s;
	}

	private void fetchImage(String url) {
		// Cleared first, so a failed request leaves it empty rather than holding the previous
		// image.
		imageSource = "";
		try {
			// Every occurrence of the text uuid in the template becomes the same fresh random
			// UUID.
			Document doc = tradeClient.postForXml(url, readAsset("getImageMONI.xml").replace("uuid", UUID.randomUUID().toString()));
			imageSource = HttpHelper.getElementText(doc.getDocumentElement(), "IMAGE");
		} catch (Exception e) {
		}
		// Sent on success and failure alike, so the handler must cope with an empty imageSource.
		imageHandler.sendEmptyMessage(0);
	}

	void departLogin() {
		fetchImage("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet");
	}

	void staffLogin() {
		fetchImage("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet");
	}

	private void logon(String url) throws Exception {
		// Cleared first, so a failed or rejected logon leaves no earlier session behind.
		session = "";
		// Ampersands are escaped before angle brackets, so the & of a new &lt; is not escaped
		// again: a<b&c becomes a&lt;b&amp;c.
		String body = readAsset("logon.xml").replace("uuid", UUID.randomUUID().toString())
				.replace("para_userid", userId.replace("&", "&amp;").replace("<", "&lt;"))
				.replace("para_password", password.replace("&", "&amp;").replace("<", "&lt;"));
		// Both fields point to the same parsed reply.
		departDoc = nameDoc = tradeClient.postForXml(url, body);
		// session is set only for RETCODE 0; any other code leaves it empty.
		if ("0".equals(HttpHelper.getElementText(departDoc.getDocumentElement(), "RETCODE"))) {
			session = HttpHelper.getElementText(departDoc.getDocumentElement(), "SESSION_ID");
		}
	}

	void loadDepartRecords() throws Exception {
		logon("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet");
	}

	void loadStaffRecords() throws Exception {
		logon("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet");
	}

	void loadStaffInfo() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is added, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jyloginview);
		Bundle extras = getIntent().getExtras();
		// Preferences private to this app, stored under the name userdata.
		prefs = getSharedPreferences("userdata", MODE_PRIVATE);
		userIdInput = (EditText) findViewById(R.id.jylogin_userid);
		passwordInput = (EditText) findViewById(R.id.jylogin_password);
		userIdInput.setText(extras.getString("userid"));
		passwordInput.setText(extras.getString("password"));
		// 新账号登录成功后加入已保存列表，已保存账号只更新名称
		remember = "".equals(extras.getString("userid"));
		// A missing extra gives null, and "".equals(null) is false. So a missing userid leaves
		// remember false, and a missing password sets rememberChecked true.
		rememberChecked = !"".equals(extras.getString("password"));
		ImageButton rememberButton = (ImageButton) findViewById(R.id.jylogin_remember);
		rememberButton.setBackgroundResource(rememberChecked ? R.drawable.remember_checked : R.drawable.remember);
		rememberButton.setOnClickListener(new RememberToggleListener(this));
		userTypeSpinner = (Spinner) findViewById(R.id.jylogin_type);
		userTypeSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.jylogin_types, R.layout.jc_spinner_item));
		// The index comes from the sel extra, which reads as 0 when absent.
		userTypeSpinner.setSelection(extras.getInt("sel"));
		userTypeSpinner.setOnItemSelectedListener(new AccountSelectListener(this));
		imageView = (ImageView) findViewById(R.id.jylogin_image);
		imageView.setOnClickListener(new LoginClickListener(this));
		((ImageButton) findViewById(R.id.jylogin_submit)).setOnClickListener(new NetworkCheckListener(this));
		((ImageButton) findViewById(R.id.jylogin_back)).setOnClickListener(new FinishClickListener(this));
	}
}
