/*
 * Receives the Facebook login result: a built user, or an error.
 */
package br.com.fenlerel.feetobistro.mechanism.facebook;

import br.com.fenlerel.feetobistro.data.model.WsUser;

public interface FacebookListener {
    void onConnectionSuccess(WsUser facebookUser);
    void onConnectionError();
}
