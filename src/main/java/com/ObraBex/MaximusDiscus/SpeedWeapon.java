/*
 * TrongWeapon subclass, type 306 with hardness 7, that launches at double velocity.
 */
package com.ObraBex.MaximusDiscus;

public class SpeedWeapon extends TrongWeapon
{
		public SpeedWeapon(int areaCode, int discType, int discGen, IEntityRepresentationMessenger graphicPosition)
		{
			super(areaCode, discType, discGen, graphicPosition);
			WEAPON_TYPE = 306;
			_hardness = 7;
		}
		
		@Override
	    public void ReadyWeapon(float vx, float vy)
	    {
		  // Double the speed, capping the vertical component at 15.5
		  if (Math.abs(vy * 2) <= 15.5) {
			  super.ReadyWeapon(vx * 2, vy * 2);
		  } else {
			  // The vertical speed becomes -15.5 and the horizontal is scaled by -15.5/vy; for
			  // example, vx 4 and vy -10 give 6.2 and -15.5.
			  super.ReadyWeapon((-15.5f / vy) *vx, -15.5f);
		  }
	    }
}
