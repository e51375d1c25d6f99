-- SQL types assisting the procedures that invoke webserviecs
-- Create SQL type for oracle.jpub.proxytest.Point
CREATE OR REPLACE TYPE OBJ_POINT AS OBJECT (
label_ VARCHAR2(256), 
x_ NUMBER); 
/
show errors
-- Create collection type for oracle.jpub.proxytest.Point[]
CREATE OR REPLACE TYPE TBL_OBJ_POINT AS TABLE OF OBJ_POINT;
/
show errors
-- Create collection type for double[]
CREATE OR REPLACE TYPE TBL_NUMBER AS TABLE OF NUMBER;
/
show errors

-- PL/SQL procedures that invoke webserviecs
CREATE OR REPLACE PACKAGE JPUB_PLSQL_WRAPPER AS
   FUNCTION add(arg0  NUMBER,arg1  NUMBER) RETURN NUMBER;
   FUNCTION add0(arg0  NUMBER,arg1  NUMBER) RETURN NUMBER;
   FUNCTION count(arg0  TBL_OBJ_POINT) RETURN NUMBER;
   FUNCTION greet(arg0  VARCHAR2) RETURN VARCHAR2;
   FUNCTION later(arg0  DATE,arg1  NUMBER) RETURN DATE;
   FUNCTION move(arg0  OBJ_POINT,arg1  NUMBER) RETURN OBJ_POINT;
   FUNCTION sum(arg0  TBL_NUMBER) RETURN NUMBER;
   FUNCTION twice(arg0  NUMBER) RETURN NUMBER;

END JPUB_PLSQL_WRAPPER;
/
SHOW ERRORS

CREATE OR REPLACE PACKAGE BODY JPUB_PLSQL_WRAPPER IS
   FUNCTION add(arg0  NUMBER,arg1  NUMBER) RETURN NUMBER
   as language java
   name 'oracle.jpub.proxytest.CalcJPub.add(int,int) return int';
   FUNCTION add0(arg0  NUMBER,arg1  NUMBER) RETURN NUMBER
   as language java
   name 'oracle.jpub.proxytest.CalcJPub.add(long,long) return long';
   FUNCTION count(arg0  TBL_OBJ_POINT) RETURN NUMBER
   as language java
   name 'oracle.jpub.proxytest.CalcJPub.count(oracle.sql.ARRAY) return int';
   FUNCTION greet(arg0  VARCHAR2) RETURN VARCHAR2
   as language java
   name 'oracle.jpub.proxytest.CalcJPub.greet(java.lang.String) return java.lang.String';
   FUNCTION later(arg0  DATE,arg1  NUMBER) RETURN DATE
   as language java
   name 'oracle.jpub.proxytest.CalcJPub.later(java.sql.Timestamp,int) return java.sql.Timestamp';
   FUNCTION move(arg0  OBJ_POINT,arg1  NUMBER) RETURN OBJ_POINT
   as language java
   name 'oracle.jpub.proxytest.CalcJPub.move(oracle.sql.STRUCT,int) return oracle.sql.STRUCT';
   FUNCTION sum(arg0  TBL_NUMBER) RETURN NUMBER
   as language java
   name 'oracle.jpub.proxytest.CalcJPub.sum(oracle.sql.ARRAY) return double';
   FUNCTION twice(arg0  NUMBER) RETURN NUMBER
   as language java
   name 'oracle.jpub.proxytest.CalcJPub.twice(int) return int';

END JPUB_PLSQL_WRAPPER;
/
SHOW ERRORS

EXIT;

