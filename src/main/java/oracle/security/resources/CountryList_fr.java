/*
 * Supplies French display names for two-letter country codes, held as a table of code/name pairs
 * that the constructor passes to the base class through setContents. The two default accessors
 * both point at the United States. One uses its position in the table, the other uses its code
 * through getCountry. The default index is a hard-coded position, so it stays correct only while
 * the rows before "US" keep their order.
 */
package oracle.security.resources;

public class CountryList_fr extends CountryResourceBundle implements CountryID {
  /**
   * Each row is a pair with the code first and the French name second. The 198 rows follow the
   * English country names in alphabetical order, not the codes or the French names, so "TD"
   * (Tchad) sits after "CF" and "DE" (Allemagne) sits after "GE". Because the array is static, one
   * table serves every instance. Adding or removing a row ahead of "US" moves it away from
   * position 183, and getDefaultIndex then names the wrong row.
   */
  static final Object[][] contents = {
      { "AF", "Afghanistan" }, { "AL", "Albanie" }, { "DZ", "Algérie" },
      { "AD", "Andorre" }, { "AO", "Angola" }, { "AI", "Anguilla" },
      { "AR", "Argentine" }, { "AM", "Arménie" }, { "AW", "Aruba" },
      { "AU", "Australie" }, { "AT", "Autriche" }, { "AZ", "Azerbaïdjan" },
      { "BS", "Bahamas" }, { "BH", "Bahreïn" }, { "BD", "Bangladesh" },
      { "BB", "Barbade" }, { "BY", "Bélarus" }, { "BE", "Belgique" },
      { "BZ", "Belize" }, { "BJ", "Bénin" }, { "BM", "Bermudes" },
      { "BT", "Bhoutan" }, { "BO", "Bolivie" }, { "BA", "Bosnie-Herzégovine" },
      { "BW", "Botswana" }, { "BR", "Brésil" }, { "BN", "Brunéi Darussalam" },
      { "BG", "Bulgarie" }, { "BF", "Burkina Faso" }, { "BI", "Burundi" },
      { "KH", "Cambodge" }, { "CM", "Cameroun" }, { "CA", "Canada" },
      { "CV", "Cap-Vert" }, { "CF", "République centrafricaine" },
      { "TD", "Tchad" }, { "CL", "Chili" }, { "CN", "Chine" },
      { "CO", "Colombie" }, { "KM", "Comores" }, { "CG", "Congo" },
      { "CR", "Costa Rica" }, { "CI", "Côte d'Ivoire" }, { "HR", "Croatie" },
      { "CU", "Cuba" }, { "CY", "Chypre" }, { "CZ", "Tchèque (Rép.)" },
      { "DK", "Danemark" }, { "DJ", "Djibouti" }, { "DM", "Dominique" },
      { "DO", "Dominicaine (Rép.)" }, { "TP", "Timor Oriental" },
      { "EC", "Equateur" }, { "EG", "Egypte" }, { "SV", "El Salvador" },
      { "GQ", "Guinée Equatoriale" }, { "ER", "Erythrée" }, { "EE", "Estonie" },
      { "ET", "Ethiopie" }, { "FJ", "Fidji" }, { "FI", "Finlande" },
      { "FR", "France" }, { "GF", "Guyane Française" },
      { "PF", "Polynésie Française" },
      { "TF", "Australes et Antarctiques françaises (terres)" },
      { "GA", "Gabon" }, { "GM", "Gambie" }, { "GE", "Géorgie" },
      { "DE", "Allemagne" }, { "GH", "Ghana" }, { "GR", "Grèce" },
      { "GP", "Guadeloupe" }, { "GT", "Guatemala" }, { "GN", "Guinée" },
      { "GW", "Guinée-Bissau" }, { "GY", "Guyane" }, { "HT", "Haïti" },
      { "HN", "Honduras" }, { "HK", "Hongkong" }, { "HU", "Hongrie" },
      { "IS", "Islande" }, { "IN", "Inde" }, { "ID", "Indonésie" },
      { "IR", "Iran" }, { "IQ", "Iraq" }, { "IE", "Irlande" },
      { "IL", "Israël" }, { "IT", "Italie" }, { "JM", "Jamaïque" },
      { "JP", "Japon" }, { "JO", "Jordanie" }, { "KZ", "Kazakhstan" },
      { "KE", "Kenya" }, { "KI", "Kiribati" }, { "KP", "Corée du Nord" },
      { "KR", "Corée du Sud" }, { "KW", "Koweït" }, { "KG", "Kirghizistan" },
      { "LA", "Laos" }, { "LV", "Lettonie" }, { "LB", "Liban" },
      { "LS", "Lesotho" }, { "LR", "Liberia" },
      { "LY", "Jamahiriya Arabe Libyenne" }, { "LI", "Liechtenstein" },
      { "LT", "Lituanie" }, { "LU", "Luxembourg" }, { "MK", "Macédoine" },
      { "MG", "Madagascar" }, { "MY", "Malaisie" }, { "ML", "Mali" },
      { "MT", "Malte" }, { "MQ", "Martinique" }, { "MR", "Mauritanie" },
      { "MU", "Maurice" }, { "YT", "Mayotte" }, { "MX", "Mexique" },
      { "FM", "Micronésie" }, { "MD", "Moldova, République de" },
      { "MC", "Monaco" }, { "MN", "Mongolie" }, { "MS", "Montserrat" },
      { "MA", "Maroc" }, { "MZ", "Mozambique" }, { "MM", "Myanmar" },
      { "NA", "Namibie" }, { "NP", "Népal" }, { "NL", "Pays-Bas" },
      { "AN", "Antilles Néerlandaises" }, { "NC", "Nouvelle-Calédonie" },
      { "NZ", "Nouvelle-Zélande" }, { "NI", "Nicaragua" }, { "NE", "Niger" },
      { "NG", "Nigéria" }, { "NU", "Niué" }, { "NO", "Norvège" },
      { "OM", "Oman" }, { "PK", "Pakistan" }, { "PA", "Panama" },
      { "PG", "Papouasie-Nouvelle-Guinée" }, { "PY", "Paraguay" },
      { "PE", "Pérou" }, { "PH", "Philippines" }, { "PL", "Pologne" },
      { "PT", "Portugal" }, { "PR", "Puerto Rico" }, { "QA", "Qatar" },
      { "RO", "Roumanie" }, { "RU", "Russe (Féd.)" }, { "RW", "Rwanda" },
      { "SA", "Arabie Saoudite" }, { "SN", "Sénégal" }, { "SP", "Serbie" },
      { "SC", "Seychelles" }, { "SL", "Sierra Leone" }, { "SG", "Singapour" },
      { "SK", "Slovaque (Rép.)" }, { "SI", "Slovénie" },
      { "SO", "Somalie" }, { "ZA", "Afrique du Sud (Rép.)" },
      { "ES", "Espagne" }, { "LK", "Sri Lanka" }, { "SD", "Soudan" },
      { "SR", "Suriname" }, { "SZ", "Swaziland" }, { "SE", "Suède" },
      { "CH", "Suisse" }, { "SY", "Syrie" }, { "TW", "Taiwan" },
      { "TJ", "Tadjikistan (Rép. du)" }, { "TZ", "Tanzanie" },
      { "TH", "Thaïlande" }, { "TG", "Togo" }, { "TK", "Tokelau" },
      { "TO", "Tongan (Îles Tonga)" }, { "TT", "Trinité-et-Tobago" },
      { "TN", "Tunisie" }, { "TR", "Turquie" }, { "TM", "Turkménistan" },
      { "UG", "Ouganda" }, { "UA", "Ukraine" },
      { "AE", "Emirats Arabes Unis" }, { "GB", "Royaume-Uni" },
      { "US", "Etats-Unis" }, { "UY", "Uruguay" }, { "UZ", "Ouzbékistan" },
      { "VU", "Vanuatu" }, { "VA", "Vatican" },
      { "VE", "Venezuela" }, { "VN", "Viêt-nam" },
      { "VG", "Iles Vierges britanniques" },
      { "VI", "Iles Vierges des Etats-Unis" }, { "EH", "Sahara Occidental" },
      { "YE", "Yémen" }, { "YU", "Yougoslavie" }, { "ZR", "Zaïre" },
      { "ZM", "Zambie" }, { "ZW", "Zimbabwe" }
  };

 public CountryList_fr() {
    // Every instance's constructor hands the same static pair table to the base class, so
    // instances never differ in their entries.
    setContents(contents);
  }

  /**
   * Counting rows from zero, "US" is the 184th pair, which gives 183 (for example, "AF" is 0 and
   * "AD" is 3). The value is not computed from the table, so it has to be recounted by hand
   * whenever rows before "US" change.
   */
  public int getDefaultIndex() {
    // Index of the "US" entry in contents.
    return 183;
  }

  /**
   * Resolves the default by code rather than by position, so reordering the table does not affect
   * it. If the table changes, getDefaultIndex can drift to a different row while this method still
   * returns the entry for "US".
   */
  public String getDefaultCountry() {
    // Look up the default country, "US".
    return getCountry("US");
  }

}
