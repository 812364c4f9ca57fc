/*
 * Declares a source of token results, fetched asynchronously, that also accepts a listener.
 */
package app.auth;

import app.token.TokenResult;

import async.AsyncResult;

public interface AuthTokenSource
{
    void setListener(TokenListener listener);

    AsyncResult<TokenResult> getToken(boolean forceRefresh);
}
