/*
 * Receives, on the UI thread, either the downloaded menu list or the business error code from
 * LoaderMenu.
 */
package br.com.fenlerel.feetobistro.controller.menu;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.data.model.WsMenu;

import java.util.List;

public interface LoaderMenuListener {
    void onMenuFailed(BusinessException.BusinessErrorCode businessErrorCode);

    void onMenuSuccess(List<WsMenu> list);
}
