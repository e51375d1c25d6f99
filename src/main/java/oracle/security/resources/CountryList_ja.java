package oracle.security.resources;

/**
 * Japanese country-name table, one of the per-locale subclasses of CountryResourceBundle, picked
 * by the _ja suffix. It holds only data: the lookup behaviour comes from the parent class.
 */
public class CountryList_ja extends CountryResourceBundle implements CountryID {

  /**
   * Each row is a {code, name} pair: a two-letter country code key and its Japanese display name
   * as Unicode escapes. Row order matters: getDefaultIndex hard-codes the position of "US", so
   * inserting, removing or reordering rows before it shifts that position. Keys are meant to be
   * unique; the table has 198 rows.
   */
  static final Object[][] contents = {
    {"AF", "\u30A2\u30D5\u30AC\u30CB\u30B9\u30BF\u30F3"}, // AF
    {"AL", "\u30A2\u30EB\u30D0\u30CB\u30A2"}, // AL
    {"DZ", "\u30A2\u30EB\u30B8\u30A7\u30EA\u30A2"}, // DZ
    {"AD", "\u30A2\u30F3\u30C9\u30E9"}, // AD
    {"AO", "\u30A2\u30F3\u30B4\u30E9"}, // AO
    {"AI", "\u30A2\u30F3\u30B0\u30A3\u30E9"}, // AI
    {"AR", "\u30A2\u30EB\u30BC\u30F3\u30C1\u30F3"}, // AR
    {"AM", "\u30A2\u30EB\u30E1\u30CB\u30A2"}, // AM
    {"AW", "\u30A2\u30EB\u30D0"}, // AW
    {"AU", "\u30AA\u30FC\u30B9\u30C8\u30E9\u30EA\u30A2"}, // AU
    {"AT", "\u30AA\u30FC\u30B9\u30C8\u30EA\u30A2"}, // AT
    {"AZ", "\u30A2\u30BC\u30EB\u30D0\u30A4\u30B8\u30E3\u30F3"}, // AZ
    {"BS", "\u30D0\u30CF\u30DE"}, // BS
    {"BH", "\u30D0\u30FC\u30EC\u30FC\u30F3"}, // BH
    {"BD", "\u30D0\u30F3\u30B0\u30E9\u30C7\u30B7\u30E5"}, // BD
    {"BB", "\u30D0\u30EB\u30D0\u30C9\u30B9"}, // BB
    {"BY", "\u30D9\u30E9\u30EB\u30FC\u30B7"}, // BY
    {"BE", "\u30D9\u30EB\u30AE\u30FC"}, // BE
    {"BZ", "\u30D9\u30EA\u30FC\u30BA"}, // BZ
    {"BJ", "\u30D9\u30CB\u30F3"}, // BJ
    {"BM", "\u30D0\u30DF\u30E5\u30FC\u30C0"}, // BM
    {"BT", "\u30D6\u30FC\u30BF\u30F3"}, // BT
    {"BO", "\u30DC\u30EA\u30D3\u30A2"}, // BO
    {"BA", "\u30DC\u30B9\u30CB\u30A2\u30FB\u30D8\u30EB\u30C4\u30A7\u30B4\u30D3\u30CA"}, // BA
    {"BW", "\u30DC\u30C4\u30EF\u30CA"}, // BW
    {"BR", "\u30D6\u30E9\u30B8\u30EB"}, // BR
    {"BN", "\u30D6\u30EB\u30CD\u30A4\u30FB\u30C0\u30EB\u30B5\u30E9\u30FC\u30E0"}, // BN
    {"BG", "\u30D6\u30EB\u30AC\u30EA\u30A2"}, // BG
    {"BF", "\u30D6\u30EB\u30AD\u30CA\u30D5\u30A1\u30BD"}, // BF
    {"BI", "\u30D6\u30EB\u30F3\u30B8"}, // BI
    {"KH", "\u30AB\u30F3\u30DC\u30B8\u30A2"}, // KH
    {"CM", "\u30AB\u30E1\u30EB\u30FC\u30F3"}, // CM
    {"CA", "\u30AB\u30CA\u30C0"}, // CA
    {"CV", "\u30AB\u30FC\u30DC\u30D9\u30EB\u30C7"}, // CV
    {"CF", "\u4E2D\u592E\u30A2\u30D5\u30EA\u30AB\u5171\u548C\u56FD"}, // CF
    {"TD", "\u30C1\u30E3\u30C9"}, // TD
    {"CL", "\u30C1\u30EA"}, // CL
    {"CN", "\u4E2D\u56FD"}, // CN
    {"CO", "\u30B3\u30ED\u30F3\u30D3\u30A2"}, // CO
    {"KM", "\u30B3\u30E2\u30ED"}, // KM
    {"CG", "\u30B3\u30F3\u30B4"}, // CG
    {"CR", "\u30B3\u30B9\u30BF\u30EA\u30AB"}, // CR
    {"CI", "\u30B3\u30FC\u30C8\u30B8\u30DC\u30A2\u30FC\u30EB"}, // CI
    {"HR", "\u30AF\u30ED\u30A2\u30C1\u30A2"}, // HR
    {"CU", "\u30AD\u30E5\u30FC\u30D0"}, // CU
    {"CY", "\u30AD\u30D7\u30ED\u30B9"}, // CY
    {"CZ", "\u30C1\u30A7\u30B3\u5171\u548C\u56FD"}, // CZ
    {"DK", "\u30C7\u30F3\u30DE\u30FC\u30AF"}, // DK
    {"DJ", "\u30B8\u30D6\u30C1"}, // DJ
    {"DM", "\u30C9\u30DF\u30CB\u30AB"}, // DM
    {"DO", "\u30C9\u30DF\u30CB\u30AB\u5171\u548C\u56FD"}, // DO
    {"TP", "\u6771\u30C6\u30A3\u30E2\u30FC\u30EB"}, // TP
    {"EC", "\u30A8\u30AF\u30A2\u30C9\u30EB"}, // EC
    {"EG", "\u30A8\u30B8\u30D7\u30C8"}, // EG
    {"SV", "\u30A8\u30EB\u30B5\u30EB\u30D0\u30C9\u30EB"}, // SV
    {"GQ", "\u8D64\u9053\u30AE\u30CB\u30A2"}, // GQ
    {"ER", "\u30A8\u30EA\u30C8\u30EA\u30A2"}, // ER
    {"EE", "\u30A8\u30B9\u30C8\u30CB\u30A2"}, // EE
    {"ET", "\u30A8\u30C1\u30AA\u30D4\u30A2"}, // ET
    {"FJ", "\u30D5\u30A3\u30B8\u30FC"}, // FJ
    {"FI", "\u30D5\u30A3\u30F3\u30E9\u30F3\u30C9"}, // FI
    {"FR", "\u30D5\u30E9\u30F3\u30B9"}, // FR
    {"GF", "\u30D5\u30E9\u30F3\u30B9\u9818\u30AE\u30A2\u30CA"}, // GF
    {"PF", "\u30D5\u30E9\u30F3\u30B9\u9818\u30DD\u30EA\u30CD\u30B7\u30A2"}, // PF
    {"TF", "\u30D5\u30E9\u30F3\u30B9\u5357\u9818"}, // TF
    {"GA", "\u30AC\u30DC\u30F3"}, // GA
    {"GM", "\u30AC\u30F3\u30D3\u30A2"}, // GM
    {"GE", "\u30B0\u30EB\u30B8\u30A2"}, // GE
    {"DE", "\u30C9\u30A4\u30C4"}, // DE
    {"GH", "\u30AC\u30FC\u30CA"}, // GH
    {"GR", "\u30AE\u30EA\u30B7\u30E3"}, // GR
    {"GP", "\u30B0\u30A2\u30C9\u30EB\u30FC\u30D7\u5CF6"}, // GP
    {"GT", "\u30B0\u30A2\u30C6\u30DE\u30E9"}, // GT
    {"GN", "\u30AE\u30CB\u30A2"}, // GN
    {"GW", "\u30AE\u30CB\u30A2\u30D3\u30B5\u30A6"}, // GW
    {"GY", "\u30AC\u30A4\u30A2\u30CA"}, // GY
    {"HT", "\u30CF\u30A4\u30C1"}, // HT
    {"HN", "\u30DB\u30F3\u30B8\u30E5\u30E9\u30B9"}, // HN
    {"HK", "\u9999\u6E2F"}, // HK
    {"HU", "\u30CF\u30F3\u30AC\u30EA\u30FC"}, // HU
    {"IS", "\u30A2\u30A4\u30B9\u30E9\u30F3\u30C9"}, // IS
    {"IN", "\u30A4\u30F3\u30C9"}, // IN
    {"ID", "\u30A4\u30F3\u30C9\u30CD\u30B7\u30A2"}, // ID
    {"IR", "\u30A4\u30E9\u30F3"}, // IR
    {"IQ", "\u30A4\u30E9\u30AF"}, // IQ
    {"IE", "\u30A2\u30A4\u30EB\u30E9\u30F3\u30C9"}, // IE
    {"IL", "\u30A4\u30B9\u30E9\u30A8\u30EB"}, // IL
    {"IT", "\u30A4\u30BF\u30EA\u30A2"}, // IT
    {"JM", "\u30B8\u30E3\u30DE\u30A4\u30AB"}, // JM
    {"JP", "\u65E5\u672C"}, // JP
    {"JO", "\u30E8\u30EB\u30C0\u30F3"}, // JO
    {"KZ", "\u30AB\u30B6\u30D5\u30B9\u30BF\u30F3"}, // KZ
    {"KE", "\u30B1\u30CB\u30A2"},  // KE
    {"KI", "\u30AD\u30EA\u30D0\u30B9"}, // KI
    {"KP", "\u5317\u671D\u9BAE"}, // KP
    {"KR", "\u97D3\u56FD"},  // KR
    {"KW", "\u30AF\u30A6\u30A7\u30FC\u30C8"}, // KW
    {"KG", "\u30AD\u30EB\u30AE\u30B9\u30BF\u30F3"}, // KG
    {"LA", "\u30E9\u30AA\u30B9"}, // LA
    {"LV", "\u30E9\u30C8\u30D3\u30A2"}, // LV
    {"LB", "\u30EC\u30D0\u30CE\u30F3"}, // LB
    {"LS", "\u30EC\u30BD\u30C8"}, // LS
    {"LR", "\u30EA\u30D9\u30EA\u30A2"}, // LR
    {"LY", "\u30EA\u30D3\u30A2"}, // LY
    {"LI", "\u30EA\u30D2\u30C6\u30F3\u30B7\u30E5\u30BF\u30A4\u30F3"}, // LI
    {"LT", "\u30EA\u30C8\u30A2\u30CB\u30A2"}, // LT
    {"LU", "\u30EB\u30AF\u30BB\u30F3\u30D6\u30EB\u30B0"}, // LU
    {"MK", "\u30DE\u30B1\u30C9\u30CB\u30A2"}, // MK
    {"MG", "\u30DE\u30C0\u30AC\u30B9\u30AB\u30EB"}, // MG
    {"MY", "\u30DE\u30EC\u30FC\u30B7\u30A2"}, // MY
    {"ML", "\u30DE\u30EA"}, // ML
    {"MT", "\u30DE\u30EB\u30BF"}, // MT
    {"MQ", "\u30DE\u30EB\u30C1\u30CB\u30FC\u30AF"}, // MQ
    {"MR", "\u30E2\u30FC\u30EA\u30BF\u30CB\u30A2"}, // MR
    {"MU", "\u30E2\u30FC\u30EA\u30B7\u30E3\u30B9"}, // MU
    {"YT", "\u30DE\u30A4\u30E8\u30C3\u30C8"}, // YT
    {"MX", "\u30E1\u30AD\u30B7\u30B3"}, // MX
    {"FM", "\u30DF\u30AF\u30ED\u30CD\u30B7\u30A2"}, // FM
    {"MD", "\u30E2\u30EB\u30C9\u30D0"}, // MD
    {"MC", "\u30E2\u30CA\u30B3"}, // MC
    {"MN", "\u30E2\u30F3\u30B4\u30EB"}, // MN
    {"MS", "\u30E2\u30F3\u30C8\u30BB\u30E9\u30C8"}, // MS
    {"MA", "\u30E2\u30ED\u30C3\u30B3"}, // MA
    {"MZ", "\u30E2\u30B6\u30F3\u30D3\u30FC\u30AF"}, // MZ
    {"MM", "\u30DF\u30E3\u30F3\u30DE\u30FC"}, // MM
    {"NA", "\u30CA\u30DF\u30D3\u30A2"}, // NA
    {"NP", "\u30CD\u30D1\u30FC\u30EB"}, // NP
    {"NL", "\u30AA\u30E9\u30F3\u30C0"}, // NL
    {"AN", "\u30AA\u30E9\u30F3\u30C0\u9818\u30A2\u30F3\u30C6\u30A3\u30EB"}, // AN
    {"NC", "\u30CB\u30E5\u30FC\u30AB\u30EC\u30C9\u30CB\u30A2"}, // NC
    {"NZ", "\u30CB\u30E5\u30FC\u30B8\u30FC\u30E9\u30F3\u30C9"}, // NZ
    {"NI", "\u30CB\u30AB\u30E9\u30B0\u30A2"}, // NI
    {"NE", "\u30CB\u30B8\u30A7\u30FC\u30EB"}, // NE
    {"NG", "\u30CA\u30A4\u30B8\u30A7\u30EA\u30A2"}, // NG
    {"NU", "\u30CB\u30A6\u30A8"}, // NU
    {"NO", "\u30CE\u30EB\u30A6\u30A7\u30FC"}, // NO
    {"OM", "\u30AA\u30DE\u30FC\u30F3"}, // OM
    {"PK", "\u30D1\u30AD\u30B9\u30BF\u30F3"}, // PK
    {"PA", "\u30D1\u30CA\u30DE"}, // PA
    {"PG", "\u30D1\u30D7\u30A2\u30CB\u30E5\u30FC\u30AE\u30CB\u30A2"}, // PG
    {"PY", "\u30D1\u30E9\u30B0\u30A2\u30A4"}, // PY
    {"PE", "\u30DA\u30EB\u30FC"}, // PE
    {"PH", "\u30D5\u30A3\u30EA\u30D4\u30F3"}, // PH
    {"PL", "\u30DD\u30FC\u30E9\u30F3\u30C9"}, // PL
    {"PT", "\u30DD\u30EB\u30C8\u30AC\u30EB"}, // PT
    {"PR", "\u30D7\u30A8\u30EB\u30C8\u30EA\u30B3"}, // PR
    {"QA", "\u30AB\u30BF\u30FC\u30EB"}, // QA
    {"RO", "\u30EB\u30FC\u30DE\u30CB\u30A2"}, // RO
    {"RU", "\u30ED\u30B7\u30A2\u9023\u90A6"}, // RU
    {"RW", "\u30EB\u30EF\u30F3\u30C0"}, // RW
    {"SA", "\u30B5\u30A6\u30B8\u30A2\u30E9\u30D3\u30A2"}, // SA
    {"SN", "\u30BB\u30CD\u30AC\u30EB"}, // SN
    {"SP", "\u30BB\u30EB\u30D3\u30A2"}, // SP
    {"SC", "\u30BB\u30A4\u30B7\u30A7\u30EB"}, // SC
    {"SL", "\u30B7\u30A8\u30E9\u30EC\u30AA\u30FC\u30CD"}, // SL
    {"SG", "\u30B7\u30F3\u30AC\u30DD\u30FC\u30EB"}, // SG
    {"SK", "\u30B9\u30ED\u30D0\u30AD\u30A2"}, // SK
    {"SI", "\u30B9\u30ED\u30D9\u30CB\u30A2"}, // SI
    {"SO", "\u30BD\u30DE\u30EA\u30A2"}, // SO
    {"ZA", "\u5357\u30A2\u30D5\u30EA\u30AB"}, // ZA
    {"ES", "\u30B9\u30DA\u30A4\u30F3"}, // ES
    {"LK", "\u30B9\u30EA\u30E9\u30F3\u30AB"}, // LK
    {"SD", "\u30B9\u30FC\u30C0\u30F3"}, // SD
    {"SR", "\u30B9\u30EA\u30CA\u30E0"}, // SR
    {"SZ", "\u30B9\u30EF\u30B8\u30E9\u30F3\u30C9"}, // SZ
    {"SE", "\u30B9\u30A6\u30A7\u30FC\u30C7\u30F3"}, // SE
    {"CH", "\u30B9\u30A4\u30B9"}, // CH
    {"SY", "\u30B7\u30EA\u30A2"}, // SY
    {"TW", "\u53F0\u6E7E"}, // TW
    {"TJ", "\u30BF\u30B8\u30AD\u30B9\u30BF\u30F3"}, // TJ
    {"TZ", "\u30BF\u30F3\u30B6\u30CB\u30A2"}, // TZ
    {"TH", "\u30BF\u30A4"}, // TH
    {"TG", "\u30C8\u30FC\u30B4"}, // TG
    {"TK", "\u30C8\u30B1\u30E9\u30A6\u8AF8\u5CF6"}, // TK
    {"TO", "\u30C8\u30F3\u30AC"}, // TO
    {"TT", "\u30C8\u30EA\u30CB\u30C0\u30FC\u30C9\u30FB\u30C8\u30D0\u30B4"}, // TT
    {"TN", "\u30C1\u30E5\u30CB\u30B8\u30A2"}, // TN
    {"TR", "\u30C8\u30EB\u30B3"}, // TR
    {"TM", "\u30C8\u30EB\u30AF\u30E1\u30CB\u30B9\u30BF\u30F3"}, // TM
    {"UG", "\u30A6\u30AC\u30F3\u30C0"}, // UG
    {"UA", "\u30A6\u30AF\u30E9\u30A4\u30CA"}, // UA
    {"AE", "\u30A2\u30E9\u30D6\u9996\u9577\u56FD\u9023\u90A6"}, // AE
    {"GB", "\u30A4\u30AE\u30EA\u30B9"}, // GB
    {"US", "\u30A2\u30E1\u30EA\u30AB\u5408\u8846\u56FD"}, // US
    {"UY", "\u30A6\u30EB\u30B0\u30A2\u30A4"}, // UY
    {"UZ", "\u30A6\u30BA\u30D9\u30AD\u30B9\u30BF\u30F3"}, // UZ
    {"VU", "\u30D0\u30CC\u30A2\u30C4"}, // VU
    {"VA", "\u30D0\u30C1\u30AB\u30F3"}, // VA
    {"VE", "\u30D9\u30CD\u30BA\u30A8\u30E9"}, // VE
    {"VN", "\u30D9\u30C8\u30CA\u30E0"}, // VN
    {"VG", "\u30A4\u30AE\u30EA\u30B9\u9818\u30D0\u30FC\u30B8\u30F3\u8AF8\u5CF6"}, // VG
    {"VI", "\u30A2\u30E1\u30EA\u30AB\u9818\u30D0\u30FC\u30B8\u30F3\u8AF8\u5CF6"}, // VI
    {"EH", "\u897F\u30B5\u30CF\u30E9"}, // EH
    {"YE", "\u30A4\u30A8\u30E1\u30F3"}, // YE
    {"YU", "\u30E6\u30FC\u30B4\u30B9\u30E9\u30D3\u30A2"}, // YU
    {"ZR", "\u30B6\u30A4\u30FC\u30EB"}, // ZR
    {"ZM", "\u30B6\u30F3\u30D3\u30A2"}, // ZM
    {"ZW", "\u30B8\u30F3\u30D0\u30D6\u30A8"}, // ZW
  };

  /**
   * Hands the table to the parent class, which does the lookups. The same static array is passed
   * every time, so changing it changes every instance.
   */
  public CountryList_ja() {
    setContents(contents);
  }

  // Position of the "US" entry in contents.
  public int getDefaultIndex() {
    // Zero-based index of the {"US", ...} row. There are 183 rows above it, from "AF" through
    // "GB", so it sits at index 183. Any edit to the rows above "US" must update this number, or
    // the default will point at another country.
    return 183;
  }

  /**
   * Looks the default up by its key rather than by getDefaultIndex, so this result stays correct
   * even if the hard-coded index drifts. Keep both pointing at the same entry.
   */
  public String getDefaultCountry() {
    return getCountry("US");
  }

}
