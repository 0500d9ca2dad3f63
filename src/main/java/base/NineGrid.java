package base;

/**
 * A paged grid of equal cells. componentIndex is the absolute item index; a page holds pageSize
 * items, col to a row.
 */
public abstract class NineGrid extends BaseComponent {
	/** Columns and rows of a page, and items on a page (col * row). */
	protected int col, row, pageSize;

	/** The page being drawn, the page of the selection, and the number of pages. */
	protected int pageIndex, curpage, totalPage;

	/**
	 * As many cells as fit in width x height, at most row_max_h columns and rows_max_v rows, at
	 * least one of each.
	 */
	public NineGrid(int width, int height, int disW, int disH, int imgW, int imgH,
			int rows_max_v, int row_max_h) {
		col = Math.max(1, Math.min((width + disW) / (imgW + disW), row_max_h));
		row = Math.max(1, Math.min(height / (imgH + disH), rows_max_v));
		pageSize = col * row;
	}

	/**
	 * Moves the selection over listBox by the arrows or 2/4/6/8, and pages with * and #; then
	 * checkPage follows the selection.
	 */
	public int refresh(Object[] listBox) {
		int leng = listBox.length;
		int move = 0;
		if (key.keyLeftShort == 1 || key.key4Short == 1) {
			move = -1;
		} else if (key.keyRightShort == 1 || key.key6Short == 1) {
			move = 1;
		} else if (key.keyUpShort == 1 || key.key2Short == 1) {
			move = -col;
		} else if (key.keyDownShort == 1 || key.key8Short == 1) {
			move = col;
		}
		if (move != 0) {
			if (componentIndex + move >= 0 && componentIndex + move < leng) {
				componentIndex += move;
				checkPage(leng, false);
			}
		} else if (key.keyStarShort == 1 || key.keyPoundShort == 1) {
			int page = curpage + (key.keyStarShort == 1 ? -1 : 1);
			if (page >= 0 && page < totalPage) {
				curpage = page;
				checkPage(leng, true);
			}
		}
		return -1;
	}

	/** Follows a change of selection (isLeft false) or of curpage (isLeft true). */
	protected void checkPage(int leng, boolean isLeft) {
	}
}
