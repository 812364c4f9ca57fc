package billing;

/**
 * The products for sale. An ID is the action code of the product's shop button; a SKU is the
 * product's name in the store, which also comes back to the game when it is bought.
 */
public class ProductIds {

    public static final Integer ID_NO_ADS = 600;
    public static final Integer ID_COINS_250 = 601;
    public static final Integer ID_COINS_750 = 602;
    public static final Integer ID_COINS_1350 = 603;
    public static final Integer ID_COINS_2900 = 604;
    public static final Integer ID_COINS_6300 = 605;
    public static final Integer ID_COINS_17000 = 606;
    public static final Integer ID_COINS_36000 = 607;
    public static final Integer ID_COINS_80000 = 608;

    public static final String SKU_NO_ADS = "no_ads";
    public static final String SKU_COINS_250 = "coins_250";
    public static final String SKU_COINS_750 = "coins_750";
    public static final String SKU_COINS_1350 = "coins_1350";
    public static final String SKU_COINS_2900 = "coins_2900";
    public static final String SKU_COINS_6300 = "coins_6300";
    public static final String SKU_COINS_17000 = "coins_17000";
    public static final String SKU_COINS_36000 = "coins_36000";
    public static final String SKU_COINS_80000 = "coins_80000";
}
