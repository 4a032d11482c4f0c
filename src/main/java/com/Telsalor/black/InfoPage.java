/*
 * Shows a privacy page in a WebView with JavaScript turned on, pads the root layout by the system
 * bar insets, and adds a menu whose entry reopens the consent privacy options form. The up arrow
 * simply finishes the activity.
 */
package com.Telsalor.black;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;

public class InfoPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    final View mainLayout = findViewById(R.id.infoRootLayout);
        // Only the top and bottom are padded, so the content sits between the status bar and the
        // navigation bar. Left and right padding stay at zero.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            final Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom);
            return insets;
        });
        WebView mWebView = findViewById(R.id.privacy);
        mWebView.loadUrl("https://www.bybeta.net/privacy/");
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.ChangePolicyButton) {
            // The form result arrives asynchronously, and only an error is reported, as a short
            // toast with its message.
            UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
                if (formError != null) {
                    Toast.makeText(this, formError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            // Returning true marks the item as handled, so the superclass does not process it as
            // well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.privacy_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
