// Part of the app-store billing stand-in: the callback the billing handlers implement.
package game.kelimeci.billing;

public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
