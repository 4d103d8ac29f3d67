// Stand-in for the Vungle ad network's SDK: the full-screen activity that the app declares for its ads; shows nothing.
package com.vungle.publisher;

import android.app.Activity;

public class MraidFullScreenAdActivity extends Activity {
}
