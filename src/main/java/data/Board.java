/*
 * Keeps a grid of Block cells, indexed [col][row], for square, hexagonal or octagonal boards, and
 * runs one turn of play on it. playBlock selects a movable block or moves the selected one to an
 * empty cell. explodeBlocks then walks the lines through the moved block, looking for runs of
 * mutually compatible blocks, and clears them. fillBlocks and fillBlocksNEW drop the Game's
 * preview blocks on random empty cells and run the same explosion check on each; when the blocks
 * don't fit, they tell the Game it is blocked. Neighbour and line geometry follow Game.getType(),
 * and every change reaches the Game as a BoardEvent through boardChanged. nextLevel sets the
 * dimensions and creates the grid that playBlock, the fill methods and the explosion code index
 * into.
 */
package data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Classe di gestione del tabellone di gioco.
 */
public final class Board {
    /**
     * Owning Game: supplies the board type, the preview and initial blocks and the random source,
     * and receives every BoardEvent.
     */
    private final Game ivGame;
    /**
     * True only while playBlock moves a block or testMoveBlock searches a path; read through
     * isBusy.
     */
    private boolean ivBusy;
    /**
     * Grid size, set only by nextLevel; while both are zero, the range checks in getBlock and
     * getLocation reject every cell.
     */
    private int ivCols;
    private int ivRows;
    /**
     * Null cells are empty; placement, move and explosion code update a block's cell and its
     * location together so they keep matching.
     */
    private Block [][]ivBlocks;
    /**
     * Block picked by playBlock; it is the block the next move carries and the start of
     * testMoveBlock's search.
     */
    private Block ivSelectedBlock;
    private boolean ivSelectedBlockContinuous = true;
    /**
     * One slot per board type, indexed by Game.SQUARE, Game.HEXAGON and Game.OCTOGON, each an
     * Object[] of Location[] lines.
     */
    private final Object []ivPathsIndexes = new Object[3]; // Indici linee fisse

    /**
     * Costruttore di base.
     *
     * @param container  Game contenitore.
     */
    public Board(Game container) {
        ivGame = container;
        generatePathsIndexes();
    }
    
    /**
     * Checks by reference whether block2 occupies one of the neighbour slots of block1's cell for
     * the current board type. Empty and off-board slots are null, so a null block2 gives true
     * whenever block1 has such a slot. block1 must have a location.
     */
    public boolean areBlocksAdjacent(Block block1, Block block2) {
        boolean trovato = false;
        
        Block[] blocks = getAdjacentBlocks(block1.getLocation().getCol(), block1.getLocation().getRow());
        
        for(int i=0; i<blocks.length;i++) {
            if(blocks[i] == block2) {
                trovato = true;
                break;
            }
        }
        
        return trovato;
    }

    /**
     * Finds the first run of consecutive blocks, in list order, where each block is compatible
     * with every earlier block of the run. It returns that run if it reaches
     * Game.MIN_BLOCKS_TO_EXPLODE, otherwise null. Each new block is tested as
     * newBlock.isCompatible(member) against every member, so compatibility need not be transitive.
     * The run found need not contain the block the line was built around.
     */
    private List checkCompatibleBlocks(List blocks) {
            if(blocks.size() < Game.MIN_BLOCKS_TO_EXPLODE) return null;

            Iterator iterator = blocks.iterator();
            // Current run: every member is compatible with the members before it.
            List line = new ArrayList(9);
            Block block;

            while(iterator.hasNext()) {
                    block = (Block)iterator.next();

                    // Scanning backwards means that, at the first incompatible member, every
                    // member after it is known to be compatible with the new block.
                    for(int index=line.size() - 1; index>=0; index--) {
                            if(!block.isCompatible((Block)line.get(index))) {
                                    // The run cannot be extended past this block, so a long enough
                                    // run is final; later runs in the same line are ignored.
                                    if(line.size() >= Game.MIN_BLOCKS_TO_EXPLODE) return line;

                                    // Drops the incompatible member and everything before it,
                                    // keeping the compatible tail. Example with a minimum of 3,
                                    // where A is incompatible with B: A A B B B builds [A,A]; the
                                    // first B removes both (the run is too short), leaving [B],
                                    // and the run ends as [B,B,B].
                                    for(int index2=index;index2 >= 0;index2--) {
                                            line.remove(index2);
                                    }
                                    break;
                            }
                    }

                    line.add(block);
            }

            // Catches a qualifying run still open when the line ends.
            return line.size() < Game.MIN_BLOCKS_TO_EXPLODE ? null : line;
    }

