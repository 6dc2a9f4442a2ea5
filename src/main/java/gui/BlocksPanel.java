/*
 * Paints the number of blocks left in the game as text, using the skin's text policy, and reads
 * that number from the owning GameUI on every paint.
 */
package gui;

import java.awt.Graphics;

import javax.swing.JComponent;

class BlocksPanel extends JComponent
{
private final GameUI gameUI; 
     
	BlocksPanel(GameUI pGameUI)
    {
    	super();
    	gameUI = pGameUI;
    }
	
	public void paint(Graphics pGraphics)
    {
    	Skin.drawText(pGraphics, gameUI.ivComponentBlocks, String.valueOf(gameUI.getGame().getLeftBlocks()), Skin.getTextPolicy("GameUIBlocks"), null, 1);
    }
}
