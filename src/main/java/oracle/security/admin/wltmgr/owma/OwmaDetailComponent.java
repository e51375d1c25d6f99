package oracle.security.admin.wltmgr.owma;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;

import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.graphics.ImageStrip;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarItem;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.util.AdminTRACE;
import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.security.admin.wltmgr.owmb.OwmbMenuFactory;
import oracle.security.admin.wltmgr.owmb.OwmbPopupMenuFactory;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.security.admin.wltmgr.owmt.OwmtAboutBox;
import oracle.sysman.emSDK.adminObj.client.ClientObject;
import oracle.sysman.emSDK.client.appContainer.WebApplication;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.DataDrivenTree;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CheckboxMenuCommandItem;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.ToolBarCommandButton;
import oracle.sysman.emSDK.common.nls.MessageBundle;

//+-------------------------------------------------------------------+
//| Class OwmaDetailComponent                                         |
//|-------------------------------------------------------------------|
//|                                                                   |
//| This is a top-level detail component in the application            |
//|                                                                   |
//| Method Summary                                                    |
//|                                                                   |
//| OwmaDetailComponent(WebApplication container)                     |
//|                              Constructor                          |
//| void         initClient()    Initialized the main window          |
//| BufferedFrame getRootFrame() Returns the top level frame          |
//| boolean      isExitAllowed() Do client allow the exit operation   |
//| void         centerWindow(Window window)                          |
//|                              Centers a window on the screen       |
//| LWMenu       addWalletMenu() Adds the wallet menu                 |
//| LWMenu       addOperationMenu()                                   |
//|                              Adds the operation menu              |
//| void         initMenuItems(String[] walletMenuItems, String[] certMenuItems) |
//|                            Initialized the menu item              |
//| void         setDisabledMenuItems(String[] walletMenuItems, String[] certMenuItems) |
//|                          Set the status of menu items to disabled |
//| void         setDisableMenuItem(LWMenu, String) |
//|                              Disables the menu item in a menu     |
//| void         setDisabledToolBarItems(String) |
//|                              Disables the tool bar item           |
//| void         setEnabledMenuItems()                                |
//|                              Enable the menu item in all menus    |
//| void         setEnabledMenuItem(LWMenu menu)                      |
//|                              Enable all menu item in the given    |
//|                              menu                                 |
//| boolean      getAutoLoginStatus()                                 |
//|                              Returns the current status of the    |
//|                              auto login menu item                 |
//| boolean      setAutoLoginStatus(boolean status)                   |
//|                              Sets the current status of the auto  |
//|                              login menu item                      |
//| void         setEnabledToolBarItems()                             |
//|                              Set the status to enables of the     |
//|                              tool bar items                       |
//| void         showAboutBox()  Shows the about dialog               |
//| ToolBar      createToolBar()                                      |
//|                              Creates the tool bar                 |
//| void         setCertificateStatus(int certindex, int status)      |
//|                              Sets the status of the certificate   |
//| int          getCertificateStatus(int certindex)                  |
//|                              Returns the status of the given      |
//|                              certificate                          |
//| ClientObject getClientObject()                                    |
//|                              Returns the client object            |
//| OwmbPopupMenuFactory getPopupMenuFactory()                        |
//|                              Returns the pop up menu              |
//| void         addAdditionalMenuItems(LWMenu walletMenu)            |
//|                              For adding menu items in the menu.   |
//| OwmoClient   createOwmoClient()                                   |
//|                              Creates the client object            |
//| OwmaCommandHandler createOwmaCommandHandler()                     |
//|                              Creates the command handler          |
//| OwmaCommandHandler getCommandHandler()                            |
//|                              Returns the command handler          |
//| void         refreshTree()   Refresh the left panel component     |
//|                                                                   |
//+-------------------------------------------------------------------+
//
//
public class OwmaDetailComponent extends OwmbDetailComponent
{
    //
    // Reference to application owning this detail component.
    //
    protected WebApplication m_container = null;
    /**
     * Created in initClient by createOwmaCommandHandler, so every method that uses it must run
     * after initClient.
     */
    private OwmaCommandHandler m_commandAdapter = null;