    /**
     * For three lines through (col,row), collects the blocks that touch the given block without a
     * gap, up to an edge or an empty cell, in board order. Any run checkCompatibleBlocks finds is
     * added to explodedBlocks; the set keeps the shared centre block only once.
     */
    private void checkExplodedBlocksHEXAGON(Set explodedBlocks, Block block, int col, int row) {
            // Percorsi comuni
        List line = new ArrayList(9);
        int lRows = row;
        Block temp;

        // Percorso 1
        for(int i=row - 1; i > -1; i--) {
            temp = getBlock(col, i);

            // An empty cell ends the walk, so only blocks connected to the centre are considered.
            if(temp == null) break;

            // Prepending keeps the list ordered from the far end towards the centre, so
            // checkCompatibleBlocks sees the blocks in line order.
            line.add(0, temp);
        }

        line.add(block);

        for(int i=row + 1; i < getRows(); i++) {
            temp = getBlock(col, i);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);

        // Percorso 2
        line = new ArrayList(9);
        
        lRows = row;
        
        // Rows change only on every other column step; moving left, entering an even column goes
        // one row down. From (3,4) the walk visits (2,5), (1,5), (0,6), each a hex neighbour of
        // the previous cell as getAdjacentLocations defines it.
        for(int i=col-1; i > -1; i--) {
            if(i % 2 == 0) {
                lRows++;
            }
            // Stops before stepping past the last row; getBlock would also return null there.
            if(lRows == getRows()) break;
                
            temp = getBlock(i, lRows);

            if(temp == null) break;

            line.add(0, temp);
        }

        line.add(block);

        lRows = row;
        
        // Moving right, entering an odd column goes one row up. From (3,4) the walk visits (4,4),
        // (5,3), (6,3), (7,2), so this line rises to the right.
        for(int i=col+1; i < getCols(); i++) {
            if(i % 2 == 1) {
                lRows--;
            }
            if(lRows == -1) break;
            
            temp = getBlock(i, lRows);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);

        // Percorso 3
        line = new ArrayList(9);
        
        lRows = row;
        
        // The mirror line: moving left, entering an odd column goes one row up, so from (3,4) the
        // cells are (2,4), (1,3), (0,3).
        for(int i=col-1; i > -1; i--) {
            if(i % 2 == 1) {
                lRows--;
            }
            if(lRows == -1) break;
                
            temp = getBlock(i, lRows);

            if(temp == null) break;

            line.add(0, temp);
        }

        line.add(block);

        lRows = row;
        
        // Moving right, entering an even column goes one row down. From (3,4) it visits (4,5),
        // (5,5), (6,6), so this line falls to the right.
        for(int i=col+1; i < getCols(); i++) {
            if(i % 2 == 0) {
                lRows++;
            }
            if(lRows == getRows()) break;
            
            temp = getBlock(i, lRows);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);
    }

    /**
     * Same walk as the other checks, along four lines through the block: its row, its column and
     * both diagonals.
     */
    private void checkExplodedBlocksOCTOGON(Set explodedBlocks, Block block, int col, int row) {
        int lRows, lCols;

        // Percorsi comuni
        List line = new ArrayList(9);
        Block temp;

        // Riga
        lCols = col;

        for(int i=lCols - 1; i > -1; i--) {
            temp = getBlock(i, row);

            if(temp == null) break;

            line.add(0, temp);
        }

        line.add(block);

        for(int i=lCols + 1; i < getCols(); i++) {
            temp = getBlock(i, row);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);

        // Colonna
        line = new ArrayList(9);
        lRows = row;

        for(int i=lRows - 1; i > -1; i--) {
            temp = getBlock(col, i);

            if(temp == null) break;

            line.add(0, temp);
        }

        line.add(block);

        for(int i=lRows + 1; i < getRows(); i++) {
            temp = getBlock(col, i);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);

        // Diagonale 1
        line = new ArrayList(9);
        lRows = row;
        lCols = col;

        // Diagonal 1 runs from lower left to upper right. The prefix steps to (col-i,row+i) and
        // the suffix to (col+i,row-i); the loop conditions bound both ends, and so does getBlock.
        for(int i=1; lCols - i >= 0 && lRows + i < ivRows; i++) {
            temp = getBlock(lCols - i, lRows + i);

            if(temp == null) break;

            line.add(0, temp);
        }

        line.add(block);

        for(int i=1; lCols + i < ivCols && lRows - i >= 0; i++) {
            temp = getBlock(lCols + i, lRows - i);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);

        // Diagonale 2
        line = new ArrayList(9);
        lRows = row;
        lCols = col;

        // Diagonal 2 runs from upper left to lower right along (col-i,row-i) and (col+i,row+i).
        for(int i=1; lCols - i >= 0 && lRows - i >= 0; i++) {
            temp = getBlock(lCols - i, lRows - i);

            if(temp == null) break;

            line.add(0, temp);
        }

        line.add(block);

        for(int i=1; lCols + i < ivCols && lRows + i < ivRows; i++) {
            temp = getBlock(lCols + i, lRows + i);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);
    }

    /**
     * Square boards check only the row and the column through the block; diagonals are not
     * checked.
     */
    private void checkExplodedBlocksSQUARE(Set explodedBlocks, Block block, int col, int row) {
        int lRows, lCols;

            // Percorsi comuni
        List line = new ArrayList(9);
        Block temp;

        // Riga
        lCols = col;

        for(int i=lCols - 1; i > -1; i--) {
            temp = getBlock(i, row);

            if(temp == null) break;

            line.add(0, temp);
        }

        line.add(block);

        for(int i=lCols + 1; i < getCols(); i++) {
            temp = getBlock(i, row);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);

        // Colonna
        line = new ArrayList(9);
        lRows = row;

        for(int i=lRows - 1; i > -1; i--) {
            temp = getBlock(col, i);

            if(temp == null) break;

            line.add(0, temp);
        }

        line.add(block);

        for(int i=lRows + 1; i < getRows(); i++) {
            temp = getBlock(col, i);

            if(temp == null) break;

            line.add(temp);
        }

        line = checkCompatibleBlocks(line);
        if(line != null) explodedBlocks.addAll(line);
    }

