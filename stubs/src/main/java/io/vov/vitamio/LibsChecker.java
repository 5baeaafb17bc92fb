// Stand-in for Vitamio's LibsChecker: the player runs on android.media.MediaPlayer, so no native libraries are needed.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
    public static boolean checkVitamioLibs(Activity activity) { return true; }
}
