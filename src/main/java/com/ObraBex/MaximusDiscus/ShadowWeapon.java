/*
 * A weapon variant that sets its own type code and a hardness of 10 on top of the base weapon.
 */
package com.ObraBex.MaximusDiscus;

public class ShadowWeapon extends TrongWeapon
{

	public ShadowWeapon(int height, int width, int weaponId, IEntityRepresentationMessenger messenger) 
	{
		super(height, width, weaponId, messenger);
		WEAPON_TYPE = 305;
		_hardness = 10;
	}


}
