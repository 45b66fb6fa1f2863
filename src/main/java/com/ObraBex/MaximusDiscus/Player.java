/*
 * A player that walks sideways toward a target x, throws its weapons or turns them into
 * deflectors, and loses health when hit. Throws and deflectors work in two steps: a free weapon is
 * readied at once, and an animation action is started through the representation messenger. When
 * the animation reaches its critical point, the readied weapon is released. If the action is
 * cancelled, the weapon goes back to its owner instead. A hit makes the player invulnerable until
 * the HIT action finishes, and a shared lock guards that flag.
 */
package com.ObraBex.MaximusDiscus;

import com.ObraBex.Animation.ActionRequestDetails;
import com.ObraBex.Animation.IActionNotify;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Player extends Entity implements ICollidable, IActionNotify {
	/**
	 * Each weapon's state code drives selection: 1 means available, 5 means readied to throw and 6
	 * means readied as a deflector. InitialiseWeapons swaps in the caller's list reference.
	 */
	List<TrongWeapon> _weapons;
	PlayerDiscStatTracker _statTracker;
	private boolean _alive;
	IStandable _currentPlatform;
	public int _xMoveSpeed;
	boolean _isNearSide;
	int _health;
	boolean _visible;
	int MAX_HEALTH;
	int _xDestination;
	boolean _invulnerable;

	/**
	 * onCollide and ActionFinished both read and write _invulnerable under this lock.
	 */
	final Object _invulnerableLock;

	/**
	 * Action type codes are sent with StartAction and come back as actionType in the IActionNotify
	 * callbacks.
	 */
	static final int HIT = 4;

	static final int THROW_WEAPON_STRAIGHT = 8;
	static final int THROW_WEAPON_STRAIGHT_LEFT = 9;
	static final int THROW_WEAPON_STRAIGHT_RIGHT = 10;
	static final int THROW_WEAPON_LEFT = 11;
	static final int THROW_WEAPON_RIGHT = 12;
	static final int THROW_WEAPON = 1;

	static final int DISC_GRAB = 3;

	static final int MAKE_DEFLECTOR_LEFT = 13;
	static final int MAKE_DEFLECTOR_RIGHT = 14;
	static final int MAKE_DEFLECTOR = 2;

	static final int WALKINGLEFT = 6;
	static final int WALKINGRIGHT = 7;
	static final int VICTORY = 5;
	static final int ACKNOWLEDGE_CROWD = 15;
	static final int READY_POSITION = 16;
	
	public Player(int Height, int Width, IEntityRepresentationMessenger representationMessenger)
	{
		super(Height,Width, representationMessenger);
		_alive = true;
		_invulnerableLock = new Object();
		_weapons = new ArrayList<TrongWeapon>();	
		
	}
	
	
	/**
	 * startingPlatform must be non-null, since its level is read here. A fresh stat tracker is
	 * made, so earlier hit and deflector counts start over.
	 */
	public void Initialise(int x, int y, boolean isNearSide, int health, IStandable startingPlatform, int xMoveSpeed, boolean visible )
	{
		_visible = visible;
		_invulnerable = false;
		_currentPlatform = startingPlatform;
		this.setCoordinates(x, y, _currentPlatform.getLevel());
		_xDestination = x;
		_isNearSide = isNearSide;
		_health = health;
		MAX_HEALTH = health;
		_xMoveSpeed = xMoveSpeed;
		_statTracker = new PlayerDiscStatTracker();
	}
	
	public void InitialiseWeapons(ArrayList<TrongWeapon> weapons)
	{
		_weapons = weapons;
	}
	
	// Returns the first weapon in state 1 (available), or null if none.
	public TrongWeapon getAvailableWeapon() { 
		TrongWeapon w=null;
		Iterator<TrongWeapon> i = _weapons.iterator();
		while(i.hasNext())
		{
			w = (TrongWeapon)i.next();
			if (w.GetState() == 1)
			{
				return w;
			}
		}
		return null;
	}


	@Override
	public void update()
	{
		
		// Once the destination is passed, movement is zeroed so the following MovePlayer adds
		// nothing. For example, with xPos 100, destination 100 and movement 5, the player stops.
		if ((this._xMovement <0 || this._xMovement >0) && CheckDestinationReached())
		{
			this._xMovement = 0;
		}
		super.update();
		MovePlayer();
		Iterator<TrongWeapon> i = _weapons.iterator();
		while(i.hasNext())
		{
			TrongWeapon w = (TrongWeapon)i.next();
			w.update();
		}
		

	}
	
	public void MovePlayer()
	{
		// Movement is added whole each update, so the player can overshoot. With xPos 98, movement
		// 5 and destination 100, it moves to 103 and stops on the next update.
		this._xPos += _xMovement;
		this._yPos += _yMovement;
	}

	public void ThrowWeapon(float xSpeed, float ySpeed)
	{
		// At least one weapon must be in state 1 here, or w is null.
		TrongWeapon w = getAvailableWeapon();
		w.ReadyWeapon(xSpeed, ySpeed);
		long duration = 100L;
		double straightThreshold = 0.66;
		double discMoveRatio;
		
		// The sign of ySpeed is flipped for the near side, so the ratio means the same thing from
		// both ends of the arena.
		if (this._isNearSide)
		{
			discMoveRatio = (double)xSpeed/-ySpeed;
		}
		else
		{
			discMoveRatio = (double)xSpeed/ySpeed;
		}
		
		// Ratios between -0.66 and 0.66 give a straight throw. For example, near side with xSpeed
		// 2 and ySpeed -5 gives 0.4, which is straight right. xSpeed -4 and ySpeed -5 gives -0.8,
		// so the sign of xSpeed picks THROW_WEAPON_LEFT. If ySpeed is 0, the ratio is infinite or
		// NaN and xSpeed's sign decides.
		if (discMoveRatio > -straightThreshold & discMoveRatio <0)
		{
			this._representationMessenger.StartAction(new ActionRequestDetails(this,duration,0,THROW_WEAPON_STRAIGHT_LEFT));
		}
		else if(discMoveRatio >= 0 & discMoveRatio < straightThreshold)
		{
			this._representationMessenger.StartAction(new ActionRequestDetails(this,duration,0,THROW_WEAPON_STRAIGHT_RIGHT));
		}
		else 
		if(xSpeed <0)
		{
			this._representationMessenger.StartAction(new ActionRequestDetails(this,duration,0,THROW_WEAPON_LEFT));
		}
		else
		{
			this._representationMessenger.StartAction(new ActionRequestDetails(this,duration,0,THROW_WEAPON_RIGHT));
		}
	}
	
	// State 5: weapon readied for throwing.
	private boolean ThrowReadiedWeapon()
	{

		// Only the first weapon in state 5 is thrown on each call.
		for (Object w1 : _weapons){
			TrongWeapon w = (TrongWeapon)w1;
			if (w.GetState() == 5)
			{
				w.ThrowWeapon();
				return true;
			}
		}
		
		return false;
		
	}

	private boolean CancelReadiedWeapon()
	{

		for (Object w1 :  _weapons){
			TrongWeapon w = (TrongWeapon)w1;
			if (w.GetState() == 5)
			{
				w.goBackToOwner();
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Unlike the left and right versions, this one does not add to _reflectorsMade.
	 */
	public void MakeDeflector(Coordinates startPoint, Coordinates endPoint)
	{
		TrongWeapon w = getAvailableWeapon();
		w.ReadyDeflector(startPoint, endPoint);
		long duration = 240L;
		_representationMessenger.StartAction(new ActionRequestDetails(this,duration,0,MAKE_DEFLECTOR));
	}
	
	public void MakeDeflectorLeft(Coordinates startPoint, Coordinates endPoint)
	{
		TrongWeapon w = getAvailableWeapon();
		w.ReadyDeflector(startPoint, endPoint);
		long duration = 240L;
		_statTracker._reflectorsMade++;
		_representationMessenger.StartAction(new ActionRequestDetails(this,duration,0,MAKE_DEFLECTOR_LEFT));
	}
	
	public void MakeDeflectorRight(Coordinates startPoint, Coordinates endPoint)
	{
		TrongWeapon w = getAvailableWeapon();
		w.ReadyDeflector(startPoint, endPoint);
		_statTracker._reflectorsMade++;
		long duration = 240L;
		_representationMessenger.StartAction(new ActionRequestDetails(this,duration,0,MAKE_DEFLECTOR_RIGHT));
	}
	
	// State 6: weapon readied as a deflector.
	public boolean MakeReadiedDeflector()
	{
		Iterator<TrongWeapon> i = _weapons.iterator();
		while(i.hasNext())
		{
			TrongWeapon w = (TrongWeapon)i.next();
			if (w.GetState() == 6)
			{
				w.MakeDeflector();
				return true;
			}
		}
		return false;
	}
	
	public boolean CancelReadiedDeflector()
	{

		for (Object weapon : _weapons){
			TrongWeapon w = (TrongWeapon)weapon;
			if (w.GetState() == 6)
			{
				w.goBackToOwner();
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * This returns false while _xMovement is 0, because && binds tighter than ||.
	 */
	public boolean CheckDestinationReached()
	{
		boolean reached = false;
		if (_xMovement > 0 && _xPos >= _xDestination || _xMovement < 0 && _xPos <= _xDestination)
		{
			reached = true;
		}
		return reached;
	}
	

	
	/**
	 * The sign of xSpeed must point toward the destination. For example, at xPos 100 with
	 * destination 50 and speed 5, the player is already past it and stops on the next update.
	 */
	public void SetPlayerDestination(int xDestination, int xSpeed)
	{
		this._xDestination = xDestination;
	
		this._xMovement = xSpeed;
		
	}
	
	public boolean IsAlive()
	{
		return _alive;
	}
	
	public void Kill()
	{
		_alive = false;
	}
	
	public void Resurrect()
	{
		_alive = true;
	}
	
	@Override
	public int getHitBoxType() {
		
		return 1;
		
	}

	@Override
	public Coordinates[] getHitCoords() {
		return null;
	}

	/**
	 * Hits are ignored while invulnerable. The int health takes the float strength with
	 * truncation: 10 minus 2.5 leaves 7. The HIT action carries 1 for the near side and 0 for the
	 * far side.
	 */
	@Override
	public void onCollide(int collisionType, float collisionStrength) {
		
		synchronized(_invulnerableLock)
		{
			if (! _invulnerable)
			{
				_statTracker._timesHit++;
				_invulnerable = true;
				_health -= collisionStrength;
				int nearSide = 0;
				if (_isNearSide)nearSide = 1;
				_representationMessenger.StartAction(new ActionRequestDetails(this,500L,nearSide,HIT));
				if (this._health <=0)
				{
					this.Kill();
				}
			}
		}
		
	}

	@Override
	public int getCollideProperty() {
		return 1;
	}

	@Override
	public float getCollisionStrength() {
		return 888;
	}

	@Override
	public int getLevel() {
		return _currentPlatform.getLevel();
	}
	
	public void setPlatform(IStandable platform)
	{
		_currentPlatform = platform;
	}

	/**
	 * Throw types release the state-5 weapon and deflector types build the state-6 one. Other
	 * codes such as HIT do nothing here.
	 */
	@Override
	public void CriticalActionPointReached(int actionType, int messageId) {
		switch(actionType){
		case THROW_WEAPON_STRAIGHT:
			this.ThrowReadiedWeapon();
			break;
		case THROW_WEAPON_STRAIGHT_LEFT:
			this.ThrowReadiedWeapon();
			break;
		case THROW_WEAPON_STRAIGHT_RIGHT:
			this.ThrowReadiedWeapon();
			break;
		case THROW_WEAPON_LEFT:
			this.ThrowReadiedWeapon();
			break;
		case THROW_WEAPON_RIGHT:
			this.ThrowReadiedWeapon();
			break;
		case MAKE_DEFLECTOR:
			this.MakeReadiedDeflector();
			break;
		case THROW_WEAPON:
			this.ThrowReadiedWeapon();
			break;
		case MAKE_DEFLECTOR_LEFT:
			this.MakeReadiedDeflector();
			break;
		case MAKE_DEFLECTOR_RIGHT:
			this.MakeReadiedDeflector();
			break;
		}
		
	}

	/**
	 * Only the end of HIT matters here: it lifts the invulnerability set in onCollide.
	 */
	@Override
	public void ActionFinished(int actionType, int messageId) {
		switch (actionType){
		case HIT:
			synchronized(_invulnerableLock)
			{
				this._invulnerable = false;
			}
		}
		
	}

	/**
	 * Cancelling sends the readied weapon back to its owner rather than releasing it.
	 */
	@Override
	public void ActionCancelled(int actionType, int messageId) {
		switch(actionType){
		case THROW_WEAPON_STRAIGHT:
			this.CancelReadiedWeapon();
			break;
		case THROW_WEAPON_STRAIGHT_LEFT:
			this.CancelReadiedWeapon();
			break;
		case THROW_WEAPON_STRAIGHT_RIGHT:
			this.CancelReadiedWeapon();
			break;
		case THROW_WEAPON_LEFT:
			this.CancelReadiedWeapon();
			break;
		case THROW_WEAPON_RIGHT:
			this.CancelReadiedWeapon();
			break;
		case MAKE_DEFLECTOR:
			this.CancelReadiedDeflector();
			break;
		case THROW_WEAPON:
			this.CancelReadiedWeapon();
			break;
		case MAKE_DEFLECTOR_LEFT:
			this.CancelReadiedDeflector();
			break;
		case MAKE_DEFLECTOR_RIGHT:
			this.CancelReadiedDeflector();
			break;
		}
	}
}
