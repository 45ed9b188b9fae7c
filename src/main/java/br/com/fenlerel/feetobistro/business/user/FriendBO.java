/*
 * Stores the user's Facebook friend list in the local database and reads or clears it. Each method
 * first checks the application context and reports a null one as GENERIC_ERROR. It then takes the
 * FacebookFriendDao from the DaoManager session, and any storage failure is logged and rethrown as
 * USER_ERROR.
 */
package br.com.fenlerel.feetobistro.business.user;

import android.content.Context;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.storage.persistence.dao.DaoManager;
import br.com.fenlerel.storage.persistence.dao.model.FacebookFriendDao;
import br.com.fenlerel.storage.vo.FacebookFriend;

import java.util.List;

public class FriendBO {
    private static final String TAG = FriendBO.class.getSimpleName();

    /**
     * Returns all stored friends. The message of the load exception is appended to the logged and
     * thrown message.
     */
    public List<FacebookFriend> getFriends() throws BusinessException{
        Log.d(TAG, "getFriends()");
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            FacebookFriendDao friendDao = daoManager.getDaoSession().getFacebookFriendDao();
            return friendDao.loadAll();

        } catch (Exception exception) {
            // Error getting friends from database
            String message = "Error getting friends from database" + exception.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_ERROR);
        }
    }

    /**
     * Replaces rather than merges: old rows are deleted before the new list is inserted in one
     * transaction, so an empty list leaves the table empty. The delete runs outside that
     * transaction, so a failed insert also leaves the table empty.
     */
    public void saveFriends(List<FacebookFriend> friends) throws BusinessException {
        Log.d(TAG, "saveFriends()");
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            FacebookFriendDao friendDao = daoManager.getDaoSession().getFacebookFriendDao();
            // delete old friends
            friendDao.deleteAll();
            // insert new friends
            friendDao.insertInTx(friends);

        } catch (Exception exception) {
            // Error saving facebook friends on database
            String message = "Error saving facebook friends on database";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_ERROR);
        }
    }

    /**
     * UserBO.logoutUser calls this after clearing promotions; a failure here stops logout before
     * notifications are removed.
     */
    public void removeFriends() throws BusinessException {
        Log.d(TAG, "removeFriends()");
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            // invalid context
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            FacebookFriendDao friendDao = daoManager.getDaoSession().getFacebookFriendDao();
            friendDao.deleteAll();
        } catch (Exception exception) {
            // Error removing facebook friends from database
            String message = "Error saving facebook friends on database";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_ERROR);
        }
    }

}
