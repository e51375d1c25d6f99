/*
 * Windows form of OwmoClient. For rio type 24 it computes wallet directories and WRLs from the
 * registry and deletes registry wallets, and for any other rio type each method defers to the
 * superclass. Registry WRLs carry a "reg:" prefix that the directory methods strip and getFullWRL
 * adds back.
 */
package oracle.security.admin.wltmgr.owmo;

import oracle.security.admin.util.AdminTRACE;
import oracle.security.wallet.NZException;
import oracle.security.wallet.NZWallet;
import oracle.security.wallet.NZWinRegistry;

public class OwmoWinClient extends OwmoClient
{

  // rio type 24: wallet kept in the Windows registry
  public String getDefaultDirectory()
  {
    String strDir = null;
    if (m_rioType == 24)
    {
      try {
          strDir = NZWallet.getDefaultWindowsRegistryWRL();
          if (strDir.startsWith("reg"))
          {
            // substring(4) drops the four-character "reg:" prefix, so "reg:abc" yields "abc".
            return strDir.substring(4);
           } else 
           {
             return strDir;
            }
      } catch (NZException e) {
              // If the platform lookup fails, the error is traced and null is returned.
              debug(e.toString());
              return null;
        }
    } 
    else 
    {
      strDir = super.getDefaultDirectory();
      return strDir;
    }
  }
                                                                                                 
  public String getWalletDirectory()
  {
    // nzWalletObj is inherited. On a rio type mismatch it is switched to this client's type and
    // its WRL is cleared, and null tells the caller no directory is known yet.
    if(nzWalletObj.getRioType() != m_rioType)
    {
        debug("Riotypes do not match");
        nzWalletObj.setRioType(m_rioType);
        nzWalletObj.setWRL(null);
        return null;
    }
    debug("Riotypes do match");

    String walletDir = nzWalletObj.getWRL();
    // A null WRL is passed on as is, and for rio type 24 getWalletDirFromWRL returns it unchanged.
    if (walletDir != null)
      walletDir = walletDir.trim();
    return getWalletDirFromWRL(walletDir);
  }

  public String getWalletDirFromWRL(String wrl)
  {
    if (m_rioType == 24)
    {
          if (wrl != null)
          {
      if (wrl.startsWith("reg")) {
                  return wrl.substring(4);
          }
      }
      return wrl;
    } else {
          return super.getWalletDirFromWRL(wrl);
  }
  }
                                                                                                
  public String getDefaultWRL()
  {
    try {
        if (m_rioType == 24)
        {
                // Returns the registry WRL unstripped, whereas getDefaultDirectory removes its
                // "reg:" prefix.
                return NZWallet.getDefaultWindowsRegistryWRL();
        }
        return super.getDefaultWRL();
    } catch (NZException e) {
            debug(e.toString());
            return null;
    }
  }
                                                                                                
  public String getFullWRL(String wrl)
  {
     if (m_rioType == 24)
     {
     if (wrl != null)
     {
          // Adds the prefix only when it is absent, so "abc" becomes "reg:abc" while "reg:abc" is
          // unchanged; null stays null.
          if (!wrl.startsWith("reg:"))
          {
                 return ("reg:" + wrl);
          }
     }
     return wrl;
  } else {
         return super.getFullWRL(wrl);
  }
  }
                                                                                                
  public boolean deleteEncWallet(String strURL)
  {
      try {
          if (m_rioType == 24)
          {
                  NZWinRegistry wreg = new NZWinRegistry(strURL);
                  // Checks ewallet.p12 before ewallet.der and deletes only the first one found; if
                  // neither exists, it returns false.
                  if (wreg.isWalletExists("ewallet.p12"))
                  return wreg.deleteWallet("ewallet.p12");
                  else if (wreg.isWalletExists("ewallet.der"))
                  return wreg.deleteWallet("ewallet.der");
                  else
          return false;
          }
          return super.deleteEncWallet(strURL);
      } catch (Exception e) {
              // Any exception, including one from the superclass path, is reported as false.
              return false;
      }
  }
                                                                                                
  private static void debug(String msg)
  {
    AdminTRACE.out("OwmoWinClient: " + msg);
  }


  private static void debug(Exception exc)
  {
    AdminTRACE.out("OwmoWinClient: " + exc.toString());
  }

}
