/*
 * The leaf under every tree node. It answers every query as an empty subtree and starts a new
 * subtree when a key is inserted.
 */
package app.collections;

import java.util.Comparator;

/**
 * The empty tree, shared by all maps. It is black and has no key.
 */
final class EmptyNode<K, V> implements TreeNode<K, V> {
	/**
	 * One instance serves every key and value type, because it holds no data of either.
	 */
	private static final EmptyNode<Object, Object> INSTANCE = new EmptyNode<>();

	private EmptyNode() {}

	@SuppressWarnings("unchecked")
	static <K, V> EmptyNode<K, V> instance() {
		return (EmptyNode<K, V>) INSTANCE;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public boolean isRed() {
		return false;
	}

	@Override
	public K getKey() {
		return null;
	}

	@Override
	public V getValue() {
		return null;
	}

	@Override
	public TreeNode<K, V> left() {
		// The children are the node itself, so checks like left().isRed() on a leaf need no null
		// test.
		return this;
	}

	@Override
	public TreeNode<K, V> right() {
		return this;
	}

	@Override
	public TreeNode<K, V> min() {
		return this;
	}

	@Override
	public TreeNode<K, V> max() {
		return this;
	}

	@Override
	public int size() {
		return 0;
	}

	@Override
	public TreeNode<K, V> insert(K key, V value, Comparator<K> comparator) {
		// A new key starts as a red leaf; the callers' balance step fixes the colors on the way
		// back up.
		return new RedNode<>(key, value, null, null);
	}

	@Override
	public TreeNode<K, V> remove(K key, Comparator<K> comparator) {
		return this;
	}

	@Override
	public TreeNode<K, V> copy(K key, V value, Color color, TreeNode<K, V> left, TreeNode<K, V> right) {
		// Every part is ignored, so flipColors on an empty child gives back the same black empty
		// node.
		return this;
	}
}