    /**
     * Depth-first search for a chain of empty cells from the last location in path to target,
     * stepping through getAdjacentLocations for the board type. Failed branches are never removed
     * from path, so path doubles as a visited set and each cell is entered at most once. On
     * success, path holds every visited cell, not just the route. The visited check relies on
     * Location.equals matching equal coordinates, because every neighbour is a new Location.
     */
    private boolean checkMoveBlock(List path, Location target) {
        final Location last = (Location)path.get(path.size() - 1);
        // Reaching the target ends the search with success, including when the start cell is the
        // target.
        if(last.equals(target)) return true;

        final Location[] adjacentLocations = getAdjacentLocations(last);

        // Controlla i percorsi possibili
        Location adjacentLocation;

        for(int i=0; i<adjacentLocations.length; i++) {
            adjacentLocation = adjacentLocations[i];

            // Null marks an off-board neighbour.
            if(adjacentLocation == null) continue;
            // Only empty cells can be crossed, so an occupied target other than the start is never
            // reached.
            if(getBlock(adjacentLocation.getCol(), adjacentLocation.getRow()) != null) continue;
            if(path.contains(adjacentLocation)) continue;

            path.add(adjacentLocation);

            if(checkMoveBlock(path, target)) return true;
        }

        // Nessun percorso possibile
        return false;
    }

    private int[][] checkMoveBlockAll(Location location) {
        final int[][] result = new int[getCols()][getRows()];

        result[location.getCol()][location.getRow()] = 1;

        for(int c=0; c<getCols(); c++)
            for(int r=0; r<getRows(); r++) {
                final List path = new ArrayList();
                path.add(location);
                if(checkMoveBlock(path, new Location(c, r))) result[c][r] = 1;
            }

        return result;
    }

    /**
     * Conta tutti i Block presenti sul tabellone.
     *
     * @return    Numero di Block presenti.
     */
    public int countBlocks() {
        // The fill methods subtract this count from cols*rows to get the number of free cells.
        int result = 0;

        for(int col=0; col<getCols(); col++)
            for(int row=0; row<getRows(); row++)
                if(ivBlocks[col][row] != null) result++;

        return result;
    }

    /**
     * Collects the runs on the lines through block for the current board type and removes them
     * from the grid. If a CHILIS is among them, it also sweeps the board for the other exploded
     * types. Listeners get one EXPLODED_BLOCKS or DISSOLVE_BLOCKS event carrying the whole set,
     * and every removed block then loses its location. An unknown board type or no qualifying run
     * leaves the board untouched.
     */
    private boolean explodeBlocks(Block block) {
        if(block == null) return false;

        // The block must be on the board with a location.
        final int col = block.getLocation().getCol();
        final int row = block.getLocation().getRow();

        final Set   blocks     = new HashSet();
        boolean     result     = false;
        boolean     superBlock = false;
        boolean     onlyBase   = false;
        // One counter per block type below 11, filled from the exploded set; the sweep uses it to
        // choose which types to remove.
        final int[] basesCount = new int[11];
        Block       temp;

        // Tipo di tabellone: 0 quadrato, 1 esagonale, 2 ottagonale
        if(ivGame.getType() == Game.SQUARE) this.checkExplodedBlocksSQUARE(blocks, block, col, row);
        else if(ivGame.getType() == Game.HEXAGON) this.checkExplodedBlocksHEXAGON(blocks, block, col, row);
        else if(ivGame.getType() == Game.OCTOGON) this.checkExplodedBlocksOCTOGON(blocks, block, col, row);

        // Controllo super blocco
        if(blocks.size() == 0) return false;

        // Each member is cleared from the grid during this pass, so the sweep below cannot pick it
        // again.
        Iterator iterator = blocks.iterator();

        while(iterator.hasNext()) {
                temp = (Block)(iterator.next());

                ivBlocks[temp.getLocation().getCol()][temp.getLocation().getRow()] = null;

                // Any CHILIS in the exploded set switches on the board-wide sweep.
                if(temp.getType() == Block.CHILIS) {
                    superBlock = true;
                }

                // Types 11 and above are neither counted nor swept.
                if(temp.getType() < 11) {
                    basesCount[temp.getType()]++;
                    onlyBase       = true;
                }
        }

        // With a CHILIS and at least one counted type exploded, every remaining block of a counted
        // type is also removed and added to the set. Example: a run holding a CHILIS and type-3
        // blocks also clears every other type-3 block on the board.
        if(superBlock && onlyBase) {
            for(int c=0; c<ivCols; c++) 
                for(int r=0; r<ivRows; r++) {
                    temp = ivBlocks[c][r];
                    if(temp == null) continue;
                    if(temp.getType() >= 11) continue;
                    if(basesCount[temp.getType()] <= 0) continue;

                    blocks.add(temp);

                    ivBlocks[c][r] = null;
                }
        }

        // 4 = esplosione con super blocco, 6 = esplosione normale
        if(superBlock && onlyBase) fireBoardEvent(new BoardEvent(BoardEvent.EXPLODED_BLOCKS, blocks));
        else fireBoardEvent(new BoardEvent(BoardEvent.DISSOLVE_BLOCKS, blocks));

        // Locations are cleared only after the event, so listeners can still read where each block
        // was; afterwards a null location marks the block as removed.
        iterator = blocks.iterator();

        while(iterator.hasNext()) {
            temp = (Block)(iterator.next());

            temp.setLocation(null);
        }

        return result;
    }

