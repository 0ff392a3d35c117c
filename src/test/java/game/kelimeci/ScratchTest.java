package game.kelimeci;

import static org.junit.Assert.*;

import game.kelimeci.gui.ScrabbleGUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends GameTestSupport {
    @Test
    public void opens() {
        ScrabbleGUI g = newGame(1);
        System.out.println(java.util.Arrays.toString(hand()) + " " + ScrabbleGUI.letterCounter.getText() + " " + ScrabbleGUI.game.bag.getStatus());
        System.out.println(ScrabbleGUI.game.moveHistory.letters.isWord(new java.util.ArrayList(java.util.Arrays.asList(0,1)), null));
    }
    @Test
    public void opensAgain() {
        ScrabbleGUI g = newGame(2);
        System.out.println(java.util.Arrays.toString(hand()));
    }
}
