/*
 * Stand-in for the GUI toolkit's OneDDataSourceListener, the listener to a list of items.
 */
package oracle.ewt.dataSource;

import java.util.EventListener;

public interface OneDDataSourceListener extends EventListener
{
}
