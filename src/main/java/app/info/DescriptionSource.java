package app.info;

/**
 * A component that describes something as a line of text.
 */
public interface DescriptionSource {
    String describe();
}
