/*
 * Stand-in for the Unity/Vuforia player activity. The engine is not rebuilt here: this is a plain
 * Activity that UnityActivity extends, so that the app's own code runs.
 */
package com.qualcomm.QCARUnityPlayer;

import android.app.Activity;

public class QCARPlayerActivity extends Activity {
}
