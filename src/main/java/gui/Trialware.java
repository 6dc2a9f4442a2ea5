package gui;

/**
 * Limits of an unregistered copy.
 */
public final class Trialware {
    /**
     * Starts an unregistered copy is given.
     */
    public static final int MAXTRIALS = 10;

    private Trialware() {
    }
}
