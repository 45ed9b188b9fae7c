/*
 * Checked exception used by the business layer to report a failure with both a message and a
 * BusinessErrorCode, so callers can react to the kind of error without parsing text. AppAgendaBO
 * and FidelityBO convert lower-level PersistenceExceptions into it.
 */
package br.com.fenlerel.feetobistro.business;

public class BusinessException extends Exception {
    //------------------------------------------------------------------------------------------------------------------
    // Enum
    public enum BusinessErrorCode {
        // generic
        GENERIC_ERROR(),
        INTERNET_CONNECTION_UNAVAILABLE(),
        LOCATION_INVALID(),
        // user errors
        USER_ERROR(),
        USER_LOGIN_INVALID(),
        USER_REGISTER_INVALID(),
        USER_RECOVERY_INVALID(),
        // promotion errors
        PROMOTION_ERROR(),
        // menu cards
        MENU_ERROR(),
        // agenda
        AGENDA_LIST_ERROR(),
        AGENDA_JOIN_ERROR(),
        AGENDA_JOIN_LIST_ERROR(),
        NOTIFICATION_ERROR(),
        WIFI_ERROR(),
        QUESTION_ERROR(),
        // fidelity
        FIDELITY_ERROR(),
        FIDELITY_TICKET_ERROR(),
        USER_INVALID,
        STORE_ERROR,

        /**
         * Order-related codes; ERROR_ORDER_SEND_RESTAURANT_CLOSED lets callers tell a closed
         * restaurant apart from a general ERROR_ORDER_SEND.
         */
        ERROR_ORDER_HISTORY,
        ERROR_ORDER_SEND,
        ERROR_ORDER_SEND_RESTAURANT_CLOSED;
    }
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Members
    private final BusinessErrorCode mErrorCode;
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Constructor
    public BusinessException(String errorMessage, BusinessErrorCode errorCode) {
        super(errorMessage);
        // The code is fixed at construction, and nothing here rejects a null code.
        mErrorCode = errorCode;
    }
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Getters
    public BusinessErrorCode getErrorCode() {
        // Callers switch on this value to decide how to respond; for example, USER_LOGIN_INVALID
        // is what the BOs raise when there is no authenticated user or token.
        return mErrorCode;
    }
    //------------------------------------------------------------------------------------------------------------------
}
