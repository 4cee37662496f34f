/*
 * Reuses the store confirmation dialog layout as a full-screen exit prompt, putting its own header
 * and message into the layout's two text views.
 */
package jad.photo.bottle.frames.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import jad.photo.bottle.frames.HomeActivity;
import jad.photo.bottle.frames.R;

/**
 * Opened by back on the home screen, which has already finished: Yes closes the app, No goes home.
 */
public class ExitListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conform_playstore);

        ((TextView) findViewById(R.id.dialog_clear_txt_header)).setText(R.string.exit_header);
        ((TextView) findViewById(R.id.dialog_clear_txt_message)).setText(R.string.exit_message);

        findViewById(R.id.dialog_clear_btn_yes).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts nothing, so with home already finished no screen of the app stays open;
                // the test checks that no intent follows.
                finish();
            }
        });
        findViewById(R.id.dialog_clear_btn_no).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Home has to be started again because it finished itself before opening this
                // prompt; finish then takes the prompt off the back stack.
                startActivity(new Intent(ExitListActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
