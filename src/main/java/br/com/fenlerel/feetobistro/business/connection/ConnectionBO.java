/*
 * Guards business operations that need the network: assertInternetConnection asks NetworkUtils
 * about the device's active network through the application context and turns a missing connection
 * into a BusinessException that callers can branch on by code.
 */
package br.com.fenlerel.feetobistro.business.connection;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.mechanism.network.NetworkUtils;

public class ConnectionBO {

    /**
     * Throws INTERNET_CONNECTION_UNAVAILABLE when the device has no connected network.
     */
    public void assertInternetConnection() throws BusinessException {
        if (!NetworkUtils.isNetworkAvailable(DefaultApplication.getAppContext())) {
            throw new BusinessException("Internet connection unavailable",
                    BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
        }
    }
}
