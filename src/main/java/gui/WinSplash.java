package gui;

import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Splash window with the splash image from resources, centred on the screen.
 */
public final class WinSplash extends JWindow {
    public WinSplash() {
        getContentPane().add(new JLabel(ResMgr.getIconFromResources("Splash.png")));
        pack();
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - getWidth()) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - getHeight()) / 2);
    }
}
