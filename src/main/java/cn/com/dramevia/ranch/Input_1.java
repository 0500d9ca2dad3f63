/*
 * Activity that prompts for a name and password in a dialog and then hands them to `GameActivity`
 * as the extras "input_1" and "input_2". The static `useName`/`password` values persist across
 * instances and prefill the fields when the activity is next created. OK with an empty field
 * writes a prompt into that field and shows the dialog again. Cancel instead sends the extra
 * "textinput" set to "null". Either path finishes this activity and starts `GameActivity` with
 * `FLAG_ACTIVITY_CLEAR_TOP`.
 */
package cn.com.dramevia.ranch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.calnovan.MyString;

public class Input_1 extends Activity implements DialogInterface.OnClickListener {
	/**
	 * Set in `onCreate` before `login()`, so the click handlers can use it as the intent context
	 * and to finish the activity.
	 */
	public static Input_1 input;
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
						useName = txtName.getText().toString();
						password = txtPass.getText().toString();
						// For example, a name "a" with an empty password writes `name_Txt152` into
						// the password field and reopens the dialog, leaving the name field as
						// typed.
						if(!useName.equals("") && !password.equals("")){
							dialog.dismiss();
							Intent intent = new Intent(input,GameActivity.class);
							intent.putExtra("input_1", useName);
							intent.putExtra("input_2", password);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
							input.finish();
							startActivity(intent);
						}else{
							if(useName.equals("")){
								txtName.setText(mStr.name_Txt151);
							}
							if(password.equals("")){
								txtPass.setText(mStr.name_Txt152);
							}
							// The button closes this dialog anyway, so the fields move to a new one.
							((ViewGroup) view.getParent()).removeView(view);
							login();
						}
							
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
		// The layout is inflated without a parent so that `login()` can attach it to the
		// `AlertDialog`.
		view = LayoutInflater.from(this).inflate(R.layout.input_1, null);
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
