/*
 * Holds the program's display text as public String fields, grouped by screen or feature, and
 * reached through one lazily created shared instance. Callers get the object from getInstance and
 * then read or write the fields directly. No method here assigns any text, so every field reads
 * null until some code stores a value in it. All callers share the same object, so a value written
 * once is seen by every later reader, as long as the static reference is not replaced.
 */
package cn.com.calnovan;

/**
 * 所有文本类均在这里读取.
 * 
 */
public class MyString {

	/**
	 * Returns the cached instance and creates it on the first call. Every call after that returns
	 * the same object, so the text fields work as one global table. Callers that cache the result
	 * keep the old object if the static field is later replaced. Those callers will not see text
	 * written to the new object.
	 */
	public static MyString getInstance() {
		// The field starts null because static reference fields default to null. So the first
		// call, or the first call after the field is cleared, always goes through the creation
		// branch.
		if (myString == null) {
			// The class declares no constructor, so this uses the implicit no-argument one. It
			// sets no fields, which means every public String in the new object starts as null.
			// Screens that read a field before it is filled get null, not an empty string.
			myString = new MyString();
		}
		// Both branches end here. Because of that, the value returned is always whatever the
		// static field holds right after the null check, never a second new object made in the
		// same call.
		return myString;
	}

	/**
	 * This field is package-private and not final, so other classes in cn.com.calnovan can read or
	 * replace it without going through getInstance. If it is set back to null, the next
	 * getInstance call builds a fresh object whose text fields are all null again.
	 */
	static MyString myString; 
	
	/** 底部按钮字符 */
	public String bottom_menu, bottom_cancel, bottom_entrance, bottom_change,
			bottom_ok, bottom_get, bottom_back, bottom_use, bottom_open,
			bottom_finish, bottom_say, bottom_look, bottom_shop,
			bottom_compile, bottom_add, bottom_accept, bottom_abandon,
			bottom_patrol, bottom_upgrade, bottom_seek, bottom_rest,
			bottom_delete, bottom_buy, bottom_sell, bottom_award,
			bottom_revert, bottom_consignment, bottom_register, bottom_renamed,
			bottom_fire, bottom_topUp;

	/** 菜单按钮字符 */
	public String menu_news, menu_message, menu_ranking, menu_friend,
			menu_cabin, menu_exit, menu_help, menu_log, menu_task;

