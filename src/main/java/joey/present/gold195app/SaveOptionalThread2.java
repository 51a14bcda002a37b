/*
 * Adds the product shown on owner.view to a saved watch list kept in SharedPreferences. The list
 * is three comma-joined strings: codes under prefoptional, names under prefoptionalname and
 * exchanges under prefex. If the code is already listed, the thread posts code 6 and stops without
 * writing. Otherwise it appends to the lists or starts them, commits, and posts code 3 to
 * owner.view.handler.
 */
package joey.present.gold195app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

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
		String codes;
		String names;
		editor = owner.view.prefs.edit();
		// Missing keys read as empty strings, so the first save takes the else branch and writes
		// each value on its own.
		codes = owner.view.prefs.getString("prefoptional", "");
		names = owner.view.prefs.getString("prefoptionalname", "");
		String exchanges = owner.view.prefs.getString("prefex", "");
		if (!"".equals(codes))
		{
			// The match is on the exact code: with stored "A1,B2" and productCode "B2", the second
			// item matches and nothing is written.
			String items[] = codes.split(",");
			for (int i = 0; i < items.length; i++)
			{
				// Already in the optional list
				if (owner.view.productCode.equals(items[i]))
				{
					Message message1 = owner.view.handler.obtainMessage();
					Bundle bundle1 = new Bundle();
					bundle1.putInt("total", 6);
					message1.setData(bundle1);
					owner.view.handler.sendMessage(message1);
					return;
				}
			}
			// All three lists get one entry each so index i in one matches index i in the others.
			codes = (new StringBuilder(String.valueOf(codes))).append(",").append(owner.view.productCode).toString();
			exchanges = (new StringBuilder(String.valueOf(exchanges))).append(",").append(owner.view.exchange).toString();
			names = (new StringBuilder(String.valueOf(names))).append(",").append(owner.view.productName).toString();
			editor.putString("prefoptional", codes);
			editor.putString("prefex", exchanges);
			editor.putString("prefoptionalname", names);
		} else
		{
			editor.putString("prefoptional", owner.view.productCode);
			editor.putString("prefoptionalname", owner.view.productName);
			editor.putString("prefex", owner.view.exchange);
		}
		// commit returns only after the write, so code 3 is posted after the lists are stored.
		editor.commit();
		Message message = owner.view.handler.obtainMessage();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("total", 3);
		message.setData(bundle2);
		owner.view.handler.sendMessage(message);
	}

	final ConfirmClickListener owner;
}
