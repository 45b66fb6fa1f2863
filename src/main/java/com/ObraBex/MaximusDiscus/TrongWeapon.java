package com.ObraBex.MaximusDiscus;

import android.graphics.Color;
import android.graphics.RectF;

import com.ObraBex.Animation.ActionRequestDetails;
import com.ObraBex.R;

/**
 * Weapon owned by a Player. It rides with the owner (DORMANT, READY, READY_DEFLECTOR), flies as
 * DISC or REFLECTED, or stays near the owner as a deflector.
 */
public class TrongWeapon extends Entity implements IDeflectorNotify, ICollidable
{
	class WeaponState
	{
		static final int DISC = 0;
		static final int DORMANT = 1;
		static final int DEFLECTOR = 2;
		static final int DESTROYED = 3;
		static final int REFLECTED = 4;
		static final int READY = 5;
		static final int READY_DEFLECTOR = 6;
		public int _currentState;
		
		public WeaponState()
		{
			_currentState = DORMANT;
		}
	}
	
	// Tells factory what type of TrongWeapon to create
	int WEAPON_TYPE = TrongWeaponFactory.WEAPON_SHORT_TYPE;
	/**
	 * Guards _state._currentState for GetState, SetState and onOwner.
	 */
	public final Object _stateLock = new Object();
	
	// The ship that owns this weapon
	Player _owner;
	
	// The index of this weapon in containing array
	int _weaponId;
	
	// The object that manages all deflector properties
	public Deflector _deflector;
	
	// The current state of this weapon, dormant, weapon or deflector
	public WeaponState _state;
	
	/**
	 * The constant as to how fast the weapon can be thrown
	 */
	public final int YMOVESPEED = 50;
	public final int XMOVESPEED = 25;
	
	/*
	 * Potentially adjustable variable affecting minimum player speed needed to throw weapon.
	 */
	public float SLOWESTYSPEED = 3;
		
	/**
	 * Health is reset to this value, and it is the weapon's collision strength whenever it is not
	 * a deflector.
	 */
	public int _hardness = 8;
	public int _health;

	public TrongWeapon(int height, int width, int weaponId, IEntityRepresentationMessenger messenger) {
		super(height, width, messenger);
		_weaponId = weaponId;
		_state = new WeaponState();
	}
	
	/**
	 * Must run before update or collisions, since both use _owner and _deflector.
	 */
	public void Initialise(Player owner, int startingColour)
	{
		_owner = owner;
		_deflector = CreateDeflector(startingColour);
		setCoordinates(_owner._xPos, _owner._yPos, _owner.getLevel());
		setMoveSpeed(0, 0);
		_health = _hardness; 
		SetState(WeaponState.DORMANT);
	}
	
	/**
	 * RED and any unlisted colour both give a plain Deflector.
	 */
	public Deflector CreateDeflector(int startingColour)
	{
		Deflector returnValue;
		switch(startingColour)
		{
		case Color.RED:
			returnValue = new Deflector();
			break;
		case Color.WHITE:
			returnValue = new SolarDeflector();
			break;
		case Color.CYAN:
			returnValue = new SpeedDeflector();
			break;
		default:
			returnValue = new Deflector();
		}
		
		return returnValue;
	}
	
	public int GetState() 
	{
		int currentState;
		
		synchronized(_stateLock)
		{
			currentState = _state._currentState;
		}
		
		return currentState;
	}

	public void SetState(int state) 
	{
		synchronized(_stateLock)
		{
			_state._currentState = state;
		}
	}
	
	public void goBackToOwner()
	{
		SetState(WeaponState.DORMANT);
		setCoordinates(_owner._xPos, _owner._yPos, _owner.getLevel());
		setMoveSpeed(0, 0);
		_health = _hardness;
						
		// Action type 1 makes TrongWeaponRepresentation clear its light trails, so a returned disc
		// leaves no old streak.
		_representationMessenger.StartAction(new ActionRequestDetails(null, 
										 100, 
										 0,
										 1));
	}
	
	/**
	 * Only acts from DORMANT. The y speed keeps its sign but is at least SLOWESTYSPEED in size: -1
	 * becomes -3, 5 stays 5, and 0 becomes +3.
	 */
	public void ReadyWeapon(float xSpeed, float ySpeed)
	{
		if (GetState() == WeaponState.DORMANT) {
			_xMovement = xSpeed;
			
			if(ySpeed < 0)
			{
				_yMovement = ySpeed < -SLOWESTYSPEED ? ySpeed : -SLOWESTYSPEED;
			}
			else
			{
				_yMovement = ySpeed > SLOWESTYSPEED ? ySpeed : SLOWESTYSPEED;
			}
			
			SetState(WeaponState.READY);
		}
	}
	
	public void ThrowWeapon()
	{
		// Counts the throw and switches to DISC from any state.
		_owner._statTracker._discsThrown++;
		SetState(WeaponState.DISC);	
	}
	
	public void ReadyDeflector(Coordinates startPoint, Coordinates endPoint)
	{
		// Passes this weapon as its IDeflectorNotify; onDeflectorExpire sets it back to DORMANT.
		_deflector.ReadyDeflector(startPoint, endPoint, this);
		SetState(WeaponState.DEFLECTOR);		
	}
	
	/**
	 * Switches the weapon into deflector state
	 */
	public void MakeDeflector()
	{
		
		SetState(WeaponState.DEFLECTOR);
	}
	
