/*
 * Callback contract for asynchronous controller calls: onSuccess receives a non-null result and
 * onError a business error code, while Simple carries no result or code.
 */
package br.com.fenlerel.feetobistro.controller;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.business.BusinessException;

public interface ControllerListener<T> {

    void onSuccess(@NonNull T result);

    void onError(BusinessException.BusinessErrorCode errorCode);

    interface Simple {

        void onSuccess();

        void onError();

    }
}
