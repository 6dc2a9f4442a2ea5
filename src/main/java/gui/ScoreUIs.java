/*
 * Shows a ranked table of up to twelve scores on a panel that draws a skin image and uses fixed
 * label positions. Entries are kept in a list sorted by total, highest first. addScoreUI inserts
 * each new entry at its ranked place, marks its row for highlighting, trims the list, and writes
 * the rows into the labels. load fills the list with seeded defaults, then replaces them with the
 * file's lines if the file has any; save writes each entry's string form to the same per-user file
 * name. Every label is created lazily by its getter, placed once by updateSkin, and given its text
 * only by updateValues.
 */
package gui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Title: ScoreUIs</p>
 * <p>Description: Classe qui g&egrave;re les cotes.</p>
 */
public final class ScoreUIs extends JPanel {

  /** Nombre maximum de cotes dans la liste. */
  public static final int MAX_SCORES = 12;

  /** Les interfaces de donn&eacute;es des cotes. */
  private List ivScoreUIs = new ArrayList();

  /** Index de la ligne en vert. */
  private int ivHighlightedIndex = -1;

  /** Le label du titre. */
  private JLabel ivLabelTitle;

  /** Le label du titre des joueurs. */
  private JLabel ivLabelTitlePlayer;

  /** Le label du titre des jeux. */
  private JLabel ivLabelTitleMode;

  /** Le label du titre des niveaux. */
  private JLabel ivLabelTitleLevel;

  /** Le label du titre des cotes. */
  private JLabel ivLabelTitleScore;

  /** Les labels des joueurs. */
  private JLabel ivLabelPlayers[];

  /** Les labels des jeux. */
  private JLabel ivLabelModes[];

  /** Les labels des niveaux. */
  private JLabel ivLabelLevels[];

  /** Les labels des cotes. */
  private JLabel ivLabelScores[];

  /** Le label des infos en bas. */
  private JLabel ivLabelNext;


  /**
   * Constructeur de l'interface principale des cotes.
   */
  public ScoreUIs() {

    // A null layout manager lets updateSkin place each label by absolute bounds; false turns off
    // double buffering.
    super(null, false);
    initComponents();
  }


  /**
   * Ajout une nouvelle cote.
   */
  protected void addScoreUI(final ScoreUI parScoreUI) throws Exception {

    // Finds the ranked slot first, so the insert keeps the list sorted; that slot is never greater
    // than the list size, so add cannot throw for a bad index.
    final int lintIndex = checkTotal(parScoreUI.getTotal());

    ivScoreUIs.add(lintIndex, parScoreUI);

    // An entry placed at slot MAX_SCORES or later is removed by purge just below, so no row is
    // highlighted for it.
    if (lintIndex < MAX_SCORES)
      setHighlightedIndex(lintIndex);
    else
      setHighlightedIndex(-1);

    // Trimming must come before updateValues, which writes one label row per list entry and would
    // run past the 12-row label arrays otherwise.
    purge();
    updateValues();
  }


  /**
   * Retourne l'index o&ugrave; ins&eacute;rer une cote de ce total (liste tri&eacute;e par ordre d&eacute;croissant).
   */
  protected int checkTotal(final long parTotal) {

    int i = 0;

    // Skips every entry whose total is greater than or equal to the new total, so ties go after
    // existing equal scores; for totals 5003, 4662, 3237 and a new 4662, the result is 2.
    while (i < ivScoreUIs.size() && ((ScoreUI) ivScoreUIs.get(i)).getTotal() >= parTotal)
      i++;

    return i;
  }


  /**
   * G&eacute;n&egrave;re les scores.
   */
  private void generate() {

    // Starts from an empty list so the seeds do not pile up on earlier entries.
    ivScoreUIs = new ArrayList();

    try {

      // The seeds are added from lowest to highest total, so each one lands at index 0; the final
      // order starts with 5003 and ends with 646, and the highlighted index ends at 0.
      addScoreUI(new ScoreUI("Jerry", 1, 0, 646L));
      addScoreUI(new ScoreUI("Bunny", 0, 0, 1426L));
      addScoreUI(new ScoreUI("Spirou", 1, 1, 1624L));
      addScoreUI(new ScoreUI("Dingo", 2, 1, 2814L));
      addScoreUI(new ScoreUI("Tintin", 0, 2, 3237L));
      addScoreUI(new ScoreUI("Batman", 1, 1, 4662L));
      addScoreUI(new ScoreUI("Asterix", 2, 2, 5003L));
    }
    catch (final Exception parException) {

      Errors.reportError(parException);
    }
  }


