package b.b.c.c.a;

import b.b.c.e;

/**
 * Adds no state or behavior; only passes the string to e.
 */
public class a_2 extends e {
  public a_2(String s) {
    super(s);
  }
}
