/*
 * A distinct FirebaseException subtype, so callers can catch this case apart from other Firebase
 * errors; the message is its only content.
 */
package com.google.firebase.internal.api;

import com.google.firebase.FirebaseException;

/**
 * Adds no state or behavior; only passes the string to FirebaseException.
 */
public class FirebaseNoSignedInUserException extends FirebaseException {
  public FirebaseNoSignedInUserException(String s) {
    super(s);
  }
}
