// Stand-in for the social service's share dialog: nothing leaves the machine; it keeps the last
// content it was shown.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static SharePhotoContent lastShown;

    public ShareDialog(Activity activity) {
    }

    public void show(SharePhotoContent content) {
        lastShown = content;
    }
}
