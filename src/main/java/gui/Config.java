/*
 * Holds the player's settings in static fields shared by the whole GUI; the class is never
 * instantiated. load() reads them from a per-user file, generate() sets defaults when loading
 * fails, and save() writes them back. The file holds seven strings in a fixed order, and load()
 * reads them back by index.
 */
package gui;

import java.util.ArrayList;
import java.util.List;

public final class Config {
    /**
     * Computed once, when the class is first initialized, from the user directory prefix used in
     * load() and save() plus a code supplied by Security.
     */
    private static final String FILENAME = new StringBuffer().append("config.").append(Security.getCode()).toString();
    private static int cvGameType;
    private static int cvGameDifficulty;
    private static int cvSkin;
    private static String cvPlayer;
    private static boolean cvTimeOn;
    private static boolean cvMusicOn;
    private static boolean cvSoundsOn;

    private Config() {
    }

    /**
     * Defaults: game type 0, difficulty 1, skin 0, a fixed player name, time limit off, music and
     * sounds on.
     */
    protected static void generate() {
        Config.cvGameType = 0;
        Config.cvGameDifficulty = 1;
        Config.cvSkin = 0;
        Config.cvPlayer = "Lucky Luke";
        Config.cvTimeOn = false;
        Config.cvMusicOn = true;
        Config.cvSoundsOn = true;
    }

    public static int getGameDifficulty() {
        return Config.cvGameDifficulty;
    }

    public static int getGameType() {
        return Config.cvGameType;
    }

    public static String getPlayer() {
        return Config.cvPlayer;
    }

    public static int getSkin() {
        return Config.cvSkin;
    }

    public static boolean isMusicOn() {
        return Config.cvMusicOn;
    }

    public static boolean isSoundsOn() {
        return Config.cvSoundsOn;
    }

    public static boolean isTimeOn() {
        return Config.cvTimeOn;
    }

    /**
     * Index order must match save(). Short data or a non-numeric entry throws partway through,
     * after earlier setters have already run; the caller's fallback to generate() then overwrites
     * every field. Booleans parse leniently: any text other than true, in any case, becomes false.
     */
    protected static void load() throws Exception {
        Object[] data = ResMgr.getFileContentFromSystem(new StringBuffer().append(ResMgr.getDirForUser()).append(FILENAME).toString());

        Config.setGameType(new Integer((String)data[0]).intValue());
        Config.setGameDifficulty(new Integer((String)data[1]).intValue());
        Config.setSkin(new Integer((String)data[2]).intValue());
        Config.setPlayer((String)data[3]);
        Config.setTimeOn(new Boolean((String)data[4]).booleanValue());
        Config.setMusicOn(new Boolean((String)data[5]).booleanValue());
        Config.setSoundsOn(new Boolean((String)data[6]).booleanValue());
    }

    /**
     * Each value is written as its String.valueOf text, in the index order load() expects; a null
     * player is written as the text null.
     */
    protected static void save() throws Exception {
        String filename = new StringBuffer().append(ResMgr.getDirForUser()).append(FILENAME).toString();
        List data = new ArrayList(6);

        data.add(String.valueOf(Config.cvGameType));
        data.add(String.valueOf(Config.cvGameDifficulty));
        data.add(String.valueOf(Config.cvSkin));
        data.add(String.valueOf(Config.cvPlayer));
        data.add(String.valueOf(Config.cvTimeOn));
        data.add(String.valueOf(Config.cvMusicOn));
        data.add(String.valueOf(Config.cvSoundsOn));

        ResMgr.setFileContentFromSystem(filename, data);
    }

    public static void setGameDifficulty(int ivGameDifficulty) {
        Config.cvGameDifficulty = ivGameDifficulty;
    }

    public static void setGameType(int ivGameType) {
        Config.cvGameType = ivGameType;
    }

    public static void setMusicOn(boolean cvMusicOn) {
        Config.cvMusicOn = cvMusicOn;
    }

    public static void setPlayer(String ivPlayer) {
        Config.cvPlayer = ivPlayer;
    }

    public static void setSkin(int ivSkin) {
        Config.cvSkin = ivSkin;
    }

    public static void setSoundsOn(boolean cvSoundsOn) {
        Config.cvSoundsOn = cvSoundsOn;
    }

    public static void setTimeOn(boolean cvTimeOn) {
        Config.cvTimeOn = cvTimeOn;
    }
}
