/*
 * Supplies an installation id and an installation token result, each delivered asynchronously.
 */
package app.installation;

import com.google.firebase.installations.InstallationTokenResult;

import async.AsyncResult;

public interface InstallationAuthSource
{
    AsyncResult<String> getId();

    AsyncResult<InstallationTokenResult> getToken(boolean forceRefresh);
}
