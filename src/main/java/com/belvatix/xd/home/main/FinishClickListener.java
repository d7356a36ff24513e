/*
 * Closes the XDModleDetails screen when the view it is attached to is clicked.
 */
package com.belvatix.xd.home.main;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener 
{

	final XDModleDetails details;
	
	FinishClickListener(XDModleDetails xdmoduledetails)
	{
		details = xdmoduledetails;
	}

	@Override
	public void onClick(View view)
	{
		details.finish();
	}
}
