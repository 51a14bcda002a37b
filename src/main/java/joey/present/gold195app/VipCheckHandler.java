/*
 * Handles the login reply posted as a message and acts only on messages whose "total" is 1. A
 * reply starting with "2" opens YindaView. Any other reply shows a no-access dialog whose contact
 * number is the reply from index 2 on, or a fixed number when the reply is short.
 */
package joey.present.gold195app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class VipCheckHandler extends Handler
{
	final StartView startView;

	VipCheckHandler(StartView startView)
	{
		this.startView = startView;
	}
	
    @Override
    public void handleMessage(Message msg)
    {
    	if(msg.getData().getInt("total") == 1)
    	{
	    	String str = msg.getData().getString("result");
	    	
	    	if("2".equals(str.substring(0, 1)))
	    	{
	    		Intent intent = new Intent(startView,YindaView.class);
	    		startView.startActivity(intent);
	    	}
	    	else
	    	{
	    		AlertDialog.Builder builder = new AlertDialog.Builder(startView);
	    		builder.setTitle("提示");
	    		// A reply longer than two characters supplies its own number, e.g. "1|123" shows
	    		// "123". A reply of two characters or fewer uses the fixed text.
	    		if(str.length() > 2)
	    		{
	    			builder.setMessage("VIP服务，您无权查看，如需帮助请拨打服务商电话："+str.substring(2));
	    		}
	    		else
	    		{
	    			builder.setMessage("VIP服务，您无权查看，如需帮助请拨打客服电话：000-00000000");
	    		}
				// Cancelable lets the back key close the dialog as well as the confirm button.
				builder.setCancelable(true);
				builder.setNegativeButton("确认", new VipDialogDismissListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();			    		
	    	}
    	}    	
    }
}
