/*
 * Runs PlayTicTacToe.main on scripted standard input, captures what it prints and checks that
 * text; the real streams are restored in the finally block.
 */
package edu.eltaria.eday.strategy;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import static org.junit.Assert.*;

public class PlayTicTacToeTest {

    @Test
    public void playsTypedMovesUntilALineIsWon() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // The second "1,1" hits a taken cell, and "undo" takes back X's 3,3, so X wins the top
            // row with 1,3 and the last line is never read.
            System.setIn(new ByteArrayInputStream("1,1\n1,1\n2,1\n3,3\nundo\n1,2\n2,2\n1,3\n3,3\n".getBytes()));
            System.setOut(new PrintStream(printed, true));
            PlayTicTacToe.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String shown = printed.toString();
        assertTrue(shown.contains("Invalid move"));
        assertTrue(shown.contains("value 1000000, O to move"));
        assertTrue(shown.endsWith("moves: [1,1, 2,1, 1,2, 2,2, 1,3]" + System.lineSeparator()));
    }
}
