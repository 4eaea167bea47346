/*
 * Runs the password change screen. After a login check it wires the back button. savePassword
 * validates three fields, Base64-encodes the old and new passwords and posts them while a loading
 * dialog is shown; the request's listeners receive this activity, and clearInputs empties the
 * fields. A cancelled result from a launched activity closes the screen.
 */
package com.drabera.urent.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabera.urent.image.UserSession;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MeEditPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_password_activity);
        // There is no early return: the views are set up whether or not the login redirect was
        // started.
        if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(this);
        }
        initViews();
    }

    LoadingDialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, whatever its request code, ends this screen.
        if (Activity.RESULT_CANCELED == resultCode) {
            finish();
        }
    }

    private void initViews() {
        progressDialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.navTitle)).setText("修改登录密码");
        ImageView imageViewBack = (ImageView) findViewById(R.id.navBtnBack);
        imageViewBack.setOnClickListener(new MeEditPasswordBackClickListener(this));
    }

    /**
     * Takes a View so it fits the layout onClick handler signature. The checks run in order (old
     * password, new, repeat, then equality), and the first failure shows its toast and stops.
     */
    public void savePassword(View v) {
        final String oldpassword = ((EditText) findViewById(R.id.oldpassword)).getText().toString().trim();
        String pass1 = ((EditText) findViewById(R.id.newPassword1)).getText().toString().trim();
        String pass2 = ((EditText) findViewById(R.id.newpassword)).getText().toString().trim();
        if (oldpassword.equals("") || oldpassword == null) {
            Toast.makeText(this, "请输入原密码!", Toast.LENGTH_SHORT).show();
            return;
        } else if (pass1.equals("") || pass1 == null) {
            Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
            return;
        } else if (pass2.equals("") || pass2 == null) {
            Toast.makeText(this, "请再次输入新密码!", Toast.LENGTH_SHORT).show();
            return;
        } else if (!pass1.equals(pass2)) {
            Toast.makeText(this, "输入新密码不一致!", Toast.LENGTH_SHORT).show();
        } else {
            final Map<String, String> params = new HashMap<String, String>();
            try {
                // Each value is the UTF-8 bytes in Base64.DEFAULT form, which ends with a newline.
                // pass2 equals pass1 at this point.
                params.put("oldPwd", Base64.encodeToString(oldpassword.getBytes("utf-8"), Base64.DEFAULT));
                params.put("newPwd", Base64.encodeToString(pass2.getBytes("utf-8"), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                throw new RuntimeException(e);
            }
            if (progressDialog != null) {
                progressDialog.show();
                progressDialog.setMessage("正在修改...");
            }
            AppUtils.postRequest(this, "http://www.rentapp.example/web/mainweb/updatepwd.ihtml", params,
                    new MeEditPasswordErrorListener(this), new MeEditPasswordResponseListener(this));
        }
    }

    /**
     * Empties the old password field and both new password fields.
     */
    final void clearInputs() {
        ((EditText) findViewById(R.id.oldpassword)).setText("");
        ((EditText) findViewById(R.id.newpassword)).setText("");
        ((EditText) findViewById(R.id.newPassword1)).setText("");
    }
}
