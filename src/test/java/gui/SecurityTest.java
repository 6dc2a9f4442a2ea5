/*
 * Checks the trial guard: each Security.load counts one start in a file in the player's folder,
 * empty or wrong registrations are refused, and from the third start the register dialog opens
 * instead of help. Each test gets its own fresh folder, and startsBefore writes a chosen count
 * before loading, so a test can begin at any start. Once MAXTRIALS starts are used, the dialog
 * can't be closed and covers the board.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The trial check: counting starts, refusing registrations, the register dialog.
 */
class SecurityTest {
    /**
     * URLs passed to the controler, in the order the register dialog's buttons pass them.
     */
    private final List urls = new ArrayList();
    private Path home;

    /**
     * A new temporary home for each test, so the count starts over and this first load counts
     * start 1.
     */
    @BeforeEach
    void install() throws Exception {
        home = Starts.install();
    }

    /**
     * Writes the earlier count and then loads, which counts one more start: startsBefore(2) makes
     * this the third start.
     */
    private void startsBefore(int trials) throws Exception {
        Files.write(home.resolve("trials." + Security.getCode()), Collections.singletonList(String.valueOf(trials)));
        Security.load();
    }

    @Test
    void eachStartIsCountedInThePlayersFolder() throws Exception {
        assertEquals(1, Security.getTrials());
        Security.load();
        assertEquals(2, Security.getTrials());
        // The count is kept as one line in trials.blk.
        assertEquals(Collections.singletonList("2"), Files.readAllLines(home.resolve("trials.blk")));
        assertFalse(Security.isOutOfTrials());
        assertFalse(Security.isRegistered());
    }

    @Test
    void emptyFieldsAndWrongSerialsAreRefused() throws Exception {
        // An empty name or a blank serial is an argument error, while a well-formed but wrong
        // serial is a SecurityException; none of them registers, even after a reload.
        assertThrows(IllegalArgumentException.class, () -> Security.testRegistration("", "0123"));
        assertThrows(IllegalArgumentException.class, () -> Security.testRegistration("Bob", " "));
        assertThrows(SecurityException.class, () -> Security.testRegistration("Bob", "0123456789ABCDEF0123"));
        assertFalse(Security.isRegistered());
        Security.load();
        assertFalse(Security.isRegistered());
    }

    @Test
    void theThirdStartShowsTheRegisterDialogWhichRefusesAWrongSerial() throws Exception {
        startsBefore(2);
        GameUI ui = Starts.gameUI(urls);
        // On the third start the register dialog replaces the help that opens on the first start.
        assertTrue(ui.getRegisterUI().isVisible());
        assertFalse(ui.getHelpUI().isVisible());
        ui.getRegisterUI().getText1().setText("Bob");
        ui.getRegisterUI().getText2().setText("0123456789ABCDEF0123");
        ui.getRegisterUI().getButtonApply().doClick();
        // A refused serial leaves the dialog open.
        assertTrue(ui.getRegisterUI().isVisible());
        assertFalse(Security.isRegistered());
        // Help passes the register page's URL and Web passes the homepage, in that order.
        ui.getRegisterUI().getButtonHelp().doClick();
        ui.getRegisterUI().getButtonWeb().doClick();
        assertEquals(ResMgr.getRegisterURL().toString(), urls.get(0));
        assertEquals(Security.getHomepage(), urls.get(1));
        ui.getRegisterUI().getButtonExit().doClick();
        assertFalse(ui.getRegisterUI().isVisible());
    }

    @Test
    void onceTheTrialsAreUsedUpTheDialogCannotBeClosed() throws Exception {
        // Loading after MAXTRIALS recorded starts puts the count past the limit.
        startsBefore(Trialware.MAXTRIALS);
        assertTrue(Security.isOutOfTrials());
        GameUI ui = Starts.gameUI(urls);
        // Neither the exit button nor Escape closes the dialog now.
        ui.getRegisterUI().getButtonExit().doClick();
        assertTrue(ui.getRegisterUI().isVisible());
        ui.playKeyPressed(new KeyEvent(ui, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        assertTrue(ui.getRegisterUI().isVisible());
        // The board lies wholly inside the dialog, since their intersection is the board's own
        // bounds.
        assertEquals(ui.getBoardUI().getBounds(), ui.getRegisterUI().getBounds().intersection(ui.getBoardUI().getBounds()));
    }
}
