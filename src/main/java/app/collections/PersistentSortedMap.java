package app.collections;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

/**
 * Sorted map whose put and remove leave this map unchanged and return the changed one.
 */
public abstract class PersistentSortedMap<K, V> implements Iterable<Map.Entry<K, V>> {
	public abstract boolean containsKey(K key);

	public abstract V get(K key);

	public abstract Comparator<K> comparator();

	public abstract K firstKey();

	public abstract K lastKey();

	public abstract boolean isEmpty();

	public abstract PersistentSortedMap<K, V> put(K key, V value);

	public abstract PersistentSortedMap<K, V> remove(K key);

	/** Iterates in key order from the first key not less than key. */
	public abstract Iterator<Map.Entry<K, V>> iteratorFrom(K key);

	public abstract int size();

	public static class KeyFunctions {
		/** Derives the lookup key D of an item C. */
		public interface KeyFunction<C, D> {
			D apply(C item);
		}

		private static final KeyFunction<Object, Object> IDENTITY = item -> item;

		@SuppressWarnings("unchecked")
		public static <A> KeyFunction<A, A> identity() {
			return (KeyFunction<A, A>) (KeyFunction<?, ?>) IDENTITY;
		}
	}
}
