/*
 * Callbacks that LoaderFidelity calls on the UI thread to report the outcome of a coupon
 * submission or a fidelity load, one call per finished task.
 */
package br.com.fenlerel.feetobistro.controller.fidelity;

import br.com.fenlerel.feetobistro.business.BusinessException;

public interface LoaderFidelityListener {
    void onInputFailed(BusinessException.BusinessErrorCode businessErrorCode);

    void onInputSuccess();

    void onLoadFailed(BusinessException.BusinessErrorCode businessErrorCode);

    void onLoadSuccess(Object wsFidelity);
}
