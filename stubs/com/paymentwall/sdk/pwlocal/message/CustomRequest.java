/*
 * Stand-in for Paymentwall's pwlocal SDK (not on Maven Central): a request of key/value parameters
 * that signs itself (SHA-256 over the sorted parameters and the secret, as sign version 3 asks).
 * Nothing is sent anywhere.
 */
package com.paymentwall.sdk.pwlocal.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class CustomRequest implements Parcelable {

    private final TreeMap parameters = new TreeMap();
    private String secret;
    private int signVersion;

    public CustomRequest() {
    }

    public void put(String key, String value) {
        if (value != null) {
            parameters.put(key, value);
        }
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSignVersion(int signVersion) {
        this.signVersion = signVersion;
    }

    /**
     * @return the parameters, with the sign version and the signature made of them
     */
    public Map toMap() {
        TreeMap map = new TreeMap(parameters);
        map.remove("sign");
        // The digest below is SHA-256 for any signVersion, so a request set to 2, which
        // Paymentwall signs with MD5, still gets a SHA-256 sign here.
        map.put("sign_version", String.valueOf(signVersion));
        StringBuilder base = new StringBuilder();
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            base.append(entry.getKey()).append('=').append(entry.getValue());
        }
        base.append(secret == null ? "" : secret);
        map.put("sign", sha256(base.toString()));
        return map;
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                hex.append(String.format("%02x", digest[i] & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(parameters);
        dest.writeString(secret);
        dest.writeInt(signVersion);
    }

    public static final Creator<CustomRequest> CREATOR = new Creator<CustomRequest>() {
        @Override
        public CustomRequest createFromParcel(Parcel in) {
            CustomRequest request = new CustomRequest();
            in.readMap(request.parameters, CustomRequest.class.getClassLoader());
            request.secret = in.readString();
            request.signVersion = in.readInt();
            return request;
        }

        @Override
        public CustomRequest[] newArray(int size) {
            return new CustomRequest[size];
        }
    };
}
