package app.collections;

import java.util.Comparator;

/**
 * Node of a persistent left-leaning red-black tree. insert, remove and copy return new nodes and
 * leave this one unchanged.
 */
interface TreeNode<K, V> {
	enum Color { RED, BLACK }

	boolean isEmpty();

	boolean isRed();

	K getKey();

	V getValue();

	TreeNode<K, V> left();

	TreeNode<K, V> right();

	TreeNode<K, V> min();

	TreeNode<K, V> max();

	int size();

	TreeNode<K, V> insert(K key, V value, Comparator<K> comparator);

	/** The key must be in the subtree. */
	TreeNode<K, V> remove(K key, Comparator<K> comparator);

	/** A copy with the given parts; a null argument keeps this node's part. */
	TreeNode<K, V> copy(K key, V value, Color color, TreeNode<K, V> left, TreeNode<K, V> right);
}
