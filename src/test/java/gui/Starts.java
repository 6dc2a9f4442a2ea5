package gui;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Test helper: readies the game's parts in FrmMain's order, in a fresh player's folder.
 */
final class Starts {
    private Starts() {
    }

    static Path install() throws Exception {
        Path home = Files.createTempDirectory("home");
        System.setProperty("user.home", home.toString());
        Security.load();
        try {
            Config.load();
        } catch (Exception exception) {
            Config.generate();
        }
        Skin.loadSkin(((SkinHeader) ResMgr.listSkins()[Config.getSkin()]).getFileName());
        return home;
    }

    /**
     * A GameUI whose controler records the URLs it is given.
     */
    static GameUI gameUI(final List urls) {
        return new GameUI(new Controler() {
            public void displayURL(String url) {
                urls.add(url);
            }
        });
    }

    /**
     * Runs on the event thread, where the game's clock runs too.
     */
    static void edt(Runnable runnable) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InvocationTargetException exception) {
            throw exception.getCause();
        }
    }
}
