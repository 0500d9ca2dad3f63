/*
 * Base for actions whose reply is cached in a Record store named after the concrete class: slot 1
 * holds the raw reply and slot 2 its version. Call isNeedUpdate first, because it remembers the
 * version that parseResult writes after a fresh reply. A null reply makes parseResult fall back to
 * the cached bytes.
 */
package cn.com.telrador;

import cn.com.telrovik.Record;

import http.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public abstract class RMSInfoAction extends BaseAction{
    
	public RMSInfoAction() {
		
	}
	
    // 每个子类使用自己的类名作为存储表名
    private final String rmsTableName = getClass().getName();
    
    protected short newversion;
    
    public void WriteVersionIntoRMS() {
    	Record rms = new Record();
		rms.writeToRecordStore(rmsTableName, shortToBytes(newversion),2);
    	
    }
    
	public boolean isNeedUpdate(short newversion) {
		Record rms = new Record();
		byte[] resbytes = rms.getResourceRms(rmsTableName,2);
		short version = 0;
		boolean isNeedUpdate = false;
		if (resbytes == null || resbytes.length < 2) {
			isNeedUpdate = true;
		} else {
			byte[] data = resbytes;
			ByteArrayInputStream bins = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bins);
			try {
				// 低字节在前
				byte m = dis.readByte();
				byte n = dis.readByte();
				// Low byte first: stored bytes 0x34, 0x12 give version 0x1234. Missing data, or
				// fewer than two bytes, counts as needing an update.
				version = (short) (((n & 0xFF) << 8) | (m & 0xFF));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (newversion != version) {
				isNeedUpdate = true;
			}
		}
		
		
		this.newversion = newversion;
		return isNeedUpdate;
	}
	
	public void parseResult(byte[] src) {
		byte[] newbytes = null;
		Record rms = new Record();
		if (src != null) {
			newbytes = src;
			// 把数据写入RMS中
			rms.writeToRecordStore(rmsTableName, newbytes,1);
			WriteVersionIntoRMS();
		}else{
			newbytes = rms.getResourceRms(rmsTableName,1);
		}
		super.parseResult(newbytes);		
	}
	
}
