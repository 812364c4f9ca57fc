/*
 * Gives the no-ads SKU the name AndroidLauncher.onPurchased checks each bought SKU against.
 */
package billing;

public class BillingProducts {

    public static final String NO_ADS = ProductIds.SKU_NO_ADS;
}
