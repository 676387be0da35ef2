/*
 * Plain Activity subclass with no added behaviour, which the screens extend.
 */
package com.zendabex.otpverificationss;

import android.app.Activity;

public class BaseActivity extends Activity {
}
