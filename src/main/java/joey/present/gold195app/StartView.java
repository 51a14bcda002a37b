/*
 * Home screen: it wires a start button and eight image buttons to listener objects, each given
 * this activity, then checks connectivity. With an available network it runs VersionCheckTask;
 * without one it shows a warning that can only be closed with its button. The options menu handles
 * id 1 (about dialog) and id 2 (exit confirmation). Destroying the activity stops
 * NewsOnTopService. preferences, upgradeResult, httpClient and handler are package-visible so the
 * listener, task and handler classes built with this activity can reach them.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

import joey.present.data.DataFetcher;

public class StartView extends Activity {

  private ImageButton goldButton;

  private ImageButton globalButton;

  private ImageButton newsButton;

  private ImageButton myChoiceButton;

  private ImageButton calendarButton;

  private ImageButton mainViewButton;

  private ImageButton vipButton;

  private ImageButton tradeButton;

  SharedPreferences preferences;

  String upgradeResult = "";

  /**
   * The positive button routes to LogoutConfirmListener and the negative one to
   * ExitCancelListener. Both get this activity, so they can act on its state.
   */
  protected final void showLogoutConfirm() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setMessage("确认要注销示例行情吗？");
    dialog.setTitle("提示");
    dialog.setPositiveButton("确认", new LogoutConfirmListener(this));
    dialog.setNegativeButton("取消", new ExitCancelListener(this));
    dialog.create().show();
  }

  DataFetcher httpClient = new DataFetcher();

  /**
   * Built with the instance, so it exists before onCreate and before any listener or task created
   * there can post to it.
   */
  final Handler handler = new VipCheckHandler(this);

  public void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.start_view);
    startService(new Intent(this, NewsOnTopService.class));

    ((ImageButton)findViewById(R.id.start_button)).setOnClickListener(new StartClickListener(this));
    this.goldButton = ((ImageButton)findViewById(R.id.gold_button));
    this.goldButton.setOnTouchListener(new GoldTouchListener(this));

    this.globalButton = ((ImageButton)findViewById(R.id.silver_button));
    this.globalButton.setOnTouchListener(new GlobalTouchListener(this));

    this.newsButton = ((ImageButton)findViewById(R.id.platinum_button));
    this.newsButton.setOnTouchListener(new NewsTabTouchListener(this));

    this.myChoiceButton = ((ImageButton)findViewById(R.id.forex_button));
    this.myChoiceButton.setOnTouchListener(new MyChoiceTabTouchListener(this));

    this.calendarButton = ((ImageButton)findViewById(R.id.stock_button));
    this.calendarButton.setOnTouchListener(new CalendarTouchListener(this));

    this.mainViewButton = ((ImageButton)findViewById(R.id.futures_button));
    this.mainViewButton.setOnTouchListener(new MainViewTouchListener(this));

    this.vipButton = ((ImageButton)findViewById(R.id.settings_button));
    this.vipButton.setOnTouchListener(new LoginTouchListener(this));

    this.tradeButton = ((ImageButton)findViewById(R.id.exit_button));
    this.tradeButton.setOnTouchListener(new LoginRouteTouchListener(this));

    // This stays false unless an active network exists and reports itself available.
    // getActiveNetworkInfo returns null when there is no default network, for example in airplane
    // mode, and that case takes the warning branch.
    boolean isConnected = false;

    ConnectivityManager connectivityManager = null;
    connectivityManager = (ConnectivityManager)getSystemService("connectivity");

    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null) {
      isConnected = networkInfo.isAvailable();
    }

    if (isConnected) {
      // execute must be called on the UI thread, which onCreate runs on. The task receives an
      // array of three null Void values.
      new VersionCheckTask(this).execute(new Void[] { null, null, null });
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // Because the dialog is not cancelable, Back cannot dismiss it; only the confirm button
      // closes it.
      builder.setTitle("注意：").setCancelable(false)
          .setMessage("无法加载数据,请检查网络连接")
          .setPositiveButton("确认", new NoOpDialogListener(this))
          .create().show();
    }
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(0, 1, 1, "关于");
    menu.add(0, 2, 2, "退出");

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * The service is stopped whenever this activity is destroyed. stopService simply returns false
   * if the service is not running.
   */
  public void onDestroy() {
    super.onDestroy();
    Intent intent = new Intent(this, NewsOnTopService.class);
    stopService(intent);
  }

  /**
   * Returns true for every item, so the selection counts as consumed even for ids with no branch.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 1) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage("示例行情\nv1.1.6www.quotes.example");
      dialog.setTitle("关于");
      dialog.setNegativeButton("确认", new StartCancelListener(this));
      dialog.create().show();
    } else if (item.getItemId() == 2) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage("确认要退出示例行情吗？");
      dialog.setTitle("提示");
      dialog.setPositiveButton("确认", new ExitDialogListener(this));
      dialog.setNegativeButton("取消", new StartDismissListener(this));
      dialog.create().show();
    }

    return true;
  }
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

}
