package billing;

import java.util.List;

import app.bonus.ButtonData;

/**
 * The store. A completed purchase comes back to the game through GameManager.handleInput with the
 * product's SKU.
 */
public interface Billing {

    /**
     * The products for sale, one button each; a button's cost is the product's id in ProductIds.
     */
    List<ButtonData> getProducts();

    void purchase(String sku);

    void restorePurchases();
}
