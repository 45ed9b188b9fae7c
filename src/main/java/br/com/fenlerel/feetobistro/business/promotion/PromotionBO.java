/*
 * Keeps the locally stored promotion list in step with the web service and serves it from the
 * database. When a network is available, downloadPromotions fetches the list and maps each
 * WsPromotion to a Promotion. It then replaces the whole table through savePromotions and rereads
 * it with getCurrentPromotions, so callers get what the database holds rather than the mapped
 * list. When offline, it returns the stored list unchanged. All storage goes through the
 * DaoManager instance for the application context, and every storage failure is logged and
 * rethrown as a BusinessException with PROMOTION_ERROR.
 */
package br.com.fenlerel.feetobistro.business.promotion;

import android.content.Context;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.model.WsPromotion;
import br.com.fenlerel.feetobistro.mechanism.network.NetworkUtils;
import br.com.fenlerel.storage.persistence.dao.DaoManager;
import br.com.fenlerel.storage.persistence.dao.model.PromotionDao;
import br.com.fenlerel.storage.vo.Promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionBO {
    private static final String TAG = PromotionBO.class.getSimpleName();

    public PromotionBO() {
    }

    /**
     * Returns every stored promotion in the order the DAO loads them. Any exception raised while
     * reaching the DAO or loading is replaced by PROMOTION_ERROR, and the cause is not attached.
     */
    public List<Promotion> getCurrentPromotions() throws BusinessException {
        try {
            Context context = DefaultApplication.getAppContext();
            DaoManager daoManager = DaoManager.getInstance(context);
            PromotionDao promotionDao = daoManager.getDaoSession().getPromotionDao();
            return promotionDao.loadAll();
        } catch (Exception exception) {
            String message = "Error retrieving promotion list";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.PROMOTION_ERROR);
        }
    }

    /**
     * Clears the promotion table. UserBO.logoutUser calls this so that promotions do not outlive
     * the session.
     */
    public void removePromotions() throws BusinessException {
        try {
            Context context = DefaultApplication.getAppContext();
            DaoManager daoManager = DaoManager.getInstance(context);
            PromotionDao promotionDao = daoManager.getDaoSession().getPromotionDao();
            promotionDao.deleteAll();
        } catch (Exception exception) {
            String message = "Error removing all promotions";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.PROMOTION_ERROR);
        }
    }
    public void savePromotions(List<Promotion> promotions) throws BusinessException {
        try {
            Context context = DefaultApplication.getAppContext();
            DaoManager daoManager = DaoManager.getInstance(context);
            PromotionDao promotionDao = daoManager.getDaoSession().getPromotionDao();
            // Deleting first makes this a full replacement: the table ends up holding exactly the
            // given list, and promotions missing from it disappear. If insertInTx fails after
            // deleteAll has run, the table stays empty and the caller gets PROMOTION_ERROR.
            promotionDao.deleteAll();
            promotionDao.insertInTx(promotions);
        } catch (Exception exception) {
            // Error saving promotions on database
            String message = "Error saving promotions";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.PROMOTION_ERROR);
        }
    }

    public List<Promotion> downloadPromotions() throws BusinessException {
        List<Promotion> promotions;
        Context context = DefaultApplication.getAppContext();
        // A null context is rejected before the network check, which needs it, and is reported as
        // GENERIC_ERROR rather than PROMOTION_ERROR.
        if (context == null) {
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                WebServiceClient client = new WebServiceClient();
                List<WsPromotion> wsPromotions = client.getPromotionList();
                // A null list from the client maps to an empty list, so savePromotions then clears
                // the table and the method returns an empty list.
                promotions = WSToDatabase(wsPromotions);
                // save promotions on local persistence
                savePromotions(promotions);
                // load promotions from local persistence
                promotions = getCurrentPromotions();
            } else {
                // load promotions from local persistence
                promotions = getCurrentPromotions();
            }
        } catch (PersistenceException exception) {
            // Error getting promotions from ws
            String message = "WS get product error" + exception.getMessage();
            // Only PersistenceException from the web service is caught here. A BusinessException
            // from savePromotions or getCurrentPromotions passes through with its own
            // PROMOTION_ERROR message.
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.PROMOTION_ERROR);
        }
        return promotions;
    }

    /**
     * Builds a new Promotion for each WsPromotion in input order, copying id, title, subtitle,
     * photo path and description. A null or empty input yields an empty list, never null.
     */
    private List<Promotion> WSToDatabase(List<WsPromotion> wsPromotions) {
        List<Promotion>promotions = new ArrayList<Promotion>();
        if (wsPromotions != null) {
            for (WsPromotion wsPromotion : wsPromotions) {
                Promotion promotion = new Promotion();
                promotion.setId(wsPromotion.getId());
                promotion.setTitle(wsPromotion.getTitle());
                promotion.setSubTitle(wsPromotion.getSubTitle());
                promotion.setPhotoPath(wsPromotion.getPhotoPath());
                promotion.setDescription(wsPromotion.getDescription());
                promotions.add(promotion);
            }
        }
        return promotions;
    }

}
