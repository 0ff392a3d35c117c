// App-store billing stand-in: no store is reached. Setup succeeds, the inventory starts empty and
// every purchase ends unpaid with a failure result. Only a test's own call to markPaid lets a
// purchase of that product succeed; the store then holds it until consumeAsync takes it out. The
// key handed in is kept and never used: no purchase is verified here. Results are posted to the
// main thread, as the store's service answers later than the call.
package game.kelimeci.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingClient {
    private static final Set<String> paid = new HashSet<>();
    private static final Inventory inventory = new Inventory();

    final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, String publicKey) {
        this.publicKey = publicKey;
    }

    /** For tests only: the store counts the product as paid from now on. */
    public static void markPaid(String sku) {
        paid.add(sku);
    }

    /** For tests only: no product paid, no purchase held. */
    public static void reset() {
        paid.clear();
        inventory.purchases.clear();
    }

    public void setAutoReconnect(boolean autoReconnect) {
    }

    public void startSetup(SetupListener listener) {
        handler.post(() -> listener.onSetupFinished(new BillingResult(0, "Setup successful.")));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        handler.post(() -> listener.onQueryFinished(new BillingResult(0, "Inventory refreshed."), inventory));
    }

    public void launchPurchase(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        handler.post(() -> {
            if (!paid.contains(sku)) {
                listener.onPurchaseFinished(new BillingResult(1, "Purchase not paid."), null);
                return;
            }
            Purchase purchase = new Purchase(sku);
            inventory.purchases.put(sku, purchase);
            listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
        });
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        handler.post(() -> {
            boolean held = inventory.purchases.remove(purchase.getSku()) != null;
            listener.onConsumeFinished(purchase, new BillingResult(held ? 0 : 8, held ? "Consumed." : "Item not owned."));
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
