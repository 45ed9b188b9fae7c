/*
 * Lists the payment methods with integer codes 1 to 5 and a string resource for each label.
 * getList builds the constants in code order, and getPaymentType maps a code back to its constant,
 * returning null outside 1 to 5. toString returns the localized label through the application
 * context.
 */
package br.com.fenlerel.feetobistro.business.order;

import android.content.Context;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.R;

import java.util.ArrayList;
import java.util.List;

public enum PaymentType {

    MONEY(1, R.string.payment_type_money),
    CREDIT(2, R.string.payment_type_credit),
    DEBIT(3, R.string.payment_type_debit),
    TICKET(4, R.string.payment_type_ticket),
    OTHER(5, R.string.payment_type_other);

    private int value;
    private int stringRes;

    PaymentType(int value, int stringRes) {
        this.value = value;
        this.stringRes = stringRes;
    }

    public int getValue() {
        return value;
    }

    public int getStringRes() {
        return stringRes;
    }

    /**
     * A new list is built on each call, so a caller can change it without affecting others. The
     * order MONEY, CREDIT, DEBIT, TICKET, OTHER follows the codes 1 to 5.
     */
    public static List<PaymentType> getList(){
        List<PaymentType> paymentTypeList = new ArrayList<>();
        paymentTypeList.add(MONEY);
        paymentTypeList.add(CREDIT);
        paymentTypeList.add(DEBIT);
        paymentTypeList.add(TICKET);
        paymentTypeList.add(OTHER);

        return paymentTypeList;
    }

    @Override
    public String toString() {
        // Printing a constant or concatenating it into a string yields this localized label rather
        // than the constant's name.
        Context context = DefaultApplication.getAppContext();
        return context.getString(stringRes);
    }

    /**
     * For example, 4 gives TICKET and 6 gives null.
     */
    public static PaymentType getPaymentType(int paymentType){

        PaymentType payType;

        switch(paymentType){
        case 1:
            payType = MONEY;
            break;
        case 2:
            payType = CREDIT;
            break;
        case 3:
            payType = DEBIT;
            break;
        case 4:
            payType = TICKET;
            break;
        case 5:
            payType = OTHER;
            break;
        default:
            payType = null;
        }

        return payType;
    }
}
