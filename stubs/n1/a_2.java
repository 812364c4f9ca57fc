// Stand-in for libGDX's InternalFileHandleResolver under its obfuscated name.
package n1;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

public class a_2 extends InternalFileHandleResolver {
}
