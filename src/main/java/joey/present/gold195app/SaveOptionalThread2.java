package joey.present.gold195app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

/**
 * Appends the selected item to three parallel comma-separated preference lists, or reports that it
 * is already there.
 */
final class SaveOptionalThread2
extends Thread
{
	SaveOptionalThread2(ConfirmClickListener confirmclicklistener)
	{
		super();
		owner = confirmclicklistener;
	}

	public final void run()
	{
		SharedPreferences.Editor editor;
		String s;
		String s1;
		editor = owner.view.prefs.edit();
		s = owner.view.prefs.getString("prefoptional", "");
		s1 = owner.view.prefs.getString("prefoptionalname", "");
		String s2 = owner.view.prefs.getString("prefex", "");
		// An empty list is seeded with the bare values so it never starts with a leading comma.
		if (!"".equals(s))
		{
			String as[] = s.split(",");
			for (int j = 0; j < as.length; j++)
			{
				// Already in the optional list
				if (owner.view.productCode.equals(as[j]))
				{
					Message message1 = owner.view.handler.obtainMessage();
					Bundle bundle1 = new Bundle();
					bundle1.putInt("total", 6);
					message1.setData(bundle1);
					owner.view.handler.sendMessage(message1);
					return;
				}
			}
			// All three lists get one entry each so index j in one matches index j in the others.
			s = (new StringBuilder(String.valueOf(s))).append(",").append(owner.view.productCode).toString();
			s2 = (new StringBuilder(String.valueOf(s2))).append(",").append(owner.view.exchange).toString();
			s1 = (new StringBuilder(String.valueOf(s1))).append(",").append(owner.view.productName).toString();
			editor.putString("prefoptional", s);
			editor.putString("prefex", s2);
			editor.putString("prefoptionalname", s1);
		} else
		{
			editor.putString("prefoptional", owner.view.productCode);
			editor.putString("prefoptionalname", owner.view.productName);
			editor.putString("prefex", owner.view.exchange);
		}
		// Handler code 3 is sent only after commit, so the listener sees the saved lists.
		editor.commit();
		Message message = owner.view.handler.obtainMessage();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("total", 3);
		message.setData(bundle2);
		owner.view.handler.sendMessage(message);
	}

	final ConfirmClickListener owner;
}
