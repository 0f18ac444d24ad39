package com.dorrivik.greatlawyer.law.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Issue 10 tests: logs a lawyer in through the login screen and reads screens. */
final class UserAreaLogin {
    private UserAreaLogin() {
    }

    static void login(PlatformServer server, String phone) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        TestUtil.click(a.findViewById(R.id.btn_number));
        TestUtil.waitFor("sms code", () -> server.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.et_number)).setText(server.smsCode(phone));
        TestUtil.click(a.findViewById(R.id.btn_login));
        TestUtil.waitFor("token", () -> !MSPUtils.getString("tokenLaw", "").isEmpty());
        c.pause().stop().destroy();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean sent(PlatformServer server, String path) {
        return server.requests().stream().anyMatch(r -> r.getPath().startsWith(path));
    }

    /** Texts of the TextViews with that id under root. */
    static void collect(View root, int id, List<String> out) {
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
    }
}
