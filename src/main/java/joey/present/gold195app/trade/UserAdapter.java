/*
 * Binds the view's list of saved users to rows of layoutuser_item. Each row keeps a UserViewHolder
 * as its tag so its views can be reused. A row shows the user name and a "userid-depart" line. Its
 * flag icon is visible only when the row's userid equals currentUserId.
 */
package joey.present.gold195app.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import joey.present.gold195app.R;

//用户列表绑定器		
final class UserAdapter extends BaseAdapter {
	
	final JYUserManageView view;
	
	UserAdapter(JYUserManageView v) {
		view = v;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return view.users != null ? view.users.size() : 0;
	}
	
	public Object getItem(int position) {
		// No row objects are exposed: items are null and every id is 0.
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder viewHolder;
		// Only a new row is inflated and searched for its views. A recycled row takes its holder
		// back from the tag.
		if (convertView == null) {
			viewHolder = new UserViewHolder(view);
			convertView = view.inflater.inflate(R.layout.layoutuser_item,null);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.userName);
			viewHolder.detailText = (TextView)convertView.findViewById(R.id.usertype);
			viewHolder.flagIcon = (ImageView)convertView.findViewById(R.id.flagIcon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserViewHolder)convertView.getTag();
		}		
		
		// currentUserId is dereferenced here, so it must be non-null whenever any row renders.
		if (view.currentUserId.equals(view.users.get(position).get("userid"))) {
			viewHolder.nameText.setText(view.users.get(position).get("username"));
			viewHolder.flagIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.nameText.setText(view.users.get(position).get("username"));
			viewHolder.flagIcon.setVisibility(View.GONE);
		}
		// For example, userid "1001" and depart "02" give "1001-02".
		viewHolder.detailText.setText(view.users.get(position).get("userid") 
				 + "-" + view.users.get(position).get("depart"));
        return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
