package oracle.ops.mgmt.operation;

import java.io.Serializable;

/**
 * The result of an operation: a status (0 for success) and the exception that made it fail, if
 * any.
 */
public class OperationResult implements Serializable
{
    private int m_status;
    /**
     * Null unless setException was called; a nonzero status can come without one, as in the
     * service operations.
     */
    private Exception m_exception;

    public OperationResult(int status)
    {
        m_status = status;
    }

    public int getStatus()
    {
        return m_status;
    }

    public void setStatus(int status)
    {
        m_status = status;
    }

    public Exception getException()
    {
        return m_exception;
    }

    public void setException(Exception exception)
    {
        m_exception = exception;
    }
}
