/*
 * Collects a phone number and a password and submits them to a login URL. login shows a spinner,
 * then on a new thread reads both fields, URL-encodes them into the query and fetches the reply
 * with fetchRawText. It posts the reply through a LoginMessageHandler with total set to 1, or with
 * total set to 2 when anything throws. onCreate attaches the login and register buttons to
 * listener objects.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import java.net.URLEncoder;

import joey.present.data.DataFetcher;

public class LoginView extends Activity{
	private ImageButton loginButton;
	private ImageButton registerButton;
	EditText phoneInput;
	EditText passwordInput;
	String password;
	String phone;
	
	ProgressDialog loadingDialog;
	
	DataFetcher quoteService = new DataFetcher();		
	
	final Handler handler = new LoginMessageHandler(this);	
	
	SharedPreferences prefs;
	
	/**
	 * A static helper that takes the activity; on success it does not dismiss the spinner it
	 * stores in loadingDialog.
	 */
	static void login(LoginView view){
		view.loadingDialog = new ProgressDialog(view);
		view.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		view.loadingDialog.setMessage("登录...");
		view.loadingDialog.setTitle("请等待");
		view.loadingDialog.show();
		//网络请求在后台线程里发送，结果经handler回到主线程
		new Thread(){ public void run(){
		try{
			view.phone = view.phoneInput.getText().toString();
			view.password = view.passwordInput.getText().toString();
			//参数经URL编码，避免特殊字符破坏请求
			String url = "http://api.quotes.example/login.php?phone=PM_mobile&password=PM_password"
					.replaceFirst("PM_mobile", URLEncoder.encode(view.phone, "UTF-8"))
					.replaceFirst("PM_password", URLEncoder.encode(view.password, "UTF-8"));
			String result = view.quoteService.fetchRawText(url);
			System.out.println("返回 ： " + result);
			Message msg = view.handler.obtainMessage();
			Bundle bundle = new Bundle();
			// total tells the handler which case arrived: 1 carries the raw reply under the key
			// result, and 2 carries no reply.
			bundle.putInt("total", 1);
			bundle.putString("result", result);
			msg.setData(bundle);
			view.handler.sendMessage(msg);
		}catch(Exception e){
			// Any failure, including encoding or network errors, ends here with the spinner
			// dismissed.
			view.loadingDialog.dismiss();
			Message msg = view.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("total", 2);
			msg.setData(bundle);
			view.handler.sendMessage(msg);
		}
		}}.start();
	}
	
	protected final void showAlert(String title,String msg){
		AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);  
		alterDialog.setMessage(msg);
		alterDialog.setTitle(title);  
		alterDialog.setNegativeButton("确认",new LoginDialogDismissListener(this));		
		AlertDialog alert = alterDialog.create(); 
		alert.show();		
	}
	
	/**
	 * The fields start empty, so they are never null before the first login attempt.
	 */
	public LoginView(){
		this.phone = "";
		this.password = "";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);
		
		// This is the same preferences file from which LogoView reads the mbuserid key.
		prefs = getSharedPreferences("mobileuserdata", Context.MODE_PRIVATE);		
		//用户名
		phoneInput = (EditText)findViewById(R.id.userName);		
		//密码
		passwordInput = (EditText)findViewById(R.id.userpwd);
		
		//登陆
		loginButton = (ImageButton)findViewById(R.id.oLoginBtn);
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		
		//注册
		registerButton = (ImageButton)findViewById(R.id.oLoginBack);
		registerButton.setOnClickListener(new LoginRegisterClickListener(this));
	}
		
}
