/*
 * Shows a full-screen, title-less screen with a centered white waiting message, then returns
 * RESULT_OK with an empty "result" extra and closes itself. The wait comes from the launching
 * intent's "oncology" extra in milliseconds; it is 0 when there are no extras or the key is
 * missing, since Bundle.getLong then returns 0. The timer started in onCreate is cancelled in
 * onDestroy.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdWaitActivity extends Activity {
	long duration;
	CountDownTimer adTimer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if(extras == null) {
			duration = 0;
		} else {
			duration = extras.getLong("oncology");
		}
		// requestWindowFeature must run before setContentView, which comes later here; called
		// after it, Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout r = new RelativeLayout(this);
		TextView t = new TextView(this);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		r.setLayoutParams(lp2);
		t.setText("Please wait, ad is loading...");
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		t.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		r.addView(t, lp);
		setContentView(r);
		// Single tick: finish with RESULT_OK once the wait duration has elapsed
		adTimer = new CountDownTimer(duration, duration) {
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// The empty "result" extra means the caller's onActivityResult receives a non-null
				// data Intent.
				Intent resultIntent = new Intent();
				resultIntent.putExtra("result", "");
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		};
		adTimer.start();

	}

	@Override
	protected void onDestroy() {
		// Stops a pending onFinish once the activity is gone, for example when the user leaves
		// before the wait ends.
		adTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
