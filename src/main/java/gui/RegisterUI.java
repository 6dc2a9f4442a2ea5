/*
 * Builds the registration panel: two text fields and four image buttons on a null layout, each
 * placed and given icons from the current Skin, plus one message line. display builds the message
 * from a translated prefix and a number and shows the panel. setMessage stores the text and
 * repaints, and paintComponent draws the skin image, a label above each field and the message
 * centred in the skin's message box. Fields and buttons are created lazily by their getters, so
 * every caller gets the same instances.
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
 * Register overlay: customer and serial fields, a message and four buttons, placed from the
 * current skin.
 */
public final class RegisterUI extends JPanel {
    private JButton ivButtonApply;
    private JButton ivButtonExit;
    private JButton ivButtonHelp;
    private JButton ivButtonWeb;
    private JTextField ivText1;
    private JTextField ivText2;
    /**
     * Starts empty so the first paint has a non-null text to draw before display or setMessage
     * runs.
     */
    private String ivMessage = "";

    public RegisterUI() {
        super(null, false);
        initComponents();
    }

    /**
     * Shows the dialog with a message that gives the value.
     */
    protected void display(int value) {
        // A value of 3 gives the REGISTERUI-INFO text, a space and "3"; if the key is unknown,
        // translate returns the key itself.
        setMessage(new StringBuffer().append(ResMgr.translate("REGISTERUI-INFO")).append(" ").append(value).toString());
        setVisible(true);
    }

    /**
     * Shared by the four button getters so they look alike: transparent, no border or focus ring,
     * rollover on, and a click does not take focus.
     */
    private static JButton createButton() {
        JButton button = new JButton();

        button.setOpaque(false);
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        button.setRolloverEnabled(true);
        button.setRequestFocusEnabled(false);

        return button;
    }

    protected JButton getButtonApply() {
        if (ivButtonApply == null) {
            ivButtonApply = createButton();
        }

        return ivButtonApply;
    }

    protected JButton getButtonExit() {
        if (ivButtonExit == null) {
            ivButtonExit = createButton();
        }

        return ivButtonExit;
    }

    protected JButton getButtonHelp() {
        if (ivButtonHelp == null) {
            ivButtonHelp = createButton();
        }

        return ivButtonHelp;
    }

    protected JButton getButtonWeb() {
        if (ivButtonWeb == null) {
            ivButtonWeb = createButton();
        }

        return ivButtonWeb;
    }

    protected JTextField getText1() {
        if (ivText1 == null) {
            ivText1 = new JTextField();
        }

        return ivText1;
    }

    protected JTextField getText2() {
        if (ivText2 == null) {
            ivText2 = new JTextField();
        }

        return ivText2;
    }

    private void initComponents() {
        add(getText1());
        add(getText2());
        add(getButtonApply());
        add(getButtonExit());
        add(getButtonHelp());
        add(getButtonWeb());
        // Runs after the adds so it can set the bounds of every child.
        updateSkin();
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Draws the skin image, the field labels and the message; super is not called.
     */
    public void paintComponent(Graphics g) {
        g.drawImage(Skin.getIcon("RegisterUIIcon").getImage(), 0, 0, null);
        drawLabel(g, ResMgr.translate("REGISTERUI-CUSTOMER"), getText1().getBounds());
        drawLabel(g, ResMgr.translate("REGISTERUI-SERIAL"), getText2().getBounds());

        // Read from the skin on every paint rather than kept, so the box follows a skin change.
        Rectangle message = Skin.getBounds("RegisterUIMessage");

        // The centre is cut to int: a box at x 10 with width 201 centres at 110.5, which draws at
        // 110.
        Skin.drawText(g, this, ivMessage, Skin.getTextPolicy("RegisterUI"), new Point((int)message.getCenterX(), (int)message.getCenterY()), 1);
    }

    private void drawLabel(Graphics g, String text, Rectangle field) {
        // Centres the label on the field's middle, 15 pixels above its top, in the same way as
        // PlayerUI's prompt.
        Skin.drawText(g, this, text, Skin.getTextPolicy("RegisterUI"), new Point(field.x + field.width / 2, field.y - 15), 1);
    }

    protected void setMessage(String text) {
        ivMessage = text;
        // The new text shows only after the repaint calls paintComponent.
        repaint();
    }

    protected void updateSkin() {
        setBounds(Skin.getBounds("RegisterUI"));
        getText1().setBounds(Skin.getBounds("RegisterUIText1"));
        getText2().setBounds(Skin.getBounds("RegisterUIText2"));
        updateButton(getButtonApply(), "RegisterUIApply");
        updateButton(getButtonExit(), "RegisterUIExit");
        updateButton(getButtonHelp(), "RegisterUIHelp");
        updateButton(getButtonWeb(), "RegisterUIWeb");
    }

    /**
     * The key names the bounds, and with the suffixes Icon, PressedIcon and RolloverIcon the three
     * images; RegisterUIHelp reads RegisterUIHelp.bounds and RegisterUIHelpIcon, for example.
     */
    private void updateButton(JButton button, String key) {
        button.setBounds(Skin.getBounds(key));
        button.setIcon(Skin.getIcon(key + "Icon"));
        button.setPressedIcon(Skin.getIcon(key + "PressedIcon"));
        button.setRolloverIcon(Skin.getIcon(key + "RolloverIcon"));
    }
}