	/**
	 * Determines whether the weapon is either dormant or ready to be thrown
	 * 
	 * @return Weapon is in a state that it actually travels with owner
	 */
	public boolean onOwner()
	{
		boolean onOwner;
		synchronized(_stateLock)
		{
			onOwner = _state._currentState == WeaponState.DORMANT
						|| _state._currentState == WeaponState.READY
						|| _state._currentState == WeaponState.READY_DEFLECTOR;
		}
		return onOwner;
	}
	
	@Override
	public void update() {
		// While on the owner only x follows the owner; y is left unchanged.
		if(onOwner())
		{
			_xPos = _owner._xPos;
		}
		else
		{
			super.update();
		}
		
		// A deflector is not on its owner, so super.update() has already moved it; x is snapped
		// back to the owner afterwards.
		if(_state._currentState == WeaponState.DEFLECTOR)
		{
			// Stay with owner
			_xPos = _owner._xPos;
			_deflector.Update();
		}
		// Weapon needs bouncing or return if no deflector active
		else if(!onOwner())
		{
			// Reached only for DISC and REFLECTED.
			CalculateReflection();
		}
	}
	
	protected void CalculateReflection() 
	{
		int sideReflect = CollisionEngine.getInstance().DetectWallReflection(getHitBox());
		
		//Determines whether weapon should return or bounce off the bottom/top depending on player location
		//true = near side, false = far side
		if (_owner._isNearSide) {
			if (sideReflect == 2) 
			{
				goBackToOwner();
				
			}
			if (sideReflect == 1) 
			{
				_yMovement = _yMovement * -1; //reverses y direction up/down

			}
		} else {
			if (sideReflect == 2) 
			{
				_yMovement = _yMovement * -1; //reverses y direction up/down

			}
			if (sideReflect == 1) 
			{
				goBackToOwner();
			}
		}
		if (sideReflect == 4) 
		{
			// Codes 4 and 3 place the disc one unit inside the left or right wall. For example,
			// with width 20 the left limit is x = 11.
			_xPos = (float) (_width/2 + 1); //slide disc to actual corner.
			//actual corner x pos = 0
			_xMovement = _xMovement * -1; //reverses x direction
		}
		if(sideReflect == 3)
		{
			_xPos = (float) (EntityManager._worldWidth - _width/2 - 1);
			_xMovement = _xMovement * -1; //reverses x direction
		}
	}
	
	@Override
	public void onCollide(int collideType, float collisionStrength) 
	{
		
		// While a deflector, hits count as reflections and all effects go to the deflector.
		if(_state._currentState == WeaponState.DEFLECTOR)
		{
			_owner._statTracker._discsReflected++;
			_deflector.onCollide(collideType, collisionStrength);
		}
		else 
		{
			// Hits weaker than the remaining health just wear it down. The int subtraction
			// truncates, so 8 - 2.5 leaves 5.
			if(_health <= collisionStrength)
			{
				// Reflect if you can otherwise return to owner
				if(collideType == 2)
				{
					ReflectDisc(collisionStrength);
				}
				else
				{
					SoundManager.getInstance().PlaySound(R.raw.disccollision);
					goBackToOwner();
				}
			}
			else
			{
				_health -= collisionStrength; 
			}
		}
	}

	@Override
	public int getCollideProperty() 
	{
		// Outside deflector state the collide property and hit box type are always 1.
		return _state._currentState == WeaponState.DEFLECTOR ? _deflector.getCollideProperty() : 1;
	}

	public float getCollisionStrength()
	{
		return _state._currentState == WeaponState.DEFLECTOR ? _deflector.getCollisionStrength() : _hardness;
	}
	
	public int getHitBoxType() 
	{
		return _state._currentState == WeaponState.DEFLECTOR ? _deflector.getHitBoxType() : 1;
	}
	
	public void ReflectDisc(float collisionStrength)
	{
		// Both directions flip, then the speed grows by strength / 20 of itself. For example,
		// strength 10 turns x -4 into 4 and then 6.
		SetState(WeaponState.REFLECTED);
		_yMovement = _yMovement * -1; //reverses y direction up/down
		_xMovement = _xMovement * -1; //reverses x direction
		
		// Some sort of disc bumping here
		if(collisionStrength > 0)
		{
			IncreaseDiscSpeed((collisionStrength/20)*Math.abs(_xMovement), 
							  (collisionStrength/20)*Math.abs(_yMovement));
		}
	}
	
	public void IncreaseDiscSpeed(float xIncrement, float yIncrement)
	{
		// Each increment adds away from zero. A zero component counts as negative, so it becomes
		// -increment.
		_yMovement = _yMovement > 0 ? _yMovement + yIncrement : _yMovement - yIncrement;
		_xMovement = _xMovement > 0 ? _xMovement + xIncrement : _xMovement - xIncrement;	
	}

	@Override
	public void onDeflectorExpire() 
	{
		SetState(WeaponState.DORMANT);
	}

	@Override
	public RectF getHitBox() 
	{
		return _state._currentState == WeaponState.DEFLECTOR ? _deflector.getHitBox() : super.getHitBox();
	}

	@Override
	public Coordinates[] getHitCoords() 
	{
		// Hit coordinates exist only in deflector state; otherwise null is returned.
		return _state._currentState == WeaponState.DEFLECTOR ? _deflector.getHitCoords() : null;
	}
	
}
