/*
 * Supplies German display names for the two-letter country codes declared in CountryID, kept as a
 * static table of code and name pairs. The constructor hands that table to the inherited
 * setContents, and the two default accessors then both point at the United States entry, one by
 * its row position and one by its code. The fixed default index holds only while the rows stay in
 * their current order, which follows the declaration order of the CountryID constants.
 */
package oracle.security.resources;

/**
 * Takes its lookup behaviour from CountryResourceBundle and implements CountryID just to use the
 * code constants unqualified in the table below.
 */
public class CountryList_de extends CountryResourceBundle implements CountryID
{

  /**
   * Each row is a two-element pair, the code constant first and the German name second, 198 rows
   * in all. Rows follow the order in which CountryID declares its constants, not the alphabetical
   * order of the German names, so Ägypten sits between Equador and El Salvador.
   */
  static final Object contents[][] =
  {
    
    { AF,"Afghanistan" },
    { AL,"Albanien" },
    { DZ,"Algerien" },
    { AD,"Andorra" },
    { AO,"Angola" },
    { AI,"Anguilla" },
    { AR,"Argentinien" },
    { AM,"Armenien" },
    { AW,"Aruba" },
    { AU,"Australien" },
    { AT,"Österreich" },
    { AZ,"Aserbaidschan" },
    { BS,"Bahamas" },
    { BH,"Bahrain" },
    { BD,"Bangladesch" },
    { BB,"Barbados" },
    { BY,"Belarus" },
    { BE,"Belgien" },
    { BZ,"Belize" },
    { BJ,"Benin" },
    { BM,"Bermuda" },
    { BT,"Bhutan" },
    { BO,"Bolivien" },
    { BA,"Bosnien und Herzegowina" },
    { BW,"Botsuana" },
    { BR,"Brasilien" },
    { BN,"Brunei Darussalam" },
    { BG,"Bulgarien" },
    { BF,"Burkina Faso" },
    { BI,"Burundi" },
    { KH,"Kambodscha" },
    { CM,"Kamerun" },
    { CA,"Kanada" },
    { CV,"Kap Verde" },
    { CF,"Zentralafrikanische Republik" },
    { TD,"Tschad" },
    { CL,"Chile" },
    { CN,"China" },
    { CO,"Kolumbien" },
    { KM,"Komoren" },
    { CG,"Kongo" },
    { CR,"Costa Rica" },
    { CI,"Côte d'Ivoire" },
    { HR,"Kroatien" },
    { CU,"Kuba" },
    { CY,"Zypern" },
    { CZ,"Tschechische Republik" },
    { DK,"Dänemark" },
    { DJ,"Dschibuti" },
    { DM,"Dominica" },
    { DO,"Dominikanische Republik" },
    { TP,"Ost-Timor" },
    { EC,"Equador" },
    { EG,"Ägypten" },
    { SV,"El Salvador" },
    { GQ,"Äquatoreal-Guinea" },
    { ER,"Eritrea" },
    { EE,"Estonien" },
    { ET,"Äthiopien" },
    { FJ,"Fiji" },
    { FI,"Finnland" },
    { FR,"Frankreich" },
    { GF,"Französisch-Guayana" },
    { PF,"Französisch-Polynesien" },
    { TF,"Französische Südterritorien" },
    { GA,"Gabun" },
    { GM,"Gambia" },
    { GE,"Georgien" },
    { DE,"Deutschland" },
    { GH,"Ghana" },
    { GR,"Griechenland" },
    { GP,"Guadeloupe" },
    { GT,"Guatemala" },
    { GN,"Guinea" },
    { GW,"Guinea-Bissau" },
    { GY,"Guyana" },
    { HT,"Haiti" },
    { HN,"Honduras" },
    { HK,"Hong Kong" },
    { HU,"Ungarn" },
    { IS,"Island" },
    { IN,"Indien" },
    { ID,"Indonesien" },
    { IR,"Iran" },
    { IQ,"Irak" },
    { IE,"Irland" },
    { IL,"Israel" },
    { IT,"Italien" },
    { JM,"Jamaika" },
    { JP,"Japan" },
    { JO,"Jordanien" },
    { KZ,"Kasachstan" },
    { KE,"Kenia" },
    { KI,"Kiribati" },
    { KP,"Korea, Demokratische Volksrepublik" },
    { KR,"Korea, Republik" },
    { KW,"Kuwait" },
    { KG,"Kirgisien" },
    { LA,"Laos" },
    { LV,"Lettland" },
    { LB,"Libanon" },
    { LS,"Lesotho" },
    { LR,"Liberia" },
    { LY,"Libyen Arab Jamahiriya" },
    { LI,"Liechtenstein" },
    { LT,"Litauen" },
    { LU,"Luxemburg" },
    { MK,"Mazedonien" },
    { MG,"Madagaskar" },
    { MY,"Malaysia" },
    { ML,"Mali" },
    { MT,"Malta" },
    { MQ,"Martinique" },
    { MR,"Mauritanien" },
    { MU,"Mauritius" },
    { YT,"Mayotte" },
    { MX,"Mexiko" },
    { FM,"Mikronesien" },
    { MD,"Moldau, Republik" },
    { MC,"Monaco" },
    { MN,"Mongolei" },
    { MS,"Montserrat" },
    { MA,"Marokko" },
    { MZ,"Mozambique" },
    { MM,"Myanmar" },
    { NA,"Namibia" },
    { NP,"Nepal" },
    { NL,"Niederlande" },
    { AN,"Niederländische Antillen" },
    { NC,"Neukaledonien" },
    { NZ,"Neuseeland" },
    { NI,"Nicaragua" },
    { NE,"Niger" },
    { NG,"Nigeria" },
    { NU,"Niue" },
    { NO,"Norwegen" },
    { OM,"Oman" },
    { PK,"Pakistan" },
    { PA,"Panama" },
    { PG,"Papua-Neuguinea" },
    { PY,"Paraguay" },
    { PE,"Peru" },
    { PH,"Philippinen" },
    { PL,"Polen" },
    { PT,"Portugal" },
    { PR,"Puerto Rico" },
    { QA,"Qatar" },
    { RO,"Rumänien" },
    { RU,"Russische Föderation" },
    { RW,"Ruanda" },
    { SA,"Saudi-Arabien" },
    { SN,"Senegal" },
    { SP,"Serbien" },
    { SC,"Seychellen" },
    { SL,"Sierra Leone" },
    { SG,"Singapur" },
    { SK,"Slowakei" },
    { SI,"Slowenien" },
    { SO,"Somalia" },
    { ZA,"Südafrika" },
    { ES,"Spanien" },
    { LK,"Sri Lanka" },
    { SD,"Sudan" },
    { SR,"Suriname" },
    { SZ,"Swasiland" },
    { SE,"Schweden" },
    { CH,"Schweiz" },
    { SY,"Syrien" },
    { TW,"Taiwan" },
    { TJ,"Tadschikistan" },
    { TZ,"Tansania" },
    { TH,"Thailand" },
    { TG,"Togo" },
    { TK,"Tokelau" },
    { TO,"Tongaisch" },
    { TT,"Trinidad und Tobago" },
    { TN,"Tunesien" },
    { TR,"Türkei" },
    { TM,"Turkmenistan" },
    { UG,"Uganda" },
    { UA,"Ukraine" }, 
    { AE,"Vereinigte Arabische Emirate" },
    { GB,"Großbritannien" },
    { US,"Vereinigte Staaten" },
    { UY,"Uruguay" },
    { UZ,"Usbekistan" },
    { VU,"Vanuatu" },
    { VA,"Vatikanstadt" },
    { VE,"Venezuela" },
    { VN,"Vietnam" },
    { VG,"Britische Virgin-Inseln" },
    { VI,"U.S. Virgin-Inseln" },
    { EH,"Westsahara" },
    { YE,"Jemen" },
    { YU,"Jugoslawien" },
    { ZR,"Zaire" },
    { ZM,"Sambia" },
    { ZW,"Simbabwe" }
  };

  /**
   * Runs the superclass constructor first and only then installs the table, so every instance is
   * built around the same static array object.
   */
  public CountryList_de()
  {
    super();
    setContents(contents);
  }

  public int getDefaultIndex()      
  {
    // This is the zero-based row of the United States in contents: counting from AF at 0, GB falls
    // at 182 and US at 183. Adding or removing any row before US shifts that position, so this
    // number has to be changed along with the table.
    return 183;
  }
  public String getDefaultCountry() 
  {                                          
    // Uses the literal code "US", which is the same string as CountryID.US, so this default names
    // the same country as the row that getDefaultIndex returns.
    return(getCountry("US"));
  }
}
