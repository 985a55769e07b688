/*
 * Android bound service whose onBind creates a new AccountAuthenticator for each bind and returns
 * its binder to the system.
 */
package com.dradatro.android.common.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DradatroAuthenticatorService extends Service
{
	@Override
	public IBinder onBind( Intent intent )
	{
		AccountAuthenticator accountAuthenticator = new AccountAuthenticator( this );
		return accountAuthenticator.getIBinder();
	}
}
