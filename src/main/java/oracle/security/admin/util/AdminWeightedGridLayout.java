/*
 * Lays out a container's children in a grid whose column widths are proportional to integer
 * weights. The constructor guarantees at least one row, so each method derives the column count
 * from the component count as ceil(components / rows). Components fill the grid row by row. The
 * two size methods add up each row's child widths, keep the widest row, and add every row's
 * tallest child. layoutContainer divides the inner width by the total weight and gives every row
 * the same height.
 */
package oracle.security.admin.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class AdminWeightedGridLayout
    implements LayoutManager
{
    private int     rows;
    private int     cols;
    /**
     * The caller's array is kept, not copied, and only its first cols entries are used.
     */
    private int[]   columnWeights;
    private int     hgap;
    private int     vgap;

    
    public AdminWeightedGridLayout(int rows, int cols, int weights[])
      throws IllegalArgumentException
    {
        this(rows, cols, weights, 0, 0);
    }

    public AdminWeightedGridLayout(int rows, int cols, int weights[], int hgap, int vgap)
      throws IllegalArgumentException
    {
        // A null weights array fails with NullPointerException at weights.length rather than
        // IllegalArgumentException.
        if ((rows < 1)           ||
            (cols < 1)           ||
            (hgap < 0)           ||
            (vgap < 0)           ||
            (weights.length < cols))  throw new IllegalArgumentException();

        this.rows = rows;
        this.cols = cols;
        this.columnWeights = weights;
        this.hgap = hgap;
        this.vgap = vgap;
    }

	//  Overrides

    public void addLayoutComponent(String name, Component comp) { }

    public void removeLayoutComponent(Component comp) { }

    public Dimension preferredLayoutSize(Container parent)
    {
	    Insets insets = parent.getInsets();
	    int ncomponents = parent.getComponentCount();
	    int nrows = rows;
        int ncols = cols;
		int preferredHeight = 0;
		int preferredWidth = 0;

	    // rows is always at least 1, so this branch always runs. Example: 7 components and 3 rows
	    // give (7+2)/3 = 3 columns.
	    if (rows > 0) 
        {
            ncols = (ncomponents + rows - 1) / rows;
            
	    } 
        else 
        {
            nrows = (ncomponents + cols - 1) / cols;
		}
 
        int h[] = new int[nrows];
        int w[] = new int[nrows];
        
        for (int i = 0; i < nrows; ++i)
        {
            h[i] = 0;
            w[i] = 0;
        }
        
        for (int i = 0; i < ncomponents; i++)
        {
            Component comp = parent.getComponent(i);
		    Dimension d = comp.getPreferredSize();
            // Component i belongs to row i / ncols, so with 3 columns component 4 is in row 1.
            int r = i / ncols;
            w[r] += d.width;
            if (h[r] < d.height) h[r] = d.height;
        }

        for(int i=0;i < nrows;i++)
        {
            preferredHeight += h[i];
            if(preferredWidth < w[i]) preferredWidth = w[i]; 
        }    
            
	    // The gaps use the configured cols and rows, not the computed ncols and nrows.
	    return new Dimension(insets.left + insets.right + preferredWidth + 
                             (this.cols-1)*hgap, 
			                 insets.top + insets.bottom + preferredHeight +
                             (this.rows-1)*vgap);
    }
    
    /**
     * Mirrors preferredLayoutSize, but uses each child's minimum size.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
	    Insets insets = parent.getInsets();
	    int ncomponents = parent.getComponentCount();
	    int nrows = rows;
        int ncols = cols;
		int minimumHeight = 0;
		int minimumWidth = 0;

	    if (rows > 0) 
        {
            ncols = (ncomponents + rows - 1) / rows;
            
	    } 
        else 
        {
            nrows = (ncomponents + cols - 1) / cols;
		}

	    int h[] = new int[nrows];
	    int w[] = new int[nrows];
        
        for (int i = 0; i < nrows; ++i)
        {
            h[i] = 0;
            w[i] = 0;
        }
        
        for (int i = 0; i < ncomponents; i++)
        {
            Component comp = parent.getComponent(i);

		    Dimension d = comp.getMinimumSize();
            
            int r = i / ncols;
            w[r] += d.width;
                
            if (h[r] < d.height) h[r] = d.height;
        }

        for(int i=0;i < nrows;i++)
        {
            minimumHeight += h[i];
            if(minimumWidth < w[i]) minimumWidth = w[i]; 
        }    
            
	    return new Dimension(insets.left + insets.right + minimumWidth + 
                             (this.cols-1)*hgap, 
			                 insets.top + insets.bottom + minimumHeight +
                             (this.rows-1)*vgap);
    }

    public void layoutContainer(Container parent)
    {
	    Insets insets = parent.getInsets();
	    int ncomponents = parent.getComponentCount();
	    int nrows = rows;
        int ncols = cols;

        // Returning early also keeps ncols at least 1 below, where it is used as a divisor-related
        // count.
        if (ncomponents == 0) return;

	    if (rows > 0) 
        {
            ncols = (ncomponents + rows - 1) / rows;
            
	    } 
        else 
        {
            nrows = (ncomponents + cols - 1) / cols;
		}
 
	    int total_width = parent.getSize().width -
                          (insets.left + insets.right);
	    int total_height = parent.getSize().height -
                           (insets.top + insets.bottom);

        int total_weight = 0;
        
        // Only the first cols weights count, and their sum must be positive or the next division
        // throws ArithmeticException.
        for (int i = 0; i < this.cols; ++i) total_weight += this.columnWeights[i];
        
        // This yields pixels per unit of weight, truncated. Example: width 301, 3 columns, hgap 10
        // and weights {1,2,1} give (301-20)/4 = 70, so the columns are 70, 140 and 70 pixels, with
        // 1 pixel unused.
        total_width = (total_width - ((ncols-1)*hgap)) / total_weight;

        int w[] = new int[Math.max(ncols, this.cols)];
        
        // Only the configured columns get widths; more computed columns than that are left at
        // zero width.
        for (int i = 0; i < this.cols; ++i) w[i] = total_width * this.columnWeights[i];
            
	    // Every row gets the same height. Example: 200 pixels, 2 rows and vgap 10 give 95 per row.
	    total_height = (total_height - ((nrows-1)*vgap)) / nrows;
        
        int x = insets.left;

        for (int c = 0; c < ncols; ++c) 
        {
            int y = insets.top;
            
            for (int r = 0; r < nrows; ++r) 
            {
                // The index is row-major, matching the row assignment in the size methods, even
                // though the outer loop walks columns.
                int i = r * ncols + c;
                
                // Empty trailing cells are skipped, but y still advances so that later rows keep
                // their positions.
                if (i < ncomponents) 
                {
                    parent.getComponent(i).setBounds(x, y, w[c], total_height);
                }
                
                y += total_height + vgap;
            }
            
            x += w[c] + hgap;
        }
    }
}
