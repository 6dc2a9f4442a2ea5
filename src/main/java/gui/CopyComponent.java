/*
 * Paints a status line centred in its own bounds. A translated label is chosen from the security
 * status; for status 1 on an unregistered copy, the trial count over Trialware.MAXTRIALS is added
 * after it.
 */
package gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

class CopyComponent extends Component
{
private final GameUI gameUI; 
     
	CopyComponent(GameUI pGameUI)
    {
        super();
        gameUI = pGameUI;
    }

	public void paint(Graphics pGraphics)
    {
    	// get display text
		StringBuffer tBuffer = new StringBuffer();
		// A status outside 0 to 3 adds nothing, so an empty string is drawn.
		if (Security.getStatus() == 0)
		{
			tBuffer.append(ResMgr.translate("GAMEUI-FREEWARE"));
		}
		else if (Security.getStatus() == 2) 
		{
			tBuffer.append(ResMgr.translate("GAMEUI-COMMERCIAL"));
		}
		else if (Security.getStatus() == 3)
		{
			tBuffer.append(ResMgr.translate("GAMEUI-WRAPPED"));
		}
		else if (Security.getStatus() == 1)
		{
			if (Security.isRegistered())
			{
				tBuffer.append(ResMgr.translate("GAMEUI-REGISTERED"));
			}
			else
			{
				// The text becomes the translated label, a space, the used trials, " / ", then the
				// maximum.
				tBuffer.append(ResMgr.translate("GAMEUI-TRIALS"));
				tBuffer.append(" ");
				tBuffer.append(Security.getTrials());
				tBuffer.append(" / ");
				tBuffer.append(Trialware.MAXTRIALS);
			}
		}
		// The centre comes from GameUI's shared field, which getComponentCopy assigns to this same
		// instance; for example, a 200 by 20 area gives the point (100, 10).
		int tX = gameUI.ivComponentCopy.getWidth() / 2;
		int tY = gameUI.ivComponentCopy.getHeight() / 2;
		Point tPoint = new Point(tX,tY);
		Skin.drawText(pGraphics, gameUI.ivComponentCopy, tBuffer.toString(), Skin.getTextPolicy("GameUICopy"), tPoint, 1);
    }
}
