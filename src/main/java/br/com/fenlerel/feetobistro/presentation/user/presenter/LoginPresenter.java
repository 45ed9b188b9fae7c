package br.com.fenlerel.feetobistro.presentation.user.presenter;

/**
 * Login MVP presenter component.
 */
public class LoginPresenter {

}
