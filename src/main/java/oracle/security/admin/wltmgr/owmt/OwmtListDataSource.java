/*
 * Supplies rows to a grid and to a list box from two separate vectors. For the grid, column 0
 * always shows the one shared image and columns 1 and up read the String array stored for that row
 * in objectList. For the list box, each row is a single String kept in oneDList. The two
 * setListItem overloads fill one vector each, and neither vector is ever cleared.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Image;
import java.util.Vector;

import oracle.security.admin.util.AdminGridAndColHeadDataSource;
import oracle.security.admin.util.AdminImage;

public class OwmtListDataSource extends
        AdminGridAndColHeadDataSource {
    private Image listImage;
    protected Vector objectList;
    protected Vector oneDList;
    private int m_columnCount;
    private AdminImage m_imgBundle = new AdminImage("Owm");
    
    public OwmtListDataSource() {
        super(null);
        
        objectList = new Vector(10);
        oneDList = new Vector(10);
	// With no image passed in, rows show image 1014 from the Owm image bundle.
	listImage = m_imgBundle.getImage("1014");
    }

    public OwmtListDataSource(Image scanImage) {
        super(null);
        
        objectList = new Vector(10);
        oneDList = new Vector(10);
	listImage = scanImage;
    }
    
    public void createHeaderArray() {        
    }

    public int getColumnCount() {
        // Fixed at four columns, so each String array added to objectList must hold at least three
        // entries to fill columns 1 to 3.
        return 4;
    }

    public int getRowCount() {
        if (objectList == null) {
            return 0;
        } else {
            return objectList.size();
        }
    }

    public Object getData(int col, int row) {
        switch (col) {
        case 0:
            return listImage;
        default:
            // Grid column n reads array index n - 1, so column 2 of row 0 is element [1] of the
            // first array.
            return ((String[]) objectList.elementAt(row))[col - 1];
        }
    }

    /**
     * Replaces the entry at index col - 1 of the row's String array, matching what getData
     * reads for that column.
     */
    public void setData(int col, int row, Object value) {
   	if ((col > 0) && (value instanceof String)) {
            ((String[]) objectList.elementAt(row))[col - 1] = (String) value;
	}
    }

    //these are the routines the list box uses
    public int getItemCount() {
        // Matches the number of items oneDList holds.
        return oneDList.size();
    }

    public Object getData(int row) {
        return oneDList.elementAt(row);
    }

    /**
     * Does nothing, so list-box items change only through setListItem.
     */
    public void setData(int row, Object value) {
    }

    public void setListItem(int row, String value)
    {
        // Inserts rather than replaces, shifting later items down one place; a row greater than
        // the current size throws ArrayIndexOutOfBoundsException.
        oneDList.insertElementAt(value, row);
    }

    public String getListItem(int row)
    {
        return (String) oneDList.elementAt(row);
    }

    public void setListItem(int row, String[] values)
    {
        // Same insert behaviour as the String overload, but adds a grid row to objectList.
        objectList.insertElementAt(values, row);
    }
}
