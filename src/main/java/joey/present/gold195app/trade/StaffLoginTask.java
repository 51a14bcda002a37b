/*
 * Runnable that calls the login view's staffLogin on whatever thread runs it.
 */
package joey.present.gold195app.trade;

final class StaffLoginTask implements Runnable {
	
	final JYLoginView view;
	
	StaffLoginTask(JYLoginView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		this.view.staffLogin();
	}
}
