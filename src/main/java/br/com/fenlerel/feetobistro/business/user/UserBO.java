/*
 * Manages the single signed-in user. It authenticates or registers against the web service,
 * mirrors the returned WsUser into the local User table and clears local data on logout. Each
 * online operation asserts connectivity through ConnectionBO, reads the store id from preferences
 * with the app_store_id resource as default, and then calls AppUserDAO. saveUser deletes before
 * inserting, which is why getCurrentUser can take the first row. restoreToken reruns whichever
 * login the stored user used, so a fresh token replaces the old one in the table.
 */
package br.com.fenlerel.feetobistro.business.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.connection.ConnectionBO;
import br.com.fenlerel.feetobistro.business.notification.NotificationBO;
import br.com.fenlerel.feetobistro.business.promotion.PromotionBO;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.dao.user.AppUserDAO;
import br.com.fenlerel.feetobistro.data.dao.user.UserDAO;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceConstants;
import br.com.fenlerel.feetobistro.mechanism.preferences.PreferenceManager;
import br.com.fenlerel.feetobistro.mechanism.push.RegisterPush;
import br.com.fenlerel.storage.persistence.dao.DaoManager;
import br.com.fenlerel.storage.persistence.dao.model.UserDao;
import br.com.fenlerel.storage.vo.User;

import java.util.List;

public class UserBO {
    private static final String TAG = UserBO.class.getSimpleName();

    public UserBO() {
    }

