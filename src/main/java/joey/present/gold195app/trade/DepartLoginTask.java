/*
 * Runnable that calls the login view's departLogin on whatever thread runs it.
 */
package joey.present.gold195app.trade;

final class DepartLoginTask implements Runnable {
	
	final JYLoginView view;
	
	DepartLoginTask(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		this.view.departLogin();
	}
}
