/*
 * Extends base.Rect so that each clickable area also carries an action code and a key value, set
 * together through setaction. It also holds static fields that every instance shares.
 */
package cn.com.calnovan;

import base.BaseComponent;
import base.BaseScreen;

import cn.com.dramevia.screen.base.FieldBase;
import cn.com.dramevia.screen.base.SpriteBase;

/**
 * 自定义Rect,主要用于进行按钮点击语义区分、点击后大小提示按钮与对应的点击逻辑绑定、外部提要调用确定点击
 * 
 */
public class Rect extends base.Rect {
	public static SpriteBase spritebase;
	/**
	 * 高可用，一些有高度控制的,并且出现缓动后显示不完整的按钮
	 */
	public static int controlhigh, init_y;

	/**
	 * These are static, so one pair is shared by every Rect. They are separate from each
	 * instance's own action and keyvalue.
	 */
	public static int screen_action, screen_keyvalue;
	public static boolean screen_bool = false;
	public static FieldBase fieldbase = null;
	/** 选中的02号精灵代码 */
	public static int sprite_select_index = -1;
	/** 保存选中01精灵的所有atom */
	public static SpriteBase[] spriteBase;
	/** 判断属于哪个按钮 */
	public int r_index;
	/** 基础类 */
	public BaseScreen basec;
	public BaseComponent bc;
	/** 当前bc的数量。 */
	public int bcnum = 0;

	/** 类型 */
	public int action;
	/** 键值 */
	public int keyvalue;
	/** 选中索引 */
	public int select_index = -1;
	/** 选项 */
	public int onindex = -1;
	/** 是否需要偏移显示 */
	public boolean isoffset = false;

	public Rect(int x, int y, int w, int h) {
		super(x, y, w, h);
	}

	/**
	 * 赋值动作
	 * 
	 * @param action
	 * @param keyvalue
	 */
	public void setaction(int action, int keyvalue) {
		// The two values are stored as given, with no range check. Callers must pass them as a
		// matching pair.
		this.action = action;
		this.keyvalue = keyvalue;
	}
}
