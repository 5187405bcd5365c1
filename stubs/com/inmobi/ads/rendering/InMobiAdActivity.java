// Stand-in for the InMobi SDK (not served here): its full-screen ad activity, showing an empty ad
// with a close button that CloseClickListener handles.
package com.inmobi.ads.rendering;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class InMobiAdActivity extends Activity {
	/** What closes the ad. */
	public interface CloseHandler {
		void b();
	}

	public CloseHandler k;
	public Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		k = this::finish;
		closeButton = new Button(this);
		closeButton.setText("Close");
		closeButton.setOnClickListener(new CloseClickListener(this));
		setContentView(closeButton);
	}

	/** The SDK's accessor that runs before the close request; the empty ad has nothing to stop. */
	static void access$7800(InMobiAdActivity activity) {
	}
}
