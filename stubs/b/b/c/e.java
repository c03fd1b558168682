package b.b.c;

/**
 * Stand-in for Firebase's base exception.
 */
public class e extends Exception {
    public e(String message) {
        super(message);
    }
}
