/*
 * Gives a token string value semantics, so instances built from the same string, or both from
 * null, can replace each other in maps and assertions. The constructor accepts null, and nothing
 * after it assigns the field.
 */
package com.google.firebase.internal;

import com.google.android.gms.common.internal.Objects;

/**
 * Wraps one token string; equals, hashCode and toString all depend on it alone.
 */
public class InternalTokenResult {
  private String token;

  /**
   * Constructor para generar el objeto sin validacion de existencia de token,
   *
   * @param token valor del String token
   */
  public InternalTokenResult(String token) {
    this.token = token;
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test rejects null and unrelated types without throwing, and lets subclasses
    // through.
    if (!(obj instanceof InternalTokenResult))
      return false;

    InternalTokenResult o = (InternalTokenResult) obj;
    // Two null tokens compare equal.
    return Objects.equal(token, o.token);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(token);
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this).add("token", token).toString();
  }
}
