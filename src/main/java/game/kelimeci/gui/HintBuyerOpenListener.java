/*
 * Opens the hint-purchase screen from the popup menu, but only once BillingHelper.inventoryChecked
 * is set; earlier clicks do nothing.
 */
package game.kelimeci.gui;

import android.content.Intent;
import android.view.View;

import game.kelimeci.billing.BillingHelper;

class HintBuyerOpenListener implements View.OnClickListener {

    final PopupMenu menu;

    HintBuyerOpenListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        if(BillingHelper.inventoryChecked) {
            Intent intent = new Intent(this.menu, HintBuyerGUI.class);
            this.menu.startActivity(intent);
            // Finishing the menu after starting the new activity keeps it off the back stack.
            PopupMenu.instance.finish();
        }
    }
}
