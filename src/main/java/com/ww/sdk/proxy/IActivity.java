/*
 * Activity lifecycle callbacks a host can forward to a channel proxy, each taking the activity
 * plus the matching Android callback's arguments.
 */
package com.ww.sdk.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IActivity {

    void onCreate(Activity context, Bundle savedInstanceState);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onResume(Activity context);

    void onPause(Activity context);

    void onDestroy(Activity context);

    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

}
