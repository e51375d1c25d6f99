package oracle.security.admin.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import oracle.ewt.lwAWT.BufferedApplet;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedFrame;

/**
 * Set of common utility routines for manipulating windows.
 *
 */

public class AdminWindowsUtil
{
    
    /**
     * Gets the BufferedFrame ancestor of this component
     *
     *
     * @param c Component
     * @return BufferedFrame, null if cannot resolve
     */
    public static BufferedFrame getFrame( Component c)
    {
        // Searches c and then its ancestors; c must not be null.
        Component to = c;

        if ( to instanceof BufferedFrame )
            return (BufferedFrame)to;

        while ( (to = to.getParent()) != null )
        {
            if ( to instanceof BufferedFrame )
                return (BufferedFrame)to;
        }

        return null;
    }

    /**
     * Gets the nearest BufferedApplet parent from this component.
     * 
     * @param c component to look for applet from
     * 
     * @return BufferedApplet found from c or its parents, null if none found
     */
    public static BufferedApplet getApplet( Component c)
    {
        Component to = c;
        
        if ( to instanceof BufferedApplet )
            return (BufferedApplet)to;

        while ( (to = to.getParent()) != null )
        {
            if ( to instanceof BufferedApplet )
                return (BufferedApplet)to;
        }

        return null;
    }

    /**
     * Waits for an image to load.
     *
     *
     * @param invoker Awt Component associated with image
     * @param img Image to wait for
     */
    public static void waitForImage( Component invoker, Image img )
    {
        MediaTracker tracker = new MediaTracker( invoker );

        try
        {
            tracker.addImage( img, 0 );
            // An interruption ends the wait early and the image may not be fully loaded.
            tracker.waitForID( 0 );
        }
        catch ( InterruptedException e )
        {
            // Do nothing.            
        }
    } // End waitForImage().

    /**
     * Draws the specified image to the surface in a tiled manner.
     *
     *
     * @param invoker Parent component.
     * @param g Graphics to paint to.
     * @param img Image to tile.
     */
    public static void wallPaper( Component invoker, Graphics g, Image img )
    {
        Dimension size = invoker.getSize();
        int x, y;

        waitForImage( invoker, img );

        // Sizes are read only after loading; a width or height of zero or less would keep a loop
        // from advancing.
        int imgWidth = img.getWidth( invoker );
        int imgHeight = img.getHeight( invoker );

        if ( imgWidth <= 0 || imgHeight <= 0 )
            return;

        // Tiles from the top-left corner; the last row and column are clipped by the component
        // size.
        for ( x = 0; x < size.width; x+= imgWidth )
        {
            for ( y = 0; y < size.height; y+= imgHeight )
                g.drawImage( img, x, y, invoker );
        }
    } // End wallPaper().

    /**
     * Composites two images into a single new image.
     *
     *
     * @param invoker Component image associated with
     * @param bg Background image to base new image on.
     * @param fg Foreground image to overlay on top.
     * @return New Image of size & rect of both images.  Image used to create new graphics.
     */
    public static Image overlayImages
                            (   Component   invoker,
                                Image       bg,
                                Image       fg )
    {
        return overlayImages( invoker, bg, fg, 0, 0, Color.white );
    }

    public static Image overlayImages
                            (   Component   invoker,
                                Image       bg,
                                Image       fg, int xOffset, int yOffset )
    {
        return overlayImages( invoker, bg, fg, xOffset, yOffset, Color.white );
    }

    public static Image overlayImages
                            (   Component   invoker,
                                Image       bg,
                                Image       fg,
                                Color       bgClr )
    {
        return overlayImages( invoker, bg, fg, 0, 0, bgClr );
    }