    /**
     * Posiziona i blocchi presenti in previewBlocks() e ne genera di nuovi.
     * Se non ci sono piu' spazi viene segnalato il fine di partita.
     */
    protected void fillBlocksNEW() {
        final Block[] blocks = ivGame.getPreviewBlocks();  // Blocchi da inserire

        // Placement needs more free cells than there are preview blocks. With 81 cells, 78 of them
        // filled, and 3 previews, 3 >= 3, so the Game is told it is blocked and nothing is placed
        // or regenerated.
        if(blocks.length >= ivCols * ivRows - countBlocks()) {
            ivGame.blocked();
            return;
        }

        int col, row;

        // Piazza i nuovi blocchi
        final List moves = new ArrayList();
        final Block[] acceptedBlocks = new Block[blocks.length];

        for(int i=0; i<blocks.length;) {
            // Random cells are drawn again until an empty one turns up; the check above guarantees
            // one exists for each block.
            col = Game.RAND.nextInt(ivCols);
            row = Game.RAND.nextInt(ivRows);

            if(ivBlocks[col][row] != null) continue;

            ivBlocks[col][row] = blocks[i];
            ivBlocks[col][row].setLocation(new Location(col, row));

            // A Move with a null origin records a block appearing rather than moving.
            moves.add(new Move(ivBlocks[col][row], null, ivBlocks[col][row].getLocation()));
            acceptedBlocks[i] = ivBlocks[col][row];

            i++;
        }

        // 5 = blocchi generati
        fireBoardEvent(new BoardEvent(BoardEvent.FILL_BLOCKS, moves));

        // Explosions run only after all blocks are placed and announced in one event, so one
        // explosion can remove a block placed in the same round.
        for(int i=0; i<acceptedBlocks.length; i++) {
            // Un blocco gia' esploso non ha piu' una posizione
            if(acceptedBlocks[i].getLocation() != null) explodeBlocks(acceptedBlocks[i]);
        }

        // New previews are made only after a fill that was not blocked.
        ivGame.generatePreviewBlocks();
    }

    /**
     * Posiziona i blocchi presenti in previewBlocks() e ne genera di nuovi.
     * Se non ci sono piu' spazi viene segnalato il fine di partita.
     */
    protected void fillBlocks() {
        final Block[] blocks = ivGame.getPreviewBlocks();  // Blocchi da inserire

        if(blocks.length >= ivCols * ivRows - countBlocks()) {
            ivGame.blocked();
            return;
        }

        int col, row;

        // Piazza i nuovi blocchi
        for(int i=0; i<blocks.length;) {
            col = Game.RAND.nextInt(ivCols);
            row = Game.RAND.nextInt(ivRows);

            if(ivBlocks[col][row] != null) continue;

            ivBlocks[col][row] = blocks[i];
            ivBlocks[col][row].setLocation(new Location(col, row));

            final List moves = new ArrayList(1);
            moves.add(new Move(ivBlocks[col][row], null, ivBlocks[col][row].getLocation()));

            // 5 = blocchi generati
            fireBoardEvent(new BoardEvent(BoardEvent.FILL_BLOCKS, moves));

            // Each block is checked right after its own event, unlike fillBlocksNEW. Later blocks
            // of the round therefore land on a board already cleared by earlier explosions and can
            // use the freed cells.
            explodeBlocks(ivBlocks[col][row]);

            i++;
        }

        ivGame.generatePreviewBlocks();
    }

    /**
     * Every board change, including selection, is delivered only through the Game.
     */
    private void fireBoardEvent(BoardEvent event) {
        ivGame.boardChanged(event);
    }

    /**
     * Scatters the Game's initial blocks on random empty cells, with no events and no explosion
     * checks. The retry loop ends only once each block finds a free cell, so there must be no more
     * initial blocks than cells.
     */
    private void generateInitialBlocks() {
        final Block[] blocks = getGame().generateInitialBlocks();      // Blocchi da inserire

        int col, row;

        for(int i=0; i<blocks.length;) {
            col = Game.RAND.nextInt(ivCols);
            row = Game.RAND.nextInt(ivRows);

            if(ivBlocks[col][row] != null) continue;

            ivBlocks[col][row] = blocks[i];
            ivBlocks[col][row].setLocation(new Location(col, row));

            i++;
        }
    }

    /**
     * Fills one slot of ivPathsIndexes per board type from the current ivCols and ivRows.
     */
    private void generatePathsIndexes() {
        getPathsIndexes()[Game.SQUARE] = generatePathsIndexesSquare();
        getPathsIndexes()[Game.HEXAGON] = generatePathsIndexesHexagon();
        getPathsIndexes()[Game.OCTOGON] = generatePathsIndexesOctogon();
    }

