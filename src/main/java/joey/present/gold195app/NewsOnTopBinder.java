/*
 * Binder that only holds the service passed to its constructor.
 */
package joey.present.gold195app;

import android.os.Binder;

public final class NewsOnTopBinder extends Binder
{
	final NewsOnTopService service;
	public NewsOnTopBinder(NewsOnTopService service){
	  this.service = service;
	}
}
