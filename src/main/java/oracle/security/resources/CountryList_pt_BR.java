/*
 * Supplies Brazilian Portuguese display names for the same 198 two-letter country codes as the
 * Korean list, in the same row order, and registers them with the CountryResourceBundle base class
 * from the constructor. Callers can then reach names by code through inherited lookups or by
 * position. The default methods choose the "US" row both ways. Because the index default is a
 * hard-coded position, it is correct only while this table keeps the shared row order in which
 * "US" is the 184th pair.
 */
package oracle.security.resources;

/**
 * Adds no instance state; all data lives in the static contents array defined below.
 */
public class CountryList_pt_BR
  extends CountryResourceBundle
  implements CountryID
{
  /**
   * Rows are {code, name} pairs in the same order as the Korean table, which is what lets
   * getDefaultIndex return 183 in both. Names contain accented characters, as in "Afeganistão", so
   * the source must be compiled with an encoding that keeps them intact.
   */
  static final Object[][] contents = { { "AF", "Afeganistão" }, { "AL", "Albânia" }, { "DZ", "Argélia" }, { "AD", "Andorra" }, { "AO", "Angola" }, { "AI", "Anguila" }, { "AR", "Argentina" }, { "AM", "Armênia" }, { "AW", "Aruba" }, { "AU", "Austrália" }, { "AT", "Áustria" }, { "AZ", "Azerbaijão" }, { "BS", "Bahamas" }, { "BH", "Barein" }, { "BD", "Bangladesh" }, { "BB", "Barbados" }, { "BY", "Bielo-Rússia" }, { "BE", "Bélgica" }, { "BZ", "Belize" }, { "BJ", "Benin" }, { "BM", "Bermudas" }, { "BT", "Butão" }, { "BO", "Bolívia" }, { "BA", "Bósnia-Herzegovina" }, { "BW", "Botsuana" }, { "BR", "Brasil" }, { "BN", "Brunei Darussalam" }, { "BG", "Bulgária" }, { "BF", "Burkina Fasso" }, { "BI", "Burundi" }, { "KH", "Camboja" }, { "CM", "Camarões" }, { "CA", "Canadá" }, { "CV", "Cabo Verde" }, { "CF", "República Centro-Africana" }, { "TD", "Chade" }, { "CL", "Chile" }, { "CN", "China" }, { "CO", "Colômbia" }, { "KM", "Ilhas Comores" }, { "CG", "Congo" }, { "CR", "Costa Rica" }, { "CI", "Costa do Marfim" }, { "HR", "Croácia" }, { "CU", "Cuba" }, { "CY", "Chipre" }, { "CZ", "República Tcheca" }, { "DK", "Dinamarca" }, { "DJ", "Djibuti" }, { "DM", "Dominica" }, { "DO", "República Dominicana" }, { "TP", "Timor Leste" }, { "EC", "Equador" }, { "EG", "Egito" }, { "SV", "El Salvador" }, { "GQ", "Guiné Equatorial" }, { "ER", "Eritréia" }, { "EE", "Estônia" }, { "ET", "Etiópia" }, { "FJ", "Fiji" }, { "FI", "Finlândia" }, { "FR", "França" }, { "GF", "Guiana Francesa" }, { "PF", "Polinésia Francesa" }, { "TF", "Territórios Franceses do Sul" }, { "GA", "Gabão" }, { "GM", "Gâmbia" }, { "GE", "Geórgia" }, { "DE", "Alemanha" }, { "GH", "Gana" }, { "GR", "Grécia" }, { "GP", "Guadalupe" }, { "GT", "Guatemala" }, { "GN", "Guiné" }, { "GW", "Guiné-Bissau" }, { "GY", "Guiana" }, { "HT", "Haiti" }, { "HN", "Honduras" }, { "HK", "Hong Kong" }, { "HU", "Hungria" }, { "IS", "Islândia" }, { "IN", "Índia" }, { "ID", "Indonésia" }, { "IR", "Irã" }, { "IQ", "Iraque" }, { "IE", "Irlanda" }, { "IL", "Israel" }, { "IT", "Itália" }, { "JM", "Jamaica" }, { "JP", "Japão" }, { "JO", "Jordânia" }, { "KZ", "Cazaquistão" }, { "KE", "Quênia" }, { "KI", "Kiribati" }, { "KP", "Coréia do Norte" }, { "KR", "Coréia do Sul" }, { "KW", "Kuwait" }, { "KG", "Quirguistão" }, { "LA", "Laos" }, { "LV", "Letônia" }, { "LB", "Líbano" }, { "LS", "Lesoto" }, { "LR", "Libéria" }, { "LY", "Líbia" }, { "LI", "Liechtenstein" }, { "LT", "Lituânia" }, { "LU", "Luxemburgo" }, { "MK", "Macedônia" }, { "MG", "Madagascar" }, { "MY", "Malásia" }, { "ML", "Mali" }, { "MT", "Malta" }, { "MQ", "Martinica" }, { "MR", "Mauritânia" }, { "MU", "Maurício" }, { "YT", "Mayotte" }, { "MX", "México" }, { "FM", "Micronésia" }, { "MD", "Moldávia" }, { "MC", "Mônaco" }, { "MN", "Mongólia" }, { "MS", "Montserrat" }, { "MA", "Marrocos" }, { "MZ", "Moçambique" }, { "MM", "Myanmar" }, { "NA", "Namíbia" }, { "NP", "Nepal" }, { "NL", "Países Baixos" }, { "AN", "Antilhas Holandesas" }, { "NC", "Nova Caledônia" }, { "NZ", "Nova Zelândia" }, { "NI", "Nicarágua" }, { "NE", "Níger" }, { "NG", "Nigéria" }, { "NU", "Niue" }, { "NO", "Noruega" }, { "OM", "Omã" }, { "PK", "Paquistão" }, { "PA", "Panamá" }, { "PG", "Papua-Nova Guiné" }, { "PY", "Paraguai" }, { "PE", "Peru" }, { "PH", "Filipinas" }, { "PL", "Polônia" }, { "PT", "Portugal" }, { "PR", "Porto Rico" }, { "QA", "Catar" }, { "RO", "Romênia" }, { "RU", "Federação Russa" }, { "RW", "Ruanda" }, { "SA", "Arábia Saudita" }, { "SN", "Senegal" }, { "SP", "Sérvia" }, { "SC", "Ilhas Seychelles" }, { "SL", "Serra Leoa" }, { "SG", "Cingapura" }, { "SK", "Eslováquia" }, { "SI", "Eslovênia" }, { "SO", "Somália" }, { "ZA", "África do Sul" }, { "ES", "Espanha" }, { "LK", "Sri Lanka" }, { "SD", "Sudão" }, { "SR", "Suriname" }, { "SZ", "Suazilândia" }, { "SE", "Suécia" }, { "CH", "Suíça" }, { "SY", "Síria" }, { "TW", "Taiwan" }, { "TJ", "Tadjiquistão" }, { "TZ", "Tanzânia" }, { "TH", "Tailândia" }, { "TG", "Togo" }, { "TK", "Ilhas Toquelau" }, { "TO", "Tonga" }, { "TT", "Trinidad e Tobago" }, { "TN", "Tunísia" }, { "TR", "Turquia" }, { "TM", "Turcomenistão" }, { "UG", "Uganda" }, { "UA", "Ucrânia" }, { "AE", "Emirados Árabes Unidos" }, { "GB", "Reino Unido" }, { "US", "Estados Unidos" }, { "UY", "Uruguai" }, { "UZ", "Uzbequistão" }, { "VU", "Vanuatu" }, { "VA", "Vaticano" }, { "VE", "Venezuela" }, { "VN", "Vietnã" }, { "VG", "Ilhas Virgens Britânicas" }, { "VI", "Ilhas Virgens dos Estados Unidos" }, { "EH", "Saara Ocidental" }, { "YE", "Iêmen" }, { "YU", "Iugoslávia" }, { "ZR", "Zaire" }, { "ZM", "Zâmbia" }, { "ZW", "Zimbábue" } };
  
  public CountryList_pt_BR()
  {
    // Registers the table with the base class. This is the constructor's only work, so the
    // contents are set before any caller can use the instance.
    setContents(contents);
  }
  
  public int getDefaultIndex()
  {
    // Zero-based position 183 holds {"US", "Estados Unidos"}, and rows 182 and 184 are GB and UY.
    // Adding a row anywhere earlier in contents would move "US" to 184, and this value would then
    // select a different country.
    return 183;
  }
  
  public String getDefaultCountry()
  {
    // Resolves the default by code rather than by position, via the inherited getCountry. It names
    // the same "US" row as getDefaultIndex only while the row order holds.
    return getCountry("US");
  }
}
