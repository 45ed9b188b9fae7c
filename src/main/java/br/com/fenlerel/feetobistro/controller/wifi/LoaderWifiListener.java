/*
 * Receives the outcome of a Wifi load: either the loaded Wifi or the error code of the failed
 * download.
 */
package br.com.fenlerel.feetobistro.controller.wifi;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.storage.vo.Wifi;

public interface LoaderWifiListener {

    void onWifiSuccess(Wifi wifi);
    void onWifiFailed(BusinessException.BusinessErrorCode errorCode);

}
