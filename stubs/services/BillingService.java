// Stand-in for the app store's billing: every purchase answers unpaid unless a test marked it paid.
package services;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.bonus.ButtonData;
import billing.Billing;
import billing.ProductIds;

/**
 * Lists the game's products; a purchase is paid only when a test's own call has marked that
 * product paid.
 */
public class BillingService implements Billing {
    /** Hears of the paid purchases. */
    public interface Listener {
        void onPurchased(String sku);
    }

    private static final Set<String> paid = new HashSet<>();
    /** The store answers the app that connected last. */
    private static Listener listener;

    private static final Integer[] IDS = {ProductIds.ID_NO_ADS, ProductIds.ID_COINS_250,
        ProductIds.ID_COINS_750, ProductIds.ID_COINS_1350, ProductIds.ID_COINS_2900,
        ProductIds.ID_COINS_6300, ProductIds.ID_COINS_17000, ProductIds.ID_COINS_36000,
        ProductIds.ID_COINS_80000};
    private static final String[] SKUS = {ProductIds.SKU_NO_ADS, ProductIds.SKU_COINS_250,
        ProductIds.SKU_COINS_750, ProductIds.SKU_COINS_1350, ProductIds.SKU_COINS_2900,
        ProductIds.SKU_COINS_6300, ProductIds.SKU_COINS_17000, ProductIds.SKU_COINS_36000,
        ProductIds.SKU_COINS_80000};

    public BillingService(Listener listener) {
        BillingService.listener = listener;
    }

    /** For tests only: the store answers purchases of this product as paid. */
    public static void setPaid(String sku, boolean isPaid) {
        if (isPaid) {
            paid.add(sku);
        } else {
            paid.remove(sku);
        }
    }

    /** One button per product: its id as the button's code, its SKU as its title; no price is known. */
    @Override
    public List<ButtonData> getProducts() {
        List<ButtonData> products = new ArrayList<>();
        for (int i = 0; i < IDS.length; i++) {
            ButtonData data = new ButtonData();
            data.setCost(IDS[i]);
            data.setLabel(SKUS[i]);
            data.setFirstLine(SKUS[i]);
            products.add(data);
        }
        return products;
    }

    /** Unpaid purchases end with no answer, as a cancelled one does. */
    @Override
    public void purchase(String sku) {
        if (paid.contains(sku) && listener != null) {
            listener.onPurchased(sku);
        }
    }

    /** Only the one product that is kept, no ads, can be restored, and only when it is paid. */
    @Override
    public void restorePurchases() {
        purchase(ProductIds.SKU_NO_ADS);
    }
}
