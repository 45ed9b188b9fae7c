/*
 * Drives a Facebook login through the SDK Session and turns the result into a WsUser for a
 * FacebookListener. connect stores the activity and listener. It then opens a session for read,
 * or, if one is already open, asks straight for user details. mSessionCallback checks the granted
 * permissions before requesting details. The details callback builds mCurrentUser and fetches its
 * picture. The picture callback reports success, then fetches friends and saves them through
 * FriendBO. Every callback reads the activity, listener and user of the one shared instance, so
 * connect must run first.
 */
package br.com.fenlerel.feetobistro.mechanism.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import br.com.fenlerel.feetobistro.business.user.FriendBO;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.storage.vo.FacebookFriend;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.internal.SessionTracker;
import com.facebook.internal.Utility;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class FacebookManager {

    private static final String TAG = FacebookManager.class.getSimpleName();

    /**
     * The instance is kept by getInstance, so the listener, activity and user from the latest
     * connect stay between logins.
     */
    private static FacebookManager mSingleInstance = null;

    private Activity mActivity;
    public static FacebookManager getInstance() {
        if ( null == mSingleInstance ) {
            mSingleInstance = new FacebookManager();
        }

        return mSingleInstance;
    }
    private FacebookManager() {}

    private FacebookListener mFacebookListener = null;
    private SessionTracker mSessionTracker = null;
    private Session mCurrentSession = null;

    /**
     * Built by the details callback and completed with the photo URL before it is passed to
     * onConnectionSuccess.
     */
    private WsUser mCurrentUser = null;

    /**
     * Desconecta do facebook
     * @param activity
     */
    public void disconnect(Activity activity) {
        Session session = Session.getActiveSession();
        if(session != null) {
            // closeAndClearTokenInformation also drops the token cached for the app, so the next
            // connect must log in again.
            if (!session.isClosed()) {
                session.closeAndClearTokenInformation();
            }
        } else {
            // With no active session, one is created and made active only so that closing it
            // clears any token still cached for the app.
            session = new Session(activity);
            Session.setActiveSession(session);

            session.closeAndClearTokenInformation();
        }
    }

    /**
     * Tenta efetuar a conexão com o facebook
     * @param activity
     * @param facebookListener
     */
    public void connect(Activity activity, FacebookListener facebookListener) {

        mActivity = activity;

        Log.d(TAG, "connect()");

        mFacebookListener = facebookListener;
        // The tracker sends every state change of the tracked session to mSessionCallback; the
        // one of an earlier connect stops, so each change is reported once.
        if (mSessionTracker != null) {
            mSessionTracker.stopTracking();
        }
        mSessionTracker = new SessionTracker(activity, mSessionCallback);
        mCurrentSession = mSessionTracker.getSession();
        // A missing or closed session cannot be reused, so a new one is built with the application
        // id from the manifest metadata and made active. Resetting the tracker with
        // setSession(null) lets it follow the active session.
        if (mCurrentSession == null || mCurrentSession.getState().isClosed()) {
            Log.d(TAG, "  session invalid, create new");
            mSessionTracker.setSession(null);

            String applicationId;
            applicationId = Utility.getMetadataApplicationId(activity);

            Session session = new Session.Builder(activity).setApplicationId(applicationId).build();
            Session.setActiveSession(session);
            mCurrentSession = session;
        }

        if (!mCurrentSession.isOpened()) {
            Log.d(TAG, "  session closed, open session");
            Session.OpenRequest openRequest = new Session.OpenRequest(activity);
            openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
            openRequest.setPermissions(mPermissionList);
            // SSO_WITH_FALLBACK tries the installed Facebook app first and falls back to a web
            // login dialog. The outcome arrives later in mSessionCallback.
            openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
            mCurrentSession.openForRead(openRequest);
        } else {
            Log.d(TAG, "  session opened, just use");
            // An already open session skips the permission check in mSessionCallback and goes
            // straight to the details request.
            requestUserDetails(mCurrentSession);
        }
    }

    /** permissões solicitadas */
    private List<String> mPermissionList = Arrays.asList("email", "public_profile", "user_friends", "user_birthday", "user_location");

    /**
     * Verifica se as permissões desejadas foram aceitas
     *
     * @param permissionArray
     */
    private boolean isPermissionAccepted(List<String> permissionArray) {

        // Returns true only if each of the five requested permissions is in the granted list.
        // Extra granted permissions do not matter.
        for (String permission: mPermissionList) {
            if (!permissionArray.contains(permission)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Verifica se a sessão mudou
     * @param session
     */
    private boolean isSessionChanged(Session session) {
        // check if session state changed
        if (mSession != null && mSession.getState() != session.getState()) return true;

        // check if permissions changed
        if (mSession != null && !mSession.getPermissions().equals(session.getPermissions())) return true;

        // check if accessToken changed
        if (mSession != null && mSession.getAccessToken() != null ? !mSession.getAccessToken().equals(session.getAccessToken()) : session.getAccessToken() != null) return true;

        // When mSession is null, the first two checks are skipped, and the third reports a change
        // only when the new session has an access token.
        return false;
    }

    /**
     * The last session seen open by mSessionCallback, which isSessionChanged compares against.
     */
    Session mSession;

    /**
     * Controle da CallBack de login do Facebook
     */
    private Session.StatusCallback mSessionCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {

            try {

                // A cancelled or failed login is reported to the listener as a connection error;
                // other states are ignored.
                if (session.isOpened()) {
                    mSession = session;

                    if (isPermissionAccepted(session.getPermissions())) {
                        requestUserDetails(session);
                    } else {
                        // If any permission is missing, the full list is requested again through
                        // mActivity. The resulting state change calls back here and repeats the
                        // check.
                        Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(mActivity, mPermissionList);
                        session.requestNewReadPermissions(newPermissionsRequest);
                    }
                } else if (state == SessionState.CLOSED_LOGIN_FAILED) {
                    mFacebookListener.onConnectionError();
                }

            } catch (Exception ex) {
                // Exceptions here are only logged, so the listener hears nothing in that case.
                Log.e(TAG, "Error after connect", ex);
            }
        }
    };

    /**
     * CallBack de obtenção dos detalhes do usuário Facebook
     */
    private Request.GraphUserCallback mFacebookMeDetailsCallback = new Request.GraphUserCallback() {
        @Override
        public void onCompleted(GraphUser graphUser, Response response) {

            try {

                if (graphUser != null) {

                    String facebookId = graphUser.getId();
                    String name = graphUser.getName();
                    String birthday = graphUser.getBirthday();
                    // A reply without gender makes toString throw. The outer catch then closes the
                    // session and reports an error.
                    String gender = graphUser.getProperty("gender").toString();

                    GraphPlace location = graphUser.getLocation();
                    String locationName = "";
                    if (location != null) {
                        locationName = graphUser.getLocation().getName();
                    }

                    Object prop = graphUser.getProperty("email");
                    String email = "";
                    if (prop != null) {
                        email = prop.toString();
                    }

                    mCurrentUser = new WsUser();

                    try {
                        // The birthday is read as month/day/year. An unparseable value is only
                        // logged and leaves the birth date unset, while the rest of the user is
                        // still filled.
                        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                        if (birthday != null && !birthday.isEmpty()) {
                            Date date = formatter.parse(birthday);
                            mCurrentUser.setDtBirthday(date);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    mCurrentUser.setFacebookId(facebookId);
                    mCurrentUser.setEmail(email);
                    mCurrentUser.setName(name);
                    // Only "male", in any letter case, maps to 1; every other value maps to 2.
                    mCurrentUser.setGenderType(gender.equalsIgnoreCase("male") ? 1 : 2);
                    mCurrentUser.setCityName(locationName);

                    Bundle params = new Bundle();
                    // With redirect false, the picture edge replies with JSON holding data.url
                    // instead of the image bytes, which the picture callback parses.
                    params.putBoolean("redirect", false);
                    params.putString("height", "200");
                    params.putString("type", "normal");
                    params.putString("width", "200");

                    Session session = Session.getActiveSession();

                    Request userPictureRequest = new Request(session, "/me/picture", params, HttpMethod.GET, mFacebookMePictureCallback);

                    // The user is reported only once this request completes, in
                    // mFacebookMePictureCallback.
                    userPictureRequest.executeAsync();
                } else {
                    // An error reply carries no user; it ends like a failure below.
                    Session.getActiveSession().closeAndClearTokenInformation();
                    mFacebookListener.onConnectionError();
                }

            } catch (Exception ex) {
                // Any failure while building the user closes the session and clears its token
                // before the error is reported.
                Session session = Session.getActiveSession();
                session.closeAndClearTokenInformation();
                Log.e(TAG, "Error saving facebook details", ex);
                mFacebookListener.onConnectionError();
            }

        }
    };

    /**
     * Método para obtenção do caminho da foto do usuário Facebook
     * Uma vez obtida, a App irá solicitar a lista de amigos do app
     * para este usuário.
     */
    private Request.Callback mFacebookMePictureCallback = new Request.Callback() {
        @Override
        public void onCompleted(Response response) {
            // A null response ends the chain with no call to the listener.
            if (response != null) {
                try {

                    // A body without data.url throws, and the catch reports it as an error instead
                    // of a success.
                    String url = new JSONObject(response.getRawResponse()).getJSONObject("data").getString("url");

                    mCurrentUser.setPhotoPath(url);
                    // Success is reported before the friends are fetched, so a later failure there
                    // still calls onConnectionError after this.
                    mFacebookListener.onConnectionSuccess(mCurrentUser);

                    Session session = Session.getActiveSession();
                    requestMyAppFriends(session);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    mFacebookListener.onConnectionError();
                }
            }
        }
    };

    /**
     * Obtém os detalhes básicos do usuário Facebook
     * @param session
     */
    private void requestUserDetails(Session session) {
        Request request = Request.newMeRequest(session, mFacebookMeDetailsCallback);

        Bundle parameters = new Bundle();
        // Only these fields are returned. The location's name becomes the city name.
        parameters.putString("fields", "id, email, name, gender, birthday, location");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Método utilizado para obter a lista de amigos daquele app no Facebook
     * @param session
     */
    private void requestMyAppFriends(Session session) {

        // The callback is null here; the real one is attached below, after the fields are set.
        Request request = Request.newGraphPathRequest(session, "me/friends", null);

        Set<String> fields = new HashSet<>();
        String[] requiredFields = new String[] {"id", "name", "picture"};
        fields.addAll(Arrays.asList(requiredFields));

        Bundle parameters = request.getParameters();
        // HashSet order is not fixed, but field order in the joined list does not matter to the
        // request.
        parameters.putString("fields", TextUtils.join(",", fields));
        request.setParameters(parameters);

        Request.Callback mMyFriendsCallback = new Request.Callback() {
            @Override
            public void onCompleted(Response response) {

                try {

                    // An error reply has no graph object, so multiResult is null, getData throws,
                    // and the catch reports an error.
                    GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
                    GraphObjectList<GraphObject> friendDataList = multiResult.getData();
                    List<GraphUser> friends = friendDataList.castToListOf(GraphUser.class);

                    // An empty or absent list saves nothing and reports nothing.
                    if (friends != null && !friends.isEmpty()) {

                        List<FacebookFriend> facebookFriends = new ArrayList<>();

                        for (GraphUser friend : friends) {

                            FacebookFriend facebookFriend = new FacebookFriend();

                            facebookFriend.setId(friend.getId());
                            facebookFriend.setName(friend.getName());

                            // Each picture property is the raw JSON object holding data.url. One
                            // friend without it aborts saving the whole list.
                            String url = ((JSONObject)friend.getProperty("picture")).getJSONObject("data").getString("url");
                            facebookFriend.setPicture(url);

                            facebookFriends.add(facebookFriend);
                        }

                        FriendBO friendBO = new FriendBO();
                        // All friends are stored in one call, made only if every friend parsed.
                        friendBO.saveFriends(facebookFriends);

                    }

                } catch (Exception ex) {
                    Log.e(TAG, "Error saving facebook friends: " + ex.getMessage());
                    mFacebookListener.onConnectionError();
                }

            }
        };
        request.setCallback(mMyFriendsCallback);
        request.executeAsync();
    }

}
