package oracle.ops.mgmt.cluster;

import java.util.EventListener;

/**
 * Told about each command a worker thread finishes for its client.
 */
public interface RemoteResponseListener extends EventListener
{
    /**
     * Called with the event for each command finished for this client.
     */
    public void partialDataReceived(RemoteResponseEvent event);
}
