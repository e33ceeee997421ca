/*
 * Stand-in for the maker's camera library confirm dialog (library not served): a title and two
 * buttons, each handed on to the caller's listener. Called members only.
 */
package com.cdtv.camera.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SureSubmitNewDialog extends Dialog {

    public interface ButtonOnClickListener {
        void onClickButton1();

        void onClickButton2();
    }

    public SureSubmitNewDialog(Context context, int theme, final ButtonOnClickListener listener,
                               String title, String button1, String button2) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleTv = new TextView(getContext()); // the dialog's theme, so light on its dark panel
            titleTv.setText(title);
            root.addView(titleTv);
        }
        LinearLayout buttons = new LinearLayout(context);
        Button b1 = new Button(context);
        b1.setText(button1);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickButton1();
            }
        });
        Button b2 = new Button(context);
        b2.setText(button2);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickButton2();
            }
        });
        buttons.addView(b1);
        buttons.addView(b2);
        root.addView(buttons);
        setContentView(root);
    }
}
