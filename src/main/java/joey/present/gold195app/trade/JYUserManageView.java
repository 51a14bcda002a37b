/*
 * Lists the trading accounts saved on the device and lets the user log in with one, log out, or
 * delete entries. Accounts live in the userdata preferences as five parallel comma-separated
 * strings: userid, usertype, username, departid and depart. Each password is stored under a key
 * equal to its userid. onCreate parses these strings into users and installs the list's adapter
 * and listeners. showActionDialog and deleteSelectedUser both act on the entry at selectedIndex,
 * which must be a valid index into users before either is called.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.gold195app.R;

/**
 * 交易账号管理
 * 
 */
public class JYUserManageView extends Activity{
    
    /**
     * One map per saved account with keys userid, username, usertype, password, departid and
     * depart, plus islogin when onCreate builds the list.
     */
    List<Map<String, String>> users;
    SharedPreferences prefs;
    ListView userList;
    String currentUserId;
    LayoutInflater inflater;
    /**
     * Index into users of the entry that the dialogs and deleteSelectedUser act on.
     */
    int selectedIndex;
    /**
     * "sys" selects one pair of login and item-click listeners, and any other value, including
     * null, selects the other pair.
     */
    private String manageMode ;
    final Handler uiHandler = new UserManageHandler(this);
    
    protected final void showActionDialog() {
    	// The logged-in account gets a three-way choice of 注销, 取消 and 注销并删除, while any other
    	// account gets only a delete confirmation.
    	if(this.currentUserId.equals(this.users.get(this.selectedIndex).get("userid"))){
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请选择注销或删除当前用户");
            builder.setTitle("提示");
            builder.setPositiveButton("注销", new UserManageLogoutDialogListener(this));
            builder.setNegativeButton("取消", new UserManageDismissListener(this));
            builder.setNeutralButton("注销并删除", new UserManageConfirmListener(this));
        	builder.create().show();
    	}else{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage("删除所选用户？");
    		builder.setTitle("提示");
    		builder.setPositiveButton("确认", new UserManageDialogListener(this));
    		builder.setNegativeButton("取消", new DismissListener2(this));
            builder.create().show();
    	}
    }
    