    /**
     * Set by createOwmoClient during initClient; the certificate status methods and the tree data
     * source read it from there.
     */
    private OwmoClient m_clientObj;
    /**
     * Invisible tree root; refreshTree reloads the whole tree through it.
     */
    private OwmaInvisibleRootDataSource m_iRootDataSrc = null;
    protected OwmbMenuFactory m_menuItem;

    /**
     * Shared by all instances; the constructor sets its package every time an instance is built.
     */
    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

    //
    // image resource bundle
    //
    private AdminImage m_imgBundle;
    /**
     * Built in initClient before any menu item is disabled, because disabling a wallet item also
     * searches this tool bar.
     */
    private ToolBar m_toolBar;

    //
    // constructor
    //
    public OwmaDetailComponent(WebApplication a_container)
    {
        // The base constructor runs before the fields below are set, so anything it calls back
        // into sees them still null.
        super(a_container);
        m_container = a_container;

        //
        // initialize resource bundles
        // 
        owmMsgBundle.setPackage("oracle.security.resources");

        m_imgBundle = new AdminImage("Owm");


        // The factories must exist before initClient builds the menus and popup menu from them.
        m_menuItem = new OwmbMenuFactory();
        m_popupMenuFactory = new OwmbPopupMenuFactory();
    }

    //
    // Initializes the detail component. 
    // 
    protected void initClient()
    {
        LWMenu uMnu = null;

        super.initClient();
        // The tree takes 30 percent of the splitter and the detail panel the rest.
        getSplitter().setSizeRatio(0.3);
        
        //
        // add help book
        // 
	addHelpBook(this.getClass(), "/./{0}", "owm", 
                   owmMsgBundle.getMessage("1666", false));

        //
        // create client object
        //
        m_clientObj = createOwmoClient();

        // 
        // create command handler for wallet and certificate APIs
        // 
        m_commandAdapter = createOwmaCommandHandler();

        //
        // add wallet menu
        //
        uMnu = addWalletMenu();
        // Registering the menu lets the command handler dispatch its item commands; the same
        // applies to the operation menu and tool bar below.
        m_commandAdapter.addMenu(uMnu);

        ////////////////////////
        // add operation menu //
        ////////////////////////
        uMnu = addOperationMenu();
        m_commandAdapter.addMenu(uMnu);

        //
        // add tool bar
        //
        m_toolBar = createToolBar();
        // The tool bar goes to the handler only after it is fully built, so every button is
        // registered.
        m_commandAdapter.addToolBar(m_toolBar);  
        // 
        // set the popup menu
        // 
        m_commandAdapter.setPopupMenuAdapter(this);

        //
        // add the top level folder
        // 
        DataDrivenTree tree = getTreeMaster().getTree();
        // The tree root is set after the client object exists, because populating the root reads
        // the client's wallet state.
        m_iRootDataSrc = new OwmaInvisibleRootDataSource(tree);
        getTreeMaster().setTreeRoot(m_iRootDataSrc);

        // 
        // disable the menu items that need an open wallet
        // 
        initMenuItems(new String [] {"WALLET_CLOSE",
            "WALLET_SAVE",
            "WALLET_SAVE_AS",
            "WALLET_SAVE_SYS",
            "WALLET_DEL", 
            "WALLET_PASS", 
            "WALLET_UPLOAD",
            "WALLET_EXP_SSO"}, new String [] {"CERT_CREAT", 
                                                 "CERT_IMP", 
                                                 "CERT_IMP_TC",
                                                 "CERT_REM_CR",
                                                 "CERT_REM_USERCERT",
                                                 "CERT_REM_TC",
                                                 "CERT_EXP_UC",
                                                 "CERT_EXP_CR",
                                                 "CERT_EXP_TCR",
                                                 "CERT_EXP_TC_ALL",
                                                 "CERT_EXP_WALLET"});
    }

