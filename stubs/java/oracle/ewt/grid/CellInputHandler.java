/*
 * Stand-in for the GUI toolkit's CellInputHandler, which turns input on a grid cell into an edit.
 * Cells of the grid stand-in take no edits, so this is only the handler type.
 */
package oracle.ewt.grid;

public class CellInputHandler
{
}
