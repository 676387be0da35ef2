/*
 * Screen that only shows its layout; the tests expect it after a successful upload.
 */
package com.zendabex.otpverificationss;

import android.os.Bundle;

public class SignedIn extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed_in);
    }
}
