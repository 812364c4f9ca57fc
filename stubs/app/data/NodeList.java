// Stand-in for libGDX's Array under the name app.data.NodeList.
package app.data;

import com.badlogic.gdx.utils.Array;

public class NodeList<T> extends Array<T> {
}
