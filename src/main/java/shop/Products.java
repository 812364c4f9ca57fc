package shop;

import billing.ProductIds;

/**
 * The coin packs as they come back from the store, which BonusPanel turns into coins.
 */
public class Products {

    public static final String COINS_250 = ProductIds.SKU_COINS_250;
    public static final String COINS_750 = ProductIds.SKU_COINS_750;
    public static final String COINS_1350 = ProductIds.SKU_COINS_1350;
    public static final String COINS_2900 = ProductIds.SKU_COINS_2900;
    public static final String COINS_6300 = ProductIds.SKU_COINS_6300;
    public static final String COINS_17000 = ProductIds.SKU_COINS_17000;
    public static final String COINS_36000 = ProductIds.SKU_COINS_36000;
    public static final String COINS_80000 = ProductIds.SKU_COINS_80000;
}
