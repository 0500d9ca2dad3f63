/*
 * Full-screen activity for free text of at most 100 characters, headed by the static `title` set
 * beforehand through `setTitle`. The confirm button sends the trimmed text to `GameActivity` as
 * the extra "textinput". The cancel button and the Back key send the string "null" under the same
 * key. Each exit finishes this activity and starts `GameActivity` with `FLAG_ACTIVITY_CLEAR_TOP`.
 */
package cn.com.dramevia.ranch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.calnovan.MyString;

public class TextInput extends Activity {

	private EditText etext;
	/**
	 * Static so that a caller can set the heading before the activity exists; it is read once in
	 * `onCreate`.
	 */
	private static String title;
	private ImageButton button,button1;
	private String str = "";
	private TextInput text;
	private View.OnClickListener listener1,listener2;
	private MyString mStr = MyString.getInstance();

	public static void setTitle(String title){
		TextInput.title =title;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before `setContentView`, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.textinput);
		text = this;
		button = (ImageButton)this.findViewById(R.id.button1);
		button1 = (ImageButton)this.findViewById(R.id.button2);
		TextView etext1 = (TextView)findViewById(R.id.TextChecking);
		etext1.setText(title);
		etext = (EditText) this.findViewById(R.id.EditText01);
		etext.setText(str);
		Selection.setSelection(etext.getEditableText(),0);
		// 限制输入最多100个字符
		TextWatcher listener = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(etext.getText().length() > 100)
				{
					// Truncating with `setText` fires this callback again, but the length is then
					// exactly 100, so the branch does not repeat. The cursor returns to where the
					// edit started.
					String cut=etext.getText().toString().substring(0, 100);
					etext.setText(cut);
					int len=start;
					Selection.setSelection(etext.getEditableText(), len);
				}
			}
			
		};
		etext.addTextChangedListener(listener);
		
		listener1 = new View.OnClickListener() {
			public void onClick(View v) {
				if(etext.getText().toString().length() <= 100){
					// The text is trimmed before the length check, so input made only of spaces
					// counts as empty and shows `name_Txt168`.
					if(etext.getText().toString().trim().length() <= 0){
						Toast.makeText(text, mStr.name_Txt168,Toast.LENGTH_SHORT).show();
					}else{			
						Intent intent = new Intent(text,GameActivity.class);
						// The trimmed text is sent, so leading and trailing spaces never reach
						// `GameActivity`.
						intent.putExtra("textinput", etext.getText().toString().trim());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						text.finish();
						startActivity(intent);
					}
				}else{
					Toast.makeText(text, mStr.name_Txt169,Toast.LENGTH_SHORT).show();
				}			
			}
		};
		listener2 = new View.OnClickListener() {
			public void onClick(View v) {
				if(etext.getText().toString().length() <= 100){					
					Intent intent = new Intent(text,GameActivity.class);
					intent.putExtra("textinput", "null");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					text.finish();
					startActivity(intent);
				}
		}};
		button.setOnClickListener(listener1);
		button1.setOnClickListener(listener2);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back answers as the cancel button does; returning true consumes the key.
			Intent intent = new Intent(text,GameActivity.class);
			intent.putExtra("textinput", "null");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			text.finish();
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onReceive(Context context, Intent intent) {
		intent.getExtras();
	}

}
