package b.b.c.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TokenTest {
    @Test
    public void equalTokensAreEqualAndNullTokensToo() {
        assertEquals(new b_2("abc"), new b_2("abc"));
        assertEquals(new b_2("abc").hashCode(), new b_2("abc").hashCode());
        assertNotEquals(new b_2("abc"), new b_2("abd"));
        assertNotEquals(new b_2("abc"), new b_2(null));
        assertEquals(new b_2(null), new b_2(null));
        assertEquals(new b_2(null).hashCode(), new b_2(null).hashCode());
        assertTrue(new b_2("abc").toString().contains("token=abc"));
    }
}
