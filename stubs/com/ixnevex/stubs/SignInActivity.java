// Stand-in for the app's sign-in service: a user-id field and a button that signs that user in.
package com.ixnevex.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hqy.app.user.model.UserInfo;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText userId = new EditText(this);
        userId.setHint("user id");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            UserInfo.signIn(this, userId.getText().toString());
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(userId);
        layout.addView(signIn);
        setContentView(layout);
    }
}
