/*
 * Asks for WRITE_EXTERNAL_STORAGE when the button is tapped and finishes with RESULT_OK once it is
 * granted; a denial leaves the screen open so the user can tap again.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.franmontiel.localechanger.LocaleChanger;

public class WritePermissionAsk extends AppCompatActivity {


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_permission_ask);

        findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask();
            }
        });

    }

    /**
     * Finishes with RESULT_OK only on true; false does nothing, so the activity stays.
     */
    private void result(Boolean result) {
        if (result) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void ask() {
        askForPermission();
    }

    private void askForPermission() {
        // Request code 417 must match the value checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(WritePermissionAsk.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},417);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty grantResults, which happens when the request is interrupted, counts as denied.
        if(requestCode == 417) result(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);

    }

}
