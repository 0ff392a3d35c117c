/*
 * Opens the extra-purchase screen from the popup menu, but only after
 * BillingHelper.inventoryChecked is set; clicks before that do nothing.
 */
package game.kelimeci.gui;

import android.content.Intent;
import android.view.View;

import game.kelimeci.billing.BillingHelper;

class ExtraBuyerOpenListener implements View.OnClickListener {

    final PopupMenu menu;

    ExtraBuyerOpenListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        if(BillingHelper.inventoryChecked) {
            Intent intent = new Intent(this.menu, ExtraBuyerGUI.class);
            this.menu.startActivity(intent);
            // Finishing the menu after starting the new activity means back does not return to it.
            PopupMenu.instance.finish();
        }
    }
}
