/*
 * An immutable holder for the consumer id, client version and contact email that the info screen
 * launcher passes to the loaded panel. All three values are fixed at construction, and equality,
 * hash code and text form use every field.
 */
package com.solsalor.plugin.burger.menu.info;

public class UserInfo {

    private final String consumerId;
    private final String clientVersion;
    private final String csEmail;

    public UserInfo(String consumerId, String clientVersion, String csEmail) {
        this.consumerId = consumerId;
        this.clientVersion = clientVersion;
        this.csEmail = csEmail;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCsEmail() {
        return csEmail;
    }

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UserInfo userInfo = (UserInfo) o;

        // Each field is compared in a null-safe way: two nulls match, while a null against a
        // non-null value does not.
        if(consumerId != null? !consumerId.equals(userInfo.consumerId): userInfo.consumerId != null)
            return false;
        if(clientVersion != null? !clientVersion.equals(userInfo.clientVersion): userInfo.clientVersion != null)
            return false;

        return csEmail != null? csEmail.equals(userInfo.csEmail): userInfo.csEmail == null;
    }

    @Override public int hashCode() {
        // Combines the fields with multiplier 31, counting null as 0; for example, with only
        // csEmail non-null, the result is 31*(31*0+0)+h, which is just csEmail's hash h.
        int result = consumerId != null? consumerId.hashCode(): 0;
        result = 31 * result + (clientVersion != null? clientVersion.hashCode(): 0);
        result = 31 * result + (csEmail != null? csEmail.hashCode(): 0);
        return result;
    }

    @Override public String toString() {
        return "UserInfo{" +
                "consumerId='" + consumerId + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", csEmail='" + csEmail + '\'' +
                '}';
    }
}
