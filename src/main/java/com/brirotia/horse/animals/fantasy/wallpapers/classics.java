/*
 * Builds its screen in code rather than from a layout file: a vertical LinearLayout with the
 * publisher line above one button. The publisher is read once in onCreate from the preferences
 * file named by R.string.eighteen. If the key is absent the value stays null, and both the text
 * and the link then contain "null". The store link opens as a new document task and is not kept in
 * history once the user leaves it.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In-app alternative to the publisher's store page, opened by bhumi's rate button: it names the
 * publisher stored under "elilarasu" and its one button opens that publisher's store page, then
 * closes.
 */
public class classics extends Activity {
    String publisher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publisher = getSharedPreferences(getString(R.string.eighteen), Context.MODE_PRIVATE).getString("elilarasu", null);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText("More wallpapers by " + publisher);
        Button open = new Button(this);
        open.setText("Open store");
        open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The ActivityNotFoundException is swallowed so that finish() still runs when no
                // app can open the link.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + publisher))
                            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
                } catch (ActivityNotFoundException ex) {
                }
                finish();
            }
        });
        layout.addView(name);
        layout.addView(open);
        setContentView(layout);
    }
}
