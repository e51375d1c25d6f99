package oracle.security.admin.wltmgr.owma;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.util.AdminSplashScreen;
import oracle.security.wallet.NZNative;
import oracle.sysman.emSDK.client.appContainer.WebApplication;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 * the main application object is the owma (Wallet Manager 
 * Application)
 * <p>
 * Description: Basic Wallet Manager Application<br>
 * Component: OWMA<br>
 * Subsystem: UI Framework <br>
 */
public class OwmaApp extends WebApplication
{
    // language name messages
    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

    private AdminImage          m_imgBundle;    
    OwmaDetailComponent       m_detComp;
    /**
     * Static so start can reach the screen that init created; start fails with a null reference if
     * init has not run.
     */
    private static AdminSplashScreen m_splashScreen = null;



    public static final String VERSION 	   = "10.2.0.1.0";
    public static final String VERSION2    = "10g";
    public static final String YEAR_BEGIN  = "1997";
    public static final String YEAR_END    = "2005";
    

    /**
     * Constructor
     */
    public OwmaApp()
    {
        super();
    }


    /**
     * init method
     * <p>
     * this method is where the bulk of the setup work is done.
     * </p>
     */
    public void init()
    {
        super.init();
        // The frame must be sized before centering, because centerWindow reads its size.
        setFrameSize(750,600);
        centerWindow(this.getFrame());

        owmMsgBundle.setPackage("oracle.security.resources");
        m_imgBundle = new AdminImage("Owm");

        // The splash is shown before the detail component is built, so it is visible while the
        // slower setup below runs.
        showSplashScreen();
        
        // The Windows platform gets its own detail component subclass.
        if(NZNative.isWindows)
            m_detComp   = new OwmaWinDetailComponent(this);
        else
            m_detComp   = new OwmaDetailComponent(this);

        // set the frame icon
        Image dobIcon = m_imgBundle.getImage("1003");
        // Missing images come back null and are skipped, so the frame simply has no icon.
        if (dobIcon != null)
            getFrame().setIconImage(dobIcon);   


        Image logoIcon = m_imgBundle.getImage("1002");
        if (logoIcon != null)
            addTitleAreaImage(logoIcon);   

        // application name and initial status text
        setApplicationName(
            owmMsgBundle.getMessage("1586", false));
            
        showStatus(
            owmMsgBundle.getMessage("1587", false));

        // The component is added before the menus are edited below.
        addApplicationComponent(m_detComp);

        // remove the first menu of the menu bar
        getMenuBar().getContent().remove(0);

        // remove the third item of the help menu
        getHelpMenu().getSubMenu().getContent().remove(2);
        
    }  


    /**
     * start routine for the application
     * <p>
     * brings the splash screen to the front, keeps it up for a while and
     * then hides it just as the application comes up.</p>
     *
     */
    public void start()
    {
        // bring the splash screen to the front
        m_splashScreen.toFront();
        
        // keep the splash screen up for five seconds
		try
		{
        	// Blocks the calling thread for five seconds; any interruption is swallowed and
        	// startup goes on early.
        	Thread.currentThread().sleep(5000);
		}
		catch(Exception e){}
        	
        
        // The splash is taken down before super.start brings up the main application.
        hideSplashScreen();
        super.start();
    }
    
    public LWMenuBar getOwmMenuBar()
    {
        return getMenuBar();
    }
    
    /**
     * allows a user to make a component dead center
     * @param _win window to center
     */
    public void centerWindow(Window _win) 
    {
        Dimension holder;
        holder = Toolkit.getDefaultToolkit().getScreenSize();

        int x;
        int y;

        // Centers using the window's current size; for example an 800 wide screen and 750 wide
        // frame gives x = 400 - 375 = 25.
        x = holder.width /2-_win.getSize().width  /2;
        y = holder.height/2-_win.getSize().height /2;

        // set to location
        _win.setBounds(
            x, 
            y,
            _win.getSize().width, 
            _win.getSize().height);

        // Sets the same location again after setBounds.
        _win.setLocation(new Point(x,y));
    }   

    /**
     * show splash screen for this application
     */
    private void showSplashScreen()
    {
        m_splashScreen = 
            new AdminSplashScreen(getFrame());

        Image img1 = m_imgBundle.getImage("1001");
        Image img2 = m_imgBundle.getImage("1025");

        // Images 1001 and 1025 fill the banner and center panels; the last argument 100 is passed
        // to create as is.
        m_splashScreen.create(
            img1,
            img2,
            owmMsgBundle.getMessage("1586", false),
            owmMsgBundle.getMessage("1669", false),
            "Copyright (c)  "+YEAR_BEGIN+", "+YEAR_END+", Example Vendor. All rights reserved.",
            100);

    }
    
    /**
     * hide splash screen for this application
     */
    private void hideSplashScreen()
    {
        // Ends the splash through cancelProgress, not by disposing the window directly.
        m_splashScreen.cancelProgress();
    }
}