	/** 主窗体名字字符 */
	public String
			// 秘宝，
			name_Txt001, name_Txt002, name_Txt003, name_Txt004, name_Txt005,
			name_Txt006, name_Txt007, name_Txt008,
			// 排行帮助
			name_Txt009, name_Txt010, name_Txt011, name_Txt012, name_Txt013,
			name_Txt014,
			// 创建神将
			name_Txt015, name_Txt016, name_Txt017, name_Txt018, name_Txt019,
			name_Txt020, name_Txt021, name_Txt022, name_Txt023, name_Txt024,
			name_Txt025, name_Txt026, name_Txt027, name_Txt028, name_Txt029,
			name_Txt030, name_Txt031,
			// 切磋结果
			name_Txt032, name_Txt033, name_Txt034, name_Txt035,
			// 容量提升
			name_Txt036, name_Txt037, name_Txt038,
			// 神话二十四景
			name_Txt039, name_Txt040, name_Txt041, name_Txt042, name_Txt043,
			name_Txt044, name_Txt045, name_Txt046, name_Txt047, name_Txt048,
			name_Txt049, name_Txt050, name_Txt051, name_Txt052, name_Txt053,
			name_Txt054, name_Txt055, name_Txt056, name_Txt057, name_Txt058,
			name_Txt059, name_Txt060, name_Txt061, name_Txt062, name_Txt063,
			name_Txt064, name_Txt065, name_Txt066, name_Txt067, name_Txt068,
			// 炼妖
			name_Txt069, name_Txt070, name_Txt071, name_Txt072, name_Txt073,
			name_Txt074, name_Txt075, name_Txt076, name_Txt077, name_Txt078,
			name_Txt079,
			// 斗法
			name_Txt080, name_Txt081, name_Txt082, name_Txt083, name_Txt084,
			name_Txt085, name_Txt086,
			// 矿石提炼
			nsme_Txt087, name_Txt088, name_Txt089,
			// 完成任务
			name_Txt090, name_Txt091, name_Txt092, name_Txt093,
			// 藏宝仓
			name_Txt094, name_Txt095, name_Txt096, name_Txt097, name_Txt098,
			// 玩家列表
			name_Txt099, name_Txt100,
			// 妖王提示窗
			name_Txt101, name_Txt102, name_Txt103, name_Txt104, name_Txt105,
			name_Txt106, name_Txt107, name_Txt108,
			// 错误提示
			name_Txt109, name_Txt201, name_Txt202, name_Txt203, name_Txt110,
			name_Txt111, name_Txt112, name_Txt204, name_Txt205, name_Txt206,
			name_Txt113, name_Txt114, name_Txt115, name_Txt116, name_Txt117,
			name_Txt118, name_Txt119, name_Txt120, name_Txt121, name_Txt122,
			name_Txt123, name_Txt124, name_Txt125, name_Txt126, name_Txt127,
			name_Txt128, name_Txt129, name_Txt130, name_Txt131, name_Txt132,
			name_Txt133, name_Txt134, name_Txt135, name_Txt136, name_Txt137,
			name_Txt138,
			// 秘宝商店
			name_Txt139, name_Txt140, name_Txt141, name_Txt142, name_Txt143,
			// 副将升级
			name_Txt144, name_Txt145, name_Txt146,
			// 仙石充值
			name_Txt147, name_Txt148, name_Txt149, name_Txt287,
			// 升级提醒 给予礼包数目
			name_Txt207, name_Txt150, name_Txt151,
			// 宝具讨伐
			name_Txt152, name_Txt153, name_Txt154, name_Txt155, name_Txt156,
			name_Txt157,
			// 捕快请求
			name_Txt158,
			// 内存不足
			name_Txt159, name_Txt160, name_Txt161, name_Txt162, name_Txt163,
			// 胜利对话框
			name_Txt164, name_Txt165, name_Txt166, name_Txt167, name_Txt168,
			name_Txt169, name_Txt170,
			// 关于 帮助 是
			name_Txt171, name_Txt172, name_Txt173, name_Txt174, name_Txt175,
			name_Txt176, name_Txt177, name_Txt178, name_Txt179, name_Txt180, name_Txt181,
			// 确定网络重连提示文字
			name_Txt182, name_Txt183, name_Txt184,
			// 空师门提示
			name_Txt185, name_Txt186, name_Txt187, name_Txt188, name_Txt189,
			// 网络重连
			name_Txt190, name_Txt191, name_Txt192, name_Txt193, name_Txt194,
			name_Txt195,
			// 商标星级一些状态的提示
			name_Txt196, name_Txt197, name_Txt198, name_Txt199, name_Txt200,
			name_Txt208, name_Txt209, name_Txt210, name_Txt211, name_Txt212,
			name_Txt213, name_Txt214, name_Txt215, name_Txt216, name_Txt217,
			name_Txt218, name_Txt219, name_Txt220, name_Txt221, name_Txt222,
			name_Txt223, name_Txt224, name_Txt225, name_Txt226, name_Txt227,
			name_Txt228, name_Txt229, name_Txt230, name_Txt231, name_Txt232,
			// 财神点金局
			name_Txt233, name_Txt234, name_Txt235, name_Txt236, name_Txt237,
			// 佣兵
			name_Txt238, name_Txt239, name_Txt240, name_Txt241, name_Txt242,
			name_Txt243, name_Txt244, name_Txt245, name_Txt246, name_Txt247,
			name_Txt248, name_Txt249, name_Txt250, name_Txt251, name_Txt252,
			name_Txt253, name_Txt254, name_Txt255, name_Txt256, name_Txt257,
			// 新手教程
			name_Txt258, name_Txt259, name_Txt260, name_Txt261, name_Txt262,
			name_Txt263, name_Txt264, name_Txt265, name_Txt266, name_Txt267,
			// 惩恶扬善
			name_Txt268, name_Txt269, name_Txt270, name_Txt271, name_Txt272,
			name_Txt273, name_Txt274, name_Txt275,
			// 返回
			name_Txt276, name_Txt277, name_Txt278, name_Txt279,
			// 宝具学习
			name_Txt280, name_Txt281, name_Txt282, name_Txt283, name_Txt284,
			name_Txt285, name_Txt286,
			name_Txt288, name_Txt289, name_Txt290, name_Txt291, name_Txt292,
			name_Txt293,
			// 网络提示
			name_Txt294, name_Txt295, name_Txt296, name_Txt297, name_Txt298,
			// 仙缘系统
			name_Txt299, name_Txt300, name_Txt301, name_Txt302, name_Txt303,
			name_Txt304, name_Txt305, name_Txt306, name_Txt307, name_Txt308,
			name_Txt309, name_Txt310, name_Txt311, name_Txt312, name_Txt313,
			name_Txt314, name_Txt315, name_Txt316, name_Txt317, name_Txt318,
			// 神将面板互斥性判断
			name_Txt319, name_Txt320, name_Txt321, name_Txt322, name_Txt323,
			// 头像没有选择的提示
			name_Txt324, name_Txt325, name_Txt326, name_Txt327,
			// 副将改名截取名字
			name_Txt328, name_Txt329, name_Txt330, name_Txt331, name_Txt332,
			// 帮派副本
			name_Txt333, name_Txt334, name_Txt335, name_Txt336, name_Txt337,
			name_Txt338, name_Txt339, name_Txt340, name_Txt341, name_Txt342,
			name_Txt343, name_Txt344, name_Txt345, name_Txt346, name_Txt347,
			// 副将改名提示
			name_Txt348,
			// 发送简讯
			name_Char001;

	/** 主窗体状态字符 */
	public String 
	// 秘宝
	aSaleHint, cSaleHint,
			// 创建神将
			titles_men, titles_women, price, number, titles_quantity,
			titles_namechange, titles_guardian,

			// 铜钱或仙石兑换
			titles_pricebox,
			// 切磋提示句
			tFoodHint,
			// 容量提升数值
			titles_topupbox,
			// 仙石兑换
			titles_topuppassbox, topupmibi;

	/** 短暂提示状态字符 */
	public String form_newname, form_tip, form_findinformation, form_ranchupdate,
	// 数字提示和其它输入框提示
			form_inputnumber, form_inputguardianname, form_inputprice,
			form_inputquantity, form_inputname,
			form_inputnonull, form_selectsex;
}