    /**
     * Lists each column as a whole line, then 22 fixed diagonal lines. Their coordinates span
     * columns 0 to 8 and rows 0 to 7, matching the 9-by-8 hexagon grid of nextLevel, and each line
     * keeps a row for two columns before stepping. With 9 columns plus 22 lines, the 31 slots are
     * exactly filled.
     */
    private Object[] generatePathsIndexesHexagon() {
        final Object[] result = new Object[31];
        int i = 0;

        // Righe fisse
        Location[] pathA ;

        for(int c=0; c<ivCols; c++) {
                pathA = new Location[ivRows];
                for(int r=0; r<ivRows; r++) pathA[r] = new Location(c, r);
                result[i] = pathA; i++;
        }

        // Percorsi esplosione
        pathA = new Location[9]; // 1
        pathA[0] = new Location(0, 0);
        pathA[1] = new Location(1, 0);
        pathA[2] = new Location(2, 1);
        pathA[3] = new Location(3, 1);
        pathA[4] = new Location(4, 2);
        pathA[5] = new Location(5, 2);
        pathA[6] = new Location(6, 3);
        pathA[7] = new Location(7, 3);
        pathA[8] = new Location(8, 4);
        result[i] = pathA; i++;

        pathA = new Location[9]; // 2
        pathA[0] = new Location(0, 1);
        pathA[1] = new Location(1, 1);
        pathA[2] = new Location(2, 2);
        pathA[3] = new Location(3, 2);
        pathA[4] = new Location(4, 3);
        pathA[5] = new Location(5, 3);
        pathA[6] = new Location(6, 4);
        pathA[7] = new Location(7, 4);
        pathA[8] = new Location(8, 5);
        result[i] = pathA; i++;

        pathA = new Location[9]; // 3
        pathA[0] = new Location(0, 2);
        pathA[1] = new Location(1, 2);
        pathA[2] = new Location(2, 3);
        pathA[3] = new Location(3, 3);
        pathA[4] = new Location(4, 4);
        pathA[5] = new Location(5, 4);
        pathA[6] = new Location(6, 5);
        pathA[7] = new Location(7, 5);
        pathA[8] = new Location(8, 6);
        result[i] = pathA; i++;

        pathA = new Location[9]; // 4
        pathA[0] = new Location(0, 3);
        pathA[1] = new Location(1, 3);
        pathA[2] = new Location(2, 4);
        pathA[3] = new Location(3, 4);
        pathA[4] = new Location(4, 5);
        pathA[5] = new Location(5, 5);
        pathA[6] = new Location(6, 6);
        pathA[7] = new Location(7, 6);
        pathA[8] = new Location(8, 7);
        result[i] = pathA; i++;

        pathA = new Location[8]; // 5
        pathA[0] = new Location(0, 4);
        pathA[1] = new Location(1, 4);
        pathA[2] = new Location(2, 5);
        pathA[3] = new Location(3, 5);
        pathA[4] = new Location(4, 6);
        pathA[5] = new Location(5, 6);
        pathA[6] = new Location(6, 7);
        pathA[7] = new Location(7, 7);
        result[i] = pathA; i++;

        pathA = new Location[6]; // 6
        pathA[0] = new Location(0, 5);
        pathA[1] = new Location(1, 5);
        pathA[2] = new Location(2, 6);
        pathA[3] = new Location(3, 6);
        pathA[4] = new Location(4, 7);
        pathA[5] = new Location(5, 7);
        result[i] = pathA; i++;

        pathA = new Location[4]; // 7
        pathA[0] = new Location(0, 6);
        pathA[1] = new Location(1, 6);
        pathA[2] = new Location(2, 7);
        pathA[3] = new Location(3, 7);
        result[i] = pathA; i++;

        pathA = new Location[2]; // 8
        pathA[0] = new Location(0, 7);
        pathA[1] = new Location(1, 7);
        result[i] = pathA; i++;

        pathA = new Location[7]; // 9
        pathA[0] = new Location(2, 0);
        pathA[1] = new Location(3, 0);
        pathA[2] = new Location(4, 1);
        pathA[3] = new Location(5, 1);
        pathA[4] = new Location(6, 2);
        pathA[5] = new Location(7, 2);
        pathA[6] = new Location(8, 3);
        result[i] = pathA; i++;

        pathA = new Location[5]; // 10
        pathA[0] = new Location(4, 0);
        pathA[1] = new Location(5, 0);
        pathA[2] = new Location(6, 1);
        pathA[3] = new Location(7, 1);
        pathA[4] = new Location(8, 2);
        result[i] = pathA; i++;

        pathA = new Location[3]; // 11
        pathA[0] = new Location(6, 0);
        pathA[1] = new Location(7, 0);
        pathA[2] = new Location(8, 1);
        result[i] = pathA; i++;

        pathA = new Location[9]; // 12
        pathA[0] = new Location(0, 7);
        pathA[1] = new Location(1, 6);
        pathA[2] = new Location(2, 6);
        pathA[3] = new Location(3, 5);
        pathA[4] = new Location(4, 5);
        pathA[5] = new Location(5, 4);
        pathA[6] = new Location(6, 4);
        pathA[7] = new Location(7, 3);
        pathA[8] = new Location(8, 3);
        result[i] = pathA; i++;

        pathA = new Location[9]; // 13
        pathA[0] = new Location(0, 6);
        pathA[1] = new Location(1, 5);
        pathA[2] = new Location(2, 5);
        pathA[3] = new Location(3, 4);
        pathA[4] = new Location(4, 4);
        pathA[5] = new Location(5, 3);
        pathA[6] = new Location(6, 3);
        pathA[7] = new Location(7, 2);
        pathA[8] = new Location(8, 2);
        result[i] = pathA; i++;

        pathA = new Location[9]; // 14
        pathA[0] = new Location(0, 5);
        pathA[1] = new Location(1, 4);
        pathA[2] = new Location(2, 4);
        pathA[3] = new Location(3, 3);
        pathA[4] = new Location(4, 3);
        pathA[5] = new Location(5, 2);
        pathA[6] = new Location(6, 2);
        pathA[7] = new Location(7, 1);
        pathA[8] = new Location(8, 1);
        result[i] = pathA; i++;

        pathA = new Location[9]; // 15
        pathA[0] = new Location(0, 4);
        pathA[1] = new Location(1, 3);
        pathA[2] = new Location(2, 3);
        pathA[3] = new Location(3, 2);
        pathA[4] = new Location(4, 2);
        pathA[5] = new Location(5, 1);
        pathA[6] = new Location(6, 1);
        pathA[7] = new Location(7, 0);
        pathA[8] = new Location(8, 0);
        result[i] = pathA; i++;

        pathA = new Location[7]; // 16
        pathA[0] = new Location(0, 3);
        pathA[1] = new Location(1, 2);
        pathA[2] = new Location(2, 2);
        pathA[3] = new Location(3, 1);
        pathA[4] = new Location(4, 1);
        pathA[5] = new Location(5, 0);
        pathA[6] = new Location(6, 0);
        result[i] = pathA; i++;

        pathA = new Location[5]; // 17
        pathA[0] = new Location(0, 2);
        pathA[1] = new Location(1, 1);
        pathA[2] = new Location(2, 1);
        pathA[3] = new Location(3, 0);
        pathA[4] = new Location(4, 0);
        result[i] = pathA; i++;

        pathA = new Location[3]; // 18
        pathA[0] = new Location(0, 1);
        pathA[1] = new Location(1, 0);
        pathA[2] = new Location(2, 0);
        result[i] = pathA; i++;

        pathA = new Location[8]; // 19
        pathA[0] = new Location(1, 7);
        pathA[1] = new Location(2, 7);
        pathA[2] = new Location(3, 6);
        pathA[3] = new Location(4, 6);
        pathA[4] = new Location(5, 5);
        pathA[5] = new Location(6, 5);
        pathA[6] = new Location(7, 4);
        pathA[7] = new Location(8, 4);
        result[i] = pathA; i++;

        pathA = new Location[6]; // 20
        pathA[0] = new Location(3, 7);
        pathA[1] = new Location(4, 7);
        pathA[2] = new Location(5, 6);
        pathA[3] = new Location(6, 6);
        pathA[4] = new Location(7, 5);
        pathA[5] = new Location(8, 5);
        result[i] = pathA; i++;

        pathA = new Location[4]; // 21
        pathA[0] = new Location(5, 7);
        pathA[1] = new Location(6, 7);
        pathA[2] = new Location(7, 6);
        pathA[3] = new Location(8, 6);
        result[i] = pathA; i++;

        pathA = new Location[2]; // 22
        pathA[0] = new Location(7, 7);
        pathA[1] = new Location(8, 7);
        result[i] = pathA;

        return result;
    }

