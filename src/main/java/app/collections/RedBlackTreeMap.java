/*
 * Implements an immutable sorted map on a red-black tree whose empty positions are EmptyNode
 * sentinels rather than null. Lookups walk down from root using the comparator. put and remove ask
 * the root node for a new tree, force its root black and wrap it in a fresh map, so this map keeps
 * its old root. The nested builder makes a map in bulk: it sorts the keys, then hangs perfect
 * black subtrees off a left spine whose shape LevelIterable derives from the key count.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sorted map over a red-black tree; put and remove build a new map instance around a new root
 * instead of reassigning root.
 */
public class RedBlackTreeMap<K, V> extends PersistentSortedMap<K, V> {
	/**
	 * Both fields are assigned only by the constructor, so each instance keeps one tree for its
	 * whole lifetime.
	 */
	private Comparator<K> comparator;
	private TreeNode<K, V> root;

	private RedBlackTreeMap(TreeNode<K, V> root, Comparator<K> comparator) {
		this.root = root;
		this.comparator = comparator;
	}

	/**
	 * Sorts items in place with comparator, and looks up each item's value by passing
	 * keyFunction(item) to values, not the item itself.
	 */
	public static <T, K, V> RedBlackTreeMap<T, V> fromList(List<T> items, Map<K,V> values, PersistentSortedMap.KeyFunctions.KeyFunction<T, K> keyFunction, Comparator<T> comparator) {
		return TreeBuilder.build(items, values, keyFunction, comparator);
	}

	public static <K, V> RedBlackTreeMap<K, V> fromMap(Map<K, V> map, Comparator<K> comparator) {
		// Copies the key set into a new list because the builder sorts its list in place; identity
		// keys make each value a direct lookup.
		return TreeBuilder.build(new ArrayList<>(map.keySet()), map, PersistentSortedMap.KeyFunctions.identity(), comparator);
	}

	/**
	 * Returns the node whose key compares equal, or null once the walk steps onto an empty
	 * sentinel; root must never be null, which the builder ensures by substituting
	 * EmptyNode.instance().
	 */
	private TreeNode<K, V> findNode(K key) {
		TreeNode<K, V> node = this.root;
		while (!node.isEmpty()) {
			int cmp = comparator.compare(key, node.getKey());
			if (cmp < 0) {
				node = node.left();
			} else if (cmp == 0) {
				return node;
			} else {
				node = node.right();
			}
		}
		return null;
	}

	@Override
	public boolean containsKey(K key) {
		return findNode(key) != null;
	}

	@Override
	public V get(K key) {
		TreeNode<K, V> node = findNode(key);
		// Null here means either no such key or a key stored with a null value; containsKey tells
		// the two apart.
		return (node != null) ? node.getValue() : null;
	}

	@Override
	public Comparator<K> comparator() {
		return comparator;
	}

	@Override
	public K firstKey() {
		return this.root.min().getKey();
	}



	@Override
	public boolean isEmpty() {
		return this.root.isEmpty();
	}

	@Override
	public Iterator<Map.Entry<K, V>> iterator() {
		return new TreeIterator<>(this.root, null, this.comparator, false);
	}

	@Override
	public K lastKey() {
		return this.root.max().getKey();
	}

	@Override
	public PersistentSortedMap<K, V> put(K key, V value) {
		TreeNode<K, V> node = this.root.insert(key, value, this.comparator);
		// Forces the new root black, as the red-black rules require of a root, before wrapping it;
		// this map keeps its old root.
		node = node.copy(null, null, TreeNode.Color.BLACK, null, null);
		return new RedBlackTreeMap<>(node, this.comparator);
	}

	@Override
	public Iterator<Map.Entry<K, V>> iteratorFrom(K key) {
		return new TreeIterator<>(this.root, key, this.comparator, false);
	}

	@Override
	public PersistentSortedMap<K,V> remove(K key) {
		// An absent key returns this same instance, so no copy is made and root.remove is never
		// called for a missing key.
		if (!containsKey(key)) {
			return this;
		}
		TreeNode<K, V> node = this.root.remove(key, this.comparator);
		node = node.copy(null, null, TreeNode.Color.BLACK, null, null);
		return new RedBlackTreeMap<>(node, this.comparator);
	}

	@Override
	public int size() {
		return this.root.size();
	}

	private static class TreeBuilder<T, K, V>
	{
		private final List<T> items;
		private final Map<K, V> values;
		private final PersistentSortedMap.KeyFunctions.KeyFunction<T, K> keyFunction;
		private NodeBase<T, V> root;
		private NodeBase<T, V> last;

