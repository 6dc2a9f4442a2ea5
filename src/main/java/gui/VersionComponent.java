/*
 * Paints a translated version label followed by the security version string, centred on the middle
 * of its own bounds. It reads those bounds through the GameUI field that getComponentVersion
 * assigns to this instance.
 */
package gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

class VersionComponent extends Component
{
	private final GameUI gameUI; 
    
	VersionComponent(GameUI pGameUI)
    {
        super();
        gameUI = pGameUI;
    }
	
	public void paint(Graphics pGraphics)
    {
    	// get display text
		StringBuffer tBuffer = new StringBuffer();
		tBuffer.append(ResMgr.translate("GAMEUI-VERSION"));
		tBuffer.append(" ");
		tBuffer.append(Security.getVersion());
		int tX = gameUI.ivComponentVersion.getWidth() / 2;
		int tY = gameUI.ivComponentVersion.getHeight() / 2;
		Point tPoint = new Point(tX,tY);
		Skin.drawText(pGraphics, gameUI.ivComponentVersion, tBuffer.toString(), Skin.getTextPolicy("GameUIVersion"), tPoint, 1);
    }
}
