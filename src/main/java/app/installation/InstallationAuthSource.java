package app.installation;

import com.google.firebase.installations.g_2;

import async.AsyncResult;

/**
 * Provides the installation id and its token, both delivered asynchronously.
 */
public interface InstallationAuthSource
{
    AsyncResult<String> getId();

    AsyncResult<g_2> getToken(boolean forceRefresh);
}
