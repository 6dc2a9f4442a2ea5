/*
 * Holds the active skin as a static Properties table together with the folder it came from, and
 * answers lookups from the UI. Bounds and text styles are parsed from comma lists, while images
 * and sound clips are loaded from files in that folder and cached by key. loadSkin swaps the table
 * and the folder and empties both caches, so later lookups read the new skin's files; nothing is
 * loaded until a lookup asks for it. A key the skin lacks throws IllegalArgumentException from
 * getValue. Sounds play only while Config reports sounds on; playLoopMusic does not check that
 * setting. Errors while loading or playing a sound are reported, not thrown.
 */
package gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;

/**
 * The current skin: bounds, images, text styles and sounds, all read from the skin description
 * that loadSkin reads. Bounds are "x,y,width,height" under key.bounds, text styles "font,style,
 * size,#rrggbb" under key.text, images and sounds are file names next to the description.
 */
public final class Skin {
    /**
     * Empty until loadSkin runs, so every lookup made before then throws.
     */
    private static Properties cvProperties = new Properties();
    /**
     * Prefix put in front of every image and sound file name; empty before any skin is loaded.
     */
    private static String cvFolder = "";
    /**
     * Both caches are keyed by skin key, not by file name, and are emptied by loadSkin.
     */
    private static final Map cvIcons = new HashMap();
    private static final Map cvClips = new HashMap();

    private Skin() {
    }

    /**
     * Draws the text centred on the point, or on the component's centre when the point is null.
     */
    public static void drawText(Graphics g, Component component, String text, TextPolicy policy, Point point, float alpha) {
        Graphics2D g2 = (Graphics2D)g;
        // A null point centres the text on the component: a 200 by 100 panel gives (100, 50).
        Point centre = (point != null) ? point : new Point(component.getWidth() / 2, component.getHeight() / 2);

        g2.setFont(policy.getFont());
        g2.setColor(policy.getColor());
        // Alpha 1 is opaque and lower values fade the text.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

        FontMetrics metrics = g2.getFontMetrics();

        // x moves left by half the string width; y moves down by half of ascent minus descent so
        // the glyphs centre on the point, so ascent 12 and descent 4 at y 85 put the baseline at
        // 89.
        g2.drawString(text, centre.x - metrics.stringWidth(text) / 2, centre.y + (metrics.getAscent() - metrics.getDescent()) / 2);
        // Restores full opacity so later drawing on this Graphics is not faded; the font and
        // colour stay as set.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
    }

    public static Image getBlock(int type) {
        // Block images sit under the key Block plus the type number, such as Block3.
        return getIcon("Block" + type).getImage();
    }

    public static Rectangle getBounds(String key) {
        String[] values = getValue(key + ".bounds").split(",");

        // "10, 20, 300, 40" gives x 10, y 20, width 300 and height 40; fewer than four values
        // throws ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        return new Rectangle(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()), Integer.parseInt(values[2].trim()), Integer.parseInt(values[3].trim()));
    }

    private static Clip getClip(String clip) throws Exception {
        Clip result = (Clip)cvClips.get(clip);

        if (result == null) {
            result = AudioSystem.getClip();
            // The key's value is a file name inside the skin folder; the clip is opened once and
            // then reused from the cache.
            result.open(AudioSystem.getAudioInputStream(ResMgr.getResource(cvFolder + getValue(clip))));
            cvClips.put(clip, result);
        }

        return result;
    }

    public static Image getExplodedBlock(int frame) {
        return getIcon("Exploded" + frame).getImage();
    }

    /**
     * Each image is read once and then kept.
     */
    public static ImageIcon getIcon(String key) {
        ImageIcon icon = (ImageIcon)cvIcons.get(key);

        if (icon == null) {
            icon = ResMgr.getIconFromResources(cvFolder + getValue(key));
            cvIcons.put(key, icon);
        }

        return icon;
    }

    public static Image getSelectedBlock() {
        return getIcon("SelectedBlock").getImage();
    }

    public static TextPolicy getTextPolicy(String key) {
        String[] values = getValue(key + ".text").split(",");

        // The second value is a Font style int (0 plain, 1 bold, 2 italic) and the last goes
        // through Color.decode, so "#ff0000" is red.
        return new TextPolicy(new Font(values[0].trim(), Integer.parseInt(values[1].trim()), Integer.parseInt(values[2].trim())), Color.decode(values[3].trim()));
    }

    private static String getValue(String key) {
        String value = cvProperties.getProperty(key);

        if (value == null) {
            throw new IllegalArgumentException("skin has no " + key);
        }

        return value;
    }

    /**
     * Reads the skin description; the files it names lie in its folder.
     */
    public static void loadSkin(String fileName) throws Exception {
        // Loaded first, so a missing file throws before the current skin is changed.
        Properties properties = ResMgr.loadProperties(fileName);

        Skin.cvProperties = properties;
        // Keeps everything up to and including the last slash: "skins/blue/skin.properties" gives
        // "skins/blue/", and a name with no slash gives an empty folder.
        Skin.cvFolder = fileName.substring(0, fileName.lastIndexOf('/') + 1);
        // Entries are keyed by skin key, so without clearing the old skin's images and clips would
        // be returned.
        Skin.cvIcons.clear();
        Skin.cvClips.clear();
    }

    public static void playLoopMusic() {
        loop("Music");
    }

    /**
     * Loops the clip until playStopSound, while sounds are on.
     */
    public static void playLoopSound(String clip) {
        if (Config.isSoundsOn()) {
            loop(clip);
        }
    }

    /**
     * Plays the clip once from its start, while sounds are on.
     */
    public static void playSound(String clip) {
        if (!Config.isSoundsOn()) {
            return;
        }

        try {
            Clip sound = getClip(clip);

            // Stopping and rewinding first makes a clip that is still playing start again from its
            // beginning.
            sound.stop();
            sound.setFramePosition(0);
            sound.start();
        } catch (Exception exception) {
            Errors.reportError(exception);
        }
    }

    public static void playStopMusic() {
        playStopSound("Music");
    }

    public static void playStopSound(String clip) {
        // Looks only in the cache, so a clip that was never loaded is not created just to be
        // stopped.
        Clip sound = (Clip)cvClips.get(clip);

        if (sound != null) {
            sound.stop();
        }
    }

    private static void loop(String clip) {
        try {
            Clip sound = getClip(clip);

            // A running clip is left alone, so repeated calls do not restart it.
            if (!sound.isRunning()) {
                sound.loop(Clip.LOOP_CONTINUOUSLY);
            }
        } catch (Exception exception) {
            Errors.reportError(exception);
        }
    }

    /**
     * The font and colour that drawText uses.
     */
    public static final class TextPolicy {
        private final Font ivFont;
        private final Color ivColor;

        public TextPolicy(Font ivFont, Color ivColor) {
            this.ivFont = ivFont;
            this.ivColor = ivColor;
        }

        public Color getColor() {
            return ivColor;
        }

        public Font getFont() {
            return ivFont;
        }
    }
}
