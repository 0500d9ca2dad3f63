/*
 * A plain holder of a server list's paging numbers, stored as given with no checks. Every value is
 * a short, so each stays within -32768 to 32767. BaseList and PageBottom each keep a Page handed
 * to them.
 */
package base;

/**
 * Paging state of a server list: totals and the 0-based current page.
 */
public class Page {
	private short recNum;

	private short pageNum;

	private short pageSize;

	private short pageIndex;

	private short curRecNum;

	public void setRecNum(short recNum) {
		this.recNum = recNum;
	}

	public short getPageNum() {
		return pageNum;
	}

	public void setPageNum(short pageNum) {
		this.pageNum = pageNum;
	}

	public short getPageSize() {
		return pageSize;
	}

	public void setPageSize(short pageSize) {
		this.pageSize = pageSize;
	}

	public short getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(short pageIndex) {
		this.pageIndex = pageIndex;
	}

	public short getCurRecNum() {
		return curRecNum;
	}

	public void setCurRecNum(short curRecNum) {
		this.curRecNum = curRecNum;
	}
}
