/*
 * Activity that shows a layout and writes the app name into its text view once when created.
 */
package org.torvitia.clients;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ExampleActivity extends AppCompatActivity {
    TextView someView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exapmpe_layout);
        // If the layout lacks this id the view is null and setText below throws.
        someView = findViewById(R.id.someView);
        someView.setText(getString(R.string.app_name));
    }
}