    /**
     * Same layout as the square table: one Location[] per column, then one per row; no diagonals
     * are listed.
     */
    private Object[] generatePathsIndexesOctogon() {
        final Object[] result = new Object[ivCols + ivRows];
        int i = 0;

        // Righe fisse
        Location[] rows;

        for(int c=0; c<ivCols; c++) {
            rows = new Location[ivRows];
            for(int r=0; r<ivRows; r++) rows[r] = new Location(c, r);
            result[i] = rows; i++;
        }

        for(int r=0; r<ivRows; r++) {
            rows = new Location[ivCols];
            for(int c=0; c<ivCols; c++) rows[c] = new Location(c, r);
            result[i] = rows; i++;
        }

        return result;
    }

    /**
     * One Location[] per column followed by one per row, cols+rows entries in all.
     */
    private Object[] generatePathsIndexesSquare() {
        final Object[] result = new Object[ivCols + ivRows];
        int i = 0;

        // Righe fisse
        Location[] rows;

        for(int c=0; c<ivCols; c++) {
            rows = new Location[ivRows];
            for(int r=0; r<ivRows; r++) rows[r] = new Location(c, r);
            result[i] = rows; i++;
        }

        for(int r=0; r<ivRows; r++) {
            rows = new Location[ivCols];
            for(int c=0; c<ivCols; c++) rows[c] = new Location(c, r);
            result[i] = rows; i++;
        }

        return result;
    }

    /**
     * The block must be on the board, since its location is read.
     */
    public Block[] getAdjacentBlocks(Block block) {
        return getAdjacentBlocks(block.getLocation().getCol(), block.getLocation().getRow());
    }

    /**
     * Returns an array whose size depends on the board type: 4 for square, 6 for hexagon, 8 for
     * octagon and 1 otherwise. Each slot keeps a fixed direction, and empty or off-board
     * neighbours leave the slot null, because getBlock returns null beyond the edge.
     */
    public Block[] getAdjacentBlocks(int col, int row) {
        final Block[] result;
        Block temp;

        if(ivGame.getType() == Game.SQUARE) {
            result = new Block[4];

            temp = getBlock(col - 1, row    );
            if(temp != null) result[0] = temp;
            temp = getBlock(col    , row - 1);
            if(temp != null) result[1] = temp;
            temp = getBlock(col + 1, row    );
            if(temp != null) result[2] = temp;
            temp = getBlock(col    , row + 1);
            if(temp != null) result[3] = temp;
        } else if(ivGame.getType() == Game.HEXAGON) {
            result = new Block[6];

            // Hexagon neighbours depend on column parity: in the side columns, even columns reach
            // row-1 and odd columns reach row+1. For (2,4) the side neighbours are (3,3), (3,4),
            // (1,4), (1,3); for (3,4) they are (4,4), (4,5), (2,5), (2,4).
            if(col % 2 == 0) {
                temp = getBlock(col + 1, row - 1);
                if(temp != null) result[0] = temp;
                temp = getBlock(col + 1, row    );
                if(temp != null) result[1] = temp;
                temp = getBlock(col, row + 1);
                if(temp != null) result[2] = temp;
                temp = getBlock(col - 1, row    );
                if(temp != null) result[3] = temp;
                temp = getBlock(col - 1, row - 1);
                if(temp != null) result[4] = temp;
                temp = getBlock(col, row - 1);
                if(temp != null) result[5] = temp;
            } else {
                temp = getBlock(col + 1, row    );
                if(temp != null) result[0] = temp;
                temp = getBlock(col + 1, row + 1);
                if(temp != null) result[1] = temp;
                temp = getBlock(col, row + 1);
                if(temp != null) result[2] = temp;
                temp = getBlock(col - 1, row + 1);
                if(temp != null) result[3] = temp;
                temp = getBlock(col - 1, row    );
                if(temp != null) result[4] = temp;
                temp = getBlock(col, row - 1);
                if(temp != null) result[5] = temp;
            }
        } else if(ivGame.getType() == Game.OCTOGON) {
            // Octagon adjacency includes the four diagonals, listed row by row from upper left to
            // lower right.
            result = new Block[8];

            temp = getBlock(col - 1, row - 1);
            if(temp != null) result[0] = temp;
            temp = getBlock(col, row - 1);
            if(temp != null) result[1] = temp;
            temp = getBlock(col + 1, row - 1);
            if(temp != null) result[2] = temp;

            temp = getBlock(col - 1, row    );
            if(temp != null) result[3] = temp;
            temp = getBlock(col + 1, row    );
            if(temp != null) result[4] = temp;

            temp = getBlock(col - 1, row + 1);
            if(temp != null) result[5] = temp;
            temp = getBlock(col, row + 1);
            if(temp != null) result[6] = temp;
            temp = getBlock(col + 1, row + 1);
            if(temp != null) result[7] = temp;
        } else {
            result = new Block[1];
        }

        return result;
    }

