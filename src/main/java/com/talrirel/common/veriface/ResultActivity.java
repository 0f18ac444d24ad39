/*
 * Deprecated screen that only shows the fragment_result2 layout. gotoResultAct() starts it with
 * the given action and request code, and it sets no listeners or result of its own.
 */
package com.talrirel.common.veriface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

@Deprecated
public class ResultActivity extends Activity {

    public static void gotoResultAct(Activity activity, String action, int requstCode) {
        Intent intent = new Intent(activity, ResultActivity.class);
        intent.setAction(action);
        activity.startActivityForResult(intent, requstCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_result2);
    }
}
