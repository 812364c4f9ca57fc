package app.token;

/**
 * An auth token, as AuthTokenSource.getToken delivers it; nothing in the project makes or reads
 * one yet.
 */
public final class TokenResult
{
}
