/*
 * Builds and shows the game's pop-up input dialogs and routes what the player types back through
 * plain fields. A caller first fills `title`, `text` and `sex` through the setters, then calls
 * `setType`, which inflates the matching layout, prefills it from those fields and shows an
 * `AlertDialog` built around it. When the input passes the checks, the OK handlers write the
 * accepted values into `text`, `sex` or `isOk`, and the caller reads them through the getters. The
 * exit and system panels need no inflated layout: one ends the app through `GameCanvas`, the other
 * feeds the choice into `Key` as a soft-key press.
 */
package cn.com.dramevia.ranch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.com.calnovan.MyString;

import game.GameCanvas;
import game.Key;

/**
 * The dialog itself serves as the host window whose attributes `setProperty` adjusts; every
 * visible panel is a separate `AlertDialog` built on the same `context`.
 */
public class InPut extends Dialog implements
		DialogInterface.OnClickListener {
	
	private EditText editText;//输入框
	/**
	 * The inflated layout passed to the current `AlertDialog`; `editText`, `editPass` and
	 * `radiogroup` are looked up inside it, not in this dialog's own content view.
	 */
	private View view;
	private EditText editPass;
	private RadioGroup radiogroup;
	
	private RadioButton radiobutton;  //当前选中的单选按钮
	
	private Context context;
	private String title;    //对话框的标题或消息内容
	private String text;   //登录时所输入的用户名 
	/**
	 * The meaning depends on the panel: the second text field for register and login, the chosen
	 * radio button's label for change-info, and the positive button's label for the system panel.
	 */
	private String sex;   //登录时所输入的密码
	/**
	 * Only the defend panel's OK path sets this to true, and nothing in this class sets it back to
	 * false.
	 */
	private boolean isOk = false;
	private MyString mStr = MyString.getInstance();
	

	public InPut(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Change-info panel: the name may be 1 to 6 characters. On success it stores the name in
	 * `text` and the checked radio button's label in `sex`; otherwise it shows a toast and leaves
	 * the fields as they were.
	 */
	private void createChangeInfo(){
		new AlertDialog.Builder(context).setTitle(mStr.name_Txt162).setView(view).setPositiveButton(mStr.bottom_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// For example, "abcdefg" (7 characters) shows `name_Txt160`, an empty
						// field shows `name_Txt159`, and "abc" is accepted.
						if(editText.getText().toString().length() <= 6){
							if(editText.getText().toString().length() <= 0){
							Toast.makeText(context, mStr.name_Txt159,Toast.LENGTH_SHORT).show();
						}else{							
								text = editText.getText().toString();
								// `radiobutton` is kept current by the checked-change listener
								// installed in `setType` case 4.
								sex = radiobutton.getText().toString();
								dialog.dismiss();
							}
						
					}else{
						Toast.makeText(context,mStr.name_Txt160,Toast.LENGTH_SHORT).show();
					}
						
				}
		}).setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		}).create().show(); 

	}
