/*
 * Shows the privacy policy string in the shared policy layout, whose text view the ads policy
 * screen also fills.
 */
package jad.photo.bottle.frames;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ((TextView) findViewById(R.id.policy_txt)).setText(R.string.privacy_policy);
    }
}
