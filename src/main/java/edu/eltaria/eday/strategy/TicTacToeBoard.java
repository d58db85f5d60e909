/*
 * Tracks tic-tac-toe game state on a 3x3 int grid where 1 marks the first player, -1 the second
 * and 0 an empty cell. applyMove checks and places a mark, records a copy of the move in history
 * and flips currentPlayer between 1 and -1. undoMove pops that history to reverse the last move.
 * getValue scores the position from the line sums, and getValidMoves lists empty cells unless a
 * line is already complete. A move is written as a single byte, with the row in the high four bits
 * and the column in the low four.
 */
package edu.eltaria.eday.strategy;

import edu.eltaria.OODesign.StrategyGames.Board;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

public class TicTacToeBoard implements Board {

    public class TicTacToeMove implements Move {

        public int row = 0;
        public int col = 0;

        TicTacToeMove() {
            row = -1;
            col = -1;
        }

        TicTacToeMove(int r, int c) {
            row = r;
            col = c;
        }

        public void write(OutputStream os) throws IOException {
            // Packs the cell into one byte, for example row 2, col 1 gives 0x21 = 33.
            os.write(row << 4 | col);
        }

        public void read(InputStream is) throws IOException {
            int move = is.read();
            // Reverses write, so 33 >> 4 gives row 2 and 33 & 0xF gives col 1.
            row = move >> 4;
            col = move & 0xF;
        }

        /**
         * Returns 0 only for the same cell and -1 otherwise, so it tests equality but gives no
         * ordering; any other Move type fails the cast with ClassCastException.
         */
        public int compareTo(Board.Move o) {
            TicTacToeMove other = (TicTacToeMove) o;
            if (this.row == other.row && this.col == other.col) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof TicTacToeMove) {
                return compareTo((TicTacToeMove) o) == 0;
            } else {
                return false;
            }
        }

        /**
         * Takes 1-based "row,col" text, so "2,3" becomes row 1, col 2, and checks it against the
         * enclosing board. Text without a comma throws ArrayIndexOutOfBoundsException, and
         * non-numeric parts throw NumberFormatException.
         */
        public void fromString(String s) throws IOException {
            String[] parts = s.split(",");
            int _row = Integer.parseInt(parts[0]);
            int _col = Integer.parseInt(parts[1]);
            _row -= 1;
            _col -= 1;
            if (_row < 0 || _row >= board.length || _col < 0 || _col >= board.length || board[_row][_col] != 0) {
                // out of range or occupied: the move keeps its previous row and column
            } else {
                this.row = _row;
                this.col = _col;
            }
        }

        @Override
        public String toString() {
            // Converts back to 1-based text; a fresh move from createMove prints "0,0".
            return row + 1 + "," + (col + 1);
        }
    }
    protected int[][] board = new int[size][size];
    /**
     * Holds 1 for the first player (X) and -1 for the second (O); multiplying by -1 switches
     * turns.
     */
    private int currentPlayer = 1;
    List<Move> moveHistory = new LinkedList<Move>();
    static final int size = 3;

    public Move createMove() {
        return new TicTacToeMove();
    }

    /**
     * Rejects off-board or occupied cells before changing any state; the message shows "-" for an
     * off-board cell so that building it never indexes outside the grid.
     */
    public void applyMove(Move m) throws InvalidMoveException {
        TicTacToeMove move = (TicTacToeMove) m;
        if (move.row < 0 || move.row >= size || move.col < 0 || move.col >= size || board[move.row][move.col] != 0) {
            String cell = (move.row >= 0 && move.row < size && move.col >= 0 && move.col < size)
                    ? String.valueOf(board[move.row][move.col]) : "-";
            throw new InvalidMoveException("Invalid move " + move + " : " + move.row + " " + move.col + " " + cell);
        }
        board[move.row][move.col] = (currentPlayer == 1) ? 1 : -1;
        // Stores a copy, so reusing the caller's move object, for example by reading into it,
        // leaves the history unchanged.
        moveHistory.add(new TicTacToeMove(move.row, move.col));
        currentPlayer *= -1;
    }

    /**
     * Scores for player 1: a line summing to 3 or -3 returns ±1000000, and a full board without a
     * win returns 0. Otherwise each line at ±2 adds ±1. With X at (0,0) and (0,1) and O at (1,1),
     * row 0 sums to 2 and no line sums to -2, so the value is 1.
     */
    public int getValue() {
        int[] rowTotals = new int[size];
        int[] colTotals = new int[size];
        int diag1Total = 0;
        int diag2Total = 0;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                rowTotals[i] += board[i][j];
                colTotals[j] += board[i][j];
                if (i == j) {
                    diag1Total += board[i][j];
                }
                if (i + j == size - 1) {
                    diag2Total += board[i][j];
                }
            }
        }

        for (int i = 0; i < size; i++) {
            if (rowTotals[i] == size || colTotals[i] == size) {
                return 1000000;
            }
            if (rowTotals[i] == -size || colTotals[i] == -size) {
                return -1000000;
            }
        }
        if (diag1Total == size || diag2Total == size) {
            return 1000000;
        }
        if (diag1Total == -size || diag2Total == -size) {
            return -1000000;
        }
        // Comes after the win checks, so a winning ninth move still scores as a win.
        if (moveHistory.size() == size*size) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < size; i++) {
            if (rowTotals[i] == size - 1) {
                value++;
            }
            if (rowTotals[i] == -(size - 1)) {
                value--;
            }
            if (colTotals[i] == size - 1) {
                value++;
            }
            if (colTotals[i] == -(size - 1)) {
                value--;
            }


        }
        if (diag1Total == size - 1) {
            value++;
        }
        if (diag1Total == -(size - 1)) {
            value--;
        }
        if (diag2Total == size - 1) {
            value++;
        }
        if (diag2Total == -(size - 1)) {
            value--;
        }
        return value;
    }

    public List<? extends Move> getValidMoves() {
        List<Move> validMoves = new LinkedList<Move>();

        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (board[row][col] == 0) {
                    validMoves.add(new TicTacToeMove(row, col));
                }
            }
        }

        // A won position returns an empty list, which lets a search treat it as terminal.
        if (getValue() == 1000000 || getValue() == -1000000) {
            validMoves.clear();
        }

        return validMoves;
    }

    public int getCurrentPlayer() {
        return currentPlayer;
    }

    public List<? extends Move> getMoveHistory() {
        // Returns the live list, not a copy.
        return moveHistory;
    }

    public void undoMove() {
        if (moveHistory.size() > 0) {
            // History holds only cells that passed applyMove's bounds check, so clearing the cell
            // needs no check of its own.
            TicTacToeMove lastMove = (TicTacToeMove) moveHistory.remove(moveHistory.size() - 1);
            board[lastMove.row][lastMove.col] = 0;
            currentPlayer *= -1;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The column header is fixed text for three columns.
        sb.append("   1 2 3\n");
        for (int i = 0; i < size; i++) {
            sb.append(i + 1).append(" ");
            for (int j = 0; j < size; j++) {
                if (board[i][j] == 1) {
                    sb.append("|X");
                } else if (board[i][j] == -1) {
                    sb.append("|O");
                } else {
                    sb.append("| ");
                }
            }
            sb.append("|\n");
            if (i < size - 1) {
                sb.append("  -------");
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