    /**
     * Composites two images into a single new image.
     *
     *
     * @param invoker Component image associated with
     * @param bg Background image to base new image on.
     * @param fg Foreground image to overlay on top.  Can be null if none so desired.
     * @param xOffset Horizontal offset of fg's corner.  Ignored if no fg.
     * @param yOffset Vertical offset of fg's corner.  Ignored if no fg.
     * @param bgClr Color for background if bg is not expected to fill the new image.
     * @return New Image of size & rect of both images.  Null if no image could be created.
     *                                                   Image used to create new graphics.
     */
    public static Image overlayImages
                                (   Component   invoker,
                                    Image       bg,
                                    Image       fg,
                                    int         xOffset,
                                    int         yOffset,
                                    Color       bgClr )
    {
        // The result is as large as the background and the offset foreground combined, e.g. a
        // 100x50 background and a 20x20 foreground at 90,40 give 110x60.
        Dimension   dim;

        //  Wait for the images before trying to create the new one.
        if(bg != null)
            waitForImage( invoker, bg );
        if(fg != null)
            waitForImage( invoker, fg );

        //  Create the new image.
        dim = new Dimension(
                    Math.max(
                        (bg == null ? 0 : bg.getWidth(invoker)),
                        (fg == null ? 0 : fg.getWidth(invoker)) + xOffset),
                    Math.max(
                        (bg == null ? 0 : bg.getHeight(invoker)),
                        (fg == null ? 0 : fg.getHeight(invoker)) + yOffset) );

        Image   newImg = createOffscreenImage( invoker, dim );

        // Null when both images are absent or the size is not positive, or the component cannot
        // create an image yet.
        if ( newImg == null )
            //  Couldn't make an image.
            return null;
    
        //  Paint the new image.
        Graphics g = newImg.getGraphics();

        // The fill covers any area the background does not reach.
        g.setColor( bgClr );
        g.fillRect( 0, 0, dim.width, dim.height );
        if(bg != null)
            g.drawImage( bg, 0, 0, invoker );
        if(fg != null)
            g.drawImage( fg, xOffset, yOffset, invoker );
        g.dispose();                            //  Dispose of graphics but not image.
        return newImg;                  //  Retain image.
    } // End overlayImages().
    
    /**
     * Creates an offscreen image of the specified size for the specified component.
     *
     *
     * @param cmp Component to associate the new image with.
     * @param size Dimensions of the new image.
     * @return Image created.  Null if couldn't be created.
     */
    public static Image createOffscreenImage( Component cmp, Dimension size )
    {
        Image img = null;
        
        // Zero or negative sizes return null instead of asking the component for an image.
        if ( size.width > 0 && size.height > 0 )
        {
            // Component.createImage returns null while the component is not displayable.
            img = cmp.createImage( size.width, size.height );
        }

        if ( img != null )
            waitForImage( cmp, img );

        return img;
    } // End createOffscreenImage().

    public static Cursor setCursor( int nCursorID, Component compParent )
    {
        Component cmpCursor = null;
        Cursor cursor = null;

        // Other identifiers must be valid predefined cursor types.
        if ( nCursorID == Cursor.DEFAULT_CURSOR )
        {
            cursor = Cursor.getDefaultCursor();
        }
        else
        {
            cursor = Cursor.getPredefinedCursor( nCursorID );
        }

        cmpCursor = getCursorComponent( compParent );

        return setTheCursor( cursor, cmpCursor );
    }

    public static Cursor setCursor( Cursor cursor, Component compParent )
    {
        Component cmpCursor = null;

        if ( cursor == null )
            return null;

        cmpCursor = getCursorComponent( compParent );

        return setTheCursor( cursor, cmpCursor );
    }

    /**
     * Climbs to the nearest BufferedDialog ancestor, or to the topmost ancestor when there is
     * none; a component with no parent is used itself.
     */
    private static Component getCursorComponent( Component comp )
    {
        Component cmpCursor = null;
        Component oldCmp = comp;
        Component newCmp = null;

        if ( comp == null )
            return null;

        if ( comp instanceof BufferedDialog )
            return comp;

        while ( (newCmp = oldCmp.getParent()) != null )
        {
            cmpCursor = newCmp;

            if ( newCmp instanceof BufferedDialog )
                break;

            oldCmp = newCmp;
        }

        if ( cmpCursor == null )
            cmpCursor = oldCmp;

        return cmpCursor;
    }

    /**
     * Applies the cursor to the component and all its descendants and returns only the top
     * component's earlier cursor, so callers can restore it.
     */
    private static Cursor setTheCursor( Cursor cursor, Component comp )
    {
        Component[] comps = null;
        Component cmpCursor = null;
        Cursor origCursor = null;

        if ( comp == null )
            return null;

        cmpCursor = comp;
        origCursor = cmpCursor.getCursor();

        cmpCursor.setCursor( cursor );

        if ( cmpCursor instanceof Container )
        {
            comps = ((Container)cmpCursor).getComponents();

            for ( int idx = 0; idx < comps.length; idx++ )
                setTheCursor( cursor, comps[ idx ] );
        }

        return origCursor;
    }
}
