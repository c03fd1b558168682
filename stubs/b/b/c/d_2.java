package b.b.c;

import android.content.Context;

/**
 * Stand-in for the Firebase app set-up: there is no Firebase project here, so nothing is set up.
 */
public class d_2 {
    public static void a(Context context) {
    }
}
