/*
 * Maps integer order status codes 1 to 4 to constants that each carry a string resource for
 * display. getOrderStatus turns a code back into a constant and returns null for any other number,
 * so callers must handle unknown codes.
 */
package br.com.fenlerel.feetobistro.business.order;

import android.content.Context;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.R;

public enum OrderStatus {

    TODO(1, R.string.payment_type_todo),
    WIP(2, R.string.payment_type_wip),
    DONE(3, R.string.payment_type_done),
    REJECTED(4, R.string.payment_type_rejected);

    private int value;
    private int stringRes;

    OrderStatus(int value, int stringRes) {
        this.value = value;
        this.stringRes = stringRes;
    }

    public int getValue() {
        return value;
    }

    public int getStringRes() {
        return stringRes;
    }

    @Override
    public String toString() {
        // The label comes from the application context's resources, so it follows the device
        // locale, and toString needs that context to exist.
        Context context = DefaultApplication.getAppContext();
        return context.getString(stringRes);
    }

    /**
     * For example, 3 gives DONE, while 0 or 5 gives null.
     */
    public static OrderStatus getOrderStatus(int orderStatus){

        OrderStatus status;

        switch(orderStatus){
            case 1:
                status = TODO;
                break;
            case 2:
                status = WIP;
                break;
            case 3:
                status = DONE;
                break;
            case 4:
                status = REJECTED;
                break;
            default:
                status = null;
        }

        return status;
    }
}
