/*
 * Sends each key press to GameUI.playKeyPressed; key releases and typed keys keep KeyAdapter's
 * empty defaults.
 */
package gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GameKeyAdapter extends KeyAdapter
{
private final GameUI gameUI; 
    
	GameKeyAdapter(GameUI pGameUI)
    {
    	super();
        gameUI = pGameUI;
    }
    public void keyPressed(KeyEvent pKeyEvent)
    {
		gameUI.playKeyPressed(pKeyEvent);
    }
}
