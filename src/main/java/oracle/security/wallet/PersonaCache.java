package oracle.security.wallet;

/**
 * Public field holder filled by NZNative.getPersonaCache; NZPersona copies its fields.
 */
public class PersonaCache
{
	public String myName = null;
}
