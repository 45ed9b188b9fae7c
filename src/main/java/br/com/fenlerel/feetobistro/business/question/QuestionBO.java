/*
 * Fetches the user's question list from the web service and sends answers back, both tied to the
 * locally stored user session. Before any call, downloadQuestions checks the context, the network
 * and the stored user's token, then retries the request up to ATTEMPTS times. After a token error
 * it asks UserBO.restoreToken to log in again and rereads the user, so the next attempt carries
 * the new token. sendAnswer makes a single attempt with the same credentials. Both send e-mail,
 * password, Facebook id, the device id from RegisterPush and the token on every request.
 */
package br.com.fenlerel.feetobistro.business.question;

import android.content.Context;
import android.util.Log;

import br.com.fenlerel.feetobistro.DefaultApplication;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.business.user.UserBO;
import br.com.fenlerel.feetobistro.data.PersistenceException;
import br.com.fenlerel.feetobistro.data.api.WebServiceClient;
import br.com.fenlerel.feetobistro.data.model.WsAnswer;
import br.com.fenlerel.feetobistro.data.model.WsQuestion;
import br.com.fenlerel.feetobistro.mechanism.network.NetworkUtils;
import br.com.fenlerel.feetobistro.mechanism.push.RegisterPush;
import br.com.fenlerel.storage.vo.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuestionBO {
    private static final String TAG = QuestionBO.class.getSimpleName();
    /**
     * Upper bound on web service calls in downloadQuestions. count rises only on a
     * PersistenceException, so this also bounds the number of token restores.
     */
    private static final int ATTEMPTS = 3;

    public QuestionBO() {
    }

    public List<WsQuestion> downloadQuestions() throws BusinessException {
        // recover question, try three times
        int count = 0;
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            // invalid context
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        // check connection
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Network not available
            String message = "Internet connection unavailable";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
        }
        //get user token
        UserBO userBO = new UserBO();
        User user = userBO.getCurrentUser();
        // A stored user without a token is treated like no user at all, and no request is made.
        if (user == null || user.getToken() == null) {
            String message = "User not authenticated";
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
        }
        // get user question
        while (ATTEMPTS != count) {
            try {
                String token = user.getToken();
                String email = user.getEmail();
                String password = user.getPassword();
                String faceId = user.getFacebookId();
                // get device id
                RegisterPush registerPush = new RegisterPush();
                // The device id is requested again on every attempt, not once before the loop.
                String deviceId = registerPush.registerGCM(context);
                WebServiceClient client = new WebServiceClient();
                List<WsQuestion> wsQuestions = client.getQuestionList(email, password, faceId, deviceId, token);
                // Questions are sorted in place by getOrder, ascending. A null or empty list is
                // returned as it came, so callers must handle null.
                if (wsQuestions != null && !wsQuestions.isEmpty()) {
                    Collections.sort(wsQuestions, new Comparator<WsQuestion>() {
                        @Override
                        public int compare(WsQuestion o1, WsQuestion o2) {
                            return o1.getOrder().compareTo(o2.getOrder());
                        }
                    });
                }
                return wsQuestions;
            } catch (PersistenceException exception) {
                count++;
                String message = "Error get question, attempt " + count + " message: " + exception.getMessage();
                Log.e(TAG, message);
                // check expired error code
                switch (exception.getErrorCode()) {
                    case EXPIRED_TOKEN:
                    case INVALID_TOKEN:
                        // token expired or invalid, restore user token
                        Log.e(TAG, "Restoring user token");
                        // restoreToken can throw a BusinessException, for example when the stored
                        // user has lost its token. That exception is not caught here and ends the
                        // loop at once. Rereading the user is what makes the next attempt send the
                        // new token instead of the old one.
                        userBO.restoreToken();
                        user = userBO.getCurrentUser();
                        break;
                    // Any other error code just counts as a failed attempt, and the same request
                    // is sent again.
                    default:
                        break;
                }
            }
        }
        // Question error, tried three times
        String message = "Error get question, tried 3 times";
        Log.e(TAG, message);
        // Reached only after ATTEMPTS failed calls. The code used is FIDELITY_ERROR, not
        // QUESTION_ERROR.
        throw new BusinessException(message, BusinessException.BusinessErrorCode.FIDELITY_ERROR);
    }

    /**
     * Posts the answers once, with no retry and no token restore. A token error from the service
     * surfaces as QUESTION_ERROR, like any other PersistenceException.
     */
    public void sendAnswer(List<WsAnswer> wsAnswers) throws BusinessException {
        // check application context
        Context context = DefaultApplication.getAppContext();
        if (context == null) {
            // invalid context
            throw new BusinessException("Received invalid application context", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                //get user token
                UserBO userBO = new UserBO();
                User user = userBO.getCurrentUser();
                if (user == null || user.getToken() == null) {
                    // Não há sessão válida para o usuário
                    String message = "Invalid User";
                    Log.e(TAG, message);
                    // This exception and the connection one below are BusinessExceptions, so the
                    // PersistenceException handler does not catch them and they reach the caller
                    // with their own codes.
                    throw new BusinessException(message, BusinessException.BusinessErrorCode.USER_LOGIN_INVALID);
                }
                // send answer to ws
                String token = user.getToken();
                String email = user.getEmail();
                String password = user.getPassword();
                String faceId = user.getFacebookId();
                // get device id
                RegisterPush registerPush = new RegisterPush();
                String deviceId = registerPush.registerGCM(context);
                // send answer to ws
                WebServiceClient client = new WebServiceClient();
                client.sendQuestionAnswer(email, password, faceId, deviceId, token, wsAnswers);
            } else {
                throw new BusinessException("Invalid internet connection", BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
            }
        } catch (PersistenceException exception) {
            // Error sending answer to ws
            String message = "WS get question error" + exception.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.QUESTION_ERROR);
        }
    }
}
