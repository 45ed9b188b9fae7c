package br.com.fenlerel.feetobistro.presentation.user.presenter;

/**
 * Register MVP presenter component.
 */
public class RegisterPresenter {

}
