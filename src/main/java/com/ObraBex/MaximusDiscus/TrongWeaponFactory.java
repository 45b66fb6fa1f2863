/*
 * Maps a weapon type code to a new weapon object of the matching class, built with the given
 * height, width and id. For the homing type, the owner's side decides which of entityManager's
 * _fsp or _nsp is passed in. Any code outside 301 to 306 yields null, so callers must check the
 * result.
 */
package com.ObraBex.MaximusDiscus;

public class TrongWeaponFactory 
{
	public static TrongWeapon MakeTrongWeapon(int type, 
										  int height, 
										  int width, 
										  int  weaponId,
										  IEntityRepresentationMessenger messenger,
										  Player weaponOwner,
										  EntityManager entityManager)
	{
		TrongWeapon newWeapon;
		
		switch(type)
		{
			case WEAPON_SHORT_TYPE:
				newWeapon = new TrongWeapon(height, width, weaponId, null);
			break;
			case WEAPON_ELECTRIC_TYPE:
				newWeapon = new ElectricWeapon(height, width, weaponId, null);
				break;
			case WEAPON_HOMING_TYPE:
				// weaponOwner is read only in this case, so it must be non-null only when a homing
				// weapon is requested.
				if(weaponOwner._isNearSide)
				{
					newWeapon = new HomingWeapon(height, width, weaponId, null, entityManager._fsp);
				}
				else
				{
					newWeapon = new HomingWeapon(height, width, weaponId, null, entityManager._nsp);
				}
				break;
			case WEAPON_CLUSTER_TYPE:
				newWeapon = new ClusterWeapon(height, width, weaponId, null);
				break;
			case WEAPON_SHADOW_TYPE:
				newWeapon = new ShadowWeapon(height, width, weaponId, null);
				break;
			case WEAPON_SPEED_TYPE:
				newWeapon = new SpeedWeapon(height, width, weaponId, null);
				break;
			default:
				// Unknown type codes return null rather than throwing.
				newWeapon = null;
		}
		
		return newWeapon;
	}
	
	/**
	 * These codes are compile-time constants, so the switch above can use them as case labels even
	 * though they are declared below it.
	 */
	public static final int WEAPON_SHORT_TYPE = 301;
	public static final int WEAPON_ELECTRIC_TYPE = 302;
	public static final int WEAPON_HOMING_TYPE = 303;
	public static final int WEAPON_CLUSTER_TYPE = 304;
	public static final int WEAPON_SHADOW_TYPE = 305;
	public static final int WEAPON_SPEED_TYPE = 306;
}
