/*
 * Drives one send-a-message flow for a screen that owns it, without itself being a screen. loadRes
 * must run first: it sets gm and opens the TextInput activity. refresh then polls the shared
 * GameActivity.context.leave string for the entered text and sends it once with Action2008. When
 * the reply arrives it shows a success or failure prompt and sets exit after the prompt ends. The
 * owner reads isExit and isOk to decide what happens next.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action2008;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.GameActivity;
import cn.com.dramevia.ranch.TextInput;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;

import game.GameManager;

import javax.microedition.lcdui.Graphics;

/** 
 * 消息基类
 */
public class MessageBaseScreen{
	public static final byte FEEDBACK=1;//意见反馈
	public static final byte LEAVWWORD=2;//留言
	public static final byte REPLY=3;//回复
	public static final byte FRIENDHORN=4;//好友喇叭
	public static final byte SERVERHORN=5;//大喇叭
	private MyString      mStr          =MyString.getInstance();
	private DealRms       rms               ;//存储操作
	private String        text              ;//文本
	private Action2008    action2008        ;//发送信息
	private GameManager   gm                ;//管理类
	private TextInput     textBox           ;//文本输入框
	private int userId                      ;//呼叫id
	private byte messageState               ;//状态
	private PromptLayer prompt              ;//提示框
	private boolean isFirstTime       =true ;//第一次，只执行一次
	private boolean isOk                    ;//是否OK
	private boolean exit                    ;//退出
	public  MessageBaseScreen(byte state){
		messageState=state;
	}
	//处理
	private void deal2008(String okStr,String errorStr,boolean isReply){
		// Three phases are checked in order: a reply is pending, the result prompt is showing, or
		// the flow is waiting for the input text.
		if(action2008!=null){//已发送请求
			if(action2008.getFinished()){
				if(action2008.NoError()){
					if(action2008.isAction_OK()){
						prompt =new PromptLayer(okStr);
						isOk=true;
					}
					else prompt =new PromptLayer(errorStr);//失败
				}else{
					prompt =new PromptLayer(action2008.getErrorMessage());
				}
				if(prompt==null)
				prompt =new PromptLayer(mStr.name_Txt276);
				action2008=null;
			}
		}
		else if(prompt!=null){//显示完成后置空,退出
			// refresh(20) returns true once the prompt has finished, and only then is exit raised.
			if(prompt.refresh(20)){
				prompt=null;
				exit = true;
			}
		}else {
			int type=0;//判断类型
			// An empty string means no input yet, and the literal "null" is taken as cancel: the
			// flow exits without sending.
			if(!GameActivity.context.leave.equals("")){
				text=GameActivity.context.leave;
				if(text.equals("null")){
					exit  =true;
					GameActivity.context.leave="";
				}else if(isFirstTime){
					// The request type is 1 for SERVERHORN and 2 for FRIENDHORN; the other states
					// send 0.
					if(messageState==SERVERHORN)
						type=1;
					else if(messageState==FRIENDHORN)
						type=2;
					action2008=new Action2008((short)type,userId,text);
					gm.getHttpThread().pushIntoStack(action2008);
					// isFirstTime and the cleared leave string together keep the same text from
					// being sent twice.
					isFirstTime=false;
					GameActivity.context.leave="";
				}
			}	
		}
	}
	//获取存储对象
	private void getRmsText(String id,String content){
		 
		  rms =DealRms.getInstance();
		  int count=rms.getLeaveRecords();
		  // Later matches overwrite earlier ones, so the last stored record with this userId wins.
		  for(int i=0;i<count;i++){
			 if(userId==rms.getId(i)){
				 text=rms.getText(i);
			 }
		  }		  
	}
	public void drawScreen(Graphics g) {
		if(prompt!=null)
			prompt.drawScreen(g);
	}

	public byte getMessageState() {
		return messageState;
	}

	public boolean isExit() {
		return exit;
	}

	public boolean isOk() {
		return isOk;
	}

	public void loadRes(String title) {
		gm=GameManager.getInstance();
		TextInput.setTitle(title);
		// Opens the TextInput activity, whose text is expected back in GameActivity.context.leave
		// for refresh to read.
		GameActivity.context.launchContactAdder(TextInput.class);
		System.gc();
	}

	public void refresh() {
		// FEEDBACK has no case, so refresh does nothing in that state.
		switch (messageState) {
		case LEAVWWORD:
			deal2008(mStr.name_Txt268, mStr.name_Txt269,true);
			break;
		case REPLY:
			deal2008(mStr.name_Txt270, mStr.name_Txt271,true);
			break;
		case FRIENDHORN:
			deal2008(mStr.name_Txt272, mStr.name_Txt273,false);
			break;
		case SERVERHORN:
			deal2008(mStr.name_Txt274, mStr.name_Txt275,false);
			break;
		default:break;
		}
	}

	public void releaseRes() {
		action2008=null;
		gm=null;
		 prompt=null;
		text=null;
	}

	public void setIsOk(boolean isOk) {
		this.isOk = isOk;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
