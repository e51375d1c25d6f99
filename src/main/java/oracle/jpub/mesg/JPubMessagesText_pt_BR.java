package oracle.jpub.mesg;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the lookup that ListResourceBundle fills from getContents.
 * Lookups through getString or getObject search that table first, then any parent bundle, and
 * throw MissingResourceException when neither has the key. Adding a translation means adding a row
 * to contents. A key absent here but present in a parent is served from the parent, so an
 * untranslated message appears in the fallback language instead of failing. Texts come back
 * exactly as stored, with their {0}-style placeholders still unfilled, so filling them is left to
 * the caller.
 */
public class JPubMessagesText_pt_BR extends ListResourceBundle {
    /**
     * Returns the shared static array itself, not a copy, so every call yields the same object and
     * any change to its rows would alter what the bundle serves. ListResourceBundle requires each
     * row to be a pair of a String key and a non-null value. A null key or value makes it throw
     * NullPointerException when it builds its lookup, and a non-String key fails the cast to
     * String.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is {key, text}, with keys as strings. Plain numbers such as "105" head the error
     * and warning texts, while keys prefixed with "m" carry usage-help lines and other notices,
     * including letter-suffixed keys "m1159a" to "m1159h" that sit between "m1159" and "m1160".
     * Lookup is by exact string, so the order of rows does not affect ResourceBundle. If a key
     * appeared twice, the later row would replace the earlier one in the map the lookup is built
     * into.
     */
    static final Object[][] contents = {

    /*
     * This file contains messages for the oracle.jpub.mesg package.
     */

        {"105","ERRO: O m\u00e9todo \"{0}\" n\u00e3o foi gerado porque utiliza um tipo que n\u00e3o \u00e9 aceito no momento"},
        {"107","ERRO: Op\u00e7\u00e3o -methods={0} \u00e9 inv\u00e1lida"},
        {"108","ERRO: Op\u00e7\u00e3o -case={0} \u00e9 inv\u00e1lida"},
        {"109","ERRO: Op\u00e7\u00e3o -implements={0} \u00e9 inv\u00e1lida"},
        {"110","ERRO: Op\u00e7\u00e3o -mapping={0} \u00e9 inv\u00e1lida"},
        {"112","ERRO: Op\u00e7\u00e3o -numbertypes={0} \u00e9 inv\u00e1lida"},
        {"113","ERRO: Op\u00e7\u00e3o -lobtypes={0} \u00e9 inv\u00e1lida"},
        {"114","ERRO: Op\u00e7\u00e3o -builtintypes={0} \u00e9 inv\u00e1lida"},
        {"117","ERRO: Nada foi gerado para o pacote {0} porque \"-methods=true\" n\u00e3o foi especificado"},
        {"119","ERRO: Op\u00e7\u00e3o -usertypes={0} \u00e9 inv\u00e1lida"},
        {"121","ERRO: N\u00e3o \u00e9 poss\u00edvel ler o arquivo de Propriedades \"{0}\""},
        {"122","ADVERT\u00caNCIA: Voc\u00ea solicitou classes SQLData que podem n\u00e3o ser port\u00e1veis"},
        {"126","ERRO INTERNO: Incompatibilidade de tipo de \u00edndice de m\u00e9todo para o tipo {0}. Esperava {1} m\u00e9todos, encontrou {2} m\u00e9todos"},
        {"130","ERRO: Tipo de elemento de array {0} n\u00e3o \u00e9 aceito "},
        {"131","SQLException: {0} ao registrar {1} como driver JDBC"},
        {"132","N\u00e3o foi poss\u00edvel registrar {0} como driver JDBC"},
        {"150","Valor inv\u00e1lido para -compatible: {0}. Este deve ser definido como ORAData ou CustomDatum."},
        {"151","Valor inv\u00e1lido para -access: {0}. Este deve ser definido como p\u00fablico, protegido ou pacote."},
        {"152","Advert\u00eancia: A interface oracle.sql.ORAData n\u00e3o \u00e9 suportada pelo driver JDBC. Em vez disso, o mapeamento est\u00e1 sendo efetuado para oracle.sql.CustomDatum. Use -compatible=CustomDatum para evitar esta mensagem no futuro."},
        {"153","Valor inv\u00e1lido para -context: {0}. Este deve ser definido como gerado ou DefaultContext."},
        {"154","Valor inv\u00e1lido para -gensubclass: {0}. Esse valor deve ser definido como verdadeiro, falso, impor ou call-super."},
        {"155","Formato inv\u00e1lido para especifica\u00e7\u00e3o de par\u00e2metro: :\"{\"{0}\"}\". Use o formato :\"{\"<nome do par\u00e2metro> <nome do tipo SQL>\"}\"; por exemplo, :\"{\"empno NUMBER\"}\". "},

        {"m1092","   Um tipo -spec consiste em um a tr\u00eas nomes separados por dois-pontos."},
        {"m1093","  O primeiro nome \u00e9 o tipo SQL a ser traduzido."},
        {"m1094","   O segundo nome opcional \u00e9 a classe Java correspondente."},
        {"m1095","   O terceiro nome opcional \u00e9 a classe gerada por JPub,"},
        {"m1096","   \u00e9 diferente do segundo nome."},
        {"m1097","   Por exemplo:"},
        {"m1098","   -types=SCOTT.PERSON,SCOTT.AUTO:myPackage.myCar:myPackage.car"},

        {"m1099","   -encoding=<codifica\u00e7\u00e3o Java do arquivo de entrada e arquivos gerados>"},

        {"m1101","Chamada:"},
        {"m1102","   jpub <op\u00e7\u00f5es>"},
        {"m1103","O JPub gera c\u00f3digo-fonte em Java ou SQLJ para as seguintes entidades SQL:"},
        {"m1104","   tipos de objeto, tipos de cole\u00e7\u00e3o e pacotes."},
        {"m1105","   Tipos e pacotes a serem processados por JPub podem ser listados no arquivo de entrada"},
        {"m1106","A seguinte op\u00e7\u00e3o \u00e9 necess\u00e1ria: "},
        {"m1107","   -props=<arquivo de propriedades de onde as op\u00e7\u00f5es s\u00e3o carregadas>"},
        {"m1108","   -driver=<Driver JDBC>"},
        {"m1109","   -input=<arquivo de entrada>"},
        {"m1110","   -sql=<lista de entidades sql>"},
        {"m1111","Outras op\u00e7\u00f5es s\u00e3o:"},
        {"m1112","   -case=mixed|same|lower|upper"},
        {"m1113","   -errors=<arquivo de sa\u00edda de erro>"},
        {"m1114","   -implements=customdatum|sqldata"},
        {"m1115","    (se as classes geradas implementam oracle.sql.CustomDatum ou java.sql.SQLData)"},
        {"m1116","   -mapping=objectjdbc|oracle|jdbc"},
        {"m1117","   -dir=<diret\u00f3rio-base para os arquivos Java gerados>"},
        {"m1118","   -outtypes=<arquivo de sa\u00edda>"},
        {"m1119","   -package=<nome do pacote>"},
        {"m1120","   -omit_schema_names"},
        {"m1121","   -url=<URL JDBC>"},
        {"m1122","   -user=<nome do usu\u00e1rio>/<senha>"},

        {"m1123","   O conte\u00fado do arquivo de entrada deve ser t\u00e3o simples quanto:"},
        {"m1124","      SQL Person"},
        {"m1125","      SQL Employee"},
        {"m1126","   Os tipos e pacotes a serem processados por JPub tamb\u00e9m podem ser listados com a op\u00e7\u00e3o -sql"},
        {"m1127","   Por exemplo, -sql=a,b:c,d:e:f \u00e9 equivalente \u00e0s entradas do arquivo de entrada:"},
        {"m1128","      SQL a"},
        {"m1129","      SQL b AS c"},
        {"m1130","      SQL d GENERATE e AS f"},
        {"m1131","      (default: oracle.jdbc.OracleDriver)"},
        {"m1132","      (default: jdbc:oracle:oci8:@)"},

        {"m1133","   -methods=none|named|all|overload|unique|retry|noretry \n      (default: all,overload,noretry)"},

        {"m1134","   -builtintypes=jdbc|oracle"},
        {"m1135","   -lobtypes=oracle|jdbc"},
        {"m1136","   -numbertypes=objectjdbc|jdbc|bigdecimal|oracle"},
        {"m1137","   -usertypes=oracle|jdbc"},
        {"m1138","   As op\u00e7\u00f5es a seguir determinam quais tipo Java s\u00e3o gerados"},
        {"m1139","   para representar tipos definidos pelo usu\u00e1rio, num\u00e9ricos, lobs e outros."},
        {"m1150","   -compatible=ORAData|CustomDatum|8i|9i|sqlj"},
        {"m1151","   -access=public|protected|package"},
        {"m1152","   -context=generated|DefaultContext"},
        {"m1153","J2T-126, ERRO: A entrada de mapa de tipos \"{0}:{1}\" n\u00e3o \u00e9 v\u00e1lida. Ela dever\u00e1 ter o formato:\n   \"<PL/SQL_type>:<Java_type>:<SQL_target_type>:<PL/SQL_to_SQL_function>:<SQL_to_PL/SQL_function>\""},
        {"m1154","ERRO: Solicita\u00e7\u00e3o para subclasse {0} do usu\u00e1rio. Os tipos de cole\u00e7\u00e3o n\u00e3o podem ser sobrepostos pelo usu\u00e1rio."},
        {"m1155","   -addtypemap=<sql opaque type>:<java wrapper class>"},
        {"m1156","   -addtypemap=<plsql type>:<java>:<sql type>:<sql2plsql>:<plsql2sql>"},
        {"m1157","   -plsqlmap=true|false|always   - control generation of PL/SQL wrappers"},
        {"m1158","   -plsqlfile=<PL/SQL wrapper script>[,<PL/SQL wrapper dropping script>]"},
        {"m1159","   -plsqlpackage=<package for generated PL/SQL code>"},
        {"m1159a","   -proxyclasses=<arquivos .jar ou nomes das classes> - gerar c\u00f3digo proxy PL/SQL"},
        {"m1159b","   -proxyclasses@server=<pacote Java ou nomes das classes> - c\u00f3digo de servidor proxy"},
    {"m1159c","   -proxyopts=[static,main(..)|jaxrpc,tabfun,deterministic,noload]  - op\u00e7\u00f5es de c\u00f3digo de proxy" },
    {"m1159d","   -java=<pacote Java ou nomes das classes> - gerar encapsulador para chamar Java de forma nativa no seu BD" },
    {"m1159e","   -proxywsdl=<url> - gera c\u00f3digo de cliente java e c\u00f3digo de proxy PL/SQL a partir do documento WSDL"},
    {"m1159f", "   -proxyloadlog=<log file name> - carregando log para encapsuladores Java e PL/SQL gerados"},
        {"m1159g", "   -plsqlgrant=<grant file name>[,<revoke file name>]  - scripts de concess\u00e3o e de revoga\u00e7\u00e3o de permiss\u00e3o" },
    {  "m1159h" ,"   -dbjava=<pacote Java ou nomes das classes> - gerar encapsulador para chamar Java em BD"},
    {"m1160","J2T-118, ADVERT\u00caNCIA: Nada foi gerado para o pacote {0} porque nenhum m\u00e9todo foi encontrado"},
        {"m1161","Verifique seu ambiente JDBC. O JPublisher n\u00e3o \u00e9 capaz de determinar a assinatura do oracle.sql.REF::getConnection()"},
        {"m1162","J2T-138, OBSERVA\u00c7\u00c3O: Pacote PL/SQL {0} gravado no arquivo {1}. Gravou o script de elimina\u00e7\u00e3o no arquivo {2}"},
    {"m1163","J2T-139, ERRO: N\u00e3o \u00e9 poss\u00edvel gravar o pacote PL/SQL {0} em {1} ou seu script de elimina\u00e7\u00e3o em {2}: {3}"},
    {"m1164","N\u00e3o h\u00e1 defini\u00e7\u00f5es dispon\u00edveis - o tipo n\u00e3o \u00e9 suportado no JPublisher."},
    {"m1165","N\u00e3o sei do que voc\u00ea est\u00e1 falando!"},
        {"m1166","-- Instala o seguinte pacote sob {0} \n"},
    {"m1167","Advert\u00eancia: N\u00e3o \u00e9 poss\u00edvel determinar o tipo de {0} {1}. Provavelmente, voc\u00ea precisa instalar SYS.SQLJUTL. O banco de dados retorna: {2}"},
    {"m1168","Advert\u00eancia: N\u00e3o \u00e9 poss\u00edvel determinar o tipo de {0} {1}. Ocorreu o seguinte erro: {2}"},
    {"m1169","J2T-144, ERRO: O tipo de Objeto SQL {0} n\u00e3o pode ser usado com o mapeamento atual. Ele requer as seguintes defini\u00e7\u00f5es:\n  {1} "},
        {"m1170","   -style=<style property file>"},
        {"m1171","O arquivo de propriedades de estilo faz refer\u00eancia a uma macro indefinida: {0}"},
        {"m1172","   -genpattern=<pattern_1>:<pattern_2>:<pattern_3>\n   Esta op\u00e7\u00e3o \u00e9 usada com -sql. Por exemplo, instance,\n     -sql=employee:Employee -genpattern=t%1:%2Base:%2Impl#%2\n   produz as classes Java EmployeeBase, EmployeeImpl e a interface Java Employee"},

    {"m1173","O m\u00e9todo {0} n\u00e3o foi publicado: {1}"},
    {"m1174","O m\u00e9todo {0} n\u00e3o foi publicado: {1}"},
    {"m1175","O m\u00e9todo {0} que retorna {1} n\u00e3o foi publicado: {2}"},
    {"m1176","O m\u00e9todo de defini\u00e7\u00e3o para o Tipo {0} n\u00e3o foi publicado: {1}"},
    {"m1177","O m\u00e9todo de obten\u00e7\u00e3o para o Tipo {0} n\u00e3o foi publicado: {1}"},
        {"m1178","   -outarguments=array|holder|return     (default: array)"},
        {"m1179","Erro ao gerar tipos Java para retorno de par\u00e2metros OUT ou IN OUT: {1}"},
        {"m1180","N\u00e3o \u00e9 poss\u00edvel gerar sa\u00edda de log de mapa de tipos para o arquivo {0}: {1}"},

    {
        "m1181",
        "   -typemaplog=<file-name>[+]\n      Cria ou acrescenta (com +) o arquivo especificado com o log de mapa de tipos"},
    {"m1182","N\u00e3o h\u00e1 tipo PL/SQL publicado"},
    {"m1183","Advert\u00eancia: Recomenda-se especificar o acesso ao banco de dados, como o usu\u00e1rio, a senha ou o url. O acesso ao banco de dados garante a compatibilidade de artefatos gerados pelo JPublisher com os objetos de bancos de dados existentes. "},
    {"m1184","   -stmtcache=<size>  Tamanho do cache de instru\u00e7\u00f5es Jdbc (O valor 0 desativa o cache de instru\u00e7\u00f5es expl\u00edcitas)"},
        {"m1185","   -sysuser=<user>/<password> Nome e senha do usu\u00e1rio que possui privil\u00e9gios SYSDBA, usados para executar determinados scripts PL/SQL gerados. "},
    {"m1186","   -querytimeout=<integer>  Timeout em segundos para instru\u00e7\u00f5es SQL.  "},
    {"m1187","   -sqlstatement.class=<class name> Publicar instru\u00e7\u00f5es SQL na Classe <class name>"},
    {"m1188","   -sqlstatement.<method name>=<a sql statement> Publicar a instru\u00e7\u00e3o SQL como M\u00e9todo <method name>"},
        {
            "m1189",
            "   -returcursor=beans|resultset|both Para uma consulta ou fun\u00e7\u00e3o que retorna REF CURSOR, gera um m\u00e9todo que retorna beans ou um m\u00e9todo que retorna ResultSet, ou ambos os m\u00e9todos"},
        {
            "m1190",
            "   -overwritedbtypes[=true|false] Crie tipos SQL que ignorem conflitos de nome com tipos SQL existentes no banco de dados. Default: true"},
        {
            "m1191",
            "   -sqlj <sqlj options> <.java or .sqlj files> Equivalente a \"sqlj <arquivos .java ou .sqlj>\" no Oracle 9i ou anterior"},
        {
            "m1192",
            "   -compile=true|false|notranslate Define se o c\u00f3digo gerado deve ser ou n\u00e3o compilado. Default: true. Para notranslate, o JPublisher n\u00e3o converte arquivos .sqlj gerados"},
        {"m1193", "   -d <dir>"},
        {
            "m1194",
            "   -classpath <classpath> O classpath usado pelo JPublisher para compilar o c\u00f3digo gerado"},
        {"m1195", "   -compiler-executable=<java compiler executable>"}, {
            "m1196",
            "   -migrate [<.java or .sqlj files>] Gere classes Java livres de runtime SQLJ ou migre arquivos .java ou .sqlj para classes Java livres de runtime SQLJ"},
        {
            "m1197",
            "   -migconn=accessors:<getter>,<setter>|<conn variable>[:<modifier list>] Especifique a conex\u00e3o JDBC para substituir a inst\u00e2ncia DefaultContext padr\u00e3o durante a migra\u00e7\u00e3o"},
        {
            "m1198",
            "   -migrsi=<class name> Especifique a superclasse para todas as classes de iterador geradas durante a migra\u00e7\u00e3o"},
        {"m1199",
         "   -plsqlindextable=custom|array|<int> Mapeia tabelas de indexa\u00e7\u00e3o PL/SQL em arrays java (array ou <int> como tamanho de array) ou tipos JDBC personalizados. Default: -plsqlindextable=custom"},
        {"m1200",
         "   -nomain[=true|false] Evita o uso de main como um nome de m\u00e9todo no c\u00f3digo Java gerado. Default: false"},
        {"m1201", "   -datasource=<jndi name> Nome JNDI para origem de dados JDBC"},
    };
}
