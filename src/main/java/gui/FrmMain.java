/*
 * Program entry point and the undecorated 640x480 main window. The constructor shows a splash for
 * about two seconds, then runs startup in order: installation check, configuration load, skin list
 * and selected skin, then the GameUI content pane and its listeners. Full screen is handled here
 * as well. testFullScreen() stores the first device that supports full screen in a static field,
 * which switchFullScreen() and displayURL() depend on. The exit button saves the configuration,
 * may open a registration page, and ends the VM.
 */
package gui;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public final class FrmMain extends JFrame implements Controler {
    private GameUI ivGameUI;
    /**
     * Filled during startup and indexed by the configured skin number; it stays null if listing
     * the skins fails.
     */
    private static Object[] cvSkinHeaders;
    /**
     * Null until testFullScreen() runs, and stays null when no device supports full screen; the
     * full-screen actions then do nothing.
     */
    private static GraphicsDevice cvGraphicsDevice;

    public FrmMain() {
        WinSplash splash = new WinSplash();

        // The splash stays up during the pause and the whole startup below, and is disposed
        // whether initComponents() succeeds or fails.
        splash.show();

        try {
            Thread.yield();
        } catch (Exception exception) {
            // Ignore
        }

        // Wait few seconds.
        try {
            Thread.sleep(2000L);
        } catch (Exception exception) {
            // Ignore
        }

        try {
            // Startup failures are reported but do not stop the constructor, so the splash is
            // still removed.
            initComponents();
        } catch (Exception exception) {
            Errors.reportError(exception);
        }

        splash.dispose();
        splash = null;
    }

    public void displayURL(String url) {
        // Leaves full-screen mode first so the browser window is not hidden behind the game.
        if ((cvGraphicsDevice != null) && (cvGraphicsDevice.getFullScreenWindow() != null)) {
            cvGraphicsDevice.setFullScreenWindow(null);
        }

        BrowserControl.displayURL(url);
    }

    public GameUI getGameUI() {
        if (ivGameUI == null) {
            ivGameUI = new GameUI(this);
        }

        return ivGameUI;
    }

    public static Object[] getSkinHeaders() {
        return cvSkinHeaders;
    }

    private void initComponents() throws Exception {
        // Verify installation.
        try {
            Security.load();
        } catch (Exception exception) {
            Errors.reportError(exception);
        }

        // A status of 0 ends the program with exit code -2 before any window is built.
        if (Security.getStatus() == 0) {
            System.exit(-2);
        }

        // Load configuration.
        try {
            Config.load();
        } catch (Exception exception) {
            // Any exception while loading resets every setting to its default.
            Config.generate();
        }

        try {
            FrmMain.cvSkinHeaders = ResMgr.listSkins();
        } catch (Exception exception) {
            Errors.reportError(exception);
        }

        try {
            // A null skin list or an out-of-range saved index throws here; the exception is
            // reported and startup continues.
            Skin.loadSkin(((SkinHeader)FrmMain.getSkinHeaders()[Config.getSkin()]).getFileName());
        } catch (Exception exception) {
            Errors.reportError(exception);
        }

        setName("FrmMain");
        setTitle(Security.getGame());
        setUndecorated(true);
        setIconImage(ResMgr.getIconFromResources("ProgramIcon.gif").getImage());
        setContentPane(getGameUI());
        // Centers the window; on a 1024x768 screen its origin is (192, 144).
        setBounds((Toolkit.getDefaultToolkit().getScreenSize().width - 640) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - 480) / 2, 640, 480);
        initListeners();
        // testFullScreen() runs here, before any toggle, because it sets the device field that
        // switchFullScreen() reads.
        getGameUI().getButtonFullscreen().setEnabled(testFullScreen());
        show();
        getGameUI().requestFocus();
    }

    private void initListeners() {
        getGameUI().getButtonExit().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Skin.playSound("ClipButtonAction");

                    // Save configuration.
                    try {
                        Config.save();
                    } catch (Exception exception) {
                        Errors.reportError(exception);
                    }

                    // When Security reports no registration, the registration page opens in a
                    // browser before the VM exits.
                    if (!Security.isRegistered()) {
                        try {
                            FrmMain.this.displayURL(ResMgr.getRegisterURL().toString());
                        } catch (Exception exception) {
                            Errors.reportError(exception);
                        }
                    }

                    // Kill VM.
                    System.exit(0);
                }
            });

        getGameUI().getButtonFullscreen().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Skin.playSound("ClipButtonAction");
                    FrmMain.this.switchFullScreen();
                }
            });
    }

    public static void main(String[] arguments) {
        new FrmMain();
    }

    private void switchFullScreen() {
        if (FrmMain.cvGraphicsDevice == null) {
            return;
        }

        // Works as a toggle: if a window is already full screen, leave full screen and keep the
        // current display mode.
        if (FrmMain.cvGraphicsDevice.getFullScreenWindow() != null) {
            FrmMain.cvGraphicsDevice.setFullScreenWindow(null);

            return;
        }

        FrmMain.cvGraphicsDevice.setFullScreenWindow(this);

        // Among the 640x480 modes, the one with the greatest bit depth wins and ties keep the
        // first one found; if no mode is 640x480 the display mode stays as it is.
        if (FrmMain.cvGraphicsDevice.isDisplayChangeSupported()) {
            DisplayMode highest = null;
            DisplayMode[] modes = FrmMain.cvGraphicsDevice.getDisplayModes();

            for (int i = 0; i < modes.length; i++) {
                DisplayMode mode = modes[i];

                if ((mode.getWidth() == 640) && (mode.getHeight() == 480)) {
                    if (highest == null) {
                        highest = mode;
                    } else if (mode.getBitDepth() > highest.getBitDepth()) {
                        highest = mode;
                    }
                }
            }

            if (highest != null) {
                FrmMain.cvGraphicsDevice.setDisplayMode(highest);
            }

            return;
        }
    }

    private boolean testFullScreen() {
        // Cleared first so a repeated call never keeps a device from an earlier call.
        FrmMain.cvGraphicsDevice = null;

        GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

        for (int i = 0; i < devices.length; i++) {
            if (devices[i].isFullScreenSupported()) {
                FrmMain.cvGraphicsDevice = devices[i];

                break;
            }
        }

        return FrmMain.cvGraphicsDevice != null;
    }
}
