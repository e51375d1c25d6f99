package oracle.security.admin.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Lays out the visible components of a container in a single row of
  * equally sized cells.
  */

public class AdminButtonRowLayout implements LayoutManager {

    /** The number of pixels to put between cells.
      */
    private static final int _defaultGap = 10;
    /**
     * Pixels per cell spent as spacing: half before and half after each cell.
     */
    private int gap;

    /** The buttons will be aligned vertically.
      *
      */
    static public final int VERT = 100;                 

    /** The buttons will be aligned horizontally.
      *
      */
    static public final int HORZ = 200;   

    /** The buttons will be centered within a row or column.
      * This only makes sense in the context of an AdminButtonRow
      * when both horizontalOrientation and verticalOrientation== CENTER.
      */
    static public final int CENTER = 300; 

    /** The buttons will be aligned against the bottom of the container.
      * This only makes sense in the context of an AdminButtonRow
      * when verticalOrientation == BOTTOM.
      */
    static public final int BOTTOM = 400; 

    /** The buttons will be aligned against the right edge of the container.
      * This only makes sense in the context of an AdminButtonRow
      * when horizontalOrientation == RIGHT.
      */
    static public final int RIGHT = 500;  

    /** The buttons will be aligned against the left edge of the container.
      * This only makes sense when horizontalOrientation == LEFT.
      */
    static public final int LEFT = 600;   

    /** Indicates where the row is placed vertically.
      * CENTER centers it, BOTTOM aligns it against the bottom edge;
      * any other value aligns it against the top edge.
      */
    private int verticalOrientation;

    /** Indicates if this row is aligned against the right edge or the left edge.
      */
    private int horizontalOrientation;
    
    /** Initializes a new button row.
      * 
      */
    public AdminButtonRowLayout(int horizontalOrientation, 
                                int verticalOrientation) {
        this(horizontalOrientation, verticalOrientation, _defaultGap);
    }

    public AdminButtonRowLayout(int horizontalOrientation, 
                                int verticalOrientation,
                                int padding) {
        gap = padding;
        this.verticalOrientation = verticalOrientation;
        this.horizontalOrientation = horizontalOrientation;
    }

    /** 
      * Called by Container.add(String,Component). This doesn't need to do anything.
      * @param _name  
      * @param _c  
      */
    public void addLayoutComponent(String _name, Component _c) {
    }

    /** 
      * Called by Container.remove(Component). This is a do-nothing impl.
      * @param _c component that was removed.
      */
    public void removeLayoutComponent(Component _c) {
    }

    /** Returns the preferred layout size.
      * @param _target the container whose <code>preferredLayoutSize</code> we want
      * @return container's preferred layout size
      */
    public Dimension preferredLayoutSize(Container _target) {
        return layoutSize(_target, false);
    }

    /** Returns the minimum layout size for the container.
      * @param _target the container whose <code>minimumLayoutSize</code> we want
      * @return container's minimum layout size
      */
    public Dimension minimumLayoutSize(Container _target) {
        return layoutSize(_target, true);
    }

    /** Lays out the container.
      * Every visible component gets a cell of the same size, derived from
      * the largest preferred size of the components.
      * 
      * @param _target the container whose <code>layoutContainer</code> we want
      */
    public void layoutContainer(Container _target) {
	    
        Insets _insets = _target.getInsets();
        int x = _insets.left;
        int y = _insets.top;
        int nComponents = _target.getComponentCount();
        int ncells = 0;
        Dimension  _targetSize = _target.getSize();
    
        int i;
        for (i = 0; i < nComponents; i++) {
            // Only visible components get a cell.
            if (_target.getComponent(i).isVisible()) { 
                ncells++;
            }
        }
        // layoutSize counts every component, visible or not. Hidden ones therefore widen the
        // visible cells. With 3 components, 2 visible, width 80 and gap 10, the width is 270 and
        // the cells (270-20)/2 = 125.
        Dimension layoutSize = layoutSize(_target, false);
        // The zero check avoids dividing by zero when nothing is visible.
        int _cellWidth = ncells == 0 ? 0 :
            (layoutSize.width - _insets.left - _insets.right
             - (ncells * gap)) / ncells;
        // The cells plus one gap each. With 3 cells of 80 and gap 10 that is 270.
        int _usedWidth = (_cellWidth+gap)*ncells;
        // Cell height comes from the tallest preferred height, not the container's height.
        int _cellHeight = layoutSize.height - _insets.top - _insets.bottom;
    
        // Set horizontal positions
    
        if (horizontalOrientation == CENTER) {
            // The spare width is split evenly. If the container is narrower than the row, the
            // value is negative and the row starts left of the inset.
            x += (_targetSize.width - _insets.left - _insets.right
                  - _usedWidth)
                / 2;
        } else if (horizontalOrientation == RIGHT) {
            // RIGHT pushes the row against the right inset. LEFT and any other value stay at the
            // left inset.
            x += (_targetSize.width - _insets.left - _insets.right
                  - _usedWidth);
        }

	// A half gap before the first cell pairs with the half gap left after the last, keeping
	// usedWidth symmetric.
	x+=  (gap/2);
    
        // Set vertical positions
    
        if (verticalOrientation == CENTER) {
            y += (_targetSize.height - _insets.top - _insets.bottom
                  - _cellHeight)
                / 2;
        } else if (verticalOrientation == BOTTOM) {
            // Any value other than CENTER or BOTTOM leaves the row at the top inset.
            y += (_targetSize.height - _insets.top - _insets.bottom
                  - _cellHeight);
        }
        
        // Place the visible components from left to right

        for (i = 0; i < nComponents; i++) {
            Component c = _target.getComponent(i);
            if (c.isVisible()) { 
                c.setBounds(x, y, _cellWidth, _cellHeight);
                // Each visible component moves x by a cell plus a gap. Hidden ones take no space.
                x += (_cellWidth+gap);
            }
        }
    }

    /** Returns the dimension of this layout.
      * Each cell is as large as the largest minimum (or preferred)
      * size of the components.
      * @param _target the container we are layout out
      */
    private Dimension layoutSize(Container _target, boolean minimum) {
        Insets _insets = _target.getInsets();
        int nComponents = _target.getComponentCount();
        int cellWidth = 0;           // Maximum button's width
        int cellHeight = 0;          // Maximum button's height

        for (int i = 0; i < nComponents; i++) {
            Component c = _target.getComponent(i);
            // Minimum and preferred sizes both give equal cells sized to the largest component.
            Dimension d = minimum ? c.getMinimumSize() 
                                  : c.getPreferredSize();
            cellWidth = java.lang.Math.max(cellWidth, d.width);
            cellHeight = java.lang.Math.max(cellHeight, d.height);
        }

	// Insets plus (cell + gap) per component. Four 80-pixel buttons with gap 10 and no insets give
	// 360.
	int _width = _insets.left+_insets.right+(cellWidth+gap)*nComponents;
	int _height = _insets.top+_insets.bottom + cellHeight;
        return new Dimension(_width,_height); 
    }
}