//弹出防守框
	private void createDefend(){
		// Defend panel: it uses the same 1 to 6 character rule as change-info, but on success it
		// also raises `isOk` so the caller can tell an accepted entry from a cancel.
		new AlertDialog.Builder(context).setTitle(mStr.name_Txt158).setView(view).setPositiveButton(mStr.bottom_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(editText.getText().toString().length() <= 6){
							if(editText.getText().toString().length() <= 0){
							Toast.makeText(context, mStr.name_Txt159,Toast.LENGTH_SHORT).show();
						}else{							
								isOk = true;
								text = editText.getText().toString();
								dialog.dismiss();
							}
						
					}else{
						Toast.makeText(context,mStr.name_Txt160,Toast.LENGTH_SHORT).show();
					}
						
				}
		}).setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		}).create().show(); 

	}
	
	/**
	 * 弹出输入框
	 */
	private void createInPut(){
		// Generic input: any non-empty text is accepted with no upper limit, and `title` supplies
		// the heading.
		new AlertDialog.Builder(context).setTitle(title).setView(view).setPositiveButton(mStr.bottom_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(editText.getText().toString().length() <= 0){
							Toast.makeText(context, mStr.name_Txt153,Toast.LENGTH_SHORT).show();
						}else{
							text = editText.getText().toString();
							dialog.dismiss();
						}
					}
		}).setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		}).create().show(); 
	}
	
	
	/**
	 * Login requires both fields. When both are empty, only the name prompt `name_Txt151` is
	 * shown, because the name check comes first.
	 */
	private void createLogin(){
		new AlertDialog.Builder(context).setTitle(mStr.name_Txt165).setView(view).setPositiveButton(mStr.name_Txt166,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(editText.getText().toString().length() > 0 && editPass.getText().toString().length() > 0){
							text = editText.getText().toString();
							sex = editPass.getText().toString();
							dialog.dismiss();
						}else if(editText.getText().toString().length() <= 0){
								Toast.makeText(context, mStr.name_Txt151,Toast.LENGTH_SHORT).show();
						}else if(editPass.getText().toString().length() <= 0){
								Toast.makeText(context, mStr.name_Txt152,Toast.LENGTH_SHORT).show();
							}
							
					}
		}).setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		}).create().show(); 		
	}	
	
	/**
	 * Register accepts the input only when both fields are non-empty and identical. For example,
	 * "abc" and "abd" fall through to the mismatch toast `name_Txt164`.
	 */
	private void createRegist(){
		new AlertDialog.Builder(context).setTitle(mStr.bottom_register).setView(view).setPositiveButton(mStr.bottom_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(editText.getText().toString().length() > 0 && editPass.getText().toString().length() > 0 && editText.getText().toString().equals(editPass.getText().toString())){
								text = editText.getText().toString();
								sex = editPass.getText().toString();
								dialog.dismiss();
							}else if(editText.getText().toString().length() <= 0){
								Toast.makeText(context, mStr.name_Txt152,Toast.LENGTH_SHORT).show();
							}else if(editPass.getText().toString().length() <= 0){
							Toast.makeText(context, mStr.name_Txt163,Toast.LENGTH_SHORT).show();
						}else if(!editText.getText().toString().equals(editPass.getText().toString())){
							Toast.makeText(context, mStr.name_Txt164,Toast.LENGTH_SHORT).show();
						} 
					}
		}).setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		}).create().show(); 
		
	}	
	
	/**
	 * Search panel: the text may be 1 to 12 characters. For example, a 13-character entry shows
	 * `name_Txt157`.
	 */
	private void createSearch(){
		new AlertDialog.Builder(context).setTitle(mStr.name_Txt154).setView(view).setPositiveButton(mStr.name_Txt155,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(editText.getText().toString().length() <= 12){
						if(editText.getText().toString().length() <= 0){
							Toast.makeText(context, mStr.name_Txt156,Toast.LENGTH_SHORT).show();
						}else{
							text = editText.getText().toString();
							dialog.dismiss();
						}
					}else{
						Toast.makeText(context, mStr.name_Txt157,Toast.LENGTH_SHORT).show();
					}
				}
		}).setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		}).create().show(); 
	}
	
	public void createExit(){ //退出游戏面板
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(mStr.name_Txt161)
		.setTitle(mStr.bottom_ok)
		.setPositiveButton(mStr.bottom_ok,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is dismissed before `exitApp` runs, so it is not left on screen
				// during shutdown.
				GameCanvas.gamecan.exitApp();
			}
		})
		.setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.create().show();
	}
		
	/**
	 * The message comes from `title` and the positive label from `sex`, so both must be set before
	 * `setType(7)`. Because the panel is not cancelable, only the two buttons can close it.
	 */
	public void createSystem(){   //系统类面板
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(title)
		.setTitle(mStr.bottom_ok)
		.setCancelable(false)
		.setPositiveButton(sex,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Clearing these lets the next caller start fresh, since the same fields double as
				// inputs to the other panels.
				title = null;
				sex = null;
				// The button choice is handed to the game loop as a key event: OK maps to
				// `LEFTSOFTKEY` and cancel to `RIGHTSOFTKEY`, each with action 0, and the event is
				// flagged for handling.
				Key.getInstance().setAction(0);
				Key.getInstance().setKeyCode(Key.LEFTSOFTKEY);
				Key.getInstance().setShouldHandleKey(true);
			}
		})
		.setNegativeButton(mStr.bottom_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				title = null;
				sex = null;
				Key.getInstance().setAction(0);
				Key.getInstance().setKeyCode(Key.RIGHTSOFTKEY);
				Key.getInstance().setShouldHandleKey(true);
			}
		}).create().show(); 
	}
	
	/**
	 * These getters return whatever the last accepted OK stored; after a cancel they still hold
	 * the prefilled or earlier values.
	 */
	public boolean getIsOk(){
		return isOk;
	}
	
	public String getSex(){
		return sex;
	}
	
	public String getText(){
		return text;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
	
	/**
	 * An alpha of 0 makes this host dialog's own window fully transparent; the `AlertDialog`s
	 * shown on top have their own windows and are not affected.
	 */
	public void setProperty() {//设置界面显示的位置和透明度
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();//设置透明度
		lp.alpha = 0.0f;
		lp.gravity = Gravity.BOTTOM;//设置位置
		dialogWindow.setAttributes(lp);
	}
	
	public void setSex(String sex){
		this.sex = sex;
	}
	
	public void setString(String text){
		title = text;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	/**
	 * @param type  1.输入框  2.退出游戏  3.注册账号   4.修改用户信息  5.用户登录  6.查找用户  7.系统信息  8.防守信息
	 */
	public void setType(byte type){
		// The values from `setText`/`setSex` are read here while the panel is built, so they must
		// be set before this call to appear as prefilled text.
		switch(type){
		case 1://输入框
			// The layout is set as this dialog's content and also inflated a second time; the
			// second copy is the one handed to the `AlertDialog` and read on OK.
			this.setContentView(R.layout.input);
			view = LayoutInflater.from(this.context).inflate(R.layout.input, null);
			editText = (EditText)view.findViewById(R.id.e_username);
			if(text != null)editText.setText(text);
			createInPut();
			break;
		case 2://退出游戏
			setProperty();
			createExit();
			break;
		case 3://注册用户
			this.setContentView(R.layout.input_2);
			view = LayoutInflater.from(this.context).inflate(R.layout.input_2, null);
			editText = (EditText)view.findViewById(R.id.e_username);
			editPass = (EditText)view.findViewById(R.id.e_password);
			if(text != null)editText.setText(text);
			if(sex != null)editPass.setText(sex);
			createRegist();
			break;			
		case 4://修改用户信息
			this.setContentView(R.layout.registform);
			view = LayoutInflater.from(this.context).inflate(R.layout.registform, null);
			editText = (EditText)view.findViewById(R.id.EditText01);
			if(text != null)editText.setText(text);
			radiogroup = (RadioGroup) view.findViewById(R.id.RadioGroup01);
			// If `sex` matches `titles_men`, the first button is checked; any other non-null value
			// checks the second; null leaves the layout's default.
			if(sex != null){
				if(sex.equals(mStr.titles_men)){
					radiogroup.check(R.id.RadioButton01);
				}else{
					radiogroup.check(R.id.RadioButton02);
				}
			}
			
			// The initial selection is captured here, because the listener below only fires on
			// later changes.
			radiobutton = (RadioButton) view.findViewById(radiogroup
					.getCheckedRadioButtonId());
			radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup radioGroup, int i) {
					// 获取被选中的单选按钮 i为单选按钮的id
					radiobutton = (RadioButton) view.findViewById(i);
				}
			});
			createChangeInfo();
			break;
		case 5://登录
			this.setContentView(R.layout.input_1);
			view = LayoutInflater.from(this.context).inflate(R.layout.input_1, null);
			editText = (EditText)view.findViewById(R.id.e_username);
			editPass = (EditText)view.findViewById(R.id.e_password);
			if(text != null) editText.setText(text);
			if(sex != null) editPass.setText(sex);
			createLogin();
			break;
		case 6://查找用户
			this.setContentView(R.layout.regist);
			// The search and defend panels share the `regist` layout, but only defend prefills it
			// from `text`.
			view = LayoutInflater.from(this.context).inflate(R.layout.regist, null);
			editText = (EditText)view.findViewById(R.id.e_username);
			createSearch();
			break;
		case 7://系统面板
			// No layout is inflated here; the system panel shows only a message and buttons.
			setProperty();
			createSystem();
			break;
		case 8://防守面板
			this.setContentView(R.layout.regist);
			view = LayoutInflater.from(this.context).inflate(R.layout.regist, null);
			editText = (EditText)view.findViewById(R.id.e_username);
			if(text != null)editText.setText(text);
			createDefend();
			break;	

		}
	}
	
}
