/*
 * Pins InternalTokenResult's value behavior. Equal strings give equal objects and equal hash
 * codes, and so do two nulls. A different or null token is unequal. toString shows the token as
 * token=value.
 */
package com.google.firebase.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TokenTest {
    @Test
    public void equalTokensAreEqualAndNullTokensToo() {
        assertEquals(new InternalTokenResult("abc"), new InternalTokenResult("abc"));
        assertEquals(new InternalTokenResult("abc").hashCode(), new InternalTokenResult("abc").hashCode());
        assertNotEquals(new InternalTokenResult("abc"), new InternalTokenResult("abd"));
        assertNotEquals(new InternalTokenResult("abc"), new InternalTokenResult(null));
        assertEquals(new InternalTokenResult(null), new InternalTokenResult(null));
        assertEquals(new InternalTokenResult(null).hashCode(), new InternalTokenResult(null).hashCode());
        // Only the substring is checked, so the rest of the toString format may change.
        assertTrue(new InternalTokenResult("abc").toString().contains("token=abc"));
    }
}
