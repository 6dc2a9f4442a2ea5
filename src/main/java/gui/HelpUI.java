/*
 * Skinned help panel with absolute positioning. It paints a page background image and holds an
 * editor pane that loads a URL, inside a scroll pane with hidden scroll bars, plus exit, page, up
 * and down buttons. updateSkin() takes every bound and icon from Skin, and initComponents() calls
 * it after the children are added. Scrolling moves the vertical scroll bar by 100 units per button
 * press or wheel notch. The page button switches the background between pages 0 and 1. The exit
 * button gets no listener in this class; whoever holds the panel reacts to it through
 * getButtonExit().
 */
package gui;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public final class HelpUI extends JPanel {
    private static final int UP = 1;
    private static final int DOWN = -1;
    /**
     * Highest page index; nextPage() wraps past it back to 0, so only pages 0 and 1 are shown.
     */
    private static final int MAXPAGES = 1;
    private JButton ivButtonExit;
    private JButton ivButtonPage;
    private JButton ivButtonUp;
    private JButton ivButtonDown;
    /**
     * Wraps the editor pane; the value of its vertical scroll bar is the only scroll state.
     */
    private JScrollPane ivScrollPane;
    private JEditorPane ivEditorPane;
    /**
     * Starts at 0 and selects which HelpUIIcon<n> background paintComponent draws.
     */
    private int ivPage;

    public HelpUI() {
        // Null layout means children are placed only by the bounds updateSkin() sets; false turns
        // off double buffering.
        super(null, false);
        initComponents();
    }

    public void display(URL url) throws Exception {
        // The document loads before the panel is shown, so a URL that cannot be read throws and
        // the panel stays as it was.
        getEditorPane().setPage(url);
        setVisible(true);
    }

    protected JButton getButtonDown() {
        // Each button is created once, on first access, and styled to show only its skin icons: no
        // fill, border or focus ring, and it never takes keyboard focus.
        if (ivButtonDown == null) {
            ivButtonDown = new JButton();
            ivButtonDown.setOpaque(false);
            ivButtonDown.setContentAreaFilled(false);
            ivButtonDown.setBorderPainted(false);
            ivButtonDown.setFocusPainted(false);
            ivButtonDown.setRolloverEnabled(true);
            ivButtonDown.setRequestFocusEnabled(false);
        }

        return ivButtonDown;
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

    protected JButton getButtonPage() {
        if (ivButtonPage == null) {
            ivButtonPage = new JButton();
            ivButtonPage.setOpaque(false);
            ivButtonPage.setContentAreaFilled(false);
            ivButtonPage.setBorderPainted(false);
            ivButtonPage.setFocusPainted(false);
            ivButtonPage.setRolloverEnabled(true);
            ivButtonPage.setRequestFocusEnabled(false);
        }

        return ivButtonPage;
    }

    protected JButton getButtonUp() {
        if (ivButtonUp == null) {
            ivButtonUp = new JButton();
            ivButtonUp.setOpaque(false);
            ivButtonUp.setContentAreaFilled(false);
            ivButtonUp.setBorderPainted(false);
            ivButtonUp.setFocusPainted(false);
            ivButtonUp.setRolloverEnabled(true);
            ivButtonUp.setRequestFocusEnabled(false);
        }

        return ivButtonUp;
    }

    protected JEditorPane getEditorPane() {
        if (ivEditorPane == null) {
            ivEditorPane = new JEditorPane();
            // Read-only, so the help text cannot be edited.
            ivEditorPane.setEditable(false);
        }

        return ivEditorPane;
    }

    /**
     * Current background page index: 0 at start, then alternating through nextPage().
     */
    public int getPage() {
        return ivPage;
    }

    protected JScrollPane getScrollPane() {
        if (ivScrollPane == null) {
            ivScrollPane = new JScrollPane();
            ivScrollPane.setBorder(null);
            // Both scroll bars are hidden, so the view moves only through the wheel listeners and
            // the up and down buttons.
            ivScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            ivScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            ivScrollPane.setRequestFocusEnabled(false);
            ivScrollPane.setViewportView(getEditorPane());
        }

        return ivScrollPane;
    }

    /**
     * Children are added before updateSkin() so it can set their bounds and icons. Enabling mouse
     * events makes this panel, not what lies beneath it, the target of clicks and moves over it.
     */
    private void initComponents() {
        add(getButtonExit());
        add(getButtonPage());
        add(getButtonUp());
        add(getButtonDown());
        add(getScrollPane());
        initListeners();
        updateSkin();
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    private void initListeners() {
        // Wheel input is handled on the panel and on the scroll pane, which receives the events
        // when the pointer is over the text. Each notch moves 100 units, so a rotation of -2
        // scrolls up by 200; the scroll bar's model clamps values outside its range.
        addMouseWheelListener(new MouseWheelListener() {
                public void mouseWheelMoved(MouseWheelEvent e) {
                    int value = HelpUI.this.getScrollPane().getVerticalScrollBar().getValue();
                    int scrollAmount = 100 * e.getWheelRotation();

                    HelpUI.this.getScrollPane().getVerticalScrollBar().setValue(value + scrollAmount);
                }
            });

        getScrollPane().addMouseWheelListener(new MouseWheelListener() {
                public void mouseWheelMoved(MouseWheelEvent e) {
                    int value = HelpUI.this.getScrollPane().getVerticalScrollBar().getValue();
                    int scrollAmount = 100 * e.getWheelRotation();

                    HelpUI.this.getScrollPane().getVerticalScrollBar().setValue(value + scrollAmount);
                }
            });

        getButtonPage().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Skin.playSound("ClipButtonAction");
                    HelpUI.this.nextPage();
                }
            });

        getButtonUp().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Skin.playSound("ClipButtonAction");

                    // Moves 100 units toward the top; the scroll bar keeps the value from going
                    // below its minimum.
                    int value = HelpUI.this.getScrollPane().getVerticalScrollBar().getValue();

                    HelpUI.this.getScrollPane().getVerticalScrollBar().setValue(value - 100);
                }
            });

        getButtonDown().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Skin.playSound("ClipButtonAction");

                    int value = HelpUI.this.getScrollPane().getVerticalScrollBar().getValue();

                    // Moves 100 units toward the bottom, clamped at the scroll bar's maximum.
                    HelpUI.this.getScrollPane().getVerticalScrollBar().setValue(value + 100);
                }
            });
    }

    /**
     * With MAXPAGES 1 this alternates 0, 1, 0, and so on.
     */
    protected void nextPage() {
        int page = getPage() + 1;

        if (page > MAXPAGES) {
            page = 0;
        }

        setPage(page);
    }

    public void paintComponent(Graphics g) {
        // Draws only the skin image for the current page, for example HelpUIIcon1 on page 1, and
        // does not call super, so no default background is filled.
        g.drawImage(Skin.getIcon(new StringBuffer().append("HelpUIIcon").append(getPage()).toString()).getImage(), 0, 0, null);
    }

    /**
     * repaint is needed because paintComponent chooses the image from ivPage.
     */
    private void setPage(int page) {
        ivPage = page;
        repaint();
    }

    /**
     * Reads the panel's bounds, plus each child's bounds and its normal, pressed and rollover
     * icons, from the current skin; calling it again applies a newly loaded skin.
     */
    protected void updateSkin() {
        setBounds(Skin.getBounds("HelpUI"));
        getButtonExit().setBounds(Skin.getBounds("HelpUIExit"));
        getButtonExit().setIcon(Skin.getIcon("HelpUIExitIcon"));
        getButtonExit().setPressedIcon(Skin.getIcon("HelpUIExitPressedIcon"));
        getButtonExit().setRolloverIcon(Skin.getIcon("HelpUIExitRolloverIcon"));
        getButtonPage().setBounds(Skin.getBounds("HelpUIPage"));
        getButtonPage().setIcon(Skin.getIcon("HelpUIPageIcon"));
        getButtonPage().setPressedIcon(Skin.getIcon("HelpUIPagePressedIcon"));
        getButtonPage().setRolloverIcon(Skin.getIcon("HelpUIPageRolloverIcon"));
        getButtonUp().setBounds(Skin.getBounds("HelpUIUp"));
        getButtonUp().setIcon(Skin.getIcon("HelpUIUpIcon"));
        getButtonUp().setPressedIcon(Skin.getIcon("HelpUIUpPressedIcon"));
        getButtonUp().setRolloverIcon(Skin.getIcon("HelpUIUpRolloverIcon"));
        getButtonDown().setBounds(Skin.getBounds("HelpUIDown"));
        getButtonDown().setIcon(Skin.getIcon("HelpUIDownIcon"));
        getButtonDown().setPressedIcon(Skin.getIcon("HelpUIDownPressedIcon"));
        getButtonDown().setRolloverIcon(Skin.getIcon("HelpUIDownRolloverIcon"));
        getScrollPane().setBounds(Skin.getBounds("HelpUIScrollPane"));
    }
}
