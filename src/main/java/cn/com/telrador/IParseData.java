/*
 * Declares one no-argument hook, parseDataFromRMS, for implementing classes.
 */
package cn.com.telrador;

public interface IParseData {
	public abstract void parseDataFromRMS();
}