  /**
   * Retourne la cote moyenne.
   */
  public long getAverageTotal() {

    // An empty list returns 0 here rather than dividing by zero.
    if (ivScoreUIs.isEmpty())
      return 0L;
    else {

      long llongSum = 0L;

      for (int i = 0; i < ivScoreUIs.size(); i++)
        llongSum += ((ScoreUI) ivScoreUIs.get(i)).getTotal();

      // Integer division drops the fraction; the seven seed totals sum to 19412, and 19412 / 7
      // gives 2773.
      return llongSum / ivScoreUIs.size();
    }
  }


  /**
   * Retourne l'index de la ligne en vert.
   */
  public int getHighlightedIndex() {

    return ivHighlightedIndex;
  }


  /**
   * Retourne les labels des niveaux.
   */
  public JLabel[] getLabelLevels() {

    // Creates the array and its labels on the first call only, so initComponents and updateSkin
    // work on the same label objects.
    if (ivLabelLevels == null) {

      ivLabelLevels = new JLabel[MAX_SCORES];

      for (int i = 0; i < MAX_SCORES; i++) {

        ivLabelLevels[i] = new JLabel();
        ivLabelLevels[i].setHorizontalAlignment(SwingConstants.CENTER);
        ivLabelLevels[i].setVerticalAlignment(SwingConstants.CENTER);
        ivLabelLevels[i].setOpaque(false);
        ivLabelLevels[i].setRequestFocusEnabled(false);
      }
    }

    return ivLabelLevels;
  }


  /**
   * Retourne les labels des jeux.
   */
  public JLabel[] getLabelModes() {

    if (ivLabelModes == null) {

      ivLabelModes = new JLabel[MAX_SCORES];

      for (int i = 0; i < MAX_SCORES; i++) {

        ivLabelModes[i] = new JLabel();
        ivLabelModes[i].setHorizontalAlignment(SwingConstants.CENTER);
        ivLabelModes[i].setVerticalAlignment(SwingConstants.CENTER);
        ivLabelModes[i].setOpaque(false);
        ivLabelModes[i].setRequestFocusEnabled(false);
      }
    }

    return ivLabelModes;
  }


  /**
   * Retourne le label des infos en bas.
   */
  public JLabel getLabelNext() {

    if (ivLabelNext == null) {

      ivLabelNext = new JLabel();
      ivLabelNext.setHorizontalAlignment(SwingConstants.CENTER);
      ivLabelNext.setVerticalAlignment(SwingConstants.CENTER);
      ivLabelNext.setOpaque(false);
      ivLabelNext.setRequestFocusEnabled(false);
    }

    return ivLabelNext;
  }


  /**
   * Retourne les labels des joueurs.
   */
  public JLabel[] getLabelPlayers() {

    if (ivLabelPlayers == null) {

      ivLabelPlayers = new JLabel[MAX_SCORES];

      for (int i = 0; i < MAX_SCORES; i++) {

        ivLabelPlayers[i] = new JLabel();
        // Player names are left-aligned to match the player column heading; every other column is
        // centred.
        ivLabelPlayers[i].setHorizontalAlignment(SwingConstants.LEFT);
        ivLabelPlayers[i].setVerticalAlignment(SwingConstants.CENTER);
        ivLabelPlayers[i].setOpaque(false);
        ivLabelPlayers[i].setRequestFocusEnabled(false);
      }
    }

    return ivLabelPlayers;
  }


  /**
   * Retourne les labels des cotes.
   */
  public JLabel[] getLabelScores() {

    if (ivLabelScores == null) {

      ivLabelScores = new JLabel[MAX_SCORES];

      for (int i = 0; i < MAX_SCORES; i++) {

        ivLabelScores[i] = new JLabel();
        ivLabelScores[i].setHorizontalAlignment(SwingConstants.CENTER);
        ivLabelScores[i].setVerticalAlignment(SwingConstants.CENTER);
        ivLabelScores[i].setOpaque(false);
        ivLabelScores[i].setRequestFocusEnabled(false);
      }
    }

    return ivLabelScores;
  }


