/*
 * Sets up the order-entry screen for one metal contract from the launching intent's extras. It
 * records the user, session, department, real flag, direction and price code, fills the code and
 * unit spinners from resource arrays, and labels the screen by direction and contract. The
 * direction label reads buy only when the buyorsell extra is "1"; any other value, including null,
 * shows sell. Everything after setup runs in the listener and handler classes it constructs. Each
 * of these is given this activity, so they can reach its package-visible fields such as
 * volumeInput, codeSpinner and the session values.
 */
package joey.present.gold195app.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import joey.present.gold195app.trade.xml.HttpHelper;

public class JYJcView extends Activity {

	TextView metalNameLabel;
	TextView metalNameTop;
	EditText volumeInput;
	Spinner codeSpinner;
	Spinner unitSpinner;
	String departId;
	String priceCode;
	int realFlag;
	String buyOrSell;
	private boolean firstRun = true;
	String userId;
	String sessionId;
	private ImageButton minusFiveButton;
	private ImageButton minusOneButton;
	private ImageButton plusFiveButton;
	private ImageButton plusOneButton;
	private HttpHelper xmlClient = new HttpHelper();
	private String priceText = "";
	private String volumeText = "";
	private boolean submitting = false;
	private TextView dealTypeLabel;
	/**
	 * Created with a reference to this activity, so whatever JcHandler does with a message can
	 * reach this activity's fields.
	 */
	final Handler handler = new JcHandler(this);

	/**
	 * Builds and immediately shows a dialog with one negative button whose listener is also given
	 * this activity; as with any dialog, it must be called on the UI thread.
	 */
	protected final void showAlert(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new JcDismissListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hide the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(2130903053);
		// getExtras() is used without a null check, so the launching intent must carry a bundle;
		// missing string keys come back null and a missing "real" int becomes 0.
		Bundle extras = getIntent().getExtras();
		userId = extras.getString("userid");
		sessionId = extras.getString("session");
		departId = extras.getString("departid");
		realFlag = extras.getInt("real");
		buyOrSell = extras.getString("buyorsell");
		priceCode = extras.getString("pricecode");
		// Stays 0 if the price code matches none of the six cases below, and then the code spinner
		// keeps its default position and both name labels keep their layout text.
		int codeIndex = 0;
		codeSpinner = (Spinner) findViewById(2131296343);
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this, 2131165189,
				2130903092);
		codeSpinner.setAdapter(adapter);
		unitSpinner = (Spinner) findViewById(2131296344);
		ArrayAdapter adapter2 = ArrayAdapter.createFromResource(this, 2131165188,
				2130903092);
		unitSpinner.setAdapter(adapter2);
		// The unit spinner always starts at its first entry, whatever the extras contain.
		unitSpinner.setSelection(0);
		metalNameTop = (TextView) findViewById(2131296312);
		dealTypeLabel = (TextView) findViewById(2131296313);
		metalNameLabel = (TextView) findViewById(2131296338);
		volumeInput = (EditText) findViewById(2131296314);
		if ("1".equals(buyOrSell)) {
			dealTypeLabel.setText("买入");
		} else {
			dealTypeLabel.setText("卖出");
		}
		// Each recognised price code picks a fixed spinner position, 0 through 5 in this order,
		// and writes the same name to both the top label and the form label; for example "PT100"
		// selects index 4.
		if ("XAGUSD".equals(priceCode)) {
			codeIndex = 0;
			codeSpinner.setSelection(codeIndex);
			metalNameTop.setText("\u73b0\u8d27\u767d\u94f6");
			metalNameLabel.setText("\u73b0\u8d27\u767d\u94f6");
		} else if ("PT".equals(priceCode)) {
			codeIndex = 1;
			codeSpinner.setSelection(codeIndex);
			metalNameTop.setText("\u94c2\u91d1");
			metalNameLabel.setText("\u94c2\u91d1");
		} else if ("PD".equals(priceCode)) {
			codeIndex = 2;
			codeSpinner.setSelection(codeIndex);
			metalNameTop.setText("\u94af\u91d1");
			metalNameLabel.setText("\u94af\u91d1");
		} else if ("AG1000".equals(priceCode)) {
			codeIndex = 3;
			codeSpinner.setSelection(codeIndex);
			metalNameTop.setText("\u8ff7\u4f60\u73b0\u8d27\u767d\u94f6");
			metalNameLabel.setText("\u8ff7\u4f60\u73b0\u8d27\u767d\u94f6");
		} else if ("PT100".equals(priceCode)) {
			codeIndex = 4;
			codeSpinner.setSelection(codeIndex);
			metalNameTop.setText("\u8ff7\u4f60\u94c2\u91d1");
			metalNameLabel.setText("\u8ff7\u4f60\u94c2\u91d1");
		} else if ("PD100".equals(priceCode)) {
			codeIndex = 5;
			codeSpinner.setSelection(codeIndex);
			metalNameTop.setText("\u8ff7\u4f60\u94af\u91d1");
			metalNameLabel.setText("\u8ff7\u4f60\u94af\u91d1");
		}
		// Registered only after the initial selection has been applied from the price code.
		codeSpinner.setOnItemSelectedListener(new JcItemSelectedListener(this));
		minusFiveButton = (ImageButton) findViewById(2131296339);
		minusOneButton = (ImageButton) findViewById(2131296340);
		plusFiveButton = (ImageButton) findViewById(2131296341);
		plusOneButton = (ImageButton) findViewById(2131296342);
		// Each step button gets its own listener instance bound to this activity; the step
		// arithmetic lives in those listener classes, not here.
		minusFiveButton.setOnClickListener(new JcDecreaseFiveListener(this));
		minusOneButton.setOnClickListener(new JcDecreaseOneListener(this));
		plusFiveButton.setOnClickListener(new JcIncreaseFiveListener(this));
		plusOneButton.setOnClickListener(new JcIncreaseOneListener(this));
		((ImageButton) findViewById(2131296266)).setOnClickListener(new CloseClickListener2(this));
		((ImageButton) findViewById(2131296337)).setOnClickListener(new OrderClickListener(this)); 
		((Button) findViewById(2131296345)).setOnClickListener(new QueryClickListener(this));
	}

}
