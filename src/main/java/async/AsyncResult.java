package async;

/**
 * A value that is delivered later, as the token and installation sources return it; nothing in
 * the project reads one yet.
 */
public interface AsyncResult<T>
{
}
