package com.ObraBex.Config;

/**
 * A plain holder; any field not assigned stays 0, null or false.
 */
public class PlayerConfig {
	public int _deflectorType;
	public int _startingHealth; //for each player the starting health
	public int _startingPlatformId;
	public int _xPlayerMoveSpeed;
	public int _playerWidth;
	public int _playerHeight;
	public int[] _weaponTypes;
	public boolean _visible;
}
