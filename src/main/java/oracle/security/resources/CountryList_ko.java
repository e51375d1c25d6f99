/*
 * Holds a Korean table of 198 two-letter country codes paired with display names and hands it to
 * the CountryResourceBundle base class when an instance is built. Lookups are then served by
 * inherited methods from that table. The two default methods both point at the "US" entry, one by
 * its position in the array and one by its code. The constructor calls setContents as its only
 * step, so the table is in place before any lookup on the instance.
 */
package oracle.security.resources;

/**
 * Extends the base bundle for table handling and implements CountryID. It adds no instance fields;
 * its only data is the static table below.
 */
public class CountryList_ko
  extends CountryResourceBundle
  implements CountryID
{
  /**
   * Each inner array is a {code, name} pair. Rows are not sorted by code (AF, AL, DZ, AD, ...), so
   * any index into this array depends on each row's exact position. Inserting or removing a row
   * before "US" shifts the default index.
   */
  static final Object[][] contents = { { "AF", "아프가니스탄" }, { "AL", "알바니아" }, { "DZ", "알제리" }, { "AD", "안도라" }, { "AO", "앙골라" }, { "AI", "앙길라" }, { "AR", "아르헨티나" }, { "AM", "아르메니아" }, { "AW", "아루바" }, { "AU", "오스트레일리아" }, { "AT", "오스트리아" }, { "AZ", "아제르바이잔" }, { "BS", "바하마" }, { "BH", "바레인" }, { "BD", "방글라데시" }, { "BB", "바베이도스" }, { "BY", "벨로루시" }, { "BE", "벨기에" }, { "BZ", "벨리즈" }, { "BJ", "베닌" }, { "BM", "버뮤다" }, { "BT", "부탄" }, { "BO", "볼리비아" }, { "BA", "보스니아 지역" }, { "BW", "보츠와나" }, { "BR", "브라질" }, { "BN", "브루나이" }, { "BG", "불가리아" }, { "BF", "부르키나파소" }, { "BI", "부룬디" }, { "KH", "캄보디아" }, { "CM", "카메룬" }, { "CA", "캐나다" }, { "CV", "케이프베르데" }, { "CF", "중앙 아프리카 공화국" }, { "TD", "차드" }, { "CL", "칠레" }, { "CN", "중국" }, { "CO", "콜롬비아" }, { "KM", "코모로" }, { "CG", "콩고" }, { "CR", "코스타리카" }, { "CI", "코트디부아르" }, { "HR", "크로아티아" }, { "CU", "쿠바" }, { "CY", "사이프러스" }, { "CZ", "체코 공화국" }, { "DK", "덴마크" }, { "DJ", "지부티" }, { "DM", "도미니카 연방" }, { "DO", "도미니카 공화국" }, { "TP", "동 티모르" }, { "EC", "에콰도르" }, { "EG", "이집트" }, { "SV", "엘살바도르" }, { "GQ", "적도 기니" }, { "ER", "에리트레아" }, { "EE", "에스토니아" }, { "ET", "에티오피아" }, { "FJ", "피지" }, { "FI", "핀란드" }, { "FR", "프랑스" }, { "GF", "프랑스령 구이아니" }, { "PF", "프랑스령 폴리네시아" }, { "TF", "프랑스 남부 군도" }, { "GA", "가봉" }, { "GM", "감비아" }, { "GE", "그루지야" }, { "DE", "독일" }, { "GH", "가나" }, { "GR", "그리스" }, { "GP", "과들루프" }, { "GT", "과테말라" }, { "GN", "기니" }, { "GW", "기니비사우" }, { "GY", "가이아나" }, { "HT", "아이티" }, { "HN", "온두라스" }, { "HK", "홍콩" }, { "HU", "헝가리" }, { "IS", "아이슬란드" }, { "IN", "인도" }, { "ID", "인도네시아" }, { "IR", "이란" }, { "IQ", "이라크" }, { "IE", "아일랜드" }, { "IL", "이스라엘" }, { "IT", "이탈리아" }, { "JM", "자메이카" }, { "JP", "일본" }, { "JO", "요르단" }, { "KZ", "카자흐스탄" }, { "KE", "케냐" }, { "KI", "키리바시" }, { "KP", "북한" }, { "KR", "대한민국" }, { "KW", "쿠웨이트" }, { "KG", "키르기스스탄" }, { "LA", "라오스" }, { "LV", "라트비아" }, { "LB", "레바논" }, { "LS", "레소토" }, { "LR", "라이베리아" }, { "LY", "리비아 아랍 자마히리야" }, { "LI", "리히텐슈타인" }, { "LT", "리투아니아" }, { "LU", "룩셈부르크" }, { "MK", "마케도니아" }, { "MG", "마다가스카르" }, { "MY", "말레이시아" }, { "ML", "말리" }, { "MT", "몰타" }, { "MQ", "마르티니크" }, { "MR", "모리타니" }, { "MU", "모리셔스" }, { "YT", "마요트" }, { "MX", "멕시코" }, { "FM", "미크로네시아" }, { "MD", "몰도바" }, { "MC", "모나코" }, { "MN", "몽골" }, { "MS", "몬트세라트" }, { "MA", "모로코" }, { "MZ", "모잠비크" }, { "MM", "미얀마" }, { "NA", "나미비아" }, { "NP", "네팔" }, { "NL", "네덜란드" }, { "AN", "네델란드령 앤틸리스 제도" }, { "NC", "뉴 칼레도니아" }, { "NZ", "뉴질랜드" }, { "NI", "니카라과" }, { "NE", "니제르" }, { "NG", "나이지리아" }, { "NU", "니우에" }, { "NO", "노르웨이" }, { "OM", "오만" }, { "PK", "파키스탄" }, { "PA", "파나마" }, { "PG", "파푸아뉴기니" }, { "PY", "파라과이" }, { "PE", "페루" }, { "PH", "필리핀" }, { "PL", "폴란드" }, { "PT", "포르투갈" }, { "PR", "푸에르토리코" }, { "QA", "카타르" }, { "RO", "루마니아" }, { "RU", "러시아 연방" }, { "RW", "르완다" }, { "SA", "사우디아라비아" }, { "SN", "세네갈" }, { "SP", "세르비아" }, { "SC", "세이셜" }, { "SL", "시에라리온" }, { "SG", "싱가포르" }, { "SK", "슬로바키아" }, { "SI", "슬로베니아" }, { "SO", "소말리아" }, { "ZA", "남아프리카 공화국" }, { "ES", "스페인" }, { "LK", "스리랑카" }, { "SD", "수단" }, { "SR", "수리남" }, { "SZ", "스와질랜드" }, { "SE", "스웨덴" }, { "CH", "스위스" }, { "SY", "시리아" }, { "TW", "대만" }, { "TJ", "타지키스탄" }, { "TZ", "탄자니아" }, { "TH", "태국" }, { "TG", "토고" }, { "TK", "토켈라우" }, { "TO", "통가" }, { "TT", "트리니다드 토바고" }, { "TN", "튀니지" }, { "TR", "터키" }, { "TM", "투르크메니스탄" }, { "UG", "우간다" }, { "UA", "우크라이나" }, { "AE", "아랍에미레이트" }, { "GB", "영국" }, { "US", "미국" }, { "UY", "우루과이" }, { "UZ", "우즈베키스탄" }, { "VU", "바누아투" }, { "VA", "바티칸" }, { "VE", "베네수엘라" }, { "VN", "베트남" }, { "VG", "영국령 버진 아일랜드" }, { "VI", "미국령 버진 아일랜드" }, { "EH", "서사하라" }, { "YE", "예멘" }, { "YU", "유고슬라비아" }, { "ZR", "자이르" }, { "ZM", "잠비아" }, { "ZW", "짐바브웨" } };
  
  public CountryList_ko()
  {
    // Passes the one static table, built once when the class loads, to the base class.
    setContents(contents);
  }
  
  public int getDefaultIndex()
  {
    // Counting from zero, position 183 of contents is the {"US", "미국"} pair, with GB at 182 and UY
    // at 184. This number must be kept in step with the row order above.
    return 183;
  }
  
  public String getDefaultCountry()
  {
    // Asks the inherited getCountry for the code "US", the same row that getDefaultIndex names by
    // position, so both defaults refer to one entry.
    return getCountry("US");
  }
}
