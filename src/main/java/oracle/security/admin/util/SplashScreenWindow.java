package oracle.security.admin.util;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.EwtComponent;
import oracle.ewt.LookAndFeel;
import oracle.ewt.UIManager;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.layout.EqualColumnLayout;
import oracle.ewt.lwAWT.BufferedWindow;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.painter.SeparatorBorderPainter;

/**
 * window containing the splash screen
 *
 */
 
 class SplashScreenWindow extends BufferedWindow
 {
    /** 
     * window event adapter
     * @see SplashScreenWindowAdapter
     */
    SplashScreenWindowAdapter m_adapter = null;
    
    /** width of window */
    int m_width = -1;
    
    /** height of window */
    int m_height = -1;
    
    private LWLabel        m_labelAction;
    private LWTextField    m_textBar;
    private LWLabel        m_copyright;
    
    /**
     * constructor.
     * <p>
     * initializes the window objects and sizes the window.  window events are handled
     * by {@link oracle.security.admin.util.SplashScreenWindowAdapter adapter}.
     * the window consists of a banner panel, a middle section containing the
     * actual splash screen image to display, and a status panel with the action
     * text and the copyright text.</p>
     *
     * @param frameIn   main frame        
     * @param panelIn   image to place in center panel
     * @param bannerIn  image to place in top panel
     * @param appNameIn application name text
     * @param actionIn  action text to place in bottom panel
     * @param copyrightIn copyright text to place in bottom panel
     */
    public SplashScreenWindow( 
        Frame   frameIn,
        Image   panelIn,
        Image   bannerIn, 
        String  appNameIn, 
        String  actionIn, 
        String  copyrightIn)
    {
        // The adapter is created before initControls because the image size queries there pass it
        // as the ImageObserver.
        super(frameIn);
        m_adapter = 
            new SplashScreenWindowAdapter(this); 
            
                
        // initControls grows m_width and m_height from their -1 start; the sizes must be final
        // before setSize and centerWindow below.
        initControls(panelIn, bannerIn, appNameIn, actionIn, copyrightIn);
        
        // add in borderings
        m_width += 10;
        // Adds frame allowance to the content size; for example a 400 by 300 content area becomes
        // a 410 by 327 window.
        m_height += 27;

        // The size must be set before centering, since centerWindow reads getSize to compute the
        // offset.
        this.setSize(m_width, m_height);
        centerWindow();

        this.addWindowListener(m_adapter);
        // Without these masks processKeyEvent and processMouseEvent would not receive events when
        // no listener is registered.
        enableEvents(AWTEvent.KEY_EVENT_MASK | 
                       AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * do paint immediate
     */
    public void paintImmediate()
    {
        // Repaints the whole current window area at once rather than waiting for a queued repaint.
        super.paintImmediate(
            0, 
            0, 
            getSize().width, 
            getSize().height);
    }
    
    /**
     * aligns the window in the center of the screen
     */
    public void centerWindow()
    {
        Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
            
        // Places the window so its midpoint matches the screen's; for example a 1024 wide screen
        // and 410 wide window gives x = 512 - 205 = 307. A window larger than the screen gets a
        // negative origin.
        setBounds(
            screenSize.width  / 2 - getSize().width  / 2, 
            screenSize.height / 2 - getSize().height / 2, getSize().width, 
            getSize().height);
    }

    /**
     * method for initialized the control images, status bars and labels.
     * <p>
     * this method starts the process of setting up the splash screen images
     * for the top, middle, and bottom sections.</p>
     */
    private void initControls(
        Image   panelIn,
        Image   bannerIn, 
        String  appNameIn, 
        String  actionIn, 
        String  copyrightIn)
    {
        setLayout(new BorderLayout());
        
        // The local is named like a field but lives only here; the group box painter draws the
        // outer frame around all three sections.
        EwtComponent m_border  = new EwtComponent();

        m_border.setBorderPainter(
            UIManager.createGroupBoxPainter(""));

        m_border.setLayout(new BorderLayout());
        // Banner, image and status sections are stacked North, Center and South inside the
        // bordered panel.
        add("Center", m_border);
        
        // create the banner view
        m_border.add("North",
             createBannerPanel(bannerIn,appNameIn));
        
        // create the splash screen view
        m_border.add("Center",
             createImagePanel(panelIn));
             
        // create the status panel
        m_border.add("South", 
             createStatusPanel(actionIn, copyrightIn));
    }
    
    /**
     * method used to setup the top part of the splash screen.
     * <p>
     * the banner contains two panels.  first the top of the banner which
     * is where the image is placed.  the center of the banner is
     * where the application name is placed.  the background is black.</p>
     *
     * @param bannerIn  image object to place in top panel
     * @param appNameIn application name to place in middle panel
     * @return          compound object with banner contained in it
     */
    private EwtComponent createBannerPanel(
        Image   bannerIn, 
        String  appNameIn)
    {
        
        EwtComponent banPanel = new EwtComponent();
        banPanel.setBorderPainter(
            new FixedBorderPainter(0, 2, 6, 6));

        banPanel.setLayout(new BorderLayout());
        
        // setup panel
        banPanel.setBackground(Color.black);
        banPanel.setForeground(Color.black);

        // background color setup
        EwtComponent imgStuff =
            new EwtComponent();
            
        imgStuff.setBorderPainter(
            new FixedBorderPainter(0, 0, 0, 0));
            
        imgStuff.setBackground(Color.black);


        // put banner image in there
        ImageCanvas  imgBanner     = new ImageCanvas(bannerIn);
        imgStuff.setLayout(new BorderLayout());
        imgStuff.add("Center", imgBanner);

        // get text and set font
        EwtComponent  textBorder = 
            new EwtComponent();

        // A separator line divides the banner image from the application name below it.
        textBorder.setBorderPainter(new SeparatorBorderPainter(2, true, 0));
        textBorder.setLayout(new BorderLayout());

        // centered application name
        LWLabel textLabel = new LWLabel(appNameIn, 1);
        textLabel.setForeground(Color.white);
        textLabel.setFont(new Font("sansserif", Font.PLAIN, 18));
        textBorder.add("Center", textLabel);

        banPanel.add("North", imgStuff);
        banPanel.add("Center", textBorder);

        FontMetrics  fontMets; // For text length calculation
        fontMets     = getFontMetrics(textLabel.getFont());
        // Banner image height plus one line of the 18 point font plus 5 pixels is added to the
        // window height. If the image is not loaded yet, getHeight returns -1 and the total is
        // short by that.
        m_height     += (bannerIn.getHeight(m_adapter) + fontMets.getHeight()) + 5;  
        
        return banPanel;
    }

    /**
     * method used to add the splash screen image to the window.
     * <p>
     * displays the splash screen image stored in oracle.ewt.imageCanvas.  the 
     * screen form is oracle.ewt.EwtComponent, with the image being placed 
     * in the center for display purposes.</p>
     *
     * @param panelIn   image object to place in splash screen panel
     * @return          compound object with the splash image contained in it
     */
    private EwtComponent createImagePanel(Image panelIn)
    {
        EwtComponent comp = new EwtComponent();
        // Zero insets so the splash image fills the section edge to edge.
        comp.setBorderPainter(new FixedBorderPainter(0, 0, 0, 0));
        comp.setBackground(Color.black);
        ImageCanvas canvas = new ImageCanvas(panelIn);
        // Scaling mode 1 is handed to ImageCanvas as is.
        canvas.setScalingMode(1);
        // Like the banner, an image still loading reports -1 here, so height and width may come
        // out too small.
        m_height += panelIn.getHeight(m_adapter);  
        // The window is at least as wide as the splash image; width starts at -1, so the first max
        // always takes the image width.
        m_width  = java.lang.Math.max(panelIn.getWidth(m_adapter), m_width);
        comp.setLayout(new EqualColumnLayout());
        comp.add(canvas);
        return comp;
    }
    
    /**
     * method used to setup bottom paintings for the splash screen
     * <p>
     * creates the action status and the copyright 'row'.  there are no
     * bitmaps for either action bar or copyright; they are sent in as strings
     * and displayed as plain text, keeping the screen clean of buttons.</p>
     *
     *
     */
    private EwtComponent createStatusPanel(
        String  actionIn, 
        String  copyrightIn)
    {
        EwtComponent status = new EwtComponent();
        status.setBorderPainter(
            new SeparatorBorderPainter(
                new FixedBorderPainter(4, 8, 0, 8), 
                1, true, 
                0));

        status.setLayout(new GridLayout(2, 1, 0, 0));
        status.setBackground(UIManager.getColor(LookAndFeel.DARK_LOOK));
        status.setForeground(UIManager.getColor(LookAndFeel.LIGHT_LOOK));

        m_textBar    = new LWTextField(actionIn);
        m_textBar.setAlignment(3);
        m_textBar.setBorderPainter(
            new SeparatorBorderPainter(2, true, 0));
        m_textBar.setBackground(UIManager.getColor(LookAndFeel.DARK_LOOK));
        m_textBar.setForeground(UIManager.getColor(LookAndFeel.LIGHT_LOOK));
        m_textBar.setFont(new Font("sansserif", Font.PLAIN, 11));

        FontMetrics  fontMets; // For text length calculation
        // This measurement is replaced on the next assignment; only the label fonts below
        // contribute to the size.
        fontMets = getFontMetrics(m_textBar.getFont());

        // This label is measured to size the window but is not added to the panel; the text field
        // shows the action text.
        m_labelAction = 
            new LWLabel(actionIn, 3);

        m_labelAction.setForeground(Color.white);
        m_labelAction.setFont(new Font("sansserif", Font.PLAIN, 12));
        fontMets = getFontMetrics(m_labelAction.getFont());

        // Height and width use the 12 point label font even though the visible row uses the 11
        // point text field font.
        m_height += fontMets.getHeight();
        m_width = java.lang.Math.max(
            fontMets.stringWidth(m_labelAction.getText()), m_width);

        m_copyright =
            new LWLabel(copyrightIn, 3);

        m_copyright.setForeground(Color.lightGray);
        m_copyright.setFont(new Font("sansserif", Font.PLAIN, 9));
        fontMets = getFontMetrics(m_copyright.getFont());
        m_height += fontMets.getHeight();
        m_width = java.lang.Math.max(
            fontMets.stringWidth(m_copyright.getText()), m_width);

        status.add(m_textBar);
        status.add(m_copyright);
        
        return status;
    }

    /**
     * allows the application to change the text in the status bar at 
     * the lower part of the screen.
     */
    public void setActionText(String action)
    {
        // Switches to the wait cursor, then shows the new text in a disabled field so it cannot be
        // edited.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        m_textBar.setText(action);
        m_textBar.setEnabled(false);
    }

    /**
     * process mouse events for this window.
     * <p>
     * pretty much the only user events that cannot be handled by the window
     * adapter (found in the same package) are handled in this method, which 
     * allow the user to dispose the window on mouse click, whereever it was
     * clicked in the window.</p>
     */
    protected void processMouseEvent(MouseEvent e)
    {
        // The superclass runs first so registered mouse listeners still see every event.
        super.processMouseEvent(e);

        // bring the splash screen to the front always
        AdminSplashScreen.toFront();
        
        // switching on the event id here ...
        switch(e.getID()) 
        {
        case MouseEvent.MOUSE_CLICKED:
            // Only clicks that land inside the window bounds close it.
            if (contains(e.getX(), e.getY()))
            {
                dispose();
            }
            break;
            
        default:
            break;
        }
    }
    
    /**
     * process key events for this window.
     * <p>
     * brings the splash screen to the front whenever a key is typed.</p>
     */
    protected void processKeyEvent(KeyEvent e)
    {
        // The superclass runs first so registered key listeners still see every event.
        super.processKeyEvent(e);
        
        switch(e.getID())
        {
        case KeyEvent.KEY_TYPED:
            // Only typed keys raise the splash screen; presses and releases are ignored here.
            AdminSplashScreen.toFront();
            break;
            
        default:
            break;
        }
    }
        
    /**
     * dispose of the window.
     */
    public void dispose()
    {
        super.dispose();
    }
 }
