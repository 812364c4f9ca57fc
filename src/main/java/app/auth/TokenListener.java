package app.auth;

/**
 * Listener handed to AuthTokenSource.setListener; nothing in the project calls it yet.
 */
public interface TokenListener
{
}
