/*
 * Tests the rules beneath the screen: scoring kol on premiums set by hand, the 100-tile bag, a
 * rack that spends its joker, the anchors and cross checks that both the computer's search and the
 * hint's search keep, the computer's choice of move, and Prefs round trips. Most tests start a
 * game with newGame and then call LocalGame, ComputerPlayer, WordChecker and LetterBag directly,
 * reading their public arrays rather than the views.
 */
package game.kelimeci.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.kelimeci.board.Board;
import game.kelimeci.board.LetterBag;
import game.kelimeci.board.LocalGame;
import game.kelimeci.computer.ComputerPlayer;
import game.kelimeci.dictionary.Prefs;
import game.kelimeci.dictionary.WordTrie;
import game.kelimeci.engine.LetterRack;
import game.kelimeci.model.Move;
import game.kelimeci.model.ScoredWord;
import game.kelimeci.model.WordChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The rules the game's jobs rest on: scoring, the bag and rack, the move search, saving. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameTestSupport {
    static final int A = 0, B = 1, E = 5, K = 13, L = 14, O = 17, R = 20, V = 26, JOKER = 29;

    /**
     * Wraps letter indices in a raw, mutable ArrayList, the form Move, the rack and Prefs take
     * here.
     */
    static ArrayList word(Integer... letters) {
        return new ArrayList(Arrays.asList(letters));
    }

    /**
     * Sets the premiums of row 12, columns 4 to 6, then scores a horizontal kol there with no
     * jokers, so each sum follows from the three premiums and any tiles a test places nearby.
     */
    private static WordChecker score(int premium0, int premium1, int premium2) {
        Board board = ScrabbleGUI.board;
        board.setPremium(12, 4, premium0);
        board.setPremium(12, 5, premium1);
        board.setPremium(12, 6, premium2);
        return ScrabbleGUI.game.player.evaluateMove(new Move(word(K, O, L), 12, 4, true, new ArrayList()));
    }

    @Test
    public void squaresCrossWordsBombAndRewardAreScored() {
        newGame(1);
        // k 1, o 2, l 1.
        assertEquals(2 + 6 + 1, score(1, 2, 0).points);
        // Premiums 3 and 4 act on the whole word: its 4 letter points times 2 and then 3 give 24.
        assertEquals(4 * 2 * 3, score(3, 0, 4).points);
        // A bomb under k takes k's 1 point off the 4, so the word scores 3 and bombPoints records
        // the 1.
        WordChecker bomb = score(6, 0, 0);
        assertEquals(3, bomb.points);
        assertEquals(1, bomb.bombPoints);
        // The reward square adds 25 to the word's 4.
        WordChecker reward = score(0, 5, 0);
        assertEquals(4 + 25, reward.points);
        assertEquals(25, reward.rewardPoints);
        // An E at 11,5, just above the o, makes a second word read down, "eo", on the same
        // triple-letter square.
        ScrabbleGUI.board.placeTile(E, 11, 5, false, false);
        WordChecker cross = score(0, 2, 0);
        assertEquals(2, cross.words.size());
        assertEquals(word(E, O), cross.words.get(1));
        // kol 1 + 6 + 1, and eo 1 + 6 across the same triple-letter square.
        assertEquals(8 + 7, cross.points);
        assertEquals(word(K, O, L), cross.extraWords);
    }

    @Test
    public void theBagRunsOutAndTakesTilesBack() {
        LetterBag bag = new LetterBag();
        assertEquals("100/100", bag.getStatus());
        // Drawing 98 leaves 2; asking for 5 then yields only those 2, and a further draw yields
        // none.
        assertEquals(98, bag.drawTiles(98).size());
        ArrayList last = bag.drawTiles(5);
        assertEquals(2, last.size());
        assertEquals(0, bag.drawTiles(1).size());
        // drawnCounts tallies, per letter, every tile taken out of the bag, 100 here.
        assertEquals(100, Arrays.stream(bag.drawnCounts).sum());
        // Returned tiles go back to the pool and off the tally, so they can be drawn again.
        bag.returnTiles(last);
        assertEquals("2/100", bag.getStatus());
        assertEquals(98, Arrays.stream(bag.drawnCounts).sum());
        assertEquals(2, bag.drawTiles(2).size());
    }

    @Test
    public void aRackGivesItsJokerForALetterItLacks() {
        LetterRack rack = new LetterRack(null);
        rack.addTiles(word(K, JOKER, K));
        rack.remove(K);
        // The rack holds no A, so removing A spends the joker; with one K already removed, only K
        // is left.
        rack.remove(A);
        assertEquals(word(K), rack.toList());
        assertEquals(1, rack.total());
        assertFalse(rack.contains(JOKER));
    }

    @Test
    public void aPlayedWordSetsTheAnchorsAndCrossChecksOfBothSearches() {
        newGame(1);
        setHand(K, O, L, A, R, E, V);
        LocalGame game = ScrabbleGUI.game;
        // kol goes across row 7 at columns 6 to 8.
        assertTrue(game.playMove(new Move(word(K, O, L), 7, 6, true, new ArrayList())));
        ComputerPlayer computer = game.computer;
        // On row 7 the cells just beyond the word, columns 5 and 9, become anchors, as do the
        // three cells above it on row 6; the computer's rowLines and the hint's rows must agree.
        for (int col = 5; col <= 9; col++) {
            assertEquals(col == 5 || col == 9, computer.rowLines[7].anchors[col]);
            assertEquals(col == 5 || col == 9, game.hintSearcher.rows[7].anchors[col]);
            assertEquals(col >= 6 && col <= 8, computer.rowLines[6].anchors[col]);
        }
        // Down column 6, the cells just above and just below k are anchors.
        assertTrue(computer.columnLines[6].anchors[6] && computer.columnLines[6].anchors[8]);
        // Above k only a letter that makes a word with it fits: ak, but not bk.
        assertFalse(computer.rowLines[6].blocked[6][A]);
        assertTrue(computer.rowLines[6].blocked[6][B]);
        assertFalse(game.hintSearcher.rows[6].forbidden[6][A]);
        assertTrue(game.hintSearcher.rows[6].forbidden[6][B]);
        assertTrue(game.hintSearcher.cols[6].anchors[6]);
        // The hint's search finds a move whose every word is a word.
        game.player.rack.clear();
        game.player.rack.add(A);
        game.firstMove = false;
        ScoredWord best = game.hintSearcher.bestMove();
        WordChecker check = game.player.evaluateMove(best);
        check.validate();
        assertEquals("OK", check.message);
        assertEquals(best.score, check.points);
    }

    @Test
    public void theComputerPicksTheMoveBesideItsLevelsThreshold() {
        newGame(1);
        for (int level : new int[] {1, 4}) {
            ComputerPlayer computer = new ComputerPlayer(ScrabbleGUI.game, level);
            computer.addToRack(word(K, O, L, A, R, E, V));
            ArrayList moves = computer.generateCenterMoves();
            int best = 0;
            for (Object m : moves) {
                best = Math.max(best, ((ScoredWord) m).score);
            }
            // The player is not behind, so the higher threshold of the level applies.
            int threshold = (int) (computer.thresholds[(level - 1) * 2 + 1] * best);
            // above is the lowest score over the threshold and below the highest at or under it;
            // chooseMove must return one of these two.
            int above = Integer.MAX_VALUE, below = Integer.MIN_VALUE;
            for (Object m : moves) {
                int s = ((ScoredWord) m).score;
                if (s > threshold) {
                    above = Math.min(above, s);
                } else {
                    below = Math.max(below, s);
                }
            }
            for (int i = 0; i < 10; i++) {
                ScoredWord chosen = computer.chooseMove();
                // A pass (row below 0) passes the check when no move lies at or under the
                // threshold.
                assertTrue(chosen.row < 0 && below == Integer.MIN_VALUE
                        || chosen.score == above || chosen.score == below);
                // Any chosen word must also be a word of WordTrie.forLength(level).
                assertTrue(chosen.row < 0 || WordTrie.forLength(level).isWord(chosen.tiles, null));
            }
        }
    }

    @Test
    public void savedValuesComeBackAsTheyWereWritten() {
        launchMenu();
        boolean[][] matrix = {{true, false, true}, {false, false, true}};
        HashMap map = new HashMap();
        map.put(112, E);
        map.put(7, A);
        // Every kind is written, including empty arrays, lists and maps and the values -1 and 0,
        // then committed, and each must read back equal.
        Prefs.putBoolMatrix("m", matrix);
        Prefs.putBoolArray("b", new boolean[] {false, true});
        Prefs.putIntArray("i", new int[] {-1, 0, 28});
        Prefs.putIntArray("z", new int[0]);
        Prefs.putIntList("l", word(3, 29));
        Prefs.putIntList("e", new ArrayList());
        Prefs.putIntMap("j", map);
        Prefs.putIntMap("n", new HashMap());
        Prefs.commit();
        assertArrayEquals(matrix, Prefs.getBoolMatrix("m"));
        assertArrayEquals(new boolean[] {false, true}, Prefs.getBoolArray("b"));
        assertArrayEquals(new int[] {-1, 0, 28}, Prefs.getIntArray("i"));
        assertArrayEquals(new int[0], Prefs.getIntArray("z"));
        assertEquals(word(3, 29), Prefs.getIntList("l"));
        assertEquals(0, Prefs.getIntList("e").size());
        assertEquals(map, Prefs.getIntMap("j"));
        assertEquals(0, Prefs.getIntMap("n").size());
    }
}
