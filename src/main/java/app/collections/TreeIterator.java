package app.collections;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;

/**
 * Walks a tree in key order, or in reverse order, from a start key (null: from the first key).
 * The stack holds the nodes still to visit whose subtree on the far side is not yet walked.
 */
class TreeIterator<K, V> implements Iterator<Map.Entry<K, V>> {
	private final Deque<TreeNode<K, V>> stack = new ArrayDeque<>();
	private final boolean reverse;

	TreeIterator(TreeNode<K, V> root, K start, Comparator<K> comparator, boolean reverse) {
		this.reverse = reverse;
		TreeNode<K, V> node = root;
		while (!node.isEmpty()) {
			int cmp = (start == null) ? 0 : comparator.compare(node.getKey(), start);
			if (reverse ? cmp <= 0 : cmp >= 0) {
				stack.push(node);
				node = reverse ? node.right() : node.left();
			} else {
				node = reverse ? node.left() : node.right();
			}
		}
	}

	@Override
	public boolean hasNext() {
		return !stack.isEmpty();
	}

	@Override
	public Map.Entry<K, V> next() {
		TreeNode<K, V> node = stack.pop();
		TreeNode<K, V> next = reverse ? node.left() : node.right();
		while (!next.isEmpty()) {
			stack.push(next);
			next = reverse ? next.right() : next.left();
		}
		return new AbstractMap.SimpleImmutableEntry<>(node.getKey(), node.getValue());
	}
}
