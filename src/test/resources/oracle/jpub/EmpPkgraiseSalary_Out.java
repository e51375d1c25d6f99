/*
 * Holds two BigDecimal values, pct_inout and newSalary_out, named like the in/out and out results
 * of RAISE_SALARY, behind plain getters and setters. Both start as null, and the connection passed
 * to the second constructor is ignored.
 */
import java.sql.SQLException;
import java.sql.Connection;

public class EmpPkgraiseSalary_Out
{

  /* connection management */

  /* constructors */
  public EmpPkgraiseSalary_Out()
  { } 
  public EmpPkgraiseSalary_Out(java.sql.Connection c)  { } 

  public java.math.BigDecimal getPct_inout() throws java.sql.SQLException
  { return pct_inout; }

  public void setPct_inout(java.math.BigDecimal pct_inout) throws java.sql.SQLException
  { this.pct_inout = pct_inout; }


  public java.math.BigDecimal getNewSalary_out() throws java.sql.SQLException
  { return newSalary_out; }

  public void setNewSalary_out(java.math.BigDecimal newSalary_out) throws java.sql.SQLException
  { this.newSalary_out = newSalary_out; }

  private java.math.BigDecimal pct_inout;
  private java.math.BigDecimal newSalary_out;
}
