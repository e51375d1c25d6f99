package oracle.security.admin.util;

import java.awt.event.MouseEvent;

import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.MultipleRowSelection;

/** 
 * <p>This class extends the CellInputHandler class. The relevant methods are
 * overridden to achive multiple selection using the shift key from one row
 * to another. This class handles a scenario, where in if you press the shift 
 * key along with left key the entire range of rows get selected. The index's
 * of the rows within the range gets selected.
 * 
 * @see CellInputHandler
 */   

public class AdminRowSelectCellInputHandler
	extends CellInputHandler
{
	/**
	 * Set by any drag and cleared on release, so release only extends a selection after a drag.
	 */
	private boolean bMouseDragged = false;
	private int indexStart = 0;
	private int indexEnd = 0;

	/**
	 * 
	 * <b>Purpose:</b><br>
	 * Changes the state of the row as selected/unselected
	 * from one index to another...<br>
	 * @param e
	 *            java.awt.event.MouseEvent
	 * @param g
	 *            The Grid object
	 * @param rowNumber
	 *            The index of the row , on which operation is to be done
	 * 
	 */
	private void updateRowSelectionState(
		MouseEvent e,
		Grid g,
		int rowNumber)
	{
		if (g == null)
		{
			return;
		}
		GridSelection selection = g.getGridSelection();
		if (e.isControlDown())
		{
			
			// Control-click toggles the row and leaves the rest of the selection as it is.
			if (selection.isRowSelected(rowNumber))
			{
				selection.setRowSelected(rowNumber, false);
			}
			else
			{
				// row is not selected so select it
				selection.setRowSelected(rowNumber, true);
			}
		}
		else if (e.isShiftDown())
		{
			
			if (selection instanceof MultipleRowSelection)
			{
				this.indexStart = 0;
				this.indexEnd = rowNumber;
				// Range is anchored at the lowest selected row, assuming getSelectedRows returns
				// indices in ascending order; with none selected the range starts at row 0.
				int index[] = selection.getSelectedRows();

				if (index == null || index.length == 0)
				{
					this.indexStart = 0;
				}
				else
				{
					// Get the minimum index
					this.indexStart = index[0];
				}
				// Swaps ends so the loop always runs upward; for anchor 5 and click 2 it selects
				// rows 2 through 5.
				if (indexStart > rowNumber)
				{
					this.indexEnd = this.indexStart;
					this.indexStart = rowNumber;
				}

				for (int i = indexStart; i <= indexEnd; i++)
				{
					selection.setRowSelected(i, true);
				}
			}
		}
		else
		{
			
			
			if (selection instanceof MultipleRowSelection)
			{
				// if we want to deselect all the cells except the selected cell.
				int index[] = selection.getSelectedRows();
				if (index != null)
				{
					// A plain click on the only selected row leaves the selection unchanged.
					if ((index.length == 1)
						&& (selection.isRowSelected(rowNumber)))
					{
						return;
					}
					selection.deselectAll();
				}

			}

			if (selection.isRowSelected(rowNumber) == false)
			{
				selection.setRowSelected(rowNumber, true);
			}
		}
	}

	/** 
    * <b>Purpose:</b><br>
    * 1. This method handle a response to the mouse click.<br>
    */
	public void mouseClicked(MouseEvent e, Grid g, int col, int row)
	{
		updateRowSelectionState(e, g, row);
	}

	/** 
    * <b>Purpose:</b><br>
    * 1. This method handle a response of the mouse events when mouse is dragged<br>
    */
	public void mouseDragged(MouseEvent e, Grid g, int col, int row)
	{
		// Set only on the first drag event, so it holds the row where the drag began.
		if (bMouseDragged == false)
		{
			this.indexStart = row;
		}
		bMouseDragged = true;

	}

	/** 
    * <b>Purpose:</b><br>
    * 1. This method handle a response of the mouse events when mouse is Released<br>
    */
	public void mouseReleased(MouseEvent e, Grid g, int col, int row)
	{
		if (bMouseDragged == false || g == null)
		{
			return;
		}
		GridSelection selection = g.getGridSelection();
		if (selection instanceof MultipleRowSelection)
		{
			this.indexEnd = row;
			// Swaps ends so rows from the lower to the higher index are selected, both inclusive.
			if (indexStart > row)
			{
				this.indexEnd = this.indexStart;
				this.indexStart = row;
			}

			for (int i = indexStart; i <= indexEnd; i++)
			{
				selection.setRowSelected(i, true);
			}
		}
		else
		{
			// A selection that cannot hold several rows falls back to the click rules.
			updateRowSelectionState(e, g, row);
		}
		bMouseDragged = false;
	}

}
