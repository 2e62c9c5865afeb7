/*
 * On the UI thread, clears RegView's isFirstStep when the stored reply contains "10308"; any other
 * reply leaves it unchanged.
 */
package com.pelvania.caijing.view;

class RegResultCheckTask implements Runnable {
	final RegRequestTask owner;

	RegResultCheckTask(RegRequestTask owner) {
		this.owner = owner;
	}

	@Override  
	public void run() {

		if (owner.owner.response.contains("10308")) {

			owner.owner.isFirstStep=false;
		}
	}
}
