/*
 * A Swing component that draws a grid of blocks and plays blocking frame-by-frame animations for
 * board and game events. Each event method sets a state field, then loops: it advances the shared
 * ivAnimStep counter, calls paintImmediately, and sleeps. When the loop ends it clears the state
 * and repaints. paint reads those fields to decide which draw methods run for the current frame,
 * so every draw method relies on ivAnimStep and ivMaxAnimSteps having been set by the running
 * event. getPoint and getLocation convert between cells and pixels, for square and octogon grids
 * and for a hexagon grid whose odd columns sit half a block lower. Mouse presses are turned into
 * cell coordinates and passed to Board.playBlock.
 */
package gui;

import data.Block;
import data.Board;
import data.Game;
import data.Location;
import data.Move;

import java.awt.AlphaComposite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class BoardUI extends JComponent {

	// CONFIG
	// Speed Sliders:
	public final static int SPEED_SLOW = 12;
	public final static int SPEED_FAST = 3;
	// Mouse cursors:
	public final static Cursor CURSOR_SELECT = new Cursor(Cursor.HAND_CURSOR);
	public final static Cursor CURSOR_MOVING = new Cursor(Cursor.DEFAULT_CURSOR);
	// Block size in pixels:
	public static int BLOCKSIZE = 50;
	
	// OBJECTS
	private final Board ivBoard;
	private Block ivSelectedBlock;
	private int[][] ivOkTargets;

	// STRUCTS
	private List ivMovedBlocks;
	/**
	 * A non-null value means a dissolve animation is running and paint draws these blocks fading
	 * out.
	 */
	private Collection ivDissolveBlocks;
	private Collection ivExplodedBlocks;
	/**
	 * Zero means no score caption is drawn over dissolving or exploding blocks.
	 */
	private int ivExplodedValue;
	private boolean ivGameOver;
	private String ivGameOverText;
	/**
	 * A level above zero shows the level-start banner in paint; zero hides it.
	 */
	private int ivGameLevelStarted;
	private boolean ivGameLevelCompleted1;
	private boolean ivGameLevelCompleted2;
	private boolean ivGameLevelCompleted3;
	private boolean ivGameMovesOver;

	// VARS
	private int ivAnimSpeed = SPEED_SLOW;
	/**
	 * Frame counter shared by every animation; each event method resets it, and the draw methods
	 * compute positions and alpha from it.
	 */
	private int ivAnimStep;
	private int ivMaxAnimSteps;
	/**
	 * Chooses drawFillBlocks over drawMovedBlocks while ivMovedBlocks is set.
	 */
	private boolean ivFillBlocks;

	/**
	 * Writes the static BLOCKSIZE. A non-opaque component lets its parent show through, which
	 * matters for non-hexagon games, where drawBackground paints nothing.
	 */
	public BoardUI(Board board, int blocksize) {
		super();
		BLOCKSIZE = blocksize;
		setOpaque(false);
		setRequestFocusEnabled(false);
		ivBoard = board;
		initListeners();
		setCursor(CURSOR_SELECT);
	}

	/** Calculate the minimum area of the board that needs to be repainted. */
	private Rectangle checkClip(Collection blocks) {
		Rectangle clip = null;
		Iterator i = blocks.iterator();
		while (i.hasNext()) {
			Block block = (Block) i.next();
			final Location loc = block.getLocation();

			// Unions the cell rectangle of each block. An empty collection returns null.
			if (clip == null)
				clip = new Rectangle(getPoint(loc.getCol(), loc.getRow()), //
						new Dimension(BLOCKSIZE, BLOCKSIZE));
			else
				clip.add(new Rectangle(getPoint(loc.getCol(), loc.getRow()), //
						new Dimension(BLOCKSIZE, BLOCKSIZE)));
		}
		return clip;
	}

	/**
	 * Unions the source and target cells of each move. For example, with 50-pixel square cells a
	 * move from (0,0) to (0,1) gives (0,0,50,100). An empty list returns null.
	 */
	private Rectangle checkClip(List moves) {
		Rectangle clip = null;
		int size = moves.size();
		for (int i = 0; i < size; i++) {
			Move move = ((Move) moves.get(i));
			Location p1 = move.getSourceLocation();
			Location p2 = move.getTargetLocation();

			// Seeding from the first real cell keeps the origin out of the union, which an empty
			// Rectangle would otherwise pull in. A move with no source is seeded from its target.
			if (clip == null) {
				if (p1 != null)
					clip = new Rectangle(getPoint(p1.getCol(), p1.getRow()), //
							new Dimension(BLOCKSIZE, BLOCKSIZE));
				else
					// no source location
					clip = new Rectangle(getPoint(p2.getCol(), p2.getRow()), //
							new Dimension(BLOCKSIZE, BLOCKSIZE));
			}

			if (p1 != null)
				clip.add(new Rectangle(getPoint(p1.getCol(), p1.getRow()), //
						new Dimension(BLOCKSIZE, BLOCKSIZE)));
			if (p2 != null)
				clip.add(new Rectangle(getPoint(p2.getCol(), p2.getRow()), //
						new Dimension(BLOCKSIZE, BLOCKSIZE)));
		}
		return clip;
	}

	private void drawBackground(Graphics g) {
		// Only hexagon boards draw a background image; other game types rely on the parent behind
		// this non-opaque component.
		if (getBoard().getGame().getType() == Game.HEXAGON) {
			g.drawImage(Skin.getIcon("BoardUIHexagonIcon").getImage(), 0, 0, null);
			return;
		}
	}

	private void drawDissolveBlocks(Graphics g) {
		// Opacity falls as the step rises. For example, step 10 of 40 gives 0.75, and step 40
		// gives 0.
		float coef = 1 - (float) ivAnimStep / (float) ivMaxAnimSteps;
		Iterator i = ivDissolveBlocks.iterator();
		// Min/max pixel corners of the dissolving cells, used to centre the score caption.
		int minx = 999, miny = 999, maxx = 0, maxy = 0;
		Graphics2D g2 = (Graphics2D) g;
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, coef));

		while (i.hasNext()) {
			Block block = (Block) i.next();
			Point p = getPoint(block.getLocation().getCol(), block.getLocation().getRow());

			// area to be filled with value
			if (p.x < minx)
				minx = p.x;
			if (p.y < miny)
				miny = p.y;
			if (p.x > maxx)
				maxx = p.x;
			if (p.y > maxy)
				maxy = p.y;

			g.drawImage(Skin.getBlock(block.getType()), p.x, p.y, null);
		}

		// Draw the value, drifting and fading out
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
		if (ivExplodedValue != 0) {
			String caption = String.valueOf(ivExplodedValue);
			// Centre of the bounding box. For example, with 50-pixel cells at x=0 and x=100, mx =
			// 0 + 50 + 25 = 75.
			int mx = minx + (maxx - minx) / 2 + (BLOCKSIZE / 2);
			int my = miny + (maxy - miny) / 2 + (BLOCKSIZE / 2);
			// A caption in the lower half drifts up 2 pixels per step, and one in the upper half
			// drifts down. At step 40 it has moved 80 pixels.
			if (my > getHeight() / 2)
				my -= (ivAnimStep) * 2;
			else
				my += (ivAnimStep) * 2;
			Point p = new Point(mx, my);
			float alpha2 = 1 - (float) ivAnimStep / (float) ivMaxAnimSteps;
			Skin.drawText(g, this, caption, Skin.getTextPolicy("GameUIBoard"), p, alpha2);
		}
	}

	private void drawExplodedBlocks(Graphics g) {
		// Integer frame index for Skin.getExplodedBlock, the ceiling of step divided by max/20.
		// With 40 steps the divisor is 2, so step 1 gives 1, step 3 gives 2 and step 40 gives 20.
		int alpha = (ivAnimStep + (ivMaxAnimSteps / 20 - 1)) / (ivMaxAnimSteps / 20);
		Iterator i = ivExplodedBlocks.iterator();
		int minx = 999, miny = 999, maxx = 0, maxy = 0;

		while (i.hasNext()) {
			Block block = (Block) i.next();
			Point p = getPoint(block.getLocation().getCol(), block.getLocation().getRow());

			// area to be filled with value
			if (p.x < minx)
				minx = p.x;
			if (p.y < miny)
				miny = p.y;
			if (p.x > maxx)
				maxx = p.x;
			if (p.y > maxy)
				maxy = p.y;

			g.drawImage(Skin.getExplodedBlock(alpha), p.x, p.y, null);
		}

		// Draw the value, drifting and fading out
		if (ivExplodedValue != 0) {
			String caption = String.valueOf(ivExplodedValue);
			int mx = minx + (maxx - minx) / 2 + (BLOCKSIZE / 2);
			int my = miny + (maxy - miny) / 2 + (BLOCKSIZE / 2);
			if (my > getHeight() / 2)
				my -= (ivAnimStep) * 2;
			else
				my += (ivAnimStep) * 2;
			Point p = new Point(mx, my);
			float alpha2 = 1 - (float) ivAnimStep / (float) ivMaxAnimSteps;
			Skin.drawText(g, this, caption, Skin.getTextPolicy("GameUIBoard"), p, alpha2);
		}
	}

	private void drawFillBlocks(Graphics g) {
		Iterator i = ivMovedBlocks.iterator();
		// Fill blocks fade in. Since eventBoardFillBlocks starts at step 1 and increments before
		// painting, alpha runs from 0.2 up to 1.0 over 10 steps.
		float alpha = (float) ivAnimStep / (float) ivMaxAnimSteps;
		Graphics2D g2 = (Graphics2D) g;
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

		while (i.hasNext()) {
			Move move = (Move) i.next();
			Block block = move.getBlock();
			// Fill moves are drawn only at their target; no source location is read.
			Point p = getPoint(move.getTargetLocation().getCol(), move.getTargetLocation().getRow());
			g2.drawImage(Skin.getBlock(block.getType()), p.x, p.y, null);
		}

		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
	}

	private void drawGameLevelCompleted1(Graphics g) {
		// The banner fades in over the 50 steps set by eventGameLevelCompleted1.
		float alpha = (float) ivAnimStep / (float) ivMaxAnimSteps;
		// Label
		String caption = ResMgr.translate("BOARDUI-LEVEL");
		int mx = getWidth() / 2;
		int my = getHeight() / 2;
		Point p = new Point(mx, my);
		Skin.drawText(g, this, caption, Skin.getTextPolicy("GameUIBoard"), p, alpha);
	}

	/**
	 * Drops every block ivAnimStep pixels below its cell. Once no block is left above the bottom
	 * edge it clears the flag, which is what ends the loop in eventGameLevelCompleted2. An empty
	 * board clears it on the first frame.
	 */
	private void drawGameLevelCompleted2(Graphics g) {
		boolean allGone = true;

		for (int col = 0; col < ivBoard.getCols(); col++) {
			for (int row = 0; row < ivBoard.getRows(); row++) {
				Block block = ivBoard.getBlock(col, row);
				if (block == null)
					continue;
				Point p = getPoint(col, row);
				p.y += ivAnimStep;
				if (p.y < getHeight()) {
					g.drawImage(Skin.getBlock(block.getType()), p.x, p.y, null);
					allGone = false;
				}
			}
		}

		if (allGone)
			setGameLevelCompleted2(false);
	}

	private void drawGameLevelCompleted3(Graphics g) {
		// frameState alternates every 75 steps and frameTime counts 0 to 74 within each half. For
		// example, step 80 gives state 1 and time 5, so alpha is 0.95.
		int frameState = (ivAnimStep / 75) % 2;
		int frameTime = (ivAnimStep % 75);
		String caption1 = ResMgr.translate("BOARDUI-BONUS");
		// ivAnimStep holds the bonus points passed to eventGameLevelCompleted3, so the counter
		// itself is the number shown.
		String caption2 = String.valueOf(ivAnimStep);
		int mx = getWidth() / 2;
		int my = getHeight() / 2;
		Point p1 = new Point(mx, my - 15);
		Point p2 = new Point(mx, my + 15);
		float alpha;

		// FadeIn(Half) -> FadeOut
		if (ivAnimStep == ivMaxAnimSteps)
			alpha = 1f;
		else if (frameState == 0)
			alpha = 0.25f + frameTime / 100f;
		else
			alpha = 1f - frameTime / 100f;

		Skin.drawText(g, this, caption1, Skin.getTextPolicy("GameUIBoard"), p1, alpha);
		Skin.drawText(g, this, caption2, Skin.getTextPolicy("GameUIBoard"), p2, alpha);
	}

	private void drawGameLevelStarted(Graphics g) {
		// Skipping odd steps blanks the text on alternate frames, so over 10 steps of 300 ms the
		// banner blinks five times.
		if (ivAnimStep % 2 == 1)
			return;

		String caption1 = ResMgr.translate("BOARDUI-LEVEL1");
		String caption2 = ResMgr.translate("BOARDUI-LEVEL2") + " " + getGameLevelStarted();

		int mx = getWidth() / 2;
		int my1 = getHeight() / 2 - 20;
		int my2 = getHeight() / 2 + 20;

		Point p1 = new Point(mx, my1);
		Point p2 = new Point(mx, my2);

		Skin.drawText(g, this, caption1, Skin.getTextPolicy("GameUIBoard"), p1, 1f);
		Skin.drawText(g, this, caption2, Skin.getTextPolicy("GameUIBoard"), p2, 1f);
	}

	private void drawGameMovesOver(Graphics g) {
		if (ivAnimStep % 2 == 1)
			return;
		String caption = ResMgr.translate("BOARDUI-MOVES");
		int mx = getWidth() / 2;
		int my = getHeight() / 2;
		Point p = new Point(mx, my);
		Skin.drawText(g, this, caption, Skin.getTextPolicy("GameUIBoard"), p, 1f);
	}

	private void drawGameOver(Graphics g) {
		if (ivAnimStep % 2 == 1)
			return;
		// The translation key is built from the text passed to eventGameOver.
		String caption = ResMgr.translate("BOARDUI-" + getGameOverText());
		int mx = getWidth() / 2;
		int my = getHeight() / 2;
		Point p = new Point(mx, my);
		Skin.drawText(g, this, caption, Skin.getTextPolicy("GameUIBoard"), p, 1f);
	}

	private void drawMovedBlocks(Graphics g) {

		Iterator i = ivMovedBlocks.iterator();
		Point p1, p2;
		int w, h;

		while (i.hasNext()) {
			Move move = (Move) i.next();

			Block block = move.getBlock();

			// Steps 1-12 shrink the block toward its source centre and steps 13-25 grow it at the
			// target. With 50-pixel blocks step 12 leaves a 2-pixel block offset 24; step 13
			// restarts at the same size, and step 25 is full size at offset 0.
			if (ivAnimStep < 13) {
				// shrinking at the source
				p1 = getPoint(move.getSourceLocation().getCol(), move.getSourceLocation().getRow());
				// The offset is half the size lost, so the shrinking block stays centred in its
				// cell.
				p1.x += BLOCKSIZE * (ivAnimStep) / 25;
				p1.y += BLOCKSIZE * (ivAnimStep) / 25;
				w = BLOCKSIZE - 2 * BLOCKSIZE * (ivAnimStep) / 25;
				h = BLOCKSIZE - 2 * BLOCKSIZE * (ivAnimStep) / 25;
				g.drawImage(Skin.getBlock(block.getType()), p1.x, p1.y, w, h, null);
			} else {
				// growing at the target
				p2 = getPoint(move.getTargetLocation().getCol(), move.getTargetLocation().getRow());
				// The fixed 25 must match the ivMaxAnimSteps set by eventBoardMovedBlocks.
				// Otherwise the shrink and grow phases would not meet or finish at full size.
				p2.x += BLOCKSIZE * (25 - ivAnimStep) / 25;
				p2.y += BLOCKSIZE * (25 - ivAnimStep) / 25;
				w = BLOCKSIZE - 2 * BLOCKSIZE * (25 - ivAnimStep) / 25;
				h = BLOCKSIZE - 2 * BLOCKSIZE * (25 - ivAnimStep) / 25;
				g.drawImage(Skin.getBlock(block.getType()), p2.x, p2.y, w, h, null);
			}
		}
	}

	private void drawSelectedBlock(Graphics g) {
		// The selected block may have no valid location; failures are ignored.
		if (ivSelectedBlock == null)
			return;
		Point p = null;
		try {
			p = getPoint(ivSelectedBlock.getLocation().getCol(), ivSelectedBlock.getLocation().getRow());
		} catch (Exception ignored) {
		}
		if (p == null)
			return;
		Image image = Skin.getSelectedBlock();
		// Centres the selection image in the cell. For example, a 40-pixel image in a 50-pixel
		// cell is offset 5 pixels.
		int deltax = (BLOCKSIZE - image.getWidth(this)) / 2;
		int deltay = (BLOCKSIZE - image.getHeight(this)) / 2;
		g.drawImage(Skin.getSelectedBlock(), p.x + deltax, p.y + deltay, this);
	}

	/**
	 * Draws every occupied cell except blocks that belong to a running move or fill. Those are
	 * matched by identity and drawn only by the animation, so they do not appear twice.
	 */
	private void drawStaticBlocks(Graphics g) {

		for (int x = 0; x < ivBoard.getCols(); x++) {
			for (int y = 0; y < ivBoard.getRows(); y++) {
				Block block = ivBoard.getBlock(x, y);
				if (block == null)
					continue;

				boolean skip = false;
				if (ivMovedBlocks != null) {
					for (int i = 0; i < ivMovedBlocks.size(); i++) {
						if (((Move) ivMovedBlocks.get(i)).getBlock() == block)
							skip = true;
					}
				}
				if (!skip) {
					Point p = getPoint(x, y);
					g.drawImage(Skin.getBlock(block.getType()), p.x, p.y, null);
				}
			}
		}
	}

	/**
	 * The fields are set before the null check, so a null collection just clears any dissolve
	 * state. 40 frames of at least 15 ms block the caller for about 600 ms or more.
	 */
	protected void eventBoardDissolveBlocks(Collection blocks, int value) {
		setDissolveBlocks(blocks);
		setExplodedValue(value);

		if (blocks == null)
			return;

		ivAnimStep = 0;
		ivMaxAnimSteps = 40;
		Skin.playSound("ClipDissolveBlocks");

		while (ivAnimStep < ivMaxAnimSteps) {
			ivAnimStep++;
			long pauze = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			// Subtracts the paint time so each frame takes about 15 ms. A paint slower than that
			// gives a zero sleep.
			pauze = Math.max(0, 15 - (System.currentTimeMillis() - pauze));

			try {
				Thread.sleep(pauze);
			} catch (Exception ignored) {
			}
		}

		// Clearing the state and repainting the whole board removes the last faded frame.
		setDissolveBlocks(null);
		setExplodedValue(0);
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/**
	 * Same frame loop as the dissolve animation, but drawExplodedBlocks picks an explosion image
	 * per step instead of fading each block's own image.
	 */
	protected void eventBoardExplodedBlocks(Collection blocks, int value) {
		setExplodedBlocks(blocks);
		setExplodedValue(value);

		if (blocks == null)
			return;

		ivAnimStep = 0;
		ivMaxAnimSteps = 40;
		Skin.playSound("ClipExplodedBlocks");

		while (ivAnimStep < ivMaxAnimSteps) {
			ivAnimStep++;
			long pauze = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			pauze = Math.max(0, 15 - (System.currentTimeMillis() - pauze));

			try {
				Thread.sleep(pauze);
			} catch (Exception ignored) {
			}
		}

		setExplodedBlocks(null);
		setExplodedValue(0);
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/**
	 * Starts at step 1, so the first painted frame is step 2 and nine frames of about 10 ms run.
	 * Only the cells covered by the moves are repainted.
	 */
	protected void eventBoardFillBlocks(List moves) {
		setMovedBlocks(moves);
		setFillBlocks(true);

		if (moves == null)
			return;

		ivAnimStep = 1;
		ivMaxAnimSteps = 10;
		Skin.playSound("ClipFillBlocks");
		Rectangle clip = checkClip(moves);

		while (ivAnimStep < ivMaxAnimSteps) {
			ivAnimStep++;
			long pauze = System.currentTimeMillis();
			paintImmediately(clip);
			pauze = Math.max(0, 10 - (System.currentTimeMillis() - pauze));

			try {
				Thread.sleep(pauze);
			} catch (Exception ignored) {
			}
		}

		// The fill flag is cleared before the moves, so no later paint draws moved blocks through
		// the fill path.
		setFillBlocks(false);
		setMovedBlocks(null);
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	protected void eventBoardMovedBlocks(List moves, boolean buffer) {
		setMovedBlocks(moves);

		if (moves == null)
			return;

		// 25 steps match the two 12- and 13-step phases in drawMovedBlocks.
		ivAnimStep = 0;
		ivMaxAnimSteps = 25;
		Skin.playSound("ClipMovedBlocks");

		// Limiting repaint to the source and target cells avoids redrawing the whole board every
		// 15 ms.
		Rectangle clip = checkClip(moves);
		while (ivAnimStep < ivMaxAnimSteps) {
			ivAnimStep++;
			long pauze = System.currentTimeMillis();
			paintImmediately(clip);
			pauze = Math.max(0, 15 - (System.currentTimeMillis() - pauze));

			try {
				Thread.sleep(pauze);
			} catch (Exception ignored) {
			}
		}

		setMovedBlocks(null);
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/**
	 * Repaints at once so the selection marker appears before the method returns.
	 */
	protected void eventBoardSelectedBlock(Block selected) {
		setSelectedBlock(selected);
		paintImmediately(0, 0, getWidth(), getHeight());
	}

	/**
	 * 21 frames at a fixed 150 ms, about 3.15 s. Odd frames are blank in drawGameMovesOver, so the
	 * message blinks.
	 */
	protected void eventGameMovesOver() {
		setGameMovesOver(true);
		ivAnimStep = 0;
		ivMaxAnimSteps = 21;
		Skin.playSound("ClipGameMovesOver");

		while (ivAnimStep < ivMaxAnimSteps) {
			ivAnimStep++;
			paintImmediately(0, 0, getWidth(), getHeight());

			try {
				Thread.sleep(150);
			} catch (Exception ignored) {
			}
		}

		setGameMovesOver(false);
	}

	/**
	 * 20 frames at 300 ms, about 6 s, with the message shown on even frames only.
	 */
	protected void eventGameOver(String text) {
		setGameOver(true);
		setGameOverText(text);
		ivAnimStep = 0;
		ivMaxAnimSteps = 20;
		Skin.playSound("ClipGameOver");

		while (ivAnimStep < ivMaxAnimSteps) {
			ivAnimStep++;
			paintImmediately(0, 0, getWidth(), getHeight());

			try {
				Thread.sleep(3 * 100);
			} catch (Exception ignored) {
			}
		}

		setGameOver(false);
	}

	/**
	 * The other completion flags are cleared because paint tests Completed2 and Completed3 first.
	 * 50 frames of about 10 ms fade the banner in.
	 */
	protected void eventGameLevelCompleted1() {

		setGameLevelCompleted1(true);
		setGameLevelCompleted2(false);
		setGameLevelCompleted3(false);
		ivAnimStep = 0;
		ivMaxAnimSteps = 50;
		Skin.playSound("ClipStage1");

		while (ivAnimStep < ivMaxAnimSteps) {
			ivAnimStep++;
			long pauze = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			pauze = Math.max(0, 10 - (System.currentTimeMillis() - pauze));

			try {
				Thread.sleep(pauze);
			} catch (Exception ignored) {
			}
		}

		setGameLevelCompleted1(false);
	}

	/**
	 * No step limit here. The loop ends only when drawGameLevelCompleted2, called from paint,
	 * clears the flag. Blocks fall one pixel per frame at about 2 ms a frame, so the duration
	 * grows with the component height.
	 */
	protected void eventGameLevelCompleted2() {

		setGameLevelCompleted1(false);
		setGameLevelCompleted2(true);
		setGameLevelCompleted3(false);
		ivAnimStep = 0;
		Skin.playSound("ClipStage2");

		while (isGameLevelCompleted2()) {
			ivAnimStep++;
			long pauze = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			pauze = Math.max(0, 2 - (System.currentTimeMillis() - pauze));

			try {
				Thread.sleep(pauze);
			} catch (Exception ignored) {
			}
		}

		setGameLevelCompleted2(false);
	}

	/**
	 * Paints a single frame without a loop. leftOverPoints becomes the step shown as the bonus and
	 * steps becomes the max, so the text is fully opaque when they are equal. The flag is cleared
	 * right after painting, so the next paint shows the board again.
	 */
	protected void eventGameLevelCompleted3(int leftOverPoints, int steps) {

		setGameLevelCompleted1(false);
		setGameLevelCompleted2(false);
		setGameLevelCompleted3(true);
		ivAnimStep = leftOverPoints;
		ivMaxAnimSteps = steps;
		Skin.playSound("ClipStage3");
		paintImmediately(0, 0, getWidth(), getHeight());
		setGameLevelCompleted3(false);
	}

	/**
	 * 10 frames at about 300 ms, about 3 s. Resetting the level to 0 at the end hides the banner.
	 */
	protected void eventGameLevelStarted(int level) {
		setGameLevelStarted(level);
		ivAnimStep = 0;
		ivMaxAnimSteps = 10;
		Skin.playSound("ClipStage1");

		while (ivAnimStep < ivMaxAnimSteps) {
			ivAnimStep++;
			long pauze = System.currentTimeMillis();
			paintImmediately(0, 0, getWidth(), getHeight());
			pauze = Math.max(0, 300 - (System.currentTimeMillis() - pauze));

			try {
				Thread.sleep(pauze);
			} catch (Exception ignored) {
			}
		}

		setGameLevelStarted(0);
	}

	/**
	 * Shows the default arrow over cells where Board.testMoveBlock returns 1 or -1, and the hand
	 * cursor everywhere else, including when not playing or outside a hexagon column's rows.
	 */
	final void eventMouseMoved(MouseEvent mouseevent) {

		if (ivBoard == null) {
			updateCursor(CURSOR_SELECT);
			return;
		}

		if (!(ivBoard.getGame().getStatus() == Game.PLAYING)) {
			updateCursor(CURSOR_SELECT);
			return;
		}

		Point p = getLocation(mouseevent.getX(), mouseevent.getY());
		if (p == null) {
			updateCursor(CURSOR_SELECT);
			return;
		}

		int ifValid = ivBoard.testMoveBlock(p.x, p.y);

		if (ifValid == 1)
			updateCursor(CURSOR_MOVING);
		else if (ifValid == -1)
			updateCursor(CURSOR_MOVING);
		else
			updateCursor(CURSOR_SELECT);

	}

	/**
	 * After the board plays the click, the cursor is recomputed for the same position because the
	 * cell's state has changed.
	 */
	final void eventMousePressed(MouseEvent mouseevent) {
		if (ivBoard == null)
			return;
		if (!(ivBoard.getGame().getStatus() == Game.PLAYING))
			return;
		Point p = getLocation(mouseevent.getX(), mouseevent.getY());
		if (p == null)
			return;
		ivBoard.playBlock(p.x, p.y);
		eventMouseMoved(mouseevent);
	}

	private long getAnimSpeed() {
		return ivAnimSpeed;
	}

	public Board getBoard() {
		return ivBoard;
	}

	private Collection getDissolveBlocks() {
		return ivDissolveBlocks;
	}

	private Collection getExplodedBlocks() {
		return ivExplodedBlocks;
	}

	private int getExplodedValue() {
		return ivExplodedValue;
	}

	private int getGameLevelStarted() {
		return ivGameLevelStarted;
	}

	private String getGameOverText() {
		return ivGameOverText;
	}

	/**
	 * Square and octogon grids map by integer division and never return null. In a hexagon grid,
	 * even columns start B/4 down and odd columns 3B/4 down. Pixels above a column's first cell or
	 * in its bottom margin give null. For example, with B=50, y=10 in an even column is below 12
	 * and returns null, while y=40 in an odd column gives row (40-37)/50 = 0.
	 */
	private Point getLocation(int pixelx, int pixely) {

		if (getBoard().getGame().getType() == Game.SQUARE) {
			return new Point(pixelx / BLOCKSIZE, pixely / BLOCKSIZE);
		} else if (getBoard().getGame().getType() == Game.OCTOGON) {
			return new Point(pixelx / BLOCKSIZE, pixely / BLOCKSIZE);
		} else {
			int col = (pixelx / BLOCKSIZE);
			int row;
			if (col % 2 == 0) {
				int mny = BLOCKSIZE / 4;
				int mxy = getHeight() - BLOCKSIZE * 3 / 4;
				if (pixely < mny)
					return null;
				if (pixely >= mxy)
					return null;
				row = (pixely - BLOCKSIZE / 4) / BLOCKSIZE;
			} else {
				int mny = BLOCKSIZE * 3 / 4;
				int mxy = getHeight() - BLOCKSIZE / 4;
				if (pixely < mny)
					return null;
				if (pixely >= mxy)
					return null;
				row = (pixely - BLOCKSIZE * 3 / 4) / BLOCKSIZE;
			}
			return new Point(col, row);
		}
	}

	private List getMovedBlocks() {
		return ivMovedBlocks;
	}

	/**
	 * Inverse of getLocation. For a hexagon grid with B=50, col 1 and row 2 give y = 100 + 12 + 25
	 * = 137.
	 */
	private Point getPoint(int col, int row) {

		if (getBoard().getGame().getType() == Game.SQUARE) {
			int x = col * BLOCKSIZE;
			int y = row * BLOCKSIZE;
			return new Point(x, y);
		} else if (getBoard().getGame().getType() == Game.OCTOGON) {
			int x = col * BLOCKSIZE;
			int y = row * BLOCKSIZE;
			return new Point(x, y);
		} else {
			int x = col * BLOCKSIZE;
			int y = row * BLOCKSIZE + BLOCKSIZE / 4;
			if (col % 2 == 1)
				y += BLOCKSIZE / 2;
			return new Point(x, y);
		}
	}

	private Block getSelectedBlock() {
		return ivSelectedBlock;
	}

	private void initListeners() {
		// Presses play the cell under the mouse; moves only update the cursor.
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent mouseevent) {
				eventMousePressed(mouseevent);
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent mouseevent) {
				eventMouseMoved(mouseevent);
			}
		});
	}

	private boolean isFillBlocks() {
		return ivFillBlocks;
	}

	private boolean isGameLevelCompleted1() {
		return ivGameLevelCompleted1;
	}

	private boolean isGameLevelCompleted2() {
		return ivGameLevelCompleted2;
	}

	private boolean isGameLevelCompleted3() {
		return ivGameLevelCompleted3;
	}

	private boolean isGameMovesOver() {
		return ivGameMovesOver;
	}

	private boolean isGameOver() {
		return ivGameOver;
	}

	public void paint(Graphics g) {
		if (ivBoard == null)
			return;

		// Runs before the state checks so the hexagon background is under every frame.
		drawBackground(g);

		// Completed2 and Completed3 replace the whole board; Completed1, moves over and game over
		// are drawn over the static blocks but hide the selection and any running animation.
		if (isGameLevelCompleted2()) {
			drawGameLevelCompleted2(g);
			return;
		} else if (isGameLevelCompleted3()) {
			drawGameLevelCompleted3(g);
			return;
		}

		drawStaticBlocks(g);

		if (isGameLevelCompleted1()) {
			drawGameLevelCompleted1(g);
			return;
		} else if (isGameMovesOver()) {
			drawGameMovesOver(g);
			return;
		} else if (isGameOver()) {
			drawGameOver(g);
			return;
		}

		drawSelectedBlock(g);

		// These overlays are not exclusive. Later ones are drawn over earlier ones within the same
		// frame.
		if (getGameLevelStarted() > 0)
			drawGameLevelStarted(g);
		// A non-null move list means either a fill or a move animation. The fill flag decides
		// which.
		if (ivMovedBlocks != null) {
			if (isFillBlocks())
				drawFillBlocks(g);
			else
				drawMovedBlocks(g);
		}
		if (ivDissolveBlocks != null) {
			drawDissolveBlocks(g);
		}
		if (ivExplodedBlocks != null) {
			drawExplodedBlocks(g);
		}
	}

	/**
	 * Clears the selection, move, explosion, game-over and level-completion state. It then
	 * schedules an ordinary repaint instead of painting immediately.
	 */
	protected void reset() {
		setSelectedBlock(null);
		setMovedBlocks(null);
		setExplodedBlocks(null);
		setExplodedValue(0);
		setGameOver(false);
		setGameLevelCompleted1(false);
		setGameLevelCompleted2(false);
		setGameLevelCompleted3(false);
		repaint();
	}

	protected void setAnimSpeed(int speed) {
		ivAnimSpeed = speed;
	}

	private void setDissolveBlocks(Collection blocks) {
		ivDissolveBlocks = blocks;
	}

	private void setExplodedBlocks(Collection blocks) {
		ivExplodedBlocks = blocks;
	}

	private void setExplodedValue(int value) {
		ivExplodedValue = value;
	}

	private void setFillBlocks(boolean flag) {
		ivFillBlocks = flag;
	}

	private void setGameOver(boolean gameover) {
		ivGameOver = gameover;
	}

	private void setGameMovesOver(boolean gameover) {
		ivGameMovesOver = gameover;
	}

	private void setGameOverText(String text) {
		ivGameOverText = text;
	}

	private void setGameLevelCompleted1(boolean flag) {
		ivGameLevelCompleted1 = flag;
	}

	private void setGameLevelCompleted2(boolean flag) {
		ivGameLevelCompleted2 = flag;
	}

	private void setGameLevelCompleted3(boolean flag) {
		ivGameLevelCompleted3 = flag;
	}

	private void setGameLevelStarted(int level) {
		ivGameLevelStarted = level;
	}

	private void setMovedBlocks(List blocks) {
		ivMovedBlocks = blocks;
	}

	private void setSelectedBlock(Block selected) {
		ivSelectedBlock = selected;
	}

	/**
	 * Reference comparison suffices because callers pass the shared cursor constants. It avoids
	 * calling setCursor on every mouse move when nothing changed.
	 */
	private void updateCursor(Cursor cursor) {
		if (getCursor() != cursor)
			setCursor(cursor);
	}

}
