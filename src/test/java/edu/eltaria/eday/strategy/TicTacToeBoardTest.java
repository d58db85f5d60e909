/*
 * Checks TicTacToeBoard through the Board interface and its package-visible board array: playing
 * and rejecting moves, the text drawing, scores, the legal-move list, undo and one-byte move
 * saving. Each position is built with play, which throws if any of its moves is rejected.
 */
package edu.eltaria.eday.strategy;

import edu.eltaria.OODesign.StrategyGames.Board;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.*;

public class TicTacToeBoardTest {

    /** Plays 1-based "row,col" moves on a new board, as the start does. */
    static TicTacToeBoard play(String... moves) throws Exception {
        TicTacToeBoard board = new TicTacToeBoard();
        for (String s : moves) {
            Board.Move move = board.createMove();
            move.fromString(s);
            board.applyMove(move);
        }
        return board;
    }

    @Test
    public void playsMovesAndRejectsTakenOrOutOfRangeCells() throws Exception {
        TicTacToeBoard board = play("1,1", "2,2");
        // The array is 0-based, so "1,1" lands in board[0][0]; X is stored as 1 and O as -1.
        assertEquals(1, board.board[0][0]);
        assertEquals(-1, board.board[1][1]);
        assertEquals(1, board.getCurrentPlayer());
        String shown = board.toString();
        // "2,2" is taken, while "4,1" and "0,2" fall outside rows 1 to 3.
        for (String s : new String[] {"2,2", "4,1", "0,2"}) {
            Board.Move move = board.createMove();
            move.fromString(s);
            assertThrows(Board.InvalidMoveException.class, () -> board.applyMove(move));
        }
        // A rejected move must leave the drawing, the turn and the history unchanged.
        assertEquals(shown, board.toString());
        assertEquals(1, board.getCurrentPlayer());
        assertEquals("[1,1, 2,2]", board.getMoveHistory().toString());
    }

    @Test
    public void showsTheBoard() throws Exception {
        assertEquals("   1 2 3\n1 |X| | |\n  -------\n2 | |O| |\n  -------\n3 | | | |\n\n",
                play("1,1", "2,2").toString());
    }

    @Test
    public void scoresWinsDrawsAndTwoInALine() throws Exception {
        // A finished line scores 1000000 for X and -1000000 for O: X's top row, O's column 2, X's
        // main diagonal, then O's other diagonal.
        assertEquals(1000000, play("1,1", "2,1", "1,2", "2,2", "1,3").getValue());
        assertEquals(-1000000, play("1,1", "1,2", "2,1", "2,2", "3,3", "3,2").getValue());
        assertEquals(1000000, play("1,1", "1,2", "2,2", "1,3", "3,3").getValue());
        assertEquals(-1000000, play("1,1", "1,3", "1,2", "2,2", "2,1", "3,1").getValue());
        // A full board still scores X's win on the main diagonal; the next full board has no line
        // and scores 0.
        assertEquals(1000000, play("1,1", "1,2", "1,3", "2,1", "2,2", "2,3", "3,2", "3,1", "3,3").getValue());
        assertEquals(0, play("1,1", "1,2", "1,3", "2,2", "2,1", "2,3", "3,2", "3,1", "3,3").getValue());
        // X on 1,1 and 2,2 with 3,3 empty scores 1; with O on 2,2 instead, O's column 2 with 3,2
        // empty scores -1.
        assertEquals(1, play("1,1", "1,2", "2,2").getValue());
        assertEquals(-1, play("1,1", "1,2", "3,3", "2,2").getValue());
    }

    @Test
    public void listsLegalMoves() throws Exception {
        assertEquals(9, new TicTacToeBoard().getValidMoves().size());
        // Legal moves run row by row, then column by column, and skip taken cells; none remain
        // after a win.
        assertEquals("[1,2, 1,3, 2,1, 2,2, 2,3, 3,1, 3,2, 3,3]", play("1,1").getValidMoves().toString());
        assertTrue(play("1,1", "2,1", "1,2", "2,2", "1,3").getValidMoves().isEmpty());
    }

    @Test
    public void undoesTheLastMove() throws Exception {
        TicTacToeBoard board = play("1,1", "2,2");
        board.undoMove();
        assertEquals(0, board.board[1][1]);
        // Undoing O's 2,2 hands the turn back to O.
        assertEquals(-1, board.getCurrentPlayer());
        assertEquals("[1,1]", board.getMoveHistory().toString());
        TicTacToeBoard empty = new TicTacToeBoard();
        // Undo on a new board changes nothing.
        empty.undoMove();
        assertEquals(1, empty.getCurrentPlayer());
        assertEquals(new TicTacToeBoard().toString(), empty.toString());
    }

    @Test
    public void savesAndReadsAMoveAsOneByte() throws Exception {
        TicTacToeBoard board = new TicTacToeBoard();
        Board.Move move = board.createMove();
        move.fromString("3,2");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        move.write(out);
        // The move saves as exactly one byte, and reading it back gives an equal move.
        assertArrayEquals(new byte[] {0x21}, out.toByteArray());
        Board.Move read = board.createMove();
        read.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(0, read.compareTo(move));
        assertEquals(move, read);
        Board.Move other = board.createMove();
        other.fromString("2,3");
        // "2,3" orders before "3,2".
        assertEquals(-1, other.compareTo(move));
    }
}
