/*
 * Outer wrapper of each backend answer, holding it under json_data.
 */
package com.zendabex.otpverificationss;

public class RootLoginModel {
    private ProfileModel json_data;

    public ProfileModel getJson_data() {
        return json_data;
    }
}
