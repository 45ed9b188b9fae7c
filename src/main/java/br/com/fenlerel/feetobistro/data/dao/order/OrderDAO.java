/*
 * Declares the order data operations: fetching the order list for a token and app, and sending one
 * order while returning the raw common response, with failures reported as PersistenceException.
 */
package br.com.fenlerel.feetobistro.data.dao.order;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.gson.GsonCommon;
import br.com.fenlerel.feetobistro.data.model.WsOrder;

import java.util.List;

public interface OrderDAO {
    List<WsOrder> getList(@NonNull String token, @NonNull Integer appId) throws PersistenceException;
    GsonCommon sendOrder(@NonNull String token, @NonNull Integer appid, @NonNull WsOrder wsOrder) throws PersistenceException;
}
