/*
 * Handles the end of consuming purchase "c". On a successful result it passes 2000 to
 * ScrabbleGUI.addHints, and on any result it clears BillingHelper.consuming.
 */
package game.kelimeci.billing;

import game.kelimeci.gui.ScrabbleGUI;

/**
 * Consumes purchase "c" and adds 2000 on success
 */
class ConsumeHandlerLong implements ConsumeListener{
	final InventoryHandler owner;
	
	ConsumeHandlerLong(InventoryHandler inventoryHandler){
		owner =inventoryHandler;
	}		
	@Override		
	public void onConsumeFinished(Purchase pur,
	    BillingResult result) {			
		if(result.isSuccess()){
			ScrabbleGUI.addHints(2000);
		}	
		// Cleared on failure as well, so a failed consume does not leave the flag set.
		BillingHelper.consuming=false;
	}
}
