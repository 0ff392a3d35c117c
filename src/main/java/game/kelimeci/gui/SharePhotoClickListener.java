/*
 * Shares a screenshot of the game screen through the given Facebook share dialog when clicked.
 */
package game.kelimeci.gui;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

class SharePhotoClickListener implements View.OnClickListener {

    final PopupMenu menu;
    final ShareDialog dialog;

    SharePhotoClickListener(PopupMenu menu, ShareDialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        try {

            // The bitmap is wrapped in a single SharePhoto, then in SharePhotoContent, which the
            // dialog shows.
            Bitmap image = ScrabbleGUI.captureScreen();

            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(image)
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            this.dialog.show(content);
        }

        catch(Exception e) {
            // Any failure while capturing or sharing is only printed, so the click then has no
            // visible effect.
            e.printStackTrace();
        }
    }
}