    /**
     * 删除所选用户，并重新读取已保存用户列表
     */
    void deleteSelectedUser() {
        SharedPreferences.Editor editor = prefs.edit();
        String userIds = "";
        String userTypes = "";
        String userNames = "";
        String departIds = "";
        String departs = "";
        // Rebuilds all five strings from users minus the selected entry, e.g. users A, B, C with
        // selectedIndex 1 gives "A,C" in each key; entries onCreate skipped as duplicates
        // therefore also vanish from the preferences.
        for (int i = 0; i < users.size(); i++) {
            if (i != selectedIndex) {
                Map<String, String> user = users.get(i);
                if ("".equals(userIds)) {
                    userIds = user.get("userid");
                    userTypes = user.get("usertype");
                    userNames = user.get("username");
                    departIds = user.get("departid");
                    departs = user.get("depart");
                } else {
                    userIds = userIds + "," + user.get("userid");
                    userTypes = userTypes + "," + user.get("usertype");
                    userNames = userNames + "," + user.get("username");
                    departIds = departIds + "," + user.get("departid");
                    departs = departs + "," + user.get("depart");
                }
            }
        }
        editor.putString("userid", userIds);
        editor.putString("usertype", userTypes);
        editor.putString("username", userNames);
        editor.putString("departid", departIds);
        editor.putString("depart", departs);
        // commit stores the new values before the reload below reads them back.
        editor.commit();
        // users still holds the deleted entry here because the list is replaced only afterwards;
        // deleting the logged-in account opens JYFirstView, and finish() does not stop the rest of
        // this method.
        if (currentUserId.equals(users.get(selectedIndex).get("userid"))) {
            startActivity(new Intent(this, JYFirstView.class));
            finish();
        }
        users = new ArrayList();
        // After the last account is deleted each key is empty and split yields one empty element,
        // so users gets one entry with empty values; unlike onCreate, this reload neither removes
        // duplicates nor sets islogin.
        String[] userArr = prefs.getString("userid", "").split(",");
        String[] typeArr = prefs.getString("usertype", "").split(",");
        String[] departIdArr = prefs.getString("departid", "").split(",");
        String[] userNameArr = prefs.getString("username", "").split(",");
        String[] departArr = prefs.getString("depart", "").split(",");
        // The five arrays must have equal length, otherwise indexing a shorter one throws.
        for (int i = 0; i < userArr.length; i++) {
            Map<String, String> user = new HashMap();
            user.put("userid", userArr[i]);
            user.put("username", userNameArr[i]);
            user.put("usertype", typeArr[i]);
            user.put("password", prefs.getString(userArr[i], ""));
            user.put("departid", departIdArr[i]);
            user.put("depart", departArr[i]);
            users.add(user);
        }
        ((UserAdapter) userList.getAdapter()).notifyDataSetChanged();
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermanage_view);
        Bundle args = this.getIntent().getExtras();
        currentUserId = args.getString("userid");
        this.manageMode = args.getString("usermanage");
        ImageButton closeButton = (ImageButton) this.findViewById(R.id.usermanage_close);
        closeButton.setOnClickListener(new UserManageCloseListener(this));
        ImageButton loginButton = (ImageButton) this.findViewById(R.id.usermanage_login);
        inflater = (LayoutInflater) 
            getSystemService(LAYOUT_INFLATER_SERVICE); 
        // 从配置文件中读取已保存用户列表
        prefs = getSharedPreferences("userdata", MODE_PRIVATE);
        users = new ArrayList();
        Map<String, String> user;
        String[] userArr = prefs.getString("userid", "").split(",");
        String[] typeArr = prefs.getString("usertype", "").split(",");
        String[] departIdArr = prefs.getString("departid", "").split(",");
        String[] userNameArr = prefs.getString("username", "").split(",");
        String[] departArr = prefs.getString("depart", "").split(",");
        String userNames = "";
        // Uses the same parallel-array layout as deleteSelectedUser, so the arrays must have equal
        // length here too.
        for (int i = 0; i < userArr.length; i++) {
            // userNameArr 数组作为判断标准，删除重复的用户信息
            if (userNames.indexOf(userNameArr[i]) < 0) {
                user = new HashMap();
                user.put("userid", userArr[i]);
                user.put("username", userNameArr[i]);
                user.put("usertype", typeArr[i]);
                user.put("password", prefs.getString(userArr[i], ""));
                user.put("departid", departIdArr[i]);
                user.put("depart", departArr[i]);
                // islogin is "1" only for entries whose userid equals the userid passed in the
                // extras.
                if (currentUserId.equals(userArr[i])) {
                    user.put("islogin", "1");
                } else {
                    user.put("islogin", "0");
                }
                users.add(user);
            }
            userNames = userNames + userNameArr[i];
        }
        this.userList= (ListView) this.findViewById(R.id.usermanage_list);
        UserAdapter adapter = new UserAdapter(this);
        userList.setAdapter(adapter);
        // Both modes show the same login icon, and the long-click listener below is the same in
        // either mode.
        if("sys".equals(this.manageMode)){
        	loginButton.setBackgroundResource(R.drawable.login_icon);
        	loginButton.setOnClickListener(new UserManageLoginListener(this));
        	userList.setOnItemClickListener(new UserManageItemClickListener(this));
        }else{ 
        	loginButton.setBackgroundResource(R.drawable.login_icon);
        	loginButton.setOnClickListener(new UserManageLoginClickListener(this));
        	userList.setOnItemClickListener(new UserManageItemSelectListener(this));
        }
        userList.setOnItemLongClickListener(new UserManageItemLongClickListener(this));
    }
    
}
