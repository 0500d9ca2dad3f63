/*
 * Saves and loads byte arrays as Base64 text in Android shared preferences, one preference file
 * per name and one key per index, using GameCanvas.context.
 */
package cn.com.telrovik;

import android.content.SharedPreferences;

import data.HBase64;

import game.GameCanvas;

public class Record {

	public static int MODE_PRIVATE =0;
	
	public static byte[] getResourceRms(final String name,final int index) {
		SharedPreferences sp = GameCanvas.context.getSharedPreferences(name, MODE_PRIVATE);
		String str = sp.getString("len"+index, "");
		// Null when the key is absent, because the default read is the empty string.
		if(str!=null && str.length()>0)
			return HBase64.decode(str);
		return null;
	}

	public static void writeToRecordStore(final String name,final byte[] bts,final int index) {
		SharedPreferences sp = GameCanvas.context.getSharedPreferences(name, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("len"+index, new String(HBase64.encode(bts)));
		editor.commit();
	}
}
