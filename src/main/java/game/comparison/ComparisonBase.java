package game.comparison;

/**
 * Base of the comparison helpers; it holds no members.
 */
public class ComparisonBase {
}
