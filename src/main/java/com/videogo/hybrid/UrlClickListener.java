/*
 * Routes a click to the activity's handleRoutePath with the stored url.
 */
package com.videogo.hybrid;

import android.view.View;

class UrlClickListener implements View.OnClickListener
{
	public String url;
	public WebActivity activity;
	
	@Override
	public void onClick(View v)
	{
		activity.handleRoutePath(url);
	}

}
