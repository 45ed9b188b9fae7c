/*
 * Callback pair used by LoaderNotification: one delivers the notification list, the other the
 * business error code when the download threw.
 */
package br.com.fenlerel.feetobistro.controller.notification;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.storage.vo.Notification;

import java.util.List;

public interface LoaderNotificationListener {
    void onNotificationFailed(BusinessException.BusinessErrorCode businessErrorCode);

    void onNotificationSuccess(List<Notification> list);
}
