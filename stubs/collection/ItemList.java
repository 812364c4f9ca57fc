// Stand-in for libGDX's Array under the name collection.ItemList.
package collection;

import com.badlogic.gdx.utils.Array;

public class ItemList<T> extends Array<T> {
}