    //
    // returns the root frame
    //
    public BufferedFrame getRootFrame()
    {
        // Reads the handler's frame directly, so it is only valid after initClient.
        return (m_commandAdapter.m_frame);
    }

    //
    // Let the command handler decide if the tool may exit.
    // 
    public boolean isExitAllowed()
    { 
        return (m_commandAdapter.isExitAllowed()); 
    }

    //
    // this method to centers window on screen
    //
    static public void centerWindow(Window a_window)
    {
        // Centers using the window's current size; for a 1920x1080 screen and an 800x600 window
        // the origin is (560, 240). A window larger than the screen gets a negative origin.
        Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();

        a_window.setBounds(sd.width/2 - a_window.getSize().width/2, 
                           sd.height/2 - a_window.getSize().height/2, 
                           a_window.getSize().width, 
                           a_window.getSize().height);
    }

    //
    // creates the main menu
    //
    private LWMenu addWalletMenu()
    {
        //
        // create Wallet menu
        //
        LWMenu menu = m_menuItem.createMenu("1500");

        // The command strings given here are the keys the disable, enable and auto login code
        // compares against, so they must match those lists exactly.
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_NEW", "1501"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_OPEN", "1502"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_CLOSE", "1503"));
        menu.getSubMenu().add(new LWMenuSeparator());
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_UPLOAD", "1506"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_DOWNLOAD", "1507"));
        menu.getSubMenu().add(new LWMenuSeparator());
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_SAVE", "1512"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_SAVE_AS", "1513"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_SAVE_SYS", "1516"));
        menu.getSubMenu().add(new LWMenuSeparator());
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_DEL", "1504"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_PASS", "1505"));
        menu.getSubMenu().add(new LWMenuSeparator());

        // add the create autologin menu item
        menu.getSubMenu().add(m_menuItem.createCheckboxMenuItem("WALLET_EXP_SSO", "1514"));
        menu.getSubMenu().add(new LWMenuSeparator());
        //
        // other menu items...
        //


        addAdditionalMenuItems(menu);

        // Exit is always added last, after any subclass items.
        menu.getSubMenu().add(m_menuItem.createMenuItem("WALLET_EXIT", "1511"));

        return(menu);
    }

    private LWMenu addOperationMenu()
    {
        //
        // create Operation menu
        //
        LWMenu menu = m_menuItem.createMenu("1520");

        
        // Each command here must match the names passed to initMenuItems and setDisabledMenuItems
        // to be disabled by them.
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_CREAT", "1301"));
        menu.getSubMenu().add(new LWMenuSeparator());
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_IMP", "1522"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_IMP_TC", "1523"));
        menu.getSubMenu().add(new LWMenuSeparator());
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_REM_CR", "1302"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_REM_USERCERT", "1530"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_REM_TC", "1525"));
        menu.getSubMenu().add(new LWMenuSeparator());
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_EXP_UC", "1527"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_EXP_CR", "1528"));
        menu.getSubMenu().add(new LWMenuSeparator());
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_EXP_TCR", "1529"));
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_EXP_TC_ALL", "1685"));
        menu.getSubMenu().add(new LWMenuSeparator());
        menu.getSubMenu().add(m_menuItem.createMenuItem("CERT_EXP_WALLET", "1696"));

        return(menu);
    }

    // 
    // Disable the given menu and tool bar items
    // 
    private void initMenuItems(String[] aWalletDisableItems, String[] aCertDisableItems)
    {
        LWMenuBar menuBar = null;
        LWMenu menu = null;

        /////////////////////////////////////////
        // set menu item enable/dsable status //
        /////////////////////////////////////////

        menuBar = ((OwmaApp)m_container).getOwmMenuBar();

        // Wallet
        menu = (LWMenu)menuBar.getContent().getComponent(1); 

        for ( int i = 0; i < aWalletDisableItems.length; ++i )
        {
            setDisableMenuItem(menu, aWalletDisableItems[i]);
            // Only wallet commands are checked against the tool bar, because the tool bar holds
            // only wallet buttons.
            setDisabledToolBarItems(aWalletDisableItems[i]);
        }

        // Certificate
        menu = (LWMenu)menuBar.getContent().getComponent(2);

        for ( int i = 0; i < aCertDisableItems.length; ++i )
        {
            setDisableMenuItem(menu, aCertDisableItems[i]);
        }

        // Pop up menu
         m_popupMenuFactory.updatePopupMenu(aWalletDisableItems, aCertDisableItems);
    }

    // 
    // Disable the given menu and tool bar items
    // 
    public void setDisabledMenuItems(String[] aWalletDisableItems, String[] aCertDisableItems)
    {
        LWMenuBar menuBar = null;
        LWMenu menu = null;

        /////////////////////////////////////////
        // set menu item enable/dsable status //
        /////////////////////////////////////////

        menuBar = ((OwmaApp)m_container).getOwmMenuBar();

        //
        // set disable item for wallet menu
        //
        menu = (LWMenu)menuBar.getContent().getComponent(0); 

        for ( int i = 0; i < aWalletDisableItems.length; ++i )
        {
            setDisableMenuItem(menu, aWalletDisableItems[i]);
            setDisabledToolBarItems(aWalletDisableItems[i]);
        }

        // 
        // set disable items for Operation menu 
        // 

        menu = (LWMenu)menuBar.getContent().getComponent(1);

        for ( int i = 0; i < aCertDisableItems.length; ++i )
        {
            setDisableMenuItem(menu, aCertDisableItems[i]);
        }

        // 
        // set disable items in the popup menu 
        //
         m_popupMenuFactory.updatePopupMenu(aWalletDisableItems, aCertDisableItems); 
    }

   /**
    * Disables every plain or checkbox item whose trimmed command equals the name. A name that
    * matches nothing leaves the menu unchanged.
    */
   private void setDisableMenuItem(LWMenu aMenu, String aItemToDelete)
   {
      LWPopupMenu subMenu = null;
      Component itemComp  = null;

      subMenu = aMenu.getSubMenu();
      if(subMenu == null)
         debug("Popup menu is null");

       
      int count = subMenu.getContent().getComponentCount();

      for ( int i = 0; i < count; ++i )
      {
          itemComp = (Component)subMenu.getContent().getComponent(i);
          if ( itemComp instanceof MenuCommandItem )
          {
              MenuCommandItem item = (MenuCommandItem)itemComp;
              // Only the item's command is trimmed; the name passed in is compared as given.
              if ( item.getCommand().trim().equals(aItemToDelete) )
                  item.setEnabled(false);
          }
          else if ( itemComp instanceof CheckboxMenuCommandItem )
          {
              CheckboxMenuCommandItem item = (CheckboxMenuCommandItem)itemComp;
              if ( item.getCommand().trim().equals(aItemToDelete) )
                  item.setEnabled(false);
          }          
      }
   }   

   //
   // Disable the menu item in tool bar
   // 
    private void setDisabledToolBarItems(String aItemToDelete)
    {
        // Called from initMenuItems, so m_toolBar must already be built.
        int TbCount = m_toolBar.getItemCount();
        ToolBarItem tempTb = null;

        for ( int i = 0; i < TbCount; ++i )
        {
            tempTb = m_toolBar.getItem(i);
            
            if ( tempTb instanceof ToolBarCommandButton )
            {
                ToolBarCommandButton  btnTb = (ToolBarCommandButton)tempTb;
                
                // Unlike the menu search, the command is not trimmed here.
                if ( btnTb.getCommand().equals(aItemToDelete) )
                    btnTb.setEnabled(false);
            }
        }       
    }

    //
    // Enables the items of the Wallet and Operation menus and the tool bar
    // 
    public void setEnabledMenuItems()
    {
        LWMenuBar menuBar = null;
        LWMenu menu = null;

        menuBar = ((OwmaApp)m_container).getOwmMenuBar();

        //
        // enable the menu items from Wallet menu
        // 
        menu = (LWMenu)menuBar.getContent().getComponent(0); 

        setEnabledMenuItem(menu);
        
        // 
        // enable the tool bar items
        // 
        setEnabledToolBarItems();

        // 
        // set enabled items for Operation menu 
        // 

        menu = (LWMenu)menuBar.getContent().getComponent(1);

        setEnabledMenuItem(menu); 
    }


  //
  // Enable all menu items and check box items  
  private void setEnabledMenuItem(LWMenu aMenu)
  {
      LWPopupMenu subMenu = null;
      Component itemComp  = null;

      subMenu = aMenu.getSubMenu();
      if(subMenu == null)
         debug("Popup menu is null");

       
      int count = subMenu.getContent().getComponentCount();

      for ( int i = 0; i < count; ++i )
      {
          itemComp = (Component)subMenu.getContent().getComponent(i);
          if ( itemComp instanceof MenuCommandItem )
          {
              MenuCommandItem item = (MenuCommandItem)itemComp;
              item.setEnabled(true);
          }
          else if ( itemComp instanceof CheckboxMenuCommandItem )
          {
              CheckboxMenuCommandItem item = (CheckboxMenuCommandItem)itemComp;
              item.setEnabled(true);
          }          
      }      
  }

    //
    // Returns the state of the auto login check box menu item
    public boolean getAutoLoginStatus()
    {
        LWMenuBar menuBar = ((OwmaApp)m_container).getOwmMenuBar(); 
        LWMenu    menu = (LWMenu)menuBar.getContent().getComponent(0);
        LWPopupMenu subMenu = menu.getSubMenu();



        if(subMenu == null)
           debug("Popup menu is null");

       
        int count = subMenu.getContent().getComponentCount();

        for ( int i = 0; i < count; ++i )
        {
          Component tmpItem = (Component)subMenu.getContent().getComponent(i);

          if( tmpItem instanceof CheckboxMenuCommandItem )
          {
            CheckboxMenuCommandItem autolog = (CheckboxMenuCommandItem)tmpItem;

            if( autolog.getCommand().equals("WALLET_EXP_SSO") )
               return( autolog.getState() );
             else
               debug("Unable to find Autologin menu item");          

          }
     
        }

        return false;
    }

    /**
     * Returns true only when the auto login item was found and its state set; otherwise the state
     * is unchanged and the result is false.
     */
    public boolean setAutoLoginStatus(boolean aMode)
    {
        LWMenuBar menuBar = ((OwmaApp)m_container).getOwmMenuBar(); 
        LWMenu    menu = (LWMenu)menuBar.getContent().getComponent(0);
        LWPopupMenu subMenu = menu.getSubMenu();



        if(subMenu == null)
           debug("Popup menu is null");

       
        int count = subMenu.getContent().getComponentCount();

        for ( int i = 0; i < count; ++i )
        {
          Component tmpItem = (Component)subMenu.getContent().getComponent(i);

          if( tmpItem instanceof CheckboxMenuCommandItem )
          {
            CheckboxMenuCommandItem autolog = (CheckboxMenuCommandItem)tmpItem;

            if( autolog.getCommand().equals("WALLET_EXP_SSO") )
              {
				autolog.setState(aMode);
                return true;
              } 
             else
               debug("Unable to find Autologin menu item");

          }
     
        }

        return false;
    }

    
    //
    // this method sets tool bar items enabled
    //
    private void setEnabledToolBarItems()
    {
        int TbCount = m_toolBar.getItemCount();
        ToolBarItem tempTb = null;

        for ( int i = 0; i < TbCount; ++i )
        {
            tempTb = m_toolBar.getItem(i);
            // Enables every tool bar item, not only command buttons.
            tempTb.setEnabled(true);
        }
    }



    //
    // this method launch about box
    //
    protected void showAboutBox()
    {
        OwmtAboutBox aboutDialog = null;

        aboutDialog = new OwmtAboutBox((BufferedFrame)getContainer().getFrame(), 
                                       owmMsgBundle.getMessage("1586", false));
        aboutDialog.show();
    }

    //
    // creates the tool bar
    // 
    private ToolBar createToolBar()
    {
        ToolBar tb = new ToolBar();

        ImageStrip iStrip = null;
        ToolBarCommandButton tbCb = null;
        Image img = null;

        // 
        // new wallet
        // 
        img = m_imgBundle.getImage("1004");
        iStrip = new ImageStrip(img, 16);
        tbCb = new ToolBarCommandButton("WALLET_NEW", iStrip);
        tbCb.setHelpText(owmMsgBundle.getMessage("1531", false));
        tb.addItem(tbCb);

        // 
        // open wallet
        // 
        img = m_imgBundle.getImage("1005");
        iStrip = new ImageStrip(img, 16);
        tbCb = new ToolBarCommandButton("WALLET_OPEN", iStrip);
        tbCb.setHelpText(owmMsgBundle.getMessage("1532", false));
        tb.addItem(tbCb);

        // 
        // save wallet
        // 
        img = m_imgBundle.getImage("1020");
        iStrip = new ImageStrip(img, 16);
        tbCb = new ToolBarCommandButton("WALLET_SAVE", iStrip);
        tbCb.setHelpText(owmMsgBundle.getMessage("1536", false));
        tb.addItem(tbCb);

        // 
        // delete wallet
        // 
        img = m_imgBundle.getImage("1006");
        iStrip = new ImageStrip(img, 16);
        tbCb = new ToolBarCommandButton("WALLET_DEL", iStrip);
        tbCb.setHelpText(owmMsgBundle.getMessage("1533", false));
        tb.addItem(tbCb);

        return (tb);
    }

    //
    // this method set a certificate status
    //
    public void setCertificateStatus(int aCertIdx, int aStatus)
    {
        // Passed straight to the client object, so the index and status rules are those of
        // OwmoClient.
        m_clientObj.setCertStatus(aCertIdx, aStatus);
    }
   
    public int getCertificateStatus(int aCertIdx)
    {
      int currentStatus;

      currentStatus = m_clientObj.getCertStatus(aCertIdx);

      return currentStatus;
    }
       
    //
    // this method returns client object
    //
    public ClientObject getClientObject()
    {
        return (m_clientObj); 
    }

   //
   // reloads the tree and expands the wallet node
   //
   public void refreshTree()
   {

     ClientObject cObj = null;
     

      // The tree is rebuilt before expanding, so the node lookups below run on the fresh items.
      m_iRootDataSrc.refreshTree();
     
      cObj = getClientObject();

      if(cObj instanceof OwmoClient && ((OwmoClient)cObj).isWalletExists() )
      {
       
        DTreeItem root = getTree().getRoot();
        // The wallet node is the first child of the invisible root.
        DTreeItem walletRoot = root.getItem(0);

        walletRoot.setExpanded(true);

         // Child index to expand: with no key pairs and 2 secrets it is 1 + 2 = 3; with 3 key
         // pairs and 2 secrets it is 3 + 2 = 5.
         if( ((OwmoClient)cObj).getKpCount() == 0 )
            walletRoot.getItem(1+((OwmoClient)cObj).secretCount()).setExpanded(true);
         else 
          walletRoot.getItem(((OwmoClient)cObj).getKpCount() + ((OwmoClient)cObj).secretCount()).setExpanded(true);
      }

   }

   public OwmbPopupMenuFactory getPopupMenuFactory()
   {
     return m_popupMenuFactory;
   }

    //
    // subclasses can add new menu items to the menu
    //
    protected void addAdditionalMenuItems(LWMenu menu)
    {
    }

    //
    // subclasses return a new wallet client object
    //
    protected OwmoClient createOwmoClient()
    {
        // Override to supply a different client; it is called once during initClient.
        return (new OwmoClient());
    }

    //
    // subclasses return new command handler object
    // 
    protected OwmaCommandHandler createOwmaCommandHandler()
    {
        // Override to supply a different handler; it is called once during initClient, after the
        // client object exists.
        return (new OwmaCommandHandler(m_container, this));
    }

    public OwmaCommandHandler getCommandHandler()
    {
        return m_commandAdapter;
    }

    private void debug(String s)
    {
        AdminTRACE.out("OwmaDetailComponent: " + s);
    }
}
