/*
 * A tree node that always reports black; NodeBase does all the work.
 */
package app.collections;

final class BlackNode<K, V> extends NodeBase<K, V> {
	BlackNode(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
		super(key, value, left, right);
	}

	@Override
	Color color() {
		return Color.BLACK;
	}
}
