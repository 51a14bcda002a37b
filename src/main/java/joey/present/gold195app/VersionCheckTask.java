/*
 * Checks for a newer app version off the UI thread. doInBackground stores the raw upgrade reply in
 * the start screen's upgradeResult, and onPostExecute reads its first character on the UI thread.
 * A "1" offers an optional update with update and skip buttons, a "2" shows a dialog whose only
 * button is update, and any other value shows nothing. The update buttons read the same
 * upgradeResult afterwards.
 */
package joey.present.gold195app;

import android.app.AlertDialog;
import android.os.AsyncTask;

final class VersionCheckTask extends AsyncTask<Object,Void,Object>
{
	final StartView startView;
	
	VersionCheckTask(StartView startView)
	{
		this.startView = startView;
	}
	
	@Override
	protected Object doInBackground(Object... args) 
	{
		startView.upgradeResult = startView.httpClient.fetchRawText("http://m.upgrade-service.example/Upgrade.aspx?ver=CLIENTAPP_ANDROID_V1.1.6");
		return null;
	}
	
	@Override
	protected void onPostExecute(Object args) 
	{
		super.onPostExecute(args);
		// Only the first character picks the case, so a reply beginning "2" shows the
		// forced-update dialog.
		String str = startView.upgradeResult.substring(0,1);
		if("1".equals(str))
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(startView);
			builder.setMessage("发现新版本，需要下载最新版吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("更新", new UpdateConfirmListener(this));
	    	builder.setNegativeButton("不更新", new UpdateCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
    	}
    	else if("2".equals(str))
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(startView);
    		builder.setMessage("请更新到最新版使用！");
    		builder.setTitle("提示");
    		// No negative button is set, so update is the only choice this dialog offers.
    		builder.setPositiveButton("更新", new ForceUpdateListener(this));
    		AlertDialog dialog = builder.create();
    		dialog.show();
    	}
    }	
}
