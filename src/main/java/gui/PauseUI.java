/*
 * Pause overlay: a panel with null layout that draws the skin's pause image and holds a single
 * icon-only exit button. updateSkin() takes all bounds and icons from Skin. The exit button gets
 * no listener here; whoever holds the panel reacts to it through getButtonExit().
 */
package gui;

import java.awt.AWTEvent;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class PauseUI extends JPanel {
    private JButton ivButtonExit;

    public PauseUI() {
        // Null layout, so the button is placed only by the bounds updateSkin() sets; false turns
        // off double buffering.
        super(null, false);
        initComponents();
    }

    protected JButton getButtonExit() {
        if (ivButtonExit == null) {
            ivButtonExit = new JButton();
            ivButtonExit.setOpaque(false);
            ivButtonExit.setContentAreaFilled(false);
            ivButtonExit.setBorderPainted(false);
            ivButtonExit.setFocusPainted(false);
            ivButtonExit.setRolloverEnabled(true);
            ivButtonExit.setRequestFocusEnabled(false);
        }

        return ivButtonExit;
    }

    private void initComponents() {
        add(getButtonExit());
        updateSkin();
        // Enabling mouse-motion events makes this panel the target of pointer movement over it,
        // rather than the components beneath.
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void paintComponent(Graphics g) {
        // Draws only the skin image at the origin, without calling super.
        g.drawImage(Skin.getIcon("PauseUIIcon").getImage(), 0, 0, null);
    }

    protected void updateSkin() {
        setBounds(Skin.getBounds("PauseUI"));
        getButtonExit().setBounds(Skin.getBounds("PauseUIExit"));
        getButtonExit().setIcon(Skin.getIcon("PauseUIExitIcon"));
        getButtonExit().setPressedIcon(Skin.getIcon("PauseUIExitPressedIcon"));
        getButtonExit().setRolloverIcon(Skin.getIcon("PauseUIExitRolloverIcon"));
    }
}
