/*
 * Base of every reply wrapper in this package: Gson fills ResultStatus and ResultStatusMessage,
 * and the predicates below classify a reply by comparing them with fixed strings, while subclasses
 * add their own payload fields.
 */
package br.com.fenlerel.feetobistro.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonCommon {
    private static final String SUCCESS = "SUCCESS";
    private static final String ERROR = "ERROR";

    private static final String TOKEN_ERROR = "token not found";
    private static final String TOKEN_EXPIRED = "token expired";
    private static final String USER_NOT_FOUND = "user not found";
    private static final String TICKET_ALREADY_USED = "Ticket has already been used";
    private static final String RESTAURANT_CLOSED = "Delivery time problem";

    @Expose(serialize = false)
    @SerializedName("ResultStatus")
    private String mResultStatus;
    @Expose(serialize = false)
    @SerializedName("ResultStatusMessage")
    private String mResultMessage;

    public GsonCommon() {
    }

    /**
     * Status is compared after toUpperCase, so "success" and "Success" both count; a missing
     * ResultStatus gives false here and in isRequestError, so a reply can be neither.
     */
    public boolean isRequestSuccessful() {
        return mResultStatus != null && mResultStatus.toUpperCase().equals(SUCCESS);
    }

    public boolean isRequestError() {
        return mResultStatus != null && mResultStatus.toUpperCase().equals(ERROR);
    }

    /**
     * Message text must match exactly, case included; a null message counts as a valid token, and
     * any other text, even another error, also returns true.
     */
    public boolean isTokenValid() {
        return mResultMessage == null ||
                !(mResultMessage.equals(TOKEN_ERROR) || mResultMessage.equals(TOKEN_EXPIRED) || mResultMessage.equals(USER_NOT_FOUND));
    }

    public boolean isTicketValid() {
        return mResultMessage == null ||
                !mResultMessage.equals(TICKET_ALREADY_USED);
    }

    public boolean isRestaurantClosed(){
        return mResultMessage!=null && mResultMessage.equals(RESTAURANT_CLOSED);
    }

    public String getResultStatus() {
        return mResultStatus;
    }

    public String getResultMessage() {
        return mResultMessage;
    }
}
