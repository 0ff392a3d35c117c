// Part of the app-store billing stand-in: the purchases the store holds for this user.
package game.kelimeci.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
