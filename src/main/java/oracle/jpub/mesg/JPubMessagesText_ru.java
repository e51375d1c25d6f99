/*
 * Supplies Russian-language texts for the messages and command-line help of a code generator that
 * maps SQL types and packages to Java, as a ListResourceBundle keyed by short string codes. The
 * standard ResourceBundle machinery calls getContents, which hands back the static contents table;
 * the bundle then answers each lookup by key from that table. The _ru suffix follows
 * ResourceBundle's locale naming, so getBundle with base name oracle.jpub.mesg.JPubMessagesText
 * and a Russian locale resolves to this class. A key absent here falls through to the parent
 * bundle in the lookup chain, and ResourceBundle throws MissingResourceException if no bundle has
 * it.
 */
package oracle.jpub.mesg;

import java.util.ListResourceBundle;

/* Russian JPublisher messages. */
public class  JPubMessagesText_ru extends  ListResourceBundle
{
 /**
  * ListResourceBundle calls this to build its key-to-value table, normally once, on the first
  * getString, getObject or getKeys rather than at construction. Each row must be a two-element
  * array with a String key first. Rows are loaded in order into a map, so if a key ever appeared
  * twice the later row's text would replace the earlier one. Adding a message means adding one row
  * to contents; no other method needs to change.
  */
 public Object[][]  getContents()
 {
      // Returns the one shared static array itself rather than a fresh copy, so every instance and
      // every call see the same rows. Since the table is read when the bundle loads its map,
      // changing the array afterwards would not alter texts already served by that bundle.
      return  contents;
 }