		private TreeBuilder(final List<T> items, final Map<K, V> values, final PersistentSortedMap.KeyFunctions.KeyFunction<T, K> keyFunction) {
			this.items = items;
			this.values = values;
			this.keyFunction = keyFunction;
		}

		/**
		 * Builds a perfect all-black subtree of items[start, start+count) with the middle item on
		 * top. Callers pass only counts of the form 2^k−1, so both halves get equal size. For
		 * example, count 3 at start 4 puts item 5 over leaves 4 and 6.
		 */
		private TreeNode<T, V> buildSubtree(int start, int count) {
			if (count == 0) {
				return EmptyNode.instance();
			} else if (count == 1) {
				T key = items.get(start);
				return new BlackNode<>(key, valueOf(key), null, null);
			} else {
				int half = count / 2;
				int index = start + half;
				TreeNode<T, V> left = buildSubtree(start, half);
				TreeNode<T, V> right = buildSubtree(index + 1, half);
				T key = items.get(index);
				return new BlackNode<>(key, valueOf(key), left, right);
			}
		}

		/**
		 * Example with 4 items: the levels are a single 2-level, then a doubled 1-level. remain
		 * goes 2, 1, 0, so the spine is black item 2 (right child leaf item 3), then black item 1,
		 * then red item 0.
		 */
		public static <T, K, V> RedBlackTreeMap<T, V> build(final List<T> items, final Map<K,V> values, final PersistentSortedMap.KeyFunctions.KeyFunction<T, K> keyFunction, Comparator<T> comparator) {
			TreeBuilder<T, K, V> builder = new TreeBuilder<>(items, values, keyFunction);
			// Sorts the caller's list in place; the index arithmetic below relies on sorted order.
			Collections.sort(items, comparator);
			Iterator<Level> iterator = new LevelIterable(items.size()).iterator();
			int remain = items.size();
			while (iterator.hasNext()) {
				Level level = iterator.next();
				remain -= level.count;
				if (level.single) {
					builder.appendNode(TreeNode.Color.BLACK, level.count, remain);
				} else {
					builder.appendNode(TreeNode.Color.BLACK, level.count, remain);
					remain -= level.count;
					builder.appendNode(TreeNode.Color.RED, level.count, remain);
				}
			}
			TreeNode<T, V> root = builder.root;
			// No levels means zero items; the empty sentinel keeps findNode's loop valid.
			if (root == null) {
				root = EmptyNode.instance();
			}
			return new RedBlackTreeMap<>(root, comparator);
		}

		/**
		 * Adds one spine node at index, with a perfect subtree of the count−1 items after it as
		 * its right child. The node becomes the left child of the previous spine node, so keys
		 * fall along the spine as nodes are appended.
		 */
		private void appendNode(TreeNode.Color color, int count, int index) {
			TreeNode<T, V> right =  buildSubtree(index + 1, count - 1);
			T key = this.items.get(index);
			NodeBase<T, V> node;
			if (color == TreeNode.Color.RED) {
				node = new RedNode<>(key, valueOf(key), null, right);
			} else {
				node = new BlackNode<>(key, valueOf(key), null, right);
			}
			if (root == null) {
				root = node;
			} else {
				last.setLeft(node);
			}
			last = node;
		}

		private V valueOf(T key) {
			return this.values.get(this.keyFunction.apply(key));
		}


		/**
		 * single true means one black spine node for this level; false means a black node and then
		 * a red one, each with count−1 items in its right subtree.
		 */
		static class Level
		{
			public boolean single;
			public int count;
		}

		static class LevelIterable implements Iterable<TreeBuilder.Level> {
			private final int levels;
			private long mask;

			/**
			 * levels is floor(log2(count+1)), and mask keeps the bits of count+1 below its top
			 * bit. For example, count 4 gives n 5 (binary 101), levels 2 and mask 1. Summing
			 * count, or twice count, over the levels gives (2^levels−1)+mask = count, so every
			 * item lands exactly once.
			 */
			public LevelIterable(int count) {
				int n = count + 1;
				this.levels = (int) Math.floor(Math.log(n) / Math.log(2));
				mask = (long) (Math.pow(2, levels) - 1);
				mask = mask & n;
			}

			@Override
			public Iterator<Level> iterator() {
				return new Iterator<Level>() {
					private int level = levels - 1;
					@Override
					public Level next() {
						// Bit number level of mask decides whether this level is doubled; levels
						// run from levels−1 down to 0.
						long value = mask & (1 << level);
						Level current = new Level();
						current.single = (value == 0);
						current.count = (int) Math.pow(2, level);
						level -= 1;
						return current;
					}

					@Override
					public boolean hasNext() {
						return level >= 0;
					}
					@Override
					public void remove() {

					}
				};
			}
		}
	}
}