  /**
   * Retourne le label du titre.
   */
  public JLabel getLabelTitle() {

    if (ivLabelTitle == null) {

      ivLabelTitle = new JLabel();
      ivLabelTitle.setHorizontalAlignment(SwingConstants.CENTER);
      ivLabelTitle.setVerticalAlignment(SwingConstants.CENTER);
      ivLabelTitle.setOpaque(false);
      ivLabelTitle.setRequestFocusEnabled(false);
    }

    return ivLabelTitle;
  }


  /**
   * Retourne le label du titre des niveaux.
   */
  public JLabel getLabelTitleLevel() {

    if (ivLabelTitleLevel == null) {

      ivLabelTitleLevel = new JLabel();
      ivLabelTitleLevel.setHorizontalAlignment(SwingConstants.CENTER);
      ivLabelTitleLevel.setVerticalAlignment(SwingConstants.CENTER);
      ivLabelTitleLevel.setOpaque(false);
      ivLabelTitleLevel.setRequestFocusEnabled(false);
    }

    return ivLabelTitleLevel;
  }


  /**
   * Retourne le label du titre des modes.
   */
  public JLabel getLabelTitleMode() {

    if (ivLabelTitleMode == null) {

      ivLabelTitleMode = new JLabel();
      ivLabelTitleMode.setHorizontalAlignment(SwingConstants.CENTER);
      ivLabelTitleMode.setVerticalAlignment(SwingConstants.CENTER);
      ivLabelTitleMode.setOpaque(false);
      ivLabelTitleMode.setRequestFocusEnabled(false);
    }

    return ivLabelTitleMode;
  }


  /**
   * Retourne le label du titre des joueurs.
   */
  public JLabel getLabelTitlePlayer() {

    if (ivLabelTitlePlayer == null) {

      ivLabelTitlePlayer = new JLabel();
      ivLabelTitlePlayer.setHorizontalAlignment(SwingConstants.LEFT);
      ivLabelTitlePlayer.setVerticalAlignment(SwingConstants.CENTER);
      ivLabelTitlePlayer.setOpaque(false);
      ivLabelTitlePlayer.setRequestFocusEnabled(false);
    }

    return ivLabelTitlePlayer;
  }


  /**
   * Retourne le label du titre des scores.
   */
  public JLabel getLabelTitleScore() {

    if (ivLabelTitleScore == null) {

      ivLabelTitleScore = new JLabel();
      ivLabelTitleScore.setHorizontalAlignment(SwingConstants.CENTER);
      ivLabelTitleScore.setVerticalAlignment(SwingConstants.CENTER);
      ivLabelTitleScore.setOpaque(false);
      ivLabelTitleScore.setRequestFocusEnabled(false);
    }

    return ivLabelTitleScore;
  }


  /**
   * Retourne la cote maximale.
   */
  public long getMaxTotal() {

    // Index 0 holds the highest total only while the list stays in descending order.
    if (ivScoreUIs.isEmpty())
      return 0L;
    else
      return ((ScoreUI) ivScoreUIs.get(0)).getTotal();
  }


  /**
   * Retourne la cote minimale.
   */
  public long getMinTotal() {

    // The last entry is the lowest total in a descending list; an empty list gives 0.
    if (ivScoreUIs.isEmpty())
      return 0L;
    else
      return ((ScoreUI) ivScoreUIs.get(ivScoreUIs.size() - 1)).getTotal();
  }


  /**
   * Retourne la liste des interfaces de donn&eacute;es des cotes.
   */
  protected List getScoreUIs() {

    return ivScoreUIs;
  }


  /**
   * Initialise les composants de l'interface.
   */
  private void initComponents() {

    // Labels are added in a fixed order and have no bounds yet; updateSkin places them right
    // after.
    add(getLabelTitle());
    add(getLabelTitlePlayer());
    add(getLabelTitleMode());
    add(getLabelTitleLevel());
    add(getLabelTitleScore());

    for (int i = 0; i < MAX_SCORES; i++) {

      add(getLabelPlayers()[i]);
      add(getLabelModes()[i]);
      add(getLabelLevels()[i]);
      add(getLabelScores()[i]);
    }

    add(getLabelNext());

    // Sets the panel's own bounds from the skin, then sets each label's text, position, font and
    // colour.
    updateSkin();

    // Mouse motion events are delivered to this panel even though no listener is registered.
    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }


