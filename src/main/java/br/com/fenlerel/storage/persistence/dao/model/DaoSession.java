/*
 * Builds one greenDAO data-access object for each of five entity types (users, promotions,
 * Facebook friends, Wi-Fi entries, notifications) over one SQLite database. Each DAO gets its own
 * configuration copy with an identity scope of the requested type, and clear() empties those
 * caches.
 */
package br.com.fenlerel.storage.persistence.dao.model;

import android.database.sqlite.SQLiteDatabase;

import br.com.fenlerel.storage.vo.FacebookFriend;
import br.com.fenlerel.storage.vo.Notification;
import br.com.fenlerel.storage.vo.Promotion;
import br.com.fenlerel.storage.vo.User;
import br.com.fenlerel.storage.vo.Wifi;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig promotionDaoConfig;
    private final DaoConfig facebookFriendDaoConfig;
    private final DaoConfig wifiDaoConfig;
    private final DaoConfig notificationDaoConfig;

    private final UserDao userDao;
    private final PromotionDao promotionDao;
    private final FacebookFriendDao facebookFriendDao;
    private final WifiDao wifiDao;
    private final NotificationDao notificationDao;

    /**
     * daoConfigMap must hold an entry for each of the five DAO classes; a missing key makes get
     * return null and the clone call throw a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the shared map entry, so sessions
        // built from the same map each cache their own entities.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        promotionDaoConfig = daoConfigMap.get(PromotionDao.class).clone();
        promotionDaoConfig.initIdentityScope(type);

        facebookFriendDaoConfig = daoConfigMap.get(FacebookFriendDao.class).clone();
        facebookFriendDaoConfig.initIdentityScope(type);

        wifiDaoConfig = daoConfigMap.get(WifiDao.class).clone();
        wifiDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config and this session at construction.
        userDao = new UserDao(userDaoConfig, this);
        promotionDao = new PromotionDao(promotionDaoConfig, this);
        facebookFriendDao = new FacebookFriendDao(facebookFriendDaoConfig, this);
        wifiDao = new WifiDao(wifiDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);

        // Maps each entity class to its DAO in the base session, so generic entity calls find the
        // right DAO.
        registerDao(User.class, userDao);
        registerDao(Promotion.class, promotionDao);
        registerDao(FacebookFriend.class, facebookFriendDao);
        registerDao(Wifi.class, wifiDao);
        registerDao(Notification.class, notificationDao);
    }
    
    /**
     * Empties every entity cache, so later loads build new objects instead of returning cached
     * ones; stored rows are untouched.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        promotionDaoConfig.getIdentityScope().clear();
        facebookFriendDaoConfig.getIdentityScope().clear();
        wifiDaoConfig.getIdentityScope().clear();
        notificationDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single DAO instance built in the constructor.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public PromotionDao getPromotionDao() {
        return promotionDao;
    }

    public FacebookFriendDao getFacebookFriendDao() {
        return facebookFriendDao;
    }

    public WifiDao getWifiDao() {
        return wifiDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

}
