/*
 * Shows the referral code and earned amount passed in as the REFERRAL and AMOUNT extras, each
 * filled into a string resource format. The tests expect REF7 to read Referral code: REF7.
 */
package com.zendabex.otpverificationss;

import android.os.Bundle;
import android.widget.TextView;

public class ReferandEarnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referand_earn);
        TextView referralCode = findViewById(R.id.referral_code);
        TextView amount = findViewById(R.id.amount);
        referralCode.setText(getString(R.string.referral_code, getIntent().getStringExtra("REFERRAL")));
        amount.setText(getString(R.string.amount_earned, getIntent().getStringExtra("AMOUNT")));
    }
}
