package oracle.security.wallet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

import oracle.security.admin.util.AdminTRACE;

/**
 * DNCheck is a class to parse the input string containing the DN elements and validate for the format. It validates the DN element details only. 
 * It doesn't perform any verification about the 'allowed' elements for the mapping. 
 */

public class DNCheck
{

	private StreamTokenizer myStrToker = null;
	private StringReader myReader = null;
	
	private String  myStr = null;

	public DNCheck (String str)
	{
		myStr = str;
	}

	private DNCheck ()
	{
	}

	public boolean validate ()
	{
		boolean result = false;
		
		try
		{
			// A null string throws here and is caught below, so validate returns false; blank
			// input also returns false.
			if (myStr.trim ().equals ("")) 
				return false;

			setupTokenizer ();
			result = parseAndStuff ();
		}
		catch (Exception trn)
		{
			AdminTRACE.out  (trn);
		}
		
		return result;
	}

	private void setupTokenizer () throws FileNotFoundException
	{
		myReader = new StringReader (myStr);
		myStrToker = new StreamTokenizer (myReader);

		// A line break ends parsing with true, so text after the first line is never checked.
		myStrToker.eolIsSignificant (true);

		// Treat = as an ordinary char
		myStrToker.ordinaryChar ('=');
		// Commas and semicolons separate elements; spaces belong to words
		myStrToker.whitespaceChars (',', ',');
		// Default StreamTokenizer syntax still applies: digits parse as numbers, '/' starts a
		// comment, and quotes delimit strings.
		myStrToker.whitespaceChars (';', ';');
		myStrToker.wordChars (' ', ' ');
	}

	private int nextToken () throws IOException
	{
		return myStrToker.nextToken ();
	}

	/* parses the input string as a sequence of variable = value elements */
	private boolean parseAndStuff () throws IOException
	{
		// Each element must be name, '=', value. For example, "CN=a,O=b" gives true, while "CN="
		// runs out before a value and gives false.
		int token = nextToken ();
		String str = null;

		while (true)
		{
			// EOL or EOF. End of parsing..
			if (StreamTokenizer.TT_EOL == token || StreamTokenizer.TT_EOF == token)
				return true;

			/* Read the variable */
			str = stringRead (token);

			/* Read the token which should be a new variable or a variable assignment operator */
			token = nextToken ();
			/* INCASE NO NEXT TOKEN, QUIT */
			if (StreamTokenizer.TT_EOF  == token) 
				return false;

			// The token after the name must be '='. A word here means two names in a row, which is
			// rejected below.
			str = stringRead (token);
			str = str.trim ();

			/* Read the value */
			token = nextToken ();
			if (StreamTokenizer.TT_EOF  == token) 
				return false;

			// The value's content is not checked; any token is accepted.
			stringRead (token);

			/* If another var has been specified then there is a possible error */
			if (0 != str.compareTo ("="))
			{
				AdminTRACE.out ("ERROR in parsing");
				break;
			}
			token = nextToken ();
		}
		return false;
	}


	/**
	 * Words return their text, numbers their double form (5 gives "5.0"), and any other token its
	 * single character.
	 */
	private String stringRead (int token)
	{
		if (StreamTokenizer.TT_WORD == token)
		{
			return myStrToker.sval;
		}
		if (StreamTokenizer.TT_NUMBER == token)
		{
			return Double.toString (myStrToker.nval);
		}
		String str = "" + (char) token;
		return str;
	}


	/**
	 * Entry point of the class
	 * <p>
	 * @param args : Supplied DN entry
	 */
	public static void main (String[] args)
	{
        boolean result = false;           

		// The private constructor is used here, so myStr is set directly.
		DNCheck checkCls = new DNCheck ();
				
		if ((0 != args.length) && null != args[0]) 
		{
			checkCls.myStr = args[0];
		} 
		else 
		{
			System.out.println("Provide DN String input. Exiting..");
			// Exit status -2 means no DN argument was given.
			System.exit(-2);
		}

		result = checkCls.validate ();
        System.out.println("DN String Validation returned: "+(result?"TRUE":"FALSE"));

		System.out.println("End of parsing");
	}

}
