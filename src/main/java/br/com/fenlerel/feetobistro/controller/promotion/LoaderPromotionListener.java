/*
 * Notified by LoaderPromotion on the UI thread with either the promotion list or the error code
 * from a failed download.
 */
package br.com.fenlerel.feetobistro.controller.promotion;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.storage.vo.Promotion;

import java.util.List;

public interface LoaderPromotionListener {
    void onPromotionFailed(BusinessException.BusinessErrorCode businessErrorCode);

    void onPromotionSuccess(List<Promotion> list);
}