  /**
   * Charge les cotes.
   * <p>
   * Va lire dans le fichier scores.
   */
  protected void load() throws Exception {

    // Seeds the default entries first, so they stay when the file gives no lines.
    generate();

    final Object[] lArrayListFileContentFromSystem =
      ResMgr
      .getFileContentFromSystem(ResMgr.getDirForUser()
        + "scores."
        + Security.getCode());

    // A file with no lines keeps the seeded list unchanged.
    if (lArrayListFileContentFromSystem.length == 0)
      return;

    // The file's line order becomes the list order, with no sort and no trim; each line is parsed
    // by the ScoreUI string constructor, the reverse of toString in save. Labels are not rewritten
    // here; that happens only in updateValues.
    ivScoreUIs = new ArrayList();

    for (int i = 0; i < lArrayListFileContentFromSystem.length; i++)
      ivScoreUIs.add(new ScoreUI((String) lArrayListFileContentFromSystem[i]));

    repaint();
  }


  /**
   * Redessine le composant.
   */
  public void paintComponent(final Graphics parGraphics) {

    // Draws the skin image from the top-left corner; the labels are non-opaque, so this image
    // shows behind them.
    parGraphics.drawImage(Skin.getIcon("ScoreUIsIcon").getImage(), 0, 0, null);
  }


  /**
   * Purge la liste s'il y a trop de cotes.
   */
  private void purge() {

    // Removing index MAX_SCORES each time drops the entries just past the twelfth, which are the
    // lowest totals in a sorted list.
    while (ivScoreUIs.size() > MAX_SCORES)
      ivScoreUIs.remove(MAX_SCORES);
  }


  /**
   * Sauvegarde les cotes dans un fichier.
   */
  protected void save() throws Exception {

    // The name must match the one built in load, or saved scores would not be read back.
    final String lstrFileName =
      ResMgr.getDirForUser()
      + "scores."
      + Security.getCode();

    final List lArrayList = new ArrayList(ivScoreUIs.size());

    // Writes one string per entry in list order, which load later reads back as the ranking.
    for (int i = 0; i < ivScoreUIs.size(); i++)
      lArrayList.add(((ScoreUI) ivScoreUIs.get(i)).toString());

    ResMgr.setFileContentFromSystem(lstrFileName, lArrayList);
  }


  /**
   * Met le score en &eacute;vidence.
   */
  protected void setHighlightedIndex(final int parHighlightedIndex) {

    // Changes only the stored index and repaints; row colours change the next time updateValues
    // runs.
    ivHighlightedIndex = parHighlightedIndex;

    repaint();
  }


