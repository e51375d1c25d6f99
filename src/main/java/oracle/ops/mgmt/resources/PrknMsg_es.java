/*
 * Holds the Spanish texts for message keys "1001" to "1030" as a ListResourceBundle.
 * ResourceBundle.getBundle selects it for Spanish locales through the "_es" class-name suffix. The
 * base class gets the table through getContents, maps every key to its pattern and answers
 * getString and getObject from that map. A key absent here falls through to the parent bundle.
 */
package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

/**
 * The Spanish message bundle.
 */
public class PrknMsg_es extends ListResourceBundle implements PrknMsgID
{

  //
  // Specify the Spanish set of messages
  //

  public Object[][] getContents()
  {
    // Hands the static array straight to ListResourceBundle, which calls this method when it
    // builds its lookup. The base class requires the first element of each row to be a String key.
    return contents;
  }
  
  static final Object[][] contents =
  {
    {"1001", "El nombre del grupo no puede exceder los 12 caracteres"},
    {"1002", "No se ha podido registrar con el cluster"},
    {"1003", "No se ha podido inicializar con el cluster"},
    {"1004", "No se puede asignar memoria"},
    {"1005", "Datos de miembros p\u00fablicos o privados demasiado grandes"},
    {"1006", "Error del nivel de cluster"},
    {"1007", "Error del nivel de sistema operativo"},
    {"1008", "No se ha podido cargar la biblioteca compartida \"{0}\"\n ni una biblioteca dependiente de\n  {1}=\"{2}\"\n  [{3}]"},
    {"1009", "Error Interno del Sistema Nativo"},
    {"1010", "Este sistema no est\u00e1 configurado correctamente como cluster."},
    {"1011", "Fallo al recuperar el valor de \"{0}\" en la clave de registro \"{1}\" en el nodo \"{2}\", {3}"},
    {"1012", "La API \"{0}\" no est\u00e1 soportada en la plataforma \"{1}\""},
    {"1013", "No se ha encontrado \"{0}\", defina la variable de entorno \"{1}\" en la ruta de acceso de instalaci\u00f3n de {2}"},
    {"1014", "Fallo al ejecutar el comando remoto \"{1}\" en el nodo \"{0}\"."},
    {"1015", "Fallo al copiar el archivo \"{0}\" en el destino \"{1}\" en el nodo \"{2}\", Error: \"{3}\". "},
    {"1016", "Fallo al crear el servicio \"{0}\" en el nodo \"{1}\", Error: \"{2}\"."},
    {"1017", "Fallo al iniciar el servicio \"{0}\" en el nodo \"{1}\", Error: \"{2}\" ."},
    {"1018", "La API \"{0}\" no est\u00e1 soportada en el nodo local"},
    {"1019", "Fallo al crear el directorio \"{0}\" en el nodo \"{1}\", Error: \"{2}\" ."},
    {"1020", "La versi\u00f3n \"{1}\" de la biblioteca \"{0}\" no coincide con la versi\u00f3n esperada \"{2}\""},
    {"1021", "Fallo al marcar el servicio \"{0}\" para supresi\u00f3n en el nodo \"{1}\", Error: \"{2}\" ."},
    {"1022", "Fallo al recuperar las dependencias para el servicio \"{0}\" en el nodo \"{1}\". Error: \"{2}\". "},
    {"1023", "Algunas de las dependencias especificadas en la lista de dependencias \"{0}\" no dependen del servicio \"{1}\" en el nodo \"{2}\"."},
    {"1024", "No se ha encontrado ning\u00fan archivo \"{0}\" en las siguientes ubicaciones \"{1}\"."},
    {"1025", "El archivo \"{0}\" no existe en el nodo \"{1}\""},
    {"1026", "Fallo al recuperar la direcci\u00f3n IP del host desconocido \"{0}\", {1}"},
    {"1027", "No se puede cargar la biblioteca no reconocida \"{0}\""},
    {"1028", "Fallo al recuperar la versi\u00f3n de base de datos"},
    {"1029", "\t-upgrade -dbname <base_datos> -orahome <ruta_directorio_ra\u00edz_oracle> Actualizar la configuraci\u00f3n de la base de datos a Oracle 10.2"},
    {"1030", "\t-downgrade -dbname <base_datos> -orahome <ruta_directorio_ra\u00edz_oracle> -version <cadena_versi\u00f3n> Instalar una versi\u00f3n anterior de la configuraci\u00f3n de la base de datos Oracle 10.0 o 9.2 seg\u00fan el valor de la cadena de versi\u00f3n"},
  };
}
