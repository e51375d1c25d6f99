-- SQL types assisting the procedures that invoke webserviecs

-- PL/SQL procedures that invoke webserviecs
CREATE OR REPLACE PACKAGE JPUB_PLSQL_WRAPPER AS
   FUNCTION echo(arg0  VARCHAR2) RETURN VARCHAR2;
   FUNCTION getEndpoint RETURN VARCHAR2;
   PROCEDURE setEndpoint(arg0  VARCHAR2);

END JPUB_PLSQL_WRAPPER;
/
SHOW ERRORS

CREATE OR REPLACE PACKAGE BODY JPUB_PLSQL_WRAPPER IS
   FUNCTION echo(arg0  VARCHAR2) RETURN VARCHAR2
   as language java
   name 'genproxy.EchoPortClientJPub.echo(java.lang.String) return java.lang.String';
   FUNCTION getEndpoint RETURN VARCHAR2
   as language java
   name 'genproxy.EchoPortClientJPub.getEndpoint() return java.lang.String';
   PROCEDURE setEndpoint(arg0  VARCHAR2)
   as language java
   name 'genproxy.EchoPortClientJPub.setEndpoint(java.lang.String)';

END JPUB_PLSQL_WRAPPER;
/
SHOW ERRORS

EXIT;

