package oracle.ops.mgmt.rawdevice;

/**
 * Literals of the cluster registry's key names (the names themselves are built by OCRTreeDefinition and OCRTreeDefinitionHA).
 */
public interface OCRKeyLiterals
{
}
