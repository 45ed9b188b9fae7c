/*
 * Declares the asynchronous user operations. Each one reports its outcome through a
 * ControllerListener typed to its result instead of returning a value.
 */
package br.com.fenlerel.feetobistro.controller.user;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.data.model.WsUser;

/**
 * Define the user controller interface
 */
public interface UserController {


    public void authenticate(@NonNull String email, @NonNull String password, ControllerListener<WsUser> controllerListener);

    public void authenticateFacebook(@NonNull String email, @NonNull String facebookId, ControllerListener<WsUser> controllerListener);

    /**
     * This is the only operation that takes no input. The listener's Void type means it reports
     * only success or an error.
     */
    public void restoreToken(ControllerListener<Void> controllerListener);

    public void recoveryPassword(@NonNull String email, ControllerListener<Boolean> controllerListener);

    public void registerUser(@NonNull WsUser wsUser, ControllerListener<WsUser> controllerListener);
}