  /**
   * Met &agrave; jour l'aspect g&eacute;n&eacute;ral de l'interface.
   */
  protected void updateSkin() {

    final Rectangle lRectangleJPanel = Skin.getBounds("ScoreUIs");

    // The panel must be large enough for the fixed label bounds below, which reach x 430 and y
    // 430.
    setBounds(lRectangleJPanel);

    final Font lFontDialog22B = new Font("Dialog", Font.BOLD, 22);
    final Font lFontDialog16B = new Font("Dialog", Font.BOLD, 16);
    final Font lFontDialog16P = new Font("Dialog", Font.PLAIN, 16);
    final Font lFontDialog14P = new Font("Dialog", Font.PLAIN, 14);

    getLabelTitle().setText(ResMgr.translate("SCOREUI-TITLE"));
    getLabelTitle().setBounds(20, 20, 410, 28);
    getLabelTitle().setFont(lFontDialog22B);
    getLabelTitle().setForeground(Color.orange);

    getLabelTitlePlayer().setText(ResMgr.translate("SCOREUI-PLAYER"));
    getLabelTitlePlayer().setBounds(40, 70, 147, 22);
    getLabelTitlePlayer().setFont(lFontDialog16B);
    getLabelTitlePlayer().setForeground(Color.white);

    getLabelTitleMode().setText(ResMgr.translate("SCOREUI-GAME"));
    getLabelTitleMode().setBounds(188, 70, 80, 22);
    getLabelTitleMode().setFont(lFontDialog16B);
    getLabelTitleMode().setForeground(Color.white);

    getLabelTitleLevel().setText(ResMgr.translate("SCOREUI-LEVEL"));
    getLabelTitleLevel().setBounds(269, 70, 80, 22);
    getLabelTitleLevel().setFont(lFontDialog16B);
    getLabelTitleLevel().setForeground(Color.white);

    getLabelTitleScore().setText(ResMgr.translate("SCOREUI-SCORE"));
    getLabelTitleScore().setBounds(350, 70, 80, 22);
    getLabelTitleScore().setFont(lFontDialog16B);
    getLabelTitleScore().setForeground(Color.white);

    for (int i = 0; i < MAX_SCORES; i++) {

      // Rows are 23 pixels apart with 22-pixel labels, leaving a 1-pixel gap; row 0 starts at y
      // 105 and row 11 at y 358, so the last row ends at 380, above the bottom label at 408.
      getLabelPlayers()[i].setBounds(40, 105 + i * 23, 147, 22);
      getLabelPlayers()[i].setFont(lFontDialog16P);

      getLabelModes()[i].setBounds(188, 105 + i * 23, 80, 22);
      getLabelModes()[i].setFont(lFontDialog16P);

      getLabelLevels()[i].setBounds(269, 105 + i * 23, 80, 22);
      getLabelLevels()[i].setFont(lFontDialog16P);

      getLabelScores()[i].setBounds(350, 105 + i * 23, 80, 22);
      getLabelScores()[i].setFont(lFontDialog16P);
    }

    // The bottom label spans the same x range as the title, 20 to 430.
    getLabelNext().setText(ResMgr.translate("SCOREUI-NEXT"));
    getLabelNext().setBounds(20, 408, 410, 22);
    getLabelNext().setFont(lFontDialog14P);
    getLabelNext().setForeground(Color.orange);
  }


  /**
   * Met &agrave; jour les donn&eacute;es.
   */
  protected void updateValues() {

    ScoreUI lScoreUI;

    // Only list entries are written; rows past the list size keep their earlier text and colour.
    for (int i = 0; i < ivScoreUIs.size(); i++) {

      lScoreUI = (ScoreUI) ivScoreUIs.get(i);

      getLabelPlayers()[i].setText(lScoreUI.getPlayer());

      // Game value g is shown as "x" followed by 4 + 2g, so game 0 shows "x4" and game 2 shows
      // "x6"... game 1 shows "x6" and game 2 shows "x8".
      getLabelModes()[i].setText("x" + (4 + 2 * lScoreUI.getGame()));

      // Level n from 0 to 4 is shown as n + 1 symbols separated by spaces; any other level leaves
      // the row's earlier level text in place.
      if (lScoreUI.getLevel() == 0)
        getLabelLevels()[i].setText("\u00A4");
      else if (lScoreUI.getLevel() == 1)
        getLabelLevels()[i].setText("\u00A4 \u00A4");
      else if (lScoreUI.getLevel() == 2)
        getLabelLevels()[i].setText("\u00A4 \u00A4 \u00A4");
      else if (lScoreUI.getLevel() == 3)
        getLabelLevels()[i].setText("\u00A4 \u00A4 \u00A4 \u00A4");
      else if (lScoreUI.getLevel() == 4)
        getLabelLevels()[i].setText("\u00A4 \u00A4 \u00A4 \u00A4 \u00A4");

      getLabelScores()[i].setText(String.valueOf(lScoreUI.getTotal()));

      // Each row is set to either green or white on every pass, so clearing or moving the
      // highlight takes effect here.
      if (i == ivHighlightedIndex) {

        getLabelPlayers()[i].setForeground(Color.green);
        getLabelModes()[i].setForeground(Color.green);
        getLabelLevels()[i].setForeground(Color.green);
        getLabelScores()[i].setForeground(Color.green);
      }
      else {

        getLabelPlayers()[i].setForeground(Color.white);
        getLabelModes()[i].setForeground(Color.white);
        getLabelLevels()[i].setForeground(Color.white);
        getLabelScores()[i].setForeground(Color.white);
      }
    }

    repaint();
  }
}
