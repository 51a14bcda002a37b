/*
 * Registration screen: it reads a phone number and a server phone number, builds a query URL from
 * them, fetches the reply over HTTP and reports the outcome to a Handler as a Message. submit
 * does the network work. Its Bundle carries "total" 1 plus the "result" text on success, or
 * "total" 2 with no result when any step throws, so the receiving handler must branch on "total".
 * onCreate wires the submit and close buttons to listener classes that take this activity.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.net.URLEncoder;

import joey.present.data.DataFetcher;

public class RegView extends Activity {

  DataFetcher httpClient = new DataFetcher();

  private String lastPhone = "";
  private String lastServerPhone = "";

  EditText phoneInput;
  EditText serverPhoneInput;
  private Button submitButton;

  protected final void showAlert(String title, String message) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setMessage(message);
    dialog.setTitle(title);
    dialog.setNegativeButton("确认", new RegDismissListener(this));
    dialog.create().show();
  }

  /**
   * Created with the instance, before onCreate runs, so submit can post to it whenever it is
   * called. RegHandler receives every message built below.
   */
  final Handler handler = new RegHandler(this);

  // Sends the registration request and passes the outcome to the handler
  static void submit(RegView view) {
    try {
      // Each placeholder is swapped once by replaceFirst, after UTF-8 URL encoding, so spaces, '+'
      // or '&' typed by the user cannot split the query. An encoding or fetch failure jumps to the
      // catch branch.
      String url = "http://api.quotes.example/reg.php?phone=PM_mobile&serverphone=PM_servicephone"
          .replaceFirst("PM_mobile", URLEncoder.encode(view.phoneInput.getText().toString(), "UTF-8"))
          .replaceFirst("PM_servicephone", URLEncoder.encode(view.serverPhoneInput.getText().toString(), "UTF-8"));
      String result = view.httpClient.fetchRawText(url);
      // obtainMessage takes a pooled Message already targeted at this handler, so sendMessage
      // delivers it there.
      Message message = view.handler.obtainMessage();
      Bundle bundle = new Bundle();
      bundle.putInt("total", 1);
      bundle.putString("result", result);
      message.setData(bundle);
      view.handler.sendMessage(message);
    } catch (Exception e) {
      Message message = view.handler.obtainMessage();
      Bundle bundle = new Bundle();
      bundle.putInt("total", 2);
      message.setData(bundle);
      view.handler.sendMessage(message);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so this call has to stay ahead
    // of setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.regview);

    phoneInput = (EditText)findViewById(R.id.phone_input);
    serverPhoneInput = (EditText)findViewById(R.id.server_phone_input);
    submitButton = (Button)findViewById(R.id.reg_button);
    submitButton.setOnClickListener(new RegSubmitListener(this));

    ((ImageButton)findViewById(R.id.close_button)).setOnClickListener(new RegCloseListener(this));
  }
}
