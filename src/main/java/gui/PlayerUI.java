/*
 * Builds a null-layout panel that holds a name field and an apply button, then sizes, places and
 * gives icons to both from the current Skin. The constructor adds the lazily created children and
 * applies the skin. paintComponent draws the skin image and a translated prompt centred above the
 * field. Calling updateSkin again after another skin is loaded reads every bound and icon anew.
 */
package gui;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Player name overlay: a name field and an apply button, placed from the current skin.
 */
public final class PlayerUI extends JPanel {
    private JButton ivButtonApply;
    private JTextField ivText1;

    public PlayerUI() {
        // No layout manager, so the bounds set in updateSkin are the only placement; false turns
        // double buffering off.
        super(null, false);
        initComponents();
    }

    /**
     * Created on the first call and kept; the settings leave only the skin icons visible, and a
     * click does not take focus.
     */
    protected JButton getButtonApply() {
        if (ivButtonApply == null) {
            ivButtonApply = new JButton();
            ivButtonApply.setOpaque(false);
            ivButtonApply.setContentAreaFilled(false);
            ivButtonApply.setBorderPainted(false);
            ivButtonApply.setFocusPainted(false);
            ivButtonApply.setRolloverEnabled(true);
            ivButtonApply.setRequestFocusEnabled(false);
        }

        return ivButtonApply;
    }

    protected JTextField getText1() {
        if (ivText1 == null) {
            ivText1 = new JTextField();
        }

        return ivText1;
    }

    private void initComponents() {
        add(getText1());
        add(getButtonApply());
        // Must follow the adds, since it sets the bounds of the children just added.
        updateSkin();
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Draws the skin image and the prompt above the name field; super is not called.
     */
    public void paintComponent(Graphics g) {
        g.drawImage(Skin.getIcon("PlayerUIIcon").getImage(), 0, 0, null);

        Rectangle field = getText1().getBounds();

        // The prompt is centred on the field's middle, 15 pixels above its top; a field at y 100
        // puts it at y 85, and alpha 1 draws it opaque.
        Skin.drawText(g, this, ResMgr.translate("PLAYERUI-NAME"), Skin.getTextPolicy("PlayerUI"), new Point(field.x + field.width / 2, field.y - 15), 1);
    }

    protected void updateSkin() {
        setBounds(Skin.getBounds("PlayerUI"));
        getText1().setBounds(Skin.getBounds("PlayerUIText1"));
        getButtonApply().setBounds(Skin.getBounds("PlayerUIApply"));
        getButtonApply().setIcon(Skin.getIcon("PlayerUIApplyIcon"));
        getButtonApply().setPressedIcon(Skin.getIcon("PlayerUIApplyPressedIcon"));
        getButtonApply().setRolloverIcon(Skin.getIcon("PlayerUIApplyRolloverIcon"));
    }
}
