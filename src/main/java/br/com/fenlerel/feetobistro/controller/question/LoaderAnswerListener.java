package br.com.fenlerel.feetobistro.controller.question;

import br.com.fenlerel.feetobistro.business.BusinessException;

/**
 * LoaderAnswerListener interface definition for a callback to be invoked
 */
public interface LoaderAnswerListener {
    /**
     * Called when load completes
     */
    void onSuccess();

    /**
     * Called when an exception is thrown while loading data
     */
    void onFailed(BusinessException.BusinessErrorCode errorCode);
}
