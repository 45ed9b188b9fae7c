/*
 * Keeps a local table of the user's notifications and refreshes it from the web service when a
 * network is available. When online, downloadNotification checks the current user, gets a push
 * registration id, and sends the formatted last-push date. It then converts the returned
 * WsNotification items to Notification records, replaces the table through save, and reads
 * everything back through getList, so the result always comes from storage. When offline it skips
 * the request and returns the stored list. Each public method first requires the application
 * context, and storage or sync failures surface as BusinessException with NOTIFICATION_ERROR.
 */
package br.com.fenlerel.feetobistro.business.notification;

import android.content.Context;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.model.WsNotification;
import br.com.fenlerel.feetobistro.mechanism.network.NetworkUtils;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.mechanism.push.RegisterPush;
import br.com.fenlerel.storage.persistence.dao.DaoManager;
import br.com.fenlerel.storage.persistence.dao.model.NotificationDao;
import br.com.fenlerel.storage.vo.Notification;
import br.com.fenlerel.storage.vo.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class NotificationBO {

    private static final String TAG = NotificationBO.class.getSimpleName();

    public NotificationBO() {
    }

    public List<Notification> downloadNotification() throws BusinessException {

        List<Notification> notificationList = null;
        Context context = DefaultApplication.getAppContext();

        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {

                UserBO userBO = new UserBO();
                User user = userBO.getCurrentUser();

                // A missing user or token stops the sync with USER_LOGIN_INVALID before push
                // registration or any request.
                if (user == null || user.getToken() == null) {
                    String errorMessage = "Invalid User";
                    Log.e(TAG, errorMessage);
                    throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
                }

                String token = user.getToken();
                String userName = user.getEmail();
                // Email and password are sent alongside the token on every notification request.
                String userPassword = user.getPassword();

                RegisterPush push = new RegisterPush();
                // registerGCM is called on every online download, and its result is passed
                // straight into the request.
                String registrationId = push.registerGCM(context);

                Date lastPush = PreferenceManager.getInstance().getDate(PreferenceConstants.KEY_LAST_PUSH_RECEIVED);

                // The last-push date is sent as day/month/year with 24-hour time, formatted in the
                // device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                String lastPushDate = sdf.format(lastPush);

                WebServiceClient wsClient = new WebServiceClient();
                List<WsNotification> notificationWSList = wsClient.getNotificationList(userName, userPassword, registrationId, token, lastPushDate);

                // A null or empty service response converts to null, which save ignores, so the
                // stored notifications are kept rather than cleared.
                notificationList = wSToDatabase(notificationWSList);

                save(notificationList);

                // Reading back from the table, rather than returning the converted list, gives the
                // caller the stored records in getList's newest-id-first order.
                notificationList = getList();

            } else {
                // get list in cache
                notificationList = getList();
            }
        } catch (PersistenceException pe) {
            // A PersistenceException raised during the sync steps becomes NOTIFICATION_ERROR, with
            // the cause's message appended.
            String errorMessage = "WS get product error" + pe.getMessage();
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.NOTIFICATION_ERROR);
        }

        return notificationList;
    }

    /**
     * Loads every stored notification and sorts the list in place by id, highest first.
     */
    public List<Notification> getList() throws BusinessException {

        List<Notification> notificationList = null;
        Context context = DefaultApplication.getAppContext();

        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            NotificationDao notificationDao = daoManager.getDaoSession().getNotificationDao();
            notificationList = notificationDao.loadAll();
            // Comparing rhs to lhs reverses the natural order; for example, ids 3, 7, 5 come out
            // as 7, 5, 3.
            Collections.sort(notificationList, new Comparator<Notification>() {
                @Override
                public int compare(Notification lhs, Notification rhs) {
                    return rhs.getId().compareTo(lhs.getId());
                }
            });
        }
        catch (Exception e) {
            // Any failure while loading or sorting, caught as a plain Exception, is reported as
            // NOTIFICATION_ERROR.
            String errorMessage = "Error retrieving notification list";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.NOTIFICATION_ERROR);
        }

        return notificationList;
    }

    /**
     * Deletes every stored notification, and any DAO failure becomes NOTIFICATION_ERROR.
     */
    public void removeAll() throws BusinessException {

        Context context = DefaultApplication.getAppContext();

        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            NotificationDao notificationDao = daoManager.getDaoSession().getNotificationDao();
            notificationDao.deleteAll();
        }
        catch (Exception e) {
            String errorMessage = "Error removing all notifications";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.NOTIFICATION_ERROR);
        }

    }

    /**
     * insertOrReplace overwrites a stored row with the same key, so inserting an existing id
     * replaces it instead of failing as a duplicate.
     */
    public void insert(Notification notification) throws BusinessException {

        Context context = DefaultApplication.getAppContext();

        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            NotificationDao notificationDao = daoManager.getDaoSession().getNotificationDao();
            notificationDao.insertOrReplace(notification);
        } catch (Exception e) {
            String errorMessage = "Error saving notification";
            Log.e(TAG, errorMessage);
            throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.NOTIFICATION_ERROR);
        }
    }

    /**
     * Makes the table hold exactly the given list. A null list leaves the table untouched, while
     * an empty list clears it.
     */
    public void save(List<Notification> notificationList) throws BusinessException {

        Context context = DefaultApplication.getAppContext();

        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }

        if (notificationList != null) {
            try {
                DaoManager daoManager = DaoManager.getInstance(context);
                NotificationDao notificationDao = daoManager.getDaoSession().getNotificationDao();

                // Deleting first removes notifications the service no longer returns. insertInTx
                // then writes the whole list in one transaction.
                notificationDao.deleteAll();
                notificationDao.insertInTx(notificationList);

            } catch (Exception e) {
                String errorMessage = "Error saving notifications";
                Log.e(TAG, errorMessage);
                throw new BusinessException(errorMessage, BusinessException.BusinessErrorCode.NOTIFICATION_ERROR);
            }
        }
    }

    /**
     * Copies id, title, photo path and the service fields message (as content) and redirect url
     * (as url) into new Notification records. It returns null, not an empty list, for null or
     * empty input, which tells save to keep the current table.
     */
    private List<Notification> wSToDatabase(List<WsNotification> wsNotificationList) {
        List<Notification> notificationList = null;

        if (wsNotificationList != null && !wsNotificationList.isEmpty()) {

            notificationList = new ArrayList<>();

            for (WsNotification wsNoti : wsNotificationList) {
                Notification noti = new Notification();
                noti.setId(wsNoti.getId());
                noti.setTitle(wsNoti.getTitle());
                noti.setContent(wsNoti.getMessage());
                noti.setPhotoPath(wsNoti.getPhotoPath());
                noti.setUrl(wsNoti.getRedirectUrl());
                notificationList.add(noti);
            }
        }

        return notificationList;
    }
}
