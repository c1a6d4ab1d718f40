// Stand-in for com.google.android.gms.common.SignInButton (Google Sign-In): a frame holding one
// TextView as its label, as the real button does.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        // The label is fixed English text; the SDK's button uses a localized label and offers
        // setSize and setColorScheme.
        label.setText("Sign in");
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }
}
