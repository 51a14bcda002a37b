/*
 * Holds one user row's name text, detail text and flag icon so UserAdapter can rebind a recycled
 * row without looking its views up again.
 */
package joey.present.gold195app.trade;

import android.widget.ImageView;
import android.widget.TextView;

//用户列表行绑定器
final class UserViewHolder {
	public TextView nameText;
	public TextView detailText;  
	public ImageView flagIcon;
	
	final JYUserManageView manageView;
	
	UserViewHolder(JYUserManageView v) {
		manageView = v;
	}
}
