package gui;

/**
 * Reports errors on standard error; it never throws.
 */
public final class Errors {
    private Errors() {
    }

    public static void reportError(Exception exception) {
        exception.printStackTrace();
    }
}
