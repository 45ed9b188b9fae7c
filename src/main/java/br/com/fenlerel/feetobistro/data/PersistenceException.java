/*
 * Exception for the data layer that carries a PersistenceErrorCode next to its message, so callers
 * can branch on the kind of failure instead of parsing text. Three constructors set the code:
 * explicitly, from a wrapped cause, or by message alone; the last two both fall back to
 * GENERIC_ERROR. The code is fixed at construction and read back through getErrorCode.
 */
package br.com.fenlerel.feetobistro.data;

public class PersistenceException extends Exception {
    //------------------------------------------------------------------------------------------------------------------
    // Enum
    public enum PersistenceErrorCode {
        // generic
        GENERIC_ERROR,
        // token and user errors
        INVALID_TOKEN,
        EXPIRED_TOKEN,
        AUTHENTICATION_ERROR,
        REGISTER_ERROR,
        RECOVER_ERROR,
        // content errors
        PROMOTION_ERROR,
        MENU_ERROR,
        AGENDA_ERROR,
        FIDELITY_ERROR,
        FIDELITY_TICKET_ERROR,
        WIFI_ERROR,
        QUESTION_ERROR,
        STORE_ERROR
    }
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Members
    private final PersistenceErrorCode mErrorCode;
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Constructor
    public PersistenceException(String errorMessage, PersistenceErrorCode errorCode) {
        // The message becomes getMessage(); the code is stored as given, and nothing here checks
        // it for null.
        super(errorMessage);
        mErrorCode = errorCode;
    }

    /**
     * Keeps the lower-level exception as the cause for stack traces, but always records
     * GENERIC_ERROR, so no specific code survives this path.
     */
    public PersistenceException(String errorMessage, Exception cause) {
        super(errorMessage, cause);
        mErrorCode = PersistenceErrorCode.GENERIC_ERROR;
    }

    /**
     * Delegates to the two-argument constructor, so GENERIC_ERROR is set there for this path.
     */
    public PersistenceException(String errorMessage) {
        this(errorMessage, PersistenceErrorCode.GENERIC_ERROR);
    }
    //------------------------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------
    // Getters
    public PersistenceErrorCode getErrorCode() {
        // Never changes after construction, as the field is final.
        return mErrorCode;
    }
    //------------------------------------------------------------------------------------------------------------------
}
