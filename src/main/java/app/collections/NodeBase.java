package app.collections;

import java.util.Comparator;

/**
 * A tree node with a key. Null children stand for EmptyNode. Only the builder in RedBlackTreeMap
 * changes children, before the map is handed out; every other change copies the path it touches.
 * Insert and remove keep the left-leaning red-black rules: red links lean left, no node has two red
 * links in a row, and every path down has the same number of black nodes.
 */
abstract class NodeBase<K, V> implements TreeNode<K, V> {
	private final K key;
	private final V value;
	private TreeNode<K, V> left;
	private TreeNode<K, V> right;
	/** Computed on first use, because the builder sets children after construction. */
	private int size = -1;

	NodeBase(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
		this.key = key;
		this.value = value;
		this.left = (left == null) ? EmptyNode.<K, V>instance() : left;
		this.right = (right == null) ? EmptyNode.<K, V>instance() : right;
	}

	abstract Color color();

	void setLeft(TreeNode<K, V> left) {
		this.left = left;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isRed() {
		return color() == Color.RED;
	}

	@Override
	public K getKey() {
		return key;
	}

	@Override
	public V getValue() {
		return value;
	}

	@Override
	public TreeNode<K, V> left() {
		return left;
	}

	@Override
	public TreeNode<K, V> right() {
		return right;
	}

	@Override
	public TreeNode<K, V> min() {
		return left.isEmpty() ? this : left.min();
	}

	@Override
	public TreeNode<K, V> max() {
		return right.isEmpty() ? this : right.max();
	}

	@Override
	public int size() {
		if (size < 0) {
			size = left.size() + 1 + right.size();
		}
		return size;
	}

	@Override
	public NodeBase<K, V> copy(K key, V value, Color color, TreeNode<K, V> left, TreeNode<K, V> right) {
		return make(key == null ? this.key : key, value == null ? this.value : value,
				color == null ? color() : color, left == null ? this.left : left,
				right == null ? this.right : right);
	}

	private static <K, V> NodeBase<K, V> make(K key, V value, Color color, TreeNode<K, V> left, TreeNode<K, V> right) {
		return (color == Color.RED) ? new RedNode<>(key, value, left, right) : new BlackNode<>(key, value, left, right);
	}

	@Override
	public TreeNode<K, V> insert(K key, V value, Comparator<K> comparator) {
		int cmp = comparator.compare(key, this.key);
		NodeBase<K, V> node;
		if (cmp < 0) {
			node = copy(null, null, null, left.insert(key, value, comparator), null);
		} else if (cmp == 0) {
			// Built directly rather than copied, so a null value replaces the old one too.
			node = make(key, value, color(), left, right);
		} else {
			node = copy(null, null, null, null, right.insert(key, value, comparator));
		}
		return node.balance();
	}

	/**
	 * On the way down each step makes sure the next node, or its left child, is red, so the node
	 * finally taken out is red and no black height changes.
	 */
	@Override
	public TreeNode<K, V> remove(K key, Comparator<K> comparator) {
		NodeBase<K, V> node = this;
		if (comparator.compare(key, node.key) < 0) {
			if (!node.left.isEmpty() && !node.left.isRed() && !node.left.left().isRed()) {
				node = node.moveRedLeft();
			}
			node = node.copy(null, null, null, node.left.remove(key, comparator), null);
		} else {
			if (node.left.isRed()) {
				node = node.rotateRight();
			}
			if (node.right.isEmpty() && comparator.compare(key, node.key) == 0) {
				return EmptyNode.instance();
			}
			if (!node.right.isRed() && !node.right.left().isRed()) {
				node = node.moveRedRight();
			}
			if (comparator.compare(key, node.key) == 0) {
				// The successor takes this node's place and is removed from the right subtree.
				TreeNode<K, V> next = node.right.min();
				node = make(next.getKey(), next.getValue(), node.color(), node.left, asNode(node.right).removeMin());
			} else {
				node = node.copy(null, null, null, null, node.right.remove(key, comparator));
			}
		}
		return node.balance();
	}

	private TreeNode<K, V> removeMin() {
		if (left.isEmpty()) {
			return EmptyNode.instance();
		}
		NodeBase<K, V> node = this;
		if (!left.isRed() && !left.left().isRed()) {
			node = moveRedLeft();
		}
		node = node.copy(null, null, null, asNode(node.left).removeMin(), null);
		return node.balance();
	}

	private static <K, V> NodeBase<K, V> asNode(TreeNode<K, V> node) {
		return (NodeBase<K, V>) node;
	}

	private NodeBase<K, V> balance() {
		NodeBase<K, V> node = this;
		if (node.right.isRed() && !node.left.isRed()) {
			node = node.rotateLeft();
		}
		if (node.left.isRed() && node.left.left().isRed()) {
			node = node.rotateRight();
		}
		if (node.left.isRed() && node.right.isRed()) {
			node = node.flipColors();
		}
		return node;
	}

	private NodeBase<K, V> rotateLeft() {
		NodeBase<K, V> top = asNode(right);
		NodeBase<K, V> down = copy(null, null, Color.RED, null, top.left);
		return top.copy(null, null, color(), down, null);
	}

	private NodeBase<K, V> rotateRight() {
		NodeBase<K, V> top = asNode(left);
		NodeBase<K, V> down = copy(null, null, Color.RED, top.right, null);
		return top.copy(null, null, color(), null, down);
	}

	private NodeBase<K, V> flipColors() {
		return copy(null, null, opposite(this), left.copy(null, null, opposite(left), null, null),
				right.copy(null, null, opposite(right), null, null));
	}

	private static Color opposite(TreeNode<?, ?> node) {
		return node.isRed() ? Color.BLACK : Color.RED;
	}

	private NodeBase<K, V> moveRedLeft() {
		NodeBase<K, V> node = flipColors();
		if (node.right.left().isRed()) {
			node = node.copy(null, null, null, null, asNode(node.right).rotateRight());
			node = node.rotateLeft().flipColors();
		}
		return node;
	}

	private NodeBase<K, V> moveRedRight() {
		NodeBase<K, V> node = flipColors();
		if (node.left.left().isRed()) {
			node = node.rotateRight().flipColors();
		}
		return node;
	}
}
