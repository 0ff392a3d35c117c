/*
 * Receives the results of the inventory queries started after setup and after each purchase.
 * Purchases "a", "b" and "c" are consumed, each through its own handler that grants hints. "d" and
 * "e" are not consumed; instead they update WordDatabase properties on every query where they are
 * found.
 */
package game.kelimeci.billing;

import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.gui.ScrabbleGUI;

/**
 * Listens to inventory queries made before and after purchases
 */
class InventoryHandler implements InventoryListener {
	
	final BillingHelper owner;
	
	InventoryHandler(BillingHelper billingHelper){
		owner=billingHelper;	
	}	
	@Override
	public void onQueryFinished(BillingResult result,Inventory inv) {		
		// On a failed query no purchase is applied, but the two flags at the end are still
		// updated.
		if (!result.isFailure()) {
	        // Checks if there is a purchase of the given skus
			Purchase pc = inv.getPurchase("c");
			Purchase pb = inv.getPurchase("b");
			Purchase pa = inv.getPurchase("a");
			Purchase pe = inv.getPurchase("e");
			Purchase pd = inv.getPurchase("d");
			
			// Each found purchase starts its own consumeAsync call, so up to three consumes can be
			// started by one query.
			if (pc!=null){
				BillingHelper.consuming=true;
				owner.helper.consumeAsync(pc, new ConsumeHandlerLong(this));				
			}			
			if (pb!=null){
				BillingHelper.consuming=true;
				owner.helper.consumeAsync(pb, new ConsumeHandlerMedium(this));				
			}			
			if (pa!=null){
				BillingHelper.consuming=true;
				owner.helper.consumeAsync(pa, new ConsumeHandlerShort(this));
			}					
			if (pe!=null){
				// Property "b" is set to "a" and the hint bubble is refreshed each time "e" is in
				// the inventory.
				WordDatabase.getInstance().updateProp("b", "a");
				ScrabbleGUI.updateHintBubble();
			}				
			if (pd!=null){
				WordDatabase.getInstance().updateProp("c", "a");
			}
		}
		// Runs on success and failure alike, so queryInProgress does not stay true once a query
		// has finished.
		BillingHelper.inventoryChecked=true;
		BillingHelper.queryInProgress=false;
	}
}
