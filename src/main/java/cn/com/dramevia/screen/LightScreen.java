/*
 * Lists the light value of every non-hidden animal base record for the field of toUserId. loadRes
 * replaces each record with what copyAnimalBaseInfo returns, drops hidden ones and queues an
 * Action1030 for that user while a prompt is shown. When refresh receives the reply, doAction1030
 * sets each record's light by animal id and builds the LightLayer, and removes the bottom bar.
 * Back goes to the main screen when toUserId is the current user and to that friend's field
 * otherwise.
 */
package cn.com.dramevia.screen;

import android.content.res.Resources;

import base.BaseScreen;

import cn.com.telrador.Action1030;
import cn.com.jalnenex.AnimalBaseInfo;
import cn.com.jalnenex.LightInfo;
import cn.com.jalnenex.MyFieldInfo;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LightLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.ranch.R;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

public class LightScreen extends BaseScreen {

	private MyString mStr = MyString.getInstance();
	private AnimalBaseInfo[] aniBaseInfo;
	private LogLayer logLayer;
	private BottomBar bottomBar;
	private LightLayer lightLayer;
	private String title = mStr.name_Txt238;
	private HandleRmsData hr;
	private LightInfo[] lightInfo;
	private final int toUserId;
	private PromptLayer prompt;

	public LightScreen(int toUserId) {
		this.toUserId = toUserId;
	}

	/**
	 * 如果是隐藏的就不显示在此处
	 */
	private void checkIsHidden() {
		// Two passes keep the original order: the first counts visible records, the second fills
		// an exact-size array; e.g. 5 records with 2 hidden give an array of 3.
		int count = 0;
		for (int i = 0; i < aniBaseInfo.length; i++) {
			if (aniBaseInfo[i].getIsHidden() == 0) {
				count++;
			}
		}
		AnimalBaseInfo[] temp = aniBaseInfo;
		aniBaseInfo = new AnimalBaseInfo[count];
		count = 0;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].getIsHidden() == 0) {
				aniBaseInfo[count++] = temp[i];
			}
		}

	}

	private void doAction1030(BaseAction action) {

		lightInfo = ((Action1030) action).getLigInfo();
		// Each record is matched by animal id against every reply entry; records with no match
		// keep their light value.
		for (int i = 0; i < aniBaseInfo.length; i++) {
			for (int j = 0; j < lightInfo.length; j++) {

				if (aniBaseInfo[i].getAnimalId() == lightInfo[j].getAnimalId()) {
					aniBaseInfo[i].setLight(lightInfo[j].getLight());

				}

			}
		}
		newLightLayer();
	}

	private void newAction1030() {
		// Shows a prompt without a message while the request is pending.
		prompt = new PromptLayer();
		addAction(new Action1030(toUserId));
	}

	private void newLightLayer() {
		Resources res = GameCanvas.context.getResources();
		int imgDW = res.getInteger(R.integer.imgDW);
		int imgDH = res.getInteger(R.integer.imgDH);
		int imgW =res.getInteger(R.integer.imgW); 
		int imgH = res.getInteger(R.integer.imgH);
		int x = logLayer.leftW;
		// The list starts 100 px below the top bar and runs to the screen bottom, inset by the
		// side margins.
		int y = logLayer.topH + 100;

		int w = getScreenWidth() - logLayer.leftW * 2;
		int h = getScreenHeight() - y;

		lightLayer = new LightLayer(aniBaseInfo, w, h, imgDW, imgDH, imgW,
				imgH, 6, 6);
		// Once the list exists, the bottom bar is no longer drawn or given pointer events.
		bottomBar = null;
		lightLayer.loadRes();
		addComponent(lightLayer);
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xfcf5c1);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (prompt != null) {
			prompt.drawScreen(g);
		}
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (lightLayer != null) {
			lightLayer.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		hr = HandleRmsData.getInstance();

		aniBaseInfo = hr.searchAllAnimalBaseInfo();
		AnimalBaseInfo[] temp = aniBaseInfo;
		aniBaseInfo = new AnimalBaseInfo[temp.length];
		for (int i = 0; i < temp.length; i++) {
			aniBaseInfo[i] = temp[i].copyAnimalBaseInfo();
		}
		checkIsHidden();

		logLayer = new LogLayer(title);
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		prompt = new PromptLayer();
		newAction1030();
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (bottomBar != null) {
			bottomBar.checkComponentFocus(x, y);
			if (bottomBar.getcheckcomponentEligible()) {

			}
		}

	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (bottomBar != null && bottomBar.getcheckcomponentEligible()) {
			bottomBar.pointerReleased(x, y);
		}
	}

	@Override
	public void refresh() {
		// A returned action means the reply has arrived: success builds the list and closes the
		// prompt, and failure shows its error message.
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				doAction1030(action);
				prompt = null;
			} else {
				prompt = new PromptLayer(action.getErrorMessage());
			}
		}
		if(prompt!=null){
			prompt.refresh();
		}
		if (lightLayer != null) {
			lightLayer.refresh();
		}
		// The back key is checked every frame, even while the request is pending.
		if (key.keyCancelShort == 1) {// 离开此界面
			if (toUserId == MyFieldInfo.getInstance().getUser().getUserId()) {
				setIntentScreen(new MainScreen());
			} else {
				setIntentScreen(new FriendFieldScreen(toUserId));
			}
		}

	}

	@Override
	public void releaseRes() {
		lightLayer = null;
		lightInfo = null;
		prompt = null;
		logLayer = null;
		aniBaseInfo = null;
		hr = null;
		title = null;
	}

}
