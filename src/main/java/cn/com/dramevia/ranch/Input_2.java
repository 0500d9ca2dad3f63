/*
 * Activity that shows a name/password dialog from the `input_2` layout and forwards the entered
 * values to `GameActivity` as the extras "input_1" and "input_2". OK passes the fields on
 * unchecked, so empty strings can be sent. Cancel sends "textinput" set to "null". Both paths
 * finish this activity and start `GameActivity` with `FLAG_ACTIVITY_CLEAR_TOP`. The static
 * `useName`/`password` keep the last values, which prefill the fields on the next creation.
 */
package cn.com.dramevia.ranch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.com.calnovan.MyString;

public class Input_2 extends Activity implements DialogInterface.OnClickListener {
	public static Input_2 input;
	private EditText txtName;
	private EditText txtPass;
	
	private View view;
	public static String useName = "";
	public static String password = "";
	private MyString mStr = MyString.getInstance();
	
	public void login(){
		new AlertDialog.Builder(this).setTitle(mStr.name_Txt150).setView(view).setPositiveButton(mStr.bottom_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The statics are updated before the intent is built, so a later instance
						// shows these values again.
						useName = txtName.getText().toString();
						password = txtPass.getText().toString();
						dialog.dismiss();
						Intent intent = new Intent(input,GameActivity.class);
						intent.putExtra("input_1", useName);
						intent.putExtra("input_2", password);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						input.finish();
						startActivity(intent);
					}
		}).setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(input,GameActivity.class);
						intent.putExtra("textinput", "null");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						input.finish();
						startActivity(intent);
					}
		}).create().show(); 		
	}	
	
	public void onClick(DialogInterface dialog, int which) {		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.input_2, null);
		// Must be assigned before `login()` runs, because the button handlers use `input` as the
		// intent context.
		input = this;
		txtName = (EditText)view.findViewById(R.id.e_username);
		txtPass = (EditText)view.findViewById(R.id.e_password);
		if(!useName.equals(""))
		txtName.setText(useName);
		if(!password.equals(""))
		txtPass.setText(password);
		login();		
	}	

}
