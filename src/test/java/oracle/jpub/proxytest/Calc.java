/*
 * Offers the publisher a mix of argument and return types: int and long overloads of add, double
 * and bean arrays, a bean, a Calendar and one instance method.
 */
package oracle.jpub.proxytest;

/** A class published by JPubProxyTest: static methods with basic, array and bean arguments. */
public class Calc
{
  public static int add(int a, int b)
  {
    return a + b;
  }

  public static long add(long a, long b)
  {
    return a + b;
  }

  public static String greet(String name)
  {
    return "Hello " + name;
  }

  public static double sum(double[] values)
  {
    double s = 0;
    for (double v : values)
      s += v;
    return s;
  }

  public static Point move(Point p, int dx)
  {
    p.setX(p.getX() + dx);
    return p;
  }

  public static int count(Point[] points)
  {
    return points.length;
  }

  public static java.util.Calendar later(java.util.Calendar day, int days)
  {
    // Changes the calendar that is passed in and returns that same object.
    day.add(java.util.Calendar.DATE, days);
    return day;
  }

  public int twice(int a)
  {
    return 2 * a;
  }
}
