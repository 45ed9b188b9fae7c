/*
 * Declares the user account operations: password and Facebook login for an app and device,
 * registration of a filled-in user, and password recovery by email, with failures reported as
 * PersistenceException.
 */
package br.com.fenlerel.feetobistro.data.dao.user;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.model.WsUser;

public interface UserDAO {
    WsUser authenticate(@NonNull Integer appId,@NonNull String username,@NonNull String password,@NonNull String deviceId) throws PersistenceException;
    WsUser authenticateWithFacebook(@NonNull Integer appId,@NonNull String username,@NonNull String facebookId,@NonNull String deviceId) throws PersistenceException;
    WsUser register(@NonNull WsUser wsUser) throws PersistenceException;
    Boolean recoveryPassword(@NonNull Integer appId, @NonNull String email) throws PersistenceException;
}
