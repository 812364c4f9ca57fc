/*
 * Adds a name to FlagSet, and equality and hashing also take that name into account. The
 * no-argument constructor numbers its names from a static counter that all instances share.
 */
package app.flags;

public class NamedFlagSet extends FlagSet {

    private static int counter = 0;

    public String name;

    public NamedFlagSet() {
        this("mtl" + ++counter);
    }

    public NamedFlagSet(String name) {
        super();
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        return ((obj instanceof NamedFlagSet) &&
                (obj == this || ((NamedFlagSet) obj).name.equals(this.name)) &&
                super.equals(obj));
    }

    @Override
    public int hashCode() {
        return super.hashCode() + name.hashCode() * 3;
    }
}
