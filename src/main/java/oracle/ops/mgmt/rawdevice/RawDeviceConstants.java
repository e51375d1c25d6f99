package oracle.ops.mgmt.rawdevice;

/**
 * Constants of the raw-device configuration; none is referenced yet.
 */
public interface RawDeviceConstants
{
}
