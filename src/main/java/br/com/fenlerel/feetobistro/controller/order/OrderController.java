/*
 * Contract for order operations that return results asynchronously through a ControllerListener:
 * submitting one non-null order and fetching the order list.
 */
package br.com.fenlerel.feetobistro.controller.order;

import android.support.annotation.NonNull;

import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.data.model.WsOrder;

import java.util.List;

public interface OrderController {
    void add(@NonNull WsOrder wsOrder, ControllerListener<WsOrder> controllerListener);

    void getList(ControllerListener<List<WsOrder>> controllerListener);
}
