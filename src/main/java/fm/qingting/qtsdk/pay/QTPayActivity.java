package fm.qingting.qtsdk.pay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for QingTing's pay page (billing, not rebuilt): it takes no payment and answers
 * unpaid, code "1" (pay failed).
 */
public class QTPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayResponse response = getIntent().getParcelableExtra("response");
        if (response != null) {
            Bundle result = new Bundle();
            result.putString("code", "1");
            response.onComplete(result);
        }
        finish();
    }
}
