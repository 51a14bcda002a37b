/*
 * Category picker: the "started" intent extra chooses which market entries to list. "gold" yields
 * three entries, "global" two, and any other value an empty list. Four parallel lists are filled
 * in the same order, so index i in itemMaps, itemCodes, itemNames and itemMarketIds always
 * describes one entry. The adapter and the item click listener both receive this activity and read
 * those lists by position.
 */
package joey.present.gold195app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectView extends Activity {

  private ListView listView = null;
  private TextView titleView = null;

  /**
   * One map per row, whose "text" key holds the label shown. It must stay the same length as the
   * other three lists, or lookups by position go out of step.
   */
  List itemMaps = null;
  List itemCodes = null;
  List itemNames = null;
  List itemMarketIds = null;
  private SimpleAdapter adapter = null;
  LayoutInflater inflater;
  private String startedFrom = "";

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {

    /** Called when the activity is first created. */

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.selectview); // show the frame first
    // getExtras returns null when the launching intent has no extras, so every caller must supply
    // "started" or this line throws.
    startedFrom = getIntent().getExtras().getString("started");
    listView = (ListView) findViewById(R.id.listview);
    titleView = (TextView) findViewById(R.id.title);
    inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    String str = startedFrom;
    Map document;

    // The lists are rebuilt on every onCreate, so a recreated activity never duplicates entries.
    itemMaps = new ArrayList();
    itemCodes = new ArrayList();
    itemNames = new ArrayList();
    itemMarketIds = new ArrayList();
    if ("gold".equals(str)) {
      titleView.setText("黄金行情");

      document = new HashMap();
      document.put("text", "天通金");
      itemMaps.add(document);
      itemCodes.add("ttj");
      itemNames.add("天通金");
      itemMarketIds.add("8");

      document = new HashMap();
      document.put("text", "国际黄金");
      itemMaps.add(document);
      itemCodes.add("hjxh");
      itemNames.add("国际黄金");
      itemMarketIds.add("2");

      document = new HashMap();
      itemMaps.add(document);
      itemCodes.add("shgold");
      itemNames.add("上海黄金");
      itemMarketIds.add("1");


      // The label is set after the map was added to itemMaps. It still appears because the list
      // holds that same map object.
      document.put("text", "上海黄金");
    } else if ("global".equals(str)) {
      titleView.setText("全球市场");

      document = new HashMap();
      document.put("text", "外汇");
      itemMaps.add(document);
      itemCodes.add("wh");
      itemNames.add("外汇");
      itemMarketIds.add("4");

      document = new HashMap();
      document.put("text", "全球股指");
      itemMaps.add(document);
      itemCodes.add("stockindex");
      itemNames.add("全球股指");
      itemMarketIds.add("3");

    }


    ((ImageButton) findViewById(R.id.close_button)).setOnClickListener(new SelectCloseListener(this));


    // Built only after the four lists are filled, so the first draw of the list view already sees
    // every entry.
    SelectViewAdapter adapter = new SelectViewAdapter(this, (byte) 0);

    listView.setAdapter(adapter);
    // process item click
    listView.setOnItemClickListener(new SelectItemClickListener(this));

  }

  /** 创建菜单回调方法*/
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(0, Menu.FIRST, Menu.FIRST, "关于");
    return super.onCreateOptionsMenu(menu);
  }

  /** 菜单选项回调方法 */
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the Menu.FIRST item added in onCreateOptionsMenu opens the about dialog. Any other id
    // does nothing but is still reported as handled by returning true.
    if (item.getItemId() == Menu.FIRST) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage("示例行情\nv1.1.6www.quotes.example");
      dialog.setTitle("关于");
      dialog.setNegativeButton("确认", new SelectDismissListener(this));
      dialog.create().show();
    } else if (item.getItemId() == Menu.FIRST + 1) {
    }
    return true;
  }
}
