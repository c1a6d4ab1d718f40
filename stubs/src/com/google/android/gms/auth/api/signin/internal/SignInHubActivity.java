// Stand-in for Google Sign-In's account chooser (com.google.android.gms.auth.api.signin.internal
// .SignInHubActivity): a small screen where the user types an e-mail and confirms or cancels. It
// returns RESULT_OK with the e-mail, or RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("E-mail");
        root.addView(title);

        EditText email = new EditText(this);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setSingleLine(true);
        root.addView(email);

        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // The trimmed text must match Android's e-mail pattern, or an error shows and the
            // screen stays open; leaving by the back key also gives RESULT_CANCELED, Activity's
            // default result.
            String text = email.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                email.setError("E-mail");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, text));
            finish();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }
}
