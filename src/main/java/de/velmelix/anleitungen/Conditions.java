/*
 * Shows the conditions screen with accept and decline buttons. Accepting opens the Download
 * activity and finishes this one; declining only finishes. Each button gets its own cListener, and
 * the shared onClick tells them apart by view id.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.franmontiel.localechanger.LocaleChanger;

public class Conditions extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the locale held by LocaleChanger to this activity's resources.
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conditions);

        cListener listener = new cListener();
        findViewById(R.id.buttonAccept).setOnClickListener(listener);

        listener = new cListener();
        findViewById(R.id.buttonDecline).setOnClickListener(listener);
    }


    class cListener implements View.OnClickListener {

        public void onClick(View v) {
            // Ids other than the two buttons match no case and do nothing.
            switch (v.getId()) {
                case R.id.buttonAccept:
                    Intent intent = new Intent(Conditions.this, Download.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.buttonDecline:
                    finish();
                    break;
            }
        }
    }


}
