/*
 * Contract for order operations: getList returns the order history and sendOrder submits one
 * non-null order, with both reporting failures as BusinessException.
 */
package br.com.fenlerel.feetobistro.business.order;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.data.model.WsOrder;

import java.util.List;

public interface OrderBO {

    List<WsOrder> getList() throws BusinessException;

    WsOrder sendOrder(@NonNull WsOrder wsOrder) throws BusinessException;
}
