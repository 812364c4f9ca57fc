// Stand-in for libGDX's runtime exception (GdxRuntimeException) under the name the code uses.
package core;

public class EngineException extends RuntimeException {
    public EngineException(String message) {
        super(message);
    }
}
