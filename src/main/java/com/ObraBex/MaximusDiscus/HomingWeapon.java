/*
 * A thrown disc that steers toward a target entity once it passes a y threshold that depends on
 * its owner's side. Each update recomputes the disc's horizontal movement and then hands over to
 * the base weapon update. Homing starts once per flight, sending one action request to the
 * representation, and is cleared when the disc returns to its owner.
 */
package com.ObraBex.MaximusDiscus;

import com.ObraBex.Animation.ActionRequestDetails;

public class HomingWeapon extends TrongWeapon
{
	int _homingStart;
	float _homingSpeed = 20;
	boolean _homing = false;
	Entity _target;
	
	public HomingWeapon(int height, int width, int weaponId, IEntityRepresentationMessenger representationMessenger, Entity target)
	{
		super(height, width, weaponId, representationMessenger);
		_target = target;		
		WEAPON_TYPE = 303;
		_hardness = 7;
	}
	
	@Override
	public void Initialise(Player owner, int deflectorType)
	{
		super.Initialise(owner, deflectorType);
		if (_owner._isNearSide)
		{
			_homingStart = 240;
		}
		else
		{
			_homingStart = 330;
		}
	}

	@Override
	public void update()
	{
		//check if we're homing.
		if (_owner._isNearSide)
		{
			if (_yPos < _homingStart)
			{
				StartHoming();
				float zoom = _homingSpeed;
				// Closes one twentieth of the remaining x gap on each update; for example, a
				// target 200 units to the right gives an _xMovement of 10.
				_xMovement = (_target._xPos - _xPos) / zoom;
			}
		}
		else
		{
			if (_yPos > _homingStart)
			{
				StartHoming();
				float zoom = _homingSpeed;
				_xMovement = (_target._xPos - _xPos) / zoom;
			}
		}
		
		super.update();
	}

	private void StartHoming()
	{
		//only need to do this once per disc
		if (!_homing)
		{
			_homing = true;
			_representationMessenger.StartAction(new ActionRequestDetails(null, 100, 0, 0));
		}

	}
	
	@Override
	public void goBackToOwner()
	{
		_homing = false;
		super.goBackToOwner();
	}
}
