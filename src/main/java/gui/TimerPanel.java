/*
 * Draws a vertical bar image sized to the GameUI timer value as a percentage of the panel height,
 * anchored at the bottom; nothing is drawn at 0 or below.
 */
package gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

class TimerPanel extends JComponent
{
private final GameUI gameUI; 
    
    TimerPanel(GameUI pGameUI)
    {
    	super();
    	gameUI = pGameUI;
    }
    
    public void paint(Graphics pGraphics)
    {
		if (gameUI.ivTimer > 0)
		{
			// bar
			Image tBar = Skin.getIcon("GameUITimer100Icon").getImage();
			int tX1 = 0;
			int tX2 = gameUI.ivComponentTimer.getWidth();
			int tY1 = 0;
			int tY2 = gameUI.ivComponentTimer.getHeight();
    			
			// bar height in percent of the component height
			int tVH = tY2 * (int)gameUI.ivTimer / 100;
    			
			int tDY1 = tY1 + (tY2 - tVH);
			int tDY2 = tVH;
    			
			// paint bar
			pGraphics.drawImage(tBar,tX1,tDY1,tX2,tDY2,null);
		}
    }
}
