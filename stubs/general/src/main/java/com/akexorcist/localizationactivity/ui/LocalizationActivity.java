// Stand-in for Localization Activity (not served by any registry): only what this project uses.
package com.akexorcist.localizationactivity.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's screens. The project calls none of the library's language members,
 * so the stand-in is a plain AppCompatActivity that keeps the system locale.
 */
public class LocalizationActivity extends AppCompatActivity {
}
