package gui;

/**
 * Starts the system's browser on a URL.
 */
public final class BrowserControl {
    private BrowserControl() {
    }

    /**
     * Windows uses its URL handler, every other system xdg-open. A failure to start it is
     * reported.
     */
    public static void displayURL(String url) {
        String[] command;

        if (System.getProperty("os.name").startsWith("Windows")) {
            command = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
        } else {
            command = new String[] {"xdg-open", url};
        }

        try {
            Runtime.getRuntime().exec(command);
        } catch (Exception exception) {
            Errors.reportError(exception);
        }
    }
}
