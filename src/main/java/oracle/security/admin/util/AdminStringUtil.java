package oracle.security.admin.util;

import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * Utility class for various string operators
 *
 */
public class AdminStringUtil
{
    /**
     * Method to make sure the DN has the common name first
     *
     *
     * @param str input string
     * @return ordered DN
     */
    protected String orderHigh(String str)
    {
		debug("orderHigh: enter..");
        return orderDN(str, true);
    }


    /**
     * Method to make sure the DN has the common name last
     *
     *
     * @param str input DN
     * @return ordered DN
     */
    protected String orderLow(String str)
    {
		debug("orderLow: enter..");
        return orderDN(str, false);
    }

	/**
     * Method to order the DN based on orderHigh/orderLow
     *
     *
     * @param dn input string to order
     * @param orderHigh true if the common name is to come first
     * @return ordered DN string
     */
    protected String orderDN(String dn, boolean orderHigh)
    {
		debug("orderDN: enter for ["+dn+"]..");
		boolean shouldreverse=false;
		String attrname="cn";
		String rdn=dn;
		try
		{
			// The text before the first comma, then before its last '=', gives the first attribute
			// name; a DN with no comma yields null and lands in the catch, so it is returned
			// unchanged.
			String firstpart=getLHS(getLHS(dn, ",", false), "=");
			if(firstpart.equalsIgnoreCase(attrname))
			{
				debug("the DN is is in high order..");
				if(orderHigh)
					shouldreverse=false;
				else
					shouldreverse=true;
			}
			else
			{
				debug("the DN is is in low order..");
				if(orderHigh)
					shouldreverse=true;
				else
					shouldreverse=false;
			}
	
		}
		catch(Exception E)
		{
			debug("orderDN: Exception ["+E.toString()+"]");
		}
		// Reverses only when the current order is the opposite of the requested one, e.g.
		// "cn=a,o=b" with orderHigh false becomes "o=b,cn=a".
		if(shouldreverse)
		{
			debug("reversing the DN..");
			rdn=reverseDN(dn);
		}
        return rdn;
    }

	/**
     * Method to reverse the order of an ordered DN.
     *
     *
     * @param str input string to reverse
     * @return the DN in reverse
     */
    protected String reverseDN(String str)
    {
		String ret=null, part=null, temp=null;
		Vector v1=new Vector();
		debug("reverseDN: entry for ["+str+"]");
		// The trailing comma guarantees every component, the last included, ends in a delimiter,
		// so the loop stops when the rest is empty.
		temp=str + ","; // to make parsing easy
		do
		{
			part=getLHS(temp, ",", false);
			temp=getRHS(temp, ",");
			debug("reverseDN: adding ["+part+"] to stack..");
			v1.addElement(part);
		}while(temp.length() > 0);
		//now reassemble in reverse
		ret="";
		// Walks the parts from last to first and joins them with commas, with no comma after the
		// final part.
		for(int i=v1.size();--i>=0;)
		{
			part=(String)v1.elementAt(i);
			ret=ret+part;
			if(i != 0)
			{
				ret=ret+",";
			}
		}
        return ret;
    }

    /* 
 *******************************************************************************
 * Function Name  : getAttr
 *
 * Description    :Return the attribute value specified in a given substring
						 within toParse
						 PARAMETERS :-
							toParse		- String to parse from
							seperator	- String seperating each word in toParse
							subExp		- String to search for in word
						 RETURN :-
							substring after the subexp string, "null" if
							not found
 *******************************************************************************
 */
	public String getAttr(String toParse, String seperator,
							String subExp)
    {
		debug("getAttr: enter for ["+toParse+"] seperated by ["+ seperator+"]");
		// A miss, a null input or a parse failure all return the literal text "null", not a null
		// reference.
		String ret = new String("null");
		String aToken = new String();

		if (toParse == null)
			return ret;
		// Matching ignores case, but the returned value is upper-cased too.
		toParse = toParse.toUpperCase();
		if (subExp != null)
		{
			subExp = subExp.toUpperCase();
			debug("getAttr: looking for ["+subExp+"] in ["+toParse+"]");
		}
		try
		{
			StringTokenizer toks = new StringTokenizer(toParse,seperator);
			while(toks.hasMoreTokens())
			{
				aToken = toks.nextToken();
				if(aToken.startsWith(subExp))
				{
					// Skips the search text plus one character, e.g. "CN=" after "CN" in "CN=JOE"
					// gives "JOE".
					ret = aToken.substring(subExp.length()+1);
					break;
				}
			}
		}
		catch (Exception e)
		{
			debug("getAttr: cannot parse token at ["+seperator+"]"+
									" Exception : "+"["+e.toString()+"]");
			ret = new String("null");
		}
		return ret;
    }// getAttr

	/**
     * Returns what to the LHS of the specified delimiter
     *
     *
     * @param value input string
     * @param delimiter specified delim
     * @param orderHigh true to split at the last delimiter, false at the first
     * @return string, null if the delimiter is not found
     */
	public String getLHS(String value, String delimiter, boolean orderHigh)
	{
		if(value != null)
		{
			debug("getLHS: for ["+delimiter+"] in ["+value+"]");
			int index;
			if(orderHigh)
				index=value.lastIndexOf(delimiter);
			else
				index=value.indexOf(delimiter);
			if(index >= 0)
			{
				return value.substring(0,index);
			}
		}
		return null;
	}


	/**
     * Returns what to the LHS of the specified delimiter
     *
     *
     * @param value input string
     * @param delimiter specified delim
     * @return string
     */
	public String getLHS(String value, String delimiter)
	{
		// The two-argument form splits at the last delimiter.
		return getLHS(value, delimiter, true);
	}

	/**
     * Returns what to the RHS of the specified delimiter
     *
     *
     * @param value input string
     * @param delimiter specified delim
     * @return string
     */
	public String getRHS(String value, String delimiter)
	{
		if(value != null)
		{
			int index=value.indexOf(delimiter);
			if(index >= 0)
			{
				// Splits at the first delimiter; null when absent or when value is null.
				return value.substring(index+delimiter.length());
			}
		}
		return null;
	}

    /**
     * Debug trace
     *
     *
     * @param s string for the debug entry
     */
    protected void debug(String s)
    {
        AdminTRACE.out("AdminStringUtil: "+s);
    }
};
