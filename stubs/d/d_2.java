// Stand-in for AndroidX Activity's ActivityResultContracts.StartActivityForResult under its obfuscated name.
package d;

import androidx.activity.result.contract.ActivityResultContracts;

public class d_2 extends ActivityResultContracts.StartActivityForResult {
}
