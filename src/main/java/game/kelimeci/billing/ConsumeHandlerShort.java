/*
 * Handles the end of consuming purchase "a". On a successful result it passes 500 to
 * ScrabbleGUI.addHints, and on any result it clears BillingHelper.consuming.
 */
package game.kelimeci.billing;

import game.kelimeci.gui.ScrabbleGUI;

/**
 * Consumes purchase "a" and adds 500 on success
 */
class ConsumeHandlerShort implements ConsumeListener{
	final InventoryHandler owner;
	
	ConsumeHandlerShort(InventoryHandler inventoryHandler){
		owner =inventoryHandler;
	}		
	@Override		
	public void onConsumeFinished(Purchase pur,
	    BillingResult result) {			
		if(result.isSuccess()){
			ScrabbleGUI.addHints(500);
		}							
		// Cleared on failure as well, so a failed consume does not leave the flag set.
		BillingHelper.consuming=false;
	}
}
