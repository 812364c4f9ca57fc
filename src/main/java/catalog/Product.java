package catalog;

/**
 * A store product; the shop lists its products as ButtonData.
 */
public class Product {
}
