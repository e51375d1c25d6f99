package oracle.security.admin.util;

import oracle.ewt.grid.MultipleRowSelection;

/** 
 * Row selection with empty cell selection methods, so that only whole rows
 * can be selected.
 */
public class AdminMultipleRowSelection
	extends MultipleRowSelection
{
	/** 
    * Empty; cells are not selected individually.
    */
	public void setCellSelected(int r, int c, boolean b) {}



	/**
	 * Always false, so no single cell reports as selected.
	 */
	public boolean isCellSelected(int r, int c) {return false;}


	/**
	 * Ignored; a cell range never changes the selection.
	 */
	public void selectCellRange(int r1, int c1, int r2, int c2) {}

	/** 
    * Empty; cells are not selected individually.
    */
	public void addCellToSelection(int r, int c) {}


	/**
	 * Ignored, as with the other cell methods.
	 */
	public void removeCellFromSelection(int r, int c) {}

}
