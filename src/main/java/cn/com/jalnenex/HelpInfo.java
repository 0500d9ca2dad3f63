/*
 * Holds one help entry's title, body and tip text as plain strings, kept exactly as set, including
 * null.
 */
package cn.com.jalnenex;

public class HelpInfo {
	private String helpTitle;// 帮助标题
	private String helpCont;// 帮助内容
	private String tipsCont;// 提示内容

	public String getHelpTitle() {
		return helpTitle;
	}

	public String getHelpCont() {
		return helpCont;
	}

	public void setHelpTitle(String helpTitle) {
		this.helpTitle = helpTitle;
	}

	public void setHelpCont(String helpCont) {
		this.helpCont = helpCont;
	}

	public void setTipsCont(String tipsCont) {
		this.tipsCont = tipsCont;
	}
}
