/*
 * Shows the privacy policy bundled in the app assets in a WebView, and closes when loading throws
 * or when the back button, which logs a privacy_back event, is tapped.
 */
package satellite.finder.comptech;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

public class PrivacyActivity extends  BaseActivity {

    public int getContentLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());

        WebView webView = this.findViewById(R.id.webview);
        try {
            webView.loadUrl("file:///android_asset/privacy_policy_new.html");
        } catch (Exception e) {
            Log.i("TAG", "onCreate: failed");
            // The screen is closed when loadUrl throws, so a broken WebView never leaves an empty
            // page open.
            finish();
        }

        this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logRateEvent("privacy_back");
                finish();
            }
        });

    }
}
