package fm.qingting.qtsdk.auth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for QingTing's sign-in page (a sign-in service, not rebuilt): it signs no one in and
 * answers that the sign-in was cancelled.
 */
public class QTAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QTAuthResponse response = getIntent().getParcelableExtra("response");
        if (response != null) {
            response.onCancel();
        }
        finish();
    }
}
