package edu.eltaria.eday.strategy;

import edu.eltaria.OODesign.StrategyGames.Board;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Plays a TicTacToeBoard from standard input. A line "row,col" (1-based) plays a move and a line
 * "undo" takes the last one back; the board and its value are printed after each line, and the
 * move history once the game is over or the input ends.
 */
public class PlayTicTacToe {

    public static void main(String[] args) throws IOException {
        Board board = new TicTacToeBoard();
        System.out.print(board);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!board.getValidMoves().isEmpty() && (line = in.readLine()) != null) {
            if (line.equals("undo")) {
                board.undoMove();
            } else {
                Board.Move move = board.createMove();
                move.fromString(line);
                try {
                    board.applyMove(move);
                } catch (Board.InvalidMoveException e) {
                    System.out.println(e.getMessage());
                }
            }
            System.out.print(board);
            System.out.println("value " + board.getValue() + ", " + (board.getCurrentPlayer() == 1 ? "X" : "O") + " to move");
        }
        System.out.println("moves: " + board.getMoveHistory());
    }
}
