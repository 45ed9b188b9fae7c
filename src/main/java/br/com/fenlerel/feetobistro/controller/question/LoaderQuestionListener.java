package br.com.fenlerel.feetobistro.controller.question;

import br.com.fenlerel.feetobistro.business.BusinessException;

/**
 * LoaderQuestionListener interface definition for a callback to be invoked
 */
public interface LoaderQuestionListener {
    /**
     * Called when load completes
     */
    void onSuccess(Object data);

    /**
     * Called when an exception is thrown while loading data
     */
    void onFailed(BusinessException.BusinessErrorCode errorCode);
}
