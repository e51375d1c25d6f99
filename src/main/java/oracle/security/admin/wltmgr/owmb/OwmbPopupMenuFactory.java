/*
 * Builds the right-click menus for a wallet root, its certificate, the trusted-certificate folder
 * and items, and the ETC folder and items, and enables or disables their entries from lists the
 * caller supplies. updatePopupMenu stores two lists of item type strings. Each menu getter then
 * rebuilds its items from scratch, enables them all and disables any whose getType() matches an
 * entry. The root wallet menu is filtered by the wallet list, and every other menu by the
 * operation list. Each getter refills and returns the same Vector instance each time, so a vector
 * an earlier caller holds changes on the next call.
 */
package oracle.security.admin.wltmgr.owmb;

import java.util.Vector;

import oracle.security.admin.util.AdminTRACE;
import oracle.sysman.emSDK.client.guiComponent.popupMenu.PopupMenuCommandItem;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmbPopupMenuFactory
{
   /**
    * Static, so all factories share one bundle; the constructor sets its package before any label
    * lookup.
    */
   protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

 
   /**
    * One Vector per menu, created once and reused; each getter clears and refills only its own.
    */
   private Vector m_RootWalletMenu = null;
   private Vector m_CertMenu = null;
   private Vector m_TcMenu = null;
   private Vector m_TcFolderMenu = null;
   private Vector m_EtcMenu = null;
   private Vector m_EtcFolderMenu = null;

   /**
    * Type strings to disable in the root wallet menu only; oprMenuList holds the ones for every
    * other menu.
    */
   private Vector wltMenuList = null;
   private Vector oprMenuList = null;


   public OwmbPopupMenuFactory()
   {
      owmMsgBundle.setPackage( "oracle.security.resources");
      m_RootWalletMenu = new Vector();
      m_CertMenu = new Vector();
      m_TcMenu = new Vector();
      m_TcFolderMenu = new Vector();
      m_EtcMenu = new Vector();
      m_EtcFolderMenu = new Vector();
      wltMenuList = new Vector();
      oprMenuList = new Vector();
   }

   /**
    * Replaces both disable lists, and the next getter call applies them. For example, a wallet
    * list holding one string makes the next getRootWalletMenu() disable each item whose getType()
    * equals that string and leave the rest enabled. A null array throws NullPointerException after
    * both lists have already been cleared.
    */
   public void updatePopupMenu(String[] newWltMenuList,String[] newOprMenuList)
   {
     wltMenuList.removeAllElements();
     oprMenuList.removeAllElements();
     for (int i=0; i<newWltMenuList.length; i++)
         wltMenuList.addElement(newWltMenuList[i]);
     for (int i=0; i<newOprMenuList.length; i++)
         oprMenuList.addElement(newOprMenuList[i]);
   }
   
   /**
    * Enables every item. setDisableMenuVector only turns items off, so running this first means
    * the disable list alone decides the final state.
    */
   private void setEnabledAllMenus(Vector disVector)
   {
     for (int i=0, max = disVector.size(); i < max; i++) {
       PopupMenuCommandItem item;
       item = (PopupMenuCommandItem)disVector.elementAt(i);
       item.setEnabled(true);
     }
   }

   /**
    * Disables each item whose getType() equals any string in listVector, comparing every item with
    * every entry. Matching is exact and case-sensitive, duplicates in the list do no harm, and an
    * empty list leaves every item unchanged.
    */
   private void setDisableMenuVector(Vector menuVector, Vector listVector)
   {
        for (int i=0, max = menuVector.size(); i < max; i++) {
	  PopupMenuCommandItem item;
          item = (PopupMenuCommandItem)menuVector.elementAt(i);
          for (int i1=0, max1 = listVector.size(); i1 < max1; i1++) {
            String compareCmd;
            compareCmd = (String) listVector.elementAt(i1);
            if(item.getType().equals(compareCmd))
              item.setEnabled(false);
           }
        }
   }

   public Vector getRootWalletMenu()
   {
       PopupMenuCommandItem menu;
       // Clearing first keeps repeated calls from appending a second set of items to the shared
       // vector.
       m_RootWalletMenu.removeAllElements();
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_WALLET_CLOSE,
                 owmMsgBundle.getMessage("1503",false),"WALLET_CLOSE",2);
       m_RootWalletMenu.addElement(menu);
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_WALLET_CHNG_PASS,
                 owmMsgBundle.getMessage("1505",false),"WALLET_PASS",2);
       m_RootWalletMenu.addElement(menu);
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_WALLET_DELETE,
                 owmMsgBundle.getMessage("1504",false),"WALLET_DEL",2);
       m_RootWalletMenu.addElement(menu);
        // The order matters: if disabling ran first, the enable pass would undo every disable.
        setEnabledAllMenus(m_RootWalletMenu);
        setDisableMenuVector(m_RootWalletMenu, wltMenuList); 
       
       return m_RootWalletMenu;
   }

   public Vector getCertificateMenu()
   {
       PopupMenuCommandItem menu;
       m_CertMenu.removeAllElements();
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_CERT_CREATE_REQ,
                 owmMsgBundle.getMessage("1301",false),"CERT_CREAT",2);
       m_CertMenu.addElement(menu);
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_CERT_DELETE_REQ,
                 owmMsgBundle.getMessage("1302",false),"CERT_REM_CR",2);
       m_CertMenu.addElement(menu);
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_CERT_DELETE,
                 owmMsgBundle.getMessage("1530",false),"CERT_REM_USERCERT",2);
       m_CertMenu.addElement(menu);
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_CERT_IMPORT,
                 owmMsgBundle.getMessage("1522",false),"CERT_IMP",2);
       m_CertMenu.addElement(menu);
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_CERT_EXPORT,
                 owmMsgBundle.getMessage("1527",false),"CERT_EXP_UC",2);
       m_CertMenu.addElement(menu);
       menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_CERT_EXPORT_REQ,
                 owmMsgBundle.getMessage("1528",false),"CERT_EXP_CR",2);
       m_CertMenu.addElement(menu);

       setEnabledAllMenus(m_CertMenu);
       setDisableMenuVector(m_CertMenu, oprMenuList);
       return m_CertMenu;
   }

   public Vector getTCFolderMenu()
   {

      PopupMenuCommandItem menu;
      m_TcFolderMenu.removeAllElements();
      menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_TCF_IMPORT,
                 owmMsgBundle.getMessage("1523",false),"CERT_IMP_TC",2);
      m_TcFolderMenu.addElement(menu);

      setEnabledAllMenus(m_TcFolderMenu);
      setDisableMenuVector(m_TcFolderMenu, oprMenuList);
      return m_TcFolderMenu;
   }

   public Vector getTCMenu()
   {
      PopupMenuCommandItem menu;
      m_TcMenu.removeAllElements();
      menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_TC_EXPORT,
                 owmMsgBundle.getMessage("1529",false),"CERT_EXP_TCR",2);
      m_TcMenu.addElement(menu);
      menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_TC_REMOVE,
                 owmMsgBundle.getMessage("1525",false),"CERT_REM_TC",2);
      m_TcMenu.addElement(menu);

      setEnabledAllMenus(m_TcMenu);
      setDisableMenuVector(m_TcMenu, oprMenuList);
      return m_TcMenu;
   }

   public Vector getETCFolderMenu()
   {
      PopupMenuCommandItem menu;

      m_EtcFolderMenu.removeAllElements();
      menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_ETCF_REMOVE,
                 owmMsgBundle.getMessage("1526",false),"OWM_ETCF_REMOVE",2);
      m_EtcFolderMenu.addElement(menu);

      setEnabledAllMenus(m_EtcFolderMenu);
      setDisableMenuVector(m_EtcFolderMenu, oprMenuList);
      return m_EtcFolderMenu;
   }

   public Vector getETCMenu()
   {
      PopupMenuCommandItem menu;

      m_EtcMenu.removeAllElements();
      menu = new PopupMenuCommandItem(OwmbPopupMenuID.OWM_ETC_EXPORT,
                 owmMsgBundle.getMessage("1528",false),"OWM_ETC_EXPORT",2);
      m_EtcMenu.addElement(menu);

      setEnabledAllMenus(m_EtcMenu);
      setDisableMenuVector(m_EtcMenu, oprMenuList);
      return m_EtcMenu;
   }

   /**
    * Writes msg to the admin trace output without a class prefix.
    */
   public void debug(String msg)
   {
     AdminTRACE.out(msg);
   }
                                                                                                 

}
