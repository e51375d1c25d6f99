package oracle.ops.mgmt.database;

import java.io.Serializable;

/**
 * The credentials an instance is started or stopped with: a user and password, or the default
 * (operating system authentication) when neither is given.
 */
public class Credentials implements Serializable
{
    private String m_user;
    private String m_password;

    public Credentials(String user, String password)
    {
        m_user = user;
        m_password = password;
    }

    public boolean areDefault()
    {
        // True only when both are null. An empty string counts as given.
        return m_user == null && m_password == null;
    }

    public String getConnectString()
    {
        // For example, "/" for the default and "sys/pw" otherwise.
        return areDefault() ? "/" : m_user + "/" + m_password;
    }
}
