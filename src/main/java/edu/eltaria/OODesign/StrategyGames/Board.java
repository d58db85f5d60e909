package edu.eltaria.OODesign.StrategyGames;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A board of a two-player strategy game, as the program that plays it holds it: it makes and
 * applies moves, scores the position and takes moves back.
 */
public interface Board {

    /** One move of the game; it can be typed as text and saved to and read from a stream. */
    interface Move extends Comparable<Move> {

        void write(OutputStream os) throws IOException;

        void read(InputStream is) throws IOException;

        void fromString(String s) throws IOException;
    }

    /** Thrown when a move cannot be played on the board as it stands. */
    class InvalidMoveException extends Exception {

        public InvalidMoveException(String message) {
            super(message);
        }
    }

    Move createMove();

    void applyMove(Move m) throws InvalidMoveException;

    int getValue();

    List<? extends Move> getValidMoves();

    int getCurrentPlayer();

    List<? extends Move> getMoveHistory();

    void undoMove();
}
