package data;

/**
 * Receives every event the game fires; GameUI implements it.
 */
public interface GameListener {
    public void gameChanged(GameEvent pGameEvent);
}