    /**
     * Location version used by the path search: off-board slots are null, and occupied cells are
     * still returned, so the caller must test occupancy.
     */
    public Location[] getAdjacentLocations(Location location) {
        final Location[] result;
        final int col = location.getCol();
        final int row = location.getRow();

        if(ivGame.getType() == Game.SQUARE) {
            result = new Location[4];

            result[0] = getLocation(col - 1, row    );
            result[1] = getLocation(col    , row - 1);
            result[2] = getLocation(col + 1, row    );
            result[3] = getLocation(col    , row + 1);
        } else if(ivGame.getType() == Game.HEXAGON) {
            result = new Location[6];

            if(col % 2 == 0) {
                result[0] = getLocation(col + 1, row - 1);
                result[1] = getLocation(col + 1, row    );
                result[2] = getLocation(col, row + 1);
                result[3] = getLocation(col - 1, row    );
                result[4] = getLocation(col - 1, row - 1);
                result[5] = getLocation(col, row - 1);
            } else {
                result[0] = getLocation(col + 1, row    );
                result[1] = getLocation(col + 1, row + 1);
                result[2] = getLocation(col, row + 1);
                result[3] = getLocation(col - 1, row + 1);
                result[4] = getLocation(col - 1, row    );
                result[5] = getLocation(col, row - 1);
            }
        } else if(ivGame.getType() == Game.OCTOGON) {
            // Octagon boards move only orthogonally: four neighbours here, against eight in
            // getAdjacentBlocks.
            result = new Location[4];

            result[0] = getLocation(col - 1, row    );
            result[1] = getLocation(col, row - 1);
            result[2] = getLocation(col + 1, row    );
            result[3] = getLocation(col, row + 1);
        } else {
            result = new Location[1];
        }

        return result;
    }

    /**
     * Controlla se una posizione e' valida e da' il Block con collocazione compresa.
     *
     * @param col  Colonna della posizione.
     * @param row  Riga della posizione.
     * @return     Block contenuto in tale posizione se <code>Location</code> e'
     *             valida, null altrimenti.
     */
    public Block getBlock(int col, int row) {
        // The range check lets line walks and neighbour lookups step past the edge and treat it as
        // empty.
        if(col < 0 || col >= ivCols || row < 0 || row >= ivRows) return null;

        return ivBlocks[col][row];
    }

    /**
     * Da' il tabellone di gioco.
     *
     * @return  Tabellone, come array Block[][].
     */
    public Block[][] getBlocks() {
        // Returns the live grid, so writes through it change the board without any event.
        return ivBlocks;
    }

    /**
     * Da' il numero di colonne del tabellone.
     *
     * @return  Numero di colonne del tabellone.
     */
    public int getCols() {
        return ivCols;
    }

    /**
     * Da' il Game a cui e' legato questo tabellone.
     *
     * @return  Game della partita.
     */
    public final Game getGame() {
        return ivGame;
    }

    /**
     * Controlla se una posizione e' valida e da' la locazione con collocazione compresa.
     *
     * @param col  Colonna della posizione.
     * @param row  Riga della posizione.
     * @return     Location contenente tale posizione se <code>Location</code> e'
     *             valida, null altrimenti.
     */
    private Location getLocation(int col, int row) {
        // Returns a new Location on each call; the path search matches these by value equality.
        if(col < 0 || col >= ivCols || row < 0 || row >= ivRows) return null;

        return new Location(col, row);
    }

    private Object[] getPathsIndexes() {
        return ivPathsIndexes;
    }

    /**
     * Da' il numero di righe del tabellone.
     *
     * @return  Numero di righe del tabellone.
     */
    public int getRows() {
        return ivRows;
    }

    /**
     * Da' il Block attualmente selezionato.
     *
     * @return  Block selezionato, null se non ce' ne sono.
     */
    public Block getSelectedBlock() {
        return ivSelectedBlock;
    }

