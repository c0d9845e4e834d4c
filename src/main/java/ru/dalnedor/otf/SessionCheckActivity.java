package ru.dalnedor.otf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.dalnedor.otf.basket2.Repository;

/**
 * Base of the screens that need the data SplashActivity loads: when it is gone (the process was
 * killed and the screen restored), SplashActivity loads it again in a new task and this screen
 * closes.
 */
public class SessionCheckActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A static flag starts false in a new process. Only SplashActivity sets it, after every
        // load has been stored. finish() does not end a subclass's onCreate, which goes on after
        // super returns.
        if (!Repository.loaded) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