 static final  Object[][]  contents =
 {
  {"105", "ОШИБКА: Метод \"{0}\" не сгенерирован, так как в нем используется не поддерживаемый в настоящее время тип"},
  {"107", "ОШИБКА: Опция -methods={0} не допустима"},
  {"108", "ОШИБКА: Опция -case={0} не допустима"},
  {"109", "ОШИБКА: Опция -implements={0} не допустима"},
  {"110", "ОШИБКА: Опция -mapping={0} не допустима"},
  {"112", "ОШИБКА: Опция -numbertypes={0} не допустима"},
  {"113", "ОШИБКА: Опция -lobtypes={0} не допустима"},
  {"114", "ОШИБКА: Опция -builtintypes={0} не допустима"},
  {"117", "ОШИБКА: Для пакета {0} ничего не сгенерировано, так как не было указано \"-methods=true\""},
  {"119", "ОШИБКА: Опция -usertypes={0} не допустима"},
  {"121", "ОШИБКА: Невозможно прочитать файл свойств \"{0}\""},
  {"122", "ПРЕДУПРЕЖДЕНИЕ: Запрошены классы данных SQLData, которые могут не быть переносимыми"},
  {"126", "ВНУТРЕННЯЯ ОШИБКА: Несоответствие индекса метода для типа {0}. Ожидалось {1} метод(-ов), найдено {2} метод(-ов)"},
  {"130", "ОШИБКА: Тип элемента массива {0} не поддерживается"},
  {"131", "Исключение SQL: {0} при регистрации {1} в качестве драйвера JDBC"},
  {"132", "Невозможно зарегистрировать {0} в качестве драйвера JDBC"},
  {"150", "Недопустимое значение для -compatible: {0}. Должно быть указано ORAData или CustomDatum."},
  {"151", "Недопустимое значение для -access: {0}. Должно быть указано public, protected или package."},
  {"152", "Предупреждение: Интерфейс oracle.sql.ORAData не поддерживается этим драйвером JDBC. Вместо него будет использоваться oracle.sql.CustomDatum. Во избежание появления этого сообщения в будущем используйте -compatible=CustomDatum."},
  {"153", "Недопустимое значение для -context: {0}. Должно быть указано generated или DefaultContext."},
  {"154", "Недопустимое значение -gensubclass: {0}. Должно быть присвоено значение true, false, force или call-super."},
  {"155", "Неверный формат задания параметра: :''{''{0}''}''. Используйте формат :''{''<имя параметра> <имя типа SQL>''}'', например, :''{''empno NUMBER''}''. "},
  {"m1092", "   Специф. типа состоит из одного-трех имен, разделенных двоеточиями."},
  {"m1093", "   Первое имя представляет собой тип SQL для трансляции."},
  {"m1094", "   Необязательное второе имя представляет собой соответствующий класс Java."},
  {"m1095", "   Необязательное третье имя представляет собой класс, генерируемый JPub,"},
  {"m1096", "   если оно отличается от второго имени."},
  {"m1097", "   Например:"},
  {"m1098", "   -types=SCOTT.PERSON,SCOTT.AUTO:myPackage.myCar:myPackage.car"},
  {"m1099", "   -encoding=<кодирование Java файла -input и генерируемых файлов>"},
  {"m1101", "Вызов:"},
  {"m1102", "   jpub <параметры>"},
  {"m1103", "JPub генерирует исходный код на Java или SQLJ для следующих элементов SQL:"},
  {"m1104", "   типы объектов, типы коллекций, пакеты."},
  {"m1105", "   Типы и пакеты, которые должны быть обработаны Jpub, могут быть перечислены в файле -input"},
  {"m1106", "Требуется следующий параметр: "},
  {"m1107", "   -props=<файл свойств, из которого загружаются параметры>"},
  {"m1108", "   -driver=<драйвер JDBC>"},
  {"m1109", "   -input=<входной файл>"},
  {"m1110", "   -sql=<список элементов sql>"},
  {"m1111", "Другие параметры:"},
  {"m1112", "   -case=mixed|same|lower|upper (регистр=смешанный|одинаковый|нижний|верхний)"},
  {"m1113", "   -errors=<файл вывода сообщений об ошибках>"},
  {"m1114", "   -implements=customdatum|sqldata"},
  {"m1115", "    (что реализуют генерируемые классы: oracle.sql.CustomDatum или java.sql.SQLData)"},
  {"m1116", "   -mapping=objectjdbc|oracle|jdbc"},
  {"m1117", "   -dir=<базовый каталог для генерирования файлов Java>"},
  {"m1118", "   -outtypes=<файл выходных типов>"},
  {"m1119", "   -package=<имя пакета>"},
  {"m1120", "   -omit_schema_names"},
  {"m1121", "   -url=<URL JDBC>"},
  {"m1122", "   -user=<имя пользователя>/<пароль>"},
  {"m1123", "   Содержимое файла -input может быть простым, например:"},
  {"m1124", "      Персона SQL"},
  {"m1125", "      Сотрудник SQL"},
  {"m1126", "   Типы и пакеты, которые должны быть обработаны Jpub, могут также быть перечислены с помощью параметра -sql"},
  {"m1127", "   Например, -sql=a,b:c,d:e:f эквивалентно строкам файла -input:"},
  {"m1128", "      SQL a"},
  {"m1129", "      SQL b AS c"},
  {"m1130", "      SQL d GENERATE e AS f"},
  {"m1131", "      (по умолчанию: oracle.jdbc.OracleDriver)"},
  {"m1132", "      (по умолчанию: jdbc:oracle:oci8:@)"},
  {"m1133", "   -methods=none|named|all|overload|unique[,overload|unique] \n      (по умолчанию: all,overload,noretry)"},
  {"m1134", "   -builtintypes=jdbc|oracle"},
  {"m1135", "   -lobtypes=oracle|jdbc"},
  {"m1136", "   -numbertypes=objectjdbc|jdbc|bigdecimal|oracle"},
  {"m1137", "   -usertypes=oracle|jdbc"},
  {"m1138", "   Следующие параметры определяют, какие типы Java генерируются"},
  {"m1139", "   для представления типов lob, определенных пользователем типов SQL, числовых и других типов:"},
  {"m1150", "   -compatible=ORAData|CustomDatum|8i|9i|sqlj"},
  {"m1151", "   -access=public|protected|package"},
  {"m1152", "   -context=generated|DefaultContext"},
  {"m1153", "J2T-126, ОШИБКА: Данная запись в карте типов \"{0}:{1}\" является недопустимой. Она должна иметь форму:\n   \"<PL/SQL_type>:<Java_type>:<SQL_target_type>:<PL/SQL_to_SQL_function>:<SQL_to_PL/SQL_function>\""},
  {"m1154", "ОШИБКА: Запрос для подкласса пользователя {0}. Типы коллекций не могут переопределяться пользователями."},
  {"m1155", "   -addtypemap=<неявный тип sql>:<класс упаковщика java>"},
  {"m1156", "   -addtypemap=<тип plsql>:<java>:<тип sql>:<sql2plsql>:<plsql2sql>"},
  {"m1157", "   -plsqlmap=true|false|always   - управляет созданием упаковщиков PL/SQL"},
  {"m1158", "   -plsqlfile=<сценарий упаковщика PL/SQL>[,<сценарий удаления упаковщика PL/SQL>]"},
  {"m1159", "   -plsqlpackage=<пакет для генерирования кода PL/SQL>"},
  {"m1159a", "   -proxyclasses=<имена файлов .jar или классов> - генерируется код прокси PL/SQL"},
  {"m1159b", "   -proxyclasses@server=<имена пакетов Java или классов> - код прокси-сервера"},
  {"m1159c", "   -proxyopts=[static,main(..)|jaxrpc,tabfun,deterministic,noload]  - параметры кода прокси"},
  {"m1159d", "   -java=<имена пакетов Java или классов> - генерируется упаковщик для вызова Java собственно в БД"},
  {"m1159e", "   -proxywsdl=<url> - из документа WSDL генерируется код java для клиента и код прокси PL/SQL"},
  {"m1159f", "   -proxyloadlog=<имя файла журнала> - загрузка журнала для сгенерированных упаковщиков Java и PL/SQL"},
  {"m1159g", "   -plsqlgrant=<имя файла предоставления полномочий>[,<имя файла отзыва полномочий>]  - сценарии предоставления и отзыва полномочий"},
  {"m1159h", "   -dbjava=<имена пакетов Java или классов> - генерируется упаковщик для вызова Java в БД"},
  {"m1160", "J2T-118, ПРЕДУПРЕЖДЕНИЕ: Для пакета {0} генерирование не выполнено, т.к. не обнаружено ни одного метода"},
  {"m1161", "Проверьте среду JDBC. JPublisher не может определить подпись oracle.sql.REF::getConnection()"},
  {"m1162", "J2T-138, ПРИМЕЧАНИЕ: Пакет PL/SQL {0} записан в файл {1}. Сценарий удаления записан в файл {2}"},
  {"m1163", "J2T-139, ОШИБКА: Невозможно записать пакет PL/SQL {0} в {1} либо его сценарий удаления в {2}: {3}"},
  {"m1164", "Значения параметров недоступны - тип не поддерживается в JPublisher."},
  {"m1165", "Непонятно, о чем идет речь!"},
  {"m1166", "-- устанавливает следующий пакет в {0} \n"},
  {"m1167", "Предупреждение: Невозможно определить, к какому типу относится {0} {1}. Вероятно, требуется установить SYS.SQLJUTL. База данных возвратила: {2}"},
  {"m1168", "Предупреждение: Невозможно определить, к какому типу относится {0} {1}. Возникла следующая ошибка: {2}"},
  {"m1169", "J2T-144, ОШИБКА: Тип объекта SQLJ {0} не может использоваться при текущем отображении. Для него требуются следующие значения параметров:\n  {1} "},
  {"m1170", "   -style=<файл свойств стиля>"},
  {"m1171", "Файл свойств -style ссылается на макрос, для которого нет определения: {0}"},
  {"m1172", "   -genpattern=<pattern_1>:<pattern_2>:<pattern_3>\n   Этот параметр используется вместе с -sql. Например,\n     -sql=employee:Employee -genpattern=t%1:%2Base:%2Impl#%2\n   создает классы Java 'EmployeeBase', 'EmployeeImpl' и интерфейс 'Java Employee'"},
  {"m1173", "Метод {0} не опубликован: {1}"},
  {"m1174", "Метод {0} не опубликован: {1}"},
  {"m1175", "Метод {0}, возвращающий {1}, не опубликован: {2}"},
  {"m1176", "Метод присвоения значения для типа {0} не опубликован: {1}"},
  {"m1177", "Метод считывания значения для типа {0} не опубликован: {1}"},
  {"m1178", "   -outarguments=array|holder|return     (по умолчанию: array)"},
  {"m1179", "Ошибка при генерировании типов Java для возврата параметров OUT или IN OUT: {1}"},
  {"m1180", "Невозможно вывести журнал typemap в файл {0}: {1}"},
  {"m1181", "   -typemaplog=<имя-файла>[+]\n      Создать или добавить (с помощью +) указанный файл с журналом карты типов"},
  {"m1182", "Не опубликовано ни одного типа PL/SQL"},
  {"m1183", "Внимание! Рекомендуется назначение доступа к базе данных, например, в виде пользователя, пароля и адреса URL. Доступ к базе данных гарантирует, что генерируемые Jpublisher средства идентификации будут совместимы с существующими объектами базы данных. "},
  {"m1184", "   -stmtcache=<размер>  размер кэша оператора Jdbc (значение 0 отключает кэш оператора, создаваемый в явном виде)"},
  {"m1185", "   -sysuser=<пользователь>/<пароль>  Имя пользователя и пароль, которым предоставлены полномочия SYSDBA, используемые для запуска определенных сгенерированных сценариев. "},
  {"m1186", "   -querytimeout=<целое число>  Время ожидания (сек) для операторов SQL.  "},
  {"m1187", "   -sqlstatement.class=<имя класса> Опубликование операторов SQL в классе <имя класса>"},
  {"m1188", "   -sqlstatement.<имя метода>=<оператор SQL> Опубликование оператора SQL как метода <имя метода>"},
  {"m1189", "   -returncursor=beans|resultset|both Для запроса, возвращающего REF CURSOR генерируется метод, возвращающий java-компоненты, метод, возвращающий ResultSet, или оба этих метода"},
  {"m1190", "   -overwritedbtypes[=истина|ложь] Создание типов SQL, игнорируя конфликты имен с существующими типами SQL в базе данных. По умолчанию: истина"},
  {"m1191", "   -sqlj <параметры sqlj> <файлы .java или .sqlj> Аналогична команде \"sqlj <файлы .java или .sqlj>\" в Oracle 9i и более ранних версиях"},
  {"m1192", "   -compile=true|false|notranslate Следует ли выполнять компиляцию сгенерированного кода. По умолчанию: истина. Если задается notranslate, JPublisher не транслирует генерируемые файлы .sqlj"},
  {"m1193", "   -d <каталог>"},
  {"m1194", "   -classpath <путь к классу> Путь к классу, который JPublisher использует для компиляции сгенерированного кода"},
  {"m1195", "   -compiler-executable=<исполняемый файл компилятора java>"},
  {"m1196", "   -migrate [<файлы .java или .sqlj>] Генерируются не требующие библиотек выполнения классы Java SQLJ, либо файлы .java или .sqlj переносятся в не требующие библиотек выполнения SQLJ классы Java"},
  {"m1197", "   -migconn=accessors:<метод считывания>,<метод присвоения значения>|<переменная соединения>[:<список модификаторов>] Задает соединение JDBC для замены экземпляра DefaultContext по умолчанию при переносе"},
  {"m1198", "   -migrsi=<имя класса> Задает надкласс для всех сгенерированных классов итераторов при переносе"},
  {"m1199", "   -plsqlindextable=custom|array|<int> Отображает индексные таблицы PL/SQL на массивы java (array или <int> в качестве длины массива) либо на нестандартные (custom) типы JDBC. По умолчанию: -plsqlindextable=custom"},
  {"m1200", "   -nomain[=true|false] Предотвращает использование main в качестве имени метода в генерируемом коде Java. По умолчанию: false (ложь)"},
  {"m1201", "   -datasource=<имя jndi> имя JNDI для источника данных JDBC"}
 };
}
