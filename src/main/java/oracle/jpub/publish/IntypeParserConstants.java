/*
 * Token kind numbers and their printable images for the intype file grammar, shared by its
 * tokenizer and parser.
 */
package oracle.jpub.publish;

public interface IntypeParserConstants {

  int EOF = 0;
  int SINGLE_LINE_COMMENT = 6;
  int MULTI_LINE_COMMENT = 7;
  int AS = 8;
  int GENERATE = 9;
  int IMPLEMENTS = 10;
  int SQLSTATEMENTS_TYPE = 11;
  int SQLSTATEMENTS_METHOD = 12;
  int SQL = 13;
  int TRANSLATE = 14;
  int TOPLEVEL = 15;
  int TYPE = 16;
  int VERSION = 17;
  int IDENTIFIER = 18;
  int LETTER = 19;
  int DIGIT = 20;
  int STRING_LITERAL = 21;
  int HEX_DIGIT = 22;
  int ASSIGN = 23;
  int DOT = 24;
  int COMMA = 25;
  int PLUS = 26;
  int LPAREN = 27;
  int RPAREN = 28;
  int PERCENT = 29;

  /**
   * Index of the only lexical state listed, used as the tokenizer's starting state.
   */
  int DEFAULT = 0;

  /**
   * Indexed by token kind, so the order must match the constants above. Entries 1 to 5 are
   * whitespace images that have no named constant. For example, tokenImage[ASSIGN] is the quoted
   * "=".
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\f\"",
    "<SINGLE_LINE_COMMENT>",
    "<MULTI_LINE_COMMENT>",
    "<AS>",
    "<GENERATE>",
    "<IMPLEMENTS>",
    "\"SQLSTATEMENTS_TYPE\"",
    "\"SQLSTATEMENTS_METHOD\"",
    "<SQL>",
    "<TRANSLATE>",
    "<TOPLEVEL>",
    "<TYPE>",
    "<VERSION>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "<STRING_LITERAL>",
    "<HEX_DIGIT>",
    "\"=\"",
    "\".\"",
    "\",\"",
    "\"+\"",
    "\"(\"",
    "\")\"",
    "\"%\"",
  };

}
