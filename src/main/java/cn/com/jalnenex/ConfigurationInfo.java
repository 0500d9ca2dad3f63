/*
 * Loads the game's startup settings and its display text through a lazily built singleton.
 * getInstance creates the object and immediately calls load, which reads the server URL, version
 * byte, phone and channel from the raw resource read using the shared Properties reader. It then
 * loads the raw resource changestring and copies each text entry into a public field of the
 * MyString singleton. The channel is taken first from a value cached in SharedPreferences, then
 * from the channel.ini asset (which is then cached), and only if both give null from the
 * properties file. GameCanvas.context must be set before the first getInstance call, because the
 * channel lookup dereferences it.
 */
package cn.com.jalnenex;

import android.content.SharedPreferences;

import cn.com.dramevia.ranch.R;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import java.io.InputStream;

import tools.Properties;

/**
 * Holds four connection and distribution values read at startup; an object made with new stays all
 * null or zero until load is called on it, so callers go through getInstance.
 */
public class ConfigurationInfo {
	/**
	 * Server address from key url; load substitutes a built-in literal when readString returns
	 * null.
	 */
	private String url;
	/**
	 * Parsed with Byte.parseByte, so the configured text must be a decimal in -128..127: "12"
	 * gives 12, a missing key gives the fallback "0" and so 0, while "200" throws
	 * NumberFormatException out of load.
	 */
	private byte Versions;
	/**
	 * Stays null when the key mobilePhone is absent, because the fallback passed to getString for
	 * it is null.
	 */
	private String mobilePhone;
	/**
	 * Resolved in load in the order preference cache, asset, properties file; it can still be null
	 * if all three lack it, and setChannel can overwrite it afterwards.
	 */
	private String channel;//频道
	/**
	 * Shared instance, created and loaded on the first getInstance call and kept in this static
	 * field after that.
	 */
	private static ConfigurationInfo cfgInfo = null;
	/**
	 * Builds the instance and runs load only while cfgInfo is null, so the resources are parsed
	 * once; later calls return the same object with unchanged values unless load or setChannel is
	 * called again.
	 */
	public static ConfigurationInfo getInstance() {
		if (cfgInfo == null) {
			cfgInfo = new ConfigurationInfo();
			cfgInfo.load();
		}
		return cfgInfo;
	}

