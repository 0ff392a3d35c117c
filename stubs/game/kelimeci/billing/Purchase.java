// Part of the app-store billing stand-in: one purchase of a product.
package game.kelimeci.billing;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
