/*
 * A tree node that always reports red; NodeBase does all the work.
 */
package app.collections;

final class RedNode<K, V> extends NodeBase<K, V> {
	RedNode(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
		super(key, value, left, right);
	}

	@Override
	Color color() {
		return Color.RED;
	}
}