    /**
     * Controlla se e' attiva la continuazione della selezionatura del block.
     *
     * @return  true se attiva, false altrimenti.
     */
    public boolean isSelectedBlockContinuous() {
        return ivSelectedBlockContinuous;
    }

    public boolean isBusy() {
        return ivBusy;
    }

    /**
     * Moves block to newLocation and checks explosions from there. No path or emptiness test
     * happens here; playBlock calls it only for an empty target. It always returns null.
     */
    private Move moveBlock(Block block, Location newLocation) {
        if(block == null) return null;

        // Clearing the selection fires its event before the move event.
        setSelectedBlock(null);

        final Location oldLocation = block.getLocation();

        block.setLocation(newLocation);

        // Grid and block location are both updated before the event, so listeners see the finished
        // move.
        ivBlocks[oldLocation.getCol()][oldLocation.getRow()] = null;
        ivBlocks[newLocation.getCol()][newLocation.getRow()] = block;

        final List moves = new ArrayList(1);
        moves.add(new Move(block, oldLocation, newLocation));

        // 2 = blocco spostato
        fireBoardEvent(new BoardEvent(BoardEvent.SWAP_BLOCKS, moves));

        // Only the lines through the new cell are examined for runs.
        explodeBlocks(block);

        return null;
    }

    /**
     * Genera un nuovo livello del tabellone.
     *
     * @param level  Livello del tabellone da generare.
     */
    protected void nextLevel(int level) {
        // Hexagon boards are 9 columns by 8 rows, matching the fixed lines in
        // generatePathsIndexesHexagon; every other type is 9 by 9.
        if(ivGame.getType() == Game.SQUARE) { setCols(9); setRows(9); } else
        if(ivGame.getType() == Game.HEXAGON) { setCols(9); setRows(8); } else
        if(ivGame.getType() == Game.OCTOGON) { setCols(9); setRows(9); } else
                           { setCols(9); setRows(9); }
        
        // Crea tabellone
        setBlocks(new Block[ivCols][ivRows]);

        // Blocchi iniziali
        setSelectedBlock(null);
        // Initial blocks go on the fresh grid without explosion checks; the Game then prepares the
        // previews for the first fill.
        generateInitialBlocks();
        getGame().generatePreviewBlocks();
    }

    /**
     * Effettua l'operazione di piazzamento su una posizione scelta.
     * Se un <code>Block</code> era gia' stato scelto per la mossa viene posizionato
     * attraverso una chiamata a moveBlock. Se nella posizione c'e' un
     * <code>Block</code> movibile, la sua selezione viene attivata o annullata con
     * una chiamata a setSelectedBlock.
     *
     * @param col  Colonna della posizione da scegliere o in cui piazzare.
     * @param row  Riga della posizione da scegliere o in cui piazzare.
     */
    public void playBlock(int col, int row) {
        // col and row must be inside the grid, because this indexes the array directly, unlike
        // getBlock. Clicking the selected block again deselects it; clicking an immovable block
        // leaves the selection unchanged.
        final Block block = ivBlocks[col][row];        // Block sulla griglia nella posizione

        if(block == null) {
            // Piazzamento
            if(getSelectedBlock() != null) {
                // Busy is raised only around the move, which includes its events and explosion.
                setBusy(true);
                moveBlock(getSelectedBlock(), new Location(col, row));
                setBusy(false);
            }
        } else {
            // Selezione
            if(block.isMovable()) setSelectedBlock(getSelectedBlock() == block ? null : block);
       }
    }

    private void setBusy(boolean busy) {
        ivBusy = busy;
    }

    private void setBlocks(Block [][]blocks) {
        ivBlocks = blocks;
    }

    private void setCols(int cols) {
        ivCols = cols;
    }

    private void setRows(int rows) {
        ivRows = rows;
    }

    /**
     * Imposta il Block selezionato e notifica il cambiamento.
     *
     * @param block  Block da selezionare, null per nessuno.
     */
    private void setSelectedBlock(Block block) {
        // An event is fired on every call, even when the selection does not change.
        ivSelectedBlock = block;
        fireBoardEvent(new BoardEvent(ivSelectedBlock));
    }

    /**
     * Indica al tabellone di selezionare automaticamente un nuovo blocco dopo un
     * piazzamento oppure no.
     *
     * @param continuous  Indica se fare continuare la selezionatura.
     */
    public void setSelectedBlockContinuous(boolean continuous) {
        ivSelectedBlockContinuous = continuous;
    }

    /**
     * Controlla se il Block selezionato puo' raggiungere la posizione data.
     *
     * @param col  Colonna della posizione da controllare.
     * @param row  Riga della posizione da controllare.
     * @return     0 se la posizione non e' valida, e' occupata o non c'e' un
     *             <code>Block</code> selezionato, 1 se esiste un percorso libero
     *             fino alla posizione, -1 altrimenti.
     */
    public int testMoveBlock(int col, int row) {
        // Range, emptiness and selection are checked first, so the search never starts from a null
        // location or aims at an occupied cell.
        if(col < 0 || row < 0 || col >= getCols() || row >= getRows()) return 0;
        if(ivBlocks[col][row] != null) return 0;
        if(getSelectedBlock() == null) return 0;

        setBusy(true);

        List path = new ArrayList();
        // The search starts at the selected block's own cell, which is occupied; only the cells
        // after it must be empty.
        path.add(getSelectedBlock().getLocation());
        int result;
        // The visited list is discarded; only whether the search succeeded matters.
        if(checkMoveBlock(path, new Location(col, row))) result = 1; else result = -1;

        setBusy(false);

        return result;
    }
}
