/*
 * Wraps a password string and tests it against a strength rule in verify().
 */
package oracle.security.admin.wltmgr.owmo;

public class OwmoPassword 
{
    private static final int PASSWD_MIN_LEN  = 8;
    private String m_password = null;


    public OwmoPassword()
    {
        m_password = new String();
    }
    public OwmoPassword(String pwd)
    {
      // Copies pwd; a null argument throws NullPointerException.
      m_password = new String(pwd);
    }


    public boolean verify()
    {
        boolean hasNumeric = false;
        boolean hasAlphanumeric = false;

        if (m_password == null ||
            m_password.length() <= 0)
        {
            return false;
        }

        // The minimum length of 8 also rejects the empty password from the no-argument
        // constructor.
        if (m_password.length() < PASSWD_MIN_LEN)
            return false;

        int len = m_password.length();

        Character ch = new Character('i');

        for (int i=0; i < len; i++)
        {
            if (hasNumeric && hasAlphanumeric)
                break;
            // Any character that is not a letter counts toward hasNumeric, so "passw0rd" and "pass
            // word" pass while "password" fails. The loop stops once both kinds have been seen.
            if (Character.isLetter(m_password.charAt(i)))
                hasAlphanumeric = true;
            else
                hasNumeric = true;
        }

        if (!hasNumeric || !hasAlphanumeric)
           return false;
        else
           return true;
    }

    public boolean checkEqual(String compare)
    {
      // Exact, case-sensitive comparison; a null argument gives false.
      return this.m_password.equals(compare);
    }

    public String getPassword()
    {
      return m_password;
    }

}
