// Stand-in for AndroidX AppCompat's AppCompatActivity under its obfuscated name.
package f;

import androidx.appcompat.app.AppCompatActivity;

public class h_2 extends AppCompatActivity {
}
