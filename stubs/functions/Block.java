// Stand-in for the Kotlin runtime's function type with no arguments (kotlin.jvm.functions.Function0).
package functions;

public interface Block<R> {
    R call();
}
