/*
 * Keeps an animal id together with its light switch flags, which are unpacked from a bit field
 * into a byte array.
 */
package cn.com.jalnenex;

public class LightInfo {
	private short animalId;
	private byte[] Light;//开关灯信息

	public short getAnimalId() {
		return animalId;
	}

	public byte[] getLight() {
		return Light;
	}

	public void setAnimalId(short animalId) {
		this.animalId = animalId;
	}

	/**
	 * 设置开关灯信息
	 * 
	 * @param Light
	 */
	public void setLightInfo(short Light) {
		// Splits the low three bits into three bytes, each 0 or 1: 5 (binary 101) gives {1, 0, 1}.
		// Higher bits are ignored, and each call replaces the array with a new one.
		byte[] tempStr = new byte[3];
		tempStr[0] = (byte) (Light & 0x01);// 日出/日落
		tempStr[1] = (byte) (Light >> 1 & 0x01);// 早晨/夜晚
		tempStr[2] = (byte) (Light >> 2 & 0x01);// 手动
		this.Light = tempStr;
	}
}
