package app.token;

/**
 * An auth token, as AuthTokenSource.getToken delivers it.
 */
public final class TokenResult
{
    private final String token;

    public TokenResult(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }
}
