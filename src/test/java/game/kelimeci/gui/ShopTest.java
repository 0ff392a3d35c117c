/*
 * Walks the shop flow as a player would: in a running game the menu icon opens PopupMenu, whose
 * buttons open the hint shop or the extras shop, and an item is granted only after
 * BillingClient.markPaid has marked its product. Purchases show in the hint counter and in
 * WordDatabase props 0, 1 and 2. The hint, the point calculator and the letter counter are then
 * checked to work only once credited or owned. follow moves the test to the activity the last
 * click started.
 */
package game.kelimeci.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import game.kelimeci.R;
import game.kelimeci.billing.BillingClient;
import game.kelimeci.board.LetterBag;
import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.text.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hint, the two extras and the shops that sell them, through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends GameTestSupport {
    static final int A = 0, E = 5, K = 13, L = 14, O = 17, R_LETTER = 20, V = 26;

    /**
     * Both shop helpers go through the menu icon and then a PopupMenu button, so each click must
     * start the next activity.
     */
    private HintBuyerGUI openHintShop(ScrabbleGUI gui) {
        gui.findViewById(R.id.menuIcon).performClick();
        PopupMenu menu = (PopupMenu) follow(gui);
        menu.findViewById(R.id.buyhintbutton).performClick();
        return (HintBuyerGUI) follow(menu);
    }

    private ExtraBuyerGUI openExtraShop(ScrabbleGUI gui) {
        gui.findViewById(R.id.menuIcon).performClick();
        PopupMenu menu = (PopupMenu) follow(gui);
        menu.findViewById(R.id.savebutton).performClick();
        return (ExtraBuyerGUI) follow(menu);
    }

    @Test
    public void eachHintPackIsGrantedOnlyWhenPaid() {
        ScrabbleGUI gui = newGame(1);
        HintBuyerGUI shop = openHintShop(gui);
        View content = shop.findViewById(R.id.popupContent);
        // Unpaid, the 500 pack grants nothing and the counter stays at 0.
        content.findViewWithTag("500").performClick();
        idle();
        assertEquals("0", ScrabbleGUI.hintCounter.getText().toString());
        int total = 0;
        String[] packs = {"500", "1000", "2000"};
        String[] products = {"a", "b", "c"};
        // Products a, b and c pay for the 500, 1000 and 2000 packs, so the counter climbs to 500,
        // 1500 and 3500, and prop 0 stores the same total.
        for (int i = 0; i < 3; i++) {
            BillingClient.markPaid(products[i]);
            content.findViewWithTag(packs[i]).performClick();
            idle();
            total += Integer.parseInt(packs[i]);
            assertEquals(String.valueOf(total), ScrabbleGUI.hintCounter.getText().toString());
        }
        assertEquals(String.valueOf(total), WordDatabase.getInstance().getProp(0));
    }

    @Test
    public void eachExtraIsOwnedOnlyWhenPaid() {
        ScrabbleGUI gui = newGame(1);
        ExtraBuyerGUI shop = openExtraShop(gui);
        // Both extras clicked unpaid stay "n".
        shop.findViewById(R.id.pointCalcText).performClick();
        shop.findViewById(R.id.letterCountText).performClick();
        idle();
        assertEquals("n", WordDatabase.getInstance().getProp(1));
        assertEquals("n", WordDatabase.getInstance().getProp(2));
        // Product e buys the point calculator, setting prop 1 to "a", and d buys the letter
        // counter, prop 2; each purchase leaves the other prop untouched.
        BillingClient.markPaid("e");
        shop.findViewById(R.id.pointCalcText).performClick();
        idle();
        assertEquals("a", WordDatabase.getInstance().getProp(1));
        assertEquals("n", WordDatabase.getInstance().getProp(2));
        BillingClient.markPaid("d");
        shop.findViewById(R.id.letterCountText).performClick();
        idle();
        assertEquals("a", WordDatabase.getInstance().getProp(2));
        shop.findViewById(R.id.popupCloser).performClick();
        // A reopened shop shows both extras as owned in its labels.
        ExtraBuyerGUI again = openExtraShop(gui);
        assertEquals("Puan Hesaplayıcı Var", ((TextView) again.findViewById(R.id.pointCalcText)).getText().toString());
        assertEquals("Harf Sayıcı Var", ((TextView) again.findViewById(R.id.letterCountText)).getText().toString());
    }

    @Test
    public void theHintNeedsCreditsThenLaysTheBestMoveForItsScore() {
        ScrabbleGUI gui = newGame(1);
        setHand(K, O, L, A, R_LETTER, E, V);
        // With no credit, the hint lays nothing, shows NoCredit and leaves busy false.
        ScrabbleGUI.hintButton.performClick();
        idle();
        assertEquals(gui.getString(R.string.NoCredit), message());
        assertEquals(0, ScrabbleGUI.getPendingCount());
        assertTrue(!ScrabbleGUI.busy);
        HintBuyerGUI shop = openHintShop(gui);
        BillingClient.markPaid("b");
        shop.findViewById(R.id.popupContent).findViewWithTag("1000").performClick();
        idle();
        shop.findViewById(R.id.popupCloser).performClick();
        ScrabbleGUI.hintButton.performClick();
        // waitFor holds until the hint's work has cleared busy.
        waitFor(() -> !ScrabbleGUI.busy);
        assertTrue(ScrabbleGUI.getPendingCount() > 0);
        // The hint costs as many credits as its move scores: from 1000, a move worth 20 would
        // leave 980, and applying it gives the player exactly that score.
        int score = ScrabbleGUI.computeHintValue();
        assertTrue(score > 0);
        assertEquals(String.valueOf(1000 - score), ScrabbleGUI.hintCounter.getText().toString());
        ScrabbleGUI.applyButton.performClick();
        assertEquals(score, ScrabbleGUI.game.player.points);
    }

    @Test
    public void thePointCalculatorShowsTheScoreOnlyWhenOwned() {
        newGame(1);
        // Waits for the calculator message that a new game shows before any tiles are laid.
        waitFor(() -> ScrabbleGUI.calculatorMessage.getVisibility() == View.VISIBLE);
        setHand(K, O, L, A, R_LETTER, E, V);
        lay(0, 7, 6);
        lay(1, 7, 7);
        lay(2, 7, 8);
        // Not owned, the score stays hidden even with kol laid.
        assertEquals(View.GONE, ScrabbleGUI.pointShower.getVisibility());
        ScrabbleGUI.undoButton.performClick();
        // Setting "b" to "a" makes the calculator owned; with k and o laid it stays hidden, and
        // once l completes kol it shows 8, the score apply gives.
        WordDatabase.getInstance().updateProp("b", "a");
        lay(0, 7, 6);
        lay(1, 7, 7);
        assertEquals(View.GONE, ScrabbleGUI.pointShower.getVisibility());
        lay(2, 7, 8);
        assertEquals(View.VISIBLE, ScrabbleGUI.pointShower.getVisibility());
        assertEquals("8", ScrabbleGUI.pointShower.getText().toString());
    }

    @Test
    public void theLetterCountShowsTheUnseenLettersOnlyWhenOwned() {
        ScrabbleGUI gui = newGame(1);
        // Not owned, the button only shows a message, hidden again after 6000 ms, and starts no
        // activity.
        ScrabbleGUI.countLetterButton.performClick();
        assertEquals(View.VISIBLE, ScrabbleGUI.letterCountMessage.getVisibility());
        assertEquals(null, org.robolectric.Shadows.shadowOf(gui).getNextStartedActivity());
        pass(6000);
        assertEquals(View.GONE, ScrabbleGUI.letterCountMessage.getVisibility());
        WordDatabase.getInstance().updateProp("c", "a");
        ScrabbleGUI.countLetterButton.performClick();
        PopupMenu counts = (PopupMenu) follow(gui);
        // For each of the 30 letters, unseen means tiles in the set, less those drawn, plus those
        // on the computer's rack; 3 in the set, 2 drawn and 1 on the computer's rack shows 2.
        for (int letter = 0; letter < 30; letter++) {
            int unseen = LetterBag.tileCounts[letter] - ScrabbleGUI.game.bag.drawnCounts[letter]
                    + ScrabbleGUI.game.computer.rack.counts[letter];
            assertEquals(String.valueOf(unseen),
                    ((TextView) counts.findViewById(ResourceIds.letterCountIds[letter])).getText().toString());
        }
    }
}
