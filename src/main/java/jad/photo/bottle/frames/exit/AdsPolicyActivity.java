/*
 * Fills the shared policy layout's text view with the ads policy string, as the privacy screen
 * does with its own text.
 */
package jad.photo.bottle.frames.exit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import jad.photo.bottle.frames.R;

public class AdsPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ((TextView) findViewById(R.id.policy_txt)).setText(R.string.ads_policy);
    }
}