	/**
	 * Returns src unless it is null, then n. Only null triggers the fallback, so a key present
	 * with an empty value stays empty. Example: getString(null, "0") yields "0"; getString("5",
	 * "0") yields "5".
	 */
	public String getString(String src, String n) {
		return (src == null) ? n: src;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Returns the byte parsed in load, 0 when the Versions key was absent.
	 */
	public byte getVersions() {
		return Versions;
	}
	
	/**
	 * Null when the mobilePhone key was absent, since no default is supplied.
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * Reflects whichever came last: the resolution done in load or a setChannel call.
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * Looks up the channel ID in two places: the channelId entry of the SharedPreferences file
	 * setting, otherwise the first read of the asset channel.ini, which is then written back to
	 * that entry so later launches skip the asset. Returns null when neither yields a value.
	 */
	private String getAndroidChannelID()
	{
		// Mode 0 is Context.MODE_PRIVATE; the file name setting and the key channelId must stay
		// the same, or IDs cached on earlier launches are no longer found.
		SharedPreferences settings = GameCanvas.context.getSharedPreferences("setting", 0);
		String channelId = settings.getString("channelId", null);
		// A cached value wins outright, so a device that already stored an ID keeps it even if
		// channel.ini changes in a later build.
		if (channelId == null)
		{
			// Declared outside the try so the catch can close the stream when open succeeded but a
			// later step threw.
			InputStream is = null;
			try
			{
				is = GameCanvas.context.getAssets().open("channel.ini");
				// A single read into a 256-byte buffer: the ID is whatever that one call returns,
				// at most 256 bytes. Any trailing newline or spaces in the asset become part of
				// the ID, since nothing trims it.
				byte[] buffer = new byte[256];
				// If the asset is empty, read returns -1 and the String constructor below throws
				// IndexOutOfBoundsException, which the catch turns into a null result without
				// caching anything.
				int len = is.read(buffer);
				// Decodes only the len bytes read, with the platform default charset; the rest of
				// the buffer is ignored. Example: a 7-byte ASCII asset gives len 7 and a
				// 7-character ID.
				channelId = new String(buffer, 0, len);
				is.close();
				SharedPreferences.Editor ch = settings.edit();
				// Written only after a successful read, so a missing or empty asset is retried the
				// next time this method runs; commit writes synchronously and its boolean result
				// is not checked.
				ch.putString("channelId", channelId);
                ch.commit();
			}
			catch (Exception e)
			{
				// Any failure here (missing asset, read error, negative length) leaves channelId
				// null, which load treats as the cue to use the properties file.
				e.printStackTrace();
				if (is != null)
				{
					// Errors while closing are swallowed so the method still returns normally with
					// null.
					try { is.close(); } catch (Exception ce) { }
				}
			}
		}		
		// Returns the cached ID, the freshly read ID, or null.
		return channelId;
	}
	
	/**
	 * Requires GameCanvas.context to be non-null. Reads the four settings first, then points the
	 * shared Properties reader at the text resource and fills MyString. It can be called again to
	 * reread both resources into this object and into MyString.
	 */
	public void load()
	{
		// Properties.getInstance returns a shared reader that this method loads twice in turn:
		// first R.raw.read for settings, later R.raw.changestring for text. The settings below are
		// all read before the second pps.load call; keep that order so each key is looked up while
		// R.raw.read is the most recently loaded resource.
		Properties pps = Properties.getInstance();
		pps.load(R.raw.read);
		// The built-in literal is used only when the url key is missing from the resource.
		url = getString(pps.readString("url"), "http://192.168.1.9:8089/Service.aspx?");
		// Parsing happens here, so a malformed Versions value aborts load before any text reaches
		// MyString and before the channel is resolved.
		Versions = Byte.parseByte(getString(pps.readString("Versions"), "0"));
		mobilePhone = getString(pps.readString("mobilePhone"), null);
		//优先使用 assets 中的渠道号, 没有则使用配置文件中的.
		channel = getAndroidChannelID();
		// The properties value is consulted only when the preference and asset both give null; it
		// may itself be null, leaving channel null.
		if(channel==null)
			channel = getString(pps.readString("channel"), null);
		//加载给中文
		pps.load(R.raw.changestring);
		// Text is stored by assigning directly to public fields of MyString's shared instance, so
		// other code reads these strings from MyString rather than from this class.
		MyString pp = MyString.getInstance();
		//底部菜单
		pp.bottom_ok=pps.readString("bottom_ok").toString();
		pp.bottom_back=pps.readString("bottom_back").toString();
		pp.bottom_use=pps.readString("bottom_use").toString();
		pp.bottom_look=pps.readString("bottom_look").toString();
		pp.bottom_buy = pps.readString("bottom_buy").toString();
		pp.bottom_award = pps.readString("bottom_award").toString();
		pp.bottom_shop = pps.readString("bottom_shop").toString();
		pp.bottom_upgrade = pps.readString("bottom_upgrade").toString();
		pp.bottom_sell = pps.readString("bottom_sell").toString();
		pp.bottom_add = pps.readString("bottom_add").toString();
		pp.bottom_delete = pps.readString("bottom_delete").toString();
		pp.bottom_seek = pps.readString("bottom_seek").toString();
		pp.bottom_topUp=pps.readString("bottom_topUp").toString();
		pp.bottom_menu=pps.readString("bottom_menu").toString();
		pp.bottom_compile = pps.readString("bottom_compile").toString();
		pp.bottom_say = pps.readString("bottom_say").toString();
		pp.bottom_get = pps.readString("bottom_get").toString();
		pp.bottom_change = pps.readString("bottom_change").toString();
		pp.bottom_accept= pps.readString("bottom_accept").toString();
		pp.bottom_revert= pps.readString("bottom_revert").toString();
		pp.bottom_register= pps.readString("bottom_register").toString();
		pp.bottom_finish= pps.readString("bottom_finish").toString();
		pp.bottom_entrance= pps.readString("bottom_entrance").toString();
		pp.bottom_abandon = pps.readString("bottom_abandon").toString();
		pp.bottom_open = pps.readString("bottom_open").toString();
		pp.bottom_cancel = pps.readString("bottom_cancel").toString();
		pp.bottom_consignment = pps.readString("bottom_consignment").toString();
		pp.bottom_patrol = pps.readString("bottom_patrol").toString();
		pp.bottom_rest = pps.readString("bottom_rest").toString();
		pp.bottom_renamed = pps.readString("bottom_renamed").toString();
		pp.bottom_fire = pps.readString("bottom_fire").toString();
		//菜单
		pp.menu_friend=pps.readString("menu_friend").toString();
		pp.menu_ranking=pps.readString("menu_ranking").toString();
		pp.menu_news = pps.readString("menu_news").toString();
		pp.menu_log = pps.readString("menu_log").toString();
		pp.menu_message = pps.readString("menu_message").toString();
		pp.menu_task = pps.readString("menu_task").toString();
		pp.menu_cabin = pps.readString("menu_cabin").toString();
		pp.menu_help = pps.readString("menu_help").toString();
		pp.menu_exit =pps.readString("menu_exit").toString();
		//其他
		pp.titles_namechange =pps.readString("titles_namechange").toString();
		pp.titles_quantity =pps.readString("titles_quantity").toString();
		pp.titles_pricebox =pps.readString("titles_pricebox").toString();
		pp.titles_men =pps.readString("titles_men").toString();
		pp.titles_women =pps.readString("titles_women").toString();
		pp.titles_guardian =pps.readString("titles_guardian").toString();
		pp.titles_topupbox =pps.readString("titles_topupbox").toString();
		pp.titles_topuppassbox =pps.readString("titles_topuppassbox").toString();
		pp.form_selectsex =pps.readString("form_selectsex").toString();
		pp.form_newname= pps.readString("form_newname").toString();
		pp.form_findinformation= pps.readString("form_findinformation").toString();
		pp.form_inputquantity= pps.readString("form_inputquantity").toString();
		pp.form_inputprice= pps.readString("form_inputprice").toString();
		pp.form_inputname= pps.readString("form_inputname").toString();
		pp.form_inputnumber= pps.readString("form_inputnumber").toString();
		pp.form_tip= pps.readString("form_tip").toString();
		pp.form_inputnonull= pps.readString("form_inputnonull").toString();
		pp.form_inputguardianname= pps.readString("form_inputguardianname").toString();
		pp.form_ranchupdate= pps.readString("form_ranchupdate").toString();
		pp.price= pps.readString("price").toString();
		pp.number= pps.readString("number").toString();
		pp.topupmibi= pps.readString("topupmibi").toString();
		pp.tFoodHint= pps.readString("tFoodHint").toString();
		pp.cSaleHint= pps.readString("cSaleHint").toString();
		pp.aSaleHint= pps.readString("aSaleHint").toString();
		//文本
		pp.name_Txt001 = pps.readString("name_Txt001").toString();
		pp.name_Txt002 = pps.readString("name_Txt002").toString();
		pp.name_Txt003 = pps.readString("name_Txt003").toString();
		pp.name_Txt004 = pps.readString("name_Txt004").toString();
		pp.name_Txt005 = pps.readString("name_Txt005").toString();
		pp.name_Txt006 = pps.readString("name_Txt006").toString();
		pp.name_Txt007 = pps.readString("name_Txt007").toString();
		pp.name_Txt008 = pps.readString("name_Txt008").toString();
		pp.name_Txt009 = pps.readString("name_Txt009").toString();
		pp.name_Txt010 = pps.readString("name_Txt010").toString();
		pp.name_Txt011 = pps.readString("name_Txt011").toString();
		pp.name_Txt012 = pps.readString("name_Txt012").toString();
		pp.name_Txt013 = pps.readString("name_Txt013").toString();
		pp.name_Txt014 = pps.readString("name_Txt014").toString();
		pp.name_Txt015 = pps.readString("name_Txt015").toString();
		pp.name_Txt016 = pps.readString("name_Txt016").toString();
		pp.name_Txt017 = pps.readString("name_Txt017").toString();
		pp.name_Txt018 = pps.readString("name_Txt018").toString();
		pp.name_Txt019 = pps.readString("name_Txt019").toString();
		pp.name_Txt020 = pps.readString("name_Txt020").toString();
		pp.name_Txt021 = pps.readString("name_Txt021").toString();
		pp.name_Txt022 = pps.readString("name_Txt022").toString();
		pp.name_Txt023 = pps.readString("name_Txt023").toString();
		pp.name_Txt024 = pps.readString("name_Txt024").toString();
		pp.name_Txt025 = pps.readString("name_Txt025").toString();
		pp.name_Txt026 = pps.readString("name_Txt026").toString();
		pp.name_Txt027 = pps.readString("name_Txt027").toString();
		pp.name_Txt028 = pps.readString("name_Txt028").toString();
		pp.name_Txt029 = pps.readString("name_Txt029").toString();
		pp.name_Txt030 = pps.readString("name_Txt030").toString();
		pp.name_Txt031 = pps.readString("name_Txt031").toString();
		pp.name_Txt032 = pps.readString("name_Txt032").toString();
		pp.name_Txt033 = pps.readString("name_Txt033").toString();
		pp.name_Txt034 = pps.readString("name_Txt034").toString();
		pp.name_Txt035 = pps.readString("name_Txt035").toString();
		pp.name_Txt036 = pps.readString("name_Txt036").toString();
		pp.name_Txt037 = pps.readString("name_Txt037").toString();
		pp.name_Txt038 = pps.readString("name_Txt038").toString();
		pp.name_Txt039 = pps.readString("name_Txt039").toString();
		pp.name_Txt040 = pps.readString("name_Txt040").toString();
		pp.name_Txt041 = pps.readString("name_Txt041").toString();
		pp.name_Txt042 = pps.readString("name_Txt042").toString();
		pp.name_Txt043 = pps.readString("name_Txt043").toString();
		pp.name_Txt044 = pps.readString("name_Txt044").toString();
		pp.name_Txt045 = pps.readString("name_Txt045").toString();
		pp.name_Txt046 = pps.readString("name_Txt046").toString();
		pp.name_Txt047 = pps.readString("name_Txt047").toString();
		pp.name_Txt048 = pps.readString("name_Txt048").toString();
		pp.name_Txt049 = pps.readString("name_Txt049").toString();
		pp.name_Txt050 = pps.readString("name_Txt050").toString();
		pp.name_Txt051 = pps.readString("name_Txt051").toString();
		pp.name_Txt052 = pps.readString("name_Txt052").toString();
		pp.name_Txt053 = pps.readString("name_Txt053").toString();
		pp.name_Txt054 = pps.readString("name_Txt054").toString();
		pp.name_Txt055 = pps.readString("name_Txt055").toString();
		pp.name_Txt056 = pps.readString("name_Txt056").toString();
		pp.name_Txt057 = pps.readString("name_Txt057").toString();
		pp.name_Txt058 = pps.readString("name_Txt058").toString();
		pp.name_Txt059 = pps.readString("name_Txt059").toString();
		pp.name_Txt060 = pps.readString("name_Txt060").toString();
		pp.name_Txt061 = pps.readString("name_Txt061").toString();
		pp.name_Txt062 = pps.readString("name_Txt062").toString();
		pp.name_Txt063 = pps.readString("name_Txt063").toString();
		pp.name_Txt064 = pps.readString("name_Txt064").toString();
		pp.name_Txt065 = pps.readString("name_Txt065").toString();
		pp.name_Txt066 = pps.readString("name_Txt066").toString();
		pp.name_Txt067 = pps.readString("name_Txt067").toString();
		pp.name_Txt068 = pps.readString("name_Txt068").toString();
		pp.name_Txt069 = pps.readString("name_Txt069").toString();
		pp.name_Txt070 = pps.readString("name_Txt070").toString();
		pp.name_Txt071 = pps.readString("name_Txt071").toString();
		pp.name_Txt072 = pps.readString("name_Txt072").toString();
		pp.name_Txt073 = pps.readString("name_Txt073").toString();
		pp.name_Txt074 = pps.readString("name_Txt074").toString();
		pp.name_Txt075 = pps.readString("name_Txt075").toString();
		pp.name_Txt076 = pps.readString("name_Txt076").toString();
		pp.name_Txt077 = pps.readString("name_Txt077").toString();
		pp.name_Txt078 = pps.readString("name_Txt078").toString();
		pp.name_Txt079 = pps.readString("name_Txt079").toString();
		pp.name_Txt080 = pps.readString("name_Txt080").toString();
		pp.name_Txt081 = pps.readString("name_Txt081").toString();
		pp.name_Txt082 = pps.readString("name_Txt082").toString();
		pp.name_Txt083 = pps.readString("name_Txt083").toString();
		pp.name_Txt084 = pps.readString("name_Txt084").toString();
		pp.name_Txt085 = pps.readString("name_Txt085").toString();
		pp.name_Txt086 = pps.readString("name_Txt086").toString();
		// Entry 87 uses the spelling nsme_Txt087 for both field and key; the resource must carry
		// that exact key, and code reading this text must use that field name.
		pp.nsme_Txt087 = pps.readString("nsme_Txt087").toString();
		pp.name_Txt088 = pps.readString("name_Txt088").toString();
		pp.name_Txt089 = pps.readString("name_Txt089").toString();
		pp.name_Txt090 = pps.readString("name_Txt090").toString();
		pp.name_Txt091 = pps.readString("name_Txt091").toString();
		pp.name_Txt092 = pps.readString("name_Txt092").toString();
		pp.name_Txt093 = pps.readString("name_Txt093").toString();
		pp.name_Txt094 = pps.readString("name_Txt094").toString();
		pp.name_Txt095 = pps.readString("name_Txt095").toString();
		pp.name_Txt096 = pps.readString("name_Txt096").toString();
		pp.name_Txt097 = pps.readString("name_Txt097").toString();
		pp.name_Txt098 = pps.readString("name_Txt098").toString();
		pp.name_Txt099 = pps.readString("name_Txt099").toString();
		pp.name_Txt100 = pps.readString("name_Txt100").toString();
		pp.name_Txt101 = pps.readString("name_Txt101").toString();
		pp.name_Txt102 = pps.readString("name_Txt102").toString();
		pp.name_Txt103 = pps.readString("name_Txt103").toString();
		pp.name_Txt104 = pps.readString("name_Txt104").toString();
		pp.name_Txt105 = pps.readString("name_Txt105").toString();
		pp.name_Txt106 = pps.readString("name_Txt106").toString();
		pp.name_Txt107 = pps.readString("name_Txt107").toString();
		pp.name_Txt108 = pps.readString("name_Txt108").toString();
		pp.name_Txt109 = pps.readString("name_Txt109").toString();
		pp.name_Txt110 = pps.readString("name_Txt110").toString();
		pp.name_Txt111 = pps.readString("name_Txt111").toString();
		pp.name_Txt112 = pps.readString("name_Txt112").toString();
		pp.name_Txt113 = pps.readString("name_Txt113").toString();
		pp.name_Txt114 = pps.readString("name_Txt114").toString();
		pp.name_Txt115 = pps.readString("name_Txt115").toString();
		pp.name_Txt116 = pps.readString("name_Txt116").toString();
		pp.name_Txt117 = pps.readString("name_Txt117").toString();
		pp.name_Txt118 = pps.readString("name_Txt118").toString();
		pp.name_Txt119 = pps.readString("name_Txt119").toString();
		pp.name_Txt120 = pps.readString("name_Txt120").toString();
		pp.name_Txt121 = pps.readString("name_Txt121").toString();
		pp.name_Txt122 = pps.readString("name_Txt122").toString();
		pp.name_Txt123 = pps.readString("name_Txt123").toString();
		pp.name_Txt124 = pps.readString("name_Txt124").toString();
		pp.name_Txt125 = pps.readString("name_Txt125").toString();
		pp.name_Txt126 = pps.readString("name_Txt126").toString();
		pp.name_Txt127 = pps.readString("name_Txt127").toString();
		pp.name_Txt128 = pps.readString("name_Txt128").toString();
		pp.name_Txt129 = pps.readString("name_Txt129").toString();
		pp.name_Txt130 = pps.readString("name_Txt130").toString();
		pp.name_Txt131 = pps.readString("name_Txt131").toString();
		pp.name_Txt132 = pps.readString("name_Txt132").toString();
		pp.name_Txt133 = pps.readString("name_Txt133").toString();
		pp.name_Txt134 = pps.readString("name_Txt134").toString();
		pp.name_Txt135 = pps.readString("name_Txt135").toString();
		pp.name_Txt136 = pps.readString("name_Txt136").toString();
		pp.name_Txt137 = pps.readString("name_Txt137").toString();
		pp.name_Txt138 = pps.readString("name_Txt138").toString();
		// The reads run strictly in order, so a failure at any numbered key leaves every
		// higher-numbered entry and name_Char001 unassigned, while the lower ones keep their new
		// values.
		pp.name_Txt139 = pps.readString("name_Txt139").toString();
		pp.name_Txt140 = pps.readString("name_Txt140").toString();
		pp.name_Txt141 = pps.readString("name_Txt141").toString();
		pp.name_Txt142 = pps.readString("name_Txt142").toString();
		pp.name_Txt143 = pps.readString("name_Txt143").toString();
		pp.name_Txt144 = pps.readString("name_Txt144").toString();
		pp.name_Txt145 = pps.readString("name_Txt145").toString();
		pp.name_Txt146 = pps.readString("name_Txt146").toString();
		pp.name_Txt147 = pps.readString("name_Txt147").toString();
		pp.name_Txt148 = pps.readString("name_Txt148").toString();
		pp.name_Txt149 = pps.readString("name_Txt149").toString();
		pp.name_Txt150 = pps.readString("name_Txt150").toString();
		pp.name_Txt151 = pps.readString("name_Txt151").toString();
		pp.name_Txt152 = pps.readString("name_Txt152").toString();
		pp.name_Txt153 = pps.readString("name_Txt153").toString();
		pp.name_Txt154 = pps.readString("name_Txt154").toString();
		pp.name_Txt155 = pps.readString("name_Txt155").toString();
		pp.name_Txt156 = pps.readString("name_Txt156").toString();
		pp.name_Txt157 = pps.readString("name_Txt157").toString();
		pp.name_Txt158 = pps.readString("name_Txt158").toString();
		pp.name_Txt159 = pps.readString("name_Txt159").toString();
		pp.name_Txt160 = pps.readString("name_Txt160").toString();
		pp.name_Txt161 = pps.readString("name_Txt161").toString();
		pp.name_Txt162 = pps.readString("name_Txt162").toString();
		pp.name_Txt163 = pps.readString("name_Txt163").toString();
		pp.name_Txt164 = pps.readString("name_Txt164").toString();
		pp.name_Txt165 = pps.readString("name_Txt165").toString();
		pp.name_Txt166 = pps.readString("name_Txt166").toString();
		pp.name_Txt167 = pps.readString("name_Txt167").toString();
		pp.name_Txt168 = pps.readString("name_Txt168").toString();
		pp.name_Txt169 = pps.readString("name_Txt169").toString();
		pp.name_Txt170 = pps.readString("name_Txt170").toString();
		pp.name_Txt171 = pps.readString("name_Txt171").toString();
		pp.name_Txt172 = pps.readString("name_Txt172").toString();
		pp.name_Txt173 = pps.readString("name_Txt173").toString();
		pp.name_Txt174 = pps.readString("name_Txt174").toString();
		pp.name_Txt175 = pps.readString("name_Txt175").toString();
		pp.name_Txt176 = pps.readString("name_Txt176").toString();
		pp.name_Txt177 = pps.readString("name_Txt177").toString();
		pp.name_Txt178 = pps.readString("name_Txt178").toString();
		pp.name_Txt179 = pps.readString("name_Txt179").toString();
		pp.name_Txt180 = pps.readString("name_Txt180").toString();
		pp.name_Txt181 = pps.readString("name_Txt181").toString();
		pp.name_Txt182 = pps.readString("name_Txt182").toString();
		pp.name_Txt183 = pps.readString("name_Txt183").toString();
		pp.name_Txt184 = pps.readString("name_Txt184").toString();
		pp.name_Txt185 = pps.readString("name_Txt185").toString();
		pp.name_Txt186 = pps.readString("name_Txt186").toString();
		pp.name_Txt187 = pps.readString("name_Txt187").toString();
		pp.name_Txt188 = pps.readString("name_Txt188").toString();
		pp.name_Txt189 = pps.readString("name_Txt189").toString();
		pp.name_Txt190 = pps.readString("name_Txt190").toString();
		pp.name_Txt191 = pps.readString("name_Txt191").toString();
		pp.name_Txt192 = pps.readString("name_Txt192").toString();
		pp.name_Txt193 = pps.readString("name_Txt193").toString();
		pp.name_Txt194 = pps.readString("name_Txt194").toString();
		pp.name_Txt195 = pps.readString("name_Txt195").toString();
		pp.name_Txt196 = pps.readString("name_Txt196").toString();
		pp.name_Txt197 = pps.readString("name_Txt197").toString();
		pp.name_Txt198 = pps.readString("name_Txt198").toString();
		pp.name_Txt199 = pps.readString("name_Txt199").toString();
		pp.name_Txt200 = pps.readString("name_Txt200").toString();
		pp.name_Txt201 = pps.readString("name_Txt201").toString();
		pp.name_Txt202 = pps.readString("name_Txt202").toString();
		pp.name_Txt203 = pps.readString("name_Txt203").toString();
		pp.name_Txt204 = pps.readString("name_Txt204").toString();
		pp.name_Txt205 = pps.readString("name_Txt205").toString();
		pp.name_Txt206 = pps.readString("name_Txt206").toString();
		pp.name_Txt207 = pps.readString("name_Txt207").toString();
		pp.name_Txt208 = pps.readString("name_Txt208").toString();
		pp.name_Txt209 = pps.readString("name_Txt209").toString();
		pp.name_Txt210 = pps.readString("name_Txt210").toString();
		pp.name_Txt211 = pps.readString("name_Txt211").toString();
		pp.name_Txt212 = pps.readString("name_Txt212").toString();
		pp.name_Txt213 = pps.readString("name_Txt213").toString();
		pp.name_Txt214 = pps.readString("name_Txt214").toString();
		pp.name_Txt215 = pps.readString("name_Txt215").toString();
		pp.name_Txt216 = pps.readString("name_Txt216").toString();
		pp.name_Txt217 = pps.readString("name_Txt217").toString();
		pp.name_Txt218 = pps.readString("name_Txt218").toString();
		pp.name_Txt219 = pps.readString("name_Txt219").toString();
		pp.name_Txt220 = pps.readString("name_Txt220").toString();
		pp.name_Txt221 = pps.readString("name_Txt221").toString();
		pp.name_Txt222 = pps.readString("name_Txt222").toString();
		pp.name_Txt223 = pps.readString("name_Txt223").toString();
		pp.name_Txt224 = pps.readString("name_Txt224").toString();
		pp.name_Txt225 = pps.readString("name_Txt225").toString();
		pp.name_Txt226 = pps.readString("name_Txt226").toString();
		pp.name_Txt227 = pps.readString("name_Txt227").toString();
		pp.name_Txt228 = pps.readString("name_Txt228").toString();
		pp.name_Txt229 = pps.readString("name_Txt229").toString();
		pp.name_Txt230 = pps.readString("name_Txt230").toString();
		pp.name_Txt231 = pps.readString("name_Txt231").toString();
		pp.name_Txt232 = pps.readString("name_Txt232").toString();
		pp.name_Txt233 = pps.readString("name_Txt233").toString();
		pp.name_Txt234 = pps.readString("name_Txt234").toString();
		pp.name_Txt235 = pps.readString("name_Txt235").toString();
		pp.name_Txt236 = pps.readString("name_Txt236").toString();
		pp.name_Txt237 = pps.readString("name_Txt237").toString();
		pp.name_Txt238 = pps.readString("name_Txt238").toString();
		pp.name_Txt239 = pps.readString("name_Txt239").toString();
		pp.name_Txt240 = pps.readString("name_Txt240").toString();
		pp.name_Txt241 = pps.readString("name_Txt241").toString();
		pp.name_Txt242 = pps.readString("name_Txt242").toString();
		pp.name_Txt243 = pps.readString("name_Txt243").toString();
		pp.name_Txt244 = pps.readString("name_Txt244").toString();
		pp.name_Txt245 = pps.readString("name_Txt245").toString();
		pp.name_Txt246 = pps.readString("name_Txt246").toString();
		pp.name_Txt247 = pps.readString("name_Txt247").toString();
		pp.name_Txt248 = pps.readString("name_Txt248").toString();
		pp.name_Txt249 = pps.readString("name_Txt249").toString();
		pp.name_Txt250 = pps.readString("name_Txt250").toString();
		pp.name_Txt251 = pps.readString("name_Txt251").toString();
		pp.name_Txt252 = pps.readString("name_Txt252").toString();
		pp.name_Txt253 = pps.readString("name_Txt253").toString();
		pp.name_Txt254 = pps.readString("name_Txt254").toString();
		pp.name_Txt255 = pps.readString("name_Txt255").toString();
		pp.name_Txt256 = pps.readString("name_Txt256").toString();
		pp.name_Txt257 = pps.readString("name_Txt257").toString();
		pp.name_Txt258 = pps.readString("name_Txt258").toString();
		pp.name_Txt259 = pps.readString("name_Txt259").toString();
		pp.name_Txt260 = pps.readString("name_Txt260").toString();
		pp.name_Txt261 = pps.readString("name_Txt261").toString();
		pp.name_Txt262 = pps.readString("name_Txt262").toString();
		pp.name_Txt263 = pps.readString("name_Txt263").toString();
		pp.name_Txt264 = pps.readString("name_Txt264").toString();
		pp.name_Txt265 = pps.readString("name_Txt265").toString();
		pp.name_Txt266 = pps.readString("name_Txt266").toString();
		pp.name_Txt267 = pps.readString("name_Txt267").toString();
		pp.name_Txt268 = pps.readString("name_Txt268").toString();
		pp.name_Txt269 = pps.readString("name_Txt269").toString();
		pp.name_Txt270 = pps.readString("name_Txt270").toString();
		pp.name_Txt271 = pps.readString("name_Txt271").toString();
		pp.name_Txt272 = pps.readString("name_Txt272").toString();
		pp.name_Txt273 = pps.readString("name_Txt273").toString();
		pp.name_Txt274 = pps.readString("name_Txt274").toString();
		pp.name_Txt275 = pps.readString("name_Txt275").toString();
		pp.name_Txt276 = pps.readString("name_Txt276").toString();
		pp.name_Txt277 = pps.readString("name_Txt277").toString();
		pp.name_Txt278 = pps.readString("name_Txt278").toString();
		pp.name_Txt279 = pps.readString("name_Txt279").toString();
		pp.name_Txt280 = pps.readString("name_Txt280").toString();
		pp.name_Txt281 = pps.readString("name_Txt281").toString();
		pp.name_Txt282 = pps.readString("name_Txt282").toString();
		pp.name_Txt283 = pps.readString("name_Txt283").toString();
		pp.name_Txt284 = pps.readString("name_Txt284").toString();
		pp.name_Txt285 = pps.readString("name_Txt285").toString();
		pp.name_Txt286 = pps.readString("name_Txt286").toString();
		// The reads from here to the end of the sequence follow the same pattern; the missing
		// space before = changes nothing.
		pp.name_Txt287= pps.readString("name_Txt287").toString();
		pp.name_Txt288= pps.readString("name_Txt288").toString();
		pp.name_Txt289= pps.readString("name_Txt289").toString();
		pp.name_Txt290= pps.readString("name_Txt290").toString();
		pp.name_Txt291= pps.readString("name_Txt291").toString();
		pp.name_Txt292= pps.readString("name_Txt292").toString();
		pp.name_Txt293= pps.readString("name_Txt293").toString();
		pp.name_Txt294= pps.readString("name_Txt294").toString();
		pp.name_Txt295= pps.readString("name_Txt295").toString();
		pp.name_Txt296= pps.readString("name_Txt296").toString();
		pp.name_Txt297= pps.readString("name_Txt297").toString();
		pp.name_Txt298= pps.readString("name_Txt298").toString();
		pp.name_Txt299= pps.readString("name_Txt299").toString();
		pp.name_Txt300= pps.readString("name_Txt300").toString();
		pp.name_Txt301= pps.readString("name_Txt301").toString();
		pp.name_Txt302= pps.readString("name_Txt302").toString();
		pp.name_Txt303= pps.readString("name_Txt303").toString();
		pp.name_Txt304= pps.readString("name_Txt304").toString();
		pp.name_Txt305= pps.readString("name_Txt305").toString();
		pp.name_Txt306= pps.readString("name_Txt306").toString();
		pp.name_Txt307= pps.readString("name_Txt307").toString();
		pp.name_Txt308= pps.readString("name_Txt308").toString();
		pp.name_Txt309= pps.readString("name_Txt309").toString();
		pp.name_Txt310= pps.readString("name_Txt310").toString();
		pp.name_Txt311= pps.readString("name_Txt311").toString();
		pp.name_Txt312= pps.readString("name_Txt312").toString();
		pp.name_Txt313= pps.readString("name_Txt313").toString();
		pp.name_Txt314= pps.readString("name_Txt314").toString();
		pp.name_Txt315= pps.readString("name_Txt315").toString();
		pp.name_Txt316= pps.readString("name_Txt316").toString();
		pp.name_Txt317= pps.readString("name_Txt317").toString();
		pp.name_Txt318= pps.readString("name_Txt318").toString();
		pp.name_Txt319= pps.readString("name_Txt319").toString();
		pp.name_Txt320= pps.readString("name_Txt320").toString();
		pp.name_Txt321= pps.readString("name_Txt321").toString();
		pp.name_Txt322= pps.readString("name_Txt322").toString();
		pp.name_Txt323= pps.readString("name_Txt323").toString();
		pp.name_Txt324= pps.readString("name_Txt324").toString();
		pp.name_Txt325= pps.readString("name_Txt325").toString();
		pp.name_Txt326= pps.readString("name_Txt326").toString();
		pp.name_Txt327= pps.readString("name_Txt327").toString();
		pp.name_Txt328= pps.readString("name_Txt328").toString();
		pp.name_Txt329= pps.readString("name_Txt329").toString();
		pp.name_Txt330= pps.readString("name_Txt330").toString();
		pp.name_Txt331= pps.readString("name_Txt331").toString();
		pp.name_Txt332= pps.readString("name_Txt332").toString();
		pp.name_Txt333= pps.readString("name_Txt333").toString();
		pp.name_Txt334= pps.readString("name_Txt334").toString();
		pp.name_Txt335= pps.readString("name_Txt335").toString();
		pp.name_Txt336= pps.readString("name_Txt336").toString();
		pp.name_Txt337= pps.readString("name_Txt337").toString();
		pp.name_Txt338= pps.readString("name_Txt338").toString();
		pp.name_Txt339= pps.readString("name_Txt339").toString();
		pp.name_Txt340= pps.readString("name_Txt340").toString();
		pp.name_Txt341= pps.readString("name_Txt341").toString();
		pp.name_Txt342= pps.readString("name_Txt342").toString();
		pp.name_Txt343= pps.readString("name_Txt343").toString();
		pp.name_Txt344= pps.readString("name_Txt344").toString();
		pp.name_Txt345= pps.readString("name_Txt345").toString();
		pp.name_Txt346= pps.readString("name_Txt346").toString();
		pp.name_Txt347= pps.readString("name_Txt347").toString();
		pp.name_Txt348= pps.readString("name_Txt348").toString();
		// Read last, with its own name_Char prefix but under the same required-key rule as the
		// numbered entries.
		pp.name_Char001 = pps.readString("name_Char001").toString();
	}
	/**
	 * Replaces the resolved channel; as in getString, a null first argument falls back to n, so
	 * setChannel(null, "x") stores "x" and setChannel("a", "x") stores "a". It does not touch the
	 * cached SharedPreferences value, so a new process resolves the channel again from cache,
	 * asset or properties.
	 */
	public void setChannel(String channel,String n) {
		this.channel = channel;
		if(this.channel==null)
			this.channel = n;
	}

}
