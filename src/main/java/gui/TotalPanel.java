/*
 * Paints the GameUI running total as text with the skin's text policy; setTotal repaints it at
 * once when the value changes.
 */
package gui;

import java.awt.Graphics;

import javax.swing.JComponent;

class TotalPanel extends JComponent
{
	private final GameUI gameUI; 
    
	TotalPanel(GameUI pGameUI)
    {
    	super(); 
    	gameUI = pGameUI;
    }
	
	public void paint(Graphics pGraphics)
    {
    	Skin.drawText(pGraphics, gameUI.ivComponentTotal, String.valueOf(gameUI.ivTotal), Skin.getTextPolicy("GameUITotal"), null, 1);
    }

}
