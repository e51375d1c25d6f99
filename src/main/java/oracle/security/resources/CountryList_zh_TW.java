/*
 * Supplies the country table for the zh_TW bundle: a fixed array pairing two-letter country codes
 * with display names written as Unicode escapes, each row glossed in English in a trailing
 * comment. The constructor passes that array to the inherited setContents. That call builds the
 * name-to-code map that the parent's lookups and lists read, so every inherited query depends on
 * it having run. The class also overrides the two default hooks. One returns the position of the
 * US row in the array, and the other resolves that row's name through the inherited code lookup.
 * Both defaults therefore depend on where, and whether, the US row sits in the array.
 */
package oracle.security.resources;

/**
 * Extends the shared country bundle rather than ListResourceBundle directly, so getContents, the
 * reverse name map and the sorted lists all come from the parent; this class contributes only the
 * data rows and the two default overrides.
 */
public class CountryList_zh_TW
    extends CountryResourceBundle // ListResourceBundle
    implements CountryID
{
    /**
     * Each row is {code, name}. The parent relies on that column order: setContents puts column 1
     * into its map as the key and column 0 as the value, and getCountry matches against column 0.
     * Rows follow the alphabetical order of the English names in the trailing comments, not the
     * order of the codes or of the escaped names, so array position says nothing about the order
     * getCountryList returns. The array holds 198 rows, indexes 0 to 197, and getDefaultIndex
     * hardcodes the US row's index, so adding or removing any row above it moves US away from that
     * number. setContents stores this same array reference, so every instance shares these rows.
     */
    static final Object[][] contents =
    {
        { "AF", "\u963f\u5BCC\u6C57" },                                          // Afghanistan
        { "AL", "\u963F\u723E\u5DF4\u5C3C\u4E9E" },                              // Albania
        { "DZ", "\u963F\u723E\u53CA\u5229\u4E9E" },                              // Algeria
        { "AD", "\u5B89\u9053\u723E" },                                          // Andorra
        { "AO", "\u5B89\u54E5\u62C9" },                                          // Angola
        { "AI", "\u5B89\u572d\u62C9\u5CF6" },                                    // Anguilla
        { "AR", "\u963F\u6839\u5EF7" },                                          // Argentina
        { "AM", "\u4E9E\u7F8E\u5C3C\u4E9E" },                                    // Armenia
        { "AW", "\u963F\u8DEF\u5DF4" },                                          // Aruba
        { "AU", "\u6FB3\u5927\u5229\u4E9E" },                                    // Australia
        { "AT", "\u5967\u5730\u5229" },                                          // Austria
        { "AZ", "\u4E9E\u585E\u62DC\u7136" },                                    // Azerbaijan
        { "BS", "\u5DF4\u54C8\u99AC" },                                          // Bahamas
        { "BH", "\u5DF4\u6797" },                                                // Bahrain
        { "BD", "\u5B5F\u52A0\u62C9" },                                          // Bangladesh
        { "BB", "\u5DF4\u8C9D\u591A" },                                          // Barbados
        { "BY", "\u767D\u4FC4\u7F85\u65AF" },                                    // Belarus
        { "BE", "\u6BD4\u5229\u6642" },                                          // Belgium
        { "BZ", "\u8C9D\u91CC\u65AF" },                                          // Belize
        { "BJ", "\u8C9D\u5357" },                                                // Benin
        { "BM", "\u767E\u6155\u9054" },                                          // Bermuda
        { "BT", "\u4E0D\u4E39" },                                                // Bhutan
        { "BO", "\u73BB\u5229\u7DAD\u4E9E" },                                    // Bolivia
        { "BA", "\u6CE2\u58EB\u5C3C\u4E9E\u8D6B\u585E\u54E5\u7DAD\u7D0D" },      // Bosnia/Herzegovina
        { "BW", "\u6CE2\u672D\u90A3" },                                          // Botswana
        { "BR", "\u5DF4\u897F" },                                                // Brazil
        { "BN", "\u6C76\u840A" },                                                // Brunei
        { "BG", "\u4FDD\u52A0\u5229\u4E9E" },                                    // Bulgaria
        { "BF", "\u5E03\u5409\u7D0D\u6CD5\u7D22" },                              // Burkina Faso
        { "BI", "\u84B2\u9686\u5730" },                                          // Burundi
        { "KH", "\u67EC\u57D4\u5BE8" },                                          // Cambodia
        { "CM", "\u5580\u9EA5\u9686" },                                          // Cameroon
        { "CA", "\u52A0\u62FF\u5927" },                                          // Canada
        { "CV", "\u7DAD\u5FB7\u89D2" },                                          // Cape Verde
        { "CF", "\u4E2D\u975E\u5171\u548C\u570B" },                              // Central African Republic
        { "TD", "\u67E5\u5FB7" },                                                // Chad
        { "CL", "\u667A\u5229" },                                                // Chile
        { "CN", "\u4E2D\u570B" },                                                // China
        { "CO", "\u54E5\u502B\u6BD4\u4E9E" },                                    // Colombia
        { "KM", "\u79D1\u6469\u7F85\u7FA4\u5CF6" },                              // Comoros
        { "CG", "\u525B\u679C" },                                                // Congo
        { "CR", "\u54E5\u65AF\u5927\u9ECE\u52A0" },                              // Costa Rica
        { "CI", "\u8C61\u7259\u6D77\u5CB8" },                                    // Cote D'Ivoire (Ivory Coast)
        { "HR", "\u514B\u7F85\u57C3\u897F\u4E9E" },                              // Croatia (Hrvatska)
        { "CU", "\u53E4\u5DF4" },                                                // Cuba
        { "CY", "\u8CFD\u666E\u52D2\u65AF" },                                    // Cyprus
        { "CZ", "\u6377\u514B\u5171\u548C\u570B" },                              // Czech Republic
        { "DK", "\u4E39\u9EA5" },                                                // Denmark
        { "DJ", "\u5409\u5E03\u5730" },                                          // Djibouti
        { "DM", "\u591A\u660E\u5C3C\u52A0" },                                    // Dominica
        { "DO", "\u591A\u660E\u5C3C\u52A0\u5171\u548C\u570B" },                  // Dominican Republic
        { "TP", "\u6771\u5E1D\u6C76" },                                          // East Timor
        { "EC", "\u5384\u74DC\u591A\u723E" },                                    // Ecuador
        { "EG", "\u57C3\u53CA" },                                                // Egypt
        { "SV", "\u85A9\u723E\u74E6\u591A" },                                    // El Salvador
        { "GQ", "\u8D64\u9053\u5E7E\u5167\u4E9E" },                              // Equatorial Guinea
        { "ER", "\u5384\u5229\u5782\u4E9E" },                                    // Eritrea
        { "EE", "\u611B\u6C99\u5C3C\u4E9E" },                                    // Estonia
        { "ET", "\u8863\u7D22\u6BD4\u4E9E" },                                    // Ethiopia
        { "FJ", "\u6590\u6FDF" },                                                // Fiji
        { "FI", "\u82AC\u862D" },                                                // Finland
        { "FR", "\u6CD5\u570B" },                                                // France
        { "GF", "\u6CD5\u5C6C\u572D\u4E9E\u90A3" },                              // French Guiana
        { "PF", "\u6CD5\u5C6C\u6CE2\u91CC\u5C3C\u897F\u4E9E" },                  // French Polynesia
        { "TF", "\u6CD5\u570B\u5357\u65B9\u9818\u571F" },                        // French Southern Territories
        { "GA", "\u52A0\u5F6D" },                                                // Gabon
        { "GM", "\u7518\u6BD4\u4E9E" },                                          // Gambia
        { "GE", "\u55AC\u6CBB\u4E9E\u5171\u548C\u570B" },                        // Georgia
        { "DE", "\u5FB7\u570B" },                                                // Germany
        { "GH", "\u8FE6\u7D0D" },                                                // Ghana
        { "GR", "\u5E0C\u81D8" },                                                // Greece
        { "GP", "\u54E5\u5FB7\u666E\u6D1B" },                                    // Guadeloupe (France)
        { "GT", "\u74DC\u5730\u99AC\u62C9" },                                    // Guatemala
        { "GN", "\u5E7E\u5167\u4E9E" },                                          // Guinea
        { "GW", "\u5E7E\u5167\u4E9E\u6BD4\u7D22" },                              // Guinea-Bissau
        { "GY", "\u84CB\u4E9E\u7D0D" },                                          // Guyana
        { "HT", "\u6D77\u5730" },                                                // Haiti
        { "HN", "\u5B8F\u90FD\u62C9\u65AF" },                                    // Honduras
        { "HK", "\u9999\u6E2F\u7279\u5225\u884C\u653F\u5340" },                  // Hong Kong
        { "HU", "\u5308\u7259\u5229" },                                          // Hungary
        { "IS", "\u51B0\u5CF6" },                                                // Iceland
        { "IN", "\u5370\u5EA6" },                                                // India
        { "ID", "\u5370\u5C3C" },                                                // Indonesia
        { "IR", "\u4f0a\u6717" },                                                // Iran
        { "IQ", "\u4f0a\u62c9\u514b" },                                          // Iraq
        { "IE", "\u611B\u723E\u862D" },                                          // Ireland
        { "IL", "\u4EE5\u8272\u5217" },                                          // Israel
        { "IT", "\u7FA9\u5927\u5229" },                                          // Italy
        { "JM", "\u7259\u8CB7\u52A0" },                                          // Jamaica
        { "JP", "\u65E5\u672C" },                                                // Japan
        { "JO", "\u7D04\u65E6" },                                                // Jordan
        { "KZ", "\u54C8\u85A9\u514B" },                                          // Kazakhstan
        { "KE", "\u80AF\u4E9E" },                                                // Kenya
        { "KI", "\u5409\u91CC\u5DF4\u65AF" },                                    // Kiribati Republic
        { "KP", "\u5317\u97D3" },                                                // Korea, North
        { "KR", "\u5357\u97D3" },                                                // Korea, South
        { "KW", "\u79D1\u5A01\u7279" },                                          // Kuwait
        { "KG", "\u5409\u723e\u5409\u65af" },                                    // Kyrgyzstan
        { "LA", "\u5BEE\u570B" },                                                // Laos
        { "LV", "\u62C9\u812B\u7DAD\u4E9E" },                                    // Latvia (Latvija)
        { "LB", "\u9ECE\u5DF4\u5AE9" },                                          // Lebanon
        { "LS", "\u8CF4\u7D22\u6258" },                                          // Lesotho
        { "LR", "\u8CF4\u6BD4\u745E\u4E9E" },                                    // Liberia
        { "LY", "\u5229\u6BD4\u4E9E\u963f\u62c9\u4f2f\u4eba\u6c11\u793e\u6703\u4e3b\u7fa9\u7fa4\u773e\u570b" }, // Libya
        { "LI", "\u5217\u652F\u6566\u65AF\u767B" },                              // Liechtenstein
        { "LT", "\u7ACB\u9676\u5B9B" },                                          // Lithuania
        { "LU", "\u76E7\u68EE\u5821" },                                          // Luxembourg
        { "MK", "\u99AC\u5176\u9813" },                                          // Macedonia
        { "MG", "\u99AC\u9054\u52A0\u65AF\u52A0" },                              // Madagascar
        { "MY", "\u99AC\u4F86\u897F\u4E9E" },                                    // Malaysia
        { "ML", "\u99AC\u5229" },                                                // Mali
        { "MT", "\u99AC\u723E\u4ED6" },                                          // Malta
        { "MQ", "\u99AC\u4E01\u5C3C\u514B\u5CF6" },                              // Martinique (France)
        { "MR", "\u8305\u5229\u5854\u5C3C\u4E9E" },                              // Mauritania
        { "MU", "\u6A21\u91CC\u897F\u65AF" },                                    // Mauritius
        { "YT", "\u99AC\u7D04\u7279" },                                          // Mayotte (France)
        { "MX", "\u58A8\u897F\u54E5" },                                          // Mexico
        { "FM", "\u5BC6\u514B\u7F85\u5C3C\u897F\u4E9E" },                        // Micronesia
        { "MD", "\u6469\u723E\u591A\u74E6" },                                    // Moldova
        { "MC", "\u6469\u7D0D\u54E5" },                                          // Monaco
        { "MN", "\u8499\u53E4" },                                                // Mongolia
        { "MS", "\u8499\u7279\u8272\u62C9\u7279\u5CF6" },                        // Montserrat
        { "MA", "\u6469\u6D1B\u54E5" },                                          // Morocco
        { "MZ", "\u83AB\u4E09\u6BD4\u514B" },                                    // Mozambique
        { "MM", "\u7DEC\u7538" },                                                // Myanmar
        { "NA", "\u7D0D\u7C73\u6BD4\u4E9E" },                                    // Namibia
        { "NP", "\u5C3C\u6CCA\u723E" },                                          // Nepal
        { "NL", "\u8377\u862D" },                                                // Netherlands
        { "AN", "\u8377\u5C6C\u5B89\u5730\u5217\u65AF" },                        // Netherlands Antilles
        { "NC", "\u65B0\u5580\u91CC\u591A\u5C3C\u4E9E\u7FA4\u5CF6" },            // New Caledonia (French)
        { "NZ", "\u7D10\u897F\u862D" },                                          // New Zealand
        { "NI", "\u5C3C\u52A0\u62C9\u74DC" },                                    // Nicaragua
        { "NE", "\u5C3C\u65E5" },                                                // Niger
        { "NG", "\u5948\u53CA\u5229\u4E9E" },                                    // Nigeria
        { "NU", "\u7D10\u5A01\u5CF6" },                                          // Niue
        { "NO", "\u632A\u5A01" },                                                // Norway
        { "OM", "\u963F\u66FC" },                                                // Oman
        { "PK", "\u5DF4\u57FA\u65AF\u5766" },                                    // Pakistan
        { "PA", "\u5DF4\u62FF\u99AC" },                                          // Panama
        { "PG", "\u5DF4\u5E03\u4E9E\u7D10\u5E7E\u5167\u4E9E" },                  // Papua New Guinea
        { "PY", "\u5DF4\u62C9\u572D" },                                          // Paraguay
        { "PE", "\u79D8\u9B6F" },                                                // Peru
        { "PH", "\u83F2\u5F8B\u8CD3" },                                          // Phillipines
        { "PL", "\u6CE2\u862D" },                                                // Poland
        { "PT", "\u8461\u8404\u7259" },                                          // Portugal
        { "PR", "\u6CE2\u591A\u9ECE\u5404" },                                    // Puerto Rico
        { "QA", "\u5361\u9054" },                                                // Qatar
        { "RO", "\u7F85\u99AC\u5C3C\u4E9E" },                                    // Romania (Roumania, Roum)
        { "RU", "\u4FC4\u7F85\u65AF\u806F\u90A6" },                              // Russian Federation
        { "RW", "\u76E7\u5B89\u9054" },                                          // Rwanda
        { "SA", "\u6C99\u70CF\u5730\u963f\u62c9\u4f2f" },                        // Saudi Arabia, Kingdom of
        { "SN", "\u585E\u5167\u52A0\u723E" },                                    // Senegal
        { "SP", "\u585E\u723E\u7DAD\u4E9E" },                                    // Serbia (Srbija)
        { "SC", "\u585E\u5E2D\u723E" },                                          // Seychelles
        { "SL", "\u7345\u5B50\u5C71" },                                          // Sierra Leone
        { "SG", "\u65B0\u52A0\u5761" },                                          // Singapore
        { "SK", "\u65AF\u6D1B\u4F10\u514B" },                                    // Slovakia (Slovak Republic)
        { "SI", "\u65AF\u6D1B\u7DAD\u5C3C\u4E9E" },                              // Slovenia
        { "SO", "\u7D22\u99AC\u5229\u4E9E" },                                    // Somalia
        { "ZA", "\u5357\u975E" },                                                // South Africa
        { "ES", "\u897F\u73ED\u7259" },                                          // Spain
        { "LK", "\u65AF\u91CC\u862D\u5361" },                                    // Sri Lanka
        { "SD", "\u8607\u4E39" },                                                // Sudan
        { "SR", "\u8607\u5229\u5357" },                                          // Suriname
        { "SZ", "\u53F2\u74E6\u6FDF\u862D" },                                    // Swaziland
        { "SE", "\u745E\u5178" },                                                // Sweden
        { "CH", "\u745E\u58EB" },                                                // Switzerland
        { "SY", "\u6558\u5229\u4E9E" },                                          // Syria
        { "TW", "\u53F0\u7063" },                                                // Taiwan
        { "TJ", "\u5854\u5409\u514B" },                                          // Tajikstan
        { "TZ", "\u5766\u5C1A\u5C3C\u4E9E" },                                    // Tanzania
        { "TH", "\u6CF0\u570B" },                                                // Thailand
        { "TG", "\u591A\u54E5" },                                                // Togo
        { "TK", "\u6258\u514B\u52DE\u7FA4\u5CF6" },                              // Tokelau
        { "TO", "\u6771\u52A0" },                                                // Tonga
        { "TT", "\u5343\u91CC\u9054\u53CA\u6258\u5DF4\u54E5" },                  // Trinidad and Tobago
        { "TN", "\u7A81\u5C3C\u897F\u4E9E" },                                    // Tunisia
        { "TR", "\u571F\u8033\u5176" },                                          // Turkey
        { "TM", "\u571F\u5EAB\u66FC" },                                          // Turkmenistan
        { "UG", "\u70CF\u5E72\u9054" },                                          // Uganda
        { "UA", "\u70CF\u514B\u862D" },                                          // Ukraine
        { "AE", "\u963f\u62c9\u4f2f\u806f\u5408\u5927\u516c\u570b" },            // United Arab Emirates (United States of), UAE
        { "GB", "\u82F1\u570B" },                                                // United Kingdom (Great Britain)
        { "US", "\u7F8E\u570B" },                                                // United States of America
        { "UY", "\u70CF\u62C9\u572D" },                                          // Uruguay
        { "UZ", "\u70CF\u8332\u5225\u514B" },                                    // Uzbekistan
        { "VU", "\u842C\u90A3\u675C" },                                          // Vanuati
        { "VA", "\u68B5\u5E1D\u5CA1" },                                          // Vatican City State (Holy See)
        { "VE", "\u59D4\u5167\u745E\u62C9" },                                    // Venezuela
        { "VN", "\u8D8A\u5357" },                                                // Vietnam
        { "VG", "\u82F1\u5C6C\u7DAD\u723E\u4EAC\u7FA4\u5CF6" },                  // Virgin Islands (British)
        { "VI", "\u7F8E\u5C6C\u7DAD\u723E\u4EAC\u7FA4\u5CF6" },                  // Virgin Islands (United States)
        { "EH", "\u897F\u6492\u54C8\u62C9" },                                    // Western Sahara
        { "YE", "\u8449\u9580" },                                                // Yemen
        { "YU", "\u5357\u65AF\u62C9\u592B" },                                    // Yugoslavia (Serbia and Montenegro)
        { "ZR", "\u85A9\u4F0A" },                                                // Zaire
        { "ZM", "\u5C1A\u6BD4\u4E9E" },                                          // Zambia
        { "ZW", "\u8F9B\u5DF4\u5A01" },                                          // Zimbabwe
    };

    /**
     * Public no-argument constructor, which ResourceBundle.getBundle needs so it can create the
     * class by name. Each new instance builds a fresh name map from the shared static rows.
     */
    public CountryList_zh_TW()
    {
        // Must run before any inherited lookup. Until setContents is called, the parent's array
        // and map are null, so getContents returns null, and getID, getCountryList, getCountryID
        // and getCountry would throw NullPointerException. Calling it in the constructor
        // guarantees the map is complete before the bundle is handed out.
        setContents(contents);
    }

    /**
     * Replaces the parent's default of 0 with the position of the default country's row. It must
     * stay in step with getDefaultCountry below, which finds the same row by code rather than by
     * position.
     */
    public int getDefaultIndex()
    {
    	// Worked out from the array: the last row, ZW, is index 197, and counting back fourteen
    	// rows through ZM, ZR, YU, YE, EH, VI, VG, VN, VE, VA, VU, UZ and UY reaches US at index
    	// 183. This is a position in contents, not in the arrays returned by getCountryList or
    	// getCountryID. Those are ordered by the collator over the escaped names and need not line
    	// up with the array. Any edit that inserts, deletes or reorders rows before US requires
    	// recounting this value by hand, because nothing derives it from the data.
    	return 183;
    }

    /**
     * Picks the default by code, not by position, so it keeps working if rows move, unlike the
     * hardcoded index above.
     */
    public String getDefaultCountry()
    {
    	// getCountry compares codes case-insensitively, scanning from row 0, and returns the name
    	// in the first matching row. Here that is the US row's display name. If no row had code
    	// US, the scan would finish without a match and this method would return null rather than
    	// a name. In that case the default index and the default country would no longer describe
    	// the same row.
    	return getCountry("US");
    }
}
