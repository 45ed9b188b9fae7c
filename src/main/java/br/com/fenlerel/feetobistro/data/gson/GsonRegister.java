/*
 * Turns sign-up arguments into a WsUser JSON body and reads the created user back from ReturnData.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsUser;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GsonRegister extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private WsUser mUser;

    public GsonRegister() {
    }

    /**
     * The username argument goes into the email field, and the birthday string is passed through
     * as already formatted, with no parsing here.
     */
    public static String getJson(int storeId,
                                 String username, String name,
                                 String phone, String birthdayFormatted,
                                 String password,
                                 String facebookId, String deviceId,
                                 int genderType) {
        WsUser user = new WsUser();
        user.setStoreId(storeId);
        user.setEmail(username);
        user.setName(name);
        user.setPhone(phone);
        user.setDtBirthdayStr(birthdayFormatted);
        user.setPassword(password);
        user.setDeviceId(deviceId);
        user.setFacebookId(facebookId);
        // The device type is fixed to the ANDROID value whatever the caller passes.
        user.setDeviceType(DeviceType.ANDROID.getValue());
        user.setGenderType(genderType);

        Gson gson = new Gson();
        return gson.toJson(user);
    }

    public WsUser getUser() {
        return mUser;
    }
}