    /**
     * Returns null, not an exception, when no user is stored. Callers such as QuestionBO and
     * restoreToken check for null themselves.
     */
    public User getCurrentUser() throws BusinessException {
        User user = null;
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            UserDao userDao = daoManager.getDaoSession().getUserDao();
            List<User> users = userDao.loadAll();
            if (users != null && !users.isEmpty()) {
                // Taking index 0 is enough because saveUser leaves only one row.
                user = users.get(0);
            }
        } catch (Exception exception) {
            // error retrieving current user
            String message = "Error retrieving current user";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_ERROR);
        }
        return user;
    }

    public void removeCurrentUser() throws BusinessException {
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            UserDao userDao = daoManager.getDaoSession().getUserDao();
            // Deletes every user row, which also drops the stored token and password that
            // restoreToken depends on.
            userDao.deleteAll();
        } catch (Exception exception) {
            // error deleting user
            String message = "Error removing current user";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_ERROR);
        }
    }

    public void saveUser(User user) throws BusinessException {
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            // invalid context
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            DaoManager daoManager = DaoManager.getInstance(context);
            // Delete then insert keeps a single user. If the insert fails after the delete, no
            // user is stored and getCurrentUser then returns null.
            UserDao userDao = daoManager.getDaoSession().getUserDao();
            // delete old users
            userDao.deleteAll();
            // save new user
            userDao.insert(user);
        } catch (Exception exception) {
            // error saving user
            String message = "Error saving current user";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_ERROR);
        }
    }

    /**
     * Logs in with e-mail and password. On success, the user returned by the service replaces the
     * stored user.
     */
    public WsUser authenticate(@NonNull String email, @NonNull String password) throws BusinessException {
        // assert connection
        ConnectionBO boConnection = new ConnectionBO();
        boConnection.assertInternetConnection();
        try {
            Context context = DefaultApplication.getAppContext();
            // get device id
            RegisterPush registerPush = new RegisterPush();
            String deviceId = registerPush.registerGCM(context);
            // recover store id
            int defaultId = context.getResources().getInteger(R.integer.app_store_id);
            // The saved preference wins, and the app_store_id resource is used only when
            // KEY_STORE_ID holds no value. For example, with nothing saved and a resource value of
            // 5, storeId is 5.
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, defaultId);
            // authenticate user
            UserDAO client = new AppUserDAO();
            WsUser user = client.authenticate(storeId, email, password, deviceId);
            // save on database
            saveUser(WSToDatabase(user));
            return user;
        } catch (PersistenceException exception) {
            // Error auth user with ws
            String message = "WS get product error" + exception.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }
    }

    /**
     * Same flow as authenticate, with the Facebook id in place of the password. Here a null reply
     * from the service is also rejected as USER_LOGIN_INVALID before anything is saved.
     */
    public WsUser authenticateFace(@NonNull String email, @NonNull String faceId) throws BusinessException {
        // assert connection
        ConnectionBO boConnection = new ConnectionBO();
        boConnection.assertInternetConnection();
        try {
            Context context = DefaultApplication.getAppContext();
            // get device id
            RegisterPush registerPush = new RegisterPush();
            String deviceId = registerPush.registerGCM(context);
            // recover store id
            int defaultId = context.getResources().getInteger(R.integer.app_store_id);
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, defaultId);
            // authenticate user
            UserDAO client = new AppUserDAO();
            WsUser user = client.authenticateWithFacebook(storeId, email, faceId, deviceId);
            if (user == null) {
                // Error auth user with ws
                String message = "WS auth with facebook error";
                Log.e(TAG, message);
                // Thrown inside the try but not a PersistenceException, so it reaches the caller
                // directly with this message.
                throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
            }
            // save user on local database
            saveUser(WSToDatabase(user));
            return user;
        } catch (PersistenceException exception) {
            // Error auth user with ws
            String message = "WS auth with facebook error" + exception.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }
    }

    /**
     * Writes the store id and device id into the caller's WsUser, so the object passed in is
     * changed. The user stored afterwards is the one the service returns, not the one passed in.
     */
    public WsUser registerUser(@NonNull WsUser user) throws BusinessException {
        // assert connection
        ConnectionBO boConnection = new ConnectionBO();
        boConnection.assertInternetConnection();
        try {
            Context context = DefaultApplication.getAppContext();
            // get device id
            RegisterPush registerPush = new RegisterPush();
            String deviceId = registerPush.registerGCM(context);
            // recover store id
            int defaultId = context.getResources().getInteger(R.integer.app_store_id);
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, defaultId);
            // update ws user object
            user.setStoreId(storeId);
            user.setDeviceId(deviceId);
            // register on ws
            UserDAO client = new AppUserDAO();
            WsUser wsUser = client.register(user);
            saveUser(WSToDatabase(wsUser));
            return wsUser;
        } catch (PersistenceException exception) {
            // Error registering user with ws
            String message = "WS get product error" + exception.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_REGISTER_INVALID);
        }
    }

    /**
     * Either returns true or throws; false is never returned.
     */
    public Boolean recoverPassword(@NonNull String email) throws BusinessException {
        // assert connection
        ConnectionBO boConnection = new ConnectionBO();
        boConnection.assertInternetConnection();
        try {
            Context context = DefaultApplication.getAppContext();
            // recover store id
            int defaultId = context.getResources().getInteger(R.integer.app_store_id);
            int storeId = PreferenceManager.getInstance().getInteger(PreferenceConstants.KEY_STORE_ID, defaultId);
            // request password recovery on ws; the ws refuses an unknown e-mail
            UserDAO client = new AppUserDAO();
            if (!client.recoveryPassword(storeId, email)) {
                // A refusal from the service surfaces as USER_RECOVERY_INVALID, while a service or
                // transport error below becomes USER_ERROR.
                throw new BusinessException("E-mail not found", BusinessException.BusinessErrorCode.USER_RECOVERY_INVALID);
            }
            return true;
        } catch (PersistenceException exception) {
            // Error recovering password with ws
            String message = "WS get product error" + exception.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_ERROR);
        }
    }

    /**
     * Clears user, promotions, friends and notifications in that order. The first failing step
     * throws and the later ones do not run; for example, a promotion failure leaves friends and
     * notifications stored.
     */
    public void logoutUser() throws BusinessException {
        // remove user from local database
        UserBO boUser = new UserBO();
        boUser.removeCurrentUser();
        // remove promotion from local database
        PromotionBO boPromotion = new PromotionBO();
        boPromotion.removePromotions();
        // remove friends from local database
        FriendBO boFriend = new FriendBO();
        boFriend.removeFriends();
        // remove notification from local database
        NotificationBO boNotification = new NotificationBO();
        boNotification.removeAll();
    }

    private WsUser databaseToWS(User user) {
        WsUser wsUser = new WsUser();
        wsUser.setUserId(user.getId());
        wsUser.setFacebookId(user.getFacebookId());
        wsUser.setToken(user.getToken());
        wsUser.setDtTokenExpiration(user.getTokenExpiration());
        wsUser.setName(user.getName());
        wsUser.setPassword(user.getPassword());
        wsUser.setEmail(user.getEmail());
        wsUser.setPhone(user.getPhone());
        wsUser.setGenderType(user.getGenderType());
        wsUser.setDtBirthday(user.getBirthday());
        wsUser.setPhotoPath(user.getPicture());
        wsUser.setCityName(user.getCity());
        return wsUser;
    }

    /**
     * Copies every field one to one, including the token, its expiration and the password. The
     * stored password is what restoreToken later uses to choose the login path.
     */
    private User WSToDatabase(WsUser wsUser) {
        User user = new User();
        user.setId(wsUser.getUserId());
        user.setFacebookId(wsUser.getFacebookId());
        user.setToken(wsUser.getToken());
        user.setTokenExpiration(wsUser.getDtTokenExpiration());
        user.setName(wsUser.getName());
        user.setPassword(wsUser.getPassword());
        user.setEmail(wsUser.getEmail());
        user.setPhone(wsUser.getPhone());
        user.setGenderType(wsUser.getGenderType());
        user.setBirthday(wsUser.getDtBirthday());
        user.setPicture(wsUser.getPhotoPath());
        user.setCity(wsUser.getCityName());
        return user;
    }

    /**
     * Needs an existing token: if no user is stored, or the stored user has no token, the call
     * fails with USER_INVALID instead of logging in again.
     */
    public void restoreToken() throws BusinessException {
        // get current user
        User user = getCurrentUser();
        if (user == null || user.getToken() == null) {
            // invalid current user
            String message = "Invalid current user";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_INVALID);
        }
        String email = user.getEmail();
        String faceId = user.getFacebookId();
        String password = user.getPassword();
        // An empty or missing password marks a Facebook login, so the Facebook id is sent again;
        // otherwise the password login runs. Either path saves the new user, so callers must
        // reread getCurrentUser to see the new token, as QuestionBO does.
        if (password == null || password.isEmpty()) {
            // facebook user
            authenticateFace(email, faceId);
        } else {
            // app user
            authenticate(email, password);
        }
    }
}
