/*
 * Callback telling a listener that a deflector has expired.
 */
package com.ObraBex.MaximusDiscus;

public interface IDeflectorNotify
{
	public void onDeflectorExpire();
}
