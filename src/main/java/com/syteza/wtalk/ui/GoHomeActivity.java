/*
 * Base activity that can return to the home screen: goHome clears the stack above the home
 * activity class and finishes itself.
 */
package com.syteza.wtalk.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.syteza.wtalk.app.WtalkContext;

public class GoHomeActivity extends AppCompatActivity {

    public void goHome() {
        final Intent intent = new Intent(this, WtalkContext.HOME_ACTIVITY_CLASS);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
