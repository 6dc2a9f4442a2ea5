/*
 * Checks the best-scores table: where a new total ranks, that only the best MAX_SCORES totals are
 * kept, and that the table survives a save and load in the player's folder. The last test drives
 * the name panel of a real GameUI, showing that applying it stores the score under the typed name,
 * or under Config's player name when nothing is typed.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The table of the twelve best scores, and the name a player gives a score.
 */
class ScoreUIsTest {
    @BeforeAll
    static void install() throws Exception {
        Starts.install();
    }

    /**
     * Builds a table from the given totals in order, naming the players P0, P1 and so on.
     */
    private static ScoreUIs table(long[] totals) throws Exception {
        ScoreUIs scores = new ScoreUIs();
        for (int i = 0; i < totals.length; i++) scores.addScoreUI(new ScoreUI("P" + i, 0, 1, totals[i]));
        return scores;
    }

    @Test
    void aTotalRanksAfterItsEqualsAndTheTableKeepsTwelve() throws Exception {
        ScoreUIs scores = table(new long[] {300, 500, 100});
        // With 500, 300 and 100 held, 600 ranks first, 300 ranks after the equal 300 at index 2,
        // and 50 goes last at index 3.
        assertEquals(0, scores.checkTotal(600));
        assertEquals(2, scores.checkTotal(300));
        assertEquals(3, scores.checkTotal(50));

        // Thirteen totals are added, but only MAX_SCORES remain; a minimum of 20 shows that the
        // lowest, 10, was dropped.
        scores = table(new long[] {10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130});
        assertEquals(ScoreUIs.MAX_SCORES, scores.getScoreUIs().size());
        assertEquals(20, scores.getMinTotal());
        // A total below the minimum is refused: nothing is highlighted and the table is unchanged.
        scores.addScoreUI(new ScoreUI("Late", 0, 0, 5));
        assertEquals(-1, scores.getHighlightedIndex());
        assertEquals(20, scores.getMinTotal());
    }

    @Test
    void theTableIsSavedAndLoadedBackFromThePlayersFolder() throws Exception {
        ScoreUIs missing = new ScoreUIs();
        // Loading with no saved file throws, yet leaves seven entries in the table.
        assertThrows(Exception.class, () -> missing.load());
        assertEquals(7, missing.getScoreUIs().size());

        ScoreUIs scores = table(new long[] {300, 500});
        // A name holding a semicolon and a space checks that the saved form keeps it intact; 400
        // ranks between 500 and 300.
        scores.addScoreUI(new ScoreUI("Ann; Bo", 2, 2, 400));
        scores.save();
        ScoreUIs loaded = new ScoreUIs();
        loaded.load();
        assertEquals(3, loaded.getScoreUIs().size());
        ScoreUI second = (ScoreUI) loaded.getScoreUIs().get(1);
        assertEquals("Ann; Bo", second.getPlayer());
        assertEquals(2, second.getGame());
        assertEquals(2, second.getLevel());
        assertEquals(400, second.getTotal());
    }

    @Test
    void theNamePanelStoresTheScoreUnderTheTypedOrSavedName() {
        Config.generate();
        GameUI ui = Starts.gameUI(new ArrayList());
        ui.getPlayerUI().setVisible(true);
        // Applying with nothing typed stores the score under Config's player name at index 0,
        // hides the panel and shows the table.
        ui.getPlayerUI().getButtonApply().doClick();
        assertEquals(Config.getPlayer(), ((ScoreUI) ui.getScoreUIs().getScoreUIs().get(0)).getPlayer());
        assertFalse(ui.getPlayerUI().isVisible());
        assertTrue(ui.getScoreUIs().isVisible());

        ui.getPlayerUI().setVisible(true);
        ui.getPlayerUI().getText1().setText("Dave");
        // Help, opened on the first start, lies on top: Escape closes it, then Enter applies.
        ui.playKeyPressed(new KeyEvent(ui, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        ui.playKeyPressed(new KeyEvent(ui, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
        assertEquals("Dave", Config.getPlayer());
        // The new score is highlighted at index 1 and its label shows the typed name.
        assertEquals(1, ui.getScoreUIs().getHighlightedIndex());
        assertEquals("Dave", ui.getScoreUIs().getLabelPlayers()[1].getText());
    }
}
