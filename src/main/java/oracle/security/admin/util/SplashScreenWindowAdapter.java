package oracle.security.admin.util;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;

/**
 * an event adapter for the splash screen window. 
 * <p>
 * on window closure events it sends back an order to the window to kill
 * itself.  the Runnable.run() method disposes the window as well.  as an
 * image observer it resizes the window once image dimensions are known.</p>
 */
 
 class SplashScreenWindowAdapter extends WindowAdapter 
     implements Runnable, ImageObserver
 {
    /**
     * The window this adapter sizes and disposes; it is set once in the constructor.
     */
    private SplashScreenWindow m_screen;
    /**
     * Each dimension stays -1 until known, and -1 means not yet known to setSize.
     */
    int m_width  = -1;
    int m_height = -1;

    /**
     * constructor. 
     * <p>
     * simply takes in the window and stores it locally</p>
     */
    public SplashScreenWindowAdapter(SplashScreenWindow screen)
    {
        m_screen = screen;
    }

    /**
     * window closing method.
     * 
     */
    public void windowClosing(WindowEvent e)
    {
        // terminate and clean everything up for garbage collection
        m_screen.dispose();
    }
    
    /**
     * Disposes the window when run, for example when posted to a thread or event queue.
     */
    public void run()
    {
        // kill this window immediate
        m_screen.dispose();
    }

    /**
     * compute image update
     * @param image desired image
     * @param flags imageobserver flags
     * @param x  x position
     * @param y  y position
     * @param _width width of image
     * @param _height height of image
     * @return true once the window size has been set
     */
    public boolean imageUpdate(
        Image image, 
        int flags, 
        int x, 
        int y, 
        int _width, 
        int _height)
    {
        // Only values flagged as valid by the image loader are stored; other bits leave the fields
        // unchanged.
        if (0 !=  (flags & WIDTH))  m_width  = _width;
        if (0 !=  (flags & HEIGHT)) m_height = _height;

        // Returns true once both dimensions are known, which also tells the loader that no more
        // updates are needed.
        return setSize();
    }
    
    /**
     * set frame size using image
     * @param image image object to try to reference
     */
    public void setSize( Image image )
    {
        // Either value may be -1 while the image is still loading; this object is then notified
        // later through imageUpdate.
        m_width  = (int)image.getWidth(this);
        m_height = (int)image.getHeight(this);

        setSize();
    }

    /*
     * set frame size 
     * @return true if we succeeded
     */
    private boolean setSize()
    {
        // Until both sizes are known the window is left as is and false is returned.
        if(   m_width  == -1
           || m_height == -1)
        {
            return false;
        }
       
        m_screen.setSize(m_width, m_height);
        
        return true;
    }
}
